/*
 * Fetches the rating items for a goods item and specification from getGoodsRateContentList and
 * parses ratecontentlist into GoodsRateSpecModel entries. These are the same model type whose
 * index and score AddGoodsRateRequest sends in goodsratelist.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.GoodsRateSpecModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsRateSpecListRequest extends BaseApiRequest {
    private String goodsId;
    private String specId;

    /**
     * Starts empty, so before any reply the getter returns an empty list rather than null.
     */
    private List<GoodsRateSpecModel> goodsRateSpecList = new ArrayList<>();

    @Override
    public String getURL() {
        return "getGoodsRateContentList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", specId);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String rateInfo = body.optString("ratecontentlist");
        if (!TextUtils.isEmpty(rateInfo)) {
            // A parsed reply replaces the list object instead of refilling it, so a list taken
            // earlier from the getter keeps its old contents.
            goodsRateSpecList = JSON.parseArray(rateInfo, GoodsRateSpecModel.class);
        }
    }

    public List<GoodsRateSpecModel> getGoodsRateSpecModelList() {
        return goodsRateSpecList;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

}
