/*
 * Keeps one ApiClient per stored account in a map keyed by user id, remembers the selected one in
 * default shared preferences and restores it lazily. Requests go through requestWithCache, which
 * returns any cached object at once and hands the network answer to EventCallback. Both paths feed
 * updateUserState, which tracks unread chats as pending ids and attendance marks needing clearance
 * as completed ids, and broadcasts the counts when they change. Every network result is then
 * broadcast under the caller's event name, and an expired session also triggers an invalidation
 * broadcast and an automatic login.
 */
package com.ij.wilu;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyralix.app.WiluUser;
import com.ij.wilma.api.ApiRegion;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.AttendancesObject;
import com.ij.wilma.api.messages.ChatHeaderObject;
import com.ij.wilma.api.messages.ChatObject;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.MarkUnreadObject;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.user.User;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.CacheResponse;
import com.ij.wilu.app.api.ResponseCallback;
import com.ij.wilu.app.api.UserState;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.api.login.LoginHelper;
import com.ij.wilu.app.database.UsersDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WilmaApp
  extends Application
{
  /**
   * Set in onCreate; before that, getInstance returns null.
   */
  private static WilmaApp instance;
  /**
   * Sessions keyed by Long user id; createSession replaces and resets any existing entry.
   */
  private HashMap sessions = new HashMap();
  private ApiClient selectedSession;

  public static WilmaApp getInstance()
  {
    return instance;
  }

  @Override
	public void onCreate()
  {
    super.onCreate();
    instance = this;
  }

  public final ApiClient getSelectedSession()
  {
    if (this.selectedSession == null)
    {
      // -1 is read when no user was ever selected; if the database returns no user, the field
      // stays null and null is returned.
      long userId = PreferenceManager.getDefaultSharedPreferences(this).getLong("prefs_selected_user_id", -1L);
      WiluUser user = UsersDatabase.getInstance(this).getUser(userId);
      if (user != null) {
        this.selectedSession = getOrCreateSession(user);
      }
    }
    return this.selectedSession;
  }

  public final void setSelectedSession(ApiClient session)
  {
    this.selectedSession = session;
    // Persists the choice so getSelectedSession can restore it once the field is empty again; the
    // session must not be null.
    PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("prefs_selected_user_id", session.getWiluUser().getUserId()).apply();
  }

  public final void setSelectedSession(long userId)
  {
    // Prefers an existing session and otherwise builds one from the database; an unknown id leaves
    // the selection unchanged.
    ApiClient session = (ApiClient)this.sessions.get(Long.valueOf(userId));
    if (session == null)
    {
      WiluUser user = UsersDatabase.getInstance(this).getUser(userId);
      if (user == null) {
        return;
      }
      session = getOrCreateSession(user);
    }
    setSelectedSession(session);
  }

  public final ApiClient getOrCreateSession(WiluUser user)
  {
    ApiClient session = (ApiClient)this.sessions.get(Long.valueOf(user.getUserId()));
    if (session == null) {
      session = createSession(user);
    }
    return session;
  }

  public final ApiClient createSession(WiluUser user)
  {
    // Resets and drops any old session for this user before making the new one.
    removeSession(user.getUserId());
    String languageId = WiluUser.getPreferences(this, user).getString("prefs_wilma_language", String.valueOf(ApiRegion.DEFAULT.id));
    ApiRegion language = ApiRegion.DEFAULT;
    for (ApiRegion region : ApiRegion.values()) {
      // Matches the stored id text against each region's id, so "3" selects EN; a value that
      // matches none keeps DEFAULT.
      if (String.valueOf(region.id).equals(languageId)) {
        language = region;
      }
    }
    ApiClient session = new ApiClient(this, user, language);
    this.sessions.put(Long.valueOf(user.getUserId()), session);
    return session;
  }

  public final void removeSession(long userId)
  {
    ApiClient session = (ApiClient)this.sessions.remove(Long.valueOf(userId));
    if (session != null)
    {
      session.reset();
    }
  }

  public final CacheResponse requestWithCache(ApiClient session, WilmaRequest request, String event)
  {
    CacheResponse cacheResponse = session.fetch(request, new EventCallback(session, event));
    WilmaObject cached = cacheResponse.getWilmaObject();
    // An OverviewObject names its own user; other results belong to the user in the request
    // parameters.
    User cachedUser = cached instanceof OverviewObject ? ((OverviewObject)cached).getUser() : request.getRequestParams().getUser();
    // When the cache info reports cache only and this user has no state yet, the cached object
    // seeds the unread and clearance counts.
    if (cacheResponse.getCacheInfo().isCacheOnly() && (cachedUser != null) && !session.hasUserState(cachedUser))
    {
      updateUserState(session, new WilmaResponse(request.getRequestParams(), cached));
    }
    if (cacheResponse.getCacheInfo().isRefresh())
    {
      Intent intent = new Intent(event);
      // A refresh is announced right away, with the cache flags as the event state.
      intent.putExtra("event:state", cacheResponse.getCacheInfo().getFlags());
      session.sendBroadcast(intent);
    }
    return cacheResponse;
  }

  static void updateUserState(ApiClient session, WilmaResponse response)
  {
    WilmaObject result = response.getResult();
    User user = response.getRequestParams() == null ? null : response.getRequestParams().getUser();
    if (result instanceof OverviewObject) {
      user = ((OverviewObject)result).getUser();
    }
    if ((result == null) || (user == null)) {
      return;
    }
    UserState userState = session.getUserState(user);
    // These are the counts before the update; they are compared at the end to decide whether to
    // broadcast.
    int unread = userState.getPendingCount();
    int clearable = userState.getCompletedCount();
    List chatTitles = null;
    List marks = null;
    if (result instanceof OverviewObject)
    {
      chatTitles = ((OverviewObject)result).getMessages();
      marks = ((OverviewObject)result).getAttendanceMarks();
    }
    else if (result instanceof ChatHeaderObject)
    {
      chatTitles = ((ChatHeaderObject)result).getTitles();
    }
    else if (result instanceof AttendancesObject)
    {
      marks = ((AttendancesObject)result).getAttendances().getObservations();
    }
    else if (result instanceof ChatObject)
    {
      // An opened chat stops counting as unread.
      userState.removePending(((ChatObject)result).getChat().getId());
    }
    else if ((result instanceof MarkUnreadObject) && ((response.getRequestParams() instanceof MultiChatItemRequestParams)))
    {
      // Marking a chat unread only counts when the parameters name the chat, which
      // MultiChatItemRequestParams does.
      userState.addPending(((MultiChatItemRequestParams)response.getRequestParams()).getChatTitle().getId());
    }
    if (chatTitles != null)
    {
      Iterator iterator = chatTitles.iterator();
      while (iterator.hasNext())
      {
        ChatTitle chatTitle = (ChatTitle)iterator.next();
        // Each listed title adds its id to pending when unread and removes it when read, so a
        // title read elsewhere lowers the count.
        if (!chatTitle.isRead()) {
          userState.addPending(chatTitle.getId());
        } else {
          userState.removePending(chatTitle.getId());
        }
      }
    }
    if (marks != null)
    {
      Iterator iterator = marks.iterator();
      while (iterator.hasNext())
      {
        AttendanceMark mark = (AttendanceMark)iterator.next();
        // Marks needing clearance are added to completed; the others are removed.
        if (mark.isRequiresClearance()) {
          userState.addCompleted(mark.getId());
        } else {
          userState.removeCompleted(mark.getId());
        }
      }
    }
    // Broadcasts only when the pending count changed: 2 before and 3 after sends count 3 along
    // with the user.
    if (unread != userState.getPendingCount())
    {
      Intent intent = new Intent("event:chat:unread:changed");
      intent.putExtra("event:chat:unread:changed:user", user);
      intent.putExtra("event:chat:unread:changed:count", userState.getPendingCount());
      session.sendBroadcast(intent);
    }
    if (clearable != userState.getCompletedCount())
    {
      Intent intent = new Intent("event:attendance:clearable:changed");
      intent.putExtra("event:attendance:clearable:changed:user", user);
      intent.putExtra("event:attendance:clearable:changed:count", userState.getCompletedCount());
      session.sendBroadcast(intent);
    }
  }

  /**
   * Receives the network answer for one requestWithCache call and republishes it under that call's
   * event name.
   */
  private static final class EventCallback
    implements ResponseCallback
  {
    private ApiClient session;
    private String event;

    EventCallback(ApiClient session, String event)
    {
      this.session = session;
      this.event = event;
    }

    @Override
	public final void onResult(WilmaResponse response)
    {
      // State is updated first, so the count-change broadcasts go out before the result broadcast.
      updateUserState(this.session, response);
      Intent intent = new Intent(this.event);
      intent.putExtra("event:response", response);
      intent.putExtra("event:state", 4);
      this.session.sendBroadcast(intent);
      // An expired session is announced separately, and then an automatic login is started for the
      // same session.
      if ((response.hasError()) && (response.getError().isSessionExpired()))
      {
        Intent invalidated = new Intent("event:session:invalidated");
        invalidated.putExtra("event:response", response);
        invalidated.putExtra("event:state", 4);
        this.session.sendBroadcast(invalidated);
        LoginHelper.autoLogin(this.session);
      }
    }
  }
}
