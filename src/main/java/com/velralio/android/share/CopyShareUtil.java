/*
 * Copies text to the system clipboard and confirms with a toast; the clipboard comes from the
 * context given at creation, the toast uses the context passed with each call.
 */
package com.velralio.android.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * "Share" by copying the text to the clipboard.
 */
public class CopyShareUtil {

	private final Context context;

	private CopyShareUtil(Context context) {
		this.context = context;
	}

	public static CopyShareUtil createInstance(Context context) {
		return new CopyShareUtil(context);
	}

	public void shareTextToCopy(Context toastContext, String content) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The new clip replaces whatever the clipboard held; "share" is only the clip's label.
		clipboard.setPrimaryClip(ClipData.newPlainText("share", content));
		Toast.makeText(toastContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
}
