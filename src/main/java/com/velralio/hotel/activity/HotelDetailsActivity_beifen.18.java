package com.velralio.hotel.activity;

import android.content.Context;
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
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {
	private HotelDetailsResponse m_hotelDetailsInfo; // 酒店详情数据信息
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup; // 酒店详情数据信息(不包括房型的所有team信息)
	private HotelInfoRequestParam m_requestParams;
	private Handler roomLoadingHandler;
	private int position;
	public boolean isShowSubCouponPrice = false;
	private DisplayImageOptions optionsHotSale;
	private ImageLoader imageLoader;

	private HotelListResponse hotSaleHotelsResponse;


	// //////////////////////推荐酒店///////////////////////////////////////////
	class HotSaleHolder {
		ImageView hotSaleImg;
		TextView hotSaleDist;
		TextView hotSaleName;
		TextView hotSaleScore;
		TextView hotSalePrice;
		TextView hotSaleTags;
		LinearLayout hotSaleClick;
		// 推广标签
		TextView hotSaleAdvLabel;
	}

	class HotSaleAdapter extends BaseAdapter {
		private List<HotelListItem> items;

		public HotSaleAdapter(List<HotelListItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Shows at most four recommended hotels. For example, six items give a count of 4 and
			// two items give 2.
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
				convertView = LayoutInflater.from(HotelDetailsActivity_beifen.this)
						.inflate(R.layout.hotel_detail_hotsale_item, null);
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

			// Both branches set visibility because convertView is recycled, so a row must not keep
			// an earlier hotel's state.
			if (!HotelUtils.isEmptyString(distance)) {
				holder.hotSaleDist.setText(distance);
				holder.hotSaleDist.setVisibility(View.VISIBLE);
			} else {
				holder.hotSaleDist.setVisibility(View.GONE);
			}

			// A score is shown only when it is above zero. A null or zero score shows the grey
			// no-review text.
			if (item.getCommentScoreString() != null && item.getCommentScoreString().doubleValue() > 0) {
				String count = item.getCommentScoreString().toString();
				if (!HotelUtils.isEmptyString(count)) {
					holder.hotSaleScore.setText(count + "分");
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
			// The coupon or plain price is chosen by the response-wide flag, not per item.
			// Math.round turns 199.5 into 200.
			if (hotSaleHotelsResponse.isShowSubCouponPrice()) {
				price = item.getLowestPriceSubCoupon();
			} else {
				price = item.getLowestPrice();
			}
			holder.hotSalePrice.setText("" + Math.round(price));
			imageLoader.displayImage(item.getPicUrl(), holder.hotSaleImg,
					optionsHotSale);
			List<ProductTagInfo> tags = item.getRightTagInfos();
			List<ProductTagInfo> leftTags = item.getLeftTagInfos();
			// Left tags win over right tags when present, and only the first tag is drawn.
			if(leftTags != null && leftTags.size()>0){
				tags=leftTags;
			}
			if (StringUtils.isNotEmpty(item.getRecommendAdName())) {
				// findViewById gives null if the inflated layout has no such id, so the ad label
				// is optional.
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
				HotelTagHelper.packageView(HotelDetailsActivity_beifen.this,holder.hotSaleTags, tags.get(0));
			} else {
				holder.hotSaleTags.setVisibility(View.GONE);
			}
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// MVT打点
					MVTTools.recordClickEvent(
							"hotelDetailPage",
							"recommendedhotel", "hid",
							m_hotelDetailsInfo.getHotelId());
					saveIFDefault();
					gotoDetails(item);

					// The ad-click event is recorded only for recommended ads, after the normal
					// click record and navigation.
					if (item.isRecommendAD()) {
						InfoEvent event = new InfoEvent();
						JSONObject etinfObject = new JSONObject();
						etinfObject.put("HostHotelId", m_hotelDetailsInfo.getHotelId());
						etinfObject.put("SearchTraceId", m_requestParams.getSearchTraceID());
						etinfObject.put("HotelId", item.getHotelId());
						event.put("etinf",etinfObject);
						MVTTools.recordInfoEvent("hotelDetailPage", "adclick", event);
					}

				}
			};
			// The listener is wrapped in OnClickListenerAgent instead of being set directly.
			holder.hotSaleClick.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
			return convertView;
		}

	}

	/**
	 * Item为规则的包装类
	 */
	static class ViewHolder {
		public XRTextView policy_content;
		public TextView policy_name;
	}

	private boolean isHitMore;

	/**
	 * 酒店预定提醒
	 */
	class HotelPolicyAdapter extends BaseAdapter {
		private Context mContext; // 上下文对象
		private List<HotelPolicy> mlist; // 酒店政策列表

		/**
		 * 构造函数
		 */
		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			mContext = context;
			mlist = list;
		}

		@Override
		public int getCount() {
			int size;
			// Shows at most three policies until isHitMore is set, then shows all. For example,
			// five policies show as 3, then as 5.
			if (!isHitMore) {
				if (mlist.size() <= 3) {
					size = mlist.size();
				} else {
					size = 3;
				}
			} else {
				size = mlist.size();

			}

			return size;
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

			String policyName = info.getName();

			// All branches produce the name followed by a full-width colon.
			if ("预定须知".equals(policyName)) {
				holder.policy_name.setText("预定须知：");
			} else if ("入离通知".equals(policyName)) {
				holder.policy_name.setText("入离通知：");
			} else if ("临时通知".equals(policyName)) {
				holder.policy_name.setText("临时通知：");
			} else if ("酒店税费".equals(policyName)) {
				holder.policy_name.setText("酒店税费：");
			} else {
				holder.policy_name.setText(policyName + "：");
			}
			// All plain spaces are removed from the policy text before it is shown.
			holder.policy_content.setText(info.getValue().replace(" ", ""));
		}

	}

	private class ProcessParsonJson implements Runnable {

		public JSONObject data;

		public ProcessParsonJson(JSONObject data) {
			this.data = data;
		}

		/**
		 * On null data or a parse failure, m_hotelDetailsInfoWithoutRoomGroup keeps its previous
		 * value.
		 */
		public void run() {
			try {
				if (data != null) {
					m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) JSON
							.toJavaObject(data, HotelDetailsResponse.class);
				}

			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			}
		}
	}

	/**
	 * Parses one room group into its own slot of the shared roomGroups array, given by index. All
	 * tasks for one load share the same array and latch.
	 */
	private class TaskRoomInfo implements Runnable {
		int index;
		public CountDownLatch cdl;
		public RoomGroup[] roomGroups;
		public JSONObject roomJson;

		public void run() {
			try {
				RoomGroup roomGroup = (RoomGroup) JSON.toJavaObject(roomJson,
						RoomGroup.class);
				// Every task counts down in finally, so a failed parse still releases the latch.
				// The task that sees the count reach zero gathers the slots in index order, drops
				// null ones (parses that failed) and sends message 88.
				roomGroups[index] = roomGroup;
			} catch (Exception e) {
				LogWriter.logException("HotelDetailsActivity", 0, e);
			} finally {
				cdl.countDown();
				if (cdl.getCount() == 0) {
					Message msg = new Message();
					msg.what = 88;
					List<RoomGroup> list = new ArrayList<RoomGroup>();
					for (RoomGroup e : roomGroups)
						if (e != null)
							list.add(e);
					msg.obj = list;
					roomLoadingHandler.sendMessage(msg);
					// Clears the shared array once the message is built, so the array is not read
					// again through this task.
					roomGroups = null;
				}
			}

		}
	}

	/**
	 * 将房团型信息转化为房型信息
	 */
	private class RoomGroudInfoToRpRoom implements Runnable {
		private List<Room> preProducts;
		private List<RoomGroupInfo> mRoomGroupInfos;

		public RoomGroudInfoToRpRoom(List<Room> preProducts,
				List<RoomGroupInfo> mRoomGroupInfos) {
			this.preProducts = preProducts;
			this.mRoomGroupInfos = mRoomGroupInfos;
		}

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
				// Message 89 is sent even when a lookup throws. Rooms before the failing one then
				// carry group info and the rest keep whatever they had.
				Message msg = new Message();
				msg.what = 89;
				msg.obj = preProducts;
				roomLoadingHandler.sendMessage(msg);
			}
		}

	}

}
