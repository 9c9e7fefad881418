/*
 * Tests reselling a booked room from its order details. Before each test the setup logs in and
 * places a one-night order for a 1088 room on the test server. openResell opens that order's
 * details, taps 转让 and loads the fill-in page the tap starts. resellInfo reads the order back from
 * the server, so each test checks what was stored rather than only what the screen shows. One test
 * puts the room on sale at an allowed price; the other checks that a zero price and prices outside
 * the allowed range are refused.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.HotelOrdersJobTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: resell a booked room from its order details, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelTransferRoomJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	private long orderNo;

	@Before
	public void logInAndPlaceOrder() throws Exception {
		// Logs in before placing the order, which is placed under the logged-in card.
		HotelOrdersJobTest.login();
		// One night of a 1088 room: the price may lie in 327 (30%) .. 979 (90%).
		orderNo = HotelOrdersJobTest.placeOrder(server.server(), HotelOrdersJobTest.CARD).getLongValue("OrderNo");
	}

	/** Opens the order's details and taps its resell action; returns the fill-in page, loaded. */
	private HotelTransferRoomFillinActivity openResell() throws Exception {
		HotelOrderDetailsActivity details = Robolectric.buildActivity(HotelOrderDetailsActivity.class,
				new Intent().putExtra("OrderNo", orderNo)).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The resell action is found and tapped by its visible text 转让.
		HotelOrdersJobTest.tap(details.getWindow().getDecorView(), "转让");
		Intent fillin = shadowOf(details).getNextStartedActivity();
		assertEquals(HotelTransferRoomFillinActivity.class.getName(), fillin.getComponent().getClassName());
		HotelTransferRoomFillinActivity page = Robolectric.buildActivity(HotelTransferRoomFillinActivity.class, fillin).setup().get();
		HotelSearchJobTest.waitForReplies();
		return page;
	}

	private JSONObject resellInfo() throws Exception {
		// Reads the order's resellInfo from the server to see the stored resale state.
		return HotelOrdersJobTest.call(server.server(), "myelong/getHotelOrder",
				new JSONObject().fluentPut("CardNo", HotelOrdersJobTest.CARD).fluentPut("OrderNo", orderNo)).getJSONObject("resellInfo");
	}

	@Test
	public void priceInRangePutsTheRoomOnSale() throws Exception {
		HotelTransferRoomFillinActivity page = openResell();
		assertTrue(HotelOrdersJobTest.shows(page.getWindow().getDecorView(), "北京王府井锦华酒店"));
		((EditText) page.findViewById(R.id.input_price)).setText("800");
		page.findViewById(R.id.hotel_confirm_order_resaled).performClick();
		HotelSearchJobTest.waitForReplies();
		// A price of 800 lies within 327..979, so the amount is stored and statusId becomes 1.
		assertEquals(800, resellInfo().getIntValue("resaleAmount"));
		assertEquals(1, resellInfo().getIntValue("statusId"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void zeroAndOutOfRangePricesAreRefused() throws Exception {
		HotelTransferRoomFillinActivity page = openResell();
		EditText price = (EditText) page.findViewById(R.id.input_price);
		// A zero price is rejected as soon as it is typed: a toast shows and the field is cleared,
		// with no confirm tap.
		price.setText("0");
		assertEquals("起始金额不能输入: 0", ShadowToast.getTextOfLatestToast());
		assertEquals("", price.getText().toString());

		// 300 is below 327 and 1000 is above 979, so both fall outside the allowed range.
		for (String outside : new String[] { "300", "1000" }) {
			price.setText(outside);
			page.findViewById(R.id.hotel_confirm_order_resaled).performClick();
			HotelSearchJobTest.waitForReplies();
			// Each refusal shows a dialog stating the allowed range.
			assertTrue(HotelOrdersJobTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "输入价格(¥327 -¥979)"));
			// Dismissed so the next pass checks a newly shown dialog.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// After the refusals the order is still not on sale (statusId 0).
		assertEquals(0, resellInfo().getIntValue("statusId"));
	}
}
