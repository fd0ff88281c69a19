/*
 * Plain holder for a paysn string, a payInfo string and a payment channel. Nothing is validated,
 * and each field stays null until its setter is called.
 */
package com.valmerex.TutwoStore.model.payment;

import com.valmerex.TutwoStore.constant.CommerceEnums;

public class PaymentInfoModel {

    private String paysn;
    private String payInfo;
    private CommerceEnums.PayChannel payType;

    public String getPayInfo() {
        return payInfo;
    }

    public CommerceEnums.PayChannel getPayType() {
        return payType;
    }

    public String getPaysn() {
        return paysn;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(CommerceEnums.PayChannel payType) {
        this.payType = payType;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }
}
