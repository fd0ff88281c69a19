/*
 * Wires a GoodsRateActivity's fields to views found in the given source and sends the submit
 * button's clicks to the activity. bind looks up each id with findRequiredView, which fails if the
 * view is absent, casts it to the field's type and stores it on the target. unbind nulls the same
 * five fields. The fields are usable only between these two calls.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsRateActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.goods.GoodsRateActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_product_icon, "field 'mGoodsIcon'");
    // castView takes its target type from the field being assigned, so a layout view of another
    // class fails here rather than at first use.
    target.mGoodsIcon = finder.castView(view, R.id.act_product_icon, "field 'mGoodsIcon'");
    view = finder.findRequiredView(source, R.id.act_product_title, "field 'mProductTitleTv'");
    target.mProductTitleTv = finder.castView(view, R.id.act_product_title, "field 'mProductTitleTv'");
    view = finder.findRequiredView(source, R.id.act_product_spec, "field 'mProductSpecTv'");
    target.mProductSpecTv = finder.castView(view, R.id.act_product_spec, "field 'mProductSpecTv'");
    view = finder.findRequiredView(source, R.id.act_product_content, "field 'mRateContent'");
    target.mRateContent = finder.castView(view, R.id.act_product_content, "field 'mRateContent'");
    view = finder.findRequiredView(source, R.id.act_product_spec_layout, "field 'specLayout'");
    target.specLayout = finder.castView(view, R.id.act_product_spec_layout, "field 'specLayout'");
    // The submit button is not kept in a field; only its click is wired to onClickSubmitRate. The
    // debouncing listener drops taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.act_product_btn, "method 'onClickSubmitRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSubmitRate();
        }
      });
  }

  /**
   * Only the five fields are cleared. The click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mGoodsIcon = null;
    target.mProductTitleTv = null;
    target.mProductSpecTv = null;
    target.mRateContent = null;
    target.specLayout = null;
  }
}
