/*
 * Builds a multi-image banner element from JSON: an ordered list of image links and a list of
 * click actions, with the background colour stored in ElementData. createModel reads each JSON
 * array separately, so the two lists are filled independently and their lengths follow the JSON,
 * not each other.
 */
package com.valmerex.TutwoStore.model.combo.banner;

import java.io.Serializable;
import java.util.ArrayList;

import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.element.ElementData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageListModel extends ElementData implements Serializable{

    private ArrayList<String> imageList;         //图片链接列表

    public static ImageListModel createModel(JSONObject mJSON){
        ImageListModel tModel = new ImageListModel();
        tModel.setBackgroundColor(mJSON.optString("backgroundcolor"));
        JSONArray tJSONImageList = mJSON.optJSONArray("imagelist");
        ArrayList<String> tImageList = new ArrayList<String>();
        // A missing or empty imagelist leaves an empty list rather than null, so callers can
        // iterate without a check. Each entry goes through optString, so a number such as 5 is
        // kept as the text "5".
        if(tJSONImageList != null && tJSONImageList.length() > 0){
            for(int i = 0; i < tJSONImageList.length(); i++){
                tImageList.add(tJSONImageList.optString(i));
            }
        }
        tModel.setImageList(tImageList);
        JSONArray tJSONActionList = mJSON.optJSONArray("actionlist");
        ArrayList<ClickAction> tActionList = new ArrayList<ClickAction>();
        if(tJSONActionList != null && tJSONActionList.length() > 0){
            for(int i = 0; i < tJSONActionList.length(); i++){
                JSONObject tAction = tJSONActionList.optJSONObject(i);
                // Non-object entries keep their slot with an empty action, which does nothing when
                // tapped, so action positions stay aligned with image positions.
                if(tAction != null){
                    tActionList.add(ClickAction.createModel(tAction));
                }else{
                    tActionList.add(new ClickAction());
                }
            }
        }
        // Stored through ElementData, entry i of this list goes with image i when both arrays have
        // the same length.
        tModel.setActionDataList(tActionList);
        return tModel;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
