/*
 * Posts a reply to an existing rating. The three setters fill rateId, goodsComment and anonymous,
 * and fillBody passes them under rateid, goodscomment and anonymous. parseBody reads nothing from
 * the response.
 */
package com.valmerex.TutwoStore.request.goods;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class ReplyGoodsCommentRequest extends BaseApiRequest {
    private String rateId;
    private String goodsComment;
    private String anonymous;

    public ReplyGoodsCommentRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "rateid", rateId);
        putIfNotNull(params, "goodscomment", goodsComment);
        // An anonymous value that was never set goes out as "no"; any string given to setAnonymous
        // is passed unchanged.
        putIfNotNull(params, "anonymous", anonymous != null ? anonymous : "no");
    }

    @Override
    protected void parseBody(JSONObject data) {

    }

    @Override
    public String getHost() {
        // Only delegates, so this endpoint uses the same host as the base request.
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "replyGoodsComment";
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setGoodsComment(String goodsComment) {
        this.goodsComment = goodsComment;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }
}
