/*
 * Tests of the booking form, and helpers other job tests share. The openOrderForm overloads all
 * end in the five-argument one, which opens a hotel's details, logs a member in and replays the
 * book page's steps until the form is loaded. fillInAndSubmit, pickArriveTime and pickTicketPerson
 * drive the form; toastText and serverOrder read what followed, on screen and on the test server.
 * Each test checks both the screen the form starts and the order as the server stores it, covering
 * refusals, guarantees, repeat bookings, ticket packages, member prices, phone checks and e-mail.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.fillin.HotelCustomerRelativeLayout;
import com.velralio.hotel.activity.fillin.HotelOrderPhoneVerifyActivity;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl;
import com.velralio.hotel.activity.myelong.HotelOrdersJobTest;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.HotelApiServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: a logged-in member fills in the booking form and submits it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderJobTest {

	/**
	 * Each test gets its own server through this rule, so order numbers and stored guests start
	 * afresh for every test.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * Books product 'product' of room 0 at the first hotel of the list in the default city.
	 */
	public static HotelOrderActivity openOrderForm(int product) throws Exception {
		return openOrderForm(null, product);
	}

	public static HotelOrderActivity openOrderForm(String hotel, int product) throws Exception {
		// The default city is 北京 with city id 0101.
		return openOrderForm("北京", "0101", hotel, product);
	}

	public static HotelOrderActivity openOrderForm(String city, String cityId, String hotel, int product) throws Exception {
		return openOrderForm(city, cityId, hotel, 0, product);
	}

	/**
	 * Opens a hotel's details in the city (the list's first for null), logs a member in there (as the LoginActivity stand-in
	 * does), picks its room number 'room' and books that room's product number 'product' as the booking pages do; returns the form, loaded.
	 */
	public static HotelOrderActivity openOrderForm(String city, String cityId, String hotel, int room, int product) throws Exception {
		// The member is logged out before the details open and logged in only afterwards, so each
		// call starts from no member whatever an earlier test left.
		User.getInstance().logout();
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails(city, cityId, hotel);
		// Card number 1000001 is what getCardNo returns afterwards; serverGuests and serverOrder
		// build their queries with it.
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 1000001L).fluentPut("SessionToken", "local-test"));

		// The book page's intent carries the room groups as JSON under allRoomGroups and the
		// submit parameters under m_submitParams; both are read below.
		details.fragmentNormal.gotoBookActivity(room);
		Intent book = shadowOf(details).getNextStartedActivity();
		List<RoomGroup> groups = JSON.parseArray(book.getStringExtra("allRoomGroups"), RoomGroup.class);
		// Room groups are indexed by 'room' and their products by 'product'; an index past the
		// list's end throws.
		Room booked = groups.get(room).getProducts().get(product);
		booked.setRoomGroupInfo(groups.get(room).getRoomInfo()); // as the book page's adapter does
		// book2Order starts the form's intent from the details screen, which is then read from its
		// shadow.
		HotelProductHelper.book2Order(details, booked, (HotelOrderSubmitParam) book.getSerializableExtra("m_submitParams"), 0, 0);
		Intent order = shadowOf(details).getNextStartedActivity();
		assertEquals(HotelOrderActivity.class.getName(), order.getComponent().getClassName());
		HotelOrderActivity form = Robolectric.buildActivity(HotelOrderActivity.class, order).setup().get();
		// The wait lets the form's own server calls finish, so callers get it loaded.
		HotelSearchJobTest.waitForReplies();
		return form;
	}

	/** The guest name fields of the form, room by room. */
	static List<HotelCustomerRelativeLayout> guestFields(View view, List<HotelCustomerRelativeLayout> found) {
		// The search is depth first and does not look inside a guest field it has found. Fields
		// are therefore added in layout order, which the callers take as room order.
		if (view instanceof HotelCustomerRelativeLayout) {
			found.add((HotelCustomerRelativeLayout) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				guestFields(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Types the first guest's name and the contact phone into the form and presses submit. */
	public static void fillInAndSubmit(HotelOrderActivity form, String guest, String phone) throws Exception {
		// Only the first guest field is filled; any other rooms' fields keep what they held.
		guestFields(form.findViewById(R.id.hotelorder_fillin_customername), new ArrayList<>()).get(0).getEditText().setText(guest);
		((CustomRelativeLayout) form.findViewById(R.id.hotelorder_fillin_phone)).getEditText().setText(phone);
		form.findViewById(R.id.hotelorder_fillin_next).performClick();
		// Waits until the submit's checks and server calls are done, so the caller can read the
		// toast or the next started screen.
		HotelSearchJobTest.waitForReplies();
	}

	/** Text of the latest toast; the form's toasts carry their text in a view (HotelUtils.showToast). */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast was shown. A toast whose view lacks that text view would
		// throw here.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_hotel_details_new_toast)).getText().toString();
	}

	/** The order as the server stand-in returns it to its member. */
	public static JSONObject serverOrder(HotelApiServer server, long orderNo) throws Exception {
		// The order is asked for with both its number and the member's card number.
		URL url = new URL(server.url() + "hotel/getHotelOrder?OrderNo=" + orderNo + "&CardNo=" + User.getInstance().getCardNo());
		try (InputStream in = url.openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Opens the form's arrival-time picker and picks the time at 'index'; returns the texts of the times it offered. */
	static List<String> pickArriveTime(HotelOrderActivity form, int index) throws Exception {
		form.findViewById(R.id.hotel_order_fillin_selecttimelink).performClick();
		HotelSearchJobTest.waitForReplies(); // the picker is laid out
		// The picker is the latest popup shown by the application.
		GridView times = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_bottom_singlecheck_grid);
		// Texts are read before the tap, so they are the times offered when the picker opened.
		List<String> offered = ViewSearch.texts(times);
		// The view for the tapped cell comes straight from the adapter, since the grid may not
		// have laid out its cells.
		times.performItemClick(times.getAdapter().getView(index, null, times), index, index);
		HotelSearchJobTest.waitForReplies();
		return offered;
	}

	@Test
	public void submitStoresTheOrderAndOpensTheConfirmation() throws Exception {
		HotelOrderActivity form = openOrderForm(0); // pay at the hotel
		assertTrue(((TextView) form.findViewById(R.id.hotel_order_room_price_banner)).getText().toString().contains("1088"));
		// Back offers the stay popup (the member's red packet saves 50); 继续预订 keeps the form.
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The latest popup is the one the back key opened.
		View stay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(ViewSearch.texts(stay).contains("现在预订可省50"));
		ViewSearch.find(stay, "继续预订").performClick();
		// The arrival-time row shows the default 18:00; the picker offers times of the arrival day, none guaranteed on this room.
		TextView arrival = (TextView) form.findViewById(R.id.hotel_order_fillin_selectedtime);
		assertEquals("18:00", arrival.getText().toString());
		// Index 3 of the five times offered is 22:00, which the row then shows.
		assertEquals(Arrays.asList("14:00", "18:00", "20:00", "22:00", "次日02:00"), pickArriveTime(form, 3));
		assertEquals("22:00", arrival.getText().toString());
		fillInAndSubmit(form, "王小明", "13912345678");
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
		// The confirmation screen carries the order number as a string under OrderNo.
		JSONObject order = serverOrder(server.server(), Long.parseLong(next.getStringExtra("OrderNo")));
		assertEquals("王小明", order.getString("GuestName"));
		assertEquals("13912345678", order.getJSONObject("Contactor").getString("MobilePhone"));
		// TimeLate comes back as a JSON date and is reduced to hours and minutes.
		assertEquals("22:00", HotelUtils.formatJSONDate("HH:mm", order.getString("TimeLate")));
	}

	@Test
	public void lateArrivalAsksTheGuaranteeOfARoomHeldTillSix() throws Exception {
		// This room, paid at the hotel, asks its guarantee (the first night) only of arrivals after 18:00.
		HotelOrderActivity form = openOrderForm("北京国贸澜庭大酒店", 0);
		TextView submit = (TextView) form.findViewById(R.id.hotelorder_fillin_next);
		// Index 3 picks 22:00, and the times offered are counted before that pick; three of them
		// carry the guarantee text.
		assertEquals(3, Collections.frequency(pickArriveTime(form, 3), "需担保¥ 1268.00")); // 20:00, 22:00 and 次日02:00
		// A time that needs the guarantee turns the submit label into 去担保.
		assertEquals("去担保", submit.getText().toString());
		// Index 0 is 14:00, earlier than 18:00, and the label returns to 提交订单.
		pickArriveTime(form, 0);
		assertEquals("提交订单", submit.getText().toString());
		fillInAndSubmit(form, "王小明", "13912345678");
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
		JSONObject early = serverOrder(server.server(), Long.parseLong(next.getStringExtra("OrderNo")));
		// Without a guarantee, the early order is stored as 已确认.
		assertEquals("已确认", early.getString("StateName"));
		assertEquals("14:00", HotelUtils.formatJSONDate("HH:mm", early.getString("TimeLate")));
		// The same room again by 22:00: past the repeat-booking question (继续预订) it goes to the guarantee counter.
		form = openOrderForm("北京国贸澜庭大酒店", 0);
		pickArriveTime(form, 3);
		fillInAndSubmit(form, "王小明", "13912345678");
		// The same room and stay were booked just above, so the submit raises the repeat dialog
		// first; 继续预订 goes on with the new order.
		ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续预订").performClick();
		HotelSearchJobTest.waitForReplies();
		Intent payment = shadowOf(form).getNextStartedActivity();
		assertEquals(VouchHotelPaymengCounterImpl.class.getName(), payment.getComponent().getClassName());
		// The guarantee counter carries the order number under orderId, not OrderNo.
		JSONObject late = serverOrder(server.server(), Long.parseLong(payment.getStringExtra("orderId")));
		assertEquals("待担保", late.getString("StateName"));
		assertEquals("22:00", HotelUtils.formatJSONDate("HH:mm", late.getString("TimeLate")));
	}

	@Test
	public void repeatBookingCancelsTheOriginalAndPlacesTheNewOne() throws Exception {
		// The test expects this first order to be numbered 60000001, the number the dialog below
		// names.
		fillInAndSubmit(openOrderForm(0), "王小明", "13912345678");
		HotelOrderActivity form = openOrderForm(0); // the same room and stay again
		fillInAndSubmit(form, "李小红", "13912345678");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(ViewSearch.texts(dialog).get(0).contains("订单号60000001"));
		// Choosing to cancel the earlier order and book again sends the new order.
		ViewSearch.find(dialog, "取消原订单，重新预订").performClick();
		HotelSearchJobTest.waitForReplies();
		Intent next = shadowOf(form).getNextStartedActivity();
		// After a cancel-and-rebook the form opens the order details, not the confirmation screen.
		assertEquals(HotelOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("已取消", serverOrder(server.server(), 60000001).getString("StateName"));
		// The details screen gets OrderNo as a long, so it is read with getLongExtra here; 0 would
		// mean it is missing.
		assertEquals("李小红", serverOrder(server.server(), next.getLongExtra("OrderNo", 0)).getString("GuestName"));
	}

	@Test
	public void formRefusesBadGuestNamesAndPhones() throws Exception {
		HotelOrderActivity form = openOrderForm(0);
		// Each row is a guest name, a phone and the toast that must follow.
		String[][] refused = {
				{ "", "13912345678", form.getString(R.string.nonempty_more_warning) },
				{ "王", "13912345678", form.getString(R.string.hotel_order_fillin_customer_name_lengh_tip) },
				{ "张三", "13912345678", form.getString(R.string.hotelguest_illelgal) },
				{ "王小明", "", form.getString(R.string.input_contactphone) },
				{ "王小明", "2391234567", "请输入正确的电话号码" } };
		// The same form is reused: each submit is refused, so the form stays open for the next
		// row.
		for (String[] input : refused) {
			fillInAndSubmit(form, input[0], input[1]);
			assertEquals(input[2], toastText());
		}
		// Two rooms booked under one name.
		form.findViewById(R.id.hotel_order_room_num_trigger).performClick();
		GridView rooms = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_bottom_singlecheck_grid);
		// Index 1 of the room-count grid picks two rooms, which adds a second guest field.
		rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);
		HotelSearchJobTest.waitForReplies();
		// The second room's field gets the same name that the submit below puts in the first.
		guestFields(form.findViewById(R.id.hotelorder_fillin_customername), new ArrayList<>()).get(1).getEditText().setText("王小明");
		fillInAndSubmit(form, "王小明", "13912345678");
		assertEquals(form.getString(R.string.hotelfillin_nosamename), toastText());
		// Nothing was started, so none of the refused submits placed an order.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	/** Opens the ticket guest picker from the form's view 'entry'; adds a traveller there (or takes the saved one) and confirms. */
	static void pickTicketPerson(HotelOrderActivity form, int entry, boolean add) throws Exception {
		// 'entry' is the traveller row or the contact row; both open the same picker.
		form.findViewById(entry).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		HotelSelectTicketCustomerActivity picker = Robolectric.buildActivity(HotelSelectTicketCustomerActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();
		if (add) {
			picker.findViewById(R.id.add_customer_button_hotel_tv).performClick();
			((EditText) picker.findViewById(R.id.add_customer_username)).setText("王小明");
			((EditText) picker.findViewById(R.id.add_customer_user_id_number)).setText("110101199003071233");
			// The wait lets the taps before the save be handled, so the save tap is not taken as
			// too soon after them.
			HotelSearchJobTest.waitForReplies();
			picker.findViewById(R.id.add_customer_button_hotel).performClick();
		} else {
			ListView saved = (ListView) picker.findViewById(R.id.select_customer_list);
			// Without adding, the first saved traveller in the list is picked.
			saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
		}
		HotelSearchJobTest.waitForReplies();
		picker.findViewById(R.id.hotel_select_ok).performClick();
		// The picker's result goes back to the form, as it does for the other picked values.
		HotelOrderChoicesJobTest.returnResult(form, open, picker);
	}

	@Test
	public void ticketPackageNeedsItsTravellerAndContactAndStoresThem() throws Exception {
		HotelOrderActivity form = openOrderForm(8); // a room with a ticket of 故宫博物院
		assertEquals("故宫博物院成人票", ((TextView) form.findViewById(R.id.hotel_order_fillin_ticket_name)).getText().toString());
		form.findViewById(R.id.hotel_order_fillin_ticker_date_select).performClick();
		GridView days = (GridView) form.findViewById(R.id.hotel_ticket_date_grid);
		// Index 0 is the first day shown, the day of arrival.
		days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0); // the day of arrival
		HotelSearchJobTest.waitForReplies(); // taps closer than half a second apart are dropped
		fillInAndSubmit(form, "王小明", "13912345678");
		// The traveller is asked for first; only once one is picked does the form ask for the
		// contact.
		assertEquals("请选择出行人", toastText());
		pickTicketPerson(form, R.id.ticket_customer, true);
		fillInAndSubmit(form, "王小明", "13912345678");
		assertEquals("请选择联系人", toastText());
		pickTicketPerson(form, R.id.hotel_order_fillin_ticket_contacts_layout, false);
		fillInAndSubmit(form, "王小明", "13912345678");
		// Once both are set, the next screen carries the order number under orderId.
		String orderNo = shadowOf(form).getNextStartedActivity().getStringExtra("orderId");
		// ExchangedSumPrice must be exactly 1208 for the room with its ticket.
		assertEquals(1208, serverOrder(server.server(), Long.parseLong(orderNo)).getDoubleValue("ExchangedSumPrice"), 0);
		// The ticket part is fetched from its own endpoint under the same order id.
		try (InputStream in = new URL(server.server().url() + "scenery/order/findOrderInfo?orderId=" + orderNo).openStream()) {
			JSONObject tickets = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals("110101199003071233", tickets.getJSONArray("itemList").getJSONObject(0).getJSONArray("passengerInfoList").getJSONObject(0).getString("idCardNo"));
			assertEquals("王小明", tickets.getJSONObject("contactInfo").getString("name"));
		}
	}

	@Test
	public void travellerAddedWhenTheSavedOnesFailedToLoadIsListed() throws Exception {
		HotelOrderActivity form = openOrderForm(8); // a room with a ticket of 故宫博物院
		form.findViewById(R.id.ticket_customer).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		String serverUrl = AppConstants.SERVER_URL;
		// Port 1 is taken to refuse connections, so the picker's load fails.
		AppConstants.SERVER_URL = "http://127.0.0.1:1/"; // the network drops: the saved travellers do not load
		HotelSelectTicketCustomerActivity picker = Robolectric.buildActivity(HotelSelectTicketCustomerActivity.class, open).setup().get();
		HotelSearchJobTest.waitForReplies();
		// The address is restored only after the picker's failed load, so the traveller added
		// below is saved through the real server.
		AppConstants.SERVER_URL = serverUrl;
		picker.findViewById(R.id.add_customer_button_hotel_tv).performClick();
		((EditText) picker.findViewById(R.id.add_customer_username)).setText("王小明");
		((EditText) picker.findViewById(R.id.add_customer_user_id_number)).setText("110101199003071233");
		HotelSearchJobTest.waitForReplies(); // taps closer than half a second apart are dropped
		picker.findViewById(R.id.add_customer_button_hotel).performClick();
		HotelSearchJobTest.waitForReplies();
		ListView list = (ListView) picker.findViewById(R.id.select_customer_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The list that failed to load shows only the one traveller just added, already checked.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(HotelOrdersJobTest.shows(list.getAdapter().getView(0, null, list), "王小明"));
		assertTrue(list.isItemChecked(0));
	}

	@Test
	public void memberPriceBindsTheGroupMembershipWithTheTextedCode() throws Exception {
		HotelOrderActivity form = openOrderForm("北京国贸澜庭大酒店", 2); // 澜庭会's member price
		View page = form.getWindow().getDecorView();
		assertTrue(HotelOrdersJobTest.shows(page, "绑定澜庭会会员，享会员价"));
		((CustomRelativeLayout) form.findViewById(R.id.hotel_order_fillin_memberinfo_phone)).getEditText().setText("13912345678");
		form.findViewById(R.id.hotel_order_fillin_memberinfo_validate_button).performClick();
		HotelSearchJobTest.waitForReplies();
		// The code the server sent to that number is read back from its data.
		String code = server.server().data().sentCheckCode("13912345678");
		// The wrong code is whichever of 000000 and 111111 differs from the sent one, so it is
		// always wrong.
		EditText typed = ((CustomRelativeLayout) form.findViewById(R.id.hotel_order_fillin_memberinfo_validate_text)).getEditText();
		// A wrong code is refused and nothing is booked; the texted one binds the group's gold member and the order goes through.
		typed.setText(code.equals("000000") ? "111111" : "000000");
		fillInAndSubmit(form, "王小明", "13912345678");
		assertTrue(ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误，请重新输入") != null);
		// The wrong code raises the error dialog and starts no screen.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
		typed.setText(code);
		fillInAndSubmit(form, "王小明", "13912345678");
		// The bound member is shown with the phone masked down to its first three and last four
		// digits.
		assertTrue(HotelOrdersJobTest.shows(page, "已绑定澜庭会金卡会员（139****5678）"));
		assertEquals(HotelOrderSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void halfPriceRoomNeedsTheMobileVerifiedWithTheSentCode() throws Exception {
		HotelOrderActivity form = openOrderForm(3); // half price
		fillInAndSubmit(form, "王小明", "13912345678");
		Intent verify = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderPhoneVerifyActivity.class.getName(), verify.getComponent().getClassName());
		HotelOrderPhoneVerifyActivity screen = Robolectric.buildActivity(HotelOrderPhoneVerifyActivity.class, verify).setup().get();
		screen.findViewById(R.id.get_check_code).performClick();
		HotelSearchJobTest.waitForReplies();
		String code = server.server().data().sentCheckCode("13912345678");
		EditText typed = (EditText) screen.findViewById(R.id.check_code);
		// A wrong code is refused; the sent one verifies the mobile and the order goes through.
		String[][] attempts = { { code.equals("000000") ? "111111" : "000000", "验证码错误，请重新输入" }, { code, "验证成功" } };
		// The wrong code is tried first and then the sent one; each time the same button is tapped
		// and the dialog it shows is checked.
		for (String[] attempt : attempts) {
			typed.setText(attempt[0]);
			screen.findViewById(R.id.active_hongbao).performClick();
			HotelSearchJobTest.waitForReplies();
			assertTrue(ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), attempt[1]) != null);
		}
		// Confirming the success dialog lets the screen set its result code.
		ViewSearch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		// Only the code is handed back; the form gets no data intent.
		shadowOf(form).receiveResult(verify, shadowOf(screen).getResultCode(), null);
		HotelSearchJobTest.waitForReplies();
		assertEquals(HotelOrderSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partnerRoomTakesAnEmailWithALongDomainEnding() throws Exception {
		HotelOrderActivity form = openOrderForm(2); // a partner's prepaid room asks for an e-mail
		((CustomRelativeLayout) form.findViewById(R.id.hotelorder_fillin_email)).getEditText().setText("wang@example.travel");
		fillInAndSubmit(form, "王小明", "13912345678");
		// The form accepts the address with a long domain ending and goes on to the payment
		// counter.
		assertEquals(BookingHotelPaymentCounter.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}
}
