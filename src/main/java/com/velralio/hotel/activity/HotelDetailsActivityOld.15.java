package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapterOld;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.SpecialFlowLayout;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
      ElongShare.ShareListener {

   private ImageLoader imageLoader;

   private DisplayImageOptions optionsHotSale;
   private boolean isHitMore;

    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailHongbaoSingleAdapterOld adapter;
    private VipPopupWindow vipPopupWindow;
    private HotelListResponse hotSaleHotelsResponse;
    private View introductionView;
    private HotelOrderSubmitParam m_submitParams;
    private View psgView;
    private View recommendView;
    private boolean isHasRecommendReason;
    private boolean isHasGuideBookReason;
    private boolean isHasJinNang;
    private int position;


    /**
     * Does nothing when the hotel has no hongbao items.
     */
    private void showHongbaoPopWindow() {
        List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
        if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
            adapter = new HotelDetailHongbaoSingleAdapterOld(this, hongbaoInfos);
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_bottom_listview, null);

            ListView list = (ListView) popView.findViewById(R.id.popup_bottom_singlecheck__list);
            list.setAdapter(adapter);
            PopupWindowUtils.popupBottomListView(this, popView, getString(R.string.hotel_details_single_hongbao_popview_title), new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // The page data is refreshed each time the popup closes, so a choice made in
                    // the list is reflected on the page.
                    refreshData();
                }
            });

        }

    }
    
	/**
	 * Opens the favorites ranking for the current hotel's city. It uses the check-in and check-out
	 * dates already held in the submit params.
	 */
	private void gotoFavoriteRankongList() {

		Intent intent = new Intent(this, HotelFavoriteRankingListActivity.class);

		intent.putExtra("cardNo", User.getInstance().getCardNo());
		intent.putExtra("cityId", m_hotelDetailsInfo.getCityId());
		intent.putExtra("checkInDate", m_submitParams.ArriveDate);
		intent.putExtra("checkOutDate", m_submitParams.LeaveDate);
		startActivity(intent);

	}

    /**
     * Adds one row per tag, with the tag name in blue 13sp text followed by its comment count in
     * grey 12sp text. Rows are bottom-aligned.
     */
    private void showCommentTags(List<HotelDetailPageTag> hotelDetailPageTags) {
        SpecialFlowLayout sflowlayout = (SpecialFlowLayout) recommendView.findViewById(R.id.hotel_detail_commend_tags);
        LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemlp.setMargins(0, 0, 0, 0);
        itemlp.gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 5 px right margin separates the name from the count.
        textlp.setMargins(0, 0, 5, 0);

        for (HotelDetailPageTag tag : hotelDetailPageTags) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);

            TextView t1 = new TextView(this);
            t1.setText(tag.mainTagName);
            t1.setTextSize(13);
            t1.setTextColor(Color.parseColor("#4499ff"));
            t1.setGravity(Gravity.CENTER_VERTICAL);
            t1.setLayoutParams(textlp);
            item.addView(t1);

            TextView t2 = new TextView(this);
            t2.setText(String.valueOf(tag.commentCount));
            t2.setTextSize(12);
            t2.setTextColor(Color.parseColor("#888888"));
            t2.setGravity(Gravity.CENTER_VERTICAL);
            item.addView(t2);
            item.setLayoutParams(itemlp);

            sflowlayout.addView(item);
        }

        // The tag container is made visible only after every tag row has been added.
        recommendView.findViewById(R.id.hotel_detail_commend_tags_layout).setVisibility(View.VISIBLE);
    }

    private View facilities_sale_layout;
    private SuperFlowLayout facilities_sale_tag;

    /**
     * The parameter shadows the field of the same name. An empty or null list hides the whole
     * section.
     */
    private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
        List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo
                .getHotelFacilityListForSale();
        if (!HotelUtils.isEmptyString(hotelFacilityListForSale)
                && hotelFacilityListForSale.size() > 0) {
            // The list is also copied into the submit params, so it travels with the order data.
            m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
            facilities_sale_layout.setVisibility(View.VISIBLE);
            // Old icons are removed first, so calling this again does not add them twice.
            facilities_sale_tag.removeAllViews();
            findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(
                    View.VISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);

            for (HotelFacility hotelFacility : hotelFacilityListForSale) {
                ImageView img = new ImageView(this);
                img.setLayoutParams(lp);

                // facility types without an icon get an empty image
                switch (hotelFacility.getType()) {
                    case 9:
                        img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
                        break;

                    case 11:
                        img.setImageResource(R.drawable.hotel_facilities_gym);
                        break;
                    case 23:
                        img.setImageResource(R.drawable.hotel_facilities_spa);
                        break;
                    case 24:
                        img.setImageResource(R.drawable.hotel_facilities_hotspring);
                        break;
                    case 14:
                        img.setImageResource(R.drawable.hotel_facilities_buffet);
                        break;
                    default:
                        break;
                }
                facilities_sale_tag.addView(img);
            }

            // The show event is recorded only when the section is actually made visible.
            MVTTools.recordShowEvent("facilitiessale1Page");

        } else {
            facilities_sale_layout.setVisibility(View.GONE);
        }
    }

    public boolean isShowSubCouponPrice;
    /**
     * Tag 17 marks this request so its response can be told apart from other requests on this
     * activity.
     */
    private void requestBonusForEnhanceCouponActivity() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("activityId", "1110");
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(17);
        requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
    }

    /**
     * Nothing is updated unless the response carries at least two description strings. The first
     * two are passed on, and the hotel list is marked for refresh only when a bonus id came back.
     */
    private void bonusForEnhanceCouponResult(JSONObject result) {
        GetBonusForEnhanceCouponResp resp = (GetBonusForEnhanceCouponResp) JSONObject.parseObject(result.toString(), GetBonusForEnhanceCouponResp.class);
        if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
            vipPopupWindow.setIsNeedRefreshHotelList(!TextUtils.isEmpty(resp.getBonusId())).refreshHotelExtraDes((String) resp.getRecieveSuccessDes().get(0), (String) resp.getRecieveSuccessDes().get(1), false);
        }
    }

    /**
     * The reminder is shown only when MVT is available and the stored preference allows it.
     */
    private void showSavetrafficPopup(){
        if(HotelUtils.isMVTAvailable()){
            if(SharedPreferencesUtils.isShowSavetrafficPopup(this)){
                DialogUtils.showConfirmDialog(this, null, "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。", R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MVTTools.recordClickEvent("popWindowPage","ok");
                        // Confirming updates the stored state through addNumToSavetrafficPopup,
                        // which isShowSavetrafficPopup reads on later visits.
                        SharedPreferencesUtils.addNumToSavetrafficPopup(HotelDetailsActivityOld.this);
                    }
                });
                MVTTools.recordShowEvent("popWindowPage");
            }
        }
    }

    /**
     * The page's own resume logic runs first, then the tracking agent is notified.
     */
    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class HotSaleHolder {
        TextView hotSaleName;
        TextView hotSaleDist;
        TextView hotSaleTags;
        TextView hotSaleScore;
        TextView hotSalePrice;
        ImageView hotSaleImg;
        LinearLayout hotSaleClick;
    }

    class HotSaleAdapter extends BaseAdapter {
        private List<HotelListItem> items;

        public HotSaleAdapter(List<HotelListItem> items) {
            this.items = items;
        }

        /**
         * Shows at most 4 hot-sale hotels. For example, 6 items give 4 rows and 2 items give 2.
         */
        @Override
        public int getCount() {
            return items.size() < 4 ? items.size() : 4;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotSaleHolder holder = null;
            if (convertView == null) {
                holder = new HotSaleHolder();
                convertView = LayoutInflater.from(HotelDetailsActivityOld.this).inflate(
                        R.layout.hotel_detail_hotsale_item, null);
                holder.hotSaleImg = (ImageView) convertView.findViewById(R.id.hotsale_img);
                holder.hotSaleDist = (TextView) convertView.findViewById(R.id.hotsale_dist);
                holder.hotSaleName = (TextView) convertView.findViewById(R.id.hotsale_name);
                holder.hotSaleScore = (TextView) convertView.findViewById(R.id.hotsale_score);
                holder.hotSalePrice = (TextView) convertView.findViewById(R.id.hotsale_price);
                holder.hotSaleTags = (TextView) convertView.findViewById(R.id.hotsale_tags);
                holder.hotSaleClick = (LinearLayout) convertView.findViewById(R.id.hotsale_click);
                convertView.setTag(holder);
            } else {
                holder = (HotSaleHolder) convertView.getTag();
            }

            final HotelListItem item = items.get(position);
            holder.hotSaleName.setText(item.getHotelName());
            String distance = getDistanceText(item.getDistance());
            if (!HotelUtils.isEmptyString(distance)) {
                holder.hotSaleDist.setText(distance);
                holder.hotSaleDist.setVisibility(View.VISIBLE);
            } else {
                holder.hotSaleDist.setVisibility(View.GONE);
            }
            // A score is shown only when it is present and above zero. Otherwise the grey "暂无点评"
            // text is used.
            if (item.getCommentScoreString() != null && item.getCommentScoreString().doubleValue() > 0.0) {
                String score = item.getCommentScoreString().toString();
                if (!HotelUtils.isEmptyString(score)) {
                    holder.hotSaleScore.setText(score + "分");
                    holder.hotSaleScore.setTextColor(Color.parseColor("#4499ff"));
                } else {
                    holder.hotSaleScore.setText("暂无点评");
                    holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
                }
            } else {
                holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
                holder.hotSaleScore.setText("暂无点评");
            }

            double price;
            // Whether the sub-coupon price is shown follows the response-level flag, not the item.
            // The price is rounded to a whole number, so 299.5 shows as 300 and 299.4 as 299.
            if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
                price = item.getLowestPriceSubCoupon();
            } else {
                price = item.getLowestPrice();
            }
            holder.hotSalePrice.setText("" + Math.round(price));
            imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg, optionsHotSale);

            /**
             * 填充tag逻辑
             */
            List<ProductTagInfo> tags = item.getRightTagInfos();
            // Left tags take precedence over right tags, and only the first tag of the chosen list
            // is displayed.
            List<ProductTagInfo> leftTags = item.getLeftTagInfos();
            if (leftTags != null && leftTags.size() > 0) {
                tags = leftTags;
            }
            if (tags != null && tags.size() > 0) {
                holder.hotSaleTags.setVisibility(View.VISIBLE);
                HotelTagHelper.packageView(HotelDetailsActivityOld.this, holder.hotSaleTags, tags.get(0));
            } else {
                holder.hotSaleTags.setVisibility(View.GONE);
            }

            View hotSaleClick = holder.hotSaleClick;
            // The listener is rebuilt on every call because a recycled row may now show a
            // different item. It is wrapped in OnClickListenerAgent for click tracking.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendedhotel",
                            "hid", m_hotelDetailsInfo.getHotelId());
                    saveIFDefault();
                    gotoDetails(item);
                }
            };
            if (listener instanceof View.OnClickListener) {
                hotSaleClick.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
            } else {
                hotSaleClick.setOnClickListener(listener);
            }
            return convertView;
        }
    }

    /**
     * Static because it needs no reference to the activity; it only caches the two views of a
     * policy row.
     */
    static class ViewHolder {
        public TextView policy_name;
        public XRTextView policy_content;
    }

    class HotelPolicyAdapter extends BaseAdapter {
        private List<HotelPolicy> mlist;
        private Context mContext;

        public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
            mContext = context;
            mlist = list;
        }

        /**
         * Collapsed, at most 3 policies are listed; after isHitMore is set, all of them are. For
         * example, 5 policies give 3, then 5. The flag is read on each call, so the list changes
         * only after the adapter is notified.
         */
        @Override
        public int getCount() {
            int num = 3;
            if (!isHitMore) {
                if (mlist.size() <= 3) {
                    num = mlist.size();
                } else {

                    num = 3;

                }

            } else {
                num = mlist.size();
            }

            return num;

        }

        @Override
        public Object getItem(int position) {

            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.hotel_new_introduction_reminder_item, null);
                holder = new ViewHolder();
                holder.policy_content = (XRTextView) convertView.findViewById(R.id.reminder_content);
                holder.policy_name = (TextView) convertView.findViewById(R.id.reminder_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HotelPolicy info = mlist.get(position);
            setPolicyInfo(holder, info);
            return convertView;

        }

        /**
         * Every policy name ends up followed by a full-width colon, whether it matches one of the
         * four known names or not.
         */
        private void setPolicyInfo(ViewHolder holder, HotelPolicy info) {
            String name = info.getName();
            if ("预定须知".equals(name)) {
                holder.policy_name.setText("预定须知：");
            } else if ("入离通知".equals(name)) {
                holder.policy_name.setText("入离通知：");
            } else if ("临时通知".equals(name)) {
                holder.policy_name.setText("临时通知：");
            } else if ("酒店税费".equals(name)) {
                holder.policy_name.setText("酒店税费：");
            } else {
                holder.policy_name.setText(name + "：");
            }
            // All ASCII spaces are stripped from the policy text before display.
            holder.policy_content.setText(info.getValue().replace(" ", ""));

        }
    }

    /**
     * Builds the detail pager pages in a fixed order. The first page is the jinnang page or the
     * psg page, never both, and jinnang wins when both flags are set. The comment page comes next
     * and the introduction page is last, so there are 2 or 3 pages.
     */
    class CustomViewPagerAdapter extends PagerAdapter {
        private List<View> viewoPagerList;
        /**
         * These fields shadow the activity fields of the same name and hold only the constructor
         * arguments.
         */
        boolean isHasRecommendReason = false;
        boolean isHasGuideBookReason = false;
        boolean isHasJinNang = false;
        private LayoutInflater inflater;

        /**
         * 酒店详情页viewpager的适配器
         *
         * @param inflater
         * @param isHasRecommendReason
         * @param isHasGuideBookReason
         * @param isHasJinNang
         */
        public CustomViewPagerAdapter(LayoutInflater inflater, boolean isHasRecommendReason,
                                      boolean isHasGuideBookReason, boolean isHasJinNang) {
            this.inflater = inflater;
            viewoPagerList = new ArrayList<View>();
            viewoPagerList.clear();
            this.isHasRecommendReason = isHasRecommendReason;
            this.isHasGuideBookReason = isHasGuideBookReason;
            this.isHasJinNang = isHasJinNang;

            if (this.isHasJinNang) {
                View jianNangView = getJinNangView(this.inflater);
                viewoPagerList.add(jianNangView);

                HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
                InfoEvent event = new InfoEvent();
                event.put("hid", m_hotelDetailsInfo.getHotelId());
                MVTTools.recordInfoEvent("orderDetailPage", "hotelValuePage", event);

            } else if (this.isHasRecommendReason || this.isHasGuideBookReason) {
                View psgView = getPsgView(this.inflater);
                viewoPagerList.add(psgView);
            }

            // The local recommendView below shadows the field, so this branch does not store it.
            // When the field is already set, that view is reused and its comments are requested
            // again.
            if (recommendView == null) {
                // 小点评
                View recommendView = getRecommendView(this.inflater);
                viewoPagerList.add(recommendView);
            } else {
                viewoPagerList.add(recommendView);
                // 重新获取评论
                getGoodComments();
            }

            // 酒店介绍页
            View introductionView = getIntroductionView(this.inflater);
            viewoPagerList.add(introductionView);
        }

        @Override
        public int getCount() {
            return viewoPagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewoPagerList.get(position);
            if (view != null) {
                // A View may have only one parent, and addView on an attached view throws. The old
                // parent is emptied of all its children before the view is attached here.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(viewoPagerList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == (View) obj;
        }
    }

    /**
     * Receives message 88 with the parsed room groups once every TaskRoomInfo has finished.
     */
    private Handler roomLoadingHandler;

    /**
     * Turns one room group's JSON into a RoomGroup and stores it in its own slot of the shared
     * array. The latch starts at the number of tasks, and whichever task counts it down to zero
     * sends the finished list to roomLoadingHandler.
     */
    private class TaskRoomInfo implements Runnable {
        public JSONObject roomJson;
        public RoomGroup[] roomGroups;
        public CountDownLatch cdl;
        int index;

        @Override
        public void run() {
            System.currentTimeMillis();
            try {
                RoomGroup roomGroup = (RoomGroup) JSON.toJavaObject(roomJson, RoomGroup.class);
                roomGroups[index] = roomGroup;
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivityOld",0, e);
            }finally{
                cdl.countDown();
                if (cdl.getCount() == 0) {
                    Message msg = new Message();
                    // 88 is the message code the handler receives with the parsed room groups as
                    // obj.
                    msg.what = 88;

                    // Slots whose parse failed stay null and are left out, and the rest keep their
                    // index order. For example, with 3 tasks where index 1 fails, the list holds
                    // groups 0 and 2.
                    List<RoomGroup> groups = new ArrayList<RoomGroup>();
                    for (RoomGroup roomGroup : roomGroups) {
                        if (roomGroup != null)
                            groups.add(roomGroup);
                    }
                    msg.obj = groups;

                    roomLoadingHandler.sendMessage(msg);
                    roomGroups = null;// gc
                }
            }
        }
    }

}
