/*
 * Walks from a hotel's details to its facilities screen, and from there to the error-report form,
 * opening each screen with HotelPhotosJobTest.tapAndOpen. Form fields are CustomRelativeLayout
 * wrappers whose inner EditText is filled. Sending means tapping the head's finish control and
 * then waiting. Results are checked in three places: the reports the server rule stored under
 * hotel id "10101001", the latest toast, and whether the form is finishing.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.CustomRelativeLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: facilities of a hotel, and a report of wrong hotel data sent from there. */
@RunWith(RobolectricTestRunner.class)
public class HotelFacilitiesJobTest {

	/**
	 * server.server().data() gives these tests the stored reports, so they can tell whether a send
	 * reached the server.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * openDetails with no arguments opens the hotel whose reports are later looked up under
	 * "10101001" with the name "北京王府井锦华酒店".
	 */
	private static HotelFacilitiesAndKitsinfoActivity openFacilities() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		return HotelPhotosJobTest.tapAndOpen(details, details.findViewById(R.id.hotel_details_header_sheshi_back),
				HotelFacilitiesAndKitsinfoActivity.class);
	}

	private static HotelReportErrorActivity openReportError() throws Exception {
		HotelFacilitiesAndKitsinfoActivity facilities = openFacilities();
		return HotelPhotosJobTest.tapAndOpen(facilities, facilities.findViewById(R.id.hotel_facilities_txt_baocuo),
				HotelReportErrorActivity.class);
	}

	/**
	 * The text goes into the EditText held inside the wrapper layout, not into the wrapper itself.
	 */
	private static void type(HotelReportErrorActivity screen, int field, String text) {
		((CustomRelativeLayout) screen.findViewById(field)).getEditText().setText(text);
	}

	/**
	 * Waits after the tap so the toast, the stored report and the finishing state are all settled
	 * before the assertions read them.
	 */
	private static void send(HotelReportErrorActivity screen) throws InterruptedException {
		screen.findViewById(R.id.common_head_finish).performClick();
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void facilitiesPageShowsTheHotelsFacilities() throws Exception {
		HotelFacilitiesAndKitsinfoActivity facilities = openFacilities();
		// The grid's texts must match this list exactly and in this order.
		assertEquals(Arrays.asList("免费WiFi", "停车场", "健身房", "室内游泳池", "中餐厅", "西餐厅", "会议室", "行李寄存"),
				ViewSearch.texts(facilities.findViewById(R.id.hotel_facilities_gridview_sheshi)));
	}

	@Test
	public void reportedPhoneNumberIsStoredOnTheServer() throws Exception {
		HotelReportErrorActivity report = openReportError();
		type(report, R.id.reporterror_hoteltel_et, "010-65128899");
		send(report);

		// Exactly one report is stored, and it carries the hotel's unchanged name along with the
		// new phone number.
		List<JSONObject> reports = server.server().data().reports("10101001");
		assertEquals(1, reports.size());
		assertEquals("北京王府井锦华酒店", reports.get(0).getString("CorrectHotelName"));
		assertEquals("010-65128899", reports.get(0).getString("CorrectHotelPhone"));
		// A successful send shows the success toast and closes the form.
		assertEquals(report.getString(R.string.hotel_reporterror_success), ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
	}

	@Test
	public void reportWithoutARequiredFieldOrWithoutAChangeIsNotSent() throws Exception {
		HotelReportErrorActivity report = openReportError();
		// A lone space counts as empty, so the empty-field tip is shown.
		type(report, R.id.reporterror_address_et, " ");
		send(report);
		assertEquals(report.getString(R.string.hotel_report_error_empty_tip), ShadowToast.getTextOfLatestToast());

		// This address produces the no-change tip, so the form treats it as the same as the data
		// already held.
		type(report, R.id.reporterror_address_et, "东城区 王府井大街 88号");
		send(report);
		assertEquals(report.getString(R.string.hotel_report_error_nochange_tip), ShadowToast.getTextOfLatestToast());
		// Neither refused attempt stored a report.
		assertTrue(server.server().data().reports("10101001").isEmpty());
	}
}
