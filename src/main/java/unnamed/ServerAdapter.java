/*
 * Feeds a RecyclerView with a mixed list of server rows and native-ad slots. The list copies the
 * servers and inserts a null placeholder after every fifth one, at most twice and never at the
 * end. setItems rebuilds the list the same way and then refreshes the whole view. ServerInfo
 * entries are view type 0 and anything else is type 1. Binding a server fills its protocol badge,
 * name, address, ping, flag and dimming. Binding an ad slot shows a NativeAd already in that slot
 * or starts an ad request.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.imageview.ShapeableImageView;
import com.melteria.app.activities.PublicServersActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Passed to each row's click listener.
    */
   public final PublicServersActivity host;
   /**
    * Mixed rows: ServerInfo objects plus ad slots that hold null or a NativeAd.
    */
   public final ArrayList items;
   /**
    * Used as the Context when an ad slot builds its AdLoader.
    */
   public final PublicServersActivity activity;


   /**
    * With 12 servers, placeholders follow indices 4 and 9, giving 14 items with ads at positions 5
    * and 11. With exactly 5 servers, index 4 is the last one, so no ad is added.
    */
   public ServerAdapter(ArrayList serverList, PublicServersActivity host, PublicServersActivity listener) {
      this.host = host;
      this.activity = listener;
      this.items = new ArrayList();
      int adCount = 0;

      // After every fifth server (but not after the last one) an ad slot is inserted, at most two.
      for(int i = 0; i < serverList.size(); ++i) {
         this.items.add(serverList.get(i));
         if (adCount < 2 && (i + 1) % 5 == 0 && i < serverList.size() - 1) {
            this.items.add(null);
            ++adCount;
         }
      }

   }


   @Override
   public final int getItemViewType(int position) {
      // A null placeholder fails instanceof and becomes type 1, as does a stored NativeAd.
      return this.items.get(position) instanceof ServerInfo ? 0 : 1;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
         View adView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_native_ad, parent, false);
         // The ad holder keeps this adapter so it can later reach the activity as a Context.
         return new NativeAdViewHolder(this, adView);
      } else {
         View serverView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_server, parent, false);
         return new ServerViewHolder(serverView);
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = this.getItemViewType(position);
      ArrayList<Object> items = this.items;
      if (viewType == 0) {
         ServerInfo server = (ServerInfo)items.get(position);
         ServerViewHolder viewHolder = (ServerViewHolder) holder;
         View v = viewHolder.itemView;
         TextView ping = viewHolder.pingView;
         String pingTime = server.responseTime;
         boolean isUnavailable = false;
         TextView protocol = viewHolder.protocolView;
         String protocolText = server.protocol;
         // The lower-case form is matched against the known protocols, while the upper-case form
         // becomes the badge text. For example, "vless" shows "V2Ray Vless" on the vless colour.
         // An unknown protocol keeps its upper-case text and gets the default colour.
         String protocolLogo = protocolText.toUpperCase();
         String protocolColor = protocolText.toLowerCase();
         int color;
         switch (protocolColor) {
            case "wireguard":
               color = ColorResources.protocol_wireguard;
               protocolLogo = protocolLogo.replace("WIREGUARD", "WireGuard");
               break;
            case "vless":
               color = ColorResources.protocol_vless;
               protocolLogo = protocolLogo.replace("VLESS", "V2Ray Vless");
               break;
            case "vmess":
               color = ColorResources.protocol_vmess;
               protocolLogo = protocolLogo.replace("VMESS", "V2Ray Vmess");
               break;
            case "trojan":
               color = ColorResources.protocol_trojan;
               protocolLogo = protocolLogo.replace("TROJAN", "Trojan VPN");
               break;
            case "ss":
            case "shadowsocks":
               color = ColorResources.protocol_ss;
               protocolLogo = protocolLogo.replace("SS", "Shadowsocks");
               break;
            case "ssr":
            case "shadowsocksr":
               color = ColorResources.protocol_ssr;
               protocolLogo = protocolLogo.replace("SSR", "ShadowsocksR");
               break;
            default:
               color = ColorResources.protocol_default;
         }

         protocol.setText(protocolLogo);
         protocol.setBackgroundTintList(ContextCompat.getColorStateList(v.getContext(), color));
         viewHolder.nameView.setText(server.country + ", " + server.city);
         viewHolder.addressView.setText(server.ipAddress + ":" + server.port);

         // A ping of 9999 or "Failed" marks the server as unreachable.
         if (pingTime != null) {
            try {
               isUnavailable = Integer.parseInt(pingTime) == 9999;
            } catch (NumberFormatException ignored) {
               isUnavailable = pingTime.equalsIgnoreCase("9999") || pingTime.equalsIgnoreCase("Failed");
            }
         }

         // The label is worked out separately from isUnavailable. Null or the literal "null" shows
         // "Unknown" with latency 0. "42" shows "42ms" with latency 42. "Failed" shows
         // "Unavailable" with 9999. Other text such as "timeout" is shown as-is with latency 0.
         if (pingTime != null && !pingTime.equals("null")) {
            try {
               int latency = Integer.parseInt(pingTime);
               if (latency == 9999) {
                  ping.setText("Unavailable");
                  viewHolder.showLatency(9999);
               } else {
                  ping.setText(pingTime + "ms");
                  viewHolder.showLatency(latency);
               }
            } catch (NumberFormatException ignored) {
               if (!pingTime.equalsIgnoreCase("Failed") && !pingTime.equalsIgnoreCase("9999")) {
                  ping.setText(pingTime);
                  viewHolder.showLatency(0);
               } else {
                  ping.setText("Unavailable");
                  viewHolder.showLatency(9999);
               }
            }
         } else {
            ping.setText("Unknown");
            viewHolder.showLatency(0);
         }

         ShapeableImageView flagImageView = viewHolder.flagView;
         String countryCode = server.countryCode;
         // The flag is read from assets/flags/<code>.svg in lower case, so "DE" loads
         // flags/de.svg. A missing file or an SVG parse error falls back to flag_default.
         if (countryCode != null && !countryCode.isEmpty()) {
            try {
               String flagFileName = countryCode.toLowerCase() + ".svg";
               InputStream inputStream = flagImageView.getContext().getAssets().open("flags/" + flagFileName);
               SVG svg = SVG.getFromInputStream(inputStream);
               flagImageView.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
               inputStream.close();
            } catch (IOException | SVGParseException ignored) {
               flagImageView.setImageResource(DrawableRes.flag_default);
            }
         } else {
            flagImageView.setImageResource(DrawableRes.flag_default);
         }

         // Unreachable servers are drawn at half opacity but still get a click listener, which
         // receives the isUnavailable flag.
         if (isUnavailable) {
            v.setAlpha(0.5F);
         } else {
            v.setAlpha(1.0F);
         }

         v.setOnClickListener(new ServerClickListener(viewHolder, this.host, isUnavailable, server));
      } else {
         NativeAdViewHolder adHolder = (NativeAdViewHolder)holder;
         // A slot already holding a NativeAd is bound directly. The null placeholder starts a
         // fresh request each time it is bound.
         if (items.get(position) instanceof NativeAd) {
            adHolder.bind((NativeAd)items.get(position));
         } else {
            Context context = adHolder.adapter.activity;
            (new AdLoader.Builder(context, context.getString(StringResources.admob_native_ad_unit_id)))
               .forNativeAd(new NativeAdLoadedHandler(position, adHolder))
               .withAdListener(new NativeAdLoadListener(adHolder))
               .build()
               .loadAd((new AdRequest.Builder()).build());
         }

      }
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * Applies the same placement rule as the constructor to the new list. Any ads held by the old
    * slots are dropped along with it.
    */
   public final void setItems(ArrayList newServerList) {
      this.items.clear();
      int adCount = 0;

      for(int i = 0; i < newServerList.size(); ++i) {
         this.items.add(newServerList.get(i));
         if (adCount < 2 && (i + 1) % 5 == 0 && i < newServerList.size() - 1) {
            this.items.add(null);
            ++adCount;
         }
      }

      // Every position may shift once ad slots are re-inserted, so the whole data set is reported
      // as changed.
      this.notifyDataSetChanged();
   }

}
