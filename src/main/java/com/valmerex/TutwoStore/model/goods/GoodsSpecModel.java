/*
 * Describes one purchasable specification of a goods item: an id, a thumbnail, a description, a
 * current price, an original price, an integer limit and an out-of-stock marker kept as a string.
 * The getters and setters bind these to JSON keys, and some keys differ from the field names:
 * goodsthumbnail, goodsspecifications and limits. The class is parcelled as three strings, two
 * floats, an int and a string, and the Parcel constructor reads them in the same order. toString
 * prints all seven fields.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data model used to store goods spec information.
 */
public class GoodsSpecModel implements Parcelable {
    /**
     * Goods spec id.
     */
    private String specId;

    /**
     * Goods spec thumbnail.
     */
    private String specThumbnail;

    /**
     * Goods spec description.
     */
    private String specDesc;

    /**
     * Goods spec price.
     */
    private float price;

    /**
     * Goods original price.
     */
    private float originalPrice;

    /**
     * Goods spec limit.
     */
    private int limit;

    /**
     * Is or is not out of stock.
     */
    private String isoos;

    @JSONField(name = "goodsspecificationsid")
    public String getSpecId() {
        return specId;
    }

    @JSONField(name = "goodsspecificationsid")
    public void setSpecId(String specId) {
        this.specId = specId;
    }

    @JSONField(name = "goodsthumbnail")
    public String getSpecThumbnail() {
        return specThumbnail;
    }

    @JSONField(name = "goodsthumbnail")
    public void setSpecThumbnail(String specThumbnail) {
        this.specThumbnail = specThumbnail;
    }

    @JSONField(name = "goodsspecifications")
    public String getSpecDesc() {
        return specDesc;
    }

    @JSONField(name = "goodsspecifications")
    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    @JSONField(name = "price")
    public float getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(float price) {
        this.price = price;
    }

    @JSONField(name = "originalprice")
    public float getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "originalprice")
    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    @JSONField(name = "limits")
    public int getLimit() {
        return limit;
    }

    @JSONField(name = "limits")
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @JSONField(name = "isoos")
    public String getIsoos() {
        return isoos;
    }

    @JSONField(name = "isoos")
    public void setIsoos(String isoos) {
        this.isoos = isoos;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not, so a null id prints as
     * specId='null'.
     */
    @Override
    public String toString() {
        return "GoodsSpecModel{" +
                "specId='" + specId + '\'' +
                ", specThumbnail='" + specThumbnail + '\'' +
                ", specDesc='" + specDesc + '\'' +
                ", price=" + price +
                ", originalPrice=" + originalPrice +
                ", limit=" + limit +
                ", isoos='" + isoos + '\'' +
                '}';
    }

    public GoodsSpecModel() {

    }

    /**
     * Reads three strings, two floats, an int and a string. This sequence must mirror
     * writeToParcel exactly, since reading a float where a string was written misaligns every
     * later field.
     */
    protected GoodsSpecModel(Parcel in) {
        specId = in.readString();
        specThumbnail = in.readString();
        specDesc = in.readString();
        price = in.readFloat();
        originalPrice = in.readFloat();
        limit = in.readInt();
        isoos = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specId);
        dest.writeString(specThumbnail);
        dest.writeString(specDesc);
        dest.writeFloat(price);
        dest.writeFloat(originalPrice);
        dest.writeInt(limit);
        dest.writeString(isoos);
    }

    /**
     * GoodsSpecComboModel uses this CREATOR to rebuild each entry of its spec list.
     */
    public static final Creator<GoodsSpecModel> CREATOR = new Creator<GoodsSpecModel>() {
        @Override
        public GoodsSpecModel createFromParcel(Parcel in) {
            return new GoodsSpecModel(in);
        }

        @Override
        public GoodsSpecModel[] newArray(int size) {
            return new GoodsSpecModel[size];
        }
    };
}
