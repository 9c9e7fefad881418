/*
 * Serializable message-box entry holding an id, title, date text, content, a link string and a
 * card number, plus a new-message flag. isPublicMessage sorts an entry by its link: it counts as
 * public when it has no link or a card number of 0. It is also public when the action before the
 * link's first colon is one of a fixed set of navigation actions. equals compares only title,
 * content and date.
 */
package com.velralio.hotel.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageBoxItem implements Serializable,Comparable<MessageBoxItem>{

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String mdate;
	private String content;
	/**
	 * Every item starts out marked as new until setNewMessage(false) is called.
	 */
	private boolean isNewMessage=true;
	private String urlstr;
	/**
	 * 0 stands for no card number, and with it isPublicMessage returns true whatever the link is.
	 */
	private long elongCardNo = 0L;

	public boolean isNewMessage() {
		return isNewMessage;
	}
	public void setNewMessage(boolean isNewMessage) {
		this.isNewMessage = isNewMessage;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getmDate() {
		return mdate;
	}

	public void setmDate(String mdate) {
		this.mdate = mdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String geturlstr() {
		return urlstr;
	}

	public void seturlstr(String urlstr) {
		this.urlstr = urlstr;
	}

	public long getElongCardNo() {
		return elongCardNo;
	}

	public void setElongCardNo(long elongCardNo) {
		this.elongCardNo = elongCardNo;
	}

	/**
	 * title, content and mdate must be non-null on both items, or a NullPointerException is
	 * thrown; id, link and card number are not compared.
	 */
	public boolean equals(MessageBoxItem item) {
		return (item.title.equals(title) && item.content.equals(content)
				&& item.mdate.equals(mdate));
	}

	public boolean isPublicMessage() {
		boolean ispublic = false;
		// With no link or a card number of 0, the item is public and the link is not parsed.
		if ((TextUtils.isEmpty(urlstr)) || (elongCardNo == 0L))
			ispublic = true;
		else {
			// The action is the text before the first colon, or the whole link if there is no
			// colon. For example, "gotohotel:123" gives "gotohotel", which is in the list below,
			// so the item is public; "abc:9" gives "abc", which is not, so the item is not public.
			String Action = "";
			if (urlstr.indexOf(":") < 0)
				Action = urlstr;
			else
				Action = urlstr.substring(0, urlstr.indexOf(":"));
			if (Action.equals("gotourl") || Action.equals("http")
					|| Action.equals("gotoflight")
					|| Action.equals("gotorailway")
					|| Action.equals("gotogroupondetail")
					|| Action.equals("gotogroupon")
					|| Action.equals("gotohoteldetail")
					|| Action.equals("gotohotel")
					|| Action.equals("gotocustom")
					|| Action.equals("gotolmhotel")
					|| Action.equals("gotopoigroupon")
					|| Action.equals("gotopoihotel")
					|| Action.equals("gotohotelcomment"))
				ispublic = true;
		}
		return ispublic;
	}

	@Override
	public int compareTo(MessageBoxItem another) {
		return 0;
	}
}
