package com.velralio.hotel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price filter's two thumbs: clamped to the steps, never crossing, reporting label values. */
@RunWith(RobolectricTestRunner.class)
public class PriceRangeSeekBarTest {

	private static final int[] PRICES = { 0, 100, 200, 300, 400, 500 };
	private final int[] moved = new int[2];
	private final int[] selected = { -1, -1 };

	@Test
	public void setLabelsClampsIndexes() {
		PriceRangeSeekBar bar = new PriceRangeSeekBar(RuntimeEnvironment.getApplication());
		bar.setOnRangeLabelMoveListener((min, max) -> { moved[0] = min; moved[1] = max; });
		bar.setLabels(PRICES, 4, 9);
		assertEquals(4, bar.getMinIndex());
		assertEquals(5, bar.getMaxIndex());
		assertArrayEquals(new int[] { 400, 500 }, moved);
		bar.setLabels(PRICES, 3, 1);
		assertEquals(1, bar.getMinIndex());
		assertEquals(1, bar.getMaxIndex());
		assertArrayEquals(new int[] { 100, 100 }, moved);
	}

	@Test
	public void draggingTakesNearerThumbWhichCannotCrossTheOther() {
		PriceRangeSeekBar bar = new PriceRangeSeekBar(RuntimeEnvironment.getApplication());
		bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		bar.layout(0, 0, 1000, bar.getMeasuredHeight());
		bar.setOnRangeSelectedListener((b, min, max) -> { selected[0] = min; selected[1] = max; });
		bar.setLabels(PRICES, 1, 4);
		float step = (1000 - 2 * 11f) / 5; // thumb radius 11 px at density 1
		// near the high thumb, dragged left past the low one: it stops on the low thumb's step
		drag(bar, 11 + 4 * step + 5, 11);
		assertArrayEquals(new int[] { 100, 100 }, selected);
		// both on one step: a touch left of it takes the low thumb
		drag(bar, 11 + step - 20, 11);
		assertArrayEquals(new int[] { 0, 100 }, selected);
		assertEquals(0, bar.getMinIndex());
		assertEquals(1, bar.getMaxIndex());
	}

	private static void drag(View v, float fromX, float toX) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
	}
}
