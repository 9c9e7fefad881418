package com.velralio.hotel.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter that gives access to its data list, so a subclass can replace the rows in place.
 */
public class SpecialSimpleAdapter extends SimpleAdapter {

	private List<? extends Map<String, ?>> mData;

	public SpecialSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		mData = data;
	}

	/** The list the rows are read from. */
	@SuppressWarnings("rawtypes")
	public List getData() {
		return mData;
	}
}
