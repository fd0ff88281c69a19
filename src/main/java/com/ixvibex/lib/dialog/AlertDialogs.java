package com.ixvibex.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvibex.lib.R;
import com.ixvibex.lib.widget.AlertDialog2;

/**
 * Static factories for AlertDialog2. Overloads fill in defaults: common_ok and common_cancel as
 * button labels, no content view, and a fallback handler wherever a listener is null.
 */
public class AlertDialogs {

	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, null, positiveTextId, negativeTextId, listener, listener2);
	}

	/**
	 * Two-button form with no caller handler on the negative button; the same as passing null for
	 * listener2.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener listener) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, listener, null);
	}

	/**
	 * Uses the default ok and cancel labels and no content view.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, null, R.string.common_ok, R.string.common_cancel, listener, listener2);
	}

	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener listener, boolean single) {
		// With single set, only a positive ok button is built and there is no negative button.
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setTitle(titleId).setIcon(iconId).setMessage(messageId);
			// A null listener is replaced by a handler that only dismisses the dialog.
			if (listener != null) {
				builder.setPositiveButton(R.string.common_ok, listener);
			}
			else {
				builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
			}
			return builder.create();
		}
		else {
			return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, listener, null);
		}
	}

	/**
	 * Full resource-id form. Title, icon, message and content view are all set, and each button
	 * always gets a handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, View contentView, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setTitle(titleId).setIcon(iconId).setMessage(messageId).setContentView(contentView);
		// A null listener is replaced by one that dismisses the dialog, so tapping the positive
		// button always has an effect.
		if (listener != null) {
			builder.setPositiveButton(positiveTextId, listener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		// A null listener2 is replaced by an empty handler, so the negative button is still added.
		// Any dismissal on that path is left to AlertDialog2.
		if (listener2 != null) {
			builder.setNegativeButton(negativeTextId, listener2);
		}
		else {
			builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, View contentView, DialogInterface.OnClickListener listener) {
		// Message id 0 is passed, so the content view carries the body. Only the positive button
		// gets the caller's listener.
		return AlertDialogs.getAlertDialog(context, titleId, iconId, 0, contentView, R.string.common_ok, R.string.common_cancel, listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
		return AlertDialogs.getAlertDialog(context, messageId, listener, null);
	}

	/**
	 * Message only, with the default labels and no title or icon.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, messageId, null, R.string.common_ok, R.string.common_cancel, listener, listener2);
	}

	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener listener, boolean single) {
		// With single set, there is one ok button and no cancel button. Otherwise the two-button
		// dialog is built with listener on ok.
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setMessage(messageId);
			if (listener != null) {
				builder.setPositiveButton(R.string.common_ok, listener);
			}
			else {
				builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
			}
			return builder.create();
		}
		else {
			return AlertDialogs.getAlertDialog(context, messageId, listener, null);
		}
	}

	/**
	 * Same as the full resource-id form, but with no title or icon.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int messageId, View contentView, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setMessage(messageId).setContentView(contentView);

		if (listener != null) {
			builder.setPositiveButton(positiveTextId, listener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (listener2 != null) {
			builder.setNegativeButton(negativeTextId, listener2);
		}
		else {
			builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	/**
	 * Content view only, with message id 0 and the default labels. The cancel button gets no
	 * caller handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, View contentView, DialogInterface.OnClickListener listener) {
		return AlertDialogs.getAlertDialog(context, 0, contentView, R.string.common_ok, R.string.common_cancel, listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, View contentView, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, 0, contentView, R.string.common_ok, R.string.common_cancel, listener, listener2);
	}

	// *** text

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, int positiveTextId, DialogInterface.OnClickListener listener) {
		// The positive label comes from positiveTextId, while the negative label stays
		// common_cancel with no caller handler. Both strings are resolved here because the target
		// overload takes CharSequence labels.
		return AlertDialogs.getAlertDialog(context, messageText, context.getString(positiveTextId), context.getString(R.string.common_cancel), listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener listener) {
		return AlertDialogs.getAlertDialog(context, messageText, listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, messageText, null, context.getString(R.string.common_ok), context.getString(R.string.common_cancel), listener, listener2);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener listener, boolean single) {
		// With single set, only an ok button is built. Its label is still passed as the common_ok
		// resource id, not as text.
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setMessage(messageText);
			if (listener != null) {
				builder.setPositiveButton(R.string.common_ok, listener);
			}
			else {
				builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
			}
			return builder.create();
		}
		else {
			return AlertDialogs.getAlertDialog(context, messageText, listener, null);
		}
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, int positiveTextId, DialogInterface.OnClickListener listener) {
		// Custom positive label with the default cancel label. The negative button gets no caller
		// handler.
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, context.getString(positiveTextId), context.getString(R.string.common_cancel), listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener listener) {
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, listener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, null, context.getString(R.string.common_ok), context.getString(R.string.common_cancel), listener, listener2);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener listener, boolean single) {
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setTitle(titleText).setIcon(icon).setMessage(messageText);

			if (listener != null) {
				builder.setPositiveButton(R.string.common_ok, listener);
			}
			else {
				builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
			}
			return builder.create();
		}
		else {
			return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, listener, null);
		}
	}

	/**
	 * Text counterpart of the full form. Despite their names, positiveTextId and negativeTextId
	 * hold the label text itself, not resource ids.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, View contentView, CharSequence positiveTextId, CharSequence negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setTitle(titleText).setIcon(icon).setMessage(messageText).setContentView(contentView);

		// A null listener falls back to a dismiss-only handler, and a null listener2 falls back to
		// an empty one.
		if (listener != null) {
			builder.setPositiveButton(positiveTextId, listener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (listener2 != null) {
			builder.setNegativeButton(negativeTextId, listener2);
		}
		else {
			builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, CharSequence positiveTextId, CharSequence negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, null, positiveTextId, negativeTextId, listener, listener2);
	}

	/**
	 * Same as the full text form, but with no title or icon.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, View contentView, CharSequence positiveTextId, CharSequence negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setMessage(messageText).setContentView(contentView);

		if (listener != null) {
			builder.setPositiveButton(positiveTextId, listener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (listener2 != null) {
			builder.setNegativeButton(negativeTextId, listener2);
		}
		else {
			builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	/**
	 * Text message with custom labels and no content view.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, CharSequence positiveTextId, CharSequence negativeTextId, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
		return AlertDialogs.getAlertDialog(context, messageText, null, positiveTextId, negativeTextId, listener, listener2);
	}
}
