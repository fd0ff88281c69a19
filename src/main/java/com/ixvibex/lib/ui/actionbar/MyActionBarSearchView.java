/*
 * Provides a search row inflated into this layout, with an edit field, a cancel label and a search
 * label that starts hidden. A search reaches the listener with the field's current text, either
 * from the keyboard's search action or from a click on the search label. Cancel instead sends a
 * back press to the hosting Activity, so that Activity must be the view's context. The listener is
 * optional; with none set, searches do nothing.
 */
package com.ixvibex.lib.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.upload.DisplayUtils;

public class MyActionBarSearchView extends LinearLayout implements View.OnClickListener,
		TextView.OnEditorActionListener {

	public interface OnSearchListener {
		public void onSearch(String searchStr);
	}

	private EditText searchEdit;
	private TextView cancelView;
	private TextView searchView;
	private OnSearchListener searchListener;

	public MyActionBarSearchView(Context context) {
		super(context);
		init(context);
	}

	public MyActionBarSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.layout_actionbar_search, this);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
		// 5dp is converted to pixels for the screen density and used as top and bottom padding.
		int _5dp = DisplayUtils.dip2px(context, 5);
		setPadding(0, _5dp, 0, _5dp);
		this.searchEdit = (EditText) findViewById(R.id.layout_actionbar_search_edt);
		this.cancelView = (TextView) findViewById(R.id.layout_actionbar_search_cancel_tv);
		cancelView.setOnClickListener(this);
		this.searchView = (TextView) findViewById(R.id.layout_actionbar_search_search_tv);
		searchView.setOnClickListener(this);
		searchView.setVisibility(GONE);
		this.searchEdit.setOnEditorActionListener(this);
	}

	public EditText getEditText() {
		return searchEdit;
	}

	public OnSearchListener getOnSearchListener() {
		return searchListener;
	}

	@Override
	public void onClick(View v) {
		// Only cancel and the search label have this listener, so any click that is not cancel is
		// treated as a search.
		if (v == this.cancelView) {
			Activity activity = (Activity) getContext();
			activity.onBackPressed();
			return;
		}
		if (this.searchListener != null) {
			this.searchListener.onSearch(this.searchEdit.getText().toString());
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the search key; other actions return false so the edit field
		// handles them as usual.
		if (v == this.searchEdit && actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (this.searchListener != null) {
				this.searchListener.onSearch(v.getText().toString());
			}
			return true;
		}
		return false;
	}

	public void setOnSearchListener(OnSearchListener searchListener) {
		this.searchListener = searchListener;
	}
}
