/*
 * Drives a logged-in member from a fresh booking through the invoice screens, then checks what the
 * server holds. The test books a stay directly against the server rule and opens the invoice order
 * list. It picks the first order row and submits, follows the started intent into the fill-in
 * form, and submits that too. It then reads the server's invoice list and compares its fields with
 * the booking. The @Before login must run first, because its card number is the one the booking
 * and the invoice query use.
 */
package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.activity.HotelServerRule;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 25: a member asks for the invoice of a stay; the request is stored on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyElongInvoiceJobTest {

	/**
	 * One card number ties the login, the booking and the invoice query together; changing it in
	 * only one place would make the final lookup miss the request.
	 */
	private static final long CARD = 240001234L;
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Before
	public void logIn() {
		User.getInstance().login(new JSONObject().fluentPut("CardNo", CARD).fluentPut("SessionToken", "s1").fluentPut("Name", "李雷")
				.fluentPut("PhoneNo", "13800138000"));
	}

	/**
	 * Returns the date fromToday days from now as yyyy-MM-dd; Calendar.add rolls months and years
	 * over, so on January 31 day(1) gives February 1, and Locale.US keeps the digits ASCII.
	 */
	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	@Test
	public void invoiceOfABookedStayIsAskedFor() throws Exception {
		// The member's booking (pay at the hotel, so confirmed at once).
		long orderNo = HotelCommentPublishJobTest.ask(server.server(), "generateHotelOrderV2", new JSONObject().fluentPut("HotelId", "10101001")
				.fluentPut("ArriveDate", day(1)).fluentPut("LeaveDate", day(3)).fluentPut("productId", "101010010101").fluentPut("RoomCount", 1)
				.fluentPut("GuestNames", new JSONArray().fluentAdd("李雷")).fluentPut("ConnectorMobile", "13800138000").fluentPut("CardNo", CARD))
				.getLongValue("OrderNo");

		MyElongInvoiceOrderActivity invoices = Robolectric.buildActivity(MyElongInvoiceOrderActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();
		ListView orders = (ListView) invoices.findViewById(R.id.myelong_invoice_order_list);
		// List positions count header views, so the first data row sits at getHeaderViewsCount();
		// with one header, clicking position 0 would hit the header instead.
		int row = orders.getHeaderViewsCount();
		orders.performItemClick(orders.getAdapter().getView(row, null, orders), row, 0);
		invoices.findViewById(R.id.tv_invoice_submit).performClick();
		// Robolectric records started intents instead of launching them; this intent is reused
		// below so the form gets whatever extras the list screen put in it.
		Intent fillin = shadowOf(invoices).getNextStartedActivity();
		assertEquals(MyElongInVoiceFillinActivity.class.getName(), fillin.getComponent().getClassName());

		MyElongInVoiceFillinActivity form = Robolectric.buildActivity(MyElongInVoiceFillinActivity.class, fillin).setup().get();
		HotelSearchJobTest.waitForReplies();
		form.findViewById(R.id.invoice_fillin_submit).performClick();
		HotelSearchJobTest.waitForReplies();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// Only the first entry of invoiceList is checked, so the test relies on that entry being
		// the request just made.
		JSONObject asked = HotelCommentPublishJobTest.ask(server.server(), "issuedInvoiceList", new JSONObject().fluentPut("CardNo", CARD))
				.getJSONArray("invoiceList").getJSONObject(0);
		assertEquals("北京星辰科技有限公司", asked.getString("invoiceTitle"));
		assertEquals("代订住宿费", asked.getString("invoiceType"));
		assertEquals("13800138000", asked.getString("deliveryPhone"));
		assertEquals(String.valueOf(orderNo), asked.getJSONArray("orderList").getJSONObject(0).getString("orderId"));
		// invoiceMoney is compared as a double within 0.001 rather than exactly.
		assertEquals(2176.0, asked.getDoubleValue("invoiceMoney"), 0.001);
	}
}
