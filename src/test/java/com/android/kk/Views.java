package com.android.kk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** the views of a drawn component, by type */
class Views {

	/**
	 * Walks in pre-order with the root first, so get(0) is the first match from the top down.
	 */
	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** the first view of that type in the component drawn under id */
	static <T extends View> T in(Activity page, int id, Class<T> type) {
		// An id not found gives null from findViewById and then an empty list, so this returns
		// null rather than throwing.
		List<T> found = all(page.findViewById(id), type);
		return found.isEmpty() ? null : found.get(0);
	}
}
