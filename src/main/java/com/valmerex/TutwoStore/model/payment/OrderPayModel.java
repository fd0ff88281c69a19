/*
 * Plain holder pairing an order id with a payment channel and a payInfo string. It has no parsing
 * or checks, so each field stays null until its setter is called.
 */
package com.valmerex.TutwoStore.model.payment;

import com.valmerex.TutwoStore.constant.CommerceEnums;

public class OrderPayModel {

    private String orderId;
    private String payInfo;
    private CommerceEnums.PayChannel payType;

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public CommerceEnums.PayChannel getPayType() {
        return payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(CommerceEnums.PayChannel payType) {
        this.payType = payType;
    }
}
