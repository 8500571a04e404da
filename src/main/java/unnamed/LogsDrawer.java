package unnamed;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;

import java.util.function.Consumer;

/**
 * The main screen's right drawer: the log that DebugLog keeps, with copy and clear. LaunchVpn's
 * "com.melteria.app:openLogs" broadcast opens it.
 */
public final class LogsDrawer implements Consumer<LogItem> {
    public final MelteRiaMainActivity activity;
    public final DrawerLayout drawerLayout;
    public final ArrayAdapter<CharSequence> adapter;
    public final BroadcastReceiver openLogsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    };

    public LogsDrawer(MelteRiaMainActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        adapter = new ArrayAdapter<>(activity, R.layout.list_item_logs, ViewIds.textLog);
        for (LogItem item : DebugLog.getLogItems()) adapter.add(text(item));
        ((ListView) activity.findViewById(ViewIds.listLogs)).setAdapter(adapter);
        activity.findViewById(ViewIds.copy_log).setOnClickListener(v -> copy());
        activity.findViewById(ViewIds.clear_log).setOnClickListener(v -> DebugLog.clearLog());
        DebugLog.addLogListener(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(openLogsReceiver, new IntentFilter("com.melteria.app:openLogs"));
    }

    public CharSequence text(LogItem item) {
        return Html.fromHtml(item.getString(activity));
    }

    /** A new log line, or null when the log was cleared; may come from any thread. */
    @Override
    public void accept(LogItem item) {
        activity.runOnUiThread(() -> {
            if (item == null) {
                adapter.clear();
            } else {
                adapter.add(text(item));
            }
        });
    }

    public void copy() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) text.append(adapter.getItem(i)).append('\n');
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("log", text));
        Toast.makeText(activity, StringResources.success_copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public void release() {
        DebugLog.removeLogListener(this);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(openLogsReceiver);
    }
}
