/*
 * Holds whether points can be used, plus tip texts. The strings start empty and pointRuleTips
 * starts as an empty ArrayList, so a new instance returns no nulls until a setter is given one.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCanUsePointDeductionReq implements Serializable {

	private boolean canUsePoint;

	private String upperLimitTips = "";
	private String warmTips = "";
	/**
	 * Declared as ArrayList in the field and its accessors, so callers must pass an ArrayList, not
	 * any List.
	 */
	private ArrayList<String> pointRuleTips = new ArrayList<String>();

    public ArrayList<String> getPointRuleTips() {
        return pointRuleTips;
    }

    public void setPointRuleTips(ArrayList<String> pointRuleTips) {
        this.pointRuleTips = pointRuleTips;
    }

    public String getWarmTips() {
			return warmTips;
	}

	public void setWarmTips(String warmTips) {
		this.warmTips = warmTips;
	}

		public boolean isCanUsePoint() {
		return canUsePoint;
	}

	public void setCanUsePoint(boolean canUsePoint) {
		this.canUsePoint = canUsePoint;
	}

	public String getUpperLimitTips() {
		return upperLimitTips;
	}

	public void setUpperLimitTips(String upperLimitTips) {
		this.upperLimitTips = upperLimitTips;
	}

	private static final long serialVersionUID = 1L;

}
