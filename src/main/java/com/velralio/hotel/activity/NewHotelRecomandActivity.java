/*
 * Shows a hotel's guest comments in a paged list that can be filtered by room type and comment
 * tag, and in one experiment variant sorted by time or popularity. onCreate reads the hotel id
 * from the intent or saved state, plus an optional preset room type from the intent. It then
 * stacks several header views on the ListView and sends two requests: one for the room types with
 * their tags and score summary, and one for the first page of comments. onTaskPost picks a handler
 * by the HotelAPI value carried on the request: room types fill the score header, the tag strip
 * and the popup names, while comments go through parseComment, which either creates the adapter or
 * appends to it. Every filter change calls resetHasMore before fetching, so the request restarts
 * at page 1 and the list is rebuilt rather than extended. Scroll listeners request the next page
 * near the end of the list and slide the tag bar in and out.
 */
package com.velralio.hotel.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.NewHotelCommandAdapter;
import com.velralio.hotel.adapter.NewHotelCommandCommentTagAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelCommentRoomTypes;
import com.velralio.hotel.entity.HotelRoomType;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新的全部评论页面
 */
public class NewHotelRecomandActivity extends
		BaseVolleyActivity<IResponse<?>> {

	private TextView hotel_comment_title_tv;

	private LinearLayout hotel_comment_tag_layout,
			hotel_comment_title_nodetail, hotel_comment_with_detail;
	private CheckedTextView hotel_commentslist_sort_time;
	private CheckedTextView hotel_commentslist_sort_hot;
	private TextView hotel_detail_comments_noresult;
	private LinearLayout hotel_comment_title;
	private ListView m_CommentsListView;
	private List<HotelCommentItem> m_commentsData;
	private NewHotelCommandAdapter m_commentsAdapter;
	/**
	 * Total reported by the last comments response, or by a room type passed to ChangeCommentRate.
	 */
	private int totalCount = 0;
	/**
	 * Last visible position captured when a touch scroll starts; at idle it is compared with the
	 * new last visible position to tell the scroll direction.
	 */
	private int lvindex;
	private boolean lastrow = false;
	/**
	 * Y of the ACTION_DOWN that starts a drag, used to measure how far the finger has moved.
	 */
	private int mStartY;

	private CommentScore commentScore;

	private String m_hotelID;
	/**
	 * Set by onScroll when the list nears its end; the next scroll state change reads it, requests
	 * another page and clears it.
	 */
	private boolean isLastRow = false;
	/**
	 * True while a page-turn request is in flight, which stops onScroll from arming isLastRow
	 * again; cleared on any response, error or timeout.
	 */
	private boolean isRefresing = false;
	/**
	 * Its top padding follows the height of hotel_comment_tag_layout through a global layout
	 * listener.
	 */
	private View listHeaderView;
	/**
	 * The top offset and first visible position are saved before a page turn so parseComment can
	 * restore the scroll position after appending rows.
	 */
	private int m_old_hotelListTop = 0;
	private int m_old_hotelListSelection = 0;

	private TextView m_RoomTypeFilter;
	private CheckableFlowLayout hotel_comment_tag_filter;
	/**
	 * Tag the user last tapped; sort changes reuse its ids, and getDefaultCheckedPostion uses its
	 * name to preselect a tag after a room type change.
	 */
	private CommentTag preCheckedCommentTag;

	/**
	 * Filter ids of the last comments request; page turns resend them unchanged.
	 */
	private int subId;
	private int mainId;
	/**
	 * The room type response marks the all-room-types entry with this id, so it is the default
	 * filter for both requests.
	 */
	private String roomTypeId = "0000";

	private ImageView hotel_comments_returnTop;

	private boolean hasMore = true;
	/**
	 * Offset added to totalItemCount in onScroll, so the next page is armed once the view reaches
	 * within five rows of the end.
	 */
	private int m_refreshStartPosition = -5;

	private ImageView hotel_comment_triangle_iv;
	/**
	 * Whether the tag strip is expanded to all lines (true) or collapsed to one line (false);
	 * toggled by the triangle icon.
	 */
	private boolean tagIsFullShow = false;

	// 第一个item，可选择房型，评分
	private View hotel_comment_with_detail_view, hotel_comment_title_nodetail_view;
	private TextView hotel_recomand_commendLabel;
	private View commentsHeadView, commentsHeadViewSortOrder;
	private List<HotelRoomType> roomTypes;
	private ArrayList<String> roomTypeNames;
	private ArrayAdapter adapter;
	private PopupWindow popUpWindow;
	/**
	 * Index into roomTypes and roomTypeNames of the selected room type, used to pre-check the
	 * popup row.
	 */
	private int choosePosition;
	private String roomTypeName;
	private ImageView hotel_comment_title_iv;
	private NewHotelCommandCommentTagAdapter filterAdapter;
	/**
	 * Set when the room type request fails or times out; it suppresses toasts for comment
	 * failures, is reported by isErrorShow and is cleared by getErrorAction.
	 */
	private boolean isShow = false;
	private static final String COUNTLY_PAGE_NAME = "hotelCommentPage";
	private boolean isOnCreate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hotel_comment_title_tv = (TextView) findViewById(R.id.hotel_comment_title_tv);
		hotel_comment_title_tv.setText("全部房型");

		// On a fresh start the intent may preset a room type, which sets both the request filter
		// and the title. After recreation only the hotel id is restored, so the filter falls back
		// to "0000".
		if (savedInstanceState == null) {
			m_hotelID = getIntent().getStringExtra("HotelId");
			if (getIntent().getStringExtra("roomTypeId") != null) {
				roomTypeId = getIntent().getStringExtra("roomTypeId");
				roomTypeName = getIntent().getStringExtra("roomTypeName");
				hotel_comment_title_tv.setText(roomTypeName);
			}
		} else {
			m_hotelID = savedInstanceState.getString("HotelId");
		}

		m_CommentsListView = (ListView) findViewById(R.id.hotel_detail_comments);
		hotel_detail_comments_noresult = (TextView) findViewById(R.id.hotel_detail_comments_noresult);

		m_RoomTypeFilter = (TextView) findViewById(R.id.hotel_comments_roomtype_filter);
		m_RoomTypeFilter.setOnClickListener(this);
		m_RoomTypeFilter.setVisibility(View.VISIBLE);

		hotel_comment_title_nodetail_view = LayoutInflater.from(this).inflate(
				R.layout.hotel_comment_title_nodetail, null);
		hotel_comment_with_detail_view = LayoutInflater.from(this).inflate(
				R.layout.hotel_comment_with_detail, null);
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

		listHeaderView = LayoutInflater.from(this).inflate(
				R.layout.comments_list_header, null);
		// The tag layout has not been measured yet, so this height may still be zero; the layout
		// listener below applies the real value.
		listHeaderView.setPadding(0, hotel_comment_tag_layout.getHeight(), 0, 0);

		hotel_comments_returnTop = (ImageView) findViewById(R.id.hotel_comments_returnTop);
		hotel_comments_returnTop.setOnClickListener(this);

		// This listener is never removed, so it reapplies the header padding on every layout pass
		// of the tag layout.
		hotel_comment_tag_layout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						listHeaderView
								.setPadding(0, hotel_comment_tag_layout.getHeight(), 0, 0);
					}
				});

		commentsHeadView = LayoutInflater.from(this).inflate(
				R.layout.hotel_commentslist_header, null);
		commentsHeadViewSortOrder = LayoutInflater.from(this).inflate(
				R.layout.hotel_commentslist_sortorder_header, null);
		hotel_comment_triangle_iv = (ImageView) commentsHeadView
				.findViewById(R.id.hotel_comment_triangle_iv);
		hotel_comment_triangle_iv.setOnClickListener(this);
		// Header order matters for positions: no-detail score, detailed score, tag strip, then the
		// sort header (only in variant "0") and, last, listHeaderView from initListView. Adapter
		// counts and scroll positions include these headers.
		m_CommentsListView.addHeaderView(hotel_comment_title_nodetail_view);

		m_CommentsListView.addHeaderView(hotel_comment_with_detail_view);

		m_CommentsListView.addHeaderView(commentsHeadView);
		hotel_commentslist_sort_time = (CheckedTextView) commentsHeadViewSortOrder
				.findViewById(R.id.hotel_commentslist_sort_time);
		hotel_commentslist_sort_hot = (CheckedTextView) commentsHeadViewSortOrder
				.findViewById(R.id.hotel_commentslist_sort_hot);
		// The sort buttons are wired and their header added only when the experiment variable is
		// "0". In that case popularity starts checked; otherwise neither button is checked and
		// getHotelComments sends rankType 0.
		if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
			hotel_commentslist_sort_time.setChecked(false);
			hotel_commentslist_sort_time.setClickable(true);
			hotel_commentslist_sort_hot.setChecked(true);
			hotel_commentslist_sort_hot.setClickable(false);
			HotelMVTTools
					.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByPopularity");
			// The checked button is made unclickable, so only the other one can switch. A switch
			// clears the loaded data and fetches page 1 with the current tag's ids, or 0/0 if no
			// tag was tapped.
			hotel_commentslist_sort_time.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!hotel_commentslist_sort_time.isChecked()
							&& hotel_commentslist_sort_hot.isChecked()) {
						HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByTime");
						hotel_commentslist_sort_time.setChecked(true);
						hotel_commentslist_sort_time.setClickable(false);
						hotel_commentslist_sort_hot.setChecked(false);
						hotel_commentslist_sort_hot.setClickable(true);
						resetHasMore();
						if (preCheckedCommentTag != null) {
							subId = preCheckedCommentTag.getSubId();
							mainId = preCheckedCommentTag.getMainId();
							getHotelComments(preCheckedCommentTag.getSubId(),
									preCheckedCommentTag.getMainId());
						} else {
							getHotelComments(0, 0);
						}
					}
				}
			});
			hotel_commentslist_sort_hot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!hotel_commentslist_sort_hot.isChecked()
							&& hotel_commentslist_sort_time.isChecked()) {

						HotelMVTTools
								.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "rankByPopularity");
						hotel_commentslist_sort_hot.setChecked(true);
						hotel_commentslist_sort_hot.setClickable(false);
						hotel_commentslist_sort_time.setChecked(false);
						hotel_commentslist_sort_time.setClickable(true);
						resetHasMore();

						if (preCheckedCommentTag != null) {
							subId = preCheckedCommentTag.getSubId();
							mainId = preCheckedCommentTag.getMainId();
							getHotelComments(preCheckedCommentTag.getSubId(),
									preCheckedCommentTag.getMainId());
						} else {
							getHotelComments(0, 0);
						}
					}
				}
			});

			m_CommentsListView.addHeaderView(commentsHeadViewSortOrder);
		}

		// initListView adds listHeaderView after the headers above, and all headers are in place
		// before parseComment first calls setAdapter.
		initListView();

		findViewById(R.id.personal_setting).setVisibility(View.GONE);
		roomTypeNames = new ArrayList<String>();
		// Both requests go out together, and onTaskPost handles each response on its own whatever
		// the arrival order.
		getCommentRoomTypeByHotelId();
		// 若是列表页，第一个tag为全部并设为默认筛选条件
		getHotelComments(0, 0);
        HotelMVTTools.MVTCountlyShowEvent(COUNTLY_PAGE_NAME, COUNTLY_PAGE_NAME);
	}

	/**
	 * Binds a new tag list to the strip inside commentsHeadView. A one-shot pre-draw listener
	 * shows the expand triangle only when the tags wrap to two or more lines. A tap clears the
	 * loaded comments, marks that single tag, remembers it and fetches page 1 for its ids. The
	 * default selection comes from getDefaultCheckedPostion, so after a room type change the same
	 * kind of tag stays highlighted.
	 */
	private void setCommentTags(final List<CommentTag> mCommentTags) {
		hotel_comment_tag_filter = null;
		filterAdapter = null;
		hotel_comment_tag_filter = (CheckableFlowLayout) commentsHeadView
				.findViewById(R.id.hotel_comment_tag_filter);
		filterAdapter = new NewHotelCommandCommentTagAdapter(this, mCommentTags);
		hotel_comment_tag_filter.setAdapter(filterAdapter);

        hotel_comment_tag_filter.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(hotel_comment_tag_filter.getActualLines() >= 2){
                    hotel_comment_triangle_iv.setVisibility(View.VISIBLE);
							Log.e("dev.tag", "hotel_comment_triangle_iv.setVisibility(View.VISIBLE);");
                }else{
                    hotel_comment_triangle_iv.setVisibility(View.GONE);
							Log.e("dev.tag", "hotel_comment_triangle_iv.setVisibility(View.GONE);");
                }
                // The listener removes itself, so the line count is checked once per tag list, on
                // the first draw after binding.
                hotel_comment_tag_filter.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
		// tag标签点击事件
		hotel_comment_tag_filter
				.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
							FlowLayout parent) {
						final CommentTag mCommentTag = mCommentTags
								.get(position);
						resetHasMore();
						filterAdapter.setSingleSelectedList(position);
						preCheckedCommentTag = mCommentTag;
						getHotelComments(mCommentTag.getSubId(),
								mCommentTag.getMainId());
						HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, mCommentTag.getMarkName());
						return true;
					}
				});
		filterAdapter.setSingleSelectedList(getDefaultCheckedPostion(mCommentTags));
		filterAdapter.notifyDataChanged();
		hotel_comment_tag_filter.invalidate();
		hotel_comment_tag_filter.postInvalidate();

	}

	/**
	 * Returns 0 unless the previously tapped tag has mainId 0, -1, -2 or -3. In that case it
	 * returns the first tag whose name contains the previous tag's name; for example, a previous
	 * tag "Good" and a new list ["All", "Good 35"] give 1. An empty previous name skips every tag
	 * and yields 0.
	 */
	private int getDefaultCheckedPostion(List<CommentTag> mCommentTags) {
		int result = 0;
		if (preCheckedCommentTag != null && mCommentTags != null) {
			final int mainId = preCheckedCommentTag.getMainId();
			if (mainId == 0 || mainId == -1 || mainId == -2 || mainId == -3) {
				CommentTag commentTag;
				for (int i = 0; i < mCommentTags.size(); i++) {
					commentTag = mCommentTags.get(i);
					if (!StringUtils.isNotEmpty(preCheckedCommentTag.getName())) {
						continue;
					}
					if (commentTag.getName().contains(preCheckedCommentTag.getName())) {
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.new_hotel_recomand);
		findViewById(R.id.common_head_call).setVisibility(View.GONE);
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
	}

	// 全部房型评论筛选
	private void getCommentRoomTypeByHotelId() {
		// No request is sent when the hotel id is empty; any exception while building it is sent
		// to LogWriter instead of being thrown.
		try {
			if (!TextUtils.isEmpty(m_hotelID)) {
				JSONObject m_commentsParam = JSONInterfaceManager
						.buildPublicJSONV2();
				m_commentsParam.put("hotelId", m_hotelID);
				m_commentsParam.put("isNeedCommentTag", true);
				m_commentsParam.put("roomTypeId", roomTypeId);

				RequestOption req = new RequestOption();
				req.setJsonParam(m_commentsParam);
				requestHttp(req, HotelAPI.getCommentRoomTypeByHotelId,
						StringResponse.class, false);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * The page size of 20 is also assumed by the pageIndex arithmetic in getHotelComments and by
	 * the hasMore check in parseComment.
	 */
	private JSONObject getCommentsBaseParam() {
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", m_hotelID);
		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", roomTypeId);
		return m_RequestParam;
	}

	/**
	 * Records subId and mainId so later page turns repeat this filter. The page to ask for is
	 * derived from how many comments are already loaded.
	 */
	private void getHotelComments(int subId, int mainId) {
		getIsNeedMarrowValue(subId, mainId);
		try {
			if (!TextUtils.isEmpty(m_hotelID)) {
				this.subId = subId;
				this.mainId = mainId;
				JSONObject m_commentsParam = getCommentsBaseParam();
				// In variant "0", isNeedMarrow is always false; otherwise it is true for mainId 0
				// or -1, and the key is left out for any other mainId.
				if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
					m_commentsParam.put("isNeedMarrow", false);
				} else if (mainId == 0 || mainId == -1) {
					m_commentsParam.put("isNeedMarrow", true);
				}
				// With 40 comments loaded this asks for page 40/20+1 = 3. Null or empty data asks
				// for page 1, which is why resetHasMore nulls the data before any filter change.
				if (m_commentsData != null && m_commentsData.size() >= 1) {
					if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
						m_commentsParam.put("pageIndex",
								(m_commentsData.size() / 20) + 1);
					} else {
						// As in the "0" variant: 20 loaded items ask for page 2.
						m_commentsParam.put("pageIndex",
								(m_commentsData.size() / 20) + 1);
					}
				} else {
					m_commentsParam.put("pageIndex", 1);
				}
				// rankType 1 is sent only when popularity is checked and time is not; every other
				// state sends 0.
				if (hotel_commentslist_sort_hot.isChecked()
						&& !hotel_commentslist_sort_time.isChecked()) {
					m_commentsParam.put("rankType", 1);
				} else {
					m_commentsParam.put("rankType", 0);
				}
				m_commentsParam.put("isUseCommentTag", true);
				m_commentsParam.put("subId", subId);
				m_commentsParam.put("commentType", 0);
				m_commentsParam.put("mainId", mainId);

				RequestOption req = new RequestOption();
				req.setJsonParam(m_commentsParam);
				requestHttp(req, HotelAPI.getHotelCommentsV2, StringResponse.class,
						true);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private boolean getIsNeedMarrowValue(int subId, int mainId) {
		boolean result = false;
		if (mainId == 0 || mainId == -1) {
			result = true;
		}
		return result;
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject result;
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				isRefresing = false;
				return;
			}
			HotelAPI hotelAPI = (HotelAPI) request.getRequestOption()
					.getHusky();
			switch (hotelAPI) {
			// Fills the score header, builds the tag strip from the first room type's tags, and
			// appends each room type name for the popup. Names and roomTypes are kept in the same
			// order, so popup positions index both lists.
			case getCommentRoomTypeByHotelId:
				// 填充评论筛选
				try {
					final JSONObject obj = result;
					final HotelCommentRoomTypes commentRoomTypes = JSON.toJavaObject(
							obj, HotelCommentRoomTypes.class);
					roomTypes = commentRoomTypes.getRoomTypes();
					commentScore = commentRoomTypes.getCommentScore();
					if (commentScore != null) {
						ChangeCommentScore(commentScore);
					}
					if (roomTypes != null && roomTypes.size() > 0) {
						setCommentTags(roomTypes.get(0).getCommentTags());
						for (int index = 0; index < roomTypes.size(); index++) {
							final HotelRoomType roomType = roomTypes.get(index);
							if ("0000".equals(roomType.getRoomTypeId())) {
								roomType.setRoomTypeName("全部房型");// 给出默认的 全部房型
							}
							// roomTypeName is set only when the intent presets a room type;
							// otherwise no name matches and choosePosition keeps its value.
							if(roomType.getRoomTypeName().equals(roomTypeName)){
								choosePosition = index;
							}
							roomTypeNames.add(roomType.getRoomTypeName());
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
			default:
				break;
			}
			// Cleared after both kinds of response, not only page turns.
			isRefresing = false;
		}
	}

	/**
	 * Picks one of the two score header layouts. If any sub-score is zero, only the overall score
	 * and the description are shown. If all five are non-zero, the detailed layout with every
	 * sub-score is shown.
	 */
	private void ChangeCommentScore(CommentScore commentScore) {
		// When any sub-score equals zero, only the overall score is shown. BigDecimal.compareTo
		// ignores scale, so a zero parsed as 0.0 also counts as zero.
		if (commentScore.getCostScore().compareTo(BigDecimal.ZERO) == 0
				|| commentScore.getSanitationScore().compareTo(BigDecimal.ZERO) == 0
				|| commentScore.getServiceScore().compareTo(BigDecimal.ZERO) == 0
				|| commentScore.getFacilityScore().compareTo(BigDecimal.ZERO) == 0
				|| commentScore.getPositionScore().compareTo(BigDecimal.ZERO) == 0) {
			hotel_comment_title_nodetail.setVisibility(View.VISIBLE);
			hotel_comment_with_detail.setVisibility(View.GONE);
			// The overall score is rounded half-up to one decimal, for example 4.65 to 4.7. A zero
			// score hides the whole no-detail header as well.
			if (commentScore.getScore().toString() != null && commentScore.getScore().compareTo(BigDecimal.ZERO) != 0) {
				((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio))
						.setText(commentScore.getScore().setScale(1, BigDecimal.ROUND_HALF_UP).toString());
        ((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio)).setVisibility(View.VISIBLE);
        
			} else {
        hotel_comment_title_nodetail.setVisibility(View.GONE);
        ((TextView) hotel_comment_title_nodetail_view.findViewById(R.id.hotel_detail_recomand_goodratio)).setVisibility(View.GONE);
			}
			
			if (StringUtils.isNotEmpty(commentScore.getCommentDes())) {
				hotel_recomand_commendLabel.setText(commentScore.getCommentDes());
				hotel_recomand_commendLabel.setVisibility(View.VISIBLE);
			} else {
				hotel_recomand_commendLabel.setVisibility(View.GONE);
			}
		} else if (commentScore.getCostScore().equals(BigDecimal.ZERO)
				|| commentScore.getSanitationScore().equals(BigDecimal.ZERO)
				|| commentScore.getServiceScore().equals(BigDecimal.ZERO)
				|| commentScore.getFacilityScore().equals(BigDecimal.ZERO)
				|| commentScore.getPositionScore().equals(BigDecimal.ZERO)) {
			hotel_comment_title_nodetail.setVisibility(View.GONE);
			hotel_comment_with_detail.setVisibility(View.GONE);
		} else {
			// Each sub-score is rounded half-up to one decimal before display, for example 4.45 to
			// 4.5.
			if (commentScore.getFacilityScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_facilityScore)).setText(commentScore
						.getFacilityScore().setScale(1, BigDecimal.ROUND_HALF_UP)
						.toString());
			}

			if (commentScore.getPositionScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_costScore))
						.setText(commentScore.getCostScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
			}

			if (commentScore.getServiceScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_serviceScore))
						.setText(commentScore.getServiceScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
			}
			if (commentScore.getSanitationScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_sanitationScore))
						.setText(commentScore.getSanitationScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
			}
			if (commentScore.getPositionScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_commend_positionScore))
						.setText(commentScore.getPositionScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
			}
			hotel_comment_title_nodetail.setVisibility(View.GONE);
			hotel_comment_with_detail.setVisibility(View.VISIBLE);
			if (commentScore.getScore().toString() != null) {
				((TextView) hotel_comment_with_detail_view
						.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
						.setText(commentScore.getScore()
								.setScale(1, BigDecimal.ROUND_HALF_UP).toString());
        ((TextView) hotel_comment_with_detail_view
            .findViewById(R.id.hotel_detail_recomand_goodratio_with_detail)).setVisibility(View.VISIBLE);
			}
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
		}
	} 

	/**
	 * Comments replace the list when the adapter is null, which happens on the first load and
	 * after any reset; otherwise they are appended. hasMore stays true only when this page is full
	 * and the server total exceeds its size. For example, with a total of 45, pages of 20 keep
	 * paging, and the third page of 5 stops it.
	 */
	private void parseComment(Object result) {

		final HotelCommentResponse hotelCommentResponse = JSON.toJavaObject((JSONObject) result,
				HotelCommentResponse.class);

		ViewSwitcher hotel_detail_commentswitcher = (ViewSwitcher) findViewById(R.id.hotel_detail_commentswitcher_all);
		totalCount = hotelCommentResponse.getTotalCount();

		if (result != null && totalCount > 0) {
			final List<HotelCommentItem> comments = hotelCommentResponse
					.getComments();
			if (comments != null) {
				if ((comments.size() >= 20)
						&& (totalCount > comments.size())) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				// A null adapter means a fresh list, so the response list itself becomes
				// m_commentsData. Otherwise the rows are appended and the position saved in
				// onScrollStateChanged is restored.
				if (m_commentsAdapter == null) {
					m_commentsData = comments;
					m_commentsAdapter = new NewHotelCommandAdapter(this,
							m_commentsData, 1);
					m_CommentsListView.setAdapter(m_commentsAdapter);
				} else {
					m_commentsData.addAll(comments);
					m_commentsAdapter.notifyDataSetChanged();
					m_CommentsListView.setSelectionFromTop(m_old_hotelListSelection,
							m_old_hotelListTop);
				}
			}
			
			// A reported total with an empty list still shows the no-result text, backed by an
			// adapter over null data.
			if (m_commentsData == null || m_commentsData.isEmpty()) {
				m_commentsAdapter = new NewHotelCommandAdapter(this, null, 1);
				m_CommentsListView.setAdapter(m_commentsAdapter);
				hotel_detail_commentswitcher.setDisplayedChild(0);
				hotel_detail_comments_noresult.setVisibility(View.VISIBLE);
			} else {
				hotel_detail_commentswitcher.setDisplayedChild(0);
				hotel_detail_comments_noresult.setVisibility(View.GONE);
			}

		} else {
			// No comments reported: with nothing loaded, show the no-result text; if earlier pages
			// are loaded, keep them and stop paging.
			if (m_commentsData == null || m_commentsData.isEmpty()) {
				m_commentsAdapter = new NewHotelCommandAdapter(this, null, 1);
				m_CommentsListView.setAdapter(m_commentsAdapter);
				hotel_detail_comments_noresult.setVisibility(View.VISIBLE);
				hotel_detail_commentswitcher.setDisplayedChild(0);
			} else {
				hotel_detail_commentswitcher.setDisplayedChild(0);
				hotel_detail_comments_noresult.setVisibility(View.GONE);
				hasMore = false;
			}

		}
	}

	/**
	 * Turns the good-rate fraction into a whole percentage rounded half-up, for example 0.874 to
	 * 87 and 0.875 to 88. A comment count of zero forces 0%.
	 */
	public void ChangeCommentRate(HotelRoomType roomType) {
		totalCount = roomType.getCommentCount();
		final double goodrate = roomType.getGoodRate();
		int goodratio = 0;
		if (totalCount != 0) {
			goodratio = new BigDecimal((100 * goodrate)).setScale(0,
					BigDecimal.ROUND_HALF_UP).intValue();
		}
		setCommentLabel(goodratio);
	}

	/**
	 * Writes the percentage, then chooses a label by tier: 90 or more, 80, 70, 60. Below 60 the
	 * label is hidden; for example, 87 falls in the 80 tier.
	 */
	private void setCommentLabel(int goodratio) {
		// 格式化评论的好评
		((TextView) findViewById(R.id.hotel_detail_recomand_goodratio))
				.setText(new StringBuilder(String.valueOf(goodratio)).append("%")
						.toString());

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

	// 是否有更多数据
	private boolean hasMoreItems() {
		return hasMore;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the window is locked; every other click reaches super.onClick
		// after the switch.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {

		case R.id.hotel_comments_roomtype_filter:
			popupWindowToChooseType();
			break;

		case R.id.hotel_comment_triangle_iv:
			// Expanding sets up to 100 visible lines and collapsing sets one; the adapter is
			// notified so the strip lays its tags out again.
			if (!tagIsFullShow) {
				hotel_comment_tag_filter.setMaxShowlines(100);
				hotel_comment_triangle_iv.setImageDrawable(getResources().getDrawable(
						R.drawable.hotel_spfilter_triangle_up));
			} else {
				hotel_comment_triangle_iv.setImageDrawable(getResources().getDrawable(
						R.drawable.hotel_spfilter_triangle_down));
				hotel_comment_tag_filter.setMaxShowlines(1);
			}
			filterAdapter.notifyDataChanged();
			hotel_comment_tag_filter.invalidate();
			hotel_comment_tag_filter.postInvalidate();
			tagIsFullShow = !tagIsFullShow;
			HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "roomTypeFiter");
			break;
		case R.id.hotel_comments_returnTop:
			m_CommentsListView.setSelection(0);
			break;
		default:
			break;
		}
		super.onClick(v);
    }

	// 酒店评论 房型选择界面
	private void popupWindowToChooseType() {
		// A new full-screen, focusable popup (-1 is MATCH_PARENT) is built on each open from
		// roomTypeNames and dropped below the title bar, with the current choice pre-checked.
		View popupWindowView = View.inflate(this,
				R.layout.new_hotel_recommand_popupwindows, null);

		popupWindowView
				.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		ListView listView = (ListView) popupWindowView
				.findViewById(R.id.new_hotel_recommand_lv);
		listView.setBackgroundColor(0xffffffff);
		listView.setCacheColorHint(0);
		listView.setDivider(getResources().getDrawable(R.drawable.split_line_black));

		adapter = new ArrayAdapter<String>(this,
				R.layout.new_checklist_item_hotel_recommend,
				R.id.checklist_item_text_3, roomTypeNames);

		listView.setAdapter(adapter);

		popUpWindow = new PopupWindow(popupWindowView, -1, -1, true);
		popUpWindow.setBackgroundDrawable(new ColorDrawable(0));

		popUpWindow.showAsDropDown(hotel_comment_title, 0, 0);
		popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
		popUpWindow.setOutsideTouchable(true);

		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		listView.setItemChecked(choosePosition, true);
		listView.setSelection(choosePosition);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 房型改变
				if (position >= 0 && position < roomTypes.size()) {
					choosePosition = position;
					HotelRoomType hotelRoomType = roomTypes.get(position);
					hotel_comment_title_tv.setText(roomTypeNames.get(position));
					if (!roomTypeId.equals(hotelRoomType.getRoomTypeId())) {
						roomTypeId = hotelRoomType.getRoomTypeId();
						setCommentTags(hotelRoomType.getCommentTags());
						resetHasMore();
						updateCommentsData(hotelRoomType);
						dismissPopUpWindow();
					}
				}

			}
		});
	}

	/**
	 * Uses the same default index that setCommentTags just preselected, so the request matches the
	 * highlighted tag.
	 */
	protected void updateCommentsData(HotelRoomType hotelRoomType) {
		CommentTag commentTag = getCurrentCommentTag(hotelRoomType
				.getCommentTags());
		getHotelComments(commentTag.getSubId(), commentTag.getMainId());
	}

	private CommentTag getCurrentCommentTag(List<CommentTag> list) {
		int position = getDefaultCheckedPostion(list);
		return list.get(position);
	}

	/**
	 * Must run before any filter change fetches: with data and adapter nulled, getHotelComments
	 * asks for page 1 and parseComment replaces the list instead of appending.
	 */
	private void resetHasMore() {
		hasMore = true;
		clearCommentDataAndParam();
	}

	@Override
	public void back() {
		dismissPopUpWindow();
        HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "back");
		super.back();
	}

	public void dismissPopUpWindow() {
		if (popUpWindow != null && popUpWindow.isShowing()) {
			popUpWindow.dismiss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the hotel id survives recreation; room type, tag and sort choices are not saved.
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putString("HotelId", m_hotelID);
		super.onSaveInstanceState(outState);
	}

	public void tryScrollListView(int type, int position) {
		// Only type 1 is handled: it smooth-scrolls so the given position lands at the top edge;
		// any other type does nothing.
		switch (type) {
		case 1:
			m_CommentsListView.smoothScrollToPosition(position, 0);
			break;
		default:
			break;
		}
	}

	public void clearCommentDataAndParam() {
		// Dropping both references is what makes the next parseComment build a new adapter and set
		// it on the list.
		m_commentsAdapter = null;
		m_commentsData = null;
	}

	protected void initListView() {
		// Dragging down shows the tag bar with a 300 ms slide-in. Dragging up by at least the
		// bar's height hides it, but only when the adapter holds more than 10 rows, headers
		// included. Returning false lets the list still scroll.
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
					if (dy > 0) {// 手指向下滑动
						if (hotel_comment_tag_layout.getVisibility() == View.GONE
								&& !lastrow) {
							TranslateAnimation upviewshow = new TranslateAnimation(0,
									0, hotel_comment_tag_layout.getHeight() * -1, 0);
							upviewshow.setDuration(300);

							hotel_comment_tag_layout.setVisibility(View.VISIBLE);
							hotel_comment_tag_layout.startAnimation(upviewshow);
						}
					} else {
						if (m_CommentsListView != null
								&& m_CommentsListView.getAdapter() != null) {
							int itemnum = m_CommentsListView.getAdapter().getCount();
							if (hotel_comment_tag_layout.getHeight() <= (dy * -1)
									&& 10 < itemnum
									&& hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {
								TranslateAnimation upviewhide = new TranslateAnimation(
										0, 0, 0,
										hotel_comment_tag_layout.getHeight() * -1);
								upviewhide.setDuration(300);
								hotel_comment_tag_layout.startAnimation(upviewhide);
								hotel_comment_tag_layout.setVisibility(View.GONE);
							}
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

		m_CommentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A page turn fires on the scroll state change after onScroll armed isLastRow. The
				// first visible position and its top offset are saved first so the appended page
				// does not jump.
				if (isLastRow && hasMoreItems()) {// 加载更多翻页数据
					m_old_hotelListSelection = view.getFirstVisiblePosition();

					View firstItem = view.getChildAt(0);
					// 设置item第一条数据距离顶部的伪偏移量
					m_old_hotelListTop = (firstItem == null) ? 0 : firstItem.getTop();

					m_refreshDialogFlags = 1;
					isLastRow = false;
					getHotelComments(subId, mainId);
					HotelMVTTools.MVTCountlyClickEvent(COUNTLY_PAGE_NAME, "pageTurning");
					isRefresing = true;
					m_refreshDialogFlags = 0;

				}
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int scolledindex = view.getLastVisiblePosition();
					// If the last visible row at idle is more than one row past where the touch
					// scroll began, the content moved up and the bar hides; otherwise the bar
					// reappears.
					if (lvindex < scolledindex - 1) {// 向上滑动
						if (hotel_comment_tag_layout.getVisibility() == View.VISIBLE) {
							TranslateAnimation upviewhide = new TranslateAnimation(0,
									0, 0, hotel_comment_tag_layout.getHeight() * -1);
							upviewhide.setDuration(300);
							hotel_comment_tag_layout.startAnimation(upviewhide);
							hotel_comment_tag_layout.setVisibility(View.GONE);
						}
					} else {// 向下滑动
						if (hotel_comment_tag_layout.getVisibility() == View.GONE
								&& !lastrow) {
							TranslateAnimation upviewshow = new TranslateAnimation(0,
									0, hotel_comment_tag_layout.getHeight() * -1, 0);
							upviewshow.setDuration(300);
							hotel_comment_tag_layout.setVisibility(View.VISIBLE);
							hotel_comment_tag_layout.startAnimation(upviewshow);
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					lvindex = view.getLastVisiblePosition();
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Arms paging only when the first row is scrolled off, no request is in flight,
				// and the view reaches within five rows of the end. For example, 45 rows with 36
				// first and 4 visible gives 40 >= 40.
				if (hasMoreItems()) {
					if ((totalItemCount > 0 && firstVisibleItem > 0)
							&& ((firstVisibleItem + visibleItemCount) >= (m_refreshStartPosition + totalItemCount))
							&& !isRefresing) {
						isLastRow = true;
					}
				}

				// The back-to-top button appears once the bottom visible position passes 10,
				// header rows included.
				if ((10 < (firstVisibleItem + visibleItemCount))) {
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
		// Added before any adapter is set; on older Android versions addHeaderView after
		// setAdapter throws.
		m_CommentsListView.addHeaderView(listHeaderView);

	}
	
	@Override
	public void onTaskError(ElongRequest request,NetFrameworkError ex) {
		if (request == null) {
			return;
		}
		final HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky();
		switch (hotelAPI) {
		case getCommentRoomTypeByHotelId:
			isShow = true;
			break;
		case getHotelCommentsV2:
		default:
			if (!isShow) {
				getToastShow();
			}
			break;
		}
		
		isRefresing = false;
		super.onTaskError(request, ex);
	}

	private void getToastShow() {
		Toast.makeText(NewHotelRecomandActivity.this, "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		if (request == null) {
			return;
		}
		final HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky();
		switch (hotelAPI) {
		case getCommentRoomTypeByHotelId:
			isShow = true;
			break;
		case getHotelCommentsV2:
		default:
			if (!isShow) {
				getToastShow();
			}
			break;
		}
		
		isRefresing = false;
		super.onTaskTimeoutMessage(request);
	}
	
	@Override
	public boolean isErrorShow() {
		// Tells the base activity whether the room type request has failed.
		return isShow;
	}
	
	@Override
	public void getErrorAction() {
    // Retries both initial requests, the comments one with no tag filter, and clears isShow so
    // later comment failures toast again.
    getCommentRoomTypeByHotelId();
    getHotelComments(0, 0);
		isShow = false;
	}
}
