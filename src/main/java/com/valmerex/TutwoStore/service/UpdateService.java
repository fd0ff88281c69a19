/*
 * Checks the server for a newer app version and, when one exists, either opens the update screen
 * or posts a notification. onStartCommand triggers checkForUpdate, which loads
 * CheckAppUpdateRequest and compares the returned version with the installed versionCode in the
 * success callback.
 */
package com.valmerex.TutwoStore.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.update.UpdateInfo;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.UpdateNotifier;
import com.valmerex.TutwoStore.request.update.CheckAppUpdateRequest;
import com.ixvibex.lib.content.BaseService;
import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.AppUtil;

public class UpdateService extends BaseService{

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent; in that case no check runs.
		if (intent != null) {
		    checkForUpdate();
        }
	
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}

	private void checkForUpdate(){
        DataLoader dataLoader = new DataLoader(null);
        final CheckAppUpdateRequest checkRequest = new CheckAppUpdateRequest();
        dataLoader.loadData(checkRequest, new LoadListener() {
            @Override
            public void onLoadStart(ApiRequest request) {
            }

            @Override
            public void onLoadSuccess(ApiRequest request) {
                UpdateInfo updateInfo = checkRequest.getUpdateInfo();
                if (updateInfo == null) return;
                
                // If the package lookup fails, versionCode stays 0, so any server version above 0
                // counts as newer.
                int versionCode = 0;
                PackageManager packageManager = getApplicationContext().getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(UpdateService.this.getApplicationContext().getPackageName(), 0);
                    versionCode = packageInfo.versionCode;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
                // A foreground app opens the update activity directly; otherwise a notification
                // carries the same UpdateInfo with the two string resources.
                if (versionCode < updateInfo.getAppVersion()){
                	// judge if the app is foreground or not
                	if (AppUtil.isAppOnForeground(UpdateService.this))
                        IntentNavigator.startAppUpdateActivity(UpdateService.this, updateInfo);
                    else
                        UpdateNotifier.notifyUpdateInfo(UpdateService.this, updateInfo, getString(R.string.update_notification_note), getString(R.string.update_notification_content));
                }

            }

            // A failed check is dropped silently; only a later start command triggers another
            // check.
            @Override
            public void onLoadFailure(Throwable error, ApiRequest request) {

            }
        });

    }
}
