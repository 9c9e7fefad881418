package com.velralio.hotel.activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;

/**
 * Hotel detail screen: a zoomable room list with header and footer views, date pickers, fast
 * filters and share/save actions. It also receives value-selector, share and fast-filter item
 * callbacks.
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
    private PullToZoomListView m_roomsList;

    private ListView hotel_recommend_rp_list;

    private Button new_hotel_detail_nealy_hotel;

    private View m_headerView;

    private View m_footerView;

    private LinearLayout hotel_details_hotsale_footer;

    private LinearLayout hotel_details_hotsale_title;

    private GridView hotel_detail_hotsale_grid;

    private TextView hotel_details_hotsale_num;

    private TextView hotel_details_themename;

    private View hotel_details_themename_click;

    private View hotel_details_themename_layout;

    private View facilities_sale_layout;

    private SuperFlowLayout facilities_sale_tag;

    private View hotel_search_hour_room;

    private TextView hotel_detail_roomtype_price_tv;

    private TextView hotel_detail_roomtype_name_tv;

    private View hotel_detail_search_hour_room_bottom;

    private TextView relative_hotel_details_timeroom_name_desc;

    private ImageView mHotelHistoryView;

    private ImageView hotel_morning_checkin;

    private ImageView hotel_morning_checkout;

    private TextView hotelinfo_policy_more_text;

    private ImageView hotelinfo_policy_more_image;

    private ShowAllListView hotelinfo_policy_content;

    private LinearLayout hotelinfo_policy_name;

    private LinearLayout hotelinfo_policy_more_name;

    private boolean isSearchHourRoom;

    private TextView bottomFilter;

    private ImageView bottomFilterRedFlag;

    private LinearLayout btnSave;

    private LinearLayout btnShare;

    private ImageView btnSheshiGuide;

    private LinearLayout datein_out_trigger;

    private CheckableFlowLayout fastFilterFlowLayout;

    private CheckableFlowLayout filterFlowLayout;

    private RelativeLayout filterNoResult;

    private TextView hotel_detail_address;

    private ProgressBar hotel_detail_room_loading;

    private TextView hotel_details_hotel_distance;

    private ImageView iconBack;

    private ImageView iconSave;

    private ImageView iconShare;

    private RelativeLayout layoutFastFilterConditionBack;

    private RelativeLayout layoutSheshiGuide;

    private RelativeLayout mHeaderCustomBottomView;

    private ImageView mHotelExtraEntranceIv;

    private ListView mHotelSpeicalRoomGroupList;

    private LinearLayout mPageHeaderLayout;

    private View mPageHeaderLayoutBG;

    private TextView mPageTitle;

    private TextView m_btnCheckinCheckoutend;

    private TextView m_btnCheckinCheckoutendWeekName;

    private TextView m_btnCheckinCheckoutstart;

    private TextView m_btnCheckinCheckoutstartWeekName;

    private HotelInfoRequestParam m_requestParams;

    private TextView m_totalDayCount;

    private View new_hotel_detail_room_date_view_bottom;

    private View new_hotel_detail_room_date_view_head;

    private RecyclerView recyclerViewFastFilter;

    private LinearLayout unsignedResult;

    private VipPopupWindow vipPopupWindow;

    private LinearLayout layoutCheckMoreRoomBack;

    private TextView txtCheckMoreRoom;

    private TextView txtCheckMoreRoomShouQi;

    private RelativeLayout layoutFastFilterBack;

    private TextView btnFilter;

    private ImageView btnFilterRedPoint;

    /**
     * Binds views from the content layout and from the inflated list header and footer. It must
     * run after initContentView has set the layout, or every findViewById here returns null.
     */
    private void initView() {

	m_roomsList = (PullToZoomListView) findViewById(R.id.hotel_detail_rooms);

	mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(this)
		.inflate(R.layout.hotel_name_star, null);

	View headerTopbg = LayoutInflater.from(this).inflate(
		R.layout.hotel_detail_headerimg_header, null);

	// The custom header parts are set before the list header and footer are added. ListView before
	// API 19 only accepts header and footer views added before setAdapter.
	m_roomsList.setHeaderCustomHeaderView(headerTopbg);
	m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
	m_roomsList.addHeaderView(getListHeader());
	// The footer's child views are looked up straight from m_footerView. This works before the
	// footer is attached to the list.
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
	facilities_sale_layout
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	facilities_sale_tag = (SuperFlowLayout) m_footerView
		.findViewById(R.id.hotel_facilities_sale_tag);

	// The theme name block starts hidden whatever the footer layout declares.
	hotel_details_themename_layout.setVisibility(View.GONE);
	new_hotel_detail_nealy_hotel = (Button) m_footerView
		.findViewById(R.id.new_hotel_detail_nealy_hotel);
	hotel_details_hotsale_title
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	m_footerView.findViewById(R.id.hotel_detail_footer_layout)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	m_roomsList.addFooterView(m_footerView);

	mPageHeaderLayoutBG = findViewById(R.id.hotel_detail_headview_bg);
	mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
	mPageHeaderLayout = (LinearLayout) findViewById(R.id.hotel_detail_headview);
	// The view is cast to SpecialListView but stored as a plain ListView, so only ListView methods
	// are reachable through this field.
	mHotelSpeicalRoomGroupList = (SpecialListView) findViewById(R.id.hotel_special_roomgroup_list);

	mPageTitle = (TextView) findViewById(R.id.common_head_title);
	mPageTitle.setText("酒店详情");

	// initHeaderViews looks up these three views again by the same ids.
	m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
	m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
	m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
	iconBack = (ImageView) findViewById(R.id.common_head_back);
	iconSave = (ImageView) findViewById(R.id.hotel_detail_save_icon);
	iconShare = (ImageView) findViewById(R.id.hotel_details_share_icon);
	btnShare = (LinearLayout) findViewById(R.id.hotel_details_share_trigger);
	btnSave = (LinearLayout) findViewById(R.id.hotel_detail_save);
	hotel_detail_room_loading = (ProgressBar) findViewById(R.id.hotel_detail_room_loading);
	bottomFilter = (TextView) findViewById(R.id.hotel_details_bottom_filter);
	bottomFilterRedFlag = (ImageView) findViewById(R.id.hotel_details_bottom_filter_red_flag);

	unsignedResult = (LinearLayout) findViewById(R.id.new_hotel_details_unsigned_no_result);
	filterNoResult = (RelativeLayout) findViewById(R.id.new_hotel_details_filter_no_result);
	filterFlowLayout = (CheckableFlowLayout) filterNoResult
		.findViewById(R.id.filter_tag_folow);
	mHotelHistoryView = (ImageView) findViewById(R.id.hotel_history);
	mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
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

	hotelinfo_policy_more_name
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	// initHeaderViews dereferences m_headerView, so that field must already be assigned when this
	// line runs, or it throws a NullPointerException.
	initHeaderViews();
	initBannerView();

	layoutSheshiGuide = (RelativeLayout) findViewById(R.id.hotel_details_sheshi_yindao_back);
	btnSheshiGuide = (ImageView) findViewById(R.id.hotel_details_sheshi_guide_btn);

	mHotelExtraEntranceIv = (ImageView) findViewById(R.id.hotel_list_extra_return);
	mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

	layoutCheckMoreRoomBack = (LinearLayout) findViewById(R.id.hotel_roomgroup_check_more_room_back);
	txtCheckMoreRoom = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room);
	txtCheckMoreRoomShouQi = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);

	layoutFastFilterConditionBack = (RelativeLayout) findViewById(R.id.hotel_details_fasfilter_info_back);
	fastFilterFlowLayout = (CheckableFlowLayout) findViewById(R.id.hotel_details_filter_tag_flow);
	layoutFastFilterBack = (RelativeLayout) findViewById(R.id.hotel_details_fastfilter_back);
	btnFilter = (TextView) findViewById(R.id.hotel_details_btn_filter);
	btnFilterRedPoint = (ImageView) findViewById(R.id.hotel_details_btn_filter_red_flag);

	layoutCheckMoreRoomBack = (LinearLayout) findViewById(R.id.hotel_roomgroup_check_more_room_back);
	txtCheckMoreRoom = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room);
	txtCheckMoreRoomShouQi = (TextView) findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);

	recyclerViewFastFilter = (RecyclerView) findViewById(R.id.hotel_detail_fastfilter_recyclerview);
	// Fast filter chips scroll horizontally in normal, non-reversed order.
	recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(this,
		LinearLayoutManager.HORIZONTAL, false));

	// equal horizontal spacing on both sides of every fast filter item
	recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
	    @Override
	    public void getItemOffsets(Rect outRect, View view,
		    RecyclerView parent, RecyclerView.State state) {
		// getDimension returns pixels as a float, and the cast truncates it: a dimen resolving to
		// 10.5px gives 10. Both left and right get the offset, so two neighbouring chips sit 2 ×
		// 10 = 20px apart, and the first and last chips are inset by 10px from the edges.
		outRect.set(
			(int) getResources().getDimension(
				R.dimen.hotel_details_fast_filter_space), 0,
			(int) getResources().getDimension(
				R.dimen.hotel_details_fast_filter_space), 0);
	    }
	});
    }

    /**
     * Binds the date, address and location controls and routes their clicks through
     * OnClickListenerAgent.
     */
    private void initHeaderViews() {
	hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);
	datein_out_trigger = (LinearLayout) findViewById(R.id.hotel_details_checkin_checkout_trigger);
	new_hotel_detail_room_date_view_bottom = findViewById(R.id.new_hotel_detail_room_date_view_bottom);
	new_hotel_detail_room_date_view_head = findViewById(R.id.new_hotel_detail_room_date_view_head);

	hotel_details_hotel_distance = (TextView) findViewById(R.id.hotel_details_hotel_distance);

	m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
	m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
	m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
	m_btnCheckinCheckoutstartWeekName = (TextView) findViewById(R.id.hotel_details_checkin_date_weekname);
	m_btnCheckinCheckoutendWeekName = (TextView) findViewById(R.id.hotel_details_checkout_date_weekname);
	m_headerView.findViewById(R.id.hotel_details_location)
		.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	m_headerView.findViewById(R.id.img_details_map).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));

	m_headerView.findViewById(R.id.hotel_detail_address_ll)
		.setOnClickListener(
			new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));

	// long press on the address copies it to the clipboard
	m_headerView.findViewById(R.id.hotel_detail_address)
		.setOnLongClickListener(new View.OnLongClickListener() {

		    @Override
		    public boolean onLongClick(View v) {

			// This is the android.text ClipboardManager API, which only holds plain text. If the
			// address view is empty, an empty string is copied.
			ClipboardManager cmb = (ClipboardManager) getBaseContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(hotel_detail_address.getText().toString());
			Toast.makeText(getBaseContext(), "酒店地址已复制的剪贴板",
				Toast.LENGTH_LONG).show();
			// Returning true consumes the long press, so releasing the finger does not also fire
			// the address row's click.
			return true;
		    }
		});

	findViewById(R.id.hotel_details_checkin_checkout_trigger)
		.setOnClickListener(
			new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(
		new OnClickListenerAgent(HotelDetailsActivity_beifen.this, "com.velralio.android.hotel"));
	hotel_detail_search_hour_room_bottom = m_headerView
		.findViewById(R.id.hotel_detail_search_hour_room_bottom);
	// The hour-room views are looked up only when isSearchHourRoom is already true. Otherwise
	// these four fields stay null, so any later use must be guarded by the same flag, and the flag
	// must be set before initView runs.
	if (isSearchHourRoom) {
	    hotel_search_hour_room = m_headerView
		    .findViewById(R.id.hotel_search_hour_room);
	    hotel_detail_roomtype_name_tv = (TextView) m_headerView
		    .findViewById(R.id.hotel_detail_roomtype_name_tv);
	    relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
		    .findViewById(R.id.relative_hotel_details_timeroom_name_desc);

	    hotel_detail_roomtype_price_tv = (TextView) m_headerView
		    .findViewById(R.id.hotel_detail_roomtype_price_tv);

	}
	hotel_recommend_rp_list = (ListView) m_headerView
		.findViewById(R.id.hotel_recommend_rp_list);
	hotel_morning_checkin = (ImageView) findViewById(R.id.hotel_morning_checkin);
	hotel_morning_checkout = (ImageView) findViewById(R.id.hotel_morning_checkout);
    }

    @Override
    protected void initContentView() {
	// This must run before initView, since all view lookups depend on this layout.
	setContentView(R.layout.hotel_details_fragment_normal);
    }

    /**
     * Builds the request parameters and starts the product request. m_requestParams must be
     * non-null here.
     */
    private void refreshData() {
	// The card number is re-read on every refresh, so a login or logout since the last request is
	// reflected in the next one.
	m_requestParams.CardNo = User.getInstance().getCardNo();

	// fastjson turns the bean into a JSONObject keyed by its property names. The flags below are
	// added afterwards, so they are sent without being fields of HotelInfoRequestParam.
	JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);

	params.put("isNewJavaApi", true);
	params.put("isGetRequest", true);
	params.put("RespCompress", true);
	params.put("Key", AppConstants.NEW_API_SECRET_KEY);

	// m_refreshParams must be assigned before productRequest is called, so the request uses the
	// parameters built here.
	m_refreshParams = params;
	productRequest();
    }

}
