/*
 * Runs a phone-number registration screen where the user first asks for a verification code and
 * then submits phone, password and code. A code request goes through the shared network
 * controller. On success it disables the code button and starts a background thread that counts
 * from 60 to 0 once per second, posting each value to a handler that rewrites the button text. A
 * successful registration stores the phone and login info, sends a broadcast, fires a follow-up
 * request binding the phone to the account and closes the screen. Both request objects are created
 * once in initData and reused on every attempt.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.request.member.BindMobileRequest;
import com.valmerex.TutwoStore.request.member.MemberRegisterRequest;
import com.valmerex.TutwoStore.request.member.PushVerificationCodeRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.act_register_account_et)
    EditText mRegisterPhoneEt;

    @Bind(R.id.act_register_password_et)
    EditText mRegisterPwdEt;

    @Bind(R.id.act_register_captcha_et)
    EditText mCaptchaEt;

    @Bind(R.id.act_register_get_captcha_btn)
    Button mGetCaptcha;

    @Bind(R.id.act_register_is_visible)
    ImageView mPwdIsVisible;

    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private boolean passwordVisible = false;

    private BaseNetworkController contentDelegate;

    private CountdownThread countdownThread;

    private CaptchaHandler captchaHandler;

    private PushVerificationCodeRequest captchaRequest;

    private MemberRegisterRequest registerRequest;

    /**
     * Flips the password field between masked and visible input and swaps the eye icon to match.
     * The caret is put back at the end of the text after each input-type change.
     */
    @OnClick(R.id.act_register_is_visible)
    void OnClickIsVisible(){
        if(passwordVisible){
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mRegisterPwdEt.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mRegisterPwdEt.setSelection(mRegisterPwdEt.getText().length());
            passwordVisible=false;
        }
        else{
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mRegisterPwdEt.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mRegisterPwdEt.setSelection(mRegisterPwdEt.getText().length());
            passwordVisible=true;

        }
    }

    @Override
    protected BaseController createController() {
        // The controller is kept in contentDelegate because every request and the progress popup
        // go through it.
        contentDelegate = new BaseNetworkController(this, R.layout.act_register);
        return contentDelegate;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        titleBar.setTitle(R.string.register);
        // The request objects are built here and refilled through setters on each attempt, so both
        // click handlers depend on initData having run first.
        captchaRequest = new PushVerificationCodeRequest();
        registerRequest = new MemberRegisterRequest();
    }

    /**
     * Receives each countdown value. A non-zero count such as 42 puts the seconds left into the
     * retry text. At 0 the original label comes back and the button that the code request's
     * success path disabled is re-enabled.
     */
    private void showCountdown(int count) {
        if(count == 0) {
            mGetCaptcha.setEnabled(true);
            mGetCaptcha.setText(R.string.get_verificate_code);
        } else {
            mGetCaptcha.setText(getString(R.string.retry_verificate_code, count));
        }
    }


    /**
     * Interrupts any running countdown before starting a new one, so a second successful code
     * request restarts from 60 instead of two threads posting to the button. The handler is
     * created once and reused, and it must exist before start because the thread posts to it
     * straight away.
     */
    private void restartCountdown() {
        if(countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownThread = new CountdownThread();
        if(captchaHandler == null) {
            captchaHandler = new CaptchaHandler(this);
        }
        countdownThread.start();
    }

    @OnClick(R.id.act_register_get_captcha_btn)
    void onClickGetCaptcha() {
        String username = mRegisterPhoneEt.getText().toString();
        // The same phone check guards both buttons. On failure it shows a toast and returns focus
        // to the phone field without sending anything.
        if(!Validator.isMobilePhone(username)) {
            ToastUtil.toast(this, R.string.username_format_error_toast);
            mRegisterPhoneEt.requestFocus();
            return;
        }

        captchaRequest.setPhone(username);
        contentDelegate.loadData(captchaRequest, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest request) {
                ToastUtil.toast(RegisterActivity.this, R.string.push_vercode_success);
                // The button is disabled only after the server accepts the request, so a failed
                // send leaves it clickable for another try.
                mGetCaptcha.setEnabled(false);
                restartCountdown();
            }

            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest request) {
                ToastUtil.toast(RegisterActivity.this, R.string.push_vercode_error);
            }
        });
    }

    /**
     * Static, holding only a weak reference, so queued countdown messages do not keep a destroyed
     * activity alive. Messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class CaptchaHandler extends Handler {

        private final WeakReference<RegisterActivity> activityRef;

        public CaptchaHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // What 1 is the only message the countdown thread sends; arg1 carries the seconds
                // left.
                case 1:
                    RegisterActivity activity = activityRef.get();
                    if(activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.showCountdown(msg.arg1);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting here ends the countdown, because the interrupt breaks the thread's sleep
        // and its catch leaves the loop.
        if(countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        super.onDestroy();
    }

    private class CountdownThread extends Thread {
        @Override
        public void run() {
            // Posts 61 messages one second apart, 60 down to 0. After posting 0 it sleeps once
            // more and then leaves the loop instead of going below zero.
            int count = 60;
            while(count >= 0) {
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = count;
                    captchaHandler.sendMessage(message);
                    sleep(1000);
                    if(count == 0) {
                        break;
                    }
                    --count;
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    /**
     * Checks the inputs in order (phone, non-empty password, password of at least 6 characters,
     * non-empty code) and stops at the first failure with a toast and focus on that field. For
     * example, a 5-character password passes the empty check and stops at the length check.
     */
    @OnClick(R.id.act_register_btn)
    void onClickRegister() {
        String username = mRegisterPhoneEt.getText().toString();
        if(!Validator.isMobilePhone(username)) {
            ToastUtil.toast(this, R.string.username_format_error_toast);
            mRegisterPhoneEt.requestFocus();
            return;
        }

        String password = mRegisterPwdEt.getText().toString();
        if(StringUtil.isEmptyString(password)) {
            ToastUtil.toast(this, R.string.act_login_input_password_hint);
            mRegisterPwdEt.requestFocus();
            return;
        }

        if(password.length() < 6) {
            ToastUtil.toast(this, R.string.input_password_is_short_toast);
            mRegisterPwdEt.requestFocus();
            return;
        }

        String captcha = mCaptchaEt.getText().toString();
        if(StringUtil.isEmptyString(captcha)) {
            ToastUtil.toast(this, R.string.input_captcha_hint);
            mCaptchaEt.requestFocus();
            return;
        }

        registerRequest.setLoginid(username);
        registerRequest.setPassword(password);
        registerRequest.setVerificationcode(captcha);

        contentDelegate.loadData(registerRequest, registerCallback);
    }

    /**
     * Shows a progress popup for the whole registration call and closes it on both success and
     * failure.
     */
    private LoadListener registerCallback = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            contentDelegate.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            contentDelegate.closeProgressPopupWindow();
            ToastUtil.toast(RegisterActivity.this, R.string.register_success_toast);

            UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());
            // These values are read back from registerRequest, which still holds what
            // onClickRegister set on it.
            userManager.saveUserLastLoginPhone(registerRequest.getLoginid());
            userManager.handleAccountLogin(registerRequest.getUserSafeInfo());

            // 下发注册成功广播
            Intent broadcastIntent = new Intent("com.valmerex.TutwoStore.ACTION_REGISTER_ACCOUNT_SUCCESS");
            sendBroadcast(broadcastIntent);

            // 注册成功后, 绑定手机号至账户中
            BindMobileRequest bindMobileRequest = new BindMobileRequest();
            // The bind request reuses the submitted phone, password and code, and its success only
            // records the bound mobile in UserManager. finish runs right after the request is
            // started, without waiting for its result.
            bindMobileRequest.setMobile(registerRequest.getLoginid());
            bindMobileRequest.setPassword(registerRequest.getPassword());
            bindMobileRequest.setVerificationCode(registerRequest.getVerificationcode());
            contentDelegate.loadData(bindMobileRequest, new LoadListener() {
                @Override
                public void onLoadSuccess(ApiRequest request) {
                    userManager.setBindMobile(registerRequest.getLoginid());
                }
            });

            finish();
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            contentDelegate.closeProgressPopupWindow();
            // On failure the toast shows the request's response status as its message.
            ToastUtil.toast(RegisterActivity.this, request.getResponseStatus());
        }
    };
}
