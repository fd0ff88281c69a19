/*
 * Deletes one order. setOrderId supplies the id passed as orderid, and parseBody reads nothing
 * from the response.
 */
package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteOrderRequest extends BaseApiRequest {
    private String orderId;

    public DeleteOrderRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
    }

    @Override
    protected void parseBody(JSONObject data) {

    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "deleteOrder";
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
