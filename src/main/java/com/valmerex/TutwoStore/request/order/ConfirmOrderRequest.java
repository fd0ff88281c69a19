package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Places the order from the selected cart entries and reads the new order id from the response.
 */
public class ConfirmOrderRequest extends BaseApiRequest {
    private List<String> cartIdList;
    private boolean selectPoint;
    private String distributionId;
    private String addressId;
    private String buyMemo;

    private String orderId;


    public ConfirmOrderRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // The cart list is always sent, as an empty array when cartIdList is null or empty.
        JSONArray cart = new JSONArray();
        if (cartIdList != null && cartIdList.size() > 0) {
            for (String id : cartIdList) {
                cart.put(id);
            }
        }
        putIfNotNull(params, "goodsshoppingcartidlist", cart);
        putIfNotNull(params, "selecteddistributionid", distributionId);

        // The coupon list and the invoice title are passed as null here, whereas
        // PrepareOrderRequest sends its coupon list.
        putIfNotNull(params, "selectedcouponnumberlist", null);


        putIfNotNull(params, "memberpointsoptionselected", selectPoint ? "yes" : "no");

        putIfNotNull(params, "addressid", addressId);

        putIfNotNull(params, "invoicetitle", null);

        putIfNotNull(params, "buyermemo", buyMemo);
    }

    @Override
    protected void parseBody(JSONObject data) {
        // optString yields an empty string rather than null when orderid is absent.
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

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public void setSelectPoint(boolean selectPoint) {
        this.selectPoint = selectPoint;
    }
}
