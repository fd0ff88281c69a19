/*
 * Sends a new delivery address and writes the id the server assigns back onto the same
 * DeliveryAddress object the caller set. With no address set, the body carries no address fields.
 */
package com.valmerex.TutwoStore.request.address;

import java.util.HashMap;

import org.json.JSONObject;

import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class AddDeliveryAddress extends BaseApiRequest {
	private DeliveryAddress address;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		if (address != null) {
			// Null fields are left out, so only the filled parts of the address are sent.
			putIfNotNull(params, "province", address.getProvice());
			putIfNotNull(params, "city", address.getCity());
			putIfNotNull(params, "area", address.getArea());
			putIfNotNull(params, "address", address.getAddress());
			putIfNotNull(params, "name", address.getRecipientName());
			putIfNotNull(params, "mobile", address.getMobile());
			putIfNotNull(params, "zipcode", address.getZipCode());
			putIfNotNull(params, "phone", address.getLandlineTelephone());
			putIfNotNull(params, "isdefault", address.getIsDefault());
		}
	}

	@Override
	protected void parseBody(JSONObject result) {
		// The new id comes from a "deliveryaddresslist" object; if that object or the address is
		// missing, nothing is updated.
		JSONObject addressList = result.optJSONObject("deliveryaddresslist");
		if (addressList != null) {
			if (address != null) {
				address.setAddressId(addressList.optString("addressid"));
			}
		}
	}

	public DeliveryAddress getAddressInfo() {
		return address;
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "addDeliveryAddressToList";
	}

	public void setAddressInfo(DeliveryAddress address) {
		this.address = address;
	}

}
