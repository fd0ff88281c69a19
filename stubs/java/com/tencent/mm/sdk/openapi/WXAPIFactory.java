/*
 * Stand-in for the old WeChat SDK (not served by any registry): makes IWXAPI handles.
 *
 * Billing: every payment request answers unpaid. setNextPayPaidForTest is for tests only: it is
 * the one way to make the next request paid, and nothing in the app, a setting or a start command
 * calls it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    private static volatile boolean nextPayPaidForTest;

    /**
     * TEST ONLY: whether the next valid payment request (of any handle) is paid; used once.
     */
    public static void setNextPayPaidForTest(boolean paid) {
        nextPayPaidForTest = paid;
    }

    private static synchronized boolean takeNextPayPaid() {
        boolean paid = nextPayPaidForTest;
        nextPayPaidForTest = false;
        return paid;
    }

    /**
     * appId may be null and given later through registerApp.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(appId);
    }

    private static class WXApi implements IWXAPI {

        private String appId;

        WXApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(PayReq request) {
            if (request == null || TextUtils.isEmpty(appId) || !appId.equals(request.appId)
                    || TextUtils.isEmpty(request.prepayId)) {
                Log.w(TAG, "payment request refused: app not registered or request incomplete");
                return false;
            }
            boolean paid = takeNextPayPaid();
            Log.i(TAG, "payment " + request.prepayId + (paid ? " paid" : " not paid"));
            return paid;
        }
    }
}
