package com.velralio.hotel.activity;
import android.content.Intent;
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
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 高星HotelDetailsActivity的fragment
 */
public class HotelDetailsFragmentHighStar extends
		PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {

	private View m_headerView;

	private View m_footerView;

	private LinearLayout mPageHeaderLayout;

	private View mPageHeaderLayoutBG;

	private TextView mPageTitle;

	private ImageView iconBack;

	private ImageView iconShare;
	// 收藏按钮
	private ImageView iconSave;

	/** 是否收藏 */
	private boolean hasSave;

	private LinearLayout hotel_details_hotsale_footer;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelInfoRequestParam m_requestParams;

	private HotelOrderSubmitParam m_submitParams;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	protected Object m_refreshParams;

	public String searchEntranceId;
	private String searchActivityId;

	private String if_default;

	private List<FastFilterIns> selectedRoomtypeFilterlist;

	private boolean isSearchByMyLocation;

	private int m_searchType;

	private int m_highindex;

	private int m_lowindex;

	private int m_curSortType;

	private ArrayList<HotelSearchChildDataInfo> leftInfos;

	/** 关键字 */
	private HotelKeyword mKeyWordInfo;

	/** 区域 */
	private HotelSearchChildDataInfo areaInfo;

	/** 启动参数 */
	private HotelSearchParam mSearchParam;

	FragmentWithActivityMeghodListener parentActivityListener;

	/** 是否显示错误页 */
	private boolean isShow;

	private boolean isClick;

	private View getListHeader() {
		// Inflated once with no parent, then reused on later calls.
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotel_details_room_list_header_highstar, null);
		}
		return m_headerView;
	}

	private View getListFooter() {
		// Inflated once with no parent, then reused on later calls.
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

		// Logged-out users are never checked. If a put fails, the request is still sent with
		// whatever was added before it.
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
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelDetailPage");
		HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
		// Without brand info no request is sent. Brand 39862 gets the blue position and every
		// other brand the yellow one.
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
		if (request != null && request.getRequestOption() != null) {
			Object tag = request.getRequestOption().getTag();
			// The tag tells which request ended: 3 is the favourite check, 12 the nearby hotels,
			// 13 and 24 the tips. Only tag 0 turns on the error page. The super call is skipped
			// when the request or its option is null.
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

	/**
	 * Makes the header fully opaque with dark icons, so back, share and save stay visible after a
	 * failed request whatever the scroll state.
	 */
	private void setHeaderAlpha1() {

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
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity(
				"客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		// A null list yields only the "其他" entry. Only rooms of type 0 are added, each under
		// category "8" with its own room id.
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
		// "其他" with id "-1" is always appended last, so the list is never empty.
		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他",
						new ArrayList<HotelUploadImageTypeEntity>(), "8",
						"-1"));
		return kefang;
	}

	@Override
	public boolean isErrorShow() {
		return isShow;
	}

	@Override
	public void getErrorAction() {
		// Retries the request, then clears the flag, so isErrorShow reports false until another
		// tag 0 failure.
		productRequest();
		isShow = false;
	}

	/**
	 * 附近热销酒店
	 */
	private void requestHotSaleHotels() {
		// The footer stays hidden until the nearby list returns. Four hotels are requested,
		// matching the four checked in sendHotSaleGuangTaoInfoEvent.
		hotel_details_hotsale_footer.setVisibility(View.GONE);
		m_requestParams.setNeedNearbyRecHotelNum(4);
		m_requestParams.isNewRoomSeq = false;
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
		// If the parameters cannot be converted, nothing is sent and the entrance ids stay
		// unchanged.
		if (params != null) {
			params.put("isNewJavaApi", true);
			params.put("isGetRequest", true);
			params.put("RespCompress", true);
			params.put("Key", AppConstants.NEW_API_SECRET_KEY);
			// This holds the same object as params, so the puts below also change params.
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
			// Fallback entrance and activity ids go into both the request and the submit params,
			// so a later booking carries them. Ids that are already set are kept.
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
	 * Uses the similar-hotel trace id first. Falls back to the global trace id when the listener
	 * is missing or returns an empty value.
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
		// A zero or negative distance yields an empty string, with no "距离酒店" prefix.
		String distanceText = "";
		if (distance > 0) {
			if (distance > 100) {
				// Shows kilometres with one decimal: 1550 m rounds to 16 hundreds, giving 1.6公里. A
				// distance of 100 m or less stays in metres.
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
		Intent intent = new Intent(getActivity(), HotelDetailsActivity.class);

		HotelInfoRequestParam param = new HotelInfoRequestParam();
		// This writes pageOpenEvent into the shared mSearchParam, not only into the new request.
		// Filter 1 also selects orderEntrance 1001 instead of 1003 further down.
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
			// Without a keyword, an area name is used only if its parent is not a "距离我" choice and
			// the name holds no "km" or "KM". Otherwise the text reads "距" followed directly by
			// the distance.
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
			// Beyond 2000 m the time assumes 40 km/h and uses integer math. Kilometres are
			// truncated first, so 2999 m gives 2 * 60 / 40 = 3 minutes.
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
		if (rankingList != null && rankingList.size() > 0) {
			// Only the first non-null ranking entry is passed on.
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
		String channelId = intent.getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(channelId)) {
			intent.putExtra("orderH5channel", channelId);
		}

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
		// Last-page data is cleared only after the new page has been started.
		HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());

	}

	/**
	 * 保存mvt系统的IF
	 */
	private void saveIFDefault() {
		// Overwrites the global MVT IF, so restoreIFDefault must follow. An empty saved value is
		// not restored, and "12125" then stays in place.
		this.if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}

	private void restoreIFDefault() {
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
		if (hotSaleItems != null && hotSaleItems.size() > 0) {
			// Looks at no more than the first four items. Each ad among them records its own
			// "adshow" event with the host hotel, trace id and its own hotel id.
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
		// position must also be below the room group count; larger values are not checked here and
		// throw on get. m_hotelDetailsInfo must not be null either.
		if (position < 0 || m_hotelDetailsInfoWithoutRoomGroup == null) {
			return;
		}
		if (m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount() != null) {
			m_submitParams.highestDiscountId = m_hotelDetailsInfo.getRoomGroups().get(position)
					.getRoomInfo().getHighestDiscount().getId();
		} else {
			// Zero marks a room without a highest discount.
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
		// All room groups are passed as one JSON string, next to the single selected group.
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

}
