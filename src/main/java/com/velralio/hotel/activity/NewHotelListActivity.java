package com.velralio.hotel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.DestinationCorrectInfoAdapter;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HomeAdsEntity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelHotBrandControl;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPromotionControl;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.PicAnimationAttribute;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelPricePair;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import java.util.Iterator;
import android.util.Log;
import com.alibaba.fastjson.JSONException;
import com.velralio.hotel.entity.CityAndPrices;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.google.gson.Gson;
import java.util.TimeZone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AbsListView;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.Page;
import com.velralio.hotel.entity.ResourceContent;
import com.google.gson.reflect.TypeToken;
import android.graphics.Bitmap;
import com.velralio.hotel.entity.HotelFastFilterShowInfoEvent;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.ui.PaintedEggsPopupWindow;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import com.dp.android.elong.JSONInterfaceManager;
import android.view.ViewGroup;
import com.velralio.hotel.adapter.HotelListFilterTagAdapter;
import com.velralio.hotel.entity.FilterTagType;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.utils.CityDataUtil;
import com.velralio.hotel.entity.HighDiscountItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.RankingListInfo;
import android.view.WindowManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.ui.HotelDandanLotteryDialog;
import com.velralio.hotel.ui.HotelTeQuanKanJiaWuZheDialog;
import com.velralio.hotel.utils.DateTimeUtils;
import java.io.Serializable;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Activity;
import com.velralio.hotel.entity.HotelFilterInfoEvent;
import com.velralio.hotel.entity.HotelFilterInfoEventItem;
import java.util.Calendar;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import java.math.BigDecimal;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import android.graphics.Color;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.utils.BDMapUtils;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import com.velralio.hotel.utils.HotelProductHelper;
import android.text.Html;
import android.widget.Checkable;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import android.content.IntentFilter;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HotelFastFilterItemClickInfoEvent;
import com.dp.android.elong.Utils;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.utils.ABTUtils;


public class NewHotelListActivity extends
        BaseVolleyActivity<IResponse<?>> implements
        HotelListStarLevelFragment.OnHotelStarLevelSelectedListener, HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener, HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener, HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
        ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

    private final String TAG = "NewHotelListActivity";

    /**
     * Message code understood only by nearbyViewHandler.
     */
    private final int MESSAGE_SHOW_HOTEL_RECOMMEND_POP = 4;


    private HotelListMapItemFragment mapItemFragment;

    /**
     * Tags used to tell JSON request responses apart. They are a separate number space from the
     * activity request codes below, so for example 10 is used both here and by ACTIVITY_NAQVHUA.
     */
    private final static int JSONTASK_GET_ADS_FORM_ONECITY = 1;// 广告

    private final static int JSONTASK_HOTELLISTV4 = 2;

    private final static int JSONTASK_GETLOGINGIFTLIST = 10;

    private final static int JSONTASK_GETVIP = 11;

    private final static int JSONTASK_GETTRUSTAPPLY_URL = 14;// 获取信用住申请的URL

    private final static int JSONTASK_GETREALTIMECREDIT_INFO = 15;

    private final static int JSONTASK_GET_NAQVHUA_URL = 16;// 获取拿去花申请的URL

    private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;
    private static final int JSONTASK_GET_BARGAINVERIFY = 31;

    private Boolean bNeedShowLocation = false;
    private String cityNameLocation = "";

    private LatLng mDestination;

    /**
     * Activity request codes must be unique among themselves to route onActivityResult correctly.
     */
    private final static int CITY_SELECT_REQUEST_CODE = 1;

    public final static int ACTIVITY_KEYWORD_SELECT = 3;

    public final static int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 4;

    public final static int ACTIVITY_HOTLE_DETAILS = 6;

    public final static int ACTIVITY_TO_LOGIN = 7;

    public final static int ACTIVITY_LOGIN_FOR_FAVORITE = 8;

    public final static int ACTIVITY_READTIME = 9;

    // 拿去花活动页
    public final static int ACTIVITY_NAQVHUA = 10;

    private Boolean isShowLoading = true;

    private final static String[] STAT_CODE_VALUES = {"-1", "12", "3", "4", "5"};

    public final static int ZOOM_LEVEL_HOTEL_LIST = 12;

    public final static int LIST_FEW_COUNT = 3;

    /**
     * Static, so the list is shared by every instance of this activity and keeps its contents
     * after the activity finishes until it is cleared.
     */
    public static List<HotelFilterInfo> unMatchedAreaInfo = new ArrayList<>();

    private LinearLayout mDestinationErrorHeaderLayout;
    private DestinationCorrectInfoAdapter mDestinationCorrectHeaderAdapter;
    private MaxHeightListView mDestinationCorrectListV;
    private TextView mDestinationErrorTipV;
    /**
     * Static like the list above, so its value carries over between instances.
     */
    public static boolean isShowAddedReturn = false;

    public String searchEntranceId;

    private String searchActivityId;


    private int tempH;
    private HomeAdsEntity mHotelAd;
    private String m_destinationAddress;
    private boolean isZhiwang = false;

    private HotelPromotionControl mHotelPromotionControl;
    public Overlay DTZ;// 地图上的目的地覆盖物

    private LinearLayout hotellist_datelayout;

    // 地图容器
    private FrameLayout mMapV;

    private MapView mMapView;

    //地图无结果显示
    private LinearLayout mMapNoResultV;

    //城市
    private TextView tv_city_select;

    //城市，地图标题 、定位按钮  用于地图模式显示
    private TextView tvCurrentLocationTitle;
    private TextView tvCurrentLocation;

    //筛选列表内容
    private List<HotelSearchChildDataInfo> mAreaInfos;
    private HotelSearchParam mSearchParam;

    private View listHeaderView;
    private RelativeLayout mHotelsV, mNoResultHeaderView;

    private EditText mHotelKeywordTv;
    private ImageView mHotelHistoryView;
    private ImageView mClearHotelKeywordIv;
    // 搜索框返回按钮
    private RelativeLayout layoutHeadSearchBack = null;

    private ImageView mHotelListCityBG;
    private View mHotelListCityBGZhanWei;
    private ImageView mHotelLocationRdIv;
    private TextView mHotelLocationTv;
    private ImageView mHotelExtraEntranceIv;

    private RelativeLayout currentCityChangeLayout;
    private ImageView currentCityChangeClose;
    private TextView currentCityName;
    private String[] listTeQuanSortRule;

    private HotelListAdapter m_baseAdapter; // 酒店列表数据
    private ListView mListView;
    private View loading_footer = null;
    private View notResult_footer = null;

    private CheckableFlowLayout hotel_list_no_result_tag_folow;

    private PicAnimationAttribute picAnimAtrr = null;
    private VipPopupWindow vipPopupWindow;
    private RelativeLayout hotel_list_content;

    private RelativeLayout new_customer_hongbao;

    private TextView new_coustomer_text1;

    private TextView new_coustomer_text2;

    private TextView new_coustomer_login;

    private ImageView new_coustomer_btn_close;

    private DisplayImageOptions options;

    private DisplayImageOptions headPicOptions;

    /**
     * Shared ImageLoader singleton, so its cache is common to every screen that uses it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    protected int m_curSortType = 0;

    private HotelListAreaFragment mHotelAreaFragment;// 地标筛选Fragment

    private HotelListStarLevelFragment mStarlevelFragment;// 星级筛选Fragment

    private HotelListFilterFragment mHotelbrandFragment;// 品牌筛选Fragment

    private HotelFastFilterAdapter mHotelFastFilterAdapter;

    private HotelListSortFragment mSortFragment;// 排序筛选Fragment

    private FrameLayout mFastFilterLayout;

    private FrameLayout mHotelFilterLayout; //新增的筛选项

    private ViewStub mHotelFilterViewStub;

    // 顶部筛选项容器
    private LinearLayout containerOne, containerTwo, containerThree, containerFour;
    private TextView containerTextOne, containerTextTwo, containerTextThree, containerTextFour;
    private ImageView containerArrowOne, containerArrowTwo, containerArrowThree, containerArrowFour;

    private int textNormalColor;
    private int textSelectedColor;

    // 快速筛选条件列表
    private List<IHotelFastFilter> mHotelFastFilterToolData;

    private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns = new ArrayList<>();

    private List<HotelFilterInfo> mFastFilterPromotionSelectedIns = new ArrayList<>();

    private Boolean isShowNewCustomerHongbao = false;

    private ImageView hotel_fivediscount_close;

    private ImageView returnTop;

    private List<Object> objFilterList;

    private RecyclerView mFastFilterRecyclerView;

    private HotelHotBrandControl hotelHotBrandControl;

    private HotelFilterPreference filterPreference;

    private int preferenceType;

    private boolean isFistInFastFilterPreferenceSelected = false;

    private List<HotelFilterInfo> leftInfos;

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private int m_refreshStartPosition = -10;

    boolean isLastRow = false;

    boolean isRefresing = false;

    private int m_old_hotelListSelection = 0;

    private boolean isHeaderHide, m_isHangKongOrMacao = false;

    private int mStartY;

    private int lvindex;

    private boolean isClickMePosition;

    private boolean isSearchByMyLocation = false;

    private List<String> filterListKeyStr = new ArrayList<String>();

    private Info hotelListAdv, eggInfo = null, eggActiveInfo = null;

    private RelativeLayout mhotelLocationLayout;
    private boolean isAlreadyShowNoResultTips = false;
    private HotelKeyword mKeyWordInfo = null;

    private TalentRecommend talentRecommendSimple;

    private PriceRangeData mPriceRangeData;// 最高价格最低价格范围数据实体

    private PriceRangeInfoListResponse priceRangeInfoListResponse;// 最高价格最低价格范围数据响应

    private TextView hotel_specialoffer_checkin, hotel_specialoffer_checkout;

    private HotelListResponse newResult;

    private boolean isShowCurrentCityChange = false;

    private HotelListResponse mSearchResponse;

    /**
     * Tracks whether this activity is in the foreground.
     */
    public boolean front = true; // 是否在前台

    private boolean isNeedRefreshMap = false;

    public BaiduMap mBaiduMap = null;

    public Overlay mDestinationOverlay = null; // 地图上的目的地覆盖物

    public List<Overlay> mHotelItemsOnMap = null; // 地图上的酒店覆盖物

    private Marker lastSelectedMarker = null; // 上一个点击的覆盖物

    private View currentLocationView = null;

    private GeoCoder mCitySearch = null;

    private boolean isErrorShown = false;

    private PopupWindow popUpWindow = null;

    private boolean isNeedRecordFastFilterShowInfoEvent = false;

    /**
     * The daily-gift data is fetched again only while its banner is not showing, so repeated
     * broadcasts do not reload a banner that is already visible.
     */
    private BroadcastReceiver forDandanData = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isShowDanDanYouJiang) {
                getDandanJSONString();
            }
        }
    };


    /******** 信用住 ******************/
    private GetRealTimeCreditInfo getRealTimeCreditInfo;
    private RelativeLayout hotel_list_xinyongzhu_banner;
    private TextView hotel_xinyongzhu_label, hotel_xinyongzhu_label_des;
    private TextView hotel_xinyongzhu_btn;
    private ImageView hotel_xinyongzhu_btn_close;
    private boolean isShowXinYongZhu;

    private boolean isVipPoint = false;

    private boolean isCurrentRunningForeground = true;

    private int xinyongzhuLevel;

    /******** 每日拆礼 ******************/
    private TextView btnDanDanYouJiang, txtDanDanYouJiangDes;
    private ImageView btnDanDanYouJiangClose;
    private RelativeLayout layoutDanDanYouJiang;
    private boolean isShowDanDanYouJiang = false;
    private HotelTeQuanEntity hotelTeQuanEntityDanDan;

    private int readTimeStatus = 0; // 先读后住状态

    private String fromPageName = "";

    /**
     * -1 is not a valid index and means no filter panel is expanded.
     */
    private int currentHotelFilterShowIndex = -1;// 当前展开的筛选项索引

    /******** 砍价无罪 ******************/
    private HotelKanJiaVerifyInfo verifyInfo;
    private TextView btnKanJiaWuZhe, txtKanJiaWuZheDes;
    private ImageView btnKanJiaWuZheClose;
    private String strKanJiaWuZheContent = "";
    private RelativeLayout layoutKanJiaWuZhe;
    private boolean isShowKanJiaWuZhe = false;
    private boolean isShowKanJiaInfo = false;

    private PriceStartObj priceStartObj;
    private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();
    private RelativeLayout layoutTeQuan;
    private TextView txtTeQuanLable1, txtTeQuanLabel2;
    private ShowAllListView listViewTeQuanExpand;
    private TextView btnTeQuanCheck;
    private ImageView btnTeQuanClose;
    private HotelTeQuanListAdapter adapterTeQuanExpand;
    private boolean isShowTeQuan = false;
    private boolean isCanShowTeQuanBanner = true;
    /**
     * Close types for the privilege banner, one for a logged-in user and one for a user who is not
     * logged in.
     */
    public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
    public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
    private boolean isTequanExpand = false;

    private boolean isCanShowNewCousTomer = true;

    private boolean isRedPoint = false;
    private boolean longLiveIsRedPoint = false;
    private View desCorrectView;
    private TextView desCorrectCityView;
    private TextView desCorrectCityNearbyTip;

    /**
     * The price selection starts as the full range, from index 0 up to
     * HotelConstants.PRICE_INDEX_HIGH.
     */
    private int m_lowindex = 0, m_highindex = HotelConstants.PRICE_INDEX_HIGH;


    /**
     * Permission request codes. They must differ so the permission callbacks can tell list-mode
     * location from map-mode location.
     */
    private final int RP_LOCATION = 1;
    private final int RP_LOCATION_MAP = 2;

    // 0: 刷新列表；1: 关闭弹框并移除加载底部
    private Handler transJsonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    newResult = (HotelListResponse) msg.obj;
                    // Refreshing is skipped once the activity is gone, since a delayed message may
                    // arrive after it has finished.
                    if (isAlive()) {
                        onRefresh();
                    }
                    break;
                case 1:
                    if (isAlive()) {
                        dismissAllDialog();
                    }
                    removeLoadingFooter();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 显示酒店推荐弹窗
     */
    private Handler nearbyViewHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_HOTEL_RECOMMEND_POP:
                    if (popUpWindow != null && isAlive()) {
                        popUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        popUpWindow.update();
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    private RegionResult lastCorrect1RegionResult;
    private boolean lastrow = false;
    private String lastCorrectCityName;
    /**
     * Loads the next page of the hotel list. Nothing happens unless hasMoreItems() is true, so
     * extra messages sent after the last page are harmless.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (hasMoreItems()) {
                // 进行请求
                m_refreshParams = JSON.toJSON(mSearchParam);
                ((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
                // preRefresh gets the same parameter object before it is sent, so anything it
                // changes is part of this request.
                preRefresh(m_refreshParams);

                RequestOption req = new RequestOption();
                req.setJsonParam((JSONObject) m_refreshParams);
                // The response is dispatched by this tag, so the JSONTASK_ values must stay
                // distinct from each other.
                req.setTag(JSONTASK_HOTELLISTV4);
                requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, false, mSearchParam.getSearchTraceID(),
                        searchEntranceId, searchActivityId, TAG);
                // Cleared only after the request has been issued, together with the city-change
                // flag.
                isLastRow = false;
                isShowCurrentCityChange = false;
                // The entrance and activity ids passed to requestHttp above were read before this
                // block. Ids filled in here are stored in mSearchParam, so they are serialized
                // with the following page request, not this one.
                if (StringUtils.isEmpty(searchEntranceId)) {
                    searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
                    searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
                    mSearchParam.setSearchEntranceId(searchEntranceId);
                    mSearchParam.setSearchActivityId(searchActivityId);
                }
            }
        }

    };

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConstants.NAVI_HOTEL_STATUS = "hotel";
		MVTTools.setHotelListLastIf(MVTTools.getIF());
		isRedPoint = getIsShowRedPoint();
		longLiveIsRedPoint = getIsShowRedPointLongLive();
		isVipPoint = getIsShowVipPoint();
		isSearchByMyLocation = getIntent().getBooleanExtra("isSearchByMyLocation",false);
		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
		// The id from the intent wins and is written into the search param; otherwise the id
		// already in the param is used.
		if(mSearchParam != null){
			if(com.velralio.hotel.utils.StringUtils.isNotEmpty(searchEntranceId)){
				mSearchParam.setSearchEntranceId(searchEntranceId);
			}else if(com.velralio.hotel.utils.StringUtils.isNotEmpty(mSearchParam.getSearchEntranceId())){
				searchEntranceId = mSearchParam.getSearchEntranceId();
			}

			if(com.velralio.hotel.utils.StringUtils.isNotEmpty(searchActivityId)){
				mSearchParam.setSearchActivityId(searchActivityId);
			}else if(com.velralio.hotel.utils.StringUtils.isNotEmpty(mSearchParam.getSearchActivityId())){
				searchActivityId = mSearchParam.getSearchActivityId();
			}
		}
		// 1: 特权banner
        if(isValidCloseTime(1)){
            isCanShowTeQuanBanner = false;
        }else{
            isCanShowTeQuanBanner = true;
            setCloseBtnClickTime(-1,1);
        }
		
		// 2: 新客banner
		if(isValidCloseTime(2)){
            isCanShowNewCousTomer = false;
        }else{
            isCanShowNewCousTomer = true;
            setCloseBtnClickTime(-1,2);
        }
		productRequest();

        if( HotelUtils.isNotEmpty(fromPageName) && fromPageName.equals("MyElongRedPacketsActivity")){
            isShowCurrentCityChange = true;
        }

		options = new DisplayImageOptions.Builder()
				// 图片地址为空时显示的默认图片
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				// 加载前重置ImageView
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.build();
		registerReceiver();
		//请求弹弹说数据
        if(User.getInstance().isLogin() && isCanShowTeQuanBanner){
            getDandanJSONString();
        }
		requestKanJiaStatus();
		// Ads are loaded on the main thread once onCreate has returned.
		transJsonHandler.post(new LoadAds());
	}

	class LoadAds implements Runnable{
		@Override
		public void run() {
			String cityName = mSearchParam.CityName;
			String cityID = mSearchParam.CityID;
			// Ads are requested if at least one of city name or city id is set.
			if(!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(cityID)){
				downLoadAdsFromOneCity(cityName,cityID);
			}
		}
	}

	public void onResume______impl() {
		super.onResume();
		// Reset on every resume so the fast filter show event is recorded again.
		isNeedRecordFastFilterShowInfoEvent = true;
		//  地图生命周期管理
		if(mMapView != null){
			mMapView.onResume();
		}
		// Restores the IF saved in onCreate so events on this page use it again; it is cleared in
		// onDestroy.
		MVTTools.setIF(MVTTools.getHotelListLastIf());
		MVTTools.recordShowEvent("hotelListPage");
		InfoEvent event = new InfoEvent();
		event.put("hcty",mSearchParam.CityID);
		MVTTools.recordInfoEvent("hotelListPage","hotelListPage",event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		//  地图生命周期管理
		if(mMapView != null){
			mMapView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Read in onRestart to tell a return from the background apart from a return from another
		// page in this app.
		isCurrentRunningForeground = HotelUtils.isRunningForeground(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mSearchParam != null) {
			// A new card number means a different user: drop the cached list, go back to the top,
			// request again and hide the previous user's banners.
			if (mSearchParam.getCardNo() != User.getInstance().getCardNo()) {
				clearLocalHotelData();
				mSearchParam.setCardNo(User.getInstance().getCardNo());
				m_old_hotelListSelection = 0;
				requestKanJiaStatus();
				productRequest(isShowLoading);
				//用户切换原因，展位多做隐藏
			    hideNewCustomerHongbaoBanner();
                hideDanDanYouJiangBanner();
                xinyongzhuBanner();
                hideKanJiaWuZheBanner();
				hideTeQuanBanner();
			}


			// Location is checked again only after the app had gone to the background; request
			// code 1 leads to case 1 of the permission callbacks.
			if(!isCurrentRunningForeground && isNeedShowLocation()){

				boolean isLocationPermission = ElongPermissions.hasPermissions(
						this,
						Manifest.permission.ACCESS_FINE_LOCATION);
				if (isLocationPermission) {
					checkLocationIsChange();
				} else {
					ElongPermissions.requestPermissions(this, "请求获取地址权限",
							1, Manifest.permission.ACCESS_FINE_LOCATION);
				}
			}
		}
	}
	private void checkLocationIsChange(){
		BDLocationManager.getInstance().requestLocation(new BDAbstractLocationListener(){
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Stop at the first fix so this listener runs only once.
				BDLocationManager.getInstance().stopLocationService(this);
				if (bdLocation.getCity() == null) {
					return;
				}
				// Same city: refresh the nearby list and show the header again if it was hidden.
				// Other city: remember it, tell the user and switch.
				if(bdLocation.getCity().equals(cityNameLocation)){
					if(isHeaderHide){
						showHeader();
						showHeaderBanners();
					}
					requestNearbyHotelList();
				}else {
					cityNameLocation = bdLocation.getCity();
					String cityChange ="检测到您的位置发生变化，已为您切换到"+bdLocation.getCity();
					Toast.makeText(NewHotelListActivity.this,cityChange, Toast.LENGTH_LONG).show();
					cityLocationChange();
				}
			}
		});

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode)
		{
			// 1: 城市定位检查, 2: 显示我的位置
			case 1:
				checkLocationIsChange();
				mBaiduMap.setMyLocationEnabled(true);
				updateMyLacationOverlay();
				break;
			case 2:
				ShowMyLocation();
				mBaiduMap.setMyLocationEnabled(true);
				updateMyLacationOverlay();
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode)
		{
			case 1:
				// On refusal the my-location layer is turned off.
				mBaiduMap.setMyLocationEnabled(false);
				updateMyLacationOverlay();
				// 作判断，如果PermissionDenied里面包含了拒绝并且不再询问的权限，就弹出一个dialog
				if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
					new AppSettingsDialog.Builder(this)
							.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
							.setTitle("应用需要授权")
							.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
							.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
							.build()
							.show();
				}
				break;
			case 2:
				mBaiduMap.setMyLocationEnabled(false);
				updateMyLacationOverlay();
				// 作判断，如果PermissionDenied里面包含了拒绝并且不再询问的权限，就弹出一个dialog
				if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
					new AppSettingsDialog.Builder(this)
							.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
							.setTitle("应用需要授权")
							.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
							.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
							.build()
							.show();
				}
				break;
		}
	}


	@Override
	protected void onDestroy() {
		// Filter control and markers are released while the map references are still set; the
		// references are nulled afterwards.
		quitFilterControl();
		recycleHotelItemsMarker();

		if(mCitySearch != null){
			mCitySearch.destroy();
			mCitySearch = null;
		}
		if(mMapView != null){
			mMapView.onDestroy();
			mMapView = null;
		}
		if(mBaiduMap != null){
			mBaiduMap = null;
		}


		if(mDestinationOverlay != null){
			mDestinationOverlay = null;
		}
		removeHandler();
		unRegisterReceiver();

		MVTTools.clearHotelListLastIf();
		super.onDestroy();
	}

	private void removeHandler() {
		if (transJsonHandler != null) {
			// A null token removes every pending callback and message, so nothing posted runs
			// after destroy.
			transJsonHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (nearbyViewHandler != null) {
			nearbyViewHandler.removeCallbacksAndMessages(null);
		}
	}



	@Override
	public void onItemClick(View view, int hotListShowPosition,
							HotelFilterInfo data) {
		int typeId = data.getTypeId();
		// 1008: 星级
		if (typeId == 1008) {

			String starCode = data.getNameCn();
			// An empty name means no star choice and is stored as "-1", both in StarCode and in
			// the conflict check.
			if (starCode.equals("")) {
				starCode = "-1";
			}
			setStarSelectedStatesByCode(starCode);

			clearLocalHotelData();
			// Each new filter starts the list again from the top.
			m_old_hotelListSelection = 0;
			mSearchParam.StarCode = starCode;
			// A star pick that conflicts with the saved preference turns the preference off.
			if (filterPreference != null && HotelFilterUtils.isStarConflict(filterPreference.starcode, starCode, true)) {
				setFastFilterPreferenceSelected(false);
			}
			HotelSearchUtils.savePriceStarHistory(NewHotelListActivity.this, m_lowindex, m_highindex, mPriceRangeData);

			priceStartObj = new PriceStartObj(m_lowindex,m_highindex,HotelSearchUtils.m_starStates);

			// filterListKeyStr holds each key at most once, latest choice first; remove then
			// insert at 0 keeps that order.
			if (filterListKeyStr.contains("priceStartObj")) {
				filterListKeyStr.remove("priceStartObj");
			}
			filterListKeyStr.add(0, "priceStartObj");

			setPriceRangeRedpot(mSearchParam.getLowestPrice(),mSearchParam.getHighestPrice(),HotelSearchUtils.m_starStates);
			productRequest();
		} else if (typeId == 5) {
			// 5: 区域

			HotelSearchChildDataInfo hotelSearchChildDataInfo = new HotelSearchChildDataInfo();
			hotelSearchChildDataInfo.setName(data.getNameCn());
			hotelSearchChildDataInfo.setTag(data.getSelf());
			if (mAreaInfos == null) {
				mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
			} else {
				mAreaInfos.clear();
			}
			if(mSearchResponse != null) {
				// A new area pick resets the recall radius of the last response to 0.
				mSearchResponse.setRecallRadius(0);
			}
			mAreaInfos.add(hotelSearchChildDataInfo);
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
			filterListKeyStr.add(0,"areaInfo");
			processAreaSelectedResult();

		} else if (typeId == 1015) {
			// 1015: 价格区间，价格按每档50元换算成档位
			HotelPricePair hotelPricePair = data.hotelPricePair;
			if (hotelPricePair == null) {
				hotelPricePair = new HotelPricePair();
			}
			// Only a max above 0 and below the top of FILTERPRICE_RANGE counts as a cap; anything
			// else means no upper limit, stored as highest price 0 with the top step.
			if (hotelPricePair.max < HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]
					&& hotelPricePair.max > 0) {
				// Integer division turns the cap into a step of 50, e.g. a max of 320 gives step
				// 6, the same as a max of 300; the exact max still goes into the search.
				m_highindex = (hotelPricePair.max) / 50;
				mSearchParam.setHighestPrice(hotelPricePair.max);
			} else {
				mSearchParam.setHighestPrice(0);
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			}
			// A min at or above the top value is clamped to the step just below the top, so the
			// low step stays under the high step.
			if (hotelPricePair.min >= HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH-1]);
				m_lowindex = HotelConstants.PRICE_INDEX_HIGH-1;
			} else if (hotelPricePair.min <= 0) {
				m_lowindex = 0;
				mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
			} else {
				// Same step rule as the max, e.g. a min of 150 gives step 3.
				m_lowindex = hotelPricePair.min / 50;
				mSearchParam.setLowestPrice(hotelPricePair.min);
			}
			// Cleared before the history is saved, so a price picked here is stored without the
			// earlier range data.
			mPriceRangeData = null;
			if(filterPreference != null && HotelFilterUtils.isPriceConflict(filterPreference,mSearchParam,true)){
				setFastFilterPreferenceSelected(false);
			}
			clearLocalHotelData();
			m_old_hotelListSelection = 0;
			priceStartObj= new PriceStartObj(m_lowindex,m_highindex,HotelSearchUtils.m_starStates);

			if (filterListKeyStr.contains("priceStartObj")) {
				filterListKeyStr.remove("priceStartObj");
			}
			filterListKeyStr.add(0, "priceStartObj");

			HotelSearchUtils.savePriceStarHistory(NewHotelListActivity.this, m_lowindex, m_highindex, mPriceRangeData);
			setPriceRangeRedpot(mSearchParam.getLowestPrice(),mSearchParam.getHighestPrice(),HotelSearchUtils.m_starStates);
			productRequest();
		} else {
			if (leftInfos == null) {
				leftInfos = new ArrayList<HotelFilterInfo>();
			}
			// A type in select mode keeps only one choice, so earlier picks of the same type are
			// dropped before the new copy is added.
			Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
			while (iterator.hasNext()) {
				HotelFilterInfo temp = iterator.next();
				if(temp != null && temp.getTypeId() == data.getTypeId() && temp.isSelectMode()){
					iterator.remove();
				}
			}
			leftInfos.add(data.getSelf());
			// 1013: 快筛促销
			if (typeId == 1013) {
				if (mFastFilterPromotionSelectedIns == null) {
					mFastFilterPromotionSelectedIns = new ArrayList<HotelFilterInfo>();
				}
				mFastFilterPromotionSelectedIns.add(data.getSelf());
				setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
				checkHotelFastFilterToolSelected(mHotelFastFilterToolData,leftInfos);
			}
			if(filterPreference != null && HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo,leftInfos,true)){
				setFastFilterPreferenceSelected(false);
			}
			processHotelFilterSelectedResult();
			resetBottomFilterIcon();
		}

		//热门帅选事件跟踪
		recordHotHotelFilterInfoEvent(hotListShowPosition, data);
	}

	/**
	 * Position, type id and name of the picked hot filter are sent under the keys isdowntown,
	 * isfilter and isoption.
	 */
	private void recordHotHotelFilterInfoEvent(int hotListShowPosition, HotelFilterInfo data){
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		etinf.put("isdowntown",hotListShowPosition);
		etinf.put("isfilter",data.getTypeId());
		etinf.put("isoption",data.getNameCn());
		event.put("etinf",etinf);
		MVTTools.recordInfoEvent("hotelListPage","smartfilter",event);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		priceRangeInfoListResponse = HotelPriceUtils.getPriceRangeData(this);
		// Entries from the index page pass the search as a Gson string. Other callers pass a
		// Serializable that is either a JSON string or the object itself. A parse failure leaves
		// mSearchParam null, and the default below is used.
		if(getIntent().getBooleanExtra("extra_indexfrom", false)){
			String hotelSearchParamString = getIntent().getStringExtra("HotelSearchParam");
			if(!TextUtils.isEmpty(hotelSearchParamString)){
				mSearchParam = new Gson().fromJson(hotelSearchParamString, HotelSearchParam.class);
			}
		}else {
			fromPageName = getIntent().getStringExtra("fromPageName");
			if (HotelUtils.isNotEmpty(fromPageName) && fromPageName.equals("MyElongRedPacketsActivity")) {
				isShowCurrentCityChange = true;
				mSearchParam = HotelSearchUtils.getSearchParamDataBaseSpecialPage(this);
				// This call does not return early, so the rest of the setup still runs on the
				// loaded parameters.
				if (HotelUtils.isEmptyString(mSearchParam.CityName)) {
					back2HomeAndChooseWhat(0);
				}
			} else if (getIntent().getSerializableExtra("HotelSearchParam") != null) {

				Object obj = getIntent().getSerializableExtra("HotelSearchParam");
				if (obj instanceof String) {
					try {
						String strParams = (String) obj;
						mSearchParam = JSONObject.parseObject(strParams, HotelSearchParam.class);
					} catch (JSONException e) {
					}
				} else if (obj instanceof HotelSearchParam) {
					mSearchParam = (HotelSearchParam) obj;
				}

			}
		}
		// From here on mSearchParam is never null.
		if (mSearchParam == null) {

			mSearchParam = new HotelSearchParam();
		}
		// Both dates are pinned to UTC+8 so that day boundaries do not follow the device's time
		// zone.
		if(mSearchParam.CheckInDate != null){
			mSearchParam.CheckInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}
		if(mSearchParam.CheckOutDate != null){
			mSearchParam.CheckOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}
		mSearchParam.setImageFlag(22);
		mSearchParam.setTalentRecomendImageSize(23);
		// This assignment replaces any flags already in controlTag with only bit 6, which is 64.
		mSearchParam.controlTag = 1 << 6;
		mSearchParam.CurrencySupport = true;
		mSearchParam.HasHongbao = getIntent().getBooleanExtra("hasHongBao", false);
		mSearchParam.dataVersion = "2.0";
		// Without a city name the flag keeps its default of false.
		if (!TextUtils.isEmpty(mSearchParam.CityName))
			m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();

		// The intent's filters are read first, so a filter keyword below can replace them.
		setIntentFilterData();

		if (getIntent().hasExtra("keywordinfo")) {
			//首页进入使用gson
			if(!getIntent().getBooleanExtra("extra_indexfrom", false)) {
				try {
					mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
				}catch (Exception e){
					Log.e("hotel_list_keyword",e.getMessage());
				}
			}else{
				String keyWorkInfoString = getIntent().getStringExtra("keywordinfo");
				if(!TextUtils.isEmpty(keyWorkInfoString)) {
					try {
						mKeyWordInfo = new Gson().fromJson(keyWorkInfoString, HotelKeyword.class);
					}catch (Exception e){
						Log.e("hotel_list_keyword",e.getMessage());
					}
				}
			}
			if (mKeyWordInfo == null)
				mKeyWordInfo = new HotelKeyword();


			// When Filter is 1, the keyword is kept for display but not written into the search.
			if (1 != mSearchParam.Filter) {
				mSearchParam.setKeywordPara(mKeyWordInfo);
				if (mKeyWordInfo.isFilter() && mKeyWordInfo.getHotelFilterInfo() != null) {
					hasHotelFilterOfKeyWordInfo(mKeyWordInfo.getHotelFilterInfo());
				}
			}
		} else {

			mKeyWordInfo = new HotelKeyword();
			if(mSearchParam != null && !HotelUtils.isEmptyString(mSearchParam.IntelligentSearchText)) {
				mKeyWordInfo.setName(mSearchParam.IntelligentSearchText);
			}
		}
		
		// Star states must be set before priceStartObj captures them below.
		setStarSelectedStatesByCode(mSearchParam.getStarCode());

		// The intent's sort order always overrides any OrderBy carried in the search parameters.
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		mSearchParam.OrderBy = m_curSortType;

		mSearchParam.SearchType = getIntent().getIntExtra("search_type", 0);

		// 设置价格索引跟最低搜索价格
		initPriceIndex();

		cityNameLocation = BDLocationManager.getInstance().getCityName();


		// 关键字类型为99时固定使用searchtype 2
		if (mKeyWordInfo.getType() == 99)
			mSearchParam.SearchType = 2;
		// Captures the indices after initPriceIndex. Later preference changes update it through
		// its setters.
		priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);

		filterListKeyStr.add("leftInfos");
		filterListKeyStr.add("areaInfo");
		filterListKeyStr.add("priceStartObj");


		if(isShowCurrentCityChange) {

			bNeedShowLocation = false;
			int redPacketTypeId = getIntent().getIntExtra("redPacketTypeId", 0);
			// Type 0 adds the red-packet filter, 1 adds the coupon filter, and any other value
			// adds both.
			if(redPacketTypeId == 0){
				HotelFilterInfo infoHongbao = createPromotionHotelFilterInfo(1);
				mFastFilterPromotionSelectedIns.add(infoHongbao);
			}else if(redPacketTypeId == 1){
				HotelFilterInfo infoQuan = createPromotionHotelFilterInfo(2);
				mFastFilterPromotionSelectedIns.add(infoQuan);
			}else{
				HotelFilterInfo infoHongbao = createPromotionHotelFilterInfo(1);
				mFastFilterPromotionSelectedIns.add(infoHongbao);
				HotelFilterInfo infoQuan = createPromotionHotelFilterInfo(2);
				mFastFilterPromotionSelectedIns.add(infoQuan);
			}


			if(leftInfos == null){
				leftInfos = new ArrayList<HotelFilterInfo>();
			}

			leftInfos.addAll(mFastFilterPromotionSelectedIns);
			filterListKeyStr.add("fastFilterKeyWordsTemp");
		}


		preferenceType = getIntent().getIntExtra("TraveTypeId", 0);
		filterPreference = HotelFilterUtils.getPreferenceData(this, preferenceType);
		CityAndPrices curCityPrice = null;
		if (filterPreference != null) {
			curCityPrice = HotelFilterUtils.getPreferenceCurCityPrice(
					filterPreference.city, mSearchParam.getCityID());
			boolean isOtherDataExist = HotelFilterUtils
					.isOtherPreferenceExistExceptCityPrice(filterPreference);
			// A preference with neither a price for this city nor any other data is dropped and
			// never applied.
			if (curCityPrice == null && !isOtherDataExist) {
				filterPreference = null;
			}
		}
		if(filterPreference != null){

			boolean isStarConflict = HotelFilterUtils.isStarConflict(filterPreference.starcode, mSearchParam.getStarCode(), false);
			if(!isStarConflict && HotelUtils.isNotEmpty(filterPreference.starcode)){
				mSearchParam.setStarCode(filterPreference.starcode);
				setStarSelectedStatesByCode(mSearchParam.getStarCode());
				priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
			}

			boolean isPriceConflict = HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, false);
			if(!isPriceConflict && curCityPrice != null){
				setPriceIndexAndSearchPrice(curCityPrice.min, curCityPrice.max);
				priceStartObj.setLowindex(m_lowindex);
				priceStartObj.setHighindex(m_highindex);
			}

			boolean isFilterConflict = HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, false);
			// Saved after the preferred star and price have been applied, so the stored history
			// already reflects them.
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
			HotelFilterUtils.addUnConflictFilterToLefts(filterPreference.hotelFilterInfo, leftInfos);
			// The first-entry preference flag is set only when none of the star, price or filter
			// preferences conflicted with the incoming search.
			if(isStarConflict || isPriceConflict || isFilterConflict){
				isFistInFastFilterPreferenceSelected = false;
			}else{
				isFistInFastFilterPreferenceSelected = true;
			}
		}
	}

	/**
	 * 创建优惠信息
	 * @param type 1 红包，2 券
	 * @return HotelFilterInfo
     */
	private HotelFilterInfo createPromotionHotelFilterInfo(int type){

		HotelFilterInfo info = new HotelFilterInfo();
		info.setTypeId(1013);
		info.setParentTypeName("优惠促销");
		if(type == 1){
			info.setNameCn("可用红包");
			info.setId(100006);
		}else if(type == 2){
			info.setNameCn("可用券");
			info.setId(9);
		}

		return info;
	}

	/*** 初始化搜索价格*/
	private void initPriceIndex(){
		HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(), priceRangeInfoListResponse);
		m_highindex = getIntent().getIntExtra("highindex", HotelConstants.PRICE_INDEX_HIGH);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		if (mSearchParam.getHighestPrice() > 0) {
			// A highest price at or above the top bucket counts as no upper limit and resets both
			// bounds. A lower price with no exact bucket match keeps the intent's "highindex".
			if (mSearchParam.getHighestPrice() < HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				for (int i = 0; i <= HotelConstants.PRICE_INDEX_HIGH; i++) {
					if (mSearchParam.getHighestPrice() == HotelConstants.FILTERPRICE_RANGE[i]) {
						m_highindex = i;
						break;
					}
				}
			} else {
				mSearchParam.HighestPrice = 0;
				mSearchParam.LowestPrice = 0;
				m_lowindex = 0;
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			}
		} else {
			// 懒人订房进入且未设最高价时，重置最低搜索价格
			if (getIntent().getBooleanExtra(
							"is_from_lazy_hotel",
							false) && mSearchParam.getHighestPrice() == 0&& HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] < 1000) {
				mSearchParam.LowestPrice = 0;
				m_lowindex = 0;
			}

			m_highindex = HotelConstants.PRICE_INDEX_HIGH;
		}

		// Only an exact bucket match moves m_lowindex; otherwise the intent's "lowindex" stays,
		// and LowestPrice is then snapped to that bucket's value. The loop stops before
		// PRICE_INDEX_HIGH, so a match never selects the top bucket as the lower bound.
		if (mSearchParam.getLowestPrice() >= 0) {
			for (int i = 0; i < HotelConstants.PRICE_INDEX_HIGH; i++) {

				if (mSearchParam.getLowestPrice() == HotelConstants.FILTERPRICE_RANGE[i]) {

					m_lowindex = i;
					break;
				}
			}
			// 设置一下最低搜索价格
			mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
		}
        // When no "pricerange" extra is present, this is null.
        mPriceRangeData = new Gson().fromJson(getIntent().getStringExtra("pricerange"),
                    PriceRangeData.class);
		checkPriceIsAvailable();
	}

	private void checkPriceIsAvailable(){
		// Any inverted or out-of-range index pair falls back to the full range, and the passed
		// price-range data is discarded with it, so the two never disagree.
		if (m_highindex <= m_lowindex || m_lowindex < 0 || m_highindex > HotelConstants.PRICE_INDEX_HIGH) {
			m_lowindex = 0;
			m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			mPriceRangeData = null;
		}
	}

    @Override
    protected void initContentView() {
        setContentView(R.layout.new_hotel_list_1);

        layoutHeadSearchBack = findViewById(R.id.hotellist_titleheader);
        mHotelListCityBG = findViewById(R.id.hotel_list_citybg);
        mHotelListCityBGZhanWei = findViewById(R.id.hotel_list_citybg_zhanwei);
        hotel_specialoffer_checkin = findViewById(R.id.hotel_specialoffer_checkin);
        hotel_specialoffer_checkout = findViewById(R.id.hotel_specialoffer_checkout);
        mClearHotelKeywordIv = findViewById(R.id.hotellist_city_select_search_close);
        hotellist_datelayout = findViewById(R.id.hotellist_datelayout);
        mHotelKeywordTv = findViewById(R.id.hotel_list_searchet);

        // If the activity is an OnClickListener, clicks go through OnClickListenerAgent with the
        // hotel package name. Otherwise the activity is set directly. The same pattern repeats for
        // each clickable view below.
        if (this instanceof View.OnClickListener) {
            hotellist_datelayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotellist_datelayout.setOnClickListener(this);
        }

        if (this instanceof View.OnClickListener) {
            mClearHotelKeywordIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mClearHotelKeywordIv.setOnClickListener(this);
        }

        mHotelKeywordTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the clear icon's space in the layout, so the search field does
                // not shift as text is typed or cleared.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mClearHotelKeywordIv.setVisibility(View.VISIBLE);
                } else {
                    mClearHotelKeywordIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        tv_city_select = findViewById(R.id.tv_city_select);

        mHotelsV = findViewById(R.id.hotel_list_hotels);
        mMapV = findViewById(R.id.hotel_list_new_map);
        mMapNoResultV = findViewById(R.id.hotel_list_new_map_no_results);
        mMapView = findViewById(R.id.mapView);
        initBaiduMap(mMapView);
        hotel_list_content = findViewById(R.id.hotel_list_content);
        mhotelLocationLayout = findViewById(R.id.hotel_list_location_layout);
        mHotelLocationTv = findViewById(R.id.hotel_list_location);
        mHotelLocationRdIv = findViewById(R.id.hotel_list_location_rd);
        if (this instanceof View.OnClickListener) {
            mHotelLocationRdIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelLocationRdIv.setOnClickListener(this);
        }
        returnTop = findViewById(R.id.returnTop);
        if (this instanceof View.OnClickListener) {
            returnTop.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            returnTop.setOnClickListener(this);
        }

        mHotelHistoryView = findViewById(R.id.hotel_history);

        if (this instanceof View.OnClickListener) {
            mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelHistoryView.setOnClickListener(this);
        }
        // Inflated with no parent, so layout params from its root element are not applied. Only
        // its top padding is changed later.
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.list_header, null);

        // Runs on every layout pass. It sets the list header's top padding to the height of the
        // overlaid title area plus every banner currently shown, so the first hotel row starts
        // below them. mSearchParam must already be set before the first layout pass.
        hotel_list_content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bannerHeight = 0;

                // In pin mode the location bar's height is counted even when bNeedShowLocation is
                // false, and its visibility is not checked.
                if (bNeedShowLocation || mSearchParam.isPinMode) {
                    bannerHeight += mhotelLocationLayout.getHeight();
                }

                if (isShowCurrentCityChange && currentCityChangeLayout.getVisibility() == View.VISIBLE) {
                    bannerHeight += currentCityChangeLayout.getHeight();
                }

                if (isShowNewCustomerHongbao && new_customer_hongbao.getVisibility() == View.VISIBLE) {
                    bannerHeight += new_customer_hongbao.getHeight();
                }
                // The dandan, xinyongzhu-adjacent and kanjia banners are left out while TeQuan is
                // shown. This matches the rules in showHeaderBanners.
                if (isShowDanDanYouJiang && layoutDanDanYouJiang.getVisibility() == View.VISIBLE && !isShowTeQuan) {
                    bannerHeight += layoutDanDanYouJiang.getHeight();
                }

                // 展开全部时，加上listview的高度
                if (isTequanExpand && isShowTeQuan && isCanShowTeQuanBanner) {
                    // The expanded TeQuan list is counted without a visibility check. Only the
                    // three flags decide it.
                    bannerHeight += listViewTeQuanExpand.getHeight();
                }

                if (isShowXinYongZhu && hotel_list_xinyongzhu_banner.getVisibility() == View.VISIBLE) {
                    bannerHeight += hotel_list_xinyongzhu_banner.getHeight();
                }

                if (isShowKanJiaWuZhe && layoutKanJiaWuZhe != null && !isShowTeQuan && layoutKanJiaWuZhe.getVisibility() == View.VISIBLE
                        && isCanShowTeQuanBanner) {
                    bannerHeight += layoutKanJiaWuZhe.getHeight();
                }

                if (isShowTeQuan && layoutTeQuan != null && layoutTeQuan.getVisibility() == View.VISIBLE && isCanShowTeQuanBanner) {
                    bannerHeight += layoutTeQuan.getHeight();
                }
                // Example: content height 150px, location bar 40px and xinyongzhu banner 60px give
                // a top padding of 250px. With no banners shown, the padding equals the content
                // height.
                listHeaderView.setPadding(0, hotel_list_content.getHeight() + bannerHeight, 0, 0);
            }
        });

        handleHeadPic();
        initHotelListNoResultView();
        initTagFilterView();
        initFastFilterViews();
        initDestinationCorrectTip();
        initDestinationCorrectView();
        initNewCoustomerHongbaoView();
        initDanDanYouJiangBannerView();
        initXinYongZhuBannerView();
        initTeQuanBannerView();
        initCurrentCityChangeView();
        mHotelExtraEntranceIv = findViewById(R.id.hotel_list_extra_return);
        if (this instanceof View.OnClickListener) {
            mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelExtraEntranceIv.setOnClickListener(this);
        }
        vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

        // The filter panel is kept as a stub and is only inflated when first needed.
        mHotelFilterViewStub = findViewById(R.id.hotel_list_filter_layout_stub);
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        View headMapV = findViewById(R.id.common_head_map);
        if (this instanceof View.OnClickListener) {
            headMapV.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            headMapV.setOnClickListener(this);
        }
        findViewById(R.id.common_head_map).setVisibility(View.VISIBLE);

        setCheckInOutData(mSearchParam);

        this.initListView();

        this.initKeyWordSearchForList();

        setSortIconRedpot();
        // m_lowindex and m_highindex index FILTERPRICE_RANGE. They must stay within its bounds or
        // this line throws.
        setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex], HotelSearchUtils.m_starStates);
        // 设置区域过滤条件是否有效
        resetBottomFilterIcon();
        resetBottomAreaIcon();
        initMapView();
    }

    protected void initListView() {
        mListView = (ListView) findViewById(R.id.hotel_list_results);
        if (this instanceof AdapterView.OnItemClickListener) {
            mListView.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mListView.setOnItemClickListener(this);
        }
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        int dy = tempY - mStartY;

                        // A downward drag of more than 20px shows the header, unless the list sits
                        // at its last row. The break skips the hide check below.
                        if (dy > 20) {// 手指向下滑动时显示头部
                            if (!lastrow) {
                                if (isHeaderHide) {
                                    showHeader();
                                    showHeaderBanners();
                                }
                            }
                            break;
                        }

                        if (mListView == null || mListView.getAdapter() == null) {
                            return false;
                        }
                        int itemnum = mListView.getAdapter().getCount();

                        // The header hides only after an upward drag at least as long as the
                        // header is tall, and only when the adapter holds more than 10 entries.
                        // Once a header or footer view is added, getAdapter returns the wrapping
                        // adapter, so those views count toward the 10.
                        if (hotel_list_content.getHeight() <= (dy * -1) && 10 < itemnum && !isHeaderHide) {
                            hideHeader();
                            hideHeaderBanners();
                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 判断是否滚到最后一行
                if (hasMoreItems() && totalItemCount > 0) { // 是有更多的条目没有加载进来
                    // When more items can be loaded and the visible range reaches the end, the
                    // list is marked for loading. The firstVisibleItem > 0 check keeps a short
                    // list that fits on screen from triggering a load. No new request is marked
                    // while isRefresing is true.
                    if (firstVisibleItem > 0
                            && firstVisibleItem + visibleItemCount >= m_refreshStartPosition + totalItemCount) {
                        if (!isRefresing) {
                            isLastRow = true;
                            // 判断到底了
                            if (!HotelUtils.isEmptyString(notResult_footer)) {
                                mListView.removeFooterView(notResult_footer);
                            }
                        }
                    }
                }
                // Reached only when nothing more can load and the last item is visible. The flag
                // is set once and is never cleared in this method.
                if (totalItemCount > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !isRefresing && !isAlreadyShowNoResultTips && !hasMoreItems()) {
                    // 记录已经使用过了
                    isAlreadyShowNoResultTips = true;
                }

                // The return-to-top button shows once the bottom of the visible range passes
                // position 10, and hides again below that.
                if (10 < firstVisibleItem + visibleItemCount) {
                    if (returnTop.getVisibility() == View.GONE) {
                        returnTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (returnTop.getVisibility() == View.VISIBLE) {
                        returnTop.setVisibility(View.GONE);
                    }
                }

                // lastrow is reset on every scroll callback. It is true only while the last item
                // is visible, and it blocks the drag-down header reveal in the touch listener.
                lastrow = false;

                // 是否滚动至尾部
                int lasts = firstVisibleItem + visibleItemCount;
                if (lasts == totalItemCount) {
                    lastrow = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The load itself starts on the next scroll state change. isRefresing is set first
                // so repeated callbacks send only one message. The first visible position is kept
                // in m_old_hotelListSelection.
                if (isLastRow && !isRefresing) {
                    isRefresing = true;
                    m_old_hotelListSelection = view.getFirstVisiblePosition();
                    handler.sendEmptyMessage(0);
                }

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // lvindex holds the last visible position from when the touch scroll
                        // began. Example: lvindex 5 and idle at 7 hides the header; idle at 6 or
                        // less shows it again.
                        int scolledindex = view.getLastVisiblePosition();
                        if (lvindex < scolledindex - 1) {
                            if (!isHeaderHide) {
                                hideHeader();
                                hideHeaderBanners();
                            }
                        } else {
                            if (isHeaderHide) {
                                showHeader();
                                showHeaderBanners();
                            }
                        }

                        // 展开额外入口图标
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            // At rest the extra-entrance icon sticks out from the right edge by a
                            // -15dp margin. While dragging it is pushed further off, to -40dp. The
                            // 210dp bottom margin stays the same.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
                            params.setMargins(0, 0, -HotelUtils.dip2px(NewHotelListActivity.this, 15), HotelUtils.dip2px(NewHotelListActivity.this, 210));
                            mHotelExtraEntranceIv.requestLayout();
                        }

                        // Image loading is paused during touch scrolling and resumed at idle. A
                        // fling neither pauses nor resumes it.
                        if (m_baseAdapter != null && m_baseAdapter.getImageLoader() != null) {
                            m_baseAdapter.getImageLoader().resume();
                        }

                        recordHotelScrollInfoEvent(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滑动中
                        lvindex = view.getLastVisiblePosition();
                        // 收起额外入口图标
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
                            params.setMargins(0, 0, -HotelUtils.dip2px(NewHotelListActivity.this, 40), HotelUtils.dip2px(NewHotelListActivity.this, 210));
                            mHotelExtraEntranceIv.requestLayout();
                        }
                        if (m_baseAdapter != null && m_baseAdapter.getImageLoader() != null) {
                            m_baseAdapter.getImageLoader().pause();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 快速移动
                        break;
                    default:
                        break;
                }
            }
        });

        // The header is the spacer whose padding the layout listener sets. Both this header and
        // the loading footer count in adapter positions and item totals.
        mListView.addHeaderView(listHeaderView);

        loading_footer = getLayoutInflater().inflate(R.layout.hotel_listview_footer, null);
        mListView.addFooterView(loading_footer);

    }

    /**
     * Header显示时显示banner广告
     */
    private void showHeaderBanners() {
        // This method only sets banners to VISIBLE and never hides one. Showing TeQuan suppresses
        // the new-customer, dandan, xinyongzhu and kanjia banners. The new-customer banner also
        // requires that no user is logged in.
        if (mhotelLocationLayout != null && bNeedShowLocation) {
            mhotelLocationLayout.setVisibility(View.VISIBLE);
        }

        if (currentCityChangeLayout != null && isShowCurrentCityChange) {
            currentCityChangeLayout.setVisibility(View.VISIBLE);
        }

        // Both new-customer flags must hold here, while the layout listener checks only
        // isShowNewCustomerHongbao and the banner's visibility.
        if (new_customer_hongbao != null && isShowNewCustomerHongbao && isCanShowNewCousTomer && !isShowTeQuan && !User.getInstance().isLogin()) {
            new_customer_hongbao.setVisibility(View.VISIBLE);
        }

        if (layoutDanDanYouJiang != null && isShowDanDanYouJiang && !isShowTeQuan && isCanShowTeQuanBanner) {
            layoutDanDanYouJiang.setVisibility(View.VISIBLE);
        }

        if (hotel_list_xinyongzhu_banner != null && isShowXinYongZhu && isCanShowTeQuanBanner && !isShowTeQuan) {
            hotel_list_xinyongzhu_banner.setVisibility(View.VISIBLE);
        }

        if (isTequanExpand && isShowTeQuan && isCanShowTeQuanBanner) {
            listViewTeQuanExpand.setVisibility(View.VISIBLE);
        }
        // 选择日期下面的权益背景色图片
        if (layoutTeQuan != null && isShowTeQuan && isCanShowTeQuanBanner) {
            layoutTeQuan.setVisibility(View.VISIBLE);
        }

        if (layoutKanJiaWuZhe != null && isShowKanJiaWuZhe && isCanShowTeQuanBanner && !isShowTeQuan) {
            layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
        }
    }


	/**
	 * bNeedShowLocation and isShowNewCustomerHongbao are Boolean objects that are unboxed here, so
	 * both must be set before this runs.
	 */
	private void hideHeaderBanners() {
		if (bNeedShowLocation) {
			mhotelLocationLayout.setVisibility(View.GONE);
		}
		if (isShowCurrentCityChange) {
			currentCityChangeLayout.setVisibility(View.GONE);
		}
		if (isShowNewCustomerHongbao) {
			new_customer_hongbao.setVisibility(View.GONE);
		}
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.GONE);
		}
		if (layoutTeQuan != null) {
			layoutTeQuan.setVisibility(View.GONE);
		}
		if (layoutKanJiaWuZhe != null) {
			layoutKanJiaWuZhe.setVisibility(View.GONE);
		}
		if (listViewTeQuanExpand != null) {
			listViewTeQuanExpand.setVisibility(View.GONE);
		}
	}

	/**
	 * Reuses the tempH from the last hideHeader. If the header was never hidden, tempH is 0 and
	 * nothing moves.
	 */
	private void showHeader() {
		isHeaderHide = false;
		ValueAnimator animator = ObjectAnimator.ofInt(-tempH, 0);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (int) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotel_list_content
						.getLayoutParams();
				layoutParams.topMargin = curValue;
				hotel_list_content.requestLayout();
			}
		});
		animator.start();
	}

	/**
	 * tempH is measured when the header hides. It counts the placeholder only while it is visible,
	 * e.g. 120 px header plus 80 px placeholder slides the content margin from 0 to -200 over 300
	 * ms.
	 */
	private void hideHeader() {
		isHeaderHide = true;
		int toutuzhanweiHeight = mHotelListCityBGZhanWei.getVisibility() == View.VISIBLE ? mHotelListCityBGZhanWei.getHeight() : 0;
		this.tempH = layoutHeadSearchBack.getHeight() + toutuzhanweiHeight;
		ValueAnimator animator = ObjectAnimator.ofInt(0, -tempH);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (int) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotel_list_content
						.getLayoutParams();
				layoutParams.topMargin = curValue;
				hotel_list_content.requestLayout();
			}
		});
		animator.start();
	}

	private void initHotelListNoResultView() {
		// Inflated without a parent, so the root's layout params apply only once it is added to a
		// container.
		mNoResultHeaderView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotel_list_no_result_header, null);
		hotel_list_no_result_tag_folow = (CheckableFlowLayout) mNoResultHeaderView
				.findViewById(R.id.hotel_list_no_result_tag_folow);

	}

	private void initTagFilterView() {
		containerOne = (LinearLayout) findViewById(R.id.hotel_list_filter_container_one);

		containerTwo = (LinearLayout) findViewById(R.id.hotel_list_filter_container_two);

		containerThree = (LinearLayout) findViewById(R.id.hotel_list_filter_container_three);

		containerFour = (LinearLayout) findViewById(R.id.hotel_list_filter_container_four);

		containerTextOne = (TextView) findViewById(R.id.hotel_list_filter_tagone);
		containerTextTwo = (TextView) findViewById(R.id.hotel_list_filter_tagytwo);
		containerTextThree = (TextView) findViewById(R.id.hotel_list_filter_tagthree);
		containerTextFour = (TextView) findViewById(R.id.hotel_list_filter_tagfour);

		containerArrowOne = (ImageView) findViewById(R.id.hotel_list_filter_arrowone);
		containerArrowTwo = (ImageView) findViewById(R.id.hotel_list_filter_arrowtwo);
		containerArrowThree = (ImageView) findViewById(R.id.hotel_list_filter_arrowthree);
		containerArrowFour = (ImageView) findViewById(R.id.hotel_list_filter_arrowfour);

		// click tracking wraps this activity's listener
		containerOne.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerTwo.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerThree.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerFour.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// Normal and selected colours are read once here and reused when the tab labels are
		// restyled.
		textNormalColor = getResources().getColor(
				R.color.hotel_list_filter_text_normal);
		textSelectedColor = getResources().getColor(
				R.color.hotel_list_filter_text_selected);
	}

	private void initFastFilterViews() {
		mFastFilterLayout = (FrameLayout) findViewById(R.id.hotel_list_fastfilter_layout);
		mFastFilterRecyclerView = (RecyclerView) findViewById(R.id.hotel_list_fastfilter_recyclerview);
		mFastFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		mFastFilterRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
									   RecyclerView parent, RecyclerView.State state) {
				// Each chip gets the space on both left and right, so neighbouring chips end up
				// two spaces apart.
				outRect.set(
						(int) getResources().getDimension(
								R.dimen.hotel_list_fast_filter_space),
						0,
						(int) getResources().getDimension(
								R.dimen.hotel_list_fast_filter_space), 0);
			}
		});
		// Created without data; items are supplied later through the adapter.
		mHotelFastFilterAdapter = new HotelFastFilterAdapter(this, null);
		mHotelFastFilterAdapter.setOnItemClick(this);
		mFastFilterRecyclerView.setAdapter(mHotelFastFilterAdapter);
	}

	@SuppressWarnings("unused")
	private void setIntentFilterData() {
		ArrayList<HotelSearchChildDataInfo> oLeftInfos = null;
		// Left filters come in three forms: a HotelFilterInfo list from the lazy-hotel entry, a
		// serialized child list, or a JSON string when extra_indexfrom is set.
		if (getIntent().getBooleanExtra("is_from_lazy_hotel", false)) {
			leftInfos = (List<HotelFilterInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");
		} else {
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
				oLeftInfos = (ArrayList<HotelSearchChildDataInfo>)getIntent().getSerializableExtra("hotelfilterinfo_left");
			} else {
				String leftInfosString = getIntent().getStringExtra("hotelfilterinfo_left");
				if (!TextUtils.isEmpty(leftInfosString)) {
					Gson gson = new Gson();
					// Gson cannot give each tag the HotelFilterInfo type, so each tag is passed
					// through a fastjson array and parsed again as HotelFilterInfo.
					oLeftInfos = gson.fromJson(leftInfosString,
							new TypeToken<ArrayList<HotelSearchChildDataInfo>>() {
							}.getType());

					for (int i = 0; i < oLeftInfos.size(); i++) {
						JSONArray jmap = new JSONArray();
						jmap.add(oLeftInfos.get(i).getTag());
						HotelFilterInfo h = JSON.parseObject(jmap.getJSONObject(0).toJSONString(),HotelFilterInfo.class);
						oLeftInfos.get(i).setTag(h);
					}
				}
			}
			leftInfos = HotelFilterUtils.groupToHotelFilter(oLeftInfos);
		}
		// An empty list replaces null so the loop below and later readers need no null check.
		if (leftInfos == null) {
			leftInfos = new ArrayList<>();
		}
		for (HotelFilterInfo info : leftInfos) {
			if (info == null)
				continue;
			// Only the first filter with type 1013 is copied. mFastFilterPromotionSelectedIns must
			// already exist.
			if (info.getTypeId() == 1013) {
				mFastFilterPromotionSelectedIns.add(info);
				break;
			}
		}

		// The area filter follows the same split as the left filters: serialized object or JSON
		// string with its tag parsed again.
		if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
			HotelSearchChildDataInfo areaInfo = (HotelSearchChildDataInfo) getIntent()
					.getSerializableExtra("hotelfilterinfo_area");
			if (areaInfo != null) {
				if (mAreaInfos == null) {
					mAreaInfos = new ArrayList<>();
				}
				mAreaInfos.add(areaInfo);
			}
		}else {
			String areaInfoString = getIntent().getStringExtra("hotelfilterinfo_area");
			if (!TextUtils.isEmpty(areaInfoString)) {
				Gson gson = new Gson();
		        HotelSearchChildDataInfo areaInfo = gson.fromJson(areaInfoString, HotelSearchChildDataInfo.class);
		        if (areaInfo != null) {

					JSONArray jmap = new JSONArray();
					jmap.add(areaInfo.getTag());
					HotelFilterInfo h = JSON.parseObject(jmap.getJSONObject(0).toJSONString(),HotelFilterInfo.class);
					areaInfo.setTag(h);
		        	if (mAreaInfos == null) {
						mAreaInfos = new ArrayList<>();
					}
					mAreaInfos.add(areaInfo);
		        }
			}
		}
	}

	private int countLoadedHotels() {
		int count = 0;
		for (HotelListItem item : mSearchResponse.getHotelList()) {
			if (item != null && !item.isRecommendHotel()) {
				count++;
			}
		}
		return count;
	}

	protected boolean preRefresh(Object param) {
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}

		mSearchParam.SessionId = HotelSearchUtils.SessionId;
		mSearchParam.GuestGPS = HotelSearchUtils.GuestGPS;
		if (mSearchResponse == null || mSearchResponse.getHotelList() == null) {
			mSearchParam.PageIndex = 0;
		} else {
			// Next page index is the count of loaded hotels, recommendations excluded, divided
			// by the page size of 20, rounded up: 0 hotels give 0, 20 give 1, 21 or 25 give 2.
			int loadedHotels = countLoadedHotels();
			mSearchParam.PageIndex = (loadedHotels == 0 ? 0
					: ((loadedHotels - 1) / 20) + 1);
		}

		// A param that is not a JSONObject throws here and is only logged, but mSearchParam has
		// already been updated above.
		try {
			((JSONObject) param).put("SessionId", mSearchParam.SessionId);
			((JSONObject) param).put("GuestGPS", mSearchParam.GuestGPS);
			((JSONObject) param).put("PageSize", 20);
			((JSONObject) param).put("PageIndex", mSearchParam.PageIndex);
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 0, e);
		}

		// Always false, whatever happened above.
		return false;
	}

	@Override
	public void onTaskPost(ElongRequest mUiRequest, IResponse<?> mResponse) {
		if (mResponse == null) {
			super.onTaskPost(mUiRequest, mResponse);
			return;
		}
        try {
            // Assumes every non-null response is a StringResponse; any other type throws
            // ClassCastException, which is not caught here.
            String json = ((StringResponse) mResponse).getContent();
            final JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
            Object tag = mUiRequest.getRequestOption().getTag();
            // The header is shown again for any search response (tag 2), before the response is
            // checked and even when the check fails.
            if (tag instanceof Integer && JSONTASK_HOTELLISTV4 == ((Integer) tag).intValue()
                    && listHeaderView != null) {
                listHeaderView.setVisibility(View.VISIBLE);
            }
            if (checkJSONResponse(jsonObject) && tag instanceof Integer) {
                switch ((Integer) tag) {
                    case JSONTASK_GET_ADS_FORM_ONECITY:// banner
                        mHotelAd = JSON.parseObject(jsonObject.toString(), HomeAdsEntity.class);
                        // A null parse skips both the banner and the search-eggs handling.
                        if (mHotelAd == null) {
                            break;
                        }
                        processAdvBannerResult();
                        processSearchEggsResult();
                        break;
                    case JSONTASK_HOTELLISTV4:// 搜索
                        // Search JSON is converted off the main thread. The result travels with
                        // message 0 and is assigned to newResult on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HotelListResponse result = JSON.toJavaObject(jsonObject,
                                        HotelListResponse.class);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = result;
                                transJsonHandler.sendMessage(msg);
                            }
                        }).start();
                        netErrorGone();
                        break;
                    case JSONTASK_GETLOGINGIFTLIST: // 新客红包
                        processHongbaoResult(jsonObject);
                        break;
                    case 11:
                        bonusForEnhanceCouponResult(jsonObject);
                        break;
                    case JSONTASK_GETTRUSTAPPLY_URL:
                        final String readTimeCreditUrl = jsonObject
                                .getString("apply_url");
                        if (!TextUtils.isEmpty(readTimeCreditUrl)) {
                            DialogUtils.showConfirmDialog(NewHotelListActivity.this,
                                    null, R.string.fillin_read_time_text,
                                    R.string.cancel_order_filter,
                                    R.string.confirm, true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Only the negative button opens the credit page. The
                                            // source parameter is added with '&', so it extends
                                            // the query string already on the URL.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                String source = readTimeCreditUrl
                                                        + "&source=hotelList";
                                                gotoRealTimeCreditWebView(source);
                                            }
                                        }
                                    });
                        }
                        break;
                    case JSONTASK_GETREALTIMECREDIT_INFO:
                        getRealTimeCreditInfo = JSON.parseObject(
                                jsonObject.toString(),
                                GetRealTimeCreditInfo.class);
                        if (getRealTimeCreditInfo != null) {
                            readTimeStatus = getRealTimeCreditInfo
                                    .getCreditData()
                                    .getCreditStatus();
                            // Any non-zero credit status hides the credit banner, clears the
                            // loaded hotels and requests them again.
                            if (readTimeStatus != 0) {
                                isShowXinYongZhu = false;
                                hotel_list_xinyongzhu_banner
                                        .setVisibility(View.GONE);
                                clearLocalHotelData();
                                productRequest();
                            }
                        }
                        break;
                    case JSONTASK_GET_NAQVHUA_URL:
                        final String naQvHuaCreditUrl = jsonObject.getString(
                                "url");
                        if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
                            DialogUtils.showConfirmDialog(NewHotelListActivity.this,
                                    null, R.string.fillin_read_time_text,
                                    R.string.cancel_order_filter,
                                    R.string.confirm, true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // As with tag 14, the page opens only on the negative
                                            // button.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                HotelUtils
                                                        .gotoH5WebView(
                                                                NewHotelListActivity.this,
                                                                naQvHuaCreditUrl,
                                                                "",
                                                                10);
                                            }
                                        }
                                    });
                        }
                        break;
                    case JSONTASK_GET_KANJIAWUZHE_TIPS:
                        processContentResourceKanJia(jsonObject);
                        break;
                    case JSONTASK_GET_BARGAINVERIFY:
                        processOfRequestKanJiaStatusResult(jsonObject);
                        break;
                    default:
                        break;
                }
            } else {
                Message msg = new Message();
                msg.what = 1;
                transJsonHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            LogWriter.logException(NewHotelListActivity.class.getSimpleName(),
                    "", e);
            isRefresing = false;
        } finally {
            super.onTaskPost(mUiRequest, mResponse);
        }
	}

	private void processContentResourceKanJia(JSONObject jsonObject) {
		try {
			boolean isSuccess = (jsonObject != null && !jsonObject
					.getBooleanValue("IsError"));
			if (isSuccess) {
				ContentResourceResult resResult = JSON.toJavaObject(
						jsonObject, ContentResourceResult.class);
				if (resResult != null) {
					List<ResourceContent> contenList = resResult
							.getContentList();
					// Only the first content entry is read, and only if its position is
					// "bargaindescribe"; then the bargain check runs with that text.
					if (contenList != null && contenList.size() > 0
							&& contenList.get(0).getPositionId()
									.equals("bargaindescribe")) {
						strKanJiaWuZheContent = contenList.get(0).getContent();

						clickProcessOfKanJiaCheckBtn();
					}
				}
			}
		} catch (Exception ex) {
			LogWriter.logException(NewHotelListActivity.class.getSimpleName(),
					"", ex);
		}
	}

	/**
	 * 处理banner数据
	 */
	private void processAdvBannerResult() {
		List<Page> pages = mHotelAd.getPages();
		if (pages == null) {
			return;
		}
		for (Page page : pages) {
			String key = page.getKey();
			// Every page keyed "HotelList" is handled, so a later one replaces the ad chosen from
			// an earlier one.
			if ("HotelList".equals(key)) {
				List<Info> hotelListAdvs = page.getInfos();
				// An empty ad list returns from the whole method, so later pages are not looked
				// at.
				if (hotelListAdvs == null || hotelListAdvs.size() < 1) {
					return;
				}
				// Experiment value "0", which is also the default, takes the first ad. Any other
				// value takes the first ad whose IF code is not "12587". If every ad has that
				// code, none is shown.
				boolean isXinkeMvtExp = MVTTools.getMvtExpVarValue("142", "131",
						"0").equals("0");
				if (!isXinkeMvtExp) {
					for (Info info : hotelListAdvs) {
						String ifCode = MVTTools.getIFCodeFromUrl(info
								.getJumpLink());
						if (!ifCode.equals("12587")) {
							hotelListAdv = info;
							showListAvd(hotelListAdv);
							break;
						}
					}
				} else {
					hotelListAdv = hotelListAdvs.get(0);
					showListAvd(hotelListAdv);
				}
			}
		}
	}

    /**
     * Only the first page of search eggs is read. Each later info overwrites the earlier one, so
     * the last info with an empty skin template becomes eggActiveInfo. The last one with a
     * template sets eggInfo and picAnimAtrr. Needs mHotelAd to be non-null. A template that is not
     * valid JSON makes fastjson throw out of this method, because nothing here catches it.
     */
    private void processSearchEggsResult() {
        List<Page> searchEggPages = mHotelAd.getSearchEggs();
        if (searchEggPages == null || searchEggPages.size() == 0) {
            return;
        }

        Page eggPage = searchEggPages.get(0);
        if (eggPage == null || eggPage.getInfos() == null) {
            return;
        }

        for (int i = 0; i < eggPage.getInfos().size(); i++) {
            Info tempInfo = eggPage.getInfos().get(i);
            if (tempInfo == null) {
                continue;
            }

            // 底部热点图标
            if (com.velralio.hotel.utils.StringUtils.isEmpty(tempInfo.getSkinTemplate())) {
                eggActiveInfo = tempInfo;
            } else {
                // 彩蛋
                picAnimAtrr = JSONObject.parseObject(tempInfo.getSkinTemplate(), PicAnimationAttribute.class);
                eggInfo = tempInfo;
            }
        }
    }
    private void showSearchEggs() {
        if (picAnimAtrr == null) {
            return;
        }

        if (com.velralio.hotel.utils.StringUtils.isEmpty(picAnimAtrr.keyWords)
                || eggInfo == null
                || com.velralio.hotel.utils.StringUtils.isEmpty(eggInfo.getPicUrl())) {
            return;
        }

        boolean canShow = false;
        // 判断是否包含关键字
        String[] keyWords = null;
        // 中英文逗号都有
        if (picAnimAtrr.keyWords.contains(",")) {
            keyWords = picAnimAtrr.keyWords.split(",");
        } else {
            keyWords = picAnimAtrr.keyWords.split("，");
        }

        for (int i = 0; i < keyWords.length; i++) {
            if (mKeyWordInfo != null && com.velralio.hotel.utils.StringUtils.isNotEmpty(mKeyWordInfo.getName())) {
                // This is a substring match on the keyword name after trimming the piece. For
                // example, the piece " spa " matches the name "city spa hotel".
                if (mKeyWordInfo.getName().contains(keyWords[i].trim())) {
                    canShow = true;
                    break;
                }
            }
        }

        // 是否展示彩蛋
        boolean isCanTrigger = HotelSearchUtils.isCanTriggerSearchEgg(this,
                picAnimAtrr.showCountLimit, picAnimAtrr.showCountLimitPerDay);

        if (!canShow || !isCanTrigger) {
            return;
        }

        imageLoader.loadImage(eggInfo.getPicUrl(), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap fallingBitmap) {
                        // The image arrives asynchronously, so the activity may already be
                        // finishing by the time this runs.
                        if (NewHotelListActivity.this.isFinishing() || fallingBitmap == null)
                        {
                            return;
                        }
                        // Showing a popup needs an attached decor view. Without a window token,
                        // PopupWindow.showAtLocation throws a BadTokenException.
                        if (getWindow() == null || getWindow().getDecorView() == null
                                || getWindow().getDecorView().getWindowToken() == null) {
                            return;
                        }
                        PaintedEggsPopupWindow paintedEggWindow = new PaintedEggsPopupWindow(NewHotelListActivity.this,
                                eggInfo, eggActiveInfo, fallingBitmap);
                        paintedEggWindow.showAtLocation(NewHotelListActivity.this.getWindow().getDecorView(),
                                Gravity.BOTTOM, 0, 0);
                        // The trigger count is saved only after the popup is actually shown. A
                        // failed load or a missing window does not use up the limit.
                        HotelSearchUtils.saveTriggeredSearchEggCount(NewHotelListActivity.this, eggInfo.getPutEndDate());
                    }
                });
    }

    // 刷新页面
    public void onRefresh() {
        // Makes sure newResult and its HotelList are non-null, because the code below dereferences
        // mSearchResponse, which may be this same object.
        if (newResult == null) {
            newResult = new HotelListResponse();
        }
        if (newResult.HotelList == null) {
            newResult.HotelList = new ArrayList<HotelListItem>();
        }
        // 刷下来了以后重置
        if (mSearchResponse != null) {
            // The first refresh adopts newResult directly. Later refreshes go through
            // cloneSearchResponse, and only that path clears isRefresing.
            cloneSearchResponse();
            isRefresing = false;
        } else {
            mSearchResponse = newResult;
        }
        HotelSearchUtils.setBrowserHotelFlagByHand(this,
                mSearchResponse.SurroundRecomHotels);
        HotelSearchUtils.setBrowserHotelFlagByHand(this,
                mSearchResponse.HotelList);
        refreshListView();
        // While front is true, the map is not rebuilt. isNeedRefreshMap records that it is due.
        if (!front) {
            refreshMapView();
        } else {
            isNeedRefreshMap = true;
        }

        if (com.velralio.hotel.utils.StringUtils.isNotEmpty(mSearchResponse.SessionId)) {
            HotelSearchUtils.SessionId = mSearchResponse.SessionId;
        }

        // Only the first page shows the count toast and records the hotels at positions 0 to 3.
        if (mSearchParam.getPageIndex() == 0) {
            if (front)
                HotelUtils.showToast(this, "共有" + mSearchResponse.HotelCount + "家酒店供您选择",
                        false);
            // 记录列表前几个酒店的展示信息
            recordHotelScrollInfoEvent(0, 4);
        }

        // 重置底部图标
        resetBottomAreaIcon();
        // 显示简单推荐
        showSimpleRecommend();

        // 展示快速筛选
        handFastFilterInfos();

        // 彩蛋显示
        showSearchEggs();

        // 显示列表页右上角酒店浏览历史
        displayHistoryEntrance();

        // 刷新新客红包
        refreshNewCustomerHongbaoView();

        showHotelExtradiscountEntrance();
        isAlreadyShowNoResultTips = false;

        if (isShowCurrentCityChange)
        {
            currentCityChangeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            currentCityChangeLayout.setVisibility(View.GONE);
        }
        if (isHeaderHide)
        {
            showHeader();
            showHeaderBanners();
        }
        // In pin mode the location bar is left as it is.
        if (!mSearchParam.isPinMode) {
            refreshLocationBar();
        }

    }

    /*
     * 地理位置
     */
    private void refreshLocationBar() {
        // While the city-change mask is shown, the location bar is always hidden.
        if (isShowCurrentCityChange) {
            bNeedShowLocation = false;
            mhotelLocationLayout
                    .setVisibility(View.GONE);
            return;
        }

        // When the text already shows the queried city, only the city name is updated.
        if (mHotelLocationTv.getText().toString()
                .contains("当前查询城市")) {
            mHotelLocationTv.setText("当前查询城市："
                    + mSearchParam.CityName);
        } else if (isNeedShowLocation()) {
            // 搜索完了，如果展示地理位置需要置为true
            this.bNeedShowLocation = true;
            // When front is false, bNeedShowLocation becomes true but the bar is left untouched.
            if (front) {
                mHotelLocationTv.setText("当前位置："
                        + BDLocationManager.getInstance()
                        .getAddressName());
                mHotelLocationRdIv.setVisibility(View.VISIBLE);
                mHotelLocationRdIv
                        .setImageResource(R.drawable.hotel_list_location_refrsh);
                mhotelLocationLayout.setVisibility(View.VISIBLE);
                // The list header is pushed down by both bars. For example, 120 px of content plus
                // a 40 px location bar gives a top padding of 160.
                int paddingTop = hotel_list_content.getHeight()
                        + mhotelLocationLayout.getHeight();
                listHeaderView.setPadding(0, paddingTop, 0, 0);

            }
        } else {
            // 搜索完了，不展示地理位置时置为false
            this.bNeedShowLocation = false;
            mhotelLocationLayout
                    .setVisibility(View.GONE);
            // Without the location bar, only the content height is used as padding.
            int paddingTop = hotel_list_content.getHeight();
            listHeaderView.setPadding(0, paddingTop, 0, 0);

        }
    } // 是否需要展示当前地址

    /*
     * 是否当前位置
     */
    private boolean isNeedShowLocation() {
        // Only recall search type 3 counts as showing the current location.
        if (mSearchResponse != null
                && mSearchResponse.getRecallSearchType() == 3)
            return true;
        else
            return false;
    }

    private void showHotelExtradiscountEntrance() {
        // The entrance is hidden when front is false and for tip types 0 and 2. Any other type
        // shows it.
        if (front && newResult != null
                && newResult.getEnHanceCouponTipType() != 0
                && newResult.getEnHanceCouponTipType() != 2) {
            mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
            // 类型为1且允许自动展示时，模拟点击入口
            if (newResult.getEnHanceCouponTipType() == 1
                    && HotelConstants.hasShowHotelExtraAuto) {
                mHotelExtraEntranceIv.performClick();
            }
        } else {
            mHotelExtraEntranceIv.setVisibility(View.GONE);
        }
    }

    // 显示历史记录浏览入口
    private void displayHistoryEntrance() {
        // Needs mSearchResponse to be non-null.
        mHotelHistoryView
                .setVisibility(mSearchResponse.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
                        : View.GONE);
    }

    private void handFastFilterInfos() {
        // This is read before the list and the adapter's checks are reset below, so it still
        // reflects the previous state.
        boolean lastPreferenceSelected = getLastFastFilterPreferenceSelected();
        if (mHotelFastFilterToolData == null) {
            mHotelFastFilterToolData = new ArrayList<>();
        } else {
            mHotelFastFilterToolData.clear();
        }
        // Checks are stored by position. They are cleared before rebuilding so a check from the
        // old list cannot land on a different chip.
        mHotelFastFilterAdapter.clearChecked();

        // 针对当前城市是否是当前位置的所在城市的判断
        if (HotelConstants.isDistanceEnabledIn937 && HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName)) {
            //若是定位城市，添加附近快速选项
            if (mSearchResponse != null && (mSearchResponse.getRecallSearchType() == 0 || mSearchResponse.getRecallSearchType() == 3)) {
                // The nearby chip is added only for recall types 0 and 3, in the located city, and
                // only when the switch is on. It is always the first chip.
                mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_nearby_hotel), 0, null, null));
                //把召回搜索类型交给快速筛选适配器
                mHotelFastFilterAdapter.setHotelSearchType(mSearchResponse.getRecallSearchType());
            }
        }
        boolean isHotBrand = HotelFilterUtils.checkFastFilterHotBrandEnable(mSearchResponse.getHotelFilterInfos());
        if (isHotBrand) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_hot_brand), 4, null, null));
        }
        boolean isPromotion = checkFastFilterOfPromotionIsEnable();
        if (isPromotion) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_promotion), 2, null, null));
        }
        if (HotelFilterUtils.checkFastFilterPreferenceEnable(filterPreference)) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_my_preference), 5, filterPreference, null));
            // size() - 1 is the index of the chip just added. The setChecked call must stay
            // directly after its add. The same applies below.
            mHotelFastFilterAdapter.setChecked(mHotelFastFilterToolData.size() - 1,
                    lastPreferenceSelected);
        }
        if (mSearchResponse != null
                && mSearchResponse.getHotelFilterInfos() != null
                && mSearchResponse.getHotelFilterInfos().size() > 0) {
            List<HotelFilterInfo> filterInfos = mSearchResponse
                    .getHotelFilterInfos();
            // Only third-level entries become chips, and the second-level entry is passed along as
            // their parent. Type 3 is skipped, fastFilterFlag must be 1, and type 10130 needs at
            // least one hotel.
            for (HotelFilterInfo hotelFilterInfo : filterInfos) {
                if (!hotelFilterInfo.isSubFilterInfosEmpty()) {
                    for (HotelFilterInfo shotelFilterInfo : hotelFilterInfo.subHotelFilterInfos) {
                        if (!shotelFilterInfo.isSubFilterInfosEmpty()) {
                            for (HotelFilterInfo sshotelFilterInfo : shotelFilterInfo.subHotelFilterInfos) {
                                //过滤掉类型3，以及没有酒店的类型10130
                                if (sshotelFilterInfo != null && sshotelFilterInfo.getTypeId() != 3
                                        && sshotelFilterInfo.getFastFilterFlag() == 1
                                        && !(sshotelFilterInfo.getTypeId() == 10130 && sshotelFilterInfo.getHotelNum() <= 0)) {
                                    mHotelFastFilterToolData.add(new IHotelFastFilter(sshotelFilterInfo.getNameCn(), 3, sshotelFilterInfo.getSelf(), shotelFilterInfo));
                                    if (leftInfos != null && leftInfos.size() > 0) {
                                        for (HotelFilterInfo item : leftInfos) {
                                            // A chip starts checked when a leftInfos entry has the
                                            // same type id and the same Chinese name.
                                            if (sshotelFilterInfo.getTypeId() == item.getTypeId()
                                                    && sshotelFilterInfo.getNameCn().equals(item.getNameCn())) {
                                                mHotelFastFilterAdapter.setChecked(mHotelFastFilterToolData.size() - 1, true);
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }
        // Each badge is set only when its red point is not already showing and a matching entry
        // with hotels exists.
        mHotelFastFilterAdapter.hasDiJiaZhuanInFastFilterIns(!isRedPoint && hasDiJiaZhuanInFastFilterIns());
        mHotelFastFilterAdapter.hasChangZhuShengFastFilterIns(!longLiveIsRedPoint && hasChangZhuShengFilterIns());
        mHotelFastFilterAdapter.hasVipFastFilterIns(isVipPoint == false ? hasVipFilterIns() : false);
        mHotelFastFilterAdapter.setData(mHotelFastFilterToolData);

        if (mHotelFastFilterToolData != null && mHotelFastFilterToolData.size() > 0) {
            showFastFilterLayout();
        } else {
            hideFastFilterLayout();
        }

        // 快速筛选埋点
        if (isNeedRecordFastFilterShowInfoEvent) {
            recordFastFilterShowInfoEvent();
            // The show event fires once per request of the flag and then clears it, so later
            // refreshes do not record it again.
            isNeedRecordFastFilterShowInfoEvent = false;
        }
        setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
    }

    /**
     * 快速筛选展现时记录当前日期&&是否是【本地】等埋点
     */
    private void recordFastFilterShowInfoEvent() {
        HotelFastFilterShowInfoEvent fastFilterShow = new HotelFastFilterShowInfoEvent();
        // Both flags are sent as the strings "1" or "0".
        fastFilterShow.setIstoday(HotelUtils.isTheSameDay(mSearchParam.CheckInDate, CalendarUtils.getCalendar()) ? "1" : "0");
        fastFilterShow.setIslocal(HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName) ? "1" : "0");
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", fastFilterShow);
        MVTTools.recordInfoEvent("hotelListPage", "fastfilterShow", infoEvent);
    }

    /**
     * Looks under second-level entries of type 1013 for a third-level entry of type 12 that has
     * hotels. The break leaves only the innermost loop, but the result stays true. Needs
     * mSearchResponse to be non-null.
     */
    private boolean hasDiJiaZhuanInFastFilterIns() {
        boolean hasDiJiaZhuan = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasDiJiaZhuan;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 12) {
                            // 底价砖
                            hasDiJiaZhuan = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasDiJiaZhuan;
    }


    /**
     * Same scan as above, but for third-level type 7.
     */
    private boolean hasChangZhuShengFilterIns() {
        boolean hasChangZhuSheng = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasChangZhuSheng;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 7) {
                            // 常住生
                            hasChangZhuSheng = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasChangZhuSheng;
    }


    /**
     * Same scan as above, but for third-level type 8.
     */
    private boolean hasVipFilterIns() {
        boolean hasVip = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasVip;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 8) {
                            hasVip = true;
                            break;
                        }
                    }
                }
            }
        }

        return hasVip;
    }


    /**
     * Returns true as soon as any second-level type 1013 entry has children, whatever their hotel
     * counts are.
     */
    private boolean checkFastFilterOfPromotionIsEnable() {
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return false;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记录列表页滚动展示的酒店
     *
     * @param startPoi 起始位置
     * @param endPoi   结束位置（不含）
     */
    private void recordHotelScrollInfoEvent(int startPoi, int endPoi) {
        // Records the hotels from startPoi up to endPoi, clamped to the list size. For example,
        // (0, 4) with two hotels records r "0" and "1". An empty list still sends an empty array.
        if (mSearchResponse == null || mSearchResponse.getHotelList() == null)
            return;
        InfoEvent infoEvent = new InfoEvent();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = startPoi; i < endPoi && i < mSearchResponse.getHotelList().size(); i++) {
            HotelListItem data = mSearchResponse.getHotelList().get(i);
            JSONObject obj = new JSONObject();
            obj.put("r", String.valueOf(i));
            obj.put("i", data.getHotelId());
            array.add(obj);
        }
        jsonObject.put("scroll", array);
        infoEvent.put("etinf", jsonObject);
        MVTTools.recordInfoEvent("hotelListPage", "scroll", infoEvent);
    }

    /**
     * True when there is no response, no list, or an empty list. refreshListView treats this as
     * the no-data case.
     */
    private boolean isAllRecommendList() {
        return null == mSearchResponse || null == mSearchResponse.getHotelList() || mSearchResponse.getHotelList().size() <= 0;
    }

    /**
     * Filter tags show for three or fewer hotels, including none or no response. For example, 3
     * items give true and 4 give false.
     */
    private boolean isShowFilterTag() {
        return null == mSearchResponse || null == mSearchResponse.getHotelList() || mSearchResponse.getHotelList().size() <= 3;
    }

    /**
     * Merges a newly loaded page into mSearchResponse. Hotel items are appended, while counts,
     * filters, banners and correction info are overwritten with the latest page's values.
     * mSearchResponse, newResult and newResult.HotelList must be non-null.
     */
    private void cloneSearchResponse() {
        // Create the list if it is missing, so the addAll below has a target.
        if (mSearchResponse.HotelList == null) {
            mSearchResponse.HotelList = new ArrayList<HotelListItem>();
        }
        mSearchResponse.HotelCount = newResult.HotelCount;
        mSearchResponse.HotelHongbaoCnt = newResult.HotelHongbaoCnt;
        mSearchResponse.HasHongbao = newResult.HasHongbao;
        mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
        mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
        mSearchResponse.MinPrice = newResult.MinPrice;
        mSearchResponse.discountHotelCnt = newResult.discountHotelCnt;
        mSearchResponse.setIsShowSubCouponPrice(newResult.isShowSubCouponPrice());
        // Items are appended rather than replaced, so pages accumulate: two pages of 20 give 40
        // rows.
        mSearchResponse.HotelList.addAll(newResult.HotelList);
        mSearchResponse.FastFilterIns = newResult.FastFilterIns;
        mSearchResponse.discountList = newResult.discountList;
        mSearchResponse.talentRecommends = newResult.talentRecommends;
        mSearchResponse.newFastFilterIns = newResult.newFastFilterIns;
        mSearchResponse.SessionId = newResult.SessionId;
        mSearchResponse.talentRecType = newResult.talentRecType;
        mSearchResponse.SurroundRecomHotels = newResult.SurroundRecomHotels;
        mSearchResponse.ShowMeCenter = newResult.ShowMeCenter;
        mSearchResponse.appNewMemberLoginBanner = newResult.appNewMemberLoginBanner;
        mSearchResponse.destinationCorrectInfo = newResult.destinationCorrectInfo;
        mSearchResponse.setHotelFilterInfos(newResult.getHotelFilterInfos());
        mSearchResponse.setErrorCorrection(newResult.getErrorCorrection());
        // The top praised hotel and the hot filters come only from the first page. Later pages
        // keep the values set on page 0.
        if (mSearchParam.PageIndex == 0) {
            mSearchResponse.setPraiseHotelTop1(newResult.getPraiseHotelTop1());
            mSearchResponse.setHotHotelFilterInfos(newResult.getHotHotelFilterInfos());
        }
        mSearchResponse.recallRadius = newResult.recallRadius;
        mSearchResponse.recallSearchType = newResult.recallSearchType;
        mSearchResponse.setTipsGathers(newResult.getTipsGathers());
    }

    /**
     * 清理本地的酒店列表展示的数据
     */
    private void clearLocalHotelData() {
        // The adapter is notified so the ListView drops its now-stale rows. This relies on
        // m_baseAdapter existing whenever a response exists.
        if (mSearchResponse != null) {
            mSearchResponse.clearHotelData();
            m_baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否有有效的酒店数据
     */
    private boolean hasLocalHotels() {
        // Recommended hotels do not count, so a list holding only recommendations gives false.
        if (mSearchResponse != null) {
            for (HotelListItem item : mSearchResponse.getHotelList()) {
                if (!item.isRecommendHotel()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void showListAvd(final Info hotelListAdv) {

        final ImageView advDiscount = (ImageView) findViewById(R.id.hotel_list_prepay_five_discount);

        hotel_fivediscount_close = (ImageView) findViewById(R.id.hotel_list_prepay_five_discount_close);
        final View rl_hotel_list_prepay_five_discount = findViewById(R.id.rl_hotel_list_prepay_five_discount);
        rl_hotel_list_prepay_five_discount.setVisibility(View.VISIBLE);
        advDiscount.setVisibility(View.VISIBLE);
        hotel_fivediscount_close.setVisibility(View.VISIBLE);

        // When the activity is a View.OnClickListener, the click is routed through
        // OnClickListenerAgent, tagged with the hotel package name.
        if (this instanceof View.OnClickListener) {
            hotel_fivediscount_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_fivediscount_close.setOnClickListener(this);
        }

        hotel_fivediscount_close.setVisibility(View.GONE);
        imageLoader.displayImage(hotelListAdv.getPicUrl(), advDiscount, options);
        if (this instanceof View.OnClickListener) {
            advDiscount.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            advDiscount.setOnClickListener(this);
        }

    }

    private void hideListAdv() {
        findViewById(R.id.rl_hotel_list_prepay_five_discount).setVisibility(View.GONE);
    }

    /**
     * 从某一个城市找广告资源
     */
    private void downLoadAdsFromOneCity(String cityName, String cityID) {
        // The current banner is hidden before the new city's ad is requested, so the previous
        // city's ad is not left on screen.
        hideListAdv();
        JSONObject param = JSONInterfaceManager.buildPublicJSONV2();

        try {
            param.put("phoneType", Build.MODEL);

            StringBuilder dimensionBuilder = new StringBuilder();
            // The screen size is sent as "width*height", for example "1080*1920".
            dimensionBuilder.append(HotelUtils.getScreenWidth()).append("*")
                    .append(HotelUtils.getScreenHeight(this));
            param.put("dimension", dimensionBuilder.toString());

            param.put("city", cityName);
            param.put("cityID", cityID);
            // Logged-out users still send card_number, with an empty value.
            if (User.getInstance().isLogin()) {
                param.put("card_number", User.getInstance().getCardNo());
            } else {
                param.put("card_number", "");
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(param);
            req.setTag(JSONTASK_GET_ADS_FORM_ONECITY);
            requestHttp(req, HotelAPI.advInfos, StringResponse.class, false);

        } catch (JSONException e) {
            e.printStackTrace();
            LogWriter.logException("NewHotelListActivity", "", e);
        }
    }

    /**
     * 跳转广告页
     */
    private void redirectToAdvPage() {
        String jumpLink = hotelListAdv.getJumpLink();
        if (hotelListAdv != null && !TextUtils.isEmpty(jumpLink)) {
            // Only jump type 1 (H5) is acted on; every other type does nothing.
            int type = hotelListAdv.getJumpType();
            switch (type) {
                case 1:// H5
                    int type2 = 0;
                    String skinTemplate = hotelListAdv.getSkinTemplate();
                    // skinTemplate is optional JSON. A partOfNewAppGuestActive of 1 makes the ad
                    // need a session and records a different click event name.
                    if (!HotelUtils.isEmptyString(skinTemplate)) {
                        PicAnimationAttribute pic = JSON.parseObject(skinTemplate,
                                PicAnimationAttribute.class);
                        if (!HotelUtils.isEmptyString(pic)
                                && !HotelUtils.isEmptyString(pic.partOfNewAppGuestActive)) {
                            type2 = pic.partOfNewAppGuestActive;
                        }

                    }
                    if (type2 == 1) {
                        hotelListAdv.needsession = true;
                    }

                    if (type2 == 1) {
                        MVTTools.recordClickEvent("hotelListPage", "listpagebanner");
                    } else {
                        MVTTools.recordClickEvent("hotelListPage", "hladbanner");
                    }
                    redirectToH5AdvPage(jumpLink);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转H5广告页
     */
    private void redirectToH5AdvPage(String jumpLink) {
        if (!com.velralio.hotel.utils.StringUtils.isEmpty(jumpLink)) {
            HotelUtils.handleAdvClick(this, hotelListAdv, jumpLink);
        }

    }

    /**
     * 是否选择了距我最近
     */
    private boolean isSelectAreaDistanceTome() {
        // Scans the selected area tags. Any entry whose tag is a HotelFilterInfo with typeId 2001
        // counts as selected. Every non-null tag must be a HotelFilterInfo, or the cast fails.
        if (mAreaInfos != null && mAreaInfos.size() > 0) {
            for (HotelSearchChildDataInfo areaInfo : mAreaInfos) {
                if (areaInfo != null && areaInfo.getTag() != null
                        && ((HotelFilterInfo) areaInfo.getTag()).typeId == 2001) {
                    return true;
                }
            }
        }

        return false;
    }

    private void refreshListView() {
        // All optional headers are removed first because the branches below add them back. Without
        // this, repeated refreshes would stack duplicate headers.
        mListView.removeHeaderView(mNoResultHeaderView);
        mListView.removeHeaderView(desCorrectView);
        mListView.removeHeaderView(mDestinationErrorHeaderLayout);

        if (!hasMoreItems()) {
            removeLoadingFooter();
        }
        if (null != objFilterList) {
            objFilterList.clear();
        }

        // The keyword key is removed before being re-added at index 0, so it appears once and
        // always first. It is dropped when there is no keyword name or the keyword is a filter.
        if (isShowFilterTag()) {
            if (null != mKeyWordInfo && com.velralio.hotel.utils.StringUtils.isNotEmpty(mKeyWordInfo.getName()) && !mKeyWordInfo.isFilter()) {
                if (filterListKeyStr.contains("mKeyWordInfo")) {
                    filterListKeyStr.remove("mKeyWordInfo");
                }
                filterListKeyStr.add(0, "mKeyWordInfo");
            } else {
                if (filterListKeyStr.contains("mKeyWordInfo")) {
                    filterListKeyStr.remove("mKeyWordInfo");
                }
            }
            objFilterList = HotelFilterUtils.setSelectedFilterTag(filterListKeyStr, leftInfos,
                    mAreaInfos, priceStartObj, mKeyWordInfo);
        }
        // Page 0 forgets any earlier single correction, so later pages only repeat a tip produced
        // by this search's first page.
        if (mSearchParam.getPageIndex() == 0) {
            lastCorrect1RegionResult = null;
            lastCorrectCityName = "";
        }

        // With no hotels, the correction list header is shown when correction info exists;
        // otherwise the no-result header with the selected filter tags is shown.
        if (isAllRecommendList()) { // 无数据

            if (isDestinationCorrect()) {
                handDestinationCorrectInfos();
            } else {
                showNoResultTag();
            }
        } else {  // 有数据

            if (mSearchParam.getPageIndex() == 0 ){
                // With ErrorCorrection 1 on the first page, the first corrected region replaces
                // the search parameters and a tip is shown. The old city name is kept so later
                // pages can show the same tip.
                if (mSearchResponse.getErrorCorrection() == 1&&isDestinationCorrect()) {
                    RegionResult regionResult = mSearchResponse.destinationCorrectInfo.correctItems.get(0);
                    String oldCityName = mSearchParam.getCityName();
                    lastCorrect1RegionResult = regionResult;
                    lastCorrectCityName = oldCityName;

                    correctSearchParam(regionResult);
                    showOnly1CorrectTip(oldCityName, regionResult);
                    currentCityName.setText(mSearchParam.CityName);
                    isShowCurrentCityChange = true;
                }
            } else if (mSearchParam.getPageIndex() > 0) {
                //第2页的时候，只有第1页返回只有1项纠错信息的时候才显示该提示
                if (lastCorrect1RegionResult != null) {
                    showOnly1CorrectTip(lastCorrectCityName, lastCorrect1RegionResult);
                    isShowCurrentCityChange = true;
                }
            }
        }


        // The content area is only made visible when the saved list selection is 0.
        if (m_old_hotelListSelection == 0 && hotel_list_content.getVisibility() == View.GONE) {
            hotel_list_content.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and reused; later refreshes only update its state.
        if (null == m_baseAdapter) {
            m_baseAdapter = new HotelListAdapter(this, mSearchParam, mSearchResponse);
            m_baseAdapter.setOnHotFilterItemClickListener(this);
            mListView.setAdapter(m_baseAdapter);

        }
        boolean isShowKanjia = false;
        if (verifyInfo != null) {
            isShowKanjia = verifyInfo.status;
        }
        m_baseAdapter.setShowKanjiaText(isShowKanjia);

        // The adapter gets the real hotel count when filter tags are shown alongside a short list,
        // and -1 otherwise.
        if (isShowFilterTag() && null != objFilterList && objFilterList.size() > 0) {
            m_baseAdapter.setListFewCount(mSearchResponse.getHotelList().size());
        } else {
            m_baseAdapter.setListFewCount(-1);
        }

        // Recommendations are appended unless Filter is 1.
        if (mSearchParam.Filter != 1) {

            addRecommendList();
        }

        m_baseAdapter.resetPsgHotel();
        m_baseAdapter.setSugAreaData(mKeyWordInfo, mAreaInfos);
        m_baseAdapter.setSearchCriterias(mSearchParam.SearchType, m_highindex, m_lowindex,
                m_curSortType, HotelFilterUtils.hotelFilterToGroup(leftInfos));
        m_baseAdapter.notifyDataSetChanged();

        // The footer is replaced on every refresh, so it is never added twice. A new one is
        // inflated only when the list has items.
        if (null != notResult_footer) {
            mListView.removeFooterView(notResult_footer);
        }
        if (mSearchResponse.HotelList != null && mSearchResponse.HotelList.size() > 0) {
            notResult_footer = getLayoutInflater().inflate(
                    R.layout.new_hotel_list_notresult_bottom, null);
            mListView.addFooterView(notResult_footer);
        }
    }
    /**
     * The header adapter is built once; later calls only swap its data.
     */
    private void handDestinationCorrectInfos() {
        mDestinationErrorTipV.setText("抱歉，当前城市“"+ mSearchParam.CityName +"”未能找到符合要求的结果");
        if (mDestinationCorrectHeaderAdapter == null) {
            mDestinationCorrectHeaderAdapter = new DestinationCorrectInfoAdapter(NewHotelListActivity.this, mSearchResponse.destinationCorrectInfo.correctItems);
            mDestinationCorrectListV.setAdapter(mDestinationCorrectHeaderAdapter);
            // The click handler reads correctItems from mSearchResponse at click time, so it
            // follows the latest correction list.
            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onDestinationCorrectItemClick(mSearchResponse.destinationCorrectInfo.correctItems.get(position));
                    MVTTools.recordClickEvent("wrongdestinationpage","wrongdestination");
                }
            };
            if (listener instanceof AdapterView.OnItemClickListener) {
                mDestinationCorrectListV.setOnItemClickListener(new OnItemClickListenerAgent(listener, "com.velralio.android.hotel"));
            } else {
                mDestinationCorrectListV.setOnItemClickListener(listener);
            }
        } else {
            mDestinationCorrectHeaderAdapter.setData(mSearchResponse.destinationCorrectInfo.correctItems);
        }
        // Re-adds the header that refreshListView removed at its start.
        mListView.addHeaderView(mDestinationErrorHeaderLayout );
        MVTTools.recordShowEvent("wrongdestinationpage");
    }

    private void showOnly1CorrectTip(String oldCityName, RegionResult regionResult) {
        mListView.addHeaderView(desCorrectView);

        String tip = String.format(getString(R.string.hotel_list_no_hotel_tip), oldCityName);
        SpannableString spannableString = new SpannableString(tip);
        // The bold span covers the first oldCityName.length() characters. It only falls on the
        // city name when the hotel_list_no_hotel_tip format begins with that argument. For
        // example, "Beijing" bolds 7 characters.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, oldCityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desCorrectCityView.setText(spannableString);

        desCorrectCityNearbyTip.setText(HotelSearchUtils.getCorrectSearchSpan(regionResult));
    }

    /**
     * Order matters here. All search state except city and dates is cleared before
     * handRegionResult applies the new region. The price range is then loaded for the new city ID
     * before price and star are reset and redrawn. Ads, city history and keyword history are saved
     * last, so they use the corrected city.
     */
    private void correctSearchParam(RegionResult regionResult) {
        // 检索条件都清理了，除了 城市和入住离店日期
        clearCommonSearchParams();

        clearKeyWordInfo();

        clearNewFastFilterParams();

        clearHotelSortType();

        clearHotelBrand();

        clearHotelAreaInfo();

        //重新设置查询条件
        handRegionResult(regionResult);

        initKeyWordSearchForList();

        //查询城市对应的价格范围
        HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(), priceRangeInfoListResponse);
        //清除价格/星级数据
        clearHotelPriceStarLevel();
        //设置界面价格/星级信息
        setStartLevelPrice();

        setSortUIByIsShowDistance();

        resetBottomAreaIcon();
        resetBottomFilterIcon();


        // 保存城市
        HotelSearchUtils.saveSelectCity(this, 0, JSON.toJSONString(regionResult));

        // 下载广告资源
        downLoadAdsFromOneCity(mSearchParam.CityName, mSearchParam.CityID);

        // 保存历史城市
        HotelSearchUtils.saveLastCityHistory(this, mSearchParam.CityName, mSearchParam.CityID);

        // 保存历史关键字
        HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo, mSearchParam.CityName);
    }

    private void showNoResultTag() {
        // The tags and their caption appear only when at least one filter is selected. The header
        // itself is added in both cases.
        if (objFilterList.size() > 0) { // 没有数据时展示过滤条件
            hotel_list_no_result_tag_folow.setVisibility(View.VISIBLE);
            mNoResultHeaderView.findViewById(R.id.hotel_list_noresult_text).setVisibility(View.VISIBLE);
            showSelectedFilterTag(hotel_list_no_result_tag_folow);
        } else {//不显示过滤条件
            hotel_list_no_result_tag_folow.setVisibility(View.GONE);
            mNoResultHeaderView.findViewById(R.id.hotel_list_noresult_text).setVisibility(View.GONE);
        }
        mListView.addHeaderView(mNoResultHeaderView);
        MVTTools.recordShowEvent("filterdeleteshow1");
    }

    /**
     * 清除common的检索条件
     */
    private void clearCommonSearchParams() {
        // Resets paging to the first page of 20 items, with the default search type and pin mode
        // off.
        mSearchParam.PageSize = 20;
        mSearchParam.PageIndex = 0;
        mSearchParam.SearchType = 0;
        mSearchParam.isPinMode = false;
    }

    /**
     * An empty HotelKeyword replaces the old one, so later code sees a non-null keyword with no
     * name.
     */
    private void clearKeyWordInfo() {
        mSearchParam.HotelName = "";
        mSearchParam.IntelligentSearchText = "";
        if (null != mKeyWordInfo) {
            mKeyWordInfo = null;
        }
        mKeyWordInfo = new HotelKeyword();

    }

    /**
     * The brand filter is cleared in three places: the local list, the fragment's cache and the
     * tag key list. This keeps its tag from reappearing after a city change.
     */
    private void clearHotelBrand() {
        if (leftInfos != null) {
            leftInfos.clear();
        }
        if (mHotelbrandFragment != null) {
            mHotelbrandFragment.clearHotelFilteInfosCacheOnCityChange();
        }
        if (filterListKeyStr.contains("leftInfos")) {
            filterListKeyStr.remove("leftInfos");
        }
    }

    private void clearHotelAreaInfo() {
        // 区域
        mSearchParam.AreaName = "";
        mSearchParam.AreaId = "";
        mSearchParam.AreaType = "";
        if (mAreaInfos != null) {
            mAreaInfos.clear();
        }

        // The recall radius from the previous area search is reset to 0.
        if(mSearchResponse != null){
            mSearchResponse.setRecallRadius(0);
        }

        if (mHotelAreaFragment != null) {
            mHotelAreaFragment.clearHotelFilteInfosCacheOnCityChange();
        }

        if (filterListKeyStr.contains("areaInfo")) {
            filterListKeyStr.remove("areaInfo");
        }
    }

    /**
     * Sort type 0 is written to both the field and the search parameter, so the UI and the next
     * request agree.
     */
    private void clearHotelSortType() {
        m_curSortType = 0;
        mSearchParam.OrderBy = m_curSortType;

    }

	/**
	 * 重设价格星级筛选项
	 */
	private void clearHotelPriceStarLevel() {
		m_lowindex = 0;
		m_highindex = HotelConstants.PRICE_INDEX_HIGH;
		mPriceRangeData = null;
		// Price bounds come from FILTERPRICE_RANGE at index 0 and PRICE_INDEX_HIGH, and
		// priceStartObj is set to the same indexes below.
		mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
		mSearchParam.HighestPrice = HotelConstants.FILTERPRICE_RANGE[m_highindex];
		mSearchParam.StarCode = "-1";
		setStarSelectedStatesByCode(mSearchParam.StarCode);
						
		priceStartObj.setLowindex(m_lowindex);
		priceStartObj.setHighindex(m_highindex);
		priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
		// Dropping this key stops price and star from being listed as a selected filter.
		if (filterListKeyStr.contains("priceStartObj")) {
			filterListKeyStr.remove("priceStartObj");
		}
	}
	/**
	 *
	 * @param regionResult
	 *            查询目的地的结果信息
	 */
	private void onDestinationCorrectItemClick(RegionResult regionResult) {
		// 重设目的地纠错
		clearCommonSearchParams();
		// These clears run before handRegionResult because that call refills mKeyWordInfo,
		// mAreaInfos and leftInfos; clearing afterwards would wipe the new destination.
		clearKeyWordInfo();
		clearNewFastFilterParams();
		clearHotelSortType();
		clearHotelBrand();
		clearHotelAreaInfo();
		handRegionResult(regionResult);

		//根据地点重置搜索框
		initKeyWordSearchForList();
		// 纠错之后，重新加载价格范围
		HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(),
				priceRangeInfoListResponse);
		clearHotelPriceStarLevel();
		setStartLevelPrice();

		setSortUIByIsShowDistance();

		resetBottomAreaIcon();
		resetBottomFilterIcon();

		// 清除旧的酒店列表
		if (null != mSearchResponse && null != mSearchResponse.HotelList) {
			// Old results are cleared before the new request so the previous destination's hotels
			// are not shown.
			mSearchResponse.HotelList.clear();
		}
		productRequest();
		HotelSearchUtils.saveSelectCity(this, 0, JSON.toJSONString(regionResult));
		downLoadAdsFromOneCity(mSearchParam.CityName, mSearchParam.CityID);
	}

	/**
	 * 处理查询目的地回执
	 *
	 * @param regionResult
	 */
	private void handRegionResult(RegionResult regionResult) {

		if (regionResult != null) {
			int regionType = regionResult.regionType;
			switch (regionType) {
				//当前位置
				case -99999:
					String cityName = BDLocationManager.getInstance().mCityName;
					if (TextUtils.isEmpty(cityName)) {
						cityName = CityDataUtil.retriveCityName(this,
								BDLocationManager.getInstance().getAddressName());
					}
					String cityId = CityDataUtil.retriveCityIdByCityName(this,
							cityName);
					mSearchParam.CityName = cityName;
					mSearchParam.CityID = cityId;

					if(!TextUtils.isEmpty(mSearchParam.CityName)){
						// When the city name is empty the Hong Kong or Macao flag keeps its old
						// value, and the coordinate conversion below uses that old value.
						m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
					}

					GPSPoint convertBaidu2GPS=HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
					// If the conversion returns null, the previous Latitude and Longitude stay in
					// the search parameters.
					if(convertBaidu2GPS!=null){
						mSearchParam.Latitude=convertBaidu2GPS.getLatitude();
						mSearchParam.Longitude=convertBaidu2GPS.getLongitude();
					}

					// A location search starts again from page 0 with 20 hotels per page and
					// leaves pin mode.
					mSearchParam.SearchType = 1;
					mSearchParam.PageIndex = 0;
					mSearchParam.PageSize = 20;
					mSearchParam.isPinMode=false;

					break;
				//当前定位城市
				case 0:
					mSearchParam.CityName = regionResult.regionNameCn;
					mSearchParam.CityID = regionResult.regionId;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 12:
				case 13:
					// Type 11 and any unlisted type fall to default and leave the city and keyword
					// unchanged.
					handRegionResultOfDestinationCorrect(regionResult, regionType);
					break;
				default:
					break;
			}
			// 当前城市id偶然为空
			if (TextUtils.isEmpty(mSearchParam.CityID)) {
				mSearchParam.CityID = CityDataUtil.retriveCityIdByCityName(this,
						mSearchParam.CityName);
			}
			handleHeadPic();
		}

	}

	/**
	 * 目的地纠错-处理查询目的地回执
	 *
	 * @param regionResult
	 * @param regionType
	 */
	private void handRegionResultOfDestinationCorrect(RegionResult regionResult, int regionType) {
		mSearchParam.CityName = regionResult.parentNameCn;
		mSearchParam.CityID = regionResult.parentId;
		// With an empty region name no keyword is built, and mKeyWordInfo stays as the earlier
		// clear left it.
		if (!(TextUtils.isEmpty(regionResult.regionNameCn))) {
			buildKeywordInfoFromRegionResult(regionResult, regionType);
		}
	}

	/**
	 * 创建关键字信息
	 *
	 * @param regionResult
	 */
	private void buildKeywordInfoFromRegionResult(RegionResult regionResult, int regionType) {
		// mKeyWordInfo is used without a null check, so it must exist before any destination
		// correction.
		mKeyWordInfo.setName(regionResult.regionNameCn);
		mKeyWordInfo.setId(regionResult.regionId);
		mKeyWordInfo.setAreaType(regionType + "");
		// Types 1 and 3 become keyword type 10 plus a filter only when filterType is positive;
		// types 12 and 13 always build the filter. No other type reaches here.
		switch (regionType) {
			case 1:
				mKeyWordInfo.setKeywordtype("行政区");
				if (regionResult.filterType > 0) {
					mKeyWordInfo.setType(10);
					buildHotelFilterInfoFromRegionResult(regionResult);
				} else {
					mKeyWordInfo.setType(6);
				}
				break;
			case 2:
				mKeyWordInfo.setType(4);
				break;
			case 3:
				if (regionResult.filterType > 0) {
					mKeyWordInfo.setType(10);
					buildHotelFilterInfoFromRegionResult(regionResult);
				} else {
					mKeyWordInfo.setType(3);
				}
				break;
			case 4:
				mKeyWordInfo.setType(9);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				mKeyWordInfo.setType(999);
				break;
			case 12:
				mKeyWordInfo.setType(5);
				buildHotelFilterInfoFromRegionResult(regionResult);
				break;
			case 13:
				mKeyWordInfo.setType(13);

				buildHotelFilterInfoFromRegionResult(regionResult);
				break;
		}
		mSearchParam.setKeywordPara(mKeyWordInfo);
	}


	/**
	 * 根据查询目的地回执信息，创建快速筛选信息
	 */
	private void buildHotelFilterInfoFromRegionResult(RegionResult regionResult){
		try{
			HotelFilterInfo hotelFilterInfo = new HotelFilterInfo();
			hotelFilterInfo.nameCn = regionResult.regionNameCn;
			// Type 13 stores its region type as the filter type id, while every other type stores
			// filterType.
			if(regionResult.regionType == 13){
				hotelFilterInfo.typeId = regionResult.regionType;
			}else{
				hotelFilterInfo.typeId = regionResult.filterType;
			}

			hotelFilterInfo.id = regionResult.filterId;
			// When filterType is not positive, the filter only rides on the keyword tag and is
			// never added to leftInfos or mAreaInfos.
			if (regionResult.filterType > 0) {
				if(regionResult.regionType == 12 || regionResult.regionType == 13){

					//右上角标题
					hotelFilterInfo.showPosition = 3;

					if (leftInfos == null) {
						leftInfos = new ArrayList<HotelFilterInfo>();
					}
					leftInfos.add(hotelFilterInfo.getSelf());


				}else {
					//酒店标签
					hotelFilterInfo.showPosition = 4;


					HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
					info.setName(hotelFilterInfo.getNameCn());
					info.setParentName(hotelFilterInfo.getParentTypeName());

					info.setTag(hotelFilterInfo.getSelf());

					if (mAreaInfos == null) {
						mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
					}

					// Only one area filter is kept, the new one replacing all earlier ones, and
					// the recall radius goes back to 0.
					mAreaInfos.clear();

					if(mSearchResponse != null){
						mSearchResponse.setRecallRadius(0);
					}

					mAreaInfos.add(info);
				}

			}
			mKeyWordInfo.setTag(hotelFilterInfo);
			mKeyWordInfo.setFilter(regionResult.filterType > 0);
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * 是否展示目的地纠错信息
	 * @return
	 */
	private boolean isDestinationCorrect() {
		// This is true only when the response holds at least one correction item.
		if (mSearchResponse != null
				&& mSearchResponse.destinationCorrectInfo != null
				&& mSearchResponse.destinationCorrectInfo.correctItems != null
				&& mSearchResponse.destinationCorrectInfo.correctItems.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化目的地纠错view
	 * 目的地纠错列表之上的view
	 */
	private void initDestinationCorrectView() {
		// The view is inflated with no parent, so the root layout parameters from XML are not
		// applied until a parent adds it.
		mDestinationErrorHeaderLayout = (LinearLayout)LayoutInflater
				.from(this)
				.inflate(
						R.layout.hotel_list_destination_error_header, null);
		mDestinationErrorTipV = (TextView)mDestinationErrorHeaderLayout.findViewById(R.id.hotel_list_des_error_tip);
		mDestinationCorrectListV = (MaxHeightListView)mDestinationErrorHeaderLayout.findViewById(R.id.hotel_list_des_correct_list);
	}

	/**
	 * 初始化目的地纠错提示view
	 * 无匹配酒店纠错列表
	 */
	private void initDestinationCorrectTip(){
		desCorrectView = (LinearLayout)LayoutInflater
				.from(this)
				.inflate(
						R.layout.hotel_list_des_correct_1_location_tip, null);
		desCorrectCityView = (TextView)desCorrectView.findViewById(R.id.hotel_list_original_city_search_tip);
		desCorrectCityNearbyTip = (TextView)desCorrectView.findViewById(R.id.hotel_list_des_correct_city_search_tip);
	}

	/*
	无匹配酒店的时候，显示已选的筛选标签，点击标签可删除
	 */
	public void showSelectedFilterTag(CheckableFlowLayout hotel_list_no_result_tag_folow) {
		int screenWidth = HotelUtils.getScreenWidth();
		// Each side gets 10% of the screen width; on a 1080 px screen that is 108 px each side,
		// leaving 864 px for the tags. Margins are in pixels.
		int margin = (int) (0.1 * screenWidth);
		RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		flowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		flowParams.addRule(RelativeLayout.BELOW, R.id
				.hotel_list_noresult_text);
		flowParams.leftMargin = margin;
		flowParams.rightMargin = margin;
		flowParams.topMargin = 40;
		flowParams.bottomMargin = 16;
		hotel_list_no_result_tag_folow.setLayoutParams(flowParams);
		HotelListFilterTagAdapter hotelListFilterTagAdapter = new HotelListFilterTagAdapter(
				objFilterList, this);
		hotel_list_no_result_tag_folow
				.setAdapter(hotelListFilterTagAdapter);
		hotel_list_no_result_tag_folow
				.setOnTagClickListener(new CheckableFlowLayout
						.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						MVTTools.recordClickEvent("hotelListPage", "filterdelete");
						// The bounds check keeps getItem from going past the tag list when the
						// list has changed since layout.
						if (objFilterList != null && position >= 0 && objFilterList
								.size() > position) {
							Object obj = hotelListFilterTagAdapter.getItem(position);
							deleteFilterTagAndRefresh(obj, hotelListFilterTagAdapter);
						}
						return false;
					}
				});
	}

	/*
		删除标签，并刷新数据
	 */
	public void deleteFilterTagAndRefresh(Object obj,
										  HotelListFilterTagAdapter hotelListFilterTagAdapter) {
		if (obj != null) {
			// The tag is removed from the shared objFilterList first, so the adapter shows the
			// shorter list when notified.
			objFilterList.remove(obj);
			hotelListFilterTagAdapter.notifyDataChanged();
			if (obj instanceof FilterTagType) {
				FilterTagType filterTagType = (FilterTagType) obj;
				// Type 0 is a left filter, 1 an area and 3 a promotion; any other type is only
				// removed from the tag list.
				switch (filterTagType.getType()) {
					case 0:
						// leftInfos is used without a null check on this path.
						leftInfos.remove(filterTagType.getObj());
						//清除关键字品牌
						if (mKeyWordInfo != null && mKeyWordInfo.hasBrandFilterTag()) {
							mSearchParam.setHotelBrandID("");
							mKeyWordInfo.clear();
							mHotelKeywordTv.setText("");
						}
						if (null != mFastFilterHotBrandSelectedIns) {
							if (mFastFilterHotBrandSelectedIns.remove(filterTagType.getObj())) {
								setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
							}
						}

						if (null != mFastFilterPromotionSelectedIns) {
							HotelFilterInfo delInfo = (HotelFilterInfo) filterTagType.getObj();
							// Removing from the list inside the for-each is only allowed because
							// the loop breaks right after it; without the break the next iteration
							// throws ConcurrentModificationException. Only the first match on
							// typeId, id and nameCn is removed.
							for (HotelFilterInfo filterInfo : mFastFilterPromotionSelectedIns) {
								// 如果当前的是快速过滤里面选择的，则设置下快速过滤的样式
								if (delInfo.getTypeId() == filterInfo.getTypeId() && delInfo.
										getId() == filterInfo.getId() && delInfo.getNameCn().equals(filterInfo.getNameCn())) {
									mFastFilterPromotionSelectedIns.remove(filterInfo);
									setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
									break;
								}
							}
						}
						if(filterPreference != null && HotelFilterUtils
								.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)){
							// 更新筛选项的偏好
							setFastFilterPreferenceSelected(false);
						}
						//重置状态
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						checkHotelFastFilterToolSelected(mHotelFastFilterToolData, leftInfos);
						break;
					case 1:
						HotelSearchChildDataInfo areaInfo =
								(HotelSearchChildDataInfo)
										filterTagType.getObj();
						// A tag with id 2001 keeps pin mode and the keyword; any other area tag
						// ends pin mode and clears a matching area keyword.
						if (areaInfo.getTag() != null && ((HotelFilterInfo) areaInfo
								.getTag()).getId() != 2001) {
							mSearchParam.isPinMode=false;
							//清除关键字
							if (mKeyWordInfo != null && mKeyWordInfo.hasAreaFilterTag()) {
								mKeyWordInfo.clear();
								mHotelKeywordTv.setText("");
							}
						}
						mAreaInfos.remove(areaInfo);
						if (mSearchResponse != null) {
							mSearchResponse.setRecallRadius(0);
						}
						//重置状态
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						break;
					case 3:
						if (null != mFastFilterPromotionSelectedIns) {
							if (mFastFilterPromotionSelectedIns.remove(filterTagType.getObj())) {
								setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
							}
						}
						resetBottomFilterIcon();
						break;
				}
			} else if (obj instanceof String) {
				m_lowindex = 0;
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
				mPriceRangeData = null;
				mSearchParam.LowestPrice = 0;
				mSearchParam.HighestPrice = 0;
				priceStartObj.setLowindex(m_lowindex);
				priceStartObj.setHighindex(m_highindex);
				if(filterPreference != null && HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, true)){
					setFastFilterPreferenceSelected(false);
				}
			} else if (obj instanceof Integer) {
				// The Integer tag is an index into m_starStates, and it must be in 0..4 to match
				// STAT_CODE_VALUES.
				HotelSearchUtils.m_starStates[(Integer) obj] = false;
				String starCode = "";
				// The star code is rebuilt from the first five star states in STAT_CODE_VALUES
				// order, joined by commas; for example, states false,true,false,true,false give
				// "12,4", and no state set gives "-1".
				for (int p = 0; p < 5; p++) {
					if (HotelSearchUtils.m_starStates[p]) {
						if (starCode.equals("")) {
							starCode += STAT_CODE_VALUES[p];
						} else {
							starCode += "," + STAT_CODE_VALUES[p];
						}
					}
				}
				if (starCode.equals("")) {
					starCode = "-1";
				}
				if(filterPreference != null && HotelFilterUtils.isStarConflict(filterPreference.starcode, starCode, true)){
					setFastFilterPreferenceSelected(false);
				}
				mSearchParam.StarCode = starCode;
				priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
			} else if (obj instanceof HotelKeyword) {
				clearHotelKeyword();
			}
			//保存价格星级记录
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex,
					m_highindex, mPriceRangeData);
			//刷新价格星级状态
			setPriceRangeRedpot(mSearchParam.LowestPrice,
					mSearchParam.HighestPrice, HotelSearchUtils.m_starStates);
		}

		//清除本地酒店数据
		clearLocalHotelData();
		// The list starts from the top again because the old hotel data was dropped.
		m_old_hotelListSelection = 0;
		//刷新数据
		productRequest();
	}
	/*
	如果有达人推荐，则显示简版达人推荐
	 */
	private void showSimpleRecommend(){
		View linearlayout_hotel_list_header_recommend = this.findViewById(R.id.linearlayout_hotel_list_header_recommend);
		// mSearchResponse must be non-null here, and only talent type 2 with at least one
		// recommendation shows the header, using the first one.
		if(mSearchResponse.talentRecType == 2 && mSearchResponse
				.talentRecommends != null && mSearchResponse.talentRecommends.size() > 0){
			linearlayout_hotel_list_header_recommend.setVisibility(View.VISIBLE);
			talentRecommendSimple = mSearchResponse.talentRecommends.get(0);
			TextView tv_listheader_recommend_name = (TextView)this.findViewById(R.id.tv_listheader_recommend_name);
			tv_listheader_recommend_name.setText(talentRecommendSimple.getThemeName());
			View tv_listheader_recommend_searchlist = this.findViewById(R.id
					.tv_listheader_recommend_searchlist);
			if(this instanceof View.OnClickListener){
				tv_listheader_recommend_searchlist.setOnClickListener(new OnClickListenerAgent
						(this,"com.velralio.android.hotel"));
			}else {
				tv_listheader_recommend_searchlist.setOnClickListener(this);
			}
		}else{
			linearlayout_hotel_list_header_recommend.setVisibility(View.GONE);
		}
	}
	/*
	跳转到达人推荐列表
	 */
	private void navigateToTalentRecommendList(int themeId,String themeName){
		List<Integer> talentRecomendIds = new
				ArrayList<Integer>();
		talentRecomendIds.add(themeId);

		Intent dataIntent = new Intent(NewHotelListActivity.this,
				HotelListTalentRecommendActivity.class);
		dataIntent.putExtra("HotelSearchParamToTalentRecommend",
				mSearchParam);
		dataIntent.putExtra("themeName", themeName);
		dataIntent.putExtra("themeId",
				themeId);
		// Only the most recently added area filter is passed on.
		if (null != mAreaInfos && mAreaInfos.size() > 0) {
			dataIntent.putExtra("hotelfilterinfo_area",
					mAreaInfos.get(mAreaInfos.size() - 1));
		}
		dataIntent.putExtra("keywordinfo",
				mKeyWordInfo);
		dataIntent.putExtra("search_type",
				mSearchParam.SearchType);
		dataIntent.putExtra("highindex", m_highindex);
		dataIntent.putExtra("lowindex", m_lowindex);
		dataIntent.putExtra("curSortType", m_curSortType);
		dataIntent.putExtra("hotelfilterinfo_left", HotelFilterUtils
				.hotelFilterToGroup(leftInfos));
		dataIntent.putExtra(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
		dataIntent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
		dataIntent.putIntegerArrayListExtra("talentRecomendIds", (ArrayList) talentRecomendIds);
		startActivity(dataIntent);

	}

    /**
     * More pages exist only while the reported total exceeds the loaded list size: a total of 50
     * with 20 loaded gives true, and a total of 0 or a null response gives false.
     */
    protected boolean hasMoreItems()
    {

        boolean hasMoreItems = mSearchResponse != null 
                && mSearchResponse.getHotelList() != null
                && mSearchResponse.getHotelCount() > 0
                && mSearchResponse.getHotelCount() - mSearchResponse.HotelList.size() > 0;

        return hasMoreItems;
    }//一级商圈数据集合
    
    /**
     * Sort type 1234 always counts as nearby. Sort type 2 counts only with the distance flag set,
     * a non-null response and recall search type 3 or 0.
     */
    private boolean isNearbySortHotel()
    {
        boolean isNearbySortHotel = false;
        if (m_curSortType == 1234)
        {
            isNearbySortHotel = true;
        }
        else if (mSearchResponse != null && m_curSortType == 2
                && HotelConstants.isDistanceEnabledIn937
                && (mSearchResponse.getRecallSearchType() == 3
                || mSearchResponse.getRecallSearchType() == 0))
        {
            isNearbySortHotel = true;
        }
        return isNearbySortHotel;
    }
    
    /**
     * Re-runs the search under the current sort type, starting from an empty list at the top.
     */
    private void sortHotelList()
    {

        // Old results and the saved scroll position are dropped first, so the new request never
        // appends to the previous order.
        clearLocalHotelData();
        m_old_hotelListSelection = 0;

        if (HotelConstants.isDistanceEnabledIn937)
        {
            // This check reads the previous OrderBy, so it has to run before OrderBy is
            // overwritten below.
            if (m_curSortType == 0 && mSearchParam.OrderBy == 2)
            {
                mSearchParam.setSearchType(0); // 从按距离排序切换回默认时不带经纬度
            }
        }
        else
        {
            if (m_curSortType == 0 && mSearchParam.OrderBy == 2)
            {
                mSearchParam.setSearchType(0); // 从按距离排序切换回默认时不带经纬度
            }
        }

        mSearchParam.OrderBy = m_curSortType;

        // Nearby sorting clears the name, area and free-text filters and forces OrderBy to 2, even
        // when the sort type was 1234.
        if (isNearbySortHotel())
        {
            // 按照距离排序
            mSearchParam.HotelName = "";
            mSearchParam.AreaName = "";
            mSearchParam.IntelligentSearchText = "";
            mSearchParam.OrderBy = 2;
            mSearchParam.setSearchType(1);
            GPSPoint point = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,
                    m_isHangKongOrMacao);
            // With no location, Latitude and Longitude keep whatever values they already held.
            if (point != null)
            {
                mSearchParam.Latitude = point.getLatitude();
                mSearchParam.Longitude = point.getLongitude();
            }
            mSearchParam.IsAroundSale = false;
            mSearchParam.isPinMode = false;
        }

        productRequest();
    }

    /**
     * Opens details for a tapped list item; position is also used in the recommended-hotel event.
     */
    private void navigate2Details(int position, HotelListItem item)
    {
        Intent intent = new Intent(NewHotelListActivity.this, HotelDetailsActivity.class);
        setCommonIntentData2Details(intent, item);
        setDistanceBusinessIntentData(intent, item, false);

        // Preference filters are forwarded only when a preference type is set.
        if (preferenceType != 0 && filterPreference != null)
        {
            intent.putExtra("filterPreference", filterPreference);
        }
        intent.putExtra("trafficInfo", item.getTrafficInfo());
        intent.putExtra("isSearchHourRoom", item.isShowHourPrice());
        intent.putExtra("selectedRoomtypeFilterlist",
                (ArrayList) HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));
        // Only the first non-null ranking entry is sent; the break stops after it.
        List<RankingListInfo> list = item.getRankList();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                RankingListInfo info = list.get(i);
                if (info != null)
                {
                    HotelRankListInfo rankListInfo = new HotelRankListInfo();
                    rankListInfo.setRankListId(info.getId());
                    rankListInfo.setLevel(info.getLevel());
                    rankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", rankListInfo);
                    break;
                }
            }
        }

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        if (item.isHasFavorited())
        {
            MVTTools.recordClickEvent("hotelListPage", "collect");
        }
        if (HotelConstants.isClickMapToHotelDetail)
        {
            MVTTools.recordClickEvent("hotelListPage", "hotelitem");
            MVTTools.setIF("12257");
        }
        else if (item.isRecommendHotel())
        {// 附近推荐酒店
            MVTTools.setIF("11015");
            MVTTools.recordClickEvent("hotelListPage", "nearbyrecommendhotel");
            InfoEvent event = new InfoEvent();
            // hsn is position minus the loaded list size: with 20 loaded hotels, position 22
            // records 2.
            event.put("hsn", position - mSearchResponse.HotelList.size());
            MVTTools.recordInfoEvent("hotelListPage", "nearbyrecommendhotel", event);
        }
        else
        {
            recordHotelItemclickEvent(item);
        }
        // Request code 6 is shared by both detail launches.
        startActivityForResult(intent, ACTIVITY_HOTLE_DETAILS);
    }
    
    /**
     * Variant for recommended hotels: it passes true for the distance data, marks
     * isFromShowRecommend and always records the plain item click.
     */
    private void navigate2Details(HotelListItem item)
    {
        Intent intent = new Intent(NewHotelListActivity.this, HotelDetailsActivity.class);
        setCommonIntentData2Details(intent, item);
        setDistanceBusinessIntentData(intent, item, true);
       
        intent.putExtra("isFromShowRecommend", true);
        intent.putExtra("trafficInfo", item.getTrafficInfo());
        List<RankingListInfo> list = item.getRankList();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                RankingListInfo info = list.get(i);
                if (info != null)
                {
                    HotelRankListInfo rankListInfo = new HotelRankListInfo();
                    rankListInfo.setRankListId(info.getId());
                    rankListInfo.setLevel(info.getLevel());
                    rankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", rankListInfo);
                    break;
                }
            }
        }

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        recordHotelItemclickEvent(item);
        startActivityForResult(intent, ACTIVITY_HOTLE_DETAILS);
    }
    
    /**
     * Copies the search context into the intent. This mutates mSearchParam.pageOpenEvent, and
     * mSearchResponse must be non-null.
     */
    private void setCommonIntentData2Details(Intent intent ,HotelListItem item){
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // pageOpenEvent is set on mSearchParam before it is copied into param and before
        // mSearchParam is put into the intent, so both carry the same value.
        if (mSearchParam.Filter == 1)
        {// 标识我的NAVI 轨迹中的 优惠 酒店列表
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
        }
        else
        {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
        }
        param.pageOpenEvent = mSearchParam.pageOpenEvent;
        param.CityName = mSearchParam.CityName;
        param.CityID = mSearchParam.CityID;
        param.CheckInDate = mSearchParam.CheckInDate;
        param.CheckOutDate = mSearchParam.CheckOutDate;
        param.SearchTraceID = mSearchParam.SearchTraceID;
        param.IsUnsigned = item.isUnsigned();
        param.HotelId = item.getHotelId();
        
        param.IsAroundSale = item.isIsAroundSale();
        
        if (User.getInstance().isLogin())
        {
            param.CardNo = User.getInstance().getCardNo();
        }
        HighDiscountItem tempItem = item.getHighestDiscount();
        if (tempItem != null)
        {
            param.highestDiscountId = tempItem.getId();
        }
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        // Only the last entry of the area list is passed on.
        if (mAreaInfos != null && mAreaInfos.size() > 0)
        {
            intent.putExtra("hotelfilterinfo_area", mAreaInfos.get(mAreaInfos.size() - 1));
        }
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", mSearchParam.SearchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", HotelFilterUtils.hotelFilterToGroup(leftInfos));
        intent.putExtra("HotelInfoRequestParam", param);

        intent.putExtra("hasHongbao", mSearchResponse.isHasHongbao());
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        // Filter 1 maps to entrance 1001; every other filter maps to 1003.
        intent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
        intent.putExtra("kanJiaContent", strKanJiaWuZheContent);
        // 透传启动本页面时带入的H5渠道
        String channelId = getIntent().getStringExtra("orderH5channel");
        // The channel is forwarded only when non-empty.
        if (!HotelUtils.isEmptyString(channelId))
        {
            intent.putExtra("orderH5channel", channelId);
        }
        if (isNeedShowLocation())
        {
            String areaPoiContent = HotelSearchUtils.getHotelAreaDistance(mSearchResponse, item, mSearchParam,
                    mKeyWordInfo, mAreaInfos, 0);
            intent.putExtra("isShowAreaNear", areaPoiContent);
        }
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer rows report id -1 and are ignored, as are clicks from any other list.
		if (id == -1 || parent != mListView) {
			return;
		}
		// 计算真实的位置(添加了headerView)
		int hc = mListView.getHeaderViewsCount(); 
		// Adapter positions exclude headers: with 2 headers, list position 5 becomes adapter
		// position 3.
		if (hc > 0) {
			position -= hc;
		}
		int viewType = m_baseAdapter.getItemViewType(position);
		
		switch (viewType)
		{
			// Rows of view type 4 do not open details.
			case 4:
                return;
			case 1:
                MVTTools.setIF("13348");
                MVTTools.recordClickEvent("hotelListPage", "besthotel");
                navigate2Details(position, mSearchResponse.getPraiseHotelTop1());
				break;
			default:
				// Maps the adapter row to an index in the hotel list; out-of-range results are
				// dropped.
				position = m_baseAdapter.calculateRealPosition(position);//获取集合中item的位置
				if(position < 0 || position >= mSearchResponse.getHotelList().size()){
					return;
				}
				HotelListItem item = mSearchResponse.getHotelList().get(position);
				navigate2Details(position, item); //即: 跳转到酒店详情界面
				break;
		}
	}

    @Override
    public void onClick(View v) {
        // While the window is locked every click on this page is ignored, including the back
        // button.
        if(isWindowLocked()){
            return;
        }
        // Only the city picker uses this shared Intent; the other branches build their own.
        Intent intent;//常用Intent
        switch (v.getId()) {
            case R.id.common_head_back://返回
                back();
                break;
            case R.id.hotel_history:
                Intent historyIntent = new Intent(NewHotelListActivity.this, HotelHistoryListActivity.class);
                // The check-in and check-out dates are passed as epoch milliseconds, not as Date
                // objects.
                historyIntent.putExtra("cityid", mSearchParam.CityID);
                historyIntent.putExtra("checkindate", mSearchParam.CheckInDate.getTime());
                historyIntent.putExtra("checkoutdate", mSearchParam.CheckOutDate.getTime());
                historyIntent.putExtra("hotels", (Serializable) mSearchResponse.HotelList);
                historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID, mSearchParam.getSearchTraceID());
                startActivity(historyIntent);
                MVTTools.recordClickEvent("hotelListPage", "onelastglance");
                MVTTools.setIF("13024");
                break;
            case R.id.hotel_list_extra_return:
                //设置隐藏
                mHotelExtraEntranceIv.setVisibility(View.GONE);
                ArrayList<String> desList;
                // The popup needs at least two strings: the first is the title and the second the
                // description. With fewer, nothing is shown, but the entrance icon stays hidden.
                if ((desList = newResult.getEnhanceCouponBannerDes()) != null && desList.size() > 1) {
                    vipPopupWindow.setHotelExtraTittle(desList.get(0))
                            .setHotelExtraDes(desList.get(1))
                            .isShowButton(newResult.getEnHanceCouponTipType() == 1)
                            .setReturnListener(new HotelExtraReutrnListener() {
                                @Override
                                public void onVipRefresh() {
                                    clearLocalHotelData();
                                    productRequest();
                                }

                                @Override
                                public void onVipDismiss() {
                                    // On dismiss, the entrance icon comes back only when there is
                                    // a result whose tip type is not 2.
                                    if (newResult == null) {
                                        mHotelExtraEntranceIv.setVisibility(View.GONE);
                                    } else if (newResult.getEnHanceCouponTipType() == 2)
                                        mHotelExtraEntranceIv.setVisibility(View.GONE);
                                    else
                                        mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onReqExtraReturn() {
                                    if (!User.getInstance().isLogin()) {
                                        Intent intent = new Intent(NewHotelListActivity.this, LoginActivity.class);
                                        // Request code 8 marks a return from login in
                                        // onActivityResult. The other codes here are 3 for keyword
                                        // search, 4 for the date picker and 1 for the city picker.
                                        startActivityForResult(intent, 8);
                                    } else {
                                        requestBonusForEnhanceCouponActivity();
                                    }
                                    MVTTools.recordClickEvent("hotelListPage", "getpromotion");
                                }
                            }).displayHotelExtra();
                }
                // Clears the global flag, so the automatic display is treated as not yet shown.
                HotelConstants.hasShowHotelExtraAuto = false;
                MVTTools.recordClickEvent("hotelListPage", "promotionLiMao");
                break;
            case R.id.hotel_new_coustomer_login:
            case R.id.hotel_tequan_new_customer_btn:
                if (isZhiwang)
                    MVTTools.recordClickEvent("hotellistZhiWang", "loginHotellist");
                gotoLogin();
                MVTTools.recordClickEvent("hotelListPage", "xinkelogin1");
                break;
            case R.id.hotel_list_tequan_close_btn:
                clickProcessOfTeQuanCloseBtn();
                break;
            case R.id.hotel_list_tequan_check:
                clickProcessOfTeQuanCheckBtn();
                break;
            case R.id.hotel_list_back_home_change_destination:
                back2HomeAndChooseWhat(0);
                break;
            case R.id.hotel_list_current_city_change_close:
                isShowCurrentCityChange = false;
                currentCityChangeLayout.setVisibility(View.GONE);
                break;
            case R.id.common_head_map: // "切换到地图浏览"
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                hotelsToMapAnimation();
                break;
            case R.id.returnTop:
                returnTop.setVisibility(View.GONE);
                mListView.setSelection(0);
                // The header banners are restored only if scrolling had hidden them. Each banner
                // needs its own show flag and also its can-show flag, which the close buttons
                // clear.
                if (isHeaderHide) {
                    showHeader();
                    if (bNeedShowLocation) {
                        mhotelLocationLayout.setVisibility(View.VISIBLE);
                    }
                    if (isShowCurrentCityChange) {
                        currentCityChangeLayout.setVisibility(View.VISIBLE);
                    }
                    if (isShowNewCustomerHongbao && isCanShowNewCousTomer) {
                        // The new-customer banner stays hidden while the privilege list is shown
                        // or a user is logged in.
                        if (!isShowTeQuan && !User.getInstance().isLogin())
                            new_customer_hongbao.setVisibility(View.VISIBLE);
                    }
                    if (isShowDanDanYouJiang && isCanShowTeQuanBanner) {
                        layoutDanDanYouJiang.setVisibility(View.VISIBLE);
                    }
                    if (isShowKanJiaWuZhe && isCanShowTeQuanBanner) {
                        layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
                    }
                    if (isShowTeQuan && isCanShowTeQuanBanner) {
                        layoutTeQuan.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.hotel_list_map_mylocation:
                // Without fine-location permission, this asks with request code 2 and returns
                // early. The location is not shown and no click event is recorded.
                if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", 2,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                    return;
                }
                ShowMyLocation();
                MVTTools.recordClickEvent("hotelListPage", "currentlocation");
                break;
            case R.id.hotel_list_searchet://搜索框
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                containerTextFour.setSelected(true);
                Intent searchIntent = new Intent(this, HotelSearchKeyWordSelectActivity.class);
                searchIntent.putExtra("city_name", mSearchParam.CityName);
                searchIntent.putExtra("city_id", mSearchParam.CityID);
                searchIntent.putExtra("isfadeout", true);
                searchIntent.putExtra("keyword_object", mKeyWordInfo);
                searchIntent.putExtra("HotelSearchParam", mSearchParam);
                searchIntent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelSearchKeyWord.getStrEntraceId());
                searchIntent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelSearchKeyWord.getStrActivityId());
                startActivityForResult(searchIntent, ACTIVITY_KEYWORD_SELECT);
                HotelUtils.slideUpIn(this);
                MVTTools.recordClickEvent("hotelListPage", "searccurrentlocationhbar");
                break;
            case R.id.hotellist_datelayout:
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                Bundle b = new Bundle();
                HotelDatepickerParam value = new HotelDatepickerParam();
                value.checkInDate = mSearchParam.CheckInDate;
                value.checkOutDate = mSearchParam.CheckOutDate;
                value.startDate = DateTimeUtils.getCurrentDateTime();
                // The date picker lets the user choose up to 90 days from today.
                value.dateRange = 90;
                value.currentCityType = 0;
                b.putSerializable("HotelDatepickerParam", value);
                myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class, b, ACTIVITY_SELECT_CHECKIN_CHECKOUT);
                MVTTools.recordClickEvent("hotelListPage", "checkincheckout");
                break;
            //蛋蛋有奖(老用户)==================start
            case R.id.hotel_tequan_list_dandan_close_btn:
                clickProcessOfDanDanYouJiangCloseBtn();
                break;

            case R.id.hotel_tequan_dandan_btn:
                clickProcessOfDanDanYouJiangCheckBtn();
                break;
            //蛋蛋有奖(老用户)=================end
            //砍价5折=========start
            case R.id.hotel_tequan_list_kanjian_close_btn:
                clickProcessOfKanJiaCloseBtn();
                break;

            case R.id.hotel_tequan_list_kanjian_btn:
                // The bargain content is loaded lazily: the first tap requests it, and later taps
                // open the dialog directly.
                if(com.velralio.hotel.utils.StringUtils.isEmpty(strKanJiaWuZheContent)){
                    requestContentResourceOfKanJia(true);
                }else{
                    clickProcessOfKanJiaCheckBtn();
                }
                break;
            //砍价5折===========end
            //新客有奖
            case R.id.hotel_tequan_list_xinkeyouli_close_btn:
                clickProcessOfNewCousTomerCloseBtn();
                break;
            //信用住=====start
            case R.id.hotel_tequan_list_xinyongzhu_close_btn:
                clickProcessOfXinYongZhuCloseBtn();
                break;
            case R.id.hotel_xinyongzhu_btn:
                // Both the result and its credit info must be present. Only the two channel ids
                // below start a request; any other id does nothing.
                if (newResult != null && newResult.getCreditFlashLiveIns() != null) {
                    String type = newResult.getCreditFlashLiveIns().getChannelId();
                    if (type.equals("dumiao_dumiaopay")) {
                        MVTTools.recordClickEvent("hotelListPage", "opendumiao");
                        requestTrustApplyUrl();
                    } else if (type.equals("ious_iouspay")) {
                        MVTTools.recordClickEvent("hotelListPage", "opennaquhua");
                        requestNaQvHuaUrl();
                    }
                }
                break;
            case R.id.hotel_list_prepay_five_discount:
                redirectToAdvPage();
                break;
            case R.id.hotel_list_prepay_five_discount_close:
                findViewById(R.id.rl_hotel_list_prepay_five_discount).setVisibility(View.GONE);
                MVTTools.recordClickEvent("hotelListPage", "discount");
                break;
            case R.id.tv_listheader_recommend_searchlist:
                navigateToTalentRecommendList(talentRecommendSimple.getThemeId(), talentRecommendSimple.getThemeName());
                break;
            case R.id.hotel_list_location_rd:
                // Leaving pin mode turns the search back into a plain one. The paging, area and
                // hotel name, recall radius, search type and coordinates are all reset before
                // productRequest, so the new request goes out with the reset values.
                if (mSearchParam.isPinMode) {
                    clearLocalHotelData();
                    // The search restarts at the first page, with 20 hotels per page.
                    mSearchParam.PageIndex = 0;
                    mSearchParam.PageSize = 20;
                    mSearchParam.AreaName = ""; //经纬度模式重置搜索条件
                    mSearchParam.HotelName = ""; //经纬度模式重置搜索条件
                    if (mSearchResponse != null) {
                        mSearchResponse.setRecallRadius(0);
                    }
                    mSearchParam.SearchType = 0; //重置搜索类型
                    mSearchParam.Latitude = 0; //重置经纬度
                    mSearchParam.Longitude = 0;//重置经纬度
                    mSearchParam.isPinMode = false; //重置经纬度模式标记
                    clearHotelSortType();
                    productRequest();
                    setSortIconRedpot();
                    mhotelLocationLayout.setVisibility(View.GONE);
                } else if (ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    checkLocationIsChange();
                } else {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", 1,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                }
                break;
            case R.id.hotel_list_filter_container_four:
                // The tab works as a toggle. Tapping it while its own panel is open closes the
                // panel. Tapping it while another panel is open closes that panel first, so two
                // panels are never open at once.
                if (currentHotelFilterShowIndex == 1) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelSortFilter();
                    containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    containerTextFour.setTextColor(textSelectedColor);
                    MVTTools.recordClickEvent("hotelListPage", "sort");
                }
                break;

            case R.id.hotel_list_filter_container_three:
                if (currentHotelFilterShowIndex == 2) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showStarLevel();
                    containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    containerTextThree.setTextColor(textSelectedColor);
                    MVTTools.recordClickEvent("hotelListPage", "priceandstar");
                }
                break;

            case R.id.hotel_list_filter_container_two:
                if (currentHotelFilterShowIndex == 3) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelAreaFilter();
                    containerTextTwo.setTextColor(getResources().getColor(R.color.hotel_list_filter_text_selected));
                    containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    MVTTools.recordClickEvent("hotelListPage", "hotelposition");
                }
                break;

            case R.id.hotel_list_filter_container_one:
                if (currentHotelFilterShowIndex == 4) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelBrandFilter();
                    containerTextOne.setTextColor(getResources().getColor(R.color.hotel_list_filter_text_selected));
                    containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    MVTTools.recordClickEvent("hotelListPage", "filter");
                }
                break;
            case R.id.tv_city_select:
                // The city picker closes any open filter panel before it opens.
                hideHotelFilterLayout();
                intent = new Intent(this, HotelCitySelectActivity.class);
                intent.putExtra("cityShowType",3);
                startActivityForResult(intent, CITY_SELECT_REQUEST_CODE);
                MVTTools.recordClickEvent("hotelListPage", "choosecity");
                break;
            //=======================================搜索栏目
            case R.id.hotellist_city_select_search_close: //"重置搜索条件"
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                clearHotelKeyword();
                break;
        }
    }

    /**
     * 点击蛋蛋有奖优惠券Check按钮
     */
    private void clickProcessOfDanDanYouJiangCheckBtn() {
        if (isShowDanDanYouJiang) {
            MVTTools.recordClickEvent("listoldprizeshow", "listoldprizeclick");
            HotelDandanLotteryDialog dialog = new HotelDandanLotteryDialog(this);
            // The lottery dialog expects the entry's ext data to be a String.
            dialog.setData((String) hotelTeQuanEntityDanDan.getExtData());
            dialog.show();
            MVTTools.recordShowEvent("olduserprizelistpagepopup");
        }
    }

    /**
     * 点击新客红包关闭按钮
     */
    private void clickProcessOfNewCousTomerCloseBtn() {
        // Both flags are cleared, so the banner also stays hidden when returnTop restores the
        // header. Close type 2 is recorded here, while the privilege banners below record type 1.
        isCanShowNewCousTomer = false;
        isShowNewCustomerHongbao = false;
        new_customer_hongbao.setVisibility(View.GONE);
        setCloseBtnClickTime(System.currentTimeMillis(), 2);
    }

    /**
     * 点击信用住关闭按钮
     */
    private void clickProcessOfXinYongZhuCloseBtn() {
        // Closing the credit-stay banner also turns off the whole privilege banner group, not only
        // this banner.
        isCanShowTeQuanBanner = false;
        isShowTeQuan = false;
        isShowXinYongZhu = false;
        hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    /**
     * 点击蛋蛋有奖关闭按钮
     */
    private void clickProcessOfDanDanYouJiangCloseBtn() {
        // Closing this banner also blocks the other privilege banners from coming back through
        // returnTop.
        isShowDanDanYouJiang = false;
        isCanShowTeQuanBanner = false;
        layoutDanDanYouJiang.setVisibility(View.GONE);
        //隐藏蛋蛋有奖之后同时隐藏特权列表，设置状态并释放值
        isShowTeQuan = false;
        isTequanExpand = false;
        if (layoutTeQuan != null) {
            layoutTeQuan.setVisibility(View.GONE);
        }
        // The list is emptied, so a later tap on check marks the list expanded but shows no
        // entries.
        if (listTeQuanEntity != null) {
            listTeQuanEntity.clear();
        }
        //隐藏蛋蛋有奖之后同时不再显示砍价五折和信用住
        isShowKanJiaWuZhe = false;
        isShowXinYongZhu = false;
        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    /**
     * 点击砍价五折查看按钮
     */
    private void clickProcessOfKanJiaCheckBtn() {
        // The dialog opens only while the bargain banner is flagged as shown.
        if (isShowKanJiaWuZhe) {
            MVTTools.recordClickEvent("hotelListPage", "checkbargain");
            HotelTeQuanKanJiaWuZheDialog dialog = new HotelTeQuanKanJiaWuZheDialog(this, strKanJiaWuZheContent, verifyInfo);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The dialog fills 75% of the screen in each direction; for example, a 1080x1920
            // screen gives 810x1440. The size is set on the window before show().
            p.width = (int) (HotelUtils.getScreenWidth() * 0.75);
            p.height = (int) (HotelUtils.getScreenHeight(this) * 0.75);
            dialog.getWindow().setAttributes(p);
            dialog.show();
        }
    }


    /**
     * 当点击"查看"按钮时
     */
    private void clickProcessOfTeQuanCheckBtn() {
        // Each tap switches between expanded and collapsed and changes the button label to match.
        // Collapsing hides the list but keeps the adapter.
        if (!isTequanExpand) {
            isTequanExpand = true;
            btnTeQuanCheck.setText("收起");
            if (listTeQuanEntity != null && listTeQuanEntity.size() > 0)
                showTeQuanExpandView();
        } else {
            isTequanExpand = false;
            btnTeQuanCheck.setText("查看");
            listViewTeQuanExpand.setVisibility(View.GONE);
        }
    }

    /**
     * 显示展开的特权列表
     */
    private void showTeQuanExpandView() {
        // The adapter is created once, on the first expansion, and then reused. Later expansions
        // only make the list visible again.
        if (adapterTeQuanExpand == null) {
            adapterTeQuanExpand = new HotelTeQuanListAdapter(this, listTeQuanEntity, this);
            listViewTeQuanExpand.setAdapter(adapterTeQuanExpand);
        }
        listViewTeQuanExpand.setVisibility(View.VISIBLE);
    }

	/**
	 * Closes the privilege banner and turns off every related banner flag, so none of them
	 * reappears until the flags are set again. The three views after the null-checked layout are
	 * used without checks, so they must already be bound when this runs.
	 */
	private void clickProcessOfTeQuanCloseBtn() {
		 isShowTeQuan = false;
		 isCanShowTeQuanBanner = false;
		 isTequanExpand = false;
		 if (layoutTeQuan != null)
			 layoutTeQuan.setVisibility(View.GONE);
		 if (listTeQuanEntity != null) {
			 listTeQuanEntity.clear();
		 }
		 isShowDanDanYouJiang = false;
		 isShowKanJiaWuZhe = false;
		 isShowXinYongZhu = false;
		 layoutDanDanYouJiang.setVisibility(View.GONE);
		 layoutKanJiaWuZhe.setVisibility(View.GONE);
		 listViewTeQuanExpand.setVisibility(View.GONE);
		 // The close time is recorded with type 1, the same value the bargain banner's close
		 // button uses.
		 setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * Closing the bargain banner resets the same flags as the privilege close button.
	 */
	private void clickProcessOfKanJiaCloseBtn() {
		if (layoutKanJiaWuZhe != null)
			layoutKanJiaWuZhe.setVisibility(View.GONE);
		 isShowTeQuan = false;
		 isTequanExpand = false;
		 isCanShowTeQuanBanner = false;
		 isShowDanDanYouJiang = false;
		 isShowKanJiaWuZhe = false;
		 isShowXinYongZhu = false;
		 setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 展示用户自己位置
	 */
	private void ShowMyLocation() {
		if (mBaiduMap != null) {
			isClickMePosition = true;
			initCurrentLocationView();
			// A map fix counts only when both latitude and longitude are strictly positive.
			// Otherwise the position from BDLocationManager is used, and only if its locate
			// succeeded. With neither, no label or overlay is drawn.
			if (mBaiduMap.getLocationData() != null
					&& mBaiduMap.getLocationData().latitude > 0
					&& mBaiduMap.getLocationData().longitude > 0) {
				LatLng point = new LatLng(
						mBaiduMap.getLocationData().latitude,
						mBaiduMap.getLocationData().longitude);
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation
						.setText(BDLocationManager.getInstance().mAddressName);
				tvCurrentLocationTitle.setVisibility(View.VISIBLE);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			} else if (BDLocationManager.getInstance().isLocateSuccess()) {
				updateMyLacationOverlay();
				LatLng point = new LatLng(
						BDLocationManager.getInstance().mCurrentLocation
								.getLatitude(),
						BDLocationManager.getInstance().mCurrentLocation
								.getLongitude());
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation
						.setText(BDLocationManager.getInstance().mAddressName);
				tvCurrentLocationTitle.setVisibility(View.VISIBLE);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			}
		}
	}

	/**
	 * 显示促销布局
	 */
	private void showHotelFastFilterPromotionLayout() {
		if (mSearchResponse != null) {
			if (mHotelPromotionControl == null){
				initHotelPromotionControl();
			}
			// mSearchParam is used without a null check; only mSearchResponse is guarded.
			mHotelPromotionControl.setCheckInAndOutDate(
					mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
			mHotelPromotionControl.setIsRedPoint(isRedPoint);
			mHotelPromotionControl.setIsRedPointLongLive(longLiveIsRedPoint);
			mHotelPromotionControl.setIsVipPoint(isVipPoint);
			mHotelPromotionControl.setHotelFastFilterIns(mSearchResponse
					.getHotelFilterInfos());
			mHotelPromotionControl
					.setSelectedFilterInfoList(mFastFilterPromotionSelectedIns);
			mHotelPromotionControl.showHotelFastFilterLayout();
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.SHOWING);
			MVTTools.recordShowEvent("hotelListsalePage");
			// The report walks three levels of filters and only looks at children whose
			// middle-level parent has type id 1013. Each child with at least one hotel adds "1,"
			// under a top-level type id 14 and "0," under 15. For example, two such children under
			// 14 and one under 15 give "1,1,0,", which becomes "1,1,0" after the trailing comma is
			// dropped.
			List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
			if (fastFilterIns != null && !fastFilterIns.isEmpty()) {
				StringBuilder saleinfoitem = new StringBuilder();
				for (HotelFilterInfo info : fastFilterIns) {
					if(info != null && !info.isSubFilterInfosEmpty()){
						for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
							if(info1 != null && !info1.isSubFilterInfosEmpty()){
								if(1013 == info1.getTypeId()){
									for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
										if(info2 != null && info2.getHotelNum() > 0){
											if(info.getTypeId() == 14){
												saleinfoitem.append("1,");
											}
											if(info.getTypeId() == 15){
												saleinfoitem.append("0,");
											}
										}
									}
								}
							}
						}
					}
				}
				// When nothing matched, the builder stays empty and "item" is sent as an empty
				// string.
				if(saleinfoitem.length() > 0)
				saleinfoitem.deleteCharAt(saleinfoitem.length()-1);
				InfoEvent infoEvent= new InfoEvent();
				JSONObject etinfObject = new JSONObject();
				etinfObject.put("item", saleinfoitem.toString());
				infoEvent.put("etinf", etinfObject);
				MVTTools.recordInfoEvent("hotelListsalePage", "sale", infoEvent);
			}
		}
	}

	/**
	 * 设置促销筛选项的选中项和显示状态
	 */
	private void setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState state) {
		// The adapter gets the current selection along with the new state, so the chip reflects
		// what is checked whenever it redraws.
		mHotelFastFilterAdapter.setSelectedPromotionIns(mFastFilterPromotionSelectedIns);
		mHotelFastFilterAdapter.setPromotionViewState(state);
	}

	/**
	 * 设置热门品牌筛选项的选中项和显示状态
	 */
	private void setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState state) {
		mHotelFastFilterAdapter
				.setSelectedHotBrandIns(mFastFilterHotBrandSelectedIns);
		mHotelFastFilterAdapter.setmHotBrandState(state);
	}

	private void showHotelFastFilterHotBrandLayout() {
		if (mSearchResponse != null) {
			if (hotelHotBrandControl == null)
			initHotelHotBrandControl();
			hotelHotBrandControl.setHotelFastFilterIns(mSearchResponse
					.getHotelFilterInfos());
			hotelHotBrandControl
					.setSelectedFilterInfoList(mFastFilterHotBrandSelectedIns);
			hotelHotBrandControl.showHotelFastFilterLayout();
			// Called after showHotelFastFilterLayout, so the check marks are applied to the popup
			// that is now displayed.
			hotelHotBrandControl.checkedSelectedOnHotBrand();
			setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.SHOWING);
		}
	}

	/**
	 * 酒店促销的popup
	 */
	private void initHotelPromotionControl() {
		mHotelPromotionControl = new HotelPromotionControl(this);
		mHotelPromotionControl
				.setOnSureClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The confirmed selection is saved first, then merged into the filter tree
						// leftInfos, and only then is the search run. onFastFilterSureClick
						// therefore sees both the saved selection and the updated tree.
						mFastFilterPromotionSelectedIns = mHotelPromotionControl.getSelectedFilterInfoList();
						HotelFilterUtils.updateFastSelectedHotBrandToFilter(leftInfos,mHotelPromotionControl.getSelectedFilterInfoList(),mHotelPromotionControl.getUnSelected());
						onFastFilterSureClick();
						recordPromotionInfoEvent();
					}
				});
		mHotelPromotionControl
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Each badge is cleared only while its flag is still false and the
						// matching filter is present. The adapter is told to stop marking that
						// filter before the redraw.
						if (!isRedPoint && hasDiJiaZhuanInFastFilterIns()) {
							setShowRedPoint();
							mHotelFastFilterAdapter
									.hasDiJiaZhuanInFastFilterIns(false);
						}
						if (!longLiveIsRedPoint && hasChangZhuShengFilterIns()) {
							setShowRedPointLongLive();
							mHotelFastFilterAdapter
									.hasChangZhuShengFastFilterIns(false);
						}
						if (!isVipPoint && hasVipFilterIns()) {
							setShowVipPoint();
							mHotelFastFilterAdapter
									.hasVipFastFilterIns(false);

						}
						mHotelFastFilterAdapter.notifyDataSetChanged();
						setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
					}
				});
		mHotelPromotionControl.setTargetView(mFastFilterRecyclerView);
	}

	private void initHotelHotBrandControl() {
		hotelHotBrandControl = new HotelHotBrandControl(this);
		hotelHotBrandControl.setTargetView(mFastFilterRecyclerView);
		hotelHotBrandControl.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFastFilterHotBrandSelectedIns=hotelHotBrandControl.getSelectedFilterInfoList();
				HotelFilterUtils.updateFastSelectedHotBrandToFilter(leftInfos,hotelHotBrandControl.getSelectedFilterInfoList(),hotelHotBrandControl.getUnSelected());
				onFastFilterSureClick();
			}
		});
		hotelHotBrandControl.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mHotelFastFilterAdapter.notifyDataSetChanged();
				setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			}
		});
	}

	private void showHotelSortFilter() {
		// Panel codes: 1 sort, 2 price/star, 3 area, 4 brand. hideHotelFilterLayout resets the
		// matching tab, and -1 means no panel is open.
		currentHotelFilterShowIndex = 1;
		// The fragment is created once. Later opens refresh the existing instance, so it is not
		// added to the container a second time.
		if (mSortFragment == null) {
			mSortFragment = new HotelListSortFragment();
		} else {
			mSortFragment.refrshView(this);
		}
		showHotelFilter(mSortFragment);
	}

	private void showStarLevel() {
		currentHotelFilterShowIndex = 2;
		if (mStarlevelFragment == null) {
			mStarlevelFragment = new HotelListStarLevelFragment();
		} else {
			mStarlevelFragment.refreshView(this);
		}
		showHotelFilter(mStarlevelFragment);
	}

	private void showHotelAreaFilter() {
		currentHotelFilterShowIndex = 3;
		if (mHotelAreaFragment == null) {
			mHotelAreaFragment = new HotelListAreaFragment();
		} else {
			mHotelAreaFragment.refreshView(this);
		}
		showHotelFilter(mHotelAreaFragment);
	}

	private void showHotelBrandFilter() {
		currentHotelFilterShowIndex = 4;
		if (mHotelbrandFragment == null) {
			mHotelbrandFragment = new HotelListFilterFragment();
		} else {
			mHotelbrandFragment.refreshView(this);
		}
		showHotelFilter(mHotelbrandFragment);
	}

	private void initHotelFilterLayout() {
		// A ViewStub can be inflated only once, so this runs only while mHotelFilterLayout is
		// still null.
		mHotelFilterLayout = (FrameLayout) mHotelFilterViewStub.inflate();
		mHotelFilterLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the dimmed area outside the panel closes it and may degrade the
				// keyword. Returning true consumes every event, so the list underneath gets no
				// touches while the panel is open.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideHotelFilterLayout();
					degradeKeyword();
				}
				return true;
			}
		});
	}

	/**
	 * 筛选不到结果时 自动退化成品牌、商圈、地标到位置附近
	 */
	private void degradeKeyword() {
		// The keyword tag is parsed as a HotelFilterInfo in JSON form. Any failure there, or later
		// in this block, is logged, and the unmatched list is then cleared.
		if (mKeyWordInfo != null && mKeyWordInfo.isFilter()) {
			try {
				String needRemoveName = "";
				HotelFilterInfo hotelFilterInfo= JSONObject.parseObject(mKeyWordInfo.getTag().toString(), HotelFilterInfo.class);
				// 先排除 筛选框选中的 退化对象 防止位置附近分组中 出现品牌筛选的地区 而过滤
				for(HotelFilterInfo unMatchInfo:unMatchedAreaInfo){
					if(unMatchInfo.getNameCn().equals(hotelFilterInfo.getNameCn())){
						needRemoveName = unMatchInfo.getNameCn();
						break;
					}
				}
				if (mAreaInfos != null && !HotelUtils.isEmptyString(needRemoveName)) {
					// 从区域集合中移除退化对象
					for (Iterator<HotelSearchChildDataInfo> iterator = mAreaInfos
							.iterator(); iterator.hasNext();) {
						HotelSearchChildDataInfo temp = iterator.next();
						// Only the first area with that name is removed. The loop stops right
						// after the removal, so the iterator is never advanced over the changed
						// list.
						if (temp.getName().equals(needRemoveName)) {
							mAreaInfos.remove(temp);
							break;
						}
					}
					// The keyword is replaced by a plain one that keeps only the old name and
					// drops the filter tag. That plain keyword is then saved to both histories.
					String oldName = mKeyWordInfo.getName();
					mKeyWordInfo = null;
					mKeyWordInfo = new HotelKeyword();
					mKeyWordInfo.setName(oldName);
					resetBottomAreaIcon();
					if (mSearchParam != null) {
						mSearchParam.setKeywordPara(mKeyWordInfo);
						HotelSearchUtils.saveSearchHistory(this,
								mSearchParam.getCityID(), mKeyWordInfo);
						HotelSearchUtils.saveKeyWordHistory(this,
								mKeyWordInfo, mSearchParam.getCityName());
					}
				} else {
					// 无可退化对象时保留未匹配区域
					return;
				}
			} catch (Exception e) {
				LogWriter.logException("NewHotelListActivity", "", e);
			}
            // The field is public and static and could have been set to null elsewhere.
            if(unMatchedAreaInfo != null){
                unMatchedAreaInfo.clear();
            }else {
                unMatchedAreaInfo = new ArrayList<>();
            }
		}
	}

	private void showHotelFilter(Fragment fragment) {
		if (mHotelFilterLayout == null) {
			initHotelFilterLayout();
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is added only on first use. In the same transaction, every other added
		// panel is hidden, so at most one is visible.
		if (!fragment.isAdded()) {
			ft.add(R.id.hotel_list_filter_fragment_container, fragment);
		}
		ft.show(fragment);
		if (!(fragment instanceof HotelListSortFragment)
				&& mSortFragment != null && mSortFragment.isAdded()) {
			ft.hide(mSortFragment);
		}
		if (!(fragment instanceof HotelListStarLevelFragment)
				&& mStarlevelFragment != null && mStarlevelFragment.isAdded()) {
			ft.hide(mStarlevelFragment);
		}
		if (!(fragment instanceof HotelListAreaFragment)
				&& mHotelAreaFragment != null && mHotelAreaFragment.isAdded()) {
			ft.hide(mHotelAreaFragment);
		}
		if (!(fragment instanceof HotelListFilterFragment)
				&& mHotelbrandFragment != null && mHotelbrandFragment.isAdded()) {
			ft.hide(mHotelbrandFragment);
		}
		// commitAllowingStateLoss lets the panel open even after the activity state has been
		// saved. The transaction is not kept if the activity is restored.
		ft.commitAllowingStateLoss();
		mHotelFilterLayout.setVisibility(View.VISIBLE);
	}

	private void hideHotelFilterLayout() {
		if (currentHotelFilterShowIndex == 1) {
			setSortIconRedpot();
		}
		if (currentHotelFilterShowIndex == 2) {
			// The tab goes back to the normal color only when it still shows its default label and
			// the star code is "-1". Any other combination keeps the selected color.
			if ("价格星级".equals(containerTextThree.getText().toString())
					&& mSearchParam.getStarCode().equals("-1")) {
				containerTextThree.setTextColor(textNormalColor);
				containerArrowThree
						.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
			} else {
				containerArrowThree
						.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
				containerTextThree.setTextColor(textSelectedColor);
			}

		}
		if (currentHotelFilterShowIndex == 3) {
			resetBottomAreaIcon();
		}
		if (currentHotelFilterShowIndex == 4) {
			resetBottomFilterIcon();
		}
		// The layout is hidden and the index reset only while some panel index is set.
		if (currentHotelFilterShowIndex != -1) {
			currentHotelFilterShowIndex = -1;
			mHotelFilterLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHotelSortSelected(int sortType) {
		// The list is re-sorted only when the sort type actually changes, but the panel closes
		// either way.
		if (m_curSortType != sortType) {
			m_curSortType = sortType;
			sortHotelList();
		}
		hideHotelFilterLayout();
	}

	@Override
	public void onStarLevelSelected(int btnLeft, int btnRight, boolean[] starStates, PriceRangeData priceRangeData) {
		mPriceRangeData = priceRangeData;
		// Slider positions become indexes in steps of 50, e.g. btnLeft 150 and btnRight 500 give
		// indexes 3 and 10; these indexes are what the price/star history stores.
		m_lowindex = btnLeft / 50;
		m_highindex = btnRight / 50;

		// Joins the selected codes with commas in STAT_CODE_VALUES order, e.g. states true at 1
		// and 3 give "12,4". starStates needs at least STAT_CODE_VALUES.length entries, and this
		// loop runs outside the try.
		String starCode = "";
		for (int p = 0; p < STAT_CODE_VALUES.length; p++) {
			if (starStates[p]) {
				if (starCode.equals("")) {
					starCode = starCode + STAT_CODE_VALUES[p];
				} else {
					starCode = starCode + "," + STAT_CODE_VALUES[p];
				}
			}
		}
		// With no star selected the code "-1" is sent.
		if (starCode.equals("")) {
			starCode = "-1";
		}
		// Failures while building and sending the request are logged, so the history, redpot and
		// panel updates below still run.
		try {
			m_old_hotelListSelection = 0;
			// 每次选择星级或价格筛选条件需重新清空本地保存的数据
			clearLocalHotelData();
			mSearchParam.StarCode = starCode;
			mSearchParam.LowestPrice = btnLeft;
			// A right handle at the top of FILTERPRICE_RANGE is sent as HighestPrice 0, and that 0
			// is also what the redpot update below receives.
			if (btnRight == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				btnRight = 0;
			}
			mSearchParam.HighestPrice = btnRight;
			if (filterPreference != null) {
				boolean isStarConflict = HotelFilterUtils.isStarConflict(filterPreference.starcode, mSearchParam.getStarCode(), true);
				boolean isPriceConflict = HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, true);
				if (isStarConflict || isPriceConflict) {
					setFastFilterPreferenceSelected(false);
				}
			}
			productRequest();
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 0, e);
		}
		HotelSearchUtils.m_starStates = starStates;
		priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);
		// Moves "priceStartObj" to the front of filterListKeyStr, so it is listed once and as the
		// most recent choice.
		if (filterListKeyStr.contains("priceStartObj")) {
			filterListKeyStr.remove("priceStartObj");
		}
		filterListKeyStr.add(0, "priceStartObj");
		HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
		setPriceRangeRedpot(btnLeft, btnRight, starStates);
		hideHotelFilterLayout();
	}

	@Override
	public void onHotelBrandSelected(boolean hasSelectedChange, List<HotelFilterInfo> selectHotelFilterInfos) {
		// With no change nothing is reset, but the filter panel is still hidden.
		if (hasSelectedChange) {
			mFastFilterPromotionSelectedIns.clear();
			mFastFilterHotBrandSelectedIns.clear();

			if (selectHotelFilterInfos != null) {
				for (HotelFilterInfo filterInfo : selectHotelFilterInfos) {
					if (filterInfo != null) {
						// Only type 3 items whose parent type name is "热门" go to the hot-brand
						// list, and type 1013 items go to the promotion list. All others are kept
						// only in leftInfos.
						if (3 == filterInfo.getTypeId()) {
							if ("热门".equals(filterInfo.getParentTypeName())) {
								mFastFilterHotBrandSelectedIns.add(filterInfo);
							}
						} else if (1013 == filterInfo.getTypeId()) {
							mFastFilterPromotionSelectedIns.add(filterInfo);
						}
					}
				}
			}

			// leftInfos holds the whole selection. It is used below for the preference conflict
			// check and the fast-filter tool state.
			if (leftInfos != null) {
				leftInfos.clear();
			} else {
				leftInfos = new ArrayList<HotelFilterInfo>();
			}
			leftInfos.addAll(selectHotelFilterInfos);

			processHotelFilterSelectedResult();

			// Both fast-filter chips go back to NORMAL before the preference conflict check and
			// the quick-delete rebuild.
			setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			if (filterPreference != null
					&& HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)) {
				setFastFilterPreferenceSelected(false);
			}
			addFastFilterInsToquicklyDeletes();
			checkHotelFastFilterToolSelected(mHotelFastFilterToolData, leftInfos);
			//记录筛选埋点
			recordHotelBrandSelectedInfoEvent(selectHotelFilterInfos);
		}
		hideHotelFilterLayout();
	}

	/**
	 * 记录筛选项的具体信息
	 *
	 * @param selectHotelFilterInfos
	 */
	private void recordHotelBrandSelectedInfoEvent(List<HotelFilterInfo> selectHotelFilterInfos) {
		// Each non-null filter becomes a (type name, name) item. A null or empty list still
		// records the event with no items.
		HotelFilterInfoEvent filterEvent = new HotelFilterInfoEvent();
		if (selectHotelFilterInfos != null && selectHotelFilterInfos.size() > 0) {
			for (HotelFilterInfo hotelFilterInfo : selectHotelFilterInfos) {
				if (hotelFilterInfo != null) {
					HotelFilterInfoEventItem item = new HotelFilterInfoEventItem(hotelFilterInfo.typeNameCn, hotelFilterInfo.nameCn);
					filterEvent.commit.add(item);
				}
			}
		}
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("etinf", filterEvent);
		MVTTools.recordInfoEvent("hotelListPage", "commit", infoEvent);
	}

	@Override
	public void onHotelAreaSelected(boolean hasChange, List<HotelSearchChildDataInfo> areaInfos) {
		if (hasChange) {
			if (mAreaInfos == null) {
				mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
			}
			// The area list is rebuilt in place. An empty selection leaves it empty.
			mAreaInfos.clear();
			if (areaInfos != null && areaInfos.size() > 0) {
				mAreaInfos.addAll(areaInfos);
			}
			processAreaSelectedResult();
			if (isSelectAreaDistanceTome()) {
				MVTTools.recordClickEvent("hotelListPage", "distance");
			}
			// "areaInfo" moves to the front of filterListKeyStr, and it is dropped when no area is
			// selected.
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
			if (mAreaInfos != null && !mAreaInfos.isEmpty()) {
				filterListKeyStr.add(0, "areaInfo");
			}
		}
		hideHotelFilterLayout();
	}

	/**
	 * 根据经纬度搜索
	 */
	public void searchHotelByLocation(LatLng point) {
		try {
			// A null point means the current location. Either way the point is converted to GPS,
			// and if the conversion returns null the previous coordinates stay.
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
						BDLocationManager.getInstance().mCurrentLocation, m_isHangKongOrMacao);
				if (fixedLocation != null) {
					mSearchParam.Latitude = fixedLocation.getLatitude();
					mSearchParam.Longitude = fixedLocation.getLongitude();
				}
			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point, m_isHangKongOrMacao);
				if (location != null) {
					mSearchParam.Latitude = location.getLatitude();
					mSearchParam.Longitude = location.getLongitude();
				}
			}
			// Location search restarts at the first page of 20 in pin mode, with area and hotel
			// name cleared.
			mSearchParam.PageIndex = 0;
			mSearchParam.PageSize = 20;
			mSearchParam.AreaName = "";// 置空
			mSearchParam.HotelName = "";
			mSearchParam.isPinMode = true;
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 1, e);
		}
		// Outside the try, so a request is sent even if setting the parameters failed.
		productRequest();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Codes 1 to 9 are handled only on RESULT_OK. Code 10 below runs whatever the result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CITY_SELECT_REQUEST_CODE:
					bNeedShowLocation = false;
					mhotelLocationLayout.setVisibility(View.GONE);
					// The header is padded by the list content height once the location bar is
					// gone.
					int paddingTop = hotel_list_content.getHeight();
					listHeaderView.setPadding(0, paddingTop, 0, 0);
					String datas = data.getStringExtra("regionResponseData");
					Gson gson = new Gson();

					RegionResult regionResult = gson.fromJson(datas, RegionResult.class);
					onDestinationCorrectItemClick(regionResult);
					break;
				case ACTIVITY_KEYWORD_SELECT:
					if (data != null) {
						onHotelKeywordSelected(data);
					} else {
						return;
					}
					break;
				case ACTIVITY_SELECT_CHECKIN_CHECKOUT:
					if (data != null) {
						clearLocalHotelData();
						handCheckInOutData(((HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam")));
						if (HotelUtils.isEmptyString(fromPageName) || !fromPageName.equals("MyElongRedPacketsActivity")) {
							HotelSearchUtils.saveCheckinCheckoutDate(this, mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
						}
						m_old_hotelListSelection = 0;
						productRequest();
					}
					break;
				case ACTIVITY_HOTLE_DETAILS:
					if (data != null) {
						HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
						if (ret != null) {
							boolean isListWillRefresh = false;
							// The list reloads only when either date's day difference from the
							// current search is positive.
							if (CalendarUtils.getDaysBetween(mSearchParam.CheckInDate, ret.checkInDate) > 0
									|| CalendarUtils.getDaysBetween(mSearchParam.CheckOutDate, ret.checkOutDate) > 0) {
								clearLocalHotelData();
								handCheckInOutData(ret);
								m_old_hotelListSelection = 0;
								productRequest();
								hotel_list_content.setVisibility(View.VISIBLE);

								isListWillRefresh = true;
							}
							boolean isShowRecommendData = data.getBooleanExtra("isHasRecommendData", false);
							if (isShowRecommendData) {
								String highestExclusiveTips = data.getStringExtra("highestExclusiveTips");
								String exclusiveTips = data.getStringExtra("exclusiveTips");
								int size = data.getIntExtra("recommendSize", 0);
								int price = data.getIntExtra("youHuiPrice", 0);
								HotelListItem hotelItem = (HotelListItem) data.getSerializableExtra("recommendHotelData");
								MVTTools.recordShowEvent("hotelRecommend");
								boolean IsShowSubCouponPrice = data.getBooleanExtra("IsShowSubCouponPrice", false);
								showHotelRecommendPop(highestExclusiveTips, exclusiveTips, size, hotelItem, price + "", IsShowSubCouponPrice);
							}
							// Marking the browsed hotel is skipped when a reload was just started.
							// It stops at the first matching id.
							if (!isListWillRefresh && data.hasExtra("browserHotelId")
									&& mSearchResponse != null && mSearchResponse.getHotelList() != null) {
								String browserHotelId = data.getStringExtra("browserHotelId");
								for (HotelListItem item : mSearchResponse.getHotelList()) {
									if (item != null && item.getHotelId().equals(browserHotelId)) {
										item.isHotelBrowser = true;
										m_baseAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						} else {
							return;
						}
					}
					break;
				case ACTIVITY_TO_LOGIN:
					if (User.getInstance().isLogin()) {
						requestKanJiaStatus();
						// The loading flag is cleared before the packet request, which runs only
						// when isZhiwang is false.
						isShowLoading = false;
						if (!isZhiwang) {
							requestHongbaoResult();
						}
					}
					break;
				case 8:
					if (User.getInstance().isLogin()) {
						requestKanJiaStatus();
						requestBonusForEnhanceCouponActivity();
					}
					break;
				case ACTIVITY_READTIME:
					requestRealTimeCreditInfo();
					break;
				default:
					break;
			}
		}
		switch (requestCode) {
			case 10:
				requestRealTimeCreditInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * Both dates are set to GMT+08:00, which changes the passed calendars. Check-in time is
	 * cleared only when its day difference from now is positive, while check-out time is always
	 * cleared.
	 */
	private void handCheckInOutData(HotelDatepickerParam ret) {
		if (ret != null) {
			if (ret.checkInDate != null) {
				ret.checkInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				Calendar now = CalendarUtils.getCalendarInstance();
				if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
					HotelUtils.clearTimeForCalendar(ret.checkInDate);
				}
				mSearchParam.setCheckInDate(ret.checkInDate);
			}
			if (ret.checkOutDate != null) {
				ret.checkOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				HotelUtils.clearTimeForCalendar(ret.checkOutDate);
				mSearchParam.setCheckOutDate(ret.checkOutDate);
			}
			setCheckInOutData(mSearchParam);
		}
	}

	private void onHotelKeywordSelected(Intent data) {
		// A missing sugType counts as 100, a keyword suggestion. Values other than 100 and 101 are
		// ignored.
		int sugType = data.getIntExtra("sugType", 100);
		if (sugType == 100) {
			onKeywordSugSelected(data);
		} else if (sugType == 101) {
			onDestinationSugSelected(data);
		}
	}

	private void onDestinationSugSelected(Intent data) {
		String regionStr = data.getStringExtra("regionresult");
		if (!TextUtils.isEmpty(regionStr)) {
			Gson gson = new Gson();
			RegionResult regionSug = gson.fromJson(regionStr, RegionResult.class);
			if (regionSug != null) {
				onDestinationCorrectItemClick(regionSug);
				bNeedShowLocation = true;
				mhotelLocationLayout.setVisibility(View.VISIBLE);
				mHotelLocationTv.setText("当前查询城市：" + mSearchParam.CityName);
				mHotelLocationRdIv.setVisibility(View.GONE);

			}
		}
	}

	private void onKeywordSugSelected(Intent data) {
		// Cached results and text parameters are reset even when the intent has no
		// "keyword_object". In that case no request is sent.
		clearLocalHotelData();
		mSearchParam.PageSize = 20;// 默认每页20条
		mSearchParam.HotelName = "";
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.AreaName = "";
		mSearchParam.isPinMode = false;
		if (data.hasExtra("keyword_object")) {
			mKeyWordInfo = (HotelKeyword) data
					.getSerializableExtra("keyword_object");
			// Bottom and fast filters are cleared first, so the keyword's own filter set below is
			// the only one left.
			clearAllBottomSelection();
			clearNewFastFilterParams();
			boolean keywordNotShowInSearch = false;

			if (mKeyWordInfo.isFilter() && mKeyWordInfo.getTag() != null) {
				HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(), HotelFilterInfo.class);
				hasHotelFilterOfKeyWordInfo(hotelFilterInfo);

				// Keywords of filter type 1013 or 1015 apply the filter but leave the search box
				// empty.
				if (hotelFilterInfo != null && (hotelFilterInfo.getTypeId() == 1013
				|| hotelFilterInfo.getTypeId() == 1015)) {
					keywordNotShowInSearch = true;
				}
			}
			setStartLevelPrice();
			mSearchParam.setKeywordPara(mKeyWordInfo);
			// Keyword types 99 and 812 force SearchType 2.
			if (mKeyWordInfo.getType() == 99
					|| mKeyWordInfo.getType() == 812) {
				mSearchParam.SearchType = 2;
			}
			// Type 19 empties both the box and the stored keyword name before it is saved to
			// history.
			if (mKeyWordInfo.getType() == 19) {//$region换关键字逻辑
				mHotelKeywordTv.setText("");
				mKeyWordInfo.setName("");
			} else if (keywordNotShowInSearch) {
				mHotelKeywordTv.setText("");
			} else {
				mHotelKeywordTv.setText(mKeyWordInfo.getName());
			}
			setSortUIByIsShowDistance();
			resetBottomAreaIcon();
			resetBottomFilterIcon();
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);//先把帅选置空。
			m_old_hotelListSelection = 0;

			// Dates carried by the same intent are applied before the request.
			handCheckInOutData((HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam"));
			productRequest();
			HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo,
					mSearchParam.CityName);
		}
	}

	private void hasHotelFilterOfKeyWordInfo(HotelFilterInfo hotelFilterInfo) {
		if (hotelFilterInfo != null) {
			// Show position 3 replaces the filter selection with this one item. Any other position
			// becomes the single area selection, resets the recall radius and sets SearchType 0.
			if (hotelFilterInfo.getShowPosition() == 3) {//过滤项
				if (leftInfos != null) {
					leftInfos.clear();
				} else {
					leftInfos = new ArrayList<HotelFilterInfo>();
				}
				leftInfos.add(hotelFilterInfo.getSelf());
				if (hotelFilterInfo.getTypeId() == 1013) {//只有促销才需要放进去
					if (mFastFilterPromotionSelectedIns != null) {
						mFastFilterPromotionSelectedIns = new ArrayList<HotelFilterInfo>();
					}
					mFastFilterPromotionSelectedIns.add(hotelFilterInfo.getSelf());

				}
			} else {

				HotelSearchChildDataInfo areaInfo = new HotelSearchChildDataInfo();
				areaInfo.setName(hotelFilterInfo.getNameCn());
				areaInfo.setParentName(hotelFilterInfo.getParentTypeName());
				areaInfo.setTag(hotelFilterInfo.getSelf());
				if (mAreaInfos != null) {
					mAreaInfos.clear();
				} else {
					mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
				}
				mAreaInfos.add(areaInfo);
				if (mSearchResponse != null) {
					mSearchResponse.setRecallRadius(0);
				}
				mSearchParam.SearchType = 0;
			}
		}
	}

	private void setSortUIByIsShowDistance() {
		// Sort type 2 falls back to 0 when it does not fit the current area or keyword. In the
		// older branch, 1234 also falls back to 0 when SearchType is 1 or distance-to-me is not
		// offered.
		if (HotelConstants.isDistanceEnabledIn937) {
			//重新判断 排序模板
			if (isAreaInfoContainDistrictOrBusiness(mAreaInfos)) {
				if (m_curSortType == 2) {
					m_curSortType = 0;
				}
			}

		} else {//老逻辑
			if (!HotelSearchUtils.isNeedShowDistanceNearToFar(mAreaInfos, this.mKeyWordInfo, mSearchParam.SearchType)) {
				if (m_curSortType == 2) {
					m_curSortType = 0;
				}
			} else if (m_curSortType == 1234) {
				m_curSortType = 0;
			}

			boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(this.mSearchParam.CityName,
					this.mKeyWordInfo, mAreaInfos, this.mSearchParam.IntelligentSearchText);
			if (mSearchParam.SearchType == 1 || !isShowDistanceWithMe) {
				if (m_curSortType == 1234) {
					m_curSortType = 0;
				}
			}
		}
		// 排序类型1234按2下发
		mSearchParam.OrderBy = m_curSortType == 1234 ? 2 : m_curSortType;
		setSortIconRedpot();
	}

	/**
	 * Clears filters, areas, recall radius, sort and price/star together. The cached response is
	 * only changed, not dropped.
	 */
	private void clearAllBottomSelection() {
		if (leftInfos != null) {
			leftInfos.clear();
		}
		if (mAreaInfos != null) {
			mAreaInfos.clear();
		}
		if (mSearchResponse != null) {
			mSearchResponse.setRecallRadius(0);
		}
		clearHotelSortType();
		clearHotelPriceStarLevel();
	}

    private void clearNewFastFilterParams() {
        // A null list means nothing was selected. The fast-filter state is reset to NORMAL only
        // when the list exists.
        if (mFastFilterPromotionSelectedIns != null) {
            mFastFilterPromotionSelectedIns.clear();
            setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
        }
        if (mFastFilterHotBrandSelectedIns != null) {
            mFastFilterHotBrandSelectedIns.clear();
            setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
        }
        if (filterPreference != null) {
            setFastFilterPreferenceSelected(false);
        }
        // filterListKeyStr is read without a null check, so it must be set before this runs.
        if (filterListKeyStr.contains("fastFilterKeyWordsTemp")) {
            filterListKeyStr.remove("fastFilterKeyWordsTemp");
        }
    }

    private void productRequest() {
        // Resets the city-change tip and hides the tip, the banner and the extra entrance around a
        // request that shows loading.
        isShowCurrentCityChange = false;
        hideChangeCityTip();
        hideNewCustomerHongbaoBanner();
        productRequest(true);
        hideHotelExtraEntrance();
    }

    /**
     * 隐藏定位提示
     */
    private void hideChangeCityTip() {
        if (currentCityChangeLayout != null) {
            currentCityChangeLayout.setVisibility(View.GONE);
        }
    }

    private void hideHotelExtraEntrance() {
        // mHotelExtraEntranceIv is used without a null check, so it must be bound first.
        mHotelExtraEntranceIv.setVisibility(View.GONE);
    }

    /**
     * 显示快速筛选项
     */
    private void showFastFilterLayout() {
        // The empty view and the fast-filter layout are shown together, and only when the layout
        // is not already visible.
        if (mFastFilterLayout.getVisibility() != View.VISIBLE) {
            findViewById(R.id.hotel_list_empty).setVisibility(View.VISIBLE);
            mFastFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏快速筛选项
     */
    private void hideFastFilterLayout() {
        // Hides the empty view together with the fast-filter layout.
        findViewById(R.id.hotel_list_empty).setVisibility(View.GONE);
        mFastFilterLayout.setVisibility(View.GONE);
    }

    private void productRequest(boolean isShowLoading) {
        // Any list request still running is cancelled first, so an older response cannot replace
        // the result of this search.
        cancelRunningTasks(HotelAPI.hotelListV4);
        isClickMePosition = false;
        // The no-result footer is removed before each search so it does not stay from the previous
        // result.
        if (notResult_footer != null) {
            mListView.removeFooterView(notResult_footer);
        }

        // The top value of FILTERPRICE_RANGE is sent as 0, which means no upper price limit.
        // setPriceRangeRedpot applies the same rule to its label.
        if (mSearchParam.HighestPrice == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
            mSearchParam.HighestPrice = 0;
        }

        // 离我最近排序、定位类搜索或图钉模式时按定位搜索
        if (m_curSortType == 1234 ||
                mSearchParam.SearchType == 1 || mSearchParam.SearchType == 2
                || mSearchParam.isPinMode) {
            mSearchParam.IsPositioning = true;
        } else {
            // The flag is set on every request, either way, so a positioning flag from an earlier
            // search does not carry over.
            mSearchParam.IsPositioning = false;
        }

        mSearchParam.setHotelFilterSearchParam(leftInfos, mAreaInfos, mKeyWordInfo);
        mSearchParam.setSugactInfo(leftInfos, mAreaInfos, mKeyWordInfo);
        /** 记录当前关键字搜索时聚合类型 */
        if (mKeyWordInfo != null) {
            mSearchParam.setHotelFilterFlag(mKeyWordInfo.getHotelFilterFlag());
            mKeyWordInfo.setHotelFilterFlag("");
        } else {
            mSearchParam.setHotelFilterFlag("");
        }

        mSearchParam.refreshSearchTraceID();

        // Card number and member level are filled only for a logged-in user.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }
        // When front is false, the list-to-map trace ids are used. When front is true and the
        // entrance id still equals the list-to-map one, it switches to the map-to-list ids;
        // otherwise the ids are left as they are.
        if (!front) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrActivityId();
        } else {
            if (com.velralio.hotel.utils.StringUtils.isNotEmpty(searchEntranceId) && searchEntranceId.equals(HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrEntraceId())) {
                searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrEntraceId();
                searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrActivityId();
            }
        }
        // The smaller image mode (1) is used only when the traffic-saving setting is on and the
        // device is on a mobile network.
        if (SharedPreferencesUtils.isSavetraffic(this)
                && HotelUtils.isMobileFotNetworkType(this)) {
            mSearchParam.imageMode = 1;
        } else {
            mSearchParam.imageMode = 0;
        }
        // This is the fallback when no entrance id was set above. Only on this path are the ids
        // also written into mSearchParam.
        if (StringUtils.isEmpty(searchEntranceId)) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            mSearchParam.setSearchEntranceId(searchEntranceId);
            mSearchParam.setSearchActivityId(searchActivityId);
        }
        // This is the second-highest range value, the last one that is a real upper bound.
        mSearchParam.setHotFilterHighPrice(HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1]);
        // Recomputed on every request from the current CityName.
        mSearchParam.isAtCurrentCity = HotelSearchUtils.isSelectedCitySameToLocation(
                mSearchParam.CityName);// 是否是当前城市
        // The request body is this snapshot, so every field must be set on mSearchParam before
        // this line to reach the server.
        m_refreshParams = JSON.toJSON(mSearchParam);
        preRefresh(m_refreshParams);
        mSearchParam.PageIndex = 0;

        RequestOption req = new RequestOption();

        req.setJsonParam((JSONObject) m_refreshParams);
        // Tag 2 marks the response that needs the callback.
        req.setTag(JSONTASK_HOTELLISTV4);// 需要回调的标记

        requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, isShowLoading,
                mSearchParam.getSearchTraceID(), searchEntranceId,
                searchActivityId, "NewHotelListActivity");
    }

    private void setCheckInOutData(HotelSearchParam searchParam) {
        // CheckInDate and CheckOutDate must be non-null. Both are shown as MM-dd.
        hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
        hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
        hotel_specialoffer_checkin.setText(HotelUtils.formatDateString("MM-dd", searchParam
                .CheckInDate.getTime()));
        hotel_specialoffer_checkout.setText(HotelUtils.formatDateString("MM-dd", searchParam
                .CheckOutDate.getTime()));
    }

    private void setStartLevelPrice() {
        if (mKeyWordInfo == null) {
            return;
        }
        if (mKeyWordInfo.getPriceInfo() != null) {
            BigDecimal minPrice = mKeyWordInfo.getPriceInfo().getMinPrice();
            BigDecimal highPrice = mKeyWordInfo.getPriceInfo().getMaxPrice();
            if (minPrice != null && highPrice != null) {
                // intValue drops any fraction, e.g. 199.9 becomes 199. If either bound is null,
                // the price is reset to 0/0 (no limit).
                setPriceIndexAndSearchPrice(minPrice.intValue(), highPrice.intValue());
            } else {
                setPriceIndexAndSearchPrice(0, 0);
            }
        }
        if (mKeyWordInfo.getStarInfo() != 0) {
            setStarSelectedStatesByCode(mKeyWordInfo.getStarInfo() + "");
            mSearchParam.StarCode = mKeyWordInfo.getStarInfo() + "";
        }
        // This runs after the star-info branch, so for a type 19 keyword its id overrides
        // StarCode.
        if (mKeyWordInfo.getType() == 19) {// 星级搜索
            HotelSearchUtils.setStarStatusData(mKeyWordInfo.getId(), STAT_CODE_VALUES);
            mSearchParam.StarCode = mKeyWordInfo.getId();
        }
        priceStartObj.setLowindex(m_lowindex);
        priceStartObj.setHighindex(m_highindex);
        priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
        // Removing before inserting keeps "priceStartObj" once in the list and at index 0.
        if (filterListKeyStr.contains("priceStartObj")) {
            filterListKeyStr.remove("priceStartObj");
        }
        filterListKeyStr.add(0, "priceStartObj");

        // m_lowindex and m_highindex must be valid indexes into FILTERPRICE_RANGE.
        setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],
                HotelConstants.FILTERPRICE_RANGE[m_highindex],
                HotelSearchUtils.m_starStates);
        HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
    }

    /**
     * 重置底部筛选按钮图标和颜色
     */
    private void resetBottomFilterIcon() {
        String filterStr = "";
        if (leftInfos != null && leftInfos.size() > 0) {
            // The loop runs from the last entry to the first, so [A, B] shows as "B,A". The
            // trailing comma is cut off below.
            for (int i = leftInfos.size() - 1; i >= 0; i--) {

                filterStr += leftInfos.get(i).getNameCn() + ",";
            }
        }
        if (!TextUtils.isEmpty(filterStr)) {
            containerTextOne.setText(filterStr.substring(0, filterStr.length() - 1));
            containerTextOne.setTextColor(textSelectedColor);
            containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        } else {
            containerTextOne.setText("筛选");
            containerTextOne.setTextColor(textNormalColor);
            containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        }
    }

    /**
     * 传入参数中是否包含距离信息
     */
    private boolean isAreaInfoContainDistance(List<HotelSearchChildDataInfo> filterInfos) {
        // Type id 2001 is treated as the distance entry.
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                // The tag must be a HotelFilterInfo or null, or the cast throws. Null entries and
                // null tags are skipped.
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null) {
                    if (areaInfo.getTypeId() == 2001) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if any entry has a type other than 2001, the distance entry. Null entries and
     * tags are skipped.
     */
    private boolean isAreaInfoContainExceptDistance(List<HotelSearchChildDataInfo> filterInfos) {
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null) {
                    if (areaInfo.getTypeId() != 2001) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 传入参数中是否包含行政区(5)或商圈(4)
     */
    private boolean isAreaInfoContainDistrictOrBusiness(List<HotelSearchChildDataInfo> filterInfos) {
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null && (areaInfo.getTypeId() == 5 || areaInfo.getTypeId() == 4)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置底部区域位置图标和颜色
     */
    private void resetBottomAreaIcon() {
        String textStr = "";
        // The radius text is added only when the switch is on, there is no district or business
        // area, there is no distance entry, and the recall radius is positive.
        if (HotelConstants.isDistanceEnabledIn937) {
            if (!isAreaInfoContainDistrictOrBusiness(mAreaInfos)) {
                /** 有行政区或者商圈的时候不需要拼接附近距离信息**/
                if (!isAreaInfoContainDistance(mAreaInfos) && mSearchResponse != null && mSearchResponse.getRecallRadius() > 0) {
                    // Integer division truncates: a radius of 2500 shows as "2公里内".
                    int value = mSearchResponse.getRecallRadius() / 1000;
                    textStr += value + "公里内" + ",";
                }
            }
        }

        if (mAreaInfos != null && mAreaInfos.size() > 0) {
            for (HotelSearchChildDataInfo info : mAreaInfos) {
                if (info == null) {
                    continue;
                }
                // Area names follow the radius text, each ending in a comma that is trimmed below.
                textStr += info.getName() + ",";
            }
        }

        if (!TextUtils.isEmpty(textStr)) {
            containerTextTwo.setText(textStr.substring(0, textStr.length() - 1));
            containerTextTwo.setTextColor(textSelectedColor);
            containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        } else {
            containerTextTwo.setText("区域位置");
            containerTextTwo.setTextColor(textNormalColor);
            containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        }

    }

    /**
     * 设置底部排序文案
     */
    private void setSortIconRedpot() {
        String showSortText = null;
        // Sort codes 1, 101, 105, 2 and 1234 have labels. Any other code falls to "排序".
        if (m_curSortType == 1) {
            showSortText = getResources().getString(R.string.sort_price);
        } else if (m_curSortType == 101) {
            showSortText = getResources().getString(R.string.sort_price_desc);
        } else if (m_curSortType == 105) {
            showSortText = getResources().getString(R.string.sort_comment);
        } else if (m_curSortType == 2) {
            showSortText = getResources().getString(R.string.sort_distance);
        } else if (m_curSortType == 1234) {
            showSortText = getResources().getString(R.string.sort_distance_withme);
        } else {
            showSortText = "排序";
        }
        setSortIconRedpotView(showSortText);
    }

    /**
     * 设置底部排序文案
     */
    private void setSortIconRedpotView(String str) {
        // "排序" comes from setSortIconRedpot for unknown codes and is shown as the recommend label
        // in the normal style.
        if ("排序".equals(str)) {
            containerTextFour.setText(getResources().getString(R.string.sort_recommend));
            containerTextFour.setTextColor(getResources().getColor(
                    R.color.hotel_list_filter_text_normal));
            containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        } else {
            containerTextFour.setText(str);
            containerTextFour.setTextColor(textSelectedColor);
            containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        }
    }

    /**
     * 设置价格星级筛选选中状态
     */
    private void setPriceRangeRedpot(int price, int price2, boolean[] starState) {
        // The top range value means no upper bound and is shown as "以上".
        if (price2 == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
            price2 = 0;
        }


        boolean isChoseStarCode = false;
        // Index 0 of starState is ignored. Only indexes 1 to 4 add a label below.
        for (int i = 1; i < starState.length; i++) {
            if (starState[i]) {
                isChoseStarCode = true;
            }
        }
        // Star labels are shown only when no price bound is set. Any price bound takes precedence
        // in the label.
        if (price == 0 && price2 == 0) {
            if (isChoseStarCode) {
                String starCodeString = "";
                for (int i = 1; i < starState.length; i++) {
                    if (starState[i]) {
                        switch (i) {
                            case 1:
                                starCodeString += "经济,";
                                break;
                            case 2:
                                starCodeString += "三星/舒适,";
                                break;
                            case 3:
                                starCodeString += "四星/高档,";
                                break;
                            case 4:
                                starCodeString += "五星/豪华,";
                                break;
                            default:
                                break;
                        }
                    }
                }
                starCodeString.subSequence(0, starCodeString.length() - 1);
                containerTextThree.setText(starCodeString.substring(0, starCodeString.length() - 1));
                containerTextThree.setTextColor(textSelectedColor);
                containerTextThree.setSelected(true);
                containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
            } else {
                containerTextThree.setText(getResources().getString(R.string.priceStar));
                containerTextThree.setTextColor(textNormalColor);
                containerTextThree.setSelected(false);
                containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
            }
        } else {
            //设置价格
            StringBuilder startPriceSpan = new StringBuilder();
            // Examples: 100 and 300 give "¥100-300". 100 and 0 give "¥100以上". 0 and 300 give
            // "¥0-300".
            startPriceSpan.append("¥").append(price).append(new StringBuilder().append("")
                    .append(price2 == 0 ? "以上" : "-" + price2)
                    .toString());
            containerTextThree.setText(startPriceSpan.toString());
            containerTextThree.setTextColor(textSelectedColor);
            containerTextThree.setSelected(true);
            containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        }
    }

	@SuppressLint("NewApi")
	@Override
	public void back() {
		// Back is handled in three stages: an open filter submenu closes first, then the map view
		// flips back to the list, and only then does the page finish with its results.
		if (currentHotelFilterShowIndex != -1 && mHotelFilterLayout != null) {// 筛选下级菜单
			hideHotelFilterLayout();
		} else if (!front) {
			hotelsToMapAnimation();
		} else {
			boolean isFromIndex = getIntent().getBooleanExtra("extra_indexfrom", false);// 区别首页过来的参数

			MVTTools.recordClickEvent("hotelListPage", "back");
			Intent intent = new Intent();
			if (mSearchParam != null) {
				intent.putExtra("city_id", mSearchParam.CityID);
				intent.putExtra("city_name", mSearchParam.CityName);
			}

			if (mKeyWordInfo != null) {
				// Callers coming from the index page get the keyword as a Gson JSON string. Other
				// callers get the object itself. The date param below follows the same rule.
				if (!isFromIndex) {
					intent.putExtra("keyword_object", mKeyWordInfo);
				} else {
					intent.putExtra("keyword_object", new Gson().toJson(mKeyWordInfo));
				}
				EPluginLoadPlatform.EPluginPlatformWorker worker = EPluginLoadPlatform.getInstance()
						.getWorker("com.velralio.android.home");
				// && binds tighter than ||, so the price indexes are reset to 0 and 21 when the
				// loaded home plugin's version code is below 94000101, or when the cloud-reported
				// code is below it, even if no worker is loaded.
				if (worker != null && worker.getPluginItem().getPackageInfo().versionCode < 94000101
						|| ElongCloudManager.getInstance(NewHotelListActivity.this).getPluginCode("com.velralio.android.home") < 94000101) {
					m_lowindex = 0;
					m_highindex = 21;

				}
				intent.putExtra("price_lowindex", m_lowindex);
				intent.putExtra("price_highindex", m_highindex);
				intent.putExtra("HighestPrice", mSearchParam.HighestPrice);
				intent.putExtra("LowestPrice", mSearchParam.LowestPrice);
				intent.putExtra("pricerange", new Gson().toJson(mPriceRangeData));

				boolean[] starStateInput = { false, false, false, false, false };

				// Star codes map to flag positions in order: "-1"→0, "12"→1, "3"→2, "4"→3, "5"→4.
				// Any other code sets no flag.
				String[] stars = mSearchParam.getStarCode().split(",");
				for (int m = 0; m < stars.length; m++) {
					String value = stars[m];
					if (value.equals("-1")) {
						starStateInput[0] = true;
					}
					if (value.equals("12")) {
						starStateInput[1] = true;
					}
					if (value.equals("3")) {
						starStateInput[2] = true;
					}
					if (value.equals("4")) {
						starStateInput[3] = true;
					}

					if (value.equals("5")) {
						starStateInput[4] = true;
					}
				}
				intent.putExtra("star_state", starStateInput);
			}
			HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
			valueToSearch.checkInDate = mSearchParam.CheckInDate;
			valueToSearch.checkOutDate = mSearchParam.CheckOutDate;
			valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
			valueToSearch.dateRange = 90;

			valueToSearch.currentCityType = 0;
			if (!isFromIndex) {
				intent.putExtra("HotelDatepickerParam", valueToSearch);
			} else {
				intent.putExtra("HotelDatepickerParam", new Gson().toJson(valueToSearch));
			}
			setResult(Activity.RESULT_OK, intent);
			recycleHotelItemsMarker();
			if (onGlobalLayoutListener != null) {
				// removeOnGlobalLayoutListener exists only from API 16. Older devices need the
				// deprecated name.
				if (Build.VERSION.SDK_INT >= 16) {
					hotel_list_content.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
				} else {
					hotel_list_content.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);

				}
			}
			super.back();
		}
	}

	private void quitFilterControl() {
		// Fields are nulled after quit(), so a second call does nothing.
		if (mHotelPromotionControl != null) {
			mHotelPromotionControl.quit();
			mHotelPromotionControl = null;
		}
		if (hotelHotBrandControl != null) {
			hotelHotBrandControl.quit();
			hotelHotBrandControl = null;
		}
	}

	private void initKeyWordSearchForList() {
		// LM hotel searches show no title bar, so no keyword click handler is set.
		if (mSearchParam.isLMHotelSearch()) {
			findViewById(R.id.hotellist_titlelayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hotellist_titlelayout).setVisibility(View.VISIBLE);
			// When this activity is itself a click listener, the listener is wrapped in
			// OnClickListenerAgent under the hotel package name.
			if (this instanceof View.OnClickListener) {
				mHotelKeywordTv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				mHotelKeywordTv.setOnClickListener(this);
			}
		}

		tv_city_select.setText(mSearchParam.CityName);

		if (mKeyWordInfo != null) {
			mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
			// A filter keyword whose tag parses to type 1013 or 1015 leaves the keyword field
			// empty.
			if (mKeyWordInfo.isFilter() && mKeyWordInfo.getTag() != null) {
				HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(),
						HotelFilterInfo.class);
				if (hotelFilterInfo != null
						&& (hotelFilterInfo.getTypeId() == 1013 || hotelFilterInfo.getTypeId() == 1015)) {
					mHotelKeywordTv.setText("");

				}
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		outState.putSerializable("lastif", MVTTools.getHotelListLastIf());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("HotelSearchParam") != null) {
				// The saved search param may arrive either as a JSON String or as a serialized
				// object. Both forms are accepted here.
				if (savedInstanceState.getSerializable("HotelSearchParam") instanceof String) {
					mSearchParam = JSONObject.parseObject(
							(String) savedInstanceState.getSerializable("HotelSearchParam"),
							HotelSearchParam.class);
				} else {
					mSearchParam = (HotelSearchParam) savedInstanceState
							.getSerializable("HotelSearchParam");
				}
			}
			mKeyWordInfo = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
			MVTTools.setHotelListLastIf(savedInstanceState.getString("lastif"));
		}
	}

	private void processHotelFilterSelectedResult() {
		clearLocalHotelData();
		// 选择了筛选项
		if (filterListKeyStr.contains("leftInfos")) {
			filterListKeyStr.remove("leftInfos");
		}
		filterListKeyStr.add(0, "leftInfos");
		// 先清空 keyword
		if (mKeyWordInfo != null) {
			// Only a keyword that carries a brand filter tag is cleared. Any other keyword stays
			// in the field.
			if (mKeyWordInfo.hasBrandFilterTag()) {
				mKeyWordInfo.clear();
			}
			mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
		}
		// A new filter starts a fresh search: first page size, no name or facility/theme text, and
		// the list scrolled to the top.
		mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.FacilitiesFilter = "";
		mSearchParam.ThemesFilter = "";

		m_old_hotelListSelection = 0;
		productRequest();
	}

	private void processAreaSelectedResult() {
		clearLocalHotelData();
        mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.AreaName = "";
		mSearchParam.AreaId = "";
		mSearchParam.AreaType = "";
        mSearchParam.IsAroundSale = false;
        mSearchParam.IsPositioning = false;

		if (HotelConstants.isDistanceEnabledIn937) {
            if (mAreaInfos != null && mAreaInfos.size() > 0) {
                // SearchType is kept only when the selection is a single distance entry. Any other
                // non-empty selection resets it to 0.
                if (mAreaInfos.size() != 1 || !isAreaInfoContainDistance(mAreaInfos)) {
                    mSearchParam.SearchType = 0;
                }
            }
            // Pin mode ends when the keyword is itself a filter or when a non-distance area is
            // chosen.
            if ((mKeyWordInfo != null && mKeyWordInfo.isFilter()) || isAreaInfoContainExceptDistance(mAreaInfos)) {
                mSearchParam.isPinMode = false;
				if (mKeyWordInfo != null) {
					if (mKeyWordInfo.hasAreaFilterTag()) {
						mKeyWordInfo.clear();
					}
					mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
				}
            }
			mSearchParam.setKeywordPara(mKeyWordInfo);
		} else {
			mSearchParam.SearchType = 0;
            mSearchParam.isPinMode = false;
			if (mKeyWordInfo != null) {
				if (mKeyWordInfo.hasAreaFilterTag()) {
					mKeyWordInfo.clear();
				}
				mHotelKeywordTv.setText(mKeyWordInfo.getName());
			}
		}

		// 去掉选中区域中的“不限”项
		if (mAreaInfos != null && mAreaInfos.size() > 0) {
			// "不限" entries and null entries are dropped, and the list is refilled in place so
			// other holders of mAreaInfos see the change.
			List<HotelSearchChildDataInfo> temp = new ArrayList<HotelSearchChildDataInfo>();
			for (HotelSearchChildDataInfo areaInfo : mAreaInfos) {
				if (areaInfo != null && !"不限".equals(areaInfo.getName())) {
					temp.add(areaInfo);
				}
			}
			mAreaInfos.clear();
			mAreaInfos.addAll(temp);
		}
        m_old_hotelListSelection = 0;
		setSortUIByIsShowDistance();
        resetBottomAreaIcon();
        resetBottomFilterIcon();
		productRequest();
	}

	private void addRecommendList() {
		// Surrounding recommendations are flagged and then appended after the regular results.
		if (mSearchResponse.SurroundRecomHotels != null && !mSearchResponse.SurroundRecomHotels.isEmpty()) {
			Iterator<HotelListItem> oldRecoms = mSearchResponse.HotelList.iterator();
			while (oldRecoms.hasNext()) {
				HotelListItem old = oldRecoms.next();
				if (old != null && old.isRecommendHotel()) {
					oldRecoms.remove();
				}
			}
			for (HotelListItem item : mSearchResponse.SurroundRecomHotels) {
				item.setRecommendHotel(true);
			}

			mSearchResponse.HotelList.addAll(mSearchResponse.SurroundRecomHotels);
			MVTTools.recordShowEvent("recommendhotel");
		}
	}

	public void hotelsToMapAnimation() {
		setCameraDistance(mHotelsV, mMapV);
		// front is true while the hotel list is showing. This branch switches to the map.
		if (front) {
			front = false;
			Animator hotelOut = initHotelOut();
			Animator mapIn = initMapIn();
			AnimatorSet set = new AnimatorSet();
			// The list turns to edge-on (90°), then the map turns in from -90° to face the viewer.
			// The two 300 ms steps run one after the other, 600 ms in all, so the swap happens
			// while both views are edge-on.
			set.playSequentially(hotelOut, mapIn);
			set.start();
			((ImageView) findViewById(R.id.common_head_map)).setImageResource(R.drawable.hotel_list_map_to_list);
			MVTTools.recordClickEvent("hotelListPage", "map");
			// Banners and the expanded privilege list are hidden while the map is shown. The else
			// branch brings them back under their own conditions.
			mhotelLocationLayout.setVisibility(View.GONE);
			currentCityChangeLayout.setVisibility(View.GONE);
			new_customer_hongbao.setVisibility(View.GONE);
			layoutDanDanYouJiang.setVisibility(View.GONE);
			hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
			layoutTeQuan.setVisibility(View.GONE);
			layoutKanJiaWuZhe.setVisibility(View.GONE);
            listViewTeQuanExpand.setVisibility(View.GONE);
            if (isNeedRefreshMap) {
                refreshMapView();
            } else {
                // With no pending refresh, the existing markers are reused. A null marker list
                // counts as 0.
                setMapHotelNumTip(mHotelItemsOnMap == null ? 0 : mHotelItemsOnMap.size());
                popHotelItemInfo(0);
            }
			// Searches started from the map carry the map-to-list trace ids.
			searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrEntraceId();
			searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrActivityId();
		} else {
			front = true;
			Animator hotelIn = initHotelIn();
			Animator mapOut = initMapOut();
			AnimatorSet set = new AnimatorSet();
			// The reverse flip follows the same order: the map turns out to -90° first, then the
			// list turns back from 90°.
			set.playSequentially(mapOut, hotelIn);
			set.start();
			((ImageView) findViewById(R.id.common_head_map)).setImageResource(R.drawable.hotel_listic_action_map);
			MVTTools.recordClickEvent("hotelListPage", "list");

            if (bNeedShowLocation || mSearchParam.isPinMode) {
                mhotelLocationLayout.setVisibility(View.VISIBLE);
            }
            if (isShowCurrentCityChange) {
                currentCityChangeLayout.setVisibility(View.VISIBLE);
            }
            // The new-customer red packet is shown only to logged-out users, and never together
            // with the privilege banner.
            if (isShowNewCustomerHongbao && isCanShowNewCousTomer && !isShowTeQuan && !User.getInstance().isLogin()) {
                new_customer_hongbao.setVisibility(View.VISIBLE);
            }
            if (isShowDanDanYouJiang && !isHeaderHide && !isShowTeQuan && isCanShowTeQuanBanner) {
                layoutDanDanYouJiang.setVisibility(View.VISIBLE);
            }
            if (isShowKanJiaWuZhe && isCanShowTeQuanBanner && !isHeaderHide && !isShowTeQuan) {
                layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
            }
            if (isShowTeQuan && isCanShowTeQuanBanner && !isHeaderHide) {
                layoutTeQuan.setVisibility(View.VISIBLE);
            }
            if (isShowXinYongZhu && !isShowTeQuan && !isHeaderHide) {
                hotel_list_xinyongzhu_banner.setVisibility(View.VISIBLE);
            }
			// The expanded privilege list comes back only when there is more than one entry.
			// Otherwise the expanded flag is cleared.
			if (isTequanExpand && listTeQuanEntity.size() > 1) {
				showTeQuanExpandView();
			} else {
				isTequanExpand = false;
			}

            hideMapItemCard();
		}

		showHotelExtradiscountEntrance();
	}

	private Animator initMapOut() {
		ObjectAnimator mapOut = ObjectAnimator.ofFloat(mMapV, "rotationY", 0, -90f);
		mapOut.setDuration(300);
		mapOut.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The map is hidden only after it has turned fully to -90°.
				mMapV.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return mapOut;
	}

	private Animator initHotelIn() {
		ObjectAnimator hotelIn = ObjectAnimator.ofFloat(mHotelsV, "rotationY", 90f, 0f);
		hotelIn.setDuration(300);
		hotelIn.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// containerFour is shown once the list faces the viewer again.
				containerFour.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return hotelIn;
	}

	private Animator initMapIn() {
		ObjectAnimator mapIn = ObjectAnimator.ofFloat(mMapV, "rotationY", -90f, 0f);
		mapIn.setDuration(300);
		mapIn.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The map must be visible before its rotation starts. containerFour is hidden only
				// once the map faces the viewer.
				mMapV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				containerFour.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return mapIn;
	}

	private Animator initHotelOut() {
		ObjectAnimator hotelOut = ObjectAnimator.ofFloat(mHotelsV, "rotationY", 0, 90f);
		hotelOut.setDuration(300);
		return hotelOut;
	}

	private void setCameraDistance(View v1, View v2) {
		// The camera distance scales with screen density, e.g. density 3 gives 60000. A distance
		// this large keeps the rotationY flip from looking stretched toward the viewer.
		int distance = 20000;
		float scale = getResources().getDisplayMetrics().density * distance;
		v1.setCameraDistance(scale);
		v2.setCameraDistance(scale);
	}

	public void initBaiduMap(MapView mapView) {
		if (mapView != null) {
			mBaiduMap = mapView.getMap();

			mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

				@Override
				public void onTouch(MotionEvent motionEvent) {

				}
			});

			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapLongClickListener(this);

			// The my-location layer is enabled only if fine location permission is already
			// granted.
			mBaiduMap.setMyLocationEnabled(ElongPermissions.hasPermissions(NewHotelListActivity.this,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION }));

			// remove Zoom
			mapView.showZoomControls(false);
			// Each map init starts with an empty marker list.
			mHotelItemsOnMap = new ArrayList<Overlay>();
		}
	}

	public void animateToPoint(LatLng centerPoint) {
		try {
			// A zero latitude or longitude is treated as having no point, and the call does
			// nothing. It also does nothing before the map exists.
			if (centerPoint != null && centerPoint.latitude != 0 && centerPoint.longitude != 0 && mBaiduMap != null) {
				MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(centerPoint).build();
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
				mBaiduMap.animateMapStatus(u);
			}
		} catch (Exception e) {
			Log.e("hotellist", e.getMessage());
		}
	}

	protected void zoomToLevel(float level) {
        if (mBaiduMap != null) {
            // Only the zoom changes; the current centre and other map state are kept.
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(level).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
	}

    public void updateMyLacationOverlay() {

        // The location dot is drawn only after a successful fix. The heading is a fixed 100.
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            if (mBaiduMap != null) {
                BDLocation lastLocation = BDLocationManager.getInstance().mCurrentLocation;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(lastLocation.getRadius()).direction(100)
                        .latitude(lastLocation.getLatitude())
                        .longitude(lastLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        // Long press is only accepted while the map is long-clickable. refreshMapView turns this
        // off when there are no local hotels.
        if (latLng != null && mMapView.isLongClickable()) {
            if (mDestinationOverlay != null) {// 每次重绘之前，先清除
                mDestinationOverlay.remove();
                mDestinationOverlay = null;
            }
            // A new point starts from the first page of results.
            mSearchParam.PageIndex = 0;// 查看地图查询时，重置页面
            HotelUtils.startVibrate(NewHotelListActivity.this, 200);
            hideMapItemCard();

            mDestination = latLng;//设置目的地地址
            // Reverse geocoding runs asynchronously. The destination overlay and address text are
            // drawn later, in the listener set up in initMapView, and only if an address comes
            // back.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(latLng);
            mCitySearch.reverseGeoCode(option);
            // SearchType 1 marks a location search. popupHotelMapItemCard passes this to the card
            // as a boolean.
            mSearchParam.SearchType = 1;

            if (mAreaInfos != null) {
                mAreaInfos.clear();
            }
            if (mSearchResponse != null) {
                mSearchResponse.setRecallRadius(0);
            }
            // A location search must not carry over an area or keyword filter. So the area fields,
            // the keyword object and the keyword box are all emptied, but only when the keyword
            // holds an area tag.
            if (mKeyWordInfo != null && mKeyWordInfo.hasAreaFilterTag()) {
                // 定位搜索时，删除地理位置坐标等标签
                mSearchParam.IntelligentSearchText = "";
                mSearchParam.AreaName = "";
                mSearchParam.AreaId = "";
                mSearchParam.AreaType = "";
                mKeyWordInfo.clear();
                mHotelKeywordTv.setText("");
            }

            searchHotelByLocation(latLng);

            //绘制代表图标
            drawPoiInfo(latLng);

            animateToPoint(mDestination);
            resetBottomAreaIcon();

            clearLocalHotelData();

            setPriceRangeRedpot(mSearchParam.getLowestPrice(), mSearchParam.getHighestPrice(), HotelSearchUtils.m_starStates);
            MVTTools.recordClickEvent("hotelListPage", "destination");
        }
    }

    @Override
    public boolean onMarkerClick(Marker selectedMarker) {

        // Only markers carrying an "OverlayType" extra are handled here. Returning false for the
        // rest, and for types 3 and 4, lets the map run its default marker handling. Only type 2
        // consumes the click.
        Bundle bundle = selectedMarker.getExtraInfo();
        if (bundle == null) {
            return false;
        } else {
            int type = bundle.getInt("OverlayType");

            switch (type) {
                case 2: {
                    // 查看地图结果时，选中覆盖物，清除之前的覆盖物

                    if (mDestinationOverlay != null) {
                        mDestinationOverlay.remove();
                        mDestinationOverlay = null;
                    }

                    popHotelItemInfo(selectedMarker.getZIndex());

                    return true;
                }
                case 3: {
                    popHotelDetailsInfo();
                }
                break;
                case 4:
                    popNormalInfo(selectedMarker.getTitle(),
                            selectedMarker.getPosition());
                    break;
            }
        }

        return false;
    }

    private void setCurrentMapMarkerState(Marker currentSelectMarker) {
        // 更新上次选中的样式
        if (lastSelectedMarker != null) {
            // Comparing z-indexes tells whether the same hotel was tapped again. In that case
            // nothing changes, and the marker keeps its selected icon.
            if (lastSelectedMarker.getZIndex() != currentSelectMarker.getZIndex()) {
                lastSelectedMarker
                        .setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                                lastSelectedMarker.getZIndex(), false)));
                // setToTop draws the selected marker above overlapping neighbours before its icon
                // is swapped to the selected style.
                currentSelectMarker.setToTop();
                currentSelectMarker.setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                        currentSelectMarker.getZIndex(), true)));
                lastSelectedMarker = currentSelectMarker;
            }
        } else {
            currentSelectMarker.setToTop();
            currentSelectMarker.setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                    currentSelectMarker.getZIndex(), true)));
            lastSelectedMarker = currentSelectMarker;
        }
    }

    public void popHotelItemInfo(int zIndex) {

        if (mSearchResponse != null && zIndex < mSearchResponse.getHotelList().size()
                && zIndex >= 0) {
            if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > zIndex) {
                setCurrentMapMarkerState((Marker) mHotelItemsOnMap.get(zIndex));
            }

            // When front is true the marker is still highlighted, but the map does not move and no
            // card opens.
            if (!front) {

                HotelListItem item = mSearchResponse.getHotelList().get(zIndex);
                LatLng center = new LatLng(item.getBaiduLatitude(),
                        item.getBaiduLongitude());

                animateToPoint(center);
                popupHotelMapItemCard(zIndex);
            }
        }
    }

    private void popupHotelMapItemCard(int index) {

        if (mhotelLocationLayout.getVisibility() == View.VISIBLE) {
            mhotelLocationLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.hotel_list_map_item_card).setVisibility(View.VISIBLE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mapItemFragment != null) {
            mapItemFragment = null;
        }

        // A new card fragment replaces the old one on every selection. The location bar is hidden
        // while the card is shown.
        mapItemFragment = HotelListMapItemFragment.newInstance(mSearchResponse, index, Gravity.BOTTOM);
        mapItemFragment.setData(mSearchParam.SearchType == 1, mKeyWordInfo, mAreaInfos, mSearchParam.getFilterInfos());
        ft.replace(R.id.hotel_list_map_item_card,
                mapItemFragment);

        // commitAllowingStateLoss avoids the exception from committing after onSaveInstanceState,
        // at the cost of losing this transaction if the state is restored.
        ft.commitAllowingStateLoss();

        mapItemFragment.setMapItemListener(new HotelListMapItemFragment.OnItemClickListener() {

            @Override
            public void markSelectedHotel(int index) {

                // Card paging can report indexes beyond the drawn markers, for example after the
                // marker cap. Such indexes are ignored.
                if (mHotelItemsOnMap != null && index < mHotelItemsOnMap.size()) {
                    // 查看地图结果时，选中覆盖物，清除之前的覆盖物

                    if (mDestinationOverlay != null) {
                        mDestinationOverlay.remove();
                        mDestinationOverlay = null;
                    }
                    setCurrentMapMarkerState((Marker) mHotelItemsOnMap.get(index));

                    LatLng center = new LatLng(mSearchResponse.getHotelList()
                            .get(index).getBaiduLatitude(), mSearchResponse
                            .getHotelList().get(index).getBaiduLongitude());
                    animateToPoint(center);
                }
            }

            @Override
            public void gotoHotelDetails(int index) {
                MVTTools.recordClickEvent("hotelListPage", "hotelcard");
                // This guards against a stale index after the result list has changed.
                if (mSearchResponse != null
                        && (mSearchResponse.getHotelList() != null)
                        && index >= 0
                        && index < mSearchResponse.getHotelList().size()) {
                    navigate2Details(index, mSearchResponse.getHotelList()
                            .get(index));
                }
            }

            @Override
            public void closeItemCard() {
                MVTTools.recordClickEvent("hotelListPage", "closehotelcard");
                hideMapItemCard();
            }
        });

    }

    private void hideMapItemCard() {
        findViewById(R.id.hotel_list_map_item_card).setVisibility(View.GONE);

        mapItemFragment = null;
        if (mSearchResponse == null || mSearchResponse.getHotelList() == null
                || mSearchResponse.getHotelList().size() == 0) {
            // With no results there is no marker whose icon can be restored, so the selection is
            // just dropped.
            lastSelectedMarker = null;
        } else {
            // 更新上次选中的样式

            if (lastSelectedMarker != null) {
                // This redraws the old marker only if its index is still inside the current list.
                // createOverlayItemView reads the hotel at that position, and a newer, shorter
                // result list would otherwise throw.
                if (lastSelectedMarker.getZIndex() < mSearchResponse
                        .getHotelList().size()) {
                    lastSelectedMarker
                            .setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                                    lastSelectedMarker.getZIndex(), false)));

                }
            }
            lastSelectedMarker = null;
        }

    }

    // popup marker
    public void popNormalInfo(String msg, LatLng pos) {

    }

    // popup marker
    public void popHotelDetailsInfo() {

    }

    public void drawHotelItemOverlay(LatLng location, View view, int zIndex) {

        if (mHotelItemsOnMap == null) {
            mHotelItemsOnMap = new ArrayList<Overlay>();
        }

        if (mBaiduMap != null) {
            try {
                // If one marker fails it is logged and skipped, and drawing continues with the
                // rest.
                mHotelItemsOnMap.add(mBaiduMap.addOverlay(BDMapUtils.createHotelItemOverlay(location, view, zIndex)));
            } catch (Exception e) {
                Log.e("drawHotelItemOverlay", e.getMessage());
            }
        }
    }

    public void drawDestinationOverlay(LatLng location, View view) {

        // The destination view gets 130 px of bottom padding, except when the point came from the
        // my-position action.
        if (isClickMePosition){
            view.setPadding(0, 0, 0, 0);
        }else {
            view.setPadding(0, 0, 0, 130);
        }
        // Only one destination overlay exists at a time. The old one is removed even when the new
        // one cannot be drawn.
        if (mDestinationOverlay != null) {
            mDestinationOverlay.remove();
            mDestinationOverlay = null;
        }

        if (location == null || view == null || mBaiduMap == null) {
            mDestinationOverlay = null;
        } else {
            if (mBaiduMap == null) {
                mDestinationOverlay = null;
            } else {
                mDestinationOverlay = mBaiduMap.addOverlay(BDMapUtils
                        .createDestinationOverlay(location, view));
            }

        }
    }

    public void recycleHotelItemsMarker() {
        if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > 0) {
            for (Overlay overlay : mHotelItemsOnMap) {
                if (overlay != null) {
                    overlay.remove();
                }
            }
            mHotelItemsOnMap.clear();
            // The list is set to null so that drawHotelItemOverlay creates a new one.
            // recycleMarkers is only called when markers existed.
            mHotelItemsOnMap = null;

            BDMapUtils.recycleMarkers();
        }
    }

    private void initMapView() {
        if (mBaiduMap != null) {
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(ElongPermissions.hasPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));

            initCurrentLocationView();

            updateMyLacationOverlay();

            // 初始化搜索模块，注册事件监听
            mCitySearch = GeoCoder.newInstance();
            mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    // Failed or empty results are ignored, so the previous address and overlay
                    // stay on screen.
                    if (res == null
                            || res.error != SearchResult.ERRORNO.NO_ERROR
                            || TextUtils.isEmpty(res.getAddress())) {
                        return;
                    }

                    m_destinationAddress = res.getAddress();

                    showDestinationView();

                    mHotelLocationTv.setText("目的地：" + m_destinationAddress);
                    mHotelLocationRdIv.setVisibility(View.VISIBLE);
                    mHotelLocationRdIv.setImageResource(R.drawable.hotel_list_location_close);

                }
            });

            View imageButton = findViewById(R.id.hotel_list_map_mylocation);

            if (this instanceof View.OnClickListener) {
                imageButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                imageButton.setOnClickListener(this);
            }

            // The map starts at zoom level 12.
            zoomToLevel(12);

            if (mMapView != null) {
                mMapView.setLongClickable(true);
                mMapView.setClickable(true);
            }
        }

    }

    // 绘制所有酒店的覆盖物
    private void drawAllHotelOverlay() {
        if (hasLocalHotels()) {

            int listSize = mSearchResponse.getHotelList().size();

            // This caps the markers at four pages of results. For example, PageSize 20 with 95
            // hotels gives 80 markers. popHotelItemInfo(0) then selects the first hotel and opens
            // its card.
            int maxSize = mSearchParam.PageSize * 4;
            if (listSize >= maxSize) {
                listSize = maxSize;
            }

            for (int i = 0; i < listSize; i++) {
                createOverlayItemForHotel(i);
            }
            popHotelItemInfo(0);
        }
    }

    private void setMapHotelNumTip(int zIndex) {
        TextView mapHotelNumTip = (TextView) findViewById(R.id.hotel_list_map_hotel_num_tip);

        if (mSearchResponse == null) {
            mapHotelNumTip.setVisibility(View.GONE);
        } else {
            mapHotelNumTip.setVisibility(View.VISIBLE);
            mapHotelNumTip.setText(String.format(
                    getString(R.string.hotel_list_map_current_show_hotel),
                    mSearchResponse.HotelCount, zIndex));

            // Both fades start together. Fade-in runs 0–200 ms and fade-out 2600–2800 ms, so the
            // tip is fully visible for about 2.4 s and then hidden.
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(mapHotelNumTip,
                    "alpha", 0.0f, 1.0f);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(mapHotelNumTip,
                    "alpha", 1.0f, 0.0f);
            fadeInAnim.setDuration(200);
            fadeOutAnim.setDuration(200).setStartDelay(2600);

            animatorSet.play(fadeInAnim).with(fadeOutAnim);

            animatorSet.start();
        }
    }

    private void showDestinationView() {
        tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
        tvCurrentLocation.setText(m_destinationAddress);
        tvCurrentLocationTitle.setVisibility(View.VISIBLE);

        drawDestinationOverlay(mDestination, currentLocationView);
    }

    /**
     * 绘制点标识
     */
    private void drawPoiInfo(LatLng latLng) {

        if (latLng != null && mBaiduMap != null) {
            if (DTZ != null) {
                DTZ.remove();
            }

            ImageView poiInfoView = new ImageView(this);
            poiInfoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            poiInfoView.setImageResource(R.drawable.map_long_click);
            DTZ = mBaiduMap.addOverlay(BDMapUtils.createDTZ(latLng,
                    poiInfoView));
        }
    }

    public void clearMap() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    private void createOverlayItemForHotel(int position) {
        // 创建图标
        HotelListItem hotel = mSearchResponse.getHotelList().get(position);

        // Recommended hotels get no marker, but the loop still counts them against the cap.
        if (hotel.isRecommendHotel()) {
            return;
        }

        LatLng location = new LatLng(hotel.getBaiduLatitude(), hotel.getBaiduLongitude());

        // Outside pin mode the first hotel becomes the destination, so refreshMapView centres the
        // map on it. In pin mode the tapped point stays the destination.
        if (position == 0 && !mSearchParam.isPinMode) {
            mDestination = location;
        }
        View view = createOverlayItemView(position, false);
        drawHotelItemOverlay(location, view, position);
    }

    private View createOverlayItemView(int position, boolean bSelected) {
        HotelListItem hotel = mSearchResponse.getHotelList().get(position);
        View view = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_914, null);
        setShowPrice(hotel, view, bSelected);

        // 设置状态即边框
        if (bSelected) {
            // Unselected markers use the unsigned background for no price or an unsigned hotel.
            // Selected markers use it only when there is no price.
            if (hotel.getLowestPrice() <= 0) {
                view.setBackgroundResource(R.drawable.hotel_list_map_unsigned_bg);
            } else {
                view.setBackgroundResource(R.drawable.hotel_list_map_selected_bg);
            }
        } else {
            if (hotel.getLowestPrice() <= 0 || hotel.isUnsigned()) {
                view.setBackgroundResource(R.drawable.hotel_list_map_unsigned_bg);
            } else {
                view.setBackgroundResource(R.drawable.hotel_list_map_normal_bg);
            }
        }
        return view;
    }


    private void setShowPrice(HotelListItem hotel, View view, boolean bSelected) {
        // The marker z-index is the hotel's position in getHotelList(), and onMarkerClick and
        // hideMapItemCard read it back as a list index. Markers must keep being drawn with their
        // list position.
        double minprice = 0l;

        // When coupon prices are shown, the coupon price replaces the lowest price on every
        // marker.
        if (mSearchResponse.isShowSubCouponPrice())
            minprice = hotel.getLowestPriceSubCoupon();
        else
            minprice = hotel.getLowestPrice();

        TextView priceTv = (TextView) view.findViewById(R.id.hotel_list_map_hotel_price);
        TextView priceqi = (TextView) view.findViewById(R.id.hotel_list_map_hotel_price_qi);
        priceTv.setTextColor(Color.parseColor("#ffffff"));
        priceqi.setTextColor(Color.parseColor("#ffffff"));
        // Unsigned takes precedence over full-room. The shown price is truncated to an int, for
        // example 299.9 becomes 299.
        if (hotel.isUnsigned()) {
            priceTv.setText(getString(R.string.hotel_unsigned));
            priceqi.setVisibility(View.GONE);
        } else if (minprice <= 0) {
            priceTv.setText(getString(R.string.hotel_fullroom));
            priceqi.setVisibility(View.GONE);
        } else {
            String value = getPriceString((int) minprice, new Object[]{hotel.getCurrency()});
            priceTv.setText(getString(R.string.hotel_mappopup_price, value));
            priceqi.setVisibility(View.VISIBLE);
            if (bSelected) {
                priceqi.setTextColor(Color.parseColor("#b2b2b2"));
                priceTv.setTextColor(Color.parseColor("#ff5555"));
            }
        }
    }

    private void initCurrentLocationView() {

        if (currentLocationView == null) {

            currentLocationView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_current_location_new, null);

            tvCurrentLocation = (TextView) currentLocationView
                    .findViewById(R.id.hotel_list_map_current_location);

            tvCurrentLocationTitle = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_title);
        }
    }

    private void refreshMapView() {
        isNeedRefreshMap = false;
        hideMapItemCard();
        // clearMap removes every overlay, including the destination and long-press icons. In pin
        // mode both are drawn again below for that reason.
        clearMap();
        // Without local hotels the no-result view is shown and long press is disabled. The long
        // press is turned back on only once hotels are present again.
        if (!hasLocalHotels()) {
            if (mMapView != null) {
                mMapView.setLongClickable(false);
            }
            mMapNoResultV.setVisibility(View.VISIBLE);
        } else {
            if (mMapView != null) {
                mMapView.setLongClickable(true);
            }
            mMapNoResultV.setVisibility(View.GONE);

            recycleHotelItemsMarker();
            drawAllHotelOverlay();
            // The tip shows the number of markers actually drawn, which can be fewer than
            // HotelCount.
            int zIndex = 0;
            if (mHotelItemsOnMap != null) {
                zIndex = mHotelItemsOnMap.size();
            }
            setMapHotelNumTip(zIndex);
            if (mSearchParam.isPinMode) { // 定位搜索时，地图刷新
                drawPoiInfo(mDestination);
                drawDestinationOverlay(mDestination, currentLocationView);
            }

            animateToPoint(mDestination);


        }
    }

    @Override
    public void onTaskError(ElongRequest task, NetFrameworkError error) {
        // The flag is set before the base handling runs, so isErrorShow() already reports it at
        // that point.
        setIsShowErrorAction(task);

        super.onTaskError(task, error);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest task) {
        setIsShowErrorAction(task);

        super.onTaskTimeoutMessage(task);
    }

    private void setIsShowErrorAction(ElongRequest task) {
        if (task == null || task.getRequestOption() == null) {
            return;
        }
        Object taskObj = task.getRequestOption().getTag();
        if (taskObj == null || !(taskObj instanceof Integer)) {
            return;
        }
        int taskId = (Integer) taskObj;
        // Only requests tagged with Integer 2 set the error flag. Other tags, and untagged
        // requests, leave it unchanged.
        switch (taskId) {
            case JSONTASK_HOTELLISTV4:
                //只有产品发起的请求需要加以控制
                isErrorShown = true;
                break;
        }
    }

    /**
     * @return 是否有错误提示
     */
    @Override
    public boolean isErrorShow() {
        return isErrorShown;
    }

    /**
     * 错误提示消失后重新请求产品列表
     */
    @Override
    public void getErrorAction() {
        // Retry first, then clear the flag.
        productRequest();
        isErrorShown = false;
    }

	/**
	 * 显示推荐酒店弹窗。
	 */
	private void showHotelRecommendPop(String title1, String title2, int score,
			final HotelListItem hotelItem, String youHuiPrice,
			boolean IsShowSubCouponPrice) {
		final DisplayImageOptions options_details = HotelProductHelper
				.getImageOptionsCustom(R.drawable.img_top_hotel_details);

		final int leftWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 32, getResources()
						.getDisplayMetrics());
		final int imgWidth = HotelUtils.getScreenWidth() - leftWidth
				- leftWidth;
		// The picture keeps a 375:210 ratio, with integer division. Example: a width of 750 gives
		// a height of 420.
		final int imgHeight = imgWidth * 210 / 375;

		View view = View.inflate(this, R.layout.popup_hotel_detail_recommend,
				null);

		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		View otherView = view
				.findViewById(R.id.hotel_detail_recommend_otherspace);
		View innerView = view
				.findViewById(R.id.hotel_detail_recommend_cotent_bg);

		otherView.setFocusable(true);
		otherView.setClickable(true);

		ImageView iconHotel = (ImageView) view
				.findViewById(R.id.hotel_detail_recommend_icon);
		// 修改图片尺寸
		ViewGroup.LayoutParams layoutParams = iconHotel.getLayoutParams();
		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
		iconHotel.setLayoutParams(layoutParams);

		TextView txtTitle1 = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_1);
		TextView txtTitle2 = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_2);
		TextView txtHotelPrice = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_price_txt);
		TextView txtHotelName = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_desc_txt);
		ImageView btnClose = (ImageView) view
				.findViewById(R.id.hotel_detail_recommend_close_btn);
		Button btnToOrder = (Button) view
				.findViewById(R.id.hotel_detail_recommend_btn_order);
		TextView txtTitle1Right = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_price_right);
		TextView txtTitle1Price = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_price);
		ImageLoader.getInstance().displayImage(hotelItem.getPicUrl(), iconHotel,
				options_details);
		// Without a coupon price, or when title1 does not contain it, only the left title shows.
		// It falls back to the default slogan when title1 is empty.
		if (youHuiPrice != null && youHuiPrice.length() > 0) {
			if (title1 != null && title1.contains(youHuiPrice)) {
				txtTitle1Price.setVisibility(View.VISIBLE);
				txtTitle1Right.setVisibility(View.VISIBLE);

				int startIndex_youhuiquan = title1.indexOf(youHuiPrice);
				int length_youhuiquan = youHuiPrice.length();

				// title1 is split around the first match of youHuiPrice, and the left part drops
				// the character just before the price. Example: "立减¥30元" with "30" gives "立减",
				// "¥30" and "元".
				String value1 = title1.substring(0, Math.max(startIndex_youhuiquan - 1, 0));
				String value2 = title1.substring(startIndex_youhuiquan
						+ length_youhuiquan);
				txtTitle1.setText(value1);
				txtTitle1Price.setText("¥" + youHuiPrice);
				txtTitle1Right.setText(value2);
			} else {
				txtTitle1.setText(com.velralio.hotel.utils.StringUtils.isEmpty(title1) ? "量身推荐，性价比之选！"
						: title1);
				txtTitle1Price.setVisibility(View.GONE);
				txtTitle1Right.setVisibility(View.GONE);
			}
		} else {
			txtTitle1.setText(com.velralio.hotel.utils.StringUtils.isEmpty(title1) ? "量身推荐，性价比之选！"
					: title1);
			txtTitle1Price.setVisibility(View.GONE);
			txtTitle1Right.setVisibility(View.GONE);
		}
		txtTitle2.setText(com.velralio.hotel.utils.StringUtils.isEmpty(title2) ? "试试这家，今日立减！"
				: title2);

		// The price is truncated to whole yuan, so 299.9 shows as "¥299". The coupon-adjusted
		// price replaces it only when IsShowSubCouponPrice is set.
		int price = (int) hotelItem.getLowestPrice();
		if (IsShowSubCouponPrice)
			price = (int) hotelItem.getLowestPriceSubCoupon();

		txtHotelPrice.setText("¥" + price);
		txtHotelName.setText(hotelItem.getHotelName());

		/** 设置popupwindow的相关参数 **/
		popUpWindow = new PopupWindow(view, -1, -1, true);

		popUpWindow.setFocusable(true);
		popUpWindow.setTouchable(true);
		// A background drawable is set so outside touches can reach the window. 0x99000000 is
		// translucent black.
		popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
		// 设置动画
		popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
		// 设置开启外围响应事件
		popUpWindow.setOutsideTouchable(true);

		// The content panel gets a no-op click handler so taps on it are consumed and do nothing.
		View.OnClickListener innerClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 不接受点击
			}
		};
		if (innerClickListener instanceof View.OnClickListener)
			innerView.setOnClickListener(new OnClickListenerAgent(
					innerClickListener, "com.velralio.android.hotel"));
		else
			innerView.setOnClickListener(innerClickListener);


		View.OnClickListener iconClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"orderhotel");
				navigate2Details(hotelItem);
				// Each handler checks the popUpWindow field, not the window built here, and
				// dismisses only if it is showing.
				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}
			}
		};
		if (iconClickListener instanceof View.OnClickListener)
			iconHotel.setOnClickListener(new OnClickListenerAgent(
					iconClickListener, "com.velralio.android.hotel"));
		else
			iconHotel.setOnClickListener(iconClickListener);
		// Returning true consumes the whole gesture so ACTION_UP arrives. The popup closes only on
		// that release.
		otherView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (popUpWindow != null && popUpWindow.isShowing()) {
						popUpWindow.dismiss();
					}
				}
				return true;
			}
		});


		View.OnClickListener closeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"close");

				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}
			}
		};
		if (closeClickListener instanceof View.OnClickListener)
			btnClose.setOnClickListener(new OnClickListenerAgent(
					closeClickListener, "com.velralio.android.hotel"));
		else
			btnClose.setOnClickListener(closeClickListener);


		View.OnClickListener orderClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"orderhotel");

				navigate2Details(hotelItem);

				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}

			}

		};
		if (orderClickListener instanceof View.OnClickListener)
			btnToOrder.setOnClickListener(new OnClickListenerAgent(
					orderClickListener, "com.velralio.android.hotel"));
		else
			btnToOrder.setOnClickListener(orderClickListener);
		// This method does not show the popup itself. It stores it in popUpWindow and posts
		// message 4 to nearbyViewHandler after 300 ms.
		nearbyViewHandler.sendEmptyMessageDelayed(4, 300);
	}

	/**
	 * The selection and local data are reset before the new request, so results load from the top.
	 */
	private void onFastFilterSureClick() {
		m_old_hotelListSelection = 0;
		clearLocalHotelData();
		productRequest();
		resetBottomFilterIcon();
		addFastFilterInsToquicklyDeletes();

	}

	private void addFastFilterInsToquicklyDeletes() {
		// The marker is moved to the front, and the list never holds it twice. filterListKeyStr
		// must be non-null here.
		int index = filterListKeyStr.indexOf("fastFilterKeyWordsTemp");
		if (index > -1) {
			filterListKeyStr.remove(index);
		}
		filterListKeyStr.add(0, "fastFilterKeyWordsTemp");
	}

	private void setDistanceBusinessIntentData(Intent mIntent,
			HotelListItem hotelListItem, boolean isAreaNeedDistanceKM) {
		String businessName;
		// The name is "district/business area" when both exist, otherwise whichever one is set. It
		// is left out when both are empty.
		if (TextUtils.isEmpty(hotelListItem.getBusinessAreaName())) {
			businessName = hotelListItem.getDistrictName();
		} else if (TextUtils.isEmpty(hotelListItem.getDistrictName())) {
			businessName = hotelListItem.getBusinessAreaName();
		} else {
			businessName = hotelListItem.getDistrictName() + "/"
					+ hotelListItem.getBusinessAreaName();
		}
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(businessName)) {
			mIntent.putExtra("areaBusiness", businessName);
		}
		int meter = hotelListItem.getDistance();
		// For a distance of 0 or less, no distance text is sent. areaBusiness may instead be taken
		// from the selected areas.
		if (meter > 0) {
			// 显示距某商圈多少公里。
			String kilometerDes = "";
			// Up to 100 m is shown in metres. Above that it shows kilometres with one decimal, so
			// 1234 gives "1.2公里".
			if (meter > 100) {
				double kilometer = Math.round(meter / 100.0) / 10.0;
				kilometerDes = kilometer + "公里";
			} else {
				kilometerDes = meter + "米";
			}
			// Walking minutes assume 60 m per minute on the distance rounded to 100 m. Example:
			// 1234 gives 1200 / 60 = 20.
			double min = Math.round(meter / 100.0) * 100.0 / 6.0 * 0.1;
			String distrctName = "";
			if (mKeyWordInfo != null) {
				distrctName = mKeyWordInfo.getName();
			}
			// The keyword name comes first. Otherwise a single area is used, and a 2001-type area
			// only when isAreaNeedDistanceKM is true. With several areas, the last one is used.
			if (com.velralio.hotel.utils.StringUtils.isEmpty(distrctName) && mAreaInfos != null
					&& mAreaInfos.size() > 0) {
				if (mAreaInfos.size() == 1) {
					if (mAreaInfos.get(0) != null
							&& mAreaInfos.get(0).getTag() != null) {
						HotelFilterInfo mFilterInfo = (HotelFilterInfo) mAreaInfos
								.get(0).getTag();
						if (mFilterInfo != null) {
							if (mFilterInfo.getTypeId() == 2001) {
								if (isAreaNeedDistanceKM) {
									distrctName = mAreaInfos.get(0).getName();
								}
							} else {
								distrctName = mAreaInfos.get(0).getName();
							}
						}
					}
				} else {
					if (mAreaInfos.get(mAreaInfos.size() - 1) != null) {
						distrctName = mAreaInfos.get(mAreaInfos.size() - 1)
								.getName();
					}
				}
			}
			// Over 2000 m the text gives a driving time; otherwise it gives a walking time.
			if (meter > 2000) {
				// Driving time assumes 40 km/h on whole kilometres, using integer division.
				// Example: 2500 m gives 2 * 60 / 40 = 3 minutes.
				int time = Math.round(meter / 1000 * 60 / 40);
				kilometerDes = "距" + distrctName + kilometerDes + ",驾车至此约"
						+ time + "分钟";

			} else {
				kilometerDes = "距" + distrctName + kilometerDes + ",步行至此约"
						+ Math.round(min) + "分钟";
			}
			mIntent.putExtra("distanceArea", kilometerDes);
		} else {
			if (mAreaInfos != null && mAreaInfos.size() > 0) {
				if (mAreaInfos.size() == 1) {
					if (mAreaInfos.get(0) != null
							&& mAreaInfos.get(0).getTag() != null) {
						HotelFilterInfo mFilterInfo = (HotelFilterInfo) mAreaInfos
								.get(0).getTag();
						// Here a non-2001 single area replaces the areaBusiness extra set above,
						// because putExtra overwrites the key.
						if (mFilterInfo.getTypeId() != 2001) {
							mIntent.putExtra("areaBusiness", mAreaInfos.get(0)
									.getName());
						}
					}
				} else {
					if (mAreaInfos.get(mAreaInfos.size() - 1) != null) {
						mIntent.putExtra("areaBusiness", mAreaInfos.get(
								mAreaInfos.size() - 1).getName());
					}
				}
			}
		}
	}

	/**
	 * Unsigned hotels log one extra click event before the common one. The info event carries the
	 * hotel and city ids.
	 */
	private void recordHotelItemclickEvent(HotelListItem hotelListItem) {
		if (hotelListItem.isUnsigned()) {
			// 数据统计
			MVTTools.recordClickEvent("hotelListPage",
					"outofservicehotel");
		}
		// 数据统计
		MVTTools.recordClickEvent("hotelListPage", "hotelItem");
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hid", hotelListItem.getHotelId());
		infoEvent.put("hcty", hotelListItem.getCityID());
		MVTTools.recordInfoEvent("hotelListPage", "hotelItem",
				infoEvent);
	}

	private void recordPromotionInfoEvent() {
		InfoEvent infoEvent = new InfoEvent();
		StringBuffer ins = new StringBuffer();
		// The JSON is built by hand. Example: one entry A gives {"commit":[{"t":"优惠促销","i":"A"}]},
		// and no selection gives {"commit":[]}.
		ins.append("{\"commit\":[");
		if (mFastFilterPromotionSelectedIns != null
				&& !mFastFilterPromotionSelectedIns.isEmpty()) {
			for (int i = 0; i < mFastFilterPromotionSelectedIns.size(); i++) {
				HotelFilterInfo mHotelFilterInfo = mFastFilterPromotionSelectedIns
						.get(i);
				if (mHotelFilterInfo != null
						&& HotelUtils.isNotEmpty(mHotelFilterInfo.getNameCn())) {
					String keyWord = mHotelFilterInfo.getNameCn();

					ins.append("{\"t\":\"优惠促销\",\"i\":\"");
					ins.append(keyWord);
					ins.append("\"}");
					if (i < mFastFilterPromotionSelectedIns.size() - 1) {
						ins.append(",");
					}
				}
			}
		}
		ins.append("]}");
		infoEvent.put("etinf", ins);
		// 数据统计
		MVTTools.recordInfoEvent("hotelListPage", "commit",
				infoEvent);
	}

	/**
	 * These flags default to false and are written only as true here. The setters update the
	 * in-memory field and commit synchronously.
	 */
	private boolean getIsShowRedPoint() {
		SharedPreferences read = getSharedPreferences("isShowRedPoint", Context.MODE_PRIVATE);
		return read.getBoolean("showRedPoint", false);
	}

	private void setShowRedPoint() {
		isRedPoint = true;
		SharedPreferences read = getSharedPreferences("isShowRedPoint", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("showRedPoint", true);
		editor.commit();
	}

	private boolean getIsShowRedPointLongLive() {
		SharedPreferences read = getSharedPreferences("isShowRedPointLongLive",
				Context.MODE_PRIVATE);
		return read.getBoolean("showRedPointLongLive", false);
	}

	private void setShowRedPointLongLive() {
		longLiveIsRedPoint = true;
		SharedPreferences read = getSharedPreferences("isShowRedPointLongLive",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("showRedPointLongLive", true);
		editor.commit();
	}

	private boolean getIsShowVipPoint() {
		SharedPreferences read = getSharedPreferences("isShowVipPoint", Context.MODE_PRIVATE);
		return read.getBoolean("isShowVipPoint", false);
	}

	private void setShowVipPoint() {
		isVipPoint = true;
		SharedPreferences read = getSharedPreferences("isShowVipPoint", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("isShowVipPoint", true);
		editor.commit();
	}

	//初始化新客有礼浮标
	private void initNewCoustomerHongbaoView() {
		// Views are looked up in the content layout, so this must run after it is set. Clicks
		// reach this activity through OnClickListenerAgent.
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_list_tequan_new_cusbomer);

		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_tequan_new_customer_label);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_tequan_new_customer_label_des);
		new_coustomer_login = (TextView) findViewById(R.id.hotel_tequan_new_customer_btn);
		if (this instanceof View.OnClickListener)
			new_coustomer_login
					.setOnClickListener(new OnClickListenerAgent(this,
							"com.velralio.android.hotel"));
		else
			new_coustomer_login.setOnClickListener(this);
		new_coustomer_btn_close = (ImageView) findViewById(R.id.hotel_tequan_list_xinkeyouli_close_btn);
		if (this instanceof View.OnClickListener)
			new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			new_coustomer_btn_close.setOnClickListener(this);

	}

	private void initDanDanYouJiangBannerView() {
		layoutDanDanYouJiang = (RelativeLayout) findViewById(R.id.hotel_list_dandanyoujiang_banner);
		txtDanDanYouJiangDes = (TextView) findViewById(R.id.hotel_tequan_dandan_label_des);
		btnDanDanYouJiang = (TextView) findViewById(R.id.hotel_tequan_dandan_btn);
		btnDanDanYouJiangClose = (ImageView) findViewById(R.id.hotel_tequan_list_dandan_close_btn);
		if (this instanceof View.OnClickListener)
			btnDanDanYouJiangClose.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			btnDanDanYouJiangClose.setOnClickListener(this);

	}

	private void initXinYongZhuBannerView() {
		hotel_list_xinyongzhu_banner = (RelativeLayout) findViewById(R.id.hotel_list_xinyongzhu_banner);

		hotel_xinyongzhu_label = (TextView) findViewById(R.id.hotel_xinyongzhu_label);

		hotel_xinyongzhu_label_des = (TextView) findViewById(R.id.hotel_xinyongzhu_label_des);

		hotel_xinyongzhu_btn = (TextView) findViewById(R.id.hotel_xinyongzhu_btn);
		if (this instanceof View.OnClickListener)
			hotel_xinyongzhu_btn.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			hotel_xinyongzhu_btn.setOnClickListener(this);
		hotel_xinyongzhu_btn_close = (ImageView) findViewById(R.id.hotel_tequan_list_xinyongzhu_close_btn);
		if (this instanceof View.OnClickListener)
			hotel_xinyongzhu_btn_close.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			hotel_xinyongzhu_btn_close.setOnClickListener(this);
	}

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
		startActivityForResult(intent, ACTIVITY_TO_LOGIN);
	}

	private void requestHongbaoResult()
	{

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption reqOption = new RequestOption();
		reqOption.setJsonParam(jsonObj);
		// Tag 10 lets the response handler recognise this gift-list reply.
		reqOption.setTag(JSONTASK_GETLOGINGIFTLIST);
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

	/*
	 * 快速筛选至行操作
	 */
	private void processFastFilterPreferenceSelected(HotelFilterPreference filterPreference, boolean isChecked) {
		if (filterPreference != null) {
			boolean isNeedSavePriceStar = false;
			if (leftInfos == null) {
				leftInfos = new ArrayList<>();
			}
			if (filterPreference.hotelFilterInfo == null) {
				filterPreference.hotelFilterInfo = new ArrayList<>();
			}
			// Null when the preference holds no price for the current city; the price filter is
			// then left untouched in both branches.
			CityAndPrices cityAndPrice = HotelFilterUtils.getPreferenceCurCityPrice(
					filterPreference.city, mSearchParam.getCityID());
			if (isChecked) {
				if (HotelUtils.isNotEmpty(filterPreference.starcode)) {
					mSearchParam.setStarCode(filterPreference.starcode);
					setStarSelectedStatesByCode(filterPreference.starcode);
					isNeedSavePriceStar = true;
				}
				if (cityAndPrice != null) {
					setPriceIndexAndSearchPrice(cityAndPrice.min, cityAndPrice.max);
					isNeedSavePriceStar = true;
				}
				for (HotelFilterInfo conflict : filterPreference.hotelFilterInfo) {
					Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
					while (iterator.hasNext()) {
						HotelFilterInfo item = iterator.next();
						if (item != null) {
							// Items without a parent type name conflict on type id alone;
							// otherwise the parent name must match too. Every match is removed, so
							// the preference replaces earlier choices of the same kind.
							if (HotelUtils.isEmptyString(item.getParentTypeName())) {
								if (item.getTypeId() == conflict.getTypeId()) {
									iterator.remove();
								}
							} else {
								if (item.getTypeId() == conflict.getTypeId()
										&& item.getParentTypeName().equals(
												conflict.getParentTypeName())) {
									iterator.remove();
								}
							}
						}
					}
				}
				if (!filterPreference.hotelFilterInfo.isEmpty()) {
					leftInfos.addAll(filterPreference.hotelFilterInfo);
				}
			} else {
				if (HotelUtils.isNotEmpty(filterPreference.starcode)) {
					isNeedSavePriceStar = true;
					// "-1" clears the star filter, and setStarSelectedStatesByCode then marks only
					// the first slot.
					mSearchParam.setStarCode("-1");
					setStarSelectedStatesByCode(mSearchParam.getStarCode());
				}
				if (cityAndPrice != null) {
					mPriceRangeData = null;
					m_lowindex = 0;
					// Unchecking a preference with a price restores the full range, not the range
					// in use before it was checked.
					m_highindex = HotelConstants.PRICE_INDEX_HIGH;
					mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
					mSearchParam.setHighestPrice(HotelConstants.FILTERPRICE_RANGE[m_highindex]);
					isNeedSavePriceStar = true;
				}
				for (HotelFilterInfo hotelFilterInfo : filterPreference.hotelFilterInfo) {
					Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
					while (iterator.hasNext()) {
						HotelFilterInfo item = iterator.next();
						// Unchecking removes at most one entry per preference item, and only one
						// equal in type id, id and Chinese name.
						if (item != null && item.getTypeId() == hotelFilterInfo.getTypeId()
								&& item.getId() == hotelFilterInfo.getId()
								&& item.getNameCn().equals(hotelFilterInfo.getNameCn())) {
							iterator.remove();
							break;
						}
					}
				}
			}
			// Price and star history is saved only when the preference actually touched them.
			if (isNeedSavePriceStar) {
				setPriceRangeRedpot(mSearchParam.getLowestPrice(), mSearchParam.getHighestPrice(), HotelSearchUtils.m_starStates);
				HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
				priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);
				// The key is removed first so it is never listed twice; when checked it goes to
				// the front of the list.
				if (filterListKeyStr.contains("priceStartObj")) {
					filterListKeyStr.remove("priceStartObj");
				}
				if (isChecked) {
					filterListKeyStr.add(0, "priceStartObj");
				}
			}
			resetBottomFilterIcon();
		}
	}

	/*
	 * 重置快速酒店级别选中状态
	 */
	private void setStarSelectedStatesByCode(String starCode) {
		// An empty code or "-1" selects only the first slot and clears all others.
		if (HotelUtils.isEmptyString(starCode) || "-1".equals(starCode)) {
			for (int i = 0; i < HotelSearchUtils.m_starStates.length; i++) {
				if (i == 0) {
					HotelSearchUtils.m_starStates[i] = true;
				} else {
					HotelSearchUtils.m_starStates[i] = false;
				}
			}
		} else {
			HotelSearchUtils.setStarStatusData(starCode, STAT_CODE_VALUES);
		}
	}

	/*
	 * 设置专享价综合筛选数据
	 */
	private void setPriceIndexAndSearchPrice(int minPriceValue, int maxPriceValue) {
		mPriceRangeData = null;
		// A max of 0 stands for the open upper end and is replaced by the top of the range.
		int max = maxPriceValue == 0 ? HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] : maxPriceValue;
		// Prices map to table slots in steps of 50, e.g. min 120 and max 460 give indices 2 and 9.
		// Large prices can give indices past the table, so checkPriceIsAvailable runs before they
		// index FILTERPRICE_RANGE.
		m_lowindex = minPriceValue / 50;
		m_highindex = max / 50;
		checkPriceIsAvailable();
		mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
		// At or above the top of the range the highest price is sent as 0, the same open-ended
		// value accepted on input.
		if (HotelConstants.FILTERPRICE_RANGE[m_highindex] >= HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
			mSearchParam.setHighestPrice(0);
		} else {
			mSearchParam.setHighestPrice(HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		}
	}

	private void onHotelFastFilterItemClick(Checkable view, IHotelFastFilter iHotelFastFilter,
			HotelFilterInfo hotelFilterInfo) {
		if (leftInfos == null) {
			leftInfos = new ArrayList<>();
		}
		if (view.isChecked()) {
			// In select mode the siblings under the same parent exclude each other, so any one
			// already chosen is removed before the new one is added.
			if (hotelFilterInfo.isSelectMode()) {
				HotelFilterInfo parent = (HotelFilterInfo) iHotelFastFilter.getParent();
				if (parent != null) {
					List<HotelFilterInfo> conflicts = parent.subHotelFilterInfos;
					for (HotelFilterInfo conflict : conflicts) {
						Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
						while (iterator.hasNext()) {
							HotelFilterInfo item = iterator.next();
							if (item.getTypeId() == conflict.getTypeId()
									&& item.getNameCn().equals(conflict.getNameCn())) {
								iterator.remove();
							}
						}
					}
				}
			}
			leftInfos.add(hotelFilterInfo.getSelf());
		} else {
			Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
			while (iterator.hasNext()) {
				HotelFilterInfo item = iterator.next();
				if (item.getTypeId() == hotelFilterInfo.getTypeId()
						&& item.getNameCn().equals(hotelFilterInfo.getNameCn())) {
					iterator.remove();
				}
			}
		}
		// The click is recorded for both checking and unchecking.
		recordFastFilterItemClickEvent(hotelFilterInfo);
	}

	/* 记录快速筛选的点击事件 */
	private void recordFastFilterItemClickEvent(HotelFilterInfo hotelFilterInfo) {
		HotelFastFilterItemClickInfoEvent fastFilterItemClick = new HotelFastFilterItemClickInfoEvent();
		fastFilterItemClick.setIstoday(HotelUtils.isTheSameDay(mSearchParam.CheckInDate, CalendarUtils.getCalendar()) ?
				"1" : "0");
		fastFilterItemClick.setIslocal(HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName) ? "1" : "0");
		fastFilterItemClick.setCspot(hotelFilterInfo.getTypeId() + "-" + hotelFilterInfo.getNameCn());
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("etinf", fastFilterItemClick);
		MVTTools.recordInfoEvent("hotelListPage", "fastfilterItem", infoEvent);
	}

	// 检查快速过滤工具选中状态
	private void checkHotelFastFilterToolSelected(List<IHotelFastFilter> hotelFastFilterToolData,
			List<HotelFilterInfo> selectHotelFilterInfos) {
		// Read the preference state before clearChecked, since it comes from the adapter's check
		// marks and clearing first would always give false.
		boolean lastPreferenceSelected = getLastFastFilterPreferenceSelected();
		mHotelFastFilterAdapter.clearChecked();
		// If either list is null or empty every item stays unchecked, including the type 5 item.
		if (hotelFastFilterToolData != null && hotelFastFilterToolData.size() > 0 &&
				selectHotelFilterInfos != null && selectHotelFilterInfos.size() > 0) {
			int size = hotelFastFilterToolData.size();
			for (int i = 0; i < size; i++) {
				IHotelFastFilter iIHotelFastFilter = hotelFastFilterToolData.get(i);
				if (iIHotelFastFilter != null) {
					if (3 == iIHotelFastFilter.getType()) {
						HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) iIHotelFastFilter.getOriginal();
						if (hotelFilterInfo != null) {
							for (HotelFilterInfo item : selectHotelFilterInfos) {
								if (item.getTypeId() == hotelFilterInfo.getTypeId() &&
										item.getNameCn().equals(hotelFilterInfo.getNameCn())){
									mHotelFastFilterAdapter.setChecked(i, true);
								}
							}
						}
					} else if (5 == iIHotelFastFilter.getType()) {
						mHotelFastFilterAdapter.setChecked(i, lastPreferenceSelected);
					}
				}
			}
		}
		mHotelFastFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the first type 5 item is updated, and the loop stops there.
	 */
	private void setFastFilterPreferenceSelected(boolean isSelected) {
		if (mHotelFastFilterToolData != null) {
			for (int i = 0; i < mHotelFastFilterToolData.size(); i++) {
				IHotelFastFilter iHotelFastFilter = mHotelFastFilterToolData.get(i);
				if (iHotelFastFilter != null && 5 == iHotelFastFilter.getType() &&
						mHotelFastFilterAdapter != null) {
					mHotelFastFilterAdapter.setChecked(i, isSelected);
					mHotelFastFilterAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	// 返回上次快速过滤项勾选状态
	private boolean getLastFastFilterPreferenceSelected() {
		// Before the tool data and adapter exist, the stored first-entry flag is returned; with
		// both present but no type 5 item, the result is false.
		if (mHotelFastFilterToolData != null && mHotelFastFilterAdapter != null) {
			for (int i = 0; i < mHotelFastFilterToolData.size(); i++) {
				IHotelFastFilter iHotelFastFilter = mHotelFastFilterToolData.get(i);
				if (iHotelFastFilter != null && 5 == iHotelFastFilter.getType()) {
					return mHotelFastFilterAdapter.getIsChecked(i);
				}
			}
			return false;
		}
		return isFistInFastFilterPreferenceSelected;
	}

	// 移除loading提示信息视图
	private void removeLoadingFooter() {
		if (loading_footer != null) {
			mListView.removeFooterView(loading_footer);
		}
	}

	/** 请求得到优惠券 */
	private void requestBonusForEnhanceCouponActivity() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", "1110");
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// Each request here carries its own tag: 11, 14 or 15.
		req.setTag(11);
		requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
	}

	/**
	 * 获取优惠券结果によるUI显示
	 */
	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		// Two description lines are shown, so at least two entries are required.
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow.setIsNeedRefreshHotelList(true).refreshHotelExtraDesWithAnimation(
					resp.getRecieveSuccessDes().get(0), resp.getRecieveSuccessDes().get(1), false);
		}
	}


	// 点击清除关键字
	private void clearHotelKeyword() {
		clearLocalHotelData();
		mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.setHotelBrandID("");
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.AreaName = "";
		mSearchParam.AreaId = "";
		mSearchParam.AreaType = "";
		mSearchParam.isPinMode = false;
		if (mKeyWordInfo == null) {
			mKeyWordInfo = new HotelKeyword();
		}
		// A brand keyword clears all left filters, not only brand ones.
		if (mKeyWordInfo.hasBrandFilterTag() && leftInfos != null) {
			leftInfos.clear();
			if (filterListKeyStr.contains("leftInfos")) {
				filterListKeyStr.remove("leftInfos");
			}
		} else if (mKeyWordInfo.hasAreaFilterTag()) {
			if (mAreaInfos != null) {
				mAreaInfos.clear();
			}
			if (mSearchResponse != null) {
				mSearchResponse.setRecallRadius(0);
			}
			mSearchParam.SearchType = 0;
			// Sort type 2 is dropped back to 0 together with the area.
			if (m_curSortType == 2) {
				m_curSortType = 0;
			}
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
		}

		if (mKeyWordInfo.isIsKeywordFilter() && mKeyWordInfo.getBrandHotelFilter() != null) {
			if(leftInfos!=null){
				leftInfos.clear();
				if (filterListKeyStr.contains("leftInfos")) {
					filterListKeyStr.remove("leftInfos");
				}
			}
		}
		if (filterListKeyStr.contains("mKeyWordInfo")) {
			filterListKeyStr.remove("mKeyWordInfo");
		}
		if (mKeyWordInfo.getPriceInfo() != null || mKeyWordInfo.getStarInfo() != 0) {
			clearHotelPriceStarLevel();
			setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex], HotelSearchUtils.m_starStates);
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
		}
		if (filterPreference != null) {
			// The preference check mark is cleared when the preference now conflicts with the
			// remaining filters.
			if (HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)) {
				setFastFilterPreferenceSelected(false);
			}
		}
		// The keyword is cleared only after every check above has read its tags and price and star
		// info.
		mKeyWordInfo.clear();
		mHotelKeywordTv.setText("");
		setSortUIByIsShowDistance();
		resetBottomAreaIcon();
		resetBottomFilterIcon();
		// The list starts again from the top for the new request.
		m_old_hotelListSelection = 0;
		productRequest();
	}

	private void verifyLotteryResult(String result) {
		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
		if (resp != null && resp.isQualify()) {
			MVTTools.recordShowEvent("listoldprizeshow");
			ArrayList<String> tags = resp.getDocumentByType("1");
			HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
			// The lottery document is expected to hold at least three entries: label, description
			// and button text.
			hotelTeQuanEntity.setLableName(tags.get(0));
			hotelTeQuanEntity.setLableDesc(tags.get(1));
			hotelTeQuanEntity.setBtnName(tags.get(2));
			hotelTeQuanEntity.setExtData(resp.getDeadLineString());
			hotelTeQuanEntity.setIdTeQuan("1");
			hotelTeQuanEntity.setContent(StringUtils.getDanDanPopContent(hotelTeQuanEntity, this));
			showDanDanYouJiangBannerView(hotelTeQuanEntity);
		}
	}

	private void saveIntegraliState(String key) {
		SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The key is stored as its own value in a preferences file of the same name;
		// loadIntegraliState counts the state as set only when that value matches.
		editor.putString(key, key).commit();
	}

	private boolean loadIntegraliState(String key) {
		boolean show = false;
		SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
		if (sp.getString(key, "").equals(key)) {
			show = true;
		}
		return show;
	}

	private void getDandanJSONString() {
		if (isCanShowTeQuanBanner) {
			// The cached banner data uses the same name as the broadcast action registered below.
			SharedPreferences sp = getSharedPreferences("loccache", Context.MODE_PRIVATE);
			String dandanJSONString = sp.getString("hotel_adv_dandan", "");
			if (!com.velralio.hotel.utils.StringUtils.isEmpty(dandanJSONString)) {
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hotel_adv_dandan");
		registerReceiver(forDandanData, filter);
	}

	private void unRegisterReceiver() {
		if (forDandanData != null) {
			// unregisterReceiver throws if the receiver is not registered, so a repeated or early
			// call is ignored.
			try {
				unregisterReceiver(forDandanData);
			} catch (Exception e) {
				// do nothing.
			}
		}
	}

	private void requestTrustApplyUrl(){
		JSONObject jsonObj = new JSONObject();
		// newResult and its credit info must be non-null here.
		jsonObj.put("channelId", newResult.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(JSONTASK_GETTRUSTAPPLY_URL);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	private void gotoRealTimeCreditWebView(String url){
		Intent intent_readtime_url = new Intent(this, HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		// Request code 9 identifies this page's result when it returns.
		startActivityForResult(intent_readtime_url, ACTIVITY_READTIME);
	}

	/**更新用户授信信息*/
	private void requestRealTimeCreditInfo(){
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		// Uses the same channel id as requestTrustApplyUrl.
		jsonObj.put("channelId", newResult.getCreditFlashLiveIns().getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(JSONTASK_GETREALTIMECREDIT_INFO);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}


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
		req.setTag(JSONTASK_GET_NAQVHUA_URL);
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
		txtTeQuanLable1.setText(listTeQuanEntity.get(0)
				.getLableName());

		int screenWidth = HotelUtils.getScreenWidth();

		// At 720 px or narrower there is no room for a second label.
		if (screenWidth <= 720) {
			txtTeQuanLabel2.setVisibility(View.GONE);
		} else {

			txtTeQuanLabel2.setText(listTeQuanEntity
					.get(1).getLableName());
		}

	}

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
		req.setTag(JSONTASK_GET_KANJIAWUZHE_TIPS);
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
			if (com.velralio.hotel.utils.StringUtils.isEmpty(strKanJiaWuZheContent)) {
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
			req.setTag(JSONTASK_GET_BARGAINVERIFY);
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
