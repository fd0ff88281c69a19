package com.ixvibex.lib.widget.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows slide left on a horizontal swipe to show a menu of buttons at their right
 * end. The menu comes from the {@link MenuCreator}, a button click reports (row position, menu,
 * button index) and closes the row, and a touch outside the open row closes it.
 * <p>
 * Each row is a FrameLayout holding the adapter's view at child 0 and the menu, a LinearLayout
 * with one view per item in order, at child 1. The menu buttons are real views with click
 * listeners, so performClick on one works even while the row is closed. getAdapter returns the
 * adapter that was set, not the row wrapper.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position, SwipeMenu menu);

		void onSwipeEnd(int position);
	}

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	private static final int TOUCH_VERTICAL = 2;
	/** A tap that only closed an open row: the rest of the gesture is dropped. */
	private static final int TOUCH_CLOSING = 3;

	private MenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	private ListAdapter userAdapter;

	private final int touchSlop;
	private int touchState = TOUCH_NONE;
	private float downX;
	private float downY;
	private int downOffset;
	private int touchPosition = INVALID_POSITION;
	private SwipeMenuLayout touchRow;
	private SwipeMenuLayout openRow;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Rows made after this call get menus from this creator. */
	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.onSwipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		userAdapter = adapter;
		openRow = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public ListAdapter getAdapter() {
		return userAdapter;
	}

	private SwipeMenuLayout rowAt(int position) {
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
	}

	/** Ends the list's own handling of the current gesture (press, long press, fling). */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		touchState = TOUCH_NONE;
		touchPosition = pointToPosition((int) downX, (int) downY);
		touchRow = rowAt(touchPosition);
		downOffset = touchRow == null ? 0 : touchRow.getScrollX();
		if (openRow != null && (openRow != touchRow || !openRow.isOnMenu(downX))) {
			openRow.smoothClose();
			openRow = null;
			touchState = TOUCH_CLOSING;
		}
	}

	/** Decides on a move whether the gesture is a row swipe; true once it is. */
	private boolean checkSwipeStart(MotionEvent ev) {
		if (touchState == TOUCH_NONE) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				touchState = TOUCH_VERTICAL;
			} else if (Math.abs(dx) > touchSlop && touchRow != null && touchRow.hasMenu()
					&& (dx < 0 || downOffset > 0)) {
				// a left swipe, or any swipe on an open row
				touchState = TOUCH_SWIPE;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				cancelListTouch(ev);
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeStart(touchPosition, touchRow.getMenu());
				}
				// the listener may have changed the items
				touchRow.refreshMenu();
			}
		}
		return touchState == TOUCH_SWIPE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onDown(ev);
				if (touchState == TOUCH_CLOSING) {
					super.onInterceptTouchEvent(ev);
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (checkSwipeStart(ev)) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && touchState != TOUCH_CLOSING) {
			// reached here without onInterceptTouchEvent when no row took the down
			onDown(ev);
		}
		if (touchState == TOUCH_CLOSING) {
			if (action == MotionEvent.ACTION_DOWN) {
				cancelListTouch(ev);
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchState = TOUCH_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
			touchRow.swipeTo(downOffset - (int) (ev.getX() - downX));
			return true;
		}
		if (touchState == TOUCH_SWIPE && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			touchState = TOUCH_NONE;
			openRow = touchRow.settle() ? touchRow : null;
			if (onSwipeListener != null) {
				onSwipeListener.onSwipeEnd(touchPosition);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void onMenuItemClick(SwipeMenuLayout row, int index) {
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
		}
		row.smoothClose();
		if (openRow == row) {
			openRow = null;
		}
	}

	/**
	 * Wraps every row of the set adapter with its menu; everything else is the set adapter's.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout row;
			if (convertView instanceof SwipeMenuLayout) {
				row = (SwipeMenuLayout) convertView;
				row.setContentView(adapter.getView(position, row.getContentView(), parent));
				row.closeNow();
				if (openRow == row) {
					openRow = null;
				}
			} else {
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new SwipeMenuLayout(getContext(), menu);
				row.setContentView(adapter.getView(position, null, parent));
			}
			row.setPosition(position);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}

	/**
	 * One row: the content fills the row and the menu is laid out just past its right edge.
	 * Scrolling the row left by up to the menu's width brings the menu in.
	 */
	private class SwipeMenuLayout extends FrameLayout {
		private static final int SETTLE_DURATION = 200;

		private final SwipeMenu menu;
		private final LinearLayout menuView;
		private final Scroller scroller;
		private View contentView;
		private int position;

		SwipeMenuLayout(Context context, SwipeMenu menu) {
			super(context);
			this.menu = menu;
			scroller = new Scroller(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				FrameLayout itemView = new FrameLayout(context);
				itemView.addView(new ImageView(context), new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onMenuItemClick(SwipeMenuLayout.this, index);
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(items.get(i).getWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			refreshMenu();
			addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

		SwipeMenu getMenu() {
			return menu;
		}

		boolean hasMenu() {
			return !menu.getMenuItems().isEmpty();
		}

		int getPosition() {
			return position;
		}

		void setPosition(int position) {
			this.position = position;
		}

		View getContentView() {
			return contentView;
		}

		void setContentView(View view) {
			if (view == contentView) {
				return;
			}
			if (contentView != null) {
				removeView(contentView);
			}
			contentView = view;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
			addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}

		/** Shows the items' current backgrounds and icons. */
		void refreshMenu() {
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size() && i < menuView.getChildCount(); i++) {
				ViewGroup itemView = (ViewGroup) menuView.getChildAt(i);
				itemView.setBackground(items.get(i).getBackground());
				((ImageView) itemView.getChildAt(0)).setImageDrawable(items.get(i).getIcon());
			}
		}

		private int menuWidth() {
			return menuView.getMeasuredWidth();
		}

		/** Whether x (in list coordinates) falls on the part of the menu now shown. */
		boolean isOnMenu(float x) {
			return getScrollX() > 0 && x - getLeft() >= getWidth() - getScrollX();
		}

		void swipeTo(int offset) {
			scroller.forceFinished(true);
			scrollTo(Math.max(0, Math.min(offset, menuWidth())), 0);
		}

		/** Opens if dragged past half the menu, else closes; true when it opens. */
		boolean settle() {
			boolean open = getScrollX() > menuWidth() / 2;
			smoothTo(open ? menuWidth() : 0);
			return open;
		}

		void smoothClose() {
			smoothTo(0);
		}

		void closeNow() {
			scroller.forceFinished(true);
			scrollTo(0, 0);
		}

		private void smoothTo(int offset) {
			scroller.forceFinished(true);
			scroller.startScroll(getScrollX(), 0, offset - getScrollX(), 0, SETTLE_DURATION);
			invalidate();
		}

		@Override
		public void computeScroll() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
			}
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			int width = right - left;
			int height = bottom - top;
			if (contentView != null) {
				contentView.layout(0, 0, width, contentView.getMeasuredHeight());
			}
			menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
		}
	}
}
