/*
 * Calls checkAppUpdate, sending the device type, and parses the versioninformation text in the
 * reply into an UpdateInfo with fastjson. getHost isn't overridden, so the base value applies, and
 * updateInfo stays null when that text is missing or empty.
 */
package com.valmerex.TutwoStore.request.update;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.update.UpdateInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckAppUpdateRequest extends BaseApiRequest {

    private UpdateInfo updateInfo;

    /**
     * Only this initializer assigns the field and no setter exists, so every request sends
     * android.
     */
    private String deviceType = "android";

    @Override
    public String getURL() {
        return "checkAppUpdate";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "devicetype", deviceType);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String info = body.optString("versioninformation");

        if (!TextUtils.isEmpty(info))
            updateInfo = JSON.parseObject(info, UpdateInfo.class);
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
