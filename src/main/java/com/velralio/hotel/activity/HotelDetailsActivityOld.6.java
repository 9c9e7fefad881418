package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.interfaces.AbsRecommendReason;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener {

    private View hotel_details_recommend_label, hotel_details_hotelinfos_label, hotel_details_jinnang_label, hotel_details_psgreason_label;

    private TextView hotel_details_recommend_text, hotel_details_hotelinfos_text, hotel_details_jinnang_text, hotel_details_psgreason_text;

    private TextView[] hotel_details_tvs;
    private View[] hotel_details_labels;

    private View recommendView, psgView;
    private View jinNangView;
    private boolean isHasRecommendReason;// 心得是否有数据
    private boolean isHasGuideBookReason;// 攻略是否有数据
    private boolean isHasJinNang;// 锦囊是否有数据
    private int hotel_details_layout_index = 0;
    private CustomViewPager hotel_detail_customViewPager_new;
    private View hotel_details_themename_layout, hotel_details_themename_click;
    private TextView hotel_details_themename;
    // 过滤列表

    private List<FastFilterIns> selectedRoomtypeFilterlist;

    private TextView hotel_detail_jinnang_txt_1, hotel_detail_jinnang_txt_2;

    private HotelSearchChildDataInfo areaInfo;
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    private HotelKeyword mKeyWordInfo;
    private HotelSearchParam mSearchParam;
    private int m_curSortType;
    private int m_highindex;
    private int m_lowindex;
    private int m_searchType;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    private HotelInfoRequestParam m_requestParams;
    private HotelOrderSubmitParam m_submitParams;
    private int position;


    private void setRoomGroupForTrans(RoomGroup roomgroup,
                                      HotelDetailsResponse r) {
        // The existing list is cleared in place, so anything else holding the same list also sees
        // it empty. The response then gets a new list holding only roomgroup.
        List<RoomGroup> t = r.getRoomGroups();
        if (t != null)
            t.clear();

        List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
        roomgrouplist.add(roomgroup);
        r.setGroupRooms(roomgrouplist);
    }

    private void showRecommendAndIntroduction() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // The jinnang tab wins over the reason tab, so at most one of the two layouts is visible.
        // Both arrays are built in the same order, so index i in hotel_details_tvs and index i in
        // hotel_details_labels refer to the same tab.
        if (isHasJinNang) {
            hotel_details_tvs = new TextView[]{hotel_details_jinnang_text,
                    hotel_details_recommend_text, hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_jinnang_label,
                    hotel_details_recommend_label, hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_details_jinnang_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.GONE);
        } else if (isHasRecommendReason || isHasGuideBookReason) {
            hotel_details_tvs = new TextView[]{hotel_details_psgreason_text,
                    hotel_details_recommend_text, hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_psgreason_label,
                    hotel_details_recommend_label, hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_details_psgreason_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            findViewById(R.id.hotel_details_psgreason_layout).setEnabled(true);

            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.GONE);
        } else {
            hotel_details_tvs = new TextView[]{hotel_details_recommend_text,
                    hotel_details_hotelinfos_text};
            hotel_details_labels = new View[]{hotel_details_recommend_label,
                    hotel_details_hotelinfos_label};
            findViewById(R.id.hotel_details_jinnang_layout).setVisibility(View.GONE);
            findViewById(R.id.hotel_details_psgreason_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.hotel_details_recommend_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        findViewById(R.id.hotel_details_hotelinfos_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // The loop assumes hotel_details_tvs and hotel_details_labels have the same length. Every
        // branch above builds them as matching pairs.
        int total = hotel_details_tvs.length;
        for (int i = 0; i < total; i++) {
            hotel_details_tvs[i].setTextColor(Color.parseColor("#333333"));
            hotel_details_labels[i].setVisibility(View.GONE);
        }

        // The first tab always starts selected. onPageSelected depends on this index to find which
        // tab to reset.
        hotel_details_layout_index = 0;

        hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#4499ff"));
        hotel_details_labels[hotel_details_layout_index].setVisibility(View.VISIBLE);

        CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(inflater, isHasRecommendReason, isHasGuideBookReason, isHasJinNang);
        hotel_detail_customViewPager_new.setAdapter(customViewPagerAdapter);
        // 对pagerview设置滑动监听
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the previous tab's highlight before marking the new one. This works
                // because hotel_details_layout_index always holds the last highlighted index,
                // which starts at 0.
                hotel_details_tvs[hotel_details_layout_index].setTextColor(Color.parseColor("#333333"));
                hotel_details_labels[hotel_details_layout_index].setVisibility(View.GONE);

                hotel_details_tvs[position].setTextColor(Color.parseColor("#4499ff"));
                hotel_details_labels[position].setVisibility(View.VISIBLE);

                hotel_details_layout_index = position;

                // The event name depends on whether a reason tab comes first. Without one, page 0
                // is "commenttab". With one, page 0 is "recommendtab" and every later name moves
                // one page right.
                if (position == 0) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 1) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "commenttab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 2) {
                    if (!isHasRecommendReason && !isHasGuideBookReason) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid", m_hotelDetailsInfo.getHotelId());
                    } else {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "detailtab", "hid", m_hotelDetailsInfo.getHotelId());
                    }
                } else if (position == 3) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "valuetab", "hid", m_hotelDetailsInfo.getHotelId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        hotel_detail_customViewPager_new.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener,
                "com.velralio.android.hotel", hotel_detail_customViewPager_new));

        if (m_requestParams != null && m_requestParams.IsUnsigned) {
            if (isHasRecommendReason || isHasGuideBookReason) {
                // Index 2 is used when a leading reason tab exists and index 1 otherwise. It runs
                // after the listener is attached, so changing the page also moves the highlight
                // and sends a tab click event.
                hotel_detail_customViewPager_new.setCurrentItem(2);
            } else {
                hotel_detail_customViewPager_new.setCurrentItem(1);
            }
        }
    }

    private View getPsgView(LayoutInflater inflater) {
        AbsRecommendReason.OnRecommendListener onListener = new AbsRecommendReason.OnRecommendListener() {

            @Override
            public void onRecommend(View clickView, final int themeId,
                                    final String themeName) {
                // Ignores taps while the window is locked.
                if (isWindowLocked())
                    return;
                if (HotelUtils.isNotEmpty(themeName)) {

                    hotel_details_themename.setText(themeName);
                    hotel_details_themename_layout.setVisibility(View.VISIBLE);
                    hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());

                            InfoEvent info = new InfoEvent();
                            info.put("hid", m_requestParams.HotelId);
                            MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist", info);
                            navigateToTalentRecommendList(themeId, themeName);
                        }
                    }, "com.velralio.android.hotel"));
                }
            }

        };
        // The theme bar stays hidden until a recommendation reports a non-empty theme name.
        hotel_details_themename_layout.setVisibility(View.GONE);
        // 获取心得view
        psgView = HotelUtils.getRecommendReasonView(m_hotelDetailsInfo, this, onListener);
        // HotelUtils.getRecommendReasonView can return null. In that case no click handler is
        // attached and null is returned to the caller.
        if (psgView != null) {
            // 点击心得详情
            psgView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoSheShiDetails();
                }
            }, "com.velralio.android.hotel"));
        }
        return psgView;
    }

    private void navigateToTalentRecommendList(final int themeId, String themeName) {
        List<Integer> talentRecomendIds = new ArrayList<Integer>();
        talentRecomendIds.add(themeId);

        // A missing search param is created here. CityID is filled from the hotel details only
        // when it is empty, so a city that is already set is kept. If m_hotelDetailsInfo is null,
        // mSearchParam may stay null and a null extra is sent.
        if (m_hotelDetailsInfo != null) {
            if (mSearchParam == null) {
                mSearchParam = new HotelSearchParam();
            }
            if (TextUtils.isEmpty(mSearchParam.CityID)) {
                mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
            }
        }

        Intent intent = new Intent(this, HotelListTalentRecommendActivity.class);
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam); // 搜索参数
        intent.putExtra("themeName", themeName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        // This cast always succeeds because talentRecomendIds was created as an ArrayList.
        intent.putIntegerArrayListExtra("talentRecomendIds", (ArrayList<Integer>) talentRecomendIds);
        startActivity(intent);
    }

    private View getRecommendView(LayoutInflater inflater) {
        recommendView = inflater.inflate(
                R.layout.hotel_details_header_new_recommend, null);

        m_hotelDetailsInfo.getCommentPoint();
        int totalCommentCount = m_hotelDetailsInfo.getTotalCommentCount();
        int goodCommenCount = m_hotelDetailsInfo.getGoodCommentCount();
        int badCommenCount = m_hotelDetailsInfo.getBadCommentCount();

        View hotel_detail_circle_layout = recommendView.findViewById(R.id.hotel_detail_circle_layout);
        View hotel_details_recomand = recommendView.findViewById(R.id.hotel_details_recomand);
        View hotel_detail_nocommend_to_commend_layout = recommendView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
        TextView tv_recommend_rate = (TextView) recommendView.findViewById(R.id.tv_recommend_rate);
        TextView hotel_detail_commend_count = (TextView) recommendView.findViewById(R.id.hotel_detail_commendLabel);

        TextView hotel_detail_is_usercommend = (TextView) recommendView.findViewById(R.id.hotel_detail_goodcommend_usercommend);
        hotel_detail_circle_layout.setVisibility(View.GONE);

        String noCommend = "这家酒店还没人点评，预订后抢沙发";
        String nogoodCommend = "还没人推荐这家酒店，老板已哭晕，求好评";
        String commend = "";
        int commendFlag = 0; // 0 没有点评 1 差评 2 好评

        // Good comments take precedence over bad ones. For example, 3 good and 1 bad gives flag 2
        // with empty text; 0 good and 2 bad gives flag 1 with the "no recommendation" text; 0 and
        // 0 gives flag 0 with the "no comments" text.
        if (goodCommenCount < 1 && badCommenCount < 1) {
            commend = noCommend;
        } else {
            if (goodCommenCount >= 1) {
                commendFlag = 2;
            } else if (badCommenCount >= 1) {
                commendFlag = 1;
                commend = nogoodCommend;
            }
        }

        String score = "";
        BigDecimal bscore = m_hotelDetailsInfo.getCommentScore();
        // BigDecimal.equals also compares scale, so only a zero with scale 0 counts as "no score"
        // here. Any other score leaves score as an empty string.
        if (bscore != null && !bscore.equals(BigDecimal.ZERO)) {
            score = m_hotelDetailsInfo.getCommentScoreString().toString();
        }

        if (commendFlag == 0) {
            hotel_details_recomand.setVisibility(View.GONE);
            hotel_detail_nocommend_to_commend_layout.setVisibility(View.VISIBLE);
        } else {
            hotel_details_recomand.setVisibility(View.VISIBLE);
            hotel_detail_nocommend_to_commend_layout.setVisibility(View.GONE);
        }

        // The score circle needs both at least one comment and a non-empty score. Otherwise it
        // stays hidden, even when comments exist.
        if (commendFlag != 0 && HotelUtils.isNotEmpty(score)) {
            hotel_detail_circle_layout.setVisibility(View.VISIBLE);

            tv_recommend_rate.setText(score);
            hotel_detail_commend_count.setText(totalCommentCount + "条评价");
        } else {
            hotel_detail_circle_layout.setVisibility(View.GONE);
        }

        // Only flag 2 uses the darker grey. Flags 0 and 1 use the lighter one.
        if (commendFlag == 2) {// 好评
            hotel_detail_is_usercommend.setTextColor(Color.parseColor("#888888"));
        } else {
            hotel_detail_is_usercommend.setTextColor(Color.parseColor("#b2b2b2"));
        }

        hotel_detail_is_usercommend.setText(commend);

        // Good comments are requested only when at least one exists.
        if (goodCommenCount >= 1) {
            getGoodComments();
        }

        // The recommend area is clickable only when there is at least one comment.
        if (commendFlag != 0) {
            recommendView.findViewById(R.id.hotel_details_recomand).setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // Experiment value "0", which is also the default passed here, opens
                    // HotelRecomandNewActivity. Any other value opens HotelRecomandActivity.
                    String value = MVTTools.getMvtExpVarValue("200", "189", "0");
                    if (value.equals("0")) { // 麦田实验
                        intent.setClass(HotelDetailsActivityOld.this, HotelRecomandNewActivity.class);
                    } else {
                        intent.setClass(HotelDetailsActivityOld.this, HotelRecomandActivity.class);
                    }
                    intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
                    // For hotels with fewer than 10 comments, for example 9, the next page is
                    // asked to show the write-comment button.
                    if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
                        intent.putExtra("isShowToCommentBtn", true);
                        intent.putExtra("isFromHotelDetails", true);
                    }
                    intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                    // Room groups are passed as a JSON string, not as a serializable extra.
                    intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
                    // 订单信息
                    intent.putExtra("m_submitParams", m_submitParams);
                    // 原始筛选条件的selectedFilterlist
                    intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                    startActivity(intent);
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment");

                    InfoEvent info = new InfoEvent();
                    info.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "comment", info);
                }
            }, "com.velralio.android.hotel"));
        }
        return recommendView;
    }

    private View getJinNangView(LayoutInflater inflater) {
        jinNangView = inflater.inflate(R.layout.hotel_details_header_new_jinnang, null);
        hotel_detail_jinnang_txt_1 = (TextView) jinNangView.findViewById(R.id.hotel_details_jinnang_title_1_txt);
        hotel_detail_jinnang_txt_2 = (TextView) jinNangView.findViewById(R.id.hotel_details_jinnang_title_2_txt);
        // At least one title is expected, since list.get(0) is read in both branches. With two or
        // more titles only the first two are shown; with exactly one, the second line is hidden.
        List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
        if (list.size() == 1) {
            hotel_detail_jinnang_txt_1.setText(list.get(0));
            hotel_detail_jinnang_txt_2.setVisibility(View.GONE);
        } else {
            hotel_detail_jinnang_txt_1.setText(list.get(0));
            hotel_detail_jinnang_txt_2.setVisibility(View.VISIBLE);
            hotel_detail_jinnang_txt_2.setText(list.get(1));
        }
        jinNangView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
                gotoJinNangDetails();
            }
        }, "com.velralio.android.hotel"));
        return jinNangView;
    }
}
