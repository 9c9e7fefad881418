package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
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
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	View rootView;

	private HotelInfoRequestParam m_requestParams;

	private String searchActivityId;
	public String searchEntranceId;

	private HotelSearchParam mSearchParam;

	private SuperFlowLayout facilities_sale_tag;

	private static final int KANJIA_DESC_OPEN_MAX_LINES = 5;
	private static final int DANDAN_DESC_OPEN_MAX_LINES = 2;
	FragmentWithActivityMeghodListener parentActivityListener;
	private View facilities_sale_layout;
	private TextView hotel_details_discount_name_text;
	private boolean isDanDanDesOpen;
	private boolean isKanJiaWuZheDesOpen;
	private boolean isHasZhuanShuYouHui;// 专属优惠
	private boolean isCanShowTeQuanBanner;
	private boolean isHasSingleHongBao;// 单品全券
	/**
	 * 判断是否显示单单有奖
	 */
	private boolean isShowDanDanYouJiang;
	/**
	 * 判断是否显示砍价五折
	 */
	private boolean isShowKanJiaWuZhe;
	/**
	 * 专属特权集合，单品全券，单单有奖，砍价五折
	 */
	private List<HotelTeQuanEntity> listTeQuanEntity;
	/**
	 * 单单有奖实体
	 */
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	private HotelKanJiaVerifyInfo verifyInfo;
	private String strKanJiaWuZheContent;
	private boolean isHasShowedSheshiGuide;
	private HotelDetailHongbaoSingleAdapter adapter;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private VipPopupWindow vipPopupWindow;
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * Does nothing when listTeQuanEntity is null or empty. Otherwise it builds one header holding
	 * the kanjia, dandan and zhuanshu youhui sections, each shown by its own flag, and puts the
	 * single-hongbao list under it.
	 */
	private void showHongbaoPopWindow() {
		if (listTeQuanEntity != null && listTeQuanEntity.size() > 0) {

			LayoutInflater inflaterPop = LayoutInflater.from(getActivity());
			View popWindowHotelServiceDes = inflaterPop.inflate(R.layout.popup_bottom_listview, null);
			View hongBaoHeadView = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotel_tequan_dandanyoujiang_details_head, null);
			ListView list = (ListView) popWindowHotelServiceDes.findViewById(R.id.popup_bottom_singlecheck__list);
			if (isShowKanJiaWuZhe) {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
				final TextView txtKanJiaDesc = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
				final TextView btnKanJiaMore = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
				final TextView kanjiaNum = (TextView) hongBaoHeadView.findViewById(R.id.dialog_tequan_kanjia_num);
				if (verifyInfo != null
						&& !com.velralio.hotel.utils.StringUtils.isEmpty(verifyInfo.getBargainChanceTips())) {
					kanjiaNum.setVisibility(View.VISIBLE);
					// Remaining chances are clamped at zero. For example, 3 chances with 5 used
					// gives -2, which is shown as 0.
					int num = verifyInfo.discountChance - verifyInfo.used;

					if (num <= 0) {
						num = 0;
					}
					String txt = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
					// The "%s" in the tips text is replaced by the bold coloured number and
					// rendered as HTML. Tips with no "%s" show no number.
					kanjiaNum.setText(Html.fromHtml(verifyInfo.getBargainChanceTips().replace("%s", txt)));
				} else {
					kanjiaNum.setVisibility(View.GONE);
				}
				if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
					// The content may hold the two characters backslash and n. The field itself is
					// overwritten with real newlines, so later opens reuse the converted text.
					if (strKanJiaWuZheContent.contains("\\n")) {
						strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
					}
					txtKanJiaDesc.setText(strKanJiaWuZheContent);
				} else {
					txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
				}

				// The toggle and the line cap apply only when more than one privilege is in the
				// list.
				if (listTeQuanEntity.size() > 1) {
					btnKanJiaMore.setVisibility(View.VISIBLE);
					// Each time the popup opens it starts collapsed, because the open flag is a
					// field kept across opens.
					isKanJiaWuZheDesOpen = false;
					txtKanJiaDesc.setMaxLines(KANJIA_DESC_OPEN_MAX_LINES);
					btnKanJiaMore.setText("更多");
					Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                    View.OnClickListener o=new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Toggles between the 5-line cap and unlimited lines, and swaps the
							// label and arrow to match.
							if (isKanJiaWuZheDesOpen) {
								isKanJiaWuZheDesOpen = false;
								txtKanJiaDesc.setMaxLines(KANJIA_DESC_OPEN_MAX_LINES);
								btnKanJiaMore.setText("更多");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
							} else {
								isKanJiaWuZheDesOpen = true;
								txtKanJiaDesc.setMaxLines(Integer.MAX_VALUE);
								btnKanJiaMore.setText("收起");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
							}

						}
					};
                    if (o instanceof View.OnClickListener){
                        btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                    }else{
                        btnKanJiaMore.setOnClickListener(o);
                    }

				} else {
					btnKanJiaMore.setVisibility(View.GONE);
				}
			} else {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
			}
			if (isShowDanDanYouJiang) {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(
						View.VISIBLE);
				final TextView txtDanDanTitle = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_title);
				final TextView txtDanDanDesc = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_desc);
				final TextView btnDanDan = (TextView) hongBaoHeadView
						.findViewById(R.id.hotel_details_dandanyoujianb_content_btn);

				txtDanDanTitle.setText("\"单单有奖\"专属特权");
				// Requires hotelTeQuanEntityDanDan to be non-null whenever isShowDanDanYouJiang is
				// set.
				txtDanDanDesc.setText(hotelTeQuanEntityDanDan.getContent());
				if (listTeQuanEntity.size() > 1) {
					btnDanDan.setVisibility(View.VISIBLE);
					isDanDanDesOpen = false;
					txtDanDanDesc.setMaxLines(DANDAN_DESC_OPEN_MAX_LINES);
					btnDanDan.setText("更多");
					Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnDanDan.setCompoundDrawables(null, null, drawable, null);
					View.OnClickListener o=  new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click is recorded on both expand and collapse.
							MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");

							if (isDanDanDesOpen) {
								isDanDanDesOpen = false;
								txtDanDanDesc.setMaxLines(DANDAN_DESC_OPEN_MAX_LINES);
								btnDanDan.setText("更多");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnDanDan.setCompoundDrawables(null, null, drawable, null);
							} else {
								isDanDanDesOpen = true;
								txtDanDanDesc.setMaxLines(Integer.MAX_VALUE);
								btnDanDan.setText("收起");

								Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								btnDanDan.setCompoundDrawables(null, null, drawable, null);
							}

						}
					};
                    if (o instanceof View.OnClickListener){
                        btnDanDan.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                    }else{
                        btnDanDan.setOnClickListener(o);
                    }
				} else {
					btnDanDan.setVisibility(View.GONE);
				}
			} else {
				hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
			}
			if (isHasZhuanShuYouHui) {
				hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(
						View.VISIBLE);
				TextView txtYouHuiTip = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_discount_name_text);
				// Requires m_hotelDetailsInfo to be non-null whenever isHasZhuanShuYouHui is set.
				txtYouHuiTip.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
				hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn).setVisibility(View.GONE);
			}
			// The header is added before setAdapter. On older Android versions, adding a header
			// after the adapter is set throws.
			list.addHeaderView(hongBaoHeadView);

			if (isHasSingleHongBao) {
				// The single-hongbao title appears only when other privileges are listed above it.
				if (listTeQuanEntity.size() > 1) {
					hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title)
							.setVisibility(View.VISIBLE);
				}
				List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
				// With an empty hongbao list no adapter is set here, and the adapter field keeps
				// its previous value.
				if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
					adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), hongbaoInfos);
					list.setAdapter(adapter);
				}
			} else {
				// An empty adapter is still set so the list has an adapter to wrap the header in.
				adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(),
						new ArrayList<HotelHongbaoItem>());
				list.setAdapter(adapter);
			}

			String strTitle = getString(R.string.hotel_tequan_pop_title);
			PopupWindowUtils.popupBottomListView(getActivity(), popWindowHotelServiceDes, strTitle,
					new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Parent data is reloaded after dismissal only when the single-hongbao
							// list was shown.
							if (isHasSingleHongBao && parentActivityListener != null) {
								// 重新访问
								parentActivityListener.refreshData();
							}
						}
					});
		}
	}

	/**
	 * 查看人气排名
	 */
	private void gotoRenqiRankingList() {
		// 跳转到查看人气排名
		Intent intent = new Intent(getActivity(), HotelRenQiRankingListActivity.class);
		// Requires m_hotelDetailsInfo, m_submitParams and m_requestParams to be non-null.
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
		if (rankingList != null && rankingList.size() > 0) {
			// Only the first entry with a rank above zero is passed on. If there is none, the
			// intent carries no "rankInfo" extra.
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					intent.putExtra("rankInfo", info);
					break;
				}
			}
		}

		getActivity().startActivity(intent);

		// 点击进入人气排行页
		MVTTools.recordClickEvent("hotelDetailPage", "rankentrance");

	}

	/**
	 * The parameter shadows the field of the same name.
	 */
	private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
		List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();

		// The sale list is copied into m_submitParams only when it is non-empty. Otherwise the
		// earlier value stays and only the layout is hidden.
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
			m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
			facilities_sale_layout.setVisibility(View.VISIBLE);
			// Old icons are cleared first, so binding again does not duplicate them.
			facilities_sale_tag.removeAllViews();
			rootView.findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);

			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(getActivity());
				img.setLayoutParams(lp);
				int type = hotelFacility.getType();
				switch (type) {
				case 9: {// 游泳池
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				}
				case 11: {// 健身房
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				}
				case 14: {// 自助餐
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				}
				case 23: {// spa
					img.setImageResource(R.drawable.hotel_facilities_spa);
					break;
				}
				case 24: {// 温泉
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				}
				// Other types still add an ImageView, left without an image.
				default:
					break;
				}
				facilities_sale_tag.addView(img);
			}

			// The show event is recorded on every bind of a non-empty list.
			MVTTools.recordShowEvent("facilitiessale1Page");
		} else {
			facilities_sale_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * This tag marks the coupon response, apart from tags 20 and 21 used by the credit requests.
	 */
	private static final int COUPON_REQUEST_CODE = 17;

	/**
	 * 查询加价抢券活动--请求数据
	 * 
	 */
	private void requestBonusForEnhanceCouponActivity() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", "1110");

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(COUPON_REQUEST_CODE);
		requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
	}

	/**
	 * 查询加价抢券活动--回执数据
	 * 
	 * @param result
	 */
	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		// Needs at least two descriptions. Only the first and second are passed on.
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow.setIsNeedRefreshHotelList(true).refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
					resp.getRecieveSuccessDes().get(1), false);
		}
	}

	/**
	 * Returns false only on the first call ever for the "homepage" preferences, and records that
	 * at once. Every later call returns true, so calling it uses up the first-time state.
	 */
	private boolean isHasShowedSheshiGuide() {
		SharedPreferences mPref;
		SharedPreferences.Editor mEditor;
		mPref = getActivity().getSharedPreferences("homepage", 0);
		mEditor = mPref.edit();
		if (!mPref.getBoolean("isHasShowedSheshiGuide", false)) {
			mEditor.putBoolean("isHasShowedSheshiGuide", true);
			// commit writes synchronously, so a second call right after already sees true.
			mEditor.commit();
			isHasShowedSheshiGuide = false;
		} else {
			isHasShowedSheshiGuide = true;
		}
		return isHasShowedSheshiGuide;
	}

	/**
	 * 展示省流量开关的提示
	 */
	private void showSavetrafficPopup() {
		// The OK click bumps a counter through SharedPreferencesUtils, which decides on later
		// calls whether to show the dialog again.
		if (SharedPreferencesUtils.isShowSavetrafficPopup(getActivity())) {
			DialogUtils.showConfirmDialog(getActivity(),

			null, "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。",

			R.string.confirm, 0, false, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {// 提交
					MVTTools.recordClickEvent("popWindowPage", "ok");
					SharedPreferencesUtils.addNumToSavetrafficPopup(getActivity());
				}
			});
			MVTTools.recordShowEvent("popWindowPage");
		}
	}

	/**
	 * 判断是否有单单有奖
	 * 
	 * @param result
	 */
	private void verifyLotteryResult(JSONObject result) {
		// Serializes the JSON and reuses the string overload, which is also fed from the local
		// cache.
		verifyLotteryResult(result.toJSONString());
	}

	/**
	 * 判断是否有单单有奖
	 * 
	 * @param result
	 */
	private void verifyLotteryResult(String result) {
		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
		if (resp != null && resp.isQualify()) {
			HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");
			// Assumes the type "2" documents hold at least three entries: label name, label
			// description and button name, in that order.
			ArrayList<String> tags = resp.getDocumentByType("2");
			HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
			hotelTeQuanEntity.setLableName(tags.get(0));
			hotelTeQuanEntity.setLableDesc(tags.get(1));
			hotelTeQuanEntity.setBtnName(tags.get(2));
			hotelTeQuanEntity.setExtData(resp.getDeadLineString());
			// Id "1" marks this entity as the dandan privilege.
			hotelTeQuanEntity.setIdTeQuan(1 + "");
			hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity,
					getActivity()));
			showDanDanYouJiangBannerView(hotelTeQuanEntity);
		}
	}
	
	/**
	 * 从本地缓存读取单单有奖的信息
	 */
	private void getDandanJSONString() {
		// The cached JSON is read only when the banner may show. An empty cache entry skips
		// parsing.
		if(isCanShowTeQuanBanner){
			String dandanJSONString = getActivity().getSharedPreferences("loccache",
					0).getString("hotel_adv_dandan", "");
			if(!StringUtils.isEmpty(dandanJSONString)){
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	/** 获取即时授信的url **/
	private void requestTrustApplyUrl() {
		JSONObject jsonObj = new JSONObject();
		// Requires getCreditFlashLiveIns() to be non-null.
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// Tag 20 marks the trust-apply URL response.
		req.setTag(20);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	/** 跳转即时授信webview **/
	private void gotoRealTimeCreditWebView(String url) {
		Intent intent_readtime_url = new Intent(getActivity(), HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		// Request code 26 identifies the result of this web view.
		startActivityForResult(intent_readtime_url, 26);
	}

	/** 获取即时授信信息 **/
	private void requestRealTimeCreditInfo() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		// Requires getCreditFlashLiveIns() to be non-null.
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// Tag 21 marks the credit info response.
		req.setTag(21);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}
}
