/*
 * Fastjson wrapper around one list of GuessRequireItem entries under key guessRequireList; the
 * setter stores the caller's list itself, and the field stays null when the key is absent.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 猜你需要
 */
public class GuessRequireResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<GuessRequireItem> guessRequireList;

	@JSONField(name = "guessRequireList")
	public List<GuessRequireItem> getGuessRequireList() {
		return guessRequireList;
	}

	@JSONField(name = "guessRequireList")
	public void setGuessRequireList(List<GuessRequireItem> guessRequireList) {
		this.guessRequireList = guessRequireList;
	}

}
