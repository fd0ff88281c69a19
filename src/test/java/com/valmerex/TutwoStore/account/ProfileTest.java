/*
 * Tests the signed-in member's personal tab and profile screen, including the avatar, nickname and
 * sex edits, against the test server. serverProfile asks the server for the member's record
 * directly, so each edit is checked both in the app's UserManager and on the server. badge and
 * read are small readers used by the assertions. Most tests call signIn before opening a screen,
 * and each edit is followed by waitFor, because saves and uploads finish asynchronously. Sign-in
 * state carries through a test, so the logged-out checks must come before signIn.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.activity.user.ModifyNickActivity;
import com.valmerex.TutwoStore.activity.user.UserInfoActivity;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.request.member.MemberInformationRequest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The personal tab's overview, the profile, the avatar, the nickname and the sex. */
public class ProfileTest extends AccountTest {

    /** The member's information as the server now holds it. */
    private UserProfile serverProfile() {
        // Queries the server with its own request instead of reading UserManager, so the
        // assertions see what was really saved remotely. The test fails here if the server does
        // not accept the request.
        MemberInformationRequest request = new MemberInformationRequest();
        assertTrue("the member information", accepted(request));
        return request.getUserInfo();
    }

    /**
     * Returns the order_number text inside the given order cell, or "" when that view is not
     * VISIBLE. A hidden badge therefore compares equal to "", whatever text the hidden view still
     * holds.
     */
    private static String badge(View root, int cell) {
        View number = root.findViewById(cell).findViewById(R.id.order_number);
        return number.getVisibility() == View.VISIBLE ? text(root.findViewById(cell), R.id.order_number) : "";
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks and then closes it, so uploaded and
     * downloaded pictures can be compared byte for byte.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void personalTabShowsTheAccountsCountsAndBadges() {
        // Logged out, the coupon count is hidden and the unpaid-orders badge is empty.
        MainActivity loggedOut = personalTab();
        View root = loggedOut.findViewById(R.id.act_main_container);
        assertEquals(View.GONE, root.findViewById(R.id.frg_user_coupon_number).getVisibility());
        assertEquals("", badge(root, R.id.order_nopay));

        // personalTab is opened again after sign-in, so the view is rebuilt from the account's
        // data. The expected nick, coupon, points, order counts and card count come from the test
        // server's member.
        signIn();
        root = personalTab().findViewById(R.id.act_main_container);
        assertEquals("小张", text(root, R.id.act_user_account));
        assertEquals("优惠券 2", text(root, R.id.frg_user_tv_coupon));
        assertEquals("2张", text(root, R.id.frg_user_coupon_number));
        assertEquals("积分 860", text(root, R.id.frg_user_tv_bonus_point));
        assertEquals("1", badge(root, R.id.order_nopay));
        assertEquals("1", badge(root, R.id.order_paid));
        assertEquals("2", badge(root, R.id.order_no_rate));
        assertEquals("1", badge(root, R.id.order_after_sale));
        assertEquals("已绑定2张", text(root, R.id.frg_user_vip_status));
    }

    @Test
    public void profileShowsTheMemberAndAsksToLogInFirst() {
        MainActivity main = personalTab();
        // Tapping the avatar while logged out shows the login hint and moves on to LoginActivity
        // instead of opening the profile.
        click(main, R.id.act_user_icon);
        assertEquals(app.getString(R.string.user_login_hint), lastToast());
        next(main, LoginActivity.class);

        signIn();
        // The profile shows the bound phone with its middle four digits masked, for example
        // 138****0000.
        View info = openProfile().get().findViewById(android.R.id.content);
        assertEquals("张三", text(info, R.id.user_username));
        assertEquals("小张", text(info, R.id.user_nick));
        assertEquals("男", text(info, R.id.user_sex));
        assertEquals("138****0000", text(info, R.id.user_modify_bind_phone));
        assertEquals("已绑定2张", text(info, R.id.user_bind_vip));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAsTheAvatar() throws Exception {
        signIn();
        UserInfoActivity info = openProfile().get();
        // The photo row opens a list dialog. Its item at index 1 starts the album pick for a
        // result, and the test checks that pick's request code and ACTION_PICK.
        click(info, R.id.user_photo_layout);
        RecyclerView items = ((MaterialDialog) latestDialog()).getRecyclerView();
        click(items.getChildAt(1));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(1002, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Stripping the API path from the base URL gives the server root, where a sample image is
        // served. The image is written to the cache dir so that a file Uri can be returned as the
        // pick result.
        String root = server.getBaseUrl().replace("/memberweb/mall/app/api/", "");
        byte[] picture = read(new URL(root + "/img/my-picture.png").openStream());
        File file = new File(app.getCacheDir(), "my-picture.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();
        // After the result arrives, the local file path is stored as the photo URL at once and
        // replaced by an http address only when the upload completes. That is why the path is
        // asserted first and the http address is polled for.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        final UserManager users = UserManager.getInstance(app);
        assertEquals(file.getPath(), users.getUserPhotoUrl());
        waitFor("the uploaded picture's address", new Condition() {
            public boolean holds() {
                return users.getUserPhotoUrl().startsWith("http");
            }
        });
        // The uploaded address must match the server's profile, and the bytes downloaded from it
        // must equal the picked picture.
        String url = users.getUserPhotoUrl();
        assertEquals(url, serverProfile().getPhoto());
        assertArrayEquals(picture, read(new URL(url).openStream()));

        // A pick that gives no picture.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // An OK result with no data Uri shows select_pic_fail and leaves the previously uploaded
        // URL in place.
        assertEquals(app.getString(R.string.select_pic_fail), lastToast());
        assertEquals(url, users.getUserPhotoUrl());
    }

    @Test
    public void nicknameIsChangedAndShownOnReturn() {
        signIn();
        // The controller is kept so the profile can be paused while the nick screen is in front
        // and resumed afterwards, as when the user goes and comes back.
        ActivityController<UserInfoActivity> profile = openProfile();
        click(profile.get(), R.id.user_nick_layout);
        ModifyNickActivity modify = next(profile.get(), ModifyNickActivity.class);
        profile.pause();
        assertEquals("小张", text(modify, R.id.act_modify_nick_et));
        // An empty nick is refused with input_new_nick_toast.
        type(modify, R.id.act_modify_nick_et, "");
        assertRefused(modify, R.id.act_modify_nick_btn, R.string.input_new_nick_toast);
        // The 21-character nick is sent, and the length message is awaited as a toast rather than
        // asserted at once, so it arrives asynchronously.
        type(modify, R.id.act_modify_nick_et, "一二三四五六七八九十一二三四五六七八九十一");
        click(modify, R.id.act_modify_nick_btn);
        waitForToast("昵称须为1到20个字");
        type(modify, R.id.act_modify_nick_et, "张小三");
        click(modify, R.id.act_modify_nick_btn);
        // The save is done once UserManager holds the new nick. By then the nick screen is
        // finishing and the server holds the same value.
        waitFor("the nick saved", new Condition() {
            public boolean holds() {
                return "张小三".equals(UserManager.getInstance(app).getUserInfo().getNiceName());
            }
        });
        assertTrue(modify.isFinishing());
        assertEquals("张小三", serverProfile().getNiceName());
        // Resuming the profile is what makes it show the new nick.
        profile.resume();
        assertEquals("张小三", text(profile.get(), R.id.user_nick));
    }

    @Test
    public void sexIsChosenFromTheListAndSecretIsIgnored() {
        signIn();
        final UserInfoActivity info = openProfile().get();
        // The sex row opens a list dialog whose title is the select_delivery_mothed string.
        click(info, R.id.user_sex_layout);
        assertEquals(app.getString(R.string.select_delivery_mothed),
                text(latestDialog().getWindow().getDecorView(), R.id.list_dialog_title_tv));
        // Item 1 shows 女 immediately, while the save is asynchronous, so the test polls
        // UserManager and then checks the server.
        chooseInDialog(1);
        assertEquals("女", text(info, R.id.user_sex));
        waitFor("the sex saved", new Condition() {
            public boolean holds() {
                return UserManager.getInstance(app).getUserInfo().getSex() == CommerceEnums.Gender.female;
            }
        });
        assertEquals(CommerceEnums.Gender.female, serverProfile().getSex());

        click(info, R.id.user_sex_layout);
        // Item 2 is ignored: after settle, neither the shown sex nor the server's value changes.
        chooseInDialog(2);
        settle();
        assertEquals("女", text(info, R.id.user_sex));
        assertEquals(CommerceEnums.Gender.female, serverProfile().getSex());

        // The server refuses (the session ended): its status is shown and the saved sex kept.
        server.expireToken(UserManager.getInstance(app).getUserSafeInfo().getToken());
        click(info, R.id.user_sex_layout);
        chooseInDialog(0);
        waitForToast("登录已过期，请重新登录");
        assertEquals(CommerceEnums.Gender.female, UserManager.getInstance(app).getUserInfo().getSex());
        assertEquals("女", text(info, R.id.user_sex));
    }
}
