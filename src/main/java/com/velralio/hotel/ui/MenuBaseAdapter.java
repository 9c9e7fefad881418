/*
 * Gives a HorizontalScrollMenu its item labels and page-change callbacks, and lets the adapter ask
 * that menu to refresh.
 */
package com.velralio.hotel.ui;

import java.util.List;

public abstract class MenuBaseAdapter {

	/**
	 * 回调
	 */
	private HorizontalScrollMenu mHorizontalScrollMenu;
	
	public void setHorizontalScrollMenu(HorizontalScrollMenu menu) {
		this.mHorizontalScrollMenu = menu;
	}

	public void notifyDataSetChanged() {
		// setHorizontalScrollMenu must be called first, or this call throws a
		// NullPointerException.
		mHorizontalScrollMenu.notifyDataSetChanged(this);
	}

	/**
	 * 页面切换
	 */
	public abstract void onPageChanged(int position, boolean isLastPosition);

	public abstract List<String> getMenuItems();

}
