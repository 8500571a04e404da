package com.melteria.sshservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The notification's Reconnect and Stop actions, passed on to the tunnel service. */
public class MainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("sshTunnelServiceRestsrt".equals(action)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MelteRiaService.restartBroadcastAction));
        } else if ("sshtunnelservicestop".equals(action)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MelteRiaService.stopBroadcastAction));
        }
    }
}
