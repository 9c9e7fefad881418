/*
 * Shows a hotel's guest reviews as a paged list under a score header, a strip of filter tags and a
 * room-type picker. On creation it requests the room types, which carry the score and the tags,
 * and, unless opened from booking, the first review page. Every reply comes back through
 * onTaskPost, which uses the request's HotelAPI key to pick the room-type handler, parseComment or
 * the write-permission check. The room type (roomTypeId, roomTypeName), the active tag (subId,
 * mainId, preCheckedCommentTag) and the loaded list m_commentsData are shared state. A filter
 * change clears the list through resetHasMore before page 1 is requested again, and scrolling near
 * the end requests the next page, whose number comes from the loaded size.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelCommandCommentTagAdapterNew;
import com.velralio.hotel.adapter.HotelCommandNewAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelCommentRoomTypes;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelRoomType;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.interfaces.HotelCommentPopRoomListen;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情-热门推荐
 */
public class HotelRecomandNewActivity extends BaseVolleyActivity<IResponse<?>> {
	/**
	 * Rebuilt on each setCommentTags call; the tag-expand branch of onClick calls
	 * notifyDataChanged on it.
	 */
	private HotelCommandCommentTagAdapterNew filterAdapter;
	private PopupWindow popUpWindow;
	/**
	 * Looked up inside commentsHeadView by setCommentTags, so it stays null until the first tag
	 * list has been applied.
	 */
	private CheckableFlowLayout hotel_comment_tag_filter;
	/**
	 * Strip that the touch and scroll listeners slide in and out; its layout height is set to 0
	 * after its first layout pass.
	 */
	LinearLayout hotel_comment_tag_layout;
	/**
	 * Added as the last list header by initListView; its top padding is taken from the tag strip
	 * height at creation time.
	 */
	View listHeaderView;
	private ListView m_CommentsListView;
	private TextView hotel_recomand_commendLabel;// 点评标签
	private ImageView hotel_comments_returnTop;
	/**
	 * Rebuilt each time the room-type popup opens, backed by roomTypeNames.
	 */
	private ArrayAdapter adapter;

	/**
	 * Request code for HotelCommentRoomPopActivity; onActivityResult reads a commentRoomName extra
	 * from its result.
	 */
	private final static int ACTIVITY_POP_ROOM = 0;// 房型点评结果页
	/**
	 * Request code for LoginActivity; when it returns and the user is logged in, the
	 * write-permission request is sent.
	 */
	public final static int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 12;// 跳转登录

	private TextView m_RoomTypeFilter;// 酒店房型筛选框
	private RelativeLayout layoutNoCommentBack = null;// 当前筛选无点评的背景
	private LinearLayout layoutNoCommentAllBack = null;// 酒店无点评的背景
	/**
	 * Room types from the room-type reply; their order matches roomTypeNames and the popup rows,
	 * so one index addresses all three.
	 */
	private List<HotelRoomType> roomTypes;
	/**
	 * Set by parseComment to the server's total for the current filter, and by ChangeCommentRate
	 * to a room type's comment count.
	 */
	private int totalCount = 0;
	/**
	 * Raised by onScroll near the end of the list and consumed by the next scroll-state change,
	 * which requests the next page.
	 */
	private boolean isLastRow = false;// 判断是否是最后一条数据
	/**
	 * True from the moment a next-page request goes out until onTaskPost, onTaskError or
	 * onTaskTimeoutMessage clears it; onScroll raises no new trigger meanwhile.
	 */
	private boolean isRefresing = false;// 判断是否在请求网络数据
	/**
	 * Top offset and position of the first visible row, saved before a page request so
	 * parseComment can reapply them after appending.
	 */
	private int m_old_hotelListTop = 0; // 用于保存位置状态
	private int m_old_hotelListSelection = 0;
	/**
	 * Id that stands for all room types; the room-type handler renames the entry with this id, and
	 * getHotelComments falls back to it when a room type from booking is not found.
	 */
	private String roomTypeId = "0000";// 房型筛选
	private String m_hotelID;// 酒店id
	private ArrayList<String> roomTypeNames;
	/**
	 * Index of the selected room type in roomTypes and roomTypeNames; the popup marks this row as
	 * checked.
	 */
	private int choosePosition;
	private String roomTypeName;
	/**
	 * Stays true until a page comes back with fewer than 20 items or reaches the server total;
	 * resetHasMore sets it back to true.
	 */
	private boolean hasMore = true;
	private HotelCommandNewAdapter m_commentsAdapter;// 点评适配器
	private List<HotelCommentItem> m_commentsData;// 点评列表数据
	private ImageView hotel_comment_triangle_iv;// 箭头
	private boolean lastrow = false;
	/**
	 * Prefetch margin: onScroll flags the last row once first plus visible rows reach total minus
	 * 5. With 40 rows and 8 visible, a first visible row of 27 gives 27 + 8 = 35 >= 35, so the
	 * flag is raised.
	 */
	private int m_refreshStartPosition = -5;
	/**
	 * Header holding the tag strip and the expand arrow.
	 */
	private View commentsHeadView;// 带筛选TagView的HeadView
	private LinearLayout hotel_comment_title;
	private TextView hotel_comment_title_tv;
	private ImageView hotel_comment_title_iv;
	/**
	 * False while the tag strip is limited to one line; the arrow click flips it.
	 */
	private boolean tagIsFullShow = false;
	private LinearLayout hotel_comment_title_nodetail;
	/** 带详细评分的点评信息 */
	private LinearLayout hotel_comment_with_detail_title;
	private View hotel_comment_title_nodetail_view;
	private View hotel_comment_with_detail_view;
	private LinearLayout hotel_comment_with_detail_detail;
	/**
	 * Tag ids from the last getHotelComments call, reused when the scroll listener asks for the
	 * next page.
	 */
	private int mainId;
	private int subId;
	/**
	 * When true, onCreate skips the first review request; the room-type reply sends it for the
	 * room type passed in by the caller.
	 */
	private boolean isFromHotelBook = false;
	private boolean isFromHotelDetail = false;
	private LinearLayout layoutToComment = null;
	private CommentScore commentScore;
	private String m_hotelName = "";
	/**
	 * Set back to false on every reply, error, timeout and login return.
	 */
	private boolean isClick = false;
	/**
	 * Name of the tag that switches the request to RULE_PAIXU_TIME; every other tag uses
	 * RULE_PAIXU_REDU.
	 */
	private final String STR_TAG_NAME = "最新";

	/**
	 * rankType values sent to the server: 0 for the time-ordered tag, 1 for all others.
	 */
	private final int RULE_PAIXU_TIME = 0;
	private final int RULE_PAIXU_REDU = 1;
	/**
	 * One third of the screen width left after two margin dimensions. For a width of 1080 and
	 * margins of 30 and 20 it is (1080 - 50) / 3 = 343 after int truncation; it is handed to each
	 * list adapter.
	 */
	private int pictureWidth;
	private int width;
	/**
	 * Set when the room-type request fails or times out, so later review-request failures do not
	 * toast as well; getErrorAction clears it.
	 */
	private boolean isShow = false;// 是否有错误显示了，避免与超时 的进行冲突
	private boolean isOnCreate = true;// 是最开始创建了

	/**
	 * Last tag the user tapped. It decides the sort order of later requests and which tag is
	 * preselected when the tags are rebuilt for another room type.
	 */
	private CommentTag preCheckedCommentTag;

	/**
	 * Requests page 1 for a newly chosen room type, using the tag that getCurrentCommentTag
	 * matches in that room's tags and time order if the last tapped tag was the time tag. Callers
	 * clear the list first, so the page index resolves to 1.
	 */
	protected void updateCommentsData(HotelRoomType hotelRoomType) {

		CommentTag commentTag = getCurrentCommentTag(hotelRoomType
				.getCommentTags());
		if (commentTag != null) {
			if (preCheckedCommentTag != null
					&& preCheckedCommentTag.getName().equals(STR_TAG_NAME)) {
				getHotelComments(commentTag.getSubId(),
						commentTag.getMainId(), RULE_PAIXU_TIME);
			} else {
				getHotelComments(commentTag.getSubId(),
						commentTag.getMainId(), RULE_PAIXU_REDU);
			}
		} else {
			if (preCheckedCommentTag != null
					&& preCheckedCommentTag.getName().equals(STR_TAG_NAME)) {
				getHotelComments(0, 0, RULE_PAIXU_TIME);
			} else {
				getHotelComments(0, 0, RULE_PAIXU_REDU);
			}
		}
	}

	/**
	 * Returns the index of the first tag whose name contains the previously tapped tag's name, but
	 * only when that tag's mainId is 0, -1, -2 or -3; otherwise 0. Example: previous tag named as
	 * STR_TAG_NAME with mainId 0 and a new list [A, B, STR_TAG_NAME] gives 2; a previous tag with
	 * mainId 5 gives 0.
	 */
	private int getDefaultCheckedPostion(List<CommentTag> mCommentTags) {
		int defaultCheckedPostion = 0;
		if (preCheckedCommentTag != null && mCommentTags != null) {
			// mainId为0、-1、-2、-3的tag按名字匹配
			if (preCheckedCommentTag.getMainId() == 0
					|| preCheckedCommentTag.getMainId() == -1
					|| preCheckedCommentTag.getMainId() == -2
					|| preCheckedCommentTag.getMainId() == -3) {
				for (int i = 0; i < mCommentTags.size(); i++) {
					CommentTag commentTag = mCommentTags.get(i);
					// 判断checkedItem的名字是否包含preCheckedCommentTag的名字
					if (StringUtils.isNotEmpty(preCheckedCommentTag.getName())) {
						// Containment, not equality: a tag whose name merely includes the earlier
						// name also matches, and the first match wins.
						if (commentTag.getName().contains(
								preCheckedCommentTag.getName())) {
							defaultCheckedPostion = i;
							break;
						}
					}
				}

			}

		}
		return defaultCheckedPostion;
	}

	/**
	 * Expects a non-null, non-empty list, because the index is used directly with get.
	 */
	private CommentTag getCurrentCommentTag(List<CommentTag> list) {
		int position = getDefaultCheckedPostion(list);
		return list.get(position);
	}

	/**
	 * Dropping the adapter and data is what makes the next getHotelComments send pageIndex 1 and
	 * parseComment build a new adapter.
	 */
	private void resetHasMore() {
		hasMore = true;
		clearCommentDataAndParam();
	}

	// 检测数据中是否存在最新的tag
	private boolean isHasZuiXinTag(List<CommentTag> mCommentTags) {
		// Matches by exact name, unlike the containment match in getDefaultCheckedPostion.
		boolean isHasZuiXin = false;
		if (mCommentTags != null && mCommentTags.size() > 0) {
			for (int i = 0; i < mCommentTags.size(); i++) {
				CommentTag tag = mCommentTags.get(i);
				if (tag.getName().equals(STR_TAG_NAME)) {
					isHasZuiXin = true;
					break;
				}
			}
		}
		return isHasZuiXin;
	}

	/**
	 * 点评筛选集合
	 * 
	 * @param mCommentTags
	 */
	private void setCommentTags(final List<CommentTag> mCommentTags) {
		// 如果不包含最新的tag，则添加
		if (!isHasZuiXinTag(mCommentTags)) {
			// Adds a synthetic time tag with ids 0/0 and count -1 to the list passed in. The
			// caller's own list is changed, so a later call with the same room type finds the tag
			// present and adds no duplicate. With 6 tags it goes in at index 4, making it fifth;
			// with 3 tags it goes at the end.
			CommentTag tag = new CommentTag();
			tag.setCommentCount(-1);
			tag.setName(STR_TAG_NAME);
			tag.setSubId(0);
			tag.setMainId(0);
			if (mCommentTags.size() <= 4)
				mCommentTags.add(tag);
			else
				mCommentTags.add(4, tag);
		}

		// 设置点评tag筛选

		hotel_comment_tag_filter = null;
		filterAdapter = null;
		// The adapter gets the current roomTypeName, so callers set roomTypeName before calling
		// this.
		hotel_comment_tag_filter = (CheckableFlowLayout) commentsHeadView
				.findViewById(R.id.hotel_comment_tag_filter);
		filterAdapter = new HotelCommandCommentTagAdapterNew(this, mCommentTags,
				roomTypeName);
		hotel_comment_tag_filter.setAdapter(filterAdapter);

		// One-shot listener: at the first pre-draw, after measuring, it shows the expand arrow
		// only if the tags need two or more lines, then removes itself so it does not run on every
		// frame.
		hotel_comment_tag_filter.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (hotel_comment_tag_filter.getActualLines() >= 2) {
							hotel_comment_triangle_iv.setVisibility(View.VISIBLE);
						} else {
							hotel_comment_triangle_iv.setVisibility(View.GONE);
						}
						hotel_comment_tag_filter.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return true;
					}
				});
		hotel_comment_tag_filter.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The tapped tag is recorded before the request, so the scroll listener and
				// getErrorAction pick the same sort order; resetHasMore makes the request fetch
				// page 1.
				CommentTag mCommentTag = mCommentTags.get(position);
				resetHasMore();
				filterAdapter.setSingleSelectedList(position);
				preCheckedCommentTag = mCommentTag;
				if (mCommentTag.getName().equals(STR_TAG_NAME)) {
					getHotelComments(mCommentTag.getSubId(),
							mCommentTag.getMainId(), RULE_PAIXU_TIME);
				} else {
					getHotelComments(mCommentTag.getSubId(),
							mCommentTag.getMainId(), RULE_PAIXU_REDU);
				}
				HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME,
						mCommentTag.getMarkName());
				return true;
			}
		});

		// Preselects the tag matched from the last tapped one, then redraws the strip both
		// directly and through a posted invalidate.
		filterAdapter.setSingleSelectedList(getDefaultCheckedPostion(mCommentTags));
		filterAdapter.notifyDataChanged();

		hotel_comment_tag_filter.invalidate();
		hotel_comment_tag_filter.postInvalidate();
	}

	@Override
	protected void initContentView() {
		// 设置筛选布局
		setContentView(R.layout.hotel_recomand_new);
		// Hides the call button in the shared page header.
		findViewById(R.id.common_head_call).setVisibility(View.GONE);
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
	}

	private static final String COUNTLY_PAGE_NAME = "hotelCommentPage";

	/**
	 * Real creation body; onCreate runs it before notifying the create agent. The hotel id comes
	 * from the intent on first creation and from saved state after recreation, while the room type
	 * is read from the intent only on first creation.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 头部标题
		hotel_comment_title_tv = (TextView) findViewById(R.id.hotel_comment_title_tv);

		// roomTypeName is read only together with a non-null roomTypeId; otherwise both keep their
		// defaults.
		if (savedInstanceState == null) {
			m_hotelID = getIntent().getStringExtra("HotelId");
			if (getIntent().getStringExtra("roomTypeId") != null) {
				roomTypeId = getIntent().getStringExtra("roomTypeId");
				roomTypeName = getIntent().getStringExtra("roomTypeName");
			}
		} else {
			m_hotelID = savedInstanceState.getString("HotelId");
		}
		// These flags and the hotel name are read from the intent on every creation, including
		// recreation.
		isFromHotelBook = getIntent().getBooleanExtra("isFromHotelBook", false);
		isFromHotelDetail = getIntent().getBooleanExtra("isFromHotelDetails",
				false);
		// 设置title为酒店名称
		m_hotelName = getIntent().getStringExtra("hotelName");
		if (!TextUtils.isEmpty(m_hotelName)) {
			hotel_comment_title_tv.setText(m_hotelName);
		} else {
			hotel_comment_title_tv.setText("全部房型");
		}

		m_CommentsListView = (ListView) findViewById(R.id.hotel_detail_comments);
		layoutNoCommentBack = (RelativeLayout) findViewById(R.id.hotel_detail_comments_noresult_back);
		layoutNoCommentAllBack = (LinearLayout) findViewById(R.id.hotel_detail_comments_noresult_all_back);

		this.m_RoomTypeFilter = (TextView) findViewById(R.id.hotel_comments_roomtype_filter);
		this.m_RoomTypeFilter.setText("房型筛选");
		// When the activity is itself a click listener, the click goes through an
		// OnClickListenerAgent that wraps this activity and the package name; otherwise the
		// activity is set directly.
		if (this instanceof View.OnClickListener) {
			m_RoomTypeFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			m_RoomTypeFilter.setOnClickListener(this);
		}

		// 解析点评HeadView头
		hotel_comment_title_nodetail_view = LayoutInflater.from(this).inflate(
				R.layout.hotel_comment_title_nodetail_new, null);
		// Two alternative score headers; ChangeCommentScore shows one of them or hides both.
		hotel_comment_with_detail_view = LayoutInflater.from(this).inflate(
				R.layout.hotel_comment_with_detail_new, null);
		hotel_recomand_commendLabel = (TextView) hotel_comment_title_nodetail_view
				.findViewById(R.id.hotel_recomand_commendLabel);// 点评标签
		// 头部
		hotel_comment_title = (LinearLayout) findViewById(R.id.hotel_comment_title);
		hotel_comment_title_iv = (ImageView) findViewById(R.id.hotel_comment_title_iv);
		hotel_comment_title_iv.setVisibility(View.GONE);// 筛选按钮隐藏
		hotel_comment_tag_layout = (LinearLayout) findViewById(R.id.hotel_comment_tag_layout);

		hotel_comment_title_nodetail = (LinearLayout) hotel_comment_title_nodetail_view
				.findViewById(R.id.hotel_comment_goodratio_layout);
		// 带详细评分的点评的头部
		hotel_comment_with_detail_title = (LinearLayout) hotel_comment_with_detail_view
				.findViewById(R.id.hotel_comment_goodratio_layout_with_detail);
		// 带详细评分展开后的内容
		hotel_comment_with_detail_detail = (LinearLayout) hotel_comment_with_detail_view
				.findViewById(R.id.hotel_comment_sheshiback_layout_with_detail);

		// Top padding uses the tag strip height as it stands at this point of onCreate.
		listHeaderView = LayoutInflater.from(this).inflate(
				R.layout.comments_list_header, null);
		listHeaderView.setPadding(0, hotel_comment_tag_layout.getHeight(), 0, 0);
		// 滑到底部返回顶部
		hotel_comments_returnTop = (ImageView) findViewById(R.id.hotel_comments_returnTop);
		if (this instanceof View.OnClickListener) {
			hotel_comments_returnTop.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotel_comments_returnTop.setOnClickListener(this);
		}
		// 设置点评的Layout高度为0
		hotel_comment_tag_layout.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Runs once after the first layout: it removes itself, then sets
								// the strip's layout height to 0.
								hotel_comment_tag_layout.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
								ViewGroup.LayoutParams lp = hotel_comment_tag_layout
										.getLayoutParams();
								lp.height = 0;
								hotel_comment_tag_layout.setLayoutParams(lp);
							}
						});

		// Header holding the tag strip and its expand arrow.
		commentsHeadView = LayoutInflater.from(this).inflate(
				R.layout.hotel_commentslist_header_new, null);
		hotel_comment_triangle_iv = (ImageView) commentsHeadView
				.findViewById(R.id.hotel_comment_triangle_iv);
		if (this instanceof View.OnClickListener) {
			hotel_comment_triangle_iv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotel_comment_triangle_iv.setOnClickListener(this);
		}
		// 添加头部
		m_CommentsListView.addHeaderView(hotel_comment_title_nodetail_view);
		// Header order is: score header without detail, detailed score header, tag header, then
		// listHeaderView from initListView. List positions count these headers before the first
		// review.
		m_CommentsListView.addHeaderView(hotel_comment_with_detail_view);
		m_CommentsListView.addHeaderView(commentsHeadView);

		// 初始化评论列表
		initListView();
		// Hides the personal-settings view in the shared header.
		findViewById(R.id.personal_setting).setVisibility(View.GONE);
		roomTypeNames = new ArrayList<String>();
		// The room-type request is sent on each creation; its reply fills roomTypes, the score
		// header and the tags.
		getCommentRoomTypeByHotelId();
		// From booking, the first page is requested only after the room types arrive, so it can
		// use the room type passed in.
		if (!isFromHotelBook) {
			getHotelComments(0, 0, RULE_PAIXU_REDU);
		}

		width = HotelUtils.getScreenWidth();
		// Screen width minus the two margin dimensions, split into thirds for review pictures (see
		// pictureWidth).
		pictureWidth = (int) (width - (getResources().getDimension(
				R.dimen.hotel_comment_gridview_left) + getResources()
				.getDimension(R.dimen.hotel_comment_left_20))) / 3;

		HotelMVTTools.MVTCountlyShowEvent(COUNTLY_PAGE_NAME, COUNTLY_PAGE_NAME);
	}

	/**
	 * 获取酒店房型
	 */
	private void getCommentRoomTypeByHotelId() {
		// No request is sent when the hotel id is empty; any exception while building it is
		// logged, not thrown.
		try {
			if (!TextUtils.isEmpty(m_hotelID)) {
				JSONObject m_commentsParam = JSONInterfaceManager.buildPublicJSONV2();
				m_commentsParam.put("hotelId", m_hotelID);
				m_commentsParam.put("isNeedCommentTag", true);
				m_commentsParam.put("roomTypeId", roomTypeId);
		        RequestOption req = new RequestOption();
		        req.setJsonParam(m_commentsParam);
		        requestHttp(req, HotelAPI.getCommentRoomTypeByHotelId, StringResponse.class, false);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * 获取基础参数JSON对象
	 * 
	 * @return
	 */
	private JSONObject getCommentsBaseParam() {
		// Returns a new object on each call; pageSize 20 matches the 20 used for paging in
		// getHotelComments and parseComment.
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", m_hotelID);
		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", roomTypeId);
		return m_RequestParam;
	}

	/**
	 * 获取酒店点评列表
	 * 
	 * @param subId
	 * @param mainId
	 */
	private void getHotelComments(final int subId, final int mainId,
			final int type) {
		// Stores the tag ids for paging and requests one page. Empty hotel ids send nothing, and
		// build errors are only logged.
		try {
			if (!TextUtils.isEmpty(m_hotelID)) {
				this.subId = subId;
				this.mainId = mainId;
				// Page number comes from the loaded count: no data gives 1, 20 loaded reviews give
				// 20 / 20 + 1 = 2, and 40 give 3. Changing a filter therefore needs the list
				// cleared first.
				final JSONObject m_commentsParam = this.getCommentsBaseParam();
				m_commentsParam.put("isNeedMarrow", false);
				/** 默认第一页，加载第一页 */
				if (m_commentsData == null || m_commentsData.size() < 1) {
					m_commentsParam.put("pageIndex", 1);
				} else {
					/** 否则，加载下一页 */
					m_commentsParam.put("pageIndex", m_commentsData.size()
							/ 20 + 1);

				}
				// Sort order: RULE_PAIXU_TIME or RULE_PAIXU_REDU, chosen by the caller from the
				// tapped tag.
				m_commentsParam.put("rankType", type);
				m_commentsParam.put("isUseCommentTag", true);
				m_commentsParam.put("subId", subId);
				m_commentsParam.put("commentType", 0);
				m_commentsParam.put("mainId", mainId);
		       RequestOption req = new RequestOption();
		       req.setJsonParam(m_commentsParam);
		       // The reply arrives in onTaskPost under getHotelCommentsV2 and goes to
		       // parseComment.
		       requestHttp(req, HotelAPI.getHotelCommentsV2, StringResponse.class, true);
			} 
			
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private boolean getIsNeedMarrowValue(int subId, int mainId) {
		boolean isNeedMarrow = false;

		if (mainId == 0 || mainId == -1) {
			isNeedMarrow = true;
		}

		return isNeedMarrow;
	}

	/**
	 * Turns a review page into list state. With a positive total, the page either starts a new
	 * adapter or is appended to the loaded list. With a zero total, the empty views shown depend
	 * on whether any room types are known.
	 */
	private void parseComment(Object result) {
		HotelCommentResponse hotelCommentResponse = JSON.toJavaObject((JSONObject) result, HotelCommentResponse.class);
		ViewSwitcher hotel_detail_commentswitcher = (ViewSwitcher) findViewById(R.id.hotel_detail_commentswitcher_all);

		// Overwritten on every page with the server total for the current filter.
		totalCount = hotelCommentResponse.getTotalCount();
		if (result != null && totalCount > 0) {
			List<HotelCommentItem> comments = hotelCommentResponse.getComments();
			if (comments != null) {
				// More pages are assumed only for a full page that does not cover the total.
				// Example: 20 items of 57 gives true; 20 of 20 or 13 of any total gives false.
				if (comments.size() >= 20&&totalCount>comments.size()) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				// A null adapter means the first page after a reset: the response list becomes the
				// backing list that later pages are appended to.
				if (m_commentsAdapter == null) {
					m_commentsData = comments;
					m_commentsAdapter = new HotelCommandNewAdapter(this,m_commentsData, 1, pictureWidth);
					m_commentsAdapter.setPoplisten(popListen);
					m_CommentsListView.setAdapter(m_commentsAdapter);	
				} else {
					m_commentsData.addAll(comments);
					m_commentsAdapter.notifyDataSetChanged();
					// Reapplies the row and offset saved before the request, so appending does not
					// move what the user sees.
					m_CommentsListView.setSelectionFromTop(
							m_old_hotelListSelection, m_old_hotelListTop);
				}
			}
			// With reviews present the list fills the area; otherwise, below, an empty adapter is
			// set and the list wraps its content so the no-result view below it shows.
			if (m_commentsData != null && !m_commentsData.isEmpty()) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				m_CommentsListView.setLayoutParams(params);
				hotel_detail_commentswitcher.setDisplayedChild(0);
				layoutNoCommentBack.setVisibility(View.GONE);
			} else {
				m_commentsAdapter = new HotelCommandNewAdapter(this,null, 1, pictureWidth);
				m_CommentsListView.setAdapter(m_commentsAdapter);
				hotel_detail_commentswitcher.setDisplayedChild(0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				m_CommentsListView.setLayoutParams(params);
				layoutNoCommentBack.setVisibility(View.VISIBLE);
			}
		} else {
			// Zero total. If the hotel has room types, the filter stays usable and the current
			// room type shows either reviews already loaded or the no-result view. Without room
			// types, the whole review area is replaced by the hotel-wide empty view and the filter
			// is greyed and disabled.
			if (roomTypes != null && roomTypes.size() > 0) {
				layoutNoCommentAllBack.setVisibility(View.GONE);
				hotel_detail_commentswitcher.setVisibility(View.VISIBLE);
				m_RoomTypeFilter.setTextColor(getResources().getColor(
						R.color.hotel_detail_recommend_blue));
				m_RoomTypeFilter.setClickable(true);
				if (m_commentsData != null && !m_commentsData.isEmpty()) {
					hotel_detail_commentswitcher.setDisplayedChild(0);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					m_CommentsListView.setLayoutParams(params);
					layoutNoCommentBack.setVisibility(View.GONE);
					// Stops the scroll listener from requesting further pages for this filter.
					hasMore = false;
				} else {
					m_commentsAdapter = new HotelCommandNewAdapter(this, null, 1, pictureWidth);
					m_CommentsListView.setAdapter(m_commentsAdapter);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					m_CommentsListView.setLayoutParams(params);
					layoutNoCommentBack.setVisibility(View.VISIBLE);
					hotel_detail_commentswitcher.setDisplayedChild(0);
				}
			} else {
				// No room types at all: the review area is hidden and the room-type filter cannot
				// be clicked.
				hotel_detail_commentswitcher.setVisibility(View.GONE);
				layoutNoCommentAllBack.setVisibility(View.VISIBLE);
				m_RoomTypeFilter.setTextColor(getResources().getColor(
						R.color.new_huajia_color));
				m_RoomTypeFilter.setClickable(false);
			}
		}

	}

	/**
	 * Turns a room type's good-rate fraction into a whole percent, rounded half up. Example: 0.875
	 * gives 87.5, then 88, which setCommentLabel maps to the second label. A zero comment count
	 * gives 0%.
	 */
	public void ChangeCommentRate(HotelRoomType roomType) {
		totalCount = roomType.getCommentCount();
		double goodrate = roomType.getGoodRate();
		int goodratio = 0;
		if (totalCount != 0) {
			goodratio = new BigDecimal(100 * goodrate).setScale(0,
					BigDecimal.ROUND_HALF_UP).intValue();
		}
		setCommentLabel(goodratio);
	}

	/***
	 * 设置点评标签
	 */
	private void setCommentLabel(int goodratio) {
		// Label thresholds are checked from high to low: 90, 80, 70, 60. Below 60 no label is
		// shown. Example: 88 fails the first check and takes the second label.
		TextView recomand_goodratio = (TextView) findViewById(R.id.hotel_detail_recomand_goodratio);

		recomand_goodratio.setText(goodratio + "%");

		// 点评标签
		String commendLabel = "";
		if (goodratio >= 90) {
			commendLabel = "梦寐以求";
		} else if (goodratio >= 80) {
			commendLabel = "超想住";
		} else if (goodratio >= 70) {
			commendLabel = "推荐住";
		} else if (goodratio >= 60) {
			commendLabel = "值得住";
		}
		if (StringUtils.isNotEmpty(commendLabel)) {
			hotel_recomand_commendLabel.setText(commendLabel);
			hotel_recomand_commendLabel.setVisibility(View.VISIBLE);
		} else {
			hotel_recomand_commendLabel.setVisibility(View.GONE);
		}
	}

	private boolean hasMoreItems() {
		return hasMore;
	}

	/**
	 * Clicks are ignored while the window is locked; after handling, every click is also passed to
	 * the base class.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		case R.id.hotel_comments_roomtype_filter:// 房型筛选

			popupWindowToChooseType();
			break;

		case R.id.hotel_comment_triangle_iv:// 显示隐藏更多筛选
			// Expanding allows up to 100 lines of tags and collapsing goes back to 1;
			// notifyDataChanged makes the strip lay out again with the new limit.
			if (!tagIsFullShow) {
				hotel_comment_tag_filter.setMaxShowlines(100);
				hotel_comment_triangle_iv.setImageDrawable(getResources()
						.getDrawable(R.drawable.hotel_comment_more_close));
			} else {

				hotel_comment_triangle_iv.setImageDrawable(getResources()
						.getDrawable(R.drawable.hotel_comment_more_open));
				hotel_comment_tag_filter.setMaxShowlines(1);
			}
			filterAdapter.notifyDataChanged();
			tagIsFullShow = !tagIsFullShow;
			HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME,
					"roomTypeFiter");
			break;
		case R.id.hotel_comments_returnTop:// 滑到底部返回顶部
			// Position 0 is the first header, so this returns to the very top of the list.
			m_CommentsListView.setSelection(0);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 跳转到去点评的页面
	 */
	private void gotoWriteComment() {
		// Opens the review-writing screen through a plugin intent, passing the hotel id, name and
		// attach-order flag as one JSON string, with no draft. If the plugin is not found the
		// error is only logged and nothing opens.
		try {
			Intent intent = Mantis.getPluginIntent(
					this,
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getAction());
			JSONObject obj = new JSONObject();
			obj.put("HotelId", m_hotelID);
			obj.put("HotelName", m_hotelName);
			obj.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);

		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/**
	 * 从服务器获取是否可以写点评
	 */
	private void isCanGotoWriteCommentFromServer() {
		// Builds and sends the permission request on a new thread; the reply is handled in
		// onTaskPost under getPermissionCommentNoOrder. Build errors reset isClick and are logged.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(m_hotelID)) {
						JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
						m_RequestParam.put("hotelId", m_hotelID);
						m_RequestParam.put("cardNo", User.getInstance()
								.getCardNo());
				        RequestOption req = new RequestOption();
				        req.setJsonParam(m_RequestParam);
				        requestHttp(req, HotelAPI.getPermissionCommentNoOrder, StringResponse.class, true);
					}

				} catch (Exception e) {
					isClick = false;
					LogWriter.sendCrashLogToServer(e, 0);
				}

			}
		});
		thread.start();
	}

	/**
	 * 对服务返回结果进行判断
	 * 
	 * @param result
	 */
	private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
		// Checks run in order: server error flag, then permission (opens the writer), then the
		// server's own message, then a generic network message.
		isClick = false;
		if (result != null) {
			JSONObject data = result;
			HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON
					.parseObject(data.toJSONString(),
							HotelDetailCanCommentResponseContent.class);
			// The response is parsed into HotelDetailCanCommentResponseContent by serialising and
			// re-parsing the JSON.
			if (hotelCanCommentInfo.getIsError()) {
				// 服务器错误，显示网络错误信息
				HotelUtils.showToast(this, "网络不给力，请稍后再试~", true);
			} else if (hotelCanCommentInfo.getPermission()) {
				// 有权限，可以跳转
				gotoWriteComment();
			} else if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
				// 显示服务器返回的信息
				HotelUtils.showToast(this, hotelCanCommentInfo.getContent(), true);
			} else {
				// 显示网络错误信息
				HotelUtils.showToast(this, "网络不给力，请稍后再试~", true);
			}
		}
	}

	/**
	 * Logged-out users go to login with comefrom 1; onActivityResult repeats the permission check
	 * if login succeeded.
	 */
	private void isCanGotoWriteCommentWithLogin() {
		if (User.getInstance().isLogin()) {
			isCanGotoWriteCommentFromServer();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			startActivityForResult(intent, ACTIVITY_LOGIN_FOR_WRITE_COMMENT);
		}
	}

	/**
	 * Builds a new full-screen popup each time, listing roomTypeNames below the title bar with the
	 * current choosePosition checked. Choosing a different room type rebuilds the tags, clears the
	 * list, requests page 1 and closes the popup. Choosing the active room type changes nothing
	 * and leaves the popup open.
	 */
	private void popupWindowToChooseType() {
		View view = View.inflate(this, R.layout.new_hotel_recommand_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		ListView listView = (ListView) view
				.findViewById(R.id.new_hotel_recommand_lv);
		listView.setBackgroundColor(Color.WHITE);
		listView.setCacheColorHint(0);
		listView.setDivider(getResources().getDrawable(
				R.drawable.split_line_black));
		View otherView = view.findViewById(R.id.new_hotel_recommand_otherspace);
		otherView.setFocusable(true);
		otherView.setClickable(true);
		adapter = new ArrayAdapter<String>(this,
				R.layout.new_checklist_item_hotel_recommend,
				R.id.checklist_item_text_3, roomTypeNames);
		listView.setAdapter(adapter);

		// The final true makes the popup focusable, so it takes key and touch input while shown.
		popUpWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popUpWindow.setFocusable(true);
		popUpWindow.setTouchable(true);
		popUpWindow.setBackgroundDrawable(new ColorDrawable(0));

		PopupWindowUtilsFor7.showAsDropDown(popUpWindow, hotel_comment_title);
		
		popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
		popUpWindow.setOutsideTouchable(false);

		popUpWindow.update();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		// Marks and scrolls to the current room type; choosePosition indexes roomTypeNames, which
		// holds the same order as roomTypes.
		listView.setItemChecked(choosePosition, true);
		listView.setSelection(choosePosition);
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without room types the popup simply closes; taps outside the roomTypes range are
				// ignored.
				if (roomTypes == null) {
					dismissPopUpWindow();
					return;
				}
				if (position < 0 || position >= roomTypes.size()) {
					return;
				}

				choosePosition = position;
				HotelRoomType hotelRoomType = roomTypes.get(position);
				// roomTypeName must be set before setCommentTags, which hands it to the tag
				// adapter, and the tags must be rebuilt before updateCommentsData, which picks its
				// tag from that rebuilt list.
				if (!roomTypeId.equals(hotelRoomType.getRoomTypeId())) {
					roomTypeId = hotelRoomType.getRoomTypeId();
					roomTypeName = hotelRoomType.getRoomTypeName();
					setCommentTags(hotelRoomType.getCommentTags());
					resetHasMore();
					updateCommentsData(hotelRoomType);
					dismissPopUpWindow();
				}

			}
		};
		if (itemClickListener instanceof AdapterView.OnItemClickListener) {
			listView.setOnItemClickListener(new OnItemClickListenerAgent(itemClickListener, "com.velralio.android.hotel"));
		} else {
			listView.setOnItemClickListener(itemClickListener);
		}

		// Releasing a touch on the area outside the list closes the popup; returning true consumes
		// every touch there so none reach the screen below.
		otherView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					dismissPopUpWindow();
				}
				return true;
			}
		});
	}

	/**
	 * The popup is closed and the back tap logged before the base class handles back.
	 */
	@Override
	public void back() {
		dismissPopUpWindow();
		HotelMVTTools
				.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "back");
		super.back();
	}

	public void dismissPopUpWindow() {
		if (popUpWindow != null && popUpWindow.isShowing()) {
			popUpWindow.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the hotel id is saved; after recreation the room type starts again from the default
		// "0000".
		if (outState == null) {
			outState = new Bundle();
		}

		outState.putString("HotelId", m_hotelID);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 尝试滚动评论列表的滚动位置
	 * 
	 * @param type
	 *            1-评论列表
	 */
	public void tryScrollListView(int type, int position) {
		// Only type 1, the review list, is handled; the position counts list headers.
		switch (type) {
		case 1:
			m_CommentsListView.smoothScrollToPosition(position, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空点评列表缓存的数据和适配器，便于刷新列表
	 */
	public void clearCommentDataAndParam() {
		// Nulling both makes the next getHotelComments send pageIndex 1 and the next parseComment
		// create a fresh adapter.
		m_commentsAdapter = null;
		m_commentsData = null;
	}

	/**
	 * Y of the last ACTION_DOWN on the list; each move compares against it to tell the drag
	 * direction.
	 */
	private int mStartY;

	/**
	 * 初始化点评列表
	 */
	protected void initListView() {

		// Dragging down shows the tag strip by sliding it in from above. Dragging up by at least
		// the strip's height hides it, but only when the adapter has more than 10 rows including
		// headers. Example: a strip of 120 px and an upward drag of 150 px gives dy = -150, and
		// 120 <= 150 hides it.
		m_CommentsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mStartY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();
					int dy = tempY - mStartY;
					if (dy > 0) {
						if (hotel_comment_tag_layout.getVisibility() == View.GONE
								&& !lastrow) {
							TranslateAnimation upviewshow = new TranslateAnimation(
									0, 0, hotel_comment_tag_layout.getHeight()
											* (-1), 0);
							upviewshow.setDuration(300);
							hotel_comment_tag_layout.setVisibility(View.VISIBLE);
							hotel_comment_tag_layout.startAnimation(upviewshow);
						}

					} else {
						if (m_CommentsListView != null
								&& m_CommentsListView.getAdapter() != null) {
							int itemnum = m_CommentsListView.getAdapter()
									.getCount();
							if (hotel_comment_tag_layout.getHeight() <= dy
									* (-1) && 10 < itemnum) {

								if (hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {
									TranslateAnimation upviewhide = new TranslateAnimation(
											0,
											0,
											0,
											hotel_comment_tag_layout
													.getHeight() * (-1));
									upviewhide.setDuration(300);
									hotel_comment_tag_layout
											.startAnimation(upviewhide);
									hotel_comment_tag_layout
											.setVisibility(View.GONE);
								}

							}
						}
					}

					break;
				}
				// Returning false leaves the event to the list, so scrolling still works.
				return false;
			}
		});
		m_CommentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// isLastRow is raised by onScroll, and the page is requested on the next scroll
				// state change. The first visible row and its top offset are kept so parseComment
				// can restore them after appending. isRefresing blocks further triggers until
				// onTaskPost, or an error or timeout, clears it.
				if (isLastRow && hasMoreItems()) {
					// 获取滚动后第一个可见项和距离顶部的距离
					m_old_hotelListSelection = view.getFirstVisiblePosition();
					View firstItem = view.getChildAt(0);
					m_old_hotelListTop = (null == firstItem) ? 0 : firstItem.getTop();
					m_refreshDialogFlags = 1;
					isLastRow = false;
					if (preCheckedCommentTag != null
							&& preCheckedCommentTag.getName().equals(
									STR_TAG_NAME)) {
						getHotelComments(subId, mainId, RULE_PAIXU_TIME);
					} else {
						getHotelComments(subId, mainId, RULE_PAIXU_REDU);
					}
					HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME,
							"pageTurning");
					isRefresing = true;
					m_refreshDialogFlags = 0;
				}
				// At idle, the strip hides if the last visible row moved more than one row past
				// where it was when the drag began, and shows otherwise. Example: started at 12
				// and stopped at 15, 12 < 14 hides it; stopped at 13, 12 < 12 is false and shows
				// it.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					int scolledindex = view.getLastVisiblePosition();
					if (lvindex < scolledindex - 1) {
						if (hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {

							TranslateAnimation upviewhide = new TranslateAnimation(
									0, 0, 0,
									hotel_comment_tag_layout.getHeight() * (-1));
							upviewhide.setDuration(300);
							hotel_comment_tag_layout.startAnimation(upviewhide);
							hotel_comment_tag_layout.setVisibility(View.GONE);
						}
					} else {
						if (hotel_comment_tag_layout.getVisibility() == View.GONE
								&& !lastrow) {
							TranslateAnimation upviewshow = new TranslateAnimation(
									0, 0, hotel_comment_tag_layout.getHeight()
											* (-1), 0);
							upviewshow.setDuration(300);
							hotel_comment_tag_layout.setVisibility(View.VISIBLE);
							hotel_comment_tag_layout.startAnimation(upviewshow);
						}
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					// Records the last visible row when the user starts dragging; the idle case
					// compares against it.
					lvindex = view.getLastVisiblePosition();
					break;

				default:
					break;
				}

			}

			// Field of this listener, written only in the touch-scroll state and read at idle.
			int lvindex;

			// A next page is flagged only if more pages exist, the list is not empty, the first
			// row is scrolled off, the bottom is within the prefetch margin and no request is in
			// flight. The back-to-top button appears once more than 10 rows, headers included,
			// have come into view.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 设置isLastRow标记
				if (hasMoreItems()
						&& totalItemCount > 0
						&& firstVisibleItem > 0
						&& ((firstVisibleItem + visibleItemCount) >= (m_refreshStartPosition + totalItemCount))
						&& !isRefresing) {
					isLastRow = true;
				}
				if (10 < firstVisibleItem + visibleItemCount) {
					if (hotel_comments_returnTop.getVisibility() == View.GONE) {
						hotel_comments_returnTop.setVisibility(View.VISIBLE);
					}
				} else {
					if (hotel_comments_returnTop.getVisibility() == View.VISIBLE) {
						hotel_comments_returnTop.setVisibility((View.GONE));
					}
				}
			}

		});
		// Added after the listeners are set, making it the fourth header after the three added in
		// onCreate______inner.
		m_CommentsListView.addHeaderView(listHeaderView);
	}

	/**
	 * Clears the in-flight flags, then uses the request's HotelAPI key to decide on a toast: a
	 * failed room-type request toasts nothing here and sets isShow, so later failures stay silent
	 * too. With a null request nothing, including the base handler, runs.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		isClick = false;
		isRefresing = false;
		if(request != null) {
		    HotelAPI hotelAPI = (HotelAPI)request.getRequestOption().getHusky();
		    switch (hotelAPI) {
		    case getCommentRoomTypeByHotelId:
		        isShow = true;
		        break;
		    default:
	            if (!isShow){
	                getToastShow();
	            }
		        break;
		    }
		    super.onTaskError(request, ex);
		}
	}

	private void getToastShow() {
		Toast.makeText(this, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same handling as onTaskError, applied to timeouts.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		isClick = false;
		isRefresing = false;
		if(request != null) {
		    HotelAPI hotelAPI = (HotelAPI)request.getRequestOption().getHusky();
		    switch (hotelAPI) {
		    case getCommentRoomTypeByHotelId:
		        isShow = true;
		        break;
		    default:
	            if (!isShow){
	                getToastShow();
	            }
		        break;
		    }
		    super.onTaskTimeoutMessage(request);
		}
	}

	/**
	 * The base class sees the reply first. The content string is then parsed as JSON; a parse
	 * error is logged and the method returns without dispatching.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
		    JSONObject result;
            try {
                result = (JSONObject)JSONObject.parse(((StringResponse)t).getContent());

            } catch (JSONException e) {
                LogWriter.logException("PluginBaseActivity",
                        "", e);
                return;
            }
		    HotelAPI hotelAPI = (HotelAPI)request.getRequestOption().getHusky();
		    switch (hotelAPI) {
		    case getCommentRoomTypeByHotelId:
		        try {
		            JSONObject obj = result;
		            HotelCommentRoomTypes commentRoomTypes = JSON
		                    .toJavaObject(obj, HotelCommentRoomTypes.class);
		            // Replaced on every room-type reply, so the popup and refreshRoomComment use
		            // the latest list.
		            roomTypes = commentRoomTypes.getRoomTypes();
		            commentScore = commentRoomTypes.getCommentScore();
		            // 点评评分
		            if (commentScore != null) {
		                ChangeCommentScore(commentScore);
		                // The room-type filter is shown only while the network error view is
		                // hidden.
		                if (this.findViewById(R.id.hotel_neterror_view)
		                        .getVisibility() == View.GONE) {
		                    m_RoomTypeFilter.setVisibility(View.VISIBLE);
		                } else {
		                    m_RoomTypeFilter.setVisibility(View.GONE);
		                }
		            } else {
		                // Without a score both score headers and the detail area are hidden.
		                hotel_comment_title_nodetail.setVisibility(View.GONE);
		                hotel_comment_with_detail_title.setVisibility(View.GONE);
		                hotel_comment_with_detail_detail.setVisibility(View.GONE);
		            }

		            // Names are rebuilt in roomTypes order so popup rows and roomTypes indexes
		            // line up.
		            roomTypeNames.clear();
		            if (roomTypes != null && roomTypes.size() > 0) {
		                // The tag strip starts with the first room type's tags.
		                setCommentTags(roomTypes.get(0).getCommentTags());

		                for (int index = 0; index < roomTypes.size(); index++) {
		                    HotelRoomType roomType = roomTypes.get(index);
		                    if ("0000".equals(roomType.getRoomTypeId())) {
		                        roomType.setRoomTypeName("全部房型");
		                    }
		                    // Finds the room type whose name equals the one passed in, and takes
		                    // its id and index; without a match, both keep their current values.
		                    if (roomType.getRoomTypeName().equals(
		                            roomTypeName)) {
		                        choosePosition = index;
		                        roomTypeId = roomType.getRoomTypeId();
		                    }
		                    roomTypeNames.add(roomType.getRoomTypeName());
		                }
		            } else {
		                // No room types: the filter is greyed and disabled.
		                m_RoomTypeFilter.setClickable(false);
		                m_RoomTypeFilter.setTextColor(getResources().getColor(
		                        R.color.new_huajia_color));
		            }
		            // From booking: if the passed room type exists, its tags are applied and page
		            // 1 is requested for it; otherwise the filter falls back to all room types and
		            // an unfiltered page 1 is requested.
		            if (isFromHotelBook) {
		                if (roomTypeNames.contains(roomTypeName)) {

		                    if (choosePosition < roomTypes.size()) {
		                        setCommentTags(roomTypes.get(choosePosition)
		                                .getCommentTags());
		                    }

		                    updateCommentsData(roomTypes.get(choosePosition));
		                } else {
		                    roomTypeId = "0000";
		                    roomTypeName = "全部";
		                    getHotelComments(0, 0, RULE_PAIXU_REDU);
		                }
		            }
		        } catch (Exception e) {
		            LogWriter.sendCrashLogToServer(e, 0);
		        }
                break;
            case getHotelCommentsV2:
                try {
                    parseComment(result);
                } catch (Exception e) {
                    LogWriter.sendCrashLogToServer(e, 0);
                }
                break;
            case getPermissionCommentNoOrder:
                //是否能写点评
                isCanGotoWriteCommentFromServerResult(result);
                break;
            default:
                break;
            }
		    // Cleared after any reply that got past JSON parsing, so the scroll listener may flag
		    // the next page again.
		    isRefresing = false;
		}
	}

	/**
	 * Chooses the score header. When all five sub-scores are non-zero, the detailed header shows
	 * each sub-score rounded half up to one decimal (4.65 gives 4.7), plus the overall score and
	 * description. Otherwise the plain header shows the overall score if it is non-zero, and is
	 * hidden when that score is zero.
	 */
	private void ChangeCommentScore(CommentScore commentScore) {
		/** 五项都不为0时，显示带评分的点评信息，否则显示不带评分的点评信息 */
		if (commentScore.getCostScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getSanitationScore()
						.compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getServiceScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getFacilityScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getPositionScore().compareTo(BigDecimal.ZERO) != 0) {
			if (!commentScore.getCostScore().equals(BigDecimal.ZERO)
					&& !commentScore.getSanitationScore().equals(BigDecimal.ZERO)
					&& !commentScore.getServiceScore().equals(BigDecimal.ZERO)
					&& !commentScore.getFacilityScore().equals(BigDecimal.ZERO)
					&& !commentScore.getPositionScore().equals(BigDecimal.ZERO)) {
				/** 显示带评分的信息 */
				/** 显示评分详细的打分 */
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_facilityScore))
						.setText(commentScore.getFacilityScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_costScore))
						.setText(commentScore.getCostScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_serviceScore))
						.setText(commentScore.getServiceScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_sanitationScore))
						.setText(commentScore.getSanitationScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_positionScore))
						.setText(commentScore.getPositionScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				// Detailed header replaces the plain one; the detail area's own visibility is left
				// as it is.
				hotel_comment_title_nodetail.setVisibility(View.GONE);
				hotel_comment_with_detail_title.setVisibility(View.VISIBLE);

				if (commentScore.getScore().toString() != null) {
					((TextView) hotel_comment_with_detail_view
							.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
							.setText(commentScore.getScore()
									.setScale(1, BigDecimal.ROUND_HALF_UP)
									.toString());
					((TextView) hotel_comment_with_detail_view
							.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
							.setVisibility(View.VISIBLE);
				}
				// The description label is shown only when the server sent a non-empty
				// description.
				if (StringUtils.isNotEmpty(commentScore.getCommentDes())) {
					((TextView) hotel_comment_with_detail_view
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setText(commentScore.getCommentDes());
					((TextView) hotel_comment_with_detail_view
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) hotel_comment_with_detail_view
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setVisibility(View.GONE);
				}
			} else {
				hotel_comment_title_nodetail.setVisibility(View.GONE);
				hotel_comment_with_detail_title.setVisibility(View.GONE);
			}
		} else {
			/** 显示不带评分的信息 */
			hotel_comment_title_nodetail.setVisibility(View.VISIBLE);
			// The plain header is used when any sub-score is zero.
			hotel_comment_with_detail_title.setVisibility(View.GONE);
			hotel_comment_with_detail_detail.setVisibility(View.GONE);
			// A zero overall score hides the plain header as well, so no score header is shown.
			if (commentScore.getScore().toString() != null
					&& commentScore.getScore().compareTo(BigDecimal.ZERO) != 0) {
				((TextView) hotel_comment_title_nodetail_view
						.findViewById(R.id.hotel_detail_recomand_goodratio))
						.setText(commentScore.getScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP)
								.toString());
				((TextView) hotel_comment_title_nodetail_view
						.findViewById(R.id.hotel_detail_recomand_goodratio))
						.setVisibility(View.VISIBLE);
			} else {
				/** 如果总评分也等于0的话不显示点评信息 */
				hotel_comment_title_nodetail.setVisibility(View.GONE);
				((TextView) hotel_comment_title_nodetail_view
						.findViewById(R.id.hotel_detail_recomand_goodratio))
						.setVisibility(View.GONE);
			}
			// The plain header's label uses the server description here, not the percent
			// thresholds of setCommentLabel.
			if (StringUtils.isNotEmpty(commentScore.getCommentDes())) {
				hotel_recomand_commendLabel.setText(commentScore
						.getCommentDes());
				hotel_recomand_commendLabel.setVisibility(View.VISIBLE);
			} else {
				hotel_recomand_commendLabel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean isErrorShow() {
		return true;
	}

	/**
	 * Retry after an error: sends the room-type request again and a review request with tag ids
	 * 0/0, its page index still following any reviews already loaded. Clearing isShow lets new
	 * failures toast again.
	 */
	@Override
	public void getErrorAction() {

		getCommentRoomTypeByHotelId();

		if (preCheckedCommentTag != null
				&& preCheckedCommentTag.getName().equals(STR_TAG_NAME)) {
			getHotelComments(0, 0, RULE_PAIXU_TIME);
		} else {
			getHotelComments(0, 0, RULE_PAIXU_REDU);
		}
		isShow = false;
	}

	/**
	 * Given to each list adapter: it reports whether a review's room name can be opened and
	 * handles taps on it.
	 */
	private HotelCommentPopRoomListen popListen = new HotelCommentPopRoomListen() {

		@Override
		public void onClickPopRoomDetail(String commentRoomName) {
			if (isWindowLocked()) {
				return;
			}

			// A room counts as available only if it appears in the allRoomGroups extra; without
			// the hotel-details extra, a toast is shown instead of opening the screen.
			if (isCommentRoomGroupAvailavle(commentRoomName)) {
				if (getIntent().getSerializableExtra(
						"m_hotelDetailsInfoWithoutRoomGroup") == null) {
					HotelUtils.showToast(HotelRecomandNewActivity.this,
							"该房型产品不再出售", true);
					return;
				}
				// Forwards this screen's intent extras and search trace ids to the room screen;
				// its result returns under ACTIVITY_POP_ROOM.
				Intent i = new Intent(HotelRecomandNewActivity.this,
						HotelCommentRoomPopActivity.class);
				i.putExtra("commentRoomName", commentRoomName);
				i.putExtra(
						"m_hotelDetailsInfoWithoutRoomGroup",
						getIntent()
								.getSerializableExtra(
										"m_hotelDetailsInfoWithoutRoomGroup"));
				i.putExtra("m_submitParams",
						getIntent().getSerializableExtra("m_submitParams"));
				i.putExtra(
						"selectedRoomtypeFilterlist",
						getIntent().getSerializableExtra(
								"selectedRoomtypeFilterlist"));
				i.putExtra("allRoomGroups",
						getIntent().getStringExtra("allRoomGroups"));
				i.putExtra(AppConstants.SEARCH_FROM_ID,
						HotelSearchTraceIDConnected.getIdWithHotelByComment
								.getStrEntraceId());
				i.putExtra(AppConstants.SEARCH_HUODONG_ID,
						HotelSearchTraceIDConnected.getIdWithHotelByComment
								.getStrActivityId());
				startActivityForResult(i, ACTIVITY_POP_ROOM);
				// Opens the room screen with no transition animation.
				overridePendingTransition(0, 0);
			} else {
				HotelUtils.showToastBackBlack(
						HotelRecomandNewActivity.this, "该房型产品不再出售", true);
			}
		}

		@Override
		public boolean isCommentRoomGroupCanClick(String commentRoomName) {
			return isCommentRoomGroupAvailavle(commentRoomName);
		}
	};

	// 判断点评房型对应的房型是否有效，true为有效，即可点击，false为无效，不可点击
	private boolean isCommentRoomGroupAvailavle(String commentRoomName) {
		// Parses the allRoomGroups JSON extra on each call and returns true if any group's room
		// info name equals the given name. An empty name, a missing extra or an empty array gives
		// false.
		boolean isCanClick = false;
		if (!HotelUtils.isEmptyString(commentRoomName)) {
			List<RoomGroup> roomGroupList = JSONObject.parseArray(getIntent()
					.getStringExtra("allRoomGroups"), RoomGroup.class);
			if (roomGroupList == null || roomGroupList.size() == 0) {
				isCanClick = false;
			} else {
				for (RoomGroup item : roomGroupList) {
					if (item != null && item.getRoomInfo() != null
							&& item.getRoomInfo().getName()
									.equals(commentRoomName)) {
						isCanClick = true;
						break;
					}
				}
			}
		}
		return isCanClick;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// After login, the permission check runs only if the user is now logged in.
		case ACTIVITY_LOGIN_FOR_WRITE_COMMENT:
			isClick = false;
			if (User.getInstance().isLogin()) {
				isCanGotoWriteCommentFromServer();
			}
			break;
		case ACTIVITY_POP_ROOM:
			// Only a RESULT_OK carrying commentRoomName refreshes the list for that room.
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("commentRoomName")) {
					refreshRoomComment(data.getStringExtra("commentRoomName"));
				}
			}
			break;
		}
	}

	// 所有房型重新刷点评列表
	private void refreshRoomComment(String commentRoomName) {
		// Finds the room type by exact name. choosePosition moves to the match even when its id
		// equals the current one; only a different id rebuilds the tags, clears the list and
		// requests page 1, in the same order as a popup selection.
		if (!HotelUtils.isEmptyString(commentRoomName)) {
			HotelRoomType hotelRoomType = null;
			for (int i = 0; i < roomTypes.size(); i++) {
				HotelRoomType currentRoom = roomTypes.get(i);
				if (commentRoomName.equals(currentRoom.getRoomTypeName())) {
					choosePosition = i;
					hotelRoomType = roomTypes.get(i);
					break;
				}
			}
			if (hotelRoomType != null) {
				if (!roomTypeId.equals(hotelRoomType.getRoomTypeId())) {
					roomTypeId = hotelRoomType.getRoomTypeId();
					roomTypeName = hotelRoomType.getRoomTypeName();
					setCommentTags(hotelRoomType.getCommentTags());
					resetHasMore();
					updateCommentsData(hotelRoomType);
				}
			}
		}
	}

	/**
	 * Runs the creation body first, then notifies the create agent with the package name.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	/**
	 * The resume agent is notified after the base class has resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
