package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {
    private HotelDetailsResponse m_hotelDetailsInfo;

    private boolean hasSave;

    private boolean isHasJinNang, isShowKanJiaWuZhe, isShowDanDanYouJiang, isHasZhuanShuYouHui, isHasSingleHongBao;

    private boolean isCanShowTeQuanBanner;

    private RelativeLayout layoutTeQuan;

    private List<HotelTeQuanEntity> listTeQuanEntity;

    private ImageView hotelinfo_policy_more_image;

    private TextView hotelinfo_policy_more_text;

    private RelativeLayout layoutKanJiaWuZhe;

    private RelativeLayout layoutDanDanYouJiang;

    // 专属优惠
    private RelativeLayout hotel_details_discount_tips_relativeLayout;

    // 单次红包
    private RelativeLayout singleHonbao;

    /**
     * Divider shared by all the promotion banners. Every close handler hides it.
     */
    private View new_customer_hongbao_spit;

    private boolean isSearchByMyLocation;

    private HotelInfoRequestParam m_requestParams;

    /**
     * One formatter is used for both the open and decorate dates.
     */
    SimpleDateFormat openDecorateDate;

    private HotelPolicyAdapter policyAdapter;

    public String searchEntranceId;

    private String searchActivityId;

    private HotelSearchChildDataInfo areaInfo;// 地址筛选的

    private CheckableFlowLayout filterFlowLayout;

    private boolean isHitMore;

    private TextView bottomFilter;

    private ImageView bottomFilterRedFlag;

    NewHotelDetailsFilterWindow filterWindow;

    /**
     * Shared by reference with the tag adapter and the filter window.
     */
    private List<FastFilterIns> selectedRoomtypeFilterlist;

    private FastFilterIns fastFilterInsRoomtypeFilter;

    public boolean isShowSubCouponPrice;

    private RelativeLayout layoutFastFilterBack;

    private boolean isRN_nearbyList;

    private boolean isRN;

    private int position;

    /**
     * Every close handler hides its own banner and the shared divider, clears
     * isCanShowTeQuanBanner, and records the close time. Closing any one banner therefore blocks
     * the TeQuan banner for this page.
     */
    private void clickProcessOfSingHongBao() {
        isHasSingleHongBao = false;
        singleHonbao.setVisibility(View.GONE);
        isCanShowTeQuanBanner = false;
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfZhuanShuYouHuiCloseBtn() {
        isHasZhuanShuYouHui = false;
        hotel_details_discount_tips_relativeLayout.setVisibility(View.GONE);
        isCanShowTeQuanBanner = false;
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfDanDanYouJiangCloseBtn() {
        isCanShowTeQuanBanner = false;
        isShowDanDanYouJiang = false;
        layoutDanDanYouJiang.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    private void clickProcessOfKanJiaCloseBtn() {
        isShowKanJiaWuZhe = false;
        isCanShowTeQuanBanner = false;
        layoutKanJiaWuZhe.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    /**
     * Close times go to the "hotel_details_tequan_close" preferences file, mode 0 being private.
     * loginOrNot 1 writes "close_time_login" and any other value writes "close_time_unlogin".
     * Every caller shown passes 1.
     */
    private void setCloseBtnClickTime(long time, int loginOrNot) {
        SharedPreferences mPref = getActivity().getApplicationContext()
                .getSharedPreferences("hotel_details_tequan_close", 0);
        SharedPreferences.Editor mEditor = mPref.edit();

        if (1 == loginOrNot) {
            mEditor.putLong("close_time_login", time);
        } else {
            mEditor.putLong("close_time_unlogin", time);
        }

        // commit writes synchronously on the calling thread. Its boolean result is ignored.
        mEditor.commit();
    }

    private void clickProcessOfTeQuanCloseBtn() {
        layoutTeQuan.setVisibility(View.GONE);
        new_customer_hongbao_spit.setVisibility(View.GONE);
        if (listTeQuanEntity != null) {
            // Cleared in place, so anything holding this same list also sees it empty.
            listTeQuanEntity.clear();
        }
        isCanShowTeQuanBanner = false;

        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    // 跳转到设施服务详情
    private void gotoSheShiDetails() {
        // RN is used only if the switch is on and RN is available at runtime. The event's page
        // value is "0" for RN and "1" for native. Type 1 opens facilities; gotoJinNangDetails
        // passes 0 for kits.
        if (isRN && HotelUtils.isRNAvailable()) {
            InfoEvent event = new InfoEvent();
            event.put("page", "0");
            MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
            gotoFacilitiesRN(1);
        } else {
            InfoEvent event = new InfoEvent();
            event.put("page", "1");
            MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
            go2FacilitiesAndKitsinfoActivity(1);
        }
    }

    private void gotoJinNangDetails() {
        if (isRN && HotelUtils.isRNAvailable()) {
            gotoFacilitiesRN(0);
        } else {
            go2FacilitiesAndKitsinfoActivity(0);
        }
    }

    // 跳转到原生的设施服务或锦囊详情页
    private void go2FacilitiesAndKitsinfoActivity(int type) {
        Intent intent = new Intent(getActivity(), HotelFacilitiesAndKitsinfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isHasJinNang", isHasJinNang);
        intent.putExtra("hotelId", m_hotelDetailsInfo.getHotelId());
        intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
        // 是否有空房 0有房 1满房 2暂无价格 3实时查询，没有返回数据
        int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2 : getRoomListIsFull();
        intent.putExtra("hotelFullOrUnsign", hotelFullOrUnsign);
        intent.putExtra("isCollect", hasSave);

        intent.putExtra("cityId", m_requestParams.CityID);
        intent.putExtra("cityName", m_requestParams.CityName);
        intent.putExtra("starLevel", m_hotelDetailsInfo.getStar());
        String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate());
        intent.putExtra("checkInDate", checkInDate);
        String checkOutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate());
        intent.putExtra("checkOutDate", checkOutDate);

        intent.putExtra("isHasJinNang", isHasJinNang);
        intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());

        // 开业、装修时间大于0才显示
        long openTime = m_hotelDetailsInfo.getOpenDate();
        // Time 0 or below means no date. A formatted string containing "1970" is also dropped.
        // openDecorateDate must be set before a positive date reaches this line.
        if (openTime > 0) {
            String openTimeString = openDecorateDate.format(new Date(openTime));
            if (StringUtils.isNotEmpty(openTimeString) && !openTimeString.contains("1970")) {
                intent.putExtra("openDate", openTimeString);
            }
        }
        // 开业、装修时间大于0才显示
        long decorateTime = m_hotelDetailsInfo.getDecorateDate();
        if (decorateTime > 0) {
            String decorateTimeString = openDecorateDate.format(new Date(decorateTime));
            if (StringUtils.isNotEmpty(decorateTimeString) && !decorateTimeString.contains("1970")) {
                intent.putExtra("decorateDate", decorateTimeString);
            }
        }
        // 是否是会员
        if (User.getInstance().isLogin()) {
            // Logged-out users get card number "0".
            intent.putExtra("cardNo", String.valueOf(User.getInstance().getCardNo()));
        } else {
            intent.putExtra("cardNo", "0");
        }

        intent.putExtra("HotelInfoRequestParam", m_requestParams);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfo);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        intent.putExtra("isFromHotelDetail", true);

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);

        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);

        // Started from the host activity, so request code 7 comes back to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 7);
    }

    // 跳转到RN版的设施服务或者锦囊
    private void gotoFacilitiesRN(int type) {
        long startMills = System.currentTimeMillis();
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("type", String.valueOf(type));
        mParams.put("isHasJinNang", String.valueOf(isHasJinNang));
        mParams.put("hotelId", m_hotelDetailsInfo.getHotelId());
        mParams.put("hotelName", m_hotelDetailsInfo.getHotelName());
        mParams.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
        // The kits page (type 0) sends the fixed jinnang entrance id for both search ids. The
        // facilities page passes on the ids this page was opened with.
        if (0 == type) {
            mParams.put(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
                    .getStrEntraceId());
            mParams.put(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelJinNang
                    .getStrEntraceId());
        } else {
            mParams.put(AppConstants.SEARCH_FROM_ID, searchEntranceId);

            mParams.put(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        }

        // 是否有空房 0有房 1满房 2暂无价格 3实时查询，没有返回数据
        int hotelFullOrUnsign = m_requestParams.IsUnsigned ? 2 : getRoomListIsFull();
        mParams.put("hotelFullOrUnsign", String.valueOf(hotelFullOrUnsign));
        // "isCollected" is sent only when saved and is absent otherwise. The native page always
        // gets the boolean "isCollect".
        if (hasSave) {
            mParams.put("isCollected", "1");
        }
        mParams.put("cityId", m_requestParams.CityID);
        mParams.put("cityName", m_requestParams.CityName);
        mParams.put("starLevel", String.valueOf(m_hotelDetailsInfo.getStar()));
        String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckInDate());
        mParams.put("checkInDate", checkInDate);
        String checkOutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
                m_requestParams.getCheckOutDate());
        mParams.put("checkOutDate", checkOutDate);
        mParams.put("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
        // 开业、装修时间大于0才显示
        long openTime = m_hotelDetailsInfo.getOpenDate();
        if (openTime > 0) {
            String openTimeString = openDecorateDate.format(new Date(openTime));
            if (StringUtils.isNotEmpty(openTimeString) && !openTimeString.contains("1970")) {
                mParams.put("openDate", openTimeString);
            }
        }
        // 开业、装修时间大于0才显示
        long decorateTime = m_hotelDetailsInfo.getDecorateDate();
        if (decorateTime > 0) {
            String decorateTimeString = openDecorateDate.format(new Date(decorateTime));
            if (StringUtils.isNotEmpty(decorateTimeString) && !decorateTimeString.contains("1970")) {
                mParams.put("decorateDate", decorateTimeString);
            }
        }
        // 是否是会员
        if (User.getInstance().isLogin()) {
            mParams.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
        } else {
            mParams.put("cardNo", "0");
        }

        try {
            // The key comes from the manifest meta-data "com.baidu.lbsapi.API_KEY". If the package
            // lookup fails, "key" is left out of the params.
            ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(
                    getActivity().getPackageName(), PackageManager.GET_META_DATA);
            String apiKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
            mParams.put("key", apiKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // JSON.toJSONString of a long gives its plain digits, e.g. 123 gives "123". The RN page
        // gets the moment this method started.
        mParams.put("startTime", JSON.toJSONString(startMills));

        // 获取状态栏高度
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status bar height.
        int statusBarHeight = frame.top;
        mParams.put("statusBarHeight", String.valueOf(statusBarHeight));
        // Despite the key name, this sends the real screen height in pixels, or 0 if reflection
        // failed.
        mParams.put("overallScreenHeight", String.valueOf(getHasVirtualKey()));
        RNBusinessConfigUtils.toRN(getActivity(), "hotel",
                "facilities", mParams);
    }

    // 通过反射调用getRealMetrics获取屏幕真实高度（含虚拟按键）
    private int getHasVirtualKey() {
        int dpi = 0;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 根据RN开关配置结果，设置对应页面是否走RN
     */
    private void processRNContent(JSONObject result, int method) {
        try {
            JSONArray contentList = result.getJSONArray("contentList");
            if (contentList != null && contentList.size() >= 1) {
                JSONObject contentbean = contentList.getJSONObject(0);
                if (contentbean.getString("content").equals("1")) {
                    switch (method) {
                        case 19:
                            isRN = true;
                            break;
                        case 22:
                            isRN_nearbyList = true;
                            break;

                        default:
                            break;
                    }
                }
            }

        } catch (Exception e) {
            LogWriter.logException("HotelDetailsFragmentNormal", "", e);
        }
    }

    /**
     * 有房或者满房的条件
     */
    private int getRoomListIsFull() {
        List<RoomGroup> roomGroupList = m_hotelDetailsInfo.getRoomGroups();

        if (roomGroupList != null && roomGroupList.size() > 0) {
            boolean isFull = true;
            for (int i = 0; i < roomGroupList.size(); i++) {
                RoomGroup roomGroupItem = roomGroupList.get(i);
                if (roomGroupItem.getAvailable()) {
                    isFull = false;
                    break;
                }
            }
            return isFull ? 1 : 0;
        } else {
            return 3;
        }
    }

    /**
     * 获取最低房价
     */
    private String getRoomLowestPrice(int type) {
        String price = "";
        double nPrice = 0D;
        List<RoomGroup> roomList = m_hotelDetailsInfo.getRoomGroups();

        if (roomList != null && roomList.size() > 0) {
            if (type == 2 || type == 3) {
                price = "暂无报价";
            } else {

                if (type == 1) {
                    double lPrice = 0D;
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomGroup g = roomList.get(i);
                        if (nPrice == 0D) {
                            if (isShowSubCouponPrice) {
                                nPrice = g.getShowMinAveragePriceSub();
                            } else {
                                nPrice = g.getMinAveragePriceRmb();
                            }

                        } else {
                            if (isShowSubCouponPrice) {
                                lPrice = g.getShowMinAveragePriceSub();
                            } else {
                                lPrice = g.getMinAveragePriceRmb();
                            }
                            if (lPrice < nPrice) {
                                nPrice = lPrice;
                            }
                        }
                    }
                } else {
                    double lPrice = 0D;
                    for (int i = 0; i < roomList.size(); i++) {
                        RoomGroup g = roomList.get(i);

                        if (g.getAvailable()) {
                            if (nPrice == 0D) {
                                if (isShowSubCouponPrice) {
                                    nPrice = g.getShowMinAveragePriceSub();
                                } else {
                                    nPrice = g.getMinAveragePriceRmb();
                                }
                            } else {
                                if (isShowSubCouponPrice) {
                                    lPrice = g.getShowMinAveragePriceSub();
                                } else {
                                    lPrice = g.getMinAveragePriceRmb();
                                }
                                if (lPrice < nPrice) {
                                    nPrice = lPrice;
                                }
                            }
                        }

                    }
                }

                // Math.round rounds half up to a whole amount, e.g. 299.5 gives "300".
                price = Math.round(nPrice) + "";
            }
        } else {
            price = "0";
        }
        return price;
    }

    /**
     * The last-page record is removed only after the plugin activity has been started. If the
     * plugin package is not found, the error is logged and nothing else happens.
     */
    private void gotoWriteComment() {
        Intent intent;
        try {
            intent = Mantis.getPluginIntent(getActivity(), ActivityConfig.MyElongHotelCommentFillinActivity
                    .getPackageName(), ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
            JSONObject obj = new JSONObject();
            obj.put("HotelId", m_hotelDetailsInfo.getHotelId());
            obj.put("HotelName", m_hotelDetailsInfo.getHotelName());
            obj.put("isAttachOrder", true);
            intent.putExtra("isHasDraft", false);
            intent.putExtra("commentData", obj.toJSONString());
            getActivity().startActivity(intent);
            HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("HotelDetailsFragmentNormal", "", e);
        }

    }

    private void gotoHotelDetailKindlyReminderActivity() {
        Intent intent = new Intent(getActivity(), HotelDetailKindlyReminderActivity.class);
        intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
        getActivity().startActivity(intent);
    }

    /**
     * Toggles between expanded ("收起") and collapsed ("查看更多"). The adapter is notified so the list
     * redraws in the new state.
     */
    private void onHitReminderMore() {
        if (!isHitMore) {
            isHitMore = true;
            hotelinfo_policy_more_text.setText("收起");
            hotelinfo_policy_more_image.setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
        } else {
            isHitMore = false;
            hotelinfo_policy_more_text.setText("查看更多");
            hotelinfo_policy_more_image.setBackgroundResource(R.drawable.customer_service_hint_arrow);
        }
        policyAdapter.notifyDataSetChanged();
    }

    /**
     * The room-type filter bar is shown only when a filter exists and its type id is 1100.
     * Otherwise the button, red flag and back layout are all hidden.
     */
    public void setFilterData() {
        if (fastFilterInsRoomtypeFilter == null) {
            bottomFilter.setVisibility(View.GONE);
            bottomFilterRedFlag.setVisibility(View.GONE);
            layoutFastFilterBack.setVisibility(View.GONE);

        } else {
            if (1100 != fastFilterInsRoomtypeFilter.getTypeId()) {
                bottomFilter.setVisibility(View.GONE);
                bottomFilterRedFlag.setVisibility(View.GONE);
                layoutFastFilterBack.setVisibility(View.GONE);
            } else {
                showFilterIcon();
            }
        }

    }

    /**
     * Nothing is shown once the activity is finishing. A new window is built on each call and gets
     * the same selected list object this fragment keeps.
     */
    private void popHotelDetailsFilter() {
        if (getActivity().isFinishing()) {
            return;
        }
        filterWindow = new NewHotelDetailsFilterWindow(getActivity(), getActivity());

        filterWindow.setData(selectedRoomtypeFilterlist, fastFilterInsRoomtypeFilter);
        filterWindow.setIsShowFilterIcon();

        filterWindow.setOnConfirmListen(new NewHotelDetailsFilterWindow.OnHotelFilterListen() {
            // Confirm logs the selection, refreshes the icon and reloads products. Dismiss only
            // refreshes the icon.
            @Override
            public void onFilterConfirmListen() {
                sendMVTFilterInfoEvent(selectedRoomtypeFilterlist);
                showFilterIcon();
                productRequest();
            }

            @Override
            public void onWindowDissMissListen() {
                showFilterIcon();
            }
        });

    }

    private void showSelectedFilterTag() {
        filterFlowLayout.setMaxShowlines(100);

        filterFlowLayout.setActualLines(1);
        filterFlowLayout.setGravity(0);
        int screenWidth = HotelUtils.getScreenWidth();

        // Each side gets 10% of the screen width, truncated by the cast: 1080 px gives 108.
        double leftRightMargin = screenWidth * 0.1;
        int margin = (int) leftRightMargin;

        int top = (int) getResources().getDimension(R.dimen.hotel_check_flow_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = top;
        filterFlowLayout.setLayoutParams(params);
        final FilterTagAdapter selectedFilterTagAdapter = new FilterTagAdapter(selectedRoomtypeFilterlist, getActivity());
        filterFlowLayout.setAdapter(selectedFilterTagAdapter);
        filterFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes selectedRoomtypeFilterlist, which the adapter wraps
                // directly. Removing from it, then notifying and reloading, keeps tags, filter
                // state and results in step.
                selectedRoomtypeFilterlist.remove(position);
                selectedFilterTagAdapter.notifyDataChanged();
                productRequest();
                return false;
            }
        });
    }

}
