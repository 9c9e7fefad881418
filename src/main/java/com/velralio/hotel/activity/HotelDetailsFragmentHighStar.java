/*
 * Drives a hotel detail screen inside a host activity: a zooming room list whose header carries
 * the image banner, name, star label, address, map, comment summary, facilities and promotion
 * banners, and whose footer carries hotel policies, nearby hot-sale hotels and theme links. The
 * host first hands over the detail response and the two parameter objects through
 * setHotelDetailsData, because init, run from onCreateView, already reads m_requestParams; later
 * refreshHotelDetailsReponse stores fresh data and runs onRefresh. onRefresh parses the room JSON
 * on a thread pool, and the last parsing task posts message 88 to roomLoadingHandler, which fills
 * the room list on the handler's thread. Network calls go through requestHttp with an integer tag,
 * and onTaskPost switches on that tag to route each reply. Banner close times live in
 * SharedPreferences and hold closed banners back for 24 hours.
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
import android.content.Context;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.ui.banner.BannerImageLoader;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import com.velralio.hotel.ui.SpecialListView;
import android.app.Activity;
import com.velralio.android.share.QQShareUtil;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelImageSimple;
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
import com.velralio.hotel.adapter.HotelDetailsFacsHighStarAdapter;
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
import android.widget.ArrayAdapter;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.HotelShareUtils;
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
import android.text.Html;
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
 * Gets network replies through the PluginBaseNetFragment callbacks (onTaskPost, onTaskError,
 * onTaskTimeoutMessage) because it is typed on IResponse. As share listener it answers
 * getShareContent for each share channel, as the fast-filter click listener it handles taps on
 * exposed filter chips, and as View.OnClickListener its onClick switches on view id for most
 * buttons on the page.
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	private final String TAG = "HotelDetailsFragmentHighStar";

	/**
	 * Inflated once in onCreateView and searched by initView, initHeaderViews, initBannerView and
	 * many refresh steps; it is null before onCreateView, so nothing that calls findViewById on it
	 * may run earlier.
	 */
	View rootView = null;

	/**
	 * Callbacks the host activity must implement for this fragment to reach it; onAttach stores
	 * the activity only when it implements the interface. The timing getters feed the one-time
	 * page timing event in onRefresh, refreshData reloads after a date change or after the hongbao
	 * popup closes, productRequest re-queries rooms after a filter or login, and back ends the
	 * page.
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
	 * Request tags. Call sites pass the same numbers as literals to RequestOption.setTag and
	 * onTaskPost switches on those literals, so a value changed here must also change in both of
	 * those places to keep replies routed.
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
	 * Request codes for startActivityForResult. Activities started through this fragment's own
	 * startActivityForResult (login, the extra-return login with code 8, the two credit web views)
	 * come back to onActivityResult here; those started through getActivity() report to the host
	 * activity instead.
	 */
	public static final int ACTIVITY_LOGIN_FOR_ORDER = 0; // 下单登录

	private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1; // 收藏登录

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
	 * Message codes for roomLoadingHandler: 88 carries parsed room groups, 89 carries pre-product
	 * rooms linked to their group info, 91 clears the list's refresh-child flag and 92 runs
	 * onRefresh later.
	 */
	public static final int HANDLER_PROCESS_88 = 88;

	public static final int HANDLER_PROCESS_89 = 89;

	public static final int HANDLER_PROCESS_91 = 91;

	public static final int HANDLER_PROCESS_92 = 92;

	/**
	 * Preference file and key for the browse history; getHistoryHotelIds and updateHistoryHotelIds
	 * spell the same two strings out literally, so a rename must touch them too.
	 */
	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	public static final String SCAN_HISTORY = "ScanHistory";
	/**
	 * Index 0 is empty, so a rank number from 1 to 3 picks its label directly.
	 */
	private static final String[] userRank = new String[] { "", "点评新手", "点评达人", "点评专家" };

	/**
	 * Indexed by the hotel's star code; showHotelNameStartPicNum reads it only for codes 0 to 2,
	 * which share one label, and shows the server's description for higher codes.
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

	/**
	 * Order parameters from the host. onRefresh copies city, hotel name, address, coordinates and
	 * comment score into it, the header step stores the star code, and setCheckinCheckoutDate puts
	 * new dates in; it rides along in every intent to the booking page.
	 */
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * JSON form of m_requestParams with four extra request flags; built in init, rebuilt by
	 * requestHotSaleHotels, rebuilt on demand by the booking click handlers when null, and sent as
	 * a JSON string to the booking page.
	 */
	protected Object m_refreshParams;

	/**
	 * Cached by isHasRecommendReason on each refresh; its content text decides
	 * isHasRecommendReason.
	 */
	private HotelDetailsResponse.RecommendReason recommendReason;// 推荐理由数据

	// 请求报价的参数
	private HotelInfoRequestParam m_requestParams;

	/**
	 * Room groups as last seen by fillRoomList; showFilterIcon and setShowFastFilter read its size
	 * to decide whether the divider above the special room list shows when nothing matched.
	 */
	private List<RoomGroup> hotelDetailsInfoRoomGroups; // 房间数组
	/**
	 * The fast-filter entry whose type id is 1100, picked in onRefresh; when several match, the
	 * last one wins. setFilterData hides every filter entry while it is null, and the filter
	 * window is built from its sub-filters.
	 */
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;// 房型筛选
	/**
	 * Chosen room filters, one list object shared by the filter window, the exposed filter chips,
	 * both tag flow layouts and the outgoing intents. It starts from the intent or empty, is
	 * edited in place by those views, and is cleared when the stay dates change.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();// 已经选择的房型筛选
	private List<Integer> selectedFilterUniqueID;// 已经选择的筛选项


	/**
	 * Entrance and activity ids forwarded to follow-up pages; requestHotSaleHotels fills fallback
	 * ids when the entrance id arrived empty.
	 */
	private String searchActivityId; // 活动id
	public String searchEntranceId;
	private String searchTraceID;
	/**
	 * True when the detail JSON is null or has no RoomTypes; onRefresh then shows the no-result
	 * panel for signed hotels.
	 */
	private boolean isfullRoom;

	public String content_fullcut_or_discount;

	private boolean isNoScrolled = true;

	/**
	 * Room info of every room group plus the empty-room entries not already among the special
	 * groups; rebuilt in place by setRoomGroupInfos and passed to the room adapters and the
	 * booking intent.
	 */
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	/**
	 * Tail of the room groups whose room type is above zero, shown in the separate special list;
	 * an available hour room is held out of it when searching hour rooms.
	 */
	List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();

	private HotelPolicyAdapter policyAdapter;

	// 房间列表
	private PullToZoomListViewNormal m_roomsList;
	private HotelDetailAdapter m_roomsAdapter;

	private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;

	private HotelDetailHongbaoSingleAdapter adapter;

	private HotelDetailsRpAdapter m_roomsRpAdapter;

	/**
	 * Header of the room list, inflated lazily by getListHeader; the banner, name, comment,
	 * facility and loading views all live inside it.
	 */
	private View m_headerView; // 房间列表header

	/**
	 * Footer of the room list holding policies, the hot-sale grid, the theme link, the nearby
	 * button and the unsigned-hotel phone button.
	 */
	private View m_footerView; // 房间列表footer

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private TextView bottomFilter;

	/**
	 * Image options for hot-sale thumbnails and for the room adapters, built in init.
	 */
	private DisplayImageOptions optionsHotSale;

	private DisplayImageOptions optionsDetailsAdapter;

	/**
	 * Search-page settings read from the intent in init and passed unchanged to the
	 * talent-recommend list and to nearby hotel detail pages; highindex defaults to 4, the others
	 * to 0.
	 */
	private int m_highindex;

	private int m_lowindex;

	private boolean isSHowMoreModel = false;

	private int m_curSortType;

	private int m_searchType;

	private int hotelindex = 0;

	private boolean addedReturn_first;
	/**
	 * IF value captured from MVTTools when init runs.
	 */
	private String hoteldetailsfirstif;

	HotelResponseShareInfo shareInfo;

	ElongShare eShare;

	private boolean isClick = false;

	/**
	 * Search parameters from the intent (either the object or its JSON string) or built from the
	 * request's city; forwarded to recommend lists, the ranking page and nearby detail pages.
	 */
	private HotelSearchParam mSearchParam;

	/**
	 * Keyword from the search page; a failed cast of the intent extra ends init early through
	 * back().
	 */
	private HotelKeyword mKeyWordInfo;

	/**
	 * Suffix appended after the description in getShareDesc when the share-text flag is off; set
	 * by the share button and by the tag 5 reply.
	 */
	private String shareLink = "";

	ImageView mapImageView;

	/**
	 * Header row for an hour room, bound only when isSearchHourRoom is true, so its click listener
	 * is attached only in that case.
	 */
	private View hotel_search_hour_room;

	private boolean isSearchHourRoom = false;

	/**
	 * Available hour room found by setHourOrNRoom among the special groups; null hides the hour
	 * room row.
	 */
	private RoomGroup searchHourRoom = null;

	private View hotel_detail_search_hour_room_bottom;

	/**
	 * Layout shown in place of the room list for unsigned hotels that have no room types on the
	 * first refresh.
	 */
	private LinearLayout unsignedResult;

	/**
	 * Policies of the current detail response; getCountAfterFilter trims and removes empty entries
	 * from this very list.
	 */
	private List<HotelPolicy> policyList;
	/**
	 * Area filter from the search page, kept only when the intent extra has the right type;
	 * forwarded to map, list and detail pages and used for the distance text in gotoDetails.
	 */
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;
	private ImageView new_coustomer_btn_close;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private TextView new_coustomer_text0;
	private TextView new_coustomer_login;
	/**
	 * Flags that gate the banners. isCanShowTeQuanBanner and isCanShowNewCousTomer start from the
	 * stored close times in init and turn false when the user closes a banner.
	 */
	private boolean isHasZhuanShuYouHui = false;
	private boolean isCanShowNewCousTomer = true;
	private boolean isCanShowTeQuanBanner = true;
	private Button new_hotel_detail_nealy_hotel;
	private TextView relative_hotel_details_timeroom_name_desc;
	private View new_hotel_detail_room_date_view_head;
	private View new_hotel_detail_room_date_view_bottom;
	/**
	 * Reply of the nearby hot-sale request; HotSaleAdapter reads its sub-coupon flag when pricing
	 * each item.
	 */
	private HotelListResponse hotSaleHotelsResponse;
	private ProgressBar hotel_detail_room_loading;
	private String distanceArea;
	/**
	 * Bargain counters from the host, used for the remaining-chance line in the promotion popup
	 * and passed to the room adapters.
	 */
	private HotelKanJiaVerifyInfo verifyInfo;
	private String areaBusiness;
	private String trafficInfo;
	/**
	 * Guard against reopening the share panel: set when sharing starts and cleared by handler
	 * message 1 500 ms later.
	 */
	private boolean isStartPop = false;
	/**
	 * Base of the share link; the hotel id and a ref parameter are appended to it.
	 */
	private String shareUrl = "http://m.hotelapp.example/hotel/detail?hotelid=";
	private String shareTitle = "这家酒店居然这么便宜？！";
	/**
	 * Whether the policy list is expanded; HotelPolicyAdapter.getCount reads it and shows at most
	 * three rows while it is false.
	 */
	private boolean isHitMore = false;
	/**
	 * Text of the confirm dialog back() shows; replaced by the content-resource replies for tags 5
	 * and 13.
	 */
	private String strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";
	private boolean isHasSingleHongBao = false;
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
	/**
	 * Credit status from the tag 21 reply; refreshBannerView shows the credit banner only while it
	 * is 0.
	 */
	private int readTimeStatus = 0;
	/**
	 * Only message 1 is handled: it ends the share guard set in shareHotelToOthers.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isStartPop = false;
				break;
			}
		};
	};
	/**
	 * Set by the first onRefresh; header parts that need one pass (name, address, prompt request,
	 * check-in notice) run only while it is false, and setRoomGroups lays out the unsigned state
	 * only before it is set.
	 */
	private boolean isFirst = false;
	/**
	 * MVT IF value saved by saveIFDefault and put back by restoreIFDefault.
	 */
	private String if_default = "";
	/**
	 * Formats a time as year, 年, month, 月; getSheShiDetailsView cuts the result after 年 to show
	 * the year only, while the facility pages get the full text.
	 */
	SimpleDateFormat openDecorateDate = new SimpleDateFormat("yyyy年MM月");
	private boolean isHasRecommendReason = false;
	private boolean isHasJinNang = false;
	private boolean isFromShowRecommend = false;
	// 是否是周边搜索
	private boolean isSearchByMyLocation = false;
	private boolean isFromSuround;
	private int position = 0;
	private boolean isZhiwang = false;
	/**
	 * Makes the timing event in onRefresh fire once per fragment.
	 */
	private boolean hasrecordstarttime = false;
	/**
	 * Close-type keys for setCloseBtnClickTime and isValidCloseTime: 1 selects the stored time for
	 * the logged-in banners, 2 the one for the new-customer banner.
	 */
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;

	/**
	 * Host activity callbacks; null before onAttach, after onDetach, or when the host lacks the
	 * interface.
	 */
	FragmentWithActivityMeghodListener parentActivityListener;

	/**
	 * Filter popup, built anew on each filter tap and dismissed by onPreScreenshot.
	 */
	NewHotelDetailsFilterWindow filterWindow;

	/**
	 * Pool that parses room JSON; setRoomGroups shuts the old pool down before making a new one,
	 * and message 88 shuts it down once parsing is done.
	 */
	private ExecutorService executorService;
	private SharedPreferences historySharedPreferences;
	private VipPopupWindow vipPopupWindow;

	/**
	 * Milliseconds from the host's refresh start (or from the start of onRefresh without a host)
	 * to the end of the refresh, sent in the timing event.
	 */
	private long refreshviewtime = 0;
	private boolean isShowDanDanYouJiang = false;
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
	/**
	 * Whether the hotel is in the user's favorites. It picks the save icon drawable and decides
	 * whether the save button adds or deletes; the tag 1 reply flips it, and tags 3 and 4 set it
	 * from IsExist.
	 */
	private boolean hasSave = false;
	/**
	 * When true, the lowest-price helpers read the sub-coupon getters instead of the RMB ones, and
	 * the plain room adapter gets the same flag.
	 */
	public boolean isShowSubCouponPrice = true;
	/**
	 * Promotion entries that qualify now, rebuilt by sortHotelTeQuan; one entry shows that
	 * promotion's own banner, two or more show the combined banner, and an empty list stops the
	 * popup from opening.
	 */
	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();
	/**
	 * True when the ZhuanShuYouHui tips appear for the first time on this device, tracked by a
	 * preference flag; back() then shows the tips in a dialog before leaving.
	 */
	private boolean isShowZhuanShuYouHuiTipPop = false;
	/**
	 * Which save-icon family the header currently shows, so save-state changes pick the matching
	 * drawable.
	 */
	private boolean isShowLightSaveIcon = true;
	private RelativeLayout layoutXinYongZhu;
	private RelativeLayout layoutDanDanYouJiang;
	private RelativeLayout layoutKanJiaWuZhe;
	/**
	 * DanDan entry from the lottery reply; set once by showDanDanYouJiangBannerView and added to
	 * the promotion list while isShowDanDanYouJiang holds.
	 */
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	/**
	 * Description for the KanJia popup, from the intent or from the tag 30 reply; an empty value
	 * makes the popup paths request it first.
	 */
	private String strKanJiaWuZheContent = "";
	private TextView txtDanDanYouJiangDes;
	private TextView txtKanJiaWuZheDes;
	private boolean isShowKanJiaWuZhe = false;
	private boolean isKanJiaWuZheDesOpen;
	/**
	 * Set when the KanJia description was requested by a tap, so the tag 30 reply opens the popup
	 * and clears it.
	 */
	private boolean isClickAskKanJiaDes = false;
	/**
	 * Makes the bargain show event fire once per fragment.
	 */
	private boolean isShowKanJiaInfo = false;
	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	/**
	 * Position of rule token 5 in the promotion order; a promotion whose level is not below it
	 * lets the credit banner show.
	 */
	private int xinyongzhuLevel;
	private TextView txtXinYongZhuDes;
	private RelativeLayout singleHonbao;
	private TextView singleHonbaoMaxPrice;
	private TextView singleHonbaoText;
	private TextView singleHonbaoGet;
	/**
	 * Set by processRNContent when the tag 19 (facilities) or tag 22 (nearby list) config reply
	 * holds content 1; they route those pages to RN screens when RN is available.
	 */
	private boolean isRN = false;
	private boolean isRN_nearbyList = false;
	private LinearLayout layoutCheckMoreRoomBack = null;
	private TextView txtCheckMoreRoom = null;
	private TextView txtCheckMoreRoomShouQi = null;
	/**
	 * Whether all room groups are listed; fillRoomList starts it false when the response asks for
	 * folding and groups are hidden, and the expand row toggles it.
	 */
	private boolean isRoomExpand = true;
	private RelativeLayout layoutFastFilterBack = null;
	private TextView btnFilter = null;
	private ImageView btnFilterRedPoint = null;
	private String strNearBySearchAreaShow = "";
	private boolean isShowRecommendRp = true;
	/**
	 * Checked by the save and share taps, which do nothing while it is true.
	 */
	private boolean isShowLoading = false;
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
	/**
	 * Promotion order tokens split from the response's prerogative rule; computed once, so later
	 * responses keep the first order.
	 */
	private String[] listTeQuanSortRule;
	/**
	 * True once a share template reply has been parsed; message 88 skips the share request when it
	 * is true and shareInfo is present.
	 */
	public boolean isAskedShareContent = false;
	/**
	 * Exposed filter groups shown as chips; loaded from the first response that has them and kept
	 * across refreshes.
	 */
	private List<FastFilterIns> listWaiLouFilterData;
	/**
	 * Flat list of all chips: every child of every group, each tagged in style with its group's
	 * index so single-select groups can find siblings.
	 */
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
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
	/**
	 * Raw detail JSON from the host; setRoomGroups reads its RoomTypes array.
	 */
	JSONObject jsonResult = null;
	/**
	 * Browse history entries, newest first. toString is overridden to join entries with bare
	 * commas, so the saved text splits back into the same entries in getHistoryHotelIds.
	 */
	List<String> HistoryhotelIdList = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		// Joins without brackets or spaces; for entries a/1 and b/2 the result is a/1,b/2, and an
		// empty list gives an empty string.
		public String toString() {
			Iterator<String> it = iterator();
			if (!it.hasNext())
				return "";

			StringBuilder sb = new StringBuilder();
			for (;;) {
				String e = it.next();
				sb.append(e);
				if (!it.hasNext())
					return sb.toString();
				sb.append(',');
			}
		}

	};
	/**
	 * Handler created with the fragment, so it runs messages on the looper of the thread that
	 * built the fragment; parsing threads post their results here to touch views.
	 */
	private Handler roomLoadingHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载详情页房型信息
			case 88:
				// Message 88 comes from the last parsing task, so the pool is done and can be shut
				// down. The rest runs only while the host activity is alive: it stores the parsed
				// groups, fills the list, asks for nearby hot-sale hotels, hides the spinner and
				// requests share templates unless they are already in hand.
				executorService.shutdown();
				if (((PluginBaseActivity) getActivity()).isAlive()) {
					List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
					m_hotelDetailsInfo.setGroupRooms(groups);
					fillRoomList();
					requestHotSaleHotels();
					hotel_detail_room_loading.setVisibility(View.GONE);
					if (!(isAskedShareContent && shareInfo != null)) {
						reqShareContent(false);
					}
				}
				break;
			// 加载推荐房型信息
			case 89:
				// Message 89: the pre-product rooms now carry their group info, so the spinner in
				// the header goes and the RP adapter receives them.
				m_headerView.findViewById(R.id.hotel_details_rproom_loading)
						.setVisibility(View.GONE);
				List<Room> preProducts = (List<Room>) msg.obj;
				m_roomsRpAdapter.updateRecProducts(preProducts);
				break;
			// Message 92: the refresh that refreshHotelDetailsReponse could not run at once
			// because the views were not bound yet.
			case 92:
				onRefresh();
				break;
			// Message 91 arrives 300 ms after gotoTopOfRuLiRiQi and ends the refresh-child mode it
			// turned on for the scroll.
			case 91:
				if (m_roomsList != null) {
					m_roomsList.setIsRefreshChildLayout(false);
				}
				break;
			}
		};
	};
	/**
	 * Error-page flag: a timeout or error on tag 0 sets it, isErrorShow reports it and
	 * getErrorAction clears it after re-requesting.
	 */
	private boolean isShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog(getActivity());
	}

	/**
	 * Runs from onCreateView after inflation. It reads intent extras, builds the search and
	 * refresh parameters, binds views and listeners, fills the date bar, restores banner close
	 * state, and fires the favorite and RN config requests. m_requestParams must already be set by
	 * setHotelDetailsData, since the fallback search param, the refresh JSON and the date bar all
	 * read it.
	 */
	public void init() {
		hoteldetailsfirstif = MVTTools.getIF();
		optionsHotSale = HotelProductHelper
				.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(
				R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
		Intent intent = getActivity().getIntent();
		// Flags from the search page; isSearchHourRoom also decides in initHeaderViews whether the
		// hour room views are bound.
		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend",
				false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation",
				false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);
		searchEntranceId = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_FROM_ID);
		searchActivityId = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_HUODONG_ID);
		searchTraceID = getActivity().getIntent().getStringExtra(
				AppConstants.SEARCH_TRACE_ID);
		// Kept only when the extra really is an area entry; any other type leaves areaInfo null.
		Serializable data =getActivity().getIntent().getSerializableExtra("hotelfilterinfo_area");
		if(data instanceof HotelSearchChildDataInfo){
			areaInfo = (HotelSearchChildDataInfo) data;
		}
		// An absent extra becomes an empty list, so later code can add to it and read its size.
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getActivity()
				.getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}
		// A bad keyword extra ends init here: the exception is logged, back() runs, and no views
		// or listeners are bound.
		try {
			mKeyWordInfo = (HotelKeyword) getActivity().getIntent()
					.getSerializableExtra("keywordinfo");
		} catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		// Defaults: search type 0, highindex 4, lowindex 0, sort type 0.
		m_searchType = getActivity().getIntent().getIntExtra("search_type", 0);
		m_highindex = getActivity().getIntent().getIntExtra("highindex", 4);
		m_lowindex = getActivity().getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getActivity().getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getActivity()
				.getIntent().getSerializableExtra("hotelfilterinfo_left");

		// The search parameters may arrive as a JSON string or as the object itself; each form
		// becomes a HotelSearchParam.
		if (getActivity().getIntent().getSerializableExtra(
				"HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getActivity().getIntent()
					.getSerializableExtra(
							"HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject(
						(String) searchParamObj, HotelSearchParam.class);
			} else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}

		// Without search parameters a minimal one is made from the request's city id and name.
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = m_requestParams.CityID;
			mSearchParam.CityName = m_requestParams.CityName;
		}

		// Location texts from the search page; showHotelAddressAndDistance picks among them by
		// priority.
		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");
		strNearBySearchAreaShow = intent.getStringExtra("isShowAreaNear");

		// The refresh parameters are the request fields plus four flags, the same shape the
		// booking click handlers and requestHotSaleHotels build.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		m_refreshParams = params;
		// Views must exist before listeners are attached and before the date bar is filled, hence
		// this order.
		initView(rootView);
		initViewListener();
		setCheckInCheckOutView();
		isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang",
				false);

		// A close time under 24 hours old hides the logged-in promotion banners; otherwise the
		// stored time is reset to -1 so the next check reads it as never closed.
		if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_LOGIN)) {
			isCanShowTeQuanBanner = false;
		} else {
			isCanShowTeQuanBanner = true;
			setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_LOGIN);
		}

		// Same check for the new-customer banner with the logged-out key.
		if (isValidCloseTime(HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING)) {
			isCanShowNewCousTomer = false;
		} else {
			isCanShowNewCousTomer = true;
			setCloseBtnClickTime(-1, HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING);
		}

		// A cached lottery reply may show the DanDan banner right away for logged-in users.
		if (User.getInstance().isLogin() && isCanShowTeQuanBanner) {
			getDandanJSONString();
		}
		strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");
		// Loads the stored history before onRefresh adds this hotel to it.
		getHistoryHotelIds();
		// Asks whether the hotel is a favorite (tag 3). The two RN config requests that follow use
		// tags 19 and 22, whose replies set isRN and isRN_nearbyList.
		isUserFavoriteHotel();
		// 获取设施RN配置
		HotelUtils.getRNConfig(((BaseVolleyActivity) getActivity()), "Hotel",
				"rn_facilities", "all",
				19, false);
		// 获取附近酒店RN配置
		HotelUtils.getRNConfig(((BaseVolleyActivity) getActivity()), "Hotel",
				"rn_nearhotel", "all",
				22, false);
		// 保存流量提示
		showSavetrafficPopup();

	}

	/**
	 * Splits the stored comma-joined text back into entries in stored order; an empty or missing
	 * value leaves the list as it is.
	 */
	private void getHistoryHotelIds() {
		historySharedPreferences = getActivity().getSharedPreferences(
				"ScanHistory", Context.MODE_PRIVATE);
		String hotelIds = historySharedPreferences.getString(
				"HistoryHotelIds", "");
		if (!HotelUtils.isEmptyString(hotelIds)) {
			String[] ss = hotelIds.split(",");
			for (String id : ss) {
				HistoryhotelIdList.add(id);
			}
		}
	}

	/**
	 * Moves this hotel to the front of the history and saves it. Each entry joins hotel id,
	 * current time, card number (0 when logged out), device id, city id and the two coordinates
	 * with slashes.
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
		String hotelid = hotel.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = "" + User.getInstance().getCardNo();
		}
		String deviceid = HotelUtils.getDeviceID(getActivity());
		String cityid = hotel.getCityId();
		String longitude = "" + hotel.getBaiduLongitude();
		String latitude = "" + hotel.getBaiduLatitude();
		// Each entry is "hotelId/time/cardNo/deviceId/cityId/longitude/latitude". Scanning from
		// the oldest end, at most one entry whose first field equals this hotel id is dropped
		// before the fresh one goes in.
		for (int i = HistoryhotelIdList.size() - 1; i >= 0; i--) {
			String[] t = HistoryhotelIdList.get(i).split(
					"/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid)) {
				if (t[0].equals(hotelid)) {
					HistoryhotelIdList.remove(i);
					break;
				}
			}
		}

		// Newest entry goes first.
		HistoryhotelIdList.add(0, hotelid + "/"
				+ System.currentTimeMillis() + "/"
				+ cardno + "/" + deviceid
				+ "/" + cityid
				+ "/" + longitude
				+ "/" + latitude);
		// Caps the history at 50: with 50 stored and a new hotel added, the size reaches 51 and
		// the oldest entry at the end is dropped.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}

		String data = HistoryhotelIdList.toString();

		// commit writes synchronously; the joined text comes from the list's overridden toString.
		historySharedPreferences.edit()
				.putString("HistoryHotelIds", data).commit();
	}

	/**
	 * Fills the check-in and check-out texts from m_requestParams. Each weekday label becomes a
	 * relative word when the date is near, the early-morning case shows marks and special labels,
	 * and the night count comes from the interval between the two dates.
	 */
	private void setCheckInCheckOutView() {
		// Morning marks start hidden and are shown again below only for the early-morning case.
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		// 格式化入住、离店日期
		String checkinDate = HotelUtils.formatJSONDate("M月d日",
				m_requestParams.getCheckInDate());
		String checkoutDate = HotelUtils.formatJSONDate("M月d日",
				m_requestParams.getCheckOutDate());
		// 设置显示
		m_btnCheckinCheckoutstart.setText(checkinDate);
		m_btnCheckinCheckoutend.setText(checkoutDate);
		Calendar today = CalendarUtils.getCalendar();
		Calendar checkInCalendar = m_requestParams.CheckInDate; // 抵达日期
		Calendar checkOutCalendar = m_requestParams.CheckOutDate; // 离店日期
		String startDay = "";
		// cal1 is now, cal2 one day later and cal3 two days later; a zero from
		// DateTimeUtils.compareCalendar against the check-in picks the matching relative word.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = (Calendar) cal1.clone();
		cal2.add(Calendar.DATE, 1);
		Calendar cal3 = (Calendar) cal1.clone();
		cal3.add(Calendar.DATE, 2);

		// 入住日期显示字符串，是否需要优先显示：今天，明天后天
		if (DateTimeUtils.compareCalendar(cal1, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cal2,
				m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal3,
				m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}

		// For check-out only one and two days ahead are tested, so a check-out further out falls
		// back to the weekday name.
		String endDay = "";
		Calendar cal4 = (Calendar) cal1.clone();
		cal4.add(Calendar.DATE, 1);
		Calendar cal5 = (Calendar) cal1.clone();
		cal5.add(Calendar.DATE, 2);
		if (DateTimeUtils.compareCalendar(cal4, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal5,
				m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}

		// 入住日期显示字符串 今天凌晨
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			// Early-morning stay: the check-in mark shows and the label names today early morning,
			// ahead of any relative word.
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else if (StringUtils.isNotEmpty(startDay)) {
			m_btnCheckinCheckoutstartWeekName.setText(startDay);
		} else {
			m_btnCheckinCheckoutstartWeekName
					.setText(getWeekDayName(m_requestParams.CheckInDate));
		}

		// 凌晨入住时显示离店标记
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)) {
			// The check-out mark follows the same early-morning test.
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		// 凌晨入住一晚，离店日期显示今天中午
		if (CalendarUtils.isTodayMorning(today, checkInCalendar,
				checkOutCalendar)
				&& DateTimeUtils.getIntervalDays(checkInCalendar,
						checkOutCalendar) == 1) {
			// One-night early-morning stays leave at noon today, so that label replaces the date
			// word.
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else if (StringUtils.isNotEmpty(endDay)) {
			m_btnCheckinCheckoutendWeekName.setText(endDay);
		} else {
			m_btnCheckinCheckoutendWeekName
					.setText(getWeekDayName(m_requestParams.CheckOutDate));
		}

		int days = DateTimeUtils.getIntervalDays(
				m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共" + days + "晚");
	}

	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 indexes the
	 * array, so a Wednesday (4) gives index 3.
	 */
	private String getWeekDayName(Calendar a_InitTime)
	{
		int dayInWeekNumberForSunStart = a_InitTime.get(Calendar.DAY_OF_WEEK) - 1;

		String[] dayInWeek = { "星期日", "星期一", "星期二",
				"星期三", "星期四", "星期五", "星期六" };

		return dayInWeek[dayInWeekNumberForSunStart];
	}
	
	protected void initContentView() {
	}
	/**
	 * Attaches click handling for the header bar, theme link, expand row and filter buttons, and
	 * sets up the image banner, the header fade on scroll, the special room list, the hour room
	 * row and the extra-entrance margin change. Most listeners are this fragment wrapped in
	 * OnClickListenerAgent with the package name, so the taps land in onClick.
	 */
	private void initViewListener() {
		btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		iconBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		final DisplayImageOptions options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);

		// The banner starts with an empty image list; onRefresh later hands it the carousel URLs
		// through update.
		final List<String> list = new ArrayList<String>();
	
		mImageBanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Taps during a window lock are ignored.
				if (isWindowLocked()) return;

				if (m_requestParams != null) {
					MVTTools.recordClickEvent("hotelDetailPage","image");

					InfoEvent mEvent = new InfoEvent();
					mEvent.put("hid",m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage","image",mEvent);
				}
				
				gotoHotelPhotoManagerPage();
			}

			@Override
			public void OnBannerMore() {
				gotoHotelPhotoManagerPage();
			}
		})
		.setImageLoader( new BannerImageLoader() {
			private static final long serialVersionUID = 1L;

			// Loads each banner image through the shared ImageLoader using the placeholder options
			// built above.
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				imageLoader.displayImage(path.toString(), imageView, options);
			}
		})
		.isAutoPlay(false)
		.setImages(list).start();
		
		// Fades the top bar as the header scrolls. scrollRange is the header height minus the bar
		// height. Below half of it the bar and title fade in while light icons fade out; from half
		// on, dark icons fade in. For a range of 500, a scroll of 100 gives bar alpha 0.2 and icon
		// alpha 0.6; a scroll of 375 gives bar alpha 0.75 and dark icon alpha 0.5.
		m_roomsList.setActionBarListener(new PullToZoomListViewNormal.ActionBarListener() {
			@Override
			public void change(float hasscrollY, float defaultHeight) {
				float scrollRange = defaultHeight - mPageHeaderLayoutBG.getHeight();
				float a = 0.0f;
				if (isNoScrolled) {
					isNoScrolled=false;
				}
				// The white background is set before each alpha change; the non-positive branch
				// swaps it for the gradient drawable.
				mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
				/**详情页图片滑动时顶部标题栏渐变逻辑*/
				if (0.0f < hasscrollY && hasscrollY < scrollRange/2) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY/scrollRange);
					mPageTitle.setAlpha(hasscrollY/scrollRange);
					iconBack.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
					iconShare.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
					iconSave.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
				} else if (scrollRange/2 <= hasscrollY) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY/scrollRange);
					mPageTitle.setAlpha(hasscrollY/scrollRange);
					iconBack.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
					iconShare.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
					iconSave.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
				} else if (hasscrollY <= 0.0f) {
					mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
					mPageHeaderLayoutBG.setAlpha(a);
					mPageTitle.setAlpha(a);
					iconBack.setAlpha(1.0f);
					iconShare.setAlpha(1.0f);
					iconSave.setAlpha(1.0f);
				} else  {
					mPageHeaderLayoutBG.setAlpha(1);
					mPageTitle.setAlpha(1);
					iconBack.setAlpha(1.0f);
					iconShare.setAlpha(1.0f);
					iconSave.setAlpha(1.0f);
				}
				
				// The icon family switches at half the range, and isShowLightSaveIcon records
				// which one so later save-state changes match it.
				if (hasscrollY < scrollRange/2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
					}else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}
					isShowLightSaveIcon = true;
				}else if (scrollRange/2 <= hasscrollY) {
					iconBack.setImageResource(R.drawable.icon_back_hoteldetails_deep_highstar);
					iconShare.setImageResource(R.drawable.hoteldetail_share_deep_highstar);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
					}else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
					}
					isShowLightSaveIcon = false;
				}
			}
		});
		// Booking from the special room list. The tapped group becomes the only group of the
		// response without room groups, the refresh parameters are built if missing, and the
		// booking page gets the group, parameters, room infos and filters; nothing happens without
		// that response or for a position past the list.
		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (m_hotelDetailsInfoWithoutRoomGroup != null) {
					RoomGroup m_roomgroup = null;

					if (hotelSpecialRoomGroups != null && hotelSpecialRoomGroups.size() > 0 && position < hotelSpecialRoomGroups.size()) {
						m_roomgroup = hotelSpecialRoomGroups.get(position);
					}
					if (m_roomgroup != null && m_roomgroup.getRoomInfo()!=null) {
						Intent intent = new Intent(getActivity(), HotelBookActivity.class);
						// setRoomGroupForTrans changes the shared response object itself, so later
						// readers of its room groups see only this group.
						setRoomGroupForTrans(m_roomgroup, 
								m_hotelDetailsInfoWithoutRoomGroup);
						if (m_refreshParams == null) {
							JSONObject jsonObject= (JSONObject) JSON.toJSON(m_requestParams);
							// Without request parameters there is nothing to send, so the tap ends
							// here.
							if (jsonObject==null) {
								return;
							}
							jsonObject.put("isNewJavaApi",true);
							jsonObject.put("isGetRequest",true);
							jsonObject.put("RespCompress", true);
							jsonObject.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = jsonObject;
						}
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", m_roomgroup.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						intent.putExtra("selectedRoomtypeFilterlist",
								(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid","酒店详情跳转酒店预订页："+m_submitParams.SearchTraceID);
						getActivity().startActivity(intent);
						// Last-page data is cleared once the booking page opens.
						HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());//清除Last的信息
					}
				}
			}
		}, "com.velralio.android.hotel"));
		//跳转时租房
		if (isSearchHourRoom && hotel_search_hour_room!=null) {
			// Same booking path for the single hour room found by setHourOrNRoom.
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
						if (m_hotelDetailsInfoWithoutRoomGroup != null && searchHourRoom!=null && searchHourRoom.getRoomInfo()!=null) {
							Intent intent = new Intent(getActivity(), HotelBookActivity.class);
							setRoomGroupForTrans(searchHourRoom, 
									m_hotelDetailsInfoWithoutRoomGroup);
							if (m_refreshParams == null) {
								JSONObject jsonObject= (JSONObject) JSON.toJSON(m_requestParams);
								if (jsonObject==null) {
									return;
								}
								jsonObject.put("isNewJavaApi",true);
								jsonObject.put("isGetRequest",true);
								jsonObject.put("RespCompress", true);
								jsonObject.put("Key", AppConstants.NEW_API_SECRET_KEY);
								m_refreshParams = jsonObject;
							}
							intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
							intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
							intent.putExtra("m_submitParams", m_submitParams);
							intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
							intent.putExtra("fromTimeRoom", true);
							intent.putExtra("roomGroupInfos", roomGroupInfos);
							intent.putExtra("selectedRoomtypeFilterlist",
									(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
	                        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
	                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
							getActivity().startActivity(intent);
							HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());//清除Last的信息
						}
				}
			}, "com.velralio.android.hotel"));
		}
		//弹出底部筛选按钮
		bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		// Moves the extra-entrance icon while the list scrolls: idle (state 0) puts its right
		// margin at -15 dp, touch scrolling (state 1) at -40 dp, tucking it further past the edge;
		// flings leave it where it is. The bottom margin stays 210 dp.
		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 列表停止与开始滚动时调整扩展入口图标的右边距
				switch (scrollState) {
				case 0:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(getActivity(), 15), HotelUtils.dip2px(getActivity(), 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				case 1:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(getActivity(), 40), HotelUtils.dip2px(getActivity(), 210));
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
     * Opens the photo page through the host activity, so its result reaches the host.
     * hotelFullOrUnsign is 2 for unsigned hotels, else getRoomListIsFull's 0, 1 or 3. Room types
     * for uploads come from buildRoomTypeForUploadImage, and the transition animation is turned
     * off.
     */
    private void gotoHotelPhotoManagerPage() {
        if (m_hotelDetailsInfo != null) {
            int hotelFullOrUnsign;
            if (m_requestParams != null && m_requestParams.IsUnsigned)
                hotelFullOrUnsign = 2;
            else
                hotelFullOrUnsign = getRoomListIsFull();
            Intent photoUploadIntent = new Intent(getActivity(),
                    HotelPhotoManagementActivity.class);
            photoUploadIntent.putExtra("comefrom", 1);
            photoUploadIntent
                    .putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
            photoUploadIntent.putExtra("HotelName",
                    m_hotelDetailsInfo.getHotelName());
            photoUploadIntent.putExtra("HotelRoomTypes",
                    buildRoomTypeForUploadImage(m_hotelDetailsInfo
                            .getRoomGroups()));
            photoUploadIntent.putExtra("hotelreservetip",
                    m_hotelDetailsInfo.getBookingTip());
            photoUploadIntent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
            photoUploadIntent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
            photoUploadIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",m_hotelDetailsInfoWithoutRoomGroup);
            photoUploadIntent.putExtra("m_submitParams",m_submitParams);
            photoUploadIntent.putExtra("selectedRoomtypeFilterlist",(ArrayList)selectedRoomtypeFilterlist);
            getActivity().startActivityForResult(photoUploadIntent, HotelDetailsActivity.ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING);

            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Binds the list, header, footer and top-bar views. The header and footer are added to the
     * list here, before fillRoomList sets any adapter on it.
     */
    private void initView(View rootView) {
        m_roomsList = (PullToZoomListViewNormal) rootView.findViewById(R.id.hotel_detail_rooms);
        m_roomsList.addHeaderView(getListHeader());
        // The image banner sits in the list header, so it scrolls and zooms with it.
        mImageBanner = ((Banner)m_headerView.findViewById(R.id.hotel_details_highstar_img_banner));
        m_roomsList.setHeaderAbout(m_headerView);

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
        hotel_details_themename_click =m_footerView.findViewById(R.id.hotel_details_themename_click);
        facilities_sale_layout =m_footerView.findViewById(R.id.hotel_detail_facilities_sale);
        facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        facilities_sale_tag =(SuperFlowLayout)m_footerView.findViewById(R.id.hotel_facilities_sale_tag);
        // The theme link starts hidden; showRecommendViewOfTheme shows it when a theme name
        // exists.
        hotel_details_themename_layout.setVisibility(View.GONE);

        new_hotel_detail_nealy_hotel = (Button)m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel);
        hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        new_hotel_detail_nealy_hotel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        m_footerView.findViewById(R.id.hotel_detail_footer_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_roomsList.addFooterView(m_footerView);

        mPageHeaderLayoutBG = rootView
                .findViewById(R.id.hotel_detail_headview_bg);
        mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
        mPageHeaderLayout = (LinearLayout) rootView
                .findViewById(R.id.hotel_detail_headview);
        // Special room groups get their own list outside the main adapter.
        mHotelSpeicalRoomGroupList = (SpecialListView) rootView
                .findViewById(R.id.hotel_special_roomgroup_list);

        mPageTitle = ((TextView) rootView.findViewById(R.id.common_head_title));
        mPageTitle.setText("酒店详情");
        m_btnCheckinCheckoutstart = (TextView) rootView
                .findViewById(R.id.hotel_details_checkin_date);
        m_btnCheckinCheckoutend = (TextView) rootView
                .findViewById(R.id.hotel_details_checkout_date);
        m_totalDayCount = (TextView) rootView
                .findViewById(R.id.hotel_detail_date_count);

        iconBack = (ImageView) rootView.findViewById(R.id.common_head_back);
        iconSave = (ImageView) rootView.findViewById(R.id.hotel_detail_save_icon);
        iconShare = (ImageView) rootView.findViewById(R.id.hotel_details_share_icon);
        btnShare = (LinearLayout) rootView
                .findViewById(R.id.hotel_details_share_trigger);
        btnSave = (LinearLayout) rootView
                .findViewById(R.id.hotel_detail_save);
        // Room spinner inside the header; refreshHotelDetailsReponse treats a null here as views
        // not yet bound.
        hotel_detail_room_loading = (ProgressBar) m_headerView
                .findViewById(R.id.hotel_detail_room_loading);
        bottomFilter = (TextView) rootView .findViewById(R.id.hotel_details_bottom_filter);
        bottomFilterRedFlag = (ImageView) rootView .findViewById(R.id.hotel_details_bottom_filter_red_flag);

        unsignedResult = (LinearLayout) rootView
                .findViewById(R.id.new_hotel_details_unsigned_no_result);
        filterNoResult = (RelativeLayout) rootView
                .findViewById(R.id.new_hotel_details_filter_no_result);

        // Tag layout inside the no-result panel; showSelectedFilterTag fills it with the chosen
        // filters.
        filterFlowLayout=(CheckableFlowLayout)filterNoResult.findViewById(R.id.filter_tag_folow);

        mHotelHistoryView = (ImageView) rootView.findViewById(R.id.hotel_history);
        mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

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
        hotelinfo_policy_more_name.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // Header views and banners need the header inflated above.
        initHeaderViews();
        initBannerView();
        mHotelExtraEntranceIv = (ImageView) rootView.findViewById(R.id.hotel_list_extra_return);
        mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        vipPopupWindow = (VipPopupWindow) rootView.findViewById(R.id.hotel_list_extra_return_pop);

        //展开更多房间控件
        layoutCheckMoreRoomBack =(LinearLayout) rootView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        txtCheckMoreRoom=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room);
        txtCheckMoreRoomShouQi=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        //筛选信息
        layoutFastFilterConditionBack=(RelativeLayout)rootView.findViewById(R.id.hotel_details_fasfilter_info_back);
        fastFilterFlowLayout=(CheckableFlowLayout)rootView.findViewById(R.id.hotel_details_filter_tag_flow);
        //筛选按钮
        layoutFastFilterBack=(RelativeLayout)rootView.findViewById(R.id.hotel_details_fastfilter_back);
        btnFilter=(TextView)rootView.findViewById(R.id.hotel_details_btn_filter);
        btnFilterRedPoint=(ImageView)rootView.findViewById(R.id.hotel_details_btn_filter_red_flag);

        layoutCheckMoreRoomBack =(LinearLayout) rootView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        txtCheckMoreRoom=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room);
        txtCheckMoreRoomShouQi=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        //快速筛选数据容器
        recyclerViewFastFilter=(RecyclerView)rootView.findViewById(R.id.hotel_detail_fastfilter_recyclerview);
        recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //左右间距
                outRect.set((int)getResources().getDimension(R.dimen.hotel_details_fast_filter_space), 0, (int)getResources().getDimension(R.dimen.hotel_details_fast_filter_space), 0);
            }
        });

    }

    /**
     * Binds the header's address, date bar and distance views and their click handlers. Location
     * taps route to openHotelMapView through onClick; a long press on the address copies it to the
     * clipboard.
     */
    private void initHeaderViews() {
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

        m_headerView.findViewById(R.id.hotel_details_location).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_headerView.findViewById(R.id.img_details_map).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_headerView.findViewById(R.id.hotel_detail_address_ll).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onLongClick(View v) {
                // Uses the older text ClipboardManager, hence the deprecation suppression.
                ClipboardManager cmb = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(hotel_detail_address.getText().toString());
                Toast.makeText(getActivity(), "酒店地址已复制到剪贴板",
                        Toast.LENGTH_LONG).show();
                return true;
            }
        });
        rootView.findViewById(R.id.hotel_details_checkin_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        rootView.findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        rootView.findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        hotel_detail_search_hour_room_bottom = m_headerView.findViewById(R.id.hotel_detail_search_hour_room_bottom);
        // Hour room views are bound only on an hour-room search.
        if (isSearchHourRoom) {
            hotel_search_hour_room = m_headerView.findViewById(R.id.hotel_search_hour_room);
            hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_name_tv);
            relative_hotel_details_timeroom_name_desc = (TextView) m_headerView.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
            hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_price_tv);
        }
        hotel_recommend_rp_list = (ListView) m_headerView.findViewById(R.id.hotel_recommend_rp_list);
        hotel_morning_checkin = (ImageView) rootView.findViewById(R.id.hotel_morning_checkin);
        hotel_morning_checkout = (ImageView) rootView.findViewById(R.id.hotel_morning_checkout);
    }
    /**
     * Inflates without a parent and runs init straight away, so setHotelDetailsData must have run
     * first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hotel_details_fragment_highstar,null);
        init();
        return rootView;
    }

    /**
     * 设置酒店详情数据
     *
     * @param hotelDetailsResponse
     * @param submitParams
     * @param requestParams
     */
    public void setHotelDetailsData(HotelDetailsResponse hotelDetailsResponse,
                                    HotelOrderSubmitParam submitParams, HotelInfoRequestParam requestParams) {
        // Stores the three references as given; init and every later step read them through these
        // fields.
        m_hotelDetailsInfo = hotelDetailsResponse;
        m_submitParams = submitParams;
        m_requestParams = requestParams;
    }

    /**
     * 刷新数据
     *
     * @param hotelDetailsResponse
     */
    public void refreshHotelDetailsReponse(
            HotelDetailsResponse hotelDetailsResponse,
            JSONObject json, HotelDetailsResponse hotelDetailsWithoutRoomGroup, HotelKanJiaVerifyInfo verifyInfo) {

        // Stores the new response, raw JSON, bargain info and the response without room groups
        // before refreshing.
        m_hotelDetailsInfo = hotelDetailsResponse;
        jsonResult = json;
        this.verifyInfo = verifyInfo;

        this.m_hotelDetailsInfoWithoutRoomGroup = hotelDetailsWithoutRoomGroup;

        // A null spinner means initView has not run; the refresh is then posted as message 92
        // instead of running now.
        if (hotel_detail_room_loading == null) {
            Message msg = new Message();
            msg.what = 92;
            roomLoadingHandler.sendMessage(msg);
        } else {
            onRefresh();
        }
    }

	@Override
	public void onAttach(Activity activity) {
		// 在Fragment所在的Activity中获取实现了FragmentWithActivityMeghodListener接口的类的实例，
		// 并缓存到成员变量
		super.onAttach(activity);
		// A host without the interface leaves the listener null, and the calls that check for null
		// become no-ops.
		if (activity instanceof FragmentWithActivityMeghodListener) {
			parentActivityListener = (FragmentWithActivityMeghodListener) activity;
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		parentActivityListener = null;
	}
    /**
     * Handles the date picker's result. A stay longer than the limit (calendarLimit when positive,
     * else 20 nights) only shows a warning. Otherwise, when CalendarUtils.getDaysBetween reports a
     * positive gap for either date, the chosen filters are cleared, time parts are stripped, the
     * dates are stored in both parameter objects and saved, and the host reloads.
     */
    public void processActivityResultOfSelectCheckInDate(Intent data){
        HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
        if (ret != null) {
        	if (daysMoreCheck(ret)) {
				int maxDay = 20;
				if(AppConstants.calendarLimit > 0){
					maxDay = AppConstants.calendarLimit;
				}
				DialogUtils.showToast(getActivity(), String.format(getString(R.string.date_warning_days),maxDay), true);
			} else {
				if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0
						|| CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
					// 选择了新的入住离店日期，清空之前保留的外露筛选数据
				    if (selectedRoomtypeFilterlist!=null) {
				    	selectedRoomtypeFilterlist.clear();
					}
					// 入住日期在今日之后时才清除其时间部分
					Calendar now = CalendarUtils.getCalendarInstance();
					if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
						HotelUtils.clearTimeForCalendar(ret.checkInDate);
					}
					
					HotelUtils.clearTimeForCalendar(ret.checkOutDate);
					
					setCheckinCheckoutDate(ret);
					HotelSearchUtils.saveCheckinCheckoutDate(
							getActivity(), m_requestParams.CheckInDate,
							m_requestParams.CheckOutDate);

					// The host reloads the detail for the new dates.
					parentActivityListener.refreshData();
				}
			}
		}
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a login started here the bargain status, products and, when not isZhiwang, the
		// gift list are re-requested. Code 8 also asks for the extra-return bonus, the two credit
		// web views re-check credit status, and any other code goes to the share helper.
		if (requestCode == ACTIVITY_TO_LOGIN) {
			if (User.getInstance().isLogin() ) {
				// 获取用户最新砍价点
				requestKanJiaStatus();
		    	productRequest();
				if (!isZhiwang) {
					requestHongbaoResult();
				}
			}
		}else if (requestCode == 8) {
			if (User.getInstance().isLogin() ) {
				// 获取用户最新砍价点
				requestKanJiaStatus();
				requestBonusForEnhanceCouponActivity();
			}
		}else if(requestCode == ACTIVITY_READTIME){
			requestRealTimeCreditInfo();
		}else if(requestCode == ACTIVITY_NAQVHUA){
			requestRealTimeCreditInfo();
		}else {
			// 分享回调
			QQShareUtil.createInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * 直接跳转到RP列表顶部--入住日期选择栏
	 */
	public void gotoTopOfRuLiRiQi(){
		
		// Scrolls the list so the room section shows just below the top bar, filter bar, date bar
		// and recommend list. The refresh-child flag is held during the scroll and cleared by
		// message 91 after 300 ms.
		m_roomsList.setIsRefreshChildLayout(true);
		//定位选择栏，使得能看到房型列表，体验更好
		int paddingTop = layoutFastFilterBack.getHeight() + datein_out_trigger.getHeight()+ hotel_recommend_rp_list.getHeight()+mPageHeaderLayoutBG.getHeight();
		// Position 2 with the summed heights as the top offset; for bars of 100, 120, 0 and 150 px
		// the target row stops 370 px from the top.
		m_roomsList.smoothScrollToPositionFromTop(2, paddingTop);
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300L);
	}
	
	/**
	 * 来自于设施页面滑到入住离店栏的操作
	 */
	public void gotoTopOfRuLiRiQiFromSheshi(){
		// Same scroll without the fast-filter bar height and without the refresh-child flag.
		int paddingTop = datein_out_trigger.getHeight()+ hotel_recommend_rp_list.getHeight()+mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, paddingTop);
		
	}
	/**
	 * 最多可以预定多少天
	 * @param ret
	 * @return
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		// Returns true when the stay exceeds the limit. Time parts of both input calendars are
		// cleared in place first. With a limit of 20, a stay for which getDaysBetween reports 24
		// returns true; without a check-out date it returns false.
		Calendar checkInDate = null;
		if (ret.checkInDate != null) {
			checkInDate = ret.checkInDate;
			HotelUtils.clearTimeForCalendar(checkInDate);
		}
		if (ret.checkOutDate != null) {
			Calendar checkOutDate = ret.checkOutDate;
			HotelUtils.clearTimeForCalendar(checkOutDate);
			int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
			int maxDay = 20;
			if(AppConstants.calendarLimit > 0){
				maxDay = AppConstants.calendarLimit;
			}
			if (days > maxDay) {
                return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		// The same Calendar objects go into the request and the submit parameters, so both see
		// later changes to them.
		m_requestParams.CheckInDate = ret.checkInDate;
		m_requestParams.CheckOutDate = ret.checkOutDate;
		m_submitParams.ArriveDate = ret.checkInDate;
		m_submitParams.LeaveDate = ret.checkOutDate;
		setCheckInCheckOutView();
	}

	/**
	 * Refreshes only when the host passes a response; the response itself is not stored here.
	 */
	public void initData(HotelDetailsResponse response) {
		if (response!=null) {
			onRefresh();
		}
	}

	/**
	 * Rebuilds the page from m_hotelDetailsInfo and jsonResult. Any exception in the first block
	 * is logged and ends the refresh. Then come filters, history, the banner images, submit
	 * parameters, the header parts that run once, the per-refresh sections, banners, and finally
	 * the timing event and the saved last-page data.
	 */
	public void onRefresh() {
		long startTime = System.currentTimeMillis();
		try {
			if (m_hotelDetailsInfo != null) {
				// Stores the cancel-rule switch in a shared static, so other pages read the value
				// of the latest hotel.
				HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();
			}

			// These flags must be set before showJinNangViewAndXiaoYiTuiJianView reads them.
			isHasRecommendReason();
			isShowJinNang();
			// Starts room parsing; rooms appear later through message 88, or at once when there
			// are no room types.
			setRoomGroups(jsonResult, m_hotelDetailsInfo);

			if (m_submitParams != null) {
				// Cash back starts unchecked when the hotel's default is off.
				m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
				m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
				m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
			}
			// 显示地图
			initMap();
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsFragmentHighStar","", e);
			return;
		}

		// Keeps the latest session id in a shared static for later searches.
		if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
			HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
		}
		// The last fast-filter entry with type id 1100 becomes the room filter.
		fastFilterInsRoomtypeFilterList =m_hotelDetailsInfo.getFastFilterInfo();
		if (fastFilterInsRoomtypeFilterList!=null&&fastFilterInsRoomtypeFilterList.size()>0) {
			for(FastFilterIns info:fastFilterInsRoomtypeFilterList){
				/** 床型 **/
				if(1100 == info.getTypeId()){
					fastFilterInsRoomtypeFilter=info;
				}
			}
		}
		//显示外露fastFilter
		if(listWaiLouFilterData==null||listWaiLouFilterData.size()<=0){
			// Exposed filters are taken from the first response that carries them and then kept.
			listWaiLouFilterData=m_hotelDetailsInfo.getExposedFastFilterInfos();
		}

		setFilterData();




		if (listWaiLouFilterData !=null&&listWaiLouFilterData.size()>0) {
			// The chip adapter is built once; later refreshes only push the current selection into
			// it.
			if (adapterFastFilterWaiLou==null) {
				if (listWaiLouFilterDataSanJi!=null){
                    listWaiLouFilterDataSanJi=null;
				}
				// A single group with children is replaced by its children, so for one group
				// holding three sub-groups those three become the groups and their own children
				// become the chips.
				if (listWaiLouFilterData.size()<=1) {
					if (listWaiLouFilterData.get(0).getSubFastFilterIns()!=null) {
						listWaiLouFilterData=listWaiLouFilterData.get(0).getSubFastFilterIns();
					}
				}
				// Flattens every group's children into one chip list. style records the group
				// index and each chip takes its group's select mode; all start unselected, then
				// the saved selection is applied.
				listWaiLouFilterDataSanJi=new ArrayList<FastFilterIns>();
				for (int i = 0; i < listWaiLouFilterData.size(); i++) {
					FastFilterIns info = listWaiLouFilterData.get(i);
					if (info.getSubFastFilterIns()!=null&&info.getSubFastFilterIns().size()>0) {
						for (int j = 0; j < info.getSubFastFilterIns().size(); j++) {
                             FastFilterIns jInfo = info.getSubFastFilterIns().get(j);
                             jInfo.style=i;//用来记录属于哪一种type
                             jInfo.isSelected=false;//默认为没有被选中
                             jInfo.setSelectMode(info.isSelectMode());//记录该示筛选的选择模式
                             listWaiLouFilterDataSanJi.add(jInfo);
						}
					}
                     
				}
				
				adapterFastFilterWaiLou=new HotelDetailsFastFilterAdapter(getActivity(),listWaiLouFilterDataSanJi);
				adapterFastFilterWaiLou.setOnItemClick(this);
				recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
				
				 
				// Selections carried in from the intent mark their chips.
				if (selectedRoomtypeFilterlist!=null&&selectedRoomtypeFilterlist.size()>0) {
					adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
				}
				
			}else {
				adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
			}
		}else {
			// No exposed filters hides the chip row.
			recyclerViewFastFilter.setVisibility(View.GONE);
		}
		//记录访问过的酒店
		updateHistoryHotelIds(m_hotelDetailsInfo);

		// Signed hotel with no room types: the no-result panel shows with the chosen filter tags.
		if (!m_requestParams.IsUnsigned && isfullRoom) {
			//默认先隐藏该布局，如果筛选后，返回为0，显示该布局
			filterNoResult.setVisibility(View.VISIBLE);
			showSelectedFilterTag();
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		}

        // Carousel URLs replace the banner's image list.
        List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
        if(urls != null && urls.size() > 0 && mImageBanner != null){
            List<String> banner_urls = new ArrayList<String>();
            for (HotelImageSimple hotelImageSimple : urls) {
                banner_urls.add(hotelImageSimple.getImageUrl());
            }
            
            mImageBanner.update(banner_urls);
        }
        // Copies hotel facts into the submit parameters for the booking page.
        m_submitParams.CityName=m_hotelDetailsInfo.getCityName();
        m_submitParams.cityId=m_hotelDetailsInfo.getCityId();
        m_submitParams.HotelName=m_hotelDetailsInfo.getHotelName();
        m_submitParams.HotelAdress=m_hotelDetailsInfo.getAddress();
        m_submitParams.Longitude=m_hotelDetailsInfo.getBaiduLongitude();
        m_submitParams.Latitude=m_hotelDetailsInfo.getBaiduLatitude();
        m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
        
        
		m_hotelDetailsInfo.hasCoupon = false;

		m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
		m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();
		// Header parts that only need the first response.
		if(!isFirst){
			isFirst = true;
			showHotelNameStartPicNum();
			showHotelAddressAndDistance();
			getHotelPrompt();
			setCheckInNotice();
		}
		
			// Sections rebuilt on every refresh.
			showRecommendView();
			showJinNangViewAndXiaoYiTuiJianView();
			getSheShiDetailsView();
			showRecommendViewOfTheme();		
		
		setPolicyData(m_hotelDetailsInfo);
		displayHistoryEntrance();

		refreshBannerView();
		refreshRenQiPaiHangBanner();
		
		facilitiesSale(m_hotelDetailsInfo);
		
		HotelSearchUtils.saveBrowserHotelId(getActivity(), m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
		showHotelExtradiscountEntrance();
		
		//显示游记信息
		showTravelNotes();

		
		// The view time runs from the host's refresh start when there is a host, else from the
		// start of this method.
		if(parentActivityListener!=null) {
			this.refreshviewtime=System.currentTimeMillis()-parentActivityListener.getRefreshViewStartTime();
			}else {
				this.refreshviewtime=System.currentTimeMillis()-startTime;
			}
			//if post view time to count:
			if(!hasrecordstarttime && parentActivityListener!=null) {
				 // The timing event goes out once, with the host's create, fetch and parse times
				 // plus this view time.
				 hasrecordstarttime=true;
			InfoEvent infoEvent = new InfoEvent();
			HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
			ht.setTimeoncreate(parentActivityListener.getOncreateTime());
			ht.setTimegetlist(parentActivityListener.getHotelgetdatatime());
			ht.setTimeanalysis(parentActivityListener.getHotelAnalysistime());
			ht.setTimerefreshview(refreshviewtime);
			infoEvent.put("etinf",ht);
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", infoEvent);

			}
		// Saves this page as the last-visited page with a request built from the submit
		// parameters' hotel, city and dates.
		HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
		hotelInfoRequestParam.HotelId=m_submitParams.HotelId;
		hotelInfoRequestParam.CityID=m_submitParams.cityId;
		hotelInfoRequestParam.CityName=m_submitParams.CityName;
		hotelInfoRequestParam.CheckInDate=m_submitParams.ArriveDate;
		hotelInfoRequestParam.CheckOutDate=m_submitParams.LeaveDate;
		
		LastPageDataEntity lastPageDataEntity=new LastPageDataEntity();
		lastPageDataEntity.setPageName("HotelDetailsFragmentHighStar");
		lastPageDataEntity.setHotelName(m_submitParams.HotelName);
		if (m_submitParams.commentScore!=null) {
		   lastPageDataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
		}
		
		lastPageDataEntity.setCommentDes(m_submitParams.commentDes);
		
		lastPageDataEntity.setRefreshParams(hotelInfoRequestParam);
		
		HotelLastPagePreferencesUtils.saveLastPageAndData(getActivity(), lastPageDataEntity);

	}
	
	/**
	 * Stores the first policy of type 1 as hotel id, name and value joined by newlines in a static
	 * on HotelDetailsActivity; without such a policy the static keeps its old value.
	 */
	private void setCheckInNotice(){
		if(m_hotelDetailsInfo.getHotelPolicies() != null){
			for(HotelPolicy policy : m_hotelDetailsInfo.getHotelPolicies()){
				if(policy != null && policy.getType() != null && 1 == policy.getType()){
					HotelDetailsActivity.checkInNoticePolicy = m_hotelDetailsInfo.getHotelId() + "\n"+policy.getName() + "\n" +policy.getValue();
					break;
				}
			}
		}
	}
	

	/**
	 * Shows the travel-notes row when the response has article data with a positive count; the
	 * description line shows only when the notes text is non-empty. Taps go to onClick's
	 * travel-notes case.
	 */
	private void showTravelNotes(){
		RelativeLayout travelNotesLayout = (RelativeLayout)rootView.findViewById(R.id.hotel_details_header_travel_notes);
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getArticleData() == null){
			travelNotesLayout.setVisibility(View.GONE);
		}else{
			ArticleData data = m_hotelDetailsInfo.getArticleData();
			if(data.getDataCount() > 0){
				travelNotesLayout.setVisibility(View.VISIBLE);
				if (this instanceof View.OnClickListener) {
					travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					travelNotesLayout.setOnClickListener(this);
				}
				
				TextView title = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_title);
				title.setText(getString(R.string.hotel_details_travel_notes_title, data.getDataCount()));
				
				EllipsizeLinearLayout desLayout = (EllipsizeLinearLayout)rootView.findViewById(R.id.hotel_details_travel_notes_content);
				TextView des = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_txt);
				if(HotelUtils.isNotEmpty(data.getTravelNotesInfo())){
					des.setText(data.getTravelNotesInfo());
					desLayout.setVisibility(View.VISIBLE);
				}else{
					des.setText("");
					desLayout.setVisibility(View.GONE);
				}
			}else{
				travelNotesLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Shows the theme link when the recommend reason has a theme name; a tap logs events and opens
	 * the talent-recommend list for that theme id.
	 */
	private void showRecommendViewOfTheme(){
		if(m_hotelDetailsInfo!=null&&m_hotelDetailsInfo.getRecommendReason() != null){
			if(HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())){
				hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
				hotel_details_themename_layout.setVisibility(View.VISIBLE);
				View.OnClickListener o = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
						InfoEvent infoEvent =new InfoEvent();
						infoEvent.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist", infoEvent);
						navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(), m_hotelDetailsInfo.getRecommendReason().getThemeName());
					}
				};
				if (o instanceof View.OnClickListener) {
					hotel_details_themename_click
							.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
				} else {
					hotel_details_themename_click.setOnClickListener(o);
				}
			}
		}
	}

	
	
	/**
	 * Extra-entrance icon: hidden for tip types 0 and 2 or without a response, shown otherwise.
	 * Type 1 also auto-clicks it while the shared hasShowHotelExtraAuto flag is true, and the
	 * click handler clears that flag, so the popup opens by itself once until the flag is set
	 * again.
	 */
	private void showHotelExtradiscountEntrance(){
		if(m_hotelDetailsInfo == null || 0 == m_hotelDetailsInfo.getEnHanceCouponTipType() || 2 == m_hotelDetailsInfo.getEnHanceCouponTipType()){
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}else{
			mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
			//只使用额外优惠的酒店自动弹出
			if(1==m_hotelDetailsInfo.getEnHanceCouponTipType() && HotelConstants.hasShowHotelExtraAuto ){
				mHotelExtraEntranceIv.performClick();
			}
		}
	}
	
	private void displayHistoryEntrance(){
		mHotelHistoryView.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE : View.GONE);

	}
	
	private void isShowTimeTips(){
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
	}

	/**
	 * Updates isHasRecommendReason from the response; without a response the flag keeps its
	 * previous value.
	 */
	private void isHasRecommendReason() {
		if (m_hotelDetailsInfo != null) {
			recommendReason = m_hotelDetailsInfo.getRecommendReason();
			if (recommendReason != null&&StringUtils.isNotEmpty(recommendReason.getContent())) {
				isHasRecommendReason = true;
			} else {
				isHasRecommendReason = false;
			}
		}
	}

	/**
	 * Sets isHasJinNang when the kit title list is non-empty; a null response leaves it unchanged.
	 */
	private void isShowJinNang() {
		if (m_hotelDetailsInfo != null) {
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
			if (list != null && list.size() > 0) {
				isHasJinNang = true;
			} else {
				isHasJinNang = false;
			}
		}
	}

	/**
	 * 显示酒店政策，超过3条时显示全部政策按钮。
	 */
	private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {

		// Shows the policy block when, after trimming, at least one policy has text; more than
		// three adds the show-all row. getCountAfterFilter edits the list in place, so its second
		// call sees an already filtered list.
		policyList = hotelDetailsInfo.getHotelPolicies();
		if (policyList != null && getCountAfterFilter() > 0) {
			if (getCountAfterFilter() > 3) {// 超过3条数据，加载全部政策按钮
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}

			hotelinfo_policy_name.setVisibility(View.VISIBLE);
			policyAdapter = new HotelPolicyAdapter(getActivity(), policyList);
			// Without the list view the whole block is hidden.
			if (hotelinfo_policy_content != null) {
				hotelinfo_policy_content.setAdapter(policyAdapter);
			} else {
				hotelinfo_policy_name.setVisibility(View.GONE);
			}
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);
		}
	}

	/**
	 * Trims each policy value and removes the empty ones, walking from the end so removals do not
	 * shift unvisited items. Values a, blank and b leave two entries and return 2. The caller must
	 * have checked policyList for null.
	 */
	private int getCountAfterFilter() {

		// 过滤一些不能显示的项目
		if (policyList.size() > 0) {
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

	/**
	 * Decides how rooms load. Null JSON or an empty RoomTypes array marks the hotel full, hides
	 * the spinner, on the first pass lays out the unsigned state for unsigned hotels, and fills
	 * the list at once. Otherwise each room JSON is parsed by its own task on a new pool, and the
	 * last task to finish posts message 88.
	 */
	private void setRoomGroups(JSONObject data,
			HotelDetailsResponse hotelDetailsInfo) {
		if (data == null) {
			isfullRoom = true;
		} else {
			JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
			if (jRoomGroups == null || jRoomGroups.size() == 0) {// 没有房型的情况下显示底部房型全满片段
				isfullRoom = true;
				// 隐藏加载房型的动画
				hotel_detail_room_loading.setVisibility(View.GONE);
				// Unsigned hotels on the first refresh lose the date bar, filters and hot-sale
				// footer and get the unsigned panel and nearby button.
				if (m_requestParams != null && m_requestParams.IsUnsigned
						&& !isFirst) {
					datein_out_trigger.setVisibility(View.GONE);// 隐藏日期按钮栏
					new_hotel_detail_room_date_view_bottom
							.setVisibility(View.GONE);
					new_hotel_detail_room_date_view_head
							.setVisibility(View.GONE);
					filterNoResult.setVisibility(View.GONE);
					unsignedResult.setVisibility(View.VISIBLE);
					bottomFilter.setVisibility(View.GONE);
					bottomFilterRedFlag.setVisibility(View.GONE);
					hotel_details_hotsale_footer.setVisibility(View.GONE);
					new_hotel_detail_nealy_hotel
							.setVisibility(View.VISIBLE);
					btnFilter.setVisibility(View.GONE);
					btnFilterRedPoint.setVisibility(View.GONE);
					layoutFastFilterBack.setVisibility(View.GONE);

				}

				fillRoomList();
			} else {
				hotel_detail_room_loading.setVisibility(View.VISIBLE);
				isfullRoom = false;

				// The room list event is logged from the response before parsing starts.
				sendMVTRoomsInfoEvent(hotelDetailsInfo);
				// Shutting down the old pool stops it from accepting new tasks; tasks already
				// given to it still run.
				if (executorService != null) {
					executorService.shutdown();
				}
				// 启动多线程（线程数，系统自动计算）解析酒店数据
				executorService = Executors
						.newFixedThreadPool(getProcessors());
				// Each task writes to its own index, so the groups keep the server order whatever
				// order the threads finish in; the latch counts one per room.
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

	/**
	 * Thread count for parsing: fewer than 4 processors gives 4, more than 10 gives 8, and
	 * anything from 4 to 10 is used as is. So 2 cores give 4, 6 give 6 and 12 give 8.
	 */
	private int getProcessors() {
		int processors = Runtime.getRuntime().availableProcessors();
		if (processors < 4) {
			processors = 4;
		} else if (processors > 10) {
			processors = 8;
		}
		return processors;
	}

	/**
	 * Empties the response's room-group list in place and gives it a new list holding only the
	 * chosen group, which is what the booking page reads.
	 */
	private void setRoomGroupForTrans(RoomGroup roomgroup,
			HotelDetailsResponse hotelDetailsInfo) {

		List<RoomGroup> roomGroupList = hotelDetailsInfo.getRoomGroups();

		if (roomGroupList != null) {
			roomGroupList.clear();

		}

		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();

		roomgrouplist.add(roomgroup);

		hotelDetailsInfo.setGroupRooms(roomgrouplist);

	}

	/**
	 * 跳转到达人推荐酒店列表
	 */
	private void navigateToTalentRecommendList(int themeId, String themeName) {
		// Opens the talent-recommend list for one theme, filling the search city from the hotel
		// when it is empty and passing the search page's settings along.
		ArrayList<Integer> talentRecomendIds = new ArrayList<Integer>();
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
		intent.putIntegerArrayListExtra("talentRecomendIds", talentRecomendIds);
		getActivity().startActivity(intent);
	}

	/**
	 * 显示精选推荐
	 */
	private void showJinNangViewAndXiaoYiTuiJianView() {
		// Shows the kit block with its first one or two titles when kit titles exist; otherwise,
		// with a recommend reason, shows the reason text. A tap on the kit block opens the kit
		// page, while a tap on the reason block opens the facilities page.
		if (isHasJinNang) {
			
			HotelMVTTools
			.MVTCountlyShowEvent("hotelValuePage", "hotel");
			InfoEvent event = new InfoEvent();
			event.put("hid", m_hotelDetailsInfo.getHotelId());
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", event);
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
					.setVisibility(View.VISIBLE);

			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();

			if (list.size() <= 0) {
				m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
						.setVisibility(View.GONE);
			} else if (list.size() <= 1) {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setText(list.get(0));
				m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back)
						.setVisibility(View.GONE);
			} else {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_2))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setText(list.get(0));
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_2))
						.setText(list.get(1));
			}
			View view = m_headerView
					.findViewById(R.id.hotel_details_header_jinnang_back);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"hotelvalue");
					gotoJinNangDetails();
				}
			};
			if (listener instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(listener,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(listener);
			}
		} else if (isHasRecommendReason) {
			m_headerView.findViewById(
					R.id.hotel_details_header_xiaoyi_tuijian_back)
					.setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			// 如果酒店推荐理由有值，显示的到tuijian信息
			if (m_hotelDetailsInfo.getRecommendReason() != null) {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_xiaoyi_tuijian_content))
						.setText(m_hotelDetailsInfo.getRecommendReason()
								.getContent());
			} else {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_xiaoyi_tuijian_content))
						.setText("小艺推荐");
			}

			View view = m_headerView
					.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"recommendtab", "hid",
							m_hotelDetailsInfo.getHotelId());
					gotoSheShiDetails();
				}
			};
			if (listener instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(listener,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 显示酒店点评
	 */

	private void showRecommendView() {
		// Comment summary. No comment info, or no good and no bad comments, shows the prompt to
		// write one. Any good comment shows the count, score and tags; only bad comments show the
		// other prompt. The block opens the comment page only when there is at least one good or
		// bad comment.
		LinearLayout layout = (LinearLayout) m_headerView
				.findViewById(R.id.hotel_details_header_recommend_back);
		LinearLayout linearLayout_back = (LinearLayout) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
		RelativeLayout relativeLayout_back = (RelativeLayout) m_headerView
				.findViewById(R.id.hotel_details_recommend_back);

		TextView txt_recommend = (TextView) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_info);
		TextView txt_nogoodrecommend = (TextView) m_headerView
				.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info);

		if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
			// 没有点评信息时显示无点评提示

			linearLayout_back.setVisibility(View.VISIBLE);
			relativeLayout_back.setVisibility(View.GONE);
			txt_recommend.setVisibility(View.VISIBLE);
			txt_nogoodrecommend.setVisibility(View.GONE);

		} else {

			HotelCommentResponse comment = m_hotelDetailsInfo
					.getHotelDetailCommentInfo();

			int count = comment.getTotalCount(); // 总条数
			int goodcount = comment.getGoodCommentCount(); // 好评数
			int badcount = comment.getBadCommentCount(); // 差评数

			TextView txtDianPingMark = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score);
			TextView txtDianPingResult = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score_des);
			TextView txtUserRecommendNum = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_count);

			TextView txtCommentContentEnd = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_good_content_end);
			// Closing quote for the quoted comment text.
			txtCommentContentEnd.setText("\"");

			if (goodcount < 1 && badcount < 1) {
				relativeLayout_back.setVisibility(View.GONE);
				linearLayout_back.setVisibility(View.VISIBLE);
				txt_recommend.setVisibility(View.VISIBLE);
				txt_nogoodrecommend.setVisibility(View.GONE);

			} else if (goodcount >= 1) {
				relativeLayout_back.setVisibility(View.VISIBLE);
				linearLayout_back.setVisibility(View.GONE);
				txtUserRecommendNum.setText(count + "条点评");
				String scoreStr = comment.getCommentScore() + "";
				if (HotelUtils.isNotEmpty(scoreStr)) {
					txtDianPingMark.setText(scoreStr);
					txtDianPingResult.setText(comment.getCommentDes());
				} else {
					m_headerView.findViewById(
							R.id.hotel_details_recommend_score_back)
							.setVisibility(View.GONE);
				}

				showRecommendViewWithCommentData(comment);

			} else if (badcount >= 1) {
				relativeLayout_back.setVisibility(View.GONE);
				linearLayout_back.setVisibility(View.VISIBLE);
				txt_recommend.setVisibility(View.GONE);
				txt_nogoodrecommend.setVisibility(View.VISIBLE);

			}

			if (goodcount >= 1 || badcount >= 1) {
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isWindowLocked()) {
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								HotelRecomandNewActivity.class);
						intent.putExtra("HotelId",
								m_hotelDetailsInfo.getHotelId());
						// Fewer than 10 comments in total marks the comment page as opened from
						// the detail page.
						if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
							intent.putExtra("isFromHotelDetails", true);
						}
						intent.putExtra("hotelName",
								m_hotelDetailsInfo.getHotelName());
						// The full response, room groups included, goes under the key for the one
						// without room groups, with the groups also sent as JSON.
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
								m_hotelDetailsInfo);
						intent.putExtra("allRoomGroups",
								JSON.toJSONString(m_hotelDetailsInfo
										.getRoomGroups()));
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("selectedRoomtypeFilterlist",
								(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						getActivity().startActivity(intent);
						HotelMVTTools.MVTCountlyClickEvent(
								"hotelDetailPage",
								"comment");
						InfoEvent event = new InfoEvent();
						event.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage",
								"comment", event);
					}
				};
				if (listener instanceof View.OnClickListener) {
					layout.setOnClickListener(new OnClickListenerAgent(
							listener, "com.velralio.android.hotel"));
				} else {
					layout.setOnClickListener(listener);
				}
			}

		}

	}

	/**
	 * Fills the comment body. Both panels are hidden first. With page tags, up to three tag slots
	 * show their names and counts, and unused slots go INVISIBLE so the row keeps its layout; two
	 * tags show slots 1 and 2. Without tags but with comments, the default comment shows in
	 * quotes; otherwise the no-comment prompt returns.
	 */
	private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo)
	{
		if (m_headerView != null)
		{
			m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.GONE);
			m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
			List<HotelDetailPageTag> hotelDetailPageTags = commentInfo != null ? commentInfo.getHotelDetailPageTags() : null;
			// The total comment count decides the quote branch below.
			int goodCount = commentInfo != null ? commentInfo.getTotalCount() : 0;
			if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags))
			{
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

				if (hotelDetailPageTags.size() >= 1)
				{
					if (hotelDetailPageTags.size() <= 1)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.INVISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);

						// A tag with an empty name leaves that slot's text unchanged.
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}
					}
					else if (hotelDetailPageTags.size() <= 2)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName))
						{
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
						}
					}
					else if (hotelDetailPageTags.size() >= 3)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.VISIBLE);

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName))
						{
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName))
						{
							txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
							txtTag3Count.setText("" + hotelDetailPageTags.get(2).commentCount);
						}
					}
				}
			}
			else if (commentInfo != null && goodCount > 0)//无标签，有好评   
			{
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.GONE);

				String commentDes = commentInfo.getDefaultComment();

				if (StringUtils.isNotEmpty(commentDes))
				{
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("\"" + commentDes);
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("\"");
				} else
				{
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("");
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("");
				}
			}
			else//无标签，无好评
			{
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示地址，并按优先级显示地理位置
	 */
	private void showHotelAddressAndDistance()
	{
		// Shows the address, or hides it when empty.
		String address = m_hotelDetailsInfo.getAddress();
		if (StringUtils.isNotEmpty(address))
		{
			hotel_detail_address.setText(address);
		} else
		{
			hotel_detail_address.setVisibility(View.GONE);
		}

		// Distance line by priority: the nearby-area text from the intent, the intent's traffic
		// text, the response's traffic text, the nearest area, the intent's distance text, the
		// business area; with none of them the line hides.
		if (StringUtils.isNotEmpty(strNearBySearchAreaShow))
		{
			hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
		} else if (StringUtils.isNotEmpty(trafficInfo))
		{
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo()))
		{
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition()))
		{
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea))
		{

			hotel_details_hotel_distance.setText(distanceArea);

		} else if (StringUtils.isNotEmpty(areaBusiness))
		{

			hotel_details_hotel_distance.setText(areaBusiness);

		} else
		{
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

		View location = m_headerView.findViewById(R.id.hotel_details_header_location);
		// With both lines hidden the whole location block goes.
		if (hotel_detail_address.getVisibility() == View.GONE && hotel_details_hotel_distance.getVisibility() == View.GONE)
		{
			location.setVisibility(View.GONE);// 没有地址 距离什么的整个隐藏
		} else
		{
			location.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示设施列表及开业、装修时间
	 */
	private void getSheShiDetailsView()
	{
		// Item spacing: screen width minus 200 dp minus 24 dp, divided by 8, on each side of every
		// facility. On a 1080 px screen at 3x density that is (1080 - 600 - 72) / 8 = 51 px.
		int screenWidth = HotelUtils.getScreenWidth();
		int itemSize = HotelUtils.dip2px(getActivity(), 200);
		int space = HotelUtils.dip2px(getActivity(), 24);
		final int itemSpace = (screenWidth - itemSize - space) / 8;
		RecyclerView gridViewSheShi = (RecyclerView) m_headerView.findViewById(R.id.hotel_details_sheshi_recycleview);
		// The layout manager and spacing are added once, so later refreshes do not stack
		// decorations.
		if (gridViewSheShi.getLayoutManager() == null) {
			gridViewSheShi.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
			gridViewSheShi.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					outRect.set(itemSpace,0,itemSpace,0);
				}
			});
		}

		TextView txtKaiYe = (TextView) m_headerView.findViewById(R.id.hotel_details_sheshe_kaiye_time);
		TextView txtZhuangXiu = (TextView) m_headerView.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);

		// Opening year: zero or negative times, and times that format into 1970, hide the line.
		// The formatted text is cut after 年, which sits at index 4 for a four-digit year, keeping
		// the year and 年.
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0)
		{
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970"))
			{
				txtKaiYe.setVisibility(View.VISIBLE);
				if (openDateStr.contains("年"))
				{
					int index = openDateStr.indexOf("年");
					if (index + 1 <= openDateStr.length())
					{
						openDateStr = openDateStr.substring(0, index + 1);
					}
				}
				txtKaiYe.setText("开业时间" + openDateStr);
			} else
			{
				txtKaiYe.setVisibility(View.GONE);
			}
		} else
		{
			txtKaiYe.setVisibility(View.GONE);
		}

		// The renovation year follows the same rules.
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0)
		{
			String decorateDateStr = openDecorateDate.format(new Date(decorateDate));

			if (StringUtils.isNotEmpty(decorateDateStr) && !decorateDateStr.contains("1970"))
			{
				txtZhuangXiu.setVisibility(View.VISIBLE);
				if (decorateDateStr.contains("年"))
				{
					int index = decorateDateStr.indexOf("年");
					if (index + 1 <= decorateDateStr.length())
					{
						decorateDateStr = decorateDateStr.substring(0, index + 1);
					}
				}
				txtZhuangXiu.setText("最近装修" + decorateDateStr);
			} else
			{
				txtZhuangXiu.setVisibility(View.GONE);
			}
		} else
		{
			txtZhuangXiu.setVisibility(View.GONE);
		}

		// Facility type to icon. Only types listed here reach the row; 9 and 10 share one icon.
		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>()
		{
			{
				//停车场
				put(5, R.drawable.hotel_detail_facility_park_highstar);
				//行李寄存
				put(21, R.drawable.hotel_detail_facility_bag_highstar);
				//娱乐及会议设施
				put(13, R.drawable.hotel_detail_facility_yulehuiyi_highstar);
				//游泳池 
				put(9, R.drawable.hotel_detail_facility_youyong_highstar);
				put(10, R.drawable.hotel_detail_facility_youyong_highstar);

				//健身房 	
				put(11, R.drawable.hotel_detail_facility_jianshen_highstar);
				//SPA 
				put(23, R.drawable.hotel_detail_facility_spa_highstar);

				put(-1, R.drawable.hotel_detail_facility_lounge_highstar);
				put(-2, R.drawable.hotel_detail_facility_bar_highstar);
			}
		};

		// numFlag stays -1 without facilities. Visibility follows the raw facility count, not the
		// number of facilities that have icons.
		int numFlag = -1;// 设施标识
		int hotelFacilitiesCount = 0;

		// 酒店设施
		List<HotelFacility> hotelFacilities = m_hotelDetailsInfo
				.getHotelNewFacilities();
		if (hotelFacilities != null && hotelFacilities.size() > 0)
		{
			hotelFacilitiesCount = hotelFacilities.size();
			numFlag += 1;
		}

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotelFacilitiesCount; i++)
		{
			HotelFacility hf = hotelFacilities.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			if (facilityHashMap.containsKey(hf.getType()))
			{
				map.put("icon", facilityHashMap.get(hf.getType()));
				map.put("text", hf.getName());
				listMap.add(map);
			}
		}

		if (numFlag < 0)
		{
			gridViewSheShi.setVisibility(View.GONE);
		} else
		{
			if (hotelFacilitiesCount < 1)
			{// 没有设施
				gridViewSheShi.setVisibility(View.GONE);
			} else
			{
				gridViewSheShi.setVisibility(View.VISIBLE);
				HotelDetailsFacsHighStarAdapter adapter = new HotelDetailsFacsHighStarAdapter(getActivity(), listMap);
				gridViewSheShi.setAdapter(adapter);
			}
		}

		View view = m_headerView.findViewById(R.id.hotel_details_header_facs_back);
		// A tap on the facility block logs events and opens the facilities page.
		View.OnClickListener o = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (m_hotelDetailsInfo != null)
				{
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
					gotoSheShiDetails();
				}

			}
		};

		if (o instanceof android.view.View.OnClickListener)
		{
			view.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
		} else
		{
			view.setOnClickListener(o);
		}

	}

	/**
	 * 获取点评公共参数
	 */
	private JSONObject getCommentsBaseParam()
	{
		// Base comment query: this hotel, 20 per page, room type 0000, sent as a GET.
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();

		m_RequestParam.put("hotelId", m_requestParams.HotelId);

		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", "0000");

		m_RequestParam.put("isGetRequest", true);
		return m_RequestParam;
	}
	
	/**
	 * Header title area: name, badge image for badge values 5 to 7, star label, brand icon, photo
	 * count and theme tags.
	 */
	private void showHotelNameStartPicNum()
	{
		TextView hotelnametv = (TextView) m_headerView.findViewById(R.id.hotel_detail_name_highstar);
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		
		ImageView hotelBadgeIcon = (ImageView) m_headerView.findViewById(R.id.hotel_details_tag_out_icon);
		if (m_hotelDetailsInfo.getHotelBadge() == 5)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		}else if (m_hotelDetailsInfo.getHotelBadge() == 6)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		}else if (m_hotelDetailsInfo.getHotelBadge() == 7)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		}else{
			hotelBadgeIcon.setVisibility(View.GONE);
		}

		TextView hotel_details_hotel_new_starlabel = (TextView) m_headerView.findViewById(R.id.hotel_details_hotel_new_starlabel);
		TextView hotel_details_new_photos_count = (TextView) m_headerView.findViewById(R.id.hotel_details_new_photos_count);
		ImageView hotel_details_q_icon = (ImageView) m_headerView.findViewById(R.id.hotel_details_hotel_q);
		// Star code: 0 to 2 use the local label, 3 to 5 and 6 to 50 use the server description,
		// and other codes leave the label as laid out. The code is also stored in the submit
		// parameters.
		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		m_submitParams.star = starLevel;
		if (starLevel >= 0 && starLevel < 6)
		{

			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3)
			{// 经济型级别
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else
			{
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}

		} else if (starLevel >= 6 && starLevel <= 50)
		{
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());

		}
		HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
		// Two brand ids get their own icon; any other brand, or none, hides it.
		if (hotelBrandInfo != null)
		{
			if (hotelBrandInfo.getBrandId() == 39862)
			{
				hotel_details_q_icon.setVisibility(View.VISIBLE);
				hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_1);
			} else if (hotelBrandInfo.getBrandId() == 39981)
			{
				hotel_details_q_icon.setVisibility(View.VISIBLE);
				hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_2);
			} else
			{
				hotel_details_q_icon.setVisibility(View.GONE);
			}
		} else
		{
			hotel_details_q_icon.setVisibility(View.GONE);
		}

		// Lift or cancel of a touch on the brand icon asks for its tips with a dialog; the
		// listener returns true, consuming every touch event.
		hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					getQTips(true);
				}
				return true;
			}
		});

		hotel_details_new_photos_count.setText("" + m_hotelDetailsInfo.getImagesCount());

		LinearLayout layoutThemeTag = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_top_tag_layout);
		LinearLayout layoutStarTagLeftBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_top_tag_left_back);
		// Measures the left tag block at its natural size. Theme tags get left space equal to that
		// width plus three 12 dp gaps and right space of two 12 dp gaps; a 300 px block with 36 px
		// gaps gives left 408 and right 72.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layoutStarTagLeftBack.measure(spec, spec);

		int left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp));
		hotel_details_new_photos_count.measure(spec, spec);
		int right = (int) (getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp));
		if (m_hotelDetailsInfo.getThemeFlags() != null && m_hotelDetailsInfo.getThemeFlags().size() > 0)
		{
			// Every non-null theme flag becomes one tag in a fixed colour, laid out as a single
			// line.
			List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
			for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++)
			{
				if (m_hotelDetailsInfo.getThemeFlags().get(i) != null)
				{
					ProductTagInfo tagInfo = new ProductTagInfo();
					tagInfo.setColor("#BD8F5D");
					tagInfo.setName(m_hotelDetailsInfo.getThemeFlags().get(i).getName());
					listTagInfo.add(tagInfo);
				}
			}
			HotelTagUtils hotelTagUtils = new HotelTagUtils(getActivity());
			hotelTagUtils.isSingle = true;
			hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right, false);
		} else
		{
			layoutThemeTag.setVisibility(View.GONE);
		}
	}

    /**
     * 填充房型列表数据
     */
    private void fillRoomList() {

        // Builds the room list for the current response. Empty results pick the no-result state;
        // unsigned hotels get a placeholder adapter; hotels with pre-products get the RP adapter
        // (linked on a thread) or the room-group adapter; others get the plain room adapter with
        // optional folding. Special rooms, the hour room, recommended RPs and the row tap handler
        // follow.
        hotelDetailsInfoRoomGroups = this.m_hotelDetailsInfo.getRoomGroups();

        // The no-result panel starts hidden; an empty list with chosen filters on a signed hotel
        // shows it with tags.
        filterNoResult.setVisibility(View.GONE);
        if (hotelDetailsInfoRoomGroups.size() == 0) {
            if (m_requestParams != null && m_requestParams.IsUnsigned) {
                filterNoResult.setVisibility(View.GONE);
            } else if (selectedRoomtypeFilterlist.size() > 0) {
                filterNoResult.setVisibility(View.VISIBLE);
                showSelectedFilterTag();
            } else {
                filterNoResult.setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.GONE);
        } else if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.VISIBLE);
        }
        m_hotelDetailsInfo.hasCoupon = false;
        if (null != m_roomsList) {
            if (null != layoutCheckMoreRoomBack) {
                layoutCheckMoreRoomBack.setVisibility(View.GONE);
            }
            // Unsigned hotels: the phone button shows only with a hotel phone, and the list gets a
            // one-row placeholder.
            if (null != m_requestParams && m_requestParams.IsUnsigned) {
                rootView.findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);
                Button hotel_unsigned_phone = (Button) m_footerView
                        .findViewById(R.id.hotel_unsigned_phone);
                //酒店不存在联系电话则隐藏订房电话按钮
                if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
                    hotel_unsigned_phone.setVisibility(View.GONE);
                } else {
                    hotel_unsigned_phone.setVisibility(View.VISIBLE);
                    if (this instanceof View.OnClickListener) {
                        hotel_unsigned_phone.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                    } else {
                        hotel_unsigned_phone.setOnClickListener(this);
                    }
                }
                m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
            }
            else {
                List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
                // Pre-product path: group infos are built first, since the adapters and the
                // linking thread read them.
                if (m_hotelDetailsInfo.isExistPreProducts()) {
                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject object = new JSONObject();
                    object.put("transformers", 2);
                    infoEvent.put("etinf", object);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);
                    List<Room> preProducts = m_hotelDetailsInfo.getPreProducts();
                    setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
                    // With pre-products, an empty RP adapter goes in and a thread links each
                    // product to its group info; message 89 delivers them.
                    if (null != preProducts && preProducts.size() > 0) {

                        //preProduct房间合并RP
                        m_roomsRpAdapter = new HotelDetailsRpAdapter((BaseVolleyActivity) getActivity(),
                                new ArrayList<Room>(), roomGroupInfos,
                                m_hotelDetailsInfo, m_submitParams, verifyInfo);
                        m_roomsList.setAdapter(m_roomsRpAdapter);

                        m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.VISIBLE);
                        RoomGroudInfoToRpRoom rpRoom = new RoomGroudInfoToRpRoom(preProducts, roomGroupInfos);
                        new Thread(rpRoom).start();
                    } else {
                        // Without pre-products the room-group adapter is made once and later only
                        // updated, and set again when the list holds another adapter.
                        if (null == adapterRoomGroupAddRp) {
                            adapterRoomGroupAddRp =
                                    new HotelDetailRoomGroupAddRpAdapter((BaseVolleyActivity) getActivity(),
                                            m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                            m_roomsList.setAdapter(adapterRoomGroupAddRp);
                        } else {
                            adapterRoomGroupAddRp.updateRoomGroup(m_hotelDetailsInfo.getPreProductsGroupByRoom());
                            if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
                                m_roomsList.setAdapter(adapterRoomGroupAddRp);
                            }
                        }
                    }
                } else {
                    //标记为不展开状态，显示更多房间的按钮
                    if (m_hotelDetailsInfo.isIdentifySign()) {
                        // Folded mode: counts visible groups among the non-special ones and offers
                        // the rest through the expand row. With 10 groups, 2 special and 5
                        // visible, the row offers 3 more; 0 hides the row.
                        isRoomExpand = false;
                        layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);
                        int size = 0;

                        if (m_hotelDetailsInfo.getRoomGroups() != null && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() > 0) {
                            size = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
                        }
                        int count = 0;
                        for (int i = 0; i < size; i++) {
                            if (m_hotelDetailsInfo.getRoomGroups().get(i).isRoomTypeVisible()) {
                                count++;

                            }
                        }
                        int countRoom = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() - count;
                        txtCheckMoreRoom.setText("展开剩余" + countRoom + "个房型");
                        if (countRoom <= 0) {
                            isRoomExpand = true;
                            layoutCheckMoreRoomBack.setVisibility(View.GONE);
                        }

                    } else {
                        isRoomExpand = true;
                        layoutCheckMoreRoomBack.setVisibility(View.GONE);
                    }
                    // A new plain adapter on each fill, with the price flag and fold state.
                    m_roomsAdapter = new HotelDetailAdapter((BaseVolleyActivity) getActivity(),
                            m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                    //间夜房返显特惠折抵价格
                    m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
                    m_roomsAdapter.setIsRoomExpand(isRoomExpand);
                    m_roomsList.setAdapter(m_roomsAdapter);
                    // Group infos for this path are built after the adapter.
                    setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());

                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject object = new JSONObject();
                    object.put("transformers", 1);
                    infoEvent.put("etinf", object);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);
                }

                // Special rooms go to their own list; on an hour-room search the hour room row is
                // filled.
                setHourOrNRoom(roomGroups);

                if (isSearchHourRoom)
                    setSearchHourRoom();

                setRecommendRp();
                if (m_roomsAdapter != null) {
                    m_roomsAdapter.notifyDataSetChanged();
                }
            }

            // Row taps open booking unless pre-products exist. id -1 marks a header or footer row
            // in a list with headers, and the position is shifted by the header count to index the
            // room groups.
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isWindowLocked()) return;
                    if (id == -1)
                        return;
                    if (!m_hotelDetailsInfo.isExistPreProducts()) {
                        int start = m_roomsList.getHeaderViewsCount();
                        if (start > 0) {
                            position = position - start;
                        }
                        gotoBookActivity(position);
                    }
                }
            };
            m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(itemClickListener, "com.velralio.android.hotel"));
            if (m_roomsList != null) {
                m_roomsList.setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds roomGroupInfos: the room info of every group, then each non-null empty-room info
     * whose room id is not among the special groups. The last specialCount groups count as
     * special; with 5 groups and a count of 2, indices 3 and 4 are special.
     */
    private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyRoomInfo) {
        if (roomGroupInfos != null) {

            roomGroupInfos.clear();

            List<RoomGroupInfo> specialRoomInfo = new ArrayList<>();
            int specialCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();
            if (roomGroups != null && roomGroups.size() > 0) {
                int size = roomGroups.size();
                for (int i = 0; i < size; i++) {
                    roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
                    if (i >= (size - specialCount)) {
                        specialRoomInfo.add(roomGroups.get(i).getRoomInfo());
                    }
                }
            }
            if (emptyRoomInfo != null && emptyRoomInfo.size() > 0) {
                for (int i = 0; i < emptyRoomInfo.size(); i++) {
                    RoomGroupInfo emptyRoom = emptyRoomInfo.get(i);
                    if (emptyRoom == null) {
                        continue;
                    }
                    boolean isNeed = true;
                    for (int j = 0; j < specialRoomInfo.size(); j++) {
                        if (emptyRoom.getMroomId().equals(specialRoomInfo.get(j).getMroomId())) {
                            isNeed = false;
                            break;
                        }
                    }
                    if (isNeed) {
                        roomGroupInfos.add(emptyRoom);
                    }
                }
            }
        }
    }

    /**
     * Fills the special room list from the tail of the groups. isSpecailRoomGroup recounts the
     * special groups first; then each tail group is skipped if it is a multi-night hour room,
     * taken as the hour room when searching hour rooms and available, or else listed. The list and
     * its divider show only when something was listed.
     */
    private void setHourOrNRoom(List<RoomGroup> roomGroups) {
        searchHourRoom = null;
        if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
            if (hotelSpecialRoomGroups != null) {
                hotelSpecialRoomGroups.clear();
                mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(
                        hotelSpecialRoomGroups, getActivity());
                mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);
                RoomGroup roomGroup;
                for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
                    roomGroup = roomGroups.get(i);
                    if (isMultiDaysHourRoom(roomGroup)) {
                        continue;
                    }
                    if (isHourRoom(roomGroup) && isSearchHourRoom && roomGroup.getAvailable())
                        searchHourRoom = roomGroup;
                    else
                        hotelSpecialRoomGroups.add(roomGroup);
                }
                if (hotelSpecialRoomGroups.size() > 0) {
                    mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
                            View.VISIBLE);
                } else {
                    mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
                            View.GONE);
                }
                mSpeicalRoomGroupAdapter.notifyDataSetChanged();
            }
        } else {
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
            mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
        }
    }

    /**
     * Hour rooms (room type 1) for stays of more than one night are left out of the special list.
     */
    private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
        return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
                m_requestParams.CheckOutDate) > 1
                && roomGroup.getRoomInfo().getRoomType() == 1;
    }

    private boolean isHourRoom(RoomGroup roomGroup) {
        return roomGroup.getRoomInfo().getRoomType() == 1;
    }

    /**
     * Shows recommended RPs under the date bar when the response has them and the flag allows; the
     * hour room divider and a date-bar line hide then.
     */
    private void setRecommendRp() {
        List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
        if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {
            hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
            HotelMVTTools.recordShowEvent("bestrppage");
            hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter((BaseVolleyActivity) getActivity(), recProducts,
                    roomGroupInfos, m_hotelDetailsInfo, m_submitParams, verifyInfo));
            hotel_recommend_rp_list.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
        } else {
            hotel_recommend_rp_list.setVisibility(View.GONE);
            rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);
        }
    }

    //是否是新用户
    private boolean isNewcustomer(List<Room> preProducts) {
        // True when the first pre-product has recommend type 2.
        Room room = preProducts.get(0);
        if (room != null && room.getProductRecommendType() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 包时段房显示
     */
    private void setSearchHourRoom() {
        // The hour room row shows with the rounded subtotal price; without an hour room both its
        // views hide.
        if (searchHourRoom != null) {
            hotel_search_hour_room.setVisibility(View.VISIBLE);
            hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
            new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);
            hotel_detail_roomtype_price_tv.setText("" + Math.round(searchHourRoom.getMinAveragePriceSubTotal()));
        } else {
            hotel_search_hour_room.setVisibility(View.GONE);
            hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * @return 是否存在特殊房型
     */
    private boolean isSpecailRoomGroup() {
        // Counts groups with room type above zero from the current special start to the end,
        // stores that count as the new special count, and reports whether any exist. With 8 groups
        // and a stored count of 3, indices 5 to 7 are checked; finding 2 stores 2.
        boolean hasSpecail = false;
        int count = 0;
        if (m_hotelDetailsInfo.getRoomGroups().size() != 0 && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
            for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo.getRoomGroups().size(); i++) {
                int type = m_hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo().getRoomType();
                if (type > 0) {
                    count++;
                }
            }
            m_hotelDetailsInfo.setSpecialRoomGroupCount(count);
            if (count > 0) {
                hasSpecail = true;
            }
        }
        return hasSpecail;
    }

    /**
     * 获取特殊房型的开始位置
     *
     * @return
     */
    private int getSpecailRoomGroupStartPosition() {
        // Index of the first special group: group count minus the special count.
        return m_hotelDetailsInfo.getRoomGroups().size()
                - m_hotelDetailsInfo.getSpecialRoomGroupCount();
    }

    /**
     * 获取房型列表空白占位列表的  适配器
     *
     * @return SimpleAdapter
     */
    private SimpleAdapter getUnsignedHotelRoomListAdapter() {
        // One empty row; getView inflates the placeholder layout and does not bind the map data.
        ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> temp = new HashMap<String, Object>();
        roomsData.add(temp);
        return new SimpleAdapter((BaseVolleyActivity) getActivity(), roomsData,
                R.layout.hotel_detail_empty_roomitem, null, null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = LayoutInflater.from(getActivity());
                    v = vi.inflate(R.layout.hotel_detail_empty_roomitem, parent, false);
                }
                return v;
            }
        };
    }

    @Override
    public void onClick(View v) {
	// Single dispatcher for taps, by view id; window-locked taps are dropped.
	if (isWindowLocked()) {
	    return;
	}


	switch (v.getId()) {
	case R.id.hotel_history:
	{
		Intent historyIntent = new Intent(getActivity(),
				HotelHistoryListActivity.class);
		// The history page gets the city, both dates in milliseconds and the trace id, then the IF
		// is set.
		historyIntent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
		historyIntent.putExtra("checkindate", this.m_requestParams.CheckInDate.getTime());
		historyIntent.putExtra("checkoutdate", this.m_requestParams.CheckOutDate.getTime());
		historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID, this.m_requestParams.getSearchTraceID());
		getActivity().startActivity(historyIntent);
		MVTTools.recordClickEvent("hotelDetailPage", "onelastglance");
		MVTTools.setIF("13024");
	}
		break;
	case R.id.hotel_new_coustomer_close_btn:
		clickProcessOfNewCousTomerCloseBtn();
		break;
	case R.id.hotel_new_coustomer_login:
		if(isZhiwang){
			MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
		}
		gotoLogin();
		MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
		break;
	case R.id.hotel_xinyongzhu_close_btn:
		clickProcessOfXinYongzhu();
		break;
	case R.id.hotel_zhushuyouhui_close_btn:
		clickProcessOfZhuanShuYouHuiCloseBtn();
		break;
	case R.id.hotel_xinyongzhu_btn:
		// Credit banner: without credit info the tap is ignored, and the channel id picks the
		// request; other channel ids do nothing.
		if (m_hotelDetailsInfo == null || m_hotelDetailsInfo.getCreditFlashLiveIns() == null) {
			return;
		}

		String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
		if (type.equals("dumiao_dumiaopay")) {
			MVTTools.recordClickEvent("hotelDetailPage", "opendumiao");
			requestTrustApplyUrl();
		}
		else if (type.equals("ious_iouspay")) { // 拿去花
			MVTTools.recordClickEvent("hotelDetailPage", "opennaquhua");
			requestNaQvHuaUrl();
		}
		break;
	case R.id.hotel_single_hongbao_close_btn:
		clickProcessOfSingHongBao();
		break;
	// Checks which hongbao were already received (tag 16); the reply then opens the promotion
	// popup.
	case R.id.hotel_single_hongbao_get: // 点击获取单张红包
		requestHongbaoStatus();
		MVTTools.recordClickEvent("hotelDetailPage", "get");
		break;
	case R.id.hotel_dandan_youjiang_close_btn:
		clickProcessOfDanDanYouJiangCloseBtn();
		break;
	case R.id.hotel_dandan_youjiang_check: {
		MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
		showHongbaoPopWindow();
		break;
	}
	case R.id.hotel_kanjia_wuzhe_close_btn:
		clickProcessOfKanJiaCloseBtn();
		break;
	// KanJia: without its description the content is fetched first and the reply opens the popup;
	// with it the popup opens now.
	case R.id.hotel_kanjia_wuzhe_check:

			if (StringUtils.isEmpty(strKanJiaWuZheContent))
			{
				requestContentResourceOfKanJia(true);
			}
			else
			{
					showHongbaoPopWindow();
			}
			MVTTools.recordClickEvent("hotelDetailPage", "check");
		break;
        case R.id.hotel_tequan_close_btn:
            clickProcessOfTeQuanCloseBtn();
            break;
        case R.id.hotel_details_tequan_check:
            // Combined banner: with a single hongbao, the received-state check leads to the popup;
            // otherwise it behaves like the KanJia button.
            if (isHasSingleHongBao)
            {
                requestHongbaoStatus();
            }
            else
            {
                if (StringUtils.isEmpty(strKanJiaWuZheContent))
                {
                        requestContentResourceOfKanJia(true);
                }
                else
                {
                        showHongbaoPopWindow();
                }
            }
            MVTTools.recordClickEvent("hotelDetailPage", "get");
            break;
			case R.id.common_head_back:
					back();
					break;
			// All location views open the map page.
			case R.id.hotel_details_location:
			case R.id.img_details_map:
			case R.id.hotel_detail_address_ll:
			case R.id.hotel_detail_address:
			case R.id.hotel_details_hotel_distance:
			case R.id.hotel_details_hotel_map:
					openHotelMapView();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event6 = new InfoEvent();
					event6.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event6);
					break;
			case R.id.hotel_unsigned_phone:
					// No phone call under automated testing.
					if (!IConfig.getAutoTestOn()) {
					    try {
				    	HotelUtils.callServerPhone(getActivity(), m_hotelDetailsInfo.getPhone());
				    }catch(Exception e){
				        LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
				    }
					}
					break;
			case R.id.hotelinfo_policy_more_name: // 温馨提示
				 	gotoHotelDetailKindlyReminderActivity();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
			case R.id.hotel_details_hotsale_title:
			case R.id.new_hotel_detail_nealy_hotel: // 周边酒店推荐
					// Nearby hotels: the IF is swapped for this entry, then the RN list opens when
					// configured and available, else the native list with the request parameters.
					saveIFDefault();
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event4 = new InfoEvent();
					event4.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", event4);
					if(this.isRN_nearbyList && HotelUtils.isRNAvailable())
					{
						gotoNearByListRN();
					} else {
						Intent intentToNearByList = new Intent(getActivity(), NewHotelDetailsNearByListActivity.class);
						intentToNearByList.putExtra("HotelDetailsNearByParam", m_requestParams);
						intentToNearByList.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
						intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
						intentToNearByList.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
						intentToNearByList.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
						getActivity().startActivity(intentToNearByList);
					}
					break;
			case R.id.hotel_detail_save: // 收藏
				// Save: ignored while loading. Logged-out users go to login through the host with
				// code 1. Logged in, a saved hotel is deleted and an unsaved one added, both with
				// tag 1, whose reply flips hasSave.
				if (isShowLoading) {
					return; // 防重复
				}
				if (!User.getInstance().isLogin()) {
					// 启动登陆页面
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivityForResult(intent, 1);
					HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity()); // 删除历史记录
					return;
				}
				if (m_hotelDetailsInfo != null) {
					if(hasSave){
						// 已收藏则取消收藏
						try{
							JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
							obj.put("CardNo", User.getInstance().getCardNo());
							obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
							RequestOption req = new RequestOption();
							req.setJsonParam(obj);
							req.setTag(1);
							requestHttp(req, HotelAPI.deleteHotelFavorite,
									StringResponse.class, false);
						}catch(Exception e){
							LogWriter.sendCrashLogToServer(e, 0);
						}
					}else{
						JSONObject postParam = JSONInterfaceManager
								.buildPublicJSONV3();
						try {
							postParam.put("CardNo", User.getInstance()
									.getCardNo());
							postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
							// City id and name come from the request when present, else from the
							// response.
							if(StringUtils.isNotEmpty(m_requestParams.CityID)){
								postParam.put("CityId", m_requestParams.CityID);
							}else{
								postParam.put("CityId", m_hotelDetailsInfo.getCityId());
							}
							postParam.put("HotelName", m_hotelDetailsInfo.getHotelName());
							postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
							if(StringUtils.isNotEmpty(m_requestParams.CityName)){
								postParam.put("HotelCityName", m_requestParams.CityName);
							}else{
								postParam.put("HotelCityName", m_hotelDetailsInfo.getCityName());
							}
							String currentCityName = BDLocationManager.getInstance()
									.getElongCityName();
							postParam.put("UserCityName",
									currentCityName);
						} catch (JSONException e) {
						    LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
						}
						RequestOption req = new RequestOption();
						req.setJsonParam(postParam);
						req.setTag(1);
						requestHttp(req, HotelAPI.addHotelFavorite,
								StringResponse.class, false);
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "mycollection",
								"hid", m_requestParams.HotelId);
						InfoEvent event5 = new InfoEvent();
						event5.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "mycollection", event5);
					}

				}
				break;
			case R.id.hotel_detail_facilities_sale: // 促销
				// Promotion facilities only show a centered toast.
				Toast toast = Toast.makeText(getActivity(), "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			case R.id.hotel_details_bottom_filter:
			case R.id.hotel_details_btn_filter:
					popHotelDetailsFilter(); // 进入 筛选界面
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;

			case R.id.hotel_details_header_travel_notes: // 游记活动
				// Travel notes open in a web view when there is a link.
				if(m_hotelDetailsInfo!=null && m_hotelDetailsInfo.getArticleData()!=null){
					ArticleData data = m_hotelDetailsInfo.getArticleData();
					if (data.getDataCount() > 0 && HotelUtils.isNotEmpty(data.getLink())) {
						Intent travelNotesIntent = new Intent(getActivity(),
								WebViewActivity.class);
						travelNotesIntent.putExtra("url", data.getLink());
						travelNotesIntent.putExtra("isShare", true);
						getActivity().startActivity(travelNotesIntent);
					}
					MVTTools.recordClickEvent("hotelDetailPage", "youji");
				}
				break;
			case R.id.hotel_details_share_trigger: // 分享
				// Share: builds the link suffix, with a download fallback when there is no
				// response, then opens the share panel.
				if (isShowLoading) {
					return; // 防重复
				}
				shareTitle = getResources().getString(R.string.share_hotel_content_default);
				if(m_hotelDetailsInfo!=null){
					shareLink = "，查看详情："+shareUrl+m_hotelDetailsInfo.getHotelId();
				}else{
					shareLink = "，客户端下载地址：http://d.travelapp.example/www_android";
				}
				shareHotelToOthers(shareTitle, shareLink);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare",
						"hid", m_requestParams.HotelId);
				InfoEvent event7 = new InfoEvent();
				event7.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", event7);
				break;
			case R.id.hotel_details_checkin_checkout_trigger:
				{
					// Date picker through the host helper with request code 3, a 90-day range
					// starting now and the current dates.
					Bundle bundle = new Bundle();
					HotelDatepickerParam value = new HotelDatepickerParam();
					value.checkInDate = m_requestParams.CheckInDate;
					value.checkOutDate = m_requestParams.CheckOutDate;
					value.startDate = DateTimeUtils.getCurrentDateTime();
					value.dateRange = 90;
					bundle.putSerializable("HotelDatepickerParam", value);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, bundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
							"hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event2 = new InfoEvent();
					event2.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "time", event2);
					break;
				}
			case R.id.hotel_details_checkin_trigger:
				{
					Bundle checkinBundle = new Bundle();
					HotelDatepickerParam checkinValue = new HotelDatepickerParam();
					checkinValue.checkInDate = m_requestParams.CheckInDate;
					checkinValue.checkOutDate = m_requestParams.CheckOutDate;
					checkinValue.startDate = DateTimeUtils.getCurrentDateTime();
					checkinValue.dateRange = 90;
					checkinBundle.putSerializable("HotelDatepickerParam", checkinValue);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, checkinBundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
				}
			case R.id.hotel_details_checkout_trigger:
				{
					Bundle checkoutBundle = new Bundle();
					HotelDatepickerParam checkoutValue = new HotelDatepickerParam();
					checkoutValue.checkInDate = m_requestParams.CheckInDate;
					checkoutValue.checkOutDate = m_requestParams.CheckOutDate;
					checkoutValue.startDate = DateTimeUtils.getCurrentDateTime();
					checkoutValue.dateRange = 90;
					// Marks the picker as opened from the check-out side.
					checkoutValue.pickerFromCheckout = true;
					checkoutBundle.putSerializable("HotelDatepickerParam", checkoutValue);
					((PluginBaseActivity) getActivity())
							.myStartActivityNoAnimForResult(
									HotelDatePickerNewActivity.class, checkoutBundle, 3);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate",
							"hid", m_hotelDetailsInfo.getHotelId());
					break;
				}
			// The expand row toggles between all groups and the folded list; without the plain
			// room adapter it does nothing.
			case R.id.hotel_roomgroup_check_more_room_back:
				// 展开/收起房间列表
				if(m_roomsAdapter != null) {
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
			case R.id.hotel_renqi_ranking_banner:
					gotoRenqiRankingList();// 去人气排行页面
					break;
			case R.id.hotel_list_extra_return: // 额外返现按钮相关
				// Extra return: hides the icon and, with at least two descriptions, opens the
				// popup with title and text; its button shows for tip type 1. Closing shows the
				// icon again except for tip type 2. Requesting the bonus needs login first, with
				// code 8 on this fragment. The shared auto-open flag is cleared.
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				ArrayList<String> desList = m_hotelDetailsInfo
						.getEnhanceCouponBannerDes();
				if (desList != null && desList.size() > 1) {

					vipPopupWindow.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(
									m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipRefresh() {
									productRequest();
								}

								@Override
								public void onVipDismiss() {
									if(m_hotelDetailsInfo.getEnHanceCouponTipType() == 2){
										mHotelExtraEntranceIv.setVisibility(View.GONE);
									}
									else{
										mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onReqExtraReturn() {
									if (!User.getInstance().isLogin()) {
										Intent localIntent = new Intent(
												getActivity(),
												LoginActivity.class);
										startActivityForResult(localIntent, 8);
										HotelLastPagePreferencesUtils
												.removeLastPageAndData((BaseVolleyActivity) getActivity());
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									MVTTools.recordClickEvent("hotelListPage","getpromotion");
								}
							}).displayHotelExtra();
				}

				HotelConstants.hasShowHotelExtraAuto = false;
				MVTTools.recordClickEvent("hotelDetailPage","promotionLiMao");
				break;
			default:
				break;
		}
    }

	/**
	 * Each close handler hides its banner and divider, turns the banner flag off and saves the
	 * close time under key 1, so init holds the logged-in banners back for 24 hours.
	 */
	private void clickProcessOfSingHongBao(){
		isHasSingleHongBao = false;
		singleHonbao.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}


	
	/**
	 * The new-customer close saves under key 2, the logged-out key.
	 */
	private void clickProcessOfNewCousTomerCloseBtn(){
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}

	private void clickProcessOfXinYongzhu() {
		layoutXinYongZhu.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	private void clickProcessOfZhuanShuYouHuiCloseBtn() {
		isHasZhuanShuYouHui = false;
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		isCanShowTeQuanBanner = false;// 专属优惠隐藏，更新特权是否能够显示为false
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 单单有奖
	 */
	private void clickProcessOfDanDanYouJiangCloseBtn() {
		isCanShowTeQuanBanner = false;// 特权商家广告不再出现
		isShowDanDanYouJiang = false;
		layoutDanDanYouJiang.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 点击砍价关闭按钮以后事件
	 *
	 */
	private void clickProcessOfKanJiaCloseBtn() {
		isShowKanJiaWuZhe = false;
		isCanShowTeQuanBanner = false;
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * Stores a close time under the login or logged-out key; -1 marks never closed. commit writes
	 * synchronously.
	 */
	private void setCloseBtnClickTime(long currentTime, int loginState) {
		SharedPreferences mPref;
		mPref = getActivity().getApplicationContext().getSharedPreferences(
				"hotel_details_tequan_close", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		if (1 == loginState) {
			mEditor.putLong("close_time_login", currentTime);

		} else {
			mEditor.putLong("close_time_unlogin", currentTime);

		}
		mEditor.commit();
	}

	private void clickProcessOfTeQuanCloseBtn() {
		layoutTeQuan.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		if (listTeQuanEntity != null) {
			listTeQuanEntity.clear();
		}
		isCanShowTeQuanBanner = false;// 特权商家广告不再出现
		setCloseBtnClickTime(System.currentTimeMillis(), 1);

	}// 活动ID

	/**
	 * Facilities page (type 1): the RN screen when configured and available, else the native page;
	 * the event records which.
	 */
	private void gotoSheShiDetails() {
		if (isRN && HotelUtils.isRNAvailable()) {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "0");
			MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event4);
			gotoFacilitiesRN(1);
		} else {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "1");
			MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event4);
			go2FacilitiesAndKitsinfoActivity(1);
		}
	}

	/**
	 * jinnang
	 */
	private void gotoJinNangDetails() {
		// Kit page (type 0) with the same RN choice.
		if (isRN && HotelUtils.isRNAvailable()) {
			gotoFacilitiesRN(0);
		} else {
			go2FacilitiesAndKitsinfoActivity(0);
		}
	}

	/**
	 * 前往设施或锦囊页面
	 *
	 * @param type
	 *            1设施；0锦囊；
	 */
	private void go2FacilitiesAndKitsinfoActivity(int type) {
		// Native facilities or kit page. It gets hotel facts, the full status (2 for unsigned,
		// else getRoomListIsFull), saved state, dates as yyyy-MM-dd, opening and renovation
		// year-month unless zero or 1970, the card number (0 logged out), request parameters and
		// the full response. Started through the host, so its result reaches the host.
		Intent intent = new Intent(getActivity(), HotelFacilitiesAndKitsinfoActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("isHasJinNang", isHasJinNang);
		intent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
		int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2
				: getRoomListIsFull();
		intent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
		intent.putExtra("isCollect", hasSave);
		intent.putExtra("cityId", m_requestParams.CityID);
		intent.putExtra("cityName", m_requestParams.CityName);
		intent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
		String startDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		intent.putExtra("checkInDate", startDate);
		String endDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		intent.putExtra("checkOutDate", endDate);
		intent.putExtra("isHasJinNang", isHasJinNang);
		intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
		long openTime = m_hotelDetailsInfo.getOpenDate();
		if (openTime > 0) {
			String openDate = openDecorateDate.format(new Date(openTime));
			if (StringUtils.isNotEmpty(openDate) && !openDate.contains("1970")) {
				intent.putExtra("openDate", openDate);
			}

		}
		long decorateTime = m_hotelDetailsInfo.getDecorateDate();
		if (decorateTime > 0) {
			String decorateDate = openDecorateDate.format(new Date(
					decorateTime));
			if (StringUtils.isNotEmpty(decorateDate)
					&& !decorateDate.contains("1970")) {
				intent.putExtra("decorateDate", decorateDate);
			}
		}
		if (User.getInstance().isLogin()) {
			intent.putExtra("cardNo", String.valueOf(User.getInstance()
					.getCardNo()));
		} else {
			intent.putExtra("cardNo", "0");
		}
		intent.putExtra("HotelInfoRequestParam", m_requestParams);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfo);
		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		intent.putExtra("isFromHotelDetail", true);
		intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				searchActivityId);
		getActivity().startActivityForResult(intent, HotelDetailsActivity.ACTIVITY_TO_FACILITIES_AND_KITSINFO);
	}

	private void gotoFacilitiesRN(int type) {
		// RN facilities page with every value as a string. It adds the saved flag only when saved,
		// the map key from the app manifest metadata, the start time, the status bar height and
		// the full screen height.
		long startTime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("isHasJinNang", String.valueOf(isHasJinNang));
		params.put("hotelId", m_hotelDetailsInfo.getHotelId());
		params.put("hotelName", m_hotelDetailsInfo.getHotelName());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		// The kit page (type 0) sends the jinnang trace's entrance id and activity id. The
		// facilities page sends this fragment's own two ids.
		if (type == 0) {
			params.put(AppConstants.SEARCH_FROM_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());
			params.put(AppConstants.SEARCH_HUODONG_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrActivityId());
		} else {
			params.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);
			params.put(AppConstants.SEARCH_HUODONG_ID,
					searchActivityId);
		}
		int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2
				: getRoomListIsFull();
		params.put("hotelFullOrUnsign", String.valueOf(hotelFullOrUnsign));
		if (hasSave) {
			params.put("isCollected", "1");
		}
		params.put("cityId", m_requestParams.CityID);
		params.put("cityName", m_requestParams.CityName);
		params.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));
		String startDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		params.put("checkInDate", startDate);
		String endDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		params.put("checkOutDate", endDate);
		params.put("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
		long openTime = m_hotelDetailsInfo.getOpenDate();
		if (openTime > 0) {
			String openDate = openDecorateDate.format(new Date(openTime));
			if (StringUtils.isNotEmpty(openDate) && !openDate.contains("1970")) {
				params.put("openDate", openDate);
			}
		}
		long decorateTime = m_hotelDetailsInfo.getDecorateDate();
		if (decorateTime > 0) {
			String decorateDate = openDecorateDate.format(new Date(
					decorateTime));
			if (StringUtils.isNotEmpty(decorateDate)
					&& !decorateDate.contains("1970")) {
				params.put("decorateDate", decorateDate);
			}
		}
		if (User.getInstance().isLogin()) {
			params.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
		} else {
			params.put("cardNo", "0");
		}
		try {
			ApplicationInfo appliInfo = getActivity().getPackageManager()
					.getApplicationInfo(getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle destBundle = appliInfo.metaData;
			params.put("key", destBundle.getString("com.baidu.lbsapi.API_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("startTime", JSON.toJSONString(startTime));

		// The status bar height is the top of the window's visible frame.
		Rect outRect1 = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);
		int statusBarHeight = outRect1.top;

		params.put("statusBarHeight", String.valueOf(statusBarHeight));
		int overallScreenHeight = 0;
		int rasultY = getHasVirtualKey();// 获取屏幕分辨率，包含虚拟键高度
		overallScreenHeight = rasultY;
		params.put("overallScreenHeight", String.valueOf(overallScreenHeight));
		RNBusinessConfigUtils.toRN(getActivity(), "hotel", "facilities",
				params);
	}

	/**
	 * Full display height in pixels, including any navigation bar, from Display.getRealMetrics by
	 * reflection; 0 when the call fails.
	 */
	private int getHasVirtualKey() {
		int dpi = 0;
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * Sets isRN (action 19) or isRN_nearbyList (action 22) when the first content entry is 1;
	 * other values leave the flag alone, and errors are logged.
	 */
	private void processRNContent(JSONObject responseJsonObject, int action) {
		try {
			JSONArray contentList = responseJsonObject
					.getJSONArray("contentList");
			if (null != contentList && contentList.size() >= 1) {
				JSONObject rnContent = contentList.getJSONObject(0);// 取第一条
				String isRN = rnContent.getString("content");
				if (isRN.equals("1")) {
					switch (action) {
						case 19:
							this.isRN = true;
							break;
						case 22:
							isRN_nearbyList = true;
							break;
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
	}

	/**
	 * 3 when there are no groups, 1 when none is available, 0 when at least one is. Groups that
	 * are available, full, full give 0.
	 */
	private int getRoomListIsFull() {
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		int isFull = 3;
		boolean bFull = true;
		if (roomGroups != null && roomGroups.size() > 0) {
			RoomGroup room;
			for (int i = 0; i < roomGroups.size(); i++) {
				room = roomGroups.get(i);
				if (room.getAvailable()) {
					bFull = false;
					break;
				}
			}
			if (bFull) {
				isFull = 1;
			} else {
				isFull = 0;
			}
		}
		return isFull;
	}

	/***
	 * 获取房型列表的最低价
	 *
	 * @param isFull
	 *            是否约满 范围 0 有房 1 约满 2 暂无报价 3 没有roomGroups
	 * @return
	 */
	private String getRoomLowestPrice(int isFull) {
		// Lowest price text. 2 and 3 give the no-quote text; 1 takes the minimum over all groups;
		// anything else the minimum over available groups. A price of 0 counts as unset and is
		// replaced by the next one. Available prices 320.4 and 280.6 give 281. Without groups the
		// result is 0.
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		String lowestPrice = "0";
		if (roomGroups != null && roomGroups.size() > 0) {
			RoomGroup room;
			double nPrice = 0;
			switch (isFull) {
				case 2:
				case 3: { // 暂无报价
					lowestPrice = "暂无报价";
					break;
				}
				case 1: { // 全部房源约满
					for (int i = 0; i < roomGroups.size(); i++) {
						room = roomGroups.get(i);
						double lPrice;
						if (nPrice == 0) {
							if (isShowSubCouponPrice) {
								nPrice = room.getShowMinAveragePriceSub();
							} else {
								nPrice = room.getMinAveragePriceRmb();
							}
						} else {
							if (isShowSubCouponPrice) {
								lPrice = room.getShowMinAveragePriceSub();
							} else {
								lPrice = room.getMinAveragePriceRmb();
							}
							if (lPrice < nPrice) {
								nPrice = lPrice;
							}
						}
					}
					lowestPrice = Math.round(nPrice) + "";
					break;
				}
				default: { // 有房
					for (int i = 0; i < roomGroups.size(); i++) {
						room = roomGroups.get(i);
						if (room.getAvailable()) {
							double lPrice;
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = room.getShowMinAveragePriceSub();
								} else {
									nPrice = room.getMinAveragePriceRmb();
								}
							} else {
								if (isShowSubCouponPrice) {
									lPrice = room.getShowMinAveragePriceSub();
								} else {
									lPrice = room.getMinAveragePriceRmb();
								}
								if (lPrice < nPrice) {
									nPrice = lPrice;
								}
							}
						}
					}
					lowestPrice = Math.round(nPrice) + "";

					break;
				}
			}

		}
		return lowestPrice;
	}

	/**
	 * 开始写点评
	 */
	private void gotoWriteComment() {
		// Opens the comment form through a plugin intent with hotel id and name; a missing plugin
		// is logged.
		try {
			Intent intent = Mantis
					.getPluginIntent(
							getActivity(),
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getPackageName(),
							ActivityConfig.MyElongHotelCommentFillinActivity
									.getAction());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("HotelId", m_hotelDetailsInfo.getHotelId());
			jsonObject.put("HotelName", m_hotelDetailsInfo.getHotelName());
			jsonObject.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", jsonObject.toJSONString());
			getActivity().startActivity(intent);
			HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
	}

	/**
	 * 打开温馨提示界面
	 *
	 */
	private void gotoHotelDetailKindlyReminderActivity() {
		Intent intent = new Intent(getActivity(),
				HotelDetailKindlyReminderActivity.class);
		intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		getActivity().startActivity(intent);
	}

	/**
	 * 展开/收起酒店政策列表
	 */
	private void onHitReminderMore() {
		// Toggles the policy list between three rows and all rows and updates the row text and
		// arrow.
		if (!isHitMore) {
			isHitMore = true;
			hotelinfo_policy_more_text.setText("收起");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
		} else {
			isHitMore = false;
			hotelinfo_policy_more_text.setText("查看更多");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow);
		}
		policyAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置筛选入口的显示状态
	 *
	 */

	public void setFilterData() {
		// Filter entries show only for the type 1100 entry; showFilterIcon then picks between the
		// chip row and the bottom button.
		if (fastFilterInsRoomtypeFilter == null) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
			layoutFastFilterBack.setVisibility(View.GONE);
		} else if (1100 != fastFilterInsRoomtypeFilter.getTypeId()) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
			layoutFastFilterBack.setVisibility(View.GONE);
		} else {
			showFilterIcon();
		}
	}

	/**
	 * 弹出筛选条件列表
	 */
	private void popHotelDetailsFilter() {
		// Opens the filter popup with the shared selection list; confirm logs the filters, updates
		// the icons and re-requests products, while dismiss updates the icons only.
		if (!getActivity().isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(getActivity(),
					getActivity());
			filterWindow.setData(selectedRoomtypeFilterlist,
					fastFilterInsRoomtypeFilter);
			// 设置顶部筛选条件列表是否显示
			filterWindow.setIsShowFilterIcon();
			filterWindow
					.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {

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
	}

	/**
	 * 显示已选筛选条件标签
	 */
	private void showSelectedFilterTag() {

		// Fills the no-result tag layout, centered under the tip with 10% of the screen width as
		// side margins (108 px on a 1080 px screen). A tapped tag is removed from the shared
		// selection and products are re-requested.
		filterFlowLayout.setMaxShowlines(100);
		filterFlowLayout.setActualLines(1);
		filterFlowLayout.setGravity(Gravity.NO_GRAVITY);

		RelativeLayout.LayoutParams relativeLayoutParams;
		int margin = (int) (HotelUtils.getScreenWidth() * 0.1);

		int top = (int) getResources().getDimension(R.dimen.hotel_check_flow_top);
		relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
		relativeLayoutParams.leftMargin = margin;
		relativeLayoutParams.rightMargin = margin;
		relativeLayoutParams.topMargin = top;
		filterFlowLayout.setLayoutParams(relativeLayoutParams);

		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, getActivity());
		filterFlowLayout.setAdapter(selectedFilterTagAdapter);
		filterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});
	}

	/**
	 * The same tag list in the chosen-filter bar above the rooms; a tap removes the tag and
	 * re-requests.
	 */
	private void showFastSelectedFilterTag() {
		// 筛选flow

		fastFilterFlowLayout.setMaxShowlines(100);
		fastFilterFlowLayout.setActualLines(1);

		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, getActivity());
		fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
		fastFilterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});

	}


	/** 发送精选房型筛选行为 */
	private void sendMVTFilterInfoEvent(List<FastFilterIns> selectedRoomtypeFilterlist) {
		// Logs the chosen filters with the hotel id; an empty list sends nothing.
		if (selectedRoomtypeFilterlist != null && !selectedRoomtypeFilterlist.isEmpty()) {
			InfoEvent event = HotelFilterUtils.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
			event.put("hid", m_hotelDetailsInfo.getHotelId());
			HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", event);
		}
	}

	/** 发送房型列表信息行为 */
	private void sendMVTRoomsInfoEvent(HotelDetailsResponse mHotelDetailsInfo) {
		// Logs every room group in order: id, name, shown price (sub-coupon or RMB by the response
		// flag), RMB price, 1-based position and description.
		if (mHotelDetailsInfo != null) {
			List<RoomGroup> roomList = mHotelDetailsInfo.getRoomGroups();
			if (roomList != null && roomList.size() >= 1) {
				InfoEvent event = new InfoEvent();
				event.put("hid", m_hotelDetailsInfo.getHotelId());
				event.put("ocit", m_submitParams.ArriveDate);
				event.put("ocot", m_submitParams.LeaveDate);
				JSONArray mvtRoomList = new JSONArray();
				JSONObject mvtRoomInfo = null;
				RoomGroup room = null;
				for (int i = 0, j = roomList.size(); i < j; i++) {
					room = roomList.get(i);
					mvtRoomInfo = new JSONObject();
					mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId());
					mvtRoomInfo.put("rnm", room.getRoomInfo().getName());
					mvtRoomInfo.put("rpri", mHotelDetailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal()
							: room.getMinAveragePriceRmb());
					mvtRoomInfo.put("rpriceqianhou", mHotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
					mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
					mvtRoomInfo.put("rnumber", i + 1);
					mvtRoomInfo.put("rdescribe", HotelUtils.getRoomShowInfo(room.getRoomInfo().getNeedShowRoomInfos()));
					mvtRoomList.add(mvtRoomInfo);
				}
				event.put("ext", mvtRoomList.toJSONString());
				HotelMVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", event);
			}
		}
	}

	/**
	 * 底部筛选按钮及红点的显示
	 */
	private void showFilterIcon() {
		// With room sub-filters, exposed chips put the chip row in place of the bottom button. A
		// selection shows the red point and the chosen-filter bar; none hides them and shows the
		// top divider when no rooms matched. Without sub-filters both entries hide.
		if (fastFilterInsRoomtypeFilter != null && fastFilterInsRoomtypeFilter.getSubFastFilterIns() != null
				&& fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() > 0) {// 有精选房型标签，就显示
			if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {// 有外楼筛选隐藏房型筛选
				bottomFilter.setVisibility(View.GONE);
				layoutFastFilterBack.setVisibility(View.VISIBLE);
			} else {// 否则才显示筛选按钮
				bottomFilter.setVisibility(View.VISIBLE);
				layoutFastFilterBack.setVisibility(View.GONE);
			}
			if (selectedRoomtypeFilterlist != null && selectedRoomtypeFilterlist.size() > 0) {
				bottomFilterRedFlag.setVisibility(View.GONE);
				btnFilterRedPoint.setVisibility(View.VISIBLE);
				setShowFastFilter();
			} else {
				bottomFilterRedFlag.setVisibility(View.GONE);
				layoutFastFilterConditionBack.setVisibility(View.GONE);
				btnFilterRedPoint.setVisibility(View.GONE);
				//没有已选条件占位线
				if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
					rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
				}

			}
		} else {
			bottomFilter.setVisibility(View.GONE);
			layoutFastFilterBack.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示筛选条件
	 */
	private void setShowFastFilter() {
		// 显示精选房型筛选的已选条件
		if (!m_hotelDetailsInfo.isExistPreProducts() || m_hotelDetailsInfo.isIdentifySign()) {// 没有精选房型或 isIdentifySign 时隐藏已选条件
			// The chosen-filter bar shows only for pre-product hotels not in folded mode;
			// otherwise it hides and, with no rooms, the divider shows.
			layoutFastFilterConditionBack.setVisibility(View.GONE);
			if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
				rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
			}
			return;
		}
		layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		showFastSelectedFilterTag();
	}

	/**
	 * 返回
	 */
	public void back() {

		// Logs the back event; the first-time ZhuanShuYouHui tips show in a dialog whose button
		// finishes leaving.
		if (m_requestParams != null) {
			final InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "back", infoEvent);
			MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
		}
		if (isShowZhuanShuYouHuiTipPop) {

			DialogUtils.showConfirmDialog(getActivity(), null, strZhuanShuYouHuiTips, R.string.hotel_fillin_iknow_noi,
					0, false, new DialogInterface.OnClickListener() {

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
		// Returns the current dates (90-day range, city type 0) to the previous page. Logged-in
		// users not arriving from the recommend list also send the first exclusive hotel and its
		// tips when present. The IF is restored, the hotel id added, and the host's back ends the
		// page.
		Intent intent = new Intent();
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		valueToSearch.checkInDate = m_requestParams.CheckInDate;
		valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		if(!isFromShowRecommend){  //相关浏览没有点击过
			if (User.getInstance().isLogin() && m_hotelDetailsInfo != null
					&& m_hotelDetailsInfo.getExclusiveBHotels() != null
					&& m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
				intent.putExtra("isHasRecommendData", true);
				intent.putExtra("highestExclusiveTips", m_hotelDetailsInfo.getHighestExclusiveTips());
				intent.putExtra("exclusiveTips", m_hotelDetailsInfo.getExclusiveTips());
				intent.putExtra("recommendSize", m_hotelDetailsInfo.getExclusiveBHotelCount());
				intent.putExtra("recommendHotelData", (Serializable)m_hotelDetailsInfo.getExclusiveBHotels().get(0));
				intent.putExtra("youHuiPrice", m_hotelDetailsInfo.getHighestExclusiveDiscount());
				intent.putExtra("IsShowSubCouponPrice", m_hotelDetailsInfo.isShowSubCouponPrice());
			}
		}

		restoreIFDefault();

		if (m_hotelDetailsInfo != null) {
			intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
		}

		if (getActivity()!=null) {
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		if (parentActivityListener != null) {
			parentActivityListener.back();
		}
	}

	/**
	 * 查看地图
	 */
	private void openHotelMapView() {
		// Map page through the host: the new or old map by a switch, with the response without
		// room groups, the area, the location flag and the full status.
		int hotelFullOrUnsign;
		if (m_requestParams != null && m_requestParams.IsUnsigned) {
			hotelFullOrUnsign = 2;
		} else {
			hotelFullOrUnsign = getRoomListIsFull();
		}
		Intent intent;
		if (HotelUtils.isNewHotelDetailMapAvailable()) {
			intent = new Intent(getActivity(), NewHotelDetailsMapActivity.class);
		} else {
			intent = new Intent(getActivity(), HotelDetailsMapActivity.class);
		}
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		intent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
		intent.putExtra("isFromWhere", 1);
		getActivity().startActivityForResult(intent, HotelDetailsActivity.ACTIVITY_TO_MAP_FOR_YU_DING);
		getActivity().overridePendingTransition(0, 0);
	}

	private void shareHotelToOthers(String sharetitle,final String shareurl) {
		// Share panel. The show event is logged first; then a missing response or the 500 ms guard
		// stops it. Name and address must both be non-empty. The share helper is built once with
		// its channel options and this fragment as listener, and handler message 1 lifts the
		// guard.
		MVTTools.recordShowEvent("hotelDetailSharePage");
		if (m_hotelDetailsInfo == null) {
			return;
		}
		if (isStartPop) {
			return;
		}
		isStartPop = true;
		String hotelName = m_hotelDetailsInfo.getHotelName();
		String hotelAddr = m_hotelDetailsInfo.getAddress();
		if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(hotelAddr)) {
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
				eShare.share(getActivity(), null,shareContent);
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			}
		}
		handler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Parses share templates; isAskedShareContent turns true only when parsing gave an object.
	 */
	private void processRequestShareContent(JSONObject result) {
		try {
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
			if (shareInfo != null) {
				isAskedShareContent = true;
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
		}
	}

	/**
	 * Requests share templates (tag 28) with hotel facts, score, lowest price and dates;
	 * isNeedShow passes through as the dialog flag.
	 */
	private void reqShareContent(boolean isNeedShow) {
		if (m_hotelDetailsInfo == null) {
			return;
		}
		HotelRequestShareParam shareRequest = new HotelRequestShareParam();
		shareRequest.setPageSource(2);
		shareRequest.setHotelId(m_hotelDetailsInfo.getHotelId());
		shareRequest.setAppName("示例旅行app");
		shareRequest.setHotelName(m_hotelDetailsInfo.getHotelName());
		shareRequest.setCityName(m_hotelDetailsInfo.getCityName());
		shareRequest.setHotelAddress(m_hotelDetailsInfo.getAddress());
		shareRequest.setCommentScore(m_hotelDetailsInfo.getCommentScore());
		shareRequest.setMinPriceSubCoupon(ElongShare.getHotelMinAveragePriceRmb(m_hotelDetailsInfo));
		shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckInDate()));
		shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckOutDate()));
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
		req.setTag(28);
		requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, isNeedShow);
	}

	/**
	 * Share text per channel. Types 1 and 3 and type 0 use the template when available, else a
	 * default link with the icon, description and title, or the share helper's text when the text
	 * flag is on; 1 and 3 also force the icon. Types 2 and 4 come from HotelShareUtils; other
	 * types give an empty string.
	 */
	@Override
	public String getShareContent(int type) {
		if (m_hotelDetailsInfo == null) {
			return "";
		}
		ShareUrlText shareText = null;
		String shareInfoStr = "";
		switch (type) {
		case 1:
		case 3:
			shareText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				shareText = HotelShareUtils.getShareContent(shareInfo, type, null, false);
				if (shareText == null) {
					shareText = new ShareUrlText();
					shareText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
					shareText.drawbaleId = R.drawable.shared_icon;
					shareText.desc = getShareDesc();
					shareText.title = shareTitle;
				}
				shareText.drawbaleId = R.drawable.shared_icon;
			} else {
				if (AppConstants.isShareWenAn) {
					shareText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
				} else {
					shareText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
					shareText.drawbaleId = R.drawable.shared_icon;
					shareText.desc = getShareDesc();
					shareText.title = shareTitle;
				}
			}
			shareInfoStr = JSON.toJSONString(shareText);
			break;
		case 0:
			shareText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				shareText = HotelShareUtils.getShareContent(shareInfo, type, null, true);
				if (shareText == null) {
					shareText = new ShareUrlText();
					shareText.link = (shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq");
					shareText.drawbaleId = R.drawable.shared_icon;
					shareText.desc = getShareDesc();
					shareText.title = shareTitle;
				}
			} else {
				if (AppConstants.isShareWenAn) {
					shareText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
				} else {
					shareText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
					shareText.drawbaleId = R.drawable.shared_icon;
					shareText.desc = getShareDesc();
					shareText.title = shareTitle;
				}
			}
			shareInfoStr = JSON.toJSONString(shareText);
			break;
		case 2: {
			shareInfoStr = HotelShareUtils.getShareContent(shareInfo, type);
		}
			break;
		case 4:
			shareInfoStr = HotelShareUtils.getShareContent(shareInfo, type);
			break;
		}
		return shareInfoStr;
	}

	private String getShareDesc() {
		// Description: fixed text, hotel name in brackets and address, then either the detail link
		// with the ref tag or shareLink with the ref tag.
		String shareDesc = getString(R.string.hotel_details_share_content) + "【" + m_hotelDetailsInfo.getHotelName()
				+ "】" + m_hotelDetailsInfo.getAddress();
		if (AppConstants.isShareWenAn) {
			shareDesc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
		} else {
			shareDesc += shareLink + "&ref=" + "jdxq";
		}
		return shareDesc;
	}

	private String getShaerTitle() {
		// Title: name, score and lowest price. Minimums of available and of full groups are
		// tracked apart, with 0 as unset; the available minimum wins when non-zero. Available 300
		// and 280 with full 200 gives 280; no available groups gives 200.
		int minPrice = 0;
		int minPrice_manfang = 0;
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
		StringBuilder sb = new StringBuilder().append(m_hotelDetailsInfo.getHotelName()).append("|")
				.append(m_hotelDetailsInfo.getCommentScoreString().toString()).append("分|¥");
		if (minPrice != 0) {
			minPrice_manfang = minPrice;
		}
		sb.append(minPrice_manfang).append("起");
		return sb.toString();
	}

	private int getLowestPrice(RoomGroup roomGroup) {
		// The sub-coupon price needs both the response flag and the fragment flag; the int cast
		// truncates, so 299.9 becomes 299.
		int curPrice;
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			curPrice = (int) roomGroup.getShowMinAveragePriceSub();
		} else {
			curPrice = (int) roomGroup.getMinAveragePriceRmb();
		}
		return curPrice;
	}

	@Override
	public void onValueSelected(int flag, Object... values) {
		// Flag 0 is the call choice. Choice 0 calls the hotel when it has a phone; anything else,
		// or a hotel without one, calls the default service number. No call under automated
		// testing.
		if (flag == 0) {
			String phone = "4001234567";

			if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
				int type = HotelUtils.convertToInt(values[0], 0);
				if (type == 0) {
					phone = m_hotelDetailsInfo.getPhone();
				}
			}
			if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(getActivity(), phone);
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
				}
			}
		}
	}

	/**
	 * Call choices: the hotel phone plus the service line for signed hotels, the hotel phone alone
	 * for unsigned ones, and the service line alone when the hotel has no phone.
	 */
	private ArrayAdapter createCallAdapter() {

		String[] items = null;
		ArrayAdapter m_callAdapter = null;

		if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
			if(m_requestParams.IsUnsigned) {
				items = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
			}else{
				items = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(), "示例客服：400-123-4567" };
			}
		}else{
			items = new String[] { "示例客服：400-123-4567" };
		}

		m_callAdapter = new ArrayAdapter(getActivity(), R.layout.checklist_item_no_radio,
				R.id.checklist_item_text, items);
		return m_callAdapter;
	}

	/**
	 * Routes replies by tag. The content is parsed as JSON; a parse error or empty reply ends
	 * here. When the no-dialog check fails, tags 28 and 12 stop, tag 16 still goes on to the
	 * KanJia content or the popup, and tag 29 opens the popup and continues. The main switch runs
	 * only when checkJSONResponse passes.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// 详情请求响应
		isClick = false;
		final JSONObject jsonResponse;
		try {
			jsonResponse = response != null ? (JSONObject) JSON
					.parse(((StringResponse) response).getContent())
					: null;
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			return;
		}
		if (jsonResponse == null) {
			return;
		}
		Object tag = request.getRequestOption().getTag();
		if (!checkJSONResponseNoDialog(jsonResponse)) {
			if (tag instanceof Integer) {
				switch ((Integer) tag) {
				case 28:
					return;
				case 12:
					return;
				case 16:
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
					} else {
						showHongbaoPopWindow();
					}
					return;
				case 29:
					showHongbaoPopWindow();
					break;
				}
			}
		}
		if (checkJSONResponse(jsonResponse)) {
			if (tag instanceof Integer) {
				switch ((Integer) tag) {
				case 1:
					// Tag 1 serves both add and delete: hasSave before the reply tells which one
					// succeeded, and the icon follows the current family.
					if (jsonResponse != null) {
						if (!hasSave) {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_succeed),
									true);
							iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
							hasSave = true;
						} else {
							DialogUtils.showToast(getActivity(),
									getString(R.string.save_cancle_succeed),
									true);
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
							}
							hasSave = false;
						}
					}
					break;
				case 2:
					// Tag 2: a positive two-day booking count shows in a custom toast.
					if (jsonResponse != null) {
						JSONObject orderPrompt = jsonResponse
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(orderPrompt)) {
							int bookInTwoDays = orderPrompt
									.getIntValue("Number");
							if (bookInTwoDays > 0) {
								View toast_hotel_details = getActivity()
										.getLayoutInflater()
										.inflate(
												R.layout.hotel_details_new_toast,
												null);
								Toast toast = new Toast(getActivity());
								toast.setView(toast_hotel_details);
								TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								tv_hotel_details_new_toast
										.setText("两天内共有 " + bookInTwoDays
												+ " 人预订该酒店");
								toast.show();
							}

						}

					}

					break;
				case 3:
					// Tag 3: IsExist sets the saved icon and state.
					if (jsonResponse != null) {
						boolean IsExist = jsonResponse
								.getBooleanValue("IsExist");
						if (IsExist) {
							iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
							hasSave = true;
						} else {
							if (isShowLightSaveIcon) {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							} else {
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
							}
							hasSave = false;
						}

					}
					break;
				case 4:
					// Tag 4: an existing favorite shows a toast, otherwise the hotel is added.
					if (jsonResponse != null) {

						boolean IsExist = jsonResponse
								.getBooleanValue("IsExist");
						if (IsExist) {
							DialogUtils
									.showToast(getActivity(),
											getString(R.string.save_already_hotel),
											true);
							hasSave = true;
						} else {
							addHotel2UserFavorite();
						}
					}
					break;
				case 5:
					// Tag 5: a first entry for the ZhuanShu position sets the tips; other entries
					// give a random share title, and no entries the default title. The share panel
					// opens afterwards either way.
					try {
						boolean getSucc = false;
						if (jsonResponse != null) {
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null) {
									if (resourceResult.getContentList() != null
											&& resourceResult.getContentList().size() > 0) {
										if (resourceResult
												.getContentList()
												.get(0)
												.getPage()
												.equals("HotelDetail")
												&& resourceResult
														.getContentList()
														.get(0)
														.getPositionId()
														.equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = resourceResult
													.getContentList().get(0)
													.getContent();
										} else {
											// nextInt(size) picks an index from 0 to size - 1; for
											// 3 entries that is 0, 1 or 2.
											Random rand = new Random();
											int ran = rand.nextInt(resourceResult
													.getContentList().size());
											shareTitle = resourceResult
													.getContentList().get(ran)
													.getContent();
										}
									} else {// 不在资源位取默认值
										shareTitle = getResources()
												.getString(
														R.string.share_hotel_content_default);
									}
								}
							}
						}
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://download.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentHighStar",
								"", e);
					}
					break;
				case 6:
					// Tag 6: keeps the first entry's content.
					try {
						JSONArray arr = jsonResponse.getJSONArray("contentList");
						if (arr != null && arr.size() >= 1) {
							content_fullcut_or_discount = arr.getJSONObject(0)
									.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsFragmentHighStar",
								"", e);
					}
					break;
				case 10:
					HotelUtils.saveAppSwitch(getActivity(), jsonResponse);
					break;
				case 12:// 周边热销
					// Tag 12: the footer shows unless the count is 0, and a positive count shows
					// in the label. Items feed a HotSaleAdapter (at most four) and two log events;
					// no items hide the footer.
					hotSaleHotelsResponse = JSON.toJavaObject(jsonResponse,
							HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
						int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						hotel_details_hotsale_footer
								.setVisibility(View.VISIBLE);
						if (num == 0) {
							hotel_details_hotsale_footer
									.setVisibility(View.GONE);
						}
						if (num > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							hotel_details_hotsale_num.setText("(" + num
									+ "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}

						if (hotSaleItems != null && hotSaleItems.size() > 0) {
							hotel_detail_hotsale_grid
									.setAdapter(new HotSaleAdapter(hotSaleItems));
							sendMVTHotSaleInfoEvent(num);
							sendHotSaleGuangTaoInfoEvent(hotSaleItems);
						} else {
							hotel_details_hotsale_footer
									.setVisibility(View.GONE);
						}
					} else {
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
				case 13:
					// Tag 13: the same ZhuanShu tips rule as tag 5, without sharing.
					if (jsonResponse != null) {
						try {
							boolean getSucc = false;
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null
										&& resourceResult.getContentList() != null) {
									if (resourceResult.getContentList().size() > 0
											&& resourceResult
													.getContentList()
													.get(0)
													.getPage()
													.equals("HotelDetail")
											&& resourceResult
													.getContentList()
													.get(0)
													.getPositionId()
													.equals("ZhuanShuHotel")) {
										strZhuanShuYouHuiTips = resourceResult
												.getContentList().get(0)
												.getContent();
									}

								}

							}
						} catch (Exception e) {
							LogWriter.logException("HotelDetailsFragmentHighStar",
									"", e);
						}
					}
					break;
				case 14:// 酒店内红包入口
					processHongbaoResult(jsonResponse);
					break;
				case 15:// 领取红包(单个)
					// Tag 15: the item at the position saved by requestHongbaoReceive is marked
					// received.
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter
								.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				case 16:// 是否参加发能砍活动
					// Tag 16: received ids go to the end of the hongbao list, then the KanJia
					// content or the popup follows.
					List<Integer> actList = JSON
							.parseArray(jsonResponse.getString("list"), Integer.class);
					sortHongbaoList(actList);
					if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
						requestContentResourceOfKanJia(true);
					} else {
						showHongbaoPopWindow();
					}
					break;
				case 17:// 领取红包(个体砍)
					bonusForEnhanceCouponResult(jsonResponse);
					break;
				case 18:// 验证扭蛋机会
					// Tag 18: a reply without error is checked for lottery eligibility.
					if (!jsonResponse.getBoolean("IsError")) {
						verifyLotteryResult(jsonResponse);
					}
					break;
				case 19:
					processRNContent(jsonResponse, 19);
					break;
				case 20:
					// Tag 20: a non-empty apply URL asks for confirmation;
					// DialogInterface.BUTTON_NEGATIVE opens it with the detail-page source
					// appended.
					if (jsonResponse != null) {
						final String apply_url = jsonResponse.getString("apply_url");
						if (!TextUtils.isEmpty(apply_url)) {
							DialogUtils
									.showConfirmDialog(
											getActivity(),
											null,
											R.string.fillin_read_time_text,
											R.string.cancel_order_filter,
											R.string.confirm,
											true,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (which == DialogInterface.BUTTON_NEGATIVE) {
														String source = apply_url
																+ "&source=hotelDetail";
														gotoRealTimeCreditWebView(source);
													}
												}
											});
						}
					}

					break;
				case 21:
					// Tag 21: a non-zero status hides the credit banner and re-requests products.
					getRealTimeCreditInfo = JSON.parseObject(
							jsonResponse.toString(), GetRealTimeCreditInfo.class);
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
				case 22:
					processRNContent(jsonResponse, 22);
					break;
				case 23:
					// Tag 23: the same confirmation, opening the returned URL.
					if (jsonResponse != null) {
						final String url = jsonResponse.getString("url");
						if (!TextUtils.isEmpty(url)) {
							DialogUtils
									.showConfirmDialog(
											getActivity(),
											null,
											R.string.fillin_read_time_text,
											R.string.cancel_order_filter,
											R.string.confirm,
											true,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (which == DialogInterface.BUTTON_NEGATIVE) {
														gotoNaQvHuaWebView(url);
													}
												}
											});
						}
					}
					break;
				case 24: {
					// Tag 24: tip text from the first content entry, split at newlines into rows
					// of a centered popup whose image follows the brand id; the loop stops at the
					// first non-null entry.
					if (jsonResponse != null) {
						boolean getSucc = false;
						try {
							getSucc = jsonResponse.getBooleanValue("IsError") ? false
									: true;
							if (getSucc) {
								ContentResourceResult resourceResult = JSON
										.toJavaObject(jsonResponse,
												ContentResourceResult.class);
								if (resourceResult != null
										&& resourceResult.getContentList() != null) {
									if (resourceResult.getContentList().size() > 0) {
										for (int i = 0; i < resourceResult
												.getContentList().size(); i++) {
											if (resourceResult.getContentList()
													.get(i) != null) {
												String tip = resourceResult
														.getContentList().get(0)
														.getContent();
												HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo
														.getHotelBrandInfo();
												if (hotelBrandInfo != null) {
													if (hotelBrandInfo
															.getBrandId() == 39862) {
														PopupWindowUtils
																.popupCenterWindow(
																		getActivity(),
																		R.layout.hotel_details_q_tip_roundcorner,
																		"",
																		R.drawable.hotel_detail_pop_q_1,
																		new HotelWindowRoundAdapter(
																				getActivity(),
																				tip.split("\n"),
																				false),
																		R.id.hotel_popup_center_close);
													} else if (hotelBrandInfo
															.getBrandId() == 39981) {
														PopupWindowUtils
																.popupCenterWindow(
																		getActivity(),
																		R.layout.hotel_details_q_tip_roundcorner,
																		"",
																		R.drawable.hotel_detail_pop_q_2,
																		new HotelWindowRoundAdapter(
																				getActivity(),
																				tip.split("\n"),
																				false),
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
							LogWriter.logException(
									"HotelDetailsFragmentHighStar", "", e);
						}
					}
					break;
				}
				case 28:
					// Tags 28, 29 and 30: share templates, the popup, and the KanJia description.
					processRequestShareContent(jsonResponse);
					break;
				case 29:
					showHongbaoPopWindow();
					break;
				case 30:
					processContentResourceKanJia(jsonResponse);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Keeps the first entry's content when its position is the bargain description; if a tap asked
	 * for it, the popup opens and the flag clears.
	 */
	private void processContentResourceKanJia(JSONObject jsonResponse) {
		boolean getSucc = false;
		if (jsonResponse != null) {
			try {
				getSucc = jsonResponse.getBooleanValue("IsError") ? false
						: true;
				if (getSucc) {
					ContentResourceResult resourceResult = JSON
							.toJavaObject(jsonResponse,
									ContentResourceResult.class);
					if (resourceResult != null) {
						List<ResourceContent> list = resourceResult
								.getContentList();
						if (list != null && list.size() > 0) {
							if (list.get(0).getPositionId()
									.equals("bargaindescribe")) {
								strKanJiaWuZheContent = list.get(0).getContent();
								if(isClickAskKanJiaDes){
									showHongbaoPopWindow();
									isClickAskKanJiaDes=false;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException(
						"HotelDetailsFragmentHighStar", "", e);
			}
		}

	}

	/**
	 * 添加到用户收藏
	 */
	public void addHotel2UserFavorite() {
		// Adds the hotel to favorites (tag 1) for logged-in users; without a response an info
		// dialog leads back.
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
				postParam
						.put("HotelName", m_hotelDetailsInfo.getHotelName());
				postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
				postParam.put("HotelCityName", m_requestParams.CityName);
				String currentCityName = BDLocationManager.getInstance()
						.getElongCityName();
				postParam.put("UserCityName", currentCityName);
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(postParam);
			req.setTag(1);
			requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class,
					true);
		}
	}

	private void getHotelPrompt() {
		// Asks for the booking prompt (tag 2) with MultipleFilter 3.
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
			postParam.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(2);
		requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);
	}

	/**
	 * 隐藏推广入口
	 */
	private void hideHotelExtraEntrance() {
		if (mHotelExtraEntranceIv != null) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}
	}

	private void productRequest() {
		// Forwards to the host; with no host attached nothing happens.
		if (parentActivityListener != null) {
			parentActivityListener.productRequest();
		}
	}

	private void requestKanJiaStatus() {
		if (parentActivityListener != null) {
			parentActivityListener.requestKanJiaStatus();
		}
	}

	@Override
	public void onResume() {
		// On resume a YU_DING RN cache of 1 scrolls to the date bar; a collection cache other than
		// --- is read as JSON keyed by hotel id, and a value of 1 or 0 for this hotel re-checks
		// the favorite state.
		super.onResume();
		MVTTools.recordShowEvent("hotelDetailPage");

		String yuDing = HotelUtils.getRNCache(getActivity(), "YU_DING");
		if (yuDing.equals("1")) {
			gotoTopOfRuLiRiQiFromSheshi();
		}

		String shoucang = HotelUtils
				.getRNCache(getActivity(), "RN_HOTEL_COLLECTION");
		if (!"---".equals(shoucang)) {
			JSONObject js = JSONObject.parseObject(shoucang);
			if ("1".equals(js.getString(m_submitParams.HotelId))
					|| "0".equals(js.getString(m_submitParams.HotelId))) {
				isUserFavoriteHotel();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the list's auto roll while hidden.
		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}

	}

	@Override
	public void onDestroy() {
		// Stops the banner and drops the list and adapter. The ImageLoader caches cleared here
		// belong to the shared singleton, so every page loses them.
		if (mImageBanner != null) {
			mImageBanner.stopAutoPlay();
		}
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
		// Header and footer are inflated once and reused.
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotel_details_room_list_header_highstar, null);
		}
		return m_headerView;
	}

	private View getListFooter() {
		if (m_footerView == null) {
			m_footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotel_details_room_list_footer_highstar, null);
		}
		return m_footerView;
	}

	/**
	 * 是否收藏酒店
	 */
	public void isUserFavoriteHotel() {

		// Favorite check (tag 3) for logged-in users only.
		if (User.getInstance().isLogin()) {
			JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
			try {
				postParam.put("CardNo", User.getInstance().getCardNo());
				postParam.put("HotelId", m_requestParams.getHotelId());
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(postParam);
			req.setTag(3);
			requestHttp(req, HotelAPI.hasHotelFavorite, StringResponse.class,
					false);
		}
	}

	/**
	 * 获取专属优惠tips
	 */
	private void getZhuanShuYouHuiTips() {
		// Content request for the ZhuanShu tips (tag 13).
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelDetail");
		contentResourceParams.put("positionId", "ZhuanShuHotel");
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(13);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	/**
	 * 获取tips
	 */
	private void getQTips(boolean isshowdialog) {
		// Tip request for the brand icon (tag 24); one brand id picks one position and any other
		// brand the second. Nothing is sent without brand info.
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelDetailPage");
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
			requestHttp(req, HotelAPI.contentResource, StringResponse.class,
					isshowdialog);
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Timeout: the header turns opaque, and tag 0 sets the error flag.
		isClick = false;
		setHeaderAlpha1();
		if (request != null && request.getRequestOption() != null) {
			Object tag = request.getRequestOption().getTag();
			if (tag != null && tag instanceof Integer) {
				switch ((Integer) tag) {
				case 0:
					isShow = true;
					break;

				default:
					break;
				}
			}
			super.onTaskTimeoutMessage(request);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Network error: the same handling as a timeout.
		isClick = false;
		setHeaderAlpha1();
		if (request != null && request.getRequestOption() != null) {
			Object tag = request.getRequestOption().getTag();
			if (tag != null && tag instanceof Integer) {
				switch ((Integer) tag) {
				case 0:
					isShow = true;
					break;
				default:
					break;
				}
			}
			super.onTaskError(request, ex);
		}
	}

	private void setHeaderAlpha1() {

		// Opaque header with dark icons and the save icon that matches hasSave, for when the page
		// stays on an error.
		mPageHeaderLayoutBG.setAlpha(1);
		mPageTitle.setAlpha(1);
		iconBack.setAlpha(1);
		iconShare.setAlpha(1);
		iconSave.setAlpha(1);
		iconBack
				.setImageResource(R.drawable.icon_back_hoteldetails_deep_highstar);
		iconShare
				.setImageResource(R.drawable.hoteldetail_share_deep_highstar);
		if (hasSave) {
			iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
		} else {
			iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
		}
		mPageHeaderLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 构建上传图片时的房间类型列表
	 */
	private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(
			List<RoomGroup> datas) {
		// Upload room types: a root entry holding one child per room of type 0 (name and room id)
		// and a final catch-all child with id -1.
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity(
				"客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getRoomInfo().getRoomType() == 0) {
					String name = datas.get(i).getRoomInfo().getName();
					String roomid = datas.get(i).getRoomInfo().getRoomId();
					kefang.getTypes().add(
							new HotelUploadImageTypeEntity(name,
									new ArrayList<HotelUploadImageTypeEntity>(),
									"8", roomid));
				}
			}
		}
		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他",
						new ArrayList<HotelUploadImageTypeEntity>(), "8",
						"-1"));
		return kefang;
	}

	@Override
	public boolean isErrorShow() {
		// The error page shows while isShow is set by a tag 0 failure.
		return isShow;
	}

	@Override
	public void getErrorAction() {
		// Retry from the error page re-requests products and clears the flag.
		productRequest();
		isShow = false;
	}

	/**
	 * 附近热销酒店
	 */
	private void requestHotSaleHotels() {
		// Asks for nearby hot-sale hotels (tag 12). It changes m_requestParams itself (four nearby
		// hotels, old room order off) and rebuilds m_refreshParams with extra keys and the
		// similar-hotel trace id. When the entrance id is empty, fallback entrance and activity
		// ids go into the fields and both parameter objects.
		hotel_details_hotsale_footer.setVisibility(View.GONE);
		m_requestParams.setNeedNearbyRecHotelNum(4);
		m_requestParams.isNewRoomSeq = false;
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		if (params != null) {
			params.put("isNewJavaApi", true);
			params.put("isGetRequest", true);
			params.put("RespCompress", true);
			params.put("Key", AppConstants.NEW_API_SECRET_KEY);
			m_refreshParams = params;

			((JSONObject) m_refreshParams).put("searchMVT",
					MVTTools.getMvtValue("searchMVT"));
			((JSONObject) m_refreshParams).put("CurrencySupport", true);

			String searchTraceIdSimiliar = getSearchTraceIdOfSimiliar();
			((JSONObject) m_refreshParams).put(AppConstants.SEARCH_TRACE_ID,
					searchTraceIdSimiliar);

			RequestOption req = new RequestOption();
			req.setJsonParam((JSONObject) m_refreshParams);
			req.setTag(12);
			requestHttp(req, HotelAPI.hotelDetailNearbyHotelList,
					StringResponse.class, false, searchTraceIdSimiliar,
					HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId(),
					"HotelDetailsActivity");
			if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
				searchEntranceId =  HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
				searchActivityId =  HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
				m_requestParams.setSearchEntranceId(searchEntranceId);
				m_requestParams.setSearchActivityId(searchActivityId);

				m_submitParams.setSearchEntranceId(searchEntranceId);
				m_submitParams.setSearchActivityId(searchActivityId);
			}
		}
	}

	/**
	 * Prefers the host's similar-hotel trace id, else the global one.
	 */
	private String getSearchTraceIdOfSimiliar() {
		String temp = "";
		// 优先使用相似酒店的搜索id
		if (parentActivityListener != null) {
			temp = parentActivityListener.getSimiliarSearchTraceId();
		}
		if (StringUtils.isEmpty(temp)) {
			temp = Utils.getSearchTraceID();
		}
		return temp;
	}

	/**
	 * 返回距离酒店的文字
	 * 
	 * @param distance
	 * @return
	 */
	private String getDistanceText(int distance) {
		// Distance text: nothing for 0 or less, metres up to 100, else kilometres with one
		// decimal. 80 gives 80 metres; 1234 gives 12.34 rounded to 12, then 1.2 km.
		String distanceText = "";
		if (distance > 0) {
			if (distance > 100) {
				distanceText = Math.round(distance / 100.0) / 10d + "公里";
			} else {
				distanceText = distance + "米";
			}
			distanceText = "距离酒店" + distanceText;
		}
		return distanceText;
	}

	/**
	 * 热销推荐酒店 跳转详情页面
	 * 
	 * @param hotelListItem
	 */
	private void gotoDetails(HotelListItem hotelListItem) {
		// Opens another hotel's detail page with a new request: city from the search params,
		// current dates, the item's id, unsigned and around-sale flags, the card number when
		// logged in, the similar-hotel trace id and loom when present.
		Intent intent = new Intent(getActivity(), HotelDetailsActivity.class);

		HotelInfoRequestParam param = new HotelInfoRequestParam();
		// Filter 1 picks the off-price open event, anything else the general one.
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

		// 地理位置信息
		String areaBusiness = "";
		// Area text: district and business area joined with a slash, or whichever one exists.
		if (TextUtils.isEmpty(hotelListItem.getBusinessAreaName())) {
			areaBusiness = hotelListItem.getDistrictName();
		} else {
			if (TextUtils.isEmpty(hotelListItem.getDistrictName())) {
				areaBusiness = hotelListItem.getBusinessAreaName();
			} else {
				areaBusiness = hotelListItem.getDistrictName() + "/"
						+ hotelListItem.getBusinessAreaName();
			}
		}
		if (StringUtils.isNotEmpty(areaBusiness)) {
			intent.putExtra("areaBusiness", areaBusiness);
		}

		// 距离文案
		int distance = hotelListItem.getDistance();
		// Distance text: over 2000 m the drive time is whole kilometres times 60 over 40 in
		// integer math, so 3500 m gives 3 * 60 / 40 = 4 minutes. Otherwise walking time rounds to
		// hundreds of metres: 1234 m gives 1200 / 6 * 0.1 = 20 minutes.
		if (distance > 0) {
			String areaKm = "";
			if (distance > 100) {
				areaKm = Math.round(distance / 100.0) / 10d + "公里";
			} else {
				areaKm = distance + "米";
			}
			// 步行时间
			double walkTime = Math.round(distance / 100.0) * 100.0 / 6.0 * 0.1;
			String address = "";
			// 如果是关键字
			if (null != mKeyWordInfo) {
				address = mKeyWordInfo.getName();
			}
			// The reference name comes from the keyword, else from the area unless it is a
			// distance-from-me entry or its name contains km.
			if (StringUtils.isEmpty(address)) {
				if (null != areaInfo
						&& !areaInfo.getParentName().contains("距离我")
						&& !areaInfo.getName().contains("km")
						&& !areaInfo.getName().contains("KM")) {
					address = areaInfo.getName();
				} else {
					address = "";
				}
			}
			if (distance > 2000) {
				areaKm = "距" + address + areaKm + ",驾车至此约"
						+ Math.round((distance / 1000) * 60 / 40) + "分钟";
			} else {
				areaKm = "距" + address + areaKm + ",步行至此约"
						+ Math.round(walkTime) + "分钟";
			}
			intent.putExtra("distanceArea", areaKm);
		} else if (null != areaInfo) {// 其他情况使用区域名称
			intent.putExtra("areaBusiness", areaInfo.getName());
		}

		// 榜单数据显示
		List<RankingListInfo> rankingList = hotelListItem.getRankList();
		// Only the first non-null ranking is passed on.
		if (rankingList != null && rankingList.size() > 0) {
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (null != info) {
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
		intent.putExtra("isFromSuround", true);// 来自周边推荐列表

		intent.putExtra("HotelInfoRequestParam", param);
		intent.putExtra("isSearchHourRoom", hotelListItem.isShowHourPrice());// 是否是钟点房搜索
		intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		intent.putExtra("orderEntrance",
				mSearchParam.Filter == 1 ? 1001 : 1003);
		// The H5 order channel from this page's intent is carried over.
		String channelId = getActivity().getIntent().getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(channelId)) {
			intent.putExtra("orderH5channel", channelId);
		}

		// Room filters chosen on the search page go along when there are any.
		if (!HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos)
				.isEmpty()) {
			intent.putExtra("selectedRoomtypeFilterlist",
					(ArrayList) HotelFilterUtils
							.getSelectedRoomTypeFilterList(leftInfos));
		}

		// 传递参数
		intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());

		getActivity().startActivity(intent);
		HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());

	}

	/**
	 * 保存mvt系统的IF
	 */
	private void saveIFDefault() {
		// Remembers the current IF and sets the nearby-entry value; restoreIFDefault puts it back
		// on leaving.
		this.if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}

	private void restoreIFDefault() {
		// An empty saved value leaves the IF unchanged.
		if (!HotelUtils.isEmptyString(this.if_default)) {
			MVTTools.IF = this.if_default;
		}
	}

	private void sendMVTHotSaleInfoEvent(int num) {
		InfoEvent event = new InfoEvent();
		event.put("hsn", num);
		HotelMVTTools.recordInfoEvent("hotelDetailPage",
				"recommandedhotelshow", event);
	}

	/**
	 * 统计前4个热销酒店中广告酒店的展示
	 * 
	 * @param hotSaleItems
	 */
	private void sendHotSaleGuangTaoInfoEvent(
			List<HotelListItem> hotSaleItems) {
		// Logs an ad show for each ad among the first four items, the ones HotSaleAdapter
		// displays.
		if (hotSaleItems != null && hotSaleItems.size() > 0) {
			int num = 4;
			if (hotSaleItems.size() < 4) {
				num = hotSaleItems.size();
			}
			for (int i = 0; i < num; i++) {
				HotelListItem item = hotSaleItems.get(i);
				if (item.isRecommendAD()) {
					InfoEvent infoEvent = new InfoEvent();
					JSONObject etinfObject = new JSONObject();
					etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
					etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
					etinfObject.put("HotelId", item.getHotelId());
					infoEvent.put("etinf", etinfObject);
					MVTTools.recordInfoEvent(
							"hotelDetailPage", "adshow",
							infoEvent);
				}
			}
		}
	}

	/**
	 * 填写订单
	 * 
	 * @param position
	 */
	public void gotoBookActivity(int position) {
		// Books a room group by list index. A negative index or no response without room groups
		// stops it. The group's highest discount id (0 when none) goes into the submit parameters,
		// the group becomes the only one in that response, and the flag for entry 1005 tells the
		// booking page where the user came from.
		if (position < 0 || m_hotelDetailsInfoWithoutRoomGroup == null) {
			return;
		}
		if (m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount() != null) {
			m_submitParams.highestDiscountId = m_hotelDetailsInfo.getRoomGroups().get(position)
					.getRoomInfo().getHighestDiscount().getId();
		} else {
			m_submitParams.highestDiscountId = 0;
		}
		Intent intent = new Intent(getActivity(), HotelBookActivity.class);
		setRoomGroupForTrans(m_hotelDetailsInfo.getRoomGroups().get(position),
				m_hotelDetailsInfoWithoutRoomGroup);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		intent.putExtra("m_submitParams", m_submitParams);
		intent.putExtra("selectedRoomtypeFilterlist",
				(ArrayList) selectedRoomtypeFilterlist);
		// 从推荐酒店列表进入时做标记
		if (m_submitParams.orderEntrance == 1005) {
			intent.putExtra("isFromRecommendDetails", true);
		} else {
			intent.putExtra("isFromRecommendDetails", false);
		}
		intent.putExtra("allRoomGroups",
				JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));

		intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);

		MVTTools.recordClickEvent("hotelDetailPage",
				"moreroom", "hid", m_hotelDetailsInfo.getHotelId());

		InfoEvent event = new InfoEvent();
		event.put("hcty", m_requestParams.CityID);
		MVTTools.recordInfoEvent("hotelDetailPage",
				"moreroom", event);

		getActivity().startActivity(intent);
		HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
	}

	/**
	 * Loads a static map image for the hotel's coordinates into the header, width capped at 1024,
	 * zoom 16, centre and marker at the same point; taps reach onClick's map case.
	 */
	private void initMap() {
		mapImageView = (ImageView) rootView.findViewById(R.id.hotel_details_hotel_map);
		mapImageView.setOnClickListener(this);
		int desWidth = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);
		int desHeight = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);

		double deviation = 0.0;
		LatLng latLng = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_AK")
				.append("&mcode=YOUR_BAIDU_MCODE")
				.append("&width=");
		if (desWidth > 1024) {
			desWidth = 1024;
		}
		sbUrl.append(desWidth).append("&height=").append(desHeight);
		sbUrl.append("&zoom=").append(16).append("&center=").append(latLng.longitude).append(",").append(latLng.latitude + deviation)
				.append("&markers=").append(latLng.longitude).append(",").append(latLng.latitude)
				.append("&markerStyles=-1,http://static.example/static/app/hotel/map/hotel_xhdpi.png,-1");
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}

	/**
	 * Binds every promotion banner and sets this fragment as the click listener of its buttons.
	 */
	private void initBannerView()
	{
		//新客有礼
		new_customer_hongbao = (RelativeLayout) rootView.findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = rootView.findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_login);
		new_coustomer_login.setOnClickListener(this);
		new_coustomer_text0 = (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text0);
		new_coustomer_btn_close = (ImageView)rootView.findViewById(R.id.hotel_new_coustomer_close_btn);
		new_coustomer_btn_close.setOnClickListener(this);

		//单笔返现图标
		singleHonbao = (RelativeLayout )rootView.findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_text);
		singleHonbaoGet.setOnClickListener(this);
		View spCloseBtn = rootView.findViewById(R.id.hotel_single_hongbao_close_btn);
		spCloseBtn.setOnClickListener(this);

		hotel_details_discount_tips_relativeLayout = (RelativeLayout)rootView.findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView)rootView.findViewById(R.id.hotel_details_discount_name_text);
		//加关闭按钮
		View btn_zhushuyouhui_close = rootView.findViewById(R.id.hotel_zhushuyouhui_close_btn);
		btn_zhushuyouhui_close.setOnClickListener(this);

		//特权
		layoutTeQuan = (RelativeLayout)rootView.findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView)rootView.findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView)rootView.findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView)rootView.findViewById(R.id.hotel_tequan_label_2);
		btnTeQuanCheck.setOnClickListener(this);

		btnTeQuanClose = (ImageView)rootView.findViewById(R.id.hotel_tequan_close_btn);
		btnTeQuanClose.setOnClickListener(this);
		//单单有奖
	    layoutDanDanYouJiang = (RelativeLayout)rootView.findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView)rootView.findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView)rootView.findViewById(R.id.hotel_dandan_youjiang_check);
		View btnDanDanYouJiangClose = rootView.findViewById(R.id.hotel_dandan_youjiang_close_btn);
		btnDanDanYouJiangClose.setOnClickListener(this);

		//砍价五折
		layoutKanJiaWuZhe = (RelativeLayout)rootView.findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes = (TextView)rootView.findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe = (TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose = (ImageView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		btnKanJiaWuZhe.setOnClickListener(this);
		btnKanJiaWuZheClose.setOnClickListener(this);

		//信用住
		layoutXinYongZhu = (RelativeLayout)rootView.findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_label);
		btnXinYongZhu.setOnClickListener(this);
		View btn_xinyongzhu_close = rootView.findViewById(R.id.hotel_xinyongzhu_close_btn);
		btn_xinyongzhu_close.setOnClickListener(this);

		//高档酒店排行榜
		layoutRenQiRanking = (RelativeLayout)rootView.findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView)rootView.findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView)rootView.findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		layoutRenQiRanking.setOnClickListener(this);
	}

	
	/**
	 * 更新特权和新客有礼banner信息
	 */
	private void refreshBannerView() {
		// Decides which promotion banner shows. All start hidden. When the promotion banners are
		// closed, only the new-customer banner is considered. Otherwise the ZhuanShu, single
		// hongbao and KanJia flags are set, the list is sorted by rule, and one entry shows its
		// own banner in the order KanJia, DanDan, ZhuanShu, single hongbao, while more show the
		// combined one.
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
        layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);

		//如果不显示特权banner，直接显示新客有礼，不走以下流程
		if (!isCanShowTeQuanBanner) {
			refreshXinKeLiBaoBanner();
			return;
		}

		//判断 专属优惠是否有数据
		if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
			isHasZhuanShuYouHui = true;
			SharedPreferences hotelSp = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = hotelSp.edit();
			// The first time the tips appear on this device a preference flag is set, the tips are
			// fetched, and back() will show them.
			if(!hotelSp.getBoolean("isShowZhuShuYouHuiPopTip", false)){
				editor.putBoolean("isShowZhuShuYouHuiPopTip", true);
				editor.commit();
				isShowZhuanShuYouHuiTipPop = true;
				getZhuanShuYouHuiTips();
			}else{
				isShowZhuanShuYouHuiTipPop = false;
			}
		} else {
			isShowZhuanShuYouHuiTipPop = false;
		}

        //判断 是否有单笔返现,登录状态才有效
        List<HotelHongbaoItem> hongbaoInfos = this.m_hotelDetailsInfo.getHotelHongbaoList();
        if(User.getInstance().isLogin()&&hongbaoInfos!=null && hongbaoInfos.size()>0) {
        	isHasSingleHongBao = true;
        }else{
        	isHasSingleHongBao = false;
        }
        
        //判断是否显示砍价五折
		if (User.getInstance().isLogin() && m_hotelDetailsInfo.getTipsGathers() != null &&
				m_hotelDetailsInfo.getTipsGathers().size()>=1&&m_hotelDetailsInfo.getTipsGathers().get(0)!=null) {
		    // KanJia needs login and a first tips entry; its description is fetched when missing,
		    // and the show event fires once.
		    isShowKanJiaWuZhe = true;
		    //内容为空时请求砍价五折的内容资源
		    if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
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

        //特权排序
        sortHotelTeQuan();
        //设置特权
        if (listTeQuanEntity.size() > 0) {
            if (listTeQuanEntity.size() == 1) {
            	if(isShowKanJiaWuZhe){// 砍价五折banner
            		showKanJiaWuZheBannerView();
            	}else if (isShowDanDanYouJiang) {//单单有奖
                    showDanDanYouJiangAbout(listTeQuanEntity.get(0));
                } else if (isHasZhuanShuYouHui) {//专属优惠
            		showZhuanShuYouHuiAbout();
            	} else if (isHasSingleHongBao) {//单笔返现banner
					showSingGongBaoAbout(hongbaoInfos);
				}
            } else if (listTeQuanEntity.size() > 1) {//大于多个
				showTeQuanAbout();
            }
            // Credit banner with promotions: walking the list in rule order, it shows while an
            // entry's level is not below the credit level and stops at the first one below. For
            // rule 5,6 credit is 0 and KanJia 1, so it shows and hides the single hongbao; for
            // rule 6,5 KanJia 0 is below 1 and it does not. Without a 5 in the rule the credit
            // level keeps its last value, 0 at first.
            if(m_hotelDetailsInfo.getCreditFlashLiveIns() != null && 0 == readTimeStatus) {
            	for(int indexTQ=0;indexTQ<listTeQuanEntity.size();indexTQ++) {
            		HotelTeQuanEntity tqEntity = listTeQuanEntity.get(indexTQ);
            		//特权等级不低于会员等级时继续
            		if(tqEntity.getLevel() >= xinyongzhuLevel) {
                    	//显示信用住banner
            			showFlashLiveBanner();
                    	if(singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
                    		singleHonbao.setVisibility(View.GONE);//隐藏单笔返现
                    	}
            		}else {
            			break;
            		}
            	}
            } 
        } else {//没有特权
        	// Without promotions the credit banner shows whenever credit info exists and the
        	// status is 0.
        	if(m_hotelDetailsInfo.getCreditFlashLiveIns() != null && 0 == readTimeStatus) {
        		showFlashLiveBanner();
        	}
        }
        //新客有礼
		refreshXinKeLiBaoBanner();
	}
	


	//刷新新客有礼banner
	private void refreshXinKeLiBaoBanner(){
		//   如果不是会员并且是新客有礼Banner需要显示则显示新客有礼
		if(!User.getInstance().isLogin()&&(!HotelUtils.isNotShowNewCustomerBanner())){
			// New-customer banner for logged-out users when allowed. A first element 1 fills the
			// template with elements 1 to 3 and the login text with element 4; 2 only toasts
			// element 1; anything else shows element 0, elements 1 plus 2, element 3 and element 4
			// as far as the list reaches.
			if(new_customer_hongbao==null){
				return;
			}
			if(this.isCanShowNewCousTomer){
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo
						.getAppNewMemberLoginBanner();
				if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs)
						&& newCustomerHongbaoStrs.size() > 0) {
					if (newCustomerHongbaoStrs != null
							&& "1".equals(newCustomerHongbaoStrs.get(0))) {
						Iterator<String> iterator = newCustomerHongbaoStrs
								.iterator();
						String bindString1 = null;
						String bindString2 = null;
						String bindString3 = null;
						String bindString4 = null;
						// 跳过第一个标记元素
						if (iterator.hasNext()) {
							String temp = iterator.next();
						}
						
						new_coustomer_text0.setVisibility(View.GONE);
						String text2String = getResources().getString(R.string.hotel_new_customer_hongbao);
						// Missing elements become empty strings.
						bindString1 = iterator.hasNext() ? iterator.next() : "";
						bindString2 = iterator.hasNext() ? iterator.next() : "";
						bindString3 = iterator.hasNext() ? iterator.next() : "";
						text2String = String.format(text2String,bindString1,bindString2,bindString3);
					    
						new_coustomer_text1.setText("登录礼包");
						new_coustomer_text2.setText(Html.fromHtml(text2String));
						 bindString4 = iterator.hasNext() ? iterator.next() : "";
						new_coustomer_login.setText(bindString4);
					    
						isZhiwang = true;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
						
					} else if (newCustomerHongbaoStrs != null
							&& "2".equals(newCustomerHongbaoStrs.get(0))) {
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
						Toast.makeText(getActivity(), newCustomerHongbaoStrs.get(1),
								Toast.LENGTH_SHORT).show();
					} else {
						new_coustomer_text0.setVisibility(View.VISIBLE);
						new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
						if(newCustomerHongbaoStrs.size() >2) {
							new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1)+newCustomerHongbaoStrs.get(2));
						}
						if(newCustomerHongbaoStrs.size() >3) {
							new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));
						}
						if(newCustomerHongbaoStrs.size() >4) {
							new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
						}
						
						isZhiwang = false;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
					}
				}
			}
		}
	}
	
	
	/**
	 * Shows the first ranking with a positive rank as level name, bracketed list name and place.
	 */
	private void refreshRenQiPaiHangBanner(){
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		if(rankingList!=null && rankingList.size()>0){
			for(int i=0;i<rankingList.size();i++){
				final RankingListInfo temp = rankingList.get(i);
				if(temp!=null && temp.getRank()>0){
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String hotelString = "";
					if(HotelUtils.isNotEmpty(temp.getLevelName())){
						hotelString = temp.getLevelName();
					}
					if(HotelUtils.isNotEmpty(temp.getName())){
						String hotelString2 = "["+temp.getName()+"]";
						hotelString = hotelString + hotelString2;
					}
					
					txtRenqiRankingHotel.setText(hotelString);
					txtRenqiRankingNumter.setText("第"+temp.getRank()+"名");
					break;
				}
			}
		}
	}
	
	/**
	 * 判断关闭特权banner 是否未超过24小时
	 */
	private boolean isValidCloseTime(int loginStatus){
		// True when a banner was closed less than 24 hours ago, 86,400,000 ms being one day.
		// Closed 3 hours ago gives true, 25 hours ago false, and a stored -1 or 0 false.
		long time = -1l;
		SharedPreferences pref = this.getActivity().getApplicationContext().getSharedPreferences("hotel_details_tequan_close", Context.MODE_PRIVATE);
		if(1 == loginStatus){//登陆
			time = pref.getLong("close_time_login", -1);
		}else{
			time = pref.getLong("close_time_unlogin", -1);
		}
		if(time != -1 && time > 0) {
			long interResult = System.currentTimeMillis() - time;
			if(interResult < (24*60*60*1000)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

    //显示单单优奖Banner
    private void showDanDanYouJiangBannerView(HotelTeQuanEntity hotelTeQuanEntity) {
        /**
         * 只在尚未设置单单有奖时才会重新设置
         */
        if (hotelTeQuanEntityDanDan == null) {
            // Runs only until a DanDan entry is stored. With one, the banner shows alone or, when
            // other promotions exist, sorting decides between it and the combined banner; a null
            // entry clears the state.
            if (hotelTeQuanEntity != null) {
                hotelTeQuanEntityDanDan = hotelTeQuanEntity;
                isShowDanDanYouJiang = true;
                if (listTeQuanEntity.size() <= 0) {

                    showDanDanYouJiangAbout(hotelTeQuanEntity);

                } else {

                    sortHotelTeQuan();

                    if (listTeQuanEntity.size() > 1) {
                        showTeQuanAbout();
                    } else {
                        showDanDanYouJiangAbout(hotelTeQuanEntity);
                    }

                }
            } else {
                hotelTeQuanEntityDanDan = null;
                isShowDanDanYouJiang = false;
                layoutDanDanYouJiang.setVisibility(View.GONE);
            }
        }

    }

    //专属优惠显示时候逻辑
    private void showZhuanShuYouHuiAbout() {
        // ZhuanShu banner: countdown tips plus divider.
        isShowTimeTips();
        new_customer_hongbao_spit.setVisibility(View.VISIBLE);
    }

    //显示砍价五折
    private void showKanJiaWuZheBannerView() {
        // KanJia banner text from the first tips entry, or the defaults.
        layoutKanJiaWuZhe.setVisibility(View.VISIBLE);

        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {

            TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
            txtKanJiaWuZheDes.setText(kanJiaGather.getTipsTitle());
            btnKanJiaWuZhe.setText(kanJiaGather.getButtonName());
        } else {
            txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
            btnKanJiaWuZhe.setText("查看");
        }
        new_customer_hongbao_spit.setVisibility(View.VISIBLE);
    }

    //获取砍价Banner 介绍内容
    private String getKanJiaBanntetips() {
        // The same first-entry text, for the promotion list.
        String kanJiaBanntetips;
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
            TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
            kanJiaBanntetips = kanJiaGather.getTipsTitle();
        } else {
            kanJiaBanntetips = getResources().getString(R.string.hotel_tequan_kanjia_tips);
        }
        return kanJiaBanntetips;
    }


    //弹出单店红包显示
    private void showSingGongBaoAbout(List<HotelHongbaoItem> arrHongbao) {
        // Single hongbao banner from the first item's face value and the hotel name.
        if (arrHongbao != null && arrHongbao.size() > 0) {
            HotelHongbaoItem hongbao_single = arrHongbao.get(0);
            singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
                    getPriceString(hongbao_single.getFaceValue(), "\u00A5")));
            singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text, m_hotelDetailsInfo.getHotelName()));
            singleHonbao.setVisibility(View.VISIBLE);
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }

    //显示单单有奖
    private void showDanDanYouJiangAbout(HotelTeQuanEntity hotelTeQuanEntity) {
        // DanDan banner with the entry's description and button name.
        if (layoutDanDanYouJiang != null) {
            layoutDanDanYouJiang.setVisibility(View.VISIBLE);
            txtDanDanYouJiangDes.setText(hotelTeQuanEntity.getLableDesc());
            btnDanDanYouJiang.setText(hotelTeQuanEntity.getBtnName());
            btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Combined banner with the first two labels; screens 720 px wide or narrower show only the
     * first.
     */
    private void showTeQuanAbout() {
        if (isCanShowTeQuanBanner) {
            layoutTeQuan.setVisibility(View.VISIBLE);
            txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());

            if (HotelUtils.getScreenWidth() <= 720) {
                //只显示1条
                txtTeQuanLabel2.setVisibility(View.GONE);
            } else {
                txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
            }
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }


    //截屏时回掉
    public void onPreScreenshot() {
        // 隐藏所有弹出框
        if (filterWindow != null && filterWindow.isShowing()) {
            // Closes the filter and share popups before a screenshot.
            filterWindow.dismissNow();
        }
        if (eShare != null && eShare.isShowing()) {
            eShare.dismissNow();
        }
    }

    /**
     * @Description: 如有,把已经领取的红包排在最后
     */
    private void sortHongbaoList(List<Integer> arrPacketID) {
        // Moves received hongbao to the end, keeping their relative order, and marks them
        // received. For A, B, C with A and C received the list becomes B, A, C.
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
            for (int i = hongbaoInfos.size() - 1; i >= 0; i--) {
                HotelHongbaoItem item = hongbaoInfos.get(i);
                if (item != null && arrPacketID != null && arrPacketID.contains(item.getActivityId())) {
                    item.setReceive(true);
                    hongbaoInfos_sort.add(0, item);
                    hongbaoInfos.remove(item);
                }
            }
            hongbaoInfos.addAll(hongbaoInfos_sort);
            m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
        }
    }

    /**
     * Promotion entries: the id string matches its rule token (6, 1, 3, 4) and the level is the
     * token's position.
     */
    private HotelTeQuanEntity generateTeQuanDataOfKanJian(int level, String content) {
        return generateTeQuanDataCommon("6", level, "砍价五折", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfDanDan(int level, String content) {
        return generateTeQuanDataCommon("1", level, "单单有奖", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int level, String content) {
        return generateTeQuanDataCommon("3", level, "专属优惠", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int level, String content) {
        return generateTeQuanDataCommon("4", level, "单店红包", content);
    }

    private HotelTeQuanEntity generateTeQuanDataCommon(String idTeQuan, int level, String labelName, String content) {

        HotelTeQuanEntity teQuanData = new HotelTeQuanEntity();
        teQuanData.setIdTeQuan(idTeQuan);
        teQuanData.setLableName(labelName);
        teQuanData.setLevel(level);
        teQuanData.setContent(content);
        return teQuanData;
    }

    /**
     * 只加入满足条件的特权到banner
     */
    private void sortHotelTeQuan() {
        // Rebuilds the promotion list in rule order, each entry's level being its rule position,
        // and records the credit position for token 5. Without a rule the order is KanJia, DanDan,
        // ZhuanShu, single hongbao, all at level 0. Rule 3,6,5 with both promotions active gives
        // ZhuanShu at 0, KanJia at 1 and credit at 2.
        if (listTeQuanSortRule == null) {
            splitTeQuanSortRule();
        }
        if (listTeQuanSortRule != null) {
            listTeQuanEntity.clear();
            for (int i = 0; i < listTeQuanSortRule.length; i++) {
                String rule = listTeQuanSortRule[i];

                if (rule.equals("6")) { // 砍价五折
                    if (isShowKanJiaWuZhe) {
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfKanJian(i, getKanJiaBanntetips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("1")) { // 单单有奖

                    if (isShowDanDanYouJiang) {
                        hotelTeQuanEntityDanDan.setLevel(i);
                        listTeQuanEntity.add(hotelTeQuanEntityDanDan);
                    }
                } else if (rule.equals("3")) { // 专属优惠
                    if (isHasZhuanShuYouHui) {
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfZhuanShuYouHui(i, m_hotelDetailsInfo
                                .getExclusiveCountdownTips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("4")) { // 单店红包
                    if (isHasSingleHongBao) {
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfSingHongBao(i, m_hotelDetailsInfo
                                .getExclusiveCountdownTips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("5")) { // 信用住
                    xinyongzhuLevel = i;
                }
            }
        } else {
            if (listTeQuanEntity != null) {
                listTeQuanEntity.clear();
            }
            if (isShowKanJiaWuZhe) {
                HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
                listTeQuanEntity.add(teQuanKanJianData);
            }

            if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang) {
                listTeQuanEntity.add(hotelTeQuanEntityDanDan);
            }

            if (m_hotelDetailsInfo != null) {
                if (isHasZhuanShuYouHui) {
                    HotelTeQuanEntity zhuan1uanShuhHuiData = generateTeQuanDataOfZhuanShuYouHui(0, m_hotelDetailsInfo
                            .getExclusiveCountdownTips());
                    listTeQuanEntity.add(zhuan1uanShuhHuiData);
                }

                if (isHasSingleHongBao) {
                    HotelTeQuanEntity singHongBaoData = generateTeQuanDataOfSingHongBao(0, m_hotelDetailsInfo
                            .getExclusiveCountdownTips());
                    listTeQuanEntity.add(singHongBaoData);
                }
            }
        }

    }

    //分割特权显示的的排序规则 ，为了排序
    private void splitTeQuanSortRule() {
        // Splits the rule at commas, or keeps it as one token; 6,1,3 gives three tokens. A null
        // rule leaves the array null.
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getPrerogativeRule() != null) {

            if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")) {
                listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule().split("\\,");
            } else {
                listTeQuanSortRule = new String[1];
                listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
            }
        }
    }

    /**
     * 跳转登陆页
     */
    private void gotoLogin() {
        // Login through this fragment, so the result comes back to onActivityResult as
        // ACTIVITY_TO_LOGIN.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("comefrom", 1);
        startActivityForResult(intent, ACTIVITY_TO_LOGIN);
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }

    /**
     * @Description: 请求红包领取结果
     */
    private void requestHongbaoResult() {
        // Gift list request (tag 14).
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(14);
        requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
    }

    private void processHongbaoResult(JSONObject jsObj) {
        // Three result codes open the gift dialog; other codes are ignored.
        if (!HotelUtils.isEmptyString(jsObj)) {
            int code = jsObj.getIntValue("code");
            int amount = jsObj.getIntValue("giftAmonus");
            String giftValidDate = jsObj.getString("giftValidDate");
            String bonusList = jsObj.getString("bonusList");
            List<BonusItem> bonusinfo = JSONObject.parseArray(bonusList, BonusItem.class);
            switch (code) {
                case 1069:
                case 1074:
                case 1076:
                    showDialog(code, amount, giftValidDate, bonusinfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialog(int code, int amount, String giftValidDate, List<BonusItem> bonusinfo) {
        // The dialog shows only while the activity is not finishing.
        if (!getActivity().isFinishing()) {
            HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(getActivity(), R.style.hotel_hongbao_popu);
            dialog.setData(code, amount, giftValidDate, bonusinfo);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * @Description: 领取红包
     */
    public void requestHongbaoReceive(HotelHongbaoItem info, int pos) {
        // Remembers the list position so the tag 15 reply marks that item.
        this.position = pos;
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("activityId", info.getActivityId());
        jsonObj.put("rechargeType", 0);
        jsonObj.put("bonusAmount", info.getFaceValue());
        jsonObj.put("flag", 0);
        jsonObj.put("sendSMSFlag", 1);
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(15);
        requestHttp(req, HotelAPI.getBonus, StringResponse.class, true);
    }

    /**
     * @Description: 请求红包领取状态
     */
    private void requestHongbaoStatus() {
        // Sends every non-null hongbao's activity id to learn which were received (tag 16);
        // nothing is sent without hongbao.
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
            List<Integer> actList = new ArrayList<Integer>();
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            for (int i = 0; i < hongbaoInfos.size(); i++) {
                HotelHongbaoItem item = hongbaoInfos.get(i);
                if (item != null) {
                    actList.add(item.getActivityId());
                }
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("cardNo", User.getInstance().getCardNo());
            jsonObj.put("actList", actList);

            RequestOption req = new RequestOption();
            req.setJsonParam(jsonObj);
            req.setTag(16);
            requestHttp(req, HotelAPI.batchCheckRedPacket, StringResponse.class, true);
        }
    }

    //该接口只是 用于酒店详情砍价五折得点击弹出的dialog中内容获取用的
    private void requestContentResourceOfKanJia(boolean isShowDialong) {

        // Bargain description request (tag 30); a tap sets the flag that makes the reply open the
        // popup.
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();

        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine", "Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "hotelListPage");
        contentResourceParams.put("positionId", "bargaindescribe");
        if (isShowDialong) {
            isClickAskKanJiaDes = true;
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(contentResourceParams);
        requestOption.setTag(30);
        requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, isShowDialong);
    }

	//父Activity传过来的刷新方法

    /**
     * 弹出红包列表
     */
    private void showHongbaoPopWindow() {
        // Builds and shows the promotion popup: a header with KanJia, DanDan and ZhuanShu sections
        // as they apply, and the hongbao list below. It does nothing without promotions. Closing
        // it after a single hongbao asks the host to reload.
        if (listTeQuanEntity == null || listTeQuanEntity.size() <= 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bottom_listview, null);
        View hongBaoHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_tequan_dandanyoujiang_details_head, null);
        ListView list = (ListView) popView.findViewById(R.id.popup_bottom_singlecheck__list);

        // section1 如果有砍价无忧
        if (isShowKanJiaWuZhe) {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
            final TextView txtKanJiaDesc = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
            final TextView btnKanJiaMore = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
            TextView kanjiaNum = (TextView) hongBaoHeadView.findViewById(R.id.dialog_tequan_kanjia_num);
            if (verifyInfo != null && !com.velralio.hotel.utils.StringUtils.isEmpty(verifyInfo.getBargainChanceTips())) {
                kanjiaNum.setVisibility(View.VISIBLE);
                // Remaining chances are the allowance minus the used count, at least 0; 3 and 1
                // give 2, shown bold and coloured in place of %s.
                int num = verifyInfo.discountChance - verifyInfo.used;
                if (num <= 0) {
                    num = 0;
                }
                String text = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
                kanjiaNum.setText(Html.fromHtml(verifyInfo.getBargainChanceTips().replace("%s", text)));
            } else {
                kanjiaNum.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
                // Turns literal backslash-n pairs into real line breaks and stores the result
                // back, so later opens skip the work.
                if (strKanJiaWuZheContent.contains("\\n")) {
                    strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
                }
                txtKanJiaDesc.setText(strKanJiaWuZheContent);
            } else {
                txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
            }
            // 特权多于一项时显示更多
            if (listTeQuanEntity.size() > 1) {
                // With more than one promotion the description is cut to five lines behind a
                // more/less toggle.
                btnKanJiaMore.setVisibility(View.VISIBLE);
                isKanJiaWuZheDesOpen = false;
                txtKanJiaDesc.setMaxLines(5);
                btnKanJiaMore.setText("更多");
                Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                View.OnClickListener o = new View.OnClickListener() {//点击收起更多
                    @Override
                    public void onClick(View v) {
                        if (isKanJiaWuZheDesOpen) {
                            isKanJiaWuZheDesOpen = false;
                            txtKanJiaDesc.setMaxLines(5);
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
                if (o instanceof View.OnClickListener) {
                    btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    btnKanJiaMore.setOnClickListener(o);
                }

            } else {
                btnKanJiaMore.setVisibility(View.GONE);
            }
        } else {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
        }
        // section2 单单有奖
        if (isShowDanDanYouJiang) {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.VISIBLE);
            final TextView txtDanDanTitle = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_title);
            final TextView txtDanDanDesc = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_desc);
            final TextView btnDanDan = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_btn);
            txtDanDanTitle.setText("\"单单有奖\"专属特权");
            txtDanDanDesc.setText(hotelTeQuanEntityDanDan.getContent());
            // 特权多于一项时显示更多
            if (listTeQuanEntity.size() > 1) {
                // DanDan uses the same toggle at two lines.
                btnDanDan.setVisibility(View.VISIBLE);
                isDanDanDesOpen = false;
                txtDanDanDesc.setMaxLines(2);
                btnDanDan.setText("更多");
                Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnDanDan.setCompoundDrawables(null, null, drawable, null);
                View.OnClickListener o = new View.OnClickListener() {//点击收起更多
                    @Override
                    public void onClick(View v) {
                        MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
                        if (isDanDanDesOpen) {
                            isDanDanDesOpen = false;
                            txtDanDanDesc.setMaxLines(2);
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
                if (o instanceof View.OnClickListener) {
                    btnDanDan.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    btnDanDan.setOnClickListener(o);
                }
            } else {
                btnDanDan.setVisibility(View.GONE);
            }
        } else {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
        }
        // section3 专属折扣
        if (isHasZhuanShuYouHui) {
            hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(View.VISIBLE);
            TextView txtYouHuiTip = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_discount_name_text);
            txtYouHuiTip.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
            hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn).setVisibility(View.GONE);
        }
        // The header is added before any adapter is set.
        list.addHeaderView(hongBaoHeadView);
        if (isHasSingleHongBao) {
            // The single hongbao title shows only next to other promotions.
            if (listTeQuanEntity.size() > 1) {
                hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title).setVisibility(View.VISIBLE);
            }
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
                adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), hongbaoInfos);
                list.setAdapter(adapter);
            }
        } else {
            // Without single hongbao the list gets an empty adapter, so only the header shows.
            adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), new ArrayList<HotelHongbaoItem>());
            list.setAdapter(adapter);
        }
        String strTitle = getString(R.string.hotel_tequan_pop_title);
        PopupWindowUtils.popupBottomListView(getActivity(),
                popView, strTitle, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 关闭红包弹层之后调用父Activity的方法进行刷新
                        if(isHasSingleHongBao && parentActivityListener != null){
                            parentActivityListener.refreshData();
                        }
                    }
                });
    }

    /**
     * 进入人气榜单列表页
     */
    private void gotoRenqiRankingList() {
        // The ranking page gets the card number, city, dates, trace ids, search params and the
        // first ranking with a positive rank.
        Intent intent = new Intent(getActivity(), HotelRenQiRankingListActivity.class);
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
        // 埋点
        MVTTools.recordClickEvent("hotelDetailPage", "rankentrance");
    }

    /**
     * 特色设施
     */
    private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
        // Promotion facilities: the list goes into the submit parameters and each item adds an
        // icon by type; types without an icon add an empty image.
        List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();
        if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
            m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
            //这里是显示
            facilities_sale_layout.setVisibility(View.VISIBLE);
            facilities_sale_tag.removeAllViews();
            rootView.findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            for (HotelFacility hotelFacility : hotelFacilityListForSale) {
                ImageView img = new ImageView(getActivity());
                img.setLayoutParams(lp);
                int type = hotelFacility.getType();
                switch (type) {
                    case 9:
                        img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
                        break;
                    case 24:
                        img.setImageResource(R.drawable.hotel_facilities_hotspring);
                        break;
                    case 11:
                        img.setImageResource(R.drawable.hotel_facilities_gym);
                        break;
                    case 23:
                        img.setImageResource(R.drawable.hotel_facilities_spa);
                        break;
                    case 14:
                        img.setImageResource(R.drawable.hotel_facilities_buffet);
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
     * 请求领取红包活动
     */
    private void requestBonusForEnhanceCouponActivity() {
        // Extra-return bonus request (tag 17) with a fixed activity id.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("activityId", "1110");

        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(17);
        requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
    }

    /**
     * 显示红包领取结果
     */
    private void bonusForEnhanceCouponResult(JSONObject result) {
        // Needs at least two success texts to update the extra-return popup.
        GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(
                result.toString(), GetBonusForEnhanceCouponResp.class);
        if (resp != null && resp.getRecieveSuccessDes() != null
                && resp.getRecieveSuccessDes().size() > 1) {
            vipPopupWindow
                    .setIsNeedRefreshHotelList(true)
                    .refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
                            resp.getRecieveSuccessDes().get(1), false);
        }
    }

    /**
     * 显示省流量的popup
     */
    private void showSavetrafficPopup() {
        // Shows the low-data tip when the preference helper allows; OK counts the showing.
        if (SharedPreferencesUtils.isShowSavetrafficPopup(getActivity())) {
            DialogUtils.showConfirmDialog(getActivity(),
                    null,
                    "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。",
                    R.string.confirm, 0, false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            MVTTools.recordClickEvent("popWindowPage", "ok");
                            SharedPreferencesUtils.addNumToSavetrafficPopup(getActivity());
                        }
                    });
            MVTTools.recordShowEvent("popWindowPage");
        }
    }

    /**
     * 单单有奖逻辑
     *
     * @param result 请求回来的JSON格式的数据
     */
    private void verifyLotteryResult(JSONObject result) {
        // Passes through the string form.
        verifyLotteryResult(result.toJSONString());
    }

    /**
     * 判断请求回来的单单有奖是否有符合条件的文档逻辑
     *
     * @param result 请求回来的数据
     */
    private void verifyLotteryResult(String result) {
        // Eligible replies build a DanDan entry from the type 2 documents: label, description and
        // button name in that order, plus the deadline and popup text.
        GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
        if (resp != null && resp.isQualify()) {
            // 这里有符合的文档，需要显示单单有奖
            HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");
            ArrayList<String> tags = resp.getDocumentByType("2");
            HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
            hotelTeQuanEntity.setLableName(tags.get(0));
            hotelTeQuanEntity.setLableDesc(tags.get(1));
            hotelTeQuanEntity.setBtnName(tags.get(2));
            hotelTeQuanEntity.setExtData(resp.getDeadLineString());
            hotelTeQuanEntity.setIdTeQuan("1");
            hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity, getActivity()));
            // 显示单单有奖的Banner
            showDanDanYouJiangBannerView(hotelTeQuanEntity);
        }
    }

    /**
     * 获取本地有无单单有奖的缓存
     * 有就显示
     */
    private void getDandanJSONString() {
        // Replays a cached lottery reply from the loccache preferences when banners are allowed.
        if (isCanShowTeQuanBanner) {
            String dandanJSONString = getActivity().getSharedPreferences("loccache", Context.MODE_PRIVATE)
                    .getString("hotel_adv_dandan", "");
            if (!StringUtils.isEmpty(dandanJSONString)) {
                verifyLotteryResult(dandanJSONString);
            }
        }
    }

    /**
     * 请求信用住申请地址
     */
    private void requestTrustApplyUrl() {
        // Credit application URL request (tag 20).
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(20);
        requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
    }

    private void gotoRealTimeCreditWebView(String url) {
        // Started through this fragment, so onActivityResult re-checks credit on return.
        Intent intent_readtime_url = new Intent(getActivity(), HotelWebViewActivity.class);
        intent_readtime_url.putExtra("url", url);
        startActivityForResult(intent_readtime_url, ACTIVITY_READTIME);
    }
    /**
     * 实时判断是否有信用住的入口
     */
    private void requestRealTimeCreditInfo() {
        // Credit status request (tag 21).
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(21);
        requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
    }

    /**
     * 显示信用住入口
     */
    private void showFlashLiveBanner() {
        //信用住显示逻辑
        if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null) {
            // Credit banner texts from the response's credit info.
            layoutXinYongZhu.setVisibility(View.VISIBLE);
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
            titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
            btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
            txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
        }
    }

	/**
	 * 外楼层筛选代理
	 */
	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {

		// 加入mvt统计
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
				"clickflashfilter"+(position+1));
		// 不选中改为选中，性质不变
		if(!fastFilter.isSelected){
			// Chip tap. Selecting adds the chip to the shared selection; in single-select groups
			// every other selected chip with the same style is unchecked and its keyword removed
			// from the selection. Deselecting removes entries with the same keyword. Then the chip
			// is redrawn, icons refresh and products are re-requested.
			fastFilter.isSelected = true;
			if (selectedRoomtypeFilterlist != null) {
				selectedRoomtypeFilterlist.add(fastFilter);
			}

			// 如果为单选，则和其它选的都置为不选中
			if (fastFilter.isSelectMode()) {
				// 所有的都遍历，改为不选中，性质要改变；并且记住得去掉数据
				for (int i=0;i<listWaiLouFilterDataSanJi.size();i++) {
					// style holds the group index set in onRefresh, so a matching style means the
					// same group.
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					if (info.style == fastFilter.style && info.isSelected && i!=position) {
						info.isSelected = false;
						adapterFastFilterWaiLou.setCheckedUnNotify(i, info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int ii = 0; ii < selectedRoomtypeFilterlist.size(); ii++) {
								if (selectedRoomtypeFilterlist.get(ii)!=null&&selectedRoomtypeFilterlist.get(ii).getKeyWord_cn()!=null
										&&selectedRoomtypeFilterlist.get(ii).getKeyWord_cn().equals(info.getKeyWord_cn())) {
									selectedRoomtypeFilterlist.remove(ii);
								}
							}
						}
					}

				}
			}

		}else{	//选中改为不选，性质不变
			fastFilter.isSelected = false;
			if (selectedRoomtypeFilterlist != null) {
				for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
					if (selectedRoomtypeFilterlist.get(i)!=null&&selectedRoomtypeFilterlist.get(i).getKeyWord_cn()!=null
							&&selectedRoomtypeFilterlist.get(i).getKeyWord_cn().equals(fastFilter.getKeyWord_cn())) {
						selectedRoomtypeFilterlist.remove(i);
					}
				}
			}
		}

		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);
		showFilterIcon();
		productRequest();
	}
		
	/**
	 * 请求拿去花的跳转地址
	 */
	private void requestNaQvHuaUrl(){
		// Credit URL request for the other channel (tag 23) with status 0 and the device id.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId()); //支付通道编码
		jsonObj.put("cardNo", User.getInstance().getCardNo());//会员卡号
		jsonObj.put("creditStatus",0);
		jsonObj.put("clientMac", Utils.getDeviceID(getActivity()));
		jsonObj.put("gid", Utils.getDeviceID(getActivity()));
	
		RequestOption req=new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState, StringResponse.class, true);
	}
	
    private void gotoNaQvHuaWebView(String url){
    	// Opens the URL; the result comes back to onActivityResult as ACTIVITY_NAQVHUA.
    	Intent intent_naqvhua_url = new Intent(getActivity(),
				WebViewActivity.class);
		intent_naqvhua_url.putExtra("url",url);
		startActivityForResult(intent_naqvhua_url, ACTIVITY_NAQVHUA);
    }
	
	
	/** 
	 * 跳转 附近推荐
	 */
	private void gotoNearByListRN() {
		// 跳转RN页面
		m_requestParams.setNeedNearbyRecHotelNum(50);

		// RN nearby list; the request is changed to ask for 50 nearby hotels before it is
		// serialized.
		Map<String, String> params = new HashMap<String, String>();
		params.put("hotelDetailsNearByParam", JSON.toJSONString(m_requestParams));
		params.put("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
		params.put(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
		params.put(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());

		RNBusinessConfigUtils.toRN(getActivity(), "hotel", "surroundList", params);
	}
	

	@Override
	protected void onTabRestart() {
	}

	public void onReceive() {
		// Reloads the cached DanDan reply while no DanDan banner shows.
		if (!isShowDanDanYouJiang) {
			getDandanJSONString();
		}
	}
	
	/**
	 * 获取酒店分享信息
	 */
	public HotelResponseShareInfo getHotelShareInfo() {
		// Returns the parsed share templates, or null before any arrive.
		return shareInfo;
	}

	
	/**
	 * 关系酒店数据adpter
	 */
	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;
		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		/**
		 * At most four items: 6 items give 4, 3 give 3.
		 */
		@Override
		public int getCount() {
			// 最多显示4家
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

		/**
		 * Holder pattern: views are found once per recycled cell.
		 */
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			HotSaleHolder holder = null;
			if (convertView == null) {
				holder = new HotSaleHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_detail_hotsale_item, null);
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
				holder.hotSaleAdvLabel = (TextView) convertView.findViewById(R.id.hotel_hotsale_name_adver_label);
				convertView.setTag(holder);
			} else {
				holder = (HotSaleHolder) convertView.getTag();
			}

			final HotelListItem item = items.get(position);
			holder.hotSaleName.setText(item.getHotelName());

			// Distance, score and price: a missing or non-positive score shows the no-comment text
			// in grey; the price follows the reply's sub-coupon flag and is rounded.
			String distance = getDistanceText(item.getDistance());
			if (!HotelUtils.isEmptyString(distance)) {
				holder.hotSaleDist.setText(distance);
				holder.hotSaleDist.setVisibility(View.VISIBLE);
			} else {
				holder.hotSaleDist.setVisibility(View.GONE);
			}

			if ((item.getCommentScoreString() != null)
					&& (item.getCommentScoreString().doubleValue() > 0.0)) {
				String commentScore = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(commentScore)) {
					holder.hotSaleScore.setText(commentScore + "分");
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
			if(hotSaleHotelsResponse.isShowSubCouponPrice()){
				price = item.getLowestPriceSubCoupon();
			}else{
				price=item.getLowestPrice();
			}
			holder.hotSalePrice.setText("" + Math.round(price));

			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);

			List<ProductTagInfo> tags=item.getRightTagInfos();
			List<ProductTagInfo> leftTags=item.getLeftTagInfos();
			// Left tags win over right tags, and only the first tag is drawn.
			if (leftTags!=null&&leftTags.size()>0) {
				tags=leftTags;
			}

			//广告label 标志
			if(StringUtils.isNotEmpty(item.getRecommendAdName())){
				if(holder.hotSaleAdvLabel != null){
					holder.hotSaleAdvLabel.setVisibility(View.VISIBLE);
					holder.hotSaleAdvLabel.setText(item.getRecommendAdName());
				}
			}else{
				if(holder.hotSaleAdvLabel != null){
					holder.hotSaleAdvLabel.setVisibility(View.GONE);
				}
			}

			if (tags != null && tags.size() > 0) {
				holder.hotSaleTags.setVisibility(View.VISIBLE);
				HotelTagHelper.packageView(getActivity(), holder.hotSaleTags, tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			
			// Tap: logs, swaps the IF, opens the hotel and logs ad clicks.
			View.OnClickListener hotSaleClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MVTTools.recordClickEvent(
							"hotelDetailPage", "recommendedhotel","hid",
							m_hotelDetailsInfo.getHotelId());
					saveIFDefault();
					gotoDetails(items.get(position));

					// [mvtcount] 广告匹配的酒店点击
					if (items.get(position).isRecommendAD()) {
						InfoEvent infoEvent = new InfoEvent();
						JSONObject etinfObject = new JSONObject();
						etinfObject.put("HostHotelId",
								m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId",
								m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId",
								items.get(position).getHotelId());
						infoEvent.put("etinf", etinfObject);
						MVTTools.recordInfoEvent(
								"hotelDetailPage",
								"adclick", infoEvent);
					}
				}
			};
			holder.hotSaleClick.setOnClickListener(new OnClickListenerAgent(hotSaleClickListener, "com.velralio.android.hotel"));
			return convertView;
		}
	}

	/**
	 * View references for one hot-sale cell.
	 */
	class HotSaleHolder {
		ImageView hotSaleImg;
		TextView hotSaleDist;
		TextView hotSaleName;
		TextView hotSaleScore;
		TextView hotSalePrice;
		TextView hotSaleTags;
		LinearLayout hotSaleClick;
		TextView hotSaleAdvLabel;
	}
	/**
	 * Links each pre-product room to its group info off the main thread. Message 89 is posted in
	 * finally, so the rooms reach the adapter even if linking stopped partway.
	 */
	private class RoomGroudInfoToRpRoom implements Runnable {
		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			super();
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

		@Override
		public void run() {
			try {
				RoomGroupInfo roomGroupInfo;
				Room room;
				for (int i = 0; i < preProducts.size(); i++) {
					room = preProducts.get(i);

					roomGroupInfo = HotelProductHelper.lookupRoomGroupInfo(
							mRoomGroupInfos,
							HotelProductHelper.getRoomId(room));
					room.setRoomGroupInfo(roomGroupInfo);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * 解析单个房型json为对象，全部完成后通知加载结果
	 */
	private class TaskRoomInfo implements Runnable {
		/**
		 * Parses one room JSON into its slot of the shared array. Every task counts down in
		 * finally, so failed parses still count.
		 */
		public JSONObject roomJson;
		public RoomGroup[] roomGroups;
		int index;
		public CountDownLatch cdl;

		@Override
		public void run() {
			try {
				RoomGroup room = JSON.toJavaObject(roomJson, RoomGroup.class);
				this.roomGroups[index] = room;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				long remaining;
				// countDown and getCount run under one lock, so only the task whose countDown
				// reached zero reads zero; without it two late tasks could both see zero and post
				// twice.
				synchronized (cdl) {
					cdl.countDown();
					remaining = cdl.getCount();
				}
				if (remaining == 0) {
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> mRoomGroups = new ArrayList<RoomGroup>();
					// Slots left null by failed parses are skipped.
					for (RoomGroup roomGroup : roomGroups) {
						if (roomGroup != null) {
							mRoomGroups.add(roomGroup);
						}
					}
					msg.obj = mRoomGroups;
					roomLoadingHandler.sendMessage(msg);
					roomGroups = null;
				}
			}
		}
	}

	/**
	 * 解析不含房型的酒店详情数据
	 */
	private class ProcessParsonJson implements Runnable {
		/**
		 * Parses the detail JSON without room groups into the shared field; errors are logged.
		 */
		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			super();
			this.data = data;
		}

		@Override
		public void run() {
			try {
				if (data != null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data,
							HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}
	}


	/**
	 * Cached policy row views.
	 */
	static class ViewHolder {
		public TextView policy_name;
		public XRTextView policy_content;
	}

	/**
	 * 入住通知列表适配器
	 */
	class HotelPolicyAdapter extends BaseAdapter {
		private List<HotelPolicy> mlist;
		private Context mContext;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			mContext=context;
			this.mlist=list;
		}

		@Override
		public int getCount() {
			if (!isHitMore) {
				if (mlist.size()>3) {
					return 3;
				}
				return mlist.size();
			}
			return mlist.size();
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
		public View getView(int position, View layout, ViewGroup parent) {

			ViewHolder holder=null;
			if (layout==null) {
				LayoutInflater mInflater=LayoutInflater.from(mContext);
				layout=mInflater.inflate(R.layout.hotel_new_introduction_reminder_item, null);
				holder=new ViewHolder();
				holder.policy_content=(XRTextView) layout.findViewById(R.id.reminder_content);
				holder.policy_name=(TextView) layout.findViewById(R.id.reminder_name);
				layout.setTag(holder);
			}else {
				holder=(ViewHolder) layout.getTag();
			}

			HotelPolicy hotelPolicy=mlist.get(position);
			setPolicyInfo(holder,hotelPolicy);
			return layout;
		}

		/**
		 * Each name gets a full-width colon after it, and the content is shown with all spaces
		 * removed.
		 */
		private void setPolicyInfo(ViewHolder holder, HotelPolicy hotelPolicy) {
			String policyName=hotelPolicy.getName();
			if ("预定须知".equals(policyName)) {
				holder.policy_name.setText("预定须知：");
			}else if ("入离通知".equals(policyName)) {
				holder.policy_name.setText("入离通知：");
			}else if ("临时通知".equals(policyName)) {
				holder.policy_name.setText("临时通知：");
			}else if ("酒店税费".equals(policyName)) {
				holder.policy_name.setText("酒店税费：");
			}else{
				holder.policy_name.setText(policyName+"：");
			}

			String policyContent=hotelPolicy.getValue();
			holder.policy_content.setText(policyContent.replace(" ", ""));
		}
	}
}
