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

    private PicAnimationAttribute picAnimAtrr;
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

    private Info hotelListAdv, eggInfo, eggActiveInfo;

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

    private boolean isShow = false;

    private PopupWindow popUpWindow = null;

    private boolean isNeedRecordFastFilterShowInfoEvent;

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
}
