/*
 * Groups a spec type name with its GoodsSpecContentModel options, bound to the JSON keys
 * goodsspecificationsname and goodsspecificationcontentlist. Instances sit in
 * GoodsSpecComboModel's type list. Each one is parcelled as the name and then the content list,
 * and every content entry is written and rebuilt through GoodsSpecContentModel's own Parcelable
 * code.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Goods spec type model.
 */
public class GoodsSpecTypeModel implements Parcelable {
    /**
     * Goods spec type name.
     */
    private String specTypeName;

    /**
     * Goods spec content list.
     */
    private List<GoodsSpecContentModel> contentList;

    @JSONField(name = "goodsspecificationsname")
    public String getSpecTypeName() {
        return specTypeName;
    }

    @JSONField(name = "goodsspecificationsname")
    public void setSpecTypeName(String specTypeName) {
        this.specTypeName = specTypeName;
    }

    @JSONField(name = "goodsspecificationcontentlist")
    public List<GoodsSpecContentModel> getContentList() {
        return contentList;
    }

    @JSONField(name = "goodsspecificationcontentlist")
    public void setContentList(List<GoodsSpecContentModel> contentList) {
        this.contentList = contentList;
    }

    public GoodsSpecTypeModel() {

    }

    protected GoodsSpecTypeModel(Parcel in) {
        specTypeName = in.readString();
        // createTypedArrayList gives null if a null list was written. Otherwise it rebuilds each
        // option through GoodsSpecContentModel.CREATOR.
        contentList = in.createTypedArrayList(GoodsSpecContentModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specTypeName);
        // The name must come before the list, matching the read order in the constructor above.
        dest.writeTypedList(contentList);
    }

    /**
     * GoodsSpecComboModel's createTypedArrayList calls this CREATOR for each spec type it reads.
     */
    public static final Creator<GoodsSpecTypeModel> CREATOR = new Creator<GoodsSpecTypeModel>() {
        @Override
        public GoodsSpecTypeModel createFromParcel(Parcel in) {
            return new GoodsSpecTypeModel(in);
        }

        @Override
        public GoodsSpecTypeModel[] newArray(int size) {
            return new GoodsSpecTypeModel[size];
        }
    };
}
