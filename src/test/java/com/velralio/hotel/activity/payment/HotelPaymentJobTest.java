/*
 * Runs submitted hotel orders through the payment, guarantee and credit counters, with the payment
 * provider's answer fixed for each test. Each test opens an order form through HotelOrderJobTest
 * and submits it. It takes the intent the form or the order details page started, builds that
 * counter from it, taps the confirm button, and checks the dialog, the result code and the order
 * state on the server. Results do not flow back between separately built activities, so tests hand
 * them to the form with receiveResult to see where it goes next.
 */
package com.velralio.hotel.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderJobTest;
import com.velralio.hotel.activity.HotelOrderSuccessActivity;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.activity.HotelServerRule;
import com.velralio.hotel.activity.ViewSearch;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.HotelOrdersJobTest;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity;
import com.velralio.payment.PaymentProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: a prepaid booking goes to the payment counter, whose pay request the provider answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HotelPaymentJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * Runs before every test, so each one starts with the provider answering unpaid; a test
	 * needing a paid answer overrides it in its own body.
	 */
	@Before
	public void answerUnpaid() {
		PaymentProvider.setPaidForTest(false);
	}

	@Test
	public void payRequestAnsweredUnpaidLeavesTheOrderUnpaid() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(1); // prepaid
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent payment = shadowOf(form).getNextStartedActivity();
		assertEquals(PreHotelPaymengCounterImpl.class.getName(), payment.getComponent().getClassName());

		// The controller's activity is kept so the counter itself can be asked for its result code
		// later.
		ActivityController<PreHotelPaymengCounterImpl> controller = Robolectric.buildActivity(PreHotelPaymengCounterImpl.class, payment).setup();
		PreHotelPaymengCounterImpl counter = controller.get();
		View screen = counter.getWindow().getDecorView();
		assertTrue(ViewSearch.find(screen, "¥ 1148") != null);
		ViewSearch.find(screen, "确认支付").performClick();
		// The counter's orderId extra is the key that links the pay request, the server order and
		// the Long.parseLong lookup below.
		String orderId = payment.getStringExtra("orderId");
		// Checks that the provider was asked to pay this order and not some other one.
		assertEquals(orderId, PaymentProvider.getLastRequest().getString("orderId"));
		assertTrue(ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付未成功，订单尚未支付") != null);
		// After the failed pay request the server still holds the order in its unpaid state.
		assertEquals("待支付", HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(orderId)).getString("StateName"));
		// Left unpaid, the counter returns "cancelled" and the form goes on to the member's orders.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(counter).getResultCode());
		// Hands the cancelled result to the form as onActivityResult would, with the same intent
		// the form started.
		shadowOf(form).receiveResult(payment, Activity.RESULT_CANCELED, null);
		assertEquals(OrderManagerHotelListLoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guaranteeIsAskedAtTheGuaranteeCounterAndLeftUnpaid() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(5); // pay at the hotel, guarantee of the first night
		((CheckBox) form.findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox)).setChecked(false); // no flash stay
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent payment = shadowOf(form).getNextStartedActivity();
		assertEquals(VouchHotelPaymengCounterImpl.class.getName(), payment.getComponent().getClassName());
		// Only the counter's screen is needed here, so the activity is built, set up and read in
		// one step.
		View screen = Robolectric.buildActivity(VouchHotelPaymengCounterImpl.class, payment).setup().get().getWindow().getDecorView();
		assertTrue(ViewSearch.find(screen, "¥ 1058") != null);
		ViewSearch.find(screen, "确认支付").performClick();
		assertTrue(ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付未成功，订单尚未支付") != null);
		// A guarantee order left unpaid keeps a different state name on the server than the
		// prepaid case.
		assertEquals("待担保", HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(payment.getStringExtra("orderId"))).getString("StateName"));
	}

	@Test
	public void creditStayWithoutPayPasswordIsPaidFromTheOrderAtTheCreditCounter() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(6); // sold as credit stay
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		// The member has no cash account: the form asks to set a pay password, or to view the order.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(ViewSearch.find(dialog, "设置支付密码") != null);
		// Choosing to view the order instead of setting a pay password makes the form start the
		// order details page, whose pay button leads on to the credit counter.
		ViewSearch.find(dialog, "查看订单").performClick();
		Intent details = shadowOf(form).getNextStartedActivity();
		HotelOrderDetailsActivity order = Robolectric.buildActivity(HotelOrderDetailsActivity.class, details).setup().get();
		// The pay button is looked up only after waitForReplies returns.
		HotelSearchJobTest.waitForReplies();
		HotelOrdersJobTest.tap(order.getWindow().getDecorView(), "去支付");
		Intent payment = shadowOf(order).getNextStartedActivity();
		assertEquals(PreHotelPaymengXYZ.class.getName(), payment.getComponent().getClassName());
		View counter = Robolectric.buildActivity(PreHotelPaymengXYZ.class, payment).setup().get().getWindow().getDecorView();
		assertTrue(ViewSearch.find(counter, "¥ 1168") != null);
		ViewSearch.find(counter, "确认支付").performClick();
		assertTrue(ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付未成功，订单尚未支付") != null);
	}

	@Test
	public void testPaidOrderIsPaidOnTheServerAndShownPaid() throws Exception {
		// Called in the test body, after answerUnpaid has run, so only this test gets a paid
		// answer.
		PaymentProvider.setPaidForTest(true);
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(1); // prepaid
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent payment = shadowOf(form).getNextStartedActivity();
		PreHotelPaymengCounterImpl counter = Robolectric.buildActivity(PreHotelPaymengCounterImpl.class, payment).setup().get();
		ViewSearch.find(counter.getWindow().getDecorView(), "确认支付").performClick();
		// The result code and the server state are read only after waitForReplies returns.
		HotelSearchJobTest.waitForReplies();
		assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
		assertEquals("已确认", HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(payment.getStringExtra("orderId"))).getString("StateName"));
		// The confirmation page no longer asks to pay.
		shadowOf(form).receiveResult(payment, Activity.RESULT_OK, null);
		// After RESULT_OK the form starts the confirmation screen, not the member order list seen
		// in the cancelled case.
		Intent confirmation = shadowOf(form).getNextStartedActivity();
		HotelOrderSuccessActivity screen = Robolectric.buildActivity(HotelOrderSuccessActivity.class, confirmation).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The confirmation page shows the room fee as paid.
		assertTrue(HotelOrdersJobTest.shows(screen.getWindow().getDecorView(), "房费已支付"));
	}
}
