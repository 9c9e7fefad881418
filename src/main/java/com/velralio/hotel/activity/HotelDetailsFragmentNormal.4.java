package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.interfaces.IValueSelectorListener;

/**
 * Fragment for the regular hotel detail page. The room list is a PullToZoomListView with custom
 * header and footer views, and most clicks reach this fragment's onClick through
 * OnClickListenerAgent.
 */
public class HotelDetailsFragmentNormal  extends
		PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,View.OnClickListener
{

	View rootView;

	JSONObject jsonResult;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelOrderSubmitParam m_submitParams;

	private HotelInfoRequestParam m_requestParams;

	private boolean isSearchHourRoom = false;

	/** 标题栏的附加功能图标 */
	private ImageView mHotelExtraEntranceIv;

	private Handler roomLoadingHandler;

	private View new_hotel_detail_room_date_view_bottom;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	private HotelKanJiaVerifyInfo verifyInfo;

	private TextView bottomFilter;

	private ImageView bottomFilterRedFlag;

	private LinearLayout btnSave;

	private LinearLayout btnShare;

	private ImageView btnSheshiGuide;

	private LinearLayout datein_out_trigger;

	private View facilities_sale_layout;

	private SuperFlowLayout facilities_sale_tag;

	private CheckableFlowLayout fastFilterFlowLayout;

	private CheckableFlowLayout filterFlowLayout;

	private RelativeLayout filterNoResult;

	private TextView hotel_detail_address;

	private GridView hotel_detail_hotsale_grid;

	private ProgressBar hotel_detail_room_loading;

	private TextView hotel_detail_roomtype_name_tv;

	private TextView hotel_detail_roomtype_price_tv;

	private View hotel_detail_search_hour_room_bottom;

	private TextView hotel_details_hotel_distance;

	private LinearLayout hotel_details_hotsale_footer;

	private TextView hotel_details_hotsale_num;

	private LinearLayout hotel_details_hotsale_title;

	private TextView hotel_details_themename;

	private View hotel_details_themename_click;

	private View hotel_details_themename_layout;

	private ImageView hotel_morning_checkin;

	private ImageView hotel_morning_checkout;

	private ListView hotel_recommend_rp_list;

	private View hotel_search_hour_room;

	private ShowAllListView hotelinfo_policy_content;

	private ImageView hotelinfo_policy_more_image;

	private LinearLayout hotelinfo_policy_more_name;

	private TextView hotelinfo_policy_more_text;

	private LinearLayout hotelinfo_policy_name;

	private ImageView iconBack;

	private ImageView iconSave;

	private ImageView iconShare;

	private RelativeLayout layoutFastFilterConditionBack;

	private RelativeLayout layoutSheshiGuide;

	private ImageView mHotelHistoryView;

	private ListView mHotelSpeicalRoomGroupList;

	private LinearLayout mPageHeaderLayout;

	private View mPageHeaderLayoutBG;

	private TextView mPageTitle;

	private TextView m_btnCheckinCheckoutend;

	private TextView m_btnCheckinCheckoutendWeekName;

	private TextView m_btnCheckinCheckoutstart;

	private TextView m_btnCheckinCheckoutstartWeekName;

	private View m_footerView;

	private View m_headerView;

	private PullToZoomListView m_roomsList;

	private TextView m_totalDayCount;

	private Button new_hotel_detail_nealy_hotel;

	private View new_hotel_detail_room_date_view_head;

	FragmentWithActivityMeghodListener parentActivityListener;

	private RecyclerView recyclerViewFastFilter;

	private TextView relative_hotel_details_timeroom_name_desc;

	private LinearLayout unsignedResult;

	private VipPopupWindow vipPopupWindow;

	private LinearLayout layoutCheckMoreRoomBack;

	private TextView txtCheckMoreRoom;

	private TextView txtCheckMoreRoomShouQi;

	private RelativeLayout layoutFastFilterBack;

	private TextView btnFilter;

	private ImageView btnFilterRedPoint;

	private void initView(View rootView)
	{
		m_roomsList = (PullToZoomListView) rootView
				.findViewById(R.id.hotel_detail_rooms);
		mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.hotel_name_star, null);
		View headerTopbg = LayoutInflater.from(getActivity()).inflate(
				R.layout.hotel_detail_headerimg_header, null);
		m_roomsList.setHeaderCustomHeaderView(headerTopbg);
		m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
		// The list header is added before the footer views are looked up. Code further down reads
		// header views through m_headerView.
		m_roomsList.addHeaderView(getListHeader());
		m_footerView = getListFooter();
		hotel_details_hotsale_footer = (LinearLayout) m_footerView
				.findViewById(R.id.hotel_details_hotsale_footer);
		hotel_details_hotsale_title = (LinearLayout) m_footerView
				.findViewById(R.id.hotel_details_hotsale_title);
		hotel_detail_hotsale_grid = (GridView) m_footerView
				.findViewById(R.id.hotel_detail_hotsale_grid);
		hotel_details_hotsale_num = (TextView) m_footerView
				.findViewById(R.id.hotel_details_hotsale_num);
		hotel_details_themename = (TextView) m_footerView
				.findViewById(R.id.hotel_details_themename);
		hotel_details_themename_layout = m_footerView
				.findViewById(R.id.hotel_details_themename_layout);
		hotel_details_themename_click = m_footerView
				.findViewById(R.id.hotel_details_themename_click);
		facilities_sale_layout = m_footerView
				.findViewById(R.id.hotel_detail_facilities_sale);
		// clicks go through the tracking agent
		facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		facilities_sale_tag = (SuperFlowLayout) m_footerView
				.findViewById(R.id.hotel_facilities_sale_tag);
		// The theme name row starts hidden.
		hotel_details_themename_layout.setVisibility(View.GONE);
		new_hotel_detail_nealy_hotel = (Button) m_footerView
				.findViewById(R.id.new_hotel_detail_nealy_hotel);
		hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel)
				.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
		m_footerView.findViewById(R.id.hotel_detail_footer_layout)
				.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
		// The footer is added only after its child views have been looked up and given listeners.
		m_roomsList.addFooterView(m_footerView);
		mPageHeaderLayoutBG = rootView
				.findViewById(R.id.hotel_detail_headview_bg);
		// The header background starts as plain white.
		mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
		mPageHeaderLayout = (LinearLayout) rootView
				.findViewById(R.id.hotel_detail_headview);
		mHotelSpeicalRoomGroupList = (SpecialListView) rootView
				.findViewById(R.id.hotel_special_roomgroup_list);
		mPageTitle = (TextView) rootView.findViewById(R.id.common_head_title);
		mPageTitle.setText("酒店详情");
		m_btnCheckinCheckoutstart = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date);
		m_totalDayCount = (TextView) rootView
				.findViewById(R.id.hotel_detail_date_count);
		iconBack = (ImageView) rootView.findViewById(R.id.common_head_back);
		iconSave = (ImageView) rootView.findViewById(R.id.hotel_detail_save_icon);
		iconShare = (ImageView) rootView
				.findViewById(R.id.hotel_details_share_icon);
		btnShare = (LinearLayout) rootView
				.findViewById(R.id.hotel_details_share_trigger);
		btnSave = (LinearLayout) rootView.findViewById(R.id.hotel_detail_save);
		// The room-loading bar is looked up in m_headerView, not rootView, so m_headerView must
		// already be set when this line runs.
		hotel_detail_room_loading = (ProgressBar) m_headerView
				.findViewById(R.id.hotel_detail_room_loading);
		bottomFilter = (TextView) rootView
				.findViewById(R.id.hotel_details_bottom_filter);
		bottomFilterRedFlag = (ImageView) rootView
				.findViewById(R.id.hotel_details_bottom_filter_red_flag);
		unsignedResult = (LinearLayout) rootView
				.findViewById(R.id.new_hotel_details_unsigned_no_result);
		filterNoResult = (RelativeLayout) rootView
				.findViewById(R.id.new_hotel_details_filter_no_result);
		filterFlowLayout = (CheckableFlowLayout) filterNoResult
				.findViewById(R.id.filter_tag_folow);
		mHotelHistoryView = (ImageView) rootView.findViewById(R.id.hotel_history);
		mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this,
				"com.velralio.android.hotel"));
		hotelinfo_policy_more_name = (LinearLayout) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_name);
		hotelinfo_policy_more_text = (TextView) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_text);
		hotelinfo_policy_more_image = (ImageView) m_footerView
				.findViewById(R.id.hotelinfo_policy_more_image);
		hotelinfo_policy_content = (ShowAllListView) m_footerView
				.findViewById(R.id.hotelinfo_policy_content);
		hotelinfo_policy_name = (LinearLayout) m_footerView
				.findViewById(R.id.hotelinfo_policy_name);
		hotelinfo_policy_more_name.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		// initHeaderViews reads the rootView field rather than this method's parameter, so the two
		// must refer to the same view by this point.
		initHeaderViews();
		initBannerView();
		layoutSheshiGuide = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_sheshi_yindao_back);
		btnSheshiGuide = (ImageView) rootView
				.findViewById(R.id.hotel_details_sheshi_guide_btn);
		mHotelExtraEntranceIv = (ImageView) rootView
				.findViewById(R.id.hotel_list_extra_return);
		mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this,
				"com.velralio.android.hotel"));
		vipPopupWindow = (VipPopupWindow) rootView
				.findViewById(R.id.hotel_list_extra_return_pop);
		layoutCheckMoreRoomBack = (LinearLayout) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_back);
		txtCheckMoreRoom = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room);
		txtCheckMoreRoomShouQi = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
		layoutFastFilterConditionBack = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_fasfilter_info_back);
		fastFilterFlowLayout = (CheckableFlowLayout) rootView
				.findViewById(R.id.hotel_details_filter_tag_flow);
		layoutFastFilterBack = (RelativeLayout) rootView
				.findViewById(R.id.hotel_details_fastfilter_back);
		btnFilter = (TextView) rootView.findViewById(R.id.hotel_details_btn_filter);
		btnFilterRedPoint = (ImageView) rootView
				.findViewById(R.id.hotel_details_btn_filter_red_flag);
		layoutCheckMoreRoomBack = (LinearLayout) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_back);
		txtCheckMoreRoom = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room);
		txtCheckMoreRoomShouQi = (TextView) rootView
				.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
		recyclerViewFastFilter = (RecyclerView) rootView
				.findViewById(R.id.hotel_detail_fastfilter_recyclerview);
		recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(
				getActivity(), LinearLayoutManager.HORIZONTAL, false));
		// horizontal spacing between the fast filter items
		recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state)
			{
				// Both the left and right edges get the spacing, so adjacent items end up twice
				// the dimension apart. With a 5px dimension, that is 10px between items and 5px at
				// each end. getDimension returns pixels as a float, and the cast truncates, so 7.5
				// becomes 7.
				outRect.set((int) getResources().getDimension(
						R.dimen.hotel_details_fast_filter_space), 0,
						(int) getResources().getDimension(
								R.dimen.hotel_details_fast_filter_space), 0);
			}
		});
	}

	private void initHeaderViews()
	{
		hotel_detail_address = (TextView) rootView
				.findViewById(R.id.hotel_detail_address);
		datein_out_trigger = (LinearLayout) rootView
				.findViewById(R.id.hotel_details_checkin_checkout_trigger);
		new_hotel_detail_room_date_view_bottom = rootView
				.findViewById(R.id.new_hotel_detail_room_date_view_bottom);
		new_hotel_detail_room_date_view_head = rootView
				.findViewById(R.id.new_hotel_detail_room_date_view_head);

		hotel_details_hotel_distance = (TextView) rootView
				.findViewById(R.id.hotel_details_hotel_distance);
		m_totalDayCount = (TextView) rootView
				.findViewById(R.id.hotel_detail_date_count);

		m_btnCheckinCheckoutstart = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date);
		m_btnCheckinCheckoutstartWeekName = (TextView) rootView
				.findViewById(R.id.hotel_details_checkin_date_weekname);
		m_btnCheckinCheckoutendWeekName = (TextView) rootView
				.findViewById(R.id.hotel_details_checkout_date_weekname);
		m_headerView.findViewById(R.id.hotel_details_location).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		m_headerView.findViewById(R.id.img_details_map).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		m_headerView.findViewById(R.id.hotel_detail_address_ll).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel")) ;
		// Long-pressing the address copies its text to the clipboard and shows a toast confirming
		// the copy.
		m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				ClipboardManager cmb = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(hotel_detail_address.getText().toString());
				Toast.makeText(getActivity(), "酒店地址已复制的剪贴板",
						Toast.LENGTH_LONG).show();
				// Returning true consumes the long press, so no further handling of that touch
				// follows.
				return true;
			}
		});
		rootView.findViewById(R.id.hotel_details_checkin_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		rootView.findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		rootView.findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		hotel_detail_search_hour_room_bottom = m_headerView
				.findViewById(R.id.hotel_detail_search_hour_room_bottom);
		// The hour-room views are looked up only if isSearchHourRoom is already true when this
		// runs. Setting the flag afterwards does not look them up, and the fields stay null.
		if (isSearchHourRoom)
		{
			hotel_search_hour_room = m_headerView
					.findViewById(R.id.hotel_search_hour_room);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_name_tv);
			relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
					.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_price_tv);

		}
		hotel_recommend_rp_list = (ListView) m_headerView
				.findViewById(R.id.hotel_recommend_rp_list);

		hotel_morning_checkin = (ImageView) rootView
				.findViewById(R.id.hotel_morning_checkin);
		hotel_morning_checkout = (ImageView) rootView
				.findViewById(R.id.hotel_morning_checkout);
	}

	private RelativeLayout mHeaderCustomBottomView;

	/**
	 * Stores the given references only. No view is updated here.
	 */
	public void setHotelDetailsData(HotelDetailsResponse hotelDetailsResponse,
			HotelOrderSubmitParam m_submitParams,
			HotelInfoRequestParam m_requestParams)
	{
		this.m_hotelDetailsInfo = hotelDetailsResponse;
		this.m_submitParams = m_submitParams;
		this.m_requestParams = m_requestParams;
	}

	/**
	 * Replaces the detail data and the JSON result, then refreshes either at once or through the
	 * handler, depending on whether the views have been looked up yet.
	 */
	public void refreshHotelDetailsReponse(
			HotelDetailsResponse hotelDetailsResponse, JSONObject json,
			HotelDetailsResponse tempHotelDetailsInfo,
			HotelKanJiaVerifyInfo verifyInfo)
	{
		m_hotelDetailsInfo = hotelDetailsResponse;
		this.jsonResult = json;
		this.verifyInfo = verifyInfo;
		// The response without room groups is kept next to the full one so both stay available
		// after a refresh.
		this.m_hotelDetailsInfoWithoutRoomGroup = tempHotelDetailsInfo;
		// The loading bar is still null when the views have not been looked up yet. In that case
		// the refresh is not run directly; message 92 is sent to roomLoadingHandler instead. Once
		// the views exist, onRefresh runs straight away.
		if (hotel_detail_room_loading == null)
		{
			Message msg = new Message();
			msg.what = 92;
			roomLoadingHandler.sendMessage(msg);
		}
		else
		{
			onRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Inflating with a null parent drops the layout_* attributes on the layout's root element.
		rootView = inflater.inflate(R.layout.hotel_details_fragment_normal,
				null);
		// rootView is assigned before init() so that code reading the field, such as
		// initHeaderViews, gets this view.
		init();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The listener is set only if the host activity implements the interface. Otherwise it
		// stays null, and callers must check for that.
		if (activity instanceof FragmentWithActivityMeghodListener)
		{
			parentActivityListener = (FragmentWithActivityMeghodListener) activity;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Cleared on detach so the fragment does not keep a reference to an activity it is no
		// longer attached to.
		parentActivityListener = null;
	}

	/**
	 * Implemented by the host activity. It gives the fragment calls back into the activity
	 * (product request, checking whether the room type supports the look-at-price purchase,
	 * refresh, back) and the timing values kept by the activity.
	 */
	public interface FragmentWithActivityMeghodListener
	{
		void productRequest();

		/**
		 * Asks the activity to query whether the room type supports the look-at-price purchase.
		 */
		void requestKanJiaStatus();// 查询房型是否可以支持看价购

		long getOncreateTime();

		long getRefreshViewStartTime();

		long getHotelAnalysistime();

		long getHotelgetdatatime();

		String getSimiliarSearchTraceId();
		
		void refreshData();
		
		void back();
	}
}
