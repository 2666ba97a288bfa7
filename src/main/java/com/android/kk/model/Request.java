/*
 * Holds a soft-key request's commit type, menu item id and request code; only the request code is
 * read back.
 */
package com.android.kk.model;

/**
 * 软键请求：提交类型、菜单项ID和请求码
 */
public class Request {

	private int commit_type;
	private int id;
	private int requestCode;

	public Request(int commit_type, int id, int requestCode) {
		this.commit_type = commit_type;
		this.id = id;
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
