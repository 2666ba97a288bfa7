/*
 * Tab container that holds TabSon pages in a lazily created vector and matches them by id.
 * freshPage replaces the first page with the same id in place, keeping its position, or appends
 * the page when no id matches. addPage appends without any check, so it can add duplicate ids.
 */
package com.android.kk.model;

import java.util.Vector;

public class TabMain extends BaseComponent{
	
	private Vector<TabSon> pages;

	public void freshPage(TabSon page) {
		if (pages == null) {
			pages = new Vector<TabSon>();
		}
		if (pages.size() > 0) {
			boolean isExist = false;
			int pos = -1;
			for (int i = 0; i < pages.size(); i++) {
				if (pages.elementAt(i).getId() == page.getId()) {
					isExist = true;
					pos = i;
					break;
				}
			}
			if (isExist) {
				pages.setElementAt(page, pos);
				return;
			}
		}
		pages.add(page);
	}
	
	public void addPage(TabSon page) {
		if (pages == null) {
			pages = new Vector<TabSon>();
		}
		pages.add(page);
	}

	public Vector<TabSon> getPages() {
		return pages;
	}
	
	/**
	 * An index at or past the end is ignored; for example, index 3 with three pages removes
	 * nothing.
	 */
	public void removePage(int index) {
		if(pages!=null && pages.size()>=(index+1)){
			pages.removeElementAt(index);
		}
	}
	
	
	/**
	 * Returns false when no pages exist, otherwise true on the first id match.
	 */
	public boolean isPageExist(int pageId) {
		if(pages == null || pages.size() == 0){
			return false;
		}
			for (TabSon component : pages) {
				if(component.getId() == pageId){
					return true;
				}
			}
		return false;
	}
	
	
}
