/*
 * Second step of password recovery: it reads the phone number and verification code from the
 * fragment arguments and checks a new password typed twice. It then sends a
 * ResetLoginPasswordRequest through the network controller. resetListener shows a progress popup
 * while the request runs; on success it keeps the returned safe info, toasts and finishes the
 * activity. On failure it toasts the response status. Each eye icon toggles its own field between
 * masked and visible text.
 */
package com.valmerex.TutwoStore.fragment.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.member.ResetLoginPasswordRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

/**
 * 忘记密码 第二步
 */
public class FindPwdTwoFragment extends BaseFragment {

    @Bind(R.id.frg_find_password_new_edit)
    EditText mNewPwdEt;

    @Bind(R.id.frg_find_password_new_again_edit)
    EditText mNewPwdAgainEt;

    @Bind(R.id.new_password_is_visible)
    ImageView mPwdIsVisible;

    @Bind(R.id.password_confirm_is_visible)
    ImageView mPwdConfirmIsVisible;

    /**
     * Both flags start false, so the first click on an icon switches its field to visible text.
     */
    private boolean newPwdVisible = false;
    private boolean confirmPwdVisible = false;

    private ResetLoginPasswordRequest resetRequest;

    private String phone;
    private String captcha;

    private UserSafeInfo safeInfo;

    /**
     * The progress popup opened in onLoadStart is closed on both success and failure.
     */
    private LoadListener resetListener = new LoadListener() {
        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest apiRequest) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(getActivity(), apiRequest.getResponseStatus());
        }

        @Override
        public void onLoadStart(ApiRequest apiRequest) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest apiRequest) {
            controller.closeProgressPopupWindow();
            // Taken from the same request object that was sent, just before the activity finishes.
            safeInfo = resetRequest.getSafeInfo();
            ToastUtil.toast(getActivity(), R.string.change_password_success_toast);
            getActivity().finish();
        }
    };

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(getActivity(), R.layout.frg_find_password_two);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The values come from the fragment arguments under the keys "register_phone" and
        // "captcha"; they are sent unchanged in the reset request.
        if (getActivity().getIntent() != null) {
            phone = getArguments().getString("register_phone");
            captcha = getArguments().getString("captcha");
        }
    }

    // 点击完成
    @OnClick(R.id.frg_find_password_two_btn)
    void onClickResetPassword() {
        String password = mNewPwdEt.getText().toString();
        // The checks run in order: empty password, shorter than 6, empty confirmation, mismatch.
        // The first failure toasts and focuses its field; for example, "abc12" (5 characters) is
        // rejected, while "abc123" passes to the confirmation checks.
        if (StringUtil.isEmptyString(password)) {
            ToastUtil.toast(getActivity(), R.string.act_login_input_password_hint);
            mNewPwdEt.requestFocus();
            return;
        } else if (password.length() < 6) {
            ToastUtil.toast(getActivity(), R.string.input_password_is_short_toast);
            mNewPwdEt.requestFocus();
            return;
        }

        String passwordAgain = mNewPwdAgainEt.getText().toString();
        if (StringUtil.isEmptyString(passwordAgain)) {
            ToastUtil.toast(getActivity(), R.string.input_password_again_hint);
            mNewPwdAgainEt.requestFocus();
            return;
        } else if (!password.equals(passwordAgain)) {
            ToastUtil.toast(getActivity(), R.string.input_password_not_equal_toast);
            mNewPwdAgainEt.requestFocus();
            return;
        }

        // The two entries are equal at this point, so sending passwordAgain is the same as sending
        // password.
        resetRequest = new ResetLoginPasswordRequest();
        resetRequest.setLoginId(phone);
        resetRequest.setNewPassword(passwordAgain);
        resetRequest.setVerificationCode(captcha);
        ((BaseNetworkController) controller).loadData(resetRequest, resetListener);
    }

    @OnClick(R.id.new_password_is_visible)
    void OnClickPwdIsVisible() {
        // newPwdVisible records the current state, so each click flips it and swaps the icon to
        // match.
        if (newPwdVisible) {
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            // Text class with the password variation masks the input, and with the
            // visible-password variation shows it.
            mNewPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of the text after the input type changes.
            mNewPwdEt.setSelection(mNewPwdEt.getText().length());
            newPwdVisible = false;
        } else {
            mPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mNewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mNewPwdEt.setSelection(mNewPwdEt.getText().length());
            newPwdVisible = true;
        }
    }

    @OnClick(R.id.password_confirm_is_visible)
    void OnClickPwdConfirmIsVisible() {
        // The confirmation field has its own flag, so its visibility toggles independently of the
        // new-password field.
        if (confirmPwdVisible) {
            mPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mNewPwdAgainEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            mNewPwdAgainEt.setSelection(mNewPwdAgainEt.getText().length());
            confirmPwdVisible = false;
        } else {
            mPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mNewPwdAgainEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mNewPwdAgainEt.setSelection(mNewPwdAgainEt.getText().length());
            confirmPwdVisible = true;
        }
    }
}
