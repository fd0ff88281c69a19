/*
 * Shows short toasts: the resource-id overload resolves the id through the context and hands the
 * text to the string overload, which skips null or empty text.
 */
package com.ixvibex.lib.upload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. An empty or null message shows nothing.
 */
public class ToastUtil {

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
