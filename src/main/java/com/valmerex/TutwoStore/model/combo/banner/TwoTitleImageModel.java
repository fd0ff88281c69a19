/*
 * Builds a banner element with a main title, a subtitle and an image link from JSON, storing the
 * background colour and an optional click action in ElementData. createModel reads the keys
 * title1, title2, image, backgroundcolor and actiondata, and the getters and setters only hold the
 * results.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONObject;

public class TwoTitleImageModel extends ElementData implements Serializable {

    private String title1;              //主标题
    private String title2;              //副标题
    private String image;               //配图链接地址

    public static TwoTitleImageModel createModel(JSONObject mJSON){
        TwoTitleImageModel tModel = new TwoTitleImageModel();
        tModel.setTitle1(mJSON.optString("title1"));
        tModel.setTitle2(mJSON.optString("title2"));
        tModel.setImage(mJSON.optString("image"));
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        // actiondata is looked up twice, and the action is built only when the value is a JSON
        // object, so any other value leaves no action set here.
        if(mJSON.optJSONObject("actiondata") != null){
            tModel.setActionData(ClickAction.createModel(mJSON.optJSONObject("actiondata")));
        }
        return tModel;
    }

    public String getImage() {
        return image;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
