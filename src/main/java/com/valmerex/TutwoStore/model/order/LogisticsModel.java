/*
 * Groups the packages of one order under its order id, as fastjson reads it from "orderid" and
 * "packages". Parceling writes the id and then the package list, with each LogisticsInfo writing
 * its own goods and tracking lists inside it. One Parcel therefore carries the whole order,
 * packages and tracking entries included.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 订单物流信息的封装
 */
public class LogisticsModel implements Parcelable {

    private String orderId;
    /**
     * A list of LogisticsInfo; an order may have several packages, and this stays null if the JSON
     * has no "packages" key.
     */
    private List<LogisticsInfo> packages;

    public LogisticsModel() {
    }

    protected LogisticsModel(Parcel in) {
        orderId = in.readString();
        // Rebuilds each package through LogisticsInfo.CREATOR; a null list written by
        // writeTypedList comes back as null.
        packages = in.createTypedArrayList(LogisticsInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "orderid")
    public String getOrderId() {
        return orderId;
    }

    @JSONField(name = "packages")
    public List<LogisticsInfo> getPackages() {
        return packages;
    }

    @JSONField(name = "orderid")
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @JSONField(name = "packages")
    public void setPackages(List<LogisticsInfo> packages) {
        this.packages = packages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        // Delegates to each LogisticsInfo.writeToParcel in list order.
        dest.writeTypedList(packages);
    }

    public static final Parcelable.Creator<LogisticsModel> CREATOR = new Parcelable.Creator<LogisticsModel>() {
        @Override
        public LogisticsModel createFromParcel(Parcel in) {
            return new LogisticsModel(in);
        }

        @Override
        public LogisticsModel[] newArray(int size) {
            return new LogisticsModel[size];
        }
    };
}
