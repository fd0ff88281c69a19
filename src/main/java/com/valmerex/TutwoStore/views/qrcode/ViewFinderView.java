package com.valmerex.TutwoStore.views.qrcode;

import android.content.Context;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.qrcode.view.finder.ViewFinder;

/**
 * The scanner's finder in the shop's red: its corners and laser line.
 */
public class ViewFinderView extends ViewFinder {
	public ViewFinderView(Context context) {
		super(context);
		int red = context.getResources().getColor(R.color.hong_f12f13);
		setBorderColor(red);
		setLaserColor(red);
	}
}
