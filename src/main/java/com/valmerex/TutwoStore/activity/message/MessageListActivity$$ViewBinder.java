/*
 * Binds the required list view from the shared common list layout into MessageListActivity's
 * mListView; unbind sets it back to null.
 */
package com.valmerex.TutwoStore.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
