package com.ij.wilu.app.api;

import com.a.a.y;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaRequest;

final class ErrorResponseListener
  implements com.a.a.s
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
	public final void a(y response)
  {
    this.manager.inFlight.remove(this.request.getCacheKey());
    WilmaError wilmaError;
    if (!(response instanceof WilmaError))
    {
      WilmaError wilmaError1 = new WilmaError(response);
      wilmaError = wilmaError1;
    } else {
      wilmaError = (WilmaError)response;
    }
    WilmaResponse wilmaResponse = new WilmaResponse(this.request.getParams(), wilmaError);
    this.callback.onResult(wilmaResponse);
  }
}
