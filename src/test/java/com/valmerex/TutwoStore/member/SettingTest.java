/*
 * Checks the settings screen reached from the personal tab: the cache size it reports and clears,
 * the push switch, and the about screen with its share action. The cache test plants a file at the
 * store's QR-code path before the screen opens, so the size it reads includes that file.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.activity.setting.AboutUsActivity;
import com.valmerex.TutwoStore.activity.setting.SettingActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings (clearing the cache, the push switch), about us and sharing the app. */
public class SettingTest extends MemberTest {

    private SettingActivity openSettings() {
        return open(personal(), R.id.act_user_setting, SettingActivity.class);
    }

    @Test
    public void clearTheCacheShowsTheNewSize() throws IOException {
        // Written before openSettings, so the size is measured with the file present.
        File cached = new File(StoreApplication.getApplication().getStoreQrCodeFileName());
        FileOutputStream out = new FileOutputStream(cached);
        // 2 × 1024 × 1024 = 2,097,152 zero bytes, shown as 2MB.
        out.write(new byte[2 * 1024 * 1024]);
        out.close();

        final SettingActivity settings = openSettings();
        assertEquals("2MB", text(settings, R.id.act_setting_cache_tv));
        click(settings.findViewById(R.id.act_setting_clear_cache));
        waitForToast("缓存已清除");
        // After clearing, the size reads 0B and the planted file is deleted.
        assertEquals("0B", text(settings, R.id.act_setting_cache_tv));
        assertTrue(!cached.exists());
    }

    @Test
    public void thePushSwitchToastsItsState() {
        SettingActivity settings = openSettings();
        // Each flip toasts the switch's new state, first "0" and then "1".
        toggle(settings.findViewById(R.id.act_setting_push_message));
        assertEquals("0", lastToast());
        toggle(settings.findViewById(R.id.act_setting_push_message));
        assertEquals("1", lastToast());
    }

    @Test
    public void aboutUsShowsTheVersionAndSharesTheApp() {
        SettingActivity settings = openSettings();
        assertEquals("设置", text(settings, R.id.layout_actionbar_title_tv));
        AboutUsActivity about = open(settings, R.id.act_setting_about, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.layout_actionbar_title_tv));
        assertEquals("TutwoStore V1.0", text(about, R.id.act_about_us_version));
        click(about.findViewById(R.id.act_about_us_share));
        // The share goes through a chooser, and its EXTRA_INTENT carries the send intent itself.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("推荐一个购物应用\n好货好价，快来一起逛逛吧\nhttps://www.example.com/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // the launcher icon, written to the cache for the share, goes along as the picture
        assertEquals("image/*", send.getType());
    }
}
