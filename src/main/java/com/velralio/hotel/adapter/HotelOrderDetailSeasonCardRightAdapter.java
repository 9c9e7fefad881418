/*
 * Lists the rights of a season card in an order detail. Each ScRightDetailsBean row shows an icon,
 * a name, an optional description, and either a remaining count or a used marker. The icon's
 * drawable follows the card type (type 3 versus all others), and its colour follows whether any
 * quantity remains. Views are recycled through a ViewHolder, so each branch sets both states of
 * every view it touches.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ScRightDetailsBean;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderDetailSeasonCardRightAdapter extends BaseAdapter
{
	private BaseVolleyActivity context;

	private List<ScRightDetailsBean> scRightDetails;

	public HotelOrderDetailSeasonCardRightAdapter(BaseVolleyActivity context, List<ScRightDetailsBean> scRightDetails)
	{
		this.context = context;
		this.scRightDetails = scRightDetails;
	}

	@Override
	public int getCount()
	{
		return scRightDetails.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A bounds-checked lookup that returns null instead of throwing for a position past the
		// end.
		return (scRightDetails != null && position < scRightDetails.size()) ? scRightDetails.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == v)
		{
			v = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_seasoncard_right_item, null);
			holder = new ViewHolder();
			holder.rightCountLayout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_right_count_layout);
			holder.rightUsingImage = (ImageView) v.findViewById(R.id.hotel_order_detail_right_useing);
			holder.rightCountTextView = (TextView) v.findViewById(R.id.hotel_order_detail_right_count);
			holder.leftRightIcon = (ImageView) v.findViewById(R.id.hotel_order_detail_right_icon);
			holder.rightName = (TextView) v.findViewById(R.id.hotel_order_detail_right_detail_name);
			holder.rightDes = (TextView) v.findViewById(R.id.hotel_order_detail_right_detail_des);
			holder.line = v.findViewById(R.id.hotel_order_detail_right_spit);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		// A row with an out-of-range position or a null bean keeps whatever the inflated or
		// recycled view already shows.
		if (null != scRightDetails && position < scRightDetails.size())
		{
			ScRightDetailsBean rightBean = scRightDetails.get(position);
			if (null != rightBean)
			{
				// A quantity of zero or below counts as used: the used marker replaces the count
				// and the icon turns gray.
				if (rightBean.getAvailableQuantity() <= 0)// 已使用
				{
					holder.rightUsingImage.setVisibility(View.VISIBLE);
					holder.rightCountLayout.setVisibility(View.GONE);

					// scType 3 picks the hongbao drawable and any other type picks the minus
					// drawable, in both the gray and the blue state.
					if (rightBean.getScType() == 3)
					{
						holder.leftRightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_order_detail_right_hongbao_gray));
					}
					else
					{
						holder.leftRightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_order_detail_right_minus_gray));
					}
				}
				else
				{
					holder.rightUsingImage.setVisibility(View.GONE);
					holder.rightCountLayout.setVisibility(View.VISIBLE);
					holder.rightCountTextView.setText(String.valueOf(rightBean.getAvailableQuantity()));

					if (rightBean.getScType() == 3)
					{
						holder.leftRightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_order_detail_right_hongbao_blue));
					}
					else
					{
						holder.leftRightIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotel_order_detail_right_minus_blue));
					}
				}

				int count = rightBean.getScQuantity();
				// A quantity above one is appended after an asterisk, so a name "X" with quantity
				// 2 reads "X*2", while 0 or 1 shows the bare name.
				if (count > 1)
				{
					holder.rightName.setText(rightBean.getScName() + "*" + String.valueOf(count));
				}else{
					holder.rightName.setText(rightBean.getScName());
				}
				
				String des = rightBean.getScTitle();
				if (HotelUtils.isNotEmpty(des))
				{
					holder.rightDes.setVisibility(View.VISIBLE);
					holder.rightDes.setText(des);
				}
				else
				{
					holder.rightDes.setVisibility(View.GONE);
				}

				// The divider is hidden under the last row only. It is shown again for other
				// positions because a view recycled from the last row may come back in the middle
				// of the list.
				if (position == (scRightDetails.size() - 1))
				{
					holder.line.setVisibility(View.GONE);
				}
				else
				{
					holder.line.setVisibility(View.VISIBLE);
				}
			}
		}

		return v;
	}

	public static class ViewHolder
	{
		private LinearLayout rightCountLayout;

		private ImageView rightUsingImage;

		private TextView rightCountTextView;

		private ImageView leftRightIcon;

		private TextView rightName;

		private TextView rightDes;

		private View line;
	}

}
