/*
 * Pairs a cached WilmaObject with the ResponseFlags that describe that cache answer, so a caller
 * gets both from one call.
 */
package com.ij.wilu.app.api;

import com.ij.wilma.api.WilmaObject;

public final class CacheResponse
{
  private WilmaObject wilmaObject;
  private ResponseFlags cacheInfo;

  public CacheResponse(WilmaObject wilmaObject, ResponseFlags cacheInfo)
  {
    this.wilmaObject = wilmaObject;
    this.cacheInfo = cacheInfo;
  }

  public final WilmaObject getWilmaObject()
  {
    return this.wilmaObject;
  }

  public final ResponseFlags getCacheInfo()
  {
    return this.cacheInfo;
  }
}
