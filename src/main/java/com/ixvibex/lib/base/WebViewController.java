package com.ixvibex.lib.base;

import android.content.Context;

/**
 * The web page controller under the name the screens use; WebPresenter does the work (page
 * callbacks, progress bar, back through the page history).
 */
public class WebViewController extends WebPresenter {

	public interface WebViewPageListener extends WebPageListener {
	}

	public WebViewController(Context context, int layoutResId, int webViewId) {
		super(context, layoutResId, webViewId);
	}
}
