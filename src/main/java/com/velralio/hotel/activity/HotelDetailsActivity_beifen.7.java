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
import com.velralio.hotel.base.BaseVolleyActivity;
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

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
	/**
	 * Only indices 0 to 2 are read, and all three give the same text. Entries 3 to 5 are not used,
	 * because those codes take the server description.
	 */
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星", "四星", "五星" };

	private View m_headerView, m_footerView;
	private RelativeLayout mHeaderCustomBottomView;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private HotelDetailsResponse m_hotelDetailsInfo;

	private String strNearBySearchAreaShow;

	SimpleDateFormat openDecorateDate;
	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;


	private String trafficInfo;// 交通信息
	private String areaBusiness;// 商圈信息
	private String distanceArea;// 距离信息

	private HotelDetailHongbaoSingleAdapter adapter;

	private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo) {
		// Without a header view nothing is changed.
		if (m_headerView != null) {
			// 恢复
			m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout)
					.setVisibility(View.GONE);
			// Reset both the no-comment prompt and the recommend panel first, so each call starts
			// from a hidden state before one branch shows its own views.
			m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
			List<HotelDetailPageTag> hotelDetailPageTags = commentInfo != null ? commentInfo.getHotelDetailPageTags() : null;
			// Total count drives the fallback branch: with no tags and a count of 0, or a null
			// response, the no-comment prompt is shown.
			int goodCount = commentInfo != null ? commentInfo.getTotalCount() : 0;
			if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags)) {
				// 有标签的情况,隐藏评论内容
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back)
						.setVisibility(View.GONE);
				// 填充有评论内容的背板
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(
						View.VISIBLE);
				// 有评论的情况
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(
						View.VISIBLE);

				LinearLayout layoutTagsBack1 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_back);
				TextView txtTag1Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1);
				TextView txtTag1Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_1_count);
				LinearLayout layoutTagsBack2 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_back);
				TextView txtTag2Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2);
				TextView txtTag2Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_2_count);
				LinearLayout layoutTagsBack3 = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_back);
				TextView txtTag3Content = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3);
				TextView txtTag3Count = (TextView) m_headerView.findViewById(R.id.hotel_details_recommend_tag_3_count);

				// Exactly one tag shows only the first slot. Exactly two show two slots, and three
				// or more show three; any tags past the third are ignored. Unused slots are
				// INVISIBLE, not GONE, so they keep their space in the row.
				if (hotelDetailPageTags.size() >= 1) {
					if (hotelDetailPageTags.size() <= 1) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.INVISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);
						// An empty tag name leaves that slot's text and count as they were, while
						// the slot stays visible.
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
					} else if (hotelDetailPageTags.size() <= 2) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText(hotelDetailPageTags.get(1).commentCount + "");
						}
					} else if (hotelDetailPageTags.size() >= 3) {
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName)) {
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText(hotelDetailPageTags.get(0).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName)) {
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText(hotelDetailPageTags.get(1).commentCount + "");
						}
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName)) {
							txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
							txtTag3Count.setText(hotelDetailPageTags.get(2).commentCount + "");
						}
					}
				}
			} else if (commentInfo != null && goodCount > 0) {
				// 没标签，有内容
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(
						View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(
						View.GONE);
				String commentDes = commentInfo.getDefaultComment();
				if (StringUtils.isNotEmpty(commentDes)) {
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_txt))
							.setText("\"" + commentDes);
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_end))
							.setText("\"");
				} else {
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_txt))
							.setText("");
					((TextView) m_headerView
							.findViewById(R.id.hotel_details_recommend_good_content_end))
							.setText("");
				}
			} else {
				// 没有评论的情况
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info)
						.setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info)
						.setVisibility(View.GONE);
			}
		}
	}

	private void getSheShiDetailsView() {
		RecyclerView gridViewSheShi = (RecyclerView) m_footerView
				.findViewById(R.id.hotel_details_sheshi_recycleview);
		gridViewSheShi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		gridViewSheShi.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Every facility item gets a 24dp right gap. getDimension returns pixels, which
				// the cast truncates.
				outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dimens_24_dp), 0);
			}
		});
		// 设施的标题
		TextView txtSheShiTitle = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshi_txt);
		// 开业
		TextView txtKaiYe = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_kaiye_time);
		// 装修
		TextView txtZhuangXiu = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);
		// 查看房间设施
		TextView txtCheckSheshiInfo = (TextView) m_footerView
				.findViewById(R.id.hotel_details_sheshe_check_info);
		// 分割空间
		View viewSpace = (View) m_footerView.findViewById(R.id.hotel_details_sheshi_space);
		View viewSpace2 = (View) m_footerView.findViewById(R.id.hotel_details_sheshi_space2);

		// 设施类型和图片对照表
		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
			{
				put(5, R.drawable.hotel_detail_facility_park);
				put(21, R.drawable.hotel_detail_facility_bag);
				put(13, R.drawable.hotel_detail_facility_yulehuiyi);
				put(9, R.drawable.hotel_detail_facility_youyong);
				put(10, R.drawable.hotel_detail_facility_youyong);
				put(11, R.drawable.hotel_detail_facility_jianshen);
				put(7, R.drawable.hotel_detail_facility_jiesongji);
				put(23, R.drawable.hotel_detail_facility_spa);
				put(24, R.drawable.hotel_detail_facility_wenquan);

			}
		};

		// 开业的时间
		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0) {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// Non-positive timestamps are rejected before formatting. A result containing "1970"
			// is also hidden, so a value that formats to the epoch year shows nothing.
			if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970")) {
				txtKaiYe.setVisibility(View.VISIBLE);
				// Cut the text just after the first "年", so only the year shows; for example,
				// "2015年06月" becomes "2015年" and is shown with "开业".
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

		// 装修
		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0) {
			String decorateDateStr = openDecorateDate.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr) && !decorateDateStr.contains("1970")) {
				txtZhuangXiu.setVisibility(View.VISIBLE);
				// Same year-only truncation as the opening date, shown with "装修".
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

		// The "view facilities" link shows only when both the opening and decoration lines are
		// hidden.
		if (!(txtKaiYe.getVisibility() == View.GONE) || !(txtZhuangXiu.getVisibility() == View.GONE)) {
			txtCheckSheshiInfo.setVisibility(View.GONE);
		} else {
			txtCheckSheshiInfo.setVisibility(View.VISIBLE);
		}

		// Stays -1 when the facility list is null or empty, so the list is hidden and the first
		// spacer shown. Reaching the adapter always means at least one item.
		int numFlag = -1;// 有效flag
		int hotelFacilitiesCount = 0;
		// 设施显示多数
		List<HotelFacility> hotelFacilities = m_hotelDetailsInfo.getHotelNewFacilities();
		if (hotelFacilities != null && hotelFacilities.size() > 0) {
			hotelFacilitiesCount = hotelFacilities.size();
			numFlag++;
		}

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotelFacilitiesCount; i++) {
			HotelFacility hf = hotelFacilities.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// A facility type missing from the table puts a null icon into the item map. Types 9
			// and 10 share one drawable.
			map.put("icon", facilityHashMap.get(hf.getType()));
			map.put("text", hf.getName());
			listMap.add(map);
		}

		// 判断有效数据
		if (numFlag < 0) {
			gridViewSheShi.setVisibility(View.GONE);
			viewSpace.setVisibility(View.VISIBLE);
			viewSpace2.setVisibility(View.GONE);
		} else {
			if (hotelFacilitiesCount < 1) {
				gridViewSheShi.setVisibility(View.GONE);
				viewSpace.setVisibility(View.VISIBLE);
				viewSpace2.setVisibility(View.GONE);
			} else {
				gridViewSheShi.setVisibility(View.VISIBLE);
				viewSpace2.setVisibility(View.VISIBLE);
				viewSpace.setVisibility(View.GONE);

				HotelDetailsSheShiAdapter adapter = new HotelDetailsSheShiAdapter(HotelDetailsActivity_beifen.this, listMap);
				gridViewSheShi.setAdapter(adapter);
			}

		}
		// 设施的背板
		View layoutSheShiBack = (View) m_footerView
				.findViewById(R.id.hotel_details_header_sheshi_back);
		// ---设施可点击
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored until details are loaded. The click event carries the
				// requested hotel id.
				if (m_hotelDetailsInfo != null) {
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
					gotoSheShiDetails();
				}
			}
		};
		if (onClickListener instanceof View.OnClickListener) {
			layoutSheShiBack.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
		} else {
			layoutSheShiBack.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Comment query for this hotel, built on the shared public request fields: 20 per page, room
	 * type "0000", and the isGetRequest flag set.
	 */
	private JSONObject getCommentsBaseParam() {
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", m_requestParams.HotelId);
		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", "0000");
		m_RequestParam.put("isGetRequest", true);
		return m_RequestParam;
	}

	private void showHotelAddressAndDistance() {
		String address = m_hotelDetailsInfo.getAddress();
		hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

		// 显示距离

		// 优先使用 “搜索周边”中的信息显示
		if (StringUtils.isNotEmpty(strNearBySearchAreaShow)) {
			hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
		} else if (StringUtils.isNotEmpty(trafficInfo)) {//交通距离
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo())) {//交通信息
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition())) {//城区位置
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea)) {
			hotel_details_hotel_distance.setText(distanceArea);
		} else if (StringUtils.isNotEmpty(areaBusiness)) {//商圈
			hotel_details_hotel_distance.setText(areaBusiness);
		} else {
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

	}

	private void showHotelNameStartPicNum() {
		// 酒店名称
		TextView hotelnametv = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_detail_name);
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		// 右上脚标
		ImageView hotelBadgeIcon = (ImageView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_tag_out_icon);
		// Only badge codes 5, 6 and 7 have an icon; any other code hides it.
		if (m_hotelDetailsInfo.getHotelBadge() == 5) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		} else {
			hotelBadgeIcon.setVisibility(View.GONE);
		}
		// 星级
		TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_starlabel);
		// 图片按钮
		TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_new_photos_count);
		// 钻
		ImageView hotel_details_q_icon = (ImageView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_q);

		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		// The raw code goes into the submit params even when it falls outside every display range.
		m_submitParams.star = starLevel;

		// Codes 0 to 5 always show the label: codes 0 to 2 use the local table, and codes 3 to 5
		// use the server description. Codes 6 to 50 also use the server description. Any other
		// code leaves the label's visibility unchanged.
		if (starLevel >= 0 && starLevel < 6) {
			// 显示星级
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3) {
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else {
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}
		} else if (starLevel >= 6 && starLevel <= 50) {// 6-50
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
		}
		// 钻显示
		HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();

		// 判断钻品牌
		if (hotelBrandInfo != null) {
			// Only these two brand ids show an icon, each with its own drawable. Any other brand,
			// or no brand info, hides it.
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

		// 钻
		hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					getQTips(true);
				}
				return true;
			}
		});

		// 图片张数
		hotel_details_new_photos_count.setText(m_hotelDetailsInfo.getImagesCount() + "");

		LinearLayout layoutThemeTag = (LinearLayout) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_top_tag_layout);
		LinearLayout layoutStarTagLeftBack = (LinearLayout) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_top_tag_left_back);

		//标签的左右距离
		int left = 0;
		int right = 0;

		// 标签设计
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		layoutStarTagLeftBack.measure(w, h);
		// Left inset is the left block's width plus 12dp; for example, a 100px block at 3x density
		// gives 100 + 36 = 136px.
		left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(
				R.dimen.dimens_12_dp));

		hotel_details_new_photos_count.measure(w, h);
		// Right inset is the photo count's width plus two 12dp gaps, 24dp in all.
		right = (int) (hotel_details_new_photos_count.getMeasuredWidth()
				+ getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(
				R.dimen.dimens_12_dp));

		if (m_hotelDetailsInfo.getThemeFlags() != null
				&& m_hotelDetailsInfo.getThemeFlags().size() > 0) {
			List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
			for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++) {
				// Null entries are skipped, so the tag list can be shorter than the flag list.
				// Each tag is given a white color.
				if (m_hotelDetailsInfo.getThemeFlags().get(i) != null) {
					ProductTagInfo tagInfo = new ProductTagInfo();
					tagInfo.setColor("#ffffff");
					tagInfo.setName(((ThemeFlag) m_hotelDetailsInfo.getThemeFlags().get(i)).getName());
					listTagInfo.add(tagInfo);
				}
			}

			HotelTagUtils hotelTagUtils = new HotelTagUtils(HotelDetailsActivity_beifen.this);
			hotelTagUtils.isSingle = true;
			hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right, false);
		} else {
			// With no theme flags the tag row is hidden, and the insets measured above go unused.
			layoutThemeTag.setVisibility(View.GONE);
		}
	}
}
