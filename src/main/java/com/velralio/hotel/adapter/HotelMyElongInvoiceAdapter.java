/*
 * Serves pages to a fragment pager from a caller-supplied list, where each page position is the
 * list index and a null list gives no pages.
 */
package com.velralio.hotel.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.velralio.hotel.base.FragmentPagerAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;

import java.util.List;

public class HotelMyElongInvoiceAdapter extends FragmentPagerAdapter {

	/**
	 * Stored as passed, so the list order is the page order.
	 */
	List<PluginBaseNetFragment> fragmentList;

	public HotelMyElongInvoiceAdapter(FragmentManager fm, List<PluginBaseNetFragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {

		// A null or empty list returns null. Otherwise, an out-of-range position throws from get.
		if (fragmentList != null && fragmentList.size() > 0) {
			return fragmentList.get(position);
		}

		return null;
	}

	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragmentList != null ? fragmentList.size() : 0;
	}
}
