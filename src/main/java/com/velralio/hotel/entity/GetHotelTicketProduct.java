/*
 * Holds a ticket bundle sold with a hotel product: its sale price, scenery name, ticket count,
 * status code, minimum ticket total and two detail lists. Every field starts at zero, an empty
 * string or an empty ArrayList, so a fresh instance never reads null. Accessors only read and
 * write their field, and @JSONField fixes each JSON key to the field's name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 门票信息
 */
public class GetHotelTicketProduct implements Serializable {

	/**
	 * The zero default holds only until a setter runs; setters assign whatever they receive,
	 * including null.
	 */
	private BigDecimal productSalePrice = BigDecimal.ZERO;
	private String sceneryName = "";
	private int ticketNum = 0;
	/**
	 * An int code that starts at 0; no meaning for its values is defined here.
	 */
	private int status = 0;
	private BigDecimal minTicketSalePriceTotal = BigDecimal.ZERO;
	/**
	 * Each instance starts with its own empty ArrayList, but the list setters store the caller's
	 * list reference rather than copying it, so later changes the caller makes to that list show
	 * up here.
	 */
	private List<GetMinTicketInfo> minTicketInfoes = new ArrayList<>();
	private List<GetTicketInfo> ticketInfoes = new ArrayList<>();

	@JSONField(name = "productSalePrice")
	public BigDecimal getProductSalePrice() {
		return productSalePrice;
	}

	@JSONField(name = "productSalePrice")
	public void setProductSalePrice(BigDecimal productSalePrice) {
		this.productSalePrice = productSalePrice;
	}

	@JSONField(name = "sceneryName")
	public String getSceneryName() {
		return sceneryName;
	}

	@JSONField(name = "sceneryName")
	public void setSceneryName(String sceneryName) {
		this.sceneryName = sceneryName;
	}

	@JSONField(name = "ticketNum")
	public int getTicketNum() {
		return ticketNum;
	}

	@JSONField(name = "ticketNum")
	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "minTicketSalePriceTotal")
	public BigDecimal getMinTicketSalePriceTotal() {
		return minTicketSalePriceTotal;
	}

	@JSONField(name = "minTicketSalePriceTotal")
	public void setMinTicketSalePriceTotal(
			BigDecimal minTicketSalePriceTotal) {
		this.minTicketSalePriceTotal = minTicketSalePriceTotal;
	}

	@JSONField(name = "minTicketInfoes")
	public List<GetMinTicketInfo> getMinTicketInfoes() {
		return minTicketInfoes;
	}

	@JSONField(name = "minTicketInfoes")
	public void setMinTicketInfoes(List<GetMinTicketInfo> minTicketInfoes) {
		this.minTicketInfoes = minTicketInfoes;
	}

	@JSONField(name = "ticketInfoes")
	public List<GetTicketInfo> getTicketInfoes() {
		return ticketInfoes;
	}

	@JSONField(name = "ticketInfoes")
	public void setTicketInfoes(List<GetTicketInfo> ticketInfoes) {
		this.ticketInfoes = ticketInfoes;
	}
}
