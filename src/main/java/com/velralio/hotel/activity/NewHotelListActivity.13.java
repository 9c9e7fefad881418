package com.velralio.hotel.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店主列表
 */

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
        HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
        HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapLongClickListener,
        ElongPermissions.PermissionCallbacks,
        HotelTeQuanListAdapter.HotelTeQuanCheckListener {

    private FrameLayout mFastFilterLayout;
    private ListView mListView;
    private RelativeLayout currentCityChangeLayout;//定位城市变换提示
    public boolean front;
    private List<String> filterListKeyStr;
    private ImageView containerArrowOne;
    private TextView containerTextOne;
    private ImageView containerArrowTwo;
    private TextView containerTextTwo;
    private ImageView containerArrowThree;
    private TextView containerTextThree;
    private ImageView containerArrowFour;
    private TextView containerTextFour;
    private boolean isShowCurrentCityChange;//是否展示定位城市变换提示
    private int textNormalColor;//字体的颜色状态
    private int textSelectedColor;
    private static final String[] STAT_CODE_VALUES = new String[]{"-1", "12", "3", "4", "5"};
    private ImageView mHotelExtraEntranceIv;
    private String searchActivityId;
    public String searchEntranceId;
    private List<HotelSearchChildDataInfo> mAreaInfos;
    /**
     * 当前左侧过滤筛选项数据实体
     */
    private List<HotelFilterInfo> leftInfos;

    private TextView hotel_specialoffer_checkin;
    private TextView hotel_specialoffer_checkout;
    private View notResult_footer;
    private boolean isClickMePosition;
    private PriceRangeData mPriceRangeData;//星级、价格选择值
    private HotelListResponse mSearchResponse;
    private PriceStartObj priceStartObj;
    private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;// 快速筛选--优惠活动
    private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns;// 快速筛选--热门品牌
    private HotelKeyword mKeyWordInfo;
    private HotelSearchParam mSearchParam;
    private int m_lowindex;
    private int m_highindex;
    /** 用户习惯标签 **/
    private HotelFilterPreference filterPreference;

    private void clearNewFastFilterParams() {
        // A null list means nothing was selected. The fast-filter state is reset to NORMAL only
        // when the list exists.
        if (mFastFilterPromotionSelectedIns != null) {
            mFastFilterPromotionSelectedIns.clear();
            setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
        }
        if (mFastFilterHotBrandSelectedIns != null) {
            mFastFilterHotBrandSelectedIns.clear();
            setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
        }
        if (filterPreference != null) {
            setFastFilterPreferenceSelected(false);
        }
        // filterListKeyStr is read without a null check, so it must be set before this runs.
        if (filterListKeyStr.contains("fastFilterKeyWordsTemp")) {
            filterListKeyStr.remove("fastFilterKeyWordsTemp");
        }
    }

    private void productRequest() {
        // Resets the city-change tip and hides the tip, the banner and the extra entrance around a
        // request that shows loading.
        isShowCurrentCityChange = false;
        hideChangeCityTip();
        hideNewCustomerHongbaoBanner();
        productRequest(true);
        hideHotelExtraEntrance();
    }

    /**
     * 隐藏定位提示
     */
    private void hideChangeCityTip() {
        if (currentCityChangeLayout != null) {
            currentCityChangeLayout.setVisibility(View.GONE);
        }
    }

    private void hideHotelExtraEntrance() {
        // mHotelExtraEntranceIv is used without a null check, so it must be bound first.
        mHotelExtraEntranceIv.setVisibility(View.GONE);
    }

    /**
     * 显示快速筛选项
     */
    private void showFastFilterLayout() {
        // The empty view and the fast-filter layout are shown together, and only when the layout
        // is not already visible.
        if (mFastFilterLayout.getVisibility() != View.VISIBLE) {
            findViewById(R.id.hotel_list_empty).setVisibility(View.VISIBLE);
            mFastFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏快速筛选项
     */
    private void hideFastFilterLayout() {
        // Hides the empty view together with the fast-filter layout.
        findViewById(R.id.hotel_list_empty).setVisibility(View.GONE);
        mFastFilterLayout.setVisibility(View.GONE);
    }

    protected int m_curSortType;

    private void productRequest(boolean isShowLoading) {
        // Any list request still running is cancelled first, so an older response cannot replace
        // the result of this search.
        cancelRunningTasks(HotelAPI.hotelListV4);
        isClickMePosition = false;
        // The no-result footer is removed before each search so it does not stay from the previous
        // result.
        if (notResult_footer != null) {
            mListView.removeFooterView(notResult_footer);
        }

        // The top value of FILTERPRICE_RANGE is sent as 0, which means no upper price limit.
        // setPriceRangeRedpot applies the same rule to its label.
        if (mSearchParam.HighestPrice == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
            mSearchParam.HighestPrice = 0;
        }

        // 离我最近排序、定位类搜索或图钉模式时按定位搜索
        if (m_curSortType == 1234 ||
                mSearchParam.SearchType == 1 || mSearchParam.SearchType == 2
                || mSearchParam.isPinMode) {
            mSearchParam.IsPositioning = true;
        } else {
            // The flag is set on every request, either way, so a positioning flag from an earlier
            // search does not carry over.
            mSearchParam.IsPositioning = false;
        }

        mSearchParam.setHotelFilterSearchParam(leftInfos, mAreaInfos, mKeyWordInfo);
        mSearchParam.setSugactInfo(leftInfos, mAreaInfos, mKeyWordInfo);
        /** 记录当前关键字搜索时聚合类型 */
        if (mKeyWordInfo != null) {
            mSearchParam.setHotelFilterFlag(mKeyWordInfo.getHotelFilterFlag());
            mKeyWordInfo.setHotelFilterFlag("");
        } else {
            mSearchParam.setHotelFilterFlag("");
        }

        mSearchParam.refreshSearchTraceID();

        // Card number and member level are filled only for a logged-in user.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }
        // When front is false, the list-to-map trace ids are used. When front is true and the
        // entrance id still equals the list-to-map one, it switches to the map-to-list ids;
        // otherwise the ids are left as they are.
        if (!front) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrActivityId();
        } else {
            if (com.velralio.utils.StringUtils.isNotEmpty(searchEntranceId) && searchEntranceId.equals(HotelSearchTraceIDConnected.getIdWithHotelListToHotelMap.getStrEntraceId())) {
                searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrEntraceId();
                searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrActivityId();
            }
        }
        // The smaller image mode (1) is used only when the traffic-saving setting is on and the
        // device is on a mobile network.
        if (SharedPreferencesUtils.isSavetraffic(this)
                && HotelUtils.isMobileFotNetworkType(this)) {
            mSearchParam.imageMode = 1;
        } else {
            mSearchParam.imageMode = 0;
        }
        // This is the fallback when no entrance id was set above. Only on this path are the ids
        // also written into mSearchParam.
        if (StringUtils.isEmpty(searchEntranceId)) {
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            mSearchParam.setSearchEntranceId(searchEntranceId);
            mSearchParam.setSearchActivityId(searchActivityId);
        }
        // This is the second-highest range value, the last one that is a real upper bound.
        mSearchParam.setHotFilterHighPrice(HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1]);
        // Recomputed on every request from the current CityName.
        mSearchParam.isAtCurrentCity = HotelSearchUtils.isSelectedCitySameToLocation(
                mSearchParam.CityName);// 是否是当前城市
        // The request body is this snapshot, so every field must be set on mSearchParam before
        // this line to reach the server.
        m_refreshParams = JSON.toJSON(mSearchParam);
        preRefresh(m_refreshParams);
        mSearchParam.PageIndex = 0;

        RequestOption req = new RequestOption();

        req.setJsonParam((JSONObject) m_refreshParams);
        // Tag 2 marks the response that needs the callback.
        req.setTag(2);// 需要回调的标记

        requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, isShowLoading,
                mSearchParam.getSearchTraceID(), searchEntranceId,
                searchActivityId, "NewHotelListActivity");
    }

    private void setCheckInOutData(HotelSearchParam searchParam) {
        // CheckInDate and CheckOutDate must be non-null. Both are shown as MM-dd.
        hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
        hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
        hotel_specialoffer_checkin.setText(HotelUtils.formatDateString("MM-dd", searchParam
                .CheckInDate.getTime()));
        hotel_specialoffer_checkout.setText(HotelUtils.formatDateString("MM-dd", searchParam
                .CheckOutDate.getTime()));
    }

    private void setStartLevelPrice() {
        if (mKeyWordInfo == null) {
            return;
        }
        if (mKeyWordInfo.getPriceInfo() != null) {
            BigDecimal minPrice = mKeyWordInfo.getPriceInfo().getMinPrice();
            BigDecimal highPrice = mKeyWordInfo.getPriceInfo().getMaxPrice();
            if (minPrice != null && highPrice != null) {
                // intValue drops any fraction, e.g. 199.9 becomes 199. If either bound is null,
                // the price is reset to 0/0 (no limit).
                setPriceIndexAndSearchPrice(minPrice.intValue(), highPrice.intValue());
            } else {
                setPriceIndexAndSearchPrice(0, 0);
            }
        }
        if (mKeyWordInfo.getStarInfo() != 0) {
            setStarSelectedStatesByCode(mKeyWordInfo.getStarInfo() + "");
            mSearchParam.StarCode = mKeyWordInfo.getStarInfo() + "";
        }
        // This runs after the star-info branch, so for a type 19 keyword its id overrides
        // StarCode.
        if (mKeyWordInfo.getType() == 19) {// 星级搜索
            HotelSearchUtils.setStarStatusData(mKeyWordInfo.getId(), STAT_CODE_VALUES);
            mSearchParam.StarCode = mKeyWordInfo.getId();
        }
        priceStartObj.setLowindex(m_lowindex);
        priceStartObj.setHighindex(m_highindex);
        priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
        // Removing before inserting keeps "priceStartObj" once in the list and at index 0.
        if (filterListKeyStr.contains("priceStartObj")) {
            filterListKeyStr.remove("priceStartObj");
        }
        filterListKeyStr.add(0, "priceStartObj");

        // m_lowindex and m_highindex must be valid indexes into FILTERPRICE_RANGE.
        setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],
                HotelConstants.FILTERPRICE_RANGE[m_highindex],
                HotelSearchUtils.m_starStates);
        HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
    }

    /**
     * 重置底部筛选按钮图标和颜色
     */
    private void resetBottomFilterIcon() {
        String filterStr = "";
        if (leftInfos != null && leftInfos.size() > 0) {
            // The loop runs from the last entry to the first, so [A, B] shows as "B,A". The
            // trailing comma is cut off below.
            for (int i = leftInfos.size() - 1; i >= 0; i--) {

                filterStr += leftInfos.get(i).getNameCn() + ",";
            }
        }
        if (!TextUtils.isEmpty(filterStr)) {
            containerTextOne.setText(filterStr.substring(0, filterStr.length() - 1));
            containerTextOne.setTextColor(textSelectedColor);
            containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        } else {
            containerTextOne.setText("筛选");
            containerTextOne.setTextColor(textNormalColor);
            containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        }
    }

    /**
     * 传入参数中是否包含距离信息
     */
    private boolean isAreaInfoContainDistance(List<HotelSearchChildDataInfo> filterInfos) {
        // Type id 2001 is treated as the distance entry.
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                // The tag must be a HotelFilterInfo or null, or the cast throws. Null entries and
                // null tags are skipped.
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null) {
                    if (areaInfo.getTypeId() == 2001) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if any entry has a type other than 2001, the distance entry. Null entries and
     * tags are skipped.
     */
    private boolean isAreaInfoContainExceptDistance(List<HotelSearchChildDataInfo> filterInfos) {
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null) {
                    if (areaInfo.getTypeId() != 2001) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 传入参数中是否包含行政区(5)或商圈(4)
     */
    private boolean isAreaInfoContainDistrictOrBusiness(List<HotelSearchChildDataInfo> filterInfos) {
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelSearchChildDataInfo filterInfo : filterInfos) {
                if (filterInfo == null) {
                    continue;
                }
                HotelFilterInfo areaInfo = (HotelFilterInfo) filterInfo.getTag();
                if (areaInfo != null && (areaInfo.getTypeId() == 5 || areaInfo.getTypeId() == 4)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置底部区域位置图标和颜色
     */
    private void resetBottomAreaIcon() {
        String textStr = "";
        // The radius text is added only when the switch is on, there is no district or business
        // area, there is no distance entry, and the recall radius is positive.
        if (HotelConstants.isDistanceEnabledIn937) {
            if (!isAreaInfoContainDistrictOrBusiness(mAreaInfos)) {
                /** 有行政区或者商圈的时候不需要拼接附近距离信息**/
                if (!isAreaInfoContainDistance(mAreaInfos) && mSearchResponse != null && mSearchResponse.getRecallRadius() > 0) {
                    // Integer division truncates: a radius of 2500 shows as "2公里内".
                    int value = mSearchResponse.getRecallRadius() / 1000;
                    textStr += value + "公里内" + ",";
                }
            }
        }

        if (mAreaInfos != null && mAreaInfos.size() > 0) {
            for (HotelSearchChildDataInfo info : mAreaInfos) {
                if (info == null) {
                    continue;
                }
                // Area names follow the radius text, each ending in a comma that is trimmed below.
                textStr += info.getName() + ",";
            }
        }

        if (!TextUtils.isEmpty(textStr)) {
            containerTextTwo.setText(textStr.substring(0, textStr.length() - 1));
            containerTextTwo.setTextColor(textSelectedColor);
            containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        } else {
            containerTextTwo.setText("区域位置");
            containerTextTwo.setTextColor(textNormalColor);
            containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        }

    }

    /**
     * 设置底部排序文案
     */
    private void setSortIconRedpot() {
        String showSortText = null;
        // Sort codes 1, 101, 105, 2 and 1234 have labels. Any other code falls to "排序".
        if (m_curSortType == 1) {
            showSortText = getResources().getString(R.string.sort_price);
        } else if (m_curSortType == 101) {
            showSortText = getResources().getString(R.string.sort_price_desc);
        } else if (m_curSortType == 105) {
            showSortText = getResources().getString(R.string.sort_comment);
        } else if (m_curSortType == 2) {
            showSortText = getResources().getString(R.string.sort_distance);
        } else if (m_curSortType == 1234) {
            showSortText = getResources().getString(R.string.sort_distance_withme);
        } else {
            showSortText = "排序";
        }
        setSortIconRedpotView(showSortText);
    }

    /**
     * 设置底部排序文案
     */
    private void setSortIconRedpotView(String str) {
        // "排序" comes from setSortIconRedpot for unknown codes and is shown as the recommend label
        // in the normal style.
        if ("排序".equals(str)) {
            containerTextFour.setText(getResources().getString(R.string.sort_recommend));
            containerTextFour.setTextColor(getResources().getColor(
                    R.color.hotel_list_filter_text_normal));
            containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
        } else {
            containerTextFour.setText(str);
            containerTextFour.setTextColor(textSelectedColor);
            containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        }
    }

    /**
     * 设置价格星级筛选选中状态
     */
    private void setPriceRangeRedpot(int price, int price2, boolean[] starState) {
        // The top range value means no upper bound and is shown as "以上".
        if (price2 == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
            price2 = 0;
        }


        boolean isChoseStarCode = false;
        // Index 0 of starState is ignored. Only indexes 1 to 4 add a label below.
        for (int i = 1; i < starState.length; i++) {
            if (starState[i]) {
                isChoseStarCode = true;
            }
        }
        // Star labels are shown only when no price bound is set. Any price bound takes precedence
        // in the label.
        if (price == 0 && price2 == 0) {
            if (isChoseStarCode) {
                String starCodeString = "";
                for (int i = 1; i < starState.length; i++) {
                    if (starState[i]) {
                        switch (i) {
                            case 1:
                                starCodeString += "经济,";
                                break;
                            case 2:
                                starCodeString += "三星/舒适,";
                                break;
                            case 3:
                                starCodeString += "四星/高档,";
                                break;
                            case 4:
                                starCodeString += "五星/豪华,";
                                break;
                            default:
                                break;
                        }
                    }
                }
                starCodeString.subSequence(0, starCodeString.length() - 1);
                containerTextThree.setText(starCodeString.substring(0, starCodeString.length() - 1));
                containerTextThree.setTextColor(textSelectedColor);
                containerTextThree.setSelected(true);
                containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
            } else {
                containerTextThree.setText(getResources().getString(R.string.priceStar));
                containerTextThree.setTextColor(textNormalColor);
                containerTextThree.setSelected(false);
                containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
            }
        } else {
            //设置价格
            StringBuilder startPriceSpan = new StringBuilder();
            // Examples: 100 and 300 give "¥100-300". 100 and 0 give "¥100以上". 0 and 300 give
            // "¥0-300".
            startPriceSpan.append("¥").append(price).append(new StringBuilder().append("")
                    .append(price2 == 0 ? "以上" : "-" + price2)
                    .toString());
            containerTextThree.setText(startPriceSpan.toString());
            containerTextThree.setTextColor(textSelectedColor);
            containerTextThree.setSelected(true);
            containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
        }
    }
}
