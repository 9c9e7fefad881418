/*
 * Checks that sharing by copy, through the instance CopyShareUtil creates, leaves exactly the
 * shared text as the first clipboard item.
 */
package com.velralio.android.share;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** Sharing by copy puts the shared text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class CopyShareUtilTest {

	@Test
	public void sharedTextIsOnTheClipboard() {
		Context context = RuntimeEnvironment.getApplication();
		CopyShareUtil.createInstance(context).shareTextToCopy(context, "北京饭店 http://127.0.0.1:8765/h/1");
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// This reads item 0 of the primary clip, so a missing clip fails the test with an
		// exception rather than a mismatch.
		assertEquals("北京饭店 http://127.0.0.1:8765/h/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
