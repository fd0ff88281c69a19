/*
 * Fetches pages of favorite goods from getGoodsFavoriteList and reads each reply's goodslist array
 * as GoodsModel items. Only the paging parameters of BasePagedApiRequest are sent.
 */
package com.valmerex.TutwoStore.request.favorite;

import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;

import java.util.HashMap;

public class GoodsFavoriteListRequest extends BasePagedApiRequest<GoodsModel> {
    @Override
    protected String getListKey() {
        return "goodslist";
    }

    /**
     * The favorites list takes no filters of its own.
     */
    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // do nothing
    }

    @Override
    protected Class<GoodsModel> getItemClass() {
        return GoodsModel.class;
    }

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getGoodsFavoriteList";
    }
}
