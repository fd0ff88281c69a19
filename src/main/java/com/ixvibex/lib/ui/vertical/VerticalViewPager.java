package com.ixvibex.lib.ui.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that pages up and down. Touches reach ViewPager with x and y swapped, and a page
 * transformer moves each page from the horizontal strip to its place in a vertical one. A drag
 * that a page's own content can still scroll (say a {@link VerticalVPScrollView} short of its
 * edge) stays with that content.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			if (position < -1 || position > 1) {
				// off screen
				page.setAlpha(0);
			} else {
				page.setAlpha(1);
				// cancel the horizontal slide and slide vertically instead
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		}
	}

	/**
	 * Swaps the event's x and y, scaled to this view's size. Applying it twice restores the event.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			float newX = ev.getY() / height * width;
			float newY = ev.getX() / width * height;
			ev.setLocation(newX, newY);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// children get the event as it was
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(swapXY(ev));
		swapXY(ev);
		return handled;
	}

	/**
	 * ViewPager asks this with swapped coordinates and a delta along its paging axis, that is the
	 * vertical finger movement. Answers whether content under the touch can scroll that way.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v == this && getWidth() > 0 && getHeight() > 0) {
			int realX = (int) ((float) y * getWidth() / getHeight());
			int realY = (int) ((float) x * getHeight() / getWidth());
			return contentCanScroll(v, checkV, dx, realX, realY);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	private static boolean contentCanScroll(View v, boolean checkV, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				int cx = x + scrollX;
				int cy = y + scrollY;
				if (child.getVisibility() == VISIBLE
						&& cx >= child.getLeft() && cx < child.getRight()
						&& cy >= child.getTop() && cy < child.getBottom()
						&& contentCanScroll(child, true, dy, cx - child.getLeft(), cy - child.getTop())) {
					return true;
				}
			}
		}
		// a finger moving down (dy > 0) scrolls the content towards its top
		return checkV && v.canScrollVertically(-dy);
	}
}
