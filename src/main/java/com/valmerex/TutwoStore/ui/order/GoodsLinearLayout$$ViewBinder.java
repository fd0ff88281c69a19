/*
 * Attaches a GoodsLinearLayout to the five display views and three action buttons of its
 * order-item layout, and wires each button's click to its handler method on the target. unbind
 * nulls all eight fields but leaves the click listeners on the views.
 */
package com.valmerex.TutwoStore.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsLinearLayout$$ViewBinder<T extends GoodsLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception quoting the description if its id is missing from the
    // inflated layout, so the layout must supply all eight ids.
    view = finder.findRequiredView(source, R.id.layout_order_detail_item_title, "field 'mGoodsDescription'");
    target.mGoodsDescription = finder.castView(view, R.id.layout_order_detail_item_title, "field 'mGoodsDescription'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_item_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.layout_order_detail_item_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_item_count, "field 'mGoodsCount'");
    target.mGoodsCount = finder.castView(view, R.id.layout_order_detail_item_count, "field 'mGoodsCount'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_item_specifications, "field 'mGoodsSpecifications'");
    target.mGoodsSpecifications = finder.castView(view, R.id.layout_order_detail_item_specifications, "field 'mGoodsSpecifications'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_item_icon, "field 'mGoodsThumbnail'");
    target.mGoodsThumbnail = finder.castView(view, R.id.layout_order_detail_item_icon, "field 'mGoodsThumbnail'");
    // The description names both the field and the method because this one view feeds the
    // saleAfterBtn field and the OnClickGoodsSaleafter handler.
    view = finder.findRequiredView(source, R.id.layout_order_item_saleafter, "field 'saleAfterBtn' and method 'OnClickGoodsSaleafter'");
    target.saleAfterBtn = finder.castView(view, R.id.layout_order_item_saleafter, "field 'saleAfterBtn'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before clicks are re-enabled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClickGoodsSaleafter();
      }
    });
    // The rate and add-rate buttons follow the same pattern, with each tap forwarding to
    // OnClickGoodsRate or OnClickGoodsAddRate on the target.
    view = finder.findRequiredView(source, R.id.layout_order_item_rate, "field 'rateBtn' and method 'OnClickGoodsRate'");
    target.rateBtn = finder.castView(view, R.id.layout_order_item_rate, "field 'rateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClickGoodsRate();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order_item_addrate, "field 'addRateBtn' and method 'OnClickGoodsAddRate'");
    target.addRateBtn = finder.castView(view, R.id.layout_order_item_addrate, "field 'addRateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClickGoodsAddRate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGoodsDescription = null;
    target.mGoodsPrice = null;
    target.mGoodsCount = null;
    target.mGoodsSpecifications = null;
    target.mGoodsThumbnail = null;
    target.saleAfterBtn = null;
    target.rateBtn = null;
    target.addRateBtn = null;
  }
}
