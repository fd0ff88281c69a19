/*
 * Shows one action bar item as either text or an icon, plus a notify dot, based on an action. The
 * child views are looked up in onFinishInflate, so the item must come from an inflated layout
 * before setAction is called. setAction copies the action's state into the views and links the
 * action back to this item. A click anywhere on the item is passed to the action's performAction.
 */
package com.ixvibex.lib.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvibex.lib.R;

public class MyActionItemView extends FrameLayout implements View.OnClickListener {

	private TextView titleView;
	private ImageView iconView;
	private ImageView notifyView;
	private ActionBarAction action;

	public MyActionItemView(Context context) {
		super(context);
		init(context);
	}

	public MyActionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyActionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void updateViews() {
		// update visibility and image res
		if (action.getTextRes() != 0) {
			titleView.setVisibility(VISIBLE);
			iconView.setVisibility(GONE);
			titleView.setText(action.getTextRes());
		} else if (action.getTextStr() != null) {
			titleView.setVisibility(VISIBLE);
			iconView.setVisibility(GONE);
			titleView.setText(action.getTextStr());
		} else {
			titleView.setVisibility(GONE);
			iconView.setVisibility(VISIBLE);
			iconView.setImageResource(action.getDrawable());
		}
		if (action.isNotify()) {
			notifyView.setVisibility(VISIBLE);
		} else {
			notifyView.setVisibility(GONE);
		}
		// -1 means no color was set, so the layout's text color stays.
		if (action.getTextColor() != -1) {
			titleView.setTextColor(action.getTextColor());
		}
		// The tag holds the action and the action holds this item, so either can be reached from
		// the other.
		setTag(action);
		action.setActionItemView(this);
	}

	private void init(Context context) {
		// child views are looked up in onFinishInflate
		setOnClickListener(this);
	}

	public ImageView getIconView() {
		return this.iconView;
	}

	public ImageView getNotifyView() {
		return this.notifyView;
	}

	public TextView getTitleView() {
		return this.titleView;
	}

	@Override
	public void onClick(View v) {
		// action is null until setAction is called, so an earlier click does nothing.
		if (this.action != null) {
			action.performAction(v);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleView = (TextView) findViewById(R.id.layout_actionbar_item_tv);
		this.iconView = (ImageView) findViewById(R.id.layout_actionbar_item_imv);
		this.notifyView = (ImageView) findViewById(R.id.layout_actionbar_item_notify_imv);
	}

	public void setAction(ActionBarAction action) {
		this.action = action;
		updateViews();
	}
}
