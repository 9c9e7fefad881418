package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.Iterator;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
		implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener, HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener, HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener, HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks,
		HotelTeQuanListAdapter.HotelTeQuanCheckListener
{

	protected int m_curSortType;

	private boolean isCanShowTeQuanBanner;

	private TextView new_coustomer_login;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;

	// 新客有礼红包。
	private RelativeLayout new_customer_hongbao;
	// 单单有奖
	private RelativeLayout layoutDanDanYouJiang;
	private TextView txtTeQuanLable1;
	private TextView txtTeQuanLabel2;
	private RelativeLayout layoutKanJiaWuZhe;

	private RelativeLayout hotel_list_xinyongzhu_banner;

	private RelativeLayout layoutTeQuan;
	private TextView btnTeQuanCheck;
	private ImageView btnTeQuanClose;

	private TextView txtKanJiaWuZheDes;
	private TextView btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;
	private ShowAllListView listViewTeQuanExpand;

	private boolean isShowKanJiaWuZhe;

	private boolean isShowDanDanYouJiang;

	private boolean isShowTeQuan;

	private boolean isShowKanJiaInfo;

	private boolean isTequanExpand;

	private List<HotelTeQuanEntity> listTeQuanEntity;

	private HotelFastFilterAdapter mHotelFastFilterAdapter;

	private List<IHotelFastFilter> mHotelFastFilterToolData;

	private boolean isShowCurrentCityChange;
	private RelativeLayout currentCityChangeLayout;

	private TextView currentCityName;

	private ImageView currentCityChangeClose;

	public boolean front;

	private HotelSearchParam mSearchParam;

	private HotelListResponse mSearchResponse;

	private Boolean isShowNewCustomerHongbao;

	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	private List<HotelSearchChildDataInfo> mAreaInfos;

	private boolean isZhiwang;

	private boolean m_isHangKongOrMacao;

	private boolean isCanShowNewCousTomer;

	private RelativeLayout hotel_list_content;

	/**
	 * 是否已经隐藏头部横条
	 */
	private boolean isHeaderHide;

	private View listHeaderView;

	private List<HotelFilterInfo> leftInfos;

	private void initTeQuanBannerView()
	{
		layoutTeQuan = (RelativeLayout) findViewById(R.id.hotel_list_tequan_banner);
		btnTeQuanCheck = (TextView) findViewById(R.id.hotel_list_tequan_check);
		txtTeQuanLable1 = (TextView) findViewById(R.id.hotel_list_tequan_label_1);
		txtTeQuanLabel2 = (TextView) findViewById(R.id.hotel_list_tequan_label_2);
		// When the activity is a click listener, it is wrapped in OnClickListenerAgent tagged with
		// the hotel package name. Otherwise the activity itself is registered.
		if (this instanceof View.OnClickListener)
		{
			btnTeQuanCheck.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			btnTeQuanCheck.setOnClickListener(this);
		}
		btnTeQuanClose = (ImageView) findViewById(R.id.hotel_list_tequan_close_btn);
		if (this instanceof View.OnClickListener)
		{
			btnTeQuanClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			btnTeQuanClose.setOnClickListener(this);
		}

		layoutKanJiaWuZhe = (RelativeLayout) findViewById(R.id.hotel_list_kanjia_wuzhe_banner);
		txtKanJiaWuZheDes = (TextView) findViewById(R.id.hotel_tequan_list_kanjian_label_des);
		btnKanJiaWuZhe = (TextView) findViewById(R.id.hotel_tequan_list_kanjian_btn);
		btnKanJiaWuZheClose = (ImageView) findViewById(R.id.hotel_tequan_list_kanjian_close_btn);
		if (this instanceof View.OnClickListener)
		{
			btnKanJiaWuZhe.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			btnKanJiaWuZhe.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener)
		{
			btnKanJiaWuZheClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			btnKanJiaWuZheClose.setOnClickListener(this);
		}

		listViewTeQuanExpand = (ShowAllListView) findViewById(R.id.hotel_list_tequan_expand_listview);

	}

	/**
	 * 初始化定位城市与搜索城市不一致提示view
	 */
	private void initCurrentCityChangeView()
	{
		currentCityChangeLayout = (RelativeLayout) findViewById(R.id.hotel_list_current_city_change_layout);
		currentCityName = (TextView) findViewById(R.id.hotel_list_current_city_name);
		currentCityChangeClose = (ImageView) findViewById(R.id.hotel_list_current_city_change_close);
		// The city hint shows the search city name only when the located city differs, and it
		// starts hidden otherwise.
		if (isShowCurrentCityChange)
		{
			currentCityName.setText(mSearchParam.CityName);
			currentCityChangeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			currentCityChangeLayout.setVisibility(View.GONE);
		}
		if (this instanceof View.OnClickListener)
		{
			currentCityChangeClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			currentCityChangeClose.setOnClickListener(this);
		}
		View view = findViewById(R.id.hotel_list_back_home_change_destination);
		if (this instanceof View.OnClickListener)
		{
			view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			view.setOnClickListener(this);
		}
	}

	/**
	 * 设置几个新客优惠有礼的展示。
	 */
	private void refreshNewCustomerHongbaoView()
	{
		// 已经登录的情况下，先全部隐藏，再按特权数据决定展示。
		if (User.getInstance().isLogin())
		{
			isShowNewCustomerHongbao = false;
			layoutTeQuan.setVisibility(View.GONE);
			layoutDanDanYouJiang.setVisibility(View.GONE);
			layoutKanJiaWuZhe.setVisibility(View.GONE);
			hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
			listViewTeQuanExpand.setVisibility(View.GONE);

			if (isCanShowTeQuanBanner)
			{
				if (mSearchResponse.getTipsGathers() != null && mSearchResponse.getTipsGathers().size() >= 1 && mSearchResponse.getTipsGathers().get(0) != null)
				{
					isShowKanJiaWuZhe = true;
					if(!isShowKanJiaInfo){
						// The bargain info event is recorded at most once per activity instance;
						// this flag stays true after the first time.
						isShowKanJiaInfo = true;
						InfoEvent event = new InfoEvent();
						MVTTools.recordInfoEvent("hotelListPage", "bargain", event);
					}
					
				}
				else
				{
					isShowKanJiaWuZhe = false;
				}
				
				// Sorting runs before listTeQuanEntity is read, so the size checks below see the
				// sorted result.
				sortHotelTeQuan();
				if (listTeQuanEntity.size() > 0)
				{
					// With a single entry the bargain banner takes priority over the per-order
					// reward. Two or more entries use the combined banner, and none falls back to
					// the xinyongzhu banner.
					if (listTeQuanEntity.size() == 1)
					{
						if (isShowKanJiaWuZhe)
						{
							showKanJiaWuZheBannerView();
						}
						else if (isShowDanDanYouJiang)
						{
							showDanDanYouJiangAbout(listTeQuanEntity.get(0));
						}
					}
					else if (listTeQuanEntity.size() > 1)
					{
						showTeQuanAbout();
					}
				}
				else
				{
					showXinYongZhuBanner();
				}
				if (isTequanExpand && listTeQuanEntity.size() > 1)
				{
					showTeQuanExpandView();
				}
				else
				{
					// The expanded list is only kept with more than one entry. Clearing the flag
					// stops a later refresh from reopening it.
					isTequanExpand = false;
				}
			}
		}
		// Banner visibility below is only set when logged out. The logged-in branch above first
		// hides every banner and then shows only the ones its data selects.
		if(!User.getInstance().isLogin()&&isCanShowNewCousTomer){
			List<String> newCustomerHongbaoStrs = mSearchResponse.appNewMemberLoginBanner;
			// The first string is a mode flag. "1" is a login gift, "2" shows the second string as
			// a toast only, and any other value is a new-customer gift.
			if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0)
			{
				isShowNewCustomerHongbao = true;
				if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0)))
				{
					// Login gift layout: the flag is skipped, the next three strings fill the
					// format placeholders and the fifth is the button text. For example,
					// ["1","a","b","c","Go"] formats a, b, c and labels the button "Go".
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					if (iterator.hasNext())
					{
						iterator.next();
					}
					String str = this.getResources().getString(R.string.hotel_new_customer_hongbao);
					// Missing entries become empty strings, so a short list formats with blanks
					// instead of throwing.
					str = String.format(str, iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator.next() : "");
					new_coustomer_text1.setText("登录礼包");
					new_coustomer_text2.setText(Html.fromHtml(str));
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					MVTTools.recordShowEvent("hotellistZhiWang");
					isZhiwang = true;
				}
				else if (newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0)))
				{
					isShowNewCustomerHongbao = false;
					Toast.makeText(this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Here the flag itself is the first format argument, the fourth string is
					// skipped and the fifth is the button text. For example,
					// ["0","a","b","x","Go"] formats 0, a, b.
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					String str = this.getResources().getString(R.string.hotel_new_customer_hongbao);
					str = String.format(str, iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator.next() : "");
					new_coustomer_text1.setText("新客有礼");
					new_coustomer_text2.setText(Html.fromHtml(str));
					if (iterator.hasNext())
					{
						iterator.next();
					}
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					isZhiwang = false;
				}
			}
			else
			{
				isShowNewCustomerHongbao = false;
			}

			// The new-customer banner needs the header not hidden and the activity in front.
			if (!isHeaderHide && isShowNewCustomerHongbao && front&&isCanShowNewCousTomer)
			{
				new_customer_hongbao.setVisibility(View.VISIBLE);
				MVTTools.recordShowEvent("xkhotelListPage");
			}
			else
			{
				new_customer_hongbao.setVisibility(View.GONE);
			}
			// The per-order reward and bargain banners stay hidden while the combined benefit
			// banner is shown.
			if (isShowDanDanYouJiang && front && !isShowTeQuan)
			{
				layoutDanDanYouJiang.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutDanDanYouJiang.setVisibility(View.GONE);
			}

			if (isShowKanJiaWuZhe && front && !isShowTeQuan)
			{
				layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutKanJiaWuZhe.setVisibility(View.GONE);
			}

			if (isShowTeQuan && front && isTequanExpand && isCanShowTeQuanBanner)
			{
				listViewTeQuanExpand.setVisibility(View.VISIBLE);
			}
			else
			{
				listViewTeQuanExpand.setVisibility(View.GONE);
			}

			if (isShowTeQuan && front)
			{
				layoutTeQuan.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutTeQuan.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 显示单单有奖
	 */
	private void showDanDanYouJiangBannerView(HotelTeQuanEntity entity)
	{
		// Only the first non-null entity takes effect. Later calls are ignored while one is held.
		if (hotelTeQuanEntityDanDan == null)
		{
			if (entity != null)
			{
				hotelTeQuanEntityDanDan = entity;
				isShowDanDanYouJiang = true;
				// With no benefit entries the reward banner is shown alone. Otherwise the list is
				// re-sorted and the combined banner is used when it holds more than one entry.
				if (listTeQuanEntity.size() <= 0)
				{
					showDanDanYouJiangAbout(entity);
				}
				else
				{
					sortHotelTeQuan();
					if (listTeQuanEntity.size() > 1)
					{
						showTeQuanAbout();
					}
					else
					{
						showDanDanYouJiangAbout(entity);
					}
				}
			}
			else
			{
				// A null entity clears the reward state and hides its banner.
				hotelTeQuanEntityDanDan = null;
				isShowDanDanYouJiang = false;
				layoutDanDanYouJiang.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 点击登录。
	 */
	private void gotoLogin()
	{
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("comefrom", 1);
		// The result returns to onActivityResult with request code 7.
		startActivityForResult(intent, 7);
	}

	private void requestHongbaoResult()
	{

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption reqOption = new RequestOption();
		reqOption.setJsonParam(jsonObj);
		// Tag 10 lets the response handler recognise this gift-list reply.
		reqOption.setTag(10);
		requestHttp(reqOption, HotelAPI.getLoginGiftList, StringResponse.class, true);
	}

	private void processHongbaoResult(JSONObject tempJsonObj)
	{
		if (!HotelUtils.isEmptyString(tempJsonObj))
		{
			int code = tempJsonObj.getIntValue("code");
			int giftAmonus = tempJsonObj.getIntValue("giftAmonus");
			String giftValidDate = tempJsonObj.getString("giftValidDate");
			String bonusList = tempJsonObj.getString("bonusList");
			// The bonus list is parsed before the code is checked, even for codes that open no
			// dialog.
			List<BonusItem> list = JSONObject.parseArray(bonusList, BonusItem.class);
			switch (code)
			{
				// Only these three codes open the gift dialog. Any other code is ignored.
				case 1069:
				case 1074:
				case 1076:
					showDialog(code, giftAmonus, giftValidDate, list);
					break;
			}

		}
	}

	/**
	 * 显示红包弹窗
	 */
	private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusList)
	{
		HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(NewHotelListActivity.this, R.style.hotel_hongbao_popu);
		dialog.setData(code, giftAmonus, giftValidDate, bonusList);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 隐藏新客优惠有礼的横条
	 */
	private void hideNewCustomerHongbaoBanner()
	{
		int hight = 0;

		if (new_customer_hongbao != null && new_customer_hongbao.getVisibility() == View.VISIBLE)
		{
			new_customer_hongbao.setVisibility(View.GONE);
			// The height is read after GONE but before the next layout pass, so it still holds the
			// banner's last laid-out height.
			hight = new_customer_hongbao.getHeight();
		}

		if (listHeaderView != null)
			listHeaderView.setPadding(0, hotel_list_content.getHeight() - hight, 0, 0);
		if (listHeaderView != null)
		{
			listHeaderView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏单单有奖的横条
	 */
	private void hideDanDanYouJiangBanner()
	{
		int hight = 0;

		if (layoutDanDanYouJiang != null && layoutDanDanYouJiang.getVisibility() == View.VISIBLE)
		{
			layoutDanDanYouJiang.setVisibility(View.GONE);
			hight = layoutDanDanYouJiang.getHeight();
		}

		if (listHeaderView != null)
			listHeaderView.setPadding(0, hotel_list_content.getHeight() - hight, 0, 0);
	}

	/**
	 * 隐藏砍价的横条
	 */
	private void hideKanJiaWuZheBanner()
	{
		int hight = 0;

		if (layoutKanJiaWuZhe != null && layoutKanJiaWuZhe.getVisibility() == View.VISIBLE)
		{
			layoutKanJiaWuZhe.setVisibility(View.GONE);
			hight = layoutKanJiaWuZhe.getHeight();
		}

		if (listHeaderView != null)
			listHeaderView.setPadding(0, hotel_list_content.getHeight() - hight, 0, 0);
	}

	private void hideTeQuanBanner()
	{
		int hight = 0;

		if (layoutTeQuan != null && layoutTeQuan.getVisibility() == View.VISIBLE)
		{
			layoutTeQuan.setVisibility(View.GONE);
			hight = layoutTeQuan.getHeight();
		}

		if (listHeaderView != null)
			listHeaderView.setPadding(0, hotel_list_content.getHeight() - hight, 0, 0);
	}

	/**
	 * 隐藏单单有奖横条并调整列表头部间距
	 */
	private void xinyongzhuBanner()
	{
		int hight = 0;

		if (layoutDanDanYouJiang != null && layoutDanDanYouJiang.getVisibility() == View.VISIBLE)
		{
			layoutDanDanYouJiang.setVisibility(View.GONE);
			hight = layoutDanDanYouJiang.getHeight();
		}

		if (listHeaderView != null)
			listHeaderView.setPadding(0, hotel_list_content.getHeight() - hight, 0, 0);
	}

	@Override
	public void onItemClick(View parentView, int position, IHotelFastFilter fastFilter)
	{
		if (fastFilter != null)
		{
			if (fastFilter.getType() == 0)
			{// 附近酒店
				((Checkable) parentView).toggle();
				// The adapter's checked state is set from the toggled view, so both agree before
				// the request starts.
				mHotelFastFilterAdapter.setChecked(position, ((Checkable) parentView).isChecked());
				if (((Checkable) parentView).isChecked())
				{
					requestNearbyHotelList();
				}
				else
				{
					requestHotelListClearNearBy();
				}
			}
			else if (4 == fastFilter.getType())
			{
				showHotelFastFilterHotBrandLayout();

			}
			else if (2 == fastFilter.getType())
			{// 促销
				showHotelFastFilterPromotionLayout();
				MVTTools.recordClickEvent("hotelListPage", "promotiontag");

			}
			else if (5 == fastFilter.getType())
			{// 偏好
				((Checkable) parentView).toggle();
				mHotelFastFilterAdapter.setChecked(position, ((Checkable) parentView).isChecked());
				// Preference entries are applied first and then the whole filter selection is
				// reprocessed.
				processFastFilterPreferenceSelected((HotelFilterPreference) fastFilter.getOriginal(), ((Checkable) parentView).isChecked());
				processHotelFilterSelectedResult();

			}
			else if (3 == fastFilter.getType())
			{
				((Checkable) parentView).toggle();
				mHotelFastFilterAdapter.setChecked(position, ((Checkable) parentView).isChecked());
				HotelFilterInfo info = (HotelFilterInfo) fastFilter.getOriginal();
				// A null original skips the per-item handler, but the list is still re-filtered
				// and the tool and icon states refreshed.
				if (info != null)
				{
					onHotelFastFilterItemClick((Checkable) parentView, fastFilter, info);
				}
				processHotelFilterSelectedResult();
				checkHotelFastFilterToolSelected(mHotelFastFilterToolData, leftInfos);
				resetBottomFilterIcon();

			}
		}
	}

	/**
	 * 请求附近酒店
	 */
	private void requestNearbyHotelList()
	{
		clearLocalHotelData();

		GPSPoint gpsPoint = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation, m_isHangKongOrMacao);
		// Without a GPS point the previous latitude and longitude stay in the search parameters.
		if (gpsPoint != null)
		{
			mSearchParam.Latitude = gpsPoint.getLatitude();
			mSearchParam.Longitude = gpsPoint.getLongitude();
		}

		// A new nearby search always restarts at page 0 with 20 items per page.
		mSearchParam.PageIndex = 0;
		mSearchParam.PageSize = 20;
		mSearchParam.SearchType = 1;
		mSearchParam.isPinMode = false;
		productRequest();
	}

	/**
	 * 全部酒店
	 */
	private void requestHotelListClearNearBy()
	{
		clearLocalHotelData();
		mSearchParam.PageIndex = 0;
		mSearchParam.PageSize = 20;
		mSearchParam.SearchType = 0;
		mSearchParam.isPinMode = false;
		// 取消附近时，距离排序恢复为默认排序
		if (m_curSortType == 2)
		{
			m_curSortType = 0;
			mSearchParam.OrderBy = m_curSortType;
			setSortIconRedpot();
		}
		// Area selections are dropped so the full-city request is not narrowed by them.
		if (mAreaInfos != null)
			mAreaInfos.clear();
		productRequest();
	}
}
