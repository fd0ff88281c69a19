/*
 * A checkable horizontal sort control built entirely in code from a checked text label followed by
 * a checkable arrow image. XML attributes supply the label and two arrow images, one for ascending
 * and one for descending. The arrow starts on the descending image, matching asc = false, and
 * setIsAsc switches between the two. This class only stores the direction flag and reports it
 * through isAsc. It does no click handling of its own.
 */
package com.valmerex.TutwoStore.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.ui.checked.CheckImageView;
import com.ixvibex.lib.ui.checked.CheckableLinearLayout;
import com.ixvibex.lib.upload.DisplayUtils;

public class SortButton extends CheckableLinearLayout {

    private CheckedTextView labelView;
    private CheckImageView arrowView;
    private boolean asc = false;

    /**
     * Resource ids read from XML. Both stay 0 when the view is created without attributes.
     */
    private int ascImageRes;
    private int descImageRes;

    public SortButton(Context context) {
        super(context);
        init(context, null);
    }

    public SortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // The children receive the same AttributeSet, so standard attributes written on the
        // SortButton tag are also applied to the label and the arrow.
        labelView = new CheckedTextView(context, attrs);

        // A single params object is shared by both children, giving each wrap_content sizing and a
        // margin of 1dp on every side, converted to pixels.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dip2px(context, 1.0F);
        params.setMargins(padding, padding, padding, padding);
        addView(labelView, params);
        arrowView = new CheckImageView(context, attrs);
        addView(arrowView, params);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SortButton);
            int labelRes = a.getResourceId(R.styleable.SortButton_sortLabel, 0);
            ascImageRes = a.getResourceId(R.styleable.SortButton_sortAscImage, 0);
            descImageRes = a.getResourceId(R.styleable.SortButton_sortDescImage, 0);
            a.recycle();

            labelView.setText(labelRes);
            // The descending image is shown first, matching the initial asc = false.
            arrowView.setImageResource(descImageRes);
        }
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Only the stored flag and the arrow image change. The checked state handled by the parent
     * layout is left untouched.
     */
    public void setIsAsc(boolean isAsc) {
        asc = isAsc;
        if (isAsc) arrowView.setImageResource(ascImageRes);
        else arrowView.setImageResource(descImageRes);
    }

    public void setText(int labelRes) {
        labelView.setText(labelRes);
    }

    public void setText(String label) {
        labelView.setText(label);
    }
}
