/*
 * Builds WeChat SDK requests (plain text, a webpage with a thumbnail, a local image, or opening a
 * URL in WeChat's webview) and sends them through the static IWXAPI handle, which each sending
 * method recreates before use. Content arrives either as a plain string or as JSON. The red-packet
 * methods read title, desc and link with org.json, while the URL and image methods map the JSON
 * into ShareUrlText with fastjson, where shareType 0 selects a webpage and 1 an image. Thumbnails
 * are scaled to THUMB_SIZE and PNG-encoded by bmpToByteArray. Exceptions inside the sending
 * methods are printed and swallowed, so callers get no result or error.
 */
package com.velralio.android.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.activity.HotelOrderSuccessActivity;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity;
import com.velralio.hotel.entity.ShareUrlText;
import com.tencent.mm.sdk.modelbiz.OpenWebview;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 微信分享工具类
 */
public class WeiXinShareUtil {
	/**
	 * Static and process-wide; every sending method assigns a new handle right before calling
	 * sendReq, so a later share replaces the handle an earlier one created.
	 */
	private static IWXAPI api;
	/**
	 * Thumbnail edge in pixels; both dimensions are forced to 150, so a 300x200 source becomes
	 * 150x150 with its aspect ratio not kept.
	 */
	private static final int THUMB_SIZE = 150;
	private static final String TAG = "SDK_Sample.Util";
	private static final int MAX_DECODE_PICTURE_SIZE = 2764800;
	private static final String appId = "YOUR_WECHAT_APP_ID";
	// 支持分享到朋友圈 (timeline) 的最低微信版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * 是否从红包分享点击过来
	 */
	public static boolean isComeFromeHongBaoShare = false;
	
	public static boolean isComeFromSendBounds = false;
	
	/**
	 * Compresses bmp to PNG in memory; PNG is lossless, so the quality of 100 does not change the
	 * output. When needRecycle is true the bitmap is recycled after compress has already written
	 * its bytes, and the caller must not draw it afterwards.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// A failure on close is only printed; the bytes were already copied out, so the result
			// is still returned.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是否安装了微信
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isInstallWeiXinApp(Context context) {
		// Linear scan of every installed package for WeChat's package name; an empty list gives
		// false.
		boolean hasWeiXin = false;
		List<PackageInfo> pInfo = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo pi : pInfo) {
			if ("com.tencent.mm".equals(pi.packageName)) {
				hasWeiXin = true;
				break;
			}
		}
		return hasWeiXin;
	}

	private static String buildTransaction(final String type) {
		// Produces the type prefix followed by the current milliseconds, e.g. "text" at 12345 ms
		// gives "text12345", and a null type gives "12345". Two calls with the same type within
		// one millisecond produce the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 微信 分享文本内容
	 * 
	 * @param context
	 *            context
	 * @param content
	 *            分享文本
	 * @param shareType
	 *            区分分享至好友（SendMessageToWX.Req.WXSceneSession）和分享至朋友圈
	 *            (SendMessageToWX.Req.WXSceneTimeline)
	 */
	public static void shareTextToWeiXin(Context context, String content, int shareType) {
		// The installation check happens before the SDK is touched; without WeChat only a short
		// toast is shown and nothing is sent.
		if (isInstallWeiXinApp(context)) {
			api = WXAPIFactory.createWXAPI(context, appId);
			// The API level of the installed WeChat is compared against
			// TIMELINE_SUPPORTED_VERSION, and only for timeline shares. Any shareType other than
			// WXSceneTimeline is sent as a session share.
			int wxSdkVersion = api.getWXAppSupportAPI();
			// 分享文字
			if (shareType == SendMessageToWX.Req.WXSceneTimeline) {
				// 微信版本足够高时才支持分享到朋友圈
				if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
					shareTextToWX(context, content,
							SendMessageToWX.Req.WXSceneTimeline);
				} else {
					Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// 分享到微信好友
				shareTextToWX(context, content,
						SendMessageToWX.Req.WXSceneSession);
			}
		} else {
			Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private static void shareTextToWX(final Context context, final String content,
			final int shareType) {
		try {
			api = WXAPIFactory.createWXAPI(context, appId);
			// Registers the app id before sending. Among the sending methods, only this one calls
			// registerApp.
			api.registerApp(appId);
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;
			WXMediaMessage msg = new WXMediaMessage(); // 实例化对象
			msg.mediaObject = textObj;
			// The description repeats the text, so both fields carry the same content.
			msg.description = content;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Shares started from these three order activities carry the constant transaction
			// "weixin_share_addexp" instead of a timestamped id, so they can be told apart from
			// other text shares.
			if (context instanceof HotelOrderDetailsActivity
					|| context instanceof HotelOrderSuccessActivity
                    || context instanceof OrderManagerHotelListLoginActivity) {
				req.transaction = "weixin_share_addexp";
			} else {
				req.transaction = buildTransaction("text");
			}
			req.message = msg;
			req.scene = shareType;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享红包到朋友圈
	 * 
	 * @param context
	 * @param bitmap
	 * @param text
	 */
	public static void shareHongbaoToWeiXinFriendCircle(
			Context context, Bitmap bitmap, String text) {
		try {
			// The text must be a JSON object with title, desc and link. If any key is missing,
			// getString throws, the catch below prints it, and nothing is sent.
			JSONObject jsonObj = new JSONObject(text);
			String title = jsonObj.getString("title");
			String description = jsonObj.getString("desc");
			String pageurl = jsonObj.getString("link");

			api = WXAPIFactory.createWXAPI(context, appId);
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = pageurl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			// The bitmap is optional; when it is null the message is sent without a thumbnail.
			if (bitmap != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,
						THUMB_SIZE, THUMB_SIZE, true);
				// createScaledBitmap can return the source itself when it is already 150x150, so
				// the original is recycled only when a separate copy was made. The thumbnail is
				// recycled inside bmpToByteArray, so the caller's bitmap is unusable afterwards in
				// either case.
				if (thumbBmp != bitmap) {
					bitmap.recycle();
				}
				msg.thumbData = bmpToByteArray(thumbBmp, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// This is the only difference from shareHongbaoToWeixinFriend, which sends to
			// WXSceneSession.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享红包到微信好友
	 * 
	 * @param context
	 * @param bitmap
	 * @param text
	 */
	public static void shareHongbaoToWeixinFriend(
			Context context, Bitmap bitmap, String text) {
		try {
			JSONObject jsonObj = new JSONObject(text);
			String title = jsonObj.getString("title");
			String description = jsonObj.getString("desc");
			String pageurl = jsonObj.getString("link");

			api = WXAPIFactory.createWXAPI(context, appId);
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = pageurl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			if (bitmap != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,
						THUMB_SIZE, THUMB_SIZE, true);
				if (thumbBmp != bitmap) {
					bitmap.recycle();
				}
				msg.thumbData = bmpToByteArray(thumbBmp, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// The scene is fixed to friends; everything else matches the timeline variant.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享HTML或图片到朋友圈，按ShareUrlText.shareType区分
	 * 
	 * @param context
	 *            context
	 * @param content
	 *            ShareUrlText的json串
	 */
	public static void shareUrlTextToWeixinFriend(Context context, String content) {
		// Parsing here is outside any try, so malformed JSON throws to the caller. A shareType of
		// 0 shares a webpage to the timeline, 1 shares an image to the timeline, and any other
		// value sends nothing.
		ShareUrlText urlText = JSON.toJavaObject(JSON.parseObject(content),
				ShareUrlText.class);
		if (urlText.shareType == 0) {
			shareUrlTextToWeixinTimeline(context, content);
		} else if (urlText.shareType == 1) {
			shareImageToWeixinTimeline(context, content);
		}
	}

	public static void shareUrlTextToWeixinFriendSession(Context context,
			String content) {
		// Uses the same routing as shareUrlTextToWeixinFriend, but both branches target
		// WXSceneSession.
		ShareUrlText urlText = JSON.toJavaObject(JSON.parseObject(content),
				ShareUrlText.class);
		if (urlText.shareType == 0) {
			shareUrlTextToWeixinSession(context, content);
		} else if (urlText.shareType == 1) {
			shareImageToWeixinSession(context, content);
		}
	}

	/**
	 * 微信分享网页，支持 朋友圈、好友
	 * 
	 * @param content
	 *            分享内容HTML的json串
	 * @param scene
	 *            区分分享至朋友圈and分享至好友
	 */
	public static void shareUrlTextToWeixin(Context context, String content,
			int scene) {
		try {
			// The JSON is parsed a second time here, this time inside the try, so failures are
			// swallowed.
			ShareUrlText urlText = JSON.toJavaObject(JSON.parseObject(content),
					ShareUrlText.class);
			api = WXAPIFactory.createWXAPI(context, appId);
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = urlText.link;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = urlText.title;
			msg.description = urlText.desc;

			// The thumbnail comes from the app resource id drawbaleId, not from the linked page.
			// If the resource cannot be decoded into a bitmap, createScaledBitmap fails and the
			// catch drops the share.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					urlText.drawbaleId);
			bmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			msg.thumbData = bmpToByteArray(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Uses the same constant-transaction rule for the three order activities as
			// shareTextToWX.
			if (context instanceof HotelOrderDetailsActivity
					|| context instanceof HotelOrderSuccessActivity
                    || context instanceof OrderManagerHotelListLoginActivity) {
				req.transaction = "weixin_share_addexp";
			} else {
				req.transaction = buildTransaction("webpage");
			}
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信分享HTML到朋友
	 * 
	 * @param content
	 *            分享内容HTML的json串
	 */
	public static void shareUrlTextToWeixinSession(Context context,
			String content) {
		shareUrlTextToWeixin(context, content, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 微信分享HTML到朋友圈
	 * 
	 * @param content
	 *            分享内容HTML的json串
	 */
	public static void shareUrlTextToWeixinTimeline(Context context,
			String content) {
		shareUrlTextToWeixin(context, content, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 微信分享图片内容，支持 朋友圈、好友
	 * 
	 * @param content
	 * @param scene
	 *            场景
	 */
	public static void shareImageToWeixin(Context context, String content,
			int scene) {
		try {
			ShareUrlText urlText = JSON.toJavaObject(JSON.parseObject(content),
					ShareUrlText.class);
			api = WXAPIFactory.createWXAPI(context, appId);
			WXImageObject imgObj = new WXImageObject();
			// imgUrl is treated as a local file path, both for the full image and for decoding the
			// thumbnail. An unreadable path leaves decodeFile with no bitmap, so scaling throws
			// and the share is skipped.
			imgObj.imagePath = urlText.imgUrl;
			WXMediaMessage msg = new WXMediaMessage(imgObj);
			msg.title = urlText.title;
			msg.description = urlText.desc;

			Bitmap thumbBmp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeFile(urlText.imgUrl), THUMB_SIZE,
					THUMB_SIZE, true);
			msg.thumbData = WeiXinShareUtil.bmpToByteArray(thumbBmp, true);
			thumbBmp.recycle();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("image");
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareImageToWeixinSession(Context context, String content) {
		// Sends the image with scene WXSceneSession.
		shareImageToWeixin(context, content, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareImageToWeixinTimeline(Context context,
			String content) {
		// Sends the image with scene WXSceneTimeline.
		shareImageToWeixin(context, content, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 微信使用WebView打开URL地址
	 * 
	 * @param context
	 * @param url
	 */
	public static void openWeixinWebviewByUrl(Context context, String url) {
		try {
			// Unlike shareTextToWeiXin, no installation check is made here. The request asks
			// WeChat to load url in its own webview, and any thrown exception is only printed.
			api = WXAPIFactory.createWXAPI(context, appId);
			// 请求参数
			OpenWebview.Req req = new OpenWebview.Req();
			req.url = url;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
