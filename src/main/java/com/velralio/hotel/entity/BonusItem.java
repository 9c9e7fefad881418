/*
 * Pairs an integer bonus value with its name as public fields, with no accessors.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 *账户查询返回的红包列表 
 */
public class BonusItem implements Serializable {
	public int bonusValue;
	public String bonusName;
}
