/*
 * Pop-up dialog that shows one room type, looked up by name in a JSON list of room groups passed
 * in the intent, with its image, facilities and lowest price. It also has buttons to book the room
 * or read its comments. initLocalData reads the extras and resolves roomGroup, and initContentView
 * binds the views, attaches the click listeners and fills the views from that state. Booking
 * reduces the hotel details object to this one room group and forwards it to HotelBookActivity.
 * Reading comments returns the room name to the caller as the result.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelCommentRoomPopActivity extends BaseVolleyActivity<IResponse<?>> {
	/**
	 * Intent key for the room name, used both to receive the chosen room and to return it in the
	 * comment result.
	 */
	public static final String COMMENT_ROOM_NAME = "commentRoomName";
	/**
	 * Hotel details sent by the caller; gotoBookActivity replaces its room groups before
	 * forwarding it.
	 */
	private HotelDetailsResponse hotelDetailsWithoutGroup;
	private String commentRoomName;
	private List<RoomGroup> allRoomGroups;
	private RoomGroup roomGroup;

	private TextView roomName;// 房型名称
	private ImageView roomImg;// 房型图片
	private NoScrollGridView roomFacitilies;// 房型附加属性设置
	private TextView roomSeeBook;// 查看房型下价格数量和预定按钮
	private TextView roomComment;// 看看大家怎么说

	private String searchActivityId;
	public String searchEntranceId;

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.hotel_room_comment_pop);
		// Width fills the screen and height wraps the dialog content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置弹框显示大小

		initView();
		initViewListen();
		setViewData();
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		hotelDetailsWithoutGroup = (HotelDetailsResponse) getIntent().getSerializableExtra(
				"m_hotelDetailsInfoWithoutRoomGroup");
		commentRoomName = getIntent().getStringExtra(COMMENT_ROOM_NAME);
		allRoomGroups = JSONObject.parseArray(getIntent().getStringExtra("allRoomGroups"), RoomGroup.class);
		// With no room groups to search there is nothing to show, so the page closes and the name
		// lookup is skipped.
		if (allRoomGroups == null || allRoomGroups.isEmpty()) {
			back();
			return;
		}
		// A name that matches no group leaves roomGroup null, and setViewData checks for that
		// before touching it.
		roomGroup = getRoomGroupByRoomName(commentRoomName);
		if (roomGroup == null) {
			back();
		}

		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
	}

	private void initView() {
		roomName = (TextView) findViewById(R.id.hotel_room_comment_pop_name);
		roomImg = (ImageView) findViewById(R.id.hotel_room_comment_pop_img);
		roomFacitilies = (NoScrollGridView) findViewById(R.id.hotel_room_comment_pop_facilities);
		roomSeeBook = (TextView) findViewById(R.id.hotel_room_comment_pop_book);
		roomComment = (TextView) findViewById(R.id.hotel_room_comment_pop_see_comment);
	}

	// 点击监听经埋点代理包装后设置
	private void initViewListen() {
		View closeView = findViewById(R.id.hotel_room_comment_pop_close);
		if (this instanceof View.OnClickListener)
			closeView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			closeView.setOnClickListener(this);
		if (this instanceof View.OnClickListener)
			roomSeeBook.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			roomSeeBook.setOnClickListener(this);
		if (this instanceof View.OnClickListener)
			roomComment.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			roomComment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores every click while the window is locked.
		if (isWindowLocked())
			return;

		switch (v.getId()) {
		case R.id.hotel_room_comment_pop_close:
			backFadeOut();
			break;
		case R.id.hotel_room_comment_pop_book:
			// The book page is started before this dialog fades out. If m_submitParams is absent,
			// nothing is started and the dialog just closes.
			gotoBookActivity();
			backFadeOut();
			MVTTools.recordClickEvent("hotelCommentPage", "roomtypeprice");
			break;
		case R.id.hotel_room_comment_pop_see_comment:
			// Returns RESULT_OK with the room name so the caller can show this room's comments.
			Intent commentIntent = new Intent();
			commentIntent.putExtra(COMMENT_ROOM_NAME, commentRoomName);
			setResult(RESULT_OK, commentIntent);
			finish();
			MVTTools.recordClickEvent("hotelCommentPage", "roomtypecomment");
			break;
		}
	}

	private void setViewData() {
		// Without a matched room nothing is filled, and the views keep their layout defaults.
		if (roomGroup == null)
			return;
		RoomGroupInfo roomGroupInfo = roomGroup.getRoomInfo();
		roomName.setText(roomGroupInfo.getName());
		DisplayImageOptions options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		// Only the first image is loaded; roomImg is left untouched when the list is null or
		// empty.
		if (roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0)
			ImageLoader.getInstance().displayImage(roomGroupInfo.getImageList().get(0), roomImg, options);

		HotelAdditionInfoAdapter adapter = new HotelAdditionInfoAdapter(HotelCommentRoomPopActivity.this,
				HotelProductHelper.getAdditionInfoList(roomGroupInfo));
		adapter.setTextColor("#333333");
		roomFacitilies.setAdapter(adapter);

		// The shown price follows the hotel flag. It is the price after coupon subtraction when
		// isShowSubCouponPrice is true, else the minimum average RMB price.
		double roomPrice = 0;
		if (hotelDetailsWithoutGroup.isShowSubCouponPrice())
			roomPrice = roomGroup.getShowMinAveragePriceSub();
		else
			roomPrice = roomGroup.getMinAveragePriceRmb();
		// Math.rint rounds to the nearest whole value with ties to even. For example, 328.6
		// becomes 329.0 and 298.5 becomes 298.0, before the value is turned into an integer and
		// formatted with the ¥ sign.
		String price = getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Double.valueOf(Math.rint(roomPrice))),
				"\u00A5");
		roomSeeBook.setText(String.format(getString(R.string.hotel_comment_pop_room_book), price));
	}

	// 从一堆房型中根据房型名字获取相应的房型
	private RoomGroup getRoomGroupByRoomName(String commentRoomName) {
		// Returns the first group whose room info name equals the given name. Null entries and
		// groups without room info are skipped, and null comes back when nothing matches.
		RoomGroup roomGroup = null;
		for (RoomGroup item : allRoomGroups) {
			if (item == null || item.getRoomInfo() == null)
				continue;
			if (item.getRoomInfo().getName().equals(commentRoomName)) {
				roomGroup = item;
				break;
			}
		}
		return roomGroup;
	}

	private void gotoBookActivity() {
		Intent intent = new Intent(HotelCommentRoomPopActivity.this, HotelBookActivity.class);
		// This runs before the submitParams check, so the shared hotelDetailsWithoutGroup is
		// reduced to the one room group even when no activity is started.
		setRoomGroupForTrans(roomGroup, hotelDetailsWithoutGroup);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsWithoutGroup);
		HotelOrderSubmitParam submitParams = (HotelOrderSubmitParam) getIntent().getSerializableExtra("m_submitParams");
		if (submitParams != null) {
			intent.putExtra("allRoomGroups", JSON.toJSONString(allRoomGroups));
			intent.putExtra("m_submitParams", submitParams);
			intent.putExtra("selectedRoomtypeFilterlist", getIntent().getSerializableExtra("selectedRoomtypeFilterlist"));

			// Keeps the caller's search trace ids when an entrance id is present; otherwise the
			// ids for entering from comments are sent.
			if (!StringUtils.isEmpty(searchEntranceId)) {
				intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
				intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
			} else {
				// 评论点击
				intent.putExtra(AppConstants.SEARCH_FROM_ID,
						HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrEntraceId());
				intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
						HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrActivityId());
			}

			// Entrance code 1005 sets isFromRecommendDetails to true; any other code sets it to
			// false.
			if (submitParams.orderEntrance == 1005)
				intent.putExtra("isFromRecommendDetails", true);
			else
				intent.putExtra("isFromRecommendDetails", false);
			startActivity(intent);
		}
	}

	// 只保留所选房型传给下一页
	private void setRoomGroupForTrans(RoomGroup roomgroup, HotelDetailsResponse r) {
		// The existing list is cleared in place before a new single-item list is set, so any other
		// holder of the old list sees it empty.
		List<RoomGroup> t = r.getRoomGroups();
		if (t != null)
			t.clear();
		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
		roomgrouplist.add(roomgroup);
		r.setGroupRooms(roomgrouplist);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
