/*
 * Connects the views of an OrderPayActivity layout to the activity's fields and wires five
 * clickable views to its handler methods through Butter Knife's Finder. bind looks up each id in
 * source, casts it and assigns seven widget fields, then attaches a debouncing click listener to
 * each of the five click targets. unbind clears only the seven fields. The layout holding these
 * ids must already be present in source, because findRequiredView fails with the given description
 * when an id is missing.
 */
package com.valmerex.TutwoStore.activity.order;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the target member, so a failed lookup or cast reports which field
   * or handler it was for. The single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pay_order_layout, "field 'orderLayout'");
    // castView converts the found view to the declared type of the field, TableLayout here and
    // TextView for the six fields below.
    target.orderLayout = finder.castView(view, R.id.act_pay_order_layout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.act_pay_order_number, "field 'numberText'");
    target.numberText = finder.castView(view, R.id.act_pay_order_number, "field 'numberText'");
    view = finder.findRequiredView(source, R.id.act_pay_order_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.act_pay_order_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.act_pay_order_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.act_pay_order_address, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.act_pay_order_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.act_pay_order_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.act_pay_order_mobile, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.act_pay_order_mobile, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.act_pay_order_zipcode, "field 'zipCodeText'");
    target.zipCodeText = finder.castView(view, R.id.act_pay_order_zipcode, "field 'zipCodeText'");
    // Click targets are not stored in fields. Only the listener ties the view to the activity, and
    // it calls back through the captured target.
    view = finder.findRequiredView(source, R.id.act_pay_order_detail, "method 'onClickOrderDetail'");
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass. A quick double tap therefore runs the handler, and any payment request
    // behind it, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickOrderDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pay_shopping, "method 'onClickShopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickShopping();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pay_ali_pay, "method 'onClickAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickAliPay();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pay_wechat_pay, "method 'onClickWechatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickWechatPay();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pay_union_pay, "method 'onClickUnionPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickUnionPay();
      }
    });
  }

  /**
   * Only field references are cleared here. The click listeners set in bind stay attached to their
   * views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.orderLayout = null;
    target.numberText = null;
    target.priceText = null;
    target.addressText = null;
    target.nameText = null;
    target.mobileText = null;
    target.zipCodeText = null;
  }
}
