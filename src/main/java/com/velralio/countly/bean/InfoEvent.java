package com.velralio.countly.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The data of an info event: names and values the screen puts in.
 */
public class InfoEvent extends JSONObject {
}
