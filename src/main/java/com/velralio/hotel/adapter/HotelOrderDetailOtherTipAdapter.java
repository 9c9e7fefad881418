/*
 * Shows order tip texts in a list, one TextView per ShowText. A pair of "##" markers in a text
 * marks a part that loses the markers, is coloured and becomes clickable. A click passes the
 * item's type to the OrderTipTypeListener unless the activity window is locked.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ShowText;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderDetailOtherTipAdapter extends BaseAdapter
{
	private List<ShowText> showTextList;

	private BaseVolleyActivity context;

	private OrderTipTypeListener typeListener;

	public HotelOrderDetailOtherTipAdapter(BaseVolleyActivity context, List<ShowText> showTextList, OrderTipTypeListener typeListener)
	{
		this.context = context;
		this.showTextList = showTextList;
		this.typeListener = typeListener;
	}

	@Override
	public int getCount()
	{
		return showTextList == null ? 0 : showTextList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	public class ViewHolder
	{
		private TextView showDesc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// 每次都重新创建条目视图
		if (null == holder)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_other_tip_item, null);
			holder.showDesc = (TextView) convertView.findViewById(R.id.hotel_order_detail_other_tip_item_show);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final ShowText show = showTextList.get(position);

		if (HotelUtils.isNotEmpty(show.text))
		{
			String str = show.text;
			if (str.contains("##"))
			{
				int splitIndex = str.indexOf("##");
				// The second marker is searched for after the first. Once both markers are removed
				// it sits two characters earlier, hence the "- 2". For "ab##cd##ef", splitIndex is
				// 2 and splitIndex1 is 6, so the stripped "abcdef" is coloured between indices 2
				// and 4, around "cd".
				int splitIndex1 = str.indexOf("##", splitIndex + 1);

				View.OnClickListener listener = new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Taps are dropped while the window is locked or when no listener was
						// given.
						if (null != typeListener && !context.isWindowLocked())
						{
							typeListener.onTypeClick(show.type);
						}
					}
				};
				holder.showDesc.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
				holder.showDesc.setText(HotelUtils.setSpecialPartColor(str.replace("##", ""), splitIndex, splitIndex1 - 2, HotelUtils.parseColor2Int("#4499ff")));
			}
			else
			{
				// Clears any earlier listener so that a tip without markers is not clickable.
				holder.showDesc.setOnClickListener(null);
				holder.showDesc.setText(str);
			}
		}

		return convertView;
	}

	public interface OrderTipTypeListener
	{
		void onTypeClick(int type);
	}
}
