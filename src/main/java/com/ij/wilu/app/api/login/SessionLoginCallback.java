/*
 * Second step of a login started without a session id. It receives the answer to the session-id
 * request. On error, it passes the response to the caller and stops. On success, it stores the new
 * session id, builds the login params, and fetches a LoginRequest. The result of that request goes
 * through LoginRetryCallback to the same caller callback.
 */
package com.ij.wilu.app.api.login;

import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.auth.LoginRequest;
import com.ij.wilma.api.auth.SessionIdObject;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseCallback;
import com.ij.wilu.app.api.WilmaResponse;

final class SessionLoginCallback
  implements ResponseCallback
{
  private ApiClient manager;
  /**
   * Package-visible so LoginRetryCallback can deliver the final result to it.
   */
  final ResponseCallback callback;

  SessionLoginCallback(ResponseCallback callback, ApiClient manager)
  {
    this.callback = callback;
    this.manager = manager;
  }

  @Override
	public final void onResult(WilmaResponse response)
  {
    if (response.hasError()) {
      this.callback.onResult(response);
    } else {
      SessionIdObject sessionIdObject = (SessionIdObject)response.getResult();
      // The id must be stored before buildLoginParams runs, because the API key is hashed over the
      // session id.
      this.manager.getWilmaSession().setSessionId(sessionIdObject.getSessionId());
      SessionState wilmaSession = this.manager.getWilmaSession();
      PostRequestParams params = LoginHelper.buildLoginParams(wilmaSession);
      LoginRequest loginRequest = new LoginRequest(wilmaSession, params);
      LoginRetryCallback loginRetryCallback = new LoginRetryCallback(this);
      this.manager.fetch(loginRequest, loginRetryCallback);
    }
  }
}
