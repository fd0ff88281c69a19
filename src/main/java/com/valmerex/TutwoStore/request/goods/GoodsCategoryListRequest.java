/*
 * Fetches the goods category list from getGoodsCategoryList and writes the parsed categories into
 * the list taken from UserDataCache at construction. The list is refilled in place rather than
 * replaced, so any other holder of that same list object sees the new categories. isEmpty and
 * getCategoryList report either the earlier contents or the fetched ones.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsCategoryListRequest extends BaseApiRequest implements Emptiable {
    private List<GoodsCategoryInfo> categoryList;
    public GoodsCategoryListRequest() {
        categoryList = UserDataCache.getInstance().getCategoryList();
    }

    @Override
    public String getURL() {
        return "getGoodsCategoryList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // Every call sends the same three fixed values; none of them can be set from outside.
        putIfNotNull(params, "categoryid", "");
        putIfNotNull(params, "timestamp", -1);
        putIfNotNull(params, "recursive", "yes");
    }

    @Override
    protected void parseBody(JSONObject body) {
        String infoList = body.optString("categorylist");
        if (!TextUtils.isEmpty(infoList)) {
            List<GoodsCategoryInfo> parsedInfo = JSON.parseArray(infoList, GoodsCategoryInfo.class);
            // Only a non-empty parsed result replaces the contents. A missing, empty or
            // unparsable-to-empty categorylist keeps the earlier categories instead of clearing
            // them.
            if (parsedInfo != null && !parsedInfo.isEmpty()) {
                categoryList.clear();
                categoryList.addAll(parsedInfo);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return categoryList.isEmpty();
    }

    public List<GoodsCategoryInfo> getCategoryList() {
        return categoryList;
    }
}
