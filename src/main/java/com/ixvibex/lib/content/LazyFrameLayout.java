/*
 * Finishes BaseFrameLayout's setup and then calls loadData right away unless isLazyLoad returns
 * true, in which case loading waits for another caller; both calls happen during construction.
 */
package com.ixvibex.lib.content;

import android.content.Context;
import android.util.AttributeSet;

public abstract class LazyFrameLayout extends BaseFrameLayout {

	public LazyFrameLayout(Context context) {
		super(context);
	}

	public LazyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LazyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initialize(Context context) {
		super.initialize(context);

		if (!isLazyLoad()) {
			loadData();
		}

	}

	public abstract boolean isLazyLoad();

	public abstract boolean isLoaded();

	public abstract void loadData();
}
