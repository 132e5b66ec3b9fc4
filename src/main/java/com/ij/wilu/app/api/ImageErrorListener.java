/*
 * Volley error listener for one image request. It passes the failure, keyed by the url this
 * listener was built with, to the image loader's error handler.
 */
package com.ij.wilu.app.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImageErrorListener
  implements Response.ErrorListener
{
  private WilmaImageLoader imageLoader;
  private String url;

  ImageErrorListener(WilmaImageLoader imageLoader, String url)
  {
    this.imageLoader = imageLoader;
    this.url = url;
  }

  @Override
	public final void onErrorResponse(VolleyError response)
  {
    this.imageLoader.onGetImageError(this.url, response);
  }
}
