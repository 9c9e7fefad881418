package com.velralio.hotel.activity;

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
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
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

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener,
        HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {


    private List<FastFilterIns> listWaiLouFilterData;
    private CheckableFlowLayout filterFlowLayout;
    private CheckableFlowLayout fastFilterFlowLayout;
    private FastFilterIns fastFilterInsRoomtypeFilter;
    private List<FastFilterIns> selectedRoomtypeFilterlist;// 当前选中的筛选项条件

    private TextView bottomFilter;// 底部标签
    private RelativeLayout layoutFastFilterBack;
    private ImageView bottomFilterRedFlag;// 底部标签有筛选则展示红色圆点
    private RelativeLayout layoutFastFilterConditionBack;//放筛选条件布局
    private ImageView btnFilterRedPoint;// 去掉筛选的按钮上的红点

    private HotelSearchChildDataInfo areaInfo;
    private List<RoomGroup> hotelDetailsInfoRoomGroups;//房间列表
    private boolean isStartPop;//分享弹出框(Activity)防重复弹出
    private Handler handler;
    private String shareTitle;//分享
    private String shareLink;//分享
    private String shareUrl;//分享
    private boolean isShowZhuanShuYouHuiTipPop;//专属优惠提示保存
    private String strZhuanShuYouHuiTips;//专属优惠内容
    public boolean isShowSubCouponPrice;//是否显示专享价

    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private HotelInfoRequestParam m_requestParams;
    private HotelOrderSubmitParam m_submitParams;
    private boolean isFromShowRecommend;
    private boolean isSearchByMyLocation;

    private int position;

    HotelResponseShareInfo shareInfo;// 分享信息
    public boolean isAskedShareContent;// 是否已经请求过分享内容
    ElongShare eShare;

    /**
     * 展示已选中的过滤条件
     */
    private void showSelectedFilterTag() {
        filterFlowLayout.setMaxShowlines(100);
        filterFlowLayout.setActualLines(1);
        filterFlowLayout.setGravity(0);
        // Each side gets a margin of 10% of the screen width, e.g. 1080 px gives 108 px left and
        // right, leaving 864 px for tags.
        int widSchime = HotelUtils.getScreenWidth();
        int margin = (int) (widSchime * 0.10);
        int top = (int) getResources().getDimension(
                R.dimen.hotel_check_flow_top);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = top;
        filterFlowLayout.setLayoutParams(lp);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
                selectedRoomtypeFilterlist, this);
        filterFlowLayout.setAdapter(selectedFilterTagAdapter);
        filterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                // position indexes the same list the adapter and productRequest read, so removing
                // here both drops the tag and narrows the next request.
                selectedRoomtypeFilterlist.remove(position);// 去取消选中状态
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

    /**
     * Same removal rule as showSelectedFilterTag, on the fast-filter bar; both adapters share
     * selectedRoomtypeFilterlist.
     */
    private void showFastSelectedFilterTag() {
        fastFilterFlowLayout.setMaxShowlines(100);
        fastFilterFlowLayout.setActualLines(1);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(
                selectedRoomtypeFilterlist, this);
        fastFilterFlowLayout.setAdapter(selectedFilterTagAdapter);
        fastFilterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                selectedRoomtypeFilterlist.remove(position);// 去取消选中状态
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }


    /**
     * 埋点：筛选
     */
    private void sendMVTFilterInfoEvent(List<FastFilterIns> list) {
        // A non-empty list also needs m_hotelDetailsInfo set, since its hotel id is read.
        if (list == null || list.isEmpty()) {// 为空直接返回
            return;
        }
        InfoEvent infoEven = HotelFilterUtils.getRoomFilterConditions(list, "etinf");
        infoEven.put("hid", m_hotelDetailsInfo.getHotelId()); //酒店id
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "confirmfilter", infoEven);
    }

    /**
     * 埋点：展示信息（房间）
     */
    private void sendMVTRoomsInfoEvent(HotelDetailsResponse detailsInfo) {
        if (detailsInfo == null || detailsInfo.getRoomGroups() == null || detailsInfo.getRoomGroups().size() < 1) {
            return;
        }
        InfoEvent infoEven = new InfoEvent();
        infoEven.put("hid", m_hotelDetailsInfo.getHotelId());  //酒店id
        infoEven.put("ocit", m_submitParams.ArriveDate);  //入住时间
        infoEven.put("ocot", m_submitParams.LeaveDate); //离店时间

        List<RoomGroup> roomList = detailsInfo.getRoomGroups();
        JSONArray mvtRoomList = new JSONArray();
        for (int i = 0, j = roomList.size(); i < j; i++) {
            RoomGroup room = roomList.get(i);
            JSONObject mvtRoomInfo = new JSONObject();
            mvtRoomInfo.put("rid", room.getRoomInfo().getRoomId()); //房间ID
            mvtRoomInfo.put("rnm", room.getRoomInfo().getName());//房间名称
            // rpriceqianhou is "1" when rpri holds the coupon price and "0" when it holds the
            // plain price; rpriceqian is always the plain price.
            mvtRoomInfo.put("rpri", detailsInfo.isShowSubCouponPrice() ? room.getMinAveragePriceSubTotal() : room.getMinAveragePriceRmb());//房间价格
            mvtRoomInfo.put("rpriceqianhou", detailsInfo.isShowSubCouponPrice() ? "1" : "0");
            mvtRoomInfo.put("rpriceqian", room.getMinAveragePriceRmb());
            // Positions are 1-based: the first room is 1.
            mvtRoomInfo.put("rnumber", i + 1);//房间位置
            mvtRoomInfo.put("rdescribe", HotelUtils.getRoomShowInfo(room.getRoomInfo().getNeedShowRoomInfos()));//房间特征
            mvtRoomList.add(mvtRoomInfo);
        }
        infoEven.put("ext", mvtRoomList.toJSONString());
        HotelMVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", infoEven);
    }

    /**
     * 根据条件，展示筛选按钮
     * 1.筛选项无，隐藏按钮，其他展示
     */
    private void showFilterIcon() {
        // The filter entry shows only when the room-type filter has sub-options. A non-empty outer
        // fast-filter list replaces the bottom text button with the fast-filter bar.
        if (fastFilterInsRoomtypeFilter != null && fastFilterInsRoomtypeFilter.getSubFastFilterIns() != null
                && fastFilterInsRoomtypeFilter.getSubFastFilterIns().size() > 0) {
            if (listWaiLouFilterData != null && listWaiLouFilterData.size() > 0) {
                bottomFilter.setVisibility(View.GONE);
                layoutFastFilterBack.setVisibility(View.VISIBLE);
            } else {
                bottomFilter.setVisibility(View.VISIBLE);
                layoutFastFilterBack.setVisibility(View.GONE);
            }
            if (selectedRoomtypeFilterlist != null
                    && selectedRoomtypeFilterlist.size() > 0) {
                bottomFilterRedFlag.setVisibility(View.GONE);// 这个类型先隐藏掉，显示新UI
                btnFilterRedPoint.setVisibility(View.VISIBLE);
                setShowFastFilter();
            } else {
                bottomFilterRedFlag.setVisibility(View.GONE);
                layoutFastFilterConditionBack.setVisibility(View.GONE);
                btnFilterRedPoint.setVisibility(View.GONE);
                // The divider is shown only for a loaded but empty room list; a null list leaves
                // it unchanged.
                if (hotelDetailsInfoRoomGroups != null && hotelDetailsInfoRoomGroups.size() == 0) {
                    findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                            View.VISIBLE);
                }
            }
        } else {
            //隐藏筛选图标
            bottomFilter.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);
        }

    }

    /**
     * 设置筛选条件展示
     */
    private void setShowFastFilter() {
        // 有PreProducts且未识别时才显示已选中筛选条件，否则全部隐藏
        if (m_hotelDetailsInfo.isExistPreProducts()&&!m_hotelDetailsInfo.isIdentifySign()) {// 有PreProd
            layoutFastFilterConditionBack.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.GONE);// 隐藏listview上
            showFastSelectedFilterTag();
        } else {
            layoutFastFilterConditionBack.setVisibility(View.GONE);
            if (hotelDetailsInfoRoomGroups != null
                    && hotelDetailsInfoRoomGroups.size() == 0) {
                findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                        View.VISIBLE);
            }
        }
    }

    @Override
    public void back() {
        if (m_requestParams != null) {
            InfoEvent infoEven = new InfoEvent();
            infoEven.put("hid", m_requestParams.HotelId);
            MVTTools.recordInfoEvent("hotelDetailPage", "back", infoEven);
            MVTTools.recordClickEvent("hotelDetailPage", "back", "hid", m_requestParams.HotelId);
        }
        // 需要提示专属优惠时先弹窗，确认后再返回
        if (isShowZhuanShuYouHuiTipPop) {
            DialogUtils.showConfirmDialog(this, null, strZhuanShuYouHuiTips,
                    R.string.hotel_fillin_iknow_noi, 0, false,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            backProcess();
                        }
                    });
        } else {
            backProcess();
        }

    }

    /**
     * 返回时
     */
    private void backProcess() {
        Intent mIntent = new Intent();
        HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
        valueToSearch.checkInDate = this.m_requestParams.CheckInDate;// 入住时间
        valueToSearch.checkOutDate = this.m_requestParams.CheckOutDate;// 离店时间
        valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();// 起始时间最小为当前时间
        // The date picker handed back allows 90 days from the current time.
        valueToSearch.dateRange = 90;// 时间最多能选到多少天
        valueToSearch.currentCityType = 0;
        mIntent.putExtra("HotelDatepickerParam", valueToSearch);
        // 查找推荐酒店的参数
        if (!isFromShowRecommend) {
            if (User.getInstance().isLogin() && this.m_hotelDetailsInfo != null && this.m_hotelDetailsInfo.getExclusiveBHotels() != null
                    && this.m_hotelDetailsInfo.getExclusiveBHotels().size() > 0) {
                mIntent.putExtra("isHasRecommendData", true);
                mIntent.putExtra("highestExclusiveTips", m_hotelDetailsInfo.getHighestExclusiveTips());
                mIntent.putExtra("exclusiveTips", m_hotelDetailsInfo.getExclusiveTips());
                mIntent.putExtra("recommendSize", m_hotelDetailsInfo.getExclusiveBHotelCount());
                mIntent.putExtra("recommendHotelData", (Serializable) m_hotelDetailsInfo.getExclusiveBHotels().get(0));
                mIntent.putExtra("youHuiPrice", m_hotelDetailsInfo.getHighestExclusiveDiscount());
                mIntent.putExtra("IsShowSubCouponPrice", m_hotelDetailsInfo.isShowSubCouponPrice());
            }
        }

        // Runs before setResult so the search page gets the default state back together with the
        // result.
        restoreIFDefault();// 在返回给搜索页面的时候恢复到默认状态
        if (m_hotelDetailsInfo != null) {
            mIntent.putExtra("browserHotelId", m_hotelDetailsInfo.getHotelId());
        }
        // The result must be set before super.back() finishes the page, or the caller gets no
        // data.
        setResult(RESULT_OK, mIntent);
        super.back();
    }

    /**
     * 打开酒店地图页
     */
    private void openHotelMapView() {
        // 房间列表用来判断是否满房传给主页
        int fullOrUnsign;
        // 如果是不含有分房信息的无房列表则直接判定为未确定（2）
        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            fullOrUnsign = 2;
        } else {
            fullOrUnsign = getRoomListIsFull();
        }
        Intent mIntent;
        if (HotelUtils.isNewHotelDetailMapAvailable()) {
            mIntent = new Intent(HotelDetailsActivity_beifen.this,
                    NewHotelDetailsMapActivity.class);
        } else {
            mIntent = new Intent(HotelDetailsActivity_beifen.this,
                    HotelDetailsMapActivity.class);
        }
        mIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                this.m_hotelDetailsInfoWithoutRoomGroup);
        mIntent.putExtra("hotelfilterinfo_area", this.areaInfo);
        mIntent.putExtra("isSearchByMyLocation", this.isSearchByMyLocation);
        mIntent.putExtra("hotelFullOrUnsign", fullOrUnsign);
        mIntent.putExtra("isFromWhere", 1);
        // The result comes back to onActivityResult with request code 25.
        this.startActivityForResult(mIntent, 25);
    }

    private void shareHotelToOthers(String shareTitle, String shareLink) {
        // The show event is recorded before the null check, so it fires even when no hotel details
        // are loaded.
        MVTTools.recordShowEvent("hotelDetailSharePage");
        if (m_hotelDetailsInfo == null) {
            return;
        }
        // 防止分享框弹出后的重复弹出
        if (isStartPop) {
            return;
        }
        // The flag is set before the name and address check, so it stays set even when no share
        // panel opens.
        isStartPop = true;

        String hotelName = m_hotelDetailsInfo.getHotelName();
        String address = m_hotelDetailsInfo.getAddress();
        if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(address)) {
            String shareContent = getShareDesc();
            try {
                if (eShare == null) {
                    eShare = new ElongShare(this);
                    eShare.setNeedShareDiffContent(true);
                    eShare.setNewFriendSession(true);
                    eShare.setNeedShowQQShare(true);
                    eShare.setNeedCopyShare(true);
                    eShare.setMVTCountlyPage("hotelDetailSharePage");
                    eShare.setShareWithMapi(true);
                    eShare.setShareListner(this);
                } else {
                    // A reused ElongShare keeps its first setup; only the mapi flag is set again.
                    eShare.setShareWithMapi(true);// 避免某些时候share中的mapi属性被初始化为false
                }
                // Share errors are logged and not thrown, so the handler message below is still
                // sent.
                eShare.share(this, null, shareContent);
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
            }
        }

        handler.sendEmptyMessageAtTime(1, 500);
    }

    /**
     * 处理分享内容请求返回来的内容
     */
    private void processRequestShareContent(JSONObject jsonObject) {
        try {
            shareInfo = JSON.toJavaObject(jsonObject,
                    HotelResponseShareInfo.class);
            // isAskedShareContent only turns true on a non-null result. A parse failure is
            // reported and leaves the flag and the old shareInfo as they were.
            if (shareInfo != null) {
                isAskedShareContent = true;
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e.toString(), "HotelDetailsActivity", 0);
        }
    }

    /**
     * 请求分享内容
     */
    private void reqShareContent(boolean b) {
        if (m_hotelDetailsInfo == null) {
            return;
        }
        HotelRequestShareParam shareRequest = new HotelRequestShareParam();
        shareRequest.setPageSource(2);// 这个字段表示来自哪个页面
        shareRequest.setHotelId(m_hotelDetailsInfo.getHotelId());
        shareRequest.setAppName("艺龙旅行app");
        shareRequest.setHotelName(m_hotelDetailsInfo.getHotelName());
        shareRequest.setCityName(m_hotelDetailsInfo.getCityName());
        shareRequest.setHotelAddress(m_hotelDetailsInfo.getAddress());
        shareRequest.setCommentScore(m_hotelDetailsInfo.getCommentScore());
        shareRequest.setMinPriceSubCoupon(ElongShare
                .getHotelMinAveragePriceRmb(m_hotelDetailsInfo));
        // Both dates are sent as yyyy-MM-dd and read from m_requestParams, which must be set here.
        shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate()));
        shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate()));

        RequestOption req = new RequestOption();
        req.setJsonParam((JSONObject) JSON.toJSON(shareRequest));
        // Tag 28 marks this request; any response code that matches on the tag must use the same
        // value.
        req.setTag(28);
        requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, b);
    }

    /**
     * 获取弹出分享各个渠道的时候自定义酒店信息
     */
    @Override
    public String getShareContent(int type) {
        if (m_hotelDetailsInfo == null) {
            return "";
        }
        // Types 1 and 3 pass false to the template helper and always set the shared icon, even on
        // a template result. Type 0 passes true and keeps whatever drawable the template gave.
        if (1 == type || 3 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                // 使用分享模板
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null, false);
                // 模板为空使用默认的
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    // shareUrl is joined straight to the hotel id, so it must end where the id
                    // belongs; "&ref=jdxq" then follows as an extra query parameter.
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
                shareUrlText.drawbaleId = R.drawable.shared_icon;
            } else if (AppConstants.isShareWenAn) {
                shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                        "jdxq");
            } else {
                shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                shareUrlText.drawbaleId = R.drawable.shared_icon;
                shareUrlText.desc = getShareDesc();
                shareUrlText.title = shareTitle;
            }
            return JSON.toJSONString(shareUrlText);
        } else if (0 == type) {
            ShareUrlText shareUrlText = new ShareUrlText();
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                // 使用分享模板
                shareUrlText = HotelShareUtils.getShareContent(shareInfo, type, null, true);
                // 模板为空使用默认的
                if (shareUrlText == null) {
                    shareUrlText = new ShareUrlText();
                    shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                    shareUrlText.drawbaleId = R.drawable.shared_icon;
                    shareUrlText.desc = getShareDesc();
                    shareUrlText.title = shareTitle;
                }
            } else if (AppConstants.isShareWenAn) {
                shareUrlText = ElongShare.getNewShareUrlText(m_hotelDetailsInfo,
                        "jdxq");
            } else {
                shareUrlText.link = shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
                shareUrlText.drawbaleId = R.drawable.shared_icon;
                shareUrlText.desc = getShareDesc();
                shareUrlText.title = shareTitle;
            }
            return JSON.toJSONString(shareUrlText);
        } else if (2 == type) {
            return HotelShareUtils.getShareContent(shareInfo, type);
        } else if (4 == type) {
            return HotelShareUtils.getShareContent(shareInfo, type);
        }
        return "";
    }

    /**
     * Expects m_hotelDetailsInfo to be set. With isShareWenAn the hotel id link is built from
     * shareUrl; otherwise the prepared shareLink is used.
     */
    private String getShareDesc() {
        String desc = getString(R.string.hotel_details_share_content) + "【"
                + m_hotelDetailsInfo.getHotelName() + "】"
                + m_hotelDetailsInfo.getAddress();
        if (AppConstants.isShareWenAn) {
            desc += "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId() + "&ref=jdxq";
        } else {
            desc += shareLink + "&ref=jdxq";
        }
        return desc;
    }

    /**
     * Expects m_hotelDetailsInfo and its room groups to be set. Zero means "not found yet", so a
     * group priced 0 never wins. The lowest bookable price is used, and the lowest full-room price
     * only when no bookable group gave one. Example: bookable 320 and 280, full 200 gives "¥280起";
     * with no bookable groups, full 400 and 350 give "¥350起".
     */
    private String getShaerTitle() {
        int minPrice = 0;
        int minPrice2 = 0;
        for (RoomGroup group : m_hotelDetailsInfo.getRoomGroups()) {
            if (group.getAvailable()) {
                if (minPrice == 0) {
                    minPrice = getLowestPrice(group);
                } else {
                    if (minPrice > getLowestPrice(group)) {
                        minPrice = getLowestPrice(group);
                    }
                }
            } else {
                // 找满房最低
                if (minPrice2 == 0) {
                    minPrice2 = getLowestPrice(group);
                } else {
                    if (minPrice2 > getLowestPrice(group)) {
                        minPrice2 = getLowestPrice(group);
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(m_hotelDetailsInfo.getHotelName()).append("|")
                .append(m_hotelDetailsInfo.getCommentScoreString().toString())
                .append("分|¥");
        if (minPrice != 0) {
            sb.append(minPrice);
        } else {
            sb.append(minPrice2);
        }
        sb.append("起");
        return sb.toString();
    }

    /**
     * Prices are cast to int, so 299.9 becomes 299. The coupon price is used only when the
     * response and the isShowSubCouponPrice field both allow it.
     */
    private int getLowestPrice(RoomGroup roomGroup) {
        int price = 0;
        if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
            // 酒店列表显示专促
            price = (int) roomGroup.getShowMinAveragePriceSub();
        } else {
            price = (int) roomGroup.getMinAveragePriceRmb();
        }
        return price;
    }

    @Override
    public void onValueSelected(int purpose, Object... values) {
        if (purpose == 0) {
            // The preset number stays unless the hotel has a phone and the chosen index is 0.
            String phone = "4000000000";
            if (m_hotelDetailsInfo != null
                    && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
                // values[0] must exist whenever the hotel has a phone.
                int index = HotelUtils.convertToInt(values[0], 0);
                if (index == 0) {// 酒店电话
                    phone = m_hotelDetailsInfo.getPhone();
                }
            }

            // With auto test on, nothing is dialed.
            if (!IConfig.getAutoTestOn()) {
                try {
                    HotelUtils.callServerPhone(this, phone);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
            }
        }
    }


}
