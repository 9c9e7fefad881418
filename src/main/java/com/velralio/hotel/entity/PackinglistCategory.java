/*
 * A named category holding a list of PackinglistLeaf items. It can be parsed from a fastjson
 * object, where each "itemList" element becomes a leaf, or built by hand and edited with the add
 * and remove methods. deepClone serializes it to copy the category and its leaves together.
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

/**
 * 分类
 */
public class PackinglistCategory implements  Cloneable ,Serializable  {
	
	public static final String TAG = "PackinglistCategory";
	private String name;
	/**
	 * The initializer keeps the list non-null if JSON parsing fails before the new list is
	 * assigned.
	 */
	private List<PackinglistLeaf> itemList = new ArrayList<PackinglistLeaf>();
	
	public PackinglistCategory()
	{
		itemList = new ArrayList<PackinglistLeaf>();
	}
	
	public PackinglistCategory(String name)
	{
		this.name = name;
		itemList = new ArrayList<PackinglistLeaf>();
	}
	
	public PackinglistCategory(JSONObject jsonObj)
	{
		try {
			name = jsonObj.getString("name");
			
			
			JSONArray itemArr = jsonObj.getJSONArray("itemList");
			
			// A missing "itemList" key makes getJSONArray return null, so the count is 0 and no
			// leaves are added.
			int count = itemArr == null ? 0 : itemArr.size();
			itemList = new ArrayList<PackinglistLeaf>();
			for(int i=0;i<count;i++)
			{
				PackinglistLeaf leafItem = new PackinglistLeaf(itemArr.getJSONObject(i));
				itemList.add(leafItem);
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		
	}

	public void addItem(PackinglistLeaf item)
	{
		itemList.add(item);
	}
	
	public void addItems(List<PackinglistLeaf> items)
	{
		itemList.addAll(items);
	}
	
	/**
	 * Returns the live list; changes made by callers change this category.
	 */
	public List<PackinglistLeaf> getItemList() {
		return itemList;
	}

	public void setItemList(List<PackinglistLeaf> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void removeItem(PackinglistLeaf item)
	{
		// Removes only the first element equal to item by equals; nothing happens if none matches.
		itemList.remove(item);
	}
	
	public void removeItemAtIndex(int index)
	{
		// An int argument picks List.remove(int), not remove(Object). An index outside 0 to size-1
		// throws IndexOutOfBoundsException.
		itemList.remove(index);
	}
	
	/**
	 * Copies through a byte array, so PackinglistLeaf objects must be Serializable. The result
	 * needs a cast.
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
