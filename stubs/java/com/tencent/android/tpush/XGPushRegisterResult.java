/*
 * Stand-in for the Tencent XG push SDK (not served by any registry): the result of registering for
 * push, with the device token the app binds.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
