/*
 * Removes one goods item from the favorites through removeGoodsFromFavorite, sending its id as a
 * single-element goodslist array and ignoring the reply body. Apart from the endpoint and the
 * getter for the stored id, it is built the same way as AddGoodsFavoriteRequest.
 */
package com.valmerex.TutwoStore.request.favorite;

import android.text.TextUtils;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveGoodsFavoriteRequest extends BaseApiRequest {
    private String goodsId;

    @Override
    public String getURL() {
        return "removeGoodsFromFavorite";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // A null or empty goodsId sends [] instead of an array holding an empty string; otherwise
        // "123" becomes ["123"].
        JSONArray goodsArray = new JSONArray();
        if(!TextUtils.isEmpty(goodsId)) goodsArray.put(goodsId);
        putIfNotNull(params, "goodslist", goodsArray);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // do nothing
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getHost() {
        return super.getHost();
    }
}
