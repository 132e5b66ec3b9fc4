package com.ij.wilma.api;

import android.graphics.Bitmap;
import android.text.format.DateUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.Map;

public final class CacheableRequest extends ImageRequest {

	private SessionState session;

	/**
	 * Creates a new cached image request relative to the server URL.
	 *
	 * @param path URL of the request to make
	 * @param listener Listener to receive the Bitmap response
	 * @param maxWidth Maximum width to decode this bitmap to, or zero for none
	 * @param maxHeight Maximum height to decode this bitmap to, or zero for
	 *            none
	 * @param decodeConfig Format to decode the bitmap to
	 * @param errorListener Error listener, or null to ignore errors
	 * @param session Session supplying the server URL, params and headers
	 */
	public CacheableRequest(String path, Response.Listener listener,
			int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener, SessionState session) {

		// The path is appended to the server URL as is, so it must bring its own leading
		// separator.
		super(session.getClient().getAuthUser().getServerUrl() + path, listener, maxWidth, maxHeight, decodeConfig, errorListener);
		setShouldCache(true);
		this.session = session;
	}

	@Override
	protected final Map getParams() {
		return session.getBaseParams();
	}

	@Override
	public final Map getHeaders() {
		return session.getHeaders();
	}

	@Override
	protected final Response parseNetworkResponse(NetworkResponse response) {
		Response orig = super.parseNetworkResponse(response);

		// An error response has no cache entry, so only successful responses are adjusted.
		if (orig.cacheEntry != null) {
			Cache.Entry entry = orig.cacheEntry;
			// Serve the cached image without refetching for a week after the server date, then
			// refresh it in the background. The hard ttl of Long.MAX_VALUE means the cached copy
			// never expires outright.
			entry.softTtl = (entry.serverDate + DateUtils.WEEK_IN_MILLIS);
			entry.ttl = Long.MAX_VALUE;
		}
		return orig;
	}
}
