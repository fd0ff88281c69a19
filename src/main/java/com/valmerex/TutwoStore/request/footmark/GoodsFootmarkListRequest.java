/*
 * Fetches pages from getGoodsFootmarkList and parses each reply's goodslist array into GoodsModel
 * items, the same list key and item type the favorites list uses.
 */
package com.valmerex.TutwoStore.request.footmark;

import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;

import java.util.HashMap;

public class GoodsFootmarkListRequest extends BasePagedApiRequest<GoodsModel> {

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getGoodsFootmarkList";
    }

    @Override
    protected String getListKey() {
        return "goodslist";
    }

    /**
     * Only the inherited paging parameters are sent.
     */
    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // do nothing
    }

    @Override
    protected Class<GoodsModel> getItemClass() {
        return GoodsModel.class;
    }
}
