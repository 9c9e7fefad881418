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
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.Iterator;
import java.util.List;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener,View.OnClickListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
		ElongShare.ShareListener {

	/**
	 * 现金券View
	 */
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;


	private TextView new_coustomer_text0;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private TextView new_coustomer_login;
	private ImageView new_coustomer_btn_close;
	private RelativeLayout singleHonbao;
	private TextView singleHonbaoGet;
	private TextView singleHonbaoText;
	private TextView singleHonbaoMaxPrice;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;


	private TextView btnXinYongZhu;
	private RelativeLayout layoutXinYongZhu;
	private TextView txtXinYongZhuDes;
	private TextView titleXinYongZhu;


	//高档酒店增加 人气排行榜
	private RelativeLayout layoutRenQiRanking;
	private TextView txtRenqiRankingHotel;
	private TextView txtRenqiRankingNumter;
	
	private boolean isHasZhuanShuYouHui;
	private TextView btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;
	private RelativeLayout layoutKanJiaWuZhe;
	private TextView txtKanJiaWuZheDes;
	
	/**
	 * 特权
	 */
	private RelativeLayout layoutTeQuan;
	private ImageView btnTeQuanClose;
	private TextView btnTeQuanCheck;
	private TextView txtTeQuanLable1;
	private TextView txtTeQuanLabel2;
	private RelativeLayout layoutDanDanYouJiang;
	private TextView btnDanDanYouJiang;
	private TextView txtDanDanYouJiangDes;
	
	private boolean isCanShowTeQuanBanner;//true:显示 false:不显示
	
	private HotelDetailsResponse m_hotelDetailsInfo;


	/**
	 * 标记：是否显示新客有礼banner
	 */
	private boolean isCanShowNewCousTomer;
	private  boolean isShowZhuanShuYouHuiTipPop;
	private  boolean isHasSingleHongBao;
	
	/**当前读信用住状态*/
	private int readTimeStatus;
	
	private boolean isZhiwang;
	private boolean isShowDanDanYouJiang;
	
	/**特权列表**/
	private List<HotelTeQuanEntity> listTeQuanEntity;
	private String strKanJiaWuZheContent;
	private boolean isShowKanJiaWuZhe;
	private boolean isShowKanJiaInfo;
	
	/**会员等级*/
	private int xinyongzhuLevel;
	ImageView mapImageView;
	View rootView;

	private void initMap() {
		mapImageView = (ImageView) rootView.findViewById(R.id.hotel_details_hotel_map);
		mapImageView.setOnClickListener(this);
		int desWidth = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);
		int desHeight = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);

		// Offset added to the center latitude only. At 0.0 the map center sits exactly on the
		// hotel marker.
		double deviation = 0.0;
		LatLng latLng = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(), m_hotelDetailsInfo.getBaiduLongitude());
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_AK")
				.append("&mcode=YOUR_BAIDU_MCODE")
				.append("&width=");
		// Only the width is capped at 1024. The height reads the same width dimension, so the
		// image is square until the cap applies, and the height itself is never capped.
		if (desWidth > 1024) {
			desWidth = 1024;
		}
		sbUrl.append(desWidth).append("&height=").append(desHeight);
		// Coordinates are written longitude first, then latitude, for both center and marker.
		sbUrl.append("&zoom=").append(16).append("&center=").append(latLng.longitude).append(",").append(latLng.latitude + deviation)
				.append("&markers=").append(latLng.longitude).append(",").append(latLng.latitude)
				.append("&markerStyles=-1,http://static.example/static/app/hotel/map/hotel_xhdpi.png,-1");
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}

	/**
	 * Must run after rootView is set and before refreshBannerView, which dereferences every view
	 * bound here.
	 */
	private void initBannerView()
	{
		//新客有礼
		new_customer_hongbao = (RelativeLayout) rootView.findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = (View)rootView.findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (TextView)rootView.findViewById(R.id.hotel_new_coustomer_login);
		new_coustomer_login.setOnClickListener(this);
		new_coustomer_text0 = (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text0);
		new_coustomer_btn_close = (ImageView)rootView.findViewById(R.id.hotel_new_coustomer_close_btn);
		new_coustomer_btn_close.setOnClickListener(this);

		//单笔返现图标
		singleHonbao = (RelativeLayout )rootView.findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView )rootView.findViewById(R.id.hotel_single_hongbao_text);
		singleHonbaoGet.setOnClickListener(this);
		View spCloseBtn = (View )rootView.findViewById(R.id.hotel_single_hongbao_close_btn);
		spCloseBtn.setOnClickListener(this);

		hotel_details_discount_tips_relativeLayout = (RelativeLayout)rootView.findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView)rootView.findViewById(R.id.hotel_details_discount_name_text);
		//加关闭按钮
		View btn_zhushuyouhui_close = rootView.findViewById(R.id.hotel_zhushuyouhui_close_btn);
		btn_zhushuyouhui_close.setOnClickListener(this);

		//特权
		layoutTeQuan = (RelativeLayout)rootView.findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView)rootView.findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView)rootView.findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView)rootView.findViewById(R.id.hotel_tequan_label_2);
		btnTeQuanCheck.setOnClickListener(this);

		btnTeQuanClose = (ImageView)rootView.findViewById(R.id.hotel_tequan_close_btn);
		btnTeQuanClose.setOnClickListener(this);
		//单单有奖
	    layoutDanDanYouJiang = (RelativeLayout)rootView.findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView)rootView.findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView)rootView.findViewById(R.id.hotel_dandan_youjiang_check);
		View btnDanDanYouJiangClose = rootView.findViewById(R.id.hotel_dandan_youjiang_close_btn);
		btnDanDanYouJiangClose.setOnClickListener(this);

		//砍价五折
		layoutKanJiaWuZhe = (RelativeLayout)rootView.findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes = (TextView)rootView.findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe = (TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose = (ImageView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		btnKanJiaWuZhe.setOnClickListener(this);
		btnKanJiaWuZheClose.setOnClickListener(this);

		//信用住
		layoutXinYongZhu = (RelativeLayout)rootView.findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu = (TextView)rootView.findViewById(R.id.hotel_xinyongzhu_label);
		btnXinYongZhu.setOnClickListener(this);
		View btn_xinyongzhu_close = rootView.findViewById(R.id.hotel_xinyongzhu_close_btn);
		btn_xinyongzhu_close.setOnClickListener(this);

		//高档酒店排行榜
		layoutRenQiRanking = (RelativeLayout)rootView.findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView)rootView.findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView)rootView.findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		layoutRenQiRanking.setOnClickListener(this);
	}

	
	/**
	 * 更新特权和新客有礼banner信息
	 */
	private void refreshBannerView() {
		// Every banner is hidden first, so each refresh starts from a blank state and only the
		// branches below can make one visible again.
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
        layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);

		//如果不显示特权banner，直接显示新客有礼，不走以下流程
		if (!isCanShowTeQuanBanner) {
			refreshXinKeLiBaoBanner();
			return;
		}

		//判断 专属优惠是否有数据
		if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
			isHasZhuanShuYouHui = true;
			SharedPreferences hotelSp = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = hotelSp.edit();
			// The exclusive-discount tip is shown once per install. The flag is committed before
			// the tip is requested, so a later refresh takes the else branch.
			if(!hotelSp.getBoolean("isShowZhuShuYouHuiPopTip", false)){
				editor.putBoolean("isShowZhuShuYouHuiPopTip", true);
				editor.commit();
				isShowZhuanShuYouHuiTipPop = true;
				getZhuanShuYouHuiTips();
			}else{
				isShowZhuanShuYouHuiTipPop = false;
			}
		} else {
			isShowZhuanShuYouHuiTipPop = false;
		}

        //判断 是否有单笔返现,登录状态才有效
        List<HotelHongbaoItem> hongbaoInfos = this.m_hotelDetailsInfo.getHotelHongbaoList();
        // Single cash-back counts only for a logged-in user with a non-empty list. Null and empty
        // lists are both treated as absent.
        if(User.getInstance().isLogin()&&hongbaoInfos!=null && hongbaoInfos.size()>0) {
        	isHasSingleHongBao = true;
        }else{
        	isHasSingleHongBao = false;
        }
        
        //判断是否显示砍价五折
		if (User.getInstance().isLogin() && m_hotelDetailsInfo.getTipsGathers() != null &&
				m_hotelDetailsInfo.getTipsGathers().size()>=1&&m_hotelDetailsInfo.getTipsGathers().get(0)!=null) {
		    isShowKanJiaWuZhe = true;
		    //内容为空时请求砍价五折的内容资源
		    if(StringUtils.isEmpty(strKanJiaWuZheContent)) {
		    	requestContentResourceOfKanJia(false);
		    }
		    // Latch field: the bargain info event is recorded at most once per fragment instance,
		    // however often the banners refresh.
		    if (!isShowKanJiaInfo) {
				isShowKanJiaInfo = true;
				InfoEvent event = new InfoEvent();
				MVTTools.recordInfoEvent("hotelDetailPage", "bargain", event);
			}
		} else {
			isShowKanJiaWuZhe = false;
		}

        //特权排序
        sortHotelTeQuan();
        //设置特权
        if (listTeQuanEntity.size() > 0) {
            // With exactly one privilege, only one banner is shown, chosen by priority: bargain,
            // then per-order prize, then exclusive discount, then single cash-back.
            if (listTeQuanEntity.size() == 1) {
            	if(isShowKanJiaWuZhe){// 砍价五折banner
            		showKanJiaWuZheBannerView();
            	}else if (isShowDanDanYouJiang) {//单单有奖
                    showDanDanYouJiangAbout(listTeQuanEntity.get(0));
                } else if (isHasZhuanShuYouHui) {//专属优惠
            		showZhuanShuYouHuiAbout();
            	} else if (isHasSingleHongBao) {//单笔返现banner
					showSingGongBaoAbout(hongbaoInfos);
				}
            } else if (listTeQuanEntity.size() > 1) {//大于多个
				showTeQuanAbout();
            }
            // Runs whether one or several privileges were shown, so the credit-stay banner can
            // appear alongside them.
            if(m_hotelDetailsInfo.getCreditFlashLiveIns() != null && 0 == readTimeStatus) {
            	// The loop stops at the first privilege whose level is below the member level, so
            	// the result depends on the order left by sortHotelTeQuan. Each qualifying entry
            	// calls showFlashLiveBanner again.
            	for(int indexTQ=0;indexTQ<listTeQuanEntity.size();indexTQ++) {
            		HotelTeQuanEntity tqEntity = listTeQuanEntity.get(indexTQ);
            		//特权等级不低于会员等级时继续
            		if(tqEntity.getLevel() >= xinyongzhuLevel) {
                    	//显示信用住banner
            			showFlashLiveBanner();
                    	// The credit-stay banner and the single cash-back banner are not shown
                    	// together; showing credit-stay hides cash-back.
                    	if(singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
                    		singleHonbao.setVisibility(View.GONE);//隐藏单笔返现
                    	}
            		}else {
            			break;
            		}
            	}
            } 
        } else {//没有特权
        	if(m_hotelDetailsInfo.getCreditFlashLiveIns() != null && 0 == readTimeStatus) {
        		showFlashLiveBanner();
        	}
        }
        //新客有礼
		refreshXinKeLiBaoBanner();
	}
	


	//刷新新客有礼banner
	private void refreshXinKeLiBaoBanner(){
		//   如果不是会员并且是新客有礼Banner需要显示则显示新客有礼
		if(!User.getInstance().isLogin()&&(!HotelUtils.isNotShowNewCustomerBanner())){
			// Guards against running before initBannerView has bound the views.
			if(new_customer_hongbao==null){
				return;
			}
			if(this.isCanShowNewCousTomer){
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo
						.getAppNewMemberLoginBanner();
				if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs)
						&& newCustomerHongbaoStrs.size() > 0) {
					// The first element is a type marker, not display text. With "1", for example
					// ["1","a","b","c","Go"], a, b and c fill the resource template and "Go"
					// becomes the login button text. Missing items become "".
					if (newCustomerHongbaoStrs != null
							&& "1".equals(newCustomerHongbaoStrs.get(0))) {
						Iterator<String> iterator = newCustomerHongbaoStrs
								.iterator();
						String bindString1 = null;
						String bindString2 = null;
						String bindString3 = null;
						String bindString4 = null;
						// 跳过第一个标记元素
						if (iterator.hasNext()) {
							String temp = iterator.next();
						}
						
						new_coustomer_text0.setVisibility(View.GONE);
						String text2String = getResources().getString(R.string.hotel_new_customer_hongbao);
						bindString1 = iterator.hasNext() ? iterator.next() : "";
						bindString2 = iterator.hasNext() ? iterator.next() : "";
						bindString3 = iterator.hasNext() ? iterator.next() : "";
						text2String = String.format(text2String,bindString1,bindString2,bindString3);
					    
						new_coustomer_text1.setText("登录礼包");
						new_coustomer_text2.setText(Html.fromHtml(text2String));
						 bindString4 = iterator.hasNext() ? iterator.next() : "";
						new_coustomer_login.setText(bindString4);
					    
						// isZhiwang is true only for the "1" layout; the other visible layout sets
						// it false.
						isZhiwang = true;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
						
					} else if (newCustomerHongbaoStrs != null
							&& "2".equals(newCustomerHongbaoStrs.get(0))) {
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
						Toast.makeText(getActivity(), newCustomerHongbaoStrs.get(1),
								Toast.LENGTH_SHORT).show();
					} else {
						// Any other first element is itself the headline. For
						// ["X","Y","Z","W","V"]: text0 X, text1 "YZ", text2 W, login V. Shorter
						// lists leave the later views with their previous text.
						new_coustomer_text0.setVisibility(View.VISIBLE);
						new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
						if(newCustomerHongbaoStrs.size() >2) {
							new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1)+newCustomerHongbaoStrs.get(2));
						}
						if(newCustomerHongbaoStrs.size() >3) {
							new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));
						}
						if(newCustomerHongbaoStrs.size() >4) {
							new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
						}
						
						isZhiwang = false;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
					}
				}
			}
		}
	}
	
	
	private void refreshRenQiPaiHangBanner(){
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		// Only the first entry with a positive rank is shown. Null entries and ranks of 0 or below
		// are skipped. If none qualifies, the layout keeps the GONE state set by
		// refreshBannerView.
		if(rankingList!=null && rankingList.size()>0){
			for(int i=0;i<rankingList.size();i++){
				final RankingListInfo temp = rankingList.get(i);
				if(temp!=null && temp.getRank()>0){
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String hotelString = "";
					if(HotelUtils.isNotEmpty(temp.getLevelName())){
						hotelString = temp.getLevelName();
					}
					if(HotelUtils.isNotEmpty(temp.getName())){
						// Builds labels such as level "A", name "B", rank 3 → "A[B]" and "第3名".
						// Either part may be empty.
						String hotelString2 = "["+temp.getName()+"]";
						hotelString = hotelString + hotelString2;
					}
					
					txtRenqiRankingHotel.setText(hotelString);
					txtRenqiRankingNumter.setText("第"+temp.getRank()+"名");
					break;
				}
			}
		}
	}
	
	/**
	 * 判断关闭特权banner 是否未超过24小时
	 */
	private boolean isValidCloseTime(int loginStatus){
		long time = -1l;
		SharedPreferences pref = this.getActivity().getApplicationContext().getSharedPreferences("hotel_details_tequan_close", Context.MODE_PRIVATE);
		if(1 == loginStatus){//登陆
			time = pref.getLong("close_time_login", -1);
		}else{
			time = pref.getLong("close_time_unlogin", -1);
		}
		// A missing key (-1) or a non-positive stored time counts as never closed. A stored time
		// later than the current clock gives a negative interval and so still counts as within 24
		// hours.
		if(time != -1 && time > 0) {
			long interResult = System.currentTimeMillis() - time;
			if(interResult < (24*60*60*1000)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
}
