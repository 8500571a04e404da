package unnamed;

import android.content.Intent;

/** Listener for the tunnel state that DebugLog keeps. */
public interface TunnelStateListener {
    void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent);
}
