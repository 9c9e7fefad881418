/*
 * Holds the fields of an invoice reissue request for fastjson to serialize through its getters;
 * the card number and header getters carry explicit JSON key names, and the header is built as
 * soon as the object is created.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.Utils;
import com.velralio.entity.RequestHeader;

import java.util.ArrayList;
import java.util.List;

public class DoReissueInvoicesReq {

	private String CardNo;
	
	private boolean mergeFlag;
	
	private int opType;

	/**
	 * Starts as an empty list, so callers can add invoices without first setting one.
	 */
	private List<IssueInvoice> invoiceList=new ArrayList<IssueInvoice>();
	
	
	@JSONField(name = "CardNo")
	public String getCardNo() {
		return CardNo;
	}

	@JSONField(name = "CardNo")
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public boolean isMergeFlag() {
		return mergeFlag;
	}

	public void setMergeFlag(boolean mergeFlag) {
		this.mergeFlag = mergeFlag;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public List<IssueInvoice> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<IssueInvoice> invoiceList) {
		this.invoiceList = invoiceList;
	}

	public RequestHeader Header = Utils.buildRequestHeader();

	@JSONField(name = "Header")
	public RequestHeader getHeader() {
		// A header that was set to null is rebuilt here before it is returned.
		if (Header == null) {
			Header = Utils.buildRequestHeader();
		}
		return Header;
	}
	
}
