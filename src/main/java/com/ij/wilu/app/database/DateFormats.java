/*
 * Holds one shared formatter that reads and writes timestamps as year-month-day
 * hours:minutes:seconds in the US locale.
 */
package com.ij.wilu.app.database;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats
{

  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
      Locale.US);

}
