/*
 * Loads the URL from the launching intent's "url" extra into a WebView that WebViewController
 * owns, and exposes a JsBridge to page scripts under the name "AppDelegate". The stored user
 * session and device details go out as request headers on that load. initData relies on
 * createController having already set webViewHelper. As the page-finished listener, the activity
 * copies each loaded page's document title into the title bar.
 */
package com.valmerex.TutwoStore.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.valmerex.TutwoStore.JsBridge;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.WebViewController;
import com.ixvibex.lib.content.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 内嵌浏览页
 */
public class InnerWebViewActivity extends BaseActivity implements WebViewController.WebViewPageListener {

	private WebViewController webViewHelper;
	private WebView webView;
	
	@Override
	protected BaseController createController() {
		// The controller owns the layout and the WebView. This typed field lets initData call
		// getWebView without casting the base controller.
		webViewHelper = new WebViewController(this, R.layout.act_inner_webview, R.id.act_inner_webview_wv);
		webViewHelper.setWebViewPageListener(this);
		return webViewHelper;
	}

	@Override
	protected void initData(Bundle bundle) {
		String webUrl = getIntent().getStringExtra("url");
		webView = webViewHelper.getWebView();
		
		// Page scripts reach the bridge through the global name "AppDelegate", so renaming it
		// breaks any page that calls that name.
		webView.addJavascriptInterface(new JsBridge(this), "AppDelegate");//Js调用android
		// The header map is passed only with this initial load call.
		webView.loadUrl(webUrl, buildRequestHeaders());
	}

	/**
	 * Session headers are added only when a UserSafeInfo is stored. client, Device-Id and
	 * Result-Language are always put, so a logged-out user's request carries exactly three
	 * headers.
	 */
	private Map<String, String> buildRequestHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		UserSafeInfo userSafeInfo = UserPreferences.getInstance().getUserSafeInfo();
		if (userSafeInfo != null) {
			headers.put("Token", userSafeInfo.getToken());
			headers.put("User-Id", String.valueOf(userSafeInfo.getUserId()));
			headers.put("Passport-Id",String.valueOf(userSafeInfo.getPassPortId()));
		}
		
		headers.put("client", "Android");
		headers.put("Device-Id", UserPreferences.getInstance().getDeviceGUID());
		headers.put("Result-Language", "zh-Hans");
		
		return headers;
	}

	@Override
	public void onWebViewPageStart(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onWebViewPageFinished(WebView view, String url) {
		// Once a page finishes loading, its document title replaces the title bar text.
		titleBar.setTitle(view.getTitle());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false leaves every navigated URL to the WebView to load itself.
		return false;
	}
}
