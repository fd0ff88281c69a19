/*
 * Handles Tencent XG push callbacks and hands two kinds to PushHelper. A notification tap that
 * launches the app has its custom JSON decoded and is dispatched by action and action content. A
 * successful register or unregister binds or unbinds the device token with the server. The tag,
 * shown, text-message and delete callbacks are empty.
 */
package com.valmerex.TutwoStore.receiver;

import android.content.Context;

import com.valmerex.TutwoStore.navigation.PushHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯信鸽推送消息广播接收器
 */
public class XGPushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        if (context == null || result == null) {
            return;
        }
        // Only action type 0 reaches PushHelper; type 2 and every other value do nothing.
        if (result.getActionType() == 0L) { // 通知在通知栏被点击启动应用事件
            String customContent = result.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // 获取自定义key-value
                    PushHelper.dealPushResult(context, obj.optString("action"), obj.optString("actioncontent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (result.getActionType() == 2L) { // 通知被清除事件
            // APP自己处理通知被清除后的相关动作
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }



    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // A nonzero error code skips binding, so only tokens from successful registrations are
        // sent on.
        if (errorCode == 0) {
            PushHelper.bindChannelId(message.getToken()); // 提交服务器绑定ChannelId
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        if (errorCode == 0) {
            PushHelper.unBindChannelId(); // 从服务器解绑ChannelId
        }
    }

}
