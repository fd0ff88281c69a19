/*
 * First step of binding a mobile number. The user's input is checked locally as a phone number and
 * then sent in a CheckMobileBindRequest through the fragment's BaseNetworkController, which shows
 * a progress popup while the call runs. If the server reports the number is already bound, a hint
 * dialog is shown. Otherwise control passes to the hosting BindPhoneActivity's second step with
 * the same number. This flow assumes the host activity is a BindPhoneActivity.
 */
package com.valmerex.TutwoStore.fragment.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.setting.BindPhoneActivity;
import com.valmerex.TutwoStore.dialog.HintDialog;
import com.valmerex.TutwoStore.request.member.CheckMobileBindRequest;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

public class BindMobileOneFragment extends BaseFragment {
    @Bind(R.id.bind_account)
    EditText mAccountPhoneEt;

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(getActivity(), R.layout.frg_bind_mobile_one);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @OnClick(R.id.bind_account_next)
    void onClickBindNext() {
        final String accountPhone = mAccountPhoneEt.getText().toString();
        boolean isValidNumber = Validator.isMobilePhone(accountPhone);
        // An invalid number never reaches the network; focus returns to the input so the user can
        // correct it.
        if (!isValidNumber) {
            ToastUtil.toast(getActivity(), R.string.username_format_error_toast);
            mAccountPhoneEt.requestFocus();
        } else {
            final CheckMobileBindRequest request = new CheckMobileBindRequest();
            request.setMobile(accountPhone);
            ((BaseNetworkController) controller).loadData(request, new LoadListener() {
                @Override
                public void onLoadFailure(Throwable e, ApiRequest failureRequest) {
                    ((BaseNetworkController) controller).closeProgressPopupWindow();
                    // The toast shows the failed request's response status.
                    ToastUtil.toast(getActivity(), failureRequest.getResponseStatus());
                }

                @Override
                public void onLoadStart(ApiRequest startRequest) {
                    ((BaseNetworkController) controller).showProgressPopupWindow();
                }

                @Override
                public void onLoadSuccess(ApiRequest apiRequest) {
                    ((BaseNetworkController) controller).closeProgressPopupWindow();
                    // Reads the flag from the captured request object, which the loader fills in,
                    // rather than from the callback argument.
                    if (request.isBind()) {
                        // An already bound number cannot be bound again, so the flow stops here
                        // with a dialog.
                        showBindFailHint();
                    } else {
                        ((BindPhoneActivity) getActivity()).bindTwoStep(accountPhone);
                    }
                }
            });
        }
    }

    private void showBindFailHint() {
        HintDialog hintDialog = new HintDialog(getActivity());
        // The dialog text comes from resources, so the message follows the device locale.
        hintDialog.setContent(getResources().getString(R.string.bind_fail_hint));
        hintDialog.show();
    }
}
