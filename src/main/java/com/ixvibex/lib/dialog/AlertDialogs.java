/*
 * Static factories that build AlertDialog2 instances from resource ids or from text and drawables.
 * Each short overload fills in defaults, such as a null content view, the shared ok and cancel
 * labels or a null negative listener, and calls a longer overload. The chain ends in one of four
 * full builders, which differ in using resource ids or text and in whether a title and icon are
 * set. The full builders always add both a positive and a negative button, swapping a null
 * positive listener for a dismiss-only handler and a null negative listener for an empty one.
 * Overloads with a boolean single build a dialog with only an ok button when it is true, and
 * otherwise fall back to the two-button path.
 */
package com.ixvibex.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvibex.lib.R;
import com.ixvibex.lib.widget.AlertDialog2;

public class AlertDialogs {

	/**
	 * Resource-id form with caller-chosen button labels; it only adds a null content view before
	 * calling the full titled builder.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, null, positiveTextId, negativeTextId, positiveListener, negativeListener);
	}

	/**
	 * Two-button form with no caller handler on the negative button; the same as passing null for
	 * negativeListener.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener positiveListener) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, positiveListener, null);
	}

	/**
	 * Supplies the shared ok and cancel strings as labels and no content view. Example: a positive
	 * listener with a null negative listener ends at the full builder, giving an ok button that
	 * runs the listener and a cancel button whose handler does nothing.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, null, R.string.common_ok, R.string.common_cancel, positiveListener, negativeListener);
	}

	/**
	 * When single is true, the dialog gets a title, icon, message and a single ok button, and no
	 * negative button is ever set. When false, it is the same as the two-button form with no
	 * negative handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, DialogInterface.OnClickListener positiveListener, boolean single) {
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setTitle(titleId).setIcon(iconId).setMessage(messageId);
			// A null positiveListener is replaced by a handler that only dismisses the dialog.
			if (positiveListener != null) {
				builder.setPositiveButton(R.string.common_ok, positiveListener);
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
			// The null literal cannot convert to boolean, so this resolves to the listener
			// overload and does not call this method again.
			return AlertDialogs.getAlertDialog(context, titleId, iconId, messageId, positiveListener, null);
		}
	}

	/**
	 * Full resource-id builder that every titled resource-id overload ends in. Title, icon,
	 * message and content view are set in one chain before the buttons; how a zero id or a null
	 * view is shown is left to AlertDialog2.Builder.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, int messageId, View contentView, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setTitle(titleId).setIcon(iconId).setMessage(messageId).setContentView(contentView);
		// A null positiveListener is replaced by one that dismisses the dialog, so tapping the
		// positive button always has an effect.
		if (positiveListener != null) {
			builder.setPositiveButton(positiveTextId, positiveListener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		// A null negativeListener is replaced by an empty handler, so the negative button is still
		// added. Any dismissal on that path is left to AlertDialog2.
		if (negativeListener != null) {
			builder.setNegativeButton(negativeTextId, negativeListener);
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
	 * Content-view form that passes 0 as messageId alongside the view, with ok and cancel labels
	 * and no negative handler, so cancel gets the empty handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int titleId, int iconId, View contentView, DialogInterface.OnClickListener positiveListener) {
		return AlertDialogs.getAlertDialog(context, titleId, iconId, 0, contentView, R.string.common_ok, R.string.common_cancel, positiveListener, null);
	}

	/**
	 * Trace: a message id and one listener go to the next overload with a null negative listener,
	 * then to the untitled full builder with no content view and ok and cancel labels. The result
	 * is an ok button that runs the listener and a cancel button with an empty handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener positiveListener) {
		return AlertDialogs.getAlertDialog(context, messageId, positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		return AlertDialogs.getAlertDialog(context, messageId, null, R.string.common_ok, R.string.common_cancel, positiveListener, negativeListener);
	}

	public static AlertDialog2 getAlertDialog(Context context, int messageId, DialogInterface.OnClickListener positiveListener, boolean single) {
		// With single set, there is one ok button and no cancel button. Otherwise the two-button
		// dialog is built with positiveListener on ok.
		if (single) {
			// Only the message is set here; this untitled single form adds no title or icon.
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setMessage(messageId);
			if (positiveListener != null) {
				builder.setPositiveButton(R.string.common_ok, positiveListener);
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
			// As in the titled variant, null selects the listener overload rather than this
			// boolean one.
			return AlertDialogs.getAlertDialog(context, messageId, positiveListener, null);
		}
	}

	/**
	 * Full resource-id builder without a title or icon. Its button rules match the titled full
	 * builder: a dismiss-only positive handler and an empty negative handler stand in for null
	 * listeners.
	 */
	public static AlertDialog2 getAlertDialog(Context context, int messageId, View contentView, int positiveTextId, int negativeTextId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setMessage(messageId).setContentView(contentView);

		if (positiveListener != null) {
			builder.setPositiveButton(positiveTextId, positiveListener);
		}
		else {
			builder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (negativeListener != null) {
			builder.setNegativeButton(negativeTextId, negativeListener);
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

	public static AlertDialog2 getAlertDialog(Context context, View contentView, DialogInterface.OnClickListener positiveListener) {
		// Passes 0 as messageId together with the given view and the ok and cancel labels; the
		// null negative listener leads to the empty cancel handler.
		return AlertDialogs.getAlertDialog(context, 0, contentView, R.string.common_ok, R.string.common_cancel, positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, View contentView, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Same as the previous form, but the caller's negative listener is passed through.
		return AlertDialogs.getAlertDialog(context, 0, contentView, R.string.common_ok, R.string.common_cancel, positiveListener, negativeListener);
	}

	// *** text

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, int positiveTextId, DialogInterface.OnClickListener positiveListener) {
		// Resolves positiveTextId and the cancel string with context.getString, which can throw
		// Resources.NotFoundException for an unknown id, before any builder is made. It then
		// continues down the untitled text path.
		return AlertDialogs.getAlertDialog(context, messageText, context.getString(positiveTextId), context.getString(R.string.common_cancel), positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener positiveListener) {
		// Null selects the two-listener overload, not the boolean one.
		return AlertDialogs.getAlertDialog(context, messageText, positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Converts the shared ok and cancel ids to strings so that the untitled text builder
		// receives only CharSequence labels.
		return AlertDialogs.getAlertDialog(context, messageText, null, context.getString(R.string.common_ok), context.getString(R.string.common_cancel), positiveListener, negativeListener);
	}

	/**
	 * In the single branch the ok label is set from R.string.common_ok directly. The two-button
	 * branch instead resolves its labels to strings further down the chain.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, DialogInterface.OnClickListener positiveListener, boolean single) {
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setMessage(messageText);
			if (positiveListener != null) {
				builder.setPositiveButton(R.string.common_ok, positiveListener);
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
			return AlertDialogs.getAlertDialog(context, messageText, positiveListener, null);
		}
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, int positiveTextId, DialogInterface.OnClickListener positiveListener) {
		// Titled text form with a custom positive label given as a resource id. The negative label
		// is the cancel string and its handler is the empty one.
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, context.getString(positiveTextId), context.getString(R.string.common_cancel), positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener positiveListener) {
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, positiveListener, null);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Adds a null content view and the resolved ok and cancel strings before calling the full
		// titled text builder.
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, null, context.getString(R.string.common_ok), context.getString(R.string.common_cancel), positiveListener, negativeListener);
	}

	/**
	 * Titled text counterpart of the single form: with single set, it has a title, icon, message
	 * and only an ok button. Otherwise it uses the two-button form with no negative handler.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, DialogInterface.OnClickListener positiveListener, boolean single) {
		if (single) {
			AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
			builder.setTitle(titleText).setIcon(icon).setMessage(messageText);

			if (positiveListener != null) {
				builder.setPositiveButton(R.string.common_ok, positiveListener);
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
			return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, positiveListener, null);
		}
	}

	/**
	 * Text counterpart of the full form.
	 */
	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, View contentView, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Every titled text overload that is not in single mode ends here.
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setTitle(titleText).setIcon(icon).setMessage(messageText).setContentView(contentView);

		// A null positiveListener falls back to a dismiss-only handler, and a null negativeListener
		// falls back to an empty one.
		if (positiveListener != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		else {
			builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (negativeListener != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		else {
			builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence titleText, Drawable icon, CharSequence messageText, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Pass-through that only adds a null content view.
		return AlertDialogs.getAlertDialog(context, titleText, icon, messageText, null, positiveText, negativeText, positiveListener, negativeListener);
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, View contentView, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Full text builder without a title or icon, where every untitled text overload that is
		// not in single mode ends. It follows the same null-listener rules as the other full
		// builders.
		AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
		builder.setMessage(messageText).setContentView(contentView);

		if (positiveListener != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		else {
			builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}
		if (negativeListener != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		else {
			builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
		}
		return builder.create();
	}

	public static AlertDialog2 getAlertDialog(Context context, CharSequence messageText, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// Entry point for text messages with caller-chosen labels; it adds a null content view.
		return AlertDialogs.getAlertDialog(context, messageText, null, positiveText, negativeText, positiveListener, negativeListener);
	}
}
