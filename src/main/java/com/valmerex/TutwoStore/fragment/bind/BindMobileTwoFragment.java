/*
 * This is the second step of binding a mobile number to an account. It shows the number passed in
 * the arguments and asks the server whether a password still has to be set, which decides whether
 * the confirm-password row is shown and checked. It requests a verification code and then locks
 * the button for a 60-second resend countdown. Finally it submits the number, code and password.
 * The countdown runs on a background thread that posts seconds to a handler; the handler updates
 * the button on the main thread. onDestroy stops the thread and drops any queued ticks.
 */
package com.valmerex.TutwoStore.fragment.bind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.request.member.BindMobileRequest;
import com.valmerex.TutwoStore.request.member.CheckThirdPartyFirstBindRequest;
import com.valmerex.TutwoStore.request.member.PushVerificationCodeRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.upload.Validator;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

import java.lang.ref.WeakReference;

public class BindMobileTwoFragment extends BaseFragment {

    @Bind(R.id.bind_phone_mobile)
    TextView mPhone;
    @Bind(R.id.bind_phone_captcha)
    EditText mCaptcha;
    @Bind(R.id.bind_phone_password)
    EditText mPassword;
    @Bind(R.id.bind_phone_password_confirm)
    EditText mPasswordConfirm;
    @Bind(R.id.user_password_is_visible)
    ImageView mPwdIsVisible;
    @Bind(R.id.user_password_confirm_is_visible)
    ImageView mPwdConfirmIsVisible;
    @Bind(R.id.get_captcha)
    Button mGetCaptcha;
    @Bind(R.id.bind_phone_password_title)
    TextView passwordTitleText;
    @Bind(R.id.bind_phone_password_again_layout)
    LinearLayout passwordAgainLayout;

    /**
     * This comes from the arguments and is what the bind request sends. Getting a captcha instead
     * reads the displayed text.
     */
    private String phone;

    /**
     * A new thread is created for each countdown. The handler is created once and reused.
     */
    private CaptchaCountdownThread countdownThread;
    private CaptchaCountdownHandler countdownHandler;
    /**
     * The default is true, so if the check request fails the confirm field is still shown and
     * required.
     */
    private boolean isFirstBind = true;
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    // Posts the remaining seconds (60 down to 0) to the handler once per second.
    private class CaptchaCountdownThread extends Thread {
        @Override
        public void run() {
            // The ticks sent are 60, 59, … 0, one per second. After sending 0 the loop sleeps once
            // more and then breaks, giving 61 messages.
            int countdown = 60;
            while (countdown >= 0) {
                try {
                    Message msg = Message.obtain();
                    // The code 1 must match the handler's case and the removeMessages(1) call in
                    // onDestroy.
                    msg.what = 1;
                    msg.arg1 = countdown;
                    countdownHandler.sendMessage(msg);
                    // An interrupt during this sleep lands in the catch and ends the loop without
                    // sending 0: a replacement thread takes over the button, or the fragment is gone.
                    Thread.sleep(1000);
                    if (countdown == 0)
                        break;
                    countdown --;
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    /**
     * The class is static and holds the fragment only weakly, so queued messages do not keep a
     * destroyed fragment reachable.
     */
    private static class CaptchaCountdownHandler extends Handler {
        private final WeakReference<BindMobileTwoFragment> fragmentRef;

        public CaptchaCountdownHandler(BindMobileTwoFragment fragment) {
            fragmentRef = new WeakReference<BindMobileTwoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final BindMobileTwoFragment captchaFragment = fragmentRef.get();
                    // A tick that arrives after the fragment is collected or its activity is
                    // finishing is dropped rather than touching its views.
                    if (captchaFragment != null && captchaFragment.getActivity() != null
                            && !captchaFragment.getActivity().isFinishing()) {
                        captchaFragment.updateCaptchaButton(msg.arg1);
                    }
                    break;
            }
        }
    }

    private void startCaptchaCountdown() {
        // The previous thread is interrupted first so that two countdowns never write to the same
        // button.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownThread = new CaptchaCountdownThread();
        // The handler must exist before start(), because the thread's run() sends to
        // countdownHandler right away.
        if (countdownHandler == null) {
            countdownHandler = new CaptchaCountdownHandler(this);
        }
        countdownThread.start();
    }

    private void updateCaptchaButton(int countdown) {
        // Only the final tick re-enables the button. Any other value just relabels it, for example
        // 45 formatted into the retry string.
        if (countdown == 0) {
            mGetCaptcha.setEnabled(true);
            mGetCaptcha.setText(R.string.get_verificate_code);
        } else {
            mGetCaptcha.setText(getString(R.string.retry_verificate_code, countdown));
        }
    }

    @Override
    public void onDestroy() {
        // Interrupting the thread stops new ticks. removeMessages clears ticks already queued, so
        // none reach updateCaptchaButton after destruction.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    protected BaseController createController() {
        // The casts to BaseRefreshablePage and BaseNetworkController elsewhere in this class rely
        // on the controller created here.
        return new BaseRefreshablePage(getActivity(), R.layout.frg_bind_mobile_two);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This expects arguments carrying "bind_phone"; there is no null check on getArguments().
        phone = getArguments().getString("bind_phone");
        mPhone.setText(phone);
        // Asks the server whether a password still has to be set for this account.
        final CheckThirdPartyFirstBindRequest checkBindRequest = new CheckThirdPartyFirstBindRequest();
        ((BaseRefreshablePage)controller).loadData(checkBindRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadFailure(Throwable e, ApiRequest request) {
                ((BaseRefreshablePage) controller).showContent();
                // On failure the current isFirstBind is kept, which is true unless an earlier
                // check changed it.
                updatePasswordFields(isFirstBind);
            }

            @Override
            public void onLoadStart(ApiRequest request) {
                ((BaseRefreshablePage) controller).showLoading();
            }

            @Override
            public void onLoadSuccess(ApiRequest request) {
                ((BaseRefreshablePage) controller).showContent();
                // Stored in the field so that onClickCompleteBind knows whether to validate the
                // confirm field.
                isFirstBind = checkBindRequest.isFirstBind();
                updatePasswordFields(isFirstBind);
            }
        });
    }

    /**
     * A first bind shows the confirm row and a "set password" title. Otherwise the confirm row is
     * hidden and the title asks for the login password.
     */
    private void updatePasswordFields(boolean isFirstBind) {
        if (isFirstBind) {
            passwordAgainLayout.setVisibility(View.VISIBLE);
            passwordTitleText.setText(R.string.set_password);
        } else {
            passwordAgainLayout.setVisibility(View.GONE);
            passwordTitleText.setText(R.string.act_login_password);
        }
    }

    @OnClick(R.id.get_captcha)
    void onClickGetCaptcha() {
        // The number is validated from the displayed text before any request is sent. An invalid
        // number only shows a toast.
        String mobilePhone = mPhone.getText().toString();
        if (!Validator.isMobilePhone(mobilePhone)) {
            ToastUtil.toast(getActivity(), R.string.username_format_error_toast);
            mPhone.requestFocus();
        } else {
            PushVerificationCodeRequest request = new PushVerificationCodeRequest();
            request.setPhone(mobilePhone);
            ((BaseNetworkController)controller).loadData(request, new LoadListener() {
                @Override
                public void onLoadFailure(Throwable e, ApiRequest request) {
                    ToastUtil.toast(getActivity(), R.string.push_vercode_error);
                }

                @Override
                public void onLoadSuccess(ApiRequest request) {
                    ToastUtil.toast(getActivity(), R.string.push_vercode_success);
                    // The button is disabled only after the server confirms the code was sent. A
                    // failed send leaves it enabled for another try.
                    mGetCaptcha.setEnabled(false);
                    startCaptchaCountdown();
                }
            });
        }
    }

    @OnClick(R.id.bind_phone_complete)
    void onClickCompleteBind() {
        // The checks run in this order: password present, at least 6 characters (so "abc12" is
        // rejected), confirm field matching (first bind only), then captcha present. Each failure
        // toasts and focuses the offending field.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toast(getActivity(), R.string.input_password_toast);
            mPassword.requestFocus();
        } else if (password.length() < 6) {
            ToastUtil.toast(getActivity(), R.string.input_password_is_short_toast);
            mPassword.requestFocus();
        } else {
            if (isFirstBind) {
                String passwordConfirm = mPasswordConfirm.getText().toString();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    ToastUtil.toast(getActivity(), R.string.input_password_again_toast);
                    mPasswordConfirm.requestFocus();
                    return;
                } else if (!password.equals(passwordConfirm)) {
                    ToastUtil.toast(getActivity(), R.string.input_password_not_equal_toast);
                    mPasswordConfirm.requestFocus();
                    return;
                }
            }
            String captcha = mCaptcha.getText().toString();
            if (StringUtil.isEmptyString(captcha)) {
                ToastUtil.toast(getActivity(), R.string.input_captcha_hint);
                mCaptcha.requestFocus();
            } else {
                // The bind request sends the number from the arguments, not the displayed text.
                BindMobileRequest bindMobileRequest = new BindMobileRequest();
                bindMobileRequest.setMobile(phone);
                bindMobileRequest.setVerificationCode(captcha);
                bindMobileRequest.setPassword(password);
                ((BaseNetworkController) controller).loadData(bindMobileRequest, new SimpleRequestCallback() {
                    @Override
                    public void onLoadFailure(Throwable e, ApiRequest request) {
                        controller.closeProgressPopupWindow();
                        ToastUtil.toast(getActivity(), R.string.bind_mobile_fail);
                    }

                    @Override
                    public void onLoadStart(ApiRequest request) {
                        controller.showProgressPopupWindow();
                    }

                    @Override
                    public void onLoadSuccess(ApiRequest request) {
                        controller.closeProgressPopupWindow();
                        // The mobile is read back from the request object passed to the callback,
                        // so the locally stored number matches what was submitted.
                        UserManager.getInstance(getActivity()).setBindMobile(((BindMobileRequest) request).getMobile());
                        UserManager.getInstance(getActivity()).handleNetworkBindInfo();
                        ToastUtil.toast(getActivity(), R.string.bind_mobile_success);
                        // On success the hosting activity is closed; nothing in the fragment
                        // resets its state.
                        getActivity().finish();
                    }
                });
            }
        }
    }

    @OnClick(R.id.user_password_is_visible)
    void OnClickPwdIsVisible(){
        // Each tap swaps the eye icon, switches between hidden and visible password input types
        // and flips passwordVisible. The caret is moved to the end of the text after the input
        // type changes.
        if (passwordVisible) {
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPassword.setSelection(mPassword.getText().length());
            passwordVisible = false;
        } else {
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPassword.setSelection(mPassword.getText().length());
            passwordVisible = true;
        }
    }

    @OnClick(R.id.user_password_confirm_is_visible)
    void OnClickPwdConfirmIsVisible() {
        // This mirrors OnClickPwdIsVisible for the confirm field, tracked by its own flag so the
        // two toggles stay independent.
        if (confirmPasswordVisible) {
            mPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordConfirm.setSelection(mPasswordConfirm.getText().length());
            confirmPasswordVisible = false;
        } else {
            mPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPasswordConfirm.setSelection(mPasswordConfirm.getText().length());
            confirmPasswordVisible = true;
        }
    }
}
