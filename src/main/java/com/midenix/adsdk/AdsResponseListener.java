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
		final JSONObject mResponse = (JSONObject) response;
		Log.d(com.midenix.adsdk.AdsManager.logTag, com.midenix.adsdk.AdsManager.logTag + " loadAds slotId:" + slotId
				+ " onResponse:" + mResponse);
		if (mResponse != null) {
			final AdsSet adSet = com.midenix.adsdk.AdsManager.parseAds(mResponse);
			if (adSet.ads.size() > 0) {
				AdLoader.loadAds(com.midenix.adsdk.AdsManager.appContext, (AdInfo) adSet.ads.get(0), true);
				com.midenix.adsdk.AdsManager.adSets.put(slotId, adSet);
				com.midenix.adsdk.AdsManager.showPending(slotId);
				if (listener != null) {
					com.midenix.adsdk.AdsManager.adSets.get(slotId);
				}
			} else {
				if (listener != null) {
					com.midenix.adsdk.AdsManager.adSets.get("solo_default_ads");
				}
			}
		}
	}
}
