/*
 * Fetches pages of replies to one rating from getGoodsCommentReplyList, sending rateid with the
 * page parameters and parsing commentreplylist into GoodsRateReplyInfo items.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.model.goods.GoodsRateReplyInfo;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;

import java.util.HashMap;

public class GoodsRateReplyListRequest extends BasePagedApiRequest<GoodsRateReplyInfo> {
    private String rateId;

    @Override
    public String getURL() {
        return "getGoodsCommentReplyList";
    }

    @Override
    protected String getListKey() {
        return "commentreplylist";
    }


    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // rateId is read each time page parameters are filled, so it must be set before the first
        // page is requested.
        putIfNotNull(params, "rateid", rateId);
    }

    @Override
    protected Class<GoodsRateReplyInfo> getItemClass() {
        return GoodsRateReplyInfo.class;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }
}
