/*
 * Binds the views of the first password-recovery screen to a FindPwdOneFragment. bind looks up
 * each required view by id in the source, casts it into the matching fragment field, and attaches
 * debounced click listeners that call the fragment's get-captcha and next-step methods. unbind
 * clears the three view fields so the fragment stops holding them. bind must run before the
 * fragment reads any of those fields.
 */
package com.valmerex.TutwoStore.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

// Generated code from Butter Knife. Do not modify!
public class FindPwdOneFragment$$ViewBinder<T extends FindPwdOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_find_password_account_et, "field 'mAccountPhoneEt'");
    target.mAccountPhoneEt = finder.castView(view, R.id.frg_find_password_account_et, "field 'mAccountPhoneEt'");
    view = finder.findRequiredView(source, R.id.frg_find_password_captcha_et, "field 'mCaptchaEt'");
    target.mCaptchaEt = finder.castView(view, R.id.frg_find_password_captcha_et, "field 'mCaptchaEt'");
    view = finder.findRequiredView(source, R.id.frg_find_password_get_captcha_btn, "field 'mGetCaptcha' and method 'onClickGetCaptcha'");
    target.mGetCaptcha = finder.castView(view, R.id.frg_find_password_get_captcha_btn, "field 'mGetCaptcha'");
    // The listener captures the final target, so each click calls the fragment that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickGetCaptcha();
      }
    });
    // The next-step button gets a click listener but is not stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.frg_find_password_one_btn, "method 'onClickFindPwdOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickFindPwdOne();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAccountPhoneEt = null;
    target.mCaptchaEt = null;
    target.mGetCaptcha = null;
  }
}
