package com.velralio.hotel.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
		implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener, HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener, AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks,
		HotelTeQuanListAdapter.HotelTeQuanCheckListener { 

	private RelativeLayout hotel_list_xinyongzhu_banner;
	private TextView hotel_xinyongzhu_label;
	private TextView hotel_xinyongzhu_label_des;
	private TextView hotel_xinyongzhu_btn;
	private TextView tv_city_select;
	private EditText mHotelKeywordTv;
	private ImageView mHotelListCityBG;
	private View mHotelListCityBGZhanWei;
	private DisplayImageOptions headPicOptions;
	private HotelListResponse newResult;
	private boolean m_isHangKongOrMacao;// 是否为香港或澳门

	/**
	 * 砍价五折需要用到的
	 */
	private String strKanJiaWuZheContent;
	/**
	 * 是否显示新客红包
	 */
	private Boolean isShowNewCustomerHongbao;

	/**
	 * 当前排序
	 */
	protected int m_curSortType;
	/**
	 * 当前价格区间范围
	 */
	private int m_lowindex, m_highindex;

	/**
	 * 是否有砍价五折
	 */
	private boolean isShowKanJiaWuZhe = false;
	/**
	 * 是否有旦旦优降
	 */
	private boolean isShowDanDanYouJiang;

	/**
	 * 是否有信用住
	 */
	private boolean isShowXinYongZhu;

	// ------------------------缓存信用住读次数------------------
	private int readTimeStatus;

	/**
	 * 需要显示优惠特权
	 */
	private boolean isShowTeQuan;
	/**
	 * 旦旦优降
	 */
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	private PriceRangeInfoListResponse priceRangeInfoListResponse;

	private String cityNameLocation;

	private List<HotelSearchChildDataInfo> mAreaInfos;

	private HotelSearchParam mSearchParam;

	/**
	 * 选中的价格区间
	 */
	private PriceRangeData mPriceRangeData;

	/**
	 * 关键字信息
	 */
	private HotelKeyword mKeyWordInfo;

	/**
	 * 左侧过滤的集合
	 */
	private List<HotelFilterInfo> leftInfos;
	private HotelListResponse mSearchResponse;

	/**
	 * 设置是否可见
	 */
	public boolean front;


	// 显示信用住横幅
	private void showXinYongZhuBanner() {
		// The credit banner yields to KanJia, DanDan and the new-customer red packet. It is also
		// hidden when there is no credit info to fill it.
		if (isShowKanJiaWuZhe || isShowDanDanYouJiang || isShowNewCustomerHongbao ||
				(newResult == null || newResult.getCreditFlashLiveIns() == null)) {
			isShowXinYongZhu = false;
			hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
		} else {
			// Only read status 0 shows the banner. isShowXinYongZhu is set even when the page is
			// not in front, but then the views are left untouched.
			if (readTimeStatus == 0) {
				isShowXinYongZhu = true;
				if (front) {
					hotel_list_xinyongzhu_banner.setVisibility(View.VISIBLE);
					hotel_xinyongzhu_label.setText(newResult
							.getCreditFlashLiveIns().getTitle());
					hotel_xinyongzhu_label_des.setText(newResult
							.getCreditFlashLiveIns().getContent());
					hotel_xinyongzhu_btn.setText(newResult
							.getCreditFlashLiveIns().getButtonDes());
				}
			}
		}
	}

	private void requestNaQvHuaUrl() {
		JSONObject jsonObj = new JSONObject();
		// This needs newResult and its credit info to be non-null. It is sent with tag 16,
		// separate from tags 30 and 31 used below.
		jsonObj.put("channelId", newResult.getCreditFlashLiveIns()
				.getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("creditStatus", 0);
		// The device ID is sent as both clientMac and gid.
		jsonObj.put("clientMac", Utils.getDeviceID(this));
		jsonObj.put("gid", Utils.getDeviceID(this));

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(16);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState, StringResponse.class, true);
	}

	/**
	 * 城市定位切换
	 */
	private void cityLocationChange() {

		// The city ID is looked up from the new name, so the name must be set first.
		mSearchParam.CityName = cityNameLocation;
		mSearchParam.CityID = CityDataUtil.retriveCityIdByCityName(this,
				mSearchParam.CityName);

		// 清空城市价格
		HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(),
				priceRangeInfoListResponse);
		// All filters are cleared before the keyword search is rebuilt, so nothing from the old
		// city carries over.
		clearCommonSearchParams();
		clearKeyWordInfo();
		clearNewFastFilterParams();
		clearHotelSortType();
		clearHotelPriceStarLevel();
		clearHotelBrand();
		clearHotelAreaInfo();
		initKeyWordSearchForList();
		// 重置星级价格选择
		setStartLevelPrice();
		// 根据距离筛选来改变排序展示
		setSortUIByIsShowDistance();
		// 底部标签信息
		resetBottomAreaIcon();
		// 重置过滤区域底部的图标
		resetBottomFilterIcon();

		// 改变城市图标
		handleHeadPic();
		if (mSearchResponse != null && mSearchResponse.HotelList != null) {
			mSearchResponse.HotelList.clear();
		}
		mSearchParam.SearchType = 1;

		GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
				BDLocationManager.getInstance().mCurrentLocation,
				m_isHangKongOrMacao);
		// If the location cannot be converted, the previous coordinates stay in the search params.
		if (fixedLocation != null) {
			mSearchParam.Latitude = fixedLocation.getLatitude();
			mSearchParam.Longitude = fixedLocation.getLongitude();
		}
		// The hotel list is requested before the ads, both for the new city.
		productRequest();
		downLoadAdsFromOneCity(this.mSearchParam.CityName,
				this.mSearchParam.CityID);
	}

	class LoadAds implements Runnable {
		
		@Override
		public void run() {
			// Ads load when either the city name or the city ID is present.
			if (!TextUtils.isEmpty(mSearchParam.CityName)
					|| !TextUtils.isEmpty(mSearchParam.CityID)) {
				downLoadAdsFromOneCity(mSearchParam.CityName, mSearchParam.CityID);
			}
		}
	}
	

	public HotelSearchParam getSearchParam() {
		return mSearchParam;
	}

	public PriceRangeInfoListResponse getPriceRangeInfoListResponse() {
		return priceRangeInfoListResponse;
	}

	public HotelListResponse getHotelListResponse() {
		return mSearchResponse;
	}

	public List<HotelSearchChildDataInfo> getAreaInfo() {
		return mAreaInfos;
	}

	public HotelKeyword getKeyWordInfo() {
		return mKeyWordInfo;
	}

	public int getSearchType() {
		return mSearchParam.SearchType;
	}

	public int getSortType() {
		return m_curSortType;
	}

	public int getPirceLowIndex() {
		return m_lowindex;
	}

	public int getPriceHighIndex() {
		return m_highindex;
	}

	public PriceRangeData getSelectedPriceRangeData() {
		return mPriceRangeData;
	}

	public List<HotelFilterInfo> getLeftInfos() {
		return leftInfos;
	}

	@Override
	public void showLoading(ElongRequest request) {
		// The hotel list request shows an inline loading view instead of the base dialog, and only
		// when the request asks for a dialog. All other requests keep the base behaviour.
		if (request.getRequestOption().getHusky() == HotelAPI.hotelListV4) {
			if (request.isShowDialog()) {
				findViewById(R.id.hotel_netloading_view).setVisibility(View.VISIBLE);

			}
		} else {
			super.showLoading(request);
		}
	}

	@Override
	public void dismissAllDialog() {
		// The inline loading view is hidden on every dismissal, whichever request showed it.
		findViewById(R.id.hotel_netloading_view).setVisibility(View.GONE);
		super.dismissAllDialog();
	}

	// -------------实时排序优惠特权部分-------//

	// -------------关闭button规则相关--------//

	/**
	 * 检查关闭button的点击是否过期，
	 * 
	 * @param type
	 *            1：login ，0 ：unlogin
	 * @return true 未过期，false 已经过期
	 */
	private boolean isValidCloseTime(int type) {
		SharedPreferences mPref = getApplicationContext()
				.getSharedPreferences("hotel_list_tequan_close",
						Context.MODE_PRIVATE);
		long lastTime;
		if (1 == type) {
			lastTime = mPref.getLong("close_time_login", -1);
		} else {
			lastTime = mPref.getLong("close_time_unlogin", -1);
		}

		// Only a positive stored time counts. A missing key reads as -1 and gives false. A close
		// older than 86400000 ms (24 h) also gives false: closed at T, a check at T+23h returns
		// true and one at T+24h returns false. A stored time later than the current clock gives a
		// negative difference, so it stays true.
		if (lastTime != -1 && lastTime > 0l) {
			long curTime = System.currentTimeMillis();
			// 超过一天即过期
			if (curTime - lastTime >= 86400000L) {
				return false;
			}
			return true;
		}

		return false;

	}

	/**
	 * @param time
	 * @param type 1：login ，0 ：unlogin
	 */
	private void setCloseBtnClickTime(long time, int type) {
		SharedPreferences mPref = getApplicationContext()
				.getSharedPreferences("hotel_list_tequan_close",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		// Any type other than 1 is stored under the unlogged key, the same as 0.
		if (1 == type) {
			mEditor.putLong("close_time_login", time);
		} else {
			mEditor.putLong("close_time_unlogin", time);
		}
		// commit writes synchronously, so the close time is stored before the next validity check.
		mEditor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Page setup runs before the tracking agent records the creation.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}


	private TextView btnDanDanYouJiang;

	private TextView btnKanJiaWuZhe;

	private TextView txtDanDanYouJiangDes;

	private RelativeLayout layoutDanDanYouJiang;

	private RelativeLayout layoutTeQuan;

	private TextView txtTeQuanLable1;

	private TextView txtTeQuanLabel2;

	private TextView txtKanJiaWuZheDes;

	private RelativeLayout layoutKanJiaWuZhe;

	private void showDanDanYouJiangAbout(HotelTeQuanEntity entity) {
		// Nothing is shown while the page is in the background or before the layout exists. entity
		// must be non-null.
		if (!front || layoutDanDanYouJiang == null) {
			return;
		}
		layoutDanDanYouJiang.setVisibility(View.VISIBLE);
		txtDanDanYouJiangDes.setText(entity.getLableDesc());
		btnDanDanYouJiang.setText(entity.getBtnName());
		// When the activity is itself a click listener, the tracking agent wraps it so that clicks
		// are recorded.
		if (this instanceof View.OnClickListener) {
			btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			btnDanDanYouJiang.setOnClickListener(this);
		}
	}

	private void showTeQuanAbout() {
		if (!isCanShowTeQuanBanner) {
			return;
		}
		if (!front) {
			return;
		}
		layoutTeQuan.setVisibility(View.VISIBLE);

		isShowTeQuan = true;
		// The list needs at least one entry here. On screens wider than 720 it needs a second
		// entry for the second label.
		txtTeQuanLable1.setText(((HotelTeQuanEntity) listTeQuanEntity.get(0))
				.getLableName());

		int screenWidth = HotelUtils.getScreenWidth();

		// At 720 px or narrower there is no room for a second label.
		if (screenWidth <= 720) {
			txtTeQuanLabel2.setVisibility(View.GONE);
		} else {

			txtTeQuanLabel2.setText(((HotelTeQuanEntity) listTeQuanEntity
					.get(1)).getLableName());
		}

	}

	/**
	 * 酒店列表优惠特权排序
	 */
	private String[] listTeQuanSortRule;
	/**
	 * 是否可以展示特权
	 */
	private boolean isCanShowTeQuanBanner;
	private int xinyongzhuLevel;
	private HotelKanJiaVerifyInfo verifyInfo;
	private List<HotelTeQuanEntity> listTeQuanEntity;

	private void sortHotelTeQuan() {
		// The rule is parsed once and then reused. If the response has no rule yet, the array
		// stays null and the next call tries again.
		if (null == listTeQuanSortRule) {
			splitTeQuanSortRule();
		}
		if (listTeQuanSortRule != null) {

			// This branch clears listTeQuanEntity without a null check, and it adds
			// hotelTeQuanEntityDanDan unchecked. Both must already be set whenever a rule exists.
			listTeQuanEntity.clear();
			String str;
			// The level of each entry is its position in the rule. For the rule "1,6,5", DanDan
			// gets level 0, KanJia gets level 1 and xinyongzhuLevel becomes 2. Ids are compared
			// exactly with no trimming, so " 6" or an unknown id adds nothing.
			for (int i = 0; i < listTeQuanSortRule.length; i++) {
				str = listTeQuanSortRule[i];
				if (str.equals("6")) {
					// 砍价五折
					if (isShowKanJiaWuZhe) {
						HotelTeQuanEntity temp = generateTeQuanDataOfKanJian(i,
								getKanJiaBanntetips(),
								getKanJiaBannerBtnName());
						listTeQuanEntity.add(temp);
					}

				} else if (str.equals("1")) {
					// 旦旦优降
					if (isShowDanDanYouJiang) {
						hotelTeQuanEntityDanDan.setLevel(i);
						listTeQuanEntity.add(hotelTeQuanEntityDanDan);
					}
				} else if (str.equals("5")) {
					xinyongzhuLevel = i;
				}

			}

		} else {
			// With no rule, KanJia always comes first with level 0. DanDan follows and keeps
			// whatever level it already had.
			if (listTeQuanEntity != null) {

				listTeQuanEntity.clear();
			}

			// -----------定义数据
			if (isShowKanJiaWuZhe) {
				HotelTeQuanEntity temp = generateTeQuanDataOfKanJian(0,
						getKanJiaBanntetips(), getKanJiaBannerBtnName());
				listTeQuanEntity.add(temp);
			}
			if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang) {
				listTeQuanEntity.add(hotelTeQuanEntityDanDan);
			}
		}

	}

	private String getKanJiaBanntetips() {
		String tipsTitle;
		// The first tips gather supplies the text when present. Otherwise the bundled resource
		// string is used, and the same applies to the button name below.
		if (mSearchResponse != null && mSearchResponse.getTipsGathers() != null
				&& mSearchResponse.getTipsGathers().size() >= 1
				&& mSearchResponse.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = mSearchResponse.getTipsGathers().get(0);
			tipsTitle = kanJiaGather.getTipsTitle();
		} else {
			tipsTitle = getResources().getString(R.string.hotel_tequan_kanjia_tips);
		}
		return tipsTitle;
	}

	private String getKanJiaBannerBtnName() {
		String buttonName;
		if (mSearchResponse != null && mSearchResponse.getTipsGathers() != null
				&& mSearchResponse.getTipsGathers().size() >= 1
				&& mSearchResponse.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = mSearchResponse.getTipsGathers().get(0);
			buttonName = kanJiaGather.getButtonName();
		} else {
			buttonName = getResources().getString(R.string.hotel_tequan_kanjia_btn_name);
		}
		return buttonName;

	}

	private HotelTeQuanEntity generateTeQuanDataOfKanJian(int level,
			String labelDesc, String btnName) {

		return generateTeQuanDataCommon("6", level, "砍价五折", labelDesc, btnName);
	}

	private HotelTeQuanEntity generateTeQuanDataCommon(String id, int level,
			String labelName, String labelDesc, String btnName) {
		HotelTeQuanEntity entity = new HotelTeQuanEntity();
		entity.setIdTeQuan(id);
		entity.setLableName(labelName);
		entity.setLableDesc(labelDesc);
		entity.setBtnName(btnName);
		entity.setLevel(level);
		return entity;
	}

	private void splitTeQuanSortRule() {
		if (mSearchResponse != null
				&& mSearchResponse.getPrerogativeRule() != null) {
			// A rule without a comma becomes a one-element array. split drops trailing empty
			// entries, so "1,6," yields two ids.
			if (mSearchResponse.getPrerogativeRule().contains(",")) {
				listTeQuanSortRule = mSearchResponse.getPrerogativeRule().split(
						",");

			} else {
				listTeQuanSortRule = new String[1];
				listTeQuanSortRule[0] = mSearchResponse.getPrerogativeRule();
			}
		}
	}

	/**
	 * 砍价五折的特权接口
	 * 
	 * @param isShowDialong
	 */
	private void requestContentResourceOfKanJia(boolean isShowDialong) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelListPage");
		contentResourceParams.put("positionId", "bargaindescribe");

		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(30);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isShowDialong);
	}

	private void showKanJiaWuZheBannerView() {
		if (!front) {
			return;
		}
		layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
		if (mSearchResponse != null && mSearchResponse.getTipsGathers() != null
				&& mSearchResponse.getTipsGathers().size() >= 1
				&& mSearchResponse.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = mSearchResponse.getTipsGathers().get(0);
			txtKanJiaWuZheDes.setText(kanJiaGather.getTipsTitle());
			btnKanJiaWuZhe.setText(kanJiaGather.getButtonName());
		} else {
			// The fallback button text is a literal here, not the resource string used by
			// getKanJiaBannerBtnName.
			txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
			btnKanJiaWuZhe.setText("查看");
		}
	}

	@Override
	public void hotelTeQuanCheckClick(String id) {
		if (id.equals("1")) {
			clickProcessOfDanDanYouJiangCheckBtn();
		} else if (id.equals("6")) {
			// KanJia content is fetched once, with a dialog. After that it is cached in
			// strKanJiaWuZheContent and the click is handled directly. id must be non-null.
			if (com.velralio.utils.StringUtils.isEmpty(strKanJiaWuZheContent)) {
				requestContentResourceOfKanJia(true);
			} else {
				clickProcessOfKanJiaCheckBtn();
			}
		}

	}

	/**
	 * 查询状态
	 */
	public void requestKanJiaStatus() {
		// The status is queried only for a logged-in user with a nonzero card number while KanJia
		// is switched on. No dialog is shown.
		if (User.getInstance().isLogin()
				&& User.getInstance().getCardNo() != 0l
				&& HotelUtils.isShowKanJia()) {
			JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
			try {
				params.put("cardNo", User.getInstance().getCardNo());
				params.put("sceneStatus", false);
			} catch (JSONException e) {
				LogWriter.logException(
						"NewHotelListActivity",
						"", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(params);
			req.setTag(31);
			requestHttp(req, HotelAPI.bargainVerify,
					StringResponse.class, false);
		}
	}

	public void processOfRequestKanJiaStatusResult(JSONObject result) {
		try {
			verifyInfo = JSON.toJavaObject(result,
					HotelKanJiaVerifyInfo.class);
			int state = 0;
			// state is 1 only when the server reports the user qualified and experiment 492
			// returns "2" (default "0"). Any exception, including a null result, is logged and no
			// event is recorded.
			if (verifyInfo.status
					&& MVTTools
							.getMvtExpVarValue("492", "492", "0")
							.equals("2")) {
				state = 1;
			}
			kanjiaInfoEvent(state);

		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private void handleHeadPic() {
		// 首图开关控制
		if (ABTUtils.isShowHotelListToutu()) {
			tv_city_select.setVisibility(View.VISIBLE);
			if (this instanceof View.OnClickListener) {
				tv_city_select.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				tv_city_select.setOnClickListener(this);
			}
			// 记录城市选择展示事件
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("cityshownum", "cityshownum");
			MVTTools.recordInfoEvent("hotelListPage", "cityshownum", infoEvent);
			// 显示cityID图片
			String headPicUrl=HotelUtils.getHeadPicByCityID(mSearchParam.CityID);
			// The bundled city background is set as a placeholder before the remote image loads
			// over it.
			if (!HotelUtils.isEmptyString(headPicUrl)) {
				mHotelListCityBG.setImageResource(R.drawable.hotellist_citybg);
				mHotelListCityBG.setVisibility(View.VISIBLE);
				mHotelListCityBGZhanWei.setVisibility(View.VISIBLE);
				// The display options are built once and reused for later city changes.
				if(headPicOptions==null)
				{

					headPicOptions = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.hotellist_citybg)
							.cacheInMemory(true).build();
				}
			
				ImageLoader.getInstance().displayImage(HotelUtils.getHeadPicByCityID(mSearchParam.CityID), mHotelListCityBG,headPicOptions);
				tv_city_select
						.setBackgroundResource(R.drawable.hotel_list_titlebar_bg_white);
				findViewById(R.id.hotellist_titlelayout)
						.setBackgroundResource(R.drawable.hotel_list_titlebar_bg_white);
				mHotelKeywordTv.setBackgroundResource(R.color.common_white);
				
				
			} else {
				// Without a head picture, the title bar and search box return to their plain
				// backgrounds.
				mHotelListCityBG.setVisibility(View.GONE);
				mHotelListCityBG.setImageResource(R.drawable.hotellist_citybg);
				mHotelListCityBGZhanWei.setVisibility(View.GONE);
				tv_city_select
						.setBackgroundResource(R.drawable.hotel_list_titlebar_bg);
				findViewById(R.id.hotellist_titlelayout)
						.setBackgroundResource(R.drawable.hotel_list_titlebar_bg);
				mHotelKeywordTv
						.setBackgroundResource(R.color.common_search_bg);
			}
		} else {
			tv_city_select.setVisibility(View.GONE);

			mHotelListCityBG.setVisibility(View.GONE);
			mHotelListCityBGZhanWei.setVisibility(View.GONE);
		}
	}

	private void kanjiaInfoEvent(int state) {
		InfoEvent infoEvent = new InfoEvent();
		JSONObject json = new JSONObject();
		// qualified is 0 or 1, as computed in processOfRequestKanJiaStatusResult.
		json.put("qualified", state);
		infoEvent.put("etinf", json);
		MVTTools.recordInfoEvent("hotelListPage", "hotelListPage", infoEvent);
	}


}
