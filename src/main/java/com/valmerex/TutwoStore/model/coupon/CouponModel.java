/*
 * Holds one coupon as parsed by fastjson and passed between Android components as a Parcelable.
 * The @JSONField names on each getter and setter pair map lower-case JSON keys to the camel-case
 * fields. The Parcel constructor and writeToParcel copy the same fields in one fixed order.
 * Identity rests only on the coupon number, so equals and hashCode treat two coupons with the same
 * number as the same coupon, whatever their other fields or selection state.
 */
package com.valmerex.TutwoStore.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 优惠券model
 */
public class CouponModel implements Parcelable {

    private String couponNumber;
    private String couponType;
    private String couponStatus;
    private String couponContent;
    private String couponTitle;
    private List<String> couponusageList;
    private TimeLimit timeLimit;
    /**
     * This selection flag travels through the Parcel as one byte, but it is left out of toString
     * and of equals.
     */
    private boolean checked;//是否选中

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field in one place without the other shifts every later read.
     */
    protected CouponModel(Parcel in) {
        couponNumber = in.readString();
        couponType = in.readString();
        couponStatus = in.readString();
        couponContent = in.readString();
        couponTitle = in.readString();
        couponusageList = in.createStringArrayList();
        timeLimit = in.readParcelable(TimeLimit.class.getClassLoader());
        // A nonzero byte means true, matching the 1 or 0 written in writeToParcel.
        checked = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild coupons, and arrays of them, from a Parcel.
     */
    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

    @JSONField(name = "couponcontent")
    public String getCouponContent() {
        return couponContent;
    }

    @JSONField(name = "couponnumber")
    public String getCouponNumber() {
        return couponNumber;
    }

    @JSONField(name = "couponstatus")
    public String getCouponStatus() {
        return couponStatus;
    }

    @JSONField(name = "coupontitle")
    public String getCouponTitle() {
        return couponTitle;
    }

    @JSONField(name = "coupontype")
    public String getCouponType() {
        return couponType;
    }

    /**
     * The JSON key is couponusage even though the field is a list, so fastjson fills it from a
     * JSON array of strings.
     */
    @JSONField(name = "couponusage")
    public List<String> getCouponusageList() {
        return couponusageList;
    }

    @JSONField(name = "timelimit")
    public TimeLimit getTimeLimit() {
        return timeLimit;
    }

    @JSONField(name = "couponcontent")
    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    @JSONField(name = "couponnumber")
    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    @JSONField(name = "couponstatus")
    public void setCouponStatus(String couponstatus) {
        this.couponStatus = couponstatus;
    }

    @JSONField(name = "coupontitle")
    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    @JSONField(name = "coupontype")
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    @JSONField(name = "couponusage")
    public void setCouponusageList(List<String> couponusageList) {
        this.couponusageList = couponusageList;
    }

    @JSONField(name = "timelimit")
    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    @Override
    public String toString() {
        return "CouponModel{" +
                "couponnumber='" + couponNumber + '\'' +
                ", coupontype='" + couponType + '\'' +
                ", couponstatus='" + couponStatus + '\'' +
                ", couponcontent='" + couponContent + '\'' +
                ", coupontitle='" + couponTitle + '\'' +
                ", couponusagelist=" + couponusageList +
                ", timelimit=" + timeLimit +
                '}';
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Creates an empty coupon that fastjson or other callers fill through the setters.
     */
    public CouponModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponNumber);
        dest.writeString(couponType);
        dest.writeString(couponStatus);
        dest.writeString(couponContent);
        dest.writeString(couponTitle);
        dest.writeStringList(couponusageList);
        // timeLimit is written as a nested Parcelable, which the constructor reads back using
        // TimeLimit's class loader.
        dest.writeParcelable(timeLimit, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CouponModel that = (CouponModel) o;

        // Only couponNumber is compared, so a HashSet keeps just one coupon per number even when
        // the status or checked flag differs.
        return couponNumber.equals(that.couponNumber);

    }

    @Override
    public int hashCode() {
        return couponNumber.hashCode();
    }
}
