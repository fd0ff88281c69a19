/*
 * Pages through the member points history at getMemberPointsList on top of the paged base class.
 * It overrides only that base class's hooks: the memberpointslist key, the host, the endpoint name
 * and the item class, which matches the BonusPointModel type parameter.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;
import com.valmerex.TutwoStore.model.user.BonusPointModel;

import java.util.HashMap;

/**
 * Use : 会员积分流水列表
 */

public class MemberPointsListRequest extends BasePagedApiRequest<BonusPointModel> {
    @Override
    protected String getListKey() {
        return "memberpointslist";
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getMemberPointsList";
    }

    /**
     * Adds no extra body keys.
     */
    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
    }

    @Override
    protected Class<BonusPointModel> getItemClass() {
        return BonusPointModel.class;
    }
}
