/*
 * Connects the address list screen's views for ButterKnife. bind looks up the list view and the
 * add button in the source by id, stores them in the target's fields, and attaches a debounced
 * click handler that calls the target's onClickAddAddress. unbind clears both fields.
 */
package com.valmerex.TutwoStore.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class AddressManagerActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.address.AddressManagerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
    // The button is looked up once, stored in the field, and given the click listener that
    // forwards to the activity.
    view = finder.findRequiredView(source, R.id.address_add_btn, "field 'addBtn' and method 'onClickAddAddress'");
    target.addBtn = finder.castView(view, R.id.address_add_btn, "field 'addBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddAddress();
      }
    });
  }

  /**
   * Clears only the two fields; the listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.addBtn = null;
  }
}
