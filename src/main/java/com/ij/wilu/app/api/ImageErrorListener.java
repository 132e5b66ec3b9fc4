package com.ij.wilu.app.api;

import com.a.a.y;

final class ImageErrorListener
  implements com.a.a.s
{
  private WilmaImageLoader imageLoader;
  private String url;

  ImageErrorListener(WilmaImageLoader imageLoader, String url)
  {
    this.imageLoader = imageLoader;
    this.url = url;
  }

  @Override
	public final void a(y response)
  {
    this.imageLoader.a(this.url, response);
  }
}
