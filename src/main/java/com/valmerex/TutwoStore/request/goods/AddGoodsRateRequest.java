/*
 * Submits a rating and comment for one goods item of an order through addGoodsRateAndComment. The
 * order, goods and specifications ids and the comment go as flat parameters, and anonymous is
 * fixed to "no". Each GoodsRateSpecModel in the rate list becomes an index and score pair inside
 * goodsratelist. The reply body is not read.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.model.goods.GoodsRateSpecModel;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddGoodsRateRequest extends BaseApiRequest {

    private String orderId;
    private String goodsId;
    private String goodsSpecId;
    private String goodsComment;
    private List<GoodsRateSpecModel> goodsRateList;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "addGoodsRateAndComment";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "orderid", orderId);
        putIfNotNull(params, "goodsid", goodsId);
        putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
        putIfNotNull(params, "goodscomment", goodsComment);
        // 是否匿名默认为不匿名
        putIfNotNull(params, "anonymous", "no");

        // A null or empty goodsRateList sends []. Each entry becomes one object: an entry whose
        // getIndex and getScore return 1 and 5 gives an object with index 1 and score 5. If
        // building an entry throws, that entry is left out of the array and the loop moves on to
        // the next one.
        JSONArray goodsRateArray = new JSONArray();
        if (goodsRateList != null && goodsRateList.size() > 0) {
            for (int i = 0; i < goodsRateList.size(); i++) {
                try {
                    JSONObject goodsRateObject = new JSONObject();
                    goodsRateObject.put("index", goodsRateList.get(i).getIndex());
                    goodsRateObject.put("score", goodsRateList.get(i).getScore());
                    goodsRateArray.put(goodsRateObject);
                } catch (Exception e) {

                }
            }
        }
        putIfNotNull(params, "goodsratelist", goodsRateArray);
    }

    @Override
    protected void parseBody(JSONObject body) {
        //do nothing
    }

    public void setGoodsComment(String goodsComment) {
        this.goodsComment = goodsComment;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Kept by reference and read only when the body is built, so entries changed before sending
     * are included.
     */
    public void setGoodsRateList(List<GoodsRateSpecModel> goodsRateList) {
        this.goodsRateList = goodsRateList;
    }

    /**
     * Stores the value sent as goodsspecificationsid; the setter name differs from the field name.
     */
    public void setGoodsSpecificationsId(String goodsSpecificationsId) {
        this.goodsSpecId = goodsSpecificationsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
