/*
 * Stores the title, description and image URL of an activity message and carries them as a
 * Parcelable. The Parcel constructor reads the three strings in the same order that writeToParcel
 * writes them. CREATOR lets Android rebuild single items and arrays.
 */
package com.valmerex.TutwoStore.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动类消息内容封装
 */
public class ActivityMessageItem implements Parcelable {
    private String title;
    private String desc;
    private String imgUrl;

    public ActivityMessageItem() {
    }

    /**
     * Reads in the order title, desc, imgUrl to match writeToParcel; swapping either side would
     * put values in the wrong fields.
     */
    protected ActivityMessageItem(Parcel in) {
        title = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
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

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the protected constructor.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imgUrl);
    }

    /**
     * Android looks up this static CREATOR by name, so it must stay public static final.
     */
    public static final Parcelable.Creator<ActivityMessageItem> CREATOR = new Parcelable.Creator<ActivityMessageItem>() {
        @Override
        public ActivityMessageItem createFromParcel(Parcel in) {
            return new ActivityMessageItem(in);
        }

        @Override
        public ActivityMessageItem[] newArray(int size) {
            return new ActivityMessageItem[size];
        }
    };
}
