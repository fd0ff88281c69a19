/*
 * Exercises the four ways to log in against the test server and checks the session that
 * UserManager keeps afterwards. The phone and member-card logins first run their client-side
 * checks, each proved by an immediate toast. Next comes a wrong password, whose server refusal
 * leaves the screen open. Last comes the demo password, which finishes the screen and stores
 * member 10001. The WeChat and QQ logins each create a fresh member, and the personal tab is
 * polled until it shows the generated nick.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.activity.user.VIPLoginActivity;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import org.junit.Test;

/** Logging in with phone and password, a member card, WeChat or QQ. */
public class LoginTest extends AccountTest {

    /**
     * Read from UserManager on each call, so the polling conditions below see whatever session the
     * latest login stored.
     */
    private UserSafeInfo session() {
        return UserManager.getInstance(app).getUserSafeInfo();
    }

    @Test
    public void phoneLoginLoadsTheMemberIntoThePersonalTab() {
        MainActivity main = personalTab();
        // Before login the personal tab shows its login prompt; after login the same view must be
        // GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.act_user_logout).getVisibility());
        click(main, R.id.act_user_logout);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.act_login_user_account_et, DEMO_PHONE);
        type(login, R.id.act_login_user_password_et, DEMO_PASSWORD);
        click(login, R.id.act_login_btn);
        waitForToast(R.string.user_login_success_toast);
        assertTrue(login.isFinishing());
        assertEquals(10001, session().getUserId());

        final View root = main.findViewById(R.id.act_main_container);
        // The member information, summary and bind list arrive by separate requests after the
        // success toast, so the test polls until all three texts are filled instead of asserting
        // once.
        waitFor("member information, summary and bind list", new Condition() {
            public boolean holds() {
                return "小张".equals(text(root, R.id.act_user_account))
                        && "积分 860".equals(text(root, R.id.frg_user_tv_bonus_point))
                        && "已绑定2张".equals(text(root, R.id.frg_user_vip_status));
            }
        });
        assertEquals(View.GONE, root.findViewById(R.id.act_user_logout).getVisibility());
        assertEquals("金卡会员", text(root, R.id.act_user_type));
        // The phone is kept and filled in at the next login.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(DEMO_PHONE, text(again, R.id.act_login_user_account_et));
    }

    @Test
    public void phoneLoginChecksItsInputAndShowsTheServersRefusal() {
        LoginActivity login = start(LoginActivity.class, null);
        // A seven-digit number fails the phone format check before the password is looked at. Each
        // later step fixes one field, so the next check in order is reached: format, then empty
        // password, then the five-character password.
        type(login, R.id.act_login_user_account_et, "1380000");
        assertRefused(login, R.id.act_login_btn, R.string.username_format_error_toast);
        type(login, R.id.act_login_user_account_et, DEMO_PHONE);
        assertRefused(login, R.id.act_login_btn, R.string.act_login_input_password_hint);
        type(login, R.id.act_login_user_password_et, "12345");
        assertRefused(login, R.id.act_login_btn, R.string.input_password_is_short_toast);

        // A well-formed but wrong password passes the local checks, so the refusal toast comes
        // from the server and no token is stored.
        type(login, R.id.act_login_user_password_et, "654321");
        click(login, R.id.act_login_btn);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(session().getToken());
    }

    @Test
    public void memberCardLoginClosesTheLoginScreenToo() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.vip_login);
        // The member-card screen is opened from the login screen, and a successful card login must
        // finish both screens, as the end of the test checks.
        VIPLoginActivity vip = next(login, VIPLoginActivity.class);
        assertRefused(vip, R.id.membership_login, R.string.input_member_card_number_hint);
        type(vip, R.id.membership_number, "8800000002");
        assertRefused(vip, R.id.membership_login, R.string.act_login_input_password_hint);
        type(vip, R.id.membership_password, "12345");
        assertRefused(vip, R.id.membership_login, R.string.input_password_is_short_toast);
        type(vip, R.id.membership_password, "654321");
        click(vip, R.id.membership_login);
        waitForToast("账号或密码错误");
        assertFalse(vip.isFinishing());

        type(vip, R.id.membership_password, DEMO_PASSWORD);
        click(vip, R.id.membership_login);
        waitForToast(R.string.user_login_success_toast);
        assertTrue(vip.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(10001, session().getUserId());
    }

    @Test
    public void weChatLoginOfANewOpenIdMakesItsMemberAndQqAnother() {
        MainActivity main = personalTab();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_of_wechat);
        waitForToast(R.string.user_login_success_toast);
        assertTrue(login.isFinishing());
        final long wechatUser = session().getUserId();
        assertTrue(wechatUser > 10002);
        final View root = main.findViewById(R.id.act_main_container);
        waitFor("the new member's nick", new Condition() {
            public boolean holds() {
                return text(root, R.id.act_user_account).startsWith("微信用户");
            }
        });

        // Signed in to WeChat already: the kept openid and token log in to the same member.
        UserManager.getInstance(app).handleAccountLogout();
        login = start(LoginActivity.class, null);
        click(login, R.id.login_of_wechat);
        // No success toast is awaited here; the test waits for the session's user id to come back
        // to the first WeChat member's id.
        waitFor("the second WeChat login", new Condition() {
            public boolean holds() {
                return session().getUserId() == wechatUser;
            }
        });

        UserManager.getInstance(app).handleAccountLogout();
        login = start(LoginActivity.class, null);
        click(login, R.id.login_of_QQ);
        waitForToast(R.string.user_login_success_toast);
        // QQ creates a separate member on the same device, so its id differs from the WeChat one.
        assertNotEquals(wechatUser, session().getUserId());
        waitFor("the QQ member's nick", new Condition() {
            public boolean holds() {
                return text(root, R.id.act_user_account).startsWith("QQ用户");
            }
        });
    }
}
