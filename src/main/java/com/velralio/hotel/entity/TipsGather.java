package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 售卖规则提示
 */
public class TipsGather implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 提示名称
	 */
	private String tipsName;
	/**
	 * 1: 只显示文字 2: 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 3:
	 * 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 5: 只显示文字（订单提交页面） 6:
	 * 如果有勾请打开"我已阅读"提示框（需要阅读，订单提交页面） 7： 价格说明提示框（订单提交页面）
	 */
	private int tipsType;
	/**
	 * 提示标题
	 */
	private String tipsTitle;
	/**
	 * 提按钮名称
	 */
	private String buttonName;
	/**
	 * 1: 不显示 2: 显示 显示选择框时，初始状态为勾选状态 3:默认勾选
	 */
	private int buttonType;

	/**
	 * 提示名称
	 */
	@JSONField(name = "tipsName")
	public String getTipsName() {
		return tipsName;
	}

	/**
	 * 提示名称
	 */
	@JSONField(name = "tipsName")
	public void setTipsName(String tipsName) {
		this.tipsName = tipsName;
	}

	/**
	 * 1: 只显示文字 2: 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 3:
	 * 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 5: 只显示文字（订单提交页面） 6:
	 * 如果有勾请打开"我已阅读"提示框（需要阅读，订单提交页面） 7： 价格说明提示框（订单提交页面）
	 */
	@JSONField(name = "tipsType")
	public int getTipsType() {
		// Types 2 and 3 have the same description and 4 is not listed. Callers should treat
		// unlisted values as unknown rather than assume the list is complete.
		return tipsType;
	}

	/**
	 * 1: 只显示文字 2: 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 3:
	 * 如果有勾请打开"我已阅读"提示框高亮标题，否则不显示此标题 5: 只显示文字（订单提交页面） 6:
	 * 如果有勾请打开"我已阅读"提示框（需要阅读，订单提交页面） 7： 价格说明提示框（订单提交页面）
	 */
	@JSONField(name = "tipsType")
	public void setTipsType(int tipsType) {
		this.tipsType = tipsType;
	}

	/**
	 * 提示标题
	 */
	@JSONField(name = "tipsTitle")
	public String getTipsTitle() {
		return tipsTitle;
	}

	/**
	 * 提示标题
	 */
	@JSONField(name = "tipsTitle")
	public void setTipsTitle(String tipsTitle) {
		this.tipsTitle = tipsTitle;
	}

	/**
	 * 提按钮名称
	 */
	@JSONField(name = "buttonName")
	public String getButtonName() {
		return buttonName;
	}

	/**
	 * 提按钮名称
	 */
	@JSONField(name = "buttonName")
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	/**
	 * 1: 不显示 2: 显示 显示选择框时，初始状态为勾选状态 3:默认勾选
	 */
	@JSONField(name = "buttonType")
	public int getButtonType() {
		// Both 2 and 3 start with the box checked; only 1 hides it. The default 0 is none of
		// these.
		return buttonType;
	}

	/**
	 * 1: 不显示 2: 显示 显示选择框时，初始状态为勾选状态 3:默认勾选
	 */
	@JSONField(name = "buttonType")
	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}
}
