/*
 * Serializable pair of a description, empty by default, and an int type.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class Op implements Serializable{
	public String des = "";
	public int type;
}
