/*
 * Online font list screen built on ThemeGridBaseFragment. initialize sets the request url, params
 * and cache key. Cached JSON arrives through onDataLoaded and fresh replies through onDataUpdated,
 * and both reach parseFonts, which replaces the fonts list that FontAdapter reads. A reply equal
 * to the stored timeStamp counts as unchanged and only causes a redraw. openMarket is the
 * store-launch path used by font clicks.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;
import com.viewpagerindicator.TabPageIndicator;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FontOnlineFragment extends ThemeGridBaseFragment {
	private FontAdapter adapter;
	private TabPageIndicator tabIndicator;
	/**
	 * Package-private so FontAdapter can read it. parseFonts swaps in a whole new list rather than
	 * changing this one, and the adapter picks up the new reference on its next call.
	 */
	List<com.android.inputmethod.online.domain.FontItem> fonts = new LinkedList<com.android.inputmethod.online.domain.FontItem>();
	
	/**
	 * Only redraws the grid. It does nothing when fonts is empty or when the adapter is null,
	 * which is the case between onPause and setupAdapter.
	 */
	private void notifyFontsChanged() {
		if(fonts != null && fonts.size() != 0) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
	 /**
	  * Tries the Play Store app first by pinning the intent to its package. If starting that
	  * throws, it retries with an unpinned VIEW intent that any market handler can take, and only
	  * if that also throws does it show a toast. An empty package name or a detached fragment
	  * returns at once.
	  */
	 static void openMarket(FontOnlineFragment fontOnlineFragment,
			String packageName) {
		 FragmentActivity activity = fontOnlineFragment.getActivity();
		 if (TextUtils.isEmpty(packageName) || activity == null)
	        {
	            return;
	        }

	        EventLogger.logEvent(activity, "AppPage",
	                "GotoGOOGLE", packageName);

	        try
	        {
	            Intent intent = new Intent();
	            intent.setAction("android.intent.action.VIEW");
	            intent.setData(Uri.parse("market://details?id=" + packageName));
	            intent.setPackage("com.android.vending");
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            fontOnlineFragment.startActivity(intent);
	        }
	        catch (Exception e)
	        {
	            try
	            {
	                Intent intent = new Intent();
	                intent.setAction("android.intent.action.VIEW");
	                intent.setData(Uri.parse("market://details?id=" + packageName));
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                fontOnlineFragment.startActivity(intent);
	            }
	            catch (Exception e1)
	            {
	                Toast.makeText(activity,
							fontOnlineFragment.getResources().getString(R.string.online_no_market),
	                        Toast.LENGTH_SHORT).show();
	            }
	        }
	}
	/**
	 * The grid is shown before parsing, so a malformed reply still leaves the grid visible with
	 * the previous fonts. Missing fields become empty strings; for example
	 * {"data":[{"fontName":"A"}]} yields one item named A with an empty package name and icon url.
	 */
	private void parseFonts(String data) {
		loadingLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObj = new JSONObject(data);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			List<com.android.inputmethod.online.domain.FontItem> newFonts = new LinkedList<com.android.inputmethod.online.domain.FontItem>();
			JSONObject jsonData;
			String fontName;
			String fontPkgName;
			String fontIcon;
			com.android.inputmethod.online.domain.FontItem fontItem;
			for (int i = 0; i < jsonArray.length(); i++) {
				fontItem = new com.android.inputmethod.online.domain.FontItem();
				jsonData = (JSONObject) jsonArray.get(i);
				fontName = jsonData.optString("fontName", "");
				fontPkgName = jsonData.optString("fontPkgName", "");
                fontIcon = jsonData.optString("fontIcon", "");
                fontItem.setName(fontName);
                fontItem.setPackageName(fontPkgName);
                fontItem.setIconUrl(fontIcon);
                newFonts.add(fontItem);
			}
			// The list is swapped only after the loop finishes, so a JSONException partway through
			// keeps the old list.
			fonts = newFonts;
			notifyFontsChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onDataLoaded(String cachedJson) {
		parseFonts(cachedJson);
	}

	@Override
	protected final void initialize() {
		url = "http://fontserver.example/font.kb.php";

		params.put("cate", "0");
		cacheKey = "font_json";
	}

	@Override
	protected final void onDataUpdated(String result) {
	        gridView.onRefreshComplete();
	        // The reply is compared with timeStamp. When the two are equal nothing is parsed and
	        // the existing fonts are only redrawn; an empty timeStamp always forces a parse.
	        if (TextUtils.isEmpty(timeStamp) || !timeStamp.equals(result)) {
	        	if (tabIndicator != null) {
	                    tabIndicator.notifyDataSetChanged();
	                }
	        	parseFonts(result);
	        }else {
	        	if (tabIndicator != null) {
	                    tabIndicator.notifyDataSetChanged();
	                }
	        	notifyFontsChanged();
	        }
	}

	@Override
	protected final void setupAdapter() {
		if (adapter == null) {
            adapter = new FontAdapter(this, this.getActivity());
          }
        gridView.setAdapter(adapter);
	}

	/**
	 * The adapter is dropped on pause, and setupAdapter builds a new one.
	 */
	@Override
	public void onPause() {
	        // The grid is detached before the field is cleared, so the grid keeps no reference to
	        // the adapter being dropped.
	        gridView.setAdapter(null);
	        adapter = null;
	        super.onPause();
	}

	@Override
	public void onResume() {
	        super.onResume();
	}

}
