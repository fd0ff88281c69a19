/*
 * Connects ImageRightTypeElement's image, title and description fields to their element_type views
 * when BaseElement's constructor calls ButterKnife.bind, and sets all three back to null on
 * unbind.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class ImageRightTypeElement$$ViewBinder<T extends ImageRightTypeElement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.element_type_image, "field 'eleTypeImage'");
    target.eleTypeImage = finder.castView(view, R.id.element_type_image, "field 'eleTypeImage'");
    view = finder.findRequiredView(source, R.id.element_type_title, "field 'eleTypeTitle'");
    target.eleTypeTitle = finder.castView(view, R.id.element_type_title, "field 'eleTypeTitle'");
    view = finder.findRequiredView(source, R.id.element_type_des, "field 'eleTypeDes'");
    target.eleTypeDes = finder.castView(view, R.id.element_type_des, "field 'eleTypeDes'");
  }

  @Override public void unbind(T target) {
    target.eleTypeImage = null;
    target.eleTypeTitle = null;
    target.eleTypeDes = null;
  }
}
