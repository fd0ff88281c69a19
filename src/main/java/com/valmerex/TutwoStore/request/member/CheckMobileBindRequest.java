/*
 * Asks whether a mobile number is already bound. setMobile supplies the number sent under
 * "mobile", parseBody turns the reply's "bind" field into a boolean, and isBind reads that result
 * once the response has been parsed.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckMobileBindRequest extends BaseApiRequest {

    private String mobile;
    /**
     * Stays false until parseBody runs, so isBind cannot tell an unparsed reply from an unbound
     * number.
     */
    private boolean bind;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "checkMobileBind";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "mobile", mobile);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // Only the exact, case-sensitive string "yes" means bound. A missing key or any other
        // value gives false.
        bind = "yes".equals(body.optString("bind"));
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isBind() {
        return bind;
    }

}
