/*
 * Holds one nearby transport place. The name and distance come from JSON, while the style and two
 * icon types are set locally by page code. The local accessors carry @JSONField with serialize and
 * deserialize turned off, so those values are never written to JSON or read from it.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 周边交通位置。positionType/positionTypeV2 不来自服务端，由页面给每组第一项设上以显示图标，
 * 其余项保持 NONE；style 为 1 表示该组最后一项（画分隔线）。
 */
public class PositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A four-constant icon set; PositionTypeV2 is a separate eight-constant set, and the two are
	 * stored independently of each other.
	 */
	public enum PositionType {
		SUBWAY, RAILWAY, AIRPORT, NONE
	}

	public enum PositionTypeV2 {
		AIRPORT, RAILWAY, BUS, SUBWAY, SCENERY, COLLEGE, HOSPITAL, NONE
	}

	private String positionName;
	/**
	 * Distance is plain text as received; no unit or number parsing happens here.
	 */
	private String distance;
	private int style;
	/**
	 * Both icon types start at NONE, so entries the page never marks show no icon.
	 */
	private PositionType positionType = PositionType.NONE;
	private PositionTypeV2 positionTypeV2 = PositionTypeV2.NONE;

	@JSONField(name = "positionName")
	public String getPositionName() {
		return positionName;
	}

	@JSONField(name = "positionName")
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	@JSONField(name = "distance")
	public String getDistance() {
		return distance;
	}

	@JSONField(name = "distance")
	public void setDistance(String distance) {
		this.distance = distance;
	}

	@JSONField(serialize = false, deserialize = false)
	public int getStyle() {
		return style;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setStyle(int style) {
		this.style = style;
	}

	@JSONField(serialize = false, deserialize = false)
	public PositionType getPositionType() {
		return positionType;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setPositionType(PositionType positionType) {
		this.positionType = positionType;
	}

	@JSONField(serialize = false, deserialize = false)
	public PositionTypeV2 getPositionTypeV2() {
		return positionTypeV2;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setPositionTypeV2(PositionTypeV2 positionTypeV2) {
		this.positionTypeV2 = positionTypeV2;
	}
}
