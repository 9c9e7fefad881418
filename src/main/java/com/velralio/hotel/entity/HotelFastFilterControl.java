/*
 * Drives a quick-filter drop-down popup whose display data is prepared off the calling thread. A
 * caller sets the raw items and the current selection, then calls showHotelFastFilterLayout. That
 * method builds the popup on first use and posts HANDLE_INIT_FASTFILTER to a worker HandlerThread,
 * where the subclass's handFastFilterIns fills a fresh list. The list returns through
 * HANDLE_NOTIFY_ADAPTER on the constructing thread's handler, which replaces the contents of
 * mShowFastFilterIns and refreshes the adapter. Clear resets the selection at once, Sure commits
 * it through setSelectedFilterData and the sure listener, and dismissing drops pending messages.
 * Subclasses supply the layout id, the adapter and the data rules.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

public abstract class HotelFastFilterControl<T> implements View.OnClickListener,
		View.OnTouchListener, Handler.Callback {
	public static final String TAG = "HotelFastFilterControl";
	/**
	 * Layout resource inflated by initView; subclasses must assign it in setViewId, which the
	 * constructor calls first.
	 */
	protected int viewId;

	/**
	 * Raw items as passed to setHotelFastFilterIns, kept by reference rather than copied; a null
	 * input becomes an empty list.
	 */
	protected List<T> mFastFilterIns;
	/**
	 * Display list whose contents are swapped in handleMessage; this class never replaces the list
	 * object itself, so an adapter may keep a reference to it.
	 */
	protected List<T> mShowFastFilterIns = new ArrayList<T>();
	/**
	 * Current selection. setSelectedFilterInfoList stores a copy, and Clear swaps in a new empty
	 * list instead of emptying the old one, so lists handed out earlier keep their items.
	 */
	protected List<T> selectedFilterInfoList = new ArrayList<T>();
	protected Context mContext;
	private View mTargetView;
	private FrameLayout mFastFilterLayout;
	private TextView mFastFilterClearView;
	private TextView mFastFilterSureView;
	private View mBottomLayout;
	private PopupWindow mFastFilterPopwindow;
	private View.OnClickListener mSureClickListener;
	private PopupWindow.OnDismissListener mDismissListener;
	private Handler mHandler;
	public static final int HANDLE_INIT_FASTFILTER = 0;
	public static final int HANDLE_NOTIFY_ADAPTER = 1;
	private Handler mHandlerThreadHandler;
	private HandlerThread mHandlerThread;

	/**
	 * Order matters: setViewId must run before initView inflates viewId, and initView must run
	 * before initAdapter and initListener use the inflated views. These overridable calls run
	 * before subclass field initializers, so overrides cannot rely on subclass fields set there.
	 */
	public HotelFastFilterControl(Context context) {
		mContext = context;
		setViewId();
		initView();
		initAdapter();
		initListener();
		initHandlerThread();
	}

	/**
	 * mHandler binds to the looper of the constructing thread, so that thread needs a looper. The
	 * second handler runs on the worker thread, and both dispatch to this object's handleMessage.
	 */
	private void initHandlerThread() {
		mHandler = new Handler(this);
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandlerThreadHandler = new Handler(mHandlerThread.getLooper(), this);
	}

	protected abstract void setViewId();

	/**
	 * 开始处理数据，从
	 * {@link #setHotelFastFilterIns(List)}
	 * 得到原始数据到处理数据得到 {@link #mShowFastFilterIns}
	 */
	public void showHotelFastFilterLayout() {
		if (mFastFilterPopwindow == null) {
			buildFastFilterPopWindow();
		}
		setFastFilterClearView();
		// Preparation is queued before the popup is shown, so the popup can appear with the
		// previous contents until HANDLE_NOTIFY_ADAPTER arrives.
		mHandlerThreadHandler.sendEmptyMessage(HANDLE_INIT_FASTFILTER);
		// Without a target view the data is still prepared, but no popup is shown.
		if (mTargetView != null) {
			PopupWindowUtilsFor7.showAsDropDown(mFastFilterPopwindow,
					mTargetView);
		}
	}

	protected void setFastFilterClearView() {
		// Clear is enabled only when at least one item is selected: a size of 0 gives the disabled
		// lighter grey, and a size of 2 gives the enabled darker grey.
		if (selectedFilterInfoList == null
				|| selectedFilterInfoList.size() <= 0) {
			mFastFilterClearView.setEnabled(false);
			mFastFilterClearView.setTextColor(Color.parseColor("#ffd3d3d3"));
		} else {
			mFastFilterClearView.setEnabled(true);
			mFastFilterClearView.setTextColor(Color.parseColor("#ff777777"));
		}
	}

	private void buildFastFilterPopWindow() {
		// The popup is full width with its height wrapped to content, and the last argument makes
		// it focusable.
		mFastFilterPopwindow = new PopupWindow(mFastFilterLayout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		int animId = HotelUtils.getReflectionStyleIDByName(
				R.style.popoutwindow_animation, "popoutwindow_animation");
		mFastFilterPopwindow.setAnimationStyle(animId);
		mFastFilterPopwindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		mFastFilterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mDismissListener != null) {
					mDismissListener.onDismiss();
				}
				// Removing queued messages stops a pending preparation or refresh from running
				// after the popup closes. A preparation that is already running still posts its
				// result, and that result is then applied.
				mHandlerThreadHandler.removeMessages(HANDLE_INIT_FASTFILTER);
				mHandler.removeMessages(HANDLE_NOTIFY_ADAPTER);
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == HANDLE_INIT_FASTFILTER) {
			// Builds the shown data into a separate list on the worker thread. The shown list is
			// only replaced when HANDLE_NOTIFY_ADAPTER arrives.
			List<T> showList = new ArrayList<T>();
			handFastFilterIns(mFastFilterIns, showList,
					selectedFilterInfoList);
			mHandler.obtainMessage(HANDLE_NOTIFY_ADAPTER, showList).sendToTarget();
		} else if (msg.what == HANDLE_NOTIFY_ADAPTER) {
			// A null payload skips the swap but still refreshes the adapter.
			if (msg.obj != null) {
				mShowFastFilterIns.clear();
				// Relies on the payload being the List<T> built under HANDLE_INIT_FASTFILTER.
				mShowFastFilterIns.addAll((List<T>) msg.obj);
			}
			fastFilterNotifyDataSetChanged();
		} else {
			// Returning false lets any other message fall through to the Handler's own handling.
			return false;
		}
		return true;
	}

	/**
	 * 处理原始数据，得到后面绑定显示的数据状态
	 */
	public abstract void handFastFilterIns(List<T> fastFilterIns,
			List<T> showFastFilterIns,
			List<T> selectedHotelFastFilterInsStrList);

	protected void initListener() {
		// 点击事件经埋点代理转发
		if (this instanceof View.OnClickListener) {
			mFastFilterClearView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mFastFilterClearView.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			mFastFilterSureView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mFastFilterSureView.setOnClickListener(this);
		}
		// Any touch on the bottom strip dismisses the popup; see onTouch.
		mBottomLayout.setOnTouchListener(this);
	}

	protected FrameLayout getFastFilterLayout() {
		return mFastFilterLayout;
	}

	protected abstract void initAdapter();

	protected abstract void fastFilterNotifyDataSetChanged();

	private void initView() {
		mFastFilterLayout = (FrameLayout) LayoutInflater.from(mContext)
				.inflate(viewId, null);
		mFastFilterClearView = (TextView) mFastFilterLayout
				.findViewById(R.id.hotel_fastfilter_clear);
		mFastFilterSureView = (TextView) mFastFilterLayout
				.findViewById(R.id.hotel_fastfilter_sure);
		mBottomLayout = mFastFilterLayout.findViewById(R.id.hotel_filter_bottom);
	}

	/**
	 * 设置原始数据
	 */
	public void setHotelFastFilterIns(
			List<T> fastFilterIns) {
		this.mFastFilterIns = fastFilterIns;
		if (mFastFilterIns == null) {
			mFastFilterIns = new ArrayList<T>();
		}
	}

	public List<T> getmShowFastFilterIns() {
		return mShowFastFilterIns;
	}

	public void setSelectedFilterInfoList(
			List<T> selectedFastFilterInsStr) {
		if (selectedFastFilterInsStr != null) {
			// Copies the given list, so later changes by the caller do not alter the selection.
			this.selectedFilterInfoList = new ArrayList<T>(
					selectedFastFilterInsStr);
		} else {
			this.selectedFilterInfoList = new ArrayList<T>();
		}
	}

	public List<T> getSelectedFilterInfoList() {
		// Returns the live list rather than a copy, so a caller's edits change the selection
		// directly.
		if (selectedFilterInfoList == null) {
			selectedFilterInfoList = new ArrayList<T>();
		}
		return selectedFilterInfoList;
	}

	public TextView getmFastFilterClearView() {
		return mFastFilterClearView;
	}

	/**
	 * 设置选中的实体类
	 */
	protected abstract void setSelectedFilterData();

	/**
	 * 当清空选项的时候，刷新选择的数据
	 */
	public abstract void refreshShowDataStateByClear();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_fastfilter_clear:
			// Clear resets the button and the selection, lets the subclass reset item states, then
			// refreshes the adapter directly without going through the worker thread.
			mFastFilterClearView.setEnabled(false);
			mFastFilterClearView.setTextColor(Color.parseColor("#ffd3d3d3"));
			selectedFilterInfoList = new ArrayList<T>();
			refreshShowDataStateByClear();
			fastFilterNotifyDataSetChanged();
			MVTTools.recordClickEvent("hotelListPage", "clean");
			break;
		case R.id.hotel_fastfilter_sure:
			// Commits the selection before the sure listener runs, so the listener sees it. The
			// dismiss that follows then fires the dismiss listener and drops pending messages.
			setSelectedFilterData();
			if (mSureClickListener != null) {
				mSureClickListener.onClick(v);
			}

			if (mFastFilterPopwindow != null
					&& mFastFilterPopwindow.isShowing()) {
				mFastFilterPopwindow.dismiss();
			}
			break;

		default:
			break;
		}
	}

	public <T extends View> void setTargetView(T targetView) {
		this.mTargetView = targetView;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.mDismissListener = dismissListener;
	}

	public void setOnSureClickListener(View.OnClickListener
			sureClickListener) {
		this.mSureClickListener = sureClickListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dismisses on any touch event, including the first down event, then forwards it as a
		// click. The returned value tells the view whether the touch was consumed.
		if (mFastFilterPopwindow != null && mFastFilterPopwindow.isShowing()) {
			mFastFilterPopwindow.dismiss();
		}
		return v.performClick();
	}

	/**
	 * After this the worker no longer processes preparation messages, so showing the popup again
	 * leaves the displayed data unchanged.
	 */
	public void quit() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
		}
	}
}
