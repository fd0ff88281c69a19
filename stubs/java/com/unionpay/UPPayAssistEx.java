/*
 * Stand-in for the UnionPay payment SDK (not served by any registry): starts paying a UnionPay
 * transaction number (tn) in mode "00" (live) or "01" (test).
 *
 * Billing: the UnionPay payment plugin is not on this device, so a payment is never made and the
 * call answers false (unpaid). setNextPayPaidForTest is for tests only: it is the one way to make
 * the next call paid, and nothing in the app, a setting or a start command calls it.
 */
package com.unionpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx";

    private static volatile boolean nextPayPaidForTest;

    /**
     * TEST ONLY: whether the next call with a transaction number is paid; used once.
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
     * payActivity is the plugin's payment screen; spId and sysProvider may be null. Answers true
     * only when the payment was made.
     */
    public static boolean startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                        String sysProvider, String tn, String mode) {
        if (TextUtils.isEmpty(tn)) {
            Log.w(TAG, "no transaction number: nothing to pay");
            return false;
        }
        boolean paid = takeNextPayPaid();
        Log.i(TAG, "transaction " + tn + (paid ? " paid" : " not paid"));
        return paid;
    }
}
