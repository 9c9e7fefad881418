/*
 * Describes one row of a membership-binding form: its label, control type and placeholder map to
 * capitalized JSON keys, while the layout object for the row is attached separately and left out
 * of serialization.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.ui.CustomRelativeLayout;

import java.io.Serializable;

public class BindInfoItem implements Serializable {

	/**
	 * These constants are the values ItemType takes, so compare getItemType() against them rather
	 * than against literal numbers.
	 */
	public final static int MEMBER_BINDINGINFO_ITEMTYPE_TITLE = 0;
	public final static int MEMBER_BINDINGINFO_ITEMTYPE_PHONE = 1;
	public final static int MEMBER_BINDINGINFO_ITEMTYPE_VALIDATE = 2;

	private static final long serialVersionUID = 1L;
	@JSONField(name = "ItemName")
	private String ItemName;

	// 控件类型：0表示文本类型，1表示手机号码，2表示验证码
	@JSONField(name = "ItemType")
	private int ItemType;

	// 输入框
	@JSONField(name = "PlaceHolder")
	private String PlaceHolder;
	
	/**
	 * serialize = false keeps the layout object out of JSON written by fastjson, so only the three
	 * data fields are output.
	 */
	@JSONField(serialize = false)
	private CustomRelativeLayout UIView;

	@JSONField(name = "ItemName")
	public String getItemName() {
		return ItemName;
	}
	@JSONField(name = "ItemName")
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	@JSONField(name = "ItemType")
	public int getItemType() {
		return ItemType;
	}
	@JSONField(name = "ItemType")
	public void setItemType(int itemType) {
		ItemType = itemType;
	}
	@JSONField(name = "PlaceHolder")
	public String getPlaceHolder() {
		return PlaceHolder;
	}
	@JSONField(name = "PlaceHolder")
	public void setPlaceHolder(String placeHolder) {
		PlaceHolder = placeHolder;
	}
	@JSONField(serialize = false)
	public CustomRelativeLayout getUIView() {
		return UIView;
	}
	@JSONField(serialize = false)
	public void setUIView(CustomRelativeLayout uIView) {
		UIView = uIView;
	}
	
}
