/*
 * Pages through financial details at getFinancialDetailsList via the paged base class, reading
 * items of type RechargeDetailModel. It overrides only that base class's hooks: the list key, the
 * host, the endpoint name and the item class, which matches the type parameter.
 */
package com.valmerex.TutwoStore.request.recharge;

import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;
import com.valmerex.TutwoStore.model.user.RechargeDetailModel;

import java.util.HashMap;

public class FinancialDetailsListRequest extends BasePagedApiRequest<RechargeDetailModel> {
    @Override
    protected String getListKey() {
        return "couponlist";
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getFinancialDetailsList";
    }

    /**
     * Adds nothing to the body here.
     */
    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
    }

    @Override
    protected Class<RechargeDetailModel> getItemClass() {
        return RechargeDetailModel.class;
    }
}
