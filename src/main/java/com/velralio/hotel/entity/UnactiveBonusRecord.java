/*
 * BaseParam subclass carrying an amount fee and a count as ints and a recharge type as a string,
 * through plain getters and setters.
 */
package com.velralio.hotel.entity;

public class UnactiveBonusRecord  extends BaseParam{
	
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it holds whole units only; no unit is fixed in this class.
	 */
	private int amountFee;
	private int num;
	private String rechargeType;
	
	
	public int getAmountFee() {
		return amountFee;
	}
	public void setAmountFee(int amountFee) {
		this.amountFee = amountFee;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getRechargeType() {
		return rechargeType;
	}
	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}
	
	

}
