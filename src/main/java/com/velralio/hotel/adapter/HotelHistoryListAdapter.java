/*
 * Binds a list of previously browsed hotels into RecyclerView rows. Each row comes from the
 * hotel_item layout and is filled by onBindViewHolder, which calls one small setter per part of
 * the row: image, browse date, tags, name, rating, star level, price, area or recall reason,
 * hourly price, login hint, booked or favourite badge, and browse text. Every setter sets both the
 * content and the visibility of its views, because holders are recycled and a view hidden for one
 * hotel must be shown again for the next. The adapter keeps its own copy of the hotel list, which
 * setData replaces. Item clicks are forwarded to an optional OnItemClickListener together with the
 * current list entry.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotelHistoryListAdapter extends RecyclerView.Adapter<HotelHistoryListViewHolder> {
    private Context mContext;
    /**
     * The adapter's own copy of the rows, filled from the caller's list but never the same list
     * object, so later changes to the caller's list only show up after setData.
     */
    private List<HotelListItem> mhotels;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Text colors of the login-lower view as inflated from the layout, captured once in
     * onCreateViewHolder before any bind recolors it; setLoginLowerView uses them to restore the
     * default after a recycled row was shown grey or orange.
     */
    private ColorStateList mLoginLowerDefaultColors;
    /**
     * Currency codes compared in getPriceSymble: CURRENCY_HKD must match exactly and maps to
     * PRICESYMBOL_HKD, while CURRENCY_RMB is matched regardless of letter case.
     */
    public final String CURRENCY_RMB = "RMB";
    public final String RMB = "¥";
    public final String CURRENCY_HKD = "HKD";
    public final String PRICESYMBOL_HKD = "HK$";

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, HotelListItem data);
    }

    /**
     * Optional; while it is null, clicks are ignored. It is read at click time, so it can be set
     * before or after holders exist.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * Copies the given list into a fresh ArrayList, so a null list gives an empty adapter. The
     * image loader is the shared singleton, and the options supply a loading picture and a
     * fallback picture for every row image.
     */
    public HotelHistoryListAdapter(Context context, List<HotelListItem> hotels) {
        super();
        this.mContext = context;
        if (mhotels == null) {
            mhotels = new ArrayList<HotelListItem>();
        }
        if (hotels != null) {
            mhotels.addAll(hotels);
        }

        imageLoader = ImageLoader.getInstance();
        options = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading,
                R.drawable.no_hotelpic);
    }

    /**
     * 设置数据
     *
     * @param hotels
     */
    public void setData(List<HotelListItem> hotels) {
        if (mhotels == null) {
            mhotels = new ArrayList<HotelListItem>();
        }
        mhotels.clear();
        if (hotels != null) {
            mhotels.addAll(hotels);
        }
        // The whole list may have changed, so every visible row is rebound rather than notifying
        // single positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mhotels == null ? 0 : mhotels.size();
    }

    @Override
    public void onBindViewHolder(HotelHistoryListViewHolder holder, int position) {
        HotelListItem item = mhotels.get(position);
        if (item != null) {
            imageLoader.displayImage(item.getPicUrl(), (ImageView) holder.getView(R.id.hotel_listitem_image), options);
            // The binders work independently except for the area view's LEFT_OF anchor:
            // showHotelRecallReason fills the area text, then setListItemSearchHourRoom or
            // setLoginLowerView decides what it sits to the left of.
            setListItemHistoryDate(holder, item);
            setListItemActivityTags(holder, item);
            setHotelName(holder, item);
            setListItemGrade(holder, item);
            setListitemStarcode(holder, item);
            setListItemLowestPrice(holder, item);
            showHotelRecallReason(holder, item);
            setListItemSearchHourRoom(holder, item);
            setLoginLowerView(holder, item);
            setListItemBuyOrCollect(holder, item);
            setListItemHistoryDes(holder, item);
        }

    }

    private void setListItemHistoryDate(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView historyDateTv = (TextView) holder.getView(R.id.hotel_history_date);
        if (!TextUtils.isEmpty(item.getBrowseDateStr())) {
            historyDateTv.setText(item.getBrowseDateStr());
            historyDateTv.setVisibility(View.VISIBLE);
        } else {
            historyDateTv.setVisibility(View.GONE);
        }
    }

    /**
     * 历史访问文字
     *
     * @param item
     */
    private void setListItemHistoryDes(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView historyDesTv = (TextView) holder.getView(R.id.hotel_history_des);
        if (!TextUtils.isEmpty(item.getBrowseDesc())) {
            historyDesTv.setText(item.getBrowseDesc());
            historyDesTv.setVisibility(View.VISIBLE);
        } else {
            historyDesTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置预定/关注
     *
     * @param item
     */
    private void setListItemBuyOrCollect(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView buyOrCollectTv = (TextView) holder.getView(R.id.hotel_listitem_collect_txt);
        // A booked hotel shows the booked label and icon even when it is also favourited, so at
        // most one badge appears.
        if (item.isHasbook()) {
            buyOrCollectTv.setText("预订过");
            buyOrCollectTv.setTextColor(Color.parseColor("#888888"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.hotel_hasbook);
            // setCompoundDrawables draws with the drawable's current bounds rather than its
            // intrinsic size, so the bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            buyOrCollectTv.setCompoundDrawables(drawable, null, null, null);  //设置左图标
            buyOrCollectTv.setVisibility(View.VISIBLE);
        } else if (item.isHasFavorited()) {
            buyOrCollectTv.setText("已收藏");
            buyOrCollectTv.setTextColor(Color.parseColor("#4499ff"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_collected_hotel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            buyOrCollectTv.setCompoundDrawables(drawable, null, null, null);  //设置左图标
            buyOrCollectTv.setVisibility(View.VISIBLE);
        } else {
            buyOrCollectTv.setVisibility(View.GONE);
        }
    }

    private void setListItemTags(HotelHistoryListViewHolder holder, HotelListItem item) {
        LinearLayout tagsLayout = (LinearLayout) holder.getView(R.id.hotel_listeitem_tag_ly);
        setListItemTags(tagsLayout, false, item.getLeftTagInfos(),
                item.getRightTagInfos());
    }

    /**
     * 登录查看更低价
     *
     * @param item
     */
    private void setLoginLowerView(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView loginLowerTv = (TextView) holder.getView(R.id.hotel_list_login_lower);
        // Customers for whom the new-customer banner is not shown get no hint at all.
        if (HotelUtils.isNotShowNewCustomerBanner()) { // 老客户
            loginLowerTv.setVisibility(View.GONE);
        } else if (!item.isShowHourPrice()) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.getView(R.id.hotel_listitem_area_poisition).getLayoutParams();
            rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_login_lower);
            holder.getView(R.id.hotel_listitem_area_poisition).setLayoutParams(rl);
            // The minimum-price description takes precedence over the new-member login text.
            if (!HotelUtils.isEmptyString(item.getMinPriceInventoriesDes())) {
                loginLowerTv.setText(item.getMinPriceInventoriesDes());
                loginLowerTv.setTextColor(Color.parseColor("#FF9A33"));
                loginLowerTv.setVisibility(View.VISIBLE);
            } else if (!HotelUtils.isEmptyString(item.getAppNewMemberLoginDes())) {
                loginLowerTv.setText(item.getAppNewMemberLoginDes());
                // 无价格且非未签约时置灰
                if (item.getLowestPrice() <= 0.0 && !item.isUnsigned()) {
                    loginLowerTv.setTextColor(Color.parseColor("#888888"));
                } else {
                    loginLowerTv.setTextColor(mLoginLowerDefaultColors);
                }
                loginLowerTv.setVisibility(View.VISIBLE);
            } else {
                loginLowerTv.setVisibility(View.GONE);
            }
        } else {
            loginLowerTv.setVisibility(View.GONE);
        }
    }


    /**
     * 时租房
     *
     * @param item
     */
    private void setListItemSearchHourRoom(HotelHistoryListViewHolder holder, HotelListItem item) {
        LinearLayout hourRoomLayout = (LinearLayout) holder.getView(R.id.hotel_list_search_hour_room_ll);
        // The whole hour-room block is skipped when the holder returns no view for this id.
        if (hourRoomLayout != null) {
            if (item.isShowHourPrice()) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.getView(R.id.hotel_listitem_area_poisition).getLayoutParams();
                // addRule with LEFT_OF replaces any earlier LEFT_OF anchor, so a recycled row that
                // pointed at the login hint now points at the hour price.
                rl.addRule(RelativeLayout.LEFT_OF, R.id.hotel_list_search_hour_room_price);
                holder.getView(R.id.hotel_listitem_area_poisition).setLayoutParams(rl);

                TextView hourRoomPriceTv = (TextView) holder.getView(R.id.hotel_list_search_hour_room_price);
                // Math.round turns the price into a whole number, for example 99.5 becomes 100,
                // and appending an empty string makes it text.
                hourRoomPriceTv.setText(Math.round(item.getHourLowestPriceSubCoupon()) + "");
                hourRoomLayout.setVisibility(View.VISIBLE);
            } else
                hourRoomLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 显示房型召回原因
     *
     * @param item
     */
    private void showHotelRecallReason(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView recallResonTv = (TextView) holder.getView(R.id.hotel_listitem_area_poisition);
        NewRecallReason newRecallReason = item.getNewRecallReason();
        // A non-empty recall reason takes precedence. Otherwise the row falls back to the district
        // and business-area text, and the view is hidden when that is empty too.
        if (newRecallReason != null && !TextUtils.isEmpty(newRecallReason.content)) {
            recallResonTv.setText(newRecallReason.content);
            recallResonTv.setVisibility(View.VISIBLE);
        } else {
            String result = getHotelArea(item);
            if (!TextUtils.isEmpty(result)) {
                recallResonTv.setText(result);
                recallResonTv.setVisibility(View.VISIBLE);
            } else {
                recallResonTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 商圈
     *
     * @param item
     * @return
     */
    private String getHotelArea(HotelListItem item) {
        String areaBusiness = "";
        // Example: district A and business area B give "A B"; when only one of them is present,
        // that one is used alone; when both are empty, the empty string is returned.
        if (!TextUtils.isEmpty(item.getBusinessAreaName()) || !TextUtils.isEmpty(item.getDistrictName())) {
            if (TextUtils.isEmpty(item.getBusinessAreaName())) {
                areaBusiness = item.getDistrictName();
            } else if (TextUtils.isEmpty(item.getDistrictName())) {
                areaBusiness = item.getBusinessAreaName();
            } else {
                areaBusiness = item.getDistrictName() + " " + item.getBusinessAreaName();
            }
        }

        return areaBusiness;
    }

    private void setListItemLowestPrice(HotelHistoryListViewHolder holder, HotelListItem item) {
        LinearLayout priceLayout = (LinearLayout) holder.getView(R.id.hotel_listitem_pricelayout);
        LinearLayout fullhouseTipLayout = (LinearLayout) holder.getView(R.id.hotel_fullhouse_tip_layout);
        LinearLayout unsignTipLayout = (LinearLayout) holder.getView(R.id.hotel_unsign_tip_layout);
        TextView unsignTipTv = (TextView) holder.getView(R.id.hotel_unsign_tip);
        TextView priveSymbleTv = (TextView) holder.getView(R.id.hotel_listitem_price_symble);
        TextView priveTv = (TextView) holder.getView(R.id.hotel_listitem_price);
        // A zero or negative price counts as no price: unsigned hotels show the no-quote tip and
        // signed hotels show the full-house tip.
        if (item.getLowestPriceSubCoupon() <= 0) {
            priceLayout.setVisibility(View.GONE);
            if (item.isUnsigned()) {
                unsignTipTv.setText("暂无报价");
                unsignTipLayout.setVisibility(View.VISIBLE);
                fullhouseTipLayout.setVisibility(View.GONE);
            } else {
                unsignTipLayout.setVisibility(View.GONE);
                fullhouseTipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A positive price shows the symbol and the rounded amount, and an unsigned hotel also
            // shows the reference-price tip next to it.
            priveSymbleTv.setText(getPriceSymble(item.getCurrency()));
            priveTv.setText(Math.round(item.getLowestPriceSubCoupon()) + "");
            priceLayout.setVisibility(View.VISIBLE);
            fullhouseTipLayout.setVisibility(View.GONE);
            if (item.isUnsigned()) {
                unsignTipTv.setText("参考价格");
                unsignTipLayout.setVisibility(View.VISIBLE);
            } else {
                unsignTipLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps a currency code to the symbol shown before the price. null gives "", "HKD" gives "HK$",
     * and "RMB" in any letter case (for example "rmb") gives the app's price_symbol string. Any
     * other code, such as "USD", is returned unchanged.
     */
    public String getPriceSymble(String priceSymble) {
        if (priceSymble == null) {
            priceSymble = "";
        } else {
            if (CURRENCY_HKD.equals(priceSymble)) {
                priceSymble = PRICESYMBOL_HKD;
            } else if (CURRENCY_RMB.equals(priceSymble.toUpperCase()))
            {
                priceSymble = mContext.getString(R.string.price_symbol);
            }
        }
        return priceSymble;
    }


    /**
     * 设置房子等级
     *
     * @param item
     */
    private void setListitemStarcode(HotelHistoryListViewHolder holder, HotelListItem item) {
        // A null result from the star-level lookup hides the star view.
        String sstar = HotelUtils.getStarLevelByCode(item.isApartment(), item.getNewStarCode());
        TextView starcodeTv = (TextView) holder.getView(R.id.hotel_listitem_starcode);
        if (sstar != null) {
            starcodeTv.setText(sstar);
            starcodeTv.setVisibility(View.VISIBLE);
        } else {
            starcodeTv.setVisibility(View.GONE);
        }

        // The promote-booking tip is bound here as well and is shown only when it is non-empty.
        TextView huashuTv = (TextView) holder.getView(R.id.hotel_listitem_cu_huashu);
        if (!TextUtils.isEmpty(item.getPromoteBookingTip())) {
            huashuTv.setText(item.getPromoteBookingTip());
            huashuTv.setVisibility(View.VISIBLE);
        } else {
            huashuTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评价等级
     *
     * @param item
     */
    private void setListItemGrade(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView gradenumberTv = (TextView) holder.getView(R.id.hotel_listitem_gradenumber);
        TextView gradedescriptionTv = (TextView) holder.getView(R.id.hotel_listitem_gradedescription);
        TextView gradeFen = (TextView) holder.getView(R.id.hotel_list_item_fen);
        // A zero score (at any scale), a null score or a null description hides all three views.
        if (item.getCommentScore() == null || item.getCommentDes() == null
                || item.getCommentScore().compareTo(BigDecimal.ZERO) == 0) {
            gradenumberTv.setVisibility(View.GONE);
            gradedescriptionTv.setVisibility(View.GONE);
            gradeFen.setVisibility(View.GONE);
        } else {
            // The displayed score comes from getCommentScoreString, not from the BigDecimal
            // checked above.
            gradenumberTv.setText(item.getCommentScoreString().toString());
            gradedescriptionTv.setText(item.getCommentDes());
            gradenumberTv.setVisibility(View.VISIBLE);
            gradedescriptionTv.setVisibility(View.VISIBLE);
            gradeFen.setVisibility(View.VISIBLE);

        }
        TextView totalcommentTv = (TextView) holder.getView(R.id.hotel_listitem_totalcomment);
        // Having no comments overrides the grade check above: even a non-zero score is hidden, and
        // the no-evaluation text is shown instead.
        if (item.getTotalCommentCount() > 0) {
            totalcommentTv.setText(item.getTotalCommentCount() + "条点评");
            totalcommentTv.setVisibility(View.VISIBLE);
        } else {
            totalcommentTv.setText(mContext.getResources().getString(R.string.noevaluate));
            gradedescriptionTv.setVisibility(View.GONE);
            gradenumberTv.setVisibility(View.GONE);
            gradeFen.setVisibility(View.GONE);
            totalcommentTv.setVisibility(View.VISIBLE);
        }
        TextView recommendTv = (TextView) holder.getView(R.id.hotel_listitem_recommend);
        View recommendLine = holder.getView(R.id.hotel_listitem_gradede_line);
        // Without a main tag, the divider is INVISIBLE when there are comments, which keeps its
        // space in the row, and GONE when there are none.
        if (TextUtils.isEmpty(item.getCommentMainTag())) {
            if (item.getTotalCommentCount() > 0) {
                recommendLine.setVisibility(View.INVISIBLE);
            } else {
                recommendLine.setVisibility(View.GONE);
            }
            recommendTv.setVisibility(View.GONE);
        } else {
            recommendTv.setText(item.getCommentMainTag());
            recommendTv.setVisibility(View.VISIBLE);
            recommendLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 主题特征
     *
     * @param item
     */
    private void setListItemRecommend(HotelHistoryListViewHolder holder, HotelListItem item) {
        // Only the first recommend reason's theme name is shown; a null or empty list, or an empty
        // first theme name, hides the view.
        List<RecommendReason> recommendReasons = item.getRecommendReasons();
        TextView themeName = (TextView) holder.getView(R.id.tv_hotel_listitem_themeName);
        if (null != recommendReasons && recommendReasons.size() > 0 && HotelUtils.isNotEmpty(recommendReasons.get(0).getThemeName())) {
            themeName.setText(recommendReasons.get(0).getThemeName());
            themeName.setVisibility(View.VISIBLE);
        } else {
            themeName.setVisibility(View.GONE);
        }
    }

    /**
     * 活动标签
     *
     * @param item
     */
    private void setListItemActivityTags(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView tv = (TextView) holder.getView(R.id.hotel_list_label);
        // Skipped when the layout has no label view; HotelTagHelper decides which activity tags
        // are displayed.
        if (tv != null) {
            HotelTagHelper.showActivityTags(tv, item.getActivityTags());
        }
    }

    /**
     * 设置酒店名称
     *
     * @param item
     */
    private void setHotelName(HotelHistoryListViewHolder holder, HotelListItem item) {
        TextView hotelNameTv = (TextView) holder.getView(R.id.hotel_listitem_name);
        hotelNameTv.setText(item.getHotelName());
    }


    private void setListItemTags(LinearLayout tagLayout, boolean isGray,
                                 List<ProductTagInfo> leftTagInfos, List<ProductTagInfo> rightTagInfos) {
        // right is the number of right tags, or 0 when that list is null; it is passed to
        // packageTagInfos together with the fixed 2. If packaging yields no tags, the layout is
        // made INVISIBLE and keeps its space.
        int right = 0;
        if (rightTagInfos != null) {
            right = rightTagInfos.size();
        }
        List<ProductTagInfo> tagInfos = HotelTagHelper.packageTagInfos(
                new int[]{2, right}, leftTagInfos, rightTagInfos);
        if (tagInfos.size() > 0) {
            setListItemTags(tagLayout, isGray, tagInfos);
        } else {
            tagLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void setListItemTags(LinearLayout tagLayout, boolean isGray,
                                 List<ProductTagInfo> tagInfos) {
        // A new TagView carries the gray flag into addTagsToLayout for this set of tags.
        TagView tagView = new TagView(mContext);
        tagView.setIsGray(isGray);
        HotelTagHelper.addTagsToLayout(tagView, tagLayout, tagInfos);
    }

    @Override
    public HotelHistoryListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        HotelHistoryListViewHolder holder = new HotelHistoryListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotel_item, viewGroup, false));
        // Captured only from the first inflated holder, before any bind has changed this view's
        // text color.
        if (mLoginLowerDefaultColors == null) {
            mLoginLowerDefaultColors = ((TextView) holder.getView(R.id.hotel_list_login_lower)).getTextColors();
        }
        holder.setOnItemClickListener(new HotelHistoryListViewHolder.OnHolderItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (onItemClickListener != null) {
                    // The item is looked up in mhotels at click time by the position the holder
                    // reports, so it reflects the data after any setData.
                    onItemClickListener.onItemClick(view, position, mhotels.get(position));
                }
            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
