/*
 * Starts payment for an existing order. orderId and payType go out as orderid and paymenttype. The
 * resultinfo object in the response is copied field by field into a new OrderPayModel, read back
 * through getOrderPayResult. When resultinfo is missing, orderPayResult keeps its previous value,
 * which is null on a fresh request.
 */
package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.constant.CommerceEnums.PayChannel;
import com.valmerex.TutwoStore.model.payment.OrderPayModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class BuyOrderRequest extends BaseApiRequest {
    private String orderId;
    private String payType;
    private OrderPayModel orderPayResult;

    public BuyOrderRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "paymenttype", payType);
    }

    @Override
    protected void parseBody(JSONObject data) {
        JSONObject result = data.optJSONObject("resultinfo");
        if (result != null) {
            orderPayResult = new OrderPayModel();
            orderPayResult.setOrderId(result.optString("orderid"));
            // PayChannel.valueOf needs paymenttype to match a constant name exactly, case
            // included; any other text throws IllegalArgumentException out of parseBody.
            orderPayResult.setPayType(PayChannel.valueOf(result.optString("paymenttype")));
            // paymentinfo is stored as plain text in the model; this class does not interpret it.
            orderPayResult.setPayInfo(result.optString("paymentinfo"));
        }
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    public OrderPayModel getOrderPayResult() {
        return orderPayResult;
    }

    @Override
    public String getURL() {
        return "buyOrder";
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
