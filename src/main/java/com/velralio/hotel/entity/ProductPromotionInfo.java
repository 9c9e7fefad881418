/*
 * Models one product promotion: an id and a type, a FullCutDesc, a discount rate, an upper limit
 * and the true amount taken off, HongbaoRecord entries, a priority and a PromotionTypeMsg.
 * fastjson maps it through the annotated accessors, and toString renders it in that same JSON
 * form. clone returns a copy made by the superclass clone, or null if that call refuses.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductPromotionInfo extends BaseParam implements Cloneable {

	public static final String TAG = "ProductPromotionInfo";

	private static final long serialVersionUID = 1L;

	/**
	 * Id and Type start at 0, so a promotion read from JSON without those keys reports 0.
	 */
	private long Id = 0;

	private int Type = 0;

	/**
	 * FullCutDesc, DiscountRate and TrueUpperlimit are public, so code can change them without
	 * going through the setters.
	 */
	public FullCutDesc FullCutDesc;

	public double DiscountRate;

	private float UpperLimit;

	/**
	 * 真实扣减金额
	 */
	public float TrueUpperlimit;

    @JSONField(name = "HongBaoRecords")
	private List<HongbaoRecord> HongBaoRecords;

    @JSONField(name = "Priority")
	private int priority;

    @JSONField(name = "TypeMsg")
    private PromotionTypeMsg typeMsg;



    @JSONField(name = "Id")
	public long getId() {
		return Id;
	}

    @JSONField(name = "Id")
	public void setId(long id) {
		Id = id;
	}

    @JSONField(name = "Type")
	public int getType() {
		return Type;
	}

    @JSONField(name = "Type")
	public void setType(int type) {
		Type = type;
	}

    @JSONField(name = "FullCutDesc")
	public FullCutDesc getFullCutDesc() {
		return FullCutDesc;
	}

    @JSONField(name = "FullCutDesc")
	public void setFullCutDesc(FullCutDesc fullCutDesc) {
		FullCutDesc = fullCutDesc;
	}

    @JSONField(name = "DiscountRate")
	public double getDiscountRate() {
		return DiscountRate;
	}

    @JSONField(name = "DiscountRate")
	public void setDiscountRate(double discountRate) {
		DiscountRate = discountRate;
	}

    @JSONField(name = "UpperLimit")
	public void setUpperLimit(float upperLimit) {
		UpperLimit = upperLimit;
	}

    @JSONField(name = "Upperlimit")
	public float getUpperLimit() {
		return UpperLimit;
	}

    @JSONField(name = "TrueUpperlimit")
	public float getTrueUpperlimit() {
		return TrueUpperlimit;
	}

    @JSONField(name = "TrueUpperlimit")
	public void setTrueUpperlimit(float trueUpperlimit) {
		TrueUpperlimit = trueUpperlimit;
	}

	/**
	 * Priority takes its key from the annotation on the field, since these accessors carry none.
	 */
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public PromotionTypeMsg getTypeMsg() {
		return typeMsg;
	}

	public void setTypeMsg(PromotionTypeMsg typeMsg) {
		this.typeMsg = typeMsg;
	}

    @JSONField(name = "HongBaoRecords")
	public List<HongbaoRecord> getHongBaoRecords() {
		return HongBaoRecords;
	}

    @JSONField(name = "HongBaoRecords")
	public void setHongBaoRecords(List<HongbaoRecord> hongBaoRecords) {
		HongBaoRecords = hongBaoRecords;
	}

	@Override
	public String toString() {
		// Serializes through fastjson, so the text follows the keys named on the getters.
		return JSON.toJSONString(this);
	}

	@Override
	protected Object clone() {
		// The variable stays null, and is returned as such, if super.clone throws
		// CloneNotSupportedException, so callers should check the result.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

}
