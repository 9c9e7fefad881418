/*
 * Describes one nearby food or sightseeing place: name, address, labels, distance, image, score,
 * average price and currency symbol, each bound by @JSONField to the key of the same name. The
 * type code tells which kind the entry is, as the class comment lists, but nothing here checks it
 * against those values. Numbers are primitives, so missing keys read as 0, while the strings and
 * the label list stay null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 周边美食或景点（type 11 美食，13 景点）
 */
public class PositionNearByMeiShiAndJingDian implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String positionName;
	private String address;
	/**
	 * Labels keep the order of the JSON array, and the list is stored as the same object it was
	 * given.
	 */
	private List<String> labels;
	private String distance;
	private String imageUrl;
	/**
	 * The score is a double so ratings can have fractions; scoreContent holds separate display
	 * text and is not derived from the score.
	 */
	private double commentScore;
	/**
	 * The average price is a whole number with no currency of its own; currencySymbol supplies the
	 * currency, so displaying a price means joining the two.
	 */
	private int averagePrice;
	private String currencySymbol;
	private String scoreContent;

	@JSONField(name = "type")
	public int getType() {
		return type;
	}

	@JSONField(name = "type")
	public void setType(int type) {
		this.type = type;
	}

	@JSONField(name = "positionName")
	public String getPositionName() {
		return positionName;
	}

	@JSONField(name = "positionName")
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	@JSONField(name = "address")
	public String getAddress() {
		return address;
	}

	@JSONField(name = "address")
	public void setAddress(String address) {
		this.address = address;
	}

	@JSONField(name = "labels")
	public List<String> getLabels() {
		return labels;
	}

	@JSONField(name = "labels")
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	@JSONField(name = "distance")
	public String getDistance() {
		return distance;
	}

	@JSONField(name = "distance")
	public void setDistance(String distance) {
		this.distance = distance;
	}

	@JSONField(name = "imageUrl")
	public String getImageUrl() {
		return imageUrl;
	}

	@JSONField(name = "imageUrl")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@JSONField(name = "commentScore")
	public double getCommentScore() {
		return commentScore;
	}

	@JSONField(name = "commentScore")
	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}

	@JSONField(name = "averagePrice")
	public int getAveragePrice() {
		return averagePrice;
	}

	@JSONField(name = "averagePrice")
	public void setAveragePrice(int averagePrice) {
		this.averagePrice = averagePrice;
	}

	@JSONField(name = "currencySymbol")
	public String getCurrencySymbol() {
		return currencySymbol;
	}

	@JSONField(name = "currencySymbol")
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	@JSONField(name = "scoreContent")
	public String getScoreContent() {
		return scoreContent;
	}

	@JSONField(name = "scoreContent")
	public void setScoreContent(String scoreContent) {
		this.scoreContent = scoreContent;
	}

}
