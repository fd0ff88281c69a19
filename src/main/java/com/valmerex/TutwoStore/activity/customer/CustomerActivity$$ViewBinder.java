/*
 * Puts CustomerActivity's list view into its mListView field and sends each row tap on that list
 * to the activity's onItemClick. unbind clears the field again.
 */
package com.valmerex.TutwoStore.activity.customer;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class CustomerActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.customer.CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text ButterKnife uses in its error if the layout has no view
    // with this id. It names both the field and the handler that needed the view.
    view = finder.findRequiredView(source, R.id.act_customer_lv, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.act_customer_lv, "field 'mListView'");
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
    // Only the field reference is dropped. The click listener set in bind stays on the view
    // itself.
    target.mListView = null;
  }
}
