/*
 * Holds one gift offer from the goods detail JSON: a prefix, a description and the gifted goods,
 * keyed "giftprefix", "giftdescription" and "giftgoods". Its fields and Parcel handling mirror
 * ComboGoodsModel field for field; only the JSON keys differ.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GiftModel implements Parcelable {

    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel in) {
            return new GiftModel(in);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };

    private String prefix;
    private String description;
    private List<GoodsModel> goodsModelList;

    public GiftModel() {
    }

    /**
     * Reads prefix, description, then the goods list, the exact order writeToParcel uses. Swapping
     * the two string reads would put the description into prefix.
     */
    protected GiftModel(Parcel in) {
        this.prefix = in.readString();
        this.description = in.readString();
        // GoodsModel.CREATOR rebuilds each element. A null list written by writeTypedList is read
        // back as null.
        this.goodsModelList = in.createTypedArrayList(GoodsModel.CREATOR);
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "giftdescription")
    public String getDescription() {
        return description;
    }


    @JSONField(name = "giftgoods")
    public List<GoodsModel> getGoodsModelList() {
        return goodsModelList;
    }

    @JSONField(name = "giftprefix")
    public String getPrefix() {
        return prefix;
    }

    @JSONField(name = "giftdescription")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "giftgoods")
    public void setGoodsModelList(List<GoodsModel> goodsModelList) {
        this.goodsModelList = goodsModelList;
    }

    @JSONField(name = "giftprefix")
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prefix);
        dest.writeString(this.description);
        dest.writeTypedList(this.goodsModelList);
    }
}
