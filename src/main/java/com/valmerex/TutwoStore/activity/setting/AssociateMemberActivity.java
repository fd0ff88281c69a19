/*
 * Links the signed-in account to a member login. initData fills the explanatory text with the
 * user's nickname, and the complete button checks the phone and password before sending an
 * AssociatePassportRequest through the network controller. On success a dialog opens whose button
 * closes the screen. The eye icon toggles the password between hidden and visible, and
 * passwordVisible records the current mode. The casts to BaseNetworkController rely on
 * createController returning one.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.dialog.HintDialog;
import com.valmerex.TutwoStore.request.member.AssociatePassportRequest;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

public class AssociateMemberActivity extends BaseActivity {

    @Bind(R.id.associate_account)
    EditText mPhone;
    @Bind(R.id.associate_password)
    EditText mCurrentPwd;   //登录密码
    @Bind(R.id.new_password_is_visible)
    ImageView mCurrentPwdIsVisible;
    @Bind(R.id.associate_account_about)
    TextView aboutText;

    /**
     * Set in initData and read again by showSuccessDialog when the request succeeds.
     */
    private UserManager sessionManager;
    /**
     * false means the next tap on the eye icon reveals the password.
     */
    private boolean passwordVisible = false;

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_associate_member);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sessionManager = UserManager.getInstance(StoreApplication.getApplication());

        UserProfile info = sessionManager.getUserInfo();
        String nick = "";
        if (info != null) {
            nick = info.getNiceName();
        }

        // Either a missing profile or a null nickname leaves an empty string, so the format
        // argument is never null.
        if (nick == null) {
            nick = "";
        }

        aboutText.setText(getResources().getString(R.string.associate_member_about_hint, nick));
    }

    private void showSuccessDialog() {
        UserProfile info = sessionManager.getUserInfo();
        String nick = "";
        if (info != null) {
            nick = info.getNiceName();
        }
        if (nick == null) {
            nick = "";
        }

        HintDialog hintDialog = new HintDialog(this);
        // The same nickname fills both placeholders of the success string.
        hintDialog.setContent(getResources().getString(R.string.associate_member_success_hint, nick, nick));
        hintDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dialog button closes this activity, which ends the flow after a
                // successful link.
                finish();
            }
        });

        hintDialog.show();
    }

    @OnClick(R.id.associate_account_complete)
    void onClickCompleteAssociate() {
        // Checks run in this order: phone, empty password, short password. The first failure shows
        // a toast, focuses the field at fault and returns without sending anything.
        String phone = mPhone.getText().toString();
        if (!Validator.isMobilePhone(phone)) {
            ToastUtil.toast(this, R.string.username_format_error_toast);
            mPhone.requestFocus();
            return;
        }

        String password = mCurrentPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toast(this, R.string.input_password_toast);
            mCurrentPwd.requestFocus();
            return;
        }

        // A password of 5 characters such as "12345" stops here, while 6 or more passes.
        if (password.length() < 6) {
            ToastUtil.toast(this, R.string.input_password_is_short_toast);
            mCurrentPwd.requestFocus();
            return;
        }

        AssociatePassportRequest associatePassportRequest = new AssociatePassportRequest();
        associatePassportRequest.setLoginId(phone);
        associatePassportRequest.setPassword(password);
        ((BaseNetworkController) controller).loadData(associatePassportRequest, new SimpleRequestCallback() {
            // The progress popup opens when the request starts, and both outcomes close it before
            // showing their result.
            @Override
            public void onLoadStart(ApiRequest apiRequest) {
                ((BaseNetworkController) controller).showProgressPopupWindow();
            }

            @Override
            public void onLoadSuccess(ApiRequest apiRequest) {
                ((BaseNetworkController) controller).closeProgressPopupWindow();
                showSuccessDialog();
            }

            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest apiRequest) {
                ((BaseNetworkController) controller).closeProgressPopupWindow();
                // On failure the request's response status is shown as toast text, and the screen
                // stays open for another try.
                ToastUtil.toast(AssociateMemberActivity.this, apiRequest.getResponseStatus());
            }
        });
    }

    @OnClick(R.id.new_password_is_visible)
    void OnClickCurrentPwdIsVisible() {
        // Each branch swaps the icon, the input type and the flag together so they stay in step.
        if (passwordVisible) {
            mCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_close);
            mCurrentPwd.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
            mCurrentPwd.setSelection(mCurrentPwd.getText().length());
            passwordVisible = false;
        } else {
            mCurrentPwdIsVisible.setImageResource(R.drawable.password_input_icon_eye_open);
            mCurrentPwd.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mCurrentPwd.setSelection(mCurrentPwd.getText().length());
            passwordVisible = true;
        }
    }
}
