/*
 * Fetches the rating of one goods item within an order from getGoodsRateAndComment and does not
 * send a rating. It sends the same order, goods and specifications ids that AddGoodsRateRequest
 * uses, and parses the reply's ratecontent into a GoodsRateInfo with fastjson. getGoodsRateInfo
 * stays null until a reply with a non-empty ratecontent has been parsed.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsRateRequest extends BaseApiRequest {
    private String orderId;
    private String goodsId;
    private String goodsSpecId;
    private GoodsRateInfo goodsRateInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getGoodsRateAndComment";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // A missing or empty ratecontent leaves the earlier value, which is null on a fresh
        // request.
        String rateInfo = body.optString("ratecontent");
        if (!TextUtils.isEmpty(rateInfo)) {
            goodsRateInfo = JSON.parseObject(rateInfo, GoodsRateInfo.class);
        }
    }

    public GoodsRateInfo getGoodsRateInfo() {
        return goodsRateInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }
}
