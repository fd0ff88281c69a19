/*
 * Binds SearchFilterSpecificHelper's views. bind finds each required view by id in the source,
 * stores the expandable category list, the option list, the title and the confirm button in the
 * target, and wires item clicks and the confirm and back taps to target methods. unbind nulls
 * those four fields.
 */
package com.valmerex.TutwoStore.activity.search;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class SearchFilterSpecificHelper$$ViewBinder<T extends SearchFilterSpecificHelper> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_search_filter_specific_elv, "field 'mExpandableLv'");
        target.mExpandableLv = finder.castView(view, R.id.act_search_filter_specific_elv, "field 'mExpandableLv'");
        view = finder.findRequiredView(source, R.id.act_search_filter_specific_lv, "field 'mChoiceLv' and method 'onItemClick'");
        // castView checks that the found view matches the field's declared type and names the
        // field in the failure message if it doesn't.
        target.mChoiceLv = finder.castView(view, R.id.act_search_filter_specific_lv, "field 'mChoiceLv'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the parent and the position are forwarded, which matches the target's
                // two-parameter onItemClick.
                target.onItemClick(p0, p2);
            }
        });
        view = finder.findRequiredView(source, R.id.act_search_filter_specific_title_btn, "field 'mSpecificTitleTv'");
        target.mSpecificTitleTv = finder.castView(view, R.id.act_search_filter_specific_title_btn, "field 'mSpecificTitleTv'");
        view = finder.findRequiredView(source, R.id.act_search_filter_specific_sure_btn, "field 'mSureBtn' and method 'onSpecificSure'");
        target.mSureBtn = view;
        // The debouncing listener drops rapid repeated taps, so a double tap reports the confirmed
        // item once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecificSure();
            }
        });
        // The back button is used only for its listener and gets no field.
        view = finder.findRequiredView(source, R.id.act_search_filter_specific_back_btn, "method 'onSpecificBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecificBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are nulled; the listeners stay attached to their views.
        target.mExpandableLv = null;
        target.mChoiceLv = null;
        target.mSpecificTitleTv = null;
        target.mSureBtn = null;
    }
}
