/*
 * Holds the result of binding a membership card: error fields, a success flag, a grade-upgrade
 * flag with its message, and the returned membership info. Fields missing from the JSON keep their
 * defaults, so MembershipInfo and the strings stay null and the flags false.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 绑定会员卡返回结果
 */
public class BindPartnerAndCheckResp implements Serializable {
	
	/** 会员未绑定 **/
	public final static int MEMBER_BINDINGSTATUS_NON = 0;
	/** 会员已绑定 **/
	public final static int MEMBER_BINDINGSTATUS_ALREADY = 1;

	private static final long serialVersionUID = 1L;
	/** 错误描述 **/
	private String ErrorMessage;
	/** 错误代码 **/
	private String ErrorCode;
	private boolean IsError;

	@JSONField(name = "isSuccess")
	private boolean isSuccess;
	
	@JSONField(name = "isGradeUpper")
	private boolean isGradeUpper;
	
	@JSONField(name = "gradeUpperMeg")
	private String gradeUpperMeg;
	
	@JSONField(name = "MembershipInfo")
	private GroupHotelMembershipInfo MembershipInfo;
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
	/**
	 * The annotation keeps the key isSuccess; without it a bean getter named isSuccess would map
	 * to success.
	 */
	@JSONField(name = "isSuccess")
	public boolean isSuccess() {
		return isSuccess;
	}
	@JSONField(name = "isSuccess")
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	/**
	 * Same reasoning as isSuccess: the key stays isGradeUpper rather than gradeUpper.
	 */
	@JSONField(name ="isGradeUpper")
	public boolean isGradeUpper() {
		return isGradeUpper;
	}
	@JSONField(name ="isGradeUpper")
	public void setGradeUpper(boolean isGradeUpper) {
		this.isGradeUpper = isGradeUpper;
	}
	@JSONField(name ="gradeUpperMeg")
	public String getGradeUpperMeg() {
		return gradeUpperMeg;
	}
	@JSONField(name ="gradeUpperMeg")
	public void setGradeUpperMeg(String gradeUpperMeg) {
		this.gradeUpperMeg = gradeUpperMeg;
	}
	@JSONField(name ="MembershipInfo")
	public GroupHotelMembershipInfo getMembershipInfo() {
		return MembershipInfo;
	}
	@JSONField(name ="MembershipInfo")
	public void setMembershipInfo(GroupHotelMembershipInfo membershipInfo) {
		MembershipInfo = membershipInfo;
	}
	
}
