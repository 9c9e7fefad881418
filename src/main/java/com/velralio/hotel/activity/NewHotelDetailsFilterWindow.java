/*
 * Shows a bottom-anchored popup of room-type filters and keeps two selection lists: the committed
 * list passed in by the caller and a working copy that the list adapter edits. The constructor
 * builds, wires and shows the window at once, so setData and setOnConfirmListen have to be called
 * right after construction, before the user can close it. Every close goes through dismiss(),
 * which restores the activity's brightness, plays the slide-out animation and posts one handler
 * message 400 ms later. The handler then either commits the working copy into the caller's list or
 * puts the selection flags back to the committed state, closes the window and notifies the
 * listener.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.NewHotelListFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;

import java.util.ArrayList;
import java.util.List;

public class NewHotelDetailsFilterWindow extends PopupWindow {

	private static final int WINDOW_DIMISS = 0;
	private static final int CLEAR_DIMISS = 1;
	private static final int CONFRIM_DIMISS = 2;

	/**
	 * The order matters: init inflates windowView, initView finds the buttons inside it,
	 * setViewListen attaches to those buttons, and only then is the window shown. Field
	 * initializers, including the handler and both lists, have already run by then.
	 */
	public NewHotelDetailsFilterWindow(Activity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
		init();
		initView();
		setViewListen();
		showPopupWindow();
	}

	/**
	 * Fired from the handler after the close animation: onFilterConfirmListen after a confirm,
	 * onWindowDissMissListen after any other close.
	 */
	public interface OnHotelFilterListen {
		void onWindowDissMissListen();

		void onFilterConfirmListen();
	}

	/**
	 * 关掉窗口并重置关闭状态
	 */
	private void windowDismiss() {
		// Called only from the handler. Resetting both flags makes the next dismiss() a plain
		// close unless a button sets a flag again.
		isConfrimDissmiss = false;
		isClearDismiss = false;
		super.dismiss();
	}

	/**
	 * 关掉窗口
	 */
	public void dismissNow() {

		// Closes immediately, with no animation, no selection restore and no listener callback;
		// only the dimmed background is undone.
		setBackgroundAlpha(activity, 1f);
		super.dismiss();
	}

	private void init() {

		setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景为透明
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		windowView = LayoutInflater.from(context).inflate(
				R.layout.new_hotel_details_filter, null); // 创建布局View
		setContentView(windowView); // 设置布局View
	}

	private void initView() {
		filterListView = (ListView) windowView
				.findViewById(R.id.new_hotel_details_filter_list);
		clearFilter = (TextView) windowView
				.findViewById(R.id.new_hotel_details_filter_clear);
		confirmFilter = (TextView) windowView
				.findViewById(R.id.new_hotel_details_filter_confirm);

		viewShaiXuan = (TextView) windowView
				.findViewById(R.id.new_hotel_details_filter_w_filter1);
	}

	private void showPopupWindow() {

		// Dims the activity window to 0.6 opacity while the popup is open; dismiss() and
		// dismissNow() set it back to 1.
		setBackgroundAlpha(activity, 0.6f);
		Animation slideIn = AnimationUtils.loadAnimation(context,
				R.anim.activity_down_in);
		windowView.startAnimation(slideIn);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
	}

	/**
	 * 填充筛选条件并刷新列表
	 */
	public void setData(List<FastFilterIns> selectedtemplist,
			FastFilterIns roomfastFilterins) {

		// The caller's list object itself is kept, so a later confirm rewrites the caller's list
		// in place.
		this.roomFastFilterIns = roomfastFilterins;
		selectedRoomtypeFilterlist = selectedtemplist;
		selectedRoomtypeFilterTemplist.addAll(selectedRoomtypeFilterlist);
		// For example, two preselected room types give an enabled #777777 clear button, and none
		// gives a disabled #d3d3d3 one.
		if (selectedRoomtypeFilterTemplist.size() > 0) {
			clearFilter.setEnabled(true);
			clearFilter.setTextColor(Color.parseColor("#777777"));
		} else {
			clearFilter.setEnabled(false);
			clearFilter.setTextColor(Color.parseColor("#d3d3d3"));
		}

		filterAdapter = new NewHotelListFastFilterAdapter(
				(BaseVolleyActivity) activity, selectedRoomtypeFilterTemplist,
				this.roomFastFilterIns.getSubFastFilterIns(), clearFilter);
		filterListView.setAdapter(filterAdapter);
	}

	public void setIsShowFilterIcon() {
		if (viewShaiXuan != null) {
			viewShaiXuan.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击确定按钮监听
	 */
	public void setOnConfirmListen(OnHotelFilterListen listen) {
		// The listener is called without a null check on every delayed close, so it must be set
		// before the window can be dismissed.
		filterListen = listen;
	}

	private void setBackgroundAlpha(Activity act, float alpha) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = alpha;
		act.getWindow().setAttributes(lp);
		// FLAG_DIM_BEHIND is added on each call and never removed here.
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 设置清空和确定按钮的点击事件
	 */
	private void setViewListen() {
		clearFilter.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing does not close the window. It only marks that a later close without
				// confirm should go through CLEAR_DIMISS.
				isClearDismiss = true;
				clearFilter.setEnabled(false);
				clearFilter.setTextColor(Color.parseColor("#d3d3d3"));
				FastFilterIns tempCategoryFastFilterIns = null;
				if (selectedRoomtypeFilterTemplist != null
						&& selectedRoomtypeFilterTemplist.size() > 0) {
					selectedRoomtypeFilterTemplist.clear();
					// Deselects every item two levels below the room filter (category, then item),
					// so the adapter shows nothing checked.
					for (int i = 0; i < roomFastFilterIns.getSubFastFilterIns()
							.size(); i++) {
						tempCategoryFastFilterIns = roomFastFilterIns
								.getSubFastFilterIns().get(i);
						for (int j = 0; j < tempCategoryFastFilterIns
								.getSubFastFilterIns().size(); j++) {
							tempCategoryFastFilterIns
									.getSubFastFilterIns().get(j).isSelected = false;
						}
					}

					filterAdapter.notifyDataSetChanged();

				}
			}
		}, "com.velralio.android.hotel"));

		confirmFilter.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm flag wins in dismiss(), so the working copy is committed even after
				// a clear.
				isConfrimDissmiss = true;
				if (!activity.isFinishing()) {
					dismiss();
				}
			}
		}, "com.velralio.android.hotel"));
	}

	@Override
	public void dismiss() {

		setBackgroundAlpha(activity, 1f);
		Animation slideIn = AnimationUtils.loadAnimation(context,
				R.anim.activity_down_out);
		windowView.startAnimation(slideIn);
		// Exactly one message is posted: confirm beats clear, and a close with neither flag is a
		// plain close. The 400 ms delay lets the slide-out animation play before windowDismiss
		// removes the window.
		if (isClearDismiss && !isConfrimDissmiss) {
			handler.sendEmptyMessageDelayed(CLEAR_DIMISS, 400);
		}
		if (isConfrimDissmiss) {
			handler.sendEmptyMessageDelayed(CONFRIM_DIMISS, 400);
		}
		if (!isClearDismiss && !isConfrimDissmiss) {
			handler.sendEmptyMessageDelayed(WINDOW_DIMISS, 400);
		}

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// A plain close discards uncommitted changes: it empties the working copy and
			// restores the selection to the committed filters.
			if (msg.what == WINDOW_DIMISS) {

				if (selectedRoomtypeFilterTemplist != null
						&& selectedRoomtypeFilterTemplist.size() > 0) {
					selectedRoomtypeFilterTemplist.clear();
					List<FastFilterIns> tempcategorylist = roomFastFilterIns
							.getSubFastFilterIns();
					for (FastFilterIns subfastfilter : tempcategorylist) {
						List<FastFilterIns> list = subfastfilter
								.getSubFastFilterIns();
						for (FastFilterIns item : list) {
							item.isSelected = false;
						}
					}
					filterAdapter.notifyDataSetChanged();
				}

				for (FastFilterIns item : selectedRoomtypeFilterlist) {
					item.isSelected = true;
				}
				windowDismiss();
				filterListen.onWindowDissMissListen();
			} else if (msg.what == CLEAR_DIMISS) {

				// The clear button has already deselected everything and emptied the working copy,
				// so only the committed items need their flags set again.
				for (FastFilterIns item : selectedRoomtypeFilterlist) {
					item.isSelected = true;
				}
				windowDismiss();
				filterListen.onWindowDissMissListen();
			} else if (msg.what == CONFRIM_DIMISS) {
				// For example, committed [A] and working [A, B] leave the caller's list holding
				// [A, B].
				selectedRoomtypeFilterlist.clear();
				selectedRoomtypeFilterlist.addAll(selectedRoomtypeFilterTemplist);
				windowDismiss();
				filterListen.onFilterConfirmListen();
			}

		};
	};

	private OnHotelFilterListen filterListen;
	private View windowView;
	private ListView filterListView;
	private TextView clearFilter, confirmFilter;
	private Context context;
	private NewHotelListFastFilterAdapter filterAdapter;
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
	/**
	 * Working copy shared with the adapter. A clear or a plain close empties it.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterTemplist = new ArrayList<FastFilterIns>();
	private FastFilterIns roomFastFilterIns;
	private TextView viewShaiXuan;
	private boolean isClearDismiss;
	private boolean isConfrimDissmiss;
	private Activity activity;
}
