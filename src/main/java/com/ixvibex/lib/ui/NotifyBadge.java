package com.ixvibex.lib.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.upload.DisplayUtils;

/**
 * A very easy way to add a number or red-point badge to a view.
 */
public class NotifyBadge {

	/**
	 * The badge type
	 */
	public enum BadgeType {
		/** Display a number badge */
		NUMBER,
		/** Display a red-point badge */
		DOT
	}

	/**
	 * The badge position, default is {@link #RIGHT_TOP}
	 */
	public enum BadgePosition {
		RIGHT_TOP, LEFT_TOP, CENTER, CENTER_TOP;
	}

	/**
	 * The badge view created by build(); number is written by build() and setNotifyNumber.
	 */
	private View view;
	private int number;

	private NotifyBadge() {
	}

	public static class Builder {
		private int backgroundResId = R.drawable.shape_number_notify_view_default_bg;
		private BadgeType badgeType = BadgeType.NUMBER;
		private BadgePosition gravity = BadgePosition.RIGHT_TOP;
		private int number;
		private int offsetX, offsetY;
		private Context context;
		private View targetView;
		private int textColor;
		private float textSize = 10;
		private int textColorResId = R.color.hong_ff5040;

		private SquareTextView createNumberView() {
			SquareTextView textView = new SquareTextView(context);
			// Minimum side is 1.5 times the text size in dp, so the default 10 sp text gives a
			// badge at least 15 dp wide and tall. That keeps one or two digits in a round or
			// square shape.
			int len = DisplayUtils.dip2px(context, textSize * 1.5f);
			textView.setGravity(Gravity.CENTER);
			textView.setMinHeight(len);
			textView.setMinWidth(len);
			textView.setBackgroundResource(backgroundResId);
			textView.setText(String.valueOf(number));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			// A textColor of 0 counts as unset, so it falls back to the color resource. Fully
			// transparent text (0x00000000) cannot be chosen through textColor().
			if (textColor != 0)
				textView.setTextColor(textColor);
			else if (textColorResId != 0)
				textView.setTextColor(context.getResources().getColor(textColorResId));
			return textView;
		}

		private ImageView createDotView() {
			ImageView dotView = new ImageView(context);
			dotView.setImageResource(R.drawable.shape_red_dot);
			return dotView;
		}

		private FrameLayout.LayoutParams createFrameParams() {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			switch (gravity) {
			case RIGHT_TOP:
				params.gravity = Gravity.RIGHT | Gravity.TOP;
				// For RIGHT_TOP, offsetX becomes the right margin, so a larger x moves the badge
				// left, away from the right edge. Every other position uses offsetX as a left
				// margin.
				params.setMargins(0, offsetY, offsetX, 0);
				break;
			case LEFT_TOP:
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			case CENTER:
				params.gravity = Gravity.CENTER;
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			case CENTER_TOP:
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			}
			return params;
		}

		private RelativeLayout.LayoutParams createRelativeParams() {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			switch (gravity) {
			case RIGHT_TOP:
				// No ALIGN_PARENT_TOP rule is added. The badge sits at the top only because that
				// is the RelativeLayout default.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0, offsetY, offsetX, 0);
				break;
			case LEFT_TOP:
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			case CENTER:
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			case CENTER_TOP:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.setMargins(offsetX, offsetY, 0, 0);
				break;
			}
			return params;
		}

		/**
		 * Choose the {@link android.view.View} for which you want to add the
		 * badge.
		 */
		public Builder attachToView(View target) {
			this.targetView = target;
			// The target must not be null, and attachToView must be called before build(), because
			// the context used to create the badge comes only from here.
			this.context = target.getContext();
			return this;
		}

		/**
		 * Set background resource id for the number badge. Only applies if
		 * badge type is {@link BadgeType#NUMBER}.
		 * 
		 * @param backgroundResId
		 *            the background resource id for number badge.
		 */
		public Builder backgroundResId(int backgroundResId) {
			this.backgroundResId = backgroundResId;
			return this;
		}

		/**
		 * Construct the badge.
		 */
		public NotifyBadge build() {
			NotifyBadge notifyBadge = new NotifyBadge();
			notifyBadge.number = number;

			switch (badgeType) {
			case NUMBER:
				notifyBadge.view = createNumberView();
				break;
			case DOT:
				notifyBadge.view = createDotView();
				break;
			}

			// A number of 0, which is the default, starts the badge GONE, and that includes DOT
			// badges. A dot stays hidden until a non-zero number is passed here or to
			// setNotifyNumber.
			applyVisibility(number, notifyBadge.view);

			// FrameLayout and RelativeLayout targets take the badge as an extra child drawn over
			// their own content.
			if (targetView instanceof FrameLayout) {
				FrameLayout.LayoutParams lp = createFrameParams();
				((FrameLayout) targetView).addView(notifyBadge.view, lp);
			} else if (targetView instanceof RelativeLayout) {
				RelativeLayout.LayoutParams lp = createRelativeParams();
				((RelativeLayout) targetView).addView(notifyBadge.view, lp);
			} else {
				// Any other view is wrapped. The layout params and index are read before
				// removeView, so the new FrameLayout takes the target's old place and size, and
				// the target fills the frame under the badge. The target must already have a
				// ViewGroup parent. Building twice on the same plain view wraps it again.
				ViewGroup.LayoutParams lp = targetView.getLayoutParams();
				FrameLayout frameLayout = new FrameLayout(this.context);
				ViewGroup superContainer = (ViewGroup) targetView.getParent();
				int index = superContainer.indexOfChild(targetView);
				FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				superContainer.removeView(targetView);
				frameLayout.addView(targetView, fillParams);
				superContainer.addView(frameLayout, index, lp);

				FrameLayout.LayoutParams params = createFrameParams();
				frameLayout.addView(notifyBadge.view, params);
			}
			return notifyBadge;
		}

		/**
		 * Set the badge type. Can be one of {@link BadgeType}.
		 * Default is {@link BadgeType#NUMBER}.
		 */
		public Builder type(BadgeType badgeType) {
			this.badgeType = badgeType;
			return this;
		}

		/**
		 * Set the gravity for the badge. Can be one of
		 * {@link BadgePosition}. Default is {@link BadgePosition#RIGHT_TOP}.
		 */
		public Builder gravity(BadgePosition badgePosition) {
			this.gravity = badgePosition;
			return this;
		}

		/**
		 * Set the number for the badge. Default is 0.
		 */
		public Builder number(int number) {
			this.number = number;
			return this;
		}

		/**
		 * Set the x,y offset(in pixels) for the badge in its parent view.
		 */
		public Builder offset(int x, int y) {
			this.offsetX = x;
			this.offsetY = y;
			return this;
		}

		/**
		 * Set the number text size(in sp) for the badge. Only applies if badge
		 * type is {@link BadgeType#NUMBER}.
		 * 
		 * @param textSize
		 *            the number text size value in unit scaled pixels.
		 */
		public Builder textSize(float textSize) {
			this.textSize = textSize;
			return this;
		}

		/**
		 * Set the text color.
		 * 
		 * @param textColor
		 *            the text color value
		 */
		public Builder textColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		/**
		 * Set the text color.
		 * 
		 * @param textColorResId
		 *            the text color resource id.
		 */
		public Builder textColorResId(int textColorResId) {
			this.textColorResId = textColorResId;
			return this;
		}
	}

	/**
	 * Only 0 hides the badge. Any other value, including a negative one, shows it.
	 */
	private static void applyVisibility(int notifyNumber, View view) {
		if (notifyNumber == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * textColor is never set on this path, so the color resource decides the text color.
	 */
	public static NotifyBadge makeAttacher(View target, BadgePosition position, int offsetX, int offsetY) {
		Builder builder = new Builder();
		builder.attachToView(target).textSize(10).gravity(position).offset(offsetX, offsetY)
				.backgroundResId(R.drawable.shape_number_notify_view_default_bg).textColorResId(R.color.hong_ff5040);
		return builder.build();
	}

	public static NotifyBadge makeRightTopAttacher(View target) {
		return makeRightTopAttacher(target, 0);
	}

	public static NotifyBadge makeRightTopAttacher(View target, int offset) {
		return makeRightTopAttacher(target, offset, offset);
	}

	public static NotifyBadge makeRightTopAttacher(View target, int offsetX, int offsetY) {
		return makeAttacher(target, BadgePosition.RIGHT_TOP, offsetX, offsetY);
	}

	public static NotifyBadge makeCenterTopAttacher(View target) {
		return makeCenterTopAttacher(target, 0);
	}

	public static NotifyBadge makeCenterTopAttacher(View target, int offset) {
		return makeCenterTopAttacher(target, offset, offset);
	}

	public static NotifyBadge makeCenterTopAttacher(View target, int offsetX, int offsetY) {
		return makeAttacher(target, BadgePosition.CENTER_TOP, offsetX, offsetY);
	}

	/**
	 * Get current displaying number for the badge.
	 */
	public int getNumber() {
		return this.number;
	}

	/**
	 * Set the number you want to display on the badge.<br/>
	 * Set the number to 0 if you want to hide the badge.
	 * 
	 * @param number
	 *            the number you want to display
	 */
	public void setNotifyNumber(int number) {
		this.number = number;

		// A DOT badge is an ImageView, so for it only the stored number and the visibility change.
		if (view instanceof TextView) {
			((TextView) view).setText(Integer.toString(number));
		}
		applyVisibility(number, view);
	}
}
