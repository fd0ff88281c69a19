/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the IM kit's context, made by
 * RongIM.init on the application context. It also follows which of the app's screens is in front,
 * since the plus-area plugins start their screens from there (InputProvider.ExtendProvider).
 */
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private WeakReference<Activity> currentActivity;

    private RongContext(Context base) {
        super(base);
    }

    /**
     * Null until RongIM.init has run.
     */
    public static RongContext getInstance() {
        return instance;
    }

    /**
     * Made again only for another application (a new process, or each Robolectric test).
     */
    static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null && instance.getBaseContext() == appContext) {
            return;
        }
        instance = new RongContext(appContext);
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(instance.new ScreenTracker());
        }
    }

    /**
     * The screen in front (resumed), or null when none of the app's screens is.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    private class ScreenTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
