package com.velralio.hotel.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsSheShiAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailPageTag;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ThemeFlag;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the hotel detail page's header with the name, star, badges, address, theme tags and
 * comment summary, and its footer with the facilities. All of this comes from m_hotelDetailsInfo
 * and m_requestParams.
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
        implements IValueSelectorListener, ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

    private View m_headerView;
    /**
     * 酒店的设施信息
     */
    private View m_footerView;

    /**
     * 头部底部，座落位置和照片张数
     */
    private RelativeLayout mHeaderCustomBottomView;

    /**
     * Only indices 0 to 2 are ever read. The star labels for higher codes come from
     * getNewStarCodeDes().
     */
    private static final String[] hotelStar = new String[]{"经济型", "经济型", "经济型", "三星", "四星",
            "五星"};

    /**
     * 酒店地址
     */
    private TextView hotel_detail_address;
    /**
     * 酒店位置
     */
    private TextView hotel_details_hotel_distance;

    /**
     * 酒店的的信息
     */
    private HotelDetailsResponse m_hotelDetailsInfo;

    private HotelInfoRequestParam m_requestParams;

    private HotelOrderSubmitParam m_submitParams;

    private HotelDetailHongbaoSingleAdapter adapter;

    /**
     * 区域的描述
     */
    private String areaBusiness;

    /**
     * 区域的描述
     */
    private String distanceArea;

    private String strNearBySearchAreaShow;

    private String trafficInfo;

    /**
     * A single formatter is shared by the opening date and the decoration date lines.
     */
    SimpleDateFormat openDecorateDate;

    /**
     * 更新评论数据推荐信息
     */
    private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo) {
        // The method does nothing until the header view exists. When it does run, it hides both
        // the no-comment prompt and the recommendation block, and then only one of the three
        // branches below turns its part back on.
        if (m_headerView != null) {
            m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.GONE);
            m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
            List<HotelDetailPageTag> hotelDetailPageTags = commentInfo.getHotelDetailPageTags();
            int goodCount = commentInfo.getTotalCount();
            // Tags take priority over the default good comment. The default comment is used only
            // when there are no tags and totalCount is above zero.
            if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
                m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.GONE);
                m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
                LinearLayout layoutTagsBack1 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_back);
                TextView txtTag1Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1);
                TextView txtTag1Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_count);

                LinearLayout layoutTagsBack2 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_back);
                TextView txtTag2Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2);
                TextView txtTag2Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_count);

                LinearLayout layoutTagsBack3 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_back);
                TextView txtTag3Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3);
                TextView txtTag3Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_count);


                // At most three tags are shown, and any beyond the third are ignored. Unused slots
                // are INVISIBLE rather than GONE, so they still take space and the visible tags
                // keep their positions.
                if (hotelDetailPageTags.size() >= 1) {
                    if (hotelDetailPageTags.size() <= 1) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.INVISIBLE);
                        layoutTagsBack3.setVisibility(View.INVISIBLE);
                        // If a tag name is empty, its slot is still shown, but its text and count
                        // are left unchanged.
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                    } else if (hotelDetailPageTags.size() <= 2) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.VISIBLE);
                        layoutTagsBack3.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
                            txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
                            txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
                        }
                    } else if (hotelDetailPageTags.size() >= 3) {
                        layoutTagsBack1.setVisibility(View.VISIBLE);
                        layoutTagsBack2.setVisibility(View.VISIBLE);
                        layoutTagsBack3.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
                            txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
                            txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
                            txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
                            txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
                        }
                        if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName)) {
                            txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
                            txtTag3Count.setText("" + hotelDetailPageTags.get(2).commentCount);
                        }
                    }
                }

            } else if (commentInfo != null && goodCount > 0) { // 只有好评
                m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.GONE);

                String commentDes = commentInfo.getDefaultComment();
                // The opening quote goes before the comment and the closing quote sits in its own
                // view. When the comment is empty, both views are cleared so that no single quote
                // mark is shown.
                if (StringUtils.isNotEmpty(commentDes)) {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("\"" + commentDes);
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("\"");
                } else {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("");
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("");
                }
            } else {
                // This branch is reached when there are no tags and the total count is zero or
                // less. The no-comment prompt is shown and the no-good-comment message is hidden.
                m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info).setVisibility(View.GONE);
            }
        }
    }

    private void getSheShiDetailsView() {
        RecyclerView gridViewSheShi = (RecyclerView) m_footerView
                .findViewById(R.id.hotel_details_sheshi_recycleview);
        gridViewSheShi.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        gridViewSheShi
                .addItemDecoration(
                        new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                // Every item gets a 24dp gap on its right, including the last one.
                                // Items have no left, top or bottom offset.
                                outRect.set(0, 0, (int) getResources().
                                        getDimension(R.dimen.dimens_24_dp), 0);
                            }
                        });
        TextView txtSheShi = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshi_txt);
        TextView txtKaiYe = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_kaiye_time);
        TextView txtZhuangXiu = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);
        TextView txtCheckSheshiInfo = (TextView) m_footerView.findViewById(R.id.hotel_details_sheshe_check_info);
        View viewSpace = m_footerView.findViewById(R.id.hotel_details_sheshi_space);
        View viewSpace2 = m_footerView.findViewById(R.id.hotel_details_sheshi_space2);
        Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
            {
                put(5, R.drawable.hotel_detail_facility_park); // 停车场
                put(21, R.drawable.hotel_detail_facility_bag); // 行李寄存
                put(13, R.drawable.hotel_detail_facility_yulehuiyi); // 娱乐
                put(9, R.drawable.hotel_detail_facility_youyong);  // 游泳池
                put(10, R.drawable.hotel_detail_facility_youyong);  // 游泳池
                put(11, R.drawable.hotel_detail_facility_jianshen); // 室内运动健身器械
                put(7, R.drawable.hotel_detail_facility_jiesongji); // 接送机服务
                put(23, R.drawable.hotel_detail_facility_spa); // SPA/水疗
                put(24, R.drawable.hotel_detail_facility_wenquan); // 温泉
            }
        };
        long openDate = m_hotelDetailsInfo.getOpenDate();
        if (openDate > 0) {
            String openDateStr = openDecorateDate.format(new Date(openDate));
            // A date that formats into 1970 is treated as unset, just like a non-positive
            // timestamp, and the line stays hidden.
            if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970")) {
                txtKaiYe.setVisibility(View.VISIBLE);
                // Only the part up to and including the first "年" is kept. For example, "2015年06月"
                // becomes "2015年", so only the year is shown before "开业".
                if (openDateStr.contains("年")) {
                    int index = openDateStr.indexOf("年");
                    if (index + 1 <= openDateStr.length()) {
                        openDateStr = openDateStr.substring(0, index + 1);
                    }
                }
                txtKaiYe.setText(openDateStr + "开业");
            } else {
                txtKaiYe.setVisibility(View.GONE);
            }
        } else {
            txtKaiYe.setVisibility(View.GONE);
        }

        long decorateDate = m_hotelDetailsInfo.getDecorateDate();
        if (decorateDate > 0) {
            String decorateDateStr = openDecorateDate.format(new Date(decorateDate));
            if (StringUtils.isNotEmpty(decorateDateStr) && !decorateDateStr.contains("1970")) {
                txtZhuangXiu.setVisibility(View.VISIBLE);
                // This trims the same way as the opening date: the text is cut after the first "年"
                // and shown before "装修".
                if (decorateDateStr.contains("年")) {
                    int index = decorateDateStr.indexOf("年");
                    if (index + 1 <= decorateDateStr.length()) {
                        decorateDateStr = decorateDateStr.substring(0, index + 1);
                    }
                }
                txtZhuangXiu.setText(decorateDateStr + "装修");
            } else {
                txtZhuangXiu.setVisibility(View.GONE);
            }
        } else {
            txtZhuangXiu.setVisibility(View.GONE);
        }

        // The facility hint replaces the date lines only when both the opening and the decoration
        // dates are hidden.
        if (txtKaiYe.getVisibility() == View.GONE && txtZhuangXiu.getVisibility() == View.GONE) {
            txtCheckSheshiInfo.setVisibility(View.VISIBLE);
        } else {
            txtCheckSheshiInfo.setVisibility(View.GONE);
        }

        // numFlag moves from -1 to 0 only when the facility list is non-null and non-empty. A null
        // list and an empty list both take the same hidden-grid branch.
        int numFlag = -1;
        int hotelFacilitiesCount = 0;
        List<HotelFacility> hotelFacilities = m_hotelDetailsInfo.getHotelNewFacilities();
        if (hotelFacilities != null && hotelFacilities.size() > 0) {
            hotelFacilitiesCount = hotelFacilities.size();
            numFlag++;
        }
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < hotelFacilitiesCount; i++) {
            HotelFacility hf = hotelFacilities.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            // A facility type missing from facilityHashMap puts a null "icon" into its map,
            // because HashMap.get returns null for absent keys. The adapter receives that null.
            map.put("icon", facilityHashMap.get(hf.getType()));
            map.put("text", hf.getName());
            listMap.add(map);
        }
        if (numFlag < 0) {// 酒店设施无数据
            gridViewSheShi.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.GONE);
        } else if (hotelFacilitiesCount < 1) {
            gridViewSheShi.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.GONE);
        } else {
            // viewSpace and viewSpace2 are toggled opposite to each other. One spacer is visible
            // whether or not the facility row is shown.
            gridViewSheShi.setVisibility(View.VISIBLE);
            viewSpace2.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            HotelDetailsSheShiAdapter adapter = new HotelDetailsSheShiAdapter(getActivity(),
                    listMap);
            gridViewSheShi.setAdapter(adapter);
        }
        final View viewSheShiBack = m_footerView.findViewById(R.id.hotel_details_header_sheshi_back);
        View.OnClickListener headerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only counts and navigates once the detail response is present. The
                // event carries the hotel id from the request parameters.
                if (m_hotelDetailsInfo != null) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
                    InfoEvent event = new InfoEvent();
                    event.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
                    gotoSheShiDetails();
                }
            }
        };

        if (headerClickListener instanceof View.OnClickListener) {
            viewSheShiBack.setOnClickListener(new OnClickListenerAgent(headerClickListener, "com.velralio.android.hotel"));
        } else {
            viewSheShiBack.setOnClickListener(headerClickListener);
        }
    }

    /**
     * 获得评论获取的基类
     */
    private JSONObject getCommentsBaseParam() {
        // The public request fields come first, and then the hotel id, a page size of 20, the
        // fixed room type id and the GET flag are added on top.
        JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
        m_RequestParam.put("hotelId", m_requestParams.HotelId);
        m_RequestParam.put("pageSize", 20);
        m_RequestParam.put("roomTypeId", "0000");
        m_RequestParam.put("isGetRequest", true);
        return m_RequestParam;
    }

    /**
     * 酒店地址和距离设置
     */
    private void showHotelAddressAndDistance() {
        String address = m_hotelDetailsInfo.getAddress();
        hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

        // The distance line uses the first non-empty source in this order: the nearby search area,
        // trafficInfo, the response's traffic info, the nearest area position, distanceArea and
        // areaBusiness. If all of them are empty, the line is hidden.
        if (StringUtils.isNotEmpty(strNearBySearchAreaShow)) {
            hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
        } else if (StringUtils.isNotEmpty(trafficInfo)) {
            hotel_details_hotel_distance.setText(trafficInfo);
        } else
        //如果trafficInfo获取不到 展示交通信息
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo
                .getTrafficInfo())) {
            hotel_details_hotel_distance
                    .setText(m_hotelDetailsInfo.getTrafficInfo());
        } else
        //如果交通信息获取不到 展示nearestAreaPostion
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo
                .getNearestAreaPosition())) {
            hotel_details_hotel_distance
                    .setText(m_hotelDetailsInfo.getNearestAreaPosition());
        } else
        //如果nearestAreaPostion获取不到 展示distanceArea
        if (StringUtils.isNotEmpty(distanceArea)) {
            hotel_details_hotel_distance.setText(distanceArea);
        } else
        //如果distanceArea 获取不到展示areaBusiness
        if (StringUtils.isNotEmpty(areaBusiness)) {
            hotel_details_hotel_distance.setText(areaBusiness);
        } else {
            hotel_details_hotel_distance.setVisibility(View.GONE);
        }
    }

    /**
     * 头部顶部，酒店名称，星级
     */
    private void showHotelNameStartPicNum() {
        TextView hotelnametv = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_detail_name);
        hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
        ImageView hotelBadgeIcon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon);
        // Badge codes 5, 6 and 7 each have their own drawable. Any other code hides the badge
        // icon.
        if (m_hotelDetailsInfo.getHotelBadge() == 5) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
        } else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
        } else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
            hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
        } else {
            hotelBadgeIcon.setVisibility(View.GONE);
        }

        TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_details_hotel_new_starlabel);

        TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
                .findViewById(R.id.hotel_details_new_photos_count);

        ImageView hotel_details_q_icon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_hotel_q);

        int starLevel = m_hotelDetailsInfo.getNewStarCode();
        // The raw star code is stored for order submission before any range check, so codes
        // outside 0 to 50 are still passed on.
        m_submitParams.star = starLevel;

        // Codes 0 to 2 use the fixed label from hotelStar. Codes 3 to 50 use the description sent
        // with the response. Any other code leaves the label's visibility as it was.
        if (starLevel >= 0 && starLevel < 6) {
            hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
            if (starLevel < 3) {
                String star = hotelStar[starLevel];
                hotel_details_hotel_new_starlabel.setText(star);
            } else {
                hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
            }
        } else if (starLevel >= 6 && starLevel <= 50) {
            hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
            hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
        }

        HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
        if (hotelBrandInfo != null) {
            // Only these two brand ids show the icon, each with its own image. Any other brand, or
            // no brand info at all, hides the icon.
            if (hotelBrandInfo.getBrandId() == 39862) {
                hotel_details_q_icon.setVisibility(View.VISIBLE);
                hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_1);
            } else if (hotelBrandInfo.getBrandId() == 39981) {
                hotel_details_q_icon.setVisibility(View.VISIBLE);
                hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_2);
            } else {
                hotel_details_q_icon.setVisibility(View.GONE);
            }
        } else {
            hotel_details_q_icon.setVisibility(View.GONE);
        }

        hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getQTips(true);
                }
                // Returning true consumes ACTION_DOWN, so this view receives the rest of the
                // gesture. The tip is requested once, on release or cancel.
                return true;
            }
        });

        hotel_details_new_photos_count.setText(m_hotelDetailsInfo.getImagesCount() + "");

        // 标签列表
        LinearLayout layoutThemeTag = (LinearLayout) mHeaderCustomBottomView.findViewById(R.id.hotel_details_top_tag_layout);
        LinearLayout layoutStarTagLeftBack = (LinearLayout) mHeaderCustomBottomView.findViewById(R.id.hotel_details_top_tag_left_back);

        // UNSPECIFIED specs measure each view at its natural width before layout has run. The star
        // block width plus 12dp becomes the left reserve, and the photo count width plus 24dp
        // becomes the right reserve, so the theme tags fit between them. For example, a 180px star
        // block with 12dp at 36px gives left = 216.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layoutStarTagLeftBack.measure(w, h);
        int left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp));
        hotel_details_new_photos_count.measure(w, h);
        int right = (int) (hotel_details_new_photos_count.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp)
                + getResources().getDimension(R.dimen.dimens_12_dp));
        // Null entries in the theme flags are skipped. Each tag is drawn in white on a single
        // line, and the layout is hidden when there are no flags.
        if (m_hotelDetailsInfo.getThemeFlags() != null && m_hotelDetailsInfo.getThemeFlags().size() > 0) {
            List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
            for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++) {
                if (m_hotelDetailsInfo.getThemeFlags().get(i) != null) {
                    ProductTagInfo tagInfo = new ProductTagInfo();
                    tagInfo.setColor("#ffffff");
                    tagInfo.setName(((ThemeFlag) m_hotelDetailsInfo.getThemeFlags().get(i)).getName());
                    listTagInfo.add(tagInfo);
                }
            }
            HotelTagUtils hotelTagUtils = new HotelTagUtils(getActivity());
            hotelTagUtils.isSingle = true;
            hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right,false);
        } else {
            layoutThemeTag.setVisibility(View.GONE);
        }
    }

}
