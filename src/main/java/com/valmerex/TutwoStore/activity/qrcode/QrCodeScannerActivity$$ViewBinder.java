/*
 * Wires the scanner screen for ButterKnife. The scanner view is stored on the target. The
 * manual-entry and gallery rows get debounced click listeners that call inputBarCode and
 * fromGallery. unbind clears only the scanner view field.
 */
package com.valmerex.TutwoStore.activity.qrcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class QrCodeScannerActivity$$ViewBinder<T extends QrCodeScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_qrcode_scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.act_qrcode_scanner_view, "field 'mScannerView'");
    // These two rows are bound only for clicks, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.act_qrcode_scanner_input_barcode_ll, "method 'inputBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputBarCode();
      }
    });
    view = finder.findRequiredView(source, R.id.act_qrcode_scanner_from_gallery_ll, "method 'fromGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fromGallery();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mScannerView = null;
  }
}
