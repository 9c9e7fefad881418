package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsRpAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Hotel details screen: reads search context from the hosting activity's intent, builds the room
 * refresh request, fills the check-in/check-out header and keeps a local browsing history of
 * hotels. init() must run after m_requestParams and rootView are set.
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
        implements IValueSelectorListener, ElongShare.ShareListener,
        HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {
    private final String TAG = "HotelDetailsFragmentNormal";
    protected Object m_refreshParams;
    private HotelDetailsResponse m_hotelDetailsInfo;

    private TextView m_btnCheckinCheckoutstart;
    private TextView m_btnCheckinCheckoutstartWeekName;
    private ImageView hotel_morning_checkin;
    private TextView m_btnCheckinCheckoutendWeekName;
    private TextView m_btnCheckinCheckoutend;
    private TextView m_totalDayCount;
    private ImageView hotel_morning_checkout;
    private View m_headerView;
    private PullToZoomListView m_roomsList;
    private ExecutorService executorService;
    private ProgressBar hotel_detail_room_loading;

    private SharedPreferences historySharedPreferences;


    private String hoteldetailsfirstif;

    private int m_curSortType;
    private DisplayImageOptions optionsHotSale;
    private DisplayImageOptions optionsDetailsAdapter;
    public String searchEntranceId;
    private String searchActivityId;
    private String searchTraceID;
    private String distanceArea;
    private String areaBusiness;
    private String trafficInfo;
    private HotelDetailsRpAdapter m_roomsRpAdapter;
    HotelResponseShareInfo shareInfo;
    public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;// 登陆
    public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;// 未登陆

    List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();
    ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean isSHowMoreModel = false; // 模拟点击更多按钮
    private int hotelindex = 0;

    private boolean isNoScrolled = true;
    private boolean isClick;
    private boolean isSearchHourRoom;
    private RoomGroup searchHourRoom = null;
    private boolean isHasZhuanShuYouHui = false; // 判断是否有专属优惠房型
    private boolean isCanShowTeQuanBanner = true; // 专属banner关闭处理
    private boolean isCanShowNewCousTomer = true; // 新客专享banner关闭处理
    private boolean hasSave = false;
    public boolean isShowSubCouponPrice = true;// 判断是否显示自定义的现包
    private String shareTitle = "这家酒店居然这么便宜？！";
    private String shareLink = "";
    private String shareUrl = "http://m.hotelsite.example/hotel/detail?hotelid=";

    private boolean isStartPop = false;// 记录是否打开过节能省钱
    private boolean isHitMore = false;// 记录是否点击过“更多”
    private HotelKeyword mKeyWordInfo;
    private HotelSearchParam mSearchParam;
    private boolean isShowLightSaveIcon = true;// 判断是否显示精简美化节能省钱时间
    private boolean isShowZhuanShuYouHuiTipPop = false;// 判断是否需要显示有专属优惠连接的气泡tips
    private String strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";
    private boolean isHasSingleHongBao = false;
    /**
     * 用时长活动进页面即送的红包Or活动参加参数 0 : 不可以参加或者不需要参加活动 1：可以参与活动获得红包 2：已经参与活动获得了红包
     */
    private int readTimeStatus = 0;

    /**
     * dispatchMessage is overridden instead of handleMessage, so Runnables posted to this handler
     * never run; send messages by what-code only. Code 1 marks the save-money popup as closed.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    isStartPop = false;
                    break;

                default:
                    break;
            }
        }

    };
    private HotelSearchChildDataInfo areaInfo;
    private boolean isFirst = false;

    SimpleDateFormat openDecorateDate = new SimpleDateFormat("yyyy年MM月");
    private String if_default = "";
    /**
     * 标记详情页是否显示推荐理由
     */
    private boolean isHasRecommendReason = false;
    /**
     * 标记是否有免费早餐的时间判断的锦囊显示
     */
    private boolean isHasJinNang = false;

    private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();//user select
    private boolean isFromShowRecommend = false; // 是否从大家都在搜进来的
    private boolean isSearchByMyLocation = false;// 是否根据自己的位置进行的搜索
    private boolean isFromSuround = false;// 是否从周边进入
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    private int position = 0;
    private boolean isZhiwang = false;
    private int m_highindex, m_lowindex;
    private int m_searchType; // 0周边 ，1商圈，2非商圈或不知道
    private boolean hasrecordstarttime = false;
    private long refreshviewtime = 0;
    private boolean isShowDanDanYouJiang = false;
    private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();// banner上显示的专属优惠对象
    private HotelInfoRequestParam m_requestParams;
    private String strKanJiaWuZheContent = "";
    private boolean isShowKanJiaWuZhe = false;
    private boolean isClickAskKanJiaDes = false;
    private boolean isShowKanJiaInfo = false;
    private boolean isRN = false;
    private boolean isRN_nearbyList = false;
    private LinearLayout layoutCheckMoreRoomBack = null;
    private TextView txtCheckMoreRoom = null;
    private TextView txtCheckMoreRoomShouQi = null;
    private boolean isRoomExpand = true;//房型是否展开标记

    private RelativeLayout layoutFastFilterBack = null;
    private TextView btnFilter = null;
    private ImageView btnFilterRedPoint = null;
    private String strNearBySearchAreaShow = "";
    private boolean isShowRecommendRp = true;// 在房型查询接口返回的时候判断是否显示加载图标。
    private boolean isShowLoading = false;
    View rootView = null;
    JSONObject jsonResult = null;

    // 浏览历史酒店记录，toString 输出以逗号分隔
    List<String> HistoryhotelIdList = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public String toString() {
            Iterator<String> it = iterator();
            if (!it.hasNext()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(',');
                }
            }
            return sb.toString();
        }
    };

    /**
     * Result handler for background room loading: 88 delivers the room groups, 89 the recommended
     * products, 91 stops child-layout refresh on the list, and 92 triggers a refresh.
     */
    private Handler roomLoadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    // 房型数据加载完成
                    if (((PluginBaseActivity) getActivity()).isAlive()) {
                        List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
                        m_hotelDetailsInfo.setGroupRooms(groups);
                        fillRoomList();
                        requestHotSaleHotels();
                        hotel_detail_room_loading.setVisibility(View.GONE);
                        // After shutdown the executor rejects new tasks, so room loading has to
                        // create a new executor before it runs again.
                        executorService.shutdown();
                        // Share content is requested at most once unless no share info has arrived
                        // yet.
                        if (!isAskedShareContent || shareInfo == null) {
                            reqShareContent(false);
                        }
                    }
                    break;
                case 89:
                    // 推荐产品加载完成
                    m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.GONE);
                    List<Room> preProducts = (List<Room>) msg.obj;
                    m_roomsRpAdapter.updateRecProducts(preProducts);
                    break;
                case 91:
                    if (m_roomsList != null) {
                        m_roomsList.setIsRefreshChildLayout(false);
                    }
                    break;
                case 92:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };
    public boolean isAskedShareContent = false;
    private boolean isShow = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog(getActivity());
    }

    public void init() {
        System.currentTimeMillis();
        hoteldetailsfirstif = MVTTools.getIF();
        optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
        optionsDetailsAdapter =
                HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
                        R.drawable.no_hotelpic);
        // 酒店查询点击跳转到酒店预订页是否是搜索小时房
        Intent intent = getActivity().getIntent();
        isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
        isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
        isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend", false);
        isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation", false);
        isFromSuround = intent.getBooleanExtra("isFromSuround", false);
        searchEntranceId = getActivity().getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
        searchActivityId = getActivity().getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
        searchTraceID = getActivity().getIntent().getStringExtra(AppConstants.SEARCH_TRACE_ID);

        Serializable data = getActivity().getIntent().getSerializableExtra("hotelfilterinfo_area");
        if (data instanceof HotelSearchChildDataInfo) {
            areaInfo = (HotelSearchChildDataInfo) data;
        }
        // A missing extra yields null, so this falls back to an empty list and later filter code
        // can iterate without a null check.
        selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getActivity().getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
        if (selectedRoomtypeFilterlist == null) {
            selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
        }
        // 酒店搜索页面跳转到酒店详情页传参
        try {
            mKeyWordInfo =
                    (HotelKeyword) getActivity().getIntent().getSerializableExtra("keywordinfo");
        } catch (Exception e) {
            LogWriter.logException("WHB", 0, e);
            back();
            return;
        }
        m_searchType = getActivity().getIntent().getIntExtra("search_type", 0);
        m_highindex = getActivity().getIntent().getIntExtra("highindex", 4);
        m_lowindex = getActivity().getIntent().getIntExtra("lowindex", 0);
        m_curSortType = getActivity().getIntent().getIntExtra("curSortType", 0);
        leftInfos =
                (ArrayList<HotelSearchChildDataInfo>) getActivity().getIntent()
                        .getSerializableExtra("hotelfilterinfo_left");


        // 传递过来的searchParam可能是字符串也可能是对象
        if (getActivity().getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
            Serializable searchParamObj = getActivity().getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
            if (searchParamObj instanceof String) {
                searchParamObj = (String) searchParamObj;
                mSearchParam = JSONObject.parseObject((String) searchParamObj, HotelSearchParam.class);
            } else if (searchParamObj instanceof HotelSearchParam) {
                mSearchParam = (HotelSearchParam) searchParamObj;
            }
        }

        // The fallback carries only the city id and name from m_requestParams, so m_requestParams
        // must be non-null here.
        if (mSearchParam == null) {
            mSearchParam = new HotelSearchParam();
            mSearchParam.CityID = m_requestParams.CityID;
            mSearchParam.CityName = m_requestParams.CityName;
        }
        // 调用接口需要的数据
        distanceArea = intent.getStringExtra("distanceArea");
        areaBusiness = intent.getStringExtra("areaBusiness");
        trafficInfo = intent.getStringExtra("trafficInfo");
        strNearBySearchAreaShow = intent.getStringExtra("isShowAreaNear");

        // 创建刷新对象
        JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
        params.put("isNewJavaApi", true);// 新接口标志
        params.put("isGetRequest", true);// 新接口get请求标志
        params.put("RespCompress", true);// 新接口压缩请求标志
        params.put("Key", AppConstants.NEW_API_SECRET_KEY);// 新接口秘钥
        m_refreshParams = params;
        // The views must exist before setCheckInCheckOutView writes the dates into them.
        initView(rootView);
        initViewListener();
        setCheckInCheckOutView();

        // MC的各种判断
        isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang", false);
        // While the stored close time is still valid the banner stays hidden. Otherwise it is
        // shown and the stored click time is reset to -1.
        if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_LOGIN)) {
            isCanShowTeQuanBanner = false;
        } else {
            isCanShowTeQuanBanner = true;
            setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_LOGIN);
        }

        if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING)) {
            isCanShowNewCousTomer = false;
        } else {
            isCanShowNewCousTomer = true;
            setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING);
        }
        // The prize info is requested only for logged-in users whose exclusive banner has not been
        // closed.
        if (User.getInstance().isLogin()) {
            if (isCanShowTeQuanBanner) {
                // 获取蛋蛋有奖相关信息
                getDandanJSONString();
            }
        }
        strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");

        getHistoryHotelIds();
        isUserFavoriteHotel();
        HotelUtils.getRNConfig((BaseVolleyActivity) getActivity(), "Hotel", "rn_facilities", "all", 19, false);
        HotelUtils.getRNConfig((BaseVolleyActivity) getActivity(), "Hotel", "rn_nearhotel", "all", 22, false);
        showSavetrafficPopup();
    }


    /**
     * Restores the browsing history written by updateHistoryHotelIds. An empty stored value adds
     * nothing.
     */
    private void getHistoryHotelIds() {
        historySharedPreferences = getActivity().getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
        String hotelIds = historySharedPreferences.getString("HistoryHotelIds", "");
        if (!HotelUtils.isEmptyString(hotelIds)) {
            for (String id : hotelIds.split(",")) {
                HistoryhotelIdList.add(id);
            }
        }
    }

    /**
     * Moves the given hotel to the front of the history and persists it. Each entry has the form
     * hotelid/time/cardno/deviceid/cityid/longitude/latitude, e.g.
     * "101/1700000000000/0/dev/1/116.4/39.9".
     */
    private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
        String hotelid = hotel.getHotelId();
        // "0" stands in for the card number when nobody is logged in.
        String cardno = "0";
        if (User.getInstance().isLogin()) {
            cardno = User.getInstance().getCardNo() + "";
        }
        String deviceid = HotelUtils.getDeviceID(getActivity());
        String cityid = hotel.getCityId();
        String Longitude = hotel.getBaiduLongitude() + "";
        String Latitude = hotel.getBaiduLatitude() + "";
        // The list is scanned from the end, and only the first matching entry found is removed.
        for (int i = HistoryhotelIdList.size() - 1; i >= 0; i--) {
            String[] t = HistoryhotelIdList.get(i).split("/");
            if (t.length > 0 && HotelUtils.isNotEmpty(hotelid)) {
                if (t[0].contains(hotelid)) {
                    HistoryhotelIdList.remove(i);
                    break;
                }
            }
        }
        HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid + "/" + cityid + "/" + Longitude + "/" + Latitude);

        // Only one entry, the oldest, is dropped per call. The list therefore stays at 50 or fewer
        // only if it held no more than 50 before this call.
        if (HistoryhotelIdList.size() > 50) {
            HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
        }

        String data = HistoryhotelIdList.toString();
        // commit writes synchronously on the calling thread.
        historySharedPreferences.edit().putString("HistoryHotelIds", data).commit();
    }

    /**
     * 配置checkinCheckoutView的显示 将两个CheckInChckOut按钮的字显示出来。
     */
    private void setCheckInCheckOutView() {
        // Both early-morning markers start hidden and are shown only for an early-morning stay of
        // today.
        hotel_morning_checkout.setVisibility(View.GONE);
        hotel_morning_checkin.setVisibility(View.GONE);
        String checkin =
                HotelUtils.formatJSONDate("M月d日", this.m_requestParams.getCheckInDate());
        String checkout =
                HotelUtils.formatJSONDate("M月d日", this.m_requestParams.getCheckOutDate());
        m_btnCheckinCheckoutstart.setText(checkin);
        m_btnCheckinCheckoutend.setText(checkout);
        Calendar todayCalendar = CalendarUtils.getCalendar();
        Calendar checkInCalendar = m_requestParams.CheckInDate;
        Calendar checkOutCalendar = m_requestParams.CheckOutDate;
        // 起始 日期按钮控件展示，今明后天
        Calendar startMax = Calendar.getInstance();
        Calendar l1 = (Calendar) startMax.clone();
        l1.add(Calendar.DAY_OF_MONTH, +1);
        Calendar l2 = (Calendar) startMax.clone();
        l2.add(Calendar.DAY_OF_MONTH, +2);
        String td = "";
        if (DateTimeUtils.compareCalendar(startMax, m_requestParams.CheckInDate) == 0) {
            td = "今天";
        } else if (DateTimeUtils.compareCalendar(l1, m_requestParams.CheckInDate) == 0) {
            td = "明天";
        } else if (DateTimeUtils.compareCalendar(l2, m_requestParams.CheckInDate) == 0) {
            td = "后天";
        }
        // 截止 日期按钮控件展示，明后天
        String etd = "";
        // The check-out label only covers tomorrow and the day after, because check-out cannot be
        // today. l1 is reused here as now plus two days.
        Calendar endMax = (Calendar) startMax.clone();
        endMax.add(Calendar.DAY_OF_MONTH, +1);
        l1 = (Calendar) startMax.clone();
        l1.add(Calendar.DAY_OF_MONTH, +2);
        if (DateTimeUtils.compareCalendar(endMax, m_requestParams.CheckOutDate) == 0) {
            etd = "明天";
        } else if (DateTimeUtils.compareCalendar(l1, m_requestParams.CheckOutDate) == 0) {
            etd = "后天";
        }
        // 今天凌晨入住的情况
        if (CalendarUtils.isTodayMorning(todayCalendar, checkInCalendar, checkOutCalendar)) {
            hotel_morning_checkin.setVisibility(View.VISIBLE);
            td = "今天凌晨";
        }
        // When no relative label applies, the weekday name of the date is shown instead.
        if (StringUtils.isNotEmpty(td)) {
            m_btnCheckinCheckoutstartWeekName.setText(td);
        } else {
            m_btnCheckinCheckoutstartWeekName.setText(getWeekDayName(m_requestParams.CheckInDate));
        }
        if (CalendarUtils.isTodayMorning(todayCalendar, checkInCalendar, checkOutCalendar)) {
            hotel_morning_checkout.setVisibility(View.VISIBLE);
        }
        // The check-out label becomes 今天中午 only for an early-morning stay of exactly one night.
        if (CalendarUtils.isTodayMorning(todayCalendar, checkInCalendar, checkOutCalendar)
                && DateTimeUtils.getIntervalDays(checkInCalendar, checkOutCalendar) == 1) {
            etd = "今天中午";
        }
        if (StringUtils.isNotEmpty(etd)) {
            m_btnCheckinCheckoutendWeekName.setText(etd);
        } else {
            m_btnCheckinCheckoutendWeekName.setText(getWeekDayName(m_requestParams.CheckOutDate));
        }
        // The night count is shown as 共N晚, e.g. an interval of 2 shows 共2晚.
        int days =
                DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
                        m_requestParams.CheckOutDate);
        m_totalDayCount.setText("共" + days + "晚");
    }
}
