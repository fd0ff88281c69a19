/*
 * Posts a notification that opens the update screen with the given update info. The content intent
 * starts UpdateActivity in a new task, or brings an existing instance to the front. The
 * notification's content area is replaced by a custom layout that shows the title and the text.
 */
package com.valmerex.TutwoStore.navigation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.update.UpdateActivity;
import com.valmerex.TutwoStore.model.update.UpdateInfo;

public class UpdateNotifier {

    public static void notifyUpdateInfo(Context context, UpdateInfo updateInfo, String title, String content) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("update_info", updateInfo);

        // The request code comes from elapsed time, so each call normally gets its own
        // PendingIntent carrying its own extra; FLAG_UPDATE_CURRENT only matters when two codes
        // collide.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.elapsedRealtime(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_update_normal);
        rv.setTextViewText(R.id.notify_title, title);
        rv.setTextViewText(R.id.notify_info, content);
        // The custom layout replaces the builder's standard content view, while the builder's
        // ticker, icon, auto-cancel and content intent still apply.
        n.contentView = rv;

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.id.notify_update_info, n);
    }
}
