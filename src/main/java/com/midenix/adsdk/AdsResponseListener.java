/*
 * Handles a successful ad-list response for one slot. It parses the JSON into an AdsSet, preloads
 * that set's first ad, and stores the set under the slot id. If showAds asked for that slot
 * earlier, the set is then shown.
 */
package com.midenix.adsdk;

import android.util.Log;

import com.android.volley.Response;
import com.midenix.adsdk.model.AdInfo;
import com.midenix.adsdk.loader.AdLoader;

import org.json.JSONObject;

final class AdsResponseListener implements Response.Listener {
	private final String slotId;
	private final AdsListener listener;

	AdsResponseListener(final String slotId) {
		this.slotId = slotId;
		this.listener = null;
	}

	@Override
	public final void onResponse(final Object response) {
		final JSONObject jsonResponse = (JSONObject) response;
		Log.d(AdsManager.logTag, AdsManager.logTag + " loadAds slotId:" + slotId
				+ " onResponse:" + jsonResponse);
		if (jsonResponse != null) {
			final AdsSet adSet = AdsManager.parseAds(jsonResponse);
			if (adSet.ads.size() > 0) {
				AdLoader.loadAds(AdsManager.appContext, (AdInfo) adSet.ads.get(0), true);
				// The set must be stored before showPending, because showAds looks the slot up in
				// adSets and would otherwise fall back to the default set.
				AdsManager.adSets.put(slotId, adSet);
				AdsManager.showPending(slotId);
				if (listener != null) {
					AdsManager.adSets.get(slotId);
				}
			} else {
				if (listener != null) {
					AdsManager.adSets.get("solo_default_ads");
				}
			}
		}
	}
}
