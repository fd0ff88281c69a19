/*
 * Root of the parsed layout: reads a page timestamp and hands each object in the "groups" array to
 * ComboGroup.createModel, which in turn parses its combos, so one call here builds the whole page
 * tree.
 */
package com.valmerex.TutwoStore.model.layout;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valmerex.TutwoStore.model.combo.ComboGroup;

public class LayoutPage implements Serializable{

    private long timestamp;

    private ArrayList<ComboGroup> groupsList;

    public static LayoutPage createModel(JSONObject jsonObject){
        LayoutPage layoutPage = new LayoutPage();
        // optLong yields 0 when "timestamp" is missing.
        layoutPage.setTimestamp(jsonObject.optLong("timestamp"));
        JSONArray groupArray = jsonObject.optJSONArray("groups");
        ArrayList<ComboGroup> groupList = new ArrayList<>();
        // A missing or empty "groups" array gives an empty list, never null, so callers can
        // iterate groupsList directly.
        if(groupArray != null && groupArray.length() > 0){
            for (int i = 0; i < groupArray.length(); i++) {
                groupList.add(ComboGroup.createModel(groupArray.optJSONObject(i)));
            }
        }
        layoutPage.setGroupsList(groupList);
        return layoutPage;

    }


    public ArrayList<ComboGroup> getGroupsList() {
        return groupsList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setGroupsList(ArrayList<ComboGroup> groupsList) {
        this.groupsList = groupsList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
