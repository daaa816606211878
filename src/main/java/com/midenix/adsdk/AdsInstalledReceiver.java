/*
 * Reports an app install back to the ad server when the installed package matches a recorded ad
 * click. On PACKAGE_ADDED it takes the package name from the intent's package URI and looks up
 * that package in the adinstall table. It sends an install report only if the stored click time is
 * less than an hour old.
 */
package com.midenix.adsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.midenix.adsdk.db.AdsDbManager;
import com.midenix.adsdk.util.ClickReporter;

public class AdsInstalledReceiver extends BroadcastReceiver {
 
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) return;
		String pkgName = "";
		if (intent.getData() != null) {
			pkgName = intent.getData().getSchemeSpecificPart();
		}
		if (TextUtils.isEmpty(pkgName)) return;
		Cursor cursor = null;
		try {
			cursor = AdsDbManager.getInstance(context).queryByPackage(pkgName);
			// Only the first matching row is used, and an empty cursor means the package was never
			// clicked, so nothing is sent.
			if (cursor != null && cursor.moveToFirst()) {
				String clickTime = cursor.getString(cursor.getColumnIndex("clickTime"));
				String posturl = cursor.getString(cursor.getColumnIndex("posturl"));
				String company = cursor.getString(cursor.getColumnIndex("company"));
				// clickTime holds epoch milliseconds as text, and parseLong throws if it is null
				// or not numeric.
				long last = Long.parseLong(clickTime);
				// report the install only if the ad was clicked within the last hour
				if (System.currentTimeMillis() - last < 1000 * 60 * 60) {
					String installUrl = "http://ads.example:17209/ad_install";
					ClickReporter.sendClickAsync(context, pkgName, posturl, company, installUrl);
				}
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
	}
	
}
