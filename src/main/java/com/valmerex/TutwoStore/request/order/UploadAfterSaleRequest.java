/*
 * Submits an after-sale request for one goods line of an order. The setters fill the order, goods,
 * specification, count, service type, reason, memo and one voucher photo, and fillBody maps them
 * to body keys. parseBody reads nothing back. setType is the one setter the body cannot be built
 * without.
 */
package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.constant.CommerceEnums.AfterSaleType;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAfterSaleRequest extends BaseApiRequest {
    private String orderId;
    private String goodsId;
    private String specificationsId;
    /**
     * Held and passed as a String, so callers convert numeric counts themselves.
     */
    private String count;
    private AfterSaleType type;
    private String reason;
    private String memo;
    /**
     * A single photo reference, which fillBody wraps in a one-element array.
     */
    private String vouchersPhoto;

    public UploadAfterSaleRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", specificationsId);
        putIfNotNull(params, "count", count);
        // setType must be called before the body is built, because a null type throws
        // NullPointerException here. The enum constant's name is sent as servicetype.
        putIfNotNull(params, "servicetype", type.name());
        putIfNotNull(params, "servicereason", reason);
        putIfNotNull(params, "memo", memo);

        // vouchersphoto takes an array, so the single stored photo is placed in a new array on
        // every call.
        JSONArray photos = new JSONArray();
        //仅支持1张图片
        photos.put(vouchersPhoto);
        putIfNotNull(params, "vouchersphoto", photos);
    }

    @Override
    protected void parseBody(JSONObject data) {

    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "uploadAfterSaleServiceInformation";
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setType(AfterSaleType type) {
        this.type = type;
    }

    public void setVouchersPhoto(String vouchersPhoto) {
        this.vouchersPhoto = vouchersPhoto;
    }
}
