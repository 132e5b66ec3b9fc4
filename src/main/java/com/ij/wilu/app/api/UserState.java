/*
 * Tracks two sets of string keys for one user, pending and completed. Each add or remove reports
 * whether the set changed, so a duplicate add returns false. The two sets are independent, so
 * nothing moves a key from pending to completed, and the same key can sit in both.
 */
package com.ij.wilu.app.api;

import com.ij.wilma.api.user.User;

import java.util.HashSet;

public final class UserState
{
  private HashSet completed = new HashSet();
  private HashSet pending = new HashSet();
  private User user;

  public UserState(User user)
  {
    this.user = user;
  }

  public final boolean addPending(String key)
  {
    return this.pending.add(key);
  }

  public final boolean removePending(String key)
  {
    return this.pending.remove(key);
  }

  public final int getPendingCount()
  {
    return this.pending.size();
  }

  /**
   * True both for a key that was never added and for one already removed.
   */
  public final boolean isNotPending(String key)
  {
    return !this.pending.contains(key);
  }

  public final int getCompletedCount()
  {
    return this.completed.size();
  }

  public final boolean addCompleted(String key)
  {
    return this.completed.add(key);
  }

  public final boolean removeCompleted(String key)
  {
    return this.completed.remove(key);
  }

  public final User getUser()
  {
    return this.user;
  }
}
