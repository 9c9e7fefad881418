package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.share.QQShareUtil;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.ArticleData;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsPageAboutTime;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.ui.EllipsizeLinearLayout;
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,ElongShare.ShareListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,View.OnClickListener{
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private PullToZoomListViewNormal m_roomsList;
	private Banner mImageBanner;
	private HotelDetailsResponse m_hotelDetailsInfo;
	View rootView;
	private boolean isZhiwang;
	private boolean isHasRecommendReason;
	private boolean isFirst;
	private HotelDetailsResponse.RecommendReason recommendReason;
	private boolean isfullRoom;
	JSONObject jsonResult;
	private RelativeLayout filterNoResult;
	private View mPageHeaderLayoutBG;
	private boolean hasrecordstarttime;
	private long refreshviewtime;
	
	
	/**填写入住离店日期的外部容器*/
	private LinearLayout datein_out_trigger;
	
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private List<FastFilterIns>fastFilterInsRoomtypeFilterList;
	/**外露数据源*/
	private List<FastFilterIns>listWaiLouFilterData;
	/**把listWaiLouFilterData拆分成三级数据源*/
	private List<FastFilterIns>listWaiLouFilterDataSanJi;
	
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;
	private RelativeLayout layoutFastFilterBack;
	private RecyclerView recyclerViewFastFilter;
	
    private List<FastFilterIns>selectedRoomtypeFilterlist;//用于记忆最后所选中的筛选项
 
    private ListView hotel_recommend_rp_list;
    private Handler roomLoadingHandler;
	
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;

	/**主题名称布局*/
	private View hotel_details_themename_layout;
	//新增临时的透明主题点击区域
	private View hotel_details_themename_click;
	private TextView hotel_details_themename;
	private ImageView mHotelExtraEntranceIv;
	private ImageView mHotelHistoryView;
	
	public interface FragmentWithActivityMeghodListener {
		public void productRequest();
		public void requestKanJiaStatus();
		public void refreshData();
		public void back();
		public String getSimiliarSearchTraceId();
		long getOncreateTime();
		long getHotelgetdatatime();
		long getHotelAnalysistime();
		long getRefreshViewStartTime();
	}
	
	FragmentWithActivityMeghodListener parentActivityListener;
	@Override
	public void onAttach(Activity activity) {
		// 在Fragment所在的Activity中获取实现了FragmentWithActivityMeghodListener接口的类的实例，
		// 并缓存到成员变量
		super.onAttach(activity);
		// The listener stays null when the activity does not implement the interface. onRefresh
		// checks for that before using it.
		if (activity instanceof FragmentWithActivityMeghodListener) {
			parentActivityListener = (FragmentWithActivityMeghodListener) activity;
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so no callback reaches an activity after detach.
		parentActivityListener = null;
	}
    public void processActivityResultOfSelectCheckInDate(Intent data){
        HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
        if (ret != null) {
        	if (daysMoreCheck(ret)) {
				int maxDay = 20;
				if(AppConstants.calendarLimit > 0){
					maxDay = AppConstants.calendarLimit;
				}
				DialogUtils.showToast(getActivity(), String.format(getString(R.string.date_warning_days),maxDay), true);
			} else {
				// A reload happens only when getDaysBetween reports a positive difference for
				// check-in or check-out. Otherwise the picked dates are ignored.
				if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0
						|| CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
					// 选择了新的入住离店日期，清空之前保留的外露筛选数据
				    if (selectedRoomtypeFilterlist!=null) {
				    	selectedRoomtypeFilterlist.clear();
					}
					// 入住日期在今日之后时才清除其时间部分
					Calendar now = CalendarUtils.getCalendarInstance();
					if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
						HotelUtils.clearTimeForCalendar(ret.checkInDate);
					}
					
					HotelUtils.clearTimeForCalendar(ret.checkOutDate);
					
					// The new dates must be stored before saving, because the save reads them back
					// from m_requestParams.
					setCheckinCheckoutDate(ret);
					HotelSearchUtils.saveCheckinCheckoutDate(
							getActivity(), m_requestParams.CheckInDate,
							m_requestParams.CheckOutDate);

					// Assumes the activity implements the listener; onAttach leaves it null
					// otherwise.
					parentActivityListener.refreshData();
				}
			}
		}
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 6 and 8 reload data only if the user is now logged in. Codes 26 and 27 always
		// reload credit info. Every other code goes to QQ sharing.
		if (requestCode == 6) {
			if (User.getInstance().isLogin() ) {
				// 获取用户最新砍价点
				requestKanJiaStatus();
		    	productRequest();
				if (!isZhiwang) {
					requestHongbaoResult();
				}
			}
		}else if (requestCode == 8) {
			if (User.getInstance().isLogin() ) {
				// 获取用户最新砍价点
				requestKanJiaStatus();
				requestBonusForEnhanceCouponActivity();
			}
		}else if(requestCode == 26){
			requestRealTimeCreditInfo();
		}else if(requestCode == 27){
			requestRealTimeCreditInfo();
		}else {
			// 分享回调
			QQShareUtil.createInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * 直接跳转到RP列表顶部--入住日期选择栏
	 */
	public void gotoTopOfRuLiRiQi(){
		
		m_roomsList.setIsRefreshChildLayout(true);
		//定位选择栏，使得能看到房型列表，体验更好
		int paddingTop = layoutFastFilterBack.getHeight() + datein_out_trigger.getHeight()+ hotel_recommend_rp_list.getHeight()+mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, paddingTop);
		// Message 91 reaches roomLoadingHandler 300 ms after the smooth scroll starts.
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300L);
	}
	
	/**
	 * 来自于设施页面滑到入住离店栏的操作
	 */
	public void gotoTopOfRuLiRiQiFromSheshi(){
		// Same as gotoTopOfRuLiRiQi but without the fast filter bar height or the delayed message.
		int paddingTop = datein_out_trigger.getHeight()+ hotel_recommend_rp_list.getHeight()+mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, paddingTop);
		
	}
	/**
	 * 最多可以预定多少天
	 * @param ret
	 * @return
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		Calendar checkInDate = null;
		if (ret.checkInDate != null) {
			checkInDate = ret.checkInDate;
			HotelUtils.clearTimeForCalendar(checkInDate);
		}
		if (ret.checkOutDate != null) {
			Calendar checkOutDate = ret.checkOutDate;
			HotelUtils.clearTimeForCalendar(checkOutDate);
			int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
			int maxDay = 20;
			if(AppConstants.calendarLimit > 0){
				maxDay = AppConstants.calendarLimit;
			}
			if (days > maxDay) {
                return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		// The request and submit params share the same Calendar objects after this.
		m_requestParams.CheckInDate = ret.checkInDate;
		m_requestParams.CheckOutDate = ret.checkOutDate;
		m_submitParams.ArriveDate = ret.checkInDate;
		m_submitParams.LeaveDate = ret.checkOutDate;
		setCheckInCheckOutView();
	}

	public void initData(HotelDetailsResponse response) {
		if (response!=null) {
			onRefresh();
		}
	}

	public void onRefresh() {
		long startTime = System.currentTimeMillis();
		// Any exception in this block is logged and ends the refresh, so nothing below runs for
		// that response.
		try {
			if (m_hotelDetailsInfo != null) {
				// This is a static flag, so it affects every screen that reads it, not just this
				// fragment.
				HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();
			}

			isHasRecommendReason();
			isShowJinNang();
			setRoomGroups(jsonResult, m_hotelDetailsInfo);

			if (m_submitParams != null) {
				// Cash back is left unchecked by default when the hotel says it is not a default.
				m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
				m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
				m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
			}
			// 显示地图
			initMap();
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsFragmentHighStar","", e);
			return;
		}

		// The static SessionId is only overwritten by a non-empty value, so an empty one keeps the
		// previous session.
		if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
			HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
		}
		fastFilterInsRoomtypeFilterList =m_hotelDetailsInfo.getFastFilterInfo();
		if (fastFilterInsRoomtypeFilterList!=null&&fastFilterInsRoomtypeFilterList.size()>0) {
			// If several entries have type 1100, the last one wins.
			for(FastFilterIns info:fastFilterInsRoomtypeFilterList){
				/** 床型 **/
				if(1100 == info.getTypeId()){
					fastFilterInsRoomtypeFilter=info;
				}
			}
		}
		//显示外露fastFilter
		if(listWaiLouFilterData==null||listWaiLouFilterData.size()<=0){
			listWaiLouFilterData=m_hotelDetailsInfo.getExposedFastFilterInfos();
		}

		setFilterData();




		if (listWaiLouFilterData !=null&&listWaiLouFilterData.size()>0) {
			// The adapter is built only once per fragment. Later refreshes only reapply the
			// remembered selections to it.
			if (adapterFastFilterWaiLou==null) {
				if (listWaiLouFilterDataSanJi!=null){
                    listWaiLouFilterDataSanJi=null;
				}
				// A single top-level group with children is replaced by its own children, so they
				// become the groups above. Because this replaces listWaiLouFilterData, the list is
				// no longer empty on later refreshes and is not reloaded from the response.
				if (listWaiLouFilterData.size()<=1) {
					if (listWaiLouFilterData.get(0).getSubFastFilterIns()!=null) {
						listWaiLouFilterData=listWaiLouFilterData.get(0).getSubFastFilterIns();
					}
				}
				listWaiLouFilterDataSanJi=new ArrayList<FastFilterIns>();
				// Only second-level entries are shown, so a top-level group with no children adds
				// nothing. Each child keeps its parent's index in style, starts unselected and
				// takes its parent's select mode. Example: groups A with 2 children and B with 3
				// give 5 items with styles 0, 0, 1, 1, 1.
				for (int i = 0; i < listWaiLouFilterData.size(); i++) {
					FastFilterIns info = listWaiLouFilterData.get(i);
					if (info.getSubFastFilterIns()!=null&&info.getSubFastFilterIns().size()>0) {
						for (int j = 0; j < info.getSubFastFilterIns().size(); j++) {
                             FastFilterIns jInfo = info.getSubFastFilterIns().get(j);
                             jInfo.style=i;//用来记录属于哪一种type
                             jInfo.isSelected=false;//默认为没有被选中
                             jInfo.setSelectMode(info.isSelectMode());//记录该示筛选的选择模式
                             listWaiLouFilterDataSanJi.add(jInfo);
						}
					}
                     
				}
				
				adapterFastFilterWaiLou=new HotelDetailsFastFilterAdapter(getActivity(),listWaiLouFilterDataSanJi);
				adapterFastFilterWaiLou.setOnItemClick(this);
				recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
				
				 
				if (selectedRoomtypeFilterlist!=null&&selectedRoomtypeFilterlist.size()>0) {
					adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
				}
				
			}else {
				adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
			}
		}else {
			recyclerViewFastFilter.setVisibility(View.GONE);
		}
		//记录访问过的酒店
		updateHistoryHotelIds(m_hotelDetailsInfo);

		// Shown only for signed hotels that are full.
		if (!m_requestParams.IsUnsigned && isfullRoom) {
			//默认先隐藏该布局，如果筛选后，返回为0，显示该布局
			filterNoResult.setVisibility(View.VISIBLE);
			showSelectedFilterTag();
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		}

        List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
        if(urls != null && urls.size() > 0 && mImageBanner != null){
            List<String> banner_urls = new ArrayList<String>();
            for (HotelImageSimple hotelImageSimple : urls) {
                banner_urls.add(hotelImageSimple.getImageUrl());
            }
            
            mImageBanner.update(banner_urls);
        }
        m_submitParams.CityName=m_hotelDetailsInfo.getCityName();
        m_submitParams.cityId=m_hotelDetailsInfo.getCityId();
        m_submitParams.HotelName=m_hotelDetailsInfo.getHotelName();
        m_submitParams.HotelAdress=m_hotelDetailsInfo.getAddress();
        m_submitParams.Longitude=m_hotelDetailsInfo.getBaiduLongitude();
        m_submitParams.Latitude=m_hotelDetailsInfo.getBaiduLatitude();
        m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
        
        
		m_hotelDetailsInfo.hasCoupon = false;

		m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
		m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();
		// The header fields are filled only on the first refresh of this fragment instance.
		if(!isFirst){
			isFirst = true;
			showHotelNameStartPicNum();
			showHotelAddressAndDistance();
			getHotelPrompt();
			setCheckInNotice();
		}
		
			showRecommendView();
			showJinNangViewAndXiaoYiTuiJianView();
			getSheShiDetailsView();
			showRecommendViewOfTheme();		
		
		setPolicyData(m_hotelDetailsInfo);
		displayHistoryEntrance();

		refreshBannerView();
		refreshRenQiPaiHangBanner();
		
		facilitiesSale(m_hotelDetailsInfo);
		
		HotelSearchUtils.saveBrowserHotelId(getActivity(), m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
		showHotelExtradiscountEntrance();
		
		//显示游记信息
		showTravelNotes();

		
		// Time is measured from the activity's start when a listener is attached, otherwise from
		// the start of this method.
		if(parentActivityListener!=null) {
			this.refreshviewtime=System.currentTimeMillis()-parentActivityListener.getRefreshViewStartTime();
			}else {
				this.refreshviewtime=System.currentTimeMillis()-startTime;
			}
			//if post view time to count:
			if(!hasrecordstarttime && parentActivityListener!=null) {
				 hasrecordstarttime=true;
			InfoEvent infoEvent = new InfoEvent();
			HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
			ht.setTimeoncreate(parentActivityListener.getOncreateTime());
			ht.setTimegetlist(parentActivityListener.getHotelgetdatatime());
			ht.setTimeanalysis(parentActivityListener.getHotelAnalysistime());
			ht.setTimerefreshview(refreshviewtime);
			infoEvent.put("etinf",ht);
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", infoEvent);

			}
		// The last-page snapshot uses a fresh request built from the submit params, so it carries
		// the latest picked dates.
		HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();
		hotelInfoRequestParam.HotelId=m_submitParams.HotelId;
		hotelInfoRequestParam.CityID=m_submitParams.cityId;
		hotelInfoRequestParam.CityName=m_submitParams.CityName;
		hotelInfoRequestParam.CheckInDate=m_submitParams.ArriveDate;
		hotelInfoRequestParam.CheckOutDate=m_submitParams.LeaveDate;
		
		LastPageDataEntity lastPageDataEntity=new LastPageDataEntity();
		lastPageDataEntity.setPageName("HotelDetailsFragmentHighStar");
		lastPageDataEntity.setHotelName(m_submitParams.HotelName);
		// Without a score, the snapshot's score stays unset.
		if (m_submitParams.commentScore!=null) {
		   lastPageDataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
		}
		
		lastPageDataEntity.setCommentDes(m_submitParams.commentDes);
		
		lastPageDataEntity.setRefreshParams(hotelInfoRequestParam);
		
		HotelLastPagePreferencesUtils.saveLastPageAndData(getActivity(), lastPageDataEntity);

	}
	
	private void setCheckInNotice(){
		if(m_hotelDetailsInfo.getHotelPolicies() != null){
			for(HotelPolicy policy : m_hotelDetailsInfo.getHotelPolicies()){
				// Only the first policy of type 1 is used. It is stored in a static field as hotel
				// id, name and value on separate lines.
				if(policy != null && policy.getType() != null && 1 == policy.getType()){
					HotelDetailsActivity.checkInNoticePolicy = m_hotelDetailsInfo.getHotelId() + "\n"+policy.getName() + "\n" +policy.getValue();
					break;
				}
			}
		}
	}
	

	private void showTravelNotes(){
		RelativeLayout travelNotesLayout = (RelativeLayout)rootView.findViewById(R.id.hotel_details_header_travel_notes);
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getArticleData() == null){
			travelNotesLayout.setVisibility(View.GONE);
		}else{
			ArticleData data = m_hotelDetailsInfo.getArticleData();
			if(data.getDataCount() > 0){
				travelNotesLayout.setVisibility(View.VISIBLE);
				// This class implements View.OnClickListener, so the agent-wrapped branch is the
				// one taken.
				if (this instanceof View.OnClickListener) {
					travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					travelNotesLayout.setOnClickListener(this);
				}
				
				TextView title = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_title);
				title.setText(getString(R.string.hotel_details_travel_notes_title, data.getDataCount()));
				
				EllipsizeLinearLayout desLayout = (EllipsizeLinearLayout)rootView.findViewById(R.id.hotel_details_travel_notes_content);
				TextView des = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_txt);
				if(HotelUtils.isNotEmpty(data.getTravelNotesInfo())){
					des.setText(data.getTravelNotesInfo());
					desLayout.setVisibility(View.VISIBLE);
				}else{
					des.setText("");
					desLayout.setVisibility(View.GONE);
				}
			}else{
				travelNotesLayout.setVisibility(View.GONE);
			}
		}
	}
	
	private void showRecommendViewOfTheme(){
		if(m_hotelDetailsInfo!=null&&m_hotelDetailsInfo.getRecommendReason() != null){
			if(HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())){
				hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
				hotel_details_themename_layout.setVisibility(View.VISIBLE);
				View.OnClickListener o = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
						InfoEvent infoEvent =new InfoEvent();
						infoEvent.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist", infoEvent);
						navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(), m_hotelDetailsInfo.getRecommendReason().getThemeName());
					}
				};
				if (o instanceof View.OnClickListener) {
					hotel_details_themename_click
							.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
				} else {
					hotel_details_themename_click.setOnClickListener(o);
				}
			}
		}
	}

	
	
	private void showHotelExtradiscountEntrance(){
		// Tip types 0 and 2 hide the entrance and any other value shows it. Only type 1 clicks it
		// automatically, and only when HotelConstants.hasShowHotelExtraAuto is true.
		if(m_hotelDetailsInfo == null || 0 == m_hotelDetailsInfo.getEnHanceCouponTipType() || 2 == m_hotelDetailsInfo.getEnHanceCouponTipType()){
			mHotelExtraEntranceIv.setVisibility(View.GONE);
		}else{
			mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
			//只使用额外优惠的酒店自动弹出
			if(1==m_hotelDetailsInfo.getEnHanceCouponTipType() && HotelConstants.hasShowHotelExtraAuto ){
				mHotelExtraEntranceIv.performClick();
			}
		}
	}
	
	private void displayHistoryEntrance(){
		mHotelHistoryView.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE : View.GONE);

	}
	
	private void isShowTimeTips(){
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
	}

	private void isHasRecommendReason() {
		// With no details loaded, recommendReason and the flag keep their previous values.
		if (m_hotelDetailsInfo != null) {
			recommendReason = m_hotelDetailsInfo.getRecommendReason();
			if (recommendReason != null&&StringUtils.isNotEmpty(recommendReason.getContent())) {
				isHasRecommendReason = true;
			} else {
				isHasRecommendReason = false;
			}
		}
	}

}
