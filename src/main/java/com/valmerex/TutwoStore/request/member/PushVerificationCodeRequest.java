/*
 * Asks pushVerificationCode to send a code to the phone number given through setPhone, passed
 * under the pushtarget key. The reply body is ignored, so nothing is read back and the class
 * exposes no result.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 提交手机号获取验证码
 */

public class PushVerificationCodeRequest extends BaseApiRequest {

    private String phone;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "pushVerificationCode";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "pushtarget", phone);
    }

    @Override
    protected void parseBody(JSONObject body) {

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
