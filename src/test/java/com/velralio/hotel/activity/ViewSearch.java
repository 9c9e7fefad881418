package com.velralio.hotel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Looks up views on the screens under test by what they show. */
public class ViewSearch {

	/** The first text view under the view (shown or not) whose text is exactly this text, or null. */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of the type under the view (the view itself included), or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown text views under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> found = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** The shown text views under the view that show the text. */
	public static List<View> viewsShowing(View view, String text) {
		List<View> found = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			found.add(view);
		}
		if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(viewsShowing(((ViewGroup) view).getChildAt(i), text));
			}
		}
		return found;
	}

	/** The texts of the list's rows (between its header and footer rows), row by row. */
	public static List<String> rowTexts(ListView list) {
		ListAdapter rows = list.getAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
			texts.addAll(texts(rows.getView(i, null, list)));
		}
		return texts;
	}
}
