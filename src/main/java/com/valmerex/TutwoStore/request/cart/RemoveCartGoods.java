/*
 * Removes one cart entry by sending its id inside a list, and ignores the response body. Call
 * setCartId before the body is filled, or an empty list is sent.
 */
package com.valmerex.TutwoStore.request.cart;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class RemoveCartGoods extends BaseApiRequest {
	private String cartId;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		// Always sends an array: one id, or an empty array when cartId is null or "".
		JSONArray cartIdList = new JSONArray();
		if (!TextUtils.isEmpty(cartId)) {
			cartIdList.put(cartId);
		}
		// The array is never null, so this key is always present.
		putIfNotNull(params, "goodsshoppingcartidlist", cartIdList);
	}

	@Override
	protected void parseBody(JSONObject result) {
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
		return "removeGoodsFromShoppingCart";
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

}
