/*
 * Renders the HotelList of a hotel list response as recommendation rows. Each row shows a picture,
 * a reason matched to the adapter's theme id, the name, the lowest price or a no-price tip, star
 * level, review score and count, product tags and a title line with an optional activity badge.
 * The row count and every bound row come from the response given to the constructor. Views are
 * inflated once per recycled row and cached in a ViewHolder stored as the tag. Each bind then sets
 * most conditional views on both branches so recycled rows don't keep stale content. Pictures go
 * through the shared ImageLoader instance with memory and disk caching.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelActivityTag;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class HotelListTalentRecommendAdapter extends BaseAdapter {
    /**
     * Universal Image Loader's singleton; it has to be configured with init before displayImage
     * can be used.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private BaseVolleyActivity mContext;
    private HotelListResponse mListResponse;//响应类型
    private HotelSearchParam mSearchParam;
    /**
     * Theme whose recommendation reason is shown; a hotel with no reason for this id gets an empty
     * reason line.
     */
    private int themeId;
    private DisplayImageOptions options;//图片展示选项

    public HotelListTalentRecommendAdapter(BaseVolleyActivity context,
                                           HotelSearchParam searchParam, HotelListResponse searchResult, int themeId) {
        mContext = context;
        mSearchParam = searchParam;
        mListResponse = searchResult;
        this.themeId = themeId;
        // A row with an empty picture URL shows the img_recommend_item drawable; loaded images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_recommend_item).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        // Zero rows when the response or its list is null.
        return mListResponse != null && mListResponse.HotelList != null ? mListResponse.HotelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this does not check for a null response, so callers must stay below
        // getCount.
        return mListResponse.HotelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // findViewById runs only for a freshly inflated view; the holder kept as the tag lets
        // later binds skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.hotel_list_recommend_hotel_item, parent, false);
            // 达人推荐
            viewHolder.img_recommend_hotel_item = (RoundedImageView) convertView.findViewById(R.id.img_recommend_hotel_item);
            viewHolder.tv_reason_recommend_hotel_item = (TextView) convertView.findViewById(R.id.tv_reason_recommend_hotel_item);
            viewHolder.tv_hotelname_recommend_hotel_item = (TextView) convertView
                    .findViewById(R.id.tv_hotelname_recommend_hotel_item);
            viewHolder.tv_star_recommend_hotel_item = (TextView) convertView.findViewById(R.id.tv_star_recommend_hotel_item);
            viewHolder.tv_rate_recommend_hotel_item = (TextView) convertView.findViewById(R.id.tv_rate_recommend_hotel_item);
            viewHolder.tv_price_recommend_hotel_item = (TextView) convertView.findViewById(R.id.tv_price_recommend_hotel_item);
            viewHolder.tv_recommend_full_cut = (TextView) convertView.findViewById(R.id.tv_recommend_full_cut);
            viewHolder.tv_recommend_isAroundSale = (TextView) convertView.findViewById(R.id.tv_recommend_isAroundSale);
            viewHolder.tv_recommend_member = (TextView) convertView.findViewById(R.id.tv_recommend_member);
            viewHolder.tv_recommend_fiveToOne = (TextView) convertView
                    .findViewById(R.id.tv_recommend_fiveToOne);
            viewHolder.tv_recommend_apartment = (TextView) convertView
                    .findViewById(R.id.tv_recommend_apartment);
            viewHolder.tv_recommend_longcui = (TextView) convertView
                    .findViewById(R.id.tv_recommend_longcui);
            viewHolder.tv_recommend_five_discount = (TextView) convertView
                    .findViewById(R.id.tv_recommend_five_discount);
            viewHolder.tv_recommend_special_phone = (TextView) convertView
                    .findViewById(R.id.tv_recommend_special_phone);
            viewHolder.tv_recommend_bargain = (TextView) convertView
                    .findViewById(R.id.tv_recommend_bargain);
            viewHolder.tv_recommend_memberbargain = (TextView) convertView
                    .findViewById(R.id.tv_recommend_memberbargain);
            viewHolder.tv_recommend_hongbao = (TextView) convertView.findViewById(R.id.tv_recommend_hongbao);
            viewHolder.tv_recommend_fan = (TextView) convertView.findViewById(R.id.tv_recommend_fan);
            viewHolder.tv_recommend_lijian = (TextView) convertView.findViewById(R.id.tv_recommend_lijian);
            viewHolder.img_recommend_gift = (ImageView) convertView.findViewById(R.id.img_recommend_gift);
            viewHolder.layout_recommend_fullhouse_tip = (LinearLayout) convertView.findViewById(R.id.layout_recommend_fullhouse_tip);
            viewHolder.tv_recommend_fullhouse_tip = (TextView) convertView.findViewById(R.id.tv_recommend_fullhouse_tip);
            viewHolder.layout_recommend_hashouse_tip = (LinearLayout) convertView.findViewById(R.id.layout_recommend_hashouse_tip);
            viewHolder.ll_recommend_tag_layout = (LinearLayout) convertView.findViewById(R.id.ll_recommend_tag_layout);
            viewHolder.recommend_hotel_title_layout = (LinearLayout) convertView
                    .findViewById(R.id.recommend_hotel_title_layout);
            viewHolder.tv_commentScore_recommend_hotel_item = (TextView) convertView
                    .findViewById(R.id.tv_commentScore_recommend_hotel_item);// 评分
            viewHolder.tv_commentDes_recommend_hotel_item = (TextView) convertView
                    .findViewById(R.id.tv_commentDes_recommend_hotel_item);// 推荐或不推荐
            viewHolder.tv_list_label_recommend_hotel_item = (TextView) convertView
                    .findViewById(R.id.hotel_list_label);
            viewHolder.tv_commentScore_fen_recommend_hotel_item = (TextView) convertView
                    .findViewById(R.id.tv_commentScore_fen_recommend_hotel_item);// 分
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Padding is given in raw pixels, not dp, and is applied again on every bind.
        convertView.setPadding(20, 0, 20, 0);
        HotelListItem item = mListResponse.HotelList.get(position);

        // Called on every bind with the current hotel's URL, so a recycled image view is pointed
        // at the new picture.
        imageLoader.displayImage(item.getPicUrl(), viewHolder.img_recommend_hotel_item, options);

        // 推荐理由
        if (item.getRecommendReasons() != null && item.getRecommendReasons().size() > 0) {
            // The loop has no break, so the last reason with a matching theme wins. For example,
            // with themes 3, 7, 7 and themeId 7 the third reason is shown.
            RecommendReason recommendReasonTemp = null;
            List<RecommendReason> reasons = item.getRecommendReasons();
            for (RecommendReason recommendReason : reasons) {
                if (themeId == recommendReason.getThemeId()) {
                    recommendReasonTemp = recommendReason;
                }
            }
            // The reason text is cleared in each non-matching case so a recycled row never shows
            // another hotel's reason.
            if (recommendReasonTemp != null && StringUtils.isNotEmpty(recommendReasonTemp.getReason())) {
                viewHolder.tv_reason_recommend_hotel_item.setText("推荐理由:" + recommendReasonTemp.getReason());
            } else {
                viewHolder.tv_reason_recommend_hotel_item.setText("");
            }
        } else {
            viewHolder.tv_reason_recommend_hotel_item.setText("");
        }
        // 酒店名称
        viewHolder.tv_hotelname_recommend_hotel_item.setText(item.getHotelName());

        // 最低价
        long lowestPrice;
        // One response-level flag chooses the price after coupon deduction for all rows.
        // Math.round gives 200 for 199.5 and 199 for 199.4, and only that whole number is shown.
        if (mListResponse.isShowSubCouponPrice()) {
            lowestPrice = Math.round(item.getLowestPriceSubCoupon());
        } else {
            lowestPrice = Math.round(item.getLowestPrice());
        }
        // A rounded price of zero or less counts as no bookable price, so even 0.4 rounds to 0 and
        // lands here. Unsigned hotels then show the no-quote tip, others the sold-out tip, and the
        // price block is hidden.
        if (lowestPrice <= 0) {
            // 无报价或已售完
            if (item.isUnsigned()) {
                viewHolder.layout_recommend_hashouse_tip.setVisibility(View.GONE);
                viewHolder.layout_recommend_fullhouse_tip.setVisibility(View.VISIBLE);
                viewHolder.tv_recommend_fullhouse_tip.setText("暂无报价");
            } else {
                viewHolder.layout_recommend_hashouse_tip.setVisibility(View.GONE);
                viewHolder.layout_recommend_fullhouse_tip.setVisibility(View.VISIBLE);
                viewHolder.tv_recommend_fullhouse_tip.setText("已售完");
            }
        } else {
            viewHolder.layout_recommend_fullhouse_tip.setVisibility(View.GONE);
            viewHolder.layout_recommend_hashouse_tip.setVisibility(View.VISIBLE);
            viewHolder.tv_price_recommend_hotel_item.setText(String.valueOf(lowestPrice));
        }

        // 星级
        String sstar = HotelUtils.getStarLevelByCode(false, item.getNewStarCode());

        // A null star text hides the star view; any non-null text is shown, even an empty one.
        if (sstar != null) {
            viewHolder.tv_star_recommend_hotel_item.setVisibility(View.VISIBLE);
            viewHolder.tv_star_recommend_hotel_item.setText(sstar);
        } else {
            viewHolder.tv_star_recommend_hotel_item.setVisibility(View.GONE);
        }

        // 评论分数/推荐或不推荐
        if (item.getCommentScore() == null || item.getCommentDes() == null
                || item.getCommentScore().compareTo(BigDecimal.ZERO) <= 0) {
            // Score, description and score unit are hidden together when the score or description
            // is null or the score is zero or negative.
            viewHolder.tv_commentScore_recommend_hotel_item.setVisibility(View.GONE);
            viewHolder.tv_commentDes_recommend_hotel_item.setVisibility(View.GONE);
            viewHolder.tv_commentScore_fen_recommend_hotel_item.setVisibility(View.GONE);
        } else {
            viewHolder.tv_commentScore_recommend_hotel_item.setVisibility(View.VISIBLE);
            viewHolder.tv_commentDes_recommend_hotel_item.setVisibility(View.VISIBLE);
            viewHolder.tv_commentScore_fen_recommend_hotel_item.setVisibility(View.VISIBLE);
            viewHolder.tv_commentDes_recommend_hotel_item.setText(item.getCommentDes());
            // The shown text comes from getCommentScoreString, not from the BigDecimal tested
            // above.
            viewHolder.tv_commentScore_recommend_hotel_item.setText(item.getCommentScoreString().toString());
        }
        // 评论信息
        viewHolder.tv_rate_recommend_hotel_item.setText("");
        // This runs after the score block and can undo it. With a positive score but zero
        // comments, the score views are hidden again and the noevaluate string fills the rate
        // view. A count of 12 instead shows "12条点评".
        if (item.getTotalCommentCount() > 0) {
            viewHolder.tv_rate_recommend_hotel_item.setText(item.getTotalCommentCount() + "条点评");
            viewHolder.tv_rate_recommend_hotel_item.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_commentScore_recommend_hotel_item.setVisibility(View.GONE);
            viewHolder.tv_commentDes_recommend_hotel_item.setVisibility(View.GONE);
            viewHolder.tv_commentScore_fen_recommend_hotel_item.setVisibility(View.GONE);
            viewHolder.tv_rate_recommend_hotel_item.setVisibility(View.VISIBLE);
            viewHolder.tv_rate_recommend_hotel_item.setText(mContext.getResources().getString(R.string.noevaluate)
            );
        }

        // Left and right product tags are merged into one tag row by the overload below.
        setListItemTags(viewHolder.ll_recommend_tag_layout, false, item.getLeftTagInfos(), item.getRightTagInfos());

        // The label view is optional in this layout, so when it is missing the activity tags are
        // skipped instead of failing.
        if (viewHolder.tv_list_label_recommend_hotel_item != null)
            HotelTagHelper.showActivityTags(viewHolder.tv_list_label_recommend_hotel_item, item.getActivityTags());

        // The title row is rebuilt on every bind; without removeAllViews a recycled row would keep
        // adding name and badge views.
        viewHolder.recommend_hotel_title_layout.removeAllViews();
        TextView titelName = new TextView(mContext);
        titelName.setText(item.getHotelName());
        titelName.setEllipsize(TextUtils.TruncateAt.END);//末尾省略显示
        titelName.setSingleLine();
        titelName.setTextColor(Color.parseColor("#555555"));
        titelName.setTextSize(17);
        titelName.setPadding(0, HotelUtils.dip2px(mContext, 5), 0, 0);
        // Zero width with weight 1 gives the name whatever space the badge leaves. The end
        // ellipsis cuts a long name instead of pushing the badge out.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params1.setMargins(0, 0, HotelUtils.dip2px(mContext, 5), 0);//右边距5dp
        titelName.setLayoutParams(params1);
        viewHolder.recommend_hotel_title_layout.addView(titelName);

        String tagName = getActivityTagName(item);
        // The badge is added only for a non-empty first activity tag name, so hotels without
        // activity tags show the name alone.
        if (!HotelUtils.isEmptyString(tagName)) {
            TextView activityName = new TextView(mContext);
            activityName.setText(tagName);
            activityName.setTextColor(Color.parseColor("#ffffff"));
            activityName.setSingleLine();
            int padding = HotelUtils.dip2px(mContext, 3);
            activityName.setPadding(padding, 0, padding, 0);
            activityName.setGravity(Gravity.CENTER);
            activityName.setTextSize(10);
            activityName.setBackgroundColor(Color.parseColor("#ff5555"));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            activityName.setLayoutParams(params2);
            viewHolder.recommend_hotel_title_layout.addView(activityName);
        }
        return convertView;
    }

    /**
     * Returns the name of the first activity tag only, or an empty string when the list is null or
     * empty.
     */
    private String getActivityTagName(HotelListItem item) {
        String tagName = "";
        if (item.getActivityTags() != null && item.getActivityTags().size() > 0) {
            HotelActivityTag hotelActivityTag = item.getActivityTags().get(0);
            tagName = hotelActivityTag.getTagName();
        }
        return tagName;
    }

    /**
     * Builds a new TagView on each call and sets the gray flag before HotelTagHelper lays the tags
     * into the layout.
     */
    private void setListItemTags(LinearLayout tagLayout, boolean isGray, List<ProductTagInfo> tagInfos) {
        TagView tagView = new TagView(mContext);
        tagView.setIsGray(isGray);
        HotelTagHelper.addTagsToLayout(tagView, tagLayout, tagInfos);
    }


    /**
     * Passes 2 and the full right-hand count (0 for a null list) to HotelTagHelper.packageTagInfos
     * with both lists. An empty result makes the layout INVISIBLE, which keeps its space in the
     * row, rather than GONE.
     */
    private void setListItemTags(LinearLayout tagLayout, boolean isGray, List<ProductTagInfo> leftTagInfos,
                                 List<ProductTagInfo> rightTagInfo) {
        int rightStandardCount = (rightTagInfo != null ? rightTagInfo.size() : 0);
        List<ProductTagInfo> tagInfos = HotelTagHelper.packageTagInfos(new int[]{2, rightStandardCount}, leftTagInfos,
                rightTagInfo);
        if (tagInfos.size() > 0) {
            setListItemTags(tagLayout, isGray, tagInfos);
        } else {
            tagLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Per-row cache of the views found when the row was inflated; it is stored as the row view's
     * tag.
     */
    class ViewHolder {
        // 达人推荐
        RoundedImageView img_recommend_hotel_item;
        TextView tv_reason_recommend_hotel_item;
        TextView tv_hotelname_recommend_hotel_item;
        TextView tv_star_recommend_hotel_item;
        TextView tv_rate_recommend_hotel_item;
        TextView tv_price_recommend_hotel_item;
        TextView tv_recommend_full_cut;
        TextView tv_recommend_isAroundSale;
        TextView tv_recommend_member;
        TextView tv_recommend_fiveToOne;
        TextView tv_recommend_apartment;
        TextView tv_recommend_longcui;
        TextView tv_recommend_five_discount;
        TextView tv_recommend_special_phone;
        TextView tv_recommend_bargain;
        TextView tv_recommend_memberbargain;
        TextView tv_recommend_hongbao;
        TextView tv_recommend_fan;
        TextView tv_recommend_lijian;
        ImageView img_recommend_gift;
        LinearLayout layout_recommend_fullhouse_tip;
        TextView tv_recommend_fullhouse_tip;
        LinearLayout layout_recommend_hashouse_tip;
        // 标签
        LinearLayout ll_recommend_tag_layout;
        LinearLayout recommend_hotel_title_layout;
        TextView tv_commentScore_recommend_hotel_item;// 分数
        TextView tv_commentDes_recommend_hotel_item;// 推荐不推荐
        TextView tv_commentScore_fen_recommend_hotel_item;// 分

        TextView tv_list_label_recommend_hotel_item;
    }

}
