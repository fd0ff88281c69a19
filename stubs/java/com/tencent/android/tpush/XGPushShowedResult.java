/*
 * Stand-in for the Tencent XG push SDK (not served by any registry): a notification was shown. The
 * app reads nothing from it.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    XGPushShowedResult() {
    }
}
