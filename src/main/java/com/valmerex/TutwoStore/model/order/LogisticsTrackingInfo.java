/*
 * Stores one tracking step for a shipment: its carrier, waybill number, a text of what happened
 * and a long time value. fastjson maps these from lowercase JSON keys through matching @JSONField
 * getter and setter pairs. The same four fields go through a Parcel in a fixed order, and
 * LogisticsInfo relies on that order when it parcels its tracking list.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 物流具体信息
 */
public class LogisticsTrackingInfo implements Parcelable {
    private String logisticsCompany;
    private String wayBillNumber;
    /**
     * Free text from "processcontent", stored as received without parsing.
     */
    private String processContent;
    /**
     * A long from "processtime"; it is stored as given, with no unit or time-zone handling here.
     */
    private long processTime;

    public LogisticsTrackingInfo() {
    }

    /**
     * Reads the three strings and then the long, in the order writeToParcel writes them; changing
     * one side alone would corrupt every entry in a parceled tracking list.
     */
    protected LogisticsTrackingInfo(Parcel in) {
        logisticsCompany = in.readString();
        wayBillNumber = in.readString();
        processContent = in.readString();
        processTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "logisticscompany")
    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    @JSONField(name = "processcontent")
    public String getProcessContent() {
        return processContent;
    }

    @JSONField(name = "processtime")
    public long getProcessTime() {
        return processTime;
    }

    @JSONField(name = "waybillnumber")
    public String getWayBillNumber() {
        return wayBillNumber;
    }

    @JSONField(name = "logisticscompany")
    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    @JSONField(name = "processcontent")
    public void setProcessContent(String processContent) {
        this.processContent = processContent;
    }

    @JSONField(name = "processtime")
    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    @JSONField(name = "waybillnumber")
    public void setWayBillNumber(String wayBillNumber) {
        this.wayBillNumber = wayBillNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logisticsCompany);
        dest.writeString(wayBillNumber);
        dest.writeString(processContent);
        // The long is written last, so any new field should be added after it on both sides to
        // keep the order in step.
        dest.writeLong(processTime);
    }

    /**
     * LogisticsInfo passes this CREATOR to createTypedArrayList to rebuild its tracking entries.
     */
    public static final Parcelable.Creator<LogisticsTrackingInfo> CREATOR = new Parcelable.Creator<LogisticsTrackingInfo>() {
        @Override
        public LogisticsTrackingInfo createFromParcel(Parcel in) {
            return new LogisticsTrackingInfo(in);
        }

        @Override
        public LogisticsTrackingInfo[] newArray(int size) {
            return new LogisticsTrackingInfo[size];
        }
    };
}
