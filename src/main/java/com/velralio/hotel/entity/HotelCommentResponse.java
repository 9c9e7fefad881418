/*
 * Holds one reply of hotel reviews: summary text and score, good and bad counts, a list of
 * HotelCommentItem, a total count, error information, room types and detail-page tags. Every value
 * sits in a private field whose getter and setter carry the JSON key. Nothing is computed or
 * checked against another field, so each value is exactly what the payload supplied.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店点评 response
 */
public class HotelCommentResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String CommentDes;
	private String DefaultComment;
	/**
	 * CommentScore here is a double, whereas HotelCommentItem keeps a CommentScore object in a
	 * field of that name.
	 */
	private double CommentScore;
	private int GoodCommentCount;
	private int BadCommentCount;
	private List<HotelCommentItem> comments;
	/**
	 * totalCount is read from its own key and is not tied to comments.size(), so the list can hold
	 * fewer entries than the count states.
	 */
	private int totalCount;
	/**
	 * IsError, ErrorCode and ErrorMessage are stored independently; IsError being false does not
	 * mean the list fields were filled, because no code here links them.
	 */
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;
	private List<HotelRoomType> RoomTypes;

	@JSONField(name = "CommentDes")
	public String getCommentDes() {
		return CommentDes;
	}

	@JSONField(name = "CommentDes")
	public void setCommentDes(String CommentDes) {
		this.CommentDes = CommentDes;
	}

	@JSONField(name = "DefaultComment")
	public String getDefaultComment() {
		return DefaultComment;
	}

	@JSONField(name = "DefaultComment")
	public void setDefaultComment(String DefaultComment) {
		this.DefaultComment = DefaultComment;
	}

	@JSONField(name = "CommentScore")
	public double getCommentScore() {
		return CommentScore;
	}

	@JSONField(name = "CommentScore")
	public void setCommentScore(double CommentScore) {
		this.CommentScore = CommentScore;
	}

	@JSONField(name = "GoodCommentCount")
	public int getGoodCommentCount() {
		return GoodCommentCount;
	}

	@JSONField(name = "GoodCommentCount")
	public void setGoodCommentCount(int goodCommentCount) {
		GoodCommentCount = goodCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public int getBadCommentCount() {
		return BadCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public void setBadCommentCount(int badCommentCount) {
		BadCommentCount = badCommentCount;
	}

	@JSONField(name = "comments")
	public List<HotelCommentItem> getComments() {
		return comments;
	}

	@JSONField(name = "comments")
	public void setComments(List<HotelCommentItem> comments) {
		this.comments = comments;
	}

	@JSONField(name = "totalCount")
	public int getTotalCount() {
		return totalCount;
	}

	@JSONField(name = "totalCount")
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	/**
	 * This key is lower-case roomTypes, unlike the capitalised field RoomTypes and the other keys
	 * in this class.
	 */
	@JSONField(name = "roomTypes")
	public List<HotelRoomType> getRoomTypes() {
		return RoomTypes;
	}

	@JSONField(name = "roomTypes")
	public void setRoomTypes(List<HotelRoomType> roomTypes) {
		RoomTypes = roomTypes;
	}

	/**
	 * Although it is declared after the methods, this field is handled like the others, and its
	 * accessors bind it to the key hotelDetailPageTags.
	 */
	private List<HotelDetailPageTag> hotelDetailPageTags;

	@JSONField(name = "hotelDetailPageTags")
	public List<HotelDetailPageTag> getHotelDetailPageTags() {
		return hotelDetailPageTags;
	}

	@JSONField(name = "hotelDetailPageTags")
	public void setHotelDetailPageTags(
			List<HotelDetailPageTag> hotelDetailPageTags) {
		this.hotelDetailPageTags = hotelDetailPageTags;
	}

}
