package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/** One server row of the public server list (layout item_server). */
public final class ServerViewHolder extends RecyclerView.ViewHolder {
    public final TextView protocolView;
    public final TextView nameView;
    public final TextView addressView;
    public final TextView pingView;
    public final ShapeableImageView flagView;
    public final View indicatorView;

    public ServerViewHolder(View itemView) {
        super(itemView);
        this.protocolView = itemView.findViewById(ViewIds.pub_server_protocol);
        this.nameView = itemView.findViewById(ViewIds.pub_server_location);
        this.addressView = itemView.findViewById(ViewIds.pub_server_ip_port);
        this.pingView = itemView.findViewById(ViewIds.pub_server_response_time);
        this.flagView = itemView.findViewById(ViewIds.img_country_flag);
        this.indicatorView = itemView.findViewById(ViewIds.server_response_indicator);
    }

    /** Colours the indicator by latency; 0 (unknown) hides it. */
    public final void showLatency(int latency) {
        if (latency <= 0) {
            this.indicatorView.setVisibility(View.INVISIBLE);
            return;
        }
        int color = latency < 300 ? ColorResources.ping_good : latency < 900 ? ColorResources.ping_medium : ColorResources.ping_slow;
        this.indicatorView.setVisibility(View.VISIBLE);
        this.indicatorView.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), color));
    }
}
