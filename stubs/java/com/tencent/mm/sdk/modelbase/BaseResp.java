/*
 * Stand-in for the old WeChat SDK (not served by any registry): WeChat's answer to a request, as
 * the app's entry screen gets it through IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** Result codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
