package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements
        IValueSelectorListener, ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
    private View m_headerView;
    private View m_footerView;
    private HotelOrderSubmitParam m_submitParams;
    private HotelInfoRequestParam m_requestParams;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private HotelDetailAdapter m_roomsAdapter;
    private PullToZoomListView m_roomsList;
    protected Object m_refreshParams;
    private int m_searchType;
    private int m_highindex;
    private int m_lowindex;
    private int m_curSortType;
    private HotelSearchParam mSearchParam;
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    private HotelSearchChildDataInfo areaInfo;
    private HotelKeyword mKeyWordInfo;
    private boolean isShow;
    private boolean isClick;
    private ImageView iconBack;
    private ImageView iconShare;
    private ImageView iconSave;
    private TextView mPageTitle;
    private LinearLayout mPageHeaderLayout;
    private View mPageHeaderLayoutBG;
    private boolean hasSave;
    private LinearLayout hotel_details_hotsale_footer;
    private boolean isSearchByMyLocation;
    ElongShare eShare;

    private String if_default;
    private String searchActivityId;
    public String searchEntranceId;

    private List<FastFilterIns> selectedRoomtypeFilterlist;

    FragmentWithActivityMeghodListener parentActivityListener;

    @Override
    public void onDestroy() {
        // Auto-play is stopped before the list reference is dropped, so the banner no longer
        // drives a released view.
        if (m_roomsList != null) {
            Banner banner = m_roomsList.getImageHeaderView();
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
        // 释放对象
        m_roomsList = null;
        m_roomsAdapter = null;
        // Both the disk cache and the memory cache of the shared image loader are emptied when
        // this page closes.
        if (ImageLoader.getInstance() != null) {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        }

        if (eShare != null) {
            eShare.clearBitMap();
        }

        super.onDestroy();
    }

    private View getListHeader() {
        // The header is inflated once and reused on later calls.
        if (m_headerView == null) {
            m_headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_details_room_list_header, null);
        }

        return m_headerView;
    }

    private View getListFooter() {
        // The footer is inflated once and reused on later calls.
        if (m_footerView == null) {
            m_footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_details_room_list_footer, null);
        }

        return m_footerView;
    }


    public void isUserFavoriteHotel() {
        // Only logged-in users are checked. Tag 3 routes the response.
        if (User.getInstance().isLogin()) {
            JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
            try {
                postParam.put("CardNo", User.getInstance().getCardNo());
                postParam.put("HotelId", m_requestParams.getHotelId());
            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsFragmentNormal", "", e);
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(postParam);
            req.setTag(3);
            requestHttp(req, HotelAPI.hasHotelFavorite, StringResponse.class, false);
        }
    }

    private void getZhuanShuYouHuiTips() {
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine","Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "HotelDetail");
        contentResourceParams.put("positionId", "ZhuanShuHotel");

        RequestOption req = new RequestOption();
        req.setJsonParam(contentResourceParams);
        // Tag 13 identifies this content-resource response.
        req.setTag(13);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
    }


    /**
     * 按酒店品牌请求Q系列酒店的提示文案
     */
    private void getQTips(boolean isshowdialog) {
        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine", "Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "hotelDetailPage");
        // m_hotelDetailsInfo must be loaded. Without brand info no request is made.
        HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
        if (hotelBrandInfo != null) {
            // Brand id 39862 selects the blue position id, and any other brand selects the yellow
            // one.
            if (hotelBrandInfo.getBrandId() == 39862) {
                contentResourceParams.put("positionId", "qbluedescribe");
            } else {
                contentResourceParams.put("positionId", "qyellowdescribe");
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(contentResourceParams);
            // Tag 24 identifies this response. isshowdialog controls whether a loading dialog is
            // shown.
            req.setTag(24);
            requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshowdialog);
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // Any failed request makes the header fully opaque and re-enables clicks, so the header
        // stays usable over the error state.
        isClick = false;
        setHeaderAlpha1();
        // Without a request option there is no tag, so the base handler is not called.
        if (request == null || request.getRequestOption() == null)
            return;
        Object tag = request.getRequestOption().getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((Integer) tag) {
                // Tag 0 is the main request. Only its failure makes isErrorShow() report true.
                case 0:
                    isShow = true;
                    break;
            }
        }
        super.onTaskTimeoutMessage(request);
    }


    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        isClick = false;
        setHeaderAlpha1();
        if (request == null || request.getRequestOption() == null)
            return;
        Object tag = request.getRequestOption().getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    isShow = true;
                    break;
            }
        }

        super.onTaskError(request, ex);
    }

    /**
     * The header views must already be bound, because this runs on any request failure.
     */
    private void setHeaderAlpha1() {
        mPageHeaderLayoutBG.setAlpha(1.0f);
        mPageTitle.setAlpha(1.0f);
        iconBack.setAlpha(1.0f);
        iconShare.setAlpha(1.0f);
        iconSave.setAlpha(1.0f);
        iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
        iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
        // The save icon follows hasSave: the star when true, the deep icon otherwise.
        if (hasSave) {
            iconSave.setBackgroundResource(R.drawable.ic_action_star);
        } else {
            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
        }
        mPageHeaderLayout.setVisibility(View.VISIBLE);

    }

    private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(List<RoomGroup> datas) {
        // 上传图片可选的客房类型
        HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity("客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                // Only room groups with room type 0 are listed, and each must have room info.
                if (datas.get(i).getRoomInfo().getRoomType() == 0) {
                    String name = datas.get(i).getRoomInfo().getName();
                    String roomid = datas.get(i).getRoomInfo().getRoomId();
                    kefang.getTypes().add(new HotelUploadImageTypeEntity(name, new ArrayList<HotelUploadImageTypeEntity>(), "8", roomid));
                }
            }
        }
        // "其他" with id -1 is always added last, so even a null list gives one choice.
        kefang.getTypes().add(new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));

        return kefang;
    }

    @Override
    public boolean isErrorShow() {
        return isShow;
    }

    @Override
    public void getErrorAction() {
        // Retrying resends the main request and clears the error flag.
        productRequest();
        isShow = false;
    }

    private void requestHotSaleHotels() {
        // The footer stays hidden until the nearby-hotel response is handled.
        hotel_details_hotsale_footer.setVisibility(View.GONE);

        /**猜你喜欢加限制酒店4家*/
        m_requestParams.setNeedNearbyRecHotelNum(4);
        m_requestParams.isNewRoomSeq = false;
        JSONObject params = (JSONObject) com.alibaba.fastjson.JSON.toJSON(m_requestParams);
        // If the params cannot be converted, nothing is sent and the entrance ids are left as they
        // are.
        if (params != null) {
            params.put("isNewJavaApi", true);// 新接口采用新参数
            params.put("isGetRequest", true);
            params.put("RespCompress", true);
            params.put("Key", AppConstants.NEW_API_SECRET_KEY);
            // m_refreshParams is the same object as params, so the puts below also change params.
            m_refreshParams = params;
            ((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
            ((JSONObject) m_refreshParams).put("CurrencySupport", true);
            // One trace id is used both in the body and in requestHttp, so the request and its
            // tracking share it.
            String searchTraceIdSimiliar = getSearchTraceIdOfSimiliar();
            ((JSONObject) m_refreshParams).put(AppConstants.SEARCH_TRACE_ID, searchTraceIdSimiliar);


            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam((JSONObject) m_refreshParams);
            requestOption.setTag(12);
            requestHttp(requestOption, HotelAPI.hotelDetailNearbyHotelList, StringResponse.class, false,
                    searchTraceIdSimiliar, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId(),
                    HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId(), "HotelDetailsActivity");

            // If no entrance id has been set, the other-link ids are used. They are written into
            // both the request and the submit params, so a later booking carries the same ids.
            if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId)) {
                searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
                searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
                m_requestParams.setSearchEntranceId(searchEntranceId);
                m_requestParams.setSearchActivityId(searchActivityId);
                m_submitParams.setSearchEntranceId(searchEntranceId);
                m_submitParams.setSearchActivityId(searchActivityId);
            }
        }
    }

    private String getSearchTraceIdOfSimiliar() {
        String temp = "";
        if (parentActivityListener != null) {
            temp = parentActivityListener.getSimiliarSearchTraceId();
        }
        // The parent's similar-hotel trace id takes priority; a new id is generated only when none
        // is available.
        if (StringUtils.isEmpty(temp)){
            temp = Utils.getSearchTraceID();
        }
        return temp;
    }


    private String getDistanceText(int distance) {
        String distanceText = "";
        if (distance > 0) {
            if (distance > 100) {
                // Above 100 m the distance is shown in kilometres with one decimal. For example,
                // 1234 m gives round(12.34) = 12, then 1.2公里. Zero or negative distances give an
                // empty string.
                distanceText = Math.round(distance / 100.0) / 10.0 + "公里";
            } else {
                distanceText = distance + "米";
            }

            distanceText = "距离酒店" + distanceText;
        }
        return distanceText;
    }


    private void gotoDetails(HotelListItem hotelListItem) {
        Intent intent = new Intent(getActivity(), HotelDetailsActivity.class);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        if (mSearchParam.Filter == 1) {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
        } else {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
        }
        param.pageOpenEvent = mSearchParam.pageOpenEvent;
        param.CityName = mSearchParam.CityName;
        param.CityID = mSearchParam.CityID;
        param.CheckInDate = m_requestParams.CheckInDate;
        param.CheckOutDate = m_requestParams.CheckOutDate;
        param.IsUnsigned = hotelListItem.isUnsigned();
        param.HotelId = hotelListItem.getHotelId();
        param.IsAroundSale = hotelListItem.isIsAroundSale();
        if (User.getInstance().isLogin()) {
            param.CardNo = User.getInstance().getCardNo();
        }
        param.SearchTraceID = getSearchTraceIdOfSimiliar();
        if (!HotelUtils.isEmptyString(hotelListItem.getLoom())) {
            param.setLoom(hotelListItem.getLoom());
        }

        HotelListItem item = hotelListItem;
        String areaBusiness;
        // If both names are empty, areaBusiness ends up empty and is not put into the intent.
        if (TextUtils.isEmpty(item.getBusinessAreaName())) {
            areaBusiness = item.getDistrictName();
        } else if (TextUtils.isEmpty(item.getDistrictName())) {
            areaBusiness = item.getBusinessAreaName();
        } else {
            areaBusiness = item.getDistrictName() + "/" + item.getBusinessAreaName();
        }

        if (StringUtils.isNotEmpty(areaBusiness)) {
            intent.putExtra("areaBusiness", areaBusiness);
        }

        int distance = item.getDistance();
        if (distance > 0) {
            String distanceText = distance > 100 ? new StringBuilder()
                    .append(Math.round(distance / 100.0) / 10.0)
                    .append("公里").toString() : new StringBuilder()
                    .append(distance).append("米").toString();
            // Walking time is the distance rounded to whole hundreds of metres at about 60 metres
            // a minute. For example, 850 m rounds to 900 m, and 900 / 6 * 0.1 gives 15 minutes.
            double distanceWalk = Math.round(distance / 100.0) * 100.0 / 6.0 * 0.1;
            String range = null;
            if (mKeyWordInfo != null) {
                range = mKeyWordInfo.getName();
            }
            if (StringUtils.isEmpty(range)) {
                // A keyword name takes precedence as the "from" label. An area is used only if its
                // parent is not "距离我" and its name has no "km"/"KM", so a distance label is never
                // placed in front of the distance text.
                if (areaInfo != null && !areaInfo.getParentName().contains("距离我")) {
                    if (!areaInfo.getName().contains("km") && !areaInfo.getName().contains("KM")) {
                        range = areaInfo.getName();
                    } else {
                        range = "";
                    }
                } else {
                    range = "";
                }
            }

            if (distance > 2000) {
                // Driving time assumes 40 km/h on whole kilometres, because distance / 1000 is
                // integer division. For example, 2900 m gives 2 km, then 2 * 60 / 40 = 3 minutes.
                distanceText = new StringBuilder().append("距").append(range).append(distanceText).
                        append(",驾车至此约").append(Math.round(distance / 1000 * 60 / 40))
                        .append("分钟").toString();
            } else {
                distanceText = new StringBuilder().append("距").append(range).append(distanceText).
                        append(",步行至此约").append(Math.round(distanceWalk)).append("分钟").toString();
            }
            intent.putExtra("distanceArea", distanceText);
        } else {
            if (areaInfo != null) intent.putExtra("areaBusiness", areaInfo.getName());
        }
        List<RankingListInfo> rankingList = item.getRankList();
        if (rankingList != null && rankingList.size() > 0) {
            // Only the first non-null ranking entry is passed on.
            for (int i = 0; i < rankingList.size(); i++) {
                RankingListInfo info = rankingList.get(i);
                if (info != null) {
                    HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
                    hotelRankListInfo.setRankListId(info.getId());
                    hotelRankListInfo.setLevel(info.getLevel());
                    hotelRankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", hotelRankListInfo);
                    break;
                }
            }
        }
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putExtra("isFromSuround", true);
        intent.putExtra("HotelInfoRequestParam", param);
        intent.putExtra("isSearchHourRoom", item.isShowHourPrice());
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        // Filter 1 maps to entrance 1001 and everything else to 1003, matching the pageOpenEvent
        // choice above.
        intent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
        String channelId = intent.getStringExtra("orderH5channel");
        if (!HotelUtils.isEmptyString(channelId)) {
            intent.putExtra("orderH5channel", channelId);
        }
        if(!HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos).isEmpty()){
            intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>)HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));
        }
        intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());
        getActivity().startActivity(intent);
        // The saved last-page data is removed once another detail page has been opened.
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }

    private void saveIFDefault() {
        // The current IF is kept so restoreIFDefault can put it back after the temporary value.
        if_default = MVTTools.IF;
        MVTTools.IF = "12125";
    }

    private void restoreIFDefault() {
        // The saved value is restored only if it was non-empty. Otherwise "12125" stays in
        // MVTTools.IF.
        if (!HotelUtils.isEmptyString(if_default)) {
            MVTTools.IF = if_default;
        }
    }

    private void sendMVTHotSaleInfoEvent(int num) {
        InfoEvent event = new InfoEvent();
        event.put("hsn", num);
        HotelMVTTools.recordInfoEvent(
                "hotelDetailPage", "recommandedhotelshow", event);
    }

    private void sendHotSaleGuangTaoInfoEvent(List<HotelListItem> hotSaleItems) {
        // Only the first min(4, size) items are checked. One adshow event is recorded per ad item
        // among them.
        if (hotSaleItems != null && hotSaleItems.size() > 0) {
            int num = 4;
            if (hotSaleItems.size() < 4) {
                num = hotSaleItems.size();
            }
            for (int i = 0; i < num; i++) {
                HotelListItem item = hotSaleItems.get(i);
                if (item.isRecommendAD()) {  // 是广淘酒店
                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject etinfObject = new JSONObject();
                    etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
                    etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
                    etinfObject.put("HotelId", item.getHotelId());
                    infoEvent.put("etinf",etinfObject);
                    MVTTools.recordInfoEvent(
                            "hotelDetailPage", "adshow", infoEvent);
                }
            }
        }
    }

    public void gotoBookActivity(int position) {
        // A negative position is ignored. There is no upper bound check, so position must be below
        // the room-group count.
        if (position < 0) {
            return;
        }
        // The copy without room groups must already be loaded, because it carries the chosen room
        // group to the booking page.
        if (m_hotelDetailsInfoWithoutRoomGroup == null) {
            return;
        }
        // When the room has no highest discount, the id is reset to 0 so a value from an earlier
        // selection does not carry over.
        if (m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount() != null) {
            m_submitParams.highestDiscountId = m_hotelDetailsInfo.getRoomGroups().get(position).getRoomInfo().getHighestDiscount().getId();
        } else {
            m_submitParams.highestDiscountId = 0;
        }
        Intent intent = new Intent(getActivity(), HotelBookActivity.class);
        setRoomGroupForTrans(m_hotelDetailsInfo.getRoomGroups().get(position), m_hotelDetailsInfoWithoutRoomGroup);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
        intent.putExtra("m_submitParams", m_submitParams);
        intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
        // Entrance 1005 marks a booking that started from a recommendation detail page.
        if (m_submitParams.orderEntrance == 1005) {
            intent.putExtra("isFromRecommendDetails", true);
        } else {
            intent.putExtra("isFromRecommendDetails", false);
        }
        // All room groups are passed as a JSON string alongside the single chosen group.
        intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);

        MVTTools.recordClickEvent("hotelDetailPage", "moreroom", "hid", m_hotelDetailsInfo.getHotelId());

        InfoEvent event = new InfoEvent();
        event.put("hcty", m_requestParams.CityID);
        MVTTools.recordInfoEvent("hotelDetailPage", "moreroom", event);

        getActivity().startActivity(intent);
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }
}
