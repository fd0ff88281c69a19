/*
 * Builds a horizontal title bar by inflating a layout into itself and then filling its left,
 * center and right containers with item views, a title or custom views. Each action becomes an
 * item view inflated from an item layout and given that action. Adding a left action hides the
 * back button, which otherwise sends a back press to the hosting Activity. The whole bar can also
 * be replaced by a search view. init runs from both constructors because every container field
 * used by the other methods is looked up there.
 */
package com.ixvibex.lib.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvibex.lib.R;

public class MyActionBar extends LinearLayout implements View.OnClickListener {

	private Context context;
	private LinearLayout backButton;
	private TextView titleView;
	private LinearLayout leftContainer;
	private LinearLayout centerContainer;
	private LinearLayout rightContainer;

	public MyActionBar(Context context) {
		super(context);
		init(context);
	}

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private MyActionItemView createItemView(ActionBarAction action) {
		// The item is inflated without a parent, so the caller supplies the layout size when
		// adding it: WRAP_CONTENT width and MATCH_PARENT height. The cast requires the item
		// layout's root to be a MyActionItemView.
		MyActionItemView itemView = (MyActionItemView) LayoutInflater.from(context).inflate(
				R.layout.layout_actionbar_item, null, false);
		itemView.setAction(action);
		return itemView;
	}

	private void init(Context context) {
		this.context = context;
		// Attaching to this bar puts the layout's children under it, which is what lets the
		// findViewById calls below find the containers.
		LayoutInflater.from(context).inflate(R.layout.layout_actionbar, this, true);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		this.leftContainer = (LinearLayout) findViewById(R.id.layout_actionbar_left_ll);
		this.centerContainer = (LinearLayout) findViewById(R.id.layout_actionbar_center_ll);
		this.rightContainer = (LinearLayout) findViewById(R.id.layout_actionbar_right_ll);
		this.titleView = (TextView) findViewById(R.id.layout_actionbar_title_tv);
		this.backButton = (LinearLayout) findViewById(R.id.layout_actionbar_back_ll);
		backButton.setOnClickListener(this);
	}

	public void addLeftAction(ActionBarAction action) {
		// The back button stays hidden after this until setDisplayHomeAsUpEnabled(true) is called.
		this.backButton.setVisibility(View.GONE);
		MyActionItemView itemView = createItemView(action);
		this.leftContainer.addView(itemView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (action.isVisible()) {
			itemView.setVisibility(VISIBLE);
		} else {
			itemView.setVisibility(GONE);
		}
	}

	public void addRightAction(ActionBarAction actionItem) {
		MyActionItemView itemView = createItemView(actionItem);
		this.rightContainer.addView(itemView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (actionItem.isVisible()) {
			itemView.setVisibility(VISIBLE);
		} else {
			itemView.setVisibility(GONE);
		}
	}

	public void addRightActions(ActionBarAction... actions) {
		for (ActionBarAction action : actions) {
			addRightAction(action);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_actionbar_back_ll) {
			// The bar must be created with an Activity context, because getContext() is cast here.
			Activity activity = (Activity) getContext();
			activity.onBackPressed();
			return;
		}
	}

	public void setCustomView(View view) {
		this.centerContainer.addView(view);
		// The title is hidden, not removed, so a later setTitle still changes its text without
		// showing it.
		this.titleView.setVisibility(GONE);
	}

	public void setCustomView(View view, LinearLayout.LayoutParams layoutParams) {
		this.centerContainer.addView(view, layoutParams);
		this.titleView.setVisibility(GONE);
	}

	public void setDisplayHomeAsUpEnabled(boolean enable) {
		if (enable) {
			this.backButton.setVisibility(VISIBLE);
		} else {
			this.backButton.setVisibility(GONE);
		}
	}

	public void setSearchView(View searchView) {
		// This drops the back button, title and all three containers from the bar, but the fields
		// keep pointing at them, so later setTitle or add calls change views that are no longer
		// shown.
		removeAllViews();
		addView(searchView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setTitle(int titleRes) {
		this.titleView.setText(titleRes);
	}

	public void setTitle(CharSequence titleStr) {
		this.titleView.setText(titleStr);
	}
}
