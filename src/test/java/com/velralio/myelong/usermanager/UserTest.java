/*
 * Checks that a login survives calling User.init again on the same context, which stands for an
 * app restart, and that logout clears it. The member object carries CardNo, SessionToken and Name
 * as login reads them; after the restart, card number and name come back from what login stored.
 */
package com.velralio.myelong.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A login lasts across restarts (User.init reads it back) until logout. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	@Test
	public void loginLastsAcrossRestartUntilLogout() {
		Context context = RuntimeEnvironment.getApplication();
		User.init(context);
		assertFalse(User.getInstance().isLogin());

		JSONObject member = new JSONObject();
		// The card number is a long, and getCardNo returns the same value.
		member.put("CardNo", 240000000123L);
		member.put("SessionToken", "token-1");
		member.put("Name", "张伟");
		User.getInstance().login(member);
		assertTrue(User.getInstance().isLogin());

		User.init(context);
		assertTrue(User.getInstance().isLogin());
		assertEquals(240000000123L, User.getInstance().getCardNo());
		assertEquals("张伟", User.getInstance().getName());

		User.getInstance().logout();
		assertFalse(User.getInstance().isLogin());
		User.init(context);
		assertFalse(User.getInstance().isLogin());
		// After logout and restart the card number is back to 0.
		assertEquals(0, User.getInstance().getCardNo());
	}
}
