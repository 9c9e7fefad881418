package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.utils.HotelTagHelper;

import java.util.List;

/**
 * 填写页房型标签列表：each row shows a room tag in its colour and the tag's description. A tag with a
 * positionId carries a click marker, and a tap on its row asks the listener to show that hongbao.
 */
public class HotelFillinRoomTagAdapter extends BaseAdapter {

	private Context context;
	private List<ProductTagInfo> tags;
	private OnItemClickShowHaonBaoListener itemClickListener;

	public HotelFillinRoomTagAdapter(List<ProductTagInfo> tags, Context context) {
		this.tags = tags;
		this.context = context;
	}

	public void setItemClickListener(OnItemClickShowHaonBaoListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_book_pop_details_promotion_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.hotel_book_pop_details_promotion_title);
			holder.text = (TextView) convertView.findViewById(R.id.hotel_book_pop_details_promotion_hint);
			holder.marker = (ImageView) convertView.findViewById(R.id.hotel_book_pro_details_promotio_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductTagInfo tag = tags.get(position);
		if (tag == null) {
			holder.title.setText(null);
			holder.text.setText(null);
			holder.marker.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(null);
			return convertView;
		}
		HotelTagHelper.packageView(context, holder.title, tag);
		holder.text.setText(tag.getDescription());
		final boolean clickable = !TextUtils.isEmpty(tag.getPositionId());
		holder.marker.setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);
		convertView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickable && itemClickListener != null) {
					itemClickListener.onItemClickShowHongBao(tag.getPositionId());
				}
			}
		}, "com.velralio.android.hotel"));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView text;
		ImageView marker;
	}

	public interface OnItemClickShowHaonBaoListener {
		void onItemClickShowHongBao(String positionId);
	}
}
