/*
 * Posts an ad install report as a form request on one Volley queue that is created on first use
 * and shared by all calls. The target URL passes through ServerConfig.resolve first, and the
 * result is only logged.
 */
package com.midenix.adsdk.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bralerix.utils.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/** Reports an ad's install (its package, tracking url and company) to the ads server. */
public final class ClickReporter {
	private static RequestQueue queue;

	private ClickReporter() {
	}

	public static synchronized void sendClickAsync(Context context, final String pkg,
			final String posturl, final String company, String url) {
		// The queue is built once from the application context; the static synchronized method
		// keeps two first calls from making two queues.
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue.add(new StringRequest(com.android.volley.Request.Method.POST,
				ServerConfig.resolve(context, url), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("ClickReporter", "install of " + pkg + " reported");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("ClickReporter", "install of " + pkg + " not reported: " + error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it builds the POST body. A null posturl or company
				// is sent as an empty string, while pkg is sent as given.
				Map<String, String> params = new HashMap<String, String>();
				params.put("package", pkg);
				params.put("posturl", posturl == null ? "" : posturl);
				params.put("company", company == null ? "" : company);
				return params;
			}
		});
	}
}
