/*
 * Serves Volley requests through OkHttp. It maps Volley's method codes and headers onto an OkHttp
 * request, runs it synchronously on the calling Volley thread, and wraps the result in an Apache
 * HttpResponse. The client is built with redirects turned off and with an SSL socket factory
 * created from a key store loaded for this context.
 */
package com.ij.wilu.app.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public final class OkHttpStack implements HttpStack {

  private final OkHttpClient client;
  
  /**
   * If building the factory throws, the exception is printed and this field stays null. The client
   * is then given that value.
   */
  private SslSocketFactory sslSocketFactory;

  public OkHttpStack(Context context) {
    this(context, new OkHttpClient());
  }

  private OkHttpStack(Context context, OkHttpClient client) {
    this.client = client;
    KeyStore keyStore = ApiTextUtils.loadKeyStore(context);
    try {
      sslSocketFactory = new SslSocketFactory(context, keyStore);
    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      noSuchAlgorithmException.printStackTrace();
    } catch (KeyManagementException keyManagementException) {
      keyManagementException.printStackTrace();
    } catch (KeyStoreException keyStoreException) {
      keyStoreException.printStackTrace();
    }
    // Redirects are not followed, so a 3xx response is returned to Volley as it is.
    client.setFollowRedirects(false);
    client.setSslSocketFactory(sslSocketFactory);
  }

  @Override
  public HttpResponse performRequest(Request request, Map extra) throws IOException, AuthFailureError {
    String url = request.getUrl();
    HashMap headers = new HashMap();
    headers.putAll(request.getHeaders());
    // extra is added second, so its values replace request headers that have the same name.
    headers.putAll(extra);
    URL url2 = new URL(url);
    com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(url2);
    for (String name : (Set<String>) headers.keySet()) {
      String value = (String) headers.get(name);
      builder.addHeader(name, value);
    }
    byte[] postBody;
    // Volley's method codes run from 0 to 7: GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH.
    // Any other code throws.
    switch(request.getMethod()) {
      case 0:
        builder.method("GET", null);
        break;
      case 1:
        attachBody("POST", builder, request);
        break;
      case 2:
        attachBody("PUT", builder, request);
        break;
      case 3:
        builder.method("DELETE", null);
        break;
      case 4:
        builder.method("HEAD", null);
        break;
      case 5:
        builder.method("OPTIONS", null);
        break;
      case 6:
        builder.method("TRACE", null);
        break;
      case 7:
        // Like attachBody for POST and PUT, a null PATCH body is replaced by an empty one.
        postBody = request.getBody();
        if(postBody != null) {
          RequestBody body = RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody);
          builder.method("PATCH", body);
        } else {
          builder.method("PATCH", RequestBody.create(null, new byte[0]));
        }
        break;
      default:
        throw new IllegalStateException("Unknown method type.");
    }
    Response response = client.newCall(builder.build()).execute();
    // -1 means OkHttp could not read a status code, which Volley receives as an IOException.
    if(response.code() == -1) {
      throw new IOException("Could not retrieve response code from OkHttpResponse.");
    }
    // The status line is always labelled HTTP/1.1, whatever protocol OkHttp used.
    ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
    BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, response.code(), response.message());
    BasicHttpResponse resp = new BasicHttpResponse(statusLine);
    BasicHttpEntity body = new BasicHttpEntity();
    // The entity streams the OkHttp body directly; its length is -1 when OkHttp does not know it.
    body.setContent(response.body().byteStream());
    body.setContentLength(response.body().contentLength());
    if (response.body().contentType() != null) {
      // The encoding gets the full media type string, and the type gets only its top-level part.
      // For example, text/html; charset=utf-8 gives type text.
      body.setContentEncoding(response.body().contentType().toString());
      body.setContentType(response.body().contentType().type());
    }
    resp.setEntity(body);
    Headers responseHeaders = response.headers();
    int i = 0;
    // Headers are copied by index, so repeated names and their order are kept.
    for(int limit = responseHeaders.size(); i < limit; ++i) {
      String name1 = responseHeaders.name(i);
      String value1 = responseHeaders.value(i);
      BasicHeader header = new BasicHeader(name1, value1);
      resp.addHeader(header);
    }

    return resp;
  }

  /**
   * Sends the request's body with its declared content type, or an empty body with no type when
   * getBody returns null.
   */
  private static void attachBody(String method, com.squareup.okhttp.Request.Builder builder, Request request) throws AuthFailureError {
    byte[] postBody = request.getBody();
    if(postBody != null) {
      RequestBody body = RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody);
      builder.method(method, body);
    } else {
      builder.method(method, RequestBody.create(null, new byte[0]));
    }
  }
}
