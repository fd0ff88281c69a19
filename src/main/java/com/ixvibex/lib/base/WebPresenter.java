/*
 * Hosts a WebView taken from the page layout by the id given to the constructor. init() attaches a
 * client that forwards page start, page finish and URL-override events to an optional
 * WebPageListener, plus a chrome client that drives a progress bar added at the top of the content
 * view. goBack() compares the current URL with the previous history entry to choose between one
 * step back, two steps back or finishing the host activity. onDestroy() blanks and destroys the
 * WebView and drops the listener.
 */
package com.ixvibex.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.ui.HorizontalProgressBar;

import java.util.HashMap;

/**
 * 带web的界面
 */
public class WebPresenter extends BaseRefreshablePage {
	public interface WebPageListener {
		void onWebViewPageStart(WebView view, String url, Bitmap favicon);

		void onWebViewPageFinished(WebView view, String url);

		boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	private WebView webView;
	private int webViewId;
	private WebPageListener pageListener;

	private HorizontalProgressBar progressBar;

	public WebPresenter(Context context, int layoutResId, int webViewId) {
		super(context, layoutResId);
		this.webViewId = webViewId;
	}

	/**
	 * 获取web view控件。
	 */
	public WebView getWebView() {
		return webView;
	}

	/**
	 * Must run after init() and before onDestroy(), as it uses webView directly; a host that is
	 * not a BaseActivity falls back to its own back handling.
	 */
	public void goBack() {
		if (context instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) context;
			if (webView.canGoBack()) {
				final WebBackForwardList mWebBackForwardList = webView
						.copyBackForwardList();
				// canGoBack() above guarantees a current index of at least 1, so this lookup of
				// the previous entry stays in range.
				String backUrl = mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				String cur = webView.getUrl();
				if (cur.contains("data:text/html,")) {
					baseActivity.finishActivity(true);
				}

				if (mWebBackForwardList.getCurrentIndex() > 2) {
					// A current URL that contains the previous URL and an scookie= parameter skips
					// both entries.
					if (cur.contains(backUrl) && cur.contains("scookie=")) {
						webView.goBackOrForward(-2);
					} else {
						// 当前地址以前一页面地址的末段结尾时，连同前一页面一起后退
						String backUrlTail = backUrl.substring(backUrl.lastIndexOf("/") + 1);
						String backUrlDashTail = backUrl.substring(backUrl.lastIndexOf("-") + 1);
						if ((!backUrlTail.isEmpty() && cur.endsWith(backUrlTail)) || (!backUrlDashTail.isEmpty() && cur.endsWith(backUrlDashTail))) {
							webView.goBackOrForward(-2);
						} else {
							webView.goBack();
						}

					}
				} else {
					if (cur.contains(backUrl) && cur.contains("scookie=")) {
						baseActivity.finishActivity(true);
					} else { 
						// When the previous entry equals the current URL, a single step would show
						// the same page, so two steps are taken if history allows; otherwise the
						// activity finishes.
						if (cur.equals(backUrl)) { 
							if (webView.canGoBackOrForward(-2)) {
								webView.goBackOrForward(-2);
							} else {
								baseActivity.finishActivity(true);
							}
						} else {
							webView.goBack();
						}
						
					}
				}
			} else {
				baseActivity.finishActivity(true);
			}
		} else {
			((Activity) context).onBackPressed();
		}
	}

	@Override
	public void init(View contentView, Bundle savedInstanceState) {
		super.init(contentView, savedInstanceState);

		webView = (WebView) contentView.findViewById(webViewId);
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);

		// ProgressChromeClient uses this bar, so progress events need init() to have run; the max
		// of 100 matches the 0–100 progress range.
		progressBar = new HorizontalProgressBar(context);
		progressBar.setMax(100);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		((ViewGroup) contentView).addView(progressBar, params);
	}

	public void loadUrl(String url) {
		HashMap<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("client", "Android");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.stopLoading();
		webView.loadData("<a></a>", "text/html", "utf-8");
		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null) {
			parent.removeView(webView);
		}
		webView.destroy();
		webView = null;
		pageListener = null;
	}

	public void setWebViewPageListener(WebPageListener pageListener) {
		this.pageListener = pageListener;
	}

	private class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (pageListener != null) {
				pageListener.onWebViewPageFinished(view, url);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (pageListener != null) {
				pageListener.onWebViewPageStart(view, url, favicon);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The listener decides first. Only if it is absent or returns false are mailto:, geo:
			// and tel: links opened through an ACTION_VIEW intent, which needs context to be an
			// Activity.
			boolean ret = false;
			if (pageListener != null
					&& pageListener.shouldOverrideUrlLoading(view, url)) {
				ret = true;
			} else {
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					((Activity) context).startActivity(intent);
					ret = true;
				} else {
					ret = super.shouldOverrideUrlLoading(view, url);
				}
			}
			return ret;
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);

			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
