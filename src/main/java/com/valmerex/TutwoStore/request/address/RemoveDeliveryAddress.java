/*
 * Removes one delivery address by its id; the response body is not read.
 */
package com.valmerex.TutwoStore.request.address;

import java.util.HashMap;

import org.json.JSONObject;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class RemoveDeliveryAddress extends BaseApiRequest {
	private String addressId;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		// Without setAddressId the addressid key is omitted rather than sent as null.
		putIfNotNull(params, "addressid", addressId);
	}

	@Override
	protected void parseBody(JSONObject result) {
	}

	public String getAddressId() {
		return addressId;
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "removeDeliveryAddressFromList";
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

}
