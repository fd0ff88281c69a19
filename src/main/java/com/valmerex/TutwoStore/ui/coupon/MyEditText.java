/*
 * Adds a clear button to an EditText. The right-hand compound drawable is remembered as the clear
 * icon and is shown only while there is text, and a tap released near the right edge empties the
 * field. The text watcher re-runs setEditTextDrawable on every change, including the change made
 * by that clearing tap.
 */
package com.valmerex.TutwoStore.ui.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * @description 带清空功能的EditText
 */
public class MyEditText extends EditText {
    private Drawable clearIcon;
    private Rect iconBounds;

    public MyEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public MyEditText(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        setEditTextDrawable();
        this.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                setEditTextDrawable();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The clear icon is kept so it works again after reattaching; bounds are read on each tap.
        this.iconBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables()[2] is the right drawable, so the tap clears only while the icon
        // is shown.
        if (clearIcon != null && getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                iconBounds = clearIcon.getBounds();
                final int x = (int) event.getX();
                // The hit area is three icon widths wide from the right edge. Example: with a
                // width of 600 and a 40px icon, releases at x above 480 clear the text. The event
                // is then changed to ACTION_CANCEL before super.onTouchEvent sees it.
                if (x > getWidth() - (iconBounds.width() * 3)) {
                    setText("");
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        // Null right drawables are not stored, so hiding the icon keeps it for the next time text
        // appears.
        if (right != null) {
            clearIcon = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setEditTextDrawable() {
        String text = this.getText().toString();
        // Also called from the constructors, so a field that starts empty hides its icon at once.
        if (text.length() == 0) {
            this.setCompoundDrawables(null, null, null, null);
        } else {
            this.setCompoundDrawables(null, null, clearIcon, null);
        }
    }
}
