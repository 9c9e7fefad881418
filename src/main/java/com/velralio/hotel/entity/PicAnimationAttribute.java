/*
 * Falling-picture animation settings, defaulting to speed 8 and 10 seconds; with picMoveSpeedMax
 * at 0, createSearchEgg uses the fixed picMoveSpeed.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class PicAnimationAttribute implements Serializable{
	/** 动画图片展示次数限制（每次启动应用） */
	public int showCountLimit;

	/** 动画图片展示次数限制（天） */
	public int showCountLimitPerDay;

	/** 动画图片名称 */
	public String keyWords = "";

	/** 动画图片移动速度 */
	public int picMoveSpeed = 8;

	/** 动画图片移动速度(最大值) */
	public int picMoveSpeedMax;

	/** 动画图片旋转角度 */
	public int offsetAngle;

	/** 动画实体持续时间（秒） */
	public int animationTime = 10;
	
	public int partOfNewAppGuestActive;
}
