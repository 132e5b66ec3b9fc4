package com.ij.wilma.api;

import android.graphics.Bitmap;

import com.a.a.a.m;
import com.a.a.c;
import com.a.a.k;
import com.a.a.r;
import com.a.a.s;
import com.a.a.t;

import java.util.Map;

public final class CacheableRequest extends m {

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
	public CacheableRequest(String path, t listener,
			int maxWidth, int maxHeight, Bitmap.Config decodeConfig, s errorListener, SessionState session) {

		super(session.getClient().getServer().getUrl() + path, listener, maxWidth, maxHeight, decodeConfig, errorListener);
		a(true);
		b(true);
		this.session = session;
	}

	@Override
	protected final Map j() {
		return session.getBaseParams();
	}

	@Override
	public final Map i() {
		return session.getHeaders();
	}

	@Override
	protected final r a(k response) {
		r orig = super.a(response);

		if (orig.b != null) {
			c entry = orig.b;
			long seven_days = 7 * 24 * 3600 * 1000;

			entry.e = (entry.c + seven_days);
			entry.d = Long.MAX_VALUE;
		}
		return orig;
	}
}
