/*
 * A ZXing scanner view whose only change is the finder overlay: its createViewFinderView hook
 * returns a ViewFinderView built with the given context.
 */
package com.valmerex.TutwoStore.views.qrcode;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvibex.lib.qrcode.view.finder.ViewFinder;
import com.ixvibex.lib.qrcode.view.scanner.ZXingScannerView;

public class MZXingScannerView extends ZXingScannerView {
	public MZXingScannerView(Context context) {
		super(context);
	}

	public MZXingScannerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected ViewFinder createViewFinderView(Context context) {
		return new ViewFinderView(context);
	}
}
