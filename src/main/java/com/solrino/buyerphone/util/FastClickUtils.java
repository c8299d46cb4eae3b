package com.solrino.buyerphone.util;

/**
 * Tells a second click within a short time from the first.
 */
public class FastClickUtils {

	private static long sLastClickTime;

	/** True when the last click was less than delay ms ago. */
	public static synchronized boolean isFastDoubleClick(int delay) {
		long time = System.currentTimeMillis();
		boolean fast = time - sLastClickTime < delay;
		sLastClickTime = time;
		return fast;
	}
}
