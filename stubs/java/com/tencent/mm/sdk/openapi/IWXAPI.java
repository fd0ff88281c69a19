/*
 * Stand-in for the old WeChat SDK (not served by any registry): the app's handle on WeChat, made by
 * WXAPIFactory. Billing: WeChat is not on this device, so a payment request is never paid; see
 * WXAPIFactory for the one test-only way to make the next one paid.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /**
     * Registers the app's WeChat app id; false for an empty id.
     */
    boolean registerApp(String appId);

    /**
     * True only when the payment was made: false (unpaid) unless a test's own call to
     * WXAPIFactory.setNextPayPaidForTest(true) asked for the next one to be paid, and the request
     * names the registered app id and a prepay id.
     */
    boolean sendReq(PayReq request);
}
