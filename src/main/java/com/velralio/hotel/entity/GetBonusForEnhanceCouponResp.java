/*
 * Fastjson response model holding a bonus id and a list of success texts. Each getter and setter
 * pair carries a JSONField name, so the JSON keys stay bonusId and recieveSuccessDes even if the
 * Java properties are renamed.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 领取增强券红包的返回
 */
public class GetBonusForEnhanceCouponResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bonusId;
	/**
	 * Stays null when the payload has no such key; the setter stores the given list itself.
	 */
	private List<String> recieveSuccessDes;

	@JSONField(name = "bonusId")
	public String getBonusId() {
		return bonusId;
	}

	@JSONField(name = "bonusId")
	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	@JSONField(name = "recieveSuccessDes")
	public List<String> getRecieveSuccessDes() {
		return recieveSuccessDes;
	}

	@JSONField(name = "recieveSuccessDes")
	public void setRecieveSuccessDes(List<String> recieveSuccessDes) {
		this.recieveSuccessDes = recieveSuccessDes;
	}

}
