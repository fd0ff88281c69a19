/*
 * Fetches the details of one goods item from getGoodsDetailInformation by goods id and
 * specifications id, parsing the reply's goodsinformation string into a GoodsDetailModel with
 * fastjson. getGoodsDetailModel returns null until a reply with a non-empty goodsinformation has
 * been parsed. A later reply without that field leaves the earlier model in place.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsDetailRequest extends BaseApiRequest {
    private GoodsDetailModel goodsDetailModel;
    private String goodsId;
    private String goodsSpecId;

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
    }

    @Override
    protected void parseBody(JSONObject body) {
        String goodsInfo = body.optString("goodsinformation");
        if (!TextUtils.isEmpty(goodsInfo)) {
            goodsDetailModel = JSON.parseObject(goodsInfo, GoodsDetailModel.class);
        }
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Stores the value sent as goodsspecificationsid.
     */
    public void setSpecificationId(String specificationId) {
        this.goodsSpecId = specificationId;
    }


    public GoodsDetailModel getGoodsDetailModel() {
        return goodsDetailModel;
    }

    @Override
    public String getURL() {
        return "getGoodsDetailInformation";
    }

    @Override
    public String getHost() {
        return super.getHost();
    }
}
