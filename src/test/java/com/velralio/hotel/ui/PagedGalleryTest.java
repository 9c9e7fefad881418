/*
 * Gives PagedGallery an adapter over a mutable list, selects the last of four pages, then removes
 * the last two items. It checks that both the selection and the current view move to the new last
 * page.
 */
package com.velralio.hotel.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room picture pager: the page shown follows the adapter's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PagedGalleryTest {

	@Test
	public void fewerPicturesMoveThePageToTheLastOne() {
		// An ArrayList is needed because subList(...).clear() removes from it; a list from
		// Arrays.asList alone has a fixed size.
		final List<String> pictures = new ArrayList<>(Arrays.asList("门厅", "大床", "浴室", "窗景"));
		BaseAdapter adapter = new BaseAdapter() {
			public int getCount() { return pictures.size(); }
			public Object getItem(int position) { return pictures.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView page = new TextView(parent.getContext());
				page.setText(pictures.get(position));
				return page;
			}
		};
		PagedGallery gallery = new PagedGallery(RuntimeEnvironment.getApplication());
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
		// Clears indexes 2 and 3, leaving two pictures, so the selected index 3 no longer exists
		// and the last valid index is 1.
		pictures.subList(2, 4).clear();
		adapter.notifyDataSetChanged();
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("大床", ((TextView) gallery.getCurrentView()).getText().toString());
	}
}
