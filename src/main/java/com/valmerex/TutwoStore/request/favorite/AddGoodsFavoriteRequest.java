/*
 * Adds one goods item to the favorites through addGoodsToFavorite, wrapping its id in a goodslist
 * array; the reply body is not read.
 */
package com.valmerex.TutwoStore.request.favorite;

import android.text.TextUtils;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddGoodsFavoriteRequest extends BaseApiRequest {
    private String goodsId;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "addGoodsToFavorite";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // The endpoint takes a list, so the single id becomes a one-element array, e.g. "123"
        // gives ["123"]; a null or empty goodsId gives [] rather than [""].
        JSONArray goodsArray = new JSONArray();
        if(!TextUtils.isEmpty(goodsId)) goodsArray.put(goodsId);
        putIfNotNull(params, "goodslist", goodsArray);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // do nothing
    }


    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
