package com.midenix.adsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class DeviceUtils {

	private DeviceUtils() {
	}

	/** The SIM's country (ISO, upper case), else the locale's. */
	public static String getCountryCode(Context context) {
		String country = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			country = tm.getSimCountryIso();
		} catch (Exception e) {
			// no telephony: use the locale
		}
		if (TextUtils.isEmpty(country)) {
			country = Locale.getDefault().getCountry();
		}
		return country.toUpperCase(Locale.US);
	}
}
