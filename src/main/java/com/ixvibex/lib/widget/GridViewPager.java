/*
 * Splits a list adapter's items into pages of three and shows each page as a grid in a ViewPager.
 * An observer forwards the list adapter's changes to an internal pager adapter, which rebuilds
 * every page. Each page's grid reads its slice back from the same list adapter through an offset
 * adapter. When the height is not fixed, onMeasure sizes the pager to its tallest child.
 */
package com.ixvibex.lib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ixvibex.lib.ui.GridViewInScroll;

/**
 * Pager that lays the items of a list adapter out as grids, COLUMNS x ROWS items a page. A
 * wrap-content height becomes the height of the tallest page, so it can sit in a ScrollView.
 */
public class GridViewPager extends ViewPager {

	private static final int COLUMNS = 3;
	private static final int ROWS = 1;
	private static final int PAGE_SIZE = COLUMNS * ROWS;

	private ListAdapter itemAdapter;
	private final GridPagerAdapter pagerAdapter = new GridPagerAdapter();
	/**
	 * Forwards every change of the item adapter to the pager adapter, so the page count and the
	 * pages follow the items.
	 */
	private final DataSetObserver itemObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			pagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			pagerAdapter.notifyDataSetChanged();
		}
	};

	public GridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Pages through this adapter's items; a notifyDataSetChanged on it rebuilds the pages.
	 */
	public void setAdapter(ListAdapter adapter) {
		// Detaching from the old adapter stops its later changes from rebuilding pages that now
		// show other items.
		if (itemAdapter != null) {
			itemAdapter.unregisterDataSetObserver(itemObserver);
		}
		itemAdapter = adapter;
		if (itemAdapter != null) {
			itemAdapter.registerDataSetObserver(itemObserver);
		}
		// Resolves to ViewPager's PagerAdapter overload, not this method; the notify then recounts
		// pages for the new item adapter.
		setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			// Each page is measured at the pager's width with unbounded height, so it reports its
			// natural full height.
			int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// Re-measures with the tallest height among the pages currently held as children,
			// fixed exactly.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	private class GridPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			if (itemAdapter == null) {
				return 0;
			}
			// Rounds up: 7 items give (7 + 2) / 3 = 3 pages, 6 give 2, and none give 0.
			return (itemAdapter.getCount() + PAGE_SIZE - 1) / PAGE_SIZE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView gridView = new GridViewInScroll(container.getContext());
			gridView.setNumColumns(COLUMNS);
			gridView.setAdapter(new PageAdapter(position * PAGE_SIZE));
			container.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return gridView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// item changes may move any item to another page: rebuild them all
			return POSITION_NONE;
		}
	}

	/** One page's slice of the item adapter. */
	private class PageAdapter extends BaseAdapter {
		private final int start;

		PageAdapter(int start) {
			this.start = start;
		}

		@Override
		public int getCount() {
			// The last page may be short: with 7 items, page 2 starts at 6 and holds min(3, 1) = 1
			// item; max keeps the count from going negative if the items shrank.
			return Math.max(0, Math.min(PAGE_SIZE, itemAdapter.getCount() - start));
		}

		@Override
		public Object getItem(int position) {
			return itemAdapter.getItem(start + position);
		}

		@Override
		public long getItemId(int position) {
			return itemAdapter.getItemId(start + position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return itemAdapter.getView(start + position, convertView, parent);
		}
	}
}
