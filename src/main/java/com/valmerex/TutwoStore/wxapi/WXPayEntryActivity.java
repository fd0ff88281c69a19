package com.valmerex.TutwoStore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.valmerex.TutwoStore.StoreApplication;

/**
 * WeChat hands its pay result to this screen, found by its name. A paid result is broadcast as
 * ACTION_WECHAT_PAY_SUCCESS, which closes the pay screen; the screen itself shows nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreApplication.getApplication().getIWXApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendBroadcast(new Intent("com.valmerex.TutwoStore.ACTION_WECHAT_PAY_SUCCESS"));
        }
    }
}
