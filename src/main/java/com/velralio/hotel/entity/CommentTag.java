/*
 * Serializable value for a comment tag, identified by the mainId and subId pair, with its name,
 * markName, polarity, comment count and a start and end position. Each value is a plain int or
 * string copied from the JSON key of the same name, and the class neither checks nor computes
 * anything.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 点评标签
 */
public class CommentTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mainId;
	private int subId;
	private String name;
	private String markName;
	/**
	 * polarity takes any int the response sends.
	 */
	private int polarity;
	/**
	 * This stays 0 when the key is absent, because the setter is then never called.
	 */
	private int commentCount;
	/**
	 * startPosition and endPosition are stored separately, and nothing here requires start to be
	 * no greater than end.
	 */
	private int startPosition;
	private int endPosition;

	@JSONField(name = "mainId")
	public int getMainId() {
		return mainId;
	}

	@JSONField(name = "mainId")
	public void setMainId(int mainId) {
		this.mainId = mainId;
	}

	@JSONField(name = "subId")
	public int getSubId() {
		return subId;
	}

	@JSONField(name = "subId")
	public void setSubId(int subId) {
		this.subId = subId;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "markName")
	public String getMarkName() {
		return markName;
	}

	@JSONField(name = "markName")
	public void setMarkName(String markName) {
		this.markName = markName;
	}

	@JSONField(name = "polarity")
	public int getPolarity() {
		return polarity;
	}

	@JSONField(name = "polarity")
	public void setPolarity(int polarity) {
		this.polarity = polarity;
	}

	@JSONField(name = "commentCount")
	public int getCommentCount() {
		return commentCount;
	}

	@JSONField(name = "commentCount")
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	@JSONField(name = "startPosition")
	public int getStartPosition() {
		return startPosition;
	}

	@JSONField(name = "startPosition")
	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	@JSONField(name = "endPosition")
	public int getEndPosition() {
		return endPosition;
	}

	@JSONField(name = "endPosition")
	public void setEndPosition(int endPosition) {
		this.endPosition = endPosition;
	}

}
