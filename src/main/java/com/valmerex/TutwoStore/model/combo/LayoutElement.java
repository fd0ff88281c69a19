/*
 * Turns one layout element's JSON into a display mode string plus a typed data model. The
 * "showmodel" value picks which banner factory parses the "datalist" object, and the result is
 * stored as an ElementData, so callers read the mode to know which concrete subtype they hold.
 */
package com.valmerex.TutwoStore.model.combo;

import java.io.Serializable;

import org.json.JSONObject;

import com.valmerex.TutwoStore.model.combo.banner.ImageInsetModel;
import com.valmerex.TutwoStore.model.combo.banner.ImageListModel;
import com.valmerex.TutwoStore.model.combo.banner.PriceBannerModel;
import com.valmerex.TutwoStore.model.combo.banner.TitleImageModel;
import com.valmerex.TutwoStore.model.combo.banner.TitleOnlyModel;
import com.valmerex.TutwoStore.model.combo.banner.TwoTitleImageModel;
import com.valmerex.TutwoStore.model.element.ElementData;

public class LayoutElement implements Serializable{

    private String showModel;
    private ElementData elementDataModel;

    public static LayoutElement createModel(JSONObject jsonObject){
        LayoutElement layoutElement = new LayoutElement();
        layoutElement.setShowModel(jsonObject.optString("showmodel"));

        // optString gives an empty string for a missing "showmodel", so the switch never sees null
        // and falls through to default.
        switch (layoutElement.getShowModel()){
            case "fullimage":
                // The datalist object is passed exactly as optJSONObject returns it, which is null
                // when the key is absent or not an object.
                layoutElement.setElementDataModel(ImageInsetModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            // Both price layouts, image right and image top, share PriceBannerModel; only
            // showModel tells them apart.
            case "titlepriceimageright":
                layoutElement.setElementDataModel(PriceBannerModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            case "titlepriceimagetop":
                layoutElement.setElementDataModel(PriceBannerModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            case "titleimageright":
                layoutElement.setElementDataModel(TwoTitleImageModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            case "horizontalscrollingimage":
                layoutElement.setElementDataModel(ImageListModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            case "titleimagetop":
                layoutElement.setElementDataModel(TitleImageModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            case "linetitletop":
                layoutElement.setElementDataModel(TitleOnlyModel.createModel(jsonObject.optJSONObject("datalist")));
                break;
            // An unknown or missing mode leaves elementDataModel null, so callers must check it
            // before use.
            default:
                break;
        }
        return layoutElement;
    }



    public ElementData getElementDataModel() {
        return elementDataModel;
    }

    public String getShowModel() {
        return showModel;
    }

    public void setElementDataModel(ElementData elementDataModel) {
        this.elementDataModel = elementDataModel;
    }

    public void setShowModel(String showModel) {
        this.showModel = showModel;
    }
}
