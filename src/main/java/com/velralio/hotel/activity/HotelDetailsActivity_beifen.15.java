package com.velralio.hotel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店详情页中处理优惠广告位的部分，包括新客礼包、单笔红包、专属优惠、特权、弹弹有奖、砍价、信用住、人气排行榜等
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	// 红包入口
	private TextView new_coustomer_login;
	private TextView new_coustomer_text0;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private ImageView new_coustomer_btn_close;
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;
	private RelativeLayout singleHonbao;
	private TextView singleHonbaoGet, singleHonbaoMaxPrice, singleHonbaoText;
	// 专属优惠提示
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;
	// 特权
	private RelativeLayout layoutTeQuan;
	private TextView btnTeQuanCheck;
	private ImageView btnTeQuanClose;
	private TextView txtTeQuanLable1, txtTeQuanLabel2;
	// 弹弹有奖
	private RelativeLayout layoutDanDanYouJiang;
	private TextView txtDanDanYouJiangDes, btnDanDanYouJiang;
	// 人气排行榜
	private RelativeLayout layoutRenQiRanking;
	private TextView txtRenqiRankingHotel, txtRenqiRankingNumter;
	// 砍价我做主
	private RelativeLayout layoutKanJiaWuZhe;
	private TextView txtKanJiaWuZheDes, btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;

	// 信用住
	private RelativeLayout layoutXinYongZhu;
	private TextView txtXinYongZhuDes, titleXinYongZhu, btnXinYongZhu;

	private HotelDetailsResponse m_hotelDetailsInfo;

	// 信用住的等级
	private int xinyongzhuLevel;
	// 是否有专属优惠
	private boolean isHasZhuanShuYouHui;
	// 是否显示特权的banner
	private boolean isCanShowTeQuanBanner;
	// 是否显示新人礼包
	private boolean isCanShowNewCousTomer;
	// 是否点亮专属优惠的气泡提示
	private boolean isShowZhuanShuYouHuiTipPop;
	// 判断单笔红包是否在酒店详情页面已显示
	private boolean isHasSingleHongBao;
	private int readTimeStatus;
	// 特权列表
	private List<HotelTeQuanEntity> listTeQuanEntity;
	// 砍价专题用语
	private String strKanJiaWuZheContent;
	private boolean isShowKanJiaWuZhe;
	private boolean isShowKanJiaInfo;
	// 新客banner是否为登录礼包样式
	private boolean isZhiwang;
	// 弹弹有奖
	private HotelTeQuanEntity hotelTeQuanEntityDanDan;
	private boolean isShowDanDanYouJiang;

	/**
	 * 初始化广告位的view
	 */
	private void initBannerView() {
		// 新人礼包
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (TextView) findViewById(R.id.hotel_new_coustomer_login);
		new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		new_coustomer_text0 = (TextView) findViewById(R.id.hotel_new_coustomer_text0);
		new_coustomer_btn_close = (ImageView) findViewById(R.id.hotel_new_coustomer_close_btn);
		new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 单笔红包
		singleHonbao = (RelativeLayout) findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView) findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView) findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView) findViewById(R.id.hotel_single_hongbao_text);
		singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_single_hongbao_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 特权
		hotel_details_discount_tips_relativeLayout = (RelativeLayout) findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView) findViewById(R.id.hotel_details_discount_name_text);
		findViewById(R.id.hotel_zhushuyouhui_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutTeQuan = (RelativeLayout) findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView) findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView) findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView) findViewById(R.id.hotel_tequan_label_2);
		btnTeQuanCheck.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnTeQuanClose = (ImageView) findViewById(R.id.hotel_tequan_close_btn);
		btnTeQuanClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 弹弹有奖
		layoutDanDanYouJiang = (RelativeLayout) findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView) findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView) findViewById(R.id.hotel_dandan_youjiang_check);
		findViewById(R.id.hotel_dandan_youjiang_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 砍价我做主
		layoutKanJiaWuZhe = (RelativeLayout) findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes = (TextView) findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe = (TextView) findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose = (ImageView) findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		btnKanJiaWuZhe.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnKanJiaWuZheClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 信用住
		layoutXinYongZhu = (RelativeLayout) findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes = (TextView) findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu = (TextView) findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu = (TextView) findViewById(R.id.hotel_xinyongzhu_label);
		btnXinYongZhu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_xinyongzhu_close_btn).setOnClickListener(
				new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// 人气排行榜
		layoutRenQiRanking = (RelativeLayout) findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView) findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView) findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		layoutRenQiRanking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	/**
	 * 显示广告
	 */
	private void refreshBannerView() {
		// Every banner is hidden first so each refresh starts from a blank slate. Only the
		// branches below turn banners back on.
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);
		if (!isCanShowTeQuanBanner) {
			
			refreshXinKeLiBaoBanner();
		} else {
			// This branch reads m_hotelDetailsInfo without a null check, so the details response
			// must be set before refreshing.
			if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
				isHasZhuanShuYouHui = true;
				SharedPreferences mPref = getSharedPreferences("homepage", Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mPref.edit();
				// The bubble tip is lit only the first time. The flag is committed synchronously
				// before the tip is requested, so later pages in the same install skip it.
				if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) {
					mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true).commit();
					isShowZhuanShuYouHuiTipPop = true;
					getZhuanShuYouHuiTips();
				} else {
					isShowZhuanShuYouHuiTipPop = false;
				}
			} else {
				isShowZhuanShuYouHuiTipPop = false;
			}
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			if (User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0) {
				isHasSingleHongBao = true;
			} else {
				isHasSingleHongBao = false;
			}

			if (User.getInstance().isLogin() && m_hotelDetailsInfo.getTipsGathers() != null
					&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
					&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
				isShowKanJiaWuZhe = true;
				// The bargain wording is requested only while no cached content exists. This
				// avoids a request on every refresh.
				if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
					requestContentResourceOfKanJia(false);
				}
				// The bargain exposure event is recorded at most once per activity instance,
				// however often the banners refresh.
				if (!isShowKanJiaInfo) {
					isShowKanJiaInfo = true;
					InfoEvent event = new InfoEvent();
					MVTTools.recordInfoEvent("hotelDetailPage", "bargain", event);
				}
			} else {
				isShowKanJiaWuZhe = false;
			}

			sortHotelTeQuan();
			if (listTeQuanEntity.size() > 0) {
				// With exactly one privilege, a single banner is chosen in this priority order:
				// bargain, bounce prize, exclusive discount, single red packet. Two or more
				// privileges collapse into the combined privilege banner.
				if (listTeQuanEntity.size() == 1) {
					if (isShowKanJiaWuZhe) {
						showKanJiaWuZheBannerView();
					} else if (isShowDanDanYouJiang) {
						showDanDanYouJiangAbout(listTeQuanEntity.get(0));
					} else if (isHasZhuanShuYouHui) {
						showZhuanShuYouHuiAbout();
					} else if (isHasSingleHongBao) {
						showSingGongBaoAbout(hongbaoInfos);
					}
				} else if (listTeQuanEntity.size() > 1) {
					showTeQuanAbout();
				}

				// 信用住
				if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null && readTimeStatus == 0) {
					// Calls showFlashLiveBanner once for each leading entry whose level is at
					// least xinyongzhuLevel and stops at the first lower one. If the first entry
					// is already below, the credit-stay banner is not shown.
					for (int i = 0; i < listTeQuanEntity.size()
							&& listTeQuanEntity.get(i).getLevel() >= xinyongzhuLevel; i++) {
						showFlashLiveBanner();
						// The single red-packet banner is hidden while the credit-stay banner is
						// up, so the two never show together.
						if (singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
							singleHonbao.setVisibility(View.GONE);
						}
					}
				}
			} else {
				if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null && readTimeStatus == 0) {
					showFlashLiveBanner();
				}
			}
			refreshXinKeLiBaoBanner();

		}

	}

	// 显示新客礼包banner
	private void refreshXinKeLiBaoBanner() {
		// Logged-in users never see the new-customer banner, whatever isCanShowNewCousTomer says.
		if(User.getInstance().isLogin()){
			return;
		}
		if(HotelUtils.isNotShowNewCustomerBanner()){
			return;
		}
		if (new_customer_hongbao == null)
			return;
		// 显示新人礼包
		if (isCanShowNewCousTomer) {
			List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
			if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
				// 登录礼包
				if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0))) {
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					// 跳过第一项类型标识
					if (iterator.hasNext())
						iterator.next();
					new_coustomer_text0.setVisibility(View.GONE);
					String str = getResources().getString(R.string.hotel_new_customer_hongbao);
					str = String.format(str, iterator.hasNext() ? iterator.next() : "", iterator.hasNext() ? iterator
							.next() : "", iterator.hasNext() ? iterator.next() : "");
					new_coustomer_text1.setText("登录礼包");
					new_coustomer_text2.setText(Html.fromHtml(str));
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					isZhiwang = true;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
					// banner曝光埋点
					MVTTools.recordShowEvent("hotelDetailZhiWang");
				} else if (newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0))) {
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
					Toast.makeText(this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
				} else {
					// Plain layout: entry 0 goes to text0, entries 1 and 2 are joined into text1,
					// entry 3 goes to text2, and entry 4 goes to the button. For example,
					// ["a","b","c"] gives text0 "a" and text1 "bc". Each field is set only if its
					// index exists; otherwise it keeps its previous text.
					new_coustomer_text0.setVisibility(View.VISIBLE);
					new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
					if (newCustomerHongbaoStrs.size() > 2) {
						new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1) + newCustomerHongbaoStrs.get(2));
					}
					if (newCustomerHongbaoStrs.size() > 3)
						new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));
					if (newCustomerHongbaoStrs.size() > 4)
						new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
					isZhiwang = false;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");

				}
			}

		}
	}

	/**
	 * 刷新人气排行榜
	 */
	private void refreshRenQiPaiHangBanner() {
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		if (rankingList != null && rankingList.size() > 0) {
			// Shows only the first entry with a positive rank; entries with rank 0 or below are
			// skipped. The label is levelName followed by [name], each part omitted when empty.
			// Rank 3 reads "第3名". If no entry qualifies, the banner stays hidden as
			// refreshBannerView left it.
			for (int i = 0; i < rankingList.size(); i++) {
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String temp = "";
					if (HotelUtils.isNotEmpty(info.getLevelName()))
						temp = info.getLevelName();
					if (HotelUtils.isNotEmpty(info.getName())) {
						temp = temp + "[" + info.getName() + "]";
					}
					txtRenqiRankingHotel.setText(temp);
					txtRenqiRankingNumter.setText("第" + info.getRank() + "名");
					return;
				}
			}
		}
	}

	/**
	 * @param type
	 *            1：登录状态，其他：未登录状态
	 * @return 距上次关闭是否未满一天
	 */
	private boolean isValidCloseTime(int type) {
		boolean isValid = true;
		SharedPreferences mPref = getApplicationContext().getSharedPreferences("hotel_details_tequan_close",
				Context.MODE_PRIVATE);
		long oldTime = -1;
		if (1 == type) {
			oldTime = mPref.getLong("close_time_login", -1);
		} else {
			oldTime = mPref.getLong("close_time_unlogin", -1);
		}
		if (oldTime != -1 && oldTime > 0) {
			long curTime = System.currentTimeMillis();
			// One day is 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms. Returns true only when a
			// positive close time is stored and less than that has passed. A missing key (-1) or 0
			// gives false. A stored time in the future gives a negative difference and stays true.
			if (curTime - oldTime >= 1 * 24 * 60 * 60 * 1000) {
				isValid = false;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	// 显示弹弹有奖UI
	private void showDanDanYouJiangBannerView(HotelTeQuanEntity entity) {
		// Only the first non-null entity is taken; later calls are ignored once
		// hotelTeQuanEntityDanDan is set. The privilege list is re-sorted so the bounce prize is
		// counted. If more than one privilege results, the combined banner replaces the single
		// one.
		if (hotelTeQuanEntityDanDan == null) {
			if (entity != null) {
				hotelTeQuanEntityDanDan = entity;
				isShowDanDanYouJiang = true;
				if (listTeQuanEntity.size() <= 0) {
					showDanDanYouJiangAbout(entity);
				} else {
					sortHotelTeQuan();
					if (listTeQuanEntity.size() > 1) {
						showTeQuanAbout();
					} else {
						showDanDanYouJiangAbout(entity);
					}
				}
			} else {
				hotelTeQuanEntityDanDan = null;
				isShowDanDanYouJiang = false;
				layoutDanDanYouJiang.setVisibility(View.GONE);
			}
		}
	}

	private void showZhuanShuYouHuiAbout() {
		isShowTimeTips();
		// The exclusive-discount banner itself is handled by isShowTimeTips. Here only the divider
		// under the banner area is shown.
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	private void showKanJiaWuZheBannerView() {
		layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
		// Falls back to the built-in bargain tip and "查看" when the response has no first tips
		// entry.
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null
				&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
				&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			txtKanJiaWuZheDes.setText(kanJiaGather.getTipsTitle());
			btnKanJiaWuZhe.setText(kanJiaGather.getButtonName());
		} else {
			txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
			btnKanJiaWuZhe.setText("查看");
		}
		new_customer_hongbao_spit.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same title source and fallback as showKanJiaWuZheBannerView, so both show the same
	 * wording.
	 */
	private String getKanJiaBanntetips() {
		String tipsTitle;
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null
				&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
				&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
			TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
			tipsTitle = kanJiaGather.getTipsTitle();
		} else {
			tipsTitle = getResources().getString(R.string.hotel_tequan_kanjia_tips);
		}
		return tipsTitle;
	}

	private void showSingGongBaoAbout(List<HotelHongbaoItem> hongbaoInfos) {
		if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
			// Only the first red packet is shown. Its face value is formatted with a "¥" prefix,
			// and the hotel name is inserted into the text.
			HotelHongbaoItem hotelHongbaoItem = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
					getPriceString(hotelHongbaoItem.getFaceValue(), new Object[] { "¥" })));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,
					m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
		}
	}

}
