/*
 * Holds a bargaining prompt text and two integer values, used and discountChance, as a
 * serializable bean. Both ints default to 0 and the prompt to null until set.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class BargainInstructions implements Serializable {
	private String prompt;
	private int used;
	private int discountChance;
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public int getUsed() {
		return used;
	}
	public void setUsed(int used) {
		this.used = used;
	}
	public int getDiscountChance() {
		return discountChance;
	}
	public void setDiscountChance(int discountChance) {
		this.discountChance = discountChance;
	}
	
	
}
