/*
 * Places an order from checkout selections. The setters gather cart ids, coupon ids, point use,
 * distribution, address and buyer memo, and fillBody turns them into the body. parseBody keeps the
 * returned orderid for getOrderId. The body repeats PrepareOrderRequest's five fields under the
 * same keys and adds invoicetitle and buyermemo.
 */
package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmOrderRequest extends BaseApiRequest {
    private List<String> cartIdList;
    private List<String> couponIdList;
    private boolean selectPoint;
    private String distributionId;
    private String addressId;
    private String buyMemo;

    private String orderId;


    public ConfirmOrderRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // A null or empty cartIdList yields an empty array, never null; for ["c1","c2"] the array
        // is ["c1","c2"] in the same order.
        JSONArray cart = new JSONArray();
        if (cartIdList != null && cartIdList.size() > 0) {
            for (String id : cartIdList) {
                cart.put(id);
            }
        }

        // Same rule as the cart array, so no coupons gives an empty array rather than a null
        // value.
        JSONArray coupon = new JSONArray();
        if (couponIdList != null && couponIdList.size() > 0) {
            for (String id : couponIdList) {
                coupon.put(id);
            }
        }
        putIfNotNull(params, "goodsshoppingcartidlist", cart);
        putIfNotNull(params, "selecteddistributionid", distributionId);

        // The invoice title is passed as null here.
        putIfNotNull(params, "selectedcouponnumberlist", coupon);


        // The boolean is passed as the text "yes" or "no", not as true or false.
        putIfNotNull(params, "memberpointsoptionselected", selectPoint ? "yes" : "no");

        putIfNotNull(params, "addressid", addressId);

        putIfNotNull(params, "invoicetitle", null);

        putIfNotNull(params, "buyermemo", buyMemo);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString does not return null here, so a response without orderid still overwrites
        // orderId with optString's default.
        orderId = data.optString("orderid");
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getURL() {
        return "confirmOrder";
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBuyMemo(String buyMemo) {
        this.buyMemo = buyMemo;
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
