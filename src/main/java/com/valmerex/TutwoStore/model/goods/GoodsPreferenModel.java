/*
 * Holds a goods preferential offer as three strings: a prefix, a description and a time range. The
 * annotated getters and setters bind them to the JSON keys preferentialprefix,
 * preferentialdescription and preferentialtimerange, and the class is passed between Android
 * components as a Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel
 * constructor must both handle prefix, description and timeRange in that same order.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Goods preferen model.
 */
public class GoodsPreferenModel implements Parcelable {
    /**
     * Preferen prefix.
     */
    private String prefix;

    /**
     * Preferen description.
     */
    private String description;

    /**
     * Preferen time range.
     */
    private String timeRange;

    @JSONField(name = "preferentialprefix")
    public String getPrefix() {
        return prefix;
    }

    @JSONField(name = "preferentialprefix")
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @JSONField(name = "preferentialdescription")
    public String getDescription() {
        return description;
    }

    @JSONField(name = "preferentialdescription")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "preferentialtimerange")
    public String getTimeRange() {
        return timeRange;
    }

    @JSONField(name = "preferentialtimerange")
    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * JSON deserialization needs this no-argument constructor; it builds an empty instance and
     * then fills it through the annotated setters.
     */
    public GoodsPreferenModel() {

    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them. Reordering either
     * side would shift every value into the wrong field.
     */
    protected GoodsPreferenModel(Parcel in) {
        prefix = in.readString();
        description = in.readString();
        timeRange = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefix);
        dest.writeString(description);
        dest.writeString(timeRange);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. newArray only allocates
     * the array and leaves every element null.
     */
    public static final Creator<GoodsPreferenModel> CREATOR = new Creator<GoodsPreferenModel>() {
        @Override
        public GoodsPreferenModel createFromParcel(Parcel in) {
            return new GoodsPreferenModel(in);
        }

        @Override
        public GoodsPreferenModel[] newArray(int size) {
            return new GoodsPreferenModel[size];
        }
    };
}
