/*
 * Changes the login password. The user enters the current password and the new one twice, and an
 * eye icon beside each field switches it between masked and plain text. onClickModifyPwd validates
 * the fields in order and stops at the first problem, showing a toast and focusing the offending
 * field. It then sends a change request through the network controller created in
 * createController. On success the token carried by the request replaces the stored one and the
 * screen closes; on failure the response status is shown in a toast.
 */
package com.valmerex.TutwoStore.activity.user;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.request.member.ChangeLoginPasswordRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

/**
 * 用户中心-修改密码
 */

public class ModifyPwdActivity extends BaseActivity {
    @Bind(R.id.current_password)
    EditText mCurrentPwd;
    @Bind(R.id.new_password)
    EditText mNewPwd;
    @Bind(R.id.new_password_confirm)
    EditText mNewPwdConfirm;
    @Bind(R.id.current_password_is_visible)
    ImageView mCurrentPwdIsVisible;
    @Bind(R.id.new_password_is_visible)
    ImageView mNewCurrentPwdIsVisible;
    @Bind(R.id.new_password_confirm_is_visible)
    ImageView mNewCurrentPwdConfirmIsVisible;
    /**
     * Fetched in initData and used by the success callback, which therefore depends on initData
     * having run.
     */
    private UserManager userManager;
    private ChangeLoginPasswordRequest passwordRequest;

    /**
     * These three flags track which fields currently show plain text. All start false, and each
     * toggle flips only its own flag.
     */
    private boolean currentPwdVisible;
    private boolean newPwdVisible;
    private boolean newPwdConfirmVisible = false;
    @Override
    protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_modify_pwd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userManager = UserManager.getInstance(StoreApplication.getApplication());
    }

    @OnClick(R.id.confirm_modify_password)
    void onClickModifyPwd() {
        // Checks run in order: current password, then new, then confirmation, each for emptiness
        // and a minimum of 6 characters. For example, a 5-character current password fails here
        // with the too-short toast even when the new fields are fine.
        String old = mCurrentPwd.getText().toString();
        if (StringUtil.isEmptyString(old)) {
            ToastUtil.toast(this, R.string.act_login_input_password_hint);
            mCurrentPwd.requestFocus();
            return;
        }
        if (old.length() < 6) {
            ToastUtil.toast(this, R.string.input_password_is_short_toast);
            mCurrentPwd.requestFocus();
            return;
        }
        String newPassword = mNewPwd.getText().toString();
        if (StringUtil.isEmptyString(newPassword)) {
            ToastUtil.toast(this, R.string.act_login_input_password_hint);
            mNewPwd.requestFocus();
            return;
        }
        if (newPassword.length() < 6) {
            ToastUtil.toast(this, R.string.input_password_is_short_toast);
            mNewPwd.requestFocus();
            return;
        }
        // The confirmation has no length check of its own. Being equal to the already checked new
        // password implies it has at least 6 characters.
        String newPasswordConfirm = mNewPwdConfirm.getText().toString();
        if (StringUtil.isEmptyString(newPasswordConfirm)) {
            ToastUtil.toast(this, R.string.act_login_input_password_hint);
            mNewPwdConfirm.requestFocus();
            return;
        }
        if (!newPassword.equals(newPasswordConfirm)) {
            ToastUtil.toast(this, R.string.input_password_not_equal_toast);
            mNewPwdConfirm.requestFocus();
            return;
        }
        // A fresh request is made for each submission and kept in the field. This lets the success
        // callback read the token from the same request that was sent.
        passwordRequest = new ChangeLoginPasswordRequest();
        passwordRequest.setOldPassword(old);
        // Sending the confirmation value is the same as sending the new password, since the two
        // were just checked equal.
        passwordRequest.setNewPassword(newPasswordConfirm);
        ((BaseNetworkController) controller).loadData(passwordRequest, loadCallback);
    }

    // Toggles the field between masked and plain-text display
    @OnClick(R.id.current_password_is_visible)
    void OnClickCurrentPwdIsVisible() {
        if (currentPwdVisible) {
            mCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mCurrentPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Putting the cursor at the end after the input type change means further typing
            // appends to the text.
            mCurrentPwd.setSelection(mCurrentPwd.getText().length());
            currentPwdVisible = false;
        } else {
            mCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mCurrentPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mCurrentPwd.setSelection(mCurrentPwd.getText().length());
            currentPwdVisible = true;
        }
    }

    @OnClick(R.id.new_password_is_visible)
    void OnClickNewPwdIsVisible() {
        // Same toggle as for the current password, applied to the new-password field with its own
        // flag and icon.
        if (newPwdVisible) {
            mNewCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mNewPwd.setSelection(mNewPwd.getText().length());
            newPwdVisible = false;
        } else {
            mNewCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mNewPwd.setSelection(mNewPwd.getText().length());
            newPwdVisible = true;
        }
    }

    @OnClick(R.id.new_password_confirm_is_visible)
    void OnClickNewPwdConfirmIsVisible() {
        // Same toggle again for the confirmation field, driven by newPwdConfirmVisible.
        if (newPwdConfirmVisible) {
            mNewCurrentPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mNewPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mNewPwdConfirm.setSelection(mNewPwdConfirm.getText().length());
            newPwdConfirmVisible = false;
        } else {
            mNewCurrentPwdConfirmIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mNewPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mNewPwdConfirm.setSelection(mNewPwdConfirm.getText().length());
            newPwdConfirmVisible = true;
        }
    }

    /**
     * One listener instance is shared by every submission passed to loadData.
     */
    private LoadListener loadCallback = new LoadListener() {
        @Override
        public void onLoadSuccess(ApiRequest arg0) {
            ToastUtil.toast(ModifyPwdActivity.this, R.string.change_password_success_toast);
            UserSafeInfo userSafeInfo = userManager.getUserSafeInfo();
            // The stored safe info keeps its other fields; only the token is replaced with the one
            // the request holds after the call.
            userSafeInfo.setToken(passwordRequest.getToken());
            userManager.saveUserSafeInfo(userSafeInfo);
            ModifyPwdActivity.this.finish();
        }

        @Override
        public void onLoadFailure(Throwable arg0, ApiRequest arg1) {
            // Shows the response status as the toast text and leaves the fields as typed, so the
            // user can edit them and submit again.
            ToastUtil.toast(ModifyPwdActivity.this, arg1.getResponseStatus());
        }
    };


}
