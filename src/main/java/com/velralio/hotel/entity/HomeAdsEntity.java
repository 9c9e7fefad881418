/*
 * Fastjson model holding two independent lists of the same Page type under keys pages and
 * searchEggs. Either may be null while the other is set, since each is bound and stored on its
 * own.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位
 */
public class HomeAdsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Page> pages;
	private List<Page> searchEggs;

	@JSONField(name = "pages")
	public List<Page> getPages() {
		return pages;
	}

	@JSONField(name = "pages")
	public void setPages(List<Page> pages) {
		this.pages = pages;
	}

	@JSONField(name = "searchEggs")
	public List<Page> getSearchEggs() {
		return searchEggs;
	}

	@JSONField(name = "searchEggs")
	public void setSearchEggs(List<Page> searchEggs) {
		this.searchEggs = searchEggs;
	}

}
