/*
 * Builds a banner element that carries only a title, reading it, the background colour and an
 * optional click action from JSON in createModel.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONObject;

public class TitleOnlyModel extends ElementData implements Serializable {

    private String title;       //只有主标题

    public static TitleOnlyModel createModel(JSONObject mJSON){

        TitleOnlyModel tModel = new TitleOnlyModel();
        // A missing title key becomes an empty string through optString, so getTitle never returns
        // null for a parsed model.
        tModel.setTitle(mJSON.optString("title"));
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        if(mJSON.optJSONObject("actiondata") != null){
            tModel.setActionData(ClickAction.createModel(mJSON.optJSONObject("actiondata")));
        }
        return tModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
