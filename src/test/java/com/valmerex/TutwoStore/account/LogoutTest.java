/*
 * Covers the two ways a session ends: the user signing out in settings, and the server rejecting
 * the token on a later request. The settings test keeps MainActivity in an ActivityController so
 * it can pause that screen while SettingActivity signs out and resume it afterwards. Only after
 * the resume is the personal tab checked for the login prompt. The second test runs one loop for
 * three token faults, and each fault is triggered by opening the bonus point screen.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.setting.SettingActivity;
import com.valmerex.TutwoStore.activity.user.BonusPointActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging out from settings, and the logout when the server ends the session. */
public class LogoutTest extends AccountTest {

    private UserManager users() {
        return UserManager.getInstance(app);
    }

    @Test
    public void logOutFromSettingsShowsTheLoginPromptAgain() {
        signIn();
        // Built here instead of through personalTab() because the controller is needed to pause
        // and resume the main screen around the sign-out.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        click(main, R.id.act_main_tab_personal_tv);
        assertEquals("小张", text(main.findViewById(R.id.act_main_container), R.id.act_user_account));
        click(main, R.id.act_user_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        // Paused as it would be behind the settings screen, so the tab is checked only after the
        // later resume, not right after the sign-out.
        mainScreen.pause();
        click(setting, R.id.act_setting_sign_out);
        assertTrue(setting.isFinishing());
        assertFalse(users().isSessionLocalValid());
        assertNull(users().getUserInfo().getNiceName());
        assertTrue(users().getCardModelList().isEmpty());

        mainScreen.resume();
        View root = main.findViewById(R.id.act_main_container);
        assertEquals(View.VISIBLE, root.findViewById(R.id.act_user_logout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.act_user_login_layout).getVisibility());
        assertEquals(app.getString(R.string.not_bound), text(root, R.id.frg_user_vip_status));
        // Logged out already: the settings screen only asks to log in.
        SettingActivity again = start(SettingActivity.class, null);
        assertRefused(again, R.id.act_setting_sign_out, R.string.user_login_hint);
        assertFalse(again.isFinishing());
    }

    @Test
    public void aSessionTheServerEndedLogsOutToTheLoginScreen() {
        MainActivity main = personalTab();
        // Way 0 expires the token on the server, way 1 marks it as logged in elsewhere, and way 2
        // stores a token the server never issued. Every way must end in the same local logout,
        // login hint toast and LoginActivity.
        for (int way = 0; way < 3; way++) {
            signIn();
            String token = users().getUserSafeInfo().getToken();
            if (way == 0) {
                server.expireToken(token);                        // 48002
            } else if (way == 1) {
                server.loginElsewhere(token);                     // 49000
            } else {
                users().saveUserToken("0123456789abcdef0123456789abcdef"); // 48001: unknown
            }
            // Reset so that lastToast() can only be the toast raised by this round's logout.
            ShadowToast.reset();
            click(main, R.id.frg_user_tv_bonus_point);
            next(main, BonusPointActivity.class);
            waitFor("the logout", new Condition() {
                public boolean holds() {
                    return !users().isSessionLocalValid();
                }
            });
            assertEquals(app.getString(R.string.user_login_hint), lastToast());
            next(main, LoginActivity.class);
        }
    }
}
