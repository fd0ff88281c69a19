package com.ixvibex.lib.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager that turns to the next image every few seconds and wraps from the last image to
 * the first. It pauses while a finger is down and while it is off screen.
 */
public class AutoScrollViewPager extends ViewPager {

	public interface OnPageItemClickListener {
		void onPageItemClick(int position);
	}

	/** Time each image stays before the pager turns, in ms. */
	private static final long INTERVAL = 4000;

	private final List<Uri> imageUris = new ArrayList<Uri>();
	private ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
	private OnPageItemClickListener onPageItemClickListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean attached;
	/** Cleared while the window is hidden, e.g. when its activity is in the background. */
	private boolean windowVisible = true;
	private boolean touching;
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = imageUris.size();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			scheduleNext();
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows these images from the first one on, one page each.
	 */
	public void setImageUris(List<Uri> uris) {
		imageUris.clear();
		if (uris != null) {
			imageUris.addAll(uris);
		}
		setAdapter(new ImagePagerAdapter());
		scheduleNext();
	}

	/** Scale type of the images, centre-crop unless set. */
	public void setScaleType(ScalingUtils.ScaleType scaleType) {
		this.scaleType = scaleType;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof BaseDraweeView) {
				((BaseDraweeView) child).getHierarchy().setActualImageScaleType(scaleType);
			}
		}
	}

	public void setOnPageItemClickListener(OnPageItemClickListener listener) {
		this.onPageItemClickListener = listener;
	}

	/** (Re)starts the countdown to the next turn, or stops it when turning isn't possible. */
	private void scheduleNext() {
		handler.removeCallbacks(scrollTask);
		if (attached && windowVisible && !touching && imageUris.size() > 1) {
			handler.postDelayed(scrollTask, INTERVAL);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			scheduleNext();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			scheduleNext();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		scheduleNext();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		scheduleNext();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		windowVisible = visibility == VISIBLE;
		scheduleNext();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUris.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			BaseDraweeView imageView = new BaseDraweeView(container.getContext());
			imageView.getHierarchy().setActualImageScaleType(scaleType);
			imageView.setImageURI(imageUris.get(position));
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPageItemClickListener != null) {
						onPageItemClickListener.onPageItemClick(position);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
