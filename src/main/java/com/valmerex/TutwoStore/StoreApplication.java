/*
 * Application subclass that, in onCreate, records itself as a static instance, registers the
 * WeChat API, starts RongIM and speech support, and then sets up Fresco with a disk cache. The
 * path helpers build folders under a "TutwoStore" root and create any that are missing each time
 * they are called. verifyTokenOut catches session-expired response codes and sends the user back
 * to login.
 */
package com.valmerex.TutwoStore;

import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.rongim.RongIMManager;
import com.ixvibex.lib.BaseApplication;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class StoreApplication extends BaseApplication {
    /**
     * Set in onCreate, so getApplication returns null until the application has been created.
     */
    private static StoreApplication instance;
    private IWXAPI wxApi;

    private void initImagePipeline() {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder();
        // getAppCacheDir creates the folder as a side effect, so the disk cache lives in
        // root/Cache/.img.
        diskCacheBuilder.setBaseDirectoryPath(new File(getAppCacheDir()));
        diskCacheBuilder.setBaseDirectoryName(".img");
        // 52428800 bytes is 50 × 1024 × 1024, which is 50 MiB.
        diskCacheBuilder.setMaxCacheSize(52428800L);
        builder.setMainDiskCacheConfig(diskCacheBuilder.build());
        // Runs last in onCreate, and Fresco must be initialized before any Drawee view loads an
        // image.
        Fresco.initialize(this, builder.build());
    }

    public static StoreApplication getApplication() {
        return instance;
    }

    public String getAppCacheDir() {
        String strCacheDir = getAppRootDir() + File.separator + "Cache";
        if (strCacheDir != null) {
            File cacheDir = new File(strCacheDir);
            if (!cacheDir.exists()) {
                // The result of mkdirs is not checked, so the path is returned even if the folder
                // could not be created.
                cacheDir.mkdirs();
            }
        }
        return strCacheDir;
    }

    public String getAppIconPath() {
        return getAppCacheDir() + File.separator + "icon.img";
    }

    public String getAppImageCacheDir() {
        // This nests a second "Cache" inside the cache folder, giving root/Cache/Cache.
        String strImageCacheDirPath = getAppCacheDir() + File.separator + "Cache";
        if (strImageCacheDirPath != null) {
            File imgCacheDir = new File(strImageCacheDirPath);
            if (!imgCacheDir.exists()) {
                imgCacheDir.mkdirs();
            }
        }
        return strImageCacheDirPath;
    }

    public String getAppRootDir() {
        // Uses the external storage root plus "/TutwoStore" and falls back to the app's internal
        // files folder only when that path is null.
        String storePath = Environment.getExternalStorageDirectory().getPath();
        if (storePath != null) {
            storePath = storePath + File.separator + "TutwoStore";
        } else {
            storePath = getFilesDir().getPath();
            if (storePath != null) {
                storePath = storePath + File.separator + "TutwoStore";
            }
        }
        if (storePath != null) {
            File storeDir = new File(storePath);
            if (!storeDir.exists()) {
                storeDir.mkdirs();
            }
        }
        return storePath;
    }

    public String getHttpCacheDir() {
        // Gives root/Cache/http, a subfolder of the folder that getAppCacheDir returns.
        String strCacheDir = ((getAppRootDir() + File.separator + "Cache") + File.separator) + "http";
        if (strCacheDir != null) {
            File cacheDir = new File(strCacheDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return strCacheDir;
    }

    public IWXAPI getIWXApi() {
        return this.wxApi;
    }

    public String getStorePhotoFileName() {
        return getAppCacheDir() + File.separator + "store_photo";
    }

    public String getStoreQrCodeFileName() {
        return getAppCacheDir() + File.separator + "store_qr_code";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, so the init steps below and any early callers of
        // getApplication see the instance.
        instance = this;
        // Created before any use, so getIWXApi returns null only before onCreate has run.
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        RongIMManager.getInstance(this).initRongIM();
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        initImagePipeline();
    }

    // These response codes mean the session token is no longer valid: log out and ask for a new login
    @Override
    public boolean verifyTokenOut(ApiRequest request) {
        // For these three codes it shows a toast, clears the session through UserManager, opens
        // login and returns true; any other code returns false and leaves the response to the
        // caller.
        switch (request.getResponseRet()) {
            case 48001:
            case 48002:
            case 49000:
                ToastUtil.toast(getApplication(), R.string.user_login_hint);
                UserManager.getInstance(getApplication()).handleTokenInvalidOut();
                IntentNavigator.go2Login(this);
                return true;
            default:
                return false;
        }
    }
}
