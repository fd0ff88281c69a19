/*
 * Connects the register screen's layout views to RegisterActivity's fields and click handlers.
 * bind looks up each required view by id in the source, casts it into the matching field and
 * attaches debounced click listeners that call the activity's handler methods. unbind clears the
 * five view fields so the activity no longer refers to them after teardown.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class RegisterActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the source, so a
    // layout lacking any of these views fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.act_register_account_et, "field 'mRegisterPhoneEt'");
    target.mRegisterPhoneEt = finder.castView(view, R.id.act_register_account_et, "field 'mRegisterPhoneEt'");
    view = finder.findRequiredView(source, R.id.act_register_password_et, "field 'mRegisterPwdEt'");
    target.mRegisterPwdEt = finder.castView(view, R.id.act_register_password_et, "field 'mRegisterPwdEt'");
    view = finder.findRequiredView(source, R.id.act_register_captcha_et, "field 'mCaptchaEt'");
    target.mCaptchaEt = finder.castView(view, R.id.act_register_captcha_et, "field 'mCaptchaEt'");
    // This view is both a field and a click target, so after the cast the listener is attached to
    // the same view.
    view = finder.findRequiredView(source, R.id.act_register_get_captcha_btn, "field 'mGetCaptcha' and method 'onClickGetCaptcha'");
    target.mGetCaptcha = finder.castView(view, R.id.act_register_get_captcha_btn, "field 'mGetCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickGetCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_is_visible, "field 'mPwdIsVisible' and method 'OnClickIsVisible'");
    target.mPwdIsVisible = finder.castView(view, R.id.act_register_is_visible, "field 'mPwdIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickIsVisible();
      }
    });
    // The register button is only a click target with no field, which is why unbind has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.act_register_btn, "method 'onClickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickRegister();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRegisterPhoneEt = null;
    target.mRegisterPwdEt = null;
    target.mCaptchaEt = null;
    target.mGetCaptcha = null;
    target.mPwdIsVisible = null;
  }
}
