/*
 * A mutable public holder for one share's text, link, image and target details; title, desc and
 * link start empty.
 */
package com.velralio.hotel.entity;

public class ShareUrlText {
	public String title = "";
	public String desc = "";
	public String link = "";
	public String imgUrl;
	public int of;
	public int drawbaleId;
	public String hotelId;
	public String path;
	public String webpageUrl;
	public String userName;//分享到第三方小程序资源id，小程序必填
    public int shareType = 0; //1 分享到朋友圈图片； 2 分享到微信聊天小程序； 3 分享到微信web页面结合图片

	/**
	 * Names the int codes stored in shareType; 0 is its default.
	 */
	public interface ShareType {
		int OTHER = 0;
		int IMAGE = 1;//朋友圈图片
		int APPLET = 2;//微信群小程序
		int WEBWITHBITMAP = 3;//web和bitmap结合
	}
}
