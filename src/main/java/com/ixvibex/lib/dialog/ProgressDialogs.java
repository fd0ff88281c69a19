/*
 * Builds MaterialDialog progress dialogs from a message resource id or a string. In both,
 * progress(true, 0) requests an indeterminate indicator with a max of 0.
 */
package com.ixvibex.lib.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressDialogs {
	public static MaterialDialog getDialog(Context context, int messageId) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		builder.content(messageId).progress(true, 0);
		return builder.build();
	}

	public static MaterialDialog getDialog(Context context, String message) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		builder.content(message).progress(true, 0);
		return builder.build();
	}
}
