/*
 * Connects CouponActivity to its layout: bind stores the fragment container in mContainer, which
 * initCouponsLayout needs to be set, and unbind clears it.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_fragment_container_fl, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.layout_fragment_container_fl, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
