/*
 * A packing-list entry with a name, three integer flags and a list of PackinglistCategory objects.
 * It can be built from a fastjson object, which also parses each category, or built by hand and
 * filled with addCategory and addCategories. deepClone copies the entry and its categories
 * together through Java serialization.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackingListItem implements Cloneable,Serializable{
	
	public static final String TAG= "PackingListItem";
	private String name;
	private int isAlwaysUsed =0;
	private int isFix =0;
	private int color =0;
	/**
	 * The initializer keeps the list non-null even when JSON parsing fails before a new list is
	 * assigned.
	 */
	private List<PackinglistCategory> categoryList = new ArrayList<PackinglistCategory>();
	public PackingListItem()
	{
		categoryList = new ArrayList<PackinglistCategory>();
	}
	
	public PackingListItem(JSONObject jsonObj)
	{
		try {
			// packageinglist  parse
			name = jsonObj.getString("name");
			// Each numeric field arrives as a string. A missing (null) or blank value keeps the
			// default 0; for example "isFix":" " leaves 0, and "isFix":"3" gives 3.
			String temp = jsonObj.getString("isAlwaysUsed");
			if(temp !=null && !temp.trim().equals(""))
			{
				// Non-numeric text makes parseInt throw NumberFormatException, which the
				// JSONException handler below does not catch.
				isAlwaysUsed = Integer.parseInt(temp);
			}

			temp = jsonObj.getString("isFix");
			if(temp!=null && !temp.trim().equals(""))
			{
				isFix = Integer.parseInt(temp);
			}
			
			temp = jsonObj.getString("color");
			if(temp != null && !temp.trim().equals(""))
			{
				color = Integer.parseInt(temp);
			}
			
			
			JSONArray cateArr = jsonObj.getJSONArray("categoryList");
			
			// A missing "categoryList" key makes getJSONArray return null, so the count is 0 and
			// the list stays empty.
			int count = cateArr == null ? 0 : cateArr.size();
			categoryList = new ArrayList<PackinglistCategory>();
			for(int i=0;i<count;i++)
			{
				PackinglistCategory category = new PackinglistCategory(cateArr.getJSONObject(i));
				categoryList.add(category);
			}
		} catch (JSONException e) {
			// On a parse error, fields already read keep their values and the rest keep their
			// defaults.
			LogWriter.logException(TAG, "", e);
		}
		
	}
	
	public PackingListItem(String name,int isAlwaysUsed, int isFix, int color)
	{
		this.name = name;
		this.isAlwaysUsed = isAlwaysUsed;
		this.isFix = isFix;
		this.color = color ;
		categoryList = new ArrayList<PackinglistCategory>();
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsAlwaysUsed() {
		return isAlwaysUsed;
	}

	public void setIsAlwaysUsed(int isAlwaysUsed) {
		this.isAlwaysUsed = isAlwaysUsed;
	}

	public int getIsFix() {
		return isFix;
	}

	public void setIsFix(int isFix) {
		this.isFix = isFix;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void addCategory(PackinglistCategory category)
	{
		categoryList.add(category);
	}
	
	public void addCategories(List<PackinglistCategory> categories)
	{
		categoryList.addAll(categories);
	}
	
	/**
	 * Returns the live list, so changes made by callers change this item.
	 */
	public List<PackinglistCategory> getCategoryList() {
		return categoryList;
	}

	/**
	 * The list is stored as given; passing null makes later addCategory calls throw
	 * NullPointerException.
	 */
	public void setCategoryList(List<PackinglistCategory> categoryList) {
		this.categoryList = categoryList;
	}
	
	/**
	 * 深度clone
	 */
	public Object deepClone() throws IOException, ClassNotFoundException
	{
		    // 将对象写到流里
	        ByteArrayOutputStream bo = new ByteArrayOutputStream();
	        ObjectOutputStream oo = new ObjectOutputStream(bo);
	        oo.writeObject(this);

	        // 从流里读出来
	        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
	        ObjectInputStream oi = new ObjectInputStream(bi);
	        return (oi.readObject());
	}

}
