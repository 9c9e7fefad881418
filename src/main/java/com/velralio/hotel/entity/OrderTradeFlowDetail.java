/*
 * Holds one trade-flow entry of an order: an amount, operator names in two text variants suffixed
 * CN and EN, and an operation time kept as an unparsed String. It also holds a status text and a
 * numeric transaction type with its description. Every accessor only stores or returns its field.
 */
package com.velralio.hotel.entity;

public class OrderTradeFlowDetail {
	private double Amount;
	private String OperCN, OperEN, OperTime, StatusCN;
	/**
	 * TransType is a raw code; TransTypeDesc carries its text separately, and nothing here keeps
	 * the two in step.
	 */
	private int TransType;
	private String TransTypeDesc;

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public String getOperTime() {
		return OperTime;
	}

	public void setOperTime(String operTime) {
		OperTime = operTime;
	}

	public String getStatusCN() {
		return StatusCN;
	}

	public void setStatusCN(String statusCN) {
		StatusCN = statusCN;
	}

	public String getOperCN() {
		return OperCN;
	}

	public void setOperCN(String operCN) {
		OperCN = operCN;
	}

	public String getOperEN() {
		return OperEN;
	}

	public void setOperEN(String operEN) {
		OperEN = operEN;
	}

	public int getTransType() {
		return TransType;
	}

	public void setTransType(int transType) {
		TransType = transType;
	}

	public String getTransTypeDesc() {
		return TransTypeDesc;
	}

	public void setTransTypeDesc(String transTypeDesc) {
		TransTypeDesc = transTypeDesc;
	}


}
