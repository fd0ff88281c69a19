/*
 * Tests BindPhoneActivity and AssociateMemberActivity for a member who logs in by phone and for a
 * WeChat member without a phone. toStepTwo submits the phone and polls until step two is laid out.
 * A member with a password then enters it once, while a member without one sets a new password and
 * sees the confirmation field. sendCode requests an SMS code, checks that the button is disabled
 * and types the code the test server sent, so it must run after step two is shown.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.setting.AssociateMemberActivity;
import com.valmerex.TutwoStore.activity.setting.BindPhoneActivity;
import com.valmerex.TutwoStore.activity.user.UserInfoActivity;

import org.junit.Test;

/** Binding or changing the phone, associating an existing member account. */
public class PhoneTest extends AccountTest {

    private static final String NEW_PHONE = "13612345678";

    /** Step one of BindPhoneActivity: the phone checked with the server, then step two. */
    private void toStepTwo(final BindPhoneActivity bind, String phone, final boolean setsPassword) {
        type(bind, R.id.bind_account, phone);
        click(bind, R.id.bind_account_next);
        // Step two is recognised by both the visibility of the repeat-password layout and the
        // title text; the null check covers polls made before that layout can be found.
        waitFor("step two with the password fields", new Condition() {
            public boolean holds() {
                View again = bind.findViewById(R.id.bind_phone_password_again_layout);
                return again != null && again.getVisibility() == (setsPassword ? View.VISIBLE : View.GONE)
                        && text(bind, R.id.bind_phone_password_title)
                        .equals(bind.getString(setsPassword ? R.string.set_password : R.string.act_login_password));
            }
        });
    }

    private void sendCode(Activity bind, String phone) {
        click(bind, R.id.get_captcha);
        waitForToast(R.string.push_vercode_success);
        // Only the disabled state is checked here; the countdown text is checked separately where
        // a test needs it.
        assertFalse(bind.findViewById(R.id.get_captcha).isEnabled());
        type(bind, R.id.bind_phone_captcha, server.lastSmsCode(phone));
    }

    @Test
    public void phoneIsChangedFromTheProfileWithTheLoginPassword() {
        signIn();
        final UserInfoActivity info = openProfile().get();
        // The profile masks the bound phone down to its first three and last four digits, so
        // 13612345678 is later shown as 136****5678.
        assertEquals("138****0000", text(info, R.id.user_modify_bind_phone));
        click(info, R.id.user_modify_bind_phone_layout);
        BindPhoneActivity bind = next(info, BindPhoneActivity.class);
        toStepTwo(bind, NEW_PHONE, false);
        assertEquals(NEW_PHONE, text(bind, R.id.bind_phone_mobile));
        sendCode(bind, NEW_PHONE);
        waitForCountdown((Button) bind.findViewById(R.id.get_captcha));
        type(bind, R.id.bind_phone_password, DEMO_PASSWORD);
        click(bind, R.id.bind_phone_complete);
        waitForToast(R.string.bind_mobile_success);
        assertTrue(bind.isFinishing());
        // The bind list is fetched again from the server and the profile shows the new phone.
        waitForText(info, R.id.user_modify_bind_phone, "136****5678");
    }

    @Test
    public void bindChecksThePhoneThePasswordAndTheCode() {
        signIn();
        BindPhoneActivity bind = start(BindPhoneActivity.class, null);
        type(bind, R.id.bind_account, "1361234");
        assertRefused(bind, R.id.bind_account_next, R.string.username_format_error_toast);
        // Per the wait below, this phone is taken: the server's refusal shows a hint dialog and
        // not a toast, and step two is not reached.
        type(bind, R.id.bind_account, "13900000000");
        click(bind, R.id.bind_account_next);
        waitFor("the hint that the phone is taken", new Condition() {
            public boolean holds() {
                return latestDialog() != null && latestDialog().isShowing();
            }
        });
        assertEquals(app.getString(R.string.bind_fail_hint), text(latestDialog().getWindow().getDecorView(),
                R.id.act_hint_dialog_content));
        click(latestDialog(), R.id.act_hint_dialog_i_know_btn);

        toStepTwo(bind, NEW_PHONE, false);
        // Step two's checks run empty password, short password, missing code. sendCode then fills
        // in a real code, so only the wrong password is left for the server to refuse.
        assertRefused(bind, R.id.bind_phone_complete, R.string.input_password_toast);
        type(bind, R.id.bind_phone_password, "12345");
        assertRefused(bind, R.id.bind_phone_complete, R.string.input_password_is_short_toast);
        type(bind, R.id.bind_phone_password, "654321");
        assertRefused(bind, R.id.bind_phone_complete, R.string.input_captcha_hint);
        sendCode(bind, NEW_PHONE);
        click(bind, R.id.bind_phone_complete);
        waitForToast(R.string.bind_mobile_fail);
        assertFalse(bind.isFinishing());
    }

    @Test
    public void firstBindOfAWeChatMemberSetsItsPassword() {
        signInWithWechat();
        BindPhoneActivity bind = start(BindPhoneActivity.class, null);
        toStepTwo(bind, NEW_PHONE, true);
        type(bind, R.id.bind_phone_password, "pass1234");
        // A member setting its first password gets its own toast for the empty confirmation, then
        // the mismatch toast.
        assertRefused(bind, R.id.bind_phone_complete, R.string.input_password_again_toast);
        type(bind, R.id.bind_phone_password_confirm, "pass1235");
        assertRefused(bind, R.id.bind_phone_complete, R.string.input_password_not_equal_toast);
        type(bind, R.id.bind_phone_password_confirm, "pass1234");
        sendCode(bind, NEW_PHONE);
        click(bind, R.id.bind_phone_complete);
        waitForToast(R.string.bind_mobile_success);
        // One bind sets both the member's phone and its password, so the server now accepts that
        // phone and password for login.
        assertEquals(NEW_PHONE, UserManager.getInstance(app).getBindMobile());
        assertTrue(serverAcceptsLogin(NEW_PHONE, "pass1234"));
    }

    @Test
    public void aWeChatMemberIsAssociatedWithTheDemoAccount() {
        signInWithWechat();
        String nick = UserManager.getInstance(app).getUserInfo().getNiceName();
        UserInfoActivity info = openProfile().get();
        click(info, R.id.user_modify_associate_layout);
        AssociateMemberActivity associate = next(info, AssociateMemberActivity.class);
        // The about text and the success hint are both formatted with the WeChat member's nick,
        // read before the profile is opened.
        assertEquals(app.getString(R.string.associate_member_about_hint, nick),
                text(associate, R.id.associate_account_about));
        type(associate, R.id.associate_account, DEMO_PHONE);
        type(associate, R.id.associate_password, DEMO_PASSWORD);
        click(associate, R.id.associate_account_complete);
        waitFor("the success hint", new Condition() {
            public boolean holds() {
                return latestDialog() != null && latestDialog().isShowing();
            }
        });
        Dialog hint = latestDialog();
        assertEquals(app.getString(R.string.associate_member_success_hint, nick, nick),
                text(hint.getWindow().getDecorView(), R.id.act_hint_dialog_content));
        click(hint, R.id.act_hint_dialog_i_know_btn);
        // Dismissing the success hint with its button finishes the association screen.
        assertTrue(associate.isFinishing());
    }

    @Test
    public void associateChecksItsInputAndTheOtherAccountsPassword() {
        signInWithWechat();
        AssociateMemberActivity associate = start(AssociateMemberActivity.class, null);
        type(associate, R.id.associate_account, "1380000");
        assertRefused(associate, R.id.associate_account_complete, R.string.username_format_error_toast);
        type(associate, R.id.associate_account, DEMO_PHONE);
        assertRefused(associate, R.id.associate_account_complete, R.string.input_password_toast);
        type(associate, R.id.associate_password, "12345");
        assertRefused(associate, R.id.associate_account_complete, R.string.input_password_is_short_toast);
        type(associate, R.id.associate_password, "654321");
        // The checks run phone format, empty password, short password; a well-formed wrong
        // password is then refused by the server and the screen stays open.
        click(associate, R.id.associate_account_complete);
        waitForToast("账号或密码错误");
        assertFalse(associate.isFinishing());
    }
}
