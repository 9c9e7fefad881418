/*
 * Holds a list of guide-book comments and a total count, both bound to lower-case JSON keys.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 攻略的点评列表
 */
public class CommentsOfGuideBook implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 点评信息
	 */
	private List<CommentItem> comments;

	/**
	 * 获取条数
	 */
	private int total;

	@JSONField(name = "comments")
	public List<CommentItem> getComments() {
		return comments;
	}

	@JSONField(name = "comments")
	public void setComments(List<CommentItem> comments) {
		this.comments = comments;
	}

	/**
	 * total is stored on its own; nothing here keeps it equal to comments.size().
	 */
	@JSONField(name = "total")
	public int getTotal() {
		return total;
	}

	@JSONField(name = "total")
	public void setTotal(int total) {
		this.total = total;
	}
}
