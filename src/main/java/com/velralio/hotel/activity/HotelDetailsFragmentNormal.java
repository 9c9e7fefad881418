/*
 * Drives the hotel details page inside a host activity that implements
 * FragmentWithActivityMeghodListener. The host passes in the details response and its request and
 * submit parameters through setHotelDetailsData before the view is built, and passes every later
 * response through refreshHotelDetailsReponse, which rebuilds the page in onRefresh. Room groups
 * arrive as raw JSON and are parsed on a thread pool; the last parse task posts the list to
 * roomLoadingHandler on the main thread, which fills the room list and requests nearby hotels.
 * Side requests go out through requestHttp with an integer tag and come back to onTaskPost, which
 * dispatches on that tag. Banner flags, the selected filter list and the favorite state are shared
 * by refreshes, click handlers and responses, and anything needing new prices calls
 * productRequest, which hands the reload to the host.
 */
package com.velralio.hotel.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailRoomGroupAddRpAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsRpAdapter;
import com.velralio.hotel.adapter.HotelSpecialRoomGroupAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.interfaces.IValueSelectorListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.android.share.QQShareUtil;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ArticleData;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsPageAboutTime;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.ui.EllipsizeLinearLayout;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.velralio.hotel.entity.HotelCommentResponse;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import android.view.MotionEvent;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.hotel.adapter.HotelDetailsSheShiAdapter;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.utils.HotelTagUtils;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.widget.SimpleAdapter;
import com.velralio.hotel.adapter.HotelRecommendRpAdapter;
import android.view.Gravity;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.utils.BDLocationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.lang.reflect.Method;
import android.content.DialogInterface;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.HotelShareUtils;
import android.widget.ArrayAdapter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.ResourceContent;
import java.util.Random;
import com.dp.android.elong.Utils;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.ui.banner.Banner;
import android.content.res.Resources;
import android.text.Html;
import android.view.View.OnClickListener;
import com.baidu.mapapi.model.LatLng;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import android.graphics.Color;
import android.widget.BaseAdapter;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelTagHelper;


/**
 * The fragment is its own click listener, so most views register it wrapped in
 * OnClickListenerAgent and onClick dispatches on the view id. It also receives the value-selector
 * callback used for phone calls, share content requests from eShare, and quick-filter item clicks
 * from HotelDetailsFastFilterAdapter.
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	/**
	 * Set in onAttach only when the host activity implements the interface, and cleared in
	 * onDetach. productRequest, requestKanJiaStatus, backProcess and getSearchTraceIdOfSimiliar
	 * check it for null before delegating to it.
	 */
	FragmentWithActivityMeghodListener parentActivityListener;

	/**
	 * Callbacks the host supplies: leaving the page, a full data reload, a product-only reload,
	 * four timing values that onRefresh records once in its page-load event, the bargain status
	 * request, and the trace id used when requesting similar nearby hotels.
	 */
	public static interface FragmentWithActivityMeghodListener {
		public void back();

		public void refreshData();

		public void productRequest();

		public long getRefreshViewStartTime();

		public long getHotelgetdatatime();

		public long getHotelAnalysistime();

		public long getOncreateTime();

		public void requestKanJiaStatus();// 请求砍价状态

		public String getSimiliarSearchTraceId();
	}

	/**
	 * Request tag values. The request builders in this class pass the same numbers to setTag as
	 * literals, and onTaskPost switches on those literals, so these names match the tags only by
	 * value.
	 */
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;
	private static final int JSONTASK_SAVEHOTEL = 1;
	private static final int JSONTASK_HOTELPROMPT = 2;
	private static final int JSONTASK_HASGROUPONFAVORITE = 3;
	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
	private static final int JSONTASK_GETSHARELINK = 5;
	private static final int JSONTASK_GETCONTENTRESOURCE = 6;
	private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 8;
	private static final int JSONTASK_GETGOODCOMMENTS = 9;
	private static final int JSONTASK_GETVERSIONINFO = 10;
	private static final int JSONTASK_HOTELDETAILS_NEARBYLIST = 12;
	private static final int JSONTASK_GET_ZHUSHUYOUHUI_TIPS = 13;
	private static final int JSONTASK_GETLOGINGIFTLIST = 14;
	private static final int JSONTASK_GETBONUS = 15;
	private static final int JSONTASK_BATCHCHECKREDPACKET = 16;
	private static final int JSONTASK_GETVIP = 17;
	private static final int JSONTASK_GETCONTENTRESOURCE_RN = 19;
	private static final int JSONTASK_GETCONTENTRESOURCE_NEARBYLIST_RN = 22;
	private static final int JSONTASK_GETLOTTERY = 18;
	private static final int JSONTASK_GETTRUSTAPPLY_URL = 20;
	private static final int JSONTASK_GET_NAQVHUA_URL = 23;
	private static final int JSONTASK_GETREALTIMECREDIT_INFO = 21;// 实时信用住请求
	private static final int JSONTASK_GETQTIP = 24;
	private static final int JSONTASK_GET_SHARE_CONTENT = 28;// 获取分享信息
	private static final int JSONTASK_GET_KANJIAWUZHE_CONTENT = 29;
	private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;

	/**
	 * Message codes that roomLoadingHandler switches on as literals: 88 parsed room groups are
	 * ready, 89 recommended products have been linked, 91 ends the scroll-layout flag, 92 runs a
	 * deferred refresh.
	 */
	public static final int HANDLER_PROCESS_88 = 88;
	public static final int HANDLER_PROCESS_89 = 89;
	public static final int HANDLER_PROCESS_91 = 91;
	public static final int HANDLER_PROCESS_92 = 92;
	private final String TAG = "HotelDetailsFragmentNormal";
	/**
	 * Request codes for started activities. onActivityResult here reacts to ACTIVITY_TO_LOGIN, 8,
	 * ACTIVITY_READTIME and ACTIVITY_NAQVHUA, and passes every other code to the QQ share helper.
	 */
	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
	public static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2;
	private static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 3;
	private static final int ACTIVITY_BOOK = 15;
	public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 4;
	public static final int ACTIVITY_LOGIN_FOR_RECRP_POP = 5;
	/**
	 * 去登录
	 */
	public static final int ACTIVITY_TO_LOGIN = 6;
	/**
	 * 查看设施
	 */
	public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;

	private static final int ACTIVITY_LOGIN_FOR_VIP = 8;
	/**
	 * Preference file and key for the browsing history; getHistoryHotelIds and
	 * updateHistoryHotelIds use the same strings as literals.
	 */
	public final static String SCAN_HISTORY = "ScanHistory";
	public final static String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	public static final int TYPE_HOTELFAVERITOR = 1;// 去登陆后收藏酒店的请求码

	/**
	 * 跳转预定页
	 */
	public static final int ACTIVITY_TO_YU_DING = 21;

	public static final int ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING = 23;

	/**
	 * 跳转到地图
	 */
	public static final int ACTIVITY_TO_MAP_FOR_YU_DING = 25;

	public static final int ACTIVITY_READTIME = 26;

	/**
	 * 纳期化页面
	 */
	public static final int ACTIVITY_NAQVHUA = 27;

	private static final String[] userRank = new String[] { "", "点评新手",
			"点评达人", "点评专家" };
	/**
	 * Indexed by the star code in showHotelNameStartPicNum, and only for codes 0 to 2; higher
	 * codes show the server's own description.
	 */
	private static final String[] hotelStar = new String[] { "经济型", "经济型",
			"经济型", "三星", "四星", "五星" };

	/**
	 * Keys for setCloseBtnClickTime and isValidCloseTime: 1 selects the stored close time of the
	 * privilege banners, any other value the close time of the new-customer banner.
	 */
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
	private HotelKeyword mKeyWordInfo;
	private HotelSearchParam mSearchParam;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * 成员变量
	 */
	// 房型的adapter
	private HotelDetailsRpAdapter m_roomsRpAdapter;
	private LinearLayout hotel_details_hotsale_footer,
			hotel_details_hotsale_title;
	private HotelDetailAdapter m_roomsAdapter;
	private HotelDetailHongbaoSingleAdapter adapter;
	private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;
	private PullToZoomListView m_roomsList;
	List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;

	private int m_curSortType;

	private View m_footerView, new_customer_hongbao_spit;
	private View m_headerView;

	private View new_hotel_detail_room_date_view_bottom;
	private View new_hotel_detail_room_date_view_head;

	private RelativeLayout new_customer_hongbao;
	private View hotel_search_hour_room;
	private TextView hotelinfo_policy_more_text;
	private ShowAllListView hotelinfo_policy_content;
	private ImageView hotelinfo_policy_more_image;
	private LinearLayout hotelinfo_policy_more_name;
	private LinearLayout hotelinfo_policy_name;
	private HotelPolicyAdapter policyAdapter;
	private List<HotelPolicy> policyList;
	// 周
	private TextView m_btnCheckinCheckoutstartWeekName, relative_hotel_details_timeroom_name_desc,
			m_btnCheckinCheckoutendWeekName;
	// 日期
	private TextView m_btnCheckinCheckoutstart, m_btnCheckinCheckoutend;
	ImageView mapImageView;
	private List<Integer> selectedFilterUniqueID;
	private LinearLayout datein_out_trigger;
	private TextView m_totalDayCount;
	private LinearLayout unsignedResult;
	private RelativeLayout filterNoResult;
	private int m_highindex, m_lowindex;

	private DisplayImageOptions optionsDetailsAdapter, optionsHotSale;
	private TextView hotel_details_discount_name_text, hotel_details_themename;
	private TextView hotel_details_hotsale_num;
	private GridView hotel_detail_hotsale_grid;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private View hotel_details_themename_layout;
	private View hotel_details_themename_click;
	/**
	 * JSON copy of m_requestParams with the new-API flags added. Built in init, rebuilt by the
	 * booking click handlers when null, replaced in requestHotSaleHotels, and serialized into
	 * booking intents.
	 */
	protected Object m_refreshParams;
	/**
	 * Full details response including room groups; its room groups are replaced when message 88
	 * delivers the parsed list.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;
	/**
	 * The details copy handed to booking, map and photo pages; setRoomGroupForTrans rewrites its
	 * room groups to hold only the chosen group before each booking intent.
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private int hotelindex = 0;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private SharedPreferences historySharedPreferences;
	private boolean isNoScrolled = true, isClick;
	private boolean isSHowMoreModel = false;
	private int m_searchType;// 搜索类型
	// 是否搜索钟点房
	private boolean isSearchHourRoom = false;
	// 钟点房
	private RoomGroup searchHourRoom = null;
	private List<RoomGroup> hotelDetailsInfoRoomGroups;
	private RelativeLayout singleHonbao;
	private HotelDetailsResponse.RecommendReason recommendReason;
	private String hoteldetailsfirstif;
	/**
	 * Pool for parsing room groups. setRoomGroups shuts down any previous pool before building a
	 * new one, and the pool is shut down again when message 88 arrives and in onDestroy.
	 */
	private ExecutorService executorService;

	ElongShare eShare;
	public String content_fullcut_or_discount;
	/**
	 * shareLink is rebuilt on each share tap and appended to the share text in getShareDesc;
	 * shareUrl is the base to which the hotel id is appended. strZhuanShuYouHuiTips is the default
	 * text of the exclusive-offer dialog, overwritten by the content responses for tags 5 and 13.
	 */
	private String shareLink = "", shareTitle = "这家酒店居然这么便宜？！", shareUrl = "http://m.hotelsite.example/hotel/detail?hotelid=", strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";
	private boolean isSearchByMyLocation = false;

	private boolean isFromSuround = false;
	private boolean isFromShowRecommend = false;

	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	private ListView hotel_recommend_rp_list;

	public String searchEntranceId;
	private String searchActivityId;

	private int position = 0;

	/**
	 * isZhiwang is set by refreshXinKeLiBaoBanner when the new-customer banner uses its template
	 * form; after a login, onActivityResult requests the login gift list only when it is false.
	 * hasrecordstarttime keeps the page-load timing event to one per fragment.
	 */
	private boolean isZhiwang = false, hasrecordstarttime = false;
	private long refreshviewtime = 0;

	private boolean isShowDanDanYouJiang = false;
	private ImageView bottomFilterRedFlag;

	private TextView bottomFilter;

	private RelativeLayout layoutFastFilterBack = null, layoutSheshiGuide,
			layoutFastFilterConditionBack;

	private TextView btnFilter = null;
	private ImageView btnFilterRedPoint = null;

	private TextView btnTeQuanCheck;

	private ImageView btnSheshiGuide;
	private boolean isHasShowedSheshiGuide;

	private TextView txtDanDanYouJiangDes, btnDanDanYouJiang,
			txtTeQuanLable1, txtTeQuanLabel2;
	private ImageView btnTeQuanClose;
	/**
	 * Privilege entries in display order, rebuilt by sortHotelTeQuan. Its size decides whether
	 * refreshBannerView shows one specific banner or the combined privilege banner, and
	 * showHongbaoPopWindow opens only when it is not empty.
	 */
	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	private boolean isDanDanDesOpen;
	/**
	 * The server's privilege order split by splitTeQuanSortRule. It is filled on the first sort
	 * and kept, so later refreshes reuse the first rule.
	 */
	private String[] listTeQuanSortRule;

	/**
	 * 房型列表是否展开
	 */
	private boolean isRoomExpand = true;

	private LinearLayout layoutCheckMoreRoomBack = null;
	private ImageView iconBack, iconSave, iconShare;
	private ImageView mHotelHistoryView;
	private VipPopupWindow vipPopupWindow;

	private TextView txtCheckMoreRoom = null, txtCheckMoreRoomShouQi = null;
	private ListView mHotelSpeicalRoomGroupList;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private TextView mPageTitle;
	private RelativeLayout mHeaderCustomBottomView;

	/**
	 * Position of the credit-stay entry in the privilege order; refreshBannerView compares entry
	 * levels with it to decide whether the credit banner shows.
	 */
	private int xinyongzhuLevel;
	private TextView titleXinYongZhu, txtXinYongZhuDes;
	private CheckableFlowLayout filterFlowLayout, fastFilterFlowLayout;
	private boolean isfullRoom;
	private TextView hotel_detail_roomtype_price_tv, hotel_detail_roomtype_name_tv;
	private View hotel_detail_search_hour_room_bottom;

	private RecyclerView recyclerViewFastFilter;

	private HotelSearchChildDataInfo areaInfo;

	private SuperFlowLayout facilities_sale_tag;
	private View facilities_sale_layout;// 设施服务和特价
	private CommentsOfGuideBook commentsOfGuideBook;
	private GetRealTimeCreditInfo getRealTimeCreditInfo;

	private RelativeLayout layoutXinYongZhu;
	private RelativeLayout layoutDanDanYouJiang, layoutKanJiaWuZhe,
			layoutTeQuan;
	private HotelListResponse hotSaleHotelsResponse;
	private RelativeLayout layoutRenQiRanking;
	/**
	 * isRN and isRN_nearbyList are set by processRNContent from the config answers for tags 19 and
	 * 22, and choose RN pages over native ones for facilities and the nearby list.
	 */
	private boolean isShowRecommendRp = true, isRN = false, isRN_nearbyList = false;
	private boolean isShowLoading = false;
	private Button new_hotel_detail_nealy_hotel;
	private HotelKanJiaVerifyInfo verifyInfo;
	/**
	 * Created with the looper of the thread that builds the fragment, so the background parse and
	 * link tasks post their results here instead of touching views themselves.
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
                        // Parsing has finished, so the pool built in setRoomGroups is no longer
                        // needed.
                        executorService.shutdown();
                        // Share templates are fetched once room data exists, unless an earlier
                        // response already filled shareInfo.
                        if (!isAskedShareContent || shareInfo == null) {
                            reqShareContent(false);
                        }
                    }
                    break;
                // Posted by RoomGroudInfoToRpRoom from its finally block, so the product loader is
                // hidden even when linking failed.
                case 89:
                    // 推荐产品加载完成
                    m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.GONE);
                    List<Room> preProducts = (List<Room>) msg.obj;
                    m_roomsRpAdapter.updateRecProducts(preProducts);
                    break;
                // Posted 300 ms after gotoTopOfRuLiRiQi starts its smooth scroll, to turn the
                // child-layout refresh off again.
                case 91:
                    if (m_roomsList != null) {
                        m_roomsList.setIsRefreshChildLayout(false);
                    }
                    break;
                // Posted by refreshHotelDetailsReponse when the loading view was not yet bound, so
                // the refresh runs from the handler instead of at once.
                case 92:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };
	private ProgressBar hotel_detail_room_loading;

	private String trafficInfo, searchTraceID, if_default = "";

	private ImageView mHotelExtraEntranceIv;

	/**
	 * Exposed quick filters, taken from the response only while this list is empty, so later
	 * refreshes keep the first set. listWaiLouFilterDataSanJi is their flattened second level, the
	 * list the quick-filter adapter shows and onItemClick indexes.
	 */
	private List<FastFilterIns> listWaiLouFilterData;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	/** 选择的房型过滤条件 */
	private List<FastFilterIns> listWaiLouFilterDataSelected;
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;

	private TextView btnKanJiaWuZhe;
	private boolean isShowKanJiaWuZhe = false;
	private boolean isClickAskKanJiaDes = false;
	/** 是否点开砍价详情 */
	private boolean isShowKanJiaInfo = false;
	private boolean isKanJiaWuZheDesOpen;

	private String strKanJiaWuZheContent = "";
	private TextView txtKanJiaWuZheDes;
	private ImageView btnKanJiaWuZheClose;
	private LinearLayout btnSave, btnShare;

	/**
	 * Set once processRequestShareContent has parsed share templates; message 88 skips the share
	 * request while it is true and shareInfo exists.
	 */
	public boolean isAskedShareContent = false;

	private TextView new_coustomer_text0, new_coustomer_text1, new_coustomer_text2,
			new_coustomer_login;
	private ImageView new_coustomer_btn_close;

	/** 推荐理由 */
	private boolean isHasRecommendReason = false;

	private boolean isHasJinNang = false;
	private boolean isHasZhuanShuYouHui = false;
	/** 红包 */
	private boolean isHasSingleHongBao = false;
	/**
	 * Whether the hotel is in the user's favorites. The check response (tag 3) sets it, the add
	 * and delete responses (tag 1) toggle it, and it decides both the star icon and whether a tap
	 * on save adds or deletes.
	 */
	private boolean hasSave = false;

	/** 新客礼券 */
	private boolean isCanShowNewCousTomer = true;
	private boolean isCanShowTeQuanBanner = true;

	public boolean isShowSubCouponPrice = true;
	/** 是否显示高亮收藏图标 */
	private boolean isShowLightSaveIcon = true;
	private boolean isShowZhuanShuYouHuiTipPop = false;

	private int readTimeStatus = 0;
	private TextView singleHonbaoMaxPrice,
			singleHonbaoGet, singleHonbaoText;

	/**
	 * dispatchMessage is overridden rather than handleMessage. Message 1, posted 500 ms after a
	 * share sheet opens, clears isStartPop so the next share tap is accepted.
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
	/**
	 * isHitMore switches the policy list between three rows and all rows; isStartPop blocks a
	 * second share sheet while the first is opening.
	 */
	private boolean isHitMore = false, isStartPop = false;
	HotelResponseShareInfo shareInfo;
	private String areaBusiness, distanceArea, strNearBySearchAreaShow = "";
	/**
	 * onRefresh fills the name, address, booking prompt and check-in notice only on its first run;
	 * setRoomGroups applies the unsigned-hotel layout only while isFirst is still false.
	 */
	private boolean addedReturn_first, isFirst = false;
	NewHotelDetailsFilterWindow filterWindow;
	/**
	 * Year-and-month pattern for the opening and renovation dates; the footer keeps only the part
	 * up to the year character, while the facilities page receives the full text.
	 */
	SimpleDateFormat openDecorateDate = new SimpleDateFormat("yyyy年MM月");
	/**
	 * The selected room-type filters, shared across the page. init replaces it with the intent's
	 * list, quick-filter clicks and tag removals edit it, a date change clears it, and every
	 * booking and detail intent carries it.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private FastFilterIns fastFilterInsRoomtypeFilter;

	/**
	 * toString is overridden to join the entries with commas and no brackets, the form
	 * getHistoryHotelIds splits back. For entries a/1 and b/2 it gives a/1,b/2; an empty list
	 * gives an empty string.
	 */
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

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private TextView btnXinYongZhu;

	private TextView txtRenqiRankingHotel, txtRenqiRankingNumter;

	/**
	 * Inflated in onCreateView before init runs; most lookups in this class go through it.
	 */
	View rootView = null;
	/**
	 * Raw response JSON; setRoomGroups reads its RoomTypes array.
	 */
	JSONObject jsonResult = null;
	/**
	 * Set when the main request (tag 0) times out or fails; isErrorShow reports it and
	 * getErrorAction clears it after retrying.
	 */
	private boolean isShow = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog set-up happens here, before onCreateView calls init.
        initDialog(getActivity());
    }

    /**
     * Runs from onCreateView once rootView exists. It needs m_requestParams and m_submitParams
     * already set through setHotelDetailsData, because the fallback search parameters,
     * m_refreshParams and the date header all read them.
     */
    public void init() {
        System.currentTimeMillis();
        hoteldetailsfirstif = MVTTools.getIF();
        optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
        optionsDetailsAdapter =
                HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
                        R.drawable.no_hotelpic);
        // 酒店查询点击跳转到酒店预订页是否是搜索小时房
        Intent intent = getActivity().getIntent();
        // isSearchHourRoom is read before initView on purpose: initHeaderViews binds the hour-room
        // views only when it is true.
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
        // A missing extra leaves the shared filter list as a new empty list, so later code can
        // call size and clear on it.
        selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getActivity().getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
        if (selectedRoomtypeFilterlist == null) {
            selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
        }
        // 酒店搜索页面跳转到酒店详情页传参
        try {
            // A keyword extra that fails to cast is logged and the page leaves through back()
            // before any view is bound.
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
            // The search parameters may arrive as a JSON string or as a HotelSearchParam; any
            // other type leaves mSearchParam null and the next block builds one holding only the
            // city from m_requestParams.
            if (searchParamObj instanceof String) {
                searchParamObj = (String) searchParamObj;
                mSearchParam = JSONObject.parseObject((String) searchParamObj, HotelSearchParam.class);
            } else if (searchParamObj instanceof HotelSearchParam) {
                mSearchParam = (HotelSearchParam) searchParamObj;
            }
        }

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
        // Views are bound first, then listeners, then the date header, because the later two steps
        // use views bound here.
        initView(rootView);
        initViewListener();
        setCheckInCheckOutView();

        // MC的各种判断
        isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang", false);
        // A privilege banner closed less than a day ago stays hidden; otherwise the stored close
        // time is reset to -1 so later checks also treat it as expired. The new-customer banner
        // below follows the same rule with its own key.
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
        // Cached lottery data is read only for logged-in users whose privilege banners are
        // allowed.
        if (User.getInstance().isLogin()) {
            if (isCanShowTeQuanBanner) {
                // 获取蛋蛋有奖相关信息
                getDandanJSONString();
            }
        }
        strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");

        getHistoryHotelIds();
        isUserFavoriteHotel();
        // The RN switches arrive as tags 19 and 22 and are read by processRNContent.
        HotelUtils.getRNConfig((BaseVolleyActivity) getActivity(), "Hotel", "rn_facilities", "all", 19, false);
        HotelUtils.getRNConfig((BaseVolleyActivity) getActivity(), "Hotel", "rn_nearhotel", "all", 22, false);
        showSavetrafficPopup();
    }


    /**
     * Loads the stored history into HistoryhotelIdList; an empty preference leaves the list empty
     * instead of adding one blank entry.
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

    private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
        // Each entry is hotel id, time, card number, device id, city id, longitude and latitude
        // joined by slashes, with card number 0 when logged out.
        String hotelid = hotel.getHotelId();
        String cardno = "0";
        if (User.getInstance().isLogin()) {
            cardno = User.getInstance().getCardNo() + "";
        }
        String deviceid = HotelUtils.getDeviceID(getActivity());
        String cityid = hotel.getCityId();
        String Longitude = hotel.getBaiduLongitude() + "";
        String Latitude = hotel.getBaiduLatitude() + "";
        // Scans from the end and removes the first entry whose first segment equals this hotel id,
        // so a revisit moves the hotel to the front instead of adding a second copy.
        for (int i = HistoryhotelIdList.size() - 1; i >= 0; i--) {
            String[] t = HistoryhotelIdList.get(i).split("/");
            if (t.length > 0 && HotelUtils.isNotEmpty(hotelid)) {
                if (t[0].equals(hotelid)) {
                    HistoryhotelIdList.remove(i);
                    break;
                }
            }
        }
        HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid + "/" + cityid + "/" + Longitude + "/" + Latitude);

        // At most 50 entries are kept; one entry is added per call, so dropping the last, oldest
        // entry once is enough.
        if (HistoryhotelIdList.size() > 50) {
            HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
        }

        String data = HistoryhotelIdList.toString();
        historySharedPreferences.edit().putString("HistoryHotelIds", data).commit();
    }

    /**
     * 配置checkinCheckoutView的显示 将两个CheckInChckOut按钮的字显示出来。
     */
    private void setCheckInCheckOutView() {
        // The morning icons start hidden and are shown below only for an early-morning stay.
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
        if (StringUtils.isNotEmpty(td)) {
            m_btnCheckinCheckoutstartWeekName.setText(td);
        } else {
            m_btnCheckinCheckoutstartWeekName.setText(getWeekDayName(m_requestParams.CheckInDate));
        }
        if (CalendarUtils.isTodayMorning(todayCalendar, checkInCalendar, checkOutCalendar)) {
            hotel_morning_checkout.setVisibility(View.VISIBLE);
        }
        if (CalendarUtils.isTodayMorning(todayCalendar, checkInCalendar, checkOutCalendar)
                && DateTimeUtils.getIntervalDays(checkInCalendar, checkOutCalendar) == 1) {
            etd = "今天中午";
        }
        if (StringUtils.isNotEmpty(etd)) {
            m_btnCheckinCheckoutendWeekName.setText(etd);
        } else {
            m_btnCheckinCheckoutendWeekName.setText(getWeekDayName(m_requestParams.CheckOutDate));
        }
        // Nights between the two dates, for example check-in on the 3rd and check-out on the 5th
        // gives 2.
        int days =
                DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
                        m_requestParams.CheckOutDate);
        m_totalDayCount.setText("共" + days + "晚");
    }

    private String getWeekDayName(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; Wednesday, value 4, maps to index 3.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String[] dayStr = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return dayStr[day];
    }

    protected void initContentView() {
    }

    private void initViewListener() {
        // Must run after initView, which binds every view used here.
        btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        iconBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {

            @Override
            public void click(final HotelImageSimple url) {
                // Taps on the header images open the photo page unless the window is locked,
                // recording the hotel id when the request parameters exist.
                if (isWindowLocked()) {
                    return;
                }
                if (m_requestParams != null) {
                    // 统计
                    MVTTools.recordClickEvent("hotelDetailPage", "image");
                    InfoEvent info = new InfoEvent();
                    info.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "image", info);
                }
                gotoHotelPhotoManagerPage();
            }

        });
        m_roomsList.setSeeMoreImagesListener(new PullToZoomListView.HeaderMoreImagesListener() {

            @Override
            public void onMoreImages() {
                // 查看更多图片
                gotoHotelPhotoManagerPage();
            }
        });
        // The zoom header calls this listener too; it also opens the photo page after recording a
        // pull-down event.
        m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {

            @Override
            public void exe(HotelImageSimple url) {
                MVTTools.recordClickEvent("hotelDetailPage", "pulldown");
                gotoHotelPhotoManagerPage();
            }
        });
        m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void change(float hasscrollY, float defaultHeight) {
                // 可滚动距离（去掉标题栏高度）
                final float scrollRange = defaultHeight - mPageHeaderLayoutBG.getHeight();
                if (isNoScrolled) {
                    isNoScrolled = false;
                }

                mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
                if (0 < hasscrollY && hasscrollY < scrollRange / 2) {
                    mPageHeaderLayoutBG.setAlpha(hasscrollY / scrollRange);
                    mPageTitle.setAlpha(hasscrollY / scrollRange);
                    iconBack.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                    iconShare.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                    iconSave.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                } else if (scrollRange / 2 <= hasscrollY) {
                    mPageHeaderLayoutBG.setAlpha(hasscrollY / scrollRange);
                    mPageTitle.setAlpha(hasscrollY / scrollRange);
                    iconBack.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                    iconShare.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                    iconSave.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                } else if (hasscrollY <= 0) {
                    mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
                    mPageHeaderLayoutBG.setAlpha(0f);
                    mPageTitle.setAlpha(0f);
                    iconBack.setAlpha(1f);
                    iconShare.setAlpha(1f);
                    iconSave.setAlpha(1f);
                } else {
                    mPageHeaderLayoutBG.setAlpha(1f);
                    mPageTitle.setAlpha(1f);
                    iconBack.setAlpha(1f);
                    iconShare.setAlpha(1f);
                    iconSave.setAlpha(1f);
                }
                // Icon drawables switch at the half-way point: light forms over the image, dark
                // forms over the white bar. isShowLightSaveIcon records which set is current so
                // favorite responses pick the matching unsaved star.
                if (hasscrollY < scrollRange / 2) {
                    iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
                    iconShare.setImageResource(R.drawable.hoteldetail_share_light);
                    if (hasSave) {
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                    } else {
                        iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
                    }
                    isShowLightSaveIcon = true;
                } else if (scrollRange / 2 <= hasscrollY) {
                    iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
                    iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
                    if (hasSave) {
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                    } else {
                        iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
                    }
                    isShowLightSaveIcon = false;
                }
            }
        });
        mHotelSpeicalRoomGroupList
                .setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Taps on a special room, such as an hour room or a multi-day package,
                        // book it directly; a tap before the details copy exists or outside the
                        // list does nothing.
                        if (m_hotelDetailsInfoWithoutRoomGroup == null) {
                            return;
                        }

                        RoomGroup roomgroup = null;
                        if (hotelSpecialRoomGroups != null
                                && hotelSpecialRoomGroups.size() > 0
                                && position < hotelSpecialRoomGroups.size()) {
                            roomgroup = hotelSpecialRoomGroups.get(position);
                        }
                        if (roomgroup == null) {
                            return;
                        }
                        if (roomgroup.getRoomInfo() == null) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(),
                                HotelBookActivity.class);

                        // setRoomGroupForTrans leaves only this group in
                        // m_hotelDetailsInfoWithoutRoomGroup, which is what the booking page
                        // receives.
                        setRoomGroupForTrans(roomgroup,
                                m_hotelDetailsInfoWithoutRoomGroup);

                        // When m_refreshParams is null it is rebuilt with the same flags init
                        // uses; a failed conversion aborts the booking.
                        if (m_refreshParams == null) {
                            JSONObject json = (JSONObject) JSON
                                    .toJSON(m_requestParams);
                            if (json == null) {
                                return;
                            }

                            json.put("isNewJavaApi", true);
                            json.put("isGetRequest", true);
                            json.put("RespCompress", true);
                            json.put("Key", AppConstants.NEW_API_SECRET_KEY);
                            m_refreshParams = json;
                        }

                        intent.putExtra("m_refreshParams",
                                JSON.toJSONString(m_refreshParams));

                        // 房型名
                        intent.putExtra("Header",
                                roomgroup.getRoomInfo().getRoomType());

                        // 入住时间信息
                        intent.putExtra(
                                "m_submitParams",
                                m_submitParams
                        );
                        // 当前酒店详情(无房型)
                        intent.putExtra(
                                "m_hotelDetailsInfoWithoutRoomGroup",
                                m_hotelDetailsInfoWithoutRoomGroup
                        );

                        // 星享限时房进预订页参数
                        intent.putExtra("fromTimeRoom", true);
                        intent.putExtra("roomGroupInfos", roomGroupInfos);
                        intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                        intent.putExtra(AppConstants.SEARCH_FROM_ID,
                                searchEntranceId);
                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                                searchActivityId);
                        Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);

                        getActivity().startActivity(
                                intent);
                        // The stored last-page record is removed whenever this page opens the
                        // booking flow.
                        HotelLastPagePreferencesUtils
                                .removeLastPageAndData(getActivity());
                    }
                }, "com.velralio.android.hotel"));

        // The hour-room row is bound only while searching hour rooms, matching initHeaderViews,
        // which leaves the view null otherwise.
        if (isSearchHourRoom && hotel_search_hour_room != null) {
            hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (m_hotelDetailsInfoWithoutRoomGroup == null) {
                        return;
                    }
                    if (searchHourRoom == null) {
                        return;
                    }
                    if (searchHourRoom.getRoomInfo() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(),
                            HotelBookActivity.class);
                    setRoomGroupForTrans(searchHourRoom,
                            m_hotelDetailsInfoWithoutRoomGroup);

                    if (m_refreshParams == null) {
                        JSONObject json = (JSONObject) JSON
                                .toJSON(m_requestParams);
                        if (json == null) {
                            return;
                        }

                        json.put("isNewJavaApi", true);
                        json.put("isGetRequest", true);
                        json.put("RespCompress", true);
                        json.put("Key", AppConstants.NEW_API_SECRET_KEY);
                        m_refreshParams = json;
                    }

                    intent.putExtra("m_refreshParams",
                            JSON.toJSONString(m_refreshParams));
                    // 房型名
                    intent.putExtra("Header",
                            searchHourRoom.getRoomInfo().getRoomType());

                    // 入住时间信息
                    intent.putExtra("m_submitParams", m_submitParams);

                    // 当前酒店详情(无房型)
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                            m_hotelDetailsInfoWithoutRoomGroup);
                    // 星享限时房进预订页参数
                    intent.putExtra("fromTimeRoom", true);
                    intent.putExtra("roomGroupInfos", roomGroupInfos);
                    intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                    intent.putExtra(AppConstants.SEARCH_FROM_ID,
                            searchEntranceId);
                    intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                            searchActivityId);
                    getActivity().startActivity(
                            intent);
                    HotelLastPagePreferencesUtils
                            .removeLastPageAndData(getActivity());
                }
            }, "com.velralio.android.hotel"));
        }

        bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // When scrolling stops, the extra-discount entrance sits 15 dp past the right edge; while
        // the user drags it moves to 40 dp past, so more of it is hidden during touch scrolling.
        // Both keep a 210 dp bottom margin.
        m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    mHotelExtraEntranceIv.getLayoutParams();
                            lp.setMargins(
                                    0,
                                    0,
                                    -HotelUtils.dip2px(getActivity(), 15.0F),
                                    HotelUtils.dip2px(getActivity(), 210.0F));
                            mHotelExtraEntranceIv.requestLayout();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动开始
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    mHotelExtraEntranceIv.getLayoutParams();
                            lp.setMargins(0, 0, -HotelUtils.dip2px(
                                    getActivity(), 40.0F), HotelUtils.dip2px(
                                    getActivity(), 210.0F));
                            mHotelExtraEntranceIv.requestLayout();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 跳转到图片管理页
     */
    private void gotoHotelPhotoManagerPage() {
        if (m_hotelDetailsInfo != null) {
            // Full-or-unsigned code sent to the photo page: 2 for an unsigned hotel, otherwise
            // getRoomListIsFull's 0 for rooms available, 1 for all full, 3 for no room data.
            int roomFull;
            if ((m_requestParams != null) && m_requestParams.IsUnsigned) {
                roomFull = 2;
            } else {
                roomFull = getRoomListIsFull();
            }

            // 酒店图片管理
            Intent intent = new Intent(getActivity(), HotelPhotoManagementActivity.class);
            intent.putExtra("comefrom", 1);
            intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
            intent.putExtra("HotelName", m_hotelDetailsInfo.getHotelName());

            // 房型图片参数
            intent.putExtra("HotelRoomTypes", buildRoomTypeForUploadImage(m_hotelDetailsInfo.getRoomGroups()));
            intent.putExtra("hotelreservetip",
                    m_hotelDetailsInfo.getBookingTip());// 酒店预订说明
            intent.putExtra("hotelFullOrUnsign", roomFull);
            intent.putExtra("hotelDetailsInfo",
                    m_hotelDetailsInfo);
            intent.putExtra(
                    "m_hotelDetailsInfoWithoutRoomGroup",
                    m_hotelDetailsInfoWithoutRoomGroup);
            intent.putExtra("m_submitParams", m_submitParams);
            intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

            // Started on the activity, so the result goes to the host activity with this request
            // code rather than to this fragment's onActivityResult.
            getActivity().startActivityForResult(intent, HotelDetailsActivity.ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING);
            getActivity().overridePendingTransition(0, 0);
        }
    }

	private void initView(View rootView)
	{
		// Binds the list with its custom header and footer and the page bar. getListHeader
		// inflates m_headerView here, which must happen before hotel_detail_room_loading is looked
		// up, since that view lives in the header.
		m_roomsList = (PullToZoomListView) rootView
				.findViewById(R.id.hotel_detail_rooms);
		mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.hotel_name_star, null);
		View headerTopbg = LayoutInflater.from(getActivity()).inflate(
				R.layout.hotel_detail_headerimg_header, null);
		m_roomsList.setHeaderCustomHeaderView(headerTopbg);
		m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
		m_roomsList.addHeaderView(getListHeader());
		m_footerView = getListFooter();
		hotel_details_hotsale_footer = (LinearLayout) m_footerView
				.findViewById(R.id.hotel_details_hotsale_footer);
		hotel_details_hotsale_title = (LinearLayout) m_footerView
				.findViewById(R.id.hotel_details_hotsale_title);
		hotel_detail_hotsale_grid = (GridView) m_footerView
				.findViewById(R.id.hotel_detail_hotsale_grid);
		hotel_details_hotsale_num = (TextView) m_footerView
				.findViewById(R.id.hotel_details_hotsale_num);
		hotel_details_themename = (TextView) m_footerView
				.findViewById(R.id.hotel_details_themename);
		hotel_details_themename_layout = m_footerView
				.findViewById(R.id.hotel_details_themename_layout);
		hotel_details_themename_click = m_footerView
				.findViewById(R.id.hotel_details_themename_click);
		facilities_sale_layout = m_footerView
				.findViewById(R.id.hotel_detail_facilities_sale);
		// clicks go through the tracking agent
		facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		facilities_sale_tag = (SuperFlowLayout) m_footerView
				.findViewById(R.id.hotel_facilities_sale_tag);
		hotel_details_themename_layout.setVisibility(View.GONE);
		new_hotel_detail_nealy_hotel = (Button) m_footerView
				.findViewById(R.id.new_hotel_detail_nealy_hotel);
		hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel)
				.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
		m_footerView.findViewById(R.id.hotel_detail_footer_layout)
				.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
		// Added after the footer's views are bound and their listeners set, so they work as soon
		// as the list shows.
		m_roomsList.addFooterView(m_footerView);
		mPageHeaderLayoutBG = rootView
				.findViewById(R.id.hotel_detail_headview_bg);
		mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
		mPageHeaderLayout = (LinearLayout) rootView
				.findViewById(R.id.hotel_detail_headview);
		mHotelSpeicalRoomGroupList = (SpecialListView) rootView
				.findViewById(R.id.hotel_special_roomgroup_list);
		mPageTitle = (TextView) rootView.findViewById(R.id.common_head_title);
		mPageTitle.setText("酒店详情");
		m_btnCheckinCheckoutstart = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date);
		m_totalDayCount = (TextView) rootView
				.findViewById(R.id.hotel_detail_date_count);
		iconBack = (ImageView) rootView.findViewById(R.id.common_head_back);
		iconSave = (ImageView) rootView.findViewById(R.id.hotel_detail_save_icon);
		iconShare = (ImageView) rootView
				.findViewById(R.id.hotel_details_share_icon);
		btnShare = (LinearLayout) rootView
				.findViewById(R.id.hotel_details_share_trigger);
		btnSave = (LinearLayout) rootView.findViewById(R.id.hotel_detail_save);
		hotel_detail_room_loading = (ProgressBar) m_headerView
				.findViewById(R.id.hotel_detail_room_loading);
		bottomFilter = (TextView) rootView
				.findViewById(R.id.hotel_details_bottom_filter);
		bottomFilterRedFlag = (ImageView) rootView
				.findViewById(R.id.hotel_details_bottom_filter_red_flag);
		unsignedResult = (LinearLayout) rootView
				.findViewById(R.id.new_hotel_details_unsigned_no_result);
		filterNoResult = (RelativeLayout) rootView
				.findViewById(R.id.new_hotel_details_filter_no_result);
		filterFlowLayout = (CheckableFlowLayout) filterNoResult
				.findViewById(R.id.filter_tag_folow);
		mHotelHistoryView = (ImageView) rootView.findViewById(R.id.hotel_history);
		mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this,
				"com.velralio.android.hotel"));
		hotelinfo_policy_more_name = (LinearLayout) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_name);
		hotelinfo_policy_more_text = (TextView) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_text);
		hotelinfo_policy_more_image = (ImageView) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_image);
		hotelinfo_policy_content = (ShowAllListView) m_footerView
				.findViewById(R.id.hotelinfo_policy_content);
		hotelinfo_policy_name = (LinearLayout) m_footerView
				.findViewById(R.id.hotelinfo_policy_name);
		hotelinfo_policy_more_name.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		// initHeaderViews binds the date bar and address; initBannerView binds the promotion
		// banners and wires their buttons to onClick.
		initHeaderViews();
		initBannerView();
		layoutSheshiGuide = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_sheshi_yindao_back);
		btnSheshiGuide = (ImageView) rootView
				.findViewById(R.id.hotel_details_sheshi_guide_btn);
		mHotelExtraEntranceIv = (ImageView) rootView
				.findViewById(R.id.hotel_list_extra_return);
		mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this,
				"com.velralio.android.hotel"));
		vipPopupWindow = (VipPopupWindow) rootView
				.findViewById(R.id.hotel_list_extra_return_pop);
		layoutCheckMoreRoomBack = (LinearLayout) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_back);
		txtCheckMoreRoom = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room);
		txtCheckMoreRoomShouQi = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
		layoutFastFilterConditionBack = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_fasfilter_info_back);
		fastFilterFlowLayout = (CheckableFlowLayout) rootView
				.findViewById(R.id.hotel_details_filter_tag_flow);
		layoutFastFilterBack = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_fastfilter_back);
		btnFilter = (TextView) rootView.findViewById(R.id.hotel_details_btn_filter);
		btnFilterRedPoint = (ImageView) rootView
				.findViewById(R.id.hotel_details_btn_filter_red_flag);
		layoutCheckMoreRoomBack = (LinearLayout) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_back);
		txtCheckMoreRoom = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room);
		txtCheckMoreRoomShouQi = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
		recyclerViewFastFilter = (RecyclerView) rootView
				.findViewById(R.id.hotel_detail_fastfilter_recyclerview);
		// Horizontal quick-filter row; the decoration adds the same spacing on the left and right
		// of every item.
		recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(
				getActivity(), LinearLayoutManager.HORIZONTAL, false));
		// horizontal spacing between the fast filter items
		recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state)
			{
				outRect.set((int) getResources().getDimension(
						R.dimen.hotel_details_fast_filter_space), 0,
						(int) getResources().getDimension(
								R.dimen.hotel_details_fast_filter_space), 0);
			}
		});
	}

	private void initHeaderViews()
	{
		hotel_detail_address = (TextView) rootView
				.findViewById(R.id.hotel_detail_address);
		datein_out_trigger = (LinearLayout) rootView
				.findViewById(R.id.hotel_details_checkin_checkout_trigger);
		new_hotel_detail_room_date_view_bottom = rootView
				.findViewById(R.id.new_hotel_detail_room_date_view_bottom);
		new_hotel_detail_room_date_view_head = rootView
				.findViewById(R.id.new_hotel_detail_room_date_view_head);

		hotel_details_hotel_distance = (TextView) rootView
				.findViewById(R.id.hotel_details_hotel_distance);
		m_totalDayCount = (TextView) rootView
				.findViewById(R.id.hotel_detail_date_count);

		m_btnCheckinCheckoutstart = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date);
		m_btnCheckinCheckoutstartWeekName = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date_weekname);
		m_btnCheckinCheckoutendWeekName = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date_weekname);
		m_headerView.findViewById(R.id.hotel_details_location).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		m_headerView.findViewById(R.id.img_details_map).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		m_headerView.findViewById(R.id.hotel_detail_address_ll).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		// A long press copies the shown address text to the clipboard and confirms with a toast.
		m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipboardManager cmb = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(hotel_detail_address.getText().toString());
				Toast.makeText(getActivity(), "酒店地址已复制的剪贴板",
						Toast.LENGTH_LONG).show();
				return true;
			}
		});
		rootView.findViewById(R.id.hotel_details_checkin_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		rootView.findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		rootView.findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		hotel_detail_search_hour_room_bottom = m_headerView
				.findViewById(R.id.hotel_detail_search_hour_room_bottom);
		// The hour-room views are bound only when searching hour rooms; setSearchHourRoom runs
		// only under the same flag, so it never reads them unbound.
		if (isSearchHourRoom)
		{
			hotel_search_hour_room = m_headerView
					.findViewById(R.id.hotel_search_hour_room);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_name_tv);
			relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
					.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_price_tv);

		}
		hotel_recommend_rp_list = (ListView) m_headerView
				.findViewById(R.id.hotel_recommend_rp_list);

		hotel_morning_checkin = (ImageView) rootView
				.findViewById(R.id.hotel_morning_checkin);
		hotel_morning_checkout = (ImageView) rootView
				.findViewById(R.id.hotel_morning_checkout);
	}

	public void setHotelDetailsData(HotelDetailsResponse hotelDetailsResponse,
			HotelOrderSubmitParam m_submitParams,
			HotelInfoRequestParam m_requestParams)
	{
		// Called by the host before the view is built; the fragment keeps the host's own objects,
		// so date changes made here are visible to the host.
		this.m_hotelDetailsInfo = hotelDetailsResponse;
		this.m_submitParams = m_submitParams;
		this.m_requestParams = m_requestParams;
	}

	public void refreshHotelDetailsReponse(
			HotelDetailsResponse hotelDetailsResponse, JSONObject json,
			HotelDetailsResponse tempHotelDetailsInfo,
			HotelKanJiaVerifyInfo verifyInfo)
	{
		// Stores the new response, raw JSON, bargain data and the room-free copy, then rebuilds
		// the page.
		m_hotelDetailsInfo = hotelDetailsResponse;
		this.jsonResult = json;
		this.verifyInfo = verifyInfo;
		this.m_hotelDetailsInfoWithoutRoomGroup = tempHotelDetailsInfo;
		// A null loading view means initView has not bound the header yet, so the refresh is
		// posted as message 92 instead of running now.
		if (hotel_detail_room_loading == null)
		{
			Message msg = new Message();
			msg.what = 92;
			roomLoadingHandler.sendMessage(msg);
		}
		else
		{
			onRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// init needs rootView, so inflation comes first.
		rootView = inflater.inflate(R.layout.hotel_details_fragment_normal,
				null);
		init();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Hosts that do not implement the interface leave the listener null and the delegating
		// calls do nothing.
		if (activity instanceof FragmentWithActivityMeghodListener)
		{
			parentActivityListener = (FragmentWithActivityMeghodListener) activity;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		parentActivityListener = null;
	}

	public void processActivityResultOfSelectCheckInDate(Intent data) {
		HotelDatepickerParam ret = (HotelDatepickerParam) data
				.getSerializableExtra("HotelDatepickerParam");

		// Applies a date-picker result. A stay longer than AppConstants.calendarLimit nights, or
		// 20 when that is not positive, shows a warning and changes nothing; with the default, 21
		// nights is rejected and 20 accepted.
		if (ret != null) {
			// 限制日期选择
			if (daysMoreCheck(ret)) {
				// 超过宏定义的天数就弹出提示框
				int maxDay = 0;
				if (AppConstants.calendarLimit > 0) {
					maxDay = AppConstants.calendarLimit;
				} else {
					maxDay = 20;
				}
				DialogUtils.showToast(getActivity(),
						String.format(getString(R.string.date_warning_days), maxDay), true);
			} else {
				// 用户实际进行了修改
				if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate,
						ret.checkInDate) > 0
						|| CalendarUtils.getDaysBetween(
								m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
					// Only when getDaysBetween reports a positive gap for either date are the
					// dates applied; the selected room filters are cleared before the reload.
					if(selectedRoomtypeFilterlist!=null){
						selectedRoomtypeFilterlist.clear();
					}
					Calendar now = CalendarUtils.getCalendarInstance();

					// 如果入住时间大于当前时间,则时分秒重置
					if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
						HotelUtils.clearTimeForCalendar(ret.checkInDate);
					}
					// 重置离店时分秒
					HotelUtils.clearTimeForCalendar(ret.checkOutDate);
					// 赋入住离店数据
					setCheckinCheckoutDate(ret);
					// 保存入住离店日期
					HotelSearchUtils.saveCheckinCheckoutDate(getActivity(),
							m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
					// The host reloads the whole page with the new dates after they are saved.
					parentActivityListener.refreshData();
				}
			}

		}
	}
	
	/**
	 * 根据返回的请求码进行相应的处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results started from this fragment arrive here: the banner login from gotoLogin,
		// the extra-discount login (code 8), and the two credit web views. After either login the
		// bargain status is refreshed; the banner login also reloads products and, outside the
		// template banner mode, asks for the login gift list.
		if (requestCode == ACTIVITY_TO_LOGIN) {
			// 重新刷新视图刷新数据
			if (User.getInstance().isLogin()) {
				requestKanJiaStatus();
				productRequest();
				if (!isZhiwang) {
					requestHongbaoResult();
				}
			}
		}  else if (requestCode == 8) {
			// 重新刷新视图刷新数据
			if (User.getInstance().isLogin()) {
				requestKanJiaStatus();
				requestBonusForEnhanceCouponActivity();
			}
		} else if (requestCode == ACTIVITY_READTIME) {
			requestRealTimeCreditInfo();
		} else if (requestCode == ACTIVITY_NAQVHUA) {
			requestRealTimeCreditInfo();
		}else {
			// Any other result belongs to a QQ share started from this page.
			QQShareUtil.createInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 跳转到日期栏的顶部
	 */
	public void gotoTopOfRuLiRiQi() {
		
		// Scrolls so that list position 2 sits just below the page bar, quick-filter row, date bar
		// and recommended list, whose heights add up to the offset; message 91 turns the
		// child-layout flag off 300 ms later.
		m_roomsList.setIsRefreshChildLayout(true);
		
		int sum = layoutFastFilterBack.getHeight() + datein_out_trigger.getHeight() + hotel_recommend_rp_list.getHeight() + mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, sum);
		
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300);
	}
	
	public void gotoTopOfRuLiRiQiFromSheshi() {
		// Same target without the quick-filter row height, used from onResume when the facilities
		// page asked for the booking position.
		int sum = datein_out_trigger.getHeight() + hotel_recommend_rp_list.getHeight() + mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, sum);
	}

	/**
	 * 判断入住离店间隔天数是否超过上限
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		// Clears the times of both dates in place, so the caller's Calendar objects change even
		// when the check passes. A missing check-out date returns false.
		Calendar indate = null;
		if (ret.checkInDate != null) {
			indate = ret.checkInDate;
			// 重置入住时分秒
			HotelUtils.clearTimeForCalendar(indate);
		}
		if (ret.checkOutDate != null) {
			Calendar outdate = ret.checkOutDate;

			// 重置离店时分秒
			HotelUtils.clearTimeForCalendar(outdate);

			// 获取间隔时间
			int days = CalendarUtils.getDaysBetween(indate, outdate);
			// 根据宏定义的入住退房间隔天数判断
			int maxDay = 0;
			if (AppConstants.calendarLimit > 0) {
				maxDay = AppConstants.calendarLimit;
			} else {
				maxDay = 20;
			}
			if (days > maxDay) {
				return true;
			}
		}

		return false;
	}

	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		// Writes the dates into both parameter objects so the next request and a booking use the
		// same stay.
		m_requestParams.CheckInDate = ret.checkInDate;
		m_requestParams.CheckOutDate = ret.checkOutDate;
		m_submitParams.ArriveDate = ret.checkInDate;
		m_submitParams.LeaveDate = ret.checkOutDate;
		// 设置日期UI
		setCheckInCheckOutView();
	}
	
	/**
	 * Init hotel details UI data
	 */
	public void initData(HotelDetailsResponse hotelDetailsResponse) {
		// A null response is ignored; otherwise the page is rebuilt from the stored fields.
		if(hotelDetailsResponse != null){
			onRefresh();
		}
	}

	public void onRefresh() {
		// Any exception in the first block is logged and the refresh stops there, leaving the rest
		// of the page as it was.
		long msStart = 0;
		try {
			msStart = System.currentTimeMillis();
			// 确定是否使用新退订规则
			if (m_hotelDetailsInfo != null)
				HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();

			// The recommend-reason and kits flags must be set before the header sections below
			// read them.
			isHasRecommendReason();
			isShowJinNang();
			/**
			 * Set the view contains rooms
			 */
			setRoomGroups(jsonResult, m_hotelDetailsInfo);
			// Cash-back default, important info and phone are copied into the submit parameters
			// that the booking pages receive.
			if (m_submitParams != null) {
				m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo
						.isDefaultCashBack();
				m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
				m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
			}
			initMap();
		} catch (Exception e2) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e2);
			return;
		}

		if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
			HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
		}

		// The filter group with type id 1100 becomes the room-type filter; if several have it, the
		// last one wins.
		fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();

		if (fastFilterInsRoomtypeFilterList != null
				&& fastFilterInsRoomtypeFilterList.size() > 0) {
			for (FastFilterIns fastFilterInsRoomtypeFilterTemp : fastFilterInsRoomtypeFilterList) {
				if (1100 == fastFilterInsRoomtypeFilterTemp.getTypeId()) {
					fastFilterInsRoomtypeFilter = fastFilterInsRoomtypeFilterTemp;
				}
			}
		}

		if (listWaiLouFilterData == null || listWaiLouFilterData.size() <= 0) {
			listWaiLouFilterData = m_hotelDetailsInfo.getExposedFastFilterInfos();
		}

		setFilterData();
		// 外露筛选
		if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
			// The quick-filter adapter is built once; later refreshes only reapply the selected
			// list to it.
			if (adapterFastFilterWaiLou == null) {

				if (listWaiLouFilterDataSanJi != null)// 防止重复添加
					listWaiLouFilterDataSanJi = null;
				// A single exposed group with children is unwrapped, so its children become the
				// groups whose own children are flattened next.
				if (listWaiLouFilterData.size() <= 1) {
					if (listWaiLouFilterData.get(0).getSubFastFilterIns() != null)
						listWaiLouFilterData = listWaiLouFilterData.get(0).getSubFastFilterIns();
				}
				listWaiLouFilterDataSanJi = new ArrayList<FastFilterIns>();
				FastFilterIns info = null;
				FastFilterIns jInfo = null;
				// Flattens every second-level item into one list. style stores the parent's index
				// so onItemClick can find siblings, selection is reset, and the parent's select
				// mode is copied; parents A with a1,a2 and B with b1 give a1 and a2 with style 0
				// and b1 with style 1.
				for (int i = 0; i < listWaiLouFilterData.size(); i++) {
					info = listWaiLouFilterData.get(i);
					if (info.getSubFastFilterIns() != null && info.getSubFastFilterIns().size() > 0) {
						for (int j = 0; j < info.getSubFastFilterIns().size(); j++) {// 读二级数据
							jInfo = info.getSubFastFilterIns().get(j);
							jInfo.style = i;// 放入父级style
							jInfo.isSelected = false;// 选中状态
							jInfo.setSelectMode(info.isSelectMode());
							listWaiLouFilterDataSanJi.add(jInfo);// 添加此级数据

						}
					}
				}
				adapterFastFilterWaiLou = new HotelDetailsFastFilterAdapter(getActivity(),listWaiLouFilterDataSanJi);
				adapterFastFilterWaiLou.setOnItemClick(this);
				recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
				if(selectedRoomtypeFilterlist!=null && selectedRoomtypeFilterlist.size() > 0) {
					adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
				}
			} else {
				adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
			}

		} else {
			recyclerViewFastFilter.setVisibility(View.GONE);

		}
		// 设置最近浏览的酒店id
		updateHistoryHotelIds(m_hotelDetailsInfo);

		// A signed hotel with no room data shows the no-result panel with the selected filter
		// tags.
		if (!m_requestParams.IsUnsigned && isfullRoom) {
			filterNoResult.setVisibility(View.VISIBLE);
			showSelectedFilterTag();
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		}

		List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
		// Get url of hotel images list
		if (urls != null && urls.size() > 0) {
			if (m_roomsList != null) {
				m_roomsList.setCanStartAuto(false);
				m_roomsList.setHeaderImageUrls((ArrayList<HotelImageSimple>) urls);
			}
		}
		
		// Hotel name, city, address, coordinates and score are copied into the submit parameters
		// for booking and later pages.
		m_submitParams.CityName = m_hotelDetailsInfo.getCityName();
		m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
		m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
		m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
		m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
		m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
		m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
		m_hotelDetailsInfo.hasCoupon = false;

		m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
		m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();

		// Header parts that do not change with dates or filters are filled only on the first
		// refresh.
		if (!isFirst) {
			isFirst = true;
			showHotelNameStartPicNum();
			showHotelAddressAndDistance();
			getHotelPrompt();
			setCheckInNotice();
		}
		
		showRecommendView();
		showJinNangViewAndXiaoYiTuiJianView();
		getSheShiDetailsView();
		
		showRecommendViewOfTheme();
		setPolicyData(m_hotelDetailsInfo);
		
		displayHistoryEntrance();
		refreshBannerView();
		refreshRenQiPaiHangBanner();
		facilitiesSale(m_hotelDetailsInfo);
		
		// isHasShowedSheshiGuide runs first and marks the guide as shown on its first call, even
		// when the second condition then fails; the guide appears only if that call returns false
		// and the tip type is 0 or the list page's flag is set.
		if(!isHasShowedSheshiGuide()
				&& ( m_hotelDetailsInfo.getEnHanceCouponTipType() == 0
					 || NewHotelListActivity.isShowAddedReturn ) ){
			layoutSheshiGuide.setVisibility(View.VISIBLE);
			layoutSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			btnSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		HotelSearchUtils.saveBrowserHotelId(getActivity(), m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
		showHotelExtradiscountEntrance();
		showTravelNotes();
		// Load time is measured from the host's start time when a host exists, otherwise from the
		// start of this refresh.
		if (parentActivityListener != null) {
			refreshviewtime = System.currentTimeMillis() - parentActivityListener.getRefreshViewStartTime();
		} else {
			//这里做兼容处理，考虑到一些极端情况下parentActivityListener可能为空
			refreshviewtime = System.currentTimeMillis() - msStart;
		}
		// The timing event is recorded once per fragment, on the first refresh that gets here.
		if (!hasrecordstarttime) {
			hasrecordstarttime = true;
			InfoEvent event = new InfoEvent();
			HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
			ht.setTimeoncreate(parentActivityListener.getOncreateTime());
			ht.setTimegetlist(parentActivityListener.getHotelgetdatatime());
			ht.setTimeanalysis(parentActivityListener.getHotelAnalysistime());
			ht.setTimerefreshview(refreshviewtime);
			event.put("etinf", ht);
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hotelDetailPage", event);
		}
		
		// Saves a last-page record with hotel, dates and score; each method that opens another
		// page from here removes it again.
		HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
		refreshParams.HotelId = m_submitParams.HotelId;
		refreshParams.CityID = m_submitParams.cityId;
		refreshParams.CityName = m_submitParams.CityName;
		refreshParams.CheckInDate = m_submitParams.ArriveDate;
		refreshParams.CheckOutDate = m_submitParams.LeaveDate;
		
		LastPageDataEntity dataEntity = new LastPageDataEntity();
		dataEntity.setPageName("HotelDetailsFragmentNormal");// 保存酒店详情页的名字
		dataEntity.setHotelName(m_submitParams.HotelName);
		if(m_submitParams.commentScore!=null){
			dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
		}
		dataEntity.setCommentDes(m_submitParams.commentDes);
		dataEntity.setRefreshParams(refreshParams);
		HotelLastPagePreferencesUtils.saveLastPageAndData(getActivity(), dataEntity);
	}

	private void setCheckInNotice() {
		// The first policy with type 1 is stored as hotel id, name and value on three lines in a
		// static field of HotelDetailsActivity; later policies of that type are ignored.
		if(m_hotelDetailsInfo.getHotelPolicies() != null){
			for (HotelPolicy policy : m_hotelDetailsInfo.getHotelPolicies()) {
				if (policy != null) {
					if (policy.getType() != null) {
						if (1 == policy.getType()) {
							HotelDetailsActivity.checkInNoticePolicy = 
									m_hotelDetailsInfo.getHotelId() + "\n" +
									policy.getName() + "\n" + 
									policy.getValue();
							break;
						}
					}
				}
			}
		}
	}

	private void showTravelNotes(){
		RelativeLayout travelNotesLayout = (RelativeLayout) rootView.findViewById(R.id.hotel_details_header_travel_notes);
		// The travel notes row hides when there is no article data or its count is zero; with a
		// count but no summary text, only the title row shows.
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getArticleData() == null){
			travelNotesLayout.setVisibility(View.GONE);
			return;
		}
		ArticleData mArticleData = m_hotelDetailsInfo.getArticleData();
		if(!(mArticleData != null && mArticleData.getDataCount() > 0)){
			travelNotesLayout.setVisibility(View.GONE);
			return;
		}
		travelNotesLayout.setVisibility(View.VISIBLE);
		travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		TextView mTitle = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_title);
		mTitle.setText(getString(R.string.hotel_details_travel_notes_title,
				mArticleData.getDataCount()));
		EllipsizeLinearLayout mDesLayout = (EllipsizeLinearLayout)rootView.findViewById(R.id.hotel_details_travel_notes_content);
		TextView mDesTxt = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_txt);
		if(HotelUtils.isNotEmpty(mArticleData.getTravelNotesInfo())){
			mDesTxt.setText(mArticleData.getTravelNotesInfo());
			mDesLayout.setVisibility(View.VISIBLE);
		}else if(mArticleData.getDataCount() > 0){
			mDesTxt.setText("");
			mDesLayout.setVisibility(View.GONE);
		}
	}

	private void showRecommendViewOfTheme() {
		// The theme row appears only when the recommend reason has a theme name; its click opens
		// the list for that one theme id.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getRecommendReason() != null
				&& HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())) {
			hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
			hotel_details_themename_layout.setVisibility(View.VISIBLE);
			hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
							"torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent(
							"hotelDetailPage",
							"torecommendedlist", event);
					navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(),
							m_hotelDetailsInfo.getRecommendReason().getThemeName());
				}
			}, "com.velralio.android.hotel"));
		}
	}

	private void showHotelExtradiscountEntrance(){
		// Tip types 0 and 2 hide the extra-discount entrance; other types show it, and type 1
		// opens its popup at once through performClick while the global auto flag is set. onClick
		// clears that flag, so the automatic opening happens once.
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getEnHanceCouponTipType() == 0 
				|| m_hotelDetailsInfo.getEnHanceCouponTipType() == 2){
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			return;
		}
		mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
		if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1) {
			//自动点击提额入口
			if (HotelConstants.hasShowHotelExtraAuto) {
				mHotelExtraEntranceIv.performClick();
			}
		}
	}
	
	private void displayHistoryEntrance(){
		// Visibility follows the server flag on every refresh.
		mHotelHistoryView.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE : View.GONE);
	}
	
	private void isShowTimeTips() {
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text
				.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
	}

    private void isHasRecommendReason() {
        // Also keeps the guide-book comments; the flag is true only when the reason has non-empty
        // content.
        if (m_hotelDetailsInfo != null) {
            recommendReason = m_hotelDetailsInfo.getRecommendReason();
            commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
            if (recommendReason != null
                    && StringUtils.isNotEmpty(recommendReason.getContent())) {
                isHasRecommendReason = true;
            } else {
                isHasRecommendReason = false;
            }
        }
    }

    /**
     * 是否显示金囊值
     */
    private void isShowJinNang() {
        // True when the response has at least one kits title; showJinNangViewAndXiaoYiTuiJianView
        // shows the kits row then, otherwise the recommend reason.
        if (m_hotelDetailsInfo != null) {
            List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
            if (list != null && list.size() > 0) {
                isHasJinNang = true;
            } else {
                isHasJinNang = false;
            }
        }
    }



    private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {
        // getCountAfterFilter trims values and removes empty policies from the response's own
        // list. The more-row appears when over 3 remain, matching the three-row limit of
        // HotelPolicyAdapter.
        policyList = hotelDetailsInfo.getHotelPolicies();
        if (policyList != null && getCountAfterFilter() > 0) {
            if (getCountAfterFilter() > 3) {
                hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
            }
            hotelinfo_policy_name.setVisibility(View.VISIBLE);
            policyAdapter = new HotelPolicyAdapter(getActivity(), policyList);

            if (hotelinfo_policy_content != null) {
                hotelinfo_policy_content.setAdapter(policyAdapter);
            } else {
                hotelinfo_policy_name.setVisibility(View.GONE);
            }
        } else {
            hotelinfo_policy_name.setVisibility(View.GONE);
        }
    }

    private int getCountAfterFilter() {
        //过滤无效政策。
        if (policyList.size() > 0) {
            // Runs backwards so removing an item does not shift the ones still to be checked;
            // values 'A', ' ', ' B ' leave 'A' and 'B', count 2.
            for (int i = policyList.size() - 1; i >= 0; i--) {
                String content = policyList.get(i).getValue();
                if (!HotelUtils.isEmptyString(content)) {
                    policyList.get(i).setValue(content.trim());
                }
                if (HotelUtils.isEmptyString(policyList.get(i).getValue())) {
                    policyList.remove(i);
                }
            }
        }
        return policyList.size();
    }

    private void setRoomGroups(JSONObject data,
                               HotelDetailsResponse hotelDetailsInfo) {
        // No JSON, or an empty RoomTypes array, marks the hotel full and fills the list at once.
        // Otherwise each room group is converted on a pool and the list is filled later from
        // message 88.
        if (data == null) {
            isfullRoom = true;
        } else {
            JSONArray jRoomGroups = data.getJSONArray("RoomTypes");

            if (jRoomGroups == null || jRoomGroups.size() == 0) {
                isfullRoom = true;
                hotel_detail_room_loading.setVisibility(View.GONE);
                // An unsigned hotel with no rooms, before the first refresh finishes, hides dates
                // and filters and shows the unsigned panel and the nearby-hotels button.
                if (m_requestParams != null && m_requestParams.IsUnsigned && !isFirst) {
                    datein_out_trigger.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_bottom.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_head.setVisibility(View.GONE);
                    filterNoResult.setVisibility(View.GONE);
                    unsignedResult.setVisibility(View.VISIBLE);
                    bottomFilter.setVisibility(View.GONE);
                    bottomFilterRedFlag.setVisibility(View.GONE);
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                    new_hotel_detail_nealy_hotel.setVisibility(View.VISIBLE);
                    btnFilter.setVisibility(View.GONE);
                    btnFilterRedPoint.setVisibility(View.GONE);
                    layoutFastFilterBack.setVisibility(View.GONE);
                }
                fillRoomList();
            } else {
                hotel_detail_room_loading.setVisibility(View.VISIBLE);
                isfullRoom = false;

                sendMVTRoomsInfoEvent(hotelDetailsInfo);

                // 开启线程池分配转换任务
                if (executorService != null) {
                    executorService.shutdown();
                }
                // Each task writes its own index of one shared array, so results keep server
                // order; the latch counts finished tasks so exactly one task sees zero and posts
                // the result.
                executorService = Executors.newFixedThreadPool(getProcessors());
                RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
                CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
                for (int i = 0; i < jRoomGroups.size(); i++) {
                    TaskRoomInfo roomInfo = new TaskRoomInfo();
                    roomInfo.index = i;
                    roomInfo.roomJson = jRoomGroups.getJSONObject(i);
                    roomInfo.cdl = cdl;
                    roomInfo.roomGroups = roomGroups;
                    executorService.execute(roomInfo);
                }
            }
        }
    }

    private int getProcessors() {
        // Pool size from the core count: 2 cores give 4, 8 give 8, 12 give 8; counts from 4 to 10
        // are used as they are.
        int a = Runtime.getRuntime().availableProcessors();
        if (a < 4) {
            a = 4;
        } else if (a > 10) {
            a = 8;
        }
        return a;
    }

    private void setRoomGroupForTrans(RoomGroup roomgroup,
                                      HotelDetailsResponse r) {
        // Clears r's current list in place and gives r a new one-element list. Because clear acts
        // on the list object itself, any other holder of that same list sees it emptied too.
        List<RoomGroup> t = r.getRoomGroups();
        if (t != null) {
            t.clear();
        }

        List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
        roomgrouplist.add(roomgroup);
        r.setGroupRooms(roomgrouplist);
    }


    private void navigateToTalentRecommendList(int themeId, String themeName) {
        // Opens the theme list with this page's search state; a missing city in the search
        // parameters is filled from the hotel.
        List<Integer> talentRecomendIds = new ArrayList<Integer>();
        talentRecomendIds.add(themeId);

        if (m_hotelDetailsInfo != null) {
            if (mSearchParam == null) {
                mSearchParam = new HotelSearchParam();
            }
            if (TextUtils.isEmpty(mSearchParam.CityID)) {
                mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
            }
        }

        Intent intent = new Intent(getActivity(),
                HotelListTalentRecommendActivity.class);

        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);

        intent.putExtra("themeName", themeName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putIntegerArrayListExtra("talentRecomendIds",
                (ArrayList<Integer>) talentRecomendIds);
        getActivity().startActivity(intent);
    }

    /**
     * 展示金囊值，没有金囊值时展示小艺推荐
     */
    private void showJinNangViewAndXiaoYiTuiJianView() {
        // With kits titles, the kits row shows up to the first two titles and opens the kits page;
        // otherwise, when a recommend reason exists, its text row shows and opens the facilities
        // page.
        if (isHasJinNang) {
            HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
            InfoEvent event = new InfoEvent();
            event.put("hid", m_hotelDetailsInfo.getHotelId());
            MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", event);

            m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.VISIBLE);
            m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(View.VISIBLE);


            List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();

            if (list.size() <= 0) {
                m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.GONE);
            } else if (list.size() <= 1) {
                //只有一个
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
                m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back).setVisibility(View.GONE);
            } else {
                //有多个
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setText(list.get(1));
            }

            View view1 = m_headerView.findViewById(R.id.hotel_details_header_jinnang_back);
            View.OnClickListener o1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
                    gotoJinNangDetails();
                }
            };
            if (o1 instanceof View.OnClickListener) {
                view1.setOnClickListener(new OnClickListenerAgent(o1, "com.velralio.android.hotel"));
            } else {
                view1.setOnClickListener(o1);
            }
        } else {

            if (isHasRecommendReason) {
                m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(View.VISIBLE);
                if (m_hotelDetailsInfo.getRecommendReason() != null) {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_xiaoyi_tuijian_content)).setText(m_hotelDetailsInfo.getRecommendReason().getContent());
                } else {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_xiaoyi_tuijian_content)).setText("小艺推荐");
                }
                View view1 = m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back);
                View.OnClickListener o = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid", m_hotelDetailsInfo.getHotelId());
                        gotoSheShiDetails();
                    }
                };
                if (o instanceof View.OnClickListener) {
                    view1.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    view1.setOnClickListener(o);
                }
            }
        }
    }


    private void showRecommendView() {
        // Chooses between the no-comment prompt, the comment block and the no-good-comment prompt
        // from the comment info.
        LinearLayout layoutCommentBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_header_recommend_back);
        LinearLayout layoutNoGoodCommentBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
        RelativeLayout layoutGoodCommentBack = (RelativeLayout) m_headerView.findViewById(R.id.hotel_details_recommend_back);
        TextView txtNoRecomment = (TextView) m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info);
        TextView txtNoGoodRecomment = (TextView) m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info);


        if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
            layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
            layoutGoodCommentBack.setVisibility(View.GONE);
            txtNoRecomment.setVisibility(View.VISIBLE);
            txtNoGoodRecomment.setVisibility(View.GONE);
        } else {
            HotelCommentResponse commentInfo = m_hotelDetailsInfo.getHotelDetailCommentInfo();
            //点评总条数
            int totalCommentCount = commentInfo.getTotalCount();
            int goodCommenCount = commentInfo.getGoodCommentCount();
            int badCommenCount = commentInfo.getBadCommentCount();


            TextView txtGoodScore = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_score);
            TextView txtGoodScoreDes = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_score_des);
            TextView txtCommentCount = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_count);
            TextView txtCommentContentEnd = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end);

            txtCommentContentEnd.setText("\"");


            // No good and no bad comments show the no-comment prompt; any good comment shows
            // score, count and the tag or quote block; only bad comments show the no-good-comment
            // prompt.
            if (goodCommenCount < 1 && badCommenCount < 1) {

                layoutGoodCommentBack.setVisibility(View.GONE);
                layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
                txtNoRecomment.setVisibility(View.VISIBLE);
                txtNoGoodRecomment.setVisibility(View.GONE);
            } else {
                if (goodCommenCount >= 1) {
                    // 最好的点评轮播
                    layoutGoodCommentBack.setVisibility(View.VISIBLE);
                    layoutNoGoodCommentBack.setVisibility(View.GONE);
                    txtCommentCount.setText(totalCommentCount + "条点评");
                    // Concatenating with an empty string always gives non-empty text, so this
                    // branch runs even when the score object is null.
                    String score = commentInfo.getCommentScore() + "";
                    if (HotelUtils.isNotEmpty(score)) {
                        txtGoodScore.setText(score);
                        txtGoodScoreDes.setText(commentInfo.getCommentDes());
                    } else {
                        m_headerView.findViewById(R.id.hotel_details_recommend_score_back).setVisibility(View.GONE);
                    }
                    showRecommendViewWithCommentData(commentInfo);
                } else {
                    if (badCommenCount >= 1) {
                        layoutGoodCommentBack.setVisibility(View.GONE);
                        layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
                        txtNoRecomment.setVisibility(View.GONE);
                        txtNoGoodRecomment.setVisibility(View.VISIBLE);
                    }
                }
            }


            // The comment row opens the comment list only when there is at least one good or bad
            // comment.
            if (goodCommenCount >= 1 || badCommenCount >= 1) {
                View.OnClickListener o = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWindowLocked()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), HotelRecomandNewActivity.class);
                        intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
                        if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
                            // 点评小于10条，不用做分页的
                            intent.putExtra("isFromHotelDetails", true);
                        }
                        intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());

                        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                                m_hotelDetailsInfo);
                        intent.putExtra("allRoomGroups",
                                JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
                        intent.putExtra("m_submitParams", m_submitParams);

                        intent.putExtra("selectedRoomtypeFilterlist",
                                (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

                        getActivity().startActivity(intent);

                        HotelMVTTools.MVTCountlyClickEvent(
                                "hotelDetailPage",
                                "comment");
                        InfoEvent event = new InfoEvent();
                        event.put("hid", m_requestParams.HotelId);
                        MVTTools.recordInfoEvent(
                                "hotelDetailPage",
                                "comment", event);
                    }
                };
                if (o instanceof View.OnClickListener) {
                    layoutCommentBack.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    layoutCommentBack.setOnClickListener(o);
                }
            }

        }
    }

    /**
     * 更新评论数据推荐信息
     */
    private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo) {
        // Shows up to three tags with their counts; with no tags, a default comment quote when the
        // total count is above zero, otherwise the no-comment prompt.
        if (m_headerView != null) {
            m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.GONE);
            m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
            List<HotelDetailPageTag> hotelDetailPageTags = commentInfo.getHotelDetailPageTags();
            int goodCount = commentInfo.getTotalCount();
            if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
                m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.GONE);
                m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
                LinearLayout layoutTagsBack1 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_back);
                TextView txtTag1Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1);
                TextView txtTag1Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_count);

                LinearLayout layoutTagsBack2 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_back);
                TextView txtTag2Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2);
                TextView txtTag2Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_count);

                LinearLayout layoutTagsBack3 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_back);
                TextView txtTag3Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3);
                TextView txtTag3Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_count);


                // Unused tag slots are INVISIBLE rather than GONE, so the shown tags keep their
                // positions; a tag with an empty name keeps its previous text.
                if (hotelDetailPageTags.size() >= 1) {
                    if (hotelDetailPageTags.size() <= 1) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.INVISIBLE);
                        layoutTagsBack3.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                    } else if (hotelDetailPageTags.size() <= 2) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.VISIBLE);
                        layoutTagsBack3.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
                            txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
                            txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
                        }
                    } else if (hotelDetailPageTags.size() >= 3) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.VISIBLE);
                        layoutTagsBack3.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
                            txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
                            txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName)) {
                            txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
                            txtTag3Count.setText("" + hotelDetailPageTags.get(2).commentCount);
                        }
                    }
                }

            } else if (commentInfo != null && goodCount > 0) { // 只有好评
                m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.GONE);

                String commentDes = commentInfo.getDefaultComment();
                if (StringUtils.isNotEmpty(commentDes)) {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("\"" + commentDes);
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("\"");
                } else {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("");
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("");
                }
            } else {
                m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info).setVisibility(View.GONE);
            }
        }
    }

    private void getSheShiDetailsView() {
        RecyclerView gridViewSheShi = (RecyclerView) m_footerView
                .findViewById(R.id.hotel_details_sheshi_recycleview);
        // The layout manager and spacing are added only once, since this method runs on every
        // refresh and each call would add another decoration.
        if (gridViewSheShi.getLayoutManager() == null) {
            gridViewSheShi.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            gridViewSheShi
                    .addItemDecoration(
                            new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                    outRect.set(0, 0, (int) getResources().
                                            getDimension(R.dimen.dimens_24_dp), 0);
                                }
                            });
        }
        TextView txtSheShi = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshi_txt);
        TextView txtKaiYe = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_kaiye_time);
        TextView txtZhuangXiu = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);
        TextView txtCheckSheshiInfo = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_check_info);
        View viewSpace = m_footerView.findViewById(R.id.hotel_details_sheshi_space);
        View viewSpace2 = m_footerView.findViewById(R.id.hotel_details_sheshi_space2);
        // Facility type to icon; a type not listed gives a null icon entry for the adapter.
        Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
            {
                put(5, R.drawable.hotel_detail_facility_park); // 停车场
                put(21, R.drawable.hotel_detail_facility_bag); // 行李寄存
                put(13, R.drawable.hotel_detail_facility_yulehuiyi); // 娱乐
                put(9, R.drawable.hotel_detail_facility_youyong);  // 游泳池
                put(10, R.drawable.hotel_detail_facility_youyong);  // 游泳池
                put(11, R.drawable.hotel_detail_facility_jianshen); // 室内运动健身器械
                put(7, R.drawable.hotel_detail_facility_jiesongji); // 接送机服务
                put(23, R.drawable.hotel_detail_facility_spa); // SPA/水疗
                put(24, R.drawable.hotel_detail_facility_wenquan); // 温泉
            }
        };
        long openDate = m_hotelDetailsInfo.getOpenDate();
        // Only positive times whose formatted text does not contain the epoch year are shown; the
        // text is cut after the year character, so only the year is shown.
        if (openDate > 0) {
            String openDateStr = openDecorateDate.format(new Date(openDate));
            if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970")) {
                txtKaiYe.setVisibility(View.VISIBLE);
                if (openDateStr.contains("年")) {
                    int index = openDateStr.indexOf("年");
                    if (index + 1 <= openDateStr.length()) {
                        openDateStr = openDateStr.substring(0, index + 1);
                    }
                }
                txtKaiYe.setText(openDateStr + "开业");
            } else {
                txtKaiYe.setVisibility(View.GONE);
            }
        } else {
            txtKaiYe.setVisibility(View.GONE);
        }

        long decorateDate = m_hotelDetailsInfo.getDecorateDate();
        if (decorateDate > 0) {
            String decorateDateStr = openDecorateDate.format(new Date(decorateDate));
            if (StringUtils.isNotEmpty(decorateDateStr) && !decorateDateStr.contains("1970")) {
                txtZhuangXiu.setVisibility(View.VISIBLE);
                if (decorateDateStr.contains("年")) {
                    int index = decorateDateStr.indexOf("年");
                    if (index + 1 <= decorateDateStr.length()) {
                        decorateDateStr = decorateDateStr.substring(0, index + 1);
                    }
                }
                txtZhuangXiu.setText(decorateDateStr + "装修");
            } else {
                txtZhuangXiu.setVisibility(View.GONE);
            }
        } else {
            txtZhuangXiu.setVisibility(View.GONE);
        }

        // The check-details hint appears only when neither the opening nor the renovation date is
        // shown.
        if (txtKaiYe.getVisibility() == View.GONE && txtZhuangXiu.getVisibility() == View.GONE) {
            txtCheckSheshiInfo.setVisibility(View.VISIBLE);
        } else {
            txtCheckSheshiInfo.setVisibility(View.GONE);
        }

        // numFlag stays -1 when the facility list is missing or empty and becomes 0 otherwise, so
        // both empty cases hide the facility row.
        int numFlag = -1;
        int hotelFacilitiesCount = 0;
        List<HotelFacility> hotelFacilities = m_hotelDetailsInfo.getHotelNewFacilities();
        if (hotelFacilities != null && hotelFacilities.size() > 0) {
            hotelFacilitiesCount = hotelFacilities.size();
            numFlag++;
        }
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < hotelFacilitiesCount; i++) {
            HotelFacility hf = hotelFacilities.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", facilityHashMap.get(hf.getType()));
            map.put("text", hf.getName());
            listMap.add(map);
        }
        if (numFlag < 0) {// 酒店设施无数据
            gridViewSheShi.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.GONE);
        } else if (hotelFacilitiesCount < 1) {
            gridViewSheShi.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.GONE);
        } else {
            gridViewSheShi.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            HotelDetailsSheShiAdapter adapter = new HotelDetailsSheShiAdapter(getActivity(),
                    listMap);
            gridViewSheShi.setAdapter(adapter);
        }
        final View viewSheShiBack = m_footerView.findViewById(R.id.hotel_details_header_sheshi_back);
        View.OnClickListener headerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_hotelDetailsInfo != null) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
                    InfoEvent event = new InfoEvent();
                    event.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
                    gotoSheShiDetails();
                }
            }
        };

        if (headerClickListener instanceof View.OnClickListener) {
            viewSheShiBack.setOnClickListener(new OnClickListenerAgent(headerClickListener, "com.velralio.android.hotel"));
        } else {
            viewSheShiBack.setOnClickListener(headerClickListener);
        }
    }

    /**
     * 获得评论获取的基类
     */
    private JSONObject getCommentsBaseParam() {
        JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
        m_RequestParam.put("hotelId", m_requestParams.HotelId);
        m_RequestParam.put("pageSize", 20);
        m_RequestParam.put("roomTypeId", "0000");
        m_RequestParam.put("isGetRequest", true);
        return m_RequestParam;
    }

    /**
     * 酒店地址和距离设置
     */
    private void showHotelAddressAndDistance() {
        String address = m_hotelDetailsInfo.getAddress();
        // The distance line takes the first non-empty of: the nearby-area text, the passed traffic
        // info, the response traffic info, the nearest area, the passed distance text, and the
        // business area. With none, it is hidden.
        hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

        if (StringUtils.isNotEmpty(strNearBySearchAreaShow)) {
            hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
        } else if (StringUtils.isNotEmpty(trafficInfo)) {
            hotel_details_hotel_distance.setText(trafficInfo);
        } else
        //如果trafficInfo获取不到 展示交通信息
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo
                .getTrafficInfo())) {
            hotel_details_hotel_distance
                    .setText(m_hotelDetailsInfo.getTrafficInfo());
        } else
        //如果交通信息获取不到 展示nearestAreaPostion
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo
                .getNearestAreaPosition())) {
            hotel_details_hotel_distance
                    .setText(m_hotelDetailsInfo.getNearestAreaPosition());
        } else
        //如果nearestAreaPostion获取不到 展示distanceArea
        if (StringUtils.isNotEmpty(distanceArea)) {
            hotel_details_hotel_distance.setText(distanceArea);
        } else
        //如果distanceArea 获取不到展示areaBusiness
        if (StringUtils.isNotEmpty(areaBusiness)) {
            hotel_details_hotel_distance.setText(areaBusiness);
        } else {
            hotel_details_hotel_distance.setVisibility(View.GONE);
        }
    }

    /**
     * 头部顶部，酒店名称，星级
     */
    private void showHotelNameStartPicNum() {
        TextView hotelnametv = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_detail_name);
        hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
        ImageView hotelBadgeIcon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon);
        // Badge values 5, 6 and 7 each have their own icon; any other value hides it.
        if (m_hotelDetailsInfo.getHotelBadge() == 5) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
        } else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
        } else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
        } else {
            hotelBadgeIcon.setVisibility(View.GONE);
        }

        TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_details_hotel_new_starlabel);

        TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_details_new_photos_count);

        ImageView hotel_details_q_icon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_hotel_q);

        // Star codes 0 to 2 use the fixed label, 3 to 50 use the server description, and other
        // values leave the label as the layout set it. The code is also stored for booking.
        int starLevel = m_hotelDetailsInfo.getNewStarCode();
        m_submitParams.star = starLevel;

        if (starLevel >= 0 && starLevel < 6) {
            hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
            if (starLevel < 3) {
                String star = hotelStar[starLevel];
                hotel_details_hotel_new_starlabel.setText(star);
            } else {
                hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
            }
        } else if (starLevel >= 6 && starLevel <= 50) {
            hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
            hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
        }

        HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
        if (hotelBrandInfo != null) {
            if (hotelBrandInfo.getBrandId() == 39862) {
                hotel_details_q_icon.setVisibility(View.VISIBLE);
                hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_1);
            } else if (hotelBrandInfo.getBrandId() == 39981) {
                hotel_details_q_icon.setVisibility(View.VISIBLE);
                hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_2);
            } else {
                hotel_details_q_icon.setVisibility(View.GONE);
            }
        } else {
            hotel_details_q_icon.setVisibility(View.GONE);
        }

        // Returning true consumes every touch; the brand tips request with a dialog is sent when
        // the finger lifts or the gesture is cancelled.
        hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getQTips(true);
                }
                return true;
            }
        });

        hotel_details_new_photos_count.setText(m_hotelDetailsInfo.getImagesCount() + "");

        // 标签列表
        LinearLayout layoutThemeTag = (LinearLayout) mHeaderCustomBottomView.findViewById(R.id.hotel_details_top_tag_layout);
        LinearLayout layoutStarTagLeftBack = (LinearLayout) mHeaderCustomBottomView.findViewById(R.id.hotel_details_top_tag_left_back);

        // Measured with unspecified size so the theme tags can be fitted between the star tag
        // width plus 12 dp on the left and the photo count width plus 24 dp on the right.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layoutStarTagLeftBack.measure(w, h);
        int left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp));
        hotel_details_new_photos_count.measure(w, h);
        int right = (int) (hotel_details_new_photos_count.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp)
                + getResources().getDimension(R.dimen.dimens_12_dp));
        if (m_hotelDetailsInfo.getThemeFlags() != null && m_hotelDetailsInfo.getThemeFlags().size() > 0) {
            List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
            for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++) {
                if (m_hotelDetailsInfo.getThemeFlags().get(i) != null) {
                    ProductTagInfo tagInfo = new ProductTagInfo();
                    tagInfo.setColor("#ffffff");
                    tagInfo.setName(m_hotelDetailsInfo.getThemeFlags().get(i).getName());
                    listTagInfo.add(tagInfo);
                }
            }
            HotelTagUtils hotelTagUtils = new HotelTagUtils(getActivity());
            hotelTagUtils.isSingle = true;
            hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right,false);
        } else {
            layoutThemeTag.setVisibility(View.GONE);
        }
    }

	private void fillRoomList() {
		// Picks the list adapter: a one-row placeholder for unsigned hotels, a product adapter
		// when the response has preset products, otherwise the room-group adapter with its
		// collapse row.
		hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();

		filterNoResult.setVisibility(View.GONE);// 暂无结果提示语的显示与隐藏。
		// With no groups, the no-result panel shows only for signed hotels with selected filters,
		// so filters can be removed from there.
		if (hotelDetailsInfoRoomGroups.size() == 0) {

			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				filterNoResult.setVisibility(View.GONE);
			} else {
				if (selectedRoomtypeFilterlist.size() > 0) {
					filterNoResult.setVisibility(View.VISIBLE);
					showSelectedFilterTag();
				} else {
					filterNoResult.setVisibility(View.GONE);// 暂无结果提示语的显示与隐藏。
				}
			}
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top)
					.setVisibility(View.GONE);
		}
		else if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top)
					.setVisibility(View.VISIBLE);
		}

		m_hotelDetailsInfo.hasCoupon = false;

		if (null != m_roomsList) {

			if (null != layoutCheckMoreRoomBack) {
				layoutCheckMoreRoomBack.setVisibility(View.GONE);
			}

			if (null != m_requestParams && m_requestParams.IsUnsigned)
			{
				rootView.findViewById(R.id.hotel_detail_unsigned_layout)
						.setVisibility(View.GONE);
				Button hotel_unsigned_phone = (Button) m_footerView
						.findViewById(R.id.hotel_unsigned_phone);
				if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone()))
					hotel_unsigned_phone.setVisibility(View.GONE);
				else {
					hotel_unsigned_phone.setVisibility(View.VISIBLE);
					if (this instanceof View.OnClickListener) {
						hotel_unsigned_phone
								.setOnClickListener(new OnClickListenerAgent(
										(View.OnClickListener) this,
										"com.velralio.android.hotel"));
					} else {
						hotel_unsigned_phone.setOnClickListener(this);
					}
				}
				// Unsigned hotels show only the placeholder row; the phone button appears when the
				// hotel has a phone.
				m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
			} else {

				List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

				if (m_hotelDetailsInfo.isExistPreProducts()) {
					// 记录埋点事件,区分快单流程
					InfoEvent infoEvent = new InfoEvent();
					JSONObject obj = new JSONObject();
					obj.put("transformers", 2);
					infoEvent.put("etinf", obj);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"hoteldetailpageshow", infoEvent);

					// 快单RP流程
					List<Room> preProducts = m_hotelDetailsInfo
							.getPreProducts();

					setRoomGroupInfos(roomGroups,
							m_hotelDetailsInfo.getEmptyRoomInfo());

					// The product adapter starts with an empty list; RoomGroudInfoToRpRoom links
					// each product to its room info on a thread and message 89 hands the products
					// over.
					if (null != preProducts && preProducts.size() > 0) {
						m_roomsRpAdapter = new HotelDetailsRpAdapter(
								(BaseVolleyActivity) getActivity(),
								new ArrayList<Room>(), roomGroupInfos,
								m_hotelDetailsInfo, m_submitParams, verifyInfo);

						m_roomsList.setAdapter(m_roomsRpAdapter);
						m_headerView.findViewById(
								R.id.hotel_details_rproom_loading)
								.setVisibility(View.VISIBLE);
						Runnable rpRoom = new RoomGroudInfoToRpRoom(
								preProducts, roomGroupInfos);
						new Thread(rpRoom).start();
					}

					// 快单RoomGroup流程
					else if (adapterRoomGroupAddRp == null) {

						adapterRoomGroupAddRp = new HotelDetailRoomGroupAddRpAdapter(
								(BaseVolleyActivity) getActivity(),
								m_hotelDetailsInfo, m_submitParams,
								optionsDetailsAdapter);

						m_roomsList.setAdapter(adapterRoomGroupAddRp);
					} else {
						adapterRoomGroupAddRp
								.updateRoomGroup(m_hotelDetailsInfo
										.getPreProductsGroupByRoom());
						if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
							m_roomsList.setAdapter(adapterRoomGroupAddRp);
						}
					}
				}

				else {

					// Example for the collapse row: 10 groups with 2 special ones leave 8 regular;
					// if 5 of those are visible the row offers 3 more types, and with 0 hidden the
					// list stays expanded with no row.
					if (m_hotelDetailsInfo.isIdentifySign()) {
						isRoomExpand = false;
						layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);

						int size = 0;

						if (m_hotelDetailsInfo.getRoomGroups() != null
								&& m_hotelDetailsInfo.getRoomGroups().size()
										- m_hotelDetailsInfo
												.getSpecialRoomGroupCount() > 0) {
							size = m_hotelDetailsInfo.getRoomGroups().size()
									- m_hotelDetailsInfo
											.getSpecialRoomGroupCount();
						}
						int typeCount = 0;

						for (int i = 0; i < size; i++) {
							if (m_hotelDetailsInfo.getRoomGroups().get(i)
									.isRoomTypeVisible()) {
								typeCount++;
							}
						}

						typeCount = m_hotelDetailsInfo.getRoomGroups().size()
								- m_hotelDetailsInfo.getSpecialRoomGroupCount()
								- typeCount;

						txtCheckMoreRoom.setText("展开剩余" + typeCount + "个房型");
						if (typeCount <= 0) {
							isRoomExpand = true;
							layoutCheckMoreRoomBack.setVisibility(View.GONE);
						}
					} else
					{
						isRoomExpand = true;
						layoutCheckMoreRoomBack.setVisibility(View.GONE);
					}
					m_roomsAdapter = new HotelDetailAdapter(
							(BaseVolleyActivity) getActivity(),
							m_hotelDetailsInfo, m_submitParams,
							optionsDetailsAdapter);
					m_roomsAdapter
							.setIsShowSubCouponPrice(this.isShowSubCouponPrice);
					m_roomsAdapter.setIsRoomExpand(isRoomExpand);
					m_roomsList.setAdapter(m_roomsAdapter);

					// 保存房型信息
					setRoomGroupInfos(roomGroups,
							m_hotelDetailsInfo.getEmptyRoomInfo());

					// 记录埋点事件
					InfoEvent infoEvent = new InfoEvent();
					JSONObject obj = new JSONObject();
					obj.put("transformers", 1);
					infoEvent.put("etinf", obj);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"hoteldetailpageshow", infoEvent);

				}

				// 设置钟点房或多日包房信息
				this.setHourOrNRoom(roomGroups);

				// 设置按时房信息
				if (isSearchHourRoom) {
					// The hour-room row is filled only while searching hour rooms, after
					// setHourOrNRoom has picked searchHourRoom.
					setSearchHourRoom();
				}

				setRecommendRp();

				if (m_roomsAdapter != null) {
					m_roomsAdapter.notifyDataSetChanged();
				}
			}
			AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Header and footer rows report id -1 and are ignored, as are taps when preset
					// products exist. The header count is subtracted, so with 2 headers position 5
					// books group 3.
					if (!isWindowLocked() && id != -1 && !m_hotelDetailsInfo.isExistPreProducts())
					{
						int headerViewsCount = ((PullToZoomListView) rootView
								.findViewById(R.id.hotel_detail_rooms))
								.getHeaderViewsCount();
						int realPostion;
						if (headerViewsCount > 0) {
							realPostion = position - headerViewsCount;
						} else {
							realPostion = position;
						}

						gotoBookActivity(realPostion);
					}
				}

			};
			if (o instanceof AdapterView.OnItemClickListener) {
				m_roomsList
						.setOnItemClickListener(new OnItemClickListenerAgent(o,
								"com.velralio.android.hotel"));
			} else {
				m_roomsList.setOnItemClickListener(o);
			}
			if (null != m_roomsList) {
				m_roomsList.setEnabled(true); // 显示房型列表的时候才设置
			}
		}
	}

	/**
	 * 填充房型信息,添加到 roomGroupInfos
	 */
	private void setRoomGroupInfos(List<RoomGroup> roomGroups,
			List<RoomGroupInfo> emptyGroupInfos) {
		// Rebuilds roomGroupInfos from every group in order, then adds empty-room infos whose room
		// id does not match one of the trailing special groups. With 5 groups and 2 special,
		// groups 3 and 4 are the ones compared.
		if (roomGroupInfos != null) {
			roomGroupInfos.clear();

			List<RoomGroupInfo> specialRoomInfo = new ArrayList<RoomGroupInfo>();
			int specialCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();

			if (roomGroups != null && roomGroups.size() > 0) {
				int size = roomGroups.size();
				for (int i = 0; i < size; i++) {
					roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
					if (i >= size - specialCount) {
						specialRoomInfo.add(roomGroups.get(i).getRoomInfo());
					}
				}
			}

			// 填充非满房房型
			if (emptyGroupInfos != null && emptyGroupInfos.size() > 0) {
				for (int i = 0; i < emptyGroupInfos.size(); i++) {
					boolean isNeed = true;
					RoomGroupInfo info = emptyGroupInfos.get(i);
					if (info == null) {
						continue;
					}
					for (int j = 0; j < specialRoomInfo.size(); j++) {
						if (info.getMroomId().equals(
								specialRoomInfo.get(j).getMroomId())) {
							isNeed = false;
							break;
						}
					}
					if (isNeed) {
						roomGroupInfos.add(info);
					}
				}
			}
		}
	}

	private void setHourOrNRoom(List<RoomGroup> roomGroups) {
		// searchHourRoom is cleared first so a refresh without an hour room does not keep the old
		// one.
		searchHourRoom = null;// 先清空定时房，以便刷新。
		if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
			// 从原始房间列表中筛选出独立房间类型（例如多日包房、钟点房等特殊房间）

			if (hotelSpecialRoomGroups != null) {
				hotelSpecialRoomGroups.clear();
				// 清理原有数据
				mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(hotelSpecialRoomGroups, getActivity());
				mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);

				// Within the special tail, multi-night hour rooms are skipped; an available hour
				// room becomes searchHourRoom while searching hour rooms, the last one found
				// winning; every other special group is listed.
				for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
					RoomGroup roomGroup = roomGroups.get(i);
					if (!isMultiDaysHourRoom(roomGroup)) {
						if (isHourRoom(roomGroup) && isSearchHourRoom && roomGroup.getAvailable()) {
							searchHourRoom = roomGroup;
						} else {
							hotelSpecialRoomGroups.add(roomGroup);
						}
					}
				}
				if (hotelSpecialRoomGroups.size() > 0) {
					mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
					// 独立房间分隔线
					rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.VISIBLE);
				}
				else {
					mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
					// 独立房间分隔线
					rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.GONE);
				}

				mSpeicalRoomGroupAdapter.notifyDataSetChanged();
			}
		}
		else {
			// 独立房间分隔线
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
					.setVisibility(View.GONE);
			mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
		}
	}

	/**
	 * 多日钟点房
	 * */
	private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
		// True for an hour room, type 1, when the stay is more than one night.
		return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate) > 1 && roomGroup.getRoomInfo().getRoomType() == 1;
	}

	private boolean isHourRoom(RoomGroup roomGroup) {
		return roomGroup.getRoomInfo().getRoomType() == 1;
	}

	private void setRecommendRp() {
		// The recommended products list replaces the hour-room bottom line and hides the date
		// bar's bottom line; with no products it hides and the line returns.
		List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
		if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {
			hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);

			HotelMVTTools.recordShowEvent("bestrppage");

			hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter((BaseVolleyActivity) getActivity(),
							recProducts, roomGroupInfos,m_hotelDetailsInfo, m_submitParams, verifyInfo));
			hotel_recommend_rp_list.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
		}
		else {
			hotel_recommend_rp_list.setVisibility(View.GONE);
			rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 首个房型是否为新用户特价房型
	 * @param rooms
	 * @return
	 */
	private boolean isNewcustomer(List<Room> rooms) {
		Room room = rooms.get(0);
		if(room != null && room.getProductRecommendType() == 2){
			return true;
		}
		return false;
	}

	private void setSearchHourRoom() {
		// The hour-room price is the group's minimum average price rounded to a whole number, so
		// 199.5 shows as 200.
		if (searchHourRoom != null) {
			hotel_search_hour_room.setVisibility(View.VISIBLE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
			new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);

			hotel_detail_roomtype_price_tv.setText(""
					+ Math.round(searchHourRoom.getMinAveragePriceSubTotal()));

		} else {
			hotel_search_hour_room.setVisibility(View.GONE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);

		}
	}

	/**
	 * 是否存在钟点房或多日包房
	 */
	private boolean isSpecailRoomGroup() {
		// Recounts groups with room type above 0 from the current start position and stores the
		// count back. With 10 groups and a stored count of 3 it scans groups 7 to 9; with a stored
		// 0 the start is the list end and the count stays 0.
		int tmpCount = 0;
		if (m_hotelDetailsInfo.getRoomGroups().size() != 0
				&& m_hotelDetailsInfo.getRoomGroups().size()
						- m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
			for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo
					.getRoomGroups().size(); i++) {
				int roomtype = m_hotelDetailsInfo.getRoomGroups().get(i)
						.getRoomInfo().getRoomType();
				// 多日包房或钟点房
				if (roomtype > 0) {
					tmpCount++;
				}
			}
			m_hotelDetailsInfo.setSpecialRoomGroupCount(tmpCount);
			if (tmpCount > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 计算特殊房型在房间列表中的起始位置，特殊房型位于列表末尾。
	 */
	private int getSpecailRoomGroupStartPosition() {
		// Special groups sit at the end of the list; 10 groups with 3 special start at 7.
		return m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount();
	}

	/**
	 * 获得 酒店没有房间 的列表适配器
	 */
	private android.widget.SimpleAdapter getUnsignedHotelRoomListAdapter() {
		// One empty map makes the adapter report exactly one row, and getView inflates the
		// placeholder layout without binding data.
		ArrayList<HashMap<String, Object>> roomsData;
		roomsData = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> tmp = new HashMap<String, Object>();
		roomsData.add(tmp);

		return new android.widget.SimpleAdapter(
				(BaseVolleyActivity) getActivity(), roomsData,
				R.layout.hotel_detail_empty_roomitem, null, null) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.hotel_detail_empty_roomitem, parent,
							false);
				}

				return convertView;
			}

		};
	}

	
	@Override
	public void onClick(View v) {
		// Taps while the window is locked are ignored.
		if (!isWindowLocked()) {
			switch (v.getId()) {
			case R.id.common_head_back:
				back();
				break;
			case R.id.hotel_unsigned_phone:
				if (!IConfig.getAutoTestOn()) {
					try {
						HotelUtils.callServerPhone(getActivity(),
								m_hotelDetailsInfo.getPhone());
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
				}
				break;
			case R.id.hotel_tequan_close_btn:
				clickProcessOfTeQuanCloseBtn();
				break;
			case R.id.hotel_details_tequan_check:
				// Red packets go to the status request (tag 16); missing bargain text is fetched
				// with its popup opened afterwards; otherwise the privilege popup opens at once.
				if (isHasSingleHongBao) {
					requestHongbaoStatus();
				} else if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(true);
				} else {
					showHongbaoPopWindow();
				}
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			case R.id.hotel_detail_save: {
				if (!isShowLoading) {
					// Logged-out users go to login first; the login is started on the activity
					// with code 1. Logged-in users delete or add the favorite, and the tag 1
					// response flips hasSave.
					if (!User.getInstance().isLogin()) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						getActivity().startActivityForResult(intent, 1);
						HotelLastPagePreferencesUtils
								.removeLastPageAndData(getActivity());
					} else {
						if (m_hotelDetailsInfo != null) {
							if (hasSave) {
								try {
									JSONObject obj = JSONInterfaceManager
											.buildPublicJSONV3();
									obj.put("CardNo", User.getInstance()
											.getCardNo());
									obj.put("HotelId",
											m_hotelDetailsInfo.getHotelId());
									RequestOption req = new RequestOption();
									req.setJsonParam(obj);
									req.setTag(1);
									requestHttp(req,
											HotelAPI.deleteHotelFavorite,
											StringResponse.class, false);
								} catch (Exception e) {
									LogWriter.sendCrashLogToServer(e, 0);
								}
							} else {
								// 添加酒店收藏
								JSONObject postParam = JSONInterfaceManager
										.buildPublicJSONV3();
								try {
									postParam.put("CardNo", User
											.getInstance().getCardNo());
									postParam.put("HotelId",
											m_hotelDetailsInfo.getHotelId());
									// City id and name come from the request parameters when set,
									// else from the response.
									if (StringUtils
											.isNotEmpty(m_requestParams.CityID)) {
										postParam.put("CityId",
												m_requestParams.CityID);
									} else {
										postParam.put("CityId",
												m_hotelDetailsInfo.getCityId());
									}
									postParam.put("HotelName",
											m_hotelDetailsInfo.getHotelName());
									postParam.put("StarLevel",
											m_hotelDetailsInfo.getStar());
									if (StringUtils
											.isNotEmpty(m_requestParams.CityName)) {
										postParam.put("HotelCityName",
												m_requestParams.CityName);
									} else {
										postParam
												.put("HotelCityName",
														m_hotelDetailsInfo
																.getCityName());
									}

									String currentCityName = BDLocationManager
											.getInstance().getElongCityName();
									postParam.put("UserCityName",
											currentCityName);
								} catch (JSONException e) {
									LogWriter.logException("HotelDetailsFragmentNormal", "", e);
								}
								RequestOption req = new RequestOption();
								req.setJsonParam(postParam);
								req.setTag(1);
								requestHttp(req, HotelAPI.addHotelFavorite,
										StringResponse.class, false);
								HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
										"mycollection", "hid",
										m_requestParams.HotelId);
								InfoEvent event = new InfoEvent();
								event.put("hid", m_requestParams.HotelId);
								MVTTools.recordInfoEvent("hotelDetailPage",
										"mycollection", event);
							}
						}
					}
				}
				break;
			}
			case R.id.hotel_details_share_trigger: {
					if (!isShowLoading) {
						// The share link carries the hotel id when details exist, else a download
						// link; shareHotelToOthers ignores taps while a sheet is opening.
						shareTitle = getResources().getString(
								R.string.share_hotel_content_default);
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://download.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare",
								"hid", m_requestParams.HotelId);
						
						InfoEvent event = new InfoEvent();
						event.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", event);
					}
					break;
				}
			case R.id.hotel_history:
				Intent historyIntent = new Intent(getActivity(),
						HotelHistoryListActivity.class);
				historyIntent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
				historyIntent.putExtra("checkindate",
						m_requestParams.CheckInDate.getTime());
				historyIntent.putExtra("checkoutdate",
						m_requestParams.CheckOutDate.getTime());
				historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID,
						m_requestParams.getSearchTraceID());
				getActivity().startActivity(historyIntent);

				MVTTools.recordClickEvent("hotelDetailPage",
						"onelastglance");
				// The tracking source is switched before leaving for the history list.
				MVTTools.setIF("13024");
				break;
			case R.id.hotel_details_bottom_filter:
			case R.id.hotel_details_btn_filter:
				popHotelDetailsFilter();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
				
			case R.id.hotel_list_extra_return:
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				ArrayList<String> desList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
				// The popup needs at least two description strings, a title and a text; its button
				// shows only for tip type 1.
				if (desList != null && desList.size() > 1) {
					vipPopupWindow.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipRefresh() {
									productRequest();
								}

								@Override
								public void onVipDismiss() {
									if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 2) {
										mHotelExtraEntranceIv.setVisibility(View.GONE);
									} else {
										mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onReqExtraReturn() {
									// Logged-out users log in with code 8, which onActivityResult
									// answers by requesting the coupon; logged-in users request it
									// at once.
									if (!User.getInstance().isLogin()) {
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										startActivityForResult(intent, 8);
										HotelLastPagePreferencesUtils.removeLastPageAndData((BaseVolleyActivity) getActivity());
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									MVTTools.recordClickEvent("hotelListPage", "getpromotion");
								}
							})
							.displayHotelExtra();
				}
				// Any tap clears the auto-open flag, so showHotelExtradiscountEntrance does not
				// open the popup again.
				HotelConstants.hasShowHotelExtraAuto = false;
				MVTTools.recordClickEvent("hotelDetailPage", "promotionLiMao");
				break;

			
			case R.id.hotel_details_sheshi_guide_btn:
				layoutSheshiGuide.setVisibility(View.GONE);
				break;
			case R.id.hotel_details_location:
			case R.id.img_details_map:
			case R.id.hotel_detail_address_ll:
			case R.id.hotel_detail_address:
			case R.id.hotel_details_hotel_distance:
			case R.id.hotel_details_hotel_map: {
				openHotelMapView();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
						"hotellocation", "hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event);
				break;
			}
			case R.id.hotel_new_coustomer_close_btn:
				clickProcessOfNewCousTomerCloseBtn();
				break;
			case R.id.hotel_new_coustomer_login:
				if (isZhiwang) {
					MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
				}
				gotoLogin();
				MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
				break;
				
			case R.id.hotel_roomgroup_check_more_room_back:
				// Toggles the collapse state and redraws the room list; the text for the other
				// state is shown in each branch.
				if (m_roomsAdapter != null) {
					if (isRoomExpand) {
						txtCheckMoreRoomShouQi.setVisibility(View.GONE);
						txtCheckMoreRoom.setVisibility(View.VISIBLE);
						isRoomExpand = false;
						m_roomsAdapter.setIsRoomExpand(isRoomExpand);
						m_roomsAdapter.notifyDataSetChanged();
					} else {
						isRoomExpand = true;
						txtCheckMoreRoomShouQi.setVisibility(View.VISIBLE);
						txtCheckMoreRoom.setVisibility(View.GONE);
						m_roomsAdapter.setIsRoomExpand(isRoomExpand);
						m_roomsAdapter.notifyDataSetChanged();
					}
				}
				break;
			case R.id.hotel_details_header_travel_notes: {
				if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getArticleData() != null) {
					ArticleData data = m_hotelDetailsInfo.getArticleData();
					if (data.getDataCount() > 0 && HotelUtils.isNotEmpty(data.getLink())) {
						Intent travelNotesIntent = new Intent(
								getActivity(),
								WebViewActivity.class);
						travelNotesIntent.putExtra("url", data.getLink());
						travelNotesIntent.putExtra("isShare", true);
						getActivity().startActivity(travelNotesIntent);
					}
					MVTTools.recordClickEvent("hotelDetailPage", "youji");
				}
				break;
			}
			case R.id.hotel_detail_facilities_sale: {
				Toast toast = Toast.makeText(getActivity(),
						"功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			}
			case R.id.hotelinfo_policy_more_name:
				gotoHotelDetailKindlyReminderActivity();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			case R.id.hotel_details_hotsale_title:
			// The nearby list opens as an RN page when its switch is on and RN is available,
			// otherwise as the native list with fixed trace ids.
			case R.id.new_hotel_detail_nealy_hotel: {
				saveIFDefault();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
						"hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent events = new InfoEvent();
				events.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", events);

				if (isRN_nearbyList && HotelUtils.isRNAvailable()) {
					gotoNearByListRN();
				} else {
					Intent intentToNearByList = new Intent(getActivity(),
							NewHotelDetailsNearByListActivity.class);
					intentToNearByList.putExtra("HotelDetailsNearByParam",
							m_requestParams);
					intentToNearByList.putExtra("nearbyHotelNum",
							m_hotelDetailsInfo.getNearbyHotelNum());
					intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
					intentToNearByList.putExtra(AppConstants.SEARCH_FROM_ID,
							HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
					intentToNearByList.putExtra(AppConstants.SEARCH_HUODONG_ID,
							HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
					getActivity().startActivity(intentToNearByList);
				}
				break;
			}
			case R.id.hotel_renqi_ranking_banner:
				gotoRenqiRankingList();
				break;
			case R.id.hotel_details_checkin_checkout_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				// The picker offers a 90-day range from now and returns with code 3; the check-out
				// trigger below also sets pickerFromCheckout.
				paramDateModel.dateRange = 90;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
						"hid", m_hotelDetailsInfo.getHotelId());
				InfoEvent event3 = new InfoEvent();
				event3.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "time", event3);
				break;

			}
			

			
			case R.id.hotel_details_checkin_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				paramDateModel.dateRange = 90;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
						"hid", m_hotelDetailsInfo.getHotelId());
				break;

			}
			case R.id.hotel_details_checkout_trigger: {
				Bundle bundle = new Bundle();

				HotelDatepickerParam paramDateModel = new HotelDatepickerParam();
				paramDateModel.checkInDate = m_requestParams.CheckInDate;
				paramDateModel.checkOutDate = m_requestParams.CheckOutDate;
				paramDateModel.startDate = DateTimeUtils.getCurrentDateTime();
				paramDateModel.dateRange = 90;
				paramDateModel.pickerFromCheckout = true;
				bundle.putSerializable(
						"HotelDatepickerParam",
						paramDateModel);
				((PluginBaseActivity) getActivity())
						.myStartActivityNoAnimForResult(
								HotelDatePickerNewActivity.class, bundle,
								3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate",
						"hid", m_hotelDetailsInfo.getHotelId());
				break;
			}
			
			case R.id.hotel_zhushuyouhui_close_btn: {
				clickProcessOfZhuanShuYouHuiCloseBtn();
				break;
			}
			case R.id.hotel_single_hongbao_close_btn: {
				clickProcessOfSingHongBao();
				break;
			}
			case R.id.hotel_single_hongbao_get: {
				requestHongbaoStatus();
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			}
			case R.id.hotel_dandan_youjiang_close_btn: {
				clickProcessOfDanDanYouJiangCloseBtn();
				break;
			}
			case R.id.hotel_dandan_youjiang_check: {
				//统计这个弹框的点击查看事件
				MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
				showHongbaoPopWindow();
				break;
			}
			case R.id.hotel_kanjia_wuzhe_close_btn: {
				clickProcessOfKanJiaCloseBtn();
				break;
			}
			case R.id.hotel_kanjia_wuzhe_check: {
				if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(true);
				} else {
					showHongbaoPopWindow();
				}	
				MVTTools.recordClickEvent("hotelDetailPage", "check");
				break;
			}
			case R.id.hotel_xinyongzhu_btn:
				if(m_hotelDetailsInfo != null && m_hotelDetailsInfo.getCreditFlashLiveIns() != null){
					// The credit channel id picks which apply URL to request; other channels do
					// nothing.
					String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
					if(type.equals("dumiao_dumiaopay")){
						MVTTools.recordClickEvent("hotelDetailPage", "opendumiao");
						requestTrustApplyUrl();
					}else if(type.equals("ious_iouspay")){
						MVTTools.recordClickEvent("hotelDetailPage", "opennaquhua");
						requestNaQvHuaUrl();
					}
				}
				break;
			case R.id.hotel_xinyongzhu_close_btn:
				clickProcessOfXinYongzhu();
				break;
			default:
				break;
			}
		}
	}
	/** 新用户 */
	private void clickProcessOfNewCousTomerCloseBtn() {
		// Each close handler hides its banner and the divider and stores the close time, which
		// keeps the banner hidden for a day; key 2 is used here, key 1 for the privilege banners.
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}
	
	/**信用住 */
	private void clickProcessOfXinYongzhu() {
		layoutXinYongZhu.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

    private void clickProcessOfSingHongBao() {
        isHasSingleHongBao = false;
        singleHonbao.setVisibility(View.GONE);
        isCanShowTeQuanBanner = false;
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfZhuanShuYouHuiCloseBtn() {
        isHasZhuanShuYouHui = false;
        hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
        isCanShowTeQuanBanner = false;
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfDanDanYouJiangCloseBtn() {
        isCanShowTeQuanBanner = false;
        isShowDanDanYouJiang = false;
        layoutDanDanYouJiang.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfKanJiaCloseBtn() {
        isShowKanJiaWuZhe = false;
        isCanShowTeQuanBanner = false;
        layoutKanJiaWuZhe.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void setCloseBtnClickTime(long time, int loginOrNot) {
        // commit writes synchronously, so the time is stored before init of another page reads it;
        // -1 clears the stored close.
        SharedPreferences mPref = getActivity().getApplicationContext()
                .getSharedPreferences("hotel_details_tequan_close", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPref.edit();

        if (1 == loginOrNot) {
            mEditor.putLong("close_time_login", time);
        } else {
            mEditor.putLong("close_time_unlogin", time);
        }

        mEditor.commit();
    }

    private void clickProcessOfTeQuanCloseBtn() {
        layoutTeQuan.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);
        if (listTeQuanEntity != null) {
            listTeQuanEntity.clear();
        }
        isCanShowTeQuanBanner = false;

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    // 跳转到设施服务详情
    private void gotoSheShiDetails() {
        // The event marks page 0 for the RN facilities page and page 1 for the native one.
        if (isRN && HotelUtils.isRNAvailable()) {
            InfoEvent event = new InfoEvent();
            event.put("page", "0");
            MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
            gotoFacilitiesRN(1);
        } else {
            InfoEvent event = new InfoEvent();
            event.put("page", "1");
            MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
            go2FacilitiesAndKitsinfoActivity(1);
        }
    }

    private void gotoJinNangDetails() {
        // Type 0 opens the kits page, type 1 the facilities page, in either the RN or the native
        // form.
        if (isRN && HotelUtils.isRNAvailable()) {
            gotoFacilitiesRN(0);
        } else {
            go2FacilitiesAndKitsinfoActivity(0);
        }
    }

    // 跳转到原生的设施服务或锦囊详情页
    private void go2FacilitiesAndKitsinfoActivity(int type) {
        Intent intent = new Intent(getActivity(), HotelFacilitiesAndKitsinfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isHasJinNang", isHasJinNang);
        intent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
        intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
        // 是否有空房 0有房 1满房 2暂无价格 3实时查询，没有返回数据
        int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2 : getRoomListIsFull();
        intent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
        intent.putExtra("isCollect", hasSave);

        intent.putExtra("cityId", m_requestParams.CityID);
        intent.putExtra("cityName", m_requestParams.CityName);
        intent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
        String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate());
        intent.putExtra("checkInDate", checkInDate);
        String checkOutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate());
        intent.putExtra("checkOutDate", checkOutDate);

        intent.putExtra("isHasJinNang", isHasJinNang);
        intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());

        // 开业、装修时间大于0才显示
        long openTime = m_hotelDetailsInfo.getOpenDate();
        if (openTime > 0) {
            // The full year-and-month text is sent only for positive times that do not format to
            // the epoch year.
            String openTimeString = openDecorateDate.format(new Date(openTime));
            if (StringUtils.isNotEmpty(openTimeString) && !openTimeString.contains("1970")) {
                intent.putExtra("openDate", openTimeString);
            }
        }
        // 开业、装修时间大于0才显示
        long decorateTime = m_hotelDetailsInfo.getDecorateDate();
        if (decorateTime > 0) {
            String decorateTimeString = openDecorateDate.format(new Date(decorateTime));
            if (StringUtils.isNotEmpty(decorateTimeString) && !decorateTimeString.contains("1970")) {
                intent.putExtra("decorateDate", decorateTimeString);
            }
        }
        // 是否是会员
        if (User.getInstance().isLogin()) {
            intent.putExtra("cardNo", String.valueOf(User.getInstance().getCardNo()));
        } else {
            intent.putExtra("cardNo", "0");
        }

        intent.putExtra("HotelInfoRequestParam", m_requestParams);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfo);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        intent.putExtra("isFromHotelDetail", true);

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);

        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);

        getActivity().startActivityForResult(intent, HotelDetailsActivity.ACTIVITY_TO_FACILITIES_AND_KITSINFO);
    }

    // 跳转到RN版的设施服务或者锦囊
    private void gotoFacilitiesRN(int type) {
        long startMills = System.currentTimeMillis();
        // RN pages take only strings, so every value is converted before being put in the map.
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("type", String.valueOf(type));
        mParams.put("isHasJinNang", String.valueOf(isHasJinNang));
        mParams.put("hotelId", m_hotelDetailsInfo.getHotelId());
        mParams.put("hotelName", m_hotelDetailsInfo.getHotelName());
        mParams.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
        // The kits page (type 0) sends the fixed jinnang entrance and activity ids. The
        // facilities page passes on the ids this page was opened with.
        if (0 == type) {
            mParams.put(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
                    .getStrEntraceId());
            mParams.put(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
                    .getStrActivityId());
        } else {
            mParams.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);

            mParams.put(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        }

        // 是否有空房 0有房 1满房 2暂无价格 3实时查询，没有返回数据
        int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2 : getRoomListIsFull();
        mParams.put("hotelFullOrUnsign", String.valueOf(hotelFullOrUnsign));
        if (hasSave) {
            mParams.put("isCollected", "1");
        }
        mParams.put("cityId", m_requestParams.CityID);
        mParams.put("cityName", m_requestParams.CityName);
        mParams.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));
        String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate());
        mParams.put("checkInDate", checkInDate);
        String checkOutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate());
        mParams.put("checkOutDate", checkOutDate);
        mParams.put("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
        // 开业、装修时间大于0才显示
        long openTime = m_hotelDetailsInfo.getOpenDate();
        if (openTime > 0) {
            String openTimeString = openDecorateDate.format(new Date(openTime));
            if (StringUtils.isNotEmpty(openTimeString) && !openTimeString.contains("1970")) {
                mParams.put("openDate", openTimeString);
            }
        }
        // 开业、装修时间大于0才显示
        long decorateTime = m_hotelDetailsInfo.getDecorateDate();
        if (decorateTime > 0) {
            String decorateTimeString = openDecorateDate.format(new Date(decorateTime));
            if (StringUtils.isNotEmpty(decorateTimeString) && !decorateTimeString.contains("1970")) {
                mParams.put("decorateDate", decorateTimeString);
            }
        }
        // 是否是会员
        if (User.getInstance().isLogin()) {
            mParams.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
        } else {
            mParams.put("cardNo", "0");
        }

        // Adds the map API key from the application's manifest meta-data; a missing package only
        // prints the stack trace and the key is left out.
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(
                    getActivity().getPackageName(), PackageManager.GET_META_DATA);
            String apiKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
            mParams.put("key", apiKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The start time is a long, so its JSON form is just its digits.
        mParams.put("startTime", JSON.toJSONString(startMills));

        // 获取状态栏高度
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        mParams.put("statusBarHeight", String.valueOf(statusBarHeight));
        mParams.put("overallScreenHeight", String.valueOf(getHasVirtualKey()));
        RNBusinessConfigUtils.toRN(getActivity(), "hotel",
                "facilities", mParams);
    }

    // 通过反射调用getRealMetrics获取屏幕真实高度（含虚拟按键）
    private int getHasVirtualKey() {
        // Calls Display.getRealMetrics by reflection to get the full screen height in pixels
        // including virtual keys; any failure returns 0.
        int dpi = 0;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 根据RN开关配置结果，设置对应页面是否走RN
     */
    private void processRNContent(JSONObject result, int method) {
        try {
            // Only a first content entry equal to 1 turns a switch on: method 19 enables the RN
            // facilities page and 22 the RN nearby list; other answers leave them off.
            JSONArray contentList = result.getJSONArray("contentList");
            if (contentList != null && contentList.size() >= 1) {
                JSONObject contentbean = contentList.getJSONObject(0);
                if (contentbean.getString("content").equals("1")) {
                    switch (method) {
                        case 19:
                            isRN = true;
                            break;
                        case 22:
                            isRN_nearbyList = true;
                            break;

                        default:
                            break;
                    }
                }
            }

        } catch (Exception e) {
            LogWriter.logException("HotelDetailsFragmentNormal", "", e);
        }
    }

    /**
     * 有房或者满房的条件
     */
    private int getRoomListIsFull() {
        // Returns 0 when any group is available, 1 when all groups are unavailable, and 3 when
        // there are no groups; unsigned hotels get 2 from the callers instead.
        List<RoomGroup> roomGroupList = m_hotelDetailsInfo.getRoomGroups();

        if (roomGroupList != null && roomGroupList.size() > 0) {
            boolean isFull = true;
            for (int i = 0; i < roomGroupList.size(); i++) {
                RoomGroup roomGroupItem = roomGroupList.get(i);
                if (roomGroupItem.getAvailable()) {
                    isFull = false;
                    break;
                }
            }
            return isFull ? 1 : 0;
        } else {
            return 3;
        }
    }

    /**
     * 获取最低房价
     */
    private String getRoomLowestPrice(int type) {
        String price = "";
        double nPrice = 0D;
        List<RoomGroup> roomList = m_hotelDetailsInfo.getRoomGroups();

        if (roomList != null && roomList.size() > 0) {
            if (type == 2 || type == 3) {
                price = "暂无报价";
            } else {

                if (type == 1) {
                    double lPrice = 0D;
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomGroup g = roomList.get(i);
                        if (nPrice == 0D) {
                            if (isShowSubCouponPrice) {
                                nPrice = g.getShowMinAveragePriceSub();
                            } else {
                                nPrice = g.getMinAveragePriceRmb();
                            }

                        } else {
                            if (isShowSubCouponPrice) {
                                lPrice = g.getShowMinAveragePriceSub();
                            } else {
                                lPrice = g.getMinAveragePriceRmb();
                            }
                            if (lPrice < nPrice) {
                                nPrice = lPrice;
                            }
                        }
                    }
                } else {
                    double lPrice = 0D;
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomGroup g = roomList.get(i);

                        if (g.getAvailable()) {
                            if (nPrice == 0D) {
                                if (isShowSubCouponPrice) {
                                    nPrice = g.getShowMinAveragePriceSub();
                                } else {
                                    nPrice = g.getMinAveragePriceRmb();
                                }
                            } else {
                                if (isShowSubCouponPrice) {
                                    lPrice = g.getShowMinAveragePriceSub();
                                } else {
                                    lPrice = g.getMinAveragePriceRmb();
                                }
                                if (lPrice < nPrice) {
                                    nPrice = lPrice;
                                }
                            }
                        }

                    }
                }

                price = Math.round(nPrice) + "";
            }
        } else {
            price = "0";
        }
        return price;
    }

    private void gotoWriteComment() {
        Intent intent;
        try {
            intent = Mantis.getPluginIntent(getActivity(), ActivityConfig.MyElongHotelCommentFillinActivity
                    .getPackageName(), ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
            JSONObject obj = new JSONObject();
            obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
            obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
            obj.put("isAttachOrder", true);
            intent.putExtra("isHasDraft", false);
            intent.putExtra("commentData", obj.toJSONString());
            getActivity().startActivity(intent);
            HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("HotelDetailsFragmentNormal", "", e);
        }

    }

    private void gotoHotelDetailKindlyReminderActivity() {
        Intent intent = new Intent(getActivity(), HotelDetailKindlyReminderActivity.class);
        intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
        getActivity().startActivity(intent);
    }

    private void onHitReminderMore() {
        if (!isHitMore) {
            isHitMore = true;
            hotelinfo_policy_more_text.setText("收起");
            hotelinfo_policy_more_image.setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
        } else {
            isHitMore = false;
            hotelinfo_policy_more_text.setText("查看更多");
            hotelinfo_policy_more_image.setBackgroundResource(R.drawable.customer_service_hint_arrow);
        }
        policyAdapter.notifyDataSetChanged();
    }

    public void setFilterData() {
        // Without a type-1100 room-type filter both filter entries hide; otherwise showFilterIcon
        // decides which entry shows.
        if (fastFilterInsRoomtypeFilter == null) {
            bottomFilter.setVisibility(View.GONE);
            bottomFilterRedFlag.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);

        } else {
            if (1100 != fastFilterInsRoomtypeFilter.getTypeId()) {
                bottomFilter.setVisibility(View.GONE);
                bottomFilterRedFlag.setVisibility(View.GONE);
                layoutFastFilterBack.setVisibility(View.GONE);
            } else {
                showFilterIcon();
            }
        }

    }

    private void popHotelDetailsFilter() {
        // A new window is built on every tap with the shared filter list; confirming reloads
        // products, and closing only updates the icons.
        if (getActivity().isFinishing()) {
            return;
        }
        filterWindow = new NewHotelDetailsFilterWindow(getActivity(), getActivity());

        filterWindow.setData(selectedRoomtypeFilterlist, fastFilterInsRoomtypeFilter);
        filterWindow.setIsShowFilterIcon();

        filterWindow.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {
            @Override
            public void onFilterConfirmListen() {
                sendMVTFilterInfoEvent(selectedRoomtypeFilterlist);
                showFilterIcon();
                productRequest();
            }

            @Override
            public void onWindowDissMissListen() {
                showFilterIcon();
            }
        });

    }

    private void showSelectedFilterTag() {
        // Horizontal margins are 10 percent of the screen width each, so a 1080 px screen gives
        // 108 px on both sides.
        filterFlowLayout.setMaxShowlines(100);

        filterFlowLayout.setActualLines(1);
        filterFlowLayout.setGravity(0);
        int screenWidth = HotelUtils.getScreenWidth();

        double leftRightMargin = screenWidth * 0.1;
        int margin = (int) leftRightMargin;

        int top = (int) getResources().getDimension(R.dimen.hotel_check_flow_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = top;
        filterFlowLayout.setLayoutParams(params);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, getActivity());
        filterFlowLayout.setAdapter(selectedFilterTagAdapter);
        filterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Removing a tag edits the shared filter list directly and reloads products with
                // the remaining filters.
                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

    private void showFastSelectedFilterTag() {
        fastFilterFlowLayout.setMaxShowlines(100);
        fastFilterFlowLayout.setActualLines(1);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, getActivity());
        fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
        fastFilterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

    private void sendMVTFilterInfoEvent(List<FastFilterIns> selectedRoomtypeFilterlist) {
        // Records the chosen filters only when at least one is selected.
        if (selectedRoomtypeFilterlist == null || selectedRoomtypeFilterlist.isEmpty()) {
            return;
        }
        InfoEvent event = HotelFilterUtils.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
        event.put("hid", m_hotelDetailsInfo.getHotelId());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", event);
    }

    private void sendMVTRoomsInfoEvent(HotelDetailsResponse hotelDetailsInfo) {
        if (hotelDetailsInfo == null || hotelDetailsInfo.getRoomGroups() == null || hotelDetailsInfo.getRoomGroups().size() < 1) {
            return;
        }
        // Records every room group with id, name, shown price, both price forms and its 1-based
        // position.
        InfoEvent event = new InfoEvent();
        event.put("hid", m_hotelDetailsInfo.getHotelId());
        event.put("ocit", m_submitParams.ArriveDate);
        event.put("ocot", m_submitParams.LeaveDate);
        List<RoomGroup> roomList = hotelDetailsInfo.getRoomGroups();
        JSONArray mvtRoomList = new JSONArray();
        int j = roomList.size();
        JSONObject mvtRoomInfo;
        RoomGroup room;
        for (int i = 0; i < j; i++) {
            room = roomList.get(i);
            mvtRoomInfo = new JSONObject();
            mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId());
            mvtRoomInfo.put("rnm", room.getRoomInfo().getName());
            mvtRoomInfo.put("rpri", hotelDetailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal() : room.getMinAveragePriceRmb());
            mvtRoomInfo.put("rpriceqianhou", hotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
            mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
            mvtRoomInfo.put("rnumber", i + 1);
            mvtRoomInfo.put("rdescribe", HotelUtils.getRoomShowInfo(room.getRoomInfo().getNeedShowRoomInfos()));
            mvtRoomList.add(mvtRoomInfo);
        }
        event.put("ext", mvtRoomList.toJSONString());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", event);
    }

    private void showFilterIcon() {
        // A room-type filter without sub items hides both filter entries. With exposed quick
        // filters the quick-filter row shows instead of the bottom entry; any selected filter
        // shows the red dot and may show the selected tags.
        if (fastFilterInsRoomtypeFilter == null || fastFilterInsRoomtypeFilter.getSubFastFilterIns() == null || fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() <= 0) {
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);
            return;
        }
        if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.VISIBLE);
        } else {
            bottomFilter.setVisibility(View.VISIBLE);
            layoutFastFilterBack.setVisibility(View.GONE);
        }
        if (selectedRoomtypeFilterlist == null || selectedRoomtypeFilterlist.size() <= 0) {
            bottomFilterRedFlag.setVisibility(View.GONE);
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            btnFilterRedPoint.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
            }
        } else {
            bottomFilterRedFlag.setVisibility(View.GONE);
            btnFilterRedPoint.setVisibility(View.VISIBLE);
            setShowFastFilter();
        }
    }

    private void setShowFastFilter() {
        // Selected tags appear above the list only for preset products without the collapse row;
        // otherwise the top divider returns when there are no groups.
        if (m_hotelDetailsInfo.isExistPreProducts() && !m_hotelDetailsInfo.isIdentifySign()) {
            layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
            showFastSelectedFilterTag();
        } else {
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回
     */
    public void back() {
        // Records the back events, then shows the exclusive-offer dialog first when requested,
        // leaving after it is confirmed.
        if (m_requestParams != null) {
            InfoEvent event = new InfoEvent();
            event.put("hid", m_requestParams.HotelId);
            MVTTools.recordInfoEvent("hotelDetailPage", "back", event);
            MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
        }
        if (isShowZhuanShuYouHuiTipPop) {
            DialogUtils.showConfirmDialog(getActivity(), null, strZhuanShuYouHuiTips, R.string.hotel_fillin_iknow_noi, 0, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    backProcess();
                }
            });
        } else {
            backProcess();
        }
    }

    private void backProcess() {
        // Returns the current dates, and for logged-in users outside the recommend flow the first
        // exclusive hotel with its tips, so the previous page can show them.
        Intent intent = new Intent();
        HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
        valueToSearch.checkInDate = m_requestParams.CheckInDate;
        valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
        valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
        valueToSearch.dateRange = 90;
        valueToSearch.currentCityType = 0;
        intent.putExtra("HotelDatepickerParam", valueToSearch);
        if (!isFromShowRecommend && User.getInstance().isLogin() && m_hotelDetailsInfo != null
                && m_hotelDetailsInfo.getExclusiveBHotels() != null
                && m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
            intent.putExtra("isHasRecommendData", true);
            intent.putExtra("highestExclusiveTips", m_hotelDetailsInfo.getHighestExclusiveTips());
            intent.putExtra("exclusiveTips", m_hotelDetailsInfo.getExclusiveTips());
            intent.putExtra("recommendSize", m_hotelDetailsInfo.getExclusiveBHotelCount());
            intent.putExtra("recommendHotelData", (Serializable) m_hotelDetailsInfo.getExclusiveBHotels().get(0));
            intent.putExtra("youHuiPrice", m_hotelDetailsInfo.getHighestExclusiveDiscount());
            intent.putExtra("IsShowSubCouponPrice", m_hotelDetailsInfo.isShowSubCouponPrice());
        }

        // Restores the tracking source saved when the nearby list was opened.
        restoreIFDefault();
        if (m_hotelDetailsInfo != null) {
            intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
        }

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        if (parentActivityListener != null) {
            parentActivityListener.back();
        }
    }

    private void openHotelMapView() {
        Intent mIntent;
        int hotelDetailState;
        // The map page receives 2 for an unsigned hotel, otherwise getRoomListIsFull's code, and
        // uses the new map page when it is available.
        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            hotelDetailState = 2;
        } else {
            hotelDetailState = getRoomListIsFull();
        }
        if (com.velralio.hotel.utils.HotelUtils.isNewHotelDetailMapAvailable()) {
            mIntent = new Intent(getActivity(), NewHotelDetailsMapActivity.class);
        } else {
            mIntent = new Intent(getActivity(), HotelDetailsMapActivity.class);
        }
        mIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);// 传递酒店详情数据
        mIntent.putExtra("hotelfilterinfo_area", areaInfo);// 传递区域数据
        mIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);// 酒店列表是否由定位搜索
        mIntent.putExtra("hotelFullOrUnsign", hotelDetailState);
        mIntent.putExtra("isFromWhere", 1);// 1:从酒店详情页面进入
        getActivity().startActivityForResult(mIntent, HotelDetailsActivity.ACTIVITY_TO_MAP_FOR_YU_DING);
        getActivity().overridePendingTransition(0, 0);
    }

    private void shareHotelToOthers(String shareTitle, String shareLink) {
        MVTTools.recordShowEvent("hotelDetailSharePage");
        // isStartPop blocks repeat taps until message 1 clears it 500 ms later; the share sheet
        // opens only when name and address exist, and eShare is built once and reused.
        if (m_hotelDetailsInfo != null && !isStartPop) {
            isStartPop = true;
            String hotelName = m_hotelDetailsInfo.getHotelName();
            String address = m_hotelDetailsInfo.getAddress();
            if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(address)) {
                String shareContent = getShareDesc();
                try {
                    if (eShare == null) {
                        eShare = new ElongShare(getActivity());
                        eShare.setNeedShareDiffContent(true);
                        eShare.setNewFriendSession(true);
                        eShare.setNeedShowQQShare(true);
                        eShare.setNeedCopyShare(true);
                        eShare.setMVTCountlyPage("hotelDetailSharePage");
                        eShare.setShareWithMapi(true);
                        eShare.setShareListner(this);
                    } else {
                        eShare.setShareWithMapi(true);
                    }
                    eShare.share(getActivity(), null, shareContent);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsFragmentNormal", "", e);
                }
            }
            handler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    private void processRequestShareContent(JSONObject result) {
        try {
            // A parsed template set marks the share content as fetched so message 88 does not
            // request it again.
            shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
            if (shareInfo != null) {
                isAskedShareContent = true;
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
        }
    }

    private void reqShareContent(boolean bool) {
        // Sends the hotel, city, address, score, lowest price and stay dates with tag 28; the
        // answer is stored by processRequestShareContent.
        if (m_hotelDetailsInfo != null) {
            HotelRequestShareParam shareRequest = new HotelRequestShareParam();
            shareRequest.setPageSource(2);
            shareRequest.setHotelId(m_hotelDetailsInfo.getHotelId());
            shareRequest.setAppName("示例应用");
            shareRequest.setHotelName(m_hotelDetailsInfo.getHotelName());
            shareRequest.setCityName(m_hotelDetailsInfo.getCityName());
            shareRequest.setHotelAddress(m_hotelDetailsInfo.getAddress());
            shareRequest.setCommentScore(m_hotelDetailsInfo.getCommentScore());
            shareRequest.setMinPriceSubCoupon(ElongShare.getHotelMinAveragePriceRmb(m_hotelDetailsInfo));
            shareRequest.setCheckInDate(com.velralio.hotel.utils.HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckInDate()));
            shareRequest.setCheckOutDate(com.velralio.hotel.utils.HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckOutDate()));
            RequestOption req = new RequestOption();
            req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
            req.setTag(28);
            requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, bool);
        }
    }

    @Override
    public String getShareContent(int type) {
        String result = "";
        if (m_hotelDetailsInfo == null) {
            return result;
        }
        if (1 == type || 3 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            // 从服务端拿到文案
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null,
                        false);
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
                shareUrlText.drawbaleId = R.drawable.shared_icon;
            } else {
                if (AppConstants.isShareWenAn) {
                    shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                            "jdxq");
                } else {
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId()
                            + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            }
            result = JSON.toJSONString(shareUrlText);
        } else if (0 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            // 拿到文案，为null则使用以前的逻辑
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null,
                        true);
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            } else {
                if (AppConstants.isShareWenAn) {
                    shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                            "jdxq");
                } else {
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId()
                            + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            }
            result = JSON.toJSONString(shareUrlText);
        } else if (2 == type || 4 == type) {
            result = HotelShareUtils.getShareContent(shareInfo, type);
        }
        return result;
    }

    /**
     * 获得原有的分享文案
     */
    private String getShareDesc() {
        // The link is the fixed detail link when the share-text switch is on, else shareLink from
        // the last share tap; both end with the same referrer parameter.
        String shareDesc = getString(R.string.hotel_details_share_content) + "【" + m_hotelDetailsInfo.getHotelName() + "】" + m_hotelDetailsInfo.getAddress();
        if (AppConstants.isShareWenAn) {
            shareDesc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
        } else {
            shareDesc += shareLink + "&ref=jdxq";
        }
        return shareDesc;
    }

    /**
     * 分享title：酒店名|评分|最低价（优先可订房型）
     *
     * @return
     */
    private String getShaerTitle() {
        int minPrice = 0, minPrice_manfang = 0;
        for (RoomGroup roomGroup : m_hotelDetailsInfo.getRoomGroups()) {
            if (roomGroup.getAvailable()) {
                if (minPrice == 0) {
                    minPrice = getLowestPrice(roomGroup);
                } else {
                    if (minPrice > getLowestPrice(roomGroup)) {
                        minPrice = getLowestPrice(roomGroup);
                    }
                }

            } else {
                if (minPrice_manfang == 0) {
                    minPrice_manfang = getLowestPrice(roomGroup);
                } else {
                    if (minPrice_manfang > getLowestPrice(roomGroup)) {
                        minPrice_manfang = getLowestPrice(roomGroup);
                    }
                }
            }
        }
        return m_hotelDetailsInfo.getHotelName() + "|"
                + m_hotelDetailsInfo.getCommentScoreString().toString() + "分|"
                + "\u00a5" + ((minPrice != 0) ? minPrice : minPrice_manfang) + "起";
    }

    //返回roomGroup中最低价格
    private int getLowestPrice(RoomGroup roomGroup) {
        int roomPrice;
        if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
            roomPrice = (int) roomGroup
                    .getShowMinAveragePriceSub();
        } else {
            roomPrice = (int) roomGroup
                    .getMinAveragePriceRmb();
        }
        return roomPrice;
    }

    @Override
    public void onValueSelected(int id, Object... values) {
        // Case 0 dials the hotel phone when one exists and the first value converts to 0,
        // otherwise the default number; nothing is dialled while automated tests run.
        switch (id) {
            case 0:// 拨打电话
                String destNum = "4000000000";
                if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone()) && HotelUtils.convertToInt(values[0], 0) == 0) {
                    destNum = m_hotelDetailsInfo.getPhone();
                }
                if (!IConfig.getAutoTestOn()) {
                    try {
                        HotelUtils.callServerPhone(getActivity(), destNum);
                    } catch (Exception e) {
                        LogWriter.logException("HotelDetailsFragmentNormal", "", e);
                    }
                }
                break;
        }
    }

	private ArrayAdapter createCallAdapter() {
		String[] numbers;
		if (m_hotelDetailsInfo == null || StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {// 默认用客服热线
			numbers = new String[] { "示例客服：400-555-0100" };
		} else {
			if (m_requestParams.IsUnsigned) {// 不显示客服电话
				numbers = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
			} else {
				numbers = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(),
						"示例客服：400-555-0100" };
			}
		}
		ArrayAdapter m_callAdapter = new ArrayAdapter(getActivity(),
				R.layout.checklist_item_no_radio, R.id.checklist_item_text,
				numbers);
		return m_callAdapter;
	}

	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		this.isClick = false;
		// Any response ends the click lock. Content that is not a JSON object is logged and the
		// response dropped.
		JSONObject result = null;
		try {
			if (t != null) {
				result = (JSONObject) JSONObject.parse(((StringResponse)t).getContent());
			}
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			return;
		}
		if (result != null) {
			Object tag = request.getRequestOption().getTag();
			// When checkJSONResponseNoDialog returns false, tags 12 and 28 are dropped silently,
			// tag 16 still opens the privilege popup, fetching the bargain text first if needed,
			// and tag 29 opens the popup and continues.
			if (!checkJSONResponseNoDialog(result)
					&& (tag instanceof Integer)) {
				switch ((Integer)tag) {
				case 12: // 周边酒店
				case 28:
					return;
				case 16:
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
						return;
					}
					showHongbaoPopWindow();
					return;
				case 29:
					showHongbaoPopWindow();
					break;
				default:
					break;
				}
			}
			
			if (checkJSONResponse(result) && (tag instanceof Integer)) {
				switch ((Integer)tag) {
				case 1: // 收藏或取消收藏
					// Tag 1 answers both add and delete; hasSave before the answer tells which one
					// it was, and the unsaved icon follows the light or dark set.
					if (result != null) {
						if (!hasSave) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_succeed), true);
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_cancle_succeed), true);
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				case 2: {
					if (result != null) {
						// Tag 2 shows a custom toast with the number of bookings in two days, only
						// when above zero.
						JSONObject OrderPrompt = result
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(OrderPrompt)) {
							int bookInTwoDays = OrderPrompt
									.getIntValue("Number");

							if (bookInTwoDays > 0) {
								View toast_hotel_details = getActivity().getLayoutInflater()
										.inflate(R.layout.hotel_details_new_toast, null);
								Toast toast = new Toast(getActivity());
								toast.setView(toast_hotel_details);

								TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								tv_hotel_details_new_toast
										.setText("两天内共有 " + bookInTwoDays + " 人预订该酒店");
								toast.show();
							}
						}
					}
				}
				break;
				case 3: {
					if (result != null) {							
						// Tag 3 sets the favorite state and icon from IsExist.
						boolean IsExist = result.getBooleanValue("IsExist");
						if (IsExist) {
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
				}
				break;
				case 4: {
					if (result != null) {
						// Tag 4 stops when the hotel is already saved, otherwise adds it.
						boolean IsExist = result.getBooleanValue("IsExist");
						if (IsExist) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_already_hotel), true);
							hasSave = true;
							break;
						}
						addHotel2UserFavorite();
					}
				}
				break;
				case 5:
					try {
						if (result != null) {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();
									if (contentList != null
											&& contentList.size() > 0) {
										// Content for the exclusive-offer position replaces the
										// dialog text; any other content gives a random share
										// title, so with three entries one of indexes 0 to 2 is
										// picked. The share sheet then opens.
										if (contentList.get(0).getPage()
												.equals("HotelDetail")
												&& contentList.get(0)
														.getPositionId()
														.equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contentList
													.get(0).getContent();
										} else {
											Random random = new Random();
											int randomIndex = random
													.nextInt(contentList.size());
											shareTitle = contentList.get(
													randomIndex).getContent();
										}
									} else {
										shareTitle = getResources().getString(
												R.string.share_hotel_content_default);
									}
								}
							}
						}

						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://d.app.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
					break;
				case 6:
					try {
						// Tag 6 keeps the first content string as the full-cut or discount text.
						JSONArray contentList = result.getJSONArray("contentList");
						if (contentList != null && contentList.size() >= 1) {
							JSONObject content = contentList.getJSONObject(0);
							content_fullcut_or_discount = content.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentNormal", "", e);
					}
					break;	
				case 12: // 周边推荐酒店
					// Tag 12 fills the nearby footer: hidden when the server count is zero or no
					// hotels came back, the count shown in brackets when positive.
					hotSaleHotelsResponse = JSON.toJavaObject(result,
							HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
						int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
						if (num == 0) {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
						if (num > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							hotel_details_hotsale_num.setText("(" + num + "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}
						if (hotSaleItems != null && hotSaleItems.size() > 0) {
							hotel_detail_hotsale_grid.setAdapter(new HotSaleAdapter(
									hotSaleItems));
							sendMVTHotSaleInfoEvent(num);							
							sendHotSaleGuangTaoInfoEvent(hotSaleItems);
						} else {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
					} else {
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
			
				case 10:
					HotelUtils.saveAppSwitch(getActivity(), result);
					break;
				case 30: {
					processContentResourceKanJia(result);
				}
				break;
				case 19:
					processRNContent(result, 19);
					break;
				case 22:
					processRNContent(result, 22);
					break;
				case 13: {
					if (result != null) {
						try {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();
									if (contentList != null
											&& contentList.size() > 0
											&& contentList.get(0).getPage()
													.equals("HotelDetail")
											&& contentList.get(0)
													.getPositionId()
													.equals("ZhuanShuHotel")) {
										strZhuanShuYouHuiTips = contentList
												.get(0).getContent();
									}
								}
							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentNormal", "", e);
						}

					}
					break;
				}
				case 14: {
					processHongbaoResult(result);
					break;
				}
				case 15: {
					// Tag 15 marks the red packet at the position stored by requestHongbaoReceive
					// as received.
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				case 16: {
					// Tag 16 lists the activity ids already received; they are moved to the end
					// before the popup opens.
					List<Integer> actList = JSON.parseArray(result.getString("list"), Integer.class);
					sortHongbaoList(actList);
				
					if(StringUtils.isEmpty(strKanJiaWuZheContent)){
						requestContentResourceOfKanJia(true);
					}else{
						showHongbaoPopWindow();
					}
					
				}
				break;
				case 29: {
					showHongbaoPopWindow();
				}
				break;
				case 17: {
					bonusForEnhanceCouponResult(result);
					break;
				}
				case 18: {
					// Tag 18 checks the lottery qualification only when the response has no error.
					if (!result.getBoolean("IsError")) {
						verifyLotteryResult(result);
					}
					break;
				}
				case 20://信用住申请
					// Tags 20 and 23 ask for confirmation first and open the credit web view only
					// when the dialog reports BUTTON_NEGATIVE; the first adds a source parameter
					// to its URL.
					final String readTimeCreditUrl = result
							.getString("apply_url");
					if (!TextUtils.isEmpty(readTimeCreditUrl)) {
						DialogUtils.showConfirmDialog(getActivity(), null,
								R.string.fillin_read_time_text,
								R.string.cancel_order_filter,
								R.string.confirm, true,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											String source = readTimeCreditUrl
													+ "&source=hotelDetail";
											gotoRealTimeCreditWebView(source);
										}
									}

								});
					}
					break;
				case 21://获取信用住信息
					getRealTimeCreditInfo = JSON.parseObject(result.toString(),
							GetRealTimeCreditInfo.class);
					
					// Tag 21 stores the credit status; any status other than 0 hides the credit
					// banner and reloads products.
					if (getRealTimeCreditInfo != null) {
						int status = getRealTimeCreditInfo.getCreditData()
								.getCreditStatus();
						readTimeStatus = status;
						if (status != 0) {
							layoutXinYongZhu.setVisibility(View.GONE);
							productRequest();
						}
					}
					break;
				case 23:
					final String naQvHuaCreditUrl = result.getString("url");
					if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
						DialogUtils.showConfirmDialog(getActivity(), null,
								R.string.fillin_read_time_text,
								R.string.cancel_order_filter, R.string.confirm,
								true, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											String source = naQvHuaCreditUrl;
											gotoNaQvHuaWebView(source);
										}
									}

								});
					}
					break;
				case 24: {
					if (result != null) {
						try {
							boolean succeed = !result.getBooleanValue("IsError");
							if (succeed) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(result,
												ContentResourceResult.class);
								if (resourceResult != null) {
									List<ResourceContent> contentList = resourceResult
											.getContentList();

									// Tag 24 shows the first content entry's text, split into
									// lines, in a centred popup whose image depends on the brand
									// id.
									if (contentList != null
											&& contentList.size() > 0) {
										for (int i = 0; i < contentList.size(); i++) {
											if (contentList.get(i) != null) {
												String item = contentList.get(0)
														.getContent();

												HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
												if(hotelBrandInfo!=null){
													if (hotelBrandInfo.getBrandId()==39862){
														PopupWindowUtils.popupCenterWindow(
																getActivity(),
																R.layout.hotel_details_q_tip_roundcorner,
																"",
																R.drawable.hotel_detail_pop_q_1,
																new HotelWindowRoundAdapter(
																		getActivity(),
																		item.split("\\n"), false),
																R.id.hotel_popup_center_close);
													}else if(hotelBrandInfo.getBrandId()==39981){
														PopupWindowUtils.popupCenterWindow(
																getActivity(),
																R.layout.hotel_details_q_tip_roundcorner,
																"",
																R.drawable.hotel_detail_pop_q_2,
																new HotelWindowRoundAdapter(
																		getActivity(),
																		item.split("\\n"), false),
																R.id.hotel_popup_center_close);
													}
												}
												break;
											}
										}
									}
								}
							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentNormal", "", e);
						}
					}
					break;
				}
				case 28:
					processRequestShareContent(result);
					break;
				default:
					break;
				}
			}
		}
	}//点击询问砍价说明

	/**
	 * 内容接口中处理砍价说明资源
	 */
	private void processContentResourceKanJia(JSONObject result) {
		// Stores the bargain description from the first content entry when its position id
		// matches; when a tap asked for it, the popup opens now and the request flag clears.
		if (result != null) {
			try {
				boolean succeed = !result.getBooleanValue("IsError");
				if (succeed) {
					ContentResourceResult resourceResult = JSON.toJavaObject(
							result, ContentResourceResult.class);
					if (resourceResult != null) {
						List<ResourceContent> contentList = resourceResult
								.getContentList();

						if (contentList != null && contentList.size() > 0) {
							if (contentList.get(0).getPositionId().equals("bargaindescribe")) {
								strKanJiaWuZheContent = contentList.get(0)
										.getContent();
								if(isClickAskKanJiaDes){ 
									showHongbaoPopWindow();
									isClickAskKanJiaDes=false;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			}
		}
	}
	
   
    public void addHotel2UserFavorite() {
    	// With no details a dialog reports no results and leaves the page when dismissed;
    	// logged-out users send nothing.
    	if (m_hotelDetailsInfo == null) {
    		DialogUtils.showInfo(getActivity(), -1,
					R.string.hotelsearch_no_results,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					});
			return;
		}
		if (User.getInstance().isLogin()) {
			JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
			try {
				postParam.put("CardNo", User.getInstance().getCardNo());
				postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
				postParam.put("CityId", m_requestParams.CityID);
				postParam.put("HotelName", m_hotelDetailsInfo.getHotelName());
				postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
				postParam.put("HotelCityName", m_requestParams.CityName);
				String currentCityName = BDLocationManager.getInstance().getElongCityName();
				postParam.put("UserCityName", currentCityName);
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsFragmentNormal", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(postParam);
			req.setTag(1);
			requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, true);
		}

	}

    private void getHotelPrompt() {
		// Asks for recent booking counts with tag 2; onTaskPost shows them in a toast.
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
			postParam.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(2);
		requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);
	}

	private void hideHotelExtraEntrance() {
		if (mHotelExtraEntranceIv != null) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}
	}


	
	
	private void productRequest() {
		// Product reloads and bargain status are done by the host; without a host these calls do
		// nothing.
		if(parentActivityListener != null) {
			parentActivityListener.productRequest();			
		}		
	}
	
	private void requestKanJiaStatus(){
		if(parentActivityListener != null) {
			parentActivityListener.requestKanJiaStatus();			
		}	
	}

	@Override
	public void onResume() {
		super.onResume();
		MVTTools.recordShowEvent("hotelDetailPage");
			// The facilities page leaves a 1 in the cache when it wants the booking position
			// shown.
			if (HotelUtils.getRNCache(getActivity(), "YU_DING").equals("1")) {
				gotoTopOfRuLiRiQiFromSheshi();
			}
			String shoucang = HotelUtils.getRNCache(getActivity(), "RN_HOTEL_COLLECTION");
			// Any cached value other than the placeholder is read as JSON keyed by hotel id; a 1
			// or 0 for this hotel means the favorite may have changed on the RN page, so it is
			// checked again.
			if (!"---".equals(shoucang)){
			JSONObject js=JSONObject.parseObject(shoucang);
			if("1".equals(js.getString(m_submitParams.HotelId)) ||"0".equals(js.getString(m_submitParams.HotelId))){
				isUserFavoriteHotel();
			}}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The header carousel stops while the page is not visible.
		if(m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}

    @Override
    public void onDestroy() {
        // Stops the carousel and the parse pool, drops the list and adapter, clears both image
        // caches and releases the share bitmaps before the base class is destroyed.
        if (m_roomsList != null) {
            Banner banner = m_roomsList.getImageHeaderView();
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
        if (executorService != null) {
            executorService.shutdown();
        }
        // 释放对象
        m_roomsList = null;
        m_roomsAdapter = null;
        if (ImageLoader.getInstance() != null) {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }

        if (eShare != null) {
            eShare.clearBitMap();
        }

        super.onDestroy();
    }

    private View getListHeader() {
        // Inflated once and reused, so initView and later lookups see the same header.
        if (m_headerView == null) {
            m_headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_details_room_list_header, null);
        }

        return m_headerView;
    }

    private View getListFooter() {
        if (m_footerView == null) {
            m_footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_details_room_list_footer, null);
        }

        return m_footerView;
    }


    public void isUserFavoriteHotel() {
        // Asks whether the hotel is a favorite, tag 3, only for logged-in users.
        if (User.getInstance().isLogin()) {
            JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
            try {
                postParam.put("CardNo", User.getInstance().getCardNo());
                postParam.put("HotelId", m_requestParams.getHotelId());
            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsFragmentNormal", "", e);
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(postParam);
            req.setTag(3);
            requestHttp(req, HotelAPI.hasHotelFavorite, StringResponse.class, false);
        }
    }

    private void getZhuanShuYouHuiTips() {
        // Content request for the exclusive-offer dialog text, tag 13.
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine","Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "HotelDetail");
        contentResourceParams.put("positionId", "ZhuanShuHotel");

        RequestOption req = new RequestOption();
        req.setJsonParam(contentResourceParams);
        req.setTag(13);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
    }


    /**
     * 按酒店品牌请求Q系列酒店的提示文案
     */
    private void getQTips(boolean isshowdialog) {
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine", "Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "hotelDetailPage");
        // One brand id selects the blue description, every other brand the yellow one; without
        // brand info nothing is requested.
        HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
        if (hotelBrandInfo != null) {
            if (hotelBrandInfo.getBrandId() == 39862) {
                contentResourceParams.put("positionId", "qbluedescribe");
            } else {
                contentResourceParams.put("positionId", "qyellowdescribe");
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(contentResourceParams);
            req.setTag(24);
            requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshowdialog);
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // A timeout or error on the main request, tag 0, sets isShow so the error view can retry;
        // both paths make the header opaque first.
        isClick = false;
        setHeaderAlpha1();
        if (request == null || request.getRequestOption() == null)
            return;
        Object tag = request.getRequestOption().getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    isShow = true;
                    break;
            }
        }
        super.onTaskTimeoutMessage(request);
    }


    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        isClick = false;
        setHeaderAlpha1();
        if (request == null || request.getRequestOption() == null)
            return;
        Object tag = request.getRequestOption().getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    isShow = true;
                    break;
            }
        }

        super.onTaskError(request, ex);
    }

    /**
     * Forces the page bar fully opaque with dark icons, since the list image may be missing after
     * a failed request.
     */
    private void setHeaderAlpha1() {
        mPageHeaderLayoutBG.setAlpha(1.0f);
        mPageTitle.setAlpha(1.0f);
        iconBack.setAlpha(1.0f);
        iconShare.setAlpha(1.0f);
        iconSave.setAlpha(1.0f);
        iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
        iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
        if (hasSave) {
            iconSave.setBackgroundResource(R.drawable.ic_action_star);
        } else {
            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
        }
        mPageHeaderLayout.setVisibility(View.VISIBLE);

    }

    private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(List<RoomGroup> datas) {
        // 上传图片可选的客房类型
        HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity("客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getRoomInfo().getRoomType() == 0) {
                    String name = datas.get(i).getRoomInfo().getName();
                    String roomid = datas.get(i).getRoomInfo().getRoomId();
                    kefang.getTypes().add(new HotelUploadImageTypeEntity(name, new ArrayList<HotelUploadImageTypeEntity>(), "8", roomid));
                }
            }
        }
        kefang.getTypes().add(new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));

        return kefang;
    }

    @Override
    public boolean isErrorShow() {
        return isShow;
    }

    @Override
    public void getErrorAction() {
        // The retry reloads products and clears the error flag.
        productRequest();
        isShow = false;
    }

    private void requestHotSaleHotels() {
        // The footer stays hidden until tag 12 answers; the request parameters are changed in
        // place to ask for 4 nearby hotels with the old room order.
        hotel_details_hotsale_footer.setVisibility(View.GONE);

        /**猜你喜欢加限制酒店4家*/
        m_requestParams.setNeedNearbyRecHotelNum(4);
        m_requestParams.isNewRoomSeq = false;
        JSONObject params = (JSONObject) com.alibaba.fastjson.JSON.toJSON(m_requestParams);
        if (params != null) {
            params.put("isNewJavaApi", true);// 新接口采用新参数
            params.put("isGetRequest", true);
            params.put("RespCompress", true);
            params.put("Key", AppConstants.NEW_API_SECRET_KEY);
            m_refreshParams = params;
            ((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
            ((JSONObject) m_refreshParams).put("CurrencySupport", true);
            String searchTraceIdSimiliar = getSearchTraceIdOfSimiliar();
            ((JSONObject) m_refreshParams).put(AppConstants.SEARCH_TRACE_ID, searchTraceIdSimiliar);


            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam((JSONObject) m_refreshParams);
            requestOption.setTag(12);
            requestHttp(requestOption, HotelAPI.hotelDetailNearbyHotelList, StringResponse.class, false,
                    searchTraceIdSimiliar, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId(),
                    HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId(), "HotelDetailsActivity");

            // Pages opened without entrance ids get the fixed other-link ids, written into both
            // parameter objects so bookings carry them.
            if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
                searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
                searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
                m_requestParams.setSearchEntranceId(searchEntranceId);
                m_requestParams.setSearchActivityId(searchActivityId);
                m_submitParams.setSearchEntranceId(searchEntranceId);
                m_submitParams.setSearchActivityId(searchActivityId);
            }
        }
    }

    private String getSearchTraceIdOfSimiliar() {
        // Uses the host's similar-hotel trace id, or a new one when it is empty.
        String temp = "";
        if (parentActivityListener != null) {
            temp = parentActivityListener.getSimiliarSearchTraceId();
        }
        if (StringUtils.isEmpty(temp)){
            temp = Utils.getSearchTraceID();
        }
        return temp;
    }


    private String getDistanceText(int distance) {
        String distanceText = "";
        // Above 100 m the distance shows in kilometres with one decimal, 1350 m rounding 13.5 to
        // 14 and giving 1.4; 100 m and below show in metres; zero or less gives no text.
        if (distance > 0) {
            if (distance > 100) {
                distanceText = Math.round(distance / 100.0) / 10.0 + "公里";
            } else {
                distanceText = distance + "米";
            }

            distanceText = "距离酒店" + distanceText;
        }
        return distanceText;
    }


    private void gotoDetails(HotelListItem hotelListItem) {
        Intent intent = new Intent(getActivity(), HotelDetailsActivity.class);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // Filter value 1 marks the opened page as coming from the off-price list, any other value
        // from the general list.
        if (mSearchParam.Filter == 1) {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
        } else {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
        }
        param.pageOpenEvent = mSearchParam.pageOpenEvent;
        param.CityName = mSearchParam.CityName;
        param.CityID = mSearchParam.CityID;
        param.CheckInDate = m_requestParams.CheckInDate;
        param.CheckOutDate = m_requestParams.CheckOutDate;
        param.IsUnsigned = hotelListItem.isUnsigned();
        param.HotelId = hotelListItem.getHotelId();
        param.IsAroundSale = hotelListItem.isIsAroundSale();
        if (User.getInstance().isLogin()) {
            param.CardNo = User.getInstance().getCardNo();
        }
        param.SearchTraceID = getSearchTraceIdOfSimiliar();
        if (!HotelUtils.isEmptyString(hotelListItem.getLoom())) {
            param.setLoom(hotelListItem.getLoom());
        }

        HotelListItem item = hotelListItem;
        String areaBusiness;
        // The area text is district and business area joined by a slash, or whichever of them is
        // non-empty.
        if (TextUtils.isEmpty(item.getBusinessAreaName())) {
            areaBusiness = item.getDistrictName();
        } else if (TextUtils.isEmpty(item.getDistrictName())) {
            areaBusiness = item.getBusinessAreaName();
        } else {
            areaBusiness = item.getDistrictName() + "/" + item.getBusinessAreaName();
        }

        if (StringUtils.isNotEmpty(areaBusiness)) {
            intent.putExtra("areaBusiness", areaBusiness);
        }

        int distance = item.getDistance();
        if (distance > 0) {
            // Example: 1350 m is shown as 1.4 km; walking time is 1400 / 6 × 0.1, about 23
            // minutes.
            String distanceText = distance > 100 ? new StringBuilder()
                    .append(Math.round(distance / 100.0) / 10.0)
                    .append("公里").toString() : new StringBuilder()
                    .append(distance).append("米").toString();
            double distanceWalk = Math.round(distance / 100.0) * 100.0 / 6.0 * 0.1;
            String range = null;
            if (mKeyWordInfo != null) {
                range = mKeyWordInfo.getName();
            }
            // The place named in the text is the keyword, else an area name that is not a distance
            // from the user and contains no km unit.
            if (StringUtils.isEmpty(range)) {
                if (areaInfo != null && !areaInfo.getParentName().contains("距离我")) {
                    if (!areaInfo.getName().contains("km") && !areaInfo.getName().contains("KM")) {
                        range = areaInfo.getName();
                    } else {
                        range = "";
                    }
                } else {
                    range = "";
                }
            }

            // Beyond 2000 m the text gives driving time with integer division: 5000 m gives 5 × 60
            // / 40 = 7 minutes, and 2500 m gives 3.
            if (distance > 2000) {
                distanceText = new StringBuilder().append("距").append(range).append(distanceText).
                        append(",驾车至此约").append(Math.round(distance / 1000 * 60 / 40))
                        .append("分钟").toString();
            } else {
                distanceText = new StringBuilder().append("距").append(range).append(distanceText).
                        append(",步行至此约").append(Math.round(distanceWalk)).append("分钟").toString();
            }
            intent.putExtra("distanceArea", distanceText);
        } else {
            if (areaInfo != null) intent.putExtra("areaBusiness", areaInfo.getName());
        }
        List<RankingListInfo> rankingList = item.getRankList();
        // Only the first non-null ranking entry is passed on.
        if (rankingList != null && rankingList.size() > 0) {
            for (int i = 0; i < rankingList.size(); i++) {
                RankingListInfo info = rankingList.get(i);
                if (info != null) {
                    HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
                    hotelRankListInfo.setRankListId(info.getId());
                    hotelRankListInfo.setLevel(info.getLevel());
                    hotelRankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", hotelRankListInfo);
                    break;
                }
            }
        }
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putExtra("isFromSuround", true);
        intent.putExtra("HotelInfoRequestParam", param);
        intent.putExtra("isSearchHourRoom", item.isShowHourPrice());
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        // Filter value 1 gives entrance 1001, anything else 1003.
        intent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
        String channelId = getActivity().getIntent().getStringExtra("orderH5channel");
        if (!HotelUtils.isEmptyString(channelId)) {
            intent.putExtra("orderH5channel", channelId);
        }
        if(!HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos).isEmpty()){
            intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>)HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));
        }
        intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());
        getActivity().startActivity(intent);
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }

    private void saveIFDefault() {
        // Saves the current tracking source and switches to a fixed one; restoreIFDefault puts the
        // saved value back when the page is left.
        if_default = MVTTools.IF;
        MVTTools.IF = "12125";
    }

    private void restoreIFDefault() {
        if (!HotelUtils.isEmptyString(if_default)) {
            MVTTools.IF = if_default;
        }
    }

    private void sendMVTHotSaleInfoEvent(int num) {
        InfoEvent event = new InfoEvent();
        event.put("hsn", num);
        HotelMVTTools.recordInfoEvent(
                "hotelDetailPage", "recommandedhotelshow", event);
    }

    private void sendHotSaleGuangTaoInfoEvent(List<HotelListItem> hotSaleItems) {
        // Records ad impressions only for the first four hotels, the number HotSaleAdapter shows.
        if (hotSaleItems != null && hotSaleItems.size() > 0) {
            int num = 4;
            if (hotSaleItems.size() < 4) {
                num = hotSaleItems.size();
            }
            for (int i = 0; i < num; i++) {
                HotelListItem item = hotSaleItems.get(i);
                if (item.isRecommendAD()) {  // 是广淘酒店
                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject etinfObject = new JSONObject();
                    etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
                    etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
                    etinfObject.put("HotelId", item.getHotelId());
                    infoEvent.put("etinf",etinfObject);
                    MVTTools.recordInfoEvent(
                            "hotelDetailPage", "adshow", infoEvent);
                }
            }
        }
    }

    public void gotoBookActivity(int position) {
        // Negative positions and a missing details copy are ignored; the discount id of the chosen
        // group, or 0 when it has none, goes into the submit parameters.
        if (position < 0) {
            return;
        }
        if (m_hotelDetailsInfoWithoutRoomGroup == null) {
            return;
        }
        if (m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount() != null) {
            m_submitParams.highestDiscountId = m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount().getId();
        } else {
            m_submitParams.highestDiscountId = 0;
        }
        Intent intent = new Intent(getActivity(), HotelBookActivity.class);
        setRoomGroupForTrans(m_hotelDetailsInfo.getRoomGroups().get(position), m_hotelDetailsInfoWithoutRoomGroup);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
        intent.putExtra("m_submitParams", m_submitParams);
        intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
        // Entrance 1005 tells the booking page it came from recommended details.
        if (m_submitParams.orderEntrance == 1005) {
            intent.putExtra("isFromRecommendDetails", true);
        } else {
            intent.putExtra("isFromRecommendDetails", false);
        }
        intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);

        MVTTools.recordClickEvent("hotelDetailPage", "moreroom", "hid", m_hotelDetailsInfo.getHotelId());

        InfoEvent event = new InfoEvent();
        event.put("hcty", m_requestParams.CityID);
        MVTTools.recordInfoEvent("hotelDetailPage", "moreroom", event);

        getActivity().startActivity(intent);
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }

	//砍价无着Banner文本
	
	private void initBannerView(){
		 
		// Binds every promotion banner and sends its buttons to onClick through the tracking
		// agent.
		new_customer_hongbao= (RelativeLayout) rootView.findViewById(R.id.hotel_new_customer_hongbao); 
		new_customer_hongbao_spit=rootView.findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text1); 
		new_coustomer_text2= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text2); 
		new_coustomer_login= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_login); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			new_coustomer_login.setOnClickListener(this);
		}
		
		new_coustomer_text0= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text0); 
		new_coustomer_btn_close= (ImageView) rootView.findViewById(R.id.hotel_new_coustomer_close_btn); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			new_coustomer_btn_close.setOnClickListener(this);
		}
		
		singleHonbao= (RelativeLayout) rootView.findViewById(R.id.hotel_single_hongbao); 
		singleHonbaoGet= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_get); 
		singleHonbaoMaxPrice= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_img_left); 
		singleHonbaoText= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_text); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			singleHonbaoGet.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			singleHonbaoGet.setOnClickListener(this);
		}
		View btnSingleHongbaoClose= rootView.findViewById(R.id.hotel_single_hongbao_close_btn); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnSingleHongbaoClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnSingleHongbaoClose.setOnClickListener(this);
		}
		
		hotel_details_discount_tips_relativeLayout=(RelativeLayout) rootView.findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text=(TextView) rootView.findViewById(R.id.hotel_details_discount_name_text);
		
		View btnZhuanShuYouHuiClose = rootView.findViewById(R.id.hotel_zhushuyouhui_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnZhuanShuYouHuiClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnZhuanShuYouHuiClose.setOnClickListener(this);
		}
		
		
		layoutTeQuan = (RelativeLayout) rootView.findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView) rootView.findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView) rootView.findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView) rootView.findViewById(R.id.hotel_tequan_label_2);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnTeQuanCheck.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnTeQuanCheck.setOnClickListener(this);
		}
		
		btnTeQuanClose = (ImageView) rootView.findViewById(R.id.hotel_tequan_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnTeQuanClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnTeQuanClose.setOnClickListener(this);
		}
		
		layoutDanDanYouJiang = (RelativeLayout) rootView.findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView) rootView.findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView) rootView.findViewById(R.id.hotel_dandan_youjiang_check);
		View btnDanDanYouJiangClose = rootView.findViewById(R.id.hotel_dandan_youjiang_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnDanDanYouJiangClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnDanDanYouJiangClose.setOnClickListener(this);
		}
		
		layoutKanJiaWuZhe =(RelativeLayout) rootView.findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes =(TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe =(TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose =(ImageView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnKanJiaWuZhe.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnKanJiaWuZhe.setOnClickListener(this);
		}
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnKanJiaWuZheClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnKanJiaWuZheClose.setOnClickListener(this);
		}
		
		
		layoutXinYongZhu=(RelativeLayout) rootView.findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes= (TextView) rootView.findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu= (TextView) rootView.findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu=(TextView) rootView.findViewById(R.id.hotel_xinyongzhu_label);

		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnXinYongZhu.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnXinYongZhu.setOnClickListener(this);
		}
		
		View btnXinYongZhuClose = rootView.findViewById(R.id.hotel_xinyongzhu_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnXinYongZhuClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnXinYongZhuClose.setOnClickListener(this);
		}
		
		layoutRenQiRanking = (RelativeLayout) rootView.findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView) rootView.findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView) rootView.findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			layoutRenQiRanking.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			layoutRenQiRanking.setOnClickListener(this);
		}
	}
	private void initMap() {
		// Loads a static map image centred on the hotel with a marker, width capped at 1024 and
		// zoom 16; altitudeOffset is 0, so centre and marker coincide.
		mapImageView = (ImageView) rootView
				.findViewById(R.id.hotel_details_hotel_map);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			mapImageView.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			mapImageView.setOnClickListener(this);
		}
		
		int w = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);
		int h = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);

		// 百度map的偏移量
		double altitudeOffset = 0;

		LatLng hotelLatLng = new LatLng(
				m_hotelDetailsInfo.getBaiduLatitude(),
				m_hotelDetailsInfo.getBaiduLongitude());
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_MAP_AK")
				.append("&mcode=YOUR_BAIDU_MAP_MCODE")
				.append("&width=").append(w > 1024 ? 1024 : w)
				.append("&height=").append((h));
		sbUrl.append("&zoom=").append(16)
				.append("&center=").append(hotelLatLng.longitude)
				.append(",").append((hotelLatLng.latitude + altitudeOffset))
				.append("&markers=").append(hotelLatLng.longitude).append(",")
				.append(hotelLatLng.latitude).
		append("&markerStyles=-1,http://static.example/static/app/hotel/map/hotel_xhdpi.png,-1");
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image)
				.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}
	
	/**
	 * 刷新top banners <br>
	 */
	private void refreshBannerView()
	{
		//隐藏，如果要显示在对应方法中打开
		new_customer_hongbao.setVisibility(View.GONE);
		// Every banner starts hidden, and only the chosen one is shown again.
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);
		
		
		// When privilege banners were closed within a day, only the new-customer banner can
		// appear.
		if (!isCanShowTeQuanBanner) {
			refreshXinKeLiBaoBanner();
		}else{
			//专属优惠(没有用户属性概念)
			if(!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())){
				// The exclusive-offer dialog is armed only the first time such a hotel is seen;
				// its text is fetched for the back dialog.
				isHasZhuanShuYouHui=true;
				SharedPreferences mPref = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mPref.edit();
				if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) 
				{
					//展示专属优惠提示弹窗
					mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true);
					mEditor.commit();
					isShowZhuanShuYouHuiTipPop=true;
					getZhuanShuYouHuiTips();
				}
				else
				{
					isShowZhuanShuYouHuiTipPop=false;
				}
			}
			else
			{
				isShowZhuanShuYouHuiTipPop=false;
			}
			
			
			//单品红包
			List<HotelHongbaoItem> hongbaoInfos= m_hotelDetailsInfo.getHotelHongbaoList();
			if(User.getInstance().isLogin()&&hongbaoInfos!=null&&hongbaoInfos.size()>0){
				isHasSingleHongBao=true;
			}else{
				isHasSingleHongBao=false;
			}
			
			// 砍价无着banner
			if (User.getInstance().isLogin()
					&& m_hotelDetailsInfo.getTipsGathers() != null
					&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
					&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
				isShowKanJiaWuZhe = true;
				if(StringUtils.isEmpty(strKanJiaWuZheContent)){
					requestContentResourceOfKanJia(false);
				}
				if (!isShowKanJiaInfo) {
					isShowKanJiaInfo = true;
					InfoEvent event = new InfoEvent();
					MVTTools.recordInfoEvent("hotelDetailPage", "bargain", event);
				}
			} else {
				isShowKanJiaWuZhe = false;
			}
			sortHotelTeQuan();// 对特权优惠进行排序
			if (listTeQuanEntity.size() > 0) {
				// With one entry, the first flag set among bargain, lottery, exclusive offer and
				// red packet picks the banner; with more, the combined banner shows.
				if (listTeQuanEntity.size() == 1) {
					if (isShowKanJiaWuZhe) {
						showKanJiaWuZheBannerView();
					}else if (isShowDanDanYouJiang) {
						showDanDanYouJiangAbout(listTeQuanEntity.get(0));
					}else if(isHasZhuanShuYouHui){
						showZhuanShuYouHuiAbout();
					}
					else if (isHasSingleHongBao) {
						showSingGongBaoAbout(hongbaoInfos);
					}
				} else if(listTeQuanEntity.size()>1){
					showTeQuanAbout();
				}
				if (null != m_hotelDetailsInfo.getCreditFlashLiveIns() && readTimeStatus == 0) {
					// 从头遍历，遇到等级低于信用住等级的特权即停止
					for (int i = 0; i < listTeQuanEntity.size(); i++) {
						HotelTeQuanEntity entity = listTeQuanEntity.get(i);
						if (entity.getLevel() < xinyongzhuLevel) {
							break;
						}
						showFlashLiveBanner();
						if (singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
							singleHonbao.setVisibility(View.GONE);
						}
					}
				}
			} else if (null != m_hotelDetailsInfo.getCreditFlashLiveIns() && readTimeStatus == 0) {
				showFlashLiveBanner();
			}
			
			// The new-customer banner is checked in every case, after the privileges.
			refreshXinKeLiBaoBanner();
		}
		
	}
	
	
	/**
	 * 刷新登录礼包Banner <br>
	 */
	private void refreshXinKeLiBaoBanner()
	{
		// Only for logged-out users, when the banner is allowed and was not closed within a day.
		if (!User.getInstance().isLogin()&&!HotelUtils.isNotShowNewCustomerBanner() && new_customer_hongbao != null&&isCanShowNewCousTomer) {
			List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
			if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs)&&newCustomerHongbaoStrs.size()>0) {
				
				// A first value 1 fills the template from the next three values and the button
				// from the fifth; 2 shows the second value as a toast; anything else uses the
				// values as heading, two-part label, text and button, each only when present.
				if (newCustomerHongbaoStrs!=null&&"1".equals(newCustomerHongbaoStrs.get(0))) {//走指网逻辑
					Iterator<String> iterator= newCustomerHongbaoStrs.iterator();
					if(iterator.hasNext()){
						String fristStr=iterator.next();
					}
					new_coustomer_text0.setVisibility(View.GONE);
					// 显示文本
					{
						
						Resources res=getResources();
						String str = res.getString(R.string.hotel_new_customer_hongbao);
						str=String.format(str, iterator.hasNext()?iterator.next():"",iterator.hasNext()?iterator.next():"",iterator.hasNext()?iterator.next():"");
						{
							new_coustomer_text1.setText("登录礼包");
							new_coustomer_text2.setText(Html.fromHtml(str));
							new_coustomer_login.setText(iterator.hasNext()?iterator.next():"");
						}
						isZhiwang=true;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
					}
					
					
				}else if(newCustomerHongbaoStrs!=null&&"2".equals(newCustomerHongbaoStrs.get(0))){//1：走指网 2:提示 其他：正常显示
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
					Toast.makeText(getActivity(), newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
				}else{
					new_coustomer_text0.setVisibility(View.VISIBLE);
					new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
					if(newCustomerHongbaoStrs.size()>2){
						new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1)+newCustomerHongbaoStrs.get(2));
					}
					if(newCustomerHongbaoStrs.size()>3){
						new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));		
					}
					if(newCustomerHongbaoStrs.size()>4){
						new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
					}
					isZhiwang=false;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
				}
			}
		}
	}
	
	/**
	 * 刷新排名Banner <br>
	 */
	private void refreshRenQiPaiHangBanner()
	{
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		// The first ranking entry with a positive rank fills the banner; others are ignored.
		if (rankingList != null && rankingList.size() > 0){
			for (int i = 0; i < rankingList.size(); i++) {
				
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String name = "";
					if (HotelUtils.isNotEmpty(info.getLevelName())) {
						name = info.getLevelName();
					}
					if (HotelUtils.isNotEmpty(info.getName())) {
						String nameStr = "["+info.getName()+"]";
						name = name + nameStr;
					}
					txtRenqiRankingHotel.setText(name);
					txtRenqiRankingNumter.setText("第"+info.getRank()+"名");
					break;
				}
			}
		}
	}
	
	
	/**
	 * Returns true only when a close time was stored and less than a day has passed; closed three
	 * hours ago gives true, closed 25 hours ago or never closed gives false.
	 */
	private boolean isValidCloseTime(int status) {
		boolean isValid = true;
		SharedPreferences mPref = getActivity().getApplicationContext().getSharedPreferences(
				"hotel_details_tequan_close", Context.MODE_PRIVATE);
		long closeTime;
		if (1 == status) {
			closeTime = mPref.getLong("close_time_login", -1);
		}else{
			closeTime = mPref.getLong("close_time_unlogin", -1);
		}
		if (closeTime != -1 && closeTime > 0) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - closeTime >= 24*60*60*1000 ) {
				isValid = false;
			}
		}else{
			isValid = false;
		}
		return isValid;
	}



	private void showDanDanYouJiangBannerView(HotelTeQuanEntity
	hotelTeQuanEntity) {
		// Only the first lottery entry is kept; with other privileges it is sorted in and the
		// combined banner shows when there is more than one.
		if (hotelTeQuanEntityDanDan != null) {
			return;
		}
		if (hotelTeQuanEntity != null) {
			hotelTeQuanEntityDanDan = hotelTeQuanEntity;
			isShowDanDanYouJiang = true;
			if (listTeQuanEntity.size() <= 0){
				showDanDanYouJiangAbout(hotelTeQuanEntity);
			}else {
				sortHotelTeQuan();
				if (listTeQuanEntity.size() > 1){
					showTeQuanAbout();
				}else {
					showDanDanYouJiangAbout(hotelTeQuanEntity);
				}
			}
		}else {
			hotelTeQuanEntityDanDan = null;
			isShowDanDanYouJiang = false;
			layoutDanDanYouJiang.setVisibility(View.GONE);
		}
	}

	/**
	 * 专属优惠banner的倒计时显示
	 */
	private void showZhuanShuYouHuiAbout() {
		isShowTimeTips();
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}


	/**
	 * 显示砍价五折的banner
	 */
	private void showKanJiaWuZheBannerView() {

		layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
		// Uses the first tips entry's title and button text, with default text when there is none.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo
				.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanjiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			txtKanJiaWuZheDes.setText(kanjiaGather.getTipsTitle());
			btnKanJiaWuZhe.setText(kanjiaGather.getButtonName());
		}else {
			txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
			btnKanJiaWuZhe.setText("查看");
		}
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	private String getKanJiaBanntetips(){
		String bannertips = "";
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo
				.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanjiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			bannertips = kanjiaGather.getTipsTitle();
		}else {
			bannertips = getResources().getString(R.string.hotel_tequan_kanjia_tips);
		}

		return bannertips;
	}
	/**
	 * 显示单店红包的banner
	 */
	private void showSingGongBaoAbout(List<HotelHongbaoItem> hotelHongbaoItemList) {
		// The first red packet's face value and the hotel name fill the banner.
		if (hotelHongbaoItemList != null && hotelHongbaoItemList.size() > 0) {
			HotelHongbaoItem hotelHongbaoItem = hotelHongbaoItemList.get(0);
			singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
				getPriceString(hotelHongbaoItem.getFaceValue(), "¥")));
			singleHonbaoText.setText(
				getString(R.string.hotel_details_single_hongbao_text, m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示单单有奖banner
	 */
	private void showDanDanYouJiangAbout(HotelTeQuanEntity hotelTeQuanEntity) {
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.VISIBLE);
			txtDanDanYouJiangDes.setText(hotelTeQuanEntity.getLableDesc());
			this.btnDanDanYouJiang.setText(hotelTeQuanEntity.getBtnName());
			View btnDanDanYouJiang = this.btnDanDanYouJiang;
			// 点击事件经埋点代理转发
			if (this instanceof View.OnClickListener) {
				btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				btnDanDanYouJiang.setOnClickListener(this);
			}
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}
	private void showTeQuanAbout() {
		// Shows the first two privilege names, or only the first on screens 720 px wide or less.
		if(isCanShowTeQuanBanner) {
			// 显示前两个特权标签，窄屏只显示第一个
			layoutTeQuan.setVisibility(View.VISIBLE);
			txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());
			if (HotelUtils.getScreenWidth() <= 720) {
				txtTeQuanLabel2.setVisibility(View.GONE);
			} else {
				txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
			}

			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}
	private void sortHotelTeQuan() {
		// Example: the rule 6,1,3,5,4 with bargain and red packet active gives bargain at level 0
		// and red packet at level 4, and sets the credit level to 3. Without a rule the order is
		// bargain, lottery, exclusive offer, red packet, with level 0.
		if (listTeQuanSortRule == null) {
			splitTeQuanSortRule();
		}
		if (listTeQuanSortRule != null) {
			listTeQuanEntity.clear();
			for (int i = 0; i < listTeQuanSortRule.length; i++) {
				String str = listTeQuanSortRule[i];
				if (str.equals("6")) {
					if (isShowKanJiaWuZhe){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfKanJian(i, getKanJiaBanntetips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				} else if (str.equals("1")) {
					if (isShowDanDanYouJiang){
						hotelTeQuanEntityDanDan.setLevel(i);
						listTeQuanEntity.add(hotelTeQuanEntityDanDan);
					}
				} else if (str.equals("3")) {
					if (isHasZhuanShuYouHui){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfZhuanShuYouHui(i, m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				} else if (str.equals("4")) {
					if (isHasSingleHongBao){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfSingHongBao(i, m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				}else if (str.equals("5")) {
					xinyongzhuLevel = i;
				}
			}
		}else {
			if (listTeQuanEntity != null){
				listTeQuanEntity.clear();
			}
			if (isShowKanJiaWuZhe){
				HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
				listTeQuanEntity.add(hotelTeQuanEntity);
			}

			if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang){
				listTeQuanEntity.add(hotelTeQuanEntityDanDan);
			}
			if (m_hotelDetailsInfo != null){
				if (isHasZhuanShuYouHui){
					HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfZhuanShuYouHui(0, m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(hotelTeQuanEntity);
				}
				if (isHasSingleHongBao){
					HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfSingHongBao(0, m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(hotelTeQuanEntity);
				}
			}
		}
	}

	private HotelTeQuanEntity generateTeQuanDataOfKanJian(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("6", i, "砍价五折", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfDanDan(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("1", i, "单单有奖", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("3", i, "专属优惠", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("4", i, "单店红包", content);
		return hotelTeQuanEntity;
	}

	private HotelTeQuanEntity generateTeQuanDataCommon(String idTequan, int i, String textContent, String content){
		// Builds an entry from the privilege id, label, level and content.
		HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
		hotelTeQuanEntity.setIdTeQuan(idTequan);
		hotelTeQuanEntity.setLableName(textContent);
		hotelTeQuanEntity.setLevel(i);
		hotelTeQuanEntity.setContent(content);
		return hotelTeQuanEntity;
	}
	private void splitTeQuanSortRule() {
		// A rule without commas becomes a one-element array.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getPrerogativeRule() != null){
			if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")){
				listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule().split(",");
			}else {
				listTeQuanSortRule = new String[1];
				listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
			}
		}
	}

	private void gotoLogin() {
		// Started from the fragment, so onActivityResult receives ACTIVITY_TO_LOGIN.
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("comefrom", 1);
		startActivityForResult(intent, ACTIVITY_TO_LOGIN);
		HotelLastPagePreferencesUtils.removeLastPageAndData(this.getActivity());
	}

	private void requestHongbaoResult() {
		// Asks for the login gift list, tag 14, answered by processHongbaoResult.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList,StringResponse.class, true);
	}
	private void processHongbaoResult(JSONObject object) {
		if (HotelUtils.isEmptyString(object)) {
			return;
		}
		// Only codes 1069, 1074 and 1076 open the gift dialog; other codes are ignored.
		int code = object.getIntValue("code");
		int giftAmonus = object.getIntValue("giftAmonus");
		String giftValidDate = object.getString("giftValidDate");
		String bonusList = object.getString("bonusList");
		List<BonusItem> bonusArry = JSONObject.parseArray(bonusList, BonusItem.class);
		switch (code) {
		case 1069:
		case 1074:
		case 1076:
			showDialog(code, giftAmonus, giftValidDate, bonusArry);
			break;
		default:
			break;
		}
	}

	private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusArry) {
		// The dialog is skipped when the activity is finishing.
		if(!getActivity().isFinishing()){
			HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(getActivity(), R.style.hotel_hongbao_popu);
			dialog.setData(code, giftAmonus, giftValidDate, bonusArry);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	public void onPreScreenshot() {
		// Closes the filter window and share sheet before a screenshot is taken.
		if (filterWindow != null && filterWindow.isShowing()){
			filterWindow.dismissNow();
		}
		if (eShare != null && eShare.isShowing()){
			eShare.dismissNow();
		}
	}
	/**
	 * 领取后，将已领取的红包排到未领取红包的后面
	 *
	 * @param actList 已领取红包的活动id
	 */
	private void sortHongbaoList(List<Integer> actList) {
		// Example: packets A, B, C with A and C received end as B, A, C: the backward scan inserts
		// each received one at the front of the side list, which keeps their order.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			for (int i = hongbaoInfos.size()-1; i >=0 ; i--) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if (item != null) {
					if (actList != null) {
						if (actList.contains(item.getActivityId())) {
							item.setReceive(true); // 已领取
							hongbaoInfos_sort.add(0, item);
							hongbaoInfos.remove(item);
						}
					}
				}
			}
			hongbaoInfos.addAll(hongbaoInfos_sort);
			m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
		}
	}

	public void requestHongbaoReceive(HotelHongbaoItem item, int pos) {
		// Stores the list position so the tag 15 answer can mark that item as received.
		position = pos;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", item.getActivityId());
		jsonObj.put("rechargeType", 0);
		jsonObj.put("bonusAmount", item.getFaceValue());
		jsonObj.put("flag", 0);
		jsonObj.put("sendSMSFlag", 1);
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(15);
		requestHttp(req, HotelAPI.getBonus,StringResponse.class, true);
	}

	private void requestHongbaoStatus() {
		// Sends the activity ids of every non-null packet with tag 16.
		if(m_hotelDetailsInfo !=null ){
			if (m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
				List<Integer> actList = new ArrayList<Integer>();
				List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
				for (int i = 0; i < hongbaoInfos.size(); i++) {
					HotelHongbaoItem item = hongbaoInfos.get(i);
					if(item !=null){
						actList.add(item.getActivityId());
					}
				}

				JSONObject jsonObj = new JSONObject();
				jsonObj.put("cardNo", User.getInstance().getCardNo());
				jsonObj.put("actList", actList);
				RequestOption req = new RequestOption();
				req.setJsonParam(jsonObj);
				req.setTag(16);
				requestHttp(req, HotelAPI.batchCheckRedPacket,StringResponse.class, true);
			}
		}
	}



	private void requestContentResourceOfKanJia(boolean isShowDialong){
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV2();
		obj.put("isGetRequest", true);
		obj.put("productLine", "Android");
		obj.put("channel", "Hotel");
		obj.put("page", "hotelListPage");
		obj.put("positionId", "bargaindescribe");
		// When a tap asked for the text, the popup opens once the tag 30 answer arrives.
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		req.setTag(30);
		requestHttp(req, HotelAPI.contentResource,StringResponse.class, isShowDialong);
	}

	private static final int KANJIA_DESC_OPEN_MAX_LINES = 5;
	private static final int DANDAN_DESC_OPEN_MAX_LINES = 2;

	/**
	 * Builds a popup whose header has one section per active privilege and whose list shows the
	 * red packets; with more than one privilege each description starts collapsed with a more
	 * button.
	 */
	private void showHongbaoPopWindow() {
		if (listTeQuanEntity != null && listTeQuanEntity.size() > 0) {

			LayoutInflater inflaterPop = LayoutInflater.from(getActivity());
			View popWindowHotelServiceDes = inflaterPop.inflate(R.layout.popup_bottom_listview, null);
			View hongBaoHeadView = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotel_tequan_dandanyoujiang_details_head, null);
			ListView list = (ListView) popWindowHotelServiceDes.findViewById(R.id.popup_bottom_singlecheck__list);
			if (isShowKanJiaWuZhe) {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
				final TextView txtKanJiaDesc = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
				final TextView btnKanJiaMore = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
				final TextView kanjiaNum = (TextView) hongBaoHeadView.findViewById(R.id.dialog_tequan_kanjia_num);
				if (verifyInfo != null
						&& !com.velralio.hotel.utils.StringUtils.isEmpty(verifyInfo.getBargainChanceTips())) {
					kanjiaNum.setVisibility(View.VISIBLE);
					// Remaining bargain chances are discountChance minus used, never below 0: 3
					// and 1 give 2, 3 and 5 give 0. The number replaces the placeholder in bold.
					int num = verifyInfo.discountChance - verifyInfo.used;

					if (num <= 0) {
						num = 0;
					}
					String txt = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
					kanjiaNum.setText(Html.fromHtml(verifyInfo.getBargainChanceTips().replace("%s", txt)));
				} else {
					kanjiaNum.setVisibility(View.GONE);
				}
				if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
					// Escaped line breaks from the server become real ones.
					if (strKanJiaWuZheContent.contains("\\n")) {
						strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
					}
					txtKanJiaDesc.setText(strKanJiaWuZheContent);
				} else {
					txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
				}

				if (listTeQuanEntity.size() > 1) {
					btnKanJiaMore.setVisibility(View.VISIBLE);
					isKanJiaWuZheDesOpen = false;
					txtKanJiaDesc.setMaxLines(KANJIA_DESC_OPEN_MAX_LINES);
					btnKanJiaMore.setText("更多");
					Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                    View.OnClickListener o=new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isKanJiaWuZheDesOpen) {
								isKanJiaWuZheDesOpen = false;
								txtKanJiaDesc.setMaxLines(KANJIA_DESC_OPEN_MAX_LINES);
								btnKanJiaMore.setText("更多");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
							} else {
								isKanJiaWuZheDesOpen = true;
								txtKanJiaDesc.setMaxLines(Integer.MAX_VALUE);
								btnKanJiaMore.setText("收起");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
							}

						}
					};
                    if (o instanceof View.OnClickListener){
                        btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                    }else{
                        btnKanJiaMore.setOnClickListener(o);
                    }

				} else {
					btnKanJiaMore.setVisibility(View.GONE);
				}
			} else {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
			}
			if (isShowDanDanYouJiang) {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(
						View.VISIBLE);
				final TextView txtDanDanTitle = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_title);
				final TextView txtDanDanDesc = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_desc);
				final TextView btnDanDan = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_btn);

				txtDanDanTitle.setText("\"单单有奖\"专属特权");
				txtDanDanDesc.setText(hotelTeQuanEntityDanDan.getContent());
				if (listTeQuanEntity.size() > 1) {
					btnDanDan.setVisibility(View.VISIBLE);
					isDanDanDesOpen = false;
					txtDanDanDesc.setMaxLines(DANDAN_DESC_OPEN_MAX_LINES);
					btnDanDan.setText("更多");
					Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnDanDan.setCompoundDrawables(null, null, drawable, null);
					View.OnClickListener o=  new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");

							if (isDanDanDesOpen) {
								isDanDanDesOpen = false;
								txtDanDanDesc.setMaxLines(DANDAN_DESC_OPEN_MAX_LINES);
								btnDanDan.setText("更多");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnDanDan.setCompoundDrawables(null, null, drawable, null);
							} else {
								isDanDanDesOpen = true;
								txtDanDanDesc.setMaxLines(Integer.MAX_VALUE);
								btnDanDan.setText("收起");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnDanDan.setCompoundDrawables(null, null, drawable, null);
							}

						}
					};
                    if (o instanceof View.OnClickListener){
                        btnDanDan.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                    }else{
                        btnDanDan.setOnClickListener(o);
                    }
				} else {
					btnDanDan.setVisibility(View.GONE);
				}
			} else {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
			}
			if (isHasZhuanShuYouHui) {
				hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(
						View.VISIBLE);
				TextView txtYouHuiTip = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_discount_name_text);
				txtYouHuiTip.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
				hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn).setVisibility(View.GONE);
			}
			// The header is added before setAdapter, the order older ListView versions require.
			list.addHeaderView(hongBaoHeadView);

			if (isHasSingleHongBao) {
				if (listTeQuanEntity.size() > 1) {
					hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title)
							.setVisibility(View.VISIBLE);
				}
				List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
				if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
					adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), hongbaoInfos);
					list.setAdapter(adapter);
				}
			} else {
				adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(),
						new ArrayList<HotelHongbaoItem>());
				list.setAdapter(adapter);
			}

			String strTitle = getString(R.string.hotel_tequan_pop_title);
			PopupWindowUtils.popupBottomListView(getActivity(), popWindowHotelServiceDes, strTitle,
					new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Closing the popup reloads the page when red packets were shown,
							// since some may have been received.
							if (isHasSingleHongBao && parentActivityListener != null) {
								// 重新访问
								parentActivityListener.refreshData();
							}
						}
					});
		}
	}

	/**
	 * 查看人气排名
	 */
	private void gotoRenqiRankingList() {
		// 跳转到查看人气排名
		Intent intent = new Intent(getActivity(), HotelRenQiRankingListActivity.class);
		// Passes the first entry with a positive rank, as the banner shows.
		intent.putExtra("cardNo", User.getInstance().getCardNo());
		intent.putExtra("cityId", m_hotelDetailsInfo.getCityId());
		intent.putExtra("checkInDate", m_submitParams.ArriveDate);
		intent.putExtra("checkOutDate", m_submitParams.LeaveDate);
		intent.putExtra("cityName", m_hotelDetailsInfo.getCityName());
		intent.putExtra(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
		intent.putExtra("HotelSearchParam", mSearchParam);

		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		if (rankingList != null && rankingList.size() > 0) {
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					intent.putExtra("rankInfo", info);
					break;
				}
			}
		}

		getActivity().startActivity(intent);

		// 点击进入人气排行页
		MVTTools.recordClickEvent("hotelDetailPage", "rankentrance");

	}

	private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
		List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();

		// Puts one icon per sale facility into the tag row; types without an icon still add an
		// empty ImageView.
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
			m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
			facilities_sale_layout.setVisibility(View.VISIBLE);
			facilities_sale_tag.removeAllViews();
			rootView.findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);

			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(getActivity());
				img.setLayoutParams(lp);
				int type = hotelFacility.getType();
				switch (type) {
				case 9: {// 游泳池
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				}
				case 11: {// 健身房
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				}
				case 14: {// 自助餐
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				}
				case 23: {// spa
					img.setImageResource(R.drawable.hotel_facilities_spa);
					break;
				}
				case 24: {// 温泉
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				}
				default:
					break;
				}
				facilities_sale_tag.addView(img);
			}

			MVTTools.recordShowEvent("facilitiessale1Page");
		} else {
			facilities_sale_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Tag for the coupon request; onTaskPost matches it with the literal 17.
	 */
	private static final int COUPON_REQUEST_CODE = 17;

	/**
	 * 查询加价抢券活动--请求数据
	 * 
	 */
	private void requestBonusForEnhanceCouponActivity() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", "1110");

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(COUPON_REQUEST_CODE);
		requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
	}

	/**
	 * 查询加价抢券活动--回执数据
	 * 
	 * @param result
	 */
	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		// The popup is updated only when at least two success texts come back.
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow.setIsNeedRefreshHotelList(true).refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
					resp.getRecieveSuccessDes().get(1), false);
		}
	}

	/**
	 * Returns false the first time and stores true at the same moment, so every later call returns
	 * true.
	 */
	private boolean isHasShowedSheshiGuide() {
		SharedPreferences mPref;
		SharedPreferences.Editor mEditor;
		mPref = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		if (!mPref.getBoolean("isHasShowedSheshiGuide", false)) {
			mEditor.putBoolean("isHasShowedSheshiGuide", true);
			mEditor.commit();
			isHasShowedSheshiGuide = false;
		} else {
			isHasShowedSheshiGuide = true;
		}
		return isHasShowedSheshiGuide;
	}

	/**
	 * 展示省流量开关的提示
	 */
	private void showSavetrafficPopup() {
		// The data-saving tip shows while the preference helper allows it; confirming counts one
		// showing.
		if (SharedPreferencesUtils.isShowSavetrafficPopup(getActivity())) {
			DialogUtils.showConfirmDialog(getActivity(),

			null, "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。",

			R.string.confirm, 0, false, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {// 提交
					MVTTools.recordClickEvent("popWindowPage", "ok");
					SharedPreferencesUtils.addNumToSavetrafficPopup(getActivity());
				}
			});
			MVTTools.recordShowEvent("popWindowPage");
		}
	}

	/**
	 * 判断是否有单单有奖
	 * 
	 * @param result
	 */
	private void verifyLotteryResult(JSONObject result) {
		verifyLotteryResult(result.toJSONString());
	}

	/**
	 * 判断是否有单单有奖
	 * 
	 * @param result
	 */
	private void verifyLotteryResult(String result) {
		// For qualified users the lottery texts of type 2 give label, description and button in
		// that order.
		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
		if (resp != null && resp.isQualify()) {
			HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");
			ArrayList<String> tags = resp.getDocumentByType("2");
			HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
			hotelTeQuanEntity.setLableName(tags.get(0));
			hotelTeQuanEntity.setLableDesc(tags.get(1));
			hotelTeQuanEntity.setBtnName(tags.get(2));
			hotelTeQuanEntity.setExtData(resp.getDeadLineString());
			hotelTeQuanEntity.setIdTeQuan(1 + "");
			hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity,
					getActivity()));
			showDanDanYouJiangBannerView(hotelTeQuanEntity);
		}
	}
	
	/**
	 * 从本地缓存读取单单有奖的信息
	 */
	private void getDandanJSONString() {
		// Uses the lottery answer cached in local preferences, only while privilege banners are
		// allowed.
		if(isCanShowTeQuanBanner){
			String dandanJSONString = getActivity().getSharedPreferences("loccache",
					Context.MODE_PRIVATE).getString("hotel_adv_dandan", "");
			if(!StringUtils.isEmpty(dandanJSONString)){
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	/** 获取即时授信的url **/
	private void requestTrustApplyUrl() {
		// Asks for the credit apply URL, tag 20.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(20);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	/** 跳转即时授信webview **/
	private void gotoRealTimeCreditWebView(String url) {
		Intent intent_readtime_url = new Intent(getActivity(), HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		// Returning from this page refreshes the credit status.
		startActivityForResult(intent_readtime_url, ACTIVITY_READTIME);
	}

	/** 获取即时授信信息 **/
	private void requestRealTimeCreditInfo() {
		// Asks for the credit status, tag 21.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(21);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}


	private void showFlashLiveBanner(){
		// Fills the credit banner from the response's credit entry.
		if(m_hotelDetailsInfo.getCreditFlashLiveIns()!=null){
			layoutXinYongZhu.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
			btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
			txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
		}
	}

	private void requestNaQvHuaUrl(){
		// Asks for the other credit URL, tag 23, with the device id as both MAC and gid.
		JSONObject jsonObj=new JSONObject();
		jsonObj.put("channelId",m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("creditStatus", 0);
		jsonObj.put("clientMac", Utils.getDeviceID(getActivity()));
		jsonObj.put("gid", Utils.getDeviceID(getActivity()));

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState,
				StringResponse.class, true);
	}

	private void gotoNaQvHuaWebView(String url){
		Intent intent_naqvhua_url=new Intent(getActivity(), WebViewActivity.class);
		intent_naqvhua_url.putExtra("url", url);
		startActivityForResult(intent_naqvhua_url, ACTIVITY_NAQVHUA);
	}
	private void gotoNearByListRN(){
		//RN附近酒店列表入口
		m_requestParams.setNeedNearbyRecHotelNum(50);
		Map<String, String> params=new HashMap<String, String>();
		params.put("hotelDetailsNearByParam", JSON.toJSONString(m_requestParams));
		params.put("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
		params.put(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear
						.getStrEntraceId());
		params.put(
				AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear
						.getStrActivityId());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		RNBusinessConfigUtils.toRN(getActivity(),
				"hotel", "surroundList", params);
	}

	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
				"clickflashfilter" + (position + 1));
		// Selecting adds the filter to the shared list; in select mode, other selected items with
		// the same style are cleared and their filters removed, so one group allows a single
		// choice.
		if (!fastFilter.isSelected) {
			fastFilter.isSelected = true;

			if (selectedRoomtypeFilterlist != null) {
                selectedRoomtypeFilterlist.add(fastFilter);
            }
			if (fastFilter.isSelectMode()) {
				for (int i = 0; i <listWaiLouFilterDataSanJi.size(); i++) {
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					if (info.style == fastFilter.style
							&& info.isSelected && i != position) {
						info.isSelected = false;
						adapterFastFilterWaiLou.setCheckedUnNotify(i,info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
								if (selectedRoomtypeFilterlist.get(j) != null
										&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null
										&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn().equals(info.getKeyWord_cn())) {
									selectedRoomtypeFilterlist.remove(j);
								}
							}
						}
					}
				}
			}
		} else {
			// Deselecting removes every selected filter with the same Chinese keyword.
			fastFilter.isSelected = false;

			if (selectedRoomtypeFilterlist != null) {
				for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
					if (selectedRoomtypeFilterlist.get(j) != null
							&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null
							&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn().equals(fastFilter.getKeyWord_cn())) {
						selectedRoomtypeFilterlist.remove(j);
					}
				}
			}
		}
		// The icons are redrawn and products reloaded after every tap.
		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);
		showFilterIcon();

		productRequest();
	}

    @Override
    protected void onTabRestart() {

    }

	public void onReceive() {
		// Reads the cached lottery data again unless the lottery banner already shows.
		if(!isShowDanDanYouJiang){
			getDandanJSONString();
		}
	}

	public HotelResponseShareInfo getHotelShareInfo() {
		return shareInfo;
	}
	

	/**
	 * Holds the views of one nearby-hotel cell.
	 */
	class HotSaleHolder {
		ImageView hotSaleImg;
		TextView hotSaleDist;
		TextView hotSaleName;
		TextView hotSalePrice;
		TextView hotSaleScore;
		TextView hotSaleTags;
		LinearLayout hotSaleClick;
		TextView hotSaleAdvLabel;
	}

	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;

		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Shows at most four hotels, as the request asked for four.
			return items.size() < 4 ? items.size() : 4;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotSaleHolder holder;
			if (convertView == null) {
				holder = new HotSaleHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.hotel_detail_hotsale_item, null);
				holder.hotSaleImg = (ImageView) convertView
						.findViewById(R.id.hotsale_img);
				holder.hotSaleDist = (TextView) convertView
						.findViewById(R.id.hotsale_dist);
				holder.hotSaleName = (TextView) convertView
						.findViewById(R.id.hotsale_name);
				holder.hotSaleScore = (TextView) convertView
						.findViewById(R.id.hotsale_score);
				holder.hotSalePrice = (TextView) convertView
						.findViewById(R.id.hotsale_price);
				holder.hotSaleTags = (TextView) convertView
						.findViewById(R.id.hotsale_tags);
				holder.hotSaleClick = (LinearLayout) convertView
						.findViewById(R.id.hotsale_click);
				holder.hotSaleAdvLabel = (TextView) convertView
						.findViewById(R.id.hotel_hotsale_name_adver_label);

				convertView.setTag(holder);
			} else {
				holder = (HotSaleHolder) convertView.getTag();
			}
			final HotelListItem item = items.get(position);
			holder.hotSaleName.setText(item.getHotelName());
			String distance = getDistanceText(item.getDistance());
			if (!HotelUtils.isEmptyString(distance)) {
				holder.hotSaleDist.setText(distance);
				holder.hotSaleDist.setVisibility(View.VISIBLE);
			} else {
				holder.hotSaleDist.setVisibility(View.GONE);
			}

			// A positive score shows in blue with a unit; otherwise a grey no-comment text.
			if (item.getCommentScoreString() != null&& item.getCommentScoreString().doubleValue()>0) {
				String score = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(score)) {
					holder.hotSaleScore.setText(score + "分");
					holder.hotSaleScore.setTextColor(Color
							.parseColor("#4499ff"));
				} else {
					holder.hotSaleScore.setText("暂无点评");
					holder.hotSaleScore.setTextColor(Color
							.parseColor("#b2b2b2"));
				}
			} else {
				holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
				holder.hotSaleScore.setText("暂无点评");
			}
			double price;
			// The response decides whether the price after coupons or the plain lowest price
			// shows, rounded to a whole number.
			if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
				price = item.getLowestPriceSubCoupon();
			} else {
				price = item.getLowestPrice();
			}
			holder.hotSalePrice.setText(Math.round(price) + "");
			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);
			// Left tags replace right tags when present; only the first tag is drawn.
			List<ProductTagInfo> tags = item.getRightTagInfos();
			List<ProductTagInfo> leftTags = item.getLeftTagInfos();
			if (leftTags != null && leftTags.size() > 0) {
				tags = leftTags;
			}

			if (StringUtils.isNotEmpty(item.getRecommendAdName())) {
				if (holder.hotSaleAdvLabel != null) {
					holder.hotSaleAdvLabel.setVisibility(View.VISIBLE);

					holder.hotSaleAdvLabel.setText(item.getRecommendAdName());
				}
			} else {
				if (holder.hotSaleAdvLabel != null) {
					holder.hotSaleAdvLabel.setVisibility(View.GONE);
				}
			}

			if (tags != null && tags.size() > 0) {
				holder.hotSaleTags.setVisibility(View.VISIBLE);
				HotelTagHelper.packageView(getActivity(), holder.hotSaleTags,
						tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			// Opening a nearby hotel switches the tracking source first, then records an ad click
			// for promoted hotels.
			holder.hotSaleClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("hotelDetailPage",
							"recommendedhotel", "hid", m_hotelDetailsInfo
									.getHotelId());
					saveIFDefault();
					gotoDetails(item);
					if(item.isRecommendAD()){
						InfoEvent infoEvent = new InfoEvent();
						JSONObject etinfObject=new JSONObject();
						etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId", item.getHotelId());

						infoEvent.put("etinf", etinfObject);
						MVTTools.recordInfoEvent("hotelDetailPage", "adclick", infoEvent);
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Holds the name and content views of one policy row.
	 */
	static class ViewHolder {
		public TextView policy_name;
		public XRTextView policy_content;
	}

	class HotelPolicyAdapter extends BaseAdapter {
		private List<HotelPolicy> mlist;
		private Context mContext;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			this.mContext = context;
			this.mlist = list;
		}

		@Override
		public int getCount() {
			int i;
			if (!isHitMore) {
				// Shows three rows while collapsed, fewer if fewer policies remain.
				i = (mlist.size() > 3 ? 3 : mlist.size());
			} else {
				i = mlist.size();
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hotel_new_introduction_reminder_item, null);
				holder = new ViewHolder();
				holder.policy_content = (XRTextView) convertView
						.findViewById(R.id.reminder_content);
				holder.policy_name = (TextView) convertView
						.findViewById(R.id.reminder_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HotelPolicy info = mlist.get(position);
			setPolicyInfo(holder, info);
			return convertView;
		}

		private void setPolicyInfo(ViewHolder holder, HotelPolicy info) {
			String name = info.getName();
			// Every branch shows the name followed by a full-width colon.
			if ("预定须知".equals(name)) {
				holder.policy_name.setText("预定须知：");
			} else if ("入离通知".equals(name)) {
				holder.policy_name.setText("入离通知：");
			} else if ("临时通知".equals(name)) {
				holder.policy_name.setText("临时通知：");
			} else if ("酒店税费".equals(name)) {
				holder.policy_name.setText("酒店税费：");
			} else {
				holder.policy_name.setText(name + "：");
			}
			// All spaces are removed from the policy text.
			holder.policy_content.setText((info.getValue()).replace(" ", ""));
		}

	}


	/**
	 * 用于并行对json数据进行解析
	 */
	private class TaskRoomInfo implements Runnable {

		/**
		 * Parses one room group into its own slot of the shared array; the latch counts finished
		 * tasks.
		 */
		public RoomGroup[] roomGroups;
		public JSONObject roomJson;
		int index;

		public CountDownLatch cdl;

		@Override
		public void run() {
			long time1 = System.currentTimeMillis();
			try {
				RoomGroup roomGroup = JSON.toJavaObject(roomJson,
						RoomGroup.class);
				roomGroups[index] = roomGroup;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				boolean isLast;
				// countDown and the count read happen under one lock, so exactly one task sees
				// zero and posts the result.
				synchronized (cdl) {
					cdl.countDown();
					isLast = cdl.getCount() == 0;
				}
				// 最后一个解析任务结束时汇总结果
				if (isLast) {
					Message msg = new Message();
					msg.what = 88;
					// Groups that failed to parse are skipped, keeping server order for the rest.
					List<RoomGroup> roomGroupList = new ArrayList<RoomGroup>();
					for (RoomGroup group : roomGroups) {
						if (group != null) {
							roomGroupList.add(group);
						}
					}
					msg.obj = roomGroupList;
					roomLoadingHandler.sendMessage(msg);
					// The array is released once the list has been built.
					roomGroups = null;
				}
			}
		}
	}

	private class ProcessParsonJson implements Runnable {

		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				if (data!= null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data,
							HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}
	}

	/**
	 * thread to add rateplan in a room
	 * 
	 * 用户异步对请求到的数据进行解析
	 */
	private class RoomGroudInfoToRpRoom implements Runnable {

		/**
		 * Links each preset product to its room info on a background thread.
		 */
		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

		@Override
		public void run() {
			try {
				for (int i = 0; i < preProducts.size(); i++) {
					Room room = preProducts.get(i);
					RoomGroupInfo roomGroupInfo = HotelProductHelper
							.lookupRoomGroupInfo(mRoomGroupInfos,
									HotelProductHelper.getRoomId(room));
					room.setRoomGroupInfo(roomGroupInfo);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// The message is sent even after an error, so the loader always hides.
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}
	}
}
