/*
 * Holds two int indexes and a boolean flag array, set together through the three-argument
 * constructor or one at a time through the setters.
 */
package com.velralio.hotel.entity;

/**
 * 浮动价格Object
 */
public class PriceStartObj {

	private int lowindex;

	private int highindex;

	private boolean[] starStates;

	public PriceStartObj() {
		super();
	}

	public PriceStartObj(int lowindex, int highindex, boolean[] starStates) {
		super();
		this.lowindex = lowindex;
		this.highindex = highindex;
		// The array is stored by reference, so later changes the caller makes to its elements show
		// through getStarStates.
		this.starStates = starStates;
	}

	public int getLowindex() {
		return lowindex;
	}

	public void setLowindex(int lowindex) {
		this.lowindex = lowindex;
	}

	public int getHighindex() {
		return highindex;
	}

	public void setHighindex(int highindex) {
		this.highindex = highindex;
	}

	public boolean[] getStarStates() {
		return starStates;
	}

	public void setStarStates(boolean[] starStates) {
		this.starStates = starStates;
	}

}
