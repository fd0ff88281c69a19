/*
 * Wires a SearchSortWindow to its inflated layout: bind finds the required list view, stores it in
 * mListView and routes every row click to the window's onItemClick, while unbind drops the stored
 * reference.
 */
package com.valmerex.TutwoStore.popwindow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class SearchSortWindow$$ViewBinder<T extends SearchSortWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_search_sort_window_lv, "field 'mListView' and method 'onItemClick'");
    // The same view gets both the field and the click listener, so the handler always belongs to
    // the stored list.
    target.mListView = finder.castView(view, R.id.act_search_sort_window_lv, "field 'mListView'");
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
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
