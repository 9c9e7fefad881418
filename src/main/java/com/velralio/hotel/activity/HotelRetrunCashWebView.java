/*
 * Shows a web page, with JavaScript enabled, inside this screen. The URL is the "link" extra with
 * the order id, session token and union id extras plus a timestamp added as query parameters.
 * Links clicked inside the page load in the same WebView, and the back key steps through the page
 * history before leaving the screen.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;

public class HotelRetrunCashWebView extends BaseVolleyActivity<IResponse<?>>{
	
	private WebView webview;
	private String link;
	private String orderId;
	private String sessionToken;
	private String unionId;
	@Override
	protected void initContentView() {
		
		setContentView(R.layout.hotel_reaturncash_webview);
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		webview = (WebView) findViewById(R.id.hotel_returncash_webview);
		
		Intent intent = getIntent();
		link = intent.getStringExtra("link");
		orderId = intent.getStringExtra("orderId");
		sessionToken = intent.getStringExtra("sessionToken");
		unionId = intent.getStringExtra("unionId");
		// The millisecond timestamp as parameter `t` makes every opening request a distinct URL.
		long time = System.currentTimeMillis();
		String h5Link = "";
		// Picks the query separator: "page" becomes "page?orderid=…", while "page?a=1" becomes
		// "page?a=1&orderid=…"; the values are appended as they are, without encoding.
		if (!link.contains("?"))
			h5Link = link  + "?orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t=" + time;
		else 
			h5Link = link + "&orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t=" + time;
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(h5Link);
		webview.setWebViewClient(new ReturnCashWebViewClient());
		
	}
	
	class ReturnCashWebViewClient extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  // Loads the clicked URL in this WebView and returns true, so navigation stays inside
			  // the screen.
			  view.loadUrl(url);
			  return true;
		  }
		 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Back goes to the previous web page while there is history; otherwise the normal key
		// handling runs.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()){
			
			webview.goBack();
		}else{
			
			return super.onKeyDown(keyCode, event);
		}
		
		// Reports the back key as handled so the activity is not closed.
		return true;
	}

}
