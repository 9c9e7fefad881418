/*
 * Holds one red-packet record as fastjson reads it, with each field bound by @JSONField to the
 * JSON key named in its annotation. It nests a FullReturnRule and a list of pay-type strings, and
 * HotelAvailableHongbaoResp carries a list of these records. The getters and setters only store
 * and return values: nothing here checks, converts or derives a field.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 红包实体
 * 
 */
public class HongbaoRecord implements Serializable {
	public static final String TAG = "RPRecord";
	private static final long serialVersionUID = 1L;
	/**
	 * None of the three FLAG constants (0, 1 and 1000) is read inside this class; they are plain
	 * ints with the same type as the flag field.
	 */
	public static final int FLAG_HONGBAO_TYPE_USUAL = 0;
	public static final int FLAG_HONGBAO_TYPE_ONLY = 1;
	public static final int FLAG_HONGBAO_TYPE_FULLRETURN = 1000;

	/**
	 * A key missing from the payload leaves its field at the Java default: 0 for the numbers,
	 * false for the booleans, and null for strings, lists and the nested rule.
	 */
	@JSONField(name = "faceValue")
	private int faceValue;

	@JSONField(name = "rechargeType")
	private int rechargeType;

	@JSONField(name = "rechargeTypeName")
	private String rechargeTypeName;

	@JSONField(name = "recordId")
	private int recordId;

	@JSONField(name = "incomeId")
	private long incomeId;

	@JSONField(name = "validDate")
	private String validDate;

	/**
	 * The accessors are named isRecommend and setRecommend in the boolean bean pattern, so their
	 * bean property name is recommend, not the field name isRecommend.
	 */
	@JSONField(name = "isRecommend")
	private boolean isRecommend;

	@JSONField(name = "hongbaoDescription")
	private String hongbaoDescription;

	@JSONField(name = "activityName")
	private String activityName;

	@JSONField(name = "activityId")
	private int activityId;

	/**
	 * 满返规则
	 */
	@JSONField(name = "FullReturnRule")
	private FullReturnRule fullReturnRule;

	/**
	 * 支付类型
	 */
	@JSONField(name = "PayTypes")
	private List<String> payTypes;

	/**
	 * 是否可用
	 */
	@JSONField(name = "CanUse")
	private boolean canUse;

	/**
	 * trueUseAmount is a float while faceValue is an int, so a fractional amount can be held only
	 * in this field.
	 */
	@JSONField(name = "TrueUseAmount")
	private float trueUseAmount;

	@JSONField(name = "flag")
	private int flag;

	public int getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getRechargeTypeName() {
		return rechargeTypeName;
	}

	public void setRechargeTypeName(String rechargeTypeName) {
		this.rechargeTypeName = rechargeTypeName;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public long getIncomeId() {
		return incomeId;
	}

	public void setIncomeId(long incomeId) {
		this.incomeId = incomeId;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getHongbaoDescription() {
		return hongbaoDescription;
	}

	public void setHongbaoDescription(String hongbaoDescription) {
		this.hongbaoDescription = hongbaoDescription;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	/**
	 * From here on each accessor repeats its field's key in its own annotation, so reading and
	 * writing use the same name.
	 */
	@JSONField(name = "TrueUseAmount")
	public float getTrueUseAmount() {
		return trueUseAmount;
	}

	@JSONField(name = "TrueUseAmount")
	public void setTrueUseAmount(float trueUseAmount) {
		this.trueUseAmount = trueUseAmount;
	}

	@JSONField(name = "PayTypes")
	public List<String> getPayTypes() {
		return payTypes;
	}

	@JSONField(name = "PayTypes")
	public void setPayTypes(List<String> payTypes) {
		this.payTypes = payTypes;
	}

	@JSONField(name = "FullReturnRule")
	public FullReturnRule getFullReturnRule() {
		return fullReturnRule;
	}

	@JSONField(name = "FullReturnRule")
	public void setFullReturnRule(FullReturnRule fullReturnRule) {
		this.fullReturnRule = fullReturnRule;
	}

	/**
	 * canUse is a stored flag only; nothing here works it out from validDate, payTypes or the
	 * amounts.
	 */
	@JSONField(name = "CanUse")
	public boolean isCanUse() {
		return canUse;
	}

	@JSONField(name = "CanUse")
	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	@JSONField(name = "flag")
	public int getFlag() {
		return flag;
	}

	@JSONField(name = "flag")
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
