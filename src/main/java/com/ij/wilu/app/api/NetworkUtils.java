/*
 * Reports whether the device currently has a connected active network.
 */
package com.ij.wilu.app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils
{
  public static boolean isConnected(Context context)
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    // No active network gives false rather than an exception.
    return (networkInfo != null) && (networkInfo.isConnected());
  }
}
