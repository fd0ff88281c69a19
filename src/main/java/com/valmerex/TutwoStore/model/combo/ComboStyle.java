/*
 * Builds a recursive layout tree from JSON, where each node carries width and height shares of the
 * whole area. createModel takes the parent's shares, narrows one of them by this node's ratio when
 * the node has no element count, stores the result and passes it to every child in "submodel", so
 * each child's scale is the product of the ratios along its path.
 */
package com.valmerex.TutwoStore.model.combo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboStyle implements Serializable{
    private String model;
    /**
     * Defaults to 0.0 when "ratio" is missing, which would make the narrowed scale zero.
     */
    private double ratio;
    private int elementCount = 0;
    private ArrayList<ComboStyle> subComboList;

    // 百分比
    private float widthScale;
    private float heightScale;

    private int elementIndex;
    private String border;

    public static ComboStyle createModel(JSONObject jsonObject,float parentWidthScale,float parentHeightScale){

        ComboStyle comboStyle = new ComboStyle();
        comboStyle.setModel(jsonObject.optString("model"));
        comboStyle.setRatio(jsonObject.optDouble("ratio",0.0));
        comboStyle.setElementCount(jsonObject.optInt("elementcount"));

        // Only nodes with an elementcount of zero or less split space; a node with elements keeps
        // its parent's shares. Example: parent shares 1.0 by 1.0 with model "tr" and ratio 0.4
        // give height 0.4 and width 1.0; any other model with ratio 0.5 gives width 0.5 and height
        // 1.0.
        if(comboStyle.getElementCount()<=0){
            // optString never returns null, so this equals call cannot throw on a missing "model".
            if(comboStyle.getModel().equals("tr")) {
                parentHeightScale *= comboStyle.getRatio();
            }else{
                parentWidthScale *= comboStyle.getRatio();
            }

        }

        comboStyle.setWidthScale(parentWidthScale);
        comboStyle.setHeightScale(parentHeightScale);

        comboStyle.setBorder(jsonObject.optString("border"));
        comboStyle.setElementIndex(jsonObject.optInt("elementindex"));
        JSONArray jsonArray = jsonObject.optJSONArray("submodel");
        ArrayList<ComboStyle> subComboList = new ArrayList<>();
        if(jsonArray != null && jsonArray.length() >0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Children get the already narrowed shares, not the values originally passed into
                // this call.
                subComboList.add(createModel(jsonArray.optJSONObject(i),parentWidthScale,parentHeightScale));
            }
        }
        comboStyle.setSubComboList(subComboList);
        return comboStyle;
    }


    public String getBorder() {
        return border;
    }

    public int getElementCount() {
        return elementCount;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public float getHeightScale() {
        return heightScale;
    }

    public String getModel() {
        return model;
    }

    public double getRatio() {
        return ratio;
    }

    public ArrayList<ComboStyle> getSubComboList() {
        return subComboList;
    }

    public float getWidthScale() {
        return widthScale;
    }


    public void setBorder(String border) {
        this.border = border;
    }

    public void setElementCount(int elementCount) {
        this.elementCount = elementCount;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }


    public void setModel(String model) {
        this.model = model;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSubComboList(ArrayList<ComboStyle> subComboList) {
        this.subComboList = subComboList;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }
}
