/*
 * Passes a login result unchanged to the wrapped callback. LoginHelper.login uses it when a
 * session id is supplied.
 */
package com.ij.wilu.app.api.login;

import com.ij.wilu.app.api.ResponseCallback;
import com.ij.wilu.app.api.WilmaResponse;

final class ForwardingCallback
  implements ResponseCallback
{
  private ResponseCallback callback;

  ForwardingCallback(ResponseCallback callback)
  {
    this.callback = callback;
  }

  @Override
	public final void onResult(WilmaResponse response)
  {
    this.callback.onResult(response);
  }
}
