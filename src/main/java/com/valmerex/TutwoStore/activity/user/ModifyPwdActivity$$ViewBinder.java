/*
 * Binds ModifyPwdActivity's views using ButterKnife. Three password fields and three eye icons are
 * looked up by id and cast into the activity's fields, and any missing view fails the binding.
 * Each eye icon gets a debouncing click listener that calls its visibility toggle. The confirm
 * button has no field and only gets a listener that calls onClickModifyPwd. unbind nulls all six
 * fields but leaves the listeners on the views.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved one after another through findRequiredView, so the first missing id stops
   * binding at that point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_password, "field 'mCurrentPwd'");
    target.mCurrentPwd = finder.castView(view, R.id.current_password, "field 'mCurrentPwd'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.new_password, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'mNewPwdConfirm'");
    target.mNewPwdConfirm = finder.castView(view, R.id.new_password_confirm, "field 'mNewPwdConfirm'");
    // This view is both stored in a field and given a listener. Its description string names both
    // uses, so a lookup failure reports each one.
    view = finder.findRequiredView(source, R.id.current_password_is_visible, "field 'mCurrentPwdIsVisible' and method 'OnClickCurrentPwdIsVisible'");
    target.mCurrentPwdIsVisible = finder.castView(view, R.id.current_password_is_visible, "field 'mCurrentPwdIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickCurrentPwdIsVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.new_password_is_visible, "field 'mNewCurrentPwdIsVisible' and method 'OnClickNewPwdIsVisible'");
    target.mNewCurrentPwdIsVisible = finder.castView(view, R.id.new_password_is_visible, "field 'mNewCurrentPwdIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickNewPwdIsVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.new_password_confirm_is_visible, "field 'mNewCurrentPwdConfirmIsVisible' and method 'OnClickNewPwdConfirmIsVisible'");
    target.mNewCurrentPwdConfirmIsVisible = finder.castView(view, R.id.new_password_confirm_is_visible, "field 'mNewCurrentPwdConfirmIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickNewPwdConfirmIsVisible();
      }
    });
    // Only a click handler is attached here, so unbind has nothing to clear for this button.
    view = finder.findRequiredView(source, R.id.confirm_modify_password, "method 'onClickModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModifyPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCurrentPwd = null;
    target.mNewPwd = null;
    target.mNewPwdConfirm = null;
    target.mCurrentPwdIsVisible = null;
    target.mNewCurrentPwdIsVisible = null;
    target.mNewCurrentPwdConfirmIsVisible = null;
  }
}
