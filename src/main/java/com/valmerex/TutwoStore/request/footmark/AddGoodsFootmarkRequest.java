/*
 * Adds a goods item, identified by goods id and specifications id, to the footmark list through
 * addGoodsToFootmarkList; nothing is read from the reply.
 */
package com.valmerex.TutwoStore.request.footmark;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class AddGoodsFootmarkRequest extends BaseApiRequest {
    private String goodsId;
    private String goodsSpecId;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "addGoodsToFootmarkList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // Adding sends two flat ids, while removal takes a list of footmark ids. Either id may be
        // left unset, and then null is what reaches putIfNotNull.
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // do nothing
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }
}
