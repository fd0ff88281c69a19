/*
 * Pairs a count with a list of GoodsRateSpecModel entries, taken from the JSON keys count and
 * ratelist. When parcelled, the count goes first and the list follows through writeTypedList. The
 * Parcel constructor reads them back in that order, using the element class's CREATOR to rebuild
 * each entry.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Data Model used to store Goods rate summary information.
 */
public class GoodsRateSummary implements Parcelable {
    /**
     * Rate summary count.
     */
    private int count;

    /**
     * Rate spec model list.
     */
    private List<GoodsRateSpecModel> goodsRateSpecModelList;

    /**
     * The count is stored on its own; nothing in this class keeps it equal to the list size.
     */
    @JSONField(name = "count")
    public int getCount() {
        return count;
    }

    @JSONField(name = "count")
    public void setCount(int count) {
        this.count = count;
    }

    @JSONField(name = "ratelist")
    public List<GoodsRateSpecModel> getGoodsRateSpecModelList() {
        return goodsRateSpecModelList;
    }

    @JSONField(name = "ratelist")
    public void setGoodsRateSpecModelList(List<GoodsRateSpecModel> goodsRateSpecModelList) {
        this.goodsRateSpecModelList = goodsRateSpecModelList;
    }

    public GoodsRateSummary() {

    }

    protected GoodsRateSummary(Parcel in) {
        count = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null. A summary
        // parcelled without a list therefore comes back with a null list, not an empty one.
        goodsRateSpecModelList = in.createTypedArrayList(GoodsRateSpecModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // Writes a length marker and then each element's own parcel data, so the element layout in
        // GoodsRateSpecModel becomes part of this layout.
        dest.writeTypedList(goodsRateSpecModelList);
    }

    public static final Creator<GoodsRateSummary> CREATOR = new Creator<GoodsRateSummary>() {
        @Override
        public GoodsRateSummary createFromParcel(Parcel in) {
            return new GoodsRateSummary(in);
        }

        @Override
        public GoodsRateSummary[] newArray(int size) {
            return new GoodsRateSummary[size];
        }
    };
}
