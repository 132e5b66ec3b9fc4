/*
 * Final step of the session-less login. It hands the login response to the callback that the
 * original caller gave to SessionLoginCallback.
 */
package com.ij.wilu.app.api.login;

import com.ij.wilu.app.api.ResponseCallback;
import com.ij.wilu.app.api.WilmaResponse;

final class LoginRetryCallback
  implements ResponseCallback
{
  private SessionLoginCallback sessionCallback;

  LoginRetryCallback(SessionLoginCallback sessionCallback)
  {
    this.sessionCallback = sessionCallback;
  }

  @Override
	public final void onResult(WilmaResponse response)
  {
    this.sessionCallback.callback.onResult(response);
  }
}
