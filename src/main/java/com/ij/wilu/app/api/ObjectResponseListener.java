package com.ij.wilu.app.api;

import com.a.a.t;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;

final class ObjectResponseListener
  implements t
{
  private ApiClient manager;
  private WilmaRequest request;
  private ResponseCallback callback;

  ObjectResponseListener(ApiClient manager, WilmaRequest request, ResponseCallback callback)
  {
    this.manager = manager;
    this.request = request;
    this.callback = callback;
  }

  @Override
	public final void a(Object response)
  {
    WilmaObject object = (WilmaObject)response;
    this.manager.inFlight.remove(this.request.getCacheKey());
    object.applyParams(this.request.getParams());
    if (this.request.shouldCache()) {
      this.manager.objectCache.a(this.request.getCacheKey(), object);
    }
    WilmaResponse wilmaResponse = new WilmaResponse(this.request.getParams(), object);
    this.callback.onResult(wilmaResponse);
  }
}
