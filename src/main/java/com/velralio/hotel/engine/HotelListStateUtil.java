/*
 * Static helpers behind the area, price/star and sort filters of the hotel list. A city's filter
 * JSON is read from a local cache by hasAreaLocalData, saved on a background thread by
 * saveCityFilterInfo, or fetched from the server by requestFilterInfo. showAreaSelectWindow parses
 * that JSON into a tree and shows it in a drop-down window. The sort and price/star helpers wrap
 * PopupWindowUtils panels: each forwards the choice to the caller's own listener first and then
 * sends the tab's tip to the IFilterCallback.
 */
package com.velralio.hotel.engine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.SelectSerchChildInfo;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.ui.HotelFilterAreaView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.infrastructure.entity.Group;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.CityDataUtil;

public class HotelListStateUtil {
	/**
	 * Tips handed to HotelListFilterBaseState.IFilterCallback when the area, price/star or sort
	 * panel closes, so the caller can restore the look of that filter tab.
	 */
	public static final String AREA_EMPTY = "area_empty";
	public static final String PRICE_EMPTY = "price_empty";
	public static final String SORT_EMPTY = "sort_empty";

	/**
	 * Returns null when the cache holds nothing usable; any exception, such as a non-String cached
	 * value or text that does not parse to a JSONObject, is logged under the activity's class name
	 * and swallowed.
	 */
	public static JSONObject hasAreaLocalData(Activity act, String cityId) {
		JSONObject base = null;
		try {
			String baseStr = (String) HotelFilterUtils.getFilterInfos(act, cityId);
			base = (JSONObject) JSONObject.parse(baseStr);
		} catch (Exception e) {
			LogWriter.logException(act.getClass().getSimpleName(), "", e);
		}
		return base;
	}

	public static void saveCityFilterInfo(final Activity act,
			final String cityId, final Object result) {
		// The save runs on a new plain thread so the caller is not blocked, and it uses the
		// application context rather than the activity.
		new Thread() {
			@Override
			public void run() {
				HotelFilterUtils.saveFilterInfos(act.getApplicationContext(),
						cityId, result);
			}
		}.start();
	}

	/**
	 * Asks the server for the city's filter data (getHotelFilterInfo, filterType 0). The response
	 * comes back through the activity's onTaskPost with taskId as its tag, so handler is not
	 * needed. Without a city id (also not found by name) a dialog is shown and nothing is sent.
	 */
	public static void requestFilterInfo(BaseVolleyActivity<IResponse<?>> act, int taskId, String cityId,
			String cityName, Handler handler) {
		if (HotelUtils.isEmptyString(cityId)) {
			// This reassignment changes only the local parameter; the caller's value is left as it
			// was.
			cityId = CityDataUtil.retriveCityIdByCityName(act, cityName);
		}
		if (HotelUtils.isEmptyString(cityId)) {
			DialogUtils.showInfo(act, "", "抱歉，暂无该城市信息");
			return;
		}
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		cityAreaParam.put("cityId", cityId);
		cityAreaParam.put("filterType", 0);
		RequestOption req = new RequestOption();
		req.setJsonParam(cityAreaParam);
		req.setTag(taskId);
		act.requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, true);
	}

	public static void showAreaSelectWindow(Activity act, JSONObject areaData, HotelSearchChildDataInfo areaInfo,
			View anchor, HotelListFilterBaseState.IFilterCallback callBack) {
		// The distance option is off in this overload.
		showAreaSelectWindow(act, areaData, areaInfo, anchor, callBack, false);
	}

	/**
	 * Drops the area tree of areaData down below anchor, with areaInfo (may be null) shown as
	 * chosen. One area can be chosen: it goes to callBack as the object (its tag's showPosition
	 * set to 2) and the window closes. Whenever the window closes, callBack gets AREA_EMPTY.
	 * isShowDistance is passed to HotelFilterAreaView.setDistanceEnable.
	 */
	public static void showAreaSelectWindow(final Activity act, JSONObject areaData, HotelSearchChildDataInfo areaInfo,
			View anchor, final HotelListFilterBaseState.IFilterCallback callBack, boolean isShowDistance) {
		View v = LayoutInflater.from(act).inflate(R.layout.new_hotel_filter_area_activity, null);
		// The window fills the screen and is focusable; its background is a fully transparent
		// ColorDrawable.
		final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setAnimationStyle(R.style.popoutwindow_filter_state_animation);
		window.setBackgroundDrawable(new ColorDrawable(0));

		final HotelFilterAreaView hotelAreaView = (HotelFilterAreaView) v.findViewById(R.id.treeView);
		hotelAreaView.setDistanceEnable(isShowDistance);

		// A non-null areaInfo is placed in the selection list, which is passed to
		// parseResp2AreaTreeData together with the parsed response.
		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if (areaInfo != null) {
			childDataInfos.add(areaInfo);
		}
		final SelectSerchChildInfo selectinfos = new SelectSerchChildInfo(childDataInfos);
		Group<HotelSearchChildDataInfo> areaTree = new Group<HotelSearchChildDataInfo>();
		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(areaData);
		HotelFilterUtils.parseResp2AreaTreeData(resp, areaTree, selectinfos);
		hotelAreaView.initData(areaTree);

		hotelAreaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener() {

			@Override
			public void exeSelectLeaf(HotelSearchChildDataInfo data) {
				// 只能选中一个商圈
				if (selectinfos.getChildDataInfos().size() > 0) {
					selectinfos.getChildDataInfos().get(0).setSelect(false);
					selectinfos.getChildDataInfos().clear();
				}
				data.setSelect(true);
				// A leaf named "不限" is marked selected but not stored, which leaves the list
				// empty. Any other leaf is stored, and if the first sibling under its parent is
				// "不限", that sibling is unmarked.
				if (!"不限".equals(data.getName())) {
					Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
					if (parentInfos.size() > 0 && parentInfos.get(0) != null && "不限".equals(parentInfos.get(0).getName())) {
						parentInfos.get(0).setSelect(false);
					}
					selectinfos.getChildDataInfos().add(data);
				}
				hotelAreaView.refreshView();
				// Leaves whose tag is not a HotelFilterInfo are not reported, but the window still
				// closes.
				if (callBack != null && data.getTag() instanceof HotelFilterInfo) {
					((HotelFilterInfo) data.getTag()).showPosition = 2;
					callBack.callBack(null, data);
				}
				PopupWindowUtils.dismissPopupWindow(act, window);
			}

			@Override
			public void exeNoAreaData() {
				// With no area data only the tree is hidden; the window stays open until the blank
				// area or the bottom view is tapped.
				hotelAreaView.setVisibility(View.GONE);
			}
		});

		View.OnClickListener closeClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupWindowUtils.dismissPopupWindow(act, window);
			}
		};
		v.findViewById(R.id.groupon_pricelayoutblank).setOnClickListener(closeClick);
		v.findViewById(R.id.ll_pop_bottom).setOnClickListener(closeClick);
		// After a pick, callBack therefore sees the leaf first and AREA_EMPTY second.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (callBack != null) {
					callBack.callBack(AREA_EMPTY, null);
				}
			}
		});
		// The window is anchored under the anchor view with an x offset of 0 and a y offset of 1.
		PopupWindowUtilsFor7.showAsDropDown(window, anchor, 0, 1);
	}

	/**
	 * PopupWindowUtils' sort list; after a choice callBack gets SORT_EMPTY.
	 */
	public static void popupBottomValueSingleCheckListAutoSelect(Activity act, int id, String title,
			BaseAdapter adapter, int selected, final IValueSelectorListener listener, View anchor,
			final HotelListFilterBaseState.IFilterCallback callBack) {
		PopupWindowUtils.popupBottomValueSingleCheckListAutoSelect(act, id, title, adapter, selected,
				new IValueSelectorListener() {
					@Override
					public void onValueSelected(int id, Object... values) {
						// The caller's listener runs before SORT_EMPTY is sent; when listener is
						// null, only the tip goes out.
						if (listener != null) {
							listener.onValueSelected(id, values);
						}
						if (callBack != null) {
							callBack.callBack(SORT_EMPTY, null);
						}
					}
				});
	}

	/**
	 * PopupWindowUtils' price/star panel; after a choice or on close callBack gets PRICE_EMPTY.
	 */
	public static void popupStarPriceRangeSeekBar(Activity act, int lowIndex, int highIndex, boolean[] starState,
			final IChangePriceStar iChangePriceStar, View anchor, final HotelListFilterBaseState.IFilterCallback callBack) {
		PopupWindowUtils.popupStarPriceRangeSeekBar(act, lowIndex, highIndex, starState, new IChangePriceStar() {
			@Override
			public void callback(int minPrice, int maxPrice, boolean[] flags) {
				// Whether a range is confirmed or the panel is closed, iChangePriceStar is called
				// first (when it is non-null) and PRICE_EMPTY follows.
				if (iChangePriceStar != null) {
					iChangePriceStar.callback(minPrice, maxPrice, flags);
				}
				if (callBack != null) {
					callBack.callBack(PRICE_EMPTY, null);
				}
			}

			@Override
			public void close() {
				if (iChangePriceStar != null) {
					iChangePriceStar.close();
				}
				if (callBack != null) {
					callBack.callBack(PRICE_EMPTY, null);
				}
			}
		});
	}
}
