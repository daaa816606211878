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

final class LoadAdsTask implements Runnable {
	@Override
	public final void run() {

		AdsSet defaultSet = new AdsSet();
		for (int i = 0; i < Constants.appNames.length; i++) {
			final AdInfo info = new AdInfo();
			info.setTitle(Constants.appNames[i]);
			info.setPackageName(Constants.appPackages[i]);
			info.setIconLink(Constants.appImages[i]);
			info.setAppLink(Constants.appUrls[i]);
			defaultSet.ads.add(info);
		}
		if (!com.midenix.adsdk.AdsManager.adSets.containsKey("solo_default_ads")) {
			com.midenix.adsdk.AdsManager.adSets.put("solo_default_ads", defaultSet);
		}

		if (com.midenix.adsdk.AdsManager.slotIds == null || TextUtils.isEmpty(com.midenix.adsdk.AdsManager.appKey))
			return;
		for (String slotId : com.midenix.adsdk.AdsManager.slotIds) {

			if (com.midenix.adsdk.AdsManager.adSets.containsKey(slotId)
					|| TextUtils.isEmpty(slotId))
				continue;

			RequestParams requestParams = new RequestParams(com.midenix.adsdk.AdsManager.appContext);
			requestParams.appendParam("size", "15");
			requestParams.appendParam("campaign",
					DeviceUtils.getCountryCode(com.midenix.adsdk.AdsManager.appContext));
			requestParams.appendParam("category", "apps");
			requestParams.appendParam("version_code", "113");
			requestParams.appendParam("ads_id", AdvertisingIdHelper.getAdvertisingId());
			requestParams.appendParam("api_level", String.valueOf(Build.VERSION.SDK_INT));
			requestParams.addBaseParams(slotId,
					com.midenix.adsdk.AdsManager.appKey);
			String request_url = ServerConfig.resolve(com.midenix.adsdk.AdsManager.appContext,
					"http://ads.example:17209/apps?page=1" + requestParams.toString());

			if (com.midenix.adsdk.AdsManager.requestQueue == null) {
				com.midenix.adsdk.AdsManager.requestQueue = Volley
						.newRequestQueue(com.midenix.adsdk.AdsManager.appContext);
			}

			Log.d(com.midenix.adsdk.AdsManager.logTag, com.midenix.adsdk.AdsManager.logTag + " loadAds slotId:"
					+ slotId + " url:" + request_url);
			com.midenix.adsdk.AdsManager.requestQueue.add(new JsonObjectRequest(request_url,
					new AdsResponseListener(slotId), new AdsErrorListener()));
		}
	}
}
