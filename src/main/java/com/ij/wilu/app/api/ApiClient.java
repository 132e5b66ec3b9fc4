package com.ij.wilu.app.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ij.wilma.api.ApiRegion;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaClient;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.User;
import com.cyralix.app.WiluUser;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public final class ApiClient
{
  android.support.v4.f.f objectCache = new android.support.v4.f.f(100);
  HashSet inFlight = new HashSet();
  private com.a.a.q requestQueue;
  private SessionState wilmaSession;
  private WilmaImageLoader imageLoader;
  private boolean started = false;
  private WiluUser wiluUser;
  private HashMap userStates = new HashMap();
  private User currentUser;
  private com.a.a.b diskCache;
  private android.support.v4.a.h broadcastManager;

  public ApiClient(Context context, WiluUser user, ApiRegion apiRegion)
  {
    this.wiluUser = user;
    com.a.a.a.a_2 network = new com.a.a.a.a_2(new OkHttpStack(context));
    File cacheFile = new File(context.getCacheDir(), "user/" + user.getUserId() + "/cache");
    this.diskCache = new FileCache(cacheFile);
    int concurrency = Build.VERSION.SDK_INT >= 11 ? 4 : 2;
    this.requestQueue = new com.a.a.q(this.diskCache, network, concurrency);
    startQueue();
    this.wilmaSession = new SessionState(new WilmaClient(user.getAuthUser(), apiRegion == null ? ApiRegion.DEFAULT : apiRegion));
    this.imageLoader = new WilmaImageLoader(this.requestQueue, new ResponseParser(), this.wilmaSession);
    this.broadcastManager = android.support.v4.a.h.a(context);
  }

  public final void clearCaches() {
    this.diskCache.b();
    this.objectCache.a();
  }

  public final SessionState getWilmaSession()
  {
    return this.wilmaSession;
  }

  public final CacheResponse fetch(WilmaRequest request, ResponseCallback callback)
  {
    WilmaObject obj = null;
    ResponseFlags flags;
    if ((request.isRefreshRequested()) || (request.getParams().isRefresh())) {
      obj = (WilmaObject)this.objectCache.a(request.getCacheKey());
      if (obj != null) {
        obj.applyParams(request.getParams());
      } else {
        com.a.a.c cacheEntry = this.diskCache.a(request.getCacheKey());
        if (cacheEntry != null) {
          com.a.a.r response = request.parseResponse(new com.a.a.k(cacheEntry.a, cacheEntry.f));
          if (response.a()) {
            obj = (WilmaObject)response.a;
            obj.applyParams(request.getParams());
            this.objectCache.a(request.getCacheKey(), obj);
          }
        }
      }
    }

    // A fresh cached object is returned without touching the network
    if (obj != null)
    {
      boolean expired = obj.getCacheEntry().expiresAt < System.currentTimeMillis();
      if ((!expired) && (!request.getParams().isRefresh()))
      {
        flags = new ResponseFlags(4);
        return new CacheResponse(obj, flags);
      }
    }

    // A request with the same key is already running
    if (!this.inFlight.add(request.getCacheKey()))
      flags = new ResponseFlags(2);
    else {
      if (!this.started) {
        startQueue();
      }
      request.setListener(new ObjectResponseListener(this, request, callback));
      request.setErrorListener(new ErrorResponseListener(this, request, callback));
      this.requestQueue.a(request);
      flags = new ResponseFlags(3);
    }

    return new CacheResponse(obj, flags);
  }

  public final void reset()
  {
    this.requestQueue.b();
    this.objectCache.a();
    this.inFlight.clear();
    this.started = false;
  }

  private void startQueue()
  {
    this.requestQueue.a();
    this.started = true;
  }

  public final User getCurrentUser()
  {
    MainUser mainUser = this.wilmaSession.getUser();
    if ((mainUser == null) || (this.currentUser == null)) {
      return null;
    }
    return mainUser.findUserById(this.currentUser.getPrimusId());
  }

  public final void setCurrentUser(User user) {
    boolean shouldBroadcast = (this.currentUser == null) || (this.currentUser.getPrimusId() != user.getPrimusId());
    this.currentUser = user;
    if (shouldBroadcast)
      sendBroadcast(new Intent("event:user:selected:changed"));
  }

  public final void sendBroadcast(Intent intent)
  {
    intent.putExtra("event:owner", this.wiluUser.getUserId());
    this.broadcastManager.a(intent);
  }

  public final WilmaImageLoader getImageLoader()
  {
    return this.imageLoader;
  }

  public final WiluUser getWiluUser()
  {
    return this.wiluUser;
  }

  public final UserState getUserState(User user)
  {
    UserState userState = (UserState)this.userStates.get(user);
    if (userState == null) {
      userState = new UserState(user);
      this.userStates.put(user, userState);
    }
    return userState;
  }
}
