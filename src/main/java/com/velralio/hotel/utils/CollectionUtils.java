package com.velralio.hotel.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CollectionUtils {

	/**
	 * Position of the first element equal to value (null matches null), -1 when there is none or
	 * the array is null.
	 */
	public static int indexOf(Object[] array, Object value) {
		if (array == null) {
			return -1;
		}
		for (int i = 0; i < array.length; i++) {
			if (value == null ? array[i] == null : value.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Keeps the elements the filter accepts, in order. With newList true they are copied into a
	 * new ArrayList and the source is left alone; otherwise the rejected ones are removed from the
	 * source, which is returned. A null source gives an empty list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Collection filter(Collection source, CollectionFilter filter, boolean newList) {
		if (source == null) {
			return new ArrayList();
		}
		if (newList) {
			ArrayList result = new ArrayList();
			for (Object obj : source) {
				if (filter == null || filter.accept(obj)) {
					result.add(obj);
				}
			}
			return result;
		}
		if (filter != null) {
			Iterator it = source.iterator();
			while (it.hasNext()) {
				if (!filter.accept(it.next())) {
					it.remove();
				}
			}
		}
		return source;
	}
}
