package com.velralio.hotel.activity;

import android.content.Context;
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
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;

/**
 * 酒店详情
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener {

	/**
	 * 特卖房组头部
	 */
	private LinearLayout hotel_details_hotsale_title;

	/**
	 * 返回
	 */
	private ImageView iconBack;
	/**
	 * 收藏
	 */
	private ImageView iconSave;
	/**
	 * 分享
	 */
	private ImageView iconShare;
	/**
	 * 收藏按钮触发事件
	 */
	private LinearLayout btnSave;
	/**
	 * 分享按钮触发事件
	 */
	private LinearLayout btnShare;
	/**
	 * 入住退房天数计算
	 */
	private TextView m_totalDayCount;
	/**
	 * 入住时间
	 */
	private TextView m_btnCheckinCheckoutstart;
	/**
	 * 离店日期
	 */
	private TextView m_btnCheckinCheckoutend;
	/**
	 * 入住星期
	 */
	private TextView m_btnCheckinCheckoutstartWeekName;
	/**
	 * 离店星期
	 */
	private TextView m_btnCheckinCheckoutendWeekName;

	/**
	 * 底部筛选
	 */
	private TextView bottomFilter;
	/**
	 * 底部筛选-加载动画
	 */
	private ProgressBar hotel_detail_room_loading;
	/**
	 * 筛选无结果显示
	 */
	private RelativeLayout filterNoResult;
	private LinearLayout unsignedResult; // 未登陆无结果
	private CheckableFlowLayout filterFlowLayout;

	/**
	 * 筛选器标志
	 */
	private ImageView bottomFilterRedFlag;

	/**
	 * 钟点房查询条件
	 */
	private View hotel_search_hour_room;
	/** 酒店地址 */
	private TextView hotel_detail_address;
	private LinearLayout datein_out_trigger;
	private View new_hotel_detail_room_date_view_bottom;
	private View new_hotel_detail_room_date_view_head;
	private TextView hotel_details_hotel_distance;
	private CustomViewPager hotel_detail_customViewPager_new;

	private RelativeLayout mHeaderCustomBottomView;
	/** 底部推荐组信息 */
	private LinearLayout hotel_details_hotsale_footer;

	private TextView hotel_details_hotsale_num;
	private TextView hotel_details_themename;
	private View hotel_details_themename_layout;
	/**
	 * 标签部分
	 */
	private SuperFlowLayout facilities_sale_tag;

	/** 底部推荐查看附近酒店 */
	private Button new_hotel_detail_nealy_hotel;

	/** 打开推荐组/房型 */
	private GridView hotel_detail_hotsale_grid;

	/**
	 * Its CardNo records the card number of the last detail request. onRestart compares it with
	 * the logged-in user's.
	 */
	private HotelInfoRequestParam m_requestParams;

	/** 政策 */
	private TextView hotelinfo_policy_more_text;
	private ImageView hotelinfo_policy_more_image;
	private LinearLayout hotelinfo_policy_more_name;
	private ShowAllListView hotelinfo_policy_content;
	private LinearLayout hotelinfo_policy_name;
	/**
	 * Parent of the address, location, map, distance and hour-room views looked up in
	 * initHeaderViews.
	 */
	private View m_headerView;
	/**
	 * Footer holding the recommend group, facilities tags and policy section.
	 */
	private View m_footerView;

	private TextView mPageTitle;
	
	
	private View facilities_sale_layout;
	
	private ImageView mHotelExtraEntranceIv;
	private VipPopupWindow vipPopupWindow;
	private ImageView mHotelHistoryView;

	private ListView mHotelSpeicalRoomGroupList;
	private PullToZoomListView m_roomsList;
	/** 头部标题 */
	private LinearLayout mPageHeaderLayout;
	/** 头部标题背景 */
	private View mPageHeaderLayoutBG;
	/**
	 * Read by initHeaderViews to decide whether the hour-room views get bound, so it must be set
	 * before initView runs.
	 */
	private boolean isSearchHourRoom ;
	/** ########header####### */
	private TextView hotel_details_psgreason_text;
	private View hotel_details_psgreason_label;
	private TextView hotel_details_recommend_text;
	private View hotel_details_recommend_label;
	/** 酒店详情 */
	private TextView hotel_details_hotelinfos_text;
	private View hotel_details_hotelinfos_label;
	/** 酒店锦囊 */
	private TextView hotel_details_jinnang_text;
	private View hotel_details_jinnang_label;
	private View hotel_detail_search_hour_room_bottom;
	private TextView hotel_detail_roomtype_name_tv;
	private TextView relative_hotel_details_timeroom_name_desc;
	private TextView hotel_detail_roomtype_price_tv;
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;
	private ImageView hotel_details_discount_tips_close;
	private View hotel_details_themename_click;
	private ListView hotel_recommend_rp_list;
	
	private ImageView hotel_morning_checkin;
	private ImageView hotel_morning_checkout;
	


private void initView() {
		m_roomsList = (PullToZoomListView) findViewById(R.id.hotel_detail_rooms);
		mHeaderCustomBottomView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotel_details_old_name_star, null);
		View headerTopbg = LayoutInflater.from(this).inflate(
				R.layout.hotel_details_old_headerimg_header, null);
		 // Both views were inflated with a null parent, so the inflater does not apply layout
		 // params from their root tags.
		 m_roomsList.setHeaderCustomHeaderView(headerTopbg);
		 m_roomsList.setHeaderCustomBottomView(mHeaderCustomBottomView);
		
		 // initHeaderViews, called further down, dereferences m_headerView. The list header must
		 // therefore be built before that call.
		 m_roomsList.addHeaderView(getListHeader());
		 
		 // Footer children are looked up through m_footerView itself, because the footer is only
		 // added to the list at the end of this block.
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
		facilities_sale_layout = m_footerView.findViewById(R.id.hotel_detail_facilities_sale);
		// Every click target on this page routes to this activity through OnClickListenerAgent
		// with the same package string.
		facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(
				this, "com.velralio.android.hotel"));
		facilities_sale_tag = (SuperFlowLayout) m_footerView
				.findViewById(R.id.hotel_facilities_sale_tag);

		// The theme name row starts hidden and has to be shown explicitly.
		hotel_details_themename_layout.setVisibility(View.GONE);
		new_hotel_detail_nealy_hotel = (Button) m_footerView
				.findViewById(R.id.new_hotel_detail_nealy_hotel);
		hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		new_hotel_detail_nealy_hotel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		 m_footerView.findViewById(R.id.hotel_detail_footer_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_roomsList.addFooterView(m_footerView);
		mPageHeaderLayoutBG = findViewById(R.id.hotel_detail_headview_bg);
		mPageHeaderLayout = (LinearLayout) findViewById(R.id.hotel_detail_headview);

		mHotelSpeicalRoomGroupList = (SpecialListView) findViewById(R.id.hotel_special_roomgroup_list);


		// The page header starts hidden.
		mPageHeaderLayout.setVisibility(View.GONE);

		mPageTitle = (TextView) findViewById(R.id.common_head_title);
		mPageTitle.setText("酒店详情");
		// 入住退房时间
		m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		// 返回按钮
		iconBack = (ImageView) findViewById(R.id.common_head_back);
		// 收藏，分享图标
		iconSave = (ImageView) findViewById(R.id.hotel_detail_save_icon);
		iconShare = (ImageView) findViewById(R.id.hotel_details_share_icon);
		// 收藏，分享按钮
		btnShare = (LinearLayout) findViewById(R.id.hotel_details_share_trigger);
		btnSave = (LinearLayout) findViewById(R.id.hotel_detail_save);
		// 房型列表loading
		hotel_detail_room_loading = (ProgressBar) findViewById(R.id.hotel_detail_room_loading);
		// 底部筛选触发按钮
		bottomFilter = (TextView) findViewById(R.id.hotel_details_bottom_filter);
		
		// 底部筛选-红色标志
		bottomFilterRedFlag = (ImageView) findViewById(R.id.hotel_details_bottom_filter_red_flag);

		// 底部未登录无结果结果
		unsignedResult = (LinearLayout) findViewById(R.id.new_hotel_details_unsigned_no_result);

		// 筛选无结果显示
		filterNoResult = (RelativeLayout) findViewById(R.id.new_hotel_details_filter_no_result);
		// The tag flow is searched inside the no-result panel only, not across the whole activity
		// layout.
		filterFlowLayout = (CheckableFlowLayout) filterNoResult
				.findViewById(R.id.filter_tag_folow);

		// 点击历史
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
		hotelinfo_policy_more_name.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// Header lookups come after the footer and the list header are attached, since
		// initHeaderViews reads views from m_headerView.
		initHeaderViews();
		initBannerView();
		mHotelExtraEntranceIv = (ImageView) findViewById(R.id.hotel_list_extra_return);
		mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);
	}

	/**
	 * 初始化Header布局中的view
	 */
	private void initHeaderViews() {
		hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);
		datein_out_trigger = (LinearLayout) findViewById(R.id.hotel_details_checkin_checkout_trigger);
		new_hotel_detail_room_date_view_bottom = (View) findViewById(R.id.new_hotel_detail_room_date_view_bottom);
		new_hotel_detail_room_date_view_head = (View) findViewById(R.id.new_hotel_detail_room_date_view_head);
		hotel_details_hotel_distance = (TextView) findViewById(R.id.hotel_details_hotel_distance);
		hotel_detail_customViewPager_new = (CustomViewPager) findViewById(R.id.hotel_detail_customViewPager_new);

		m_totalDayCount = (TextView) findViewById(R.id.hotel_detail_date_count);
		// 入住时间
		m_btnCheckinCheckoutstart = (TextView) findViewById(R.id.hotel_details_checkin_date);
		m_btnCheckinCheckoutend = (TextView) findViewById(R.id.hotel_details_checkout_date);
		m_btnCheckinCheckoutstartWeekName = (TextView) findViewById(R.id.hotel_details_checkin_date_weekname);
		m_btnCheckinCheckoutendWeekName = (TextView) findViewById(R.id.hotel_details_checkout_date_weekname);

		View hotel_details_location = m_headerView
				.findViewById(R.id.hotel_details_location);
		hotel_details_location.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		View img_details_map = m_headerView.findViewById(R.id.img_details_map);
		img_details_map.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		View hotel_detail_address_ll = m_headerView.findViewById(R.id.hotel_detail_address_ll);
		hotel_detail_address_ll.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// This local View shadows the field of the same name, which was bound through the
		// activity's findViewById above. The long-click handler reads the field explicitly through
		// HotelDetailsActivityOld.this.
		View hotel_detail_address = m_headerView
				.findViewById(R.id.hotel_detail_address);
		hotel_detail_address.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		

		// This local View also shadows the field of the same name. Only the click listener is set
		// on it; the field keeps its own reference.
		View hotel_details_hotel_distance = m_headerView
				.findViewById(R.id.hotel_details_hotel_distance);
		hotel_details_hotel_distance.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener() {
			
			// These two fields are declared on the listener instance, so each long-click handler
			// holds its own copy.
			int onResumeTag;
			int clickListenerTag;
			@Override
			public boolean onLongClick(View v) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager)HotelDetailsActivityOld.this
						.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the text of the address field, not of the view that was long-pressed.
				cmb.setText(HotelDetailsActivityOld.this.hotel_detail_address.getText().toString());
				Toast.makeText(HotelDetailsActivityOld.this.getBaseContext(),
						"酒店地址已复制的剪贴板", Toast.LENGTH_LONG).show();
				// Returning true consumes the long press, so the address's normal click listener
				// does not also fire.
				return true;
			}

		});
	

		View hotel_details_checkin_checkout_trigger = findViewById(R.id.hotel_details_checkin_checkout_trigger);
		hotel_details_checkin_checkout_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		View hotel_details_checkin_trigger = findViewById(R.id.hotel_details_checkin_trigger);
		hotel_details_checkin_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		View hotel_details_checkout_trigger = findViewById(R.id.hotel_details_checkout_trigger);
		hotel_details_checkout_trigger
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		hotel_details_psgreason_text = (TextView) findViewById(R.id.hotel_details_psgreason_text);
		hotel_details_psgreason_label = findViewById(R.id.hotel_details_psgreason_label);
		// 标签
		hotel_details_recommend_text = (TextView) findViewById(R.id.hotel_details_recommend_text);
		hotel_details_recommend_label = findViewById(R.id.hotel_details_recommend_label);
		// 酒店详情
		hotel_details_hotelinfos_text = (TextView) findViewById(R.id.hotel_details_hotelinfos_text);
		hotel_details_hotelinfos_label = findViewById(R.id.hotel_details_hotelinfos_label);
		// 酒店锦囊
		hotel_details_jinnang_text = (TextView) findViewById(R.id.hotel_details_jinnang_text);
		hotel_details_jinnang_label = findViewById(R.id.hotel_details_jingnang_label);

		hotel_detail_search_hour_room_bottom = m_headerView.findViewById(R.id.hotel_detail_search_hour_room_bottom);

		
		// Hour-room views are bound only if isSearchHourRoom is already true when this runs.
		// Otherwise these fields stay null, so code that touches them must check the same flag.
		if(isSearchHourRoom){
			hotel_search_hour_room = m_headerView.findViewById(R.id.hotel_search_hour_room);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_name_tv);
			relative_hotel_details_timeroom_name_desc = (TextView) m_headerView
					.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
			hotel_detail_roomtype_price_tv = (TextView) m_headerView
					.findViewById(R.id.hotel_detail_roomtype_price_tv);
		}
		hotel_details_discount_tips_relativeLayout = (RelativeLayout) findViewById(R.id.hotel_details_discount_tips_relativeLayout);
		hotel_details_discount_name_text = (TextView) findViewById(R.id.hotel_details_discount_name_text);
		hotel_details_discount_tips_close = (ImageView) findViewById(R.id.hotel_details_discount_tips_close);
		hotel_details_discount_tips_close
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_recommend_rp_list = (ListView) m_headerView
				.findViewById(R.id.hotel_recommend_rp_list);
		//精灵页面入口
		hotel_morning_checkin = (ImageView) findViewById(R.id.hotel_morning_checkin);
		hotel_morning_checkout = (ImageView) findViewById(R.id.hotel_morning_checkout);
	}
	/**
	 * Sets the old details layout. Every findViewById in initView and initHeaderViews resolves
	 * against it.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_details_old);
	}

	/**
	 * Refetches only when the stored card number no longer equals the current user's, or when
	 * either global refresh flag is set.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 根据卡号或更改标记量
		if (User.getInstance().getCardNo() != m_requestParams.CardNo
				|| AppConstants.isShouldRefresh
				|| HotelConstants.isChangePriceInHotelBookPage) {
			// The flags are cleared right after the refresh, so one setting triggers one refetch.
			// A later restart with unchanged flags and the same card number does nothing.
			refreshData();
			AppConstants.isShouldRefresh = false;
			HotelConstants.isChangePriceInHotelBookPage = false;

		}
	}

	// 获取最新的酒店详情数据
	private void refreshData() {
		// 获取最新登陆之后的cardNo 并放入参数中
		m_requestParams.CardNo = User.getInstance().getCardNo();
		// fastjson serialises the request bean into a fresh JSONObject. The keys added below go
		// onto that object only, not onto m_requestParams.
		JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);

		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);

		// m_refreshParams is replaced before productRequest runs.
		this.m_refreshParams = params;
		productRequest();
	}


}
