/*
 * Drives the hotel search home's keyword field against the test server and checks what the keyword
 * choice does to the search. Each test clicks the name trigger, builds the keyword page from the
 * intent the home recorded, types text or picks a brand tab entry, then passes the page's result
 * code and intent back to the home with receiveResult. Robolectric does not carry results between
 * activities built separately. After the keyword is set, the tests run the search and check the
 * listed hotels, or check the details intent a hotel suggestion starts. Other tests in the package
 * reuse the static helpers searchTyped and tap.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelListItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: choose a keyword on the search home by typing it, then search with it. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchKeyWordJobTest {

	/**
	 * Before each test the rule starts a fresh server and points the app's addresses at it.
	 * Afterwards it logs out, clears the paid flag and the location property, and stops the
	 * server.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** Opens the keyword screen from the search home, types the text and returns the suggestions shown. */
	static ListView typeKeyword(HotelSearchActivity search, String text) throws Exception {
		// Under Robolectric the click only records the started intent, so the keyword page has to
		// be built from getNextStartedActivity.
		search.findViewById(R.id.hotelsearch_general_hotelname_trigger).performClick();
		HotelSearchKeyWordSelectActivity keywords = Robolectric.buildActivity(HotelSearchKeyWordSelectActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		// Lets the keyword page's first load finish before any text is typed into it.
		HotelSearchJobTest.waitForReplies();
		((EditText) keywords.findViewById(R.id.city_select_search)).setText(text);
		// Typing is what asks for suggestions.
		HotelSearchJobTest.waitForReplies();
		// waitForReplies runs a second time before the popup is read.
		HotelSearchJobTest.waitForReplies();
		// The suggestions sit in the application's latest popup window, not in the keyword page's
		// view tree, so a popup opened later would be read instead.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.search_dropdown_list);
	}

	/** Opens the keyword page that 'from' asked for, searches the typed text there and hands the answer back to 'from'. */
	static void searchTyped(Activity from, Intent asked, String text) throws Exception {
		// The page is built from the intent 'from' started, so its getIntent() matches 'asked'
		// when the result is handed back.
		HotelSearchKeyWordSelectActivity keywords = Robolectric.buildActivity(HotelSearchKeyWordSelectActivity.class, asked).setup().get();
		HotelSearchJobTest.waitForReplies();
		TextView typed = (TextView) keywords.findViewById(R.id.city_select_search);
		typed.setText(text);
		// The keyboard's search action takes the typed text itself as the keyword, without going
		// through any suggestion.
		typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The result is delivered to 'from' by hand, keyed on the same intent it started.
		shadowOf(from).receiveResult(asked, shadowOf(keywords).getResultCode(), shadowOf(keywords).getResultIntent());
		HotelSearchJobTest.waitForReplies();
	}

	/** Taps the suggestion row that shows the name. */
	static void tap(ListView suggestions, String name) {
		// Uses adapter positions and inflates a fresh row each time (null convertView), so rows
		// scrolled off screen are checked too.
		for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
			View row = suggestions.getAdapter().getView(i, null, suggestions);
			if (name.equals(((TextView) row.findViewById(R.id.hotel_sug_name)).getText().toString())) {
				// Position and id are both passed as the row index.
				suggestions.performItemClick(row, i, i);
				return;
			}
		}
		// Fails the test when no row's name matches exactly.
		throw new AssertionError(name + " not suggested");
	}

	@Test
	public void typedKeywordIsShownAndSearched() throws Exception {
		// The home opens on 北京 (city id 0101).
		HotelSearchActivity search = HotelSearchJobTest.searchHome("北京", "0101");
		ListView suggestions = typeKeyword(search, "王府井");
		tap(suggestions, "王府井");
		HotelSearchJobTest.waitForReplies();
		// The popup's list was created on the keyword page, so its context is that activity.
		Activity keywords = (Activity) suggestions.getContext();
		// Tapping a keyword suggestion closes the keyword page.
		assertTrue(keywords.isFinishing());
		// The closed page's result goes back to the home, which then shows the keyword in its name
		// field.
		shadowOf(search).receiveResult(keywords.getIntent(), shadowOf(keywords).getResultCode(), shadowOf(keywords).getResultIntent());
		assertEquals("王府井", ((TextView) search.findViewById(R.id.hotelsearch_general_hotelname)).getText().toString());

		NewHotelListActivity listScreen = HotelSearchJobTest.search(search);
		ListView list = (ListView) listScreen.findViewById(R.id.hotel_list_results);
		ListAdapter rows = list.getAdapter();
		// Rows of the first hotel's view type are hotels (a tip row follows a short result).
		int hotelRow = rows.getItemViewType(list.getHeaderViewsCount());
		int hotels = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItemViewType(i) == hotelRow) {
				hotels++;
				assertEquals("北京王府井锦华酒店", ((HotelListItem) rows.getItem(i)).getHotelName());
			}
		}
		assertEquals(1, hotels);
	}

	@Test
	public void brandPickedOnItsTabNarrowsTheList() throws Exception {
		HotelSearchActivity search = HotelSearchJobTest.searchHome("北京", "0101");
		search.findViewById(R.id.hotelsearch_general_hotelname_trigger).performClick();
		// Same opening steps as typeKeyword, but the test stays on the page to use the brand tab.
		Activity keywords = Robolectric.buildActivity(HotelSearchKeyWordSelectActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		keywords.findViewById(R.id.hotel_keyword_select_hotburand_layout).performClick();
		HotelSearchJobTest.waitForReplies();
		// Starts from a view showing 锦华 and climbs parents until it reaches the brand ListView.
		View brands = ViewSearch.find(keywords.getWindow().getDecorView(), "锦华");
		while (!(brands instanceof ListView)) {
			brands = (View) brands.getParent();
		}
		int row = 0;
		// Scans the brand items by Chinese name until 悦途 is found.
		while (!"悦途".equals(((HotelFilterInfo) ((ListView) brands).getAdapter().getItem(row)).getNameCn())) {
			row++;
		}
		((ListView) brands).performItemClick(null, row, row);
		HotelSearchJobTest.waitForReplies();
		// The brand pick is returned to the home as the keyword result.
		shadowOf(search).receiveResult(keywords.getIntent(), shadowOf(keywords).getResultCode(), shadowOf(keywords).getResultIntent());

		List<HotelListItem> rows = HotelListJobTest.rows(HotelSearchJobTest.search(search));
		assertEquals(1, rows.size());
		assertEquals("北京中关村悦途酒店", rows.get(0).getHotelName());
	}

	@Test
	public void suggestedHotelOpensItsDetails() throws Exception {
		HotelSearchActivity search = HotelSearchJobTest.searchHome("北京", "0101");
		ListView suggestions = typeKeyword(search, "锦华");
		// Tapping a hotel suggestion starts that hotel's details page instead of returning a
		// keyword.
		tap(suggestions, "北京王府井锦华酒店");
		Intent details = shadowOf((Activity) suggestions.getContext()).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The request parameter travels as a JSON string, so HotelId is read by parsing it.
		assertEquals("10101001", JSON.parseObject(details.getStringExtra("HotelInfoRequestParam")).getString("HotelId"));
	}
}
