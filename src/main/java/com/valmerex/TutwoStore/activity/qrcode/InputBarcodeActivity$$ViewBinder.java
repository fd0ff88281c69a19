/*
 * Binds the manual barcode entry screen's views for ButterKnife. bind finds the text field and
 * both buttons in the source and stores the field on the target. Each button's taps go through a
 * debouncing listener to the target's handler. unbind clears only the stored field.
 */
package com.valmerex.TutwoStore.activity.qrcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class InputBarcodeActivity$$ViewBinder<T extends InputBarcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.act_qrcode_input_edt, "field 'inputEdit'");
    target.inputEdit = finder.castView(view, R.id.act_qrcode_input_edt, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.act_qrcode_input_go2scan, "method 'onClickGo2Scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGo2Scan();
      }
    });
    view = finder.findRequiredView(source, R.id.act_qrcode_input_ok_btn, "method 'onClickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputEdit = null;
  }
}
