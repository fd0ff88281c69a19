/*
 * Binds TwoLineTextView's two line views and its text view by id into the target's fields, and
 * clears them on unbind.
 */
package com.valmerex.TutwoStore.views;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class TwoLineTextView$$ViewBinder<T extends TwoLineTextView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_textview_with_two_line_1, "field 'line1'");
        // The line fields are declared as plain View, so the found view is stored without a cast.
        // Only textView goes through castView.
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.layout_textview_with_two_line_2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.layout_textview_with_two_line_tv, "field 'textView'");
        target.textView = finder.castView(view, R.id.layout_textview_with_two_line_tv, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.line1 = null;
        target.line2 = null;
        target.textView = null;
    }
}
