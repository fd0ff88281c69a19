/*
 * Attaches an ImageTopGoodsElement to the image, title and two price views of its layout. unbind
 * nulls all four references so the element no longer holds them.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class ImageTopGoodsElement$$ViewBinder<T extends ImageTopGoodsElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception naming the field if its id is missing. castView fails
    // the same way if the view's class does not match the field's type.
    view = finder.findRequiredView(source, R.id.element_goods_image, "field 'eleGoodsImage'");
    target.eleGoodsImage = finder.castView(view, R.id.element_goods_image, "field 'eleGoodsImage'");
    view = finder.findRequiredView(source, R.id.element_goods_title, "field 'eleGoodsTitle'");
    target.eleGoodsTitle = finder.castView(view, R.id.element_goods_title, "field 'eleGoodsTitle'");
    view = finder.findRequiredView(source, R.id.element_goods_price1, "field 'eleGoodsPrice1'");
    target.eleGoodsPrice1 = finder.castView(view, R.id.element_goods_price1, "field 'eleGoodsPrice1'");
    view = finder.findRequiredView(source, R.id.element_goods_price2, "field 'eleGoodsPrice2'");
    target.eleGoodsPrice2 = finder.castView(view, R.id.element_goods_price2, "field 'eleGoodsPrice2'");
  }

  @Override public void unbind(T target) {
    target.eleGoodsImage = null;
    target.eleGoodsTitle = null;
    target.eleGoodsPrice1 = null;
    target.eleGoodsPrice2 = null;
  }
}
