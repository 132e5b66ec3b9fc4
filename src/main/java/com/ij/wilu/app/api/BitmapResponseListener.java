package com.ij.wilu.app.api;

import android.graphics.Bitmap;

import com.a.a.t;

final class BitmapResponseListener
  implements t
{
  private WilmaImageLoader imageLoader;
  private String url;

  BitmapResponseListener(WilmaImageLoader imageLoader, String url)
  {
    this.imageLoader = imageLoader;
    this.url = url;
  }

  @Override
	public final void a(Object response)
  {
    Bitmap bitmap = (Bitmap)response;
    this.imageLoader.a(this.url, bitmap);
  }
}
