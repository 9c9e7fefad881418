package com.velralio.hotel.activity;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSON;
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
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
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
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener{

	private RecyclerView recyclerViewFastFilter;
	private List<FastFilterIns> listWaiLouFilterData;
    private List<FastFilterIns> listWaiLouFilterDataSanJi;
    private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
    private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;
    private List<FastFilterIns> selectedRoomtypeFilterlist;
    private FastFilterIns fastFilterInsRoomtypeFilter;
	private PullToZoomListView m_roomsList;

	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private boolean isfullRoom;
	private boolean hasrecordstarttime;
	private boolean isClick;
	private boolean isFirst;//是否已经第一次初始化页面
	/**
	 * Static, so the value is shared by every instance of this activity. It keeps the last notice
	 * found until another one replaces it.
	 */
	public static String checkInNoticePolicy = "";
	private int position;

	private long oncreatetime;
	private long hotelgetdatatime;
	private long analysistime;
	private long refreshviewtime;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private boolean isZhiwang;
	private long hotelgetdatastarttime;
	private boolean isSHowMoreModel;
	private ImageView btnSheshiGuide;
	private RelativeLayout layoutSheshiGuide;
	private boolean isHasShowedSheshiGuide;
	private LinearLayout mPageHeaderLayout;
	private View mPageHeaderLayoutBG;
	private RelativeLayout filterNoResult;

	private Handler roomLoadingHandler;
	private RelativeLayout layoutFastFilterBack;

    private ListView hotel_recommend_rp_list;

	// 是否有推荐原因
	private boolean isHasRecommendReason;
	private LinearLayout datein_out_trigger;

	/**
	 * 在后台线程中解析不含房型分组的酒店详情数据
	 */
	private class ProcessParsonJson implements Runnable {

		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				if (data != null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data, HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) { // 登录
			if (User.getInstance().isLogin()) {
				addHotel2UserFavorite();
			}
		} else if (requestCode == 3) {//日历
			if(data != null)
			{
				HotelDatepickerParam ret = (HotelDatepickerParam)data.getSerializableExtra("HotelDatepickerParam");
				
				if(ret != null)
				{	
					if (daysMoreCheck(ret)) {
						// A calendarLimit of zero or less falls back to 20 nights. With that
						// fallback, a 21-night stay shows the warning and returns before any date
						// or filter is changed.
						DialogUtils.showToast(this, String.format(getString(R.string.date_warning_days), AppConstants.calendarLimit > 0? AppConstants.calendarLimit : 20), true);
                        return;
					}
					
					// Only a positive day gap for either date clears the filters and reloads.
					// Otherwise the current data is kept.
					if(CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0 || CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0){
						//日期改变后把之前保存的筛选条件清空
						if(selectedRoomtypeFilterlist != null){
							selectedRoomtypeFilterlist.clear();
						}
						//如果选择的入住时间晚于今天,需要将时分秒清除
						Calendar now = CalendarUtils.getCalendarInstance();
						// A check-in later than today loses its time of day. A check-in of today
						// keeps the current time.
						if(CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0 ){
							HotelUtils.clearTimeForCalendar(ret.checkInDate);
						}
						HotelUtils.clearTimeForCalendar(ret.checkOutDate);
						//从日历界面传过来的入住、离店参数
						setCheckinCheckoutDate(ret);
                        //保存日期
                        HotelSearchUtils.saveCheckinCheckoutDate(this,m_requestParams.CheckInDate,
                                m_requestParams.CheckOutDate);
						//入住离店修改后，直接请求接口获取数据
						JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
						params.put("isNewJavaApi", true);
						params.put("isGetRequest", true);
						params.put("RespCompress", true);
						params.put("Key", AppConstants.NEW_API_SECRET_KEY);

						m_refreshParams = params;
						productRequest();
					}
				}
			}
			
		}  else if (requestCode == 4) {
			isClick=false;
			if(User.getInstance().isLogin()){
				isCanGotoWriteCommentFromServer();
			}
		}
		
		else if (requestCode == 0) { // 酒店预订登录UI
			// Only a user who is still not logged in, with RESULT_OK, goes to the unlogged order
			// fill-in page.
			if(!User.getInstance().isLogin() && resultCode == RESULT_OK){
			    Intent intent = new Intent(this, HotelOrderFillinUnloginActivity.class);
				intent.putExtra("HotelOrderSubmitParam", m_submitParams);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",m_hotelDetailsInfoWithoutRoomGroup);//非登录页面需要使用的数据
				startActivity(intent);
			}
		}else if(requestCode == 5){
			if(resultCode == RESULT_OK){
				productRequest();
			}
		}else if(requestCode == 15){//预订登录
			if(data != null){
				// If the extra is missing, -1 is passed on as the position.
				int position = data.getIntExtra("position", -1);
				gotoBookActivity(position);
			}
			
		}else if(requestCode == 6){
			if(User.getInstance().isLogin()){
				productRequest();
				if(!isZhiwang){
					requestHongbaoResult();
				}
			}
		}else if(requestCode == 7 && resultCode != 21){
			isUserFavoriteHotel();
		}else if(requestCode == 7 && resultCode == 21){ // 设施
			gotoTopOfRuLiRiQiFromSheshi();
		}else if(requestCode == 23 && resultCode == 21){
			gotoTopOfRuLiRiQi();
		} else if (requestCode == 25 && resultCode == 21) {
			gotoTopOfRuLiRiQi();
		}else if(requestCode == 8){//增强型代金券
			if(User.getInstance().isLogin()){
				//刷新增强型权益券列表
				requestBonusForEnhanceCouponActivity();
			}
		} else if (requestCode == 26) {
			// 请求酒店实时授信接口
			requestRealTimeCreditInfo();
		} else if(requestCode == 27) {
			requestRealTimeCreditInfo();
		} else {
			// Any request code not handled above is passed to the QQ share helper.
			QQShareUtil.createInstance(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	private void gotoTopOfRuLiRiQi() {
		m_roomsList.setIsRefreshChildLayout(true);
		// The offset is the height of the views stacked above the room list. For example, 40 + 50
		// + 0 + 60 gives 150 px below the top for item 2. Message 91 follows 300 ms later.
		int topLocationHeight = layoutFastFilterBack.getHeight()
				+ datein_out_trigger.getHeight()
                + hotel_recommend_rp_list.getHeight()
                + mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, topLocationHeight);
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300);
	}

	private void gotoTopOfRuLiRiQiFromSheshi() {
		// Unlike gotoTopOfRuLiRiQi, this leaves out the fast-filter bar height, does not set the
		// child-layout refresh flag and posts no message.
		int topLocationHeight = datein_out_trigger.getHeight()
                + hotel_recommend_rp_list.getHeight()
				+ mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, topLocationHeight);
	}



	/**
	 * Clears the time of day on both calendars in place, so the caller's dates are changed too.
	 * Returns false when there is no check-out date.
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		Calendar checkin = null;
		if (ret.checkInDate != null) {
			checkin = ret.checkInDate;
			HotelUtils.clearTimeForCalendar(checkin);
		}
		if (ret.checkOutDate != null) {
			Calendar checkout = ret.checkOutDate;
			HotelUtils.clearTimeForCalendar(checkout);

			int days = CalendarUtils.getDaysBetween(checkin, checkout);
			if (days > (AppConstants.calendarLimit > 0? AppConstants.calendarLimit : 20)) {
				return true;
			}
		}
		return false;
	}
	
	private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
		m_requestParams.CheckInDate = ret.checkInDate;
		m_requestParams.CheckOutDate = ret.checkOutDate;

		m_submitParams.ArriveDate = ret.checkInDate;
		m_submitParams.LeaveDate = ret.checkOutDate;
		setCheckInCheckOutView();

	}

	public void onRefresh(Object response) {
		hotelgetdatatime = System.currentTimeMillis()-hotelgetdatastarttime;

		// The header is shown before the response is checked, so it stays visible even when the
		// parse fails and the method returns early.
		mPageHeaderLayout.setVisibility(View.VISIBLE);
		// 返回为null时,dialog提示没有数据并且back
		if (response == null) {
			DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1,
					R.string.hotelfaverite_no_results,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					});
		} else {
			long refreshviewtimestart;
			try {
				JSONObject data = (JSONObject) response;
				
				ProcessParsonJson parsonJson = new ProcessParsonJson(data);
				new Thread(parsonJson).start();
				long analysistimestart = System.currentTimeMillis();
				// 从返回的json中初始化房型数据
				m_hotelDetailsInfo = JSON.toJavaObject(data, HotelDetailsResponse.class);
				analysistime = System.currentTimeMillis() - analysistimestart;

				refreshviewtimestart = System.currentTimeMillis();
				if(m_hotelDetailsInfo!=null){
					HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();
				}
				//是否有推荐原因
                isHasRecommendReason();
                //是否有金囊信息
                isShowJinNang();
				setRoomGroups(data,m_hotelDetailsInfo);
				if(m_submitParams != null){
					m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
					m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
					m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
				}
				// 初始化地图数据
				initMap();
			} catch (Exception e) {
				// Any exception in the block above stops the whole refresh, so none of the views
				// below are updated.
				LogWriter.logException("HotelDetailsActivity", "", e);
				// 异常后不刷新界面
				return;
			}

			// 如果m_hotelDetailsInfo为null,代表返回无结果
			if (m_hotelDetailsInfo == null) {
				DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1, R.string.hotelsearch_no_results,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
			}
			//如果返回了SessionId,则需要保存起来
			if(StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)){
				HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
			}

			fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();
			if(fastFilterInsRoomtypeFilterList != null && fastFilterInsRoomtypeFilterList.size() > 0){
				for(FastFilterIns fastfilterIns : fastFilterInsRoomtypeFilterList){
					// If several entries have type 1100, the last one wins.
					if(1100 == fastfilterIns.getTypeId()){
						fastFilterInsRoomtypeFilter = fastfilterIns;
					}
				}
			}
            //设置外露标签，如果已经有值，就不再从详情中重新获取
            if(listWaiLouFilterData==null ||listWaiLouFilterData.size()<=0){
                listWaiLouFilterData = m_hotelDetailsInfo.getExposedFastFilterInfos();
            }

            // 房型过滤
            setFilterData();


            if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {

                // The adapter is built only once. Later refreshes only re-apply the selection.
                if(adapterFastFilterWaiLou==null){
                    if (listWaiLouFilterDataSanJi != null) {
                        listWaiLouFilterDataSanJi = null;
                    }
                    //如果这里只有一组标签，且带有子标签，则只取出这些第2级标签显示
                    if(listWaiLouFilterData.size()==1 && listWaiLouFilterData.get(0).getSubFastFilterIns()!=null){
                        listWaiLouFilterData = listWaiLouFilterData.get(0).getSubFastFilterIns();
                    }

                    //把各组的子标签展开成一个列表
                    listWaiLouFilterDataSanJi = new ArrayList<>();
                    for(int i=0;i<listWaiLouFilterData.size();i++){
                        FastFilterIns info = listWaiLouFilterData.get(i);
                        if(info.getSubFastFilterIns()!=null && info.getSubFastFilterIns().size()>0){
                            for(int j=0;j<info.getSubFastFilterIns().size();j++){
                                FastFilterIns jInfo = (FastFilterIns) info.getSubFastFilterIns().get(j);
                                //用style来区分当前的标签是第几排的
                                jInfo.style= i;
                                jInfo.isSelected=false;
                                jInfo.setSelectMode(info.isSelectMode());
                                listWaiLouFilterDataSanJi.add(jInfo);
                            }
                        }
                    }

                    adapterFastFilterWaiLou = new HotelDetailsFastFilterAdapter(this, listWaiLouFilterDataSanJi);
                    adapterFastFilterWaiLou.setOnItemClick(this);
                    recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
                    // Restores selections kept from before the adapter was built. The list is
                    // cleared when the dates change.
                    if(selectedRoomtypeFilterlist!= null && selectedRoomtypeFilterlist.size() > 0){
                        adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
                    }

                }else{
                    //接口刷新时也需要刷新筛选项的选中状态
                    adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
                }

            } else {
                recyclerViewFastFilter.setVisibility(View.GONE);
            }

			//更新历史酒店记录
			updateHistoryHotelIds(m_hotelDetailsInfo);


			if (isSHowMoreModel) {
			}
			
			if(!m_requestParams.IsUnsigned && isfullRoom){
				filterNoResult.setVisibility(View.VISIBLE);
				showSelectedFilterTag();
				// 8 is the value of View.GONE.
				findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(8);
				
			}
			
			List<HotelImageSimple> urls=m_hotelDetailsInfo.getCarouselImages();
		    if(urls!=null&&urls.size()>0&&m_roomsList!=null){
		    	m_roomsList.setCanStartAuto(false);
		    	m_roomsList.setHeaderImageUrls((ArrayList<HotelImageSimple>) urls);
		    }
			
			m_submitParams.CityName = m_hotelDetailsInfo.getCityName();
			m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
			m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
			m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
			
			m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
			m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
			m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
			m_hotelDetailsInfo.hasCoupon = false;
			
			m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
			m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();
			
			// Name, address, prompt and check-in notice are filled in only on the first successful
			// refresh of this activity.
			if(!isFirst){
				isFirst=true;//第一次初始化页面
				showHotelNameStartPicNum();
				showHotelAddressAndDistance();
				getHotelPrompt();
				    //设置入离住优惠信息
				setCheckInNotice();
			}
			//显示推荐原因
			showRecommendView();
			showJinNangViewAndXiaoYiTuiJianView();

			//设施服务
			getSheShiDetailsView();
			
			//主题旅行推荐原因
			showRecommendViewOfTheme();
			
			//设置政策信息
			setPolicyData(m_hotelDetailsInfo);
			
			// 显示浏览历史入口
			displayHistoryEntrance();
			
			//刷新banner
			refreshBannerView();
			
			//刷新人气排行榜
			refreshRenQiPaiHangBanner();
			
			//设施销售控件
			facilitiesSale(m_hotelDetailsInfo);
			
			// The facilities guide needs both conditions: it has not been shown yet, and either
			// the coupon tip type is 0 or NewHotelListActivity.isShowAddedReturn is set.
			if(!isHasShowedSheshiGuide() && (m_hotelDetailsInfo.getEnHanceCouponTipType()==0 || NewHotelListActivity.isShowAddedReturn)){

				layoutSheshiGuide.setVisibility(View.VISIBLE);
				// 设施值得买布局
				if (this instanceof View.OnClickListener) {
					layoutSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					layoutSheshiGuide.setOnClickListener(this);
				}
				//设施值得买我知道了按钮
				if (this instanceof View.OnClickListener) {
					btnSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					btnSheshiGuide.setOnClickListener(this);
				}
			}
            // 保存浏览过的酒店
			HotelSearchUtils.saveBrowserHotelId(this,m_hotelDetailsInfo.getCityId(),m_hotelDetailsInfo.getHotelId());
			//返现入口展示
			showHotelExtradiscountEntrance();
			//旅游攻略展示
			showTravelNotes();
			refreshviewtime = System.currentTimeMillis()-refreshviewtimestart;
			// The timing event is sent only once per activity. Later refreshes update the timing
			// fields but record nothing.
			if(!hasrecordstarttime)
			{
				hasrecordstarttime = true;
				// 详情页埋点
				InfoEvent event = new InfoEvent();
				HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
				ht.setTimeoncreate(oncreatetime);
				ht.setTimegetlist(hotelgetdatatime);
				ht.setTimeanalysis(analysistime);
				ht.setTimerefreshview(refreshviewtime);
				event.put("etinf", ht);
				MVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", event);
			}

			//保存详情页的数据
			HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
			// Saved so this page can be reopened with the same hotel, city and dates. When
			// commentScore is null, no score is stored.
			refreshParams.HotelId = m_submitParams.HotelId;
			refreshParams.CityID = m_submitParams.cityId;
			refreshParams.CityName = m_submitParams.CityName;
			refreshParams.CheckInDate = m_submitParams.ArriveDate;
			refreshParams.CheckOutDate = m_submitParams.LeaveDate;
			LastPageDataEntity dataEntity = new LastPageDataEntity();
			dataEntity.setPageName("HotelDetailsActivity");
			dataEntity.setHotelName(m_submitParams.HotelName);
			if(m_submitParams.commentScore!=null){
				dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
			}
			dataEntity.setCommentDes(m_submitParams.commentDes);
			dataEntity.setRefreshParams(refreshParams);
			HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);
		}

	}

	/**
	 *	设置酒店入离住优惠信息
 	 */
	private void setCheckInNotice(){
		// Uses the first policy whose type is 1. The stored text is "hotelId\nname\nvalue", for
		// example "123\nBreakfast\nFree". If no policy matches, the static value is left as it
		// was.
		if(null!=m_hotelDetailsInfo.getHotelPolicies()){
			for (HotelPolicy policy:m_hotelDetailsInfo.getHotelPolicies()) {
				if(null!=policy && null!=policy.getType() && 1==policy.getType().intValue()){
					checkInNoticePolicy=m_hotelDetailsInfo.getHotelId()+"\n"+policy.getName()+"\n"+policy.getValue();
					break;
				}
			}
		}
	}

	/**
	 * 旅游攻略展示
	 */
	private void showTravelNotes(){
		// The section is hidden when there is no article data or the count is 0. An empty
		// description clears the text and hides its row.
		RelativeLayout travelNotesLayout = (RelativeLayout)findViewById(R.id.hotel_details_header_travel_notes);
		if(m_hotelDetailsInfo!=null&&m_hotelDetailsInfo.getArticleData()!=null){
			ArticleData data = m_hotelDetailsInfo.getArticleData();
			if(data.getDataCount()>0){
				travelNotesLayout.setVisibility(View.VISIBLE);
				if (this instanceof View.OnClickListener) {
					travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					travelNotesLayout.setOnClickListener(this);
				}
				TextView title = (TextView) findViewById(R.id.hotel_details_travel_notes_title);
				title.setText(getString(R.string.hotel_details_travel_notes_title, data.getDataCount()));
				EllipsizeLinearLayout desLayout= (EllipsizeLinearLayout)findViewById(R.id.hotel_details_travel_notes_content);
				TextView des=(TextView)findViewById(R.id.hotel_details_travel_notes_txt);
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
		}else{
			travelNotesLayout.setVisibility(View.GONE);
		}
	}

}
