/*
 * Fetches the full details of one order. setOrderId stores the id, fillBody sends it as orderid,
 * and parseBody uses fastjson to map the orderinformation string onto an OrderDetailModel, which
 * getOrderDetailModel returns. Set the id before the body is built.
 */
package com.valmerex.TutwoStore.request.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the full details of one order by id.
 */
public class OrderDetailRequest extends BaseApiRequest {
    private String orderId;
    private OrderDetailModel orderDetailModel;

    public OrderDetailRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // A missing or empty orderinformation field leaves orderDetailModel null, so
        // getOrderDetailModel may return null.
        String orderInfo = data.optString("orderinformation");
        if (!TextUtils.isEmpty(orderInfo)) {
            orderDetailModel = JSON.parseObject(orderInfo, OrderDetailModel.class);
        }
    }

    /**
     * Returns the host from BaseApiRequest unchanged.
     */
    @Override
    public String getHost() {
        return super.getHost();
    }

    public OrderDetailModel getOrderDetailModel() {
        return orderDetailModel;
    }

    @Override
    public String getURL() {
        // Sends the same orderid body as LogisticsRequest, but this endpoint answers with
        // orderinformation.
        return "getOrderInformation";
    }

    /**
     * fillBody reads the field when the body is built, so call this before that.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
