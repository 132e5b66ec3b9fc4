package com.ij.wilu.app.api;

import android.content.Context;

import com.d.a.A;
import com.d.a.C;
import com.d.a.u;
import com.d.a.v;
import com.d.a.z;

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

public final class OkHttpStack implements com.a.a.a.d {

  private final v client;
  
  private SslSocketFactory sslSocketFactory;

  public OkHttpStack(Context context) {
    this(context, new v());
  }

  private OkHttpStack(Context context, v client) {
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
    client.a(false);
    client.a(sslSocketFactory);
  }

  @Override
  public HttpResponse a(com.a.a.n request, Map extra) throws IOException {
    String url = request.d();
    HashMap headers = new HashMap();
    headers.putAll(request.i());
    headers.putAll(extra);
    URL url2 = new URL(url);
    z builder = new z().a(url2);
    for (String name : (Set<String>) headers.keySet()) {
      String value = (String) headers.get(name);
      builder.b(name, value);
    }
    byte[] postBody;
    switch(request.b()) {
      case 0:
        builder.a("GET", (A) null);
        break;
      case 1:
        attachBody("POST", builder, request);
        break;
      case 2:
        attachBody("PUT", builder, request);
        break;
      case 3:
        builder.a("DELETE", (A) null);
        break;
      case 4:
        builder.a("HEAD", (A) null);
        break;
      case 5:
        builder.a("OPTIONS", (A) null);
        break;
      case 6:
        builder.a("TRACE", (A) null);
        break;
      case 7:
        postBody = request.l();
        if(postBody != null) {
          A body = A.a(u.a(request.k()), postBody);
          builder.a("PATCH", body);
        }
        break;
      default:
        throw new IllegalStateException("Unknown method type.");
    }
    C response = client.a(builder.a()).a();
    if(response.i().c() == -1) {
      throw new IOException("Could not retrieve response code from OkHttpResponse.");
    }
    ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
    BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, response.i().c(), response.d());
    BasicHttpResponse resp = new BasicHttpResponse(statusLine);
    BasicHttpEntity body = new BasicHttpEntity();
    body.setContent(response.g().c().f());
    body.setContentLength(response.g().b());
    body.setContentEncoding(response.g().a().toString());
    body.setContentType(response.g().a().a());
    resp.setEntity(body);
    com.d.a.s responseHeaders = response.f();
    int i = 0;
    for(int limit = responseHeaders.a(); i < limit; ++i) {
      String name1 = responseHeaders.a(i);
      String value1 = responseHeaders.b(i);
      BasicHeader header = new BasicHeader(name1, value1);
      resp.addHeader(header);
    }

    return resp;
  }

  private static void attachBody(String method, z builder, com.a.a.n request) {
    byte[] postBody = request.l();
    if(postBody != null) {
      A body = A.a(u.a(request.k()), postBody);
      builder.a(method, body);
    }
  }
}
