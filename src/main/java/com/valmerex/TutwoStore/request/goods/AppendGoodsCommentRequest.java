/*
 * Sends an extra comment for one goods item of an order through appendGoodsComment and does not
 * read the reply. It uses the same three ids, the same comment and the same fixed anonymous "no"
 * as AddGoodsRateRequest, but sends no score list.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class AppendGoodsCommentRequest extends BaseApiRequest {

    private String orderId;
    private String goodsId;
    private String goodsSpecId;
    private String goodsComment;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "appendGoodsComment";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // The item is named by order, goods and specifications id together; any of them left unset
        // reaches putIfNotNull as null.
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
        putIfNotNull(params, "goodscomment", goodsComment);
        // 是否匿名默认为不匿名
        putIfNotNull(params, "anonymous", "no");
    }

    @Override
    protected void parseBody(JSONObject body) {
        //do nothing
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Stores the value sent as goodsspecificationsid; the setter name differs from the field name.
     */
    public void setGoodsSpecificationsId(String goodsSpecificationsId) {
        this.goodsSpecId = goodsSpecificationsId;
    }

    public void setGoodsComment(String goodsComment) {
        this.goodsComment = goodsComment;
    }
}
