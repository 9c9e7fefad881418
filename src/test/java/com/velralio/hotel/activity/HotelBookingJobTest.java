package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.myelong.usermanager.User;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 15: a room product is booked from the room page, through login or without an account. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** The view of the type under root whose text or hint is label (the login stand-in's views have no ids). */
	static <T extends TextView> T find(View root, String label, Class<T> type) {
		if (type.isInstance(root) && (label.contentEquals(((TextView) root).getText())
				|| label.contentEquals(String.valueOf(((TextView) root).getHint())))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), label, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The intent as a started activity gets it on a phone: its extras written to a Parcel and read back. */
	static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.getExtras().writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Bundle extras = parcel.readBundle(HotelBookingJobTest.class.getClassLoader());
			for (String key : extras.keySet()) {
				extras.get(key); // unparcels each extra now, as the started screen would
			}
			return new Intent(intent).replaceExtras(extras);
		} finally {
			parcel.recycle();
		}
	}

	/** From a Beijing hotel's details, taps its first room type; returns the room page, loaded. */
	static HotelBookActivity openRoomPage() throws Exception {
		HotelDetailsActivity details = HotelPhotosJobTest.openDetails();
		ListView rooms = (ListView) details.findViewById(R.id.hotel_detail_rooms);
		int row = rooms.getHeaderViewsCount();
		rooms.performItemClick(rooms.getAdapter().getView(row, null, rooms), row, rooms.getItemIdAtPosition(row));
		Intent book = parcelled(shadowOf(details).getNextStartedActivity());
		assertEquals(HotelBookActivity.class.getName(), book.getComponent().getClassName());
		HotelBookActivity roomPage = Robolectric.buildActivity(HotelBookActivity.class, book).setup().get();
		HotelSearchJobTest.waitForReplies();
		return roomPage;
	}

	/** Presses Book on the room page's first product; returns the product. */
	static Room pressBook(HotelBookActivity roomPage) {
		return pressBook(roomPage, 0);
	}

	/** Presses Book on the room page's product number 'product'; returns the product. */
	static Room pressBook(HotelBookActivity roomPage, int product) {
		ListView products = (ListView) roomPage.findViewById(R.id.hotel_book_results);
		int row = products.getHeaderViewsCount() + product;
		products.getAdapter().getView(row, null, products).findViewById(R.id.hotel_detail_yuding).performClick();
		return (Room) products.getAdapter().getItem(row);
	}

	/** Opens the login screen the room page started, types the card if any, presses 'button' there and hands the result back. */
	static void answerLogin(HotelBookActivity roomPage, String cardNo, String button) throws Exception {
		Intent login = shadowOf(roomPage).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		View content = screen.findViewById(android.R.id.content);
		if (cardNo != null) {
			find(content, "会员卡号", EditText.class).setText(cardNo);
			find(content, "密码", EditText.class).setText("secret");
		}
		find(content, button, Button.class).performClick();
		shadowOf(roomPage).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void loggedOutBookGoesThroughLoginToTheOrderForm() throws Exception {
		HotelBookActivity roomPage = openRoomPage();
		Room product = pressBook(roomPage);
		answerLogin(roomPage, "1000001", "登录");
		assertEquals(1000001L, User.getInstance().getCardNo());

		// Back logged in, the room page has reloaded its products; Book now opens the order form.
		pressBook(roomPage);
		Intent order = shadowOf(roomPage).getNextStartedActivity();
		assertEquals(HotelOrderActivity.class.getName(), order.getComponent().getClassName());
		HotelOrderSubmitParam param = (HotelOrderSubmitParam) order.getSerializableExtra("HotelOrderSubmitParam");
		assertEquals(product.getProductId(), param.RoomInfo.getProductId());
		HotelOrderActivity form = Robolectric.buildActivity(HotelOrderActivity.class, order).setup().get();
		HotelSearchJobTest.waitForReplies();
		assertEquals(param.HotelName, ((TextView) form.findViewById(R.id.hotel_fillin_title_hotel_name)).getText().toString());
		assertTrue(((TextView) form.findViewById(R.id.hotel_fillin_title_room_name)).getText().toString()
				.startsWith(product.getRoomGroupInfo().getName()));
	}

	@Test
	public void roomFilterOnTheRoomPageKeepsTheProductsThatMatch() throws Exception {
		HotelBookActivity roomPage = openRoomPage(); // 高级大床房, paid at the hotel or online
		View filterButton = roomPage.findViewById(R.id.hotel_book_bottom_filter);
		assertTrue(filterButton.isShown());
		filterButton.performClick();
		HotelSearchJobTest.waitForReplies();
		View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewSearch.find(window, "在线付").performClick();
		window.findViewById(R.id.new_hotel_details_filter_confirm).performClick();
		HotelSearchJobTest.waitForReplies(); // the panel closes 400 ms after 确定, then the page asks for its products again
		HotelSearchJobTest.waitForReplies();
		List<String> rows = ViewSearch.rowTexts((ListView) roomPage.findViewById(R.id.hotel_book_results));
		assertTrue(rows.contains("在线付"));
		assertFalse(rows.contains("到店付"));
	}

	/** Books the room page's product number 'product' declining login ("非会员预订"); returns the logged-out form, loaded. */
	static HotelOrderFillinUnloginActivity openFormWithoutAccount(int product) throws Exception {
		HotelBookActivity roomPage = openRoomPage();
		pressBook(roomPage, product);
		answerLogin(roomPage, null, "非会员预订");
		Intent fillin = parcelled(shadowOf(roomPage).getNextStartedActivity());
		assertEquals(HotelOrderFillinUnloginActivity.class.getName(), fillin.getComponent().getClassName());
		HotelOrderFillinUnloginActivity form = Robolectric.buildActivity(HotelOrderFillinUnloginActivity.class, fillin).setup().get();
		HotelSearchJobTest.waitForReplies();
		return form;
	}

	/** Types the first guest's name (the form numbers its name fields from 3000) and the phone, and presses submit. */
	static void fillInAndSubmit(HotelOrderFillinUnloginActivity form, String guest, String phone) throws Exception {
		((CustomRelativeLayout) form.findViewById(3000)).getEditText().setText(guest);
		((CustomRelativeLayout) form.findViewById(R.id.hotelorder_fillin_unlogin_phone)).getEditText().setText(phone);
		form.findViewById(R.id.hotelorder_fillin_next).performClick();
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void bookingWithoutAccountIsStoredWithTheTypedGuest() throws Exception {
		HotelOrderFillinUnloginActivity form = openFormWithoutAccount(0);
		fillInAndSubmit(form, "林海生", "13800138000");
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
		String orderNo = next.getStringExtra("OrderNo");
		JSONObject order = HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(orderNo));
		assertEquals("林海生", order.getString("GuestName"));
		assertEquals("13800138000", order.getJSONObject("Contactor").getString("MobilePhone"));
		// The device keeps it for the logged-out order list.
		assertTrue(VupManager.getInstance(form).getVupHotelIds(form).stream().anyMatch(id -> orderNo.equals(String.valueOf(id))));

		// Booked again from the same mobile, the guest is told of the first order and can only go on, which places a second.
		form = openFormWithoutAccount(0);
		fillInAndSubmit(form, "林海生", "13800138000");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<String> texts = ViewSearch.texts(dialog);
		assertTrue(texts.get(0).contains("订单号" + orderNo));
		assertEquals(Arrays.asList("继续预订"), texts.subList(1, texts.size()));
		ViewSearch.find(dialog, "继续预订").performClick();
		HotelSearchJobTest.waitForReplies();
		next = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("林海生", HotelOrderJobTest.serverOrder(server.server(), Long.parseLong(next.getStringExtra("OrderNo"))).getString("GuestName"));
		assertNotEquals(orderNo, next.getStringExtra("OrderNo"));
	}

	@Test
	public void prepaidBookingWithoutAccountReachesThePaymentCounter() throws Exception {
		HotelOrderFillinUnloginActivity form = openFormWithoutAccount(1); // paid online
		fillInAndSubmit(form, "林海生", "13800138000");
		Intent payment = shadowOf(form).getNextStartedActivity();
		assertEquals(PreHotelPaymengCounterImpl.class.getName(), payment.getComponent().getClassName());
		assertEquals("预订后不可取消、不可变更", payment.getStringExtra("footInfo1"));
	}

	@Test
	public void emptyGuestNameIsRefused() throws Exception {
		HotelOrderFillinUnloginActivity form = openFormWithoutAccount(0);
		fillInAndSubmit(form, "", "13800138000");
		assertEquals(form.getString(R.string.nonempty_more_warning), HotelOrderJobTest.toastText());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
