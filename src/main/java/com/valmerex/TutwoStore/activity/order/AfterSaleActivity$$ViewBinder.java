/*
 * Looks up the after-sale form's views by resource id through ButterKnife's Finder and stores six
 * of them in the activity's fields. It also attaches click handlers that route four views to the
 * activity's handler methods. bind must run once the layout is in place, because every lookup is
 * required and fails when an id is absent. unbind later clears only the six field references.
 */
package com.valmerex.TutwoStore.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.views.NumberPickLayout;

public class AfterSaleActivity$$ViewBinder<T extends AfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.application_type_text, "field 'mApplicationType'");
    target.mApplicationType = finder.castView(view, R.id.application_type_text, "field 'mApplicationType'");
    view = finder.findRequiredView(source, R.id.application_count, "field 'mNumberPick'");
    target.mNumberPick = finder.castView(view, R.id.application_count, "field 'mNumberPick'");
    view = finder.findRequiredView(source, R.id.application_reason_text, "field 'mApplicationReason'");
    target.mApplicationReason = finder.castView(view, R.id.application_reason_text, "field 'mApplicationReason'");
    view = finder.findRequiredView(source, R.id.detail_description, "field 'mDetailDescription'");
    target.mDetailDescription = finder.castView(view, R.id.detail_description, "field 'mDetailDescription'");
    view = finder.findRequiredView(source, R.id.refund_amount, "field 'mRefundAmount'");
    target.mRefundAmount = finder.castView(view, R.id.refund_amount, "field 'mRefundAmount'");
    // The goods photo view is both a field and a click target, so one lookup supplies the cast and
    // the listener, and the description names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.goods_photo, "field 'mGoodsPhoto' and method 'onClickChoicePhoto'");
    target.mGoodsPhoto = finder.castView(view, R.id.goods_photo, "field 'mGoodsPhoto'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the photo
    // chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChoicePhoto();
      }
    });
    // The type, reason and commit views are bound only for clicks and never stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.application_type_layout, "method 'onClickChooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChooseType();
      }
    });
    view = finder.findRequiredView(source, R.id.application_reason_layout, "method 'onClickChooseReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChooseReason();
      }
    });
    // Debouncing here keeps a quick double tap from sending the after-sale request twice.
    view = finder.findRequiredView(source, R.id.commit_application_btn, "method 'onClickCommitApplication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCommitApplication();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mApplicationType = null;
    target.mNumberPick = null;
    target.mApplicationReason = null;
    target.mDetailDescription = null;
    target.mRefundAmount = null;
    target.mGoodsPhoto = null;
  }
}
