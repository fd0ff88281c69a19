/*
 * Requests pages of coupons from getCouponList and reads each reply's couponlist array as
 * CouponModel items. The coupon type strings can narrow the result. Paging and list parsing come
 * from BasePagedApiRequest; this class supplies the list key, the item class and the extra
 * coupontypelist parameter.
 */
package com.valmerex.TutwoStore.request.coupon;

import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CouponListRequest extends BasePagedApiRequest<CouponModel> implements Emptiable {
    private List<String> couponTypes;

    public CouponListRequest() {
        super();
    }

    /**
     * Chains to the no-argument constructor, then keeps the list by reference, so later changes to
     * it are seen when page parameters are next filled.
     */
    public CouponListRequest(List<String> couponTypes) {
        this();
        this.couponTypes = couponTypes;
    }

    @Override
    protected String getListKey() {
        return "couponlist";
    }

    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // The type list is copied into a fresh JSONArray each time, never null: ["a","b"] is sent
        // as ["a","b"], and a null or empty list as [].
        JSONArray couponTypeArray = new JSONArray();
        if (!CollectionUtils.isEmpty(couponTypes)) {
            for (String couponType : couponTypes)
                couponTypeArray.put(couponType);
        }
        putIfNotNull(params, "coupontypelist", couponTypeArray);
    }

    @Override
    protected Class<CouponModel> getItemClass() {
        return CouponModel.class;
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getCouponList";
    }
}
