/*
 * Describes one service attached to a goods item by an icon, a name and a description. All three
 * are strings taken from the JSON keys serviceicon, servicename and servicedescription. The class
 * is parcelled as those three strings in that order, and the Parcel constructor reads them back in
 * the same sequence.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data Model used to store goods server information.
 */
public class GoodsServerModel implements Parcelable {
    /**
     * Goods server icon.
     */
    private String serviceIcon;

    /**
     * Goods server name.
     */
    private String serviceName;

    /**
     * Goods server description.
     */
    private String serviceDescription;

    /**
     * The icon is kept as the raw JSON string; nothing here checks its form.
     */
    @JSONField(name = "serviceicon")
    public String getServiceIcon() {
        return serviceIcon;
    }

    @JSONField(name = "serviceicon")
    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    @JSONField(name = "servicename")
    public String getServiceName() {
        return serviceName;
    }

    @JSONField(name = "servicename")
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @JSONField(name = "servicedescription")
    public String getServiceDescription() {
        return serviceDescription;
    }

    @JSONField(name = "servicedescription")
    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    /**
     * JSON deserialization uses this empty constructor before calling the annotated setters.
     */
    public GoodsServerModel() {

    }

    /**
     * Reads the strings in the order serviceIcon, serviceName, serviceDescription. This must match
     * writeToParcel, or the values land in the wrong fields.
     */
    protected GoodsServerModel(Parcel in) {
        serviceIcon = in.readString();
        serviceName = in.readString();
        serviceDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceIcon);
        dest.writeString(serviceName);
        dest.writeString(serviceDescription);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays, including when they sit inside a
     * typed list.
     */
    public static final Creator<GoodsServerModel> CREATOR = new Creator<GoodsServerModel>() {
        @Override
        public GoodsServerModel createFromParcel(Parcel in) {
            return new GoodsServerModel(in);
        }

        @Override
        public GoodsServerModel[] newArray(int size) {
            return new GoodsServerModel[size];
        }
    };
}
