/*
 * Wraps the list of international area codes. JSONField binds both accessors to the
 * areaCodeEntities key, so renaming the property leaves the JSON name unchanged.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 国际区号列表
 */
public class AreaCodeListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AreaCodeEntity> areaCodeEntities;

	@JSONField(name = "areaCodeEntities")
	public List<AreaCodeEntity> getAreaCodeEntities() {
		return areaCodeEntities;
	}

	@JSONField(name = "areaCodeEntities")
	public void setAreaCodeEntities(List<AreaCodeEntity> areaCodeEntities) {
		this.areaCodeEntities = areaCodeEntities;
	}

}
