/*
 * Shows a hotel's guest comments as a paged list, with a score header, room-type and tag filters,
 * and a popularity/time sort toggle. onCreate builds the list headers and asks the server for room
 * types, score and tags. Unless the screen came from booking, it also asks at once for the first
 * page of comments. Both replies come back through onTaskPost, which routes on the request's
 * HotelAPI tag to the score, tag and list builders. Filter, sort and room-type changes call
 * resetHasMore before getHotelComments, so page 1 is fetched again, while scrolling near the end
 * fetches the next page with the stored tag ids.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelCommandAdapter;
import com.velralio.hotel.adapter.NewHotelCommandCommentTagAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelCommentRoomTypes;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelRoomType;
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
 * 酒店详情点评界面
 */
public class HotelRecomandActivity extends BaseVolleyActivity<IResponse<?>> {

    // 从服务器获取当前用户是否有权限写点评
    private static final int JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT = 11;
    /**
     * Request code for the login screen; onActivityResult matches it to resume the write-comment
     * permission check after sign-in.
     */
    public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 12;
    /**
     * Page name sent with every Countly show and click event raised from this screen.
     */
    private static final String COUNTLY_PAGE_NAME = "hotelCommentPage";

    /** 酒店点评总数 **/
    private int totalCount = 0;

    /** 酒店ID **/
    private String m_hotelID;

    /** 是否滚动到最后一行，需要加载下一页 **/
    private boolean isLastRow = false;

    /** 防止重复加载数据 **/
    private boolean isRefresing = false;

    /** 加载下一页后回到当前刷新时刻点， **/
    private int m_old_hotelListTop = 0;
    /**
     * Adapter position of the first visible row, saved just before a next-page request. Together
     * with m_old_hotelListTop it lets parseComment put the list back where it was after appending.
     */
    private int m_old_hotelListSelection = 0;
    
    /** 房型ID **/
    private String roomTypeId = "0000";

    /** 房型筛选按钮 **/
    private TextView m_RoomTypeFilter;

    /** 点评列表 **/
    private List<HotelCommentItem> m_commentsData;
    /**
     * Holds four fixed header views plus listHeaderView ahead of the comment rows, so its
     * positions and counts include those headers.
     */
    private ListView m_CommentsListView;

    /**
     * Null means no page is cached. parseComment then creates a new adapter and list, and
     * otherwise appends; clearCommentDataAndParam nulls it together with m_commentsData.
     */
    private HotelCommandAdapter m_commentsAdapter;
    /**
     * Replaced by every setCommentTags call; keeps the single selected tag position for the
     * current room type.
     */
    private NewHotelCommandCommentTagAdapter filterAdapter;

    /**
     * Room types in the server's reply order. roomTypeNames is filled in the same order, so one
     * popup position indexes both lists.
     */
    private List<HotelRoomType> roomTypes;
    private ArrayList<String> roomTypeNames;

    /** 服务器返回数据后，是否还有下一页的数据 **/
    private boolean hasMore = true;

    // 最后一行
    private boolean lastrow = false;

    /**
     * Room-type chooser, created anew on each click of the room-type filter and closed through
     * dismissPopUpWindow.
     */
    private PopupWindow popUpWindow;
    /**
     * Distance from the end that arms paging. onScroll sets isLastRow once first visible plus
     * visible count reaches totalItemCount − 5, e.g. 15 + 6 = 21 ≥ 25 − 5.
     */
    private int m_refreshStartPosition = -5;
    // 标签是否全部显示出来
    private boolean tagIsFullShow = false;

    /** 是否来自直接预订 **/
    private boolean isFromHotelBook = false;

    /** 是否来自详情页 **/
    private boolean isFromHotelDetail = false;

    private LinearLayout layoutToComment = null;

    private View listHeaderView;

    /**
     * Passed to the write-comment screen inside its commentData JSON.
     */
    private String m_hotelName = "";

    /** 选择的房型Position **/
    private int choosePosition;
    /**
     * Room-type name from the launching intent. It is matched against the server's names to find
     * choosePosition and is shown as the filter title.
     */
    private String roomTypeName;
    /**
     * Summary and detailed score containers; ChangeCommentScore makes at most one of them visible.
     */
    private LinearLayout hotel_comment_title_nodetail;
    private LinearLayout hotel_comment_with_detail;
    private TextView hotel_recomand_commendLabel;
    private LinearLayout hotel_comment_title;
    private ImageView hotel_comment_title_iv;
    /** 点评回到顶部 **/
    private ImageView hotel_comments_returnTop;
    private CheckedTextView hotel_commentslist_sort_time;
    private CheckedTextView hotel_commentslist_sort_hot;

    /*** 点评标签筛选 ***/
    private CheckableFlowLayout hotel_comment_tag_filter;
    private TextView hotel_comment_title_tv;
    /**
     * Shown when the current filter has no rows; the _all view below is shown when the hotel has
     * neither comments nor room types.
     */
    private TextView hotel_detail_comments_noresult;
    private TextView hotel_detail_all_comments_noresult;

    /*** 点评标签列表隐藏和显示的按钮 ***/
    private ImageView hotel_comment_triangle_iv;

    // 标签图标隐藏布局，标签下拉布局按钮
    private LinearLayout hotel_comment_tag_layout;
    /**
     * Backs the popup's room-type list and is built over roomTypeNames.
     */
    private ArrayAdapter adapter;

    // 评分详情
    private CommentScore commentScore;

    // 评分布局
    private View hotel_comment_title_nodetail_view, hotel_comment_with_detail_view;
    /**
     * Tag ids of the last comments request. The next-page request in onScrollStateChanged reuses
     * them, so a later page stays under the same filter.
     */
    private int subId, mainId;// 当前请求的点评标签
    /**
     * Last tag the user tapped. Sort changes request with its ids, and getDefaultCheckedPostion
     * uses its name to keep a matching tag selected after the tag set is replaced.
     */
    private CommentTag preCheckedCommentTag;

    /**
     * Cleared whenever a permission check ends, login returns or a request fails or times out.
     */
    private boolean isClick = false;
    /**
     * Set when the room-type request fails or times out. isErrorShow reports it to the base class,
     * and while it is set other failing requests show no toast, until getErrorAction retries.
     */
    private boolean isShow = false;
    /**
     * Holds the tag flow layout and its expand triangle; commentsHeadViewSortOrder below holds the
     * two sort buttons.
     */
    private View commentsHeadView;
    private View commentsHeadViewSortOrder;

    private boolean isOnCreate = true;

    // 滚动开始时最后可见的位置
    private int lvindex;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title starts on all room types and is replaced only when the intent names a room
        // type.
        hotel_comment_title_tv = (TextView) findViewById(R.id.hotel_comment_title_tv);
        hotel_comment_title_tv.setText("全部房型");

        // On a restore only the hotel id comes back from the bundle, so roomTypeId keeps its
        // "0000" default and the title stays on all room types.
        if (savedInstanceState == null) {
            m_hotelID = getIntent().getStringExtra("HotelId");
            // 判断是否有房型ID传过来
            if (getIntent().getStringExtra("roomTypeId") != null) {
                roomTypeId = getIntent().getStringExtra("roomTypeId");
                roomTypeName = getIntent().getStringExtra("roomTypeName");
                hotel_comment_title_tv.setText(roomTypeName);
            }
        } else {
            m_hotelID = savedInstanceState.getString("HotelId");
        }

        // These three extras are read from the intent on both a fresh start and a restore.
        isFromHotelBook = getIntent().getBooleanExtra("isFromHotelBook", false);
        isFromHotelDetail = getIntent().getBooleanExtra("isFromHotelDetails", false);
        m_hotelName = getIntent().getStringExtra("hotelName");

        m_CommentsListView = (ListView) findViewById(R.id.hotel_detail_comments);
        hotel_detail_comments_noresult = (TextView) findViewById(R.id.hotel_detail_comments_noresult);
        hotel_detail_all_comments_noresult = (TextView) findViewById(R.id.hotel_detail_comments_noresult_all);

        m_RoomTypeFilter = (TextView) findViewById(R.id.hotel_comments_roomtype_filter);
        m_RoomTypeFilter.setOnClickListener(this);
        m_RoomTypeFilter.setVisibility(View.VISIBLE);

        // The two score headers are inflated without a parent so they can be added as list
        // headers; ChangeCommentScore later decides which one shows.
        hotel_comment_title_nodetail_view = LayoutInflater.from(this).inflate(R.layout.hotel_comment_title_nodetail,
                null);
        hotel_comment_with_detail_view = LayoutInflater.from(this).inflate(R.layout.hotel_comment_with_detail, null);

        hotel_recomand_commendLabel = (TextView) hotel_comment_title_nodetail_view
                .findViewById(R.id.hotel_recomand_commendLabel);
        hotel_comment_title = (LinearLayout) findViewById(R.id.hotel_comment_title);

        hotel_comment_title_iv = (ImageView) findViewById(R.id.hotel_comment_title_iv);
        hotel_comment_title_iv.setVisibility(View.GONE);

        hotel_comment_tag_layout = (LinearLayout) findViewById(R.id.hotel_comment_tag_layout);

        hotel_comment_title_nodetail = (LinearLayout) hotel_comment_title_nodetail_view
                .findViewById(R.id.hotel_comment_title_nodetail);
        hotel_comment_with_detail = (LinearLayout) hotel_comment_with_detail_view
                .findViewById(R.id.hotel_comment_with_detail);

        listHeaderView = LayoutInflater.from(this).inflate(R.layout.comments_list_header, null);
        // The top padding makes the first list row start below the tag layout. Before the first
        // layout pass getHeight() returns 0, so the global-layout listener below sets the padding
        // again.
        listHeaderView.setPadding(0, hotel_comment_tag_layout.getHeight(), 0, 0);

        // 点评列表回到顶部
        hotel_comments_returnTop = (ImageView) findViewById(R.id.hotel_comments_returnTop);
        hotel_comments_returnTop.setOnClickListener(this);
        // Runs on every layout pass, so the header padding follows the tag layout's height as it
        // changes.
        hotel_comment_tag_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        listHeaderView.setPadding(0, hotel_comment_tag_layout.getHeight(), 0, 0);
                    }
                });

        commentsHeadView = LayoutInflater.from(this).inflate(R.layout.hotel_commentslist_header, null);
        commentsHeadViewSortOrder = LayoutInflater.from(this).inflate(R.layout.hotel_commentslist_sortorder_header,
                null);

        hotel_comment_triangle_iv = (ImageView) commentsHeadView.findViewById(R.id.hotel_comment_triangle_iv);
        hotel_comment_triangle_iv.setOnClickListener(this);

        // Headers go in this order: summary score, detailed score, tag filter, sort order, and
        // finally listHeaderView in initListView; the list shows them above the comments in that
        // order.
        m_CommentsListView.addHeaderView(hotel_comment_title_nodetail_view);
        m_CommentsListView.addHeaderView(hotel_comment_with_detail_view);

        m_CommentsListView.addHeaderView(commentsHeadView);

        hotel_commentslist_sort_time = (CheckedTextView) commentsHeadViewSortOrder
                .findViewById(R.id.hotel_commentslist_sort_time);
        hotel_commentslist_sort_hot = (CheckedTextView) commentsHeadViewSortOrder
                .findViewById(R.id.hotel_commentslist_sort_hot);

        // Popularity is the default sort. Its button starts checked and not clickable, so the
        // first request sends rankType 1, and the matching click event is logged once per page
        // open.
        hotel_commentslist_sort_time.setChecked(false);
        hotel_commentslist_sort_time.setClickable(true);
        hotel_commentslist_sort_hot.setChecked(true);
        hotel_commentslist_sort_hot.setClickable(false);
        HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByPopularity");
        // Acts only when time is not already the checked sort. On a switch it flips both check and
        // clickable states, drops cached rows with resetHasMore, and requests page 1 under the
        // last tapped tag, or with ids 0/0 if none was tapped.
        hotel_commentslist_sort_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!hotel_commentslist_sort_time.isChecked() && hotel_commentslist_sort_hot.isChecked()) {
                    HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByTime");
                    hotel_commentslist_sort_time.setChecked(true);
                    hotel_commentslist_sort_time.setClickable(false);
                    hotel_commentslist_sort_hot.setChecked(false);
                    hotel_commentslist_sort_hot.setClickable(true);
                    resetHasMore();
                    if (preCheckedCommentTag != null) {
                        HotelRecomandActivity.this.subId = preCheckedCommentTag.getSubId();

                        HotelRecomandActivity.this.mainId = preCheckedCommentTag.getMainId();

                        getHotelComments(preCheckedCommentTag.getSubId(), preCheckedCommentTag.getMainId());
                    } else
                        getHotelComments(0, 0);
                }

            }
        });

        // Mirror of the time-sort listener; switching back to popularity makes the next request
        // send rankType 1.
        hotel_commentslist_sort_hot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!hotel_commentslist_sort_hot.isChecked() && hotel_commentslist_sort_time.isChecked()) {
                    HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByPopularity");
                    hotel_commentslist_sort_hot.setChecked(true);
                    hotel_commentslist_sort_hot.setClickable(false);
                    hotel_commentslist_sort_time.setChecked(false);
                    hotel_commentslist_sort_time.setClickable(true);
                    resetHasMore();
                    if (preCheckedCommentTag != null) {
                        HotelRecomandActivity.this.subId = preCheckedCommentTag.getSubId();

                        HotelRecomandActivity.this.mainId = preCheckedCommentTag.getMainId();

                        getHotelComments(preCheckedCommentTag.getSubId(), preCheckedCommentTag.getMainId());
                    } else
                        getHotelComments(0, 0);
                }
            }
        });

        m_CommentsListView.addHeaderView(commentsHeadViewSortOrder);

        // initListView adds listHeaderView, so it has to run after the four headers above for that
        // view to stay last.
        initListView();

        // 因为这里是二级界面，右上角的人图标不显示
        findViewById(R.id.personal_setting).setVisibility(View.GONE);
        // 解析点评的房型
        roomTypeNames = new ArrayList<String>();
        // The room-type request is sent first; its reply appends to roomTypeNames, which is why
        // that list is created just before.
        getCommentRoomTypeByHotelId();
        // 非直接预订就不用等待房间类型请求判断
        if (!isFromHotelBook) {
            // When opened from booking, onTaskPost issues the first comments request after the
            // room types arrive, so it can use the booked room type's tags.
            getHotelComments(0, 0);
        }

        // Countly事件统计
        HotelMVTTools.MVTCountlyShowEvent(COUNTLY_PAGE_NAME, COUNTLY_PAGE_NAME);
    }

    /**
     * 给点评筛选标签设置标签和监听
     */
    private void setCommentTags(final List<CommentTag> mCommentTags) {
        // Each call binds a new adapter and replaces the tag click listener on the same flow
        // layout, which discards the previous room type's tags and selection.
        hotel_comment_tag_filter = null;
        filterAdapter = null;
        hotel_comment_tag_filter = (CheckableFlowLayout) commentsHeadView.findViewById(R.id.hotel_comment_tag_filter);
        filterAdapter = new NewHotelCommandCommentTagAdapter(this, mCommentTags);
        hotel_comment_tag_filter.setAdapter(filterAdapter);

        // After the next layout, shows the expand triangle only when the tags wrap onto two or
        // more lines. The listener then removes itself, so it measures once per tag set.
        hotel_comment_tag_filter.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (hotel_comment_tag_filter.getActualLines() >= 2)
                    hotel_comment_triangle_iv.setVisibility(View.VISIBLE);
                else
                    hotel_comment_triangle_iv.setVisibility(View.GONE);

                hotel_comment_tag_filter.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        hotel_comment_tag_filter.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap drops the cached rows and requests page 1 for the tapped tag. Keeping it
                // in preCheckedCommentTag lets sort changes and later tag-set swaps reuse it.
                CommentTag mCommentTag = mCommentTags.get(position);
                resetHasMore();
                filterAdapter.setSingleSelectedList(position);
                preCheckedCommentTag = mCommentTag;
                getHotelComments(mCommentTag.getSubId(), mCommentTag.getMainId());

                // Countly事件统计
                HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, mCommentTag.getMarkName());
                return true;
            }
        });
        // The initial selection comes from getDefaultCheckedPostion, which falls back to position
        // 0.
        filterAdapter.setSingleSelectedList(getDefaultCheckedPostion(mCommentTags));
        filterAdapter.notifyDataChanged();
        hotel_comment_tag_filter.invalidate();
        hotel_comment_tag_filter.postInvalidate();
    }

    /**
     * 获取tag默认选中的Position
     * 
     * @return
     */
    private int getDefaultCheckedPostion(List<CommentTag> mCommentTags) {
        // Stays 0 when no tag was tapped yet, the list is null, the tapped tag's mainId is not 0,
        // -1, -2 or -3, its name is empty, or no tag name contains it.
        int defaultPosition = 0;
        if (preCheckedCommentTag != null && mCommentTags != null) {
            if (preCheckedCommentTag.getMainId() == 0 || preCheckedCommentTag.getMainId() == -1
                    || preCheckedCommentTag.getMainId() == -2 || preCheckedCommentTag.getMainId() == -3) {
                // Returns the first tag whose name contains the tapped name; with tapped name "A"
                // and tags "B", "A (12)", position 1 is chosen.
                for (int i = 0; i < mCommentTags.size(); i++) {
                    CommentTag commentTag = mCommentTags.get(i);
                    if (StringUtils.isNotEmpty(preCheckedCommentTag.getName())
                            && commentTag.getName().contains(preCheckedCommentTag.getName())) {
                        return i;
                    }
                }
            }
        }

        return defaultPosition;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_recomand);
        // 因为这里是二级界面，右上角的电话图标不显示
        findViewById(R.id.common_head_call).setVisibility(View.GONE);
    }

    /** 初始化数据显示 **/
    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
    }

    private void getCommentRoomTypeByHotelId() {

        try {
            // Nothing is sent for an empty hotel id. onTaskPost parses the reply into room types,
            // the overall score and per-room-type tags; build or send exceptions go only to the
            // crash log.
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

    private JSONObject getCommentsBaseParam() {
        // Shared by every comments request. It reads roomTypeId at call time, so a room-type
        // switch has to update that field before requesting.
        JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();

        m_RequestParam.put("hotelId", m_hotelID);
        // This page size of 20 must match the 20 used for pageIndex here and for hasMore in
        // parseComment.
        m_RequestParam.put("pageSize", 20);
        m_RequestParam.put("roomTypeId", roomTypeId);

        return m_RequestParam;
    }

    private void getHotelComments(int subId, int mainId) {
        getIsNeedMarrowValue(subId, mainId);

        try {
            if (!TextUtils.isEmpty(m_hotelID)) {
                // Stored so paging and sort changes repeat the same filter.
                this.subId = subId;
                this.mainId = mainId;
                JSONObject m_commentsParam = getCommentsBaseParam();

                m_commentsParam.put("isNeedMarrow", false);
                // Page index comes from the cached row count: 0 rows → 1, 20 → 2, 40 → 3. A short
                // page sets hasMore false in parseComment, so no page is asked for after one;
                // resetHasMore empties the cache so a filter change starts again at 1.
                if (m_commentsData == null || m_commentsData.size() < 1) {
                    m_commentsParam.put("pageIndex", 1);
                } else {
                    m_commentsParam.put("pageIndex", m_commentsData.size() / 20 + 1);
                }

                // rankType is 1 for popularity and 0 for time, read from the two sort buttons.
                if (hotel_commentslist_sort_hot.isChecked() && !hotel_commentslist_sort_time.isChecked())
                    m_commentsParam.put("rankType", 1);
                else
                    m_commentsParam.put("rankType", 0);

                m_commentsParam.put("isUseCommentTag", true);
                // 用户点选的标签
                m_commentsParam.put("subId", subId);

                m_commentsParam.put("commentType", 0);
                m_commentsParam.put("mainId", mainId);

                RequestOption req = new RequestOption();
                req.setJsonParam(m_commentsParam);

                // The reply reaches parseComment through the getHotelCommentsV2 case of
                // onTaskPost.
                requestHttp(req, HotelAPI.getHotelCommentsV2, StringResponse.class, true);
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    /**
     * 是否需要网络请求点评精华Id
     * 
     * @param subId
     * @param mainId
     * @return
     */
    private boolean getIsNeedMarrowValue(int subId, int mainId) {
        // True only for mainId 0 or -1; subId plays no part.
        boolean isNeedMarrow = false;
        if (mainId == 0 || mainId == -1)
            isNeedMarrow = true;
        return isNeedMarrow;
    }

    /** 执行网络请求成功后执行的逻辑 **/
    @SuppressWarnings("unchecked")
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);

        if (null != response) {
            JSONObject result;
            try {
                // Each reply is a StringResponse whose content is parsed as one JSON object; on
                // bad JSON the method logs and returns early.
                result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
            } catch (JSONException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
            // The husky value on the request option is cast to HotelAPI to tell which of the three
            // requests this reply answers.
            HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky(); // 通过对请求方式的判断获取区别标志
            switch (hotelAPI) {
                case getCommentRoomTypeByHotelId: {
                    JSONObject obj = result;
                    try {
                        final HotelCommentRoomTypes commentRoomTypes = JSON.toJavaObject(obj,
                                HotelCommentRoomTypes.class);
                        roomTypes = commentRoomTypes.getRoomTypes();
                        // The score header is built only when the reply carries a score.
                        commentScore = commentRoomTypes.getCommentScore();
                        if (commentScore != null) {
                            ChangeCommentScore(commentScore);
                        }
                        if (roomTypes != null && roomTypes.size() > 0) {
                            // The first room type's tags are shown at first; a booking entry may
                            // replace them just below.
                            setCommentTags(roomTypes.get(0).getCommentTags());

                            // 点评列表有数据，有多个房型
                            for (int i = 0; i < roomTypes.size(); i++) {
                                HotelRoomType roomType = roomTypes.get(i);
                                // The "0000" entry, used as the all-room-types id elsewhere, is
                                // renamed to the all-room-types title before its name is listed.
                                if ("0000".equals(roomType.getRoomTypeId())) {
                                    roomType.setRoomTypeName("全部房型");

                                }
                                // The entry whose name equals the intent's room-type name becomes
                                // choosePosition; with no match it keeps its previous value, 0 on
                                // first load.
                                if (roomType.getRoomTypeName().equals(roomTypeName)) {
                                    choosePosition = i;
                                }
                                roomTypeNames.add(roomType.getRoomTypeName());
                            }
                        } else {
                            // With no room types the filter button is greyed and stops taking
                            // clicks.
                            m_RoomTypeFilter.setClickable(false);
                            m_RoomTypeFilter.setTextColor(getResources().getColor(R.color.circle_gray));
                        }
                        // From booking, the comments request waits for this reply. A known
                        // room-type name loads that room type's tags and comments; otherwise the
                        // screen falls back to all room types with tag ids 0/0.
                        if (isFromHotelBook) {
                            if (roomTypeNames.contains(roomTypeName)) {
                                if (choosePosition < roomTypes.size())
                                    setCommentTags(roomTypes.get(choosePosition).getCommentTags());
                                updateCommentsData(roomTypes.get(choosePosition));
                            } else {
                                hotel_comment_title_tv.setText("全部房型");
                                roomTypeId = "0000";
                                getHotelComments(0, 0);
                            }
                        }
                    } catch (Exception e) {

                        LogWriter.sendCrashLogToServer(e, 0);

                    }
                }
                    break;
                case getHotelCommentsV2: {
                    try {
                        parseComment(result);
                    } catch (Exception e) {
                        LogWriter.sendCrashLogToServer(e, 0);
                    }
                }
                    break;
                case getPermissionCommentNoOrder: {
                    isCanGotoWriteCommentFromServerResult(result);
                    break;
                }
                default:
                    break;
            }
            // Clearing isRefresing here lets onScroll arm the next page again once a handled reply
            // arrives.
            isRefresing = false;
        }
    }

    /**
     * 酒店详情评分变化
     * 
     * @param commentScore
     */
    @SuppressWarnings("deprecation")
    private void ChangeCommentScore(CommentScore commentScore) {
        // If any of the five sub-scores is zero, only the summary header is shown. The detailed
        // header needs all five to be non-zero. Sub-scores are compared by value, so a zero
        // received as 0.0 also counts as zero here.
        if (commentScore.getCostScore().compareTo(BigDecimal.ZERO) == 0
                || commentScore.getSanitationScore().compareTo(BigDecimal.ZERO) == 0
                || commentScore.getServiceScore().compareTo(BigDecimal.ZERO) == 0
                || commentScore.getFacilityScore().compareTo(BigDecimal.ZERO) == 0
                || commentScore.getPositionScore().compareTo(BigDecimal.ZERO) == 0) {

            // Summary branch: the detailed header is hidden and the overall score and label go in
            // the summary header.
            hotel_comment_title_nodetail.setVisibility(View.VISIBLE);
            hotel_comment_with_detail.setVisibility(View.GONE);

            // The overall score is rounded half up to one decimal, e.g. 4.65 → 4.7 and 4.64 → 4.6.
            // A zero overall score hides the summary header too, leaving neither header visible.
            if (commentScore.getScore().toString() != null && commentScore.getScore().compareTo(BigDecimal.ZERO) != 0) {
                ((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio))
                        .setText(commentScore.getScore().setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                ((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio))
                        .setVisibility(View.VISIBLE);
            } else {
                hotel_comment_title_nodetail.setVisibility(View.GONE);
                ((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio))
                        .setVisibility(View.GONE);
            }

            // The label is the server's description text; when it is empty the label is hidden.
            if (StringUtils.isNotEmpty(commentScore.getCommentDes())) {
                hotel_recomand_commendLabel.setText(commentScore.getCommentDes());
                hotel_recomand_commendLabel.setVisibility(View.VISIBLE);
            } else
                hotel_recomand_commendLabel.setVisibility(View.GONE);

        } else if (!commentScore.getCostScore().equals(BigDecimal.ZERO)
                && !commentScore.getSanitationScore().equals(BigDecimal.ZERO)
                && !commentScore.getServiceScore().equals(BigDecimal.ZERO)
                && !commentScore.getFacilityScore().equals(BigDecimal.ZERO)
                && !commentScore.getPositionScore().equals(BigDecimal.ZERO)) {

            ((TextView) hotel_comment_with_detail_view.findViewById(R.id.hotel_commend_facilityScore)).setText(commentScore.getFacilityScore().setScale(1,
                    BigDecimal.ROUND_HALF_UP).toString());

            ((TextView) hotel_comment_with_detail_view.findViewById(R.id.hotel_commend_costScore)).setText(commentScore.getCostScore().setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toString());

            ((TextView) hotel_comment_with_detail_view.findViewById(R.id.hotel_commend_serviceScore)).setText(commentScore.getServiceScore().setScale(1,
                    BigDecimal.ROUND_HALF_UP).toString());

            ((TextView) hotel_comment_with_detail_view.findViewById(R.id.hotel_commend_sanitationScore)).setText(commentScore.getSanitationScore().setScale(1,
                    BigDecimal.ROUND_HALF_UP).toString());

            ((TextView) hotel_comment_with_detail_view.findViewById(R.id.hotel_commend_positionScore)).setText(commentScore.getPositionScore().setScale(1,
                    BigDecimal.ROUND_HALF_UP).toString());

            // Reached with all five sub-scores non-zero. Each is shown rounded to one decimal like
            // the overall score, and the detailed header replaces the summary one.
            hotel_comment_title_nodetail.setVisibility(View.GONE);
            hotel_comment_with_detail.setVisibility(View.VISIBLE);

            // Unlike the summary branch, the overall score is shown here even when it is zero.
            if (commentScore.getScore().toString() != null) {
                ((TextView) hotel_comment_with_detail_view
                        .findViewById(R.id.hotel_detail_recomand_goodratio_with_detail)).setText(commentScore.getScore().setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString());
                ((TextView) hotel_comment_with_detail_view
                        .findViewById(R.id.hotel_detail_recomand_goodratio_with_detail)).setVisibility(View.VISIBLE);
            }

            // Same label rule as the summary header: server text if present, else hidden.
            if (StringUtils.isNotEmpty(commentScore.getCommentDes())) {
                ((TextView) hotel_comment_with_detail_view
                        .findViewById(R.id.hotel_recomand_commendLabel_with_detail)).setText(commentScore.getCommentDes());
                ((TextView) hotel_comment_with_detail_view
                        .findViewById(R.id.hotel_recomand_commendLabel_with_detail))
                        .setVisibility(View.VISIBLE);
            } else
                ((TextView) hotel_comment_with_detail_view
                        .findViewById(R.id.hotel_recomand_commendLabel_with_detail)).setVisibility(View.GONE);

        } else {
            hotel_comment_title_nodetail.setVisibility(View.GONE);
            hotel_comment_with_detail.setVisibility(View.GONE);
        }

    }

    /**
     * 解析点评列表数据
     * 
     * @param result
     */
    private void parseComment(Object result) {

        // The reply is mapped to HotelCommentResponse, and totalCount is overwritten with the
        // server's total for the current filter.
        JSONObject obj = (JSONObject) result;

        HotelCommentResponse hotelCommentResponse = JSON.toJavaObject(obj, HotelCommentResponse.class);

        // Every path below that shows comments selects this switcher's first child.
        ViewSwitcher hotel_detail_commentswitcher = (ViewSwitcher) findViewById(R.id.hotel_detail_commentswitcher_all);
        totalCount = hotelCommentResponse.getTotalCount();
        if (result == null || totalCount <= 0) {

            // 房型ID下无点评内容，但有房型信息
            if (roomTypes != null && roomTypes.size() > 0) {
                hotel_detail_all_comments_noresult.setVisibility(View.GONE);
                commentsHeadViewSortOrder.setVisibility(View.VISIBLE);
                hotel_detail_commentswitcher.setVisibility(View.VISIBLE);
                // 房型筛选按钮仍可用
                m_RoomTypeFilter.setTextColor(getResources().getColor(R.color.hotel_detail_recommend_blue));
                m_RoomTypeFilter.setClickable(true);
                if (m_commentsData == null || m_commentsData.isEmpty()) {
                    m_commentsAdapter = new HotelCommandAdapter(this, null, 1);
                    m_CommentsListView.setAdapter(m_commentsAdapter);
                    hotel_detail_comments_noresult.setVisibility(View.VISIBLE);
                    hotel_detail_commentswitcher.setDisplayedChild(0);
                } else {
                    hotel_detail_commentswitcher.setDisplayedChild(0);
                    hotel_detail_comments_noresult.setVisibility(View.GONE);
                    hasMore = false;
                }
            } else { // 房型ID下无点评内容，也无房型信息

                // With neither comments nor room types, the list area and sort header are hidden
                // and the all-comments empty text shown. The filter is greyed and reset to all
                // room types.
                hotel_detail_commentswitcher.setVisibility(View.GONE);
                commentsHeadViewSortOrder.setVisibility(View.GONE);
                hotel_detail_all_comments_noresult.setVisibility(View.VISIBLE);
                m_RoomTypeFilter.setTextColor(getResources().getColor(R.color.hotel_detail_recommend_gray));
                m_RoomTypeFilter.setClickable(false);
                hotel_comment_title_tv.setText("全部房型");
            }
        } else {
            List<HotelCommentItem> comments = hotelCommentResponse.getComments();
            if (comments != null) {
                // Paging stops when a page is short or this page already covers the total. With a
                // total of 45, pages of 20, 20 and 5 come in, and the 5-row page sets hasMore
                // false; a total of 20 with one full page also stops.
                if (comments.size() < 20 || totalCount <= comments.size()) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // A null adapter means the cache was cleared (first load or a filter change), so
                // this page becomes the new list. Otherwise it is appended, and the saved first
                // row and offset are restored so the view does not jump.
                if (m_commentsAdapter == null) {
                    m_commentsData = comments;
                    m_commentsAdapter = new HotelCommandAdapter(this, m_commentsData, 1);
                    m_CommentsListView.setAdapter(m_commentsAdapter);
                } else {
                    m_commentsData.addAll(comments);
                    m_commentsAdapter.notifyDataSetChanged();
                    m_CommentsListView.setSelectionFromTop(m_old_hotelListSelection, m_old_hotelListTop);

                }
            }

            // If the cache is still empty here, for example because the reply had no comments
            // list, the empty adapter and no-result text are shown.
            if (m_commentsData == null || m_commentsData.isEmpty()) {
                m_commentsAdapter = new HotelCommandAdapter(this, null, 1);
                m_CommentsListView.setAdapter(m_commentsAdapter);
                hotel_detail_comments_noresult.setVisibility(View.VISIBLE);
                hotel_detail_commentswitcher.setDisplayedChild(0);
            } else {
                hotel_detail_commentswitcher.setDisplayedChild(0);
                hotel_detail_comments_noresult.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据房型计算好评率并设置推荐标签
     * 
     * @param roomType
     */
    public void ChangeCommentRate(HotelRoomType roomType) {
        // The good rate is treated as a fraction and becomes a whole percentage rounded half up:
        // 0.876 → 87.6 → 88%. With a comment count of 0 the percentage stays 0 whatever rate is
        // sent.
        totalCount = roomType.getCommentCount();
        int goodratio = 0;
        double goodrate = roomType.getGoodRate();
        if (totalCount != 0)
            goodratio = new BigDecimal(100 * goodrate).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        setCommentLabel(goodratio);
    }

    private void setCommentLabel(int goodratio) {
        ((TextView) findViewById(R.id.hotel_detail_recomand_goodratio)).setText(goodratio + "%");
        String commendLabel = "";

        // From the top, 90+, 80–89, 70–79 and 60–69 each get their own label, so 88 gets the
        // second one; below 60 the label stays empty and is hidden.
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

    /** 返回服务器是否还有其他点评数据 **/
    private boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    public void onClick(View v) {
        // While the window is locked, clicks are dropped before either this class or the base
        // class sees them.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
        // 点评中心切换按钮
            case R.id.hotel_comments_roomtype_filter:
                popupWindowToChooseType();
                break;

            case R.id.hotel_comment_triangle_iv:
                // Expanding raises the flow layout's line limit to 100 and collapsing sets it back
                // to 1. The arrow image follows, and notifyDataChanged lays the tags out again.
                if (!tagIsFullShow) { // 点选展开
                    hotel_comment_tag_filter.setMaxShowlines(100);
                    hotel_comment_triangle_iv.setImageDrawable(getResources().getDrawable(
                            R.drawable.hotel_spfilter_triangle_up));

                } else {// 点选叠起
                    hotel_comment_triangle_iv.setImageDrawable(getResources().getDrawable(
                            R.drawable.hotel_spfilter_triangle_down));
                    hotel_comment_tag_filter.setMaxShowlines(1);
                }
                filterAdapter.notifyDataChanged();
                tagIsFullShow = !tagIsFullShow;

                // Countly事件统计
                HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "roomTypeFiter");

                break;

            case R.id.hotel_comments_returnTop:
                // Selection 0 is the first header, so this jumps to the very top of the list.
                m_CommentsListView.setSelection(0);
                break;

            default:
                break;
        }
        // The base class also receives every click that was not dropped above.
        super.onClick(v);
    }

    private void gotoWriteComment() {
        try {

            // The comment form is opened through a plugin intent resolved by package and action.
            // Hotel id and name travel as a JSON string extra, and a missing package is only
            // logged.
            Intent intent = Mantis.getPluginIntent(this,
                    ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
                    ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
            JSONObject obj = new JSONObject();
            obj.put("HotelId", m_hotelID);
            obj.put("HotelName", m_hotelName);
            obj.put("isAttachOrder", true);
            intent.putExtra( "isHasDraft", false );
            intent.putExtra("commentData", obj.toJSONString());
            startActivity( intent );
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
        }
    }

    private void isCanGotoWriteCommentFromServer() {
        // The permission request is issued from a new thread. Its reply comes back through
        // onTaskPost's getPermissionCommentNoOrder case, and an exception while building it clears
        // isClick.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(m_hotelID)) {
                        JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
                        m_RequestParam.put("hotelId", m_hotelID);
                        // Needs a signed-in user for the card number; both callers check isLogin
                        // before reaching here.
                        m_RequestParam.put("cardNo", User.getInstance().getCardNo());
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

    private void isCanGotoWriteCommentFromServerResult(JSONObject result) {
        // isClick is cleared first, so the check can run again whatever the reply says.
        isClick = false;

        if (result != null) {
            JSONObject data = result;
            HotelDetailCanCommentResponseContent hotelCanCommentInfo = JSON.parseObject(data.toJSONString(),
                    HotelDetailCanCommentResponseContent.class);
            // An error reply gets the generic network toast. Permission opens the form; a refusal
            // shows the server's own message, or the generic toast when that message is empty.
            if (hotelCanCommentInfo.getIsError()) {
                HotelUtils.showToast(HotelRecomandActivity.this, "网络不给力，请稍后再试~", true);
            } else {
                if (hotelCanCommentInfo.getPermission()) {
                    gotoWriteComment();
                } else {
                    if (!TextUtils.isEmpty(hotelCanCommentInfo.getContent())) {
                        HotelUtils.showToast(HotelRecomandActivity.this, hotelCanCommentInfo.getContent(), true);
                    } else {
                        HotelUtils.showToast(HotelRecomandActivity.this, "网络不给力，请稍后再试~", true);
                    }
                }
            }
        }
    }

    private void isCanGotoWriteCommentWithLogin() {
        // Signed-out users go to login first; onActivityResult with
        // ACTIVITY_LOGIN_FOR_WRITE_COMMENT re-runs the check once they are signed in.
        if (User.getInstance().isLogin()) {
            isCanGotoWriteCommentFromServer();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("comefrom", 1);
            startActivityForResult(intent, ACTIVITY_LOGIN_FOR_WRITE_COMMENT);
        }
    }

    private void popupWindowToChooseType() {
        Log.i("PluginBaseActivity", "popupWindowToChooseType执行了子了。。。。");
         // Full-screen popup anchored to hotel_comment_title. Its list shows the room-type names,
         // and the rest of its layout (otherView) acts as a tap-to-close backdrop.
         View view = View.inflate(this, R.layout.new_hotel_recommand_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
        ListView listView = (ListView) view
                .findViewById(R.id.new_hotel_recommand_lv);

        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(0);

        listView.setDivider(this.getResources().getDrawable(R.drawable.split_line_black));
        
        View otherView = view.findViewById(R.id.new_hotel_recommand_otherspace);
        otherView.setFocusable(true);
        otherView.setClickable(true);

        // roomTypeNames follows the order of roomTypes, so a tapped position indexes both lists.
        adapter = new ArrayAdapter<String>(this, R.layout.new_checklist_item_hotel_recommend, R.id.checklist_item_text_3, roomTypeNames);
        listView.setAdapter(adapter);
        
        popUpWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popUpWindow.setFocusable(true);
        popUpWindow.setTouchable(true);
        popUpWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        PopupWindowUtilsFor7.showAsDropDown(popUpWindow, hotel_comment_title);
        popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
        popUpWindow.setOutsideTouchable(false);
        popUpWindow.update();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        listView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
        // The current room type is pre-checked and scrolled into view.
        listView.setItemChecked(choosePosition, true);
        listView.setSelection(choosePosition);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside roomTypes are ignored.
                if (position < 0 || position >= roomTypes.size())
                    return;

                choosePosition = position;
                HotelRoomType hotelRoomType = roomTypes.get(position);
               hotel_comment_title_tv.setText(roomTypeNames.get(position));
               // 房型未变化时不重新请求
                if(roomTypeId.equals(hotelRoomType.getRoomTypeId())) {
                    return ;
                }else{
                    // roomTypeId must change before updateCommentsData, since getCommentsBaseParam
                    // reads it. setCommentTags runs first so its default tag matches the one
                    // updateCommentsData picks by the same rule.
                    roomTypeId = hotelRoomType.getRoomTypeId();
                    //切换房型，重置标签筛选和本地的点评数据
                    setCommentTags(hotelRoomType.getCommentTags());// 设置默认的房型点评标签
                    
					resetHasMore();
	                updateCommentsData(hotelRoomType);// 房型切换，直接请求服务器获取数据
	                dismissPopUpWindow();
                }
            }
        };
        
        listView.setOnItemClickListener(itemClickListener );
        
        otherView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only finger-up closes the popup; returning true consumes every touch on the
                // backdrop.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    dismissPopUpWindow();
                return true;
            }
        });
    }

    /**
     * 按房型当前选中的标签请求点评数据
     */
	protected void updateCommentsData(HotelRoomType hotelRoomType) {
		// Uses the same selection rule as setCommentTags so the request matches the highlighted
		// tag; with no tags it requests ids 0/0.
		CommentTag commentTag = getCurrentCommentTag(hotelRoomType.getCommentTags());
		if (commentTag != null) {
		    getHotelComments(commentTag.getSubId(), commentTag.getMainId());
		} else {
		    getHotelComments(0, 0);
		}
	}

	/**
	 * 获取当前选中的标签
	 * 
	 * @param list
	 * @return
	 */
	private CommentTag getCurrentCommentTag(List<CommentTag> list) {
		// Null for a missing or empty tag list, which makes the caller fall back to ids 0/0.
		if (list == null || list.isEmpty()) {
			return null;
		}
		int position = getDefaultCheckedPostion(list);
		return list.get(position);
	}
    /**
     * 重置是否还有数据请求
     */
    private void resetHasMore() {
        // hasMore becomes true so paging can resume. Clearing the cache makes the next request
        // page 1 and lets parseComment build a new adapter, so call this before getHotelComments.
        hasMore = true;
        clearCommentDataAndParam();
    }

    /***
     * 先消掉弹出窗口，再返回
     */
    @Override
    public void back() {
        // Any open room-type popup is closed before the base class leaves the screen.
        dismissPopUpWindow();
        HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "back");
        super.back();
    }

    public void dismissPopUpWindow() {
        // Does nothing when no popup was created or it is already hidden.
        if (popUpWindow != null && popUpWindow.isShowing()) {
            popUpWindow.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Only the hotel id survives a restart; onCreate reads it back under the same "HotelId"
        // key.
        outState.putString("HotelId", m_hotelID);
        super.onSaveInstanceState(outState);
    }

    public void tryScrollListView(int flag, int data) {

        switch (flag) {

            case 1: {
                // Flag 1 smooth-scrolls so that position data sits at the top with offset 0; other
                // flags do nothing.
                m_CommentsListView.smoothScrollToPosition(data, 0);
            }
                break;
            default:
                break;
        }
    }

    /** 清除缓存的数据 **/
    public void clearCommentDataAndParam() {
        // Both references are dropped together; getHotelComments then computes pageIndex 1, and
        // parseComment starts a new list.
        m_commentsAdapter = null;
        m_commentsData = null;
    }

    /**
     * Y of the last ACTION_DOWN; each move is measured from it.
     */
    private int mStartY; // 初始点Y坐标

    /** 初始化点评列表 **/
    protected void initListView() {
        // The listener returns false, so the list still handles every touch and scrolls normally.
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
                        // A downward drag re-shows the hidden tag bar with a 300 ms slide in from
                        // above.
                        if (dy > 0) { // 向下滑动
                            if (hotel_comment_tag_layout.getVisibility() == View.GONE && lastrow == false) {
                                TranslateAnimation upviewshow = new TranslateAnimation(0, 0, hotel_comment_tag_layout
                                        .getHeight()
                                        * (-1), 0);
                                upviewshow.setDuration(300);
                                hotel_comment_tag_layout.setVisibility(View.VISIBLE);
                                hotel_comment_tag_layout.startAnimation(upviewshow);
                            }
                        } else { // 向上滑动
                            if (m_CommentsListView != null && m_CommentsListView.getAdapter() != null) {
                                int itemnum = m_CommentsListView.getAdapter().getCount();
                                // An upward drag hides the bar only after moving at least the
                                // bar's height while the adapter holds more than 10 items, headers
                                // included; e.g. with a 120 px bar, a −130 px drag hides it.
                                if (hotel_comment_tag_layout.getHeight() <= dy * (-1) && 10 < itemnum
                                        && hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {
                                    TranslateAnimation upviewhide = new TranslateAnimation(0, 0, 0, hotel_comment_tag_layout
                                            .getHeight()
                                            * (-1));
                                    upviewhide.setDuration(300);
                                    hotel_comment_tag_layout.startAnimation(upviewhide);
                                    hotel_comment_tag_layout.setVisibility(View.GONE);
                                }
                            }

                        }

                        break;
                }
                return false;
            }
        });

        m_CommentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The next-page fetch happens on a scroll-state change after onScroll has armed
                // isLastRow. Saving the first position and its top offset lets parseComment
                // restore the view after appending.
                if (isLastRow && hasMoreItems()) {
                    // 记录当前列表的位置
                    m_old_hotelListSelection = view.getFirstVisiblePosition();
                    View firstItem = view.getChildAt(0);
                    m_old_hotelListTop = (firstItem == null) ? 0 : firstItem.getTop();
                    // m_refreshDialogFlags is held at 1 only while the next-page request is
                    // issued, then reset to 0.
                    m_refreshDialogFlags = 1;
                    isLastRow = false;
                    // 获取下一页数据
                    getHotelComments(subId, mainId);
                    HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "pageTurning");

                    // This blocks onScroll from re-arming isLastRow until a parsed response or a
                    // failed request clears it. Without it, each scroll event near the end would
                    // send another request for the same page.
                    isRefresing = true;
                    m_refreshDialogFlags = 0;
                }
                switch (scrollState) {
                    // When scrolling stops, the bar hides if the last visible position moved more
                    // than one row past where the touch scroll began, and shows otherwise; start
                    // 8, stop 12 → 8 < 11, hide; stop 9 → 8 < 8 fails, show.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        int scolledindex = view.getLastVisiblePosition();
                        if (lvindex < scolledindex - 1) {

                            if (hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {
                                TranslateAnimation upviewhide = new TranslateAnimation(0, 0, 0, hotel_comment_tag_layout
                                        .getHeight()
                                        * (-1));
                                upviewhide.setDuration(300);
                                hotel_comment_tag_layout.startAnimation(upviewhide);
                                hotel_comment_tag_layout.setVisibility(View.GONE);
                            }

                        } else {
                            if (hotel_comment_tag_layout.getVisibility() == View.GONE && lastrow == false) {
                                TranslateAnimation upviewshow = new TranslateAnimation(0, 0, hotel_comment_tag_layout
                                        .getHeight()
                                        * (-1), 0);
                                upviewshow.setDuration(300);
                                hotel_comment_tag_layout.setVisibility(View.VISIBLE);
                                hotel_comment_tag_layout.startAnimation(upviewshow);
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Remembers where the touch scroll began, for the comparison on idle.
                        lvindex = view.getLastVisiblePosition();
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // firstVisibleItem > 0 keeps a list shown from its very top from arming paging,
                // and totalItemCount includes the five header views.
                if (hasMoreItems() && totalItemCount > 0 && firstVisibleItem > 0 && (firstVisibleItem + visibleItemCount >= m_refreshStartPosition + totalItemCount)
                        && isRefresing == false) { // 最后一行
                    isLastRow = true;
                } // 滚动到最后一个条目了
                // The return-to-top button appears once more than 10 positions are reached, e.g.
                // first 6 + visible 5 = 11, and hides again below that.
                if (10 < firstVisibleItem + visibleItemCount) {
                    if (hotel_comments_returnTop.getVisibility() == View.GONE) {
                        hotel_comments_returnTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (hotel_comments_returnTop.getVisibility() == View.VISIBLE) {
                        hotel_comments_returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });
        // listHeaderView is the last header; its top padding is kept equal to the tag layout's
        // height.
        m_CommentsListView.addHeaderView(listHeaderView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        // The in-flight flags are cleared so paging and the write-comment check can run again.
        isClick = false;
        isRefresing = false;
        if (request != null) {
            HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky(); // 通过对请求方式的判断获取区别标志
            switch (hotelAPI) {
                // A room-type failure sets isShow for the base class's error display. Other
                // failures toast only while isShow is false.
                case getCommentRoomTypeByHotelId:
                    isShow = true;
                    break;

                default:
                    if (!isShow)
                        getToastShow();
                    break;
            }
            super.onTaskError(request, ex);
        }
    }

    private void getToastShow() {
        Toast.makeText(this, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // Timeouts clear the same flags and follow the same rules as errors.
        isClick = false;
        isRefresing = false;
        if (request != null) {
            HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky(); // 通过对请求方式的判断获取区别标志
            switch (hotelAPI) {
                case getCommentRoomTypeByHotelId:
                    isShow = true;
                    break;
                default:
                    if (!isShow)
                        getToastShow();
                    break;
            }
            super.onTaskTimeoutMessage(request);
        }
    }

    @Override
    public boolean isErrorShow() {
        return isShow;
    }

    @Override
    public void getErrorAction() {
        // Retry sends the room-type request and a comments request with ids 0/0, then clears
        // isShow.
        getCommentRoomTypeByHotelId();
        getHotelComments(0, 0);
        isShow = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the login request code is handled and resultCode is not read; the current login
        // state decides whether the check runs.
        if (requestCode == ACTIVITY_LOGIN_FOR_WRITE_COMMENT) {
            isClick = false;
            if (User.getInstance().isLogin()) {
                isCanGotoWriteCommentFromServer();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume to the tracking agent under the hotel package name.
        OnResumeListenerAgent.onResume(HotelRecomandActivity.this, "com.velralio.android.hotel");
    }

}
