package com.velralio.infrastructure.ui;

/**
 * A list indexed by letter: where the first row of a letter's section is, for the letter bar.
 */
public interface LetterSelectedListener {

	/** The position of the section's first row; -1 when the list has no such section. */
	int getPositionForSection(String section);
}
