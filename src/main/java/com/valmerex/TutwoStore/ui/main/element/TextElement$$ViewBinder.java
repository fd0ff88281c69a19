/*
 * Binds a TextElement's title field to the element_title view and clears the reference on unbind.
 * If the id is absent, binding fails with an exception naming the field.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class TextElement$$ViewBinder<T extends TextElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.element_title, "field 'eleTitle'");
    target.eleTitle = finder.castView(view, R.id.element_title, "field 'eleTitle'");
  }

  @Override public void unbind(T target) {
    target.eleTitle = null;
  }
}
