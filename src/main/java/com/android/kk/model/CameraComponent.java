/*
 * Component subtype that records a target page, a target id and an encode type. All three are set
 * together by init and read back through getters.
 */
package com.android.kk.model;

public class CameraComponent extends Component {
	
	private int to_page;
	private int to_id;
	private int encodeType;
	
	public CameraComponent(int type) {
		super(type);
	}
	
	/**
	 * The page_id argument is stored in to_page.
	 */
	public void init(int page_id,int to_id,int encodeType){
		this.to_id = to_id;
		this.to_page = page_id;
		this.encodeType = encodeType;
	}
	
	public int getTo_page() {
		return to_page;
	}
	
	public int getTo_id() {
		return to_id;
	}
	
	public int getEncodeType() {
		return encodeType;
	}
}
