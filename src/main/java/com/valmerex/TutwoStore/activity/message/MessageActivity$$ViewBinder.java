/*
 * Binds MessageActivity's required message list view into mListView and forwards its item clicks,
 * with all four arguments unchanged, to onItemClick. unbind clears the field.
 */
package com.valmerex.TutwoStore.activity.message;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast to AdapterView below relies on the view with this id being an AdapterView such as a
    // ListView.
    view = finder.findRequiredView(source, R.id.act_message_lv, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.act_message_lv, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
