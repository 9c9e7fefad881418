/*
 * Base adapter that holds a selected position, starting at 0, and makes subclasses implement
 * setSelection.
 */
package com.velralio.hotel.adapter;

import android.widget.BaseAdapter;

/**
 * 能有选择的Adapter
 * 
 */
public abstract class BaseSelectionAdapter extends BaseAdapter {
	public int selection; // 选中的位置

	public BaseSelectionAdapter() {
		super();
		selection = 0;
	}

	public abstract void setSelection(int selection);
}
