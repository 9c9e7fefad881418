/*
 * Binds HotelSearchChildDataInfo entries to checkable filter rows, each showing a name colored by
 * selection, a check mark and, when the entry has introduce text, comma-separated chips in a flow
 * layout. setData replaces or appends entries and then refreshes. getView reuses rows and resets
 * each visual property, so recycled rows carry nothing over.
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
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;

/**
 * 数据项子view适配器，显示数据item
 * 
 */
public class HotelAreaRightAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Same list the caller passed in, so setData clears and fills the caller's list.
	 */
	private ArrayList<HotelSearchChildDataInfo> mData;

	
	/**
	 * 0 gives single-select check styling; any other value gives multi-select styling.
	 */
	private int selectType = 0;
	
	private final int COLOR_RED;
    private final int COLOR_BLACK;

    // 酒店区域等的UI
	public HotelAreaRightAdapter(Context context,
			ArrayList<HotelSearchChildDataInfo> data) {
		this.mContext = context;
		this.mData = data;
		COLOR_RED = mContext.getResources().getColor(
                R.color.hotel_commen_color_blue);
        COLOR_BLACK = mContext.getResources().getColor(
                R.color.hotel_search_filter_gray);
	}
	
	public void setData(ArrayList<HotelSearchChildDataInfo> data, boolean isAddMode) {
		if (!isAddMode) {
			this.mData.clear();
		}
		this.mData.addAll(data);
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView view = null;
		if (convertView == null) {
			view = new ItemView(mContext);
		} else {
			// The cast relies on every recycled view being an ItemView, which is the only row type
			// this adapter creates.
			view = (ItemView) convertView;
		}

		HotelSearchChildDataInfo data = mData.get(position);
		view.value_tv.setText(data.getName());
		view.value_tv.setTextColor(data.isSelect() ? COLOR_RED : COLOR_BLACK);
		// The "不限" entry always uses single-select styling, even when other rows show multi-select
		// boxes; getName must not be null here because equals is called on it.
		if (data.getName().equals("不限")) {
			view.check_box.setBackgroundResource(R.drawable.check_box_single_selected);
			view.check_box.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
		} else if (selectType == 0) {
			view.check_box.setBackgroundResource(R.drawable.check_box_single_selected);
			view.check_box.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
		} else {
			view.check_box.setBackgroundResource(data.isSelect() ?  R.drawable.check_box_selected : R.drawable.check_box_not_selected);
			view.check_box.setVisibility(View.VISIBLE);
		}
		showSubwayTransfer(view, data);
		return view;
	}

	class ItemView extends RelativeLayout {
		public TextView value_tv;
		public ImageView check_box;
		public LinearLayout introduce;
		public CheckableFlowLayout introduceContainer;
		public ItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.hotelfilterright_adapterview, this, true);
			
			initView();
		}

		private void initView() {
			value_tv = (TextView) findViewById(R.id.value_tv);
			check_box = (ImageView) findViewById(R.id.check_box);
			introduce = (LinearLayout) findViewById(R.id.introduce);
			introduceContainer = (CheckableFlowLayout) findViewById(R.id.introduce_container);
		}
	}
	
	private void showSubwayTransfer(ItemView itemView, HotelSearchChildDataInfo childDataInfo){
		// Reset first so a recycled row does not keep chips from a previous entry.
		itemView.introduce.setVisibility(View.GONE);
		String introduce = childDataInfo.getIntroduce();
		if(HotelUtils.isNotEmpty(introduce)){
			String[] transfer = introduce.split(",");
			// A string made only of commas, such as ",", splits to an empty array and leaves the
			// section hidden.
			if(transfer != null && transfer.length > 0){
				itemView.introduce.setVisibility(View.VISIBLE);
				itemView.introduceContainer.setMaxShowlines(100);
				ArrayList<String> dataArrayList = new ArrayList<String>();
				for(int i = 0; i < transfer.length; i++){
					dataArrayList.add(transfer[i]);
				}
				
				// Each bind builds a new adapter, replacing the chips already in the container.
				StringFlowAdapter adapter = new StringFlowAdapter(dataArrayList, mContext);
				itemView.introduceContainer.setAdapter(adapter);
				itemView.introduceContainer.setFocusable(false);
			}
		}	
	}
}
