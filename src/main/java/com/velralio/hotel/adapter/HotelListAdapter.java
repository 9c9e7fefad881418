/*
 * Feeds a ListView of hotel search results and mixes extra rows in among the hotel rows. Row 9
 * holds either a praise-rank entry or a swipeable carousel of recommended themes. Hot-filter grids
 * can sit at rows 10, 19, 26 and 33, and a few-results prompt sits at row hotelListFewCount when
 * that count is between 1 and 3. getCount adds the extra rows, getItemViewType decides what each
 * row is, and calculateRealPosition maps a hotel row back to its index in HotelList. The search
 * response, the search parameter, the criteria passed to setSearchCriterias and fromWhere are
 * shared by all binding methods. The carousel keeps its own list and pager adapter, and a change
 * flag is set by isPsgUpdate and cleared in getPSGItemView.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelListTalentRecommendActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelBrandAndCorp;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.utils.HotelNameLineUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HotelList适配器
 * */

public class HotelListAdapter extends BaseAdapter {


    public static final int NEARBYLISTACTIVITY = 1;
    /**
     * Value of fromWhere for the popularity ranking list. With this value the praise entry, the
     * carousel and the hot filters are all turned off, and rows show a "TOP n" badge instead of
     * the theme name.
     */
    public static final int RENQIRANKINGLISTACTIVITY = 3;
    public static final String RMB = "\u00a5";
    public static final String PRICESYMBOL_HKD = "HK$";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";
    private static final String TAG = "HotelListAdapter";
    public static final int VIEW_TYPE_PRAISE_RANK_HOTEL = 1;
    public final static int VIEW_TYPE_HOT_FILTER = 4;
    /**
     * 热门位置，第几条显示热门list
     */
    public final static int HOT_FILTER_SHOW_POSITION_1 = 10;
    /**
     * Together with HOT_FILTER_SHOW_POSITION_1 these are absolute row indexes in the finished
     * list, already counting the rows inserted before them. They are matched in
     * isHotFilterViewType, and calculateRealPosition undoes them with thresholds of 9, 17, 23 and
     * 29.
     */
    public final static int HOT_FILTER_SHOW_POSITION_2 = 19;
    public final static int HOT_FILTER_SHOW_POSITION_3 = 26;
    public final static int HOT_FILTER_SHOW_POSITION_4 = 33;
    /**
     * The view type constants are 0 to 4, which matches the 5 returned by getViewTypeCount.
     * ListView needs every type to fall below that count so it can recycle rows per type.
     */
    private final static int VIEW_TYPE_NEW_PSG = 0;
    private final static int VIEW_TYPE_NORMAL = 3;
    private final static int VIEW_TYPE_FEW_RESULT = 2;
    /**
     * Badge images for praise ranks 1 to 3, indexed by rank minus one. Rank 2, for example, picks
     * the second entry.
     */
    public int[] hotelRankResIds = {R.drawable.hotel_rank_frist, R.drawable.hotel_rank_second, R.drawable.hotel_rank_three};
    /**
     * Created lazily by preLoadPsgPagerAdapter and then kept for the life of this adapter. Later
     * carousel data reaches it through setDataNotify, not through a new instance.
     */
    PsgPagerAdapter psgPagerAdapter;
    private BaseVolleyActivity mContext;
    private HotelSearchParam mSearchParam = null;
    private HotelListResponse mSearchResponse = null;
    private LayoutInflater inflater = null;
    private boolean mShowImage = true;
    private HotelKeyword hotelKeyword;
    private List<HotelSearchChildDataInfo> areaInfos;
    private int m_highindex;// 星级（最大）
    private int m_lowindex;// 星级（最小）
    private int m_curSortType;// 当前排序
    private int m_searchType;// 区域搜索类型
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    /**
     * The adapter's own copy of the carousel themes. It is filled only when the response has
     * talentRecType 1, and every carousel check reads this list rather than the response.
     */
    private List<TalentRecommend> talentRecommends = new ArrayList<TalentRecommend>();
    /**
     * These four views belong to whichever carousel row was bound last. getPSGItemView overwrites
     * them on each bind, and the page listener uses them.
     */
    private ViewPager customViewPager_list_item_psg;
    private TextView tv_search_talentRecommends;
    private TextView tv_title_talentRecommends;
    private IndexDotsView indexDotsView_list_item_psg;
    /**
     * Labels passed on when the carousel search link is tapped. They are indexed by pager page, so
     * the carousel can have at most ten pages before the lookup in onPageSelected runs past the
     * end.
     */
    private String[] nums = new String[]{"one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten"};
    protected ImageLoader imageLoader;
    /**
     * Caller-supplied source screen, compared against RENQIRANKINGLISTACTIVITY. bindViewHolder and
     * bindViewHolderNewUI read it when a row is inflated, so setFromWhere has to run before the
     * first getView.
     */
    private int fromWhere = 0;
    /**
     * Favourite-count tip by hotel id, set by the favourite ranking list; shown in the collect text.
     */
    private Map<String, String> favoriteRankMap;
    private HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener mOnHotelListHotFilterItemClickListener;
  /**
   * Image loader options with a loading placeholder and a failure image. They are built once in
   * the constructor and shared by all hotel rows.
   */
  private DisplayImageOptions options;
    /**
     * Gray text colour for sold-out rows, parsed once so that binding does not parse it again.
     */
    private int colorOfManFang88 = 0;
    /**
     * Set by the four-argument isPsgUpdate when the carousel data differs, and cleared in
     * getPSGItemView after the dots and pager data have been refreshed.
     */
    private boolean isNeedPsgUpdate = false;
    /**
     * Number of matching hotels when the filters gave few results. Only values from 1 to 3 have an
     * effect: they add one extra row at that index and shift every later hotel down by one.
     */
    private int hotelListFewCount;
    /**
     * When true, setLoginLowerView and setLoginLowerViewNewUI give the price-cut text first
     * priority in the line under the price.
     */
    private boolean isShowKanjiaText;

    /**
     * Keeps the activity, the search parameter and the response, and prepares the inflater, the
     * image loader and the options. It also copies the carousel themes when the response carries
     * type-1 recommendations.
     */
    public HotelListAdapter(BaseVolleyActivity context,
                            HotelSearchParam searchParam, HotelListResponse searchResponse) {
        mContext = context;
        // mContext must already be set at this point, because isShowImage reads shared preferences
        // and the network state through it. The result is computed once here, so a later network
        // change does not affect rows.
        mShowImage = isShowImage();
        mSearchParam = searchParam;
        mSearchResponse = searchResponse;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
      options= HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,R.drawable.no_hotelpic);

        // The themes are copied into the adapter's own list instead of keeping the response's
        // list. In that way a later clear in resetPsgHotel does not empty the response.
        if (mSearchResponse != null && mSearchResponse.talentRecType == 1 && mSearchResponse.talentRecommends != null && mSearchResponse.talentRecommends.size() > 0) {
            talentRecommends.addAll(mSearchResponse.talentRecommends);
        }
        colorOfManFang88 = Color.parseColor("#888888");
    }

    /**
     * Stores the few-results count that getCount, getItemViewType and calculateRealPosition read.
     * Call notifyDataSetChanged afterwards so the row count is recomputed.
     */
    public void setListFewCount(int count) {
        this.hotelListFewCount = count;
    }

    public void setShowKanjiaText(boolean showKanjiaText) {
        this.isShowKanjiaText = showKanjiaText;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 重置重叠轮播数据
     */
    public void resetPsgHotel() {
        // Rebuilds the carousel list from the current response, so call updata before this. It
        // dereferences mSearchResponse without a null check. When the response has no type-1
        // themes, the local list is emptied, which makes isNeedShowPsgHotel return false.
        if (mSearchResponse.talentRecommends != null && mSearchResponse.talentRecommends.size() > 0 && mSearchResponse.talentRecType == 1) {
            // When the four-argument isPsgUpdate finds a change, the list is refilled in place, so
            // the existing PsgPagerAdapter still holds the same list object. That call also sets
            // isNeedPsgUpdate, which getPSGItemView later acts on.
            if (talentRecommends != null && isPsgUpdate(talentRecommends, mSearchResponse.talentRecommends)) {
                talentRecommends.clear();
                talentRecommends.addAll(mSearchResponse.talentRecommends);
            } else {
                // Reached when nothing changed or the local list is null. The field then points at
                // the response's own list and no refresh flag is set.
                talentRecommends = mSearchResponse.talentRecommends;
            }
        } else {
            if (talentRecommends != null) {
                talentRecommends.clear();
            }
        }
    }

    /**
     * Only replaces the response that getCount and the binding methods read. The carousel list
     * stays as it was until resetPsgHotel runs.
     */
    public void updata(HotelListResponse hotelListResponse) {
        mSearchResponse = hotelListResponse;
    }

    /**
     * Reads the flag left by the last comparison. Only getPSGItemView uses it, to decide whether
     * to refresh the dots and the pager data.
     */
    private boolean isPsgUpdate() {
        return isNeedPsgUpdate;
    }

    /**
     * Compares the old and new themes in order and returns true at the first difference it finds.
     * It also stores the result in isNeedPsgUpdate. A different number of themes counts as a
     * change straight away. Otherwise, for each theme only the first PSG hotel is compared: its
     * id, the sizes of its left and right tag lists, and both of its prices.
     */
    private boolean isPsgUpdate(List<TalentRecommend> talentRecommends, List<TalentRecommend> newTalentRecommends) {
        int talentRecommendsSize = talentRecommends.size();
        int newTalentRecommendsSize = newTalentRecommends.size();
        isNeedPsgUpdate = false;
        if (talentRecommendsSize == newTalentRecommendsSize) {
            for (int i = 0; i < talentRecommendsSize; i++) {
                TalentRecommend talentRecommendOld = talentRecommends.get(i);
                TalentRecommend talentRecommendNew = newTalentRecommends.get(i);
                // Only the first hotel of each theme is read, so each theme must carry at least
                // one PSG hotel info. Other hotels in a theme can change without this method
                // noticing.
                PSGHotelInfo pSGHotelInfoOld = talentRecommendOld.getpSGHotelInfos().get(0);
                PSGHotelInfo pSGHotelInfoNew = talentRecommendNew.getpSGHotelInfos().get(0);
                String oldHotelId = pSGHotelInfoOld.getHotelId();
                String newHotelId = pSGHotelInfoNew.getHotelId();
                // An empty old hotel id always counts as changed, even when the new id is empty
                // too.
                if (HotelUtils.isEmptyString(oldHotelId) || !oldHotelId.equals(newHotelId)) {
                    isNeedPsgUpdate = true;
                    return true;
                }

                List<ProductTagInfo> leftTagInfosOld = pSGHotelInfoOld.getLeftTagInfos();
                List<ProductTagInfo> rightTagInfosOld = pSGHotelInfoOld.getRightTagInfos();
                List<ProductTagInfo> leftTagInfosNew = pSGHotelInfoNew.getLeftTagInfos();
                List<ProductTagInfo> rightTagInfosNew = pSGHotelInfoNew.getRightTagInfos();

                // Null tag lists count as size zero, so null and an empty list compare as equal.
                // Only the counts are compared, not the tag contents.
                int leftOldSize = leftTagInfosOld == null ? 0 : leftTagInfosOld.size();
                int rightOldSize = rightTagInfosOld == null ? 0 : rightTagInfosOld.size();
                int leftNewSize = leftTagInfosNew == null ? 0 : leftTagInfosNew.size();
                int rightNewSize = rightTagInfosNew == null ? 0 : rightTagInfosNew.size();
                if (leftOldSize != leftNewSize || rightOldSize != rightNewSize) {
                    isNeedPsgUpdate = true;
                    return true;
                }

                // Prices are compared with exact double equality, both with and without coupon.
                // For example, 299.0 against 299.5 counts as a change.
                double lowestPriceOld = pSGHotelInfoOld.getLowestPrice();
                double lowestPriceOldSubCoupon = pSGHotelInfoOld.getLowestPriceSubCoupon();
                double lowestPriceNew = pSGHotelInfoNew.getLowestPrice();
                double lowestPriceNewSubCoupon = pSGHotelInfoNew.getLowestPriceSubCoupon();
                if (lowestPriceOld != lowestPriceNew || lowestPriceOldSubCoupon != lowestPriceNewSubCoupon) {
                    isNeedPsgUpdate = true;
                    return true;
                }
            }
            // Every theme matched, so the flag stays false as set at the start.
            return false;
        }
        isNeedPsgUpdate = true;
        return true;
    }

    /**
     * Images are hidden only when both hold: the device is on a mobile network, and the
     * hotel.image.enabled preference is true (it defaults to false). In every other case rows load
     * hotel photos.
     */
    private boolean isShowImage() {
        boolean showImageThroughOrNot;
        SharedPreferences sharedPrefesences = mContext.getSharedPreferences(
                "com.dp.android.elong_preferences", Context.MODE_PRIVATE);
        boolean hotelImageEnabled = sharedPrefesences.getBoolean(
                "hotel.image.enabled", false);
        if (NetUtils.isMobileNetwork(mContext) && hotelImageEnabled) {
            showImageThroughOrNot = false;
        } else {
            showImageThroughOrNot = true;
        }
        return showImageThroughOrNot;
    }

    /**
     * Maps a currency code to a display symbol. Null gives an empty string, and "HKD" gives "HK$"
     * but only on an exact, case-sensitive match. "RMB" is matched after upper-casing, so "rmb"
     * also gives the string resource. Any other code, such as "USD", is returned unchanged.
     */
    public String getPriceSymbol(String priceSymbol) {
        if (priceSymbol == null)
            priceSymbol = "";
        else if (CURRENCY_HKD.equals(priceSymbol)) {
            priceSymbol = PRICESYMBOL_HKD;
        } else if (CURRENCY_RMB.equals(priceSymbol.toUpperCase())) {
            priceSymbol = mContext.getString(R.string.price_symbol);
        }
        return priceSymbol;
    }


    /**
     * Opens the hotel detail screen for a carousel hotel. It passes the theme name, the recommend
     * reason for this theme if there is one, a detail request built from the current search, and
     * the criteria stored by setSearchCriterias.
     */
    private void navigate2DetailsForMorePSGHotel(int themeId,String themeName,PSGHotelInfo pSGHotelListItem) {
        Intent intent = new Intent();
        intent.setClass(mContext, HotelDetailsActivity.class);
        intent.putExtra("recommendThemeName", themeName);
        // 判断是否存在酒店推荐语
        if (pSGHotelListItem.getRecommendReasons() != null && pSGHotelListItem.getRecommendReasons().size() > 0) {
            RecommendReason recommendReason = null;
            // The loop does not stop at the first match, so when several reasons share the theme
            // id the last one wins.
            for (RecommendReason recommendReasonTemp : pSGHotelListItem.getRecommendReasons()) {
                if (themeId == recommendReasonTemp.getThemeId()) {
                    recommendReason = recommendReasonTemp;
                }
            }
            if (recommendReason != null) {
                if (HotelUtils.isNotEmpty(recommendReason.getReason())) {
                    intent.putExtra("PSGRecommendReasonNew", recommendReason.getReason());
                }

            }
        }
        // The detail request takes city, dates and the page-open event from the list search, and
        // takes hotel id, the unsigned flag and the around-sale flag from the carousel hotel.
        // mSearchParam must therefore be non-null.
        HotelInfoRequestParam pRequest = new HotelInfoRequestParam();
        pRequest.pageOpenEvent = mSearchParam.pageOpenEvent;
        pRequest.CityName = mSearchParam.CityName;
        pRequest.CheckInDate = mSearchParam.CheckInDate;
        pRequest.CheckOutDate = mSearchParam.CheckOutDate;
        pRequest.HotelId = pSGHotelListItem.getHotelId();
        boolean isunsigned = pSGHotelListItem.isUnsigned();
        intent.putExtra("IsUnsigned", isunsigned);
        pRequest.IsUnsigned = isunsigned;
        pRequest.IsAroundSale = pSGHotelListItem.isIsAroundSale();
        // The member card number is added only for a logged-in user.
        if (User.getInstance().isLogin()) {
            pRequest.CardNo = User.getInstance().getCardNo();
        }
        if (!HotelUtils.isEmptyString(pSGHotelListItem.getLoom())) {
            pRequest.setLoom(pSGHotelListItem.getLoom());
        }
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra("keywordinfo", hotelKeyword);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putExtra("HotelInfoRequestParam", pRequest);
        // Fixed order-entrance code, together with the search source and activity ids of the
        // recommend-list trace, sent to the detail screen.
        intent.putExtra("orderEntrance", 1005);
        intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
        mContext.startActivity(intent);
    }

    /**
     * The total is the number of hotels plus the extra rows. The praise entry needs at least nine
     * hotels. The checks run in order because each one reads the count built so far. Example: 20
     * hotels, a carousel, no praise entry, and hot filters flagged for slots 1 and 2. The carousel
     * makes 21, filter 1 (21 ≥ 10) makes 22, and filter 2 (22 − 1 = 21 ≥ 18) makes 23 rows. An
     * empty or missing HotelList gives 0 and no extra rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (mSearchResponse != null && mSearchResponse.HotelList != null
                && mSearchResponse.HotelList.size() > 0) {
            count = mSearchResponse.HotelList.size();

            // The praise entry needs at least nine hotels, so it can take row 9.
            if (isShowHotelPraiseRankEntrance()) {//口碑榜单入口
                count += 1;
            }

            int hotFilterCount = 0;//热门标签view的数量

            if (isNeedShowPsgHotel()) {

            }

            //踢0
            if (isNeedShowPsgHotel() && !isShowHotelPraiseRankEntrance() && count >= 9) {
                // The carousel sits at position 9, so it is counted only once at least nine rows
                // exist. The praise entry takes position 9 first, so then no carousel is counted.
                count += 1;
            }

            //踢1
            if (count >= HOT_FILTER_SHOW_POSITION_1 && isNeedShowHotFilterInSpecialPosition(1)) {
                // The first hot filter is counted only once the list reaches row 10, where it
                // sits. hotFilterCount keeps track of the filter rows added so far.
                count += 1;
                hotFilterCount += 1;
            }

            //踢2
            if ((count - hotFilterCount) >= 18 && isNeedShowHotFilterInSpecialPosition(2)) {
                // The later slots subtract the filter rows already added, so the threshold checks
                // only the other rows. For slot 2, 18 such rows means the row before index 19
                // exists.
                count += 1;
                hotFilterCount += 1;
            }

            //踢3
            if ((count - hotFilterCount) >= 24 && isNeedShowHotFilterInSpecialPosition(3)) {
                count += 1;
                hotFilterCount += 1;
            }

            //踢4
            if ((count - hotFilterCount) >= 30 && isNeedShowHotFilterInSpecialPosition(4)) {
                count += 1;
                hotFilterCount += 1;
            }

           // The few-results prompt adds one row for counts 1 to 3, matching isFewResultType and
           // the shift in calculateRealPosition.
           if(hotelListFewCount>0&&hotelListFewCount<=3){
               count += 1;
           }
        }
        return count;
    }

    /**
     * Returns HotelList at the raw list position, without the shift done by calculateRealPosition.
     */
    @Override
    public Object getItem(int position) {
        return mSearchResponse.HotelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The checks run in a fixed order, and the first match decides the type. A hot-filter slot
     * comes first, then the praise entry, then the carousel at row 9, then the few-results row.
     * Row 9 can meet both the praise and carousel tests, and the praise entry wins, in line with
     * getCount adding only one of them.
     */
    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_NORMAL;
        if (isHotFilterViewType(position)) {
            type = VIEW_TYPE_HOT_FILTER;
        } else if (isPraiseRankHotelViewType(position)) {
            type = VIEW_TYPE_PRAISE_RANK_HOTEL;
        } else if (isPsgHotelViewType(position)) {
            type = VIEW_TYPE_NEW_PSG;
        } else if (isFewResultType(position)) {
            type = VIEW_TYPE_FEW_RESULT;
        }
        return type;
    }

    private boolean isFewResultType(int position) {
        // True only for the single row whose index equals the few-results count. With a count of
        // 2, for example, row 2 is the prompt.
        return hotelListFewCount>0&&hotelListFewCount<=3&&position==hotelListFewCount;
    }

    private boolean isPsgHotelViewType(int position) {
        // The carousel always uses row 9 and needs at least one theme with hotels.
        return isNeedShowPsgHotel() && position == 9;
    }


    private boolean isHotFilterViewType(int position) {
        // A row is a hot filter only when it is at one of the four fixed indexes and the response
        // has a filter flagged for that slot.
        return (position == HOT_FILTER_SHOW_POSITION_1 && isNeedShowHotFilterInSpecialPosition(1))
                || (position == HOT_FILTER_SHOW_POSITION_2 && isNeedShowHotFilterInSpecialPosition(2))
                || (position == HOT_FILTER_SHOW_POSITION_3 && isNeedShowHotFilterInSpecialPosition(3))
                || (position == HOT_FILTER_SHOW_POSITION_4 && isNeedShowHotFilterInSpecialPosition(4));
    }

    /**
     * 判断热门筛选是否需要在指定位置展示
     *
     * @param position 热门筛选的位置标识
     */
    public boolean isNeedShowHotFilterInSpecialPosition(int position) {
        // Slots are numbered 1 to 4. A slot is shown when any hot filter info has a fastFilterFlag
        // equal to that number. The answer is false on the ranking list, with no response, or with
        // an empty filter list.
        boolean isNeedShowHotFilterInSpecialPosition = false;
        if (fromWhere == RENQIRANKINGLISTACTIVITY || mSearchResponse == null
                || mSearchResponse.getHotHotelFilterInfos() == null || mSearchResponse.getHotHotelFilterInfos().size() <= 0) {
            return isNeedShowHotFilterInSpecialPosition;
        }
        for (HotelFilterInfo hotelFilterInfo : mSearchResponse.getHotHotelFilterInfos()) {
            if (position == hotelFilterInfo.getFastFilterFlag()) {
                isNeedShowHotFilterInSpecialPosition = true;
                break;
            }
        }
        return isNeedShowHotFilterInSpecialPosition;
    }

    private boolean isPraiseRankHotelViewType(int position) {
        return position == 9 && isShowHotelPraiseRankEntrance();
    }

    /**
     * Needs a praise top hotel in the response, at least nine hotels so that row 9 exists, and a
     * source screen other than the ranking list.
     */
    private boolean isShowHotelPraiseRankEntrance() {
        return fromWhere != RENQIRANKINGLISTACTIVITY && mSearchResponse != null && mSearchResponse.HotelList != null && mSearchResponse.HotelList.size() >= 9 && mSearchResponse.getPraiseHotelTop1() != null;
    }

    @Override
    public int getViewTypeCount() {
        // Five row kinds: carousel, praise entry, few results, normal hotel and hot filter.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int realPosition;
        // The view type is worked out before any reuse, because ListView only passes back a
        // convertView of the same type. That lets the binding below read the tag left by the
        // matching bind method.
        int type = getItemViewType(position);
        if (convertView == null) {
            // The inflater is rebuilt when it is null, so that inflating below does not
            // dereference null.
            if (inflater == null) {// 为解决空指针问题
                inflater = LayoutInflater.from(mContext);
            }
            // Carousel and few-results rows get no tag here. Their handlers look up child views
            // directly instead.
            switch (type) {
                case VIEW_TYPE_PRAISE_RANK_HOTEL:
                    convertView = inflater.inflate(R.layout.constraint_hotel_list_praise_rank_item, parent, false);
                    bindPraiseRankViewHolder(convertView);
                    break;
                case VIEW_TYPE_HOT_FILTER:
                    convertView = inflater.inflate(R.layout.hotel_list_hot_filter, parent, false);
                    bindHotFilterViewHolder(convertView);
                    break;
                case VIEW_TYPE_NEW_PSG:
                    convertView = inflater.inflate(R.layout.hotel_list_item_new_psg, parent, false);
                    break;
                case VIEW_TYPE_FEW_RESULT:
                    convertView = inflater.inflate(R.layout.hotel_list_item_few_result, parent, false);
                    break;
                case VIEW_TYPE_NORMAL:
                    // The layout and holder are chosen from the new-UI switch at inflate time.
                    // onListItemPopulate checks the same switch again on every bind, so the switch
                    // must not change while rows are on screen.
                    if (HotelUtils.isShowHotelListUINew()) {
                        convertView = inflater.inflate(R.layout.hotel_list_item_new, parent, false);
                        bindViewHolderNewUI(convertView, VIEW_TYPE_NORMAL);
                    } else {
                        convertView = inflater.inflate(R.layout.hotel_list_item, parent, false);
                        bindViewHolder(convertView, VIEW_TYPE_NORMAL);
                    }
                    break;
                default:
                    break;
            }
        }

        // Each kind has its own binder. Only normal rows go through calculateRealPosition, because
        // the other kinds do not come from a HotelList entry.
        if (type == VIEW_TYPE_PRAISE_RANK_HOTEL) {
            handlePraiseRankHotel(convertView);
        } else if (type == VIEW_TYPE_HOT_FILTER) {
            handleHotFilter(convertView, position);
        } else if (type == VIEW_TYPE_NEW_PSG) {
            handleViewNewPsg(convertView, position);
        } else if (type == VIEW_TYPE_FEW_RESULT) {
            handleViewFewResult(convertView, position);
        } else {
            // Converts the list row to an index in HotelList by removing the extra rows that come
            // before it.
            realPosition = calculateRealPosition(position);
            onListItemPopulate(convertView, realPosition);
        }
        return convertView;
    }

    /**
     * Wraps setListItemFewResult, which checks the position again and can hide the prompt.
     */
    private void handleViewFewResult(View convertView, int position) {
         setListItemFewResult(convertView, position);
    }

    /**
     * The check is repeated here, so a carousel-type row elsewhere or an empty carousel is left as
     * it is.
     */
    private void handleViewNewPsg(View convertView, int position) {
        if (position == 9 && isNeedShowPsgHotel()) {
            setListItemPsg(convertView);
        }
    }

    /**
     * Listener handed to each new HotelListHotFilterAdapter in handleHotFilter. Set it before the
     * filter rows are bound, because rows that are already bound keep the listener they got.
     */
    public void setOnHotFilterItemClickListener(HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener onHotelListHotFilterItemClickListener) {
        this.mOnHotelListHotFilterItemClickListener = onHotelListHotFilterItemClickListener;
    }

    /**
     * 处理热门过滤逻辑
     *
     * @param convertView view
     * @param position    pos
     */
    private void handleHotFilter(View convertView, int position) {
        // A new filter adapter is built on every bind, given this row's position and whether the
        // carousel is shown, and the recycler view's height is set from that adapter's item count.
        HotFilterLayoutViewHolder holder = (HotFilterLayoutViewHolder) convertView.getTag();
        HotelListHotFilterAdapter hotelListHotFilterAdapter = new HotelListHotFilterAdapter(mContext, mSearchResponse.getHotHotelFilterInfos(), position, isNeedShowPsgHotel());
        // bindHotFilterViewHolder sets up a three-column grid. Up to three items fit in one 52dp
        // row; more items get 104dp, which is two rows. Five items, for example, give 104dp. Items
        // beyond six get no extra height.
        int height = HotelUtils.dip2px(mContext, 104);
        if (hotelListHotFilterAdapter.getItemCount() <= 3) {
            height = HotelUtils.dip2px(mContext, 52);
        }
        // The existing layout params are changed in place when there are any. Otherwise new
        // full-width params are created with the computed height.
        if (holder.mHotFilterRv.getLayoutParams() != null) {
            holder.mHotFilterRv.getLayoutParams().height = height;
        } else {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            holder.mHotFilterRv.setLayoutParams(lp);
        }

        hotelListHotFilterAdapter.setOnHotelListHotFilterItemClickListener(mOnHotelListHotFilterItemClickListener);
        holder.mHotFilterRv.setAdapter(hotelListHotFilterAdapter);
    }

    /**
     * 这里计算实际的列表item
     *
     * @param position position
     * @return realPosition
     */
    public int calculateRealPosition(int position) {
        // Undoes the extra rows one step at a time. Each later threshold is compared against a
        // value that has already been lowered. Example: row 12 with a carousel and filter slot 1
        // drops past the carousel to 11 and past the filter to 10, so hotel 10 is shown. Rows 0–8
        // are hotels 0–8, row 9 is the carousel, row 10 is the filter and row 11 is hotel 9.
        int realPosition = position;
        // The few-results row is removed first. With a count of 2, row 5 becomes 4.
        if(realPosition>hotelListFewCount&&hotelListFewCount>0&&hotelListFewCount<=3){
            realPosition=realPosition-1;
        }
        // The praise entry at row 9 shifts every row above 8 down by one.
        if (realPosition > 8 && isShowHotelPraiseRankEntrance()) {
            realPosition -= 1;
        }
        // The carousel is only subtracted when the praise entry is absent, in line with getCount.
        if (realPosition > 9 && isNeedShowPsgHotel() && !isShowHotelPraiseRankEntrance()) {
            realPosition -= 1;
        }

        //踢1
        if (realPosition > 9 && isNeedShowHotFilterInSpecialPosition(1)) {
            realPosition -= 1;
        }
        //踢2
        if (realPosition > 17 && isNeedShowHotFilterInSpecialPosition(2)) {
            // Thresholds 17, 23 and 29 apply to indexes that already had the earlier rows removed.
            // Example: row 20 with a carousel and filters 1 and 2 goes 19, 18, 17, because row 19
            // was the second filter.
            realPosition -= 1;
        }
        //踢3
        if (realPosition > 23 && isNeedShowHotFilterInSpecialPosition(3)) {
            realPosition -= 1;
        }
        //踢4
        if (realPosition > 29 && isNeedShowHotFilterInSpecialPosition(4)) {
            realPosition -= 1;
        }
        return realPosition;
    }

    private void handlePraiseRankHotel(View convertView) {
        // Fills the row 9 praise entry from the response's top praise hotel, through the holder
        // set by bindPraiseRankViewHolder. A null top hotel leaves the row untouched.
        HotelListItem HotelListItem = mSearchResponse.getPraiseHotelTop1();
        if (HotelListItem != null) {
            HotelPraiseRankViewHolder viewHolder = (HotelPraiseRankViewHolder) convertView.getTag();
            // The title joins the search city name with a fixed suffix for the word-of-mouth
            // ranking list.
            viewHolder.mHotelPraiseRankTittleTv.setText(mSearchParam.getCityName() + "口碑酒店榜单");
            //填充图片
          imageLoader.displayImage(HotelListItem.getPicUrl(), viewHolder.mHotelImageIv,
                  HotelProductHelper.getImageOptionsCustom(R.drawable.img_recommend_item));
            //设置酒店名称
            viewHolder.mHotelNameTv.setText(HotelListItem.getHotelName());

            // 设置评分
            if (HotelListItem.getCommentScore() != null
                    && HotelListItem.getCommentDes() != null
                    && !HotelListItem.getCommentScore()
                    .equals(BigDecimal.ZERO)) {
                // The score text is used only when the score is non-null and non-zero and a
                // description exists. Otherwise the row shows 0.0.
                viewHolder.mHotelCommentScroeTv.setText(HotelListItem.getCommentScoreString().toString());
            } else {
                viewHolder.mHotelCommentScroeTv.setText("0.0");
            }
            //设置星级
            viewHolder.mHotelStarTv.setText(HotelUtils.getStarLevelByCode(HotelListItem.isApartment(), HotelListItem.getNewStarCode()));
            //设置价格
            if (HotelListItem.getLowestPrice() <= 0) {
                // A price of zero or less means no price. Unsigned hotels read "no quote yet" and
                // others read "sold out", and all three price views are hidden.
                if (HotelListItem.isUnsigned()) {
                    viewHolder.mHotelNopriceTipTv.setText("暂无报价");
                } else {
                    viewHolder.mHotelNopriceTipTv.setText("已售完");
                }
                viewHolder.mHotelNopriceTipTv.setVisibility(View.VISIBLE);
                viewHolder.mHotelPriceSysTv.setVisibility(View.GONE);
                viewHolder.mHotelPriceTv.setVisibility(View.GONE);
                viewHolder.mHotelPriceQiTv.setVisibility(View.GONE);
            } else {
                double lowestPrice;
                // The response decides whether the after-coupon price is shown. In either case the
                // price is rounded to whole units with Math.round, so 299.5 shows as 300.
                if (mSearchResponse.isShowSubCouponPrice()) {
                    lowestPrice = HotelListItem.getLowestPriceSubCoupon();
                } else {
                    lowestPrice = HotelListItem.getLowestPrice();
                }
                viewHolder.mHotelPriceSysTv.setText(getPriceSymbol(HotelListItem.getCurrency()));
                viewHolder.mHotelPriceTv.setText(Math.round(lowestPrice) + "");
                viewHolder.mHotelPriceSysTv.setVisibility(View.VISIBLE);
                viewHolder.mHotelPriceTv.setVisibility(View.VISIBLE);
                viewHolder.mHotelPriceQiTv.setVisibility(View.VISIBLE);
                viewHolder.mHotelNopriceTipTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The adapter is created only on the first call that has themes, and the same instance is
     * returned afterwards. It stays null while there are no themes.
     */
    private PsgPagerAdapter preLoadPsgPagerAdapter() {
        if (psgPagerAdapter == null && talentRecommends != null && !talentRecommends.isEmpty()) {
            psgPagerAdapter = new PsgPagerAdapter(mContext, talentRecommends, mSearchResponse.isShowSubCouponPrice());
        }
        return psgPagerAdapter;
    }

    /**
     * Binds the carousel row: it caches its views, refreshes the pager when the flag is set,
     * connects the adapter once, and wires the title link and the page-change listener.
     * talentRecommends must be non-empty, which handleViewNewPsg ensures through
     * isNeedShowPsgHotel.
     */
    private void getPSGItemView(View psgItemView) {
        tv_title_talentRecommends = (TextView) psgItemView.findViewById(R.id.tv_title_talentRecommends);
        tv_search_talentRecommends = (TextView) psgItemView.findViewById(R.id.tv_search_talentRecommends);
        customViewPager_list_item_psg = (ViewPager) psgItemView.findViewById(R.id.customViewPager_list_item_psg);
        indexDotsView_list_item_psg = (IndexDotsView) psgItemView.findViewById(R.id.indexDotsView_list_item_psg);
        // The flag check comes before the adapter check. Changed data is pushed into the existing
        // adapter and the dots are rebuilt with the first dot selected.
        PsgPagerAdapter pagerAdapter = preLoadPsgPagerAdapter();
        if (pagerAdapter != null) {
            if (isPsgUpdate()) {
                // Add Dots
                indexDotsView_list_item_psg.initViews(talentRecommends.size(), 0);
                pagerAdapter.setDataNotify(talentRecommends);
                isNeedPsgUpdate = false;
            }
            // The listener, the dots and the adapter are set only when this pager does not already
            // hold the shared adapter, for example on a newly inflated carousel row. A recycled
            // row keeps its setup.
            if (customViewPager_list_item_psg.getAdapter() != pagerAdapter) {
                // Tapping a carousel hotel records a click and an info event with check-in and
                // check-out dates, hotel id, city and theme name, then opens the detail screen.
                pagerAdapter.setOnPsgNavigate2DetailPsgListener(new PsgPagerAdapter.OnPsgNavigate2DetailPsgListener() {
                    @Override
                    public void onNavigate2Detail(int themeId, String themeName, PSGHotelInfo pSGHotelListItem) {
                        MVTTools.setIF("11013");
                        MVTTools.recordClickEvent("hotelListPage", "listrecommendhotel");
                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
                        infoEvent.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
                        infoEvent.put("hid", pSGHotelListItem.getHotelId());
                        infoEvent.put("hcty", mSearchParam.CityName);
                        infoEvent.put("sthm", themeName);
                        MVTTools.recordInfoEvent("hotelListPage", "listrecommendhotel", infoEvent);
                        navigate2DetailsForMorePSGHotel(themeId,themeName, pSGHotelListItem);
                    }
                });

                indexDotsView_list_item_psg.initViews(talentRecommends.size(), 0);
                customViewPager_list_item_psg.setAdapter(pagerAdapter);
                // The offscreen limit equals the number of themes, so every page stays built while
                // swiping.
                customViewPager_list_item_psg.setOffscreenPageLimit(talentRecommends.size());
            }
        }
        // Before any swipe, the title and the search link use the first theme and label nums[0].
        tv_title_talentRecommends.setText(talentRecommends.get(0).getThemeName());
        View.OnClickListener onClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MVTTools.setIF("11013");
                MVTTools.recordClickEvent("hotelListPage", "recommendhoteltop");
                InfoEvent infoEvent = new InfoEvent();
                infoEvent.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
                infoEvent.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
                infoEvent.put("hcty", mSearchParam.CityName);
                infoEvent.put("sthm", talentRecommends.get(0).getThemeName());
                MVTTools.recordInfoEvent("hotelListPage", "recommendhoteltop", infoEvent);
                navigateToTalentRecommendList(talentRecommends.get(0).getThemeId(), talentRecommends.get(0).getThemeName(), nums[0]);
            }
        };
        // The listener is wrapped in OnClickListenerAgent along with the package name before it is
        // set on the link.
        if (onClickListner instanceof View.OnClickListener)
            this.tv_search_talentRecommends.setOnClickListener(new OnClickListenerAgent(onClickListner, "com.velralio.android.hotel"));
        else
            this.tv_search_talentRecommends.setOnClickListener(onClickListner);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After an update that empties the list, a late page event does nothing.
                if (talentRecommends == null || talentRecommends.size() < 1) {
                    return;
                }
                indexDotsView_list_item_psg.setCurrent(position);
                final TalentRecommend temp = talentRecommends.get(position);
                final String themeName = temp.getThemeName();
                final int themeId = temp.getThemeId();
                // Each swipe stores the selected theme's id, name and label, and rebinds the link
                // so a tap opens that theme's list. For example, page 2 passes "three".
                final String num = nums[position];
                tv_title_talentRecommends.setText(temp.getThemeName());
                View.OnClickListener viewChangeClickListner = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MVTTools.setIF("11013");
                        MVTTools.recordClickEvent("hotelListPage", "recommendhoteltop");
                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("ocit", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckInDate)));
                        infoEvent.put("ocot", HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckOutDate)));
                        infoEvent.put("hcty", mSearchParam.CityName);
                        infoEvent.put("sthm", themeName);
                        MVTTools.recordInfoEvent("hotelListPage", "recommendhoteltop", infoEvent);
                        navigateToTalentRecommendList(themeId, themeName, num);
                    }
                };
                if (viewChangeClickListner instanceof View.OnClickListener)
                    tv_search_talentRecommends.setOnClickListener(new OnClickListenerAgent(viewChangeClickListner, "com.velralio.android.hotel"));
                else
                    tv_search_talentRecommends.setOnClickListener(viewChangeClickListner);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The page listener is wrapped in OnPageChangeListenerAgent along with the pager before it
        // is attached.
        if (onPageChangeListener instanceof ViewPager.OnPageChangeListener)
            customViewPager_list_item_psg.setOnPageChangeListener(new OnPageChangeListenerAgent(onPageChangeListener, "com.velralio.android.hotel", customViewPager_list_item_psg));
        else
            customViewPager_list_item_psg.setOnPageChangeListener(onPageChangeListener);
    }


    private void navigateToTalentRecommendList(int themeId, String themeName, String num) {
        // The target screen receives a one-element id list holding only this theme, along with the
        // same search criteria used for hotel details.
        List<Integer> talentRecomendIds = new ArrayList<Integer>();
        talentRecomendIds.add(themeId);
        Intent intent = new Intent(mContext, HotelListTalentRecommendActivity.class);
        //增加 主题名称
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra("themeName", themeName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("keywordinfo", hotelKeyword);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        intent.putIntegerArrayListExtra("talentRecomendIds", (ArrayList<Integer>) talentRecomendIds);
        mContext.startActivity(intent);
    }

    /**
     * 绑定控件(新UI)
     *
     * @param convertView 表项视图
     */

    private void bindViewHolderNewUI(View convertView, int viewType) {
        // Looks up the new-UI row views by id and stores them in a holder on the row. Views
        // missing from the layout stay null, and later code checks several of them for null.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.viewType = viewType;
        viewHolder.hotel_listitem_area_position = (TextView) convertView.findViewById(R.id.hotel_list_item_area_poisition);
        viewHolder.hotel_listitem_image = (ImageView) convertView.findViewById(R.id.hotel_list_item_image);
        viewHolder.hotel_listitem_price = (TextView) convertView.findViewById(R.id.hotel_list_item_price);
        viewHolder.hotel_listitem_price_symble = (TextView) convertView.findViewById(R.id.hotel_list_item_price_symble);
        viewHolder.hotel_listitem_pricelayout = convertView.findViewById(R.id.hotel_list_item_pricelayout);
        viewHolder.hotel_listitem_cu_huashu = (TextView) convertView.findViewById(R.id.hotel_list_item_cu_huashu);
        viewHolder.hotel_listitem_cu_huashu_layout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_cu_huashu_layout);
        viewHolder.hotel_listitem_totalcomment = (TextView) convertView.findViewById(R.id.hotel_list_item_totalcomment);
        viewHolder.hotel_unsign_tip = (TextView) convertView.findViewById(R.id.hotel_list_item_unsign_tip);
        viewHolder.hotel_unsign_tip_layout = convertView.findViewById(R.id.hotel_list_item_unsign_tip_layout);
        viewHolder.hotel_fullhouse_tip_layout = convertView.findViewById(R.id.hotel_list_item_fullhouse_layout);
        viewHolder.hotel_listeitem_tag_layout = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_tag_ly);
        viewHolder.tv_hotel_listitem_themeName = (TextView) convertView.findViewById(R.id.hotel_list_item_themeName);
        viewHolder.hotel_listitem_gradedescription = (TextView) convertView.findViewById(R.id.hotel_list_item_gradedescription);

        viewHolder.hotel_listitem_recommend = (TextView) convertView.findViewById(R.id.hotel_list_item_recommend);
        viewHolder.hotel_listitem_recommend_line = convertView.findViewById(R.id.hotel_list_item_gradede_line);
        viewHolder.hotel_listitem_gradenumber = (TextView) convertView.findViewById(R.id.hotel_list_item_gradenumber);
        viewHolder.hotel_listitem_gradenumber_percent = (TextView) convertView.findViewById(R.id.hotel_list_item_gradenumber_percent);
        viewHolder.hotel_listitem_collect_txt = (TextView) convertView.findViewById(R.id.hotel_list_item_collect_txt);
        viewHolder.hotel_listitem_collect_icon = (ImageView) convertView.findViewById(R.id.hotel_list_item_collect_icon);
        viewHolder.hotel_list_login_lower = (TextView) convertView.findViewById(R.id.hotel_list_item_login_lower);
        viewHolder.rootLayout = (ViewGroup) convertView.findViewById(R.id.hotel_list_item_container);
        viewHolder.hotel_praise_rank = (ImageView) convertView.findViewById(R.id.hotel_list_item_praiserank);
        // The ranking badge view is looked up only for rows inflated while fromWhere is the
        // ranking list. Otherwise the field stays null.
        if (fromWhere == RENQIRANKINGLISTACTIVITY) {
            viewHolder.hotel_renqi_rank = (TextView) convertView.findViewById(R.id.hotel_list_renqi_rank_num);
        }
        viewHolder.hotel_adver_label = (TextView) convertView.findViewById(R.id.hotel_list_item_adver_label);
        viewHolder.hotel_youxianhui_icon = (ImageView) convertView.findViewById(R.id.hotel_list_item_youxianhui_icon);
        viewHolder.layout_collect_back = (LinearLayout) convertView.findViewById(R.id.item_hotel_list_collect_back);
        viewHolder.layout_renqi_back = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_renqi_rank_back);
        viewHolder.hotel_renqi_label = (TextView) convertView.findViewById(R.id.hotel_list_item_ren_qi_rank);
        viewHolder.hotel_listitem_hotelname_back = (LinearLayout) convertView.findViewById(R.id.hotel_list_item_hotelname_back);
        viewHolder.hotel_list_item_price_view_zhanken =  convertView.findViewById(R.id.hotel_list_item_price_top_zhanken);
        viewHolder.hotel_list_item_price_view_zhanken2 =  convertView.findViewById(R.id.hotel_list_item_price_top_zhanken2);
        convertView.setTag(viewHolder);
    }

    /**
     * 绑定控件
     *
     * @param convertView 表项视图
     */
    private void bindViewHolder(View convertView, int viewType) {
        // Looks up the old-UI row views, using ids that differ from the new layout. Only this
        // layout binds the name, star, hour-room, label and brand image views.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.viewType = viewType;
        viewHolder.hotel_listitem_area_position = (TextView) convertView.findViewById(R.id.hotel_listitem_area_poisition);
        viewHolder.hotel_listitem_image = (ImageView) convertView.findViewById(R.id.hotel_listitem_image);
        viewHolder.hotel_listitem_name = (TextView) convertView.findViewById(R.id.hotel_listitem_name);
        viewHolder.hotel_listitem_price = (TextView) convertView.findViewById(R.id.hotel_listitem_price);
        viewHolder.hotel_listitem_price_symble = (TextView) convertView.findViewById(R.id.hotel_listitem_price_symble);
        viewHolder.hotel_listitem_pricelayout = convertView.findViewById(R.id.hotel_listitem_pricelayout);
        viewHolder.hotel_listitem_starcode = (TextView) convertView.findViewById(R.id.hotel_listitem_starcode);
        viewHolder.hotel_listitem_cu_huashu = (TextView) convertView.findViewById(R.id.hotel_listitem_cu_huashu);
        viewHolder.hotel_listitem_cu_huashu_layout = (LinearLayout) convertView.findViewById(R.id.hotel_listitem_cu_huashu_layout);
        viewHolder.hotel_listitem_totalcomment = (TextView) convertView.findViewById(R.id.hotel_listitem_totalcomment);
        viewHolder.hotel_unsign_tip = (TextView) convertView.findViewById(R.id.hotel_unsign_tip);
        viewHolder.hotel_unsign_tip_layout = convertView.findViewById(R.id.hotel_unsign_tip_layout);
        viewHolder.hotel_fullhouse_tip_layout = convertView.findViewById(R.id.hotel_fullhouse_tip_layout);
        viewHolder.hotel_listeitem_tag_layout = (LinearLayout) convertView.findViewById(R.id.hotel_listeitem_tag_ly);
        viewHolder.hotel_list_label = (TextView) convertView.findViewById(R.id.hotel_list_label);
        viewHolder.hotel_list_search_hour_room_price = (TextView) convertView.findViewById(R.id.hotel_list_search_hour_room_price);
        viewHolder.hotel_list_search_hour_room_ll = (LinearLayout) convertView.findViewById(R.id.hotel_list_search_hour_room_ll);
        viewHolder.tv_hotel_listitem_themeName = (TextView) convertView.findViewById(R.id.tv_hotel_listitem_themeName);
        viewHolder.hotel_listitem_gradedescription = (TextView) convertView.findViewById(R.id.hotel_listitem_gradedescription);

        viewHolder.hotel_listitem_recommend = (TextView) convertView.findViewById(R.id.hotel_listitem_recommend);
        viewHolder.hotel_listitem_recommend_line = convertView.findViewById(R.id.hotel_listitem_gradede_line);
        viewHolder.hotel_listitem_gradenumber = (TextView) convertView.findViewById(R.id.hotel_listitem_gradenumber);
        viewHolder.hotel_listitem_gradenumber_percent = (TextView) convertView.findViewById(R.id.hotel_listitem_gradenumber_percent);
        viewHolder.hotel_listitem_collect_txt = (TextView) convertView.findViewById(R.id.hotel_listitem_collect_txt);
        viewHolder.hotel_listitem_collect_icon = (ImageView) convertView.findViewById(R.id.hotel_listitem_collect_icon);
        viewHolder.hotel_list_login_lower = (TextView) convertView.findViewById(R.id.hotel_list_login_lower);
        viewHolder.rootLayout = (ViewGroup) convertView.findViewById(R.id.hotel_list_item_container);
        viewHolder.hotel_praise_rank = (ImageView) convertView.findViewById(R.id.hotel_listitem_praiserank);
        if (fromWhere == RENQIRANKINGLISTACTIVITY) {
            viewHolder.hotel_renqi_rank = (TextView) convertView.findViewById(R.id.hotel_renqi_rank_num);
        }
        viewHolder.hotel_listitem_q_image = (ImageView) convertView.findViewById(R.id.hotel_listitem_q_image);
        viewHolder.hotel_adver_label = (TextView) convertView.findViewById(R.id.hotel_listitem_adver_label);
        viewHolder.hotel_youxianhui_icon = (ImageView) convertView.findViewById(R.id.hotel_youxianhui_icon);
        convertView.setTag(viewHolder);
    }

    /**
     * 填充UI界面
     *
     * @param v
     * @param position
     */
    protected void onListItemPopulate(View v, int position) {
        // resetView runs first, so a recycled row does not carry visibility left over from an
        // earlier hotel. An index outside HotelList then leaves the reset row as it is.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.resetView();
        if (position < 0 || position >= mSearchResponse.HotelList.size()) {
            return;
        }
        HotelListItem item = mSearchResponse.HotelList.get(position);
        // 推荐
        if (item.isRecommendHotel() && position == mSearchResponse.HotelList.size() - mSearchResponse.SurroundRecomHotels.size() && fromWhere != RENQIRANKINGLISTACTIVITY) {
            // The recommend tag shows only on the first surrounding-recommend hotel, at index size
            // minus the surrounding count. With 20 hotels of which the last 5 are recommendations,
            // that is index 15. It never shows on the ranking list.
            v.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.hotel_list_recommend_item_tag).setVisibility(View.GONE);
        }

        // A hotel with no price that is signed counts as full (sold out). Unsigned hotels without
        // a price are not treated as full. The try block logs any exception thrown while binding,
        // so a bad item can leave its row partly filled.
        try {
            boolean isManFang = item.getLowestPrice() <= 0
                    && !item.isUnsigned();

            setListItemImage(viewHolder, item);
            setListItemBuyOrCollect(viewHolder, item);

            //广告渲染
            if (StringUtils.isNotEmpty(item.getRecommendAdName())) {
                // The ad label exists only in some layouts, so it is checked for null before it is
                // shown with the ad name or hidden.
                if (viewHolder.hotel_adver_label != null) {
                    viewHolder.hotel_adver_label.setVisibility(View.VISIBLE);
                    viewHolder.hotel_adver_label.setText(item.getRecommendAdName());
                }
            } else {
                if (viewHolder.hotel_adver_label != null) {
                    viewHolder.hotel_adver_label.setVisibility(View.GONE);
                }
            }

            // 人气排行榜/有享会
            setListItemPraiseRankAndYouXiangHui(viewHolder, item);

            //设置酒店名称关于展示
            if (HotelUtils.isShowHotelListUINew()) {
                // Old and new layouts use different helpers for each part of the row. The new-UI
                // steps run in a set order: price, then the line under the price, then the
                // popularity row. The popularity step reads the visibility the earlier steps left
                // behind.
                setListItemHotelNameAboutNewUI(viewHolder, item, isManFang);
            } else {
                setListItemHotelNameAbout(viewHolder, item);
            }

            // 排行榜/促销话术
            if (!HotelUtils.isShowHotelListUINew()) {
                setListitemStarcode(viewHolder, item);
            }

            if (!HotelUtils.isShowHotelListUINew()) {
                setListItemLowestPrice(viewHolder, item);
            }
            // 展示评分
            if (HotelUtils.isShowHotelListUINew()) {
                setListItemGradeNewUI(viewHolder, item, isManFang);
            } else {
                setListItemGrade(viewHolder, item);
            }

            // 酒店区域和位置信息
            if (HotelUtils.isShowHotelListUINew()) {
                showHotelAreaPositionNewUI(viewHolder, item, isManFang);
            } else {
                showHotelAreaPosition(viewHolder, item);
            }
            //tag区域
            if (HotelUtils.isShowHotelListUINew()) {
                setListItemTagsNewUI(viewHolder.hotel_listeitem_tag_layout, item, isManFang);
            } else {
                setListItemTags(viewHolder.hotel_listeitem_tag_layout, false, item.getLeftTagInfos(), item.getRightTagInfos());
            }
            //活动标签
            if (!HotelUtils.isShowHotelListUINew()) {
                setListItemActivityTags(viewHolder, item);
            }
            if (!HotelUtils.isShowHotelListUINew()) {
                setListItemSearchHourRoom(viewHolder, item);
            }
            //最低价/优惠/门市价展示
            if (HotelUtils.isShowHotelListUINew()) {
                showHotelLowestPriceNewUI(viewHolder, item, isManFang);
            }
            if (HotelUtils.isShowHotelListUINew()) {
                setLoginLowerViewNewUI(viewHolder, item, isManFang);
            } else {
                setLoginLowerView(viewHolder, item);
            }

            //热度、打折活动
            if (HotelUtils.isShowHotelListUINew()) {
                setListitemRenQiAndHuaShuNewUI(viewHolder, item, isManFang);
            }

            //背景区分
            if (HotelUtils.isShowHotelListUINew()) {
                setHotelBrowserBgNewUI(viewHolder, item, isManFang);
            } else {
                setHotelBrowserBg(viewHolder, item);
            }
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    private void setListItemHotelNameAboutNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        // Builds the new-UI name line through HotelNameLineUtils: the star text if a star level
        // exists, a badge image for badge codes 5, 6 and 7, and a brand image for two specific
        // brand ids. The name then gets the width that is left.
        HotelNameLineUtils hotelNameLineUtils = new HotelNameLineUtils(mContext);
        //设置星级
        String sstar = HotelUtils.getStarLevelByCode(item.isApartment(), item.getNewStarCode());
        if (sstar != null) {
            hotelNameLineUtils.setShowNameStar(true, sstar);
        } else {
            hotelNameLineUtils.setShowNameStar(false, "");
        }

        //角标
        if (item.getHotelBadge() == 5) {
            hotelNameLineUtils.setShowHotelBadge(true, R.drawable.icon_hotel_tag_out_5);
        } else if (item.getHotelBadge() == 6) {
            hotelNameLineUtils.setShowHotelBadge(true, R.drawable.icon_hotel_tag_out_6);
        } else if (item.getHotelBadge() == 7) {
            hotelNameLineUtils.setShowHotelBadge(true, R.drawable.icon_hotel_tag_out_7);
        } else {
            hotelNameLineUtils.setShowHotelBadge(false, R.drawable.icon_hotel_tag_out_5);
        }

        //品牌角标
        HotelBrandAndCorp brandAndCorp = item.getHotelBrandAndCorp();
        if (brandAndCorp != null) {
            // Only these two brand ids show a brand image. Other brand ids make no call to
            // setShowHotelQJia, so the helper keeps its default.
            if (brandAndCorp.getBrandId() == 39862) {
                hotelNameLineUtils.setShowHotelQJia(true, R.drawable.hotel_list_q_1);
            } else if (brandAndCorp.getBrandId() == 39981) {
                hotelNameLineUtils.setShowHotelQJia(true, R.drawable.hotel_list_q_2);
            }
        } else {
            hotelNameLineUtils.setShowHotelQJia(false, R.drawable.hotel_list_q_1);
        }

        //酒店名称宽度
        //左
        int left = (int) (mContext.getResources().getDimension(R.dimen.dimens_12_dp)
                + mContext.getResources().getDimension(R.dimen.hotel_list_item_img_width)
                + mContext.getResources().getDimension(R.dimen.dimens_12_dp));
        //右
        int right = (int) mContext.getResources().getDimension(R.dimen.dimens_12_dp);
        //广告的cell
        if (StringUtils.isNotEmpty(item.getRecommendAdName())) {
            right += (mContext.getResources().getDimension(R.dimen.dimens_12_dp) + mContext.getResources().getDimension(R.dimen.hotel_list_item_guang_gao_width));
        }
        //中间
        int center = HotelUtils.getScreenWidth() - left - right;
        // The name width is the screen width minus 12dp + image width + 12dp on the left and 12dp
        // on the right. An ad adds 12dp plus the ad width. For example, if 12dp is 36px and the
        // image is 300px on a 1080px screen, the name gets 672px, and 516px when a 120px ad label
        // is present.
        hotelNameLineUtils.setHotelNameFieldAbout(viewHolder.hotel_listitem_hotelname_back, center, item.getHotelName(), isManFang);
    }

    private void setListItemHotelNameAbout(ViewHolder viewHolder, HotelListItem item) {
        viewHolder.hotel_listitem_name.setText(item.getHotelName());

        if (item.getHotelBadge() == 5) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // minimum size first. Without them the badge would not be drawn. Badge codes other
            // than 5, 6 and 7 remove any earlier badge.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_hotel_tag_out_5);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.hotel_listitem_name.setCompoundDrawables(null, null, drawable, null);
        } else if (item.getHotelBadge() == 6) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_hotel_tag_out_6);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.hotel_listitem_name.setCompoundDrawables(null, null, drawable, null);
        } else if (item.getHotelBadge() == 7) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_hotel_tag_out_7);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.hotel_listitem_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            viewHolder.hotel_listitem_name.setCompoundDrawables(null, null, null, null);
        }


        HotelBrandAndCorp brandAndCorp = item.getHotelBrandAndCorp();
        if (brandAndCorp != null) {
            if (brandAndCorp.getBrandId() == 39862) {
                viewHolder.hotel_listitem_q_image.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_q_image.setImageResource(R.drawable.hotel_list_q_1);
            } else if (brandAndCorp.getBrandId() == 39981) {
                viewHolder.hotel_listitem_q_image.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_q_image.setImageResource(R.drawable.hotel_list_q_2);
            } else {
                viewHolder.hotel_listitem_q_image.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hotel_listitem_q_image.setVisibility(View.GONE);
        }

        // The star text is shown only when a star level string can be derived from the apartment
        // flag and the star code.
        String sstar = HotelUtils.getStarLevelByCode(item.isApartment(), item.getNewStarCode());
        if (sstar != null) {
            viewHolder.hotel_listitem_starcode.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_starcode.setText(sstar);
        } else {
            viewHolder.hotel_listitem_starcode.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染有享会和排行榜
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemPraiseRankAndYouXiangHui(ViewHolder viewHolder, HotelListItem item) {
        // A hotel with the promotion privilege flag shows the privilege icon and hides both rank
        // badges. Otherwise the icon is hidden and the praise rank, theme name or ranking badge is
        // chosen below.
        if(item.isCtripPromotionPriviledge()){
            if (viewHolder.hotel_youxianhui_icon != null) {   //携程特权
                viewHolder.hotel_youxianhui_icon.setVisibility(View.VISIBLE);
            }
            if (viewHolder.hotel_praise_rank != null) {
                viewHolder.hotel_praise_rank.setVisibility(View.GONE);
            }
            if (viewHolder.hotel_renqi_rank != null) {
                viewHolder.hotel_renqi_rank.setVisibility(View.GONE);
            }
        }else{
            if (viewHolder.hotel_youxianhui_icon != null) {
                viewHolder.hotel_youxianhui_icon.setVisibility(View.GONE);
            }

            // Praise ranks 1 to 3 show a badge and hide the theme name. Any other rank, including
            // 0, shows the first recommend theme name instead.
            if (item.getPraiseHotelRank() > 0 && item.getPraiseHotelRank() <= 3) {
                viewHolder.hotel_praise_rank.setImageResource(hotelRankResIds[item.getPraiseHotelRank() - 1]);
                viewHolder.hotel_praise_rank.setVisibility(View.VISIBLE);
                viewHolder.tv_hotel_listitem_themeName.setVisibility(View.GONE);
            } else {
                // 处理推荐语
                setListItemRecommend(viewHolder, item);
                viewHolder.hotel_praise_rank.setVisibility(View.GONE);
            }
            // 排行榜只顯示TOP
            if (fromWhere == RENQIRANKINGLISTACTIVITY) {
                if (viewHolder.hotel_praise_rank != null) {
                    viewHolder.hotel_praise_rank.setVisibility(View.GONE);
                }
                if (viewHolder.tv_hotel_listitem_themeName != null) {
                    viewHolder.tv_hotel_listitem_themeName.setVisibility(View.GONE);
                }

                // hotel_renqi_rank is bound only for rows inflated while fromWhere was the ranking
                // list, so this branch relies on setFromWhere having been called before inflation.
                viewHolder.hotel_renqi_rank.setVisibility(View.VISIBLE);
                List<RankingListInfo> rankingListInfos = item.getRankList();
                if (rankingListInfos != null && rankingListInfos.size() >= 1) {
                    // The first non-null ranking entry decides the badge. Ranks up to 3 get one
                    // background and higher ranks the other, and the text reads "TOP" followed by
                    // the rank.
                    for (int i = 0; i < rankingListInfos.size(); i++) {
                        RankingListInfo rankingListInfo=rankingListInfos.get(i);
                        if(rankingListInfo!=null){
                            if (rankingListInfo.getRank()<= 3) {
                                viewHolder.hotel_renqi_rank.setBackgroundResource(R.drawable.bg_hotel_renqi_jiaobiao_lefttop);
                            } else {
                                viewHolder.hotel_renqi_rank.setBackgroundResource(R.drawable.bg_hotel_renqi_jiaobiao_lefttop1);
                            }
                            viewHolder.hotel_renqi_rank.setText("TOP " + rankingListInfo.getRank());
                            break;
                        }
                    }
                }
            } else {
                if (viewHolder.hotel_renqi_rank != null) {
                    viewHolder.hotel_renqi_rank.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows "booked before" or "favourited", with booked taking priority. The new UI also toggles
     * the background container. A favourite-rank tip from favoriteRankMap then replaces the text.
     */
    private void setListItemBuyOrCollect(ViewHolder viewHolder, HotelListItem item) {
        if (HotelUtils.isShowHotelListUINew()) {
            if (viewHolder.layout_collect_back != null) { //解决崩溃问题
                viewHolder.layout_collect_back.setVisibility(View.VISIBLE);
            }
            if (item.isHasbook()) {
                viewHolder.hotel_listitem_collect_txt.setText("预订过");
                viewHolder.hotel_listitem_collect_icon.setImageResource(R.drawable.icon_hotel_list_item_booked);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.VISIBLE);
            } else if (item.isHasFavorited()) {
                viewHolder.hotel_listitem_collect_txt.setText("已收藏");
                viewHolder.hotel_listitem_collect_icon.setImageResource(R.drawable.icon_hotel_list_collected);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.GONE);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.GONE);
                if (viewHolder.layout_collect_back != null) { //解决崩溃问题
                    viewHolder.layout_collect_back.setVisibility(View.GONE);
                }
            }
        } else {
            if (item.isHasbook()) {
                viewHolder.hotel_listitem_collect_txt.setText("预订过");
                viewHolder.hotel_listitem_collect_txt.setTextColor(Color.parseColor("#888888"));
                viewHolder.hotel_listitem_collect_icon.setImageResource(R.drawable.hotel_hasbook);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.VISIBLE);
            } else if (item.isHasFavorited()) {
                viewHolder.hotel_listitem_collect_txt.setText("已收藏");
                viewHolder.hotel_listitem_collect_txt.setTextColor(Color.parseColor("#4499ff"));
                viewHolder.hotel_listitem_collect_icon.setImageResource(R.drawable.icon_collected_hotel);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hotel_listitem_collect_txt.setVisibility(View.GONE);
                viewHolder.hotel_listitem_collect_icon.setVisibility(View.GONE);
            }
        }
        // When a tip exists for this hotel id, it replaces the text and makes it visible, but
        // leaves the icon as set above. A null map or an empty tip changes nothing.
        String favoriteTip = favoriteRankMap == null ? null : favoriteRankMap.get(item.getHotelId());
        if (!TextUtils.isEmpty(favoriteTip)) {
            if (viewHolder.layout_collect_back != null) {
                viewHolder.layout_collect_back.setVisibility(View.VISIBLE);
            }
            viewHolder.hotel_listitem_collect_txt.setText(favoriteTip);
            viewHolder.hotel_listitem_collect_txt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 酒店图片渲染
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemImage(ViewHolder viewHolder, HotelListItem item) {
      // When images are off, a fixed no-picture image is shown instead of loading the URL.
      if (mShowImage) {
          imageLoader.displayImage(item.getPicUrl(), viewHolder.hotel_listitem_image,options);
      } else {
          viewHolder.hotel_listitem_image.setImageResource(R.drawable.no_hotelpic);
      }
    }

    /**
     * 钟点房
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemSearchHourRoom(ViewHolder viewHolder, HotelListItem item) {

        // Only the old layout has the hour-room group. The area text is placed to its left so the
        // two do not overlap, and the hour price is rounded to whole units.
        if (viewHolder.hotel_list_search_hour_room_ll != null) {
            if (item.isShowHourPrice()) {
                if (viewHolder.hotel_list_search_hour_room_price != null) {
                    viewHolder.hotel_list_search_hour_room_ll.setVisibility(View.VISIBLE);
                    //重新设置重合的控件的布局
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolder.hotel_listitem_area_position.getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_search_hour_room_ll);
                    viewHolder.hotel_listitem_area_position.setLayoutParams(rl);
                    viewHolder.hotel_list_search_hour_room_price.
                            setText(Math.round(item.getHourLowestPriceSubCoupon()) + "");
                } else {
                    viewHolder.hotel_list_search_hour_room_ll.setVisibility(View.GONE);
                }
            } else {
                viewHolder.hotel_list_search_hour_room_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示评分 （新的UI）
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemGradeNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        // Full rows use the gray colour for score, description, percent sign, main tag and
        // divider, and other rows use a blue accent. Visibility then follows the same rules as
        // setListItemGrade.
        if(isManFang){
            viewHolder.hotel_listitem_gradenumber.setTextColor(colorOfManFang88);
            viewHolder.hotel_listitem_gradedescription.setTextColor(colorOfManFang88);
            viewHolder.hotel_listitem_gradenumber_percent.setTextColor(colorOfManFang88);
            viewHolder.hotel_listitem_recommend.setTextColor(colorOfManFang88);
            viewHolder.hotel_listitem_recommend_line.setBackgroundColor(colorOfManFang88);
        }else{
            viewHolder.hotel_listitem_gradenumber.setTextColor(Color.parseColor("#4499ff"));
            viewHolder.hotel_listitem_gradedescription.setTextColor(Color.parseColor("#4499ff"));
            viewHolder.hotel_listitem_gradenumber_percent.setTextColor(Color.parseColor("#4499ff"));
            viewHolder.hotel_listitem_recommend.setTextColor(Color.parseColor("#4499ff"));
            viewHolder.hotel_listitem_recommend_line.setBackgroundColor(Color.parseColor("#4499ff"));
        }
        // 点评
        if (item.getCommentScore() != null
                && item.getCommentDes() != null
                && item.getCommentScore().compareTo(BigDecimal.ZERO) != 0) {
            viewHolder.hotel_listitem_gradedescription.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber_percent.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber.setText(item
                    .getCommentScoreString().toString());
            viewHolder.hotel_listitem_gradedescription.setText(item
                    .getCommentDes());
        } else {
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber_percent
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradedescription.setVisibility(View.GONE);
        }

        // With no comments, the score views are hidden even if a score exists, and the count view
        // shows the "no evaluation" string.
        if (item.getTotalCommentCount() > 0) {
            viewHolder.hotel_listitem_totalcomment.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_totalcomment.setText(item
                    .getTotalCommentCount() + "条点评");
        } else {
            viewHolder.hotel_listitem_gradedescription
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber_percent
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_totalcomment.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_totalcomment.setText(mContext
                    .getResources().getString(R.string.noevaluate));
        }

        //显示评论主标签
        if (TextUtils.isEmpty(item.getCommentMainTag())) {
            viewHolder.hotel_listitem_recommend.setVisibility(View.GONE);
            // When there is no main tag the divider is INVISIBLE, keeping its space, if comments
            // exist, and GONE otherwise.
            if (item.getTotalCommentCount() > 0) {
                viewHolder.hotel_listitem_recommend_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.hotel_listitem_recommend_line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hotel_listitem_recommend.setText(item.getCommentMainTag());
            viewHolder.hotel_listitem_recommend.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_recommend_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示评分
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemGrade(ViewHolder viewHolder, HotelListItem item) {
        // 点评
        if (item.getCommentScore() != null
                && item.getCommentDes() != null
                && item.getCommentScore().compareTo(BigDecimal.ZERO) != 0) {
            // The score shows only when the score and description are non-null and compareTo finds
            // the score non-zero, so 0 and 0.0 are both treated as no score.
            viewHolder.hotel_listitem_gradedescription.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber_percent.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_gradenumber.setText(item
                    .getCommentScoreString().toString());
            viewHolder.hotel_listitem_gradedescription.setText(item
                    .getCommentDes());
        } else {
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber_percent
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradedescription.setVisibility(View.GONE);
        }

        if (item.getTotalCommentCount() > 0) {
            viewHolder.hotel_listitem_totalcomment.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_totalcomment.setText(item
                    .getTotalCommentCount() + "条点评");
        } else {
            viewHolder.hotel_listitem_gradedescription
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber.setVisibility(View.GONE);
            viewHolder.hotel_listitem_gradenumber_percent
                    .setVisibility(View.GONE);
            viewHolder.hotel_listitem_totalcomment.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_totalcomment.setText(mContext
                    .getResources().getString(R.string.noevaluate));
        }

        //显示评论主标签
        if (TextUtils.isEmpty(item.getCommentMainTag())) {
            viewHolder.hotel_listitem_recommend.setVisibility(View.GONE);
            if (item.getTotalCommentCount() > 0) {
                viewHolder.hotel_listitem_recommend_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.hotel_listitem_recommend_line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hotel_listitem_recommend.setText(item.getCommentMainTag());
            viewHolder.hotel_listitem_recommend.setVisibility(View.VISIBLE);
            viewHolder.hotel_listitem_recommend_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 行业热榜和优惠活动渲染 新的UI
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListitemRenQiAndHuaShuNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        // Sets colours for full and normal rows, shows the promotion tip, and shows a popularity
        // label built from the first non-null ranking entry. On the ranking list only the tip is
        // shown. After that, the two placeholders above the price are set from the visibilities
        // left by the earlier steps.
        if (fromWhere != RENQIRANKINGLISTACTIVITY) {
            if (isManFang) {
                viewHolder.hotel_listitem_cu_huashu.setTextColor(colorOfManFang88);
                viewHolder.hotel_renqi_label.setTextColor(colorOfManFang88);
                // A full row gets the gray text, a light background and a gray icon. setBounds is
                // needed because setCompoundDrawables uses the drawable's own bounds.
                viewHolder.hotel_renqi_label.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f8f8f8_1px));
                //设置灰色icon
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_hotel_list_item_renqied_hui);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.hotel_renqi_label.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolder.hotel_listitem_cu_huashu.setTextColor(Color.parseColor("#1cac84"));
                viewHolder.hotel_renqi_label.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fff0ec_1px));
                viewHolder.hotel_renqi_label.setTextColor(Color.parseColor("#ff532e"));
                //设置红色icon
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_hotel_list_item_renqied);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.hotel_renqi_label.setCompoundDrawables(drawable, null, null, null);
            }

            if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu.setText(item.getPromoteBookingTip());
            } else {
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.GONE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.GONE);
            }


            // The label is made of the level name, the list name, "No." and the rank, with a
            // missing part treated as empty. Level "A", name "B" and rank 2 give "ABNo.2".
            List<RankingListInfo> rankingListInfos = item.getRankList();
            if (rankingListInfos != null && rankingListInfos.size() >= 1) {
                if (viewHolder.layout_renqi_back != null) {
                    viewHolder.layout_renqi_back.setVisibility(View.VISIBLE);
                    viewHolder.hotel_renqi_label.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rankingListInfos.size(); i++) {
                        RankingListInfo rankingListInfo=rankingListInfos.get(i);
                        if(rankingListInfo!=null){
                            String renqi_label = "";
                            if (HotelUtils.isNotEmpty(rankingListInfo.getLevelName())) {
                                renqi_label = rankingListInfo.getLevelName();
                            }
                            String title_temp = "";
                            if (HotelUtils.isNotEmpty(rankingListInfo.getName())) {
                                title_temp = rankingListInfo.getName();
                            }
                            viewHolder.hotel_renqi_label.setText(renqi_label + title_temp + "No." + rankingListInfo.getRank());
                            break;
                        }
                    }
                }
            } else {
                if (viewHolder.layout_renqi_back != null) {
                    viewHolder.layout_renqi_back.setVisibility(View.GONE);
                }
            }
        } else {
            // This is the ranking-list path. It expects the new-UI layout, which binds
            // layout_renqi_back.
            viewHolder.layout_renqi_back.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
                if (isManFang) {
                    viewHolder.hotel_listitem_cu_huashu.setTextColor(colorOfManFang88);
                } else {
                    viewHolder.hotel_listitem_cu_huashu.setTextColor(Color.parseColor("#1cac84"));
                }
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu.setText(item
                        .getPromoteBookingTip());
            } else {
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.GONE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.GONE);
            }
        }

        //价格上方占位控件的显示处理
        if(viewHolder.hotel_list_login_lower.getVisibility() ==View.GONE && !isManFang){
            // This branch is for a row that is not full and has no line under the price. When both
            // the promotion row and the popularity row show, the first placeholder is INVISIBLE,
            // taking space but not drawn. Otherwise both placeholders are gone.
            if(viewHolder.hotel_listitem_cu_huashu_layout.getVisibility() ==View.VISIBLE && viewHolder.layout_renqi_back.getVisibility()==View.VISIBLE){
                viewHolder.hotel_list_item_price_view_zhanken.setVisibility(View.INVISIBLE);
                viewHolder.hotel_list_item_price_view_zhanken2.setVisibility(View.GONE);
            }else{
                viewHolder.hotel_list_item_price_view_zhanken.setVisibility(View.GONE);
                viewHolder.hotel_list_item_price_view_zhanken2.setVisibility(View.GONE);
            }

        }else{
            // Otherwise only a full row with both rows showing keeps the second placeholder as
            // INVISIBLE space.
            if(isManFang && viewHolder.hotel_listitem_cu_huashu_layout.getVisibility() ==View.VISIBLE && viewHolder.layout_renqi_back.getVisibility()==View.VISIBLE){
                viewHolder.hotel_list_item_price_view_zhanken.setVisibility(View.GONE);
                viewHolder.hotel_list_item_price_view_zhanken2.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.hotel_list_item_price_view_zhanken.setVisibility(View.GONE);
                viewHolder.hotel_list_item_price_view_zhanken2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 排行榜和促销话术显示
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListitemStarcode(ViewHolder viewHolder, HotelListItem item) {
        // Old UI: despite the name, this fills the promotion text view with the rank label when a
        // ranking exists, and otherwise with the promotion tip. Each case has its own size, colour
        // and background.
        if (fromWhere != RENQIRANKINGLISTACTIVITY) {
            List<RankingListInfo> rankingListInfos = item.getRankList();
            if (rankingListInfos != null && rankingListInfos.size() >= 1) {
                if (viewHolder.hotel_listitem_cu_huashu != null) {
                    viewHolder.hotel_listitem_cu_huashu.setVisibility(View.VISIBLE);
                    viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rankingListInfos.size(); i++) {
                        RankingListInfo rankingListInfo=rankingListInfos.get(i);
                        if(rankingListInfo!=null){
                            String renqi_label = "";
                            if (HotelUtils.isNotEmpty(rankingListInfo.getLevelName())) {
                                renqi_label = rankingListInfo.getLevelName();
                            }
                            String title_temp = "";
                            if (HotelUtils.isNotEmpty(rankingListInfo.getName())) {
                                title_temp = rankingListInfo.getName();
                            }
                            // The rank text is built the same way as in the new UI, level plus
                            // name plus "No." plus rank, from the first non-null entry. It gets
                            // 11sp orange text on a light background.
                            viewHolder.hotel_listitem_cu_huashu.setText(renqi_label
                                    + title_temp
                                    + "No."
                                    + rankingListInfo.getRank());

                            viewHolder.hotel_listitem_cu_huashu.setTextColor(Color
                                    .parseColor("#FF6237"));
                            viewHolder.hotel_listitem_cu_huashu.setTextSize(
                                    TypedValue.COMPLEX_UNIT_SP, 11);
                            viewHolder.hotel_listitem_cu_huashu.setBackgroundColor(Color
                                    .parseColor("#FFEEE9"));
                            break;
                        }
                    }
                }
            } else {
                // The promotion tip clears the rank background and uses 12sp text in another
                // colour, so a recycled row loses the rank styling.
                if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
                    viewHolder.hotel_listitem_cu_huashu.setBackgroundDrawable(null);
                    viewHolder.hotel_listitem_cu_huashu.setVisibility(View.VISIBLE);
                    viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.VISIBLE);
                    viewHolder.hotel_listitem_cu_huashu.setTextColor(Color
                            .parseColor("#F29A09"));
                    viewHolder.hotel_listitem_cu_huashu.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    viewHolder.hotel_listitem_cu_huashu.setText(item
                            .getPromoteBookingTip());
                } else {
                    viewHolder.hotel_listitem_cu_huashu.setVisibility(View.GONE);
                    viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.GONE);
                }
            }
        } else {
            // On the ranking list only the promotion tip is set. Size and colour stay as they
            // were.
            if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.VISIBLE);
                viewHolder.hotel_listitem_cu_huashu.setText(item
                        .getPromoteBookingTip());
            } else {
                viewHolder.hotel_listitem_cu_huashu.setVisibility(View.GONE);
                viewHolder.hotel_listitem_cu_huashu_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染最低价
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemLowestPrice(ViewHolder viewHolder, HotelListItem item) {
        // 价格
        double lowestPrice;
        // The response flag picks between the after-coupon price and the plain price. Whether the
        // price shows at all still depends on the plain price in showHotelLowestPrice.
        if (mSearchResponse.isShowSubCouponPrice()) {
            lowestPrice = item.getLowestPriceSubCoupon();
        } else {
            lowestPrice = item.getLowestPrice();
        }
        showHotelLowestPrice(viewHolder, item, lowestPrice);
    }

    /**
     * 处理推荐语
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemRecommend(ViewHolder viewHolder, HotelListItem item) {
        // Uses only the first recommend reason, and only when its theme name is not empty.
        List<RecommendReason> recommendReasons = item.getRecommendReasons();
        if (recommendReasons != null && recommendReasons.size() > 0
                && HotelUtils.isNotEmpty(recommendReasons.get(0).getThemeName())) {
            viewHolder.tv_hotel_listitem_themeName.setVisibility(View.VISIBLE);
            viewHolder.tv_hotel_listitem_themeName.setText(recommendReasons.get(0).getThemeName());
        } else {
            viewHolder.tv_hotel_listitem_themeName.setVisibility(View.GONE);
        }
    }

    /**
     * 筛选条件结果较少时，删减
     *
     * @param v        view
     * @param position position
     */
    private void setListItemFewResult(View v, int position) {
        // The prompt shows only on its own row and never on the ranking list. Each bind records a
        // show event, and mContext must be a NewHotelListActivity because it fills the selected
        // filter tags.
        if(hotelListFewCount>0&&hotelListFewCount<=3&&position==hotelListFewCount&& fromWhere!=RENQIRANKINGLISTACTIVITY){
            MVTTools.recordShowEvent("filterdeleteshow2");
            v.findViewById(R.id.hotel_list_fewresult_relative).setVisibility(View.VISIBLE);
            ((NewHotelListActivity)mContext).showSelectedFilterTag((CheckableFlowLayout) v.findViewById(R.id.hotel_list_few_result_tag_folow));
        }else {
            // The row in the other case may not have the prompt container, so it is checked for
            // null before hiding.
            if(v.findViewById(R.id.hotel_list_fewresult_relative)!=null){
                v.findViewById(R.id.hotel_list_fewresult_relative).setVisibility(View.GONE);
            }
        }
    }
    /**
     * 渲染轮播View
     *
     * @param psgItemView
     */
    private void setListItemPsg(View psgItemView) {
        getPSGItemView(psgItemView);
    }


    /**
     * 初始化酒店标签
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void setListItemActivityTags(ViewHolder viewHolder, HotelListItem item) {

        // The label view exists only in the old layout. The helper lays out the activity tags, and
        // the ranking list then hides them.
        if (viewHolder.hotel_list_label != null) {
            // 包含了标签布局的逻辑处理
            HotelTagHelper.showActivityTags(viewHolder.hotel_list_label, item.getActivityTags());
            // 排行榜不需要添加label
            if (fromWhere == RENQIRANKINGLISTACTIVITY) {
                viewHolder.hotel_list_label.setVisibility(View.GONE);
            }
        }
    }

    public int getFromWhere() {
        return fromWhere;
    }

    /**
     * 从哪个入口进入
     */
    public void setFavoriteRankMap(Map<String, String> favoriteRankMap) {
        // Map from hotel id to tip text, read in setListItemBuyOrCollect. Rows already bound
        // change only after they are bound again.
        this.favoriteRankMap = favoriteRankMap;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * 区域点评参数
     *
     * @param hotelKeyword
     * @param areaInfos
     */
    public void setSugAreaData(HotelKeyword hotelKeyword, List<HotelSearchChildDataInfo> areaInfos) {
        // The keyword and area list are used to build each row's area and distance text, and the
        // keyword is also passed to the recommend and detail screens.
        this.hotelKeyword = hotelKeyword;
        this.areaInfos = areaInfos;
    }

    /**
     * Search type, star range, sort type and left filter infos are stored only to be passed as
     * extras when the carousel opens another screen.
     */
    public void setSearchCriterias(int searchType, int highindex, int lowindex,
                                   int curSortType, ArrayList<HotelSearchChildDataInfo> leftInfos) {
        m_searchType = searchType;
        m_highindex = highindex;
        m_lowindex = lowindex;
        m_curSortType = curSortType;
        this.leftInfos = leftInfos;
    }

    /**
     * 设置区域位置信息(新的UI)
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void showHotelAreaPositionNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        // The area and distance text comes from HotelSearchUtils, using the response, item,
        // search, keyword, area list and fromWhere. Empty text hides the view.
        String areaPoiContent = HotelSearchUtils.getHotelAreaDistance(mSearchResponse,item, mSearchParam, hotelKeyword,
                areaInfos, fromWhere);
        if (HotelUtils.isNotEmpty(areaPoiContent)) {
            viewHolder.hotel_listitem_area_position.setText(areaPoiContent);
            viewHolder.hotel_listitem_area_position.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hotel_listitem_area_position.setVisibility(View.GONE);
        }
    }

    /**
     * 设置区域位置信息
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void showHotelAreaPosition(ViewHolder viewHolder, HotelListItem item) {
        // The old layout truncates long area text with an ellipsis at the end.
        viewHolder.hotel_listitem_area_position.setEllipsize(TextUtils.TruncateAt.END);
        String areaPoiContent = HotelSearchUtils.getHotelAreaDistance(mSearchResponse,item, mSearchParam, hotelKeyword,
                areaInfos, fromWhere);
        if (HotelUtils.isNotEmpty(areaPoiContent)) {
            viewHolder.hotel_listitem_area_position.setText(areaPoiContent);
            viewHolder.hotel_listitem_area_position.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hotel_listitem_area_position.setVisibility(View.GONE);
        }
    }

    /**
     * 展示最低价（新的UI）
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void showHotelLowestPriceNewUI(ViewHolder viewHolder,  HotelListItem item, boolean isManFang) {
        // A full row shows the sold-out tip and hides the price, the unsigned tip and the line
        // under the price. For other rows, the plain lowest price decides whether a price appears,
        // even when the after-coupon price is the one shown.
        if (isManFang) {
            viewHolder.hotel_fullhouse_tip_layout.setVisibility(View.VISIBLE);
            if (viewHolder.hotel_list_login_lower != null) {
                viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
            }
            viewHolder.hotel_unsign_tip_layout.setVisibility(View.GONE);
            viewHolder.hotel_listitem_pricelayout.setVisibility(View.GONE);
        } else {
            viewHolder.hotel_fullhouse_tip_layout.setVisibility(View.GONE);
            double lowestPrice;
            if (mSearchResponse.isShowSubCouponPrice()) {
                lowestPrice = item.getLowestPriceSubCoupon();
            } else {
                lowestPrice = item.getLowestPrice();
            }

            // No price: an unsigned hotel shows "no quote yet", and a signed one shows nothing
            // here, because that case counts as full and is handled above.
            if (item.getLowestPrice() <= 0) {
                viewHolder.hotel_listitem_pricelayout.setVisibility(View.GONE);
                if (viewHolder.hotel_list_login_lower != null) {
                    viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                }
                if (item.isUnsigned()) {
                    viewHolder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
                    viewHolder.hotel_unsign_tip.setText("暂无报价");
                } else {
                    viewHolder.hotel_unsign_tip_layout.setVisibility(View.GONE);
                }

            } else {
                // The price is rounded, so 188.4 shows as 188. An unsigned hotel adds a "reference
                // price" tip and hides the line under the price.
                viewHolder.hotel_listitem_price_symble.setText(getPriceSymbol(item.getCurrency()));
                viewHolder.hotel_listitem_price.setText(Math.round(lowestPrice) + "");
                viewHolder.hotel_listitem_pricelayout.setVisibility(View.VISIBLE);
                if (item.isUnsigned()) {
                    viewHolder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
                    viewHolder.hotel_unsign_tip.setText("参考价格");
                    if (viewHolder.hotel_list_login_lower != null) {
                        viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.hotel_unsign_tip_layout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 展示最低价
     *
     * @param viewHolder 控件组
     * @param item       酒店数据
     */
    private void showHotelLowestPrice(ViewHolder viewHolder,  HotelListItem item, double lowestPrice) {
        // Old-UI price display. No plain price means the price is hidden, and an unsigned hotel
        // shows "no quote yet" while a signed one shows the sold-out tip. Otherwise the given
        // price is shown rounded with its symbol.
        if (item.getLowestPrice() <= 0) {
            viewHolder.hotel_listitem_pricelayout.setVisibility(View.GONE);

            if(HotelUtils.isShowHotelListUINew()){
                if (viewHolder.hotel_list_login_lower != null) {
                    viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                }
            }

            if (item.isUnsigned()) {
                viewHolder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
                viewHolder.hotel_unsign_tip.setText("暂无报价");
            } else {
                viewHolder.hotel_unsign_tip_layout.setVisibility(View.GONE);
                viewHolder.hotel_fullhouse_tip_layout.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.hotel_listitem_price_symble.setText(getPriceSymbol(item.getCurrency()));
            viewHolder.hotel_listitem_price.setText(Math.round(lowestPrice) + "");
            viewHolder.hotel_listitem_pricelayout.setVisibility(View.VISIBLE);
            if (item.isUnsigned()) {
                viewHolder.hotel_unsign_tip_layout.setVisibility(View.VISIBLE);
                viewHolder.hotel_unsign_tip.setText("参考价格");
                if(HotelUtils.isShowHotelListUINew()){
                    if (viewHolder.hotel_list_login_lower != null) {
                        viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.hotel_unsign_tip_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * LM searches never show the carousel. Otherwise it needs at least one theme whose first entry
     * has hotels, and a source other than the ranking list. mSearchParam must be non-null because
     * getCount calls this.
     */
    private boolean isNeedShowPsgHotel() {
        if (mSearchParam.isLMHotelSearch()) {
            return false;
        }
        return talentRecommends != null && (talentRecommends.size()) != 0 && talentRecommends.get(0).getpSGHotelInfos() != null && talentRecommends.get(0).getpSGHotelInfos().size() != 0 && fromWhere != RENQIRANKINGLISTACTIVITY;
    }

    private void setListItemTags(LinearLayout container, boolean isGray, List<ProductTagInfo> tagInfos) {
        TagView tagView = new TagView(mContext);
        tagView.setIsGray(isGray);
        HotelTagHelper.addTagsToLayout(tagView, container, tagInfos);
    }

    /**
     * Passes {2, number of right tags} to HotelTagHelper.packageTagInfos along with both lists. No
     * resulting tags makes the container INVISIBLE, which keeps the row height.
     */
    private void setListItemTags(LinearLayout container, boolean isGray, List<ProductTagInfo> leftTagInfos, List<ProductTagInfo> rightTagInfos) {
        int[] tagNumArray = {
                2, 0
        };
        if (rightTagInfos != null) {
            tagNumArray[1] = rightTagInfos.size();
        }
        List<ProductTagInfo> tagInfos = HotelTagHelper.packageTagInfos(tagNumArray, leftTagInfos, rightTagInfos);

        if (tagInfos.size() > 0) {
            setListItemTags(container, isGray, tagInfos);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    private void setListItemTagsNewUI(LinearLayout container, HotelListItem item, boolean isManFang) {
        HotelTagUtils hotelTagUtils = new HotelTagUtils(mContext);
        hotelTagUtils.setIsMvtNew(HotelUtils.isShowHotelListUINew());
        hotelTagUtils.isSingle = true;
        //右
        int right = (int) mContext.getResources().getDimension(R.dimen.dimens_12_dp);
        //左
        int left = (int) (mContext.getResources().getDimension(R.dimen.dimens_12_dp)
                + mContext.getResources().getDimension(R.dimen.hotel_list_item_img_width)
                + mContext.getResources().getDimension(R.dimen.dimens_12_dp));
        // The new-UI tags use the app's left-side tags only. The margins match the name line: 12dp
        // + image width + 12dp on the left and 12dp on the right.
        hotelTagUtils.addTagsLayout(container, item.getAppLeftSideTags(), left, right, isManFang);
    }

    /**
     * 渲染新人登录文案(新人登陆)
     *
     * @param viewHolder
     * @param item
     */
    private void setLoginLowerViewNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        // Only normal and few-result holders get this line, and it picks the first text that
        // applies. Hour price comes first, then price-cut text if enabled, then inventory text,
        // then the original price if above zero, and last the new-member text, which is shown only
        // to logged-out users.
        if (viewHolder.viewType == VIEW_TYPE_NORMAL || viewHolder.viewType == VIEW_TYPE_FEW_RESULT) {
            if (item.isShowHourPrice()) {
                viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#888888"));
                // The HTML font tag colours only the hour price. The value is the raw double, so
                // 88.0 shows as "88.0".
                String strZhongDianFang = "钟点房<font color='#ff5555'>" + item.getHourLowestPriceSubCoupon() + "</font>起";
                viewHolder.hotel_list_login_lower.setText(Html.fromHtml(strZhongDianFang));
                viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
            } else {
                if (isShowKanjiaText && !StringUtils.isEmpty(item.getMinPriceCutdownDes())) {
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#ff5555"));
                    viewHolder.hotel_list_login_lower.setText(item.getMinPriceCutdownDes());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                } else if (!HotelUtils.isEmptyString(item.getMinPriceInventoriesDes())) {
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#FA9907"));
                    viewHolder.hotel_list_login_lower.setText(item.getMinPriceInventoriesDes());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                } else if (item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#888888"));
                    // intValue drops the fraction, so 358.9 shows as "original price ￥358".
                    viewHolder.hotel_list_login_lower.setText("原价￥" + item.getMinPriceSubCouponPromotionBefore().intValue());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                } else if (!HotelUtils.isEmptyString(item.getAppNewMemberLoginDes())&&!User.getInstance().isLogin()) {
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#FA9907"));
                    viewHolder.hotel_list_login_lower.setText(item.getAppNewMemberLoginDes());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                }
            }
            //满房或未签约时不显示
            if(isManFang|| item.isUnsigned()){
                // This runs last, so full or unsigned rows never show the line, whatever was
                // chosen above.
                viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Old-UI version of the same text line without the login check. Each shown text also keeps the
     * area text to its left so they do not overlap. When an hour price exists the line is hidden,
     * because the hour-room group shows the price instead.
     */
    private void setLoginLowerView(ViewHolder viewHolder, HotelListItem item) {
        if (viewHolder.viewType == VIEW_TYPE_NORMAL || viewHolder.viewType == VIEW_TYPE_FEW_RESULT) {
            if (!item.isShowHourPrice()) {
                if (isShowKanjiaText && !StringUtils.isEmpty(item.getMinPriceCutdownDes())) {
                    // 添加砍价文案
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#ff5555"));
                    viewHolder.hotel_list_login_lower.setText(item.getMinPriceCutdownDes());
                    RelativeLayout.LayoutParams rl =
                            (RelativeLayout.LayoutParams) viewHolder.hotel_listitem_area_position
                                    .getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_login_lower);
                    viewHolder.hotel_listitem_area_position.setLayoutParams(rl);
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                } else if (!HotelUtils.isEmptyString(item.getMinPriceInventoriesDes())) {
                    viewHolder.hotel_list_login_lower.setText(item.getMinPriceInventoriesDes());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl =
                            (RelativeLayout.LayoutParams) viewHolder.hotel_listitem_area_position
                                    .getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_login_lower);
                    viewHolder.hotel_listitem_area_position.setLayoutParams(rl);
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#FF9A33"));
                } else if (item.getMinPriceSubCouponPromotionBefore().intValue() > 0) {
                    viewHolder.hotel_list_login_lower.setText("原价￥" + item.getMinPriceSubCouponPromotionBefore().intValue());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl =
                            (RelativeLayout.LayoutParams) viewHolder.hotel_listitem_area_position.getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_login_lower);
                    viewHolder.hotel_listitem_area_position.setLayoutParams(rl);
                    viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#888888"));
                } else if (!HotelUtils.isEmptyString(item.getAppNewMemberLoginDes())) {
                    //新人专享
                    viewHolder.hotel_list_login_lower.setText(item.getAppNewMemberLoginDes());
                    viewHolder.hotel_list_login_lower.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl =
                            (RelativeLayout.LayoutParams) viewHolder.hotel_listitem_area_position
                                    .getLayoutParams();
                    rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_login_lower);
                    viewHolder.hotel_listitem_area_position.setLayoutParams(rl);
                    // A full row shows the new-member text in gray.
                    if (item.getLowestPrice() <= 0 && !item.isUnsigned()) {
                        viewHolder.hotel_list_login_lower.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
                }
            } else {
                viewHolder.hotel_list_login_lower.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Full rows and recently browsed hotels get the light gray background. Other rows get the
     * block background drawable.
     */
    private void setHotelBrowserBgNewUI(ViewHolder viewHolder, HotelListItem item, boolean isManFang) {
        if (isManFang && viewHolder.rootLayout != null) {
            viewHolder.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.hotel_color_f8f8f8));
        } else if (item.isHotelBrowser && viewHolder.rootLayout != null) {
            viewHolder.rootLayout
                    .setBackgroundColor(mContext.getResources().getColor(R.color.hotel_color_f8f8f8));
        } else {
            viewHolder.rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blockbtm_bottom_bg));
        }
    }

    /**
     * 是否最近浏览(酒店已灰)
     */
    private void setHotelBrowserBg(ViewHolder viewHolder, HotelListItem item) {
        // In the old UI only a recently browsed hotel gets the plain background colour, and
        // everything else uses the block drawable.
        if (item.isHotelBrowser && viewHolder.rootLayout != null) {
            viewHolder.rootLayout
                    .setBackgroundColor(mContext.getResources().getColor(R.color.background_new));
        } else {
            viewHolder.rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blockbtm_bottom_bg));
        }
    }

    /**
     * 绘制排行榜视图
     *
     * @param view
     */
    private void bindPraiseRankViewHolder(View view) {
        // Caches the praise entry's views in a holder tag that handlePraiseRankHotel reads on
        // every bind.
        HotelPraiseRankViewHolder hotelPraiseRankViewHolder = new HotelPraiseRankViewHolder();
        //排行榜标题
        hotelPraiseRankViewHolder.mHotelPraiseRankTittleTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_tittle);
        //顶部酒店图片
        hotelPraiseRankViewHolder.mHotelImageIv = (ImageView) view.findViewById(R.id.hotel_list_praise_rank_hotelimage);
        //酒店名称
        hotelPraiseRankViewHolder.mHotelNameTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelname);
        //设置点评分
        hotelPraiseRankViewHolder.mHotelCommentScroeTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelcomment);
        //设置酒店星级
        hotelPraiseRankViewHolder.mHotelStarTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelstar);
        //设置酒店价格
        hotelPraiseRankViewHolder.mHotelPriceTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelprice);
        //设置酒店价格符号
        hotelPraiseRankViewHolder.mHotelPriceSysTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelprice_sys);
        //设置酒店价格"起"
        hotelPraiseRankViewHolder.mHotelPriceQiTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_hotelprice_qi);
        //设置无价格提示
        hotelPraiseRankViewHolder.mHotelNopriceTipTv = (TextView) view.findViewById(R.id.hotel_list_praise_rank_nopricetip);
        view.setTag(hotelPraiseRankViewHolder);
    }

    /**
     * View cache for the row 9 praise entry, filled once per inflated view.
     */
    public class HotelPraiseRankViewHolder {
        private TextView mHotelPraiseRankTittleTv;//排行榜标题
        private ImageView mHotelImageIv;//酒店图片
        private TextView mHotelNameTv;//酒店名称
        private TextView mHotelCommentScroeTv;//设置点评分
        private TextView mHotelStarTv;//设置酒店星级
        private TextView mHotelPriceTv;//设置酒店价格
        private TextView mHotelPriceSysTv;//设置酒店价格人民币
        private TextView mHotelPriceQiTv;//设置酒店起
        private TextView mHotelNopriceTipTv;//设置无价格提示
    }

    /**
     * 绘制HotelFilter viewHolder
     *
     * @param view
     */
    private void bindHotFilterViewHolder(View view) {
        // The grid has three columns with 4dp offsets on every side of each item. handleHotFilter
        // relies on three per row when it picks the height.
        HotFilterLayoutViewHolder hotFilterLayoutViewHolder = new HotFilterLayoutViewHolder();
        hotFilterLayoutViewHolder.mHotFilterRv = (RecyclerView) view.findViewById(R.id.hotel_list_hot_filter_recyclerview);
        //采用grid展示，一行3个
        hotFilterLayoutViewHolder.mHotFilterRv.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        hotFilterLayoutViewHolder.mHotFilterRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(HotelUtils.dip2px(mContext, 4), HotelUtils.dip2px(mContext, 4), HotelUtils.dip2px(mContext, 4), HotelUtils.dip2px(mContext, 4));
            }
        });
        view.setTag(hotFilterLayoutViewHolder);
    }

    /**
     * Holds the grid recycler view of a hot-filter row. A new adapter is attached to it on each
     * bind.
     */
    public class HotFilterLayoutViewHolder {
        private RecyclerView mHotFilterRv;//hot filter view
    }

    /**
     * Row cache shared by the old and new hotel layouts. Each field is filled only when the
     * inflated layout has that id, so some fields are null depending on layout and fromWhere.
     */
    private class ViewHolder {
        public int viewType;//类型

        public TextView hotel_listitem_area_position;//区域信息

        public ImageView hotel_listitem_image;//酒店图片

        public TextView hotel_listitem_name;//酒店名称

        public TextView hotel_listitem_name2;//酒店名称

        public TextView hotel_listitem_price_symble;//价格人民币符号

        public TextView hotel_listitem_price;//酒店价格

        public View hotel_listitem_pricelayout;//价格控件组

        public TextView hotel_unsign_tip;//未签约提示文字

        public View hotel_unsign_tip_layout;//未签约提示

        public View hotel_fullhouse_tip_layout;//满房提示

        public View hotel_list_item_price_view_zhanken;//价格上方占位

        public View hotel_list_item_price_view_zhanken2;//价格上方占位


        public TextView hotel_listitem_collect_txt;//酒店已预订或已收藏

        public ImageView hotel_listitem_collect_icon;//酒店已预订或已收藏图标

        public TextView hotel_listitem_starcode;//星级

        public TextView hotel_listitem_cu_huashu;//促销话术

        public LinearLayout hotel_listitem_cu_huashu_layout;//促销话术

        public TextView hotel_renqi_label;//热度标签

        public TextView tv_hotel_listitem_themeName;//显示主题

        public TextView hotel_listitem_totalcomment;//总点评数

        public TextView hotel_listitem_gradedescription;//点评描述

        public TextView hotel_listitem_gradenumber;//点评分数

        public TextView hotel_listitem_gradenumber_percent;//分之符号

        public ImageView hotel_listitem_q_image;//hotel品牌角标

        public ImageView hotel_img_badge;//角标

        public TextView hotel_listitem_recommend;//评论标签

        public View hotel_listitem_recommend_line;//评论标签线

        public TextView hotel_list_login_lower;//登陆查看后更低

        public ViewGroup rootLayout;

        public ImageView hotel_praise_rank;//排名

        public TextView hotel_renqi_rank;//最火榜单


        public TextView hotel_adver_label;//广告标签

        public ImageView hotel_youxianhui_icon;//有享会

        public LinearLayout layout_collect_back;//已经被收藏，开启背景

        public LinearLayout layout_renqi_back;//热度标签背景

        public LinearLayout hotel_listeitem_tag_layout;//tag标签

        public LinearLayout hotel_listitem_hotelname_back;//酒店名称背景

        public TextView hotel_list_label;//优惠标签

        public TextView hotel_list_search_hour_room_price;//钟点房价格

        public LinearLayout hotel_list_search_hour_room_ll;//钟点房控件组

        /**
         * Puts the views that later steps show only in some cases back to their default state. It
         * also dereferences each of these views, so both layouts must contain them.
         */
        public void resetView() {
            hotel_listitem_pricelayout.setVisibility(View.VISIBLE);
            hotel_unsign_tip_layout.setVisibility(View.GONE);
            hotel_fullhouse_tip_layout.setVisibility(View.GONE);
            hotel_listitem_area_position.setVisibility(View.GONE);
            tv_hotel_listitem_themeName.setVisibility(View.GONE);
            hotel_listitem_recommend.setVisibility(View.GONE);
            hotel_listitem_recommend_line.setVisibility(View.GONE);
            hotel_listitem_cu_huashu.setVisibility(View.GONE);
            hotel_listitem_cu_huashu_layout.setVisibility(View.GONE);
            hotel_listitem_collect_txt.setVisibility(View.GONE);
            hotel_listitem_collect_icon.setVisibility(View.GONE);
        }

    }
}
