/*
 * Binds the views of the second password-recovery screen to a FindPwdTwoFragment. bind finds each
 * required view by id, casts the two password fields and two eye icons into the fragment, and sets
 * debounced listeners. The eye-icon listeners call the visibility toggles, and the finish-button
 * listener calls the reset method. unbind nulls the four view fields so the fragment releases
 * them.
 */
package com.valmerex.TutwoStore.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

// Generated code from Butter Knife. Do not modify!
public class FindPwdTwoFragment$$ViewBinder<T extends FindPwdTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_find_password_new_edit, "field 'mNewPwdEt'");
    target.mNewPwdEt = finder.castView(view, R.id.frg_find_password_new_edit, "field 'mNewPwdEt'");
    view = finder.findRequiredView(source, R.id.frg_find_password_new_again_edit, "field 'mNewPwdAgainEt'");
    target.mNewPwdAgainEt = finder.castView(view, R.id.frg_find_password_new_again_edit, "field 'mNewPwdAgainEt'");
    // Each eye icon is both stored in a field and made clickable, because the toggle changes its
    // image.
    view = finder.findRequiredView(source, R.id.new_password_is_visible, "field 'mPwdIsVisible' and method 'OnClickPwdIsVisible'");
    target.mPwdIsVisible = finder.castView(view, R.id.new_password_is_visible, "field 'mPwdIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickPwdIsVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.password_confirm_is_visible, "field 'mPwdConfirmIsVisible' and method 'OnClickPwdConfirmIsVisible'");
    target.mPwdConfirmIsVisible = finder.castView(view, R.id.password_confirm_is_visible, "field 'mPwdConfirmIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickPwdConfirmIsVisible();
      }
    });
    // The finish button is only wired to a click, so it has no field and unbind does not touch it.
    view = finder.findRequiredView(source, R.id.frg_find_password_two_btn, "method 'onClickResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickResetPassword();
      }
    });
  }

  /**
   * Clears exactly the four fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.mNewPwdEt = null;
    target.mNewPwdAgainEt = null;
    target.mPwdIsVisible = null;
    target.mPwdConfirmIsVisible = null;
  }
}
