/*
 * Runs the hotel detail screen: onCreate turns intent extras into the request and order-submit
 * parameters, productRequest sends the detail query with tag 0, and onTaskPost routes each
 * response by its integer tag. onRefresh parses the detail JSON, fills the header, banners and
 * footer, and hands the RoomTypes array to a thread pool whose last TaskRoomInfo posts message 88
 * to roomLoadingHandler, which then fills the room list and asks for nearby hotels and share
 * content. m_requestParams, m_submitParams, m_refreshParams, m_hotelDetailsInfo and
 * selectedRoomtypeFilterlist are shared across the click, response and navigation paths, and
 * productRequest goes back when m_refreshParams is still null.
 */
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
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import java.io.Serializable;
import java.util.Calendar;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;
import com.dp.android.elong.IConfig;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import com.velralio.hotel.ui.SpecialListView;
import android.content.DialogInterface;
import com.velralio.android.share.QQShareUtil;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ArticleData;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsPageAboutTime;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.ui.EllipsizeLinearLayout;
import com.velralio.hotel.utils.HotelSearchUtils;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import com.alibaba.fastjson.JSONArray;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.utils.HotelMVTTools;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import android.view.MotionEvent;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.hotel.adapter.HotelDetailsSheShiAdapter;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ThemeFlag;
import com.velralio.hotel.utils.HotelTagUtils;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import com.velralio.hotel.adapter.HotelRecommendRpAdapter;
import android.view.Gravity;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.utils.BDLocationManager;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.lang.reflect.Method;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.FlowLayout;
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
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.baidu.mapapi.model.LatLng;
import com.velralio.hotel.entity.RankingListInfo;
import android.text.Html;
import com.velralio.hotel.entity.TipsGather;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import android.content.IntentFilter;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import android.graphics.Color;
import android.widget.BaseAdapter;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelTagHelper;


/**
 * 酒店详情页界面
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

    /**
     * 收藏
     */
	private static final int JSONTASK_SAVEHOTEL = 1;
	/**
	 * The request methods below pass these same numbers as literals to RequestOption.setTag, and
	 * onTaskPost switches on the tag to pick a handler. For example, getHotelPrompt sends 2 and
	 * its reply shows the "booked in two days" toast, and isUserFavoriteHotel sends 3 and its
	 * reply sets the star icon.
	 */
	private static final int JSONTASK_HOTELPROMPT = 2;
	private static final int JSONTASK_HASGROUPONFAVORITE = 3;
	/** 再次请求是否收藏酒店信息 */
	private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
	/** 获取分享链接 */
	private static final int JSONTASK_GETSHARELINK = 5;
	/**
	 * Tag 6 answers are read into content_fullcut_or_discount, and tag 8 has no case in
	 * onTaskPost, so a reply carrying it would fall to the default branch.
	 */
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

	/**
	 * Tags 13 to 18 belong to the exclusive-discount tip, the login gift list, a single red-packet
	 * claim, the batch red-packet status check, the enhanced coupon claim and the lottery result,
	 * in that order, matching the cases in onTaskPost.
	 */
	private static final int JSONTASK_GET_ZHUSHUYOUHUI_TIPS = 13;

	private static final int JSONTASK_GETLOGINGIFTLIST = 14;
	private static final int JSONTASK_GETBONUS = 15;
	private static final int JSONTASK_BATCHCHECKREDPACKET = 16;
	private static final int JSONTASK_GETVIP = 17;
	private static final int JSONTASK_GETLOTTERY = 18;
	private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;
	/** RN 活动列表 */
	private static final int JSONTASK_GETCONTENTRESOURCE_RN = 19;

	/** RN 附近酒店列表 */
	private static final int JSONTASK_GETCONTENTRESOURCE_NEARBYLIST_RN = 22;

	/**
	 * Tags 20 to 30 cover the credit-stay application link, the live credit status, the two RN
	 * config prefetches, the brand tip popup, the share templates and the bargain content
	 * resource. The numbers are not in order, so look each one up by value.
	 */
	private static final int JSONTASK_GETTRUSTAPPLY_URL = 20;
	private static final int JSONTASK_GETREALTIMECREDIT_INFO = 21;
	private static final int JSONTASK_GETQTIP = 24;
	private static final int JSONTASK_GET_NAQVHUA_URL = 23;
	private static final int JSONTASK_GET_SHARE_CONTENT = 28;
	private static final int JSONTASK_GET_KANJIAWUZHE_CONTENT = 29;
	private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;

	/**
	 * TaskRoomInfo sends 88 when every room group has been parsed. RoomGroudInfoToRpRoom sends 89
	 * when the recommended rooms are linked to their room group info. gotoTopOfRuLiRiQi sends 91
	 * 300 ms after a scroll so the list stops refreshing its child layout.
	 */
	public static final int HANDLER_PROCESS_88 = 88;
	public static final int HANDLER_PROCESS_89 = 89;
	public static final int HANDLER_PROCESS_91 = 91;

	/**
	 * These match the literal preference file name and key used by getHistoryHotelIds and
	 * updateHistoryHotelIds, where the browsing history is stored as one comma-joined string.
	 */
	public static final String KEY_HOTEL_HISTORY = "HistoryHotelIds";
	public static final String SCAN_HISTORY = "ScanHistory";

	/** 点评用户等级名称 */
	private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };
	/** 酒店星级名称 */
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星", "四星", "五星" };
	/**
	 * setCheckInNotice fills this with "hotelId\npolicy name\npolicy value" from the first policy
	 * of type 1. Being static, the last written value is kept across every instance of this
	 * screen, and it stays as the last hotel's notice when a later hotel has no such policy.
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
	/**
	 * Built in onCreate from the intent, either as the object or as its JSON string; when neither
	 * is given an empty instance is created, so later code can read its fields without a null
	 * check.
	 */
	private HotelInfoRequestParam m_requestParams = null;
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
	private HotelDetailsResponse m_hotelDetailsInfo = null;
	/**
	 * Filled on a background thread by ProcessParsonJson from the same JSON as m_hotelDetailsInfo.
	 * The booking jumps hand it to the booking page after setRoomGroupForTrans has replaced its
	 * room list with the single chosen group, so its room list changes with every such jump.
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = null;
	/** 提交订单参数 */
	private HotelOrderSubmitParam m_submitParams = null;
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

	/**
	 * The sort type, the two price-range indexes and the search type are only carried through:
	 * read from the intent in onCreate and passed on unchanged to the recommend list and to a
	 * nearby hotel's detail page.
	 */
	private int m_curSortType, m_highindex, m_lowindex;

	private String distanceArea;
	/** 商业区 */
	private String areaBusiness;
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private int m_searchType;

	private String trafficInfo;

	public static final int TYPE_HOTELFAVERITOR = 1;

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
	/**
	 * Rebuilt by setHourOrNRoom on each room refresh from the tail of the room group list. The
	 * special-room list click reads it by position, so it must stay in the same order as the
	 * adapter built over it.
	 */
	List<RoomGroup> hotelSpecialRoomGroups = new ArrayList<RoomGroup>();

	private final String TAG = "HotelDetailsActivity";

	/**
	 * Flattened room info built by setRoomGroupInfos: every group's info in list order, then the
	 * empty-room infos whose mroomId is not already used by a special group. The rp adapters and
	 * the booking intent read this list.
	 */
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();

	/** toString 以逗号拼接各酒店ID */
	List<String> HistoryhotelIdList = new ArrayList<String>() {

		private static final long serialVersionUID = 1L;

		// Joins the entries with bare commas, so updateHistoryHotelIds can store the text and
		// getHistoryHotelIds can split it on "," again; the default list text would add brackets
		// and spaces. For example ["a/1","b/2"] gives "a/1,b/2", and an empty list gives "".
		@Override
		public String toString() {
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

	/**
	 * Set by setHourOrNRoom to the last available hour room when the page was opened as an
	 * hour-room search; that room is shown in its own header block and is left out of the special
	 * room list.
	 */
	private RoomGroup searchHourRoom = null;

	private boolean isHasZhuanShuYouHui = false;
	private RelativeLayout layoutSheshiGuide, layoutTeQuan, layoutDanDanYouJiang, layoutXinYongZhu, layoutRenQiRanking;

	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	private ImageView btnSheshiGuide, btnTeQuanClose;
	private boolean isHasShowedSheshiGuide;
	private boolean isSheShiDecorationAdded = false;

	private TextView txtTeQuanLable1, txtTeQuanLabel2, txtDanDanYouJiangDes, txtXinYongZhuDes, txtRenqiRankingNumter,
			txtRenqiRankingHotel, hotel_details_hotel_distance, hotel_detail_roomtype_name_tv,
			hotel_detail_roomtype_price_tv;

	private ImageView hotelinfo_policy_more_image;
	private View hotel_search_hour_room;

	/**
	 * false while a banner close tap is less than a day old (see isValidCloseTime). While false,
	 * refreshBannerView skips every privilege banner and only the new-customer banner may show.
	 */
	private boolean isCanShowTeQuanBanner = true;
	private boolean isCanShowNewCousTomer = true;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
	public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
	/**
	 * Whether the hotel is in the user's favorites. It is set by the tag 3 and tag 4 replies and
	 * flipped by the tag 1 reply, and it picks the star or outline icon wherever the header icons
	 * are redrawn.
	 */
	private boolean hasSave = false;

	public boolean isShowSubCouponPrice = true;
	/**
	 * Appended to the share description by getShareDesc. The share click and the tag 5 reply set
	 * it to a detail link built from shareUrl plus the hotel id, or to a download line when no
	 * detail is loaded yet.
	 */
	private String shareLink = "";

	private View hotel_detail_search_hour_room_bottom;

	/** 分享平台 */
	ElongShare eShare;

	/**
	 * The hotel id is appended to this to form the detail link, and getShareContent and
	 * getShareDesc add "&ref=jdxq" after the id.
	 */
	private String shareUrl = "http://m.travel.example/hotel/detail?hotelid=";

	private String shareTitle = "这家酒店居然这么便宜？！";

	/** 是否开始popwindow */
	private boolean isStartPop = false;

	private boolean isHitMore = false;

	private boolean isShowLightSaveIcon = true;

	private RelativeLayout hotel_details_discount_tips_relativeLayout;

	private boolean isShowZhuanShuYouHuiTipPop = false;

	/**
	 * Default text of the exclusive-discount dialog that back shows; the tag 5 and tag 13 replies
	 * replace it with server content when the first entry is the HotelDetail / ZhuanShuHotel
	 * position.
	 */
	private String strZhuanShuYouHuiTips = "稍后可以通过筛选“只看优惠”－“专属推荐”找到专属您的酒店";

	private boolean isHasSingleHongBao = false;

	private HotelKeyword mKeyWordInfo;

	public String searchEntranceId;

	/**
	 * Credit status from the tag 21 reply. Only 0 lets refreshBannerView show the credit-stay
	 * banner; any other value hides it and reloads the product list.
	 */
	private int readTimeStatus = 0;

	/**
	 * Index of token "5" in the privilege order rule, set by sortHotelTeQuan. refreshBannerView
	 * shows the credit banner only while the leading privileges have a level at or above this
	 * index.
	 */
	private int xinyongzhuLevel;
	/**
	 * Message 1 is posted 500 ms after shareHotelToOthers opens the share panel and clears
	 * isStartPop, so taps within that time cannot open a second panel. dispatchMessage is
	 * overridden, so messages are handled directly without a callback or handleMessage step.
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
	 * Formats open and decoration dates as a year and month. getSheShiDetailsView cuts the text
	 * after the year character for display, while the facility page intents receive the full year
	 * and month.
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
	/**
	 * true means every room group is listed. fillRoomList sets it to false when the hotel needs
	 * the folded view, and the "more rooms" click toggles it and passes it to the room adapter.
	 */
	private boolean isRoomExpand = true;
	private RelativeLayout layoutFastFilterBack = null;

	private ShowAllListView hotelinfo_policy_content;
	private HotelPolicyAdapter policyAdapter;
	private List<HotelPolicy> policyList;
	private boolean isShowRecommendRp = true;
	ImageView mapImageView;

	private List<HotelTeQuanEntity> listTeQuanEntity = new ArrayList<HotelTeQuanEntity>();

	/**
	 * Privilege order split from the detail's prerogative rule. It is parsed once and then kept,
	 * so a rule from a later refresh is not read again; the index of each token becomes that
	 * privilege's level.
	 */
	private String[] listTeQuanSortRule;

	private boolean isHasRecommendReason = false;

	private boolean isHasJinNang = false;

	/**
	 * The lottery privilege built by verifyLotteryResult. showDanDanYouJiangBannerView stores only
	 * the first one, and sortHotelTeQuan reuses this same object, resetting its level on each
	 * sort.
	 */
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	private List<Integer> selectedFilterUniqueID;
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private FastFilterIns fastFilterInsRoomtypeFilter;

	private CheckableFlowLayout fastFilterFlowLayout;
	/**
	 * Exposed quick-filter groups from the first detail reply that had any; later replies do not
	 * replace them, so the strip keeps its first set of tags for the life of the screen.
	 */
	private List<FastFilterIns> listWaiLouFilterData;
	/**
	 * The second-level tags of every exposed group flattened into one list; each item's style
	 * holds the index of its group so onItemClick can keep single-select groups to one choice.
	 */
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

	/**
	 * Timings in milliseconds for the page event: onCreate duration, request round trip, JSON
	 * parse and view refresh. onRefresh reports them once, when hasrecordstarttime is still false.
	 */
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

	/**
	 * Room-type filters the user has chosen. It is passed on to the booking, photo and comment
	 * pages, edited by the filter window, the exposed tags and the "no result" tags, and turned
	 * into SelectUniqueIDArr by productRequest.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();

	private String searchActivityId;

	private String strNearBySearchAreaShow = "";

	/**
	 * true while the full-page loading overlay for the detail request is shown; the save and share
	 * clicks return early during that time.
	 */
	private boolean isShowLoading = false;
	private ProgressBar hotel_detail_room_loading;
	/**
	 * Pool that parses room groups. setRoomGroups shuts the old one down before making a new one,
	 * and message 88 and finish shut it down too.
	 */
	private ExecutorService executorService;
	/**
	 * Created on the main thread as a field, so handleMessage runs on the UI thread and may touch
	 * views, while TaskRoomInfo and RoomGroudInfoToRpRoom send their results here from worker
	 * threads.
	 */
	private Handler roomLoadingHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 房型加载完成
			case HANDLER_PROCESS_88:
				// The parse can finish after the screen has closed; isAlive keeps the views and
				// the list from being touched then.
				if (isAlive()) {
					List<RoomGroup> roomGroups = (List<RoomGroup>) msg.obj;
					m_hotelDetailsInfo.setGroupRooms(roomGroups);
					fillRoomList();
					requestHotSaleHotels();
					hotel_detail_room_loading.setVisibility(View.GONE);
					executorService.shutdown();
					// Share templates are asked for only once per screen unless the earlier reply
					// gave no usable object; reqShareContent(false) sends it without a loading
					// dialog.
					if (!isAskedShareContent || shareInfo == null) {
						reqShareContent(false);
					}
				}
				break;
			case HANDLER_PROCESS_91:
				// Turns off the child layout refresh mode that gotoTopOfRuLiRiQi switched on
				// before its smooth scroll.
				if (m_roomsList != null) {
					m_roomsList.setIsRefreshChildLayout(false);
				}
				break;
			case HANDLER_PROCESS_89:
				// Hides the spinner in the list header shown by fillRoomList while the recommended
				// rooms were being linked, then gives the linked rooms to the rp adapter.
				m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.GONE);
				List<Room> recRooms = (List<Room>) msg.obj;

				m_roomsRpAdapter.updateRecProducts(recRooms);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set when the share template reply parses into an object; read by message 88 to decide
	 * whether to ask again.
	 */
	public boolean isAskedShareContent = false;
	/**
	 * Set when the detail request (tag 0) times out or fails; isErrorShow reports it, and
	 * getErrorAction re-sends the request and clears it.
	 */
	private boolean isShow = false;

	private RelativeLayout layoutFastFilterConditionBack;

	private CheckableFlowLayout filterFlowLayout;

	NewHotelDetailsFilterWindow filterWindow;

	/**
	 * Registered in onCreate for the "hotel_adv_dandan" action and unregistered in onDestroy. When
	 * it fires, the cached lottery JSON is read again so the lottery banner can appear without
	 * reloading the page.
	 */
	private BroadcastReceiver forDandanData = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A lottery banner already on screen is left alone; showDanDanYouJiangBannerView would
			// also ignore a second entity.
			if (!isShowDanDanYouJiang) {
				getDandanJSONString();
			}
		}
	};

	/**
	 * Reads the entry parameters, builds the first detail request, sets up views and listeners,
	 * and starts the detail, history and favorite requests. The order matters: the request
	 * parameters must exist before initView, because setCheckInCheckOutView and the listeners read
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Start of the onCreate timing that is stored in oncreatetime at the end and reported once
		// with the first detail result.
		long start = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		hoteldetailsfirstif = MVTTools.getIF();
		optionsHotSale = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		optionsDetailsAdapter = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
				R.drawable.no_hotelpic);
		Intent intent = getIntent();

		// The caller may pass the parameter object itself or its JSON text, so both forms are
		// accepted; anything else leaves m_requestParams null until the fallback below.
		Serializable obj = intent.getSerializableExtra("HotelInfoRequestParam");
		if (obj instanceof HotelInfoRequestParam) {
			m_requestParams = (HotelInfoRequestParam) obj;
		}
		else if (obj instanceof String) {
			m_requestParams = JSONObject.parseObject((String) obj, HotelInfoRequestParam.class);
		}

		// isSearchHourRoom has to be read before initView, because initHeaderViews only looks up
		// the hour-room views when it is true.
		isSearchHourRoom = intent.getBooleanExtra("isSearchHourRoom", false);
		isSHowMoreModel = intent.getBooleanExtra("isSHowMoreModel", false);
		// Without a parameter object the page still loads with an empty one, so the code below can
		// write fields and build the request without null checks.
		if (m_requestParams == null) {
			m_requestParams = new HotelInfoRequestParam();
		}

		isFromShowRecommend = intent.getBooleanExtra("isFromShowRecommend", false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation", false);
		isFromSuround = intent.getBooleanExtra("isFromSuround", false);

		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
		searchTraceID = getIntent().getStringExtra(AppConstants.SEARCH_TRACE_ID);

		// 保存入口id
		if (m_requestParams != null) {
			// The entrance and activity ids from the intent win; when they are missing, the values
			// already in the request parameters are copied back into the fields so both stay the
			// same.
			if (StringUtils.isNotEmpty(searchEntranceId)) {
				m_requestParams.setSearchEntranceId(searchEntranceId);
			}
			else if (StringUtils.isNotEmpty(m_requestParams.getSearchEntranceId())) {
				searchEntranceId = m_requestParams.getSearchEntranceId();
			}
			if (StringUtils.isNotEmpty(searchActivityId)) {
				m_requestParams.setSearchActivityId(searchActivityId);
			}
			else if (StringUtils.isNotEmpty(m_requestParams.getSearchActivityId())) {
				searchActivityId = m_requestParams.getSearchActivityId();
			}
		}
		// The order-submit parameters start as a copy of the stay dates, hotel, city and entrance
		// data; the booking pages later receive this object.
		m_submitParams = new HotelOrderSubmitParam();
		m_submitParams.pageOpenEvent = m_requestParams.pageOpenEvent;
		m_submitParams.CityName = m_requestParams.CityName;
		m_submitParams.ArriveDate = m_requestParams.CheckInDate;
		m_submitParams.LeaveDate = m_requestParams.CheckOutDate;
		m_submitParams.HotelId = m_requestParams.HotelId;
		m_submitParams.IsAroundSale = m_requestParams.IsAroundSale;
		m_submitParams.setSearchEntranceId(m_requestParams.getSearchEntranceId());
		m_submitParams.setSearchActivityId(m_requestParams.getSearchActivityId());

		// A trace id from the intent replaces the one in the parameters, and when there is still
		// none a new one is made, so every request and the submit parameters share one trace id.
		if (!StringUtils.isEmpty(searchTraceID)) {
			m_requestParams.setSearchTraceID(searchTraceID);
		}

		if (StringUtils.isEmpty(m_requestParams.SearchTraceID)) {
			m_requestParams.refreshSearchTraceID();
		}
		m_submitParams.setSearchTraceID(m_requestParams.SearchTraceID);
		// 实例化areaInfo用来菜单重置的时候 取值
		Serializable data = getIntent().getSerializableExtra("hotelfilterinfo_area");
		// Kept so filter menus and the nearby or recommend pages opened from here can reuse the
		// caller's area choice.
		if (data instanceof HotelSearchChildDataInfo) {
			this.areaInfo = (HotelSearchChildDataInfo) data;
		}

		// Registered before the keyword-info step, which may end onCreate early; onDestroy's
		// unregister runs in every case.
		registerReceiver();

		// A missing extra gives null, which is replaced by an empty list so size checks and adds
		// elsewhere never meet null.
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra(
				"selectedRoomtypeFilterlist");
		if (selectedRoomtypeFilterlist == null) {
			selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
		}

		// A keyword extra of another type makes the cast throw; the page then logs, goes back and
		// returns, skipping the rest of onCreate, including initView.
		try {
			mKeyWordInfo = (HotelKeyword) this.getIntent().getSerializableExtra("keywordinfo");
		}
		catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		m_searchType = this.getIntent().getIntExtra("search_type", 0);
		// Without the extras, the high index defaults to 4 and the low index and sort type to 0.
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");

		// Like the request parameters, the search parameters may come as an object or as JSON
		// text; without them a new object gets only the city id and name.
		if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
			Serializable searchParamObj = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
			if (searchParamObj instanceof String) {
				mSearchParam = JSONObject.parseObject((String) searchParamObj, HotelSearchParam.class);
			}
			else if (searchParamObj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) searchParamObj;
			}
		}

		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
			mSearchParam.CityID = m_requestParams.CityID;
			mSearchParam.CityName = m_requestParams.CityName;
		}

		// Ranking info is stored only to be sent again: productRequest puts it into every detail
		// request as hotelRankListInfo.
		if (getIntent().getSerializableExtra("HotelRankListInfo") != null) {
			Serializable rankInfo = getIntent().getSerializableExtra("HotelRankListInfo");
			if (rankInfo instanceof String) {
				hotelRankListInfo = JSONObject.parseObject((String) rankInfo, HotelRankListInfo.class);
			}
			else if (rankInfo instanceof HotelRankListInfo) {
				hotelRankListInfo = (HotelRankListInfo)rankInfo;
			}
		}

		// The three location texts are fallbacks for the distance line, tried in the order shown
		// in showHotelAddressAndDistance.
		distanceArea = intent.getStringExtra("distanceArea");
		areaBusiness = intent.getStringExtra("areaBusiness");
		trafficInfo = intent.getStringExtra("trafficInfo");

		strNearBySearchAreaShow = intent.getStringExtra("isShowAreaNear");

		// The order entrance defaults to 0, then an order-page activity id replaces it.
		m_submitParams.orderEntrance = intent.getIntExtra("orderEntrance", 0);
		String channelID = intent.getStringExtra("orderH5channel");
		String activitytype = intent.getStringExtra("orderH5activitytype");
		String activityid = intent.getStringExtra("orderH5activityid");
		// The channel, promotion type and activity id come from an H5 page. Non-empty values are
		// parsed with Integer.valueOf, which throws NumberFormatException for text that is not a
		// number.
		if (!HotelUtils.isEmptyString(channelID)) {
			m_submitParams.Header.ChannelId = channelID;
		}
		if (!HotelUtils.isEmptyString(activitytype)) {
			m_submitParams.promotionType = Integer.valueOf(activitytype);
		}
		if (!HotelUtils.isEmptyString(activityid)) {
			m_submitParams.orderEntrance = Integer.valueOf(activityid);
		}
		// Entrance 1005 marks the one-by-one product mode in the request; gotoBookActivity checks
		// the same value to set isFromRecommendDetails.
		if (m_submitParams.orderEntrance == 1005) {
			m_requestParams.setHasOneByOneProduct(true);
		} else {
			m_requestParams.setHasOneByOneProduct(false);
		}
		// Request flags for the detail query: the red-packet flag from the intent, whether to hide
		// supplement products, currency support, the room image size and a fixed control tag
		// value.
		m_requestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);
		m_requestParams.IsShieldSupplementProduct = HotelUtils.isEnterOldHotelBookPage();
		m_requestParams.CurrencySupport = true;
		m_requestParams.roomTypeImageList_imageSize = "115";
		m_requestParams.controlTag = 32832;
		m_submitParams.cityId = m_requestParams.CityID;
		// A filter preference from the list page is turned into the JSON form the detail API
		// expects.
		if (intent.hasExtra("filterPreference")) {
			m_requestParams.preference = HotelFilterUtils
					.getFilterPreferenceJSONObject((HotelFilterPreference) getIntent().getSerializableExtra(
							"filterPreference"));
		}

		// 使用JAVA NEWAPI
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		// Every detail request carries the same four keys: the new-API flag, GET mode, compressed
		// response and the API key; refreshData, the date change and the booking jumps add them
		// the same way.
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		setRefreshData("getHotelDetailByRoomGroup", AppConstants.SERVER_URL_NEWHOTEL, params);

		// initView must come before initViewListener and setCheckInCheckOutView, which use the
		// views it finds.
		initView();

		initViewListener();
		setCheckInCheckOutView();

		// The lottery flag from the intent marks that the list page already showed that banner.
		isShowDanDanYouJiang = intent.getBooleanExtra("isHasDanDanYouJiang", false);
		// Type 1 is the privilege banner close time. When it is less than a day old the banners
		// stay hidden; otherwise the stored time is reset to -1 and banners may show again. Type 2
		// does the same for the new-customer banner.
		if (isValidCloseTime(1)) {
			isCanShowTeQuanBanner = false;
		} else {
			isCanShowTeQuanBanner = true;
			setCloseBtnClickTime(-1, 1);
		}
		if (isValidCloseTime(2)) {
			isCanShowNewCousTomer = false;
		} else {
			isCanShowNewCousTomer = true;
			setCloseBtnClickTime(-1, 2);
		}

		// Only a logged-in user with banners allowed reads the cached lottery data here; the
		// receiver covers data that arrives later.
		if (User.getInstance().isLogin() && isCanShowTeQuanBanner) {
			getDandanJSONString();
		}
		// The bargain text may come from the list page; when it is empty it is fetched later with
		// tag 30 before the popup opens.
		strKanJiaWuZheContent = intent.getStringExtra("kanJiaContent");
		// Starts the detail request; the reply comes back through onTaskPost with tag 0 and ends
		// in onRefresh.
		productRequest();
		getHistoryHotelIds();
		isUserFavoriteHotel();
		//预拉RN配置表
		HotelUtils.getRNConfig(this, "Hotel", "rn_facilities", "all", 19, false);
		// The numbers 19 and 22 match the onTaskPost cases that call processRNContent, which
		// switches the facilities page or the nearby list to RN when the config content is "1".
		HotelUtils.getRNConfig(this, "Hotel", "rn_nearhotel","all", 22, false);
		showSavetrafficPopup();
		// The total time spent in onCreate, later reported once in the page timing event.
		oncreatetime = System.currentTimeMillis() - start;

	}

	/**
	 * Loads the stored browsing history into HistoryhotelIdList. An empty preference adds nothing,
	 * so the first visit starts with an empty list.
	 */
	private void getHistoryHotelIds() {
		historySharedPreferences = getSharedPreferences("ScanHistory", MODE_PRIVATE);
		String hotelIds = historySharedPreferences.getString("HistoryHotelIds", "");
		if (!HotelUtils.isEmptyString(hotelIds)) {
			String[] ss = hotelIds.split(",");
			for (String id : ss) {
				HistoryhotelIdList.add(id);
			}
		}
	}

	/**
	 * Adds the current hotel to the front of the browsing history and saves it. Each entry is
	 * "hotelId/time/card/device/city/longitude/latitude", and the card number is "0" when the user
	 * is logged out.
	 */
	private void updateHistoryHotelIds(HotelDetailsResponse hotel) {
		String hotelid = hotel.getHotelId();
		String cardno = "0";
		if (User.getInstance().isLogin()) {
			cardno = "" + User.getInstance().getCardNo();
		}
		String deviceid = HotelUtils.getDeviceID(this);
		String cityid = hotel.getCityId();
		String longitude = "" + hotel.getBaiduLongitude();
		String latitude = "" + hotel.getBaiduLatitude();
		// Scanning from the end removes at most one earlier entry whose first field equals this
		// hotel id, the oldest such one.
		for (int i = this.HistoryhotelIdList.size() - 1; i >= 0; i--) {
			// The first field of an entry is the hotel id, so comparing t[0] finds an earlier
			// visit to this hotel.
			String[] t = this.HistoryhotelIdList.get(i).split("/");
			if (t.length > 0 && HotelUtils.isNotEmpty(hotelid) && t[0].equals(hotelid)) {
				this.HistoryhotelIdList.remove(i);
				break;
			}
		}
		// The newest visit goes to index 0, so the list stays ordered from newest to oldest.
		HistoryhotelIdList.add(0, hotelid + "/" + System.currentTimeMillis() + "/" + cardno + "/" + deviceid + "/"
				+ cityid + "/" + longitude + "/" + latitude);
		// One new entry can push the list to 51, so removing the last item keeps at most 50; for
		// example, 50 entries plus this one drops the oldest at index 50.
		if (HistoryhotelIdList.size() > 50) {
			HistoryhotelIdList.remove(HistoryhotelIdList.size() - 1);
		}
		String data = HistoryhotelIdList.toString();
		// commit writes the whole joined list synchronously on the UI thread.
		historySharedPreferences.edit().putString("HistoryHotelIds", data).commit();
	}

	/**
	 * Shows the stay dates, a day label for each and the night count. The early-morning icons are
	 * hidden first so a later date change clears them.
	 */
	private void setCheckInCheckOutView() {
		hotel_morning_checkout.setVisibility(View.GONE);
		hotel_morning_checkin.setVisibility(View.GONE);
		// For example, a check-in date of 5 March shows as "3月5日".
		String checkinDate = HotelUtils.formatJSONDate("M月d日", m_requestParams.getCheckInDate());
		String checkoutDate = HotelUtils.formatJSONDate("M月d日", m_requestParams.getCheckOutDate());

		m_btnCheckinCheckoutstart.setText(checkinDate);
		m_btnCheckinCheckoutend.setText(checkoutDate);

		// cal1 to cal5 are today, today+1 and today+2; a check-in may be labeled today, tomorrow
		// or the day after, and a check-out only tomorrow or the day after.
		Calendar today = CalendarUtils.getCalendar();
		Calendar checkInCalendar = m_requestParams.CheckInDate;
		Calendar checkOutCalendar = m_requestParams.CheckOutDate;

		String startDay = "";
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = (Calendar) cal1.clone();
		cal2.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cal3 = (Calendar) cal1.clone();
		cal3.add(Calendar.DAY_OF_MONTH, 2);
		if (DateTimeUtils.compareCalendar(cal1, m_requestParams.CheckInDate) == 0) {
			startDay = "今天";
		} else if (DateTimeUtils.compareCalendar(cal2, m_requestParams.CheckInDate) == 0) {
			startDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal3, m_requestParams.CheckInDate) == 0) {
			startDay = "后天";
		}
		String endDay = "";
		Calendar cal4 = (Calendar) cal1.clone();
		cal4.add(Calendar.DAY_OF_MONTH, 1);
		Calendar cal5 = (Calendar) cal1.clone();
		cal5.add(Calendar.DAY_OF_MONTH, 2);
		if (DateTimeUtils.compareCalendar(cal4, m_requestParams.CheckOutDate) == 0) {
			endDay = "明天";
		} else if (DateTimeUtils.compareCalendar(cal5, m_requestParams.CheckOutDate) == 0) {
			endDay = "后天";
		}

		// An early-morning booking overrides the day label with "今天凌晨"; isTodayMorning gets the
		// same three calendars for both check-in and check-out.
		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)) {
			hotel_morning_checkin.setVisibility(View.VISIBLE);
			m_btnCheckinCheckoutstartWeekName.setText("今天凌晨");
		} else if (StringUtils.isNotEmpty(startDay)) {
			m_btnCheckinCheckoutstartWeekName.setText(startDay);
		} else {
			m_btnCheckinCheckoutstartWeekName.setText(getWeekDayName(m_requestParams.CheckInDate));
		}

		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)) {
			hotel_morning_checkout.setVisibility(View.VISIBLE);
		}
		// An early-morning stay of one night shows the check-out as "今天中午"; otherwise the day
		// label or the week-day name is used.
		if (CalendarUtils.isTodayMorning(today, checkInCalendar, checkOutCalendar)
				&& DateTimeUtils.getIntervalDays(checkInCalendar, checkOutCalendar) == 1) {
			m_btnCheckinCheckoutendWeekName.setText("今天中午");
		} else if (StringUtils.isNotEmpty(endDay)) {
			m_btnCheckinCheckoutendWeekName.setText(endDay);
		} else {
			m_btnCheckinCheckoutendWeekName.setText(getWeekDayName(m_requestParams.CheckOutDate));
		}

		// For example, check-in on the 5th and check-out on the 7th gives "共2晚".
		int days = DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
		m_totalDayCount.setText("共" + days + "晚");

	}

	/**
	 * Maps a date to its Chinese week-day name.
	 */
	private String getWeekDayName(Calendar date) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
		// to 6; Wednesday, 4, maps to index 3, "星期三".
		int week = date.get(Calendar.DAY_OF_WEEK) - 1;
		String[] weekdays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		return weekdays[week];
	}

	/**
	 * Hooks the header buttons, the carousel callbacks, the title-bar fade, the special-room and
	 * hour-room clicks, the filter buttons and the scroll listener. The agent-wrapped clicks all
	 * end in this activity's onClick switch.
	 */
	private void initViewListener() {
		// 分享点击
		btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 收藏点击
		btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// The theme label is a footer view, looked up in initView; this listener has to be set
		// after initView.
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 查看更多房型
		layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		/** 点击轮播图 */
		m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {

			@Override
			public void click(HotelImageSimple url) {
				// A locked window ignores the tap, so a second tap during a page change cannot
				// open the photo page twice.
				if (isWindowLocked()) {
					return;
				}
				if (m_requestParams != null) {
					MVTTools.recordClickEvent("hotelDetailPage", "image");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "image", event);
				}
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "轮播点击触发的跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});
		/** 点击查看更多 */
		m_roomsList.setSeeMoreImagesListener(new PullToZoomListView.HeaderMoreImagesListener() {

			@Override
			public void onMoreImages() {
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "查看更多触发跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});

		/** 下拉临界点 */
		m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {

			@Override
			public void exe(HotelImageSimple url) {
				// Pulling the list past its limit opens the photo page like a tap on the carousel,
				// and it records a pull-down event first.
				MVTTools.recordClickEvent("hotelDetailPage", "pulldown");
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "下拉临界点触发跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});

		// Fades the title bar as the list scrolls. actionBarHeight is the scroll range minus the
		// bar's own height; below half of it the bar fades in while the light icons fade out, and
		// from half upward the dark icons fade in.
		m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
			public void change(float hasscrollY, float defaultHeight) {
				// For example, with actionBarHeight 400 and a scroll of 100, the bar alpha is 0.25
				// and the icons are (200-100)/200 = 0.5 light; at a scroll of 300 the bar is 0.75
				// and the icons are (300-200)/200 = 0.5 dark.
				float actionBarHeight = defaultHeight - mPageHeaderLayoutBG.getHeight();
				if (isNoScrolled) {
					isNoScrolled = false;
				}
				// Every call sets the plain white background first; only the scroll ≤ 0 branch
				// swaps in the top gradient, so the gradient shows only while the list is at rest
				// at the top.
				mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
				// The three branches cover every real scroll value, so the last else runs only
				// when none of the comparisons hold, such as a NaN value, and then leaves the bar
				// fully opaque.
				if ((0f < hasscrollY) && (hasscrollY < actionBarHeight / 2)) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY / actionBarHeight);
					mPageTitle.setAlpha(hasscrollY / actionBarHeight);
					iconBack.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
					iconShare.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
					iconSave.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
				}
				else if ((actionBarHeight / 2) <= hasscrollY) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY / actionBarHeight);
					mPageTitle.setAlpha(hasscrollY / actionBarHeight);

					iconBack.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
					iconShare.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
					iconSave.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
				}
				else if (hasscrollY <= 0) {
					mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
					mPageHeaderLayoutBG.setAlpha(0);
					mPageTitle.setAlpha(0);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}
				else {
					mPageHeaderLayoutBG.setAlpha(1f);
					mPageTitle.setAlpha(1f);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}

				// The icon images change at the same halfway point as the fade;
				// isShowLightSaveIcon records the set in use so the favorite replies can redraw
				// the outline icon to match.
				if (hasscrollY < actionBarHeight / 2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					// A saved hotel always shows the filled star, whichever icon set is in use.
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					}
					else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}

					isShowLightSaveIcon = true;
				}
				else if ((actionBarHeight / 2) <= hasscrollY) {
					iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
					iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					}
					else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
					}
					isShowLightSaveIcon = false;
				}

			}
		});

		// Taps on a special-room row go straight to booking with that one group. They need the
		// background-parsed detail, so taps made before ProcessParsonJson has finished do nothing.
		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (m_hotelDetailsInfoWithoutRoomGroup != null) {
					RoomGroup roomGroup = null;
					// The position is checked against the special list so a tap on a stale row
					// after a refresh cannot read past its end.
					if (hotelSpecialRoomGroups != null && hotelSpecialRoomGroups.size() > 0
							&& position < hotelSpecialRoomGroups.size()) {
						roomGroup = hotelSpecialRoomGroups.get(position);
					}
					if (roomGroup != null && roomGroup.getRoomInfo() != null) {
						Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelBookActivity.class);
						// Replaces the room list of the shared detail object with this single
						// group before it is put into the intent.
						setRoomGroupForTrans(roomGroup, m_hotelDetailsInfoWithoutRoomGroup);
						// 返回详情页刷新时的请求参数
						if (m_refreshParams == null) {
							JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
							if (params == null) {
								return;
							}
							params.put("isNewJavaApi", true);
							params.put("isGetRequest", true);
							params.put("RespCompress", true);
							params.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = params;
						}
						// The booking page gets the refresh parameters as JSON text, the room type
						// as "Header", and the filters and ids so it can keep this page's context.
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", roomGroup.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
						intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
						startActivity(intent);
						// Clears the saved last-page entry once the user has moved on to booking.
						HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
					}
				}
			}
		}, "com.velralio.android.hotel"));
		// The hour-room block exists only on the hour-room search path, and its listener sends
		// searchHourRoom to booking the same way as a special-room tap.
		if (isSearchHourRoom && hotel_search_hour_room != null) {
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (m_hotelDetailsInfoWithoutRoomGroup != null && searchHourRoom != null
							&& searchHourRoom.getRoomInfo() != null) {
						Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelBookActivity.class);
						setRoomGroupForTrans(searchHourRoom, m_hotelDetailsInfoWithoutRoomGroup);
						// 返回详情页刷新时的请求参数
						if (m_refreshParams == null) {
							JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
							if (params == null) {
								return;
							}
							params.put("isNewJavaApi", true);
							params.put("isGetRequest", true);
							params.put("RespCompress", true);
							params.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = params;
						}
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
						intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
						startActivity(intent);
						HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
					}
				}
			}, "com.velralio.android.hotel"));
		}
		// 筛选菜单事件处理
		bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// Both filter buttons go to onClick, which opens the same filter window.
		btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// Slides the floating extra-discount icon partly off screen while a finger drags the list
		// and back when the list stops. Fling leaves it as it is.
		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Idle puts the right margin at -15 dp and touch scrolling at -40 dp, with the
					// bottom margin 210 dp in both cases; requestLayout applies the change.
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						params.setMargins(0, 0, -HotelUtils.dip2px(HotelDetailsActivity_beifen.this, 15), HotelUtils.dip2px(
								HotelDetailsActivity_beifen.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				// 手指触摸滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						params.setMargins(0, 0, -HotelUtils.dip2px(HotelDetailsActivity_beifen.this, 40), HotelUtils.dip2px(
								HotelDetailsActivity_beifen.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				// 当惯性滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Opens the photo page with the hotel, room types and stay context, using request code 23; a
	 * result of 21 brings the user back to the date row through gotoTopOfRuLiRiQi.
	 */
	private void gotoHotelPhotoManagerPage() {
		if (m_hotelDetailsInfo != null) {
			// Unsigned hotels are sent as 2; otherwise getRoomListIsFull gives 0 (bookable), 1
			// (all full) or 3 (no room groups).
			int fullOrUnsigned;
			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				fullOrUnsigned = 2;
			}
			else {
				fullOrUnsigned = getRoomListIsFull();
			}
			Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelPhotoManagementActivity.class);
			intent.putExtra("comefrom", 1);
			intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
			intent.putExtra("HotelName", m_hotelDetailsInfo.getHotelName());
			intent.putExtra("HotelRoomTypes", buildRoomTypeForUploadImage(m_hotelDetailsInfo.getRoomGroups()));
			intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
			intent.putExtra("hotelFullOrUnsign", fullOrUnsigned);
			intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
			startActivityForResult(intent, 23);
			overridePendingTransition(0, 0);
		}
	}

    /**
     * Inflates the list's header and footer, finds every page-level view and sets the static
     * listeners. getListHeader runs here before initHeaderViews, which reads views from
     * m_headerView.
     */
    private void initView() {

	m_roomsList = (PullToZoomListView) findViewById(R.id.hotel_detail_rooms);

	// The hotel name and star row sits at the bottom of the zooming image header, and headerTopbg
	// sits at its top.
	mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(this)
		.inflate(R.layout.hotel_name_star, null);

	View headerTopbg = LayoutInflater.from(this).inflate(
		R.layout.hotel_detail_headerimg_header, null);

	m_roomsList.setHeaderCustomHeaderView(headerTopbg);
	m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
	// The header must be added before the adapter is set; position-based code such as
	// gotoTopOfRuLiRiQi and the room click rely on the header count.
	m_roomsList.addHeaderView(getListHeader());
	// The footer holds the nearby hotels, theme, facilities, policy and facility-sale blocks;
	// those views are found through m_footerView, not through the activity.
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
	facilities_sale_layout
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	facilities_sale_tag = (SuperFlowLayout) m_footerView
		.findViewById(R.id.hotel_facilities_sale_tag);

	// The theme row starts hidden; showRecommendViewOfTheme shows it only when the detail has a
	// theme name.
	hotel_details_themename_layout.setVisibility(View.GONE);
	new_hotel_detail_nealy_hotel = (Button) m_footerView
		.findViewById(R.id.new_hotel_detail_nealy_hotel);
	hotel_details_hotsale_title
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	m_footerView.findViewById(R.id.hotel_detail_footer_layout)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	// The footer is added once here; later refreshes only change views inside it.
	m_roomsList.addFooterView(m_footerView);

	// The title-bar background starts opaque white; the scroll listener and the error handlers
	// change its alpha later.
	mPageHeaderLayoutBG = findViewById(R.id.hotel_detail_headview_bg);
	mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
	mPageHeaderLayout = (LinearLayout) findViewById(R.id.hotel_detail_headview);
	mHotelSpeicalRoomGroupList = (SpecialListView) findViewById(R.id.hotel_special_roomgroup_list);

	mPageTitle = (TextView) findViewById(R.id.common_head_title);
	mPageTitle.setText("酒店详情");

	m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
	m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
	m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
	iconBack = (ImageView) findViewById(R.id.common_head_back);
	iconSave = (ImageView) findViewById(R.id.hotel_detail_save_icon);
	iconShare = (ImageView) findViewById(R.id.hotel_details_share_icon);
	btnShare = (LinearLayout) findViewById(R.id.hotel_details_share_trigger);
	btnSave = (LinearLayout) findViewById(R.id.hotel_detail_save);
	hotel_detail_room_loading = (ProgressBar) findViewById(R.id.hotel_detail_room_loading);
	bottomFilter = (TextView) findViewById(R.id.hotel_details_bottom_filter);
	bottomFilterRedFlag = (ImageView) findViewById(R.id.hotel_details_bottom_filter_red_flag);

	unsignedResult = (LinearLayout) findViewById(R.id.new_hotel_details_unsigned_no_result);
	filterNoResult = (RelativeLayout) findViewById(R.id.new_hotel_details_filter_no_result);
	filterFlowLayout = (CheckableFlowLayout) filterNoResult
		.findViewById(R.id.filter_tag_folow);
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

	hotelinfo_policy_more_name
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	// Header views and banner views are looked up before the listeners, which need them to be
	// non-null.
	initHeaderViews();
	initBannerView();

	layoutSheshiGuide = (RelativeLayout) findViewById(R.id.hotel_details_sheshi_yindao_back);
	btnSheshiGuide = (ImageView) findViewById(R.id.hotel_details_sheshi_guide_btn);

	mHotelExtraEntranceIv = (ImageView) findViewById(R.id.hotel_list_extra_return);
	mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

	layoutCheckMoreRoomBack = (LinearLayout) findViewById(R.id.hotel_roomgroup_check_more_room_back);
	txtCheckMoreRoom = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room);
	txtCheckMoreRoomShouQi = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);

	layoutFastFilterConditionBack = (RelativeLayout) findViewById(R.id.hotel_details_fasfilter_info_back);
	fastFilterFlowLayout = (CheckableFlowLayout) findViewById(R.id.hotel_details_filter_tag_flow);
	layoutFastFilterBack = (RelativeLayout) findViewById(R.id.hotel_details_fastfilter_back);
	btnFilter = (TextView) findViewById(R.id.hotel_details_btn_filter);
	btnFilterRedPoint = (ImageView) findViewById(R.id.hotel_details_btn_filter_red_flag);

	layoutCheckMoreRoomBack = (LinearLayout) findViewById(R.id.hotel_roomgroup_check_more_room_back);
	txtCheckMoreRoom = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room);
	txtCheckMoreRoomShouQi = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);

	// Exposed quick filters scroll sideways in one row.
	recyclerViewFastFilter = (RecyclerView) findViewById(R.id.hotel_detail_fastfilter_recyclerview);
	recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(this,
		LinearLayoutManager.HORIZONTAL, false));

	// equal horizontal spacing on both sides of every fast filter item
	recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
	    @Override
	    public void getItemOffsets(Rect outRect, View view,
		    RecyclerView parent, RecyclerView.State state) {
		outRect.set(
			(int) getResources().getDimension(
				R.dimen.hotel_details_fast_filter_space), 0,
			(int) getResources().getDimension(
				R.dimen.hotel_details_fast_filter_space), 0);
	    }
	});
    }

    /**
     * Finds the date row, address and hour-room views. m_headerView must already be inflated,
     * because several lookups go through it and would throw a NullPointerException otherwise.
     */
    private void initHeaderViews() {
	hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);
	datein_out_trigger = (LinearLayout) findViewById(R.id.hotel_details_checkin_checkout_trigger);
	new_hotel_detail_room_date_view_bottom = findViewById(R.id.new_hotel_detail_room_date_view_bottom);
	new_hotel_detail_room_date_view_head = findViewById(R.id.new_hotel_detail_room_date_view_head);

	hotel_details_hotel_distance = (TextView) findViewById(R.id.hotel_details_hotel_distance);

	m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
	m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
	m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
	m_btnCheckinCheckoutstartWeekName = (TextView) findViewById(R.id.hotel_details_checkin_date_weekname);
	m_btnCheckinCheckoutendWeekName = (TextView) findViewById(R.id.hotel_details_checkout_date_weekname);
	// Location, map image and address all open the map page through the shared onClick case.
	m_headerView.findViewById(R.id.hotel_details_location)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	m_headerView.findViewById(R.id.img_details_map).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));

	m_headerView.findViewById(R.id.hotel_detail_address_ll)
		.setOnClickListener(
			new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));

	// long press on the address copies it to the clipboard
	m_headerView.findViewById(R.id.hotel_detail_address)
		.setOnLongClickListener(new View.OnLongClickListener() {

		    @Override
		    public boolean onLongClick(View v) {

			ClipboardManager cmb = (ClipboardManager) getBaseContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(hotel_detail_address.getText().toString());
			Toast.makeText(getBaseContext(), "酒店地址已复制的剪贴板",
				Toast.LENGTH_LONG).show();
			return true;
		    }
		});

	// The whole date row and the separate check-in and check-out parts each open the date picker;
	// only the check-out part sets pickerFromCheckout.
	findViewById(R.id.hotel_details_checkin_checkout_trigger)
		.setOnClickListener(
			new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	// The hour-room price and name views exist only on the hour-room path; setSearchHourRoom is
	// only reached when isSearchHourRoom is true, so it never sees them null.
	hotel_detail_search_hour_room_bottom = m_headerView
		.findViewById(R.id.hotel_detail_search_hour_room_bottom);
	if (isSearchHourRoom) {
	    hotel_search_hour_room = m_headerView
		    .findViewById(R.id.hotel_search_hour_room);
	    hotel_detail_roomtype_name_tv = (TextView) m_headerView
		    .findViewById(R.id.hotel_detail_roomtype_name_tv);
	    relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
		    .findViewById(R.id.relative_hotel_details_timeroom_name_desc);

	    hotel_detail_roomtype_price_tv = (TextView) m_headerView
		    .findViewById(R.id.hotel_detail_roomtype_price_tv);

	}
	// The recommended rate list lives in the header above the rooms; setRecommendRp fills or hides
	// it.
	hotel_recommend_rp_list = (ListView) m_headerView
		.findViewById(R.id.hotel_recommend_rp_list);
	hotel_morning_checkin = (ImageView) findViewById(R.id.hotel_morning_checkin);
	hotel_morning_checkout = (ImageView) findViewById(R.id.hotel_morning_checkout);
    }

    /**
     * Supplies the layout that the base activity sets as the content view.
     */
    @Override
    protected void initContentView() {
	setContentView(R.layout.hotel_details_fragment_normal);
    }

    /**
     * Rebuilds the refresh parameters from m_requestParams with the current card number and
     * reloads the detail, so a login change or a price change elsewhere gives member prices.
     */
    private void refreshData() {
	m_requestParams.CardNo = User.getInstance().getCardNo();

	// JSON.toJSON copies the current field values, so CardNo must be set before this line to reach
	// the request.
	JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);

	params.put("isNewJavaApi", true);
	params.put("isGetRequest", true);
	params.put("RespCompress", true);
	params.put("Key", AppConstants.NEW_API_SECRET_KEY);

	m_refreshParams = params;
	productRequest();
    }

	/**
	 * 在后台线程中解析不含房型分组的酒店详情数据
	 */
	private class ProcessParsonJson implements Runnable {

		/**
		 * Turns the same detail JSON into a second HotelDetailsResponse on a plain thread. The
		 * booking, map and filter-free paths use that second object, so changes to its room list
		 * do not touch the list on screen.
		 */
		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			this.data = data;
		}

		@Override
		public void run() {
			// The result is assigned only after the whole parse; readers on the UI thread check
			// for null and skip their action until then.
			try {
				if (data != null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data, HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}

	}

	/**
	 * Dispatches by the request code each launch used: 1 favorite login, 3 date picker, 4 comment
	 * login, 0 order login, 5 reload, 15 booking login, 6 page login, 7 facilities, 23 photos, 25
	 * map, 8 coupon login, 26 and 27 credit pages. Any other code goes to the share utility's
	 * result handler.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a login made for the favorite button, the hotel is added right away if the login
		// worked.
		if (requestCode == 1) { // 登录
			if (User.getInstance().isLogin()) {
				addHotel2UserFavorite();
			}
		} else if (requestCode == 3) {//日历
			if(data != null)
			{
				// A picker closed without a choice returns no data, and nothing changes.
				HotelDatepickerParam ret = (HotelDatepickerParam)data.getSerializableExtra("HotelDatepickerParam");
				
				if(ret != null)
				{	
					// Stays longer than calendarLimit nights, or 20 when that limit is not
					// positive, are refused with a toast. For example, 25 nights with the default
					// limit shows the warning and keeps the old dates.
					if (daysMoreCheck(ret)) {
						DialogUtils.showToast(this, String.format(getString(R.string.date_warning_days), AppConstants.calendarLimit > 0? AppConstants.calendarLimit : 20), true);
                        return;
					}
					
					// The page reloads only when getDaysBetween reports a positive difference for
					// either date; otherwise the picker result leaves the dates as they are.
					if(CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0 || CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0){
						//日期改变后把之前保存的筛选条件清空
						if(selectedRoomtypeFilterlist != null){
							selectedRoomtypeFilterlist.clear();
						}
						//如果选择的入住时间晚于今天,需要将时分秒清除
						Calendar now = CalendarUtils.getCalendarInstance();
						// A check-in later than today loses its time of day; a same-day check-in
						// keeps its time, which the early-morning labels need.
						if(CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0 ){
							HotelUtils.clearTimeForCalendar(ret.checkInDate);
						}
						// Check-out dates always lose their time of day before they are saved and
						// sent.
						HotelUtils.clearTimeForCalendar(ret.checkOutDate);
						//从日历界面传过来的入住、离店参数
						setCheckinCheckoutDate(ret);
                        //保存日期
                        HotelSearchUtils.saveCheckinCheckoutDate(this,m_requestParams.CheckInDate,
                                m_requestParams.CheckOutDate);
						//入住离店修改后，直接请求接口获取数据
						JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
						params.put("isNewJavaApi", true);
						params.put("isGetRequest", true);
						params.put("RespCompress", true);
						params.put("Key", AppConstants.NEW_API_SECRET_KEY);

						// The new parameters become m_refreshParams, the object productRequest
						// sends.
						m_refreshParams = params;
						productRequest();
					}
				}
			}
			
		}  else if (requestCode == 4) {
			// Clears the click lock set before the comment login, so the comment entry works again
			// even when the login was cancelled.
			isClick=false;
			if(User.getInstance().isLogin()){
				isCanGotoWriteCommentFromServer();
			}
		}
		
		else if (requestCode == 0) { // 酒店预订登录UI
			// A guest who finished the order login page without logging in goes on to the guest
			// order page with the submit parameters.
			if(!User.getInstance().isLogin() && resultCode == RESULT_OK){
			    Intent intent = new Intent(this, HotelOrderFillinUnloginActivity.class);
				intent.putExtra("HotelOrderSubmitParam", m_submitParams);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",m_hotelDetailsInfoWithoutRoomGroup);//非登录页面需要使用的数据
				startActivity(intent);
			}
		}else if(requestCode == 5){
			if(resultCode == RESULT_OK){
				productRequest();
			}
		}else if(requestCode == 15){//预订登录
			if(data != null){
				// A missing position comes back as -1, and gotoBookActivity ignores negative
				// indexes.
				int position = data.getIntExtra("position", -1);
				gotoBookActivity(position);
			}
			
		}else if(requestCode == 6){
			// Logging in from a banner reloads member prices and, for banners other than the login
			// gift one, asks for the login gift list.
			if(User.getInstance().isLogin()){
				productRequest();
				if(!isZhiwang){
					requestHongbaoResult();
				}
			}
		}else if(requestCode == 7 && resultCode != 21){
			// Returning from the facilities page without code 21 checks the favorite state again,
			// since it could have changed there.
			isUserFavoriteHotel();
		}else if(requestCode == 7 && resultCode == 21){ // 设施
			// Code 21 from facilities, photos or the map means the user asked to book, so the list
			// scrolls to the date row.
			gotoTopOfRuLiRiQiFromSheshi();
		}else if(requestCode == 23 && resultCode == 21){
			gotoTopOfRuLiRiQi();
		} else if (requestCode == 25 && resultCode == 21) {
			gotoTopOfRuLiRiQi();
		}else if(requestCode == 8){//增强型代金券
			// After logging in from the coupon popup, the claim request is sent with tag 17.
			if(User.getInstance().isLogin()){
				//刷新增强型权益券列表
				requestBonusForEnhanceCouponActivity();
			}
		} else if (requestCode == 26) {
			// 请求酒店实时授信接口
			requestRealTimeCreditInfo();
		} else if(requestCode == 27) {
			// Both credit web pages report back here, and the live credit status is asked for
			// again with tag 21.
			requestRealTimeCreditInfo();
		} else {
			QQShareUtil.createInstance(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Scrolls so the room list starts under the date row. The top offset adds up the fast-filter,
	 * date row, recommended-rate and title-bar heights, and position 2 is the first row after the
	 * headers.
	 */
	private void gotoTopOfRuLiRiQi() {
		m_roomsList.setIsRefreshChildLayout(true);
		int topLocationHeight = layoutFastFilterBack.getHeight()
				+ datein_out_trigger.getHeight()
                + hotel_recommend_rp_list.getHeight()
                + mPageHeaderLayoutBG.getHeight();
		// For example, heights of 40, 60, 0 and 50 px give an offset of 150 px.
		m_roomsList.smoothScrollToPositionFromTop(2, topLocationHeight);
		// Message 91 arrives 300 ms later and turns off the child layout refresh mode set at the
		// start of this method.
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300);
	}

	/**
	 * Same scroll as gotoTopOfRuLiRiQi, but without the fast-filter height and without switching
	 * the child layout refresh mode.
	 */
	private void gotoTopOfRuLiRiQiFromSheshi() {
		int topLocationHeight = datein_out_trigger.getHeight()
                + hotel_recommend_rp_list.getHeight()
				+ mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, topLocationHeight);
	}



	/**
	 * Returns true when the picked stay is longer than the limit. Both dates have their time
	 * cleared in place, so the caller's object is already normalized afterwards.
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		Calendar checkin = null;
		if (ret.checkInDate != null) {
			checkin = ret.checkInDate;
			HotelUtils.clearTimeForCalendar(checkin);
		}
		if (ret.checkOutDate != null) {
			Calendar checkout = ret.checkOutDate;
			HotelUtils.clearTimeForCalendar(checkout);

			int days = CalendarUtils.getDaysBetween(checkin, checkout);
			// For example, with calendarLimit 0 the limit is 20: 20 nights pass and 21 are
			// refused.
			if (days > (AppConstants.calendarLimit > 0? AppConstants.calendarLimit : 20)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The request and the submit parameters must hold the same dates, since the booking page reads
	 * the submit copy; the labels are then redrawn.
	 */
	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		m_requestParams.CheckInDate = ret.checkInDate;
		m_requestParams.CheckOutDate = ret.checkOutDate;

		m_submitParams.ArriveDate = ret.checkInDate;
		m_submitParams.LeaveDate = ret.checkOutDate;
		setCheckInCheckOutView();

	}

	/**
	 * Builds the whole page from a detail reply. It parses the JSON twice (once here and once on a
	 * thread), starts the room parse, then fills header, filters, history, banners, policies and
	 * footer, and saves the last-page entry.
	 */
	public void onRefresh(Object response) {
		// Round-trip time since productRequest stamped hotelgetdatastarttime.
		hotelgetdatatime = System.currentTimeMillis()-hotelgetdatastarttime;

		// The title bar is shown again in case an error handler or the first load hid it.
		mPageHeaderLayout.setVisibility(View.VISIBLE);
		// 返回为null时,dialog提示没有数据并且back
		if (response == null) {
			// A null reply shows a no-result dialog, and its button closes the page.
			DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1,
					R.string.hotelfaverite_no_results,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					});
		} else {
			long refreshviewtimestart;
			try {
				JSONObject data = (JSONObject) response;
				
				// The second parse runs on a plain thread so the UI thread only waits for the
				// first.
				ProcessParsonJson parsonJson = new ProcessParsonJson(data);
				new Thread(parsonJson).start();
				long analysistimestart = System.currentTimeMillis();
				// 从返回的json中初始化房型数据
				m_hotelDetailsInfo = JSON.toJavaObject(data, HotelDetailsResponse.class);
				// Time spent in the UI-thread parse only; the background parse is not counted.
				analysistime = System.currentTimeMillis() - analysistimestart;

				refreshviewtimestart = System.currentTimeMillis();
				// The cancel rule flag is global, so pages opened later read the value of the last
				// detail loaded.
				if(m_hotelDetailsInfo!=null){
					HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();
				}
				//是否有推荐原因
                isHasRecommendReason();
                //是否有金囊信息
                isShowJinNang();
				// Starts the room parse on the pool; the room list itself is filled later when
				// message 88 arrives, or at once when there are no room types.
				setRoomGroups(data,m_hotelDetailsInfo);
				// Cash-back default, important info and phone go into the submit parameters for
				// the booking page.
				if(m_submitParams != null){
					m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
					m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
					m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
				}
				// 初始化地图数据
				initMap();
			} catch (Exception e) {
				// A parse failure is logged and the page is left as it was.
				LogWriter.logException("HotelDetailsActivity", "", e);
				// 异常后不刷新界面
				return;
			}

			// 如果m_hotelDetailsInfo为null,代表返回无结果
			if (m_hotelDetailsInfo == null) {
				DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1, R.string.hotelsearch_no_results,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
			}
			//如果返回了SessionId,则需要保存起来
			if(StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)){
				// A session id from the reply is kept globally and sent with the next detail
				// request.
				HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
			}

			// Finds the room-type filter group, type 1100; if several match, the last one wins.
			fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();
			if(fastFilterInsRoomtypeFilterList != null && fastFilterInsRoomtypeFilterList.size() > 0){
				for(FastFilterIns fastfilterIns : fastFilterInsRoomtypeFilterList){
					if(1100 == fastfilterIns.getTypeId()){
						fastFilterInsRoomtypeFilter = fastfilterIns;
					}
				}
			}
            //设置外露标签，如果已经有值，就不再从详情中重新获取
            if(listWaiLouFilterData==null ||listWaiLouFilterData.size()<=0){
                // The exposed tags are read only while the list is empty, so the tag strip keeps
                // its first data.
                listWaiLouFilterData = m_hotelDetailsInfo.getExposedFastFilterInfos();
            }

            // 房型过滤
            setFilterData();


            // The adapter is built once; later replies only sync the selection with
            // selectedRoomtypeFilterlist.
            if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {

                if(adapterFastFilterWaiLou==null){
                    if (listWaiLouFilterDataSanJi != null) {
                        listWaiLouFilterDataSanJi = null;
                    }
                    //如果这里只有一组标签，且带有子标签，则只取出这些第2级标签显示
                    if(listWaiLouFilterData.size()==1 && listWaiLouFilterData.get(0).getSubFastFilterIns()!=null){
                        // A single group with children is replaced by its children, so each
                        // child's own children become the tags below.
                        listWaiLouFilterData = listWaiLouFilterData.get(0).getSubFastFilterIns();
                    }

                    //把各组的子标签展开成一个列表
                    listWaiLouFilterDataSanJi = new ArrayList<>();
                    // Flattens the second-level tags. For example, groups A(a1,a2) and B(b1) give
                    // [a1, a2, b1] with styles 0, 0, 1; every tag starts unselected and takes its
                    // group's select mode.
                    for(int i=0;i<listWaiLouFilterData.size();i++){
                        FastFilterIns info = listWaiLouFilterData.get(i);
                        if(info.getSubFastFilterIns()!=null && info.getSubFastFilterIns().size()>0){
                            for(int j=0;j<info.getSubFastFilterIns().size();j++){
                                FastFilterIns jInfo = (FastFilterIns) info.getSubFastFilterIns().get(j);
                                //用style来区分当前的标签是第几排的
                                jInfo.style= i;
                                jInfo.isSelected=false;
                                jInfo.setSelectMode(info.isSelectMode());
                                listWaiLouFilterDataSanJi.add(jInfo);
                            }
                        }
                    }

                    adapterFastFilterWaiLou = new HotelDetailsFastFilterAdapter(this, listWaiLouFilterDataSanJi);
                    adapterFastFilterWaiLou.setOnItemClick(this);
                    recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
                    // Filters carried in from another page are shown as already selected.
                    if(selectedRoomtypeFilterlist!= null && selectedRoomtypeFilterlist.size() > 0){
                        adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
                    }

                }else{
                    //接口刷新时也需要刷新筛选项的选中状态
                    adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
                }

            } else {
                recyclerViewFastFilter.setVisibility(View.GONE);
            }

			//更新历史酒店记录
			updateHistoryHotelIds(m_hotelDetailsInfo);


			if (isSHowMoreModel) {
			}
			
			// A signed hotel with no room groups shows the "no result for these filters" area with
			// the chosen tags.
			if(!m_requestParams.IsUnsigned && isfullRoom){
				filterNoResult.setVisibility(View.VISIBLE);
				showSelectedFilterTag();
				findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(8);
				
			}
			
			List<HotelImageSimple> urls=m_hotelDetailsInfo.getCarouselImages();
		    // Auto-play is turned off before the carousel gets its images.
		    if(urls!=null&&urls.size()>0&&m_roomsList!=null){
		    	m_roomsList.setCanStartAuto(false);
		    	m_roomsList.setHeaderImageUrls((ArrayList<HotelImageSimple>) urls);
		    }
			
			// Hotel data that the booking page needs is copied into the submit parameters on every
			// refresh.
			m_submitParams.CityName = m_hotelDetailsInfo.getCityName();
			m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
			m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
			m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
			
			m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
			m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
			m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
			// Coupon state is reset on each refresh; fillRoomList does the same.
			m_hotelDetailsInfo.hasCoupon = false;
			
			m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
			m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();
			
			// The name row, distance, hotel prompt request and check-in notice are done only for
			// the first reply, so later refreshes do not send the prompt request again.
			if(!isFirst){
				isFirst=true;//第一次初始化页面
				showHotelNameStartPicNum();
				showHotelAddressAndDistance();
				getHotelPrompt();
				    //设置入离住优惠信息
				setCheckInNotice();
			}
			//显示推荐原因
			showRecommendView();
			// Shows the kit titles or, when there are none, the recommendation text.
			showJinNangViewAndXiaoYiTuiJianView();

			//设施服务
			getSheShiDetailsView();
			
			//主题旅行推荐原因
			showRecommendViewOfTheme();
			
			//设置政策信息
			setPolicyData(m_hotelDetailsInfo);
			
			// 显示浏览历史入口
			displayHistoryEntrance();
			
			//刷新banner
			refreshBannerView();
			
			//刷新人气排行榜
			refreshRenQiPaiHangBanner();
			
			//设施销售控件
			facilitiesSale(m_hotelDetailsInfo);
			
			// isHasShowedSheshiGuide saves its flag on the first call, so the guide can show only
			// the first time this line runs on the device, and then only when the coupon tip type
			// is 0 or the list page set its flag.
			if(!isHasShowedSheshiGuide() && (m_hotelDetailsInfo.getEnHanceCouponTipType()==0 || NewHotelListActivity.isShowAddedReturn)){

				layoutSheshiGuide.setVisibility(View.VISIBLE);
				// 设施值得买布局
				if (this instanceof View.OnClickListener) {
					layoutSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					layoutSheshiGuide.setOnClickListener(this);
				}
				//设施值得买我知道了按钮
				if (this instanceof View.OnClickListener) {
					btnSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					btnSheshiGuide.setOnClickListener(this);
				}
			}
            // 保存浏览过的酒店
			HotelSearchUtils.saveBrowserHotelId(this,m_hotelDetailsInfo.getCityId(),m_hotelDetailsInfo.getHotelId());
			//返现入口展示
			showHotelExtradiscountEntrance();
			//旅游攻略展示
			showTravelNotes();
			// View-refresh time from just before the rooms were set up until here.
			refreshviewtime = System.currentTimeMillis()-refreshviewtimestart;
			// The page timing event is sent once per screen, with the numbers from the first
			// reply.
			if(!hasrecordstarttime)
			{
				hasrecordstarttime = true;
				// 详情页埋点
				InfoEvent event = new InfoEvent();
				HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
				ht.setTimeoncreate(oncreatetime);
				ht.setTimegetlist(hotelgetdatatime);
				ht.setTimeanalysis(analysistime);
				ht.setTimerefreshview(refreshviewtime);
				event.put("etinf", ht);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", event);
			}

			//保存详情页的数据
			HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
			// The last-page entry holds just enough to reopen this hotel: id, city and dates from
			// the submit parameters.
			refreshParams.HotelId = m_submitParams.HotelId;
			refreshParams.CityID = m_submitParams.cityId;
			refreshParams.CityName = m_submitParams.CityName;
			refreshParams.CheckInDate = m_submitParams.ArriveDate;
			refreshParams.CheckOutDate = m_submitParams.LeaveDate;
			LastPageDataEntity dataEntity = new LastPageDataEntity();
			dataEntity.setPageName("HotelDetailsActivity");
			dataEntity.setHotelName(m_submitParams.HotelName);
			if(m_submitParams.commentScore!=null){
				dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
			}
			dataEntity.setCommentDes(m_submitParams.commentDes);
			dataEntity.setRefreshParams(refreshParams);
			HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);
		}

	}

	/**
	 *	设置酒店入离住优惠信息
 	 */
	private void setCheckInNotice(){
		// Keeps the first policy of type 1 in the static checkInNoticePolicy; a hotel without such
		// a policy leaves the old value.
		if(null!=m_hotelDetailsInfo.getHotelPolicies()){
			for (HotelPolicy policy:m_hotelDetailsInfo.getHotelPolicies()) {
				if(null!=policy && null!=policy.getType() && 1==policy.getType().intValue()){
					checkInNoticePolicy=m_hotelDetailsInfo.getHotelId()+"\n"+policy.getName()+"\n"+policy.getValue();
					break;
				}
			}
		}
	}

	/**
	 * 旅游攻略展示
	 */
	private void showTravelNotes(){
		// Shows the travel notes row when the detail has at least one article; the description
		// line is shown only when there is text.
		RelativeLayout travelNotesLayout = (RelativeLayout)findViewById(R.id.hotel_details_header_travel_notes);
		if(m_hotelDetailsInfo!=null&&m_hotelDetailsInfo.getArticleData()!=null){
			ArticleData data = m_hotelDetailsInfo.getArticleData();
			if(data.getDataCount()>0){
				travelNotesLayout.setVisibility(View.VISIBLE);
				if (this instanceof View.OnClickListener) {
					travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					travelNotesLayout.setOnClickListener(this);
				}
				TextView title = (TextView) findViewById(R.id.hotel_details_travel_notes_title);
				title.setText(getString(R.string.hotel_details_travel_notes_title, data.getDataCount()));
				EllipsizeLinearLayout desLayout= (EllipsizeLinearLayout)findViewById(R.id.hotel_details_travel_notes_content);
				TextView des=(TextView)findViewById(R.id.hotel_details_travel_notes_txt);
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
		}else{
			travelNotesLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Shows the theme row and links it to the recommend list for that theme. It only ever shows
	 * the row; it stays hidden from initView when the detail has no theme name.
	 */
	private void showRecommendViewOfTheme() {
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getRecommendReason() != null
				&& HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())) {
			hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
			hotel_details_themename_layout.setVisibility(View.VISIBLE);
			hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
							InfoEvent mvtEvent = new InfoEvent();
							mvtEvent.put("hid", m_requestParams.HotelId);
							MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist",
									mvtEvent);
							navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(),m_hotelDetailsInfo.getRecommendReason().getThemeName());
						}
					}, "com.velralio.android.hotel"));
		}
	}

	/**
	 * Hides the floating extra-discount icon for tip types 0 and 2 or when there is no detail; any
	 * other type shows it.
	 */
	private void showHotelExtradiscountEntrance() {
		if (m_hotelDetailsInfo == null
				|| (m_hotelDetailsInfo.getEnHanceCouponTipType() == 0
						|| m_hotelDetailsInfo.getEnHanceCouponTipType() == 2)) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			return;
		} else {
			mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
		}
		// Type 1 with the global auto flag opens the popup by a simulated tap; that tap clears the
		// flag, so the popup opens by itself only once.
		if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1
				&& HotelConstants.hasShowHotelExtraAuto) {
			mHotelExtraEntranceIv.performClick();
		}
	}

	/**
	 * The history icon follows the flag in each reply.
	 */
	private void displayHistoryEntrance() {
		mHotelHistoryView
				.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
						: View.GONE);
	}

	/**
	 * 显示酒店详情页面的会员专属倒计时提示
	 */

	private void isShowTimeTips() {
		// Shows the exclusive-discount countdown tip banner with the detail's text.
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text
				.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());

	}

	// 是否有小艺推荐
	private void isHasRecommendReason() {
		// Stores the recommendation and guide-book comments and sets isHasRecommendReason when the
		// recommendation has text. A null detail leaves the old values.
		if (m_hotelDetailsInfo == null)
			return;
		recommendReason = m_hotelDetailsInfo.getRecommendReason();
		commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
		if (recommendReason != null
				&& StringUtils.isNotEmpty(recommendReason.getContent())) {
			isHasRecommendReason = true;
		} else {
			isHasRecommendReason = false;
		}
	}

	/**
	 * Sets isHasJinNang when the detail has at least one kit title;
	 * showJinNangViewAndXiaoYiTuiJianView reads it.
	 */
	private void isShowJinNang() {
		if (m_hotelDetailsInfo == null)
			return;
		List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
		if (list != null && list.size() > 0) {
			isHasJinNang = true;
		} else {
			isHasJinNang = false;
		}
	}

	/**
	 * Shows the first policies in the footer and the "more" row when more than three remain after
	 * trimming.
	 */
	private void setPolicyData(HotelDetailsResponse s) {
		policyList = s.getHotelPolicies();

		// getCountAfterFilter trims and removes blank policies in the list itself; a second call
		// finds nothing to change. For example, five policies with one blank leave four, so "more"
		// shows and the adapter lists three.
		if (policyList != null && getCountAfterFilter() > 0) {
			if (getCountAfterFilter() > 3) {
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}
			hotelinfo_policy_name.setVisibility(View.VISIBLE);

			policyAdapter = new HotelPolicyAdapter(this, policyList);
			if (hotelinfo_policy_content != null) {
				hotelinfo_policy_content.setAdapter(policyAdapter);
			} else {
				// Without the list view the whole policy block is hidden.
				hotelinfo_policy_name.setVisibility(View.GONE);
			}
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);

		}
	}

	/**
	 * Trims each policy value and drops the ones left empty, then returns how many remain. It
	 * walks backwards so a removal never shifts an item that has not been checked yet.
	 */
	private int getCountAfterFilter() {

		if (policyList.size() > 0) {
			for (int i = policyList.size() - 1; i >= 0; i--) {
				String content = policyList.get(i).getValue();
				if (!HotelUtils.isEmptyString(content)) {
					// For example, a value of "  " becomes "" and is then removed.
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
	 * 解析房型数据，用线程池并行转换各房型
	 */
	private void setRoomGroups(JSONObject data,
			HotelDetailsResponse hotelDetailsInfo) {
		// Parses the RoomTypes array on a thread pool and records whether the hotel is full. A
		// missing reply or an empty array marks the hotel full and fills the list at once, without
		// the pool.
		if (data == null) {
			isfullRoom = true;
			return;
		}
		JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
		if (jRoomGroups == null || jRoomGroups.size() == 0) {
			isfullRoom = true;
			hotel_detail_room_loading.setVisibility(View.GONE);
			// The first load of an unsigned hotel with no rooms hides the dates, filters,
			// no-result area and nearby footer, and shows the unsigned layout with a nearby-hotels
			// button.
			if (m_requestParams != null && m_requestParams.IsUnsigned
					&& !isFirst) {
				datein_out_trigger.setVisibility(View.GONE);
				new_hotel_detail_room_date_view_bottom
						.setVisibility(View.GONE);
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
			return;
		}
		// The spinner stays until message 88 arrives.
		hotel_detail_room_loading.setVisibility(View.VISIBLE);
		isfullRoom = false;

		// The room event is sent before the parse, so it uses the room groups already held by the
		// detail object.
		sendMVTRoomsInfoEvent(hotelDetailsInfo);
		// 创建一个可重用固定线程数的线程池
		if (executorService != null) {
			// shutdown stops new submissions to the old pool but lets its queued tasks still run.
			executorService.shutdown();
		}
		// getProcessors gives a pool of 4 to 10 threads; each task parses one room group.
		executorService = Executors.newFixedThreadPool(getProcessors());
		// Each task writes only its own index of this array, so the room order of the reply is
		// kept without locking the array.
		RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
		// The latch counts the groups still unparsed; the task that brings it to 0 posts message
		// 88.
		CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
		for (int i = 0; i < jRoomGroups.size(); i++) {
			// 创建线程
			TaskRoomInfo roomInfo = new TaskRoomInfo();
			roomInfo.index = i;
			roomInfo.roomJson = jRoomGroups.getJSONObject(i);
			roomInfo.cdl = cdl;
			roomInfo.roomGroups = roomGroups;
			// Ten room types give ten tasks on the pool.
			executorService.execute(roomInfo);
		}

	}

	/**
	 * 根据CPU的核数确定线程数
	 * 
	 * @return 线程数
	 */
	private int getProcessors() {
		// Clamps the pool size from the CPU count. Fewer than 4 cores gives 4 and more than 10
		// gives 8; for example 2 → 4, 6 → 6 and 12 → 8.
		int i = Runtime.getRuntime().availableProcessors();
		if (i < 4) {
			i = 4;
		} else if (i > 10) {
			i = 8;
		}
		return i;
	}

	/**
	 * 页面退出的时候，shutDown线程池
	 */
	@Override
	public void finish() {
		// Stops accepting new room parse tasks when the screen closes.
		if (executorService != null) {
			executorService.shutdown();
		}
		super.finish();
	}

	/**
	 * Puts one room group into r as its only group for the booking page. The old list is cleared
	 * in place, so any other holder of that list object sees it empty too.
	 */
	private void setRoomGroupForTrans(RoomGroup roomgroup,
			HotelDetailsResponse r) {
		List<RoomGroup> t = r.getRoomGroups();
		if (t != null) {
			t.clear();
		}

		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
		roomgrouplist.add(roomgroup);
		r.setGroupRooms(roomgrouplist);
	}

	/**
	 * Opens the theme recommend list with the search context. When the search has no city id, the
	 * hotel's city is used.
	 */
	private void navigateToTalentRecommendList(int themeId, String themeName) {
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

		Intent intent = new Intent(this, HotelListTalentRecommendActivity.class);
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
		startActivity(intent);

	}

	// 有锦囊时显示锦囊，否则显示小艺推荐
	private void showJinNangViewAndXiaoYiTuiJianView() {
		// Kits win over the recommendation text. One title shows in the first line only; two or
		// more fill both lines.
		if (isHasJinNang) {
			HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
			InfoEvent mvtEvent = new InfoEvent();
			mvtEvent.put("hid", m_hotelDetailsInfo.getHotelId());
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", mvtEvent);
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
					.setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
			// This branch only runs when the list is non-empty, so the "≤ 0" case cannot happen
			// here.
			if (list.size() <= 0) {
				m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.GONE);
			} else if (list.size() <= 1) {
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
				m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back).setVisibility(View.GONE);
			} else {
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setText(list.get(1));
			}			
			// Tapping the kits opens the kit view of the facilities page, in RN when allowed.
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

						@Override
						public void onClick(View v) {
							HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
							gotoJinNangDetails();
						}
					}, "com.velralio.android.hotel"));

		} else if (isHasRecommendReason) {
			// Without kits, a recommendation text fills the same area and opens the facilities
			// view.
			m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back).setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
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

			m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back)
			.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab",
							"hid", m_hotelDetailsInfo.getHotelId());
					gotoSheShiDetails();
				}
			}, "com.velralio.android.hotel"));


		}
	}

	/**
	 * Chooses the comment block: with good comments it shows the score, count and tags; with only
	 * bad comments a "write a comment" prompt of its own; with none, the plain prompt. The block
	 * opens the comment list whenever there is at least one comment.
	 */
	private void showRecommendView() {
		LinearLayout layoutCommentBack = ((LinearLayout) m_headerView
				.findViewById(R.id.hotel_details_header_recommend_back));
		LinearLayout layoutNoGoodCommentBack = ((LinearLayout) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_layout));
		RelativeLayout layoutGoodCommentBack = ((RelativeLayout) m_headerView
				.findViewById(R.id.hotel_details_recommend_back));
		TextView txtNoRecomment = ((TextView) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_info));
		TextView txtNoGoodRecomment = ((TextView) m_headerView
				.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info));
		// No comment info at all shows the no-comment prompt.
		if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
			layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
			layoutGoodCommentBack.setVisibility(View.GONE);
			txtNoRecomment.setVisibility(View.VISIBLE);
			txtNoGoodRecomment.setVisibility(View.GONE);
		} else {
			HotelCommentResponse commentInfo = m_hotelDetailsInfo
					.getHotelDetailCommentInfo();
			int totalCommentCount = commentInfo.getTotalCount();

			int goodCommenCount = commentInfo.getGoodCommentCount();
			int badCommenCount = commentInfo.getBadCommentCount();

			TextView txtGoodScore = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score);
			TextView txtGoodScoreDes = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score_des);
			TextView txtCommentCount = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_count);
			TextView txtCommentContentEnd = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_good_content_end);
			txtCommentContentEnd.setText("\"");
			// Counts of 0 good and 0 bad show the no-comment prompt even when the total is higher.
			if (goodCommenCount < 1 && badCommenCount < 1) {
				layoutGoodCommentBack.setVisibility(View.GONE);
				layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
				txtNoRecomment.setVisibility(View.VISIBLE);
				txtNoGoodRecomment.setVisibility(View.GONE);
			} else if (goodCommenCount >= 1) {
				layoutGoodCommentBack.setVisibility(View.VISIBLE);
				layoutNoGoodCommentBack.setVisibility(View.GONE);
				txtCommentCount.setText(totalCommentCount + "条点评");
				// The score is joined to "", so the text is never empty and the score block is
				// always shown here.
				String score = "" + commentInfo.getCommentScore();
				if (HotelUtils.isNotEmpty(score)) {
					txtGoodScore.setText(score);
					txtGoodScoreDes.setText(commentInfo.getCommentDes());
				} else {
					m_headerView.findViewById(
							R.id.hotel_details_recommend_score_back)
							.setVisibility(View.GONE);
				}
				showRecommendViewWithCommentData(commentInfo);
			} else if (badCommenCount >= 1) {
				layoutGoodCommentBack.setVisibility(View.GONE);
				layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
				txtNoRecomment.setVisibility(View.GONE);
				txtNoGoodRecomment.setVisibility(View.VISIBLE);
			}
			// Only hotels with comments get a click; otherwise the block keeps any listener set by
			// an earlier reply.
			if (goodCommenCount >= 1 || badCommenCount >= 1) {
				layoutCommentBack.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isWindowLocked()) {
									return; // 如果此界面被锁就不执行点击方法了
								}
								Intent intent = new Intent();
								intent.setClass(HotelDetailsActivity_beifen.this,
										HotelRecomandNewActivity.class);
								intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
								// Fewer than 10 comments mark the comment page as opened from the
								// detail page.
								if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
									intent.putExtra(
											"isFromHotelDetails",
											true);
								}
								intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
								intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfo);
								intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
								intent.putExtra("m_submitParams", m_submitParams);
								intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>)selectedRoomtypeFilterlist);
								startActivity(intent);
								HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment");
								InfoEvent mvtEvent = new InfoEvent();
								mvtEvent.put("hid", m_requestParams.HotelId);
								MVTTools.recordInfoEvent("hotelDetailPage", "comment", mvtEvent);
							}
						}, "com.velralio.android.hotel"));
			}

		}
	}

	/**
	 * Refills the comment summary. Both the prompt and the summary are hidden first, then it shows
	 * tags, or a sample comment, or the prompt, depending on what the comment info holds.
	 */
	private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo) {
		if (m_headerView != null) {
			// 恢复
			m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout)
					.setVisibility(View.GONE);
			m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
			List<HotelDetailPageTag> hotelDetailPageTags = commentInfo != null ? commentInfo.getHotelDetailPageTags() : null;
			int goodCount = commentInfo != null ? commentInfo.getTotalCount() : 0;
			// Tags win over the comment text; up to three show, each with its count.
			if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
				// 有标签的情况,隐藏评论内容
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back)
						.setVisibility(View.GONE);
				// 填充有评论内容的背板
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(
						View.VISIBLE);
				// 有评论的情况
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(
						View.VISIBLE);

				LinearLayout layoutTagsBack1 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_back);
				TextView txtTag1Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1);
				TextView txtTag1Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_count);
				LinearLayout layoutTagsBack2 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_back);
				TextView txtTag2Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2);
				TextView txtTag2Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_count);
				LinearLayout layoutTagsBack3 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_back);
				TextView txtTag3Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3);
				TextView txtTag3Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_count);

				// For example, two tags show the first two slots and leave the third INVISIBLE, so
				// the row keeps its width.
				if (hotelDetailPageTags.size() >= 1) {
					if (hotelDetailPageTags.size() <= 1) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.INVISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
					} else if (hotelDetailPageTags.size() <= 2) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText(hotelDetailPageTags.get(1).commentCount + "");
						}
					} else if (hotelDetailPageTags.size() >= 3) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText(hotelDetailPageTags.get(1).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName)) {
							txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
							txtTag3Count.setText(hotelDetailPageTags.get(2).commentCount + "");
						}
					}
				}
			} else if (commentInfo != null && goodCount > 0) {
				// 没标签，有内容
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(
						View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(
						View.GONE);
				// The sample comment gets an opening quote here, while a separate view holds the
				// closing quote so it stays after the ellipsis.
				String commentDes = commentInfo.getDefaultComment();
				if (StringUtils.isNotEmpty(commentDes)) {
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_txt))
							.setText("\"" + commentDes);
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_end))
							.setText("\"");
				} else {
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_txt))
							.setText("");
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_end))
							.setText("");
				}
			} else {
				// 没有评论的情况
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the footer facility block with the open and decoration years, the facility icons and a
	 * tap that opens the facilities page.
	 */
	private void getSheShiDetailsView() {
		RecyclerView gridViewSheShi = (RecyclerView) m_footerView
				.findViewById(R.id.hotel_details_sheshi_recycleview);
		gridViewSheShi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// This runs on every reply, and each addItemDecoration call would add more spacing, so the
		// flag makes sure the 24 dp right spacing is added once.
		if (!isSheShiDecorationAdded) {
			isSheShiDecorationAdded = true;
			gridViewSheShi.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dimens_24_dp), 0);
				}
			});
		}
		// 设施的标题
		TextView txtSheShiTitle = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshi_txt);
		// 开业
		TextView txtKaiYe = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_kaiye_time);
		// 装修
		TextView txtZhuangXiu = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);
		// 查看房间设施
		TextView txtCheckSheshiInfo = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_check_info);
		// 分割空间
		View viewSpace = (View) m_footerView.findViewById(R.id.hotel_details_sheshi_space);
		View viewSpace2 = (View) m_footerView.findViewById(R.id.hotel_details_sheshi_space2);

		// 设施类型和图片对照表
		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
			{
				// Maps facility type codes to their icons; two pool types share one icon, and a
				// type not listed gives a null icon in the row data.
				put(5, R.drawable.hotel_detail_facility_park);
				put(21, R.drawable.hotel_detail_facility_bag);
				put(13, R.drawable.hotel_detail_facility_yulehuiyi);
				put(9, R.drawable.hotel_detail_facility_youyong);
				put(10, R.drawable.hotel_detail_facility_youyong);
				put(11, R.drawable.hotel_detail_facility_jianshen);
				put(7, R.drawable.hotel_detail_facility_jiesongji);
				put(23, R.drawable.hotel_detail_facility_spa);
				put(24, R.drawable.hotel_detail_facility_wenquan);

			}
		};

		// 开业的时间
		long openDate = m_hotelDetailsInfo.getOpenDate();
		// Zero or a date that formats in 1970 counts as no date.
		if (openDate > 0) {
			// For example, a time in June 2015 formats as "2015年06月", is cut after the year
			// character to "2015年", and shows as "2015年开业".
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970")) {
				txtKaiYe.setVisibility(View.VISIBLE);
				if (openDateStr.contains("年")) {
					int index = openDateStr.indexOf("年");
					// Whenever the character is found, index + 1 is at most the length, so the cut
					// always happens.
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

		// 装修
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

		// "Check facilities" shows only when neither year shows.
		if (!(txtKaiYe.getVisibility() == View.GONE) || !(txtZhuangXiu.getVisibility() == View.GONE)) {
			txtCheckSheshiInfo.setVisibility(View.GONE);
		} else {
			txtCheckSheshiInfo.setVisibility(View.VISIBLE);
		}

		// numFlag turns to 0 when the hotel has any facilities; the branch below then checks the
		// count again.
		int numFlag = -1;// 有效flag
		int hotelFacilitiesCount = 0;
		// 设施显示多数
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

		// 判断有效数据
		if (numFlag < 0) {
			gridViewSheShi.setVisibility(View.GONE);
			viewSpace.setVisibility(View.VISIBLE);
			viewSpace2.setVisibility(View.GONE);
		} else {
			if (hotelFacilitiesCount < 1) {
				gridViewSheShi.setVisibility(View.GONE);
				viewSpace.setVisibility(View.VISIBLE);
				viewSpace2.setVisibility(View.GONE);
			} else {
				gridViewSheShi.setVisibility(View.VISIBLE);
				viewSpace2.setVisibility(View.VISIBLE);
				viewSpace.setVisibility(View.GONE);

				// A new adapter is made on each refresh with the rows built above.
				HotelDetailsSheShiAdapter adapter = new HotelDetailsSheShiAdapter(HotelDetailsActivity_beifen.this, listMap);
				gridViewSheShi.setAdapter(adapter);
			}

		}
		// 设施的背板
		View layoutSheShiBack = (View) m_footerView
				.findViewById(R.id.hotel_details_header_sheshi_back);
		// ---设施可点击
		View.OnClickListener onClickListener = new View.OnClickListener() {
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
		// The listener is always an OnClickListener, so the click-tracking agent wrapper is used.
		if (onClickListener instanceof View.OnClickListener) {
			layoutSheShiBack.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
		} else {
			layoutSheShiBack.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Base parameters for a comment query: 20 per page, the room type literal "0000" and GET mode.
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
	 * Shows the address and the best distance text. The order of choice is the nearby-search area
	 * text, the caller's traffic text, the reply's traffic info, the nearest area, the caller's
	 * distance text and finally the caller's business area; with none of them, the line is hidden.
	 */
	private void showHotelAddressAndDistance() {
		String address = m_hotelDetailsInfo.getAddress();
		hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

		// 显示距离

		// 优先使用 “搜索周边”中的信息显示
		if (StringUtils.isNotEmpty(strNearBySearchAreaShow)) {
			hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
		} else if (StringUtils.isNotEmpty(trafficInfo)) {//交通距离
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo())) {//交通信息
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition())) {//城区位置
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea)) {
			hotel_details_hotel_distance.setText(distanceArea);
		} else if (StringUtils.isNotEmpty(areaBusiness)) {//商圈
			hotel_details_hotel_distance.setText(areaBusiness);
		} else {
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the name row under the carousel: name, badge, star label, brand icon, photo count and
	 * theme tags, sizing the tag area from the views beside it.
	 */
	private void showHotelNameStartPicNum() {
		// 酒店名称
		TextView hotelnametv = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_detail_name);
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		// 右上脚标
		ImageView hotelBadgeIcon = (ImageView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_tag_out_icon);
		// Badges 5, 6 and 7 each have their own image; any other value hides the badge.
		if (m_hotelDetailsInfo.getHotelBadge() == 5) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		} else {
			hotelBadgeIcon.setVisibility(View.GONE);
		}
		// 星级
		TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_starlabel);
		// 图片按钮
		TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_new_photos_count);
		// 钻
		ImageView hotel_details_q_icon = (ImageView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_q);

		// The star code is copied into the submit parameters for the booking page.
		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		m_submitParams.star = starLevel;

		// Codes 0 to 2 use hotelStar (all economy), 3 to 5 and 6 to 50 use the server's
		// description, and any other value leaves the label as it is.
		if (starLevel >= 0 && starLevel < 6) {
			// 显示星级
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3) {
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else {
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}
		} else if (starLevel >= 6 && starLevel <= 50) {// 6-50
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
		}
		// 钻显示
		HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();

		// 判断钻品牌
		if (hotelBrandInfo != null) {
			// Two specific brand ids each pick their own icon; other brands hide it. getQTips and
			// the tag 24 reply check the same ids.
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

		// 钻
		hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Up and cancel both ask for the brand tip; returning true keeps the later events
				// of the touch.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					getQTips(true);
				}
				return true;
			}
		});

		// 图片张数
		hotel_details_new_photos_count.setText(m_hotelDetailsInfo.getImagesCount() + "");

		LinearLayout layoutThemeTag = (LinearLayout) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_top_tag_layout);
		LinearLayout layoutStarTagLeftBack = (LinearLayout) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_top_tag_left_back);

		//标签的左右距离
		int left = 0;
		// left is the star block's width plus 12 dp and right is the photo count's width plus 24
		// dp; for example, 100 px and 36 px per 12 dp give left = 136.
		int right = 0;

		// 标签设计
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		layoutStarTagLeftBack.measure(w, h);
		left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(
				R.dimen.dimens_12_dp));

		hotel_details_new_photos_count.measure(w, h);
		right = (int) (hotel_details_new_photos_count.getMeasuredWidth()
				+ getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(
				R.dimen.dimens_12_dp));

		if (m_hotelDetailsInfo.getThemeFlags() != null
				&& m_hotelDetailsInfo.getThemeFlags().size() > 0) {
			// Every theme flag becomes a white single-line tag placed between the left and right
			// blocks.
			List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
			for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++) {
				if (m_hotelDetailsInfo.getThemeFlags().get(i) != null) {
					ProductTagInfo tagInfo = new ProductTagInfo();
					tagInfo.setColor("#ffffff");
					tagInfo.setName(((ThemeFlag) m_hotelDetailsInfo.getThemeFlags().get(i)).getName());
					listTagInfo.add(tagInfo);
				}
			}

			HotelTagUtils hotelTagUtils = new HotelTagUtils(HotelDetailsActivity_beifen.this);
			hotelTagUtils.isSingle = true;
			hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right, false);
		} else {
			layoutThemeTag.setVisibility(View.GONE);
		}
	}

   /**
    * Sets the adapter for the current room groups: the unsigned placeholder, the rp adapter for
    * pre-products, or the room-group adapter, folded or open. It then sets up the special rooms,
    * the hour room, recommended rates and the row click.
    */
   private void fillRoomList() {

      hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();

      // The no-result area is hidden first and shown again only for signed hotels with filters but
      // no rooms.
      filterNoResult.setVisibility(View.GONE);
      if (hotelDetailsInfoRoomGroups.size() == 0) {
         if (m_requestParams != null && m_requestParams.IsUnsigned) {
            filterNoResult.setVisibility(View.GONE);
         } else if (selectedRoomtypeFilterlist.size() > 0) {
            filterNoResult.setVisibility(View.VISIBLE);
            // 更新筛选内容
            showSelectedFilterTag();
         } else {
            filterNoResult.setVisibility(View.GONE);
         }

         // The line above the special list is hidden when there are no rooms.
         findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(8);

      } else {

         // The line shows again only while the selected-filter bar is hidden, so the two never
         // show together.
         if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
            findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
         }
      }

      m_hotelDetailsInfo.hasCoupon = false;

      if (m_roomsList != null) {

         if (layoutCheckMoreRoomBack != null) {
            //默认不显示
            layoutCheckMoreRoomBack.setVisibility(View.GONE);
         }
         // Unsigned hotels show one placeholder row and a call button when the hotel has a phone
         // number.
         if (null != m_requestParams && m_requestParams.IsUnsigned) {
            findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);

            Button hotel_unsigned_phone = (Button) m_footerView.findViewById(R.id.hotel_unsigned_phone);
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
         } else {
            // 房型列表
            List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
            // Pre-products turn off the header's recommended rates; the rooms come from the rp
            // list instead.
            if (m_hotelDetailsInfo.isExistPreProducts()) {
               isShowRecommendRp = false;
               //MVT页面加载数据事件
               InfoEvent infoEvent = new InfoEvent();
               JSONObject obj = new JSONObject();
               obj.put("transformers", 2);
               infoEvent.put("etinf", obj);
               MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);

               List<Room> preProducts = m_hotelDetailsInfo.getPreProducts();
               // The rp adapter starts empty with a header spinner; RoomGroudInfoToRpRoom links
               // each product to its room info on a thread and message 89 gives them to the
               // adapter.
               if (preProducts != null && preProducts.size() > 0) {
                  // 将房型列表转换为rp房型列表
                  setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
                  m_roomsRpAdapter = new HotelDetailsRpAdapter(this, new ArrayList<Room>(), roomGroupInfos, m_hotelDetailsInfo, m_submitParams, null);
                  m_roomsList.setAdapter(m_roomsRpAdapter);
                  m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.VISIBLE);

                  RoomGroudInfoToRpRoom rpRoom = new RoomGroudInfoToRpRoom(preProducts, roomGroupInfos);
                  new Thread(rpRoom).start();
               } else {
                  // Without pre-products the group-plus-rp adapter is built once and later only
                  // gets new groups; it is set again if another adapter replaced it.
                  if (adapterRoomGroupAddRp == null) {
                     adapterRoomGroupAddRp = new HotelDetailRoomGroupAddRpAdapter(this, m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                     m_roomsList.setAdapter(adapterRoomGroupAddRp);
                  } else {
                     adapterRoomGroupAddRp.updateRoomGroup(m_hotelDetailsInfo.getPreProductsGroupByRoom());
                     if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
                        m_roomsList.setAdapter(adapterRoomGroupAddRp);
                     }
                  }
               }

            } else {
               // Hotels that need the folded view start folded and count how many ordinary rooms
               // are hidden.
               if (m_hotelDetailsInfo.isIdentifySign()) {
                  //默认折叠，只展示可见房型
                  isRoomExpand = false;
                  layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);
                  int roomGroupCount = 0;
                  // Ordinary rooms are the groups before the special ones at the end of the list.
                  if (m_hotelDetailsInfo.getRoomGroups() != null && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() > 0) {
                     roomGroupCount = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
                  }
                  int visibleCount = 0;
                  for (int i = 0; i < roomGroupCount; i++) {
                     if (m_hotelDetailsInfo.getRoomGroups().get(i).isRoomTypeVisible()) {
                        visibleCount += 1;
                     }
                  }
                  // For example, 10 groups with 2 special and 5 visible give remaining = 10 − 2 −
                  // 5 = 3, and the text reads "展开剩余3个房型".
                  int remaining = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() - visibleCount;
                  txtCheckMoreRoom.setText("展开剩余" + remaining + "个房型");
                  // 没有剩余房型时直接展开，并隐藏展开控件
                  if (remaining <= 0) {
                     // With nothing hidden the list opens fully and the toggle is hidden.
                     isRoomExpand = true;
                     layoutCheckMoreRoomBack.setVisibility(View.GONE);
                  }

               } else {
                  isRoomExpand = true;
                  layoutCheckMoreRoomBack.setVisibility(View.GONE);
               }
               // A new adapter is made each time so it reads the current detail, coupon price mode
               // and fold state.
               m_roomsAdapter = new HotelDetailAdapter(this, m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
               m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
               m_roomsAdapter.setIsRoomExpand(isRoomExpand);
               m_roomsList.setAdapter(m_roomsAdapter);
               // 将房型列表转换为rp房型列表
               setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
               // 房型展示事件
               InfoEvent infoEvent = new InfoEvent();
               JSONObject obj = new JSONObject();
               obj.put("transformers", 1);
               infoEvent.put("etinf", obj);
               MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);

            }

            // Special and hour rooms are handled for both adapter types.
            setHourOrNRoom(roomGroups);

            if (isSearchHourRoom) {
               setSearchHourRoom();
            }
            setRecommendRp();

            if (m_roomsAdapter != null) {
               m_roomsAdapter.notifyDataSetChanged();
            }
         }

         // Row taps open booking for the tapped group, except for placeholder rows and pre-product
         // lists.
         AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Header and footer rows of a ListView with headers report id -1, so taps on them
               // do nothing.
               if (isWindowLocked() || (id == -1)) {
                  return;
               }

               if (m_hotelDetailsInfo.isExistPreProducts()) {
                  return;
               }

               // Subtracts the header rows to turn the list position into a room group index; for
               // example, with two headers, position 5 is group 3.
               int headerCount = ((PullToZoomListView) (findViewById(R.id.hotel_detail_rooms))).getHeaderViewsCount();
               if (headerCount > 0) {
                  position -= headerCount;
               }

               gotoBookActivity(position);
            }
         };
         if (o instanceof AdapterView.OnItemClickListener) {
            m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(o, "com.velralio.android.hotel"));
         } else {
            m_roomsList.setOnItemClickListener(o);
         }
         // 显示内容区域
         if (m_roomsList != null) {
            // Turns the list back on after productRequest turned it off.
            m_roomsList.setEnabled(true);
         }

      }
   }

   // 将房型信息进行整合
   private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyRoomInfo) {
      // Rebuilds roomGroupInfos: every group's info in list order, then the empty-room infos that
      // do not share an mroomId with a special group.
      if (roomGroupInfos == null) {
         return;
      }
      roomGroupInfos.clear();

      //特殊房
      List<RoomGroupInfo> specialRoomGroupInfos = new ArrayList<RoomGroupInfo>();
      //特殊房型数目
      int specialRoomGroupCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();

      if (roomGroups != null && roomGroups.size() > 0) {
         // The last specialRoomGroupCount groups are the special ones; with 6 groups and 2
         // special, indexes 4 and 5.
         int count = roomGroups.size();
         boolean isSpecialRoomGroup = false;
         for (int i = 0; i < count; i++) {
            roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
            // 特殊房型位于列表末尾
            isSpecialRoomGroup = i >= (count - specialRoomGroupCount);
            if (isSpecialRoomGroup) {
               specialRoomGroupInfos.add(roomGroups.get(i).getRoomInfo());
            }
         }
      }

      //跳过与特殊房型mroomId相同的空房信息
      if (null != emptyRoomInfo && emptyRoomInfo.size() > 0) {
         // Null entries in the empty-room list are skipped.
         RoomGroupInfo emptyRoomGroupInfo = null;
         for (int i = 0; i < emptyRoomInfo.size(); i++) {
            emptyRoomGroupInfo = emptyRoomInfo.get(i);
            if (null == emptyRoomGroupInfo)
               continue;
            boolean isHas = true;
            for (int j = 0; j < specialRoomGroupInfos.size(); j++) {
               if (emptyRoomGroupInfo.getMroomId().equals(specialRoomGroupInfos.get(j).getMroomId())) {
                  isHas = false;
                  break;
               }
            }
            if (isHas) {
               roomGroupInfos.add(emptyRoomGroupInfo);
            }
         }

      }

   }

   // 设置小时房或特殊房
   private void setHourOrNRoom(List<RoomGroup> roomGroups) {
      // Clears searchHourRoom, then sorts the special tail into the hour room searched for and the
      // special list.
      searchHourRoom = null;
      // 小时房或特殊房型
      if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
         // The list is cleared and a new adapter set before the loop, so the rows shown match the
         // current reply.
         if (hotelSpecialRoomGroups != null) {
            hotelSpecialRoomGroups.clear();
            mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(hotelSpecialRoomGroups, this);
            mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);


            // isSpecailRoomGroup has just updated the special count, so the start position here
            // uses the updated count.
            for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
               RoomGroup roomGroup = roomGroups.get(i);

               // 入住多天时不展示钟点房
               if (isMultiDaysHourRoom(roomGroup)) {
                  continue;
               }
               // 小时房列表
               if (isHourRoom(roomGroup)) {
                  // 是否是查钟点房
                  if (isSearchHourRoom && roomGroup.getAvailable()) {
                     // When several hour rooms are available, the last one is kept; unavailable
                     // hour rooms go into the special list.
                     searchHourRoom = roomGroup;
                  } else {
                     hotelSpecialRoomGroups.add(roomGroup);
                  }
               } else {
                  hotelSpecialRoomGroups.add(roomGroup);
               }

            }

            // The list and its divider show only when at least one special room is left.
            if (hotelSpecialRoomGroups.size() > 0) {
               mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
               findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.VISIBLE);
            } else {
               mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
               findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
            }
            mSpeicalRoomGroupAdapter.notifyDataSetChanged();

         }
      } else {
         // Without special rooms both are hidden, and searchHourRoom stays null.
         findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
         mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
      }
   }

   /**
    * 入住超过一天时的钟点房
    *
    * @param roomGroup
    * @return
    */
   private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
      // Hour rooms (room type 1) are left out when the stay is longer than one night.
      return (DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate) > 1)
         && roomGroup.getRoomInfo().getRoomType() == 1;
   }

   private boolean isHourRoom(RoomGroup roomGroup) {
      // Room type 1 marks an hour room; buildRoomTypeForUploadImage uses type 0 for ordinary
      // rooms.
      return roomGroup.getRoomInfo().getRoomType() == 1;
   }

   /**
    * 设置智能推荐房型
    */
   private void setRecommendRp() {
      // Shows the header's recommended rates when the reply has any and the list is not in
      // pre-product mode, which turns isShowRecommendRp off.
      List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
      if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {

         // The hour-room divider is hidden while the rate list is shown, so only one divider
         // shows.
         hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
         HotelMVTTools.recordShowEvent("bestrppage");

         hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter(this, recProducts, roomGroupInfos, m_hotelDetailsInfo, m_submitParams, null));
         hotel_recommend_rp_list.setVisibility(View.VISIBLE);
         findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
      } else {
         hotel_recommend_rp_list.setVisibility(View.GONE);
         findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);
      }
   }

   /**
    * 判断首个推荐产品是否为新客专享
    *
    * @return
    */
   private boolean isNewcustomer(List<Room> recProducts) {
      // Expects at least one product; get(0) throws on an empty list. Type 2 marks the
      // new-customer product.
      Room room = recProducts.get(0);
      return room != null && room.getProductRecommendType() == 2;
   }

   /**
    * 显示查询到的钟点房
    */
   private void setSearchHourRoom() {
      // Shows the hour room that setHourOrNRoom found with its rounded average price, or hides the
      // block when none was available.
      if (searchHourRoom != null) {
         hotel_search_hour_room.setVisibility(View.VISIBLE);

         hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);

         new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);
         // For example, 158.6 rounds to 159.
         hotel_detail_roomtype_price_tv.setText("" + Math.round(searchHourRoom.getMinAveragePriceSubTotal()));

      } else {
         hotel_search_hour_room.setVisibility(View.GONE);
         hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
      }
   }

   // 是否含有特殊房型
   private boolean isSpecailRoomGroup() {
      // Counts the groups in the special tail whose room type is above 0 and stores that count
      // back into the detail, so the tail shrinks to the true special rooms.
      boolean isSpecialRoomGroup = false;
      int roomGroupCount = 0;
      // For example, 8 groups with a reported special count of 3 check indexes 5 to 7; if two have
      // a type above 0, the count becomes 2 and the tail starts at index 6.
      if (m_hotelDetailsInfo.getRoomGroups().size() != 0 && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
         for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo.getRoomGroups().size(); i++) {
            int roomType = m_hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo().getRoomType();
            if (roomType > 0) {
               roomGroupCount += 1;
            }
         }
         m_hotelDetailsInfo.setSpecialRoomGroupCount(roomGroupCount);
         isSpecialRoomGroup = roomGroupCount > 0;
      }
      return isSpecialRoomGroup;
   }

   private int getSpecailRoomGroupStartPosition() {
      // Index of the first special group; it moves whenever the special count is changed.
      return m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
   }

   /**
    * Builds a one-row adapter that inflates the empty-room layout; SimpleAdapter gets null from
    * and to arrays because getView does not bind any data.
    */
   private SimpleAdapter getUnsignedHotelRoomListAdapter() {
      ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
      HashMap<String, Object> map2 = new HashMap<String, Object>();
      roomsData.add(map2);
      SimpleAdapter adapter = new SimpleAdapter(this, roomsData, R.layout.hotel_detail_empty_roomitem, null, null) {
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            if (convertView == null) {
               v = LayoutInflater.from(HotelDetailsActivity_beifen.this).inflate(R.layout.hotel_detail_empty_roomitem, parent, false);
            } else {
               v = convertView;
            }
            return v;
         }
      };

      return adapter;
   }

	/**
	 * Handles every agent-wrapped click by view id. A locked window ignores them all.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked())
			return;

		switch (v.getId()) {
		// Any of the location views opens the map page and logs the hotel id.
		case R.id.hotel_details_location:
		case R.id.img_details_map:
		case R.id.hotel_detail_address_ll:
		case R.id.hotel_detail_address:
		case R.id.hotel_details_hotel_distance:
		case R.id.hotel_details_hotel_map: { // 酒店位置
			openHotelMapView();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotellocation",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEventhoteldetail8 = new InfoEvent();
			infoEventhoteldetail8.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "hotellocation",
					infoEventhoteldetail8);

		}
			break;
		// Both filter buttons open the same filter window.
		case R.id.hotel_details_bottom_filter:
		case R.id.hotel_details_btn_filter: {
			popHotelDetailsFilter();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "filter", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.hotelinfo_policy_more_name: {
			gotoHotelDetailKindlyReminderActivity();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"reminder", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		// The nearby title and button open the nearby list, in RN when the config and the RN check
		// allow, after saveIFDefault changes the tracking source.
		case R.id.hotel_details_hotsale_title:
		case R.id.new_hotel_detail_nealy_hotel: {// 附近酒店
			saveIFDefault();
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "surroundinghotel",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage","surroundinghotel",infoEvent);
			// 如果RN附近列表功能开关打开，同时用户RN版本支持该功能
			if (isRN_nearbyList && HotelUtils.isRNAvailable()) {
				gotoNearByListRN();
			} else {
				Intent intent = new Intent(this,
						NewHotelDetailsNearByListActivity.class);
				intent.putExtra("HotelDetailsNearByParam",
						m_requestParams);
				intent.putExtra("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
				intent.putExtra("hotelfilterinfo_area", areaInfo);
				intent.putExtra(AppConstants.SEARCH_FROM_ID,HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
				intent.putExtra(AppConstants.SEARCH_HUODONG_ID,HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
				startActivity(intent);
			}
		}
			break;
		case R.id.hotel_renqi_ranking_banner:
			gotoRenqiRankingList();
			break;
		case R.id.hotel_details_checkin_checkout_trigger: {// 入住退房时间

			// All three date triggers open the picker with request code 3, a 90-day range and a
			// start date of now; only the check-out trigger sets pickerFromCheckout.
			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 90;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
					"hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "time", infoEvent);
		}
			break;
		case R.id.hotel_details_checkin_trigger: {// 入住时间
			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 90;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "checkindate",
					"hid", m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.hotel_details_checkout_trigger: {// 退房时间
			Bundle bundle = new Bundle();
			HotelDatepickerParam param = new HotelDatepickerParam();
			param.checkInDate = m_requestParams.CheckInDate;
			param.checkOutDate = m_requestParams.CheckOutDate;
			param.startDate = DateTimeUtils.getCurrentDateTime();
			param.dateRange = 90;
			param.pickerFromCheckout = true;
			bundle.putSerializable("HotelDatepickerParam",
					param);
			myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class,
					bundle, 3);

			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"checkoutdate", "hid",
					m_hotelDetailsInfo.getHotelId());
		}
			break;
		case R.id.common_head_back:// 返回
			back();
			break;
		case R.id.common_head_home: {// 返回首页
			// Marks the page as finishing and cancels running requests before going to the home
			// page.
			m_isFinishing = true;
			cancelRunningTasks(null);
			back2HomeActivity();
		}
			break;
		case R.id.hotel_detail_save: {
			// While the full-page loader shows, the favorite button does nothing.
			if (isShowLoading)
				return;
			// A guest is sent to login with request code 1; onActivityResult then adds the
			// favorite.
			if (!User.getInstance().isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent,
						1);
				HotelLastPagePreferencesUtils.removeLastPageAndData(this);
				return;
			}
			if (m_hotelDetailsInfo != null) {
				// Saved hotels are removed and others are added; both send tag 1, whose reply
				// flips hasSave and the icon.
				if (hasSave) {
					// 已收藏则取消收藏
					try {
						com.alibaba.fastjson.JSONObject json = JSONInterfaceManager
								.buildPublicJSONV3();
						json.put("CardNo", User.getInstance().getCardNo());
						json.put("HotelId", m_hotelDetailsInfo.getHotelId());

						RequestOption jsonRequestOption = new RequestOption();
						jsonRequestOption.setJsonParam(json);
						jsonRequestOption
								.setTag(1);
						requestHttp(jsonRequestOption,
								HotelAPI.deleteHotelFavorite,
								StringResponse.class, false);
					} catch (Exception e) {
						LogWriter.sendCrashLogToServer(e, 0);
					}

				} else {
					// 添加收藏
					com.alibaba.fastjson.JSONObject json = JSONInterfaceManager
							.buildPublicJSONV3();
					try {
						json.put("CardNo", User.getInstance().getCardNo());
						json.put("HotelId", m_hotelDetailsInfo.getHotelId());
						// The request's city id and name win; the detail's values are used when
						// they are empty.
						if (StringUtils.isNotEmpty(m_requestParams.CityID)) {
							json.put("CityId", m_requestParams.CityID);
						} else {
							json.put("CityId",
									m_hotelDetailsInfo
											.getCityId());
						}
						json.put("HotelName",
								m_hotelDetailsInfo.getHotelName());
						json.put("StarLevel", m_hotelDetailsInfo.getStar());

						if (StringUtils.isNotEmpty(m_requestParams.CityName)) {
							json.put("HotelCityName", m_requestParams.CityName);
						} else {
							json.put(
									"HotelCityName",
									m_hotelDetailsInfo
											.getCityName());
						}
						String currentCityName=BDLocationManager.getInstance().getElongCityName();
						json.put("UserCityName",currentCityName);
					} catch (JSONException e) {
						LogWriter.logException("HotelDetailsActivity", "", e);
					}
					RequestOption jsonRequestOption = new RequestOption();
					jsonRequestOption.setJsonParam(json);
					jsonRequestOption
							.setTag(1);
					requestHttp(jsonRequestOption, HotelAPI.addHotelFavorite,
							StringResponse.class, false);

					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
							"mycollection", "hid", m_requestParams.HotelId);
					InfoEvent infoEventhoteldetail10 = new InfoEvent();
					infoEventhoteldetail10.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"mycollection", infoEventhoteldetail10);
				}
			}
		}
			break;
		// Builds the share line and opens the share panel. A missing detail uses the download line
		// instead of a detail link.
		case R.id.hotel_details_share_trigger: {
			if (isShowLoading)
				return;
			
			shareTitle = getResources().getString(
					R.string.share_hotel_content_default);

			if (m_hotelDetailsInfo != null) {
				shareLink = "，查看详情："+ shareUrl
						+ m_hotelDetailsInfo.getHotelId();

			} else {
				shareLink = "，客户端下载地址：http://download.example/www_android";
			}

			shareHotelToOthers(shareTitle, shareLink);
			HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
					"hotelshare", "hid", m_requestParams.HotelId);
			InfoEvent infoshare = new InfoEvent();
			infoshare.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage","hotelshare",infoshare);
		}
			break;
		// Opens the browsing history for this city and these dates, and changes the tracking
		// source.
		case R.id.hotel_history:
			Intent intent = new Intent(this, HotelHistoryListActivity.class);
			intent.putExtra("cityid", m_hotelDetailsInfo.getCityId());
			intent.putExtra("checkindate", m_requestParams.CheckInDate.getTime());
			intent.putExtra("checkoutdate", m_requestParams.CheckOutDate.getTime());
			intent.putExtra(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID()
			);
			startActivity(intent);
			MVTTools.recordClickEvent("hotelDetailPage","onelastglance");
			MVTTools.setIF("13024");
			break;
		case R.id.hotel_tequan_close_btn:
			clickProcessOfTeQuanCloseBtn();
			break;
		case R.id.hotel_new_coustomer_close_btn:
			clickProcessOfNewCousTomerCloseBtn();
			break;
		// With red packets, their status is checked first (tag 16); otherwise the bargain popup
		// opens, fetching its text first when it is empty.
		case R.id.hotel_details_tequan_check:
			if (isHasSingleHongBao) {
				requestHongbaoStatus();
			} else {
				if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
					// 发请求显示内容弹窗
					requestContentResourceOfKanJia(true);
				} else {
					// 已经请求到资源内容显示内容弹窗
					showHongbaoPopWindow();
				}
			}
			MVTTools.recordClickEvent("hotelDetailPage","get");
			break;
		case R.id.hotel_kanjia_wuzhe_check:
			if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
				// 发请求显示内容弹窗
				requestContentResourceOfKanJia(true);
			} else {
				// 已经请求到资源内容显示内容弹窗
				showHongbaoPopWindow();
			}
			MVTTools.recordClickEvent("hotelDetailPage","check");
			
			break;
		case R.id.hotel_new_coustomer_login:
			if (isZhiwang) {
				MVTTools.recordClickEvent("hotelDetailZhiWang", "loginHoteldetail");
			}
			gotoLogin();
			MVTTools.recordClickEvent("hotelDetailPage","xinkelogin2");
			break;
		case R.id.hotel_single_hongbao_get:
			requestHongbaoStatus();
			MVTTools.recordClickEvent("hotelDetailPage","get");
			break;
		// Toggles the folded room view and redraws the room adapter; only the room-group adapter
		// supports it.
		case R.id.hotel_roomgroup_check_more_room_back:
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

		// Hides the floating icon and opens the extra-discount popup. It needs at least two banner
		// strings, the title and the description.
		case R.id.hotel_list_extra_return:
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			ArrayList<String> returnList = m_hotelDetailsInfo.getEnhanceCouponBannerDes();
			if (returnList != null && returnList.size() > 1) {
				vipPopupWindow
						.setHotelExtraTittle(returnList.get(0))
						.setHotelExtraDes(returnList.get(1))
						.isShowButton(m_hotelDetailsInfo.getEnHanceCouponTipType() == 1)
						.setReturnListener(new HotelExtraReutrnListener() {

							// The popup can reload prices, restore the icon when it closes (except
							// for tip type 2), and claim the coupon, first sending guests to login
							// with code 8.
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
								if (!User.getInstance().isLogin()) {
									Intent intent = new Intent(
											HotelDetailsActivity_beifen.this,
											LoginActivity.class);
									startActivityForResult(
											intent,
											8);
									HotelLastPagePreferencesUtils
											.removeLastPageAndData(HotelDetailsActivity_beifen.this);
								} else {
									requestBonusForEnhanceCouponActivity();
								}
								MVTTools.recordClickEvent("hotelListPage","getpromotion");
							}
						}).displayHotelExtra();
			}
			// Clears the auto-open flag so showHotelExtradiscountEntrance does not open the popup
			// again.
			HotelConstants.hasShowHotelExtraAuto = false;
			MVTTools.recordClickEvent("hotelDetailPage","promotionLiMao");
			break;
		case R.id.hotel_unsigned_phone:
			// Calls are not made while automated tests run.
			if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(this,m_hotelDetailsInfo.getPhone());
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsActivity", "", e);
				}
			}
			break;
		case R.id.hotel_detail_facilities_sale:
			// The facility-sale row only shows a centered "not yet open" toast.
			Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			MVTTools.recordClickEvent("hotelDetailPage","facilitiessale");
			break;
		case R.id.hotel_zhushuyouhui_close_btn:
			clickProcessOfZhuanShuYouHuiCloseBtn();
			break;
		case R.id.hotel_details_header_travel_notes: {
			if (m_hotelDetailsInfo != null
					&& m_hotelDetailsInfo.getArticleData() != null) {
				ArticleData articleData = m_hotelDetailsInfo.getArticleData();
				// Travel notes open in a web page only when there are articles and a link.
				if (articleData.getDataCount() > 0
						&& HotelUtils
								.isNotEmpty(articleData.getLink())) {
					Intent intent1 = new Intent(this, WebViewActivity.class);
					intent1.putExtra("url", articleData.getLink());
					intent1.putExtra("isShare", true);
					startActivity(intent1);
				}
				MVTTools.recordClickEvent("hotelDetailPage","youji");
			}
		}
			break;
		case R.id.hotel_single_hongbao_close_btn:
			clickProcessOfSingHongBao();
			break;
		case R.id.hotel_dandan_youjiang_close_btn:
			clickProcessOfDanDanYouJiangCloseBtn();
			break;
		case R.id.hotel_dandan_youjiang_check:
			MVTTools.recordClickEvent("detailoldprizeshow","detailoldprizeclick");
			showHongbaoPopWindow();
			break;
		case R.id.hotel_kanjia_wuzhe_close_btn:
			clickProcessOfKanJiaCloseBtn();
			break;
			case R.id.hotel_details_sheshi_guide_btn:
				layoutSheshiGuide.setVisibility(View.GONE);
				break;

			// The credit-stay button picks its request by the channel id in the detail; other
			// channel ids do nothing.
			case R.id.hotel_xinyongzhu_btn: {
				if (m_hotelDetailsInfo == null || m_hotelDetailsInfo.getCreditFlashLiveIns() == null) {
					break;
				}
				String type = m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId();
				if (type.equals("dumiao_dumiaopay")) {
					MVTTools.recordClickEvent("hotelDetailPage","opendumiao");
					requestTrustApplyUrl();
				} else if(type.equals("ious_iouspay")){
					MVTTools.recordClickEvent("hotelDetailPage","opennaquhua");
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

	/**
	 * Hides the new-customer banner and stores the close time under the logged-out key, type 2.
	 */
	private void clickProcessOfNewCousTomerCloseBtn() {
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		isCanShowNewCousTomer = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 2);
	}

	/**
	 * Closing any privilege banner stores the close time under type 1 and turns off all privilege
	 * banners for the next 24 hours.
	 */
	private void clickProcessOfXinYongzhu(){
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

	/**
	 * 
	 * @Description 设置特权关闭按钮点击的时间
	 * @param time
	 * @param type
	 */
	private void setCloseBtnClickTime(long time, int type) {
		// Stores a banner close time: type 1 writes the logged-in key and any other type the
		// logged-out key. -1, as written from onCreate, counts as "never closed".
		SharedPreferences mPref = getApplicationContext()
				.getSharedPreferences("hotel_details_tequan_close",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
		if (1 == type) {
			mEditor.putLong("close_time_login", time);
		} else {
			mEditor.putLong("close_time_unlogin", time);
		}
		// commit writes synchronously, so isValidCloseTime on the next screen reads the new value.
		mEditor.commit();
	}

	/**
	 * Hides the combined privilege banner, empties its list so popups do nothing, and starts the
	 * 24-hour hold.
	 */
	private void clickProcessOfTeQuanCloseBtn() {
		layoutTeQuan.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		if (listTeQuanEntity != null) {
			listTeQuanEntity.clear();
		}
		isCanShowTeQuanBanner = false;
		setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 
	 * @Description 进入设施详情
	 */
	private void gotoSheShiDetails() {
		// Opens the facilities view, in RN when the config flag is on and RN is available, and
		// logs which version was used.
		if (isRN && HotelUtils.isRNAvailable()) { // RN
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "0");
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hoteldetail", event4);
			gotoFacilitiesRN(1);
		} else {
			InfoEvent event4 = new InfoEvent();
			event4.put("page", "1");
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hoteldetail", event4);

			go2FacilitiesAndKitsinfoActivity(1);
		}
	}

	/**
	 * 
	 * @Description 进入金囊详情
	 */
	private void gotoJinNangDetails() {
		// Kits open in the same page with type 0, also in RN when allowed.
		if (isRN && HotelUtils.isRNAvailable()) { // RN
			gotoFacilitiesRN(0);
		} else {
			go2FacilitiesAndKitsinfoActivity(0);
		}
	}

	/**
	 * 
	 * @Description 进入设施金囊详情
	 * @param type
	 *            =0时金囊详情 =1时设施详情
	 */

	private void go2FacilitiesAndKitsinfoActivity(int type) {
		// Opens the native facilities and kits page with hotel, stay, favorite and full-room
		// state. Request code 7 brings back either 21 (go to booking) or a favorite recheck.
		Intent tIntent = new Intent(HotelDetailsActivity_beifen.this,
				HotelFacilitiesAndKitsinfoActivity.class);
		tIntent.putExtra("type", type);
		tIntent.putExtra("isHasJinNang", isHasJinNang);
		tIntent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
		tIntent.putExtra("hotelName", m_hotelDetailsInfo
				.getHotelName());
		// Like the photo page: 2 for unsigned hotels, otherwise getRoomListIsFull.
		int fullOrUnsign = 0;
		if (!m_requestParams.IsUnsigned) {
			fullOrUnsign = getRoomListIsFull();
		} else {
			fullOrUnsign = 2;
		}
		tIntent.putExtra("hotelFullOrUnsign", fullOrUnsign);
		tIntent.putExtra("isCollect", hasSave);
		tIntent.putExtra("cityId", m_requestParams.CityID);
		tIntent.putExtra("cityName", m_requestParams.CityName);
		tIntent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
		String checkInDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		String checkOutDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		tIntent.putExtra("checkInDate", checkInDate);
		tIntent.putExtra("checkOutDate", checkOutDate);
		tIntent.putExtra("isHasJinNang", isHasJinNang);
		tIntent.putExtra("hotelreservetip", m_hotelDetailsInfo
				.getBookingTip());

		// Dates are sent only when positive and not in 1970, and unlike the footer they keep their
		// month.
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				tIntent.putExtra("openDate", openDateStr);
			}
		}
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {
			String decorateDateStr = openDecorateDate
					.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)
					&& !decorateDateStr.contains("1970")) {
				tIntent.putExtra("decorateDate", decorateDateStr);
			}
		}

		// A guest is sent as card "0".
		if (User.getInstance().isLogin()) {
			tIntent.putExtra("cardNo", String.valueOf(User.getInstance()
					.getCardNo()));
		} else {
			tIntent.putExtra("cardNo", "0");
		}

		tIntent.putExtra("HotelInfoRequestParam", m_requestParams);
		tIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				m_hotelDetailsInfo);
		tIntent.putExtra("hotelfilterinfo_area", areaInfo);
		tIntent.putExtra("isSearchByMyLocation",
				isSearchByMyLocation);
		// 是不是从酒店详情页跳转过的
		tIntent.putExtra("isFromHotelDetail", true);

		tIntent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);// 入口id
		tIntent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);// 活动id
		startActivityForResult(tIntent, 7);
	}

	/**
	 * 跳转RN的设施金囊页
	 * 
	 * @param type
	 *            =0时金囊详情 =1时设施详情
	 */

	private void gotoFacilitiesRN(int type) {
		// Sends the facilities data to the RN page as a string map, with the same fields as the
		// native page plus the window and timing values.
		long startTime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("isHasJinNang", String.valueOf(isHasJinNang));
		params.put("hotelId", m_hotelDetailsInfo.getHotelId());
		params.put("hotelName", m_hotelDetailsInfo.getHotelName());
		params.put(AppConstants.SEARCH_TRACE_ID,
				m_requestParams.getSearchTraceID());// traceId
		if (type == 0) {
			// On the jinnang path, the entrance id and the activity id come from the jinnang
			// trace. The facilities path passes this activity's own ids instead.
			params.put(
					AppConstants.SEARCH_FROM_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrEntraceId());// 入口id
			// Entrance and activity ids from the kit trace.
			params.put(
					AppConstants.SEARCH_HUODONG_ID,
					HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
							.getStrActivityId());// 活动id
		} else {
			params.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);// 入口id
			params.put(AppConstants.SEARCH_HUODONG_ID, searchActivityId);// 活动id
		}

		int fullOrUnsign = 0;
		if (!m_requestParams.IsUnsigned) {
			fullOrUnsign = getRoomListIsFull();
		} else {
			fullOrUnsign = 2;
		}
		params.put("hotelFullOrUnsign", String.valueOf(fullOrUnsign));

		// The favorite flag is sent only when set; a missing key means not saved.
		if (hasSave) {
			params.put("isCollected", "1");
		}
		params.put("cityId", m_requestParams.CityID);
		params.put("cityName", m_requestParams.CityName);
		params.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));

		String checkInDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckInDate());
		String checkOutDate = HotelUtils.formatJSONDate(
				"yyyy-MM-dd",
				m_requestParams.getCheckOutDate());
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);

		params.put("hotelreservetip", m_hotelDetailsInfo
				.getBookingTip());

		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr)
					&& !openDateStr.contains("1970")) {
				params.put("openDate", openDateStr);
			}
		}
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {
			String decorateDateStr = openDecorateDate
					.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)
					&& !decorateDateStr.contains("1970")) {
				params.put("decorateDate", decorateDateStr);
			}
		}

		if (User.getInstance().isLogin()) {
			params.put("cardNo",
					String.valueOf(User.getInstance().getCardNo()));
		} else {
			params.put("cardNo", "0");
		}
		// Reads a map key from the application meta-data; when the package lookup fails the key is
		// left out.
		try {
			params.put(
					"key",
					getPackageManager().getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData
							.getString("com.baidu.lbsapi.API_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The start time goes as JSON text, so a long such as 1700000000000 travels as that digit
		// string.
		params.put("startTime", JSON.toJSONString(startTime));

		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is the status bar height in px.
		int statusBarHeight = rect.top;
		params.put("statusBarHeight", String.valueOf(statusBarHeight));
		// Despite the key name, getHasVirtualKey gives the full real screen height in px, or 0.
		params.put("overallScreenHeight", String.valueOf(getHasVirtualKey()));

		RNBusinessConfigUtils.toRN(this, "hotel", "facilities", params);
	}

	/**
	 * 通过反射调用getRealMetrics获取屏幕真实高度（含虚拟按键），失败时返回0
	 */

	private int getHasVirtualKey() {
		// Calls Display.getRealMetrics by reflection and returns the real screen height in pixels,
		// including any navigation bar. Any failure returns 0.
		int dpi = 0;
		Display display = getWindowManager().getDefaultDisplay();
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
	 * 处理RN配置数据
	 */
	private void processRNContent(JSONObject result, int type) {
		// Turns on the RN facilities page (type 19) or the RN nearby list (type 22) when the first
		// content entry is "1". Other content or a missing list leaves the flag as it was; errors
		// such as a missing content string are logged.
		try {
			JSONArray arr = result.getJSONArray("contentList");
			if (arr != null && arr.size() >= 1) {
				String content = arr.getJSONObject(0).getString("content");
				if (content.equals("1")) {
					switch (type) {
					case 19:
						isRN = true;
						break;
					case 22:
						isRN_nearbyList = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}

	/**
	 * 
	 * @Description 判断是否满房
	 * @return 有可预订房型返回0，满房返回1，没有房型返回3
	 */

	private int getRoomListIsFull() {
		// Returns 0 when at least one group is bookable, 1 when every group is full, and 3 when
		// there are no groups. Callers use 2 for unsigned hotels.
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

		int roomFull = 0;
		if (roomGroups != null && roomGroups.size() > 0) {
			boolean isFull = true;
			for (int i = 0; i < roomGroups.size(); i++) {
				RoomGroup room = roomGroups.get(i);
				if (room.getAvailable()) {
					isFull = false;
					break;
				}
			}
			if (isFull) {
				roomFull = 1;
			}
		} else {
			roomFull = 3;
		}
		return roomFull;
	}

	/**
	 * 
	 * @Description 获取最低房价
	 * @param isFull
	 *            满房还是房态缺省
	 * @return
	 */
	private String getRoomLowestPrice(int isFull) {
		// Returns the lowest price as text: "暂无报价" for codes 2 and 3, the lowest over all groups
		// for 1, and the lowest over bookable groups for 0. A hotel without groups gives "0".
		List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

		String price = "";
		if (roomGroups != null && roomGroups.size() > 0) {
			double nPrice = 0.0;

			if (isFull == 2 || isFull == 3) {
				price = "暂无报价";
			} else {
				if (isFull == 1) {
					// 满房中的最低价（所有满房中的最低价）
					for (int i = 0; i < roomGroups.size(); i++) {
						RoomGroup room = roomGroups.get(i);
						// 0 is the "no price yet" mark, so a zero price is replaced by the next
						// one. For example, prices 0, 300 and 250 give 300 and then 250, so "250".
						if (nPrice == 0) {
							if (isShowSubCouponPrice) {
								nPrice = room.getShowMinAveragePriceSub();
							} else {
								nPrice = room.getMinAveragePriceRmb();
							}
						} else {
							double lPrice = 0;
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
					// The total is rounded to a whole number before it is added to the text.
					price += Math.round(nPrice);
				} else {
					for (int i = 0; i < roomGroups.size(); i++) {
						RoomGroup room = roomGroups.get(i);
						if (room.getAvailable()) {
							if (nPrice == 0) {
								if (isShowSubCouponPrice) {
									nPrice = room.getShowMinAveragePriceSub();
								} else {
									nPrice = room.getMinAveragePriceRmb();
								}
							} else {
								double lPrice = 0;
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
					price += Math.round(nPrice);
				}
			}
		} else {
			price += "0";
		}

		return price;
	}

	/**
	 * 
	 * @Description 跳转填写点评页面
	 */

	private void gotoWriteComment() {
		// Opens the comment form in its plugin with the hotel id and name, and clears the
		// last-page entry when the page starts.
		try {
			Intent tIntent = Mantis.getPluginIntent(
					HotelDetailsActivity_beifen.this,
					ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity.getAction());

			JSONObject obj = new JSONObject();
			obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
			obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
			obj.put("isAttachOrder", true);

			tIntent.putExtra("isHasDraft", false);
			tIntent.putExtra("commentData", obj.toJSONString());
			startActivity(tIntent);
			// 跳转成功，清除阶段性跳转信息
			HotelLastPagePreferencesUtils
					.removeLastPageAndData(HotelDetailsActivity_beifen.this);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}

	/**
	 * Sends the comment permission check (tag 11) from a new thread; the reply reaches
	 * isCanGotoWriteCommentFromServerResult through onTaskPost.
	 */
	private void isCanGotoWriteCommentFromServer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
						JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
						m_RequestParam.put("hotelId",
								m_hotelDetailsInfo.getHotelId());
						m_RequestParam.put("cardNo", User.getInstance()
								.getCardNo());

						RequestOption req = new RequestOption();
						req.setJsonParam(m_RequestParam);
						req.setTag(11);
						requestHttp(req,
								HotelAPI.getPermissionCommentNoOrder,
								StringResponse.class, true);
					}
				} catch (Exception e) {
					// A failure releases the click lock, which the reply would otherwise release.
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		}).start();
	}

	/**
	 * Opens the comment form when the server allows it; otherwise it shows the server's text, or a
	 * network toast when the reply is an error or has no text.
	 */
	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
		isClick = false;
		if (result != null) {
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(result.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			if (hotelCanCommentInfo.getIsError()) {
				HotelUtils.showToast(HotelDetailsActivity_beifen.this,
						"网络不给力，请稍后再试~", false);
			} else {
				if (hotelCanCommentInfo.getPermission()) {
					gotoWriteComment();
				} else {
					if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
						HotelUtils
								.showToast(HotelDetailsActivity_beifen.this,
										hotelCanCommentInfo.getContent(), false);
					} else {
						HotelUtils.showToast(HotelDetailsActivity_beifen.this,
								"网络不给力，请稍后再试~", false);
					}
				}
			}
		}
	}

	/**
	 * Opens the full policy page with the whole detail.
	 */
	private void gotoHotelDetailKindlyReminderActivity() {
		Intent intent = new Intent(this,
				HotelDetailKindlyReminderActivity.class);
		intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
		startActivity(intent);
	}

	/**
	 * Toggles between three and all policies. HotelPolicyAdapter.getCount reads isHitMore, so it
	 * has to change before the redraw.
	 */
	private void onHitReminderMore() {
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
	 * 
	 * @Description 设置筛选条件不同样式
	 */

	public void setFilterData() {
		// 没有三伏贴，隐藏筛选条件
		if (fastFilterInsRoomtypeFilter == null) {
			// Without the room-type filter group (type 1100), both filter buttons and the
			// quick-filter bar are hidden.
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
	 * 
	 * @Description 打开筛选条件二级页面
	 */

	private void popHotelDetailsFilter() {
		// Opens the filter window over the chosen filters and the room-type group. Confirming logs
		// the filters, redraws the buttons and reloads the rooms; closing only redraws the
		// buttons.
		if (!isFinishing()) {
			filterWindow = new NewHotelDetailsFilterWindow(this, this);
			filterWindow
					.setData(selectedRoomtypeFilterlist, fastFilterInsRoomtypeFilter);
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
     * 展示已选中的过滤条件
     */
    private void showSelectedFilterTag() {
        // Shows the chosen filters as tags in the no-result area, 10% of the screen width in from
        // each side. For example, a 1080 px screen gives 108 px margins.
        filterFlowLayout.setMaxShowlines(100);
        filterFlowLayout.setActualLines(1);
        filterFlowLayout.setGravity(0);
        int widSchime = HotelUtils.getScreenWidth();
        int margin = (int) (widSchime * 0.10);
        int top = (int) getResources().getDimension(
                R.dimen.hotel_check_flow_top);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = top;
        filterFlowLayout.setLayoutParams(lp);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
                selectedRoomtypeFilterlist, this);
        filterFlowLayout.setAdapter(selectedFilterTagAdapter);
        filterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                // A tap removes that filter from the shared list and reloads, so the tags and the
                // request stay in step.
                selectedRoomtypeFilterlist.remove(position);// 去取消选中状态
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

    private void showFastSelectedFilterTag() {
        // Same tag list for the bar above the rooms, without the custom layout.
        fastFilterFlowLayout.setMaxShowlines(100);
        fastFilterFlowLayout.setActualLines(1);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
                selectedRoomtypeFilterlist, this);
        fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
        fastFilterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                selectedRoomtypeFilterlist.remove(position);// 去取消选中状态
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }


    /**
     * 埋点：筛选
     */
    private void sendMVTFilterInfoEvent(List<FastFilterIns> list) {
        // Logs the chosen filters with the hotel id; an empty list sends nothing.
        if (list == null || list.isEmpty()) {// 为空直接返回
            return;
        }
        InfoEvent infoEven = HotelFilterUtils.getRoomFilterConditions(list, "etinf");
        infoEven.put("hid", m_hotelDetailsInfo.getHotelId()); //酒店id
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", infoEven);
    }

    /**
     * 埋点：展示信息（房间）
     */
    private void sendMVTRoomsInfoEvent(HotelDetailsResponse detailsInfo) {
        // Logs the rooms shown, each with id, name, price, price mode, original price, a 1-based
        // position and features. Hotels without groups send nothing.
        if (detailsInfo == null || detailsInfo.getRoomGroups() == null || detailsInfo.getRoomGroups().size() < 1) {
            return;
        }
        InfoEvent infoEven = new InfoEvent();
        infoEven.put("hid", m_hotelDetailsInfo.getHotelId());  //酒店id
        infoEven.put("ocit", m_submitParams.ArriveDate);  //入住时间
        infoEven.put("ocot", m_submitParams.LeaveDate); //离店时间

        List<RoomGroup> roomList = detailsInfo.getRoomGroups();
        JSONArray mvtRoomList = new JSONArray();
        for (int i = 0, j = roomList.size(); i < j; i++) {
            RoomGroup room = roomList.get(i);
            JSONObject mvtRoomInfo = new JSONObject();
            mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId()); //房间ID
            mvtRoomInfo.put("rnm", room.getRoomInfo().getName());//房间名称
            // The price shown follows the reply's coupon flag: the total after coupon when it is
            // set, the plain price otherwise.
            mvtRoomInfo.put("rpri", detailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal() : room.getMinAveragePriceRmb());//房间价格
            mvtRoomInfo.put("rpriceqianhou", detailsInfo.isShowSubCouponPrice() ? "1" : "0");
            mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
            mvtRoomInfo.put("rnumber", i + 1);//房间位置
            mvtRoomInfo.put("rdescribe", HotelUtils.getRoomShowInfo(room.getRoomInfo().getNeedShowRoomInfos()));//房间特征
            mvtRoomList.add(mvtRoomInfo);
        }
        infoEven.put("ext", mvtRoomList.toJSONString());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", infoEven);
    }

    /**
     * 根据条件，展示筛选按钮
     * 1.筛选项无，隐藏按钮，其他展示
     */
    private void showFilterIcon() {
        // Picks the filter entry point: the quick-filter bar when exposed tags exist, otherwise
        // the bottom button, and nothing without room-type sub-filters. A red dot and the
        // selected-tag bar show while filters are chosen.
        if (fastFilterInsRoomtypeFilter != null && fastFilterInsRoomtypeFilter.getSubFastFilterIns() != null
                && fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() > 0) {
            if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
                bottomFilter.setVisibility(View.GONE);
                layoutFastFilterBack.setVisibility(View.VISIBLE);
            } else {
                bottomFilter.setVisibility(View.VISIBLE);
                layoutFastFilterBack.setVisibility(View.GONE);
            }
            if (selectedRoomtypeFilterlist != null
                    && selectedRoomtypeFilterlist.size() > 0) {
                bottomFilterRedFlag.setVisibility(View.GONE);// 这个类型先隐藏掉，显示新UI
                btnFilterRedPoint.setVisibility(View.VISIBLE);
                setShowFastFilter();
            } else {
                bottomFilterRedFlag.setVisibility(View.GONE);
                layoutFastFilterConditionBack.setVisibility(View.GONE);
                btnFilterRedPoint.setVisibility(View.GONE);
                // With no filters and no rooms, the divider above the special list shows again.
                if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                    findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                            View.VISIBLE);
                }
            }
        } else {
            //隐藏筛选图标
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);
        }

    }

    /**
     * 设置筛选条件展示
     */
    private void setShowFastFilter() {
        // 有PreProducts且未识别时才显示已选中筛选条件，否则全部隐藏
        if (m_hotelDetailsInfo.isExistPreProducts()&&!m_hotelDetailsInfo.isIdentifySign()) {// 有PreProd
            // The chosen-filter bar shows only for pre-product lists on hotels that do not need
            // the folded view; it replaces the divider above the list.
            layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.GONE);// 隐藏listview上
            showFastSelectedFilterTag();
        } else {
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null
                    && hotelDetailsInfoRoomGroups.size() == 0) {
                findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                        View.VISIBLE);
            }
        }
    }

    /**
     * Logs the back event and goes back, first showing the exclusive-discount tip when
     * refreshBannerView asked for it on the first view.
     */
    @Override
    public void back() {
        if (m_requestParams != null) {
            InfoEvent infoEven = new InfoEvent();
            infoEven.put("hid", m_requestParams.HotelId);
            MVTTools.recordInfoEvent("hotelDetailPage", "back", infoEven);
            MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
        }
        // 需要提示专属优惠时先弹窗，确认后再返回
        if (isShowZhuanShuYouHuiTipPop) {
            DialogUtils.showConfirmDialog(this, null, strZhuanShuYouHuiTips,
                    R.string.hotel_fillin_iknow_noi, 0, false,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            backProcess();
                        }
                    });
        } else {
            backProcess();
        }

    }

    /**
     * 返回时
     */
    private void backProcess() {
        // Puts the stay dates, the recommended exclusive hotel and the viewed hotel id into the
        // result for the list page, then restores the tracking source.
        Intent mIntent = new Intent();
        HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
        valueToSearch.checkInDate = this.m_requestParams.CheckInDate;// 入住时间
        valueToSearch.checkOutDate = this.m_requestParams.CheckOutDate;// 离店时间
        valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();// 起始时间最小为当前时间
        valueToSearch.dateRange = 90;// 时间最多能选到多少天
        valueToSearch.currentCityType = 0;
        mIntent.putExtra("HotelDatepickerParam", valueToSearch);
        // 查找推荐酒店的参数
        if (!isFromShowRecommend) {
            // Only logged-in users with exclusive hotels get recommendation data, and only the
            // first hotel is sent with the total count.
            if (User.getInstance().isLogin() && this.m_hotelDetailsInfo != null && this.m_hotelDetailsInfo.getExclusiveBHotels() != null
                    && this.m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
                mIntent.putExtra("isHasRecommendData", true);
                mIntent.putExtra("highestExclusiveTips", m_hotelDetailsInfo.getHighestExclusiveTips());
                mIntent.putExtra("exclusiveTips", m_hotelDetailsInfo.getExclusiveTips());
                mIntent.putExtra("recommendSize", m_hotelDetailsInfo.getExclusiveBHotelCount());
                mIntent.putExtra("recommendHotelData", (Serializable) m_hotelDetailsInfo.getExclusiveBHotels().get(0));
                mIntent.putExtra("youHuiPrice", m_hotelDetailsInfo.getHighestExclusiveDiscount());
                mIntent.putExtra("IsShowSubCouponPrice", m_hotelDetailsInfo.isShowSubCouponPrice());
            }
        }

        restoreIFDefault();// 在返回给搜索页面的时候恢复到默认状态
        if (m_hotelDetailsInfo != null) {
            mIntent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
        }
        setResult(RESULT_OK, mIntent);
        super.back();
    }

    /**
     * 打开酒店地图页
     */
    private void openHotelMapView() {
        // 房间列表用来判断是否满房传给主页
        int fullOrUnsign;
        // 如果是不含有分房信息的无房列表则直接判定为未确定（2）
        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            // Opens the map page, the new or the old one as the config chooses, with request code
            // 25; a result of 21 scrolls to booking.
            fullOrUnsign = 2;
        } else {
            fullOrUnsign = getRoomListIsFull();
        }
        Intent mIntent;
        if (HotelUtils.isNewHotelDetailMapAvailable()) {
            mIntent = new Intent(HotelDetailsActivity_beifen.this,
                    NewHotelDetailsMapActivity.class);
        } else {
            mIntent = new Intent(HotelDetailsActivity_beifen.this,
                    HotelDetailsMapActivity.class);
        }
        mIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                this.m_hotelDetailsInfoWithoutRoomGroup);
        mIntent.putExtra("hotelfilterinfo_area", this.areaInfo);
        mIntent.putExtra("isSearchByMyLocation", this.isSearchByMyLocation);
        mIntent.putExtra("hotelFullOrUnsign", fullOrUnsign);
        mIntent.putExtra("isFromWhere", 1);
        this.startActivityForResult(mIntent, 25);
    }

    /**
     * Opens the share panel once per tap. The panel is made once and reused, and isStartPop blocks
     * a second panel until the handler clears it 500 ms after the call.
     */
    private void shareHotelToOthers(String shareTitle, String shareLink) {
        MVTTools.recordShowEvent("hotelDetailSharePage");
        if (m_hotelDetailsInfo == null) {
            return;
        }
        // 防止分享框弹出后的重复弹出
        if (isStartPop) {
            return;
        }
        isStartPop = true;

        String hotelName = m_hotelDetailsInfo.getHotelName();
        String address = m_hotelDetailsInfo.getAddress();
        // Name and address must both be present; the release message is still sent below when they
        // are not.
        if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(address)) {
            String shareContent = getShareDesc();
            try {
                if (eShare == null) {
                    eShare = new ElongShare(this);
                    eShare.setNeedShareDiffContent(true);
                    eShare.setNewFriendSession(true);
                    eShare.setNeedShowQQShare(true);
                    eShare.setNeedCopyShare(true);
                    eShare.setMVTCountlyPage("hotelDetailSharePage");
                    eShare.setShareWithMapi(true);
                    eShare.setShareListner(this);
                } else {
                    // Reused panels get the API share flag set again each time.
                    eShare.setShareWithMapi(true);// 避免某些时候share中的mapi属性被初始化为false
                }
                eShare.share(this, null, shareContent);
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
            }
        }

        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 处理分享内容请求返回来的内容
     */
    private void processRequestShareContent(JSONObject jsonObject) {
        // Stores the share templates; isAskedShareContent is set only when parsing gives an
        // object.
        try {
            shareInfo = JSON.toJavaObject(jsonObject,
                    HotelResponseShareInfo.class);
            if (shareInfo != null) {
                isAskedShareContent = true;
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
        }
    }

    /**
     * 请求分享内容
     */
    private void reqShareContent(boolean b) {
        // Asks for the share templates (tag 28) with the hotel name, address, score, lowest price
        // and dates; b chooses whether a loading dialog shows.
        if (m_hotelDetailsInfo == null) {
            return;
        }
        HotelRequestShareParam shareRequest = new HotelRequestShareParam();
        shareRequest.setPageSource(2);// 这个字段表示来自哪个页面
        shareRequest.setHotelId(m_hotelDetailsInfo.getHotelId());
        shareRequest.setAppName("艺龙旅行app");
        shareRequest.setHotelName(m_hotelDetailsInfo.getHotelName());
        shareRequest.setCityName(m_hotelDetailsInfo.getCityName());
        shareRequest.setHotelAddress(m_hotelDetailsInfo.getAddress());
        shareRequest.setCommentScore(m_hotelDetailsInfo.getCommentScore());
        shareRequest.setMinPriceSubCoupon(ElongShare
                .getHotelMinAveragePriceRmb(m_hotelDetailsInfo));
        shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate()));
        shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate()));

        RequestOption req = new RequestOption();
        req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
        req.setTag(28);
        requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, b);
    }

    /**
     * 获取弹出分享各个渠道的时候自定义酒店信息
     */
    @Override
    public String getShareContent(int type) {
        // Builds the share text for a share type. Types 1 and 3 use the template and always the
        // share icon, type 0 uses the template with the other mode flag, and types 2 and 4 are
        // handled by the share utility; without templates it falls back to a link or the global
        // text rule.
        if (m_hotelDetailsInfo == null) {
            return "";
        }
        if (1 == type || 3 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                // 使用分享模板
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null, false);
                // 模板为空使用默认的
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
                // The share icon is forced even when the template gave another image.
                shareUrlText.drawbaleId = R.drawable.shared_icon;
            } else if (AppConstants.isShareWenAn) {
                shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                        "jdxq");
            } else {
                shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                shareUrlText.drawbaleId = R.drawable.shared_icon;
                shareUrlText.desc = getShareDesc();
                shareUrlText.title = shareTitle;
            }
            return JSON.toJSONString(shareUrlText);
        } else if (0 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                // 使用分享模板
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null, true);
                // 模板为空使用默认的
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            } else if (AppConstants.isShareWenAn) {
                shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                        "jdxq");
            } else {
                shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                shareUrlText.drawbaleId = R.drawable.shared_icon;
                shareUrlText.desc = getShareDesc();
                shareUrlText.title = shareTitle;
            }
            return JSON.toJSONString(shareUrlText);
        } else if (2 == type) {
            // Types 2 and 4 go to the share utility as they are, which also gets a null shareInfo
            // when no templates arrived.
            return HotelShareUtils.getShareContent(shareInfo, type);
        } else if (4 == type) {
            return HotelShareUtils.getShareContent(shareInfo, type);
        }
        return "";
    }

    /**
     * Share text: a fixed lead, the name in brackets and the address, then a detail link or
     * shareLink, both ending in "&ref=jdxq". For example, shareLink "，查看详情：…123" ends as
     * "…123&ref=jdxq".
     */
    private String getShareDesc() {
        String desc = getString(R.string.hotel_details_share_content) + "【"
                + m_hotelDetailsInfo.getHotelName() + "】"
                + m_hotelDetailsInfo.getAddress();
        if (AppConstants.isShareWenAn) {
            desc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
        } else {
            desc += shareLink + "&ref=jdxq";
        }
        return desc;
    }

    /**
     * Share title "name|score分|¥price起". The price is the lowest among bookable groups, or among
     * full groups when none is bookable; 0 means "not set yet".
     */
    private String getShaerTitle() {
        int minPrice = 0;
        int minPrice2 = 0;
        for (RoomGroup group : m_hotelDetailsInfo.getRoomGroups()) {
            if (group.getAvailable()) {
                // For example, bookable prices 320 and 280 give 280, and with all groups full the
                // lowest full price is used instead.
                if (minPrice == 0) {
                    minPrice = getLowestPrice(group);
                } else {
                    if (minPrice > getLowestPrice(group)) {
                        minPrice = getLowestPrice(group);
                    }
                }
            } else {
                // 找满房最低
                if (minPrice2 == 0) {
                    minPrice2 = getLowestPrice(group);
                } else {
                    if (minPrice2 > getLowestPrice(group)) {
                        minPrice2 = getLowestPrice(group);
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(m_hotelDetailsInfo.getHotelName()).append("|")
                .append(m_hotelDetailsInfo.getCommentScoreString().toString())
                .append("分|¥");
        if (minPrice != 0) {
            sb.append(minPrice);
        } else {
            sb.append(minPrice2);
        }
        sb.append("起");
        return sb.toString();
    }

    /**
     * Uses the coupon price only when both the reply and this page allow it; the cast cuts the
     * decimals, so 299.9 becomes 299.
     */
    private int getLowestPrice(RoomGroup roomGroup) {
        int price = 0;
        if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
            // 酒店列表显示专促
            price = (int) roomGroup.getShowMinAveragePriceSub();
        } else {
            price = (int) roomGroup.getMinAveragePriceRmb();
        }
        return price;
    }

    /**
     * Purpose 0 is the call chooser: index 0 is the hotel phone when the hotel has one, and every
     * other choice calls the fixed service number.
     */
    @Override
    public void onValueSelected(int purpose, Object... values) {
        if (purpose == 0) {
            String phone = "4000000000";
            if (m_hotelDetailsInfo != null
                    && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
                int index = HotelUtils.convertToInt(values[0], 0);
                if (index == 0) {// 酒店电话
                    phone = m_hotelDetailsInfo.getPhone();
                }
            }

            if (!IConfig.getAutoTestOn()) {
                try {
                    HotelUtils.callServerPhone(this, phone);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
            }
        }
    }

	// 周边热卖的总数量

    /**
     * 酒店电话列表
     */
    private ArrayAdapter createCallAdapter() {

        // The list matches onValueSelected's indexes: with a hotel phone, index 0 is the hotel;
        // unsigned hotels list only that; without a phone only the service line is listed.
        String[] m_callArray;
        if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
            if (m_requestParams.IsUnsigned) {
                m_callArray = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
            } else {
                m_callArray = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(), "示例客服：" + "400-000-0000" };
            }
        } else {
            m_callArray = new String[] { "示例客服：" + "400-000-0000" };
        }
        ArrayAdapter m_callAdapter = new ArrayAdapter<>(this, R.layout.checklist_item_no_radio, R.id.checklist_item_text,
                m_callArray);
        return m_callAdapter;
    }

    /**
     * 砍价无忧的内容
     * 
     * @param result
     */
    private void processContentResourceKanJia(JSONObject result) {
        // Stores the bargain description when the first entry is the "bargaindescribe" position,
        // and opens the popup when a tap asked for it.
        boolean succeed = false;
        JSONObject obj = result;
        if (obj != null) {
            try {
                if (!obj.getBooleanValue("IsError"))
                    succeed = true;
                if (succeed) {
                    ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                    if (resourceResult != null) {
                        List<ResourceContent> contentList = resourceResult.getContentList();
                        if (contentList != null && contentList.size() > 0) {
                            if (contentList.get(0).getPositionId().equals("bargaindescribe")) {
                                strKanJiaWuZheContent = contentList.get(0).getContent();
                                // Cleared after showing, so a later background fetch does not open
                                // the popup by itself.
                                if (isClickAskKanJiaDes) {
                                    showHongbaoPopWindow();
                                    isClickAskKanJiaDes = false;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
            }
        }
    }

    /**
     * Handles every reply: it parses the text into JSON, and when the no-dialog check fails it
     * handles a few error tags. Then, when checkJSONResponse passes, it switches on the tag.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // Any reply releases the click lock used by the comment entry.
        isClick = false;// 事件锁放开
        JSONObject result = null;
        if (t != null) {
            try {
                // Text that is not JSON is logged and the reply is dropped.
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
                return;
            }
        }

        if (result == null) {
            return;
        }

        Object tag = request.getRequestOption().getTag();
        // In this first pass, tags 0, 12, 16 and 28 always return; 29 opens the popup and goes on
        // to the second check.
        if (!checkJSONResponseNoDialog(result)) {
            if (tag instanceof Integer) {
                switch ((Integer) tag) {
                // A failed detail reply shows the server's error text, or a default one, and
                // closes the page when confirmed.
                case 0:
                    boolean succeed = false;
                    if (!result.getBooleanValue("IsError"))
                        succeed = true;
                    if (!succeed) {
                        String errorMessage = result.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMessage))
                            errorMessage = HotelDetailsActivity_beifen.this.getString(R.string.unknown_error);
                        DialogUtils.showInfo(HotelDetailsActivity_beifen.this, null, errorMessage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HotelDetailsActivity_beifen.this.finish();
                                    }
                                });
                    }
                    return;
                case 12:
                case 28:
                    return;
                // A failed status check still opens the bargain or privilege popup.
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
                default:
                    break;
                }
            }
        }
        if (checkJSONResponse(result) && tag instanceof Integer) {
            switch ((Integer) tag) {
            // A good detail reply with IsError false goes to onRefresh; a true IsError shows the
            // error and closes.
            case 0:
                if (result != null) {
                    boolean succeed = false;
                    if (!result.getBooleanValue("IsError"))
                        succeed = true;
                    if (!succeed) {
                        String errorMessage = result.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMessage))
                            errorMessage = HotelDetailsActivity_beifen.this.getString(R.string.unknown_error);
                        DialogUtils.showInfo(HotelDetailsActivity_beifen.this, null, errorMessage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HotelDetailsActivity_beifen.this.finish();
                                    }
                                });
                        break;
                    }
                    onRefresh(result);
                }
                break;
            // A favorite reply flips the state and icon by the hasSave value at arrival. A failed
            // add or remove does not reach this point, so the icon is left as it is.
            case 1:
                if (result != null) {
                    if (!hasSave) {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this, getString(R.string.save_succeed), true);
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                        hasSave = true;
                    } else {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this, getString(R.string.save_cancle_succeed),
                                true);
                        if (isShowLightSaveIcon) {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
                        } else {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
                        }
                        hasSave = false;
                    }
                }
                break;
            // The hotel prompt shows a custom toast with the number of bookings in the last two
            // days when it is above 0.
            case 2:
                if (result != null) {
                    JSONObject orderPrompt = result.getJSONObject("OrderPrompt");
                    if (!HotelUtils.isEmptyString(orderPrompt)) {
                        int bookInTwoDays = orderPrompt.getIntValue("Number");
                        if (bookInTwoDays > 0) {
                            View toast_hotel_details = getLayoutInflater().inflate(R.layout.hotel_details_new_toast,
                                    null);
                            Toast toast = new Toast(this);
                            toast.setView(toast_hotel_details);
                            TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
                                    .findViewById(R.id.tv_hotel_details_new_toast);
                            tv_hotel_details_new_toast.setText("两天内共有 " + bookInTwoDays + " 人预订该酒店");
                            toast.show();
                        }
                    }
                }
                break;
            // The favorite check sets the star or the outline icon matching the current icon set.
            case 3:
                if (result != null) {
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
                break;
            // Tag 4 says "already saved" or adds the favorite.
            case 4:
                if (result != null) {
                    boolean IsExist = result.getBooleanValue("IsExist");
                    if (IsExist) {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this,
                                getString(R.string.save_already_hotel), true);
                        hasSave = true;
                    } else {
                        addHotel2UserFavorite();
                    }
                }
                break;
            // Share text replies set the exclusive tip when the first entry is that position, or
            // else pick a random share title. The share panel then opens.
            case 5:
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    if (contentList.get(0).getPage().equals("HotelDetail")
                                            && contentList.get(0).getPositionId().equals("ZhuanShuHotel")) {
                                        strZhuanShuYouHuiTips = contentList.get(0).getContent();
                                    } else {
                                        // 随机选取一条分享文案
                                        Random random = new Random();
                                        // For example, three entries give nextInt(3), an index
                                        // from 0 to 2.
                                        int randomIndex = random.nextInt(contentList.size());
                                        shareTitle = contentList.get(randomIndex).getContent();
                                    }
                                } else {
                                    shareTitle = getResources().getString(R.string.share_hotel_content_default);
                                }

                            }
                        }
                    }
                    if (m_hotelDetailsInfo != null) {
                        shareLink = "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId();
                    } else {
                        shareLink = "，客户端下载地址：http://download.example/android";
                    }
                    shareHotelToOthers(shareTitle, shareLink);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 6:
                try {
                    JSONArray arr = result.getJSONArray("contentList");
                    if (arr != null && arr.size() >= 1) {
                        content_fullcut_or_discount = arr.getJSONObject(0).getString("content");// 满减折扣弹层内容
                    }
                } catch (Exception e2) {
                    LogWriter.logException("HotelDetailsActivity", "", e2);
                }
                break;
            case 10:
                HotelUtils.saveAppSwitch(this, result);
                break;
            case 11:
                isCanGotoWriteCommentFromServerResult(result);
                break;
            case 12:

                // The nearby hotels fill the footer grid; a count of 0 or an empty list hides it.
                hotSaleHotelsResponse = JSON.toJavaObject(result, HotelListResponse.class);
                if (hotSaleHotelsResponse != null) {
                    List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
                    int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
                    hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
                    // The count shows as "(4家)"; when it is 0 the whole footer is hidden and the
                    // count is made INVISIBLE.
                    if (num == 0) {
                        hotel_details_hotsale_footer.setVisibility(View.GONE);
                    }
                    if (num > 0) {
                        hotel_details_hotsale_num.setVisibility(View.VISIBLE);
                        hotel_details_hotsale_num.setText("(" + num + "家)");
                    } else {
                        hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
                    }
                    if (hotSaleItems != null && hotSaleItems.size() > 0) {// 正常显示数据
                        hotel_detail_hotsale_grid.setAdapter(new HotSaleAdapter(hotSaleItems));
                        sendMVTHotSaleInfoEvent(num);
                        sendHotSaleGuangTaoInfoEvent(hotSaleItems);
                    } else {
                        hotel_details_hotsale_footer.setVisibility(View.GONE);
                    }
                } else { // 无数据，隐藏节点
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                }
                break;
            case 13:
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    if (contentList.get(0).getPage().equals("HotelDetail")
                                            && contentList.get(0).getPositionId().equals("ZhuanShuHotel")) {
                                        strZhuanShuYouHuiTips = contentList.get(0).getContent();// 设置专属优惠弹层展示内容
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 14:
                processHongbaoResult(result);
                break;
            case 15:
                // Marks the red packet at the position stored by requestHongbaoReceive as
                // received.
                if (adapter != null && position < adapter.getCount()) {
                    HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
                    info.setReceive(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 16: {
                // The received activity ids move those packets to the end before the popup opens.
                String str = result.getString("list");
                List<Integer> actList = JSON.parseArray(str, Integer.class);
                sortHongbaoList(actList);
                if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
                    requestContentResourceOfKanJia(true);
                } else {
                    showHongbaoPopWindow();
                }
                break;
            }
            case 17:
                bonusForEnhanceCouponResult(result);
                break;
            case 18:
                // Only a good lottery reply builds the lottery privilege.
                if (!result.getBoolean("IsError")) {
                    verifyLotteryResult(result);
                }
                break;
            case 19:
                processRNContent(result, 19);
                break;
            case 20: {
                String readTimeCreditUrl = result.getString("apply_url");
                if (!TextUtils.isEmpty(readTimeCreditUrl)) {

                    DialogUtils.showConfirmDialog(this, null, R.string.fillin_read_time_text,
                            R.string.cancel_order_filter, R.string.confirm, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the button reported as -2
                                    // (DialogInterface.BUTTON_NEGATIVE) opens the credit page,
                                    // with "&source=hotelDetail" added to the link.
                                    if (which == -2) {
                                        String source = readTimeCreditUrl + "&source=hotelDetail";
                                        gotoRealTimeCreditWebView(source);
                                    }
                                }
                            });
                }
                break;
            }
            case 21:
                getRealTimeCreditInfo = JSON.parseObject(result.toString(), GetRealTimeCreditInfo.class);
                if (getRealTimeCreditInfo != null) {
                    // A status other than 0 hides the credit banner and reloads prices.
                    int status = getRealTimeCreditInfo.getCreditData().getCreditStatus();
                    readTimeStatus = status;
                    if (readTimeStatus != 0) {// 信用住
                        layoutXinYongZhu.setVisibility(View.GONE);
                        productRequest();
                    }
                }
                break;
            case 22:
                processRNContent(result, 22);
                break;
            case 23: {
                String naQvHuaCreditUrl = result.getString("url");
                if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
                    DialogUtils.showConfirmDialog(this, null, R.string.fillin_read_time_text,
                            R.string.cancel_order_filter, R.string.confirm, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == -2) {
                                        String source = naQvHuaCreditUrl;
                                        gotoNaQvHuaWebView(source);
                                    }
                                }
                            });
                }
                break;
            }
            // The first non-null entry ends the loop, but the tip text is always taken from entry
            // 0; the brand chooses the popup image, and the lines are split on "\n".
            case 24: // 获取各品牌弹窗信息
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    for (int i = 0; i < contentList.size(); i++) {
                                        if (contentList.get(i) != null) {
                                            String tip = contentList.get(0).getContent();
                                            HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
                                            if (hotelBrandInfo != null) {
                                                if (hotelBrandInfo.getBrandId() == 39862) {
                                                    PopupWindowUtils.popupCenterWindow(
                                                            HotelDetailsActivity_beifen.this,
                                                            R.layout.hotel_details_q_tip_roundcorner, "",
                                                            R.drawable.hotel_detail_pop_q_1, new HotelWindowRoundAdapter(
                                                                    HotelDetailsActivity_beifen.this, tip.split("\n"),
                                                                    false), R.id.hotel_popup_center_close);
                                                } else if (hotelBrandInfo.getBrandId() == 39981) {
                                                    PopupWindowUtils.popupCenterWindow(
                                                            HotelDetailsActivity_beifen.this,
                                                            R.layout.hotel_details_q_tip_roundcorner, "",
                                                            R.drawable.hotel_detail_pop_q_2, new HotelWindowRoundAdapter(
                                                                    HotelDetailsActivity_beifen.this, tip.split("\n"),
                                                                    false), R.id.hotel_popup_center_close);
                                                }

                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 28:
                processRequestShareContent(result);
                break;
            case 29:
                showHongbaoPopWindow();
                break;
            case 30: // 砍价无忧内容
                processContentResourceKanJia(result);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 隐藏酒店额外入口
     */
    private void hideHotelExtraEntrance(){
    	// Hides the floating extra-discount icon before a reload; showHotelExtradiscountEntrance
    	// shows it again from the new reply.
    	if(mHotelExtraEntranceIv != null){
    		mHotelExtraEntranceIv.setVisibility(View.GONE);
    	}
    }

    /**
     * 收藏酒店
     */
    private void addHotel2UserFavorite() {
        // Adds the hotel to favorites (tag 1). Without a detail, a no-result dialog closes the
        // page; a guest gets no request.
        if (m_hotelDetailsInfo == null) {
            DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1, R.string.hotelsearch_no_results,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back();
                        }
                    });
        } else if (User.getInstance().isLogin()) {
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
                LogWriter.logException("HotelDetailsActivity", "", e);
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(postParam);
            req.setTag(1);

            requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, true);
        }
    }

    /**
     * 得到酒店提示信息,接口：每两天酒店下单数
     */
    private void getHotelPrompt() {
        // Asks for the recent booking count (tag 2) with filter value 3, without a dialog.
        JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
        try {
            postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
            postParam.put("MultipleFilter", 3);
        } catch (JSONException e) {
            LogWriter.logException("HotelDetailsActivity", "", e);
        }

        RequestOption req = new RequestOption();
        req.setJsonParam(postParam);
        req.setTag(2);

        requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);

    }

	/**
	 * Sends the detail request (tag 0). It changes m_refreshParams with the tracking, experiment,
	 * source, filter, image-mode, ranking and card values, adds the session, GPS and filter ids,
	 * and turns the list off until the rooms are filled again.
	 */
	private void productRequest() {
		// Cancels an earlier detail request still running, so an old reply cannot overwrite a
		// newer one.
		cancelRunningTasks(HotelAPI.getHotelDetailWithoutProduct);
		hideHotelExtraEntrance();
		// Without refresh parameters there is nothing to send, so the page goes back.
		if (m_refreshParams == null) {
			back();
			return;
		}

		((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));

		((JSONObject) m_refreshParams).put("isNewRoomSeq", MVTTools.getMvtExpVarValue("15",
				"3", "1").equals("1"));

		// Pages opened from the nearby grid send a fixed source value.
		if (isFromSuround)
			((JSONObject) m_refreshParams).put("ifun", "12125");

		// The filter flag is sent once and then cleared, so later reloads leave it out.
		if (!TextUtils.isEmpty(m_requestParams.hotelFilterFlag)) {
			((JSONObject) m_refreshParams).put("HotelFilterFlag",
					m_requestParams.hotelFilterFlag);
			m_requestParams.hotelFilterFlag = "";
		}
		// Image mode 1 is asked for when the save-traffic setting is on and the phone is on a
		// mobile network; otherwise 0.
		if (SharedPreferencesUtils.isSavetraffic(HotelDetailsActivity_beifen.this)
				&& HotelUtils.isMobileFotNetworkType(this)) {
			((JSONObject) m_refreshParams).put("imageMode", 1);
		} else {
			((JSONObject) m_refreshParams).put("imageMode", 0);
		}
		((JSONObject) m_refreshParams).put("hotelRankListInfo",
				JSON.toJSON(hotelRankListInfo));
		if (User.getInstance().isLogin()) {
			((JSONObject) m_refreshParams).put("CardNo", User.getInstance().getCardNo());
		}

		hotelgetdatastarttime = System.currentTimeMillis();
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) m_refreshParams);
		req.getJsonParam().put("SessionId", HotelSearchUtils.SessionId);
		req.getJsonParam().put("GuestGPS", HotelSearchUtils.GuestGPS);
		// A global copy is stored before the filter ids are added, so it does not hold
		// SelectUniqueIDArr.
		HotelConstants.hoteldetail_search_param = JSONObject.parseObject(req
				.getJsonParam().toJSONString());
		if (getSelectedFilterUniqueID().size() > 0)
			req.getJsonParam().put("SelectUniqueIDArr",
					getSelectedFilterUniqueID());
		req.setTag(0);
		// Sent with the trace, entrance and activity ids so the request can be tracked.
		requestHttp(req, HotelAPI.getHotelDetailWithoutProduct,
				StringResponse.class, true,
				m_requestParams.getSearchTraceID(), searchEntranceId,
				searchActivityId, "HotelDetailsActivity");

		// Without an entrance id, the general link ids are used and written into both parameter
		// objects for later pages.
		if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
			searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie
					.getStrEntraceId();
			searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie
					.getStrActivityId();

			m_requestParams.setSearchEntranceId(searchEntranceId);
			m_requestParams.setSearchActivityId(searchActivityId);

			m_submitParams.setSearchEntranceId(searchEntranceId);
			m_submitParams.setSearchActivityId(searchActivityId);
		}
		// Turned off so taps on stale rows are ignored; fillRoomList turns it back on.
		if (m_roomsList != null)
			m_roomsList.setEnabled(false);
	}

	/**
	 * Returns the unique ids of the chosen filters in order. The same list object is cleared and
	 * refilled on each call, so an earlier result changes too.
	 */
	public List<Integer> getSelectedFilterUniqueID() {
		if (selectedFilterUniqueID == null) {
			selectedFilterUniqueID = new ArrayList<Integer>();
		}
		selectedFilterUniqueID.clear();
		for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
			selectedFilterUniqueID.add(selectedRoomtypeFilterlist.get(i)
					.getUniqueID());
		}
		return selectedFilterUniqueID;
	}

	/**
	 * Restores the tracking source, reloads when the card number changed or a global refresh flag
	 * is set, and reads RN caches for a booking scroll and a favorite change. It also saves the
	 * last-page entry.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MVTTools.setIF(hoteldetailsfirstif);
		// Both refresh flags are cleared after the reload, so one change causes one reload.
		if (User.getInstance().getCardNo() != m_requestParams.CardNo
				|| AppConstants.isShouldRefresh
				|| HotelConstants.isChangePriceInHotelBookPage) {
			refreshData();
			AppConstants.isShouldRefresh = false;
			HotelConstants.isChangePriceInHotelBookPage = false;
		}

		MVTTools.recordShowEvent("hotelDetailPage");

		// 判断是不是预订界面传过来的
		if (HotelUtils.getRNCache(this, "YU_DING").equals("1")) {
			gotoTopOfRuLiRiQiFromSheshi();
		}
		String shoucang = HotelUtils.getRNCache(this, "RN_HOTEL_COLLECTION");
		// "---" means no favorite cache; otherwise a "1" or "0" for this hotel id rechecks the
		// favorite state.
		if (!"---".equals(shoucang)) {
			JSONObject js = JSONObject.parseObject(shoucang);
			if ("1".equals(js.getString(m_submitParams.HotelId))
					|| "0".equals(js.getString(m_submitParams.HotelId))) {
				isUserFavoriteHotel();
			}
		}
		// 初始化上一个界面数据
		HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
		refreshParams.HotelId = m_submitParams.HotelId;
		refreshParams.CityID = m_submitParams.cityId;
		refreshParams.CityName = m_submitParams.CityName;
		refreshParams.CheckInDate = m_submitParams.ArriveDate;
		refreshParams.CheckOutDate = m_submitParams.LeaveDate;
		LastPageDataEntity dataEntity = new LastPageDataEntity();
		dataEntity.setPageName("HotelDetailsActivity");
		dataEntity.setHotelName(m_submitParams.HotelName);
		if (m_submitParams.commentScore != null)
			dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
		dataEntity.setCommentDes(m_submitParams.commentDes);
		dataEntity.setRefreshParams(refreshParams);
		HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);

	}

	@Override
	public void onPause() {
		// The carousel's auto scroll is stopped whenever the page leaves the foreground.
		super.onPause();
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
		// Stops the banner, drops the list and adapter, clears both image caches, removes the
		// receiver and frees the share bitmaps. The image loader is shared, so the caches are
		// cleared for every screen that uses it.
		if (m_roomsList != null) {
			Banner banner = m_roomsList.getImageHeaderView();
			if (banner != null) {
				banner.stopAutoPlay();
			}
		}
		m_roomsList = null;
		m_roomsAdapter = null;
		// 清空缓存
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		unRegisterReceiver();
		if (eShare != null) {
			eShare.clearBitMap(); // 释放内存
		}
		super.onDestroy();
	}

	/**
	 * Inflates the header only once, so every caller shares one view.
	 */
	private View getListHeader() {
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_header, null);
		}
		return m_headerView;
	}

	/**
	 * Inflates the footer only once; initView and the section fillers all use this view.
	 */
	private View getListFooter() {
		if (m_footerView == null) {
			m_footerView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_footer, null);
		}
		return m_footerView;
	}

	// 判断此酒店是否被收藏
	private void isUserFavoriteHotel() {
		// Checks whether the hotel is saved (tag 3); guests send nothing.
		if (!User.getInstance().isLogin())
			return;
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			postParam.put("CardNo", User.getInstance().getCardNo());
			postParam.put("HotelId", m_requestParams.getHotelId());
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		req.setTag(3);
		requestHttp(req, HotelAPI.hasHotelFavorite, StringResponse.class, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null)
			outState = new Bundle();
		// Saves the parameters and both detail objects; they must be Serializable for the Bundle.
		outState.putSerializable("HotelInfoRequestParam", m_requestParams);
		outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
		outState.putSerializable("HotelDetailsResponse", m_hotelDetailsInfo);
		outState.putSerializable("HotelDetailsResponseWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		// Stored through putSerializable; the value is a String, so getString in
		// onRestoreInstanceState reads it back.
		outState.putSerializable("hoteldetailsfirstif", hoteldetailsfirstif);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable request = savedInstanceState
					.getSerializable("HotelInfoRequestParam");
			// Restored values may be objects or JSON text, like the intent extras; the second
			// detail is read only as an object.
			if (request instanceof HotelInfoRequestParam) {
				m_requestParams = (HotelInfoRequestParam) request;
			} else if (request instanceof String) {
				m_requestParams = JSONObject.parseObject((String) request,
						HotelInfoRequestParam.class);
			}
			Serializable submit = savedInstanceState
					.getSerializable("HotelOrderSubmitParam");
			if (submit instanceof HotelOrderSubmitParam) {
				m_submitParams = (HotelOrderSubmitParam) submit;
			} else if (submit instanceof String) {
				m_submitParams = JSONObject.parseObject((String) submit,
						HotelOrderSubmitParam.class);
			}
			Serializable detail = savedInstanceState
					.getSerializable("HotelDetailsResponse");
			if (detail instanceof HotelDetailsResponse) {
				m_hotelDetailsInfo = (HotelDetailsResponse) detail;
			} else if (detail instanceof String) {

				m_hotelDetailsInfo = JSONObject.parseObject((String) detail,
						HotelDetailsResponse.class);
			}
			Serializable detailwithoutroomgroup = savedInstanceState
					.getSerializable("HotelDetailsResponseWithoutRoomGroup");
			if (detailwithoutroomgroup instanceof HotelDetailsResponse) {
				m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) detailwithoutroomgroup;
			}
			hoteldetailsfirstif = savedInstanceState
					.getString("hoteldetailsfirstif");
		}

	}

	/**
	 * Asks for share text from the content resource (tag 5); isshowdialog chooses whether a
	 * loading dialog shows.
	 */
	private void getShareLink(boolean isshowdialog) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");

		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "share");
		contentResourceParams.put("positionId", "top");
		contentResourceParams.put("version", "");
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(5);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * 获取专属优惠tips
	 */
	private void getZhuanShuYouHuiTips() {
		// Asks for the exclusive-discount dialog text (tag 13), without a loading dialog.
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
	 * 获取q card tip
	 */
	private void getQTips(boolean isshowdialog) {
		// Asks for the brand tip (tag 24): one position for the first brand id and another for
		// every other brand. Hotels without brand info send nothing.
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
		// A timeout releases the click lock and makes the header fully opaque so its buttons stay
		// readable over an empty page.
		isClick = false;
		setHeaderAlpha1();
		if (request == null || request.getRequestOption() == null)
			return;
		Object tag = request.getRequestOption().getTag();
		if (tag != null && tag instanceof Integer) {
			switch ((Integer) tag) {
			// A detail request that times out or fails sets isShow, which lets the base class
			// offer a retry through getErrorAction.
			case 0:
				isShow = true;
				break;
			default:
				break;
			}
		}
		super.onTaskTimeoutMessage(request);
	}

	/**
	 * No tag needs work before sending; the base class does the rest.
	 */
	@Override
	public void onTaskReady(ElongRequest request) {
		if (request == null || request.getRequestOption() == null)
			return;
		Object tag = request.getRequestOption().getTag();
		if (tag != null && tag instanceof Integer) {
			switch ((Integer) tag) {
			case 0:
				break;

			default:
				break;
			}
		}
		super.onTaskReady(request);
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
			default:
				break;
			}
		}
		super.onTaskError(request, ex);
	}

	/**
	 * Makes the title bar and dark icons fully opaque, matching the scrolled state, and shows the
	 * bar.
	 */
	private void setHeaderAlpha1() {
		mPageHeaderLayoutBG.setAlpha(1);
		mPageTitle.setAlpha(1);
		iconBack.setAlpha(1);
		iconShare.setAlpha(1);
		iconSave.setAlpha(1);

		iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
		iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
		if (hasSave) {
			iconSave.setBackgroundResource(R.drawable.ic_action_star);
		} else {
			iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
		}
		mPageHeaderLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds the photo upload category tree: a room root with one child for each ordinary room
	 * type (type 0) carrying its room id, and always an "其他" child with id "-1".
	 */
	private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(
			List<RoomGroup> datas) {
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity(
				"客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getRoomInfo().getRoomType() == 0) {
					String name = datas.get(i).getRoomInfo().getName();
					String roomid = datas.get(i).getRoomInfo().getRoomId();
					kefang.getTypes()
							.add(new HotelUploadImageTypeEntity(name,
									new ArrayList<HotelUploadImageTypeEntity>(),
									"8", roomid));
				}
			}
		}

		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他",
						new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));

		return kefang;
	}

	@Override
	public boolean isErrorShow() {
		return isShow;
	}

	/**
	 * Retries the detail request and clears the error flag.
	 */
	@Override
	public void getErrorAction() {
		productRequest();
		isShow = false;
	}

	/**
	 * Asks for 4 nearby hotels (tag 12) with the related-hotel trace ids. m_refreshParams is
	 * replaced by these parameters, so a later productRequest sends them, with a need count of 4
	 * and isNewRoomSeq false.
	 */
	private void requestHotSaleHotels() {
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
			((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
			((JSONObject) m_refreshParams).put("CurrencySupport", true);

			RequestOption req = new RequestOption();
			req.setJsonParam((JSONObject) m_refreshParams);
			req.setTag(12);
			requestHttp(req, HotelAPI.hotelDetailNearbyHotelList,
					StringResponse.class, false,
					m_submitParams.getSearchTraceID(),
					HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel
							.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel
							.getStrActivityId(), "HotelDetailsActivity");

			if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
				searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie
						.getStrEntraceId();
				searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie
						.getStrActivityId();

				m_requestParams.setSearchEntranceId(searchEntranceId);
				m_requestParams.setSearchActivityId(searchActivityId);

				m_submitParams.setSearchEntranceId(searchEntranceId);
				m_submitParams.setSearchActivityId(searchActivityId);
			}
		}
	}

	/**
	 * Turns metres into text. Over 100 m gives kilometres with one decimal, for example 1234 →
	 * round(12.34) = 12 → "1.2公里"; 1 to 100 m stays in metres; 0 or less gives "".
	 */
	private String getDistanceText(int distance) {
		String distanceText = "";
		if (distance > 0) {
			if (distance > 100) {
				distanceText = Math.round(distance / (double) 100) / 10.0
						+ "公里";
			} else {
				distanceText = distance + "米";
			}
			distanceText = "距离酒店" + distanceText;
		}
		return distanceText;
	}

	/**
	 * Opens another detail page for a nearby hotel, passing on the search context, dates, a
	 * distance or area line, the first ranking and filters, with the related-hotel trace ids.
	 */
	private void gotoDetails(HotelListItem hotelListItem) {
		Intent mIntent = new Intent(this, HotelDetailsActivity_beifen.class);
		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		// Filter 1 marks a discount search, which sets the page-open event and, below, order
		// entrance 1001 instead of 1003.
		if (mSearchParam.Filter == 1) {
			mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
		} else {
			mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
		}

		requestParam.pageOpenEvent = mSearchParam.pageOpenEvent;
		requestParam.CityName = mSearchParam.CityName;
		requestParam.CityID = mSearchParam.CityID;
		requestParam.CheckInDate = m_requestParams.CheckInDate;
		requestParam.CheckOutDate = m_requestParams.CheckOutDate;
		requestParam.IsUnsigned = hotelListItem.isUnsigned();
		requestParam.HotelId = hotelListItem.getHotelId();
		requestParam.IsAroundSale = hotelListItem.isIsAroundSale();
		if (User.getInstance().isLogin()) {
			requestParam.CardNo = User.getInstance().getCardNo();
		}
		requestParam.SearchTraceID = m_requestParams.SearchTraceID;
		if (!HotelUtils.isEmptyString(hotelListItem.getLoom())) {
			requestParam.setLoom(hotelListItem.getLoom());
		}
		// 商圈
		String areaBusiness = null;
		HotelListItem hItem = hotelListItem;
		// The area line joins the district and business area with "/" when both exist, or uses
		// whichever one exists.
		if (TextUtils.isEmpty(hItem.getBusinessAreaName())) {
			areaBusiness = hItem.getDistrictName();
		} else if (TextUtils.isEmpty(hItem.getDistrictName())) {
			areaBusiness = hItem.getBusinessAreaName();
		} else {
			areaBusiness = hItem.getDistrictName() + "/"
					+ hItem.getBusinessAreaName();
		}
		if (StringUtils.isNotEmpty(areaBusiness)) {
			mIntent.putExtra("areaBusiness", areaBusiness);
		}
		int tempDistance = hotelListItem.getDistance();
		if (tempDistance > 0) {
			String kilometers = "";
			if (tempDistance > 100) {
				// For example, 1234 m gives 1.2 km.
				double distanceKm = (Math.round(tempDistance / 100.0d) / 10.0d);
				kilometers = distanceKm + "公里";
			} else {
				kilometers = tempDistance + "米";
			}
			//步行速度为6公里/时
			double distanceMinutes = (Math.round(tempDistance / 100.0d) * 100.0d / 6.0d * 0.1);
			String areaName = null;
			if (mKeyWordInfo != null) {
				areaName = mKeyWordInfo.getName();
			}
			// Without a keyword name, the area's name is used unless it is a "near me" or
			// km-radius choice, in which case no name is shown.
			if (StringUtils.isEmpty(areaName)) {
				if (areaInfo != null
						&& !areaInfo.getParentName().contains("距离我")
						&& !areaInfo.getName().contains("km")
						&& !areaInfo.getName().contains("KM")) {
					areaName = areaInfo.getName();
				} else {
					areaName = "";
				}

			}
			if (tempDistance > 2000) {
				// Over 2000 m a driving time is shown using whole kilometres: 3500 m gives 3 × 60
				// / 40 = 4 minutes. Otherwise the walking figure is used, for example 1234 m gives
				// 12 × 100 / 6 × 0.1 = 20.
				kilometers = "距" + areaName + kilometers + ",驾车至此约"
						+ Math.round(tempDistance / 1000 * 60 / 40)
						+ "分钟";
			} else {
				kilometers = "距" + areaName + kilometers + ",步行至此约"
						+ Math.round(distanceMinutes) + "分钟";
			}
			mIntent.putExtra("distanceArea", kilometers);
		} else if (areaInfo != null) {
			mIntent.putExtra("areaBusiness", areaInfo.getName());
		}
		// 榜单信息
		List<RankingListInfo> rankListInfo = hotelListItem.getRankList();
		// Only the first non-null ranking is passed.
		if (rankListInfo != null && rankListInfo.size() > 0) {
			for (int i = 0; i < rankListInfo.size(); i++) {
				RankingListInfo pi = rankListInfo.get(i);
				if (pi != null) {
					HotelRankListInfo rankInfo = new HotelRankListInfo();
					rankInfo.setRankListId(pi.getId());
					rankInfo.setLevel(pi.getLevel());
					rankInfo.setLevelId(pi.getLevelId());
					mIntent.putExtra("HotelRankListInfo", rankInfo);
					break;
				}
			}
			
		}

		mIntent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);

		mIntent.putExtra("hotelfilterinfo_area", areaInfo);
		mIntent.putExtra("keywordinfo", mKeyWordInfo);
		mIntent.putExtra("search_type", m_searchType);
		mIntent.putExtra("highindex", m_highindex);
		mIntent.putExtra("lowindex", m_lowindex);
		mIntent.putExtra("curSortType", m_curSortType);
		mIntent.putExtra("hotelfilterinfo_left", leftInfos);

		mIntent.putExtra("isFromSuround", true);
		mIntent.putExtra("HotelInfoRequestParam", requestParam);
		mIntent.putExtra("isSearchHourRoom", hotelListItem.isShowHourPrice());
		mIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		// 特价酒店酒店
		mIntent.putExtra("orderEntrance",
				mSearchParam.Filter == 1 ? 1001
						: 1003);
		String orderH5Channel = getIntent().getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(orderH5Channel))
			mIntent.putExtra("orderH5channel", orderH5Channel);

		// The list page's chosen room filters are passed on when there are any.
		if (!HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos).isEmpty())
			mIntent.putExtra("selectedRoomtypeFilterlist",
					(ArrayList<FastFilterIns>) HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));

		mIntent.putExtra(AppConstants.SEARCH_FROM_ID,HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
		mIntent.putExtra(AppConstants.SEARCH_HUODONG_ID,HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());
		startActivity(mIntent);
		HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
	}

	/**
	 * Saves the tracking source and sets the nearby source; restoreIFDefault puts the saved value
	 * back when the page is left.
	 */
	private void saveIFDefault(){
		if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}
	
	/**
	 * An empty saved value leaves the current source as it is.
	 */
	private void restoreIFDefault(){
		if(!HotelUtils.isEmptyString(if_default))
			MVTTools.IF = if_default;
	}
	/**
	 * 发送热销信息热销推荐
	 * @param hsr 热销推荐数量
	 */
	private void sendMVTHotSaleInfoEvent(int hsr) {
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hsn", hsr);
		HotelMVTTools.recordInfoEvent("hotelDetailPage", "recommandedhotelshow", infoEvent);
	}
	/**
	 * Logs an ad event for each advertised hotel among the first four, the same four the grid
	 * shows.
	 */
	private void sendHotSaleGuangTaoInfoEvent(List<HotelListItem> hotSaleItem){
		if(hotSaleItem!=null && hotSaleItem.size()>0){
			int itemSize = hotSaleItem.size()<4? hotSaleItem.size(): 4;
			for(int i=0;i<itemSize;i++){
				HotelListItem hotelListItem = hotSaleItem.get(i);
			if(hotelListItem.isRecommendAD()){
				InfoEvent infoEvent = new InfoEvent();
				JSONObject etinfObject = new JSONObject();
				etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
				etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
				etinfObject.put("HotelId", hotelListItem.getHotelId());
				infoEvent.put("etinf",etinfObject);
				MVTTools.recordInfoEvent("hotelDetailPage", "adshow", infoEvent);
			}
		}
	}
	}
	
	/**
	 * 跳转到填定订单
	 */
	private void gotoBookActivity(int roomGroupIndex) {
		// Opens booking for a room group index in m_hotelDetailsInfo. It needs the
		// background-parsed detail and a non-negative index; the index must be within the current
		// group list.
		if (roomGroupIndex >= 0 && m_hotelDetailsInfoWithoutRoomGroup != null) {
			// The group's highest discount id goes into the submit parameters, or 0 when it has
			// none.
			if (((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(roomGroupIndex))
					.getRoomInfo().getHighestDiscount() != null) {
				
				m_submitParams.highestDiscountId = ((RoomGroup) m_hotelDetailsInfo
						.getRoomGroups().get(roomGroupIndex)).getRoomInfo()
						.getHighestDiscount().getId();
			} else {
				m_submitParams.highestDiscountId = 0;
			}
			Intent intent = new Intent(this, HotelBookActivity.class);
			// The second detail object gets this one group as its only room group before it is put
			// into the intent.
			setRoomGroupForTrans(
					((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(
							roomGroupIndex)),
					m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
					m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist",
					(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
			if (m_submitParams.orderEntrance == 1005) {
				intent.putExtra("isFromRecommendDetails", true);
			}else {
				intent.putExtra("isFromRecommendDetails", false);
			}
			intent.putExtra("allRoomGroups",
					JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
			intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
			intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
			MVTTools.recordClickEvent("hotelDetailPage", "moreroom", "hid", m_hotelDetailsInfo.getHotelId());
			InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hcty", m_requestParams.CityID);
			
			MVTTools.recordInfoEvent("hotelDetailPage", "moreroom", infoEvent);
			
			startActivity(intent);
			HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
		}
	}

	/**
	 * 初始化地图
	 * 
	 */
	private void initMap() {
		// Loads a static map image around the hotel and makes the map image open the map page. The
		// request string holds the size, zoom 16, the centre and a marker at the hotel.
		mapImageView = (ImageView) findViewById(R.id.hotel_details_hotel_map);
		// 点击事件经埋点代理转发
		if (this instanceof View.OnClickListener) {
			mapImageView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapImageView.setOnClickListener(this);
		}

		int w = (int) this.getResources().getDimension(
				R.dimen.hotel_details_map_width_icon),// 宽带
		h = (int) this.getResources().getDimension(
				R.dimen.hotel_details_map_width_icon);// 高带
		double bias = 0.0;
		// 百度酒店坐标地址
		LatLng latLngHotel = null;
		latLngHotel = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(),
				m_hotelDetailsInfo.getBaiduLongitude());

		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2");// 静态图api地址
		sbUrl.append("?ak=BAIDU_MAP_AK_PLACEHOLDER");
		sbUrl.append("&mcode=BAIDU_MAP_MCODE_PLACEHOLDER");
		// Width over 1024 px is cut to 1024; the height uses the same dimension and is not cut.
		sbUrl.append("&width=").append((w > 1024 ? 1024 : w))// 宽带
				.append("&height=").append(h);// 高带
		// The centre and marker are written longitude first, then latitude; bias is 0, so the
		// centre is the hotel.
		sbUrl.append("&zoom=").append(16)
				.append("&center=").append(latLngHotel.longitude).append(",")// 中心点
				.append(latLngHotel.latitude + bias);
		sbUrl.append("&markers=").append(latLngHotel.longitude).append(",")// marker
				.append(latLngHotel.latitude)
		;
		sbUrl.append("&markerStyles=")
				.append("-1,")
				.append("http://static.example/static/app/hotel/map/hotel_xhdpi.png,")
				.append("-1");

		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image)
				.cacheInMemory(true).build();

		// An empty address shows the default map picture, and the result is kept in memory.
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}

	/**
	 * 初始化广告位的view
	 */
	private void initBannerView() {
		// 新人礼包
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		// Finds the new-customer, red packet, exclusive discount, privilege, lottery, bargain,
		// credit-stay and ranking banners, and sets their clicks to onClick.
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (TextView) findViewById(R.id.hotel_new_coustomer_login);
		new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		new_coustomer_text0 = (TextView) findViewById(R.id.hotel_new_coustomer_text0);
		new_coustomer_btn_close = (ImageView) findViewById(R.id.hotel_new_coustomer_close_btn);
		new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 单笔红包
		singleHonbao = (RelativeLayout) findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView) findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView) findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView) findViewById(R.id.hotel_single_hongbao_text);
		singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_single_hongbao_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 特权
		hotel_details_discount_tips_relativeLayout = (RelativeLayout) findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView) findViewById(R.id.hotel_details_discount_name_text);
		findViewById(R.id.hotel_zhushuyouhui_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutTeQuan = (RelativeLayout) findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView) findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView) findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView) findViewById(R.id.hotel_tequan_label_2);
		btnTeQuanCheck.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnTeQuanClose = (ImageView) findViewById(R.id.hotel_tequan_close_btn);
		btnTeQuanClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 弹弹有奖
		layoutDanDanYouJiang = (RelativeLayout) findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView) findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView) findViewById(R.id.hotel_dandan_youjiang_check);
		findViewById(R.id.hotel_dandan_youjiang_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 砍价我做主
		layoutKanJiaWuZhe = (RelativeLayout) findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes = (TextView) findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe = (TextView) findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose = (ImageView) findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		btnKanJiaWuZhe.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnKanJiaWuZheClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 信用住
		layoutXinYongZhu = (RelativeLayout) findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes = (TextView) findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu = (TextView) findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu = (TextView) findViewById(R.id.hotel_xinyongzhu_label);
		btnXinYongZhu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_xinyongzhu_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 人气排行榜
		layoutRenQiRanking = (RelativeLayout) findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView) findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView) findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		layoutRenQiRanking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	/**
	 * 显示广告
	 */
	private void refreshBannerView() {
		// Hides every banner, then shows them again from the current reply. With banners held back
		// only the new-customer banner can show; otherwise one privilege or the combined banner
		// shows, plus the credit-stay banner where allowed.
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);
		if (!isCanShowTeQuanBanner) {
			
			refreshXinKeLiBaoBanner();
		} else {
			if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
				isHasZhuanShuYouHui = true;
				// The exclusive tip dialog is set up only the first time on the device that a
				// hotel has a countdown; the flag in "homepage" keeps later hotels from asking.
				SharedPreferences mPref = getSharedPreferences("homepage", Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mPref.edit();
				if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) {
					mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true).commit();
					isShowZhuanShuYouHuiTipPop = true;
					getZhuanShuYouHuiTips();
				} else {
					isShowZhuanShuYouHuiTipPop = false;
				}
			} else {
				isShowZhuanShuYouHuiTipPop = false;
			}
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			// Single red packets count only for logged-in users.
			if (User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0) {
				isHasSingleHongBao = true;
			} else {
				isHasSingleHongBao = false;
			}

			if (User.getInstance().isLogin() && m_hotelDetailsInfo.getTipsGathers() != null
					&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
					&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
				isShowKanJiaWuZhe = true;
				// The bargain text is fetched quietly once so the popup can open at once later.
				if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(false);
				}
				// The bargain event is logged once per screen.
				if (!isShowKanJiaInfo) {
					isShowKanJiaInfo = true;
					InfoEvent event = new InfoEvent();
					MVTTools.recordInfoEvent("hotelDetailPage", "bargain", event);
				}
			} else {
				isShowKanJiaWuZhe = false;
			}

			sortHotelTeQuan();
			if (listTeQuanEntity.size() > 0) {
				// With one privilege, the first true flag in this order shows: bargain, lottery,
				// exclusive discount, red packet.
				if (listTeQuanEntity.size() == 1) {
					if (isShowKanJiaWuZhe) {
						showKanJiaWuZheBannerView();
					} else if (isShowDanDanYouJiang) {
						showDanDanYouJiangAbout(listTeQuanEntity.get(0));
					} else if (isHasZhuanShuYouHui) {
						showZhuanShuYouHuiAbout();
					} else if (isHasSingleHongBao) {
						showSingGongBaoAbout(hongbaoInfos);
					}
				} else if (listTeQuanEntity.size() > 1) {
					showTeQuanAbout();
				}

				// 信用住
				if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null && readTimeStatus == 0) {
					// The credit banner shows while the leading privileges have a level at or
					// above xinyongzhuLevel. For example, levels [3, 1] with xinyongzhuLevel 2
					// show it for the first entry and stop at the second, and it also hides the
					// single red packet.
					for (int i = 0; i < listTeQuanEntity.size()
							&& listTeQuanEntity.get(i).getLevel() >= xinyongzhuLevel; i++) {
						showFlashLiveBanner();
						if (singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
							singleHonbao.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// Without privileges the credit banner shows whenever the reply has credit data
				// and the status is 0.
				if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null && readTimeStatus == 0) {
					showFlashLiveBanner();
				}
			}
			refreshXinKeLiBaoBanner();

		}

	}

	// 显示新客礼包banner
	private void refreshXinKeLiBaoBanner() {
		// Only guests see this banner, and only when the global setting and the 24-hour close hold
		// allow it.
		if(User.getInstance().isLogin()){
			return;
		}
		if(HotelUtils.isNotShowNewCustomerBanner()){
			return;
		}
		if (new_customer_hongbao == null)
			return;
		// 显示新人礼包
		if (isCanShowNewCousTomer) {
			List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
			// The first string is a type: "1" is a login gift, "2" only a toast with the second
			// string, and anything else a text layout read by index.
			if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
				// 登录礼包
				if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0))) {
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					// 跳过第一项类型标识
					if (iterator.hasNext())
						iterator.next();
					new_coustomer_text0.setVisibility(View.GONE);
					String str = getResources().getString(R.string.hotel_new_customer_hongbao);
					// The three gift values after the type fill the format and the fourth is the
					// button text; missing ones become "". For example ["1","a","b","c","登录"]
					// formats a, b, c and shows "登录".
					str = String.format(str, iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator
							.next() : "", iterator.hasNext() ? iterator.next() : "");
					new_coustomer_text1.setText("登录礼包");
					new_coustomer_text2.setText(Html.fromHtml(str));
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					// isZhiwang marks the login-gift banner; its login skips the gift list
					// request, and its click logs an extra event.
					isZhiwang = true;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
					// banner曝光埋点
					MVTTools.recordShowEvent("hotelDetailZhiWang");
				} else if (newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0))) {
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
					Toast.makeText(this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
				} else {
					new_coustomer_text0.setVisibility(View.VISIBLE);
					new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
					// In the text layout, index 0 is the lead, 1 and 2 join into line one, 3 is
					// line two and 4 the button.
					if (newCustomerHongbaoStrs.size() > 2) {
						new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1) + newCustomerHongbaoStrs.get(2));
					}
					if (newCustomerHongbaoStrs.size() > 3)
						new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));
					if (newCustomerHongbaoStrs.size() > 4)
						new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
					isZhiwang = false;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");

				}
			}

		}
	}

	/**
	 * 刷新人气排行榜
	 */
	private void refreshRenQiPaiHangBanner() {
		// Shows the first ranking with a rank above 0 as "level[name]" and "第N名".
		// refreshBannerView hides the banner first, so a hotel without a ranked entry leaves it
		// hidden.
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		if (rankingList != null && rankingList.size() > 0) {
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String temp = "";
					if (HotelUtils.isNotEmpty(info.getLevelName()))
						temp = info.getLevelName();
					if (HotelUtils.isNotEmpty(info.getName())) {
						temp = temp + "[" + info.getName() + "]";
					}
					txtRenqiRankingHotel.setText(temp);
					txtRenqiRankingNumter.setText("第" + info.getRank() + "名");
					return;
				}
			}
		}
	}

	/**
	 * @param type
	 *            1：登录状态，其他：未登录状态
	 * @return 距上次关闭是否未满一天
	 */
	private boolean isValidCloseTime(int type) {
		// Returns true while a close tap of this type is less than a day old.
		boolean isValid = true;
		SharedPreferences mPref = getApplicationContext().getSharedPreferences("hotel_details_tequan_close",
				Context.MODE_PRIVATE);
		long oldTime = -1;
		if (1 == type) {
			oldTime = mPref.getLong("close_time_login", -1);
		} else {
			oldTime = mPref.getLong("close_time_unlogin", -1);
		}
		if (oldTime != -1 && oldTime > 0) {
			long curTime = System.currentTimeMillis();
			// 24 × 60 × 60 × 1000 = 86,400,000 ms; a close 3 hours ago gives true and one 25 hours
			// ago false, and a stored -1 gives false.
			if (curTime - oldTime >= 1 * 24 * 60 * 60 * 1000) {
				isValid = false;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	// 显示弹弹有奖UI
	private void showDanDanYouJiangBannerView(HotelTeQuanEntity entity) {
		// Only the first lottery entity is kept. With other privileges present it re-sorts and
		// shows the combined banner when there is more than one.
		if (hotelTeQuanEntityDanDan == null) {
			if (entity != null) {
				hotelTeQuanEntityDanDan = entity;
				isShowDanDanYouJiang = true;
				if (listTeQuanEntity.size() <= 0) {
					showDanDanYouJiangAbout(entity);
				} else {
					sortHotelTeQuan();
					if (listTeQuanEntity.size() > 1) {
						showTeQuanAbout();
					} else {
						showDanDanYouJiangAbout(entity);
					}
				}
			} else {
				hotelTeQuanEntityDanDan = null;
				isShowDanDanYouJiang = false;
				layoutDanDanYouJiang.setVisibility(View.GONE);
			}
		}
	}

	private void showZhuanShuYouHuiAbout() {
		isShowTimeTips();
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the bargain banner with the first tip's title and button text, or default texts.
	 */
	private void showKanJiaWuZheBannerView() {
		layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null
				&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
				&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			txtKanJiaWuZheDes.setText(kanJiaGather.getTipsTitle());
			btnKanJiaWuZhe.setText(kanJiaGather.getButtonName());
		} else {
			txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
			btnKanJiaWuZhe.setText("查看");
		}
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	/**
	 * Title of the first bargain tip, or the default text; used as the content of the bargain
	 * privilege.
	 */
	private String getKanJiaBanntetips() {
		String tipsTitle;
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null
				&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
				&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			tipsTitle = kanJiaGather.getTipsTitle();
		} else {
			tipsTitle = getResources().getString(R.string.hotel_tequan_kanjia_tips);
		}
		return tipsTitle;
	}

	/**
	 * Shows the first red packet's face value and the hotel name.
	 */
	private void showSingGongBaoAbout(List<HotelHongbaoItem> hongbaoInfos) {
		if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
			HotelHongbaoItem hotelHongbaoItem = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
					getPriceString(hotelHongbaoItem.getFaceValue(), new Object[] { "¥" })));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,
					m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the lottery banner with the entity's text and button.
	 */
	private void showDanDanYouJiangAbout(HotelTeQuanEntity teQuanEntity) {
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.VISIBLE);
			txtDanDanYouJiangDes.setText(teQuanEntity.getLableDesc());
			btnDanDanYouJiang.setText(teQuanEntity.getBtnName());
			btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The combined banner shows two labels; it is only called with two or more entries, so get(1)
	 * has an item. Screens 720 px wide or less show only the first label.
	 */
	private void showTeQuanAbout() {
		if (isCanShowTeQuanBanner) {
			layoutTeQuan.setVisibility(View.VISIBLE);
			txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());
			if (HotelUtils.getScreenWidth() <= 720) {
				// 窄屏只显示第一个特权标签
				txtTeQuanLabel2.setVisibility(View.GONE);
			} else {
				txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
			}
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 特权排序
	 */
	private void sortHotelTeQuan() {
		// Rebuilds listTeQuanEntity. With a rule, each active privilege gets the index of its
		// token as level, so rule "6,1,3,4,5" gives bargain 0, lottery 1, exclusive 2, red packet
		// 3 and credit 4. Without a rule the fixed order is used with level 0.
		if (listTeQuanSortRule == null) {
			splitTeQuanSortRule();
		}
		// The rule is split once; when the detail had none, splitting is tried again on the next
		// call.
		if (listTeQuanSortRule != null) {
			listTeQuanEntity.clear();
			HotelTeQuanEntity entity;
			for (int i = 0; i < listTeQuanSortRule.length; i++) {
				String str = listTeQuanSortRule[i];
				if (str.equals("6")) {
					// 砍价五折
					if (isShowKanJiaWuZhe) {
						entity = generateTeQuanDataOfKanJian(i,
								getKanJiaBanntetips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("1")) {
					// 单单有奖
					if (isShowDanDanYouJiang) {
						// The stored lottery entity is reused and given the level from the rule.
						hotelTeQuanEntityDanDan.setLevel(i);
						listTeQuanEntity.add(hotelTeQuanEntityDanDan);
					}
				} else if (str.equals("3")) {
					// 专属优惠
					if (isHasZhuanShuYouHui) {
						entity = generateTeQuanDataOfZhuanShuYouHui(i,
								m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("4")) {
					// 单店红包
					if (isHasSingleHongBao) {
						entity = generateTeQuanDataOfSingHongBao(i,
								m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(entity);
					}
				} else if (str.equals("5")) {
					// 信用住
					xinyongzhuLevel = i;
				}
			}
		} else {
			// Without a rule, the order is bargain, lottery, exclusive discount, red packet.
			if (listTeQuanEntity != null) {
				listTeQuanEntity.clear();
			}
			HotelTeQuanEntity entity;
			if (isShowKanJiaWuZhe) {
				entity = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
				listTeQuanEntity.add(entity);
			}
			if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang) {
				listTeQuanEntity.add(hotelTeQuanEntityDanDan);
			}
			if (m_hotelDetailsInfo != null) {
				if (isHasZhuanShuYouHui) {
					entity = generateTeQuanDataOfZhuanShuYouHui(0,
							m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(entity);
				}
				if (isHasSingleHongBao) {
					entity = generateTeQuanDataOfSingHongBao(0,
							m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(entity);
				}
			}
		}
	}

	/**
	 * 生成砍价五折特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfKanJian(int level,
			String content) {
		// The ids match the rule tokens: bargain "6", lottery "1", exclusive "3", red packet "4".
		return generateTeQuanDataCommon("6", level, "砍价五折", content);
	}

	/**
	 * 生成单单有奖特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfDanDan(int level,
			String content) {
		return generateTeQuanDataCommon("1", level, "单单有奖", content);
	}

	/**
	 * 生成专属优惠特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int level,
			String content) {
		return generateTeQuanDataCommon("3", level, "专属优惠", content);
	}

	/**
	 * 生成单店红包特权数据
	 */
	private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int level,
			String content) {
		return generateTeQuanDataCommon("4", level, "单店红包", content);
	}

	/**
	 * 生成特权数据
	 * 
	 * @param idTeQuan
	 *            特权ID
	 * @param level
	 *            特权优先级
	 * @param labelName
	 *            特权名称
	 * @param content
	 *            特权描述
	 */
	private HotelTeQuanEntity generateTeQuanDataCommon(String idTeQuan,
			int level, String labelName, String content) {
		// Fills the common fields of a privilege entity; the level decides its place in the sorted
		// list.
		HotelTeQuanEntity entity = new HotelTeQuanEntity();
		entity.setIdTeQuan(idTeQuan);
		entity.setLableName(labelName);
		entity.setLevel(level);
		entity.setContent(content);
		return entity;
	}

	/**
	 * 按,拆分特权规则
	 */
	private void splitTeQuanSortRule() {
		// Splits the rule on commas; a rule without a comma becomes a one-element array.
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getPrerogativeRule() != null) {
			if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")) {
				listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule()
						.split(",");
			} else {
				listTeQuanSortRule = new String[1];
				listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
			}
		}
	}

	/**
	 * 跳转登录页
	 */
	private void gotoLogin() {
		// Logs in for the page with request code 6; the result reloads prices and may ask for the
		// gift list.
		Intent intent = new Intent(HotelDetailsActivity_beifen.this,
				LoginActivity.class);
		intent.putExtra("comefrom", 1);
		startActivityForResult(intent, 6);

		HotelLastPagePreferencesUtils.removeLastPageAndData(this);

	}

	/**
	 * Asks for the login gift list (tag 14) with the card number.
	 */
	private void requestHongbaoResult() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
	}

	/**
	 * 处理登录礼包结果，按返回码弹窗
	 */
	private void processHongbaoResult(JSONObject result) {

		// Opens the gift popup for three known result codes; other codes show nothing.
		if (!HotelUtils.isEmptyString(result)) {
			int code = result.getIntValue("code");
			int giftAmonus = result.getIntValue("giftAmonus");
			String giftValidDate = result.getString("giftValidDate");
			String bonusList = result.getString("bonusList");
			List<BonusItem> list = null;
			// parseArray gives null for a null list text, and the popup gets that null.
			list = JSONObject.parseArray(bonusList, BonusItem.class);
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

	private void showDialog(int code, int giftAmonus, String giftValidDate,
			List<BonusItem> bonusList) {
		// The popup is skipped when the page is closing.
		if (isFinishing()) {
			return;
		}
		HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(this,
				R.style.hotel_hongbao_popu);
		dialog.setData(code, giftAmonus, giftValidDate, bonusList);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 *
	 * 分享回调
	 *
	 */

	@Override
	public void onPreScreenshot() {
		// Closes the filter window and the share panel before a screenshot so they are not in it.
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismissNow();
		}
		if (eShare != null && eShare.isShowing()) {
			eShare.dismissNow();
		}
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	/**
	 * Gives the share code the background-parsed detail, whose room list may be set to one group
	 * by a booking jump.
	 */
	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return m_hotelDetailsInfoWithoutRoomGroup;
	}

	/**
	 * Marks packets already received and moves them to the end, keeping their order. For example,
	 * [A, B, C] with received ids A and C becomes [B, A, C].
	 */
	private void sortHongbaoList(List<Integer> actList) {
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getHotelHongbaoList() != null
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			HotelHongbaoItem item;
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			// Walking backwards and adding each match at the front keeps the order of the received
			// packets.
			for (int i = hongbaoInfos.size() - 1; i >= 0; i--) {
				item = hongbaoInfos.get(i);
				if (item != null && actList != null
						&& actList.contains(item.getActivityId())) {
					item.setReceive(true);
					hongbaoInfos_sort.add(0, item);
					hongbaoInfos.remove(item);
				}
			}
			hongbaoInfos.addAll(hongbaoInfos_sort);
			// 将新的红包列表数据放入详情返回数据
			m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
		}
	}

	/**
	 * 请求红包
	 */
	public void requestHongbaoReceive(HotelHongbaoItem info, int pos) {
		// Saves the list position so the tag 15 reply marks the right adapter row, then asks to
		// claim the packet with SMS notice.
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
	 * 请求红包状态调整显示顺序
	 */
	private void requestHongbaoStatus() {
		// Sends the activity ids of all non-null packets (tag 16) to learn which were received;
		// the reply re-sorts and opens the popup.
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getHotelHongbaoList() != null
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<Integer> actList = new ArrayList<Integer>();
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			HotelHongbaoItem item;
			for (int i = 0; i < hongbaoInfos.size(); i++) {
				item = hongbaoInfos.get(i);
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
			requestHttp(req, HotelAPI.batchCheckRedPacket,
					StringResponse.class, true);
		}
	}

	/**
	 * 请求砍价五折文案资源
	 */
	private void requestContentResourceOfKanJia(boolean isShowDialong) {
		// Asks for the bargain text (tag 30); a visible request also marks that the popup should
		// open when it arrives.
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest",true);
		contentResourceParams.put("productLine","Android");
		contentResourceParams.put("channel","Hotel");
		contentResourceParams.put("page","hotelListPage");
		contentResourceParams.put("positionId","bargaindescribe");
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(30);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,isShowDialong);
	}

	/**
	 * 弹出红包PopupWindow
	 */
	private void showHongbaoPopWindow() {
		// Opens the privilege popup with a header for bargain, lottery and exclusive discount and
		// a red packet list. It does nothing without privileges, and closing it reloads when red
		// packets are shown.
		if (listTeQuanEntity == null || listTeQuanEntity.size() <= 0)
			return;
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popup_bottom_listview, null);
		final View hongBaoHeadView = LayoutInflater.from(this).inflate(
				R.layout.hotel_tequan_dandanyoujiang_details_head, null);
		ListView list = (ListView) popView
				.findViewById(R.id.popup_bottom_singlecheck__list);
		if (isShowKanJiaWuZhe) {
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
			final TextView txtKanJiaDesc = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
			final TextView btnKanJiaMore = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
			if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
				// A content text with the two characters backslash and n gets real newlines, and
				// the field keeps the changed text.
				if (strKanJiaWuZheContent.contains("\\n")) {
					strKanJiaWuZheContent = strKanJiaWuZheContent
							.replace("\\n", "\n");
				}
				txtKanJiaDesc.setText(strKanJiaWuZheContent);
			} else {
				txtKanJiaDesc
						.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
			}
			// With several privileges, long texts fold to 5 lines (bargain) or 2 lines (lottery)
			// with a "more" toggle.
			if (listTeQuanEntity.size() > 1) {
				btnKanJiaMore.setVisibility(View.VISIBLE);
				isKanJiaWuZheDesOpen = false;
				txtKanJiaDesc.setMaxLines(5);
				btnKanJiaMore.setText("更多");
				Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
				btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					public void onClick(View v) {
						if (isKanJiaWuZheDesOpen) {
							isKanJiaWuZheDesOpen = false;
							txtKanJiaDesc.setMaxLines(5);
							btnKanJiaMore.setText("更多");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
						}else{
							isKanJiaWuZheDesOpen = true;
							txtKanJiaDesc.setMaxLines(Integer.MAX_VALUE);
							btnKanJiaMore.setText("收起");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
						}
					}
				}, "com.velralio.android.hotel"));
			}else{
				btnKanJiaMore.setVisibility(View.GONE);
			}

		}else{
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
		}

		if (isShowDanDanYouJiang) {
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.VISIBLE);
			TextView txtDanDanTitle = (TextView) hongBaoHeadView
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
				txtDanDanDesc.setMaxLines(2);
				btnDanDan.setText("更多");
				Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				btnDanDan.setCompoundDrawables(null, null, drawable, null);
				btnDanDan.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					public void onClick(View v) {
						MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
						if (isDanDanDesOpen) {
							isDanDanDesOpen = false;
							txtDanDanDesc.setMaxLines(2);
							btnDanDan.setText("更多");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnDanDan.setCompoundDrawables(null, null, drawable, null);
						}else{
							isDanDanDesOpen = true;
							txtDanDanDesc.setMaxLines(Integer.MAX_VALUE);
							btnDanDan.setText("收起");
							Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btnDanDan.setCompoundDrawables(null, null, drawable, null);
						}
					}
				}, "com.velralio.android.hotel"));
			}else{
				btnDanDan.setVisibility(View.GONE);
			}
		}else{
			hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
		}

		if (isHasZhuanShuYouHui) {
			hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(View.VISIBLE);
			TextView txtYouHuiTip = (TextView) hongBaoHeadView
					.findViewById(R.id.hotel_details_discount_name_text);
			txtYouHuiTip.setText(m_hotelDetailsInfo
					.getExclusiveCountdownTips());
			hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn)
					.setVisibility(View.GONE);
		}
		// The header must be added before setAdapter so it shows on older platform versions too.
		list.addHeaderView(hongBaoHeadView);
		if (isHasSingleHongBao) {
			// 有多个特权时显示单店红包标题
			if (listTeQuanEntity.size() > 1) {
				hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title).setVisibility(View.VISIBLE);
			}
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo
					.getHotelHongbaoList();
			if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
				adapter = new HotelDetailHongbaoSingleAdapter(this, hongbaoInfos);
				list.setAdapter(adapter);
			}
		} else {
			// Without red packets an empty adapter is still set so the header shows.
			adapter = new HotelDetailHongbaoSingleAdapter(this, new ArrayList<HotelHongbaoItem>());
			list.setAdapter(adapter);
		}
		String strTitle = getString(R.string.hotel_tequan_pop_title);
		PopupWindowUtils.popupBottomListView(this, popView, strTitle,
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Claimed packets may change prices, so the detail reloads on close.
						if (isHasSingleHongBao) {
							refreshData();
						}
					}
				});
	}

	/**
	 * Opens the ranking list with the city, dates, ids and the first ranking with a rank above 0.
	 */
	private void gotoRenqiRankingList() {
		Intent intent = new Intent(this, HotelRenQiRankingListActivity.class);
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
		startActivity(intent);
		MVTTools.recordClickEvent("hotelDetailPage", "rankentrance");
	}

	/**
	 * Fills the facility-sale row with an icon for each facility for sale and stores the list in
	 * the submit parameters. Types without an icon still add an empty image view.
	 */
	private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
		List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
			m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
			facilities_sale_layout.setVisibility(View.VISIBLE);
			// Old icons are removed first so refreshes do not add to them.
			facilities_sale_tag.removeAllViews();
			// 添加分割线
			findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(this);
				img.setLayoutParams(lp);
				int type = hotelFacility.getType();
				switch (type) {
				case 9: // 泳池
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				case 11: // 健身房
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				case 14: // 自助餐
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				case 24: // 温泉
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				case 23: // SPA
					img.setImageResource(R.drawable.hotel_facilities_spa);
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
	 * Claims the enhanced coupon (tag 17) with a fixed activity id.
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
	 * Updates the open popup with the two success lines and makes it refresh the list; fewer than
	 * two lines change nothing.
	 */
	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow
					.setIsNeedRefreshHotelList(true)
					.refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
							resp.getRecieveSuccessDes().get(1), false);
		}
	}

	/**
	 * Returns false only on the first call on the device, saving the flag during that call; every
	 * later call on any screen returns true.
	 */
	private boolean isHasShowedSheshiGuide() {
		SharedPreferences mPref = this.getSharedPreferences("homepage", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPref.edit();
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
	 * 显示省流量弹窗
	 */
	private void showSavetrafficPopup() {
		// Shows the save-traffic tip when the setting helper allows; confirming raises its shown
		// count.
		if (SharedPreferencesUtils.isShowSavetrafficPopup(this)) {
			DialogUtils.showConfirmDialog(this, null, "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。",
					R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 统计
							MVTTools.recordClickEvent("popWindowPage", "ok");
							// 弹出保存后，次数加一
							SharedPreferencesUtils.addNumToSavetrafficPopup(HotelDetailsActivity_beifen.this);
						}
					});

			MVTTools.recordShowEvent("popWindowPage");
		}
	}

	private void verifyLotteryResult(JSONObject result) {
		verifyLotteryResult(result.toJSONString());
	}

	/**
	 * Builds the lottery privilege from a qualifying result, using the type "2" texts in the order
	 * label, description, button. At least three texts are needed.
	 */
	private void verifyLotteryResult(String result) {

		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);

		if (resp != null) {

			if (resp.isQualify()) {

				HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");

				ArrayList<String> tags = resp.getDocumentByType("2");

				HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
				hotelTeQuanEntity.setLableName(tags.get(0));
				hotelTeQuanEntity.setLableDesc(tags.get(1));
				hotelTeQuanEntity.setBtnName(tags.get(2));
				hotelTeQuanEntity.setExtData(resp.getDeadLineString());
				// "1" is the lottery id, the same token sortHotelTeQuan looks for.
				hotelTeQuanEntity.setIdTeQuan("1");// 1表示旧客
				hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity,
						this));
				showDanDanYouJiangBannerView(hotelTeQuanEntity);
			}
		}

	}

	/**
	 * Reads the cached lottery JSON while banners are allowed; an empty cache does nothing.
	 */
	private void getDandanJSONString() {
		if (isCanShowTeQuanBanner) {
			String dandanJSONString = this.getSharedPreferences("loccache", Context.MODE_PRIVATE).getString(
					"hotel_adv_dandan", "");
			if (!StringUtils.isEmpty(dandanJSONString)) {
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	/**
	 * Listens for the lottery broadcast until onDestroy.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hotel_adv_dandan");
		registerReceiver(forDandanData, filter);
	}

	private void unRegisterReceiver() {
		if (forDandanData != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// catch ignores it.
			try {
				unregisterReceiver(forDandanData);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Asks for the credit application link (tag 20) for the detail's channel.
	 */
	private void requestTrustApplyUrl() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(20);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	/**
	 * The web page returns with request code 26, which rechecks the credit status.
	 */
	private void gotoRealTimeCreditWebView(String url) {
		Intent intent_readtime_url = new Intent(this, HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		startActivityForResult(intent_readtime_url, 26);
	}

	/**
	 * Asks for the live credit status (tag 21); a status other than 0 hides the banner and
	 * reloads.
	 */
	private void requestRealTimeCreditInfo() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(21);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}

	/**
	 * Shows the credit-stay banner with its title, button and text.
	 */
	private void showFlashLiveBanner() {

		if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null) {
			layoutXinYongZhu.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
			btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
			txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
		}

	}

	/**
	 * Asks for the other credit channel's link (tag 23), sending the device id as both the mac and
	 * the gid field.
	 */
	private void requestNaQvHuaUrl() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("creditStatus", 0);
		jsonObj.put("clientMac", Utils.getDeviceID(this));
		jsonObj.put("gid", Utils.getDeviceID(this));
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState, StringResponse.class, true);
	}

	/**
	 * Returns with request code 27, which also rechecks the credit status.
	 */
	private void gotoNaQvHuaWebView(String url) {
		Intent intent_naqvhua_url = new Intent(this, WebViewActivity.class);
		intent_naqvhua_url.putExtra("url", url);
		startActivityForResult(intent_naqvhua_url, 27);
	}

	/**
	 * Holds the row views of one nearby hotel so HotSaleAdapter finds them once per recycled view.
	 */
	class HotSaleHolder {
		ImageView hotSaleImg;

		TextView hotSaleName;

		TextView hotSaleScore;

		TextView hotSaleDist;

		TextView hotSaleTags;

		TextView hotSaleAdvLabel;

		TextView hotSalePrice;

		LinearLayout hotSaleClick;

	}

	/**
	 * Opens the RN nearby list with the request parameters as JSON. The need count is raised to 50
	 * in the shared parameters, and requestHotSaleHotels sets it back to 4 on its next call.
	 */
	private void gotoNearByListRN() {
		m_requestParams.setNeedNearbyRecHotelNum(50);
		Map<String, String> params = new HashMap<String, String>();
		params.put("hotelDetailsNearByParam", JSON.toJSONString(m_requestParams));
		params.put("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
		params.put(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
		params.put(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		RNBusinessConfigUtils.toRN(this, "hotel", "surroundList", params);
	}

	/**
	 * Toggles an exposed tag, updates the chosen filters and reloads the rooms. In single-select
	 * groups, choosing a tag clears the other chosen tags with the same style.
	 */
	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "clickflashfilter" + (position + 1));
		if (!fastFilter.isSelected) { // 选上
			fastFilter.isSelected = true;
			if (selectedRoomtypeFilterlist != null) { // 将选上的添加到列表中，刷新房型列表显示隐藏状态出发需要
				selectedRoomtypeFilterlist.add(fastFilter);
			}
			// 为了让单选模式，取消其他项的选中
			if (fastFilter.isSelectMode()) {
				for (int i = 0; i < listWaiLouFilterDataSanJi.size(); i++) {
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					// Only tags of the same group (style), other than the tapped one, are cleared;
					// the matching filters are removed by Chinese keyword.
					if (info.style == fastFilter.style && info.isSelected && i != position) {
						info.isSelected = false;
						adapterFastFilterWaiLou.setCheckedUnNotify(i, info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
								if (selectedRoomtypeFilterlist.get(j) != null) {
									if (selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null) {
										if (selectedRoomtypeFilterlist.get(j).getKeyWord_cn()
												.equals(info.getKeyWord_cn())) {
											selectedRoomtypeFilterlist.remove(j);
										}
									}
								}
							}
						}
					}
				}
			}
		} else { // 取消选中
			// Unselecting removes the filters with the same Chinese keyword.
			fastFilter.isSelected = false;
			if (selectedRoomtypeFilterlist != null) {
				for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
					if (selectedRoomtypeFilterlist.get(i) != null) {
						if (selectedRoomtypeFilterlist.get(i).getKeyWord_cn() != null) {
							if (selectedRoomtypeFilterlist.get(i).getKeyWord_cn().equals(fastFilter.getKeyWord_cn())) {
								selectedRoomtypeFilterlist.remove(i);
							}
						}
					}
				}
			}
		}

		// The tapped tag is redrawn last, after its group's other tags were changed without
		// notifying.
		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);

		showFilterIcon();
		productRequest();// 刷新房型
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override
	public HotelResponseShareInfo getHotelShareInfo() {
		return shareInfo;
	}

	/**
	 * The detail request uses its own full-page overlay instead of the base dialog. isShowLoading
	 * blocks save and share until dismissAllDialog hides it.
	 */
	@Override
	public void showLoading(ElongRequest request) {
		if (request.getRequestOption().getHusky() == HotelAPI.getHotelDetailWithoutProduct) {
			if (request.isShowDialog()) {
				isShowLoading = true;
				View view = findViewById(R.id.hotel_netloading_view);
				view.setVisibility(View.VISIBLE);
				if (this instanceof View.OnClickListener) {
					view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					view.setOnClickListener(this);
				}
			}
		} else {
			super.showLoading(request);
		}
	}

	/**
	 * Hides the detail overlay as well as the base dialogs.
	 */
	@Override
	public void dismissAllDialog() {
		findViewById(R.id.hotel_netloading_view).setVisibility(View.GONE);
		isShowLoading = false;
		super.dismissAllDialog();
	}

	/**
	 * Grid adapter for the nearby hotels. It shows at most four, matching the ad events.
	 */
	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;

		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// For example, six hotels show four and three show three.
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
				convertView = LayoutInflater.from(HotelDetailsActivity_beifen.this)
						.inflate(R.layout.hotel_detail_hotsale_item, null);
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

			// Shows the distance line only when getDistanceText gives text.
			String distance = getDistanceText(item.getDistance());

			if (!HotelUtils.isEmptyString(distance)) {
				holder.hotSaleDist.setText(distance);
				holder.hotSaleDist.setVisibility(View.VISIBLE);
			} else {
				holder.hotSaleDist.setVisibility(View.GONE);
			}

			// A score above 0 shows in blue, otherwise "暂无点评" in grey.
			if (item.getCommentScoreString() != null && item.getCommentScoreString().doubleValue() > 0) {
				String count = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(count)) {
					holder.hotSaleScore.setText(count + "分");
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
			// The coupon price is used when the nearby reply asks for it.
			if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
				price = item.getLowestPriceSubCoupon();
			} else {
				price = item.getLowestPrice();
			}
			holder.hotSalePrice.setText("" + Math.round(price));
			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);
			List<ProductTagInfo> tags = item.getRightTagInfos();
			List<ProductTagInfo> leftTags = item.getLeftTagInfos();
			// Left tags win over right tags; only the first tag is drawn.
			if(leftTags != null && leftTags.size()>0){
				tags=leftTags;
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
				HotelTagHelper.packageView(HotelDetailsActivity_beifen.this,holder.hotSaleTags, tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			// Opens the nearby hotel's detail and logs an ad click for advertised hotels.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// MVT打点
					MVTTools.recordClickEvent(
							"hotelDetailPage",
							"recommendedhotel", "hid",
							m_hotelDetailsInfo.getHotelId());
					saveIFDefault();
					gotoDetails(item);

					if (item.isRecommendAD()) {
						InfoEvent event = new InfoEvent();
						JSONObject etinfObject = new JSONObject();
						etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId", item.getHotelId());
						event.put("etinf",etinfObject);
						MVTTools.recordInfoEvent("hotelDetailPage", "adclick", event);
					}

				}
			};
			holder.hotSaleClick.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
			return convertView;
		}

	}

	/**
	 * Item为规则的包装类
	 */
	static class ViewHolder {
		/**
		 * Row views of one policy line, saved in the row's tag for reuse.
		 */
		public XRTextView policy_content;
		public TextView policy_name;
	}

	/**
	 * 酒店预定提醒
	 */
	class HotelPolicyAdapter extends BaseAdapter {
		/**
		 * Shows policies, three while folded and all after "more"; isHitMore is read on each
		 * getCount call.
		 */
		private Context mContext; // 上下文对象
		private List<HotelPolicy> mlist; // 酒店政策列表

		/**
		 * 构造函数
		 */
		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			mContext = context;
			mlist = list;
		}

		@Override
		public int getCount() {
			int size;
			if (!isHitMore) {
				if (mlist.size() <= 3) {
					size = mlist.size();
				} else {
					size = 3;
				}
			} else {
				size = mlist.size();

			}

			return size;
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

			String policyName = info.getName();

			// The four known names get a full-width colon; other names get one added the same way.
			if ("预定须知".equals(policyName)) {
				holder.policy_name.setText("预定须知：");
			} else if ("入离通知".equals(policyName)) {
				holder.policy_name.setText("入离通知：");
			} else if ("临时通知".equals(policyName)) {
				holder.policy_name.setText("临时通知：");
			} else if ("酒店税费".equals(policyName)) {
				holder.policy_name.setText("酒店税费：");
			} else {
				holder.policy_name.setText(policyName + "：");
			}
			// All spaces are removed from the policy text.
			holder.policy_content.setText(info.getValue().replace(" ", ""));
		}

	}

	/**
	 * Parses one room group into its slot of the shared array. The last task to finish collects
	 * the parsed groups and posts message 88.
	 */
	private class TaskRoomInfo implements Runnable {
		int index;
		public CountDownLatch cdl;
		public RoomGroup[] roomGroups;
		public JSONObject roomJson;

		public void run() {
			try {
				RoomGroup roomGroup = (RoomGroup) JSON.toJavaObject(roomJson,
						RoomGroup.class);
				// A failed parse leaves its slot null, and that group is skipped in the final
				// list.
				roomGroups[index] = roomGroup;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// countDown runs in finally so a failed parse still counts; otherwise the last
				// task would never post.
				boolean isLast;
				// countDown and getCount are done together under the latch's lock, so only one
				// task sees 0 and posts.
				synchronized (cdl) {
					cdl.countDown();
					isLast = cdl.getCount() == 0;
				}
				if (isLast) {
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> list = new ArrayList<RoomGroup>();
					// For example, 3 groups where the second fails give a list of 2 in their
					// original order.
					for (RoomGroup e : roomGroups)
						if (e != null)
							list.add(e);
					msg.obj = list;
					roomLoadingHandler.sendMessage(msg);
					// The array is released after the list is built.
					roomGroups = null;
				}
			}

		}
	}

	/**
	 * 将房团型信息转化为房型信息
	 */
	private class RoomGroudInfoToRpRoom implements Runnable {
		/**
		 * Links each pre-product to its room group info by room id, on a worker thread, then posts
		 * message 89 with the same list.
		 */
		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

		public void run() {
			try {
				for (int i = 0; i < preProducts.size(); i++) {
					Room room = preProducts.get(i);
					// lookupRoomGroupInfo gets this room's id; the result is stored on the room
					// for the rp adapter.
					RoomGroupInfo roomGroupInfo = HotelProductHelper
							.lookupRoomGroupInfo(mRoomGroupInfos,
									HotelProductHelper.getRoomId(room));
					room.setRoomGroupInfo(roomGroupInfo);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// Posts in finally, so the header spinner is hidden and the adapter updated even
				// when linking failed part way.
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}

	}
}
