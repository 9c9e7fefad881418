/*
 * Checks the name, phone and e-mail checks of EVerifyString against accepted and rejected samples.
 */
package com.velralio.hotel.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The guest-name, phone and e-mail rules that the booking form applies before an order is sent. */
public class EVerifyStringTest {

	@Test
	public void guestNameRules() {
		assertTrue(EVerifyString.isNameByEnOrCn("张伟"));
		// A slash between surname and given name passes as a name, yet containsIllegalWord flags
		// it; only the WithoutLeftLine check lets it through.
		assertTrue(EVerifyString.isNameByEnOrCn("Smith/John"));
		assertFalse(EVerifyString.isNameByEnOrCn("张伟1"));
		assertTrue(EVerifyString.isNameByEn("Smith"));
		assertFalse(EVerifyString.isNameByEn("张伟"));
		assertTrue(EVerifyString.containsIllegalWord("Smith/John"));
		assertFalse(EVerifyString.containsIllegalWordWithoutLeftLine("Smith/John"));
		// "Sb" is caught as a limited word while a plain Chinese name is not.
		assertTrue(EVerifyString.containsLimitedWords("Sb"));
		assertFalse(EVerifyString.containsLimitedWords("张伟"));
		// Duplicates are found regardless of case: "Tom" and "TOM" count as the same.
		assertTrue(EVerifyString.sameContent(Arrays.asList("Tom", "Ann", "TOM")));
		assertFalse(EVerifyString.sameContent(Arrays.asList("Tom", "Ann")));
	}

	@Test
	public void phoneAndEmailRules() {
		// Eleven digits starting with 1 pass; twelve digits, or a leading 2, fail.
		assertTrue(EVerifyString.isMobileNumber("13800000000"));
		assertFalse(EVerifyString.isMobileNumber("138000000001"));
		assertFalse(EVerifyString.isMobileNumber("23800000000"));
		assertTrue(EVerifyString.isEmail("guest.one@example.com"));
		// The domain needs a dot and the address no spaces.
		assertFalse(EVerifyString.isEmail("guest.one@example"));
		assertFalse(EVerifyString.isEmail("guest one@example.com"));
	}
}
