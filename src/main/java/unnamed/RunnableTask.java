/*
 * Runnable that performs one of three deferred actions picked by type. Type 0 passes code to the
 * FontFileLoader held by a ServiceBridge. Type 1 notifies a copied list of InitListener objects.
 * Any other type asks a RecyclerView's ListLayout to handle a scroll request with code. The first
 * constructor always builds type 1; the second takes the type, payload and code directly.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RunnableTask implements Runnable {
    public final int type;
    public final Object payload;
    public final int code;

    public RunnableTask(final List<InitListener> initCallbacks, final int loadState, final Throwable throwable) {
        this.type = 1;
        NullChecks.checkNotNull("initCallbacks cannot be null", initCallbacks);
        // The copy means listeners later added to or removed from the caller's list do not affect
        // this run.
        this.payload = new ArrayList<>(initCallbacks);
        this.code = loadState;
    }

    @Override
    public final void run() {
        final int type = this.type;
        final int code = this.code;
        final Object payload = this.payload;
        switch (type) {
            case 0: {
                final FontFileLoader fontFileLoader = (FontFileLoader)((ServiceBridge)payload).target;
                // A cleared target is skipped without error.
                if (fontFileLoader != null) {
                    fontFileLoader.onLoadResult(code);
                }
                return;
            }
            case 1: {
                final ArrayList wrapper = (ArrayList)payload;
                final int size = wrapper.size();
                // Only a loadState of exactly 1 counts as success. Any other value, for example 0
                // or 2, calls onFailed on every listener.
                if (code != 1) {
                    for (int i = 0; i < size; ++i) {
                        ((InitListener)wrapper.get(i)).onFailed();
                    }
                } else {
                    for (int j = 0; j < size; ++j) {
                        ((InitListener)wrapper.get(j)).onInitialized();
                    }
                }
                return;
            }
            default: {
                final RecyclerView recyclerView = ((RecyclerViewHost)payload).recyclerView;
                if (!recyclerView.z) {
                    final ListLayout layout = recyclerView.p;
                    if (layout != null) {
                        layout.onScrollRequest(recyclerView, code);
                    }
                }
            }
        }
    }

    /**
     * The callback becomes the payload, so its class must match the type chosen: ServiceBridge for
     * 0, a list of InitListener for 1, and RecyclerViewHost otherwise.
     */
    public RunnableTask(final Object callback, final int code, final int type) {
        this.type = type;
        this.payload = callback;
        this.code = code;
    }
}
