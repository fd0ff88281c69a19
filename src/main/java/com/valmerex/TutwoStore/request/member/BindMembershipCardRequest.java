/*
 * Binds a membership card by sending the card id from setCardId to the bindMembershipCard endpoint
 * on the base request's host. fillBody reads cardId only when the body is built, so setCardId has
 * to be called before the request goes out.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends only the card id.
 */
public class BindMembershipCardRequest extends BaseApiRequest {

    private String cardId;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "bindMembershipCard";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "cardid", cardId);
    }

    /**
     * Nothing in the body is kept.
     */
    @Override
    protected void parseBody(JSONObject body) {

    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
