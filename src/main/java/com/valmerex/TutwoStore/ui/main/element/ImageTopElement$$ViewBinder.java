/*
 * Connects an ImageTopElement to the image and title views of its inflated layout, and clears both
 * references on unbind.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class ImageTopElement$$ViewBinder<T extends ImageTopElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception quoting the given field description if the id is
    // absent, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.element_image, "field 'eleImage'");
    target.eleImage = finder.castView(view, R.id.element_image, "field 'eleImage'");
    view = finder.findRequiredView(source, R.id.element_title, "field 'eleTitle'");
    target.eleTitle = finder.castView(view, R.id.element_title, "field 'eleTitle'");
  }

  @Override public void unbind(T target) {
    target.eleImage = null;
    target.eleTitle = null;
  }
}
