/*
 * Removes one footmark entry through removeGoodsFromFootmarkList. It works by footmark id, not
 * goods id, so the caller needs the id of the entry itself. That id goes in a footmarkidlist
 * array, and the reply body is ignored.
 */
package com.valmerex.TutwoStore.request.footmark;

import android.text.TextUtils;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveGoodsFootmarkRequest extends BaseApiRequest {
    private String footmarkId;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "removeGoodsFromFootmarkList";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        // A null or empty id yields an empty array, so "f1" becomes ["f1"] and null becomes [].
        JSONArray footmarkArray = new JSONArray();
        if(!TextUtils.isEmpty(footmarkId)) footmarkArray.put(footmarkId);
        putIfNotNull(params, "footmarkidlist", footmarkArray);
    }

    @Override
    protected void parseBody(JSONObject body) {
        // do nothing
    }

    public String getFootmarkId() {
        return footmarkId;
    }

    public void setFootmarkId(String footmarkId) {
        this.footmarkId = footmarkId;
    }
}
