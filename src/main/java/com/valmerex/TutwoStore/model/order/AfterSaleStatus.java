/*
 * Holds an after-sale service request, such as its count, amount, type, reason, memo, voucher
 * photo list, status and time. It is both parsed from JSON by fastjson and passed through a
 * Parcel. The JSON side maps each field through a matching @JSONField getter and setter. The
 * Parcel side writes and reads all eight fields in one fixed order, and that order must match on
 * both sides.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 售后申请信息
 */
public class AfterSaleStatus implements Parcelable {
    private int count;
    private float amount;
    private String serviceType;
    private String serviceReason;
    private String memo;
    /**
     * A list of strings from "vouchersphoto"; it stays null if the key is missing.
     */
    private List<String> vouchersPhoto;
    private String status;
    /**
     * Held as a long taken from "servicetime"; no unit conversion is done here.
     */
    private long serviceTime;

    public AfterSaleStatus() {
    }

    /**
     * Reads in the order count, amount, serviceType, serviceReason, memo, vouchersPhoto, status,
     * serviceTime, mirroring writeToParcel. A mismatch would misread every later value.
     */
    protected AfterSaleStatus(Parcel in) {
        count = in.readInt();
        amount = in.readFloat();
        serviceType = in.readString();
        serviceReason = in.readString();
        memo = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null
        // voucher list survives the round trip as null, not as an empty list.
        vouchersPhoto = in.createStringArrayList();
        status = in.readString();
        serviceTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @JSONField(name = "amount")
    public float getAmount() {
        return amount;
    }

    @JSONField(name = "count")
    public int getCount() {
        return count;
    }

    @JSONField(name = "memo")
    public String getMemo() {
        return memo;
    }

    @JSONField(name = "servicereason")
    public String getServiceReason() {
        return serviceReason;
    }

    @JSONField(name = "servicetime")
    public long getServiceTime() {
        return serviceTime;
    }

    @JSONField(name = "servicetype")
    public String getServiceType() {
        return serviceType;
    }

    @JSONField(name = "status")
    public String getStatus() {
        return status;
    }

    @JSONField(name = "vouchersphoto")
    public List<String> getVouchersPhoto() {
        return vouchersPhoto;
    }

    @JSONField(name = "amount")
    public void setAmount(float amount) {
        this.amount = amount;
    }

    @JSONField(name = "count")
    public void setCount(int count) {
        this.count = count;
    }

    @JSONField(name = "memo")
    public void setMemo(String memo) {
        this.memo = memo;
    }

    @JSONField(name = "servicereason")
    public void setServiceReason(String serviceReason) {
        this.serviceReason = serviceReason;
    }

    @JSONField(name = "servicetime")
    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    @JSONField(name = "servicetype")
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @JSONField(name = "status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JSONField(name = "vouchersphoto")
    public void setVouchersPhoto(List<String> vouchersPhoto) {
        this.vouchersPhoto = vouchersPhoto;
    }

    /**
     * The order here fixes the binary layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeFloat(amount);
        dest.writeString(serviceType);
        dest.writeString(serviceReason);
        dest.writeString(memo);
        // A null list is written as a -1 length marker, which the reader turns back into null.
        dest.writeStringList(vouchersPhoto);
        dest.writeString(status);
        // The long goes last; moving it would shift the reads of the strings before it.
        dest.writeLong(serviceTime);
    }

    public static final Parcelable.Creator<AfterSaleStatus> CREATOR = new Parcelable.Creator<AfterSaleStatus>() {
        @Override
        public AfterSaleStatus createFromParcel(Parcel in) {
            return new AfterSaleStatus(in);
        }

        @Override
        public AfterSaleStatus[] newArray(int size) {
            return new AfterSaleStatus[size];
        }
    };
}
