/*
 * A horizontal layout that inflates two line views and a text view. When XML attributes are
 * present it applies one color to both lines and the text, sets optional text, and sets up to four
 * compound drawables on the text view. ButterKnife binding must come after inflation and before
 * any attribute is applied, because every step after it writes to the bound children.
 */
package com.valmerex.TutwoStore.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class TwoLineTextView extends LinearLayout {

    /**
     * Plain views whose background color is set to the text color, so they show as colored lines.
     */
    @Bind(R.id.layout_textview_with_two_line_1)
    View  line1;

    @Bind(R.id.layout_textview_with_two_line_2)
    View  line2;

    @Bind(R.id.layout_textview_with_two_line_tv)
    TextView  textView;

    public TwoLineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.layout_textview_with_two_line, this);
        ButterKnife.bind(this);

        // Created from code with no attributes, the view keeps whatever colors and text the
        // inflated layout defines.
        if (attrs != null) {
            // Fallback used when twoLineTextColor is missing. It is read before the TypedArray is
            // opened.
            int defaultColor = context.getResources().getColor(R.color.hui_707070);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextView);
            int textColor = a.getColor(R.styleable.TwoLineTextView_twoLineTextColor, defaultColor);
            String text = a.getString(R.styleable.TwoLineTextView_twoLineText);
            Drawable drawableLeft = a.getDrawable(R.styleable.TwoLineTextView_twoLineDrawableLeft);
            Drawable drawableTop = a.getDrawable(R.styleable.TwoLineTextView_twoLineDrawableTop);
            Drawable drawableRight =
                    a.getDrawable(R.styleable.TwoLineTextView_twoLineDrawableRight);
            Drawable drawableBottom =
                    a.getDrawable(R.styleable.TwoLineTextView_twoLineDrawableBottom);
            // Every value is read into a local first, so the TypedArray can be recycled before any
            // view is changed.
            a.recycle();

            line1.setBackgroundColor(textColor);
            line2.setBackgroundColor(textColor);
            textView.setTextColor(textColor);
            // A missing or empty twoLineText leaves the text from the inflated layout in place.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }

            // drawables from attributes have no bounds yet, so use their intrinsic size
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
    }
}
