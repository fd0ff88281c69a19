/*
 * TextView kept square by measuring with the width spec for both dimensions, so the height follows
 * the width's mode and size.
 */
package com.ixvibex.lib.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView
{

	public SquareTextView(Context context)
	{
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// e.g. an exact width of 120px forces an exact height of 120px, whatever the height layout
		// parameter says.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
