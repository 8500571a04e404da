/*
 * On a tap on a server row, either opens a confirmation dialog describing that server or shows a
 * short toast saying it is unavailable. The dialog's views are filled from the ServerInfo. The
 * protocol gets a display label and a tint colour, and a latency warning appears when the response
 * time is above 900. After the dialog is shown, its copy, cancel and confirm buttons are handed to
 * separate listeners. The cancel and confirm listeners also receive the dialog instance so they
 * can act on it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melteria.app.activities.PublicServersActivity;

/**
 * Click handler for one server row in the public server list; shows a confirmation dialog with the
 * server's details, or a toast when the server is unavailable.
 */
public final class ServerClickListener implements View.OnClickListener {

    /**
     * Used only to get a Context for the unavailable toast.
     */
    public final ServerViewHolder viewHolder;
    public final PublicServersActivity activity;
    public final boolean isUnavailable;
    public final ServerInfo server;

    /**
     * Stores the arguments without checks; when activity is non-null and isUnavailable is false,
     * server and its protocol and responseTime must be non-null or onClick throws.
     */
    public ServerClickListener(ServerViewHolder viewHolder, PublicServersActivity activity,
                               boolean isUnavailable, ServerInfo server) {
        this.viewHolder = viewHolder;
        this.activity = activity;
        this.isUnavailable = isUnavailable;
        this.server = server;
    }

    @Override
    public final void onClick(View v) {
        // The dialog opens only when an activity is present and isUnavailable is false; with a null
        // activity and isUnavailable false the click does nothing.
        if (this.activity != null && !this.isUnavailable) {
            // Inflate the dialog layout
            View dialogView = this.activity.getLayoutInflater().inflate(LayoutRes.dialog_confirm_server, null);

            // Find views in the dialog layout
            TextView protocolTextView = dialogView.findViewById(ViewIds.server_tv_protocol);
            TextView countryTextView = dialogView.findViewById(ViewIds.server_tv_country);
            TextView cityTextView = dialogView.findViewById(ViewIds.server_tv_city);
            TextView ispTextView = dialogView.findViewById(ViewIds.server_tv_isp);
            TextView latencyTextView = dialogView.findViewById(ViewIds.server_tv_response);
            TextView lastUpdatedTextView = dialogView.findViewById(ViewIds.server_tv_updated);
            TextView warningTextView = dialogView.findViewById(ViewIds.server_tv_warning);
            Button cancelButton = dialogView.findViewById(ViewIds.server_btn_cancel);
            Button confirmButton = dialogView.findViewById(ViewIds.server_btn_confirm);
            TextView configUrlTextView = dialogView.findViewById(ViewIds.server_tv_config_url);
            ImageButton copyConfigUrlButton = dialogView.findViewById(ViewIds.server_btn_copy_url);

            // Get server details
            String configUrl = server.v2rayConfig;
            // The same string is shown as text and later tested and parsed as a number, so it may
            // hold any text.
            String serverLatency = this.server.responseTime;

            configUrlTextView.setText(configUrl);

            // Set data to views
            String protocol = this.server.protocol.toUpperCase();
            // Assigned on every switch path, including default, so it is always set before the
            // tint call below.
            int protocolColor;
            // Matching is on the lower-cased value while replace works on the upper-cased one; for
            // example "ss" becomes "SS" and then "Shadowsocks". An unknown protocol keeps its
            // upper-cased text and the default colour.
            switch (protocol.toLowerCase()) {
                case "vmess":
                    protocolColor = ColorResources.protocol_vmess;
                    protocol = protocol.replace("VMESS", "V2Ray Vmess");
                    break;
                case "vless":
                    protocolColor = ColorResources.protocol_vless;
                    protocol = protocol.replace("VLESS", "V2Ray Vless");
                    break;
                case "trojan":
                    protocolColor = ColorResources.protocol_trojan;
                    protocol = protocol.replace("TROJAN", "Trojan VPN");
                    break;
                case "shadowsocks":
                case "ss":
                    protocolColor = ColorResources.protocol_ss;
                    protocol = protocol.replace("SS", "Shadowsocks");
                    break;
                case "shadowsocksr":
                case "ssr":
                    protocolColor = ColorResources.protocol_ssr;
                    protocol = protocol.replace("SSR", "ShadowsocksR");
                    break;
                case "wireguard":
                    protocolColor = ColorResources.protocol_wireguard;
                    protocol = protocol.replace("WIREGUARD", "WireGuard");
                    break;
                default:
                    protocolColor = ColorResources.protocol_default;
                    break;
            }

            protocolTextView.setText(protocol);
            // The colour is resolved against the activity, so the tint follows that activity's
            // theme.
            protocolTextView.setBackgroundTintList(
                    ContextCompat.getColorStateList(this.activity, protocolColor));

            // Set other details
            countryTextView.setText(this.server.country);
            cityTextView.setText(this.server.city);
            // A value of "120" is shown as "120ms"; no check is made that it is numeric.
            latencyTextView.setText((serverLatency + "ms"));
            ispTextView.setText(this.server.isp);
            lastUpdatedTextView.setText(this.server.updatedDate);

            // Handle warning for high latency; a response time that is not a number gives none.
            if (serverLatency.matches("\\d{1,9}") && Integer.parseInt(serverLatency) > 900) {
                warningTextView.setVisibility(View.VISIBLE);
                warningTextView.setText("Warning: This server has high latency and may be slow.");
            } else {
                warningTextView.setVisibility(View.GONE);
            }

            // Create and show dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, StyleIds.dialogStyle);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // The dialog is created before the button listeners are attached because the cancel
            // and confirm listeners take this instance.
            dialog.show();

            // The copy button gets the same configUrl that is shown in the dialog text.
            copyConfigUrlButton.setOnClickListener(new CopyUrlListener(activity, configUrl, 2));

            // Set up cancel button click listener
            cancelButton.setOnClickListener(new DismissDialogListener(dialog, 1));

            // Set up confirm button click listener
            confirmButton.setOnClickListener(new CloudImportClickListener(activity, server, dialog, 1));

        } else if (this.isUnavailable) {
            // Tell the user the server is unavailable
            Toast.makeText(this.viewHolder.itemView.getContext(), "This server is currently unavailable", Toast.LENGTH_SHORT).show();
        }
    }
}
