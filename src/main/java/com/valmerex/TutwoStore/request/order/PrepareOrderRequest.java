/*
 * Sends checkout selections ahead of placing an order. The setters collect cart ids, coupon ids,
 * point use, distribution and address, and fillBody passes them. parseBody maps resultinfomation
 * onto a CheckoutModel returned by getPrepareOrderModel. ConfirmOrderRequest sends the same five
 * fields under the same keys.
 */
package com.valmerex.TutwoStore.request.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.order.CheckoutModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrepareOrderRequest extends BaseApiRequest {
    private List<String> cartIdList;
    private List<String> couponIdList;
    private boolean selectPoint;
    private String distributionId;
    private String addressId;

    private CheckoutModel prepareOrderModel;

    public PrepareOrderRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // A null or empty cartIdList gives an empty JSONArray, so the key always gets an array;
        // ids keep their list order.
        JSONArray cart = new JSONArray();
        if (cartIdList != null && cartIdList.size() > 0) {
            for (String id : cartIdList) {
                cart.put(id);
            }
        }

        // Coupons follow the same rule: with none selected, an empty array is passed rather than
        // null.
        JSONArray coupon = new JSONArray();
        if (couponIdList != null && couponIdList.size() > 0) {
            for (String id : couponIdList) {
                coupon.put(id);
            }
        }

        putIfNotNull(params, "goodsshoppingcartidlist", cart);
        putIfNotNull(params, "selecteddistributionid", distributionId);
        putIfNotNull(params, "selectedcouponnumberlist", coupon);
        // The primitive boolean defaults to false, so point use goes out as "no" unless
        // setSelectPoint(true) was called.
        putIfNotNull(params, "memberpointsoptionselected", selectPoint ? "yes" : "no");
        putIfNotNull(params, "addressid", addressId);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString renders a nested object as JSON text, which fastjson then maps onto
        // CheckoutModel.
        String resultinfomation = data.optString("resultinfomation");
        // An absent or empty field leaves prepareOrderModel untouched, so a reused instance keeps
        // its earlier result and a fresh one stays null.
        if (!TextUtils.isEmpty(resultinfomation)) {
            prepareOrderModel = JSON.parseObject(resultinfomation, CheckoutModel.class);
        }
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    public CheckoutModel getPrepareOrderModel() {
        return prepareOrderModel;
    }

    @Override
    public String getURL() {
        return "prepareOrder";
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCartIdList(List<String> cartIdList) {
        this.cartIdList = cartIdList;
    }

    public void setCouponIdList(List<String> couponIdList) {
        this.couponIdList = couponIdList;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public void setSelectPoint(boolean selectPoint) {
        this.selectPoint = selectPoint;
    }
}
