package com.dp.android.elong;

/**
 * Routes to screens by plugin package and action (the screen's class name), opened with
 * Mantis. Screens of this app name their class here; the others belong to modules this app
 * does not hold, and Mantis reports them as not found.
 */
public enum RouteConfig {
	HotelDetailsActivity(RouteConfig.HOTEL, "com.velralio.hotel.activity.HotelDetailsActivity"),
	PreHotelPaymengCounterImpl(RouteConfig.HOTEL, "com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl"),
	VouchHotelPaymengCounterImpl(RouteConfig.HOTEL, "com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl"),
	PreHotelPaymengXYZ(RouteConfig.HOTEL, "com.velralio.hotel.activity.payment.PreHotelPaymengXYZ"),
	PreHotelPaymengFlashLive(RouteConfig.HOTEL, "com.velralio.hotel.activity.payment.PreHotelPaymengFlashLive"),
	PreHotelPaymengFlashLiveGuarantee(RouteConfig.HOTEL, "com.velralio.hotel.activity.payment.PreHotelPaymengFlashLiveGuarantee"),
	OnlineChatingActivity("com.velralio.android.customerservice"),
	TicketsInstructionActivity("com.velralio.android.scenery"),
	TicketDetailActivity("com.velralio.android.scenery"),
	MyElongInvoiceLogisticActivity("com.velralio.android.myelong");

	/** Package of this app, as the plugin host knows it. */
	static final String HOTEL = "com.velralio.android.hotel";

	private final String packageName;
	private final String action;

	/** A screen of another module: its action is the module package plus the screen name. */
	RouteConfig(String packageName) {
		this.packageName = packageName;
		this.action = packageName + "." + name();
	}

	RouteConfig(String packageName, String action) {
		this.packageName = packageName;
		this.action = action;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAction() {
		return action;
	}
}
