/*
 * Holds one entry of a rating summary: an integer index, a text content and an integer score,
 * bound to the JSON keys index, content and score. It is parcelled as int, string, int in that
 * order. GoodsRateSummary keeps a list of these and parcels that list through this class's
 * CREATOR.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Goods Rate Spec information.
 */
public class GoodsRateSpecModel implements Parcelable {
    /**
     * index and score are primitive ints and stay 0 when their JSON keys are missing.
     */
    private int index;
    private String content;
    private int score;

    @JSONField(name = "index")
    public int getIndex() {
        return index;
    }

    @JSONField(name = "index")
    public void setIndex(int index) {
        this.index = index;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "score")
    public int getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(int score) {
        this.score = score;
    }

    public GoodsRateSpecModel() {

    }

    /**
     * The order int, string, int must match writeToParcel exactly; the two ints surround the
     * string.
     */
    protected GoodsRateSpecModel(Parcel in) {
        index = in.readInt();
        content = in.readString();
        score = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(content);
        dest.writeInt(score);
    }

    /**
     * GoodsRateSummary's createTypedArrayList calls this once per list element.
     */
    public static final Creator<GoodsRateSpecModel> CREATOR = new Creator<GoodsRateSpecModel>() {
        @Override
        public GoodsRateSpecModel createFromParcel(Parcel in) {
            return new GoodsRateSpecModel(in);
        }

        @Override
        public GoodsRateSpecModel[] newArray(int size) {
            return new GoodsRateSpecModel[size];
        }
    };
}
