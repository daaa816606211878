package com.midenix.adsdk;

import android.util.Log;

import com.midenix.adsdk.model.AdInfo;
import com.midenix.adsdk.loader.AdLoader;

import java.util.ArrayList;

/**
 * Holds an ordered list of AdInfo for one slot, with a rotating cursor. Each showNext loads the
 * current ad, preloads the following one, and wraps back to the first ad after the last.
 */
final class AdsSet {
	public ArrayList ads = new ArrayList();

	private int currentIndex;

	public final void showNext() {
		Log.d(AdsManager.logTag, AdsManager.logTag + " AdsSet shuffleAds:"
				+ currentIndex + " adsList:" + ads.size());
		if (currentIndex < 0 || currentIndex >= ads.size())
			return;
		AdInfo targetAd = (AdInfo) ads.get(currentIndex);

		AdLoader.loadAds(AdsManager.appContext, targetAd, false);
		// preload next
		int preloadIndex = currentIndex + 1;

		Log.d(AdsManager.logTag, AdsManager.logTag + " AdsSet getPreloadAds:"
				+ preloadIndex);

		// Clamping keeps the preload in range: with 3 ads and currentIndex 2, preloadIndex 3
		// becomes 2, so the last ad is preloaded again rather than the first.
		preloadIndex = Math.min(preloadIndex, ads.size() - 1);
		preloadIndex = Math.max(0, preloadIndex);
		AdInfo preloadAd = (AdInfo) ads.get(preloadIndex);
		AdLoader.loadAds(AdsManager.appContext, preloadAd, true);

		currentIndex = currentIndex + 1;

		if (currentIndex >= ads.size())
			currentIndex = 0;
	}
}
