/*
 * A horizontal counter widget with a number label between a minus button and a plus button. Each
 * click changes the value by one and passes it through setNumber. setNumber clamps the value
 * between minNumber and maxNumber (a max of 0 means no cap), updates which buttons are enabled,
 * and redraws the text. The listener is told only when a click really changed the value, never on
 * programmatic setNumber calls. init must inflate and bind the children before its first setNumber
 * call, because setNumber writes to those views.
 */
package com.valmerex.TutwoStore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;

public class NumberPickLayout extends LinearLayout {
    @Bind(R.id.layout_number_pick_number)
    TextView numberText;
    @Bind(R.id.layout_number_pick_reduce_btn)
    ImageView reduceBtn;
    @Bind(R.id.layout_number_pick_add_btn)
    ImageView addBtn;

    /**
     * Lower bound for the value; this class never changes it, so it stays 1.
     */
    private int minNumber = 1;
    // 0 means no upper limit
    private int maxNumber = 0;
    private int number = 1;

    private OnNumberPickChangedListener numberPickListener;

    public NumberPickLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NumberPickLayout(Context context, AttributeSet atts) {
        super(context, atts);
        init(context, atts);
    }

    @OnClick(R.id.layout_number_pick_add_btn)
    void add() {
        int oldNumber = number;
        // The field is incremented before setNumber runs, so the clamp works on the new value.
        // With maxNumber 5 and number 5, ++ gives 6, the clamp brings it back to 5, it then equals
        // oldNumber, and no callback fires.
        setNumber(++number);
        if (oldNumber != number && numberPickListener != null) {
            numberPickListener.onClickChange(this, number);
        }
    }

    public int getCurrentNum() {
        return number;
    }

    public OnNumberPickChangedListener getOnNumberPickChanged() {
        return this.numberPickListener;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with this view as the parent, so the counter's children are added straight into
        // this LinearLayout.
        inflate(context, R.layout.layout_number_pick, this);

        ButterKnife.bind(this);

        // Starting at 1, which equals minNumber, so the reduce button begins disabled.
        setNumber(number);
    }

    @OnClick(R.id.layout_number_pick_reduce_btn)
    void reduce() {
        int oldNumber = number;
        // Mirrors add. At number 1, -- gives 0, the clamp restores 1, and since nothing changed
        // the listener is skipped.
        setNumber(--number);

        if (oldNumber != number && numberPickListener != null) {
            numberPickListener.onClickChange(this, number);
        }
    }

    public void setMaxNumber(int maxNumber) {
        // Only the add button's enabled state is refreshed here. The current value is not
        // re-clamped against the new cap until the next setNumber.
        this.maxNumber = maxNumber;
        updateButtons();
    }

    public void setNumber(int number) {
        if (this.number != number) this.number = number;
        // Anything at or below minNumber becomes minNumber, so 0 or negative input shows as 1.
        if (this.number <= minNumber) this.number = minNumber;
        // The cap only applies when maxNumber is nonzero. For example, with max 10 an input of 12
        // becomes 10.
        if (maxNumber != 0 && this.number >= maxNumber) this.number = maxNumber;

        updateButtons();
        // The reduce button is enabled only while the value is strictly above the minimum.
        reduceBtn.setEnabled(this.number > minNumber);
        numberText.setText(Integer.toString(this.number));
    }

    public void setOnNumberPickChanged(OnNumberPickChangedListener listener) {
        numberPickListener = listener;
    }

    private void updateButtons() {
        // The add button is disabled once the value reaches a nonzero maxNumber. With no cap it
        // stays enabled.
        if (maxNumber != 0) {
            addBtn.setEnabled(number < maxNumber);
        } else {
            addBtn.setEnabled(true);
        }
    }

    public interface OnNumberPickChangedListener {
        void onClickChange(View view, int number);
    }
}
