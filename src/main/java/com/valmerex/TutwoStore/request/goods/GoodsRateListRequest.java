/*
 * Fetches pages of ratings and comments for one goods item from getGoodsRateAndCommentList,
 * sending goodsid with the page parameters and parsing ratelist into GoodsRateInfo items.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;

import java.util.HashMap;

public class GoodsRateListRequest extends BasePagedApiRequest<GoodsRateInfo> {
    private String goodsId;

    @Override
    public String getURL() {
        return "getGoodsRateAndCommentList";
    }

    @Override
    protected String getListKey() {
        return "ratelist";
    }


    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // goodsId is the only filter and is read each time page parameters are filled, so set it
        // before the first page is requested.
        putIfNotNull(params, "goodsid", goodsId);
    }

    @Override
    protected Class<GoodsRateInfo> getItemClass() {
        return GoodsRateInfo.class;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
