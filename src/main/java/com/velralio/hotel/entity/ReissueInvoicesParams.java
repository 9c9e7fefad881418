/*
 * Collects the orders chosen for an invoice reissue, along with whether to merge them, the invoice
 * types allowed with their descriptions, and the invoiceable amount. The constructor seeds
 * non-null defaults so that the add and remove helpers can work on the list at once, whereas
 * invoiceMoney remains null until it is set.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 补开发票的参数列表
 */
public class ReissueInvoicesParams implements Serializable {

	private boolean mergeFlag;//是否合并
	private String[] availableInvoiceType;//可开发票类型
	private String[] availableInvoiceTypeDes;//可开发票类型描述
	private BigDecimal invoiceMoney;//可开发票的金额
	private List<ReissueInvoiceEntity> reissueInvoiceEntities;
	/**
	 * The constructor starts with the merge flag off, an empty mutable ArrayList and zero-length
	 * arrays, so callers can iterate the arrays without null checks.
	 */
	public ReissueInvoicesParams(){
		mergeFlag = false;
		reissueInvoiceEntities = new ArrayList<ReissueInvoiceEntity>();
		availableInvoiceType = new String[]{};
		availableInvoiceTypeDes = new String[]{};
	}
	public boolean isMergeFlag() {
		return mergeFlag;
	}
	public void setMergeFlag(boolean mergeFlag) {
		this.mergeFlag = mergeFlag;
	}
	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}
	public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
		return reissueInvoiceEntities;
	}
	public void setReissueInvoiceEntities(
			List<ReissueInvoiceEntity> reissueInvoiceEntities) {
		// The add and remove helpers act on whichever list was last passed in here, so that list
		// must be non-null and support add and remove; a list from Arrays.asList, for example,
		// throws on add.
		this.reissueInvoiceEntities = reissueInvoiceEntities;
	}
	public void addReissueInvoice(ReissueInvoiceEntity entity){
		this.reissueInvoiceEntities.add(entity);
	}
	public void addReissueInvoice(List<ReissueInvoiceEntity> entities){
		// Appends every element in order and keeps duplicates; passing null throws
		// NullPointerException from addAll.
		this.reissueInvoiceEntities.addAll(entities);
	}
	public void removeReissueInvoice(ReissueInvoiceEntity entity){
		// Removes only the first element equal to entity, as judged by equals, and does nothing if
		// there is none.
		this.reissueInvoiceEntities.remove(entity);
	}
	public String[] getAvailableInvoiceType() {
		return availableInvoiceType;
	}
	public void setAvailableInvoiceType(String[] availableInvoiceType) {
		this.availableInvoiceType = availableInvoiceType;
	}
	public String[] getAvailableInvoiceTypeDes() {
		return availableInvoiceTypeDes;
	}
	public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
		this.availableInvoiceTypeDes = availableInvoiceTypeDes;
	}
	
}
