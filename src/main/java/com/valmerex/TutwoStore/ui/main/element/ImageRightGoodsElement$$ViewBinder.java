/*
 * Connects ImageRightGoodsElement's four fields to the image, title and two price views by their
 * element_goods ids when BaseElement's constructor calls ButterKnife.bind. unbind sets all four
 * back to null. Each lookup uses findRequiredView, and the quoted string names the field being
 * bound.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class ImageRightGoodsElement$$ViewBinder<T extends ImageRightGoodsElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
