/*
 * Fetches shipping information for one order. setOrderId stores the id, fillBody sends it as
 * orderid, and parseBody fills logisticsInfo, which getLogisticsInfo returns. Call setOrderId
 * before the body is built.
 */
package com.valmerex.TutwoStore.request.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.order.LogisticsModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the shipping information for one order by id.
 */
public class LogisticsRequest extends BaseApiRequest {

    private String orderId;
    private LogisticsModel logisticsInfo;

    public LogisticsRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // A missing or empty logisticsinformation field leaves logisticsInfo null. Otherwise
        // fastjson maps the string onto LogisticsModel.
        String logisticsJson = data.optString("logisticsinformation");
        if (!TextUtils.isEmpty(logisticsJson)) {
            logisticsInfo = JSON.parseObject(logisticsJson, LogisticsModel.class);
        }
    }

    /**
     * Returns the host from BaseApiRequest unchanged.
     */
    @Override
    public String getHost() {
        return super.getHost();
    }

    /**
     * Returns null when the response had no logistics data.
     */
    public LogisticsModel getLogisticsInfo() {
        return logisticsInfo;
    }

    @Override
    public String getURL() {
        return "getLogisticsInformation";
    }

    /**
     * fillBody reads orderId when the body is built, so set it before that.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
