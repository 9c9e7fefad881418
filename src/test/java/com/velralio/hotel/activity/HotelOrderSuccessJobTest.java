/*
 * Drives the booking confirmation screen under Robolectric. Each test fills in and submits the
 * order form through the HotelOrderJobTest helpers, then builds HotelOrderSuccessActivity from the
 * intent the form started. It calls HotelSearchJobTest.waitForReplies before reading views. The
 * first test follows the order-details link. The second first places an order for card 1000001, so
 * the confirmation starts the lottery popup. It then draws a prize, reopens the prize from the
 * order's details page and matches it against the coupon list the server returns.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.HotelOrdersJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the confirmation page after a booking shows its hotel, leads to the order's details and opens the lottery of a returning member. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderSuccessJobTest {

	/**
	 * The rule is applied around each test. The second test uses its server() to place the earlier
	 * order and to query the member's coupons.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void confirmationShowsTheHotelAndOpensTheOrder() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0);
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		// The form's next started intent is the confirmation. Its OrderNo extra is a string here,
		// so it is parsed before it is compared.
		Intent confirmation = shadowOf(form).getNextStartedActivity();
		HotelOrderSuccessActivity screen = Robolectric.buildActivity(HotelOrderSuccessActivity.class, confirmation).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The shown name must equal the HotelName in the submit parameters the form built, so the
		// hotel is checked without fixing a name in the test.
		assertEquals(form.getHotelOrderSumitParam().HotelName, ((TextView) screen.findViewById(R.id.hotel_order_success_hotel_name)).getText().toString());

		screen.findViewById(R.id.hotel_order_success_order_detail).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		// OrderNo reaches the confirmation as a string but the details screen as a long. The -1
		// default makes a missing extra fail the comparison.
		assertEquals(Long.parseLong(confirmation.getStringExtra("OrderNo")), details.getLongExtra("OrderNo", -1));
	}

	@Test
	public void returningMembersOrderHoldsOneDrawWhosePrizeIsKept() throws Exception {
		// This order is placed before the new form is submitted, so the member already holds an
		// order when the confirmation loads.
		HotelOrdersJobTest.placeOrder(server.server(), 1000001L); // the member booked before
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0);
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent confirmation = shadowOf(form).getNextStartedActivity();
		HotelOrderSuccessActivity screen = Robolectric.buildActivity(HotelOrderSuccessActivity.class, confirmation).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The confirmation opens the lottery; 打开 draws a red packet.
		Intent lottery = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelLotteryPopActivity.class.getName(), lottery.getComponent().getClassName());
		HotelLotteryPopActivity pop = Robolectric.buildActivity(HotelLotteryPopActivity.class, lottery).setup().get();
		ViewSearch.find(pop.getWindow().getDecorView(), "打开").performClick();
		HotelSearchJobTest.waitForReplies();
		// Stripping every non-digit leaves the amount; text whose only digits are 15 gives "15".
		// The assertion then requires a value above zero.
		String won = ((TextView) pop.findViewById(R.id.hotel_order_lottery_chance_redpacket_tip)).getText().toString().replaceAll("\\D", "");
		assertTrue(won, Integer.parseInt(won) > 0);

		// The draw is kept: the order's details offer the box as won, and the packet is the member's.
		HotelOrderDetailsActivity details = Robolectric.buildActivity(HotelOrderDetailsActivity.class,
				new Intent().putExtra("OrderNo", Long.parseLong(confirmation.getStringExtra("OrderNo")))).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The lottery box must be visible on the details page, which is opened by order number
		// alone, so the draw is tied to the order.
		assertEquals(View.VISIBLE, details.findViewById(R.id.hotel_order_detail_lottery_layout).getVisibility());
		details.findViewById(R.id.hotel_order_detail_lottery_layout).performClick();
		pop = Robolectric.buildActivity(HotelLotteryPopActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		// The reopened popup must show the same amount as the first draw, so a fresh draw with a
		// different amount fails here.
		assertTrue(HotelOrdersJobTest.shows(pop.getWindow().getDecorView(), "已获得" + won + "元红包"));
		JSONObject packets = HotelOrdersJobTest.call(server.server(), "hotel/availableCouponList4Hotel", new JSONObject().fluentPut("cardNo", 1000001L)
				.fluentPut("hotelProductInfo", new JSONObject().fluentPut("SHotelId", "10101001").fluentPut("ProductId", "101010010101")));
		// Index total - 1 takes the last record as the newest. This holds only if records come
		// oldest first and total equals the array's length.
		JSONObject packet = packets.getJSONArray("recordList").getJSONObject(packets.getIntValue("total") - 1); // the latest
		assertEquals("蛋蛋有奖", packet.getString("activityName"));
		// The coupon's faceValue must equal the amount the popup showed, which ties the displayed
		// prize to the stored coupon.
		assertEquals(Integer.parseInt(won), packet.getIntValue("faceValue"));
	}
}
