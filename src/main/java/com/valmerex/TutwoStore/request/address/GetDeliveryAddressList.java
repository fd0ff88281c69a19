/*
 * Loads the user's delivery addresses and maps each JSON entry field by field onto a new
 * DeliveryAddress, under the same keys the add and edit requests send. getAddressList returns the
 * very list that parseBody fills and clear empties, so holders of it see later changes.
 */
package com.valmerex.TutwoStore.request.address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvibex.lib.http.request.api.Emptiable;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class GetDeliveryAddressList extends BaseApiRequest implements Emptiable {
	private List<DeliveryAddress> addresses = new ArrayList<DeliveryAddress>();

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		putIfNotNull(params, "timestamp", "0");
	}

	@Override
	protected void parseBody(JSONObject result) {
		// Entries are appended without clearing, so loading again into the same request adds to
		// the earlier ones unless clear runs first.
		JSONArray dataArray = result.optJSONArray("deliveryaddresslist");
		if (dataArray != null && dataArray.length() > 0) {
			for (int pos = 0;pos<dataArray.length();pos++) {
				JSONObject dataObj = dataArray.optJSONObject(pos);
				DeliveryAddress addressInfo = new DeliveryAddress();
				// optString turns a missing field into an empty string, so no field of the new
				// address is left null.
				addressInfo.setAddressId(dataObj.optString("addressid"));
				addressInfo.setProvice(dataObj.optString("province"));
				addressInfo.setCity(dataObj.optString("city"));
				addressInfo.setArea(dataObj.optString("area"));
				addressInfo.setAddress(dataObj.optString("address"));
				addressInfo.setRecipientName(dataObj.optString("name"));
				addressInfo.setMobile(dataObj.optString("mobile"));
				addressInfo.setZipCode(dataObj.optString("zipcode"));
				addressInfo.setLandlineTelephone(dataObj.optString("phone"));
				addressInfo.setIsDefault(dataObj.optString("isdefault"));
				addresses.add(addressInfo);
			}
		}
	}

	@Override
	public void clear() {
		addresses.clear();
	}


	public List<DeliveryAddress> getAddressList() {
		return addresses;
	}

	@Override
	public String getHost() {
		return super.getHost();
	}

	@Override
	public String getURL() {
		return "getDeliveryAddressList";
	}

	@Override
	public boolean isEmpty() {
		return false;
	}


}
