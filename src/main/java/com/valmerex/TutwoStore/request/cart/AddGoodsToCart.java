/*
 * Adds a goods item to the shopping cart, optionally as a direct purchase, and exposes the
 * cart-line id the server returns through getCartId.
 */
package com.valmerex.TutwoStore.request.cart;

import java.util.HashMap;

import org.json.JSONObject;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class AddGoodsToCart extends BaseApiRequest {
	private String goodsId;
	private String goodsSpecId;
	private String directPurchase;
	private int quantity;
	private String cartId;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		putIfNotNull(params, "goodsid", goodsId);
		putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
		// quantity is an int, so it is always sent, as 0 if never set; null string fields are left
		// out.
		putIfNotNull(params, "quantity", quantity);
		putIfNotNull(params, "isdirectpurchase", directPurchase);
	}

	@Override
	protected void parseBody(JSONObject result) {
		// A missing id becomes an empty string; cartId is only read back here and never sent by
		// this request.
		cartId = result.optString("goodsshoppingcartid");
	}

	public String getCartId() {
		return cartId;
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "addGoodsToShoppingCart";
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsSpecId(String goodsSpecId) {
		this.goodsSpecId = goodsSpecId;
	}

	public void setIsDirectPurchase(String isDirectPurchase) {
		this.directPurchase = isDirectPurchase;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
