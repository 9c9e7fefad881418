package com.velralio.hotel.activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapterOld;
import com.velralio.hotel.adapter.HotelDetailOldAdapter;
import com.velralio.hotel.adapter.HotelSpecialRoomGroupAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.interfaces.IValueSelectorListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 酒店详情页
 */

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {

	ElongShare eShare;
	/**
	 * 酒店收藏请求
	 */
	private static final int JSONTASK_SAVEHOTEL = 1;
	private static final int JSONTASK_HOTELPROMPT = 2;
	private static final int JSONTASK_HASGROUPONFAVORITE = 3;
	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
	/** 分享链接请求 */
	private static final int JSONTASK_GETSHARELINK = 5;
	private static final int JSONTASK_GETCONTENTRESOURCE = 6;
	private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 8;
	/**
	 * These values are set as request tags (see checkVersion), so each task needs its own value. 7
	 * is unused, and JSONTASK_GETVIP further down takes 17.
	 */
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;
	private static final int JSONTASK_GETGOODCOMMENTS = 9;
	private static final int JSONTASK_GETVERSIONINFO = 10;
	private static final int JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT = 11;
	/** 酒店详情附近列表 **/
	private static final int JSONTASK_HOTELDETAILS_NEARBYLIST = 12;
	/** 专属优惠Tips **/
	private static final int JSONTASK_GET_ZHUSHUYOUHUI_TIPS = 13;
	// 登录并领取红包
	private static final int JSONTASK_GETLOGINGIFTLIST = 14;

	private static final int JSONTASK_GETBONUS = 15;

	private static final int JSONTASK_BATCHCHECKREDPACKET = 16;

	/**
	 * Activity request codes 0 to 8 and ACTIVITY_BOOK below must stay distinct from each other so
	 * that a returned result can be matched to the screen that was started.
	 */
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;
	// 酒店详情页面中筛选列表跳转
	public static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2;
	// 从日期选择页面跳转
	private static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 3;
	// 从写评论页面登录跳转
	public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 4;
	// 红包登录跳转
	public static final int ACTIVITY_LOGIN_FOR_RECRP_POP = 5;
	// 到login跳转
	public static final int ACTIVITY_TO_LOGIN = 6;
	public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;

	private static final int ACTIVITY_LOGIN_FOR_VIP = 8;

	// 判断酒店是否已加入收藏成功的key值
	public static final int TYPE_HOTELFAVERITOR = 1;

	/**
	 * This is an activity request code. Its value 15 matches JSONTASK_GETBONUS, which is a request
	 * tag rather than a request code.
	 */
	private static final int ACTIVITY_BOOK = 15;

	public static final String SCAN_HISTORY = "ScanHistory";

	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";

	/**
	 * Because this is static, the value is shared by every instance of this activity and outlives
	 * any one of them until it is reset.
	 */
	public static boolean isClickShowMoreButton = false;

	/**
	 * 称号
	 */
	private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };
	/**
	 * 星级
	 */
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星", "四星",
			"五星" };

	private List<Integer> selectedFilterUniqueID;// 已经选择的筛选条件

	private HotelDetailsResponse.RecommendReason recommendReason;

	private boolean isfullRoom;// 是否满房
	/**
	 * This request tag is declared apart from the other JSONTASK values, but it must still not
	 * collide with any of them.
	 */
	private static final int JSONTASK_GETVIP = 17;

	private List<HotelPolicy> policyList;
	private HotelPolicyAdapter policyAdapter;

	private List<RoomGroup> hotelDetailsInfoRoomGroups;

	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;

	private RelativeLayout new_customer_hongbao;
	private TextView new_coustomer_text1, new_coustomer_text2;
	private Button new_coustomer_login;
	private LinearLayout singleHonbao;
	private TextView singleHonbaoText;
	private TextView singleHonbaoMaxPrice;
	private TextView singleHonbaoGet;
	private HotelDetailHongbaoSingleAdapterOld adapter;
	private View new_customer_hongbao_spit;

	// 从首页推荐列表跳转到详情页面
	private boolean isFromShowRecommend;
	private int position;
	/**
	 * 引导语
	 */
	private CommentsOfGuideBook commentsOfGuideBook;
	/**
	 * 是否是智网
	 */
	private boolean isZhiwang = false;

	private TextView favoriteRankingText;
	private TextView favoriteRandingCitytext;
	private TextView bottomFilter;
	private ImageView bottomFilterRedFlag;

	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;
	private ImageView hotel_details_discount_tips_close;

	public boolean isShowSubCouponPrice = true;

	// 推荐理由
	private View recommendView;
	private View jinNangView;
	private View psgView;
	// 推荐理由内容
	private TextView hotel_details_recommend_text;
	private TextView hotel_details_jinnang_text;
	private TextView hotel_details_psgreason_text;
	private TextView hotel_detail_jinnang_txt_1;
	private TextView hotel_detail_jinnang_txt_2;

	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	public String content_fullcut_or_discount;

	private LinearLayout hotel_details_hotsale_title;
	private HotelListResponse hotSaleHotelsResponse;
	private GridView hotel_detail_hotsale_grid;
	private ExecutorService executorService;

	int INJECT_LSY_ELONG_CLICKLISTENER99;
	int INJECT_LSY_ELONG_ONRESUME98;
	private boolean addedReturn_first;
	private String areaBusiness;
	private HotelSearchChildDataInfo areaInfo;
	private LinearLayout btnSave;
	private LinearLayout btnShare;
	private LinearLayout datein_out_trigger;
	private String distanceArea;
	private View facilities_sale_layout;
	private SuperFlowLayout facilities_sale_tag;
	private TextView[] facilityTextViews;
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private LinearLayout favoriteRanking;
	private CheckableFlowLayout filterFlowLayout;
	private RelativeLayout filterNoResult;
	NewHotelDetailsFilterWindow filterWindow;
	private SharedPreferences historySharedPreferences;
	private TextView hotel_detail_address;
	private CustomViewPager hotel_detail_customViewPager_new;
	private TextView hotel_detail_facility_tv_0;
	private TextView hotel_detail_facility_tv_1;
	private TextView hotel_detail_facility_tv_2;
	private TextView hotel_detail_facility_tv_3;
	private ProgressBar hotel_detail_room_loading;
	private TextView hotel_detail_roomtype_name_tv;
	private TextView hotel_detail_roomtype_price_tv;
	private View hotel_detail_search_hour_room_bottom;
	private TextView hotel_details_hotel_distance;
	private View hotel_details_hotelinfos_label;
	private TextView hotel_details_hotelinfos_text;
	private LinearLayout hotel_details_hotsale_footer;
	private TextView hotel_details_hotsale_num;
	private View hotel_details_jinnang_label;
	private View[] hotel_details_labels;
	private View hotel_details_psgreason_label;
	private View hotel_details_recommend_label;
	private TextView hotel_details_themename;
	private View hotel_details_themename_click;
	private View hotel_details_themename_layout;
	private TextView[] hotel_details_tvs;
	private ListView hotel_recommend_rp_list;
	private View hotel_search_hour_room;
	private String hoteldetailsfirstif;
	private ShowAllListView hotelinfo_policy_content;
	private ImageView hotelinfo_policy_more_image;
	private LinearLayout hotelinfo_policy_more_name;
	private TextView hotelinfo_policy_more_text;
	private LinearLayout hotelinfo_policy_name;
	private ImageView iconBack;
	private ImageView iconSave;
	private ImageView iconShare;
	private View introductionView;
	private RelativeLayout mHeaderCustomBottomView;
	private ImageView mHotelExtraEntranceIv;
	private ImageView mHotelHistoryView;
	private ListView mHotelSpeicalRoomGroupList;
	private HotelKeyword mKeyWordInfo;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private TextView mPageTitle;
	private HotelSearchParam mSearchParam;
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;
	private TextView m_btnCheckinCheckoutend;
	private TextView m_btnCheckinCheckoutendWeekName;
	private TextView m_btnCheckinCheckoutstart;
	private TextView m_btnCheckinCheckoutstartWeekName;
	private int m_curSortType;
	private View m_footerView;
	private View m_headerView;
	private int m_highindex;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private int m_lowindex;
	private HotelInfoRequestParam m_requestParams;
	private HotelDetailOldAdapter m_roomsAdapter;
	private PullToZoomListView m_roomsList;
	private int m_searchType;
	private HotelOrderSubmitParam m_submitParams;
	private TextView m_totalDayCount;
	ImageView mapImageView;
	private View newCustomerHeaderView;
	private Button new_hotel_detail_nealy_hotel;
	private View new_hotel_detail_room_date_view_bottom;
	private View new_hotel_detail_room_date_view_head;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsDetailsAdapter;
	private DisplayImageOptions optionsHotSale;
	private TextView relative_hotel_details_timeroom_name_desc;
	private String trafficInfo;
	private LinearLayout unsignedResult;
	private VipPopupWindow vipPopupWindow;
	private final String TAG;
	List<RoomGroup> hotelSpecialRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;
	private ImageLoader imageLoader;
	private boolean isSHowMoreModel;
	private int hotelindex;
	private boolean isNoScrolled;
	private boolean isClick;
	private boolean isSearchHourRoom;
	private RoomGroup searchHourRoom;
	private boolean hasSave;
	private String shareLink;
	private String shareUrl;
	private String shareTitle;
	private boolean isStartPop;
	private boolean isHitMore;
	private boolean isShowLightSaveIcon;
	private boolean isShowZhuanShuYouHuiTipPop;
	private String strZhuanShuYouHuiTips;
	private Handler handler;
	private boolean isFirst;
	SimpleDateFormat openDecorateDate;
	private String if_default;
	private boolean isHasRecommendReason;
	private boolean isHasGuideBookReason;
	private boolean isHasJinNang;
	private int hotel_details_layout_index;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isSearchByMyLocation;
	private boolean isFromSuround;
	List<String> HistoryhotelIdList;
	private Handler roomLoadingHandler;
	private boolean isShow;

	public HotelDetailsActivityOld() {
		// TAG is final, so this constructor is its only assignment.
		TAG = "HotelDetailsActivityOld";
		hotelSpecialRoomGroups = new ArrayList<>();
		roomGroupInfos = new ArrayList<>();
		// ImageLoader is a process-wide singleton, and this field only holds a reference to it.
		imageLoader = ImageLoader.getInstance();
		isSHowMoreModel = false;
		hotelindex = 0;
		isNoScrolled = true;
		isClick = false;
		isSearchHourRoom = false;
		searchHourRoom = null;
		hasSave = false;
		shareLink = "";
		// The URL ends with an empty hotelid= value, so a hotel id has to be appended to it.
		shareUrl = "http://m.travel.example/hotel/detail?hotelid=";
		shareTitle = "\u8fd9\u5bb6\u9152\u5e97\u5c45\u7136\u8fd9\u4e48\u4fbf\u5b9c\uff1f\uff01";
		isStartPop = false;
		isHitMore = false;
		isShowLightSaveIcon = true;
		isShowZhuanShuYouHuiTipPop = false;
		strZhuanShuYouHuiTips = "\u7a0d\u540e\u53ef\u4ee5\u901a\u8fc7\u7b5b\u9009\u201c\u53ea\u770b\u4f18\u60e0\u201d\uff0d\u201c\u4e13\u5c5e\u63a8\u8350\u201d\u627e\u5230\u4e13\u5c5e\u60a8\u7684\u9152\u5e97";
		// 消息1：结束弹窗状态
		handler = new Handler() {
			int INJECT_LSY_ELONG_CLICKLISTENER15;
			int INJECT_LSY_ELONG_ONRESUME14;

			// Overriding dispatchMessage instead of handleMessage means this handler never runs a
			// Runnable posted to it and never reaches handleMessage. Only the message codes in the
			// switch below have any effect.
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Message 1 clears the flag so that a new popup may start. Any other code is
					// ignored.
					isStartPop = false;
					break;
				default:
					break;
				}
			}
		};
		isFirst = false;
		// The pattern gives a four-digit year and a two-digit month with literal 年 and 月
		// characters after each, so month 3 shows as 03. SimpleDateFormat is not thread-safe, so
		// this instance should stay on one thread.
		openDecorateDate = new SimpleDateFormat("yyyy\u5e74MM\u6708");
		if_default = "";
		isHasRecommendReason = false;
		isHasGuideBookReason = false;
		isHasJinNang = false;
		hotel_details_layout_index = 0;
		selectedRoomtypeFilterlist = new ArrayList<>();
		isFromShowRecommend = false;
		isSearchByMyLocation = false;
		isFromSuround = false;
		position = 0;
		// toString 以逗号连接酒店ID
		HistoryhotelIdList = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;
			int INJECT_LSY_ELONG_CLICKLISTENER39;
			int INJECT_LSY_ELONG_ONRESUME38;

			// Unlike the default list format, this gives no brackets and no spaces. A list holding
			// "12" and "34" yields "12,34", a single id yields just that id, and an empty list
			// yields an empty string.
			@Override
			public String toString() {
				Iterator<String> it = iterator();
				String s;
				if (!it.hasNext()) {
					s = "";
				} else {
					StringBuilder sb = new StringBuilder();
					while (it.hasNext()) {
						sb.append(it.next());
						if (it.hasNext()) {
							sb.append(',');
						}
					}
					s = sb.toString();
				}
				return s;
			}
		};
		// 消息88：房型列表加载完成
		roomLoadingHandler = new Handler() {
			int INJECT_LSY_ELONG_CLICKLISTENER23;
			int INJECT_LSY_ELONG_ONRESUME22;

			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 88:
					// The room list can arrive after the activity is gone. Without this check, the
					// view and adapter updates below would run on a dead screen. When the activity
					// is not alive, the executor is not shut down either.
					if (isAlive()) {
						// This is an unchecked cast. Whoever sends message 88 must put a
						// List<RoomGroup> in obj, or this line throws a ClassCastException.
						List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
						// The groups must be stored on the details response before fillRoomList
						// reads them.
						m_hotelDetailsInfo.setGroupRooms(groups);
						fillRoomList();
						requestHotSaleHotels();
						hotel_detail_room_loading.setVisibility(View.GONE);
						// After shutdown the executor rejects new tasks, so loading the rooms
						// again needs a new ExecutorService.
						executorService.shutdown();
					}
					break;
				default:
					break;
				}
			}
		};
		isShow = false;
	}

	/**
	 * The request is tagged JSONTASK_GETVERSIONINFO so its reply can be told apart from other
	 * requests. The body is read as a StringResponse.
	 */
	private void checkVersion() {
		RequestOption option = new RequestOption();
		option.setTag(JSONTASK_GETVERSIONINFO);
		requestHttp(option, HotelAPI.getVersionInfo, StringResponse.class);
	}

}
