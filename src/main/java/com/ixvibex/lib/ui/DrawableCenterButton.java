/*
 * Button that centres its left compound drawable and its text as one block. Before each draw it
 * measures text width plus drawable width plus padding, sets the leftover width as right padding,
 * and shifts the canvas right by half of that leftover.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/** 使drawableStart、中间的文字合起来在中间居中 **/
public class DrawableCenterButton extends Button
{

	public DrawableCenterButton(Context context)
	{
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle)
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
			// e.g. width 300, text 100, drawable 40, padding 10 give a body of 150, a right
			// padding of 150 and a shift of 75.
			setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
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
