/*
 * Shows an ad as a tappable dialog row with a network icon and the ad's title; with preloadOnly it
 * only requests the icon, so the icon is already in the image cache later. A tap dismisses the
 * dialog, saves the click in AdsDbManager by package (insert or update), then opens the ad's app
 * link. Every image request goes through one ImageLoader, built on first use on an
 * application-context Volley queue with a 32-entry memory cache.
 */
package com.midenix.adsdk.loader;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.midenix.adsdk.db.AdsDbManager;
import com.midenix.adsdk.model.AdInfo;

/**
 * Shows an ad: its icon and name in a small dialog. Tapping it records the click (for the install
 * report of AdsInstalledReceiver) and opens the ad's store page. A preload only fetches the icon.
 */
public final class AdLoader {
	private static ImageLoader imageLoader;

	private AdLoader() {
	}

	public static void loadAds(final Context context, final AdInfo ad, boolean preloadOnly) {
		if (context == null || ad == null) {
			return;
		}
		ImageLoader images = images(context);
		if (preloadOnly) {
			// The listener does nothing: the request is made only so that the loaded bitmap goes
			// into the cache the dialog's icon reads from later.
			if (!TextUtils.isEmpty(ad.getIconLink())) {
				images.get(ad.getIconLink(), new ImageLoader.ImageListener() {
					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					}

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
			}
			return;
		}
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 48 dp in pixels sets the icon's side; a quarter of it (12 dp) serves as the row padding
		// and as the gap before the title.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				context.getResources().getDisplayMetrics());
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(size / 4, size / 4, size / 4, size / 4);
		NetworkImageView icon = new NetworkImageView(context);
		icon.setImageUrl(ad.getIconLink(), images);
		row.addView(icon, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setText(ad.getTitle());
		name.setPadding(size / 4, 0, 0, 0);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.addView(name);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The click is stored before the store is opened, so it is saved even when no
				// activity can open the link.
				recordClick(context, ad);
				openStore(context, ad.getAppLink());
			}
		});
		dialog.setContentView(row);
		dialog.show();
	}

	/** Keeps the latest click of the package, with its time, tracking url and company. */
	static void recordClick(Context context, AdInfo ad) {
		ContentValues values = new ContentValues();
		values.put("appPackage", ad.getPackageName());
		values.put("clickTime", String.valueOf(System.currentTimeMillis()));
		values.put("posturl", ad.getConversionTrackUrl());
		values.put("company", ad.getCompany());
		AdsDbManager db = AdsDbManager.getInstance(context);
		Cursor cursor = db.queryByPackage(ad.getPackageName());
		// -1 means the package has no row yet, which leads to an insert; any appId that is found,
		// 0 or above, leads to an update of that row.
		int appId = -1;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				appId = cursor.getInt(cursor.getColumnIndex("appId"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (appId < 0) {
			db.insertAdInstall(values);
		} else {
			db.updateAdInstall(values, appId);
		}
	}

	private static void openStore(Context context, String appLink) {
		if (TextUtils.isEmpty(appLink)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
		// Needed when the context is not an activity; starting an activity from such a context
		// without this flag fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no store or browser on the device
		}
	}

	/**
	 * synchronized so that two first calls on different threads cannot each build a loader and its
	 * request queue.
	 */
	private static synchronized ImageLoader images(Context context) {
		if (imageLoader == null) {
			// LruCache's default size counts entries, so 32 is the number of bitmaps kept, not a
			// byte budget.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
			imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
					new ImageLoader.ImageCache() {
						@Override
						public Bitmap getBitmap(String url) {
							return cache.get(url);
						}

						@Override
						public void putBitmap(String url, Bitmap bitmap) {
							cache.put(url, bitmap);
						}
					});
		}
		return imageLoader;
	}
}
