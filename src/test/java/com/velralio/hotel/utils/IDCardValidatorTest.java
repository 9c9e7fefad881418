package com.velralio.hotel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID card rules that the guest and ticket-holder forms apply. */
public class IDCardValidatorTest {

	private final IDCardValidator validator = new IDCardValidator();

	@Test
	public void eighteenDigitForm() {
		assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
		assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
		// wrong check character
		assertFalse(validator.isValidatedAllIdcard("110105194912310021"));
		// month 13, Feb 30 and a birth date in the future, each with its right check character
		assertFalse(validator.isValidatedAllIdcard("110105194913310021"));
		assertFalse(validator.isValidatedAllIdcard("110105194902300020"));
		assertFalse(validator.isValidatedAllIdcard("110105209912310029"));
		// no such province
		assertFalse(validator.isValidatedAllIdcard("990105194912310023"));
		assertFalse(validator.isValidatedAllIdcard("1101051949123100"));
	}

	@Test
	public void fifteenDigitFormAndFormMessage() {
		assertTrue(validator.isValidatedAllIdcard("110105491231002"));
		assertFalse(validator.isValidatedAllIdcard("110105491331002"));
		assertFalse(validator.isValidatedAllIdcard("990105491231002"));

		assertEquals("", StringUtils.iDCardValidate(" 11010519491231002X "));
		assertFalse(StringUtils.iDCardValidate("   ").isEmpty());
		assertFalse(StringUtils.iDCardValidate("110105194912310021").isEmpty());
	}
}
