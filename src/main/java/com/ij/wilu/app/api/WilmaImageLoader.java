/*
 * Volley ImageLoader that builds each image request as a CacheableRequest carrying the Wilma
 * session. Images are decoded to ARGB_8888 at the requested size. The ImageCache passed to the
 * base class is the ResponseParser from ApiClient. Success and error come back through
 * BitmapResponseListener and ImageErrorListener, which call the two overrides here, and these only
 * defer to ImageLoader.
 */
package com.ij.wilu.app.api;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ij.wilma.api.CacheableRequest;
import com.ij.wilma.api.SessionState;

public final class WilmaImageLoader extends ImageLoader
{
  private SessionState wilmaSession;

  public WilmaImageLoader(RequestQueue requestQueue, ImageLoader.ImageCache responseParser, SessionState session)
  {
    super(requestQueue, responseParser);
    this.wilmaSession = session;
  }

  @Override
	protected final Request makeImageRequest(String cacheKey, int width, int height, String url)
  {
    // Both listeners are given the url rather than cacheKey, and that is the key they report back
    // with.
    return new CacheableRequest(cacheKey, new BitmapResponseListener(this, url), width, height, Bitmap.Config.ARGB_8888, new ImageErrorListener(this, url), this.wilmaSession);
  }

  @Override
	protected final void onGetImageSuccess(String cacheKey, Bitmap bitmap)
  {
    super.onGetImageSuccess(cacheKey, bitmap);
  }

  @Override
	protected final void onGetImageError(String cacheKey, VolleyError error)
  {
    super.onGetImageError(cacheKey, error);
  }
}
