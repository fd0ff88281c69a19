/*
 * Stand-in for the old WeChat SDK (not served by any registry): a payment request, the fields the
 * app fills before IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
