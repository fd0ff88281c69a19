package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.activity.user.UserInfoActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the account tests: typing, clicking, waiting for a toast, the personal tab.
 */
public abstract class AccountTest extends AppTest {

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** Idles until the latest toast reads the text of the given string resource. */
    protected void waitForToast(int resId) {
        waitForToast(app.getString(resId));
    }

    /** Clicks, then checks the toast the click showed at once (the checks before any request). */
    protected void assertRefused(Activity screen, int button, int toast) {
        ShadowToast.reset();
        click(screen, button);
        assertEquals(app.getString(toast), lastToast());
    }

    /**
     * Idles until the code button counts down (its thread ticks once a second from 60, in real
     * time) and checks it is disabled meanwhile.
     */
    protected void waitForCountdown(final TextView button) {
        waitFor("the countdown", new Condition() {
            public boolean holds() {
                return button.getText().toString().matches("[1-6]?\\d秒后重新获取");
            }
        });
        assertFalse(button.isEnabled());
    }

    /** MainActivity from its plain start, on the personal tab. */
    protected MainActivity personalTab() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.act_main_tab_personal_tv);
        return main;
    }

    /** The profile, opened from the personal tab's avatar. */
    protected ActivityController<UserInfoActivity> openProfile() {
        MainActivity main = personalTab();
        click(main, R.id.act_user_icon);
        return nextController(main, UserInfoActivity.class);
    }

    /** Whether the server now lets the phone log in with that password (asked as the app asks). */
    protected boolean serverAcceptsLogin(String phone, String password) {
        return accepted(loginRequest(phone, password));
    }

    /**
     * Logs in through the login screen's WeChat icon: a new member of this device's openid, with
     * no phone and no password yet.
     */
    protected void signInWithWechat() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_of_wechat);
        waitForToast(R.string.user_login_success_toast);
        settle();
    }

    /** Like next(), but gives the controller, for tests that leave the screen and come back to it. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(from, type)).setup();
        idle();
        return controller;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
