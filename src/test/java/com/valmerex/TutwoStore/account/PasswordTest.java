/*
 * Covers registering, the two-step reset of a forgotten password, and changing the password from
 * the profile. Each flow is tested twice. The success path reads the SMS codes back from the test
 * server with lastSmsCode. The failure path walks the input checks in order, each proved by the
 * toast it shows before any request, and ends with a refusal from the server. Password results are
 * checked by asking the server directly through serverAcceptsLogin, so the stored session is left
 * as the flow left it.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.user.FindPwdActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.activity.user.ModifyPwdActivity;
import com.valmerex.TutwoStore.activity.user.RegisterActivity;
import com.valmerex.TutwoStore.activity.user.UserInfoActivity;
import com.valmerex.TutwoStore.request.member.PowerControlBindListRequest;

import org.junit.Test;

/** Registering, resetting a forgotten password, changing the password. */
public class PasswordTest extends AccountTest {

    /**
     * A phone with no member yet, which lets registration succeed; the demo member uses
     * DEMO_PHONE.
     */
    private static final String NEW_PHONE = "13612345678";

    @Test
    public void registerWithACodeLogsTheNewMemberInAndBindsThePhone() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.act_login_register_btn);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.act_register_account_et, NEW_PHONE);
        // The code must be requested first so that the server has one for lastSmsCode to return
        // below.
        click(register, R.id.act_register_get_captcha_btn);
        waitForToast(R.string.push_vercode_success);
        waitForCountdown((Button) register.findViewById(R.id.act_register_get_captcha_btn));

        type(register, R.id.act_register_password_et, "pass1234");
        type(register, R.id.act_register_captcha_et, server.lastSmsCode(NEW_PHONE));
        click(register, R.id.act_register_btn);
        waitForToast(R.string.register_success_toast);
        assertTrue(register.isFinishing());
        // Registration finishes the login screen too and leaves a valid local session.
        assertTrue(login.isFinishing());
        final UserManager users = UserManager.getInstance(app);
        assertTrue(users.isSessionLocalValid());
        // The bind list that login loads may be answered before or after the bind: ask the server.
        settle();
        PowerControlBindListRequest binds = new PowerControlBindListRequest();
        assertTrue(accepted(binds));
        assertEquals(NEW_PHONE, binds.getBindMobile());
        assertEquals(NEW_PHONE, users.getUserLastLoginPhone());
    }

    @Test
    public void registerChecksItsInputAndTheCode() {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.act_register_account_et, "2361234567");
        // A number in the wrong format is refused by both buttons, so neither a code nor a
        // registration is requested.
        assertRefused(register, R.id.act_register_get_captcha_btn, R.string.username_format_error_toast);
        assertRefused(register, R.id.act_register_btn, R.string.username_format_error_toast);
        type(register, R.id.act_register_account_et, NEW_PHONE);
        assertRefused(register, R.id.act_register_btn, R.string.act_login_input_password_hint);
        type(register, R.id.act_register_password_et, "pass1");
        assertRefused(register, R.id.act_register_btn, R.string.input_password_is_short_toast);
        type(register, R.id.act_register_password_et, "pass1234");
        assertRefused(register, R.id.act_register_btn, R.string.input_captcha_hint);
        // A code the server never sent passes the local checks but is refused by the server, and
        // no session is kept.
        type(register, R.id.act_register_captcha_et, "000000");
        click(register, R.id.act_register_btn);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        assertFalse(UserManager.getInstance(app).isSessionLocalValid());
    }

    @Test
    public void forgottenPasswordIsResetInTwoSteps() {
        // The saved last-login phone is what the reset screen fills in, as the next assertion
        // checks.
        UserManager.getInstance(app).saveUserLastLoginPhone(DEMO_PHONE);
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.act_login_forget_password_tv);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        assertEquals(DEMO_PHONE, text(find, R.id.frg_find_password_account_et));
        click(find, R.id.frg_find_password_get_captcha_btn);
        waitForToast(R.string.push_vercode_success);
        type(find, R.id.frg_find_password_captcha_et, server.lastSmsCode(DEMO_PHONE));
        // No wait follows step one, and the code is judged by the server only when step two
        // submits, as the reset-check test shows.
        click(find, R.id.frg_find_password_one_btn);

        type(find, R.id.frg_find_password_new_edit, "654321");
        type(find, R.id.frg_find_password_new_again_edit, "654321");
        click(find, R.id.frg_find_password_two_btn);
        waitForToast(R.string.change_password_success_toast);
        assertTrue(find.isFinishing());
        // The session the server answered with is not kept: the user logs in afresh.
        assertFalse(UserManager.getInstance(app).isSessionLocalValid());
        // Both checks go to the server: the new password must now pass and the old one fail.
        assertTrue(serverAcceptsLogin(DEMO_PHONE, "654321"));
        assertFalse(serverAcceptsLogin(DEMO_PHONE, DEMO_PASSWORD));
    }

    @Test
    public void resetChecksBothStepsAndTheCode() {
        FindPwdActivity find = start(FindPwdActivity.class, null);
        type(find, R.id.frg_find_password_account_et, "1380000");
        assertRefused(find, R.id.frg_find_password_get_captcha_btn, R.string.username_format_error_toast);
        assertRefused(find, R.id.frg_find_password_one_btn, R.string.username_format_error_toast);
        type(find, R.id.frg_find_password_account_et, DEMO_PHONE);
        assertRefused(find, R.id.frg_find_password_one_btn, R.string.input_captcha_hint);
        type(find, R.id.frg_find_password_captcha_et, "000000");
        // The wrong code gets past step one, and the server refuses it only when step two submits,
        // which is why the failure toast is awaited after the second button.
        click(find, R.id.frg_find_password_one_btn);

        assertRefused(find, R.id.frg_find_password_two_btn, R.string.act_login_input_password_hint);
        type(find, R.id.frg_find_password_new_edit, "65432");
        assertRefused(find, R.id.frg_find_password_two_btn, R.string.input_password_is_short_toast);
        type(find, R.id.frg_find_password_new_edit, "654321");
        // The checks run in this order: empty, short, missing confirmation, mismatch. Each typed
        // value fixes only the field that the last toast named.
        assertRefused(find, R.id.frg_find_password_two_btn, R.string.input_password_again_hint);
        type(find, R.id.frg_find_password_new_again_edit, "654322");
        assertRefused(find, R.id.frg_find_password_two_btn, R.string.input_password_not_equal_toast);
        type(find, R.id.frg_find_password_new_again_edit, "654321");
        click(find, R.id.frg_find_password_two_btn);
        waitForToast("验证码错误");
        assertFalse(find.isFinishing());
        // The failed reset leaves the demo password unchanged on the server.
        assertTrue(serverAcceptsLogin(DEMO_PHONE, DEMO_PASSWORD));
    }

    @Test
    public void passwordIsChangedFromTheProfileAndTheNewTokenKept() {
        signIn();
        String oldToken = UserManager.getInstance(app).getUserSafeInfo().getToken();
        UserInfoActivity info = openProfile().get();
        click(info, R.id.user_modify_pwd_layout);
        ModifyPwdActivity modify = next(info, ModifyPwdActivity.class);
        type(modify, R.id.current_password, DEMO_PASSWORD);
        type(modify, R.id.new_password, "654321");
        type(modify, R.id.new_password_confirm, "654321");
        click(modify, R.id.confirm_modify_password);
        waitForToast(R.string.change_password_success_toast);
        assertTrue(modify.isFinishing());
        String newToken = UserManager.getInstance(app).getUserSafeInfo().getToken();
        // The change replaces the stored token with a different 32-character one from the server's
        // answer.
        assertNotEquals(oldToken, newToken);
        assertEquals(32, newToken.length());
        assertTrue(serverAcceptsLogin(DEMO_PHONE, "654321"));
    }

    @Test
    public void changeChecksEveryFieldAndTheOldPassword() {
        signIn();
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, null);
        assertRefused(modify, R.id.confirm_modify_password, R.string.act_login_input_password_hint);
        type(modify, R.id.current_password, "12345");
        assertRefused(modify, R.id.confirm_modify_password, R.string.input_password_is_short_toast);
        // Once the current password is long enough, the same empty-password toast is shown again,
        // first for the empty new password and then for the empty confirmation.
        type(modify, R.id.current_password, "111111");
        assertRefused(modify, R.id.confirm_modify_password, R.string.act_login_input_password_hint);
        type(modify, R.id.new_password, "65432");
        assertRefused(modify, R.id.confirm_modify_password, R.string.input_password_is_short_toast);
        type(modify, R.id.new_password, "654321");
        assertRefused(modify, R.id.confirm_modify_password, R.string.act_login_input_password_hint);
        type(modify, R.id.new_password_confirm, "654322");
        assertRefused(modify, R.id.confirm_modify_password, R.string.input_password_not_equal_toast);
        type(modify, R.id.new_password_confirm, "654321");
        click(modify, R.id.confirm_modify_password);
        // A wrong current password passes every local check, so the refusal comes from the server
        // and the demo password still works.
        waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
        assertTrue(serverAcceptsLogin(DEMO_PHONE, DEMO_PASSWORD));
    }
}
