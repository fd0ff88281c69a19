/*
 * Stand-in for the Tencent XG push SDK (not served by any registry): the receiver the app extends.
 * Each intent it receives becomes one of the callbacks below, by its action; the actions and
 * extras are the constants here (the manifest's XGPushMessageReceiver entry lists the actions).
 * A missing error code means 0 (success); a missing click action type means 0 (clicked).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** registering for push ended: EXTRA_ERROR_CODE, EXTRA_TOKEN */
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
    /** unregistering ended: EXTRA_ERROR_CODE */
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.action.UNREGISTER_RESULT";
    /** setting a tag ended: EXTRA_ERROR_CODE, EXTRA_TAG_NAME */
    public static final String ACTION_SET_TAG_RESULT = "com.tencent.android.tpush.action.SET_TAG_RESULT";
    /** deleting a tag ended: EXTRA_ERROR_CODE, EXTRA_TAG_NAME */
    public static final String ACTION_DELETE_TAG_RESULT = "com.tencent.android.tpush.action.DELETE_TAG_RESULT";
    /** a notification was clicked (action type 0) or cleared (2): EXTRA_ACTION_TYPE, EXTRA_CUSTOM_CONTENT */
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
    /** a notification was shown */
    public static final String ACTION_NOTIFICATION_SHOWN = "com.tencent.android.tpush.action.NOTIFICATION_SHOWN";
    /** a text (pass-through) message arrived */
    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";

    /** int */
    public static final String EXTRA_ERROR_CODE = "error_code";
    /** String: the device token of a registration */
    public static final String EXTRA_TOKEN = "token";
    /** String */
    public static final String EXTRA_TAG_NAME = "tag_name";
    /** long: 0 clicked, 2 cleared */
    public static final String EXTRA_ACTION_TYPE = "action_type";
    /** String: the notification's custom key-values as JSON */
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        int errorCode = (int) numberExtra(intent, EXTRA_ERROR_CODE);
        if (ACTION_REGISTER_RESULT.equals(action)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
        } else if (ACTION_UNREGISTER_RESULT.equals(action)) {
            onUnregisterResult(context, errorCode);
        } else if (ACTION_SET_TAG_RESULT.equals(action)) {
            onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if (ACTION_DELETE_TAG_RESULT.equals(action)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(numberExtra(intent, EXTRA_ACTION_TYPE),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        } else if (ACTION_NOTIFICATION_SHOWN.equals(action)) {
            onNotifactionShowedResult(context, new XGPushShowedResult());
        } else if (ACTION_TEXT_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage());
        }
    }

    /**
     * An int or a long extra; 0 when absent.
     */
    private static long numberExtra(Intent intent, String name) {
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
