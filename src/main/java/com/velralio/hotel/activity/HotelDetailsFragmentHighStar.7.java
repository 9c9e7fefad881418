package com.velralio.hotel.activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFacsHighStarAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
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

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener
{
	/**
	 * Indexed by the star code. Only indices 0 to 2 are read, and all of them give the same
	 * economy label.
	 */
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星",
			"四星", "五星" };

	private HotelDetailHongbaoSingleAdapter adapter;

	private TextView hotel_detail_address;
	private TextView hotel_details_hotel_distance;

	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelOrderSubmitParam m_submitParams;
	private HotelInfoRequestParam m_requestParams;

	private String strNearBySearchAreaShow;

	private String trafficInfo;

	SimpleDateFormat openDecorateDate;

	private String distanceArea;
	private String areaBusiness;
	private View m_headerView;

	private void showRecommendViewWithCommentData(HotelCommentResponse commentInfo)
	{
		if (m_headerView != null)
		{
			// Both recommend areas are reset to GONE first, so each call starts clean and only the
			// branch taken below shows its part.
			m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.GONE);
			m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.GONE);
			List<HotelDetailPageTag> hotelDetailPageTags = commentInfo != null ? commentInfo.getHotelDetailPageTags() : null;
			int goodCount = commentInfo != null ? commentInfo.getTotalCount() : 0;
			if (commentInfo != null && !HotelUtils.isEmptyString(hotelDetailPageTags))
			{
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

				if (hotelDetailPageTags.size() >= 1)
				{
					// Unused tag slots are made INVISIBLE rather than GONE, so the shown tags keep
					// their positions.
					if (hotelDetailPageTags.size() <= 1)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.INVISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);

						// A tag with an empty name keeps whatever text the slot already had. Its
						// count is shown as plain digits, for example 12 becomes "12".
						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}
					}
					else if (hotelDetailPageTags.size() <= 2)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.INVISIBLE);

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName))
						{
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
						}
					}
					else if (hotelDetailPageTags.size() >= 3)
					{
						layoutTagsBack1.setVisibility(View.VISIBLE);
						layoutTagsBack2.setVisibility(View.VISIBLE);
						layoutTagsBack3.setVisibility(View.VISIBLE);

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(0).mainTagName))
						{
							txtTag1Content.setText(hotelDetailPageTags.get(0).mainTagName);
							txtTag1Count.setText("" + hotelDetailPageTags.get(0).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(1).mainTagName))
						{
							txtTag2Content.setText(hotelDetailPageTags.get(1).mainTagName);
							txtTag2Count.setText("" + hotelDetailPageTags.get(1).commentCount);
						}

						if (!TextUtils.isEmpty(hotelDetailPageTags.get(2).mainTagName))
						{
							txtTag3Content.setText(hotelDetailPageTags.get(2).mainTagName);
							txtTag3Count.setText("" + hotelDetailPageTags.get(2).commentCount);
						}
					}
				}
			}
			else if (commentInfo != null && goodCount > 0)//无标签，有好评   
			{
				m_headerView.findViewById(R.id.hotel_details_recommend_back).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_good_content_back).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_recommend_tags_back).setVisibility(View.GONE);

				String commentDes = commentInfo.getDefaultComment();

				// The opening quote is joined to the comment, and the closing quote sits in its
				// own view. An empty comment clears both, so no stray quote is left.
				if (StringUtils.isNotEmpty(commentDes))
				{
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("\"" + commentDes);
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("\"");
				} else
				{
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_txt)).setText("");
					((TextView) m_headerView.findViewById(R.id.hotel_details_recommend_good_content_end)).setText("");
				}
			}
			else//无标签，无好评
			{
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_layout).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nocommend_to_commend_info).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示地址，并按优先级显示地理位置
	 */
	private void showHotelAddressAndDistance()
	{
		String address = m_hotelDetailsInfo.getAddress();
		if (StringUtils.isNotEmpty(address))
		{
			hotel_detail_address.setText(address);
		} else
		{
			hotel_detail_address.setVisibility(View.GONE);
		}

		// The distance line uses the first non-empty source in this order: nearby search area,
		// passed traffic info, response traffic info, nearest area position, distance area, then
		// business area.
		if (StringUtils.isNotEmpty(strNearBySearchAreaShow))
		{
			hotel_details_hotel_distance.setText(strNearBySearchAreaShow);
		} else if (StringUtils.isNotEmpty(trafficInfo))
		{
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo()))
		{
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition()))
		{
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea))
		{

			hotel_details_hotel_distance.setText(distanceArea);

		} else if (StringUtils.isNotEmpty(areaBusiness))
		{

			hotel_details_hotel_distance.setText(areaBusiness);

		} else
		{
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

		View location = m_headerView.findViewById(R.id.hotel_details_header_location);
		// The location row hides only when both address and distance were hidden. Neither is set
		// back to VISIBLE here, so the layout default must be visible.
		if (hotel_detail_address.getVisibility() == View.GONE && hotel_details_hotel_distance.getVisibility() == View.GONE)
		{
			location.setVisibility(View.GONE);// 没有地址 距离什么的整个隐藏
		} else
		{
			location.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示设施列表及开业、装修时间
	 */
	private void getSheShiDetailsView()
	{
		int screenWidth = HotelUtils.getScreenWidth();
		int itemSize = HotelUtils.dip2px(getActivity(), 200);
		int space = HotelUtils.dip2px(getActivity(), 24);
		// Each facility item gets itemSpace on both its left and right. For example, a 1080px
		// screen at density 3 gives (1080 - 600 - 72) / 8 = 51px per side. A screen narrower than
		// 224dp makes the value negative, so items overlap.
		final int itemSpace = (screenWidth - itemSize - space) / 8;
		RecyclerView gridViewSheShi = (RecyclerView) m_headerView.findViewById(R.id.hotel_details_sheshi_recycleview);
		gridViewSheShi.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		gridViewSheShi.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(itemSpace,0,itemSpace,0);
			}
		});

		TextView txtKaiYe = (TextView) m_headerView.findViewById(R.id.hotel_details_sheshe_kaiye_time);
		TextView txtZhuangXiu = (TextView) m_headerView.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);

		long openDate = m_hotelDetailsInfo.getOpenDate();
		if (openDate > 0)
		{
			String openDateStr = openDecorateDate.format(new Date(openDate));
			// A positive timestamp can still format to the epoch year, so any result containing
			// "1970" hides the line as if no date were given.
			if (StringUtils.isNotEmpty(openDateStr) && !openDateStr.contains("1970"))
			{
				txtKaiYe.setVisibility(View.VISIBLE);
				if (openDateStr.contains("年"))
				{
					int index = openDateStr.indexOf("年");
					// index is always below length, so this always holds. The text is cut just
					// after "年", keeping only the year, so "2015年6月" becomes "2015年".
					if (index + 1 <= openDateStr.length())
					{
						openDateStr = openDateStr.substring(0, index + 1);
					}
				}
				txtKaiYe.setText("开业时间" + openDateStr);
			} else
			{
				txtKaiYe.setVisibility(View.GONE);
			}
		} else
		{
			txtKaiYe.setVisibility(View.GONE);
		}

		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate > 0)
		{
			String decorateDateStr = openDecorateDate.format(new Date(decorateDate));

			if (StringUtils.isNotEmpty(decorateDateStr) && !decorateDateStr.contains("1970"))
			{
				txtZhuangXiu.setVisibility(View.VISIBLE);
				if (decorateDateStr.contains("年"))
				{
					int index = decorateDateStr.indexOf("年");
					if (index + 1 <= decorateDateStr.length())
					{
						decorateDateStr = decorateDateStr.substring(0, index + 1);
					}
				}
				txtZhuangXiu.setText("最近装修" + decorateDateStr);
			} else
			{
				txtZhuangXiu.setVisibility(View.GONE);
			}
		} else
		{
			txtZhuangXiu.setVisibility(View.GONE);
		}

		// Maps a facility type to its icon. Types absent here are dropped from the row, and 9 and
		// 10 share the swimming icon.
		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>()
		{
			{
				//停车场
				put(5, R.drawable.hotel_detail_facility_park_highstar);
				//行李寄存
				put(21, R.drawable.hotel_detail_facility_bag_highstar);
				//娱乐及会议设施
				put(13, R.drawable.hotel_detail_facility_yulehuiyi_highstar);
				//游泳池 
				put(9, R.drawable.hotel_detail_facility_youyong_highstar);
				put(10, R.drawable.hotel_detail_facility_youyong_highstar);

				//健身房 	
				put(11, R.drawable.hotel_detail_facility_jianshen_highstar);
				//SPA 
				put(23, R.drawable.hotel_detail_facility_spa_highstar);

				put(-1, R.drawable.hotel_detail_facility_lounge_highstar);
				put(-2, R.drawable.hotel_detail_facility_bar_highstar);
			}
		};

		// -1 means the response had no facility list. It becomes 0 once a non-empty list is seen.
		int numFlag = -1;// 设施标识
		int hotelFacilitiesCount = 0;

		// 酒店设施
		List<HotelFacility> hotelFacilities = m_hotelDetailsInfo
				.getHotelNewFacilities();
		if (hotelFacilities != null && hotelFacilities.size() > 0)
		{
			hotelFacilitiesCount = hotelFacilities.size();
			numFlag += 1;
		}

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotelFacilitiesCount; i++)
		{
			HotelFacility hf = hotelFacilities.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			if (facilityHashMap.containsKey(hf.getType()))
			{
				map.put("icon", facilityHashMap.get(hf.getType()));
				map.put("text", hf.getName());
				listMap.add(map);
			}
		}

		if (numFlag < 0)
		{
			gridViewSheShi.setVisibility(View.GONE);
		} else
		{
			// Visibility follows the raw facility count, not listMap. The grid shows whenever
			// facilities exist, even if none of their types has an icon.
			if (hotelFacilitiesCount < 1)
			{// 没有设施
				gridViewSheShi.setVisibility(View.GONE);
			} else
			{
				gridViewSheShi.setVisibility(View.VISIBLE);
				HotelDetailsFacsHighStarAdapter adapter = new HotelDetailsFacsHighStarAdapter(getActivity(), listMap);
				gridViewSheShi.setAdapter(adapter);
			}
		}

		View view = m_headerView.findViewById(R.id.hotel_details_header_facs_back);
		View.OnClickListener o = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The guard checks only the details response. The hotel id is still read from the
				// request parameters.
				if (m_hotelDetailsInfo != null)
				{
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
					gotoSheShiDetails();
				}

			}
		};

		if (o instanceof android.view.View.OnClickListener)
		{
			view.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
		} else
		{
			view.setOnClickListener(o);
		}

	}

	/**
	 * 获取点评公共参数
	 */
	private JSONObject getCommentsBaseParam()
	{
		// Builds the shared comment request fields on top of the public JSON: hotel id, page size
		// 20, the fixed room type id and the GET flag.
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();

		m_RequestParam.put("hotelId", m_requestParams.HotelId);

		m_RequestParam.put("pageSize", 20);
		m_RequestParam.put("roomTypeId", "0000");

		m_RequestParam.put("isGetRequest", true);
		return m_RequestParam;
	}
	
	private void showHotelNameStartPicNum()
	{
		TextView hotelnametv = (TextView) m_headerView.findViewById(R.id.hotel_detail_name_highstar);
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		
		ImageView hotelBadgeIcon = (ImageView) m_headerView.findViewById(R.id.hotel_details_tag_out_icon);
		// Only badges 5, 6 and 7 have icons, and any other value hides the view. These branches do
		// not set it VISIBLE again.
		if (m_hotelDetailsInfo.getHotelBadge() == 5)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		}else if (m_hotelDetailsInfo.getHotelBadge() == 6)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		}else if (m_hotelDetailsInfo.getHotelBadge() == 7)
		{
			hotelBadgeIcon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		}else{
			hotelBadgeIcon.setVisibility(View.GONE);
		}

		TextView hotel_details_hotel_new_starlabel = (TextView) m_headerView.findViewById(R.id.hotel_details_hotel_new_starlabel);
		TextView hotel_details_new_photos_count = (TextView) m_headerView.findViewById(R.id.hotel_details_new_photos_count);
		ImageView hotel_details_q_icon = (ImageView) m_headerView.findViewById(R.id.hotel_details_hotel_q);
		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		m_submitParams.star = starLevel;
		// The star code is stored for submission before the range check, so out-of-range codes are
		// still sent. Codes 0 to 2 read hotelStar, 3 to 50 use the server description, and
		// anything else leaves the label as the layout set it.
		if (starLevel >= 0 && starLevel < 6)
		{

			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3)
			{// 经济型级别
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else
			{
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}

		} else if (starLevel >= 6 && starLevel <= 50)
		{
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());

		}
		HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
		if (hotelBrandInfo != null)
		{
			// Only these two brand ids show the icon, each with its own image. A missing brand
			// hides it.
			if (hotelBrandInfo.getBrandId() == 39862)
			{
				hotel_details_q_icon.setVisibility(View.VISIBLE);
				hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_1);
			} else if (hotelBrandInfo.getBrandId() == 39981)
			{
				hotel_details_q_icon.setVisibility(View.VISIBLE);
				hotel_details_q_icon.setImageResource(R.drawable.hotel_detail_q_2);
			} else
			{
				hotel_details_q_icon.setVisibility(View.GONE);
			}
		} else
		{
			hotel_details_q_icon.setVisibility(View.GONE);
		}

		hotel_details_q_icon.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The tips open on ACTION_UP or ACTION_CANCEL, so a cancelled gesture also opens
				// them. Returning true consumes every event, so no click reaches the icon.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					getQTips(true);
				}
				return true;
			}
		});

		hotel_details_new_photos_count.setText("" + m_hotelDetailsInfo.getImagesCount());

		LinearLayout layoutThemeTag = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_top_tag_layout);
		LinearLayout layoutStarTagLeftBack = (LinearLayout) m_headerView.findViewById(R.id.hotel_details_top_tag_left_back);
		// Measuring with UNSPECIFIED gives the natural width before any layout pass, so the tag
		// area can be sized while the header is still being built.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layoutStarTagLeftBack.measure(spec, spec);

		// The tag row's left inset is the measured star block width plus three 12dp gaps, and its
		// right inset is two 12dp gaps. For example, a 300px block at 12dp = 36px gives left 408
		// and right 72.
		int left = (int) (layoutStarTagLeftBack.getMeasuredWidth() + getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp));
		hotel_details_new_photos_count.measure(spec, spec);
		int right = (int) (getResources().getDimension(R.dimen.dimens_12_dp) + getResources().getDimension(R.dimen.dimens_12_dp));
		if (m_hotelDetailsInfo.getThemeFlags() != null && m_hotelDetailsInfo.getThemeFlags().size() > 0)
		{
			List<ProductTagInfo> listTagInfo = new ArrayList<ProductTagInfo>();
			for (int i = 0; i < m_hotelDetailsInfo.getThemeFlags().size(); i++)
			{
				// Null theme flags are skipped, so the tag list can be shorter than the flag list.
				// Every tag gets the same color.
				if (m_hotelDetailsInfo.getThemeFlags().get(i) != null)
				{
					ProductTagInfo tagInfo = new ProductTagInfo();
					tagInfo.setColor("#BD8F5D");
					tagInfo.setName(((ThemeFlag) m_hotelDetailsInfo.getThemeFlags().get(i)).getName());
					listTagInfo.add(tagInfo);
				}
			}
			HotelTagUtils hotelTagUtils = new HotelTagUtils(getActivity());
			hotelTagUtils.isSingle = true;
			// isSingle is set before the tags are added, and the insets computed above limit the
			// row's width.
			hotelTagUtils.addTagsLayout(layoutThemeTag, listTagInfo, left, right, false);
		} else
		{
			layoutThemeTag.setVisibility(View.GONE);
		}
	}

}
