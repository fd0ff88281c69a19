/*
 * Holds a points-use option as two strings, a description and a selected value kept as text.
 * CheckoutModel carries one under the key memberpointsoption, and nothing here parses or checks
 * the selected value.
 */
package com.valmerex.TutwoStore.model.order;

import com.alibaba.fastjson.annotation.JSONField;

public class PointOptionModel {
	private String optionDescription;

	private String optionSelected;

	@JSONField(name = "optiondescription")
	public String getOptionDescription() {
		return optionDescription;
	}

	@JSONField(name = "optiondescription")
	public void setOptionDescription(String optionDescription) {
		this.optionDescription = optionDescription;
	}

	@JSONField(name = "optionselected")
	public String getOptionSelected() {
		return optionSelected;
	}

	@JSONField(name = "optionselected")
	public void setOptionSelected(String optionSelected) {
		this.optionSelected = optionSelected;
	}
}
