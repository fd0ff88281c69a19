package com.ixvibex.lib.ui.checked;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout with a checked state that it passes down to every Checkable child (at any depth),
 * so a label and an icon inside it check together. A click toggles nothing by itself: owners set
 * the state.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static void checkChildren(ViewGroup group, boolean checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Checkable) {
				((Checkable) child).setChecked(checked);
			} else if (child instanceof ViewGroup) {
				checkChildren((ViewGroup) child, checked);
			}
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// children added later start in the layout's state
		if (child instanceof Checkable) {
			((Checkable) child).setChecked(checked);
		} else if (child instanceof ViewGroup) {
			checkChildren((ViewGroup) child, checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		checkChildren(this, checked);
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
