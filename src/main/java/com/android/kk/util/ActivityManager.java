/*
 * Static registries shared across the app: the activity last registered, per-id stacks of TabSon
 * pages, and a set of cancelled source ids. Page stacks are Vectors in a map keyed by the id
 * written as a decimal string. Adding appends to the end, peek and pop work from the end, and
 * override replaces the first or last entry in place.
 */
package com.android.kk.util;

import android.app.Activity;
import android.util.Log;

import com.android.kk.model.TabMain;
import com.android.kk.model.TabSon;

import java.util.HashMap;
import java.util.Vector;

public class ActivityManager {

	private static final String TAG = "ActivityManager";

	private static Activity current = null;

	/**
	 * Used as a set: key and value are both the id string, and isCanceled only checks that a key
	 * is present.
	 */
	private static HashMap<String, String> cancelPages = new HashMap<String, String>();

	private static HashMap<String, Vector<TabSon>> sonLists = new HashMap<String, Vector<TabSon>>();

	public static TabMain tm = new TabMain();

	public static TabMain chatPages = new TabMain();

	public static void initChatPages() {

		chatPages = new TabMain();
	}

	public static void registerActivity(Activity a) {
		ActivityManager.current = a;
	}

	public static Activity getActivity() {
		return current;
	}

	public static Vector<TabSon> getPageList(int id) {
		return sonLists.get(new StringBuilder("").append(id)
				.toString());
	}

	public static void addToPageLists(TabSon ts) {

		Vector<TabSon> v = null;

		if (sonLists.get(new StringBuilder("").append(ts.getId()).toString()) == null) {
			v = new Vector<TabSon>();
			v.add(ts);
			sonLists.put(new StringBuilder("").append(ts.getId()).toString(), v);
		} else {
			v = sonLists.get(new StringBuilder("").append(
					ts.getId()).toString());
			v.add(ts);
		}

		Log.w(TAG, "ts:" + ts.getId() + " size:" + v.size());
	}

	/**
	 * When a stack exists, head replaces index 0 and otherwise the last element, so the size does
	 * not change. On an existing but empty stack, setElementAt throws.
	 */
	public static void overrideToPageLists(TabSon ts, boolean head) {

		Vector<TabSon> v = null;

		if (sonLists.get(new StringBuilder("").append(ts.getId()).toString()) == null) {
			v = new Vector<TabSon>();
			v.add(ts);
			sonLists.put(new StringBuilder("").append(ts.getId()).toString(), v);
		} else {
			v = sonLists.get(new StringBuilder("").append(
					ts.getId()).toString());
			if (head) {
				v.setElementAt(ts, 0);
			} else {
				v.setElementAt(ts, v.size() - 1);
			}

		}
	}

	public static TabSon peekFromPageLists(int id) {
		TabSon son = null;

		try {
			// An empty stack makes lastElement throw; the exception is caught and null is
			// returned.
			son = sonLists.get(new StringBuilder("").append(id).toString()) != null ? sonLists
					.get(new StringBuilder("").append(id).toString()).lastElement()
					: null;
		} catch (Exception e) {

		}

		return son;
	}

	public static TabSon popFromPageLists(int id) {

		TabSon son = null;

		if (sonLists.get(new StringBuilder("").append(id).toString()) != null) {
			try {
				Vector<TabSon> v = sonLists
						.get(new StringBuilder("").append(id).toString());
				// The bottom page is never popped: [A, B, C] drops C and returns B, while [A]
				// stays and null is returned.
				if (v.size() - 1 > 0) {
					Log.d(TAG,
							(new StringBuilder()).append(v.size()).toString());
					v.remove(v.size() - 1);
					son = v.lastElement();
				} else {
					son = null;
				}
			} catch (Exception e) {

			}
		} else {
			son = null;
		}

		return son;
	}

	public static void deleteFromPageList(int id) {
		if (sonLists.get(new StringBuilder("").append(id).toString()) != null) {
			sonLists.remove(new StringBuilder("").append(id).toString());
		}

	}

	public static void addCancelPage(int sourceid) {
		cancelPages.put("" + sourceid, "" + sourceid);
	}

	public static void removeCancelPage(int sourceid) {
		cancelPages.remove("" + sourceid);
	}

	public static boolean isCanceled(int sourceid) {
		return cancelPages.get("" + sourceid) != null;
	}
}
