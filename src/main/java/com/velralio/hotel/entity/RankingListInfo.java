/*
 * Describes a place on one ranking list: the list id and name, a level with its id and name, and
 * the rank, each bound by @JSONField.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 榜单信息
 */
public class RankingListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * level and levelId are Integer, so a missing key stays null and callers must check before
	 * unboxing, whereas id and rank are int and read as 0.
	 */
	private Integer level;
	private Integer levelId;
	private String levelName;
	/**
	 * The rank is kept as received; nothing checks that it is positive.
	 */
	private int rank;

	@JSONField(name = "id")
	public int getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "level")
	public Integer getLevel() {
		return level;
	}

	@JSONField(name = "level")
	public void setLevel(Integer level) {
		this.level = level;
	}

	@JSONField(name = "levelId")
	public Integer getLevelId() {
		return levelId;
	}

	@JSONField(name = "levelId")
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	@JSONField(name = "levelName")
	public String getLevelName() {
		return levelName;
	}

	@JSONField(name = "levelName")
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	@JSONField(name = "rank")
	public int getRank() {
		return rank;
	}

	@JSONField(name = "rank")
	public void setRank(int rank) {
		this.rank = rank;
	}

}
