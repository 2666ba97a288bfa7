/*
 * Tab page model that keeps its components in one vector and the subset marked as form fields in a
 * second vector. It also holds logos, a label, business ids, state flags and an optional cached
 * View. addComponent always appends to components and, when isForm is true, also appends the same
 * object to form. initComponents resets both lists and the menu and clears isNew. getComponentById
 * searches only components and returns the first id match, or null.
 */
package com.android.kk.model;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.util.Vector;

public class TabSon extends BaseComponent{

	public static final int single_video = 2;
	public static final int group = 3;
	public static final int single_text = 1;
	
	private int parent;
	
	/**
	 * Every entry here is also present in components, because addComponent adds form fields to
	 * both lists.
	 */
	private Vector<Component> form;
	private Vector<Component> components;
	private int business_id;
	private int business_session;
	
	private Drawable logo_normal;
	private Drawable logo_selected;
	private String label;
	private boolean needSave = false;
	private boolean isNew = false;
	private boolean hasUpdate = false;
	private boolean commentPage = false;
	private int mediaType = 0;
	private boolean scrollable = true;
	
	/**
	 * Stored as given. getView returns null until setView is called.
	 */
	private View cache = null;
	public void setView(View view){
		cache = view;
	}
	public View getView(){
		return cache;
	}

	/**
	 * Replaces both lists and the menu with new empty ones, so anything added earlier is dropped.
	 * It also marks the page as not new.
	 */
	public void initComponents() {
		components = new Vector<Component>();
		form = new Vector<Component>();
		initMenu();
		isNew = false;
	}
	
	/**
	 * Returns null when the list is missing, empty or has no match. When ids repeat, the earliest
	 * added component wins.
	 */
	public Component getComponentById(int sonId){
		if(components==null||components.size()==0) return null;
		for (Component component : components) {
			if(component.getId() == sonId){
				return component;
			}
		}
		return null;
	}
	
	/**
	 * Either list is created on first use, so this works even if initComponents was never called.
	 */
	public void addComponent(Component son,boolean isForm) {
		if(components == null){
			components = new Vector<Component>();
		}
		components.add(son);
		if (isForm) {
			if(form == null){
				form = new Vector<Component>();
			}
			form.add(son);
			// Logs the child's type code at warn level each time a form field is added.
			Log.w("TabSon", "adding content to form:"+son.getType());
		}
	}
	
	public Vector<Component> getComponent() {
		return components;
	}
	
	public Vector<Component> getForm() {
		return form;
	}
	
	public int getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(int business_id) {
		this.business_id = business_id;
	}

	public int getBusiness_session() {
		return business_session;
	}

	public void setBusiness_session(int business_session) {
		this.business_session = business_session;
	}

	public Drawable getLogo_normal() {
		return logo_normal;
	}

	public void setLogo_normal(Drawable logo_normal) {
		this.logo_normal = logo_normal;
	}

	public Drawable getLogo_selected() {
		return logo_selected;
	}

	public void setLogo_selected(Drawable logo_selected) {
		this.logo_selected = logo_selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public boolean isNeedSave() {
		return needSave;
	}

	public void setNeedSave(boolean needSave) {
		this.needSave = needSave;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isCommentPage() {
		return commentPage;
	}

	public void setCommentPage(boolean commentPage) {
		this.commentPage = commentPage;
	}
	
	public boolean isScrollable() {
		return scrollable;
	}
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
	public boolean isHasUpdate() {
		return hasUpdate;
	}
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		// ORs the argument into the current value instead of replacing it, so bits accumulate. For
		// example, setMediaType(1) then setMediaType(2) leaves 3, and no call can clear a bit once
		// it is set.
		this.mediaType |= mediaType;
	}
}
