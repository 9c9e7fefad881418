/*
 * Builds CheckableFlowLayout instances over a three-tag adapter and taps their children to check
 * selection under limits of one, two and zero. Each tag is a CheckedTextView, so the checked state
 * read from the child views can be compared with getSelectedList.
 */
package com.velralio.hotel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** Taps on the filter tags: single choice, a limit on multiple choice, and no choice at all. */
@RunWith(RobolectricTestRunner.class)
public class CheckableFlowLayoutTest {

	/**
	 * The limit is set before the adapter, and the tests read the children right after setAdapter
	 * returns.
	 */
	private CheckableFlowLayout layout(int maxSelectCount, CheckableFlowAdapter<String> adapter) {
		CheckableFlowLayout layout = new CheckableFlowLayout(RuntimeEnvironment.getApplication());
		layout.setMaxSelectCount(maxSelectCount);
		layout.setAdapter(adapter);
		return layout;
	}

	private static CheckableFlowAdapter<String> adapter() {
		return new CheckableFlowAdapter<String>(Arrays.asList("早餐", "免费取消", "立即确认")) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				// The view must be a CheckedTextView because checked() casts each child to one.
				CheckedTextView view = new CheckedTextView(parent.getContext());
				view.setText(s);
				return view;
			}
		};
	}

	private static boolean checked(CheckableFlowLayout layout, int i) {
		return ((CheckedTextView) layout.getChildAt(i)).isChecked();
	}

	@Test
	public void tapsCheckWithinTheLimit() {
		CheckableFlowLayout single = layout(1, adapter());
		single.getChildAt(0).performClick();
		// With a limit of one, tapping a second tag moves the selection from index 0 to index 2.
		single.getChildAt(2).performClick();
		assertEquals(new HashSet<>(Arrays.asList(2)), single.getSelectedList());
		assertFalse(checked(single, 0));
		assertTrue(checked(single, 2));
		// Tapping the selected tag again clears the selection.
		single.getChildAt(2).performClick();
		assertTrue(single.getSelectedList().isEmpty());
		assertFalse(checked(single, 2));

		CheckableFlowAdapter<String> adapter = adapter();
		CheckableFlowLayout two = layout(2, adapter);
		for (int i = 0; i < 3; i++) {
			// Three taps under a limit of two leave the third tag unselected.
			two.getChildAt(i).performClick();
		}
		assertEquals(new HashSet<>(Arrays.asList(0, 1)), two.getSelectedList());
		assertFalse(checked(two, 2));
		// the checked tags are kept when the views are rebuilt
		adapter.notifyDataChanged();
		assertEquals(new HashSet<>(Arrays.asList(0, 1)), two.getSelectedList());
		assertTrue(checked(two, 0) && checked(two, 1));

		// With a limit of zero, a tap leaves the selection empty.
		CheckableFlowLayout none = layout(0, adapter());
		none.getChildAt(1).performClick();
		assertTrue(none.getSelectedList().isEmpty());
	}
}
