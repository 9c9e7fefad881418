/*
 * Runs the domestic hotel search form, where the user picks a destination (a city or the current
 * position), a keyword, check-in and check-out dates, and price and star filters, and then starts
 * a search. It also shows extra items: an emergency notice, an ad image, a red-packet tip and a
 * nearby-deal count. The shared state is mSearchParam, mKeyWordData, selectCityName and
 * selectCityId, the isDestinationFormNearBy flag, the price indices m_lowindex and m_highindex,
 * and the static HotelSearchUtils.m_starStates array. Each picker activity is started with a
 * request code and its answer comes back through onActivityResult, which updates that state, the
 * views and the SharedPreferences history. Network answers come back through onTaskPost, which
 * tells them apart by the integer tag set on each RequestOption. goToSearch checks the form and
 * then sends it to a nearby search, the domestic list page or the global hotel plugin.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.GeoAddressTask;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ActiveBonusRecord;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.GetSkipGlobalHotelCityListResp;
import com.velralio.hotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.hotel.entity.HongbaoEntity;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.IHotelListV2Req;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.Page;
import com.velralio.hotel.entity.SkipGlobalHotelCity;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.RequestLocationListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    酒店搜索主页面
 *
 */
public class HotelSearchActivity extends BaseVolleyActivity<IResponse<?>> implements Handler.Callback  {
    
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the answering screen
     * apart by these values, so each one must stay distinct within this group.
     */
    public static final int ACTIVITY_LOGIN = 0;
    public static final int ACTIVITY_FAVORITES = 1;
    public static final int ACTIVITY_SELECT_CITY = 2;
    public static final int ACTIVITY_SELECT_KEYWORDS_DOMESTIC = 4;
    public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 6;
    public static final int ACTIVITY_HOTLE_LIST = 7;
    
    public static final String TAG = "HotelSearchActivity";
    
    /**
     * Message codes posted to mHandler; handleMessage acts on MESSAGE_LOCATE_TIMEOUT and
     * MESSAGE_LOCATE_DELAYED.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;
    public static final int MESSAGE_LOCATE_DELAYED = 1;
    public static final int MESSAGE_GET_GLOBALHOTEL_FINISH = 2;
        
    /**
     * Tags stored on each RequestOption. onTaskPost reads the tag back and switches on it to pick
     * the parser, so the tags it switches on (3, 4, 5 and 6) must stay distinct from each other.
     */
    private static final int JSONTASK_GETCONTENTRESOURCE = 3;
    public static final int JSONTASK_GET_DATEPICKER_HOLIDAYDES = 17;
    private static final int JSONTASK_GETHONGBAONUMBER = 4;
    private static final int JSONTASK_GETAROUND_SALE_NUM = 5;    
    private static final int JSONTASK_GETSKIPGLOBALHOTELCITYLIST = 6;
    
    private ImageView myFavList;
    private LinearLayout hotel_search_emergency_tips ;
    private TextView hotel_search_emergency_tips_tv ;
    private LinearLayout hotel_search_location_layout ;
    private ImageView hotelsearch_location_iv ;
    private ProgressBar hotelsearch_location_progressbar ;
    private TextView mHotelSearchGeneralHotelName ;
    private ImageView hotelsearch_general_hotelname_clear;
    private ImageView hotelsearch_general_price_clear;
    private TextView hotelsearch_location_tv ;
    private TextView hotelsearch_general_price ;

    
    private ImageView advImageView ;

    /**
     * Created on the first refreshLocation call and reused after that. stopLocationService
     * unregisters it only once it exists.
     */
    private RequestLocationListener requestLocationListener = null;
    
    /**
     * Built in initLocalData with this activity as its callback. It delivers the delayed
     * location-timeout check to handleMessage.
     */
    private Handler mHandler;

    /**
     * Set when the user taps the late-night tip. showMorningTip then keeps the tip hidden for the
     * rest of this activity's life.
     */
    boolean m_morningTipsAlreadyShow = false;
    /**
     * The keyword currently applied to the search. It can be replaced by the keyword picker, the
     * list page, the saved instance state or the keyword history. Its name is what the hotel-name
     * field shows.
     */
    private HotelKeyword mKeyWordData = new HotelKeyword();
    /**
     * Created or restored in initLocalData and sent as an extra to the list page. PretreatmentDate
     * leaves the screen through back() if this is still null.
     */
    private HotelSearchParam mSearchParam = null;
    /**
     * selectCityName and selectCityId name the chosen destination. cityId is written only in
     * goToSearch, and getRegionId reads it from there.
     */
    private String selectCityId,selectCityName,cityId;
    /**
     * Filled from the jumpLink of the first content-resource entry; it is opened in a WebView when
     * the user taps the notice.
     */
    private String emergencyUrl = ""; 
    
    protected ImageLoader m_imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions m_options;
    private Page adv;
    
    /**
     * Set when the user taps the my-position row. The next good location fix clears it and
     * switches the form to nearby mode, so a fix that was not started by the tap leaves the
     * destination alone.
     */
    private boolean isClickNearbyMyPosition = false;
    /**
     * One-shot flag. A failed fix schedules the timeout dialog check only once per tap, and
     * failures from fixes started elsewhere stay silent.
     */
    private boolean isStateFailShowToast = false;
    /**
     * 是否定位点离店
     */
    private boolean isDestinationFormNearBy = false;
    
    /**
     * The last location handed to the listener, including failed ones. The timeout message checks
     * it again to decide whether the dialog is still needed.
     */
    private BDLocation mCurrentLocation = null;
    
    /**
	 * 经纬度地址
	 */
	private String address = null;
	
	
    /**
     * Shows the destination. showNearbyPostionInfo uses 16-size multi-line text for addresses, and
     * showCityPostionInfo uses 24-size single-line text for city names.
     */
    private TextView hotelsearch_general_city;
    
    
    /**
     * 红包数据
     */
    private View hongbaoCon;
    /**
     * Text view for the red-packet amount line, filled by showHongbaoView.
     */
    private TextView hongBaoActivedAmtView;
    /**
     * Total usable red-packet amount. It starts from the activatedBonusAmt intent extra and is
     * recomputed in onTaskPost. A value above zero shows the tip and sets hasHongBao on the list
     * intents.
     */
    private double hongbaoactivatedAmt;
    /**
     * Part of the red packets that will expire soon. When it is above zero, showHongbaoView shows
     * it in place of the total.
     */
    private double soonExpireAmountFee;
    /**
     * Applies the answer from whichever screen was started with one of the ACTIVITY_* request
     * codes. Most branches update mSearchParam, mKeyWordData and the matching views together and
     * then save the new values to the SharedPreferences history, so the next launch shows the same
     * form.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked here. Favorites opens only if the user is logged in once the
		// login screen has closed.
		if(requestCode == ACTIVITY_LOGIN){//登陆后会到最爱入口界面
			if(User.getInstance().isLogin()){
				Intent intent = new Intent(this ,HotelFavoritesActivity.class);
				intent.putExtra("from_hotelsearch", true);
				startActivityForResult(intent, ACTIVITY_FAVORITES);
			}
		}else if(requestCode == ACTIVITY_FAVORITES){
			
			// Only the visible city text and hotel-name text change in this branch. mSearchParam,
			// selectCityName and mKeyWordData keep their earlier values.
			if (resultCode == RESULT_OK && data != null) {
				
				String cityName = data.getStringExtra("city_name");
				String hotelName = data.getStringExtra("hotel_name");
				TextView cityView = (TextView) findViewById(R.id.hotelsearch_general_city);
				cityView.setText(cityName);
				mHotelSearchGeneralHotelName.setText(hotelName);
				setClearHotelNameView() ;
				
			}
			
		}else if (requestCode == ACTIVITY_SELECT_CITY) {//选择城市界面返回的结果
			if (resultCode == RESULT_OK && data != null) {
				// A chosen city resets price and star and their history.
				clearPriceStar();
				// Wipes the saved price, star and keyword entries as well, so that
				// setPriceStarByHistory and setKewWordByHistory cannot bring back filters from the
				// old city.
				clearPriceStarKewWordHistory();
				// The price text was just emptied, so this hides its clear icon.
				setClearPriceView() ;
				
				/**
				 * 停止地址获取定位.
				 */
				stopLocationService();
				
				// The city picker returns city_id, city_name and isFormNearBy. When isFormNearBy
				// is true, selectCityName holds an address label and the form runs in nearby mode.
				selectCityId = data.getStringExtra("city_id");
				selectCityName = data.getStringExtra("city_name");
				isDestinationFormNearBy = data.getBooleanExtra("isFormNearBy",
						false);
				
				// Nearby mode asks for the count of nearby sale hotels and shows the address in
				// the smaller multi-line style. City mode shows the name in the large single-line
				// style.
				if (isDestinationFormNearBy) {
					getAroundSaleNum(); // 获取附近特价酒店
					showNearbyPostionInfo(selectCityName);

				} else {
					showCityPostionInfo(selectCityName);
				}
				
				// A region name from the picker becomes the keyword. The region type code is
				// mapped to a keyword type: "1" gives 6 (district), "3" gives 3, "2" gives 4 and
				// "4" gives 9. For example, region_type "2" stores type 4. Any other code keeps
				// whatever type mKeyWordData already had, because the keyword is not cleared
				// first.
				String mRegionId = data.getStringExtra("region_id");
				String mRegionName = data.getStringExtra("region_name");
				String mRegionType = data.getStringExtra("retion_type");

				if (!HotelUtils.isEmptyString(mRegionName)) {
					mHotelSearchGeneralHotelName.setText(mRegionName);
					setClearHotelNameView();
					mKeyWordData.setName(mRegionName);
					mKeyWordData.setId(mRegionId);
					if (!HotelUtils.isEmptyString(mRegionType)
							&& "1".equals(mRegionType)) {
						mKeyWordData.setType(6);
						mKeyWordData.setKeywordtype("行政区");
					} else if ("3".equals(mRegionType)) {
						mKeyWordData.setType(3);
					} else if ("2".equals(mRegionType)) {
						mKeyWordData.setType(4);
					} else if ("4".equals(mRegionType)) {
						mKeyWordData.setType(9);
					}
					HotelSearchUtils.saveKeyWordHistory(HotelSearchActivity.this,
							mKeyWordData);
				} else {
					// No region was picked, so the keyword and its field are emptied and the clear
					// icon is hidden.
					mKeyWordData.clear();
					mHotelSearchGeneralHotelName.setText("");
					setClearHotelNameView();
				}

				mSearchParam.CityName = selectCityName;

				// The picker may return only a name. In that case the id is looked up from the
				// city name so that the list request still gets a CityID.
				if (TextUtils.isEmpty(selectCityId)) {
					selectCityId = HotelUtils.retriveCityIdByCityName(this, selectCityName);
				}

				mSearchParam.CityID = selectCityId;
				
				// Resets the hotel-name hint and redraws the weekday labels from the current
				// dates.
				setViewForDomesticHotel();

				// Saves the city name, id and nearby flag; setDefaultCity reads these values back
				// on the next start.
				HotelSearchUtils.saveLastCityHistory(this, selectCityName,
						selectCityId, isDestinationFormNearBy);

				// 是否显示夜间预订的提示
				showMorningTip();
				
			}

		} else if (requestCode == ACTIVITY_SELECT_KEYWORDS_DOMESTIC) {
			// The keyword picker answers in one of two forms. keyword_object is a full
			// HotelKeyword. keyword_value is free text: the keyword is cleared and only its name
			// is set.
			if (resultCode == RESULT_OK && data != null && data.hasExtra("keyword_object")) {

				mKeyWordData = (HotelKeyword) data.getSerializableExtra("keyword_object");

				// Filter infos left over from the previous keyword are removed before the new
				// keyword's price and star values are applied.
				mSearchParam.getFilterInfos().clear();

				// A null object is replaced with an empty keyword, so the save and display calls
				// after this block still have an object. Type 10 carries a HotelFilterInfo whose
				// position flag goes into IsPositioning.
				if (mKeyWordData == null) {
					mKeyWordData = new HotelKeyword();
				} else if (mKeyWordData.getType() == 10) {
					HotelFilterInfo info = mKeyWordData.getHotelFilterInfo();
					mSearchParam.IsPositioning = info.isPositionFilter();
					/**
					 * 若选择的是附近位置条件且当前为附近搜索，则切换至城市搜索
					 */
					if (info.showPosition == 4
							&& isDestinationFormNearBy) {
						// showPosition 4 while the form is in nearby mode switches to a city
						// search. The located city name becomes the destination, and the history
						// is saved again so the switch survives a restart.
						mSearchParam.SearchType = 0;
						isDestinationFormNearBy = false;
						mSearchParam.CityName = BDLocationManager.getInstance().mCityName;
						selectCityName = mSearchParam.CityName;
						HotelSearchUtils.saveLastCityHistory(this, selectCityName,
								selectCityId, isDestinationFormNearBy);
						showCityPostionInfo(selectCityName);
					}
				}
				// Applies any price range and star level carried by the keyword, then saves the
				// new indices.
				setStarLevelPrice();
			} else if (resultCode == RESULT_OK && data != null && data.hasExtra("keyword_value")) {
				mKeyWordData.clear();
				mKeyWordData.setName(data.getStringExtra("keyword_value"));
			}
			
			// These three lines run for every result code, including a cancel. In that case the
			// unchanged keyword is simply saved and shown again.
			HotelSearchUtils.saveKeyWordHistory(this, mKeyWordData);
			setSearchGeneralHotel();
			setClearHotelNameView() ;
		} else if(requestCode == ACTIVITY_SELECT_CHECKIN_CHECKOUT){
			

			// resultCode is not checked, so any answer that carries a HotelDatepickerParam is
			// applied. Each date that is present updates mSearchParam and its label. The night
			// count is then redrawn and both dates are saved.
			if(data != null){
				
				HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
				if(ret != null){
					if(ret.checkInDate != null){
						Calendar now = CalendarUtils.getCalendarInstance();
						// The time of day is cleared only for a check-in after today. For example,
						// if now is day D, a check-in on D+2 gives 2, which is above 0, so its
						// time is zeroed; a same-day check-in keeps the current time. The
						// check-out date always has its time cleared.
						if(CalendarUtils.getDaysBetween(now, ret.checkInDate)>0) {
							HotelUtils.clearTimeForCalendar(ret.checkInDate) ;
						}
						mSearchParam.CheckInDate = ret.checkInDate;
						setCheckInDateAndView();
					}
					
					if(ret.checkOutDate != null){
						HotelUtils.clearTimeForCalendar(ret.checkOutDate) ;
						
						mSearchParam.CheckOutDate = ret.checkOutDate;
						setCheckOutDateAndView();
					}
					
					setTotalCheckInDays();
					HotelSearchUtils.saveCheckinCheckoutDate(
							HotelSearchActivity.this,
							mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
					
				}
			}

		} else if(requestCode == ACTIVITY_HOTLE_LIST){
			// The list page may return changed dates, an updated keyword and price or star
			// filters. Each of these is applied only when its extra is present.
			if (resultCode == RESULT_OK && data != null && data.hasExtra("HotelDatepickerParam")) {
				HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
				
				// A null date parameter returns from the whole method, so the keyword and price
				// handling further down is skipped as well. The dates that follow are applied only
				// when getDaysBetween from the current value to the returned value is positive for
				// check-in or for check-out.
				if(ret == null)
					return;
				
				//日期没有被修改就不去更新界面
				if(CalendarUtils.getDaysBetween(mSearchParam.CheckInDate, ret.checkInDate) > 0  ||
						CalendarUtils.getDaysBetween(mSearchParam.CheckOutDate, ret.checkOutDate) > 0){
					if(ret.checkInDate != null){
						Calendar now = CalendarUtils.getCalendarInstance();
						if(CalendarUtils.getDaysBetween(now, ret.checkInDate)>0) {
							HotelUtils.clearTimeForCalendar(ret.checkInDate) ;
						}
						mSearchParam.CheckInDate = ret.checkInDate;
						setCheckInDateAndView();
					}
					
					if(ret.checkOutDate != null){
						HotelUtils.clearTimeForCalendar(ret.checkOutDate) ;
						
						mSearchParam.CheckOutDate = ret.checkOutDate;
						setCheckOutDateAndView();
					}
					
					setTotalCheckInDays();
				}
			}
			
			//如果搜索列表页点击关键字在跳回来,更新一下关键字和价格星级
			if (resultCode == RESULT_OK && data != null && data.hasExtra("keyword_object")) {

				// Type 99 keywords, and keywords without filter info, skip the position handling.
				// Every keyword taken from here loses its brand filter through
				// clearKeywordRelatedSugInfo.
				mKeyWordData = (HotelKeyword) data.getSerializableExtra("keyword_object");
				if(mKeyWordData != null) {
					
					HotelFilterInfo info = mKeyWordData.getHotelFilterInfo();
					if(mKeyWordData.getType() != 99 && info != null){
						mSearchParam.IsPositioning = info.isPositionFilter();
						/**
						 * 若选择的是附近位置条件且当前为附近搜索，则切换至城市搜索
						 */
						if (info.showPosition == 4
								&& isDestinationFormNearBy) {
							// Type -1 is set on the keyword before the form switches from nearby
							// mode back to a city search on the located city.
							mKeyWordData.setType(-1);
							mSearchParam.SearchType = 0;
							isDestinationFormNearBy = false;
							mSearchParam.CityName = BDLocationManager.getInstance().mCityName;
							selectCityName = mSearchParam.CityName;
							HotelSearchUtils.saveLastCityHistory(this, selectCityName,
									selectCityId, isDestinationFormNearBy);
							showCityPostionInfo(selectCityName);
						}
					}
					clearKeywordRelatedSugInfo();
				}
				// The defaults 0 and 15 match the reset values in clearPriceStar. LowestPrice and
				// HighestPrice take raw amounts, where 0 means no bound.
				m_lowindex = data.getIntExtra("price_lowindex", 0);
				m_highindex = data.getIntExtra("price_highindex", 15);
				mSearchParam.LowestPrice = data.getIntExtra("LowestPrice", 0);
				mSearchParam.HighestPrice = data.getIntExtra("HighestPrice", 0);
				if (data.hasExtra("star_state")) {
					// Replaces the shared static star array, which other readers of
					// HotelSearchUtils.m_starStates will then see.
					HotelSearchUtils.m_starStates = data.getBooleanArrayExtra("star_state");
				}
			}
			
			// Runs for every result of the list page, not only when it returned data. The keyword,
			// its field and the price history are saved and drawn again from the current fields.
			HotelSearchUtils.saveKeyWordHistory(this, mKeyWordData);
			mHotelSearchGeneralHotelName.setText(mKeyWordData.getName());
			setClearHotelNameView();
			
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex);
            
            
            // FILTERPRICE_RANGE turns the stored indices into the amounts shown; showStarPriceText
            // treats a high amount of 750 as no upper bound.
            showStarPriceText(HotelSearchUtils.m_starStates, HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
            setClearPriceView();
		}
	}
    
    /**
     * 初始化数据
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the home plugin reports a code of at least 9900101, the screen hands off to
        // TabHomeActivity with BIZ_INT_TYPE 1 and finishes. Otherwise it starts the startup
        // requests here.
        super.onCreate(savedInstanceState);
       
        if (ElongCloudManager.getInstance(this).getPluginCode("com.velralio.android.home") >= 9900101) {
            Intent intent = new Intent(this, TabHomeActivity.class);
            intent.putExtra("BIZ_INT_TYPE", 1);
            startActivity(intent);
            finish();
        } else {
        	// Asks for the emergency notice without a progress dialog; onTaskPost shows it under
        	// JSONTASK_GETCONTENTRESOURCE.
        	getContentResource(false);
        	getHolidayAndNames();
        	EventReportTools.sendPageOpenEvent("hotelSearchPage", AppConstants.NAVI_HOTEL_GENERAL_STATUS);
        	// getGlobalHotelCityData returns null both when nothing is cached and when the cached
        	// list is empty, so the list is fetched in either case.
        	if(getGlobalHotelCityData() == null){
        		
        		requestGlobalHotelCityData();
        	}
        }
    }

    // 关于节假日描述
    private void getHolidayAndNames() {
        // Fills the cache file of holiday names once. The file is read first; only when it is
        // empty is the raw JSON resource loaded and written, and a blank resource result is not
        // written.
        String filePath = "/data/data/com.dp.android.elong/cache/holidaydatenames";
        String holidayDateNamesJSONData = HotelUtils.restoreStringData(filePath);
        if (StringUtils.isEmpty(holidayDateNamesJSONData)) {
            String jsonHolidayNames = DateTimeUtils.getHolidayAndNamesJson(HotelSearchActivity.this, R.raw.datepicker_holidaynames);
            if (StringUtils.isNotEmpty(jsonHolidayNames)) {
                Utils.saveStringData(filePath, jsonHolidayNames);
            }
        
        }
    }


    @Override
    protected void initContentView() {
        
        setContentView(R.layout.hotel_search);
    }

    @Override
    protected void initViewByLocalData()  {
        // Binds every view and click listener and fills them from local state. It reads
        // mSearchParam's dates right away, so it needs initLocalData to have created mSearchParam
        // first.
        super.initViewByLocalData();
        
        setHeader(R.string.hotel_search);
       
        // 最爱按钮
        myFavList = (ImageView) findViewById(R.id.common_head_favlist);
        // The favorites button sits in the shared header and is made visible for this screen.
        myFavList.setImageResource(R.drawable.ic_action_favlist);
        myFavList.setVisibility(View.VISIBLE);
        myFavList.setOnClickListener(this);
        hotel_search_location_layout = (LinearLayout) findViewById(R.id.hotelsearch_location_layout);
        hotelsearch_location_iv = (ImageView) findViewById(R.id.hotelsearch_location_iv);
        hotelsearch_location_progressbar = (ProgressBar) findViewById(R.id.hotelsearch_location_progressbar);
        hotelsearch_location_tv = (TextView) findViewById(R.id.hotelsearch_location_tv);
        hotelsearch_general_price = (TextView) findViewById(R.id.hotelsearch_general_price);
        //国内酒店
        hotelsearch_general_city= (TextView) findViewById(R.id.hotelsearch_general_city);
        
        
        
        findViewById(R.id.hotelsearch_general_hotelname_trigger).setOnClickListener(this);
        mHotelSearchGeneralHotelName = (TextView) findViewById(R.id.hotelsearch_general_hotelname);
        hotelsearch_general_hotelname_clear = (ImageView) findViewById(R.id.hotelsearch_general_hotelname_clear);
        hotelsearch_general_price_clear = (ImageView) findViewById(R.id.hotelsearch_general_price_clear);
        
        setCheckInDateAndView();
        setCheckOutDateAndView();
        
        // With a stored location fix, the nearby row shows the address, the country lookup starts,
        // and GuestGPS is filled with type 2 coordinates. Without a fix, a failure tip is shown
        // and a new fix is requested.
        if(BDLocationManager.getInstance().isLocateSuccess()) {
        ((TextView)findViewById(R.id.hotelsearch_nearby_location)).
        	setText(BDLocationManager.getInstance().getAddressName());
        findViewById(R.id.pbLocating).setVisibility(View.GONE);
	 	findViewById(R.id.imgSearch).setVisibility(View.VISIBLE);
	 	
	 	getCountryInfo() ;
	 	
	 	//提交后台经纬度
	 	LatAndLonInfo latAndLonInfo = new LatAndLonInfo();
	 	// Reads the latitude and longitude fields from the location manager's stored location.
	 	latAndLonInfo.setLatitude(BDLocationManager.getInstance().getLocation().latitude);
	 	latAndLonInfo.setLongtitude(BDLocationManager.getInstance().getLocation().longitude);
	 	latAndLonInfo.setLocationType(2);
	 	HotelSearchUtils.GuestGPS = latAndLonInfo ;
	 	
	 	// The located city name becomes the destination and the id is emptied; setDefaultCity runs
	 	// later and overwrites both whenever history holds values.
	 	if(!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName)) {
	 		selectCityName = HotelUtils.retriveCityName(this, BDLocationManager.getInstance().mCityName);
	 		// An empty id makes the keyword trigger look the id up from the city name.
	 		selectCityId = "";
	 	} 
    	} else {
    		((TextView)findViewById(R.id.hotelsearch_nearby_location)).
    			setText(R.string.hotel_search_locate_failed_tip);
            findViewById(R.id.pbLocating).setVisibility(View.GONE);
    	 	findViewById(R.id.imgSearch).setVisibility(View.VISIBLE);
    	 	// The fix this starts is not tied to a tap, so isStateFailShowToast stays false and a
    	 	// failure shows no dialog.
    	 	refreshLocation();
    	}
        
        // 首页紧急公告
        hotel_search_emergency_tips = (LinearLayout) findViewById(R.id.hotel_search_emergency_tips);
        // The notice stays hidden until onTaskPost receives non-empty content.
        hotel_search_emergency_tips_tv = (TextView) findViewById(R.id.hotel_search_emergency_tips_tv);
        
        
        //国内酒店
        findViewById(R.id.hotelsearch_general_cityselector).setOnClickListener(this);
        
        // Every clickable row sends its clicks to onClick, which switches on the view id.
        hotel_search_location_layout.setOnClickListener(this);
        findViewById(R.id.hotelsearch_checkin_checkout).setOnClickListener(this);
        hotelsearch_general_hotelname_clear.setOnClickListener(this);
        hotelsearch_general_price_clear.setOnClickListener(this);
        findViewById(R.id.hotelsearch_general_price_trigger).setOnClickListener(this);
        findViewById(R.id.hotelsearch_general_submit).setOnClickListener(this);
        // Needs both dates, which initLocalData has already set.
        setTotalCheckInDays() ;
        
        // setDefaultCity ends by clearing mKeyWordData. setKewWordByHistory must therefore run
        // after it, or the saved keyword would be lost.
        setDefaultCity() ;
        
        //是否显示夜间预定的提示
       showMorningTip();
       
       // Restores the saved keyword and then the saved price and star filters into both the views
       // and mSearchParam.
       setKewWordByHistory() ;
       setPriceStarByHistory() ;
       
        // 加载推广图片
        downloadAdvInfo();
        
        //申明变量
        hongbaoCon = findViewById(R.id.hotelsearch_hongbao_tips);
    	// The first call to showHongbaoView uses the amounts from the intent extras; onTaskPost
    	// redraws it once fresh data arrives.
    	hongbaoCon.setOnClickListener(this);
    	hongBaoActivedAmtView = (TextView) findViewById(R.id.hotel_search_hongbao_tips_content_left);
    	//缓存中先取已有的红包信息展示在界面上
        showHongbaoView();
    }
    
    /**
     * 获取本地缓存的价格星级过滤条件
     */
    private void setPriceStarByHistory(){
        // Reads the saved indices (defaults 0 and 15) and a comma list of star flags in which "1"
        // means set. For example, "0,1,1,0,0" gives false, true, true, false, false. An empty list
        // leaves m_starStates as it is.
        try {
            SharedPreferences sp = getSharedPreferences("hotel_star_price_dir", MODE_PRIVATE);
            m_lowindex = sp.getInt("hotelsearch_general_lowprice", 0);
            m_highindex = sp.getInt("hotelsearch_general_highprice", 15);
            String starState = sp.getString("hotelsearch_general_starState", "");
            if (!HotelUtils.isEmptyString(starState)) {
                String[] strings = starState.split(",");
                if (strings != null) {
                    for (int i = 0; i < strings.length; i++) {
                        if ("1".equals(strings[i])) {
                            HotelSearchUtils.m_starStates[i] = true;
                        } else {
                            HotelSearchUtils.m_starStates[i] = false;
                        }
                    }
                }
            }
            // Any exception on the way, such as an index outside FILTERPRICE_RANGE or more flags
            // than m_starStates holds, is logged and the remaining steps are skipped.
            showStarPriceText(HotelSearchUtils.m_starStates, HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
            setClearPriceView();
            
            // StarCode receives the saved flag string unchanged; assumblePriceStarParam rebuilds
            // it from the flags before a search is sent.
            mSearchParam.StarCode = starState;
            mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
            mSearchParam.HighestPrice = HotelConstants.FILTERPRICE_RANGE[m_highindex];
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }


    /**
     * 根据历史搜索关键字，对界面进行操作呈现
     */
    private void setKewWordByHistory() {
        // The keyword is stored as JSON in hotel_search_city. An empty or missing value, which is
        // what clearPriceStarKewWordHistory writes, leaves the current keyword in place.
        try {
            SharedPreferences sp = getSharedPreferences("hotel_search_city", MODE_PRIVATE);
            String json = sp.getString("hotelsearch_general_keyword", null);
            HotelKeyword keyword = null;
            if (!HotelUtils.isEmptyString(json)) {
                keyword = JSON.parseObject(json, HotelKeyword.class);
            }
           
            if (keyword != null) {
                mKeyWordData = keyword;
                mHotelSearchGeneralHotelName.setText(keyword.getName());
                setClearHotelNameView() ;
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }
    
    
    /**
     * 清空历史搜索关键字历记录
     */
    private void clearPriceStarKewWordHistory(){
        // Writes the same defaults as clearPriceStar (indices 0 and 15, no star flags) and an
        // empty keyword. commit writes them before the method returns.
        SharedPreferences startPriceSp = getSharedPreferences("hotel_star_price_dir", MODE_PRIVATE);
        SharedPreferences.Editor starPriceEditor = startPriceSp.edit();
        starPriceEditor.putInt("hotelsearch_general_lowprice", 0);
        starPriceEditor.putInt("hotelsearch_general_highprice", 15);
        starPriceEditor.putString("hotelsearch_general_starState", "");
        starPriceEditor.commit();
        SharedPreferences sp = getSharedPreferences("hotel_search_city", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sp.edit();
        editor3.putString("hotelsearch_general_keyword", "");
        editor3.commit();
    }


    /**
     * 酒店搜索首页为运营提供的推广图片服务，有对应广告进行展示.
     */
    private void downloadAdvInfo() {
        // The ad image both shows the picture and sends its clicks to onClick.
        advImageView = (ImageView)findViewById(R.id.adv);
        advImageView.setOnClickListener(this);

        // A missing URL shows the default drawable. Loaded pictures are stretched to fit and
        // cached in memory and on disk.
        m_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.home_ad_default)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true)
                .build();
        // Restores a page list from a cache file that this class never writes. The first page
        // keyed "HotelSearch" becomes adv, and only its first info is shown. Without such a page,
        // adv stays null, no picture loads and taps do nothing.
        List<Page> pageList = (List<Page>) Utils
                .restoreObject("/data/data/com.dp.android.elong/cache/searchAndCash");
        if (pageList != null) {
            for (Page page : pageList) {
                if (page.getKey().equals("HotelSearch")) {
                    adv = page;
                    break;
                }
            }
        }

        // 轮播图片
        if (adv != null) {
            m_imageLoader.displayImage(adv.getInfos().get(0).getPicUrl(),advImageView,m_options);
        }
    }
    
    @Override
    protected void initLocalData(Bundle savedInstanceState)  {
        super.initLocalData(savedInstanceState);
        
        // The handler must exist before any location callback can schedule the timeout message.
        mHandler = new Handler(this);

        // A saved parameter object wins over intent extras and stored dates;
        // onRestoreInstanceState later sets it again from the same bundle.
        if (savedInstanceState != null && savedInstanceState.getSerializable("HotelSearchParam") != null) {
            mSearchParam = (HotelSearchParam) savedInstanceState.getSerializable("HotelSearchParam");
        }		
        else{
            mSearchParam = new HotelSearchParam();
        	
        	// The check-in date comes from the arriveDateCalendar extra if one is passed.
        	// Otherwise it is today, or yesterday before 02:00, so a booking made just after
        	// midnight falls on the night that has already started.
        	Calendar checkin = null;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if(bundle != null)
                checkin = (Calendar) bundle.getSerializable("arriveDateCalendar");

            // 未传入入住日期时使用当前日期，凌晨时段使用前一天
            if(checkin == null) {
            	checkin = CalendarUtils.getCalendarInstance();
            	if(isMorningTime()) {
            		checkin.add(Calendar.DATE, -1);
            	}
        	}

            // Stored dates are used only when both of them parse and the stored check-in is not
            // before the default. For example, at 01:30 on the 10th the default is the 9th, so a
            // stored check-in on the 8th is replaced by the 9th to the 10th.
            SharedPreferences prefs = getSharedPreferences(
                    "hotel_search_city", MODE_PRIVATE);
            
            String checkInDateStr = prefs.getString("hotelsearch_general_checkin_date","");
            String checkOutDateStr = prefs.getString("hotelsearch_general_checkout_date","");
            Calendar checkInDateCal = null, checkOutDateCal = null;
            if(StringUtils.isNotEmpty(checkInDateStr)) {
                checkInDateCal = Utils.formatJSONDate2Calendar("", checkInDateStr); 
            }
            if(StringUtils.isNotEmpty(checkOutDateStr)) {
                checkOutDateCal = Utils.formatJSONDate2Calendar("", checkOutDateStr); 
            }            
            
            // The fallback clears the time on check-in and sets check-out one day later on a
            // clone, so the two Calendar objects stay independent.
            if(checkInDateCal == null || checkOutDateCal == null || CalendarUtils.compareDate(checkInDateCal, checkin) < 0) {
                mSearchParam.CheckInDate = checkin;                
                HotelUtils.clearTimeForCalendar(mSearchParam.CheckInDate) ;
				mSearchParam.CheckOutDate = (Calendar)mSearchParam.CheckInDate.clone();
				mSearchParam.CheckOutDate.add(Calendar.DATE, 1);
            } else if(CalendarUtils.compareDate(checkInDateCal, checkin) >= 0) {
                    mSearchParam.CheckInDate = checkInDateCal;
                    mSearchParam.CheckOutDate = checkOutDateCal;
            }  
            
        }
        
        // Runs on every creation, including restores, so the time-zone dialog can appear again
        // after a configuration change.
        checkSystemTimeZone() ;
        // Both amounts default to 0, which hides the red-packet tip until onTaskPost fills it.
        hongbaoactivatedAmt = getIntent().getDoubleExtra("activatedBonusAmt", 0);
        soonExpireAmountFee = getIntent().getDoubleExtra("soonExpireAmountFee",0);
    }
    
    @Override
    public void onClick(View v) {
    	// Clicks are ignored while the window is locked. The base handler sees each click first.
    	// Every case returns, except the name-clear button, which breaks out to the shared code at
    	// the end.
    	if (isWindowLocked() || v == null) {
            return;
        }
        super.onClick(v);

        // Each case records a page-spot event and a click event under its own label before or
        // after acting.
        switch (v.getId()) {
        case R.id.common_head_favlist:
            EventReportTools.sendPageSpotEvent("hotelSearchPage", "mycollection");
            MVTTools.recordClickEvent("hotelSearchPage", "mycollection");
            /**
			 * 若用户已登录则进入收藏页，否则进入登录页面.
			 */
			if (!User.getInstance().isLogin()) {
				// A user who is not logged in goes to login first; the ACTIVITY_LOGIN branch of
				// onActivityResult then opens favorites.
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, ACTIVITY_LOGIN);
			} else {
				Intent faveIntent = new Intent(this, HotelFavoritesActivity.class);
				faveIntent.putExtra("from_hotelsearch", true);
				startActivityForResult(faveIntent, ACTIVITY_FAVORITES);
			}
            
            return; 
        case R.id.hotel_search_emergency_tips:
        	//加一个内嵌H5页面
			Intent intentEmergency = new Intent(HotelSearchActivity.this,WebViewActivity.class);
			// This listener is attached only when onTaskPost found a non-empty jumpLink, so
			// emergencyUrl is set by the time this runs.
			intentEmergency.putExtra("url", emergencyUrl);
			intentEmergency.putExtra("title", "紧急提示");
			startActivity(intentEmergency);
			return;
        // Opens the red-packet instructions page in the in-app WebView.
        case R.id.hotelsearch_hongbao_tips:
        	Intent instructionIntent = new Intent(HotelSearchActivity.this, WebViewActivity.class);
            instructionIntent.putExtra("url", AppConstants.URL_HONGBAO_INSTRUCTION);
            instructionIntent.putExtra("title", getString(R.string.use_hongbao_title));
            startActivity(instructionIntent);
        	return;
        // 国内城市选择
        case R.id.hotelsearch_general_cityselector:
            // city_type 0 asks the picker for domestic cities; its answer arrives under
            // ACTIVITY_SELECT_CITY.
            Intent intent = new Intent(this, HotelCitySelectActivity.class);
            intent.putExtra("city_type", 0);
            intent.putExtra("title", R.string.checkin_city);
            startActivityForResult(intent, ACTIVITY_SELECT_CITY);

            EventReportTools.sendPageSpotEvent("hotelSearchPage", "city");
            MVTTools.recordClickEvent("hotelSearchPage", "city");
            return;
        
        case R.id.hotelsearch_location_layout:
            // The spinner replaces the location icon until the fix arrives or the timeout path
            // restores it.
            hotelsearch_location_iv.setVisibility(View.GONE);
            hotelsearch_location_progressbar.setVisibility(View.VISIBLE);
            isClickNearbyMyPosition = true;
            isStateFailShowToast = true;
            // With a virtual location, nearby mode switches on at once using the stored address,
            // and the spinner is hidden straight away.
            if (AppConstants.isVirtualLocation) {
            	//如果是定位点离店
                isDestinationFormNearBy = true;
            	
            	String address = BDLocationManager.getInstance().getAddressName();
            	selectCityName = address;
            	mSearchParam.CityName = selectCityName;
                showNearbyPostionInfo(address);
                
                hotelsearch_location_iv.setVisibility(View.VISIBLE);
                hotelsearch_location_progressbar.setVisibility(View.GONE);
            }else{
                // The listener's success path sees isClickNearbyMyPosition and switches the form
                // to nearby mode; a failure schedules the timeout dialog once.
                refreshLocation();
            }
            
            EventReportTools.sendPageSpotEvent("hotelSearchPage", "mylocation");
            MVTTools.recordClickEvent("hotelSearchPage", "mylocation");

            return;

        case R.id.hotelsearch_checkin_checkout:

            // Sends the current dates and a start date of now. The answer arrives under
            // ACTIVITY_SELECT_CHECKIN_CHECKOUT.
            Bundle bundle = new Bundle();
            
            HotelDatepickerParam value = new HotelDatepickerParam();
            value.checkInDate = mSearchParam.CheckInDate ;
            value.checkOutDate = mSearchParam.CheckOutDate ;
            value.startDate = DateTimeUtils.getCurrentDateTime() ;
            value.currentCityType = 0 ;  //暂时这样处理
            bundle.putSerializable("HotelDatepickerParam", value);

            myStartActivityForResult(HotelDatePickerActivity.class,
                    bundle, ACTIVITY_SELECT_CHECKIN_CHECKOUT);
            
            EventReportTools.sendPageSpotEvent("hotelSearchPage", "date");
            MVTTools.recordClickEvent("hotelSearchPage", "date");
            return;
        case R.id.hotelsearch_general_hotelname_trigger:
            /**
             * 酒店名称、品牌 / 商圈 / 关键字进行选择.
             */
            
            EventReportTools.sendPageSpotEvent("hotelSearchPage", "entrybar");
            MVTTools.recordClickEvent("hotelSearchPage", "entrybar");
        	
        	// In nearby mode, the keyword search is limited to the located city rather than the
        	// address label. An empty id is looked up from that name.
        	String cityName = selectCityName;
            String cityId = selectCityId;
            
            if(isDestinationFormNearBy) {
            	cityName = BDLocationManager.getInstance().mCityName;
            	
            }
            
            if(HotelUtils.isEmptyString(cityId)) {
            	cityId = HotelUtils.retriveCityId(this, cityName);
            }

            // The picker gets the current keyword and the full search parameter so that it can
            // start from the current state.
            Intent selectSearchKey = new Intent(this, HotelSearchKeyWordSelectActivity.class);
            selectSearchKey.putExtra("city_name", cityName);
            selectSearchKey.putExtra("city_id", cityId);    
            selectSearchKey.putExtra("city_type", 0);
            selectSearchKey.putExtra("keyword_object", mKeyWordData);
            selectSearchKey.putExtra("HotelSearchParam", mSearchParam) ;
            
            // The my-position entry is offered only when both names are non-empty and equal. For
            // example, a selected city equal to the located city gives true, while an empty
            // located name gives false.
            boolean isShowTrigger = false ;
            
			//如果用户选择的城市和当前定位城市一样就展示我的位置入口
            if(!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName) && !HotelUtils.isEmptyString(cityName)){
            	isShowTrigger  = !HotelUtils.isEmptyString(cityName) ? cityName
						.equals(BDLocationManager.getInstance().mCityName)
						: false;
            }else{
            	isShowTrigger = false ;
            }
            
            // dismisskeywordsv always matches isDestinationFormNearBy.
            if(isDestinationFormNearBy) {
                selectSearchKey.putExtra("dismisskeywordsv", true);

            }else {
                selectSearchKey.putExtra("dismisskeywordsv", false);
            }
            selectSearchKey.putExtra("isShowTrigger", isShowTrigger);

            startActivityForResult(selectSearchKey, ACTIVITY_SELECT_KEYWORDS_DOMESTIC);
            // Plays a slide-up transition for the picker.
            HotelUtils.slideUpIn(this);
            
            return;
        case R.id.hotelsearch_general_hotelname_clear:
            // 清空关键字，在 switch 之后处理
            break;
        // The popup starts from the current indices and the shared star array, and its callback
        // writes the new values back.
        case R.id.hotelsearch_general_price_trigger:
        	
        	/**
        	 * 弹出价格星级排序
        	 */
        	popHotelListSortMenu(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);
        	
        	EventReportTools.sendPageSpotEvent("hotelSearchPage", "priceandstar");
            MVTTools.recordClickEvent("hotelSearchPage", "priceandstar");
        	
            return;
        case R.id.hotelsearch_general_price_clear:
            /**
             * 清空价格星级
             */
            clearPriceStar();
            // Saves the reset indices 0 and 15 so that the filter does not come back on the next
            // start.
            HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex);
            setClearPriceView();
            return;
        // This listener is attached only while showMorningTip shows the tip.
        case R.id.hotel_search_morning_booking_tips_ll:
            findViewById(R.id.hotel_search_morning_booking_tips_ll).setVisibility(View.GONE);
            m_morningTipsAlreadyShow = true;
            return;
        // goToSearch runs first and may show a toast or start another screen. The events and the
        // isClearStarPrice flag below are recorded whatever goToSearch decided.
        case R.id.hotelsearch_general_submit:
            /**
             * 国内搜索.
             */
            goToSearch() ;
            EventReportTools.sendPageSpotEvent("hotelSearchPage", "search");
            MVTTools.recordClickEvent("hotelSearchPage", "search");
            
            // An empty string stands in for the keyword type when no keyword object exists.
            String keytypestr = "" ;
            if(null != mKeyWordData){
            	keytypestr = mKeyWordData.getKeywordtype() ;
            }
            
            AppConstants.isClearStarPrice=true;
            EventReportTools.sendHotelSearchNomalEvent(mSearchParam, keytypestr);
            
			// Collects keyword, destination, dates, price range, star code and the positioning
			// flag (1 or 0) into an InfoEvent.
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("skey", mKeyWordData.getName());
			infoEvent.put("skeyt", mKeyWordData.getKeywordtype());
			infoEvent.put("sdt", mSearchParam.getCityName());
			infoEvent.put("ocit", mSearchParam.CheckInDate);
			infoEvent.put("ocot", mSearchParam.CheckOutDate);
			infoEvent.put("spic", mSearchParam.LowestPrice+","+mSearchParam.HighestPrice);
			infoEvent.put("star", mSearchParam.StarCode);
			
			if(mSearchParam.IsPositioning){
				infoEvent.put("ispos", 1);
			}else{
				infoEvent.put("ispos", 0);
			}
            
            return;
            
        case R.id.adv:
            // Only the first info of the ad page handles a click, which matches the single picture
            // shown.
            if (adv != null) {
                List<Info> infos = adv.getInfos();
                if (infos != null && infos.size() > 0) {
                    Info info = infos.get(0);
                    if (info != null) {
                        // 推广页点击事件
                        HotelUtils.handleAdvClick(this, info, info.getJumpLink());
                    }
                }
            }
            return;
        default:
            return;
        }
        
        
        // Only the name-clear button reaches this point.
        mKeyWordData.clear();
        // The empty keyword is saved too, so that setKewWordByHistory does not restore it on the
        // next start.
        HotelSearchUtils.saveKeyWordHistory(this, mKeyWordData);
        mHotelSearchGeneralHotelName.setText("");
        setClearHotelNameView();
    }
    
    /**
     * The clear icon shows only while the name field has text. Call this after every change to
     * that field.
     */
    private void setClearHotelNameView() {
    	if (!HotelUtils.isEmptyString(mHotelSearchGeneralHotelName.getText().toString())) {
    		hotelsearch_general_hotelname_clear.setVisibility(View.VISIBLE);
    	} else {
    		hotelsearch_general_hotelname_clear.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Same rule as setClearHotelNameView, applied to the price and star text.
     */
    private void setClearPriceView() {
    	if (!HotelUtils.isEmptyString(hotelsearch_general_price.getText().toString())) {
    		hotelsearch_general_price_clear.setVisibility(View.VISIBLE);
    	} else {
    		hotelsearch_general_price_clear.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Resets the price and star filter in the view, in mSearchParam and in the indices. Only the
     * first flag ("no star limit") stays set. Nothing is saved here; callers persist the result
     * themselves.
     */
    private void clearPriceStar(){
    	hotelsearch_general_price.setText("");
        mSearchParam.StarCode = "";
        mSearchParam.LowestPrice = 0;
        mSearchParam.HighestPrice = 0;
        m_lowindex = 0;
        m_highindex = 15;
        HotelSearchUtils.m_starStates = new boolean[] {true, false, false, false, false};
    }

    /**
     * Puts the location icon back. It unregisters only when a listener was created, so calling it
     * before the first refreshLocation is harmless.
     */
    private void stopLocationService() {
        hotelsearch_location_iv.setVisibility(View.VISIBLE);
        hotelsearch_location_progressbar.setVisibility(View.GONE);

        if (requestLocationListener != null)
            BDLocationManager.getInstance().stopLocationService(requestLocationListener);
    }

    /**
     * Starts a new location request through the same shared listener.
     */
    private void refreshLocationInfoAgain() {

        refreshLocation();
    }
    
    /**
     * Restores the destination from hotel_search_city, then picks a display mode. A virtual
     * location forces nearby mode with the stored address. A saved nearby choice shows the saved
     * label and starts a new fix. Anything else shows the city name. The keyword is cleared at the
     * end.
     */
    private void setDefaultCity(){
    	
    	((TextView)findViewById(R.id.hotelsearch_general_city)).setText("");
    	
    	SharedPreferences prefs = getSharedPreferences("hotel_search_city", MODE_PRIVATE);

        // Reads the lasttime value without using it.
        prefs.getLong("lasttime", 0); // 本地保存时间
        // compatibleNearByCityName replaces a stored label that contains the current-position text
        // with the near-hotels label.
        String selectCityNameTemp = compatibleNearByCityName(prefs.getString("hotelsearch_general_city", null));
        String selectCityIdTemp = prefs.getString("hotelsearch_general_cityid", "");
        isDestinationFormNearBy = prefs.getBoolean("selectCityNameIsNearBy", false); // 是否是离店
        
        if (StringUtils.isNotEmpty(selectCityNameTemp)) {
            selectCityName = selectCityNameTemp;
            
        }
        if (StringUtils.isNotEmpty(selectCityIdTemp)) {
            selectCityId = selectCityIdTemp;
        }
        // Without history, selectCityName keeps the located name that initViewByLocalData set, and
        // selectCityId stays empty.
        mSearchParam.CityName = selectCityName;
        mSearchParam.CityID = selectCityId;

        if (AppConstants.isVirtualLocation) {
            isDestinationFormNearBy = true;
        	String address = BDLocationManager.getInstance().getAddressName();
        	selectCityName = address;
        	mSearchParam.CityName = selectCityName;
            showNearbyPostionInfo(address);
            
        } else if (isDestinationFormNearBy) {
            showNearbyPostionInfo(selectCityName);
            refreshLocationInfoAgain();
        } else {
            showCityPostionInfo(selectCityName);
        }
        
        mKeyWordData.clear();
    }
    
    /**
     * Null or empty names are returned unchanged. Otherwise a name that contains the
     * current-position string becomes the near-hotels string, and all other names pass through as
     * they are.
     */
    private String compatibleNearByCityName(String selectCityName) {
        if (HotelUtils.isEmptyString(selectCityName))
            return selectCityName;
        else {
            if (selectCityName.contains(getString(R.string.hotel_city_current_position)))
                return getString(R.string.hotelsearch_my_near_hotel);
            else
                return selectCityName;
        }
    }

    private void showMorningTip() {
        /**
         * 凌晨时段显示夜间预订的提示.
         */
    	if (isMorningTime() && !m_morningTipsAlreadyShow) {
    		// Between 00:00 and 01:59 the tip is shown and made tappable so the user can dismiss
    		// it; at other times it is hidden and loses its listener.
    		View hotel_search_morning_booking_tips = findViewById(R.id.hotel_search_morning_booking_tips_ll);
    		hotel_search_morning_booking_tips.setVisibility(View.VISIBLE);
    		hotel_search_morning_booking_tips.setOnClickListener(this);
            tipsMorningView();
    	} else {
            View hotel_search_morning_booking_tips = findViewById(R.id.hotel_search_morning_booking_tips_ll);
    		hotel_search_morning_booking_tips.setVisibility(View.GONE);
    		hotel_search_morning_booking_tips.setOnClickListener(null);
    	}
    }

    /**
     * 附近查找酒店，进行常对必要的网络，定位等的判断.
     */
    private void searchNearBy() {

        // The checks run in order: network, then location fix. Without a fix, locating starts and
        // the method returns, so the user has to submit again once the fix arrives.
        if (!NetUtils.isNetworkReady(this)) {
            DialogUtils.showNetworkUnavailableDialog(this);
            return;
        }
        if (!BDLocationManager.getInstance().isLocateSuccess()) {
        	findViewById(R.id.pbLocating).setVisibility(View.VISIBLE);
        	findViewById(R.id.imgSearch).setVisibility(View.GONE);
        	((TextView)findViewById(R.id.hotelsearch_nearby_location)).  
            setText(R.string.hotel_search_locating);
            refreshLocation();
            return;
        }

        // A located city whose name contains a cached global city name goes to the global plugin.
        // Otherwise the domestic nearby search runs only when mIsOverSea is false; an overseas fix
        // with no match starts nothing.
        String cityName = BDLocationManager.getInstance().getCityName() ;
        
        String globalCityName = getGlobalCityNameByName(getGlobalHotelCityData(), cityName);
        if (!HotelUtils.isEmptyString(globalCityName)) {
          searchHotelNearByInGlobal();
        } else if (!BDLocationManager.getInstance().mIsOverSea) {
            searchHotelNearbyInChina();
        }

    }
    
    private void getCountryInfo() {
    	 // Reads the location manager's stored location; this is called only after a successful
    	 // fix has set it.
    	 BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
		 GeoAddressTask.getCountryInfoFromGoogle(location.getLatitude(), location.getLongitude());
    }
    
    private void setGeneralCheckOutDate(Calendar date){
    	// Writes the weekday text for the check-out date below the date.
    	Utils.setText(this, R.id.hotelsearch_general_checkoutdata_istoday, DateTimeUtils.getShowWeekDay(date, false));
    }
    
    private void setGeneralCheckInDate(Calendar date){
    	// Writes the weekday text for the check-in date below the date.
    	Utils.setText(this, R.id.hotelsearch_general_checkindata_istoday, DateTimeUtils.getShowWeekDay(date, false));
    }
    
    /**
     * Starts the domestic list page under ACTIVITY_HOTLE_LIST, so any dates, keyword or filters
     * changed there come back through onActivityResult.
     */
    private void submitForDomesticHotel() {
        
        if (!NetUtils.isNetworkReady(this)) {
            DialogUtils.showNetworkUnavailableDialog(this);
            return;
        }

        Intent intent = new Intent(this, NewHotelListActivity.class);
        intent.putExtra("hasHongBao", hongbaoactivatedAmt > 0);
        intent.putExtra("pageOpenEvent", AppConstants.NAVI_HOTEL_GENERAL_STATUS);
        intent.putExtra("search_type", 0);
        // The keyword and its brand filter go along only when the keyword has a name.
        if (mKeyWordData != null && !HotelUtils.isEmptyString(mKeyWordData.getName())) {
            intent.putExtra("keywordinfo", mKeyWordData);
            if(mKeyWordData.getBrandHotelFilterInfo()!=null){
                intent.putExtra("hotelfilterinfo_left", mKeyWordData.getBrandHotelFilterInfo());
            }
            
        }
        // assmbleParams fills mSearchParam and puts it in the intent as HotelSearchParam.
        assmbleParams(intent);
        
        // A channel id passed to this screen is forwarded to the list page unchanged.
        String channelID = getIntent().getStringExtra("orderH5channel");
        if(!HotelUtils.isEmptyString(channelID)){
        	intent.putExtra("orderH5channel", channelID);
        }
        
        startActivityForResult(intent, ACTIVITY_HOTLE_LIST);
        
    }
    
    /**
     * 海外的显示.
     */
    private void submitForGlobalHotel(){
        // The city search passes false, which selects the region-id branch of gotoGlobalHotel.
        gotoGlobalHotel(false);
    }
    
    private void gotoGlobalHotel(boolean isNearBy) {
        // The dates are copied into the entity before the network check, so a failed check leaves
        // only an unused entity behind.
        GlobalHotelSearchFilterEntity ghSearchEntity = new GlobalHotelSearchFilterEntity();
        ghSearchEntity.checkInDate = mSearchParam.CheckInDate;
        ghSearchEntity.checkOutDate = mSearchParam.CheckOutDate;
        if (!NetUtils.isNetworkReady(HotelSearchActivity.this)) {
          DialogUtils.showNetworkUnavailableDialog(this);
          return;
        }
        // 暂默认搜索条件为1room,2人
        ghSearchEntity.roomInfos = getRoomPerson();
        // A nearby search sends the current coordinates with radius 5. A city search sends the
        // selected name and a region id taken from cityId.
        if (isNearBy) {
            IHotelListV2Req.IHotelLatLngInfo latLngInfo = new IHotelListV2Req.IHotelLatLngInfo();
            BDLocation location = BDLocationManager.getInstance().getCurrentLocation();
            latLngInfo.latiude = location.getLatitude();
            latLngInfo.longitude = location.getLongitude();
            latLngInfo.radius = 5d;
            ghSearchEntity.latlngInfo = latLngInfo;
        } else {
            int regionId = getRegionId();
            ghSearchEntity.globalCityName = selectCityName;
            ghSearchEntity.regionId = regionId;
        }

        // A null intent means the plugin could not be resolved, and the search ends without any
        // message.
        Intent intent = getGlobalHotelIntent();
        if (intent == null) {
            return;
        }
        intent.putExtra("isFromHotel", true);
        // The entity is sent to the plugin as a JSON string under hotelData.
        intent.putExtra("hotelData", JSON.toJSONString(ghSearchEntity));
        startActivity(intent);
    }
    
    private List<IHotelListV2Req.IHotelRoomPerson> getRoomPerson() {
        // Returns a new list holding one room with two adults.
        List<IHotelListV2Req.IHotelRoomPerson> roomInfos = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        IHotelListV2Req.IHotelRoomPerson roomPerson = new IHotelListV2Req.IHotelRoomPerson();
        roomPerson.adultNum = 2;
        roomInfos.add(roomPerson);
        return roomInfos;
      }
    
    /**
     * Strips every non-digit from cityId and parses what is left. For example, "ab12c3" becomes
     * "123" and then 123. An id with no digits leaves an empty string, and parseInt throws
     * NumberFormatException.
     */
    private int getRegionId() {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(cityId);
        return Integer.parseInt(m.replaceAll("").trim());
    }

    /**
     * Resolves the plugin's main intent from ActivityConfig. A missing package prints the stack
     * trace and returns null.
     */
    private Intent getGlobalHotelIntent() {
        Intent intent = null;
        try {
          intent = Mantis.getPluginMainIntent(this,
              ActivityConfig.GlobalHotelListActivity.getPackageName(),
              ActivityConfig.GlobalHotelListActivity.getAction());
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        return intent;
      }
    
    /**
     * 海外的显示.
     */
    private void searchHotelNearByInGlobal() {
        // The nearby search passes true, which selects the coordinate branch of gotoGlobalHotel.
        gotoGlobalHotel(true);
    }
    
    /**
     * Builds a nearby domestic search (SearchType 1, IsAroundSale, 5000 radius) from the located
     * city and current filters, and starts the list page under ACTIVITY_HOTLE_LIST.
     */
    private void searchHotelNearbyInChina(){
        Intent hotelListIntent = new Intent(HotelSearchActivity.this, NewHotelListActivity.class);
        hotelListIntent.putExtra("hasHongBao", hongbaoactivatedAmt > 0);
        hotelListIntent.putExtra("search_type", 1);
        
        // mCityName is updated only after a successful fix. When it is empty, the city name is
        // derived from the stored address.
        String cityName = BDLocationManager.getInstance().mCityName; //重新定位成功后才更新
        if (TextUtils.isEmpty(cityName)) {
            cityName = HotelUtils.retriveCityName(HotelSearchActivity.this, BDLocationManager.getInstance().getAddressName());
        }

        // Keyword fields are cleared before the current keyword is applied, so nothing from an
        // earlier keyword is left over.
        mSearchParam.clearKeywordPara();
        mSearchParam.setKeywordPara(mKeyWordData);

        mSearchParam.CityName = cityName;
        mSearchParam.CityID = HotelUtils.retriveCityIdByCityName(this, cityName);
        // Prices come from the stored indices here; assumblePriceStarParam then replaces a 0 with
        // the configured limits.
        mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
        mSearchParam.HighestPrice = HotelConstants.FILTERPRICE_RANGE[m_highindex];
        mSearchParam.SearchType = 1;
        mSearchParam.IsAroundSale = true ;

        // The Hong Kong or Macao flag, found by a substring test on the city name, is passed to
        // the coordinate conversion.
        boolean isInHongKongOrMacao = false;
        if(!TextUtils.isEmpty(cityName)) {
        	isInHongKongOrMacao = cityName.contains("香港") || cityName.contains("澳门");
        }
        // The manager's location is converted by HotelUtils.convertBaidu2GPS before the
        // coordinates are stored.
        GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().getLocation(),isInHongKongOrMacao);
        mSearchParam.Latitude = fixedLocation.getLatitude();
        mSearchParam.Longitude = fixedLocation.getLongitude();
        mSearchParam.IsPositioning = true;
        mSearchParam.MutilpleFilter = 1460;
        mSearchParam.Radius = 5000;
        mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_HOTELNEARBY_STATUS;
        
        // Also rebuilds StarCode from the star flags and puts the indices on the intent.
        assumblePriceStarParam(hotelListIntent);
        
        // Logged-in users send their card number and member level.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }
        
        if (mKeyWordData != null && !HotelUtils.isEmptyString(mKeyWordData.getName())) {
            hotelListIntent.putExtra("keywordinfo", mKeyWordData);
        }

        // mSearchParam is put in the intent after all the fields above have been set.
        hotelListIntent.putExtra("HotelSearchParam", mSearchParam);
        String channelID = getIntent().getStringExtra("orderH5channel");
        if(!HotelUtils.isEmptyString(channelID)){
        	hotelListIntent.putExtra("orderH5channel", channelID);
        }
        startActivityForResult(hotelListIntent, ACTIVITY_HOTLE_LIST);
    }

    /**
     * Turns the form state into a city search (SearchType 0) in mSearchParam and adds it to the
     * intent. Any exception is logged, and the intent may then be sent without HotelSearchParam.
     */
    private void assmbleParams(Intent intent) {
        try {
            mSearchParam.IsAroundSale=false;
            mSearchParam.CityName = selectCityName;
            mSearchParam.CityID = selectCityId;
            
            // Keyword type 6 is sent as a district area and type 3 as a trade area; any other type
            // clears the area name and type.
            if( 6 == mKeyWordData.getType() ){ 
            	mSearchParam.AreaName = mKeyWordData.getName() ;
            	mSearchParam.AreaType = AppConstants.AREA_TYPE_DISTRICT;  //行政区
            } else if( 3 == mKeyWordData.getType() ){
            	mSearchParam.AreaName = mKeyWordData.getName() ;
            	mSearchParam.AreaType = AppConstants.AREA_TYPE_TRADE;  // 商圈
            } else {
            	mSearchParam.AreaName = "" ;
            	mSearchParam.AreaType = "" ;
            }
            
            //城市中心类型的关键字不传区域id
            if( HotelUtils.isEmptyString(mKeyWordData.getName())) {
                // A keyword with no name overrides the area type with the city type. Type 5 sends
                // no area id. Every other keyword sends its own id.
                mSearchParam.AreaId = "" ;
                mSearchParam.AreaType = AppConstants.AREA_TYPE_CITY ;  //城市 
            }else if( 5 == mKeyWordData.getType() ){
                mSearchParam.AreaId = "" ;
            } else {
            	 mSearchParam.AreaId = mKeyWordData.getId() ;
            }

            // assumblePriceStarParam rebuilds StarCode and fills 0 prices with the configured
            // limits.
            mSearchParam.MutilpleFilter = 1460;
            
            assumblePriceStarParam(intent);
            
            mSearchParam.IsSearchAgain = true;
            
            mSearchParam.SearchType = 0;
            
            // Keyword fields are cleared and then set again from the current keyword, the same way
            // as in the nearby search.
            mSearchParam.clearKeywordPara();
            mSearchParam.setKeywordPara(mKeyWordData);
            if (User.getInstance().isLogin()) {
                mSearchParam.CardNo = User.getInstance().getCardNo();
                mSearchParam.MemberLevel = User.getInstance().getUserLever();
            }
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
            intent.putExtra("HotelSearchParam", mSearchParam);
        } catch (Exception e) {

            LogWriter.logException(TAG, "error SEARCH_TYPE_GENARY>>", e);
        }
    }
    
    /**
     * Puts the indices on the intent and rebuilds StarCode from the flags. It also replaces a zero
     * price with IConfig HOTEL_PRICE_MIN[0] for the low end and HOTEL_PRICE_MAX[4] for the high
     * end.
     */
    private void assumblePriceStarParam(Intent intent){
    	intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("highindex", m_highindex);
        String startCode = "" ;
        // Starts at index 1, which skips the "no star limit" flag. For example, flags false, true,
        // false, true, false give "12,4". If no flag from 1 up is set, the result is "-1".
        for(int i=1;i<HotelSearchUtils.m_starStates.length;i++) {
            
            if(HotelSearchUtils.m_starStates[i]){
                if(startCode.equals("")){
                    startCode = startCode +starCodeValues[i];
                }else{
                    startCode = startCode +","+ starCodeValues[i];
                }
            }
        }
        if(HotelUtils.isEmptyString(startCode)){
            mSearchParam.StarCode = "-1" ;
        } else {
            mSearchParam.StarCode = startCode ;
        }
        
        if( mSearchParam.LowestPrice == 0 ) {
        	mSearchParam.LowestPrice = IConfig.HOTEL_PRICE_MIN[0] ; 
        }
        
        if( mSearchParam.HighestPrice == 0 ) {
        	mSearchParam.HighestPrice = IConfig.HOTEL_PRICE_MAX[4] ;
        }
        
        
    }
    
    /**
     * 国外酒店海外城市信息
     */
    private void requestGlobalHotelCityData() {
        // Fetches the list of cities served by the global plugin without a dialog. onTaskPost
        // saves the response under JSONTASK_GETSKIPGLOBALHOTELCITYLIST.
        RequestOption req = new RequestOption();
        req.setTag(JSONTASK_GETSKIPGLOBALHOTELCITYLIST);
        requestHttp(req, HotelAPI.getSkipGlobalHotelCityList, StringResponse.class,false);
    }
    
    /**
     * Stores the whole response as JSON in its own preferences file, so it outlives this activity.
     */
    private void saveGlobalHotelCityData(GetSkipGlobalHotelCityListResp resp) {
      SharedPreferences ghCityPreferences = getGlobalHotelCityPreferences();
      SharedPreferences.Editor ghCityEditor = ghCityPreferences.edit();
      ghCityEditor.putString("skipGlobalHotelCityList", JSON.toJSONString(resp));
      ghCityEditor.commit();
    }
    
    /**
     * Opens the private preferences file that holds the cached global city list.
     */
    private SharedPreferences getGlobalHotelCityPreferences() {
      SharedPreferences ghCityPreferences = getSharedPreferences("getSkipGlobalHotelCityList",
          MODE_PRIVATE);
      return ghCityPreferences;
    }
    
    private GetSkipGlobalHotelCityListResp getGlobalHotelCityData() {
      // An empty cache, a null list and a zero-length list all return null, so callers only need
      // to check for null.
      String cityData = getGlobalHotelCityPreferences().getString("skipGlobalHotelCityList", "");
      GetSkipGlobalHotelCityListResp resp = null;
      if (!HotelUtils.isEmptyString(cityData)) {
        resp = JSON.parseObject(cityData, GetSkipGlobalHotelCityListResp.class);
      }

      if (resp == null || resp.getSkipGlobalHotelCityList() == null
          || resp.getSkipGlobalHotelCityList().size() < 1)
        resp = null;
      return resp;
    }
    
    /**
     * Returns the first list entry whose global name is contained in the given name, or an empty
     * string when the list is missing or nothing matches. This is a substring test, so a longer
     * located name still matches a shorter entry.
     */
    private String getGlobalCityNameByName(GetSkipGlobalHotelCityListResp resp,
        String selectCityName) {
      String globalCityName = "";
      if (resp == null || resp.getSkipGlobalHotelCityList() == null
          || resp.getSkipGlobalHotelCityList().size() <= 0) {
        return globalCityName;
      }

      for (SkipGlobalHotelCity model : resp.getSkipGlobalHotelCityList()) {
        if (selectCityName.contains(model.getGlobalCityName())) {
          globalCityName = model.getGlobalCityName();
          break;
        }
      }

      return globalCityName;
    }
    
    /**
     * Returns the global id of the entry whose city id equals the given id exactly, or an empty
     * string when the list is missing or nothing matches.
     */
    private String getGlobalCityIdById(GetSkipGlobalHotelCityListResp resp, String selectCityId) {
        String globalCityName = "";
        if (resp == null || resp.getSkipGlobalHotelCityList() == null
            || resp.getSkipGlobalHotelCityList().size() <= 0) {
          return globalCityName;
        }

        for (SkipGlobalHotelCity model : resp.getSkipGlobalHotelCityList()) {
          if (selectCityId.equals(model.getCityId())) {
            globalCityName = model.getGlobalCityId();
            break;
          }
        }

        return globalCityName;
      }
    
    /**
     * 酒店搜索首页，进行国内，国外，附近搜索，进行最基础的检测
     */
    public void goToSearch(){
       
        // Checks in this order, stopping at the first failure with a toast: empty city name,
        // forbidden words, check-in more than 180 days ahead, stay longer than 20 nights. For
        // example, a check-in 181 days out shows a toast and no search starts. Nearby mode goes to
        // searchNearBy. Otherwise a match in the global list sends the search to the plugin, and
        // no match sends it to the domestic list.
        String cityName = selectCityName;

        if(HotelUtils.isEmptyString(cityName)) {
        	DialogUtils.showToast(this,
        			getString(R.string.hotel_search_input_cityname_empty),true);
        } else if(ElongValidator.checkStringWithLimitWords(cityName, getString(R.string.limitwords))){
        	DialogUtils.showToast(this,
        			getString(R.string.hotel_search_input_cityname_limitword),true);
        } else if(CalendarUtils.getDaysBetween(Calendar.getInstance(),mSearchParam.CheckInDate) > 180){
        	DialogUtils.showToast(this,
        			getString(R.string.flightsearch_warning_60days),true);
        } else if(CalendarUtils.getDaysBetween(mSearchParam.CheckInDate,mSearchParam.CheckOutDate) > 20){
        	DialogUtils.showToast(this,
        			getString(R.string.flightsearch_warning_20days),true);
        } else if(isDestinationFormNearBy) {
            
            searchNearBy() ;
            
        } else {
            
            cityId = selectCityId;
            // An empty result, which is also what a missing cache gives, means a domestic search;
            // a match replaces cityId with the global id for getRegionId.
            String globalCityName = getGlobalCityIdById(getGlobalHotelCityData(), cityId );

          if (HotelUtils.isEmptyString(globalCityName)) {
            submitForDomesticHotel();
          }else {
            cityId = globalCityName;
            submitForGlobalHotel();
          }

        }
        
    }

    /**
     * 清除与关键字有关的其它区域相关数据。
     */
    private void clearKeywordRelatedSugInfo() {
        // Drops the brand filter so that submitForDomesticHotel does not forward it with the new
        // keyword.
        if (mKeyWordData != null && mKeyWordData.getBrandHotelFilterInfo()!=null) {
            mKeyWordData.setBrandHotelFilterInfo(null);
        }
    }
    
    /**
     * The search name is shown before the plain name. When both are empty, the field keeps its
     * current text.
     */
    private void setSearchGeneralHotel() {
        if (!StringUtils.isEmpty(mKeyWordData.getSearchName())) {
            mHotelSearchGeneralHotelName.setText(mKeyWordData.getSearchName());
        } else if (!StringUtils.isEmpty(mKeyWordData.getName())) {
            mHotelSearchGeneralHotelName.setText(mKeyWordData.getName());
        }
    }

    /**
     * Copies the price range and star level of the keyword into the indices, mSearchParam, the
     * views and the saved history.
     */
    private void setStarLevelPrice() {
        // 根据价格区间 设置星级价格过滤框
        if (mKeyWordData.getPriceInfo() != null) {
            // The map keys are "lowIndex" and "hightIndex"; the indices are turned into amounts
            // through FILTERPRICE_RANGE.
            HashMap<String, Integer> indexMap = HotelSearchUtils.getRangePrice(mKeyWordData);
            m_lowindex = indexMap.get("lowIndex");
            m_highindex = indexMap.get("hightIndex");
            
            mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
            mSearchParam.HighestPrice = HotelConstants.FILTERPRICE_RANGE[m_highindex];
        }
        // A star level of 0 means none. Otherwise the shared flags are set from the keyword and
        // StarCode becomes the level as text.
        if (mKeyWordData.getStarInfo() != 0) {
            HotelSearchUtils.setStarStatusData(mKeyWordData, starCodeValues);
            
            mSearchParam.StarCode = mKeyWordData.getStarInfo() + "" ;
        }
        
        showStarPriceText(HotelSearchUtils.m_starStates, HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
        setClearPriceView();
        
        // Saves the indices even when the keyword carried no price, so the current values are
        // written again.
        HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex);
    }

    /**
     * Empties the keyword and its field and sets the nearby hint; it is called whenever a location
     * fix succeeds.
     */
    private void resetKeyWordViewForNearby() {

        mHotelSearchGeneralHotelName.setText("");
        setClearHotelNameView();
        mHotelSearchGeneralHotelName.setHint(R.string.hotel_name_hint2);
        mKeyWordData.clear();
    }
    
    private void setViewForDomesticHotel() {
        // Sets the domestic hint, redraws both weekday labels and shows the favorites button.
        mHotelSearchGeneralHotelName.setHint(R.string.hotel_name_hint2);
        setGeneralCheckInDate(mSearchParam.CheckInDate) ;
        setGeneralCheckOutDate(mSearchParam.CheckOutDate) ;
        myFavList.setVisibility(View.VISIBLE);
    }
    
    
    
    
    
    
    private void setTotalCheckInDays(){
    	
         // The number of nights shown is getDaysBetween from check-in to check-out, inserted into
         // the selected_days format.
         int days = CalendarUtils.getDaysBetween(mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
         ((TextView) findViewById(R.id.hotel_search_total_days)).setText(String.format(getString(R.string.selected_days), days));
    }
    
    /**
     * Requests a single location fix through a listener that is created once and reused. Success
     * is handled inside the listener and changes the destination, keyword and filters; failure
     * shows the retry dialog only for fixes started by a tap.
     */
    private void refreshLocation() {
    	
    	if( requestLocationListener == null ){
	        requestLocationListener = new RequestLocationListener() {
	            @Override
	            public void onReceiveLocation(BDLocation location) {
	            	// address and mCurrentLocation are set before any check, so the timeout
	            	// message sees exactly what the last callback received.
	            	address = location != null ? location.getAddrStr() : null;
					mCurrentLocation = location;
	                // The listener stops the service after the first callback, so each request
	                // gives at most one answer.
	                BDLocationManager.getInstance().stopLocationService(this);
	                // A null location, a latitude or longitude of 1.0 or below, or an empty
	                // address all count as failure.
	                if (location == null 
	                		|| location.getLatitude() <= 1.0 || location.getLongitude() <= 1.0
	                		|| HotelUtils.isEmptyString(address)) {
	                	if(isStateFailShowToast){
	                		isStateFailShowToast = false ;
		                	// The dialog check runs 5000 ms later, through handleMessage, and is
		                	// dropped if a good fix has arrived by then.
		                	mHandler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 5000);
	                	}
	                	return ;
	                }
					//设置UI
					hotelsearch_location_iv.setVisibility(View.VISIBLE);
					hotelsearch_location_progressbar.setVisibility(View.GONE);
					hotelsearch_location_tv.setText(getString(R.string.hotel_search_laction)) ;
					// An address that contains "?" is replaced with the near-hotels label.
					if(address != null && address.contains("?")){
					    address = HotelSearchActivity.this.getText(R.string.hotelsearch_my_near_hotel).toString();
					}
					if(isClickNearbyMyPosition) {
						isClickNearbyMyPosition = false ;
						isDestinationFormNearBy = true ;
						showNearbyPostionInfo(address) ;
					}
					
                    // Stores the city, address and location in the shared location manager, where
                    // the nearby search and keyword picker read them.
                    BDLocationManager.getInstance().mCityName = HotelUtils.retriveCityName(HotelSearchActivity.this, location.getCity());
                    BDLocationManager.getInstance().mAddressName = location.getAddrStr();
                    BDLocationManager.getInstance().mCurrentLocation = location;
					getCountryInfo();
					// The id is emptied so the name is used for lookups; in nearby mode the
					// destination name becomes the full address.
					selectCityId = "";//定位成功时清空selectCityId
								
					if(isDestinationFormNearBy) {
					    selectCityName = location.getAddrStr();
					}
					// Every successful fix clears the keyword and price filters and their history.
					// This includes fixes started from onResume or initViewByLocalData, not only
					// those started by a tap.
					resetKeyWordViewForNearby();
					clearPriceStar();
					setClearPriceView();
					clearPriceStarKewWordHistory();
					getAroundSaleNum() ; //获取周边特价酒店数量
					HotelSearchUtils.saveLastCityHistory(
					        HotelSearchActivity.this, selectCityName,
							selectCityId,isDestinationFormNearBy);
					
					// Sets GuestGPS to the raw fix with location type 2, the same way
					// initViewByLocalData does.
					LatAndLonInfo latAndLonInfo = new LatAndLonInfo() ;
					latAndLonInfo.setLatitude(location.getLatitude()) ;
					latAndLonInfo.setLongtitude(location.getLongitude()) ;
					latAndLonInfo.setLocationType(2) ;
					HotelSearchUtils.GuestGPS = latAndLonInfo;
	            }
	        };
    	}
        // Uses the one listener for every request, so the flags and fields it reads belong to this
        // activity.
        BDLocationManager.getInstance().requestLocation(requestLocationListener);
    }
    
	/**
	 * A non-empty address is shown in 16-size multi-line text. An empty one shows the destination
	 * hint in 24-size single-line text.
	 */
	private void showNearbyPostionInfo(String addrStr) {
		if (!HotelUtils.isEmptyString(addrStr)) {
			
			hotelsearch_general_city.setText(addrStr);
			hotelsearch_general_city.setTextSize(16);
			hotelsearch_general_city.setSingleLine(false);
		} else {
			hotelsearch_general_city.setHint("选择目的地");
			hotelsearch_general_city.setTextSize(24);
            hotelsearch_general_city.setSingleLine(true);
		}

	}
	
	private void showCityPostionInfo(String addrStr){

		
		// Either the city name or the destination hint is shown, always in 24-size single-line
		// text.
		if (!HotelUtils.isEmptyString(addrStr)) {
			
			hotelsearch_general_city.setText(addrStr);
		} else {
			hotelsearch_general_city.setHint("选择目的地");
		}
		
		hotelsearch_general_city.setTextSize(24);
        hotelsearch_general_city.setSingleLine(true);
	}

	/**
	 * 定位超时
	 */
	private void onLocationTimeout() {
		// Restores the icon, changes the label to the retry text and shows a single-button dialog
		// that only closes itself.
		hotelsearch_location_iv.setVisibility(View.VISIBLE);
        hotelsearch_location_progressbar.setVisibility(View.GONE);
        hotelsearch_location_tv.setText(getString(R.string.hotel_search_laction_again));
        hotelsearch_location_tv.setText(getString(R.string.hotel_search_laction_again));
        
        DialogUtils.showConfirmDialog(this, null, getString(R.string.hotelsearch_locate_failed_tip), R.string.confirm, 0, false, new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
              dialog.dismiss();  
            }  
        });  
	}
	
	/**
	 * 判断是否是夜场预定
	 * @return
	 */
	private boolean isMorningTime() {
        // Late night here means 00:00 to 01:59 on the device clock; PretreatmentDate uses a wider
        // window that ends at 06:00.
        Calendar c = CalendarUtils.getCalendarInstance();
        if(c.get(Calendar.HOUR_OF_DAY) < 2) {
            return true;
        } else{
         return false;
        }
    }
	
	/**
	 * 显示早晨区间的提示
	 */
	private void tipsMorningView() {
		
		// Subtracting six hours gives the previous date. For example, at 01:00 on the 15th the
		// text reads "15日0:00-6:00入住，日期请选14日深夜".
		TextView mormingInfo = (TextView) findViewById(R.id.hotel_search_morning_book_tips_tv);
        Calendar trueDate = CalendarUtils.getCalendarInstance();

        Calendar temp = (Calendar) trueDate.clone();
        temp.add(Calendar.HOUR_OF_DAY, -6);
        
        mormingInfo.setVisibility(View.VISIBLE);
        mormingInfo.setText(trueDate.get(Calendar.DAY_OF_MONTH)+"日0:00-6:00入住，日期请选"+temp.get(Calendar.DAY_OF_MONTH)+"日深夜");
	}
    
	@Override
	public boolean handleMessage(Message msg) {
		
		// Returns false, so the handler does no default handling after these cases.
		switch(msg.what) {
		case MESSAGE_LOCATE_TIMEOUT:
			// Checks again whether any good fix has arrived since the failure was scheduled; only
			// if none has does the retry dialog appear.
			if ((mCurrentLocation == null || mCurrentLocation.getLatitude() <= 1.0 || mCurrentLocation.getLongitude() <= 1.0)
					|| HotelUtils.isEmptyString(address)) {
				onLocationTimeout();
			}
			
			break;
		case MESSAGE_LOCATE_DELAYED:
		    // Restores the location icon and shows the near-hotels label as the destination.
		    hotelsearch_location_iv.setVisibility(View.VISIBLE);
	        hotelsearch_location_progressbar.setVisibility(View.GONE);
			hotelsearch_location_tv.setText(getString(R.string.hotel_search_laction)) ;
            hotelsearch_general_city.setText(getString(R.string.hotelsearch_my_near_hotel));
            
            break ;
		}
		
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves both the search parameter and the keyword so that a recreated activity can restore
		// them.
		if(outState == null)
			outState = new Bundle();

		outState.putSerializable("HotelSearchParam", mSearchParam);

		outState.putSerializable("KeyWordSuggest", mKeyWordData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Runs after initLocalData and replaces both fields with their saved copies.
		if(savedInstanceState != null) {
			mSearchParam = (HotelSearchParam) savedInstanceState.getSerializable("HotelSearchParam");

			mKeyWordData = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
		}
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		// Runs first so the dates are checked before anything else that reads them.
		PretreatmentDate();
		
        // A stored fix with an address is shown at once; otherwise a new fix is requested, and its
        // success clears the keyword and price filters.
        if (BDLocationManager.getInstance().isLocateSuccess() 
        		&& !TextUtils.isEmpty(BDLocationManager.getInstance().mAddressName)) {
        	((TextView)findViewById(R.id.hotelsearch_nearby_location)).
        		setText(BDLocationManager.getInstance().mAddressName);
        	findViewById(R.id.pbLocating).setVisibility(View.GONE);
    	 	findViewById(R.id.imgSearch).setVisibility(View.VISIBLE);
        } else { 
        	refreshLocation();
        }
		
		/**
		 * 已登录且没有红包数据时去请求当前可用红包信息
		 */
      	if (hongbaoactivatedAmt <= 0 && User.getInstance().isLogin()) {
      		// Asks for red packets only while none are known and the user is logged in.
      		HongbaoUtils.requestBonus(this, 4, 2, false);
        }
		
		MVTTools.recordShowEvent("hotelSearchPage");
	}
	
	/**
	 * 
	 * 检侧系统时区
	 * 
	 */
	private void checkSystemTimeZone() {
		
		// hasSameRules compares offsets and daylight-saving rules, not zone ids, so any zone that
		// behaves like Asia/Shanghai passes without a warning.
		TimeZone systemTimeZone = TimeZone.getDefault();
		TimeZone beijingTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
		
		/**
		 * 系统时区不是中国标准时试判断用户的手机时间来给用户的提示
		 */
		if(!systemTimeZone.hasSameRules(beijingTimeZone)) {
			
			DialogUtils.showConfirmDialog(this,
					null, 
					getString(R.string.time_zone_worning),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button opens the system date settings.
							if(which == DialogInterface.BUTTON_POSITIVE) {
							     Intent intent = new Intent("android.settings.DATE_SETTINGS");
							     startActivity(intent);
							}		
						}
					});
		}
		
	}
	
	
	

	/**
	 * 获取首页紧急公告
	 * 
	 * @param isshowdialog
	 */
	private void getContentResource(boolean isshowdialog) {
		// Builds the public request parameters and marks the request as a GET for the bottom slot
		// of the hotel search page.
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelSearch");
		contentResourceParams.put("positionId", "bottom");
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(JSONTASK_GETCONTENTRESOURCE);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshowdialog);

	}

	@Override
	protected void requestServerData() {
	    
	    /**
         * 已登录且没有红包数据时去请求当前可用红包信息
         */
        if (hongbaoactivatedAmt <= 0 && User.getInstance().isLogin()) {
            // Same condition as in onResume: red packets are requested only when logged in and
            // when no amount is known yet.
            HongbaoUtils.requestBonus(this, 4, 2, false);
        }
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// Every response is parsed as a JSON object before its tag is looked at. A null response
		// or a parse error ends the method, and a parse error is also logged.
		super.onTaskPost(request, t);
		if (t == null)
			return;

		JSONObject result;
		try {
			result = (JSONObject) JSONObject.parse((((StringResponse) t).getContent()));
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		// Only Integer tags whose response passes checkJSONResponse reach the switch.
		Object tag = request.getRequestOption().getTag();
		if (checkJSONResponse(result) && tag instanceof Integer) {
			switch((Integer)tag) {
		            case JSONTASK_GETHONGBAONUMBER:
		                HongbaoEntity hongbaoEntity = JSON.parseObject(result.toString(),
		                        HongbaoEntity.class);
		                if (null != hongbaoEntity) {
		                    List<ActiveBonusRecord> activeBonusRecords = hongbaoEntity
		                            .getActiveBonusRecords();
			                // The soon-expiring amount is reset before summing, so the totals come
			                // only from this response.
			                soonExpireAmountFee = 0;
		                    int totalAmt = 0;
		                    // Only records whose recharge type is one of the four listed codes add
		                    // to the total and to the soon-expiring amount.
		                    if(null!= activeBonusRecords && activeBonusRecords.size() > 0){
		                    	int len = activeBonusRecords.size();
		                    	for(int i = 0; i < len;i++){
		                    		ActiveBonusRecord item = activeBonusRecords.get(i);
		                    		String rechargeType = item.getRechargeType();
		                    		if("103098".equals(rechargeType) || "103094".equals(rechargeType) || "103093".equals(rechargeType) || "103092".equals(rechargeType)){
		                    			totalAmt += item.getAmountFee();
		                    			soonExpireAmountFee += item.getSoonExpireAmountFee();
		                    		}
		                    	}
		                    }
		                    // The sum replaces the earlier amount, and the tip is drawn again from
		                    // both totals.
		                    hongbaoactivatedAmt = totalAmt;
		                   showHongbaoView();
		                }
		                
			break;
		    case JSONTASK_GETCONTENTRESOURCE:
		    	
				// Only the first content entry is used. Its jumpLink is kept even when its text
				// turns out to be empty.
				JSONArray jsonArray = result.getJSONArray("contentList");
				if (jsonArray != null && jsonArray.size() > 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					// 获取跳转地址
					emergencyUrl =jsonObject.getString("jumpLink");
					// 首页底部提醒
					if (!HotelUtils.isEmptyString(jsonObject)) {
						String emergencyTip = jsonObject.getString("content");
						
						if (!HotelUtils.isEmptyString(emergencyTip)) {

							
							hotel_search_emergency_tips.setVisibility(View.VISIBLE);
							hotel_search_emergency_tips_tv.setText(emergencyTip);
							// The notice becomes tappable only with a non-empty link.
							if (!TextUtils.isEmpty(emergencyUrl)) {
								
								hotel_search_emergency_tips.setOnClickListener(this);
							}
							

						} else {
							hotel_search_emergency_tips.setVisibility(View.GONE);

						}
					}
				}
		    	break ;
		    case JSONTASK_GETAROUND_SALE_NUM:
		            
		            if(result != null) {
		        	    // Shows a toast only when the count is above zero.
		        	    HotelListResponse aroundSaleResult = JSON.toJavaObject(result, HotelListResponse.class);
		        	    int aroundSaleNum = aroundSaleResult.getAroundSaleHotelCnt();
		            
		                if(aroundSaleNum > 0) {
		                    Toast.makeText(this, "附近"+aroundSaleNum+"家周边价酒店", Toast.LENGTH_LONG).show();
		                }
		            }
		            break ;
		            
		    case JSONTASK_GETSKIPGLOBALHOTELCITYLIST :
		      // Caches the list so goToSearch and searchNearBy can route to the global plugin.
		      if (result != null) {
		        GetSkipGlobalHotelCityListResp cityListResp = JSON.parseObject(result.toString(),
		            GetSkipGlobalHotelCityListResp.class);
		        saveGlobalHotelCityData(cityListResp);
		      }
		      break;
			}

		}

	}
	
	/**
	 * Above zero, the tip shows the soon-expiring amount if there is one, and otherwise the total.
	 * Whole amounts are written without decimals: 20.0 shows as 20, while 12.5 stays 12.5.
	 */
	private void showHongbaoView() {
		   if (hongbaoactivatedAmt > 0) {
	            hongbaoCon.setVisibility(View.VISIBLE);
	            // 有即将过期的红包时优先提示
	            if(soonExpireAmountFee > 0){
	            	int temp = (int)soonExpireAmountFee;
	            	if(temp == soonExpireAmountFee){
	            		hongBaoActivedAmtView.setText("您有￥"+temp+"酒店红包即将过期");
	            	}else{
	            		hongBaoActivedAmtView.setText("您有￥"+soonExpireAmountFee+"酒店红包即将过期");
	            	}
	            }else{
		            int temp = (int)hongbaoactivatedAmt;
		            if(temp == hongbaoactivatedAmt){
		            	hongBaoActivedAmtView.setText("您有￥"+temp+"艺龙红包");
		            }else{
		            	hongBaoActivedAmtView.setText("您有￥"+hongbaoactivatedAmt+"艺龙红包");
		            }
	            }
		   } else {
			   hongbaoCon.setVisibility(View.GONE);
		   }
	   }

	@Override
	public void back() {
		EventReportTools.sendPageSpotEvent("hotelSearchPage", "back");
		super.back();
	}
	
	
	/**
	 * Before 06:00 the earliest allowed check-in is yesterday, otherwise today. A missing or
	 * earlier check-in is reset to today, not yesterday, with check-out the next day. For example,
	 * at 05:00 on the 10th, a stored check-in on the 9th is kept, but one on the 8th becomes the
	 * 10th to the 11th.
	 */
	private void PretreatmentDate(){
		
		Calendar c = CalendarUtils.getCalendarInstance();
		//凌晨0时到6时期间以前一天作为最早可用的入住日期
		if(c.get(Calendar.HOUR_OF_DAY)<6)
			c.add(Calendar.DATE, -1);
		
		// A null parameter object leaves the screen at once through back().
		if(mSearchParam == null) {
			back() ;
		} else if(mSearchParam.CheckInDate == null || 
				DateTimeUtils.compareCalendar(mSearchParam.CheckInDate, c) < 0) {
			
			mSearchParam.CheckInDate = CalendarUtils.getCalendarInstance();                
            HotelUtils.clearTimeForCalendar(mSearchParam.CheckInDate) ;
			mSearchParam.CheckOutDate = (Calendar)mSearchParam.CheckInDate.clone();
			mSearchParam.CheckOutDate.add(Calendar.DATE, 1);
			
			setCheckInDateAndView();
            setCheckOutDateAndView();
		} 
		
	}
	
	/**
    * 发送请求获取附近周边酒店数量
    */
   private void getAroundSaleNum() {
   	
       // Builds a separate parameter object, so mSearchParam is not changed, and asks for five
       // nearby sale hotels around the converted location. onTaskPost reads only the count from
       // the answer.
       boolean isInHongKongOrMacao = false;
       String cityname = BDLocationManager.getInstance().mCityName;
       if(!TextUtils.isEmpty(cityname)) {
       	isInHongKongOrMacao  = cityname.contains("香港") || cityname.contains("澳门");
       }
	   // Reads the manager's stored location, so a fix must have been stored before this is
	   // called.
	   GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation, isInHongKongOrMacao);

       HotelSearchParam searchParam = new HotelSearchParam();
       searchParam.CityID = null;
       searchParam.LowestPrice = 0;
       searchParam.HighestPrice = 0;
       searchParam.SearchType = 1;
       searchParam.Latitude = fixedLocation.getLatitude();
       searchParam.Longitude = fixedLocation.getLongitude();
       searchParam.IsPositioning = true;
       searchParam.MutilpleFilter = 1460;
       searchParam.Radius = 5000;
       
		// These are the same Calendar objects as in mSearchParam, not copies.
		searchParam.CheckInDate = mSearchParam.CheckInDate;
		searchParam.CheckOutDate = mSearchParam.CheckOutDate;
     
       if (User.getInstance().isLogin()) {
           searchParam.CardNo = User.getInstance().getCardNo();
           searchParam.MemberLevel = User.getInstance().getUserLever();
       }
       
       searchParam.IsAroundSale = true ;
       searchParam.setPageSize(5);
       
       // The flags and key are added to the JSON after conversion and are not fields of the
       // parameter class.
       JSONObject params = (JSONObject) JSON.toJSON(searchParam);
       params.put("isNewJavaApi", true);
       params.put("isGetRequest", true);
       params.put("Key", "YOUR_API_KEY");
       RequestOption req = new RequestOption();
       req.setJsonParam(params);
       req.setTag(JSONTASK_GETAROUND_SALE_NUM);
       requestHttp(req,HotelAPI.hotelListV4, StringResponse.class, false);
   }
   
   
	@Override
	protected void onStop() {
		
		// Stops location updates before the base class stops the activity.
		stopLocationService() ;
		super.onStop();
	}
	

	
	/**
	 * Lined up with the star flags: index 0 is "no star limit" ("-1"), and indices 1 to 4 are the
	 * codes for each level.
	 */
	private String[] starCodeValues = { "-1", "12", "3", "4", "5" };//清空星级
	
	/**
	 * The defaults 0 and 15 match clearPriceStar, clearPriceStarKewWordHistory and the history
	 * read defaults.
	 */
	private int m_lowindex = 0, m_highindex = 15;
	/**
	 * 弹出价格星级排序
	 * 
	 * @param lowindex
	 * @param highindex
	 * @param starStateInput
	 */
	private void popHotelListSortMenu(int lowindex, int highindex, boolean[] starStateInput) {
		// The popup returns prices and flags through the callback. The indices are the prices
		// divided by 50; for example, 150 and 400 give 3 and 8.
		PopupWindowUtils.popupStarPriceRangeSeekBar(this, lowindex, highindex,
				starStateInput, new IChangePriceStar() {

					@Override
					public void callback(int minPrice, int maxPrice,
							boolean[] starStates) {
						m_lowindex = minPrice / 50;
						m_highindex = maxPrice / 50;
						// Unlike assumblePriceStarParam, this includes index 0. So "no star limit"
						// alone gives "-1", and no flag at all also gives "-1".
						String starcode = "";
						for (int p = 0; p < 5; p++) {
							if (starStates[p]) {
								if (starcode.equals(""))
									starcode = starcode + starCodeValues[p];
								else
									starcode = starcode + "," + starCodeValues[p];
							}
						}
						if(starcode.equals("")){
						    starcode = "-1";
						}
						try {
							mSearchParam.StarCode = starcode;
							mSearchParam.LowestPrice = minPrice;
							// A maximum of 750 is stored as 0, meaning no upper bound, after
							// m_highindex has already become 15.
							if(maxPrice == 750) {
	                            maxPrice = 0;
							}
							mSearchParam.HighestPrice = maxPrice;
							HotelSearchUtils.m_starStates = starStates;
							showStarPriceText(starStates, minPrice, maxPrice);
							setClearPriceView();
							HotelSearchUtils.savePriceStarHistory(
									HotelSearchActivity.this, m_lowindex,
									m_highindex);
						} catch (Exception e) {

							LogWriter.logException(TAG, 0, e);

						}
					}

					@Override
					public void close() {
					}
				});
	}

	/**
	 * A high price of 0 or 750 means no upper bound. For example, 200 and 0 give "￥200以上", and 100
	 * and 300 with flags 1 and 2 give "￥100-300  经济/客栈，三星/舒适". A range of 0 to 0 with the no-limit
	 * flag set empties the text instead.
	 */
	private void showStarPriceText(boolean[] starStates, int lowestPrice,
			int highestPrice) {
		
		if(highestPrice == 750) {
		    highestPrice = 0;
		}
		
		String priceText ;
		if (highestPrice == 0) {
			if (lowestPrice != 0) {
				priceText = "￥" + lowestPrice + "以上";

			} else if ( starStates[0]) {
				hotelsearch_general_price.setText("");
				return;
			} else {
				priceText = "价格不限";
			}
		} else {
			priceText = "￥" + lowestPrice + "-" + highestPrice;
		}
		priceText = priceText + "  ";
		// The labels follow the order of the flags. When the no-limit flag is set, the loop stops
		// after its label, so it is never combined with levels.
		String[] starText = {"不限星级","经济/客栈","三星/舒适","四星/高档","五星/豪华"};
		for (int p = 0; p < 5; p++) {
			if (starStates[p]) {
				priceText = priceText + starText[p] + "，";
				if (p == 0) {
					break;
				}
			}

		}
		// Removes the separator that follows the last star label.
		priceText = priceText.substring(0, priceText.lastIndexOf("，"));
		hotelsearch_general_price.setText(priceText);
		return;
	}
	
	/**
	 * Writes the check-in as month and day, each passed through getAlignedTime. One is added to
	 * Calendar.MONTH because it counts from 0. The weekday label is then redrawn.
	 */
	public void setCheckInDateAndView() {
		Utils.setText(this, R.id.hotelsearch_general_checkindata,
				DateTimeUtils.getAlignedTime((mSearchParam.CheckInDate.get(Calendar.MONTH) + 1))+"月"+DateTimeUtils.getAlignedTime(mSearchParam.CheckInDate.get(Calendar.DAY_OF_MONTH))+"日");
		setGeneralCheckInDate(mSearchParam.CheckInDate) ;
	}
	
	/**
	 * Same format as setCheckInDateAndView, applied to the check-out date and its weekday label.
	 */
	public void setCheckOutDateAndView() {
		Utils.setText(this, R.id.hotelsearch_general_checkoutdata,
				DateTimeUtils.getAlignedTime((mSearchParam.CheckOutDate.get(Calendar.MONTH) + 1))+"月"+DateTimeUtils.getAlignedTime(mSearchParam.CheckOutDate.get(Calendar.DAY_OF_MONTH))+"日");
		setGeneralCheckOutDate(mSearchParam.CheckOutDate) ;
	}
	
	private void showDebugHotelOrderView() {
		findViewById(R.id.debugSpan);
	}
	
}
