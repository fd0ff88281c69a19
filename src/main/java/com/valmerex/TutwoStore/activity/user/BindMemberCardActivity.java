/*
 * Lets the user attach a membership card number to their account. onClickBindCard first checks
 * that a number was typed and that the user has a bound mobile number. If there is no mobile, a
 * hint dialog leads to the phone-binding screen; otherwise a BindMembershipCardRequest is sent
 * through the network controller. loadListener shows a progress popup while the request runs. On
 * success it toasts, asks UserManager to handle the new bind info and finishes; on failure it
 * toasts the response status.
 */
package com.valmerex.TutwoStore.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.dialog.HintDialog;
import com.valmerex.TutwoStore.request.member.BindMembershipCardRequest;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

public class BindMemberCardActivity extends BaseActivity {

    @Bind(R.id.input_membership_card_number)
    EditText mNumber;
    /**
     * Set in createController and used by loadListener and onClickBindCard, so both rely on
     * createController having run first.
     */
    private BaseNetworkController dataLoader;
    private LoadListener loadListener = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            dataLoader.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            dataLoader.closeProgressPopupWindow();
            ToastUtil.toast(BindMemberCardActivity.this, R.string.bind_membership_card_success);

            // UserManager is told about the new binding before the screen closes.
            UserManager.getInstance(BindMemberCardActivity.this).handleNetworkBindInfo();

            finish();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            dataLoader.closeProgressPopupWindow();
            ToastUtil.toast(BindMemberCardActivity.this, request.getResponseStatus());
        }
    };

    @Override
    protected BaseController createController() {
        dataLoader = new BaseNetworkController(this, R.layout.act_bind_member_card);
        return dataLoader;
    }

    /**
     * Nothing is loaded at start; the screen waits for the user's input.
     */
    @Override
    protected void initData(Bundle bundle) {

    }

    private void showBindMobileHint() {
        HintDialog dialog = new HintDialog(BindMemberCardActivity.this);
        dialog.setContent(getResources().getString(R.string.member_card_not_bind_mobile_hint));
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays in place behind the
                // phone-binding screen.
                IntentNavigator.go2BindPhone(BindMemberCardActivity.this);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.bind_membership_card_btn)
    void onClickBindCard() {
        String number = mNumber.getText().toString();
        // An empty entry sends nothing: the user gets a hint toast and the cursor goes back to the
        // input.
        if (StringUtil.isEmptyString(number)) {
            ToastUtil.toast(BindMemberCardActivity.this, R.string.input_member_card_number_hint);
            mNumber.requestFocus();
        } else {
            // A card can only be bound once a mobile number is bound; a null or empty mobile shows
            // the hint instead of sending.
            if (TextUtils.isEmpty(UserManager.getInstance(this).getBindMobile())) {
                showBindMobileHint();
            } else {
                BindMembershipCardRequest request = new BindMembershipCardRequest();
                request.setCardId(number);
                dataLoader.loadData(request, loadListener);
            }
        }
    }
}
