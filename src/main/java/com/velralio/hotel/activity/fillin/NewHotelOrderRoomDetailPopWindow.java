/*
 * Shows a centered popup over the order form that describes the room held in the submit
 * parameters: its name, stay dates, night count, bed, network, breakfast, score, cancel rule,
 * tags, photos and extra room facts. The constructor saves the parameters and their Room, then
 * runs initPopup, initView and setData2View in that order, because views can only be looked up
 * after the layout is inflated and only filled after they are found. setData2View fills every
 * section, then caps the scroll area at the measured content height. initPopup dims the host
 * Activity window and dismiss undoes it. arriveTimeIndex picks which holding-time option decides
 * the cancel text.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelRoomPopPromotionAdapter;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRoomPopPromotionEntity;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 填写订单页面--房型详情，弹出
 * 
 */
public class NewHotelOrderRoomDetailPopWindow extends PopupWindow {

    /**
     * Gets a HotelAdditionInfoAdapter in setRoomInfos only when the room group has addition info;
     * otherwise it keeps no adapter.
     */
    private NoScrollGridView roomInfoGridView;
    View layout;
    View parent;
    /**
     * Window of the host Activity; initPopup lowers its alpha and adds the dim flag, and dismiss
     * restores both, so the popup owns these attributes while it is open.
     */
    Window window;
    Context context;
    // 立即确认标签
    int isOnTimeConfirm = 2;

    TextView order_room_pop_name, order_room_pop_datein, order_room_pop_dateout, order_room_pop_wifi;
    TextView tv_has_personnum,tv_has_size,tv_has_floor,tv_has_window,tv_has_bed_type ,tv_has_wifi;
    TextView order_room_pop_breakfast, order_room_pop_bedtype, order_room_pop_cancelrule,order_room_pop_datenum;

    TextView order_room_pop_proxy, order_room_pop_timeconfrim,order_room_pop_jingjiu;

    ViewPager order_room_pop_viewpager;

    TextView order_room_pop_score,order_room_pop_index;

    ScrollView order_room_pop_srcoll;
    
    LinearLayout order_room_pop_container;

    SpecialListView order_room_pop_tag_list;

    ImageView order_room_pop_close;

    /**
     * Source of the stay dates, room count, comment point and the Room shown (RoomInfo).
     */
    HotelOrderSubmitParam submitParam;
    Room room;

    /**
     * Placeholder drawable shared by every pager image while ImageLoader fetches it.
     */
    DisplayImageOptions options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The context must be an Activity, because getWindow is reached through a cast and any other
     * context throws ClassCastException. A null parent falls back to the window's decor view.
     */
    public NewHotelOrderRoomDetailPopWindow(Context context, View parent, HotelOrderSubmitParam submitParam,int isOnTimeConfirm,int arriveTimeIndex) {
        super(context);

        this.context = context;
        this.parent = parent;
        this.submitParam = submitParam;
        window = ((Activity) context).getWindow();
        room = submitParam.RoomInfo;
        this.isOnTimeConfirm = isOnTimeConfirm;
        // This must be assigned before setData2View runs, because getChangeRuleTypeDes uses it to
        // index the holding-time options.
        this.arriveTimeIndex = arriveTimeIndex;
        initPopup();

        initView();

        setData2View();
    }

    /**
     * Passes a null parent, so the popup is anchored to the Activity's decor view.
     */
    public NewHotelOrderRoomDetailPopWindow(Context context, HotelOrderSubmitParam submitParam,int isOnTimeConfirm,int arriveTimeIndex) {
        this(context, null, submitParam,isOnTimeConfirm,arriveTimeIndex);
    }

    /**
     * margin is 12dp on each side, added together; for example, if dip2px gives 36 px, margin is
     * 72 and a 1080 px screen gives a 1008 px popup width.
     */
    int margin, layoutWidth;

    private void initPopup() {
        margin = HotelUtils.dip2px(context, 12) * 2;
        layoutWidth = HotelUtils.getScreenWidth() - margin;
        layout = View.inflate(context, R.layout.hotel_order_fillin_new_room_detail, null);
        // With the background drawable set below, focus and outside-touch let the back key and
        // taps outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(layoutWidth);
        setContentView(layout);
        // Semi-transparent black background behind the inflated content.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        if (null == parent) {
            parent = window.getDecorView();
        }
        // The dimming runs when the object is built, not when show is called: the whole Activity
        // window drops to 30% opacity and FLAG_DIM_BEHIND is added until dismiss resets alpha to
        // 1.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.3f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Centers the popup over parent with no offset, and falls back to the decor view if parent is
     * still null.
     */
    public void show() {
        if (null == parent)
            parent = window.getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * The close button routes here. super.dismiss runs first, then the window's alpha and dim flag
     * are returned to normal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Relies on initPopup having inflated layout; each view is looked up by id in that layout.
     */
    private void initView() {

        order_room_pop_name = (TextView) layout.findViewById(R.id.order_room_pop_name);
        order_room_pop_datein = (TextView) layout.findViewById(R.id.order_room_pop_datein);
        order_room_pop_dateout = (TextView) layout.findViewById(R.id.order_room_pop_dateout);

        order_room_pop_wifi = (TextView) layout.findViewById(R.id.order_room_pop_wifi);
        order_room_pop_breakfast = (TextView) layout.findViewById(R.id.order_room_pop_breakfast);
        order_room_pop_bedtype = (TextView) layout.findViewById(R.id.order_room_pop_bedtype);

        order_room_pop_cancelrule = (TextView) layout.findViewById(R.id.order_room_pop_cancelrule);
        order_room_pop_proxy = (TextView) layout.findViewById(R.id.order_room_pop_proxy);
        order_room_pop_timeconfrim = (TextView) layout.findViewById(R.id.order_room_pop_timeconfrim);

        order_room_pop_viewpager = (ViewPager) layout.findViewById(R.id.order_room_pop_viewpager);

        order_room_pop_score = (TextView) layout.findViewById(R.id.order_room_pop_score);
        order_room_pop_srcoll = (ScrollView) layout.findViewById(R.id.order_room_pop_srcoll);
        order_room_pop_container = (LinearLayout) layout.findViewById(R.id.order_room_pop_container);
        order_room_pop_tag_list = (SpecialListView) layout.findViewById(R.id.order_room_pop_tag_list);

        order_room_pop_close = (ImageView) layout.findViewById(R.id.order_room_pop_close);
        order_room_pop_jingjiu = (TextView) layout.findViewById(R.id.order_room_pop_jingjiu);
        order_room_pop_datenum = (TextView) layout.findViewById(R.id.order_room_pop_datenum);
        roomInfoGridView = (NoScrollGridView) layout.findViewById(R.id.hotel_order_services_gview);
        order_room_pop_index = (TextView) layout.findViewById(R.id.order_room_pop_index);
        order_room_pop_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // Posting defers the scroll until after the pending layout pass, so the scroll view opens
        // at its top once the content below has been filled.
        order_room_pop_srcoll.post(new Runnable() {

            @Override
            public void run() {
                order_room_pop_srcoll.scrollTo(0,0);
            }
        });
    }
    /**
     * Field initializers run before the constructor body whatever their place in the class, so
     * this 0 never overwrites the value passed to the constructor.
     */
    int arriveTimeIndex = 0;
    

    public int getArriveTimeIndex() {
        return arriveTimeIndex;
    }

    public void setArriveTimeIndex(int arriveTimeIndex) {
        this.arriveTimeIndex = arriveTimeIndex;
    }

    /**
     * The title is the room group name, unless the room is an upgrade room with a non-empty
     * product name, which is then used instead.
     */
    private void setRoomInfo() {
        RoomGroupInfo groupInfo = room.getRoomGroupInfo();
        String groupName = groupInfo.getName();
        String tmpGroupName = room.getProductName();
        boolean nameCanModify = room.isIsUpgradeRoom();
        if (nameCanModify && !HotelUtils.isEmptyString(tmpGroupName)) {
            groupName = tmpGroupName;
        }
        order_room_pop_name.setText(groupName);

        // Both dates are formatted with the same year-month-day pattern for display.
        Calendar indate = submitParam.ArriveDate, outdate = submitParam.LeaveDate;
        String indateStr = HotelUtils.convertCalendarToString(indate, "yyyy年M月d日");
        String outdateStr = HotelUtils.convertCalendarToString(outdate, "yyyy年M月d日");
        order_room_pop_datein.setText(indateStr);
        order_room_pop_dateout.setText(outdateStr);

        // 入住晚数
        int dateNum = HotelUtils.getDaysBetween(indate, outdate);
        // The night count is hidden unless getDaysBetween is positive; if it returns 2, the label
        // reads "2晚".
        order_room_pop_datenum.setVisibility(View.GONE);
        if (dateNum > 0) {
            order_room_pop_datenum.setText(dateNum + "晚");
            order_room_pop_datenum.setVisibility(View.VISIBLE);
        }

        // 设置床型信息
        String bedType = room.getRoomBedType();
        order_room_pop_bedtype.setVisibility(View.GONE);
        if (!HotelUtils.isEmptyString(bedType)) {
            order_room_pop_bedtype.setVisibility(View.GONE);
            order_room_pop_bedtype.setText(bedType);
        }

        // 网络信息
        String wifi = room.getNetworkInfo();
        // Network info is shown only when it is non-empty and not the literal "无".
        order_room_pop_wifi.setVisibility(View.GONE);
        if (!HotelUtils.isEmptyString(wifi) && !wifi.equals("无")) {
            order_room_pop_wifi.setVisibility(View.VISIBLE);
            order_room_pop_wifi.setText(wifi);
        }

        // 早餐信息
        String breakfast = getBreakFast(room);
        // The breakfast label comes from the first day price only; see getBreakFast.
        order_room_pop_breakfast.setText(breakfast);

        // 设置评分
        float score = submitParam.commentPoint;
        // The score is a fraction scaled to a percentage and rounded half-up: 0.956 gives 95.6,
        // rounded to 96, shown as "96%好评". A value such as 0.894 rounds to 89 and stays hidden,
        // because only 90 and above are shown; "%%" prints a literal percent sign.
        int num = new BigDecimal(score * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        order_room_pop_score.setVisibility(View.GONE);
        if (num >= 90) {
            order_room_pop_score.setVisibility(View.VISIBLE);
            order_room_pop_score.setText(String.format("%d%%好评", num));
        }

        // An empty description leaves the cancel row hidden. Text containing "免费" is drawn dark
        // (#333333) and any other text grey (#888888).
        String cancle = getChangeRuleTypeDes();
        // 取消信息
        order_room_pop_cancelrule.setVisibility(View.GONE);
        if (!HotelUtils.isEmptyString(cancle)) {
            order_room_pop_cancelrule.setVisibility(View.VISIBLE);
            order_room_pop_cancelrule.setText(cancle);
            if (cancle.contains("免费")) {
                order_room_pop_cancelrule.setTextColor(Color.parseColor("#333333"));
            } else {
                order_room_pop_cancelrule.setTextColor(Color.parseColor("#888888"));
            }
        }

        // 设置代理标签
        order_room_pop_proxy.setVisibility(View.GONE);
        // The proxy tag is shown when the room is either not isElongProduct or is
        // isIsMaJiaProduct, and is also not a resale product; its look comes from HotelTagHelper
        // with only the name set.
        if ((!room.isElongProduct() || room.isIsMaJiaProduct()) && !room.getIsResaleProduct()) {
            order_room_pop_proxy.setVisibility(View.VISIBLE);
            ProductTagInfo tagInfo = new ProductTagInfo();
            tagInfo.setName("代理");
            HotelTagHelper.packageView(context, order_room_pop_proxy, tagInfo);
        }

        // 立即确认标签
        order_room_pop_timeconfrim.setVisibility(View.GONE);
        // This tag is considered only when the host is a HotelOrderActivity and isOnTimeConfirm is
        // 0. With no room tag, a default blue (#4499ff) tag is built. A room tag with an empty
        // name hides the view again. The local variables shadow the fields of the same names,
        // which is why the calls use this.context.
        if(context instanceof HotelOrderActivity){
            int isOnTimeConfirm = this.isOnTimeConfirm;
            HotelOrderActivity context = (HotelOrderActivity)this.context;
            if (isOnTimeConfirm ==0) {
                order_room_pop_timeconfrim.setVisibility(View.VISIBLE);
                ProductTagInfo tag = room.getOnTimeConfirmTag();
                if (tag == null) {
                    ProductTagInfo tagInfo = new ProductTagInfo();
                    tagInfo.setName("立即确认");
                    tagInfo.setColor("#4499ff");
                    HotelTagHelper.packageView(this.context, order_room_pop_timeconfrim, tagInfo);
                } else {
                    if (!StringUtils.isEmpty(tag.getName())) {
                        HotelTagHelper.packageView(this.context, order_room_pop_timeconfrim, tag);
                    } else {
                        order_room_pop_timeconfrim.setVisibility(View.GONE);
                    }
                }
            }
        }

        // 景酒联票
        ProductTagInfo hotelTicket = room.getHotelTicketTag();
        // The same ticket tag, under the same null and product checks, is also added to the
        // promotion list by getTags.
        order_room_pop_jingjiu.setVisibility(View.GONE);
        if (hotelTicket != null && room.getIsHotelTicketProduct()) {
            order_room_pop_jingjiu.setVisibility(View.GONE);
            HotelTagHelper.packageView(context, order_room_pop_jingjiu, hotelTicket);
        }

    }
    /**
     * Returns "" when the room has no cancel descriptions. Prepaid rooms always use the first
     * entry. Otherwise, the second entry, when present, is used if the room is guaranteed
     * unconditionally, or by room count, or by arrival time; for example, RoomCount 3 with
     * IsRoomCountVouch and a threshold RoomCount of 2 meets 3 >= 2 and picks entry two. All other
     * cases use entry one.
     */
    private String getChangeRuleTypeDes(){
        int RoomCount = submitParam.RoomCount;
        String typeDes = "";
        List<String> typeList = room.getNewCancelDesc();
        if(typeList != null && typeList.size() >0){

            if(room.isPrepayRoom()){
                typeDes = typeList.get(0);
            }else{
                VouchSet vouchSet = room.vouchSet;
                if (vouchSet != null) {
                    boolean isTimeVouch = false;
                    List<HoldingTimeItem> showTimes = room.HoldingTimeOptions;
                    if (showTimes != null && showTimes.size() > 0) {
                        // arriveTimeIndex must lie within HoldingTimeOptions, or get throws
                        // IndexOutOfBoundsException; the chosen option's NeedVouch feeds the
                        // arrival-time guarantee test.
                        HoldingTimeItem showTime = showTimes.get(arriveTimeIndex);
                        isTimeVouch = showTime.NeedVouch;
                    }

                    if (room.isNoContidionVouch()|| (vouchSet.IsRoomCountVouch && RoomCount >= vouchSet.RoomCount) || (vouchSet.IsArriveTimeVouch && isTimeVouch)) {
                        if (typeList.size() >= 2) {
                            typeDes = typeList.get(1);
                        } else {
                            typeDes = typeList.get(0);
                        }
                    } else {
                        typeDes = typeList.get(0);
                    }
                } else {
                    typeDes = typeList.get(0);
                }
            }
        }

        return typeDes;
    }

    /**
     * setScrollHeight must run last, because it measures the container after every section has
     * been filled and shown or hidden.
     */
    private void setData2View() {

        setRoomInfo();

        setViewPager();

        setRoomInfos();

        setTags();

        setScrollHeight();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both dimensions, so the container reports its full
     * natural height. The scroll area is then capped at 160dp; for example, 600 px of content with
     * 160dp equal to 480 px gives 480, while 300 px of content gives 300.
     */
    private void setScrollHeight() {

        order_room_pop_container.measure(0, 0);
        int measHeight = order_room_pop_container.getMeasuredHeight();

        int scrollHeight = HotelUtils.dip2px(context, 160);
        int minHeight = Math.min(measHeight, scrollHeight);

        // The casts require the scroll view's parent to be a FrameLayout and the container's
        // parent to be a LinearLayout in the inflated layout. Both get the same height so the
        // frame wraps the scroll view exactly.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) order_room_pop_srcoll.getLayoutParams();
        params.height = minHeight;
        order_room_pop_srcoll.setLayoutParams(params);

        FrameLayout scrollContainer = (FrameLayout) layout.findViewById(R.id.order_room_pop_srcoll_container);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)scrollContainer.getLayoutParams();
        param.height = minHeight;
        scrollContainer.setLayoutParams(param);

    }

    /**
     * Each non-null tag becomes one promotion row with its own color, name and description and
     * grey (#888888) text. The list stays hidden when no rows result.
     */
    private void setTags() {

        order_room_pop_tag_list.setVisibility(View.GONE);
        HotelRoomPopPromotionAdapter hotelRoomPopPromotionAdapter = new HotelRoomPopPromotionAdapter(context);
        List<ProductTagInfo> tags = getTags();
        List<HotelRoomPopPromotionEntity> entities = new ArrayList<HotelRoomPopPromotionEntity>();
        int color = Color.parseColor("#888888");
        if (tags != null) {
            for (ProductTagInfo tag : tags) {
                if (tag != null) {
                    HotelRoomPopPromotionEntity entity = new HotelRoomPopPromotionEntity();
                    entity.setPromotionColor(tag.getColor());
                    entity.setPromotionName(tag.getName());
                    entity.setPromotionDes(tag.getDescription());
                    entity.setPromotionTextColor(color);
                    entities.add(entity);
                }
            }
        }

        if (entities != null && entities.size() > 0) {
            order_room_pop_tag_list.setVisibility(View.VISIBLE);
            order_room_pop_tag_list.setAdapter(hotelRoomPopPromotionAdapter);
            hotelRoomPopPromotionAdapter.setData(entities);
        }

    }

    /**
     * Order is gift tag first, then the ticket tag, and a tag is added only when it is non-null;
     * the ticket tag also needs getIsHotelTicketProduct to be true.
     */
    private List<ProductTagInfo> getTags() {
        List<ProductTagInfo> tags = new ArrayList<ProductTagInfo>();
        ProductTagInfo gift = room.getNewGiftTag();

        ProductTagInfo hotelTicket = room.getHotelTicketTag();
        if (gift != null) {
            tags.add(gift);
        }

        if (room.getIsHotelTicketProduct() && hotelTicket != null) {
            tags.add(hotelTicket);
        }

        return tags;
    }

    /**
     * The grid gets an adapter only when HotelUtils.isEmptyString reports the helper's list as
     * non-empty. The adapter needs an Activity, so this cast also depends on the context being
     * one.
     */
    private void setRoomInfos() {

        List<RoomAdditionInfo> roomAdditionInfos = HotelProductHelper.getAdditionInfoList(room.getRoomGroupInfo());

        if (!HotelUtils.isEmptyString(roomAdditionInfos)) {
            HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter((Activity) context, roomAdditionInfos, true);
            additionInfoAdapter.setTextColor("#ff999999");
            roomInfoGridView.setAdapter(additionInfoAdapter);
        }

    }

    /**
     * count is captured as final so the page listener can build labels such as "3/5" when page
     * index 2 of five is selected. With no images, the label is hidden and the pager has zero
     * pages.
     */
    private void setViewPager() {
        SparseArray<View> imageViews = getViewPagerImages();
        final int count = imageViews.size();

        PagerAdapter pagerAdapter = new ImagePagerAdapter(imageViews);
        order_room_pop_viewpager.setAdapter(pagerAdapter);
        order_room_pop_viewpager.setSelected(true);

        if (count > 0) {
            order_room_pop_index.setVisibility(View.VISIBLE);
            order_room_pop_index.setText("1/" + count);
        } else {
            order_room_pop_index.setVisibility(View.GONE);
        }

        order_room_pop_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                String indexStr = (index + 1) + "/" + count;
                order_room_pop_index.setText(indexStr);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * At most five images are used, keyed 0 to count-1 with no gaps, so the SparseArray can be
     * read by pager position. Each ImageView is built once here and loaded through ImageLoader
     * with the placeholder options. A null image list yields an empty array.
     */
    private SparseArray<View> getViewPagerImages() {

        RoomGroupInfo groupInfo = room.getRoomGroupInfo();
        List<String> images = groupInfo.getImageList();

        SparseArray<View> imageViews = new SparseArray<View>();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        if (images != null) {

            // 最多展示 5 张图片
            int count = 0;
            count = Math.min(images.size(), 5);

            for (int i = 0; i < count; i++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(params);

                imageViews.put(i, image);

                imageLoader.displayImage(images.get(i), image, options);
            }

        }

        return imageViews;
    }

    /**
     * Defaults to "不含早" when there are no day prices, the first one is null, or it reports no
     * breakfast. Otherwise the count maps to a label: 0 or less gives none, 1 gives single, 2
     * gives double, and 3 or more gives three-and-above.
     */
    public String getBreakFast(Room room) {

        String breakFast = "不含早";
        if (room.DayPrices != null && room.DayPrices.size() > 0) {
            ProductDayPriceInfo dayPrice = room.DayPrices.get(0);
            if (dayPrice != null && dayPrice.isHasBreakFast()) {
                if (dayPrice.getBreakFastNumber() <= 0) {
                    breakFast = "不含早";
                } else if (dayPrice.getBreakFastNumber() == 1) {
                    breakFast = "含单早";
                } else if (dayPrice.getBreakFastNumber() == 2) {
                    breakFast = "含双早";
                } else if (dayPrice.getBreakFastNumber() >= 3) {
                    breakFast = "含三早及以上";
                }
            }
        }
        return breakFast;

    }

    /**
     * Serves the prebuilt image views instead of creating pages: instantiateItem attaches the
     * stored view and returns it as the page key, and destroyItem detaches that same view, so a
     * view is reused each time its page returns.
     */
    class ImagePagerAdapter extends PagerAdapter {

        SparseArray<View> imageViews;

        public ImagePagerAdapter(SparseArray<View> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            // Matches the gap-free keys from getViewPagerImages, so every position from 0 to
            // getCount-1 finds a view.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);

            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = imageViews.get(position);
            container.removeView(view);
        }
    }

}
