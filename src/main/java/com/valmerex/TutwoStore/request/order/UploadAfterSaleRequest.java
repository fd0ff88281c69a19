package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.constant.CommerceEnums.AfterSaleType;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Submits an after-sale service request for one goods specification within an order, with count,
 * reason, memo and one voucher photo.
 */
public class UploadAfterSaleRequest extends BaseApiRequest {
    private String orderId;
    private String goodsId;
    private String specificationsId;
    private String count;
    private AfterSaleType type;
    private String reason;
    private String memo;
    private String vouchersPhoto;

    public UploadAfterSaleRequest() {
    }

    @Override
    protected void headers(HashMap<String, Object> headerParamsMap) {
        putIfNotNull(headerParamsMap, "orderid", orderId);
        putIfNotNull(headerParamsMap, "goodsid", goodsId);
        putIfNotNull(headerParamsMap, "goodsspecificationsid", specificationsId);
        putIfNotNull(headerParamsMap, "count", count);
        // setType must be called before the headers are built, because a null type throws
        // NullPointerException here. The enum constant's name is sent as servicetype.
        putIfNotNull(headerParamsMap, "servicetype", type.name());
        putIfNotNull(headerParamsMap, "servicereason", reason);
        putIfNotNull(headerParamsMap, "memo", memo);

        // vouchersphoto is a list on the wire, so the single photo is wrapped in a one-element
        // array.
        JSONArray photos = new JSONArray();
        //仅支持1张图片
        photos.put(vouchersPhoto);
        putIfNotNull(headerParamsMap, "vouchersphoto", photos);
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
