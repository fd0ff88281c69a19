/*
 * Stand-in for the old WeChat SDK (not served by any registry): what the app's WeChat entry screen
 * implements to be handed WeChat's answer by IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
