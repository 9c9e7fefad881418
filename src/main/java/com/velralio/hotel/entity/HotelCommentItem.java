/*
 * Models one hotel review, holding the reviewer, rank, text, time, image paths, useful count,
 * replies, tags, score, room info and source. Most fields are public and can be set directly. The
 * accessors carry @JSONField keys that mostly match the Pascal-case field names, so values move
 * between JSON and the fields unchanged. No accessor validates or transforms anything.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotelCommentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The four rank constants run from 0 to 3 and share UserRank's int type; the setter stores any
	 * int, so a value outside that range is kept as given.
	 */
	public static final int USERRANK_DEF = 0;
	public static final int USERRANK_NEW = 1;
	public static final int UserRank_DAREN = 2;
	public static final int USERRANK_EXPERT = 3;
	public String UserName;
	public int UserRank;
	public String Content;
	public String CommentDateTime;

	/**
	 * Unlike their neighbours, these two lists have package access, so code outside the package
	 * reaches them only through the getters.
	 */
	List<String> SmallImagePath;
	List<String> LargeImagePath;
	public int UsefulCount;
	public List<ReplyMe> Replys;
	/**
	 * isShow and isCommentOpen have no getter, setter or annotation; they start false, and code
	 * changes them by assigning the public field.
	 */
	public boolean isShow;
	public boolean isCommentOpen;
	private CommentScore commentScore;
	public List<CommentTag> commentTags;
	private List<SmallImage> SmallImageInfo;
	private String UserAvatar;
	private boolean Ismarrow;
	public CommentRoomInfo CommentExt;
	public String CommentFrom;

	@JSONField(name = "SmallImageInfo")
	public List<SmallImage> getSmallImageInfo() {
		return SmallImageInfo;
	}

	@JSONField(name = "SmallImageInfo")
	public void setSmallImageInfo(List<SmallImage> smallImageInfo) {
		SmallImageInfo = smallImageInfo;
	}

	@JSONField(name = "UserAvatar")
	public String getUserAvatar() {
		return UserAvatar;
	}

	@JSONField(name = "UserAvatar")
	public void setUserAvatar(String userAvatar) {
		UserAvatar = userAvatar;
	}

	/**
	 * The getter is isIsmarrow because the field is a boolean named Ismarrow; the annotation fixes
	 * the key as Ismarrow whatever name the bean pattern derives.
	 */
	@JSONField(name = "Ismarrow")
	public boolean isIsmarrow() {
		return Ismarrow;
	}

	@JSONField(name = "Ismarrow")
	public void setIsmarrow(boolean ismarrow) {
		Ismarrow = ismarrow;
	}

	@JSONField(name = "CommentExt")
	public CommentRoomInfo getCommentExt() {
		return CommentExt;
	}

	@JSONField(name = "CommentExt")
	public void setCommentExt(CommentRoomInfo commentExt) {
		CommentExt = commentExt;
	}

	@JSONField(name = "CommentFrom")
	public String getCommentFrom() {
		return CommentFrom;
	}

	@JSONField(name = "CommentFrom")
	public void setCommentFrom(String commentFrom) {
		CommentFrom = commentFrom;
	}

	@JSONField(name = "UserName")
	public String getUserName() {
		return UserName;
	}

	@JSONField(name = "UserName")
	public void setUserName(String userName) {
		UserName = userName;
	}

	@JSONField(name = "UserRank")
	public int getUserRank() {
		return UserRank;
	}

	@JSONField(name = "UserRank")
	public void setUserRank(int userRank) {
		UserRank = userRank;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	@JSONField(name = "Content")
	public void setContent(String content) {
		Content = content;
	}

	@JSONField(name = "CommentDateTime")
	public String getCommentDateTime() {
		return CommentDateTime;
	}

	@JSONField(name = "CommentDateTime")
	public void setCommentDateTime(String commentDateTime) {
		CommentDateTime = commentDateTime;
	}

	@JSONField(name = "SmallImagePath")
	public List<String> getSmallImagePath() {
		return SmallImagePath;
	}

	@JSONField(name = "SmallImagePath")
	public void setSmallImagePath(List<String> smallImagePath) {
		SmallImagePath = smallImagePath;
	}

	@JSONField(name = "LargeImagePath")
	public List<String> getLargeImagePath() {
		return LargeImagePath;
	}

	@JSONField(name = "LargeImagePath")
	public void setLargeImagePath(List<String> largeImagePath) {
		LargeImagePath = largeImagePath;
	}

	@JSONField(name = "UsefulCount")
	public int getUsefulCount() {
		return UsefulCount;
	}

	@JSONField(name = "UsefulCount")
	public void setUsefulCount(int usefulCount) {
		UsefulCount = usefulCount;
	}

	@JSONField(name = "Replys")
	public List<ReplyMe> getReplys() {
		return Replys;
	}

	@JSONField(name = "Replys")
	public void setReplys(List<ReplyMe> replys) {
		Replys = replys;
	}

	/**
	 * commentTags is the only lower-case key among these annotated accessors, and it matches the
	 * field name.
	 */
	@JSONField(name = "commentTags")
	public List<CommentTag> getCommentTags() {
		return commentTags;
	}

	@JSONField(name = "commentTags")
	public void setCommentTags(List<CommentTag> commentTags) {
		this.commentTags = commentTags;
	}

	public CommentScore getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(CommentScore commentScore) {
		this.commentScore = commentScore;
	}

}
