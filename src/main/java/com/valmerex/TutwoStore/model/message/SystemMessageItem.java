/*
 * Wraps the single text of a system message so it can be sent through a Parcel. writeToParcel and
 * the Parcel constructor each handle that one string, and CREATOR rebuilds items or arrays from a
 * Parcel.
 */
package com.valmerex.TutwoStore.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统类消息的内容封装
 */
public class SystemMessageItem implements Parcelable {
    private String desc;

    public SystemMessageItem() {
    }

    /**
     * Reads back the one string that writeToParcel wrote; a null desc comes back as null.
     */
    protected SystemMessageItem(Parcel in) {
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
    }

    public static final Parcelable.Creator<SystemMessageItem> CREATOR = new Parcelable.Creator<SystemMessageItem>() {
        @Override
        public SystemMessageItem createFromParcel(Parcel in) {
            return new SystemMessageItem(in);
        }

        @Override
        public SystemMessageItem[] newArray(int size) {
            return new SystemMessageItem[size];
        }
    };
}
