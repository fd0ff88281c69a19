/*
 * Fetches the home page layout. fillBody sends a fixed timestamp, parseBody builds a LayoutPage
 * from the homepagedata object, and getGroupDataModel hands it out. position is only stored and
 * read back through its accessors and is not part of the request body.
 */
package com.valmerex.TutwoStore.request.homepage;

import com.valmerex.TutwoStore.model.layout.LayoutPage;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;

import java.util.HashMap;

import org.json.JSONObject;

public class HomePageRequest extends BaseApiRequest implements Emptiable {
    private int position;
    private LayoutPage groupDataModel;

    public HomePageRequest() {
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "timestamp", 0);
    }

    @Override
    protected void parseBody(JSONObject data) {
        try {
            // getJSONObject throws when homepagedata is missing or not an object, and any
            // exception here or from createModel is caught, leaving groupDataModel at its earlier
            // value.
            groupDataModel = LayoutPage.createModel(data.getJSONObject("homepagedata"));
        } catch (Exception e) {
        }
    }

    public LayoutPage getGroupDataModel() {
        return groupDataModel;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String getURL() {
        return "getHomePageData";
    }

    @Override
    public boolean isEmpty() {
        // Returns true for every instance, whatever was parsed.
        return true;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
