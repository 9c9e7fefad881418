package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
    private CheckableFlowLayout fastFilterFlowLayout;
    private RelativeLayout layoutFastFilterConditionBack;
    private HotelOrderSubmitParam m_submitParams;
    private HotelSearchChildDataInfo areaInfo;
    private String shareTitle, shareUrl, shareLink;
    private TextView bottomFilter;
    private ImageView bottomFilterRedFlag;
    ElongShare eShare;
    private FastFilterIns fastFilterInsRoomtypeFilter;
    private List<RoomGroup> hotelDetailsInfoRoomGroups;
    private List<FastFilterIns> listWaiLouFilterData;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private HotelInfoRequestParam m_requestParams;
    FragmentWithActivityMeghodListener parentActivityListener;
    HotelResponseShareInfo shareInfo;
    public boolean isShowSubCouponPrice;
    private boolean isStartPop;
    private boolean isShowZhuanShuYouHuiTipPop;
    private String strZhuanShuYouHuiTips;
    private Handler handler;
    private List<FastFilterIns> selectedRoomtypeFilterlist;
    private boolean isFromShowRecommend;
    private boolean isSearchByMyLocation;
    private int position;
    private RelativeLayout layoutFastFilterBack;
    private ImageView btnFilterRedPoint;
    View rootView;
    public boolean isAskedShareContent;

    private void showFastSelectedFilterTag() {
        fastFilterFlowLayout.setMaxShowlines(100);
        fastFilterFlowLayout.setActualLines(1);
        // A new adapter is bound to selectedRoomtypeFilterlist each time the tags are shown, so
        // the layout always reflects the current selection.
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, getActivity());
        fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
        fastFilterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Removing a tag deletes that condition from selectedRoomtypeFilterlist itself, so
                // the adapter refresh and the following productRequest both see the shorter list.
                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

    private void sendMVTFilterInfoEvent(List<FastFilterIns> selectedRoomtypeFilterlist) {
        // Nothing is recorded without a selection; m_hotelDetailsInfo must already be set because
        // its hotel id is read.
        if (selectedRoomtypeFilterlist == null || selectedRoomtypeFilterlist.isEmpty()) {
            return;
        }
        InfoEvent event = HotelFilterUtils.getRoomFilterConditions(selectedRoomtypeFilterlist, "etinf");
        event.put("hid", m_hotelDetailsInfo.getHotelId());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", event);
    }

    private void sendMVTRoomsInfoEvent(HotelDetailsResponse hotelDetailsInfo) {
        // Only the argument is checked here, but the hotel id comes from m_hotelDetailsInfo and
        // the dates from m_submitParams, so both fields must be non-null before this runs.
        if (hotelDetailsInfo == null || hotelDetailsInfo.getRoomGroups() == null || hotelDetailsInfo.getRoomGroups().size() < 1) {
            return;
        }
        InfoEvent event = new InfoEvent();
        event.put("hid", m_hotelDetailsInfo.getHotelId());
        event.put("ocit", m_submitParams.ArriveDate);
        event.put("ocot", m_submitParams.LeaveDate);
        List<RoomGroup> roomList = hotelDetailsInfo.getRoomGroups();
        JSONArray mvtRoomList = new JSONArray();
        int j = roomList.size();
        JSONObject mvtRoomInfo;
        RoomGroup room;
        for (int i = 0; i < j; i++) {
            room = roomList.get(i);
            mvtRoomInfo = new JSONObject();
            mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId());
            mvtRoomInfo.put("rnm", room.getRoomInfo().getName());
            // rpri is the after-coupon price when the response asks for it, rpriceqianhou flags
            // which one was used, and rpriceqian is always the pre-coupon price.
            mvtRoomInfo.put("rpri", hotelDetailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal() : room.getMinAveragePriceRmb());
            mvtRoomInfo.put("rpriceqianhou", hotelDetailsInfo.isShowSubCouponPrice() ? "1" : "0");
            mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
            // rnumber is 1-based: the first room group reports 1.
            mvtRoomInfo.put("rnumber", i + 1);
            mvtRoomInfo.put("rdescribe", HotelUtils.getRoomShowInfo(room.getRoomInfo().getNeedShowRoomInfos()));
            mvtRoomList.add(mvtRoomInfo);
        }
        // ext carries the room array serialized as a JSON string, not as a nested object.
        event.put("ext", mvtRoomList.toJSONString());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", event);
    }

    private void showFilterIcon() {
        // With no room-type sub-filters there is nothing to filter by, so both filter entries are
        // hidden and the selection state is left as it is.
        if (fastFilterInsRoomtypeFilter == null || fastFilterInsRoomtypeFilter.getSubFastFilterIns() == null || fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() <= 0) {
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);
            return;
        }
        // Exactly one filter entry shows: the fast-filter bar when listWaiLouFilterData has items,
        // otherwise the bottom filter button.
        if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.VISIBLE);
        } else {
            bottomFilter.setVisibility(View.VISIBLE);
            layoutFastFilterBack.setVisibility(View.GONE);
        }
        // bottomFilterRedFlag is hidden in both branches; only the red point on the filter button
        // marks active conditions. The top divider is shown only when the room group list is empty
        // but not null.
        if (selectedRoomtypeFilterlist == null || selectedRoomtypeFilterlist.size() <= 0) {
            bottomFilterRedFlag.setVisibility(View.GONE);
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            btnFilterRedPoint.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
            }
        } else {
            bottomFilterRedFlag.setVisibility(View.GONE);
            btnFilterRedPoint.setVisibility(View.VISIBLE);
            setShowFastFilter();
        }
    }

    private void setShowFastFilter() {
        // Selected tags are shown only when pre-products exist and isIdentifySign is false; the
        // divider above the room group list is hidden while they are shown.
        if (m_hotelDetailsInfo.isExistPreProducts() && !m_hotelDetailsInfo.isIdentifySign()) {
            layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
            showFastSelectedFilterTag();
        } else {
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回
     */
    public void back() {
        // The back events are recorded only when request params exist, but backProcess reads
        // m_requestParams directly, so it must be non-null by the time leaving proceeds.
        if (m_requestParams != null) {
            InfoEvent event = new InfoEvent();
            event.put("hid", m_requestParams.HotelId);
            MVTTools.recordInfoEvent("hotelDetailPage", "back", event);
            MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
        }
        // When the exclusive-discount tip is pending, leaving waits until the user confirms the
        // dialog; backProcess then runs from its callback.
        if (isShowZhuanShuYouHuiTipPop) {
            DialogUtils.showConfirmDialog(getActivity(), null, strZhuanShuYouHuiTips, R.string.hotel_fillin_iknow_noi, 0, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    backProcess();
                }
            });
        } else {
            backProcess();
        }
    }

    private void backProcess() {
        Intent intent = new Intent();
        HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
        valueToSearch.checkInDate = m_requestParams.CheckInDate;
        valueToSearch.checkOutDate = m_requestParams.CheckOutDate;
        valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
        // The returned date parameters keep the stay dates, start the selectable range at the
        // current time and allow 90 days.
        valueToSearch.dateRange = 90;
        valueToSearch.currentCityType = 0;
        intent.putExtra("HotelDatepickerParam", valueToSearch);
        // Recommendation extras are added only for logged-in users when this page was not reached
        // from a recommendation; only the first exclusive hotel is passed, together with the total
        // count.
        if (!isFromShowRecommend && User.getInstance().isLogin() && m_hotelDetailsInfo != null
                && m_hotelDetailsInfo.getExclusiveBHotels() != null
                && m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
            intent.putExtra("isHasRecommendData", true);
            intent.putExtra("highestExclusiveTips", m_hotelDetailsInfo.getHighestExclusiveTips());
            intent.putExtra("exclusiveTips", m_hotelDetailsInfo.getExclusiveTips());
            intent.putExtra("recommendSize", m_hotelDetailsInfo.getExclusiveBHotelCount());
            intent.putExtra("recommendHotelData", (Serializable) m_hotelDetailsInfo.getExclusiveBHotels().get(0));
            intent.putExtra("youHuiPrice", m_hotelDetailsInfo.getHighestExclusiveDiscount());
            intent.putExtra("IsShowSubCouponPrice", m_hotelDetailsInfo.isShowSubCouponPrice());
        }

        restoreIFDefault();
        if (m_hotelDetailsInfo != null) {
            intent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
        }

        // The result is set only while attached to an activity; the listener then carries out the
        // actual navigation.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        if (parentActivityListener != null) {
            parentActivityListener.back();
        }
    }

    private void openHotelMapView() {
        Intent mIntent;
        int hotelDetailState;
        // Unsigned hotels pass state 2 to the map; otherwise the state comes from
        // getRoomListIsFull.
        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            hotelDetailState = 2;
        } else {
            hotelDetailState = getRoomListIsFull();
        }
        if (com.velralio.hotel.utils.HotelUtils.isNewHotelDetailMapAvailable()) {
            mIntent = new Intent(getActivity(), NewHotelDetailsMapActivity.class);
        } else {
            mIntent = new Intent(getActivity(), HotelDetailsMapActivity.class);
        }
        mIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);// 传递酒店详情数据
        mIntent.putExtra("hotelfilterinfo_area", areaInfo);// 传递区域数据
        mIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);// 酒店列表是否由定位搜索
        mIntent.putExtra("hotelFullOrUnsign", hotelDetailState);
        mIntent.putExtra("isFromWhere", 1);// 1:从酒店详情页面进入
        // Request code 25 identifies the map's result in the host activity, and
        // overridePendingTransition(0, 0) turns off the transition animation.
        getActivity().startActivityForResult(mIntent, 25);
        getActivity().overridePendingTransition(0, 0);
    }

    private void shareHotelToOthers(String shareTitle, String shareLink) {
        MVTTools.recordShowEvent("hotelDetailSharePage");
        // isStartPop keeps the share panel from being opened twice; this method only sets it and
        // never clears it.
        if (m_hotelDetailsInfo != null && !isStartPop) {
            isStartPop = true;
            String hotelName = m_hotelDetailsInfo.getHotelName();
            String address = m_hotelDetailsInfo.getAddress();
            // With an empty hotel name or address no share panel opens, but the handler message is
            // still sent.
            if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(address)) {
                String shareContent = getShareDesc();
                try {
                    // The ElongShare instance is configured once and reused; later shares only
                    // re-apply setShareWithMapi.
                    if (eShare == null) {
                        eShare = new ElongShare(getActivity());
                        eShare.setNeedShareDiffContent(true);
                        eShare.setNewFriendSession(true);
                        eShare.setNeedShowQQShare(true);
                        eShare.setNeedCopyShare(true);
                        eShare.setMVTCountlyPage("hotelDetailSharePage");
                        eShare.setShareWithMapi(true);
                        eShare.setShareListner(this);
                    } else {
                        eShare.setShareWithMapi(true);
                    }
                    eShare.share(getActivity(), null, shareContent);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsFragmentNormal", "", e);
                }
            }
            handler.sendEmptyMessageAtTime(1, 500L);
        }
    }

    private void processRequestShareContent(JSONObject result) {
        try {
            shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
            // isAskedShareContent becomes true only after the response parses into a non-null
            // object.
            if (shareInfo != null) {
                isAskedShareContent = true;
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
        }
    }

    private void reqShareContent(boolean bool) {
        if (m_hotelDetailsInfo != null) {
            HotelRequestShareParam shareRequest = new HotelRequestShareParam();
            shareRequest.setPageSource(2);
            shareRequest.setHotelId(m_hotelDetailsInfo.getHotelId());
            shareRequest.setAppName("示例应用");
            shareRequest.setHotelName(m_hotelDetailsInfo.getHotelName());
            shareRequest.setCityName(m_hotelDetailsInfo.getCityName());
            shareRequest.setHotelAddress(m_hotelDetailsInfo.getAddress());
            shareRequest.setCommentScore(m_hotelDetailsInfo.getCommentScore());
            shareRequest.setMinPriceSubCoupon(ElongShare.getHotelMinAveragePriceRmb(m_hotelDetailsInfo));
            // m_requestParams must be set here because its dates are formatted as yyyy-MM-dd for
            // the request.
            shareRequest.setCheckInDate(com.velralio.hotel.utils.HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckInDate()));
            shareRequest.setCheckOutDate(com.velralio.hotel.utils.HotelUtils.formatJSONDate("yyyy-MM-dd", m_requestParams.getCheckOutDate()));
            RequestOption req = new RequestOption();
            req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
            req.setTag(28);
            requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, bool);
        }
    }

    @Override
    public String getShareContent(int type) {
        String result = "";
        if (m_hotelDetailsInfo == null) {
            return result;
        }
        // Types 0, 1 and 3 try the server template in shareInfo first and fall back to a local
        // link made of shareUrl, the hotel id and "&ref=jdxq". Types 2 and 4 return the helper's
        // text directly; any other type, or no loaded details, gives an empty string.
        if (1 == type || 3 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            // 从服务端拿到文案
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null,
                        false);
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
                // For types 1 and 3 even a server template always gets the local share icon.
                shareUrlText.drawbaleId = R.drawable.shared_icon;
            } else {
                if (AppConstants.isShareWenAn) {
                    shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                            "jdxq");
                } else {
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId()
                            + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            }
            result = JSON.toJSONString(shareUrlText);
        } else if (0 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            // 拿到文案，为null则使用以前的逻辑
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null,
                        true);
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            } else {
                if (AppConstants.isShareWenAn) {
                    shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                            "jdxq");
                } else {
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId()
                            + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            }
            result = JSON.toJSONString(shareUrlText);
        } else if (2 == type || 4 == type) {
            result = HotelShareUtils.getShareContent(shareInfo, type);
        }
        return result;
    }

    /**
     * 获得原有的分享文案
     */
    private String getShareDesc() {
        // Built as the prefix text, then 【hotel name】 and the address, then a link: with
        // isShareWenAn it is shareUrl plus the hotel id, otherwise shareLink; both end with
        // "&ref=jdxq".
        String shareDesc = getString(R.string.hotel_details_share_content) + "【" + m_hotelDetailsInfo.getHotelName() + "】" + m_hotelDetailsInfo.getAddress();
        if (AppConstants.isShareWenAn) {
            shareDesc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
        } else {
            shareDesc += shareLink + "&ref=jdxq";
        }
        return shareDesc;
    }

    /**
     * 分享title：酒店名|评分|最低价（优先可订房型）
     *
     * @return
     */
    private String getShaerTitle() {
        // Zero means "not found yet": the first available group's price seeds minPrice and later
        // ones can only lower it, and full groups feed minPrice_manfang the same way. The title
        // falls back to the full-room minimum only when no available group gave a non-zero price.
        // Example: available groups at 300 and 280 and a full one at 200 give ¥280起. A group
        // priced 0 counts as no price.
        int minPrice = 0, minPrice_manfang = 0;
        for (RoomGroup roomGroup : m_hotelDetailsInfo.getRoomGroups()) {
            if (roomGroup.getAvailable()) {
                if (minPrice == 0) {
                    minPrice = getLowestPrice(roomGroup);
                } else {
                    if (minPrice > getLowestPrice(roomGroup)) {
                        minPrice = getLowestPrice(roomGroup);
                    }
                }

            } else {
                if (minPrice_manfang == 0) {
                    minPrice_manfang = getLowestPrice(roomGroup);
                } else {
                    if (minPrice_manfang > getLowestPrice(roomGroup)) {
                        minPrice_manfang = getLowestPrice(roomGroup);
                    }
                }
            }
        }
        return m_hotelDetailsInfo.getHotelName() + "|"
                + m_hotelDetailsInfo.getCommentScoreString().toString() + "分|"
                + "\u00a5" + ((minPrice != 0) ? minPrice : minPrice_manfang) + "起";
    }

    //返回roomGroup中最低价格
    private int getLowestPrice(RoomGroup roomGroup) {
        int roomPrice;
        // The after-coupon price is used only when both the response and this fragment's
        // isShowSubCouponPrice allow it; the value is truncated to int, so 199.9 becomes 199.
        if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
            roomPrice = (int) roomGroup
                    .getShowMinAveragePriceSub();
        } else {
            roomPrice = (int) roomGroup
                    .getMinAveragePriceRmb();
        }
        return roomPrice;
    }

    @Override
    public void onValueSelected(int id, Object... values) {
        switch (id) {
            case 0:// 拨打电话
                String destNum = "4000000000";
                // The hotel's own phone is dialed only when a phone is present and values[0]
                // converts to 0; otherwise the fixed service number is used. With auto-test mode
                // on, no call is placed at all.
                if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone()) && HotelUtils.convertToInt(values[0], 0) == 0) {
                    destNum = m_hotelDetailsInfo.getPhone();
                }
                if (!IConfig.getAutoTestOn()) {
                    try {
                        HotelUtils.callServerPhone(getActivity(), destNum);
                    } catch (Exception e) {
                        LogWriter.logException("HotelDetailsFragmentNormal", "", e);
                    }
                }
                break;
        }
    }

}
