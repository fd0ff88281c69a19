package com.ixvibex.lib.http.callback;

import com.ixvibex.lib.http.request.api.ApiRequest;

/**
 * Callbacks of one DataLoader load. Only onLoadSuccess must be written; the others do nothing
 * unless overridden.
 */
public abstract class LoadListener {

    public void onLoadStart(ApiRequest request) {
    }

    /**
     * Upload or download progress in bytes.
     */
    public void onLoading(ApiRequest request, long totalSize, long currentSize) {
    }

    public abstract void onLoadSuccess(ApiRequest request);

    /**
     * A failure is dropped unless this is overridden. request.getResponseStatus() holds the text
     * to show.
     */
    public void onLoadFailure(Throwable error, ApiRequest request) {
    }

    /**
     * DataLoader reports server and HTTP failures here, and a missing network straight to
     * onLoadFailure. Token expiry is not checked here: pages that handle it (BaseRefreshablePage)
     * override this.
     */
    public void handleLoadFailure(Throwable error, ApiRequest request) {
        onLoadFailure(error, request);
    }
}
