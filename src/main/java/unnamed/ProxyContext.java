/*
 * Bundles the state one proxy session shares with its tunnel, event and status handlers: name,
 * config, application context, coroutine scope, an active flag, a lock, and a mutable client and
 * state.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProxyContext {
	public final String name;
	public final ProxyConfig config;
	public final Context appContext;
	public final ProxyScope scope;

	public final AtomicBoolean active;

	public final ProxyLock lock;

	public TunnelClient client;
	public int state;

	public final TunnelHandler tunnelHandler;
	public final EventHandler eventHandler;
	public final StatusHandler statusHandler;

	public ProxyContext(Context context, String type, ProxyConfig config) {
		super();
		Objects.requireNonNull(context);
		Objects.requireNonNull(type);

		this.name = type;
		this.config = config;

		// Keeps the application context rather than the one passed in, so the session never holds
		// an activity.
		this.appContext = context.getApplicationContext();
		this.scope = config.app.getCoroutineScope();

		this.state = 0;

		this.active = new AtomicBoolean(true);
		this.lock = new ProxyLock(0);

		// The handlers are built last because each receives this, so every final field is already
		// set.
		this.tunnelHandler = new TunnelHandler(this, config.hosts);
		this.eventHandler = new EventHandler(this);
		this.statusHandler = new StatusHandler(this);
	}
}
