package com.velralio.hotel.activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.DestinationCorrectInfoAdapter;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.PicAnimationAttribute;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
        HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
        HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks,
        HotelTeQuanListAdapter.HotelTeQuanCheckListener {
    protected ImageLoader imageLoader;
    private RelativeLayout hotel_list_content;
    private TextView currentCityName;
    private RegionResult lastCorrect1RegionResult;
    private String lastCorrectCityName;
    private boolean isShowCurrentCityChange;
    private View desCorrectView;
    private TextView desCorrectCityView;
    private TextView desCorrectCityNearbyTip;
    private Info hotelListAdv;
    private ImageView hotel_fivediscount_close;
    private MaxHeightListView mDestinationCorrectListV;
    private LinearLayout mDestinationErrorHeaderLayout;
    private TextView mDestinationErrorTipV;
    private HotelListAreaFragment mHotelAreaFragment;
    private HotelListFilterFragment mHotelbrandFragment;
    private ListView mListView;
    private HotelListResponse mSearchResponse;
    private HotelListAdapter m_baseAdapter;
    private HotelListResponse newResult;
    private List<Object> objFilterList;
    private DisplayImageOptions options;
    private HotelKeyword mKeyWordInfo;
    private HotelSearchParam mSearchParam;
    private int m_lowindex;
    private int m_highindex;
    protected int m_curSortType;

    /**
     * True when there is no response, no list, or an empty list. refreshListView treats this as
     * the no-data case.
     */
    private boolean isAllRecommendList() {
        return null == mSearchResponse || null == mSearchResponse.getHotelList() || mSearchResponse.getHotelList().size() <= 0;
    }

    /**
     * Filter tags show for three or fewer hotels, including none or no response. For example, 3
     * items give true and 4 give false.
     */
    private boolean isShowFilterTag() {
        return null == mSearchResponse || null == mSearchResponse.getHotelList() || mSearchResponse.getHotelList().size() <= 3;
    }

    private PriceRangeInfoListResponse priceRangeInfoListResponse;
    private List<HotelFilterInfo> leftInfos;
    private List<HotelSearchChildDataInfo> mAreaInfos;
    private HotelKanJiaVerifyInfo verifyInfo;
    private int m_old_hotelListSelection;
    private View notResult_footer;
    private RelativeLayout mNoResultHeaderView;
    private CheckableFlowLayout hotel_list_no_result_tag_folow;
    private PriceStartObj priceStartObj;
    private List<String> filterListKeyStr;

    /**
     * Merges a newly loaded page into mSearchResponse. Hotel items are appended, while counts,
     * filters, banners and correction info are overwritten with the latest page's values.
     * mSearchResponse, newResult and newResult.HotelList must be non-null.
     */
    private void cloneSearchResponse() {
        // Create the list if it is missing, so the addAll below has a target.
        if (mSearchResponse.HotelList == null) {
            mSearchResponse.HotelList = new ArrayList<HotelListItem>();
        }
        mSearchResponse.HotelCount = newResult.HotelCount;
        mSearchResponse.HotelHongbaoCnt = newResult.HotelHongbaoCnt;
        mSearchResponse.HasHongbao = newResult.HasHongbao;
        mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
        mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
        mSearchResponse.MinPrice = newResult.MinPrice;
        mSearchResponse.discountHotelCnt = newResult.discountHotelCnt;
        mSearchResponse.setIsShowSubCouponPrice(newResult.isShowSubCouponPrice());
        // Items are appended rather than replaced, so pages accumulate: two pages of 20 give 40
        // rows.
        mSearchResponse.HotelList.addAll(newResult.HotelList);
        mSearchResponse.FastFilterIns = newResult.FastFilterIns;
        mSearchResponse.discountList = newResult.discountList;
        mSearchResponse.talentRecommends = newResult.talentRecommends;
        mSearchResponse.newFastFilterIns = newResult.newFastFilterIns;
        mSearchResponse.SessionId = newResult.SessionId;
        mSearchResponse.talentRecType = newResult.talentRecType;
        mSearchResponse.SurroundRecomHotels = newResult.SurroundRecomHotels;
        mSearchResponse.ShowMeCenter = newResult.ShowMeCenter;
        mSearchResponse.appNewMemberLoginBanner = newResult.appNewMemberLoginBanner;
        mSearchResponse.destinationCorrectInfo = newResult.destinationCorrectInfo;
        mSearchResponse.setHotelFilterInfos(newResult.getHotelFilterInfos());
        mSearchResponse.setErrorCorrection(newResult.getErrorCorrection());
        // The top praised hotel and the hot filters come only from the first page. Later pages
        // keep the values set on page 0.
        if (mSearchParam.PageIndex == 0) {
            mSearchResponse.setPraiseHotelTop1(newResult.getPraiseHotelTop1());
            mSearchResponse.setHotHotelFilterInfos(newResult.getHotHotelFilterInfos());
        }
        mSearchResponse.recallRadius = newResult.recallRadius;
        mSearchResponse.recallSearchType = newResult.recallSearchType;
        mSearchResponse.setTipsGathers(newResult.getTipsGathers());
    }

    /**
     * 清理本地的酒店列表展示的数据
     */
    private void clearLocalHotelData() {
        // The adapter is notified so the ListView drops its now-stale rows. This relies on
        // m_baseAdapter existing whenever a response exists.
        if (mSearchResponse != null) {
            mSearchResponse.clearHotelData();
            m_baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否有有效的酒店数据
     */
    private boolean hasLocalHotels() {
        // Recommended hotels do not count, so a list holding only recommendations gives false.
        if (mSearchResponse != null) {
            for (HotelListItem item : mSearchResponse.getHotelList()) {
                if (!item.isRecommendHotel()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void showListAvd(final Info hotelListAdv) {

        final ImageView advDiscount = (ImageView) findViewById(R.id.hotel_list_prepay_five_discount);

        hotel_fivediscount_close = (ImageView) findViewById(R.id.hotel_list_prepay_five_discount_close);
        final View rl_hotel_list_prepay_five_discount = findViewById(R.id.rl_hotel_list_prepay_five_discount);
        rl_hotel_list_prepay_five_discount.setVisibility(View.VISIBLE);
        advDiscount.setVisibility(View.VISIBLE);
        hotel_fivediscount_close.setVisibility(View.VISIBLE);

        // When the activity is a View.OnClickListener, the click is routed through
        // OnClickListenerAgent, tagged with the hotel package name.
        if (this instanceof View.OnClickListener) {
            hotel_fivediscount_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_fivediscount_close.setOnClickListener(this);
        }

        hotel_fivediscount_close.setVisibility(View.GONE);
        imageLoader.displayImage(hotelListAdv.getPicUrl(), advDiscount, options);
        if (this instanceof View.OnClickListener) {
            advDiscount.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            advDiscount.setOnClickListener(this);
        }

    }

    private void hideListAdv() {
        findViewById(R.id.rl_hotel_list_prepay_five_discount).setVisibility(View.GONE);
    }

    /**
     * 从某一个城市找广告资源
     */
    private void downLoadAdsFromOneCity(String cityName, String cityID) {
        // The current banner is hidden before the new city's ad is requested, so the previous
        // city's ad is not left on screen.
        hideListAdv();
        JSONObject param = JSONInterfaceManager.buildPublicJSONV2();

        try {
            param.put("phoneType", Build.MODEL);

            StringBuilder dimensionBuilder = new StringBuilder();
            // The screen size is sent as "width*height", for example "1080*1920".
            dimensionBuilder.append(HotelUtils.getScreenWidth()).append("*")
                    .append(HotelUtils.getScreenHeight(this));
            param.put("dimension", dimensionBuilder.toString());

            param.put("city", cityName);
            param.put("cityID", cityID);
            // Logged-out users still send card_number, with an empty value.
            if (User.getInstance().isLogin()) {
                param.put("card_number", User.getInstance().getCardNo());
            } else {
                param.put("card_number", "");
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(param);
            req.setTag(1);
            requestHttp(req, HotelAPI.advInfos, StringResponse.class, false);

        } catch (JSONException e) {
            e.printStackTrace();
            LogWriter.logException("NewHotelListActivity", "", e);
        }
    }

    /**
     * 跳转广告页
     */
    private void redirectToAdvPage() {
        String jumpLink = hotelListAdv.getJumpLink();
        if (hotelListAdv != null && !TextUtils.isEmpty(jumpLink)) {
            // Only jump type 1 (H5) is acted on; every other type does nothing.
            int type = hotelListAdv.getJumpType();
            switch (type) {
                case 1:// H5
                    int type2 = 0;
                    String skinTemplate = hotelListAdv.getSkinTemplate();
                    // skinTemplate is optional JSON. A partOfNewAppGuestActive of 1 makes the ad
                    // need a session and records a different click event name.
                    if (!HotelUtils.isEmptyString(skinTemplate)) {
                        PicAnimationAttribute pic = JSON.parseObject(skinTemplate,
                                PicAnimationAttribute.class);
                        if (!HotelUtils.isEmptyString(pic)
                                && !HotelUtils.isEmptyString(pic.partOfNewAppGuestActive)) {
                            type2 = pic.partOfNewAppGuestActive;
                        }

                    }
                    if (type2 == 1) {
                        hotelListAdv.needsession = true;
                    }

                    if (type2 == 1) {
                        MVTTools.recordClickEvent("hotelListPage", "listpagebanner");
                    } else {
                        MVTTools.recordClickEvent("hotelListPage", "hladbanner");
                    }
                    redirectToH5AdvPage(jumpLink);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转H5广告页
     */
    private void redirectToH5AdvPage(String jumpLink) {
        if (!com.velralio.utils.StringUtils.isEmpty(jumpLink)) {
            HotelUtils.handleAdvClick(this, hotelListAdv, jumpLink);
        }

    }

    /**
     * 是否选择了距我最近
     */
    private boolean isSelectAreaDistanceTome() {
        // Scans the selected area tags. Any entry whose tag is a HotelFilterInfo with typeId 2001
        // counts as selected. Every non-null tag must be a HotelFilterInfo, or the cast fails.
        if (mAreaInfos != null && mAreaInfos.size() > 0) {
            for (HotelSearchChildDataInfo areaInfo : mAreaInfos) {
                if (areaInfo != null && areaInfo.getTag() != null
                        && ((HotelFilterInfo) areaInfo.getTag()).typeId == 2001) {
                    return true;
                }
            }
        }

        return false;
    }

    private void refreshListView() {
        // All optional headers are removed first because the branches below add them back. Without
        // this, repeated refreshes would stack duplicate headers.
        mListView.removeHeaderView(mNoResultHeaderView);
        mListView.removeHeaderView(desCorrectView);
        mListView.removeHeaderView(mDestinationErrorHeaderLayout);

        if (!hasMoreItems()) {
            removeLoadingFooter();
        }
        if (null != objFilterList) {
            objFilterList.clear();
        }

        // The keyword key is removed before being re-added at index 0, so it appears once and
        // always first. It is dropped when there is no keyword name or the keyword is a filter.
        if (isShowFilterTag()) {
            if (null != mKeyWordInfo && com.velralio.utils.StringUtils.isNotEmpty(mKeyWordInfo.getName()) && !mKeyWordInfo.isFilter()) {
                if (filterListKeyStr.contains("mKeyWordInfo")) {
                    filterListKeyStr.remove("mKeyWordInfo");
                }
                filterListKeyStr.add(0, "mKeyWordInfo");
            } else {
                if (filterListKeyStr.contains("mKeyWordInfo")) {
                    filterListKeyStr.remove("mKeyWordInfo");
                }
            }
            objFilterList = HotelFilterUtils.setSelectedFilterTag(filterListKeyStr, leftInfos,
                    mAreaInfos, priceStartObj, mKeyWordInfo);
        }
        // Page 0 forgets any earlier single correction, so later pages only repeat a tip produced
        // by this search's first page.
        if (mSearchParam.getPageIndex() == 0) {
            lastCorrect1RegionResult = null;
            lastCorrectCityName = "";
        }

        // With no hotels, the correction list header is shown when correction info exists;
        // otherwise the no-result header with the selected filter tags is shown.
        if (isAllRecommendList()) { // 无数据

            if (isDestinationCorrect()) {
                handDestinationCorrectInfos();
            } else {
                showNoResultTag();
            }
        } else {  // 有数据

            if (mSearchParam.getPageIndex() == 0 ){
                // With ErrorCorrection 1 on the first page, the first corrected region replaces
                // the search parameters and a tip is shown. The old city name is kept so later
                // pages can show the same tip.
                if (mSearchResponse.getErrorCorrection() == 1&&isDestinationCorrect()) {
                    RegionResult regionResult = mSearchResponse.destinationCorrectInfo.correctItems.get(0);
                    String oldCityName = mSearchParam.getCityName();
                    lastCorrect1RegionResult = regionResult;
                    lastCorrectCityName = oldCityName;

                    correctSearchParam(regionResult);
                    showOnly1CorrectTip(oldCityName, regionResult);
                    currentCityName.setText(mSearchParam.CityName);
                    isShowCurrentCityChange = true;
                }
            } else if (mSearchParam.getPageIndex() > 0) {
                //第2页的时候，只有第1页返回只有1项纠错信息的时候才显示该提示
                if (lastCorrect1RegionResult != null) {
                    showOnly1CorrectTip(lastCorrectCityName, lastCorrect1RegionResult);
                    isShowCurrentCityChange = true;
                }
            }
        }


        // The content area is only made visible when the saved list selection is 0.
        if (m_old_hotelListSelection == 0 && hotel_list_content.getVisibility() == View.GONE) {
            hotel_list_content.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and reused; later refreshes only update its state.
        if (null == m_baseAdapter) {
            m_baseAdapter = new HotelListAdapter(this, mSearchParam, mSearchResponse);
            m_baseAdapter.setOnHotFilterItemClickListener(this);
            mListView.setAdapter(m_baseAdapter);

        }
        boolean isShowKanjia = false;
        if (verifyInfo != null) {
            isShowKanjia = verifyInfo.status;
        }
        m_baseAdapter.setShowKanjiaText(isShowKanjia);

        // The adapter gets the real hotel count when filter tags are shown alongside a short list,
        // and -1 otherwise.
        if (isShowFilterTag() && null != objFilterList && objFilterList.size() > 0) {
            m_baseAdapter.setListFewCount(mSearchResponse.getHotelList().size());
        } else {
            m_baseAdapter.setListFewCount(-1);
        }

        // Recommendations are appended unless Filter is 1.
        if (mSearchParam.Filter != 1) {

            addRecommendList();
        }

        m_baseAdapter.resetPsgHotel();
        m_baseAdapter.setSugAreaData(mKeyWordInfo, mAreaInfos);
        m_baseAdapter.setSearchCriterias(mSearchParam.SearchType, m_highindex, m_lowindex,
                m_curSortType, HotelFilterUtils.hotelFilterToGroup(leftInfos));
        m_baseAdapter.notifyDataSetChanged();

        // The footer is replaced on every refresh, so it is never added twice. A new one is
        // inflated only when the list has items.
        if (null != notResult_footer) {
            mListView.removeFooterView(notResult_footer);
        }
        if (mSearchResponse.HotelList != null && mSearchResponse.HotelList.size() > 0) {
            notResult_footer = getLayoutInflater().inflate(
                    R.layout.new_hotel_list_notresult_bottom, null);
            mListView.addFooterView(notResult_footer);
        }
    }

    private DestinationCorrectInfoAdapter mDestinationCorrectHeaderAdapter;
    /**
     * The header adapter is built once; later calls only swap its data.
     */
    private void handDestinationCorrectInfos() {
        mDestinationErrorTipV.setText("抱歉，当前城市“"+ mSearchParam.CityName +"”未能找到符合要求的结果");
        if (mDestinationCorrectHeaderAdapter == null) {
            mDestinationCorrectHeaderAdapter = new DestinationCorrectInfoAdapter(NewHotelListActivity.this, mSearchResponse.destinationCorrectInfo.correctItems);
            mDestinationCorrectListV.setAdapter(mDestinationCorrectHeaderAdapter);
            // The click handler reads correctItems from mSearchResponse at click time, so it
            // follows the latest correction list.
            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onDestinationCorrectItemClick(mSearchResponse.destinationCorrectInfo.correctItems.get(position));
                    MVTTools.recordClickEvent("wrongdestinationpage","wrongdestination");
                }
            };
            if (listener instanceof AdapterView.OnItemClickListener) {
                mDestinationCorrectListV.setOnItemClickListener(new OnItemClickListenerAgent(listener, "com.velralio.android.hotel"));
            } else {
                mDestinationCorrectListV.setOnItemClickListener(listener);
            }
        } else {
            mDestinationCorrectHeaderAdapter.setData(mSearchResponse.destinationCorrectInfo.correctItems);
        }
        // Re-adds the header that refreshListView removed at its start.
        mListView.addHeaderView(mDestinationErrorHeaderLayout );
        MVTTools.recordShowEvent("wrongdestinationpage");
    }

    private void showOnly1CorrectTip(String oldCityName, RegionResult regionResult) {
        mListView.addHeaderView(desCorrectView);

        String tip = String.format(getString(R.string.hotel_list_no_hotel_tip), oldCityName);
        SpannableString spannableString = new SpannableString(tip);
        // The bold span covers the first oldCityName.length() characters. It only falls on the
        // city name when the hotel_list_no_hotel_tip format begins with that argument. For
        // example, "Beijing" bolds 7 characters.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, oldCityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desCorrectCityView.setText(spannableString);

        desCorrectCityNearbyTip.setText(HotelSearchUtils.getCorrectSearchSpan(regionResult));
    }

    /**
     * Order matters here. All search state except city and dates is cleared before
     * handRegionResult applies the new region. The price range is then loaded for the new city ID
     * before price and star are reset and redrawn. Ads, city history and keyword history are saved
     * last, so they use the corrected city.
     */
    private void correctSearchParam(RegionResult regionResult) {
        // 检索条件都清理了，除了 城市和入住离店日期
        clearCommonSearchParams();

        clearKeyWordInfo();

        clearNewFastFilterParams();

        clearHotelSortType();

        clearHotelBrand();

        clearHotelAreaInfo();

        //重新设置查询条件
        handRegionResult(regionResult);

        initKeyWordSearchForList();

        //查询城市对应的价格范围
        HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(), priceRangeInfoListResponse);
        //清除价格/星级数据
        clearHotelPriceStarLevel();
        //设置界面价格/星级信息
        setStartLevelPrice();

        setSortUIByIsShowDistance();

        resetBottomAreaIcon();
        resetBottomFilterIcon();


        // 保存城市
        HotelSearchUtils.saveSelectCity(this, 0, JSON.toJSONString(regionResult));

        // 下载广告资源
        downLoadAdsFromOneCity(mSearchParam.CityName, mSearchParam.CityID);

        // 保存历史城市
        HotelSearchUtils.saveLastCityHistory(this, mSearchParam.CityName, mSearchParam.CityID);

        // 保存历史关键字
        HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo, mSearchParam.CityName);
    }

    private void showNoResultTag() {
        // The tags and their caption appear only when at least one filter is selected. The header
        // itself is added in both cases.
        if (objFilterList.size() > 0) { // 没有数据时展示过滤条件
            hotel_list_no_result_tag_folow.setVisibility(View.VISIBLE);
            mNoResultHeaderView.findViewById(R.id.hotel_list_noresult_text).setVisibility(View.VISIBLE);
            showSelectedFilterTag(hotel_list_no_result_tag_folow);
        } else {//不显示过滤条件
            hotel_list_no_result_tag_folow.setVisibility(View.GONE);
            mNoResultHeaderView.findViewById(R.id.hotel_list_noresult_text).setVisibility(View.GONE);
        }
        mListView.addHeaderView(mNoResultHeaderView);
        MVTTools.recordShowEvent("filterdeleteshow1");
    }

    /**
     * 清除common的检索条件
     */
    private void clearCommonSearchParams() {
        // Resets paging to the first page of 20 items, with the default search type and pin mode
        // off.
        mSearchParam.PageSize = 20;
        mSearchParam.PageIndex = 0;
        mSearchParam.SearchType = 0;
        mSearchParam.isPinMode = false;
    }

    /**
     * An empty HotelKeyword replaces the old one, so later code sees a non-null keyword with no
     * name.
     */
    private void clearKeyWordInfo() {
        mSearchParam.HotelName = "";
        mSearchParam.IntelligentSearchText = "";
        if (null != mKeyWordInfo) {
            mKeyWordInfo = null;
        }
        mKeyWordInfo = new HotelKeyword();

    }

    /**
     * The brand filter is cleared in three places: the local list, the fragment's cache and the
     * tag key list. This keeps its tag from reappearing after a city change.
     */
    private void clearHotelBrand() {
        if (leftInfos != null) {
            leftInfos.clear();
        }
        if (mHotelbrandFragment != null) {
            mHotelbrandFragment.clearHotelFilteInfosCacheOnCityChange();
        }
        if (filterListKeyStr.contains("leftInfos")) {
            filterListKeyStr.remove("leftInfos");
        }
    }

    private void clearHotelAreaInfo() {
        // 区域
        mSearchParam.AreaName = "";
        mSearchParam.AreaId = "";
        mSearchParam.AreaType = "";
        if (mAreaInfos != null) {
            mAreaInfos.clear();
        }

        // The recall radius from the previous area search is reset to 0.
        if(mSearchResponse != null){
            mSearchResponse.setRecallRadius(0);
        }

        if (mHotelAreaFragment != null) {
            mHotelAreaFragment.clearHotelFilteInfosCacheOnCityChange();
        }

        if (filterListKeyStr.contains("areaInfo")) {
            filterListKeyStr.remove("areaInfo");
        }
    }

    /**
     * Sort type 0 is written to both the field and the search parameter, so the UI and the next
     * request agree.
     */
    private void clearHotelSortType() {
        m_curSortType = 0;
        mSearchParam.OrderBy = m_curSortType;

    }
}
