package com.ixvibex.lib.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SwipeRefreshLayout whose pull-to-refresh waits for the registered swipeable children: while any
 * shown one of them can still scroll up, a downward drag scrolls it instead of refreshing. Without
 * registered children it behaves as SwipeRefreshLayout does.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

	private final List<View> swipeableChildren = new ArrayList<View>();

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Replaces the registered children with these. */
	public void setSwipeableChildren(View... children) {
		swipeableChildren.clear();
		if (children != null) {
			Collections.addAll(swipeableChildren, children);
		}
	}

	public void addSwipeableChild(View child) {
		if (child != null && !swipeableChildren.contains(child)) {
			swipeableChildren.add(child);
		}
	}

	@Override
	public boolean canChildScrollUp() {
		if (swipeableChildren.isEmpty()) {
			return super.canChildScrollUp();
		}
		for (View child : swipeableChildren) {
			if (child != null && child.isShown() && child.canScrollVertically(-1)) {
				return true;
			}
		}
		return false;
	}
}
