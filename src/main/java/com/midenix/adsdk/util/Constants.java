package com.midenix.adsdk.util;

/**
 * The SDK's built-in house ads (parallel arrays: name, package, icon URL, store URL), shown for a
 * slot whose list has not been served yet. None are known here, so the list is empty.
 */
public final class Constants {
	public static final String[] appNames = {};
	public static final String[] appPackages = {};
	public static final String[] appImages = {};
	public static final String[] appUrls = {};

	private Constants() {
	}
}
