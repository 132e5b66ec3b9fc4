/*
 * Runs API fetches for one app account. Each fetch looks in an in-memory object cache, then in a
 * per-account disk cache, and sends a Volley request only when nothing fresh is found or a refresh
 * is asked for. The in-flight key set and the object cache are shared with the response listeners,
 * which clear the key and store the result before calling the caller's callback. The client also
 * owns the session, the image loader and the per-user state, and sends local broadcasts tagged
 * with the account id.
 */
package com.ij.wilu.app.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.ij.wilma.api.ApiRegion;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaClient;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.User;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.cyralix.app.WiluUser;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public final class ApiClient
{
  /**
   * Holds up to 100 parsed objects by cache key, since a plain LruCache counts each entry as one.
   * It is package-visible so ObjectResponseListener can add results.
   */
  LruCache objectCache = new LruCache(100);
  /**
   * Cache keys of requests that are queued but not yet answered. The listeners remove a key on
   * success or error, and reset clears them all.
   */
  HashSet inFlight = new HashSet();
  private RequestQueue requestQueue;
  private SessionState wilmaSession;
  private WilmaImageLoader imageLoader;
  /**
   * Lets fetch restart the queue after reset has stopped it.
   */
  private boolean started = false;
  private WiluUser wiluUser;
  /**
   * Maps each user's primus id, boxed as a Long, to that user's UserState.
   */
  private HashMap userStates = new HashMap();
  private User currentUser;
  private Cache diskCache;
  private LocalBroadcastManager broadcastManager;

  public ApiClient(Context context, WiluUser user, ApiRegion apiRegion)
  {
    this.wiluUser = user;
    BasicNetwork network = new BasicNetwork(new OkHttpStack(context));
    // Each account gets its own cache directory, so accounts never read each other's stored
    // responses.
    File cacheFile = new File(context.getCacheDir(), "user/" + user.getUserId() + "/cache");
    this.diskCache = new FileCache(cacheFile);
    // Uses four network threads on API 11 and later, and two on older devices.
    int concurrency = Build.VERSION.SDK_INT >= 11 ? 4 : 2;
    this.requestQueue = new RequestQueue(this.diskCache, network, concurrency);
    startQueue();
    // A null region falls back to ApiRegion.DEFAULT.
    this.wilmaSession = new SessionState(new WilmaClient(user.getAuthUser(), apiRegion == null ? ApiRegion.DEFAULT : apiRegion));
    this.imageLoader = new WilmaImageLoader(this.requestQueue, new ResponseParser(), this.wilmaSession);
    this.broadcastManager = LocalBroadcastManager.getInstance(context);
  }

  /**
   * Empties both cache layers but leaves queued requests and the in-flight keys alone.
   */
  public final void clearCaches() {
    this.diskCache.clear();
    this.objectCache.evictAll();
  }

  public final SessionState getWilmaSession()
  {
    return this.wilmaSession;
  }

  public final CacheResponse fetch(WilmaRequest request, ResponseCallback callback)
  {
    WilmaObject obj = null;
    ResponseFlags flags;
    // The caches are read only for cacheable or refresh requests. On a refresh the old object is
    // still loaded so it can be returned alongside the pending flags.
    if ((request.shouldCache()) || (request.getRequestParams().isRefresh())) {
      obj = (WilmaObject)this.objectCache.get(request.getCacheKey());
      if (obj != null) {
        // A memory hit is updated with this request's params before it is used.
        obj.applyParams(request.getRequestParams());
      } else {
        Cache.Entry cacheEntry = this.diskCache.get(request.getCacheKey());
        if (cacheEntry != null) {
          // A stored entry is re-parsed by the request's own parser. If parsing fails, obj stays
          // null and the request goes to the network.
          Response response = request.parseNetworkResponse(new NetworkResponse(cacheEntry.data, cacheEntry.responseHeaders));
          if (response.isSuccess()) {
            obj = (WilmaObject)response.result;
            obj.applyParams(request.getRequestParams());
            this.objectCache.put(request.getCacheKey(), obj);
          }
        }
      }
    }

    // A fresh cached object is returned without touching the network
    if (obj != null)
    {
      // expiresAt is in milliseconds. For example, expiresAt 1000 with now 1500 counts as expired,
      // so the code falls through to a network fetch while still returning the stale object.
      boolean expired = obj.getCacheEntry().expiresAt < System.currentTimeMillis();
      if ((!expired) && (!request.getRequestParams().isRefresh()))
      {
        // 4 is the cache-only bit, so the caller knows no request was queued.
        flags = new ResponseFlags(4);
        return new CacheResponse(obj, flags);
      }
    }

    // A request with the same key is already running
    if (!this.inFlight.add(request.getCacheKey()))
      flags = new ResponseFlags(2);
    else {
      // Once past the duplicate check, the key is in inFlight. A duplicate gets flags 2 without
      // being queued, and its callback is not attached, so only the first caller's listeners fire.
      // The queue is restarted here if reset stopped it.
      if (!this.started) {
        startQueue();
      }
      if (request.getRequestParams().isRefresh())
      {
        // Marks the disk entry fully expired, so Volley fetches from the network instead of
        // serving the stored copy.
        this.diskCache.invalidate(request.getCacheKey(), true);
      }
      // The listeners hold this client so they can clear the in-flight key and fill objectCache
      // when the answer arrives.
      request.setListener(new ObjectResponseListener(this, request, callback));
      request.setErrorListener(new ErrorResponseListener(this, request, callback));
      this.requestQueue.add(request);
      // 3 sets both the refresh bit and the pending bit, so isRefresh and isPending read true even
      // for a request that is not a refresh.
      flags = new ResponseFlags(3);
    }

    // obj is null here, or a stale or refreshing cached object the caller can show while waiting.
    return new CacheResponse(obj, flags);
  }

  /**
   * Stops the queue and drops the in-memory objects and in-flight keys. The disk cache is kept,
   * and the next fetch restarts the queue.
   */
  public final void reset()
  {
    this.requestQueue.stop();
    this.objectCache.evictAll();
    this.inFlight.clear();
    this.started = false;
  }

  private void startQueue()
  {
    this.requestQueue.start();
    this.started = true;
  }

  public final User getCurrentUser()
  {
    // Returns the session's own User instance that matches the selected primus id. It returns null
    // when there is no session user or no selection.
    MainUser mainUser = this.wilmaSession.getUser();
    if ((mainUser == null) || (this.currentUser == null)) {
      return null;
    }
    return mainUser.findUserById(this.currentUser.getPrimusId());
  }

  public final void setCurrentUser(User user) {
    // Broadcasts only on the first selection or when the primus id changes. user is dereferenced
    // whenever a previous selection exists.
    boolean shouldBroadcast = (this.currentUser == null) || (this.currentUser.getPrimusId() != user.getPrimusId());
    this.currentUser = user;
    if (shouldBroadcast)
      sendBroadcast(new Intent("event:user:selected:changed"));
  }

  public final void sendBroadcast(Intent intent)
  {
    // The owner extra carries this account's user id, so receivers can tell which account sent the
    // event.
    intent.putExtra("event:owner", this.wiluUser.getUserId());
    this.broadcastManager.sendBroadcast(intent);
  }

  public final WilmaImageLoader getImageLoader()
  {
    return this.imageLoader;
  }

  public final WiluUser getWiluUser()
  {
    return this.wiluUser;
  }

  public final boolean hasUserState(User user)
  {
    return this.userStates.containsKey(Long.valueOf(user.getPrimusId()));
  }

  /**
   * Creates and stores a UserState on first use. hasUserState checks for one without creating it.
   */
  public final UserState getUserState(User user)
  {
    UserState userState = (UserState)this.userStates.get(Long.valueOf(user.getPrimusId()));
    if (userState == null) {
      userState = new UserState(user);
      this.userStates.put(Long.valueOf(user.getPrimusId()), userState);
    }
    return userState;
  }
}
