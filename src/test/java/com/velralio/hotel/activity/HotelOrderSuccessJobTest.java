package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the confirmation page after a booking shows its hotel and leads to the order's details. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderSuccessJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Test
	public void confirmationShowsTheHotelAndOpensTheOrder() throws Exception {
		HotelOrderActivity form = HotelOrderJobTest.openOrderForm(0);
		HotelOrderJobTest.fillInAndSubmit(form, "王小明", "13912345678");
		Intent confirmation = shadowOf(form).getNextStartedActivity();
		HotelOrderSuccessActivity screen = Robolectric.buildActivity(HotelOrderSuccessActivity.class, confirmation).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertEquals(form.getHotelOrderSumitParam().HotelName, ((TextView) screen.findViewById(R.id.hotel_order_success_hotel_name)).getText().toString());

		screen.findViewById(R.id.hotel_order_success_order_detail).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(Long.parseLong(confirmation.getStringExtra("OrderNo")), details.getLongExtra("OrderNo", -1));
	}
}
