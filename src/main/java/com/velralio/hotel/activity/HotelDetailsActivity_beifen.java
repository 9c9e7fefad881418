package com.velralio.hotel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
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
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailRoomGroupAddRpAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsRpAdapter;
import com.velralio.hotel.adapter.HotelSpecialRoomGroupAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.Room;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 酒店详情页界面
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
	
    /**
     * 收藏
     */
	private static final int JSONTASK_SAVEHOTEL = 1;
	private static final int JSONTASK_HOTELPROMPT = 2;
	private static final int JSONTASK_HASGROUPONFAVORITE = 3;
	/** 再次请求是否收藏酒店信息 */
	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
	/** 获取分享链接 */
	private static final int JSONTASK_GETSHARELINK = 5;
	private static final int JSONTASK_GETCONTENTRESOURCE = 6;
	private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 8;
	/** 获取点评 */
	private static final int JSONTASK_GETGOODCOMMENTS = 9;
	/** 获取版本信息 */
	private static final int JSONTASK_GETVERSIONINFO = 10;
	/** 是否可写点评 */
	private static final int JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT = 11;
	/** 获取周边酒店 */
	private static final int JSONTASK_HOTELDETAILS_NEARBYLIST = 12;

	private static final int JSONTASK_GET_ZHUSHUYOUHUI_TIPS = 13;

	private static final int JSONTASK_GETLOGINGIFTLIST = 14;
	private static final int JSONTASK_GETBONUS = 15;
	private static final int JSONTASK_BATCHCHECKREDPACKET = 16;
	private static final int JSONTASK_GETVIP = 17;
	private static final int JSONTASK_GETLOTTERY = 18;
	/**
	 * Task ids are not in numeric order, and each value must stay distinct from the others. The
	 * values 7 and 25 to 27 are not taken.
	 */
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;
	/** RN 活动列表 */
	private static final int JSONTASK_GETCONTENTRESOURCE_RN = 19;

	/** RN 附近酒店列表 */
	private static final int JSONTASK_GETCONTENTRESOURCE_NEARBYLIST_RN = 22;

	private static final int JSONTASK_GETTRUSTAPPLY_URL = 20;
	private static final int JSONTASK_GETREALTIMECREDIT_INFO = 21;
	private static final int JSONTASK_GETQTIP = 24;
	private static final int JSONTASK_GET_NAQVHUA_URL = 23;
	private static final int JSONTASK_GET_SHARE_CONTENT = 28;
	private static final int JSONTASK_GET_KANJIAWUZHE_CONTENT = 29;
	private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;

	/**
	 * These are the msg.what values for roomLoadingHandler: 88 delivers room groups, 89 delivers
	 * recommended rooms, and 91 turns off child-layout refresh on m_roomsList.
	 */
	public static final int HANDLER_PROCESS_88 = 88;
	public static final int HANDLER_PROCESS_89 = 89;
	public static final int HANDLER_PROCESS_91 = 91;

	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	public static final String SCAN_HISTORY = "ScanHistory";

	/** 点评用户等级名称 */
	private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };
	/** 酒店星级名称 */
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星", "四星", "五星" };
	/**
	 * Static, so the value is shared by all instances and outlives any single page.
	 */
	public static String checkInNoticePolicy = "";
	private TextView hotel_detail_address;
	private ImageView mHotelExtraEntranceIv;
	private ImageView mHotelHistoryView;
	private ImageView hotel_morning_checkin, hotel_morning_checkout;
	private GridView hotel_detail_hotsale_grid;
	private ListView hotel_recommend_rp_list;
	private View facilities_sale_layout;
	private SuperFlowLayout facilities_sale_tag;
	private TextView relative_hotel_details_timeroom_name_desc;
	private TextView hotel_details_discount_name_text, new_coustomer_text1, new_coustomer_text2;
	/** 计划日期设置 */
	private TextView m_btnCheckinCheckoutstart, m_btnCheckinCheckoutend, m_totalDayCount,
			m_btnCheckinCheckoutstartWeekName, m_btnCheckinCheckoutendWeekName;
	private TextView titleXinYongZhu, bottomFilter;

	private LinearLayout datein_out_trigger, hotel_details_hotsale_footer, hotel_details_hotsale_title, btnShare,
			btnSave;
	private TextView new_coustomer_login, btnDanDanYouJiang, btnXinYongZhu, btnTeQuanCheck;
	private LinearLayout unsignedResult, hotelinfo_policy_more_name, hotelinfo_policy_name;
	private RelativeLayout filterNoResult;
	private TextView hotel_details_hotsale_num, txtCheckMoreRoom, hotelinfo_policy_more_text;
	private TextView txtCheckMoreRoomShouQi, new_coustomer_text0, mPageTitle;
	/**
	 * 去筛选
	 */
	private TextView btnFilter;
	// 红点
	private ImageView btnFilterRedPoint;
	/** 附近酒店按钮 */
	private Button new_hotel_detail_nealy_hotel;
	/** 酒店详情的所有房型 */
	private List<RoomGroup> hotelDetailsInfoRoomGroups;
	private HotelInfoRequestParam m_requestParams;
	/** 酒店浏览历史配置文件 */
	private SharedPreferences historySharedPreferences;
	/** 页面返回 */
	private ImageView iconBack;
	/** 收藏 */
	private ImageView iconSave;
	private ImageView iconShare;
	private RelativeLayout singleHonbao, new_customer_hongbao;

	private TextView singleHonbaoText, singleHonbaoGet, singleHonbaoMaxPrice;

	private View new_customer_hongbao_spit;
	private ImageView new_coustomer_btn_close, bottomFilterRedFlag;

	/** 酒店详情 */
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	/** 提交订单参数 */
	private HotelOrderSubmitParam m_submitParams;
	/** 房型列表 */
	private PullToZoomListView m_roomsList;
	private RecyclerView recyclerViewFastFilter;

	private View m_headerView, m_footerView, new_hotel_detail_room_date_view_head, new_hotel_detail_room_date_view_bottom;
	private RelativeLayout mHeaderCustomBottomView;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private HotelDetailAdapter m_roomsAdapter;

	private HotelDetailsRpAdapter m_roomsRpAdapter;

	private HotelDetailHongbaoSingleAdapter adapter;
	private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;

	/** 酒店搜索参数 */
	private HotelSearchParam mSearchParam;
	public String content_fullcut_or_discount;

	private int m_curSortType, m_highindex, m_lowindex;

	private String distanceArea;
	/** 商业区 */
	private String areaBusiness;
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private int m_searchType;

	private String trafficInfo;

	public static final int TYPE_HOTELFAVERITOR = 1;

	/**
	 * The request codes for started activities share one space: 0 to 8, 15, 21, 23 and 25 to 27,
	 * each distinct. TYPE_HOTELFAVERITOR also equals 1 but is a separate constant, not a request
	 * code.
	 */
	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
	private static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 3;

	public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 4;
	public static final int ACTIVITY_LOGIN_FOR_RECRP_POP = 5;
	/** 去登陆 */
	public static final int ACTIVITY_TO_LOGIN = 6;
	public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;

	public static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2;

	private static final int ACTIVITY_LOGIN_FOR_VIP = 8;

	/** 去预订 */
	public static final int ACTIVITY_TO_YU_DING = 21;
	/** 去预订 */
	private static final int ACTIVITY_BOOK = 15;
	/** 去地图页 */
	public static final int ACTIVITY_TO_MAP_FOR_YU_DING = 25;
	public static final int ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING = 23;

	public static final int ACTIVITY_NAQVHUA = 27;

	/** 阅读时间 */
	public static final int ACTIVITY_READTIME = 26;

	private VipPopupWindow vipPopupWindow;

	private CommentsOfGuideBook commentsOfGuideBook;
	private HotelDetailsResponse.RecommendReason recommendReason;
	private ListView mHotelSpeicalRoomGroupList;
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;
	List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();

	private final String TAG = "HotelDetailsActivity";

	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();

	/** toString 以逗号拼接各酒店ID */
	List<String> HistoryhotelIdList = new ArrayList<String>() {

		// ArrayList is Serializable, so this anonymous subclass declares its own version id.
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			// Joins the ids with commas and adds no trailing separator. For example, ids 12, 34
			// and 56 give "12,34,56", and an empty list gives an empty string.
			Iterator<String> iterator = iterator();
			if (!iterator.hasNext()) {
				return "";
			}
			StringBuilder builder = new StringBuilder();
			while (iterator.hasNext()) {
				builder.append(iterator.next());
				if (iterator.hasNext()) {
					builder.append(',');
				}
			}
			return builder.toString();
		}
	};

	/**
	 * 图片加载器
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/** 加载图片Options */
	private DisplayImageOptions optionsDetailsAdapter;

	private boolean isSHowMoreModel = false;

	private int hotelindex = 0;

	/** 主题 **/
	private View hotel_details_themename_layout;

	private TextView hotel_details_themename;

	private View hotel_details_themename_click;

	private boolean isNoScrolled = true;
	private boolean isClick = false;

	// hotSale
	private HotelListResponse hotSaleHotelsResponse;
	private DisplayImageOptions optionsHotSale;

	private boolean isSearchHourRoom = false;

	private RoomGroup searchHourRoom = null;

	private boolean isHasZhuanShuYouHui = false;
	private RelativeLayout layoutSheshiGuide, layoutTeQuan, layoutDanDanYouJiang, layoutXinYongZhu, layoutRenQiRanking;

	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	private ImageView btnSheshiGuide, btnTeQuanClose;
	private boolean isHasShowedSheshiGuide;

	private TextView txtTeQuanLable1, txtTeQuanLabel2, txtDanDanYouJiangDes, txtXinYongZhuDes, txtRenqiRankingNumter,
			txtRenqiRankingHotel, hotel_details_hotel_distance, hotel_detail_roomtype_name_tv,
			hotel_detail_roomtype_price_tv;

	private ImageView hotelinfo_policy_more_image;
	private View hotel_search_hour_room;

	private boolean isCanShowTeQuanBanner = true;
	private boolean isCanShowNewCousTomer = true;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
	private boolean hasSave = false;

	public boolean isShowSubCouponPrice = true;
	private String shareLink = "";

	private View hotel_detail_search_hour_room_bottom;

	/** 分享平台 */
	ElongShare eShare;

	/**
	 * The base ends with the hotelid key, so appending a hotel id completes the link.
	 */
	private String shareUrl = "http://m.travel.example/hotel/detail?hotelid=";

	private String shareTitle = "这家酒店居然这么便宜？！";

	/** 是否开始popwindow */
	private boolean isStartPop = false;

	private boolean isHitMore = false;

	private boolean isShowLightSaveIcon = true;

	private RelativeLayout hotel_details_discount_tips_relativeLayout;

	private boolean isShowZhuanShuYouHuiTipPop = false;

	private String strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";

	private boolean isHasSingleHongBao = false;

	private HotelKeyword mKeyWordInfo;

	public String searchEntranceId;

	private int readTimeStatus = 0;

	private int xinyongzhuLevel;
	/**
	 * Created without a Looper, so it is bound to the thread that builds the activity.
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

	private boolean isFirst = false;
	/**
	 * SimpleDateFormat is not thread-safe, so this instance should be used from one thread only.
	 * The pattern prints a four-digit year and a two-digit month.
	 */
	SimpleDateFormat openDecorateDate = new SimpleDateFormat("yyyy年MM月");

	private HotelRankListInfo hotelRankListInfo;

	private String strKanJiaWuZheContent = "";

	private boolean isShowKanJiaWuZhe = false;

	private RelativeLayout layoutKanJiaWuZhe;
	private TextView txtKanJiaWuZheDes, btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;
	private boolean isDanDanDesOpen;
	private boolean isKanJiaWuZheDesOpen;
	private boolean isShowDanDanYouJiang = false;
	private boolean isClickAskKanJiaDes = false;
	private boolean isShowKanJiaInfo = false;
	private boolean isRN = false;
	private boolean isRN_nearbyList = false;
	private LinearLayout layoutCheckMoreRoomBack = null;
	private boolean isRoomExpand = true;
	private RelativeLayout layoutFastFilterBack = null;

	private ShowAllListView hotelinfo_policy_content;
	private HotelPolicyAdapter policyAdapter;
	private List<HotelPolicy> policyList;
	private boolean isShowRecommendRp = true;
	ImageView mapImageView;

	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();

	private String[] listTeQuanSortRule;

	private boolean isHasRecommendReason = false;

	private boolean isHasJinNang = false;

	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	private List<Integer> selectedFilterUniqueID;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private FastFilterIns fastFilterInsRoomtypeFilter;

	private CheckableFlowLayout fastFilterFlowLayout;
	private List<FastFilterIns> listWaiLouFilterData;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	private List<FastFilterIns> listWaiLouFilterDataSelected;

	private String searchTraceID;
	private boolean isFromShowRecommend = false;

	private boolean isSearchByMyLocation = false;
	private boolean isFromSuround = false;
	private int position = 0;
	private boolean isZhiwang = false;

	/** 是否满房 */
	private boolean isfullRoom;

	private long oncreatetime = 0;
	private long hotelgetdatatime = 0;
	private long analysistime = 0;
	private long refreshviewtime = 0;
	private long hotelgetdatastarttime = 0;
	private boolean hasrecordstarttime = false;

	private String if_default = "";

	private String hoteldetailsfirstif;

	private boolean addedReturn_first;

	HotelResponseShareInfo shareInfo;

	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();

	private String searchActivityId;

	private String strNearBySearchAreaShow = "";

	private boolean isShowLoading = false;
	private ProgressBar hotel_detail_room_loading;
	private ExecutorService executorService;
	/**
	 * Messages are handled on the thread that created the activity. Work done elsewhere can post
	 * its results here, and views are touched only in this handler.
	 */
	private Handler roomLoadingHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 房型加载完成
			case HANDLER_PROCESS_88:
				// Room results are applied only while isAlive() holds. A message that arrives
				// after that changes nothing.
				if (isAlive()) {
					// The cast checks only that obj is a List. The sender must put a
					// List<RoomGroup> there, or the failure shows up later, where the elements are
					// read.
					List<RoomGroup> roomGroups = (List<RoomGroup>) msg.obj;
					m_hotelDetailsInfo.setGroupRooms(roomGroups);
					fillRoomList();
					requestHotSaleHotels();
					hotel_detail_room_loading.setVisibility(View.GONE);
					// After shutdown the executor rejects new tasks, so a second room load needs a
					// new executorService.
					executorService.shutdown();
					// Share content is requested again if it was never asked for or came back
					// without share info.
					if (!isAskedShareContent || shareInfo == null) {
						reqShareContent(false);
					}
				}
				break;
			case HANDLER_PROCESS_91:
				if (m_roomsList != null) {
					m_roomsList.setIsRefreshChildLayout(false);
				}
				break;
			case HANDLER_PROCESS_89:
				// Unlike message 88, this case has no isAlive check. m_headerView and
				// m_roomsRpAdapter must already be set when message 89 arrives.
				m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.GONE);
				// The sender must put a List<Room> in obj.
				List<Room> recRooms = (List<Room>) msg.obj;

				m_roomsRpAdapter.updateRecProducts(recRooms);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Read together with shareInfo when rooms finish loading, to decide whether share content is
	 * requested again.
	 */
	public boolean isAskedShareContent = false;
	private boolean isShow = false;

	private RelativeLayout layoutFastFilterConditionBack;

	private CheckableFlowLayout filterFlowLayout;

	NewHotelDetailsFilterWindow filterWindow;

	private BroadcastReceiver forDandanData = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A broadcast triggers a fetch only while isShowDanDanYouJiang is false; after that,
			// further broadcasts are ignored.
			if (!isShowDanDanYouJiang) {
				getDandanJSONString();
			}
		}
	};

	
}
