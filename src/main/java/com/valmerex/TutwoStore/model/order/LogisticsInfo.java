/*
 * Describes one shipped package: its carrier name, waybill number, carrier phone, the goods inside
 * it and its tracking entries. fastjson fills it from JSON keys through matching @JSONField getter
 * and setter pairs, and it also crosses a Parcel. writeToParcel writes the three strings and then
 * two typed lists. The Parcel constructor reads them back in the same order, using the GoodsModel
 * and LogisticsTrackingInfo CREATORs. LogisticsModel nests a list of these, so this order is part
 * of its parcel layout too.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valmerex.TutwoStore.model.goods.GoodsModel;

import java.util.List;

public class LogisticsInfo implements Parcelable {

    private String logisticsCompany;
    private String wayBillNumber;
    private String logisticsPhone;
    /**
     * GoodsModel.CREATOR is used for unparceling, so GoodsModel must be Parcelable for this class
     * to compile.
     */
    private List<GoodsModel> goodsList;

    /**
     * Each tracking entry repeats its own company and waybill fields, so they are not taken from
     * this package's values.
     */
    private List<LogisticsTrackingInfo> logisticsTrackingList;

    public LogisticsInfo() {
    }

    protected LogisticsInfo(Parcel in) {
        logisticsCompany = in.readString();
        wayBillNumber = in.readString();
        logisticsPhone = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so absent lists
        // stay null after unparceling.
        goodsList = in.createTypedArrayList(GoodsModel.CREATOR);
        // Must come after goodsList because writeToParcel writes the goods list first.
        logisticsTrackingList = in.createTypedArrayList(LogisticsTrackingInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @JSONField(name = "goodslist")
    public List<GoodsModel> getGoodsList() {
        return goodsList;
    }

    @JSONField(name = "logisticscompany")
    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    @JSONField(name = "logisticsphone")
    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    @JSONField(name = "logisticstrackinglist")
    public List<LogisticsTrackingInfo> getLogisticsTrackingList() {
        return logisticsTrackingList;
    }

    @JSONField(name = "waybillnumber")
    public String getWayBillNumber() {
        return wayBillNumber;
    }

    @JSONField(name = "goodslist")
    public void setGoodsList(List<GoodsModel> goodsList) {
        this.goodsList = goodsList;
    }

    @JSONField(name = "logisticscompany")
    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    @JSONField(name = "logisticsphone")
    public void setLogisticsPhone(String logisticsPhone) {
        this.logisticsPhone = logisticsPhone;
    }

    @JSONField(name = "logisticstrackinglist")
    public void setLogisticsTrackingList(List<LogisticsTrackingInfo> logisticsTrackingList) {
        this.logisticsTrackingList = logisticsTrackingList;
    }

    @JSONField(name = "waybillnumber")
    public void setWayBillNumber(String wayBillNumber) {
        this.wayBillNumber = wayBillNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logisticsCompany);
        dest.writeString(wayBillNumber);
        dest.writeString(logisticsPhone);
        // The two lists are written in this order; the constructor reads them back in the same
        // order.
        dest.writeTypedList(goodsList);
        dest.writeTypedList(logisticsTrackingList);
    }

    public static final Parcelable.Creator<LogisticsInfo> CREATOR = new Parcelable.Creator<LogisticsInfo>() {
        @Override
        public LogisticsInfo createFromParcel(Parcel in) {
            return new LogisticsInfo(in);
        }

        @Override
        public LogisticsInfo[] newArray(int size) {
            return new LogisticsInfo[size];
        }
    };
}
