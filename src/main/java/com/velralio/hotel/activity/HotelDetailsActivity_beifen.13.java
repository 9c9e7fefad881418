package com.velralio.hotel.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	private PullToZoomListView m_roomsList;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private TextView mPageTitle;
	private ImageView iconBack;
	private ImageView iconShare;

	private View m_headerView;
	private View m_footerView;

	private HotelDetailsResponse m_hotelDetailsInfo = null;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = null;
	private HotelOrderSubmitParam m_submitParams = null;
	private String hoteldetailsfirstif;
	/**
	 * 是否已收藏
	 */
	private boolean hasSave;
	/**
	 * 是否点击
	 */
	private boolean isClick = false;

	private ImageView iconSave;
	private LinearLayout hotel_details_hotsale_footer;

	private HotelInfoRequestParam m_requestParams = null;
	private boolean isFromSuround;

	private HotelDetailAdapter m_roomsAdapter;

	public String searchEntranceId; // 搜索入口ID
	private String searchActivityId; // 搜索活动ID

	/**
	 * 酒店标题排名信息
	 */
	private HotelRankListInfo hotelRankListInfo;

	private List<FastFilterIns> selectedRoomtypeFilterlist;

	private List<Integer> selectedFilterUniqueID;

	/**
	 * 获取数据出错 显示数据。默认不显示
	 */
	private boolean isShow;
	private long hotelgetdatastarttime;

	/**
	 * Builds and sends the hotel detail request (tag 0) from m_refreshParams. Any detail request
	 * still running is cancelled first, so only the latest response arrives.
	 */
	private void productRequest() {
		cancelRunningTasks(HotelAPI.getHotelDetailWithoutProduct);
		hideHotelExtraEntrance();
		// Without refresh params there is nothing to query, so the page is closed instead.
		if (m_refreshParams == null) {
			back();
			return;
		}

		((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));

		((JSONObject) m_refreshParams).put("isNewRoomSeq", MVTTools.getMvtExpVarValue("15",
				"3", "1").equals("1"));

		if (isFromSuround)
			((JSONObject) m_refreshParams).put("ifun", "12125");

		if (!TextUtils.isEmpty(m_requestParams.hotelFilterFlag)) {
			((JSONObject) m_refreshParams).put("HotelFilterFlag",
					m_requestParams.hotelFilterFlag);
			// The flag is cleared after it is copied, so it goes out with this request only and
			// not with later refreshes.
			m_requestParams.hotelFilterFlag = "";
		}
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
		// This snapshot is taken before SelectUniqueIDArr is added, so the stored copy never holds
		// the room type filter IDs.
		HotelConstants.hoteldetail_search_param = JSONObject.parseObject(req
				.getJsonParam().toJSONString());
		if (getSelectedFilterUniqueID().size() > 0)
			req.getJsonParam().put("SelectUniqueIDArr",
					getSelectedFilterUniqueID());
		// Tag 0 marks the detail request. The timeout and error callbacks check it to switch on
		// the retry view.
		req.setTag(0);
		requestHttp(req, HotelAPI.getHotelDetailWithoutProduct,
				StringResponse.class, true,
				m_requestParams.getSearchTraceID(), searchEntranceId,
				searchActivityId, "HotelDetailsActivity");

		// The entrance and activity IDs are filled in only after the request above has gone out,
		// so they take effect from the next request on.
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
		// The list is disabled while the request is pending. This method does not enable it again.
		if (m_roomsList != null)
			m_roomsList.setEnabled(false);
	}

	/**
	 * Rebuilds the same list instance on every call, so a list passed out earlier also changes.
	 * selectedRoomtypeFilterlist must be non-null here. An empty filter list yields an empty
	 * result.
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

	@Override
	public void onResume() {
		super.onResume();
		MVTTools.setIF(hoteldetailsfirstif);
		// A refresh is triggered by a change of card number or by either global flag. Both flags
		// are reset afterwards so the refresh runs once per signal.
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
		// For any other cached value the string is parsed as JSON keyed by hotel ID. A "1" or "0"
		// entry for this hotel triggers a fresh favourite query.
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
		// Auto play is stopped while the list reference is still held, because the list is set to
		// null just below.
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
			// Both the disk and memory caches of the shared image loader are cleared, which
			// affects every screen that uses it.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		unRegisterReceiver();
		if (eShare != null) {
			eShare.clearBitMap(); // 释放内存
		}
		super.onDestroy();
	}

	private View getListHeader() {
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_header, null);
		}
		return m_headerView;
	}

	private View getListFooter() {
		if (m_footerView == null) {
			m_footerView = LayoutInflater.from(this).inflate(
					R.layout.hotel_details_room_list_footer, null);
		}
		return m_footerView;
	}

	// 判断此酒店是否被收藏
	private void isUserFavoriteHotel() {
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
		outState.putSerializable("HotelInfoRequestParam", m_requestParams);
		outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
		outState.putSerializable("HotelDetailsResponse", m_hotelDetailsInfo);
		outState.putSerializable("HotelDetailsResponseWithoutRoomGroup",
				m_hotelDetailsInfoWithoutRoomGroup);
		outState.putSerializable("hoteldetailsfirstif", hoteldetailsfirstif);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each value may be stored either as the object itself or as a JSON string, and both forms
		// are accepted. The version without room groups is restored only from the object form.
		if (savedInstanceState != null) {
			Serializable request = savedInstanceState
					.getSerializable("HotelInfoRequestParam");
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

	ElongShare eShare;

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
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelDetailPage");
		// m_hotelDetailsInfo must already be loaded. With no brand info no request is sent. The
		// brand ID only selects which position ID is asked for.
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
		super.onTaskTimeoutMessage(request);
	}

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
	 * Restores the opaque header with the dark icon set and makes it visible. The save icon
	 * follows hasSave.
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
	 * Only room groups with room type 0 are listed. An "其他" entry with room ID "-1" is always
	 * added last, so null or empty input still yields that one entry.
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

	@Override
	public void getErrorAction() {
		productRequest();
		isShow = false;
	}

	/**
	 * Asks for 4 nearby recommended hotels (tag 12) with the new room order turned off in
	 * m_requestParams.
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
			// This replaces the shared m_refreshParams that productRequest also reads.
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
	 * Returns an empty string when distance is zero or negative. Up to 100 the value is shown as
	 * metres. Above 100 it is shown as kilometres rounded to one decimal: 1250 gives round(12.5) =
	 * 13, then 1.3公里; 101 gives 0.1公里.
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

}
