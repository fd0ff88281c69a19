package com.valmerex.TutwoStore.ui.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Switch whose knob can be tapped or slid across; it reports the new state as SWITCH_ON or
 * SWITCH_OFF. Drawn with Paint: a green track when on, a grey one when off.
 */
public class SlideSwitchButton extends View {

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    /** Told when the user turns the switch; state is SWITCH_ON or SWITCH_OFF. */
    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitchButton v, int state);
    }

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE0E0E0;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private boolean on;
    private OnSwitchChangedListener onSwitchChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int touchSlop;
    private float downX;
    /** Knob centre while it is being slid, NaN otherwise. */
    private float slideX = Float.NaN;

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /** Sets the state shown, without telling the listener. */
    public void setStatus(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.onSwitchChangedListener = listener;
    }

    private void changeStatus(boolean on) {
        if (this.on != on) {
            setStatus(on);
            if (onSwitchChangedListener != null) {
                onSwitchChangedListener.onSwitchChanged(this, on ? SWITCH_ON : SWITCH_OFF);
            }
        }
    }

    @Override
    public boolean performClick() {
        changeStatus(!on);
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                slideX = Float.NaN;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(slideX) || Math.abs(event.getX() - downX) > touchSlop) {
                    slideX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Float.isNaN(slideX)) {
                    // a tap
                    performClick();
                } else {
                    // the knob rests on the side it was let go on
                    slideX = Float.NaN;
                    changeStatus(event.getX() > getWidth() / 2f);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                slideX = Float.NaN;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        float minX = rect.left + radius;
        float maxX = rect.right - radius;
        float knobX;
        boolean shownOn;
        if (Float.isNaN(slideX)) {
            knobX = on ? maxX : minX;
            shownOn = on;
        } else {
            knobX = Math.max(minX, Math.min(slideX, maxX));
            shownOn = knobX > rect.centerX();
        }
        paint.setColor(shownOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(knobX, rect.centerY(), radius - height / 16f, paint);
    }
}
