/*
 * Checks under Robolectric that Mantis turns a route's package name and action into an intent for
 * this app's own activity class. It covers both the plain entry and the main entry. A route that
 * belongs to another module must make the lookup throw NameNotFoundException.
 */
package com.dp.android.elong.mantis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dp.android.elong.RouteConfig;
import com.velralio.hotel.ActivityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Routes to this app's screens open them; a route to another module's screen is not found. */
@RunWith(RobolectricTestRunner.class)
public class MantisTest {

	@Test
	public void routesResolveToOwnScreensOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ActivityConfig invoice = ActivityConfig.HotelOrderInvoiceActivity;
		assertEquals("com.velralio.hotel.activity.HotelOrderInvoiceActivity",
				Mantis.getPluginIntent(context, invoice.getPackageName(), invoice.getAction()).getComponent().getClassName());
		RouteConfig details = RouteConfig.HotelDetailsActivity;
		assertEquals("com.velralio.hotel.activity.HotelDetailsActivity",
				Mantis.getPluginMainIntent(context, details.getPackageName(), details.getAction()).getComponent().getClassName());
		// Reaching fail means the lookup returned an intent; the empty catch below is the passing
		// path.
		try {
			ActivityConfig other = ActivityConfig.MyElongInvoiceTitleListActivity;
			Mantis.getPluginIntent(context, other.getPackageName(), other.getAction());
			fail("a screen of another module must not be found");
		} catch (PackageManager.NameNotFoundException expected) {
		}
	}
}
