/*
 * Pairs a sale discount percentage with a count, mapped to the JSON keys SalePercent and Num
 * through annotated accessors; both read 0 until set.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DiscountNum extends BaseParam {

    public static final String TAG = "DiscountNum";
    private static final long serialVersionUID = 1L;

    public DiscountNum() {
    }

    /**
     * Held as a whole-number int, so a fractional percent cannot be stored.
     */
    public int salePercent; // 销售折扣

    public int num; // 种类数

    @JSONField(name="SalePercent")
    public int getSalePercent() {
		return salePercent;
	}
    
    @JSONField(name="SalePercent")
	public void setSalePercent(int salePercent) {
		this.salePercent = salePercent;
	}
    
    @JSONField(name="Num")
    public int getNum() {
		return num;
	}
    
    @JSONField(name="Num")
	public void setNum(int num) {
		this.num = num;
	}

}
