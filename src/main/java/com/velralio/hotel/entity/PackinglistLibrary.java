/*
 * Holds categories in the order they are added. getCategories returns the live list, not a copy.
 */
package com.velralio.hotel.entity;

import java.util.ArrayList;
import java.util.List;

public class PackinglistLibrary {
	
	private List<PackinglistCategory> mCategories = new ArrayList<PackinglistCategory>();
	
	public void addCategory(PackinglistCategory category) {
		mCategories.add(category);
	}
	
	public List<PackinglistCategory> getCategories() {
		return mCategories;
	}
}
