/*
 * Wires the detail activity's view fields and click handlers to the inflated layout. bind looks up
 * each required view by resource id through the ButterKnife finder, casts it to the field's type
 * and stores it on the target. For clickable views it also attaches a debouncing listener that
 * forwards to the matching activity method. unbind clears the eight view fields. bind must run
 * after the layout holding these ids exists, because findRequiredView throws when an id is not
 * found.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.ui.vertical.VerticalViewPager;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description is used only in the error ButterKnife raises when the view is absent
    // or of the wrong type.
    target.mViewPager = ((VerticalViewPager) finder.castView((View) finder.findRequiredView(source, R.id.act_goods_detail_dvp, "field 'mViewPager'"), R.id.act_goods_detail_dvp, "field 'mViewPager'"));
    target.topBarLl1 = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_goods_detail_top_bar_1, "field 'topBarLl1'"), R.id.act_goods_detail_top_bar_1, "field 'topBarLl1'"));
    target.topBarLl2 = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_goods_detail_top_bar_2, "field 'topBarLl2'"), R.id.act_goods_detail_top_bar_2, "field 'topBarLl2'"));
    // One local is reused for every clickable view, because each such view needs both a field
    // assignment and a listener from a single lookup.
    View view;
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_go_to_cart_tv, "field 'go2CartView' and method 'go2Cart'");
    target.go2CartView = ((TextView) finder.castView(view, R.id.act_goods_detail_go_to_cart_tv, "field 'go2CartView'"));
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls go2Cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.go2Cart();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_add_to_favor_ctv, "field 'addFavorView' and method 'onFavor'");
    target.addFavorView = ((TextView) finder.castView(view, R.id.act_goods_detail_add_to_favor_ctv, "field 'addFavorView'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFavor();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_add_to_cart_tv, "field 'cartText' and method 'add2Cart'");
    target.cartText = ((TextView) finder.castView(view, R.id.act_goods_detail_add_to_cart_tv, "field 'cartText'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.add2Cart();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_buy_now_tv, "field 'buyText' and method 'buyNow'");
    target.buyText = ((TextView) finder.castView(view, R.id.act_goods_detail_buy_now_tv, "field 'buyText'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyNow();
      }
    });
    // The out-of-stock label only gets a field and no listener; bindGoodsDetail toggles its
    // visibility.
    target.oosText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.act_goods_detail_oos_tv, "field 'oosText'"), R.id.act_goods_detail_oos_tv, "field 'oosText'"));
    // The back and share views have no field and are looked up only to attach listeners, so unbind
    // has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_back_imv, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_back_imv_2, "method 'onBack2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack2();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_share_imv, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_goods_detail_share_imv_2, "method 'onShare2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShare2();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the listeners stay attached to the views and still hold the target.
    target.mViewPager = null;
    target.topBarLl1 = null;
    target.topBarLl2 = null;
    target.go2CartView = null;
    target.addFavorView = null;
    target.cartText = null;
    target.buyText = null;
    target.oosText = null;
  }
}
