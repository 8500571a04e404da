/*
 * Holds a callback target and a mutable flag as fields for other code to read.
 */
package unnamed;

public final class ListenerHolder implements ListenerCallback {
	public final CallbackTarget target;
	public boolean flag;

	public ListenerHolder(CallbackTarget callback) {
		super();
		this.target = callback;
	}
}
