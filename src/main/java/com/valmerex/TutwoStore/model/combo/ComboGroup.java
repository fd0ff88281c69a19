/*
 * Parses one group of combos from an org.json object: the strings for background, borders and auto
 * refresh are copied as given, and each entry of the "combos" array is handed to
 * ComboData.createModel in order. LayoutPage builds these groups, so a group is the level between
 * the page and its combos.
 */
package com.valmerex.TutwoStore.model.combo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboGroup implements Serializable{

    private String backGroundImage;
    private String backGroundColor;
    private String topBorder;
    private String bottomBorder;
    private String autoRefresh;

    private ArrayList<ComboData> comboList;


    public static ComboGroup createModel(JSONObject jsonObject){
        ComboGroup comboGroup = new ComboGroup();
        // optString returns an empty string for a missing key, so these fields are never null
        // after parsing.
        comboGroup.setBackGroundImage(jsonObject.optString("backgroundimage"));
        comboGroup.setBackGroundColor(jsonObject.optString("backgroundcolor"));
        comboGroup.setTopBorder(jsonObject.optString("topborder"));
        comboGroup.setBottomBorder(jsonObject.optString("bottomborder"));
        comboGroup.setAutoRefresh(jsonObject.optString("autorefresh"));

        // optJSONArray yields null when "combos" is absent or not an array; the check below then
        // leaves the list empty rather than null.
        JSONArray comboArray = jsonObject.optJSONArray("combos");
        ArrayList<ComboData> comboList = new ArrayList<>();
        if(comboArray !=null && comboArray.length()>0){
            for (int i = 0; i < comboArray.length(); i++) {
                // Entries keep the array order, so index i in comboList matches index i in the
                // JSON array.
                comboList.add(ComboData.createModel(comboArray.optJSONObject(i)));
            }
        }
        comboGroup.setComboList(comboList);
        return comboGroup;
    }

    public String getAutoRefresh() {
        return autoRefresh;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public String getBackGroundImage() {
        return backGroundImage;
    }

    public String getBottomBorder() {
        return bottomBorder;
    }

    public ArrayList<ComboData> getComboList() {
        return comboList;
    }

    public String getTopBorder() {
        return topBorder;
    }

    public void setAutoRefresh(String autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setBackGroundImage(String backGroundImage) {
        this.backGroundImage = backGroundImage;
    }

    public void setBottomBorder(String bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    public void setComboList(ArrayList<ComboData> comboList) {
        this.comboList = comboList;
    }

    public void setTopBorder(String topBorder) {
        this.topBorder = topBorder;
    }
}
