package com.melteria.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.melteria.sshservice.LaunchVpn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.StringResources;

/** The quick-settings tile, as the system binds and listens to it. */
@RunWith(RobolectricTestRunner.class)

public class TileTest {
    @Test
    public void tileShowsTheTunnelStateAndATapStartsIt() throws ReflectiveOperationException {
        MelteRiaTile tile = Robolectric.buildService(MelteRiaTile.class).create().get();
        // The system's quick-settings service, which launches what a tap hands it (API 34+).
        Class<?> qsService = Class.forName("android.service.quicksettings.IQSService");
        java.lang.reflect.Field service = TileService.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(tile, java.lang.reflect.Proxy.newProxyInstance(qsService.getClassLoader(), new Class<?>[]{qsService}, (proxy, method, args) -> {
            if (method.getName().equals("startActivity")) ((PendingIntent) args[1]).send();
            return null;
        }));
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        DebugLog.updateStatus("CONNECTED", "");
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        DebugLog.updateState("NOPROCESS", "", StringResources.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchVpn.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        tile.onStopListening();
    }
}
