package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 酒店详情普通模式
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,View.OnClickListener{
	private HotelInfoRequestParam m_requestParams;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private ImageLoader imageLoader;
	private DisplayImageOptions optionsHotSale;
	private HotelListResponse hotSaleHotelsResponse;

    //房型筛选
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private int position;
	public boolean isShowSubCouponPrice;

	private boolean isHitMore;

	private RelativeLayout layoutXinYongZhu;
	private TextView txtXinYongZhuDes;
	private View new_customer_hongbao_spit;

    private Handler roomLoadingHandler;
	private boolean isShowDanDanYouJiang =false;

	private TextView titleXinYongZhu;
	private TextView btnXinYongZhu;


	private void showFlashLiveBanner(){
		// This only shows the banner. When the data is null the layout is left in whatever state
		// it already had.
		if(m_hotelDetailsInfo.getCreditFlashLiveIns()!=null){
			layoutXinYongZhu.setVisibility(View.VISIBLE);
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
			btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
			txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
		}
	}

	/**
	 * Requires getCreditFlashLiveIns() to be non-null. Both clientMac and gid carry the device ID,
	 * and tag 23 marks this response when it returns.
	 */
	private void requestNaQvHuaUrl(){
		JSONObject jsonObj=new JSONObject();
		jsonObj.put("channelId",m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("creditStatus", 0);
		jsonObj.put("clientMac", Utils.getDeviceID(getActivity()));
		jsonObj.put("gid", Utils.getDeviceID(getActivity()));

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState,
				StringResponse.class, true);
	}

	private void gotoNaQvHuaWebView(String url){
		Intent intent_naqvhua_url=new Intent(getActivity(), WebViewActivity.class);
		intent_naqvhua_url.putExtra("url", url);
		// Request code 27 identifies this web view's result in onActivityResult.
		startActivityForResult(intent_naqvhua_url, 27);
	}
	private void gotoNearByListRN(){
		//RN附近酒店列表入口
		m_requestParams.setNeedNearbyRecHotelNum(50);
		Map<String, String> params=new HashMap<String, String>();
		params.put("hotelDetailsNearByParam", JSON.toJSONString(m_requestParams));
		params.put("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
		params.put(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear
						.getStrEntraceId());
		params.put(
				AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear
						.getStrActivityId());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
		RNBusinessConfigUtils.toRN(getActivity(),
				"hotel", "surroundList", params);
	}

	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {
		// The event name uses a one-based index: position 0 logs "clickflashfilter1".
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
				"clickflashfilter" + (position + 1));
		if (!fastFilter.isSelected) {
			fastFilter.isSelected = true;

			// The selected list may be null; the isSelected flags are still updated and drive the
			// adapter state.
			if (selectedRoomtypeFilterlist != null) {
                selectedRoomtypeFilterlist.add(fastFilter);
            }
			// In select mode only one filter per style stays selected. Other selected filters of
			// the same style are unchecked and removed from the selected list, matched by
			// getKeyWord_cn.
			if (fastFilter.isSelectMode()) {
				for (int i = 0; i <listWaiLouFilterDataSanJi.size(); i++) {
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					if (info.style == fastFilter.style
							&& info.isSelected && i != position) {
						info.isSelected = false;
						// These updates use the no-notify setter; the single setChecked call after
						// the branch refreshes the adapter once for the whole batch.
						adapterFastFilterWaiLou.setCheckedUnNotify(i,info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
								if (selectedRoomtypeFilterlist.get(j) != null
										&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null
										&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn().equals(info.getKeyWord_cn())) {
									selectedRoomtypeFilterlist.remove(j);
								}
							}
						}
					}
				}
			}
		} else {
			fastFilter.isSelected = false;

			if (selectedRoomtypeFilterlist != null) {
				for (int j = 0; j < selectedRoomtypeFilterlist.size(); j++) {
					if (selectedRoomtypeFilterlist.get(j) != null
							&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn() != null
							&& selectedRoomtypeFilterlist.get(j).getKeyWord_cn().equals(fastFilter.getKeyWord_cn())) {
						selectedRoomtypeFilterlist.remove(j);
					}
				}
			}
		}
		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);
		showFilterIcon();

		// Every toggle reloads products with the updated filter selection.
		productRequest();
	}
	HotelResponseShareInfo shareInfo;

    @Override
    protected void onTabRestart() {

    }

	public void onReceive() {
		// The Dandan data is fetched only while that content has not been shown yet.
		if(!isShowDanDanYouJiang){
			getDandanJSONString();
		}
	}

	/**
	 * Callbacks the hosting activity supplies for reloading, navigation and timing figures.
	 */
	public interface FragmentWithActivityMeghodListener {
		void productRequest();

		void back();

		void requestKanJiaStatus();

		void refreshData();

		public long getOncreateTime();

		public long getHotelgetdatatime();

		public long getHotelAnalysistime();

		public long getRefreshViewStartTime();

		public String getSimiliarSearchTraceId();

	}

	public HotelResponseShareInfo getHotelShareInfo() {
		return shareInfo;
	}
	

	class HotSaleHolder {
		ImageView hotSaleImg;
		TextView hotSaleDist;
		TextView hotSaleName;
		TextView hotSalePrice;
		TextView hotSaleScore;
		TextView hotSaleTags;
		LinearLayout hotSaleClick;
		TextView hotSaleAdvLabel;
	}

	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;

		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Shows at most 4 hotels: 6 items give 4 rows, 2 items give 2.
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
			HotSaleHolder holder;
			if (convertView == null) {
				holder = new HotSaleHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.hotel_detail_hotsale_item, null);
				holder.hotSaleImg = (ImageView) convertView
						.findViewById(R.id.hotsale_img);
				holder.hotSaleDist = (TextView) convertView
						.findViewById(R.id.hotsale_dist);
				holder.hotSaleName = (TextView) convertView
						.findViewById(R.id.hotsale_name);
				holder.hotSaleScore = (TextView) convertView
						.findViewById(R.id.hotsale_score);
				holder.hotSalePrice = (TextView) convertView
						.findViewById(R.id.hotsale_price);
				holder.hotSaleTags = (TextView) convertView
						.findViewById(R.id.hotsale_tags);
				holder.hotSaleClick = (LinearLayout) convertView
						.findViewById(R.id.hotsale_click);
				holder.hotSaleAdvLabel = (TextView) convertView
						.findViewById(R.id.hotel_hotsale_name_adver_label);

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

			// A score counts only when it is non-null and above 0. Anything else shows "暂无点评" in
			// grey.
			if (item.getCommentScoreString() != null&& item.getCommentScoreString()>0) {
				String score = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(score)) {
					holder.hotSaleScore.setText(score + "分");
					holder.hotSaleScore.setTextColor(Color
							.parseColor("#4499ff"));
				} else {
					holder.hotSaleScore.setText("暂无点评");
					holder.hotSaleScore.setTextColor(Color
							.parseColor("#b2b2b2"));
				}
			} else {
				holder.hotSaleScore.setTextColor(Color.parseColor("#b2b2b2"));
				holder.hotSaleScore.setText("暂无点评");
			}
			double price;
			// The response flag decides whether the coupon-reduced or the plain lowest price is
			// shown. The value is rounded to a whole number, so 199.5 shows as 200.
			if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
				price = item.getLowestPriceSubCoupon();
			} else {
				price = item.getLowestPrice();
			}
			holder.hotSalePrice.setText(Math.round(price) + "");
			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);
			List<ProductTagInfo> tags = item.getRightTagInfos();
			List<ProductTagInfo> leftTags = item.getLeftTagInfos();
			// Left tags take precedence over right tags when non-empty, and only the first tag of
			// the chosen list is drawn.
			if (leftTags != null && leftTags.size() > 0) {
				tags = leftTags;
			}

			if (StringUtils.isNotEmpty(item.getRecommendAdName())) {
				// The holder field may be null, so both branches check it before touching
				// visibility.
				if (holder.hotSaleAdvLabel != null) {
					holder.hotSaleAdvLabel.setVisibility(View.VISIBLE);

					holder.hotSaleAdvLabel.setText(item.getRecommendAdName());
				}
			} else {
				if (holder.hotSaleAdvLabel != null) {
					holder.hotSaleAdvLabel.setVisibility(View.GONE);
				}
			}

			if (tags != null && tags.size() > 0) {
				holder.hotSaleTags.setVisibility(View.VISIBLE);
				HotelTagHelper.packageView(getActivity(), holder.hotSaleTags,
						tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			// The listener is set on every bind so a recycled row opens the hotel it now shows,
			// not the one it was first inflated for.
			holder.hotSaleClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("hotelDetailPage",
							"recommendedhotel", "hid", m_hotelDetailsInfo
									.getHotelId());
					saveIFDefault();
					gotoDetails(item);
					// Recommended-ad hotels also log an "adclick" info event carrying the host
					// hotel, trace and clicked hotel ids.
					if(item.isRecommendAD()){
						InfoEvent infoEvent = new InfoEvent();
						JSONObject etinfObject=new JSONObject();
						etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId", item.getHotelId());

						infoEvent.put("etinf", etinfObject);
						MVTTools.recordInfoEvent("hotelDetailPage", "adclick", infoEvent);
					}
				}
			});
			return convertView;
		}

	}

	static class ViewHolder {
		public TextView policy_name;
		public XRTextView policy_content;
	}

	class HotelPolicyAdapter extends BaseAdapter {
		private List<HotelPolicy> mlist;
		private Context mContext;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			this.mContext = context;
			this.mlist = list;
		}

		@Override
		public int getCount() {
			int i;
			if (!isHitMore) {
				// Until isHitMore is set, only the first 3 policies are listed; after that, all of
				// them.
				i = (mlist.size() > 3 ? 3 : mlist.size());
			} else {
				i = mlist.size();
			}
			return i;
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hotel_new_introduction_reminder_item, null);
				holder = new ViewHolder();
				holder.policy_content = (XRTextView) convertView
						.findViewById(R.id.reminder_content);
				holder.policy_name = (TextView) convertView
						.findViewById(R.id.reminder_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HotelPolicy info = mlist.get(position);
			setPolicyInfo(holder, info);
			return convertView;
		}

		private void setPolicyInfo(ViewHolder holder, HotelPolicy info) {
			String name = info.getName();
			// Every branch, including the fallback, shows the name followed by a full-width colon.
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
			holder.policy_content.setText((info.getValue()).replace(" ", ""));
		}

	}


	/**
	 * 用于并行对json数据进行解析
	 */
	private class TaskRoomInfo implements Runnable {

		public RoomGroup[] roomGroups;
		public JSONObject roomJson;
		int index;

		public CountDownLatch cdl;

		@Override
		public void run() {
			long time1 = System.currentTimeMillis();
			try {
				RoomGroup roomGroup = JSON.toJavaObject(roomJson,
						RoomGroup.class);
				roomGroups[index] = roomGroup;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// The countdown sits in finally so a failed parse still counts; otherwise the
				// latch never reaches zero and the room list is never delivered.
				cdl.countDown();
				// 最后一个解析任务结束时汇总结果
				if (cdl.getCount() == 0) {
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> roomGroupList = new ArrayList<RoomGroup>();
					for (RoomGroup group : roomGroups) {
						if (group != null) {
							roomGroupList.add(group);
						}
					}
					msg.obj = roomGroupList;
					roomLoadingHandler.sendMessage(msg);
					// The array is released once its groups are copied into the message list.
					roomGroups = null;
				}
			}
		}
	}

	private class ProcessParsonJson implements Runnable {

		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				// With null data, or when parsing throws, the field keeps its earlier value rather
				// than being cleared.
				if (data!= null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data,
							HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}
	}

	/**
	 * thread to add rateplan in a room
	 * 
	 * 用户异步对请求到的数据进行解析
	 */
	private class RoomGroudInfoToRpRoom implements Runnable {

		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

		@Override
		public void run() {
			try {
				for (int i = 0; i < preProducts.size(); i++) {
					Room room = preProducts.get(i);
					RoomGroupInfo roomGroupInfo = HotelProductHelper
							.lookupRoomGroupInfo(mRoomGroupInfos,
									HotelProductHelper.getRoomId(room));
					room.setRoomGroupInfo(roomGroupInfo);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// Sent from finally, so message 89 reaches the handler even when lookup throws
				// part way. Rooms already handled keep their group info and the rest keep whatever
				// they had.
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}
	}


}
