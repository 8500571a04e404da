package com.melteria.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import unnamed.ButtonClickListener;
import unnamed.LayoutRes;
import unnamed.PlatformHostnameVerifier;
import unnamed.PlatformTrustManager;
import unnamed.SniSocketFactory;
import unnamed.StringArrayRes;
import unnamed.ViewIds;

/**
 * Checks a host over HTTP or TLS (with SNI and a pinned protocol), directly or through an HTTP
 * proxy. The check runs as a HostCheckTask on the executor and its lines are shown from results.
 */
public class HostChecker extends BaseActivity {

	public static ArrayList<String> results = new ArrayList<>();

	public EditText hostField;
	public EditText proxyField;
	public EditText sniInput;
	public CheckBox directCheck;
	public CheckBox tlsCheck;
	public Spinner methodSpinner;
	public Spinner protocolSpinner;
	public Button searchButton;
	public TextView certStatus;
	public ArrayAdapter<String> resultsAdapter;

	public final Handler handler = new Handler(Looper.getMainLooper());
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public Future<?> checkFuture;
	public volatile boolean checking;
	public volatile boolean stopped;
	/** The HTTP check's connection and the TLS check's connection, closed by Stop. */
	public volatile HttpURLConnection httpConnection;
	public volatile HttpURLConnection tlsConnection;
	public String targetHost;
	public String proxyHost;
	public String proxyPort;
	public String requestMethod;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_host_checker);

		hostField = findViewById(ViewIds.editTextUrl);
		proxyField = findViewById(ViewIds.editTextProxy);
		sniInput = findViewById(ViewIds.editTextSNI);
		directCheck = findViewById(ViewIds.checkBoxDirectRequest);
		tlsCheck = findViewById(ViewIds.checkBoxTLS);
		methodSpinner = findViewById(ViewIds.spinnerRequestMethod);
		protocolSpinner = findViewById(ViewIds.spinnerTLSProtocol);
		searchButton = findViewById(ViewIds.buttonSearch);
		certStatus = findViewById(ViewIds.textViewCertStatus);
		View sniContainer = findViewById(ViewIds.sni_container);
		View tlsSettings = findViewById(ViewIds.tlsSettingsLayout);
		ListView logList = findViewById(ViewIds.listLogs);

		methodSpinner.setAdapter(ArrayAdapter.createFromResource(this, StringArrayRes.request_methods, android.R.layout.simple_spinner_dropdown_item));
		// GET to start with: HttpURLConnection sends no CONNECT, the list's first method.
		methodSpinner.setSelection(1);
		protocolSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Arrays.asList("TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3")));
		// The SNI and protocol settings only matter for a TLS check.
		tlsCheck.setOnCheckedChangeListener((button, tls) -> {
			sniContainer.setVisibility(tls ? View.VISIBLE : View.GONE);
			tlsSettings.setVisibility(tls ? View.VISIBLE : View.GONE);
		});
		resultsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
		logList.setAdapter(resultsAdapter);
		searchButton.setOnClickListener(new ButtonClickListener(2, this));
	}

	/**
	 * Opens https://host with the given SNI and protocol (and proxy, if any) and lists what the
	 * handshake showed. Certificates and host names are checked by PlatformTrustManager and
	 * PlatformHostnameVerifier.
	 */
	public final List<String> checkTls(String host, Proxy proxy, String sni, String protocol) throws Exception {
		List<String> log = new ArrayList<>();
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[]{new PlatformTrustManager(0)}, new SecureRandom());
		SniSocketFactory factory = new SniSocketFactory();
		factory.delegate = context.getSocketFactory();
		factory.hostname = sni;
		factory.protocolVersion = protocol;
		URL url = new URL("https://" + host);
		HttpsURLConnection connection = (HttpsURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
		tlsConnection = connection;
		try {
			connection.setSSLSocketFactory(factory);
			connection.setHostnameVerifier(new PlatformHostnameVerifier());
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(8000);
			long startMillis = System.currentTimeMillis();
			connection.connect();
			log.add("Handshake completed in " + (System.currentTimeMillis() - startMillis) + "ms");
			log.add("Cipher Suite: " + connection.getCipherSuite());
			for (Certificate certificate : connection.getServerCertificates()) {
				if (certificate instanceof X509Certificate) {
					X509Certificate x509 = (X509Certificate) certificate;
					log.add("Certificate: " + x509.getSubjectX500Principal().getName());
					log.add("Issuer: " + x509.getIssuerX500Principal().getName());
					log.add("Valid until: " + x509.getNotAfter());
				}
			}
			log.add("Response: " + connection.getResponseCode() + " " + connection.getResponseMessage());
		} finally {
			connection.disconnect();
			tlsConnection = null;
		}
		return log;
	}

	@Override
	public final void onDestroy() {
		stopped = true;
		executor.shutdownNow();
		super.onDestroy();
	}
}
