/*
 * Combines two jobs. The instance methods read screen and resource values from the context for
 * layout decisions. The static methods drive login against the Wilma session. Without a session
 * id, login first asks for a new one, and SessionLoginCallback then posts the credentials. With a
 * session id, the credentials are posted at once. buildLoginParams must run after the session id
 * is set, because the API key hashes it.
 */
package com.ij.wilu.app.api.login;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.auth.AuthUser;
import com.ij.wilma.api.auth.LoginRequest;
import com.ij.wilma.api.auth.SessionIdRequest;
import com.ij.wilma.api.auth.SessionIdRequestParams;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseCallback;

import java.util.HashMap;

public class LoginHelper
{
  private Context context;

  public static LoginHelper create(Context context)
  {
    return new LoginHelper(context);
  }

  private LoginHelper(Context context) {
    this.context = context;
  }

  public boolean isLargeScreen()
  {
    // Picks one of two boolean resources depending on whether the app targets API 16 or later.
    if (context.getApplicationInfo().targetSdkVersion >= 16) {
      return context.getResources().getBoolean(2131099648);
    }
    return context.getResources().getBoolean(2131099649);
  }

  public int getSeparatorHeight()
  {
    return context.getResources().getDimensionPixelSize(2131230725);
  }

  public int getHalfScreenWidth()
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Integer division, so a width of 1081 pixels gives 540.
    return metrics.widthPixels / 2;
  }

  public int getListItemHeight()
  {
    // Reads the first requested ActionBar attribute from the given style attribute, with 0 as its
    // default.
    TypedArray array = context.obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.ActionBar, 2130772087, 0);
    int height = array.getLayoutDimension(0, 0);

    Resources resources = context.getResources();
    if (!isLargeScreen()) {
      // On screens that are not large, the height is capped by a dimension resource.
      height = Math.min(height, resources.getDimensionPixelSize(2131230724));
    }

    // The TypedArray is recycled only after its value has been read.
    array.recycle();

    return height;
  }

  public boolean needsOverflowMenu()
  {
    // True on KitKat and later, or on any device without a hardware menu key.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) || (!ViewConfigurationCompat.hasPermanentMenuKey(ViewConfiguration.get(context)));
  }

  public boolean isLegacyTarget()
  {
    int target = this.context.getApplicationInfo().targetSdkVersion;
    return target < 14;
  }

  public int getLoginTimeout()
  {
    return this.context.getResources().getInteger(2131361794);
  }

  public static void autoLogin(ApiClient apiClient)
  {
    LoginEventCallback callback = new LoginEventCallback(apiClient);
    loginWithSession(apiClient, callback);
  }

  public static void login(ApiClient apiClient, String sessionId, ResponseCallback callback)
  {
    // A null or empty id takes the two-step path, which first obtains a new session id.
    if (TextUtils.isEmpty(sessionId)) {
      loginWithSession(apiClient, callback);
    } else {
      // The previous session is cleared before the given id is stored, and the login params are
      // built afterwards, so the key uses this id.
      apiClient.getWilmaSession().clearSession();
      apiClient.getWilmaSession().setSessionId(sessionId);

      SessionState wilmaSession = apiClient.getWilmaSession();
      PostRequestParams params = buildLoginParams(wilmaSession);
      LoginRequest loginRequest = new LoginRequest(wilmaSession, params);
      ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
      apiClient.fetch(loginRequest, forwardingCallback);
    }
  }

  private static void loginWithSession(ApiClient apiClient, ResponseCallback callback)
  {
    // Clears the session before asking for a new id. SessionLoginCallback then continues with the
    // actual login.
    apiClient.getWilmaSession().clearSession();

    SessionIdRequestParams params = new SessionIdRequestParams();
    SessionIdRequest sessionRequest = new SessionIdRequest(apiClient.getWilmaSession(), params);
    SessionLoginCallback sessionLoginCallback = new SessionLoginCallback(callback, apiClient);
    apiClient.fetch(sessionRequest, sessionLoginCallback);
  }

  public static PostRequestParams buildLoginParams(SessionState wilmaSession)
  {
    AuthUser authUser = wilmaSession.getClient().getAuthUser();
    // The API key is a SHA-1 over the login, the session id and the app secret
    String shaInput = authUser.getUsername() + "|" + wilmaSession.getSessionId() + "|API_SECRET_PLACEHOLDER";
    // The key is sent with a sha1: prefix alongside the plain login and password.
    String apiKey = DateUtils2.sha1(shaInput);

    HashMap map = new HashMap();
    map.put("Login", authUser.getUsername());
    map.put("Password", authUser.getPassword());
    map.put("ApiKey", "sha1:" + apiKey);
    map.put("format", "json");

    // Posts a JSON-format form with the fields Login, Password, ApiKey and format.
    return new PostRequestParams(null, null, map);
  }
}
