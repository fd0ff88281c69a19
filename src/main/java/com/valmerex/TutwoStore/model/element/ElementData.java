/*
 * Base data for one layout element: a background colour plus either a single click action or a
 * list of them; the banner models built in LayoutElement are stored through this type.
 */
package com.valmerex.TutwoStore.model.element;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementData implements Serializable{

    // 后台数据需求约定 action如果有多个下面需要是一个数组  backgroundColor是每个元素背景色

    private String backgroundColor;
    private ClickAction actionData;
    /**
     * None of these fields has an initial value, so each reads as null until its setter runs.
     */
    private ArrayList<ClickAction> actionDataList;


    public ClickAction getActionData() {
        return actionData;
    }

    public ArrayList<ClickAction> getActionDataList() {
        return actionDataList;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setActionData(ClickAction actionData) {
        this.actionData = actionData;
    }

    public void setActionDataList(ArrayList<ClickAction> actionDataList) {
        this.actionDataList = actionDataList;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
