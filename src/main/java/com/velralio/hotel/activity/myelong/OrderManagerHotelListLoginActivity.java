/*
 * Shows a signed-in user's hotel orders in five tabs and starts the per-order actions from the
 * list rows and the order assistant popup: pay, cancel, edit, delete, share, call, comment and
 * map. Only the All list is fetched from the server, 20 orders per page. The other four tabs are
 * rebuilt locally by mapping each order's status id onto a tab. Each network call is tagged with a
 * JSONTASK constant, and onTaskPost, onTaskError and onTaskTimeoutMessage route each response by
 * that tag. Several flows keep state in fields between a request and its response, such as page
 * indexes, edit or feedback tokens, a pending phone number and share templates, so those fields
 * must be set before the request fires.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelDetailsMapActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.CustomTelAdapter;
import com.velralio.hotel.adapter.HotelOrderLoginAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.GetHotelOrderListResp;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderEntity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.OrderAndPayStatus;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.entity.UrgeConfirmOrderEntity;
import com.velralio.hotel.interfaces.OrderAssistantCallBack;
import com.velralio.hotel.ui.OrderAssistantPopupWindow;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.packer.helper.PackerNg;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已登录状态下订单管理页面
 */
public class OrderManagerHotelListLoginActivity extends BaseVolleyActivity<IResponse<?>>
	implements IValueSelectorListener, ElongShare.ShareListener,ElongPermissions.PermissionCallbacks{

	private String TAG = "OrderManagerHotelListLoginActivity";
	private Context context;

	/**
	 * Tab headers. Their view ids are the values held in currentTabID, and tabClickListener and
	 * fillCurrentTabList switch on them.
	 */
	private TextView hotel_order_filter_all, hotel_order_filter_checkin // 分别对应首页展现的5个tab
			, hotel_order_filter_dealing, hotel_order_filter_confirm, hotel_order_filter_cancel;

	/**
	 * In practice this is the index of the next page to request. It is reset to 0 on pull-down
	 * refresh and full refresh, and setHasNextPageData increments it after each page that has a
	 * successor. Example: page 0 returns 20 orders on the non-ET path, so the index becomes 1 and
	 * load-more asks for page 1.
	 */
	private int pageindexof_list_all = 0; // 全部列表用于记录当前已经向服务端请求过的页
											// 注：其它列表状型信息均基于该列表数据

	private SuperListView hotel_order_list_all // 全部订单
			, hotel_order_list_checkin, hotel_order_list_dealing // 首页展现的5个tab对应的5个ListView
			, hotel_order_list_confirm, hotel_order_list_cancel;

	/**
	 * Each tab has its own adapter. The All adapter is built with an extra true flag, and it is
	 * the only one whose last-page state setHasNextPageData and setHasNoNextPageData update.
	 */
	private HotelOrderLoginAdapter orderadapterAll, orderadapterCheckin // 订单列表
																		// 分别对应首页展现的5个tab
			, orderadapterDealing, orderadapterConfirm, orderadapterCancel;

	/**
	 * orderListDataAll holds every page loaded so far. The other four lists are cleared and
	 * refilled in place from it by filterOrdersByState, after which the matching adapter is
	 * notified.
	 */
	private List<HotelOrderEntity> orderListDataAll, orderListDataCheckin // 不同列表的内容数据
			, orderListDataDealing, orderListDataConfirm, orderListDataCancel ;

	/**
	 * Shown in place of the All list after that list's request fails or times out. Hidden again by
	 * refreshList on a successful load.
	 */
	private RelativeLayout hotel_neterror_view; // 网络层展现View

	private TextView ordermanager_hotel_noresult; // 无订单提示文字
	private RelativeLayout ordermanager_hotel_noresult_back; // 无订单背景
	private Button ordermanager_hotel_noresult_btn_yuding; // 无订单下预订按钮
	private LinearLayout ordermanager_hotel_noresult_kefu_phone_back; // 无订单下热线电话背景
	private TextView ordermanager_hotel_noresult_txt_phone; // 无订单下热线电话展现节点

	/**
	 * Set only by the delete flow. refreshList passes it to the adapter with needRefreshPageIndex,
	 * restores the scroll position and then clears it, so later loads do not scroll.
	 */
	private boolean scrollToOriginalPoi = false; // 订单列表滑动参数状态记录

	/**
	 * Page index of the order being deleted. It is captured when the delete is confirmed and
	 * reused after the server accepts it, so only that page is reloaded.
	 */
	private int needRefreshPageIndex;

	/**
	 * Taken from User at creation, or filled by processUserRankInfo when the rank request answers.
	 * It is passed to the share-result receiver on registration.
	 */
	private String proxy ; // 分销相关参数

	/**
	 * At most one share-result receiver is registered at a time. registerShareReceiver unregisters
	 * the previous one first, and onDestroy unregisters the last.
	 */
	private WeixinShareReceiver receiver;

	/**
	 * Feedback-flow state. gotoFeedBack stores the order number and any stored tokens here before
	 * requesting the feedback URL, and gotoFeedbackPage reads them when that response arrives.
	 */
	private String accessToken;
	private String refreshToken;
	private long orderNo;
	/**
	 * Edit-flow counterpart of the fields above. editOrder sets them, and the modify-page builders
	 * read them after the app-config response.
	 */
	private String edit_accessToken;
	private String edit_refreshToken;
	private long edit_orderNo;
	private boolean isRN = false;

	public final static int ACTIVITY_LOGIN = 0; // 用于前后台交互回调的常量 - 展示登陆结果
	private final static int ACTIVITY_SECOND_PAY = 1; // 用于前后台交互回调的常量 -
														// 展示二次支付密码结果
	private final static int ACTIVITY_EDITORDER = 2; // 用于前后台交互回调的常量 - 展示修改订单结果
	private final static int ACTIVITY_FEEDBACK = 3; // 用于前后台交互回调的常量 -
													// 展示入住后反馈反馈业务结果
	private final static int ACTIVITY_RN_EDITORDER = 4;// 使用RN修改订单
	/**
	 * Request code for the order details screen. A RESULT_OK return forces the page back to the
	 * All tab and reloads it.
	 */
	private final static int ACTIVITY_ORDERDETAILS = 0;
	private final static int ACTIVITY_ORDER_TRANSFER = 6; // 展示转让订单结果

	/**
	 * Tab filter codes. They are sent to the server as FilterType, used as request tags, and
	 * returned by getTypeByOrderId to assign an order to a tab. Only JSONTASK_HOTELORDER_ALL is
	 * ever requested; the other four are used locally for filtering.
	 */
	public final static int JSONTASK_HOTELORDER_ALL = 0;
	public final static int JSONTASK_HOTELORDER_DEALING = 1;
	public final static int JSONTASK_HOTELORDER_CONFIRM = 2;
	public final static int JSONTASK_HOTELORDER_CHECKIN = 3;
	public final static int JSONTASK_HOTELORDER_CANCEL = 4;
	/**
	 * Request tags for the remaining calls. onTaskPost switches on them to pick the handler for
	 * each response.
	 */
	public final static int JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME = 10;
	public final static int JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND = 11; // 用于后台交互回调的常量
																			// -
																			// 获取酒店详细信息来展示推荐酒店
	public final static int JSONTASK_GET_ORDERDETAILS_FOR_PAY = 12;
	public final static int JSONTASK_URGEORDER = 13;
	private final static int JSONTASK_GETAPPCONFIG = 15;
	private final static int JSONTASK_GETAPPCONFIG_EDITODER = 17;
	private final static int JSONTASK_CANCEL_HOTELORDER = 18;
	private final static int JSONTASK_SET_OFF_RIGHT_NOW = 20;
	private final static int JSONTASK_GET_SHARE_CONTNET = 30;

	public final static int ORDER_COUNT_ONETIME = 20;

	// 订单状态ID
	private final static int ORDER_WAIT_VOUCH = 1;
	/**
	 * Server status ids that getTypeByOrderId groups into the four filtered tabs. An id not listed
	 * there belongs to no filtered tab and appears only under All.
	 */
	private final static int ORDER_WAIT_PAY = 2;
	private final static int ORDER_WAIT_CONFIRM = 3;
	private final static int ORDER_UNCHECKIN = 4;
	private final static int ORDER_HOTEL_REFUSE = 5;
	private final static int ORDER_PAY_FAIL = 6;
	private final static int ORDER_VOUCH_FAIL = 7;
	private final static int ORDER_WAIT_VERTIFY_CHECKIN = 12;
	private final static int ORDER_ALREADY_CANCEL = 13;
	private final static int ORDER_ALREADY_CONFIRM = 14;
	private final static int ORDER_ALREADY_CHECKIN = 16;
	private final static int ORDER_ALREADY_LEAVE = 17;

	/**
	 * Share templates from the last share-template response. While null, sharing falls back to
	 * plain text and default link content.
	 */
	HotelResponseShareInfo shareInfo = null;
	ElongShare elongShare = null;
	/**
	 * Hotel of the order last opened in the assistant, set by reqShareContent and used in the
	 * default share link.
	 */
	public String hotelId = "";

	/**
	 * Accumulator for countStr. Callers must zero it before each count, because countStr only adds
	 * to it and returns its total.
	 */
	private int counter = 0;

	/**
	 * Cleared when the All list request fails or times out. Switching back to the All tab then
	 * leaves the list hidden behind the error view until a load succeeds and sets it true again.
	 */
	private boolean isShowAll = true;

	/**
	 * Number waiting to be dialled. It is set before checkCallPermission, so the direct path and
	 * onPermissionsGranted dial the same value.
	 */
	private String phoneNumber = "";
	/**
	 * Request code matched in onPermissionsGranted and onPermissionsDenied.
	 */
	private final int CALL_PHONE_PERMISSION = 0x10;

	/**
	 * Click handler shared by the four filtered lists. HeaderViewListAdapter reports id -1 for
	 * header and footer rows, so those clicks are ignored. The order is read from the wrapped
	 * adapter's data at position - 1, which assumes a single header row above the orders.
	 */
	class FilterListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (id != -1) {
				HotelOrderLoginAdapter adapter = (HotelOrderLoginAdapter) (((HeaderViewListAdapter) parent.getAdapter())
						.getWrappedAdapter());
				HotelOrderEntity orderInfo = adapter.getData().get(position - 1);
				gotoHotelOrderDetails(orderInfo.getOrderNo(), orderInfo.sourceFrom,true);
			}
		}
	}

	/**
	 * Row-button callbacks shared by all five adapters. Each one starts the matching flow, and
	 * most also record a click event for the order list page. The pay, guarantee, credit and repay
	 * variants all go through getOrderDetailForPay, so the payment screen is built from freshly
	 * fetched order details rather than from the list entry.
	 */
	private HotelOrderLoginAdapter.HotelOrderItemClickListener orderclicklistener = new HotelOrderLoginAdapter.HotelOrderItemClickListener() {

		@Override
		public void onClick_bt_applycashback(HotelOrderEntity orderInfo, View v) {
		}

		@Override
		public void onClick_bt_assistant_enter(HotelOrderEntity orderInfo) {
			enterOrderAssistantWindow(String.valueOf(orderInfo.getOrderNo()));
		}

		@Override
		public void onClick_bt_feedback(HotelOrderEntity orderInfo) { // 点击“反馈”按钮
			gotoFeedBack(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "feedback");
		}

		@Override
		public void onClick_bt_urge(HotelOrderEntity orderInfo) { // 点击“催单”按钮
			urgeOrder(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "orderurged");
		}

		@Override
		public void onClick_bt_deleteorder(HotelOrderEntity m_itemOnClickedInfo) { // 点击“删除”按钮
			handleDeleteOrder(m_itemOnClickedInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "orderdelete");
		}

		@Override
		public void onClick_bt_assure(HotelOrderEntity orderInfo) { // 点击“担保”按钮
			getOrderDetailForPay(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "toguarantee");
		}

		@Override
		public void onClick_bt_booking_reVouch(HotelOrderEntity orderInfo) {
			getOrderDetailForPay(orderInfo);
		}

		@Override
		public void onClick_bt_booking_vouch(HotelOrderEntity orderInfo) {
			getOrderDetailForPay(orderInfo);
		}

		@Override
		public void onClick_bt_tradedetail(HotelOrderEntity orderInfo) { // 点击“消费明细”按钮
			// Orders with payment type 1 send business type 1005 to the trade flow screen; every
			// other payment type sends 1001.
			Intent intent = new Intent(context, HotelOrderTradeFlowActivity.class);// 跳转至消费明细页面

			intent.putExtra("OrderNo", orderInfo.getOrderNo());
			if (orderInfo.getPayment() == 1)
				intent.putExtra("BusinessType", 1005);
			else
				intent.putExtra("BusinessType", 1001);
			startActivity(intent);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "tradeinfo");
		}

		@Override
		public void onClick_bt_orderprogress(HotelOrderEntity orderInfo) { // 点击“看进度”按钮
			gotoOrderFlowPage(orderInfo.getOrderNo());
			MVTTools.recordClickEvent("homeHotelOrderListPage", "orderlog");
		}

		@Override
		public void onClick_bt_pay(HotelOrderEntity h_itemOnClickedInfo) { // 点击“付款”按钮
			getOrderDetailForPay(h_itemOnClickedInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "topay");
		}
		
		@Override
		public void onClick_bt_creditVouch(HotelOrderEntity h_itemOnClickedInfo) { // 点击“信用住”按钮
			getOrderDetailForPay(h_itemOnClickedInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "toauthorize");
		}
		
		@Override
		public void onClick_bt_recreditVouch(HotelOrderEntity h_itemOnClickedInfo) { // 点击“重新预授权”按钮
			getOrderDetailForPay(h_itemOnClickedInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "reauthorize");
		}

                        	@Override
                        	public void onClick_bt_repay(HotelOrderEntity h_itemOnClickedInfo) { // 点击“支付”按钮
                        		getOrderDetailForPay(h_itemOnClickedInfo);
                        		MVTTools.recordClickEvent("homeHotelOrderListPage", "repay");
                        	}
                        
                        	@Override
                        	public void onClick_bt_revouch(HotelOrderEntity h_itemOnClickedInfo) { // 点击“重新担保”按钮
                        		getOrderDetailForPay(h_itemOnClickedInfo);
                        		MVTTools.recordClickEvent("homeHotelOrderListPage", "reguarantee");
                        	}

                        	@Override
                        	public void onClick_bt_gotoTransferSale(HotelOrderEntity h_itemOnClickedInfo) { // 点击“转让”按钮
                        		// Opens the transfer fill-in screen for a result, so a finished
                        		// transfer reloads the list in onActivityResult.
                        		MVTTools.recordClickEvent("homeHotelOrderListPage", "transfer");
                        		gotoHotelTransferRoomFillin(h_itemOnClickedInfo);

                        	}

		@Override
		public void onClick_bt_orderedit(HotelOrderEntity orderInfo) { // 点击“修改”按钮
			editOrder(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "orderrevise");
		}

		@Override
		public void onClick_bt_ordercancel(HotelOrderEntity orderInfo) { // 点击“取消”按钮
			cancelOrder(orderInfo);
		}

		@Override
		public void onClick_bt_ordereditandcancel(HotelOrderEntity orderInfo) {
			editOrCancelOrder(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "ordercancel");
		}

		@Override
		public void onClick_bt_againorder(HotelOrderEntity orderInfo) { // 点击“重订”按钮
			rebookHotel(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "reorder");
		}

		@Override
		public void onClick_bt_refusereason(HotelOrderEntity orderInfo) { // 点击“拒绝理由”
			gotoOrderFlowPage(orderInfo.getOrderNo());
			MVTTools.recordClickEvent("homeHotelOrderListPage", "reason");
		}

		@Override
		public void onClick_bt_guideme(HotelOrderEntity orderInfo) {
			// Fetches hotel details under the GUIDEME tag with the commented-to-details trace ids.
			// onTaskPost then opens the hotel map with the response.
			getHotelDetailInfo(orderInfo.getHotelId(), JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME,
					HotelSearchTraceIDConnected.getIdWithCommentedToHotelDetails.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithCommentedToHotelDetails.getStrActivityId());
			MVTTools.recordClickEvent("homeHotelOrderListPage", "hotelgps");

		}

		@Override
		public void onClick_bt_recommend(HotelOrderEntity orderInfo) {
			// The two-argument overload uses the order-list trace ids. Its response opens a hotel
			// list centred on this hotel.
			getHotelDetailInfo(orderInfo.getHotelId(), JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "recommend");
		}

		@Override
		public void onClick_bt_continueorder(HotelOrderEntity orderInfo) {
			rebookHotel(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "quickbook");
		}

		@Override
		public void onClick_bt_ordercall(HotelOrderEntity orderInfo) { // 点击“联系酒店”按钮
			callHotel(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "hotelphone");

		}

		@Override
		public void onClick_bt_failreason(HotelOrderEntity orderInfo) {
			gotoOrderFlowPage(orderInfo.getOrderNo());
			MVTTools.recordClickEvent("homeHotelOrderListPage", "failreaseon");
		}

		@Override
		public void onClick_bt_ordercomment(HotelOrderEntity orderInfo) { // 点击“评价”按钮
			commentHotel(orderInfo);
			MVTTools.recordClickEvent("homeHotelOrderListPage", "orderreview");
		}

	};

	@Override
	protected void initContentView() {

		// Header title is set here. Views are looked up later in onInitViews, which runs from
		// onCreate after this layout exists.
		setContentView(R.layout.ordermanager_hotellist_login);
		setHeader(R.string.hotel_ordermanage);

	}

	private void onInitVariables() {
		// The page starts on the All tab. Channel and app version feed the H5 URL placeholders in
		// gotoH5ModifyPage; if the package lookup fails, version stays empty.
		context = this;
		currentTabID = R.id.hotel_order_filter_all;
		try {
			channelId = PackerNg.getChannel();
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicking the tab already shown does nothing. Otherwise the old tab's list is hidden
			// and the new one shown. All re-fetches page 0 only when no orders are loaded yet.
			// Each filtered tab is rebuilt from orderListDataAll on every switch, and it shows the
			// empty view instead of its list when the filter yields nothing.
			int id = v.getId();
			if (currentTabID != id) {
				switch (currentTabID) {
				case R.id.hotel_order_filter_all:
					hotel_order_list_all.setVisibility(View.GONE);
					break;
				case R.id.hotel_order_filter_checkin:
					hotel_order_list_checkin.setVisibility(View.GONE);
					break;
				case R.id.hotel_order_filter_cancel:
					hotel_order_list_cancel.setVisibility(View.GONE);
					break;
				case R.id.hotel_order_filter_dealing:
					hotel_order_list_dealing.setVisibility(View.GONE);
					break;
				case R.id.hotel_order_filter_confirm:
					hotel_order_list_confirm.setVisibility(View.GONE);
					break;
				}
				// Clears any empty view left by the previous tab before the new tab decides what
				// to show.
				showNoRestultView(false, 0);
				switch (id) {
				case R.id.hotel_order_filter_all:
					// After a failed load isShowAll is false, so the list stays hidden and the
					// network error view remains visible.
					if (isShowAll) {
						hotel_order_list_all.setVisibility(View.VISIBLE);
					}
					if (orderListDataAll == null || orderListDataAll.size() == 0) {
						getOrderList(JSONTASK_HOTELORDER_ALL, 0);
					}
					break;
				case R.id.hotel_order_filter_checkin:
					filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CHECKIN, orderListDataCheckin);
					if (orderListDataCheckin.size() == 0) {
						showNoRestultView(true, JSONTASK_HOTELORDER_CHECKIN);
					} else {
						orderadapterCheckin.notifyDataSetChanged();
						hotel_order_list_checkin.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.hotel_order_filter_cancel:
					filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CANCEL, orderListDataCancel);
					if (orderListDataCancel.size() == 0) {
						showNoRestultView(true, JSONTASK_HOTELORDER_CANCEL);
					} else {
						orderadapterCancel.notifyDataSetChanged();
						hotel_order_list_cancel.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.hotel_order_filter_dealing:
					filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_DEALING, orderListDataDealing);
					if (orderListDataDealing.size() == 0) {
						showNoRestultView(true, JSONTASK_HOTELORDER_DEALING);
					} else {
						orderadapterDealing.notifyDataSetChanged();
						hotel_order_list_dealing.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.hotel_order_filter_confirm:
					filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CONFIRM, orderListDataConfirm);
					if (orderListDataConfirm.size() == 0) {
						showNoRestultView(true, JSONTASK_HOTELORDER_CONFIRM);
					} else {
						orderadapterConfirm.notifyDataSetChanged();
						hotel_order_list_confirm.setVisibility(View.VISIBLE);
					}
					break;
				}

				// Selection moves only after the lists are updated, because
				// findViewById(currentTabID) must still name the old tab here.
				findViewById(currentTabID).setSelected(false);
				currentTabID = id;
				v.setSelected(true);
			}
		}
	};

	private void onInitViews() {
		hotel_order_filter_all = (TextView) findViewById(R.id.hotel_order_filter_all);
		hotel_order_filter_checkin = (TextView) findViewById(R.id.hotel_order_filter_checkin);
		hotel_order_filter_dealing = (TextView) findViewById(R.id.hotel_order_filter_dealing);
		hotel_order_filter_confirm = (TextView) findViewById(R.id.hotel_order_filter_confirm);
		hotel_order_filter_cancel = (TextView) findViewById(R.id.hotel_order_filter_cancel);

		hotel_order_list_all = (SuperListView) findViewById(R.id.hotel_order_list_all);
		// Only the All list gets the load-more footer text. The filtered lists are marked as last
		// page below, so they never offer load-more.
		hotel_order_list_all.setFooterStyle(R.string.loadmore_hotelorder, false, true);
		hotel_order_list_checkin = (SuperListView) findViewById(R.id.hotel_order_list_checkin);
		hotel_order_list_dealing = (SuperListView) findViewById(R.id.hotel_order_list_dealing);
		hotel_order_list_confirm = (SuperListView) findViewById(R.id.hotel_order_list_confirm);
		hotel_order_list_cancel = (SuperListView) findViewById(R.id.hotel_order_list_cancel);

		// Filtered lists hold the already loaded orders in full, so they are fixed as last page
		// from the start.
		hotel_order_list_checkin.setLastPage();
		hotel_order_list_dealing.setLastPage();
		hotel_order_list_confirm.setLastPage();
		hotel_order_list_cancel.setLastPage();

		ordermanager_hotel_noresult = (TextView) findViewById(R.id.ordermanager_hotel_noresult);
		ordermanager_hotel_noresult_back = (RelativeLayout) findViewById(R.id.ordermanager_hotel_noresult_back);
		ordermanager_hotel_noresult_btn_yuding = (Button) findViewById(R.id.ordermanager_hotel_btn_yuding);
		ordermanager_hotel_noresult_kefu_phone_back = (LinearLayout) findViewById(R.id.ordermanger_hotel_kefu_phone_back);
		ordermanager_hotel_noresult_txt_phone = (TextView) findViewById(R.id.hotel_order_bottom_lianxi_kefu_phone);

		// Matches the currentTabID set in onInitVariables, which must run before this method.
		findViewById(R.id.hotel_order_filter_all).setSelected(true);

		// The lists are created before the adapters because each adapter is built around its list
		// and is notified after that list is refilled.
		orderListDataAll = new ArrayList<HotelOrderEntity>();
		orderListDataCheckin = new ArrayList<HotelOrderEntity>();
		orderListDataDealing = new ArrayList<HotelOrderEntity>();
		orderListDataConfirm = new ArrayList<HotelOrderEntity>();
		orderListDataCancel = new ArrayList<HotelOrderEntity>();

		orderadapterAll = new HotelOrderLoginAdapter(context, orderListDataAll, true);
		orderadapterCheckin = new HotelOrderLoginAdapter(context, orderListDataCheckin);
		orderadapterDealing = new HotelOrderLoginAdapter(context, orderListDataDealing);
		orderadapterConfirm = new HotelOrderLoginAdapter(context, orderListDataConfirm);
		orderadapterCancel = new HotelOrderLoginAdapter(context, orderListDataCancel);

		orderadapterAll.setHotelOrderItemClickListener(orderclicklistener);
		orderadapterCheckin.setHotelOrderItemClickListener(orderclicklistener);
		orderadapterDealing.setHotelOrderItemClickListener(orderclicklistener);
		orderadapterConfirm.setHotelOrderItemClickListener(orderclicklistener);
		orderadapterCancel.setHotelOrderItemClickListener(orderclicklistener);

		hotel_order_list_all.setAdapter(orderadapterAll);
		hotel_order_list_checkin.setAdapter(orderadapterCheckin);
		hotel_order_list_dealing.setAdapter(orderadapterDealing);
		hotel_order_list_confirm.setAdapter(orderadapterConfirm);
		hotel_order_list_cancel.setAdapter(orderadapterCancel);

		hotel_neterror_view = (RelativeLayout) findViewById(R.id.hotel_neterror_view);
		addListener();
	}

	/**
	 * Every tab header goes to tabClickListener. Only the All list gets pull-to-refresh and
	 * load-more, and both of those call getOrderList with pageindexof_list_all.
	 */
	private void addListener() {
		// 全部
		hotel_order_filter_all.setOnClickListener(new OnClickListenerAgent(tabClickListener, "com.velralio.android.hotel"));
		// 即将入住
		hotel_order_filter_checkin.setOnClickListener(new OnClickListenerAgent(tabClickListener, "com.velralio.android.hotel"));
		// 处理中
		hotel_order_filter_dealing.setOnClickListener(new OnClickListenerAgent(tabClickListener, "com.velralio.android.hotel"));
		// 已确定
		hotel_order_filter_confirm.setOnClickListener(new OnClickListenerAgent(tabClickListener, "com.velralio.android.hotel"));
		// 已取消
		hotel_order_filter_cancel.setOnClickListener(new OnClickListenerAgent(tabClickListener, "com.velralio.android.hotel"));

		// 全部订单列表回调
		hotel_order_list_all.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from orderListDataAll at position - 1 to skip the header row. Id -1 marks
				// header and footer rows, which are ignored.
				if (id != -1) {
					HotelOrderEntity orderInfo = orderListDataAll.get(position - 1);
					gotoHotelOrderDetails(orderInfo.getOrderNo(),orderInfo.sourceFrom, true);
				}
			}
		}, "com.velralio.android.hotel"));

		hotel_order_list_all.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				// The assignment inside the argument resets paging to the first page before the
				// request goes out.
				getOrderList(JSONTASK_HOTELORDER_ALL, pageindexof_list_all = 0);
			}
		});

		hotel_order_list_all.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Requests the page index that setHasNextPageData advanced after the previous page
				// arrived.
				getOrderList(JSONTASK_HOTELORDER_ALL, pageindexof_list_all);
			}
		});

		// 等待入住列表回调
		hotel_order_list_checkin.setOnItemClickListener(new OnItemClickListenerAgent(new FilterListOnItemClickListener(),
				"com.velralio.android.hotel"));

		// 处理中列表回调
		hotel_order_list_dealing.setOnItemClickListener(new OnItemClickListenerAgent(new FilterListOnItemClickListener(),
				"com.velralio.android.hotel"));

		// 已确认列表回调
		hotel_order_list_confirm.setOnItemClickListener(new OnItemClickListenerAgent(new FilterListOnItemClickListener(),
				"com.velralio.android.hotel"));

		// 已取消列表回调
		hotel_order_list_cancel.setOnItemClickListener(new OnItemClickListenerAgent(new FilterListOnItemClickListener(),
				"com.velralio.android.hotel"));
	}

	private int currentTabID;

	/**
	 * The client type string "3", the channel id and the version are substituted into H5 URLs by
	 * gotoH5ModifyPage.
	 */
	private String channelId = "", clientType = String.valueOf(3); // 客户端类型号
	private String version = ""; // 版本号 - 即当前应用包的版本

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Dials the number stored in phoneNumber once the permission requested by
		// checkCallPermission is granted.
		switch (requestCode) {
		case CALL_PHONE_PERMISSION:
			HotelUtils.callServerPhone(OrderManagerHotelListLoginActivity.this, phoneNumber);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// On denial nothing is dialled; the user only sees a toast.
		switch (requestCode) {
		case CALL_PHONE_PERMISSION:
			Toast.makeText(OrderManagerHotelListLoginActivity.this, "应用没有电话权限,无法拨打电话", Toast.LENGTH_SHORT).show();
			break;
			default:
				break;
		}
	}

	/**
	 * The order of these steps matters. Variables (context, current tab) come before views because
	 * the adapters take context, and views come before the first order request because its
	 * response fills those adapters. The rank request runs only for a logged-in user with no
	 * cached proxy.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitVariables();
		onInitViews();
		getOrderList(JSONTASK_HOTELORDER_ALL, 0);
		proxy = User.getInstance().getProxyMsg();
		if (User.getInstance().isLogin() && proxy == null) {
			getUserRankInfo();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The real set-up runs first; the agent is told of the creation afterwards.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	/* 进入酒店订单详细页面 */
	private void gotoHotelOrderDetails(long orderID, int sourcefrom,boolean isIntenttoDetail) {
		// From list rows the screen opens for a result, so a RESULT_OK return reloads the list.
		// From the assistant popup it opens without a result.
		Intent intent = new Intent(context, HotelOrderDetailsActivity.class);
		intent.putExtra("OrderNo", orderID);
		intent.putExtra("bundle_key_4_order_from", sourcefrom);
		if (isIntenttoDetail)
			startActivityForResult(intent,ACTIVITY_ORDERDETAILS);
		else
			startActivity(intent);
	}

	/* 删除订单并处理回调逻辑 */
	private void handleDeleteOrder(HotelOrderEntity m_itemOnClickedInfo) {
		// A locked window ignores the click. The positive button records the order's page for the
		// later reload and then sends the hide request.
		DialogUtils.showConfirmDialog(context, null, getString(R.string.hotel_order_delete_tip),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isWindowLocked()) {
							return;
						}
						if (which == DialogInterface.BUTTON_POSITIVE) {
							needRefreshPageIndex = m_itemOnClickedInfo.pageIndex;
							requestDeleteOrder(m_itemOnClickedInfo.getOrderNo());
						}
					}
				});
	}

	/* 网络层获取删除状态信息 */
	private void requestDeleteOrder(long orderNo) {
		// Asks the server to hide the order. Success arrives in onTaskPost under
		// JSONTASK_GET_DELETE_ORDER, which then runs handleDeleteSuccessResult.
		JSONObject param = new JSONObject();
		param.put("CardNo", User.getInstance().getCardNo());
		param.put("OrderNo", orderNo);

		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		req.setTag(JSONTASK_GET_DELETE_ORDER);

		requestHttp(req, HotelAPI.updateOrderHideStatus, StringResponse.class, true);
	}

	/* 处理刷新后回调逻辑 */
	private void handleDeleteSuccessResult() {
		// After the user dismisses the success notice, only the page that held the deleted order
		// is reloaded, and scrollToOriginalPoi asks refreshList to restore the scroll position.
		// Example: deleting an order loaded on page 2 re-requests page 2 rather than page 0.
		DialogUtils.showInfo(this, -1, R.string.hotel_order_delete_success, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pageindexof_list_all = needRefreshPageIndex;
				getOrderList(JSONTASK_HOTELORDER_ALL, pageindexof_list_all);
				scrollToOriginalPoi = true;
			}
		});
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Only an All-list timeout changes the page: the list is hidden, the network error view is
		// shown and isShowAll is cleared. Every tag, including this one, is still passed on to the
		// base class.
		Object tag = request.getRequestOption().getTag();
		if (tag != null && tag instanceof Integer) {
			switch ((Integer) tag) {
			case JSONTASK_HOTELORDER_ALL:
				hotel_order_list_all.setVisibility(View.GONE);
				hotel_neterror_view.setVisibility(View.VISIBLE);
				isShowAll = false;
				break;
			default:
				break;
			}
		}
		super.onTaskTimeoutMessage(request);
	}

	
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Same handling as a timeout. A failed All-list request hides the list behind the error
		// view until a later load succeeds.
		Object tag = request.getRequestOption().getTag();
		if (tag != null && tag instanceof Integer) {
			switch ((Integer) tag) {
			case JSONTASK_HOTELORDER_ALL:
				hotel_order_list_all.setVisibility(View.GONE);
				hotel_neterror_view.setVisibility(View.VISIBLE);
				isShowAll = false;
				break;
			}
		}
		super.onTaskError(request,ex);
	}

	/**
	 * 更新View
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// A null response, content that does not parse as a JSON object, or a missing tag ends
		// handling here. Forecast and share-template responses flagged IsError return before
		// checkJSONResponse, so nothing further happens for them. Any other response that passes
		// checkJSONResponse is routed by its tag.
		super.onTaskPost(request, t);
		if (t == null) {
			return;
		}
		JSONObject result = null;
		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			if (result == null) {
				return;
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		Object tag = request.getRequestOption().getTag();
		if (tag == null)
			return;
		if (result.getBooleanValue("IsError")) {
			switch ((Integer) tag) {
			case JSONTASK_GET_MOJIFORECAST_INFO:
				return;
			case JSONTASK_GET_SHARE_CONTNET:
				return;
			default:
				break;
			}
		}
		if (checkJSONResponse(result)) {
			if (tag instanceof Integer) {
				switch ((Integer) tag) {
				case JSONTASK_CANCEL_HOTELORDER:
					// A successful cancel reloads every tab from page 0, shows a toast and
					// broadcasts the cancellation to the home screen.
					refreshAllOrderState();
					DialogUtils.showToast(this, getString(R.string.cancel_order_succeed), true);
					HotelUtils.sendCancelOrderBroadcastToHome();
					break;
				case JSONTASK_GETHOTELORDERDETAIL:
					// Share templates are requested before the popup is built. shareInfo may
					// therefore still be null when the user shares, and onShareOrderDetail handles
					// that case.
					reqShareContent(false, result);
					popWindow = new OrderAssistantPopupWindow(OrderManagerHotelListLoginActivity.this,
							result, new OrderAssistantCallBackImpl(), false);
					
					popWindow.setOutsideTouchable(true);
					popWindow.setFocusable(true);
					popWindow.setBackgroundDrawable(new ColorDrawable(0));
					// The popup is anchored at the bottom of the root layout and shown only if it
					// is not already showing.
					if (popWindow != null && !popWindow.isShowing()) {
						popWindow.showAtLocation((View) findViewById(R.id.orders_fix_oom_layout), Gravity.BOTTOM, 0, 0);
					}
					break;
				case JSONTASK_GETAPPCONFIG:
					String editUrl = result.getString("AppValue");
					gotoFeedbackPage(editUrl);
					break;
				case JSONTASK_GETAPPCONFIG_EDITODER:
					gotoModifyPage(result);
					break;
				case JSONTASK_GET_DELETE_ORDER:
					handleDeleteSuccessResult();
					break;
				case JSONTASK_HOTELORDER_ALL:
					// Marks the All list as showable again after an earlier error, before
					// refreshList makes it visible.
					isShowAll = true;
					refreshList(hotel_order_list_all, orderadapterAll, orderListDataAll, result);
					break;
				case JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME:
				// The guide button and the assistant's set-off action both fetch hotel details and
				// land on the same map screen.
				case JSONTASK_SET_OFF_RIGHT_NOW:
					gotoHotelDetailsMap(result);
					break;
				case JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND:
					gotoRecommendHotel(result);
					break;
				case JSONTASK_GET_ORDERDETAILS_FOR_PAY:
					gotoPayment(result);
					break;
				case JSONTASK_URGEORDER:
					// The server's urge message is shown as a toast, then every tab is reloaded so
					// the order's new state appears.
					UrgeConfirmOrderEntity entity = JSON.parseObject(result.toString(),
							UrgeConfirmOrderEntity.class);
					DialogUtils.showToast(this, entity.getMessage(), true);
					refreshAllOrderState();
					break;
				case JSONTASK_GET_MOJIFORECAST_INFO:
					// The forecast can only be shown while the popup built under
					// JSONTASK_GETHOTELORDERDETAIL exists.
					if (popWindow != null) {
						popWindow.setForecastInfo(this, result);
					}
					break;
				case JSONTASK_GET_SHARE_CONTNET:
					processRequestShareContent(result);
					break;
				case JSONTASK_GETRANKINFO:
					processUserRankInfo(result);
					break;
				}
			}

		}

	}
	
	/** 进入支付页面 */
	private void gotoPayment(JSONObject result) {
		// Pulls order fields from the order detail response and converts the arrival and departure
		// dates to yyyy-MM-dd. hotelOrderResp is stored in a field here because startPayment reads
		// paymentFlowType, creditChannelId and isVouchInsurance from it.
		final int paytype = result.getIntValue("Payment");
		long orderno = result.getLongValue("OrderNo");
		double sumprice = result.getDoubleValue("SumPrice");
		String hotelname = result.getString("HotelName");
		String hotelid = result.getString("HotelId");
		String hotelAdress = result.getString("HotelAddress");
		String checkindate = HotelUtils.formatJSONDate("yyyy-MM-dd", result.getString("ArriveDate"));
		String checkoutdate = HotelUtils.formatJSONDate("yyyy-MM-dd", result.getString("LeaveDate"));
		String roomtype = result.getString("MRoomTypeName");
		hotelOrderResp = JSON.toJavaObject(result, GetHotelOrderResp.class);
		int roomcount = result.getIntValue("RoomCount");
		JSONObject payInfo = result.getJSONObject("ThirdPartyPaymentInfo");
		// When ThirdPartyPaymentInfo is missing, the payment amount stays 0, and
		// prepareSubmitParam then falls back to SumPrice.
		Double priceforpayment = 0d;
		if (payInfo != null)
			priceforpayment = payInfo.getDoubleValue("PaymentAmount");
		String prepayDesc = result.getString("PrepayRule");
		String vouchDesc = result.getString("VouchRule");
		String array = result.getString("PayTypes");
		List<String> payTypes;
		payTypes = JSONArray.parseArray(array, String.class);
		HotelOrderSubmitParam submitParam = prepareSubmitParam(paytype, sumprice, hotelname, hotelid, checkindate,
				checkoutdate, roomtype, roomcount, priceforpayment, prepayDesc, vouchDesc, hotelAdress);
		startPayment(result, paytype, orderno, hotelname, submitParam, payTypes, hotelOrderResp.isVouchInsurance);
	}

	/**
	 * 根据酒店信息跳转到推荐酒店列表
	 */
	private void gotoRecommendHotel(JSONObject result) {
		// Searches for hotels around the ordered hotel's coordinates in its city, from today to
		// tomorrow, with both price bounds at 0 and the logged-in user's card and level. When the
		// response carries useNewVouchCancelRule, it is also copied into the global HotelConstants
		// flag.
		HashMap<String, Object> hotelInfo = HotelUtils.convert2HashMap(result, null);
		if (hotelInfo.containsKey("useNewVouchCancelRule")) {
			HotelConstants.isNewVouchDeal = (Boolean) hotelInfo.get("useNewVouchCancelRule");
		}

		String cityName = (String) hotelInfo.get("CityName"), cityId = (String) hotelInfo.get("CityId");
		Calendar checkinDate = CalendarUtils.getCalendarInstance();
		Calendar checkoutDate = (Calendar) checkinDate.clone();
		checkoutDate.add(Calendar.DATE, 1);
		HotelSearchParam searchParam = new HotelSearchParam();
		searchParam.CityName = cityName;
		searchParam.CityID = cityId;
		searchParam.LowestPrice = 0;
		searchParam.HighestPrice = 0;
		searchParam.SearchType = 1;

		// Coordinates that fail to convert become 0.0.
		searchParam.Latitude = HotelUtils.convertToDouble(hotelInfo.get("Latitude").toString(), 0.0);
		searchParam.Longitude = HotelUtils.convertToDouble(hotelInfo.get("Longitude").toString(), 0.0);
		searchParam.IsPositioning = true;
		searchParam.MutilpleFilter = 1460;

		searchParam.CheckInDate = checkinDate;
		searchParam.CheckOutDate = checkoutDate;

		if (User.getInstance().isLogin()) {
			searchParam.CardNo = User.getInstance().getCardNo();
			searchParam.MemberLevel = User.getInstance().getUserLever();
		}
		searchParam.IsAroundSale = false;

		Intent hotelListIntent = new Intent(this, NewHotelListActivity.class);
		hotelListIntent.putExtra("search_type", 2);
		hotelListIntent.putExtra("HotelSearchParam", searchParam);
		hotelListIntent.putExtra(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithRecentOrderToRecommendHotel.getStrEntraceId());
		hotelListIntent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithRecentOrderToRecommendHotel.getStrActivityId());
		startActivity(hotelListIntent);
	}

	/**
	 * 跳转到H5修改订单页面(已经弃用)
	 * 
	 * @param result
	 */
	private void gotoH5ModifyPage(JSONObject result) {
		// Fills placeholders {0} to {10} in the configured URL with the order number, tokens, card
		// number, channel, client type, version and session token. Without a session token the
		// user is sent to login instead. Empty tokens become empty strings before substitution, so
		// no literal {1} or {2} remains. When the configured URL is empty, a null URL is handed to
		// the web view.
		String editUrl = result.getString("AppValue");
		String editUrlFormat = null;
		if (!HotelUtils.isEmptyString(editUrl)) {
			String sessionToken = User.getInstance().getSessionToken();
			if (StringUtils.isEmpty(sessionToken)) {
				goLoginPage();
				return;
			}
			if (StringUtils.isEmpty(edit_accessToken)) {
				edit_accessToken = "";
			}
			if (StringUtils.isEmpty(edit_refreshToken)) {
				edit_refreshToken = "";
			}
			editUrlFormat = editUrl.replace("{0}", edit_orderNo + "").replace("{9}", version)
					.replace("{10}", clientType).replace("{1}", edit_accessToken).replace("{2}", edit_refreshToken)
					.replace("{3}", User.getInstance().getCardNo() + "").replace("{4}", channelId)
					.replace("{5}", clientType).replace("{6}", version).replace("{7}", "1")
					.replace("{8}", sessionToken);
		}
		HotelUtils.gotoH5WebView(this, editUrlFormat, getString(R.string.field_orderchange),
				ACTIVITY_EDITORDER);
	}

	/**
	 * 跳转到RN修改订单页面
	 * 
	 * @param result
	 */
	private void gotoRNModifyPage(JSONObject result) {
		// Passes only the order number and card number. The RN screen's result comes back under
		// ACTIVITY_RN_EDITORDER.
		Map<String, String> params = new HashMap<>();
        params.put("orderNo", edit_orderNo +"");
        params.put("cardNo", User.getInstance().getCardNo()+"");
        RNBusinessConfigUtils.toRNForResult(this,"hotel", "editorder",params,ACTIVITY_RN_EDITORDER);
	
	}

	/**
	 * 跳转到修改订单页面
	 * 
	 * @param result
	 */
	private void gotoModifyPage(JSONObject result) {
		// Editing goes to the RN editor; the app-config response itself is not read on this path.
		gotoRNModifyPage(result);
	}

	/**
	 * 跳转到酒店明细地图页
	 * 
	 * @param result 酒店信息数据
	 */
	private void gotoHotelDetailsMap(JSONObject result) {
		// Converts the detail response, updates the global vouch-rule flag from it and opens the
		// map screen. Any exception is logged, and no screen opens.
		try {
			Intent toHotelMap = new Intent(this, HotelDetailsMapActivity.class);
			HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(result,
					HotelDetailsResponse.class);
			if (m_hotelDetailsInfoWithoutRoomGroup != null) {
				HotelConstants.isNewVouchDeal=m_hotelDetailsInfoWithoutRoomGroup.isUseNewVouchCancelRule();
			}
			toHotelMap.putExtra("from_hotelorder", true);
			toHotelMap.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);

			startActivity(toHotelMap);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	/* 开始支付 */
	private void startPayment(JSONObject obj, final int paytype, long orderno, final String hotelname,
			HotelOrderSubmitParam submitParam, List<String> payTypes, boolean isVouchInsurance) {
		// paytype 1 is treated as prepay and sends payFrom 0; any other type sends 5. Amount,
		// trade token, notify URL and countdown come from the order detail response, while the
		// title, room line, dates and night count come from submitParam. Example: a departure
		// three days after arrival gives the night text 共3晚.
		try {
			boolean isPrepay;
			if (paytype == 1) {
				isPrepay = true;
			} else {
				isPrepay = false;
			}
			Intent intent = HotelOrderFillinUtils.getPaymentIntent(
					this, hotelOrderResp.paymentFlowType, isPrepay, obj.getBoolean("isBooking"),
					hotelOrderResp.creditChannelId);
			intent.putExtra("orderId", String.valueOf(orderno));
			intent.putExtra("hotelName", hotelname);

			intent.putExtra("totalPrice", obj.getDouble("payAmount"));

			intent.putExtra("weiXinProductName",
					"畅游酒店（酒店订单ID：" + String.valueOf(orderno) + ")");

			intent.putExtra("tradeToken", obj.getString("tradeNo"));
			intent.putExtra("notifyUrl", obj.getString("notifyUrl"));

			intent.putExtra("isCanback", true);

			intent.putExtra("payFrom", paytype == 1 ? 0 : 5);
			intent.putExtra("descTitle", submitParam.HotelName);

			intent.putExtra("descSubhead", submitParam.roomTypeName + "\t" + "（" + submitParam.RoomCount + "间" + "）");

			String checkinDate = HotelUtils.formatJSONDate("MM月dd日", submitParam.getArriveDate());
			String checkoutDate = HotelUtils.formatJSONDate("MM月dd日", submitParam.getLeaveDate());
			String checkinoutInfo = getString(R.string.customer_state2, checkinDate, checkoutDate);

			String nightInfo = "共" + DateTimeUtils.getIntervalDays(submitParam.LeaveDate, submitParam.ArriveDate)
					+ "晚";
			intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
			intent.putExtra("footInfo1", submitParam.CancelDescription);

			// 取消保险 并且付款
			if (getCancelInsuranceAmount(obj) > 0) {
				// The price remark is added only when a cancel-insurance amount above 0 is found
				// in insuranceList.
				intent.putExtra("Payment_PriceRemark", getString(R.string.hotel_fillin_cancelinsurance_des_contain_pay,
						"¥" + MathUtils.doubleFormat(getCancelInsuranceAmount(obj))));
			}

			if (payTypes != null && payTypes.size() > 0) {
				// The first entry of PayTypes becomes the product id. A missing or empty list
				// leaves the product id out.
				intent.putExtra("productId", payTypes.get(0));
			}

			if (isVouchInsurance) {
				intent.putExtra("bundle_key_4_canceling_coverage", 1);
			}
			intent.putExtra("bundle_key_4_countdown_time", obj.getLongValue("countDown"));

			// Result code ACTIVITY_SECOND_PAY makes onActivityResult reload all orders when the
			// payment screen returns.
			startActivityForResult(intent, ACTIVITY_SECOND_PAY);
		} catch (NoClassDefFoundError e) {
			LogWriter.sendCrashLogToServer("OrderManagerHotelListLogin_gotopayment", e.getMessage(), 0);
		}
	}

	private HotelOrderSubmitParam prepareSubmitParam(final int paytype, final double sumprice, final String hotelname,
			final String hotelid, final String checkindate, final String checkoutdate, final String roomtype,
			final int roomcount, final Double priceforpayment, final String prepayDesc, final String vouchDesc,
			String hotelAdress) {
		// Builds the parameter object that startPayment reads. VouchMoney prefers the third-party
		// payment amount when it is positive: PaymentAmount 0 with SumPrice 300 gives 300, while
		// PaymentAmount 120 gives 120. Arrival and departure are parsed back into Calendars from
		// yyyy-MM-dd.
		HotelOrderSubmitParam hosparams = new HotelOrderSubmitParam();

		hosparams.VouchMoney = priceforpayment > 0 ? priceforpayment : sumprice;
		hosparams.PayType = paytype;
		hosparams.CancelDescription = prepayDesc;
		hosparams.ArriveDate = HotelUtils.parseDateString2Calendar(checkindate);
		hosparams.LeaveDate = HotelUtils.parseDateString2Calendar(checkoutdate);
		hosparams.HotelName = hotelname;
		hosparams.HotelAdress = hotelAdress;
		hosparams.HotelId = hotelid;
		hosparams.roomTypeName = roomtype;
		hosparams.RoomCount = roomcount;

		// 预付单且有预付规则时取预付规则，否则有担保规则时取担保规则
		if (paytype == 1 && !StringUtils.isEmpty(prepayDesc)) {
			// A prepay order with a prepay rule keeps that rule. Otherwise a non-empty vouchDesc
			// replaces it, and when both are empty the prepayDesc assigned above remains.
			hosparams.CancelDescription = prepayDesc;
		} else if (!StringUtils.isEmpty(vouchDesc)) {
			hosparams.CancelDescription = vouchDesc;
		}
		return hosparams;
	}

	/***
	 * 获得取消保险的费用
	 * 
	 * @param json
	 * @return
	 */
	private double getCancelInsuranceAmount(JSONObject json) {
		// Returns the price of the first entry whose insuranceId is "1" or "31". A missing list,
		// an empty list or no match gives 0.
		double amount = 0;
		JSONArray jsonArray = json.getJSONArray("insuranceList");

		if (jsonArray != null) {
			List<OrderInsurance> insuranceList = JSONObject.parseArray(jsonArray.toJSONString(), OrderInsurance.class);

			if (insuranceList != null && insuranceList.size() != 0) {

				for (OrderInsurance insurance : insuranceList) {
					if ("1".equals(insurance.insuranceId) || "31".equals(insurance.insuranceId)) {
						return insurance.insurancePrice.doubleValue();
					}

				}

			}

		}

		return amount;
	}

	/**
	 * Fetches the edit-order config. The response tag routes it to gotoModifyPage, which relies on
	 * the edit_orderNo that editOrder set before calling here.
	 */
	private void requestGetAppConfig() {
		try {
			JSONObject param = JSONInterfaceManager.buildPublicJSONGet();
			param.put("AppKey", getString(R.string.android_editorderurl_new));

			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(JSONTASK_GETAPPCONFIG_EDITODER);
			requestHttp(req, HotelAPI.getAppConfig, StringResponse.class, true);
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * Handles each All-list page. It stamps the orders with their page index and parse time,
	 * replaces the data on page 0 (ending pull-to-refresh) or appends on later pages (ending
	 * load-more), decides whether another page exists, and finally rebuilds the filtered tab
	 * currently shown.
	 */
	private void refreshList(SuperListView listView, HotelOrderLoginAdapter adapter,
			List<HotelOrderEntity> adapterdata, Object response) {
		GetHotelOrderListResp entity = JSONObject.parseObject(response.toString(), GetHotelOrderListResp.class);
		List<HotelOrderEntity> orders = entity.getOrders();
		// A missing orders array is treated as an empty page, so page 0 still reaches the empty
		// view.
		if (orders == null) {
			orders = new ArrayList<HotelOrderEntity>();
		}
		if (currentTabID == R.id.hotel_order_filter_all) {
			hotel_order_list_all.setVisibility(View.VISIBLE);
		}
		hotel_neterror_view.setVisibility(View.GONE);
		setPageIndexForOrders(orders, pageindexof_list_all);
		int count = orders.size();
		// 重置分页
		if (pageindexof_list_all == 0) {
			// Page 0 clears adapterdata before setData, so a refresh replaces the rows instead of
			// appending to them.
			listView.onRefreshComplete();
			adapterdata.clear();
		} else {
			listView.onLoadMoreComplete();
		}
		// Before setData, the adapter is told whether this response reloads a page after a delete,
		// and which page that is.
		adapter.setNeedClearSomeOldData(scrollToOriginalPoi, needRefreshPageIndex);
		adapter.setData(orders, pageindexof_list_all != 0);
		// 使用ET订单列表时依据hasNext判断是否有下一页，否则按每页20条判断
		if(entity.isUseETOrderList()){
			if (!entity.isHasNext()) {
				setHasNoNextPageData(listView, orders.size());
			} else {
				setHasNextPageData(listView);
			}
		}else{
			if (count >= 20) {
				setHasNextPageData(listView);
			} else {
				setHasNoNextPageData(listView, orders.size());
			}
		}
		// The All data just changed, so the filtered tab on screen is re-derived from it.
		fillCurrentTabList(currentTabID);
		if (scrollToOriginalPoi) {
			// Restores the position recorded in the list view's scrollX and scrollY, then clears
			// the flag so ordinary loads do not scroll.
			listView.scrollTo(listView.scrollX, listView.scrollY);
			scrollToOriginalPoi = false;
		}
	}

	private void setHasNextPageData(SuperListView listView) {
		// The index advances only here, so the next load-more requests the following page.
		pageindexof_list_all++;
		listView.cancelLastPage();
		if (orderadapterAll != null) {
			orderadapterAll.setLastPage(false);
		}
	}

	private void setHasNoNextPageData(SuperListView listView, int orderSize) {
		// The empty view appears only when page 0 comes back with no orders. An empty later page
		// just ends paging.
		listView.setLastPage();
		if (orderadapterAll != null) {
			orderadapterAll.setLastPage(true);
		}
		if (pageindexof_list_all == 0) {
			if (orderSize == 0) {
				hotel_order_list_all.setVisibility(View.GONE);
				showNoRestultView(true, 0);
			}
		}
	}

	private void setPageIndexForOrders(List<HotelOrderEntity> orders, int pageIndex) {
		// pageIndex lets the delete flow reload the right page. orderParseTime comes from
		// elapsedRealtime, which keeps counting during device sleep and is unaffected by
		// wall-clock changes.
		for (HotelOrderEntity orderInfo : orders) {
			orderInfo.pageIndex = pageIndex;
			orderInfo.orderParseTime = SystemClock.elapsedRealtime();
		}
	}

	private void getOrderList(int orderTab, int pageindex) {
		// Requests orders from six months before today with no end time, 20 per page, filtered by
		// orderTab, and asks for the ET list format. The tag equals orderTab, which is how
		// onTaskPost and the error handlers recognise the All list.
		JSONObject param = new JSONObject();
		try {
			Calendar startDate = CalendarUtils.getCalendarInstance();
			startDate.add(Calendar.MONTH, -6);
			String start = HotelUtils.convertCalendarToString(startDate, "yyyy-MM-dd");
			param.put("StartTime", start);
			param.put("EndTime", "");
			param.put("CardNo", User.getInstance().getCardNo());
			param.put("PageSize", 20);
			param.put("PageIndex", pageindex);
			param.put("FilterType", orderTab);
			param.put("eTOrderList",true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		req.setTag(orderTab);
		requestHttp(req, HotelAPI.getHotelOrderList, StringResponse.class, true);
	}

	/* Activity 回调逻辑区分 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK return from order details switches back to the All tab and reloads. Payment,
		// H5 edit, feedback and transfer results reload regardless of result code. The RN editor
		// reloads only when it left "1" in the RN cache under RN_ORDERS_REFRESH.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_ORDERDETAILS:
			if (resultCode == Activity.RESULT_OK) {
				// 需要刷新
				findViewById(currentTabID).setSelected(false);
				// Every filtered list is hidden because the page is forced back to All before the
				// reload.
				hotel_order_list_checkin.setVisibility(View.GONE);
				hotel_order_list_dealing.setVisibility(View.GONE);
				hotel_order_list_confirm.setVisibility(View.GONE);
				hotel_order_list_cancel.setVisibility(View.GONE);
				currentTabID = R.id.hotel_order_filter_all;
				findViewById(R.id.hotel_order_filter_all).setSelected(true);
				refreshAllOrderState();
				hotel_order_list_all.setVisibility(View.VISIBLE);

			}
			break;
		case ACTIVITY_SECOND_PAY:
		case ACTIVITY_EDITORDER:
		case ACTIVITY_FEEDBACK:
        case ACTIVITY_ORDER_TRANSFER:
			refreshAllOrderState();
			break;
		case ACTIVITY_RN_EDITORDER:
			String isNeedFresh = HotelUtils.getRNCache(this, "RN_ORDERS_REFRESH");
			if(HotelUtils.isNotEmpty(isNeedFresh)&&isNeedFresh.equals("1")){
				refreshAllOrderState();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases what this page holds: the share-result receiver, the share helper's bitmaps,
		// and the countdown timers of all five adapters.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (elongShare != null) {
			elongShare.clearBitMap();
			elongShare = null;
		}
		orderadapterAll.cancelAndClearCountDownTimer();
		orderadapterCheckin.cancelAndClearCountDownTimer();
		orderadapterDealing.cancelAndClearCountDownTimer();
		orderadapterConfirm.cancelAndClearCountDownTimer();
		orderadapterCancel.cancelAndClearCountDownTimer();
	}

	protected void onResume______impl() {
		// Each resume records a show event for the order list page.
		super.onResume();
		MVTTools.recordShowEvent("homeHotelOrderListPage");
	}

	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

	@Override
	public void back() {
		// After the normal back handling, the HotelUtils back-refresh helpers for booking and
		// hotel detail are called.
		super.back();
		HotelUtils.backBookReflush();
		HotelUtils.backHotelDetailReflush();
	}

	/* 通过状态筛选订单 */
	private void filterOrdersByState(List<HotelOrderEntity> from, int type, List<HotelOrderEntity> to) {
		// Clears the target list and copies, in their original order, the orders whose status maps
		// to type. Orders with a null or unlisted status go to no filtered tab.
		to.clear();
		for (int i = 0; i < from.size(); i++) {
			HotelOrderEntity temp = from.get(i);
			if (getTypeByOrderId(temp.OrderAndPayStatus) == type) {
				to.add(temp);
			}
		}

	}

	/* 通过状态ID筛选类型 */
	private int getTypeByOrderId(OrderAndPayStatus clientStatus) {
		// Status 1, 2, 3, 5, 6 or 7 maps to the dealing tab; 14 or 12 to confirmed; 16 or 17 to
		// check-in; 13 or 4 to cancelled. A null status or any other id returns -1, which matches
		// no tab. Example: StatusId 12 returns JSONTASK_HOTELORDER_CONFIRM.
		int type = -1;
		if (clientStatus != null) {
			int orderId = clientStatus.StatusId;

			if (ORDER_WAIT_CONFIRM == orderId || ORDER_WAIT_PAY == orderId
					|| ORDER_WAIT_VOUCH == orderId || ORDER_VOUCH_FAIL == orderId
					|| ORDER_PAY_FAIL == orderId || ORDER_HOTEL_REFUSE == orderId) { // 处理中包含（待确认、待支付、待担保、担保失败、支付失败、拒绝）
				type = JSONTASK_HOTELORDER_DEALING;
			} else if (ORDER_ALREADY_CONFIRM == orderId
					|| ORDER_WAIT_VERTIFY_CHECKIN == orderId) { // 已确认包含（已确认、待核实离店）
				type = JSONTASK_HOTELORDER_CONFIRM;

			} else if (ORDER_ALREADY_CHECKIN == orderId
					|| ORDER_ALREADY_LEAVE == orderId) { // 即将和已经入住包含（已入住、已离店）
				type = JSONTASK_HOTELORDER_CHECKIN;

			} else if (ORDER_ALREADY_CANCEL == orderId || ORDER_UNCHECKIN == orderId) {
				// 已取消包含（已取消、未入住）
				type = JSONTASK_HOTELORDER_CANCEL;
			}
		}
		return type;
	}

	/** 展示无订单View */
	private void showNoRestultView(boolean isshow, int ordertype) {
		// Type 0 (the All tab) shows the no-orders text with a booking button and the service
		// phone, and reattaches their listeners on each call. Other types show only the
		// alternative text and hide the button and phone. Exceptions are logged rather than
		// thrown.
		try {
			ordermanager_hotel_noresult_back.setVisibility(isshow ? View.VISIBLE : View.GONE);
			if (ordertype == JSONTASK_HOTELORDER_ALL) {
				ordermanager_hotel_noresult.setText(getResources().getString(R.string.hotel_order_txt_no_order));

				ordermanager_hotel_noresult_btn_yuding.setVisibility(View.VISIBLE);

				ordermanager_hotel_noresult_kefu_phone_back.setVisibility(View.VISIBLE);
				ordermanager_hotel_noresult_btn_yuding.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MVTTools.recordClickEvent("homeHotelOrderListPage", "order");
						goHomeActivity();
					}
				}, "com.velralio.android.hotel"));
				// 电话
				ordermanager_hotel_noresult_txt_phone.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MVTTools.recordClickEvent("homeHotelOrderListPage", "phone");
						HotelUtils.callServerPhone(OrderManagerHotelListLoginActivity.this, "4000000000");
					}
				}, "com.velralio.android.hotel"));
			} else {
				ordermanager_hotel_noresult.setText(getResources().getString(R.string.hotel_order_txt_no_order_wu));
				ordermanager_hotel_noresult_btn_yuding.setVisibility(View.GONE);
				ordermanager_hotel_noresult_kefu_phone_back.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
	}

	/** 到首页 */
	public void goHomeActivity() {
		// Switches the existing home tab instance to item 0, if there is one, then brings the home
		// activity forward with CLEAR_TOP, which finishes the activities above it.
		if (TabHomeActivity.s_instance != null) {
			TabHomeActivity.s_instance.setItem(0);
		}

		Intent intent = new Intent(this, TabHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(0, R.anim.push_right_out);
		}
	}
	
	private void gotoHotelTransferRoomFillin(HotelOrderEntity order) {
		// Type 1 is sent with the order number. Opening for a result makes the list reload when
		// the transfer screen returns.
		Intent intent = new Intent(OrderManagerHotelListLoginActivity.this,HotelTransferRoomFillinActivity.class);
		intent.putExtra("OrderNo", order.getOrderNo());
		intent.putExtra("type", 1);
		startActivityForResult(intent,ACTIVITY_ORDER_TRANSFER);
	}

	/* 进入订单流程页面 */
	private void gotoOrderFlowPage(long orderNo) {
		// Used by the progress, refusal-reason and failure-reason buttons, which all show the same
		// flow page.
		Intent intent = new Intent(context, HotelOrderFlowActivity.class);
		intent.putExtra("OrderNo", orderNo);
		startActivity(intent);
	}

	/* 请求订单详情以打开订单小助手 */
	private void enterOrderAssistantWindow(String orderNo) {
		// Does nothing when the user is logged out. The response, tagged
		// JSONTASK_GETHOTELORDERDETAIL, builds and shows the assistant popup in onTaskPost.
		if (User.getInstance().isLogin()) {
			JSONObject obj = JSONInterfaceManager.buildPublicJSONGet();
			try {
				obj.put("CardNo", User.getInstance().getCardNo());
				obj.put("OrderNo", orderNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RequestOption option = new RequestOption();
			option.setJsonParam(obj);
			option.setTag(JSONTASK_GETHOTELORDERDETAIL);
			requestHttp(option, HotelAPI.getHotelOrder, StringResponse.class, true);
		}
	}

	/* 催单 */
	private void urgeOrder(HotelOrderEntity orderInfo) {
		// Only the order number is sent. The reply's message is shown and all orders are reloaded.
		JSONObject params = new JSONObject();
		try {
			params.put("OrderNo", orderInfo.getOrderNo());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		req.setTag(JSONTASK_URGEORDER);
		requestHttp(req, HotelAPI.urgeConfirmOrder, StringResponse.class, true);
	}

	/* 重新预订该酒店 */
	private void rebookHotel(HotelOrderEntity orderInfo) {
		// Opens hotel details for the same hotel and city, with order-list trace ids and an order
		// entrance code.
		Intent intent = new Intent(this, HotelDetailsActivity.class);
		HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
		refreshParams.HotelId = orderInfo.getHotelId();
		refreshParams.CityName = orderInfo.getCityName();
		intent.putExtra("HotelInfoRequestParam", refreshParams);
		intent.putExtra(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithOrderListToHotelDetails.getStrEntraceId());
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithOrderListToHotelDetails.getStrActivityId());
		intent.putExtra("orderEntrance", 1008);
		startActivity(intent);
	}

	/** 获取酒店详细信息 */
	private void getHotelDetailInfo(String hotelID, int tag, String strEntraceId, String strActivityId) {
		// Queries the hotel without products for today to tomorrow, adding the card number when
		// the user is logged in. The caller's tag routes the response to the map screen or the
		// recommendation list.
		JSONObject obj = new JSONObject();
		try {
			obj.put("HotelId", hotelID);
			Calendar indata = CalendarUtils.getCalendarInstance();
			Calendar outdata = (Calendar) indata.clone();
			outdata.add(Calendar.DATE, 1);
			obj.put("CheckInDate", HotelUtils.toJSONDate(indata));
			obj.put("CheckOutDate", HotelUtils.toJSONDate(outdata));
			obj.put("controlTag", 32768);
			if (User.getInstance().isLogin()) {
				obj.put("CardNo", User.getInstance().getCardNo());
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(obj);
			req.setTag(tag);
			requestHttp(req, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class, true, "", strEntraceId,
					strActivityId, "OrderManagerHotelListLoginActivity");
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
	}

	/** 获取酒店详细信息（订单列表入口） */
	private void getHotelDetailInfo(String hotelID, int tag) {
		// Same request as the overload above, but always with the order-list trace ids.
		JSONObject obj = new JSONObject();
		try {
			obj.put("HotelId", hotelID);
			Calendar indata = CalendarUtils.getCalendarInstance();
			Calendar outdata = (Calendar) indata.clone();
			outdata.add(Calendar.DATE, 1);
			obj.put("CheckInDate", HotelUtils.toJSONDate(indata));
			obj.put("CheckOutDate", HotelUtils.toJSONDate(outdata));
			obj.put("controlTag", 32768);
			if (User.getInstance().isLogin()) {
				obj.put("CardNo", User.getInstance().getCardNo());
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(obj);
			req.setTag(tag);
			requestHttp(req, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class, true, "",
					HotelSearchTraceIDConnected.getIdWithToHotelByOrderList.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithToHotelByOrderList.getStrActivityId(),
					"OrderManagerHotelListLoginActivity");
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
	}
	
	
	
	/*##################'订单小助手'相关业务区域（开始）#####################*/
	/** 订单小助手Popup */
	private OrderAssistantPopupWindow popWindow;
	/** 登录状态下订单小助手Popup访问后台的接口Tag标识 */
	private final static int JSONTASK_GETHOTELORDERDETAIL = 19;
	/** 天气预报接口 */
	private final static int JSONTASK_GET_MOJIFORECAST_INFO = 21;
	/** 删除订单（设定为隐藏）接口 */
	private final static int JSONTASK_GET_DELETE_ORDER = 22;
	/** 用户权益 */
	private final static int JSONTASK_GETRANKINFO = 25;
	/**
	 * Receives the assistant popup's callbacks and turns them into requests, screens, shares and
	 * calls on this activity.
	 */
	private class OrderAssistantCallBackImpl implements OrderAssistantCallBack {

		/** 立即出行：获取酒店详情后进入地图页 */
		@Override
		public void onSetOffRightNow(String hotelID) {
			// Fetches details under JSONTASK_SET_OFF_RIGHT_NOW, which onTaskPost routes to the
			// hotel map.
			getHotelDetailInfo(hotelID, JSONTASK_SET_OFF_RIGHT_NOW,
					HotelSearchTraceIDConnected.getIdWithToHotelByOrderList.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithToHotelByOrderList.getStrActivityId());

		}

		/** 立即评论业务下评论操作 */
		@Override
		public void onCommentNow(CommentHotelInfo commentInfo) {
			// The comment form is a plugin screen opened through Mantis. The popup's comment data
			// is passed to it as a JSON string.
			try {
				Intent intent = Mantis.getPluginIntent(OrderManagerHotelListLoginActivity.this,
						ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
						ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
				intent.putExtra("commentData", JSON.toJSONString(commentInfo));
				startActivity(intent);
			} catch (Exception ex) {
				LogWriter.logException(TAG, "", ex);
			}
		}

		/** 订单小助手关闭Popup */
		@Override
		public void onClosePopupWindow() {
			// Dismisses only a popup that exists and is showing.
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();
			}
		}

		/** 分享订单 */
		@Override
		public void onShareOrderDetail(JSONObject json, String moneyStrWithChar) {
			// Builds the share text from the order JSON. Once templates have arrived, the share
			// helper is switched to friend-session, MAPI and different-content modes; without them
			// it shares the plain text only. A share-result receiver is then registered for this
			// order.
			String shareContent = getCommShareContent(json, moneyStrWithChar);

			try {
				if (elongShare == null) {
					elongShare = new ElongShare(OrderManagerHotelListLoginActivity.this);
					elongShare.setShareListner(OrderManagerHotelListLoginActivity.this);
				}
				if (shareInfo == null) {
					elongShare.setNewFriendSession(false);
					elongShare.setShareWithMapi(false);
				} else {
					elongShare.setNewFriendSession(true);
					elongShare.setShareWithMapi(true);
					elongShare.setNeedShareDiffContent(true);
				}
				elongShare.share(OrderManagerHotelListLoginActivity.this, null, shareContent);
				registerShareReceiver(json.getString("OrderNo"));
			} catch (Exception ex) {
				LogWriter.logException(TAG, "", ex);
			}
		}

		@Override
		public void onReqForecast(String cityName, String date) {
			// The answer, tagged JSONTASK_GET_MOJIFORECAST_INFO, fills the popup's forecast in
			// onTaskPost.
			JSONObject obj = JSONInterfaceManager.buildPublicJSONGet();
			obj.put("cityName", cityName);
			obj.put("date", date);
			RequestOption option = new RequestOption();
			option.setJsonParam(obj);
			option.setTag(JSONTASK_GET_MOJIFORECAST_INFO);
			requestHttp(option, HotelAPI.getMojiForecastInfo, StringResponse.class, true);
		}

		@Override
		public void onMoreForecast(String mojiUrl) {
			// Opens the forecast URL in the in-app web view without its header.
			Intent intent = new Intent(OrderManagerHotelListLoginActivity.this, WebViewActivity.class);
			intent.putExtra("url", mojiUrl);
			intent.putExtra("isNeedHead", false);
			startActivity(intent);
		}

		@Override
		public void onEnterOrderDetail(String orderID,int sourceFrom) {
			// An order id that fails to parse becomes 0. The details screen opens without a result
			// here.
			gotoHotelOrderDetails(HotelUtils.convertToLong(orderID, 0L),sourceFrom,false);
		}

		@Override
		public void onCallElongTel(String callNo) {
			// Dials directly, without the permission check used for hotel numbers.
			HotelUtils.callServerPhone(OrderManagerHotelListLoginActivity.this, callNo);
		}

		@Override
		public void onCallHotelTel(String[] callNos) {
			// This activity is the selector's listener, so the chosen number arrives in
			// onValueSelected.
			HotelUtils.popupValueSingleCheckListSelectTel(OrderManagerHotelListLoginActivity.this,
					"酒店电话", new CustomTelAdapter(
							OrderManagerHotelListLoginActivity.this, callNos), 0, OrderManagerHotelListLoginActivity.this);

		}

		@Override
		public void onShareWeiXinOrFriendCircleSuccess() {

		}

	}

	/** 获取分享时候的详细信息 */
	private String getCommShareContent(JSONObject json, String moneyStrWithChar) {
		// Guest names separated by ASCII or full-width semicolons or commas are rejoined with "/".
		// Example: "A;B，C" becomes "A/B/C". The stay length comes from
		// CalendarUtils.getDaysBetween on the parsed arrival and departure dates.
		String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd", json.getString("ArriveDate"));
		String checkOutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", json.getString("LeaveDate"));
		Calendar startCalendar = HotelUtils.parseDateString2Calendar(checkInDate);
		Calendar endCalendar = HotelUtils.parseDateString2Calendar(checkOutDate);
		int checkinDays = CalendarUtils.getDaysBetween(startCalendar, endCalendar);
		String hotelCheckinMan = json.getString("GuestName");

		if (hotelCheckinMan.contains(";")) {
			hotelCheckinMan = hotelCheckinMan.replace(";", "/");
		}
		if (hotelCheckinMan.contains("；")) {
			hotelCheckinMan = hotelCheckinMan.replace("；", "/");
		}

		if (hotelCheckinMan.contains(",")) {
			hotelCheckinMan = hotelCheckinMan.replace(",", "/");
		}
		if (hotelCheckinMan.contains("，")) {
			hotelCheckinMan = hotelCheckinMan.replace("，", "/");
		}

		String shareContent = "我用畅游旅行App成功预订一家酒店，【" + json.getString("HotelName")
				+ "】，地址：" + json.getString("HotelAddress") + "，日期：" + checkInDate + "至" + checkOutDate + "，入住人："
				+ hotelCheckinMan + "，" + json.getString("RoomTypeName") + "共" + json.getString("RoomCount") + "间，"
				+ checkinDays + "天共" + moneyStrWithChar + "，酒店" + "电话：" + json.getString("HotelPhone") + "，"
				+ "酒店详情：" + "http://m.travel-app.example/hotel/detail?hotelid=" + json.getString("HotelId");
		return shareContent;
	}

	/** 注册分享结果广播接收器 */
	private void registerShareReceiver(String orderID) {
		// Only logged-in users get a receiver. Any previous receiver is unregistered first, so
		// repeated shares never leave two registered.
		if (User.getInstance().isLogin()) {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
			receiver = WeixinShareReceiver.getInstance(OrderManagerHotelListLoginActivity.this,
					orderID, proxy);
			registerReceiver(receiver, new IntentFilter("weixin_share_addexp_action"));
		}
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		// Called by the hotel-phone selector. values[0] is the chosen number, stored before the
		// permission check so either path dials it.
		phoneNumber = (String) values[0];
		checkCallPermission();
	}

	/********************* 登录用户订单小助手结束 ************************/

	private GetHotelOrderResp hotelOrderResp;

	/**
	 * Converts the order detail response, normalises the guest separators the same way as
	 * getCommShareContent, and splits the names into a list. It then requests share templates; the
	 * reply fills shareInfo through processRequestShareContent. If the conversion fails, the
	 * failure is reported and no request is sent.
	 */
	private void reqShareContent(boolean isQueryUserInfo, JSONObject result) {

		GetHotelOrderResp hotelOrderRespTemp = null;

		try {
			hotelOrderRespTemp = JSON.toJavaObject(result, GetHotelOrderResp.class);
		} catch (Exception ex) {
			LogWriter.sendCrashLogToServer("OrderMangerHotelListLoginActivity", ex.toString(), 0);
		}

		if (hotelOrderRespTemp != null) {

			HotelRequestShareParam shareRequest = new HotelRequestShareParam();
			shareRequest.setHotelId(hotelOrderRespTemp.HotelId);
			hotelId = hotelOrderRespTemp.HotelId;
			shareRequest.setAppName("畅游旅行app");
			shareRequest.setHotelName(hotelOrderRespTemp.HotelName);
			shareRequest.setHotelAddress(hotelOrderRespTemp.HotelAddress);
			shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderRespTemp.ArriveDate));
			shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderRespTemp.LeaveDate));
			String checkInMan = hotelOrderRespTemp.GuestName;
			if (checkInMan.contains(";")) {
				checkInMan = checkInMan.replace(";", "/");
			}
			if (checkInMan.contains("；")) {
				checkInMan = checkInMan.replace("；", "/");
			}

			if (checkInMan.contains(",")) {
				checkInMan = checkInMan.replace(",", "/");
			}
			if (checkInMan.contains("，")) {
				checkInMan = checkInMan.replace("，", "/");
			}

			// Example: "A/B" splits into ["A", "B"]. A single name gives a one-element list.
			String[] arr = checkInMan.split("/");
			List<String> listGuest = new ArrayList<String>();
			if (arr != null) {
				for (int i = 0; i < arr.length; i++) {
					listGuest.add(arr[i]);
				}
			}

			shareRequest.setGuestsName(listGuest);

			shareRequest.setRoomNum(hotelOrderRespTemp.RoomCount);
			shareRequest.setRoomTypeName(hotelOrderRespTemp.RoomTypeName);
			shareRequest.setSumPrice(getPriceWithUnSymbol(hotelOrderRespTemp));
			shareRequest.setPhone(hotelOrderRespTemp.HotelPhone);
			shareRequest.setCurrency(hotelOrderRespTemp.Currency == null ? "" : hotelOrderRespTemp.Currency);
			shareRequest.setExchangeRate(hotelOrderRespTemp.ExchangeRate);
			shareRequest.setExchangedSumPrice(hotelOrderRespTemp.ExchangedSumPrice);
			shareRequest.setPayAmount(hotelOrderRespTemp.payAmount);
			// 有优惠信息时一并传递
			if (hotelOrderRespTemp.BackOrDiscount != null) {
				shareRequest.setBackOrDiscount(hotelOrderRespTemp.BackOrDiscount);
			}
			shareRequest.setPayMent(hotelOrderRespTemp.Payment);
			
			Object refreshParamTemp = JSON.toJSON(shareRequest);
			RequestOption req = new RequestOption();
			
			req.setJsonParam((JSONObject) refreshParamTemp);
			req.setTag(JSONTASK_GET_SHARE_CONTNET);

			requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class, isQueryUserInfo);
		}

	}

	private String getPriceWithUnSymbol(GetHotelOrderResp hotelOrderResp) {

		// Prepay orders and orders priced in RMB use the exchanged sum minus the discount. Other
		// currencies divide that difference by the exchange rate. Example: ExchangedSumPrice 500,
		// discount 20 and rate 6.5 give 480 / 6.5 ≈ 73.85 before formatting.
		int payType = hotelOrderResp.Payment;
		String currency = hotelOrderResp.Currency;
		double sumPrice = hotelOrderResp.ExchangedSumPrice.doubleValue();
		double discountMoney = 0;

		if (hotelOrderResp.BackOrDiscount != null) {
			discountMoney = hotelOrderResp.BackOrDiscount.getDiscountMoney();
		}

		// A negative discount is treated as none, so it can never raise the price.
		if (discountMoney < 0) {
			discountMoney = 0;
		}

		String rmbPriceString = "";
		if (1 == payType) {

			rmbPriceString = getFormartPriceUnSymbol(sumPrice - discountMoney);
		} else {

			if (isRMBPrice(currency)) {

				rmbPriceString = getFormartPriceUnSymbol(sumPrice - discountMoney);
			} else {

				double rate = hotelOrderResp.ExchangeRate.doubleValue();
				// A rate of 0 or below is replaced by 1 so the division cannot fail or flip the
				// sign.
				if (rate <= 0) {
					rate = 1;
				}
				double currencyPrice = (sumPrice - discountMoney) / rate;

				rmbPriceString = getFormartPriceUnSymbol(currencyPrice, currency);
			}

		}

		return rmbPriceString;
	}

	public String getFormartPriceUnSymbol(double money, Object... args) {
		return MathUtils.doubleKeep2Non0(money);
	}

	private void processRequestShareContent(JSONObject result) {
		try {
			// A response that does not convert is reported and leaves shareInfo unchanged.
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	@Override
	public String getShareContent(int shareType) {
		// Called by ElongShare with the chosen channel type to fetch that channel's content.
		return getShareContentOrder(shareType);
	}

	private String getShareContentOrder(int shareType) {
		// Types 0, 1 and 3 return a ShareUrlText as JSON. It comes from the templates when they
		// exist, otherwise from the default icon, title and detail link for hotelId, and the same
		// default is used when the template lookup returns null. Types 2 and 4 delegate to
		// HotelShareUtils. Any other type returns an empty string.
		String retStr = "";

		if (1 == shareType || shareType == 0 || 3 == shareType) {
			ShareUrlText urlText = new ShareUrlText();
			if (shareInfo == null || shareInfo.getShareTemplates() == null) {
				// 设置默认分享信息内容
				urlText.drawbaleId = R.drawable.shared_icon;
				urlText.link = "http://m.travel-app.example/hotel/detail?hotelid=" + hotelId + "&ref=ddxq";
				urlText.title = getString(R.string.friend_circle_share_default_content);
			} else {
				urlText = HotelShareUtils.getShareContent(shareInfo, shareType, null, false);
				if (urlText == null) {
					urlText = new ShareUrlText();
					urlText.drawbaleId = R.drawable.shared_icon;
					urlText.title = getString(R.string.friend_circle_share_default_content);
					urlText.link = "http://m.travel-app.example/hotel/detail?hotelid=" + hotelId + "&ref=ddxq";
				}
			}

			retStr = JSON.toJSONString(urlText);

		} else if (2 == shareType) {
			retStr = HotelShareUtils.getShareContent(shareInfo, shareType);
		} else if (4 == shareType) {
			retStr = HotelShareUtils.getShareContent(shareInfo, shareType);
		}

		return retStr;
	}

	private void getUserRankInfo() {
		// The reply, tagged JSONTASK_GETRANKINFO, is handled by processUserRankInfo.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		params.put("isGetRequest", true);
		params.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		req.setTag(JSONTASK_GETRANKINFO);
		requestHttp(req, HotelAPI.UserRankInfo, StringResponse.class, true);
	}

	private void processUserRankInfo(JSONObject result) {
		// The proxy is cached in User only when present, so a missing value does not overwrite a
		// stored one.
		proxy = result.getString("proxy");
		if (proxy != null) {
			User.getInstance().setProxyMsg(proxy);
		}
	}

	/**
	 * 评论酒店
	 * 
	 * @param orderInfo
	 */
	private void commentHotel(HotelOrderEntity orderInfo) {
		// Builds the comment data from the list entry, with click status 1 and business type "H".
		// Errors opening the plugin screen are logged.
		try {
			Intent intent = Mantis.getPluginIntent(OrderManagerHotelListLoginActivity.this,
					ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
			CommentHotelInfo commentInfo = new CommentHotelInfo();
			commentInfo.HotelId = orderInfo.getHotelId();
			commentInfo.HotelName = orderInfo.getHotelName();
			commentInfo.OrderID = String.valueOf(orderInfo.getOrderNo());
			commentInfo.ClickStatus = 1;
			commentInfo.roomTypeName = orderInfo.getRoomTypeName();
			commentInfo.businessType = "H";
			intent.putExtra("commentData", JSON.toJSONString(commentInfo));
			startActivity(intent);
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
	}

	private void editOrder(HotelOrderEntity orderInfo) {
		// For an editable order, the order number is stored first, because the app-config response
		// reads it. Stored tokens, when both exist, are used directly. Without them a session
		// token is required, otherwise the login screen opens. A non-editable order dials the
		// service phone instead.
		if (orderInfo.getIsCanBeEdited()) {
			edit_orderNo = orderInfo.getOrderNo();
			String wxToken = WXSharedPreferencesTools.getInstance().getToken(context);
			String wxRefreshToken = WXSharedPreferencesTools.getInstance().getRefreshToken(context);
			if (wxToken != null && wxRefreshToken != null) {
				edit_accessToken = wxToken;
				edit_refreshToken = wxRefreshToken;
				requestGetAppConfig();
			} else {
				try {
					String sessionToken = User.getInstance().getSessionToken();
					if (!StringUtils.isEmpty(sessionToken)) {
						requestGetAppConfig();
					} else {
						goLoginPage();
					}
				} catch (Exception ex) {
					LogWriter.logException(TAG, "", ex);
				}
			}
		} else {
			HotelUtils.callServerPhone(this, "4000000000");
		}
	}

	private void cancelOrder(HotelOrderEntity orderInfo) {
		// The confirm dialog sends the cancel request only on the positive button.
		DialogUtils.showConfirmDialog(this, null, getString(R.string.cancel_order_prompt),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ((DialogInterface.BUTTON_POSITIVE == which))// 点击“取消”
																		// 按钮
						{
							cancelHotelOrder(orderInfo.getOrderNo());
						}
					}
				}, 1);
	}

	private void cancelHotelOrder(long orderno) {
		try {
			// The order number is sent as a string here. Success reloads every tab and broadcasts
			// the cancellation.
			JSONObject param = new JSONObject();
			param.put("CardNo", User.getInstance().getCardNo());
			param.put("OrderNo", String.valueOf(orderno));

			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(JSONTASK_CANCEL_HOTELORDER);
			requestHttp(req, HotelAPI.cancelHotelOrder, StringResponse.class, true);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private void getOrderDetailForPay(HotelOrderEntity orderInfo) {
		// Uses the same endpoint as the assistant popup, but the payment tag makes onTaskPost
		// route the reply to gotoPayment.
		JSONObject obj = new JSONObject();
		try {
			obj.put("CardNo", User.getInstance().getCardNo());
			obj.put("OrderNo", orderInfo.getOrderNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		req.setTag(JSONTASK_GET_ORDERDETAILS_FOR_PAY);
		requestHttp(req, HotelAPI.getHotelOrder, StringResponse.class, true);
	}

	private void gotoFeedBack(HotelOrderEntity orderInfo) {
		// The order number is stored first for gotoFeedbackPage. With both stored tokens present
		// the URL is requested at once. Otherwise, if the public header cannot be built the
		// request still goes ahead, and requestFeedbackUrl then shows the error toast; when the
		// header exists, a session token is needed or the user is sent to login.
		orderNo = orderInfo.getOrderNo();
		String wxToken = WXSharedPreferencesTools.getInstance().getToken(context);
		String wxRefreshToken = WXSharedPreferencesTools.getInstance().getRefreshToken(context);
		if (wxToken != null && wxRefreshToken != null) {
			accessToken = wxToken;
			refreshToken = wxRefreshToken;
			requestFeedbackUrl();
		} else {
			JSONObject param = JSONInterfaceManager.buildPublicJSON();

			if (param == null) {
				requestFeedbackUrl();
			} else {
				try {
					String sessionToken = User.getInstance().getSessionToken();
					if (!HotelUtils.isEmptyString(sessionToken)) {
						requestFeedbackUrl();
					} else {
						goLoginPage();
					}

				} catch (JSONException e) {
					LogWriter.logException(TAG, "", e);
					requestFeedbackUrl();
				}
			}
		}
	}

	private void requestFeedbackUrl() {
		// Without a public header, or when AppKey cannot be added, an error toast is shown instead
		// of sending the request. The reply, tagged JSONTASK_GETAPPCONFIG, reaches
		// gotoFeedbackPage with its AppValue.
		JSONObject param = JSONInterfaceManager.buildPublicJSON();

		if (param == null) {
			showCannotFeedbackInfo();
		} else {
			try {
				param.put("AppKey", getString(R.string.android_checkinfeedbackurl));

			} catch (JSONException e) {
				LogWriter.sendCrashLogToServer(e, 0);
				showCannotFeedbackInfo();
				return;
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(JSONTASK_GETAPPCONFIG);
			requestHttp(req, HotelAPI.getAppConfig, StringResponse.class, true);
		}
	}

	/**
	 * 反馈业务下跳转到反馈页面
	 * 
	 * @param url
	 */
	private void gotoFeedbackPage(String url) {
		// An empty URL, an empty header or an order number of 0 shows the error toast. Otherwise
		// placeholders {0} to {8} are filled with the order number, tokens, card number, header
		// channel, client type 3, header version, a fixed "1" and the session token, and the
		// result opens for ACTIVITY_FEEDBACK, which reloads the list on return.
		JSONObject header = JSONInterfaceManager.buildPublicJSON();
		if (HotelUtils.isEmptyString(url) || HotelUtils.isEmptyString(header) || orderNo == 0) {
			showCannotFeedbackInfo();
		} else {
			JSONObject headerJson = header.getJSONObject("Header");
			String sessionToken = User.getInstance().getSessionToken();
			if (StringUtils.isEmpty(sessionToken)) {
				goLoginPage();
			} else {
				if (StringUtils.isEmpty(accessToken)) {
					accessToken = "";
				}
				if (StringUtils.isEmpty(refreshToken)) {
					refreshToken = "";
				}

				HotelUtils.gotoH5WebView(this,
						url.replace("{0}", orderNo + "").replace("{1}", accessToken).replace("{2}", refreshToken)
								.replace("{3}", User.getInstance().getCardNo() + "")
								.replace("{4}", headerJson.getString("ChannelId"))
								.replace("{5}", String.valueOf(3))
								.replace("{6}", headerJson.getString("Version"))
								.replace("{7}", "1").replace("{8}", sessionToken),
						getString(R.string.check_in_feed), ACTIVITY_FEEDBACK);

			}
		}
	}

	private void goLoginPage() {
		// Opened for a result under ACTIVITY_LOGIN with the comefrom extra set to 5.
		Intent loginIntent = new Intent(context, LoginActivity.class);
		loginIntent.putExtra("comefrom", 5);
		startActivityForResult(loginIntent, ACTIVITY_LOGIN);
	}

	private void showCannotFeedbackInfo() {
		DialogUtils.showToast(this, getString(R.string.hotel_order_feedback_error), true);
	}

	private void refreshAllOrderState() {
		// Calls clearDataBeforeRefresh on all five adapters, resets paging to 0 and requests the
		// first page. The filtered tabs are rebuilt when refreshList reaches fillCurrentTabList.
		orderadapterAll.clearDataBeforeRefresh();
		orderadapterCheckin.clearDataBeforeRefresh();
		orderadapterDealing.clearDataBeforeRefresh();
		orderadapterConfirm.clearDataBeforeRefresh();
		orderadapterCancel.clearDataBeforeRefresh();
		pageindexof_list_all = 0;
		getOrderList(JSONTASK_HOTELORDER_ALL, 0);
	}

	private void fillCurrentTabList(int currentTab) {
		// Only the filtered tabs are handled here; the All tab is already filled by refreshList.
		// Visibility is left as it is: only the data and the empty view change.
		switch (currentTab) {
		case R.id.hotel_order_filter_checkin:
			filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CHECKIN, orderListDataCheckin);
			if (orderListDataCheckin.size() == 0) {
				showNoRestultView(true, JSONTASK_HOTELORDER_CHECKIN);
			} else {
				orderadapterCheckin.notifyDataSetChanged();
			}
			break;
		case R.id.hotel_order_filter_cancel:
			filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CANCEL, orderListDataCancel);
			if (orderListDataCancel.size() == 0) {
				showNoRestultView(true, JSONTASK_HOTELORDER_CANCEL);
			} else {
				orderadapterCancel.notifyDataSetChanged();
			}
			break;
		case R.id.hotel_order_filter_dealing:
			filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_DEALING, orderListDataDealing);
			if (orderListDataDealing.size() == 0) {
				showNoRestultView(true, JSONTASK_HOTELORDER_DEALING);
			} else {
				orderadapterDealing.notifyDataSetChanged();
			}
			break;
		case R.id.hotel_order_filter_confirm:
			filterOrdersByState(orderListDataAll, JSONTASK_HOTELORDER_CONFIRM, orderListDataConfirm);
			if (orderListDataConfirm.size() == 0) {
				showNoRestultView(true, JSONTASK_HOTELORDER_CONFIRM);
			} else {
				orderadapterConfirm.notifyDataSetChanged();
			}
			break;

		}
	}

	/**
	 * Of several numbers joined by "、", only the first is used. A number with exactly two hyphens
	 * is treated as number plus extension and dialled as number,extension. Example:
	 * "010-5550000-88" is shown as is and dialled as "010-5550000,88". Anything else is dialled as
	 * written. An empty number only shows a warning toast.
	 */
	private void callHotel(HotelOrderEntity orderInfo) { // orderInfo为
															// 包含该电话按钮的item
		String phoneO = orderInfo.getHotelPhone();
		final String hotelTel = HotelUtils.isEmptyString(phoneO) ? null : phoneO;
		if (StringUtils.isEmpty(hotelTel)) {
			DialogUtils.showToast(this, getString(R.string.hotelorder_notel_warning), true);
		} else {
			String tel = null;
			if (hotelTel.contains("、")) {
				tel = hotelTel.substring(0, hotelTel.indexOf("、"));
			} else {
				tel = hotelTel;
			}
			// countStr adds to counter rather than returning a fresh count, so it must be zeroed
			// before each call.
			counter = 0;
			if (countStr(tel, "-") == 2) {
				int index = tel.lastIndexOf("-");
				final String extension_phone = tel.substring(index + 1, tel.length());
				final String telePhone = tel.substring(0, index);
				DialogUtils.showCallDialog(context, telePhone + "-" + extension_phone, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isWindowLocked()) {
							return;
						}
						if ((which == DialogInterface.BUTTON_POSITIVE)) {
							counter = 0;// 先置0，不让调用多次
							phoneNumber = telePhone + "," + extension_phone;
							checkCallPermission();
						}

					}
				});

			} else {
				final String telToCall = tel;
				DialogUtils.showCallDialog(context, tel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isWindowLocked()) {
							return;
						}
						if ((which == DialogInterface.BUTTON_POSITIVE)) {
							counter = 0;
							phoneNumber = telToCall;
							checkCallPermission();
						}

					}
				});
			}

		}
	}

	private void checkCallPermission() {
		// Permission is requested only on API 23 and above when the call permission is not already
		// granted. The dial then happens in onPermissionsGranted with the same phoneNumber.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ElongPermissions.hasPermissions(this,new String[]{"android.permission.CALL_PHONE"})){
			ElongPermissions.requestPermissions(OrderManagerHotelListLoginActivity.this, "请求获取电话权限",
					CALL_PHONE_PERMISSION, new String[]{"android.permission.CALL_PHONE"});
		}else{
			HotelUtils.callServerPhone(OrderManagerHotelListLoginActivity.this, phoneNumber);
		}
	}

	/* 统计part在text中出现的次数（累加到counter） */
	public int countStr(String text, String part) {
		// Recurses on the text after each match, adding one to counter per hit, and returns
		// counter. The result therefore includes whatever counter held on entry. Example: with
		// counter at 0, text "a-b-c" and part "-" give 2.
		if (text.indexOf(part) == -1) {
			return 0;
		} else if (text.indexOf(part) != -1) {
			counter++;
			countStr(text.substring(text.indexOf(part) + part.length()), part);
			return counter;
		}
		return 0;
	}

	/* 选择修改或取消订单 */
	private void editOrCancelOrder(HotelOrderEntity orderInfo) {
		// Position 0 of the single-choice list runs the edit flow and position 1 the cancel flow.
		// Selections with any id other than 0 are ignored.
		String[] actions = {"修改订单", "取消订单"};
		ArrayAdapter<String> m_callAdapter = new ArrayAdapter<String>(context, R.layout.checklist_item,
				R.id.checklist_item_text, actions);
		PopupWindowUtils.popupValueSingleCheckList(this, 0,
				getString(R.string.hotelorder_selectaction), m_callAdapter, -1,
				new IValueSelectorListener() {

					@Override
					public void onValueSelected(int id, Object... values) {
						if (id == 0) {
							int position = HotelUtils.convertToInt(values[0], 0);
							switch (position) {
							case 0:
								editOrder(orderInfo);
								break;
							case 1:
								cancelOrder(orderInfo);
								break;
							}
						}
					}
				});
	}
}
