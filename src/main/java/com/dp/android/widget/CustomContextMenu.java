package com.dp.android.widget;

/**
 * A context menu of the app; screens that show one get the chosen item through Callback.
 */
public class CustomContextMenu {

	public interface Callback {
		void onMenuItemSelected(int menuId, int menuItemId, int position);
	}
}
