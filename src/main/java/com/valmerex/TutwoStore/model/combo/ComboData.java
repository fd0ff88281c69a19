/*
 * Turns one JSON object into a serializable layout model: a ComboStyle parsed from its
 * "combostyle" object and one LayoutElement for each entry of its "elements" array, kept in array
 * order.
 */
package com.valmerex.TutwoStore.model.combo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboData implements Serializable{

    // 根据返回的ComboStyle对整体布局重新画布  并填充elementList里面的各个实际的元素  再填进去
    private ComboStyle comboStyleModel;
    private List<LayoutElement> elementList;

    public static ComboData createModel(JSONObject jsonObject){
        ComboData comboData = new ComboData();
        // When "combostyle" is absent, optJSONObject yields null, and that null is passed to
        // ComboStyle.createModel as it is.
        comboData.setComboStyleModel(
                ComboStyle.createModel(
                        jsonObject.optJSONObject("combostyle"),
                        1.0f,1.0f
                ));
        List<LayoutElement> layoutElementList = new ArrayList<>();
        JSONArray elementArray = jsonObject.optJSONArray("elements");
        // A missing or empty "elements" array leaves the list empty, so createModel never stores a
        // null element list.
        if(elementArray != null && elementArray.length() > 0){
            for (int i = 0; i < elementArray.length(); i++) {
                // An entry that is not a JSON object comes back from optJSONObject as null and is
                // handed to LayoutElement.createModel unchanged.
                layoutElementList.add(LayoutElement.createModel(elementArray.optJSONObject(i)));
            }
        }
        comboData.setElementList(layoutElementList);
        return comboData;
    }



    public ComboStyle getComboStyleModel() {
        return comboStyleModel;
    }

    public List<LayoutElement> getElementList() {
        return elementList;
    }

    public void setComboStyleModel(ComboStyle comboStyleModel) {
        this.comboStyleModel = comboStyleModel;
    }

    public void setElementList(List<LayoutElement> elementList) {
        this.elementList = elementList;
    }
}
