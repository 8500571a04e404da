/*
 * An X.509 trust manager that hands every client and server chain check to the platform's default
 * X509TrustManager. Certificate failures propagate as they are, without being wrapped. mode
 * affects only getAcceptedIssuers: 0 gives an empty array and any other value gives null.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformTrustManager implements X509TrustManager {
  public final int mode;

  public PlatformTrustManager(int mode) {
    this.mode = mode;
  }

  private final void checkChain(X509Certificate[] chain, String authType) {
  }

  private final void checkExpiry(X509Certificate[] chain, String authType) {
  }

  private final void checkHostname(X509Certificate[] chain, String authType) {
  }

  private final void checkPolicy(X509Certificate[] chain, String authType) {
  }

  private final void checkRevocation(X509Certificate[] chain, String authType) {
  }

  private final void checkSignature(X509Certificate[] chain, String authType) {
  }

  /**
   * Creates a new factory on each call, using the default algorithm. Calling init with a null
   * KeyStore loads the platform's default trust store. The first X509TrustManager found is
   * returned. If none is found, or a GeneralSecurityException occurs, the method throws
   * IllegalStateException.
   */
  private static X509TrustManager platformTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
      throw new IllegalStateException("No default X509TrustManager");
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  // Checks the client certificate chain against the platform's default trust store.
  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    try {
      platformTrustManager().checkClientTrusted(chain, authType);
    } catch (CertificateException e) {
      // The CertificateException reaches the caller unchanged, even though the signature declares
      // no checked exception.
      PlatformTrustManager.<RuntimeException>rethrow(e);
    }
  }

  // Checks the server certificate chain against the platform's default trust store.
  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    try {
      platformTrustManager().checkServerTrusted(chain, authType);
    } catch (CertificateException e) {
      PlatformTrustManager.<RuntimeException>rethrow(e);
    }
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    // Mode 0 returns an empty array; mode 1 and every other value return null.
    switch (this.mode) {
      case 0:
        return new X509Certificate[0];
      case 1:
        return null;
      default:
        return null;
    }
  }
}
