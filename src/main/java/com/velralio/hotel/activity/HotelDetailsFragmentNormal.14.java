package com.velralio.hotel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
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

public class HotelDetailsFragmentNormal extends
		PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,ElongShare.ShareListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
	  
	/**
	 * Read by initMap and all refresh methods without a null check, so it must be assigned before
	 * they run.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;
	
	View rootView;
	
	private RelativeLayout new_customer_hongbao;
	private View new_customer_hongbao_spit;//分隔线
	private TextView new_coustomer_text0;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private TextView new_coustomer_login;
	private ImageView new_coustomer_btn_close;
	
	private RelativeLayout singleHonbao;
	private TextView singleHonbaoGet;
	private TextView singleHonbaoText;
	private TextView singleHonbaoMaxPrice;
	
	private TextView hotel_details_discount_name_text;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	
	private RelativeLayout layoutTeQuan;
	private TextView btnTeQuanCheck;
	private ImageView btnTeQuanClose;
	private TextView txtTeQuanLable1;//VVIP特权优惠
	private TextView txtTeQuanLabel2;//任您选，可叠加
	
	private RelativeLayout layoutDanDanYouJiang;
	private TextView txtDanDanYouJiangDes;
	private TextView btnDanDanYouJiang;
	
	private RelativeLayout layoutKanJiaWuZhe;
	private TextView txtKanJiaWuZheDes;
	private TextView btnKanJiaWuZhe;
	private ImageView btnKanJiaWuZheClose;
	
	private RelativeLayout layoutXinYongZhu;
	private TextView txtXinYongZhuDes;
	private TextView btnXinYongZhu;
	private TextView titleXinYongZhu;
	/**
	 * Threshold that privilege levels are compared against when deciding on the flash banner.
	 */
	private int xinyongzhuLevel;
	
	private boolean isShowDanDanYouJiang;
	private boolean isHasZhuanShuYouHui;
	private boolean isHasSingleHongBao;
	private boolean isShowZhuanShuYouHuiTipPop;
	private boolean isCanShowTeQuanBanner;
	
	private boolean isCanShowNewCousTomer;
	private boolean isZhiwang;
	
	private boolean isShowKanJiaWuZhe;//是否展示砍价无着banner
	private boolean isShowKanJiaInfo;//砍价无着，海量信息采集
	
	private List<HotelTeQuanEntity> listTeQuanEntity;//特权优惠列表
	private int readTimeStatus; //闪字XCP展示的次数,0展示，1不展示
	private String strKanJiaWuZheContent;//砍价无着Banner文本
	
	/**
	 * Must run after rootView is inflated. refreshBannerView calls setVisibility on these fields
	 * without null checks.
	 */
	private void initBannerView(){
		 
		new_customer_hongbao= (RelativeLayout) rootView.findViewById(R.id.hotel_new_customer_hongbao); 
		new_customer_hongbao_spit=rootView.findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text1); 
		new_coustomer_text2= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text2); 
		new_coustomer_login= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_login); 
		// The class implements View.OnClickListener, so every click is routed through
		// OnClickListenerAgent tagged with the hotel package name.
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			new_coustomer_login.setOnClickListener(this);
		}
		
		new_coustomer_text0= (TextView) rootView.findViewById(R.id.hotel_new_coustomer_text0); 
		new_coustomer_btn_close= (ImageView) rootView.findViewById(R.id.hotel_new_coustomer_close_btn); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			new_coustomer_btn_close.setOnClickListener(this);
		}
		
		singleHonbao= (RelativeLayout) rootView.findViewById(R.id.hotel_single_hongbao); 
		singleHonbaoGet= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_get); 
		singleHonbaoMaxPrice= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_img_left); 
		singleHonbaoText= (TextView) rootView.findViewById(R.id.hotel_single_hongbao_text); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			singleHonbaoGet.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			singleHonbaoGet.setOnClickListener(this);
		}
		View btnSingleHongbaoClose= (View) rootView.findViewById(R.id.hotel_single_hongbao_close_btn); 
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnSingleHongbaoClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnSingleHongbaoClose.setOnClickListener(this);
		}
		
		hotel_details_discount_tips_relativeLayout=(RelativeLayout) rootView.findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text=(TextView) rootView.findViewById(R.id.hotel_details_discount_name_text);
		
		View btnZhuanShuYouHuiClose = rootView.findViewById(R.id.hotel_zhushuyouhui_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnZhuanShuYouHuiClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnZhuanShuYouHuiClose.setOnClickListener(this);
		}
		
		
		layoutTeQuan = (RelativeLayout) rootView.findViewById(R.id.hotel_details_tequan_relativeLayout);
		btnTeQuanCheck = (TextView) rootView.findViewById(R.id.hotel_details_tequan_check);
		txtTeQuanLable1 = (TextView) rootView.findViewById(R.id.hotel_tequan_label_1);
		txtTeQuanLabel2 = (TextView) rootView.findViewById(R.id.hotel_tequan_label_2);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnTeQuanCheck.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnTeQuanCheck.setOnClickListener(this);
		}
		
		btnTeQuanClose = (ImageView) rootView.findViewById(R.id.hotel_tequan_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnTeQuanClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnTeQuanClose.setOnClickListener(this);
		}
		
		layoutDanDanYouJiang = (RelativeLayout) rootView.findViewById(R.id.hotel_dandan_youjiang_banner_id);
		txtDanDanYouJiangDes = (TextView) rootView.findViewById(R.id.hotel_dandan_youjiang_label_des);
		btnDanDanYouJiang = (TextView) rootView.findViewById(R.id.hotel_dandan_youjiang_check);
		View btnDanDanYouJiangClose = rootView.findViewById(R.id.hotel_dandan_youjiang_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnDanDanYouJiangClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnDanDanYouJiangClose.setOnClickListener(this);
		}
		
		layoutKanJiaWuZhe =(RelativeLayout) rootView.findViewById(R.id.hotel_kanjia_wuzhe_banner_id);
		txtKanJiaWuZheDes =(TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_label_des);
		btnKanJiaWuZhe =(TextView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_check);
		btnKanJiaWuZheClose =(ImageView) rootView.findViewById(R.id.hotel_kanjia_wuzhe_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnKanJiaWuZhe.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnKanJiaWuZhe.setOnClickListener(this);
		}
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnKanJiaWuZheClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnKanJiaWuZheClose.setOnClickListener(this);
		}
		
		
		layoutXinYongZhu=(RelativeLayout) rootView.findViewById(R.id.hotel_xinyongzhu_banner_id);
		txtXinYongZhuDes= (TextView) rootView.findViewById(R.id.hotel_xinyongzhu_label_des);
		btnXinYongZhu= (TextView) rootView.findViewById(R.id.hotel_xinyongzhu_btn);
		titleXinYongZhu=(TextView) rootView.findViewById(R.id.hotel_xinyongzhu_label);

		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnXinYongZhu.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnXinYongZhu.setOnClickListener(this);
		}
		
		View btnXinYongZhuClose = rootView.findViewById(R.id.hotel_xinyongzhu_close_btn);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			btnXinYongZhuClose.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			btnXinYongZhuClose.setOnClickListener(this);
		}
		
		layoutRenQiRanking = (RelativeLayout) rootView.findViewById(R.id.hotel_renqi_ranking_banner);
		txtRenqiRankingHotel = (TextView) rootView.findViewById(R.id.hotel_detail_renqi_banner_citytext);
		txtRenqiRankingNumter = (TextView) rootView.findViewById(R.id.hotel_detail_renqi_banner_rankingtext);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			layoutRenQiRanking.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			layoutRenQiRanking.setOnClickListener(this);
		}
	}
	

	private TextView txtRenqiRankingHotel;
	private TextView txtRenqiRankingNumter;
	private RelativeLayout  layoutRenQiRanking;

	/**
	 * 地图
	 */
	ImageView mapImageView;
	private void initMap() {
		mapImageView = (ImageView) rootView
				.findViewById(R.id.hotel_details_hotel_map);
		if(HotelDetailsFragmentNormal.this instanceof OnClickListener){
			mapImageView.setOnClickListener(new OnClickListenerAgent((OnClickListener) HotelDetailsFragmentNormal.this, "com.velralio.android.hotel"));
		}else{
			mapImageView.setOnClickListener(this);
		}
		
		// Both sizes come from the same dimen, so the map image is square. getDimension returns
		// pixels, and the cast truncates the fraction.
		int w = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);
		int h = (int) getResources().getDimension(R.dimen.hotel_details_map_width_icon);

		// 百度map的偏移量
		double altitudeOffset = 0;

		// m_hotelDetailsInfo must already be set. The Baidu coordinates are used unchanged because
		// the offset is 0, so the center and the marker coincide.
		LatLng hotelLatLng = new LatLng(
				m_hotelDetailsInfo.getBaiduLatitude(),
				m_hotelDetailsInfo.getBaiduLongitude());
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_MAP_AK")
				.append("&mcode=YOUR_BAIDU_MAP_MCODE")
				.append("&width=").append(w > 1024 ? 1024 : w)
				.append("&height=").append((h));
		sbUrl.append("&zoom=").append(16)
				.append("&center=").append(hotelLatLng.longitude)
				.append(",").append((hotelLatLng.latitude + altitudeOffset))
				.append("&markers=").append(hotelLatLng.longitude).append(",")
				.append(hotelLatLng.latitude).
		append("&markerStyles=-1,http://static.example/static/app/hotel/map/hotel_xhdpi.png,-1");
		// The bitmap is cached in memory, so showing the same URL again reuses it.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_detail_map_default_image)
				.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions);
	}
	
	/**
	 * 刷新top banners <br>
	 */
	private void refreshBannerView()
	{
		//隐藏，如果要显示在对应方法中打开
		new_customer_hongbao.setVisibility(View.GONE);
		new_customer_hongbao_spit.setVisibility(View.GONE);
		singleHonbao.setVisibility(View.GONE);
		layoutTeQuan.setVisibility(View.GONE);
		hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
		layoutDanDanYouJiang.setVisibility(View.GONE);
		layoutKanJiaWuZhe.setVisibility(View.GONE);
		layoutRenQiRanking.setVisibility(View.GONE);
		
		
		// When the TeQuan banner may not be shown, only the login gift banner is considered.
		if (!isCanShowTeQuanBanner) {
			refreshXinKeLiBaoBanner();
		}else{
			//专属优惠(没有用户属性概念)
			if(!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())){
				isHasZhuanShuYouHui=true;
				SharedPreferences mPref = getActivity().getSharedPreferences("homepage", Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mPref.edit();
				// The "homepage" flag is set and committed synchronously before the tip is
				// fetched, so the tip pop shows once for this install. Nothing here resets it.
				if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) 
				{
					//展示专属优惠提示弹窗
					mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true);
					mEditor.commit();
					isShowZhuanShuYouHuiTipPop=true;
					getZhuanShuYouHuiTips();
				}
				else
				{
					isShowZhuanShuYouHuiTipPop=false;
				}
			}
			else
			{
				isShowZhuanShuYouHuiTipPop=false;
			}
			
			
			//单品红包
			List<HotelHongbaoItem> hongbaoInfos= m_hotelDetailsInfo.getHotelHongbaoList();
			if(User.getInstance().isLogin()&&hongbaoInfos!=null&&hongbaoInfos.size()>0){
				isHasSingleHongBao=true;
			}else{
				isHasSingleHongBao=false;
			}
			
			// 砍价无着banner
			if (User.getInstance().isLogin()
					&& m_hotelDetailsInfo.getTipsGathers() != null
					&& m_hotelDetailsInfo.getTipsGathers().size() >= 1
					&& m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
				isShowKanJiaWuZhe = true;
				// Banner text is requested only while the cached content is empty.
				// isShowKanJiaInfo limits the info event to once per fragment instance.
				if(StringUtils.isEmpty(strKanJiaWuZheContent)){
					requestContentResourceOfKanJia(false);
				}
				if (!isShowKanJiaInfo) {
					isShowKanJiaInfo = true;
					InfoEvent event = new InfoEvent();
					MVTTools.recordInfoEvent("hotelDetailPage", "bargain", event);
				}
			} else {
				isShowKanJiaWuZhe = false;
			}
			// listTeQuanEntity is dereferenced right after sorting, so it must be non-null at this
			// point.
			sortHotelTeQuan();// 对特权优惠进行排序
			if (listTeQuanEntity.size() > 0) {
				// With exactly one privilege, at most one banner is shown, in priority order:
				// KanJiaWuZhe, DanDanYouJiang, ZhuanShuYouHui, then the single hongbao. With more
				// than one, the combined TeQuan banner is used instead.
				if (listTeQuanEntity.size() == 1) {
					if (isShowKanJiaWuZhe) {
						showKanJiaWuZheBannerView();
					}else if (isShowDanDanYouJiang) {
						showDanDanYouJiangAbout(listTeQuanEntity.get(0));
					}else if(isHasZhuanShuYouHui){
						showZhuanShuYouHuiAbout();
					}
					else if (isHasSingleHongBao) {
						showSingGongBaoAbout(hongbaoInfos);
					}
				} else if(listTeQuanEntity.size()>1){
					showTeQuanAbout();
				}
				// Walks the sorted privilege list from the top and calls showFlashLiveBanner once
				// per entry whose level is at least xinyongzhuLevel, stopping at the first lower
				// one. This relies on sortHotelTeQuan putting higher levels first. For levels
				// [5,3,1] with xinyongzhuLevel 3 it shows twice and stops at 1. If the first entry
				// is already lower, no flash banner appears.
				if (null != m_hotelDetailsInfo.getCreditFlashLiveIns() && readTimeStatus == 0) {
					// 从头遍历，遇到等级低于信用住等级的特权即停止
					for (int i = 0; i < listTeQuanEntity.size(); i++) {
						HotelTeQuanEntity entity = listTeQuanEntity.get(i);
						if (entity.getLevel() < xinyongzhuLevel) {
							break;
						}
						showFlashLiveBanner();
						// While the flash banner is up, the single hongbao banner is hidden so the
						// two never show together.
						if (singleHonbao != null && singleHonbao.getVisibility() == View.VISIBLE) {
							singleHonbao.setVisibility(View.GONE);
						}
					}
				}
			} else if (null != m_hotelDetailsInfo.getCreditFlashLiveIns() && readTimeStatus == 0) {
				showFlashLiveBanner();
			}
			
			// The login gift banner is refreshed last, in both branches.
			refreshXinKeLiBaoBanner();
		}
		
	}
	
	
	/**
	 * 刷新登录礼包Banner <br>
	 */
	private void refreshXinKeLiBaoBanner()
	{
		// Shown only to logged-out users, when HotelUtils does not suppress it, the view is bound
		// and isCanShowNewCousTomer is set.
		if (!User.getInstance().isLogin()&&!HotelUtils.isNotShowNewCustomerBanner() && new_customer_hongbao != null&&isCanShowNewCousTomer) {
			List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
			if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs)&&newCustomerHongbaoStrs.size()>0) {
				
				// Mode "1": the first entry is only the mode flag and is skipped. The next three
				// entries fill the three placeholders of hotel_new_customer_hongbao in order, and
				// a fifth becomes the login button text. Missing entries become "". For
				// ["1","a","b","c","d"] the format gets a, b, c and the button shows d.
				if (newCustomerHongbaoStrs!=null&&"1".equals(newCustomerHongbaoStrs.get(0))) {//走指网逻辑
					Iterator<String> iterator= newCustomerHongbaoStrs.iterator();
					if(iterator.hasNext()){
						String fristStr=iterator.next();
					}
					new_coustomer_text0.setVisibility(View.GONE);
					// 显示文本
					{
						
						Resources res=getResources();
						String str = res.getString(R.string.hotel_new_customer_hongbao);
						// The arguments are evaluated left to right, so each hasNext/next pair
						// consumes exactly one entry in placeholder order.
						str=String.format(str, iterator.hasNext()?iterator.next():"",iterator.hasNext()?iterator.next():"",iterator.hasNext()?iterator.next():"");
						{
							new_coustomer_text1.setText("登录礼包");
							new_coustomer_text2.setText(Html.fromHtml(str));
							new_coustomer_login.setText(iterator.hasNext()?iterator.next():"");
						}
						// isZhiwang records which of the two layouts is on screen.
						isZhiwang=true;
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
					}
					
					
				}else if(newCustomerHongbaoStrs!=null&&"2".equals(newCustomerHongbaoStrs.get(0))){//1：走指网 2:提示 其他：正常显示
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
					Toast.makeText(getActivity(), newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
				}else{
					new_coustomer_text0.setVisibility(View.VISIBLE);
					new_coustomer_text0.setText(newCustomerHongbaoStrs.get(0));
					// In the default layout, entry 0 is the visible text itself. Entries 1 and 2
					// are shown joined only when both exist, so with exactly two entries entry 1
					// is not shown.
					if(newCustomerHongbaoStrs.size()>2){
						new_coustomer_text1.setText(newCustomerHongbaoStrs.get(1)+newCustomerHongbaoStrs.get(2));
					}
					if(newCustomerHongbaoStrs.size()>3){
						new_coustomer_text2.setText(newCustomerHongbaoStrs.get(3));		
					}
					if(newCustomerHongbaoStrs.size()>4){
						new_coustomer_login.setText(newCustomerHongbaoStrs.get(4));
					}
					isZhiwang=false;
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
				}
			}
		}
	}
	
	/**
	 * 刷新排名Banner <br>
	 */
	private void refreshRenQiPaiHangBanner()
	{
		// Shows the first entry with a rank above zero and skips null entries. For levelName "A",
		// name "B" and rank 3, the banner reads "A[B]" and "第3名". If no entry qualifies, the
		// banner's visibility is left unchanged.
		List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
		if (rankingList != null && rankingList.size() > 0){
			for (int i = 0; i < rankingList.size(); i++) {
				
				RankingListInfo info = rankingList.get(i);
				if (info != null && info.getRank() > 0) {
					
					layoutRenQiRanking.setVisibility(View.VISIBLE);
					String name = "";
					if (HotelUtils.isNotEmpty(info.getLevelName())) {
						name = info.getLevelName();
					}
					if (HotelUtils.isNotEmpty(info.getName())) {
						String nameStr = "["+info.getName()+"]";
						name = name + nameStr;
					}
					txtRenqiRankingHotel.setText(name);
					txtRenqiRankingNumter.setText("第"+info.getRank()+"名");
					break;
				}
			}
		}
	}
	
	
	/**
	 * Returns true only while a recorded close is under 24 hours old. Status 1 reads the logged-in
	 * key and any other status reads the logged-out key.
	 */
	private boolean isValidCloseTime(int status) {
		boolean isValid = true;
		SharedPreferences mPref = getActivity().getApplicationContext().getSharedPreferences(
				"hotel_details_tequan_close", Context.MODE_PRIVATE);
		long closeTime;
		if (1 == status) {
			closeTime = mPref.getLong("close_time_login", -1);
		}else{
			closeTime = mPref.getLong("close_time_unlogin", -1);
		}
		// A missing key reads as -1, so a banner that was never closed, or a non-positive stored
		// time, returns false.
		if (closeTime != -1 && closeTime > 0) {
			long currentTime = System.currentTimeMillis();
			// 24*60*60*1000 is 86,400,000 ms, which still fits in an int. A close time less than a
			// day old keeps the banner closed. A stored time later than now gives a negative
			// difference and also counts as valid.
			if (currentTime - closeTime >= 24*60*60*1000 ) {
				isValid = false;
			}
		}else{
			isValid = false;
		}
		return isValid;
	}
}
