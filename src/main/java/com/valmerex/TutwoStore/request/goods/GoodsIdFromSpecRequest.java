/*
 * Looks up the goods id for a specifications id through getGoodsidFromSpecificationsid, sending
 * goodsspecificationsid and keeping the reply's goodsid.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsIdFromSpecRequest extends BaseApiRequest {
    private String specId;
    private String goodsId;

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "goodsspecificationsid", specId);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // Each parsed reply overwrites goodsId; a reply without goodsid leaves an empty string
        // rather than null.
        goodsId = body.optString("goodsid");
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    @Override
    public String getURL() {
        return "getGoodsidFromSpecificationsid";
    }
}
