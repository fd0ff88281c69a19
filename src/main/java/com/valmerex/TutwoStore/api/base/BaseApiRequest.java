/*
 * Supplies the shared behaviour of each store API call on top of BaseRequest: POST, headers
 * carrying the saved login and device identity, a preference-driven host for relative URLs, and a
 * disk cache of string responses. Subclasses only implement fillBody; the final fillParams turns
 * that map into RequestParams, giving File and InputStream values their own overloads.
 */
package com.valmerex.TutwoStore.api.base;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.cache.DiskCache;
import com.ixvibex.lib.http.HttpMethod;
import com.ixvibex.lib.http.request.BaseRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Base api request.
 * 
 */
public abstract class BaseApiRequest extends BaseRequest {

	@Override
    public void makeHeader(HashMap<String, String> headers) {
        // The base headers go in first, so same-named keys put below replace them.
        super.makeHeader(headers);
        UserSafeInfo safeInfo = UserPreferences.getInstance().getUserSafeInfo();
		// Login headers are sent only when safe info is saved, and an id of 0 is put as a null
		// value rather than the string "0".
		if (safeInfo != null) {
            headers.put("Token", safeInfo.getToken());
            headers.put("User-Id", safeInfo.getUserId() == 0 ? null : String.valueOf(safeInfo
                    .getUserId()));
            headers.put("Passport-Id", safeInfo.getPassPortId() == 0 ? null : String
                    .valueOf(safeInfo.getPassPortId()));
		}
        headers.put("client", "Android");
        headers.put("Device-Id", UserPreferences.getInstance().getDeviceGUID());
        headers.put("Result-Language", "zh-Hans");
	}

	public String getHost() {
		// Only relative URLs get the preference-driven host; an absolute URL yields null.
		if (!getURL().startsWith("http://") && !getURL().startsWith("https://")) {
			return getApiHost();
		}
		return null;
	}

	/**
	 * The API host is one setting: prefs "context_info_pref" key "api_host", by default the shop's
	 * own server. Runs and tests point it at another server (e.g. a stand-in on 127.0.0.1).
	 */
	public static String getApiHost() {
		return StoreApplication.getApplication()
				.getSharedPreferences("context_info_pref", Context.MODE_PRIVATE)
				.getString("api_host", "https://memberapi.shop.example/memberweb/mall/app/api/");
	}

	@Override
    public HttpMethod getMethod() {
		return HttpMethod.POST;
	}


	protected DiskCache getHttpCache() {
		return DiskCache.get(new File(StoreApplication.getApplication().getHttpCacheDir()));
	}

	@Override
    public int getSuccessCode() {
		return 10000;
	}

    public void clear() {

	}


	@Override
	public String getCache(String key) {
		// Responses are cached as strings under the caller's key, in the directory the application
		// reports as its HTTP cache.
		return getHttpCache().getAsString(key);
	}

	@Override
	public void saveCache(String key, String value) {
		getHttpCache().put(key, value);
	}

	@Override
	protected final void fillParams(RequestParams requestParams) {
		// Set before any value is added, so the whole body is built with loopj's JSON streamer.
		requestParams.setUseJsonStreamer(true);
		HashMap<String, Object> params = new HashMap<String, Object>();
		fillBody(params);
		for (Map.Entry<String, Object> e : params.entrySet()) {
			String key = e.getKey();
			Object value = e.getValue();
			if (value instanceof File) {
				try {
					// A file that cannot be opened is left out of the request and its exception is
					// printed.
					requestParams.put(key, (File) value);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} else if (value instanceof InputStream) {
				// Auto-close gives the stream to the request, so callers must not reuse it after
				// sending.
				requestParams.setAutoCloseInputStreams(true);
				requestParams.put(key, (InputStream) value);
			} else {
				requestParams.put(key, value);
			}
		}
	}

	protected abstract void fillBody(HashMap<String, Object> params);

	/**
	 * Boxed primitives are never null, so int and boolean values always go in.
	 */
	protected void putIfNotNull(HashMap<String, Object> params, String key,
								Object value) {
		if (value != null) {
			params.put(key, value);
		}
	}

}
