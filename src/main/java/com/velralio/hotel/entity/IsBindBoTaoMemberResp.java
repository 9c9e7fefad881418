/*
 * Serializable response for a member-binding query. It carries an error flag, message and code,
 * whether the account is bound, a member level, a card number and a list of per-day coupons.
 * fastjson maps the isBind field and its accessors to the JSON key "isBind", and getReturnCash
 * adds the coupons into one total.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IsBindBoTaoMemberResp implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean IsError;
	private String ErrorMessage;
	private String ErrorCode;
	/**
	 * By bean naming, isBind() and setBind() would name the property "bind". The annotation on the
	 * field, getter and setter fixes the JSON key as "isBind" for both reading and writing.
	 */
	@JSONField(name = "isBind")
	private boolean isBind;
	private int boTaoMemberLevel;// 波淘会员等级
	private String boTaoCardNo;// 波淘会员卡号
	private List<DayCoupon> couponList;// 返现金额

	public boolean isIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "isBind")
	public boolean isBind() {
		return isBind;
	}

	@JSONField(name = "isBind")
	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}

	public int getBoTaoMemberLevel() {
		return boTaoMemberLevel;
	}

	public void setBoTaoMemberLevel(int boTaoMemberLevel) {
		this.boTaoMemberLevel = boTaoMemberLevel;
	}

	public String getBoTaoCardNo() {
		return boTaoCardNo;
	}

	public void setBoTaoCardNo(String boTaoCardNo) {
		this.boTaoCardNo = boTaoCardNo;
	}

	public List<DayCoupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<DayCoupon> couponList) {
		this.couponList = couponList;
	}
	
	
     /**
      * 获取总的返现金额
      */
   	 public double getReturnCash(){
   		// Adds getCoupon() of each DayCoupon in list order. A null or empty list gives 0; for
   		// example, coupons of 5.0 and 3.5 give 8.5.
   		double returnCash = 0;
    	List<DayCoupon> prices = getCouponList();
    	if(prices!=null && prices.size() > 0){
    		for(int i = 0; i < prices.size();i++){
    			returnCash += prices.get(i).getCoupon();
    		}
    	}		
    	return returnCash;
     }
}
