/*
 * Connects FullImageElement's eleImage field to the view with id element_image when BaseElement's
 * constructor calls ButterKnife.bind, and sets it back to null on unbind.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class FullImageElement$$ViewBinder<T extends FullImageElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.element_image, "field 'eleImage'");
    target.eleImage = finder.castView(view, R.id.element_image, "field 'eleImage'");
  }

  @Override public void unbind(T target) {
    target.eleImage = null;
  }
}
