/*
 * Binds the filter drawer's main panel to a SearchFilterHelper. bind looks up each required view
 * by id in the source, stores it in the matching field of the target and attaches listeners that
 * call back into the target. unbind only nulls the stored view fields. bind must run before the
 * target reads any of those fields.
 */
package com.valmerex.TutwoStore.activity.search;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class SearchFilterHelper$$ViewBinder<T extends SearchFilterHelper> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_search_filter_cate_layout, "field 'mCateLayout' and method 'onCateClicked'");
        target.mCateLayout = view;
        // The debouncing listener drops rapid repeated taps, so a double tap on the category row
        // opens the category panel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCateClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.act_search_filter_condition_lv, "field 'mFilterLv' and method 'onItemClick'");
        // castView converts the found view to the field's declared type, so a layout whose view
        // has a different class fails here with the field name in the message.
        target.mFilterLv = finder.castView(view, R.id.act_search_filter_condition_lv, "field 'mFilterLv'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the parent and the position reach the target; the clicked row view and the
                // row id are dropped.
                target.onItemClick(p0, p2);
            }
        });
        view = finder.findRequiredView(source, R.id.act_search_filter_min_price_edt, "field 'minPriceEdt'");
        target.minPriceEdt = finder.castView(view, R.id.act_search_filter_min_price_edt, "field 'minPriceEdt'");
        view = finder.findRequiredView(source, R.id.act_search_filter_max_price_edt, "field 'maxPriceEdt'");
        target.maxPriceEdt = finder.castView(view, R.id.act_search_filter_max_price_edt, "field 'maxPriceEdt'");
        // The clear and confirm buttons get listeners but no field, so unbind has nothing to
        // release for them.
        view = finder.findRequiredView(source, R.id.act_search_filter_clear_tv, "method 'clearFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearFilter();
            }
        });
        view = finder.findRequiredView(source, R.id.act_search_filter_sure_tv, "method 'sureFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureFilter();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are nulled here; the click listeners stay attached to their views.
        target.mCateLayout = null;
        target.mFilterLv = null;
        target.minPriceEdt = null;
        target.maxPriceEdt = null;
    }
}
