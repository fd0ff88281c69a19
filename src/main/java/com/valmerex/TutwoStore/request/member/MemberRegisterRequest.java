/*
 * Registers a member at memberRegister with a login id, password and verification code, and parses
 * the logininformation text in the reply into a UserSafeInfo with fastjson. The accessors use
 * lowercase spellings such as setLoginid and getVerificationcode, and the getters return the
 * inputs exactly as set.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 会员注册
 */

public class MemberRegisterRequest extends BaseApiRequest {

    private String loginId;
    private String password;
    private String verificationCode;


    /**
     * Null until parseBody finds non-empty logininformation. It is read through getUserSafeInfo,
     * not through getSafeInfo as in the login requests.
     */
    private UserSafeInfo safeInfo;


    public void setVerificationcode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginid(String loginId) {
        this.loginId = loginId;
    }

    public UserSafeInfo getUserSafeInfo() {
        return safeInfo;
    }

    public String getPassword() {
        return password;
    }

    public String getVerificationcode() {
        return verificationCode;
    }

    public String getLoginid() {
        return loginId;
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "memberRegister";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "loginid", loginId);
        putIfNotNull(params, "password", password);
        putIfNotNull(params, "verificationcode", verificationCode);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String loginInfo = body.optString("logininformation");
        // TextUtils.isEmpty covers both a missing key, which optString turns into "", and an empty
        // value, so fastjson is never handed empty text.
        if (!TextUtils.isEmpty(loginInfo))
            safeInfo = JSON.parseObject(loginInfo, UserSafeInfo.class);
    }


}
