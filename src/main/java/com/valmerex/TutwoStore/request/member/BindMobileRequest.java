/*
 * Sends a mobile number, verification code and password to the bindMobile endpoint. parseBody
 * ignores the reply body, so the request yields no result fields, and getMobile returns the number
 * exactly as it was set.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class BindMobileRequest extends BaseApiRequest {

    private String mobile;

    private String verificationCode;
    private String password;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "bindMobile";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "mobile", mobile);
        putIfNotNull(params, "verificationcode", verificationCode);
        putIfNotNull(params, "password", password);
    }

    /**
     * Left empty because the only state this request exposes afterwards is the mobile number it
     * was given.
     */
    @Override
    protected void parseBody(JSONObject body) {

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }
}
