/*
 * Turns a pixel scroll offset into a current item index for a wheel fed by a WheelTextAdapter.
 * Drags and scroller frames all pass through scrollWheelTo, which clamps the offset and picks the
 * nearest item, while changeCurrentItem tells listeners when that index changes. A fling runs the
 * Scroller, and when it ends computeScroll calls settle, which animates onto the exact item
 * position. setCurrentItem, invalidateWheel and adapter changes stop any animation and snap the
 * offset to the current item. onMeasure sizes the view from the widest text and visibleItems rows,
 * and onDraw draws the rows nearest the middle.
 */
package com.ixvibex.lib.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items with the current item in the middle between two lines. Dragging
 * or flinging turns it, and it always comes to rest on an item. Drawn with plain Paint, no
 * resources.
 */
public class WheelView extends View {

	/**
	 * With 5 rows, the measured height is 5 * itemHeight plus padding.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/**
	 * Duration of the settle animation, in milliseconds as Scroller.startScroll takes it.
	 */
	private static final int SETTLE_DURATION = 300;
	private static final int CURRENT_TEXT_COLOR = 0xFF333333;
	private static final int TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	/**
	 * May be null, which gives itemsCount() 0, so touches are ignored and only the two lines are
	 * drawn.
	 */
	private WheelTextAdapter viewAdapter;
	/**
	 * Kept within 0..count-1 by every path that sets it, and stays 0 while there are no items.
	 */
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * Copied before each notification, so a listener may add listeners from inside its callback.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint;
	private final Paint linePaint;
	/**
	 * Fixed at construction, so the offset of item i is always i * itemHeight.
	 */
	private final int itemHeight;
	/** Scroll position in px; item i is centred when it equals i * itemHeight. */
	private float scrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/** Whether the running scroller animation is a fling, after which the wheel settles. */
	private boolean flinging;

	/**
	 * Both callbacks re-measure, because new items can change the widest text.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel(true);
		}

		@Override
		public void onInvalidated() {
			invalidateWheel(true);
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// At least 1 px, so the lines stay visible when density is below 1.
		linePaint.setStrokeWidth(Math.max(1, density));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// One row is the text height plus 20 dp; for example ascent -15, descent 4 and density 2
		// give 19 + 40 = 59 px.
		itemHeight = (int) (fm.descent - fm.ascent + 20 * density);
		scroller = new Scroller(context);
		// onDown returns true so the detector goes on to report scrolls and flings, and it stops
		// any animation so the finger takes over the wheel.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				flinging = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so moving the finger up adds to
				// scrollY and brings later items to the middle.
				scrollWheelTo(scrollY + distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flinging = true;
				// An upward fling has a negative velocityY, so it is negated to raise scrollY, and
				// the bounds 0..maxScroll() keep the fling from overshooting.
				scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
				invalidate();
				return true;
			}
		});
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * For 10 items of 59 px this is 9 * 59 = 531, and with no items it is 0.
	 */
	private int maxScroll() {
		return Math.max(0, itemsCount() - 1) * itemHeight;
	}

	public WheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Unregistering from the old adapter stops its later changes from resetting this wheel.
	 */
	public void setViewAdapter(WheelTextAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Re-clamps currentItem silently, so listeners do not hear of an index moved by an adapter
		// change.
		invalidateWheel(true);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The measured height depends on visibleItems.
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves the wheel to index, kept within the items. Listeners hear of it if the item changes.
	 */
	public void setCurrentItem(int index) {
		// The scroller is stopped before anything else so computeScroll cannot move scrollY away
		// afterwards; this also happens when there are no items.
		scroller.forceFinished(true);
		flinging = false;
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// For example, 12 with 10 items becomes 9, and -3 becomes 0.
		index = Math.max(0, Math.min(index, count - 1));
		scrollY = index * itemHeight;
		changeCurrentItem(index);
		invalidate();
	}

	/**
	 * Redraws after the items changed, keeping the current item within them (silently). With
	 * clearCaches the size is measured again too.
	 */
	public void invalidateWheel(boolean clearCaches) {
		scroller.forceFinished(true);
		flinging = false;
		// With no items the inner min gives -1 and the outer max turns that into 0.
		currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
		scrollY = currentItem * itemHeight;
		if (clearCaches) {
			requestLayout();
		}
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/** Scrolls to y (clamped), updating the current item to the one nearest the middle. */
	private void scrollWheelTo(float y) {
		// Rounding picks the nearest row: with 59 px rows, 90 / 59 = 1.53 gives item 2.
		scrollY = Math.max(0, Math.min(y, maxScroll()));
		if (itemsCount() > 0) {
			changeCurrentItem(Math.round(scrollY / itemHeight));
		}
		invalidate();
	}

	/** Animates to the current item's resting place. */
	private void settle() {
		flinging = false;
		// The truncated offset is compared, so a drag resting at 118.4 with a target of 118 starts
		// no animation.
		int target = currentItem * itemHeight;
		if ((int) scrollY != target) {
			scroller.startScroll(0, (int) scrollY, 0, target - (int) scrollY, SETTLE_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Each animation frame goes through scrollWheelTo, so the current item and the listeners
		// follow a fling or settle as it runs.
		if (scroller.computeScrollOffset()) {
			scrollWheelTo(scroller.getCurrY());
			// When a fling reaches its end, the settle animation starts in the same frame; settle
			// clears flinging, so this chain runs once.
			if (scroller.isFinished() && flinging) {
				settle();
			}
			// Requests the next frame while the scroller is still running.
			postInvalidate();
		} else if (flinging) {
			settle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the events go to the parent when there is nothing to turn.
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// After a fling, settling waits for computeScroll; otherwise release settles at once.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
			settle();
		}
		// ACTION_UP is claimed even when the detector did not handle it.
		return handled || action == MotionEvent.ACTION_UP;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		// Asks the adapter for every item's text on each measure.
		for (int i = 0; i < itemsCount(); i++) {
			CharSequence text = viewAdapter.getItemText(i);
			if (text != null) {
				textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
			}
		}
		// One itemHeight is added to the width as side margin around the widest text.
		int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
		// For example, 5 rows of 59 px give 295 px plus padding.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
		canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);

		int count = itemsCount();
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Moves the baseline so the glyph box is centred on the row's centre.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// One extra row on each side draws rows that are partly scrolled in; 5 visible rows give
		// 3.
		int half = visibleItems / 2 + 1;
		int middle = Math.round(scrollY / itemHeight);
		// With the middle at row 4 and half 3, rows 1 to 7 are drawn, clamped to the items.
		for (int i = Math.max(0, middle - half); i <= Math.min(count - 1, middle + half); i++) {
			float itemCenterY = centerY + i * itemHeight - scrollY;
			float distance = Math.abs(itemCenterY - centerY) / itemHeight;
			// The alpha below is 1 - distance / (half + 0.5), floored at 0.2: with half 3, a row 1
			// away gets 255 * 0.71 = 182, and rows 2.8 or more away get 51.
			textPaint.setColor(i == currentItem ? CURRENT_TEXT_COLOR : TEXT_COLOR);
			// items fade towards the wheel's ends
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f))));
			CharSequence text = viewAdapter.getItemText(i);
			if (text != null) {
				canvas.drawText(text, 0, text.length(), centerX, itemCenterY + baselineShift, textPaint);
			}
		}
	}
}
