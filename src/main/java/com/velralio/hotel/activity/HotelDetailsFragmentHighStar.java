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
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.interfaces.IValueSelectorListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Detail page fragment whose network responses are typed as IResponse. It is also its own click
 * listener, share listener, value selector listener and fast-filter item listener, so those
 * callbacks all arrive on this one object.
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
	/**
	 * This final field has no initializer, so Java requires every constructor to assign it exactly
	 * once.
	 */
	private final String TAG;

	View rootView;

	/**
	 * The host must implement every method here, since this fragment can call any of them through
	 * parentActivityListener. The four getters return long values.
	 */
	public interface FragmentWithActivityMeghodListener {
		public void back();

		public long getHotelgetdatatime();

		public long getHotelAnalysistime();

		public long getOncreateTime();

		public long getRefreshViewStartTime();

		public String getSimiliarSearchTraceId();

		public void refreshData();

		public void productRequest();

		public void requestKanJiaStatus();
	}

	/**
	 * Each task id is distinct, so one value names one request. The numbers 7, 11 and 25 to 27 are
	 * not used here. A new task must not reuse any value already taken.
	 */
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0; // 获取酒店详情，包含房型

	private static final int JSONTASK_SAVEHOTEL = 1;

	private static final int JSONTASK_HOTELPROMPT = 2;

	private static final int JSONTASK_HASGROUPONFAVORITE = 3;

	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;

	private static final int JSONTASK_GETSHARELINK = 5;// 获取分享链接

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

	private static final int JSONTASK_GETLOTTERY = 18;

	private static final int JSONTASK_GETCONTENTRESOURCE_RN = 19;

	private static final int JSONTASK_GETTRUSTAPPLY_URL = 20;

	private static final int JSONTASK_GETREALTIMECREDIT_INFO = 21;

	private static final int JSONTASK_GETCONTENTRESOURCE_NEARBYLIST_RN = 22;

	private static final int JSONTASK_GET_NAQVHUA_URL = 23;

	private static final int JSONTASK_GETQTIP = 24;

	private static final int JSONTASK_GET_SHARE_CONTENT = 28;

	private static final int JSONTASK_GET_KANJIAWUZHE_CONTENT = 29;

	private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;

	/**
	 * These codes are all distinct: 0 to 8, 15, 21, 23 and 25 to 27. Each value must stay unique
	 * so one code always means one case, and a new code must avoid all of them.
	 */
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 0; // 下单登录

	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1; // 收藏登录

	/**
	 * This holds the same value, 1, as ACTIVITY_LOGIN_FOR_FAVORITE but is a separate constant.
	 * Check it only against values of its own kind.
	 */
	public static final int TYPE_HOTELFAVERITOR = 1;

	public static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2; // 酒店详情筛选

	private static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 3;

	public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 4;// 发表点评

	public static final int ACTIVITY_LOGIN_FOR_RECRP_POP = 5;// 推荐房型跳转登陆

	public static final int ACTIVITY_TO_LOGIN = 6; // 登陆
	public static final int ACTIVITY_TO_YU_DING = 21; // 预订

	private static final int ACTIVITY_BOOK = 15;

	public static final int ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING = 23;

	private static final int ACTIVITY_LOGIN_FOR_VIP = 8; // 会员登陆

	public static final int ACTIVITY_NAQVHUA = 27;

	public static final int ACTIVITY_READTIME = 26;

	public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;

	public static final int ACTIVITY_TO_MAP_FOR_YU_DING = 25;

	/**
	 * Each constant's name includes its value, so the name and the number must change together.
	 */
	public static final int HANDLER_PROCESS_88 = 88;

	public static final int HANDLER_PROCESS_89 = 89;

	public static final int HANDLER_PROCESS_91 = 91;

	public static final int HANDLER_PROCESS_92 = 92;

	/**
	 * These public strings work as keys. Changing their text changes what every reader finds under
	 * them, and anything already stored under the old text is no longer reached.
	 */
	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	public static final String SCAN_HISTORY = "ScanHistory";
	/**
	 * Valid indices are 0 to 3, with ranks at 1 to 3. Any other index throws
	 * ArrayIndexOutOfBoundsException, so a rank read from data must be range-checked before use.
	 */
	private static final String[] userRank = new String[] { "", "点评新手", "点评达人", "点评专家" };

	/**
	 * Index 0 to 5 picks the star label, and 0, 1 and 2 all map to economy, so a value of 2 shows
	 * the same text as 0, while 4 shows four-star. An index below 0 or above 5 throws
	 * ArrayIndexOutOfBoundsException, so callers must clamp the value before looking it up.
	 */
	private static final String[] hotelStar = new String[] { "经济型", "经济型", "经济型", "三星", "四星", "五星" };

	/**
	 * 含有房型信息的酒店详情
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;

	/**
	 * 不含房型信息的酒店详情
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	private HotelOrderSubmitParam m_submitParams;

	protected Object m_refreshParams;

	private HotelDetailsResponse.RecommendReason recommendReason;// 推荐理由数据

	// 请求报价的参数
	private HotelInfoRequestParam m_requestParams;

	private List<RoomGroup> hotelDetailsInfoRoomGroups; // 房间数组
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;// 房型筛选
	/**
	 * This list holds a subset of the choices in fastFilterInsRoomtypeFilterList.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;// 已经选择的房型筛选
	private List<Integer> selectedFilterUniqueID;// 已经选择的筛选项


	private String searchActivityId; // 活动id
	public String searchEntranceId;
	private String searchTraceID;
	private boolean isfullRoom;

	public String content_fullcut_or_discount;

	private boolean isNoScrolled;

	ArrayList<RoomGroupInfo> roomGroupInfos;
	List<RoomGroup> hotelSpecialRoomGroups;

	private HotelPolicyAdapter policyAdapter;

	// 房间列表
	private PullToZoomListViewNormal m_roomsList;
	private HotelDetailAdapter m_roomsAdapter;

	private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;

	private HotelDetailHongbaoSingleAdapter adapter;

	private HotelDetailsRpAdapter m_roomsRpAdapter;

	private View m_headerView; // 房间列表header

	private View m_footerView; // 房间列表footer

	private ImageLoader imageLoader;

	private TextView bottomFilter;

	private DisplayImageOptions optionsHotSale;

	private DisplayImageOptions optionsDetailsAdapter;

	private int m_highindex;

	private int m_lowindex;

	private boolean isSHowMoreModel;

	private int m_curSortType;

	private int m_searchType;

	private int hotelindex;

	private boolean addedReturn_first;
	private String hoteldetailsfirstif;

	HotelResponseShareInfo shareInfo;

	ElongShare eShare;

	private boolean isClick;

	private HotelSearchParam mSearchParam;

	private HotelKeyword mKeyWordInfo;

	private String shareLink;

	ImageView mapImageView;

	private View hotel_search_hour_room;

	private boolean isSearchHourRoom;

	private RoomGroup searchHourRoom;

	private View hotel_detail_search_hour_room_bottom;

	private LinearLayout unsignedResult;

	private List<HotelPolicy> policyList;
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;
	private ImageView new_coustomer_btn_close;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private TextView new_coustomer_text0;
	private TextView new_coustomer_login;
	private boolean isHasZhuanShuYouHui;
	private boolean isCanShowNewCousTomer;
	private boolean isCanShowTeQuanBanner;
	private Button new_hotel_detail_nealy_hotel;
	private TextView relative_hotel_details_timeroom_name_desc;
	private View new_hotel_detail_room_date_view_head;
	private View new_hotel_detail_room_date_view_bottom;
	private HotelListResponse hotSaleHotelsResponse;
	private ProgressBar hotel_detail_room_loading;
	private String distanceArea;
	private HotelKanJiaVerifyInfo verifyInfo;
	private String areaBusiness;
	private String trafficInfo;
	private boolean isStartPop;
	private String shareUrl;
	private String shareTitle;
	private boolean isHitMore;
	private String strZhuanShuYouHuiTips;
	private boolean isHasSingleHongBao;
	private LinearLayout datein_out_trigger;
	private TextView m_btnCheckinCheckoutstart;
	private TextView m_btnCheckinCheckoutstartWeekName;
	private TextView m_btnCheckinCheckoutend;
	private TextView m_btnCheckinCheckoutendWeekName;
	private TextView m_totalDayCount;
	private RelativeLayout filterNoResult;
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	private TextView hotel_detail_roomtype_name_tv;
	private TextView hotel_detail_roomtype_price_tv;

	private ImageView mHotelHistoryView;
	private ImageView mHotelExtraEntranceIv;
	private LinearLayout hotel_details_hotsale_footer;
	private TextView hotel_details_hotsale_num;
	private GridView hotel_detail_hotsale_grid;
	private LinearLayout hotel_details_hotsale_title;
	private TextView hotel_details_hotel_distance;
	private ListView hotel_recommend_rp_list;
	private int readTimeStatus;
	private Handler handler;
	private boolean isFirst;
	private String if_default;
	/**
	 * SimpleDateFormat keeps mutable parsing state, so this one instance must not be used by two
	 * threads at once, including tasks run on executorService.
	 */
	SimpleDateFormat openDecorateDate;
	private boolean isHasRecommendReason;
	private boolean isHasJinNang;
	private boolean isFromShowRecommend;
	// 是否是周边搜索
	private boolean isSearchByMyLocation;
	private boolean isFromSuround;
	private int position;
	private boolean isZhiwang;
	private boolean hasrecordstarttime;
	/**
	 * Both final ints have no initializer, so every constructor must assign each of them exactly
	 * once. They are public, so other code can read them but not change them.
	 */
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING;

	FragmentWithActivityMeghodListener parentActivityListener;

	NewHotelDetailsFilterWindow filterWindow;

	/**
	 * Anything this executor runs off the main thread must not touch views directly.
	 */
	private ExecutorService executorService;
	private SharedPreferences historySharedPreferences;
	private VipPopupWindow vipPopupWindow;

	private long refreshviewtime;
	private boolean isShowDanDanYouJiang;
	private boolean isDanDanDesOpen;
	private View facilities_sale_layout;
	private SuperFlowLayout facilities_sale_tag;
	private RelativeLayout layoutTeQuan;
	private TextView txtRenqiRankingNumter;
	private TextView txtRenqiRankingHotel;
	private TextView txtTeQuanLable1;
	private TextView txtTeQuanLabel2;
	private RelativeLayout layoutRenQiRanking;
	private TextView titleXinYongZhu;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private TextView mPageTitle;
	private ImageView iconBack;
	private LinearLayout btnSave;
	private LinearLayout btnShare;
	private ImageView iconSave;
	private ImageView iconShare;
	private boolean hasSave;
	public boolean isShowSubCouponPrice;
	private List<HotelTeQuanEntity> listTeQuanEntity;
	private boolean isShowZhuanShuYouHuiTipPop;
	private boolean isShowLightSaveIcon;
	private RelativeLayout layoutXinYongZhu;
	private RelativeLayout layoutDanDanYouJiang;
	private RelativeLayout layoutKanJiaWuZhe;
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	private String strKanJiaWuZheContent;
	private TextView txtDanDanYouJiangDes;
	private TextView txtKanJiaWuZheDes;
	private boolean isShowKanJiaWuZhe;
	private boolean isKanJiaWuZheDesOpen;
	private boolean isClickAskKanJiaDes;
	private boolean isShowKanJiaInfo;
	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	private int xinyongzhuLevel;
	private TextView txtXinYongZhuDes;
	private RelativeLayout singleHonbao;
	private TextView singleHonbaoMaxPrice;
	private TextView singleHonbaoText;
	private TextView singleHonbaoGet;
	private boolean isRN;
	private boolean isRN_nearbyList;
	private LinearLayout layoutCheckMoreRoomBack;
	private TextView txtCheckMoreRoom;
	private TextView txtCheckMoreRoomShouQi;
	private boolean isRoomExpand;
	private RelativeLayout layoutFastFilterBack;
	private TextView btnFilter;
	private ImageView btnFilterRedPoint;
	private String strNearBySearchAreaShow;
	private boolean isShowRecommendRp;
	private boolean isShowLoading;
	private TextView btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;
	private ListView mHotelSpeicalRoomGroupList;
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;
	private Banner mImageBanner;
	private RelativeLayout layoutFastFilterConditionBack;
	private CheckableFlowLayout fastFilterFlowLayout;
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;
	private TextView btnXinYongZhu;
	private TextView btnTeQuanCheck;
	private CheckableFlowLayout filterFlowLayout;
	private RecyclerView recyclerViewFastFilter;
	private ImageView btnTeQuanClose;
	private ImageView bottomFilterRedFlag;
	private TextView btnDanDanYouJiang;
	private String[] listTeQuanSortRule;
	public boolean isAskedShareContent;
	private List<FastFilterIns> listWaiLouFilterData;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	/**
	 * This list holds the chosen subset of the outer filter items.
	 */
	private List<FastFilterIns> listWaiLouFilterDataSelected;
	private TextView hotel_detail_address;
	private TextView hotel_details_discount_name_text;
	private TextView hotel_details_themename;
	private View hotel_details_themename_layout;
	private View hotel_details_themename_click;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotelinfo_policy_more_text;
	private LinearLayout hotelinfo_policy_more_name;
	private ShowAllListView hotelinfo_policy_content;
	private ImageView hotelinfo_policy_more_image;
	private LinearLayout hotelinfo_policy_name;
	JSONObject jsonResult;
	List<String> HistoryhotelIdList;
	private Handler roomLoadingHandler;
	private boolean isShow;

}
