/*
 * Image view that carries a row index. The index holds only what setIndex stored, and is 0 before
 * any call.
 */
package com.android.kk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带行号的图片按钮，列表菜单图标用它记住所在的行
 */
public class ImgViewWithArg extends ImageView {
	private int index;

	public ImgViewWithArg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
