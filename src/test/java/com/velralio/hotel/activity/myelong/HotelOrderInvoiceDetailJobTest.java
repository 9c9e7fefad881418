/*
 * Follows an order booked with an electronic invoice from its details page to mailing that invoice
 * to an address. The order is created directly on the server with the GET helper of the comment
 * test; then the details, invoice-detail and email-dialog activities are each built from the
 * intent the previous screen started. The dialog's result is handed back to the invoice screen by
 * hand, and the stored order is read back with the POST helper to check the address reached its
 * first invoice item.
 */
package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelInvoiceDialog;
import com.velralio.hotel.activity.HotelOrderInvoiceDetailActivity;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.activity.HotelServerRule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 20 (invoice): from an order booked with an electronic invoice, its invoice is mailed to the member. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderInvoiceDetailJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void invoiceOfAnOrderIsMailedFromItsDetails() throws Exception {
		// Logs in as CARD, the same card the order is placed under below, so the details page
		// loads it for that member.
		HotelOrdersJobTest.login();
		Calendar in = HotelOrdersJobTest.arrive();
		// Dates go to this endpoint as yyyy-MM-dd strings; Locale.US keeps the digits ASCII.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String arrive = day.format(in.getTime());
		// Moves the same Calendar one day on, so the leave date gives a one-night stay.
		in.add(Calendar.DAY_OF_MONTH, 1);
		// Paid at the hotel, so confirmed at once and its electronic invoice issued.
		long no = HotelCommentPublishJobTest.ask(server.server(), "generateHotelOrderV2", new JSONObject().fluentPut("HotelId", "10101001")
				.fluentPut("ArriveDate", arrive).fluentPut("LeaveDate", day.format(in.getTime())).fluentPut("productId", "101010010101")
				.fluentPut("GuestNames", new JSONArray().fluentAdd("张三")).fluentPut("ConnectorMobile", "13800000000")
				.fluentPut("CardNo", HotelOrdersJobTest.CARD).fluentPut("IsNeedInvoice", true).fluentPut("CustomerInvoice",
						new JSONObject().fluentPut("invoiceType", 1).fluentPut("InvoiceTitle", "北京星辰科技有限公司").fluentPut("Type", "代订住宿费")))
				.getLongValue("OrderNo");

		HotelOrderDetailsActivity details = Robolectric.buildActivity(HotelOrderDetailsActivity.class,
				new Intent().putExtra("OrderNo", no)).setup().get();
		HotelSearchJobTest.waitForReplies();
		details.findViewById(R.id.hotel_order_detail_other_invoice_state_layout).performClick();
		// Robolectric only records started activities, so the invoice screen is built next from
		// the captured intent.
		Intent open = shadowOf(details).getNextStartedActivity();
		assertEquals(HotelOrderInvoiceDetailActivity.class.getName(), open.getComponent().getClassName());
		HotelOrderInvoiceDetailActivity invoice = Robolectric.buildActivity(HotelOrderInvoiceDetailActivity.class, open).setup().get();
		assertTrue(HotelOrdersJobTest.shows(invoice.getWindow().getDecorView(), "北京星辰科技有限公司"));

		invoice.findViewById(R.id.hotel_order_invoice_detail_sendEMS).performClick();
		Intent ask = shadowOf(invoice).getNextStartedActivity();
		// The email dialog is an activity started by the send button, built here from the intent
		// that button started.
		HotelInvoiceDialog dialog = Robolectric.buildActivity(HotelInvoiceDialog.class, ask).setup().get();
		((EditText) dialog.findViewById(R.id.hotel_invoice_detail_email_address)).setText("zhangsan@example.com");
		dialog.findViewById(R.id.hotel_invoice_detail_sendEM).performClick();
		// Delivers the dialog's result code and intent to the invoice screen's onActivityResult,
		// as the system would on the dialog finishing; the wait then lets the mailing request be
		// answered.
		shadowOf(invoice).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		HotelSearchJobTest.waitForReplies();

		JSONObject order = HotelOrdersJobTest.call(server.server(), "myelong/getHotelOrder",
				new JSONObject().fluentPut("CardNo", HotelOrdersJobTest.CARD).fluentPut("OrderNo", no));
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		// The address is expected on the first invoice item of the order as the server now stores
		// it.
		assertEquals("zhangsan@example.com", order.getJSONObject("InvoiceInfoList").getJSONArray("InvoiceItems").getJSONObject(0).getString("userEmail"));
	}
}
