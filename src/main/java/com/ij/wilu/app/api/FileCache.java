/*
 * Stores Volley responses on disk under the given root directory.
 */
package com.ij.wilu.app.api;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public final class FileCache
  extends DiskBasedCache
{
  public FileCache(File rootDirectory)
  {
    super(rootDirectory);
  }
}
