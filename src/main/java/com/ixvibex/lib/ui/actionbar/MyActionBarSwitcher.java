/*
 * Provides a row of radio buttons that act as tabs. setTitles inflates one button per title,
 * checks the first and gives the first and last buttons their own backgrounds. Each check change
 * goes through onCheckedChanged, which turns the checked id into the button's child index and
 * passes it to the listener if one is set.
 */
package com.ixvibex.lib.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvibex.lib.R;

import java.util.List;

public class MyActionBarSwitcher extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

	public interface OnSwitcherChangedListener {
		public void onSwitcherChanged(int index);
	}

	private Context context;
	private List<String> titles;
	private OnSwitcherChangedListener listener;

	public MyActionBarSwitcher(Context context) {
		super(context);
		init(context);
	}

	public MyActionBarSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private RadioButton createButton(String title) {
		RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(
				R.layout.layout_actionbar_switcher_item, this, false);
		radioButton.setText(title);
		return radioButton;
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(HORIZONTAL);
		setOnCheckedChangeListener(this);
	}

	public OnSwitcherChangedListener getOnSwitcherChangedListener() {
		return listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
		// The index is the button's position in the group; with titles A, B, C, checking B reports
		// 1.
		int index = group.indexOfChild(radioButton);
		if (listener != null) {
			listener.onSwitcherChanged(index);
		}
	}

	public void setOnSwitcherChangedListener(OnSwitcherChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Buttons are appended, so a second call adds more buttons after the existing ones.
	 */
	public void setTitles(List<String> titles) {
		this.titles = titles;
		int size = titles.size();
		for (int i = 0; i < size; i++) {
			RadioButton radioButton = createButton(titles.get(i));
			addView(radioButton);
			if (i == 0) {
				// Checking the first button goes through the group's change listener, so a
				// listener set before setTitles receives index 0.
				radioButton.setChecked(true);
				radioButton.setBackgroundResource(R.drawable.selector_switcher_left_bg);
			} else if (i == size - 1) {
				radioButton.setBackgroundResource(R.drawable.selector_switcher_right_bg);
			}
		}
	}
}
