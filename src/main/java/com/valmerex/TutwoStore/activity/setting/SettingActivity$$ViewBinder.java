/*
 * Attaches SettingActivity to its layout. bind stores the push switch and the cache size label in
 * the activity, then routes clicks on upgrade, clear cache, about and sign out to their handlers.
 * It does this through debouncing listeners that drop a click arriving while the previous one is
 * still pending. unbind clears only the two stored fields.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class SettingActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_setting_push_message, "field 'isPushMessage'");
    target.isPushMessage = finder.castView(view, R.id.act_setting_push_message, "field 'isPushMessage'");
    view = finder.findRequiredView(source, R.id.act_setting_cache_tv, "field 'cacheSizeText'");
    target.cacheSizeText = finder.castView(view, R.id.act_setting_cache_tv, "field 'cacheSizeText'");
    // The four click targets are looked up only to receive listeners and no field holds them. A
    // missing id still fails when bind runs, with the method name in the message.
    view = finder.findRequiredView(source, R.id.act_setting_version_upgrade, "method 'upgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgrade();
      }
    });
    view = finder.findRequiredView(source, R.id.act_setting_clear_cache, "method 'onClickClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.act_setting_about, "method 'onClickAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.act_setting_sign_out, "method 'onClickSignOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignOut();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.isPushMessage = null;
    target.cacheSizeText = null;
  }
}
