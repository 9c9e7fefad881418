/*
 * Shows the bookable products of one hotel room type, with a header of room photos and service
 * tips, room-type filters and a new-customer login banner. onCreate uses getData to read the order
 * parameters, hotel details and selected filters from the intent, takes the first room group, and
 * then sends the bargain-status, main and share requests. requestHotelBookInfo is the single
 * reload path: header index 0 asks for products straight away, while any other index first fetches
 * hotel details and onRefresh then asks for products. onTaskPost receives every response and
 * routes it by its integer tag. selectedRoomtypeFilterlist is shared with the filter window and
 * tag views, and removing a tag or confirming the window triggers a reload.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelBookAdapter;
import com.velralio.hotel.adapter.HotelBookRoomListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.ui.SpecialLinearLayoutManage;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店预订页
 */
public class HotelBookActivity extends BaseVolleyActivity<IResponse<?>> implements HotelBookRoomListAdapter.OnRecyclerViewItemClickListener {
    /**
     * Used as the page name in the saved last-page data, as the log tag and as the last argument
     * of the main requests.
     */
    private static final String TAG = "HotelBookActivity";

    /**
     * Request tags passed to RequestOption.setTag; onTaskPost switches on them to pick a handler,
     * so each request type needs its own distinct value.
     */
    private static final int JSONTASK_GET_PRODUCE_LIST = 0;
    private static final int JSONTASK_GET_HOTEL_DETAIL = 1;
    private static final int JSONTASK_GETLOGINGIFTLIST = 3;
    private static final int JSONTASK_GET_SHARE_CONTENT = 28;
    private static final int JSONTASK_GET_BARGAINVERIFY = 29;

    private DisplayImageOptions mOptions;
    private View listView_footer;
    private View footViewSelectedFilter;
    private ShowAllListView mHeaderServicesContent;
    private LinearLayout mHeaderServicesHide;
    private View mHeaderView;
    private NoScrollGridView servicesGridView;
    private List<Room> productsList;
    /**
     * Products whose isVisible() is false. hideSupplementProduct moves them here, and the footer
     * click appends them back to the end of productsList.
     */
    private List<Room> productsList_temp;   //隐藏的补充产品
    /**
     * Request codes for startActivityForResult; onActivityResult branches on these three values.
     */
    public static final int ACTIVITY_LOGIN_FOR_ORDER = 0;   //填单登陆
    public static final int ACTIVITY_LOGIN_FOR_POP = 1;     //开放登陆
    public static final int ACTIVITY_TO_LOGIN = 2;     //登陆
    /**
     * 房型服务信息
     */
    private List<RoomTips> roomTipsList = new ArrayList<RoomTips>();
    private ImageLoader mImagerLoader = ImageLoader.getInstance();
    /**
     * Read from the "Header" extra. It indexes mHeaders. 0 is the standard page that requests
     * products directly, and any other value goes through the detail request first (see
     * isNotStandard). 2 also keeps supplement products visible, and 1 suppresses the new-customer
     * banner.
     */
    private int mHeaderIndex = 0;
    RoomServicesAdapter adapterServiceContent;
    private ShowAllListView mHotelRoomResults;
    HotelBookRoomListAdapter adapterRoomImgList;
    SpecialLinearLayoutManage layoutManager;
    private RecyclerView roomImageRecycleView;
    /**
     * header 标题
     */
    private String[] mHeaders = {
            "酒店房型报价", "钟点房", "订多间更优惠"};
    private TextView txtBtnMore;// 更多按钮
    private View line_1;

    private HotelOrderSubmitParam m_submitParams;
    private RoomGroup m_RoomGroup;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private HotelBookAdapter mHotelDisplayAdapter;
    private TextView mTxtRoomevaluation; // 查看房型点评
    /**
     * Replaced by the intent extra in getData. onRefresh overwrites its contents in place, and the
     * list adapter receives this same list.
     */
    private List<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
    /**
     * The fast-filter entry with type id 1100 found in getData. Whether it has sub-filters decides
     * if the bottom filter button shows, and it is handed to the filter window as the set of
     * choices.
     */
    private FastFilterIns fastFilterInsRoomtypeFilter;
    private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
    /**
     * Filters the user has chosen. getData replaces it with the intent extra, so it can be null.
     * The filter window and both tag adapters receive this same list object, and its unique ids go
     * into every product and detail request.
     */
    private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();
    /**
     * Body of the detail request. It is only built in getData for non-standard pages, either
     * parsed from the "m_refreshParams" extra or created with default flags.
     */
    private JSONObject m_refreshParams;
    private boolean isFromTimeroom = false;// 钟点房
    /**
     * Set by refreshNewCustomerHongbaoView: true for the banner variant whose first string is "1".
     * After a login started from the banner, true suppresses the gift-list request.
     */
    private boolean isZhiwang = false;//是否直网需求
    /**
     * The "fromWhere" extra; only the value 1 makes a successful login send the local broadcast.
     */
    private int from = 0;
    private String searchActivityId;
    public String searchEntranceId;
    /* 排序和筛选 */
    private RelativeLayout filterNoResult;
    private TextView bottomFilter;
    private ImageView bottomFilterRedFlag;
    private CheckableFlowLayout filterFlowLayout;
    private CheckableFlowLayout selectedWaiLouFilterFlowLayout;
    private FilterTagAdapter selectedFilterTagAdapter;
    /**
     * Kept so onPreScreenshot can close a showing window.
     */
    NewHotelDetailsFilterWindow filterWindow;
    private FrameLayout layoutBtnFilterBack;
    /*
     * 新客立减红包
     */
    private RelativeLayout new_customer_hongbao;
    private TextView new_coustomer_text1;
    private TextView new_coustomer_text2;
    private Button new_coustomer_login;

    private boolean isFromRecommendDetails;
    /**
     * Last parsed product response. The list adapter is built with the response present on its
     * first creation, and the banner reads its strings from the latest one.
     */
    private GetHotelProductsByRoomTypeResp productResp;

    /**
     * Filled by the share-template response and returned by getHotelShareInfo; it stays null until
     * that response parses.
     */
    HotelResponseShareInfo shareInfo;

    /**
     * Bargain-verify result; setAdapterDataForListView passes its status to the adapter once it is
     * non-null.
     */
    private HotelKanJiaVerifyInfo verifyInfo;//砍价验证返回参数 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before the title code below, because the title depends on m_RoomGroup
        // and mHeaderIndex read there.
        getData();
        // On the standard page with room info, the book-specific title view shows the room type
        // name in place of the common title.
        if (mHeaderIndex == 0) {
            if (m_RoomGroup != null && m_RoomGroup.getRoomInfo() != null) {
                findViewById(R.id.common_head_title).setVisibility(View.GONE);
                findViewById(R.id.common_head_title_book).setVisibility(
                        View.VISIBLE);
                ((TextView) findViewById(R.id.common_head_title_book))
                        .setText(m_RoomGroup.getRoomInfo().getName());
            } else {
                setHeader(mHeaders[mHeaderIndex]);
            }
        } else if (mHeaderIndex < mHeaders.length) {
            setHeader(mHeaders[mHeaderIndex]);
        }

        // If getData could not supply parameters or a room group, only a toast is shown and no
        // request is sent, so the page stays empty.
        if (m_RoomGroup == null || m_submitParams == null) {
            Toast.makeText(getApplicationContext(), "获取参数错误", Toast.LENGTH_SHORT).show();
        } else {
            from = getIntent().getIntExtra("fromWhere", 0);
            searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
            searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
            // An id passed in the intent wins and is written into the submit params; otherwise the
            // field takes the value already in the params, so both end up holding the same id.
            if (!StringUtils.isEmpty(searchEntranceId)) {
                m_submitParams.setSearchEntranceId(searchEntranceId);
            } else {
                searchEntranceId = m_submitParams.getSearchEntranceId();
            }
            if (!StringUtils.isEmpty(searchActivityId)) {
                m_submitParams.setSearchActivityId(searchActivityId);
            } else {
                searchActivityId = m_submitParams.getSearchActivityId();
            }
            // Bargain status is requested before the main data so its flag can be ready when the
            // adapter is first filled. The share request passes false as requestHttp's fourth
            // argument, unlike the main requests.
            requestKanJiaStatus();
            requestHotelBookInfo();
            initListen();

            reqShareContent(false);
        }
        // Reported to the tracking agent after all setup is done.
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    /**
     * Reads every intent extra the page needs into fields. A ClassCastException on the submit
     * params sends the user back and skips the rest. A missing extra simply leaves the field null,
     * and onCreate checks that.
     */
    private void getData() {
        try {
            m_submitParams = (HotelOrderSubmitParam) getIntent().getSerializableExtra("m_submitParams");
        } catch (ClassCastException e) {
            back();
            return;
        }
        mHeaderIndex = getIntent().getIntExtra("Header", 0);

        m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        // Unchecked casts of serializable extras; a missing extra leaves the list null, and later
        // code checks for null before reading it.
        selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
        roomGroupInfos = (ArrayList<RoomGroupInfo>) getIntent().getSerializableExtra("roomGroupInfos");
        isFromRecommendDetails = getIntent().getBooleanExtra("isFromRecommendDetails", false);
        isFromTimeroom = getIntent().getBooleanExtra("fromTimeRoom", false);
        if (m_hotelDetailsInfoWithoutRoomGroup != null) {
            fastFilterInsRoomtypeFilterList = m_hotelDetailsInfoWithoutRoomGroup.getFastFilterInfo();
            if (fastFilterInsRoomtypeFilterList != null) {
                // The room-type filter is the entry with type id 1100, as on the details page.
                for (FastFilterIns filterIns : fastFilterInsRoomtypeFilterList) {
                    // The loop does not break, so if several entries carry type id 1100 the last
                    // one is kept.
                    if (1100 == filterIns.getTypeId()) {
                        fastFilterInsRoomtypeFilter = filterIns;
                    }
                }
            }
            // Must run after the filter lookup and after selectedRoomtypeFilterlist is read, since
            // both decide the button and red-flag visibility.
            showFilterIcon();
            List<RoomGroup> roomgroups = m_hotelDetailsInfoWithoutRoomGroup.getRoomGroups();
            if (roomgroups != null && roomgroups.size() > 0) {
                // Only the first room group is shown; the page always describes a single room
                // type.
                m_RoomGroup = roomgroups.get(0);
                mOptions = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
                // Detail-request parameters are only needed for non-standard pages. A supplied
                // JSON string is parsed as-is; otherwise a body with the default request flags is
                // built.
                if (mHeaderIndex != 0) {
                    String refreshs = getIntent().getStringExtra("m_refreshParams");
                    if (!HotelUtils.isEmptyString(refreshs)) {
                        m_refreshParams = JSON.parseObject(refreshs);
                    } else {
                        m_refreshParams = new JSONObject();
                        m_refreshParams.put("isNewJavaApi", true);
                        m_refreshParams.put("isGetRequest", true);
                        m_refreshParams.put("RespCompress", true);
                        m_refreshParams.put("Key", AppConstants.NEW_API_SECRET_KEY);
                    }
                }
                // Entry from the hourly-room flow hides the room review link; every other entry
                // shows it.
                if (isFromTimeroom) {
                    mTxtRoomevaluation.setVisibility(View.GONE);
                } else {
                    mTxtRoomevaluation.setVisibility(View.VISIBLE);
                }
            } else {
                // With no room groups the user sees an error dialog whose button goes back.
                // m_RoomGroup stays null, so onCreate also shows its toast and sends nothing.
                DialogUtils.showInfo(HotelBookActivity.this, -1, R.string.canntgetrooms, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back();
                    }
                });
            }
        }
    }


    /**
     * Builds the product request for the current room type and hotel. It requires m_RoomGroup and
     * its room info to be non-null. The response comes back to onTaskPost under
     * JSONTASK_GET_PRODUCE_LIST and is handled by processProductRespResult.
     */
    private void requestProductList() {

        RequestOption requestOption = new RequestOption();

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("hotelId", m_submitParams.HotelId);
        jsonObj.put("mRoomId", m_RoomGroup.getRoomInfo().getMroomId());
        jsonObj.put("highestDiscountId", m_submitParams.highestDiscountId);
        jsonObj.put("roomType", m_RoomGroup.getRoomInfo().getRoomType());
        // Arrival and leave dates are sent as yyyy-MM-dd strings.
        jsonObj.put("checkInDate", HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate()));
        jsonObj.put("checkOutDate", HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate()));
        // Card number and member level are only sent for a logged-in user.
        if (User.getInstance().isLogin()) {
            jsonObj.put("CardNo", User.getInstance().getCardNo());
            jsonObj.put("memberLevel", User.getInstance().getUserLever());
        }
        jsonObj.put("SessionId", HotelSearchUtils.SessionId);
        // The GPS block is only added when the location manager has a fix; LocationType is always
        // 2 here.
        if (BDLocationManager.getInstance().getLocation() != null) {
            JSONObject gpsObj = new JSONObject();
            gpsObj.put("Latitude", BDLocationManager.getInstance().getLocation().latitude);
            gpsObj.put("Longtitude", BDLocationManager.getInstance().getLocation().longitude);
            gpsObj.put("LocationType", 2);
            jsonObj.put("GuestGPS", gpsObj);
        }

        // HasOneByOneProduct simply mirrors the isFromRecommendDetails extra.
        if (isFromRecommendDetails) {
            jsonObj.put("HasOneByOneProduct", true);
        } else {
            jsonObj.put("HasOneByOneProduct", false);
        }

        jsonObj.put("SearchTraceID", m_submitParams.SearchTraceID);

        jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));

        jsonObj.put("debug", false);

        // getSelectedFilterUniqueID rebuilds and returns the same list object each call. The key
        // is left out entirely when no filter is selected.
        if (getSelectedFilterUniqueID().size() > 0) {
            jsonObj.put("SelectUniqueIDArr", getSelectedFilterUniqueID());
        }

        // Uses the same HotelUtils check that initRooms uses to decide whether supplement products
        // are hidden on the client.
        jsonObj.put("IsShieldSupplementProduct",
                HotelUtils.isEnterOldHotelBookPage());
        jsonObj.put("isAroundSale", m_submitParams.IsAroundSale);
        jsonObj.put("roomTypeImageList_imageSize", "115");
        jsonObj.put("ehActivityId", "1110");
        jsonObj.put("controlTag", 32832);

        jsonObj.put(AppConstants.SEARCH_FROM_ID, m_submitParams.getSearchEntranceId());
        jsonObj.put(AppConstants.SEARCH_HUODONG_ID, m_submitParams.getSearchActivityId());
        requestOption.setJsonParam(jsonObj);
        requestOption.setTag(JSONTASK_GET_PRODUCE_LIST);
        requestHttp(requestOption, HotelAPI.getHotelProductsByRoomType, StringResponse.class, true,
                m_submitParams.getSearchTraceID(), m_submitParams.getSearchEntranceId(), m_submitParams.getSearchActivityId(), TAG);
        // Runs after the request is queued, so this request goes out without an entrance id; the
        // fallback id is stored in the params so later requests carry it.
        if (StringUtils.isEmpty(searchEntranceId)) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            m_submitParams.setSearchEntranceId(searchEntranceId);
        }
    }

    /**
     * 获取选择的Filter的UniqueID
     */
    private List<Integer> selectedFilterUniqueID;

    /**
     * Collects the unique ids of the selected filters in selection order, keeping duplicates; for
     * example, filters with ids 5 and 9 give [5, 9]. One list is reused and cleared on every call,
     * so a caller that kept an earlier result sees it change. A null selection list yields an
     * empty list.
     */
    public List<Integer> getSelectedFilterUniqueID() {
        if (selectedFilterUniqueID == null) {
            selectedFilterUniqueID = new ArrayList<Integer>();
        }
        selectedFilterUniqueID.clear();
        if (selectedRoomtypeFilterlist != null) {
            for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
                FastFilterIns filterIns = selectedRoomtypeFilterlist.get(i);
                selectedFilterUniqueID.add(filterIns.getUniqueID());
            }
        }
        return selectedFilterUniqueID;
    }

    /**
     * Called after productsList is set, because initServiceDown reads tips from the first product.
     * The standard page fills images, addition info and service tips; other pages hide the
     * services block and the image strip.
     */
    private void initHeader() {
        if (mHeaderIndex == 0) {
            RoomGroupInfo roomGroupInfo = m_RoomGroup.getRoomInfo();
            initServiceUp(roomGroupInfo);
            initServiceDown();
            findViewById(R.id.ll_has_services).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_has_services).setVisibility(View.GONE);
            roomImageRecycleView.setVisibility(View.GONE);
        }
    }

    /**
     * Except in old-page mode or on header index 2, invisible products are moved out and a "more
     * products" footer is added. Clicking the footer brings them back. The adapter is updated in
     * every case.
     */
    private void initRooms() {

        if (!HotelUtils.isEnterOldHotelBookPage() && mHeaderIndex != 2) {
            productsList = hideSupplementProduct(productsList);
            // The footer is only added when at least one product was hidden.
            if (!HotelUtils.isEmptyString(productsList_temp)
                    && productsList_temp.size() > 0) {
                listView_footer = getLayoutInflater().inflate(
                        R.layout.hotel_book_moreproduct_footer, null);
                mHotelRoomResults.addFooterView(listView_footer);
                View view = listView_footer
                        .findViewById(R.id.hotel_book_moreproduct_footer_layout);
                View.OnClickListener o = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The hidden products are appended after the visible ones in their
                        // original relative order. The footer is then removed so it cannot append
                        // them a second time.
                        showSupplementProduct(productsList);
                        mHotelRoomResults
                                .removeFooterView(listView_footer);
                        MVTTools.recordClickEvent("bookhotelPage", "moreproduct");
                    }
                };
                if (o instanceof View.OnClickListener) {
                    view.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    view.setOnClickListener(o);
                }
            }
        }
        setAdapterDataForListView();
    }

    /**
     * The adapter is created once, with the room info, details and the productResp present at that
     * moment. Later calls only update the bargain flag and the product list and then refresh.
     */
    private void setAdapterDataForListView() {
        if (mHotelDisplayAdapter == null) {
            mHotelDisplayAdapter = new HotelBookAdapter(this, m_submitParams,
                    m_RoomGroup.getRoomInfo(), m_hotelDetailsInfoWithoutRoomGroup, productResp);
            mHotelDisplayAdapter.setPageIndex(mHeaderIndex);
            mHotelRoomResults.setAdapter(mHotelDisplayAdapter);
            mHotelDisplayAdapter.setRoomGroupInfos(roomGroupInfos);
        }
        // The bargain flag is only applied when the verify response has already arrived; a later
        // response is applied on the next call.
        if (verifyInfo != null) {
            mHotelDisplayAdapter.setShowKanjiaText(verifyInfo.status);
        }
        mHotelDisplayAdapter.setProcuctsList(productsList);
        mHotelDisplayAdapter.notifyDataSetChanged();

    }

    /*
     * 显示是否显示底部筛选的图标
     */
    private void showFilterIcon() {
        // The filter button and empty view show only when the room-type filter has at least one
        // sub-filter. The red flag marks that at least one filter is selected.
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.hotel_book_empty_view);
        if (fastFilterInsRoomtypeFilter != null
                && fastFilterInsRoomtypeFilter.getSubFastFilterIns() != null
                && fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() > 0) {
            bottomFilter.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            if (selectedRoomtypeFilterlist != null
                    && selectedRoomtypeFilterlist.size() > 0) {
                bottomFilterRedFlag.setVisibility(View.VISIBLE);
            } else {
                bottomFilterRedFlag.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            bottomFilter.setVisibility(View.GONE);
        }
    }

    /*
     *
     * 展示筛选条件Tag
     */
    private void showSelectedFilterTag() {
        // Lays out the removable tag flow for the no-result panel: centered below the tip, with a
        // margin of 10% of the screen width on each side. For example, a width of 1080 px gives
        // 108 px margins.
        filterFlowLayout.setMaxShowlines(100);
        filterFlowLayout.setGravity(0);

        int screenWidth = HotelUtils.getScreenWidth();
        int margin = (int) (screenWidth * 0.1);

        int top = (int) getResources().getDimension(R.dimen.hotel_check_flow_top);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = top;
        filterFlowLayout.setLayoutParams(lp);

        // A new adapter is built on every call over the shared selection list.
        selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, this);
        filterFlowLayout.setAdapter(selectedFilterTagAdapter);

        filterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag removes that filter from the shared list and reloads, so the next
                // request sends one id fewer.
                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                requestHotelBookInfo();
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A global flag set outside this page forces one reload on resume and is cleared so the
        // next resume does not reload again. It also raises the change-price flag.
        if (AppConstants.isShouldRefresh) {
            requestHotelBookInfo();
            AppConstants.isShouldRefresh = false; // 置为false
            HotelConstants.isChangePriceInHotelBookPage = true;
        }
        HotelMVTTools.MVTCountlyShowEvent("bookhotelPage", "hotel");

        // Without submit params the page goes back. Otherwise it stores hotel, city, dates and
        // comment data under TAG as last-page data; gotoLogin removes that data.
        if (m_submitParams == null) {
            back();
        } else {
            HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
            refreshParams.HotelId = m_submitParams.HotelId;
            refreshParams.CityID = m_submitParams.cityId;
            refreshParams.CityName = m_submitParams.CityName;
            refreshParams.CheckInDate = m_submitParams.ArriveDate;
            refreshParams.CheckOutDate = m_submitParams.LeaveDate;

            LastPageDataEntity dataEntity = new LastPageDataEntity();
            dataEntity.setPageName(TAG);
            dataEntity.setHotelName(m_submitParams.HotelName);

            // The score is optional and is stored as the string form of its double value; for
            // example, 4.7 becomes "4.7".
            if (m_submitParams.commentScore != null) {
                dataEntity.setCommentScore(String.valueOf(
                        m_submitParams.commentScore.doubleValue()));
            }

            dataEntity.setCommentDes(m_submitParams.commentDes);
            dataEntity.setRefreshParams(refreshParams);
            HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);
        }
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    /**
     * The image strip adapter is created on the first call and updated on later ones, and the
     * strip is hidden when there are no small images. The casts require the image list to be an
     * ArrayList. The addition-info grid is only set when HotelUtils reports the list non-empty;
     * otherwise the previous adapter stays.
     */
    private void initServiceUp(RoomGroupInfo roomGroupInfo) {

        List<String> urls = roomGroupInfo.getSmallImageList();
        if (urls != null && urls.size() > 0) {
            if (adapterRoomImgList == null) {
                adapterRoomImgList = new HotelBookRoomListAdapter(this,
                        (ArrayList<String>) urls);
                adapterRoomImgList.setOnItemClick(this);
                roomImageRecycleView.setAdapter(adapterRoomImgList);
            } else {
                adapterRoomImgList.update((ArrayList<String>) urls);
            }
            roomImageRecycleView.setVisibility(View.VISIBLE);
        } else {
            roomImageRecycleView.setVisibility(View.GONE);
        }


        List<RoomAdditionInfo> roomAdditionInfos = HotelProductHelper.getAdditionInfoList(m_RoomGroup
                .getRoomInfo());
        if (!HotelUtils.isEmptyString(roomAdditionInfos)) {

            HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(
                    this, roomAdditionInfos, true);
            additionInfoAdapter.setTextColor("#ff333333");
            servicesGridView.setAdapter(additionInfoAdapter);

        }
    }

    /**
     * Caches the three views of a service row; it is stored as the row view's tag.
     */
    static class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView content;
    }

    /**
     * List adapter over RoomTips rows. The name and content colors are color strings parsed for
     * every row. It holds the caller's list by reference, and updataOfRoomTips swaps the reference
     * and refreshes.
     */
    public static class RoomServicesAdapter extends BaseAdapter {
        private Context context;
        private List<RoomTips> list;
        private String colorName;
        private String colorContent;

        public RoomServicesAdapter(Context context, List<RoomTips> list, String colorName, String colorContent) {
            this.context = context;
            this.list = list;
            this.colorName = colorName;
            this.colorContent = colorContent;
        }

        public void updataOfRoomTips(List<RoomTips> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list must be non-null; both constructor callers and updataOfRoomTips pass
            // roomTipsList.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks an icon resource by the tip name, then writes the label and content in the
         * adapter's colors.
         */
        private void setRoomServicesInfo(ViewHolder holder, RoomTips roomTips) {
            String tipName = roomTips.getTipName();
            boolean isBathroom = false;
            holder.image.setVisibility(View.GONE);

            if ("客房设施".equals(tipName)) {
                holder.image.setImageResource(R.drawable.room_services_facility);
            } else if ("媒体科技".equals(tipName)) {
                holder.image.setImageResource(R.drawable.room_services_media);
            } else if ("浴室".equals(tipName)) {
                isBathroom = true;
                holder.image.setImageResource(R.drawable.room_services_bathroom);
            } else if ("食品饮品".equals(tipName)) {
                holder.image.setImageResource(R.drawable.room_services_drink);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            /**
             * 两字名称用空格补齐，与四字名称对齐
             */
            if (isBathroom) {
                holder.name.setText("浴        室：");
            } else if ("其他".equals(tipName)) {
                holder.name.setText("其        他：");
            } else {
                holder.name.setText(tipName + "：");
            }
            holder.content.setText(roomTips.getTipContent());
            // Color.parseColor throws IllegalArgumentException for a malformed color string; the
            // strings passed in this file are "#999999" and "#555555".
            holder.name.setTextColor(Color.parseColor(colorName));
            holder.content.setTextColor(Color.parseColor(colorContent));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle; recycled rows reuse
            // the holder from their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.room_services_item, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.room_services_image);
                holder.name = (TextView) convertView
                        .findViewById(R.id.room_services_name);
                holder.content = (TextView) convertView
                        .findViewById(R.id.room_services_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RoomTips roomTips = list.get(position);
            setRoomServicesInfo(holder, roomTips);

            return convertView;
        }
    }

    /**
     * Rebuilds roomTipsList in place: tips from the first product, with empty contents dropped,
     * then an "其他" tip from the room info appended last. The first non-empty build creates the
     * adapter and shows the More button; later builds only update the data.
     */
    private void initServiceDown() {
        if (roomTipsList != null) {
            roomTipsList.clear();
        } else {
            roomTipsList = new ArrayList<RoomTips>();
        }
        /**
         * 最新的RoomTip列表（删掉屏蔽的项以后的列表） （没有屏蔽的话就是获得原始的RoomTipList）
         */
        if (productsList != null && productsList.size() > 0
                && productsList.get(0) != null
                && productsList.get(0).getTipsList() != null) {
            roomTipsList.addAll(productsList.get(0).getTipsList());
        }
        /**
         * 其它赋值
         */
        RoomTips otheRoomTips = getOtherRoomTip();
        /**
         * 去掉内容为空的RoomTips
         */
        getCountAfterFilter();
        if (otheRoomTips != null) {
            roomTipsList.add(otheRoomTips);
        }
        if (roomTipsList != null && roomTipsList.size() > 0) {
            // Only the first build changes the More button and line; later builds keep whatever
            // expand state the user left.
            if ((adapterServiceContent == null)) {
                adapterServiceContent = new RoomServicesAdapter(
                        this, roomTipsList, "#999999", "#555555");
                mHeaderServicesContent.setAdapter(adapterServiceContent);
                txtBtnMore.setVisibility(View.VISIBLE);
                line_1.setVisibility(View.VISIBLE);
            } else {
                adapterServiceContent.updataOfRoomTips(roomTipsList);
            }
        } else {
            // Without tips the More button is hidden but the divider line stays visible.
            txtBtnMore.setVisibility(View.GONE);
            line_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the room's "other" text is empty by HotelUtils or equals "未知"; otherwise
     * it returns a tip named "其他".
     */
    private RoomTips getOtherRoomTip() {
        String other = m_RoomGroup.getRoomInfo().getOther();
        RoomTips otheRoomTips = null;
        if (!HotelUtils.isEmptyString(other) && !"未知".equals(other)) {
            otheRoomTips = new RoomTips();
            otheRoomTips.setTipName("其他");
            otheRoomTips.setTipContent(other);
        }
        return otheRoomTips;
    }

    /**
     * Walks the list from the end so that removing index i never skips the next element. Each
     * content is trimmed, for example " 24h hot water " becomes "24h hot water", and entries that
     * HotelUtils then reports empty are removed. Returns the remaining count.
     */
    private int getCountAfterFilter() {
        if (roomTipsList.size() > 0) {
            for (int i = roomTipsList.size() - 1; i >= 0; i--) {
                /**
                 * trim一下
                 */
                String tipContent = roomTipsList.get(i).getTipContent();
                if (!HotelUtils.isEmptyString(tipContent)) {
                    roomTipsList.get(i).setTipContent(tipContent.trim());
                }
                if (HotelUtils.isEmptyString(roomTipsList.get(i).getTipContent())) {
                    roomTipsList.remove(i);
                }
            }
        }
        return roomTipsList.size();
    }

    /**
     * mHotelRoomResults must be found before initHeaderView, which adds the header view to it.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_book_activity);
        mHotelRoomResults = (ShowAllListView) findViewById(R.id.hotel_book_results);
        bottomFilter = (TextView) findViewById(R.id.hotel_book_bottom_filter);
        bottomFilterRedFlag = (ImageView) findViewById(R.id.hotel_book_bottom_filter_falg);

        filterNoResult = (RelativeLayout) findViewById(R.id.hotel_book_bottom_filter_no_result);
        filterFlowLayout = (CheckableFlowLayout) findViewById(R.id.filter_tag_folow);
        mTxtRoomevaluation = (TextView) findViewById(R.id.common_head_right_room_valuation);
        layoutBtnFilterBack = (FrameLayout) findViewById(R.id.hotel_book_btn_filter_back);
        initHeaderView();
        initHeaderEvent();
    }

    /**
     * Clicks go through OnClickListenerAgent wrapping this activity and end in onClick.
     */
    private void initListen() {
        bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        mTxtRoomevaluation.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    private void initHeaderView() {
        // The guard keeps a second call from adding the header twice.
        if (mHotelRoomResults.getHeaderViewsCount() == 0) {
            mHotelRoomResults.addHeaderView(getHeaderView());
        }

        mHeaderServicesContent = (ShowAllListView) findViewById(R.id.hotel_header_services_content);
        mHeaderServicesHide = (LinearLayout) findViewById(R.id.hotel_header_services_hide);
        servicesGridView = (NoScrollGridView) findViewById(R.id.hotel_book_services_gview);

        roomImageRecycleView = (RecyclerView) findViewById(R.id.hotel_book_room_img_list);
        // The layout manager and item decoration are only set once; each image gets a left offset
        // from the hotel_facilities_left_12 dimension.
        if (layoutManager == null) {
            layoutManager = new SpecialLinearLayoutManage(this, LinearLayoutManager.HORIZONTAL, false);
            roomImageRecycleView.setLayoutManager(layoutManager);
            roomImageRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set((int) getResources().getDimension(R.dimen.hotel_facilities_left_12), 0, 0, 0);
                }
            });
        }

        txtBtnMore = (TextView) findViewById(R.id.hotel_book_header_btn_more);
        line_1 = findViewById(R.id.hotel_header_mid_line);

        initNewCoustomerHongbaoView();
    }

    /**
     * True for every header index except 0; it selects the detail-then-products path.
     */
    private boolean isNotStandard() {
        return mHeaderIndex != 0;
    }

    private void initHeaderEvent() {
        mHeaderServicesHide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        // 更多按钮
        txtBtnMore.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }


    /**
     * Sends the detail request that precedes the product request on non-standard pages. 0x8000 is
     * ORed into controlTag without clearing existing bits; for example, 0x0001 becomes 0x8001, and
     * repeated calls change nothing more. The card number is added for a logged-in user.
     */
    private void requestDetailInfo() {
        RequestOption req = new RequestOption();
        if (m_refreshParams.containsKey("controlTag")) {
            int value = m_refreshParams.getIntValue("controlTag");
            value |= 0x8000;
            m_refreshParams.put("controlTag", value);
        } else {
            m_refreshParams.put("controlTag", 0x8000);
        }
        if (User.getInstance().isLogin()) {
            m_refreshParams.put("CardNo", User.getInstance().getCardNo());
        }
        req.setJsonParam(m_refreshParams);

        // isNewRoomSeq is true only when the experiment value is "1".
        m_refreshParams.put("isNewRoomSeq", MVTTools.getMvtExpVarValue(
                "15", "3", "1").equals("1"));

        req.setTag(JSONTASK_GET_HOTEL_DETAIL);
        requestHttp(req, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class,
                true, m_submitParams.getSearchTraceID(), m_submitParams.getSearchEntranceId(), m_submitParams.getSearchActivityId(), TAG);
        // Same entrance-id fallback as the product request, and it also fills the activity id.
        if (StringUtils.isEmpty(searchEntranceId)) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            m_submitParams.setSearchEntranceId(searchEntranceId);
            m_submitParams.setSearchActivityId(searchActivityId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Logged in: the page broadcasts and reloads. Still logged out but RESULT_OK: the
            // order goes on in the logged-out fill-in screen with the current params and details.
            case ACTIVITY_LOGIN_FOR_ORDER: {
                if (User.getInstance().isLogin()) {
                    sendBroastForClosePhotoManageAfterLogin();
                    requestHotelBookInfo();
                } else {
                    if (resultCode == RESULT_OK) {
                        Intent intent = new Intent(this, HotelOrderFillinUnloginActivity.class);
                        intent.putExtra("HotelOrderSubmitParam", m_submitParams);
                        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                        startActivity(intent);
                    }
                }
                break;
            }
            // Only RESULT_OK triggers the broadcast and reload.
            case ACTIVITY_LOGIN_FOR_POP: {
                if (resultCode == RESULT_OK) {
                    sendBroastForClosePhotoManageAfterLogin();
                    requestHotelBookInfo();
                }
                break;
            }
            // Only a completed login matters here. It rechecks bargain status, broadcasts,
            // reloads, and asks for the login gift list unless the banner shown was the "1"
            // variant.
            case ACTIVITY_TO_LOGIN: {
                if (User.getInstance().isLogin()) {
                    requestKanJiaStatus();
                    sendBroastForClosePhotoManageAfterLogin();
                    requestHotelBookInfo();
                    if (!isZhiwang) {
                        requestHongbaoResult();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the local "hotel_book_for_login" broadcast only when the page was opened with
     * fromWhere 1.
     */
    private void sendBroastForClosePhotoManageAfterLogin() {
        if (from == 1) {
            Intent intent = new Intent("hotel_book_for_login");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            //发送广播
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Every reload goes through here. Non-standard pages copy the current filter ids into the
     * detail params before the detail request, and onRefresh later asks for products. The standard
     * page asks for products directly.
     */
    private void requestHotelBookInfo() {
        if (isNotStandard()) {
            if (m_refreshParams != null) {
                m_refreshParams.put("SelectUniqueIDArr",
                        getSelectedFilterUniqueID());
            }
            requestDetailInfo();
        } else {
            requestProductList();
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // The parent handles the response first; null responses are then ignored.
        super.onTaskPost(request, t);

        if (t == null) {
            return;
        }

        JSONObject result;
        try {
            // Every request in this class asks for StringResponse, so the cast holds. Content that
            // fastjson cannot parse is logged and dropped.
            result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
            return;
        }
        Object tag = request.getRequestOption().getTag();
        // Dispatch only happens when the tag is an Integer and checkJSONResponse accepts the
        // result.
        if (tag != null && checkJSONResponse(result) && tag instanceof Integer) {
            switch ((Integer) tag) {
                case JSONTASK_GET_PRODUCE_LIST: {
                    processProductRespResult(result);
                }
                break;
                case JSONTASK_GET_HOTEL_DETAIL: {
                    JSONObject response = result;
                    if (response != null) {
                        boolean succeed = false;

                        // fastjson's getBooleanValue returns false for a missing key, so a
                        // response without IsError counts as success.
                        if (!response.getBooleanValue("IsError")) {
                            succeed = true;
                        }

                        // On failure, the server's message, or unknown_error when it is empty, is
                        // shown, and closing the dialog finishes the activity.
                        if (!succeed) {
                            String errorMessage = response.getString("ErrorMessage");
                            if (HotelUtils.isEmptyString(errorMessage)) {
                                errorMessage = getString(R.string.unknown_error);
                            }
                            DialogUtils.showInfo(HotelBookActivity.this, null,
                                    errorMessage,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            finish();
                                        }
                                    });
                        } else {
                            onRefresh(result);
                        }
                    }
                }
                break;
                case JSONTASK_GETLOGINGIFTLIST:
                    processHongbaoResult(result);
                    break;

                case JSONTASK_GET_SHARE_CONTENT:
                    processRequestShareContent(result);
                    break;

                case JSONTASK_GET_BARGAINVERIFY:
                    processOfRequestKanJiaStatusResult(result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新数据
     */
    protected void onRefresh(Object response) {

        JSONObject data = (JSONObject) response;
        JSONArray jRoomGroups = data.getJSONArray("RoomTypes");

        String emptyInfo = data.getString("emptyRoomInfo");

        String importantInfoStr = data.getString("importantInfo");

        boolean isNewVouchDeal = data.getBooleanValue("useNewVouchCancelRule");
        HotelConstants.isNewVouchDeal = isNewVouchDeal;//标识是否使用新担保取消规则，全局变量

        // mRoomGroupInfos is a scratch list reused on each refresh.
        if (mRoomGroupInfos != null) {
            mRoomGroupInfos.clear();
        }

        if (jRoomGroups != null && jRoomGroups.size() > 0) {
            for (int i = 0; i < jRoomGroups.size(); i++) {
                JSONObject jObject = jRoomGroups.getJSONObject(i);
                if (jObject != null) {
                    // Each room type contributes its RoomInfo object, parsed from its JSON string;
                    // null entries are skipped.
                    RoomGroupInfo roomGroupInfo = JSON.parseObject(jObject.getString("RoomInfo"), RoomGroupInfo.class);
                    mRoomGroupInfos.add(roomGroupInfo);
                }

            }
        }

        if (!HotelUtils.isEmptyString(emptyInfo)) {
            List<RoomGroupInfo> emptyList = JSON.parseArray(emptyInfo, RoomGroupInfo.class);
            if (emptyList != null) {
                mRoomGroupInfos.addAll(emptyList);
            }
        }

        // roomGroupInfos is only replaced when the parse produced something, so an empty response
        // keeps the previous list. The same list object stays with the adapter.
        if (mRoomGroupInfos != null && mRoomGroupInfos.size() > 0 && roomGroupInfos != null) {
            roomGroupInfos.clear();
            roomGroupInfos.addAll(mRoomGroupInfos);
        }

        // Important info is only overwritten when the response has it.
        if (HotelUtils.isNotEmpty(importantInfoStr)) {
            ImportantInfo info = JSON.parseObject(importantInfoStr, ImportantInfo.class);
            m_submitParams.importantInfo = info;
        }

        requestProductList();
    }

    /**
     * Converts the product response. With products, it builds the header, list, footers, analytics
     * and banner. Without products, it shows the no-result panel only when filters are active. A
     * null conversion changes nothing.
     */
    private void processProductRespResult(JSONObject result) {
        productResp = JSONObject.toJavaObject(result, GetHotelProductsByRoomTypeResp.class);
        if (productResp != null) {

            HotelConstants.isNewVouchDeal = productResp.isUseNewVouchCancelRule();
            productsList = productResp.getProducts();// 返回的产品列表

            if (selectedRoomtypeFilterlist != null && selectedRoomtypeFilterlist.size() > 0) {
                // The flag records whether this response was produced under active filters; both
                // branches below depend on it.
                isHasSelectedFilter = true;
            } else {
                isHasSelectedFilter = false;
            }

            if (productsList != null && productsList.size() != 0) {
                // With results, the no-result panel and the filter back button are hidden and the
                // header is rebuilt before the rows.
                filterNoResult.setVisibility(View.GONE);
                initHeader();
                initRooms();
                layoutBtnFilterBack.setVisibility(View.GONE);

				/*
                 * 非首次进入筛选有结果正常处理 添加FootView 展示筛选条件，不让修改
				 */
                if (isHasSelectedFilter) {
                    // The selected-filter footer is added once while filters are active and is not
                    // rebuilt while it exists; its adapter reads the shared selection list.
                    if (footViewSelectedFilter == null) {
                        footViewSelectedFilter = getLayoutInflater().inflate(
                                R.layout.hotel_book_footer_selected_filter, null);
                        mHotelRoomResults.addFooterView(footViewSelectedFilter);
                        selectedWaiLouFilterFlowLayout = (CheckableFlowLayout) findViewById(R.id.hotel_selected_filter_tag_flow);
                        showWaiLouSelectedFilterTag();
                    }
                } else {
                    // With no filters the footer is removed and nulled, so the next filtered
                    // result builds a fresh one.
                    if (footViewSelectedFilter != null) {
                        mHotelRoomResults.removeFooterView(footViewSelectedFilter);
                        footViewSelectedFilter = null;
                    }
                }
                // Product analytics see productsList after supplement hiding, so hidden products
                // are not reported.
                sendMVTProductsInfoEvent();
                refreshNewCustomerHongbaoView();//刷新新客立减红包的view
            } else {
                //筛选无结果时的处理
                if (isHasSelectedFilter) {
                    setAdapterDataForListView();
                    filterNoResult.setVisibility(View.VISIBLE);
                    showSelectedFilterTag();
                } else {
                    filterNoResult.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Set on each product response; true when at least one filter was selected.
     */
    private boolean isHasSelectedFilter;

    /**
     * Inflated once and reused for every call.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(this).inflate(
                    R.layout.hotel_book_item_header, null);
        }
        return mHeaderView;
    }

    /*
     *
     * 非首次进入展示筛选Tag页面
     */
    private void showWaiLouSelectedFilterTag() {
        // Shows the footer's tag row limited to one actual line. The final local adapter is
        // captured by the tap listener.
        selectedWaiLouFilterFlowLayout.setMaxShowlines(100);
        selectedWaiLouFilterFlowLayout.setActualLines(1);

        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, this);
        selectedWaiLouFilterFlowLayout.setAdapter(selectedFilterTagAdapter);

        selectedWaiLouFilterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag removes that filter and reloads, just as in the no-result panel.
                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                requestHotelBookInfo();
                return false;
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the window is locked; otherwise the parent's onClick runs
        // before the switch.
        if (isWindowLocked()) {
            return;
        } else {
            super.onClick(v);
        }
        switch (v.getId()) {
            case R.id.hotel_book_bottom_filter: //底部筛选按钮
                popHotelDetailsFilter();
                HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "filter");
                break;
            case R.id.common_head_right_room_valuation: //查看房型点评
                gotoRecommandAll();
                break;
            // Expands the services list; hitServicesHide reverses each of these visibility
            // changes.
            case R.id.hotel_book_header_btn_more: // 显示更多服务
                txtBtnMore.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                mHeaderServicesContent.setVisibility(View.VISIBLE);
                mHeaderServicesHide.setVisibility(View.VISIBLE);
                break;
            case R.id.hotel_header_services_hide:// 收缩服务
                hitServicesHide();
                break;
            // The banner login also logs a separate event when the "1" banner variant is showing.
            case R.id.hotel_new_coustomer_login:
                if (isZhiwang) {
                    MVTTools.recordClickEvent("priceDetailZhiWang", "loginPricehotel");
                }
                gotoLogin();
                MVTTools.recordClickEvent("bookhotelPage", "xinkelogin3");
                break;
        }
    }

    /*
     *
     * 查看全部点评
     */
    private void gotoRecommandAll() {
        // Opens the room review list for this room type, passing the room ids and names, the hotel
        // details, the params and the current filters. "allRoomGroups" is forwarded unchanged from
        // this page's own intent.
        Intent intent = new Intent();
        intent.setClass(HotelBookActivity.this,HotelRecomandNewActivity.class);
        intent.putExtra("roomTypeId", m_RoomGroup.getRoomInfo().getMroomId());
        intent.putExtra("HotelId", m_submitParams.getHotelId());
        intent.putExtra("roomTypeName", m_RoomGroup.getRoomInfo()
                .getName());
        intent.putExtra("allRoomGroups", getIntent().getStringExtra("allRoomGroups"));
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                m_hotelDetailsInfoWithoutRoomGroup);
        intent.putExtra("m_submitParams", m_submitParams);
        intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
        intent.putExtra("isFromHotelBook", true);
        intent.putExtra("hotelName", m_hotelDetailsInfoWithoutRoomGroup.getHotelName());
        HotelBookActivity.this.startActivity(intent);
        HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "roomcomment");
    }

    /*
     * 弹出左下角的PopuWindow
     */
    private void popHotelDetailsFilter() {
        // A new window is built for each tap and not while finishing. It receives the shared
        // selection list. Confirming logs the filters, updates the icon and reloads; dismissing
        // only updates the icon.
        if (!isFinishing()) {
            filterWindow = new NewHotelDetailsFilterWindow(this, this);

            filterWindow.setData(selectedRoomtypeFilterlist, fastFilterInsRoomtypeFilter);
            filterWindow.setIsShowFilterIcon();
            filterWindow.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {
                @Override
                public void onFilterConfirmListen() {
                    sendMVTFilterInfoEvent(selectedRoomtypeFilterlist);
                    showFilterIcon();
                    requestHotelBookInfo();
                }

                @Override
                public void onWindowDissMissListen() {
                    showFilterIcon();
                }
            });
        }
    }


    /**
     * Nothing is logged for an empty or null selection; otherwise the filter conditions and hotel
     * id are recorded.
     */
    private void sendMVTFilterInfoEvent(List<FastFilterIns> selectedRoomtypeFilterlist) {
        if (selectedRoomtypeFilterlist == null || selectedRoomtypeFilterlist.isEmpty()) {
            return;
        }else {
            InfoEvent event = HotelFilterUtils.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
            event.put("hid", m_hotelDetailsInfoWithoutRoomGroup.getHotelId());
            HotelMVTTools.recordInfoEvent("bookhotelPage", "confirmfilter", event);
            MVTTools.recordClickEvent("bookhotelPage", "confirmfilter");
        }

    }

    /**
     * 上报当前房型下的产品信息
     */
    private void sendMVTProductsInfoEvent() {
        // Records one event for the shown products: hotel, dates and room, plus an etinf JSON
        // array with one entry per product. The room price is the sub-coupon total when the hotel
        // shows sub-coupon prices, else the RMB average. It requires a non-empty productsList,
        // which its only caller guarantees.
        InfoEvent event = new InfoEvent();
        event.put("hid", m_hotelDetailsInfoWithoutRoomGroup.getHotelId());
        event.put("ocit", m_submitParams.ArriveDate);
        event.put("ocot", m_submitParams.LeaveDate);
        event.put("rid", m_RoomGroup.getRoomInfo().getRoomId());
        event.put("rnm", m_RoomGroup.getRoomInfo().getName());
        event.put("rpri", m_hotelDetailsInfoWithoutRoomGroup.isShowSubCouponPrice()
                ? m_RoomGroup.getMinAveragePriceSubTotal() : m_RoomGroup.getMinAveragePriceRmb());

        List<Room> roomList = productsList;
        JSONArray mvtRoomList = new JSONArray();
        int size = roomList.size();
        for (int i = 0; i < size; i++) {
            Room room = roomList.get(i);
            JSONObject mvtRoomInfo = new JSONObject();
            mvtRoomInfo.put("rpid", room.getProductId());
            mvtRoomInfo.put("rpamount", room.getMinStocks());
            // Positions are 1-based; the first product reports 1.
            mvtRoomInfo.put("rpnumber", i + 1);
            mvtRoomInfo.put("rppricehou", room.getPriceInfo().AveragePriceSubTotal);
            // 0 means available, 1 means not available.
            mvtRoomInfo.put("rpamountfull", room.IsAvailable ? 0 : 1);
            mvtRoomInfo.put("rppriceqianhou", m_hotelDetailsInfoWithoutRoomGroup.isShowSubCouponPrice() ? "1" : "0");
            mvtRoomInfo.put("rppromotion", getPromotionTag(room));
            mvtRoomInfo.put("rpbreakfast", room.getBreakfastInfo());
            mvtRoomInfo.put("rpsupplier", room.getSupplierName());
            // 1：预付 2：担保 0：其他
            mvtRoomInfo.put("rppayment", room.isPrepayRoom() ? 1 : room.isNeedVouch() ? 2 : 0);
            mvtRoomInfo.put("rpcancellation", getMVTCancelRuls(room));
            mvtRoomInfo.put("rpconfirm", room.isIsOnTimeConfirm() ? 1 : 0);
            mvtRoomInfo.put("rpwfdb", room.getLastMinutesRoomDes());
            mvtRoomList.add(mvtRoomInfo);
        }
        event.put("etinf", mvtRoomList.toJSONString());
        HotelMVTTools.recordInfoEvent("bookhotelPage", "bookhotel", event);
    }

    /**
     * Picks the cancellation text for analytics. When both lists have more than one entry, a vouch
     * room takes index 1 and any other room takes index 0. With one entry, index 0 is used; with
     * either list missing, the result is "". For example, ["A","B"] on a vouch room gives "B".
     */
    private String getMVTCancelRuls(Room room) {
        String cancelRuls = "";
        List<Integer> cancelType = room.getNewCancelType();
        List<String> cancelDesc = room.getNewCancelDesc();
        if ((cancelType != null && cancelType.size() > 0) && (cancelDesc != null && cancelDesc.size() > 0)) {
            if (cancelType.size() > 1 && cancelDesc.size() > 1) {
                if (room.isVouch()) {
                    cancelRuls = cancelDesc.get(1);
                } else {
                    cancelRuls = cancelDesc.get(0);
                }
            } else {
                cancelRuls = cancelDesc.get(0);
            }
        }
        return cancelRuls;
    }

    /**
     * Joins up to the first three promotion tag names with commas. Any name containing both 满 and
     * 减 becomes "满减". A leading comma is added before every name and the first one is stripped at
     * the end; for example, "早鸟" and "满200减20" give ",早鸟,满减", which becomes "早鸟,满减".
     */
    private String getPromotionTag(Room room) {
        List<ProductTagInfo> list = room.getPromotionTags();
        int tagCount = 3;
        String promotionInfo = "";
        if (list != null && !list.isEmpty()) {
            // tagCount is the smaller of the list size and 3.
            if (list.size() > 3) {
                tagCount = 3;
            } else {
                tagCount = list.size();
            }
            for (int i = 0; i < tagCount; i++) {
                ProductTagInfo tagInfo = list.get(i);
                if (tagInfo.getName().contains("满") && tagInfo.getName().contains("减")) {
                    promotionInfo = promotionInfo.concat(",").concat("满减");
                } else {
                    promotionInfo = promotionInfo.concat(",").concat(tagInfo.getName());
                }
            }
        }

        return promotionInfo.replaceFirst(",", "");
    }

    /**
     * Opens the room photo viewer at the tapped index only when the room has images. The click and
     * info events are recorded either way.
     */
    private void gotoHotelDetailPopPhoto(int index) {
        Intent intent = new Intent(this,
                HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam m_photoParams = new HotelOrderSubmitParam();
        m_photoParams.HotelName = m_submitParams.HotelName;
        RoomGroupInfo roomGroupInfo = m_RoomGroup.getRoomInfo();
        m_photoParams.RoomGroupInfo = roomGroupInfo;
        intent.putExtra("idx", index);
        if (roomGroupInfo != null && roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0) {
            intent.putExtra("HotelOrderPhotoParam", m_photoParams);
            startActivityFadeIn(intent);
        }
        HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "image");
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("hid", m_hotelDetailsInfoWithoutRoomGroup.getHotelId());
        infoEvent.put("rid", m_photoParams.RoomGroupInfo.getMroomId());
        MVTTools.recordInfoEvent("bookhotelPage", "roomimage", infoEvent);
    }


    /**
     * Shows the services list and its hide link, logging the click.
     */
    private void hitServicesShow() {
        HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "moreroomdetail");
        mHeaderServicesContent.setVisibility(View.VISIBLE);
        mHeaderServicesHide.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the services list and restores the More button and divider.
     */
    private void hitServicesHide() {
        HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "hideroomdetail");
        mHeaderServicesContent.setVisibility(View.GONE);
        mHeaderServicesHide.setVisibility(View.GONE);
        txtBtnMore.setVisibility(View.VISIBLE);
        line_1.setVisibility(View.VISIBLE);

    }

    /**
     * Logs the back event before the parent's back handling.
     */
    @Override
    public void back() {
        HotelMVTTools.MVTCountlyClickEvent("bookhotelPage", "back");
        super.back();
    }

    /**
     * Mutates and returns the list passed in. The temp list is created when HotelUtils reports it
     * empty; otherwise it is cleared and any old footer removed, so at most one footer exists.
     * After a removal i is decremented so the shifted element is checked. For example, [A, B
     * hidden, C hidden, D] becomes [A, D] with temp [B, C].
     */
    private List<Room> hideSupplementProduct(List<Room> productsList) {
        if (HotelUtils.isEmptyString(productsList_temp)) {
            productsList_temp = new ArrayList<Room>();
        } else {
            productsList_temp.clear();
            if (!HotelUtils.isEmptyString(listView_footer)) {
                mHotelRoomResults.removeFooterView(listView_footer);
            }
        }
        for (int i = 0; i < productsList.size(); i++) {
            if (!productsList.get(i).isVisible()) {
                Room room = productsList.remove(i);
                productsList_temp.add(room);
                i--;
            }
        }
        return productsList;
    }

    /**
     * Appends the hidden products to the same list and returns it; with none hidden the list is
     * unchanged.
     */
    private List<Room> showSupplementProduct(List<Room> productsList) {
        if (!HotelUtils.isEmptyString(productsList_temp)) {
            productsList.addAll(productsList_temp);
        }
        return productsList;
    }

    /**
     * An error retry simply runs the normal reload path.
     */
    @Override
    public void getErrorAction() {

        requestHotelBookInfo();
    }


    private void initNewCoustomerHongbaoView() {
        new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
        new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
        new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
        new_coustomer_login = (Button) findViewById(R.id.hotel_new_coustomer_login);
        new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }


    /**
     * 刷新新客立减红包的View
     */
    private void refreshNewCustomerHongbaoView() {


        // Skipped when the global setting hides the banner or on header index 1. The first string
        // decides the variant. "1" drops that marker, fills the formatted text from the next three
        // strings and the button from the one after, and hides the second line. "2" hides the
        // banner and toasts the second string. Any other value uses the strings from the start.
        // Missing strings become "".
        if (!HotelUtils.isNotShowNewCustomerBanner() && mHeaderIndex != 1) {
            if (new_customer_hongbao != null) {
                List<String> newCustomerHongbaoStrs = productResp.getAppNewMemberLoginBanner();
                if (HotelUtils.isEmptyString(newCustomerHongbaoStrs)
                        || newCustomerHongbaoStrs.size() <= 0) {
                    new_customer_hongbao.setVisibility(View.GONE);
                } else {
                    if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0))) {
                        Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
                        //第一个数据是标识，直接丢弃
                        if (iterator.hasNext()) {
                            // The marker "1" is consumed here so the format arguments start at the
                            // second string; for example, ["1","a","b","c","Login"] formats a, b,
                            // c and labels the button "Login".
                            String str = iterator.next();
                        }
                        String str = getResources().getString(R.string.hotel_new_customer_hongbao);
                        str = String.format(str,iterator.hasNext() ? iterator.next() : "",
                                iterator.hasNext() ? iterator.next() : "",
                                iterator.hasNext() ? iterator.next() : "");
                        new_coustomer_text1.setText(Html.fromHtml(str));
                        new_coustomer_text2.setVisibility(View.GONE);
                        new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
                        isZhiwang = true;
                        new_customer_hongbao.setVisibility(View.VISIBLE);


                        MVTTools.recordShowEvent("xkbookhotelPage");
                        MVTTools.recordShowEvent("priceDetailZhiWang");
                    } else if (newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0))) {
                        new_customer_hongbao.setVisibility(View.GONE);
                        Toast.makeText(this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
                    } else{
                        // Here the first string is not dropped: the first three fill the format,
                        // the fourth goes to the second line and the fifth to the button.
                        Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
                        String str = getResources().getString(R.string.hotel_new_customer_hongbao);
                        str = String.format(str,iterator.hasNext() ? iterator.next() : "",
                                iterator.hasNext() ? iterator.next() : "",
                                iterator.hasNext() ? iterator.next() : "");
                        new_coustomer_text1.setText(Html.fromHtml(str));
                        new_coustomer_text2.setText(iterator.hasNext() ? iterator.next() : "");
                        new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
                        isZhiwang = false;
                        new_customer_hongbao.setVisibility(View.VISIBLE);

                        MVTTools.recordShowEvent("xkbookhotelPage");
                    }
                }
            }
        }
    }


    /*
     * 新客立减登陆
     */
    private void gotoLogin() {

        // The login result comes back as ACTIVITY_TO_LOGIN. The saved last-page data is removed
        // when login starts.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("comefrom", 1);
        startActivityForResult(intent, ACTIVITY_TO_LOGIN);
        HotelLastPagePreferencesUtils.removeLastPageAndData(this);

    }

    /**
     * Asks for the login gift list of the current card number; onTaskPost routes the result to
     * processHongbaoResult.
     */
    private void requestHongbaoResult() {

        JSONObject jsonObj = new JSONObject();

        jsonObj.put("cardNo", User.getInstance().getCardNo());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(JSONTASK_GETLOGINGIFTLIST);

        requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);

    }

    private void processHongbaoResult(JSONObject result) {

        // Only codes 1069, 1074 and 1076 open the gift dialog; any other code is ignored.
        // fastjson's getIntValue gives 0 for a missing key.
        if (!HotelUtils.isEmptyString(result)) {

            int code = result.getIntValue("code");
            int giftAmonus = result.getIntValue("giftAmonus");
            String giftValidDate = result.getString("giftValidDate");
            String bonusList = result.getString("bonusList");
            List<BonusItem> list = JSONObject.parseArray(bonusList, BonusItem.class);

            switch (code) {
                case 1069:
                case 1074:
                case 1076: {
                    showDialog(code, giftAmonus, giftValidDate, list);
                    break;
                }

                default:
                    break;
            }
        }

    }

    /**
     * Shows the gift popup with the parsed values; touching outside closes it.
     */
    private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> list) {
        HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(this, R.style.hotel_hongbao_popu);
        dialog.setData(code, giftAmonus, giftValidDate, list);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPreScreenshot() {
        // Closes a showing filter window immediately before the screenshot is taken.
        if (filterWindow != null && filterWindow.isShowing()) {
            filterWindow.dismissNow();
        }
    }

    @Override
    public boolean isScreenshot() {
        return true;
    }

    @Override
    public HotelDetailsResponse getHotelDetailResponse() {
        return m_hotelDetailsInfoWithoutRoomGroup;
    }

    /**
     * A tap on an image in the strip opens the photo viewer at that position.
     */
    @Override
    public void onItemClick(View view, int position) {
        gotoHotelDetailPopPhoto(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced by a new one so the two objects can still be saved.
        if (outState == null) {
            outState = new Bundle();
        }

        // These keys are only read back in onRestoreInstanceState; getData reads intent extras,
        // not this bundle.
        outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
        outState.putSerializable("HotelDetailsResponseWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);

        super.onSaveInstanceState(outState);
    }

    /**
     * Accepts the submit params either as the object or as a JSON string, and replaces the details
     * only when the saved value has the expected type.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        if (savedInstanceState != null) {
            Serializable submit = savedInstanceState.getSerializable("HotelOrderSubmitParam");

            if (submit instanceof HotelOrderSubmitParam) {
                m_submitParams = (HotelOrderSubmitParam) submit;
            } else if (submit instanceof String) {
                String json = (String) submit;
                m_submitParams = JSONObject.parseObject(json, HotelOrderSubmitParam.class);
            }

            Serializable detailwithoutroomgroup = savedInstanceState.getSerializable("HotelDetailsResponseWithoutRoomGroup");

            if (detailwithoutroomgroup instanceof HotelDetailsResponse) {
                m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) detailwithoutroomgroup;
            }
        }
    }


    /**
     * Scratch list filled by onRefresh before its contents are copied into roomGroupInfos.
     */
    private List<RoomGroupInfo> mRoomGroupInfos = new ArrayList<RoomGroupInfo>();

    /**
     * 获取分享信息
     */
    private void reqShareContent(boolean bool) {

        // Sent only when hotel details exist, with page source 2, the hotel's name, city, address,
        // score and lowest price, and yyyy-MM-dd dates. The argument is passed through as
        // requestHttp's fourth argument.
        if (m_hotelDetailsInfoWithoutRoomGroup != null) {
            HotelRequestShareParam shareRequest = new HotelRequestShareParam();
            shareRequest.setPageSource(2);
            shareRequest.setHotelId(m_hotelDetailsInfoWithoutRoomGroup.getHotelId());
            shareRequest.setAppName("示例旅行app");
            shareRequest.setHotelName(m_hotelDetailsInfoWithoutRoomGroup.getHotelName());
            shareRequest.setCityName(m_hotelDetailsInfoWithoutRoomGroup.getCityName());
            shareRequest.setHotelAddress(m_hotelDetailsInfoWithoutRoomGroup.getAddress());
            shareRequest.setCommentScore(m_hotelDetailsInfoWithoutRoomGroup.getCommentScore());
            shareRequest.setMinPriceSubCoupon(ElongShare.getHotelMinAveragePriceRmb(m_hotelDetailsInfoWithoutRoomGroup));
            shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate()));
            shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate()));
            // fastjson's JSON.toJSON turns a bean into a JSONObject, which is why the cast below
            // holds.
            Object refreshParamTemp = JSON.toJSON(shareRequest);
            RequestOption req = new RequestOption();
            req.setJsonParam((JSONObject) refreshParamTemp);
            req.setTag(JSONTASK_GET_SHARE_CONTENT);
            requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, bool);
        }
    }

    private void processRequestShareContent(JSONObject result) {
        try {
            // A conversion failure is sent to the crash log and shareInfo keeps its previous
            // value.
            shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }

    }

    @Override
    public HotelResponseShareInfo getHotelShareInfo() {
        return shareInfo;
    }

    /**
     * 是否显示砍价入口
     */
    public void requestKanJiaStatus() {
        // Sent only for a logged-in user with a non-zero card number and with the feature enabled,
        // on top of the shared public parameters.
        if (User.getInstance().isLogin() && User.getInstance().getCardNo() != 0 && HotelUtils.isShowKanJia()) {
            JSONObject params = JSONInterfaceManager.buildPublicJSONV3();

            try {
                params.put("cardNo", User.getInstance().getCardNo());
                params.put("sceneStatus", false);
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(params);
            req.setTag(JSONTASK_GET_BARGAINVERIFY);
            requestHttp(req, HotelAPI.bargainVerify, StringResponse.class,
                    false);
        }
    }

    /**
     * 是否显示砍价处理请求方法
     *
     * @param result
     */
    public void processOfRequestKanJiaStatusResult(JSONObject result) {
        // Stores the verify result and records qualified as 1 only when status is true and
        // experiment "492" returns "2", else 0. The adapter picks up the status on its next data
        // refresh. Any exception is sent to the crash log.
        try {
            verifyInfo = JSON.toJavaObject(result, HotelKanJiaVerifyInfo.class);
            if (verifyInfo != null) {
                int state = 0;//砍价状态
                if(verifyInfo.status && MVTTools.getMvtExpVarValue("492", "492", "0").equals("2")){
                    state = 1;
                }
                kanjiaInfoEvent(state);
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    /**
     * Wraps the qualified state in an etinf JSON object and records it as a page info event.
     */
    private void kanjiaInfoEvent(int state){
        InfoEvent infoEvent = new InfoEvent();
        JSONObject json = new JSONObject();
        json.put("qualified",state );
        infoEvent.put("etinf",json);
        MVTTools.recordInfoEvent("bookhotelPage","bookhotelPage",infoEvent);
    }
}
