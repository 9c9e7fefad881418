/*
 * Shows one hotel's detail page: a zooming photo header, date bar, tabbed info pager, room list
 * with special and hour rooms, policies, banners and nearby hot-sale hotels, plus favorite, share,
 * map, filter and red-packet actions. onCreate reads the request from the Intent, copies it into
 * m_submitParams and the JSON refresh parameters, and productRequest sends the detail request with
 * tag 0. Every network reply returns through onTaskPost, which switches on the integer tag set on
 * the request. A tag 0 reply reaches onRefresh, which parses room types on a thread pool
 * (TaskRoomInfo). The pool posts message 88 to roomLoadingHandler, which fills the room list and
 * then asks for nearby hot-sale hotels. Most other methods read or replace the shared fields
 * m_hotelDetailsInfo, m_hotelDetailsInfoWithoutRoomGroup, m_requestParams, m_submitParams and
 * m_refreshParams, and views become clickable by routing their ids to onClick.
 */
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
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import java.io.Serializable;
import java.util.Calendar;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.utils.HotelMVTTools;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.ui.SpecialListView;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.velralio.android.share.QQShareUtil;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.utils.HotelSearchUtils;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import android.support.v4.view.ViewPager;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.hotel.interfaces.AbsRecommendReason;
import java.math.BigDecimal;
import android.os.Build;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.hotel.entity.HotelFacility;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.text.Html;
import android.view.ViewGroup;
import com.velralio.hotel.adapter.HotelRecommendRpOldAdapter;
import com.velralio.hotel.entity.Room;
import android.view.Gravity;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.IConfig;
import com.velralio.activity.others.LoginActivity;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import android.app.Activity;
import android.content.pm.PackageManager;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.ui.FlowLayout;
import android.widget.ArrayAdapter;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import java.util.Random;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import com.baidu.mapapi.model.LatLng;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.support.v4.view.PagerAdapter;
import android.widget.PopupWindow;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.ui.SpecialFlowLayout;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelTagHelper;


/**
 * 酒店详情页
 */

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {

	/**
	 * Share popup helper. shareHotelToOthers creates it on the first share and reuses it
	 * afterwards, and onPreScreenshot dismisses it when it is showing.
	 */
	ElongShare eShare;
	/**
	 * 酒店收藏请求
	 */
	private static final int JSONTASK_SAVEHOTEL = 1;
	/**
	 * Request tags that onTaskPost switches on. The request builders pass the same numbers as
	 * literals to setTag, so a tag changed here must also be changed at every setTag call and in
	 * both switches of onTaskPost.
	 */
	private static final int JSONTASK_HOTELPROMPT = 2;
	private static final int JSONTASK_HASGROUPONFAVORITE = 3;
	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
	/** 分享链接请求 */
	private static final int JSONTASK_GETSHARELINK = 5;
	private static final int JSONTASK_GETCONTENTRESOURCE = 6;
	private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 8;
	/**
	 * Tag 0 marks the hotel detail request from productRequest. onTaskPost sends a successful
	 * reply to onRefresh and shows an error dialog that finishes the page otherwise; timeouts and
	 * errors on this tag set the error-page flag isShow.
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
	 * Request codes for startActivityForResult. onActivityResult compares the literal numbers, so
	 * these values must stay equal to those literals; code 0 opens the not-logged-in order page
	 * after a login screen returns RESULT_OK.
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
	/**
	 * Code 7 is used when opening the facilities/kits page; when it returns, the favorite state is
	 * asked for again because that page can change it.
	 */
	public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;

	/**
	 * Code 8 follows a login made to claim the enhanced coupon; a logged-in return sends the tag
	 * 17 bonus request.
	 */
	private static final int ACTIVITY_LOGIN_FOR_VIP = 8;

	// 判断酒店是否已加入收藏成功的key值
	public static final int TYPE_HOTELFAVERITOR = 1;

	/**
	 * Code 15: a returning Intent that carries "position" books that room group through
	 * gotoBookActivity.
	 */
	private static final int ACTIVITY_BOOK = 15;

	/**
	 * Name of the private preferences file holding the browsing history. getHistoryHotelIds and
	 * updateHistoryHotelIds use the same text as a literal.
	 */
	public static final String SCAN_HISTORY = "ScanHistory";

	/**
	 * Preference key whose value is the comma-joined history produced by
	 * HistoryhotelIdList.toString().
	 */
	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";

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

	/**
	 * Unique ids of the selected room-type filters. getSelectedFilterUniqueID rebuilds this list
	 * from selectedRoomtypeFilterlist on each call.
	 */
	private List<Integer> selectedFilterUniqueID;// 已经选择的筛选条件

	private HotelDetailsResponse.RecommendReason recommendReason;

	/**
	 * True when the last detail reply had no room types (set in setRoomGroups). onRefresh then
	 * shows the room-full dialog for a signed hotel with no filters selected.
	 */
	private boolean isfullRoom;// 是否满房
	/**
	 * Tag of the enhanced-coupon bonus request; the reply goes to bonusForEnhanceCouponResult.
	 */
	private static final int JSONTASK_GETVIP = 17;

	/**
	 * Policies from the reply. getCountAfterFilter trims and prunes this list in place, and the
	 * policy adapter renders the same list object.
	 */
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
	/**
	 * Adapter of the red-packet popup list, created in showHongbaoPopWindow. The tag 15 reply
	 * marks the item at position as received through it.
	 */
	private HotelDetailHongbaoSingleAdapterOld adapter;
	private View new_customer_hongbao_spit;

	// 从首页推荐列表跳转到详情页面
	private boolean isFromShowRecommend;
	/**
	 * Index of the red packet being claimed, saved by requestHongbaoReceive so the tag 15 reply
	 * updates that row.
	 */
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

	/**
	 * Chooses between the subsidized ("sub coupon") price and the plain price. It is read by
	 * getRoomLowestPrice and getLowestPrice and handed to the room adapter.
	 */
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

	/**
	 * Left-hand filter state from the list page. It is passed on to the pages opened from here,
	 * and gotoDetails derives room-type filters from it.
	 */
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	/**
	 * Text from the tag 6 content reply: the "content" field of the first contentList entry.
	 */
	public String content_fullcut_or_discount;

	private LinearLayout hotel_details_hotsale_title;
	/**
	 * Kept after the tag 12 reply so that HotSaleAdapter can ask it whether to show subsidized
	 * prices.
	 */
	private HotelListResponse hotSaleHotelsResponse;
	private GridView hotel_detail_hotsale_grid;
	/**
	 * Pool that parses room types in parallel. setRoomGroups shuts down the previous pool before
	 * making a new one, and the pool is also shut down when message 88 arrives and in finish().
	 */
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
	/**
	 * The fast filter whose type id is 1100, picked from the reply in onRefresh. When it is null
	 * the bottom filter button and its red flag are hidden.
	 */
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
	/**
	 * IF analytics value captured in onCreate. onResume restores it because pages opened from here
	 * change the global value, and it is saved with the instance state.
	 */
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
	/**
	 * Detail reply used for display. Its room groups are replaced with the parallel-parsed list
	 * when message 88 arrives.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo = null;
	/**
	 * Second parse of the same detail JSON. setRoomGroupForTrans overwrites its room groups with
	 * the one chosen group before it is handed to booking, map and other pages.
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = null;
	private int m_lowindex;
	/**
	 * Hotel and date parameters of the search. They are changed in place by the date picker
	 * result, login refresh and requestHotSaleHotels.
	 */
	private HotelInfoRequestParam m_requestParams = null;
	private HotelDetailOldAdapter m_roomsAdapter;
	private PullToZoomListView m_roomsList;
	private int m_searchType;
	/**
	 * Order data built up for the booking pages: dates, hotel identity, entrance, trace id and
	 * values copied from the reply.
	 */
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
	/**
	 * Room infos of the listed groups plus the empty-room infos that are not special rooms. Built
	 * by setRoomGroupInfos and passed to booking and to the recommended-rate adapter.
	 */
	ArrayList<RoomGroupInfo> roomGroupInfos;
	private ImageLoader imageLoader;
	private boolean isSHowMoreModel;
	private int hotelindex;
	/**
	 * Cleared by the first header scroll callback. setHeaderAlpha0 changes the header only while
	 * it is still true.
	 */
	private boolean isNoScrolled;
	/**
	 * Cleared in onTaskPost, on timeout and error, after the write-comment login result, and when
	 * the comment-permission reply or its request fails.
	 */
	private boolean isClick;
	private boolean isSearchHourRoom;
	/**
	 * Available hour room found by setHourOrNRoom when an hour-room search opened this page. It is
	 * the target of the hour-room row click.
	 */
	private RoomGroup searchHourRoom;
	/**
	 * Whether the hotel is in the user's favorites. Set from the tag 3 and 4 replies and flipped
	 * by the tag 1 reply; it chooses the save icon and whether a save click adds or deletes.
	 */
	private boolean hasSave;
	/**
	 * Suffix appended to the share text. It stays empty until the tag 5 reply builds it from
	 * shareUrl and the hotel id.
	 */
	private String shareLink;
	private String shareUrl;
	private String shareTitle;
	/**
	 * Blocks a second share popup while one is opening. The handler clears it when message 1
	 * arrives 500 ms after shareHotelToOthers.
	 */
	private boolean isStartPop;
	/**
	 * Expanded state of the policy list. HotelPolicyAdapter.getCount reads it and
	 * onHitReminderMore toggles it.
	 */
	private boolean isHitMore;
	/**
	 * Whether the header currently uses the light icon set. The favorite replies use it to pick
	 * the matching not-saved icon.
	 */
	private boolean isShowLightSaveIcon;
	/**
	 * When true, back() first shows the exclusive-discount tip dialog and leaves only after it is
	 * confirmed.
	 */
	private boolean isShowZhuanShuYouHuiTipPop;
	private String strZhuanShuYouHuiTips;
	private Handler handler;
	/**
	 * False until the first onRefresh; the name, address, booking prompt and favorite check run
	 * once and are not repeated on later refreshes.
	 */
	private boolean isFirst;
	/**
	 * Year-month formatter for opening and renovation dates, shared by getIntroductionView and
	 * go2FacilitiesAndKitsinfoActivity.
	 */
	SimpleDateFormat openDecorateDate;
	private String if_default;
	private boolean isHasRecommendReason;
	private boolean isHasGuideBookReason;
	private boolean isHasJinNang;
	/**
	 * Index of the highlighted tab inside hotel_details_tvs and hotel_details_labels. It must stay
	 * below those arrays' length, which is 2 or 3.
	 */
	private int hotel_details_layout_index;
	/**
	 * Room-type filters in force. It is sent as SelectUniqueIDArr, edited by the filter window and
	 * the no-result tags, and cleared when the dates change.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isSearchByMyLocation;
	private boolean isFromSuround;
	/**
	 * Browsing history records, newest first. Its toString joins entries with commas so that the
	 * result can be stored directly under KEY_HOTEL_HISTORY.
	 */
	List<String> HistoryhotelIdList;
	private Handler roomLoadingHandler;
	/**
	 * Error-page flag: set when the tag 0 request times out or fails, returned by isErrorShow, and
	 * cleared by getErrorAction after it retries.
	 */
	private boolean isShow;

	/**
	 * Sets the defaults and creates both handlers. Because Handler() binds to the looper of the
	 * constructing thread, posts to them run on that thread.
	 */
	public HotelDetailsActivityOld() {
		TAG = "HotelDetailsActivityOld";
		hotelSpecialRoomGroups = new ArrayList<>();
		roomGroupInfos = new ArrayList<>();
		imageLoader = ImageLoader.getInstance();
		isSHowMoreModel = false;
		hotelindex = 0;
		isNoScrolled = true;
		isClick = false;
		isSearchHourRoom = false;
		searchHourRoom = null;
		hasSave = false;
		shareLink = "";
		// Base share address; the hotel id, and sometimes a ref parameter, are appended to it when
		// share content is built.
		shareUrl = "http://m.travel.example/hotel/detail?hotelid=";
		// Default share title. The tag 5 reply may replace it with a random entry from the content
		// list.
		shareTitle = "\u8fd9\u5bb6\u9152\u5e97\u5c45\u7136\u8fd9\u4e48\u4fbf\u5b9c\uff1f\uff01";
		isStartPop = false;
		isHitMore = false;
		isShowLightSaveIcon = true;
		isShowZhuanShuYouHuiTipPop = false;
		// Default text of the exclusive-discount tip. It is replaced when a content reply's first
		// entry has page HotelDetail and position ZhuanShuHotel.
		strZhuanShuYouHuiTips = "\u7a0d\u540e\u53ef\u4ee5\u901a\u8fc7\u7b5b\u9009\u201c\u53ea\u770b\u4f18\u60e0\u201d\uff0d\u201c\u4e13\u5c5e\u63a8\u8350\u201d\u627e\u5230\u4e13\u5c5e\u60a8\u7684\u9152\u5e97";
		// 消息1：结束弹窗状态
		handler = new Handler() {
			int INJECT_LSY_ELONG_CLICKLISTENER15;
			int INJECT_LSY_ELONG_ONRESUME14;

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
		isFirst = false;
		// Year-month pattern used to turn epoch milliseconds into the "opened" and "renovated"
		// labels.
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
					// isAlive guards against the page having gone away while parsing ran on the
					// pool threads.
					if (isAlive()) {
						List<RoomGroup> groups = (List<RoomGroup>) msg.obj;
						// The parsed groups must be stored before fillRoomList, which reads
						// getRoomGroups; the nearby request comes after, so the footer follows the
						// rooms.
						m_hotelDetailsInfo.setGroupRooms(groups);
						fillRoomList();
						requestHotSaleHotels();
						hotel_detail_room_loading.setVisibility(View.GONE);
						// Every task has already counted down before this message is posted, so
						// shutting the pool here loses no parsing work.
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
	 * Asks for app switches with tag 10; onTaskPost saves the reply through
	 * HotelUtils.saveAppSwitch.
	 */
	private void checkVersion() {
		RequestOption option = new RequestOption();
		option.setTag(JSONTASK_GETVERSIONINFO);
		requestHttp(option, HotelAPI.getVersionInfo, StringResponse.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup runs in the order parameters, views, listeners, dates, request: productRequest
		// needs the refresh parameters and the views it disables, so it must come last.
		super.onCreate(savedInstanceState);
		// Captures the IF value in force on arrival so that onResume can restore it after other
		// pages change it.
		hoteldetailsfirstif = MVTTools.getIF();
		checkVersion();
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.hotel_detail_loading_bg);
		optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
				R.drawable.no_hotelpic);
		m_refreshCompressData = true;

		Intent intent = getIntent();
		// 请求参数可能以对象或 JSON 字符串形式传入
		Serializable obj = intent.getSerializableExtra("HotelInfoRequestParam");
		if (obj instanceof HotelInfoRequestParam) {
			m_requestParams = (HotelInfoRequestParam) obj;
		} else if (obj instanceof String) {
			m_requestParams = JSONObject.parseObject((String) obj, HotelInfoRequestParam.class);
		}
		hotelindex = intent.getIntExtra("hotelindex", 0);
		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		if (m_requestParams == null) {
			m_requestParams = new HotelInfoRequestParam();
		}
		Log.e("traceid", "酒店详情接收成功：" + m_requestParams.SearchTraceID);
		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend", false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation", false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);

		// The order parameters start as a copy of the request's city, dates, hotel and discount
		// fields so that booking can proceed before the detail reply arrives.
		m_submitParams = new HotelOrderSubmitParam();
		m_submitParams.pageOpenEvent = m_requestParams.pageOpenEvent;
		m_submitParams.CityName = m_requestParams.CityName;
		m_submitParams.ArriveDate = m_requestParams.CheckInDate;
		m_submitParams.LeaveDate = m_requestParams.CheckOutDate;
		m_submitParams.HotelId = m_requestParams.HotelId;
		m_submitParams.IsAroundSale = m_requestParams.IsAroundSale;
		m_submitParams.highestDiscountId = m_requestParams.highestDiscountId;
		// With no incoming trace id, a new one is built from the current IF and OF values;
		// otherwise the search trace continues.
		if (StringUtils.isEmpty(m_requestParams.SearchTraceID)) {
			m_submitParams.setSearchTraceID(MVTTools.getIF(), MVTTools.getOF());
		} else {
			m_submitParams.setSearchTraceID(m_requestParams.SearchTraceID);
		}

		Serializable data = getIntent().getSerializableExtra("hotelfilterinfo_area");
		if (data instanceof HotelSearchChildDataInfo) {
			areaInfo = (HotelSearchChildDataInfo) data;
		}
		// A missing extra gives null, which is replaced by an empty list so later size() and
		// iteration calls are safe.
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}
		// If the keyword extra cannot be cast, the failure is logged and the page backs out
		// without building any views.
		try {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
		} catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}
		m_searchType = getIntent().getIntExtra("search_type", 0);
		// Range indexes default to 0 and 4 when absent; they are passed through unchanged to the
		// pages opened from here.
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");

		// The search parameters may also arrive as an object or as JSON text. When they are
		// absent, a minimal instance carrying only the request's city is built below.
		if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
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

		// Location texts from the list page. showHotelAddressAndDistance falls back to them when
		// the reply has no traffic text.
		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");
		m_submitParams.orderEntrance = intent.getIntExtra("orderEntrance", 0);

		// H5 活动入口传入的渠道及活动信息
		String channelID = intent.getStringExtra("orderH5channel");
		String activitytype = intent.getStringExtra("orderH5activitytype");
		String activityid = intent.getStringExtra("orderH5activityid");
		if (!HotelUtils.isEmptyString(channelID)) {
			m_submitParams.Header.ChannelId = channelID;
		}
		// Integer.valueOf throws NumberFormatException on non-numeric text, so these two extras
		// must be decimal integers when present; the activity id, when given, overrides
		// orderEntrance.
		if (!HotelUtils.isEmptyString(activitytype)) {
			m_submitParams.promotionType = Integer.valueOf(activitytype);
		}
		if (!HotelUtils.isEmptyString(activityid)) {
			m_submitParams.orderEntrance = Integer.valueOf(activityid);
		}
		// Entrance 1005 asks the server for one-by-one products; gotoBookActivity checks the same
		// value to mark recommendation bookings.
		if (m_submitParams.orderEntrance == 1005) {
			m_requestParams.setHasOneByOneProduct(true);
		} else {
			m_requestParams.setHasOneByOneProduct(false);
		}
		m_requestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);
		// Supplement products are hidden when HotelUtils reports that the old booking page is in
		// use.
		m_requestParams.IsShieldSupplementProduct = HotelUtils.isEnterOldHotelBookPage();
		m_submitParams.cityId = m_requestParams.CityID;

		// Refresh parameters are the request serialized to JSON plus the API flags and key;
		// productRequest, refreshData and the date result rebuild the same set.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		setRefreshData("getHotelDetailByRoomGroup", AppConstants.SERVER_URL_NEWHOTEL, params);

		// initView must run before initViewListener and setCheckInCheckOutView because both use
		// the views it looks up; getHistoryHotelIds must load the history before the first reply
		// appends to it.
		initView();
		initViewListener();
		setCheckInCheckOutView();
		productRequest();
		getHistoryHotelIds();
		isUserFavoriteHotel();
		showSavetrafficPopup();
	}

	/**
	 * Loads stored history into HistoryhotelIdList. An empty stored value leaves the list empty;
	 * otherwise one entry is added per comma-separated record.
	 */
	private void getHistoryHotelIds(){
		historySharedPreferences = getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
		String hotelIds = historySharedPreferences.getString("HistoryHotelIds", "");
		if(!HotelUtils.isEmptyString(hotelIds)){
			String[] strhotelids = hotelIds.split(",");
			for (String str : strhotelids) {
				HistoryhotelIdList.add(str);
			}
		}
	}
	
	/**
	 * Moves this hotel to the front of the browsing history and saves it. Each record is
	 * hotelId/time/cardNo/deviceId/cityId/longitude/latitude; cardNo is "0" when the user is
	 * logged out.
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotelDetailsResponse) {
		String hotelid = hotelDetailsResponse.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = User.getInstance().getCardNo() + "";
		}
		String deviceid = HotelUtils.getDeviceID(this);
		String cityid = hotelDetailsResponse.getCityId();
		String longitude = hotelDetailsResponse.getBaiduLongitude()+"";
		String latitude = hotelDetailsResponse.getBaiduLatitude()+"";
		
		// 去掉已有的同一酒店记录，再把本次浏览放到最前面
		for (int i = HistoryhotelIdList.size()-1; i >= 0; i--) {
			// Scanning from the end, the first record whose leading field equals the hotel id is
			// removed, so revisiting a hotel does not add a second record.
			String[] t = HistoryhotelIdList.get(i).split("/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid) && t[0].equals(hotelid)) {
				HistoryhotelIdList.remove(i);
				break;
			}
		}
		HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid+ "/" + cityid+ "/"+ longitude+"/"+latitude);
		
		
		// History is capped at 50: a 51st record pushes out the oldest one at the end, after the
		// newest was inserted at index 0.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}

		
		String hotelinfo = HistoryhotelIdList.toString();
		// commit() writes synchronously, so the history is on disk before the rest of onRefresh
		// runs.
		historySharedPreferences.edit().putString("HistoryHotelIds", hotelinfo).commit();
	}

	/**
	 * Fills the check-in/check-out bar: "MM月dd日" dates, a relative-day or weekday label for each,
	 * morning markers, and the night count.
	 */
	private void setCheckInCheckOutView() {
		
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		String strDate = getShowDateStr(
				HotelUtils.formatJSONDate2Calendar("MM月dd日",
						m_requestParams.getCheckInDate()), true, false);
		String strEndDate = getShowDateStr(
				HotelUtils.formatJSONDate2Calendar("MM月dd日",
						m_requestParams.getCheckOutDate()), false, false);

		m_btnCheckinCheckoutstart.setText(strDate);
		m_btnCheckinCheckoutend.setText(strEndDate);

		// The morning-check-in test uses CalendarUtils' notion of now; the today/tomorrow labels
		// below use the device calendar.
		Calendar cadarNow = CalendarUtils.getCalendar();
		Calendar cadarDate = m_requestParams.CheckInDate;
		Calendar cadarEndDate = m_requestParams.CheckOutDate;

		String startDay = "";
		Calendar cdNow = Calendar.getInstance();
		Calendar cadarTomorrow = (Calendar) cdNow.clone();
		cadarTomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cadarDayAftTom = (Calendar) cdNow.clone();
		cadarDayAftTom.add(Calendar.DAY_OF_MONTH, 2);

		// Check-in is labelled today, tomorrow or the day after when it falls on one of those;
		// otherwise startDay stays empty and the weekday is used.
		if (DateTimeUtils.compareCalendar(cdNow, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cadarTomorrow,
				m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cadarDayAftTom,
				m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}

		String endDay = "";
		Calendar eCdNow = (Calendar) cdNow.clone();
		eCdNow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar eCadarDayAftTom = (Calendar) cdNow.clone();
		eCadarDayAftTom.add(Calendar.DAY_OF_MONTH, 2);

		// Check-out can only be labelled tomorrow or the day after; any other day falls back to
		// its weekday name.
		if (DateTimeUtils.compareCalendar(eCdNow, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(eCadarDayAftTom,
				m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}
		// 今天凌晨入住
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)) {
			// An early-morning stay that counts as today shows the morning markers and replaces
			// the check-in label.
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else {
			if (StringUtils.isNotEmpty(startDay)) {
				m_btnCheckinCheckoutstartWeekName.setText(startDay);
			} else {
				m_btnCheckinCheckoutstartWeekName
						.setText(getWeekDayName(m_requestParams.CheckInDate));
			}
		}
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		// 今天凌晨入住且只住一晚，则退房时间显示为"今天中午"
		if (CalendarUtils.isTodayMorning(cadarNow, cadarDate, cadarEndDate)
				&& DateTimeUtils.getIntervalDays(cadarDate, cadarEndDate) == 1) {
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else {
			if (StringUtils.isNotEmpty(endDay)) {
				m_btnCheckinCheckoutendWeekName.setText(endDay);
			} else {
				m_btnCheckinCheckoutendWeekName
						.setText(getWeekDayName(m_requestParams.CheckOutDate));
			}
		}
	
		// Nights between the two dates, for example 3 for a stay from the 5th to the 8th of a
		// month, shown as "共3晚".
		int days = DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共"+days+"晚");
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK (1 = Sunday ... 7 = Saturday) to a name: Wednesday is 4, giving
	 * index 3.
	 */
	private String getWeekDayName(Calendar day) {
		String dayNames[] = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[dayOfWeek];
	}


	private void initViewListener() {
		// Wrapping the activity in OnClickListenerAgent sends these clicks to onClick, which
		// dispatches on the view id.
		btnShare.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		btnSave.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_details_fivetoone).setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));

		// A header photo tap opens the photo manager with the hotel, the tapped image and the room
		// types (for uploads), unless the window is locked.
		m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {
			@Override
			public void click(HotelImageSimple url) {
				if (!isWindowLocked()) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"image");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"image", event);
					
					Intent showImageIntent = new Intent(
							HotelDetailsActivityOld.this,
							HotelPhotoManagementActivity.class);
					showImageIntent.putExtra("comefrom",
							1);
					showImageIntent.putExtra("HotelId",
							m_hotelDetailsInfo.getHotelId());
					showImageIntent.putExtra("HotelName",
							m_hotelDetailsInfo.getHotelName());
					showImageIntent.putExtra("HotelRoomTypes",
							buildRoomTypeForUploadImage(m_hotelDetailsInfo
									.getRoomGroups()));
					showImageIntent.putExtra("photoUrlFromDetails", url);
					startActivityFadeIn(showImageIntent);
				}
			}
		});
		// Reached when the header is pulled past its threshold; it opens the same photo manager as
		// a tap but without the window-lock check.
		m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {
			@Override
			public void exe(HotelImageSimple url) {
				HotelMVTTools.MVTCountlyClickEvent(
						"hotelDetailPage", "pulldown");
				
				Intent showImageIntent = new Intent(
						HotelDetailsActivityOld.this,
						HotelPhotoManagementActivity.class);
				showImageIntent.putExtra("comefrom",
						1);
				showImageIntent.putExtra("HotelId",
						m_hotelDetailsInfo.getHotelId());
				showImageIntent.putExtra("HotelName",
						m_hotelDetailsInfo.getHotelName());
				showImageIntent
						.putExtra("HotelRoomTypes",
								buildRoomTypeForUploadImage(m_hotelDetailsInfo
										.getRoomGroups()));
				showImageIntent.putExtra("photoUrlFromDetails", url);
				startActivityFadeIn(showImageIntent);
			}
		});
		// Fades the top bar as the header scrolls. With defaultHeight 600 and a 100 px bar,
		// mHelfHeaderHeight is 500 and the midpoint 250: at 125 the background is 0.25 and the
		// icons 0.5, and at 375 the background is 0.75 and the deep icons 0.5.
		m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
			@Override
			public void change(float hasscrollY, float defaultHeight) {
				float mHelfHeaderHeight = defaultHeight
						- mPageHeaderLayoutBG.getHeight();
				if (isNoScrolled) {
					isNoScrolled = false;
				}
				// Below the midpoint the light icons fade out as they approach it; past it the
				// deep icons fade in, so the icons are faint around the midpoint where the set is
				// swapped.
				if (0 < hasscrollY && hasscrollY < mHelfHeaderHeight / 2) {
					mPageHeaderLayoutBG
							.setAlpha(hasscrollY / mHelfHeaderHeight);
					mPageTitle.setAlpha(hasscrollY / mHelfHeaderHeight);

					iconBack.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
					iconShare.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
					iconSave.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
				} else if (mHelfHeaderHeight / 2 <= hasscrollY) {
					mPageHeaderLayoutBG
							.setAlpha(hasscrollY / mHelfHeaderHeight);
					mPageTitle.setAlpha(hasscrollY / mHelfHeaderHeight);

					iconBack.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
					iconShare.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
					iconSave.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
				} else if (hasscrollY <= 0){
					// Scrolled to or above the top: transparent bar and fully opaque light icons.
					mPageHeaderLayoutBG.setAlpha(0);
					mPageTitle.setAlpha(0);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}else{
					mPageHeaderLayoutBG.setAlpha(1);
					mPageTitle.setAlpha(1);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}

				// Swaps to the light or deep icon set at the midpoint and records which one is
				// showing, so later favorite replies pick the matching not-saved icon.
				if (hasscrollY < mHelfHeaderHeight / 2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					} else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}
					isShowLightSaveIcon = true;
				} else if (mHelfHeaderHeight / 2 <= hasscrollY) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_deep);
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

		// Tapping a special room opens booking with just that group; positions outside
		// hotelSpecialRoomGroups or groups without room info are ignored.
		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomGroup tempRoomGroup = null;
				if (hotelSpecialRoomGroups != null
						&& hotelSpecialRoomGroups.size() > 0 && position < hotelSpecialRoomGroups.size()) {
					tempRoomGroup = hotelSpecialRoomGroups.get(position);
				}
				if (tempRoomGroup == null || tempRoomGroup.getRoomInfo() == null) {
					return;
				}
				Intent intent = new Intent(HotelDetailsActivityOld.this,
						HotelBookActivity.class);
				// setRoomGroupForTrans changes m_hotelDetailsInfoWithoutRoomGroup in place, so the
				// object passed below carries only this group.
				setRoomGroupForTrans(tempRoomGroup, m_hotelDetailsInfoWithoutRoomGroup);
				intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
				intent.putExtra("Header", tempRoomGroup.getRoomInfo().getRoomType());
				intent.putExtra("m_submitParams", m_submitParams);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
				intent.putExtra("fromTimeRoom", true);

				//进入预订填写页前需要把房型列表出现的相关关键字给到下个页面
				intent.putExtra("roomGroupInfos", roomGroupInfos);
				//进入预订填写页前需要把筛选的房型列表条件给到下个页面
				intent.putExtra("selectedRoomtypeFilterlist", (ArrayList) selectedRoomtypeFilterlist);
				Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
				startActivity(intent);
			}
		}, "com.velralio.android.hotel"));
		// The hour-room row exists only when an hour-room search opened the page (see
		// initHeaderViews), hence both guards.
		if (isSearchHourRoom && hotel_search_hour_room != null) {
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (searchHourRoom == null
							|| searchHourRoom.getRoomInfo() == null) {
						return;
					}
					Intent intent = new Intent(HotelDetailsActivityOld.this,
							HotelBookActivity.class);
					setRoomGroupForTrans(searchHourRoom, m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
					intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
					intent.putExtra("m_submitParams", m_submitParams);
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("fromTimeRoom", true);

					//进入预订填写页前需要把房型列表出现的相关关键字给到下个页面
					intent.putExtra("roomGroupInfos", roomGroupInfos);
					//进入预订填写页前需要把筛选的房型列表条件给到下个页面
					intent.putExtra("selectedRoomtypeFilterlist", (ArrayList) selectedRoomtypeFilterlist);
					Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
					startActivity(intent);
				}
			}, "com.velralio.android.hotel"));
		}
		bottomFilter.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));

		// Moves the floating extra-discount icon: while a finger scrolls, its right margin is
		// -40dp, pushing it further off the edge, and when scrolling stops it returns to -15dp;
		// the bottom margin stays 210dp.
		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滑动停止时
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 15), HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滚动时
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 40), HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动时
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
 * Builds the room list shell: zooming header, name/star bar, list header and footer, top bar and
 * bottom filter. Header and footer views are added here, before fillRoomList sets the adapter.
 */
private void initView() {
		m_roomsList = (PullToZoomListView) findViewById(R.id.hotel_detail_rooms);
		mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotel_details_old_name_star, null);
		View headerTopbg = LayoutInflater.from(this).inflate(
				R.layout.hotel_details_old_headerimg_header, null);
		 // The zoom list carries two custom header views, the photo backdrop and the name/star
		 // bar, besides the ordinary list header added below.
		 m_roomsList.setHeaderCustomHeaderView(headerTopbg);
		 m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
		
		 // getListHeader also assigns m_headerView, which initHeaderViews later relies on, so this
		 // call must come before initHeaderViews.
		 m_roomsList.addHeaderView(getListHeader());
		 
		 // The footer holds hot-sale hotels, theme bar, facilities, policies and the nearby
		 // button; these views are looked up inside it rather than in the activity layout.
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
		facilities_sale_layout = m_footerView.findViewById(R.id.hotel_detail_facilities_sale);
		facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		facilities_sale_tag = (SuperFlowLayout) m_footerView
				.findViewById(R.id.hotel_facilities_sale_tag);

		hotel_details_themename_layout.setVisibility(View.GONE);
		new_hotel_detail_nealy_hotel = (Button) m_footerView
				.findViewById(R.id.new_hotel_detail_nealy_hotel);
		hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		new_hotel_detail_nealy_hotel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		 m_footerView.findViewById(R.id.hotel_detail_footer_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_roomsList.addFooterView(m_footerView);
		mPageHeaderLayoutBG = findViewById(R.id.hotel_detail_headview_bg);
		mPageHeaderLayout = (LinearLayout) findViewById(R.id.hotel_detail_headview);

		mHotelSpeicalRoomGroupList = (SpecialListView) findViewById(R.id.hotel_special_roomgroup_list);


		// The top bar stays hidden until onRefresh, setHeaderAlpha1 or a failed request shows it.
		mPageHeaderLayout.setVisibility(View.GONE);

		mPageTitle = (TextView) findViewById(R.id.common_head_title);
		mPageTitle.setText("酒店详情");
		// 入住退房时间
		m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		// 返回按钮
		iconBack = (ImageView) findViewById(R.id.common_head_back);
		// 收藏，分享图标
		iconSave = (ImageView) findViewById(R.id.hotel_detail_save_icon);
		iconShare = (ImageView) findViewById(R.id.hotel_details_share_icon);
		// 收藏，分享按钮
		btnShare = (LinearLayout) findViewById(R.id.hotel_details_share_trigger);
		btnSave = (LinearLayout) findViewById(R.id.hotel_detail_save);
		// 房型列表loading
		hotel_detail_room_loading = (ProgressBar) findViewById(R.id.hotel_detail_room_loading);
		// 底部筛选触发按钮
		bottomFilter = (TextView) findViewById(R.id.hotel_details_bottom_filter);
		
		// 底部筛选-红色标志
		bottomFilterRedFlag = (ImageView) findViewById(R.id.hotel_details_bottom_filter_red_flag);

		// 底部未登录无结果结果
		unsignedResult = (LinearLayout) findViewById(R.id.new_hotel_details_unsigned_no_result);

		// 筛选无结果显示
		filterNoResult = (RelativeLayout) findViewById(R.id.new_hotel_details_filter_no_result);
		filterFlowLayout = (CheckableFlowLayout) filterNoResult
				.findViewById(R.id.filter_tag_folow);

		// 点击历史
		mHotelHistoryView = (ImageView) findViewById(R.id.hotel_history);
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
		// initHeaderViews and initBannerView set fields that onRefresh and refreshBannerView read
		// later.
		initHeaderViews();
		initBannerView();
		mHotelExtraEntranceIv = (ImageView) findViewById(R.id.hotel_list_extra_return);
		mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// Popup for the extra-discount entrance, filled and shown from the hotel_list_extra_return
		// click.
		vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);
	}

	/**
	 * 初始化Header布局中的view
	 */
	private void initHeaderViews() {
		// Mixes activity-level and header-level lookups; the header lookups use m_headerView,
		// which must already be inflated.
		hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);
		datein_out_trigger = (LinearLayout) findViewById(R.id.hotel_details_checkin_checkout_trigger);
		new_hotel_detail_room_date_view_bottom = (View) findViewById(R.id.new_hotel_detail_room_date_view_bottom);
		new_hotel_detail_room_date_view_head = (View) findViewById(R.id.new_hotel_detail_room_date_view_head);
		hotel_details_hotel_distance = (TextView) findViewById(R.id.hotel_details_hotel_distance);
		hotel_detail_customViewPager_new = (CustomViewPager) findViewById(R.id.hotel_detail_customViewPager_new);

		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		// 入住时间
		m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		m_btnCheckinCheckoutstartWeekName = (TextView) findViewById(R.id.hotel_details_checkin_date_weekname);
		m_btnCheckinCheckoutendWeekName = (TextView) findViewById(R.id.hotel_details_checkout_date_weekname);

		// The location, map thumbnail, address row, address text and distance all route to the
		// same map case in onClick.
		View hotel_details_location = m_headerView
				.findViewById(R.id.hotel_details_location);
		hotel_details_location.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		View img_details_map = m_headerView.findViewById(R.id.img_details_map);
		img_details_map.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		View hotel_detail_address_ll = m_headerView.findViewById(R.id.hotel_detail_address_ll);
		hotel_detail_address_ll.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		View hotel_detail_address = m_headerView
				.findViewById(R.id.hotel_detail_address);
		hotel_detail_address.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		

		View hotel_details_hotel_distance = m_headerView
				.findViewById(R.id.hotel_details_hotel_distance);
		hotel_details_hotel_distance.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// A long press on the address copies its text to the clipboard and shows a confirmation
		// toast; returning true consumes the press.
		m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener() {
			
			int onResumeTag;
			int clickListenerTag;
			@Override
			public boolean onLongClick(View v) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager)HotelDetailsActivityOld.this
						.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(HotelDetailsActivityOld.this.hotel_detail_address.getText().toString());
				Toast.makeText(HotelDetailsActivityOld.this.getBaseContext(),
						"酒店地址已复制的剪贴板", Toast.LENGTH_LONG).show();
				return true;
			}

		});
	

		View hotel_details_checkin_checkout_trigger = findViewById(R.id.hotel_details_checkin_checkout_trigger);
		hotel_details_checkin_checkout_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		View hotel_details_checkin_trigger = findViewById(R.id.hotel_details_checkin_trigger);
		hotel_details_checkin_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		View hotel_details_checkout_trigger = findViewById(R.id.hotel_details_checkout_trigger);
		hotel_details_checkout_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		hotel_details_psgreason_text = (TextView) findViewById(R.id.hotel_details_psgreason_text);
		hotel_details_psgreason_label = findViewById(R.id.hotel_details_psgreason_label);
		// 标签
		hotel_details_recommend_text = (TextView) findViewById(R.id.hotel_details_recommend_text);
		hotel_details_recommend_label = findViewById(R.id.hotel_details_recommend_label);
		// 酒店详情
		hotel_details_hotelinfos_text = (TextView) findViewById(R.id.hotel_details_hotelinfos_text);
		hotel_details_hotelinfos_label = findViewById(R.id.hotel_details_hotelinfos_label);
		// 酒店锦囊
		hotel_details_jinnang_text = (TextView) findViewById(R.id.hotel_details_jinnang_text);
		hotel_details_jinnang_label = findViewById(R.id.hotel_details_jingnang_label);

		hotel_detail_search_hour_room_bottom = m_headerView.findViewById(R.id.hotel_detail_search_hour_room_bottom);

		
		// Hour-room views are looked up only for hour-room searches; setSearchHourRoom and the row
		// click use them under the same condition.
		if(isSearchHourRoom){
			hotel_search_hour_room = m_headerView.findViewById(R.id.hotel_search_hour_room);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_name_tv);
			relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
					.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_price_tv);
		}
		hotel_details_discount_tips_relativeLayout = (RelativeLayout) findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView) findViewById(R.id.hotel_details_discount_name_text);
		hotel_details_discount_tips_close = (ImageView) findViewById(R.id.hotel_details_discount_tips_close);
		hotel_details_discount_tips_close
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// List of recommended rates inside the header, filled by setRecommendRp.
		hotel_recommend_rp_list = (ListView) m_headerView
				.findViewById(R.id.hotel_recommend_rp_list);
		//精灵页面入口
		hotel_morning_checkin = (ImageView) findViewById(R.id.hotel_morning_checkin);
		hotel_morning_checkout = (ImageView) findViewById(R.id.hotel_morning_checkout);
	}
	@Override
	protected void initContentView() {
		// Content layout supplied to the base class.
		setContentView(R.layout.hotel_details_old);
	}

	@Override
	protected void onRestart() {
		// On return to this page, a changed card number (login or logout), the global refresh flag
		// or a price change on the booking page triggers a reload; the global flags are then
		// cleared so the reload happens once.
		super.onRestart();
		// 根据卡号或更改标记量
		if (User.getInstance().getCardNo() != m_requestParams.CardNo
				|| AppConstants.isShouldRefresh
				|| HotelConstants.isChangePriceInHotelBookPage) {
			refreshData();
			AppConstants.isShouldRefresh = false;
			HotelConstants.isChangePriceInHotelBookPage = false;

		}
	}

	// 获取最新的酒店详情数据
	private void refreshData() {
		// 获取最新登陆之后的cardNo 并放入参数中
		m_requestParams.CardNo = User.getInstance().getCardNo();
		// Rebuilds the refresh parameters with the current card number so that member prices match
		// the login state, then sends a new detail request.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);

		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);

		this.m_refreshParams = params;
		productRequest();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Literal codes match the ACTIVITY_ constants: 1 favorite login, 3 date picker, 4 comment
        // login, 0 order login, 5 red-packet login, 15 booking list, 6 plain login, 7 facilities
        // page, 8 VIP login; any other code goes to the share utility.
        if (requestCode == 1) {
            if (User.getInstance().isLogin()) {
                addHotel2UserFavorite();
            }
        } else if (requestCode == 3) {
            if (data != null) {
                HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                if (ret != null) {
                    // A stay longer than the limit (calendarLimit, or 20 when it is not positive)
                    // is refused with a toast, and the old dates stay.
                    if (daysMoreCheck(ret)) {
                        int maxDay = AppConstants.calendarLimit > 0 ? AppConstants.calendarLimit : 20;
                        DialogUtils.showToast(this,
                                String.format(getString(R.string.date_warning_days), maxDay), true);
                    } else if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0
                            || CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
                        // Filters chosen for the old dates are dropped once the dates change.
                        if (selectedRoomtypeFilterlist != null) {
                            selectedRoomtypeFilterlist.clear();
                        }
                        // The check-in time of day is cleared only when check-in falls on a later
                        // day than now; check-out is cleared in all cases.
                        Calendar now = CalendarUtils.getCalendarInstance();
                        if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
                            HotelUtils.clearTimeForCalendar(ret.checkInDate);
                        }
                        HotelUtils.clearTimeForCalendar(ret.checkOutDate);
                        setCheckinCheckoutDate(ret);
                        // The new dates are saved for later searches and the detail is requested
                        // again with rebuilt parameters.
                        HotelSearchUtils.saveCheckinCheckoutDate(this, m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
                        JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
                        params.put("isNewJavaApi", true);
                        params.put("isGetRequest", true);
                        params.put("RespCompress", true);
                        params.put("Key", AppConstants.NEW_API_SECRET_KEY);
                        m_refreshParams = params;
                        productRequest();
                    }
                }
            }
        } else if (requestCode == 4) {
            isClick = false;
            if (User.getInstance().isLogin()) {
                isCanGotoWriteCommentFromServer();
            }
        } else if (requestCode == 0) {
            // After a login screen started with code 0 returns RESULT_OK while the user is still
            // not logged in, the not-logged-in order page opens instead.
            if (!User.getInstance().isLogin() && resultCode == RESULT_OK) {
                Intent intent = new Intent(HotelDetailsActivityOld.this, HotelOrderFillinUnloginActivity.class);
                intent.putExtra("HotelOrderSubmitParam", m_submitParams);
                intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                startActivity(intent);
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                productRequest();
            }
        } else if (requestCode == 15) {
            // The booking list returns the chosen position; gotoBookActivity ignores negative
            // values, including the -1 default.
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                gotoBookActivity(position);
            }
        } else if (requestCode == 6) {
            // After a plain login the detail is reloaded, and the red-packet result is requested
            // unless the banner came from the "1" type banner.
            if (User.getInstance().isLogin()) {
                productRequest();
                if (!isZhiwang) {
                    requestHongbaoResult();
                }
            }
        } else if (requestCode == 7) {
            isUserFavoriteHotel();
        } else if (requestCode == 8) {
            if (User.getInstance().isLogin()) {
                requestBonusForEnhanceCouponActivity();
            }
        } else {
            QQShareUtil.createInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 判断当前选中的日期是否超过最大入住天数（默认20夜）
     */
    private boolean daysMoreCheck(HotelDatepickerParam ret) {
        // Returns true when the picked stay exceeds the night limit. Both picked calendars lose
        // their time of day here, which the caller relies on.
        Calendar checkInDate = null;
        if (ret.checkInDate != null) {
            checkInDate = ret.checkInDate;
            HotelUtils.clearTimeForCalendar(checkInDate);
        }
        if (ret.checkOutDate != null) {
            Calendar checkOutDate = ret.checkOutDate;
            HotelUtils.clearTimeForCalendar(checkOutDate);
            // For check-in on the 1st and check-out on the 25th of a month, days is 24, which is
            // over the default 20, so the stay is refused.
            int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
            int maxDay = AppConstants.calendarLimit > 0 ? AppConstants.calendarLimit : 20;
            if (days > maxDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the dates in both parameter sets and redraws the date bar.
     */
    private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
        m_requestParams.CheckInDate = ret.checkInDate;
        m_requestParams.CheckOutDate = ret.checkOutDate;
        m_submitParams.ArriveDate = ret.checkInDate;
        m_submitParams.LeaveDate = ret.checkOutDate;
        setCheckInCheckOutView();
    }

    @Override
    protected boolean preRefresh(Object params) {
        // Adds CurrencySupport to the outgoing JSON. The false return is kept for the base class;
        // productRequest calls this directly and ignores the result.
        try {
            JSONObject obj = (JSONObject) params;
            obj.put("CurrencySupport", true);
        } catch (Exception e) {
            LogWriter.logException("HotelDetailsActivityOld", "", e);
        }
        return false;
    }

    @Override
    public void onRefresh(Object response) {
        // The top bar is shown whatever the outcome; a null reply shows a dialog whose button
        // leaves the page.
        mPageHeaderLayout.setVisibility(View.VISIBLE);
        if (response == null) {
            DialogUtils.showInfo(this, -1, R.string.hotelfaverite_no_results,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back();
                        }
                    });
            return;
        }
        try {
            // The reply is parsed twice into separate objects: one for display, whose room groups
            // are replaced after parallel parsing, and one that booking code trims to a single
            // room group.
            JSONObject data = (JSONObject) response;
            m_hotelDetailsInfo = (HotelDetailsResponse) JSON.toJavaObject(data,
                    HotelDetailsResponse.class);
            // The tab flags must be set before setRoomGroups, whose full-room branch for unsigned
            // hotels reads them.
            isHasRecommendReason();
            isShowJinNang();
            setRoomGroups(data, m_hotelDetailsInfo);
            m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) JSON.toJavaObject(data,
                    HotelDetailsResponse.class);
            // Cash back is unchecked by default on the order page when the hotel is not marked as
            // default cash back.
            if (m_submitParams != null) {
                m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
            }
            initMap();
        } catch (Exception e) {
            // On a parse failure the rest of the refresh is skipped; earlier views keep their old
            // content.
            LogWriter.logException("HotelDetailsActivityOld", "", e);
            return;
        }
        if (m_hotelDetailsInfo == null) {
            DialogUtils.showInfo(this, -1, R.string.hotelsearch_no_results,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
        // The session id is kept globally, and productRequest sends it with the next detail
        // request.
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
            HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
        }
        // The room-type filter is the fast filter with type id 1100; if several match, the last
        // one wins.
        fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();
        if (fastFilterInsRoomtypeFilterList != null && fastFilterInsRoomtypeFilterList.size() > 0) {
            for (FastFilterIns ins : fastFilterInsRoomtypeFilterList) {
                if (1100 == ins.getTypeId()) {
                    fastFilterInsRoomtypeFilter = ins;
                }
            }
        }
        setFilterData();
        updateHistoryHotelIds(m_hotelDetailsInfo);
        if (isSHowMoreModel) {
        }

        // A signed hotel with no rooms and no filters shows the room-full dialog, which leaves the
        // page. With filters selected, the no-result view from fillRoomList is shown instead.
        if (!m_requestParams.IsUnsigned) {
            if (isfullRoom && selectedRoomtypeFilterlist.size() == 0) {
                DialogUtils.showInfo(this, -1, R.string.hotel_room_full,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                back();
                            }
                        });
            }
        }
        List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
        if (urls != null && urls.size() > 0) {
            if (m_roomsList != null) {
                m_roomsList.setHeaderImageUrls((ArrayList) urls);
            }
        }
        // Hotel identity, location, star and score from the reply are copied into the order
        // parameters for the booking pages.
        m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
        m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
        m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
        m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
        m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
        m_hotelDetailsInfo.hasCoupon = false;
        m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
        m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
        m_submitParams.CityName = m_hotelDetailsInfo.getCityName();

        // One-time header content runs on the first successful refresh only; later refreshes
        // (dates, login, filters) skip it.
        if (!isFirst) {
            isFirst = true;
            showHotelNameStartPicNum();
            showHotelAddressAndDistance();
            getHotelPrompt();
            isUserFavoriteHotel();
        }
        showRecommendAndIntroduction();
        setPolicyData(m_hotelDetailsInfo);
        // A countdown tip shows the discount bar. The "homepage" preference flag makes the
        // leave-page tip and its text request happen on the first such hotel only.
        if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
            isShowTimeTips();
            SharedPreferences mPref = getSharedPreferences("homepage", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPref.edit();
            if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) {
                mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true);
                mEditor.commit();
                isShowZhuanShuYouHuiTipPop = true;
                getZhuanShuYouHuiTips();
            } else {
                isShowZhuanShuYouHuiTipPop = false;
            }
        } else {
            isShowZhuanShuYouHuiTipPop = false;
        }
        // Banners, facilities, browse record and the extra-discount entrance are redrawn on every
        // refresh.
        displayHistoryEntrance();
        refreshBannerView();
        facilitiesSale(m_hotelDetailsInfo);
        HotelSearchUtils.saveBrowserHotelId(this, m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
        showHotelExtradiscountEntrance();
    }

    /**
     * A non-zero tip type shows the floating entrance. Type 1 with the global auto flag set also
     * opens its popup at once through performClick.
     */
    private void showHotelExtradiscountEntrance() {
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getEnHanceCouponTipType() != 0) {
            mHotelExtraEntranceIv.setVisibility(View.VISIBLE);

            // performClick goes through onClick's hotel_list_extra_return case, which hides the
            // icon and shows the popup.
            if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1 && HotelConstants.hasShowHotelExtraAuto) {
                mHotelExtraEntranceIv.performClick();
            }

        } else {
            mHotelExtraEntranceIv.setVisibility(View.GONE);
        }
    }

    private void displayHistoryEntrance() {
        mHotelHistoryView
                .setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Shows the exclusive-discount bar with the countdown text.
     */
    private void isShowTimeTips() {
        hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
        hotel_details_discount_name_text.setText(m_hotelDetailsInfo
                .getExclusiveCountdownTips());
    }

    /**
     * 酒店简介
     */
    private void isHasRecommendReason() {
        // Sets the tab flags from the reply: a recommend reason needs non-empty content, and
        // guide-book comments need a positive total. With no reply the flags keep their previous
        // values.
        if (m_hotelDetailsInfo != null) {
            recommendReason = m_hotelDetailsInfo.getRecommendReason();
            commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
            if (recommendReason != null && StringUtils.isNotEmpty(recommendReason.getContent())) {
                isHasRecommendReason = true;
            } else {
                isHasRecommendReason = false;
            }
            if (commentsOfGuideBook != null && commentsOfGuideBook.getTotal() > 0) {
                isHasGuideBookReason = true;
            } else {
                isHasGuideBookReason = false;
            }
        }
    }

    /**
     * The kits tab appears when the reply has at least one kit title.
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
     * Shows the policy block when any policy has non-blank text, with the "more" row when there
     * are more than three.
     */
    private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {

        policyList = hotelDetailsInfo.getHotelPolicies();
        // getCountAfterFilter removes blank entries as it counts, so a second call returns the
        // same count.
        if (policyList == null || getCountAfterFilter() <= 0) {
            hotelinfo_policy_name.setVisibility(View.GONE);
        } else {
            if (getCountAfterFilter() > 3) {
                hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
            }
            hotelinfo_policy_name.setVisibility(View.VISIBLE);
            policyAdapter = new HotelPolicyAdapter(this, policyList);
            if (hotelinfo_policy_content != null) {
                hotelinfo_policy_content.setAdapter(policyAdapter);
            } else {
                hotelinfo_policy_name.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Iterating backwards lets remove(i) run without skipping elements: [" a ", "", "b"] becomes
     * ["a", "b"] and returns 2.
     */
    private int getCountAfterFilter() {
        // 去除空和两边空格
        if (policyList.size() > 0) {
            for (int i = policyList.size() - 1; i >= 0; i--) {
                String content = policyList.get(i).getValue();
                if (!HotelUtils.isEmptyString(content)) {
                    policyList.get(i).setValue(content.trim());
                }
                if (HotelUtils.isEmptyString(policyList.get(i).getValue()))
                    policyList.remove(i);
            }
        }
        return policyList.size();
    }

    /**
     * Decides full or not full from RoomTypes. Non-empty types are parsed into RoomGroup objects
     * on a pool; empty or missing types mark the hotel full and fill the list at once.
     */
    private void setRoomGroups(JSONObject data, HotelDetailsResponse hotelDetailsInfo) {
        {
            // A null reply counts as full.
            if (data == null) {
                isfullRoom = true;
                return;
            }
            JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
            // The loading spinner stays until message 88 hides it.
            if (jRoomGroups != null && jRoomGroups.size() != 0) {
                hotel_detail_room_loading.setVisibility(View.VISIBLE);
                isfullRoom = false;
                sendMVTRoomsInfoEvent(hotelDetailsInfo);
                // A fresh pool is built for each response that has room types, after the one held
                // in this field is shut down. finish() shuts down the one held then.
                if (executorService != null) {
                    executorService.shutdown();
                }
                // Pool size comes from getProcessors, between 4 and 10 threads.
                executorService = Executors.newFixedThreadPool(getProcessors());
                // Results go into a fixed array by index so that the list keeps the server's room
                // order whichever thread finishes first; the latch counts one per room type.
                RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
                CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
                // 每个房型在线程池中单独解析
                for (int i = 0; i < jRoomGroups.size(); i++) {
                    // Each task shares the same array and latch; the last to count down builds the
                    // list and posts message 88.
                    TaskRoomInfo roomInfo = new TaskRoomInfo();
                    roomInfo.index = i;
                    roomInfo.roomJson = jRoomGroups.getJSONObject(i);
                    roomInfo.cdl = cdl;
                    roomInfo.roomGroups = roomGroups;
                    executorService.execute(roomInfo);
                }
            } else {
                isfullRoom = true;
                hotel_detail_room_loading.setVisibility(View.GONE);
                // 满房，如果是免登时，就切换tab
                if (m_requestParams != null && m_requestParams.IsUnsigned && !isFirst) {
                    // On the first refresh of an unsigned full hotel, the first tab is
                    // highlighted, its page selected, and booking controls are replaced by the
                    // unsigned result and nearby button.
                    if (isHasJinNang) {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_jinnang_text,
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_jinnang_label,
                                hotel_details_recommend_label,
                                hotel_details_hotelinfos_label};
                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1].setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_details_tvs[2].setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[2].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    } else if (isHasRecommendReason || isHasGuideBookReason) {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_psgreason_text,
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_psgreason_label,
                                hotel_details_recommend_label,
                                hotel_details_hotelinfos_label};
                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0]
                                .setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_details_tvs[2]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[2].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    } else {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_recommend_label, hotel_details_hotelinfos_label};

                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0]
                                .setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    }
                    datein_out_trigger.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_bottom.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_head.setVisibility(View.GONE);
                    filterNoResult.setVisibility(View.GONE);
                    unsignedResult.setVisibility(View.VISIBLE);
                    bottomFilter.setVisibility(View.GONE);
                    bottomFilterRedFlag.setVisibility(View.GONE);
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                    new_hotel_detail_nealy_hotel.setVisibility(View.VISIBLE);
                }
                // The full case fills the list right away from the first parse of the reply.
                fillRoomList();
            }
        }
    }

    /**
     * Clamps the CPU count to a pool size: 2 cores give 4, 8 give 8, and 12 give 8; counts from 4
     * to 10 are used unchanged.
     */
    private int getProcessors() {
        int processors = java.lang.Runtime.getRuntime().availableProcessors();
        if (processors < 4) {
            processors = 4;
        } else if (processors > 10) {
            processors = 8;
        }
        return processors;
    }

    /**
     * Shutting the pool lets submitted parses finish but accepts no new ones, so the threads end
     * with the page.
     */
    @Override
    public void finish() {
        if (executorService != null) {
            executorService.shutdown();
        }
        super.finish();
    }


    /**
     * Replaces r's room groups with a one-element list holding roomgroup. The old list is cleared
     * first, so anything else holding that list sees it empty.
     */
    private void setRoomGroupForTrans(RoomGroup roomgroup,
                                      HotelDetailsResponse r) {
        List<RoomGroup> t = r.getRoomGroups();
        if (t != null)
            t.clear();

        List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
        roomgrouplist.add(roomgroup);
        r.setGroupRooms(roomgrouplist);
    }

    /**
     * Builds the tab strip and the info pager. The arrays must follow CustomViewPagerAdapter's
     * page order: an optional first page (kits, otherwise recommendation), then comments, then
     * introduction.
     */
    private void showRecommendAndIntroduction() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Kits take precedence over the recommendation page; the two never appear together.
        if (isHasJinNang) {
            hotel_details_tvs = new TextView[]{hotel_details_jinnang_text,
                    hotel_details_recommend_text, hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_jinnang_label,
                    hotel_details_recommend_label, hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_details_jinnang_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.GONE);
        } else if (isHasRecommendReason || isHasGuideBookReason) {
            hotel_details_tvs = new TextView[]{hotel_details_psgreason_text,
                    hotel_details_recommend_text, hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_psgreason_label,
                    hotel_details_recommend_label, hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_details_psgreason_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            findViewById(R.id.hotel_details_psgreason_layout).setEnabled(true);

            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.GONE);
        } else {
            hotel_details_tvs = new TextView[]{hotel_details_recommend_text,
                    hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_recommend_label,
                    hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.GONE);
            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.hotel_details_recommend_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        findViewById(R.id.hotel_details_hotelinfos_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // All tabs are reset to grey, then tab 0 is highlighted, matching the pager's first page.
        int total = hotel_details_tvs.length;
        for (int i = 0; i < total; i++) {
            hotel_details_tvs[i].setTextColor(Color.parseColor("#333333"));
            hotel_details_labels[i].setVisibility(View.GONE);
        }

        hotel_details_layout_index = 0;

        hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#4499ff"));
        hotel_details_labels[hotel_details_layout_index].setVisibility(View.VISIBLE);

        // Building the adapter also builds the page views, which may send the good-comment
        // request.
        CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(inflater, isHasRecommendReason, isHasGuideBookReason, isHasJinNang);
        hotel_detail_customViewPager_new.setAdapter(customViewPagerAdapter);
        // 对pagerview设置滑动监听
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page moves the highlight from the old index to the new one; position
                // must be within the tab arrays.
                hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
                hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);

                hotel_details_tvs[position].setTextColor(Color.parseColor("#4499ff"));
                hotel_details_labels[position].setVisibility(View.VISIBLE);

                hotel_details_layout_index = position;

                // Analytics names depend on whether a recommendation page exists: with none, page
                // 0 is comments and page 1 is details.
                if (position == 0) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 1) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 2) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 3) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid", m_hotelDetailsInfo.getHotelId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        hotel_detail_customViewPager_new.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener,
                "com.velralio.android.hotel", hotel_detail_customViewPager_new));

        // Unsigned hotels open on page 2 when a recommend reason or guide-book entry exists,
        // otherwise on page 1.
        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            if (isHasRecommendReason || isHasGuideBookReason) {
                hotel_detail_customViewPager_new.setCurrentItem(2);
            } else {
                hotel_detail_customViewPager_new.setCurrentItem(1);
            }
        }
    }

    /**
     * Builds the recommendation page and its theme callback. The theme bar in the footer is hidden
     * until a theme with a name is tapped.
     */
    private View getPsgView(LayoutInflater inflater) {
        // Tapping a theme fills the footer theme bar and sets it to open the theme's list.
        AbsRecommendReason.OnRecommendListener onListener = new AbsRecommendReason.OnRecommendListener() {

            @Override
            public void onRecommend(View clickView, final int themeId,
                                    final String themeName) {
                if (isWindowLocked())
                    return;
                if (HotelUtils.isNotEmpty(themeName)) {

                    hotel_details_themename.setText(themeName);
                    hotel_details_themename_layout.setVisibility(View.VISIBLE);
                    hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());

                            InfoEvent info = new InfoEvent();
                            info.put("hid", m_requestParams.HotelId);
                            MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist", info);
                            navigateToTalentRecommendList(themeId, themeName);
                        }
                    }, "com.velralio.android.hotel"));
                }
            }

        };
        hotel_details_themename_layout.setVisibility(View.GONE);
        // 获取心得view
        psgView = HotelUtils.getRecommendReasonView(m_hotelDetailsInfo, this, onListener);
        // HotelUtils may return null when there is nothing to show; the caller adds the result to
        // the pager as is.
        if (psgView != null) {
            // 点击心得详情
            psgView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoSheShiDetails();
                }
            }, "com.velralio.android.hotel"));
        }
        return psgView;
    }

    /**
     * Opens the theme's hotel list with this page's search state and the theme id as the only
     * talent filter.
     */
    private void navigateToTalentRecommendList(final int themeId, String themeName) {
        List<Integer> talentRecomendIds = new ArrayList<Integer>();
        talentRecomendIds.add(themeId);

        if (m_hotelDetailsInfo != null) {
            if (mSearchParam == null) {
                mSearchParam = new HotelSearchParam();
            }
            // A search parameter with no city takes the hotel's city so the list searches the
            // right place.
            if (TextUtils.isEmpty(mSearchParam.CityID)) {
                mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
            }
        }

        Intent intent = new Intent(this, HotelListTalentRecommendActivity.class);
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam); // 搜索参数
        intent.putExtra("themeName", themeName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putIntegerArrayListExtra("talentRecomendIds", (ArrayList<Integer>) talentRecomendIds);
        startActivity(intent);
    }

    /**
     * Builds the comments page. Counts choose between an empty state, a no-good-comments line and
     * the good-comment layout filled later by the tag 9 reply.
     */
    private View getRecommendView(LayoutInflater inflater) {
        recommendView = inflater.inflate(
                R.layout.hotel_details_header_new_recommend, null);

        m_hotelDetailsInfo.getCommentPoint();
        int totalCommentCount = m_hotelDetailsInfo.getTotalCommentCount();
        int goodCommenCount = m_hotelDetailsInfo.getGoodCommentCount();
        int badCommenCount = m_hotelDetailsInfo.getBadCommentCount();

        View hotel_detail_circle_layout = recommendView.findViewById(R.id.hotel_detail_circle_layout);
        View hotel_details_recomand = recommendView.findViewById(R.id.hotel_details_recomand);
        View hotel_detail_nocommend_to_commend_layout = recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
        TextView tv_recommend_rate = (TextView) recommendView.findViewById(R.id.tv_recommend_rate);
        TextView hotel_detail_commend_count = (TextView) recommendView.findViewById(R.id.hotel_detail_commendLabel);

        TextView hotel_detail_is_usercommend = (TextView) recommendView.findViewById(R.id.hotel_detail_goodcommend_usercommend);
        hotel_detail_circle_layout.setVisibility(View.GONE);

        String noCommend = "这家酒店还没人点评，预订后抢沙发";
        String nogoodCommend = "还没人推荐这家酒店，老板已哭晕，求好评";
        String commend = "";
        int commendFlag = 0; // 0 没有点评 1 差评 2 好评

        // Example: 0 good and 3 bad comments give flag 1 and the no-good text; 2 good comments
        // give flag 2 with empty text until the tag 9 reply supplies a comment.
        if (goodCommenCount < 1 && badCommenCount < 1) {
            commend = noCommend;
        } else {
            if (goodCommenCount >= 1) {
                commendFlag = 2;
            } else if (badCommenCount >= 1) {
                commendFlag = 1;
                commend = nogoodCommend;
            }
        }

        String score = "";
        // A zero or missing score leaves score empty, which hides the score circle below.
        BigDecimal bscore = m_hotelDetailsInfo.getCommentScore();
        if (bscore != null && !bscore.equals(BigDecimal.ZERO)) {
            score = m_hotelDetailsInfo.getCommentScoreString().toString();
        }

        if (commendFlag == 0) {
            hotel_details_recomand.setVisibility(View.GONE);
            hotel_detail_nocommend_to_commend_layout.setVisibility(View.VISIBLE);
        } else {
            hotel_details_recomand.setVisibility(View.VISIBLE);
            hotel_detail_nocommend_to_commend_layout.setVisibility(View.GONE);
        }

        if (commendFlag != 0 && HotelUtils.isNotEmpty(score)) {
            hotel_detail_circle_layout.setVisibility(View.VISIBLE);

            tv_recommend_rate.setText(score);
            hotel_detail_commend_count.setText(totalCommentCount + "条评价");
        } else {
            hotel_detail_circle_layout.setVisibility(View.GONE);
        }

        if (commendFlag == 2) {// 好评
            hotel_detail_is_usercommend.setTextColor(Color.parseColor("#888888"));
        } else {
            hotel_detail_is_usercommend.setTextColor(Color.parseColor("#b2b2b2"));
        }

        hotel_detail_is_usercommend.setText(commend);

        // Good comments are fetched only when there is at least one; the reply fills the page.
        if (goodCommenCount >= 1) {
            getGoodComments();
        }

        if (commendFlag != 0) {
            recommendView.findViewById(R.id.hotel_details_recomand).setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // Experiment value "0" opens the new comments page; any other value opens the
                    // older one.
                    String value = MVTTools.getMvtExpVarValue("200", "189", "0");
                    if (value.equals("0")) { // 麦田实验
                        intent.setClass(HotelDetailsActivityOld.this, HotelRecomandNewActivity.class);
                    } else {
                        intent.setClass(HotelDetailsActivityOld.this, HotelRecomandActivity.class);
                    }
                    intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
                    // Hotels with fewer than 10 comments show a write-comment button on the
                    // comments page.
                    if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
                        intent.putExtra("isShowToCommentBtn", true);
                        intent.putExtra("isFromHotelDetails", true);
                    }
                    intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                    intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
                    // 订单信息
                    intent.putExtra("m_submitParams", m_submitParams);
                    // 原始筛选条件的selectedFilterlist
                    intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                    startActivity(intent);
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment");

                    InfoEvent info = new InfoEvent();
                    info.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "comment", info);
                }
            }, "com.velralio.android.hotel"));
        }
        return recommendView;
    }

    /**
     * Builds the kits page from the first one or two kit titles. It is built only when
     * isHasJinNang is true, so the list has at least one entry.
     */
    private View getJinNangView(LayoutInflater inflater) {
        jinNangView = inflater.inflate(R.layout.hotel_details_header_new_jinnang, null);
        hotel_detail_jinnang_txt_1 = (TextView) jinNangView.findViewById(R.id.hotel_details_jinnang_title_1_txt);
        hotel_detail_jinnang_txt_2 = (TextView) jinNangView.findViewById(R.id.hotel_details_jinnang_title_2_txt);
        List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
        // One title hides the second line; two or more show the first two, and the rest are not
        // shown.
        if (list.size() == 1) {
            hotel_detail_jinnang_txt_1.setText(list.get(0));
            hotel_detail_jinnang_txt_2.setVisibility(View.GONE);
        } else {
            hotel_detail_jinnang_txt_1.setText(list.get(0));
            hotel_detail_jinnang_txt_2.setVisibility(View.VISIBLE);
            hotel_detail_jinnang_txt_2.setText(list.get(1));
        }
        jinNangView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
                gotoJinNangDetails();
            }
        }, "com.velralio.android.hotel"));
        return jinNangView;
    }

	/**
	 * Builds the introduction page: opening and renovation dates plus a facility grid, or a
	 * no-content view when neither exists.
	 */
	private View getIntroductionView(LayoutInflater inflater) {
		introductionView = inflater.inflate(R.layout.hotel_details_header_new_introduction, null);
		View details_has_content_view = introductionView.findViewById(R.id.details_has_content_view);
		View details_nohas_content_view = introductionView.findViewById(R.id.details_nohas_content_view);

		View details_date_layout = introductionView.findViewById(R.id.details_date_layout);
		TextView details_open_date = (TextView) introductionView.findViewById(R.id.details_open_date);
		TextView details_dec_date = (TextView) introductionView.findViewById(R.id.details_dec_date);
		View details_date_w = introductionView.findViewById(R.id.details_date_w);
		GridView details_facs = (GridView) introductionView.findViewById(R.id.details_facs);
		details_has_content_view.setVisibility(View.GONE);
		details_nohas_content_view.setVisibility(View.GONE);

		// Facility type id to icon; types missing here give a null icon in the grid row.
		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
			{
				put(5, R.drawable.hotel_detail_facility_park_old);
				put(21, R.drawable.hotel_detail_facility_bag_old);
				put(13, R.drawable.hotel_detail_facility_yulehuiyi_old);
				put(9, R.drawable.hotel_detail_facility_youyong_old);
				put(10, R.drawable.hotel_detail_facility_youyong_old);
				put(11, R.drawable.hotel_detail_facility_jianshen_old);
				put(7, R.drawable.hotel_detail_facility_jiesongji_old);
				put(23, R.drawable.hotel_detail_facility_spa_old);
				put(24, R.drawable.hotel_detail_facility_wenquan_old);
			}
		};

		/**
		 * 时间或者设施数量如果小于0，表示没有设施时间内容
		 */
		int numFlag = -1;

		// numFlag starts at -1 and each present item (opening date, renovation date, facilities)
		// adds one. Only opening date present gives 0, so the content view is shown.
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate <= 0) {
			details_open_date.setVisibility(View.GONE);
		} else {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr)) {
				numFlag++;
				details_open_date.setText(openDateStr + "开业");
			} else {
				details_date_w.setVisibility(View.GONE);
				details_open_date.setVisibility(View.GONE);
			}
		}

		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate <= 0) {
			details_dec_date.setVisibility(View.GONE);
		} else {
			String decorateDateStr = openDecorateDate.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)) {
				numFlag++;
				details_dec_date.setText(decorateDateStr + "装修");
			} else {
				details_date_w.setVisibility(View.GONE);
				details_dec_date.setVisibility(View.GONE);
			}
		}

		// The date row is hidden when neither date could be shown.
		if (numFlag < 0) {
			details_date_layout.setVisibility(View.GONE);
		} else {
			details_date_layout.setVisibility(View.VISIBLE);
		}

		/** 酒店设施 */
		int hotelFacilitiesCount = 0;
		// Facilities count as one item however many there are.
		List<HotelFacility> hotelFacilities = m_hotelDetailsInfo.getHotelNewFacilities();
		if (hotelFacilities != null && hotelFacilities.size() > 0) {
			hotelFacilitiesCount = hotelFacilities.size();
			numFlag++;
		}

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotelFacilitiesCount; i++) {
			HotelFacility hf = hotelFacilities.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// The grid data is a list of maps with "icon" and "text", matching the SimpleAdapter
			// bindings below.
			map.put("icon", facilityHashMap.get(hf.getType()));
			map.put("text", hf.getName());
			listMap.add(map);
		}

		if (numFlag < 0) {
			details_nohas_content_view.setVisibility(View.VISIBLE);
		} else {
			details_has_content_view.setVisibility(View.VISIBLE);

			if (hotelFacilitiesCount < 1) {
				details_facs.setVisibility(View.GONE);// 无数据时隐藏
			} else {
				details_facs.setVisibility(View.VISIBLE);
				int screenWidth = HotelUtils.getScreenWidth();
				// 设置显示列数，最多4列
				if (screenWidth <= 640) {
					// Screens up to 640 px wide use up to 3 columns and wider ones up to 4, never
					// more columns than items.
					details_facs.setNumColumns(Math.min(3, listMap.size()));
				} else {
					details_facs.setNumColumns(Math.min(4, listMap.size()));
				}

				// 动态计算gridView宽度
				int marginW = HotelUtils.dip2px(this, 24);// 左右margin24
				// Item width divides what is left after the 24dp margin and the gaps: at 1080 px
				// with a density of 3, (1080 - 72 - 3*57) / 4 = 209.
				int spaceW = HotelUtils.dip2px(this, 19);// 间距19dp
				int gridItemW;
				if (screenWidth <= 640) {
					gridItemW = (screenWidth - marginW - spaceW * 2) / 3;
				} else {
					gridItemW = (screenWidth - marginW - spaceW * 3) / 4;
				}
				BaseAdapter adapter = new SimpleAdapter(this, listMap, R.layout.hotel_faclities_grid_item_old,
						new String[] { "icon", "text" }, new int[] {
								R.id.fac_grid_icon, R.id.fac_grid_text }) {
					@Override
					public int getCount() {
						// Narrow screens show at most three facilities; wider screens show the
						// full list.
						return screenWidth <= 640 ? Math.min(3, super.getCount()) : super.getCount();
					}
				};
				details_facs.setAdapter(adapter);

				int count = adapter.getCount();
				// The grid is given an exact width: 4 items at 209 px with 57 px gaps make 4*209 +
				// 3*57 = 1007 px.
				int gridW = count * gridItemW + (count - 1) * spaceW;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridW,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The top gap is dropped when the date row is hidden.
				if (details_date_layout.getVisibility() == View.GONE) {
					params.topMargin = 0;
				} else {
					params.topMargin = HotelUtils.dip2px(this, 10);
				}
				details_facs.setLayoutParams(params);
			}
		}

		// Tapping the page opens the facilities view (type 1) with the dates and booking state.
		introductionView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			public void onClick(View v) {
				if (isWindowLocked() || m_hotelDetailsInfo == null) {
					return;
				}
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
				gotoSheShiDetails();
			}
		}, "com.velralio.android.hotel"));
		return introductionView;
	}

	/**
	 * 获取好评信息
	 */
	@SuppressWarnings("unchecked")
	private void getGoodComments() {
		// Asks for one top good comment (tag 9, first page) with detail-page tags. The reply fills
		// the comments page, and the spinner is shown by onTaskReady.
		try {
			if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
				JSONObject m_commentsGoodParam = getCommentsBaseParam();
				m_commentsGoodParam.put("commentType", 1);// 好评
				m_commentsGoodParam.put("isOnlyOneComment", true);
				m_commentsGoodParam.put("pageIndex", 1);
				m_commentsGoodParam.put("isNeedDetailPageTag", true);
				// Experiment value "0" ranks with type 1 and no highlights; any other value uses
				// type 0 with highlights.
				if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
					m_commentsGoodParam.put("rankType", 1);
					m_commentsGoodParam.put("isNeedMarrow", false);
				} else {
					m_commentsGoodParam.put("rankType", 0);
					m_commentsGoodParam.put("isNeedMarrow", true);
				}
				RequestOption req = new RequestOption();
				req.setJsonParam(m_commentsGoodParam);
				req.setTag(9);
				requestHttp(req, HotelAPI.getHotelCommentsV2, StringResponse.class, false);
			}

		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}

	}

	/**
	 * 点评内容的公用部分
	 * 
	 * @return
	 */
	private JSONObject getCommentsBaseParam() {
		// Common comment-request fields: hotel, page size 20, and room type "0000" for the whole
		// hotel.
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", m_requestParams.HotelId);
		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", "0000"); // 酒店接口，房型填0000
		m_RequestParam.put("isGetRequest", true);// 此标志为 处理订单过滤的评论列表 接口用

		return m_RequestParam;
	}

	/**
	 * 展示地址距离的公用方法
	 */
	private void showHotelAddressAndDistance() {
		// Address text uses the hotel_address format string; the distance line takes the first
		// non-empty source.
		String address = m_hotelDetailsInfo.getAddress();

		hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

		// Source order: traffic text from the Intent, traffic text from the reply, nearest known
		// place, the Intent's distance text, the Intent's area/business name. With none, the line
		// is hidden.
		if (StringUtils.isNotEmpty(trafficInfo)) {
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo())) {
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition())) { // 添加最近已知地点信息
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea)) {
			hotel_details_hotel_distance.setText(distanceArea);
		} else if (StringUtils.isNotEmpty(areaBusiness)) {
			hotel_details_hotel_distance.setText(areaBusiness);
		} else {
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

	}

	/**
	 * 展示酒店名称星级和图片数量
	 */
	private void showHotelNameStartPicNum() {
		// Fills the name/star bar: badge icon, star display, photo count and VR marker.
		TextView hotelnametv = ((TextView) mHeaderCustomBottomView.findViewById(R.id.hotel_detail_name));
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		ImageView hotel_tag_out_icon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon);
		View viewSeperate = mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon_seperate);
		// The separator shows only when no badge icon is shown.
		viewSeperate.setVisibility(View.GONE);
		// badge为5、6、7时显示对应标签
		if (m_hotelDetailsInfo.getHotelBadge() == 5) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		} else {
			viewSeperate.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setVisibility(View.GONE);
		}
		RatingBar hotel_details_hotel_new_ratingstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar);
		RatingBar hotel_details_hotel_new_ratingstar_elongstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar_elongstar);
		TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_starlabel);
		TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_new_photos_count);
		TextView hotel_detail_vr_icon = (TextView) mHeaderCustomBottomView.findViewById(R.id.hotel_detail_vr_icon);

		// Star codes: 0-2 show the economy label from hotelStar; 3-5 show that many stars with the
		// server's label; 6-50 are tenths on a 5 scale, so 45 gives 4.5 on the second rating bar.
		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		m_submitParams.star = starLevel;
		if (starLevel >= 0 && starLevel < 6) {
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3) { // newStarCode是0-5的数字（0-2表示经济型，不显示星级评分，显示 经济型三字）
				hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else {
				hotel_details_hotel_new_ratingstar.setRating((float) starLevel);
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}
		} else if (starLevel >= 6 && starLevel <= 50) { // newStarCode是6-50的数字，除以10是5.0分的评分数值，显示 NewStarCodeDes
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			float starElongLevel = starLevel / 10f;
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
			hotel_details_hotel_new_ratingstar_elongstar.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_ratingstar_elongstar.setRating(starElongLevel);
		} else {
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
		}
		// Photo count is shown as a plain number.
		hotel_details_new_photos_count.setText("" + m_hotelDetailsInfo.getImagesCount());

		// 若有VR视频，隐藏VR标识
		if (Build.VERSION.SDK_INT >= 19) {
			if (null != m_hotelDetailsInfo && m_hotelDetailsInfo.isHasVRVideo()) {
				hotel_detail_vr_icon.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 将酒店详情放入 房型列表
	 */
	private void fillRoomList() {
		// Binds the room groups to the list, or the unsigned placeholder row, and wires row
		// clicks. It runs either straight from setRoomGroups or from message 88.
		hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();
		filterNoResult.setVisibility(View.GONE);
		// An empty list shows the filter no-result view only for signed hotels with filters
		// chosen, so removing a filter tag can bring rooms back.
		if (hotelDetailsInfoRoomGroups.size() == 0) {
			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				filterNoResult.setVisibility(View.GONE);
			} else if (selectedRoomtypeFilterlist.size() > 0) {
				filterNoResult.setVisibility(View.VISIBLE);
				showSelectedFilterTag();
			} else {
				filterNoResult.setVisibility(View.GONE);
			}
			findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
		}

		/** 先把 房型列表中的有否原价房标识都置为 无 */
		m_hotelDetailsInfo.hasCoupon = false;

		if (m_roomsList != null) {

			/** 未签约酒店 */
			if (m_requestParams != null && m_requestParams.IsUnsigned) {

				// Unsigned hotels get a single placeholder row and a front-desk phone button when
				// the reply has a phone number.
				findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);
				final Button hotel_unsigned_phone = (Button) m_footerView.findViewById(R.id.hotel_unsigned_phone);
				if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
					hotel_unsigned_phone.setVisibility(View.GONE);
				} else {
					hotel_unsigned_phone.setVisibility(View.VISIBLE);
					hotel_unsigned_phone.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this,
							"com.velralio.android.hotel"));
				}
				m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
			}

			/** 正常逻辑房型列表展示 */
			else {

				List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
				// A new adapter is built on each fill so that it holds the current reply and order
				// parameters.
				m_roomsAdapter = new HotelDetailOldAdapter(HotelDetailsActivityOld.this, m_hotelDetailsInfo,
						m_submitParams, optionsDetailsAdapter);
				m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
				m_roomsList.setAdapter(m_roomsAdapter);

				// Infos are built before the hour/special split and the recommended rates, which
				// both use roomGroupInfos.
				setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());

				// Splits the special trailing groups into their own list and picks the hour room
				// for hour searches.
				setHourOrNRoom(roomGroups);
				if ( isSearchHourRoom )
					setSearchHourRoom();

				setRecommendRp();
				m_roomsAdapter.notifyDataSetChanged();

			}

			// Row clicks book the room at the row position minus the header count: with one
			// header, row 3 books group 2.
			m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The wrapping list adapter gives id -1 to header and footer rows, so those
					// clicks are ignored.
					if (isWindowLocked() || id == -1)
						return;
					int headerViewCount = ((PullToZoomListView) findViewById(R.id.hotel_detail_rooms))
							.getHeaderViewsCount();
					// 减去列表头部的数量
					int i = headerViewCount > 0 ? position - headerViewCount : position;
					gotoBookActivity(i);

					Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);

				}
			}, "com.velralio.android.hotel"));

			// The five-to-one mark and its divider show only for hotels flagged as five-to-one.
			if (m_hotelDetailsInfo.isIsFiveToOneHotel()) {
				m_headerView.findViewById(R.id.hotel_details_fivetoone_upline).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_fivetoone).setVisibility(View.VISIBLE);
			} else {
				m_headerView.findViewById(R.id.hotel_details_fivetoone_upline).setVisibility(View.GONE);
				m_headerView.findViewById(R.id.hotel_details_fivetoone).setVisibility(View.GONE);
			}

			// Re-enables the list that productRequest disabled while the request was pending.
			if (m_roomsList != null) {
				m_roomsList.setEnabled(true);
			}

		}

	}

	/**
	 * Collects room infos for later pages: every listed group's info, then empty-room infos whose
	 * mroomId differs from every special group's.
	 */
	private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyGroupInfos) {
		if (roomGroupInfos != null) {
			roomGroupInfos.clear();

			List<RoomGroupInfo> specialRoomInfo = new ArrayList<RoomGroupInfo>();
			// Special groups are the last specialCount groups: with 5 groups and a count of 2,
			// indexes 3 and 4.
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

			// 去重处理
			if (emptyGroupInfos != null && emptyGroupInfos.size() > 0) {
				// An empty-room info matching a special room by mroomId is skipped, so it is not
				// listed twice.
				for (int i = 0; i < emptyGroupInfos.size(); i++) {
					RoomGroupInfo info = emptyGroupInfos.get(i);

					if (info != null) {
						boolean isNeed = true;
						for (int j = 0; j < specialRoomInfo.size(); j++) {
							if (info.getMroomId().equals(specialRoomInfo.get(j).getMroomId())) {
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
	}

	/**
	 * Fills the special room list from the trailing groups. Multi-night hour rooms are left out,
	 * and for hour searches an available hour room is set aside as searchHourRoom instead.
	 */
	private void setHourOrNRoom(List<RoomGroup> roomGroupInfo) {
		searchHourRoom = null;
		// isSpecailRoomGroup recounts the special groups and writes the count back, so the start
		// position used below reflects that recount.
		if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
			if (hotelSpecialRoomGroups != null) {
				hotelSpecialRoomGroups.clear();
				// The adapter wraps the same list object that is filled below, and
				// notifyDataSetChanged then shows the new rows.
				mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(
						hotelSpecialRoomGroups, HotelDetailsActivityOld.this);
				mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);
				for (int i = getSpecailRoomGroupStartPosition(); i < roomGroupInfo
						.size(); i++) {
					RoomGroup roomGroup = roomGroupInfo.get(i);
					if (isMultiDaysHourRoom(roomGroup)) {
						continue;
					} else if (isHourRoom(roomGroup) && isSearchHourRoom
							&& roomGroup.getAvailable()) {
						// If several available hour rooms exist, the last one found is kept.
						searchHourRoom = roomGroup;
					} else {
						hotelSpecialRoomGroups.add(roomGroup);
					}
				}
				if (hotelSpecialRoomGroups.size() > 0) {
					mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
					findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.VISIBLE);
				} else {
					mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
					findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.GONE);
				}
				Log.v("HotelDetailsActivityOld",
						"notifyDataSetChanged ++++++++++++++++++");
				mSpeicalRoomGroupAdapter.notifyDataSetChanged();
				Log.v("HotelDetailsActivityOld",
						"notifyDataSetChanged ------------------");
			}
		} else {
			findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
					View.GONE);
			mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
		}
	}

	/**
	 * An hour room (room type 1) in a stay of more than one night.
	 */
	private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
		return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate) > 1 && roomGroup.getRoomInfo().getRoomType() == 1;

	}

	private boolean isHourRoom(RoomGroup roomGroup) {
		return roomGroup.getRoomInfo().getRoomType() == 1;
	}

	/**
	 * Rebuilds the recommended-rate list. The new-customer header from the previous fill is
	 * removed first, so refreshes do not stack headers.
	 */
	private void setRecommendRp() {
		hotel_recommend_rp_list.removeHeaderView(newCustomerHeaderView);
		List<Room> rooms = m_hotelDetailsInfo.getRecProducts();
		if (rooms != null && rooms.size() > 0) {
			// The hour-room bottom divider is shown when there are recommended rates;
			// showNewcustomerUI may hide it again.
			hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
			showNewcustomerUI(rooms);
			HotelMVTTools.recordShowEvent("bestrppage");
			hotel_recommend_rp_list.setAdapter(new HotelRecommendRpOldAdapter(
					HotelDetailsActivityOld.this, rooms, roomGroupInfos,
					m_hotelDetailsInfoWithoutRoomGroup, m_submitParams));
			hotel_recommend_rp_list.setVisibility(View.VISIBLE);
			// The grey spacer shows only when the recommended-rate list is hidden.
			findViewById(R.id.hotel_detail_gray_sp_view).setVisibility(View.GONE);
		} else {
			hotel_recommend_rp_list.setVisibility(View.GONE);
			findViewById(R.id.hotel_detail_gray_sp_view).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A first room with recommend type 2 marks a new-customer offer. The list must not be empty.
	 */
	private boolean isNewcustomer(List<Room> rooms){
		Room room = rooms.get(0);
		if (room != null && room.getProductRecommendType() ==2) {
			return true;
		}
		return false;
	}

	/**
	 * Adds the new-customer header above the recommended rates when the first room is a
	 * new-customer offer.
	 */
	private void showNewcustomerUI(List<Room> rooms) {
		if (HotelUtils.isEmptyString(rooms) || rooms.size() <=0) {
			return;
		}
		Room room = rooms.get(0);
		if (isNewcustomer(rooms)) {
			newCustomerHeaderView = getLayoutInflater().inflate(
					R.layout.hotel_newcustomer_exclusive, null);
			TextView returnCashTv = (TextView) newCustomerHeaderView
					.findViewById(R.id.hotel_newcustomer_exclusive_text);
			List<String> banndertexts = room.getBannerTexts();
			// The first two banner texts fill the format string. The second gets a currency sign
			// when it lacks one, so "30" becomes "¥30"; with fewer than two texts the header keeps
			// its layout text.
			if (!HotelUtils.isEmptyString(banndertexts) &&banndertexts.size() > 1) {
				String text1 = banndertexts.get(0);
				String text2 = banndertexts.get(1);
				if (!text2.contains("¥")) {
					text2 = '¥' + text2;
				}
				String str = getResources().getString(
						R.string.hotel_newcustomer_exclusive);
				returnCashTv.setText(Html.fromHtml(String.format(str, text1,
						text2)));
			}
			hotel_recommend_rp_list.addHeaderView(newCustomerHeaderView);
			// For ordinary searches the divider is hidden under the new-customer header.
			if (!isSearchHourRoom) {
				hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shows the hour-room row with its rounded price, for example 89.6 shown as 90, or hides it
	 * when none was found.
	 */
	private void setSearchHourRoom() {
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
	 * True when the trailing special range holds a group with room type above 0. It also writes
	 * the recounted number back into the reply.
	 */
	private boolean isSpecailRoomGroup() {
		boolean result = false;
		if (m_hotelDetailsInfo.getRoomGroups().size() == 0) {
			result = false;
			return result;
		}

		// A special count larger than the list would make the start position negative, so it
		// counts as no special rooms.
		if (m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount() < 0) {
			result = false;
			return result;
		}

		int specialRoomGroupCount = 0;
		// Example: 6 groups, count 3, types [..., 1, 0, 2] in the last three: 2 are counted and
		// stored, so the start position becomes 4.
		for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo
				.getRoomGroups().size(); i++) {
			int roomType = m_hotelDetailsInfo.getRoomGroups().get(i)
					.getRoomInfo().getRoomType();
			if (roomType > 0) {
				specialRoomGroupCount++;
			}
		}
		m_hotelDetailsInfo.setSpecialRoomGroupCount(specialRoomGroupCount);

		result = specialRoomGroupCount > 0;

		return result;
	}

	/**
	 * Index of the first special group: the size minus the special count, e.g. 6 - 2 = 4.
	 */
	private int getSpecailRoomGroupStartPosition() {
		return m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount();
	}

	/**
	 * One-row adapter whose null from/to arrays bind nothing; getView just inflates or reuses the
	 * empty-room layout.
	 */
	private SimpleAdapter getUnsignedHotelRoomListAdapter() {

		ArrayList<HashMap<String, Object>> item_data = new ArrayList<HashMap<String, Object>>();
		item_data.add(new HashMap<String, Object>());

		return new SimpleAdapter(this, item_data,
				R.layout.hotel_detail_empty_roomitem, null, null) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					return LayoutInflater.from(HotelDetailsActivityOld.this)
							.inflate(R.layout.hotel_detail_empty_roomitem,
									parent, false);
				} else {
					return convertView;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while the window is locked.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
			case R.id.common_head_back:
				back();
				break;
			// Saving requires login. A logged-out tap opens login with code 1, whose return adds
			// the favorite; a logged-in tap deletes or adds depending on hasSave, both with tag 1.
			case R.id.hotel_detail_save:// 收藏
				// 收藏操作必须先登录再操作
				if (!User.getInstance().isLogin()) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 1);
				} else if (null != m_hotelDetailsInfo) {
					if (hasSave) {
						try {
							JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
							obj.put("CardNo", User.getInstance().getCardNo());
							obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
							RequestOption req = new RequestOption();
							req.setJsonParam(obj);
							req.setTag(1);
							requestHttp(req, HotelAPI.deleteHotelFavorite, StringResponse.class, false);
						} catch (Exception e) {
							com.dp.android.elong.crash.LogWriter.sendCrashLogToServer(e, 0);
						}
					} else {
						JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
						try {
							postParam.put("CardNo", User.getInstance().getCardNo());
							postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
							postParam.put("CityId", m_requestParams.CityID);
						} catch (JSONException e) {
							com.dp.android.elong.crash.LogWriter.logException("HotelDetailsActivityOld", "", e);
						}
						RequestOption req = new RequestOption();
						req.setJsonParam(postParam);
						req.setTag(1);
						requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, false);

						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "mycollection", "hid",
								m_requestParams.HotelId);
						InfoEvent info = new InfoEvent();
						info.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "mycollection", info);
					}
				}
				break;
			case R.id.hotel_details_share_trigger:
				// Without ready-made share text and before a link is known, the link is fetched
				// first; the tag 5 reply then opens the share popup.
				if (!AppConstants.isShareWenAn && HotelUtils.isEmptyString(shareLink)) {
					getShareLink(false);
				} else {
					shareHotelToOthers(shareTitle, shareLink);
				}

				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelshare", "hid",
						m_requestParams.HotelId);
				InfoEvent info = new InfoEvent();
				info.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelshare", info);
				break;
			case R.id.common_head_home:
				// Marks the page as finishing and cancels pending requests before going to the
				// home screen, so late replies do not update views.
				m_isFinishing = true;
				cancelRunningTasks();
				back2HomeActivity();
				break;
			case R.id.hotel_unsigned_phone: // 前台电话
				// The phone is not dialed while automated tests run.
				if (!IConfig.getAutoTestOn()) {// 非自动化测试时才拨打
					try {
						HotelUtils.callServerPhone(this, m_hotelDetailsInfo.getPhone());
					} catch (Exception e) {
						com.dp.android.elong.crash.LogWriter.logException("HotelDetailsActivityOld", "", e);
					}
				}
				break;

			case R.id.hotel_details_introduction:// 酒店简介
				if (null != m_hotelDetailsInfo) {
					Intent int1 = new Intent(this, HotelIntroductionActivity.class);
					int1.putExtra("HotelDetailsResponse", m_hotelDetailsInfo);
					startActivity(int1);
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail", "hid",
							m_hotelDetailsInfo.getHotelId());
				}
				break;

			case R.id.hotel_details_recomand: {
				// 点评数量为0，不显示
				if (m_hotelDetailsInfo.getTotalCommentCount() > 0) {
					Intent intentRecommend = new Intent();
					// Same experiment switch as the comments page chooses the new or old comments
					// activity.
					if (MVTTools.getMvtExpVarValue("200", "189", "0").equals("0")) {
						intentRecommend.setClass(this, HotelRecomandNewActivity.class);
					} else {
						intentRecommend.setClass(this, HotelRecomandActivity.class);
					}
					intentRecommend.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
							m_hotelDetailsInfoWithoutRoomGroup);
					intentRecommend.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
					intentRecommend.putExtra("allRoomGroups",
							JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
					intentRecommend.putExtra("m_submitParams", m_submitParams);
					// 房型过滤的条件
					intentRecommend.putExtra("selectedRoomtypeFilterlist",
							(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

					intentRecommend.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
					startActivity(intentRecommend);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment", "hid",
							m_hotelDetailsInfo.getHotelId());
				}
			}
				break;

			case R.id.hotel_new_coustomer_login:
				// Login from the new-customer banner is logged separately when the banner came
				// from the type "1" variant.
				if (isZhiwang) {
					MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
				}
				gotoLogin();
				MVTTools.recordClickEvent("hotelDetailPage", "xinkelogin2");
				break;

			case R.id.hotel_history:// 看过又住过
				Intent intentHistory = new Intent(this, HotelHistoryListActivity.class);
				intentHistory.putExtra("cityid", m_hotelDetailsInfo.getCityId());
				intentHistory.putExtra("checkindate", m_requestParams.CheckInDate.getTime());
				intentHistory.putExtra("checkoutdate", m_requestParams.CheckOutDate.getTime());
				startActivity(intentHistory);
                MVTTools.recordClickEvent("hotelDetailPage", "onelastglance");
                // The history page sets its own IF value; onResume restores this page's value on
                // return.
                MVTTools.setIF("13024");
				break;

			case R.id.hotel_details_bottom_filter:// 底部筛选
				popHotelDetailsFilter();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;

			case R.id.hotel_list_extra_return: // 获取返黄悬浮入口
				// The popup needs at least two description lines (title and body); with fewer, the
				// icon is hidden and nothing opens. The claim button appears only for tip type 1.
				mHotelExtraEntranceIv.setVisibility(View.GONE);
				ArrayList<String> desList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
				if (desList != null && desList.size() > 1) {
					vipPopupWindow
							.setHotelExtraTittle(desList.get(0))
							.setHotelExtraDes(desList.get(1))
							.isShowButton(
									(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1) ? true : false)
							.setReturnListener(new HotelExtraReutrnListener() {

								@Override
								public void onVipDismiss() {
									// Dismissing the popup brings the floating icon back.
									mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
								}

								@Override
								public void onReqExtraReturn() {
									// 未登录时先去登录
									if (!User.getInstance().isLogin()) {
										// A logged-out claim opens login with code 1, whose result
										// handler runs addHotel2UserFavorite.
										Intent intent = new Intent(HotelDetailsActivityOld.this,
												LoginActivity.class);
										startActivityForResult(intent, 1);
									} else {
										requestBonusForEnhanceCouponActivity();
									}
									MVTTools.recordClickEvent("hotelListPage", "getpromotion");
								}

								@Override
								public void onVipRefresh() {
									// After a claim the popup can ask for a refresh, which reloads
									// the detail.
									productRequest();
								}
							}).displayHotelExtra();
				}
				MVTTools.recordClickEvent("hotelDetailPage", "promotionLiMao");

				break;

			case R.id.hotel_detail_facilities_sale:// 设施
			{
				Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				MVTTools.recordClickEvent("hotelDetailPage", "facilitiessale");
				break;
			}

			case R.id.hotelinfo_policy_more_name:// 网订客户必读
				gotoHotelDetailKindlyReminderActivity();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "reminder", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			case R.id.hotel_details_hotsale_title:// 卖点
			case R.id.new_hotel_detail_nealy_hotel:// 附近酒店
			{
				// saveIFDefault stores the current IF value and sets a fixed one for the nearby
				// page; backProcess restores it.
				saveIFDefault();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel", "hid",
						m_hotelDetailsInfo.getHotelId());
				InfoEvent infos = new InfoEvent();
				infos.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "surroundinghotel", infos);
				Intent intentToNearByList = new Intent(this, NewHotelDetailsNearByListActivity.class);
				intentToNearByList.putExtra("HotelDetailsNearByParam", m_requestParams);
				intentToNearByList.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
				intentToNearByList.putExtra("hotelfilterinfo_area", areaInfo);
				Log.e("traceid", "酒店详情接跳转周边列表：" + m_requestParams.SearchTraceID);
				startActivity(intentToNearByList);
				break;
			}
			case R.id.hotel_details_location: // 地图
			case R.id.img_details_map: // 地图
			case R.id.hotel_detail_address_ll: // 地址
			case R.id.hotel_detail_address: // 地址
			case R.id.hotel_details_hotel_distance: // 距离
			case R.id.hotel_details_hotel_map: // 酒店地址
				// The map page gets the trimmed reply, the area filter and the my-location flag.
				openHotelMapView();
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation", "hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation", event);
				break;

			case R.id.hotel_favorite_ranking_banner: // 收藏排行榜
				gotoFavoriteRankongList();
				MVTTools.recordClickEvent("hotelCollectionPage", "hotelcollection");
				break;
			case R.id.hotel_details_checkin_checkout_trigger:// 入离时间
			{
				// The date picker starts from now with a 90-day range and returns through code 3.
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate", "hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent info2 = new InfoEvent();
				info2.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "time", info2);
			}
				break;

			case R.id.hotel_details_checkin_trigger: // 入住时间
			{
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate", "hid",
						m_hotelDetailsInfo.getHotelId());
			}
				break;

			case R.id.hotel_details_checkout_trigger: // 离店时间
			{
				Bundle localBundle = new Bundle();
				HotelDatepickerParam value = new HotelDatepickerParam();
				value.checkInDate = m_requestParams.CheckInDate;
				value.checkOutDate = m_requestParams.CheckOutDate;
				value.startDate = DateTimeUtils.getCurrentDateTime();
				value.dateRange = 90;
				// The check-out trigger opens the picker with the check-out side selected.
				value.pickerFromCheckout = true;

				localBundle.putSerializable("HotelDatepickerParam", value);
				myStartActivityNoAnimForResult(com.velralio.hotel.activity.HotelDatePickerNewActivity.class,
						localBundle, 3);
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkoutdate", "hid",
						m_hotelDetailsInfo.getHotelId());
			}
				break;

			case R.id.hotel_details_jinnang_layout:
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid",
						m_hotelDetailsInfo.getHotelId());
				// Tab 0 here is the kits page; clicking it when already selected does nothing.
				if (hotel_details_layout_index != 0) {
					hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
					hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
					hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
					hotel_details_labels[0].setVisibility(View.VISIBLE);
					hotel_details_layout_index = 0;
					hotel_detail_customViewPager_new.setCurrentItem(0);
				}
				break;
			case R.id.hotel_details_psgreason_layout:
				if (hotel_details_layout_index != 0) {
					hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
					hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
					hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
					hotel_details_labels[0].setVisibility(View.VISIBLE);
					hotel_details_layout_index = 0;
					hotel_detail_customViewPager_new.setCurrentItem(0);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid",
							m_hotelDetailsInfo.getHotelId());
					InfoEvent infos = new InfoEvent();
					infos.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "recommendtab", infos);
				}
				break;
			case R.id.hotel_details_recommend_layout:

				// Comments are tab 1 when a first page exists and tab 0 when it does not.
				if (isHasJinNang || isHasRecommendReason || isHasGuideBookReason) {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				} else {
					if (hotel_details_layout_index != 0) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[0].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 0;
						hotel_detail_customViewPager_new.setCurrentItem(0);
					}
				}
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid",
						m_hotelDetailsInfo.getHotelId());
				break;
			case R.id.hotel_details_hotelinfos_layout:

				// The introduction is tab 2 with a first page and tab 1 without.
				if (isHasJinNang || isHasRecommendReason || isHasGuideBookReason) {
					if (hotel_details_layout_index != 2) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[2].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[2].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 2;
						hotel_detail_customViewPager_new.setCurrentItem(2);
					}
				} else {
					if (hotel_details_layout_index != 1) {
						hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
						hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);
						hotel_details_tvs[1].setTextColor(Color.parseColor("#4499ff"));
						hotel_details_labels[1].setVisibility(View.VISIBLE);
						hotel_details_layout_index = 1;
						hotel_detail_customViewPager_new.setCurrentItem(1);
					}
				}
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid",
						m_hotelDetailsInfo.getHotelId());
				InfoEvent info1 = new InfoEvent();
				info1.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "detailtab", info1);
				break;
			case R.id.hotel_details_discount_tips_close:
				hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
				break;
			// Shows the server's five-to-one description as a toast when it has one.
			case R.id.hotel_details_fivetoone:
				if (!HotelUtils.isEmptyString(m_hotelDetailsInfo.getFiveToOneHotelDesc()))
					DialogUtils.showToast(this, m_hotelDetailsInfo.getFiveToOneHotelDesc(), true);
				break;
			case R.id.hotel_single_hongbao_get:
				// Asks which red packets were already received (tag 16); the popup opens when the
				// reply arrives.
				requestHongbaoStatus();
				MVTTools.recordClickEvent("hotelDetailPage", "get");
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the facilities page on its facilities tab (type 1).
	 */
	private void gotoSheShiDetails() {
		go2FacilitiesAndKitsinfoActivity(1);
	}

	/**
	 * Opens the same page on its kits tab (type 0).
	 */
	private void gotoJinNangDetails() {
		go2FacilitiesAndKitsinfoActivity(0);
	}

	// 跳转设施页，并带上开业、装修时间
	private void go2FacilitiesAndKitsinfoActivity(int type) {
		// Passes hotel, booking state, dates and favorite state. The page returns with code 7,
		// after which the favorite state is read again.
		Intent i = new Intent(this, HotelFacilitiesAndKitsinfoActivity.class);
		i.putExtra("type", type);
		i.putExtra("isHasJinNang", isHasJinNang);
		i.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		i.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
		// hotelFullOrUnsign: 2 for unsigned hotels, otherwise getRoomListIsFull, which gives 0
		// (rooms to book), 1 (all full) or 3 (no rooms).
		int hotelFullOrUnsign = 0;
		if (m_requestParams.IsUnsigned) {
			hotelFullOrUnsign = 2; // 暂无报价
		} else {
			hotelFullOrUnsign = getRoomListIsFull();
		}
		i.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
		i.putExtra("isCollect", hasSave);
		i.putExtra("cityId", m_requestParams.CityID);
		// Dates go as year-MM-dd with zero padding, e.g. month 3 and day 7 give "03" and "07".
		String ocit = m_requestParams.CheckInDate.get(Calendar.YEAR)
				+ "-"
				+ getMonth(m_requestParams.CheckInDate)
				+ "-"
				+ getDate(m_requestParams.CheckInDate);
		i.putExtra("checkInDate", ocit);

		String ocOt = m_requestParams.CheckOutDate.get(Calendar.YEAR)
				+ "-"
				+ getMonth(m_requestParams.CheckOutDate)
				+ "-"
				+ getDate(m_requestParams.CheckOutDate);
		i.putExtra("checkOutDate", ocOt);

		i.putExtra("isHasJinNang", isHasJinNang);
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {// 开业
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// Formatted text containing "1970", the epoch year, is not passed on.
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				i.putExtra("openDate", openDateStr);
			}
		}

		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {// 装修
			String openDateStr = openDecorateDate.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				i.putExtra("decorateDate", openDateStr);
			}
		}
		// A logged-out user is sent as card number "0".
		if (User.getInstance().isLogin()) // 判断是否登录
			i.putExtra("cardNo", String.valueOf(User.getInstance().getCardNo()));
		else
			i.putExtra("cardNo", "0");

		i.putExtra("HotelInfoRequestParam", m_requestParams);
		i.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		i.putExtra("hotelfilterinfo_area", areaInfo);
		i.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		i.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		i.putExtra("isFromHotelDetail", true);
		startActivityForResult(i, 7);
	}

	/**
	 * Text of the lowest room price: "暂无报价" for states 2 and 3, the lowest price over all groups
	 * when full (1), or over available groups otherwise.
	 */
	private String getRoomLowestPrice(int hotelfull) {
		String roomlowPrice;
		// With no room groups the result is "0" whatever hotelfull says.
		List<RoomGroup> roomlistTemp = m_hotelDetailsInfo.getRoomGroups();
		if (roomlistTemp != null && roomlistTemp.size() > 0) {
			double nPrice = 0;
			double lPrice = 0;
			if (hotelfull == 2 || hotelfull == 3) {
				roomlowPrice = "暂无报价";
			} else {
				if (hotelfull == 1)// 满房显示最低价所有房型最低均价
				{
					for (int i = 0; i < roomlistTemp.size(); i++) {
						RoomGroup roomInfo = roomlistTemp.get(i);
						// A price of 0 counts as not yet set, so the next group's price replaces
						// it; for 300, 250 and 280 the result is 250.
						if (nPrice == 0)
							if (isShowSubCouponPrice) {
								nPrice = roomInfo.getShowMinAveragePriceSub();
							} else {
								nPrice = roomInfo.getMinAveragePriceRmb();
							}
						else {
							if (isShowSubCouponPrice) {
								lPrice = roomInfo.getShowMinAveragePriceSub();
							} else {
								lPrice = roomInfo.getMinAveragePriceRmb();
							}
							if (lPrice < nPrice) {
								nPrice = lPrice;
							}
						}
					}
				} else {// 有可定房型，显示可定房型的最低价
					for (int i = 0; i < roomlistTemp.size(); i++) {
						RoomGroup roomInfo = roomlistTemp.get(i);
						if (roomInfo.getAvailable()) {
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = roomInfo
											.getShowMinAveragePriceSub();
								} else {
									nPrice = roomInfo.getMinAveragePriceRmb();
								}
							} else {
								if (isShowSubCouponPrice) {
									lPrice = roomInfo
											.getShowMinAveragePriceSub();
								} else {
									lPrice = roomInfo.getMinAveragePriceRmb();
								}
								if (lPrice < nPrice) {
									nPrice = lPrice;
								}
							}
						}
					}
				}
				// 设置酒店最低房价
				roomlowPrice = Math.round(nPrice) + "";
			}
		} else {
			roomlowPrice = "0";// 没有房源默认是0
		}

		return roomlowPrice;
	}

	// 获取房源满房状态
	private int getRoomListIsFull() {
		int hotelFull = 0; // 1全满房,0有可定房间,3没有房源
		List<RoomGroup> roomlistTemp = m_hotelDetailsInfo.getRoomGroups();
		// Any available group makes the state 0; all unavailable gives 1; an empty or missing list
		// gives 3.
		if (roomlistTemp != null && roomlistTemp.size() > 0) {
			boolean isFull = true;
			for (int i = 0; i < roomlistTemp.size(); i++) {
				RoomGroup roomInfo = roomlistTemp.get(i);
				if (roomInfo.getAvailable()) {
					isFull = false;
					break;
				}
			}
			if (isFull) {
				hotelFull = 1;
			} else {
				hotelFull = 0;
			}
		} else
			hotelFull = 3;

		return hotelFull;
	}

	private void gotoWriteComment() {
		try {
			// Opens the comment form from its plugin with the hotel, no draft, and isAttachOrder
			// set; a missing plugin is logged and nothing opens.
			Intent intent = Mantis.getPluginIntent(this,
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getAction());
			JSONObject obj = new JSONObject();
			obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
			obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
			obj.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsActivityOld", "", e);
		}

	}

	private void isCanGotoWriteCommentFromServer() {// 预订的酒店点评
		// The permission request (tag 11) is issued from a new background thread; its reply goes
		// to isCanGotoWriteCommentFromServerResult.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Nothing is sent without a hotel id.
					if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
						JSONObject m_RequestParam = JSONInterfaceManager
								.buildPublicJSONV2();
						m_RequestParam.put("hotelId",
								m_hotelDetailsInfo.getHotelId());
						m_RequestParam.put("cardNo",
								User.getInstance().getCardNo());
						RequestOption req = new RequestOption();
						req.setJsonParam(m_RequestParam);
						req.setTag(11);// 预订的酒店点评
						requestHttp(req, HotelAPI.getPermissionCommentNoOrder,
								StringResponse.class, true);
					}
				} catch (Exception e) {
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		});
		thread.start();
	}

	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
		// The reply decides: an error flag shows a network toast, permission opens the form, and a
		// refusal shows the server's text or the network toast when it is empty.
		isClick = false;
		if (result != null) {
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(result.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			if (hotelCanCommentInfo.getIsError()) {
				HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
			} else {
				if (hotelCanCommentInfo.getPermission()) {
					gotoWriteComment();
				} else {
					if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
						HotelUtils.showToast(this,
								hotelCanCommentInfo.getContent(), false);
					} else {
						HotelUtils.showToast(this, "网络不给力，请稍后再试~", false);
					}
				}
			}
		}
	}

	private void isCanGotoWriteCommentWithLogin() {
		// A logged-out user goes to login with code 4; on return the permission check runs again
		// if login succeeded.
		if (User.getInstance().isLogin()) {
			isCanGotoWriteCommentFromServer();
		} else {
			// 没有登录,跳转登录界面
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			startActivityForResult(intent, 4);
		}
	}

	/**
	 * 跳转入住注意事项界面
	 */
	private void gotoHotelDetailKindlyReminderActivity() {
		// Opens the check-in notes page with the full reply.
		Intent i = new Intent(this,
				HotelDetailKindlyReminderActivity.class);
		i.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		startActivity(i);
	}

	// 用户点击查看更多发生的操作
	private void onHitReminderMore() {
		// Toggles between the first three policies and the full list, swapping the label and
		// arrow; the adapter's getCount reads isHitMore.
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

	// 根据房型筛选项显示或隐藏筛选按钮
	public void setFilterData() {
		// The bottom filter appears only when the 1100 filter exists; showFilterIcon also needs it
		// to have sub-filters.
		if (fastFilterInsRoomtypeFilter == null) {
			bottomFilter.setVisibility(View.GONE);
			bottomFilterRedFlag.setVisibility(View.GONE);
		} else {
			if (1100 == fastFilterInsRoomtypeFilter
					.getTypeId()) {
				showFilterIcon();
			} else {
				bottomFilter.setVisibility(View.GONE);
				bottomFilterRedFlag.setVisibility(View.GONE);
			}
		}
	}

	private void popHotelDetailsFilter() {
		// The filter window is not created while the page is finishing.
		if (!isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(this, this);
			// The window is given the live selected list; on confirm the list is reported and the
			// detail is requested again with it.
			filterWindow.setData(selectedRoomtypeFilterlist,
					fastFilterInsRoomtypeFilter);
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
							// Closing the window without confirming still redraws the red flag.
							showFilterIcon();
						}
					});
		}
	}

	private void showSelectedFilterTag() {
		// Shows the chosen filters as tags in the no-result view; tapping a tag removes that
		// filter and asks again.
		filterFlowLayout.setMaxShowlines(100);
		filterFlowLayout.setGravity(0);
		int screenWidth = HotelUtils.getScreenWidth();
		// Side margins are 10% of the screen width each, e.g. 108 px on a 1080 px screen.
		int margin = (int) (screenWidth * 0.1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		filterFlowLayout.setLayoutParams(lp);
		final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
				selectedRoomtypeFilterlist, this);
		filterFlowLayout.setAdapter(selectedFilterTagAdapter);
		filterFlowLayout
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
							FlowLayout parent) {
						// The tag position is the index into selectedRoomtypeFilterlist, because
						// the adapter renders that list.
						selectedRoomtypeFilterlist.remove(position);
						selectedFilterTagAdapter.notifyDataChanged();
						productRequest();
						return false;
					}
				});
	}

	private void sendMVTFilterInfoEvent(
			List<FastFilterIns> selectedRoomtypeFilterlist) {
		// No event is sent when no filter is selected.
		if (selectedRoomtypeFilterlist == null
				|| selectedRoomtypeFilterlist.isEmpty()) {
			return;
		}
		InfoEvent roomFilterConditions = HotelFilterUtils
				.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
		roomFilterConditions.put("hid", m_hotelDetailsInfo.getHotelId());
		HotelMVTTools.recordInfoEvent("hotelDetailPage",
				"confirmfilter",
				roomFilterConditions);
	}

	// 发送房型信息给MVT 只抓取返回的房型信息
	private void sendMVTRoomsInfoEvent(HotelDetailsResponse hotelDetailsInfo) {
		// Sends one analytics event listing every returned room: id, name, shown price, price
		// type, plain price, 1-based rank and description.
		if (hotelDetailsInfo == null
				|| hotelDetailsInfo.getRoomGroups() == null
				|| hotelDetailsInfo.getRoomGroups().size() < 1) {
			return;
		}
		InfoEvent roomInfoEvent = new InfoEvent();
		roomInfoEvent.put("hid", m_hotelDetailsInfo.getHotelId());
		roomInfoEvent.put("ocit", m_submitParams.ArriveDate);
		roomInfoEvent.put("ocot", m_submitParams.LeaveDate);
		List<RoomGroup> roomList = hotelDetailsInfo.getRoomGroups();
		JSONArray mvtRoomList = new JSONArray();
		for (int i = 0, j = roomList.size(); i < j; i++) {
			RoomGroup room = roomList.get(i);
			JSONObject mvtRoomInfo = new JSONObject();
			mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId());
			mvtRoomInfo.put("rnm", room.getRoomInfo().getName());
			// rpri is the subsidized subtotal when the reply shows subsidized prices, otherwise
			// the plain price, and rpriceqianhou is "1" or "0" to match.
			mvtRoomInfo
					.put("rpri",
							hotelDetailsInfo.isShowSubCouponPrice() ? room
									.getMinAveragePriceSubTotal() : room
									.getMinAveragePriceRmb());
			mvtRoomInfo
					.put("rpriceqianhou",
							hotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
			mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
			mvtRoomInfo.put("rnumber", i + 1);
			mvtRoomInfo
					.put("rdescribe",
							HotelUtils.getRoomShowInfo(room.getRoomInfo()
									.getNeedShowRoomInfos()));
			mvtRoomList.add(mvtRoomInfo);
		}
		roomInfoEvent.put("ext", mvtRoomList.toJSONString());
		HotelMVTTools.recordInfoEvent("hotelDetailPage",
				"hotelDetailPage", roomInfoEvent);
	}

	/**
	 * The button needs the 1100 filter with at least one sub-filter; the red flag shows when any
	 * filter is selected.
	 */
	private void showFilterIcon() {
		if (fastFilterInsRoomtypeFilter == null
				|| fastFilterInsRoomtypeFilter.getSubFastFilterIns() == null
				|| fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() <= 0) {
			bottomFilter.setVisibility(View.GONE);
			return;
		}
		bottomFilter.setVisibility(View.VISIBLE);
		if (selectedRoomtypeFilterlist != null
				&& selectedRoomtypeFilterlist.size() > 0) {
			bottomFilterRedFlag.setVisibility(View.VISIBLE);
		} else {
			bottomFilterRedFlag.setVisibility(View.GONE);
		}
	}// 是否有锦囊

	/**
	 * Logs the back action, then leaves directly or through the exclusive-discount tip dialog.
	 */
	@Override
	public void back() {
		if (m_requestParams != null) {
			InfoEvent roomFilterConditions = new InfoEvent();
			roomFilterConditions.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage",
					"back",
					roomFilterConditions);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
		}

		if (isShowZhuanShuYouHuiTipPop) {
			// 弹出
			DialogUtils.showConfirmDialog(HotelDetailsActivityOld.this, null,
					strZhuanShuYouHuiTips, R.string.hotel_fillin_iknow_noi, 0,
					false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The tip dialog leaves the page only through its confirm button.
							backProcess();
						}
					});
			return;
		} else {
			backProcess();
		}
	}

	/**
	 * Returns the current dates and recommendation data to the caller, restores the IF value and
	 * closes with RESULT_OK.
	 */
	private void backProcess() {
		Intent intent = new Intent();
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		valueToSearch.checkInDate = m_requestParams.CheckInDate;
		valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		// Recommendation data is returned only for a logged-in user who did not come from a
		// recommendation and whose reply lists exclusive hotels; only the first hotel is sent.
		if (!isFromShowRecommend) {
			if (User.getInstance().isLogin() && m_hotelDetailsInfo != null) {
				if (m_hotelDetailsInfo.getExclusiveBHotels() != null
						&& m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
					intent.putExtra("isHasRecommendData", true);
					intent.putExtra("highestExclusiveTips",
							m_hotelDetailsInfo.getHighestExclusiveTips());
					intent.putExtra("exclusiveTips",
							m_hotelDetailsInfo.getExclusiveTips());
					intent.putExtra("recommendSize",
							m_hotelDetailsInfo.getExclusiveBHotelCount());
					intent.putExtra("recommendHotelData",
							(Serializable) m_hotelDetailsInfo
									.getExclusiveBHotels().get(0));
					intent.putExtra("youHuiPrice",
							m_hotelDetailsInfo.getHighestExclusiveDiscount());
					intent.putExtra("IsShowSubCouponPrice",
							m_hotelDetailsInfo.isShowSubCouponPrice());
				}
			}
		}

		// Undoes saveIFDefault if the nearby or hot-sale paths changed the global IF value.
		restoreIFDefault();

		if (m_hotelDetailsInfo != null) {
			intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
		}
		setResult(Activity.RESULT_OK, intent);
		super.back();
	}

	/**
	 * Opens the map page with the trimmed reply and area context.
	 */
	private void openHotelMapView() {
		Intent mapIntent = new Intent(HotelDetailsActivityOld.this,
				HotelDetailsMapActivity.class);
		mapIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		mapIntent.putExtra("hotelfilterinfo_area", areaInfo);
		mapIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		startActivity(mapIntent);
	}

	/**
	 * True when the hotel's city name contains one of the cities in CITYS_NEED_FIXED_GPS, except
	 * for the two cities excluded by exact name.
	 */
	private boolean isUseGoogleMap() {
		if (m_hotelDetailsInfo != null) {
			String CityName = m_hotelDetailsInfo.getCityName();
			if (!TextUtils.isEmpty(CityName)) {
				for (String city : HotelSearchParam.CITYS_NEED_FIXED_GPS) {
					if (CityName.contains(city)
							&& !"香港".equals(m_hotelDetailsInfo.getCityName())
							&& !"澳门".equals(m_hotelDetailsInfo.getCityName())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Opens the share popup for the current hotel. The title and link used come from getShareDesc
	 * and the share helper's callback to getShareContent.
	 */
	private void shareHotelToOthers(String shareTitle, String shareLink) {
	
		MVTTools.recordShowEvent("hotelDetailSharePage");//mvt上报 - 分享浮层
	
		if (m_hotelDetailsInfo != null) {
			// isStartPop stops a double tap from opening two popups until the handler clears it
			// 500 ms later.
			if (!isStartPop) {
				isStartPop = true;
				String hotelName = m_hotelDetailsInfo.getHotelName();
				String address = m_hotelDetailsInfo.getAddress();
				// Nothing is shared when the hotel name or address is empty, though the guard is
				// still cleared later.
				if (!TextUtils.isEmpty(hotelName)
						&& !TextUtils.isEmpty(address)) {
					String shareContent = getShareDesc();
					try {
						// The helper is configured once, on first use, with this activity as its
						// content listener.
						if( eShare==null){
							eShare=new ElongShare(HotelDetailsActivityOld.this);
							eShare.setNeedShareDiffContent(true);
							eShare.setNewFriendSession(true);
							eShare.setNeedShowQQShare(true);
							eShare.setNeedCopyShare(true);
							eShare.setMVTCountlyPage("hotelDetailSharePage");
							eShare.setShareListner(this);
						}
						eShare.share(HotelDetailsActivityOld.this, null, shareContent);
					} catch (Exception e) {
						LogWriter.logException("HotelDetailsActivityOld",
								"", e);
					}
				}
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}
	
	@Override
	public String getShareContent(int platformIndex) {
		// Builds per-platform share content as JSON of ShareUrlText. Indexes 0, 1 and 3 get
		// content; any other index gets an empty string.
		String shareContent = "";
		if (m_hotelDetailsInfo == null) {
			// 无酒店信息时不分享内容
		} else {
			if (1 == platformIndex
					|| 3 == platformIndex) {
				ShareUrlText option = new ShareUrlText();
				// In server-text mode the helper builds the content; otherwise link, icon,
				// description and title are set here from shareUrl and the hotel id.
				if (AppConstants.isShareWenAn) {
					option = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
					shareContent = JSON.toJSONString(option);
				} else {
					option.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
					option.drawbaleId = R.drawable.shared_icon;
					option.desc = getShareDesc();
					option.title = shareTitle;
					shareContent = JSON.toJSONString(option);
				}
			} else if (0 == platformIndex) {
				ShareUrlText option = new ShareUrlText();
				if (AppConstants.isShareWenAn) {
					option = ElongShare.getNewShareUrlText(m_hotelDetailsInfo, "jdxq");
					shareContent = JSON.toJSONString(option);
				} else {
					option.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
					option.drawbaleId = R.drawable.shared_icon;
					option.desc = getShareDesc();
					option.title = shareTitle;
					shareContent = JSON.toJSONString(option);
				}
			}
		}
		return shareContent;
	}

	/**
	 * Share text: the fixed intro, the name in brackets and the address, followed by the details
	 * link or by shareLink with a ref parameter.
	 */
	private String getShareDesc() {
		String shareContent;
		shareContent = getString(R.string.hotel_details_share_content) + "【"
				+ m_hotelDetailsInfo.getHotelName() + "】"
				+ m_hotelDetailsInfo.getAddress();
		if (AppConstants.isShareWenAn) {
			shareContent += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() +"&ref=jdxq";
		} else {
			// shareLink is empty until the tag 5 reply sets it, in which case only the ref
			// parameter is appended.
			shareContent += shareLink +"&ref=jdxq";
		}
		return shareContent;
	}

	/**
	 * Builds "name|score分|¥price起". The price is the lowest among available groups, or among full
	 * groups when none is available; e.g. full groups at 200 and 180 give ¥180.
	 */
	private String getShaerTitle() {
		String shareTitle;
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
		int minPrice = 0;
		int minPrice_manfang = 0;
		for (RoomGroup roomGroup : roomGroups) {
			if (roomGroup.getAvailable()) {
				// A zero minimum means not yet set, so the first price replaces it.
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
		StringBuilder builder = new StringBuilder()
				.append(m_hotelDetailsInfo.getHotelName()).append("|")
				.append(m_hotelDetailsInfo.getCommentScoreString().toString())
				.append("分|").append("¥")
				.append((minPrice != 0 ? minPrice : minPrice_manfang))
				.append("起");
		shareTitle = builder.toString();
		return shareTitle;
	}

	private int getLowestPrice(RoomGroup roomGroup) {
		int price;
		// 显示立减价
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			// The subsidized price is used only when both the reply and this page allow it; the
			// int cast truncates, so 199.9 becomes 199.
			price = (int) roomGroup.getShowMinAveragePriceSub();
		} else {
			price = (int) roomGroup.getMinAveragePriceRmb();
		}
		return price;
	}

	@Override
	public void onValueSelected(int flag, Object... values) {
		// 电话
		if (flag == 0) {
			// Flag 0 dials. A values[0] of 0 picks the hotel phone when one exists; otherwise the
			// default service number is used.
			String phoneTxt = "4000000000";
			if (m_hotelDetailsInfo != null
					&& !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())
					&& HotelUtils.convertToInt(values[0], 0) == 0) {
				phoneTxt = m_hotelDetailsInfo.getPhone();
			}

			// No call is made during automated tests.
			if (!IConfig.getAutoTestOn()) {// 自动化测试时不拨打电话
				try {
					HotelUtils.callServerPhone(this, phoneTxt);
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsActivityOld", "",
							e);
				}
			}
		}
	}

	/**
	 * Call options: the hotel phone (if any), plus the service line for signed hotels; with no
	 * hotel phone, only the service line.
	 */
	private ArrayAdapter createCallAdapter() {
		final String optionsArray[];
		if (m_hotelDetailsInfo != null
				&& !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
			if (m_requestParams.IsUnsigned) {
				optionsArray = new String[] { "酒店电话："
						+ m_hotelDetailsInfo.getPhone() };
			} else {
				optionsArray = new String[] { "酒店电话："
						+ m_hotelDetailsInfo.getPhone(), "示例客服：400-000-0000" };
			}
		} else {
			optionsArray = new String[] { "示例客服：400-000-0000" };
		}

		// Rows use the check-list item layout without a radio button.
		final ArrayAdapter adapter = new ArrayAdapter(
				this, R.layout.checklist_item_no_radio, R.id.checklist_item_text,
				optionsArray);
		return adapter;
	}

	// 是否来自周边酒店入口
	
	@Override
	public void onTaskPost(ElongRequest request,
			IResponse<?> t) {
		// Handles every reply. Content that cannot be parsed as JSON stops here. A reply that
		// checkJSONResponseNoDialog rejects is handled per tag first, and one that
		// checkJSONResponse accepts goes to the success switch.
		super.onTaskPost(request,t);

		// Any reply ends a pending click.
		isClick = false;
		JSONObject json = null;
		if (t != null) {
			try {
				json = (JSONObject) JSONObject
						.parse(((StringResponse)t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
				return;
			}
		}
		if (json != null) {
			
			Object tag = request.getRequestOption().getTag();
			// Rejected replies: tag 9 shows the comment load error, tag 0 shows the server message
			// and finishes on dismiss, and tag 16 opens the popup with the unsorted list.
			if (!checkJSONResponseNoDialog(json) && tag instanceof Integer) {
				switch ((Integer) tag) {
				// A failed comment load hides the comment views and shows "加载失败".
				case 9:// 酒店点评数据
					if(recommendView!=null){
						recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.GONE);
						recommendView.findViewById(R.id.hotel_details_loading_error_layout).setVisibility(View.VISIBLE);
						recommendView.findViewById(R.id.hotel_details_recomand_loading).setVisibility(View.GONE);
						recommendView.findViewById(R.id.hotel_detail_circle_layout).setVisibility(View.GONE);
			
						recommendView.findViewById(R.id.hotel_detail_goodcommend_layout).setVisibility(View.GONE);
						((TextView) recommendView.findViewById(R.id.hotel_detail_nogoodcommend_info))
								.setText("加载失败");
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
						((LinearLayout) recommendView.findViewById(R.id.hotel_detail_nogoodcommend_layout))
								.setVisibility(View.VISIBLE);
					}
					
					break;
				case 0:// 酒店详情
					boolean isVaild_0 = !json.getBooleanValue("IsError");
					if (!isVaild_0) {
						String message_0 = json.getString("ErrorMessage");
						if (HotelUtils.isEmptyString(message_0))
							message_0 = getString(R.string.unknown_error);
						DialogUtils.showInfo(HotelDetailsActivityOld.this, null, message_0,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								HotelDetailsActivityOld.this
										.finish();
							}
						});
					}
					return;
				case 16:// 红包活动列表
					showHongbaoPopWindow();
					return;
				default:
					break;
				}
			}
			// Accepted replies are dispatched by the tag set when the request was built.
			if(checkJSONResponse(json)&&tag instanceof Integer){
				switch ((Integer) tag) {
				// Tag 1 serves both add and delete, so the toast and icon follow hasSave before
				// the flip: not saved shows "saved", saved shows "removed".
				case 1:// 收藏操作
					if (json != null) {
						if (!hasSave) {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_succeed),
									true);
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_cancle_succeed),
									true);
							// The not-saved icon matches the header's current light or deep icon
							// set.
							if(isShowLightSaveIcon){
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							}else{
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				// Comment reply: tag chips are preferred; otherwise the first good comment fills
				// the card; with neither, the no-comment text is shown.
				case 9:// 酒店点评数据
					recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.VISIBLE);
					recommendView.findViewById(R.id.hotel_details_recomand_loading).setVisibility(View.GONE);
					HotelCommentResponse hotelCommentResponse =JSON.toJavaObject(json, HotelCommentResponse.class);
					List<HotelDetailPageTag> hotelDetailPageTags =hotelCommentResponse.getHotelDetailPageTags();
					// 服务端返回的总评论数
					int goodCount =hotelCommentResponse.getTotalCount();

					if (json != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
						showCommentTags(hotelDetailPageTags);
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
					} else if (json != null && goodCount > 0) {
						List<HotelCommentItem> commentList = hotelCommentResponse.getComments();
						if (commentList != null && commentList.size() > 0) {
							HotelCommentItem hotelCommentItem = commentList
									.get(0);
							if (StringUtils.isNotEmpty(hotelCommentItem.UserName)) {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_username))
										.setText(hotelCommentItem.UserName
												.trim());
							} else {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_username))
										.setText("");
							}
							// UserRank indexes userRank (0-3): 1, 2 and 3 show their label in the
							// new, expert-level or top-level badge view; 0 shows none.
							int rank = hotelCommentItem.UserRank;

							String userRankStr = userRank[rank];

							((TextView) recommendView
									.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
									.setVisibility(View.GONE);
							switch (rank) {
							case 1:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_xinren))
										.setText(userRankStr);
								break;
							case 2:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype))
										.setText(userRankStr);
								break;
							case 3:
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
										.setVisibility(View.VISIBLE);
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usertype_zhuanjia))
										.setText(userRankStr);
								break;
							default:
								break;
							}
							if (StringUtils.isNotEmpty(hotelCommentItem.Content)) {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usercommend))
										.setText(hotelCommentItem.Content);
							} else {
								((TextView) recommendView
										.findViewById(R.id.hotel_detail_goodcommend_usercommend))
										.setText("");
							}

							recommendView
									.findViewById(
											R.id.hotel_detail_goodcommend_layout)
									.setVisibility(View.VISIBLE);
						}
						recommendView.findViewById(R.id.hotel_details_recomand_count_layout).setVisibility(View.GONE);
					} else {
						// 无评论
						recommendView.findViewById(R.id.hotel_details_recomand).setVisibility(View.GONE);
						// The no-comment text comes from the reply's content when present,
						// otherwise a fixed prompt.
						if(StringUtils.isNotEmpty(m_hotelDetailsInfo.getContent())){
							((TextView)recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
							.setText(m_hotelDetailsInfo.getContent());
						}else{
							((TextView)recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_info))
							.setText("这家酒店还没人点评，预订后抢沙发");
						}
						
						((LinearLayout) recommendView
								.findViewById(R.id.hotel_detail_nocommend_to_commend_layout))
								.setVisibility(View.VISIBLE);
					}
					break;
				// Check before saving: already saved shows a toast and sets hasSave; otherwise the
				// add request is sent.
				case 4:// 收藏前查询是否已经收藏
					if (json != null) {
						boolean isExist_pre = json.getBooleanValue("IsExist");
						if (isExist_pre) {
							DialogUtils.showToast(HotelDetailsActivityOld.this,
									getString(R.string.save_already_hotel),
									true);
							hasSave = true;
						} else {
							addHotel2UserFavorite();
						}
					}
					break;
				// Initial favorite state from IsExist sets the icon and hasSave.
				case 3:// 判断是否已经收藏
					if (json != null) {
						boolean isExist = json.getBooleanValue("IsExist");
						if (isExist) {
							iconSave.setBackgroundResource(R.drawable.ic_action_star);
							hasSave = true;
						} else {
							if(isShowLightSaveIcon){
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
							}else{
								iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
							}
							hasSave = false;
						}
					}
					break;
				case 0:// 酒店详情
					// Detail reply: valid data goes to onRefresh; an error shows the message, or a
					// generic one when empty, and finishes on dismiss.
					boolean isVaild_0 = !json.getBooleanValue("IsError");
					if (isVaild_0) {
						onRefresh(json);
					}else {
						String message_0 = json.getString("ErrorMessage");
						if (HotelUtils.isEmptyString(message_0))
							message_0 = getString(R.string.unknown_error);
						DialogUtils.showInfo(HotelDetailsActivityOld.this, null, message_0,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								HotelDetailsActivityOld.this
										.finish();
							}
						});
					}
					break;
				// The booking count from OrderPrompt shows as a custom toast only when it is above
				// zero.
				case 2:// 两日内有多少人预定该酒店
					if (json != null) {
						JSONObject jsOrderPrompt = json
								.getJSONObject("OrderPrompt");
						if (!HotelUtils.isEmptyString(jsOrderPrompt)) {
							int number = jsOrderPrompt.getIntValue("Number");
							if (number > 0) {
								View toast_hotel_details = getLayoutInflater()
										.inflate(
												R.layout.hotel_details_new_toast,
												null);
								Toast toast = new Toast(this);
								toast.setView(toast_hotel_details);
								TextView mTextView = (TextView) toast_hotel_details
										.findViewById(R.id.tv_hotel_details_new_toast);
								mTextView.setText("两天内共有 " + number + " 人预订该酒店");
								toast.show();
							}
						}
					}
					break;
				// Share text reply. A first entry for the ZhuanShuHotel slot is stored as the tip;
				// otherwise a random entry becomes the title, and an empty list gives the default
				// title.
				case 5:// 分享文案
					try {
						JSONObject obj = json;
						if (obj != null) {
							boolean isVaild_3 = !obj
									.getBooleanValue("IsError");
							if (isVaild_3) {
								ContentResourceResult contentResourceResult = (ContentResourceResult) JSON
										.toJavaObject(json,
												ContentResourceResult.class);
								if (contentResourceResult != null) {
									List<ResourceContent> contents = contentResourceResult
											.getContentList();
									if (contents != null && contents.size() > 0) {
										if (contents.get(0).getPage().equals("HotelDetail") && contents.get(0).getPositionId().equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contents.get(0).getContent();
										} else {
											Random rand = new Random();
											int randomPosition = rand
													.nextInt(contents.size());
											shareTitle = contents.get(
													randomPosition).getContent();
										}
									} else {
										shareTitle = getResources().getString(
												R.string.share_hotel_content_default);
									}
								}
							}
						}

						// The link is the details address plus the hotel id, or a download line
						// when there is no reply, and the popup opens right after.
						if (m_hotelDetailsInfo != null) {
							shareLink = "，查看详情：" + shareUrl
									+ m_hotelDetailsInfo.getHotelId();
						} else {
							shareLink = "，客户端下载地址：http://d.example/www_android";
						}
						shareHotelToOthers(shareTitle, shareLink);
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				// The first contentList entry's content becomes the full-cut/discount text.
				case 6:// 满减或折扣文案
					try {
						JSONArray arr = json.getJSONArray("contentList");
						if (arr != null && arr.size() >= 1) {
							JSONObject dataJson = arr.getJSONObject(0);
							content_fullcut_or_discount = dataJson.getString("content");
						}
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				// Hot-sale reply: the footer shows when the total is positive and hotels came
				// back. The count label shows "(N家)", and the grid gets up to four hotels.
				case 12:// 周边热销酒店
					hotSaleHotelsResponse = JSON.toJavaObject(json, HotelListResponse.class);
					if (hotSaleHotelsResponse != null) {
						List<HotelListItem> hotels = hotSaleHotelsResponse.HotelList;
						int total = hotSaleHotelsResponse.getSurroundRecomHotelNum();
						hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
						// A zero total hides the footer even though it was just shown.
						if (total == 0) {
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
						if (total > 0) {
							hotel_details_hotsale_num.setVisibility(View.VISIBLE);
							hotel_details_hotsale_num.setText("(" + total + "家)");
						} else {
							hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
						}

						if (hotels != null && hotels.size() > 0) {
							hotel_detail_hotsale_grid
									.setAdapter(new HotSaleAdapter(hotels));
							sendMVTHotSaleInfoEvent(total);
						}else{
							hotel_details_hotsale_footer.setVisibility(View.GONE);
						}
					}else{
						hotel_details_hotsale_footer.setVisibility(View.GONE);
					}
					break;
				case 11:// 是否可以点评
					isCanGotoWriteCommentFromServerResult(json);
					break;
				// Stores the tip text when the first entry is the HotelDetail/ZhuanShuHotel slot;
				// other entries are ignored.
				case 13:// 专属优惠提示文案
					try {
						JSONObject obj = json;
						if (obj != null) {
							boolean isVaild_3 = !obj.getBooleanValue("IsError");
							if (isVaild_3) {
								ContentResourceResult contentResourceResult = (ContentResourceResult) JSON
										.toJavaObject(json, ContentResourceResult.class);
								if (contentResourceResult != null) {
									List<ResourceContent> contents = contentResourceResult.getContentList();
									if (contents != null && contents.size() > 0) {
										if (contents.get(0).getPage().equals("HotelDetail") && contents.get(0).getPositionId().equals("ZhuanShuHotel")) {
											strZhuanShuYouHuiTips = contents.get(0).getContent();
										}
									}
								}
							}
						}
					} catch (Exception e) {
						LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "",e);
					}
					break;
				case 15:// 领取红包
					// Marks the claimed packet as received; the position must still be inside the
					// adapter.
					if (adapter != null && position < adapter.getCount()) {
						HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
						info.setReceive(true);
						adapter.notifyDataSetChanged();
					}
					break;
				// The reply's "list" holds received activity ids; sortHongbaoList marks and moves
				// those before the popup opens.
				case 16:// 红包活动列表
					String str = json.getString("list");
					List<Integer> actList = JSON.parseArray(str, Integer.class);
					sortHongbaoList(actList);
					showHongbaoPopWindow();
					break;
				
				case 14:// 红包活动详情
					processHongbaoResult(json);
					break;
				// Saves app switches from the version reply.
				case 10:// 应用开关
					HotelUtils.saveAppSwitch(
							HotelDetailsActivityOld.this, json);
					break;
				case 17:
					bonusForEnhanceCouponResult(json);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 收藏酒店操作
	 */
	private void addHotel2UserFavorite() {
		// Adds the hotel to favorites with tag 1 (dialog shown). With no reply yet, a dialog leads
		// back instead. Logged-out users get no request.
		if (m_hotelDetailsInfo == null) {
			DialogUtils.showInfo( HotelDetailsActivityOld.this, -1,
					R.string.hotelsearch_no_results, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					back();
				}
			});
		} else {
			if (User.getInstance().isLogin()) {

				JSONObject jo = JSONInterfaceManager.buildPublicJSONV3();
				try {
					jo.put("CardNo", User.getInstance().getCardNo());
					jo.put("HotelId", m_hotelDetailsInfo.getHotelId());
					jo.put("CityId", m_requestParams.CityID);
				} catch (JSONException e) {
					LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
				}
				RequestOption option = new RequestOption();
				option.setJsonParam(jo);
				option.setTag(1);
				requestHttp(option, HotelAPI.addHotelFavorite, StringResponse.class,true);
			}
		}
	}

	/**
	 * 获取两日内预订该酒店的人数
	 */
	private void getHotelPrompt() {
		// Asks how many people booked within two days (tag 2); the reply may show a toast.
		JSONObject jo = JSONInterfaceManager.buildPublicJSONGet();
		try {
			jo.put("HotelId", m_hotelDetailsInfo.getHotelId());
			jo.put("MultipleFilter", 3);
		} catch (JSONException e) {
			LogWriter.logException(HotelDetailsActivityOld.class.getSimpleName(), "", e);
		}
		RequestOption option = new RequestOption();
		option.setJsonParam(jo);
		option.setTag(2);
		requestHttp(option, HotelAPI.hotelPrompt, StringResponse.class,false);
	}

	/**
	 * Hides the floating extra-discount icon; showHotelExtradiscountEntrance decides again after
	 * the next reply.
	 */
	private void hideHotelExtraEntrance() {
		mHotelExtraEntranceIv.setVisibility(View.GONE);
	}


	/**
	 * 构造酒店详情请求参数并发起请求
	 */
	private void productRequest() {
		// Sends the detail request (tag 0) from m_refreshParams. It hides the extra entrance, adds
		// the flags below, and disables the list until fillRoomList runs.
		hideHotelExtraEntrance();
		// m_refreshParams must already hold a JSONObject, set in onCreate or by a rebuild; this
		// adds CurrencySupport to it.
		preRefresh((JSONObject) m_refreshParams);
		( (JSONObject) m_refreshParams)
				.put("searchMVT", MVTTools.getMvtValue("searchMVT"));
		(( JSONObject) m_refreshParams).put("isNewRoomSeq",MVTTools.getMvtExpVarValue("15","3","1").equals("1")?true:false);
		(( JSONObject) m_refreshParams).put("roomTypeImageList_imageSize", "115");
		// Arrivals from a nearby hotel carry an extra ifun value.
		if(isFromSuround){
			(( JSONObject) m_refreshParams).put("ifun","12125");
		}
		(( JSONObject) m_refreshParams).put("controlTag", 64);
        
        // 省流量模式且使用移动网络时请求省流量图片
        if(SharedPreferencesUtils.isSavetraffic(this)&&HotelUtils.isMobileFotNetworkType(this)){
        	(( JSONObject) m_refreshParams).put("imageMode", 1);
        }else{
        	(( JSONObject) m_refreshParams).put("imageMode", 0);
        }	

		// Session id and guest GPS are added per request from global search state.
		RequestOption option = new RequestOption();
		option.setJsonParam((JSONObject) m_refreshParams);
		option.getJsonParam().put("SessionId", HotelSearchUtils.SessionId);
		//地理坐标
		option.getJsonParam().put("GuestGPS", HotelSearchUtils.GuestGPS);
		// A copy of the parameters is published through a JSON round trip before the filter ids
		// are added, so later edits to this request do not change it.
		HotelConstants.hoteldetail_search_param = JSONObject.parseObject(option.getJsonParam().toJSONString());

		// Filter ids are sent only when at least one filter is chosen.
		if(getSelectedFilterUniqueID().size() > 0){
			option.getJsonParam().put("SelectUniqueIDArr", getSelectedFilterUniqueID());
		}
		option.setTag(0);
		requestHttp(option, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class,true);

		// The list stays disabled until fillRoomList re-enables it.
		if (m_roomsList != null) {
			m_roomsList.setEnabled(false);
		}
	}

	/**
	 * Returns the unique ids of the chosen filters. The same list object is cleared and refilled
	 * on each call, so callers must not keep a previous result.
	 */
	public List<Integer> getSelectedFilterUniqueID() {
		if (selectedFilterUniqueID == null) {
			selectedFilterUniqueID = new ArrayList<Integer>();
		}

		selectedFilterUniqueID.clear();
		for (FastFilterIns filterIns : selectedRoomtypeFilterlist) {
			selectedFilterUniqueID.add(filterIns.getUniqueID());
		}
		return selectedFilterUniqueID;
	}

	/**
	 * Restores the IF value captured on entry, because pages opened from here may have changed it.
	 */
	public void onResume______impl() {
		super.onResume();

		MVTTools.setIF(hoteldetailsfirstif);
		HotelMVTTools.MVTCountlyShowEvent("hotelDetailPage", "hotel");
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops the header carousel while the page is not visible.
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
	protected void onDestroy() {
		// The list and its adapter are dropped before the base class tears down.
		m_roomsList = null;
		m_roomsAdapter = null;
		// ImageLoader.getInstance() is process-wide, so this clears disk and memory caches used by
		// every screen, not only this page.
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearDiskCache(); // 清除所有缓存文件
			ImageLoader.getInstance().clearMemoryCache(); // 释放内存引用
		}
		super.onDestroy();
	}

	// get header inflater
	private View getListHeader() {
		// The header is inflated once and reused; initView and initHeaderViews both depend on it.
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(this).inflate(R.layout.hotel_details_room_list_header_old, null);
		}
		return m_headerView;
	}

	// get footer inflater
	private View getListFooter() {
		// The footer is inflated once; initView adds it and looks up its children.
		if (m_footerView == null) {
			m_footerView = LayoutInflater.from(this).inflate(R.layout.hotel_details_room_list_footer_old, null);
		}
		return m_footerView;
	}

	/**
	 * 根据传入的日期Calendar 返回字符串 例如：12月17日(周六)
	 *
	 * @param c
	 * @param isin
	 * @param isshowweekday
	 * @return
	 */
	private String getShowDateStr(Calendar c, boolean isin, boolean isshowweekday) {

		// Builds "MM月dd日" with zero-padded parts, plus the weekday when asked. The today/tomorrow
		// comparisons below leave the text unchanged.
		String checkString = getMonth(c) + "月" + getDate(c) + "日";
		checkString = checkString + (isshowweekday ? getWeekDay(c) : "");

		// today, tomorrow and the day after leave the text unchanged
		Calendar todayCalendar = CalendarUtils.getCalendarInstance();

		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}

		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}

		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}
		return checkString;
	}

	/**
	 * Calendar.MONTH is 0-based: 0 gives "01" and 10 gives "11"; the check above 12 keeps the
	 * value within 1-12.
	 */
	private String getMonth(Calendar c) { // set the month, add 1 because
		// it's 0 based
		int m = c.get(Calendar.MONTH) + 1;
		if (m > 12)
			m = 1;
		return (m < 10 ? "0" + m : m + "");
	}

	/**
	 * Day of month padded to two digits: 7 gives "07".
	 */
	private String getDate(Calendar c) { // set the date
		int d = c.get(Calendar.DAY_OF_MONTH);
		return d < 10 ? "0" + d : d + "";
	}

	/**
	 * Weekday in brackets; Sunday (DAY_OF_WEEK 1) maps to index 0.
	 */
	private String getWeekDay(Calendar date) {
		int w = date.get(Calendar.DAY_OF_WEEK) - 1;// 星期天是第一天

		String[] weekArray = { "(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)" };
		return weekArray[w];
	}

	private void isUserFavoriteHotel() {
		// Favorite state is asked for only when logged in (tag 3), without a dialog.
		if (User.getInstance().isLogin()) {
			JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONGet();
			try {
				jsonReq.put("CardNo", User.getInstance().getCardNo());
				jsonReq.put("HotelId", m_requestParams.getHotelId());
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsActivityOld", "", e);
			}
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonReq);
			option.setTag(3);
			requestHttp(option, com.velralio.hotel.HotelAPI.hasHotelFavorite, StringResponse.class, false);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the parameter sets, both replies and the captured IF value so that a recreated
		// page can be restored.
		if (null == outState) {
			outState = new Bundle();
		}

		outState.putSerializable("HotelInfoRequestParam", m_requestParams);
		outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
		outState.putSerializable("HotelDetailsResponse", m_hotelDetailsInfo);
		outState.putSerializable("HotelDetailsResponseWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
		outState.putSerializable("hoteldetailsfirstif", hoteldetailsfirstif);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable request = savedInstanceState.getSerializable("HotelInfoRequestParam");
			// Each saved value may be the object or its JSON text; both forms are accepted, and
			// the trimmed reply is accepted only as an object.
			if (request instanceof HotelInfoRequestParam) {
				m_requestParams = (HotelInfoRequestParam) request;
			} else if (request instanceof String) {
				request = (String) request;
				m_requestParams = JSONObject.parseObject((String) request, HotelInfoRequestParam.class);
			}
			Serializable submit = savedInstanceState.getSerializable("HotelOrderSubmitParam");
			if (submit instanceof HotelOrderSubmitParam) {
				m_submitParams = (HotelOrderSubmitParam) submit;
			} else if (submit instanceof String) {
				submit = (String) submit;
				m_submitParams = JSONObject.parseObject((String) submit, HotelOrderSubmitParam.class);
			}
			Serializable detail = savedInstanceState.getSerializable("HotelDetailsResponse");
			if (detail instanceof HotelDetailsResponse) {
				m_hotelDetailsInfo = (HotelDetailsResponse) detail;
			} else if (detail instanceof String) {
				m_hotelDetailsInfo = JSONObject.parseObject((String) detail, HotelDetailsResponse.class);
			}
			Serializable detailwithoutroomgroup = savedInstanceState.getSerializable("HotelDetailsResponseWithoutRoomGroup");
			if (detailwithoutroomgroup instanceof HotelDetailsResponse) {
				m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) detailwithoutroomgroup;
			}

			hoteldetailsfirstif = savedInstanceState.getString("hoteldetailsfirstif");
		}
	}

	/**
	 * Requests share text from the content service (page "share", position "top") with tag 5; the
	 * caller chooses whether a dialog shows.
	 */
	private void getShareLink(boolean isshowdialog) {
		JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONV2();
		jsonReq.put("isGetRequest", true);
		jsonReq.put("productLine", "Android");
		jsonReq.put("channel", "Hotel");
		jsonReq.put("page", "share");
		jsonReq.put("positionId", "top");
		jsonReq.put("version", "");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonReq);
		option.setTag(5);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, isshowdialog);
	}

	/**
	 * Requests the exclusive-discount tip text (page HotelDetail, position ZhuanShuHotel) with tag
	 * 13, without a dialog.
	 */
	private void getZhuanShuYouHuiTips() {
		JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONV2();
		jsonReq.put("isGetRequest", true);
		jsonReq.put("productLine", "Android");
		jsonReq.put("channel", "Hotel");
		jsonReq.put("page", "HotelDetail");
		jsonReq.put("positionId", "ZhuanShuHotel");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonReq);
		option.setTag(13);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// On timeout the top bar becomes opaque so the error state can be seen.
		isClick = false;
		setHeaderAlpha1();

		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					// A timed-out detail request turns on the error page; getErrorAction retries
					// it.
					case 0:
						isShow = true;
						break;
					// A timed-out comment request shows the comment error layout.
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.VISIBLE);
						}

						break;
				}
			}

			// The base handler runs only when the request and its option exist.
			super.onTaskTimeoutMessage(request);
		}
	}

	@Override
	public void onTaskReady(ElongRequest request) {
		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					// A starting comment request shows the comment spinner.
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.VISIBLE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.GONE);
						}

						break;
				}
			}

			super.onTaskReady(request);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		isClick = false;
		setHeaderAlpha1();

		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					case 0:
						isShow = true;
						break;
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.VISIBLE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.GONE);
						}

						break;
				}
			}

			super.onTaskError(request, ex);
		}
	}

	private void setHeaderAlpha0() {
		// Resets the header to transparent with light icons, but only before the first scroll.
		if (isNoScrolled) {
			mPageHeaderLayoutBG.setAlpha(0);
			mPageTitle.setAlpha(0);
			iconBack.setAlpha(1);
			iconShare.setAlpha(1);
			iconSave.setAlpha(1);
			iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
			iconShare.setImageResource(R.drawable.hoteldetail_share_light);
			if (hasSave) {
				iconSave.setBackgroundResource(R.drawable.ic_action_star);
			} else {
				iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
			}
		}
	}

	/**
	 * Makes the top bar fully opaque with deep icons and shows it.
	 */
	private void setHeaderAlpha1() {
		mPageHeaderLayoutBG.setAlpha(1);
		mPageTitle.setAlpha(1);
		iconBack.setAlpha(1);
		iconShare.setAlpha(1);
		iconSave.setAlpha(1);
		iconBack.setImageResource(R.drawable.hoteldetail_backarrow_deep);
		iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
		if (hasSave) {
			iconSave.setBackgroundResource(R.drawable.ic_action_star);
		} else {
			iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
		}
		mPageHeaderLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * build type bean list
	 */

	private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(List<RoomGroup> datas) {
		// Builds the upload categories: a room root with type "8" and id "0", one child per
		// ordinary room (room type 0) with its room id, and an "other" child with id "-1".
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity("客房",
				new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				// Groups of room types [0, 1, 0] give two room children plus "other", three in
				// all.
				if (datas.get(i).getRoomInfo().getRoomType() == 0) {
					String name = datas.get(i).getRoomInfo().getName();
					String roomid = datas.get(i).getRoomInfo().getRoomId();
					kefang.getTypes().add(
							new HotelUploadImageTypeEntity(name, new ArrayList<HotelUploadImageTypeEntity>(), "8",
									roomid));
				}
			}
		}
		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));

		return kefang;
	}

	@Override
	public boolean isErrorShow() {
		return isShow;
	}

	@Override
	public void getErrorAction() {
		// Retrying repeats the detail request and hides the error page.
		productRequest();
		isShow = false;
	}

	/**
	 * Requests nearby hot-sale hotels (tag 12) after the rooms are shown. It changes the shared
	 * request in place and replaces m_refreshParams with this request.
	 */
	private void requestHotSaleHotels() {
		// The footer stays hidden until the reply decides.
		hotel_details_hotsale_footer.setVisibility(View.GONE);
		// A new trace id, 4 nearby hotels and the old room order are set on m_requestParams
		// itself, so later requests built from it carry them too.
		m_requestParams.refreshSearchTraceID();
		m_requestParams.setNeedNearbyRecHotelNum(4);
		m_requestParams.isNewRoomSeq = false;
		JSONObject jsonRequest = (JSONObject) JSON.toJSON(m_requestParams);
		if (null != jsonRequest) {
			jsonRequest.put("isNewJavaApi", true);
			jsonRequest.put("isGetRequest", true);
			jsonRequest.put("RespCompress", true);
			jsonRequest.put("Key", AppConstants.NEW_API_SECRET_KEY);
			// m_refreshParams now holds these parameters, so the next productRequest sends them
			// plus its own additions.
			m_refreshParams = jsonRequest;
			((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
			((JSONObject) m_refreshParams).put("CurrencySupport", true);
			RequestOption option = new RequestOption();
			option.setJsonParam((JSONObject) m_refreshParams);
			option.setTag(12);
			requestHttp(option, HotelAPI.hotelDetailNearbyHotelList, StringResponse.class, false);

			Log.e("traceid", "酒店详情请求周边酒店接口：" + m_requestParams.SearchTraceID);
		}

	}

	// 距离文字处理。如在附近，则显示XX千米,或者XX米
	private String getDistanceText(int distance) {
		// Distance wording: over 100 m is shown in km to one decimal, otherwise in metres. 1234
		// gives "1.2公里", 150 gives "0.2公里", 80 gives "80米", and 0 or less gives "".
		String distanceText = "";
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

	/**
	 * Opens another detail page for a nearby hotel, passing this page's search state, dates and a
	 * distance description.
	 */
	private void gotoDetails(HotelListItem data) {
		Intent detailIntent = new Intent(HotelDetailsActivityOld.this, HotelDetailsActivityOld.class);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		// Filter 1 sets the discount entry event and order entrance 1001; other values use the
		// general event and 1003.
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
		param.IsUnsigned = data.isUnsigned();
		param.HotelId = data.getHotelId();
		param.IsAroundSale = data.isIsAroundSale();
		if (User.getInstance().isLogin()) {
			param.CardNo = User.getInstance().getCardNo();
		}
		param.SearchTraceID = m_requestParams.SearchTraceID;
		if (!HotelUtils.isEmptyString(data.getLoom())) {
			param.setLoom(data.getLoom());
		}
		// The area line is district/business area, or whichever of the two is present.
		String areaBusiness = null;
		HotelListItem item = data;
		if (TextUtils.isEmpty(item.getBusinessAreaName())) {
			areaBusiness = item.getDistrictName();
		} else if (TextUtils.isEmpty(item.getDistrictName())) {
			areaBusiness = item.getBusinessAreaName();
		} else {
			areaBusiness = item.getDistrictName() + "/" + item.getBusinessAreaName();
		}
		if (StringUtils.isNotEmpty(areaBusiness)) {
			detailIntent.putExtra("areaBusiness", areaBusiness);
		}
		int distance = item.getDistance();
		if (distance > 0) {
			String distanceText;
			if (distance > 100) {
				distanceText = Math.round(distance / 100.0) / 10.0 + "公里";
			} else {
				distanceText = distance + "米";
			}
			// Walking minutes: distance rounded to 100 m, divided by 6, times 0.1, so 1234 m gives
			// 1200 / 6 * 0.1 = 20 minutes.
			double m = (Math.round(distance / 100.0) * 100.0) / 6.0 * 0.1;

			String areaOrKeyword = null;
			if (mKeyWordInfo != null) {
				areaOrKeyword = mKeyWordInfo.getName();
			}
			// The distance reference is the keyword name, or the area name unless it is a
			// "distance from me" or km-based area; otherwise no name is given.
			if (StringUtils.isEmpty(areaOrKeyword)) {
				if (areaInfo == null || areaInfo.getParentName().contains("距离我") || areaInfo.getName().contains("km")
						|| areaInfo.getName().contains("KM")) {
					areaOrKeyword = "";
				} else {
					areaOrKeyword = areaInfo.getName();
				}
			}

			// Over 2 km the text gives driving minutes: whole km (integer division) * 60 / 40, so
			// 3500 m gives 3 * 60 / 40 = 4 minutes.
			if (distance > 2000) {
				distanceText = "距" + areaOrKeyword + distanceText + ",驾车至此约" + Math.round(distance / 1000 * 60 / 40)
						+ "分钟";
			} else {
				distanceText = "距" + areaOrKeyword + distanceText + ",步行至此约" + Math.round(m) + "分钟";
			}
			detailIntent.putExtra("distanceArea", distanceText);
		} else {
			if (areaInfo != null) {
				detailIntent.putExtra("areaBusiness", areaInfo.getName());
			}
		}
		detailIntent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		detailIntent.putExtra("hotelfilterinfo_area", areaInfo);
		detailIntent.putExtra("keywordinfo", mKeyWordInfo);
		detailIntent.putExtra("search_type", m_searchType);
		detailIntent.putExtra("highindex", m_highindex);
		detailIntent.putExtra("lowindex", m_lowindex);
		detailIntent.putExtra("curSortType", m_curSortType);
		detailIntent.putExtra("hotelfilterinfo_left", leftInfos);

		// Marks the new page as opened from a nearby hotel, which adds ifun to its detail
		// requests.
		detailIntent.putExtra("isFromSuround", true);
		detailIntent.putExtra("HotelInfoRequestParam", param);
		detailIntent.putExtra("hotelindex", 0);
		detailIntent.putExtra("isSearchHourRoom", item.isShowHourPrice());
		detailIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		detailIntent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
		String channel_Hour = getIntent().getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(channel_Hour)) {
			detailIntent.putExtra("orderH5channel", channel_Hour);
		}
		// Room-type filters derived from the left-hand filters carry over when any exist.
		if (!(HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos)).isEmpty()) {
			detailIntent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) HotelFilterUtils
					.getSelectedRoomTypeFilterList(leftInfos));
		}

		startActivity(detailIntent);
	}

	/**
	 * Keeps the current IF value and sets the fixed value used for nearby navigation;
	 * restoreIFDefault puts the kept value back.
	 */
	private void saveIFDefault(){
		if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}
	
	private void restoreIFDefault(){
		// Nothing is restored when nothing was saved.
		if (!HotelUtils.isEmptyString(if_default)) {
			MVTTools.IF = if_default;
		}
	}
	
	/**
	 * Reports how many hot-sale hotels were shown.
	 */
	private void sendMVTHotSaleInfoEvent(int num) {
		InfoEvent event = new InfoEvent();
		event.put("hsn", num);
		HotelMVTTools.recordInfoEvent("hotelDetailPage", "recommandedhotelshow", event);
	}
	
	/**
	 * Opens booking for the room group at position. Negative positions are ignored; others must
	 * index getRoomGroups.
	 */
	private void gotoBookActivity(int position) {

		if ( position >= 0 ) {
			Intent intent = new Intent(this, HotelBookActivity.class);
			// The trimmed reply is set to carry only this group before it is passed on.
			setRoomGroupForTrans((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(position),m_hotelDetailsInfoWithoutRoomGroup);
			
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist", (ArrayList)selectedRoomtypeFilterlist);
			
			// Orders entered from recommendations (entrance 1005) are marked for the booking page.
			if (m_submitParams.orderEntrance == 1005) {
				intent.putExtra("isFromRecommendDetails", true);
			} else {
				intent.putExtra("isFromRecommendDetails", false);
			}
			
			intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
			
			MVTTools.recordClickEvent("hotelDetailPage", "moreroom", "hid", m_hotelDetailsInfo.getHotelId());
			
			InfoEvent event = new InfoEvent();
			event.put("hcty", m_requestParams.CityID);
			MVTTools.recordInfoEvent("hotelDetailPage", "moreroom", event);
			
			startActivity(intent);
		}
	}

	/**
	 * Loads a static map image centred near the hotel with a marker on it; a failed load shows a
	 * fallback picture.
	 */
	private void initMap() {
		mapImageView = (ImageView) findViewById(R.id.hotel_details_hotel_map);
		if (this instanceof View.OnClickListener) {
			mapImageView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapImageView.setOnClickListener(this);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Image width is the screen width minus 96 px, capped at 1024 below; height is 80dp.
		int width = dm.widthPixels - 96;
		int height = HotelUtils.dip2px(this, 80.0F);
		// 纬度偏移量
		double deviation = 0.0015;
		// The centre latitude is raised by 0.0015 so the hotel marker sits below the middle of the
		// image.
		LatLng latLngHotel = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(),
				m_hotelDetailsInfo.getBaiduLongitude());
		double longitude = latLngHotel.longitude;
		double latitude = latLngHotel.latitude + deviation;
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_AK").append("&mcode=")
				.append("YOUR_BAIDU_MCODE")
				.append("&width=").append(width > 1024 ? 1024 : width)
				.append("&height=").append(height);
		sbUrl.append("&zoom=").append(16).append("&center=")
				.append(longitude).append(",")
				.append(latitude).append("&markers=")
				.append(latLngHotel.longitude).append(",")
				.append(latLngHotel.latitude)
				.append("&markerStyles=-1,http://static.example/app/hotel/map/hotel_xhdpi.png,-1");

		// Images are cached in memory; an empty address shows the default map picture.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_order_detail_map_default_image)
				.cacheInMemory(true)
				.build();
		
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						mapImageView.setImageResource(R.drawable.hotel_detail_map_fail);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	/**
	 * Looks up the new-customer banner views and routes the login button through onClick.
	 */
	private void initNewCoustomerHongbaoView() {
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (Button) findViewById(R.id.hotel_new_coustomer_login);
		if (this instanceof View.OnClickListener) {
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			new_coustomer_login.setOnClickListener(this);
		}
	}

	/**
	 * Looks up the new-customer, single red-packet and favorite-ranking banners and routes their
	 * buttons through onClick.
	 */
	private void initBannerView() {
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (Button) findViewById(R.id.hotel_new_coustomer_login);
		if (this instanceof View.OnClickListener) {
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			new_coustomer_login.setOnClickListener(this);
		}
		
		singleHonbao = (LinearLayout)findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView)findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView)findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView)findViewById(R.id.hotel_single_hongbao_text);
		
		if (this instanceof View.OnClickListener) {
			singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			singleHonbaoGet.setOnClickListener(this);
		}
		
		favoriteRanking = (LinearLayout)findViewById(R.id.hotel_favorite_ranking_banner);
		favoriteRandingCitytext = (TextView)findViewById(R.id.hotel_detail_recommend_banner_citytext);
		favoriteRankingText = (TextView)findViewById(R.id.hotel_detail_recommend_banner_rankingtext);
		if (this instanceof View.OnClickListener) {
			favoriteRanking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			favoriteRanking.setOnClickListener(this);
		}
	}
	
	/**
	 * 刷新头部banner
	 */
	private void refreshBannerView(){
		// Chooses which banner to show. Both red-packet and ranking banners start hidden; later
		// checks can hide the new-customer banner again.
		singleHonbao.setVisibility(View.GONE);
		favoriteRanking.setVisibility(View.GONE);
		if (!HotelUtils.isNotShowNewCustomerBanner()) {
			if(new_customer_hongbao != null ) {
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
				
				// The first banner string is a type. "1" uses the next three strings as format
				// arguments and the fourth as button text, with no second line. "2" hides the
				// banner and toasts the second string. Otherwise the list starts with the format
				// arguments, then the second line and the button text.
				if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
					if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0))){
						Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
						// 跳过第一项（banner类型）
						if (iterator.hasNext()) {
							iterator.next();
						}
						String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
						text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
								iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
						new_coustomer_text1.setText(Html.fromHtml(text1));
						new_coustomer_text2.setVisibility(View.GONE);
						new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
						// isZhiwang marks the type "1" banner; after a login from it the
						// red-packet result is not requested.
						isZhiwang = true;
						
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					} else if(newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0))) {
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
						Toast.makeText(HotelDetailsActivityOld.this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
					}else{
						Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
						String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
						text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
								iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
						new_coustomer_text1.setText(Html.fromHtml(text1));
						new_coustomer_text2.setText(iterator.hasNext() ? iterator.next() : "");
						new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
						isZhiwang = false;
						
						MVTTools.recordShowEvent("xkhotelDetailPage");
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					}

				}
			}
		}
		List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
		// Logged-in users with hotel red packets see the first packet's value instead of the
		// new-customer banner.
		if( User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0 ) {
			HotelHongbaoItem firstHongbao = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(
					R.string.hotel_details_single_hongbao_price,
					getPriceString(firstHongbao.getFaceValue(),"\u00A5")));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			new_customer_hongbao.setVisibility(View.GONE);
			new_customer_hongbao_spit.setVisibility(View.GONE);
		}
		
		// A positive favorite rank shows the ranking banner with the city name and rank and hides
		// the new-customer banner.
		if(m_hotelDetailsInfo.getFavoriteRank()>0) {
			favoriteRandingCitytext.setText(m_hotelDetailsInfo.getCityName()+"最受欢迎的酒店");
			String text = getString(R.string.hotel_details_recommend_ranking_text);
			text = String.format(text, m_hotelDetailsInfo.getFavoriteRank());
			favoriteRankingText.setText(Html.fromHtml(text));
			favoriteRanking.setVisibility(View.VISIBLE);
			
			new_customer_hongbao.setVisibility(View.GONE);
			new_customer_hongbao_spit.setVisibility(View.GONE);
			
			MVTTools.recordShowEvent("hotelCollectionPage");
		}
	}
	
	/**
	 * 刷新顶部特色标签View
	 * 包括刷新单酒店红包，APP新客登录提示
	 */
	private void refreshSpecialTipView() {
		// Redraws the single red-packet banner and the new-customer banner, reading the banner
		// strings without a leading type.
		LinearLayout singleHonbao = (LinearLayout)findViewById(R.id.hotel_single_hongbao);
		List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
		if( User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0 ) {
			singleHonbao.setVisibility(View.VISIBLE);
			TextView singleHonbaoGet = (TextView)findViewById(R.id.hotel_single_hongbao_get);
			TextView singleHonbaoMaxPrice = (TextView)findViewById(R.id.hotel_single_hongbao_img_left);
			TextView singleHonbaoText = (TextView)findViewById(R.id.hotel_single_hongbao_text);
			if (this instanceof View.OnClickListener) {
				singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				singleHonbaoGet.setOnClickListener(this);
			}
			HotelHongbaoItem firstHongbao = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(
					R.string.hotel_details_single_hongbao_price,
					getPriceString(firstHongbao.getFaceValue(),"\u00A5")));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,m_hotelDetailsInfo.getHotelName()));
		} else {
			singleHonbao.setVisibility(View.GONE);
		}
		
		if (!HotelUtils.isNotShowNewCustomerBanner()) {
			if(new_customer_hongbao != null ) {
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
				if( !HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
					text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
							iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
					new_coustomer_text1.setText(Html.fromHtml(text1));
					new_coustomer_text2.setText(iterator.hasNext() ? iterator.next() : "");
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
				} else {
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
				}
			}
		}
		
	}

	private void gotoLogin()
	{
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra("comefrom", 1);
		// Login for the new-customer banner returns with code 6, which reloads the page and may
		// request the red-packet result.
		startActivityForResult(it, 6);
	}
	
	/**
	 * Asks for the login gift result (tag 14) for the current card.
	 */
	private void requestHongbaoResult() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
	}
	
	private void processHongbaoResult(JSONObject result) {
		// Reads code, amount, validity and bonus list; only codes 1069, 1074 and 1076 show the
		// popup, and other codes are ignored.
		if (!HotelUtils.isEmptyString(result)) {
			int code = result.getIntValue("code");
			int giftAmonus = result.getIntValue("giftAmonus");
			String giftValidDate = result.getString("giftValidDate");
			String bonusList = result.getString("bonusList");
			List<BonusItem> list = JSONObject.parseArray(bonusList, BonusItem.class);
			switch (code) {
			case 1069:
			case 1074:
			case 1076:
				showDialog(code, giftAmonus, giftValidDate, list);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows the red-packet result popup, dismissible by a tap outside.
	 */
	private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusList) {
		HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(this, R.style.hotel_hongbao_popu);
		dialog.setData(code, giftAmonus, giftValidDate, bonusList);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onPreScreenshot() {
		// Open popups are dismissed at once before a screenshot is taken.
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismissNow();
		}
		
		if(eShare != null && eShare.isShowing())
		{
			eShare.dismissNow();
		}
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	/**
	 * Gives the trimmed reply to callers that ask the page for its detail data.
	 */
	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return m_hotelDetailsInfoWithoutRoomGroup;
	}
	
	/**
	 * Marks received packets and moves them to the end, keeping both groups' order: [A, B, C] with
	 * B received becomes [A, C, B].
	 */
	private void sortHongbaoList(List<Integer> actList){
		if( m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null 
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			// Going backwards while inserting at index 0 keeps the received items in their
			// original order.
			for (int i = hongbaoInfos.size()-1 ; i>=0; i--) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if(item!=null && actList!=null && actList.contains(item.getActivityId())){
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
	 * Claims one red packet (tag 15) and remembers its row so that the reply marks that item
	 * received.
	 */
	public void requestHongbaoReceive(HotelHongbaoItem info,int pos) {
		position = pos;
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
	 * Sends the ids of all listed packets (tag 16) to learn which are already received; nothing is
	 * sent when the list is empty.
	 */
	private void requestHongbaoStatus() {
		if( m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null 
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<Integer> actList = new ArrayList<Integer>();
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			for (int i = 0 ; i<hongbaoInfos.size(); i++) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if(item!=null){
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


    /**
     * Shows the packet list in a bottom popup; closing it reloads the detail so that prices
     * reflect claimed packets.
     */
    private void showHongbaoPopWindow() {
        List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
        if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
            adapter = new HotelDetailHongbaoSingleAdapterOld(this, hongbaoInfos);
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_bottom_listview, null);

            ListView list = (ListView) popView.findViewById(R.id.popup_bottom_singlecheck__list);
            list.setAdapter(adapter);
            PopupWindowUtils.popupBottomListView(this, popView, getString(R.string.hotel_details_single_hongbao_popview_title), new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    refreshData();
                }
            });

        }

    }
    
	/**
	 * Opens the city favorite ranking with card, city and the current dates.
	 */
	private void gotoFavoriteRankongList() {

		Intent intent = new Intent(this, HotelFavoriteRankingListActivity.class);

		intent.putExtra("cardNo", User.getInstance().getCardNo());
		intent.putExtra("cityId", m_hotelDetailsInfo.getCityId());
		intent.putExtra("checkInDate", m_submitParams.ArriveDate);
		intent.putExtra("checkOutDate", m_submitParams.LeaveDate);
		startActivity(intent);

	}

    /**
     * Adds one chip per tag, name in blue and count in grey, then shows the tag block; existing
     * chips are not removed first.
     */
    private void showCommentTags(List<HotelDetailPageTag> hotelDetailPageTags) {
        SpecialFlowLayout sflowlayout = (SpecialFlowLayout) recommendView.findViewById(R.id.hotel_detail_commend_tags);
        LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemlp.setMargins(0, 0, 0, 0);
        itemlp.gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textlp.setMargins(0, 0, 5, 0);

        for (HotelDetailPageTag tag : hotelDetailPageTags) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);

            TextView t1 = new TextView(this);
            t1.setText(tag.mainTagName);
            t1.setTextSize(13);
            t1.setTextColor(Color.parseColor("#4499ff"));
            t1.setGravity(Gravity.CENTER_VERTICAL);
            t1.setLayoutParams(textlp);
            item.addView(t1);

            TextView t2 = new TextView(this);
            t2.setText(String.valueOf(tag.commentCount));
            t2.setTextSize(12);
            t2.setTextColor(Color.parseColor("#888888"));
            t2.setGravity(Gravity.CENTER_VERTICAL);
            item.addView(t2);
            item.setLayoutParams(itemlp);

            sflowlayout.addView(item);
        }

        recommendView.findViewById(R.id.hotel_detail_commend_tags_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Shows icons for the reply's featured facilities and copies the list into the order
     * parameters; with none, the block is hidden.
     */
    private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
        List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo
                .getHotelFacilityListForSale();
        if (!HotelUtils.isEmptyString(hotelFacilityListForSale)
                && hotelFacilityListForSale.size() > 0) {
            m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
            facilities_sale_layout.setVisibility(View.VISIBLE);
            // Old icons are removed so that a refresh does not duplicate them.
            facilities_sale_tag.removeAllViews();
            findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(
                    View.VISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);

            for (HotelFacility hotelFacility : hotelFacilityListForSale) {
                ImageView img = new ImageView(this);
                img.setLayoutParams(lp);

                // facility types without an icon get an empty image
                switch (hotelFacility.getType()) {
                    case 9:
                        img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
                        break;

                    case 11:
                        img.setImageResource(R.drawable.hotel_facilities_gym);
                        break;
                    case 23:
                        img.setImageResource(R.drawable.hotel_facilities_spa);
                        break;
                    case 24:
                        img.setImageResource(R.drawable.hotel_facilities_hotspring);
                        break;
                    case 14:
                        img.setImageResource(R.drawable.hotel_facilities_buffet);
                        break;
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
     * Claims the enhanced coupon for the fixed activity (tag 17) with a dialog.
     */
    private void requestBonusForEnhanceCouponActivity() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("activityId", "1110");
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(17);
        requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
    }

    /**
     * The reply's two success lines update the popup; a non-empty bonus id tells it to refresh the
     * list on close.
     */
    private void bonusForEnhanceCouponResult(JSONObject result) {
        GetBonusForEnhanceCouponResp resp = (GetBonusForEnhanceCouponResp) JSONObject.parseObject(result.toString(), GetBonusForEnhanceCouponResp.class);
        if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
            vipPopupWindow.setIsNeedRefreshHotelList(!TextUtils.isEmpty(resp.getBonusId())).refreshHotelExtraDes((String) resp.getRecieveSuccessDes().get(0), (String) resp.getRecieveSuccessDes().get(1), false);
        }
    }

    /**
     * Shows the save-traffic hint when experiments are available and the preference allows it;
     * confirming bumps the stored counter.
     */
    private void showSavetrafficPopup(){
        if(HotelUtils.isMVTAvailable()){
            if(SharedPreferencesUtils.isShowSavetrafficPopup(this)){
                DialogUtils.showConfirmDialog(this, null, "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。", R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MVTTools.recordClickEvent("popWindowPage","ok");
                        SharedPreferencesUtils.addNumToSavetrafficPopup(HotelDetailsActivityOld.this);
                    }
                });
                MVTTools.recordShowEvent("popWindowPage");
            }
        }
    }

    /**
     * Delegates to onResume______impl, which calls the base onResume, and then reports the resume
     * to the tracking agent.
     */
    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    /**
     * Cached views of one hot-sale grid cell.
     */
    class HotSaleHolder {
        TextView hotSaleName;
        TextView hotSaleDist;
        TextView hotSaleTags;
        TextView hotSaleScore;
        TextView hotSalePrice;
        ImageView hotSaleImg;
        LinearLayout hotSaleClick;
    }

    /**
     * Grid of nearby hot-sale hotels, at most four cells; tapping a cell opens that hotel's detail
     * page.
     */
    class HotSaleAdapter extends BaseAdapter {
        private List<HotelListItem> items;

        public HotSaleAdapter(List<HotelListItem> items) {
            this.items = items;
        }

        /**
         * Shows min(size, 4): 6 hotels give 4 cells and 2 give 2.
         */
        @Override
        public int getCount() {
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
            HotSaleHolder holder = null;
            // Cells are inflated once and reused through the holder stored in the view tag.
            if (convertView == null) {
                holder = new HotSaleHolder();
                convertView = LayoutInflater.from(HotelDetailsActivityOld.this).inflate(
                        R.layout.hotel_detail_hotsale_item, null);
                holder.hotSaleImg = (ImageView) convertView.findViewById(R.id.hotsale_img);
                holder.hotSaleDist = (TextView) convertView.findViewById(R.id.hotsale_dist);
                holder.hotSaleName = (TextView) convertView.findViewById(R.id.hotsale_name);
                holder.hotSaleScore = (TextView) convertView.findViewById(R.id.hotsale_score);
                holder.hotSalePrice = (TextView) convertView.findViewById(R.id.hotsale_price);
                holder.hotSaleTags = (TextView) convertView.findViewById(R.id.hotsale_tags);
                holder.hotSaleClick = (LinearLayout) convertView.findViewById(R.id.hotsale_click);
                convertView.setTag(holder);
            } else {
                holder = (HotSaleHolder) convertView.getTag();
            }

            final HotelListItem item = items.get(position);
            holder.hotSaleName.setText(item.getHotelName());
            // Distance uses getDistanceText, and the line is hidden for 0 m.
            String distance = getDistanceText(item.getDistance());
            if (!HotelUtils.isEmptyString(distance)) {
                holder.hotSaleDist.setText(distance);
                holder.hotSaleDist.setVisibility(View.VISIBLE);
            } else {
                holder.hotSaleDist.setVisibility(View.GONE);
            }
            // A positive score shows "N分" in blue; otherwise "暂无点评" in grey.
            if (item.getCommentScoreString() != null && item.getCommentScoreString().doubleValue() > 0.0) {
                String score = item.getCommentScoreString().toString();
                if (!HotelUtils.isEmptyString(score)) {
                    holder.hotSaleScore.setText(score + "分");
                    holder.hotSaleScore.setTextColor(Color.parseColor("#4499ff"));
                } else {
                    holder.hotSaleScore.setText("暂无点评");
                    holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
                }
            } else {
                holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
                holder.hotSaleScore.setText("暂无点评");
            }

            // The price type follows the hot-sale reply's flag and is rounded for display.
            double price;
            if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
                price = item.getLowestPriceSubCoupon();
            } else {
                price = item.getLowestPrice();
            }
            holder.hotSalePrice.setText("" + Math.round(price));
            imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg, optionsHotSale);

            /**
             * 填充tag逻辑
             */
            List<ProductTagInfo> tags = item.getRightTagInfos();
            // Left tags replace right tags when present; only the first tag is shown.
            List<ProductTagInfo> leftTags = item.getLeftTagInfos();
            if (leftTags != null && leftTags.size() > 0) {
                tags = leftTags;
            }
            if (tags != null && tags.size() > 0) {
                holder.hotSaleTags.setVisibility(View.VISIBLE);
                HotelTagHelper.packageView(HotelDetailsActivityOld.this, holder.hotSaleTags, tags.get(0));
            } else {
                holder.hotSaleTags.setVisibility(View.GONE);
            }

            View hotSaleClick = holder.hotSaleClick;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendedhotel",
                            "hid", m_hotelDetailsInfo.getHotelId());
                    // The IF value is swapped before opening the nearby hotel, as for the nearby
                    // button.
                    saveIFDefault();
                    gotoDetails(item);
                }
            };
            if (listener instanceof View.OnClickListener) {
                hotSaleClick.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
            } else {
                hotSaleClick.setOnClickListener(listener);
            }
            return convertView;
        }
    }

    /**
     * Cached views of one policy row.
     */
    static class ViewHolder {
        public TextView policy_name;
        public XRTextView policy_content;
    }

    /**
     * Renders policyList as rows of name and content; the visible count depends on isHitMore.
     */
    class HotelPolicyAdapter extends BaseAdapter {
        private List<HotelPolicy> mlist;
        private Context mContext;

        public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
            mContext = context;
            mlist = list;
        }

        @Override
        public int getCount() {
            // Collapsed shows min(size, 3) rows, expanded shows all; 5 policies show 3 and then 5.
            int num = 3;
            if (!isHitMore) {
                if (mlist.size() <= 3) {
                    num = mlist.size();
                } else {

                    num = 3;

                }

            } else {
                num = mlist.size();
            }

            return num;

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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hotel_new_introduction_reminder_item, null);
                holder = new ViewHolder();
                holder.policy_content = (XRTextView) convertView.findViewById(R.id.reminder_content);
                holder.policy_name = (TextView) convertView.findViewById(R.id.reminder_name);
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
            // Spaces are removed from the content before it is shown.
            holder.policy_content.setText(info.getValue().replace(" ", ""));

        }
    }

    /**
     * Holds the info pages built up front: an optional first page (kits, otherwise
     * recommendation), then comments, then introduction. The tab arrays in
     * showRecommendAndIntroduction must match this order.
     */
    class CustomViewPagerAdapter extends PagerAdapter {
        private List<View> viewoPagerList;
        boolean isHasRecommendReason = false;
        boolean isHasGuideBookReason = false;
        boolean isHasJinNang = false;
        private LayoutInflater inflater;

        /**
         * 酒店详情页viewpager的适配器
         *
         * @param inflater
         * @param isHasRecommendReason
         * @param isHasGuideBookReason
         * @param isHasJinNang
         */
        public CustomViewPagerAdapter(LayoutInflater inflater, boolean isHasRecommendReason,
                                      boolean isHasGuideBookReason, boolean isHasJinNang) {
            // Pages are built in the constructor, so building the adapter also runs the page
            // builders and their requests.
            this.inflater = inflater;
            viewoPagerList = new ArrayList<View>();
            viewoPagerList.clear();
            this.isHasRecommendReason = isHasRecommendReason;
            this.isHasGuideBookReason = isHasGuideBookReason;
            this.isHasJinNang = isHasJinNang;

            // Kits win over the recommendation page; showing the kits page also logs its display.
            if (this.isHasJinNang) {
                View jianNangView = getJinNangView(this.inflater);
                viewoPagerList.add(jianNangView);

                HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
                InfoEvent event = new InfoEvent();
                event.put("hid", m_hotelDetailsInfo.getHotelId());
                MVTTools.recordInfoEvent("orderDetailPage", "hotelValuePage", event);

            } else if (this.isHasRecommendReason || this.isHasGuideBookReason) {
                View psgView = getPsgView(this.inflater);
                viewoPagerList.add(psgView);
            }

            // On later refreshes the existing comments view is reused and the good comments are
            // asked for again.
            if (recommendView == null) {
                // 小点评
                View recommendView = getRecommendView(this.inflater);
                viewoPagerList.add(recommendView);
            } else {
                viewoPagerList.add(recommendView);
                // 重新获取评论
                getGoodComments();
            }

            // 酒店介绍页
            View introductionView = getIntroductionView(this.inflater);
            viewoPagerList.add(introductionView);
        }

        @Override
        public int getCount() {
            return viewoPagerList.size();
        }

        /**
         * A page view may still sit in an earlier container; its parent is emptied before the view
         * is added here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewoPagerList.get(position);
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            container.addView(view);
            return view;
        }

        /**
         * Removes the page view at that position from the container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(viewoPagerList.get(position));
        }

        /**
         * Pages are matched by identity with the view returned from instantiateItem.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == (View) obj;
        }
    }

    /**
     * Parses one room-type JSON into its slot of the shared array on a pool thread; the last task
     * to finish posts the collected list to roomLoadingHandler.
     */
    private class TaskRoomInfo implements Runnable {
        public JSONObject roomJson;
        public RoomGroup[] roomGroups;
        public CountDownLatch cdl;
        int index;

        @Override
        public void run() {
            System.currentTimeMillis();
            try {
                // A parse failure is logged and leaves that slot null, and the collected list
                // skips null slots.
                RoomGroup roomGroup = (RoomGroup) JSON.toJavaObject(roomJson, RoomGroup.class);
                roomGroups[index] = roomGroup;
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivityOld",0, e);
            }finally{
                // Counting down and reading the count under one lock lets just one task see zero,
                // so message 88 is posted once.
                boolean last;
                synchronized (cdl) {
                    cdl.countDown();
                    last = cdl.getCount() == 0;
                }
                if (last) {
                    Message msg = new Message();
                    msg.what = 88;

                    // Slots are read in index order, so the list keeps the server's room order
                    // without the failed entries.
                    List<RoomGroup> groups = new ArrayList<RoomGroup>();
                    for (RoomGroup roomGroup : roomGroups) {
                        if (roomGroup != null)
                            groups.add(roomGroup);
                    }
                    msg.obj = groups;

                    // The message carries the list to the thread that owns the handler, where
                    // views can be changed safely.
                    roomLoadingHandler.sendMessage(msg);
                    // Dropping the array reference lets the parsed copies be collected once the
                    // message holds the list.
                    roomGroups = null;// gc
                }
            }
        }
    }
}
