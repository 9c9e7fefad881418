/*
 * Lists HotelTeQuanEntity items, each as a label, a description and a button. A tap on a row's
 * button reports that row's id string to the HotelTeQuanCheckListener given to the constructor.
 * getItem returns null and every id is 0, so the listener callback is the only way out of a row.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelTeQuanEntity;

import java.util.ArrayList;
import java.util.List;

public class HotelTeQuanListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The empty starting list is replaced by the constructor argument, which may be null. getCount
	 * treats null as empty.
	 */
	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();
	HotelTeQuanCheckListener listener;
	
	@Override
	public int getCount() {
		return listTeQuanEntity != null ? listTeQuanEntity.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	
	/**
	 * Callers implement this to receive the id of the item whose button was tapped.
	 */
	public interface HotelTeQuanCheckListener
	{
		public void hotelTeQuanCheckClick(String idTeQuan);
	}
	
	public HotelTeQuanListAdapter(Context context, List<HotelTeQuanEntity> list,HotelTeQuanCheckListener listener) {
		this.context = context;
		this.listTeQuanEntity = list;
		this.listener = listener;
	}

	public class ViewHolder {
		private TextView itemTequanLable;
		private TextView itemTequanLableDesc;
		private TextView itemTequanBtn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// a fresh item view is always inflated, recycled views are not reused
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tequan_expand_banner_list, null);
			holder.itemTequanLable = (TextView) convertView.findViewById(R.id.item_tequan_expand_list_label);
			holder.itemTequanLableDesc = (TextView) convertView.findViewById(R.id.item_tequan_expand_list_label_des);
			holder.itemTequanBtn = (TextView) convertView.findViewById(R.id.item_tequan_expand_list_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item is captured as final so each button's listener reports its own row's id, not
		// the last one bound.
		final HotelTeQuanEntity item = listTeQuanEntity.get(position);
		holder.itemTequanLable.setText(item.getLableName());
		holder.itemTequanLableDesc.setText(item.getLableDesc());
		holder.itemTequanBtn.setText(item.getBtnName());
		
		View.OnClickListener clickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is called with no null check, so a non-null listener is required
				// whenever buttons can be tapped.
				listener.hotelTeQuanCheckClick(item.getIdTeQuan());
			}};
		// The click handler is not set directly. It is wrapped in OnClickListenerAgent together
		// with the package name string.
		holder.itemTequanBtn.setOnClickListener(new OnClickListenerAgent(clickListener, "com.velralio.android.hotel"));

		return convertView;
	}
	

}
