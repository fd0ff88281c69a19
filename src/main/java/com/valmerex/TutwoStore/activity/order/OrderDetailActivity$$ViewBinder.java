/*
 * Connects each view of the order detail layout to a field of an OrderDetailActivity and wires its
 * click handlers, then clears those fields again. bind looks up every view by resource id in the
 * given source, casts it to the field's type and assigns it. Four of these views also get a click
 * listener that calls the matching target method. Two more views get only a listener and no field.
 * unbind sets back to null each field that bind assigned.
 */
package com.valmerex.TutwoStore.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, so the layout passed in
   * must contain every id below. The quoted description names the field or method in that error
   * message. Assignments run top to bottom, so a failure part way leaves the earlier fields set
   * and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_order_detail_status, "field 'mOrderDetailStatus'");
    // castView converts the found view to the declared type of the field. A layout view of a
    // different class therefore fails here, with the same description, rather than later inside
    // the activity.
    target.mOrderDetailStatus = finder.castView(view, R.id.act_order_detail_status, "field 'mOrderDetailStatus'");
    view = finder.findRequiredView(source, R.id.act_order_detail_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.act_order_detail_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.act_order_detail_user_phone, "field 'mUserPhone'");
    target.mUserPhone = finder.castView(view, R.id.act_order_detail_user_phone, "field 'mUserPhone'");
    view = finder.findRequiredView(source, R.id.act_order_detail_user_addr, "field 'mUserAddr'");
    target.mUserAddr = finder.castView(view, R.id.act_order_detail_user_addr, "field 'mUserAddr'");
    view = finder.findRequiredView(source, R.id.act_order_detail_logistics_layout, "field 'logisticsLayout'");
    // Unlike the neighbouring fields, this one is a RelativeLayout container; the activity toggles
    // its visibility as a whole rather than setting text on it.
    target.logisticsLayout = finder.castView(view, R.id.act_order_detail_logistics_layout, "field 'logisticsLayout'");
    view = finder.findRequiredView(source, R.id.act_order_detail_get_type, "field 'mGetType'");
    target.mGetType = finder.castView(view, R.id.act_order_detail_get_type, "field 'mGetType'");
    view = finder.findRequiredView(source, R.id.act_order_detail_waybillnumber, "field 'mWaybillNumber'");
    target.mWaybillNumber = finder.castView(view, R.id.act_order_detail_waybillnumber, "field 'mWaybillNumber'");
    view = finder.findRequiredView(source, R.id.act_order_detail_process_content, "field 'mProcessContent'");
    target.mProcessContent = finder.castView(view, R.id.act_order_detail_process_content, "field 'mProcessContent'");
    view = finder.findRequiredView(source, R.id.act_order_detail_process_time, "field 'mProcessTime'");
    target.mProcessTime = finder.castView(view, R.id.act_order_detail_process_time, "field 'mProcessTime'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_goods, "field 'mOrderGoods'");
    // A LinearLayout container rather than a text view; the activity adds one child per goods item
    // to it.
    target.mOrderGoods = finder.castView(view, R.id.layout_order_detail_goods, "field 'mOrderGoods'");
    view = finder.findRequiredView(source, R.id.act_order_detail_goods_count, "field 'mGoodsCount'");
    target.mGoodsCount = finder.castView(view, R.id.act_order_detail_goods_count, "field 'mGoodsCount'");
    view = finder.findRequiredView(source, R.id.act_order_detail_goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.act_order_detail_goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_goods_distribution, "field 'mDeliveryDefault'");
    target.mDeliveryDefault = finder.castView(view, R.id.act_order_detail_goods_distribution, "field 'mDeliveryDefault'");
    view = finder.findRequiredView(source, R.id.act_order_detail_goods_total_price, "field 'mGoodsTotalPrice'");
    target.mGoodsTotalPrice = finder.castView(view, R.id.act_order_detail_goods_total_price, "field 'mGoodsTotalPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_freight, "field 'mGoodsFreight'");
    target.mGoodsFreight = finder.castView(view, R.id.act_order_detail_freight, "field 'mGoodsFreight'");
    view = finder.findRequiredView(source, R.id.act_order_detail_discount_price, "field 'mDiscountPrice'");
    target.mDiscountPrice = finder.castView(view, R.id.act_order_detail_discount_price, "field 'mDiscountPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_bonus_point, "field 'mBonusPointPrice'");
    target.mBonusPointPrice = finder.castView(view, R.id.act_order_detail_bonus_point, "field 'mBonusPointPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.act_order_detail_total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_message_content, "field 'mMessageContent'");
    target.mMessageContent = finder.castView(view, R.id.act_order_detail_message_content, "field 'mMessageContent'");
    view = finder.findRequiredView(source, R.id.act_order_detail_order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.act_order_detail_order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.act_order_detail_pay_price, "field 'mPayPrice'");
    target.mPayPrice = finder.castView(view, R.id.act_order_detail_pay_price, "field 'mPayPrice'");
    view = finder.findRequiredView(source, R.id.act_order_detail_pay_way, "field 'mPayWay'");
    target.mPayWay = finder.castView(view, R.id.act_order_detail_pay_way, "field 'mPayWay'");
    view = finder.findRequiredView(source, R.id.act_order_detail_order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.act_order_detail_order_time, "field 'mOrderTime'");
    // From here on, the description names both a field and a method, because this view is assigned
    // to a field and also given a click listener.
    view = finder.findRequiredView(source, R.id.act_order_detail_delete, "field 'mOrderDelete' and method 'onClickOrderDelete'");
    target.mOrderDelete = finder.castView(view, R.id.act_order_detail_delete, "field 'mOrderDelete'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // reset, so a quick double tap runs onClickOrderDelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is final so the anonymous listener can capture it; the listener then holds the
        // activity for as long as the view keeps the listener.
        target.onClickOrderDelete();
      }
    });
    // The cancel view follows the same pattern: assigned to mOrderCancel, with clicks routed to
    // onClickOrderCancel.
    view = finder.findRequiredView(source, R.id.act_order_detail_cancel, "field 'mOrderCancel' and method 'onClickOrderCancel'");
    target.mOrderCancel = finder.castView(view, R.id.act_order_detail_cancel, "field 'mOrderCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOrderCancel();
      }
    });
    // Pay view: assigned to mOrderPay, with clicks calling onClickOrderPay.
    view = finder.findRequiredView(source, R.id.act_order_detail_pay, "field 'mOrderPay' and method 'onClickOrderPay'");
    target.mOrderPay = finder.castView(view, R.id.act_order_detail_pay, "field 'mOrderPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOrderPay();
      }
    });
    // Logistics button: assigned to mOrderLogistics, with clicks calling onClickGetLogistics.
    view = finder.findRequiredView(source, R.id.act_order_detail_logistics, "field 'mOrderLogistics' and method 'onClickGetLogistics'");
    target.mOrderLogistics = finder.castView(view, R.id.act_order_detail_logistics, "field 'mOrderLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickGetLogistics();
      }
    });
    // The consultation entry has no field, only a click binding, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.layout_order_detail_online_consultation, "method 'onClickToServiceOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickToServiceOnline();
      }
    });
    // The logistics detail entry likewise has no field; its clicks go to onClickToLogisticInfo.
    view = finder.findRequiredView(source, R.id.act_order_logistics_detail, "method 'onClickToLogisticInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickToLogisticInfo();
      }
    });
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer references the
   * views. The click listeners installed by bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mOrderDetailStatus = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddr = null;
    target.logisticsLayout = null;
    target.mGetType = null;
    target.mWaybillNumber = null;
    target.mProcessContent = null;
    target.mProcessTime = null;
    target.mOrderGoods = null;
    target.mGoodsCount = null;
    target.mGoodsPrice = null;
    target.mDeliveryDefault = null;
    target.mGoodsTotalPrice = null;
    target.mGoodsFreight = null;
    target.mDiscountPrice = null;
    target.mBonusPointPrice = null;
    target.mTotalPrice = null;
    target.mMessageContent = null;
    target.mOrderNumber = null;
    target.mPayPrice = null;
    target.mPayWay = null;
    target.mOrderTime = null;
    target.mOrderDelete = null;
    target.mOrderCancel = null;
    target.mOrderPay = null;
    target.mOrderLogistics = null;
  }
}
