/*
 * Volley error listener for a request queued by ApiClient.fetch. It releases the request's
 * in-flight key and converts the failure into a WilmaError. It then delivers that error, together
 * with the request params, to the caller's ResponseCallback as a WilmaResponse.
 */
package com.ij.wilu.app.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaRequest;

final class ErrorResponseListener
  implements Response.ErrorListener
{
  private ApiClient manager;
  private WilmaRequest request;
  private ResponseCallback callback;

  ErrorResponseListener(ApiClient manager, WilmaRequest request, ResponseCallback callback)
  {
    this.manager = manager;
    this.request = request;
    this.callback = callback;
  }

  @Override
	public final void onErrorResponse(VolleyError response)
  {
    // Removing the key first lets the callback, or any later fetch, queue the same request again.
    this.manager.inFlight.remove(this.request.getCacheKey());
    WilmaError wilmaError;
    if (!(response instanceof WilmaError))
    {
      // Other Volley errors are wrapped, so callbacks reached through this listener get a
      // WilmaError.
      wilmaError = new WilmaError(response);
    } else {
      wilmaError = (WilmaError)response;
    }
    WilmaResponse wilmaResponse = new WilmaResponse(this.request.getRequestParams(), wilmaError);
    this.callback.onResult(wilmaResponse);
  }
}
