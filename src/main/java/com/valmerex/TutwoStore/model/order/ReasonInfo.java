/*
 * Holds three lists of strings, bound to the keys replacegoods, returngoodsandrefund and refund,
 * that can be written to an Android Parcel. writeToParcel writes the three lists in that order,
 * and the Parcel constructor reads them back in the same order. Swapping the order on one side
 * only would put one list's entries under another's name with no error.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReasonInfo implements Parcelable {
    private List<String> replaceGoods;
    private List<String> returnGoodsAndRefund;
    private List<String> refund;

    public ReasonInfo(){}

    /**
     * Each createStringArrayList returns a new ArrayList, or null where a null list was written,
     * so any of the three getters may return null after unparceling.
     */
    protected ReasonInfo(Parcel in) {
        replaceGoods = in.createStringArrayList();
        returnGoodsAndRefund=in.createStringArrayList();
        refund=in.createStringArrayList();
    }

    public static final Creator<ReasonInfo> CREATOR = new Creator<ReasonInfo>() {
        @Override
        public ReasonInfo createFromParcel(Parcel in) {
            return new ReasonInfo(in);
        }

        @Override
        public ReasonInfo[] newArray(int size) {
            return new ReasonInfo[size];
        }
    };

    @JSONField(name = "replacegoods")
    public List<String> getReplaceGoods() {
        return replaceGoods;
    }

    @JSONField(name = "replacegoods")
    public void setReplaceGoods(List<String> replaceGoods) {
        this.replaceGoods = replaceGoods;
    }

    @JSONField(name = "returngoodsandrefund")
    public List<String> getReturnGoodsAndRefund() {
        return returnGoodsAndRefund;
    }

    @JSONField(name = "returngoodsandrefund")
    public void setReturnGoodsAndRefund(List<String> returnGoodsAndRefund) {
        this.returnGoodsAndRefund=returnGoodsAndRefund;
    }

    @JSONField(name = "refund")
    public List<String> getRefund() {
        return refund;
    }

    @JSONField(name = "refund")
    public void setRefund(List<String> refund) {
        this.refund=refund;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order replace, return-and-refund, refund must match the reads in the Parcel
        // constructor.
        dest.writeStringList(replaceGoods);
        dest.writeStringList(returnGoodsAndRefund);
        dest.writeStringList(refund);
    }
}
