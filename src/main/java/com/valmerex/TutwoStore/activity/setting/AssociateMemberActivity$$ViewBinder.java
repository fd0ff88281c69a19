/*
 * Wires AssociateMemberActivity to its layout. bind fills four view fields and attaches click
 * handlers to the visibility icon and the complete button, each through a
 * DebouncingOnClickListener that drops a click arriving while the previous one is still pending.
 * unbind nulls the four fields but leaves the listeners on the views.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class AssociateMemberActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.setting.AssociateMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.associate_account, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.associate_account, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.associate_password, "field 'mCurrentPwd'");
    target.mCurrentPwd = finder.castView(view, R.id.associate_password, "field 'mCurrentPwd'");
    // This one view is both a field and a click target, so the description names both, and the
    // same lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.new_password_is_visible, "field 'mCurrentPwdIsVisible' and method 'OnClickCurrentPwdIsVisible'");
    target.mCurrentPwdIsVisible = finder.castView(view, R.id.new_password_is_visible, "field 'mCurrentPwdIsVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickCurrentPwdIsVisible();
      }
    });
    view = finder.findRequiredView(source, R.id.associate_account_about, "field 'aboutText'");
    target.aboutText = finder.castView(view, R.id.associate_account_about, "field 'aboutText'");
    // The complete button is looked up only for its click handler and no field keeps it, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.associate_account_complete, "method 'onClickCompleteAssociate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompleteAssociate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mCurrentPwd = null;
    target.mCurrentPwdIsVisible = null;
    target.aboutText = null;
  }
}
