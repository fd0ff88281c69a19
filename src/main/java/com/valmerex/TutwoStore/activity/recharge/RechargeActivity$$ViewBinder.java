/*
 * Connects the recharge screen's views to RechargeActivity for ButterKnife. bind stores the
 * balance label, total label, quantity picker, pay-method label and both amount radio buttons on
 * the target. The pay-method label and the two radio buttons also get click listeners, and the
 * recharge button gets only a listener. Every listener is debounced. unbind nulls the six stored
 * fields but leaves the listeners attached.
 */
package com.valmerex.TutwoStore.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_recharge_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.act_recharge_balance, "field 'mBalance'");
    // The quantity picker uses an id from the goods-spec layout, so the recharge layout has to
    // contain a view with that id or binding fails.
    view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_num_npl, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.layout_goods_spec_choose_num_npl, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.act_recharge_total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.act_recharge_total, "field 'mTotal'");
    // One lookup serves both the field and the click method, and the description names both in any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.act_recharge_method, "field 'mPayType' and method 'onClickChooseMethod'");
    target.mPayType = finder.castView(view, R.id.act_recharge_method, "field 'mPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChooseMethod();
      }
    });
    view = finder.findRequiredView(source, R.id.act_recharge_fifty, "field 'mFifty' and method 'onClickFifty'");
    target.mFifty = finder.castView(view, R.id.act_recharge_fifty, "field 'mFifty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFifty();
      }
    });
    view = finder.findRequiredView(source, R.id.act_recharge_hundred, "field 'mHundred' and method 'onClickHundred'");
    target.mHundred = finder.castView(view, R.id.act_recharge_hundred, "field 'mHundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHundred();
      }
    });
    view = finder.findRequiredView(source, R.id.act_recharge_button, "method 'onClickRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRecharge();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBalance = null;
    target.mNumber = null;
    target.mTotal = null;
    target.mPayType = null;
    target.mFifty = null;
    target.mHundred = null;
  }
}
