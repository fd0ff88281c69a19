/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the crash reporter the app
 * installs as the default uncaught-exception handler. It reports the crash to the log, then hands
 * it on to the handler that was in place before, so the crash still ends the process as usual.
 */
package io.rong.imlib.ipc;

import android.content.Context;
import android.util.Log;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "RongExceptionHandler";

    private final String packageName;
    private final Thread.UncaughtExceptionHandler previous;

    public RongExceptionHandler(Context context) {
        this.packageName = context.getPackageName();
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "crash in " + packageName + " on thread " + thread.getName(), error);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, error);
        }
    }
}
