package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.vup.VupHotel;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.HotelApiServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 19-21: my orders, an order's details, cancelling it; against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrdersJobTest {

	static final long CARD = 190000001L;

	private HotelApiServer server;

	@Before
	public void startServer() throws Exception {
		server = HotelApiServer.start(0);
		AppConstants.SERVER_URL = server.url();
	}

	@After
	public void stopServer() {
		User.getInstance().logout();
		server.stop();
	}

	static void login() {
		User.getInstance().login(new JSONObject().fluentPut("CardNo", CARD).fluentPut("SessionToken", "s1").fluentPut("Name", "张三"));
	}

	/** Places an order of a free-cancel room as the booking flow sends it (generateHotelOrderV2); returns the reply. */
	static JSONObject placeOrder(HotelApiServer server, long card, int ratePlan) throws Exception {
		HotelOrderSubmitParam param = new HotelOrderSubmitParam();
		param.CardNo = card;
		param.HotelId = "10101001";
		param.RoomTypeId = "1010100101";
		param.RatePlanID = ratePlan;
		param.ArriveDate = Calendar.getInstance();
		param.ArriveDate.add(Calendar.DAY_OF_MONTH, 2);
		param.LeaveDate = (Calendar) param.ArriveDate.clone();
		param.LeaveDate.add(Calendar.DAY_OF_MONTH, 1);
		param.GuestNames = Arrays.asList("张三");
		param.ConnectorName = "张三";
		param.ConnectorMobile = "13800000000";
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "hotel/generateHotelOrderV2").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(JSON.toJSONString(JSON.toJSON(param)).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static boolean shows(View view, String text) {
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

	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " " + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static OrderManagerHotelListLoginActivity openMyOrders() throws Exception {
		OrderManagerHotelListLoginActivity list = Robolectric.buildActivity(OrderManagerHotelListLoginActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		return list;
	}

	@Test
	public void placedOrderShowsInMyOrders() throws Exception {
		login();
		JSONObject order = placeOrder(server, CARD, 100001);
		assertTrue(order.toString(), order.getBooleanValue("IsSucceed"));
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(shows(row, "北京王府井锦华酒店"));
	}

	@Test
	public void loggedOutListShowsKeptOrderWithSyncedStatus() throws Exception {
		JSONObject order = placeOrder(server, 0, 100001);
		VupHotel kept = new VupHotel();
		kept.setOrderno(order.getIntValue("OrderNo"));
		kept.setState("D");
		kept.setCheckindate(Calendar.getInstance());
		kept.setCheckoutdate(Calendar.getInstance());
		kept.setHotelDetail("{\"HotelName\":\"北京王府井锦华酒店\"}");
		Context app = RuntimeEnvironment.getApplication();
		VupManager.getInstance(app).saveOneVupHotelStr(app, kept.createHotelOrderListFormatStr());

		OrderManagerHotelListActivity list = Robolectric.buildActivity(OrderManagerHotelListActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		ListView rows = (ListView) list.findViewById(R.id.ordermanage_hotellist_results);
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(shows(row, "北京王府井锦华酒店"));
		assertTrue(shows(row, "已经确认"));
	}

	@Test
	public void tappedOrderOpensItsDetails() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		login();
		placeOrder(server, CARD, 100001);
		OrderManagerHotelListLoginActivity list = openMyOrders();
		ListView rows = (ListView) list.findViewById(R.id.hotel_order_list_all);
		int pos = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getItemIdAtPosition(pos));
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		HotelOrderDetailsActivity screen = Robolectric.buildActivity(HotelOrderDetailsActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();
		View page = screen.getWindow().getDecorView();
		assertTrue(shows(page, "北京王府井锦华酒店"));
		assertTrue(shows(page, "张三"));
		assertTrue(shows(page, "已确认"));
	}
}
