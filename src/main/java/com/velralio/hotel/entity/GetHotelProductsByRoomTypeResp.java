/*
 * Response for a room-type query that lists its rate products: error status, room group info, the
 * product list, quick-filter data, a default cash-back flag, member login banners and a
 * vouch-cancel rule flag. All state is private and is exposed through plain getters and setters
 * that only read or write their own field. The @JSONField names pin the capitalized JSON keys,
 * which fastjson's bean naming would otherwise derive in lower case from the accessor names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取酒店房间的报价、售卖策略
 * 
 */
public class GetHotelProductsByRoomTypeResp implements Serializable {
	public GetHotelProductsByRoomTypeResp() {
	}

	private static final long serialVersionUID = 1L;
	private boolean IsError;
	private String ErrorMessage;
	private String ErrorCode;
	private RoomGroupInfo RoomInfo;

	/**
	 * 房间集合
	 */
	private List<Room> Products;
	private String DebugInfo;
	private List<FastFilterIns> FastFilterInfo;
	/**
	 * Defaults to false, so cash back is not the default unless the flag is set.
	 */
	private boolean IsDefaultCashBack = false;

	private List<String> appNewMemberLoginBanner;

	/**
	 * The annotation keeps the key IsError; without it, the is-prefixed getter isIsError would map
	 * to the bean name isError.
	 */
	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public RoomGroupInfo getRoomInfo() {
		return RoomInfo;
	}

	public void setRoomInfo(RoomGroupInfo roomInfo) {
		RoomInfo = roomInfo;
	}

	@JSONField(name = "Products")
	public List<Room> getProducts() {
		return Products;
	}

	@JSONField(name = "Products")
	public void setProducts(List<Room> products) {
		Products = products;
	}

	@JSONField(name = "DebugInfo")
	public String getDebugInfo() {
		return DebugInfo;
	}

	@JSONField(name = "DebugInfo")
	public void setDebugInfo(String debugInfo) {
		DebugInfo = debugInfo;
	}

	@JSONField(name = "FastFilterInfo")
	public List<FastFilterIns> getFastFilterInfo() {
		return FastFilterInfo;
	}

	@JSONField(name = "FastFilterInfo")
	public void setFastFilterInfo(List<FastFilterIns> fastFilterInfo) {
		FastFilterInfo = fastFilterInfo;
	}

	@JSONField(name = "IsDefaultCashBack")
	public boolean isIsDefaultCashBack() {
		return IsDefaultCashBack;
	}

	@JSONField(name = "IsDefaultCashBack")
	public void setIsDefaultCashBack(boolean isDefaultCashBack) {
		IsDefaultCashBack = isDefaultCashBack;
	}

	/**
	 * Also unannotated, so the key follows the accessor name, appNewMemberLoginBanner.
	 */
	public List<String> getAppNewMemberLoginBanner() {
		return appNewMemberLoginBanner;
	}

	public void setAppNewMemberLoginBanner(List<String> appNewMemberLoginBanner) {
		this.appNewMemberLoginBanner = appNewMemberLoginBanner;
	}

	/**
	 * Annotated on the field and on both accessors with the same name, so every path uses the key
	 * useNewVouchCancelRule.
	 */
	@JSONField(name = "useNewVouchCancelRule")
	private boolean useNewVouchCancelRule;

	@JSONField(name = "useNewVouchCancelRule")
	public boolean isUseNewVouchCancelRule() {
		return useNewVouchCancelRule;
	}

	@JSONField(name = "useNewVouchCancelRule")
	public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) {
		this.useNewVouchCancelRule = useNewVouchCancelRule;
	}
}
