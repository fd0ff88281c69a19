/*
 * Connects ModifyNickActivity to its layout with ButterKnife. The nickname field is looked up and
 * cast into mUserNick, and the submit button gets a debouncing click listener that calls
 * onClickModifyNick. unbind clears only the field and leaves the listener on the button.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class ModifyNickActivity$$ViewBinder<T extends ModifyNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_modify_nick_et, "field 'mUserNick'");
    target.mUserNick = finder.castView(view, R.id.act_modify_nick_et, "field 'mUserNick'");
    view = finder.findRequiredView(source, R.id.act_modify_nick_btn, "method 'onClickModifyNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModifyNick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mUserNick = null;
  }
}
