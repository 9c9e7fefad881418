/*
 * Carries the result of a bargain verification call: an error code, message and flag, plus the
 * bargain state such as remaining chances, amounts, deadline, countdown and completion flag. Each
 * annotated accessor pair maps its field to a JSON key of the same spelling through fastjson's
 * @JSONField, so reading and writing use identical keys. The fields are also public and can be set
 * directly.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 砍价校验返回数据
 */

public class HotelKanJiaVerifyInfo implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization keeps accepting earlier serialized instances while the
	 * field layout stays compatible.
	 */
	private  static final  long serialVersionUID = 1L ;

	public String ErrorCode ;
	public String ErrorMessage ;
	public boolean IsError ;

	public  int discountChance ;// 当前可砍价次数
	public  String discountMoney ;// 当前砍价的金额
	public  BigDecimal maxDiscountMoney ;// 最大能砍价的金额
	public  String endTime ; // 活动截止时间
	public  int state ; // 砍价活动状态

	/**
	 * status starts false and remainTime starts at zero, so a response that lacks these keys
	 * leaves the object reporting false and zero seconds.
	 */
	public boolean status = false;
	public  int remainTime =0 ; //红包剩余到期时间秒
	public  String miniProgramUrl ; // 小程序通知
	public  int  used ;//是否砍价完成
	private String bargainChanceTips = "";

	public String getBargainChanceTips() {
		return bargainChanceTips;
	}

	public void setBargainChanceTips(String bargainChanceTips) {
		this.bargainChanceTips = bargainChanceTips;
	}

	@JSONField(name = "remainTime")
	public int getRemainTime() {
		return remainTime;
	}

	@JSONField(name = "remainTime")
	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}


	@JSONField(name = "miniProgramUrl")
	public String getMiniProgramUrl() {
		return miniProgramUrl;
	}

	@JSONField(name = "miniProgramUrl")
	public void setMiniProgramUrl(String miniProgramUrl) {
		this.miniProgramUrl = miniProgramUrl;
	}

	@JSONField(name = "discountMoney")
	public String getDiscountMoney() {
		return discountMoney;
	}

	@JSONField(name = "discountMoney")
	public void setDiscountMoney(String discountMoney) {
		this.discountMoney = discountMoney;
	}

	@JSONField(name = "maxDiscountMoney")
	public BigDecimal getMaxDiscountMoney() {
		return maxDiscountMoney;
	}

	@JSONField(name = "maxDiscountMoney")
	public void setMaxDiscountMoney(BigDecimal maxDiscountMoney) {
		this.maxDiscountMoney = maxDiscountMoney;
	}

	@JSONField(name = "endTime")
	public String getEndTime() {
		return endTime;
	}

	@JSONField(name = "endTime")
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@JSONField(name = "state")
	public int getState() {
		return state;
	}

	@JSONField(name = "state")
	public void setState(int state) {
		this.state = state;
	}

	@JSONField(name = "status")
	public boolean isStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(boolean status) {
		this.status = status;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	/**
	 * The name is needed here: from isError and setError, fastjson would derive the property
	 * error, not IsError.
	 */
	@JSONField(name = "IsError")
	public boolean isError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setError(boolean error) {
		IsError = error;
	}

	@JSONField(name = "discountChance")
	public int getDiscountChance() {
		return discountChance;
	}

	@JSONField(name = "discountChance")
	public void setDiscountChance(int discountChance) {
		this.discountChance = discountChance;
	}

	@JSONField(name = "used")
	public int getUsed() {
		return used;
	}

	@JSONField(name = "used")
	public void setUsed(int used) {
		this.used = used;
	}
}
