package com.ixvibex.lib.ui.checked;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView with a checked state. The state reaches the drawable (state_checked selectors work),
 * and an unchecked image is drawn faded so the two states differ even with a plain image.
 */
public class CheckImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private static final int UNCHECKED_ALPHA = 110;

	private boolean checked;

	public CheckImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateAlpha();
	}

	private void updateAlpha() {
		setImageAlpha(checked ? 255 : UNCHECKED_ALPHA);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			updateAlpha();
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
