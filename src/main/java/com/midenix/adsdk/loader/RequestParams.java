/*
 * Accumulates the query of an ads request. Each appendParam adds "&name=value" with both halves
 * URL-encoded as UTF-8, and a null value becomes empty. toString returns the text so far,
 * including its leading "&".
 */
package com.midenix.adsdk.loader;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The query of an ads request: "&name=value" pairs, url-encoded. */
public final class RequestParams {
	private final Context context;
	private final StringBuilder query = new StringBuilder();

	public RequestParams(Context context) {
		this.context = context;
	}

	public void appendParam(String name, String value) {
		try {
			query.append('&').append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is rethrown unchecked rather than
			// declared.
			throw new IllegalStateException(e);
		}
	}

	/** The slot, the app's key and the app's package. */
	public void addBaseParams(String slotId, String appKey) {
		appendParam("slot_id", slotId);
		appendParam("app_key", appKey);
		appendParam("pkg_name", context.getPackageName());
	}

	@Override
	public String toString() {
		return query.toString();
	}
}
