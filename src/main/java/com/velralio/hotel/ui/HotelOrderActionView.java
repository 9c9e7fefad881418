/*
 * Horizontal container that, on each addActionChildView call, replaces its content with a single
 * grid of order action cells backed by HotelOrderActionViewAdapter. The grid's column count and
 * side margins depend on how many actions there are. A tap on a cell passes the matching
 * OrderStatusAction to the listener set with setActionListen.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.adapter.HotelOrderActionViewAdapter;
import com.velralio.hotel.entity.OrderStatusAction;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderActionView extends LinearLayout {

	private OrderActionListen actionListen;
	private Context context;

	public HotelOrderActionView(Context context) {
		this(context, null);
	}

	public HotelOrderActionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotelOrderActionView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void addActionChildView(final List<OrderStatusAction> actions) {
		// The old grid is removed first, so a null or empty list leaves the view blank.
		removeAllViews();
		if (null != actions && !actions.isEmpty()) {
			final int actionSize = actions.size();
			SpecialGridView gridView = new SpecialGridView(context);
			gridView.setSelector(R.color.transparent);
			LayoutParams lay;
			// One action gives one centred column with margins of dip2px(133) on each side, and
			// two actions give two columns with dip2px(72). Three or more give three columns with
			// dip2px(12) and wrap into rows, e.g. five actions fill one row of three and one row
			// of two.
			if (actionSize == 1) {
				lay = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lay.gravity = Gravity.CENTER_HORIZONTAL;
				lay.leftMargin = HotelUtils.dip2px(context, 133.0f);
				lay.rightMargin = HotelUtils.dip2px(context, 133.0f);
				gridView.setNumColumns(1);
			} else if (actionSize == 2) {
				lay = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lay.gravity = Gravity.CENTER_HORIZONTAL;
				lay.leftMargin = HotelUtils.dip2px(context, 72.0f);
				lay.rightMargin = HotelUtils.dip2px(context, 72.0f);
				gridView.setNumColumns(2);
			} else {
				lay = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lay.leftMargin = HotelUtils.dip2px(context, 12.0f);
				lay.rightMargin = HotelUtils.dip2px(context, 12.0f);
				gridView.setNumColumns(3);
			}
			gridView.setLayoutParams(lay);
			gridView.setVerticalSpacing(HotelUtils.dip2px(context, 12.0f));
			gridView.setHorizontalSpacing(HotelUtils.dip2px(context, 12.0f));
			addView(gridView);
			HotelOrderActionViewAdapter adapter = new HotelOrderActionViewAdapter(
					context, actions);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The listener is read at tap time, so setActionListen may be called before or
					// after this method; position indexes the list passed in here.
					if (null != actionListen) {
						actionListen.onActionClick(actions.get(position));
					}
				}
			}, "com.velralio.android.hotel"));
		}
	}

	public void setActionListen(OrderActionListen actionListen) {
		this.actionListen = actionListen;
	}

	public interface OrderActionListen {

		void onActionClick(OrderStatusAction info);
	}
}
