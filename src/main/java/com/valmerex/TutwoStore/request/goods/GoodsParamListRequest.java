/*
 * Sends a goods id and reads back that item's parameter list: setGoodsId stores the id that
 * fillBody puts under "goodsid", and parseBody turns the "parameterlist" text into GoodsParamModel
 * entries that getParamModelList returns. The id must be set before the body is built.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.GoodsParamModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches the parameter list of one goods item.
 */
public class GoodsParamListRequest extends BaseApiRequest {
    private List<GoodsParamModel> paramList;
    private String goodsId;

    @Override
    public String getURL() {
        return "getGoodsParameterList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "goodsid", goodsId);
    }

    /**
     * paramList stays null if "parameterlist" is missing or empty, so getParamModelList() can
     * return null.
     */
    @Override
    protected void parseBody(JSONObject body) {
        String paramString = body.optString("parameterlist");
        // An absent or empty list leaves paramList as it was, so a reused request keeps its
        // previous result.
        if (!TextUtils.isEmpty(paramString)) {
            paramList = JSON.parseArray(paramString, GoodsParamModel.class);
        }
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<GoodsParamModel> getParamModelList() {
        return paramList;
    }
}
