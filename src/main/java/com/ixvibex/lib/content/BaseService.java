package com.ixvibex.lib.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's started services. They are started (e.g. by ServiceScheduler's alarm), never
 * bound, so binding is refused.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
