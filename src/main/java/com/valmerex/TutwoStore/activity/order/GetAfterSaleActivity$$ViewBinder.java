/*
 * Binds the seven read-only views of the after-sale detail screen to the activity's fields, using
 * ButterKnife's Finder to look each one up by resource id. No click handlers are attached, so bind
 * only fills fields and unbind only clears them. Every lookup is required, so the detail layout
 * must contain all seven ids before bind runs.
 */
package com.valmerex.TutwoStore.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class GetAfterSaleActivity$$ViewBinder<T extends GetAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.after_sale_status, "field 'mAfterSaleStatus'");
    target.mAfterSaleStatus = finder.castView(view, R.id.after_sale_status, "field 'mAfterSaleStatus'");
    // The count is bound as a plain TextView here, although the same id holds a number picker on
    // the application form.
    view = finder.findRequiredView(source, R.id.application_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.application_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.application_reason, "field 'mReason'");
    target.mReason = finder.castView(view, R.id.application_reason, "field 'mReason'");
    view = finder.findRequiredView(source, R.id.application_detail_content, "field 'mDetailContent'");
    target.mDetailContent = finder.castView(view, R.id.application_detail_content, "field 'mDetailContent'");
    view = finder.findRequiredView(source, R.id.application_goods_photo, "field 'mGoodsPhoto'");
    target.mGoodsPhoto = finder.castView(view, R.id.application_goods_photo, "field 'mGoodsPhoto'");
    view = finder.findRequiredView(source, R.id.application_refund_amount, "field 'mRefundAmount'");
    target.mRefundAmount = finder.castView(view, R.id.application_refund_amount, "field 'mRefundAmount'");
    view = finder.findRequiredView(source, R.id.application_time, "field 'mApplicationTime'");
    target.mApplicationTime = finder.castView(view, R.id.application_time, "field 'mApplicationTime'");
  }

  /**
   * Nulls all seven fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAfterSaleStatus = null;
    target.mCount = null;
    target.mReason = null;
    target.mDetailContent = null;
    target.mGoodsPhoto = null;
    target.mRefundAmount = null;
    target.mApplicationTime = null;
  }
}
