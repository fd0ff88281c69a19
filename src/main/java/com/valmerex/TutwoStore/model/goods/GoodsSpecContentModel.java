/*
 * Names one option value within a spec type and lists the spec id strings tied to it, read from
 * the JSON keys goodsspecificationcontent and goodsspecificationsidlist. It parcels the name and
 * then the id list through writeStringList, and reads them back in that order. toString prints
 * both values.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Goods spec content model.
 */
public class GoodsSpecContentModel implements Parcelable {
    /**
     * Goods spec name.
     */
    private String specName;

    /**
     * Goods spec id list.
     */
    private List<String> specId;

    @JSONField(name = "goodsspecificationcontent")
    public String getSpecName() {
        return specName;
    }

    @JSONField(name = "goodsspecificationcontent")
    public void setSpecName(String specName) {
        this.specName = specName;
    }

    @JSONField(name = "goodsspecificationsidlist")
    public List<String> getSpecId() {
        return specId;
    }

    @JSONField(name = "goodsspecificationsidlist")
    public void setSpecId(List<String> specId) {
        this.specId = specId;
    }

    /**
     * A null name prints as 'null' in quotes, and a null list prints as null. The list uses its
     * own toString, for example [a, b].
     */
    @Override
    public String toString() {
        return "GoodsSpecContentModel{" +
                "specName='" + specName + '\'' +
                ", specId=" + specId +
                '}';
    }

    public GoodsSpecContentModel() {

    }

    protected GoodsSpecContentModel(Parcel in) {
        specName = in.readString();
        // createStringArrayList returns null if a null list was written; otherwise it returns a
        // new ArrayList holding the strings.
        specId = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specName);
        dest.writeStringList(specId);
    }

    /**
     * GoodsSpecTypeModel relies on this CREATOR to rebuild each entry of its content list.
     */
    public static final Creator<GoodsSpecContentModel> CREATOR = new Creator<GoodsSpecContentModel>() {
        @Override
        public GoodsSpecContentModel createFromParcel(Parcel in) {
            return new GoodsSpecContentModel(in);
        }

        @Override
        public GoodsSpecContentModel[] newArray(int size) {
            return new GoodsSpecContentModel[size];
        }
    };
}
