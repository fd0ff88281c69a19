/*
 * Carries one goods rating: the rater's id, name, photo and anonymous marker, an average score, a
 * comment, a time value, an append-comment marker and a reply count. The fastjson annotations bind
 * each field to a lowercase JSON key, and the class moves between Android components as a
 * Parcelable. The Parcel constructor reads the nine values in the same sequence writeToParcel
 * writes them, mixing strings with a float, a long and an int, so the two must change together.
 * GoodsRateReplyInfo appends its own fields after these nine, so its layout also depends on this
 * order.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Goods rate information.
 */
public class GoodsRateInfo implements Parcelable {
    /**
     * Rate ID.
     */
    private String rateId;

    /**
     * Rater name.
     */
    private String name;

    /**
     * Rater photo.
     */
    private String photo;

    /**
     * Rater anonymous.
     */
    private String anonymous;

    /**
     * Average rate score.
     */
    private float averageScore;

    /**
     * Rate comment.
     */
    private String comment;

    /**
     * Rate time.
     */
    private long rateTime;

    /**
     * Is append comment.
     */
    private String isAppendComment;

    /**
     * Rate replies count.
     */
    private int repliesCount;

    /**
     * Each getter and setter pair carries the same JSONField name, so reading and writing JSON use
     * one key per property.
     */
    @JSONField(name = "rateid")
    public String getRateId() {
        return rateId;
    }

    @JSONField(name = "rateid")
    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "photo")
    public String getPhoto() {
        return photo;
    }

    @JSONField(name = "photo")
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The anonymous marker is a String, not a boolean, so whatever text the JSON holds is stored
     * unchanged.
     */
    @JSONField(name = "anonymous")
    public String getAnonymous() {
        return anonymous;
    }

    @JSONField(name = "anonymous")
    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * averageScore is a primitive float, so it stays 0.0 when the JSON has no averagescore key.
     */
    @JSONField(name = "averagescore")
    public float getAverageScore() {
        return averageScore;
    }

    @JSONField(name = "averagescore")
    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    @JSONField(name = "comment")
    public String getComment() {
        return comment;
    }

    @JSONField(name = "comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * rateTime is a primitive long and defaults to 0 when the ratetime key is absent; nothing here
     * converts or checks its unit.
     */
    @JSONField(name = "ratetime")
    public long getRateTime() {
        return rateTime;
    }

    @JSONField(name = "ratetime")
    public void setRateTime(long rateTime) {
        this.rateTime = rateTime;
    }

    /**
     * The append-comment marker is also kept as raw text rather than a boolean.
     */
    @JSONField(name = "isappendcomment")
    public String getIsAppendComment() {
        return isAppendComment;
    }

    @JSONField(name = "isappendcomment")
    public void setIsAppendComment(String appendComment) {
        isAppendComment = appendComment;
    }

    @JSONField(name = "repliescount")
    public int getRepliesCount() {
        return repliesCount;
    }

    @JSONField(name = "repliescount")
    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    /**
     * Needed by JSON deserialization, which creates the object first and then calls the setters.
     */
    public GoodsRateInfo() {

    }

    /**
     * This constructor is protected so that GoodsRateReplyInfo can call it first and then read its
     * own trailing fields from the same Parcel position.
     */
    protected GoodsRateInfo(Parcel in) {
        rateId = in.readString();
        name = in.readString();
        photo = in.readString();
        anonymous = in.readString();
        // Each read must match the write below in type as well as in position. A float read where
        // a long was written would consume the wrong bytes and misalign everything after it.
        averageScore = in.readFloat();
        comment = in.readString();
        rateTime = in.readLong();
        isAppendComment = in.readString();
        repliesCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. Subclasses call this
     * method first and then append their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rateId);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(anonymous);
        dest.writeFloat(averageScore);
        dest.writeString(comment);
        dest.writeLong(rateTime);
        dest.writeString(isAppendComment);
        dest.writeInt(repliesCount);
    }

    /**
     * Used by Android to rebuild a plain GoodsRateInfo from a Parcel. It reads only these nine
     * fields.
     */
    public static final Creator<GoodsRateInfo> CREATOR = new Creator<GoodsRateInfo>() {
        @Override
        public GoodsRateInfo createFromParcel(Parcel in) {
            return new GoodsRateInfo(in);
        }

        @Override
        public GoodsRateInfo[] newArray(int size) {
            return new GoodsRateInfo[size];
        }
    };
}
