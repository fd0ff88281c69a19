/*
 * Describes an optional add-on service for a goods item: an id, a name, a float price and a
 * must-select marker kept as a string. Each field is bound to a JSON key that starts with
 * "service", and the marker uses servicemustselect. The class is parcelled as string, string,
 * float, string, and the Parcel constructor reads those four values in the same order.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data Model used to store special service information.
 */
public class SpecialServiceModel implements Parcelable {
    /**
     * Special Service Id.
     */
    private String serviceId;

    /**
     * Special Service name.
     */
    private String serviceName;

    /**
     * Special Service price.
     */
    private float servicePrice;

    /**
     * Whether or not user must to select special service.
     */
    private String mustSelect;

    @JSONField(name = "serviceid")
    public String getServiceId() {
        return serviceId;
    }

    @JSONField(name = "serviceid")
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @JSONField(name = "servicename")
    public String getServiceName() {
        return serviceName;
    }

    @JSONField(name = "servicename")
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @JSONField(name = "serviceprice")
    public float getServicePrice() {
        return servicePrice;
    }

    @JSONField(name = "serviceprice")
    public void setServicePrice(float servicePrice) {
        this.servicePrice = servicePrice;
    }

    @JSONField(name = "servicemustselect")
    public String getMustSelect() {
        return mustSelect;
    }

    @JSONField(name = "servicemustselect")
    public void setMustSelect(String mustSelect) {
        this.mustSelect = mustSelect;
    }

    /**
     * JSON deserialization needs this constructor to create the object before the setters run.
     */
    public SpecialServiceModel() {

    }

    /**
     * The float sits third in the Parcel, between the two leading strings and the trailing marker.
     * Moving it on one side only would shift every later read.
     */
    protected SpecialServiceModel(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        servicePrice = in.readFloat();
        mustSelect = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeFloat(servicePrice);
        dest.writeString(mustSelect);
    }

    /**
     * Android uses this CREATOR to restore instances, or arrays of them, from a Parcel. newArray
     * leaves every slot null.
     */
    public static final Creator<SpecialServiceModel> CREATOR = new Creator<SpecialServiceModel>() {
        @Override
        public SpecialServiceModel createFromParcel(Parcel in) {
            return new SpecialServiceModel(in);
        }

        @Override
        public SpecialServiceModel[] newArray(int size) {
            return new SpecialServiceModel[size];
        }
    };
}
