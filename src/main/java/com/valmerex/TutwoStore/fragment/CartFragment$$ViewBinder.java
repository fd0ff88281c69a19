/*
 * Connects a CartFragment to its views and click handlers. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target. It also attaches the
 * row-click, select-all and settle listeners, which call back into the fragment. unbind later
 * clears the same view fields, so the fragment drops its references to the views.
 */
package com.valmerex.TutwoStore.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class CartFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the list field and its item-click handler. Each row tap passes its
    // four arguments straight to target.onItemClick.
    view = finder.findRequiredView(source, R.id.frg_cart_goods_lv, "field 'mGoodsListView' and method 'onItemClick'");
    target.mGoodsListView = finder.castView(view, R.id.frg_cart_goods_lv, "field 'mGoodsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_cart_empty_info_2, "field 'emptyInfo2Tv'");
    target.emptyInfo2Tv = finder.castView(view, R.id.frg_cart_empty_info_2, "field 'emptyInfo2Tv'");
    view = finder.findRequiredView(source, R.id.frg_cart_empty_info_3, "field 'emptyInfo3Tv'");
    target.emptyInfo3Tv = finder.castView(view, R.id.frg_cart_empty_info_3, "field 'emptyInfo3Tv'");
    view = finder.findRequiredView(source, R.id.frg_cart_actionbar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.frg_cart_actionbar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.frg_cart_content_select_all_ctv, "field 'selectAllCtv' and method 'selectAll'");
    target.selectAllCtv = finder.castView(view, R.id.frg_cart_content_select_all_ctv, "field 'selectAllCtv'");
    // The debouncing listener ignores a click that lands while an earlier one is still pending, so
    // a rapid double tap does not toggle the selection twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.selectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.frg_cart_content_total_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = finder.castView(view, R.id.frg_cart_content_total_price_tv, "field 'totalPriceTv'");
    view = finder.findRequiredView(source, R.id.frg_cart_content_price_subtitle_tv, "field 'priceSubTitleTv'");
    target.priceSubTitleTv = finder.castView(view, R.id.frg_cart_content_price_subtitle_tv, "field 'priceSubTitleTv'");
    // The settle button is looked up only for its click handler and has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.frg_cart_content_settle_accounts_btn, "method 'settleAccounts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.settleAccounts();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mGoodsListView = null;
    target.emptyInfo2Tv = null;
    target.emptyInfo3Tv = null;
    target.mActionBar = null;
    target.selectAllCtv = null;
    target.totalPriceTv = null;
    target.priceSubTitleTv = null;
  }
}
