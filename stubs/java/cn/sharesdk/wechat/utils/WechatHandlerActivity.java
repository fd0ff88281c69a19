/*
 * Stand-in for ShareSDK (not served by any registry): the plain Activity base of the screen WeChat
 * starts with its requests (the app's WXEntryActivity). WeChat is not on this device, so no request
 * ever arrives: started without one, the screen closes at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for content */
    public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

    /** WeChat shows the app a message */
    public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
