/*
 * Tests of the screens the booking form opens for guests, red packets and invoices. Each test
 * takes the intent the form recorded, builds that screen with Robolectric, drives it, then hands
 * its result code and intent back to the caller with returnResult, the way a finished activity
 * answers its starter. Forms come from HotelOrderJobTest.openOrderForm. What was stored is checked
 * by fetching it from the test server over HTTP, through serverGuests here or
 * HotelOrderJobTest.serverOrder.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.customer.HotelSelectCustomerAddActivity;
import com.velralio.hotel.activity.customer.HotelSelectCustomerNewActivity;
import com.velralio.hotel.activity.fillin.HotelOrderHongbaoSelectActivity;
import com.velralio.hotel.activity.fillin.HotelCustomerRelativeLayout;
import com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.HotelApiServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: guests, coupon and invoice picked on their own screens while booking. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderChoicesJobTest {

	/**
	 * server.server() gives the HotelApiServer that serverGuests and serverOrder query.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** Hands the finished screen's result back to the caller that started it with 'started'. */
	static void returnResult(Activity caller, Intent started, Activity done) throws Exception {
		// Code and intent come from the finished screen's shadow, so whatever it set before
		// finishing reaches the caller unchanged. The wait then lets any server call made on that
		// result finish before the test goes on.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		HotelSearchJobTest.waitForReplies();
	}

	/** The member's saved guests as the server stand-in returns them. */
	static JSONArray serverGuests(HotelApiServer server) throws Exception {
		// The query carries the card number of the member logged in by openOrderForm, so the
		// guests returned are that member's.
		URL url = new URL(server.url() + "myelong/customerV2/get?cardNo=" + User.getInstance().getCardNo());
		try (InputStream in = url.openStream()) {
			// The body is decoded as UTF-8 so that Chinese names compare equal to the test's
			// strings.
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("customers");
		}
	}

	@Test
	public void guestAddedOnTheAddScreenIsStoredAndComesBackSelected() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0);
		// The guest row's tap opens the picker; its intent is checked and then used to build the
		// picker.
		form.findViewById(R.id.hotel_order_fillin_selectcustomer_all).performClick();
		Intent select = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelSelectCustomerNewActivity.class.getName(), select.getComponent().getClassName());
		HotelSelectCustomerNewActivity picker = Robolectric.buildActivity(HotelSelectCustomerNewActivity.class, select).setup().get();
		HotelSearchJobTest.waitForReplies();

		picker.findViewById(R.id.customer_add_button).performClick();
		Intent add = shadowOf(picker).getNextStartedActivity();
		assertEquals(HotelSelectCustomerAddActivity.class.getName(), add.getComponent().getClassName());
		// The add screen is built from the intent the picker recorded, so it gets whatever extras
		// the picker passed.
		HotelSelectCustomerAddActivity adder = Robolectric.buildActivity(HotelSelectCustomerAddActivity.class, add).setup().get();
		((HotelCustomerRelativeLayout) adder.findViewById(R.id.add_customer_username_new)).getEditText().setText("周文静");
		adder.findViewById(R.id.add_customer_button_hotel_tv).performClick();
		// The add screen's result goes to the picker, which is the screen that started it, not to
		// the form.
		returnResult(picker, add, adder);
		// The new guest is expected first in the member's stored list, at index 0.
		assertEquals("周文静", serverGuests(server.server()).getJSONObject(0).getString("fullName"));

		// The new guest comes back checked; confirming fills the form's guest name.
		picker.findViewById(R.id.hotel_select_ok).performClick();
		// The picker's result is handed to the form under the intent the form started it with.
		returnResult(form, select, picker);
		// The form's guest field is looked up by the numeric id 3000 it carries in this layout.
		assertEquals("周文静", ((HotelCustomerRelativeLayout) form.findViewById(3000)).getEditText().getText().toString());
	}

	@Test
	public void addScreenRefusesBlankAndNonEnglishNames() throws Exception {
		HotelSelectCustomerAddActivity adder = Robolectric.buildActivity(HotelSelectCustomerAddActivity.class,
				new Intent()).setup().get();
		HotelSearchJobTest.waitForReplies(); // a tap right after opening is debounced
		adder.findViewById(R.id.add_customer_button_hotel_tv).performClick();
		// With no name typed the screen shows the prompt toast and sets no result, so
		// getResultIntent stays null.
		assertEquals(adder.getString(R.string.hotel_select_customer_add_input_text), HotelOrderJobTest.toastText());
		assertNull(shadowOf(adder).getResultIntent());

		// A guest who needs an English name must give both names in English letters.
		adder = Robolectric.buildActivity(HotelSelectCustomerAddActivity.class, new Intent().putExtra("needEnName", true)).setup().get();
		((HotelCustomerRelativeLayout) adder.findViewById(R.id.add_customer_english_last_username)).getEditText().setText("周");
		((HotelCustomerRelativeLayout) adder.findViewById(R.id.add_customer_english_first_username)).getEditText().setText("Wenjing");
		// Only the last name here is not English letters, which is enough for the refusal.
		adder.findViewById(R.id.add_customer_button_hotel_tv).performClick();
		assertEquals(adder.getString(R.string.hotelfillin_warn_hkandmacao), HotelOrderJobTest.toastText());
		assertNull(shadowOf(adder).getResultIntent());
	}

	@Test
	public void redPacketPickedOnItsScreenComesOffTheTotal() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0); // 1088 a night, paid at the hotel
		TextView total = (TextView) form.findViewById(R.id.hotel_order_room_price_banner);
		// The banner shows the total with two decimals: 1088 becomes ¥1088.00.
		assertEquals("¥1088.00", total.getText().toString());
		assertEquals(View.GONE, form.findViewById(R.id.hotel_order_fillin_cashreturn).getVisibility()); // the plan gives no cash back
		form.findViewById(R.id.hotel_order_fillin_hongbaoreturn).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderHongbaoSelectActivity.class.getName(), open.getComponent().getClassName());
		HotelOrderHongbaoSelectActivity picker = Robolectric.buildActivity(HotelOrderHongbaoSelectActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();

		// The member's 50 yuan packet, usable with any pay type and no minimum.
		ListView packets = (ListView) picker.findViewById(R.id.hotel_order_hongbao_select_list);
		// Position 0 is the member's only packet; the view argument is null and the id comes from
		// the adapter.
		packets.performItemClick(null, 0, packets.getItemIdAtPosition(0));
		returnResult(form, open, picker);
		// 1088 minus the 50 packet gives ¥1038.00.
		assertEquals("¥1038.00", total.getText().toString());
		// The order is stored at that amount.
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		String orderNo = shadowOf(form).getNextStartedActivity().getStringExtra("OrderNo");
		// The delta of 0 means the stored SumPrice must be exactly 1038.
		assertEquals(1038, HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(orderNo)).getDoubleValue("SumPrice"), 0);
	}

	@Test
	public void noneTappedAfterAPacketNoLongerOfferedReturnsNoPacket() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0);
		form.findViewById(R.id.hotel_order_fillin_hongbaoreturn).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		// The member's spring packet, picked before it expired: the reloaded list no longer has it.
		HongbaoRecord expired = new HongbaoRecord();
		expired.setIncomeId(9004);
		// Id 9004 is passed in as the packet already chosen, though the server's list no longer
		// holds it.
		open.putExtra(HotelOrderHongbaoSelectActivity.ATTR_SELECTHONGBAO, expired);
		HotelOrderHongbaoSelectActivity picker = Robolectric.buildActivity(HotelOrderHongbaoSelectActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();

		picker.findViewById(R.id.hotel_order_hongbao_select_no).performClick();
		// A result intent is set, but it carries no packet under ATTR_SELECTHONGBAO.
		assertNull(shadowOf(picker).getResultIntent().getSerializableExtra(HotelOrderHongbaoSelectActivity.ATTR_SELECTHONGBAO));
	}

	@Test
	public void invoicePickedTitleReachesTheFormOnlyWithAValidPhone() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(1); // paid online: the form offers an invoice
		form.findViewById(R.id.hotel_order_needinvoice_trigger).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderInvoiceActivity.class.getName(), open.getComponent().getClassName());
		HotelOrderInvoiceActivity invoice = Robolectric.buildActivity(HotelOrderInvoiceActivity.class, open).setup().get();
		// The wait lets the member's default title load before it is read.
		HotelSearchJobTest.waitForReplies();
		TextView title = (TextView) invoice.findViewById(R.id.hotelorder_invoicehead);
		assertEquals("北京远航科技有限公司", title.getText().toString()); // the member's default title

		// Another saved title, picked on the title screen.
		invoice.findViewById(R.id.hotelorder_invoicehead_layout).performClick();
		Intent pick = shadowOf(invoice).getNextStartedActivity();
		assertEquals(MyElongInvoiceSelectTitleActivity.class.getName(), pick.getComponent().getClassName());
		MyElongInvoiceSelectTitleActivity picker = Robolectric.buildActivity(MyElongInvoiceSelectTitleActivity.class, pick).setup().get();
		HotelSearchJobTest.waitForReplies();
		ListView titles = (ListView) picker.findViewById(R.id.myelong_invoice_selecttitle_list);
		// Position 1 is the second saved title, not the default one shown first.
		titles.performItemClick(null, 1, titles.getItemIdAtPosition(1));
		returnResult(invoice, pick, picker);
		assertEquals("上海明川贸易有限公司", title.getText().toString());
		// Switching to a paper invoice and back keeps the picked title.
		for (int type : new int[] { 0, 1 }) {
			invoice.findViewById(R.id.invoice_type_select).performClick();
			ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.popup_bottom_singlecheck__list);
			// Positions 0 and then 1 are picked, the position doubling as id; the loop ends on
			// type 1, so the checks below are made on that type.
			types.performItemClick(null, type, type);
			HotelSearchJobTest.waitForReplies();
		}
		assertEquals("上海明川贸易有限公司", title.getText().toString());

		// An electronic invoice is sent to a phone number: missing or not digits, it is refused.
		CustomRelativeLayout phone = (CustomRelativeLayout) invoice.findViewById(R.id.hotelorder_invoice_phone);
		// Both the empty text and a number with a dash must be refused the same way.
		for (String typed : new String[] { "", "139-1234" }) {
			phone.getEditText().setText(typed);
			HotelSearchJobTest.waitForReplies();
			invoice.findViewById(R.id.common_head_finish).performClick();
			assertEquals(invoice.getString(R.string.invoice_phone_toast_ele), HotelOrderJobTest.toastText());
			// A refused finish sets no result, so nothing reaches the form.
			assertNull(shadowOf(invoice).getResultIntent());
		}
		phone.getEditText().setText("13912345678");
		HotelSearchJobTest.waitForReplies();
		invoice.findViewById(R.id.common_head_finish).performClick();
		// With a valid phone, the finish sets a result, and the form receives it under the intent
		// it started the invoice screen with.
		returnResult(form, open, invoice);
		assertEquals("上海明川贸易有限公司", ((TextView) form.findViewById(R.id.hotel_order_needinvoice_invoicetitle)).getText().toString());
	}
}
