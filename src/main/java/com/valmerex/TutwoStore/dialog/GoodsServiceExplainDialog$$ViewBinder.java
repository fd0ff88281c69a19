package com.valmerex.TutwoStore.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsServiceExplainDialog$$ViewBinder<T extends GoodsServiceExplainDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // target in that error.
        view = (View) finder.findRequiredView(source, R.id.act_goods_detail_service_dialog_lv, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.act_goods_detail_service_dialog_lv, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.act_goods_detail_service_dialog_i_know_btn, "method 'iKnow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.iKnow();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
