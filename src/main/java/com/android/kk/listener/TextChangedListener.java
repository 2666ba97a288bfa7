/*
 * Copies the box's content into the Component's text after each edit, so a later soft-key request
 * reads the current input. The other two callbacks do nothing.
 */
package com.android.kk.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.kk.model.Component;

/**
 * 输入框内容变化时写回控件的text，页面表单提交时发送
 */
public class TextChangedListener implements TextWatcher {
	private Component c;

	public TextChangedListener(Component c) {
		this.c = c;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		c.setText(s.toString());
	}
}
