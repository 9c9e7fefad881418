/*
 * Carries one text field, bargainChanceTips, as a plain bean; unlike most neighbouring entities it
 * does not implement Serializable.
 */
package com.velralio.hotel.entity;

public class BargainVerifyResp {
	private String bargainChanceTips;

	public String getBargainChanceTips() {
		return bargainChanceTips;
	}

	public void setBargainChanceTips(String bargainChanceTips) {
		this.bargainChanceTips = bargainChanceTips;
	}
	
	
}
