/*
 * Publishes the running application instance through a static getter and initializes Fresco image
 * loading at startup; subclasses supply verifyTokenOut for an ApiRequest.
 */
package com.ixvibex.lib;

import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvibex.lib.http.request.api.ApiRequest;

public abstract class BaseApplication extends MultiDexApplication {

    private static BaseApplication application;

    public static BaseApplication getApplication(){
        return application;
    }

    public abstract boolean verifyTokenOut(ApiRequest request);

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this assignment runs in onCreate.
        application = this;
        Fresco.initialize(this);
    }
}
