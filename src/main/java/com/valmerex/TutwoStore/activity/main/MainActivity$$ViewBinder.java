/*
 * Connects MainActivity's four tab views to its fields and click handlers. For each tab, bind
 * looks up the required view by id in the source, stores it cast into the matching field, and
 * attaches a debouncing click listener that calls that tab's handler. unbind clears the four
 * fields.
 */
package com.valmerex.TutwoStore.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so the
    // message names both the field and the method left unbound.
    view = finder.findRequiredView(source, R.id.act_main_tab_index_tv, "field 'indexCkb' and method 'onIndexClicked'");
    target.indexCkb = finder.castView(view, R.id.act_main_tab_index_tv, "field 'indexCkb'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onIndexClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_tab_category_tv, "field 'cateCkb' and method 'onCateClicked'");
    target.cateCkb = finder.castView(view, R.id.act_main_tab_category_tv, "field 'cateCkb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_tab_cart_tv, "field 'cartCkb' and method 'onCartClicked'");
    target.cartCkb = finder.castView(view, R.id.act_main_tab_cart_tv, "field 'cartCkb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCartClicked();
      }
    });
    // The personal tab's handler is onMyClicked, whose name does not follow the field name.
    view = finder.findRequiredView(source, R.id.act_main_tab_personal_tv, "field 'personalCkb' and method 'onMyClicked'");
    target.personalCkb = finder.castView(view, R.id.act_main_tab_personal_tv, "field 'personalCkb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMyClicked();
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.indexCkb = null;
    target.cateCkb = null;
    target.cartCkb = null;
    target.personalCkb = null;
  }
}
