/*
 * First step of password recovery: it collects a mobile number and a verification code, and
 * prefills the number from the last login. Get-captcha validates the number, sends a
 * PushVerificationCodeRequest through the network controller, disables the button and starts
 * CaptchaCountdownThread. That thread posts one message per second to CaptchaHandler, which writes
 * each remaining count onto the button and re-enables it at zero. Next validates both fields and
 * hands them to the host FindPwdActivity. onDestroy interrupts any running countdown.
 */
package com.valmerex.TutwoStore.fragment.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.user.FindPwdActivity;
import com.valmerex.TutwoStore.request.member.PushVerificationCodeRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.lang.ref.WeakReference;

/**
 * 忘记密码 第一步
 */
public class FindPwdOneFragment extends BaseFragment {

    @Bind(R.id.frg_find_password_account_et)
    EditText mAccountPhoneEt;

    @Bind(R.id.frg_find_password_captcha_et)
    EditText mCaptchaEt;

    @Bind(R.id.frg_find_password_get_captcha_btn)
    Button mGetCaptcha;

    /**
     * Created once, on the first countdown, and reused for every later one; the countdown thread
     * reads it, so it must exist before that thread starts.
     */
    private CaptchaHandler captchaHandler;
    /**
     * Holds the current countdown; each new code request replaces it after interrupting the old
     * one.
     */
    private CaptchaCountdownThread countdownThread;

    private PushVerificationCodeRequest captchaRequest;

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(getActivity(), R.layout.frg_find_password_one);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        UserManager um = UserManager.getInstance(StoreApplication.getApplication());
        String lastLoginPhone = um.getUserLastLoginPhone();
        // Prefills only when a previous login number exists; otherwise the field keeps its layout
        // content.
        if (!StringUtil.isEmptyString(lastLoginPhone)) {
            mAccountPhoneEt.setText(lastLoginPhone);
        }
    }

    //点击下一步
    @OnClick(R.id.frg_find_password_one_btn)
    void onClickFindPwdOne() {
        String phone = mAccountPhoneEt.getText().toString();
        // Both buttons apply this same mobile-format check; a failure toasts, focuses the phone
        // field and stops there.
        if (!Validator.isMobilePhone(phone)) {
            ToastUtil.toast(getActivity(), R.string.username_format_error_toast);
            mAccountPhoneEt.requestFocus();
            return;
        }
        String captcha = mCaptchaEt.getText().toString();
        if (StringUtil.isEmptyString(captcha)) {
            ToastUtil.toast(getActivity(), R.string.input_captcha_hint);
            mCaptchaEt.requestFocus();
            return;
        }

        ((FindPwdActivity) getActivity()).findPwdTwoStep(phone, captcha);
    }

    //获取验证码

    @OnClick(R.id.frg_find_password_get_captcha_btn)
    void onClickGetCaptcha() {
        String phone = mAccountPhoneEt.getText().toString();
        if (!Validator.isMobilePhone(phone)) {
            ToastUtil.toast(getActivity(), R.string.username_format_error_toast);
            mAccountPhoneEt.requestFocus();
            return;
        }

        captchaRequest = new PushVerificationCodeRequest();
        captchaRequest.setPhone(phone);
        ((BaseNetworkController) controller).loadData(captchaRequest, new LoadListener() {
            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest apiRequest) {
                ToastUtil.toast(getActivity(), R.string.push_vercode_error);
            }

            @Override
            public void onLoadSuccess(ApiRequest apiRequest) {
                ToastUtil.toast(getActivity(), R.string.push_vercode_success);
            }
        });

        // Disabling the button blocks a second request during the countdown; only
        // updateCaptchaText at zero enables it again.
        mGetCaptcha.setEnabled(false);
        startCountdown();
    }

    private void startCountdown() {
        // Interrupting the previous thread makes its sleep throw, which ends its loop, so two
        // threads never post counts to the same handler.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownThread = new CaptchaCountdownThread();
        if (captchaHandler == null) {
            captchaHandler = new CaptchaHandler(this);
        }
        countdownThread.start();
    }

    /**
     * Zero restores the original label and enables the button. Any other value fills the retry
     * string with the seconds left; for example, 45 shows the retry text with 45.
     */
    private void updateCaptchaText(int second) {
        if (second == 0) {
            mGetCaptcha.setText(R.string.get_verificate_code);
            mGetCaptcha.setEnabled(true);
        } else {
            mGetCaptcha.setText(getString(R.string.retry_verificate_code, second));
        }
    }


    private static class CaptchaHandler extends Handler {

        /**
         * A weak reference lets a destroyed fragment be collected even while count messages are
         * still queued.
         */
        private final WeakReference<FindPwdOneFragment> fragmentRef;

        public CaptchaHandler(FindPwdOneFragment reference) {
            this.fragmentRef = new WeakReference<FindPwdOneFragment>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The countdown thread sends only code 1.
                case 1:
                    FindPwdOneFragment fragment = fragmentRef.get();
                    // Updates are skipped once the fragment is gone or its activity is missing or
                    // finishing, because the button may no longer be usable.
                    if (fragment != null && fragment.getActivity() != null
                            && !fragment.getActivity().isFinishing()) {
                        fragment.updateCaptchaText(msg.arg1);
                    }
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so it reads captchaHandler from the fragment that started it.
     */
    private class CaptchaCountdownThread extends Thread {
        @Override
        public void run() {
            // Sends 61 counts, 60 down to 0, one second apart: 60 goes out at once and 0 after
            // about 60 seconds, then one more sleep before the loop ends.
            for (int i = 60; i >= 0; i--) {
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = i;
                    captchaHandler.sendMessage(msg);
                    sleep(1000);
                    if (i == 0)
                        break;
                } catch (Exception e) {
                    // interrupted: stop the countdown
                    break;
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting ends the loop at its next sleep; counts already queued are still delivered
        // but are filtered by the handler's activity check.
        if (countdownThread != null && !countdownThread.isInterrupted()) {
            countdownThread.interrupt();
        }
    }
}
