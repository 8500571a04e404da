package unnamed;

import com.melteria.app.activities.HostChecker;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
	// Checks host names with the platform's default verifier.
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		ArrayList hosts = HostChecker.results;
		HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		// Returns false when no default verifier exists or the default is this class, so verify
		// never calls itself.
		if (platformVerifier == null || platformVerifier instanceof AcceptAllHostnameVerifier) {
			return false;
		}
		return platformVerifier.verify(hostname, session);
	}
}
