/*
 * Builds a banner element with one title and one image link from JSON, with the background colour
 * and optional click action stored in ElementData. createModel reads the keys, and the setters
 * hold the values.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONObject;

public class TitleImageModel extends ElementData implements Serializable {

    private String title;               //主标题
    private String image;               //配图链接

    public static TitleImageModel createModel(JSONObject mJSON){
        TitleImageModel tModel = new TitleImageModel();
        tModel.setTitle(mJSON.optString("title"));
        tModel.setImage(mJSON.optString("image"));
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        // Only a JSON object under actiondata is turned into a ClickAction, so a missing key or a
        // value of another type leaves the action unset.
        if(mJSON.optJSONObject("actiondata") != null){
            tModel.setActionData(ClickAction.createModel(mJSON.optJSONObject("actiondata")));
        }
        return tModel;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
