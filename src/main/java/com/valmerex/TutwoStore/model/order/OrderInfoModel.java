/*
 * Holds a shorter order record than OrderDetailModel: id, time, status, action list, four float
 * amounts and the goods list, under the same lowercase fastjson keys. As a Parcelable it writes
 * nine fields in writeToParcel and reads them in the same sequence in the protected Parcel
 * constructor, which CREATOR calls. A null string, string list or goods list is written as null
 * and read back as null. Numeric fields that were never set carry 0 through both JSON and Parcel.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valmerex.TutwoStore.model.goods.GoodsModel;

import java.util.List;

public class OrderInfoModel implements Parcelable {
    private String orderId;
    private long orderTime;
    private String orderStatus;
    private List<String> orderActionList;
    private float freight;
    private float payAmount;
    private float discountAmount;
    private float pointsDeduction;
    private List<GoodsModel> goodsList;

    /**
     * Lets fastjson create an instance before it calls the setters.
     */
    public OrderInfoModel(){}
    /**
     * Reads in exactly the order writeToParcel writes: id, time, status, actions, freight, pay
     * amount, discount, points deduction, goods. Any change must be made at the same position on
     * both sides, or later fields read the wrong bytes.
     */
    protected OrderInfoModel(Parcel in) {
        orderId = in.readString();
        orderTime = in.readLong();
        orderStatus = in.readString();
        // Rebuilt as a new ArrayList; a list that was written as null comes back null.
        orderActionList = in.createStringArrayList();
        freight = in.readFloat();
        payAmount = in.readFloat();
        discountAmount = in.readFloat();
        pointsDeduction = in.readFloat();
        // Each element is recreated through GoodsModel.CREATOR, so the element type must match
        // what writeTypedList wrote.
        goodsList=in.createTypedArrayList(GoodsModel.CREATOR);
    }

    public static final Creator<OrderInfoModel> CREATOR = new Creator<OrderInfoModel>() {
        @Override
        public OrderInfoModel createFromParcel(Parcel in) {
            return new OrderInfoModel(in);
        }

        @Override
        public OrderInfoModel[] newArray(int size) {
            return new OrderInfoModel[size];
        }
    };

    @JSONField(name = "orderid")
    public String getOrderId() {
        return orderId;
    }

    @JSONField(name = "orderid")
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @JSONField(name = "ordertime")
    public long getOrderTime() {
        return orderTime;
    }

    @JSONField(name = "ordertime")
    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    @JSONField(name = "orderstatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JSONField(name = "orderstatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JSONField(name = "orderactionlist")
    public List<String> getOrderActionList() {
        return orderActionList;
    }

    @JSONField(name = "orderactionlist")
    public void setOrderActionList(List<String> orderActionList) {
        this.orderActionList = orderActionList;
    }

    @JSONField(name = "freight")
    public float getFreight() {
        return freight;
    }

    @JSONField(name = "freight")
    public void setFreight(float freight) {
        this.freight = freight;
    }

    @JSONField(name = "payamount")
    public float getPayAmount() {
        return payAmount;
    }

    @JSONField(name = "payamount")
    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    @JSONField(name = "discountamount")
    public float getDiscountAmount() {
        return discountAmount;
    }

    @JSONField(name = "discountamount")
    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * fastjson reads and writes this value under the key memberpointsdeduction, whatever the
     * accessor is called.
     */
    @JSONField(name = "memberpointsdeduction")
    public float getPointsdeDuction() {
        return pointsDeduction;
    }

    @JSONField(name = "memberpointsdeduction")
    public void setPointsdeDuction(float pointsdeDuction) {
        this.pointsDeduction = pointsdeDuction;
    }

    @JSONField(name = "goodslist")
    public List<GoodsModel> getGoodsList() {
        return goodsList;
    }

    @JSONField(name = "goodslist")
    public void setGoodsList(List<GoodsModel> goodsList) {
        this.goodsList=goodsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeLong(orderTime);
        dest.writeString(orderStatus);
        dest.writeStringList(orderActionList);
        dest.writeFloat(freight);
        dest.writeFloat(payAmount);
        dest.writeFloat(discountAmount);
        dest.writeFloat(pointsDeduction);
        // Written last because the constructor reads the goods list last; the count comes first,
        // then each element.
        dest.writeTypedList(goodsList);
    }
}
