/*
 * Holds a review's overall score, five category scores and a text description. Scores are
 * BigDecimal so decimal values keep their exact digits; each stays null until set.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 点评评分
 */
public class CommentScore implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 总分
	 */
	private BigDecimal score;
	/**
	 * 地理位置打分
	 */
	private BigDecimal positionScore;
	/**
	 * 设施设备打分
	 */
	private BigDecimal facilityScore;
	/**
	 * 服务质量打分
	 */
	private BigDecimal serviceScore;
	/**
	 * 卫生状况打分
	 */
	private BigDecimal sanitationScore;
	/**
	 * 性价比打分
	 */
	private BigDecimal costScore;
	/***
	 * 点评文字描述
	 */
	private String commentDes;

	/**
	 * Compare scores with compareTo, not equals: new BigDecimal("4.5").equals(new
	 * BigDecimal("4.50")) is false because the scales differ, while compareTo returns 0.
	 */
	public BigDecimal getScore() {
		return score;
	}

	/**
	 * No range check is made, so any value, including null or a negative one, is stored as given.
	 */
	public void setScore(BigDecimal score) {
		this.score = score;
	}

	public BigDecimal getPositionScore() {
		return positionScore;
	}

	public void setPositionScore(BigDecimal positionScore) {
		this.positionScore = positionScore;
	}

	public BigDecimal getFacilityScore() {
		return facilityScore;
	}

	public void setFacilityScore(BigDecimal facilityScore) {
		this.facilityScore = facilityScore;
	}

	public BigDecimal getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(BigDecimal serviceScore) {
		this.serviceScore = serviceScore;
	}

	public BigDecimal getSanitationScore() {
		return sanitationScore;
	}

	public void setSanitationScore(BigDecimal sanitationScore) {
		this.sanitationScore = sanitationScore;
	}

	public BigDecimal getCostScore() {
		return costScore;
	}

	public void setCostScore(BigDecimal costScore) {
		this.costScore = costScore;
	}

	public String getCommentDes() {
		return commentDes;
	}

	public void setCommentDes(String commentDes) {
		this.commentDes = commentDes;
	}

}
