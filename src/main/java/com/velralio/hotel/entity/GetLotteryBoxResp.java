/*
 * Plain result of opening a lottery box: error status, the amount won, and two flags that choose
 * the page and the wording.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 开宝箱
 * 
 * 
 */
public class GetLotteryBoxResp implements Serializable {

	public boolean IsError;

	public double amount;

	public String ErrorCode;

	public String ErrorMessage;
	/**
	 * 决定加载哪个页面
	 */
	public boolean isPopUp;
	/**
	 * 决定文案
	 */
	public boolean hasChance;
}
