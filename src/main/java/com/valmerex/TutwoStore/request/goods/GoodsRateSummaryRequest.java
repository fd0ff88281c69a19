/*
 * Fetches the rating and comment summary for one goods item. setGoodsId supplies the id that
 * fillBody sends as goodsid. parseBody turns the summaryinformation field into a GoodsRateSummary,
 * which getGoodsRateSummary returns afterwards.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.GoodsRateSummary;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsRateSummaryRequest extends BaseApiRequest {
    private String goodsId;
    private GoodsRateSummary rateSummary;

    public GoodsRateSummaryRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "goodsid", goodsId);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString yields the field's text form, and fastjson then maps that JSON text onto
        // GoodsRateSummary.
        String summaryInfo = data.optString("summaryinformation");
        // An absent or empty field leaves rateSummary as it was, which is null on a fresh request.
        if (!TextUtils.isEmpty(summaryInfo)) {
            rateSummary = JSON.parseObject(summaryInfo, GoodsRateSummary.class);
        }
    }

    public GoodsRateSummary getGoodsRateSummary() {
        return rateSummary;
    }

    @Override
    public String getURL() {
        return "getGoodsRateAndCommentSummary";
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
