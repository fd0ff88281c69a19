/*
 * Sends the fields of an existing delivery address, identified by its addressid, and reads no
 * value from the response. Each field of the set address that is not null goes into the body under
 * the same key the add request uses.
 */
package com.valmerex.TutwoStore.request.address;

import java.util.HashMap;

import org.json.JSONObject;

import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class EditDeliveryAddress extends BaseApiRequest {
	private DeliveryAddress address;

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		// setAddressInfo must be called first, because the address is read here without a null
		// check; null fields are left out.
		putIfNotNull(params, "addressid", address.getAddressId());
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

	@Override
	protected void parseBody(JSONObject result) {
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
		return "editDeliveryAddress";
	}

	public void setAddressInfo(DeliveryAddress address) {
		this.address = address;
	}

}
