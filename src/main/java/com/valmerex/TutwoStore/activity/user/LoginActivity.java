/*
 * Login screen offering phone-and-password login and WeChat or QQ login through ShareSDK. Phone
 * login validates the inputs in onClickLogin, fills the reused MemberLoginRequest and sends it
 * through the BaseRefreshablePage controller. Third-party login either uses a token the SDK
 * already has or authorizes first; the authorize callback then posts a ThirdPartyLoginResult
 * through LoginHandler back into loginWithThirdParty. Both load listeners show and close a
 * progress popup, pass the response's safe info to UserManager and finish on success.
 * LoginReceiver, registered in createController, also closes the screen on register or login
 * success broadcasts. initData creates the requests, user manager and handler that the clicks and
 * callbacks use.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.ThirdPartyLoginRequest;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.ShareHelper;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.upload.Validator;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Package-visible rather than private because the generated view binder assigns these fields
     * directly.
     */
    @Bind(R.id.act_login_user_account_et)
    EditText mUserAccountEt;

    @Bind(R.id.act_login_user_password_et)
    EditText mUserPwdEt;

    @Bind(R.id.act_login_is_visible)
    ImageView mPwdIsVisible;

    /**
     * OnClickIsVisible flips this flag and picks the icon and input type from its old value.
     */
    private boolean passwordVisible = false;

    /**
     * Created once in initData and reused for every attempt; the success listener reads the login
     * id and safe info back from it, so it must not be replaced while a request runs.
     */
    private MemberLoginRequest accountLoginRequest;

    /**
     * Created once in initData and reused for WeChat and QQ alike; the success listener reads the
     * safe info back from this same object.
     */
    private ThirdPartyLoginRequest thirdPartyLoginRequest;

    private UserManager userManager;

    /**
     * Handles phone-and-password login. The progress popup opened in onLoadStart is closed on both
     * failure and success.
     */
    private LoadListener accountLoginListener = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            // The toast shows the response status carried by the failed request.
            ToastUtil.toast(LoginActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(LoginActivity.this, R.string.user_login_success_toast);
            // Safe info is read from the same request object that was sent, which is why
            // accountLoginRequest is kept for the activity's lifetime.
            userManager.handleAccountLogin(accountLoginRequest.getSafeInfo());
            if (CommerceEnums.MemberType.general == accountLoginRequest.getLoginType()) { // 普通登录时缓存最后一次登录的手机号
                userManager.saveUserLastLoginPhone(accountLoginRequest.getLoginId());
            }
            // On success the screen closes itself; on failure it stays open so the user can retry.
            finish();

        }
    };

    /**
     * Mirrors accountLoginListener, but on success it does not save a last-login phone.
     */
    private LoadListener thirdPartyLoginListener = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(LoginActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(LoginActivity.this, R.string.user_login_success_toast);
            userManager.handleAccountLogin(thirdPartyLoginRequest.getSafeInfo());
            finish();
        }
    };

    /**
     * 使用第三方授权得到的token、openId进行登录
     * @param accessToken
     * @param openId
     */
    private void loginWithThirdParty(String accessToken, String openId, String loginType) {
        thirdPartyLoginRequest.setLoginType(loginType); // WeChat or QQ
        thirdPartyLoginRequest.setAccessToken(accessToken);
        thirdPartyLoginRequest.setOpenId(openId);

        ((BaseRefreshablePage) controller).loadData(thirdPartyLoginRequest, thirdPartyLoginListener);
    }

    @Override
    protected BaseController createController() {
        // Must be a BaseRefreshablePage because both listeners and both login paths cast
        // controller to it for the progress popup and loadData. Returning another BaseController
        // would make those casts throw.
        BaseRefreshablePage c = new BaseRefreshablePage(this, R.layout.act_login);
        // Broadcasts with any of these actions are delivered to LoginReceiver, which decides per
        // action what to do.
        String[] actions = new String[] { "com.valmerex.TutwoStore.ACTION_WECHAT_LOGIN_RESULT",
                "com.valmerex.TutwoStore.ACTION_REGISTER_ACCOUNT_SUCCESS",
                "com.valmerex.TutwoStore.ACTION_LOGIN_ACCOUNT_SUCCESS"};
        c.setBroadcastReceiverActions(new LoginReceiver(),actions);
        return c;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountLoginRequest = new MemberLoginRequest();
        thirdPartyLoginRequest = new ThirdPartyLoginRequest();
        userManager = UserManager.getInstance(StoreApplication.getApplication());
        // Prefills the account field with the phone saved by the last successful general login, if
        // one was stored.
        String lastLoginPhone = userManager.getUserLastLoginPhone();
        if (!StringUtil.isEmptyString(lastLoginPhone)) {
            mUserAccountEt.setText(lastLoginPhone);
        }

        // Must exist before any SDK callback fires; created on the thread running initData, so its
        // messages are handled on that thread.
        handler = new LoginHandler(this);
    }

    @OnClick(R.id.act_login_btn)
    void onClickLogin() {
        String phone = mUserAccountEt.getText().toString();
        // Checks run in order: phone format, then empty password, then password length. The first
        // failure shows a toast, focuses the offending field and returns without sending anything.
        if (!Validator.isMobilePhone(phone)) {
            ToastUtil.toast(this, R.string.username_format_error_toast);
            mUserAccountEt.requestFocus();
            return;
        }

        String pwd = mUserPwdEt.getText().toString();
        if (StringUtil.isEmptyString(pwd)) {
            ToastUtil.toast(this, R.string.act_login_input_password_hint);
            mUserPwdEt.requestFocus();
            return;
        }

        // Example: "abc12" has length 5, so it gets the short-password toast, while "abc123"
        // passes.
        if (pwd.length() < 6) {
            ToastUtil.toast(this, R.string.input_password_is_short_toast);
            mUserPwdEt.requestFocus();
            return;
        }
        accountLoginRequest.setLoginId(phone);
        accountLoginRequest.setPassword(pwd);
        // Always marked as general here, so a successful login made from this button also saves
        // the phone in the success listener.
        accountLoginRequest.setLoginType(CommerceEnums.MemberType.general);
        ((BaseRefreshablePage) controller).loadData(accountLoginRequest, accountLoginListener);
    }

    @OnClick(R.id.act_login_register_btn)
    void onClickRegister() {
        IntentNavigator.go2Register(this);
    }

    @OnClick(R.id.act_login_forget_password_tv)
    void onClickFindPwd() {
        IntentNavigator.go2FindPwd(this);
    }

    @OnClick(R.id.login_of_wechat)
    void onClickWeChatLogin() {
        // A non-null platform means the SDK already holds authorization data, so the token and
        // user id are read locally without prompting the user.
        Platform wechatPlatform = ShareHelper.shareSDKAuthorized(this, Wechat.NAME);
        /**
         *  若已经授权过，则直接获取缓存的token、openId信息，进行后续登录操作；否则，进行微信授权操作；
         *  而参数中的CallBack则用于授权成功后将相应token、openId等信息传递到该页面，以进行后续登录操作
         */
        if (wechatPlatform != null) {
            // The SDK user id is passed as the openId argument, and the enum name becomes the
            // login type sent to the server.
            loginWithThirdParty(wechatPlatform.getDb().getToken(), wechatPlatform.getDb().getUserId(), CommerceEnums.ShareChannel.wechat.name());
        } else {
            ShareHelper.shareSDKAuthorize(this, Wechat.NAME, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The result is posted through handler instead of calling loginWithThirdParty
                    // directly, so the login starts on the thread that created the handler in
                    // initData.
                    ThirdPartyLoginResult result = new ThirdPartyLoginResult();
                    result.token = platform.getDb().getToken();
                    result.userId = platform.getDb().getUserId();
                    result.loginType = CommerceEnums.ShareChannel.wechat.name();
                    Message msg = Message.obtain();
                    // 0 is the only what-value that LoginHandler acts on; any other value is
                    // ignored.
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtil.toast(LoginActivity.this, R.string.login_wechat_authorize_fail);
                }

                // Nothing to undo on cancel: the progress popup opens only after loadData starts a
                // request.
                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        }
    }

    @OnClick(R.id.login_of_QQ)
    void onClickQQLogin() {
        Platform qqPlatform = ShareHelper.shareSDKAuthorized(this, QQ.NAME);
        /**
         *  若已经授权过，则直接获取缓存的token、openId信息，进行后续登录操作；否则，进行QQ授权操作；
         *  而参数中的CallBack则用于授权成功后将相应token、openId等信息传递到该页面，以进行后续登录操作
         */
        if (qqPlatform != null) { // 获取本地缓存的token、openId信息
            // Same cached-authorization path as WeChat, tagged with the QQ channel name.
            loginWithThirdParty(qqPlatform.getDb().getToken(), qqPlatform.getDb().getUserId(), CommerceEnums.ShareChannel.qq.name());
        } else {
            // Same hand-off as the WeChat callback: the result travels as msg.obj with what 0 to
            // LoginHandler.
            ShareHelper.shareSDKAuthorize(this, QQ.NAME, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ThirdPartyLoginResult result = new ThirdPartyLoginResult();
                    result.token = platform.getDb().getToken();
                    result.userId = platform.getDb().getUserId();
                    result.loginType = CommerceEnums.ShareChannel.qq.name();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtil.toast(LoginActivity.this, R.string.login_wechat_authorize_fail);
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        }

    }

    @OnClick(R.id.vip_login)
    void onClickVipLogin() {
        IntentNavigator.go2VipLogin(this);
    }

    @OnClick(R.id.act_login_is_visible)
    void OnClickIsVisible(){
        if(passwordVisible){ //现在是密码可见--点击图标使之不可见
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            //设置 文本框 输入类型  文本+密码
            mUserPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
            //设置 光标 到文字末尾
            mUserPwdEt.setSelection(mUserPwdEt.getText().length());
            // Updating the flag last keeps it matching the input type just applied.
            passwordVisible = false;
        }else{
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            //设置 文本框 输入类型  为 可见密码
            mUserPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //设置 光标 到文字末尾
            mUserPwdEt.setSelection(mUserPwdEt.getText().length());
            passwordVisible = true;
        }
    }


    /**
     * Static with a weak reference, so queued messages do not keep a finished activity in memory.
     */
    private static class LoginHandler extends Handler {

        private final WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // May be null once the activity has been collected; the check below then drops
                    // the result.
                    LoginActivity activity = activityRef.get();
                    // A message with no result, or for an activity already collected, is dropped.
                    ThirdPartyLoginResult result = (ThirdPartyLoginResult)msg.obj;
                    if (result != null && activity != null) {
                        activity.loginWithThirdParty(result.token, result.userId, result.loginType);
                    }
                    // After a login starts, the outcome arrives through thirdPartyLoginListener,
                    // not through this handler.
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Assigned in initData; null before that.
     */
    private LoginHandler handler;

    /**
     * An inner, non-static class so it can call the activity's isFinishing and finish directly.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.valmerex.TutwoStore.ACTION_REGISTER_ACCOUNT_SUCCESS".equals(action)
                    || "com.valmerex.TutwoStore.ACTION_LOGIN_ACCOUNT_SUCCESS".equals(action)) {
                // Skips the call if the activity is already finishing, so a late broadcast does
                // not finish it a second time.
                if (!isFinishing()) {
                    finish();
                }
            }
        }

    }

    /**
     * Carries the authorized token, user id and channel name from the SDK callback to LoginHandler
     * inside Message.obj.
     */
    private class ThirdPartyLoginResult {
        String token;
        String userId;
        String loginType;
    }
}
