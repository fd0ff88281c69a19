/*
 * Stand-in for the old WeChat SDK (not served by any registry): makes IWXAPI handles.
 *
 * Billing: every payment request answers unpaid (as WeChat does, the result also goes to the app's
 * wxapi.WXPayEntryActivity). setNextPayPaidForTest is for tests only: it is the one way to make the
 * next request paid, and nothing in the app, a setting or a start command calls it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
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
        return new WXApi(context.getApplicationContext(), appId);
    }

    private static class WXApi implements IWXAPI {

        /** The intent extra that carries the result code to the app's entry screen. */
        private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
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
            Intent result = new Intent();
            result.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            result.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(result);
            return paid;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)));
            return true;
        }
    }
}
