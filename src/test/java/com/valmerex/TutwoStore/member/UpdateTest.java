/*
 * Covers the version check two ways: from the settings button, and from UpdateService as
 * MainActivity schedules it with an alarm. With a newer version on the server, the app opens
 * UpdateActivity in the foreground. In the background it posts a notification, and tapping it
 * opens UpdateActivity. assertUpdatePrompt checks that screen the same way on every path.
 * runScheduledUpdateService finds the alarm MainActivity sets, checks its interval and target, and
 * runs the service with the alarm's intent as a fired alarm would.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.setting.SettingActivity;
import com.valmerex.TutwoStore.activity.update.UpdateActivity;
import com.valmerex.TutwoStore.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

/** The update check from settings and from UpdateService, the notification, UpdateActivity. */
public class UpdateTest extends MemberTest {

    /**
     * The release notes the server sends, expected line for line in the description label.
     */
    private static final String NOTES = "1. 新增会员电子卡\n2. 优化购物车结算\n3. 修复若干问题";

    /** Checks UpdateActivity's texts, then "update" opens the download address and closes it. */
    private void assertUpdatePrompt(UpdateActivity update) {
        assertEquals("版本：1.1.0", text(update, R.id.act_update_versionLabel));
        assertTrue(text(update, R.id.act_update_sizeLabel).startsWith("大小："));
        assertEquals(NOTES, text(update, R.id.act_update_describeLabel));
        click(update.findViewById(R.id.act_update_acceptButton));
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download address is the server's base address with the API path swapped: a base
        // ending in /memberweb/mall/app/api/ becomes one ending in /download/TutwoStore-1.1.0.apk.
        assertEquals(server.getBaseUrl().replace("/memberweb/mall/app/api/", "/download/TutwoStore-1.1.0.apk"),
                download.getDataString());
        // Accepting the update also closes the prompt.
        assertTrue(update.isFinishing());
    }

    @Test
    public void checkFromSettingsOpensTheUpdateWithItsNotes() {
        SettingActivity settings = open(personal(), R.id.act_user_setting, SettingActivity.class);
        click(settings.findViewById(R.id.act_setting_version_upgrade));
        // The check answers asynchronously, so this polls until an activity start is recorded.
        waitFor("update screen", new Condition() {
            public boolean holds() {
                return shadowOf((Application) app).peekNextStartedActivity() != null;
            }
        });
        assertUpdatePrompt(next(settings, UpdateActivity.class));
    }

    @Test
    public void noNewVersionWhenTheInstalledOneIsCurrent() throws Exception {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Version code 2 makes the installed build count as current for the check.
        installed.versionCode = 2;
        SettingActivity settings = open(personal(), R.id.act_user_setting, SettingActivity.class);
        click(settings.findViewById(R.id.act_setting_version_upgrade));
        waitForToast("已是最新版本");
        // Only the toast appears; no activity is started.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /** Runs the UpdateService start MainActivity scheduled, as the alarm fires. */
    private void runScheduledUpdateService() {
        start(MainActivity.class, new Intent(app, MainActivity.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 21,600,000 ms is six hours between checks.
        assertEquals(21600000L, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers one start with flags 0 and start id 1, as a fired alarm
        // would.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void updateServiceInTheForegroundOpensTheUpdate() {
        runScheduledUpdateService();
        // Waits for a start of UpdateActivity in particular, not just any recorded start.
        waitFor("update screen", new Condition() {
            public boolean holds() {
                Intent started = shadowOf((Application) app).peekNextStartedActivity();
                return started != null && UpdateActivity.class.getName().equals(started.getComponent().getClassName());
            }
        });
        // Builds the update screen from the intent the service started.
        assertUpdatePrompt(start(UpdateActivity.class, nextStarted()));
    }

    @Test
    public void updateServiceInTheBackgroundNotifies() {
        // A process entry for this package with cached importance, so the service sees the app as
        // not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[0]);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        runScheduledUpdateService();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("update notification", new Condition() {
            public boolean holds() {
                // The notification is looked up by its id, notify_update_info.
                return shadowOf(notifications).getNotification(R.id.notify_update_info) != null;
            }
        });
        Notification notice = shadowOf(notifications).getNotification(R.id.notify_update_info);
        assertNotNull(notice.contentView);
        // The notification's tap intent builds the update screen, as a user tapping it would.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        assertUpdatePrompt(start(UpdateActivity.class, tapped));
    }
}
