/*
 * Queries checkCustomerserviceUpdate with the device type fixed to android and keeps the returned
 * version number; getHost is inherited unchanged.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomerServiceUpdateRequest extends BaseApiRequest {


    /**
     * This initial value holds until parseBody runs; after that, a missing version key yields 0.
     */
    private int version = -4999;

    @Override
    public String getURL() {
        return "checkCustomerserviceUpdate";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "devicetype", "android");
    }

    @Override
    protected void parseBody(JSONObject body) {
        version = body.optInt("version");
    }

    public int getVersion() {
        return version;
    }
}
