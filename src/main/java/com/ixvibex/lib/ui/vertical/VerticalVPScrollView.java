package com.ixvibex.lib.ui.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * ScrollView for a page of a {@link VerticalViewPager}. It reports its scroll position, and it
 * leaves a drag to the pager once it can scroll no further that way: dragging up at the bottom
 * turns to the next page, dragging down at the top to the previous one.
 */
public class VerticalVPScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(VerticalVPScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	private OnScrollChangedListener scrollListener;
	private float lastY;

	public VerticalVPScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(OnScrollChangedListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * True when a drag by dy (positive = finger moving down) would go past this view's edge.
	 */
	private boolean isAtEdgeFor(float dy) {
		return (dy < 0 && !canScrollVertically(1)) || (dy > 0 && !canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (isAtEdgeFor(ev.getY() - lastY)) {
					// not ours: let the pager take the drag
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			ViewParent parent = getParent();
			if (parent != null && isAtEdgeFor(dy)) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
