package com.melteria.app.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melteria.sshservice.LaunchVpn;
import com.melteria.sshservice.MelteRiaService;

import unnamed.ApiCompat;
import unnamed.CompatUtils;
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.MainUpdateReceiver;
import unnamed.StringResources;
import unnamed.TunnelStateListener;

/** Quick-settings tile: shows whether the tunnel runs, and a tap starts or stops it as the main button does. */
public class MelteRiaTile extends TileService implements TunnelStateListener {
    public final MainUpdateReceiver updateReceiver = new MainUpdateReceiver(1, this);

    @Override
    public void onStartListening() {
        ApiCompat.registerTileReceiver(this, updateReceiver, new IntentFilter(MainUpdateReceiver.ACTION));
        DebugLog.addStateListener(this);
    }

    @Override
    public void onStopListening() {
        DebugLog.removeStateListener(this);
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick() {
        if (CompatUtils.isTileLocked(this)) {
            CompatUtils.unlockAndRun(this, this::toggle);
        } else {
            toggle();
        }
    }

    public void toggle() {
        if (DebugLog.isTunnelActive()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MelteRiaService.stopBroadcastAction));
        } else {
            CompatUtils.startActivityAndCollapse(this, new Intent(this, LaunchVpn.class).setAction(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void updateTile() {
        Tile tile = CompatUtils.getTile(this);
        if (tile == null) return;
        boolean active = DebugLog.isTunnelActive();
        tile.setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(getString(StringResources.app_name));
        tile.setContentDescription(getString(active ? StringResources.state_on : StringResources.state_off));
        tile.updateTile();
    }

    @Override
    public void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        updateTile();
    }
}
