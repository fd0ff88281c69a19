/*
 * Binds VIPLoginActivity's card-number field, password field and eye icon from the source view by
 * id, and attaches debouncing click listeners. The eye icon calls OnClickIsVisible and the login
 * button calls onClickVipLogin. Because the eye icon is both a field and a click target, one
 * lookup serves both. unbind nulls the three fields and leaves the listeners attached.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class VIPLoginActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.VIPLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.membership_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.membership_password, "field 'mPassWord'");
    target.mPassWord = finder.castView(view, R.id.membership_password, "field 'mPassWord'");
    view = finder.findRequiredView(source, R.id.membership_is_visible, "field 'mPwdVisible' and method 'OnClickIsVisible'");
    target.mPwdVisible = finder.castView(view, R.id.membership_is_visible, "field 'mPwdVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickIsVisible();
      }
    });
    // The login button is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.membership_login, "method 'onClickVipLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVipLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNumber = null;
    target.mPassWord = null;
    target.mPwdVisible = null;
  }
}
