/*
 * Serializable record of one price line: a policy id, an increase-rule id, four prices held as
 * doubles and a passenger type code held as an int. The getters and setters only pass values
 * through, with no checks or conversions.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class SiteItemPricesDetail implements Serializable {
	int INJECT_LSY_ELONG_ONRESUME26;
	int INJECT_LSY_ELONG_CLICKLISTENER27;

	private static final long serialVersionUID = 1L;
	private int PolicyId;
	private int IncreaseRuleId;
	/**
	 * All prices are binary doubles, so sums are not always exact: 0.1 + 0.2 gives
	 * 0.30000000000000004. Totals and equality checks on these fields need rounding.
	 */
	private double BasePrice;
	private double TicketPrice;
	private double SalePrice;
	private double OriginalSalePrice;
	/**
	 * A plain int code, so this class maps no names to values and rejects no numbers.
	 */
	private int PassengerTypeEnum;

	public int getPolicyId() {
		return PolicyId;
	}

	public void setPolicyId(int policyId) {
		// The parameter name differs from the field only in case, so this bare assignment writes
		// the field without needing "this".
		PolicyId = policyId;
	}

	public int getIncreaseRuleId() {
		return IncreaseRuleId;
	}

	public void setIncreaseRuleId(int increaseRuleId) {
		IncreaseRuleId = increaseRuleId;
	}

	public double getBasePrice() {
		return BasePrice;
	}

	public void setBasePrice(double basePrice) {
		BasePrice = basePrice;
	}

	public double getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(double ticketPrice) {
		TicketPrice = ticketPrice;
	}

	public double getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(double salePrice) {
		SalePrice = salePrice;
	}

	public double getOriginalSalePrice() {
		return OriginalSalePrice;
	}

	public void setOriginalSalePrice(double originalSalePrice) {
		OriginalSalePrice = originalSalePrice;
	}

	public int getPassengerTypeEnum() {
		return PassengerTypeEnum;
	}

	public void setPassengerTypeEnum(int passengerTypeEnum) {
		this.PassengerTypeEnum = passengerTypeEnum;
	}

}
