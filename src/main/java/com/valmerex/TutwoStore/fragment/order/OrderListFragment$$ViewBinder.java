/*
 * Wires an OrderListFragment's views to its fields. bind finds the order list view and the
 * empty-state text in source, assigns both, and sends list item clicks to the fragment's
 * onItemClick. unbind clears both fields.
 */
package com.valmerex.TutwoStore.fragment.order;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class OrderListFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.order.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind if the layout lacks this id, so the field is never left
    // null; the description string names the affected members in that failure.
    view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> adapterView,
          View clickView,
          int position,
          long id
        ) {

          // All four arguments are passed on unchanged, so position still indexes the fragment's
          // order list.
          target.onItemClick(adapterView, clickView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.order_empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.order_empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    // Dropping both references lets the views be released while the fragment object stays alive.
    target.mListView = null;
    target.emptyText = null;
  }
}
