/*
 * ListView that always measures with a nearly unbounded AT_MOST height. It grows to show every row
 * and leaves scrolling to an enclosing scrolling parent; the shift by 2 keeps the size within the
 * bits a MeasureSpec holds.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInScroll extends ListView
{

	public ListViewInScroll(Context context)
	{
		super(context);
	}

	public ListViewInScroll(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ListViewInScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
