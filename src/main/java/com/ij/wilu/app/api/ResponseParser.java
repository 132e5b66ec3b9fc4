/*
 * Keeps recently loaded bitmaps in memory for Volley's ImageLoader, keyed by URL.
 */
package com.ij.wilu.app.api;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class ResponseParser
  implements ImageLoader.ImageCache
{
  /**
   * LruCache counts each entry as one by default, so at most 20 bitmaps stay and the least
   * recently used is dropped first.
   */
  private LruCache bitmaps = new LruCache(20);

  @Override
	public final Bitmap getBitmap(String url)
  {
    return (Bitmap)this.bitmaps.get(url);
  }

  @Override
	public final void putBitmap(String url, Bitmap bitmap)
  {
    this.bitmaps.put(url, bitmap);
  }
}
