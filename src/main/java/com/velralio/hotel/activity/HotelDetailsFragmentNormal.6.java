package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>> implements
        IValueSelectorListener,
        ElongShare.ShareListener,
        HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {

    private HotelSearchParam mSearchParam;
    private int m_searchType;
    private int m_highindex;
    private int m_lowindex;
    private int m_curSortType;
    private HotelSearchChildDataInfo areaInfo;
    private HotelKeyword mKeyWordInfo;
    private ArrayList<HotelSearchChildDataInfo> leftInfos;

    private HotelInfoRequestParam m_requestParams;
    private HotelOrderSubmitParam m_submitParams;

    private HotelDetailsResponse m_hotelDetailsInfo;
    private ProgressBar hotel_detail_room_loading;// 酒店列表为空时，加载进度条
    private View m_headerView;
    private RelativeLayout filterNoResult;// 过滤后没有搜索结果
    private LinearLayout unsignedResult;// 间夜拘束本中没有搜索结果
    private View new_hotel_detail_room_date_view_head;
    private View new_hotel_detail_room_date_view_bottom;
    private Button new_hotel_detail_nealy_hotel;
    private List<HotelPolicy> policyList;
    private HotelPolicyAdapter policyAdapter;
    private RelativeLayout layoutFastFilterBack;
    private LinearLayout hotelinfo_policy_name;
    private boolean isfullRoom;// 最终结果为满房
    private ShowAllListView hotelinfo_policy_content;
    private LinearLayout datein_out_trigger;

    private TextView bottomFilter;
    private ImageView bottomFilterRedFlag;
    private LinearLayout hotel_details_hotsale_footer;

	private TextView btnFilter;
	private ImageView btnFilterRedPoint;

    private boolean isHasRecommendReason = false;// 小艺推荐是否存在
    private HotelDetailsResponse.RecommendReason recommendReason;// 小艺推荐
    private CommentsOfGuideBook commentsOfGuideBook;

    private LinearLayout hotelinfo_policy_more_name;
    private boolean isFirst;

    // 已选的快速筛选房型
    private List<FastFilterIns> selectedRoomtypeFilterlist;

    /**
     * 是否有金囊值
     */
    private boolean isHasJinNang = false;

    private void isHasRecommendReason() {
        // When the details are null, both fields and the flag keep their previous values.
        if (m_hotelDetailsInfo != null) {
            recommendReason = m_hotelDetailsInfo.getRecommendReason();
            commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
            if (recommendReason != null
                    && StringUtils.isNotEmpty(recommendReason.getContent())) {
                isHasRecommendReason = true;
            } else {
                isHasRecommendReason = false;
            }
        }
    }

    /**
     * 是否显示金囊值
     */
    private void isShowJinNang() {
        // The flag is set only from non-null details, and only a non-empty title list counts as
        // present.
        if (m_hotelDetailsInfo != null) {
            List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
            if (list != null && list.size() > 0) {
                isHasJinNang = true;
            } else {
                isHasJinNang = false;
            }
        }
    }



    private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {
        policyList = hotelDetailsInfo.getHotelPolicies();
        // The count is taken after filtering. For example, five policies with one blank value
        // leave four, so the "more" row is also shown.
        if (policyList != null && getCountAfterFilter() > 0) {
            if (getCountAfterFilter() > 3) {
                hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
            }
            hotelinfo_policy_name.setVisibility(View.VISIBLE);
            policyAdapter = new HotelPolicyAdapter(getActivity(), policyList);

            if (hotelinfo_policy_content != null) {
                hotelinfo_policy_content.setAdapter(policyAdapter);
            } else {
                hotelinfo_policy_name.setVisibility(View.GONE);
            }
        } else {
            hotelinfo_policy_name.setVisibility(View.GONE);
        }
    }

    /**
     * Trims each policy value in place and removes blank entries from policyList, so the list
     * handed to the adapter is the filtered one. It walks backwards so a removal never shifts an
     * element that has not been checked yet. Expects policyList to be non-null; calling it again
     * on the same list returns the same count.
     */
    private int getCountAfterFilter() {
        //过滤无效政策。
        if (policyList.size() > 0) {
            for (int i = policyList.size() - 1; i >= 0; i--) {
                String content = policyList.get(i).getValue();
                if (!HotelUtils.isEmptyString(content)) {
                    policyList.get(i).setValue(content.trim());
                }
                if (HotelUtils.isEmptyString(policyList.get(i).getValue())) {
                    policyList.remove(i);
                }
            }
        }
        return policyList.size();
    }

    private void setRoomGroups(JSONObject data,
                               HotelDetailsResponse hotelDetailsInfo) {
        // Null data and an empty RoomTypes array are both treated as a full house.
        if (data == null) {
            isfullRoom = true;
        } else {
            JSONArray jRoomGroups = data.getJSONArray("RoomTypes");

            if (jRoomGroups == null || jRoomGroups.size() == 0) {
                isfullRoom = true;
                hotel_detail_room_loading.setVisibility(View.GONE);
                // The unsigned no-result layout replaces the date bar, the filters and the
                // hot-sale footer only when the request is unsigned and isFirst is false.
                // Otherwise only the loading bar is hidden before the list is filled.
                if (m_requestParams != null && m_requestParams.IsUnsigned && !isFirst) {
                    datein_out_trigger.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_bottom.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_head.setVisibility(View.GONE);
                    filterNoResult.setVisibility(View.GONE);
                    unsignedResult.setVisibility(View.VISIBLE);
                    bottomFilter.setVisibility(View.GONE);
                    bottomFilterRedFlag.setVisibility(View.GONE);
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                    new_hotel_detail_nealy_hotel.setVisibility(View.VISIBLE);
                    btnFilter.setVisibility(View.GONE);
                    btnFilterRedPoint.setVisibility(View.GONE);
                    layoutFastFilterBack.setVisibility(View.GONE);
                }
                fillRoomList();
            } else {
                // The loading bar stays visible while the room groups are converted on the pool.
                hotel_detail_room_loading.setVisibility(View.VISIBLE);
                isfullRoom = false;

                sendMVTRoomsInfoEvent(hotelDetailsInfo);

                // 开启线程池分配转换任务
                executorService = Executors.newFixedThreadPool(getProcessors());
                RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
                // The latch starts at the number of room groups. Each task gets the same latch,
                // the same result array, and its own index into that array, so every task writes
                // only its own slot.
                CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
                for (int i = 0; i < jRoomGroups.size(); i++) {
                    TaskRoomInfo roomInfo = new TaskRoomInfo();
                    roomInfo.index = i;
                    roomInfo.roomJson = jRoomGroups.getJSONObject(i);
                    roomInfo.cdl = cdl;
                    roomInfo.roomGroups = roomGroups;
                    executorService.execute(roomInfo);
                }
            }
        }
    }

    private ExecutorService executorService;

    /**
     * Clamps the pool size. Fewer than 4 cores gives 4, 4 to 10 cores are used as is, and more
     * than 10 gives 8. Examples: 2 → 4, 6 → 6, 10 → 10, 12 → 8.
     */
    private int getProcessors() {
        int a = Runtime.getRuntime().availableProcessors();
        if (a < 4) {
            a = 4;
        } else if (a > 10) {
            a = 8;
        }
        return a;
    }

    /**
     * Clears the list returned by getRoomGroups, then sets a new list that holds only the given
     * group.
     */
    private void setRoomGroupForTrans(RoomGroup roomgroup,
                                      HotelDetailsResponse r) {
        List<RoomGroup> t = r.getRoomGroups();
        if (t != null) {
            t.clear();
        }

        List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
        roomgrouplist.add(roomgroup);
        r.setGroupRooms(roomgrouplist);
    }


    private void navigateToTalentRecommendList(int themeId, String themeName) {
        List<Integer> talentRecomendIds = new ArrayList<Integer>();
        talentRecomendIds.add(themeId);

        if (m_hotelDetailsInfo != null) {
            // A search param is created when there is none, and CityID is filled from the details
            // only when it is empty. If the details are null, mSearchParam may still be null and
            // is passed on as is.
            if (mSearchParam == null) {
                mSearchParam = new HotelSearchParam();
            }
            if (TextUtils.isEmpty(mSearchParam.CityID)) {
                mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
            }
        }

        Intent intent = new Intent(getActivity(),
                HotelListTalentRecommendActivity.class);

        // The extras below carry the current list filters, so the talent list can reuse them.
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);

        intent.putExtra("themeName", themeName);
        intent.putExtra("themeId", themeId);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        // The cast is valid because the list was created as an ArrayList above.
        intent.putIntegerArrayListExtra("talentRecomendIds",
                (ArrayList<Integer>) talentRecomendIds);
        getActivity().startActivity(intent);
    }

    /**
     * 展示金囊值，没有金囊值时展示小艺推荐
     */
    private void showJinNangViewAndXiaoYiTuiJianView() {
        // Kit titles take precedence. The recommendation block is considered only when there are
        // no kit titles.
        if (isHasJinNang) {
            HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
            InfoEvent event = new InfoEvent();
            event.put("hid", m_hotelDetailsInfo.getHotelId());
            MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", event);

            m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.VISIBLE);
            m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(View.VISIBLE);


            List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();

            if (list.size() <= 0) {
                m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.GONE);
            } else if (list.size() <= 1) {
                //只有一个
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
                m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back).setVisibility(View.GONE);
            } else {
                //有多个
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setVisibility(View.VISIBLE);
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
                ((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setText(list.get(1));
            }

            View view1 = m_headerView.findViewById(R.id.hotel_details_header_jinnang_back);
            View.OnClickListener o1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
                    gotoJinNangDetails();
                }
            };
            // o1 is never null here, so the listener is always installed through
            // OnClickListenerAgent.
            if (o1 instanceof View.OnClickListener) {
                view1.setOnClickListener(new OnClickListenerAgent(o1, "com.velralio.android.hotel"));
            } else {
                view1.setOnClickListener(o1);
            }
        } else {

            if (isHasRecommendReason) {
                m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back).setVisibility(View.VISIBLE);
                m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(View.VISIBLE);
                // Falls back to a fixed label when the reason object is missing.
                if (m_hotelDetailsInfo.getRecommendReason() != null) {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_xiaoyi_tuijian_content)).setText(m_hotelDetailsInfo.getRecommendReason().getContent());
                } else {
                    ((TextView) m_headerView.findViewById(R.id.hotel_details_xiaoyi_tuijian_content)).setText("小艺推荐");
                }
                View view1 = m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back);
                View.OnClickListener o = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab", "hid", m_hotelDetailsInfo.getHotelId());
                        gotoSheShiDetails();
                    }
                };
                if (o instanceof View.OnClickListener) {
                    view1.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    view1.setOnClickListener(o);
                }
            }
        }
    }


    private void showRecommendView() {
        LinearLayout layoutCommentBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_header_recommend_back);
        LinearLayout layoutNoGoodCommentBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
        RelativeLayout layoutGoodCommentBack = (RelativeLayout) m_headerView.findViewById(R.id.hotel_details_recommend_back);
        TextView txtNoRecomment = (TextView) m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info);
        TextView txtNoGoodRecomment = (TextView) m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info);


        // Missing comment info and a count of zero for both good and bad comments show the same
        // "no comments" prompt.
        if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
            layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
            layoutGoodCommentBack.setVisibility(View.GONE);
            txtNoRecomment.setVisibility(View.VISIBLE);
            txtNoGoodRecomment.setVisibility(View.GONE);
        } else {
            HotelCommentResponse commentInfo = m_hotelDetailsInfo.getHotelDetailCommentInfo();
            //点评总条数
            int totalCommentCount = commentInfo.getTotalCount();
            int goodCommenCount = commentInfo.getGoodCommentCount();
            int badCommenCount = commentInfo.getBadCommentCount();


            TextView txtGoodScore = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_score);
            TextView txtGoodScoreDes = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_score_des);
            TextView txtCommentCount = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_count);
            TextView txtCommentContentEnd = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end);

            // Closing quote mark after the comment excerpt.
            txtCommentContentEnd.setText("\"");


            if (goodCommenCount < 1 && badCommenCount < 1) {

                layoutGoodCommentBack.setVisibility(View.GONE);
                layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
                txtNoRecomment.setVisibility(View.VISIBLE);
                txtNoGoodRecomment.setVisibility(View.GONE);
            } else {
                // Good comments win. The score, count and carousel are shown only when at least
                // one good comment exists. Bad comments alone switch to the "no good comments"
                // prompt.
                if (goodCommenCount >= 1) {
                    // 最好的点评轮播
                    layoutGoodCommentBack.setVisibility(View.VISIBLE);
                    layoutNoGoodCommentBack.setVisibility(View.GONE);
                    txtCommentCount.setText(totalCommentCount + "条点评");
                    String score = commentInfo.getCommentScore() + "";
                    if (HotelUtils.isNotEmpty(score)) {
                        txtGoodScore.setText(score);
                        txtGoodScoreDes.setText(commentInfo.getCommentDes());
                    } else {
                        m_headerView.findViewById(R.id.hotel_details_recommend_score_back).setVisibility(View.GONE);
                    }
                    showRecommendViewWithCommentData(commentInfo);
                } else {
                    if (badCommenCount >= 1) {
                        layoutGoodCommentBack.setVisibility(View.GONE);
                        layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
                        txtNoRecomment.setVisibility(View.GONE);
                        txtNoGoodRecomment.setVisibility(View.VISIBLE);
                    }
                }
            }


            // The header is clickable only when there is at least one good or bad comment.
            if (goodCommenCount >= 1 || badCommenCount >= 1) {
                View.OnClickListener o = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early while the window is locked.
                        if (isWindowLocked()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), HotelRecomandNewActivity.class);
                        intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
                        // This uses the hotel's own total comment count, not
                        // commentInfo.getTotalCount(). Below 10, the next screen is told the
                        // request came from details, so it does not page.
                        if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
                            // 点评小于10条，不用做分页的
                            intent.putExtra("isFromHotelDetails", true);
                        }
                        intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());

                        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                                m_hotelDetailsInfo);
                        // Room groups are passed as a JSON string, not as a serialized object.
                        intent.putExtra("allRoomGroups",
                                JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
                        intent.putExtra("m_submitParams", m_submitParams);

                        // The cast requires selectedRoomtypeFilterlist to be an ArrayList or null.
                        // Any other List type throws ClassCastException here.
                        intent.putExtra("selectedRoomtypeFilterlist",
                                (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

                        getActivity().startActivity(intent);

                        HotelMVTTools.MVTCountlyClickEvent(
                                "hotelDetailPage",
                                "comment");
                        InfoEvent event = new InfoEvent();
                        // Requires m_requestParams to be non-null. The event is recorded after the
                        // activity has been started.
                        event.put("hid", m_requestParams.HotelId);
                        MVTTools.recordInfoEvent(
                                "hotelDetailPage",
                                "comment", event);
                    }
                };
                if (o instanceof View.OnClickListener) {
                    layoutCommentBack.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    layoutCommentBack.setOnClickListener(o);
                }
            }

        }
    }
}
