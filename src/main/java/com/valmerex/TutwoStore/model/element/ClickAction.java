/*
 * Builds a click action from JSON by copying the "action" and "actioncontent" keys into the
 * ActionModel fields, with missing keys becoming empty strings.
 */
package com.valmerex.TutwoStore.model.element;

import java.io.Serializable;

import org.json.JSONObject;

import com.valmerex.TutwoStore.model.action.ActionModel;

public class ClickAction extends ActionModel implements Serializable {

    public static ClickAction createModel(JSONObject jsonObject){
        ClickAction clickAction = new ClickAction();
        clickAction.setAction(jsonObject.optString("action"));
        clickAction.setActionContent(jsonObject.optString("actioncontent"));
        return clickAction;
    }
}
