/*
 * Before the chat screen is used, checks that the app's RongIM version is at least the required
 * minimum, and closes the screen with a toast if it is lower. RongIMManager holds the minimum.
 * While it still holds -4999, initData first loads it with CustomerServiceUpdateRequest, stores
 * it, then checks. Otherwise the check runs at once.
 */
package com.valmerex.TutwoStore.activity.customer;

import android.os.Bundle;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.member.CustomerServiceUpdateRequest;
import com.valmerex.TutwoStore.rongim.RongIMManager;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;

public class CustomerChatActivity extends BaseActivity {

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(this, R.layout.act_customer_chat);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // -4999 means the required version has not been fetched yet
        if(RongIMManager.getInstance(this).getAppRongCheckVersion() == -4999) {
            CustomerServiceUpdateRequest request = new CustomerServiceUpdateRequest();

            ((BaseRefreshablePage) controller).loadData(request, new LoadListener() {
                @Override
                public void onLoadSuccess(ApiRequest apiRequest) {
                    // The listener receives the same request object back, now carrying the loaded
                    // version.
                    CustomerServiceUpdateRequest request = (CustomerServiceUpdateRequest) apiRequest;

                    int version = request.getVersion();
                    // Storing the version means later openings skip the request and check straight
                    // away.
                    RongIMManager.getInstance(CustomerChatActivity.this).setAppRongCheckVersion(version);
                    // On this path, checkRongVersion runs only from this success callback.
                    checkRongVersion();
                }
            });
        } else {
            checkRongVersion();
        }
    }

    private void checkRongVersion() {
        int curVersion = RongIMManager.getInstance(CustomerChatActivity.this).getAppRongVersion();
        int minVersion = RongIMManager.getInstance(CustomerChatActivity.this).getAppRongCheckVersion();

        // For example, a current version of 3 against a minimum of 5 closes the screen. Equal
        // values pass.
        if (curVersion < minVersion) {
            ToastUtil.toast(this, R.string.customer_version_check_hint);
            finish();
        }
    }

}
