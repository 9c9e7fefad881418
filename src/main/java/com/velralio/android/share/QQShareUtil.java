package com.velralio.android.share;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * QQ sharing. QQ is an outside app reached through its own SDK, which this app does not ship: the
 * QQ client therefore always counts as not available, and a share only tells the user so.
 */
public class QQShareUtil {

	private final Context context;

	private QQShareUtil(Context context) {
		this.context = context;
	}

	public static QQShareUtil createInstance(Context context) {
		return new QQShareUtil(context);
	}

	public boolean isQQClientAvailable() {
		return false;
	}

	public void shareTextToQQ(String content) {
		showNotInstalled();
	}

	/** content: ShareUrlText JSON (title, desc, link, imgUrl). */
	public void shareImageTextToQQ(String content) {
		showNotInstalled();
	}

	/** Passes a share's result back to the QQ SDK; there is none here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void showNotInstalled() {
		Toast.makeText(context, "未安装QQ，不能进行分享!", Toast.LENGTH_SHORT).show();
	}
}
