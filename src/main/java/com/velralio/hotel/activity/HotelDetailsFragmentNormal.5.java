package com.velralio.hotel.activity;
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
import com.velralio.hotel.ui.PullToZoomListView;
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

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
	
	private ImageView mHotelExtraEntranceIv, mHotelHistoryView;
	
	private HotelDetailsFastFilterAdapter    adapterFastFilterWaiLou;
	private LinearLayout datein_out_trigger;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;

	private TextView hotel_details_discount_name_text;
	
	private boolean isZhiwang;
	
	private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
	private RelativeLayout filterNoResult;

	private List<FastFilterIns> listWaiLouFilterData;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	
	private RecyclerView recyclerViewFastFilter;
	
	private boolean hasrecordstarttime = false;
	private long refreshviewtime = 0;
	private RelativeLayout layoutFastFilterBack;

	FragmentWithActivityMeghodListener parentActivityListener;
	private HotelOrderSubmitParam m_submitParams;
	/**房型列表 控件*/
	private PullToZoomListView m_roomsList;

	private ListView hotel_recommend_rp_list;
	private View hotel_details_themename_layout;
	private TextView hotel_details_themename;
	private View hotel_details_themename_click;

	private View mPageHeaderLayoutBG;
	
	private Handler roomLoadingHandler;
	
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	
	private FastFilterIns fastFilterInsRoomtypeFilter;
	private boolean isHasRecommendReason;

	private boolean isFirst = false;
	
	private HotelInfoRequestParam m_requestParams;
	
	private HotelDetailsResponse m_hotelDetailsInfo;
	private boolean isfullRoom;
	private ImageView btnSheshiGuide;
	private RelativeLayout layoutSheshiGuide;
	private boolean isHasShowedSheshiGuide;
	View rootView;
	JSONObject jsonResult;

	public void processActivityResultOfSelectCheckInDate(Intent data) {
		HotelDatepickerParam ret = (HotelDatepickerParam) data
				.getSerializableExtra("HotelDatepickerParam");

		if (ret != null) {
			// 限制日期选择
			if (daysMoreCheck(ret)) {
				// 超过宏定义的天数就弹出提示框
				int maxDay = 0;
				// Same limit rule as daysMoreCheck, so the toast quotes the number that was
				// checked.
				if (AppConstants.calendarLimit > 0) {
					maxDay = AppConstants.calendarLimit;
				} else {
					maxDay = 20;
				}
				DialogUtils.showToast(getActivity(),
						String.format(getString(R.string.date_warning_days), maxDay), true);
			} else {
				// 用户实际进行了修改
				if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate,
						ret.checkInDate) > 0
						|| CalendarUtils.getDaysBetween(
								m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
					// Old room-type selections are cleared so that the refresh does not reapply
					// them to the new dates.
					if(selectedRoomtypeFilterlist!=null){
						selectedRoomtypeFilterlist.clear();
					}
					Calendar now = CalendarUtils.getCalendarInstance();

					// 如果入住时间大于当前时间,则时分秒重置
					if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
						HotelUtils.clearTimeForCalendar(ret.checkInDate);
					}
					// 重置离店时分秒
					HotelUtils.clearTimeForCalendar(ret.checkOutDate);
					// 赋入住离店数据
					setCheckinCheckoutDate(ret);
					// 保存入住离店日期
					HotelSearchUtils.saveCheckinCheckoutDate(getActivity(),
							m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
					// Data is refreshed only after the new dates are set on both parameter objects
					// and saved.
					parentActivityListener.refreshData();
				}
			}

		}
	}
	
	/**
	 * 根据返回的请求码进行相应的处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 6 and 8 refresh only for a logged-in user. Code 6 skips the red-packet request for
		// isZhiwang.
		if (requestCode == 6) {
			// 重新刷新视图刷新数据
			if (User.getInstance().isLogin()) {
				requestKanJiaStatus();
				productRequest();
				if (!isZhiwang) {
					requestHongbaoResult();
				}
			}
		}  else if (requestCode == 8) {
			// 重新刷新视图刷新数据
			if (User.getInstance().isLogin()) {
				requestKanJiaStatus();
				requestBonusForEnhanceCouponActivity();
			}
		} else if (requestCode == 26) {
			// Codes 26 and 27 both reload the real-time credit info.
			requestRealTimeCreditInfo();
		} else if (requestCode == 27) {
			requestRealTimeCreditInfo();
		}else {
			// Every other request code is passed to the QQ share helper.
			QQShareUtil.createInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 跳转到日期栏的顶部
	 */
	public void gotoTopOfRuLiRiQi() {
		
		m_roomsList.setIsRefreshChildLayout(true);
		
		// The offset is the sum of the heights of the filter bar, date bar, recommend list and
		// header background. Heights read before layout are 0.
		int sum = layoutFastFilterBack.getHeight() + datein_out_trigger.getHeight() + hotel_recommend_rp_list.getHeight() + mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, sum);
		
		// Message 91 is delivered 300 ms later, after the smooth scroll has begun.
		Message msg = new Message();
		msg.what = 91;
		roomLoadingHandler.sendMessageDelayed(msg, 300);
	}
	
	public void gotoTopOfRuLiRiQiFromSheshi() {
		// Same scroll as gotoTopOfRuLiRiQi, but the filter bar height is left out of the offset.
		int sum = datein_out_trigger.getHeight() + hotel_recommend_rp_list.getHeight() + mPageHeaderLayoutBG.getHeight();
		m_roomsList.smoothScrollToPositionFromTop(2, sum);
	}

	/**
	 * 判断入住离店间隔天数是否超过上限
	 */
	private boolean daysMoreCheck(HotelDatepickerParam ret) {
		Calendar indate = null;
		// The passed calendars have their time fields cleared in place, so ret is already changed
		// when this returns.
		if (ret.checkInDate != null) {
			indate = ret.checkInDate;
			// 重置入住时分秒
			HotelUtils.clearTimeForCalendar(indate);
		}
		if (ret.checkOutDate != null) {
			Calendar outdate = ret.checkOutDate;

			// 重置离店时分秒
			HotelUtils.clearTimeForCalendar(outdate);

			// 获取间隔时间
			int days = CalendarUtils.getDaysBetween(indate, outdate);
			// 根据宏定义的入住退房间隔天数判断
			int maxDay = 0;
			// The limit is AppConstants.calendarLimit when positive, otherwise 20. With 20, a
			// 20-night stay passes and 21 nights is rejected.
			if (AppConstants.calendarLimit > 0) {
				maxDay = AppConstants.calendarLimit;
			} else {
				maxDay = 20;
			}
			if (days > maxDay) {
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
		// 设置日期UI
		setCheckInCheckOutView();
	}
	
	/**
	 * Init hotel details UI data
	 */
	public void initData(HotelDetailsResponse hotelDetailsResponse) {
		// Only the null check uses the argument. onRefresh reads m_hotelDetailsInfo and
		// jsonResult, so those fields must already be set.
		if(hotelDetailsResponse != null){
			onRefresh();
		}
	}

	public void onRefresh() {
		long msStart = 0;
		// Any exception in this block is logged and ends the refresh. Nothing below runs for that
		// call.
		try {
			msStart = System.currentTimeMillis();
			// 确定是否使用新退订规则
			if (m_hotelDetailsInfo != null)
				HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();

			isHasRecommendReason();
			isShowJinNang();
			/**
			 * Set the view contains rooms
			 */
			setRoomGroups(jsonResult, m_hotelDetailsInfo);
			if (m_submitParams != null) {
				// The submit flag is the inverse of the response's default cash-back setting.
				m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo
						.isDefaultCashBack();
				m_submitParams.importantInfo = m_hotelDetailsInfo.getImportantInfo();
				m_submitParams.setPhone(m_hotelDetailsInfo.getPhone());
			}
			initMap();
		} catch (Exception e2) {
			LogWriter.logException("HotelDetailsFragmentNormal", "", e2);
			return;
		}

		if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
			HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
		}

		fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();

		if (fastFilterInsRoomtypeFilterList != null
				&& fastFilterInsRoomtypeFilterList.size() > 0) {
			for (FastFilterIns fastFilterInsRoomtypeFilterTemp : fastFilterInsRoomtypeFilterList) {
				// If several entries have type id 1100, the last one wins.
				if (1100 == fastFilterInsRoomtypeFilterTemp.getTypeId()) {
					fastFilterInsRoomtypeFilter = fastFilterInsRoomtypeFilterTemp;
				}
			}
		}

		// The exposed filter list is taken from the response only while it is still null or empty,
		// so later refreshes keep the list from the first load.
		if (listWaiLouFilterData == null || listWaiLouFilterData.size() <= 0) {
			listWaiLouFilterData = m_hotelDetailsInfo.getExposedFastFilterInfos();
		}

		setFilterData();
		// 外露筛选
		if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
			// The adapter is built only once per fragment. Later refreshes only push the current
			// room-type selection into it.
			if (adapterFastFilterWaiLou == null) {

				if (listWaiLouFilterDataSanJi != null)// 防止重复添加
					listWaiLouFilterDataSanJi = null;
				// With exactly one exposed group, its children become the top level. The
				// flattening below then reads one level further down.
				if (listWaiLouFilterData.size() <= 1) {
					if (listWaiLouFilterData.get(0).getSubFastFilterIns() != null)
						listWaiLouFilterData = listWaiLouFilterData.get(0).getSubFastFilterIns();
				}
				listWaiLouFilterDataSanJi = new ArrayList<FastFilterIns>();
				FastFilterIns info = null;
				FastFilterIns jInfo = null;
				for (int i = 0; i < listWaiLouFilterData.size(); i++) {
					info = listWaiLouFilterData.get(i);
					if (info.getSubFastFilterIns() != null && info.getSubFastFilterIns().size() > 0) {
						for (int j = 0; j < info.getSubFastFilterIns().size(); j++) {// 读二级数据
							jInfo = info.getSubFastFilterIns().get(j);
							// Each flattened entry stores its parent's index in style, starts
							// unselected and inherits the parent's select mode. The adapter
							// receives only these second-level entries.
							jInfo.style = i;// 放入父级style
							jInfo.isSelected = false;// 选中状态
							jInfo.setSelectMode(info.isSelectMode());
							listWaiLouFilterDataSanJi.add(jInfo);// 添加此级数据

						}
					}
				}
				adapterFastFilterWaiLou = new HotelDetailsFastFilterAdapter(getActivity(),listWaiLouFilterDataSanJi);
				adapterFastFilterWaiLou.setOnItemClick(this);
				recyclerViewFastFilter.setAdapter(adapterFastFilterWaiLou);
				// A selection made before the adapter existed is applied right after it is
				// created.
				if(selectedRoomtypeFilterlist!=null && selectedRoomtypeFilterlist.size() > 0) {
					adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
				}
			} else {
				adapterFastFilterWaiLou.updataSelectList(selectedRoomtypeFilterlist);
			}

		} else {
			recyclerViewFastFilter.setVisibility(View.GONE);

		}
		// 设置最近浏览的酒店id
		updateHistoryHotelIds(m_hotelDetailsInfo);

		// The full-room view and the selected filter tags are shown only when the hotel is not
		// unsigned.
		if (!m_requestParams.IsUnsigned && isfullRoom) {
			filterNoResult.setVisibility(View.VISIBLE);
			showSelectedFilterTag();
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		}

		List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
		// Get url of hotel images list
		if (urls != null && urls.size() > 0) {
			if (m_roomsList != null) {
				m_roomsList.setCanStartAuto(false);
				// The cast needs getCarouselImages to return an ArrayList at runtime, otherwise it
				// throws ClassCastException.
				m_roomsList.setHeaderImageUrls((ArrayList<HotelImageSimple>) urls);
			}
		}
		
		m_submitParams.CityName = m_hotelDetailsInfo.getCityName();
		m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
		m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
		m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
		m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
		m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
		m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
		// hasCoupon is reset to false on every refresh.
		m_hotelDetailsInfo.hasCoupon = false;

		m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
		m_submitParams.commentDes = m_hotelDetailsInfo.getCommentDes();

		// Name, address, prompt and check-in notice are filled only on the first refresh of this
		// fragment.
		if (!isFirst) {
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
		
		// The facilities guide appears while it has not been shown yet, and only when the tip type
		// is 0 or NewHotelListActivity.isShowAddedReturn is set.
		if(!isHasShowedSheshiGuide()
				&& ( m_hotelDetailsInfo.getEnHanceCouponTipType() == 0
					 || NewHotelListActivity.isShowAddedReturn ) ){
			layoutSheshiGuide.setVisibility(View.VISIBLE);
			layoutSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			btnSheshiGuide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		HotelSearchUtils.saveBrowserHotelId(getActivity(), m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
		showHotelExtradiscountEntrance();
		showTravelNotes();
		// Render time is measured from the activity's refresh start when the listener exists,
		// otherwise from the start of this method.
		if (parentActivityListener != null) {
			refreshviewtime = System.currentTimeMillis() - parentActivityListener.getRefreshViewStartTime();
		} else {
			//这里做兼容处理，考虑到一些极端情况下parentActivityListener可能为空
			refreshviewtime = System.currentTimeMillis() - msStart;
		}
		// The page timing event is recorded once per fragment instance.
		if (!hasrecordstarttime) {
			hasrecordstarttime = true;
			InfoEvent event = new InfoEvent();
			HotelDetailsPageAboutTime ht = new HotelDetailsPageAboutTime();
			ht.setTimeoncreate(parentActivityListener.getOncreateTime());
			ht.setTimegetlist(parentActivityListener.getHotelgetdatatime());
			ht.setTimeanalysis(parentActivityListener.getHotelAnalysistime());
			ht.setTimerefreshview(refreshviewtime);
			event.put("etinf", ht);
			MVTTools.recordInfoEvent("hotelDetailPage",
					"hotelDetailPage", event);
		}
		
		// The hotel, city and dates are stored with the page name so the last viewed page can be
		// reloaded with the same request.
		HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
		refreshParams.HotelId = m_submitParams.HotelId;
		refreshParams.CityID = m_submitParams.cityId;
		refreshParams.CityName = m_submitParams.CityName;
		refreshParams.CheckInDate = m_submitParams.ArriveDate;
		refreshParams.CheckOutDate = m_submitParams.LeaveDate;
		
		LastPageDataEntity dataEntity = new LastPageDataEntity();
		dataEntity.setPageName("HotelDetailsFragmentNormal");// 保存酒店详情页的名字
		dataEntity.setHotelName(m_submitParams.HotelName);
		// A null score leaves the entity's score unset. For example, 4.5 is stored as "4.5".
		if(m_submitParams.commentScore!=null){
			dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
		}
		dataEntity.setCommentDes(m_submitParams.commentDes);
		dataEntity.setRefreshParams(refreshParams);
		HotelLastPagePreferencesUtils.saveLastPageAndData(getActivity(), dataEntity);
	}

	private void setCheckInNotice() {
		if(m_hotelDetailsInfo.getHotelPolicies() != null){
			for (HotelPolicy policy : m_hotelDetailsInfo.getHotelPolicies()) {
				if (policy != null) {
					if (policy.getType() != null) {
						// Only the first policy of type 1 is kept, as hotel id, name and value
						// joined by line breaks.
						if (1 == policy.getType()) {
							HotelDetailsActivity.checkInNoticePolicy = 
									m_hotelDetailsInfo.getHotelId() + "\n" +
									policy.getName() + "\n" + 
									policy.getValue();
							break;
						}
					}
				}
			}
		}
	}

	private void showTravelNotes(){
		RelativeLayout travelNotesLayout = (RelativeLayout) rootView.findViewById(R.id.hotel_details_header_travel_notes);
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getArticleData() == null){
			travelNotesLayout.setVisibility(View.GONE);
			return;
		}
		ArticleData mArticleData = m_hotelDetailsInfo.getArticleData();
		// A zero article count hides the whole travel notes block.
		if(!(mArticleData != null && mArticleData.getDataCount() > 0)){
			travelNotesLayout.setVisibility(View.GONE);
			return;
		}
		travelNotesLayout.setVisibility(View.VISIBLE);
		travelNotesLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		TextView mTitle = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_title);
		mTitle.setText(getString(R.string.hotel_details_travel_notes_title,
				mArticleData.getDataCount()));
		EllipsizeLinearLayout mDesLayout = (EllipsizeLinearLayout)rootView.findViewById(R.id.hotel_details_travel_notes_content);
		TextView mDesTxt = (TextView)rootView.findViewById(R.id.hotel_details_travel_notes_txt);
		if(HotelUtils.isNotEmpty(mArticleData.getTravelNotesInfo())){
			mDesTxt.setText(mArticleData.getTravelNotesInfo());
			mDesLayout.setVisibility(View.VISIBLE);
		}else if(mArticleData.getDataCount() > 0){
			mDesTxt.setText("");
			mDesLayout.setVisibility(View.GONE);
		}
	}

	private void showRecommendViewOfTheme() {
		if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getRecommendReason() != null
				&& HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())) {
			hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
			hotel_details_themename_layout.setVisibility(View.VISIBLE);
			hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
							"torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent(
							"hotelDetailPage",
							"torecommendedlist", event);
					navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(),
							m_hotelDetailsInfo.getRecommendReason().getThemeName());
				}
			}, "com.velralio.android.hotel"));
		}
	}

	private void showHotelExtradiscountEntrance(){
		// Tip types 0 and 2 hide the entrance. Only type 1 may open it automatically.
		if(m_hotelDetailsInfo == null || m_hotelDetailsInfo.getEnHanceCouponTipType() == 0 
				|| m_hotelDetailsInfo.getEnHanceCouponTipType() == 2){
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			return;
		}
		mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
		if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1) {
			//自动点击提额入口
			if (HotelConstants.hasShowHotelExtraAuto) {
				// performClick runs the entrance's click listener as if the user had tapped it.
				mHotelExtraEntranceIv.performClick();
			}
		}
	}
	
	private void displayHistoryEntrance(){
		mHotelHistoryView.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE : View.GONE);
	}
	
	private void isShowTimeTips() {
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text
				.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
	}
}
