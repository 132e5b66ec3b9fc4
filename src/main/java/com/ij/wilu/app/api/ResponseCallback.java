/*
 * Receives the outcome of a fetch, whether a result or an error.
 */
package com.ij.wilu.app.api;

public abstract interface ResponseCallback
{
  public abstract void onResult(WilmaResponse result);
}
