package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.myelong.HongbaoInstructionActivity;
import com.velralio.hotel.activity.myelong.HotelCommentPublishJobTest;
import com.velralio.hotel.entity.CityInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 26: the special-price hotels of a city on the map list, and one hotel's special-price details, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelSpecialPriceListMapJobTest {

	@Rule
	public final HotelServerRule server = new HotelServerRule();

	/** The special-price map of the city, opened with the intent that the special-price city choice sends for "go to the map list". */
	private static HotelSpecialPriceListMapActivity specialPriceMap(String city) throws Exception {
		HotelSearchParam param = new HotelSearchParam();
		param.CityName = city;
		param.CityID = "";
		param.Filter = 1;
		param.MutilpleFilter = 1460;
		param.IsAroundSale = false;
		param.setIsPositioning(false);
		param.setPageIndex(0);
		param.setPageSize(20);
		Intent intent = new Intent().putExtra("search_type", 0).putExtra("highindex", 15).putExtra("lowindex", 0)
				.putExtra("HotelSearchParam", param).putExtra("headervalue", city);
		HotelSpecialPriceListMapActivity screen = Robolectric.buildActivity(HotelSpecialPriceListMapActivity.class, intent).setup().get();
		HotelSearchJobTest.waitForReplies();
		return screen;
	}

	@Test
	public void chosenCitysHotelsAreOnTheMap() throws Exception {
		HotelSpecialPriceListMapActivity screen = specialPriceMap("上海");

		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hotel_details_new_toast);
		assertEquals("共有5家酒店供您选择", toast.getText().toString());
		MapView map = (MapView) screen.findViewById(R.id.mapView);
		LatLngBounds shanghai = new LatLngBounds.Builder().include(new LatLng(30.7, 120.8)).include(new LatLng(31.9, 122.2)).build();
		List<Marker> markers = map.getMap().getMarkersInBounds(shanghai);
		assertEquals(5, markers.size());

		// Tapping a hotel's marker shows its card; tapping the card opens its special-price details.
		tapMarker(map, markers.get(0)).performClick();
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(HotelSpecialDetailActivity.class.getName(), details.getComponent().getClassName());
		HotelSpecialDetailActivity detail = Robolectric.buildActivity(HotelSpecialDetailActivity.class, details).setup().get();
		HotelSearchJobTest.waitForReplies();
		HotelInfoRequestParam asked = (HotelInfoRequestParam) details.getSerializableExtra("HotelInfoRequestParam");
		assertTrue(asked.HotelId.startsWith("102"));
		assertTrue(ViewSearch.find(detail.getWindow().getDecorView(), HotelCommentPublishJobTest.ask(server.server(), "getHotelDetailWithoutProduct", new JSONObject().fluentPut("HotelId", asked.HotelId)).getString("HotelName")) != null);
	}

	/** Taps the hotel's marker and gives the card it shows; a tap on the card opens the hotel's details. */
	private static View tapMarker(MapView map, Marker marker) throws Exception {
		Point at = map.getMap().getProjection().toScreenLocation(marker.getPosition());
		int y = at.y - marker.getIcon().getBitmap().getHeight() / 2;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at.x, y, 0));
		HotelSearchJobTest.waitForReplies();
		return map.getChildAt(map.getChildCount() - 1);
	}

	/** A tap on the map's view a second after the last one (the map ignores taps closer than half a second). */
	private static void press(HotelSpecialPriceListMapActivity screen, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen.findViewById(id).performClick();
	}

	/** Opens the map's 筛选, taps the brand (its row under 热门), confirms, and gives the map's hotels in 深圳. */
	private static List<Marker> pickMapBrand(HotelSpecialPriceListMapActivity screen, String brand) throws Exception {
		press(screen, R.id.hotel_district_filter);
		ListView rows = (ListView) screen.findViewById(R.id.hotel_filter_brand_treeview).findViewById(R.id.listview_mid);
		int row = ViewSearch.rowTexts(rows).indexOf(brand);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
		press(screen, R.id.hotel_list_filter_submit);
		HotelSearchJobTest.waitForReplies();
		LatLngBounds shenzhen = new LatLngBounds.Builder().include(new LatLng(22.3, 113.7)).include(new LatLng(22.9, 114.4)).build();
		return ((MapView) screen.findViewById(R.id.mapView)).getMap().getMarkersInBounds(shenzhen);
	}

	@Test
	public void brandPickedOnTheMapsFilterListsItsHotelsAlone() throws Exception {
		HotelSpecialPriceListMapActivity screen = specialPriceMap("深圳");
		List<Marker> markers = pickMapBrand(screen, "锦华");
		assertEquals(1, markers.size());
		// Its card opens 深圳会展中心锦华酒店 (12002001).
		tapMarker((MapView) screen.findViewById(R.id.mapView), markers.get(0)).performClick();
		assertEquals("12002001", ((HotelInfoRequestParam) shadowOf(screen).getNextStartedActivity().getSerializableExtra("HotelInfoRequestParam")).HotelId);
		// Reopened, 筛选 shows 锦华 held; 不限 lists all 5 again.
		press(screen, R.id.hotel_district_filter);
		ListView rows = (ListView) screen.findViewById(R.id.hotel_filter_brand_treeview).findViewById(R.id.listview_mid);
		assertTrue(((HotelSearchChildDataInfo) rows.getAdapter().getItem(ViewSearch.rowTexts(rows).indexOf("锦华"))).isSelect());
		press(screen, R.id.hotel_district_filter);
		assertEquals(5, pickMapBrand(screen, "不限").size());
	}

	@Test
	public void typedKeywordOnTheMapLeavesThePriceOpenAtTheTop() throws Exception {
		HotelSpecialPriceListMapActivity screen = specialPriceMap("上海");
		press(screen, R.id.hotel_list_searchet);
		HotelSearchKeyWordJobTest.searchTyped(screen, shadowOf(screen).getNextStartedActivity(), "酒店");
		// The typed text clears the price to its full range, which the map searches with and hands on as no upper limit (0).
		press(screen, R.id.hotel_list_searchet);
		HotelSearchParam searched = (HotelSearchParam) shadowOf(screen).getNextStartedActivity().getSerializableExtra("HotelSearchParam");
		assertEquals(0, searched.HighestPrice);
	}

	/** Opens the red-packet hotel list from the red-packet page, the phone being at the point. */
	private static HotelHongBaoListActivity redPacketList(String point) throws Exception {
		System.setProperty("hotel.location", point);
		Robolectric.buildActivity(HotelSearchActivity.class).setup();
		HotelSearchJobTest.waitForReplies();
		Intent intent = new Intent().putExtra("comeFrom", HongbaoInstructionActivity.COMEFROM_HONGBAOLIST).putExtra("activatedHotelBonusAmt", 10d);
		HongbaoInstructionActivity hongbao = Robolectric.buildActivity(HongbaoInstructionActivity.class, intent).setup().get();
		HotelSearchJobTest.waitForReplies();
		hongbao.findViewById(R.id.hotelTopBtn).performClick();
		HotelHongBaoListActivity list = Robolectric.buildActivity(HotelHongBaoListActivity.class, shadowOf(hongbao).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		return list;
	}

	@Test
	public void keywordSearchedOnTheRedPacketListKeepsToItsRedPacketHotels() throws Exception {
		HotelHongBaoListActivity list = redPacketList("39.9087,116.3975");
		TextView box = (TextView) list.findViewById(R.id.hotel_list_searchet);
		// One finger tap on the box opens the keyword page.
		int[] at = new int[2];
		box.getLocationInWindow(at);
		View screen = list.getWindow().getDecorView();
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
		HotelSearchKeyWordSelectActivity keywords = Robolectric.buildActivity(HotelSearchKeyWordSelectActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		TextView typed = (TextView) keywords.findViewById(R.id.city_select_search);
		typed.setText("酒店");
		typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(list).receiveResult(keywords.getIntent(), shadowOf(keywords).getResultCode(), shadowOf(keywords).getResultIntent());
		HotelSearchJobTest.waitForReplies();
		assertEquals("酒店", box.getText().toString());
		// Of Beijing's red-packet hotels only this one is named 酒店; 北京王府井锦华酒店 takes no red packets.
		List<String> rows = ViewSearch.rowTexts((ListView) list.findViewById(R.id.hotel_list_results));
		assertTrue(rows.contains("北京国贸澜庭大酒店"));
		assertFalse(rows.contains("北京三里屯青柏公寓"));
		assertFalse(rows.contains("北京王府井锦华酒店"));
	}

	private HotelHongBaoListMapActivity map;

	@Test
	public void redPacketHotelsAreThoseOfThePhonesCity() throws Exception {
		List<String> rows = ViewSearch.rowTexts((ListView) redPacketList("31.2355,121.4800").findViewById(R.id.hotel_list_results));
		assertTrue(rows.contains("上海人民广场悦途酒店"));
		assertFalse(rows.toString().contains("北京"));
	}

	/** Picks the place in the group (its row on the left) on the red-packet list's 区域位置 page, which hands it back. */
	private static void pickPlace(HotelHongBaoListActivity list, int group, String place) throws Exception {
		list.findViewById(R.id.hotel_list_area).performClick();
		Intent asked = shadowOf(list).getNextStartedActivity();
		HotelFilterAreaSelectActivity page = Robolectric.buildActivity(HotelFilterAreaSelectActivity.class, asked).setup().get();
		HotelSearchJobTest.waitForReplies();
		((ListView) page.findViewById(R.id.listview_left)).performItemClick(null, group, group);
		ListView places = (ListView) page.findViewById(R.id.listview_mid);
		int row = ViewSearch.rowTexts(places).indexOf(place);
		places.performItemClick(null, row, row);
		shadowOf(list).receiveResult(asked, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		HotelSearchJobTest.waitForReplies();
	}

	@Test
	public void placeOnTheRedPacketListGivesWayToUnlimited() throws Exception {
		HotelHongBaoListActivity list = redPacketList("39.9087,116.3975");
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_results);
		TextView tab = (TextView) list.findViewById(R.id.hotel_list_area_tip);
		List<String> all = ViewSearch.rowTexts(rows);
		pickPlace(list, 1, "国贸");
		assertEquals("国贸", tab.getText().toString());
		assertTrue(all.contains("北京三里屯青柏公寓") && !ViewSearch.rowTexts(rows).contains("北京三里屯青柏公寓"));
		pickPlace(list, 1, "不限");
		assertEquals("区域位置", tab.getText().toString());
		assertEquals(all, ViewSearch.rowTexts(rows));
	}

	/** Opens the red-packet map in Beijing (into 'map'), then the city picker from its title. */
	private ActivityController<HotelSpecialPriceCitySelectActivity> openCityPickerOnTheRedPacketMap() throws Exception {
		HotelHongBaoListActivity list = redPacketList("39.9087,116.3975");
		list.findViewById(R.id.common_head_map).performClick();
		map = Robolectric.buildActivity(HotelHongBaoListMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		HotelSearchJobTest.waitForReplies();
		map.findViewById(R.id.common_head_title).performClick();
		ActivityController<HotelSpecialPriceCitySelectActivity> page = Robolectric.buildActivity(HotelSpecialPriceCitySelectActivity.class, shadowOf(map).getNextStartedActivity()).setup();
		HotelSearchJobTest.waitForReplies();
		return page;
	}

	/** The picker closed; its answer reaches the map, which then shows 上海's hotel. */
	private void assertMapMovedToShanghai(ActivityController<HotelSpecialPriceCitySelectActivity> page) throws Exception {
		HotelSpecialPriceCitySelectActivity cities = page.get();
		assertTrue(cities.isFinishing());
		page.pause().stop().destroy();
		shadowOf(map).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		HotelSearchJobTest.waitForReplies();
		LatLngBounds shanghai = new LatLngBounds.Builder().include(new LatLng(30.7, 120.8)).include(new LatLng(31.9, 122.2)).build();
		assertEquals(1, ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkersInBounds(shanghai).size());
	}

	@Test
	public void cityPickedOnTheRedPacketMapMovesIt() throws Exception {
		ActivityController<HotelSpecialPriceCitySelectActivity> page = openCityPickerOnTheRedPacketMap();
		HotelSpecialPriceCitySelectActivity cities = page.get();
		ListView rows = (ListView) cities.findViewById(R.id.city_select_list);
		int row = rows.getCount() - 1;
		while (!(rows.getAdapter().getItem(row) instanceof CityInfo) || !"上海".equals(((CityInfo) rows.getAdapter().getItem(row)).getName())) {
			row--;
		}
		// A finger tap on the row, shown on screen.
		rows.setSelection(row);
		shadowOf(Looper.getMainLooper()).idle();
		View shown = rows.getChildAt(row - rows.getFirstVisiblePosition());
		int[] at = new int[2];
		shown.getLocationInWindow(at);
		View screen = cities.getWindow().getDecorView();
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertMapMovedToShanghai(page);
	}

	@Test
	public void cityTypedAndConfirmedOnTheRedPacketMapMovesIt() throws Exception {
		ActivityController<HotelSpecialPriceCitySelectActivity> page = openCityPickerOnTheRedPacketMap();
		HotelSpecialPriceCitySelectActivity cities = page.get();
		// The picker sends the typed name back with no id (-1); the map finds the city by its name.
		((TextView) cities.findViewById(R.id.train_search_input_keyword)).setText("上海");
		cities.findViewById(R.id.hotel_city_keyword_ok_btn).performClick();
		assertMapMovedToShanghai(page);
	}

	/** Opens 筛选 from the red-packet list, taps 品牌 and then each brand in its column, and confirms. */
	private static void pickBrands(HotelHongBaoListActivity list, String... brands) throws Exception {
		list.findViewById(R.id.hotel_district_filter).performClick();
		Intent asked = shadowOf(list).getNextStartedActivity();
		HotelListFilterActivity filter = Robolectric.buildActivity(HotelListFilterActivity.class, asked).setup().get();
		HotelSearchJobTest.waitForReplies();
		tap(filter, R.id.listview_left, "品牌");
		for (String brand : brands) {
			tap(filter, R.id.listview_right, brand);
		}
		filter.findViewById(R.id.hotel_list_filter_submit).performClick();
		shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		HotelSearchJobTest.waitForReplies();
	}

	private static void tap(HotelListFilterActivity filter, int column, String name) {
		ListView rows = (ListView) filter.findViewById(column);
		int row = ViewSearch.rowTexts(rows).indexOf(name);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
	}

	@Test
	public void reopenedFilterOpensTheGroupHoldingThePick() throws Exception {
		HotelHongBaoListActivity list = redPacketList("39.9087,116.3975");
		pickBrands(list, "锦华");
		assertTrue(ViewSearch.rowTexts((ListView) list.findViewById(R.id.hotel_list_results)).isEmpty());
		// Reopened, 品牌 opens on a tap with 锦华 held: a tap takes it off, and 澜庭 picked lists 澜庭's hotel alone.
		pickBrands(list, "锦华", "澜庭");
		List<String> rows = ViewSearch.rowTexts((ListView) list.findViewById(R.id.hotel_list_results));
		assertTrue(rows.contains("北京国贸澜庭大酒店"));
		assertFalse(rows.contains("北京三里屯青柏公寓"));
	}
}
