package unnamed;

import android.widget.FrameLayout;

import org.json.JSONObject;

/** One protocol's form in the V2Ray editor: built into the container from a config, and read back. */
public interface ProtocolHandler {
    JSONObject collectConfig(FrameLayout container);

    void bindConfig(FrameLayout container, JSONObject config);
}
