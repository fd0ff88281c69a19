/*
 * Connects GoodsSpecChooseWindow's annotated fields and click handlers to the views of its
 * inflated layout. bind looks up each required view by id in source and casts it into the matching
 * target field. For the four button ids it also attaches a listener that forwards to onOk,
 * onAdd2Cart, onBuyNow or onCloseClick. unbind clears the ten view fields again.
 */
package com.valmerex.TutwoStore.popwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

/**
 * The binder writes the window's view fields directly, so those fields must stay visible within
 * this package rather than private.
 */
public class GoodsSpecChooseWindow$$ViewBinder<T extends GoodsSpecChooseWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView rejects an id missing from source, and the quoted text names the field
        // or method that needed it.
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_spec_list_ll, "field 'mSpecLl'");
        target.mSpecLl = finder.castView(view, R.id.layout_goods_spec_choose_spec_list_ll, "field 'mSpecLl'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.layout_goods_spec_choose_title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_price_tv, "field 'mPriceTv'");
        target.mPriceTv = finder.castView(view, R.id.layout_goods_spec_choose_price_tv, "field 'mPriceTv'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_origin_price_tv, "field 'mOriginPriceTv'");
        target.mOriginPriceTv = finder.castView(view, R.id.layout_goods_spec_choose_origin_price_tv, "field 'mOriginPriceTv'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_icon_imv, "field 'mIconImv'");
        target.mIconImv = finder.castView(view, R.id.layout_goods_spec_choose_icon_imv, "field 'mIconImv'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_num_npl, "field 'mNumberPickLayout'");
        target.mNumberPickLayout = finder.castView(view, R.id.layout_goods_spec_choose_num_npl, "field 'mNumberPickLayout'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_limit_tv, "field 'mLimitTv'");
        target.mLimitTv = finder.castView(view, R.id.layout_goods_spec_choose_limit_tv, "field 'mLimitTv'");
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_ok_btn, "field 'okBtn' and method 'onOk'");
        target.okBtn = finder.castView(view, R.id.layout_goods_spec_choose_ok_btn, "field 'okBtn'");
        // DebouncingOnClickListener does not forward rapid repeated taps one by one, so a double
        // tap does not run onOk twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.onOk();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_add2cart_btn, "field 'add2CartBtn' and method 'onAdd2Cart'");
        target.add2CartBtn = finder.castView(view, R.id.layout_goods_spec_choose_add2cart_btn, "field 'add2CartBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.onAdd2Cart();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_buy_now_btn, "field 'buyNowBtn' and method 'onBuyNow'");
        target.buyNowBtn = finder.castView(view, R.id.layout_goods_spec_choose_buy_now_btn, "field 'buyNowBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.onBuyNow();
            }
        });
        // The close button has a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.layout_goods_spec_choose_close_btn, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the listeners set in bind stay on their views and still
        // refer to target.
        target.mSpecLl = null;
        target.mTitleTv = null;
        target.mPriceTv = null;
        target.mOriginPriceTv = null;
        target.mIconImv = null;
        target.mNumberPickLayout = null;
        target.mLimitTv = null;
        target.okBtn = null;
        target.add2CartBtn = null;
        target.buyNowBtn = null;
    }
}
