/*
 * Builds the screen in code as an optional header above a WebView, then loads the "url" extra
 * after buildUrl appends the session and union parameters. Navigation stays inside the WebView:
 * links open in the same view, and back steps through the page history before it closes the
 * screen. The header shows the "title" extra, or the page's own title when that extra is empty.
 * onDestroy destroys the WebView along with the screen.
 */
package com.velralio.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a web page. Extras: "url" (the page), "title" (header text; the page's own title when
 * absent), "isNeedHead" (false hides the header, default true), "sessionToken" and "unionId"
 * (passed to the page as the query parameters sessiontoken and unionid).
 */
public class WebViewActivity extends Activity {

	/**
	 * Protected, so subclasses can reach the page; onKeyDown and onDestroy check it for null
	 * before use.
	 */
	protected WebView webView;
	/**
	 * Stays null when "isNeedHead" is false, which is why onReceivedTitle checks it before setting
	 * text.
	 */
	private TextView titleView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String title = intent.getStringExtra("title");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (intent.getBooleanExtra("isNeedHead", true)) {
			LinearLayout head = new LinearLayout(this);
			head.setGravity(Gravity.CENTER_VERTICAL);
			Button back = new Button(this);
			back.setText("返回");
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			head.addView(back);
			titleView = new TextView(this);
			titleView.setTextSize(18);
			titleView.setText(title);
			head.addView(titleView);
			root.addView(head);
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Returning true after loading the URL in this same view keeps every link on this screen
		// rather than handing it to a browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// The page title is used only when no title was passed: a null or "" extra lets
				// the page's title show, while any given title is kept.
				if (titleView != null && TextUtils.isEmpty(title)) {
					titleView.setText(pageTitle);
				}
			}
		});
		// A height of 0 with weight 1 makes the page fill all the space left under the header.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		String url = intent.getStringExtra("url");
		// Without a "url" extra nothing is loaded and the screen shows an empty page.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(buildUrl(url, intent.getStringExtra("sessionToken"), intent.getStringExtra("unionId")));
		}
	}

	/**
	 * Empty or null values are skipped, so "page?a=1" with token "t" and no union id becomes
	 * "page?a=1&sessiontoken=t".
	 */
	static String buildUrl(String url, String sessionToken, String unionId) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (!TextUtils.isEmpty(sessionToken)) {
			builder.appendQueryParameter("sessiontoken", sessionToken);
		}
		if (!TextUtils.isEmpty(unionId)) {
			builder.appendQueryParameter("unionid", unionId);
		}
		return builder.build().toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first; only when there is no earlier page does it fall
		// through to the default, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
