/*
 * Cross-fades two bitmaps stretched over the whole view. The start image is drawn with alpha 255
 * minus gradualAlpha, and the end image is drawn over it with gradualAlpha. setBitmap decodes both
 * resources and records their full source rectangles. setGradual stores the alpha and requests a
 * redraw, so repeated calls from 0 (start only) to 255 (end only) animate the change.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvibex.lib.R;

/** 图片渐进的显示效果，不支持真正颜色渐变，仅仅Alpha值变化，分别更新2张图片，达到图片变换切换的效果 **/
public class GradualImageView extends View
{

	private Rect destRect;			//目的地的区域
	private Paint paint;			//画笔

	private Bitmap startBitmap;
	private Rect startSrcRect;		//起始图片的区域(可以永远不变)

	private Bitmap endBitmap;
	private Rect endSrcRect;		//终止图片的区域(可以永远不变)

	/**
	 * e.g. 64 draws the end image at alpha 64 and the start image at 191.
	 */
	private int gradualAlpha;		//第2张图片渐进的Alpha值


	public GradualImageView(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public GradualImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs)
	{
		//默认有抗锯齿功能
		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		startSrcRect = new Rect();
		endSrcRect = new Rect();
		destRect = new Rect();
		//读取资源ID
		if(attrs != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradualImageView);
			int bitmapId1 = typedArray.getResourceId(R.styleable.GradualImageView_bitmap1, 0);
			int bitmapId2 = typedArray.getResourceId(R.styleable.GradualImageView_bitmap2, 0);
			typedArray.recycle();
			//设置图片
			if(bitmapId1 != 0 && bitmapId2 != 0)
				setBitmap(bitmapId1, bitmapId2);
			//不渐变
			setGradual(0);
		}
	}

	private void drawStartBitmap(Canvas canvas)
	{
		paint.setAlpha(255 - gradualAlpha);
		if(startBitmap != null)
			canvas.drawBitmap(startBitmap, startSrcRect, destRect, paint);
	}

	private void drawEndBitmap(Canvas canvas)
	{
		paint.setAlpha(gradualAlpha);
		if(endBitmap != null)
			canvas.drawBitmap(endBitmap, endSrcRect, destRect, paint);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		//先更新目的地位置(可能会被改变，比如调整了大小)
		destRect.left = 0;
		destRect.top = 0;
		destRect.right  = getWidth();
		destRect.bottom = getHeight();
		//绘制
		drawStartBitmap(canvas);
		drawEndBitmap(canvas);
	}

	public void setBitmap(int resId1, int resId2)
	{
		//解码
		startBitmap = BitmapFactory.decodeResource(getResources(), resId1);
		endBitmap = BitmapFactory.decodeResource(getResources(), resId2);
		//设置不变的【参照区域】
		startSrcRect.left = 0;
		startSrcRect.top = 0;
		startSrcRect.right = startBitmap.getWidth();
		startSrcRect.bottom = startBitmap.getHeight();
		//设置终止【参照区域】
		endSrcRect.left = 0;
		endSrcRect.top = 0;
		endSrcRect.right = endBitmap.getWidth();
		endSrcRect.bottom = endBitmap.getHeight();
		//不变化
		setGradual(0);
	}

	public void setGradual(int progress)
	{
		//更新变量
		gradualAlpha = progress;
		//重绘
		postInvalidate();
	}

}
