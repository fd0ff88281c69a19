/*
 * Builds an image banner element from JSON. It holds an image address, a fill mode and an inset
 * string, with the background colour and optional click action kept in ElementData. The static
 * factory createModel is the only place the JSON keys are read, and the getters and setters just
 * hold the parsed values.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONObject;

public class ImageInsetModel extends ElementData implements Serializable {
    private String image;               //图片地址
    private String contentMode;         //填充模式
    private String insets;              //边距

    public static ImageInsetModel createModel(JSONObject mJSON){
        ImageInsetModel tModel = new ImageInsetModel();
        // optString gives an empty string for a missing key, so image, colour, mode and insets are
        // never null after parsing.
        tModel.setImage(mJSON.optString("image"));
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        tModel.setContentMode(mJSON.optString("contentmode"));
        tModel.setInsets(mJSON.optString("insets"));
        // The action is set only when actiondata is a JSON object, so a missing key or a value of
        // another type leaves ElementData's default action in place.
        if(mJSON.optJSONObject("actiondata") != null){
            tModel.setActionData(ClickAction.createModel(mJSON.optJSONObject("actiondata")));
        }
        return tModel;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getImage() {
        return image;
    }

    public String getInsets() {
        return insets;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInsets(String insets) {
        this.insets = insets;
    }
}
