/*
 * Logs in through a third-party account at memberThirdPartyLogin, sending the open id, access
 * token and login type. It parses the reply's logininformation text into a UserSafeInfo with
 * fastjson. getSafeInfo returns that object after parseBody, or null when the text is missing or
 * empty.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 第三方登录
 */

public class ThirdPartyLoginRequest extends BaseApiRequest {

    private String openId;


    private String accessToken;
    /**
     * A plain string sent exactly as given, unlike MemberLoginRequest, which converts a MemberType
     * enum and maps null to an empty string.
     */
    private String loginType;

    private UserSafeInfo safeInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "memberThirdPartyLogin";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "openid", openId);
        putIfNotNull(params, "accesstoken", accessToken);
        putIfNotNull(params, "logintype", loginType);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String loginInfo = body.optString("logininformation");
        if (!TextUtils.isEmpty(loginInfo))
            safeInfo = JSON.parseObject(loginInfo, UserSafeInfo.class);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public UserSafeInfo getSafeInfo() {
        return safeInfo;
    }
}
