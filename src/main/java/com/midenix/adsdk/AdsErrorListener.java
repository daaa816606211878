/*
 * Handles a failed ad-list request for one slot by logging it. Nothing is stored in
 * AdsManager.adSets for that slot, so a later LoadAdsTask run requests it again.
 */
package com.midenix.adsdk;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AdsErrorListener implements Response.ErrorListener {

	private final AdsListener listener;

	AdsErrorListener() {
		this.listener = null;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
		Log.d(AdsManager.logTag, AdsManager.logTag + " loadAds onErrorResponse:"
				+ error.toString());

		if (listener != null) {
			AdsManager.adSets.get("solo_default_ads");
		}
	}
}
