/*
 * Checks how MathUtils rounds prices and scores to text and numbers, and how HotelUtils trims
 * decimal zeros from a price string.
 */
package com.velralio.hotel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** How prices and scores are shown in the hotel list and the booking screens. */
public class MathUtilsTest {

	@Test
	public void priceAndScoreFormatting() {
		assertEquals("299.5", MathUtils.doubleKeep2Non0(299.50));
		assertEquals("300", MathUtils.doubleKeep2Non0(300.0));
		// 2.675 and 1.005 are expected to round up, although as doubles both lie just below the
		// halfway point.
		assertEquals("2.68", MathUtils.doubleKeep2Non0(2.675));
		// 0.001 at two places is 0, shown without a decimal point.
		assertEquals("0", MathUtils.doubleKeep2Non0(0.001));
		assertEquals("4.6", MathUtils.doubleKeepOne(4.56));
		// Unlike doubleKeep2Non0, the one-place form keeps its trailing zero.
		assertEquals("5.0", MathUtils.doubleKeepOne(5));
		assertEquals(599.97, MathUtils.roudingDouble(599.9700001, 2), 0);
		assertEquals(1.01, MathUtils.roudingDouble(1.005, 2), 0);
	}

	@Test
	public void priceTextLosesOnlyDecimalZeros() {
		assertEquals("299.5", HotelUtils.deleteMoneyOfZero("299.50"));
		assertEquals("300", HotelUtils.deleteMoneyOfZero("300.00"));
		assertEquals("300", HotelUtils.deleteMoneyOfZero("300"));
		// A null price string comes back as null.
		assertNull(HotelUtils.deleteMoneyOfZero(null));
	}
}
