/*
 * Stand-in for the old WeChat SDK (not served by any registry): the app's handle on WeChat, made by
 * WXAPIFactory. Billing: a payment request is answered unpaid; see WXAPIFactory for the one
 * test-only way to make the next one paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /**
     * Registers the app's WeChat app id; false for an empty id.
     */
    boolean registerApp(String appId);

    /**
     * True only when the payment was made: false (unpaid) unless a test's own call to
     * WXAPIFactory.setNextPayPaidForTest(true) asked for the next one to be paid, and the request
     * names the registered app id and a prepay id. As WeChat does, the result of such a request
     * (ERR_OK when paid, else ERR_USER_CANCEL) is then handed to the app's
     * &lt;package&gt;.wxapi.WXPayEntryActivity, started in a new task.
     */
    boolean sendReq(PayReq request);

    /**
     * Hands the WeChat result the intent carries to the handler; false when it carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
