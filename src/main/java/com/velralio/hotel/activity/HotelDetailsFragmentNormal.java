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

/**
 * Network results arrive as the wildcard type IResponse<?>, so the content of each result must be
 * told apart by the task it was issued under, not by its static type.
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
	FragmentWithActivityMeghodListener parentActivityListener;

	/**
	 * The host activity implements this interface so the fragment can hand back navigation,
	 * reloads, product and bargain-status requests, and the timing values it reads. Every method
	 * must be implemented by the host.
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
	 * These task numbers are all distinct, but they are neither contiguous nor declared in numeric
	 * order: 18 comes after 22, and 21 comes after 23. Scan the whole block before choosing a
	 * number for a new task, so that no two tasks share a value and one response is never mistaken
	 * for another.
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
	 * Each name embeds its own number, so renumbering one of these also means renaming it, or the
	 * name and value will disagree.
	 */
	public static final int HANDLER_PROCESS_88 = 88;
	public static final int HANDLER_PROCESS_89 = 89;
	public static final int HANDLER_PROCESS_91 = 91;
	public static final int HANDLER_PROCESS_92 = 92;
	private final String TAG;
	/**
	 * The activity request codes below are also out of order: 15 sits between 3 and 4, and 9 to 14
	 * are skipped. They share no value with each other except where a duplicate is deliberately
	 * equal, so check the full list before adding one.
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
	public final static String SCAN_HISTORY = "ScanHistory";
	public final static String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	/**
	 * This has the same value as ACTIVITY_LOGIN_FOR_FAVORITE. A result that comes back with code 1
	 * therefore matches both names, and changing either value alone would split them.
	 */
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

	/**
	 * This is indexed by reviewer rank, so the valid indexes are 0 through 3. A rank of 4 or more,
	 * or a negative rank, throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] userRank = new String[] { "", "点评新手",
			"点评达人", "点评专家" };
	/**
	 * This is indexed by star level and holds six entries, indexes 0 to 5. Levels 0, 1 and 2 all
	 * map to the same economy label, and only 3 to 5 get their own star text; for example, index 4
	 * gives "四星". Any index above 5 or below 0 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] hotelStar = new String[] { "经济型", "经济型",
			"经济型", "三星", "四星", "五星" };

	/**
	 * These are blank finals, as is TAG. Java requires each of them to be assigned exactly once on
	 * every constructor path, or the class does not compile.
	 */
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING;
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
	List<RoomGroup> hotelSpecialRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;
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
	/**
	 * Because this holds boxed Integer IDs, List.remove(int) removes by position, not by ID. To
	 * drop an ID by value, pass an Integer object, for example remove(Integer.valueOf(id)).
	 */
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
	protected Object m_refreshParams;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private int hotelindex;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private SharedPreferences historySharedPreferences;
	private boolean isNoScrolled, isClick;
	private boolean isSHowMoreModel;
	private int m_searchType;// 搜索类型
	// 是否搜索钟点房
	private boolean isSearchHourRoom;
	// 钟点房
	private RoomGroup searchHourRoom;
	private List<RoomGroup> hotelDetailsInfoRoomGroups;
	private RelativeLayout singleHonbao;
	private HotelDetailsResponse.RecommendReason recommendReason;
	private String hoteldetailsfirstif;
	private ExecutorService executorService;

	ElongShare eShare;
	public String content_fullcut_or_discount;
	private String shareLink, shareTitle, shareUrl, strZhuanShuYouHuiTips;
	private boolean isSearchByMyLocation;

	private boolean isFromSuround;
	private boolean isFromShowRecommend;

	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	private ListView hotel_recommend_rp_list;

	public String searchEntranceId;
	private String searchActivityId;

	private int position;

	private boolean isZhiwang, hasrecordstarttime;
	private long refreshviewtime;

	private boolean isShowDanDanYouJiang;
	private ImageView bottomFilterRedFlag;

	private TextView bottomFilter;

	private RelativeLayout layoutFastFilterBack, layoutSheshiGuide,
			layoutFastFilterConditionBack;

	private TextView btnFilter;
	private ImageView btnFilterRedPoint;

	private TextView btnTeQuanCheck;

	private ImageView btnSheshiGuide;
	private boolean isHasShowedSheshiGuide;

	private TextView txtDanDanYouJiangDes, btnDanDanYouJiang,
			txtTeQuanLable1, txtTeQuanLabel2;
	private ImageView btnTeQuanClose;
	private List<HotelTeQuanEntity> listTeQuanEntity;
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	private boolean isDanDanDesOpen;
	private String[] listTeQuanSortRule;

	/**
	 * 房型列表是否展开
	 */
	private boolean isRoomExpand;

	private LinearLayout layoutCheckMoreRoomBack;
	private ImageView iconBack, iconSave, iconShare;
	private ImageView mHotelHistoryView;
	private VipPopupWindow vipPopupWindow;

	private TextView txtCheckMoreRoom, txtCheckMoreRoomShouQi;
	private ListView mHotelSpeicalRoomGroupList;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private TextView mPageTitle;
	private RelativeLayout mHeaderCustomBottomView;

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
	private boolean isShowRecommendRp, isRN, isRN_nearbyList;
	private boolean isShowLoading;
	private Button new_hotel_detail_nealy_hotel;
	private HotelKanJiaVerifyInfo verifyInfo;
	private Handler roomLoadingHandler;
	private ProgressBar hotel_detail_room_loading;

	private String trafficInfo, searchTraceID, if_default;

	private ImageView mHotelExtraEntranceIv;

	private List<FastFilterIns> listWaiLouFilterData;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	/** 选择的房型过滤条件 */
	private List<FastFilterIns> listWaiLouFilterDataSelected;
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;

	private TextView btnKanJiaWuZhe;
	private boolean isShowKanJiaWuZhe;
	private boolean isClickAskKanJiaDes;
	/** 是否点开砍价详情 */
	private boolean isShowKanJiaInfo;
	private boolean isKanJiaWuZheDesOpen;

	private String strKanJiaWuZheContent;
	private TextView txtKanJiaWuZheDes;
	private ImageView btnKanJiaWuZheClose;
	private LinearLayout btnSave, btnShare;

	public boolean isAskedShareContent;

	private TextView new_coustomer_text0, new_coustomer_text1, new_coustomer_text2,
			new_coustomer_login;
	private ImageView new_coustomer_btn_close;

	/** 推荐理由 */
	private boolean isHasRecommendReason;

	private boolean isHasJinNang;
	private boolean isHasZhuanShuYouHui;
	/** 红包 */
	private boolean isHasSingleHongBao;
	private boolean hasSave;

	/** 新客礼券 */
	private boolean isCanShowNewCousTomer;
	private boolean isCanShowTeQuanBanner;

	public boolean isShowSubCouponPrice;
	/** 是否显示高亮收藏图标 */
	private boolean isShowLightSaveIcon;
	private boolean isShowZhuanShuYouHuiTipPop;

	private int readTimeStatus;
	private TextView singleHonbaoMaxPrice,
			singleHonbaoGet, singleHonbaoText;

	private Handler handler;
	private boolean isHitMore, isStartPop;
	HotelResponseShareInfo shareInfo;
	private String areaBusiness, distanceArea, strNearBySearchAreaShow;
	private boolean addedReturn_first, isFirst;
	NewHotelDetailsFilterWindow filterWindow;
	/**
	 * SimpleDateFormat keeps mutable parsing state and is not thread-safe. If it is ever used from
	 * tasks on executorService as well as the UI thread, the calls must be confined to one thread
	 * or given separate instances.
	 */
	SimpleDateFormat openDecorateDate;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private FastFilterIns fastFilterInsRoomtypeFilter;

	List<String> HistoryhotelIdList;

	private ImageLoader imageLoader;

	private TextView btnXinYongZhu;

	private TextView txtRenqiRankingHotel, txtRenqiRankingNumter;

	View rootView;
	JSONObject jsonResult;
	private boolean isShow;

}
