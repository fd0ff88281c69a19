/*
 * Stand-in for the Alipay SDK (not served by any registry): pays an order string and answers with
 * a result string "resultStatus={code};memo={text};result={text}", where code 9000 means paid.
 *
 * Billing: it answers unpaid (6001, the user left the payment) unless a test's own call to
 * setNextResultStatusForTest gave the next answer's code. That setter is for tests only; nothing in
 * the app, a setting or a start command calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String STATUS_PAID = "9000";
    private static final String STATUS_CANCELLED = "6001";

    private static volatile String nextResultStatusForTest;

    /**
     * activity: the screen the payment is made from.
     */
    public PayTask(Activity activity) {
    }

    /**
     * TEST ONLY: the result code of the next pay call (e.g. "9000" paid, "8000" waiting for
     * confirmation); used once.
     */
    public static void setNextResultStatusForTest(String resultStatus) {
        nextResultStatusForTest = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatusForTest;
        nextResultStatusForTest = null;
        return status;
    }

    /**
     * Blocks like the SDK call (the app calls it off the UI thread). A paid answer carries the
     * order string as its result.
     */
    public String pay(String orderInfo) {
        String status = takeNextResultStatus();
        if (status == null) {
            status = STATUS_CANCELLED;
        }
        String memo = STATUS_CANCELLED.equals(status) ? "用户取消" : "";
        String result = STATUS_PAID.equals(status) && orderInfo != null ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
