package com.velralio.hotel.activity;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HomeAdsEntity;
import com.velralio.hotel.entity.HotelFastFilterShowInfoEvent;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.Page;
import com.velralio.hotel.entity.PicAnimationAttribute;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.PaintedEggsPopupWindow;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
        implements
        HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
        HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener, AdapterView.OnItemClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
        ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {
    private boolean isRedPoint;//底价砖是否有红点
    private boolean longLiveIsRedPoint;//常住生是否有红点
    private boolean isVipPoint;//vip是否有红点
    private HotelListResponse newResult;
    private HomeAdsEntity mHotelAd;
    /**
     * Only the first page of search eggs is read. Each later info overwrites the earlier one, so
     * the last info with an empty skin template becomes eggActiveInfo. The last one with a
     * template sets eggInfo and picAnimAtrr. Needs mHotelAd to be non-null. A template that is not
     * valid JSON makes fastjson throw out of this method, because nothing here catches it.
     */
    private void processSearchEggsResult() {
        List<Page> searchEggPages = mHotelAd.getSearchEggs();
        if (searchEggPages == null || searchEggPages.size() == 0) {
            return;
        }

        Page eggPage = searchEggPages.get(0);
        if (eggPage == null || eggPage.getInfos() == null) {
            return;
        }

        for (int i = 0; i < eggPage.getInfos().size(); i++) {
            Info tempInfo = eggPage.getInfos().get(i);
            if (tempInfo == null) {
                continue;
            }

            // 底部热点图标
            if (com.velralio.utils.StringUtils.isEmpty(tempInfo.getSkinTemplate())) {
                eggActiveInfo = tempInfo;
            } else {
                // 彩蛋
                picAnimAtrr = JSONObject.parseObject(tempInfo.getSkinTemplate(), PicAnimationAttribute.class);
                eggInfo = tempInfo;
            }
        }
    }
    private Info eggInfo = null;
    private Info eggActiveInfo = null;
    private PicAnimationAttribute picAnimAtrr = null;
    private HotelKeyword mKeyWordInfo;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private void showSearchEggs() {
        if (picAnimAtrr == null) {
            return;
        }

        if (com.velralio.utils.StringUtils.isEmpty(picAnimAtrr.keyWords)
                || eggInfo == null
                || com.velralio.utils.StringUtils.isEmpty(eggInfo.getPicUrl())) {
            return;
        }

        boolean canShow = false;
        // 判断是否包含关键字
        String[] keyWords = null;
        // 中英文逗号都有
        if (picAnimAtrr.keyWords.contains(",")) {
            keyWords = picAnimAtrr.keyWords.split(",");
        } else {
            keyWords = picAnimAtrr.keyWords.split("，");
        }

        for (int i = 0; i < keyWords.length; i++) {
            if (mKeyWordInfo != null && com.velralio.utils.StringUtils.isNotEmpty(mKeyWordInfo.getName())) {
                // This is a substring match on the keyword name after trimming the piece. For
                // example, the piece " spa " matches the name "city spa hotel".
                if (mKeyWordInfo.getName().contains(keyWords[i].trim())) {
                    canShow = true;
                    break;
                }
            }
        }

        // 是否展示彩蛋
        boolean isCanTrigger = HotelSearchUtils.isCanTriggerSearchEgg(this,
                picAnimAtrr.showCountLimit, picAnimAtrr.showCountLimitPerDay);

        if (!canShow || !isCanTrigger) {
            return;
        }

        imageLoader.loadImage(eggInfo.getPicUrl(), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap fallingBitmap) {
                        // The image arrives asynchronously, so the activity may already be
                        // finishing by the time this runs.
                        if (NewHotelListActivity.this.isFinishing() || fallingBitmap == null)
                        {
                            return;
                        }
                        // Showing a popup needs an attached decor view. Without a window token,
                        // PopupWindow.showAtLocation throws a BadTokenException.
                        if (getWindow() == null || getWindow().getDecorView() == null
                                || getWindow().getDecorView().getWindowToken() == null) {
                            return;
                        }
                        PaintedEggsPopupWindow paintedEggWindow = new PaintedEggsPopupWindow(NewHotelListActivity.this,
                                eggInfo, eggActiveInfo, fallingBitmap);
                        paintedEggWindow.showAtLocation(NewHotelListActivity.this.getWindow().getDecorView(),
                                Gravity.BOTTOM, 0, 0);
                        // The trigger count is saved only after the popup is actually shown. A
                        // failed load or a missing window does not use up the limit.
                        HotelSearchUtils.saveTriggeredSearchEggCount(NewHotelListActivity.this, eggInfo.getPutEndDate());
                    }
                });
    }

    boolean isRefresing = false; // 是否正在刷新
    boolean isAlreadyShowNoResultTips;
    private HotelListResponse mSearchResponse;
    private HotelSearchParam mSearchParam;
    public boolean front;
    private boolean isHeaderHide;

    // 刷新页面
    public void onRefresh() {
        // Makes sure newResult and its HotelList are non-null, because the code below dereferences
        // mSearchResponse, which may be this same object.
        if (newResult == null) {
            newResult = new HotelListResponse();
        }
        if (newResult.HotelList == null) {
            newResult.HotelList = new ArrayList<HotelListItem>();
        }
        // 刷下来了以后重置
        if (mSearchResponse != null) {
            // The first refresh adopts newResult directly. Later refreshes go through
            // cloneSearchResponse, and only that path clears isRefresing.
            cloneSearchResponse();
            isRefresing = false;
        } else {
            mSearchResponse = newResult;
        }
        HotelSearchUtils.setBrowserHotelFlagByHand(this,
                mSearchResponse.SurroundRecomHotels);
        HotelSearchUtils.setBrowserHotelFlagByHand(this,
                mSearchResponse.HotelList);
        refreshListView();
        // While front is true, the map is not rebuilt. isNeedRefreshMap records that it is due.
        if (!front) {
            refreshMapView();
        } else {
            isNeedRefreshMap = true;
        }

        if (com.velralio.utils.StringUtils.isNotEmpty(mSearchResponse.SessionId)) {
            HotelSearchUtils.SessionId = mSearchResponse.SessionId;
        }

        // Only the first page shows the count toast and records the hotels at positions 0 to 3.
        if (mSearchParam.getPageIndex() == 0) {
            if (front)
                HotelUtils.showToast(this, "共有" + mSearchResponse.HotelCount + "家酒店供您选择",
                        false);
            // 记录列表前几个酒店的展示信息
            recordHotelScrollInfoEvent(0, 4);
        }

        // 重置底部图标
        resetBottomAreaIcon();
        // 显示简单推荐
        showSimpleRecommend();

        // 展示快速筛选
        handFastFilterInfos();

        // 彩蛋显示
        showSearchEggs();

        // 显示列表页右上角酒店浏览历史
        displayHistoryEntrance();

        // 刷新新客红包
        refreshNewCustomerHongbaoView();

        showHotelExtradiscountEntrance();
        isAlreadyShowNoResultTips = false;

        if (isShowCurrentCityChange)
        {
            currentCityChangeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            currentCityChangeLayout.setVisibility(View.GONE);
        }
        if (isHeaderHide)
        {
            showHeader();
            showHeaderBanners();
        }
        // In pin mode the location bar is left as it is.
        if (!mSearchParam.isPinMode) {
            refreshLocationBar();
        }

    }

    private ImageView mHotelExtraEntranceIv;
    private TextView mHotelLocationTv;
    private RelativeLayout mhotelLocationLayout;
    private ImageView mHotelLocationRdIv;
    private RelativeLayout hotel_list_content;
    private View listHeaderView;

    /*
     * 地理位置
     */
    private void refreshLocationBar() {
        // While the city-change mask is shown, the location bar is always hidden.
        if (isShowCurrentCityChange) {
            bNeedShowLocation = false;
            mhotelLocationLayout
                    .setVisibility(View.GONE);
            return;
        }

        // When the text already shows the queried city, only the city name is updated.
        if (mHotelLocationTv.getText().toString()
                .contains("当前查询城市")) {
            mHotelLocationTv.setText("当前查询城市："
                    + mSearchParam.CityName);
        } else if (isNeedShowLocation()) {
            // 搜索完了，如果展示地理位置需要置为true
            this.bNeedShowLocation = true;
            // When front is false, bNeedShowLocation becomes true but the bar is left untouched.
            if (front) {
                mHotelLocationTv.setText("当前位置："
                        + BDLocationManager.getInstance()
                        .getAddressName());
                mHotelLocationRdIv.setVisibility(View.VISIBLE);
                mHotelLocationRdIv
                        .setImageResource(R.drawable.hotel_list_location_refrsh);
                mhotelLocationLayout.setVisibility(View.VISIBLE);
                // The list header is pushed down by both bars. For example, 120 px of content plus
                // a 40 px location bar gives a top padding of 160.
                int paddingTop = hotel_list_content.getHeight()
                        + mhotelLocationLayout.getHeight();
                listHeaderView.setPadding(0, paddingTop, 0, 0);

            }
        } else {
            // 搜索完了，不展示地理位置时置为false
            this.bNeedShowLocation = false;
            mhotelLocationLayout
                    .setVisibility(View.GONE);
            // Without the location bar, only the content height is used as padding.
            int paddingTop = hotel_list_content.getHeight();
            listHeaderView.setPadding(0, paddingTop, 0, 0);

        }
    }
    private RelativeLayout currentCityChangeLayout; //当前位置变更提示框
    private boolean isShowCurrentCityChange;   //是否显示当前位置变更蒙版
    private Boolean bNeedShowLocation; // 是否需要展示当前地址

    /*
     * 是否当前位置
     */
    private boolean isNeedShowLocation() {
        // Only recall search type 3 counts as showing the current location.
        if (mSearchResponse != null
                && mSearchResponse.getRecallSearchType() == 3)
            return true;
        else
            return false;
    }

    private void showHotelExtradiscountEntrance() {
        // The entrance is hidden when front is false and for tip types 0 and 2. Any other type
        // shows it.
        if (front && newResult != null
                && newResult.getEnHanceCouponTipType() != 0
                && newResult.getEnHanceCouponTipType() != 2) {
            mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
            // 类型为1且允许自动展示时，模拟点击入口
            if (newResult.getEnHanceCouponTipType() == 1
                    && HotelConstants.hasShowHotelExtraAuto) {
                mHotelExtraEntranceIv.performClick();
            }
        } else {
            mHotelExtraEntranceIv.setVisibility(View.GONE);
        }
    }

    private ImageView mHotelHistoryView;

    // 显示历史记录浏览入口
    private void displayHistoryEntrance() {
        // Needs mSearchResponse to be non-null.
        mHotelHistoryView
                .setVisibility(mSearchResponse.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
                        : View.GONE);
    }

    private boolean isNeedRefreshMap = false;
    private List<IHotelFastFilter> mHotelFastFilterToolData;
    private HotelFastFilterAdapter mHotelFastFilterAdapter;
    private HotelFilterPreference filterPreference;

    private List<HotelFilterInfo> leftInfos;

    /**
     * 用于记录【本地】等快速筛选展示的信息
     */
    private boolean isNeedRecordFastFilterShowInfoEvent = false;

    private void handFastFilterInfos() {
        // This is read before the list and the adapter's checks are reset below, so it still
        // reflects the previous state.
        boolean lastPreferenceSelected = getLastFastFilterPreferenceSelected();
        if (mHotelFastFilterToolData == null) {
            mHotelFastFilterToolData = new ArrayList<>();
        } else {
            mHotelFastFilterToolData.clear();
        }
        // Checks are stored by position. They are cleared before rebuilding so a check from the
        // old list cannot land on a different chip.
        mHotelFastFilterAdapter.clearChecked();

        // 针对当前城市是否是当前位置的所在城市的判断
        if (HotelConstants.isDistanceEnabledIn937 && HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName)) {
            //若是定位城市，添加附近快速选项
            if (mSearchResponse != null && (mSearchResponse.getRecallSearchType() == 0 || mSearchResponse.getRecallSearchType() == 3)) {
                // The nearby chip is added only for recall types 0 and 3, in the located city, and
                // only when the switch is on. It is always the first chip.
                mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_nearby_hotel), 0, null, null));
                //把召回搜索类型交给快速筛选适配器
                mHotelFastFilterAdapter.setHotelSearchType(mSearchResponse.getRecallSearchType());
            }
        }
        boolean isHotBrand = HotelFilterUtils.checkFastFilterHotBrandEnable(mSearchResponse.getHotelFilterInfos());
        if (isHotBrand) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_hot_brand), 4, null, null));
        }
        boolean isPromotion = checkFastFilterOfPromotionIsEnable();
        if (isPromotion) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_promotion), 2, null, null));
        }
        if (HotelFilterUtils.checkFastFilterPreferenceEnable(filterPreference)) {
            mHotelFastFilterToolData.add(new IHotelFastFilter(getString(R.string.hotel_list_fast_filter_my_preference), 5, filterPreference, null));
            // size() - 1 is the index of the chip just added. The setChecked call must stay
            // directly after its add. The same applies below.
            mHotelFastFilterAdapter.setChecked(mHotelFastFilterToolData.size() - 1,
                    lastPreferenceSelected);
        }
        if (mSearchResponse != null
                && mSearchResponse.getHotelFilterInfos() != null
                && mSearchResponse.getHotelFilterInfos().size() > 0) {
            List<HotelFilterInfo> filterInfos = mSearchResponse
                    .getHotelFilterInfos();
            // Only third-level entries become chips, and the second-level entry is passed along as
            // their parent. Type 3 is skipped, fastFilterFlag must be 1, and type 10130 needs at
            // least one hotel.
            for (HotelFilterInfo hotelFilterInfo : filterInfos) {
                if (!hotelFilterInfo.isSubFilterInfosEmpty()) {
                    for (HotelFilterInfo shotelFilterInfo : hotelFilterInfo.subHotelFilterInfos) {
                        if (!shotelFilterInfo.isSubFilterInfosEmpty()) {
                            for (HotelFilterInfo sshotelFilterInfo : shotelFilterInfo.subHotelFilterInfos) {
                                //过滤掉类型3，以及没有酒店的类型10130
                                if (sshotelFilterInfo != null && sshotelFilterInfo.getTypeId() != 3
                                        && sshotelFilterInfo.getFastFilterFlag() == 1
                                        && !(sshotelFilterInfo.getTypeId() == 10130 && sshotelFilterInfo.getHotelNum() <= 0)) {
                                    mHotelFastFilterToolData.add(new IHotelFastFilter(sshotelFilterInfo.getNameCn(), 3, sshotelFilterInfo.getSelf(), shotelFilterInfo));
                                    if (leftInfos != null && leftInfos.size() > 0) {
                                        for (HotelFilterInfo item : leftInfos) {
                                            // A chip starts checked when a leftInfos entry has the
                                            // same type id and the same Chinese name.
                                            if (sshotelFilterInfo.getTypeId() == item.getTypeId()
                                                    && sshotelFilterInfo.getNameCn().equals(item.getNameCn())) {
                                                mHotelFastFilterAdapter.setChecked(mHotelFastFilterToolData.size() - 1, true);
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }
        // Each badge is set only when its red point is not already showing and a matching entry
        // with hotels exists.
        mHotelFastFilterAdapter.hasDiJiaZhuanInFastFilterIns(!isRedPoint && hasDiJiaZhuanInFastFilterIns());
        mHotelFastFilterAdapter.hasChangZhuShengFastFilterIns(!longLiveIsRedPoint && hasChangZhuShengFilterIns());
        mHotelFastFilterAdapter.hasVipFastFilterIns(isVipPoint == false ? hasVipFilterIns() : false);
        mHotelFastFilterAdapter.setData(mHotelFastFilterToolData);

        if (mHotelFastFilterToolData != null && mHotelFastFilterToolData.size() > 0) {
            showFastFilterLayout();
        } else {
            hideFastFilterLayout();
        }

        // 快速筛选埋点
        if (isNeedRecordFastFilterShowInfoEvent) {
            recordFastFilterShowInfoEvent();
            // The show event fires once per request of the flag and then clears it, so later
            // refreshes do not record it again.
            isNeedRecordFastFilterShowInfoEvent = false;
        }
        setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
    }

    /**
     * 快速筛选展现时记录当前日期&&是否是【本地】等埋点
     */
    private void recordFastFilterShowInfoEvent() {
        HotelFastFilterShowInfoEvent fastFilterShow = new HotelFastFilterShowInfoEvent();
        // Both flags are sent as the strings "1" or "0".
        fastFilterShow.setIstoday(HotelUtils.isTheSameDay(mSearchParam.CheckInDate, CalendarUtils.getCalendar()) ? "1" : "0");
        fastFilterShow.setIslocal(HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName) ? "1" : "0");
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", fastFilterShow);
        MVTTools.recordInfoEvent("hotelListPage", "fastfilterShow", infoEvent);
    }

    /**
     * Looks under second-level entries of type 1013 for a third-level entry of type 12 that has
     * hotels. The break leaves only the innermost loop, but the result stays true. Needs
     * mSearchResponse to be non-null.
     */
    private boolean hasDiJiaZhuanInFastFilterIns() {
        boolean hasDiJiaZhuan = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasDiJiaZhuan;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 12) {
                            // 底价砖
                            hasDiJiaZhuan = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasDiJiaZhuan;
    }


    /**
     * Same scan as above, but for third-level type 7.
     */
    private boolean hasChangZhuShengFilterIns() {
        boolean hasChangZhuSheng = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasChangZhuSheng;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 7) {
                            // 常住生
                            hasChangZhuSheng = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasChangZhuSheng;
    }


    /**
     * Same scan as above, but for third-level type 8.
     */
    private boolean hasVipFilterIns() {
        boolean hasVip = false;
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return hasVip;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                        if (info2 == null || info2.getHotelNum() <= 0) {
                            continue;
                        }
                        if (info2.getTypeId() == 8) {
                            hasVip = true;
                            break;
                        }
                    }
                }
            }
        }

        return hasVip;
    }


    /**
     * Returns true as soon as any second-level type 1013 entry has children, whatever their hotel
     * counts are.
     */
    private boolean checkFastFilterOfPromotionIsEnable() {
        List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
        if (fastFilterIns == null || fastFilterIns.isEmpty()) {
            return false;
        }
        for (HotelFilterInfo info : fastFilterIns) {
            if (info == null || info.isSubFilterInfosEmpty()) {
                continue;
            }
            for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                if (info1 == null || info1.isSubFilterInfosEmpty()) {
                    continue;
                }
                if (1013 == info1.getTypeId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记录列表页滚动展示的酒店
     *
     * @param startPoi 起始位置
     * @param endPoi   结束位置（不含）
     */
    private void recordHotelScrollInfoEvent(int startPoi, int endPoi) {
        // Records the hotels from startPoi up to endPoi, clamped to the list size. For example,
        // (0, 4) with two hotels records r "0" and "1". An empty list still sends an empty array.
        if (mSearchResponse == null || mSearchResponse.getHotelList() == null)
            return;
        InfoEvent infoEvent = new InfoEvent();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = startPoi; i < endPoi && i < mSearchResponse.getHotelList().size(); i++) {
            HotelListItem data = mSearchResponse.getHotelList().get(i);
            JSONObject obj = new JSONObject();
            obj.put("r", String.valueOf(i));
            obj.put("i", data.getHotelId());
            array.add(obj);
        }
        jsonObject.put("scroll", array);
        infoEvent.put("etinf", jsonObject);
        MVTTools.recordInfoEvent("hotelListPage", "scroll", infoEvent);
    }

}
