/*
 * Connects the footmark screen's views to its fields through ButterKnife. bind looks up the swipe
 * list and the empty-state text in source, casts them into the target's fields, and forwards list
 * item clicks to target.onItemClick. unbind sets both fields back to null.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class FootMarkActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.FootMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, if the id is absent. The click
    // listener is attached to this view before the variable is reused for the empty text.
    view = finder.findRequiredView(source, R.id.layout_common_swpie_listview, "field 'swipeMenuListView' and method 'onItemClick'");
    target.swipeMenuListView = finder.castView(view, R.id.layout_common_swpie_listview, "field 'swipeMenuListView'");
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
    view = finder.findRequiredView(source, R.id.act_footmark_empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.act_footmark_empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.swipeMenuListView = null;
    target.emptyText = null;
  }
}
