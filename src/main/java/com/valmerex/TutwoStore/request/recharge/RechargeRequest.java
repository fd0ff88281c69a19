/*
 * Starts a recharge at the recharge endpoint with a recharge id, count and payment type. It then
 * turns the rechargeinfo object in the reply into a PaymentInfoModel holding the serial number,
 * pay channel and payment info. getRechargeResult is null before parsing and when rechargeinfo is
 * absent.
 */
package com.valmerex.TutwoStore.request.recharge;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.payment.PaymentInfoModel;

import java.util.HashMap;

import org.json.JSONObject;

public class RechargeRequest extends BaseApiRequest {

    private String rechargeId;
    private int count;
    private String paymentType;
    private PaymentInfoModel rechargeResult;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "recharge";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "rechargeid", rechargeId);
        // count is an int, so the boxed value handed over is never null; if it was never set, it
        // goes out as 0.
        putIfNotNull(params, "count", count);
        putIfNotNull(params, "paymenttype", paymentType);
    }

    @Override
    protected void parseBody(JSONObject body) {
        JSONObject rechargeInfo = body.optJSONObject("rechargeinfo");
        if (rechargeInfo != null) {
            rechargeResult = new PaymentInfoModel();
            rechargeResult.setPaysn(rechargeInfo.optString("rechargesn"));
            // PayChannel.valueOf needs an exact constant name, so a missing paymenttype (read as
            // "") or an unknown one throws IllegalArgumentException after rechargeResult is
            // already assigned.
            rechargeResult.setPayType(CommerceEnums.PayChannel.valueOf(rechargeInfo.optString("paymenttype")));
            rechargeResult.setPayInfo(rechargeInfo.optString("paymentinfo"));
        }
    }

    public PaymentInfoModel getRechargeResult() {
        return rechargeResult;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayType(String paymentType) {
        this.paymentType = paymentType;
    }
}
