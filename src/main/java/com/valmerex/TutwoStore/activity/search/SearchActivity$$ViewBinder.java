/*
 * Connects the search screen's views to a SearchActivity instance. bind looks up each view by
 * resource id in source and casts it to the type of its target field. For clickable views it also
 * attaches a listener that calls a method on the activity. unbind clears only the field
 * references, so the listeners set in bind stay on their views. Each description string names the
 * field or method it serves and appears in the error ButterKnife raises when a required view is
 * missing or has the wrong type.
 */
package com.valmerex.TutwoStore.activity.search;

import android.view.View;

import com.valmerex.TutwoStore.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Steps run in field order, and findRequiredView throws when an id is absent from source.
   * Binding then stops midway with the earlier fields already assigned. The one local view is
   * reused for every id, so each listener goes on the view found just before it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_search_qrcode_action, "field 'mActionItemView'");
    target.mActionItemView = finder.castView(view, R.id.act_search_qrcode_action, "field 'mActionItemView'");
    view = finder.findRequiredView(source, R.id.act_search_edt, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.act_search_edt, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.act_search_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.act_search_drawer, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.act_search_filter_drawer, "field 'mFilterDrawer'");
    target.mFilterDrawer = finder.castView(view, R.id.act_search_filter_drawer, "field 'mFilterDrawer'");
    // The result grid is bound both as a field and as an item-click source. The cast to
    // AdapterView holds because castView has already produced the GridView field from this same
    // view.
    view = finder.findRequiredView(source, R.id.act_search_result_gv, "field 'mResultGridView' and method 'onItemClick'");
    target.mResultGridView = finder.castView(view, R.id.act_search_result_gv, "field 'mResultGridView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Passes the adapter view, row, position and id through unchanged, and
          // SearchActivity.onItemClick looks up the item from the adapter itself.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_history_lv, "field 'mHistoryLv' and method 'onHistoryItemClick'");
    target.mHistoryLv = finder.castView(view, R.id.act_search_history_lv, "field 'mHistoryLv'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // The position counts the history list's header row. The activity reads the item through
          // parent.getAdapter(), which on a ListView with headers is the wrapping adapter, so
          // positions still line up.
          target.onHistoryItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_container_fl, "field 'mContainerFl'");
    target.mContainerFl = finder.castView(view, R.id.act_search_container_fl, "field 'mContainerFl'");
    view = finder.findRequiredView(source, R.id.act_search_sort_comprehensive_view, "field 'sortComprehensiveView' and method 'onComprehensiveClick'");
    target.sortComprehensiveView = finder.castView(view, R.id.act_search_sort_comprehensive_view, "field 'sortComprehensiveView'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap opens the sort window only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onComprehensiveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_sort_comprehensive_ctv, "field 'sortComprehensiveCtv'");
    target.sortComprehensiveCtv = finder.castView(view, R.id.act_search_sort_comprehensive_ctv, "field 'sortComprehensiveCtv'");
    view = finder.findRequiredView(source, R.id.act_search_sort_price_view, "field 'sortPriceView' and method 'onPriceClick'");
    target.sortPriceView = finder.castView(view, R.id.act_search_sort_price_view, "field 'sortPriceView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPriceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_sort_sales_view, "field 'sortSalesView' and method 'onSalesClick'");
    target.sortSalesView = finder.castView(view, R.id.act_search_sort_sales_view, "field 'sortSalesView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSalesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.act_search_filter_view, "field 'filterTv' and method 'onFilterClick'");
    target.filterTv = finder.castView(view, R.id.act_search_filter_view, "field 'filterTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterClick();
        }
      });
    // The back and voice buttons are bound only for their click methods and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.act_search_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.frg_cate_search_voice, "method 'onClickVoiceSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickVoiceSearch();
        }
      });
  }

  /**
   * Nulls every field that bind assigned so the activity no longer holds the views. The listeners
   * from bind stay attached, and any sort or filter handler that runs after this would dereference
   * a null field.
   */
  @Override public void unbind(T target) {
    target.mActionItemView = null;
    target.mEditText = null;
    target.mDrawerLayout = null;
    target.mFilterDrawer = null;
    target.mResultGridView = null;
    target.mHistoryLv = null;
    target.mContainerFl = null;
    target.sortComprehensiveView = null;
    target.sortComprehensiveCtv = null;
    target.sortPriceView = null;
    target.sortSalesView = null;
    target.filterTv = null;
  }
}
