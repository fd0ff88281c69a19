/*
 * ButterKnife binder for SettleGoodsView. bind finds the icon image and the title, price, spec and
 * quantity text views by id in the source and casts each to its field type; unbind clears them. A
 * missing id makes findRequiredView fail, and a view of the wrong type makes castView fail, both
 * quoting the field name.
 */
package com.valmerex.TutwoStore.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.widget.BaseDraweeView;

public class SettleGoodsView$$ViewBinder<T extends com.valmerex.TutwoStore.widget.SettleGoodsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife.bind(this), source is the SettleGoodsView itself, so these ids resolve
    // among the children of its inflated layout.
    view = finder.findRequiredView(source, R.id.act_settle_icon_imv, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.act_settle_icon_imv, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.act_settle_title_tv, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.act_settle_title_tv, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.act_settle_price_tv, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.act_settle_price_tv, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.act_settle_spec_tv, "field 'specText'");
    target.specText = finder.castView(view, R.id.act_settle_spec_tv, "field 'specText'");
    view = finder.findRequiredView(source, R.id.act_settle_number_tv, "field 'numberText'");
    target.numberText = finder.castView(view, R.id.act_settle_number_tv, "field 'numberText'");
  }

  /**
   * After unbind, every field is null, so setCartItemModel must not run until the view is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.iconImage = null;
    target.titleText = null;
    target.priceText = null;
    target.specText = null;
    target.numberText = null;
  }
}
