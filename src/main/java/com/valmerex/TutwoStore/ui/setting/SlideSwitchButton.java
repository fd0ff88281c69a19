package com.valmerex.TutwoStore.ui.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.valmerex.TutwoStore.views.MSwitchButton;

/**
 * Switch whose knob can be tapped or slid across; it reports the new state as SWITCH_ON or
 * SWITCH_OFF. Drawn as MSwitchButton, with the knob following the finger while it slides.
 */
public class SlideSwitchButton extends MSwitchButton {

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    /** Told when the user turns the switch; state is SWITCH_ON or SWITCH_OFF. */
    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitchButton v, int state);
    }

    private OnSwitchChangedListener onSwitchChangedListener;
    private final int touchSlop;
    private float downX;
    /** Knob centre while it is being slid, NaN otherwise. */
    private float slideX = Float.NaN;

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the state shown, without telling the listener. */
    public void setStatus(boolean on) {
        setChecked(on);
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.onSwitchChangedListener = listener;
    }

    private void changeStatus(boolean on) {
        if (isChecked() != on) {
            setStatus(on);
            if (onSwitchChangedListener != null) {
                onSwitchChangedListener.onSwitchChanged(this, on ? SWITCH_ON : SWITCH_OFF);
            }
        }
    }

    /** A click toggles through here, and tells the listener. */
    @Override
    public void toggle() {
        changeStatus(!isChecked());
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
    protected void onDraw(Canvas canvas) {
        drawSwitch(canvas, slideX);
    }
}
