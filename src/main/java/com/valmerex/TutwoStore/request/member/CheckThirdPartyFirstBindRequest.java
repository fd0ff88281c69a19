/*
 * Asks checkThirdPartyFirstBindMobile whether a first bind applies, sending no parameters, and
 * exposes the answer as a boolean.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckThirdPartyFirstBindRequest extends BaseApiRequest {

    private boolean firstBind;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "checkThirdPartyFirstBindMobile";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {

    }

    @Override
    protected void parseBody(JSONObject body) {
        // Only the exact string "yes" sets true; "Yes", "no" or a missing key all give false.
        firstBind = "yes".equals(body.optString("firstbind"));
    }

    public boolean isFirstBind() {
        return firstBind;
    }
}
