/*
 * Holds the text of one message, set once and read through getText.
 */
package com.android.kk.model;

/**
 * 一条文字留言
 */
public class TalkItem {

	private String text;

	public TalkItem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
