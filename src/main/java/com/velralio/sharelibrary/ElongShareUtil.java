package com.velralio.sharelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velralio.android.share.WeiXinShareUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares text, web pages and images to WeChat through the WeChat SDK. WeChat counts as installed
 * when its SDK reports a supported API level; without it a share only tells the user so.
 */
public class ElongShareUtil {

	private static final String DEFAULT_WX_APP_ID = "YOUR_WECHAT_APP_ID";
	/** Lowest WeChat API level that can share to the moments timeline. */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private static final int THUMB_SIZE = 150;

	private static ElongShareUtil instance;

	private final String wxAppId;

	private ElongShareUtil(Builder builder) {
		this.wxAppId = builder.wxAppId;
	}

	public static synchronized ElongShareUtil getInstance() {
		if (instance == null) {
			instance = new Builder().build();
		}
		return instance;
	}

	public static class Builder {
		private String wxAppId = DEFAULT_WX_APP_ID;

		public Builder wxAppId(String wxAppId) {
			this.wxAppId = wxAppId;
			return this;
		}

		public ElongShareUtil build() {
			return new ElongShareUtil(this);
		}
	}

	private IWXAPI api(Context context) {
		return WXAPIFactory.createWXAPI(context, wxAppId);
	}

	public boolean installWeiXinApp(Context context) {
		return api(context).getWXAppSupportAPI() > 0;
	}

	public boolean supportShareCircleOfFriends(Context context) {
		return api(context).getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	public void shareText2WX(Context context, String content, ElongShareWXType type) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = content;
		WXMediaMessage msg = new WXMediaMessage(textObject);
		msg.description = content;
		send(context, msg, "text", type);
	}

	public void shareWeb2WX(Context context, ElongShareWXType type, String url, String title, String desc,
			Bitmap thumb) {
		send(context, webMessage(url, title, desc, thumb), "webpage", type);
	}

	public void shareWeb2WX(Context context, ElongShareWXType type, String url, String title, String desc,
			int thumbDrawableId) {
		shareWeb2WX(context, type, url, title, desc, decodeResource(context, thumbDrawableId));
	}

	/** Shares the image file at imagePath. */
	public void shareImage2WX(Context context, ElongShareWXType type, String title, String desc, String imagePath) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = imagePath;
		WXMediaMessage msg = new WXMediaMessage(imageObject);
		msg.title = title;
		msg.description = desc;
		msg.thumbData = thumbData(imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
		send(context, msg, "image", type);
	}

	/** Shares a bitmap: it is saved as a file in the app's cache first. */
	public void shareImage2WX(Context context, ElongShareWXType type, String title, String desc, Bitmap image) {
		File file = new File(context.getCacheDir(), "wx_share_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		shareImage2WX(context, type, title, desc, file.getAbsolutePath());
	}

	/**
	 * Shares a mini program page. The SDK in use has no mini program message, so the share goes as
	 * the page's web fallback (webpageUrl); miniProgramId and path are not sent.
	 */
	public void shareWXMiniProgram(Context context, ElongShareWXType type, String webpageUrl, String miniProgramId,
			String path, String title, String desc, Bitmap thumb) {
		shareWeb2WX(context, type, webpageUrl, title, desc, thumb);
	}

	public void shareWXMiniProgram(Context context, ElongShareWXType type, String webpageUrl, String miniProgramId,
			String path, String title, String desc, int thumbDrawableId) {
		shareWeb2WX(context, type, webpageUrl, title, desc, thumbDrawableId);
	}

	private WXMediaMessage webMessage(String url, String title, String desc, Bitmap thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		msg.thumbData = thumbData(thumb);
		return msg;
	}

	private static Bitmap decodeResource(Context context, int drawableId) {
		try {
			return BitmapFactory.decodeResource(context.getResources(), drawableId);
		} catch (Exception e) {
			return null;
		}
	}

	/** A 150x150 PNG of the bitmap (the caller's bitmap is kept), or null. */
	private static byte[] thumbData(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		return WeiXinShareUtil.bmpToByteArray(thumb, thumb != bitmap);
	}

	private void send(Context context, WXMediaMessage msg, String transactionType, ElongShareWXType type) {
		if (!installWeiXinApp(context)) {
			Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
			return;
		}
		IWXAPI api = api(context);
		api.registerApp(wxAppId);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = transactionType + System.currentTimeMillis();
		req.message = msg;
		req.scene = type.getValue();
		api.sendReq(req);
	}
}
