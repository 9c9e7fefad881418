/*
 * Carries the four BigDecimal amounts of one full-cut rule, mapped by fastjson to the keys
 * FullAmount, CutAmount, UpperLimit and OffAmount. Each amount stays null when its key is absent,
 * so readers must null-check before doing arithmetic.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class FullCutDesc implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private BigDecimal fullAmount;

	private BigDecimal cutAmount;

	private BigDecimal upperLimit;

	private BigDecimal offAmount;

	@JSONField(name = "FullAmount")
	public BigDecimal getFullAmount() {
		return fullAmount;
	}

	@JSONField(name = "FullAmount")
	public void setFullAmount(BigDecimal fullAmount) {
		this.fullAmount = fullAmount;
	}

	@JSONField(name = "CutAmount")
	public BigDecimal getCutAmount() {
		return cutAmount;
	}

	@JSONField(name = "CutAmount")
	public void setCutAmount(BigDecimal cutAmount) {
		this.cutAmount = cutAmount;
	}

	@JSONField(name = "UpperLimit")
	public BigDecimal getUpperLimit() {
		return upperLimit;
	}

	@JSONField(name = "UpperLimit")
	public void setUpperLimit(BigDecimal upperLimit) {
		this.upperLimit = upperLimit;
	}

	@JSONField(name = "OffAmount")
	public BigDecimal getOffAmount() {
		return offAmount;
	}

	@JSONField(name = "OffAmount")
	public void setOffAmount(BigDecimal offAmount) {
		this.offAmount = offAmount;
	}

    @Override
    protected Object clone(){
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException e){
            // TODO 是否需要打印错误信息
        }
        return o;
    }

}
