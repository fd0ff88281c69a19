/*
 * Looks up a goods id from a barcode through getGoodsIdFromBarCode, sending the barcode and
 * keeping the reply's goodsid.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsIdFromBarcodeRequest extends BaseApiRequest {
    private String barcode;
    private String goodsId;

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "barcode", barcode);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // Each parsed reply overwrites goodsId; if goodsid is missing, optString yields an empty
        // string, not null.
        goodsId = body.optString("goodsid");
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String getURL() {
        return "getGoodsIdFromBarCode";
    }
}
