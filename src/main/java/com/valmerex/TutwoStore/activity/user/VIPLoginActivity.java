/*
 * Member-card login screen. It validates the card number and password locally, sends a membercard
 * MemberLoginRequest through the page controller, and on success stores the returned session data
 * in UserManager, broadcasts a login-success action and closes. createController must return a
 * BaseRefreshablePage because the login handler and the callbacks cast controller to it, and
 * initData must set sessionStore before a login can succeed. The eye icon toggles whether the
 * password is masked.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

public class VIPLoginActivity extends BaseActivity {
    @Bind(R.id.membership_number)
    EditText mNumber;
    @Bind(R.id.membership_password)
    EditText mPassWord;
    @Bind(R.id.membership_is_visible)
    ImageView mPwdVisible;

    /**
     * Starts false, matching the masked input type set in the first branch, so the first tap on
     * the eye reveals the password.
     */
    private boolean passwordVisible=false;
    UserManager sessionStore;

    @OnClick(R.id.membership_is_visible)
    void OnClickIsVisible(){
        if(passwordVisible){
            mPwdVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            // Masking and revealing each need both the class and the variation flags. Changing the
            // input type moves the caret, so it is put back at the end.
            mPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            mPassWord.setSelection(mPassWord.getText().length());
            passwordVisible=false;
        }else {
            mPwdVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPassWord.setSelection(mPassWord.getText().length());
            passwordVisible=true;
        }

    }


    /**
     * The progress popup opens when the request starts and closes in both the success and the
     * failure handler.
     */
    private LoadListener loginCallback = new LoadListener() {

        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();

            ToastUtil.toast(VIPLoginActivity.this, R.string.user_login_success_toast);
            // The same request object that was sent is cast back to read getSafeInfo;
            // sessionStore, set in initData, saves it as the new session.
            sessionStore.handleAccountLogin(((MemberLoginRequest) request).getSafeInfo());
            // The broadcast lets other screens react to the login before this one finishes.
            Intent intent = new Intent("com.valmerex.TutwoStore.ACTION_LOGIN_ACCOUNT_SUCCESS");
            VIPLoginActivity.this.sendBroadcast(intent);
            finish();
        }

        @Override
        public void onLoadFailure(Throwable e, ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(VIPLoginActivity.this, request.getResponseStatus());
        }
    };

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(VIPLoginActivity.this, R.layout.act_vip_login);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sessionStore = UserManager.getInstance(StoreApplication.getApplication());

    }

    @OnClick(R.id.membership_login)
    void onClickVipLogin() {
        String memberNumber = mNumber.getText().toString();
        // The checks run in the order card number, empty password, short password. The first
        // failure shows a toast, focuses its field and returns without sending. A five-character
        // password fails the length check, and six characters pass.
        if (StringUtil.isEmptyString(memberNumber)) {
            ToastUtil.toast(VIPLoginActivity.this, R.string.input_member_card_number_hint);
            mNumber.requestFocus();
            return;
        }

        String passWord = mPassWord.getText().toString();
        if (StringUtil.isEmptyString(passWord)) {
            ToastUtil.toast(VIPLoginActivity.this, R.string.act_login_input_password_hint);
            mPassWord.requestFocus();
            return;
        } else if (passWord.length() < 6) {
            ToastUtil.toast(VIPLoginActivity.this, R.string.input_password_is_short_toast);
            mPassWord.requestFocus();
            return;
        }

        MemberLoginRequest request = new MemberLoginRequest();
        request.setLoginId(memberNumber);
        request.setPassword(passWord);
        // The login id is sent as a member-card number, not another member type.
        request.setLoginType(CommerceEnums.MemberType.membercard);

        ((BaseRefreshablePage) controller).loadData(request, loginCallback);
    }
}
