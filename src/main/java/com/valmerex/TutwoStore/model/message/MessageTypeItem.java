/*
 * Pairs a title resource id with an icon resource id for one message type and sends them through a
 * Parcel as two ints. The ints are written and read in the same order: titleResId, then iconResId.
 */
package com.valmerex.TutwoStore.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息类型信息
 */
public class MessageTypeItem implements Parcelable {
    /**
     * Both ids are plain ints that stay 0 until a setter runs; no check is made that they point to
     * real resources.
     */
    private int titleResId;
    private int iconResId;

    public MessageTypeItem() {
    }

    /**
     * Must read titleResId before iconResId to mirror writeToParcel.
     */
    protected MessageTypeItem(Parcel in) {
        titleResId = in.readInt();
        iconResId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleResId);
        dest.writeInt(iconResId);
    }

    public static final Parcelable.Creator<MessageTypeItem> CREATOR = new Parcelable.Creator<MessageTypeItem>() {
        @Override
        public MessageTypeItem createFromParcel(Parcel in) {
            return new MessageTypeItem(in);
        }

        @Override
        public MessageTypeItem[] newArray(int size) {
            return new MessageTypeItem[size];
        }
    };
}
