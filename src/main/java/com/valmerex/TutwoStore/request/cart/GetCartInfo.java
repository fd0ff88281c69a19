/*
 * Requests the shopping cart, sending the ids of the selected cart lines, and parses the returned
 * cart JSON into one ShoppingCart with fastjson.
 */
package com.valmerex.TutwoStore.request.cart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.goods.ShoppingCart;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCartInfo extends BaseApiRequest implements Emptiable {
	private List<String> selectedCartIds;
	private ShoppingCart cartModel;

	public GetCartInfo() {
		selectedCartIds = new ArrayList<String>();
	}

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		// The ids are wrapped in a JSONArray, which is never null, so the key is always sent, as
		// an empty array when nothing is selected.
		putIfNotNull(params, "selectedgoodsshoppingcartidlist", new JSONArray(
				selectedCartIds));
	}

	@Override
	protected void parseBody(JSONObject result) {
		// Reset first so that a response without cart information leaves null instead of the
		// previous cart.
		cartModel = null;
		String cartInfo = result.optString("shoppingcartinformation");
		if (!TextUtils.isEmpty(cartInfo)) {
			cartModel = JSON.parseObject(cartInfo, ShoppingCart.class);
		}
	}

	public ShoppingCart getCartModel() {
		return cartModel;
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "getShoppingCartInformation";
	}

	@Override
	public boolean isEmpty() {
		// Reports empty whatever the cart holds.
		return true;
	}

	public void setSelectCartIdList(List<String> cartIds) {
		selectedCartIds = cartIds;
	}
}
