/*
 * Rebuilds WilmaResponse objects from a Parcel, so a response can travel as an Intent extra.
 */
package com.ij.wilu.app.api;

import android.os.Parcel;
import android.os.Parcelable;

final class WilmaResponseCreator
  implements Parcelable.Creator
{
  @Override
	public final Object createFromParcel(Parcel in)
  {
    return new WilmaResponse(in);
  }

  @Override
	public final Object[] newArray(int size)
  {
    return new WilmaResponse[size];
  }
}
