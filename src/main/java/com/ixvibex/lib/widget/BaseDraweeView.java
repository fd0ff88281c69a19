package com.ixvibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view that also honours ImageView scale types: setScaleType passes the type on to
 * the hierarchy, which scales the loaded image (ImageView's own scaling does not reach it).
 */
public class BaseDraweeView extends SimpleDraweeView {

	/** False while the super constructors run, when the hierarchy does not exist yet. */
	private boolean constructed;

	public BaseDraweeView(Context context) {
		super(context);
		constructed = true;
	}

	public BaseDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		constructed = true;
	}

	/** The Fresco scale type for an ImageView one, null for MATRIX, which has none. */
	private static ScalingUtils.ScaleType toDraweeScaleType(ImageView.ScaleType scaleType) {
		switch (scaleType) {
			case FIT_XY:
				return ScalingUtils.ScaleType.FIT_XY;
			case FIT_START:
				return ScalingUtils.ScaleType.FIT_START;
			case FIT_CENTER:
				return ScalingUtils.ScaleType.FIT_CENTER;
			case FIT_END:
				return ScalingUtils.ScaleType.FIT_END;
			case CENTER:
				return ScalingUtils.ScaleType.CENTER;
			case CENTER_INSIDE:
				return ScalingUtils.ScaleType.CENTER_INSIDE;
			case CENTER_CROP:
				return ScalingUtils.ScaleType.CENTER_CROP;
			default:
				return null;
		}
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		super.setScaleType(scaleType);
		ScalingUtils.ScaleType draweeScaleType = toDraweeScaleType(scaleType);
		if (constructed && draweeScaleType != null && hasHierarchy()) {
			getHierarchy().setActualImageScaleType(draweeScaleType);
		}
	}
}
