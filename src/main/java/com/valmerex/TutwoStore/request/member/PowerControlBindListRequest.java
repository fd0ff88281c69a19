/*
 * Fetches the bindings from getPowerControlBindList, sending nothing, and sorts each entry of the
 * bindlist array by its bindtype. A mobile entry sets bindMobile from the mobile field of its
 * content object. A membershipcard entry is parsed into a RealNameInfo and appended to
 * cardModelList. Entries of any other bind type are ignored, and the setters let callers replace
 * either result directly.
 */
package com.valmerex.TutwoStore.request.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.user.RealNameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PowerControlBindListRequest extends BaseApiRequest {

    /**
     * Starts empty rather than null. parseBody appends to it and never clears it, so a second
     * parse, or a list passed to setCardModelList, keeps its earlier entries.
     */
    private List<RealNameInfo> cardModelList = new ArrayList<>();

    private String bindMobile;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getPowerControlBindList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {

    }

    @Override
    protected void parseBody(JSONObject body) {
        JSONArray bindList = body.optJSONArray("bindlist");
        if (bindList != null && bindList.length() > 0) {
            // For a bindlist holding one mobile entry and two membershipcard entries, bindMobile
            // gets the number and two RealNameInfo objects are added. If there are several mobile
            // entries, the last one read wins.
            for (int i = 0; i < bindList.length(); i++) {
                JSONObject model = bindList.optJSONObject(i);
                String type = model.optString("bindtype");
                if (CommerceEnums.CardType.mobile.name().equals(type)) {
                    JSONObject mobile = model.optJSONObject("content");
                    if (mobile != null)
                        bindMobile = mobile.optString("mobile");
                } else if (CommerceEnums.CardType.membershipcard.name().equals(type)) {
                    // Here content is read as text; an empty value adds nothing, and anything else
                    // goes through fastjson.
                    String content = model.optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        RealNameInfo info = JSON.parseObject(content, RealNameInfo.class);
                        cardModelList.add(info);
                    }
                }
            }
        }
    }

    public void setCardModelList(List<RealNameInfo> cardModelList) {
        this.cardModelList = cardModelList;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public List<RealNameInfo> getCardModelList() {
        return cardModelList;
    }
}
