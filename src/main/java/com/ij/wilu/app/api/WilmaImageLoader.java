package com.ij.wilu.app.api;

import android.graphics.Bitmap;

import com.ij.wilma.api.CacheableRequest;
import com.ij.wilma.api.SessionState;

public final class WilmaImageLoader extends com.a.a.a.e
{
  private SessionState wilmaSession;

  public WilmaImageLoader(com.a.a.q requestQueue, com.a.a.a.j responseParser, SessionState session)
  {
    super(requestQueue, responseParser);
    this.wilmaSession = session;
  }

  @Override
	protected final com.a.a.n a(String cacheKey, int width, int height, String url)
  {
    return new CacheableRequest(cacheKey, new BitmapResponseListener(this, url), width, height, Bitmap.Config.ARGB_8888, new ImageErrorListener(this, url), this.wilmaSession);
  }
}
