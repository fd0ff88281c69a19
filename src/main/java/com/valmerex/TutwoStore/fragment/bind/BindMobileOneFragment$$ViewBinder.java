/*
 * Binds BindMobileOneFragment's views. It looks up and casts the phone input into mAccountPhoneEt
 * and attaches a debounced click listener on the next button that calls onClickBindNext. unbind
 * nulls the input field only.
 */
package com.valmerex.TutwoStore.fragment.bind;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class BindMobileOneFragment$$ViewBinder<T extends BindMobileOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_account, "field 'mAccountPhoneEt'");
    target.mAccountPhoneEt = finder.castView(view, R.id.bind_account, "field 'mAccountPhoneEt'");
    // A missing next button fails the bind, because the method binding is declared required.
    view = finder.findRequiredView(source, R.id.bind_account_next, "method 'onClickBindNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBindNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAccountPhoneEt = null;
  }
}
