/*
 * Binds the list view with id layout_common_listview_lv to the target's mListView field and clears
 * that field on unbind.
 */
package com.valmerex.TutwoStore.ui.coupon;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class CouponsListLayout$$ViewBinder<T extends CouponsListLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view has this id, and its message names the field.
    view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
