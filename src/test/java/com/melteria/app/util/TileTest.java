package com.melteria.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.service.quicksettings.Tile;

import com.melteria.sshservice.LaunchVpn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DebugLog;
import unnamed.StringResources;
import unnamed.TunnelProfile;

/** The quick-settings tile, as the system binds and listens to it (API 33: the Intent form of startActivityAndCollapse). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class TileTest {
    @Test
    public void tileShowsTheTunnelStateAndATapStartsIt() {
        MelteRiaTile tile = Robolectric.buildService(MelteRiaTile.class).create().get();
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        DebugLog.updateStatus("CONNECTED", "");
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        DebugLog.updateState("NOPROCESS", "", StringResources.state_noprocess, TunnelProfile.LEVEL_NOTCONNECTED);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchVpn.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        tile.onStopListening();
    }
}
