/*
 * Binds city suggestion results to rows without letter headers. Each row's tap is forwarded to the
 * parent AdapterView as an item click, so the list's own item-click handling receives it.
 * Index-bar lookup maps 上次搜索 to row 0 and 热门 to row 1. Any other letter goes to the first row
 * whose jianpin starts with that letter. The data list is the caller's object, held by reference.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.BargainHotelCityInfo;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.ArrayList;

/**
 * 特惠输入联想 adapter
 */
public class HotelSpecialOfferCitySelSuggestAdapter extends BaseAdapter implements
		LetterSelectedListener {

	/**
	 * Shared with the caller; changes show after notifyDataSetChanged.
	 */
	private ArrayList<BargainHotelCityInfo> mData;
	private Context mContext;

	public HotelSpecialOfferCitySelSuggestAdapter(Context mContext,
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		HotelSpecialOfferCityView cityView;
		if (convertView == null) {
			cityView = new HotelSpecialOfferCityView(mContext);
		} else {
			// The cast assumes recycled views come from this adapter.
			cityView = (HotelSpecialOfferCityView) convertView;
		}
		BargainHotelCityInfo cityInfo = mData.get(position);
		cityView.cityName.setText(cityInfo.getCityName());

		// The tag is hidden on every bind, so a recycled row never shows a stale header.
		cityView.cityTag.setVisibility(View.GONE);
		// A new listener is made on each bind and captures this row's position. It calls
		// performItemClick with id 0, and the cast requires the parent to be an AdapterView.
		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				AdapterView listView = (AdapterView) parent;
				listView.performItemClick(v, position, 0);
			}
		};
		if(onClickListener instanceof View.OnClickListener){
			// The click handler is registered wrapped in OnClickListenerAgent.
			cityView.setOnClickListener(new OnClickListenerAgent(onClickListener,"com.velralio.android.hotel"));
		}
		else{
			cityView.setOnClickListener(onClickListener);
		}
		return cityView;
	}

	/**
	 * The two labelled sections return fixed rows 0 and 1 whatever the data holds. Other letters
	 * use the first jianpin match, or -1 if none matches. For example, "C" with "cd" first at row
	 * 5 gives 5.
	 */
	@Override
	public int getPositionForSection(String letter) {
		int position = -1;
		if (letter.equals("上次搜索")) {
			position = 0;
		} else if(letter.equals("热门")) {
			position = 1;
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
	 * Inflates the shared city row layout and exposes its two TextViews.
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
