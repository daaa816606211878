package com.midenix.adsdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.midenix.adsdk.model.AdInfo;
import com.midenix.adsdk.util.AdvertisingIdHelper;
import com.midenix.adsdk.util.ClassNames;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {
	
	final static String logTag = ClassNames.getShortName(AdsManager.class);
	
	static HashMap adSets = new HashMap();
	
	static Context appContext;

	static RequestQueue requestQueue;
	
	static String[] slotIds;
	static String appKey;
	/** A slot asked for before any of its ads had loaded: shown when they arrive. */
	static String pendingSlotId;
	
	private static AdsManager instance;

	private AdsManager() {
		
	}
	
	public static AdsManager getInstance() {
		if (null == instance) {
			instance = new AdsManager();
		}
		return instance;
	}
	
	public static void init(Context context, String[] slotIds, String appKey) {
		AdvertisingIdHelper.fetchAdvertisingId(context);
		// Since Android 8 PACKAGE_ADDED reaches no receiver that only the manifest declares: the
		// install receiver is registered once for the app while it runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (appContext == null
				|| appContext.getApplicationContext() != context.getApplicationContext())) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.getApplicationContext().registerReceiver(new AdsInstalledReceiver(), filter);
		}
		appContext = context;
		AdsManager.slotIds = slotIds;
		AdsManager.appKey = appKey;
		new Handler().postDelayed(new LoadAdsTask(), 500L);
	}

	public static void showAds(String slotId) {
		if (adSets == null || TextUtils.isEmpty(slotId)) return;
		if (adSets.containsKey(slotId)) {
			AdsSet adsSet = (AdsSet) adSets.get(slotId);
			adsSet.showNext();
		} else {
			AdsSet defaultSet = (AdsSet) adSets.get("solo_default_ads");
			if (defaultSet == null || defaultSet.ads.isEmpty()) {
				pendingSlotId = slotId;
				return;
			}
			defaultSet.showNext();
		}
	}

	/** Shows the slot's ads now that they have loaded, if they were asked for before. */
	static void showPending(String slotId) {
		if (slotId.equals(pendingSlotId)) {
			pendingSlotId = null;
			showAds(slotId);
		}
	}

	/**
     * Parses the ads listed under "apps" in a server response.
     * 
     * @param jsonData
     *            the JSON response to be parsed
     * @return AdsSet holding the parsed ads
     */
    static AdsSet parseAds(final JSONObject jsonData) {
		AdsSet adsSet = new AdsSet();
        try {
        	JSONArray appsArray = (JSONArray) jsonData.get("apps");
        	if (appsArray != null) {
		        for (int i = 0; i < appsArray.length(); i++) {
		            try {
		                final JSONObject adJsonObj = appsArray.getJSONObject(i);
		                final AdInfo ad = new AdInfo(adJsonObj);
		                adsSet.ads.add(ad);
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		        }
        	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adsSet;
    }
    
    

}
