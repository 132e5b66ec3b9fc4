/*
 * Volley success listener for a request queued by ApiClient.fetch. It releases the in-flight key
 * and applies the request params to the parsed object. When the request is cacheable, it also
 * stores the object in the client's memory cache, and then it hands the object to the caller's
 * callback.
 */
package com.ij.wilu.app.api;

import com.android.volley.Response;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;

final class ObjectResponseListener
  implements Response.Listener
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
	public final void onResponse(Object response)
  {
    WilmaObject object = (WilmaObject)response;
    // Clearing the key before the callback runs lets the callback fetch the same key again.
    this.manager.inFlight.remove(this.request.getCacheKey());
    object.applyParams(this.request.getRequestParams());
    // Only the memory layer is filled here, for cacheable requests.
    if (this.request.shouldCache()) {
      this.manager.objectCache.put(this.request.getCacheKey(), object);
    }
    WilmaResponse wilmaResponse = new WilmaResponse(this.request.getRequestParams(), object);
    this.callback.onResult(wilmaResponse);
  }
}
