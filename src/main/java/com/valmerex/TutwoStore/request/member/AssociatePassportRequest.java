/*
 * Sends a login id and password to the associatePassport endpoint and turns the reply's
 * logininformation text into a UserSafeInfo with fastjson. The setters fill the fields that
 * fillBody copies into the request parameters, and parseBody stores the parsed result that
 * getSafeInfo returns.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class AssociatePassportRequest extends BaseApiRequest {

    private String loginId;
    private String password;

    /**
     * Stays null until parseBody runs, and also stays null when logininformation is absent or
     * empty.
     */
    private UserSafeInfo safeInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "associatePassport";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "loginid", loginId);
        putIfNotNull(params, "password", password);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String loginInfo = body.optString("logininformation");
        if (!TextUtils.isEmpty(loginInfo))
            safeInfo = JSON.parseObject(loginInfo, UserSafeInfo.class);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserSafeInfo getSafeInfo() {

        return safeInfo;
    }
}
