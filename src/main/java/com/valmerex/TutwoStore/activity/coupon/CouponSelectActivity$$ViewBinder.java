/*
 * Connects CouponSelectActivity to its layout: bind stores the coupon ListView in mListView and
 * sends OK-button clicks to onSelectCouponOk. unbind clears mListView but leaves the click
 * listener on the button.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class CouponSelectActivity$$ViewBinder<T extends CouponSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_coupon_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.act_coupon_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.act_coupon_ok_btn, "method 'onSelectCouponOk'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCouponOk();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
