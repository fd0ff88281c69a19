/*
 * Lets the user change the nickname. The field is prefilled from the stored profile, and
 * submitting sends the new name through the network controller, then saves it locally and closes
 * the screen. createController must run before initData and before any click, because dataLoader
 * is the controller it creates and returns. initData builds the single request object that every
 * submission reuses.
 */
package com.valmerex.TutwoStore.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.request.member.SetMemberInformationRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;

/**
 * 用户中心——修改昵称Activity
 */

public class ModifyNickActivity extends BaseActivity {

    @Bind(R.id.act_modify_nick_et)
    TextView mUserNick;
    /**
     * The same object BaseActivity receives from createController, kept with the
     * network-controller type so loadData and the progress popup can be called.
     */
    private BaseNetworkController dataLoader;
    private SetMemberInformationRequest nickRequest;

    @Override
    protected BaseController createController() {
        dataLoader = new BaseNetworkController(this, R.layout.act_modify_nick);
        return dataLoader;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserProfile userProfile = UserManager.getInstance(StoreApplication.getApplication()).getUserInfo();
        if (userProfile != null) {
            mUserNick.setText(userProfile.getNiceName());
        }

        nickRequest = new SetMemberInformationRequest();
    }

    @OnClick(R.id.act_modify_nick_btn)
    void onClickModifyNick() {
        // An empty nickname is rejected with a toast and no request is sent. Whitespace-only text
        // is not empty for TextUtils and goes through.
        final String nick = mUserNick.getText().toString();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.toast(this, getResources().getString(R.string.input_new_nick_toast));
            return;
        }

        nickRequest.setNick(nick);
        // The progress popup opens when loading starts and is closed first thing on both success
        // and failure.
        dataLoader.loadData(nickRequest, new LoadListener() {
            @Override
            public void onLoadFailure(Throwable arg0, ApiRequest arg1) {
                dataLoader.closeProgressPopupWindow();
                ToastUtil.toast(ModifyNickActivity.this, arg1.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest arg0) {
                dataLoader.closeProgressPopupWindow();
                // The stored profile is changed only after the server accepts the nickname, so a
                // failed request leaves the local copy untouched.
                UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());
                UserProfile userInfo = userManager.getUserInfo();
                userInfo.setNiceName(nick);
                userManager.saveUserInfo(userInfo);
                ModifyNickActivity.this.finish();
            }

            @Override
            public void onLoadStart(ApiRequest arg0) {
                dataLoader.showProgressPopupWindow();
            }
        });


    }
}
