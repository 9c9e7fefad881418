package com.velralio.hotel.activity;

import com.dp.android.elong.AppConstants;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentProvider;
import com.velralio.stubserver.HotelApiServer;

import org.junit.rules.ExternalResource;

/** Runs the server stand-in around each test and points the app's server addresses at it. */
public class HotelServerRule extends ExternalResource {

	private HotelApiServer server;

	@Override
	protected void before() throws Exception {
		server = HotelApiServer.start(0);
		pointAppAt(server);
	}

	/** Points the app's server addresses, read when HotelApplication started, at the server. */
	public static void pointAppAt(HotelApiServer server) {
		AppConstants.SERVER_URL = server.url();
		AppConstants.SERVER_URL_NEWHOTEL = server.url() + "hotel/";
		AppConstants.SERVER_URL_NEWMYELONG = server.url() + "myelong/";
		AppConstants.SERVER_URL_NEWGROUPON = server.url() + "groupon/";
	}

	@Override
	protected void after() {
		User.getInstance().logout();
		PaymentProvider.setPaidForTest(false);
		System.clearProperty("hotel.location");
		server.stop();
	}

	public HotelApiServer server() {
		return server;
	}
}
