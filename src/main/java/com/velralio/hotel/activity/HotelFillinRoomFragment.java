/*
 * Fills the room page of the order popups from the host activity's intent: the serialized
 * HotelOrderSubmitParam, the isShowUpdate flag and the "roomCostData" JSON. onCreateView inflates
 * the layout, initView binds the views, and setViewData writes the hotel, score, cancel rule, room
 * name and image, stay dates and nights. The grid below shows either upgrade reasons or room
 * facilities depending on isShowUpdate, and the tag list holds the gift and ticket tags from
 * getTags. Finally resetViewWidth lets the hotel name and room type shrink when their rows would
 * be wider than the screen.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelFillinRoomTagAdapter;
import com.velralio.hotel.adapter.HotelUpdateRecommendAdditionInfoAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 酒店预定页面，点击房型 弹出的fragment 包含房间名称、大图、分类、床型等
 * 
 * */
public class HotelFillinRoomFragment extends PluginBaseNetFragment<IResponse<?>> {

    private TextView hotelName, hotelStarType, hotelCommentScore,// 酒店名、酒店星级、酒店评分；
	    hotelCancelRule, hotelRoomType, checkInTime, checkOutTime,// 房间类型，入住时间，退房时间
	    checkInNights;// 入住天数；
    private MaxHeightListView tagList;// 房间tag
    private ImageView roomImg;
    /**
     * Room group of the submitted room; when it is null the image is not loaded and the room name
     * stays empty.
     */
    private RoomGroupInfo roomGroupInfo;

    private LinearLayout hotelNameParentLayout, cancelParentLayout;
    private HotelOrderSubmitParam submitParam;
    private NoScrollGridView facilitiesGrid;
    /**
     * Host activity whose intent supplies all data; set first in onCreateView, before anything
     * reads it.
     */
    private Activity mContext;
    /**
     * Cancel rule text taken from the roomCostData JSON, not from submitParam.
     */
    private String cancelRule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	mContext = this.getActivity();
	// Inflated with a null parent, so the layout root's layout_* attributes are not resolved
	// against a container; the fragment manager attaches the returned view.
	View v = inflater.inflate(R.layout.hotel_order_fillin_room, null);
	initView(v);
	// setViewData needs the views bound by initView, so this order is required.
	setViewData();

	return v;
    }

    private void initView(View v) {
	hotelName = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_hotel_name);
	hotelStarType = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_hotel_star);
	hotelCommentScore = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_hotel_score);
	hotelCancelRule = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_hotel_cancelrule);
	hotelRoomType = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_hotel_hotelRoomType);
	checkInTime = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_checkin_time);
	checkOutTime = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_checkout_time);
	checkInNights = (TextView) v
		.findViewById(R.id.hotel_order_fiilin_room_nights);
	facilitiesGrid = (NoScrollGridView) v
		.findViewById(R.id.hotel_order_fiilin_room_facilities);
	tagList = (MaxHeightListView) v.findViewById(R.id.hotel_order_fiilin_room_tag);
	roomImg = (ImageView) v
		.findViewById(R.id.hotel_order_fiilin_room_img);
	hotelNameParentLayout = (LinearLayout) v
		.findViewById(R.id.hotel_order_fillin_room_toplayout);
	cancelParentLayout = (LinearLayout) v
		.findViewById(R.id.hotel_order_fiilin_room_bed_cancel_rule);
    }

    private void setViewData() {
	// Precondition: both host activities must launch with this extra, and its RoomInfo must be
	// set, since both are dereferenced below.
	submitParam = (HotelOrderSubmitParam) mContext.getIntent()
		.getSerializableExtra("HotelOrderSubmitParam");
	// Defaults to 0 when absent; 1 or 2 lets the grid show upgrade reasons further down.
	int isShowUpdate = mContext.getIntent().getIntExtra("isShowUpdate", 0);
	String roomCostData = mContext.getIntent()
		.getStringExtra("roomCostData");
	JSONObject json = JSONObject.parseObject(roomCostData);
	cancelRule = json.getString("cancelRule");
	hotelName.setText(submitParam.HotelName);
	hotelStarType.setText(HotelUtils.getStarLevelByCode(false,
		submitParam.star));
	// A null or zero score hides the score; otherwise it is rounded half up to one decimal, e.g.
	// 4.65 shows as 4.7分 and 4 as 4.0分.
	if (submitParam.commentScore != null
		&& submitParam.commentScore.compareTo(BigDecimal.ZERO) != 0) {// 判断分数为0过滤
	    hotelCommentScore.setText(submitParam.commentScore
		    .setScale(1, BigDecimal.ROUND_HALF_UP) + "分");
	    hotelCommentScore.setVisibility(View.VISIBLE);
	} else
	    hotelCommentScore.setVisibility(View.GONE);
	hotelCancelRule.setText(cancelRule);
	String roomTypeName = "";
	roomGroupInfo = submitParam.RoomInfo.getRoomGroupInfo();
	if (roomGroupInfo != null) {
	    String imgUrl = roomGroupInfo.getCoverImageUrl();
	    if (HotelUtils.isNotEmpty(imgUrl)) {
		ImageLoader.getInstance().displayImage(imgUrl, roomImg);
	    }
	    roomTypeName = roomGroupInfo.getName();
	    String productName = submitParam.RoomInfo.getProductName();
	    // For example, a group named Standard with an upgraded product named Deluxe shows Deluxe.
	    if (submitParam.RoomInfo.isIsUpgradeRoom()
		    && !HotelUtils.isEmptyString(productName)) {// 升级入住的房型,需要同product保持一致
		roomTypeName = productName;
	    }
	}

	hotelRoomType.setText(roomTypeName);
	Calendar indate = submitParam.ArriveDate;
	Calendar outdate = submitParam.LeaveDate;
	String indateStr = HotelUtils.convertCalendarToString(indate, "MM月dd日");
	String outdateStr = HotelUtils
		.convertCalendarToString(outdate, "MM月dd日");
	checkInTime.setText(indateStr);
	checkOutTime.setText(outdateStr);
	// Nights come from getDaysBetween on the arrival and leave dates, with the 晚 suffix.
	checkInNights.setText(HotelUtils.getDaysBetween(indate, outdate) + "晚");
	// Upgrade reasons are used only when isShowUpdate is 1 or 2 and the reason list has at least
	// one entry; every other case falls back to the facilities list.
	if ((isShowUpdate == 1 || isShowUpdate == 2)
		&& submitParam != null
		&& submitParam.RoomInfo != null
		&& submitParam.RoomInfo.getRoomUpgradeRecInfo() != null
		&& submitParam.RoomInfo.getRoomUpgradeRecInfo()
			.getRoomUpgradeReasonList() != null
		&& submitParam.RoomInfo.getRoomUpgradeRecInfo()
			.getRoomUpgradeReasonList().size() > 0) {
	    List<RoomUpgradeReason> reasons = submitParam.RoomInfo
		    .getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
	    HotelUpdateRecommendAdditionInfoAdapter additionInfoAdapter = new HotelUpdateRecommendAdditionInfoAdapter(
		    mContext, reasons);
	    // Two columns, 24dp row spacing and 8/20/8/4dp padding (left, top, right, bottom),
	    // converted to pixels by dip2px; requestLayout makes the grid re-measure with these
	    // settings.
	    facilitiesGrid.setNumColumns(2);
	    int spacing = HotelUtils.dip2px(mContext, 24f);
	    facilitiesGrid.setVerticalSpacing(spacing);
	    int paddingLeft = HotelUtils.dip2px(mContext, 8f);
	    int paddingTop = HotelUtils.dip2px(mContext, 20f);
	    int paddingBottom = HotelUtils.dip2px(mContext, 4f);
	    facilitiesGrid.setPadding(paddingLeft, paddingTop, paddingLeft,
		    paddingBottom);
	    facilitiesGrid.setAdapter(additionInfoAdapter);
	    facilitiesGrid.requestLayout();
	} else {
	    List<RoomAdditionInfo> roomAdditionInfos = HotelProductHelper
		    .getAdditionInfoList(submitParam.RoomInfo
			    .getRoomGroupInfo());
	    // The adapter is set only for a non-empty list, so with no facilities the grid shows no
	    // items.
	    if (!HotelUtils.isEmptyString(roomAdditionInfos)) {
		HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(
			mContext, roomAdditionInfos);
		additionInfoAdapter.setTextColor("#333333");
		facilitiesGrid.setAdapter(additionInfoAdapter);
	    }
	}
	// The tag list holds zero to two entries from getTags.
	HotelFillinRoomTagAdapter tagAdapter = new HotelFillinRoomTagAdapter(
		getTags(), mContext);
	tagList.setAdapter(tagAdapter);
	// 24 and 140 are added as dp to each row's measured width before it is compared with the
	// screen width.
	resetViewWidth(hotelName, hotelNameParentLayout, 24);
	resetViewWidth(hotelRoomType, cancelParentLayout, 140);
    }

    protected void initContentView() {
    }

    private List<ProductTagInfo> getTags() {
	// Gift tag comes first, then the ticket tag; the ticket tag is added only for ticket products,
	// so a non-null ticket tag alone is not enough.
	List<ProductTagInfo> tags = new ArrayList<ProductTagInfo>();
	ProductTagInfo gift = submitParam.RoomInfo.getNewGiftTag();
	ProductTagInfo hotelTicket = submitParam.RoomInfo.getHotelTicketTag();
	if (gift != null) {// 礼品产品
	    tags.add(gift);
	}
	if (submitParam.RoomInfo.getIsHotelTicketProduct() && hotelTicket != null) {// 券产品
	    tags.add(hotelTicket);
	}
	return tags;
    }

    protected void onTabRestart() {
    }

    /**
     * 重置view的宽度
     * 
     * @param view
     * @param parentLayout
     * @param allMarginDp
     *            dp
     */
    private void resetViewWidth(View view, LinearLayout parentLayout,
	    int allMarginDp) {
	// The cast requires the view to sit in a LinearLayout; missing params are replaced with
	// wrap_content ones.
	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
		.getLayoutParams();
	if (params == null) {
	    params = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	// Measuring with 0, 0 passes UNSPECIFIED specs, so the parent reports the width its children
	// want, not the width it was given.
	parentLayout.measure(0, 0); // 强制去刷新
	int totalWidth = parentLayout.getMeasuredWidth()
		+ HotelUtils.dip2px(mContext, allMarginDp);
	// When that natural width plus the margin exceeds the screen, weight 1 makes the view take
	// only the leftover space; e.g. with a margin that converts to 72px on a 1080px screen, a
	// 1020px row gives 1092 and sets the weight, while a 900px row gives 972 and does not.
	if (totalWidth > HotelUtils.getScreenWidth()) {
	    params.weight = 1;
	}
	// Params are set back even when unchanged, so a newly created set takes effect.
	view.setLayoutParams(params);

    }
}
