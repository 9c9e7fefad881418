package com.velralio.interfaces;

/**
 * Told which value the user picked in a selector (a list, dialog or popup); id tells the
 * selectors of a screen apart.
 */
public interface IValueSelectorListener {

	void onValueSelected(int id, Object... values);
}
