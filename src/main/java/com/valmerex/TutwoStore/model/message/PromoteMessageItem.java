/*
 * Stores a promoted item's description, image URL, name and price as Strings and sends them
 * through a Parcel. The parcel order is desc, imgUrl, price, name. That order differs from the
 * field order, and both the constructor and writeToParcel must keep it.
 */
package com.valmerex.TutwoStore.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐类的消息内容封装
 */
public class PromoteMessageItem implements Parcelable {
    private String desc;
    private String imgUrl;
    private String name;
    /**
     * The price is kept as text, so no number formatting or parsing is done here.
     */
    private String price;

    public PromoteMessageItem() {
    }

    /**
     * Price is read before name, matching writeToParcel rather than the order of the field
     * declarations.
     */
    protected PromoteMessageItem(Parcel in) {
        desc = in.readString();
        imgUrl = in.readString();
        price = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(imgUrl);
        // Changing this order without changing the constructor would swap price and name on the
        // receiving side.
        dest.writeString(price);
        dest.writeString(name);
    }

    /**
     * Used by Android to rebuild PromoteMessageItem objects and arrays from a Parcel.
     */
    public static final Creator<PromoteMessageItem> CREATOR = new Creator<PromoteMessageItem>() {
        @Override
        public PromoteMessageItem createFromParcel(Parcel in) {
            return new PromoteMessageItem(in);
        }

        @Override
        public PromoteMessageItem[] newArray(int size) {
            return new PromoteMessageItem[size];
        }
    };
}
