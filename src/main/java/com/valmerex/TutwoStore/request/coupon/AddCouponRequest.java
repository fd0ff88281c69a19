/*
 * Sends one coupon number to the addCouponToList endpoint and parses the reply's couponinformation
 * JSON string into a CouponModel with fastjson. Call setCouponNumber before the body is built.
 * getCouponModel stays null until a reply with a non-empty couponinformation has been parsed.
 */
package com.valmerex.TutwoStore.request.coupon;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCouponRequest extends BaseApiRequest {
    private String couponNumber;
    private CouponModel couponModel;

    /**
     * Defers to the inherited host; only the URL path is specific to this request.
     */
    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "addCouponToList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "couponnumber", couponNumber);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String couponInfo = body.optString("couponinformation");
        // A missing or empty couponinformation leaves couponModel as it was, null on a fresh
        // request.
        if(!TextUtils.isEmpty(couponInfo)){
            couponModel = JSON.parseObject(couponInfo, CouponModel.class);
        }
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public CouponModel getCouponModel() {
        return couponModel;
    }

}
