/*
 * TextView that centres its left compound drawable and its text together by shifting the canvas
 * before the superclass draws; unlike the button it leaves padding unchanged.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** 使drawableStart、中间的文字合起来在中间居中 **/
public class DrawableCenterTextView extends TextView
{

	public DrawableCenterTextView(Context context)
	{
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void drawCenteredDrawable(Drawable leftDrawable, Canvas canvas)
	{
		if(leftDrawable != null)
		{
			float textWidth = getPaint().measureText(getText().toString());
			int drawPadding = getCompoundDrawablePadding();
			float bodyWidth = textWidth + leftDrawable.getIntrinsicWidth() + drawPadding;
			// The shift is half the unused width; e.g. width 200 and a body of 120 move drawing 40
			// pixels right. Without a left drawable nothing moves.
			canvas.translate((getWidth() - bodyWidth) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable[] drawables = getCompoundDrawables();
		Drawable leftDrawable = drawables[0];
		drawCenteredDrawable(leftDrawable, canvas);
		super.onDraw(canvas);
	}

}
