package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Entry of WeChat sign-in (started with the extra "userinfo" to fetch the WeChat user). WeChat
 * sign-in is an outside service that is not rebuilt here: the screen tells the user when the SDK
 * reports WeChat missing, signs nobody in and closes with RESULT_CANCELED.
 */
public class WXEntryActivity extends Activity {

	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (WXAPIFactory.createWXAPI(this, WX_APP_ID).getWXAppSupportAPI() <= 0) {
			Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_CANCELED);
		finish();
	}
}
