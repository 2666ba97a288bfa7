/*
 * Concrete element model built on BaseComponent. It adds display attributes (text, label, value,
 * color, size, images), input settings, a media size and an optional list of child components.
 * Children go into a lazily created vector: addSon calls initSons first, so getSons returns null
 * until a child is added or initSons is called. The three constructors set nothing, set only the
 * type code, or set a label plus a request code, which is stored in the base class.
 */
package com.android.kk.model;

import android.graphics.drawable.Drawable;

import java.util.Vector;

public class Component extends BaseComponent {

	/**
	 * Color and size are kept as unparsed strings.
	 */
	private String color;
	private String size;
	private int spacing;//行距

	/**
	 * Defaults to 0 when the no-argument or label constructor is used.
	 */
	private int type;
	
	private String label;
	/**
	 * The reference is stored as passed, without copying.
	 */
	private byte[] buff;
	private String value;

	private int decode;
	private int commit_type;
	private String imgName;
	private int page_id;
	private int source_id;
	
	private int media_w;
	private int media_h;
	
	private String text;
	private boolean changeline = false;
	/**
	 * The Drawables are held directly, so a component keeps its images reachable for as long as
	 * the component itself is referenced.
	 */
	private Drawable img;
	private Drawable bgPic;
	private boolean cacheImg = false;
	
	private Vector<Component> sons;
	
	/**
	 * selected, inputMethod and inputSize start at 0, and changeline, cacheImg and isNull start at
	 * false.
	 */
	private int selected = 0;
	private int layout;
	private int inputMethod = 0;
	private int inputSize = 0;
	/**
	 * This is an ordinary flag read through isNull() and set through setNull(boolean). It says
	 * nothing about null references.
	 */
	private boolean isNull = false;
    
	public Component() {
	}

	public Component(int type) {
		this.type = type;
	}

	/**
	 * The request code lives in a private field of BaseComponent, so it is set through the
	 * inherited setter.
	 */
	public Component(int request_code, String label) {
		this.label = label;
		setRequestcode(request_code);
	}
	
	/**
	 * Does nothing if a list already exists, so earlier children are kept.
	 */
	public void initSons() {
		if(sons == null){
			sons = new Vector<Component>();
		}
	}
	
	public void addSon(Component son) {
		initSons();
		sons.add(son);
	}
	
	public Vector<Component> getSons() {
		return sons;
	}

	public int getCommit_type() {
		return commit_type;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	

	public void setCommit_type(int commit_type) {
		this.commit_type = commit_type;
	}

	public int getDecode() {
		return decode;
	}

	public void setDecode(int decode) {
		this.decode = decode;
	}

	public int getMedia_w() {
		return media_w;
	}

	public void setMedia_w(int media_w) {
		this.media_w = media_w;
	}

	public int getMedia_h() {
		return media_h;
	}

	public void setMedia_h(int medai_h) {
		this.media_h = medai_h;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	public int getSelected() {
		return selected;
	}
	
	public boolean isChangeline() {
		return changeline;
	}

	public void setChangeline(boolean changeline) {
		this.changeline = changeline;
	}

	public byte[] getBuff() {
		return buff;
	}

	public void setBuff(byte[] buff) {
		this.buff = buff;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Drawable getImg() {
		return img;
	}

	public void setImg(Drawable img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSource_id() {
		return source_id;
	}

	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}

	public int getInputMethod() {
		return inputMethod;
	}

	public void setInputMethod(int inputMethod) {
		this.inputMethod = inputMethod;
	}

	public int getInputSize() {
		return inputSize;
	}

	public void setInputSize(int inputSize) {
		this.inputSize = inputSize;
	}

	public int getPage_id() {
		return page_id;
	}

	public void setPage_id(int page_id) {
		this.page_id = page_id;
	}

	public boolean isCacheImg() {
		return cacheImg;
	}

	public void setCacheImg(boolean cacheImg) {
		this.cacheImg = cacheImg;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public Drawable getBgPic() {
		return bgPic;
	}

	public void setBgPic(Drawable bgPic) {
		this.bgPic = bgPic;
	}

	public int getSpacing() {
		return spacing;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
	
}
