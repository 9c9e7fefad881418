package com.velralio.entity;

import com.velralio.myelong.usermanager.User;

import java.io.Serializable;

/**
 * The "Header" object carried in request parameters.
 */
public class RequestHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Sales channel; H5 entrances put their own. */
	public String ChannelId = "";

	/** App version (the analytics config reports app version 1 as well). */
	public String Version = "1";

	/** Token of the signed-in user, empty when signed out. */
	public String AccessToken = "";

	public RequestHeader() {
		refreshAccessToken();
	}

	/** Takes the token of the current user again, e.g. after signing in. */
	public void refreshAccessToken() {
		String token = User.getInstance().getSessionToken();
		AccessToken = token == null ? "" : token;
	}
}
