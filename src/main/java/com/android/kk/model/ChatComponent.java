/*
 * Component subtype that carries two sides of a chat, each with a page, an id, a name and an icon
 * string. The to_ fields hold one side and the my_ fields the other. All eight are plain fields
 * with getters and setters, and the constructor passes the type code to Component.
 */
package com.android.kk.model;

public class ChatComponent extends Component {

	/**
	 * The my_ fields below repeat this same group of four for the other side.
	 */
	private int to_page;
	private int to_id;
	private String to_name;
	private String to_icon;
	
	private int my_page;
	private int my_id;
	private String my_name;
	private String my_icon;
	
	public ChatComponent(int type) {
		super(type);
	}

	public int getTo_id() {
		return to_id;
	}

	public void setTo_id(int toId) {
		to_id = toId;
	}

	public int getTo_page() {
		return to_page;
	}

	public void setTo_page(int toPage) {
		to_page = toPage;
	}

	public String getTo_name() {
		return to_name;
	}

	public void setTo_name(String toName) {
		to_name = toName;
	}

	public String getTo_icon() {
		return to_icon;
	}

	public void setTo_icon(String toIcon) {
		to_icon = toIcon;
	}

	public int getMy_id() {
		return my_id;
	}

	public void setMy_id(int myId) {
		my_id = myId;
	}

	public int getMy_page() {
		return my_page;
	}

	public void setMy_page(int myPage) {
		my_page = myPage;
	}

	public String getMy_name() {
		return my_name;
	}

	public void setMy_name(String myName) {
		my_name = myName;
	}

	public String getMy_icon() {
		return my_icon;
	}

	public void setMy_icon(String myIcon) {
		my_icon = myIcon;
	}
	
}
