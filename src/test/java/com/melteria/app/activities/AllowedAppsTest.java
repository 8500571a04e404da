package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.sshservice.LaunchVpn;
import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.TunnelTest;
import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;

import org.apache.sshd.server.SshServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppListFragment;
import unnamed.AppPrefsHelper;
import unnamed.DispatchTask;
import unnamed.EncryptedPrefs;
import unnamed.SettingsEditor;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelTest.ShadowVpnBuilder.class)
public class AllowedAppsTest {
    @Test
    public void tickingTwoAppsGivesBothToTheVpnStartedFromTheMainScreen() throws Exception {
        for (String name : new String[]{"org.example.browser", "org.example.mail", "org.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.name = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // A load that ends after its screen has gone leaves no empty list for the next screen.
        new DispatchTask(1, new AppListFragment()).run();
        AllowedAppsActivity activity = Robolectric.buildActivity(AllowedAppsActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(ViewIds.openvpn_package_name)).getText().toString();
            if (name.equals("org.example.mail") || name.equals("org.example.maps")) {
                ((CheckBox) list.getChildAt(i).findViewById(ViewIds.openvpn_app_selected)).performClick();
                ticked.add(name);
            }
        }
        EncryptedPrefs settings = new AppPrefsHelper(activity, 13).getEncryptedPrefs();
        assertEquals(2, ticked.size());
        assertTrue(settings.getBoolean("filterApps", false));
        assertEquals(Arrays.asList("org.example.mail", "org.example.maps"), Arrays.asList(settings.getString("filterAppsList", "").split(" ")));

        // START on the main screen: the tunnel's VPN is built for the ticked apps alone.
        SshServer sshd = TunnelTest.startSshd();
        new SettingsEditor(settings).putString("sshServer", "127.0.0.1").putString("sshPort", "" + sshd.getPort())
                .putString("sshUser", "tunnel").putString("sshPass", "secret").apply();
        activity.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        ShadowVpnService.setPrepareResult(null);
        TunnelTest.ShadowVpnBuilder.given.clear();
        MelteRiaMainActivity main = Robolectric.buildActivity(MelteRiaMainActivity.class).setup().get();
        main.findViewById(ViewIds.activity_starterButtonMain).performClick();
        Robolectric.buildActivity(LaunchVpn.class, shadowOf(main).getNextStartedActivity()).setup();
        ServiceController<MelteRiaService> service = Robolectric.buildService(MelteRiaService.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            for (int i = 0; i < 400 && shadowOf(activity.getApplication()).peekNextStartedService() == null; i++) Thread.sleep(50);
            Robolectric.buildService(TunnelVpnService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            for (int i = 0; i < 100 && !TunnelTest.ShadowVpnBuilder.given.contains("allowed org.example.maps"); i++) Thread.sleep(50);
            List<String> filter = new ArrayList<>(TunnelTest.ShadowVpnBuilder.given);
            filter.removeIf(entry -> !entry.contains("allowed "));
            assertEquals(Arrays.asList("allowed org.example.mail", "allowed org.example.maps"), filter);
        } finally {
            service.destroy();
            sshd.stop(true);
        }
    }
}
