/*
 * Inflates the promotion row and sets the title text. It then measures, lays out and draws the row
 * into a bitmap before checking that the text is unchanged.
 */
package com.velralio.hotel.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.android.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promotion title tag: its text stays on it after it is drawn. */
@RunWith(RobolectricTestRunner.class)
public class PatchTextViewTest {

	@Test
	public void plainTextStaysAfterTheFirstDraw() {
		View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.hotel_room_details_promotion_item, null);
		PatchTextView title = (PatchTextView) row.findViewById(R.id.hotel_room_details_promotion_title);
		title.setText("连住优惠");
		// The width is fixed at 400 px and the height is left unspecified, so the row picks its
		// own height.
		row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 400, row.getMeasuredHeight());
		// Bitmap.createBitmap rejects a zero height, so the row must measure taller than zero.
		row.draw(new Canvas(Bitmap.createBitmap(400, row.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("连住优惠", title.getText().toString());
	}
}
