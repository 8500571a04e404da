/*
 * Presents a list of public proxy servers fetched over HTTP, lets the user search it and test
 * every shown server, and keeps a daily notice and cached data in shared preferences. Loading runs
 * on background threads: a response body goes through handleResponse and parseServers, and the
 * parsed list is handed back to the UI thread. Two lists are kept: allServers holds everything
 * loaded, while visibleServers is what the adapter shows and is rebuilt by filtering or by
 * applying cached test results. Test results are keyed by "ip:port" strings and replace only a
 * server's response time. showServerList and showError switch which of the loading bar, list and
 * error view is visible.
 */
package com.melteria.app.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApplyServersTask;
import unnamed.DebugLog;
import unnamed.ColorResources;
import unnamed.DismissDialogListener;
import unnamed.DrawableRes;
import unnamed.InitializationListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.ResponseTimeComparator;
import unnamed.ServerAdapter;
import unnamed.ServerInfo;
import unnamed.ServerListLoader;
import unnamed.ServerTestTask;
import unnamed.ServiceBridge;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.V2RayHelper;
import unnamed.ViewIds;

public class PublicServersActivity extends BaseActivity {

	public static final int DEFAULT_REQUEST_CODE = 0;

	public RecyclerView serversList;
	public ProgressBar loadingBar;
	public LinearLayout errorView;
	public TextView errorMessage;
	public Button retryButton;
	public SwipeRefreshLayout swipeRefresh;
	public TextView countText;
	public TextView updatedText;
	public ServerAdapter serverAdapter;
	/**
	 * Full loaded list; filterServers only reads it, while the two test-result methods replace its
	 * contents.
	 */
	public final ArrayList<ServerInfo> allServers = new ArrayList<>();

	/**
	 * The list handed to the adapter at creation; being final, it is cleared and refilled in place
	 * rather than reassigned.
	 */
	public final ArrayList<ServerInfo> visibleServers = new ArrayList<>();
	/**
	 * While this is null, updateHeader leaves the updated-time text as it is.
	 */
	public Date lastUpdated;
	/**
	 * Pool of the latest test run; a new run or onDestroy stops the previous one with shutdownNow.
	 */
	public ExecutorService testExecutor;
	/**
	 * Keeps V2RayHelper.init to at most one call per activity instance.
	 */
	public boolean channelCreated = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_public_servers);
		MobileAds.initialize(this, new InitializationListener());

		Toolbar toolbar = findViewById(ViewIds.toolbar_main);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(StringResources.title_public_servers);
		}

		serversList = findViewById(ViewIds.rv_servers);
		loadingBar = findViewById(ViewIds.progress_bar);
		errorView = findViewById(ViewIds.error_view);
		errorMessage = findViewById(ViewIds.error_message);
		retryButton = findViewById(ViewIds.btn_retry);
		swipeRefresh = findViewById(ViewIds.swipe_refresh_layout);
		countText = findViewById(ViewIds.txtServersCount);
		updatedText = findViewById(ViewIds.txtLastUpdated);

		swipeRefresh.setColorSchemeResources(ColorResources.colorPrimary, ColorResources.colorPrimaryDark, ColorResources.colorAccent);

		serverAdapter = new ServerAdapter(visibleServers, this, this);
		serversList.setLayoutManager(new LinearLayoutManager(this));
		serversList.setAdapter(serverAdapter);

		// Retry and pull-to-refresh share the same reload path.
		retryButton.setOnClickListener(v -> loadServers());

		swipeRefresh.setOnRefreshListener(this::loadServers);

		// Show the public-server notice at most once a day
		SharedPreferences prefs = getSharedPreferences("server_warnings", MODE_PRIVATE);
		// Defaults to 0, so the first launch always shows the notice.
		long lastShown = prefs.getLong("last_warning_shown", 0);
		long currentTime = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before being widened to long.
		// If the clock moves backward the difference goes negative and the notice waits.
		long twentyFourHours = 24 * 60 * 60 * 1000;
		if (currentTime - lastShown > twentyFourHours) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogStyle);
			View dialogView = getLayoutInflater().inflate(LayoutRes.dialog_server_warning, null);
			TextView title = dialogView.findViewById(ViewIds.warning_title);
			TextView description = dialogView.findViewById(ViewIds.warning_message);
			Button understandButton = dialogView.findViewById(ViewIds.btn_understand);

			title.setText("Server Notice");
			description.setText("• These servers are provided by v2nodes.com and we are not responsible for any actions you take using these servers.\n\n• These servers are publicly available on the internet and we cannot guarantee the speed or security.\n\n• Use these servers at your own risk.");
			builder.setView(dialogView);
			// Not cancelable, so the notice can only be closed with its button.
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			understandButton.setOnClickListener(new DismissDialogListener(dialog, 0));
			dialog.show();


			// The time is stored when the dialog is shown, not when it is dismissed.
			prefs.edit().putLong("last_warning_shown", currentTime).apply();
		}

		// Start in the loading state until the background load reports back.
		loadingBar.setVisibility(View.VISIBLE);
		serversList.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		new Thread(new ServerListLoader(this, 1)).start();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.public_servers_menu, menu);

		MenuItem searchItem = menu.findItem(ViewIds.action_search_server);
		SearchView searchView = (SearchView) searchItem.getActionView();

		searchView.setOnQueryTextListener(new ServiceBridge(3, this));

		return true;
	}


	/**
	 * Rebuilds visibleServers from allServers. An empty query keeps every server; otherwise
	 * protocol, country and city match case-insensitively, while the IP is matched against the raw
	 * query. For example, "De" becomes "de" and matches the country "Denmark".
	 */
	public static void filterServers(PublicServersActivity activity, String query) {
		ArrayList<ServerInfo> filtered = new ArrayList<>();
		if (query.isEmpty()) {
			filtered.addAll(activity.allServers);
		} else {
			String lowerQuery = query.toLowerCase();
			for (ServerInfo server : activity.allServers) {
				if (server.protocol.toLowerCase().contains(lowerQuery) ||
						server.country.toLowerCase().contains(lowerQuery) ||
						server.city.toLowerCase().contains(lowerQuery) ||
						server.ipAddress.contains(query)) {
					filtered.add(server);
				}
			}
		}

		activity.visibleServers.clear();
		activity.visibleServers.addAll(filtered);
		activity.serverAdapter.setItems(activity.visibleServers);

		activity.updateHeader();

		// An empty result counts as an error only when there was something to filter; with nothing
		// loaded the empty list stays visible.
		if (activity.visibleServers.isEmpty() && !activity.allServers.isEmpty()) {
			activity.showError(activity.getString(StringResources.no_matching_servers));
		} else {
			activity.showServerList();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == ViewIds.action_test_all_servers) {
			if (visibleServers == null || visibleServers.isEmpty()) {
				Toast.makeText(this, "No servers available to test", Toast.LENGTH_SHORT).show();
				return true;
			}

			// Snapshot, so filtering during the run does not change which servers are tested.
			ArrayList<ServerInfo> serversToTest = new ArrayList<>(visibleServers);

			int totalServers = serversToTest.size();
			AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialogStyle);
			View dialogView = getLayoutInflater().inflate(LayoutRes.dialog_test_progress, null);
			ProgressBar progressBar = dialogView.findViewById(ViewIds.progress_bar);
			TextView currentServer = dialogView.findViewById(ViewIds.tv_current_server);
			TextView totalProgress = dialogView.findViewById(ViewIds.tv_total_progress);
			// The bar's maximum is the server count, so progress is measured in servers, e.g. 12
			// servers gives a maximum of 12.
			progressBar.setMax(totalServers);
			progressBar.setProgress(0);
			totalProgress.setText("Testing 0/" + totalServers + " servers");
			currentServer.setText("Preparing...");

			builder.setView(dialogView);
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();

			// A run still in progress is interrupted before its executor is replaced.
			if (testExecutor != null && !testExecutor.isShutdown()) {
				testExecutor.shutdownNow();
			}
			// At most three pool threads run at once.
			testExecutor = Executors.newFixedThreadPool(3);
			AtomicInteger testedCount = new AtomicInteger(0);
			if (!channelCreated) {
				int iconRes = DrawableRes.ic_v2ray;
				getString(StringResources.app_name);
				V2RayHelper.init(this, iconRes);
				channelCreated = true;
			}
			JSONObject testResults = new JSONObject();
			// The synchronized list and the AtomicInteger are shared with ServerTestTask, which
			// runs on its own thread and is also given the executor.
			List<ServerInfo> finalServers = Collections.synchronizedList(new ArrayList<>(serversToTest));

			new Thread(new ServerTestTask(this, totalServers, serversToTest, testExecutor, currentServer, finalServers, testResults, testedCount, progressBar, totalProgress, dialog)).start();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadServers() {
		// During a pull-to-refresh the swipe spinner already shows progress, so the full-screen
		// loading state is used only for other triggers such as the retry button.
		if (!swipeRefresh.isRefreshing()) {
			loadingBar.setVisibility(View.VISIBLE);
			serversList.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
		new Thread(new ServerListLoader(this, 0)).start();
	}

	/**
	 * Returns a GET connection with 15-second connect and read timeouts that has not yet
	 * connected; the caller connects and reads it.
	 */
	public static HttpURLConnection openServerListConnection() throws IOException {
		// The setting melteria.servers.url points the list elsewhere (runs and tests: this machine).
		URL url = new URL(System.getProperty("melteria.servers.url", "https://apps.tunnel-host.example/melteria/servers/public"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setRequestMethod("GET");
		return connection;
	}

	@Override
	public final void onDestroy() {
		// Interrupts any running test pool so its threads do not outlive the activity.
		if (testExecutor != null && !testExecutor.isShutdown()) {
			testExecutor.shutdownNow();
		}
		super.onDestroy();
	}

	/**
	 * Parses on the calling thread and posts the result to the UI thread, where the views and
	 * lists are changed. Malformed JSON throws JSONException to the caller before anything is
	 * posted.
	 */
	public final void handleResponse(String responseData) throws JSONException {
		JSONObject jsonResponse = new JSONObject(responseData);
		ArrayList<ServerInfo> fetchedServers = parseServers(jsonResponse);

		runOnUiThread(new ApplyServersTask(this, fetchedServers, 1));
	}

	/**
	 * Stores the raw response and its save time in the server_cache file; apply writes
	 * asynchronously.
	 */
	public final void cacheServers(String data) {
		SharedPreferences.Editor editor = getSharedPreferences("server_cache", MODE_PRIVATE).edit();
		editor.putString("cached_servers_data", data);
		editor.putLong("servers_cache_timestamp", System.currentTimeMillis());
		editor.apply();
	}


	public final void applyCachedTestResults(ArrayList<ServerInfo> serversToTest) {
		SharedPreferences prefs = getSharedPreferences("server_cache", MODE_PRIVATE);
		String testedData = prefs.getString("tested_servers_data", "{}");

		JSONObject testResults;
		try {
			testResults = new JSONObject(testedData);
		} catch (JSONException e) {
			testResults = new JSONObject();
		}

		ArrayList<ServerInfo> updatedServers = new ArrayList<>();

		for (ServerInfo server : serversToTest) {
			String key = server.ipAddress + ":" + server.port;
			try {
				if (testResults.has(key)) {
					JSONObject serverData = testResults.getJSONObject(key);
					ServerInfo updated = new ServerInfo(
							server.protocol,
							server.ipAddress,
							server.port,
							server.v2rayConfig,
							serverData.getString("responseTime"),
							server.country,
							server.countryCode,
							server.city,
							server.isp,
							server.updatedDate
					);
					updatedServers.add(updated);
				} else {
					updatedServers.add(server);
				}
			} catch (JSONException e) {
				// An entry lacking a responseTime string keeps the server as loaded instead of
				// dropping it.
				updatedServers.add(server);
			}
		}

		allServers.clear();
		allServers.addAll(updatedServers);

		visibleServers.clear();
		visibleServers.addAll(updatedServers);
		serverAdapter.setItems(visibleServers);

		// Unlike filterServers, an empty list here is always shown as an error.
		if (visibleServers.isEmpty()) {
			showError(getString(StringResources.no_servers_available));
		} else {
			DebugLog.log("Loaded " + visibleServers.size() + " public servers");
			showServerList();
		}
	}

	/**
	 * Same "ip:port" merge as applyCachedTestResults but over allServers, followed by a sort with
	 * ResponseTimeComparator. Only allServers is replaced; visibleServers and the adapter keep
	 * their current contents.
	 */
	public final void applyTestResults(JSONObject testResults) {
		ArrayList<ServerInfo> updatedServers = new ArrayList<>();

		for (ServerInfo server : allServers) {
			String key = server.ipAddress + ":" + server.port;
			try {
				if (testResults.has(key)) {
					JSONObject serverData = testResults.getJSONObject(key);
					ServerInfo updated = new ServerInfo(
							server.protocol,
							server.ipAddress,
							server.port,
							server.v2rayConfig,
							serverData.getString("responseTime"),
							server.country,
							server.countryCode,
							server.city,
							server.isp,
							server.updatedDate
					);
					updatedServers.add(updated);
				} else {
					updatedServers.add(server);
				}
			} catch (JSONException e) {
				updatedServers.add(server);
			}
		}

		Collections.sort(updatedServers, new ResponseTimeComparator(1));

		allServers.clear();
		allServers.addAll(updatedServers);
	}

	public final void showServerList() {
		loadingBar.setVisibility(View.GONE);
		serversList.setVisibility(View.VISIBLE);
		swipeRefresh.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	public final void showError(String message) {
		loadingBar.setVisibility(View.GONE);
		serversList.setVisibility(View.GONE);
		// Hiding swipeRefresh also removes pull-to-refresh, leaving the retry button to reload.
		swipeRefresh.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorMessage.setText(message);
	}

	public final void updateHeader() {
		int count = visibleServers.size();
		String headerText = "Available Servers (" + count + ")";
		countText.setText(headerText);

		// When set, the time is shown in 24-hour form, e.g. "Updated: 14:05:09".
		if (lastUpdated != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
			updatedText.setText("Updated: " + sdf.format(lastUpdated));
		}
	}

	/**
	 * Returns an empty list when "servers" is missing or is not an array. Each entry needs all ten
	 * string fields, including a nested location object; one missing field throws and no partial
	 * list is returned.
	 */
	public static ArrayList<ServerInfo> parseServers(JSONObject jsonResponse) throws JSONException {
		ArrayList<ServerInfo> fetchedServers = new ArrayList<>();

		if (jsonResponse.has("servers") && jsonResponse.get("servers") instanceof JSONArray) {
			JSONArray serversArray = jsonResponse.getJSONArray("servers");
			for (int i = 0; i < serversArray.length(); i++) {
				JSONObject serverObj = serversArray.getJSONObject(i);
				JSONObject locationObj = serverObj.getJSONObject("location");

				ServerInfo server = new ServerInfo(
						serverObj.getString("protocol"),
						serverObj.getString("ipAddress"),
						serverObj.getString("port"),
						serverObj.getString("v2rayConfig"),
						serverObj.getString("responseTime"),
						locationObj.getString("country"),
						locationObj.getString("countryCode"),
						locationObj.getString("city"),
						locationObj.getString("isp"),
						serverObj.getString("updatedDate")
				);
				fetchedServers.add(server);
			}
		}

		return fetchedServers;
	}

}
