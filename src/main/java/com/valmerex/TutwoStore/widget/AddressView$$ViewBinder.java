/*
 * ButterKnife binder that finds the name, default label, mobile and description TextViews by id in
 * the source view and assigns them to AddressView's package-private fields. unbind clears those
 * fields again. If an id is absent from the inflated layout, findRequiredView fails, quoting the
 * field description.
 */
package com.valmerex.TutwoStore.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class AddressView$$ViewBinder<T extends com.valmerex.TutwoStore.widget.AddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // When bound through ButterKnife.bind(this), source is the AddressView itself, so the ids
    // resolve among its inflated children.
    View view;
    view = finder.findRequiredView(source, R.id.address_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.address_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.address_default_label, "field 'labelText'");
    target.labelText = finder.castView(view, R.id.address_default_label, "field 'labelText'");
    view = finder.findRequiredView(source, R.id.address_mobile, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.address_mobile, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.address_describe, "field 'describeText'");
    target.describeText = finder.castView(view, R.id.address_describe, "field 'describeText'");
  }

  /**
   * After this, the view fields are null, so AddressView must not be given data again until it is
   * rebound.
   */
  @Override public void unbind(T target) {
    target.nameText = null;
    target.labelText = null;
    target.mobileText = null;
    target.describeText = null;
  }
}
