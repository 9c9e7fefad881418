package com.velralio.hotel.activity.myelong;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.AdditionProductGather;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener,
		ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private boolean isClickAskKanJiaDes = false;// 点击请求砍价规则描述，如果从后台获取砍价规则描述失败，再次点击还需要走请求
	// 优惠券红包弹窗描述
	private Map<String, Object> sellingHongbaoDescMap;

	private RelativeLayout additionLayout;
	private TextView additionTitleView, additionStateView, additionBtnView;
	private SpecialListView additionalProductListView;

	private GetHotelOrderResp hotelOrderResp;
	private AdditionProductDetail additionProduct = null; // 半自助信息
	private SeasonCard seasonCard = null; // 季卡信息
	private List<ResourceContent> contentList; // 规则信息
	private double additionAmount = 0;

	/**
	 * 显示优惠券红包弹窗
	 * 
	 * @param result
	 */
	public void showHongBaoPonWindow(JSONObject result, ElongRequest request) {
		// The loading dialog is closed only if this request opened one.
		if (request.isShowDialog()) {
			dismissAllDialog();
		}
		// Only the first contentList entry is used. Its key/value pairs are cached under its
		// positionId before any popup is shown.
		JSONArray listHongBaoJson = result.getJSONArray("contentList");
		if (listHongBaoJson == null || listHongBaoJson.size() < 1) {
			return;
		}
		JSONObject hongBaoJsonStr = listHongBaoJson.getJSONObject(0);
		if (hongBaoJsonStr == null) {
			return;
		}
		String positionIdHongBao = hongBaoJsonStr.getString("positionId");
		JSONArray listDesc = hongBaoJsonStr.getJSONArray("content");
		List<HotelHongBaoShowEntity> listHongBaoEntity = new ArrayList<HotelHongBaoShowEntity>();
		if (listDesc == null || listDesc.size() <= 0) {
			return;
		}
		for (int i = 0; i < listDesc.size(); i++) {
			HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
			entity.setKey(listDesc.getJSONObject(i).getString("key"));
			entity.setValue(listDesc.getJSONObject(i).getString("value"));
			listHongBaoEntity.add(entity);
		}
		if (sellingHongbaoDescMap == null) {
			sellingHongbaoDescMap = new HashMap<String, Object>();
		}
		sellingHongbaoDescMap.put(positionIdHongBao, listHongBaoEntity);
		if (hotelOrderResp != null && hotelOrderResp.sellingHongbaoList != null
				&& hotelOrderResp.sellingHongbaoList.size() > 0) {
			List<SellingHongbao> listHongBao = hotelOrderResp.sellingHongbaoList;
			if (additionalProductListView.getAdapter() != null) {
				int index = ((HotelAdditionalProcuctAdapter) additionalProductListView
						.getAdapter()).getCurrentClickedIndex();
				// The popup opens only for the row last clicked in the adapter, and only when that
				// index falls inside sellingHongbaoList.
				if (index >= 0 && index < listHongBao.size()) {
					showHongBaoPopWindow(listHongBaoEntity, listHongBao.get(index));
				}
			}
		}
	}

	private void getAddition() {
		// Needs hotelOrderResp to be set. Takes the first free addition product that has an
		// amount, and the first non-null season card. If nothing matches, the fields keep their
		// earlier values.
		List<AdditionProductDetail> additionProductDetailList = hotelOrderResp.addtionProductDetailList;
		if (additionProductDetailList != null
				&& additionProductDetailList.size() > 0) {
			for (int i = 0; i < additionProductDetailList.size(); i++) {
				AdditionProductDetail additionProductDetail = additionProductDetailList
						.get(i);
				if (additionProductDetail != null
						&& additionProductDetail.getProductAmount() != null
						&& additionProductDetail.isAdditionFree()) {
					additionAmount = additionProductDetail.getProductAmount().doubleValue();
					additionProduct = additionProductDetail;
					break;
				}
			}
		}

		AdditionProductGather additionProductGather = hotelOrderResp.additionProductGather;
		if (additionProductGather != null
				&& additionProductGather.getSeasonCardList() != null
				&& additionProductGather.getSeasonCardList().size() > 0) {
			List<SeasonCard> seasonCardList = additionProductGather
					.getSeasonCardList();
			for (SeasonCard season : seasonCardList) {
				if (season != null) {
					seasonCard = season;
					break;
				}
			}
		}
	}

	private String getAdditionDesc() {

		String des = "";

		// 如果购买半自助金额为0，则不显示
		if (additionProduct == null || !(additionAmount > 0)) {
			return des;
		}

		String additionName = "";
		if (HotelUtils.isNotEmpty(additionProduct.getProductName())) {
			additionName = additionProduct.getProductName();
		}

		des = additionName + getFormartPrice(additionAmount);

		return des;
	}

	private void setAdditionFree() {
		if (additionProduct != null) {
			additionLayout.setVisibility(View.VISIBLE);
			String additionName = additionProduct.getProductName();
			if (HotelUtils.isNotEmpty(additionName)) {
				additionTitleView.setText(additionName + "：");
			} else {
				additionTitleView.setText("");
			}
			if (HotelUtils.isNotEmpty(additionProduct
					.getAdditionOrderStatusDesc())) {
				additionStateView.setText(additionProduct
						.getAdditionOrderStatusDesc());
			} else {
				additionStateView.setText("");
			}

			// Statuses 0, 1 and 10 show no button, 5 offers a claim, and any other status shows
			// progress. dealAdditionApplyAndProgress branches on the same values, so the button
			// and its action stay in step.
			int status = additionProduct.getAdditionOrderStatus();
			if (status == 0
					|| status == 1
					|| status == 10) {
				additionBtnView.setVisibility(View.GONE);
			} else if (status == 5) {
				additionBtnView
						.setText(getString(R.string.hotel_order_detail_addition_apply_claims));
				additionBtnView.setVisibility(View.VISIBLE);
			} else {
				additionBtnView
						.setText(getString(R.string.hotel_order_detail_addition_apply_progress));
				additionBtnView.setVisibility(View.VISIBLE);
			}

		} else {
			additionLayout.setVisibility(View.GONE);
		}
	}

	private void dealAdditionApplyAndProgress() {
		if (additionProduct != null) {
			int orderStatus = additionProduct.getAdditionOrderStatus();// 订单状态
			if (orderStatus != 0
					&& orderStatus != 1
					&& orderStatus != 10) {
				// 已完成
				if (orderStatus == 5
						&& additionProduct.isAbleClaim()) { // 浮层[申请理赔]
					final String phoneNo = hotelOrderResp.claimPhone;// 客服电话
					String titleBar = "";
					String message = "";
					if (HotelUtils.isNotEmpty(additionProduct.getTitleBar())) {
						titleBar = additionProduct.getTitleBar();
					}
					if (HotelUtils.isNotEmpty(additionProduct
							.getFinishedMessage())) {
						message = additionProduct.getFinishedMessage();
					}

					// With both title and message empty no dialog appears, but the click is still
					// recorded.
					if (HotelUtils.isNotEmpty(titleBar)
							|| HotelUtils.isNotEmpty(message)) {
						DialogUtils.showConfirmDialog(this, titleBar, message,
								R.string.cancel_popup,
								R.string.confirm_bottom_popup, false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The phone call is bound to the negative button. Numbers
										// shorter than 3 characters are not dialed.
										if (DialogInterface.BUTTON_NEGATIVE == which) {
											if (HotelUtils
													.isNotEmpty(phoneNo)
													&& phoneNo.length() >= 3) {
												HotelUtils
														.callServerPhone(
																HotelOrderDetailsActivity.this,
																phoneNo);
											}
										}
									}
								});
					}
					MVTTools.recordClickEvent("orderDetailPage",
							"applicationservice");
				} else if (orderStatus == 5
						&& !additionProduct.isAbleClaim()) {// 超时情况下浮层提示文案
					String message = "";
					if (HotelUtils.isNotEmpty(additionProduct
							.getClaimReasonDesc())) {
						message = additionProduct.getClaimReasonDesc();
					}

					if (HotelUtils.isNotEmpty(message)) {
						DialogUtils.showConfirmDialog(this, "", message, 0,
								R.string.confirm_bottom_popup, false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					}
					MVTTools.recordClickEvent("orderDetailPage",
							"applicationservice");

				} else { // 进度条悬浮层
					String status = additionProduct.getAdditionOrderStatusDesc();
					String time = additionProduct.getClaimTime();
					String des = additionProduct.getClaimText();
					PopupWindowUtils.popupAdditionProgress(this, status, time,
							des);
					MVTTools.recordClickEvent("orderDetailPage",
							"serviceprogress");
				}
			}
		}
	}

	private int counter = 0;

	/**
	 * 计算匹配字符串出现的次数
	 * 
	 * @param beforStr
	 *            匹配前的字符串
	 * @param str
	 *            需要匹配的字符串
	 * @return 出现的次数
	 */
	public int countStr(String beforStr, String str) {
		// Each match is cut off before recursing, so matches never overlap. For "aaaa" and "aa"
		// the count rises by 2, not 3. The result is the counter field, which is shared across
		// calls.
		if (beforStr.indexOf(str) == -1 || beforStr.indexOf(str) == -1) {
			return 0;
		} else {
			counter++;
			countStr(
					beforStr.substring(beforStr.indexOf(str) + str.length()),
					str);
			return counter;
		}
	}

	private String strKanJiaWuZheContent;

	// 砍价规则弹窗，接口请求
	private void requestContentResourceOfKanJia(boolean isShowDialong) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelListPage");
		contentResourceParams.put("positionId", "bargaindescribe");
		// The flag is set only for user-triggered requests. A silent prefetch just caches the rule
		// text without opening the popup.
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		// Tag 29 marks this response as the bargain-rule content.
		req.setTag(29);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isShowDialong);
	}

	private void processContentResourceKanJia(JSONObject result) {
		try {
			boolean isSuccess = (result != null && !result
					.getBooleanValue("IsError"));
			if (isSuccess) {
				final ContentResourceResult resourceResult = (ContentResourceResult) JSON
						.toJavaObject(result, ContentResourceResult.class);
				if (resourceResult != null) {
					List<ResourceContent> contentList = resourceResult
							.getContentList();
					// Only the first entry is checked for the bargaindescribe position. A null
					// positionId throws there and ends up in the catch below.
					if (contentList != null
							&& contentList.size() > 0
							&& contentList.get(0).getPositionId()
									.equals("bargaindescribe")) {
						strKanJiaWuZheContent = contentList.get(0).getContent();
						if (isClickAskKanJiaDes) {
							showKanjiaRulePopup();
							// The flag is cleared only after a successful show. A failed request
							// leaves it set, so the next response still opens the popup.
							isClickAskKanJiaDes = false;
						}

					}
				}

			}
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page's own setup runs before the tracking agent is notified.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

	class CloseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新获取订单
			getOrderNo();
		}

	}

	class ResaleShare implements View.OnClickListener {
		private static final int HIDE = 1;

		private boolean isShow = false;

		public boolean isShow() {
			return isShow;
		}

		private boolean initialized = false;
		private ActivityConfigView v;

		public ResaleShare(ActivityConfigView v) {
			this.v = v;
		}

		public void disableTouch(boolean b) {
			v.setDisableTouch(b);
		}

		public boolean isInited() {
			return initialized;
		}

		public void init() {
			this.initialized = true;
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Mode 0 is MeasureSpec.UNSPECIFIED, so the view gets a natural measured width before
			// startAnimation reads getMeasuredWidth().
			this.v.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
					View.MeasureSpec.makeMeasureSpec(0, 0));

			this.v.initView(dm.widthPixels, dm.heightPixels);
			this.v.setVisibility(View.VISIBLE);

			View v = this.v;
			if (this instanceof View.OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(this);
			}
			disableTouch(true);
		}

		public void show() {
			if (!isShow()) {
				isShow = true;
				this.v.setTag(ShareState.VIEW_DISPLAY_GLOBAL);
				// The tuck timer is armed only on the first show; repeated calls only reapply
				// visibility.
				H.sendEmptyMessageDelayed(HIDE, 10000);
			}
			this.v.setVisibility(View.VISIBLE);
		}

		public void hide() {
			this.isShow = false;
			H.removeMessages(HIDE);
			this.v.setVisibility(View.GONE);
			// Hiding while tucked sends HIDE at once, so startAnimation slides the view back out
			// and resets the tag to VIEW_DISPLAY_GLOBAL for the next show().
			if (this.v.getTag() == ShareState.VIEW_DISPLAY_LOCAL) {
				H.sendEmptyMessage(HIDE);
			}
		}

		public boolean isDisplay() {
			return this.v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL;
		}

		public void handleClick(View v) {
			// Clicking while fully shown restarts the 10 s tuck timer and opens the share.
			// Clicking while tucked brings the view back out.
			if (v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL) {
				H.removeMessages(HIDE);
				H.sendEmptyMessageDelayed(HIDE, 10000);
				openResaleShare();
			} else {
				H.sendEmptyMessage(HIDE);
			}

		}

		public void startAnimation() {
			float hw = 0.7f * v.getMeasuredWidth();

			// VIEW_DISPLAY_GLOBAL means fully shown and VIEW_DISPLAY_LOCAL means tucked aside.
			// Shown, it slides right by 70% of its measured width, then tilts -45 degrees. For a
			// 100 px view that is a 70 px shift.
			if (v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL) {
				v.setTag(ShareState.VIEW_DISPLAY_LOCAL);

				AnimatorSet set = new AnimatorSet();
				Animator tX = ObjectAnimator.ofFloat(v, "translationX", 0, hw);
				Animator r = ObjectAnimator.ofFloat(v, "rotation", 0, -45);

				tX.setDuration(300);
				r.setDuration(300);

				// The rotation starts after the slide; the return path below reverses this order,
				// rotating first and then sliding back.
				set.play(r).after(tX);

				set.start();
			} else {
				v.setTag(ShareState.VIEW_DISPLAY_GLOBAL);

				AnimatorSet set = new AnimatorSet();
				ObjectAnimator tX = ObjectAnimator.ofFloat(v, "translationX",
						hw, 0);

				Animator r = ObjectAnimator.ofFloat(v, "rotation", -45, 0);

				// The 300 ms durations are set only while shown, so the return animation runs at
				// the default duration when the view is hidden. The 10 s auto-tuck is re-armed
				// only while shown.
				if (isShow) {
					tX.setDuration(300);
					r.setDuration(300);
				}

				set.play(tX).after(r);
				set.start();
				if (isShow) {
					H.sendEmptyMessageDelayed(HIDE, 10000);
				}
			}
		}

		@Override
		public void onClick(View v) {
			handleClick(v);

		}

		public Handler getHandle() {
			return H;
		}

		Handler H = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HIDE:
					if (isDisplay()) {
					}
					startAnimation();
					break;
				}
			}
		};

	}

	public interface ShareState {
		int ORDER_SHARE = 1;
		int RESALE_SHARE = 2;

		/**
		 * These are identity markers stored as view tags and compared with ==, never with equals.
		 */
		Object VIEW_DISPLAY_LOCAL = new Object();
		Object VIEW_DISPLAY_GLOBAL = new Object();
	}

}
