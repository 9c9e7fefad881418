/*
 * Renders the recommended room products on the hotel details page as rows of a list and turns taps
 * on those rows into booking, photo and detail-popup navigation. getView reuses a cached
 * ViewHolder per row and passes each Room through setRecommendData, which first attaches the
 * room's RoomGroupInfo and then runs the setters that fill tag, image, name, info, price, coupon
 * and login-tip views. Click handlers record a click spot in mClickSpot before calling the
 * presenter, which holds this adapter as its IRecommendRpView. State shared across rows includes
 * the product list, the submit parameters object and the promotion text accumulator.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionDescriptionInfo;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.interfaces.RecommendRpPresenter;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter backing the recommended-product list; it also acts as the IRecommendRpView handed to its
 * own RecommendRpPresenter, exposing the last click spot and a fixed page name.
 */
public class HotelRecommendRpAdapter extends BaseAdapter implements
        IRecommendRpView {

    /**
     * Activity used for inflation, resources and navigation; its isWindowLocked flag gates every
     * click handler.
     */
    private BaseVolleyActivity<?> mContext;

    /**
     * Rows shown by the adapter; getCount, getItem and getView all index into this list, and the
     * first entry also picks the accent colors and the book-button click spot for every row.
     */
    private List<Room> mRecProducts;

    /**
     * Room groups searched by room id on every bind to attach a RoomGroupInfo to the room being
     * shown.
     */
    private List<RoomGroupInfo> mRoomGroupInfos;

    /**
     * Hotel details passed to photo and popup navigation, serialized to JSON on booking, and the
     * source of the comment point copied into the submit parameters.
     */
    private HotelDetailsResponse mDetailWithoutRoom;

    /**
     * Order parameters shared with the caller; onBookButtonClick writes the comment point into
     * this object before passing it on.
     */
    private HotelOrderSubmitParam mSubmitParams;

    private DisplayImageOptions mOptions;

    private ImageLoader mImageLoader;

    /**
     * Checked in setRecommendPrice; only when it is non-null with status true can
     * recommend_kanjia_text be shown.
     */
    private HotelKanJiaVerifyInfo verifyInfo;

    /**
     * Stores the caller's lists and objects as given and creates the presenter with this adapter
     * as its view, so click reporting can read getClickSpot and getClickPage.
     */
    public HotelRecommendRpAdapter(BaseVolleyActivity<?> context,
                                   List<Room> recProducts, List<RoomGroupInfo> roomGroupInfos,
                                   HotelDetailsResponse detailWithoutRoom,
                                   HotelOrderSubmitParam submitParam, HotelKanJiaVerifyInfo verifyInfo) {
        mImageLoader = ImageLoader.getInstance();
        mRecommendRpPresenter = new RecommendRpPresenter(this);
        mContext = context;
        mRecProducts = recProducts;
        mRoomGroupInfos = roomGroupInfos;
        mDetailWithoutRoom = detailWithoutRoom;
        mSubmitParams = submitParam;
        this.verifyInfo = verifyInfo;
        // Image options come from HotelProductHelper and are reused for every room cover image
        // load.
        mOptions = HotelProductHelper.getImageOptionsDefault();
    }

    /**
     * Replaces the whole product list and calls notifyDataSetChanged so the list re-queries
     * getCount and rebinds visible rows.
     */
    public void updateRecProducts(List<Room> recProducts) {
        mRecProducts = recProducts;
        notifyDataSetChanged();
    }

    /**
     * 更新房型信息
     *
     * @param roomGroupInfos
     */
    public void updateRoomGroupInfo(List<RoomGroupInfo> roomGroupInfos) {
        // No notifyDataSetChanged here: the new groups only take effect when a row is next bound
        // and setRecommendData looks them up again.
        mRoomGroupInfos = roomGroupInfos;
    }

    @Override
    public int getCount() {
        // The row count is the size of the product list, so getView is only called for positions
        // inside it.
        return mRecProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id is not stable when the list is replaced.
        return position;
    }

    /**
     * Binds one row: a new view is inflated and its children cached in a ViewHolder stored as the
     * view's tag, while a recycled view gets its holder back from that tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hotel_details_recommend_rp_item, null);
            holder = new ViewHolder();
            // bindHolderView also calls setTag, which the else branch below relies on when this
            // view is recycled.
            this.bindHolderView(convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, before the row's own data is bound.
        refleshUI(convertView);

        // The room is looked up by position; for recycled rows every setter must overwrite what
        // the previous room left in the views.
        final Room room = mRecProducts.get(position);
        setRecommendData(holder, room,position);
        return convertView;
    }

    /**
     * Applies the accent colors to the left-side lines of a row based on the first product only,
     * so every row in the list gets the same styling.
     */
    private void refleshUI(View convertView) {
        Room room = mRecProducts.get(0);
        // Colors change only when the first product's recommend type is 2; for any other type this
        // method leaves the lines untouched.
        if(!HotelUtils.isEmptyString(room.getProductRecommendType()) && room.getProductRecommendType() == 2){
            convertView.findViewById(R.id.hotel_details_left_line).setBackgroundColor(Color.parseColor("#ff8054"));
            convertView.findViewById(R.id.hotel_details_left_line_3).setBackgroundColor(Color.parseColor("#ff8054"));
            convertView.findViewById(R.id.hotel_details_left_line_4).setBackgroundColor(Color.parseColor("#ff8054"));
            convertView.findViewById(R.id.hotel_details_left_line_1).setBackgroundColor(Color.parseColor("#f8e7de"));
            convertView.findViewById(R.id.hotel_details_left_line_2).setBackgroundColor(Color.parseColor("#f8e7de"));
        }
    }

    /**
     * The RoomGroupInfo lookup and setRoomGroupInfo must come first, because the name, image and
     * click handlers read room.getRoomGroupInfo() rather than searching the list again.
     */
    private void setRecommendData(ViewHolder holder, Room room,int position) {
        RoomGroupInfo roomGroupInfo = HotelProductHelper.lookupRoomGroupInfo(
                mRoomGroupInfos, HotelProductHelper.getRoomId(room));
        room.setRoomGroupInfo(roomGroupInfo);
        // Click handlers are rebuilt on each bind so they capture this row's room and position
        // instead of those of the room the view showed before recycling.
        setRecommendEvent(holder, room,position);
        setRecommendTag(holder, room);
        setRecommendImg(holder, room);
        setRecommendName(holder, room);
        setRecommendInfo(holder, room);
        setRecommendAdv(holder, room);
        setRecommendText(holder, room);
        setRecommendPrice(holder, room);
        setRecommendCoupon(holder, room);
        setLoginLowerView(holder, room);
        setRoomTagsInfo(holder,room);
    }

    /**
     * 设置tag
     * @param holder
     * @param room
     */
    private void setRoomTagsInfo(ViewHolder holder, Room room) {
        // A row is drawn gray when the room is unavailable or when it has hour-room info that
        // reports closing; in every other case the tags are drawn in normal colors.
        if(!room.isRoomAvailable()
                || (room.getHourRoomInfo() != null && room.getHourRoomInfo().isClosing())){
            setListItemTags(holder,true,room);
        }else{
            setListItemTags(holder,false,room);
        }
    }

    /**
     * 设置tag
     * @param holder
     * @param isGray
     * @param room
     */
    private void setListItemTags(ViewHolder holder, boolean isGray,Room room) {
        // Before laying out tags, the widths of the book area and the left area are found so
        // HotelTagUtils can fit tags into the remaining space.
        int widthTags = 0;
        int widthBookTicket = 0;
        if(holder.recommend_book_ll != null){
            // UNSPECIFIED specs with size 0 measure each view at its natural content width,
            // independent of the row's current layout; 22dp is added to that measured width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.recommend_book_ll.measure(widthSpec, heightSpec);
            widthBookTicket = holder.recommend_book_ll.getMeasuredWidth() + (int) this.mContext.getResources().getDimension(R.dimen.dimens_22_dp);
        }else{
            // Fixed fallback widths (76dp for the book area, 80dp for the left area) are used when
            // the holder has no such view.
            widthBookTicket = (int)this.mContext.getResources().getDimension(R.dimen.dimens_76_dp);
        }
        if(holder.recommend_left != null){
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.recommend_left.measure(widthSpec, heightSpec);
            widthTags = holder.recommend_left.getMeasuredWidth() + (int) this.mContext.getResources().getDimension(R.dimen.dimens_22_dp);
        }else{
            widthTags = (int)this.mContext.getResources().getDimension(R.dimen.dimens_80_dp);
        }
        HotelTagUtils hotelTagUtils = new HotelTagUtils(mContext);
        hotelTagUtils.setIsMvtNew(HotelUtils.isShowHotelListUINew());
        // Left-side tags are used only under the new list UI and only when that list is non-empty.
        // Otherwise the room's show tags are used. The last argument is the isGray flag.
        if(HotelUtils.isShowHotelListUINew() && room.getRatePlanInfo() != null && room.getRatePlanInfo().getAppLeftSideTags() != null && room.getRatePlanInfo().getAppLeftSideTags().size() > 0){
            hotelTagUtils.addTagsLayout(holder.recommend_tag_layout,room.getRatePlanInfo().getAppLeftSideTags(), widthTags, widthBookTicket, isGray);
        }else{
            hotelTagUtils.addTagsLayout(holder.recommend_tag_layout,room.getShowTags(), widthTags, widthBookTicket, isGray);
        }

    }

    /**
     * Type 1 and type 2 use fixed backgrounds. Any other type uses the tag's color string, which
     * Color.parseColor must be able to parse or it throws IllegalArgumentException. Without a tag,
     * the view is hidden.
     */
    private void setRecommendTag(ViewHolder holder, Room room) {
        ProductTagInfo tagInfo = room.getRecommendTag();
        if (tagInfo != null) {
            holder.recommend_tag.setVisibility(View.VISIBLE);
            holder.recommend_tag.setText(tagInfo.getName());
            if(!HotelUtils.isEmptyString(room.getProductRecommendType()) && room.getProductRecommendType() == 1){
                holder.recommend_tag.setBackgroundResource(R.drawable.bg_hotel_details_recommend_txt_1);
            }else if(!HotelUtils.isEmptyString(room.getProductRecommendType()) && room.getProductRecommendType() == 2){
                holder.recommend_tag.setBackgroundResource(R.drawable.bg_hotel_details_recommend_txt_2);
            }else{
                holder.recommend_tag.setBackgroundColor(Color.parseColor(tagInfo
                        .getColor()));
            }
        } else {
            holder.recommend_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Accumulator for the combined promotion HTML; promotionDesColor appends to it and
     * setpromotionDesTextView resets it, so only one row's text may be built at a time.
     */
    private String promotionDesText = "";

    /**
     * Wraps one description in a font tag, appends it to promotionDesText and returns the whole
     * accumulated string, not just the new piece.
     */
    private String promotionDesColor(String des, String color,
                                     boolean isTrue) {
        // A missing color falls back to opaque black.
        if (StringUtils.isEmpty(color)) {
            color = "#ff000000";
        }
        String coloredDes = "<font color='" + color + "'>" + des
                + "&#160;&#160;&#160;</font>";
        // With isTrue the piece ends in three non-breaking spaces, which setpromotionDesTextView
        // uses to separate groups; the value set just above is always replaced here.
        if (isTrue) {
            coloredDes = "<font color='" + color + "'>" + des
                    + "&#160;&#160;&#160;</font>";
        } else {
            coloredDes = "<font color='" + color + "'>" + des + "</font>";
        }
        promotionDesText += coloredDes;
        return promotionDesText;
    }

    /**
     * Builds a single HTML string from every promotion summary, shows it in textView and, after
     * layout, adds a right arrow when the text's last line is ellipsized.
     */
    private void setpromotionDesTextView(final TextView textView,
                                         List<PromotionSummaryShow> promotionSummaryShowList) {

        // Reset first, since promotionDesColor only appends and the field otherwise still holds
        // the previous row's text.
        promotionDesText = "";
        for (int i = 0; i < promotionSummaryShowList.size(); i++) {
            PromotionSummaryShow promotionSummaryShow = promotionSummaryShowList
                    .get(i);
            List<PromotionDescriptionInfo> promotionDescriptionInfo = promotionSummaryShow
                    .getPromotionSummary();
            if (promotionDescriptionInfo != null
                    && promotionDescriptionInfo.size() > 0) {

                int length = promotionDescriptionInfo.size();
                for (int j = 0; j < length; j++) {
                    PromotionDescriptionInfo promotionDescriptionInfo2 = promotionDescriptionInfo
                            .get(j);
                    // Only the last description of a group, or a group's only description, gets
                    // the trailing spaces. For a group [A in red, B without color] the result is
                    // <font color='red'>A</font><font
                    // color='#ff000000'>B&#160;&#160;&#160;</font>.
                    if (length != 1) {
                        if (j == length - 1) {
                            promotionDesText = promotionDesColor(promotionDescriptionInfo2.getDes(),
                                    promotionDescriptionInfo2.getColor(), true);
                        } else {
                            promotionDesText = promotionDesColor(promotionDescriptionInfo2.getDes(),
                                    promotionDescriptionInfo2.getColor(), false);
                        }

                    } else {
                        promotionDesText = promotionDesColor(promotionDescriptionInfo2.getDes(),
                                promotionDescriptionInfo2.getColor(), true);
                    }
                }

            }

        }
        // Html.fromHtml turns the font tags into colored spans and the &#160; entities into
        // non-breaking spaces.
        textView.setText(Html.fromHtml(promotionDesText));

        // The ellipsis count is only known once the TextView has been laid out, so the check is
        // deferred to a global layout listener.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new
           ViewTreeObserver.OnGlobalLayoutListener() {
                                                         @Override
                                                         public void onGlobalLayout() {
                                                             // 只处理一次，处理后移除监听
                                                             textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                             // getLayout can still be null at this point; in that
                                                             // case the compound drawables are left unchanged.
                                                             if (textView.getLayout() != null) {
                                                                 // Only the last line is checked, because that is
                                                                 // where truncation at the end shows its ellipsis.
                                                                 ellipsisCount = textView
                                                                         .getLayout().getEllipsisCount(
                                                                                 textView.getLineCount() - 1);
                                                                 if (ellipsisCount > 0) {
                                                                     Drawable drawable = mContext.getResources()
                                                                             .getDrawable(
                                                                                     R.drawable.promotiondes_arrow_right);
                                                                     // setCompoundDrawables draws nothing for a drawable
                                                                     // without bounds, so the bounds are set to the
                                                                     // drawable's minimum size first.
                                                                     drawable.setBounds(
                                                                             0,
                                                                             0,
                                                                             drawable.getMinimumWidth(),
                                                                             drawable.getMinimumHeight());
                                                                     textView.setCompoundDrawables(null,
                                                                             null, drawable, null);
                                                                 } else {
                                                                     textView.setCompoundDrawables(null, null,
                                                                             null, null);
                                                                 }
                                                             }
                                                         }
                                                     }
        );
    }

    /**
     * 设置优惠券(新优惠促销)
     *
     * @param holder
     * @param room
     */
    private void setRecommendCoupon(ViewHolder holder, Room room) {

        // Starts as false and only becomes true once a coupon view is actually added, which
        // decides the coupon layout's visibility at the end.
        boolean isShowCouponLayout = false;
        // Hidden first so a recycled row does not keep the combined promotion view from an earlier
        // room.
        holder.promotiondes_layout.setVisibility(View.GONE);
        if (room.getPromotionSummaryShow() != null
                && room.getPromotionSummaryShow().size() > 0) {
            int promotionsCount = room.getPromotionSummaryShow().size();
            // Old coupon TextViews are removed so views from a previous room are not kept
            // alongside new ones.
            holder.recommend_coupon_layout.removeAllViews();
            // More than two summaries, for example three, go into the single combined text view
            // and return early; one or two summaries become separate coupon TextViews.
            if (promotionsCount > 2) {
                holder.promotiondes_layout.setVisibility(View.VISIBLE);
                setpromotionDesTextView(holder.promotiondes_text,
                        room.getPromotionSummaryShow());
                return;
            } else {
                holder.promotiondes_layout.setVisibility(View.GONE);
                for (int i = 0; i < promotionsCount; i++) {
                    PromotionSummaryShow promotionSummaryShow = room
                            .getPromotionSummaryShow().get(i);
                    if (promotionSummaryShow != null) {
                        String descriptionStr = promotionSummaryShow
                                .getDescription();
                        // A summary with an empty description adds no view, so two summaries with
                        // one empty description give a single coupon line.
                        if (StringUtils.isNotEmpty(descriptionStr)) {
                            isShowCouponLayout = true;
                            setRoomCoupon(holder.recommend_coupon_layout,
                                    descriptionStr,
                                    promotionSummaryShow.isHighLight());
                        }
                    }
                }

            }

        }
        // The coupon layout is shown only when at least one coupon TextView was added; with no
        // summaries at all it is hidden.
        if (isShowCouponLayout) {
            holder.recommend_coupon_layout.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_coupon_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券textView
     *
     * @param layout
     * @param desc
     * @param isHighLight
     */
    private void setRoomCoupon(LinearLayout layout, String desc,
                               boolean isHighLight) {
        // Nothing is added for a null layout or an empty description.
        if (layout == null || HotelUtils.isEmptyString(desc)) {
            return;
        }
        // Each coupon is a fresh 10sp TextView limited to one line and cut with an ellipsis at the
        // end.
        TextView couponText = new TextView(mContext);
        couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        couponText.setEllipsize(TextUtils.TruncateAt.END);
        couponText.setSingleLine(true);
        couponText.setText(desc);
        couponText.setVisibility(View.VISIBLE);
        setTextViewColor(isHighLight, couponText);

        LinearLayout.LayoutParams layPa = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right gravity places each coupon line at the layout's right edge.
        layPa.gravity = Gravity.RIGHT;
        layout.addView(couponText, layPa);
    }

    /**
     * 根据是否高亮 设置textView的颜色
     *
     * @param isHighLight
     * @param textView
     */
    private void setTextViewColor(boolean isHighLight, TextView textView) {
        // Highlighted coupons use orange and the rest use gray; both colors are parsed again on
        // every call.
        int highLightColor = Color.parseColor("#FF9A33");
        int defaultColor = Color.parseColor("#888888");
        if (isHighLight) {
            textView.setTextColor(highLightColor);
        } else {
            textView.setTextColor(defaultColor);
        }
    }

    /**
     * 设置价格
     *
     * @param holder
     * @param room
     */
    private void setRecommendPrice(ViewHolder holder, Room room) {
        // The price string comes from MathUtils.doubleKeep2Non0 applied to the room price returned
        // by HotelProductHelper.getRoomPrice(room, true).
        String price = MathUtils.doubleKeep2Non0(HotelProductHelper
                .getRoomPrice(room, true));
        holder.recommend_price.setText(price);
        // Digits after the decimal point are drawn at size 11. For "299.5" the span runs from
        // index 3 to 5 and covers ".5"; a price without a dot keeps one size.
        if (price.contains(".")) {
            HotelUtils.setSpecialPartSize(holder.recommend_price,
                    price.indexOf("."), price.length(), 11);
        }

        // The day price view appears only when more than one day price exists, such as for a
        // two-night stay.
        if (room.getDayPrices() != null && room.getDayPrices().size() > 1) {
            holder.recommend_dayprice.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_dayprice.setVisibility(View.GONE);
        }

        // Prepaid rooms get the pay-online label in blue; all other rooms get the pay-at-hotel
        // label in red, each with its own background.
        if (room.isPrepayRoom()) {
            holder.recommend_ding_tip.setText(mContext
                    .getString(R.string.hotel_book_bt_pay_online));
            holder.recommend_ding_tip.setTextColor(Color.parseColor("#4499ff"));
            holder.recommend_ding_tip
                    .setBackgroundResource(R.drawable.hotel_book_notmanfang_yufu_bg);
        } else {
            holder.recommend_ding_tip.setText(mContext
                    .getString(R.string.hotel_book_bt_pay_arrive));
            holder.recommend_ding_tip.setTextColor(Color.parseColor("#ff5555"));
            holder.recommend_ding_tip
                    .setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
        }

        // The text is shown only when verifyInfo exists with status true and the room's price info
        // carries a non-empty min-price cutdown description; otherwise the view is hidden.
        if (verifyInfo != null && verifyInfo.status && room.getPriceInfo() != null
                && !StringUtils.isEmpty(room.getPriceInfo().getMinPriceCutdownDes())) {
            holder.recommend_kanjia_text.setVisibility(View.VISIBLE);
            holder.recommend_kanjia_text.setText(room.getPriceInfo().getMinPriceCutdownDes());
        } else {
            holder.recommend_kanjia_text.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the non-empty advantage texts with spaces and trims the trailing one. If nothing is
     * left, the view's text is cleared.
     */
    private void setRecommendAdv(ViewHolder holder, Room room) {
        String advInfos = "";
        List<String> advInfoList = room.getAdvantageousText();
        if (advInfoList != null && advInfoList.size() > 0) {
            for (String advInfo : advInfoList) {
                if (!HotelUtils.isEmptyString(advInfo)) {
                    advInfos += advInfo + " ";
                }
            }
        }
        if (!HotelUtils.isEmptyString(advInfos.trim())) {
            holder.recommend_adv.setText(advInfos.trim());
        } else {
            holder.recommend_adv.setText("");
        }
    }

    /**
     * Joins area, bed type and window with single spaces, treating null parts as empty.
     */
    private void setRecommendInfo(ViewHolder holder, Room room) {
        String area = room.getRoomArea() == null ? "" : room.getRoomArea();
        String bed = room.getRoomBedType() == null ? "" : room.getRoomBedType();
        String wido = room.getWindow() == null ? "" : room.getWindow();
        // trim removes only outer spaces, so with area "25m2", no bed type and window "window" the
        // text is "25m2  window", with two inner spaces. When all three are missing the trimmed
        // string is empty and the text is cleared.
        String roomInfo = area + " " + bed + " " + wido;
        if (!HotelUtils.isEmptyString(roomInfo.trim())) {
            holder.recommend_info.setText(roomInfo.trim());
        } else {
            holder.recommend_info.setText("");
        }
    }

    /**
     * The name needs the room's RoomGroupInfo; without it a dashed placeholder is shown instead.
     */
    private void setRecommendName(ViewHolder holder, Room room) {
        RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
        if (roomGroupInfo != null) {
            String roomName = getRoomName(room, roomGroupInfo);
            holder.recommend_name.setText(roomName);
            holder.recommend_name.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_name.setText("---------");
            holder.recommend_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 得到房型名称,包括早餐及副标题信息
     *
     * @param room
     * @param roomGroupInfo
     * @return
     */
    private String getRoomName(Room room, RoomGroupInfo roomGroupInfo) {
        // Builds a name such as "Deluxe(2 breakfasts-Flex)" from the group name "Deluxe",
        // breakfast info "2 breakfasts" and subtitle "Flex".
        String breakfastInfo = room.getRateplanStructureNameCn();
        ProductSubtitleInfo subTitle = room.getSubtitle();
        String groupName = roomGroupInfo.getName();
        String roomName = groupName;
        // Parentheses are added only when breakfast info exists; with no breakfast info the
        // subtitle is dropped and only the group name is returned.
        if (!HotelUtils.isEmptyString(breakfastInfo)) {
            roomName += "(" + breakfastInfo;
            if (subTitle != null && !HotelUtils.isEmptyString(subTitle.getName())) {
                roomName += "-" + subTitle.getName();
            }
            roomName += ")";
        }
        return roomName;
    }

    /**
     * The cover image comes from the attached RoomGroupInfo; without one an empty URL is passed to
     * the ImageLoader.
     */
    private void setRecommendImg(ViewHolder holder, Room room) {
        RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
        String imageUrl = "";
        if (roomGroupInfo != null) {
            imageUrl = roomGroupInfo.getCoverImageUrl();
        }
        mImageLoader.displayImage(imageUrl, holder.recommend_img, mOptions);
    }

    private void setRecommendText(ViewHolder holder, Room room) {
        String recommendStr = room.getRecommendText();
        if (HotelUtils.isEmptyString(recommendStr)) {
            // INVISIBLE rather than GONE keeps the text's space in the row when there is no
            // recommend text.
            holder.recommend_text.setVisibility(View.INVISIBLE);
        } else {
            holder.recommend_text.setVisibility(View.VISIBLE);
            holder.recommend_text.setText(recommendStr);
        }
    }
    /**
     * Click spot of the most recent tap, returned by getClickSpot; each handler sets it before
     * calling sendMvtClick.
     */
    private String mClickSpot = "";
    /**
     * Created in the constructor with this adapter as its view.
     */
    private RecommendRpPresenter mRecommendRpPresenter;


    /**
     * Installs the four row click handlers: image to photos, info and promotion areas to the
     * detail popup, and the book area to ordering. Each handler is wrapped in an
     * OnClickListenerAgent with the package name, and each returns at once while the activity
     * window is locked.
     */
    private void setRecommendEvent(ViewHolder holder, final Room room, final int position) {
        View recommend_img = holder.recommend_img;
        View.OnClickListener moreTipListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                // The spot is assigned before sendMvtClick so getClickSpot returns "rpimage" for
                // this tap.
                mClickSpot = "rpimage";
                mRecommendRpPresenter.sendMvtClick();

                // Opens the photo view for the room's group, passing the hotel details and the
                // constant 1.
                HotelProductHelper.book2Photo(mContext, mDetailWithoutRoom,
                        room.getRoomGroupInfo(), 1);
            }
        };
        recommend_img.setOnClickListener(new OnClickListenerAgent(moreTipListener, "com.velralio.android.hotel"));

        View recommend_info_ll = holder.recommend_info_ll;
        View.OnClickListener onInfoClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }

                // The detail popup needs the room's group info, so the tap is ignored, with no
                // click spot recorded, when it is missing.
                if (room.getRoomGroupInfo() == null) {
                    return;
                }
                mClickSpot = "rpdetail";
                mRecommendRpPresenter.sendMvtClick();

                // Opens the room detail popup with the room, the shared submit parameters and the
                // hotel details; the trailing constants 3, 5 and 3 are passed as they are.
                HotelProductHelper.book2PopForResult(
                        mContext,
                        room,
                        mSubmitParams,
                        mDetailWithoutRoom,
                        3,
                        5,
                        3);
            }
        };
        recommend_info_ll.setOnClickListener(new OnClickListenerAgent(
                onInfoClickListener, "com.velralio.android.hotel"));

        // The combined promotion text opens the same detail popup as the info area and records the
        // same "rpdetail" spot.
        View promotiondes_layout = holder.promotiondes_layout;
        View.OnClickListener pClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }

                if (room.getRoomGroupInfo() == null) {
                    return;
                }

                mClickSpot = "rpdetail";
                mRecommendRpPresenter.sendMvtClick();

                HotelProductHelper.book2PopForResult(
                        mContext,
                        room,
                        mSubmitParams,
                        mDetailWithoutRoom,
                        3,
                        5,
                        3);

            }
        };
        promotiondes_layout.setOnClickListener(new OnClickListenerAgent(
                pClickListener, "com.velralio.android.hotel"));

        View recommend_book_ll = holder.recommend_book_ll;
        View.OnClickListener bookClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                // The spot depends on the first product's type, not this row's: type 2 records
                // "xkdetail" and anything else records "book".
                Room firstRoom = mRecProducts.get(0);
                if(!HotelUtils.isEmptyString(firstRoom.getProductRecommendType()) && firstRoom.getProductRecommendType() == 2){
                    mClickSpot = "xkdetail";
                }else{
                    mClickSpot = "book";
                }
                mRecommendRpPresenter.sendMvtClick();
                // The hotel details are stored as JSON in VupManager.s_vupHotel before the order
                // flow starts.
                VupManager.s_vupHotel.setHotelDetail(JSON
                        .toJSONString(mDetailWithoutRoom));
                onBookButtonClick(room, position);
            }
        };
        recommend_book_ll.setOnClickListener(new OnClickListenerAgent(
                bookClickListener, "com.velralio.android.hotel"));
    }

    /**
     * Looks up every child view once per inflated row and caches it in the holder, so later binds
     * skip findViewById for these views.
     */
    private void bindHolderView(View convertView, ViewHolder holder) {
        holder.recommend_tag = (TextView) convertView
                .findViewById(R.id.recommend_tag);
        holder.recommend_img = (ImageView) convertView
                .findViewById(R.id.recommend_img);
        holder.recommend_info_ll = (LinearLayout) convertView
                .findViewById(R.id.recommend_info_ll);
        holder.recommend_name = (TextView) convertView
                .findViewById(R.id.recommend_name);
        holder.recommend_info = (TextView) convertView
                .findViewById(R.id.recommend_info);
        holder.recommend_adv = (TextView) convertView
                .findViewById(R.id.recommend_adv);
        holder.recommend_text = (TextView) convertView
                .findViewById(R.id.recommend_text);
        holder.recommend_tag_layout = (LinearLayout) convertView
                .findViewById(R.id.recommend_tag_layout);
        holder.promotiondes_layout = (LinearLayout) convertView
                .findViewById(R.id.promotiondes_layout);
        holder.promotiondes_text = (TextView) convertView
                .findViewById(R.id.promotiondes_text);
        holder.recommend_book_ll = (LinearLayout) convertView
                .findViewById(R.id.recommend_book_ll);
        holder.recommend_left = (LinearLayout) convertView
                .findViewById(R.id.recommend_left);
        holder.recommend_dayprice_ll = (LinearLayout) convertView
                .findViewById(R.id.recommend_dayprice_ll);
        holder.recommend_dayprice = (TextView) convertView
                .findViewById(R.id.recommend_dayprice);
        holder.recommend_price = (TextView) convertView
                .findViewById(R.id.recommend_price);
        holder.recommend_kanjia_text = (TextView) convertView
                .findViewById(R.id.recommend_kanjia_text);
        holder.recommend_coupon_layout = (LinearLayout) convertView
                .findViewById(R.id.recommend_book_coupon_layout);
        holder.recommend_ding_tip = (TextView) convertView
                .findViewById(R.id.hotel_recommend_ding_tip);
        holder.recommend_login_lower = (TextView) convertView
                .findViewById(R.id.recommend_login_lower);
        holder.line1 = convertView.findViewById(R.id.hotel_details_left_line_1);
        holder.line2 = convertView.findViewById(R.id.hotel_details_left_line_2);
        // Storing the holder as the tag is what lets getView reuse it when Android passes this
        // view back as convertView.
        convertView.setTag(holder);
    }

    /**
     * Starts ordering for one room; rooms without group info are skipped.
     */
    private void onBookButtonClick(Room room, int position) {
        if (room.getRoomGroupInfo() == null) {
            return;
        }
        // Writes the hotel's comment point into the shared submit parameters, so the caller's
        // object carries it after the call.
        mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();

        // Hands the room, the updated parameters and the row position to
        // HotelProductHelper.book2Order, with 0 as the last argument.
        HotelProductHelper.book2Order(mContext, room, mSubmitParams, position,
                0);

    }


    /**
     * Per-row cache of child views, filled by bindHolderView and kept in the row view's tag.
     */
    class ViewHolder {
        public TextView recommend_name;
        public ImageView recommend_img;
        public TextView recommend_tag;
        public TextView recommend_info;
        public TextView recommend_adv;
        public TextView recommend_text;
        public TextView recommend_price;
        public TextView recommend_dayprice;
        public TextView recommend_ding_tip;
        public TextView recommend_kanjia_text;
        public LinearLayout recommend_book_ll;
        public LinearLayout promotiondes_layout;
        public TextView promotiondes_text;
        public LinearLayout recommend_info_ll;
        public LinearLayout recommend_dayprice_ll;
        public LinearLayout recommend_tag_layout;
        public LinearLayout recommend_left;
        public LinearLayout recommend_coupon_layout;
        public TextView recommend_login_lower;
        public View line1;
        public View line2;
    }

    /**
     * Returns the spot recorded by the latest click handler, or "" before any tap.
     */
    @Override
    public String getClickSpot() {
        return this.mClickSpot;
    }

    /**
     * Every click from this adapter is reported under the same fixed page name.
     */
    @Override
    public String getClickPage() {
        return "hotelDetailPage";
    }

    /**
     * When HotelUtils.isNotShowNewCustomerBanner() is true, the login tip view is not touched at
     * all, so it keeps its layout default or the state a recycled row left.
     */
    private void setLoginLowerView(ViewHolder holder, Room room) {
        if (!HotelUtils.isNotShowNewCustomerBanner()) {
            String tipStr = room.appNewMemberLoginDes;
            // The tip shows room.appNewMemberLoginDes when it is non-empty and is hidden
            // otherwise.
            if (!HotelUtils.isEmptyString(tipStr)) {
                holder.recommend_login_lower.setText(tipStr);
                holder.recommend_login_lower.setVisibility(View.VISIBLE);
            } else {
                holder.recommend_login_lower.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ellipsized character count of the promotion text's last line, written by the layout listener
     * in setpromotionDesTextView.
     */
    private int ellipsisCount;

}
