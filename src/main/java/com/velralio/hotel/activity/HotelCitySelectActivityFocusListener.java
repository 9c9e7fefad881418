/*
 * Reacts to the city search box gaining focus on the owning HotelCitySelectActivity. It hides the
 * back button, shows the cancel control and the search background, opens the soft keyboard for the
 * search field and records a click event.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velralio.android.hotel.R;
import com.velralio.utils.MVTTools;

class HotelCitySelectActivityFocusListener implements View.OnFocusChangeListener {
	final HotelCitySelectActivity activity;

	HotelCitySelectActivityFocusListener(HotelCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus changes nothing here, so the views stay as this branch left them.
		if (hasFocus) {
			activity.findViewById(R.id.common_head_back).setVisibility(View.GONE);
			activity.city_select_search_cancel.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.layout_search_background).setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) activity.m_searchEditText.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
			imm.showSoftInput(activity.m_searchEditText, 1);
			MVTTools.recordClickEvent("destPage", "des_searchbox");
		}
	}

}
