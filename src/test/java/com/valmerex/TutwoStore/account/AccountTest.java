package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the account tests: typing, clicking, waiting for a toast, the personal tab.
 */
public abstract class AccountTest extends AppTest {

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settleClicks();
    }

    protected void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settleClicks();
    }

    /** Runs what a click posted (ButterKnife's debouncing listener re-arms on the next loop). */
    protected void settleClicks() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Idles until the latest toast reads the text of the given string resource. */
    protected void waitForToast(final int resId) {
        final String expected = app.getString(resId);
        waitForToast(expected);
    }

    protected void waitForToast(final String expected) {
        waitFor("toast " + expected, new Condition() {
            public boolean holds() {
                return expected.equals(lastToast());
            }
        });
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

    /** Whether the server now lets the phone log in with that password (asked as the app asks). */
    protected boolean serverAcceptsLogin(String phone, String password) {
        MemberLoginRequest request = new MemberLoginRequest();
        request.setLoginId(phone);
        request.setPassword(password);
        request.setLoginType(CommerceEnums.MemberType.general);
        final Boolean[] result = new Boolean[1];
        new DataLoader().loadData(request, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest api) {
                result[0] = true;
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                result[0] = false;
            }
        });
        waitFor("the login answer", new Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        return result[0];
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settleClicks();
        return controller;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
