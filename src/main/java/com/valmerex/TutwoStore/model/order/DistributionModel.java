/*
 * Describes one delivery option as an id, a description and an amount under the keys
 * distributionid, distributiondescription and distributionamount. CheckoutModel holds one of these
 * as the selected option and a list of them as the choices.
 */
package com.valmerex.TutwoStore.model.order;

import com.alibaba.fastjson.annotation.JSONField;

public class DistributionModel {

	private String distDescription;

	private String distId;

	private float distAmount;

	@JSONField(name = "distributiondescription")
	public String getDistDescription() {
		return distDescription;
	}

	@JSONField(name = "distributiondescription")
	public void setDistDescription(String distDescription) {
		this.distDescription = distDescription;
	}

	@JSONField(name = "distributionid")
	public String getDistId() {
		return distId;
	}

	@JSONField(name = "distributionid")
	public void setDistId(String distId) {
		this.distId = distId;
	}

	@JSONField(name = "distributionamount")
	public float getDistAmount() {
		return distAmount;
	}

	@JSONField(name = "distributionamount")
	public void setDistAmount(float distAmount) {
		this.distAmount = distAmount;
	}
}
