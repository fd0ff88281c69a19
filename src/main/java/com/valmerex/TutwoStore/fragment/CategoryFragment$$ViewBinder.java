/*
 * Connects CategoryFragment's views and click handlers. bind looks up each required view by id in
 * the source and stores three of them in the target's fields. It sends item clicks on the main
 * category list to the target's onItemClick, and sends debounced clicks on the text search and
 * voice search views to go2Search and go2VoiceSearch. unbind only nulls the three view fields, so
 * the listeners stay attached to the views.
 */
package com.valmerex.TutwoStore.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view's error message
        // lists every binding that depends on this id.
        view = finder.findRequiredView(source, R.id.frg_category_main_cate_lv, "field 'categoryLv' and method 'onItemClick'");
        target.categoryLv = finder.castView(view, R.id.frg_category_main_cate_lv, "field 'categoryLv'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                    AdapterView<?> parent,
                    View itemView,
                    int position,
                    long id
                ) {
                    target.onItemClick(parent, itemView, position, id);
                }
            });
        view = finder.findRequiredView(source, R.id.frg_category_sub_cate_elv, "field 'subCategoryLv'");
        target.subCategoryLv = finder.castView(view, R.id.frg_category_sub_cate_elv, "field 'subCategoryLv'");
        view = finder.findRequiredView(source, R.id.frg_cate_qrcode_action, "field 'qrcodeView'");
        target.qrcodeView = finder.castView(view, R.id.frg_cate_qrcode_action, "field 'qrcodeView'");
        // This view is only clicked, never stored, so no target field is assigned for it.
        view = finder.findRequiredView(source, R.id.frg_cate_search_tv, "method 'go2Search'");
        // DebouncingOnClickListener sends clicks through doClick and suppresses rapid repeat
        // clicks, so one tap cannot open the search screen twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View clickedView
                ) {
                    target.go2Search();
                }
            });
        view = finder.findRequiredView(source, R.id.frg_cate_search_voice, "method 'go2VoiceSearch'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View clickedView
                ) {
                    target.go2VoiceSearch();
                }
            });
    }

    @Override public void unbind(T target) {
        target.categoryLv = null;
        target.subCategoryLv = null;
        target.qrcodeView = null;
    }
}
