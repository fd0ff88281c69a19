/*
 * Puts CustomerOrderActivity's list view into its mListView field and sends each row tap to the
 * activity's onItemClick. unbind clears the field again.
 */
package com.valmerex.TutwoStore.activity.customer;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class CustomerOrderActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.customer.CustomerOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id belongs to the shared layout_common_listview layout, the same one the activity's
    // controller is built on.
    view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field reference is cleared. The item click listener stays on the view.
    target.mListView = null;
  }
}
