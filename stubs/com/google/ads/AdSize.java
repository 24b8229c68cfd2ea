// Stand-in for the ad service's banner size (not the real library): only the size Game asks for.
package com.google.ads;

public class AdSize {
	/**
	 * Holds no dimensions, unlike the library's smart banner, which fits the screen width.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
