/*
 * Offers two helpers: capitalizing a string and creating an empty key store.
 */
package com.ij.wilu.app.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class ApiTextUtils
{
  public static String capitalize(String text)
  {
    // Null or empty text is returned unchanged; otherwise only the first character is upper-cased,
    // so "monday" becomes "Monday".
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    return Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }

  public static KeyStore loadKeyStore(Context context)
  {
    try
    {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream creates an empty store; a security or I/O failure gives null
      // instead of an exception.
      keyStore.load(null, null);
      return keyStore;
    }
    catch (GeneralSecurityException e)
    {
      return null;
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
