package com.velralio.hotel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements
										IValueSelectorListener, ElongShare.ShareListener,
										HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	private VipPopupWindow vipPopupWindow;

	private HotelOrderSubmitParam m_submitParams;

	private HotelInfoRequestParam m_requestParams;

	private HotelDetailsResponse m_hotelDetailsInfo;

	public String searchEntranceId;

	private String searchActivityId;

	private boolean isCanShowTeQuanBanner;

	private List<FastFilterIns> selectedRoomtypeFilterlist;

	private List<FastFilterIns> listWaiLouFilterDataSanJi;

	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;

	private View facilities_sale_layout;

	private SuperFlowLayout facilities_sale_tag;

	private RelativeLayout layoutXinYongZhu;

	private TextView btnXinYongZhu, titleXinYongZhu, txtXinYongZhuDes;

	private boolean isShowLoading;

	private View new_customer_hongbao_spit;

	private HotelSearchParam mSearchParam;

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
		// Only the first entry with a rank above zero is passed on. A null or empty list, or one
		// with no positive rank, starts the page without "rankInfo".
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

	private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
		List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
			m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
			facilities_sale_layout.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated calls from stacking duplicate icons.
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
				// Other types still add an ImageView, which is left without an image.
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

	private void requestBonusForEnhanceCouponActivity() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", "1110");
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// The tag marks this request's response. It must stay distinct from 20, 21 and 23, which
		// the other requests here use.
		req.setTag(17);
		requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
	}

	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		// At least two descriptions are required; only the first two are shown, and extra entries
		// are ignored.
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow
					.setIsNeedRefreshHotelList(true)
					.refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
							resp.getRecieveSuccessDes().get(1), false);
		}
	}

	private boolean isHasShowedSheshiGuide;

	/**
	 * Returns false only on the first call ever for this app's "homepage" preferences, and
	 * persists true at that moment, so the guide is reported as unseen exactly once. Later calls,
	 * and later launches, return true.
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
		if (SharedPreferencesUtils.isShowSavetrafficPopup(this)) {
			// The counter goes up only when the user confirms. The show event below is recorded
			// whenever the dialog appears.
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

	private void verifyLotteryResult(String result) {

		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);

		if (resp != null) {

			if (resp.isQualify()) {

				HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");

				// The type "2" documents are used by position: 0 is the label name, 1 the
				// description, 2 the button text. The list must hold at least three entries.
				ArrayList<String> tags = resp.getDocumentByType("2");

				HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
				hotelTeQuanEntity.setLableName(tags.get(0));
				hotelTeQuanEntity.setLableDesc(tags.get(1));
				hotelTeQuanEntity.setBtnName(tags.get(2));
				hotelTeQuanEntity.setExtData(resp.getDeadLineString());
				hotelTeQuanEntity.setIdTeQuan("1");// 1表示旧客
				hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity,
						this));
				showDanDanYouJiangBannerView(hotelTeQuanEntity);
			}
		}

	}

	private void getDandanJSONString() {
		if (isCanShowTeQuanBanner) {
			String dandanJSONString = this.getSharedPreferences("loccache", Context.MODE_PRIVATE).getString(
					"hotel_adv_dandan", "");
			// An empty cache means nothing is parsed and no banner is shown.
			if (!StringUtils.isEmpty(dandanJSONString)) {
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	private BroadcastReceiver forDandanData;

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// The action matches the "hotel_adv_dandan" key read from the "loccache" preferences in
		// getDandanJSONString.
		filter.addAction("hotel_adv_dandan");
		registerReceiver(forDandanData, filter);
	}

	private void unRegisterReceiver() {
		if (forDandanData != null) {
			// Unregistering a receiver that is not registered throws, so the exception is
			// swallowed and a second call has no effect.
			try {
				unregisterReceiver(forDandanData);
			} catch (Exception e) {

			}
		}
	}

	private void requestTrustApplyUrl() {
		JSONObject jsonObj = new JSONObject();
		// Requires getCreditFlashLiveIns() to be non-null, the same condition showFlashLiveBanner
		// checks before showing the entry.
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(20);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	private void gotoRealTimeCreditWebView(String url) {
		Intent intent_readtime_url = new Intent(this, HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		// The result comes back with request code 26. The other web page returns with 27.
		startActivityForResult(intent_readtime_url, 26);
	}

	private void requestRealTimeCreditInfo() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(21);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}

	private void showFlashLiveBanner() {

		if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null) {
			layoutXinYongZhu.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
			btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
			txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
		}

	}

	private void requestNaQvHuaUrl() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("creditStatus", 0);
		// The device ID is sent both as clientMac and as gid.
		jsonObj.put("clientMac", Utils.getDeviceID(this));
		jsonObj.put("gid", Utils.getDeviceID(this));
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState, StringResponse.class, true);
	}

	private void gotoNaQvHuaWebView(String url) {
		Intent intent_naqvhua_url = new Intent(this, WebViewActivity.class);
		intent_naqvhua_url.putExtra("url", url);
		startActivityForResult(intent_naqvhua_url, 27);
	}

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

	private void gotoNearByListRN() {
		// This writes 50 into the shared request params before they are serialized, so the value
		// stays on m_requestParams for any later request built from it.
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

	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {
		// Positions are zero-based, so the event name is one-based; position 0 records
		// "clickflashfilter1".
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "clickflashfilter" + (position + 1));
		if (!fastFilter.isSelected) { // 选上
			fastFilter.isSelected = true;
			if (selectedRoomtypeFilterlist != null) { // 将选上的添加到列表中，刷新房型列表显示隐藏状态出发需要
				selectedRoomtypeFilterlist.add(fastFilter);
			}
			// 为了让单选模式，取消其他项的选中
			if (fastFilter.isSelectMode()) {
				// Single-select mode: other selected items with the same style are cleared.
				// setCheckedUnNotify defers the adapter refresh to the setChecked call after the
				// branch, so the list redraws once.
				for (int i = 0; i < listWaiLouFilterDataSanJi.size(); i++) {
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					if (info.style == fastFilter.style && info.isSelected && i != position) {
						info.isSelected = false;
						adapterFastFilterWaiLou.setCheckedUnNotify(i, info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
								if (selectedRoomtypeFilterlist.get(j) != null) {
									if (selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null) {
										// Entries in the selected list are matched by keyWord_cn,
										// not by identity, so any entry with the same Chinese
										// keyword is dropped.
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

		// This call notifies the adapter, covering any items changed above without notification.
		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);

		showFilterIcon();
		// The room list is requested again after every toggle, so each selected filter takes
		// effect at once.
		productRequest();// 刷新房型
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	HotelResponseShareInfo shareInfo;

	@Override
	public HotelResponseShareInfo getHotelShareInfo() {
		return shareInfo;
	}

	@Override
	public void showLoading(ElongRequest request) {
		// Only the detail request without products shows the in-page loading overlay, and only
		// when it asks for a dialog. Every other request falls back to the base class dialog.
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

	@Override
	public void dismissAllDialog() {
		// Hides the overlay and clears the flag before the base class closes its dialogs, so the
		// overlay never outlives them.
		findViewById(R.id.hotel_netloading_view).setVisibility(View.GONE);
		isShowLoading = false;
		super.dismissAllDialog();
	}
}
