package com.velralio.hotel.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	/**
	 * 请求参数
	 */
	private HotelInfoRequestParam m_requestParams;

	/**
	 * 酒店详情
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;

	/**
	 * 酒店详情(删除房型)
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	/**
	 * 详情的提交参数
	 */
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * 已选房型筛选条件
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;

	/**
	 * 周边搜酒店
	 */
	private HotelSearchParam mSearchParam;

	/**
	 * 区域筛选类
	 */
	private HotelSearchChildDataInfo areaInfo;

	/**
	 * 关键字信息
	 */
	private HotelKeyword mKeyWordInfo;

	/**
	 * 搜索类型
	 */
	private int m_searchType;

	private int m_highindex;

	private int m_lowindex;

	private int m_curSortType;

	private ArrayList<HotelSearchChildDataInfo> leftInfos;

	private HotelRankListInfo hotelRankListInfo;

	/**
	 * 地图图片控件
	 */
	ImageView mapImageView;

	/**
	 *是否是从我的酒店浮层搜索离我最近的酒店进入的此界面。
	 */
	private boolean isSearchByMyLocation;
	
	public String searchEntranceId;
	private String searchActivityId;
	private String if_default;
	
	/**
	 * Opens another details page for a list item, carrying the current search state, filters and
	 * sort settings.
	 */
	private void gotoDetails(HotelListItem hotelListItem) {
		Intent mIntent = new Intent(this, HotelDetailsActivity_beifen.class);
		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		// Filter 1 selects the off-price open event here and order entrance 1001 below. This also
		// changes the shared mSearchParam.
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
		// The card number is sent only for a logged-in user.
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
		// Falls back to whichever of district and business area is present; when both are empty no
		// areaBusiness extra is put.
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
				// Used only above 100 m; rounds to one decimal kilometre, e.g. 1234 m gives
				// round(12.34) = 12, then 1.2公里.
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
			// A keyword name wins; otherwise the area name is used unless it is itself a "距离我" or
			// km distance item, in which case the text reads "距" plus the distance alone.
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
			// tempDistance / 1000 is integer division, so the drive time moves in whole-kilometre
			// steps at 40 km/h: 2000 to 2999 m all give 2 * 60 / 40 = 3 minutes.
			if (tempDistance > 2000) {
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
		if (rankListInfo != null && rankListInfo.size() > 0) {
			// Only the first non-null ranking entry is passed on; later entries are ignored.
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
		String orderH5Channel = mIntent.getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(orderH5Channel))
			mIntent.putExtra("orderH5channel", orderH5Channel);

		if (!HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos).isEmpty())
			mIntent.putExtra("selectedRoomtypeFilterlist",
					(ArrayList<FastFilterIns>) HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));

		// Entrance and activity IDs come from the similar-hotel recommendation trace.
		mIntent.putExtra(AppConstants.SEARCH_FROM_ID,HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
		mIntent.putExtra(AppConstants.SEARCH_HUODONG_ID,HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());
		startActivity(mIntent);
		// The stored last page is cleared once the next page is started.
		HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
	}

	/**
	 * Must be paired with restoreIFDefault; the current MVTTools.IF is kept and replaced by
	 * "12125" until then.
	 */
	private void saveIFDefault(){
		if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}
	
	private void restoreIFDefault(){
		// An empty saved value is not restored, so MVTTools.IF keeps "12125" in that case.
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
	private void sendHotSaleGuangTaoInfoEvent(List<HotelListItem> hotSaleItem){
		if(hotSaleItem!=null && hotSaleItem.size()>0){
			// At most the first four items are checked, and only recommended-ad items send an
			// adshow event.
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
		// Only the lower bound is checked here; roomGroupIndex must also be within
		// m_hotelDetailsInfo's room groups.
		if (roomGroupIndex >= 0 && m_hotelDetailsInfoWithoutRoomGroup != null) {
			if (((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(roomGroupIndex))
					.getRoomInfo().getHighestDiscount() != null) {
				
				m_submitParams.highestDiscountId = ((RoomGroup) m_hotelDetailsInfo
						.getRoomGroups().get(roomGroupIndex)).getRoomInfo()
						.getHighestDiscount().getId();
			} else {
				// 0 is sent when the chosen room group has no highest discount.
				m_submitParams.highestDiscountId = 0;
			}
			Intent intent = new Intent(this, HotelBookActivity.class);
			// Runs before m_hotelDetailsInfoWithoutRoomGroup is put into the intent below.
			setRoomGroupForTrans(
					((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(
							roomGroupIndex)),
					m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
					m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist",
					(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
			// Entrance 1005 marks booking from recommended details; gotoDetails uses 1001 for
			// Filter 1 and 1003 otherwise.
			if (m_submitParams.orderEntrance == 1005) {
				intent.putExtra("isFromRecommendDetails", true);
			}else {
				intent.putExtra("isFromRecommendDetails", false);
			}
			// The full room group list goes along as a JSON string.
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
		mapImageView = (ImageView) findViewById(R.id.hotel_details_hotel_map);
		// 点击事件经埋点代理转发
		if (this instanceof View.OnClickListener) {
			mapImageView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapImageView.setOnClickListener(this);
		}

		// Both sizes read the width dimension, so the map image is square.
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
		// Width is capped at 1024 px; height is not.
		sbUrl.append("&width=").append((w > 1024 ? 1024 : w))// 宽带
				.append("&height=").append(h);// 高带
		// Points are written longitude first, then latitude. Bias shifts only the centre, not the
		// marker; 0.0 keeps them together.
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

		// The default image is shown when the URL is empty; loaded images are cached in memory.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image)
				.cacheInMemory(true).build();

		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}


}
