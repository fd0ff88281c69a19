/*
 * Fetches a token from getRongCloudToken, sending no parameters, and keeps it for getRongToken.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 获取融云登录Token
 */

public class RongCloudTokenRequest extends BaseApiRequest {

    /**
     * Null before parseBody; after it, a missing rongcloudtoken key leaves an empty string, not
     * null.
     */
    private String rongToken;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getRongCloudToken";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {

    }

    @Override
    protected void parseBody(JSONObject body) {
        rongToken = body.optString("rongcloudtoken");
    }

    public String getRongToken() {
        return rongToken;
    }
}
