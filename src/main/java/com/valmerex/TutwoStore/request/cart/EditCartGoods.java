/*
 * Changes the goods, specification or quantity of one shopping-cart line, identified by its cart
 * id; no value is read from the response.
 */
package com.valmerex.TutwoStore.request.cart;

import java.util.HashMap;

import org.json.JSONObject;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class EditCartGoods extends BaseApiRequest {
	private String cartId;
	private String goodsId;
	private String goodsSpecId;
	private int quantity;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		putIfNotNull(params, "goodsshoppingcartid", cartId);
		putIfNotNull(params, "goodsid", goodsId);
		putIfNotNull(params, "goodsspecificationsid", goodsSpecId);
		// A boxed int is never null, so quantity is always sent, as 0 if setQuantity was never
		// called.
		putIfNotNull(params, "quantity", quantity);
	}

	@Override
	protected void parseBody(JSONObject result) {
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "editGoodsInShoppingCart";
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsSpecId(String goodsSpecId) {
		this.goodsSpecId = goodsSpecId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
