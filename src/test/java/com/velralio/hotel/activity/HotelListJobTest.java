/*
 * Drives the hotel list reached through HotelSearchJobTest.searchCity. The tests open its sort,
 * star and price, brand, area and quick-filter panels and assert on the hotel rows that remain.
 * They also cover receiving the city's extra coupon after a login, a recommendation returned from
 * details, the no-picture setting on mobile data, and the keyword search on the list map. Almost
 * every tap is followed by waitForReplies before any view is read. The helpers rows, tapBelowPanel
 * and openChip are not private, so other tests in the package can call them.
 */
package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 5: sort and filter the hotel list through its panels, and receive its extra coupon, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelListJobTest {

	/**
	 * One test stops this server in the middle to make the area panel's load fail.
	 */
	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/**
	 * The view type of the first row after the headers is taken as the hotel-row type, and only
	 * items of that type are kept. If that row is type 0 and a trailing "few results" row is type
	 * 1, only the type-0 items come back. At least one row must follow the headers.
	 */
	static List<HotelListItem> rows(NewHotelListActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.hotel_list_results);
		ListAdapter adapter = list.getAdapter();
		int hotelRow = adapter.getItemViewType(list.getHeaderViewsCount());
		List<HotelListItem> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Plain hotel rows only (a short list ends with a "few results" row).
			if (adapter.getItemViewType(i) == hotelRow) {
				rows.add((HotelListItem) adapter.getItem(i));
			}
		}
		return rows;
	}

	@Test
	public void sortChosenInThePanelReordersTheRows() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");
		// The fourth tab opens the sort panel, whose list is hotel_sort_list.
		screen.findViewById(R.id.hotel_list_filter_container_four).performClick();
		HotelSearchJobTest.waitForReplies();
		// getChildAt(0) is the first row already laid out in the panel, unlike getView, which
		// inflates a new one.
		ListView sorts = (ListView) screen.findViewById(R.id.hotel_sort_list);
		// The current sort, 推荐排序, shows a filled radio.
		CheckedTextView mark = (CheckedTextView) sorts.getChildAt(0).findViewById(R.id.checklist_item_check);
		assertTrue(mark.getVisibility() == View.VISIBLE && mark.isChecked());
		// Row 1 of the panel: 价格 低到高.
		assertEquals("低到高", ((TextView) sorts.getAdapter().getView(1, null, sorts)
				.findViewById(R.id.checklist_item_text)).getText().toString());
		// Clicking position 1 picks price low to high; the id argument is not used by this check.
		sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 0);
		HotelSearchJobTest.waitForReplies();

		List<HotelListItem> rows = rows(screen);
		assertEquals(5, rows.size());
		// Neighbouring rows may have equal prices, so the check only requires that prices never go
		// down.
		for (int i = 1; i < rows.size(); i++) {
			assertTrue(rows.get(i - 1).getLowestPrice() <= rows.get(i).getLowestPrice());
		}
	}

	/** Taps the dim below the open filter panel, near its bottom left corner; returns the dim. */
	static View tapBelowPanel(NewHotelListActivity screen) {
		// The dim is the parent of the filter fragment container. A point 10 px in from its left
		// edge and 10 px up from its bottom lands on the dim below the panel, not on the panel
		// itself.
		View dim = (View) screen.findViewById(R.id.hotel_list_filter_fragment_container).getParent();
		int[] at = new int[2];
		dim.getLocationInWindow(at);
		// A down event at time 0 and an up event at 50 ms at the same point make a tap. Both go
		// through the decor view, so the touch travels the normal view hierarchy.
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + dim.getHeight() - 10, 0));
		screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + dim.getHeight() - 10, 0));
		return dim;
	}

	@Test
	public void starPriceAndBrandFiltersNarrowTheRows() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");
		assertEquals(5, rows(screen).size());

		// Closed by a tap on the dim below it with nothing chosen, the tab reads as unchosen.
		screen.findViewById(R.id.hotel_list_filter_container_three).performClick();
		HotelSearchJobTest.waitForReplies();
		// With nothing chosen, closing the panel hides the dim and leaves the tab in its normal
		// text colour.
		assertEquals(View.GONE, tapBelowPanel(screen).getVisibility());
		assertEquals(screen.getResources().getColor(R.color.hotel_list_filter_text_normal),
				((TextView) screen.findViewById(R.id.hotel_list_filter_tagthree)).getCurrentTextColor());

		// Five stars only: the two five-star hotels (star 5 and luxury level 50).
		screen.findViewById(R.id.hotel_list_filter_container_three).performClick();
		HotelSearchJobTest.waitForReplies();
		screen.findViewById(R.id.hotel_starselect_five).performClick();
		screen.findViewById(R.id.price_confirm).performClick();
		HotelSearchJobTest.waitForReplies();
		List<HotelListItem> rows = rows(screen);
		// Both remaining rows must report star code 5, including the one whose level is given as
		// luxury.
		assertEquals(2, rows.size());
		for (HotelListItem hotel : rows) {
			assertEquals(5, hotel.getStarCode());
		}

		// Any star, ¥300 - ¥600.
		screen.findViewById(R.id.hotel_list_filter_container_three).performClick();
		HotelSearchJobTest.waitForReplies();
		screen.findViewById(R.id.hotel_starselect_all).performClick();
		((PriceRangeSeekBar) screen.findViewById(R.id.rangeseekbar)).setLabels(HotelConstants.FILTERPRICE_RANGE, 6, 12);
		screen.findViewById(R.id.price_confirm).performClick();
		HotelSearchJobTest.waitForReplies();
		rows = rows(screen);
		assertEquals(3, rows.size()); // with 北京王府井锦华酒店's half-price room
		for (HotelListItem hotel : rows) {
			assertTrue(hotel.getLowestPrice() >= 300 && hotel.getLowestPrice() <= 600);
		}

		// Brand 悦途 picked in the filter panel, on top of the price range.
		screen.findViewById(R.id.hotel_list_filter_container_one).performClick();
		HotelSearchJobTest.waitForReplies();
		ListView groups = (ListView) screen.findViewById(R.id.tree_view_right);
		// The brand chips sit in the flow layout of group 0's freshly inflated view, and every
		// child that reads "悦途" is clicked.
		ViewGroup brands = (ViewGroup) groups.getAdapter().getView(0, null, groups).findViewById(R.id.hotel_filter_right_flowlayout);
		for (int i = 0; i < brands.getChildCount(); i++) {
			if ("悦途".contentEquals(((TextView) brands.getChildAt(i)).getText())) {
				brands.getChildAt(i).performClick();
			}
		}
		// The brand is applied on top of the price range still in force, which leaves one hotel.
		screen.findViewById(R.id.hotel_filter_confirm).performClick();
		HotelSearchJobTest.waitForReplies();
		rows = rows(screen);
		assertEquals(1, rows.size());
		assertEquals("北京中关村悦途酒店", rows.get(0).getHotelName());
	}

	/**
	 * Runs at a 360x640dp xxhdpi screen, where the four chips below need two lines.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fewResultsRowShowsEveryFilterOnAPhone() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("广州", "2001");
		screen.findViewById(R.id.hotel_list_filter_container_two).performClick();
		HotelSearchJobTest.waitForReplies();
		((ListView) screen.findViewById(R.id.listview_left)).performItemClick(null, 0, 0); // 行政区
		ListView places = (ListView) screen.findViewById(R.id.listview_mid);
		// The position of "天河区" is looked up by its text and used as both position and id.
		int tianhe = ViewSearch.rowTexts(places).indexOf("天河区");
		places.performItemClick(null, tianhe, tianhe);
		screen.findViewById(R.id.tv_area_pop_sure).performClick();
		HotelSearchJobTest.waitForReplies();
		screen.findViewById(R.id.hotel_list_filter_container_three).performClick();
		HotelSearchJobTest.waitForReplies();
		screen.findViewById(R.id.hotel_starselect_four).performClick();
		screen.findViewById(R.id.hotel_starselect_five).performClick();
		((PriceRangeSeekBar) screen.findViewById(R.id.rangeseekbar)).setLabels(HotelConstants.FILTERPRICE_RANGE, 4, 15); // ¥200以上
		screen.findViewById(R.id.price_confirm).performClick();
		HotelSearchJobTest.waitForReplies();

		// Four chips need two lines on a phone; the last, 天河区, is laid out and a tap takes it off.
		CheckableFlowLayout chips = ViewSearch.find(screen.findViewById(R.id.hotel_list_results), CheckableFlowLayout.class);
		assertEquals(Arrays.asList("四星/高档", "五星/豪华", "¥200以上", "天河区"), ViewSearch.texts(chips));
		View last = chips.getChildAt(3);
		// Two lines, and a non-zero size for the last chip, show that it was really laid out and
		// not pushed out of view.
		assertTrue(chips.getActualLines() == 2 && last.getWidth() > 0 && last.getHeight() > 0);
		last.performClick();
		HotelSearchJobTest.waitForReplies();
		// Removing the area chip resets the area tab to its default label.
		assertEquals("区域位置", ((TextView) screen.findViewById(R.id.hotel_list_filter_tagytwo)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void areaKeywordStaysChosenWhenTheAreaPanelIsClosedBelowIt() throws Exception {
		HotelSearchActivity search = HotelSearchJobTest.searchHome("北京", "0101");
		ListView suggestions = HotelSearchKeyWordJobTest.typeKeyword(search, "王府井");
		HotelSearchKeyWordJobTest.tap(suggestions, "王府井");
		HotelSearchJobTest.waitForReplies();
		// The suggestions list belongs to the keyword screen, so that activity is reached through
		// the list's context. Its own launch Intent serves as the request when the result is
		// passed back.
		Activity keywords = (Activity) suggestions.getContext();
		shadowOf(search).receiveResult(keywords.getIntent(), shadowOf(keywords).getResultCode(), shadowOf(keywords).getResultIntent());
		NewHotelListActivity screen = HotelSearchJobTest.search(search);

		// The business area 王府井 is in the area panel's tree, so a tap on the dim below the panel keeps it chosen.
		screen.findViewById(R.id.hotel_list_filter_container_two).performClick();
		HotelSearchJobTest.waitForReplies();
		// After the dim is tapped, the keyword stays shown on the area tab and stays marked as a
		// filter.
		assertEquals(View.GONE, tapBelowPanel(screen).getVisibility());
		assertEquals("王府井", ((TextView) screen.findViewById(R.id.hotel_list_filter_tagytwo)).getText().toString());
		assertTrue(screen.getKeyWordInfo().isFilter());
	}

	@Test
	public void areaPanelTellsOfAFailedLoadInsteadOfSpinning() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");
		// The server is stopped only after the list has loaded, so only the area panel's request
		// fails. Connectivity is untouched, so the panel shows the timeout text rather than an
		// offline message.
		server.server().stop(); // the server can't be reached, while the phone is online
		screen.findViewById(R.id.hotel_list_filter_container_two).performClick();
		HotelSearchJobTest.waitForReplies();
		View panel = screen.findViewById(R.id.hotel_list_filter_fragment_container);
		// A failed load must hide the spinner and show the message in its place.
		assertEquals(View.GONE, panel.findViewById(R.id.progress_bar).getVisibility());
		assertEquals("网络连接超时", ((TextView) panel.findViewById(R.id.tv_net_error)).getText().toString());
	}

	/** Taps the list's quick-filter chip that reads the name; returns the panel it drops down. */
	static View openChip(NewHotelListActivity screen, String name) throws Exception {
		// Scans only the RecyclerView's laid-out children. The chip text is matched with a
		// trailing space added, and every match is clicked. If nothing matches, the method still
		// returns whatever popup was opened last.
		RecyclerView chips = (RecyclerView) screen.findViewById(R.id.hotel_list_fastfilter_recyclerview);
		for (int i = 0; i < chips.getChildCount(); i++) {
			if (ViewSearch.texts(chips.getChildAt(i)).contains(name + " ")) {
				chips.getChildAt(i).performClick();
			}
		}
		HotelSearchJobTest.waitForReplies();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void quickFilterOfferAndBrandNarrowTheRows() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");

		// 促销: the hotels where red packets can be used.
		View offers = openChip(screen, "促销");
		ListView list = (ListView) offers.findViewById(R.id.hotel_fastfilter_listview);
		// The clickable row is the parent of the found text, and its index among the list's
		// children is used as the click position.
		View redPackets = (View) ViewSearch.find(list, "可用红包").getParent();
		list.performItemClick(redPackets, list.indexOfChild(redPackets), 0);
		offers.findViewById(R.id.hotel_fastfilter_sure).performClick();
		HotelSearchJobTest.waitForReplies();
		List<HotelListItem> rows = rows(screen);
		// Only the two hotels where red packets can be used remain, in this order.
		assertEquals(2, rows.size());
		assertEquals("北京国贸澜庭大酒店", rows.get(0).getHotelName());
		assertEquals("北京三里屯青柏公寓", rows.get(1).getHotelName());

		// 热门品牌 青柏 on top of it.
		View brands = openChip(screen, "热门品牌");
		ViewSearch.find(brands, "青柏").performClick();
		brands.findViewById(R.id.hotel_fastfilter_sure).performClick();
		HotelSearchJobTest.waitForReplies();
		rows = rows(screen);
		assertEquals(1, rows.size());
		assertEquals("北京三里屯青柏公寓", rows.get(0).getHotelName());
	}

	@Test
	public void extraCouponOfTheCityIsReceivedOnceAfterLogin() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("深圳", "2002");
		View card = screen.findViewById(R.id.hotel_list_extra_return_pop);
		// The card opens by itself only on the first such list of a run, so the test opens it only
		// when it is not already visible.
		if (card.getVisibility() != View.VISIBLE) {
			// The card opens by itself on the first such list of a run; later ones offer it at 优惠.
			screen.findViewById(R.id.hotel_list_extra_return).performClick();
			HotelSearchJobTest.waitForReplies();
		}
		assertTrue(ViewSearch.texts(card).containsAll(Arrays.asList("领取额外优惠", "领取¥30红包，订房满200元可用")));

		// Logged out, 立即领取 asks for a login first, then receives the coupon.
		screen.findViewById(R.id.hotel_extra_discount_button).performClick();
		// While logged out, the button starts the login screen instead of receiving the coupon.
		// That screen is built from the Intent and filled in by field label.
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		View form = loginScreen.findViewById(android.R.id.content);
		HotelBookingJobTest.find(form, "会员卡号", EditText.class).setText("240001234");
		HotelBookingJobTest.find(form, "密码", EditText.class).setText("secret");
		HotelBookingJobTest.find(form, "登录", Button.class).performClick();
		// Handing the login result back to the list is what triggers receiving the coupon.
		shadowOf(screen).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
		HotelSearchJobTest.waitForReplies();
		assertTrue(ViewSearch.texts(card).contains("领取成功"));

		// Closed, the list reloads; 优惠 now tells the coupon is held and offers it no more.
		screen.findViewById(R.id.hotel_extra_discount_layout).performClick();
		HotelSearchJobTest.waitForReplies();
		screen.findViewById(R.id.hotel_list_extra_return).performClick();
		HotelSearchJobTest.waitForReplies();
		assertTrue(ViewSearch.texts(card).containsAll(Arrays.asList("已领取额外优惠", "¥30红包，订房满200元可用，已放入您的账户")));
		assertEquals(View.GONE, screen.findViewById(R.id.hotel_extra_discount_button).getVisibility());
	}

	@Test
	public void recommendationBroughtBackFromDetailsShowsItsCouponHeadline() throws Exception {
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");
		ListView list = (ListView) screen.findViewById(R.id.hotel_list_results);
		int row = list.getHeaderViewsCount();
		HotelListItem hotel = (HotelListItem) list.getAdapter().getItem(row);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		Intent details = shadowOf(screen).getNextStartedActivity();
		// The dates sent to details are read back from its Intent, so the returned result carries
		// the same dates as the current list.
		HotelInfoRequestParam asked = (HotelInfoRequestParam) details.getSerializableExtra("HotelInfoRequestParam");

		// Back with the same dates and a recommendation whose headline starts with its coupon price.
		HotelDatepickerParam dates = new HotelDatepickerParam();
		dates.checkInDate = asked.CheckInDate;
		dates.checkOutDate = asked.CheckOutDate;
		// The result also carries the tapped hotel as the recommendation, plus the coupon price 30
		// and the headline "30元专享优惠".
		shadowOf(screen).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", dates)
				.putExtra("isHasRecommendData", true).putExtra("highestExclusiveTips", "30元专享优惠")
				.putExtra("youHuiPrice", 30).putExtra("recommendHotelData", hotel));
		HotelSearchJobTest.waitForReplies();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The headline is split: youHuiPrice 30 becomes "¥30", and the text after it, "元专享优惠",
		// goes into the right-hand field.
		assertEquals("¥30", ((TextView) pop.findViewById(R.id.hotel_detail_recommend_title_price)).getText().toString());
		assertEquals("元专享优惠", ((TextView) pop.findViewById(R.id.hotel_detail_recommend_title_price_right)).getText().toString());
		assertEquals(hotel.getHotelName(), ((TextView) pop.findViewById(R.id.hotel_detail_recommend_desc_txt)).getText().toString());
	}

	@Test
	public void noPicturesOnMobileDataWhenTheSettingAsksSo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The image preference is set to true and the active network is made a mobile one (subtype
		// 0, available), before the list is built.
		app.getSharedPreferences("com.dp.android.elong_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("hotel.image.enabled", true).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		NewHotelListActivity screen = HotelSearchJobTest.searchCity("北京", "0101");

		// Each hotel row shows the no-picture image instead of loading the hotel's picture.
		ListView list = (ListView) screen.findViewById(R.id.hotel_list_results);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		ImageView picture = (ImageView) row.findViewById(R.id.hotel_list_item_image);
		// The row's picture must come from the no_hotelpic drawable instead of a loaded hotel
		// image.
		assertEquals(R.drawable.no_hotelpic, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void typedKeywordOnTheListMapLeavesThePriceOpenAtTheTop() throws Exception {
		HotelSearchParam param = new HotelSearchParam();
		param.CityName = "北京";
		param.CityID = "0101";
		// The map starts with price indexes 0 to 15 and a search for Beijing, city id "0101".
		Intent intent = new Intent().putExtra("search_type", 0).putExtra("highindex", 15).putExtra("lowindex", 0)
				.putExtra("HotelSearchParam", param);
		NewHotelListMapActivity map = Robolectric.buildActivity(NewHotelListMapActivity.class, intent).setup().get();
		HotelSearchJobTest.waitForReplies();

		map.findViewById(R.id.hotel_list_searchet).performClick();
		// searchTyped handles the keyword screen started by the tap and delivers "酒店" back to the
		// map.
		HotelSearchKeyWordJobTest.searchTyped(map, shadowOf(map).getNextStartedActivity(), "酒店");
		// The typed text clears the price to its full range, which the map searches with and hands on as no upper limit (0).
		map.findViewById(R.id.hotel_list_searchet).performClick();
		HotelSearchParam searched = (HotelSearchParam) shadowOf(map).getNextStartedActivity().getSerializableExtra("HotelSearchParam");
		assertEquals(0, searched.HighestPrice);
	}
}
