/*
 * Logs a member in at memberLogin with a login id, password and MemberType, and parses the reply's
 * logininformation text into a UserSafeInfo with fastjson. fillBody reads the fields when it runs,
 * so values set afterwards don't reach that body. getSafeInfo only has a value after parseBody,
 * and getLoginId returns the id exactly as set.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums.MemberType;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 会员登录
 */

public class MemberLoginRequest extends BaseApiRequest {

    private String loginId;
    private String password;

    private MemberType loginType;

    /**
     * Null until a reply with non-empty logininformation is parsed.
     */
    private UserSafeInfo safeInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "memberLogin";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "loginid", loginId);
        putIfNotNull(params, "password", password);
        // The enum goes out as its constant name, and a null type is sent as an empty string
        // rather than null.
        putIfNotNull(params, "logintype", loginType == null ? "" : loginType.name());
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

    public void setLoginType(MemberType loginType) {
        this.loginType = loginType;
    }

    public UserSafeInfo getSafeInfo() {
        return safeInfo;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * Returns the type as set, possibly null, even though the body never carries null.
     */
    public MemberType getLoginType() {
        return loginType;
    }
}
