/*
 * Stand-in for the Tencent XG push SDK (not served by any registry): a text (pass-through) message
 * arrived. The app reads nothing from it.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    XGPushTextMessage() {
    }
}
