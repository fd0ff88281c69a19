/*
 * Binds RechargeDetailActivity's list view into its mListView field when bind is called and clears
 * that field on unbind, following ButterKnife's ViewBinder contract.
 */
package com.valmerex.TutwoStore.activity.recharge;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class RechargeDetailActivity$$ViewBinder<T extends RechargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A required lookup fails if the layout has no view with this id.
        target.mListView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'"), R.id.layout_common_listview_lv, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
