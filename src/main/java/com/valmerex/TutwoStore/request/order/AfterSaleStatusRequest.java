/*
 * Looks up the after-sale status of one order line item. The three setters store the ids, fillBody
 * sends them, and parseBody maps the aftersaleservicestatus field onto afterSaleStatus, which
 * getAfterSaleStatus returns. Set the ids before the body is built, since fillBody reads the
 * fields at that point.
 */
package com.valmerex.TutwoStore.request.order;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.order.AfterSaleStatus;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Looks up the after-sale service status for one goods specification within an order.
 */
public class AfterSaleStatusRequest extends BaseApiRequest implements Emptiable {

    private String orderId;
    private String goodsId;
    private String specificationsId;

    /**
     * Stays null until parseBody assigns it.
     */
    private AfterSaleStatus afterSaleStatus;

    public AfterSaleStatusRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // Uses the same three keys as UploadAfterSaleRequest, which together identify one line
        // item of the order.
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", specificationsId);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString returns an empty string rather than null when the key is absent.
        String afterSaleStatusInfo = data.optString("aftersaleservicestatus");
        if (afterSaleStatusInfo != null) {
            // fastjson maps the aftersaleservicestatus string onto AfterSaleStatus.
            afterSaleStatus = JSON.parseObject(afterSaleStatusInfo, AfterSaleStatus.class);
        }
    }

    public AfterSaleStatus getAfterSaleStatus() {
        return afterSaleStatus;
    }

    /**
     * Returns the host from BaseApiRequest unchanged.
     */
    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getAfterSaleServiceStatus";
    }

    /**
     * Always reports false to Emptiable, whereas HomePageRequest reports true.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }
}
