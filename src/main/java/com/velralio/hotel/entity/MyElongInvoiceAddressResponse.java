/*
 * Wraps a list of saved invoice addresses together with the total count reported next to it, both
 * bound by @JSONField.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 发票地址列表
 */
public class MyElongInvoiceAddressResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MyElongInvoiceAddressEntity> addresses;
	/**
	 * Stored as received and not derived from addresses, so it can differ from that list's size; a
	 * missing key reads as 0.
	 */
	private int totalCount;

	@JSONField(name = "addresses")
	public List<MyElongInvoiceAddressEntity> getAddresses() {
		return addresses;
	}

	@JSONField(name = "addresses")
	public void setAddresses(List<MyElongInvoiceAddressEntity> addresses) {
		this.addresses = addresses;
	}

	@JSONField(name = "totalCount")
	public int getTotalCount() {
		return totalCount;
	}

	@JSONField(name = "totalCount")
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
