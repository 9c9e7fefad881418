/*
 * Holds one room type's review summary for fastjson: an id, a name, a good-rating value, good, bad
 * and total comment counts, and a list of CommentTag entries. Each setter only stores its
 * argument, so nothing keeps commentCount equal to goodCount plus badCount or keeps goodRate in
 * line with the counts.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Keys are pinned on the accessors.
 * commentTags has no annotation, so its key follows getCommentTags.
 */
public class HotelRoomType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roomTypeId;
    private String roomTypeName;
    /**
     * The primitive double and int fields default to 0, so a room type whose JSON lacks these keys
     * reads as zero rating and zero comments rather than unknown.
     */
    private double goodRate;
    private int goodCount;
    private int badCount;
    private int commentCount;
    private List<CommentTag> commentTags;
    
   

	/**
	 * Each getter and setter pair carries the same key, so the name used when writing JSON matches
	 * the one used when reading it.
	 */
	@JSONField(name = "roomTypeId")
    public String getRoomTypeId() {
        return roomTypeId;
    }

    @JSONField(name = "roomTypeId")
    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
    
    @JSONField(name = "roomTypeName")
    public String getRoomTypeName() {
        return roomTypeName;
    }

    @JSONField(name = "roomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }
    
    @JSONField(name = "goodRate")
    public double getGoodRate() {
        return goodRate;
    }
    
    @JSONField(name = "goodRate")
    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }
    

    @JSONField(name = "goodCount")
    public int getGoodCount() {
        return goodCount;
    }

    @JSONField(name = "goodCount")
    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
    

    @JSONField(name = "badCount")
    public int getBadCount() {
        return badCount;
    }

    @JSONField(name = "badCount")
    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }
    

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }
    
    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentTag> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(List<CommentTag> commentTags) {
        this.commentTags = commentTags;
    }
    
}
