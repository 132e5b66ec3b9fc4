/*
 * Builds a TLS socket factory whose server-certificate checks accept a chain if either the
 * platform's default trust store or an optional extra key store trusts it. The constructor makes
 * one X509 trust manager per source, wraps them in ChainTrustManager and keeps the resulting
 * factory; every createSocket and cipher-suite method delegates to that factory.
 */
package com.ij.wilu.app.api;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslSocketFactory
  extends SSLSocketFactory
{
  /**
   * Created once in the constructor and used by every override.
   */
  private SSLSocketFactory factory;

  public SslSocketFactory(Context context, KeyStore keyStore)
    throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException
  {
    List trustManagers = new ArrayList();
    // A null key store makes the factory use the platform's default trusted certificates, so this
    // manager always comes first.
    trustManagers.add(findTrustManager(null));
    // A null or empty key store adds no second manager.
    if ((keyStore != null) && (keyStore.size() > 0)) {
      trustManagers.add(findTrustManager(keyStore));
    }
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // No key managers and the default random source are used, so only the trust managers differ
    // from a plain TLS context.
    sslContext.init(null, new TrustManager[] { new ChainTrustManager(trustManagers) }, null);
    this.factory = sslContext.getSocketFactory();
  }

  private static X509TrustManager findTrustManager(KeyStore keyStore)
    throws NoSuchAlgorithmException, KeyStoreException
  {
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagerFactory.init(keyStore);
    // The first X509 manager the factory offers is returned; with none, a KeyStoreException stops
    // construction.
    for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
      if (trustManager instanceof X509TrustManager) {
        return (X509TrustManager)trustManager;
      }
    }
    throw new KeyStoreException("No X509TrustManager");
  }

  @Override
	public final String[] getDefaultCipherSuites()
  {
    return this.factory.getDefaultCipherSuites();
  }

  @Override
	public final String[] getSupportedCipherSuites()
  {
    return this.factory.getSupportedCipherSuites();
  }

  @Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    return this.factory.createSocket(socket, host, port, autoClose);
  }

  @Override
	public final Socket createSocket()
    throws IOException
  {
    return this.factory.createSocket();
  }

  @Override
	public final Socket createSocket(String host, int port)
    throws IOException
  {
    return this.factory.createSocket(host, port);
  }

  @Override
	public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
    throws IOException
  {
    return this.factory.createSocket(host, port, localHost, localPort);
  }

  @Override
	public final Socket createSocket(InetAddress host, int port)
    throws IOException
  {
    return this.factory.createSocket(host, port);
  }

  @Override
	public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
    throws IOException
  {
    return this.factory.createSocket(address, port, localAddress, localPort);
  }

  /**
   * Combines trust managers in list order; the list is never empty because the default manager is
   * always added.
   */
  private static final class ChainTrustManager
    implements X509TrustManager
  {
    private List trustManagers;

    ChainTrustManager(List trustManagers)
    {
      this.trustManagers = trustManagers;
    }

    /**
     * Client certificates are checked by the default manager alone.
     */
    @Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException
    {
      ((X509TrustManager)this.trustManagers.get(0)).checkClientTrusted(chain, authType);
    }

    @Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException
    {
      // Tries each manager in turn and accepts on the first success; only when all of them reject
      // is the last manager's exception thrown, so a default rejection followed by an extra
      // acceptance throws nothing.
      CertificateException error = null;
      for (Object trustManager : this.trustManagers) {
        try
        {
          ((X509TrustManager)trustManager).checkServerTrusted(chain, authType);
          return;
        }
        catch (CertificateException e)
        {
          error = e;
        }
      }
      throw error;
    }

    @Override
	public final X509Certificate[] getAcceptedIssuers()
    {
      List issuers = new ArrayList();
      for (Object trustManager : this.trustManagers) {
        // Issuers of all managers are joined, the default manager's first.
        for (X509Certificate issuer : ((X509TrustManager)trustManager).getAcceptedIssuers()) {
          issuers.add(issuer);
        }
      }
      return (X509Certificate[])issuers.toArray(new X509Certificate[issuers.size()]);
    }
  }
}
