/*
 * Builds a banner element showing a title, two prices and an image from JSON, with the background
 * colour and an optional click action held by ElementData. createModel is the only parser, and the
 * other members just store the values.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONObject;

public class PriceBannerModel extends ElementData implements Serializable {

    private String title;               //标题
    private double price1;
    private double price2;
    private String image;               //图片地址

    public static PriceBannerModel createModel(JSONObject mJSON){
        PriceBannerModel tModel = new PriceBannerModel();
        tModel.setTitle(mJSON.optString("title"));
        // optDouble returns NaN when price1 is absent or not numeric, so a missing price reads as
        // NaN rather than 0, and any comparison with it is false.
        tModel.setPrice1(mJSON.optDouble("price1"));
        tModel.setPrice2(mJSON.optDouble("price2"));
        tModel.setImage(mJSON.optString("image"));
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        if(mJSON.optJSONObject("actiondata") != null){
            tModel.setActionData(ClickAction.createModel(mJSON.optJSONObject("actiondata")));
        }
        return tModel;
    }

    public String getImage() {
        return image;
    }

    public double getPrice1() {
        return price1;
    }

    public double getPrice2() {
        return price2;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public void setPrice2(double price2) {
        this.price2 = price2;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
