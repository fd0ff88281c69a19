/*
 * Attaches a SlideElement's pager field to the element_slide view and clears it on unbind. A
 * missing id makes binding fail with an exception naming the field.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class SlideElement$$ViewBinder<T extends SlideElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.element_slide, "field 'eleSlide'");
    target.eleSlide = finder.castView(view, R.id.element_slide, "field 'eleSlide'");
  }

  @Override public void unbind(T target) {
    target.eleSlide = null;
  }
}
