/*
 * Wires the settle-accounts screen's views to the activity's fields and click handlers. bind looks
 * up each view by id in the given source, casts it to the field's type, stores it on the target,
 * and attaches debounced click listeners that call the target's handler methods. unbind sets the
 * same fields back to null. bind has to run before the activity touches any of these fields. Three
 * views are looked up only to receive a click listener and are never stored.
 */
package com.valmerex.TutwoStore.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class SettleAccountsActivity$$ViewBinder<T extends SettleAccountsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that gets both a field and a click listener, so the listener is
        // attached to the same instance that is stored in the field.
        View view;
        // findRequiredView fails with an error naming the description string when the id is absent
        // from the source. A layout lacking any of these ids therefore stops binding at that point
        // rather than leaving a null field behind.
        view = finder.findRequiredView(source, R.id.act_settle_delivery_layout, "field 'deliveryLayout' and method 'onClickDelivery'");
        target.deliveryLayout = finder.castView(view, R.id.act_settle_delivery_layout, "field 'deliveryLayout'");
        // DebouncingOnClickListener ignores clicks that arrive before it has reset after the
        // previous one, so a quick double tap reaches onClickDelivery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelivery();
            }
        });
        // Fields without a click handler are found and cast in one expression; castView's generic
        // return takes the field's declared type.
        target.memberPointLayout = finder.castView(finder.findRequiredView(source, R.id.act_settle_member_point_layout, "field 'memberPointLayout'"), R.id.act_settle_member_point_layout, "field 'memberPointLayout'");
        target.goodsListLayout = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_goods_item_lv, "field 'goodsListLayout'"), R.id.act_settle_accounts_goods_item_lv, "field 'goodsListLayout'");
        view = finder.findRequiredView(source, R.id.act_settle_accounts_addr_ll, "field 'addressView' and method 'onClickAddress'");
        target.addressView = finder.castView(view, R.id.act_settle_accounts_addr_ll, "field 'addressView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.act_settle_accounts_add_addr_btn, "field 'addAddrBtn' and method 'onClickAddAddress'");
        target.addAddrBtn = finder.castView(view, R.id.act_settle_accounts_add_addr_btn, "field 'addAddrBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddAddress();
            }
        });
        target.commentEdit = finder.castView(finder.findRequiredView(source, R.id.add_comment_et, "field 'commentEdit'"), R.id.add_comment_et, "field 'commentEdit'");
        target.deliveryText = finder.castView(finder.findRequiredView(source, R.id.act_settle_delivery_type, "field 'deliveryText'"), R.id.act_settle_delivery_type, "field 'deliveryText'");
        target.memberPointText = finder.castView(finder.findRequiredView(source, R.id.act_settle_member_point_title, "field 'memberPointText'"), R.id.act_settle_member_point_title, "field 'memberPointText'");
        target.mSwitchButton = finder.castView(finder.findRequiredView(source, R.id.act_settle_member_point_switch, "field 'mSwitchButton'"), R.id.act_settle_member_point_switch, "field 'mSwitchButton'");
        target.goodsTotalPriceText = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_goods_total_price_tv, "field 'goodsTotalPriceText'"), R.id.act_settle_accounts_goods_total_price_tv, "field 'goodsTotalPriceText'");
        target.freightText = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_freight_tv, "field 'freightText'"), R.id.act_settle_accounts_freight_tv, "field 'freightText'");
        target.discountPriceText = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_discount_price_tv, "field 'discountPriceText'"), R.id.act_settle_accounts_discount_price_tv, "field 'discountPriceText'");
        target.pointPriceText = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_point_discount_tv, "field 'pointPriceText'"), R.id.act_settle_accounts_point_discount_tv, "field 'pointPriceText'");
        target.totalPriceText = finder.castView(finder.findRequiredView(source, R.id.act_settle_accounts_total_price_tv, "field 'totalPriceText'"), R.id.act_settle_accounts_total_price_tv, "field 'totalPriceText'");
        target.couponTitleText = finder.castView(finder.findRequiredView(source, R.id.act_settle_coupon_title, "field 'couponTitleText'"), R.id.act_settle_coupon_title, "field 'couponTitleText'");
        // No castView here because the field is a plain View.
        target.couponDividerView = finder.findRequiredView(source, R.id.act_settle_coupon_divider, "field 'couponDividerView'");
        target.couponList = finder.castView(finder.findRequiredView(source, R.id.act_settle_coupon_list, "field 'couponList'"), R.id.act_settle_coupon_list, "field 'couponList'");
        target.discountLayout = finder.castView(finder.findRequiredView(source, R.id.act_settle_discount_layout, "field 'discountLayout'"), R.id.act_settle_discount_layout, "field 'discountLayout'");
        target.discountContentText = finder.castView(finder.findRequiredView(source, R.id.act_settle_discount_content, "field 'discountContentText'"), R.id.act_settle_discount_content, "field 'discountContentText'");
        target.discountList = finder.castView(finder.findRequiredView(source, R.id.act_settle_discount_list, "field 'discountList'"), R.id.act_settle_discount_list, "field 'discountList'");
        // Looked up only to attach the click handler. There is no field for this view, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.act_settle_discount_simple_layout, "method 'onClickDiscountList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDiscountList();
            }
        });
        view = finder.findRequiredView(source, R.id.act_settle_coupon_select, "method 'onClickSelectCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectCoupon();
            }
        });
        // A repeated tap before the debounce resets is ignored, which limits duplicate calls to
        // onClickSettleBtn and the confirm request it sends.
        view = finder.findRequiredView(source, R.id.act_settle_accounts_btn, "method 'onClickSettleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettleBtn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the stored fields; the click listeners stay on the views and still reference
        // the target.
        target.deliveryLayout = null;
        target.memberPointLayout = null;
        target.goodsListLayout = null;
        target.addressView = null;
        target.addAddrBtn = null;
        target.commentEdit = null;
        target.deliveryText = null;
        target.memberPointText = null;
        target.mSwitchButton = null;
        target.goodsTotalPriceText = null;
        target.freightText = null;
        target.discountPriceText = null;
        target.pointPriceText = null;
        target.totalPriceText = null;
        target.couponTitleText = null;
        target.couponDividerView = null;
        target.couponList = null;
        target.discountLayout = null;
        target.discountContentText = null;
        target.discountList = null;
    }
}
