/*
 * Starts and stops a service that the alarm manager runs repeatedly. Both methods build an
 * identical PendingIntent (same service class, request code 0), which is what lets stop cancel the
 * alarm that start set.
 */
package com.valmerex.TutwoStore.navigation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ServiceScheduler {

    public static void startCyclingService(Context context, Class<? extends Service> cls, long duration){
        AlarmManager systemService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first run is immediate (current elapsed time), then it repeats every duration
        // milliseconds. ELAPSED_REALTIME does not wake the device, so a run that falls due during
        // sleep waits until the device wakes. Calling start again replaces the earlier alarm for
        // the same intent.
        systemService.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), duration, pendingIntent);
    }

    public static void stopCyclingService(Context context, Class<? extends Service> cls){
        AlarmManager systemService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        systemService.cancel(pendingIntent);
    }
}
