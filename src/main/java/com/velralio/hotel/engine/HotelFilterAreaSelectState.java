/*
 * Builds the business-area picker used to filter hotels in one city. The constructor loads the
 * area data from the HotelFilterUtils cache or, when that is empty or fails, sends a request
 * through the hosting activity; onTaskPost takes that response, builds the tree and saves the data
 * back to the cache on a separate thread. A selection can be made in two ways: the tree inside the
 * activity returns the chosen leaf as the activity result and finishes, while showAreaSelectWindow
 * rebuilds the tree in a popup from responseData and hands the leaf to a callback. Both paths
 * share selectinfos and hotelSearchDataInfos and keep the same rule that at most one area is
 * selected.
 */
package com.velralio.hotel.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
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
import com.velralio.hotel.ui.HotelFilterAreaView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.utils.CityDataUtil;

public class HotelFilterAreaSelectState
{
	private static final String TAG = "HotelFilterAreaSelectState";

	/** 请求商圈信息 */
	private static final int JSONTASK_GETHOTELAREA = 0;

	private String cityName = "";

	private BaseVolleyActivity<IResponse<?>> activity;

	private String cityId;

	/**
	 * The last area data parsed, from the cache or the server; showAreaSelectWindow reads it, so
	 * it stays null until a load has finished.
	 */
	private JSONObject responseData;

	private Group<HotelSearchChildDataInfo> hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();

	/**
	 * Holds the currently selected leaf; the listeners below keep it at zero or one entry.
	 */
	private SelectSerchChildInfo selectinfos;

	private View anchor;

	/**
	 * The previous selection, put into a fresh selectinfos each time a tree is built.
	 */
	private HotelSearchChildDataInfo lastInfo;

	public HotelFilterAreaSelectState(BaseVolleyActivity<IResponse<?>> activity, String cityName, String cityId,
			HotelSearchChildDataInfo lastInfo, View anchor)
	{
		super();
		this.activity = activity;
		this.cityName = cityName;
		this.cityId = cityId;
		this.lastInfo = lastInfo;
		this.anchor = anchor;
		// With an empty city name nothing is loaded, so responseData stays null.
		if (StringUtils.isNotEmpty(cityName))
		{
			initHotelAreaData(cityName);
		}
	}

	/**
	 * 初始化商圈数据
	 */
	protected void initHotelAreaData(String cityName)
	{
		// 从缓存中读取商圈数据，如果缺失则从后台去取
		try
		{
			// An empty cache entry triggers a server request. Any exception is logged, and if no
			// data was taken from the cache a server request follows.
			JSONObject filterInfo = (JSONObject) JSONObject.parse((String) HotelFilterUtils.getFilterInfos(activity, cityName));
			if (HotelUtils.isEmptyString(filterInfo))
			{
				requestFilterInfo();
			}
			else
			{
				responseData = filterInfo;
				parseFilterInfoAndInitTree(filterInfo);
			}
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
			// If the exception came after responseData was set, for example while building the
			// tree, no request is sent again; otherwise the server is asked.
			if (responseData == null)
			{
				requestFilterInfo();
			}
		}
	}

	
	private void requestFilterInfo()
	{
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		// A missing id is looked up by city name; if that also fails the user sees a dialog and no
		// request is sent.
		if (HotelUtils.isEmptyString(cityId))
		{
			cityId = CityDataUtil.retriveCityIdByCityName(activity, cityName);
		}
		if (HotelUtils.isEmptyString(cityId))
		{
			DialogUtils.showInfo(activity, "", "抱歉，暂无该城市信息");
		}
		else
		{
			cityAreaParam.put("cityId", cityId);

			cityAreaParam.put("filterType", 0);

			RequestOption req = new RequestOption();
			req.setJsonParam(cityAreaParam);
			req.setTag(JSONTASK_GETHOTELAREA);
			activity.requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, true);
		}
	}

	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		// A null response is ignored, and content that is not valid JSON is logged and dropped.
		if (null == response)
			return;

		JSONObject result = null;
		try
		{
			result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
		}
		catch (JSONException e1)
		{
			LogWriter.logException(TAG, "", e1);
			return;
		}
		RequestOption option = request.getRequestOption();
		Object tag = option.getTag();

		// Only responses that pass the activity's check and carry an Integer tag are handled.
		if (activity.checkJSONResponse(result) && tag instanceof Integer)
		{
			switch ((Integer) tag)
			{
			case JSONTASK_GETHOTELAREA:
				// The data is kept first so the popup can use it, then the tree is built, then the
				// cache is written.
				responseData = result;
				parseFilterInfoAndInitTree(result);
				saveCityFilterInfo(result);
				break;

			default:
				break;
			}
		}

	}

	private void saveCityFilterInfo(final Object result)
	{
		// Saving runs on its own thread so the caller does not wait for it, and uses the
		// application context rather than the activity.
		new Thread()
		{
			@Override
			public void run()
			{
				HotelFilterUtils.saveFilterInfos(activity.getApplicationContext(), cityName, result);
			}
		}.start();
	}

	private void parseFilterInfoAndInitTree(Object result)
	{
		// The tree is taken from the activity's own layout, so that layout has to contain
		// R.id.treeView.
		final HotelFilterAreaView hotelAreaView = (HotelFilterAreaView) activity.findViewById(R.id.treeView);

		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(result);

		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if (lastInfo != null)
		{
			childDataInfos.add(lastInfo);
		}
		// Each build starts a new selection holding only lastInfo, if any.
		selectinfos = new SelectSerchChildInfo(childDataInfos);

		HotelFilterUtils.parseResp2AreaTreeData(resp, hotelSearchDataInfos, selectinfos);

		hotelAreaView.initData(hotelSearchDataInfos, null, false);

		hotelAreaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener()
		{

			@Override
			public void exeSelectLeaf(HotelSearchChildDataInfo data)
			{
				// 只能选中一个商圈
				if ("不限".equals(data.getName()))
				{
					// 不限直接选中
					data.getParent();
					// Picking the "不限" entry marks it and unselects and drops the previous leaf,
					// leaving selectinfos empty.
					data.setSelect(true);
					if (selectinfos.getChildDataInfos() != null && selectinfos.getChildDataInfos().size() > 0)
					{
						selectinfos.getChildDataInfos().get(0).setSelect(false);
						selectinfos.getChildDataInfos().clear();
					}
				}
				else
				{
					// With leaf A already chosen, picking B unselects A, clears the list, then
					// adds and marks B, giving [B]; with nothing chosen, the parent's first child
					// is unselected when it is the "不限" entry.
					if (selectinfos.getChildDataInfos().size() > 0)// 已有一个商圈被选中
					{
						selectinfos.getChildDataInfos().get(0).setSelect(false);

						selectinfos.getChildDataInfos().clear();
					}
					else
					{
						// 不限设置为未选中
						Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
						if (parentInfos.size() > 0 && parentInfos.get(0) != null && "不限".equals(parentInfos.get(0).getName()))
						{
							parentInfos.get(0).setSelect(false);
						}
					}
					selectinfos.getChildDataInfos().add(data);
					data.setSelect(true);
				}

				hotelAreaView.refreshView();

				Intent intent = new Intent();
				HotelFilterInfo info = (HotelFilterInfo) data.getTag();
				// The leaf's tag has to be a HotelFilterInfo; showPosition is set to 2 on it
				// before the leaf itself is returned under "hotelfilterinfo_area".
				info.showPosition = 2;
				intent.putExtra("hotelfilterinfo_area", data);
				activity.setResult(Activity.RESULT_OK, intent);

				activity.finish();
			}

			@Override
			public void exeNoAreaData()
			{
				// With no area data the tree is hidden.
				hotelAreaView.setVisibility(View.GONE);

			}

			@Override
			public void exeEmptyFooterClick()
			{
			}
		});
	}

	/**
	 * Builds its tree from responseData, so it needs a finished load first; selectinfos is rebuilt
	 * from lastInfo, dropping any choice made in the activity tree.
	 */
	public void showAreaSelectWindow(final IAreaSelectCallback callBack)
	{
		View v = LayoutInflater.from(activity).inflate(R.layout.new_hotel_filter_area_activity, null);
		// A full-size focusable popup with a transparent background.
		final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setAnimationStyle(R.style.popoutwindow_filter_state_animation);
		window.setBackgroundDrawable(new ColorDrawable(0));

		final HotelFilterAreaView hotelAreaView = (HotelFilterAreaView) v.findViewById(R.id.treeView);

		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(responseData);

		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if (lastInfo != null)
		{
			childDataInfos.add(lastInfo);
		}
		selectinfos = new SelectSerchChildInfo(childDataInfos);

		HotelFilterUtils.parseResp2AreaTreeData(resp, hotelSearchDataInfos, selectinfos);

		hotelAreaView.initData(hotelSearchDataInfos, null, false);

		hotelAreaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener()
		{

			@Override
			public void exeSelectLeaf(HotelSearchChildDataInfo data)
			{
				// 只能选中一个商圈
				if ("不限".equals(data.getName()))
				{
					// 不限直接选中
					data.getParent();
					data.setSelect(true);
					if (selectinfos.getChildDataInfos() != null && selectinfos.getChildDataInfos().size() > 0)
					{
						selectinfos.getChildDataInfos().get(0).setSelect(false);
						selectinfos.getChildDataInfos().clear();
					}
				}
				else
				{
					if (selectinfos.getChildDataInfos().size() > 0)// 已有一个商圈被选中
					{
						selectinfos.getChildDataInfos().get(0).setSelect(false);

						selectinfos.getChildDataInfos().clear();
					}
					else
					{
						// 不限设置为未选中
						Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
						if (parentInfos.size() > 0 && parentInfos.get(0) != null && "不限".equals(parentInfos.get(0).getName()))
						{
							parentInfos.get(0).setSelect(false);
						}
					}
					selectinfos.getChildDataInfos().add(data);
					data.setSelect(true);
				}

				hotelAreaView.refreshView();

				// Without a callback the selection is still recorded and the popup closed, but
				// nothing is handed back and showPosition is not set.
				if (callBack != null)
				{
					((HotelFilterInfo) data.getTag()).showPosition = 2;
					callBack.areaCallback(data);
				}

				PopupWindowUtils.dismissPopupWindow(activity, window);
			}

			@Override
			public void exeNoAreaData()
			{
				hotelAreaView.setVisibility(View.GONE);

			}

			@Override
			public void exeEmptyFooterClick()
			{
			}
		});

		// Drops down under the anchor, shifted one pixel down.
		PopupWindowUtilsFor7.showAsDropDown(window, anchor, 0, 1);

		// Tapping the blank area outside the list closes the popup; the listener is passed through
		// OnClickListenerAgent with the package name.
		View blankView = v.findViewById(R.id.groupon_pricelayoutblank);
		View.OnClickListener blankClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PopupWindowUtils.dismissPopupWindow(activity, window);
			}
		};

		if (blankClickListener instanceof View.OnClickListener)
		{
			blankView.setOnClickListener(new OnClickListenerAgent(blankClickListener, "com.velralio.android.hotel"));
		}
		else
		{
			blankView.setOnClickListener(blankClickListener);
		}

		// 底部点击也关掉popWindow view
		final View bottomView = v.findViewById(R.id.ll_pop_bottom);

		View.OnClickListener bottomClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PopupWindowUtils.dismissPopupWindow(activity, window);
			}

		};

		if (bottomClickListener instanceof View.OnClickListener)
		{
			bottomView.setOnClickListener(new OnClickListenerAgent(bottomClickListener, "com.velralio.android.hotel"));
		}
		else
		{
			bottomView.setOnClickListener(bottomClickListener);
		}

		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
			}
		});
	}

	/**
	 * Receives the chosen leaf as an Object; its tag has showPosition set to 2.
	 */
	public interface IAreaSelectCallback
	{
		void areaCallback(Object object);
	}
}
