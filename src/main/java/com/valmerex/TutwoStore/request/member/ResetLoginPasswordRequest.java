/*
 * Resets a password at resetLoginPassword using a login id, new password and verification code. It
 * reads the reply's logininformation text into a UserSafeInfo with fastjson, the same parsing the
 * login and register requests use. getSafeInfo exposes the result after parseBody, and getLoginId
 * returns the id as set.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetLoginPasswordRequest extends BaseApiRequest {

    private String loginId;

    private String newPassword;

    private String verificationCode;

    /**
     * Remains null before parsing and when logininformation is missing or empty.
     */
    private UserSafeInfo safeInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "resetLoginPassword";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // These lowercase keys match the ones memberRegister and changeLoginPassword use for the
        // same values.
        putIfNotNull(params, "loginid", loginId);
        putIfNotNull(params, "newpassword", newPassword);
        putIfNotNull(params, "verificationcode", verificationCode);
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

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public UserSafeInfo getSafeInfo() {
        return safeInfo;
    }

    public String getLoginId() {
        return loginId;
    }
}
