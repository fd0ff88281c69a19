/*
 * Loads the after-sale reason list. fillBody sends timestamp, parseBody maps the reasonlist field
 * onto a single ReasonInfo with fastjson, and getReasonInfo returns it.
 */
package com.valmerex.TutwoStore.request.order;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.order.ReasonInfo;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class AfterSaleReasonListRequest extends BaseApiRequest {
    private ReasonInfo reasonInfo;

    public AfterSaleReasonListRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // Passed as the String "0", whereas HomePageRequest passes the int 0 for the same key.
        putIfNotNull(params, "timestamp", "0");
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString gives the field's text, so a nested JSON object arrives here as its JSON
        // string for fastjson to parse.
        String reasonJson = data.optString("reasonlist");
        if (reasonJson != null) {
            reasonInfo = JSON.parseObject(reasonJson, ReasonInfo.class);
        }
    }

    public ReasonInfo getReasonInfo() {
        return reasonInfo;
    }

    @Override
    public String getURL() {
        return "getAfterSaleServiceReasonList";
    }
}
