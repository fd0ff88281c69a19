/*
 * Uploads a local file to the API along with the logged-in user's credentials. uploadShopAvatar
 * builds the URL from the API host plus an action path and calls uploadFile. uploadFile reads the
 * user id, token, passport id and device id, then starts an UploadTask that reports back through
 * the listener.
 */
package com.valmerex.TutwoStore.navigation;

import android.content.Context;

import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.upload.UploadTask;

/**
 * 上传头像
 */
public class AvatarUploader {

    public static void uploadFile(Context context, String path, String url, UploadTask.UploadListener listener){
        UserSafeInfo userSafeInfo = UserManager.getInstance(context).getUserSafeInfo();

        String userId = String.valueOf(userSafeInfo.getUserId());
        String token = userSafeInfo.getToken();
        String passportId = String.valueOf(userSafeInfo.getPassPortId());
        String deviceId = UserPreferences.getInstance().getDeviceGUID();

        UploadTask uploadTask = new UploadTask(userId, token, passportId, deviceId, path, url, listener);
        uploadTask.execute();
    }

    public static void uploadShopAvatar(Context context, String path, UploadTask.UploadListener listener, String action){
        String urlHead = BaseApiRequest.getApiHost();
        // This is plain concatenation, so the action must include any separator that the host
        // string lacks.
        String url = urlHead + action;
        uploadFile(context, path, url, listener);
    }


}
