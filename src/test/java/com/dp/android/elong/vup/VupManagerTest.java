/*
 * Exercises the device's store of orders placed without login on the Robolectric application
 * context. The test saves orders, replaces one by its order number, updates its state and deletes
 * it.
 */
package com.dp.android.elong.vup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's store of orders made without login. */
@RunWith(RobolectricTestRunner.class)
public class VupManagerTest {

	@Test
	public void saveReplaceUpdateAndDelete() {
		Context context = RuntimeEnvironment.getApplication();
		VupManager store = VupManager.getInstance(context);
		store.saveOneVupHotelStr(context, "{\"OrderNo\":1001,\"HotelName\":\"A\",\"StateName\":\"新订单\"}");
		store.saveOneVupHotelStr(context, "{\"OrderNo\":1002,\"HotelName\":\"B\"}");
		// This OrderNo is the string "1001", yet it is expected to replace the order saved with
		// the number 1001. So two ids remain, not three, and the first now has the name A2.
		store.saveOneVupHotelStr(context, "{\"OrderNo\":\"1001\",\"HotelName\":\"A2\",\"StateName\":\"新订单\"}");
		assertEquals(Arrays.asList("1001", "1002"), ids(store.getVupHotelIds(context)));
		assertEquals("A2", JSONObject.parseObject((String) store.getVupHotelListStr(context).get(0)).getString("HotelName"));

		// The update names the order by OrderID. It is expected to change StateName while the
		// other fields, such as HotelName, are kept.
		JSONObject status = new JSONObject();
		status.put("OrderID", 1001);
		status.put("StateName", "已确认");
		store.updateHotelState(context, status);
		JSONObject first = JSONObject.parseObject((String) store.getVupHotelListStr(context).get(0));
		assertEquals("已确认", first.getString("StateName"));
		assertEquals("A2", first.getString("HotelName"));

		store.deleteOneHotel(context, 1001);
		assertEquals(Arrays.asList("1002"), ids(store.getVupHotelIds(context)));
	}

	/**
	 * Ids may come back as numbers or as strings, so each is turned into text before the
	 * comparison.
	 */
	private static List<String> ids(JSONArray array) {
		List<String> list = new ArrayList<>();
		for (Object o : array) {
			list.add(String.valueOf(o));
		}
		return list;
	}
}
