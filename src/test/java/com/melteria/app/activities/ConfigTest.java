package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;
import com.melteria.app.fragments.ClearConfigDialogFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefsHelper;
import unnamed.SettingsEditor;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MelteRiaMainActivity main;
    private String hardwareId;

    @Before
    public void settings() {
        // Frames take 1 ms, so the screens' jobs run well before their scheduled integrity check.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh install's first start, which stores the device's hardware ID.
        main = Robolectric.buildActivity(MelteRiaMainActivity.class).setup().get();
        AppPrefsHelper helper = new AppPrefsHelper(context, 13);
        hardwareId = helper.prefs.getString("UUID", "");
        helper.prefs.edit().putBoolean("udpForward", true).apply();
        new SettingsEditor(helper.getEncryptedPrefs()).putString("sshServer", "127.0.0.1").putString("sshPort", "2222")
                .putString("sshUser", "u1").putString("sshPass", "p1").apply();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ConfigExportFileActivity export(String name, boolean protect) {
        ConfigExportFileActivity activity = Robolectric.buildActivity(ConfigExportFileActivity.class).setup().get();
        if (protect) activity.findViewById(R.id.activity_config_exportProtectedCheck).performClick();
        if (protect) activity.findViewById(R.id.activity_config_exportShowLoginScreenCheck).performClick();
        ((EditText) activity.findViewById(R.id.activity_config_exportNameEdit)).setText(name);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ConfigImportFileActivity importFirstFile() {
        ConfigImportFileActivity activity = Robolectric.buildActivity(ConfigImportFileActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvMain_ManagerList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        idle();
        return activity;
    }

    @Test
    public void exportThenImportIntoClearedSettingsRestoresTheSettingsAndLocks() {
        ConfigExportFileActivity exporter = export("", true);
        click(exporter, R.id.activity_config_exportButton);
        assertEquals(context.getString(R.string.error_empty_name_file), ShadowToast.getTextOfLatestToast());

        ((EditText) exporter.findViewById(R.id.activity_config_exportNameEdit)).setText("work");
        click(exporter, R.id.activity_config_exportButton);
        assertEquals(context.getString(R.string.success_export_settings), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(exporter.exportDirectory, "work.tnl").isFile());

        AppPrefsHelper.clearSessionData(context);
        AppPrefsHelper cleared = new AppPrefsHelper(context, 13);
        assertEquals("", cleared.getString("sshServer"));
        assertEquals(hardwareId, cleared.prefs.getString("UUID", ""));

        ConfigImportFileActivity importer = importFirstFile();
        assertTrue(importer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
        AppPrefsHelper restored = new AppPrefsHelper(context, 13);
        assertEquals("127.0.0.1", restored.getString("sshServer"));
        assertEquals(2222, restored.getEncryptedPrefs().getInt("sshPort", 0));
        assertEquals("p1", restored.getString("sshPass"));
        assertTrue(restored.prefs.getBoolean("udpForward", false));
        assertTrue(restored.getEncryptedPrefs().getBoolean("protectionConfig", false));
        assertTrue(restored.getEncryptedPrefs().getBoolean("inputPassword", false));
        assertFalse(restored.getEncryptedPrefs().getBoolean("config_unlock_v2ray", true));
    }

    @Test
    public void aConfigValidTodayImportsAndAnExpiredOneIsRefused() {
        ConfigExportFileActivity today = export("today", true);
        click(today, R.id.activity_config_exportValidateCheck);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        click(today, R.id.activity_config_exportButton);
        assertTrue(importFirstFile().isFinishing());

        ConfigExportFileActivity exporter = export("old", true);
        exporter.expiryMillis = System.currentTimeMillis() - 60000;
        click(exporter, R.id.activity_config_exportButton);
        new SettingsEditor(new AppPrefsHelper(context, 13).getEncryptedPrefs()).putString("sshServer", "10.0.0.9").apply();

        ConfigImportFileActivity importer = importFirstFile();
        assertEquals(context.getString(R.string.error_settings_expired), ShadowToast.getTextOfLatestToast());
        assertFalse(importer.isFinishing());
        assertEquals("10.0.0.9", new AppPrefsHelper(context, 13).getString("sshServer"));
    }

    @Test
    public void cloudUploadUnderTheHardwareIdThenImportOfTheCopiedUrlRestoresTheConfig() throws Exception {
        Map<String, byte[]> store = new HashMap<>();
        List<String> owners = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/configs", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (exchange.getRequestMethod().equals("POST")) {
                owners.add(exchange.getRequestURI().getQuery().replaceAll(".*owner=([^&]*).*", "$1"));
                String id = "k" + (store.size() + 1);
                store.put(id, exchange.getRequestBody().readAllBytes());
                body = id.getBytes();
            } else {
                body = store.get(path.substring("/configs/".length()));
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort();
            new AppPrefsHelper(context, 13).prefs.edit().putString("cloudConfigServer", address).apply();
            ConfigExportFileActivity exporter = export("shared", false);
            // Lock-HWID ticked under protection goes off with protection, so the unprotected export is not refused.
            click(exporter, R.id.activity_config_exportProtectedCheck);
            click(exporter, R.id.activity_config_exportLockHWID);
            click(exporter, R.id.activity_config_exportProtectedCheck);
            ShadowToast.reset();
            click(exporter, R.id.activity_config_exportCloudConfig);
            click(exporter, R.id.activity_config_exportButton);
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("File uploaded successfully.", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(address + "/configs/k1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(List.of(hardwareId), owners);

            // The main screen's cloud import takes the copied download URL as it is.
            AppPrefsHelper.clearSessionData(context);
            new AppPrefsHelper(context, 13).prefs.edit().putString("cloudConfigServer", address).apply();
            shadowOf(main).clickMenuItem(R.id.CloudImportConfig);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText key = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            key.setText(clipboard.getPrimaryClip().getItemAt(0).getText());
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 100 && dialog.isShowing(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(context.getString(R.string.success_import_settings), ShadowToast.getTextOfLatestToast());
            assertEquals("127.0.0.1", new AppPrefsHelper(context, 13).getString("sshServer"));
            assertFalse(new AppPrefsHelper(context, 13).getEncryptedPrefs().getBoolean("protectionConfig", true));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void resetClearsTheSettingsAndClosesTheDialog() {
        ConfigExportFileActivity host = Robolectric.buildActivity(ConfigExportFileActivity.class).setup().get();
        ClearConfigDialogFragment clear = new ClearConfigDialogFragment();
        clear.show(host.getSupportFragmentManager(), "clear");
        idle();
        Dialog dialog = clear.getDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        AppPrefsHelper helper = new AppPrefsHelper(context, 13);
        assertEquals("", helper.getString("sshServer"));
        assertFalse(helper.prefs.getBoolean("udpForward", false));
        assertEquals(hardwareId, helper.prefs.getString("UUID", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(clear.isAdded());
    }
}
