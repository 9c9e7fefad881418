/*
 * Fills the rows of a list of bookable room products. getView inflates a row or reuses one, keeps
 * its child views in a ViewHolder stored as the row's tag, and setRecommendData then runs a fixed
 * sequence of setters that write one Room into the row: name, image, size info, cancel rule, stock
 * and resale labels, price, promotions, tips, tags and full-room styling. Because rows are
 * recycled, the setters write both the shown and the hidden state of the views they own. Clicks on
 * the image, info area, promotion line and book area record a spot in mClickSpot, call
 * sendMvtClick on the RecommendRpPresenter built with this adapter as its view, and hand off to
 * HotelProductHelper to open photos, a detail popup or the order flow.
 */
package com.velralio.hotel.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductSubtitleInfo;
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
 * 推荐房型的适配器
 */
public class HotelDetailsRpAdapter extends BaseAdapter implements IRecommendRpView {

    /**
     * Hotel detail response from the constructor. It is passed to the photo and popup helpers,
     * serialized to JSON on booking, and supplies the commentPoint copied into mSubmitParams.
     */
    private HotelDetailsResponse mDetailWithoutRoom;

    /**
     * Order parameters received from the caller. onBookButtonClick writes commentPoint into this
     * same object before handing it to book2Order, and the popup helper receives it as well.
     */
    private HotelOrderSubmitParam mSubmitParams;

    /**
     * Caches the child views of one inflated row so that recycled rows skip findViewById.
     * bindHolderView fills it and stores it as the row's tag, and getView reads it back from
     * there.
     */
    class ViewHolder {

        public LinearLayout recommend_left;

        public ImageView recommend_img;

        public LinearLayout recommend_info_ll;

        public TextView recommend_name;

        private TextView recommend_name_breakfast;// 房型是否含早

        public TextView recommend_info;

        public LinearLayout recommend_book_ll;

        public LinearLayout recommend_dayprice_ll;

        public TextView recommend_dayprice;

        public TextView recommend_price;

        public TextView recommend_price_fuhao;

        public TextView recommend_kanjia_text;

        public FrameLayout recommend_yuding_back;

        public TextView recommend_login_lower;

        public TextView recommend_ding_tip;

        public LinearLayout hotel_detail_room_tag_layout;// 新版多标签 集合

        public LinearLayout recommend_coupon_layout;

        public View hotel_detail_room_tag_zhanwei;

        public LinearLayout promotiondes_layout;// 促销文字

        public TextView promotiondes_text;// 促销文字

        public TextView hotel_detail_supplyname;// 供应商

        public TextView hotel_detail_cancel_rule;// 取消规则文字

        public LinearLayout hotel_detail_room_number_name;// 房间数

        public TextView hotel_detail_room_number_content;// 房间数

        public LinearLayout hotel_detail_zhuanrang_tag_back;// 转让标签

        public TextView hotel_detail_zhuanrang_tip_price;// 转让标签

        public LinearLayout hotel_detail_shuaimai_tag_back;// 甩卖标签

        public TextView hotel_detail_shuaimai_tip_time;// 甩卖标签

        public TextView hotel_detail_manfang;

        public TextView hotel_detail_danbao;// 担保提示

        public TextView hotel_details_rp_zuiyoujia;// 最优价提示，产品给描述
    }

    /**
     * Used as the Context for inflation, strings, resources and coupon TextViews. Its
     * isWindowLocked result makes every click listener return without acting.
     */
    private BaseVolleyActivity<?> mContext;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private DisplayImageOptions mOptions;

    private List<Room> mRecProducts;

    private List<RoomGroupInfo> mRoomGroupInfos;

    /**
     * The min-price cutdown text in setRecommendPrice can only appear when this is non-null and
     * its status is true.
     */
    private HotelKanJiaVerifyInfo verifyInfo;// 是否砍价周边酒店验证

    private RecommendRpPresenter mRecommendRpPresenter;

    /**
     * Each click handler writes this just before sendMvtClick, and getClickSpot returns it. It
     * stays empty until the first click.
     */
    private String mClickSpot = "";

    /**
     * Accumulator for the promotion HTML. setpromotionDesTextView resets it to empty, and each
     * promotionDesColor call appends one font span.
     */
    private String promotionDesText = "";// 拼接的促销文字

    /**
     * Written in the global-layout callback with the ellipsis count of the promotion text's last
     * line. A positive value adds the arrow drawable.
     */
    private int ellipsisCount;

    private Resources mResources;

    /**
     * These four colors are resolved once in the constructor, so binding a row does not look them
     * up again. colorNewGray styles full or unavailable rows, and the others style normal rows.
     */
    private int colorNewGray;// 新灰色

    private int colorFF9A33;// ff9a33

    private int colorFF5555;

    private int color333333;// 333333

    public HotelDetailsRpAdapter(BaseVolleyActivity<?> context, List<Room> recProducts, List<RoomGroupInfo> mRoomGroupInfos, HotelDetailsResponse mHotelDetailsResponse,
            HotelOrderSubmitParam mHotelOrderSubmitParam, HotelKanJiaVerifyInfo kanjiaVerifyInfo) {
        // The presenter is built with this adapter as its IRecommendRpView, which is why the
        // adapter implements getClickSpot and getClickPage.
        mRecommendRpPresenter = new RecommendRpPresenter(this);
        this.mContext = context;
        this.mRecProducts = recProducts;
        this.mRoomGroupInfos = mRoomGroupInfos;
        this.mDetailWithoutRoom = mHotelDetailsResponse;
        this.mSubmitParams = mHotelOrderSubmitParam;
        this.verifyInfo = kanjiaVerifyInfo;
        mOptions = HotelProductHelper.getImageOptionsDefault();

        mResources = context.getResources();
        colorNewGray = mResources.getColor(R.color.hotel_detail_room_mianji_gray);
        colorFF9A33 = mResources.getColor(R.color.hotel_color_ff9a33);
        colorFF5555 = mResources.getColor(R.color.home_hotel_def);
        color333333 = mResources.getColor(R.color.hotel_txt_color_333);
    }

    /**
     * Swaps the list reference itself, and notifyDataSetChanged makes the list rebind its rows.
     * The book handler reads mRecProducts again at click time, so it sees the new list.
     */
    public void updateRecProducts(List<Room> recommedRoomList) {
        mRecProducts = recommedRoomList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the reference. notifyDataSetChanged is not called here, so visible rows stay as
     * bound until something else causes a rebind.
     */
    public void updateRoomGroupInfo(List<RoomGroupInfo> roomGroupInfos) {
        mRoomGroupInfos = roomGroupInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is asked for no positions.
        return mRecProducts != null ? mRecProducts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives null for a null or empty list. Otherwise the position must lie within the list.
        return (mRecProducts != null && !mRecProducts.isEmpty()) ? mRecProducts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. A fresh one is inflated, and
        // bindHolderView attaches a new holder as its tag. A reused row already carries its
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_details_item_book, null);
            holder = new ViewHolder();
            bindHolderView(convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view in the holder is rewritten from this room below, which clears what the row's
        // previous item left behind.
        final Room room = mRecProducts.get(position);
        setRecommendData(holder, room, position);
        return convertView;
    }

    private void setRecommendData(ViewHolder holder, final Room room, final int position) {
        // Computed once and passed to both the coupon and the full-room setters, so their gray
        // styling agrees.
        boolean manFang = !room.isRoomAvailable();// 满房
        setRecommendEvent(holder, room, position);
        setRecommendImg(holder, room);
        setRecommendName(holder, room);
        setRecommendInfo(holder, room);
        setRoomCancelOrOther(holder, room);
        setRoomMinStocks(holder, room);
        setRecommendPrice(holder, room);
        setRecommendCoupon(holder, room, manFang);
        setLoginLowerView(holder, room);
        // This must run after setRecommendPrice and setRoomCancelOrOther. For a full room it
        // overrides the price, supplier and stock colors they set, and it hides the vouch hint
        // that setRecommendPrice may have just shown. Moving it earlier would let those setters
        // restore the normal styling.
        setCommonManfang(holder, manFang);
        // This must run before setRoomTagsInfo, because setListItemTags reads the visibility of
        // hotel_details_rp_zuiyoujia to decide on the placeholder view.
        setHotelRpTips(holder, room);
        setRoomTagsInfo(holder, room);
    }

    /**
     * 根据产品给定字段展示提示文案
     *
     * @param holder
     * @param room
     */
    private void setHotelRpTips(ViewHolder holder, Room room) {
        // A null room leaves the tip view unchanged. Otherwise a non-empty getProductFeatureTips
        // shows the view with that text, and an empty one hides it.
        if (room != null) {
            if (!StringUtils.isEmpty(room.getProductFeatureTips())) {//最优价
                holder.hotel_details_rp_zuiyoujia.setVisibility(View.VISIBLE);
                holder.hotel_details_rp_zuiyoujia.setText(room.getProductFeatureTips());
            } else {
                holder.hotel_details_rp_zuiyoujia.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 共同受到满房影响的样式
     *
     * @param holder
     * @param isManFang
     */
    public void setCommonManfang(ViewHolder holder, boolean isManFang) {
        // For a full room, the text views turn gray, the booking area and vouch hint hide, and the
        // full-room label appears.
        if (isManFang) {
            holder.recommend_login_lower.setTextColor(colorNewGray);
            holder.hotel_detail_supplyname.setTextColor(colorNewGray);
            holder.hotel_detail_room_number_content.setTextColor(colorNewGray);
            holder.recommend_name.setTextColor(colorNewGray);
            holder.recommend_yuding_back.setVisibility(View.GONE);
            holder.hotel_detail_danbao.setVisibility(View.GONE);
            holder.hotel_detail_manfang.setVisibility(View.VISIBLE);
            holder.recommend_price.setTextColor(colorNewGray);
            holder.recommend_price_fuhao.setTextColor(colorNewGray);
            holder.recommend_kanjia_text.setTextColor(colorNewGray);
        } else {
            // The normal branch restores the booking area and colors, since a recycled row may
            // last have been drawn full. The supplier color and vouch hint are not set here
            // because earlier setters in the same bind already set them.
            holder.recommend_yuding_back.setVisibility(View.VISIBLE);
            holder.hotel_detail_manfang.setVisibility(View.GONE);
            holder.recommend_login_lower.setTextColor(colorFF9A33);
            holder.recommend_price.setTextColor(colorFF5555);
            holder.recommend_price_fuhao.setTextColor(colorFF5555);
            holder.recommend_kanjia_text.setTextColor(colorFF5555);
            holder.recommend_name.setTextColor(color333333);
            holder.hotel_detail_room_number_content.setTextColor(colorFF5555);
        }
    }

    private void setRecommendCoupon(ViewHolder holder, Room room, boolean manFang) {
        boolean isShowCouponLayout = false;
        // A null or empty summary list hides the promotion line. With isShowCouponLayout still
        // false, the coupon layout is hidden too.
        if (room.getPromotionSummaryShow() != null && room.getPromotionSummaryShow().size() > 0) {
            int size = room.getPromotionSummaryShow().size();
            // The layout holds TextViews added by setRoomCoupon on earlier binds, so it is emptied
            // before any new ones are added.
            holder.recommend_coupon_layout.removeAllViews();
            // Three or more summaries collapse into the single HTML line in promotiondes_layout.
            // One or two summaries become separate TextViews in recommend_coupon_layout.
            if (size > 2) {
                holder.promotiondes_layout.setVisibility(View.VISIBLE);
                setpromotionDesTextView(holder.promotiondes_text, room.getPromotionSummaryShow());
                return;
            } else {
                holder.promotiondes_layout.setVisibility(View.GONE);
                // Summaries that are null or have an empty description add nothing. For example,
                // with two summaries where only the second has text, one TextView is added and the
                // layout is shown. If both are empty, the layout is hidden.
                for (int i = 0; i < size; i++) {
                    PromotionSummaryShow summaryShow = room.getPromotionSummaryShow().get(i);
                    if (summaryShow != null) {
                        String showStr = summaryShow.getDescription();
                        if (StringUtils.isNotEmpty(showStr)) {
                            isShowCouponLayout = true;
                            setRoomCoupon(holder.recommend_coupon_layout, showStr, summaryShow.isHighLight(), manFang);
                        }
                    }
                }
            }
        } else {
            holder.promotiondes_layout.setVisibility(View.GONE);
        }
        if (isShowCouponLayout) {
            holder.recommend_coupon_layout.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_coupon_layout.setVisibility(View.GONE);
        }
    }

    private void setRoomCoupon(LinearLayout couponLayout, String coupon, boolean isHighLight, boolean manFang) {
        // A null layout or empty text adds no view.
        if (couponLayout != null && !HotelUtils.isEmptyString(coupon)) {
            // A new TextView is created in code for each coupon on every bind, which is why the
            // caller empties the layout first.
            TextView couponView = new TextView(mContext);
            couponView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            couponView.setEllipsize(TruncateAt.END);
            couponView.setSingleLine(true);
            couponView.setText(coupon);
            couponView.setVisibility(View.VISIBLE);

            setTextViewColor(isHighLight, couponView, manFang);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            couponLayout.addView(couponView, params);
        }
    }

    private void setTextViewColor(boolean highLight, TextView t, boolean manFang) {
        // The full-room state wins over highlighting, so a highlighted coupon on a full room is
        // still gray.
        if (manFang) {
            t.setTextColor(colorNewGray);
        } else {
            if (highLight) {
                t.setTextColor(Color.parseColor("#FF9A33"));
            } else {
                t.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    private void setRecommendPrice(ViewHolder holder, Room room) {
        // When the formatted price contains a decimal point, the span from the point to the end of
        // the string is resized through setSpecialPartSize. For "199.5", indexOf gives 3 and the
        // length is 5, so ".5" is the restyled span.
        String roomPrice = MathUtils.doubleKeep2Non0(HotelProductHelper.getRoomPrice(room, true));
        holder.recommend_price.setText(roomPrice);
        if (roomPrice.contains(".")) {
            HotelUtils.setSpecialPartSize(holder.recommend_price, roomPrice.indexOf("."), roomPrice.length(), 11);
        }
        // The vouch hint is hidden first, and only the isNeedVouch branch below turns it on, so a
        // recycled row does not keep it.
        holder.hotel_detail_danbao.setVisibility(View.GONE);
        // The day-price label shows only when there are at least two day prices.
        if (room.getDayPrices().size() > 1) {
            holder.recommend_dayprice.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_dayprice.setVisibility(View.GONE);
        }
        // Prepay is checked before vouch. A room that is both gets the online-pay label and no
        // vouch hint.
        if (room.isPrepayRoom()) {
            holder.recommend_ding_tip.setText(mContext.getString(R.string.hotel_book_bt_pay_online));
            holder.recommend_ding_tip.setTextColor(Color.parseColor("#4499ff"));
            holder.recommend_ding_tip.setBackgroundResource(R.drawable.hotel_book_notmanfang_yufu_bg);
        } else if (room.isNeedVouch()) {
            holder.recommend_ding_tip.setText(mContext.getString(R.string.hotel_book_bt_pay_arrive));
            holder.recommend_ding_tip.setTextColor(Color.parseColor("#ff5555"));
            holder.recommend_ding_tip.setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
            holder.hotel_detail_danbao.setVisibility(View.VISIBLE);
            holder.hotel_detail_danbao.setTextColor(mResources.getColor(R.color.hotel_list_text_blue));
        } else {
            holder.recommend_ding_tip.setText(mContext.getString(R.string.hotel_book_bt_pay_arrive));
            holder.recommend_ding_tip.setTextColor(Color.parseColor("#ff5555"));
            holder.recommend_ding_tip.setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
        }
        // 周边酒店砍价
        if (verifyInfo != null && verifyInfo.status && room.getPriceInfo() != null && !StringUtils.isEmpty(room.getPriceInfo().getMinPriceCutdownDes())) {
            holder.recommend_kanjia_text.setVisibility(View.VISIBLE);
            holder.recommend_kanjia_text.setText(room.getPriceInfo().getMinPriceCutdownDes());
        } else {
            holder.recommend_kanjia_text.setVisibility(View.GONE);
        }
    }

    private void setRecommendInfo(ViewHolder holder, Room room) {
        // Joins area, bed type and window with single spaces, dropping the window part when the
        // trimmed window equals the literal checked below. For "20m2", "King" and "No window" the
        // result is "20m2 King No window". With the literal window value it is "20m2 King ", which
        // trims to "20m2 King".
        String area = room.getRoomArea();
        String bed = room.getRoomBedType();
        String wido = room.getWindow().trim();
        String roomInfo;
        if (wido.equals("有窗")) {
            roomInfo = area + " " + bed + " ";
        } else {
            roomInfo = area + " " + bed + " " + wido;
        }
        // Trimming before the check means a string of only spaces sets the text to empty.
        if (!HotelUtils.isEmptyString(roomInfo.trim())) {
            holder.recommend_info.setText(roomInfo.trim());
        } else {
            holder.recommend_info.setText("");
        }
    }

    private void setRecommendName(ViewHolder holder, Room room) {
        // Without a room group, the name shows a dashed placeholder and the breakfast label is
        // hidden.
        RoomGroupInfo tmpInfo = room.getRoomGroupInfo();
        if (tmpInfo != null) {
            String roomName = getRoomName(room, tmpInfo);
            String breakfast = room.getRateplanStructureNameCn();
            if (HotelUtils.isNotEmpty(breakfast)) {
                if (room.getIsAvailable()) {
                    // The pattern matches text that starts with 含, then at most one character,
                    // then 早, then anything. Such text is drawn as HTML with a differently colored
                    // dash. Any other text gets a plain dash prefix and the normal color.
                    if (breakfast.matches("^含.?早.*+$")) {
                        String appendBreakfast = "<font color='#555555'>-</font><font color='#43c192'>" + breakfast + "</font>";
                        holder.recommend_name_breakfast.setText(Html.fromHtml(appendBreakfast));
                    } else {
                        holder.recommend_name_breakfast.setText("-" + breakfast);
                        holder.recommend_name_breakfast.setTextColor(color333333);
                    }
                } else {
                    // When getIsAvailable is false, the label keeps the dash prefix but is gray
                    // whether or not it matches the pattern.
                    holder.recommend_name_breakfast.setText("-" + breakfast);
                    holder.recommend_name_breakfast.setTextColor(colorNewGray);
                }
                holder.recommend_name_breakfast.setVisibility(View.VISIBLE);
            } else {
                holder.recommend_name_breakfast.setVisibility(View.GONE);
            }
            holder.recommend_name.setText(roomName);
            holder.recommend_name.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_name.setText("---------");
            holder.recommend_name_breakfast.setVisibility(View.GONE);
            holder.recommend_name.setVisibility(View.VISIBLE);
        }
    }

    private String getRoomName(Room room, RoomGroupInfo tmpInfo) {
        // Appends the subtitle to the group name with a space. Group "Deluxe" and subtitle "Sea
        // view" give "Deluxe Sea view". A missing or empty subtitle leaves the group name alone.
        ProductSubtitleInfo subTitle = room.getSubtitle();
        String roomName = tmpInfo.getName();
        if (subTitle != null && !HotelUtils.isEmptyString(subTitle.getName())) {
            roomName += " " + subTitle.getName();
        }
        return roomName;
    }

    private void setRecommendImg(ViewHolder holder, Room room) {
        RoomGroupInfo tmpInfo = room.getRoomGroupInfo();
        // The url stays empty when there is no room group, but displayImage is still called, so
        // the ImageView gets a new request on every bind.
        String url = "";
        if (tmpInfo != null) {
            url = tmpInfo.getCoverImageUrl();
        }
        mImageLoader.displayImage(url, holder.recommend_img, mOptions);
    }

    private void setRecommendEvent(ViewHolder holder, final Room room, final int position) {
        // Listeners are set again on every bind, so each anonymous class captures this bind's room
        // and position and replaces those of the row's previous item.
        holder.recommend_img.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                // mClickSpot is set before sendMvtClick, so any getClickSpot call made during it
                // returns this spot.
                mClickSpot = "rpimage";
                mRecommendRpPresenter.sendMvtClick();
                HotelProductHelper.book2Photo(mContext, mDetailWithoutRoom, room.getRoomGroupInfo(), 1);
            }
        }, "com.velralio.android.hotel"));
        holder.recommend_info_ll.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                // The info area and the promotion line use the same body and open the popup only
                // when the room has a group.
                if (room.getRoomGroupInfo() != null) {
                    mClickSpot = "rpdetail";
                    mRecommendRpPresenter.sendMvtClick();
                    HotelProductHelper.book2PopForResult(mContext, room, mSubmitParams, mDetailWithoutRoom, 3, 5, 2);
                }
            }
        }, "com.velralio.android.hotel"));
        holder.promotiondes_layout.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                if (room.getRoomGroupInfo() != null) {
                    mClickSpot = "rpdetail";
                    mRecommendRpPresenter.sendMvtClick();
                    HotelProductHelper.book2PopForResult(mContext, room, mSubmitParams, mDetailWithoutRoom, 3, 5, 2);
                }
            }
        }, "com.velralio.android.hotel"));
        holder.recommend_book_ll.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext.isWindowLocked()) {
                    return;
                }
                // Full rooms ignore book clicks, matching the booking area that setCommonManfang
                // hides for them.
                if (!room.isRoomAvailable()) {
                    return;
                }
                // The room to book is read from the current list at click time rather than from
                // the captured room, so a list swapped by updateRecProducts after binding is what
                // gets booked. The position must still be in range.
                Room roomTemp = mRecProducts.get(position);
                mClickSpot = "booktwobbooktwob";
                mRecommendRpPresenter.sendMvtClick();
                // The hotel detail is stored as JSON on VupManager.s_vupHotel before the order
                // flow starts.
                VupManager.s_vupHotel.setHotelDetail(JSON.toJSONString(mDetailWithoutRoom));
                onBookButtonClick(roomTemp, position);
            }
        }, "com.velralio.android.hotel"));
    }

    private void bindHolderView(View convertView, ViewHolder holder) {
        holder.recommend_img = (ImageView) convertView.findViewById(R.id.recommend_img);
        holder.recommend_info_ll = (LinearLayout) convertView.findViewById(R.id.recommend_info_ll);
        holder.recommend_name = (TextView) convertView.findViewById(R.id.recommend_name);
        holder.recommend_name_breakfast = (TextView) convertView.findViewById(R.id.recommend_name_breakfast);
        holder.recommend_info = (TextView) convertView.findViewById(R.id.recommend_info);
        holder.recommend_book_ll = (LinearLayout) convertView.findViewById(R.id.recommend_book_ll);

        holder.recommend_left = (LinearLayout) convertView.findViewById(R.id.recommend_left);
        holder.recommend_dayprice_ll = (LinearLayout) convertView.findViewById(R.id.recommend_dayprice_ll);
        holder.recommend_yuding_back = (FrameLayout) convertView.findViewById(R.id.hotel_detail_yuding_back);
        holder.recommend_dayprice = (TextView) convertView.findViewById(R.id.recommend_dayprice);
        holder.recommend_price = (TextView) convertView.findViewById(R.id.recommend_price);
        holder.recommend_price_fuhao = (TextView) convertView.findViewById(R.id.recommend_price_fuhao);
        holder.recommend_kanjia_text = (TextView) convertView.findViewById(R.id.recommend_kanjia_text);
        holder.recommend_coupon_layout = (LinearLayout) convertView.findViewById(R.id.recommend_book_coupon_layout);

        holder.recommend_ding_tip = (TextView) convertView.findViewById(R.id.hotel_recommend_ding_tip);
        holder.recommend_login_lower = (TextView) convertView.findViewById(R.id.recommend_login_lower);
        holder.hotel_detail_room_tag_layout = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_tag_layout);
        holder.hotel_detail_room_tag_zhanwei = convertView.findViewById(R.id.hotel_detail_room_tag_zhanwei);

        holder.promotiondes_layout = (LinearLayout) convertView.findViewById(R.id.promotiondes_layout);
        holder.promotiondes_text = (TextView) convertView.findViewById(R.id.promotiondes_text);

        holder.hotel_detail_supplyname = (TextView) convertView.findViewById(R.id.hotel_detail_supplyname);
        holder.hotel_detail_cancel_rule = (TextView) convertView.findViewById(R.id.hotel_detail_cancel_rule);
        holder.hotel_detail_room_number_name = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_number_name);
        holder.hotel_detail_room_number_content = (TextView) convertView.findViewById(R.id.hotel_detail_room_number_content);
        holder.hotel_detail_zhuanrang_tag_back = (LinearLayout) convertView.findViewById(R.id.hotel_room_zhuanrang_tag_back);
        holder.hotel_detail_zhuanrang_tip_price = (TextView) convertView.findViewById(R.id.hotel_room_zhuanrang_tip);
        holder.hotel_detail_shuaimai_tag_back = (LinearLayout) convertView.findViewById(R.id.hotel_room_shuaimai_back);
        holder.hotel_detail_shuaimai_tip_time = (TextView) convertView.findViewById(R.id.hotel_room_shuaimai_tip_time);
        holder.hotel_detail_manfang = (TextView) convertView.findViewById(R.id.hotel_detail_yi_shou_wan_1);
        holder.hotel_detail_danbao = (TextView) convertView.findViewById(R.id.hotel_detail_danbao);

        holder.hotel_details_rp_zuiyoujia = (TextView) convertView.findViewById(R.id.hotel_details_recomand_rp_zuiyoujia_txt);
        // Storing the holder as the tag is what lets getView take it back from a recycled row.
        convertView.setTag(holder);
    }

    private void onBookButtonClick(Room room, int position) {
        // A room without a group is not booked, and commentPoint is written into the shared
        // mSubmitParams only after this check.
        if (room.getRoomGroupInfo() == null) {
            return;
        }
        mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();
        HotelProductHelper.book2Order(mContext, room, mSubmitParams, position, 0);
    }

    @Override
    public String getClickSpot() {
        return mClickSpot;
    }

    @Override
    public String getClickPage() {
        return "hotelDetailPage";
    }

    /**
     * 新用户提示.
     *
     * @param holder
     * @param room
     */
    private void setLoginLowerView(ViewHolder holder, Room room) {
        // Acts only when isNotShowNewCustomerBanner is false. Then a non-empty
        // appNewMemberLoginDes is shown and an empty one hides the view.
        if (!HotelUtils.isNotShowNewCustomerBanner()) {
            String des = room.appNewMemberLoginDes;
            if (!HotelUtils.isEmptyString(des)) {
                holder.recommend_login_lower.setText(des);
                holder.recommend_login_lower.setVisibility(View.VISIBLE);
            } else {
                holder.recommend_login_lower.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置新版房型的标签样式
     *
     * @param holder
     * @param room
     */
    private void setRoomTagsInfo(ViewHolder holder, Room room) {
        // Tags are gray for a full room, or for an hour room whose info reports isClosing.
        // Otherwise they use normal colors.
        if ((!room.isRoomAvailable()) || (room.getHourRoomInfo() != null && room.getHourRoomInfo().isClosing())) {
            setListItemTags(holder, true, room);
        } else {
            setListItemTags(holder, false, room);
        }
    }

    /**
     * 按左右两侧布局的测量宽度计算标签的可用间距，无法测量时使用固定值
     *
     * @param holder
     * @param isUseGrayTags
     * @param room
     */
    private void setListItemTags(ViewHolder holder, boolean isUseGrayTags, Room room) {
        int right;
        if (holder.recommend_book_ll != null) {
            // A zero-size UNSPECIFIED spec measures each side at its natural width, and
            // dimens_22_dp is added to give the space reserved on that side. For example, a book
            // area measuring 200px plus 66px from the dimension gives right = 266. The dimension
            // values are cast to int, so fractional pixels are dropped.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.recommend_book_ll.measure(spec, spec);
            int measuredWidthTicketNum = holder.recommend_book_ll.getMeasuredWidth() + (int) mContext.getResources().getDimension(R.dimen.dimens_22_dp);
            right = measuredWidthTicketNum;
        } else {
            // When the view is missing, a fixed dimension is used instead of a measurement.
            right = (int) mContext.getResources().getDimension(R.dimen.dimens_76_dp);
        }

        int left;
        if (holder.recommend_left != null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.recommend_left.measure(spec, spec);
            int measuredWidthTicketNum = holder.recommend_left.getMeasuredWidth() + (int) mContext.getResources().getDimension(R.dimen.dimens_22_dp);
            left = measuredWidthTicketNum;
        } else {
            left = (int) mContext.getResources().getDimension(R.dimen.dimens_80_dp);
        }

        // A new HotelTagUtils is built on each bind and told whether the new list UI is on.
        HotelTagUtils hotelTagUtils = new HotelTagUtils(mContext);
        hotelTagUtils.setIsMvtNew(HotelUtils.isShowHotelListUINew());

        // mvt新版的房型列表
        if (HotelUtils.isShowHotelListUINew() && room.getRatePlanInfo() != null && room.getRatePlanInfo().getAppLeftSideTags() != null
                && room.getRatePlanInfo().getAppLeftSideTags().size() > 0) {

            // The MVT left-side tags are used only when the new list UI is on and the plan has at
            // least one. Otherwise the room's show tags are used. Tags are grayed when
            // isUseGrayTags is set.
            hotelTagUtils.addTagsLayout(holder.hotel_detail_room_tag_layout, room.getRatePlanInfo().getAppLeftSideTags(), left, right,
                    isUseGrayTags);

        } else {
            hotelTagUtils.addTagsLayout(holder.hotel_detail_room_tag_layout, room.getShowTags(), left, right, isUseGrayTags);
        }

        // The placeholder shows only when the tag layout ended up not visible while the tip text
        // is visible. In every other combination it is gone.
        if (holder.hotel_detail_room_tag_layout.getVisibility() == View.VISIBLE) {
            holder.hotel_detail_room_tag_zhanwei.setVisibility(View.GONE);
        } else {
            if (holder.hotel_details_rp_zuiyoujia.getVisibility() == View.VISIBLE) {
                holder.hotel_detail_room_tag_zhanwei.setVisibility(View.VISIBLE);
            } else {
                holder.hotel_detail_room_tag_zhanwei.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Appends one font span to promotionDesText and returns the whole accumulated string, not only
     * the new span. The caller assigns that value back to the same field. An empty color is
     * replaced by a fixed default. The last span of a group gets three non-breaking spaces.
     */
    private String promotionDesColor(String text, String color, boolean last) {
        String colorText = "";
        if (StringUtils.isEmpty(color)) {
            color = "#ff000000";
        }
        if (last) {// 判断是否最后一个tag
            colorText = "<font color='" + color + "'>" + text + "&#160;&#160;&#160;</font>";
        } else {
            colorText = "<font color='" + color + "'>" + text + "</font>";
        }
        promotionDesText += colorText;
        return promotionDesText;
    }

    private void setpromotionDesTextView(final TextView textView, List<PromotionSummaryShow> promotionSummaryShow) {
        promotionDesText = "";
        // Each summary's last info is marked as last, so the spacing falls at the end of every
        // group. For summaries [A, B] and [C], B and C each get the trailing spaces and A does
        // not.
        for (int i = 0; i < promotionSummaryShow.size(); i++) {
            List<PromotionDescriptionInfo> promotionDescriptionInfo = promotionSummaryShow.get(i).getPromotionSummary();
            if (promotionDescriptionInfo != null && promotionDescriptionInfo.size() > 0) {
                int size = promotionDescriptionInfo.size();
                for (int j = 0; j < size; j++) {
                    PromotionDescriptionInfo info = promotionDescriptionInfo.get(j);
                    promotionDesText = (j == size - 1) ? promotionDesColor(info.getDes(), info.getColor(), true)
                            : promotionDesColor(info.getDes(), info.getColor(), false);
                }
            }
        }
        textView.setText(Html.fromHtml(promotionDesText));
        // The ellipsis can only be read after the text is laid out, so the check waits for the
        // next global layout. The listener removes itself first, so it runs once per call.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With no layout yet, the drawables are left unchanged.
                if (textView.getLayout() == null) {
                    return;
                }
                ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.promotiondes_arrow_right);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    private void setRoomCancelOrOther(ViewHolder holder, Room room) {
        // 供应商显示
        if (AppConstants.IsShowHotelDetailSupplierName && !HotelUtils.isEmptyString(room.getSupplierName())) {
            if (room.getSupplierName().equals("艺龙")) {
                holder.hotel_detail_supplyname.setTextColor(mContext.getResources().getColor(R.color.color_43c19e));
            } else {
                holder.hotel_detail_supplyname.setTextColor(mContext.getResources().getColor(R.color.hotel_txt_color_888));
            }
            holder.hotel_detail_supplyname.setText(room.getSupplierName());
            holder.hotel_detail_supplyname.setVisibility(View.VISIBLE);
        } else {
            holder.hotel_detail_supplyname.setVisibility(View.GONE);
        }

        // 取消规则
        final List<Integer> cancelType = room.getNewCancelType();
        final List<String> cancelDesc = room.getNewCancelDesc();

        // Both lists must be non-empty. Index 1 is used only when both have at least two entries
        // and the room needs vouch. For example, types [0, 1], descriptions ["x", "y"] and
        // isNeedVouch give type 1 with "y". If either list has one entry, index 0 is used.
        if (cancelType != null && cancelType.size() > 0 && cancelDesc != null && cancelDesc.size() > 0) {
            if (cancelType.size() > 1 && cancelDesc.size() > 1) {
                if (room.isNeedVouch()) { // 担保
                    setCancelRuleTextViewColor(cancelType.get(1), holder.hotel_detail_cancel_rule);
                    holder.hotel_detail_cancel_rule.setText(cancelDesc.get(1));
                } else {
                    setCancelRuleTextViewColor(cancelType.get(0), holder.hotel_detail_cancel_rule);
                    holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
                }

            } else {
                setCancelRuleTextViewColor(cancelType.get(0), holder.hotel_detail_cancel_rule);
                holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
            }
            holder.hotel_detail_cancel_rule.setVisibility(View.VISIBLE);
        } else {
            holder.hotel_detail_cancel_rule.setVisibility(View.GONE);
        }

    }

    private void setRoomMinStocks(ViewHolder holder, Room room) {
        // 剩余房间数
        if (room.getMinStocks() != -1 && room.getMinStocks() <= 3) {
            String roomStr = String.format(mContext.getResources().getString(R.string.hotel_min_room_num), room.getMinStocks());
            holder.hotel_detail_room_number_content.setText(roomStr);
            holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
        } else {
            holder.hotel_detail_room_number_name.setVisibility(View.GONE);
        }

        // For resale products, the block below can override the stock line. Stock 1 gets a fixed
        // literal, stock 5 gets hotel_must_min_room_num with 5 and is shown again, and stock 0
        // hides the line that the check above had shown.
        if (room.getIsResaleProduct()) {
            holder.hotel_detail_zhuanrang_tag_back.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(room.getResaleTips())) {
                holder.hotel_detail_zhuanrang_tip_price.setVisibility(View.GONE);
            } else {
                holder.hotel_detail_zhuanrang_tip_price.setVisibility(View.VISIBLE);
                holder.hotel_detail_zhuanrang_tip_price.setText(room.getResaleTips());
            }
            if (room.getMinStocks() > 0 && room.getMinStocks() <= 1) {
                holder.hotel_detail_room_number_content.setText("仅剩1间");
                holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
            } else if (room.getMinStocks() > 1) {
                String roomStr = String.format(mContext.getResources().getString(R.string.hotel_must_min_room_num), room.getMinStocks());
                holder.hotel_detail_room_number_content.setText(roomStr);
                holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
            } else {
                holder.hotel_detail_room_number_name.setVisibility(View.GONE);
            }
        } else {
            holder.hotel_detail_zhuanrang_tag_back.setVisibility(View.GONE);
        }

        // 甩卖标签
        if (!TextUtils.isEmpty(room.getLastMinutesRoomDes())) {
            holder.hotel_detail_shuaimai_tag_back.setVisibility(View.VISIBLE);
            holder.hotel_detail_shuaimai_tip_time.setText(room.getLastMinutesRoomDes());
        } else {
            holder.hotel_detail_shuaimai_tag_back.setVisibility(View.GONE);
        }
    }

    /**
     * 设置颜色
     *
     * @param cancelType
     * @param view
     */
    private void setCancelRuleTextViewColor(Integer cancelType, TextView view) {
        int color = mContext.getResources().getColor(R.color.hotel_book_fan_xian);
        // The null check comes before the comparison, which unboxes the Integer. Type 0 gets
        // color_43c19e, and null or any other value keeps hotel_book_fan_xian.
        if (cancelType != null && cancelType == 0) {
            color = mContext.getResources().getColor(R.color.color_43c19e);
        }
        view.setTextColor(color);
    }
}
