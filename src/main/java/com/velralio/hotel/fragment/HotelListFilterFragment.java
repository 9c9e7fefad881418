/*
 * Builds a two-pane filter picker for the hotel list and hands the chosen filters back to the
 * hosting activity. onCreateView wires the views, adapters and listeners, then refreshView posts
 * HANDLER_INIT_FILTER to a main-thread handler. initFilterData merges the filters from the
 * activity's hotel list response with a filter JSON taken from memory, the per-city cache, or a
 * network request whose reply re-enters initFilterData. It then prunes empty branches, re-matches
 * the activity's prior selection against the new tree, and posts EVENT_DATA_FINISH so onLoadFinish
 * can fill both adapters. Clear and confirm act on selectedHotelFilterInfos, and confirm reports
 * it with hasSelectedChange through OnHotelBrandFilterSelectedListener.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.adapter.NewHotelFilterLeftAdapter;
import com.velralio.hotel.adapter.NewHotelFilterRightAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.engine.HotelListStateUtil;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.ui.TreeSelectView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.CityDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * <b>HotelListFilterFragment</b> 酒店列表 过滤类
 * </p>
 */

public class HotelListFilterFragment extends PluginBaseNetFragment<StringResponse> implements
		AdapterView.OnItemClickListener , Handler.Callback {

	/**
	 * Set in onAttach and again in every refreshView call; initFilterData reads the search
	 * parameters, the hotel list response and the prior selection through it.
	 */
	private NewHotelListActivity mActivity;

	/** 过滤条件 */
	private List<HotelFilterInfo> hotelFilterInfos;

	/**
	 * Hosts the left (group) and right (item) lists; the selected left position decides which
	 * group's children fill the right list.
	 */
	private TreeSelectView mTreeSelectView;

	private TextView mClearView;
	
	private TextView mComfirmView;

	private NewHotelFilterLeftAdapter leftAdapter;

	private NewHotelFilterRightAdapter rightAdapter;

	/**
	 * The current selection. After initFilterData it holds leaf objects from the current tree, not
	 * the objects the activity supplied, so the adapters can match them against their own items.
	 */
	private List<HotelFilterInfo> selectedHotelFilterInfos; // 选择的值
	
	private ProgressBar filterProgressBar;
	
	private LinearLayout filterNoResult;
	
	private TextView tv_net_error;
	
	/**
	 * Also names the background HandlerThread.
	 */
	public final String TAG = "hotellistfilterfragment";
	
	/**
	 * Message codes for handleMessage; both handlers share this fragment as their callback, so the
	 * codes must stay distinct.
	 */
	public final int EVENT_DATA_FINISH = 0;
	
	public final int HANDLER_INIT_FILTER = 1;
	
	/**
	 * Used as the request tag, not as a message code, and checked in onTaskPost to pick the reply
	 * handler.
	 */
	public final int JSONTASK_GETHOTEFILTERINFO = 2;
	
	/**
	 * Reset to false by refreshView and set to true by any selection change or clear, so confirm
	 * tells the listener whether the user touched anything since the last refresh.
	 */
	private boolean hasSelectedChange = false;
	
	/**
	 * mFilterHandler is created on the thread running onCreateView and receives every message
	 * posted here; mBackGroundHandler only serves as the readiness check in refreshView.
	 */
	private Handler mFilterHandler, mBackGroundHandler;
	
	private HandlerThread mHandlerThread;
	
	/**
	 * Raw filter JSON for the current city. Null means it must be loaded again, from cache or
	 * network; see clearHotelFilteInfosCacheOnCityChange.
	 */
	private JSONObject hotelFilterBrandInfosJson;

	/**
	 * Both casts share one try, so if the first cast fails, mListener stays null and confirm does
	 * nothing. If only the second fails, mActivity is set but confirm is still ignored.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mActivity = (NewHotelListActivity) activity;
			mListener = (OnHotelBrandFilterSelectedListener) activity;
		} catch (ClassCastException e) {
			Log.e("", e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.layout_hotel_filter, container, false);
		// initHandler must run before refreshView, which posts to the main-looper handler.
		// initAdapter must run before initListener, which registers on rightAdapter.
		initContentView();
		initAdapter();
		initListener();
		initHandler();
		refreshView(mActivity);
		return parentView;
	}
	
	/**
	 * Only looks up views; their visibility is set later by refreshView and the task callbacks.
	 */
	protected void initContentView() {
		mTreeSelectView = (TreeSelectView) parentView.findViewById(R.id.hotel_filter_tree_view);
		mClearView = (TextView) parentView.findViewById(R.id.hotel_filter_clear);
		mComfirmView = (TextView) parentView.findViewById(R.id.hotel_filter_confirm);
		filterProgressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
		filterNoResult = (LinearLayout) parentView.findViewById(R.id.hotel_filter_no_result);
		tv_net_error = (TextView) parentView.findViewById(R.id.tv_net_error);
	}

	/**
	 * Both adapters are created once per view and attached to the tree view, so later code only
	 * replaces their data and calls notifyDataSetChanged.
	 */
	private void initAdapter() {
		leftAdapter = new NewHotelFilterLeftAdapter(parentView.getContext());
		mTreeSelectView.setLeftAdapter(leftAdapter);

		rightAdapter = new NewHotelFilterRightAdapter(parentView.getContext());
		mTreeSelectView.setRightAdapter(rightAdapter);
	}
	
	/**
	 * If onCreateView runs again for a new view, the previous HandlerThread is quit before a new
	 * one starts, so only one stays alive.
	 */
	private void initHandler(){
		mFilterHandler = new Handler(this);
		if (mHandlerThread != null) {
			mHandlerThread.quit();
		}
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mBackGroundHandler = new Handler(mHandlerThread.getLooper(), this);
	}

	/**
	 * The left list's clicks go to onItemClick; changes in the right list go through the adapter's
	 * callback.
	 */
	private void initListener() {

		mTreeSelectView.setLeftOnItemClickListener(this);
		mClearView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click with nothing selected is ignored, so onClearClick never sees a null
				// list.
				if (selectedHotelFilterInfos != null && selectedHotelFilterInfos.size() > 0) {
					onClearClick();
				}
			}
		});
		
		mComfirmView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the live selection list, not a copy, along with whether it changed since
				// the last refreshView.
				if(mListener != null)
					mListener.onHotelBrandSelected(hasSelectedChange, selectedHotelFilterInfos);
			}
		});

		// Fired when the user toggles items in the right list; the adapter supplies the new
		// selection list.
		rightAdapter.setHotelFilterSelectedChangeListener(new NewHotelFilterRightAdapter.OnHotelFilterSelectedChangeListener() {

			@Override
			public void onHotelFilterSelectedChange(List<HotelFilterInfo> hotelFilterInfos) {
				onHotelFilterSelected(hotelFilterInfos);
				hasSelectedChange = true;
			}
		});
	}

	/**
	 * Keeps the left adapter's badges in step with the right list's selection and enables the
	 * clear button only while something is selected.
	 */
	public void onHotelFilterSelected(List<HotelFilterInfo> hotelFilterInfos) {
		selectedHotelFilterInfos = hotelFilterInfos;
		leftAdapter.setSelectedHotelFiterInfos(hotelFilterInfos);
		leftAdapter.notifyDataSetChanged();
        refreshClearViewState();
	}

	/**
	 * Empties the list in place, so any other holder of the same list reference sees it empty too.
	 * Both adapters get the same list instance afterwards.
	 */
	public void onClearClick() {
		selectedHotelFilterInfos.clear();
		leftAdapter.setSelectedHotelFiterInfos(selectedHotelFilterInfos);
		rightAdapter.setSelectedHotelFilterInfos(selectedHotelFilterInfos);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
		refreshClearViewState();
		hasSelectedChange = true;
	}

	/**
	 * Example: one selected item enables the button; a null or empty list disables it.
	 */
	private void refreshClearViewState() {
		if (selectedHotelFilterInfos != null && selectedHotelFilterInfos.size() > 0) {
			mClearView.setEnabled(true);
		} else {
			mClearView.setEnabled(false);
		}
	}

	@Override
	protected void onTabRestart() {
	}

	/**
	 * Hides the spinner either way; only the message text depends on connectivity.
	 */
	@Override
	public void onTaskError(ElongRequest tag, NetFrameworkError error) {
		// The offline case and other failures show different messages.
		if (!HotelUtils.isNetworkReady(mActivity)) {
			filterProgressBar.setVisibility(View.GONE);
			tv_net_error.setVisibility(View.VISIBLE);
			tv_net_error.setText(R.string.net_unavailable);
		} else {
			filterProgressBar.setVisibility(View.GONE);
			tv_net_error.setVisibility(View.VISIBLE);
			tv_net_error.setText(R.string.net_error);
		}
	}
	
	/**
     * 请求完成
     * 
     */
	@Override
	public void onTaskPost(ElongRequest requestType, IResponse<?> response) {
		// The tag set in requestHotelFilterInfos comes back as an Integer; a null tag would throw
		// here during unboxing.
		int request = (Integer) requestType.getRequestOption().getTag();
		switch (request) {
		// The reply replaces the in-memory JSON, so the initFilterData call below skips the cache
		// lookup and builds the tree from this reply.
		case JSONTASK_GETHOTEFILTERINFO:
			try {
				hotelFilterBrandInfosJson = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
				initFilterData();
				// The JSON is written to the city cache only after initFilterData has parsed it. A
				// parse failure is logged and an error message replaces the progress bar.
				HotelListStateUtil.saveCityFilterInfo(mActivity, mActivity.getSearchParam().CityID, hotelFilterBrandInfosJson);
			} catch (com.alibaba.fastjson.JSONException e) {
				LogWriter.logException(TAG, "", e);
				filterProgressBar.setVisibility(View.GONE);
				tv_net_error.setVisibility(View.VISIBLE);
				tv_net_error.setText(R.string.net_error);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A timeout shows the same generic network error as a failed parse.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest arg0) {
		super.onTaskTimeoutMessage(arg0);
		filterProgressBar.setVisibility(View.GONE);
		tv_net_error.setVisibility(View.VISIBLE);
		tv_net_error.setText(R.string.net_error);
	}

	/**
	 * Shows the clicked group's children on the right. If the position is out of range or the
	 * group is null, the right list keeps its old data but is still redrawn.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if (rightAdapter != null) {
			if (hotelFilterInfos != null && hotelFilterInfos.size() > position
					&& hotelFilterInfos.get(position) != null) {
				rightAdapter.setHotelFilterInfos(hotelFilterInfos.get(position).subHotelFilterInfos);
			}
			rightAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns false for any other code so the Handler falls back to its own handling.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean isHandled = true;
		if(msg.what == EVENT_DATA_FINISH){
			onLoadFinish();
		}
		else if(msg.what == HANDLER_INIT_FILTER){
			initFilterData();
		}
		else{
			isHandled = false;
		}
		return isHandled;
	}
	
	/**
	 * With an empty or null tree only the no-result view is shown; the spinner and tree keep their
	 * current visibility.
	 */
	private void onLoadFinish(){
		if(hotelFilterInfos != null && !hotelFilterInfos.isEmpty()){
			filterNoResult.setVisibility(View.GONE);
			refreshFilterView();
			refreshClearViewState();
			filterProgressBar.setVisibility(View.GONE);
			mTreeSelectView.setVisibility(View.VISIBLE);
		}
		else {
			filterNoResult.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills the left list, restores the previously checked group, and loads that group's children
	 * on the right with the same selection list.
	 */
	private void refreshFilterView(){
		if (leftAdapter == null) {
			leftAdapter = new NewHotelFilterLeftAdapter(parentView.getContext());
		}
		leftAdapter.setHotelFilterInfos(hotelFilterInfos);
		leftAdapter.setSelectedHotelFiterInfos(selectedHotelFilterInfos);
		
		leftAdapter.notifyDataSetChanged();
		// A missing (-1) or stale position falls back to the first group; for example, position 5
		// with only 3 groups becomes 0.
		int firstSelectedLeftPosition = mTreeSelectView.getLeftSelectedPosition();
		if (firstSelectedLeftPosition == -1 || firstSelectedLeftPosition >= hotelFilterInfos.size()) {
			firstSelectedLeftPosition = 0;
		}
		mTreeSelectView.setLeftItemChecked(firstSelectedLeftPosition, true);
		if (hotelFilterInfos.get(firstSelectedLeftPosition) != null ) {
			if (rightAdapter == null) {
				rightAdapter = new NewHotelFilterRightAdapter(parentView.getContext());
			}
			rightAdapter.setHotelFilterInfos(hotelFilterInfos.get(firstSelectedLeftPosition).subHotelFilterInfos);
			rightAdapter.setSelectedHotelFilterInfos(selectedHotelFilterInfos);
			rightAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds the filter request for the current city. If the search parameters have no city ID, it
	 * looks one up by city name and stops with a dialog when that also fails.
	 */
	private void requestHotelFilterInfos() {
		JSONObject getHotelsUpdateRequest = JSONInterfaceManager.buildPublicJSONGet();
        String districtid = mActivity.getSearchParam().getCityID();
        if (HotelUtils.isEmptyString(districtid)) {
            String cityname = mActivity.getSearchParam().getCityName();
            districtid = CityDataUtil.retriveCityIdByCityName(mActivity, cityname);
            if (HotelUtils.isEmptyString(districtid)) {
                DialogUtils.showInfo(mActivity, "", "抱歉，暂无该城市信息");
                return;
            }
        }
        getHotelsUpdateRequest.put("cityId", districtid);
        getHotelsUpdateRequest.put("filterType", 0);
        getHotelsUpdateRequest.put("hasHotBrand", 1);
        getHotelsUpdateRequest.put("dataVersion", mActivity.getSearchParam().dataVersion);
        RequestOption req = new RequestOption();
        req.setJsonParam(getHotelsUpdateRequest);
        // The tag is how onTaskPost recognises this reply.
        req.setTag(JSONTASK_GETHOTEFILTERINFO);
        requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, false);
	}
	
	/**
	 * Dropping the JSON makes the next initFilterData reload filters for the new city from cache
	 * or network instead of reusing the old city's data.
	 */
	public void clearHotelFilteInfosCacheOnCityChange() {
		this.hotelFilterBrandInfosJson = null;
	}
	
	/**
	 * Runs on the main looper when posted from refreshView, and again from onTaskPost once the
	 * filter request returns, so the lists it clears and prunes are never changed while the main
	 * thread reads them. Every path that completes posts EVENT_DATA_FINISH to mFilterHandler, so
	 * view changes happen in onLoadFinish.
	 */
	private void initFilterData() {
		// Without an activity there is nothing to build, so the finish message is posted at once;
		// onLoadFinish then sees the previous or null tree.
		if(mActivity == null) {
			mFilterHandler.sendEmptyMessage(EVENT_DATA_FINISH);
			return;
		}
		// Tries the per-city cache first. When that is empty, a request is sent and this run ends
		// without posting EVENT_DATA_FINISH; onTaskPost calls this method again with the reply.
		if(hotelFilterBrandInfosJson == null){
			hotelFilterBrandInfosJson = HotelListStateUtil.hasAreaLocalData(mActivity, mActivity.getSearchParam().CityID);
			if(HotelUtils.isEmptyString(hotelFilterBrandInfosJson)){
				requestHotelFilterInfos();
				return;
			}
		}
		// The list object is reused and cleared, so the adapters keep pointing at the same
		// instance across rebuilds.
		if (hotelFilterInfos == null) {
			hotelFilterInfos = new ArrayList<>();
		} else {
			hotelFilterInfos.clear();
		}

		// Types 3 and 1020 are skipped from the list response because the loop below takes them
		// from the filter JSON instead.
		HotelListResponse hotelListResponse = mActivity.getHotelListResponse();
		if (hotelListResponse != null && hotelListResponse.getHotelFilterInfos() != null
				&& hotelListResponse.getHotelFilterInfos().size() > 0) {
			for (HotelFilterInfo hotelFilterInfo : hotelListResponse.getHotelFilterInfos()) {
				if (hotelFilterInfo != null && hotelFilterInfo.getTypeId() != 3 && hotelFilterInfo.getTypeId() != 1020) {
					hotelFilterInfos.add(hotelFilterInfo);
				}
			}
		}

		// A JSONException from parsing is logged, and the tree keeps only the list-response
		// groups.
		HotelFilterInfoResp hotelFilterInfoResp = null;
		try {
			if (hotelFilterBrandInfosJson != null) {
				hotelFilterInfoResp = HotelFilterUtils.parseHotelFilterInfoResp(hotelFilterBrandInfosJson);
				if (hotelFilterInfoResp != null && hotelFilterInfoResp.hotelFilterInfos != null
						&& hotelFilterInfoResp.hotelFilterInfos.size() > 0) {
					HotelFilterInfo commentFilterInfo = null;
					for (HotelFilterInfo hotelFilterInfo : hotelFilterInfoResp.hotelFilterInfos) {
						if (hotelFilterInfo != null) {
							// Each type 3 group is inserted at index 0, so several of them end up
							// in reverse order: A then B gives [B, A, ...].
							if(hotelFilterInfo.getTypeId() == 3){
									hotelFilterInfos.add(0, hotelFilterInfo);
									}
								else if(hotelFilterInfo.getTypeId() == 1020){
									// A type 1020 entry is wrapped: the object from getSelf()
									// becomes a top-level group whose only child is the original
									// entry with its nameCn blanked, appended after the other
									// groups.
									commentFilterInfo = hotelFilterInfo.getSelf();
									hotelFilterInfo.nameCn = "";
									commentFilterInfo.subHotelFilterInfos = new ArrayList<>();
									commentFilterInfo.subHotelFilterInfos.add(hotelFilterInfo);
									hotelFilterInfos.add(commentFilterInfo);
								}
							
						}
					}
				}
			}
		} catch (JSONException e) {
			LogWriter.logException("hotelfilter-init", 0, e);
		}
		
		
		// The activity's previous selection, matched below against the freshly built tree.
		selectedHotelFilterInfos = mActivity.getLeftInfos();
		if (hotelFilterInfos.size() > 0) {
			// Walks all three levels (group, subgroup, leaf) from the last index down, so removing
			// the current element never shifts an index still to be visited. Each child also gets
			// its top group's name as typeNameCn.
			for (int i = hotelFilterInfos.size() - 1; i >= 0; i--) {
				HotelFilterInfo FInfo = hotelFilterInfos.get(i);
				if (FInfo != null && FInfo.hasSubNode && FInfo.subHotelFilterInfos != null
						&& FInfo.subHotelFilterInfos.size() > 0) {
					for (int j = FInfo.subHotelFilterInfos.size() - 1; j >= 0; j--) {
						HotelFilterInfo SInfo = FInfo.subHotelFilterInfos.get(j);
						if (SInfo != null) {
							SInfo.typeNameCn = FInfo.getNameCn();
							if (SInfo.hasSubNode && SInfo.subHotelFilterInfos != null
									&& SInfo.subHotelFilterInfos.size() > 0) {
								for (int k = SInfo.subHotelFilterInfos.size() - 1; k >= 0; k--) {
									HotelFilterInfo TInfo = SInfo.subHotelFilterInfos.get(k);
									if (TInfo != null) {
										TInfo.typeNameCn = FInfo.getNameCn();
										// Only leaves of type 1013 or 10130 are pruned, and never
										// while they match an entry of the previous selection by
										// type, name and id.
										if (1013 == TInfo.getTypeId() || 10130 == TInfo.getTypeId()) {
											boolean alreadySelected = false;
											if (selectedHotelFilterInfos != null && selectedHotelFilterInfos.size() > 0) {
												for (HotelFilterInfo old : selectedHotelFilterInfos) {
													if (old.getTypeId() == TInfo.getTypeId()
															&& TInfo.getNameCn().equals(old.getNameCn())
															&& old.getId() == TInfo.getId()) {
														alreadySelected = true;
														break;
													}
												}
											}
											if (alreadySelected == false) {
												// 今夜甩卖只在入住今天、离店明天时保留
												if ("今夜甩卖".equals(TInfo.getNameCn())) {
													// The three dates are compared as yyyyMMdd strings.
													// Example: check-in today and check-out the day
													// after tomorrow fails the test, so the entry is
													// removed even with a positive hotel count.
													String mCheckInfoDate = new SimpleDateFormat("yyyyMMdd").format(mActivity.getSearchParam().CheckInDate.getTime());
													String mCheckOutDate = new SimpleDateFormat("yyyyMMdd").format(mActivity.getSearchParam().CheckOutDate.getTime());
													String today = new SimpleDateFormat("yyyyMMdd").format(CalendarUtils.getCalendarInstance().getTime());
													Calendar ctomorrow = CalendarUtils.getCalendarInstance();
													ctomorrow.add(Calendar.DAY_OF_MONTH, 1);
													String tomoroow = new SimpleDateFormat("yyyyMMdd").format(ctomorrow.getTime());
													if (TInfo.getHotelNum() <= 0 || !(mCheckInfoDate.equals(today) && mCheckOutDate.equals(tomoroow))) {
														SInfo.subHotelFilterInfos.remove(TInfo);
													}
												} else if (TInfo.getHotelNum() <= 0) {
													SInfo.subHotelFilterInfos.remove(TInfo);
												}
											}
										}
									}
								}
								// A subgroup emptied by the pruning above is removed from its
								// group.
								if (SInfo.subHotelFilterInfos.size() <= 0) {
									FInfo.subHotelFilterInfos.remove(SInfo);
								}
							}
						}
					}

					// A group left with no subgroups is removed from the top level.
					if (FInfo.subHotelFilterInfos.size() <= 0) {
						hotelFilterInfos.remove(FInfo);
					}
				}
			}
		}

		// Rebuilds the selection as references to leaves in the new tree. Entries that cannot be
		// found are grafted into the tree so they stay visible and selected.
		if (selectedHotelFilterInfos != null && selectedHotelFilterInfos.size() > 0) {
			List<HotelFilterInfo> selected = new ArrayList<>();

			for (HotelFilterInfo old : selectedHotelFilterInfos) {
				if (old == null || hotelFilterInfos == null) {
					continue;
				}
				boolean isExit = false;
				// The search does not stop at the first hit, so every matching leaf is added to
				// the selection.
				for (HotelFilterInfo F : hotelFilterInfos) {
					if (F == null || F.subHotelFilterInfos == null || F.subHotelFilterInfos.size() <= 0) {
						continue;
					}
					for (HotelFilterInfo S : F.subHotelFilterInfos) {
						if (S == null || S.subHotelFilterInfos == null || S.subHotelFilterInfos.size() <= 0) {
							continue;
						}
						for (HotelFilterInfo T : S.subHotelFilterInfos) {
							if (T == null) {
								continue;
							}
							try {
                                // Type 3 matching depends on the parent name: with none, match by
                                // type and id on leaves outside the 热门 parent. Otherwise, entries
                                // with fast-filter flag 1 match 热门 leaves by name, and the rest
                                // match by type, id and parent name.
                                if (old.getTypeId() == 3) {
                                    if (TextUtils.isEmpty(old.getParentTypeName())) {
                                        // 其它快速过滤条件
                                        if (old.getTypeId() == T.getTypeId() && old.getId() == T.getId()) {
                                            if (!"热门".equals(T.getParentTypeName())) {
                                                T.setSugActInfo(old.getSugActInfo());
                                                selected.add(T);
                                                isExit = true;
                                            }
                                        }
                                    } else {
                                        // 热门
                                        if (old.getFastFilterFlag() == 1 && "热门".equals(T.getParentTypeName())
                                                && old.getTypeId() == T.getTypeId() && old.getNameCn().equals(T.getNameCn())) {
                                            T.setSugActInfo(old.getSugActInfo());
                                            selected.add(T);
                                            isExit = true;
                                        } else {
                                            if (old.getTypeId() == T.getTypeId() && old.getId() == T.getId()
                                                    && old.getParentTypeName().equals(T.getParentTypeName())) {
                                                T.setSugActInfo(old.getSugActInfo());
                                                selected.add(T);
                                                isExit = true;
                                            }
                                        }
                                    }
                                } else if (old.getTypeId() == 1013) {
                                    // Type 1013 also requires equal names, so two leaves sharing
                                    // type and id but not name are told apart.
                                    if (old.getTypeId() == T.getTypeId() && old.getId() == T.getId()
                                            && old.getNameCn().equals(T.getNameCn())) {
                                        T.setSugActInfo(old.getSugActInfo());
                                        selected.add(T);
                                        isExit = true;
                                    }
                                } else {
                                    // All other types match by type and id alone.
                                    if (old.getTypeId() == T.getTypeId() && old.getId() == T.getId()) {
                                        T.setSugActInfo(old.getSugActInfo());
                                        selected.add(T);
                                        isExit = true;
                                    }
                                }
                            } catch (NullPointerException e) {
                                // Null names or parent names on either side throw here; the pair
                                // is logged and treated as no match.
                                LogWriter.logException("hotelfilter-init", 0, e);
                            }
						}
					}
				}

				// 当前的条件在过滤条件里没有找到，那么就生成一个新的条件，增加到选中条件中
				if (isExit == false) {
					// Fallback one: the missing entry is appended to every subgroup with the same
					// type and selected once for each of them.
					boolean isAdd = false;
					for (HotelFilterInfo F : hotelFilterInfos) {
						if (F == null || F.subHotelFilterInfos == null || F.subHotelFilterInfos.size() <= 0) {
							continue;
						}
						for (HotelFilterInfo S : F.subHotelFilterInfos) {
							if (S == null || S.subHotelFilterInfos == null || S.subHotelFilterInfos.size() <= 0) {
								continue;
							}
							if (old.getTypeId() == S.getTypeId()) {
                                S.subHotelFilterInfos.add(old);
								selected.add(old);
								isAdd = true;
							}
						}
					}

					// Fallback two: the entry is wrapped in a new 优惠促销 subgroup of its own type,
					// placed in the first top group. With an empty tree the entry is dropped from
					// the selection.
					if (isAdd == false) {
						if (hotelFilterInfos.size() > 0) {
                            HotelFilterInfo promotionGroup = new HotelFilterInfo();
                            promotionGroup.setTypeId(old.getTypeId());
                            promotionGroup.setNameCn("优惠促销");
                            List<HotelFilterInfo> sub = new ArrayList<>();
                            sub.add(old);
                            promotionGroup.subHotelFilterInfos = sub;
							// The first group is taken out and put back at index 0 so a null slot
							// can be replaced by a fresh group without changing the order.
							HotelFilterInfo firstGroup = hotelFilterInfos.get(0);
							hotelFilterInfos.remove(0);
							if (firstGroup == null) {
								firstGroup = new HotelFilterInfo();
							}
							if (firstGroup.subHotelFilterInfos == null) {
								firstGroup.subHotelFilterInfos = new ArrayList<>();
							}
                            firstGroup.subHotelFilterInfos.add(promotionGroup);
							hotelFilterInfos.add(0, firstGroup);
							selected.add(old);
						}
					}
				}

			}
			// The selection becomes a new list, no longer the list returned by getLeftInfos.
			selectedHotelFilterInfos = selected;
		}
		// The view update runs in onLoadFinish through the handler, not directly from here.
		mFilterHandler.sendEmptyMessage(EVENT_DATA_FINISH);
	}

	/**
	 * Entry point for each (re)load. When offline it shows the error and skips the load; otherwise
	 * it shows the spinner, hides the tree and queues initFilterData.
	 */
	public void refreshView(Activity activity) {
		mActivity = (NewHotelListActivity)activity;
		if (null == mActivity) {
			return;
		}
		hasSelectedChange = false;
		if(!HotelUtils.isNetworkReady(mActivity)){
    		mClearView.setEnabled(false);
    		filterProgressBar.setVisibility(View.GONE);
			tv_net_error.setVisibility(View.VISIBLE);
			tv_net_error.setText(R.string.net_unavailable);
    	}
    	else if(mBackGroundHandler != null){
    		tv_net_error.setVisibility(View.GONE);
    		filterProgressBar.setVisibility(View.VISIBLE);
    		mTreeSelectView.setVisibility(View.GONE);
    		mClearView.setEnabled(false);
    		// Goes through the handler, so initFilterData runs after onCreateView returns, not
    		// inside it.
    		mFilterHandler.sendEmptyMessage(HANDLER_INIT_FILTER);
    	}
	}
	
	/**
	 * Quits the background looper and drops pending EVENT_DATA_FINISH messages, so onLoadFinish
	 * does not run after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if(mHandlerThread != null){
			mHandlerThread.quit();
		}
		if(mFilterHandler != null){
			mFilterHandler.removeMessages(EVENT_DATA_FINISH);
		}
		super.onDestroy();
	}

	/**
	 * Set in onAttach when the activity implements the interface; otherwise null, and confirm
	 * clicks are ignored.
	 */
	private OnHotelBrandFilterSelectedListener mListener;
	
	/**
	 * Implemented by the host activity; receives the live selection list and whether it changed
	 * since the last refreshView.
	 */
	public interface OnHotelBrandFilterSelectedListener {
		public void onHotelBrandSelected(boolean hasSelectedChange, List<HotelFilterInfo> selectedHotelFilterInfos);
	}

}
