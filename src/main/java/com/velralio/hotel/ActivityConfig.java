package com.velralio.hotel;

/**
 * Routes to screens by plugin package and action (the screen's class name), opened with
 * Mantis. Screens of this app name their class here; the others belong to modules this app
 * does not hold, and Mantis reports them as not found.
 */
public enum ActivityConfig {
	HotelOrderInvoiceActivity(ActivityConfig.HOTEL, "com.velralio.hotel.activity.HotelOrderInvoiceActivity"),
	HotelOrderInvoiceDetailActivity(ActivityConfig.HOTEL, "com.velralio.hotel.activity.HotelOrderInvoiceDetailActivity"),
	GlobalHotelListActivity("com.velralio.android.globalhotel"),
	RailwaySearchActicvity("com.velralio.android.railway"),
	CashSetPwdActivity(ActivityConfig.MYELONG),
	MyElongCashSetPwdActivity(ActivityConfig.MYELONG),
	CustomerServiceComplaintFillinActivity(ActivityConfig.MYELONG),
	CustomerServiceComplaintProgressDetailActivity(ActivityConfig.MYELONG),
	FriendMateGuidActivity(ActivityConfig.MYELONG),
	InvoiceFillinActivity(ActivityConfig.MYELONG),
	InvoiceFillinNotloginActivity(ActivityConfig.MYELONG),
	InvoicePreviewActivity(ActivityConfig.MYELONG),
	ReserveInvoiceFillInActivity(ActivityConfig.MYELONG),
	ReserveInvoiceDetailActivity(ActivityConfig.MYELONG),
	MyElongApplyFullRefundFillInActivity(ActivityConfig.MYELONG),
	MyElongCashbackProcessDetailActivity(ActivityConfig.MYELONG),
	MyElongGeneralInfoActivity(ActivityConfig.MYELONG),
	MyElongHotelCommentFillinActivity(ActivityConfig.MYELONG),
	MyElongInvoiceAddressAddActivity(ActivityConfig.MYELONG),
	MyElongInvoiceAddressListActivity(ActivityConfig.MYELONG),
	MyElongInvoiceLogisticActivity(ActivityConfig.MYELONG),
	MyElongInvoiceTitleAddActivity(ActivityConfig.MYELONG),
	MyElongInvoiceTitleListActivity(ActivityConfig.MYELONG);

	/** Package of this app, as the plugin host knows it. */
	static final String HOTEL = "com.velralio.android.hotel";
	/** Package of the member centre module. */
	static final String MYELONG = "com.velralio.android.myelong";

	private final String packageName;
	private final String action;

	/** A screen of another module: its action is the module package plus the screen name. */
	ActivityConfig(String packageName) {
		this.packageName = packageName;
		this.action = packageName + "." + name();
	}

	ActivityConfig(String packageName, String action) {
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
