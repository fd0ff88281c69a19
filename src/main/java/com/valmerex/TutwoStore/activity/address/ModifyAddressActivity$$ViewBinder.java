/*
 * Connects the address editor's views for ButterKnife. bind looks up eight views by id, stores
 * each in the matching target field, and gives the region text and the commit button debounced
 * click listeners that call onClickDeliveryAddr and onClickCommitButton. unbind clears every field
 * it set.
 */
package com.valmerex.TutwoStore.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class ModifyAddressActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.address.ModifyAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The region text is both a field and a click target; tapping it opens the area picker through
    // onClickDeliveryAddr.
    view = finder.findRequiredView(source, R.id.modify_delivery_address, "field 'deliveryAddrText' and method 'onClickDeliveryAddr'");
    target.deliveryAddrText = finder.castView(view, R.id.modify_delivery_address, "field 'deliveryAddrText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeliveryAddr();
      }
    });
    // These text inputs and the default switch are only stored; the activity reads them when the
    // commit button is pressed.
    view = finder.findRequiredView(source, R.id.modify_detail_address, "field 'detailAddrText'");
    target.detailAddrText = finder.castView(view, R.id.modify_detail_address, "field 'detailAddrText'");
    view = finder.findRequiredView(source, R.id.modify_zipcode, "field 'zipCodeText'");
    target.zipCodeText = finder.castView(view, R.id.modify_zipcode, "field 'zipCodeText'");
    view = finder.findRequiredView(source, R.id.modify_deliverer, "field 'delivererText'");
    target.delivererText = finder.castView(view, R.id.modify_deliverer, "field 'delivererText'");
    view = finder.findRequiredView(source, R.id.modify_mobile, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.modify_mobile, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.modify_telephone, "field 'telephoneText'");
    target.telephoneText = finder.castView(view, R.id.modify_telephone, "field 'telephoneText'");
    view = finder.findRequiredView(source, R.id.modify_set_default_address, "field 'defaultSwitch'");
    target.defaultSwitch = finder.castView(view, R.id.modify_set_default_address, "field 'defaultSwitch'");
    // The commit button's debounced listener helps keep a quick double tap from sending the add or
    // edit request twice.
    view = finder.findRequiredView(source, R.id.modify_address_commit, "field 'commitButton' and method 'onClickCommitButton'");
    target.commitButton = finder.castView(view, R.id.modify_address_commit, "field 'commitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCommitButton();
      }
    });
  }

  /**
   * Sets each field back to null; listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.deliveryAddrText = null;
    target.detailAddrText = null;
    target.zipCodeText = null;
    target.delivererText = null;
    target.mobileText = null;
    target.telephoneText = null;
    target.defaultSwitch = null;
    target.commitButton = null;
  }
}
