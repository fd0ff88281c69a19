/*
 * Holds one combo offer from the goods detail JSON: a prefix, a description and the goods in the
 * combo, keyed "comboprefix", "combodescription" and "combogoods". It is also Parcelable, so it
 * can be passed through an Android Parcel. The Parcel constructor must read fields in the same
 * order that writeToParcel writes them.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ComboGoodsModel implements Parcelable {

    /**
     * Parcel uses this to rebuild instances; GoodsDetailModel reads its combo list through this
     * CREATOR.
     */
    public static final Creator<ComboGoodsModel> CREATOR = new Creator<ComboGoodsModel>() {
        @Override
        public ComboGoodsModel createFromParcel(Parcel in) {
            return new ComboGoodsModel(in);
        }

        @Override
        public ComboGoodsModel[] newArray(int size) {
            return new ComboGoodsModel[size];
        }
    };

    private String prefix;
    private String description;
    private List<GoodsModel> goodsModelList;

    public ComboGoodsModel() {
    }

    protected ComboGoodsModel(Parcel in) {
        this.prefix = in.readString();
        this.description = in.readString();
        // Each goods item is rebuilt with GoodsModel.CREATOR. A list written as null comes back as
        // null rather than as an empty list.
        this.goodsModelList = in.createTypedArrayList(GoodsModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "combodescription")
    public String getDescription() {
        return description;
    }

    @JSONField(name = "combogoods")
    public List<GoodsModel> getGoodsModelList() {
        return goodsModelList;
    }

    @JSONField(name = "comboprefix")
    public String getPrefix() {
        return prefix;
    }

    @JSONField(name = "combodescription")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "combogoods")
    public void setGoodsModelList(List<GoodsModel> goodsModelList) {
        this.goodsModelList = goodsModelList;
    }

    @JSONField(name = "comboprefix")
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prefix);
        dest.writeString(this.description);
        // Written last, matching the read order. writeTypedList stores no class names, so the
        // reader must know the element type, which here is GoodsModel on both sides.
        dest.writeTypedList(this.goodsModelList);
    }
}
