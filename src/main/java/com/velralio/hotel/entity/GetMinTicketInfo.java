/*
 * Describes the lowest-priced ticket option for one date: the date string, product id and name,
 * minimum ticket count, and sale and market prices. Every field starts at zero or an empty string,
 * so a fresh instance reads those values instead of null. The getters and setters only read and
 * write their own field, and @JSONField fixes each JSON key to the field name.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门票信息
 */
public class GetMinTicketInfo implements Serializable
{

	/**
	 * A plain String; no date format is parsed or checked here.
	 */
	private String date = "";
	private long productId = 0;
	private String productName = "";
	private int minTicketNum = 0;
	/**
	 * Prices are BigDecimal so decimal amounts stay exact. The ZERO defaults last only until a
	 * setter runs, because setters assign whatever they receive, including null.
	 */
	private BigDecimal minTicketSalePrice = BigDecimal.ZERO;
	private BigDecimal minTicketMarketPrice = BigDecimal.ZERO;

	@JSONField(name = "date")
	public String getDate()
	{
		return date;
	}

	@JSONField(name = "date")
	public void setDate(String date)
	{
		this.date = date;
	}

	@JSONField(name = "productId")
	public long getProductId()
	{
		return productId;
	}

	@JSONField(name = "productId")
	public void setProductId(long productId)
	{
		this.productId = productId;
	}

	@JSONField(name = "productName")
	public String getProductName()
	{
		return productName;
	}

	@JSONField(name = "productName")
	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	@JSONField(name = "minTicketNum")
	public int getMinTicketNum()
	{
		return minTicketNum;
	}

	@JSONField(name = "minTicketNum")
	public void setMinTicketNum(int minTicketNum)
	{
		this.minTicketNum = minTicketNum;
	}

	@JSONField(name = "minTicketSalePrice")
	public BigDecimal getMinTicketSalePrice()
	{
		return minTicketSalePrice;
	}

	@JSONField(name = "minTicketSalePrice")
	public void setMinTicketSalePrice(BigDecimal minTicketSalePrice)
	{
		this.minTicketSalePrice = minTicketSalePrice;
	}

	@JSONField(name = "minTicketMarketPrice")
	public BigDecimal getMinTicketMarketPrice()
	{
		return minTicketMarketPrice;
	}

	@JSONField(name = "minTicketMarketPrice")
	public void setMinTicketMarketPrice(BigDecimal minTicketMarketPrice)
	{
		this.minTicketMarketPrice = minTicketMarketPrice;
	}
}
