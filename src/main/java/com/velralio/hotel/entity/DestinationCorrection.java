/*
 * Carries correction options for a destination search term: the region, the user's query and the
 * suggested region results.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地纠错 目的地词条不符合规则时返回纠错选项
 */

public class DestinationCorrection implements Serializable {
	
	public DestinationCorrection() {
	}
	
    private static final long serialVersionUID = 1L;
    
    /**
     * 酒店所在的目的地.
     */
    public int regionId;
    
    /**
     * 用户查询词
     */
    public String query;
    /**
     * 纠错结果集
     */
    public List<RegionResult> correctItems;
    
    /**
     * The fields are lowercase, but the accessors are annotated RegionId, Query and CorrectItems,
     * so JSON with those capitalized keys binds through the setters; when keys are absent,
     * regionId reads 0 and the others null.
     */
    @JSONField(name="RegionId")
    public int getRegionId() {
		return regionId;
	}
    @JSONField(name="RegionId")
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
    @JSONField(name="Query")
    public String getQuery() {
		return query;
	}
    @JSONField(name="Query")
	public void setQuery(String query) {
		this.query = query;
	}
    @JSONField(name="CorrectItems")
	public List<RegionResult> getCorrectItems() {
		return correctItems;
	}
	@JSONField(name="CorrectItems")
	public void setCorrectItems(List<RegionResult> correctItems) {
		this.correctItems = correctItems;
	}
    
    
}
