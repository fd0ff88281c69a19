/*
 * Holds one discount line as a type and a description, bound to the keys discounttype and
 * discountdescription for fastjson and written to an Android Parcel. writeToParcel puts the type
 * first and the description second, and the Parcel constructor reads them in that same order. Both
 * sides must change together.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDiscountModel implements Parcelable {
    private String discountDescription;
    private String discountType;

    public OrderDiscountModel(){}

    /**
     * Type is read before description to match writeToParcel; swapping only one side would
     * exchange the two strings with no error.
     */
    protected OrderDiscountModel(Parcel in) {
        discountType = in.readString();
        discountDescription = in.readString();
    }

    public static final Creator<OrderDiscountModel> CREATOR = new Creator<OrderDiscountModel>() {
        @Override
        public OrderDiscountModel createFromParcel(Parcel in) {
            return new OrderDiscountModel(in);
        }

        @Override
        public OrderDiscountModel[] newArray(int size) {
            return new OrderDiscountModel[size];
        }
    };

    @JSONField(name = "discountdescription")
    public String getDiscountDescription() {
        return discountDescription;
    }

    @JSONField(name = "discountdescription")
    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    @JSONField(name = "discounttype")
    public String getDiscountType() {
        return discountType;
    }

    @JSONField(name = "discounttype")
    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discountType);
        dest.writeString(discountDescription);
    }
}
