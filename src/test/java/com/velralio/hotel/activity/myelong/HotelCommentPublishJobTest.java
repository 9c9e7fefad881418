/*
 * Drives the hotel comment screens under Robolectric against the HotelApiServer that
 * HotelServerRule provides, with a member logged in before every test. The helpers open the
 * publish screen with hotel, name and order-number extras, pick a travel type from its popup and
 * press submit. Each of these steps ends in waitForReplies, so toasts, result codes and stored
 * data reflect the server's answers before they are checked. The tests cover the comment list
 * leading to the publish form, a valid comment stored trimmed under the member's name, and the
 * refusals and draft kept for bad or rejected input.
 */
package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelSearchJobTest;
import com.velralio.hotel.activity.HotelServerRule;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.HotelApiServer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 24: a member writes a comment on a hotel; it is checked, then stored on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelCommentPublishJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	@Before
	public void logIn() {
		// Runs before each test so the screens see a logged-in member; its card number 240001234
		// is the first part of the draft key checked at the end of the last test.
		User.getInstance().login(new JSONObject().fluentPut("CardNo", 240001234L).fluentPut("SessionToken", "s1").fluentPut("Name", "李雷"));
	}

	/** Asks the server stand-in as the app does (GET with req=<json>). */
	public static JSONObject ask(HotelApiServer server, String method, JSONObject req) throws Exception {
		// The request object travels URL-encoded in the req query parameter of a GET to
		// hotel/<method>, so its Chinese values and JSON punctuation reach the server intact.
		URL url = new URL(server.url() + "hotel/" + method + "?req=" + URLEncoder.encode(req.toJSONString(), "UTF-8"));
		try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The delimiter \A matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw NoSuchElementException.
			return JSON.parseObject(s.useDelimiter("\\A").next());
		}
	}

	private static HotelCommentPublishActivity open(String hotelId) throws Exception {
		Intent intent = new Intent().putExtra("HotelId", hotelId).putExtra("HotelName", "北京王府井锦华酒店").putExtra("OrderNo", 3001);
		// setup() takes the activity through create, start and resume, so requests made while
		// starting are already sent; the wait below lets their replies be handled.
		HotelCommentPublishActivity screen = Robolectric.buildActivity(HotelCommentPublishActivity.class, intent).setup().get();
		HotelSearchJobTest.waitForReplies();
		return screen;
	}

	private static void submit(Activity screen) throws Exception {
		screen.findViewById(R.id.hotelcomment_publish_submit).performClick();
		HotelSearchJobTest.waitForReplies();
	}

	/** Opens the travel-type picker and taps its first entry (商务出差). */
	private static void chooseTravelType(Activity screen) throws Exception {
		screen.findViewById(R.id.rl_travel_type).performClick();
		// The picker is taken as the application's latest popup window, so this lookup must follow
		// the click that opens it, before any other popup appears.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) picker.getContentView().findViewById(R.id.popup_multicheck_list);
		// Taps the first row; in the stored comment it shows up as travelType 4.
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void orderedHotelIsListedAndOpensItsCommentForm() throws Exception {
		// An order for the logged-in card must exist first, since the list is expected to offer
		// its hotel in the first row.
		long orderNo = HotelOrdersJobTest.placeOrder(server.server(), 240001234L).getLongValue("OrderNo");
		HotelCommentActivity list = Robolectric.buildActivity(HotelCommentActivity.class).setup().get();
		HotelSearchJobTest.waitForReplies();

		ListView rows = (ListView) list.findViewById(R.id.hotel_comment_list);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("北京王府井锦华酒店", ((TextView) row.findViewById(R.id.hotelcomment_listitem_hotelname)).getText().toString());
		rows.performItemClick(row, 0, 0);
		Intent publish = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelCommentPublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("10101001", publish.getStringExtra("HotelId"));
		// The long order number is compared with the int extra, widened; -1 is the default if the
		// extra is missing.
		assertEquals(orderNo, publish.getIntExtra("OrderNo", -1));
	}

	@Test
	public void validCommentIsStoredWithTheHotel() throws Exception {
		HotelCommentPublishActivity screen = open("10101001");
		// The travel type is chosen before submitting; without it the submit is refused, as the
		// next test shows.
		chooseTravelType(screen);
		((EditText) screen.findViewById(R.id.hotelcomment_publish_content)).setText("  早餐种类丰富，服务热情，下次还会再来。  ");
		submit(screen);

		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		JSONObject first = ask(server.server(), "getHotelCommentsV2", new JSONObject().fluentPut("HotelId", "10101001"))
				.getJSONArray("comments").getJSONObject(0);
		// The content was entered with leading and trailing spaces; the stored text has none, so
		// the screen trims it before sending.
		assertEquals("早餐种类丰富，服务热情，下次还会再来。", first.getString("Content"));
		assertEquals("李雷", first.getString("UserName"));
		// The first picker entry is stored as travelType 4 under CommentExt.
		assertEquals(4, first.getJSONObject("CommentExt").getIntValue("travelType"));
	}

	@Test
	public void incompleteCommentIsRefusedAndAFailedOneKeptAsDraft() throws Exception {
		HotelCommentPublishActivity screen = open("99999999");
		EditText content = (EditText) screen.findViewById(R.id.hotelcomment_publish_content);
		content.setText("房间很干净，推荐入住这家酒店。");
		submit(screen);
		// The content here is long enough, so the refusal comes from the missing travel type
		// alone.
		assertEquals(screen.getString(R.string.hotel_comment_travel_type_not_choose), ShadowToast.getTextOfLatestToast());

		chooseTravelType(screen);
		// Only spaces: after trimming nothing is left, giving the empty-content toast rather than
		// the length one.
		content.setText("   ");
		submit(screen);
		assertEquals(screen.getString(R.string.hotelcomment_publish_inputhint_empty), ShadowToast.getTextOfLatestToast());
		content.setText("  很好很好很好很好  ");
		submit(screen);
		assertEquals(screen.getString(R.string.hotelcomment_publish_inputhint_lenght), ShadowToast.getTextOfLatestToast());
		// None of the refusals close the screen.
		assertTrue(!screen.isFinishing());

		// The server refuses the comment (no such hotel): it is kept as a draft.
		content.setText("房间很干净，推荐入住这家酒店。");
		submit(screen);
		assertEquals("提交失败，已保存到草稿箱", ShadowToast.getTextOfLatestToast());
		// A result code of 2, not RESULT_OK, tells the caller the comment went to drafts.
		assertEquals(2, shadowOf(screen).getResultCode());
		// The draft key joins the logged-in card number and the OrderNo extra with a dot.
		assertTrue(screen.getSharedPreferences("hotel_comment_draft", 0).contains("240001234.3001"));
	}
}
