/*
 * Connects AddCouponActivity to its layout. bind finds the coupon-number input and the add button
 * in source, stores the input in mCouponNumber and sends button clicks to onClickAddCoupon. unbind
 * clears the stored field.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class AddCouponActivity$$ViewBinder<T extends AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the member in the error that is raised if this id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.act_add_coupon_edt, "field 'mCouponNumber'");
    target.mCouponNumber = finder.castView(view, R.id.act_add_coupon_edt, "field 'mCouponNumber'");
    view = finder.findRequiredView(source, R.id.act_add_coupon_btn, "method 'onClickAddCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCoupon();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCouponNumber = null;
  }
}
