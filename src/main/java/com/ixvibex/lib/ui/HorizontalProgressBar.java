/*
 * Horizontal bar drawn as two 3dp-thick lines across the vertical middle. A full-width track is
 * drawn in backgroundColor, then a line whose length is the width scaled by progress over max. The
 * bar is 200dp wide when the width is unspecified, and 4dp tall unless the height is exact.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvibex.lib.upload.DisplayUtils;

public class HorizontalProgressBar extends View
{

	private Paint paint;

	private int max = 100;
	private int progress;
	/**
	 * Fully transparent by default, so no track is visible.
	 */
	private int backgroundColor = Color.TRANSPARENT;
	private int progressColor = Color.parseColor("#458cca");


	public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	public HorizontalProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint(context);
	}

	public HorizontalProgressBar(Context context)
	{
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context)
	{
		paint = new Paint();
		paint.setStrokeWidth(DisplayUtils.dip2px(context, 3));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		//绘制背景
		paint.setColor(backgroundColor);
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
		//绘制进度
		paint.setColor(progressColor);
		// Width times progress is an int product, and the 1f makes the division float; e.g. width
		// 400, progress 30 and max 100 end the line at 120.
		canvas.drawLine(0, getHeight() / 2, (getWidth() * progress * 1f) / max, getHeight() / 2, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		//判断高度是不是wrap_content
		int width = specSizeWidth;
		if(specModeWidth == MeasureSpec.UNSPECIFIED)
			width = DisplayUtils.dip2px(getContext(), 200);
		int height = specSizeHeight;
		// Both AT_MOST (as for wrap_content) and UNSPECIFIED give 4dp.
		if(specModeHeight != MeasureSpec.EXACTLY)
		{
			height = DisplayUtils.dip2px(getContext(), 4);
		}
		//设置值
		setMeasuredDimension(width, height);
	}

	public void setMax(int max)
	{
		// No redraw here; the new max shows at the next setProgress or invalidation.
		this.max = max;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		//重新绘制
		invalidate();
	}

}
