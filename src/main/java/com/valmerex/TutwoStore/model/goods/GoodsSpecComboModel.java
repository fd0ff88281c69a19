/*
 * Bundles the two lists that describe a goods item's specifications. The GoodsSpecModel entries
 * come from goodsspecificationsidlist and the GoodsSpecTypeModel entries from
 * goodsspecificationstypelist. GoodsSpecContentModel uses the same key name,
 * goodsspecificationsidlist, one level down for a list of id strings. Nothing in this class checks
 * that the ids in the two lists match. Parcelling writes the spec list and then the type list,
 * each as a typed list, and reads them back in that order.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Goods spec combo model.
 */
public class GoodsSpecComboModel implements Parcelable {
    /**
     * Goods spec model list.
     */
    private List<GoodsSpecModel> specModelList;

    /**
     * Goods spec type model list.
     */
    private List<GoodsSpecTypeModel> specTypeModelList;

    @JSONField(name = "goodsspecificationsidlist")
    public List<GoodsSpecModel> getSpecModelList() {
        return specModelList;
    }

    @JSONField(name = "goodsspecificationsidlist")
    public void setSpecModelList(List<GoodsSpecModel> specModelList) {
        this.specModelList = specModelList;
    }

    @JSONField(name = "goodsspecificationstypelist")
    public List<GoodsSpecTypeModel> getSpecTypeModelList() {
        return specTypeModelList;
    }

    @JSONField(name = "goodsspecificationstypelist")
    public void setSpecTypeModelList(List<GoodsSpecTypeModel> specTypeModelList) {
        this.specTypeModelList = specTypeModelList;
    }

    public GoodsSpecComboModel() {

    }

    protected GoodsSpecComboModel(Parcel in) {
        // Either list comes back null if null was written for it. Each element is rebuilt through
        // its own class's CREATOR.
        specModelList = in.createTypedArrayList(GoodsSpecModel.CREATOR);
        specTypeModelList = in.createTypedArrayList(GoodsSpecTypeModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: swapping these two writes without swapping the reads would try to
        // parse spec entries as type entries.
        dest.writeTypedList(specModelList);
        dest.writeTypedList(specTypeModelList);
    }

    public static final Creator<GoodsSpecComboModel> CREATOR = new Creator<GoodsSpecComboModel>() {
        @Override
        public GoodsSpecComboModel createFromParcel(Parcel in) {
            return new GoodsSpecComboModel(in);
        }

        @Override
        public GoodsSpecComboModel[] newArray(int size) {
            return new GoodsSpecComboModel[size];
        }
    };
}
