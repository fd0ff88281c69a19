/*
 * Runs the settings screen. initData sets up the push switch and shows the cache size, and the
 * buttons clear the cache, open the about screen, sign out, or check for a new app version. The
 * network controller made in createController is kept as presenter so the update check can send
 * its request through it. updateCallback then chooses between opening the update screen and
 * showing a toast.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.model.update.UpdateInfo;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.ui.setting.SlideSwitchButton;
import com.valmerex.TutwoStore.ui.setting.SlideSwitchButton.OnSwitchChangedListener;
import com.valmerex.TutwoStore.request.update.CheckAppUpdateRequest;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CacheClearTask;
import com.ixvibex.lib.upload.FileUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements OnSwitchChangedListener {

    /**
     * Only seeds the switch's starting state in initData, and nothing in this class changes it
     * afterwards.
     */
    private boolean pushEnabled = true;

    private BaseNetworkController presenter;
    private UserManager sessionManager;

    @Bind(R.id.act_setting_push_message)
    SlideSwitchButton isPushMessage;
    @Bind(R.id.act_setting_cache_tv)
    TextView cacheSizeText;

    @Override
    protected BaseController createController() {
        presenter = new BaseNetworkController(this, R.layout.act_setting);
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sessionManager = UserManager.getInstance(StoreApplication.getApplication());
        isPushMessage.setStatus(pushEnabled);
        isPushMessage.setOnSwitchChangedListener(this);
        refreshCacheSize();
    }

    @OnClick(R.id.act_setting_clear_cache)
    void onClickClearCache() {
        // The size label is recomputed in the finish callback, so it reflects the directory once
        // the task reports that clearing is done.
        CacheClearTask.Callback callback = new CacheClearTask.Callback() {
            @Override
            public void onFinished() {
                ToastUtil.toast(SettingActivity.this, R.string.clear_complete);
                refreshCacheSize();
            }
        };

        String cachePath = StoreApplication.getApplication().getAppCacheDir();
        new CacheClearTask(this, cachePath, callback).execute();
    }

    @OnClick(R.id.act_setting_sign_out)
    void onClickSignOut() {
        // With no valid local session there is nothing to log out of, so the user gets a login
        // hint and the screen stays open.
        if (sessionManager.isSessionLocalValid()) {
            sessionManager.handleAccountLogout();
            this.finish();
        } else {
            ToastUtil.toast(this, R.string.user_login_hint);
        }
    }

    @OnClick(R.id.act_setting_about)
    void onClickAboutUs() {
        IntentNavigator.go2AboutUs(this);
    }

    @Override
    public void onSwitchChanged(SlideSwitchButton v, int state) {
        // Shows the raw state number as a toast and does not update pushEnabled.
        ToastUtil.toast(this, "" + state);
    }

    @OnClick(R.id.act_setting_version_upgrade)
    void upgrade() {
        CheckAppUpdateRequest request = new CheckAppUpdateRequest();
        presenter.loadData(request, updateCallback);
    }

    /**
     * This is a field initializer, so the callback exists before any upgrade click even though it
     * is declared below upgrade.
     */
    private LoadListener updateCallback = new LoadListener() {
        @Override
        public void onLoadSuccess(ApiRequest apiRequest) {
            CheckAppUpdateRequest request = (CheckAppUpdateRequest) apiRequest;
            UpdateInfo updateInfo = request.getUpdateInfo();
            // A null update info ends the callback with no message at all.
            if (updateInfo != null) {
                PackageManager pm = getApplicationContext().getPackageManager();
                // If the package lookup fails, versionCode stays 0, so any positive server version
                // counts as newer.
                int versionCode = 0;
                try {
                    PackageInfo info = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // An installed code of 12 with a server version of 13 opens the update screen,
                // while a server version of 12 or lower shows the no-new-version toast.
                if (versionCode < updateInfo.getAppVersion()) {
                    IntentNavigator.startAppUpdateActivity(SettingActivity.this, updateInfo);
                } else {
                    ToastUtil.toast(SettingActivity.this, R.string.no_new_version);
                }
            }
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest apiRequest) {
            ToastUtil.toast(SettingActivity.this, apiRequest.getResponseStatus());
        }
    };

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        StoreApplication application = StoreApplication.getApplication();
        String cacheDir = application.getAppCacheDir();
        // The sizes of the files in the cache directory are summed and turned into a display
        // string by Validator.formatByteDesNoPoint.
        long totalSize = FileUtil.getTotalSizeOfFilesInDir(cacheDir);
        String desStr = Validator.formatByteDesNoPoint(totalSize);
        cacheSizeText.setText(desStr);

    }
}
