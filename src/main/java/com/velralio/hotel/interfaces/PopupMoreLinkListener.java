/*
 * Single-method callback that implementers handle in onClickLink, which takes no arguments.
 */
package com.velralio.hotel.interfaces;

/**
 * 临时弹窗 点击更多弹窗接口
 */
public interface PopupMoreLinkListener {

	void onClickLink();
}
