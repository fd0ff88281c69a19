/*
 * Connects AboutUsActivity to its inflated layout. bind stores the version text view in the
 * activity and sends share clicks to onClickShare, and unbind clears the stored field.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class AboutUsActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.setting.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout without
    // this view fails when bind runs.
    view = finder.findRequiredView(source, R.id.act_about_us_version, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.act_about_us_version, "field 'versionText'");
    view = finder.findRequiredView(source, R.id.act_about_us_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.versionText = null;
  }
}
