/*
 * Extends a rating record with the name, photo and anonymous marker of the party being replied to,
 * each bound to its own JSON key. Its Parcel layout is the parent's nine fields followed by these
 * three. writeToParcel calls super first and the Parcel constructor starts with super(in), which
 * keeps both sides aligned.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data Model used to store Goods rate reply.
 */
public class GoodsRateReplyInfo extends GoodsRateInfo implements Parcelable {
    /**
     * These three fields mirror the parent's name, photo and anonymous fields and are stored as
     * strings exactly as they arrive from JSON.
     */
    private String repliedName;
    private String repliedPhoto;
    private String repliedAnonymous;

    @JSONField(name = "repliedname")
    public String getRepliedName() {
        return repliedName;
    }

    @JSONField(name = "repliedname")
    public void setRepliedName(String repliedName) {
        this.repliedName = repliedName;
    }

    @JSONField(name = "repliedphoto")
    public String getRepliedPhoto() {
        return repliedPhoto;
    }

    @JSONField(name = "repliedphoto")
    public void setRepliedPhoto(String repliedPhoto) {
        this.repliedPhoto = repliedPhoto;
    }

    @JSONField(name = "repliedanonymous")
    public String getRepliedAnonymous() {
        return repliedAnonymous;
    }

    @JSONField(name = "repliedanonymous")
    public void setRepliedAnonymous(String repliedAnonymous) {
        this.repliedAnonymous = repliedAnonymous;
    }

    public GoodsRateReplyInfo() {
        super();
    }

    /**
     * super(in) must come first because the parent's nine fields come before these three in the
     * Parcel.
     */
    protected GoodsRateReplyInfo(Parcel in) {
        super(in);
        repliedName = in.readString();
        repliedPhoto = in.readString();
        repliedAnonymous = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first, matching the read order in the constructor
        // above.
        super.writeToParcel(dest, flags);
        dest.writeString(repliedName);
        dest.writeString(repliedPhoto);
        dest.writeString(repliedAnonymous);
    }

    /**
     * This class has its own static CREATOR, which hides the parent's. Unparcelling through
     * GoodsRateReplyInfo.CREATOR yields all twelve fields, while the parent's CREATOR would leave
     * the last three strings unread.
     */
    public static final Creator<GoodsRateReplyInfo> CREATOR = new Creator<GoodsRateReplyInfo>() {
        @Override
        public GoodsRateReplyInfo createFromParcel(Parcel in) {
            return new GoodsRateReplyInfo(in);
        }

        @Override
        public GoodsRateReplyInfo[] newArray(int size) {
            return new GoodsRateReplyInfo[size];
        }
    };
}
