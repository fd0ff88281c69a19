package com.valmerex.TutwoStore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn with Paint: a green track with the knob on the right when checked, a grey
 * track with the knob on the left otherwise. A click toggles it.
 */
public class MSwitchButton extends View implements Checkable {

    /**
     * Told after the state changed. Returning true rejects the change, and the switch goes back
     * to its previous state without telling the listener again.
     */
    public interface OnCheckedChangeListener {
        boolean onCheckedChanged(MSwitchButton switchButton, boolean checked);
    }

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE0E0E0;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null && onCheckedChangeListener.onCheckedChanged(this, checked)) {
            this.checked = !checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSwitch(canvas, Float.NaN);
    }

    /**
     * Draws the track and the knob. A NaN knob centre rests the knob on the side of the state;
     * any other is kept within the track, and the track's colour follows the half it is in.
     */
    protected void drawSwitch(Canvas canvas, float knobCentre) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        float minX = rect.left + radius;
        float maxX = rect.right - radius;
        float knobX;
        boolean shownOn;
        if (Float.isNaN(knobCentre)) {
            knobX = checked ? maxX : minX;
            shownOn = checked;
        } else {
            knobX = Math.max(minX, Math.min(knobCentre, maxX));
            shownOn = knobX > rect.centerX();
        }
        paint.setColor(shownOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(knobX, rect.centerY(), radius - height / 16f, paint);
    }
}
