/*
 * Connects NumberPickLayout to its inflated child views. bind looks up the number text and the two
 * image buttons by id, stores them in the target's fields, and routes clicks on the buttons to
 * reduce and add. unbind only clears the three fields.
 */
package com.valmerex.TutwoStore.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class NumberPickLayout$$ViewBinder<T extends NumberPickLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_number_pick_number, "field 'numberText'");
        target.numberText = finder.castView(view, R.id.layout_number_pick_number, "field 'numberText'");
        // One lookup serves both the reduceBtn field and the click listener below, so a missing
        // view fails once with a message naming both uses.
        view = finder.findRequiredView(source, R.id.layout_number_pick_reduce_btn, "field 'reduceBtn' and method 'reduce'");
        target.reduceBtn = finder.castView(view, R.id.layout_number_pick_reduce_btn, "field 'reduceBtn'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // click has been handled, so a fast double tap cannot run reduce twice in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reduce();
            }
        });

        view = finder.findRequiredView(source, R.id.layout_number_pick_add_btn, "field 'addBtn' and method 'add'");
        target.addBtn = finder.castView(view, R.id.layout_number_pick_add_btn, "field 'addBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views
        // and still hold the target.
        target.numberText = null;
        target.reduceBtn = null;
        target.addBtn = null;
    }
}
