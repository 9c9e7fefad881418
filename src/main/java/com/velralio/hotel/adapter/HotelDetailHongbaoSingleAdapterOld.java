/*
 * Lists hongbao items as rows, each with a name, validity date, optional introduction, face value
 * and receive control. Row views are inflated once and recycled, but their child views are looked
 * up again on every getView call. Items already received show grey price text, a received icon and
 * a remark. Other items show a receive button that hands the item and its position to the
 * activity's requestHongbaoReceive and records a click event.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelDetailsActivityOld;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.util.List;

/**
 * 单张红包适配类
 */
public class HotelDetailHongbaoSingleAdapterOld extends BaseAdapter {
	private static final String TAG = "HotelDetailHongbaoSingleAdapterOld";
	private HotelDetailsActivityOld mContext;
	/**
	 * Held by reference, not copied, and must be non-null because getCount reads its size.
	 */
	private List<HotelHongbaoItem> hongbaoInfos;

	public HotelDetailHongbaoSingleAdapterOld(HotelDetailsActivityOld context,List<HotelHongbaoItem> hongbaoInfos) {
		this.mContext = context;
		this.hongbaoInfos = hongbaoInfos;
	}

	public int getCount() {
		return hongbaoInfos.size();
	}

	public Object getItem(int position) {
		return hongbaoInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// When the list is null or empty, convertView is returned unfilled. With a non-empty list,
		// every row is bound.
		if(hongbaoInfos!=null && hongbaoInfos.size()>=1){
			if(convertView==null){
				LayoutInflater inflater = LayoutInflater.from(mContext);
				// Inflated against parent without attaching, so the list adds the row itself.
				convertView = inflater.inflate(R.layout.hotel_detail_hongbao_single_item, parent,false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_title);
			TextView des = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_des);
			TextView date = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_info_dateline);
			TextView price = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_price);
			TextView priceTip = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_price_tip);
			TextView priceRemark = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_tip);
			TextView receiveBotton = (TextView) convertView.findViewById(R.id.hotel_details_single_hongbao_receive);
			ImageView receiveIcon = (ImageView) convertView.findViewById(R.id.hotel_details_single_hongbao_received_icon);
			
			final HotelHongbaoItem info = hongbaoInfos.get(position);

			// Both price colours are reset to black first, because a recycled row may still carry
			// the grey of a received item.
			price.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
			priceTip.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
			// The face value is rounded to the nearest whole number before HotelUtils converts it.
			// For example, 9.6 becomes 10.
			price.setText(HotelUtils.convertToDoubleAndThenToInteger(Math.round(info.getFaceValue())) + "");
			
			name.setText(info.getActivityName());
			date.setText(info.getValidDate());
			
			if(StringUtils.isNotEmpty(info.getIntroduction())){
				des.setVisibility(View.VISIBLE);
				des.setText(info.getIntroduction());
			}else{
				des.setVisibility(View.GONE);
			}
			
			if(info.isReceive()){
				receiveBotton.setVisibility(View.GONE);
				priceRemark.setVisibility(View.VISIBLE);
				receiveIcon.setVisibility(View.VISIBLE);
				price.setTextColor(mContext.getResources().getColor(R.color.gray_low_light));
				priceTip.setTextColor(mContext.getResources().getColor(R.color.gray_low_light));
				// Clearing the listener stops a recycled row from keeping a receive action for an
				// item already received.
				receiveBotton.setOnClickListener(null);
			}else{
				receiveBotton.setVisibility(View.VISIBLE);
				priceRemark.setVisibility(View.GONE);
				receiveIcon.setVisibility(View.GONE);
				receiveBotton.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mContext!=null){
							// The position is passed along with the item so the activity can tie
							// the request to this row.
							mContext.requestHongbaoReceive(info,position);
						}
						// The click event is recorded even when mContext is null.
						MVTTools.recordClickEvent("hotelDetailPage","getredpackets");
					}
				}, "com.velralio.android.hotel"));
			}
			
		}
		return convertView;
	}

}
