/*
 * Shows the about screen. The controller inflates its layout, initData fills the version line once
 * the views are bound, and the share button hands off to ShareHelper.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.navigation.ShareHelper;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.AppUtil;

/**
 * 设置-关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.act_about_us_version)
    TextView versionText;

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_about_us);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StoreApplication application = StoreApplication.getApplication();
        String version = AppUtil.getVersion(application);
        // The label is the app name, a space, "V" and the version, so a version of "2.1" gives
        // "<app name> V2.1".
        versionText.setText(application.getString(R.string.app_name) + " V" + version);
    }

    @OnClick(R.id.act_about_us_share)
    void onClickShare() {
        ShareHelper.shareApp(this);
    }
}
