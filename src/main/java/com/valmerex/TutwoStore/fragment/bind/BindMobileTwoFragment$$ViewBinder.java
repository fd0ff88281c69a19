/*
 * Connects the fragment's views to its fields by resource id and attaches click listeners that
 * forward to the fragment's handler methods. unbind later clears the same fields. bind has to run
 * on the inflated layout: findRequiredView fails when an id is absent, and the description string
 * names the field or method in that error.
 */
package com.valmerex.TutwoStore.fragment.bind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class BindMobileTwoFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.bind.BindMobileTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up first, then castView checks that it fits the field's declared type
    // before the assignment.
    view = finder.findRequiredView(source, R.id.bind_phone_mobile, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.bind_phone_mobile, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.bind_phone_captcha, "field 'mCaptcha'");
    target.mCaptcha = finder.castView(view, R.id.bind_phone_captcha, "field 'mCaptcha'");
    view = finder.findRequiredView(source, R.id.bind_phone_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.bind_phone_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.bind_phone_password_confirm, "field 'mPasswordConfirm'");
    target.mPasswordConfirm = finder.castView(view, R.id.bind_phone_password_confirm, "field 'mPasswordConfirm'");
    // This view both fills a field and receives a listener, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.user_password_is_visible, "field 'mPwdIsVisible' and method 'OnClickPwdIsVisible'");
    target.mPwdIsVisible = finder.castView(view, R.id.user_password_is_visible, "field 'mPwdIsVisible'");
    // The debouncing listener filters rapid repeat taps before doClick, so a double tap runs the
    // handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.OnClickPwdIsVisible();
        }
      });
    view = finder.findRequiredView(source, R.id.user_password_confirm_is_visible, "field 'mPwdConfirmIsVisible' and method 'OnClickPwdConfirmIsVisible'");
    target.mPwdConfirmIsVisible = finder.castView(view, R.id.user_password_confirm_is_visible, "field 'mPwdConfirmIsVisible'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.OnClickPwdConfirmIsVisible();
        }
      });
    view = finder.findRequiredView(source, R.id.get_captcha, "field 'mGetCaptcha' and method 'onClickGetCaptcha'");
    target.mGetCaptcha = finder.castView(view, R.id.get_captcha, "field 'mGetCaptcha'");
    // Tapping here starts the fragment's captcha request; the fragment itself disables this same
    // button during the countdown.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickGetCaptcha();
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_password_title, "field 'passwordTitleText'");
    target.passwordTitleText = finder.castView(view, R.id.bind_phone_password_title, "field 'passwordTitleText'");
    view = finder.findRequiredView(source, R.id.bind_phone_password_again_layout, "field 'passwordAgainLayout'");
    target.passwordAgainLayout = finder.castView(view, R.id.bind_phone_password_again_layout, "field 'passwordAgainLayout'");
    // The complete button is looked up only to attach a listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bind_phone_complete, "method 'onClickCompleteBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickCompleteBind();
        }
      });
  }

  /**
   * Only the fields bind assigned are set to null. The listeners stay on the views, which still
   * point at the target.
   */
  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mCaptcha = null;
    target.mPassword = null;
    target.mPasswordConfirm = null;
    target.mPwdIsVisible = null;
    target.mPwdConfirmIsVisible = null;
    target.mGetCaptcha = null;
    target.passwordTitleText = null;
    target.passwordAgainLayout = null;
  }
}
