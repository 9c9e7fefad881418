/*
 * Binds a list of bargain-hotel cities to rows and shows a letter header only on the first row of
 * each run of equal first letters, so rows are expected to arrive already grouped by letter. The
 * adapter also acts as a LetterSelectedListener: getPositionForSection maps an index-bar letter
 * back to a row by reading each city's jianpin. A first row whose first letter is the 当前位置 marker
 * is the location row. That row shows its pinyin field instead of a city name, and
 * refreshLocationItemIfHave rewrites that field and then redraws. The data list is the caller's
 * own object, read directly on every call.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.BargainHotelCityInfo;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.ArrayList;

public class HotelSpecialOfferCitySelAdapter extends BaseAdapter implements
		LetterSelectedListener {

	/**
	 * Held by reference, so any change the caller makes appears on the next notifyDataSetChanged.
	 */
	private ArrayList<BargainHotelCityInfo> mData;
	private Context mContext;

	public HotelSpecialOfferCitySelAdapter(Context mContext,
			ArrayList<BargainHotelCityInfo> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelSpecialOfferCityView cityView = null;
		// The cast on reuse assumes every recycled view was built by this adapter.
		if (convertView == null) {
			cityView = new HotelSpecialOfferCityView(mContext);
		} else {
			cityView = (HotelSpecialOfferCityView) convertView;
		}
		BargainHotelCityInfo cityInfo = mData.get(position);
		// The location row keeps its display text in the pinyin field, which is the field
		// refreshLocationItemIfHave updates.
		if (cityInfo.getFirstLetter().equals("当前位置")) {
			cityView.cityName.setText(cityInfo.getPinYin());
		} else {
			cityView.cityName.setText(cityInfo.getCityName());
		}

		// A header is shown on row 0 and wherever the first letter differs from the previous
		// row's. For example, letters A, A, B put headers on rows 0 and 2.
		boolean isNeedShowTag = false;
		if (position == 0) {
			isNeedShowTag = true;
		} else {
			BargainHotelCityInfo temp = mData.get(position - 1);
			if (!temp.getFirstLetter().equals(mData.get(position).getFirstLetter())) {
				isNeedShowTag =  true;
			}
		}
		cityView.cityTag.setText(mData.get(position).getFirstLetter());
		// Both the text and the visibility are set on every bind, because a recycled row may still
		// carry an old header.
		cityView.cityTag.setVisibility(isNeedShowTag ? View.VISIBLE : View.GONE);
		return cityView;
	}

	@Override
	public int getPositionForSection(String letter) {
		int position = -1;
		if (letter.equals("当前位置")) {
			position = 0;
		} else {
			for (int i = 0; i < mData.size(); i++) {
				String jainPin = mData.get(i).getJianPin();
				if (null != jainPin && jainPin.length() >= 1) {
					char firstChar = jainPin.toUpperCase().charAt(0);
					if (String.valueOf(firstChar).equals(letter)) {
						position = i;
						break;
					}
				}
			}
		}
		return position;
	}

	/**
	 * Does nothing unless the list is non-null, non-empty and row 0 is the location row.
	 */
	public void refreshLocationItemIfHave(String cityName) {
		if (mData != null && !mData.isEmpty()
				&& mData.get(0).getFirstLetter().equals("当前位置")) {
			mData.get(0).setPinYin(cityName);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inflates the city row layout into itself and keeps its header and name TextViews for direct
	 * access.
	 */
	class HotelSpecialOfferCityView extends LinearLayout {

		public TextView cityTag;
		public TextView cityName;

		public HotelSpecialOfferCityView(Context context) {
			super(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.hotel_specialoffer_city_item, this);
			initViews();
		}

		private void initViews() {
			cityTag = (TextView) findViewById(R.id.hotel_so_cityname_tag);
			cityName = (TextView) findViewById(R.id.hotel_so_cityname);
		}
	}
}
