/*
 * Carries the data of one checkout as a plain bean that fastjson fills and reads through annotated
 * getter and setter pairs. Each pair is bound to a fixed lowercase JSON key, and that key decides
 * the field, not the Java property name. Three float amounts sit beside nested models from the
 * address, coupon and goods packages and from this package's DistributionModel, PointOptionModel
 * and OrderDiscountModel. Several fields pair a single chosen value with the list it may be chosen
 * from: the selected distribution with the distribution list, and the selected coupons with the
 * coupon list. No method computes or checks anything, so every value is whatever was last set, and
 * an absent key leaves its field null or 0.
 */
package com.valmerex.TutwoStore.model.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.model.goods.CartItem;

import java.util.List;

public class CheckoutModel {

	/**
	 * Amounts are kept as float exactly as given; nothing here rounds them or checks that the
	 * amounts agree with each other.
	 */
	private float freight;

	/**
	 * Reached only through getPoinstsDeduction and setPoinstsDeduction under the key
	 * memberpointsdeduction, so the accessor names differ from the field name.
	 */
	private float pointsDeduction;

	private float totalAmount;

	private java.util.List<OrderDiscountModel> orderDiscountList;

	private DeliveryAddress addressInfo;

	private DistributionModel distributionModel;

	private PointOptionModel pointOptionModel;

	private java.util.List<CouponModel> selectedCouponList;

	private java.util.List<CouponModel> canSelectCouponList;

	/**
	 * Exposed as getCanSelectDistributionList and setCanSelectDistributionList under the key
	 * distributionlist, not under accessors named after this field.
	 */
	private java.util.List<DistributionModel> distributionModelList;

	private java.util.List<CartItem> cartItemModelList;

	private float discountAmount;

	/**
	 * The same key is placed on both getter and setter so that parsing and serializing agree on
	 * it; changing only one side would split the value across two keys.
	 */
	@JSONField(name = "discountamount")
	public float getDiscountAmount() {
		return discountAmount;
	}

	@JSONField(name = "discountamount")
	public void setDiscountAmount(float discountAmount) {
		this.discountAmount = discountAmount;
	}

	@JSONField(name = "freight")
	public float getFreight() {
		return freight;
	}

	@JSONField(name = "freight")
	public void setFreight(float freight) {
		this.freight = freight;
	}

	/**
	 * fastjson uses the key memberpointsdeduction here, not a name derived from the method, so the
	 * value round-trips under that key.
	 */
	@JSONField(name = "memberpointsdeduction")
	public float getPoinstsDeduction() {
		return pointsDeduction;
	}

	@JSONField(name = "memberpointsdeduction")
	public void setPoinstsDeduction(float poinstsDeduction) {
		this.pointsDeduction = poinstsDeduction;
	}

	@JSONField(name = "totalamount")
	public float getTotalAmount() {
		return totalAmount;
	}

	@JSONField(name = "totalamount")
	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}

	@JSONField(name = "discountdescriptionlist")
	public List<OrderDiscountModel> getOrderDiscountList() {
		return orderDiscountList;
	}

	@JSONField(name = "discountdescriptionlist")
	public void setOrderDiscountList(List<OrderDiscountModel> orderDiscountList) {
		this.orderDiscountList = orderDiscountList;
	}

	@JSONField(name = "selectedaddress")
	public DeliveryAddress getAddressInfo() {
		return addressInfo;
	}

	@JSONField(name = "selectedaddress")
	public void setAddressInfo(DeliveryAddress addressInfo) {
		this.addressInfo = addressInfo;
	}

	@JSONField(name = "selecteddistribution")
	public DistributionModel getDistributionModel() {
		return distributionModel;
	}

	@JSONField(name = "selecteddistribution")
	public void setDistributionModel(DistributionModel distributionModel) {
		this.distributionModel = distributionModel;
	}

	@JSONField(name = "memberpointsoption")
	public PointOptionModel getPointOptionModel() {
		return pointOptionModel;
	}

	@JSONField(name = "memberpointsoption")
	public void setPointOptionModel(PointOptionModel pointOptionModel) {
		this.pointOptionModel = pointOptionModel;
	}

	@JSONField(name = "selectedcouponlist")
	public List<CouponModel> getSelectedCouponList() {
		return selectedCouponList;
	}

	@JSONField(name = "selectedcouponlist")
	public void setSelectedCouponList(List<CouponModel> selectedCouponList) {
		this.selectedCouponList = selectedCouponList;
	}

	@JSONField(name = "couponlist")
	public List<CouponModel> getCanSelectCouponList() {
		return canSelectCouponList;
	}

	@JSONField(name = "couponlist")
	public void setCanSelectCouponList(List<CouponModel> canSelectCouponList) {
		this.canSelectCouponList = canSelectCouponList;
	}

	@JSONField(name = "distributionlist")
	public List<DistributionModel> getCanSelectDistributionList() {
		return distributionModelList;
	}

	@JSONField(name = "distributionlist")
	public void setCanSelectDistributionList(List<DistributionModel> distributionModelList) {
		this.distributionModelList = distributionModelList;
	}

	/**
	 * Here goodslist holds CartItem entries, while OrderDetailModel and OrderInfoModel bind the
	 * same key to lists of GoodsModel.
	 */
	@JSONField(name = "goodslist")
	public List<CartItem> getCartItemModelList() {
		return cartItemModelList;
	}

	@JSONField(name = "goodslist")
	public void setCartItemModelList(List<CartItem> cartItemModelList) {
		this.cartItemModelList = cartItemModelList;
	}

}
