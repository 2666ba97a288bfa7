/*
 * Sleeps the calling thread; an interrupt is printed and swallowed instead of thrown.
 */
package com.android.kk.util;

public class ThreadUtils {

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
