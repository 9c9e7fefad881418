/*
 * City picker adapter that lists CityInfo rows and shows a section header above the first row of
 * each letter group. Hot-city and frequent-city groups keep their full titles. getView formats
 * each name, styling station and 包含 names and appending the three-letter code to others. It
 * decides header visibility by comparing the row's simple letter with the previous row's. As a
 * LetterSelectedListener it maps a side-bar section to a list position through
 * getPositionForSection.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CityInfo;
import com.velralio.hotel.ui.SideBar;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;
import com.velralio.utils.CityDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 酒店选择城市列表adapter(带热门城市和上次搜索城市)
 * 
 * 
 */
public class CustomCitySelectAdapter extends BaseAdapter implements
		LetterSelectedListener {

	/** 数据存储对象 */
	private ArrayList<String> mData = new ArrayList<String>();

	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SEPARATOR = 1;
	private final static int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	private LayoutInflater mInflater;
	private Group<CityInfo> cityInfos;
	private Context context;

	private static final int SEPARATOR = 1;
	private static final int ITEM = 0;

	public CustomCitySelectAdapter(Group<CityInfo> cityArray,
			SideBar letterView, Context context) {
		// A null group becomes an empty one, so getCount starts at zero.
		if (cityArray == null) {
			cityArray = new Group<CityInfo>();
		}
		this.cityInfos = cityArray;
		this.context = context;
		List<String> stringList = new ArrayList<String>();
		for (CityInfo cityInfo : cityArray) {
			String title = cityInfo.getSimpleLetter();
			if (title != null && !stringList.contains(title)) {
				if ("热门".equals(title) || "常用城市".equals(title)) {
					stringList.add(title);
				} else {
					if (title.length() > 0) {
						stringList.add(title.substring(0, 1).toUpperCase());
					}
				}
			}
		}
		String[] cityArrays = new String[stringList.size()];
		stringList.toArray(cityArrays);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Group<CityInfo> getCityInfos() {
		return this.cityInfos;
	}

	/**
	 * 设置城市数组对象。
	 */
	public void setCityInfos(Group<CityInfo> cityInfos) {
		// Unlike the constructor, this keeps a null as is and does not call notifyDataSetChanged.
		this.cityInfos = cityInfos;
	}

	public void addItem(final String item) {
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final String item) {
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 0, so all rows share one recycled layout even though two types
		// are declared.
		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return cityInfos.size();
	}

	@Override
	public CityInfo getItem(int position) {
		return cityInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.groupon_citysele_autotext_item_together, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.textSeparator = (TextView) convertView
					.findViewById(R.id.textSeparator);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityInfo cityInfo = cityInfos.get(position);
		String cityName = cityInfo.getName();
		String threeLetter = "";
		if (!HotelUtils.isEmptyString(cityInfo.getThreeLetter())) {
			threeLetter = cityInfo.getThreeLetter().toUpperCase();
		}
		// For names ending in 站, CityDataUtil styles only the last character.
		if (cityName.endsWith("站")) {
			holder.text.setText(cityName, TextView.BufferType.SPANNABLE);
			CityDataUtil.setSpecialTextColorAndSize(context, holder.text,
					cityName.length() - 1, cityName.length());
		} else if (cityName.contains("包含")) {
			holder.text.setText(cityName, TextView.BufferType.SPANNABLE);
			// For a name like AB包含C, temps[0] is AB, so styling spans from index 1 to the name
			// length, 5.
			String[] temps = cityName.split("包含");
			CityDataUtil.setSpecialTextColorAndSize(context, holder.text,
					temps[0].length() - 1, cityName.length());
		} else if (!HotelUtils.isEmptyString(cityInfo.getThreeLetter())) {
			// Otherwise the upper-cased three-letter code follows in parentheses, so abc becomes
			// (ABC).
			holder.text.setText(cityName + "(" + threeLetter + ")");
		} else {
			holder.text.setText(cityName);
		}
		// The first row always shows its header: hot and frequent titles in full, otherwise the
		// first letter upper-cased.
		if (position == 0) {
			holder.textSeparator.setVisibility(View.VISIBLE);
			if ("热门".equals(cityInfo.getSimpleLetter())
					|| "常用城市".equals(cityInfo.getSimpleLetter())) {
				holder.textSeparator.setText(cityInfo.getSimpleLetter());
			} else {
				if (cityInfo.getSimpleLetter().length() > 0) {
					String comparaString = cityInfo.getSimpleLetter()
							.substring(0, 1).toUpperCase();
					holder.textSeparator.setText(comparaString);
				}
			}
		} else {
			// Later rows compare with the previous row's simple letter; if either letter is empty,
			// header visibility stays as the recycled view had it.
			String sectionString = getItem(position - 1).getSimpleLetter();
			if (HotelUtils.isNotEmpty(sectionString)
					&& HotelUtils.isNotEmpty(cityInfo.getSimpleLetter())) {
				// The header is hidden when either letter is shorter than two characters or both
				// start with the same character, compared case-sensitively; after beijing,
				// changsha shows C, but baoding shows nothing.
				if (cityInfo.getSimpleLetter().length() < 2
						|| sectionString.length() < 2
						|| cityInfo.getSimpleLetter().substring(0, 1)
								.equals(sectionString.substring(0, 1))) {
					holder.textSeparator.setVisibility(View.GONE);
				} else {
					holder.textSeparator.setVisibility(View.VISIBLE);
					String comparaString = cityInfo.getSimpleLetter()
							.substring(0, 1).toUpperCase();
					holder.textSeparator.setText(comparaString);
				}
			}

		}
		return convertView;
	}

	static class ViewHolder {
		public TextView text;
		public TextView textView;
		public TextView textSeparator;
	}

	@Override
	public int getPositionForSection(String section) {
		// Stays -1 when no city matches the section.
		int index = -1;
		// Fixed positions: 热门 maps to 1 and 上次搜索 to 0, whatever the data.
		if (section.equals("热门")) {
			index = 1;
			return index;
		}
		if (section.equals("上次搜索")) {
			index = 0;
			return index;
		}

		for (int i = 0; i < cityInfos.size(); i++) {
			String sectionTemp = cityInfos.get(i).getSimpleLetter();
			if (sectionTemp != null && sectionTemp.length() >= 1) {
				char firstChar = sectionTemp.toUpperCase().charAt(0);
				String fistCharString = String.valueOf(firstChar);
				if (fistCharString.equals(section)) {
					// The result is one past the first match, and section must be a single
					// upper-case character; if the first letter starting with b is at index 3,
					// section B returns 4.
					index = i + 1;
					return index;
				}
			}
		}
		return index;
	}
}
