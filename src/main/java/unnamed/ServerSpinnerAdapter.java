/*
 * Renders server entries for a spinner, binding the same row for the closed view and for each
 * dropdown row. Each row shows the server name, an optional city, a ping reading with a coloured
 * indicator, and a country flag loaded from SVG assets. Entries whose host is one of the
 * placeholder tags hide the ping, and the custom tag hides the city too.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteria.app.MelteRiaMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ServerSpinnerAdapter extends ArrayAdapter<ServerEntry> {
    /**
     * Passed to ArrayAdapter as its resource id; rows never use it, because both view methods go
     * through bindItemView and its own layout.
     */
    public static final int DEFAULT_INDEX = 0;

    public final MelteRiaMainActivity activity;
    /**
     * The same list handed to ArrayAdapter; rows read their entry from here by position.
     */
    public final List<ServerEntry> servers;
    public final LayoutInflater inflater;

    public ServerSpinnerAdapter(MelteRiaMainActivity activity, ArrayList<ServerEntry> items) {
        super(activity, DEFAULT_INDEX, items); 
        this.activity = activity;
        this.servers  = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent);
    }

    public final View bindItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is given and inflates the layout only otherwise.
        if (view == null) {
            view = inflater.inflate(LayoutRes.item_ssh_server_spinner, parent, false); 
        }

        // The flag is fetched as a plain View and used only if it is an ImageView; tvCity and
        // imgPingIndicator may be absent from the layout, hence their null checks.
        View imgFlag = view.findViewById(ViewIds.imgFlag);
        TextView tvServerName = view.findViewById(ViewIds.tvServerName);
        TextView tvPing = view.findViewById(ViewIds.tvPing);
        TextView tvCity = view.findViewById(ViewIds.tvCity);
        ImageView imgPingIndicator = view.findViewById(ViewIds.imgPingIndicator);
        
        ServerEntry entry = servers.get(position);
        String name = entry.name;
        String city = entry.city;
        long ping = entry.ping;
        String tag = entry.host;

        tvServerName.setText(name);

        if (tvCity != null) {
            // The city shows only when it is non-empty and the entry is not the custom
            // placeholder.
            if (city != null && !city.isEmpty() && !"__CUSTOM__".equals(tag)) {
                tvCity.setText(city);
                tvCity.setVisibility(View.VISIBLE);
            } else {
                tvCity.setVisibility(View.GONE);
            }
        }

        if ("__CUSTOM__".equals(tag) || "__UPDATING__".equals(tag) || "__NONE__".equals(tag)) {
            tvPing.setVisibility(View.GONE);
            if (imgPingIndicator != null) {
                imgPingIndicator.setVisibility(View.GONE);
            }
        } else {
            // A negative ping means unknown and prints as a dash.
            tvPing.setText(ping >= 0 ? String.valueOf(ping) : "-");
            tvPing.setVisibility(View.VISIBLE);
            if (imgPingIndicator != null) {
                // Buckets by value: for example a ping of 150 is not under 100 but is under 300,
                // so it gets ping_medium; 300 or more gets ping_slow, and a negative value gets
                // black_light.
                int pingColorResId = ping < 0 ? ColorResources.black_light :
                                     ping < 100 ? ColorResources.ping_good :
                                     ping < 300 ? ColorResources.ping_medium :
                                     ColorResources.ping_slow;
                imgPingIndicator.setColorFilter(activity.getResources().getColor(pingColorResId));
                imgPingIndicator.setVisibility(View.VISIBLE);
            }
        }

        if (imgFlag instanceof ImageView) {
            String cc = entry.countryCode;
            Drawable svgDrawable;
            if (cc != null && !cc.isEmpty()) {
                // The code is lowercased with the root locale, so "DE" maps to flags/de.svg
                // whatever the device language is.
                String assetPath = "flags/" + cc.toLowerCase(Locale.ROOT) + ".svg";
                try {
                    java.io.InputStream is = activity.getAssets().open(assetPath);
                    // A parsing failure lands in the same catch as a missing asset, so either one
                    // shows the default flag.
                    svgDrawable = MiscUtils.loadSvg(activity, is);
                } catch (Exception ignored) {
                    // SVG not found in assets — use fallback
                    svgDrawable = activity.getDrawable(DrawableRes.flag_default);
                }
            } else {
                svgDrawable = activity.getDrawable(DrawableRes.flag_default);
            }
            ((ImageView) imgFlag).setImageDrawable(svgDrawable);
        }

        return view;
    }
}
