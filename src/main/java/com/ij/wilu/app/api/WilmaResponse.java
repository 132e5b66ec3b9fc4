/*
 * Carries the parameters of a finished request with either its parsed result or its error, and
 * passes through a Parcel so it can travel in broadcast intents.
 */
package com.ij.wilu.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class WilmaResponse
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new WilmaResponseCreator();
  private RequestParams params;
  private WilmaObject result;
  private WilmaError error;

  public WilmaResponse(RequestParams params, WilmaObject result)
  {
    this.params = params;
    // Each public constructor sets only one of result and error; the other stays null.
    this.result = result;
  }

  public WilmaResponse(RequestParams params, WilmaError error)
  {
    this.params = params;
    this.error = error;
  }

  WilmaResponse(Parcel in)
  {
    // Reads in the order writeToParcel writes: parameters, result, then the error as a
    // Serializable.
    this.params = (RequestParams)in.readParcelable(RequestParams.class.getClassLoader());
    this.result = (WilmaObject)in.readParcelable(WilmaObject.class.getClassLoader());
    this.error = (WilmaError)in.readSerializable();
  }

  public final boolean hasError()
  {
    // A response counts as failed only when an error was set, whatever the result.
    return this.error != null;
  }

  public final WilmaError getError()
  {
    return this.error;
  }

  public final WilmaObject getResult()
  {
    return this.result;
  }

  public final RequestParams getRequestParams()
  {
    return this.params;
  }

  @Override
	public final int describeContents()
  {
    return 0;
  }

  @Override
	public final void writeToParcel(Parcel out, int flags)
  {
    out.writeParcelable(this.params, flags);
    out.writeParcelable(this.result, flags);
    out.writeSerializable(this.error);
  }
}
