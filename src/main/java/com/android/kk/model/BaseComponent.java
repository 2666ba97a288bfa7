/*
 * Abstract base class holding the fields shared by components and tab pages: an id, request and
 * close codes, position and size values, page style, alignment and an optional menu list. The menu
 * vector is created lazily by addMenu or replaced by initMenu. Until one of those runs, getMenu
 * returns null.
 */
package com.android.kk.model;

import java.util.Vector;

public abstract class BaseComponent {

	/**
	 * Defaults to -1, unlike the other int fields here, which start at the Java default of 0.
	 */
	private int closecode = -1;
	private int requestcode;
	private int id;
	private int c_x;
	private int c_y;
	private int c_w;
	private int c_h;
	private int width;
	private int height;
	private int pageStyle;
	private String align;
	
	private static Component exit = new Component();
	
	private Vector<Component> menu;
	
	public Vector<Component> getMenu() {
		return menu;
	}
	
	/**
	 * Creates the list on first use and keeps any items added before.
	 */
	public void addMenu(Component c) {
		if(menu ==null){
			menu = new Vector<Component>();
		}
		menu.add(c);
	}
	
	/**
	 * Replaces any existing list with a new empty one, so menu items added earlier are dropped.
	 */
	public void initMenu() {
		menu = new Vector<Component>();
	}
	
	public int getClosecode() {
		return closecode;
	}
	public void setClosecode(int closecode) {
		this.closecode = closecode;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRequestcode() {
		return requestcode;
	}
	public void setRequestcode(int requestcode) {
		this.requestcode = requestcode;
	}
	public int getC_x() {
		return c_x;
	}
	public void setC_x(int c_x) {
		this.c_x = c_x;
	}
	public int getC_y() {
		return c_y;
	}
	public void setC_y(int c_y) {
		this.c_y = c_y;
	}
	public int getC_w() {
		return c_w;
	}
	public void setC_w(int c_w) {
		this.c_w = c_w;
	}
	public int getC_h() {
		return c_h;
	}
	public void setC_h(int c_h) {
		this.c_h = c_h;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getPageStyle() {
		return pageStyle;
	}
	public void setPageStyle(int pageStyle) {
		this.pageStyle = pageStyle;
	}

	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	

}
