/*
 * Represents one invoice title entry with an id, its text and two flags, each bound to its JSON
 * key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 发票抬头
 */
public class MyElongInvoiceTitleEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String value;
	/**
	 * defTitle and checked are independent booleans that read as false when absent. Nothing here
	 * stops several titles in a list from being marked default or checked at the same time.
	 */
	private boolean defTitle;
	private boolean checked;

	@JSONField(name = "id")
	public String getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	@JSONField(name = "value")
	public String getValue() {
		return value;
	}

	@JSONField(name = "value")
	public void setValue(String value) {
		this.value = value;
	}

	@JSONField(name = "defTitle")
	public boolean isDefTitle() {
		return defTitle;
	}

	@JSONField(name = "defTitle")
	public void setDefTitle(boolean defTitle) {
		this.defTitle = defTitle;
	}

	@JSONField(name = "checked")
	public boolean isChecked() {
		return checked;
	}

	@JSONField(name = "checked")
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
