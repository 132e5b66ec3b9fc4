/*
 * Turns a login result into an event:login local broadcast, with the response as an extra.
 * ApiClient.sendBroadcast then adds the owner id. autoLogin uses it.
 */
package com.ij.wilu.app.api.login;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseCallback;
import com.ij.wilu.app.api.WilmaResponse;

final class LoginEventCallback
  implements ResponseCallback
{
  private ApiClient manager;

  LoginEventCallback(ApiClient manager)
  {
    this.manager = manager;
  }

  @Override
	public final void onResult(WilmaResponse response)
  {
    Intent intent = new Intent("event:login");
    intent.putExtra("event:response", response);
    this.manager.sendBroadcast(intent);
  }
}
