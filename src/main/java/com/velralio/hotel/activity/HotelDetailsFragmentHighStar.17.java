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
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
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

public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	private HotelDetailsResponse m_hotelDetailsInfo;

	private int position;
	private boolean isHitMore;
	private boolean isShowDanDanYouJiang=false;
	HotelResponseShareInfo shareInfo;
	private HotelListResponse hotSaleHotelsResponse;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private DisplayImageOptions optionsHotSale;
	private ImageLoader imageLoader;
	private List<FastFilterIns> listWaiLouFilterDataSanJi;
	private HotelDetailsFastFilterAdapter adapterFastFilterWaiLou;
	private List<FastFilterIns>  selectedRoomtypeFilterlist;
	public boolean isShowSubCouponPrice=false;

	private Handler roomLoadingHandler;
	/**
	 * 外楼层筛选代理
	 */
	@Override
	public void onItemClick(View view, int position, FastFilterIns fastFilter) {

		// 加入mvt统计
		HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
				"clickflashfilter"+(position+1));
		// 不选中改为选中，性质不变
		if(!fastFilter.isSelected){
			fastFilter.isSelected = true;
			// With no selected list the item's flag still flips, but the selection is not recorded
			// anywhere.
			if (selectedRoomtypeFilterlist != null) {
				selectedRoomtypeFilterlist.add(fastFilter);
			}

			// 如果为单选，则和其它选的都置为不选中
			if (fastFilter.isSelectMode()) {
				// 所有的都遍历，改为不选中，性质要改变；并且记住得去掉数据
				for (int i=0;i<listWaiLouFilterDataSanJi.size();i++) {
					FastFilterIns info = listWaiLouFilterDataSanJi.get(i);
					if (info.style == fastFilter.style && info.isSelected && i!=position) {
						info.isSelected = false;
						// Other items are updated without notifying; the setChecked call after
						// both branches refreshes the adapter once.
						adapterFastFilterWaiLou.setCheckedUnNotify(i, info.isSelected);
						if (selectedRoomtypeFilterlist != null) {
							for (int ii = 0; ii < selectedRoomtypeFilterlist.size(); ii++) {
								if (selectedRoomtypeFilterlist.get(ii)!=null&&selectedRoomtypeFilterlist.get(ii).getKeyWord_cn()!=null
										&&selectedRoomtypeFilterlist.get(ii).getKeyWord_cn().equals(info.getKeyWord_cn())) {
									selectedRoomtypeFilterlist.remove(ii);
								}
							}
						}
					}

				}
			}

		}else{	//选中改为不选，性质不变
			fastFilter.isSelected = false;
			if (selectedRoomtypeFilterlist != null) {
				// Entries are matched by Chinese keyword, not by identity, so any entry with the
				// same keyword counts as this filter.
				for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
					if (selectedRoomtypeFilterlist.get(i)!=null&&selectedRoomtypeFilterlist.get(i).getKeyWord_cn()!=null
							&&selectedRoomtypeFilterlist.get(i).getKeyWord_cn().equals(fastFilter.getKeyWord_cn())) {
						selectedRoomtypeFilterlist.remove(i);
					}
				}
			}
		}

		adapterFastFilterWaiLou.setChecked(position, fastFilter.isSelected);
		showFilterIcon();
		// Every toggle re-requests products with the updated selection.
		productRequest();
	}

	private HotelInfoRequestParam m_requestParams;
		
	/**
	 * 请求拿去花的跳转地址
	 */
	private void requestNaQvHuaUrl(){
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId()); //支付通道编码
		jsonObj.put("cardNo", User.getInstance().getCardNo());//会员卡号
		jsonObj.put("creditStatus",0);
		// The device ID is sent both as clientMac and as gid.
		jsonObj.put("clientMac", Utils.getDeviceID(getActivity()));
		jsonObj.put("gid", Utils.getDeviceID(getActivity()));
	
		RequestOption req=new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(23);
		requestHttp(req, HotelAPI.getTrustUrlByChannelState, StringResponse.class, true);
	}
	
    private void gotoNaQvHuaWebView(String url){
    	Intent intent_naqvhua_url = new Intent(getActivity(),
				WebViewActivity.class);
		// The result comes back through onActivityResult with request code 27.
		intent_naqvhua_url.putExtra("url",url);
		startActivityForResult(intent_naqvhua_url, 27);
    }
	
	
	/** 
	 * 跳转 附近推荐
	 */
	private void gotoNearByListRN() {
		// 跳转RN页面
		m_requestParams.setNeedNearbyRecHotelNum(50);

		Map<String, String> params = new HashMap<String, String>();
		params.put("hotelDetailsNearByParam", JSON.toJSONString(m_requestParams));
		params.put("nearbyHotelNum", m_hotelDetailsInfo.getNearbyHotelNum());
		params.put(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId());
		params.put(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId());
		params.put(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());

		RNBusinessConfigUtils.toRN(getActivity(), "hotel", "surroundList", params);
	}
	

	@Override
	protected void onTabRestart() {
	}

	/**
	 * Fetches only while isShowDanDanYouJiang is false.
	 */
	public void onReceive() {
		if (!isShowDanDanYouJiang) {
			getDandanJSONString();
		}
	}
	
	/**
	 * 获取酒店分享信息
	 */
	public HotelResponseShareInfo getHotelShareInfo() {
		return shareInfo;
	}

	
	/**
	 * 关系酒店数据adpter
	 */
	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;
		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		/**
		 * Caps the list at four rows: six hotels show four, three hotels show three.
		 */
		@Override
		public int getCount() {
			// 最多显示4家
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			HotSaleHolder holder = null;
			// Rows are recycled, so every field below is set on both the shown and hidden
			// branches; otherwise a row would keep values from the hotel it showed before.
			if (convertView == null) {
				holder = new HotSaleHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_detail_hotsale_item, null);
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
				holder.hotSaleAdvLabel = (TextView) convertView.findViewById(R.id.hotel_hotsale_name_adver_label);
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

			// Only a score above zero is shown, in blue; a null, zero or negative score shows the
			// no-review text in grey.
			if ((item.getCommentScoreString() != null)
					&& (item.getCommentScoreString().doubleValue() > 0.0)) {
				String commentScore = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(commentScore)) {
					holder.hotSaleScore.setText(commentScore + "分");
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
			// The response-level flag decides which price field every row shows.
			if(hotSaleHotelsResponse.isShowSubCouponPrice()){
				price = item.getLowestPriceSubCoupon();
			}else{
				price=item.getLowestPrice();
			}
			// Rounded to the nearest whole unit, e.g. 299.5 becomes "300".
			holder.hotSalePrice.setText("" + Math.round(price));

			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);

			List<ProductTagInfo> tags=item.getRightTagInfos();
			List<ProductTagInfo> leftTags=item.getLeftTagInfos();
			// Left tags replace right tags whenever any exist, and only the first tag of the
			// chosen list is shown.
			if (leftTags!=null&&leftTags.size()>0) {
				tags=leftTags;
			}

			//广告label 标志
			if(StringUtils.isNotEmpty(item.getRecommendAdName())){
				// The layout may lack this label, so it is checked before use.
				if(holder.hotSaleAdvLabel != null){
					holder.hotSaleAdvLabel.setVisibility(View.VISIBLE);
					holder.hotSaleAdvLabel.setText(item.getRecommendAdName());
				}
			}else{
				if(holder.hotSaleAdvLabel != null){
					holder.hotSaleAdvLabel.setVisibility(View.GONE);
				}
			}

			if (tags != null && tags.size() > 0) {
				holder.hotSaleTags.setVisibility(View.VISIBLE);
				HotelTagHelper.packageView(getActivity(), holder.hotSaleTags, tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			
			// Rebuilt on every bind so the listener uses this row's position, not the one the
			// recycled view had before.
			View.OnClickListener hotSaleClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MVTTools.recordClickEvent(
							"hotelDetailPage", "recommendedhotel","hid",
							m_hotelDetailsInfo.getHotelId());
					saveIFDefault();
					gotoDetails(items.get(position));

					// [mvtcount] 广告匹配的酒店点击
					if (items.get(position).isRecommendAD()) {
						InfoEvent infoEvent = new InfoEvent();
						JSONObject etinfObject = new JSONObject();
						etinfObject.put("HostHotelId",
								m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId",
								m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId",
								items.get(position).getHotelId());
						infoEvent.put("etinf", etinfObject);
						MVTTools.recordInfoEvent(
								"hotelDetailPage",
								"adclick", infoEvent);
					}
				}
			};
			holder.hotSaleClick.setOnClickListener(new OnClickListenerAgent(hotSaleClickListener, "com.velralio.android.hotel"));
			return convertView;
		}
	}

	class HotSaleHolder {
		ImageView hotSaleImg;
		TextView hotSaleDist;
		TextView hotSaleName;
		TextView hotSaleScore;
		TextView hotSalePrice;
		TextView hotSaleTags;
		LinearLayout hotSaleClick;
		TextView hotSaleAdvLabel;
	}
	private class RoomGroudInfoToRpRoom implements Runnable {
		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			super();
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

		@Override
		public void run() {
			try {
				RoomGroupInfo roomGroupInfo;
				Room room;
				for (int i = 0; i < preProducts.size(); i++) {
					room = preProducts.get(i);

					roomGroupInfo = HotelProductHelper.lookupRoomGroupInfo(
							mRoomGroupInfos,
							HotelProductHelper.getRoomId(room));
					room.setRoomGroupInfo(roomGroupInfo);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// Sent from finally, so the handler always gets the room list even if a lookup
				// throws. Rooms after the failing one then keep whatever group info they already
				// had.
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * 解析单个房型json为对象，全部完成后通知加载结果
	 */
	private class TaskRoomInfo implements Runnable {
		public JSONObject roomJson;
		public RoomGroup[] roomGroups;
		int index;
		public CountDownLatch cdl;

		@Override
		public void run() {
			try {
				RoomGroup room = JSON.toJavaObject(roomJson, RoomGroup.class);
				// Each task writes only its own index, so tasks sharing the array do not overwrite
				// each other's results.
				this.roomGroups[index] = room;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				// Counting down in finally lets the latch reach zero even when a parse throws, so
				// the final message is still sent.
				cdl.countDown();
				// Only the task that sees the count at zero builds the result. Slots whose parse
				// threw stay null and are dropped, so a failed room group shortens the list
				// instead of leaving a gap, and the surviving groups keep their index order.
				if (cdl.getCount() == 0) {
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> mRoomGroups = new ArrayList<RoomGroup>();
					for (RoomGroup roomGroup : roomGroups) {
						if (roomGroup != null) {
							mRoomGroups.add(roomGroup);
						}
					}
					msg.obj = mRoomGroups;
					roomLoadingHandler.sendMessage(msg);
					roomGroups = null;
				}
			}
		}
	}

	/**
	 * 解析不含房型的酒店详情数据
	 */
	private class ProcessParsonJson implements Runnable {
		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			super();
			this.data = data;
		}

		@Override
		public void run() {
			try {
				// A null payload or a failed parse leaves the previous value of
				// m_hotelDetailsInfoWithoutRoomGroup in place.
				if (data != null) {
					m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(data,
							HotelDetailsResponse.class);
				}
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}
	}
	public interface FragmentWithActivityMeghodListener {
		public void back();
		public long getOncreateTime();
		public long getRefreshViewStartTime();
		public long getHotelgetdatatime();
		public long getHotelAnalysistime();
		public void productRequest();
		public void refreshData();

		public String getSimiliarSearchTraceId();
		public void requestKanJiaStatus();

	}


	static class ViewHolder {
		public TextView policy_name;
		public XRTextView policy_content;
	}

	/**
	 * 入住通知列表适配器
	 */
	class HotelPolicyAdapter extends BaseAdapter {
		private List<HotelPolicy> mlist;
		private Context mContext;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			mContext=context;
			this.mlist=list;
		}

		@Override
		public int getCount() {
			// The collapsed list shows at most three policies until isHitMore is set; five
			// policies show three.
			if (!isHitMore) {
				if (mlist.size()>3) {
					return 3;
				}
				return mlist.size();
			}
			return mlist.size();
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
		public View getView(int position, View layout, ViewGroup parent) {

			ViewHolder holder=null;
			if (layout==null) {
				LayoutInflater mInflater=LayoutInflater.from(mContext);
				layout=mInflater.inflate(R.layout.hotel_new_introduction_reminder_item, null);
				holder=new ViewHolder();
				holder.policy_content=(XRTextView) layout.findViewById(R.id.reminder_content);
				holder.policy_name=(TextView) layout.findViewById(R.id.reminder_name);
				layout.setTag(holder);
			}else {
				holder=(ViewHolder) layout.getTag();
			}

			HotelPolicy hotelPolicy=mlist.get(position);
			setPolicyInfo(holder,hotelPolicy);
			return layout;
		}

		private void setPolicyInfo(ViewHolder holder, HotelPolicy hotelPolicy) {
			String policyName=hotelPolicy.getName();
			if ("预定须知".equals(policyName)) {
				holder.policy_name.setText("预定须知：");
			}else if ("入离通知".equals(policyName)) {
				holder.policy_name.setText("入离通知：");
			}else if ("临时通知".equals(policyName)) {
				holder.policy_name.setText("临时通知：");
			}else if ("酒店税费".equals(policyName)) {
				holder.policy_name.setText("酒店税费：");
			}else{
				holder.policy_name.setText(policyName+"：");
			}

			String policyContent=hotelPolicy.getValue();
			// Every ASCII space is stripped from the policy text, including those between words.
			holder.policy_content.setText(policyContent.replace(" ", ""));
		}
	}

}
