/*
 * Builds one tag view per filter object, choosing its text by runtime type: a FilterTagType or
 * HotelKeyword gives its name, a String is shown as is, and an Integer from 1 to 4 maps to a
 * star-level label. Any other object, or an Integer outside that range, leaves the tag text empty.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterTagType;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class HotelListFilterTagAdapter extends
		CheckableFlowAdapter<Object> {
	private Context	mContext;

	public HotelListFilterTagAdapter(List<Object> objFilterList, Context context) {
		super(objFilterList);
		mContext = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, Object object) {
		// A new view is inflated on every call; nothing is reused between tags.
		View tagView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_filter_tag_item, null);
		TextView tagDes = (TextView) tagView.findViewById(R.id.hotel_filter_tag_des);
		ImageView del = (ImageView) tagView.findViewById(R.id.hotel_filter_tag_del);
		String text = "";
		if (object instanceof FilterTagType) {
			FilterTagType filter = (FilterTagType) object;
			text = filter.getTagName();
		} else if (object instanceof String) {
			text = object.toString();
		} else if (object instanceof Integer) {
			// Text starts empty, so an unmatched integer falls to default and yields an empty tag.
			switch ((Integer) object) {
			case 1:
				text += "经济";
				break;
			case 2:
				text += "三星/舒适";
				break;
			case 3:
				text += "四星/高档";
				break;
			case 4:
				text += "五星/豪华";
				break;
			default:
				break;
			}
		} else if (object instanceof HotelKeyword) {
			HotelKeyword keyword = (HotelKeyword) object;
			text = keyword.getName();
		}
		tagDes.setText(text);
		return tagView;
	}
}
