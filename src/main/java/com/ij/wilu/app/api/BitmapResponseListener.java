/*
 * Volley success listener for one image request. It casts the decoded response to a Bitmap and
 * hands it to the image loader, together with the url this listener was created for.
 */
package com.ij.wilu.app.api;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class BitmapResponseListener
  implements Response.Listener
{
  private WilmaImageLoader imageLoader;
  private String url;

  BitmapResponseListener(WilmaImageLoader imageLoader, String url)
  {
    this.imageLoader = imageLoader;
    this.url = url;
  }

  @Override
	public final void onResponse(Object response)
  {
    Bitmap bitmap = (Bitmap)response;
    this.imageLoader.onGetImageSuccess(this.url, bitmap);
  }
}
