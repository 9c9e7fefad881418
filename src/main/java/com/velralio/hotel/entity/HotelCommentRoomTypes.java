/*
 * Fastjson model that carries room types and one CommentScore together, under keys roomTypes and
 * commentScore.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 点评的房型和评分
 */
public class HotelCommentRoomTypes implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HotelRoomType> roomTypes;
	/**
	 * Null when the payload has no commentScore key; no default object is created.
	 */
	private CommentScore commentScore;

	@JSONField(name = "roomTypes")
	public List<HotelRoomType> getRoomTypes() {
		return roomTypes;
	}

	@JSONField(name = "roomTypes")
	public void setRoomTypes(List<HotelRoomType> roomTypes) {
		this.roomTypes = roomTypes;
	}

	@JSONField(name = "commentScore")
	public CommentScore getCommentScore() {
		return commentScore;
	}

	@JSONField(name = "commentScore")
	public void setCommentScore(CommentScore commentScore) {
		this.commentScore = commentScore;
	}

}
