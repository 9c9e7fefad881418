/*
 * Shows hotel search results as markers on a Baidu map and lets the user refine the search without
 * leaving the map. initLocalData reads the search state from the intent, and the first markers are
 * drawn from the HotelListResponse the caller passed in. After that, every change to keyword,
 * dates, area, brand, price-star or sort edits the shared mSearchParam and calls productRequest.
 * The hotelListV4 reply comes back through onTaskPost to onRefresh, which merges it into
 * mSearchResponse and redraws the map through drawAllHotelOverlay. The four filter-tag buttons and
 * the header bar show the same state through the reset*Icon and set*Redpot methods, and back hands
 * the keyword, filters and dates to the calling screen.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterBrandSelectState;
import com.velralio.hotel.engine.HotelListFilterBaseState;
import com.velralio.hotel.engine.HotelListStateUtil;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.hotel.utils.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 首页->列表->地图切换
 * 
 * @ClassName: NewHotelListMapActivity
 * 
 */
public class NewHotelListMapActivity extends BaseMapActivity implements
        IValueSelectorListener {

    private final String TAG = "HotelListActivity";

    /*********************** VALUE SELECTOR TYPE **********************************/
    // 排序选择框
    private final int VALUE_SELECTOR_SORTTYPE = 0;
    /********************** SortType *******************************************/
    // 排序类型
    public static final int[] SORTTYPE_ARRAY = {0, 1, 101, 3, 103, 105};
    // 原生排序类型
    public static final int[] SORTTYPE_ARRAY_NATIVE = {0, 2, 1, 101, 3, 103,
            105};
    /**
     * onRefresh sets isRefresing and isAlreadyShowNoResultTips back to false at the end of every
     * list reply, whether the reply was empty or not.
     */
    boolean isLastRow = false;
    boolean isRefresing = false;

    boolean isAlreadyShowNoResultTips = false;

    /*******************************************************/
    private String m_destinationAddress;
    /********************* HotelSearch ****************************************/
    private HotelKeyword mKeyWordInfo = null;
    /**
     * Set to true by onTaskCancel when a list request is cancelled after a refresh had finished
     * and m_curSortType no longer equals m_lastSortType.
     */
    protected boolean m_ignoreFilter;
    /**
     * The single search request that every handler edits in place. productRequest serialises it,
     * so a field set by one handler stays in force for later searches until another handler clears
     * it. initLocalData guarantees it is non-null.
     */
    private HotelSearchParam mSearchParam = null;

    /**
     * Tag put on the hotelListV4 request, so onTaskPost, onTaskCancel and onTaskError can tell
     * that reply apart from the area-filter requests.
     */
    private static final int JSONTASK_HOTELLISTV4 = 1;
    /**
     * Sort code chosen in the UI. The value 1234 is only kept locally for the distance-from-me
     * option: setAroundSearchParam sends it as OrderBy 2. Other codes are sent unchanged as
     * OrderBy.
     */
    protected int m_curSortType = 0; // 实际排序规则
    /**
     * onTaskCancel compares this with m_curSortType to decide whether to set m_ignoreFilter.
     */
    protected int m_lastSortType = 0;

    /**
     * Holds the hotels currently drawn on the map. onRefresh keeps this object and copies each new
     * reply's counts and hotels into it, so the marker drawing, paging and detail navigation all
     * read from one place.
     */
    private HotelListResponse mSearchResponse;

    /**
     * Re-inflated by initCurrentlocationView before each use. tvCurrentLocation and
     * tvCurrentLocationTitle always point into the most recent inflation, so callers must set
     * their text after calling it.
     */
    private View currentLocationView = null;
    /**
     * Point the camera returns to: the first hotel of the list, or the long-pressed point when the
     * search came from a long press.
     */
    private LatLng mDestination = null; // 目的地图标
    /**
     * Reverse geocoder created in initMapView and destroyed in onDestroy. Its asynchronous result
     * fills m_destinationAddress and isRestartPosition.
     */
    private GeoCoder mCitySearch = null;

    /**
     * Set by the reverse-geocode callback and cleared at the end of drawAllHotelOverlay. Together
     * with isMapLongClick it decides whether the destination label and marker are drawn.
     */
    private boolean isRestartPosition = false;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final String overlayTag = "myoverlay";
    public static final int ACTIVITY_LOGIN = 0;
    public static final int ACTIVITY_FAVORITES = 1;
    public static final int ACTIVITY_FILTER = 2;
    public static final int ACTIVITY_KEYWORD_SELECT = 3;
    public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT = 4;
    public static final int ACTIVITY_AREA_SELECT = 5;

    public static final int TABITEM_ELONGRECOMMEND = 0;
    public static final int TABITEM_PRICE = 1;
    public static final int TABITEM_STAR = 2;

    /************************************************* 新地图 *******/
    private LinearLayout FilterTagRootView;
    // 第一个筛选布局容器
    private LinearLayout containerOne;
    // 第二个筛选布局容器
    private LinearLayout containerTwo;
    // 第三个筛选布局容器
    private LinearLayout containerThree;
    // 第四个筛选布局容器
    private LinearLayout containerFour;
    // 第一个筛选布局的上面textview
    private TextView containerTextOne;
    // 第二个筛选布局的上面textview
    private TextView containerTextTwo;
    // 第三个筛选布局的上面textview
    private TextView containerTextThree;
    // 第四个筛选布局的上面textview
    private TextView containerTextFour;
    // 第一个筛选布局下面的小箭头
    private ImageView containerArrowOne;
    // 第二个筛选布局下面的小箭头
    private ImageView containerArrowTwo;
    // 第三个筛选布局下面的小箭头
    private ImageView containerArrowThree;
    // 第四个筛选布局下面的小箭头
    private ImageView containerArrowFour;

    // 过滤和高亮的颜色
    private int textNormalColor;
    private int textSelectedColor;

    // 默认箭头
    private int arrowNormal;
    // 向上的箭头
    private int arrowBlueUp;
    // 向下的箭头
    private int arrowBlueDown;

    private LinearLayout hotellist_datelayout;
    private ImageView hotel_list_switch;
    private TextView hotel_specialoffer_checkin;
    private TextView hotel_specialoffer_checkout;
    private ImageView price_indicator_rp;
    private ImageView sorttypeimage_rp;
    private TextView tvCurrentLocation;
    private TextView tvCurrentLocationTitle;
    private int m_searchType;
    private HotelSearchChildDataInfo areaInfo;
    // 第二个筛选的数据
    private JSONObject areaFilterLocalData;
    // 过滤条件集合 品牌,属性，设施
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    /**
     * Page size that preRefresh writes into every list request, and that filter handlers copy into
     * mSearchParam.PageSize.
     */
    public int m_itemsDisplayedLimit = 20;
    private final static int mDefaultMaxPageIndex = 3;
    /**
     * Tags for the area-filter request. GETHOTELAREA stores the reply and opens the area popup;
     * FIRST_GETHOTELAREA only stores it as a cache.
     */
    private static final int JSONTASK_GETHOTELAREA = 6;
    private static final int JSONTASK_FIRST_GETHOTELAREA = 7;

    /**
     * Created in initLocalData and handed to HotelListStateUtil.requestFilterInfo for the
     * area-filter requests.
     */
    private Handler handler;
    /**********************************************************/

    public static final int JSONTASK_GETHOTELKEYWORD = 0; // 获取酒店关键字
    /**
     * True when the searched city equals the city BDLocationManager located. Also forced to true
     * when the user picks "nearby" in keyword selection.
     */
    private boolean m_isSameCity = false;
    /**
     * Result of mSearchParam.isGPSNeedFixed(). It is passed to every conversion between GPS and
     * Baidu coordinates in this class.
     */
    private boolean m_isHangKongOrMacao = false;
    /**
     * Row of the sort popup that is currently chosen, where -1 means none yet. onValueSelected
     * ignores a pick of the same row.
     */
    private int m_currentSortTypeIndex = -1;
    private String themeName;// 智能推荐主题名称

    /********************* Hotel SpecialOffer ***************************/
    public static final int HOTEL_SPECIAL_TYPE_LONGCUI = 2;

    protected ColorStateList showMoreDisableColor;
    protected ColorStateList showMoreEnableColor;
    /**
     * True from a map long press until drawAllHotelOverlay finishes drawing that search's results.
     * In between, onRefresh drops the area filter and keyword through mapLongClickClearData, and
     * the geocoder defers its marker to the overlay drawing.
     */
    private boolean isMapLongClick = false;
    /*********************** 酒店地图页面 ***************************/
    private View mapDefaultSortMenu; // 地图页面默认排序下拉
    private View mapPriceSortMenu; // 地图页面价格排序下拉
    /**
     * Indexes into HotelConstants.FILTERPRICE_RANGE for the price slider. The price-star callback
     * derives them as price / 50, so a 150 minimum gives index 3.
     */
    private int m_lowindex = 0; // 酒店筛选项的价格区域最低价下标
    private int m_highindex = 15; // 酒店筛选项的价格区域最高价下标
    /**
     * Index i corresponds to star checkbox i in popStarLevelPriceMenu. The checked entries are
     * joined with commas, so checkboxes 1 and 3 give "12,4". "-1" is the no-restriction code.
     */
    private String[] starCodeValues = new String[] { "-1", "12", "3", "4", "5", };// 对应的星级排序筛选条件
    /**
     * True while markers use the compact point layout, which applies below zoom 12.5.
     * onMapStatusChange compares it with the new zoom to decide whether to redraw.
     */
    private boolean isPointView = false;// 当前地图状态，点的还是item
    /**
     * Intent flag. When true, initDateView hides the search edit bar and the bottom bar.
     */
    private boolean isShadowTopAndBar = false;// 顶部，底部栏是否卷起
    /**
     * Shared callback for the area, price-star and sort popups. An ext of HotelSearchChildDataInfo
     * is an area choice and starts a new search. An *_EMPTY tip puts the matching tag button back
     * into its down-arrow state: normal colours if the label is still the placeholder, selected
     * colours if a filter remains.
     */
    private HotelListFilterBaseState.IFilterCallback callBack = new HotelListFilterBaseState.IFilterCallback() {

        @Override
        public void callBack(String tips, Object ext) {
            if (ext instanceof HotelSearchChildDataInfo) {
                areaInfo = (HotelSearchChildDataInfo) ext;

                // When the picked area is the distance-from-me entry (type 2001), a distance click
                // event is recorded before the search runs.
                if (isSelectAreaDistanceTome()) {
                    MVTTools.recordClickEvent("hotelListPage", "distance");
                }
                processAreaSelectedResult((HotelSearchChildDataInfo) ext);
            }
            if (HotelListStateUtil.AREA_EMPTY.equals(tips)) {
                if ("区域位置".equals(containerTextTwo.getText().toString())) {// 区域状态是无状态时
                    containerArrowTwo.setBackgroundResource(arrowNormal);
                    containerTextTwo.setTextColor(textNormalColor);
                } else {
                    containerArrowTwo.setBackgroundResource(arrowBlueDown);
                    containerTextTwo.setTextColor(textSelectedColor);
                }
            } else if (HotelListStateUtil.PRICE_EMPTY.equals(tips)) {
                // Price-star counts as unset only when the label is the placeholder and the star
                // code is still "-1"; a star filter alone keeps the button highlighted.
                if ("价格星级".equals(containerTextThree.getText().toString())
                        && mSearchParam.getStarCode().equals("-1")) {// 价格星级状态是无状态时
                    containerArrowThree.setBackgroundResource(arrowNormal);
                    containerTextThree.setTextColor(textNormalColor);
                } else {
                    containerArrowThree.setBackgroundResource(arrowBlueDown);
                    containerTextThree.setTextColor(textSelectedColor);
                }
            } else if (HotelListStateUtil.SORT_EMPTY.equals(tips)) {
                if ("排序".equals(containerTextFour.getText().toString())) {// 排序状态是无状态时
                    containerArrowFour.setBackgroundResource(arrowNormal);
                    containerTextFour.setTextColor(textNormalColor);
                } else {
                    containerArrowFour.setBackgroundResource(arrowBlueDown);
                    containerTextFour.setTextColor(textSelectedColor);
                }
            }
        }
    };

    /**
     * After base setup, a fresh list request is issued at once. The markers first drawn from the
     * intent's response are therefore refreshed when onRefresh runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before productRequest so the request built there picks up compressed-data handling
        // from the base class.
        m_refreshCompressData = true;
        productRequest();
        EventReportTools.sendPageOpenEvent("hotelMapPage", "hotel");
    }

    protected AdapterView getListView() {
        return (ListView) findViewById(R.id.hotel_list_results);
    }

    protected void initListView() {

    }

    /**
     * Inflates the layout and then wires the date bar and filter tags. initDateView reads
     * mSearchParam, so initLocalData must already have run.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.new_hotel_list_map);
        initDateView();
        initTagFilterView();
    }

    /**
     * Looks up the four filter-tag containers with their labels and arrows, and routes their
     * clicks to onClick. Caches the colours and arrow drawables that every icon-reset method uses.
     */
    private void initTagFilterView() {

        FilterTagRootView = (LinearLayout) findViewById(R.id.ll_hotel_filter_container);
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

        containerOne.setOnClickListener(this);
        containerTwo.setOnClickListener(this);
        containerThree.setOnClickListener(this);
        containerFour.setOnClickListener(this);

        textNormalColor = getResources().getColor(
                R.color.hotel_list_filter_text_normal);
        textSelectedColor = getResources().getColor(
                R.color.hotel_list_filter_text_selected);

        arrowNormal = R.drawable.hotel_filter_arrow_down;
        arrowBlueUp = R.drawable.hotel_filter_blue_arrow_up;
        arrowBlueDown = R.drawable.hotel_filter_blue_arrow_down;

    }

    /**
     * 初始化时间, 地图列表切换,底部栏
     */
    private void initDateView() {
        // The bottom bar is hidden here even when isShadowTopAndBar is false. The map screen
        // relies on the filter tags instead.
        findViewById(R.id.hotel_list_bottom_bar).setVisibility(View.GONE);
        hotel_list_switch = (ImageView) findViewById(R.id.common_head_map);
        hotel_list_switch.setVisibility(View.VISIBLE);
        hotel_list_switch.setImageResource(R.drawable.ic_action_list);
        hotel_list_switch.setOnClickListener(this);

        // 时间条
        hotellist_datelayout = (LinearLayout) findViewById(R.id.hotellist_datelayout);
        hotellist_datelayout.setOnClickListener(this);
        hotel_specialoffer_checkin = (TextView) findViewById(R.id.hotel_specialoffer_checkin);
        hotel_specialoffer_checkout = (TextView) findViewById(R.id.hotel_specialoffer_checkout);
        price_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator_rp);
        sorttypeimage_rp = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage_rp);
        // 地图底部栏的区域与历史搜索
        findViewById(R.id.hotel_list_area).setOnClickListener(this);
        findViewById(R.id.hotel_history).setOnClickListener(this);

        // Requires mSearchParam to be non-null. Its CheckInDate and CheckOutDate fill the date
        // bar.
        setCheckInOutData(mSearchParam);
        themeName = getIntent().getStringExtra("themeName");
        // 是否需要将顶部，底部栏卷起
        isShadowTopAndBar = getIntent().getBooleanExtra("isShadowTopAndBar",
                false);
        // Only the intent decides this, and it is read once. Nothing later shows the bars again.
        if (isShadowTopAndBar) {
            findViewById(R.id.hotel_list_map_edit).setVisibility(View.GONE);
            findViewById(R.id.hotel_list_bottom_bar).setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间
     * 
     * @param param
     */
    private void setCheckInOutData(HotelSearchParam param) {
        // Formats both dates with DateTimeUtils and makes both labels visible. onActivityResult
        // calls it again after a date change.
        hotel_specialoffer_checkin.setText(DateTimeUtils
                .getFormatedTime(param.CheckInDate));
        hotel_specialoffer_checkout.setText(DateTimeUtils
                .getFormatedTime(param.CheckOutDate));
        hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
        hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        // Builds the search state from the intent. Callers that set extra_indexfrom pass
        // HotelSearchParam as a Gson JSON string. Other callers pass it as a Serializable, either
        // a fastjson string or the object itself. Any other type, or a missing extra, falls back
        // to a default HotelSearchParam.
        super.initLocalData(savedInstanceState);
        handler = new Handler();
        showMoreDisableColor = getResources().getColorStateList(
                R.color.color_text_register);
        showMoreEnableColor = getResources().getColorStateList(R.color.white);
        if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
            String hotelSearchParamString = getIntent().getStringExtra(
                    "HotelSearchParam");
            if (!TextUtils.isEmpty(hotelSearchParamString)) {
                mSearchParam = new Gson().fromJson(hotelSearchParamString,
                        HotelSearchParam.class);
            }
        } else {
            if (getIntent().getSerializableExtra("HotelSearchParam") != null) {
                Serializable obj = getIntent().getSerializableExtra(
                        "HotelSearchParam");
                if (obj instanceof String) {
                    obj = (String) obj;
                    mSearchParam = JSONObject.parseObject((String) obj,
                            HotelSearchParam.class);
                } else if (obj instanceof HotelSearchParam) {
                    mSearchParam = (HotelSearchParam) obj;
                }
            }
        }
        if (mSearchParam == null) {
            mSearchParam = new HotelSearchParam();
        }

        // With no city name, both flags keep their false defaults, and coordinate conversions then
        // run with m_isHangKongOrMacao false.
        if (!TextUtils.isEmpty(mSearchParam.CityName)) {
            m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
            m_isSameCity = mSearchParam.CityName
                    .equals(BDLocationManager.getInstance().mCityName);
        }
        // A keywordinfo extra of any type other than HotelKeyword is ignored, so mKeyWordInfo is
        // never null after this block.
        if (getIntent().hasExtra("keywordinfo")
                && getIntent().getSerializableExtra("keywordinfo") != null) {
            if (getIntent().getSerializableExtra("keywordinfo") instanceof HotelKeyword) {
                mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra(
                        "keywordinfo");
            } else {
                mKeyWordInfo = new HotelKeyword();
            }
        } else {
            mKeyWordInfo = new HotelKeyword();
        }

        // The sort and price-slider state restored here mirrors what navigate2MapDetails and the
        // list screen put into their intents. Missing extras fall back to the defaults -1, 15, 0,
        // 0 and 0.
        m_currentSortTypeIndex = getIntent().getIntExtra(
                "currentSortTypeIndex", -1);
        m_highindex = getIntent().getIntExtra("highindex", 15);
        m_lowindex = getIntent().getIntExtra("lowindex", 0);
        m_curSortType = getIntent().getIntExtra("curSortType", 0);
        m_searchType = getIntent().getIntExtra("search_type", 0);
        // Keyword type 99 overrides the intent's search type with 2, the same mapping
        // onActivityResult applies after a keyword pick.
        if (mKeyWordInfo.getType() == 99) {// 周边热门酒店类型
            m_searchType = 2;
        }

        // Sort 1234 is distance from me. The search is re-centred on the current location with a
        // 5000 radius, and name, area and intelligent text are cleared.
        if (m_curSortType == 1234) {
            resetParamsForSearchHotelNearby();
        }

        try {
            m_itemsDisplayedLimit = 20;

        } catch (Exception e) {
            LogWriter.logException(TAG, -2, e);
        }
    }

    @Override
    protected void initViewByLocalData() {
        // Runs after the layout exists. initMapView comes first because it sets PageSize, and
        // drawAllHotelOverlay divides by PageSize. The header then depends on the search type:
        // nearby searches (type 1) show a nearby or last-minute title, optionally prefixed by
        // comeRecommend. City searches show the city name unless the intent supplies headervalue.
        super.initViewByLocalData();

        EditText hotel_keyword_text = (EditText) findViewById(R.id.hotel_list_searchet);

        initMapView();

        // Syncs the tag buttons with the restored filters before any reply arrives. The price
        // label is built from the restored slider indexes.
        setFiltIconRedpot();
        setSortIconRedpot();
        setPriceRangeRedpot(
                HotelConstants.FILTERPRICE_RANGE[m_lowindex],
                HotelConstants.FILTERPRICE_RANGE[m_highindex]);

        if (m_searchType == 1) {
            String comeRecommend = getIntent().getStringExtra("comeRecommend");
            if (StringUtils.isEmpty(comeRecommend)) {
                if (getIntent().getStringExtra("headervalue") == null) {
                    setHeader(!mSearchParam.isLMHotelSearch() ? R.string.near_by
                            : R.string.hotel_list_lastminute);
                } else {
                    setHeader(getIntent().getStringExtra("headervalue"));
                }
            } else {
                setHeader(mSearchParam.isLMHotelSearch() ? new StringBuilder(
                        comeRecommend).append(
                        getString(R.string.hotel_list_lastminute)).toString()
                        : new StringBuilder(comeRecommend).append(
                                getString(R.string.near_by)).toString());
            }
        } else if (!TextUtils.isEmpty(mSearchParam.CityName)) {
            if (getIntent().getStringExtra("headervalue") == null)
                setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute)
                        : mSearchParam.CityName);
            else
                setHeader(getIntent().getStringExtra("headervalue"));
        }
        hotel_keyword_text.setText(mKeyWordInfo.getName());
        hotel_keyword_text.setOnClickListener(this);
        // Takes the list page's hotels so the map has markers at once. correctPageNum then adjusts
        // PageIndex before drawing.
        mSearchResponse = (HotelListResponse) getIntent().getSerializableExtra(
                "HotelListResponse");
        correctPageNum();
        drawAllHotelFromHotelList();// 初始化地图

        // Reads the brand and area filters from the intent and prefetches or loads the cached area
        // data for the area popup.
        initBottomFilterInfo();// 初始化两个筛选项的值
        initAreaFilterData();// 预先把区域筛选项的数据做好
    }

    /**
     * 初始化两个筛选项的值
     */
    private void initBottomFilterInfo() {
        // Both values may be null. The reset methods then show the placeholder labels.
        leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent()
                .getSerializableExtra("hotelfilterinfo_left");
        areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra(
                "hotelfilterinfo_area");

        resetBottomFilterIcon();
        resetBottomAreaIcon();
    }

    /**
     * 请求的页码数进行校正
     */
    private void correctPageNum() {
        // When more hotels exist, PageIndex is stepped back if it points past the loaded list. For
        // example, PageIndex 2 with PageSize 20 and 40 hotels gives 60 > 40, so PageIndex becomes
        // 1. A null response short-circuits in hasMoreItems.
        boolean hasMoreItems = hasMoreItems();
        if (hasMoreItems
                && (mSearchParam.PageIndex + 1) * mSearchParam.PageSize > mSearchResponse
                        .getHotelList().size())
            mSearchParam.PageIndex--;
    }

    @Override
    protected boolean preRefresh(Object param) {

        // Overwrites the serialised paging fields: PageSize always becomes m_itemsDisplayedLimit
        // rather than mSearchParam.PageSize. Any failure is logged and the request goes out as
        // built.
        try {
            ((JSONObject) param).put("PageSize", m_itemsDisplayedLimit);
            ((JSONObject) param).put("PageIndex", mSearchParam.PageIndex);
            ((JSONObject) param).put("CurrencySupport", true);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }

        return false;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Parses the StringResponse body with fastjson. A body that is not JSON is logged and
        // dropped. A parsed body is dispatched on the Integer tag only when checkJSONResponse
        // accepts it.
        super.onTaskPost(request, response);
        if (response != null) {
            JSONObject obj = null;
            try {
                obj = (JSONObject) JSONObject
                        .parse(((StringResponse) response).getContent());
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
                return;
            }

            Object tag = request.getRequestOption().getTag();
            if (checkJSONResponse(obj) && tag instanceof Integer) {
                int taskName = (Integer) tag;
                switch (taskName) {
                // List reply goes to onRefresh, which merges and redraws.
                case JSONTASK_HOTELLISTV4:
                    onRefresh(obj);
                    break;
                case JSONTASK_GETHOTELAREA:
                    // 返回第一次请求的区域信息数据，并弹出区域列表
                    HotelListStateUtil.showAreaSelectWindow(this, obj, areaInfo,
                            FilterTagRootView, callBack);
                    containerArrowTwo.setBackgroundResource(arrowBlueUp);
                    containerTextTwo.setTextColor(textSelectedColor);
                    // 保存区域数据在本地
                    areaFilterLocalData = obj;
                    HotelListStateUtil.saveCityFilterInfo(this,
                            mSearchParam.CityName, obj);
                    break;

                // Prefetch from initAreaFilterData: the reply is only cached in memory and stored
                // per city, so a later area-tag click can open the popup without a request.
                case JSONTASK_FIRST_GETHOTELAREA:
                    areaFilterLocalData = obj;
                    HotelListStateUtil.saveCityFilterInfo(this,
                            mSearchParam.CityName, obj);
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh(Object result) {
        // Drops local hotels and, after a long press, the area and keyword filters, then merges
        // the reply. A null or partial reply becomes an empty list, so later size checks never
        // meet null. The existing response object is kept, its counts, price, coupon flag, fast
        // filters and ShowMeCenter are overwritten, and the new hotels are appended. The header
        // and a total-count toast, shown on page 0 only, follow the same rules as
        // initViewByLocalData.
        if (result != null) {
            clearLocalHotelData();
            // 长按地图后加载处理的问题
            mapLongClickClearData();

            // 服务端响应数据
            HotelListResponse newResult = JSON.toJavaObject((JSONObject) result,
                    HotelListResponse.class);
            if (newResult == null) {
                newResult = new HotelListResponse();
            }
            if (newResult.HotelList == null) {
                newResult.HotelList = new ArrayList<HotelListItem>();
            }
            if (mSearchResponse != null) {
                if (mSearchResponse.HotelList == null) {
                    mSearchResponse.HotelList = new ArrayList<HotelListItem>();
                }
                mSearchResponse.HotelCount = newResult.HotelCount;
                mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
                mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
                mSearchResponse.MinPrice = newResult.MinPrice;
                mSearchResponse.setIsShowSubCouponPrice(newResult
                        .isShowSubCouponPrice());
                mSearchResponse.HotelList.addAll(newResult.HotelList);
                mSearchResponse.newFastFilterIns = newResult.newFastFilterIns;
                mSearchResponse.ShowMeCenter = newResult.ShowMeCenter;
            } else {
                mSearchResponse = newResult;
            }

            // A theme name from the intent wins over the nearby and city headers and appends the
            // hotel count loaded so far.
            if (StringUtils.isNotEmpty(themeName)) {
                setHeader(new StringBuilder(themeName).append(
                        String.format(getString(R.string.total_hotels),
                                mSearchResponse.HotelList.size())).toString());
            } else if (m_searchType == 1) {

                // 附近酒店，显示地址信息
                String comeRecommend = getIntent().getStringExtra(
                        "comeRecommend");
                if (StringUtils.isEmpty(comeRecommend)) {
                    setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute)
                            : getString(R.string.near_by));
                } else {
                    setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute)
                            : new StringBuilder(comeRecommend).append(
                                    getString(R.string.near_by)).toString());
                }
                if (mSearchParam.getPageIndex() == 0) {
                    HotelUtils.showToast(
                            this,
                            "共有" + newResult.HotelCount + "家酒店供您选择",
                            false);
                }
            } else {
                setHeader(mSearchParam.isLMHotelSearch() ? getString(R.string.hotel_list_lastminute)
                        : mSearchParam.CityName);
                if (mSearchParam.getPageIndex() == 0) {
                    HotelUtils.showToast(
                            this,
                            "共有" + newResult.HotelCount + "家酒店供您选择",
                            false);
                }
            }
            // 刷新地图
            refreshMapView();

        } else {
            // A null result only shows the no-results toast, and only when no hotels are held
            // locally.
            checkEmptyResults();
        }
        // Runs on both paths, so the progress bar shown by searchHotelByLocation is always hidden
        // again.
        dismissLoadingDialog();

        isRefresing = false;
        isAlreadyShowNoResultTips = false;

    }

    /**
     * Only acts after a long press. The area filter is dropped from the request, the keyword and
     * search box are cleared when the keyword allows it, and the sort goes back to 0. The brand
     * and price-star filters are kept.
     */
    private void mapLongClickClearData() {
        if (isMapLongClick) {
            // 长按后当前页面的区域筛选项要清除，酒店品牌和价格星级不用清除
            mSearchParam.clearAreaFilterInfo();
            // 长按后记录的酒店关键词信息也要清除
            if (mKeyWordInfo.isClearEditKeyWord()) {
                mKeyWordInfo.clear();
                ((TextView) findViewById(R.id.hotel_list_searchet)).setText("");
            }
            areaInfo = null;
            setFiltIconRedpot();
            m_curSortType = 0;// 排序也不需要记录了
        }
    }

    /**
     * Every new search calls this before productRequest, so the reply's hotels are not mixed with
     * results from the previous filter.
     */
    private void clearLocalHotelData() {
        if (null != mSearchResponse) {
            mSearchResponse.clearHotelData();
        }
    }

    /**
     * True for a null response, a null list or an empty list. The drawing methods and
     * checkEmptyResults share this test.
     */
    private boolean hasNoLocalHotels() {
        return mSearchResponse == null || mSearchResponse.getHotelList() == null
                || mSearchResponse.getHotelList().size() == 0;
    }

    /**
     * Clears all overlays before drawing, unlike drawAllHotelFromHotelList, which only adds to the
     * map on first display.
     */
    private void refreshMapView() {
        mMapView.setVisibility(View.VISIBLE);
        clearMap();
        if (hasNoLocalHotels()) {
            Toast.makeText(this, R.string.hotel_map_nearby_nohotel,
                    Toast.LENGTH_LONG).show();
        } else {
            drawAllHotelOverlay(12.0f, false);
            findViewById(R.id.hotel_list_map_noresult_tip).setVisibility(
                    View.GONE);
        }
    }

    private void drawAllHotelFromHotelList() {
        mMapView.setVisibility(View.VISIBLE);
        if (hasNoLocalHotels()) {
            Toast.makeText(this, R.string.hotel_map_nearby_nohotel,
                    Toast.LENGTH_LONG).show();
        } else {
            drawAllHotelOverlay(12.0f, false);
            findViewById(R.id.hotel_list_map_noresult_tip).setVisibility(
                    View.GONE);
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        // A cancelled list request before any refresh finished returns to the list screen when
        // PageSize is 1 or less. After a refresh, a changed sort type sets m_ignoreFilter.
        super.onTaskCancel(request);
        Object tag = request.getRequestOption().getTag();
        if (tag instanceof Integer) {
            int taskName = (Integer) tag;
            switch (taskName) {
            case JSONTASK_HOTELLISTV4:
                if (!m_refreshFinished) {
                    if (mSearchParam.PageSize <= 1) {
                        // 第一页面的取消请求可能是返回导致
                        back();
                    }
                } else {
                    if (m_lastSortType != m_curSortType) {
                        // 使已经发出去的请求失效
                        m_ignoreFilter = true;
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        // A failed list request closes the map and returns to the previous screen through back.
        // Failed area requests are ignored here.
        super.onTaskError(request, ex);
        Object tag = request.getRequestOption().getTag();
        if (tag instanceof Integer) {
            int taskName = (Integer) tag;
            switch (taskName) {
            case JSONTASK_HOTELLISTV4:
                back();
                break;
            default:
                break;
            }
        }
    }

    protected View getListFooter() {
        return LayoutInflater.from(this).inflate(R.layout.list_footer, null);
    }

    protected View getListHeader() {
        return LayoutInflater.from(this).inflate(R.layout.list_header, null);
    }

    /**
     * 智能推荐Footer.
     */
    protected View getSmartRecommendFooter() {
        return LayoutInflater.from(this).inflate(
                R.layout.hotel_list_item_recommend, null);
    }

    /**
     * True only when the server's total exceeds the hotels held. For example, a HotelCount of 57
     * with 40 loaded gives true.
     */
    protected boolean hasMoreItems() {

        return mSearchResponse != null && mSearchResponse.getHotelList() != null
                && mSearchResponse.getHotelCount() > 0
                && mSearchResponse.getHotelCount()
                        - mSearchResponse.HotelList.size() > 0;
    }

    /**
     * Used when the intent arrives with sort 1234. It turns the search into a 5000-radius
     * positioning search around BDLocationManager's current location, converted to GPS
     * coordinates.
     */
    private void resetParamsForSearchHotelNearby() {
        mSearchParam.HotelName = "";
        mSearchParam.AreaName = "";
        mSearchParam.IntelligentSearchText = "";
        mSearchParam.IsPositioning = true;
        mSearchParam.Radius = 5000;
        mSearchParam.SearchType = 1;
        GPSPoint p = HotelUtils.convertBaidu2GPS(
                BDLocationManager.getInstance().mCurrentLocation,
                m_isHangKongOrMacao);
        mSearchParam.Latitude = p.getLatitude();
        mSearchParam.Longitude = p.getLongitude();
    }

    @Override
    public void popHotelItemInfo(final int index) {
        // Out-of-range indexes do nothing. Otherwise the destination marker is removed, an info
        // window with the hotel's name and rating is shown 130 pixels above the hotel's converted
        // position, and the camera moves there. Tapping the window opens that hotel through
        // navigate2MapDetails.
        if (index < mSearchResponse.getHotelList().size() && index >= 0) {
            if (mDestinationOverlay != null) {
                mDestinationOverlay.remove();
            }
            HotelListItem data = mSearchResponse.getHotelList().get(index);

            LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(
                    data.getLatitude(), data.getLongitude()), m_isHangKongOrMacao);
            View popupView = getLayoutInflater().inflate(
                    R.layout.hotel_list_map_popview_new, null);
            TextView hotelName = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_name);
            TextView hotelCommentpoint = (TextView) popupView
                    .findViewById(R.id.hotel_list_map_hotel_commentpoint);

            if (hotelName != null && hotelCommentpoint != null) {
                hotelName.setText(data.getHotelName());
                // An empty comment point hides the rating line, so the popup shows only the name.
                if (TextUtils.isEmpty(data.getCommentPoint())) {
                    hotelCommentpoint.setVisibility(View.GONE);
                } else {
                    hotelCommentpoint.setText(data.getCommentPoint()
                            + "% 好评");
                }

                BitmapDescriptor descriptor = BitmapDescriptorFactory
                        .fromView(popupView);

                if (descriptor != null && point != null) {
                    InfoWindow mInfoWindow = new InfoWindow(descriptor, point, -130,
                            new InfoWindow.OnInfoWindowClickListener() {

                                @Override
                                public void onInfoWindowClick() {
                                    navigate2MapDetails(index);
                                }
                            });

                    mBaiduMap.showInfoWindow(mInfoWindow);
                    animateToPoint(point);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while the window is locked. Every handled id except the early returns falls
        // through to super.onClick at the end.
        if (isWindowLocked()) {
            return;
        }

        switch (v.getId()) {
        // 点击区域后，跳转到相应区域搜索界面
        case R.id.hotel_list_area:
            // Area selection needs the network. Without it, a dialog is shown and super.onClick is
            // skipped.
            if (!NetUtils.isNetworkReady(this)) {
                DialogUtils.showNetworkUnavailableDialog(this);
                return;
            }

            Intent hotelarea = new Intent(this,
                    HotelFilterAreaSelectActivity.class);
            hotelarea.putExtra("city_name", mSearchParam.CityName);
            hotelarea.putExtra("city_id", mSearchParam.CityID);
            hotelarea.putExtra("hotelfilterinfo_left", leftInfos);
            hotelarea.putExtra("hotelfilterinfo_area", areaInfo);
            startActivityForResult(hotelarea, ACTIVITY_AREA_SELECT);
            break;

        case R.id.hotel_list_headbar_elongrecomandlayout: // 排序
            popupSortWindow(null, null);
            break;

        // 地图列表切换
        case R.id.common_head_map:
            EventReportTools.sendPageSpotEvent("hotelMapPage", "list");
            back();
            break;
        case R.id.hotel_list_map_filter: // 筛选
            popHotelListFilterMenu();
            EventReportTools.sendPageSpotEvent("hotelMapPage", "filter");
            break;
        // Three sources are tried in order. With no map location data, BDLocationManager's fix is
        // used if it succeeded. Otherwise the map's location data is used when both latitude and
        // longitude are above 0. Failing that, the location overlay is updated and
        // BDLocationManager's fix is used. Each path labels the marker as the current location and
        // animates to it.
        case R.id.hotel_list_map_mylocation: // 地图页，我的位置
            if (mBaiduMap == null) {
                return;
            }
            mBaiduMap.hideInfoWindow();
            initCurrentlocationView();
            if (mBaiduMap.getLocationData() == null) {
                if (BDLocationManager.getInstance().isLocateSuccess()) {
                    LatLng point = new LatLng(BDLocationManager
                            .getInstance().mCurrentLocation.getLatitude(),
                            BDLocationManager.getInstance().mCurrentLocation
                                    .getLongitude());
                    tvCurrentLocationTitle.setText("当前位置");
                    tvCurrentLocation
                            .setText(BDLocationManager.getInstance().mAddressName);
                    drawDestinationOverlay(point, currentLocationView);
                    animateToPoint(point);
                }
            } else if (mBaiduMap.getLocationData().latitude > 0
                    && mBaiduMap.getLocationData().longitude > 0) {
                LatLng point = new LatLng(mBaiduMap.getLocationData().latitude,
                        mBaiduMap.getLocationData().longitude);
                tvCurrentLocationTitle.setText("当前位置");
                tvCurrentLocation
                        .setText(BDLocationManager.getInstance().mAddressName);
                drawDestinationOverlay(point, currentLocationView);
                animateToPoint(point);
            } else if (BDLocationManager.getInstance().isLocateSuccess()) {
                updateMyLacationOverlay();
                LatLng point = new LatLng(BDLocationManager
                        .getInstance().mCurrentLocation.getLatitude(),
                        BDLocationManager.getInstance()
                                .mCurrentLocation
                                .getLongitude());
                tvCurrentLocationTitle.setText("当前位置");
                tvCurrentLocation
                        .setText(BDLocationManager.getInstance().mAddressName);
                drawDestinationOverlay(point, currentLocationView);
                animateToPoint(point);
            }
            EventReportTools.sendPageSpotEvent("hotelMapPage",
                    "currentlocation");
            break;
        case R.id.hotel_list_map_sort: // 价格星级
            popStarLevelPriceMenu(null, null);
            EventReportTools.sendPageSpotEvent("hotelMapPage", "priceandstar");
            break;
        case R.id.hotel_list_searchet:
            Intent searchIntent = new Intent(this,
                    HotelSearchKeyWordSelectActivity.class);
            searchIntent.putExtra("city_name", mSearchParam.CityName);
            searchIntent.putExtra("city_id", mSearchParam.CityID);
            searchIntent.putExtra("mutilple_filter",
                    mSearchParam.MutilpleFilter);
            searchIntent.putExtra("isfadeout", true);
            searchIntent.putExtra("dismisskeywordsv", true);
            if (!m_isSameCity || m_searchType == 1) {
                searchIntent.putExtra("isShowTrigger", false);
            } else {
                searchIntent.putExtra("isShowTrigger", false);
            }
            searchIntent.putExtra("keyword_object", mKeyWordInfo);
            searchIntent.putExtra("HotelSearchParam", mSearchParam);
            startActivityForResult(searchIntent, ACTIVITY_KEYWORD_SELECT);
            HotelUtils.slideUpIn(this);
            EventReportTools.sendPageSpotEvent("hotelMapPage", "searchbar");
            break;
        // Opens the date picker with the current dates, today as the start and a 90-day selectable
        // range. The result comes back under ACTIVITY_SELECT_CHECKIN_CHECKOUT.
        case R.id.hotellist_datelayout:
            Bundle b = new Bundle();

            HotelDatepickerParam value = new HotelDatepickerParam();
            value.checkInDate = mSearchParam.CheckInDate;
            value.checkOutDate = mSearchParam.CheckOutDate;
            value.startDate = DateTimeUtils.getCurrentDateTime();
            value.dateRange = 90;
            value.currentCityType = 0;
            b.putSerializable("HotelDatepickerParam", value);
            myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class, b,
                    ACTIVITY_SELECT_CHECKIN_CHECKOUT);
            break;
        // Opens browsing history with the current dates. No result is expected back.
        case R.id.hotel_history:
            Intent historyIntent = new Intent(this,
                    HotelScanHistorysListActivity.class);
            historyIntent.putExtra("CheckInDate", mSearchParam.CheckInDate);
            historyIntent.putExtra("CheckOutDate", mSearchParam.CheckOutDate);
            startActivity(historyIntent);
            break;
        /************************************
         * new filter tag
         ***************************************/
        // 点击排序
        case R.id.hotel_list_filter_container_four:
            // The arrow turns up while the popup is open. callBack restores it when the popup
            // reports SORT_EMPTY.
            containerArrowFour.setBackgroundResource(arrowBlueUp);
            containerTextFour.setTextColor(textSelectedColor);
            popupSortWindow(FilterTagRootView, callBack);
            break;

        // 点击价格星级快速筛选
        case R.id.hotel_list_filter_container_three:
            System.out.println("tag three");
            containerTextThree.setTextColor(textSelectedColor);
            containerArrowThree.setBackgroundResource(arrowBlueUp);
            popStarLevelPriceMenu(FilterTagRootView, callBack);
            EventReportTools.sendPageSpotEvent("hotelMapPage", "priceandstar");
            break;

        case R.id.hotel_list_filter_container_two:
            // 区域筛选
            if (!NetUtils.isNetworkReady(this)) {
                DialogUtils.showNetworkUnavailableDialog(this);
                return;
            }

            // Without cached area data, the popup opens only when the JSONTASK_GETHOTELAREA reply
            // arrives in onTaskPost. With a cache, it opens at once and also gets the
            // distance-from-me flag.
            if (HotelUtils.isEmptyString(areaFilterLocalData)) {
                // 当本地没有缓存的时候，请求服务端
                HotelListStateUtil.requestFilterInfo(this,
                        JSONTASK_GETHOTELAREA, mSearchParam.CityID,
                        mSearchParam.CityName, handler);
            } else {
                // 有缓存的时候,直接显示区域列表
                HotelListStateUtil.showAreaSelectWindow(this, areaFilterLocalData,
                        areaInfo, FilterTagRootView, callBack,
                        isShowDistanceTome());
                containerTextTwo.setTextColor(textSelectedColor);
                containerArrowTwo.setBackgroundResource(arrowBlueUp);
            }
            break;
        case R.id.hotel_list_filter_container_one:
            // 品牌筛选
            onTagOneClick(containerOne, containerTextOne, containerArrowOne);
            break;
        default:
            break;
        }

        // Lets the base activity handle its own ids, such as the back button, after the cases
        // here.
        super.onClick(v);
    }

    /**
     * The distance-from-me area option is offered only when the searched city is the located city
     * and the latest reply set ShowMeCenter.
     */
    private boolean isShowDistanceTome() {
        // 当当前查询城市就是定位城市，并且服务器返回可以显示离我最近， 才显示离我最近选项
        return HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName)
                && mSearchResponse != null
                && mSearchResponse.ShowMeCenter;
    }

    /*******************************************************/

    private void popupSortWindow(View anctor,
            HotelListFilterBaseState.IFilterCallback callBack) {
        // The sort options depend on context. Nearby searches (type 1) get the near-to-far option
        // only, without distance-from-me. Other searches may get both, as decided by
        // HotelSearchUtils. The selection returns through onValueSelected with
        // VALUE_SELECTOR_SORTTYPE, and m_currentSortTypeIndex pre-selects the current row.
        HotelListSortAdapter sortAdapter = new HotelListSortAdapter();
        boolean showNearFar = HotelSearchUtils.isNeedShowDistanceNearToFar(
                areaInfo, mKeyWordInfo, m_searchType);
        boolean isSameCity = HotelSearchUtils.isNeedShowDistanceWithMe(
                mSearchParam.CityName, mKeyWordInfo, areaInfo,
                mSearchParam.IntelligentSearchText);
        if (m_searchType == 1) {
            sortAdapter.setSearchType(m_searchType);
            sortAdapter.addShowData(showNearFar, false);
        } else {
            sortAdapter.addShowData(showNearFar, isSameCity);
        }

        HotelListStateUtil.popupBottomValueSingleCheckListAutoSelect(this,
                VALUE_SELECTOR_SORTTYPE, getString(R.string.sort), sortAdapter,
                m_currentSortTypeIndex,
                (IValueSelectorListener) NewHotelListMapActivity.this, anctor,
                callBack);
    }

    /**
     * 星级价格
     */
    private void popStarLevelPriceMenu(View anctor,
            HotelListFilterBaseState.IFilterCallback tagCallback) {
        // Turns the comma-separated star code into the five checkbox states, in starCodeValues
        // order. For example, "3,5" checks boxes 2 and 4. Unknown codes check nothing.
        boolean[] starStateInput = new boolean[5];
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
        HotelListStateUtil.popupStarPriceRangeSeekBar(this, m_lowindex,
                m_highindex, starStateInput, new IChangePriceStar() {

                    @Override
                    public void callback(int minPrice, int maxPrice,
                            boolean[] starStates) {
                        // Slider prices map back to indexes in 50-unit steps, so 300 gives index 6
                        // and 750 gives 15.
                        m_lowindex = minPrice / 50;
                        m_highindex = maxPrice / 50;
                        String starcode = "";
                        // Rebuilds the star code from the checked boxes in index order. No checked
                        // box gives "-1", meaning no star restriction.
                        for (int p = 0; p < 5; p++) {
                            if (starStates[p]) {
                                if (starcode.equals("")) {
                                    starcode = starcode + starCodeValues[p];
                                } else {
                                    starcode = starcode + "," + starCodeValues[p];
                                }
                            }
                        }
                        if (starcode.equals("")) {
                            starcode = "-1";
                        }
                        try {
                            // Starts the search again from page 0 with the new stars and prices.
                            clearLocalHotelData();

                            mSearchParam.StarCode = starcode;
                            mSearchParam.PageIndex = 0;
                            mSearchParam.LowestPrice = minPrice;
                            // A 750 maximum is sent as 0, which the request treats as no upper
                            // price limit.
                            if (maxPrice == 750) {
                                maxPrice = 0;
                            }
                            mSearchParam.HighestPrice = maxPrice;

                            // Stores the star states in a static field on HotelSearchUtils and
                            // saves the slider indexes, so other screens see the same choice.
                            HotelSearchUtils.m_starStates = starStates;
                            HotelSearchUtils.savePriceStarHistory(
                                    NewHotelListMapActivity.this, m_lowindex,
                                    m_highindex);
                            setPriceRangeRedpot(minPrice, maxPrice);
                            productRequest();
                        } catch (Exception ex) {
                            LogWriter.logException(TAG, 0, ex);
                        }
                    }

                    @Override
                    public void close() {

                    }
                }, anctor, tagCallback);
    }

    /**
     * 进入筛选界面
     */
    private void popHotelListFilterMenu() {
        // Opens the full filter screen with the city, current filters, search type and hongbao
        // flag. It only launches when a response is held, because mSearchResponse supplies
        // HasHongbao. The result returns under ACTIVITY_FILTER.
        if (!NetUtils.isNetworkReady(this)) {
            DialogUtils.showNetworkUnavailableDialog(this);
        } else {
            Intent filterIntent = new Intent(this, HotelListFilterActivity.class);
            filterIntent.putExtra("city_name", mSearchParam.CityName);
            filterIntent.putExtra("city_id", mSearchParam.CityID);
            filterIntent.putExtra("mutilple_filter",
                    mSearchParam.MutilpleFilter);
            filterIntent.putExtra("from_hotellist", true);
            filterIntent.putExtra("search_type", m_searchType);
            filterIntent.putExtra("hotelfilterinfo_left", leftInfos);
            filterIntent.putExtra("hotelfilterinfo_area", areaInfo);
            if (null != mSearchResponse) {
                boolean hasHongbao = mSearchResponse.HasHongbao;
                filterIntent.putExtra("isHasHongbao", hasHongbao);
                filterIntent.putExtra("region_name", mKeyWordInfo.getName());
                startActivityForResult(filterIntent, ACTIVITY_FILTER);
                findViewById(R.id.hotel_list_headbar_elongrecomand)
                        .setSelected(false);
                containerTextFour.setSelected(false);

            }

        }
    }

    /**
     * 展示无结果提示
     */
    public void checkEmptyResults() {
        // Toasts only when no hotels are held locally. A reply that is empty while older hotels
        // remain stays silent.
        if (hasNoLocalHotels()) {
            DialogUtils.showToast(this,
                    getString(R.string.hotelsearch_no_results), true);
        }
    }

    protected View getListFooterSplit() {
        return LayoutInflater.from(this).inflate(R.layout.list_footer_split,
                null);
    }

    /**
     * True when three or fewer hotels are held.
     */
    protected boolean isShowRecommendFooter() {
        return mSearchResponse != null && mSearchResponse.getHotelList() != null
                && mSearchResponse.getHotelList().size() <= 3;
    }

    /**************************************************************/

    private void initMapView() {

        // Enables the location layer and draws the user's position. PageSize is set to 20 before
        // anything is drawn, because drawAllHotelOverlay divides by it. Then the reverse geocoder
        // and zoom listener are installed, the map buttons are wired, and the initial zoom is 12,
        // which is below 12.5 and so starts in point view.
        mBaiduMap.setMyLocationEnabled(true);

        initCurrentlocationView();

        updateMyLacationOverlay();

        mSearchParam.PageSize = 20;

        updateMyLacationOverlay();

        mCitySearch = GeoCoder.newInstance();

        // Reverse-geocode results arrive asynchronously after a long press. A null result only
        // marks the position as restarted. A success that arrives when no long-press search is
        // pending labels and draws the destination at once. Otherwise, during a pending long press
        // or on error, only the address and flag are stored, and drawAllHotelOverlay uses them
        // when the hotel reply is drawn.
        mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {

            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult geocoderesult) {
                initCurrentlocationView();
                if (null == geocoderesult) {
                    isRestartPosition = true;
                } else if (geocoderesult.error == SearchResult.ERRORNO.NO_ERROR
                        && !isMapLongClick) {

                    if (!TextUtils.isEmpty(geocoderesult.getAddress())) {
                        isRestartPosition = true;
                        m_destinationAddress = geocoderesult.getAddress();
                        tvCurrentLocationTitle
                                .setText(getString(R.string.hotel_map_destination));
                        tvCurrentLocation.setText(m_destinationAddress);
                        drawDestinationOverlay(mDestination, currentLocationView);
                    }
                } else {
                    // On a long press this branch also runs for a successful lookup, because
                    // isMapLongClick is still true until the hotel reply has been drawn.
                    m_destinationAddress = geocoderesult.getAddress();
                    isRestartPosition = true;
                }
            }
        });

        mBaiduMap
                .setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {
                        float zoomLevel = mapStatus.zoom;

                        Log.i(TAG, "onMapStatusChange:" + zoomLevel);

                        // 缩放跨过点/item 显示模式的分界时重新绘制
                        if (!((isPointView && zoomLevel < 12.5f)
                                || (!isPointView && zoomLevel > 12.5f))) {
                            // Redraws only when the zoom crosses the 12.5 boundary. From point
                            // view at 12 to 13, the condition is false, so the markers are rebuilt
                            // with item layouts. Zooming from 12 to 11 leaves them alone.
                            // isComeFromZoom keeps the camera from jumping.
                            clearMap();
                            drawAllHotelOverlay(zoomLevel, true);
                            mHotelItemsOnMap.clear();
                            BDMapUtils.recycleMarkers();
                        }
                    }
                });

        findViewById(R.id.hotel_list_map_mylocation).setOnClickListener(this);

        findViewById(R.id.hotel_list_map_destination).setOnClickListener(this);

        mapPriceSortMenu = findViewById(R.id.hotel_list_map_sort);
        mapPriceSortMenu.setOnClickListener(this);

        mapDefaultSortMenu = findViewById(R.id.hotel_list_headbar_elongrecomandlayout);
        mapDefaultSortMenu.setOnClickListener(this);

        findViewById(R.id.hotel_list_map_filter).setOnClickListener(this);
        // The starting zoom is below 12.5, so markers start as points.
        zoomToLevel(12.0f);
        mMapView.setLongClickable(true);
        mMapView.setClickable(true);

    }

    /**
     * Inflates a new marker view each call, so text set on the previous view is not carried over.
     * Callers set the title and address after calling it.
     */
    private void initCurrentlocationView() {
        currentLocationView = super.getLayoutInflater().inflate(
                R.layout.hotel_list_map_current_location, null);
        tvCurrentLocation = (TextView) currentLocationView
                .findViewById(R.id.hotel_list_map_current_location);
        tvCurrentLocationTitle = (TextView) currentLocationView
                .findViewById(R.id.hotel_list_map_title);
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // A tap on the map also removes the destination or current-location marker, besides the
        // base handling.
        super.onMapClick(latlng);
        if (null != latlng && mDestinationOverlay != null) {
            mDestinationOverlay.remove();
        }
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // Starts a nearby search around the pressed point. The reverse geocode for its address
        // runs in parallel, and the flags set here tell onRefresh and drawAllHotelOverlay to drop
        // area and keyword filters and to centre on the pressed point instead of the first hotel.
        if (null != point) {
            isMapLongClick = true;
            mSearchParam.PageIndex = 0;
            HotelUtils.startVibrate(this, 200L);

            mDestination = point;
            mCitySearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(point));

            m_searchType = 1;
            // The refresh dialog flag is 1 only while searchHotelByLocation runs, so just this
            // request uses that dialog mode.
            m_refreshDialogFlags = 1;
            searchHotelByLocation(point);
            m_refreshDialogFlags = 0;
            findViewById(R.id.tv_setsearchdot_new_hotel_list_map)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Puts the keyword in the search box and the HotelKeyword with type -1, then starts from page
     * 0 with the default sort. The star, price, area, brand, hotel name and intelligent text are
     * reset. HighestPrice becomes -1 here, while the other resets use 0.
     */
    public void searchHotelByIntelligentText(String keyword) {
        ((EditText) findViewById(R.id.hotel_list_searchet)).setText(keyword);
        mKeyWordInfo.setName(keyword);
        mKeyWordInfo.setType(-1);
        mSearchParam.PageIndex = 0;

        resetElongRecomandIndicator();
        clearLocalHotelData();

        try {

            mSearchParam.IsPositioning = false;
            mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter;
            mSearchParam.OrderBy = m_curSortType;
            mSearchParam.StarCode = "-1";
            mSearchParam.LowestPrice = 0;
            mSearchParam.HighestPrice = -1;
            mSearchParam.AreaName = "";
            mSearchParam.HotelBrandID = "0";
            mSearchParam.HotelName = "";
            mSearchParam.IntelligentSearchText = "";

        } catch (Exception ex) {
            LogWriter.logException(TAG, 1, ex);
        }
        clearMap();
        productRequest();
    }

    /**
     * Selects the default sort row, highlights the header and tag sort labels, and hides the price
     * indicator.
     */
    private void resetElongRecomandIndicator() {
        m_currentSortTypeIndex = -1;
        m_curSortType = 0;
        findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(true);
        containerTextFour.setSelected(true);
        price_indicator_rp.setVisibility(View.GONE);
    }

    public void searchHotelByLocation(LatLng point) {

        // A null point uses the device location from BDLocationManager. Either point is converted
        // to GPS coordinates for the request. The search becomes a 5000-radius positioning search
        // with name, area and brand cleared, and the progress bar stays visible until onRefresh
        // hides it.
        try {
            if (null == point) {
                GPSPoint p = HotelUtils.convertBaidu2GPS(
                        BDLocationManager.getInstance().mCurrentLocation,
                        m_isHangKongOrMacao);
                mSearchParam.Latitude = p.getLatitude();
                mSearchParam.Longitude = p.getLongitude();
            } else {
                GPSPoint p = HotelUtils.convertBaidu2GPS(point,
                        m_isHangKongOrMacao);
                mSearchParam.Latitude = p.getLatitude();
                mSearchParam.Longitude = p.getLongitude();
            }

            mSearchParam.PageSize = 20;
            mSearchParam.IsPositioning = true;
            mSearchParam.SearchType = 1;
            mSearchParam.AreaName = "";
            mSearchParam.HotelBrandID = null;
            mSearchParam.HotelName = "";
            mSearchParam.Radius = 5000;
        } catch (Exception ex) {
            LogWriter.logException(TAG, 1, ex);
        }
        showProgressDialog();
        productRequest();
    }

    private void showProgressDialog() {
        findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
    }

    private void dismissLoadingDialog() {
        findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
    }

    public void clearMap() {
        mBaiduMap.clear();
    }

    /**
     * Draws markers for the held hotels, then decides where the camera goes. Four cases apply.
     * Positioning around-sale searches centre on the request point or a long-pressed destination.
     * Intelligent-text searches with three or fewer hotels pop the first hotel's info window. All
     * others centre on mDestination. Zoom-triggered redraws skip the camera moves and destination
     * marker. Both long-press flags are cleared at the end.
     */
    private void drawAllHotelOverlay(float zoomLevel, boolean isComeFromZoom) {

        if (hasNoLocalHotels()) {
            return;
        }
        // Zoom below 12.5 selects point markers, and 12.5 or more selects item markers with price
        // and star. onMapStatusChange relies on the same threshold.
        if (zoomLevel < 12.5f) {
            isPointView = true;
        } else {
            isPointView = false;
        }
        // PageIndex is rebuilt from the hotel count as the zero-based index of the last loaded
        // page. With PageSize 20, 45 hotels give 45 / 20 = 2 with a remainder of 5, so PageIndex
        // is 2. 40 hotels give 2 with no remainder, so PageIndex is 1. PageSize must be non-zero.
        int start = 0;
        int end = mSearchResponse.getHotelList().size();
        int extraPageNum = end % mSearchParam.PageSize;
        mSearchParam.PageIndex = end / mSearchParam.PageSize;
        if (extraPageNum == 0) {
            mSearchParam.PageIndex = mSearchParam.PageIndex - 1;
        }

        // At most four pages of markers are drawn: with PageSize 20, hotels past index 79 are held
        // but not shown.
        int maxNum = mSearchParam.PageSize * 4;
        if (end >= maxNum) {
            end = maxNum;
        }

        // A fresh marker view is needed before the title and address texts below are set.
        initCurrentlocationView();

        for (int i = start; i < end; i++) {
            createOverlayItemForHotel(i, zoomLevel);
        }

        // Around-sale positioning searches centre on the request's own point, converted back to
        // Baidu coordinates, unless a long press is in progress.
        if (mSearchParam.isPositioning() && mSearchParam.IsAroundSale) {
            if (!isRestartPosition && !isMapLongClick) {
                LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(mSearchParam
                        .getLatitude(), mSearchParam.getLongitude()),
                        m_isHangKongOrMacao);
                tvCurrentLocationTitle.setText("当前位置");
                tvCurrentLocation
                        .setText(BDLocationManager.getInstance().mAddressName);

                if (!isComeFromZoom) {
                    drawDestinationOverlay(point, currentLocationView);
                    animateToPoint(point);
                }
            } else if (isMapLongClick && isRestartPosition) {
                tvCurrentLocationTitle
                        .setText(getString(R.string.hotel_map_destination));
                tvCurrentLocation.setText(m_destinationAddress);
                if (!isComeFromZoom) {
                    drawDestinationOverlay(mDestination, currentLocationView);
                }
                if (!isComeFromZoom) {
                    animateToPoint(mDestination);
                }
            } else {
                if (!isComeFromZoom) {
                    animateToPoint(mDestination);
                }
            }
        } else if (!TextUtils.isEmpty(mSearchParam.IntelligentSearchText)
                && end <= 3) {
            // A long press with a resolved address still labels the destination before the first
            // hotel's popup appears.
            if (isMapLongClick && isRestartPosition) {
                tvCurrentLocationTitle
                        .setText(getString(R.string.hotel_map_destination));
                tvCurrentLocation.setText(m_destinationAddress);
                if (!isComeFromZoom) {
                    drawDestinationOverlay(mDestination, currentLocationView);
                }
            }
            if (!isComeFromZoom) {
                popHotelItemInfo(0);
            }
        } else {

            if (isMapLongClick && isRestartPosition) {
                tvCurrentLocationTitle
                        .setText(getString(R.string.hotel_map_destination));
                tvCurrentLocation.setText(m_destinationAddress);
                if (!isComeFromZoom) {
                    drawDestinationOverlay(mDestination, currentLocationView);
                }
            }
            if (!isComeFromZoom) {
                animateToPoint(mDestination);
            }
        }

        // Resetting the flags here lets the geocoder callback draw the destination itself if its
        // result arrives after this reply.
        isMapLongClick = false;
        isRestartPosition = false;
    }

    private void createOverlayItemForHotel(int position, float zoomLevel) {
        // Picks the marker layout for one hotel and draws it at the hotel's converted position.
        // Unsigned hotels always use the unsigned layout. Below zoom 12.5 a point uses the
        // last-minute or normal background. At 12.5 or more an item shows the special-price badge,
        // star text and price.
        HotelListItem hotelInfo = mSearchResponse.getHotelList().get(position);

        LatLng point = HotelUtils.convertGPS2Baidu(new LatLng(
                hotelInfo.getLatitude(), hotelInfo.getLongitude()),
                m_isHangKongOrMacao);
        // The first hotel becomes the camera target unless a long press already set mDestination
        // to the pressed point.
        if (position == 0 && !isMapLongClick) {
            mDestination = point;
        }

        View itemView = null;

        if (hotelInfo.isUnsigned()) {
            // 未签约
            itemView = super.getLayoutInflater().inflate(
                    R.layout.hotel_list_map_overlay_unsigned, null);

        } else if (zoomLevel < 12.5f) {

            // 地图浏览模式设置
            itemView = super.getLayoutInflater().inflate(
                    R.layout.hotel_list_map_overlay_new_point, null);
            ImageView hotel_list_map_overlay_new_point_image = (ImageView) itemView
                    .findViewById(R.id.hotel_list_map_overlay_new_point_image);

            // 设置item样式底衬
            if (getString(R.string.hotel_list_lastminute).equals(
                    hotelInfo.getLastMinutesDesp())) {
                hotel_list_map_overlay_new_point_image
                        .setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_tejia);
            } else {
                hotel_list_map_overlay_new_point_image
                        .setBackgroundResource(R.drawable.hotel_list_map_overlay_new_point_normal);
            }

        } else {

            // 列表浏览模式
            itemView = super.getLayoutInflater().inflate(
                    R.layout.hotel_list_map_overlay_new, null);
            ImageView hotel_list_map_special_price = (ImageView) itemView
                    .findViewById(R.id.hotel_list_map_special_price);

            // 特价标记
            if (getString(R.string.hotel_list_lastminute).equals(
                    hotelInfo.getLastMinutesDesp())) {
                hotel_list_map_special_price.setVisibility(View.VISIBLE);
            } else {
                hotel_list_map_special_price.setVisibility(View.GONE);
            }

            // 星级
            int newStarCode = hotelInfo.getNewStarCode();
            // Apartments and hotels map the same star code to different text, so the apartment
            // flag is passed along.
            String sstar = HotelUtils.getStarLevelByCode(hotelInfo.isApartment(),
                    newStarCode);
            ((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_star))
                    .setText(sstar);

            // 价格
            setShowPrice(hotelInfo, itemView);
        }

        // The marker index is passed along with the view, so the marker tap handler in the base
        // class can call popHotelItemInfo with the right hotel.
        drawHotelItemOverlay(point, itemView, position);
    }

    /**
     * The response-wide coupon flag decides which price is shown on every marker. For example,
     * with the flag off, a lowest price of 299.0 is shown as the int 299 in the hotel's currency.
     */
    private void setShowPrice(HotelListItem hotelInfo, View itemView) {
        // 显示券后价格
        if (mSearchResponse.isShowSubCouponPrice()) {
            showSubCouponPrice(hotelInfo, itemView);
        } else {
            // A price of zero or less, or an unsigned hotel, shows the no-price text instead of a
            // number.
            if (hotelInfo.getLowestPrice() <= 0 || hotelInfo.isUnsigned()) {
                // 无价格
                ((TextView) itemView
                        .findViewById(R.id.hotel_list_map_hotel_price))
                        .setText(getString(R.string.hotel_no_price));
            } else {
                String priceString = getPriceString(
                        (int) hotelInfo.getLowestPrice(),
                        new Object[] { hotelInfo.getCurrency() });
                ((TextView) itemView
                        .findViewById(R.id.hotel_list_map_hotel_price))
                        .setText(getString(R.string.hotel_mappopup_price,
                                priceString));
            }
        }
    }

    private void showSubCouponPrice(HotelListItem hotelInfo, View itemView) {
        // The same rule as setShowPrice, applied to the after-coupon price.
        if (hotelInfo.getLowestPriceSubCoupon() <= 0 || hotelInfo.isUnsigned()) {
            // 无价格
            ((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price))
                    .setText(getString(R.string.hotel_no_price));
        } else {
            String priceString = getPriceString(
                    (int) hotelInfo.getLowestPriceSubCoupon(),
                    new Object[] { hotelInfo.getCurrency() });
            ((TextView) itemView.findViewById(R.id.hotel_list_map_hotel_price))
                    .setText(getString(R.string.hotel_mappopup_price,
                            priceString));
        }
    }

    /**
     * Returns the first fast filter with type id 1100, or null when the reply has none.
     * navigate2MapDetails forwards it only when it has child nodes.
     */
    private FastFilterIns getRoomFilterData() {
        FastFilterIns filterIns = null;
        if (mSearchResponse.newFastFilterIns != null) {
            for (int i = 0; i < mSearchResponse.newFastFilterIns.size(); i++) {
                if (1100 == mSearchResponse.newFastFilterIns
                        .get(i).getTypeId()) {
                    filterIns = mSearchResponse.newFastFilterIns.get(i);
                    break;
                }
            }
        }
        return filterIns;
    }

    public void navigate2MapDetails(int position) {
        // Opens the details of the hotel at position. Out-of-range positions do nothing. The
        // intent carries the request param and the whole map search state, including the keyword,
        // filters, sort and slider indexes, under the same extra names initLocalData reads, so the
        // next screen can rebuild this search.
        Intent intent = new Intent(this, HotelDetailsActivity.class);
        intent.putExtra("city_name", mSearchParam.CityName);
        HotelInfoRequestParam param = new HotelInfoRequestParam();

        if (position >= 0 && position < mSearchResponse.HotelList.size()) {
            HotelListItem data = mSearchResponse.HotelList.get(position);

            intent.putExtra("recommendThemeName", themeName);
            if (data.getRecommendReasons() != null
                    && data.getRecommendReasons().size() > 0
                    && StringUtils.isNotEmpty(data.getRecommendReasons().get(0)
                            .getReason())) {
                intent.putExtra("PSGRecommendReasonNew",
                        data.getRecommendReasons().get(0).getReason());
            }

            // Filter 1 selects the offer-price event and order entrance 1002. Every other value
            // selects the general event and 1004.
            if (mSearchParam.Filter == 1) {
                mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
            } else {
                mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
            }

            param.CityID = mSearchParam.CityID;
            param.IsAroundSale = data.isIsAroundSale();
            param.CheckInDate = mSearchParam.CheckInDate;
            param.CheckOutDate = mSearchParam.CheckOutDate;
            param.HotelId = data.getHotelId();
            // The member card number is only attached for a logged-in user.
            if (User.getInstance().isLogin()) {
                param.CardNo = User.getInstance().getCardNo();
            }
            param.SearchTraceID = mSearchParam.SearchTraceID;

            if (!HotelUtils.isEmptyString(data.getLoom())) {

                param.setLoom(data.getLoom());
            }
            intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
            intent.putExtra("hotelfilterinfo_area", areaInfo);
            intent.putExtra("keywordinfo", mKeyWordInfo);
            intent.putExtra("search_type", m_searchType);
            intent.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
            intent.putExtra("highindex", m_highindex);
            intent.putExtra("lowindex", m_lowindex);
            intent.putExtra("curSortType", m_curSortType);
            intent.putExtra("hotelfilterinfo_left", leftInfos);
            param.IsUnsigned = data.isUnsigned();
            intent.putExtra("HotelInfoRequestParam", param);
            intent.putExtra("hotelindex", position);
            intent.putExtra("orderEntrance",
                    mSearchParam.Filter == 1 ? 1002 : 1004);
            FastFilterIns roomFilter = getRoomFilterData();
            if (roomFilter != null && roomFilter.isHasSubNode()) {
                intent.putExtra("roomFastFilter", roomFilter);
            }
            startActivity(intent);

            EventReportTools.sendPageSpotEvent("hotelMapPage", "hotelItem");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each branch clears the held hotels, updates
        // mSearchParam and the tag buttons, then calls productRequest, except the login branch and
        // area results without data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Still logged out means the login screen is opened again. Once logged in, favourites
            // for the current city open instead.
            case ACTIVITY_LOGIN:
                if (!User.getInstance().isLogin()) {
                    Intent loginIntent = new Intent(NewHotelListMapActivity.this, LoginActivity.class);
                    startActivityForResult(loginIntent, ACTIVITY_LOGIN);
                } else {
                    Intent faveIntent = new Intent(NewHotelListMapActivity.this, HotelFavoritesActivity.class);
                    faveIntent.putExtra("from_hotelsearch", true);
                    faveIntent.putExtra("CityId", mSearchParam.CityID);
                    startActivityForResult(faveIntent, ACTIVITY_FAVORITES);
                }
                break;

            case ACTIVITY_FILTER:
                if (data != null) {
                    clearLocalHotelData();
                    // A returned brand filter of type 3 clears a keyword that carries a brand tag,
                    // since brand and keyword brand would conflict.
                    if (data.hasExtra("hotelfilterinfo_left")) {
                        leftInfos = (ArrayList<HotelSearchChildDataInfo>) data
                                .getSerializableExtra("hotelfilterinfo_left");
                        if (mKeyWordInfo.hasBrandFilterTag() && leftInfos != null
                                && leftInfos.size() > 0) {
                            for (int i = 0; i < leftInfos.size(); i++) {
                                HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) leftInfos
                                        .get(i).getTag();
                                if (hotelFilterInfo.getTypeId() == 3) {
                                    // 品牌筛选中有品牌条件时清空当前关键词
                                    mKeyWordInfo.clear();
                                    break;
                                }
                            }
                        }
                    }

                    // Name, brand, facilities and themes are emptied here. productRequest then
                    // refills them from leftInfos, areaInfo and the keyword through
                    // setHotelFilterSearchParam.
                    mSearchParam.PageSize = m_itemsDisplayedLimit;
                    mSearchParam.HotelName = "";
                    mSearchParam.HotelBrandID = "";
                    mSearchParam.FacilitiesFilter = "";
                    mSearchParam.ThemesFilter = "";
                    mSearchParam.IsApartment = data.getBooleanExtra("filter",
                            false);
                    ((EditText) findViewById(R.id.hotel_list_searchet))
                            .setText(mKeyWordInfo.getName());
                    resetBottomFilterIcon();
                    productRequest();
                }
                break;
            // Either "nearby" was tapped, which turns this into a 5000-radius location search with
            // default sort, no area and a cleared keyword of type 99, or a keyword came back,
            // which is applied together with the filters it conflicts with.
            case ACTIVITY_KEYWORD_SELECT:
                if (data != null) {
                    if (data.getBooleanExtra("isBackFromKeyWordSelectAndClickNearby",
                            false)) {
                        m_isSameCity = true;
                        m_currentSortTypeIndex = 0;
                        m_curSortType = 0;
                        // Bit 0x2000 of MutilpleFilter selects a dedicated header. Otherwise the
                        // header follows the last-minute flag.
                        if ((mSearchParam.MutilpleFilter & 0x2000) != 0) {
                            setHeader(R.string.hotel_list_yufuwuzhe);
                        } else {
                            setHeader(mSearchParam.isLMHotelSearch() ? R.string.hotel_list_lastminute
                                    : R.string.near_by);
                        }
                        m_searchType = 1;

                        try {
                            clearLocalHotelData();

                            mSearchParam.PageSize = m_itemsDisplayedLimit;

                            mSearchParam.setCityName(data
                                    .getStringExtra("city_name"));
                            mSearchParam.setCityID(data
                                    .getStringExtra("city_id"));
                            mSearchParam.setSearchType(1);
                            mSearchParam.OrderBy = m_curSortType;
                            mSearchParam.HotelName = "";
                            mSearchParam.AreaName = "";
                            mSearchParam.IntelligentSearchText = "";
                            mSearchParam.IsPositioning = true;
                            mSearchParam.Radius = 5000;

                            // Uses the device location from BDLocationManager, converted to GPS
                            // coordinates, as the search centre.
                            GPSPoint p = HotelUtils
                                    .convertBaidu2GPS(
                                            BDLocationManager.getInstance().mCurrentLocation,
                                            m_isHangKongOrMacao);
                            mSearchParam.Latitude = p.getLatitude();
                            mSearchParam.Longitude = p.getLongitude();

                            mSearchParam.IsAroundSale = true;

                            areaInfo = null;

                            // 附近的关键字与位置信息需要清除
                            mKeyWordInfo.clear();
                            mKeyWordInfo.setType(99);
                            setFiltIconRedpot();
                            ((EditText) findViewById(R.id.hotel_list_searchet))
                                    .setText("");
                            productRequest();
                        } catch (Exception e) {
                            LogWriter.logException(TAG, 0, e);
                        }
                        // The sort labels are reset to the default text here. Because this
                        // bypasses setSortIconRedpot, the header sort indicator is hidden
                        // directly.
                        TextView elongrecommend = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
                        elongrecommend.setText(getResources().getString(
                                R.string.sort_default));
                        elongrecommend.setTextColor(0xffffffff);
                        containerTextFour.setText(getResources().getString(
                                R.string.sort_default));

                        containerTextFour.setTextColor(textNormalColor);
                        containerArrowFour
                                .setBackgroundResource(arrowNormal);
                        findViewById(
                                R.id.hotel_list_headbar_sorttypeimage_rp)
                                .setVisibility(View.GONE);
                    } else {

                        // Keyword path: the name, intelligent text and area are cleared first, and
                        // setKeywordPara then fills the fields the new keyword implies.
                        clearLocalHotelData();

                        mSearchParam.PageSize = m_itemsDisplayedLimit;

                        mSearchParam.HotelName = "";
                        mSearchParam.IntelligentSearchText = "";
                        mSearchParam.AreaName = "";
                        // A keyword that needs a clean slate clears the brand, area, price-star
                        // and sort state. Otherwise only the filters the keyword itself replaces
                        // are cleared.
                        if (data.hasExtra("keyword_object")) {
                            mKeyWordInfo = (HotelKeyword) data
                                    .getSerializableExtra("keyword_object");

                            // 需要时清空所有底部筛选项，否则只清除关键词没有的筛选项
                            if (mKeyWordInfo.isNeedClearAllBottomSelection()) {
                                clearAllBottomSelection();// 清空所有信息
                            } else {
                                clearBottomFilterBaseOnKeyWord();// 根据关键词没有的筛选项清除掉
                            }
                            // Keyword-driven brand filters replace leftInfos, so the brand tag
                            // shows the keyword's brands.
                            if (mKeyWordInfo.isIsKeywordFilter()
                                    && mKeyWordInfo.getBrandHotelFilterInfo() != null) {
                                leftInfos = mKeyWordInfo
                                        .getBrandHotelFilterInfo();
                            }

                            mSearchParam.setKeywordPara(mKeyWordInfo);

                            boolean isLastMinuteFilter = (((mSearchParam.MutilpleFilter & 0x2000) != 0));

                            if (isLastMinuteFilter
                                    & ((mSearchParam.MutilpleFilter & 0x2000) == 0)) {
                                mSearchParam.MutilpleFilter += 8192;
                            }

                            if (mKeyWordInfo.getType() == 99) {
                                m_searchType = 2;
                            }
                        }

                        // Applies the keyword's price and star hints to the slider, then the
                        // history and search box are updated before the sort and tag icons are
                        // reset for the new conditions.
                        setStartLevelPrice();

                        HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo);
                        ((EditText) findViewById(R.id.hotel_list_searchet))
                                .setText(mKeyWordInfo.getName());
                        setSortUIByIsShowDistence();// 设置显示离我最近还是最近相关
                        resetBottomAreaIcon();// 设置两个底部的按钮
                        resetBottomFilterIcon();// 设置两个底部的按钮
                        productRequest();
                    }
                }
                break;
            // Updates only the dates that came back non-null, saves them, refreshes the date bar
            // and reloads from page 0.
            case ACTIVITY_SELECT_CHECKIN_CHECKOUT:
                if (data != null) {

                    clearLocalHotelData();

                    mSearchParam.PageIndex = 0;
                    HotelDatepickerParam ret = (HotelDatepickerParam) data
                            .getSerializableExtra("HotelDatepickerParam");

                    if (ret.checkInDate != null) {
                        mSearchParam.setCheckInDate(ret.checkInDate);
                    }

                    if (ret.checkOutDate != null) {
                        mSearchParam.setCheckOutDate(ret.checkOutDate);
                    }
                    HotelSearchUtils.saveCheckinCheckoutDate(this,
                            ret.checkInDate, ret.checkOutDate);
                    setCheckInOutData(mSearchParam);

                    productRequest();
                }
                break;
            // Area results from HotelFilterAreaSelectActivity share processAreaSelectedResult with
            // the area popup.
            case ACTIVITY_AREA_SELECT:
                if (data != null
                        && data.hasExtra("hotelfilterinfo_area")) {
                    processAreaSelectedResult((HotelSearchChildDataInfo) data
                            .getSerializableExtra("hotelfilterinfo_area"));
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 根据区域信息选中结果，去掉相反的筛选条件
     */
    private void processAreaSelectedResult(HotelSearchChildDataInfo data) {
        // A null choice is ignored. Otherwise the search restarts from page 0 as a city search
        // (type 0) with the new area. Around-sale and positioning are turned off, the previous
        // area fields are cleared, and a keyword tagged as an area is dropped, because area and
        // keyword area exclude each other.
        if (data == null) {
            return;
        }
        areaInfo = data;

        clearLocalHotelData();
        mSearchParam.PageIndex = 0;

        mSearchParam.PageSize = m_itemsDisplayedLimit;
        mSearchParam.HotelName = "";
        mSearchParam.AreaName = "";
        mSearchParam.IsAroundSale = false;
        mSearchParam.IsPositioning = false;
        
        // Leaving type 1 also means productRequest keeps IsPositioning false, unless the sort is
        // 1234.
        m_searchType = 0;

        boolean isLastMinuteFilter = (((mSearchParam.MutilpleFilter & 0x2000) != 0));

        if (isLastMinuteFilter
                & !((mSearchParam.MutilpleFilter & 0x2000) != 0)) {
            mSearchParam.MutilpleFilter += 8192;
        }

        mSearchParam.clearAreaFilterInfo();
        // The catch-all "不限" entry is stored as null, so the area button goes back to its
        // placeholder and no area is sent.
        if (areaInfo == null || "不限".equals(areaInfo.getName())) {
        	areaInfo=null;
        }
       
        // 区域筛选条件选中后就需要清除对应的关键词信息
        if (mKeyWordInfo.hasAreaFilterTag()) {
            mKeyWordInfo.clear();
        }

        ((EditText) findViewById(R.id.hotel_list_searchet))
                .setText(mKeyWordInfo.getName());
        setSortUIByIsShowDistence();// 设置显示离我最近还是最近相关
        setSortIconRedpot();// 有筛选条件要显示

        resetBottomAreaIcon();// 设置两个底部的按钮
        resetBottomFilterIcon();
        // productRequest folds areaInfo into mSearchParam through setHotelFilterSearchParam, so
        // the area only reaches the request at this point.
        productRequest();
    }

    /**
     * Drops a sort the new conditions can no longer offer. Near-to-far (2) falls back to the
     * default when it is not offered. Distance-from-me (1234) falls back when near-to-far is
     * offered, in a nearby search, or when HotelSearchUtils rules it out. The sort labels are
     * refreshed afterwards.
     */
    private void setSortUIByIsShowDistence() {
        // 如果当前条件不需要显示距离排序，但排序还是距离排序时需要替换成默认排序
        if (!HotelSearchUtils.isNeedShowDistanceNearToFar(areaInfo, mKeyWordInfo,
                m_searchType)) {
            if (m_curSortType == 2) {
                m_currentSortTypeIndex = 0;
                m_curSortType = 0;
            }
        } else {
            if (m_curSortType == 1234) {
                m_currentSortTypeIndex = 0;
                m_curSortType = 0;
            }
        }

        boolean isShowDistenceWithme = HotelSearchUtils.isNeedShowDistanceWithMe(
                mSearchParam.CityName, mKeyWordInfo, areaInfo,
                mSearchParam.IntelligentSearchText);
        if ((1 == m_searchType || !isShowDistenceWithme)
                && m_curSortType == 1234) {
            m_currentSortTypeIndex = 0;
            m_curSortType = 0;
        }

        setSortIconRedpot();
    }

    /**
     * Resets brand, area, price-star and sort in local state and in mSearchParam. The slider goes
     * back to indexes 0 and 15 with star code "-1".
     */
    private void clearAllBottomSelection() {
        if (leftInfos != null) {
            leftInfos.clear();
        }
        if (areaInfo != null) {
            areaInfo = null;
        }
        // 价格星级筛选重置
        m_lowindex = 0;
        m_highindex = 15;
        mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
        // The top index means no upper limit, which is sent as 0.
        mSearchParam.HighestPrice = 0;
        mSearchParam.StarCode = "-1";

        m_currentSortTypeIndex = 0;
        m_curSortType = 0;
    }

    /**
     * A keyword with a brand tag removes only the type-3 brand entries from leftInfos. A keyword
     * with an area tag drops the area and positioning instead, and m_searchType becomes 0.
     */
    private void clearBottomFilterBaseOnKeyWord() {// 根据关键词没有的筛选项清除掉对应的筛选条件
        if (mKeyWordInfo.hasBrandFilterTag() && leftInfos != null) {
            int size = leftInfos.size();
            if (size > 0) {
                // Walks backwards so removing an entry does not shift the indexes still to be
                // visited. For example, entries at 3 and 1 are removed in that order.
                for (int i = size - 1; i >= 0; i--) {
                    HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) leftInfos
                            .get(i).getTag();
                    if (hotelFilterInfo.getTypeId() == 3) {
                        leftInfos.remove(i);
                    }
                }
            }
        } else {// 品牌和区域是排他的，二者只清其一
            if (mKeyWordInfo.hasAreaFilterTag()) {
                areaInfo = null;
                mSearchParam.IsPositioning = false;
                m_searchType = 0;
            }
        }
    }

    /**
     * Single exit point for every search. Running requests are cancelled first, so a slower older
     * reply cannot overwrite newer results. IsPositioning is recomputed from the sort and search
     * type, which overrides whatever the caller set. Filters are merged, a new trace id is made,
     * and the whole param is serialised to JSON. preRefresh adjusts paging, and the request is
     * sent tagged for onTaskPost.
     */
    private void productRequest() {
        cancelRunningTasks();
        // Only distance-from-me sorting (1234) or a nearby search (type 1) keeps positioning on.
        // For example, an area pick with sort 0 and type 0 sends IsPositioning false.
        if (m_curSortType != 1234 && m_searchType != 1) {
            mSearchParam.IsPositioning = false;
        } else {
            mSearchParam.IsPositioning = true;
        }
        // Writes leftInfos, areaInfo and the keyword into the request fields, which is why
        // handlers can empty those fields first.
        mSearchParam.setHotelFilterSearchParam(leftInfos, areaInfo, mKeyWordInfo);
        // Each request gets its own trace id. navigate2MapDetails forwards it as SearchTraceID.
        mSearchParam.refreshSearchTraceID();
        // The JSON is taken after the filter merge and trace refresh, so it reflects both.
        m_refreshParams = JSON.toJSON(mSearchParam);
        ((JSONObject) m_refreshParams).put("isNewJavaApi", true);
        ((JSONObject) m_refreshParams).put("isGetRequest", true);
        ((JSONObject) m_refreshParams).put("RespCompress", true);
        ((JSONObject) m_refreshParams).put("Key", "YOUR_API_KEY");
        // Registers the same JSON with the base refresh machinery under hotelListV4.
        setRefreshData("hotelListV4", AppConstants.SERVER_URL_NEWHOTEL,
                m_refreshParams);
        preRefresh((JSONObject) m_refreshParams);
        RequestOption req = new RequestOption();
        req.setJsonParam((JSONObject) m_refreshParams);
        // The tag ties the reply to the JSONTASK_HOTELLISTV4 cases in onTaskPost, onTaskCancel and
        // onTaskError.
        req.setTag(JSONTASK_HOTELLISTV4);
        requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, false);
        EventReportTools.sendHotelMapFilterEvent(mSearchParam);
    }

    /**
     * Sort popup result: values[0] is the row and values[1] the sort code, and unparsable values
     * become 0. Choosing the current row again returns early, so no request is sent and the labels
     * are not touched.
     */
    @Override
    public void onValueSelected(int id, Object... values) {
        switch (id) {
        case VALUE_SELECTOR_SORTTYPE:
            int sortIndex = HotelUtils.convertToInt(values[0], 0);// position
            int sortType = HotelUtils.convertToInt(values[1], 0);// 排序类型
            if (sortIndex != m_currentSortTypeIndex) {
                m_currentSortTypeIndex = sortIndex;
                m_curSortType = sortType;
                sortHotelList();
            } else {
                return;
            }
            break;
        default:
            break;
        }
        setSortIconRedpot();
    }

    /**
     * Restarts from page 0 with the chosen order. The list is sorted by the server reply, not
     * sorted in memory.
     */
    private void sortHotelList() {

        try {
            clearLocalHotelData();

            mSearchParam.PageIndex = 0;
            // For 1234 the OrderBy just set is replaced with 2 by setAroundSearchParam.
            mSearchParam.OrderBy = m_curSortType;
            if (m_curSortType == 1234) {
                setAroundSearchParam();
            }
            productRequest();

        } catch (Exception ex) {
            LogWriter.logException(TAG, 0, ex);
        }
    }

    /**
     * Distance-from-me is sent as order 2 around the device location, converted to GPS
     * coordinates, with a 30000 radius. Name, area and intelligent text are cleared and
     * around-sale is off.
     */
    private void setAroundSearchParam() {
        mSearchParam.OrderBy = 2;
        mSearchParam.HotelName = "";
        mSearchParam.AreaName = "";
        mSearchParam.IntelligentSearchText = "";
        mSearchParam.IsPositioning = true;
        mSearchParam.Radius = 30000;
        GPSPoint p = HotelUtils.convertBaidu2GPS(
                BDLocationManager.getInstance().mCurrentLocation,
                m_isHangKongOrMacao);
        mSearchParam.Latitude = p.getLatitude();
        mSearchParam.Longitude = p.getLongitude();

        mSearchParam.IsAroundSale = false;
    }

    /**
     * @return 返回区域筛选是否选中了 离我最近
     */
    private boolean isSelectAreaDistanceTome() {
        // True only when an area is chosen whose tag is a HotelFilterInfo of type 2001. A null
        // area or null tag gives false.
        boolean isDitanceHome = areaInfo != null && areaInfo.getTag() != null
                && ((HotelFilterInfo) areaInfo.getTag()).typeId == 2001;
        return isDitanceHome;
    }

    /*******************************************************************/

    private void initAreaFilterData() {
        // Loads the stored area data for this city. When nothing is stored and the network is up,
        // it requests it once under JSONTASK_FIRST_GETHOTELAREA. Without network, the dialog is
        // shown and nothing is loaded.
        if (!NetUtils.isNetworkReady(this)) {
            DialogUtils.showNetworkUnavailableDialog(this);
        } else {
            areaFilterLocalData = HotelListStateUtil.hasAreaLocalData(this,
                    mSearchParam.CityName);
            // 如果首次进入没有缓存数据进行一次请求
            if (HotelUtils.isEmptyString(areaFilterLocalData)) {
                // 当本地没有缓存的时候，请求服务端
                HotelListStateUtil.requestFilterInfo(this, JSONTASK_FIRST_GETHOTELAREA, mSearchParam.CityID, mSearchParam.CityName, handler);
            }
        }
    }
        

    /************************************* 品牌 星级 区域 对应的状态更新 *****************************************************/

    /**
     * 品牌点击处理
     */
    private void onTagOneClick(LinearLayout container, final TextView textView,
            final ImageView arrowView) {
        // 品牌筛选
        if (!NetUtils.isNetworkReady(this)) {
            // The brand window needs the network. Without it only the dialog appears and the
            // button is left unchanged.
            DialogUtils.showNetworkUnavailableDialog(this);
        } else {
            // The window is anchored on the container's grandparent. If that is not a
            // RelativeLayout, the click does nothing.
            ViewParent rootView = container.getParent();
            if (rootView != null) {
                rootView = rootView.getParent();
                if (rootView instanceof RelativeLayout) {
                    RelativeLayout parent = (RelativeLayout) rootView;
                    // The state object gets the current brand choices and cached area data, so the
                    // window opens with them pre-selected.
                    HotelFilterBrandSelectState brandSelectState = new HotelFilterBrandSelectState(
                            this, mSearchParam.CityName, mSearchParam.CityID,
                            leftInfos, areaFilterLocalData, parent);

                    brandSelectState
                            .showBrandSelectWindow(new HotelFilterBrandSelectState.IBrandSelectCallback() {

                                @Override
                                public void brandCallback(Object obj) {
                                    // 处理品牌筛选返回结果的请求
                                    if (obj instanceof Group<?>) {
                                        processbrandSelectedResult((Group<HotelSearchChildDataInfo>) obj);
                                    }

                                }

                                // Called when the brand window opens (true) or closes (false).
                                // While open, the button shows the selected names with an up
                                // arrow. On close, it keeps the names with a down arrow, or falls
                                // back to the placeholder when nothing is selected.
                                @Override
                                public void brandCallbackSelected(
                                        boolean hasSelected) {
                                    // 窗口打开与关闭时视图的处理
                                    if (hasSelected) {
                                        // 如果有内容就直接显示
                                        if (leftInfos != null
                                                && leftInfos.size() > 0) {
                                            // Names are joined from the last entry to the first.
                                            // For example, brands A, B and C show as "C,B,A", the
                                            // same order resetBottomFilterIcon uses.
                                            String name = "";
                                            for (int i = leftInfos.size() - 1; i >= 0; i--) {
                                                name += leftInfos.get(i)
                                                        .getName();

                                                if (i != 0)
                                                    name += ",";
                                            }
                                            textView.setText(name);
                                        }
                                        textView.setTextColor(getResources()
                                                .getColor(
                                                        R.color.hotel_list_filter_text_selected));
                                        arrowView
                                                .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up);
                                    } else {

                                        if (leftInfos != null
                                                && leftInfos.size() > 0) {
                                            String name = "";
                                            for (int i = leftInfos.size() - 1; i >= 0; i--) {
                                                name += leftInfos.get(i)
                                                        .getName();

                                                if (i != 0)
                                                    name += ",";
                                            }
                                            textView.setText(name);
                                            textView.setTextColor(getResources()
                                                    .getColor(
                                                            R.color.hotel_list_filter_text_selected));
                                            arrowView
                                                    .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down);
                                        } else {
                                            // 没有筛选选项时进行的设置
                                            textView.setText("品牌");
                                            textView.setTextColor(getResources()
                                                    .getColor(
                                                            R.color.hotel_list_filter_text_normal));
                                            arrowView
                                                    .setBackgroundResource(R.drawable.hotel_filter_arrow_down);
                                        }

                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * 处理点击品牌确定筛选后，界面上显示规则的处理
     * 
     * @param selectInfos
     *            当前选中的品牌筛选信息
     */
    private void processbrandSelectedResult(
            Group<HotelSearchChildDataInfo> selectInfos) {
        // 处理品牌筛选返回结果的请求

        clearLocalHotelData();
        // Starts from page 0 with the confirmed brand group as leftInfos.
        mSearchParam.PageIndex = 0;
        leftInfos = selectInfos;
        // 如果当前的品牌筛选中有品牌筛选信息,把关键词的条件删除掉
        if (mKeyWordInfo.hasBrandFilterTag() && leftInfos != null
                && leftInfos.size() > 0) {
            // One type-3 brand in the new choice is enough to drop a brand-tagged keyword.
            for (int i = 0; i < leftInfos.size(); i++) {
                HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) leftInfos
                        .get(i).getTag();
                if (hotelFilterInfo.getTypeId() == 3) {
                    mKeyWordInfo.clear();
                    break;
                }
            }
        }
        // These fields are emptied so productRequest can rebuild them from leftInfos and the
        // keyword.
        mSearchParam.PageSize = m_itemsDisplayedLimit;
        mSearchParam.HotelName = "";
        mSearchParam.HotelBrandID = "";
        mSearchParam.FacilitiesFilter = "";
        mSearchParam.ThemesFilter = "";
        ((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
        productRequest();

    }

    private void removeLocationFilterParas() {
    }

    private void setStartLevelPrice() {
        // Uses the keyword's price and star hints. A price hint sets the slider indexes and
        // request prices, where the top index is sent as 0, meaning no limit. A non-zero star hint
        // sets the star states and StarCode. The price label and saved history are updated even
        // when neither hint exists.
        if (mKeyWordInfo.getPriceInfo() != null) {

            HashMap<String, Integer> indexMap = HotelSearchUtils
                    .getRangePrice(mKeyWordInfo);
            // getRangePrice must return both keys. A missing key would fail when unboxed into the
            // int index.
            m_lowindex = indexMap.get("lowIndex");
            m_highindex = indexMap.get("hightIndex");

            mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
            mSearchParam.HighestPrice = (m_highindex == HotelConstants.PRICE_INDEX_HIGH ? 0 : HotelConstants.FILTERPRICE_RANGE[m_highindex]);
        }

        if (mKeyWordInfo.getStarInfo() != 0) {
            HotelSearchUtils.setStarStatusData(mKeyWordInfo, starCodeValues);
            mSearchParam.StarCode = String.valueOf(mKeyWordInfo.getStarInfo());

        }
        setPriceRangeRedpot(
                HotelConstants.FILTERPRICE_RANGE[m_lowindex],
                HotelConstants.FILTERPRICE_RANGE[m_highindex]);
        HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex);
    }

    /**
     * Refreshes the area and brand buttons together. Callers use it after the area or brand state
     * changes.
     */
    private void setFiltIconRedpot() {
        resetBottomAreaIcon();
        resetBottomFilterIcon();
    }

    /**
     * 品牌筛选信息显示
     */
    private void resetBottomFilterIcon() {
        // With brands chosen, the header filter icon turns red and the brand tag lists the names
        // in reverse order. With none, both show the placeholder. When the intent sets
        // isBrandNull, the brand tag is also disabled and greyed.
        if (leftInfos != null && leftInfos.size() > 0) {
            findViewById(R.id.hotel_list_headerbar_filter_indicator)
                    .setBackgroundResource(R.drawable.hotel_list_filter);
            ((TextView) findViewById(R.id.hotel_list_headbar_filter))
                    .setTextColor(getResources().getColor(
                            R.color.hotel_search_common_red));
            String name = "";
            for (int i = leftInfos.size() - 1; i >= 0; i--) {
                name += leftInfos.get(i).getName();
                if (i != 0)
                    name += ",";
            }
            containerTextOne.setText(name);
            containerTextOne.setTextColor(textSelectedColor);
            containerArrowOne
                    .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down);
        } else {
            findViewById(R.id.hotel_list_headerbar_filter_indicator)
                    .setBackgroundResource(R.drawable.hotel_list_filter_normal);
            ((TextView) findViewById(R.id.hotel_list_headbar_filter))
                    .setTextColor(getResources().getColor(
                            R.color.hotel_search_listblack));
            containerTextOne.setText("品牌");
            if (getIntent().getBooleanExtra("isBrandNull", false)) {
                containerOne.setEnabled(false);
                containerTextOne.setTextColor(Color.parseColor("#d3d3d3"));
                containerArrowOne.setBackgroundResource(arrowNormal);
            } else {
                containerOne.setEnabled(true);
                containerTextOne.setTextColor(textNormalColor);
                containerArrowOne.setBackgroundResource(arrowNormal);
            }
        }
    }

    /**
     * 区域筛选信息显示 如果areaInfo！=null 就显示对应的areaInfo 的区域信息
     */
    private void resetBottomAreaIcon() {
        // Shows the chosen area name in red on the bottom bar and in the selected colour on the
        // area tag. With no area, both go back to the placeholder label.
        if (areaInfo != null) {
            findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(
                    R.drawable.hotel_list_area);
            ((TextView) findViewById(R.id.hotel_list_area_tip))
                    .setTextColor(getResources().getColor(
                            R.color.hotel_search_common_red));
            ((TextView) findViewById(R.id.hotel_list_area_tip)).setText(areaInfo
                    .getName());
            containerTextTwo.setText(areaInfo.getName());
            containerTextTwo.setTextColor(textSelectedColor);
            containerArrowTwo
                    .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down);
        } else {
            findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(
                    R.drawable.hotel_list_area_normal);
            ((TextView) findViewById(R.id.hotel_list_area_tip))
                    .setTextColor(getResources().getColor(
                            R.color.hotel_search_listblack));
            ((TextView) findViewById(R.id.hotel_list_area_tip)).setText("区域位置");
            containerTextTwo.setText("区域位置");
            containerTextTwo.setTextColor(textNormalColor);
            containerArrowTwo.setBackgroundResource(arrowNormal);
        }
    }

    /**
     * Builds the price-star label. A 750 upper price is treated as no upper limit. For example,
     * (0, 0) with star "-1" shows the default label in normal colours. (150, 300) shows
     * "¥150-¥300". (200, 750) shows "¥200" with the "and above" suffix. (0, 0) with a star filter
     * keeps the default text but in selected colours.
     */
    private void setPriceRangeRedpot(int price1, int price2) {
        if (price2 == 750) {
            price2 = 0;
        }
        TextView tip = (TextView) findViewById(R.id.hotel_list_headbar_price);
        ImageView hotel_list_headerbar_price_indicator = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator);
        if (price1 == 0 && price2 == 0 && mSearchParam.getStarCode().equals("-1")) {
            tip.setText(getResources().getString(R.string.priceStar));
            tip.setTextColor(getResources().getColor(
                    R.color.hotel_search_listblack));
            hotel_list_headerbar_price_indicator
                    .setBackgroundResource(R.drawable.hotel_list_price_star_normal);
            containerTextThree.setText(getResources().getString(
                    R.string.priceStar));
            containerTextThree.setTextColor(textNormalColor);
            containerArrowThree
                    .setBackgroundResource(arrowNormal);
        } else {
            String priceSpan;
            if (price1 == 0 && price2 == 0) {
                priceSpan = getResources().getString(R.string.priceStar);
            } else {
                priceSpan = new StringBuilder("¥").append(price1)
                        .append((price2 == 0) ? "以上" : "-¥" + price2)
                        .toString();
            }
            tip.setText(priceSpan);
            tip.setTextColor(getResources().getColor(
                    R.color.hotel_search_common_red));
            hotel_list_headerbar_price_indicator
                    .setBackgroundResource(R.drawable.hotel_list_price_star);
            containerTextThree.setText(priceSpan);
            containerTextThree.setTextColor(textSelectedColor);
            containerArrowThree
                    .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down);
        }

    }

    /**
     * 设置排序筛选选项的显示
     */
    private void setSortIconRedpot() {
        // Maps the sort code to its label: 1 price, 101 price descending, 105 comment, 2 distance,
        // 1234 distance from me. Every other code, including 0, 3 and 103, uses the plain label,
        // which setSortIconRedpotView treats as unsorted.
        String string;
        if (m_curSortType == 1) {
            string = getResources().getString(R.string.sort_price);
        } else if (m_curSortType == 101) {
            string = getResources().getString(R.string.sort_price_desc);
        } else if (m_curSortType == 105) {
            string = getResources().getString(R.string.sort_comment);
        } else if (m_curSortType == 2) {
            string = getResources().getString(R.string.sort_distance);
        } else if (m_curSortType == 1234) {
            string = getResources().getString(R.string.sort_distance_withme);
        } else {
            string = "排序";
        }
        setSortIconRedpotView(string);
    }

    /**
     * The plain label puts both sort buttons into normal colours. Any other text is shown
     * highlighted, with the active sort icon and a down arrow.
     */
    private void setSortIconRedpotView(String string) {
        TextView sortTv = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
        ImageView hotel_list_headbar_sorttypeimage = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage);
        if ("排序".equals(string)) {
            sortTv.setText(getResources().getString(R.string.sort));
            sortTv.setTextColor(getResources().getColor(
                    R.color.hotel_search_listblack));
            hotel_list_headbar_sorttypeimage
                    .setBackgroundResource(R.drawable.hotel_list_sort_normal);
            containerTextFour.setText(getResources().getString(R.string.sort));
            containerTextFour
                    .setTextColor(textNormalColor);
            containerArrowFour
                    .setBackgroundResource(arrowNormal);
        } else {
            sortTv.setText(string);
            sortTv.setTextColor(getResources().getColor(
                    R.color.hotel_search_common_red));
            hotel_list_headbar_sorttypeimage
                    .setBackgroundResource(R.drawable.hotel_list_sort);
            containerTextFour.setText(string);
            containerTextFour
                    .setTextColor(textSelectedColor);
            containerArrowFour
                    .setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down);
        }
    }

    /**
     * 返回上一级activity
     */
    @Override
    public void back() {
        // Returns the current keyword, brand and area filters and a date picker param with the
        // current dates to the caller as RESULT_OK, then closes. The filter extras are only added
        // when mKeyWordInfo is non-null.
        Intent intent = new Intent();
        if (mKeyWordInfo != null) {
            intent.putExtra("keyword_object", mKeyWordInfo);
            intent.putExtra("hotelfilterinfo_left", leftInfos);
            intent.putExtra("hotelfilterinfo_area", areaInfo);
        }
        HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
        valueToSearch.checkInDate = mSearchParam.CheckInDate;
        valueToSearch.checkOutDate = mSearchParam.CheckOutDate;

        valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
        valueToSearch.dateRange = 90;
        valueToSearch.currentCityType = 0;

        intent.putExtra("HotelDatepickerParam", valueToSearch);// 把时间传回上一页
        this.setResult(RESULT_OK, intent);
        super.back();
    }

    /**
     * Releases the reverse geocoder created in initMapView before the base teardown.
     */
    @Override
    protected void onDestroy() {
        mDestination = null;
        if (mCitySearch != null) {
            mCitySearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * True only for a one-night stay that starts today. Missing dates give false.
     */
    private boolean isBookingForTonight() {
        if (mSearchParam.CheckInDate == null
                || mSearchParam.CheckOutDate == null) {
            return false;
        } else {
            return HotelUtils.getDaysBetween(mSearchParam.CheckInDate,
                    mSearchParam.CheckOutDate) == 1
                    && HotelUtils.getDaysBetween(mSearchParam.CheckInDate,
                            CalendarUtils.getCalendarInstance()) == 0;
        }
    }

    /**
     * Only the search param and keyword survive a state save. The filters, sort and hotels are
     * rebuilt from the intent on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("HotelSearchParam", mSearchParam);
        bundle.putSerializable("KeyWordSuggest", mKeyWordInfo);
        super.onSaveInstanceState(bundle);

    }

    /**
     * Replaces the search param and keyword with the saved copies when a bundle is present.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchParam = (HotelSearchParam) savedInstanceState
                    .getSerializable("HotelSearchParam");
            mKeyWordInfo = (HotelKeyword) savedInstanceState
                    .getSerializable("KeyWordSuggest");
        }
    }

    /**
     * Orders hotels by lowest price for type 1 (ascending) and 101 (descending). Other types treat
     * all hotels as equal.
     */
    public class HotelComparator implements Comparator<HotelListItem> {
        private int m_type;

        public HotelComparator(int type) {
            m_type = type;
        }

        /**
         * The price difference is truncated to int. For example, 300.0 and 200.0 give 100 for type
         * 1, so object1 sorts after object2, and -100 for type 101.
         */
        @Override
        public int compare(HotelListItem object1, HotelListItem object2) {
            int result = 0;
            switch (m_type) {
            case 1:
                result = (int) (object1.getLowestPrice() - object2
                        .getLowestPrice());
                break;
            case 101:
                result = (int) (object2.getLowestPrice() - object1
                        .getLowestPrice());
                break;
            default:
                break;
            }
            return result;
        }

    }

}
