package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener{

	// Request param
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * 传给地图页的区域信息
	 */
	private HotelSearchChildDataInfo areaInfo;

	/**
	 * 当前是否在定位状态
	 */
	private boolean isSearchByMyLocation;

	ElongShare              eShare;

	private String shareUrl;
	private String shareTitle;
	private String shareLink;
	/**
	 * 分享酒店信息的请求返回
	 */
	HotelResponseShareInfo shareInfo;
	/**
	 * 是否需要显示补贴后价格
	 */
	public boolean isShowSubCouponPrice;

	/**
	 * 是否已经成功获取过分享内容
	 */
	public boolean isAskedShareContent = false;

	/**
	 * 返回时是否弹出专属优惠提示
	 */
	private boolean isShowZhuanShuYouHuiTipPop = false;
	private String strZhuanShuYouHuiTips;
	private Handler handler;
	private boolean isStartPop = false;
	/** 已选的精选房型筛选条件 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	/** 精选房型筛选数据 */
	private FastFilterIns fastFilterInsRoomtypeFilter;

	/** 房型列表数据 */
	private List<RoomGroup> hotelDetailsInfoRoomGroups;

	/** 筛选列表view */
	private ImageView btnFilterRedPoint; // 筛选图标上面的红点
	private RelativeLayout layoutFastFilterBack;
	private TextView bottomFilter; // 底部筛选按钮
	private ImageView bottomFilterRedFlag; // 底部筛选按钮上面的红点
	private RelativeLayout layoutFastFilterConditionBack;// 筛选条件列表
	/** 为 true 时返回不带相关浏览推荐数据 */
	private boolean isFromShowRecommend = false;
	/** 外楼筛选 */
	private List<FastFilterIns> listWaiLouFilterData;

	FragmentWithActivityMeghodListener parentActivityListener;

	View rootView;


	/** 发送精选房型筛选行为 */
	private void sendMVTFilterInfoEvent(List<FastFilterIns> selectedRoomtypeFilterlist) {
		// Nothing is recorded for a null or empty selection.
		if (selectedRoomtypeFilterlist != null && !selectedRoomtypeFilterlist.isEmpty()) {
			InfoEvent event = HotelFilterUtils.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
			event.put("hid", m_hotelDetailsInfo.getHotelId());
			HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", event);
		}
	}

	/** 发送房型列表信息行为 */
	private void sendMVTRoomsInfoEvent(HotelDetailsResponse mHotelDetailsInfo) {
		if (mHotelDetailsInfo != null) {
			List<RoomGroup> roomList = mHotelDetailsInfo.getRoomGroups();
			if (roomList != null && roomList.size() >= 1) {
				InfoEvent event = new InfoEvent();
				event.put("hid", m_hotelDetailsInfo.getHotelId());
				// m_submitParams must be non-null once there is at least one room group.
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
					// rpri follows the subsidy flag and rpriceqian is always the original price.
					// rpriceqianhou records which one rpri holds.
					mvtRoomInfo.put("rpri", mHotelDetailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal()
							: room.getMinAveragePriceRmb());
					mvtRoomInfo.put("rpriceqianhou", mHotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
					mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
					// rnumber is 1-based list position.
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
		if (fastFilterInsRoomtypeFilter != null && fastFilterInsRoomtypeFilter.getSubFastFilterIns() != null
				&& fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() > 0) {// 有精选房型标签，就显示
			// An outer-building filter takes the place of the bottom filter button. The back
			// layout is shown instead.
			if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {// 有外楼筛选隐藏房型筛选
				bottomFilter.setVisibility(View.GONE);
				layoutFastFilterBack.setVisibility(View.VISIBLE);
			} else {// 否则才显示筛选按钮
				bottomFilter.setVisibility(View.VISIBLE);
				layoutFastFilterBack.setVisibility(View.GONE);
			}
			// With selections, only the top icon's red point is shown. The bottom red flag is
			// hidden in both branches.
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
			layoutFastFilterConditionBack.setVisibility(View.GONE);
			if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
				rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
			}
			return;
		}
		layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
		// The condition strip replaces the top line, so the line is hidden whenever the strip
		// shows.
		rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		showFastSelectedFilterTag();
	}

	/**
	 * 返回
	 */
	public void back() {

		if (m_requestParams != null) {
			final InfoEvent infoEvent = new InfoEvent();
			infoEvent.put("hid", m_requestParams.HotelId);
			MVTTools.recordInfoEvent("hotelDetailPage", "back", infoEvent);
			MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
		}
		// With the tip enabled, backProcess runs only after the dialog button is pressed.
		// Otherwise it runs at once.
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
		Intent intent = new Intent();
		HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
		// m_requestParams is dereferenced without a check, unlike in back().
		valueToSearch.checkInDate = m_requestParams.CheckInDate;
		valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
		valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
		valueToSearch.dateRange = 90;
		valueToSearch.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", valueToSearch);
		// Recommendation extras are added only when the user has not come back from the
		// recommendation view, is logged in and at least one exclusive hotel exists. Only the
		// first hotel is passed, with the total count sent separately.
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

		// Runs before the result is set, whatever the recommendation state.
		restoreIFDefault();

		if (m_hotelDetailsInfo != null) {
			intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
		}

		// The result is skipped when the fragment is detached, but the listener is still told to
		// go back.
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
		int hotelFullOrUnsign;
		// Unsigned hotels always pass 2. Otherwise the value comes from getRoomListIsFull.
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
		getActivity().startActivityForResult(intent, 25);
		// 0, 0 disables the activity transition animation.
		getActivity().overridePendingTransition(0, 0);
	}

	private void shareHotelToOthers(String sharetitle,final String shareurl) {
		MVTTools.recordShowEvent("hotelDetailSharePage");
		if (m_hotelDetailsInfo == null) {
			return;
		}
		// Blocks a second panel while one is starting. isStartPop is set here and not cleared in
		// this method.
		if (isStartPop) {
			return;
		}
		isStartPop = true;
		String hotelName = m_hotelDetailsInfo.getHotelName();
		String hotelAddr = m_hotelDetailsInfo.getAddress();
		if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(hotelAddr)) {
			String shareContent = getShareDesc();
			try {
				// The share object is built and configured once. On reuse only setShareWithMapi is
				// reapplied, so the other settings carry over.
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
		// Sent whether or not the panel opened, including when the hotel name or address is empty.
		handler.sendEmptyMessageAtTime(1, 500);
	}

	private void processRequestShareContent(JSONObject result) {
		try {
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
			// isAskedShareContent becomes true only when conversion yields an object. On an
			// exception it keeps its previous value.
			if (shareInfo != null) {
				isAskedShareContent = true;
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
		}
	}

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
		// m_requestParams must be non-null here. Dates are sent as yyyy-MM-dd.
		shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckInDate()));
		shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckOutDate()));
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
		req.setTag(28);
		requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, isNeedShow);
	}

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
			// Created up front so the branch without templates and without isShareWenAn has an
			// object to fill in.
			shareText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				shareText = HotelShareUtils.getShareContent(shareInfo, type, null, false);
				if (shareText == null) {
					shareText = new ShareUrlText();
					// Fallback link is shareUrl + hotel id + "&ref=jdxq", the same form
					// getShareDesc uses.
					shareText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
					shareText.drawbaleId = R.drawable.shared_icon;
					shareText.desc = getShareDesc();
					shareText.title = shareTitle;
				}
				// Types 1 and 3 always show the local share icon, even when the template supplied
				// content. Case 0 keeps whatever the template returned.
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
		// Types 2 and 4 return the helper's string directly. Any other type returns "", as does a
		// null m_hotelDetailsInfo.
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
		String shareDesc = getString(R.string.hotel_details_share_content) + "【" + m_hotelDetailsInfo.getHotelName()
				+ "】" + m_hotelDetailsInfo.getAddress();
		if (AppConstants.isShareWenAn) {
			shareDesc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=" + "jdxq";
		} else {
			shareDesc += shareLink + "&ref=" + "jdxq";
		}
		return shareDesc;
	}

	/**
	 * Picks the title price in two buckets: the lowest among bookable room groups, and the lowest
	 * among full ones. A price of 0 counts as "not set yet", so the next group replaces it. A
	 * bookable price wins whenever one exists: bookable 300 and 250 with full 180 gives "¥250起";
	 * with nothing bookable it gives "¥180起". Requires m_hotelDetailsInfo and its room groups to
	 * be non-null.
	 */
	private String getShaerTitle() {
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
		// Falls back to the full-room minimum only when no bookable group produced a non-zero
		// price.
		if (minPrice != 0) {
			minPrice_manfang = minPrice;
		}
		sb.append(minPrice_manfang).append("起");
		return sb.toString();
	}

	private int getLowestPrice(RoomGroup roomGroup) {
		int curPrice;
		// The subsidised price is used only when both the response and this fragment allow it. The
		// cast drops the fraction, so 299.9 becomes 299.
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			curPrice = (int) roomGroup.getShowMinAveragePriceSub();
		} else {
			curPrice = (int) roomGroup.getMinAveragePriceRmb();
		}
		return curPrice;
	}

	@Override
	public void onValueSelected(int flag, Object... values) {
		if (flag == 0) {
			String phone = "4001234567";

			// values[0] is read only when the hotel has a phone. Any other type, or no phone,
			// keeps the default number.
			if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
				int type = HotelUtils.convertToInt(values[0], 0);
				if (type == 0) {
					phone = m_hotelDetailsInfo.getPhone();
				}
			}
			// No call is placed while auto-test is on.
			if (!IConfig.getAutoTestOn()) {
				try {
					HotelUtils.callServerPhone(getActivity(), phone);
				} catch (Exception e) {
					LogWriter.logException("HotelDetailsFragmentHighStar", "", e);
				}
			}
		}
	}

	private ArrayAdapter createCallAdapter() {

		String[] items = null;
		ArrayAdapter m_callAdapter = null;

		if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
			// Position 0 is the hotel line whenever a phone exists, which matches onValueSelected,
			// where type 0 dials the hotel. Unsigned hotels list only that line.
			if(m_requestParams.IsUnsigned) {
				items = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
			}else{
				items = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(), "示例客服：400-123-4567" };
			}
		}else{
			// With no hotel phone, the only entry is customer service, and onValueSelected dials
			// the default number whatever is chosen.
			items = new String[] { "示例客服：400-123-4567" };
		}

		m_callAdapter = new ArrayAdapter(getActivity(), R.layout.checklist_item_no_radio,
				R.id.checklist_item_text, items);
		return m_callAdapter;
	}
}
