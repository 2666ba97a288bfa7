/*
 * Node of a tree control. The id, name and context menu are fixed by the constructor; tree id,
 * value and image are set afterwards and stay 0 or null until their setters run. The menu vector
 * is kept by reference.
 */
package com.android.kk.model;

import android.graphics.drawable.Drawable;

import java.util.Vector;

/**
 * 树型控件的一个节点：组或子元素，子元素带有所属树的ID、值和上下文菜单
 */
public class TreeItem {

	private int id;
	private String name;
	private Vector<Component> menu;
	private int treeId;
	private String value;
	private Drawable img;

	public TreeItem(int id, String name, Vector<Component> menu) {
		this.id = id;
		this.name = name;
		this.menu = menu;
	}

	public String getName() {
		return name;
	}

	public Vector<Component> getMenu() {
		return menu;
	}

	public int getTreeId() {
		return treeId;
	}

	public void setTreeId(int treeId) {
		this.treeId = treeId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Drawable getImg() {
		return img;
	}

	public void setImg(Drawable img) {
		this.img = img;
	}
}
