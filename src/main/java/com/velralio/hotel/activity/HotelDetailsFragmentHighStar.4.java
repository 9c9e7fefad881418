package com.velralio.hotel.activity;
import android.content.Context;
import android.content.Intent;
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
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.interfaces.IValueSelectorListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 高星酒店详情容器
 *
 */
public class HotelDetailsFragmentHighStar extends
        PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {
    private TextView hotel_detail_address;
    private LinearLayout datein_out_trigger;
    /**
     * 判断是否钟点房
     */
    private boolean isSearchHourRoom;
    private View new_hotel_detail_room_date_view_bottom;
    private View new_hotel_detail_room_date_view_head;
    private PullToZoomListViewNormal m_roomsList;
    private ListView mHotelSpeicalRoomGroupList;
    View rootView;
    private ImageView mHotelHistoryView;
    private View mPageHeaderLayoutBG;
    private LinearLayout mPageHeaderLayout;
    private View m_headerView;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private View m_footerView;
    private TextView mPageTitle;
    private Banner mImageBanner;
    private HotelKanJiaVerifyInfo verifyInfo;
    private TextView m_btnCheckinCheckoutstart;
    private TextView m_btnCheckinCheckoutend;
    private TextView m_btnCheckinCheckoutstartWeekName;
    private TextView m_btnCheckinCheckoutendWeekName;
    private TextView m_totalDayCount;
    private ImageView iconBack;
    private ImageView iconShare;
    private ImageView mHotelExtraEntranceIv;
    private View hotel_details_themename_layout;
    private View hotel_details_themename_click;
    private LinearLayout btnShare;
    private LinearLayout hotel_details_hotsale_footer;
    private LinearLayout hotel_details_hotsale_title;
    private ProgressBar hotel_detail_room_loading;
    private GridView hotel_detail_hotsale_grid;
    private TextView hotel_details_hotsale_num;
    private TextView hotel_details_themename;
    private ImageView iconSave;
    private LinearLayout btnSave;
    JSONObject jsonResult;
    private Handler roomLoadingHandler;
    private LinearLayout unsignedResult;
    private ImageView bottomFilterRedFlag;
    private RelativeLayout filterNoResult;
    private TextView bottomFilter;
    private HotelOrderSubmitParam m_submitParams;
    private HotelInfoRequestParam m_requestParams;
    private CheckableFlowLayout filterFlowLayout;
    private VipPopupWindow vipPopupWindow;
    private TextView relative_hotel_details_timeroom_name_desc;
    private ImageView hotel_morning_checkin;
    private ImageView hotel_morning_checkout;
    private TextView hotel_detail_roomtype_name_tv;
    private TextView hotel_detail_roomtype_price_tv;
    private View hotel_detail_search_hour_room_bottom;
    private View hotel_search_hour_room;
    private Button new_hotel_detail_nealy_hotel;
    private TextView hotel_details_hotel_distance;
    private ListView hotel_recommend_rp_list;
    private RelativeLayout layoutFastFilterConditionBack;
    private CheckableFlowLayout fastFilterFlowLayout;
    private LinearLayout layoutCheckMoreRoomBack;
    private TextView txtCheckMoreRoom;
    private TextView txtCheckMoreRoomShouQi;
    private RelativeLayout layoutFastFilterBack;
    private TextView btnFilter;
    private RecyclerView recyclerViewFastFilter;
    private ImageView btnFilterRedPoint;
    private LinearLayout hotelinfo_policy_more_name;
    private TextView hotelinfo_policy_more_text;
    private ImageView hotelinfo_policy_more_image;
    private ShowAllListView hotelinfo_policy_content;
    private LinearLayout hotelinfo_policy_name;
    private SuperFlowLayout facilities_sale_tag;
    private View facilities_sale_layout;
    private List<FastFilterIns> selectedRoomtypeFilterlist;

    private void gotoHotelPhotoManagerPage() {
        // Nothing is opened until hotel details have been set, so an early tap does nothing.
        if (m_hotelDetailsInfo != null) {
            int hotelFullOrUnsign;
            // An unsigned request always sends 2; otherwise the value comes from
            // getRoomListIsFull().
            if (m_requestParams != null && m_requestParams.IsUnsigned)
                hotelFullOrUnsign = 2;
            else
                hotelFullOrUnsign = getRoomListIsFull();
            Intent photoUploadIntent = new Intent(getActivity(),
                    HotelPhotoManagementActivity.class);
            photoUploadIntent.putExtra("comefrom", 1);
            photoUploadIntent
                    .putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
            photoUploadIntent.putExtra("HotelName",
                    m_hotelDetailsInfo.getHotelName());
            photoUploadIntent.putExtra("HotelRoomTypes",
                    buildRoomTypeForUploadImage(m_hotelDetailsInfo
                            .getRoomGroups()));
            photoUploadIntent.putExtra("hotelreservetip",
                    m_hotelDetailsInfo.getBookingTip());
            photoUploadIntent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
            photoUploadIntent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
            // Both the full response and the one without room groups are passed, together with the
            // submit params, so the photo page receives the same data this page holds.
            photoUploadIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",m_hotelDetailsInfoWithoutRoomGroup);
            photoUploadIntent.putExtra("m_submitParams",m_submitParams);
            // The extra needs a concrete list type, so selectedRoomtypeFilterlist must be an
            // ArrayList or null; any other List implementation fails this cast.
            photoUploadIntent.putExtra("selectedRoomtypeFilterlist",(ArrayList)selectedRoomtypeFilterlist);
            // The intent is started through the host activity, so the result for request code 23
            // comes back to that activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(photoUploadIntent, 23);

            // Zero for both animations turns off the open transition for the photo page.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    private void initView(View rootView) {
        m_roomsList = (PullToZoomListViewNormal) rootView.findViewById(R.id.hotel_detail_rooms);
        m_roomsList.addHeaderView(getListHeader());
        // m_headerView is dereferenced right after getListHeader(), so it must be non-null by the
        // time the header has been added.
        mImageBanner = ((Banner)m_headerView.findViewById(R.id.hotel_details_highstar_img_banner));
        m_roomsList.setHeaderAbout(m_headerView);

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
        hotel_details_themename_click =m_footerView.findViewById(R.id.hotel_details_themename_click);
        facilities_sale_layout =m_footerView.findViewById(R.id.hotel_detail_facilities_sale);
        // Each click listener is wrapped in OnClickListenerAgent around this fragment, so all
        // these taps end in this class's onClick.
        facilities_sale_layout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        facilities_sale_tag =(SuperFlowLayout)m_footerView.findViewById(R.id.hotel_facilities_sale_tag);
        // The theme section starts hidden and stays so until other code shows it.
        hotel_details_themename_layout.setVisibility(View.GONE);

        new_hotel_detail_nealy_hotel = (Button)m_footerView.findViewById(R.id.new_hotel_detail_nealy_hotel);
        hotel_details_hotsale_title.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        new_hotel_detail_nealy_hotel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        m_footerView.findViewById(R.id.hotel_detail_footer_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        // Every footer child is looked up and wired before the footer is attached to the list.
        m_roomsList.addFooterView(m_footerView);

        mPageHeaderLayoutBG = rootView
                .findViewById(R.id.hotel_detail_headview_bg);
        // The header background is set to white here no matter what the layout declares.
        mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
        mPageHeaderLayout = (LinearLayout) rootView
                .findViewById(R.id.hotel_detail_headview);
        mHotelSpeicalRoomGroupList = (SpecialListView) rootView
                .findViewById(R.id.hotel_special_roomgroup_list);

        mPageTitle = ((TextView) rootView.findViewById(R.id.common_head_title));
        // The title is always the fixed hotel-details text, whatever hotel is shown.
        mPageTitle.setText("酒店详情");
        m_btnCheckinCheckoutstart = (TextView) rootView
                .findViewById(R.id.hotel_details_checkin_date);
        m_btnCheckinCheckoutend = (TextView) rootView
                .findViewById(R.id.hotel_details_checkout_date);
        m_totalDayCount = (TextView) rootView
                .findViewById(R.id.hotel_detail_date_count);

        iconBack = (ImageView) rootView.findViewById(R.id.common_head_back);
        iconSave = (ImageView) rootView.findViewById(R.id.hotel_detail_save_icon);
        iconShare = (ImageView) rootView.findViewById(R.id.hotel_details_share_icon);
        btnShare = (LinearLayout) rootView
                .findViewById(R.id.hotel_details_share_trigger);
        btnSave = (LinearLayout) rootView
                .findViewById(R.id.hotel_detail_save);
        // The loading bar lives in the list header, not in rootView; whether it is null is what
        // refreshHotelDetailsReponse checks.
        hotel_detail_room_loading = (ProgressBar) m_headerView
                .findViewById(R.id.hotel_detail_room_loading);
        bottomFilter = (TextView) rootView .findViewById(R.id.hotel_details_bottom_filter);
        bottomFilterRedFlag = (ImageView) rootView .findViewById(R.id.hotel_details_bottom_filter_red_flag);

        unsignedResult = (LinearLayout) rootView
                .findViewById(R.id.new_hotel_details_unsigned_no_result);
        filterNoResult = (RelativeLayout) rootView
                .findViewById(R.id.new_hotel_details_filter_no_result);

        // The tag flow is found inside the no-result panel, not in rootView, so it belongs to that
        // panel.
        filterFlowLayout=(CheckableFlowLayout)filterNoResult.findViewById(R.id.filter_tag_folow);

        mHotelHistoryView = (ImageView) rootView.findViewById(R.id.hotel_history);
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

        // Runs only after the header exists and rootView is set. initHeaderViews reads the
        // rootView field, not the parameter of initView, and looks up several views from
        // m_headerView.
        initHeaderViews();
        initBannerView();
        mHotelExtraEntranceIv = (ImageView) rootView.findViewById(R.id.hotel_list_extra_return);
        mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        vipPopupWindow = (VipPopupWindow) rootView.findViewById(R.id.hotel_list_extra_return_pop);

        //展开更多房间控件
        layoutCheckMoreRoomBack =(LinearLayout) rootView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        txtCheckMoreRoom=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room);
        txtCheckMoreRoomShouQi=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        //筛选信息
        layoutFastFilterConditionBack=(RelativeLayout)rootView.findViewById(R.id.hotel_details_fasfilter_info_back);
        fastFilterFlowLayout=(CheckableFlowLayout)rootView.findViewById(R.id.hotel_details_filter_tag_flow);
        //筛选按钮
        layoutFastFilterBack=(RelativeLayout)rootView.findViewById(R.id.hotel_details_fastfilter_back);
        btnFilter=(TextView)rootView.findViewById(R.id.hotel_details_btn_filter);
        btnFilterRedPoint=(ImageView)rootView.findViewById(R.id.hotel_details_btn_filter_red_flag);

        layoutCheckMoreRoomBack =(LinearLayout) rootView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        txtCheckMoreRoom=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room);
        txtCheckMoreRoomShouQi=(TextView)rootView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        //快速筛选数据容器
        recyclerViewFastFilter=(RecyclerView)rootView.findViewById(R.id.hotel_detail_fastfilter_recyclerview);
        // Quick filters scroll in one horizontal row, not reversed.
        recyclerViewFastFilter.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        recyclerViewFastFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //左右间距
                outRect.set((int)getResources().getDimension(R.dimen.hotel_details_fast_filter_space), 0, (int)getResources().getDimension(R.dimen.hotel_details_fast_filter_space), 0);
            }
        });

    }

    private void initHeaderViews() {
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

        m_headerView.findViewById(R.id.hotel_details_location).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_headerView.findViewById(R.id.img_details_map).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_headerView.findViewById(R.id.hotel_detail_address_ll).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        // A long press on the address copies its current text through the older text
        // ClipboardManager and shows a toast.
        m_headerView.findViewById(R.id.hotel_detail_address).setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(hotel_detail_address.getText().toString());
                Toast.makeText(getActivity(), "酒店地址已复制到剪贴板",
                        Toast.LENGTH_LONG).show();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        rootView.findViewById(R.id.hotel_details_checkin_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        rootView.findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        rootView.findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        hotel_detail_search_hour_room_bottom = m_headerView.findViewById(R.id.hotel_detail_search_hour_room_bottom);
        // These hour-room views are only looked up when isSearchHourRoom is set, and otherwise
        // stay null. The flag must therefore be set before the views are built, and later code
        // must check it before using them.
        if (isSearchHourRoom) {
            hotel_search_hour_room = m_headerView.findViewById(R.id.hotel_search_hour_room);
            hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_name_tv);
            relative_hotel_details_timeroom_name_desc = (TextView) m_headerView.findViewById(R.id.relative_hotel_details_timeroom_name_desc);
            hotel_detail_roomtype_price_tv = (TextView) m_headerView.findViewById(R.id.hotel_detail_roomtype_price_tv);
        }
        hotel_recommend_rp_list = (ListView) m_headerView.findViewById(R.id.hotel_recommend_rp_list);
        hotel_morning_checkin = (ImageView) rootView.findViewById(R.id.hotel_morning_checkin);
        hotel_morning_checkout = (ImageView) rootView.findViewById(R.id.hotel_morning_checkout);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before init() so any code that reads the field during init sees the
        // inflated layout.
        rootView = inflater.inflate(R.layout.hotel_details_fragment_highstar,null);
        init();
        return rootView;
    }

    /**
     * 设置酒店详情数据
     *
     * @param hotelDetailsResponse
     * @param submitParams
     * @param requestParams
     */
    public void setHotelDetailsData(HotelDetailsResponse hotelDetailsResponse,
                                    HotelOrderSubmitParam submitParams, HotelInfoRequestParam requestParams) {
        // Only the references are stored here; no view is refreshed, so the caller must trigger a
        // redraw separately.
        m_hotelDetailsInfo = hotelDetailsResponse;
        m_submitParams = submitParams;
        m_requestParams = requestParams;
    }

    /**
     * 刷新数据
     *
     * @param hotelDetailsResponse
     */
    public void refreshHotelDetailsReponse(
            HotelDetailsResponse hotelDetailsResponse,
            JSONObject json, HotelDetailsResponse hotelDetailsWithoutRoomGroup, HotelKanJiaVerifyInfo verifyInfo) {

        // All new data is stored before the branch below, so both the deferred message path and
        // the direct onRefresh path read the same fresh values.
        m_hotelDetailsInfo = hotelDetailsResponse;
        jsonResult = json;
        this.verifyInfo = verifyInfo;

        // Kept beside the full response and passed on to the photo page unchanged.
        this.m_hotelDetailsInfoWithoutRoomGroup = hotelDetailsWithoutRoomGroup;

        // The loading bar is looked up from the header in initView, so a null here means the views
        // are not built yet. The refresh is then handed to roomLoadingHandler as message 92
        // instead of touching views; otherwise onRefresh runs at once.
        if (hotel_detail_room_loading == null) {
            Message msg = new Message();
            msg.what = 92;
            roomLoadingHandler.sendMessage(msg);
        } else {
            onRefresh();
        }
    }


}
