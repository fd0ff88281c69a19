/*
 * Builds a dialog on a shared layout from values gathered by chained Builder setters, which only
 * store fields and return the builder. create() inflates the layout, sets the root's width, and
 * fills each part (buttons, title, message, custom view) or hides it with GONE when its field is
 * null. Button clicks are wrapped in view listeners that pass the dialog and a button constant to
 * the caller's DialogInterface listener. Those wrappers read the listener fields when clicked, so
 * later setter calls on the same builder change what an existing dialog calls.
 */
package com.ixvibex.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.upload.DisplayUtils;

/**
 * Dialog built only through Builder on the fixed common layout.
 */
public class AlertDialog2 extends Dialog {
	public AlertDialog2(Context context) {
		super(context);
	}

	/**
	 * Used by create() with the library's dialog theme.
	 */
	public AlertDialog2(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the dialog settings until create(); one builder can produce several dialogs.
	 */
	public static class Builder {
		private Context context;
		private CharSequence message;
		private CharSequence title;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private Drawable icon;
		/**
		 * -1 means "not set". A colour of -1 (opaque white, 0xFFFFFFFF) therefore cannot be
		 * applied.
		 */
		private int positiveBackgroundRes = -1;
		private int positiveTextColor = -1;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Every call builds a new dialog from the current builder fields.
		 */
		public AlertDialog2 create() {
			final AlertDialog2 dialog = new AlertDialog2(context,
					R.style.dialog);
			dialog.setContentView(R.layout.layout_common_dialog);
			// The root's layout params are replaced below, so the width set there overrides the
			// width in the layout file.
			ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
			// 75% of device width, e.g. 1080 px gives 810 px.
			int width = (int) (DisplayUtils.getDeviceWidthPixels(context) * 0.75f);
			// WRAP_CONTENT height lets the dialog grow with the message, title and custom view.
			vg.setLayoutParams(new FrameLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// 设置按钮信息
			if (positiveText != null) {
				((Button) vg.findViewById(R.id.positive_button))
						.setText(positiveText);
				// Without a value other than -1, the button keeps the background from the layout.
				if (positiveBackgroundRes != -1) {
					vg.findViewById(R.id.positive_button).setBackgroundResource(
							positiveBackgroundRes);
				}
				if (positiveTextColor != -1) {
					((Button) vg.findViewById(R.id.positive_button))
							.setTextColor(positiveTextColor);
				}
				((Button) vg.findViewById(R.id.positive_button))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The positive button does not dismiss; the listener must dismiss
								// if needed.
								if (positiveListener != null) {
									// positiveListener is read from the builder at click time, not
									// copied when create() runs.
									positiveListener.onClick(dialog,
											Dialog.BUTTON_POSITIVE);
								}
							}
						});
			} else {
				// A null positive text removes the button from layout instead of leaving it empty.
				vg.findViewById(R.id.positive_button).setVisibility(
						View.GONE);
			}
			if (negativeText != null) {
				((Button) vg.findViewById(R.id.negative_button))
						.setText(negativeText);
				((Button) vg.findViewById(R.id.negative_button))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The negative button dismisses before calling its listener.
								dialog.dismiss();
								// With no listener, the negative button only dismisses.
								if (negativeListener != null) {
									negativeListener.onClick(dialog,
											Dialog.BUTTON_NEGATIVE);
								}
							}
						});
			} else {
				vg.findViewById(R.id.negative_button).setVisibility(
						View.GONE);
				// The divider only separates two buttons, so it hides together with the negative
				// one.
				vg.findViewById(R.id.common_dialog_button_divider).setVisibility(
						View.GONE);
			}

			// The title view is shown or hidden on each create(), so the layout's own visibility
			// does not matter.
			TextView tvTitle = ((TextView) vg.findViewById(R.id.common_dialog_title_tv));

			// The title divider is shown only together with the title.
			if (title != null) {
				tvTitle.setVisibility(View.VISIBLE);
				vg.findViewById(R.id.common_dialog_title_divider).setVisibility(
						View.VISIBLE);
				tvTitle.setText(title);
				// The icon, if set, is drawn left of the title. A set icon selects 10dp drawable padding;
				// otherwise it is 0.
				tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
						null);
				if (icon != null) {
					tvTitle.setCompoundDrawablePadding(DisplayUtils.dip2px(context,
							10));
				} else {
					tvTitle.setCompoundDrawablePadding(0);
				}
			} else {
				tvTitle.setVisibility(View.GONE);
				vg.findViewById(R.id.common_dialog_title_divider).setVisibility(
						View.GONE);
			}

			// A null message hides the content text so it takes no space.
			if (message != null) {
				((TextView) vg.findViewById(R.id.common_dialog_content)).setText(message);
			} else {
				((TextView) vg.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
			}

			// The custom view must have no parent, so it can go into only one created dialog.
			if (contentView != null) {
				((LinearLayout) vg.findViewById(R.id.common_dialog_custom_view_layout)).addView(contentView,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				vg.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
			}

			// The dialog is returned unshown; the caller must call show().
			return dialog;
		}

		/**
		 * The view is only stored here and is added to the layout by create().
		 */
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder setIcon(int iconRes) {
			// 0 and -1 both mean "no resource" here.
			if (iconRes != 0 && iconRes != -1) {
				// The drawable is loaded now, so the icon reflects resources at this call, not at
				// create().
				return setIcon(context.getResources().getDrawable(iconRes));
			}
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int messageRes) {
			if (messageRes != 0 && messageRes != -1) {
				// getText keeps any styling in the string resource, unlike getString.
				return setMessage(context.getText(messageRes));
			}
			return this;
		}

		public Builder setNegativeButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			// Passing null text removes the negative button and its divider at create().
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
			// Unlike setTitle, 0 and -1 are not filtered.
			return setNegativeButton(context.getText(textRes), listener);
		}

		/**
		 * Passing -1 restores the layout's default background.
		 */
		public Builder setPositiveBackgroundResource(int positiveBackground) {
			this.positiveBackgroundRes = positiveBackground;
			return this;
		}

		public Builder setPositiveButton(CharSequence text,
				DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/**
		 * No id filtering here; an id that does not exist, such as 0, makes getText throw
		 * Resources.NotFoundException.
		 */
		public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textRes), listener);
		}

		/**
		 * Takes a packed ARGB colour value, not a colour resource id.
		 */
		public Builder setPositiveTextColor(int color) {
			this.positiveTextColor = color;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		/**
		 * A filtered id leaves any earlier title in place rather than clearing it.
		 */
		public Builder setTitle(int titleRes) {
			if (titleRes != 0 && titleRes != -1) {
				return setTitle(context.getText(titleRes));
			}
			return this;
		}

	}
}
