/*
 * Adds network loading to the base controller. init creates a request-handle holder and a data
 * loader sharing it, loadData forwards requests to that loader, and onDestroy cancels the
 * outstanding handles after the base cleanup. init must run before loadData, since the loader does
 * not exist until then.
 */
package com.ixvibex.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.RequestHandles;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;

public class BaseNetworkController extends BaseController {

    protected DataLoader dataLoader;
    protected RequestHandles requestHandles;

    public BaseNetworkController(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void init(View contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
        // The same handles object goes to the loader, so onDestroy can cancel every request the
        // loader started.
        requestHandles = new RequestHandles();
        dataLoader = new DataLoader(requestHandles);
    }

    /**
     * Shorthand that always asks for a token, same as calling the three-argument form with true.
     */
    public void loadData(ApiRequest request, LoadListener callback) {
        dataLoader.loadData(request, callback, true);
    }

    public void loadData(ApiRequest request, LoadListener callback, boolean needToken) {
        dataLoader.loadData(request, callback, needToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the controller is destroyed without init having run.
        if (requestHandles != null) {
            requestHandles.cancelRequestHandle();
        }
    }
}
