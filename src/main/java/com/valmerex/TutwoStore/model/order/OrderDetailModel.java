/*
 * Holds the full record of one order and moves it in two ways. fastjson maps each field to a
 * lowercase key through annotated getter and setter pairs, and Parcelable lets the object be
 * written to and rebuilt from an Android Parcel. writeToParcel writes the eighteen fields in a
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in exactly that sequence. The nested objects travel by three routes: LogisticsTrackingInfo as a
 * Parcelable, DeliveryAddress as a Serializable, and GoodsModel entries as a typed list.
 */
package com.valmerex.TutwoStore.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.goods.GoodsModel;

import java.util.List;

public class OrderDetailModel implements Parcelable {

	private String orderId;

	/**
	 * The five long fields are stored as given; nothing here converts or compares them, and a key
	 * absent from the JSON leaves them at 0.
	 */
	private long orderTime;

	private long expireTime;

	private long payTime;

	private long sentTime;

	private long transActionTime;

	private String orderStatus;

	private java.util.List<String> orderActionList;

	private LogisticsTrackingInfo logisticsLastUpdate;

	private float freight;

	private float payAmount;

	private String buyerMemo;

	private String distribution;

	private DeliveryAddress deliveryAddress;

	private float discountAmount;

	private float pointsDeduction;

	private String payMethod;

	private List<GoodsModel> goodsList;

	/**
	 * The empty constructor lets fastjson create an instance before calling the setters.
	 */
	public OrderDetailModel() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field carries a file descriptor or other special object.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeLong(this.orderTime);
		dest.writeLong(this.expireTime);
		dest.writeLong(this.payTime);
		dest.writeLong(this.sentTime);
		dest.writeLong(this.transActionTime);
		dest.writeString(this.orderStatus);
		// A null action list is written as null, and createStringArrayList returns null for it, so
		// null survives the round trip.
		dest.writeStringList(this.orderActionList);
		dest.writeParcelable(this.logisticsLastUpdate, 0);
		dest.writeFloat(this.freight);
		dest.writeFloat(this.payAmount);
		dest.writeString(this.buyerMemo);
		dest.writeString(this.distribution);
		// writeSerializable requires DeliveryAddress to implement Serializable, so this object
		// goes through Java serialization, unlike the other nested objects.
		dest.writeSerializable(this.deliveryAddress);
		dest.writeFloat(this.discountAmount);
		dest.writeFloat(this.pointsDeduction);
		dest.writeString(this.payMethod);
		// Writes the size and then each GoodsModel through its own writeToParcel; a null list is
		// recorded so that the reader returns null.
		dest.writeTypedList(this.goodsList);
	}

	protected OrderDetailModel(Parcel in) {
		this.orderId = in.readString();
		this.orderTime = in.readLong();
		this.expireTime = in.readLong();
		this.payTime = in.readLong();
		this.sentTime = in.readLong();
		this.transActionTime = in.readLong();
		this.orderStatus = in.readString();
		this.orderActionList = in.createStringArrayList();
		// The class loader of LogisticsTrackingInfo lets the Parcel find that class's CREATOR when
		// it rebuilds the nested object.
		this.logisticsLastUpdate = in.readParcelable(LogisticsTrackingInfo.class.getClassLoader());
		this.freight = in.readFloat();
		this.payAmount = in.readFloat();
		this.buyerMemo = in.readString();
		this.distribution = in.readString();
		// The cast expects the Serializable at this position to be the DeliveryAddress written at
		// the same step; a shift in the order would throw ClassCastException here.
		this.deliveryAddress = (DeliveryAddress) in.readSerializable();
		this.discountAmount = in.readFloat();
		this.pointsDeduction = in.readFloat();
		this.payMethod = in.readString();
		// Elements are rebuilt through GoodsModel.CREATOR into a new ArrayList.
		this.goodsList = in.createTypedArrayList(GoodsModel.CREATOR);
	}

	/**
	 * Android finds this public static field by name when it unparcels; newArray gives correctly
	 * typed arrays to callers that need them.
	 */
	public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
		@Override
		public OrderDetailModel createFromParcel(Parcel source) {
			return new OrderDetailModel(source);
		}

		@Override
		public OrderDetailModel[] newArray(int size) {
			return new OrderDetailModel[size];
		}
	};

	@JSONField(name = "buyermemo")
	public String getBuyerMemo() {
		return buyerMemo;
	}

	@JSONField(name = "buyermemo")
	public void setBuyerMemo(String buyerMemo) {
		this.buyerMemo = buyerMemo;
	}

	@JSONField(name = "deliveryaddress")
	public DeliveryAddress getDeliveryAddress() {
		return deliveryAddress;
	}

	@JSONField(name = "deliveryaddress")
	public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	@JSONField(name = "distribution")
	public String getDistribution() {
		return distribution;
	}

	@JSONField(name = "distribution")
	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	@JSONField(name = "discountamount")
	public float getDiscountAmount() {
		return discountAmount;
	}

	@JSONField(name = "discountamount")
	public void setDiscountAmount(float discountAmount) {
		this.discountAmount = discountAmount;
	}

	@JSONField(name = "expiretime")
	public long getExpireTime() {
		return expireTime;
	}

	@JSONField(name = "expiretime")
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	@JSONField(name = "freight")
	public float getFreight() {
		return freight;
	}

	@JSONField(name = "freight")
	public void setFreight(float freight) {
		this.freight = freight;
	}

	@JSONField(name = "goodslist")
	public List<GoodsModel> getGoodsList() {
		return goodsList;
	}

	@JSONField(name = "goodslist")
	public void setGoodsList(List<GoodsModel> goodsList) {
		this.goodsList = goodsList;
	}

	@JSONField(name = "logisticslastupdate")
	public LogisticsTrackingInfo getLogisticsLastUpdate() {
		return logisticsLastUpdate;
	}

	@JSONField(name = "logisticslastupdate")
	public void setLogisticsLastUpdate(LogisticsTrackingInfo logisticsLastUpdate) {
		this.logisticsLastUpdate = logisticsLastUpdate;
	}

	@JSONField(name = "orderactionlist")
	public List<String> getOrderActionList() {
		return orderActionList;
	}

	@JSONField(name = "orderactionlist")
	public void setOrderActionList(List<String> orderActionList) {
		this.orderActionList = orderActionList;
	}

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

	@JSONField(name = "payamount")
	public float getPayAmount() {
		return payAmount;
	}

	@JSONField(name = "payamount")
	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	@JSONField(name = "memberpointsdeduction")
	public float getPointsDeduction() {
		return pointsDeduction;
	}

	@JSONField(name = "memberpointsdeduction")
	public void setPointsDeduction(float pointsDeduction) {
		this.pointsDeduction = pointsDeduction;
	}

	@JSONField(name = "paymethod")
	public String getPayMethod() {
		return payMethod;
	}

	@JSONField(name = "paymethod")
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	@JSONField(name = "paytime")
	public long getPayTime() {
		return payTime;
	}

	@JSONField(name = "paytime")
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	@JSONField(name = "senttime")
	public long getSentTime() {
		return sentTime;
	}

	@JSONField(name = "senttime")
	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}

	@JSONField(name = "transactiontime")
	public long getTransActionTime() {
		return transActionTime;
	}

	@JSONField(name = "transactiontime")
	public void setTransActionTime(long transActionTime) {
		this.transActionTime = transActionTime;
	}
}
