/*
 * Exercises the member's order list, order details, cancelling, urging, rearranged rooms, refunds
 * and cash back under Robolectric against the HotelApiServer from HotelServerRule. Orders are made
 * either through the booking screens of HotelOrderJobTest or by posting straight to the server
 * with call, and the server's stored state is read back the same way. Screens are built from
 * intents captured with getNextStartedActivity, and every action that sends a request is followed
 * by waitForReplies before asserting. tap and shows locate views by the text they display, so most
 * checks depend on the text the screens render rather than on view ids.
 */
package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.vup.VupHotel;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderCancelResearchActivity;
import com.velralio.hotel.activity.HotelOrderJobTest;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.activity.HotelServerRule;
import com.velralio.hotel.activity.ViewSearch;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentProvider;
import com.velralio.stubserver.HotelApiServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19-21: my orders, an order's details (its cash back), cancelling it; against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrdersJobTest {

	/**
	 * Used both for login and in the orders posted, so the member's list and details pages find
	 * those orders under the logged-in card.
	 */
	public static final long CARD = 190000001L;

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * Puts the member's session into the User singleton; call it before building any screen that
	 * loads this member's orders.
	 */
	public static void login() {
		User.getInstance().login(new JSONObject().fluentPut("CardNo", CARD).fluentPut("SessionToken", "s1").fluentPut("Name", "张三"));
	}

	/**
	 * Returns a new Calendar two days from now on each call, so callers may change it freely; two
	 * calls agree on the day unless midnight passes between them.
	 */
	static Calendar arrive() {
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DAY_OF_MONTH, 2);
		return in;
	}

	/** Places an order of a free-cancel room as the booking flow sends it (generateHotelOrderV2); returns the reply. */
	public static JSONObject placeOrder(HotelApiServer server, long card) throws Exception {
		// Fills the same submit object the booking flow sends, for one night two days ahead with
		// one guest.
		HotelOrderSubmitParam param = new HotelOrderSubmitParam();
		param.CardNo = card;
		param.HotelId = "10101001";
		param.RoomTypeId = "1010100101";
		param.RatePlanID = 100001;
		param.ArriveDate = arrive();
		// Calendar is mutable, so the leave date must be a clone; adding a day to ArriveDate
		// itself would shift both.
		param.LeaveDate = (Calendar) param.ArriveDate.clone();
		param.LeaveDate.add(Calendar.DAY_OF_MONTH, 1);
		param.GuestNames = Arrays.asList("张三");
		param.ConnectorName = "张三";
		param.ConnectorMobile = "13800000000";
		// fastjson turns the object's fields into the JSON body that call posts.
		return call(server, "hotel/generateHotelOrderV2", (JSONObject) JSON.toJSON(param));
	}

	/** Posts the params to the server as the app's network layer does; returns the reply. */
	public static JSONObject call(HotelApiServer server, String method, JSONObject params) throws Exception {
		// The method carries its own path prefix, such as hotel/ or myelong/, appended to the
		// server's base URL.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + method).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(params.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws an IOException here for error statuses of 400 and above, so a
		// failing endpoint fails the test instead of returning a reply.
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Taps the clickable view that holds the text. */
	public static void tap(View root, String text) {
		// ViewSearch.find matches the whole text exactly and ignores visibility; with no match it
		// returns null and the loop below throws.
		View v = ViewSearch.find(root, text);
		// Climbs to the nearest ancestor with a click listener or one sitting directly in an
		// AdapterView; if neither exists the climb leaves the view tree and throws.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		// A list row's clicks are handled by its AdapterView, so the row is clicked through
		// performItemClick at its own position and id, as a real tap would.
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else {
			v.performClick();
		}
	}

	public static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public static OrderManagerHotelListLoginActivity openMyOrders() throws Exception {
		// Builds the list that requires login and waits, so its rows are loaded from the server
		// before callers read them.
		OrderManagerHotelListLoginActivity list = Robolectric.buildActivity(OrderManagerHotelListLoginActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		return list;
	}

	@Test
	public void placedOrderShowsInMyOrders() throws Exception {
		login();
		JSONObject order = placeOrder(server.server(), CARD);
		// The whole reply is the failure message, so a refused order shows why.
		assertTrue(order.toString(), order.getBooleanValue("IsSucceed"));
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		// The ListView's adapter counts header rows, so the first order row sits at position
		// getHeaderViewsCount().
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(shows(row, "北京王府井锦华酒店"));
	}

	@Test
	public void tabsShowOnlyTheirOrders() throws Exception {
		login();
		// One order is cancelled on the server and a second stays confirmed, giving each tab one
		// order of its own state.
		long cancelled = placeOrder(server.server(), CARD).getLongValue("OrderNo");
		call(server.server(), "myelong/cancelHotelOrder", new JSONObject().fluentPut("CardNo", CARD).fluentPut("OrderNo", cancelled));
		placeOrder(server.server(), CARD);
		OrderManagerHotelListLoginActivity list = openMyOrders();
		// Each pair holds a tab's filter button and the list it fills; states below has the
		// matching text at the same index.
		int[][] tabs = { { R.id.hotel_order_filter_cancel, R.id.hotel_order_list_cancel }, { R.id.hotel_order_filter_confirm, R.id.hotel_order_list_confirm } };
		String[] states = { "已取消", "已确认" };
		for (int t = 0; t < tabs.length; t++) {
			list.findViewById(tabs[t][0]).performClick();
			HotelSearchJobTest.waitForReplies();
			ListView rows = (ListView) list.findViewById(tabs[t][1]);
			// seen[k] counts rows showing the hotel together with state k; on tab t exactly
			// seen[t] must be 1 and the other 0.
			int[] seen = new int[2];
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				View row = rows.getAdapter().getView(i, null, rows);
				for (int k = 0; k < 2; k++) {
					seen[k] += shows(row, "北京王府井锦华酒店") && shows(row, states[k]) ? 1 : 0;
				}
			}
			assertEquals(1, seen[t]);
			assertEquals(0, seen[1 - t]);
		}
	}

	@Test
	public void orderCancelledOnItsTabLeavesTheTabsOtherOrders() throws Exception {
		login();
		placeOrder(server.server(), CARD);
		// The same room again, which the guest books anyway.
		call(server.server(), "hotel/generateHotelOrderV2", new JSONObject().fluentPut("CardNo", CARD).fluentPut("HotelId", "10101001").fluentPut("RatePlanID", 100001)
				.fluentPut("ArriveDate", arrive().getTimeInMillis()).fluentPut("LeaveDate", arrive().getTimeInMillis() + 86400000L).fluentPut("GuestNames", Arrays.asList("张三"))
				.fluentPut("ConnectorMobile", "13800000000").fluentPut("IsNeedForceCreateRepeatOrder", true));
		OrderManagerHotelListLoginActivity list = openMyOrders();
		list.findViewById(R.id.hotel_order_filter_confirm).performClick();
		HotelSearchJobTest.waitForReplies();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_confirm);
		assertEquals(2, confirmedRows(rows));
		// Taps the cancel button inside the first order row, which opens a confirmation dialog.
		tap(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), "取消订单");
		// The latest dialog is the one just opened, and its positive button confirms the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		HotelSearchJobTest.waitForReplies();
		// The reload of all orders rebuilds the open tab: the other confirmed order stays in it.
		assertEquals(1, confirmedRows(rows));
	}

	private static int confirmedRows(ListView rows) {
		int n = 0;
		// Counts only the rows between headers and footers, each row counting once if any shown
		// text in it holds 已确认.
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
			n += shows(rows.getAdapter().getView(i, null, rows), "已确认") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void assistantShowsTheStaysForecast() throws Exception {
		login();
		placeOrder(server.server(), CARD);
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.assistant_enter_btn).performClick();
		HotelSearchJobTest.waitForReplies();
		// The forecast appears in the application's latest popup window, opened by the assistant
		// button tapped above.
		ListView days = (ListView) shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.assistant_forecast);
		View arrival = days.getAdapter().getView(0, null, days);
		// The first forecast row is expected to be the arrival day, formatted as in the screens.
		assertTrue(shows(arrival, new SimpleDateFormat("MM月dd日", Locale.US).format(arrive().getTime())));
		assertTrue(shows(arrival, "℃~"));
	}

	@Test
	public void waitingOrderIsUrged() throws Exception {
		login();
		// The apartment confirms its bookings later.
		long no = call(server.server(), "hotel/generateHotelOrderV2", new JSONObject().fluentPut("CardNo", CARD).fluentPut("HotelId", "10101004")
				.fluentPut("productId", "101010040201").fluentPut("ArriveDate", arrive().getTimeInMillis()).fluentPut("LeaveDate", arrive().getTimeInMillis() + 86400000L)
				.fluentPut("GuestNames", Arrays.asList("张三")).fluentPut("ConnectorMobile", "13800000000")).getLongValue("OrderNo");
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(shows(row, "待确认"));
		// Urges from the list row first; the same action is then checked from the details page.
		tap(row, "催单");
		HotelSearchJobTest.waitForReplies();
		assertEquals("已通知酒店尽快处理", ShadowToast.getTextOfLatestToast());
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		// Clears the toast from the row's urge, so the assertion below can only pass on a toast
		// from the details page.
		ShadowToast.reset();
		tap(screen.getWindow().getDecorView(), "催单");
		HotelSearchJobTest.waitForReplies();
		assertEquals("已通知酒店尽快处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullApartmentOffersAnotherRoomThatTheGuestAgreesTo() throws Exception {
		login();
		// The apartment holds two of its two-bedroom flats and confirms its bookings later: three of them find it full.
		long no = call(server.server(), "hotel/generateHotelOrderV2", new JSONObject().fluentPut("CardNo", CARD).fluentPut("HotelId", "10101004")
				.fluentPut("productId", "101010040201").fluentPut("RoomCount", 3).fluentPut("ArriveDate", arrive().getTimeInMillis()).fluentPut("LeaveDate", arrive().getTimeInMillis() + 86400000L)
				.fluentPut("GuestNames", Arrays.asList("张三", "李四", "王五")).fluentPut("ConnectorMobile", "13800000000")).getLongValue("OrderNo");
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The state row starts the order-flow activity, which is built from that intent and then
		// loads the offer.
		screen.findViewById(R.id.hotel_order_detail_state_layout).performClick();
		HotelOrderFlowActivity flow = Robolectric.buildActivity(HotelOrderFlowActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(flow.getWindow().getDecorView(), "酒店客满，可为您安排一室一厅公寓（不含早），每晚¥438"));
		tap(flow.getWindow().getDecorView(), "同意安排");
		HotelSearchJobTest.waitForReplies();
		assertEquals(flow.getString(R.string.cancel_order_agreearrange), ShadowToast.getTextOfLatestToast());
		// Rebuilding the details page loads the order again, which must now show the agreed room
		// and confirmed state.
		screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "一室一厅公寓"));
		assertTrue(shows(screen.getWindow().getDecorView(), "已确认"));
	}

	@Test
	public void loggedOutListShowsKeptOrderWithSyncedStatus() throws Exception {
		// Card 0 with nobody logged in: the order exists on the server only by its number.
		JSONObject order = placeOrder(server.server(), 0);
		VupHotel kept = new VupHotel();
		// setOrderno takes an int, so the order number is read with getIntValue.
		kept.setOrderno(order.getIntValue("OrderNo"));
		kept.setState("D");
		kept.setBookdate(Calendar.getInstance());
		kept.setGuestnames("张三");
		kept.setRoomCount(1);
		kept.setRoomTypeName("高级大床房");
		kept.setCheckindate(arrive());
		Calendar out = arrive();
		out.add(Calendar.DAY_OF_MONTH, 1);
		kept.setCheckoutdate(out);
		kept.setHotelDetail("{\"HotelName\":\"北京王府井锦华酒店\"}");
		kept.setPriceInfoJson("{\"Currency\":\"RMB\",\"SumPrice\":1088}");
		Context app = RuntimeEnvironment.getApplication();
		// Stores the kept order on the device, where the logged-out list reads it from.
		VupManager.getInstance(app).saveOneVupHotelStr(app, kept.createHotelOrderListFormatStr());

		OrderManagerHotelListActivity list = Robolectric.buildActivity(OrderManagerHotelListActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		ListView rows = (ListView) list.findViewById(R.id.ordermanage_hotellist_results);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(shows(row, "北京王府井锦华酒店"));
		assertTrue(shows(row, "已经确认"));
		// The hotel name comes from the kept hotel-detail JSON and the sum price from the kept
		// price JSON.
		assertTrue(shows(row, "1088"));

		int pos = rows.getHeaderViewsCount();
		rows.performItemClick(row, pos, rows.getItemIdAtPosition(pos));
		Intent details = shadowOf(list).getNextStartedActivity();
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "北京王府井锦华酒店"));
		assertTrue(shows(screen.getWindow().getDecorView(), "已经确认"));

		// Opened from the user centre by order number and mobile, the order is loaded from the server; a wrong mobile is refused.
		Intent byMobile = new Intent().putExtra("OrderNo", order.getLongValue("OrderNo")).putExtra("from", "usercenter").putExtra("token", "t");
		// new Intent(byMobile) copies the extras, so this screen gets the right mobile while
		// byMobile itself stays without one.
		screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent(byMobile).putExtra("mobile", "13800000000")).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "北京王府井锦华酒店"));
		// Now the original intent receives a mobile other than the order's contact number, and the
		// server's refusal shows in a dialog.
		screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, byMobile.putExtra("mobile", "13900000000")).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单号与手机号不匹配"));
	}

	@Test
	public void tappedOrderOpensItsDetails() throws Exception {
		login();
		placeOrder(server.server(), CARD);
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		int pos = rows.getHeaderViewsCount();
		// Position and id are taken past the header rows, as a real tap on the first order would
		// give them.
		rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getItemIdAtPosition(pos));
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();
		View page = screen.getWindow().getDecorView();
		assertTrue(shows(page, "北京王府井锦华酒店"));
		assertTrue(shows(page, new SimpleDateFormat("MM月dd日", Locale.US).format(arrive().getTime())));
		assertTrue(shows(page, "张三"));
		assertTrue(shows(page, "已确认"));
	}

	@Test
	public void cancelFromDetailsCancelsTheOrder() throws Exception {
		login();
		long no = placeOrder(server.server(), CARD).getLongValue("OrderNo");
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class,
				new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		tap(screen.getWindow().getDecorView(), "取消订单");
		HotelSearchJobTest.waitForReplies();
		// The penalty dialog: free to cancel under the order's rule.
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该订单可免费取消"));
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取消");
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.cancel_order_succeed)));
		JSONObject order = call(server.server(), "myelong/getHotelOrder", new JSONObject().fluentPut("CardNo", CARD).fluentPut("OrderNo", no));
		// The server's stored state confirms the cancel, not only the success dialog.
		assertEquals("已取消", order.getString("StateName"));

		// Confirming the success dialog opens the cancel survey with the server's reasons.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Intent survey = shadowOf(screen).getNextStartedActivity();
		// The success dialog's confirm button starts the cancel survey screen, built next from
		// that intent.
		assertEquals(HotelOrderCancelResearchActivity.class.getName(), survey.getComponent().getClassName());
		HotelOrderCancelResearchActivity research = Robolectric.buildActivity(HotelOrderCancelResearchActivity.class, survey).setup().get();
		ListView reasons = (ListView) research.findViewById(R.id.hotel_order_cancel_reason_list);
		assertTrue(shows(reasons.getAdapter().getView(0, null, reasons), "行程有变"));
		// Submitting the survey sends its request; once answered the screen finishes.
		research.findViewById(R.id.hotel_order_cancel_reason_commit).performClick();
		HotelSearchJobTest.waitForReplies();
		assertTrue(research.isFinishing());
	}

	@Test
	public void cancelInsuranceBoughtWithTheRoomIsClaimedOnCancel() throws Exception {
		// Set before the payment counter is built, so its 确认支付 button completes payment.
		PaymentProvider.setPaidForTest(true);
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm("北京国贸澜庭大酒店", 1); // prepaid, not to be cancelled, sold with cancel insurance
		// Ticks cancel insurance before submitting, so the order carries it and its number shows
		// on the details page.
		form.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox).performClick();
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent payment = shadowOf(form).getNextStartedActivity();
		PreHotelPaymengCounterImpl counter = Robolectric.buildActivity(PreHotelPaymengCounterImpl.class, payment).setup().get();
		ViewSearch.find(counter.getWindow().getDecorView(), "确认支付").performClick();
		// The order number comes from the payment intent's orderId extra, as a string.
		long no = Long.parseLong(payment.getStringExtra("orderId"));

		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "CI" + no));
		tap(screen.getWindow().getDecorView(), "取消订单");
		HotelSearchJobTest.waitForReplies();
		// Claims the insurance from the cancel dialog instead of a plain cancel.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请理赔");
		HotelSearchJobTest.waitForReplies();
		// The claim's answer, shown over the reloaded page.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "赔付房费¥1328")));
		assertTrue(shows(screen.getWindow().getDecorView(), "理赔审核中"));
		assertEquals("已取消", call(server.server(), "myelong/getHotelOrder", new JSONObject().fluentPut("CardNo", User.getInstance().getCardNo())
				.fluentPut("OrderNo", no)).getString("StateName"));
	}

	@Test
	public void testPaidCancelledOrderShowsItsRefund() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(2); // a partner's prepaid room, free to cancel
		((CustomRelativeLayout) form.findViewById(R.id.hotelorder_fillin_email)).getEditText().setText("wang@example.com");
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent payment = shadowOf(form).getNextStartedActivity();
		// Set after submitting but before the counter is built, which is when payment takes
		// effect.
		PaymentProvider.setPaidForTest(true);
		BookingHotelPaymentCounter counter = Robolectric.buildActivity(BookingHotelPaymentCounter.class, payment).setup().get();
		HotelSearchJobTest.waitForReplies();
		ViewSearch.find(counter.getWindow().getDecorView(), "确认支付").performClick();
		long no = Long.parseLong(payment.getStringExtra("orderId"));
		// The paid order is cancelled directly on the server, so the details page opens already
		// cancelled with its refund notice.
		call(server.server(), "myelong/cancelHotelOrder", new JSONObject().fluentPut("CardNo", User.getInstance().getCardNo()).fluentPut("OrderNo", no));

		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		tap(screen.getWindow().getDecorView(), "订单已取消，已付房费将退回原支付账户，查看退款进度");
		Intent refund = shadowOf(screen).getNextStartedActivity();
		HotelRefundDetailActivity page = Robolectric.buildActivity(HotelRefundDetailActivity.class, refund).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(page.getWindow().getDecorView(), "退款¥1198将退回原支付账户"));
	}

	@Test
	public void cashBackIsAppliedForFromTheArrivalDay() throws Exception {
		// The order form of 上海外滩锦华酒店's 每晚返¥30 room shows its cash back for each room, beside the member's red packet.
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm("上海", "0201", "上海外滩锦华酒店", 0);
		// One room: a cash back of 30.00.
		assertTrue(shows(form.findViewById(R.id.hotel_order_fillin_cashreturn), "¥ 30.00"));
		assertTrue(shows(form.findViewById(R.id.hotel_order_fillin_hongbaoreturn), "最多减¥ 50.00"));
		form.findViewById(R.id.hotel_order_room_num_trigger).performClick();
		GridView rooms = (GridView) shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_bottom_singlecheck_grid);
		// Picks the second entry of the room-count grid; the shown cash back doubles from 30.00 to
		// 60.00, in the form and its bottom bar.
		rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(form.findViewById(R.id.hotel_order_fillin_cashreturn), "¥ 60.00"));
		assertTrue(shows(form.findViewById(R.id.ll_bottom), "返¥ 60.00"));
		// 行政套房 不含早 (9折返现，每晚返¥318) is a discount room that returns its discount; 豪华双床房 含双早 (红包每晚返¥50) returns the packet.
		form = HotelOrderJobTest.openOrderForm("上海", "0201", "上海外滩锦华酒店", 2, 0);
		assertTrue(shows(form.findViewById(R.id.hotel_order_fillin_halfreturn), "¥ 318.00"));
		assertTrue(shows(form.findViewById(R.id.ll_bottom), "返¥ 318.00"));
		// Its 规则 opens the discount rooms' rules: what this room returns, from when, and that it cancels by its own rule.
		form.findViewById(R.id.hotel_order_fillin_halfreturn_rule).performClick();
		// The rules open in a WebViewActivity built from the started intent; its WebView is found
		// by type.
		WebView rules = ViewSearch.find(Robolectric.buildActivity(WebViewActivity.class, shadowOf(form).getNextStartedActivity()).setup().get().getWindow().getDecorView(), WebView.class);
		String loaded = shadowOf(rules).getLastLoadedUrl();
		// Fetches the loaded page again from the server, from its h5/ path on, to check the page's
		// text: a room returning 318 a night for two nights returns 636.
		try (InputStream in = new URL(server.server().url() + loaded.substring(loaded.indexOf("h5/"))).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("如“9折返现，每晚返¥318”的房型预订1间住2晚，返现¥636") && html.contains("自入住当天起可在订单详情页点击“申请返现”")
					&& html.contains("“9折返现”的房型入住当天18:00前可免费取消"));
		}
		form = HotelOrderJobTest.openOrderForm("上海", "0201", "上海外滩锦华酒店", 1, 1);
		assertTrue(shows(form.findViewById(R.id.hotel_order_fillin_hongbaoreturn), "最多返¥ 50.00"));
		login();
		// A room of 上海外滩锦华酒店 with 每晚返¥30, two nights from the night that runs now (it runs until 6:00).
		Calendar night = Calendar.getInstance();
		// Nights run until 6:00, so moving back six hours gives the current night's date: at 03:00
		// the arrival is yesterday, at 10:00 today.
		night.add(Calendar.HOUR_OF_DAY, -6);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String arrive = day.format(night.getTime());
		// Leave date two days after arrival gives two nights; at 30 a night the details show 60.
		night.add(Calendar.DAY_OF_MONTH, 2);
		JSONObject booking = new JSONObject().fluentPut("CardNo", CARD).fluentPut("HotelId", "10201001")
				.fluentPut("productId", "102010010101").fluentPut("ArriveDate", arrive).fluentPut("LeaveDate", day.format(night.getTime()))
				.fluentPut("GuestNames", Arrays.asList("张三")).fluentPut("ConnectorMobile", "13800000000");
		long no = call(server.server(), "hotel/generateHotelOrderV2", booking).getLongValue("OrderNo");
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "返现¥60，可申请领取"));
		// Granted through the application's shadow before the apply tap.
		shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		TextView apply = (TextView) screen.findViewById(R.id.hotel_order_detail_apply_return);
		assertEquals("申请返现", apply.getText().toString());
		apply.performClick();
		HotelSearchJobTest.waitForReplies();
		// The confirmation appears in the application's latest popup window, not as a toast.
		assertTrue(shows(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), "返现申请已提交，审核后到账"));
		// The application is kept: the reloaded details show it, with nothing more to apply for.
		assertTrue(shows(screen.getWindow().getDecorView(), "返现¥60已申请，审核后返至您的账户"));
		// The apply button kept from before the reload is now hidden.
		assertEquals(View.GONE, apply.getVisibility());
		// Cancelled (free on the arrival day), it returns nothing: the reopened details read 已取消 without the 返现 block.
		tap(screen.getWindow().getDecorView(), "取消订单");
		HotelSearchJobTest.waitForReplies();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取消");
		HotelSearchJobTest.waitForReplies();
		screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertTrue(shows(screen.getWindow().getDecorView(), "已取消"));
		// After cancelling, the rebuilt details page hides the whole cash-back block.
		assertEquals(View.GONE, screen.findViewById(R.id.hotel_order_detail_return).getVisibility());

		// The discount room's 318 a night, and the packet returned (its 200 up to 50 a night, not off the 3396), are kept as cash back.
		long discount = call(server.server(), "hotel/generateHotelOrderV2", ((JSONObject) booking.clone()).fluentPut("productId", "102010010301")).getLongValue("OrderNo");
		JSONObject order = call(server.server(), "myelong/getHotelOrder", new JSONObject().fluentPut("CardNo", CARD).fluentPut("OrderNo", discount));
		assertEquals("申请返现", order.getJSONObject("cashBackInfo").getJSONObject("action").getString("actionName"));
		// 318 a night over the two nights gives 636.
		assertEquals("返现¥636，可申请领取", order.getJSONObject("cashBackInfo").getString("statusDesc"));
		// Another card with its packet record 2, booked on a room that returns packets.
		long packet = call(server.server(), "hotel/generateHotelOrderV2", ((JSONObject) booking.clone()).fluentPut("CardNo", 1000001L).fluentPut("productId", "102010010202")
				.fluentPut("SelectedHongbaos", Arrays.asList(new JSONObject().fluentPut("RecordID", 2)))).getLongValue("OrderNo");
		order = call(server.server(), "myelong/getHotelOrder", new JSONObject().fluentPut("CardNo", 1000001L).fluentPut("OrderNo", packet));
		// The packet is not taken off the price: the sum stays 3396.
		assertEquals(3396, order.getDoubleValue("SumPrice"), 0);
		// The packet's 200 is capped at 50 a night: two nights give min(200, 100) = 100.
		assertEquals(100, order.getJSONObject("BackOrDiscount").getIntValue("BackMoney"));
	}
}
