/*
 * Stand-in for the Play Services advertising-id service (AdvertisingIdClient, not served): the
 * advertising id is a random id made once per install and kept in the SDK's preferences. Plain
 * stand-in, see README.
 */
package com.midenix.adsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AdvertisingIdHelper {
	private static final String PREFS = "solo_sdk";
	private static final String KEY = "advertising_id";
	private static String advertisingId = "";

	private AdvertisingIdHelper() {
	}

	public static void fetchAdvertisingId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY, id).apply();
		}
		advertisingId = id;
	}

	/** The id fetched by fetchAdvertisingId, "" before. */
	public static String getAdvertisingId() {
		return advertisingId;
	}
}
