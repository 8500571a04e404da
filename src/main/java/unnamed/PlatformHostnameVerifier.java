package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {
	// Checks host names with the platform's default verifier.
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		// Returns false when no default verifier exists or the default is this class, so verify
		// never calls itself.
		if (platformVerifier == null || platformVerifier instanceof PlatformHostnameVerifier) {
			return false;
		}
		return platformVerifier.verify(hostname, session);
	}
}
