/*
 * GridView meant for a scrolling parent. It hides its own scroll bars and always measures with a
 * nearly unbounded AT_MOST height, so every row is laid out and the outer container does the
 * scrolling.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScroll extends GridView
{

	public GridViewInScroll(Context context)
	{
		super(context);
		disableScrollBars();
	}

	public GridViewInScroll(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		disableScrollBars();
	}

	public GridViewInScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		disableScrollBars();
	}

	private void disableScrollBars()
	{
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The incoming height spec is ignored; MAX_VALUE >> 2 fits within the size bits of a
		// MeasureSpec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
