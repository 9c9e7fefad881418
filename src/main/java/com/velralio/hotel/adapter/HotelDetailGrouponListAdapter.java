/*
 * Shows a hotel's group-buy deals as list rows, collapsed to the first three until the user
 * expands them. setShowInfos copies either the response's whole deal list or its first
 * DEFAULT_SHOW_COUNT entries into showInfos, which drives getCount and each row's data. getView
 * inflates a row view once, caches its children in a GrouponHolder, and then setChildViewData
 * fills them. The third row carries a show-more button: its click sets isShowMore, rebuilds
 * showInfos and refreshes the list. isShowMore is never cleared, so once expanded the list stays
 * expanded even after a new response is set.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelGroupOnInfo;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 详情页团购项appadapter类
 *
 */
public class HotelDetailGrouponListAdapter extends BaseAdapter {
	/**
	 * Number of deals shown before expansion. The show-more button is tied to index 2, the last of
	 * these rows, so this value and that index must change together.
	 */
	private static final int DEFAULT_SHOW_COUNT=3;
	private Context context;
	private HotelDetailsResponse response;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private boolean isShowMore=false;
	/**
	 * Rows actually displayed. It always holds a prefix of the response's deal list and is rebuilt
	 * in place rather than replaced.
	 */
	private ArrayList<HotelGroupOnInfo> showInfos=new ArrayList<HotelGroupOnInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public HotelDetailGrouponListAdapter(Context context,HotelDetailsResponse response) {
		super();
		this.context = context;
		this.response = response;
		inflater=LayoutInflater.from(context);
		this.options= HotelProductHelper.getImageOptionsDefault();
		// Requires response and its deal list to be non-null, since setShowInfos reads the list's
		// size at once.
		setShowInfos();
		
	}

	@Override
	public int getCount() {
		return showInfos.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Deals are not exposed through the adapter. setChildViewData reads them from showInfos by
		// position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the layout params on the row's XML root are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.hotel_detail_group_item, null);
			GrouponHolder holder = new GrouponHolder();
			bindGrouponHolder(convertView, holder);
			convertView.setTag(holder);
		}
		GrouponHolder holder = (GrouponHolder) convertView.getTag();
		setChildViewData(holder,position);
		
		return convertView;
	}
	@SuppressWarnings("deprecation")
	private void setChildViewData(GrouponHolder holder, int position) {
		final HotelGroupOnInfo hotelGroupOnInfo= showInfos.get(position);
		imageLoader.displayImage(hotelGroupOnInfo.getCoverPicUrl(), holder.hotel_detail_groupon_img, options);//加载优惠券图片
		holder.hotel_detail_groupon_title.setText(hotelGroupOnInfo.getRoomTypeName());//设置优惠券标题
		
		// The total price is passed through HotelUtils and turned into text by concatenating an
		// empty string.
		holder.hotel_detail_groupon_startprice.setText(HotelUtils.convertToDoubleAndThenToInteger(hotelGroupOnInfo.getTotalPrice())+"");
		holder.hotel_detail_groupon_rateplanname.setText(hotelGroupOnInfo.getRatePlanName());//优惠券描述
		
		// The button shows only while collapsed, only when there are more deals than fit, and only
		// on the third row. Example: with 5 deals collapsed, rows 0-2 are shown and row 2 gets the
		// button. With exactly 3 deals the size check fails and no button appears.
		if (!isShowMore&&response.getHotelGroupOnInfo().size()>DEFAULT_SHOW_COUNT&&position==2) {
			holder.hotel_detail_groupon_showmore.setVisibility(View.VISIBLE);
			holder.hotel_detail_groupon_showmore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowMore=true;
					setShowInfos();
					// After expansion the condition above is false for every row, so the button is
					// hidden on the redraw.
					notifyDataSetChanged();
				}
			}, "com.velralio.android.hotel"));
		}else {
			// Rows are recycled, so the button must be hidden explicitly on every other row.
			holder.hotel_detail_groupon_showmore.setVisibility(View.GONE);
		}
		
		// 团购区域的点击暂不处理，仅拦截点击
		holder.hotel_detail_room_list_group.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, "com.velralio.android.hotel"));
	}
	
	private void bindGrouponHolder(View convertView, GrouponHolder holder) {
		holder.hotel_detail_groupon_img=(ImageView) convertView.findViewById(R.id.hotel_detail_groupon_img);//优惠券图片
		holder.hotel_detail_groupon_title=(TextView) convertView.findViewById(R.id.hotel_detail_groupon_title);//优惠券标题
		holder.hotel_detail_groupon_price_currency=(TextView) convertView.findViewById(R.id.hotel_detail_groupon_price_currency);//货币单位
		holder.hotel_detail_groupon_startprice=(TextView) convertView.findViewById(R.id.hotel_detail_groupon_startprice);
		holder.hotel_detail_groupon_rateplanname=(TextView) convertView.findViewById(R.id.hotel_detail_groupon_rateplanname);//优惠券描述
		holder.hotel_detail_groupon_floor=(TextView) convertView.findViewById(R.id.hotel_detail_groupon_floor);//优惠券楼层位置
		
		holder.hotel_detail_groupon_showmore=(LinearLayout) convertView.findViewById(R.id.hotel_detail_groupon_showmore);//展示更多的按钮
		holder.hotel_detail_room_list_group=(RelativeLayout) convertView.findViewById(R.id.hotel_detail_room_list_group);//团购的区域
		
	}

	/**
	 * The rows and the show-more check both read the new response at once.
	 */
	public void setHotelDetailResponse(HotelDetailsResponse m_hotelDetailsInfo) {
		// Only rebuilds showInfos and does not call notifyDataSetChanged, so a caller must do that
		// to redraw. isShowMore keeps its value across responses.
		this.response=m_hotelDetailsInfo;
		setShowInfos();
	}
	
	private void setShowInfos(){
		showInfos.clear();
		// Deal lists with DEFAULT_SHOW_COUNT entries or fewer are copied whole, so the loop below
		// never indexes past the end.
		if (isShowMore || response.getHotelGroupOnInfo().size()<=DEFAULT_SHOW_COUNT) {
			showInfos.addAll(response.getHotelGroupOnInfo());
		}else {
			for (int i = 0; i < DEFAULT_SHOW_COUNT; i++) {
				showInfos.add(response.getHotelGroupOnInfo().get(i));
			}
		}
		
	}
	
	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById. The currency
	 * and floor views are looked up but not filled by setChildViewData.
	 */
	class GrouponHolder {
		ImageView hotel_detail_groupon_img;
		TextView hotel_detail_groupon_title;
		TextView hotel_detail_groupon_price_currency;
		TextView hotel_detail_groupon_startprice;
		TextView hotel_detail_groupon_rateplanname;
		TextView hotel_detail_groupon_floor;
		LinearLayout hotel_detail_groupon_showmore;
		RelativeLayout hotel_detail_room_list_group;
	}

}
