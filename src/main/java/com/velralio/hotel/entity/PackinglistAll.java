/*
 * Parses a response object holding an error code, an error message and a "packingList" array into
 * a list of PackingListItem. Each array element is handed to the PackingListItem JSON constructor.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class PackinglistAll {
	
	public static final String TAG ="PackinglistAll";
	private String ErrorCode;
	private String ErrorMessage;
	private List<PackingListItem> packingListItems = new ArrayList<PackingListItem>();
	public PackinglistAll()
	{
		packingListItems = new ArrayList<PackingListItem>();
	}
	
	public PackinglistAll(JSONObject jsonObj)
	{
		try {
			ErrorCode = jsonObj.getString("ErrorCode");
			ErrorMessage = jsonObj.getString("ErrorMessage");
			
			
			JSONArray packingListArr = jsonObj.getJSONArray("packingList");
			// A missing "packingList" key gives a null array and so an empty list.
			int count = packingListArr == null ? 0 : packingListArr.size();
			packingListItems = new ArrayList<PackingListItem>();
			
			for(int i=0;i< count;i++)
			{
				PackingListItem item = new PackingListItem(packingListArr.getJSONObject(i));
				packingListItems.add(item);
			}
			
		} catch (JSONException e) {
			// If a JSONException is thrown, items parsed before it stay in the list.
			LogWriter.logException(TAG, "", e);
		}
		
	}
	/**
	 * Returns the live list; adding to it changes this object.
	 */
	public List<PackingListItem> getPackingListItems() {
		return packingListItems;
	}
	public void addPackingListItems(PackingListItem packingListItem) {
		this.packingListItems.add(packingListItem);
	}
	
	public void addPackingListItemsCollection(List<PackingListItem> packingListItems)
	{
		this.packingListItems.addAll(packingListItems);
	}

}
