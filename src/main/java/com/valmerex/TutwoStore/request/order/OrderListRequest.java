/*
 * Fetches one page of orders narrowed by an OrderFilter fixed at construction. fillPageParams
 * turns that filter into status arrays plus an optional filter string. getListKey and getItemClass
 * give the paged base class the orderlist key and the OrderInfoModel item type.
 */
package com.valmerex.TutwoStore.request.order;

import com.valmerex.TutwoStore.constant.CommerceEnums.OrderFilter;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;

import java.util.HashMap;

import org.json.JSONArray;

public class OrderListRequest extends BasePagedApiRequest<OrderInfoModel> {
    private OrderFilter listType;
    private String filter;

    /**
     * filter starts as null and can be set later with setFilter; listType cannot change after
     * construction.
     */
    public OrderListRequest(OrderFilter listType) {
        this.filter = null;
        this.listType = listType;
    }

    @Override
    protected String getListKey() {
        return "orderlist";
    }

    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        JSONArray paystatus = new JSONArray();
        JSONArray logisticsStatus = new JSONArray();
        JSONArray afterSaleServiceStatus = new JSONArray();
        JSONArray rateStatus = new JSONArray();

        // A null listType makes this switch throw NullPointerException. Each case fills only the
        // arrays it needs: nosend gives paystatus ["allpaid"] and logisticsstatus ["nosend"],
        // while norate gives logisticsstatus ["signed"] and ratestatus ["norate"].
        switch (listType) {
            case nopay:
                paystatus.put("waitingpay");
                break;
            case nosend:
                paystatus.put("allpaid");
                logisticsStatus.put("nosend");
                break;
            case norate:
                logisticsStatus.put("signed");
                rateStatus.put("norate");
                break;
            case aftersale:
                logisticsStatus.put("signed");
                break;
            // Any other filter value leaves all four arrays empty, so every status key is passed
            // as null.
            default:
                break;
        }

        // Empty arrays are replaced with null, so an unused status reaches putIfNotNull as null
        // rather than as [].
        putIfNotNull(params, "paystatus", paystatus.length() == 0 ? null : paystatus);
        putIfNotNull(params, "logisticsstatus", logisticsStatus.length() == 0 ? null : logisticsStatus);
        putIfNotNull(params, "aftersaleservicestatus", afterSaleServiceStatus.length() == 0 ? null : afterSaleServiceStatus);
        putIfNotNull(params, "ratestatus", rateStatus.length() == 0 ? null : rateStatus);
        putIfNotNull(params, "filter", filter);
    }

    @Override
    protected Class<OrderInfoModel> getItemClass() {
        return OrderInfoModel.class;
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getOrderList";
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
