package com.midenix.adsdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bralerix.utils.ServerConfig;
import com.midenix.adsdk.model.AdInfo;
import com.midenix.adsdk.loader.RequestParams;
import com.midenix.adsdk.util.AdvertisingIdHelper;
import com.midenix.adsdk.util.Constants;
import com.midenix.adsdk.util.DeviceUtils;

/**
 * Runs after init to fill AdsManager.adSets. It first registers a built-in set from the Constants
 * arrays under "solo_default_ads". Then, if slot ids and an app key are configured, it queues one
 * Volley JSON request per slot that has no set yet. AdsResponseListener and AdsErrorListener
 * handle each reply on the main thread.
 */
final class LoadAdsTask implements Runnable {
	@Override
	public final void run() {

		AdsSet defaultSet = new AdsSet();
		// The Constants arrays are read at the same index, so appPackages, appImages and appUrls
		// must be at least as long as appNames.
		for (int i = 0; i < Constants.appNames.length; i++) {
			final AdInfo info = new AdInfo();
			info.setTitle(Constants.appNames[i]);
			info.setPackageName(Constants.appPackages[i]);
			info.setIconLink(Constants.appImages[i]);
			info.setAppLink(Constants.appUrls[i]);
			defaultSet.ads.add(info);
		}
		// A default set that is already present is kept, so a repeated run does not reset its
		// rotation position.
		if (!AdsManager.adSets.containsKey("solo_default_ads")) {
			AdsManager.adSets.put("solo_default_ads", defaultSet);
		}

		if (AdsManager.slotIds == null || TextUtils.isEmpty(AdsManager.appKey))
			return;
		for (String slotId : AdsManager.slotIds) {

			if (AdsManager.adSets.containsKey(slotId)
					|| TextUtils.isEmpty(slotId))
				continue;

			RequestParams requestParams = new RequestParams(AdsManager.appContext);
			requestParams.appendParam("size", "15");
			requestParams.appendParam("campaign",
					DeviceUtils.getCountryCode(AdsManager.appContext));
			requestParams.appendParam("category", "apps");
			requestParams.appendParam("version_code", "113");
			requestParams.appendParam("ads_id", AdvertisingIdHelper.getAdvertisingId());
			requestParams.appendParam("api_level", String.valueOf(Build.VERSION.SDK_INT));
			requestParams.addBaseParams(slotId,
					AdsManager.appKey);
			String requestUrl = ServerConfig.resolve(AdsManager.appContext,
					"http://ads.example:17209/apps?page=1" + requestParams.toString());

			// The queue is created on first use and kept on AdsManager, so later runs reuse it.
			if (AdsManager.requestQueue == null) {
				AdsManager.requestQueue = Volley
						.newRequestQueue(AdsManager.appContext);
			}

			Log.d(AdsManager.logTag, AdsManager.logTag + " loadAds slotId:"
					+ slotId + " url:" + requestUrl);
			AdsManager.requestQueue.add(new JsonObjectRequest(requestUrl,
					new AdsResponseListener(slotId), new AdsErrorListener()));
		}
	}
}
