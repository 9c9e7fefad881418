package com.velralio.hotel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		View.OnClickListener {
	private RelativeLayout layoutKanJiaWuZhe, layoutDanDanYouJiang;
	ElongShare eShare;
	NewHotelDetailsFilterWindow filterWindow;
	private TextView btnKanJiaWuZhe, btnDanDanYouJiang;
	private TextView txtKanJiaWuZheDes, txtDanDanYouJiangDes;
	private View new_customer_hongbao_spit;
	private HotelDetailsResponse m_hotelDetailsInfo;

	private RelativeLayout layoutTeQuan;
     private TextView txtTeQuanLable1, txtTeQuanLabel2;
	private RelativeLayout singleHonbao;
     private TextView singleHonbaoMaxPrice,singleHonbaoText;
	private boolean isCanShowTeQuanBanner;
	private boolean isHasZhuanShuYouHui;
	private boolean isHasSingleHongBao;
	private boolean isShowDanDanYouJiang;
	private boolean isShowKanJiaWuZhe;

	private List<HotelTeQuanEntity> listTeQuanEntity;
	private int xinyongzhuLevel;
	private int position;



	/**
	 * Only the first non-null entity is kept; later calls return early. A null entity hides the
	 * DanDan banner. When other privileges already exist, the list is re-sorted and the combined
	 * banner replaces the single one once there are two or more entries.
	 */
	private void showDanDanYouJiangBannerView(HotelTeQuanEntity
	hotelTeQuanEntity) {
		if (hotelTeQuanEntityDanDan != null) {
			return;
		}
		if (hotelTeQuanEntity != null) {
			hotelTeQuanEntityDanDan = hotelTeQuanEntity;
			isShowDanDanYouJiang = true;
			if (listTeQuanEntity.size() <= 0){
				showDanDanYouJiangAbout(hotelTeQuanEntity);
			}else {
				sortHotelTeQuan();
				if (listTeQuanEntity.size() > 1){
					showTeQuanAbout();
				}else {
					showDanDanYouJiangAbout(hotelTeQuanEntity);
				}
			}
		}else {
			hotelTeQuanEntityDanDan = null;
			isShowDanDanYouJiang = false;
			layoutDanDanYouJiang.setVisibility(View.GONE);
		}
	}

	/**
	 * 专属优惠banner的倒计时显示
	 */
	private void showZhuanShuYouHuiAbout() {
		isShowTimeTips();
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}


	/**
	 * 显示砍价五折的banner
	 */
	private void showKanJiaWuZheBannerView() {

		layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
		// Uses the first TipsGather when present; otherwise it falls back to the resource tip and
		// a fixed button label.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo
				.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanjiaGather = (TipsGather) m_hotelDetailsInfo.getTipsGathers().get(0);
			txtKanJiaWuZheDes.setText(kanjiaGather.getTipsTitle());
			btnKanJiaWuZhe.setText(kanjiaGather.getButtonName());
		}else {
			txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
			btnKanJiaWuZhe.setText("查看");
		}
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	private String getKanJiaBanntetips(){
		String bannertips = "";
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo
				.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanjiaGather = (TipsGather) m_hotelDetailsInfo.getTipsGathers().get(0);
			bannertips = kanjiaGather.getTipsTitle();
		}else {
			bannertips = getResources().getString(R.string.hotel_tequan_kanjia_tips);
		}

		return bannertips;
	}
	/**
	 * 显示单店红包的banner
	 */
	private void showSingGongBaoAbout(List<HotelHongbaoItem> hotelHongbaoItemList) {
		if (hotelHongbaoItemList != null && hotelHongbaoItemList.size() > 0) {
			HotelHongbaoItem hotelHongbaoItem = hotelHongbaoItemList.get(0);
			singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
				getPriceString(hotelHongbaoItem.getFaceValue(), "¥")));
			singleHonbaoText.setText(
				getString(R.string.hotel_details_single_hongbao_text, m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示单单有奖banner
	 */
	private void showDanDanYouJiangAbout(HotelTeQuanEntity hotelTeQuanEntity) {
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.VISIBLE);
			txtDanDanYouJiangDes.setText(hotelTeQuanEntity.getLableDesc());
			this.btnDanDanYouJiang.setText(hotelTeQuanEntity.getBtnName());
			View btnDanDanYouJiang = this.btnDanDanYouJiang;
			// 点击事件经埋点代理转发
			if (this instanceof View.OnClickListener) {
				btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				btnDanDanYouJiang.setOnClickListener(this);
			}
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * At least two entries are needed on screens wider than 720, because the second label is read;
	 * on 720 or narrower only the first label shows.
	 */
	private void showTeQuanAbout() {
		if(isCanShowTeQuanBanner) {
			// 显示前两个特权标签，窄屏只显示第一个
			layoutTeQuan.setVisibility(View.VISIBLE);
			txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());
			if (HotelUtils.getScreenWidth() <= 720) {
				txtTeQuanLabel2.setVisibility(View.GONE);
			} else {
				txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
			}

			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 特权按照后台配置的规则排序展示
	 */
	private String[] listTeQuanSortRule;
	/**
	 * Rebuilds listTeQuanEntity from the enabled banners. Each entry's level is its index in the
	 * sort rule, so the rule fixes the display order. Ids "6", "1", "3" and "4" add a banner, "5"
	 * only records xinyongzhuLevel, and any other id is skipped.
	 */
	private void sortHotelTeQuan() {
		// The rule is parsed only once; if the response has none, parsing is tried again on every
		// sort.
		if (listTeQuanSortRule == null) {
			splitTeQuanSortRule();
		}
		if (listTeQuanSortRule != null) {
			listTeQuanEntity.clear();
			for (int i = 0; i < listTeQuanSortRule.length; i++) {
				String str = listTeQuanSortRule[i];
				if (str.equals("6")) {
					if (isShowKanJiaWuZhe){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfKanJian(i, getKanJiaBanntetips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				} else if (str.equals("1")) {
					if (isShowDanDanYouJiang){
						// The stored DanDan entity is reused, so its level changes in place each
						// time the list is sorted.
						hotelTeQuanEntityDanDan.setLevel(i);
						listTeQuanEntity.add(hotelTeQuanEntityDanDan);
					}
				} else if (str.equals("3")) {
					if (isHasZhuanShuYouHui){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfZhuanShuYouHui(i, m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				} else if (str.equals("4")) {
					if (isHasSingleHongBao){
						HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfSingHongBao(i, m_hotelDetailsInfo.getExclusiveCountdownTips());
						listTeQuanEntity.add(hotelTeQuanEntity);
					}
				}else if (str.equals("5")) {
					xinyongzhuLevel = i;
				}
			}
		}else {
			if (listTeQuanEntity != null){
				listTeQuanEntity.clear();
			}
			if (isShowKanJiaWuZhe){
				HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
				listTeQuanEntity.add(hotelTeQuanEntity);
			}

			if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang){
				listTeQuanEntity.add(hotelTeQuanEntityDanDan);
			}
			if (m_hotelDetailsInfo != null){
				if (isHasZhuanShuYouHui){
					HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfZhuanShuYouHui(0, m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(hotelTeQuanEntity);
				}
				if (isHasSingleHongBao){
					HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataOfSingHongBao(0, m_hotelDetailsInfo.getExclusiveCountdownTips());
					listTeQuanEntity.add(hotelTeQuanEntity);
				}
			}
		}
	}

	private HotelTeQuanEntity generateTeQuanDataOfKanJian(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("6", i, "砍价五折", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfDanDan(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("1", i, "单单有奖", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("3", i, "专属优惠", content);
		return hotelTeQuanEntity;
	}
	private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int i, String content){
		HotelTeQuanEntity hotelTeQuanEntity = generateTeQuanDataCommon("4", i, "单店红包", content);
		return hotelTeQuanEntity;
	}

	private HotelTeQuanEntity generateTeQuanDataCommon(String idTequan, int i, String textContent, String content){
		HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
		hotelTeQuanEntity.setIdTeQuan(idTequan);
		hotelTeQuanEntity.setLableName(textContent);
		hotelTeQuanEntity.setLevel(i);
		hotelTeQuanEntity.setContent(content);
		return hotelTeQuanEntity;
	}
	/**
	 * Example: "6,1,3" gives ["6", "1", "3"]; a value without a comma becomes a one-element array.
	 */
	private void splitTeQuanSortRule() {
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getPrerogativeRule() != null){
			if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")){
				listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule().split(",");
			}else {
				listTeQuanSortRule = new String[1];
				listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
			}
		}
	}


	private HotelTeQuanEntity hotelTeQuanEntityDanDan;

	/**
	 * Request code 6 identifies the login result; the saved last page is cleared.
	 */
	private void gotoLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("comefrom", 1);
		startActivityForResult(intent, 6);
		HotelLastPagePreferencesUtils.removeLastPageAndData(this.getActivity());
	}

	private void requestHongbaoResult() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// Each request here has its own tag (14, 15, 16, 30), so responses can be told apart.
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList,StringResponse.class, true);
	}
	/**
	 * Only codes 1069, 1074 and 1076 open the dialog. Any other code, including a missing one,
	 * which getIntValue reads as 0, is ignored.
	 */
	private void processHongbaoResult(JSONObject object) {
		if (HotelUtils.isEmptyString(object)) {
			return;
		}
		int code = object.getIntValue("code");
		int giftAmonus = object.getIntValue("giftAmonus");
		String giftValidDate = object.getString("giftValidDate");
		String bonusList = object.getString("bonusList");
		List<BonusItem> bonusArry = JSONObject.parseArray(bonusList, BonusItem.class);
		switch (code) {
		case 1069:
		case 1074:
		case 1076:
			showDialog(code, giftAmonus, giftValidDate, bonusArry);
			break;
		default:
			break;
		}
	}

	private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusArry) {
		// No popup is shown once the activity is finishing.
		if(!getActivity().isFinishing()){
			HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(getActivity(), R.style.hotel_hongbao_popu);
			dialog.setData(code, giftAmonus, giftValidDate, bonusArry);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Any open filter window or share panel is dismissed at once before a screenshot.
	 */
	public void onPreScreenshot() {
		if (filterWindow != null && filterWindow.isShowing()){
			filterWindow.dismissNow();
		}
		if (eShare != null && eShare.isShowing()){
			eShare.dismissNow();
		}
	}
	/**
	 * 领取后，将已领取的红包排到未领取红包的后面
	 *
	 * @param actList 已领取红包的活动id
	 */
	private void sortHongbaoList(List<Integer> actList) {
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			for (int i = hongbaoInfos.size()-1; i >=0 ; i--) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if (item != null) {
					if (actList != null) {
						if (actList.contains(item.getActivityId())) {
							item.setReceive(true); // 已领取
							hongbaoInfos_sort.add(0, item);
							hongbaoInfos.remove(item);
						}
					}
				}
			}
			hongbaoInfos.addAll(hongbaoInfos_sort);
			m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
		}
	}

	/**
	 * Only the latest pos is kept; a second call before the first answer overwrites it.
	 */
	public void requestHongbaoReceive(HotelHongbaoItem item, int pos) {
		position = pos;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", item.getActivityId());
		jsonObj.put("rechargeType", 0);
		jsonObj.put("bonusAmount", item.getFaceValue());
		jsonObj.put("flag", 0);
		jsonObj.put("sendSMSFlag", 1);
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(15);
		requestHttp(req, HotelAPI.getBonus,StringResponse.class, true);
	}

	/**
	 * Nothing is sent when the hongbao list is null or empty; null items are left out of actList.
	 */
	private void requestHongbaoStatus() {
		if(m_hotelDetailsInfo !=null ){
			if (m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
				List<Integer> actList = new ArrayList<Integer>();
				List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
				for (int i = 0; i < hongbaoInfos.size(); i++) {
					HotelHongbaoItem item = hongbaoInfos.get(i);
					if(item !=null){
						actList.add(item.getActivityId());
					}
				}

				JSONObject jsonObj = new JSONObject();
				jsonObj.put("cardNo", User.getInstance().getCardNo());
				jsonObj.put("actList", actList);
				RequestOption req = new RequestOption();
				req.setJsonParam(jsonObj);
				req.setTag(16);
				requestHttp(req, HotelAPI.batchCheckRedPacket,StringResponse.class, true);
			}
		}
	}



	private void requestContentResourceOfKanJia(boolean isShowDialong){
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV2();
		obj.put("isGetRequest", true);
		obj.put("productLine", "Android");
		obj.put("channel", "Hotel");
		obj.put("page", "hotelListPage");
		obj.put("positionId", "bargaindescribe");
		// Once set, isClickAskKanJiaDes stays true here; the same flag also decides the last
		// requestHttp argument.
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		req.setTag(30);
		requestHttp(req, HotelAPI.contentResource,StringResponse.class, isShowDialong);
	}

	private boolean isClickAskKanJiaDes;

}
