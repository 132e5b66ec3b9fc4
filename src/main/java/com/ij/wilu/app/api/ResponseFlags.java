/*
 * Wraps the status bits that fetch returns: 1 means refresh, 2 means pending and 4 means
 * cache-only. fetch uses 4, 2 and 3 (refresh plus pending).
 */
package com.ij.wilu.app.api;

public final class ResponseFlags
{
  private int flags;

  public ResponseFlags(int flags)
  {
    this.flags = flags;
  }

  public final boolean isRefresh()
  {
    return (0x1 & this.flags) == 1;
  }

  public final boolean isPending()
  {
    return (0x2 & this.flags) == 2;
  }

  public final boolean isCacheOnly()
  {
    return hasCacheOnlyBit(this.flags);
  }

  /**
   * Tests the bit on a raw int, for example 4 or 5 gives true and 3 gives false.
   */
  public static boolean hasCacheOnlyBit(int flags)
  {
    return (flags & 0x4) == 4;
  }

  public final int getFlags()
  {
    return this.flags;
  }
}
